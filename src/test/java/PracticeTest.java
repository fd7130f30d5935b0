/*
 * Drives three practice features through the running program: the reaction timer, the
 * motor-dexterity track and the help message. For each test the rule first removes this name's
 * profile files and starts the program; the test then creates the profile through the menu and
 * opens the practice window. It checks both what the window shows and the lines added to the
 * profile's file. Any action that can open a modal dialog goes through Gui.later, so the test
 * thread stays free to answer the dialog, and the test then waits on the returned task.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;

public class PracticeTest {

    static final String NAME = "pruebaPractica";

    @Rule
    public Gui.Program program = new Gui.Program(NAME);

    /**
     * Reads the description of the button's current icon; the tests use its ending, green.gif or
     * red.gif, to tell the waiting state from the state in which a click is timed.
     */
    String icon(reactionPanel panel) {
        return ((ImageIcon) panel.b1.getIcon()).getDescription();
    }

    @Test
    public void reactionTimesThreeAttemptsAndSavesTheAverage() throws Exception {
        Gui.newProfile(program.frame, NAME);
        Gui.menu(program.frame, "Tiempo de Reaccion").get();
        // Gui.window waits until the frame is showing, so reading the panel does not race the menu
        // action; components 1 and 2 of the panel are the time label and the average label.
        reactionPanel panel = (reactionPanel) Gui.window("Tiempo de Reaccion").getContentPane();
        JLabel time = (JLabel) panel.getComponent(1);
        JLabel average = (JLabel) panel.getComponent(2);

        for (int i = 0; i < 3; i++) {
            assertTrue(icon(panel).endsWith("green.gif"));
            String shown = time.getText();
            long before = System.currentTimeMillis();
            Gui.now(panel.b1::doClick);
            // The window answers during the wait, and a click then is ignored.
            Gui.now(panel.b1::doClick);
            assertEquals(shown, time.getText());
            assertTrue(icon(panel).endsWith("green.gif"));
            // Polls every 50 ms, for up to ten seconds, until the icon turns red; the time
            // measured from just before the first click must then fall between 1000 and 8000 ms.
            Gui.waitFor(() -> icon(panel).endsWith("red.gif") ? panel : null);
            long waited = System.currentTimeMillis() - before;
            assertTrue(waited+" ms", waited >= 1000 && waited < 8000);
            Gui.now(panel.b1::doClick);
            assertTrue(time.getText().matches("Tiempo: \\d+ \\[ms\\]"));
            // The average label stays empty after attempts 0 and 1 and is filled after the third,
            // so i < 2 must equal isEmpty().
            assertEquals(i < 2, average.getText().isEmpty());
        }
        assertTrue(icon(panel).endsWith("green.gif"));
        // Keeps only the digits of the label, so "Promedio: 312 [ms]" gives "312", and the file
        // must then hold a count of 1 followed by "312.0".
        String mean = average.getText().replaceAll("Promedio: (\\d+) \\[ms\\]", "$1");
        assertEquals("1\n"+mean+".0\n", Gui.read(NAME, "reaccion"));
    }

    /** Presses at the first point and moves through the others, then returns the dialog's message. */
    String trace(pathFrame frame, List<int[]> route) throws Exception {
        // The moves run on the event thread with later, because the last move ends in a modal
        // score dialog; answer(null) presses that dialog's button, and moves.get() waits until
        // dispatching has finished.
        FutureTask<Void> moves = Gui.later(() -> {
            int[] start = route.get(0);
            // The press carries a click count of 1 at the first point; each move after it carries
            // no modifiers and a click count of 0.
            frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, 0, start[0], start[1], 1, false));
            for (int[] p : route.subList(1, route.size()))
                frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_MOVED, 0, 0, p[0], p[1], 0, false));
        });
        String message = Gui.answer(null);
        moves.get();
        return message;
    }

    @Test
    public void dexterityScoresMovesOnTheDrawnTrack() throws Exception {
        Gui.newProfile(program.frame, NAME);
        Gui.menu(program.frame, "Destreza Motora").get();
        pathFrame frame = (pathFrame) Gui.window("PathTest");
        // Waits until path3 has a current point, which it has only after the track has been built,
        // before the curves are read.
        Gui.waitFor(() -> frame.path3.getCurrentPoint());

        // Along the drawn track, from the red point to the green one. Every paint adds the curves to
        // the paths again, so only the first copy of each is followed.
        List<int[]> track = new ArrayList<>();
        double[] p = new double[6];
        for (GeneralPath curve : new GeneralPath[]{frame.path, frame.path2, frame.path3}) {
            // A flatness of 1 turns each curve into short straight segments, and each end point is
            // rounded to a whole pixel; the loop stops at the next SEG_MOVETO, where the next copy
            // starts.
            PathIterator it = curve.getPathIterator(null, 1);
            do {
                it.currentSegment(p);
                track.add(new int[]{(int) Math.round(p[0]), (int) Math.round(p[1])});
                it.next();
            } while (!it.isDone() && it.currentSegment(p) != PathIterator.SEG_MOVETO);
        }
        String message = trace(frame, track);
        // Removing the fixed prefix of the message leaves only the score digits.
        int score = Integer.parseInt(message.replace("Termino la prueba con un puntaje de ", ""));
        assertTrue(message, score > 1000);
        assertEquals("1\n"+score+"\n", Gui.read(NAME, "pulso"));

        // Up from the red point, across above the track and down to the green point.
        List<int[]> away = new ArrayList<>();
        away.add(new int[]{50, 400});
        // The route climbs at x = 50 in steps of 10 from 380 to 70, runs along y = 60 from x = 50
        // to 500, and then drops to y = 90.
        for (int y = 380; y > 60; y -= 10)
            away.add(new int[]{50, y});
        for (int x = 50; x <= 500; x += 10)
            away.add(new int[]{x, 60});
        for (int y = 60; y <= 90; y += 10)
            away.add(new int[]{500, y});
        message = trace(frame, away);
        assertTrue(message, Integer.parseInt(message.replace("Termino la prueba con un puntaje de ", "")) < 1000);
        // The second result raises the count to 2 and keeps the first score on the line after it.
        assertTrue(Gui.read(NAME, "pulso").startsWith("2\n"+score+"\n"));
    }

    @Test
    public void helpShowsWithAndWithoutAProfile() throws Exception {
        // Help must work with no profile loaded, and its text must name both Nuevo Perfil... and
        // Destreza Motora.
        FutureTask<Void> help = Gui.menu(program.frame, "Temas de Ayuda");
        String message = Gui.answer(null);
        help.get();
        assertTrue(message, message.contains("Nuevo Perfil...") && message.contains("Destreza Motora"));

        Gui.newProfile(program.frame, NAME);
        help = Gui.menu(program.frame, "Temas de Ayuda");
        // With a profile loaded, the help must show exactly the same text.
        assertEquals(message, Gui.answer(null));
        help.get();
    }
}
