/*
 * Runs the theory quiz with a new profile and checks its scoring, the saved result and what
 * happens after the end. Before each test, open() takes the four panels from their BorderLayout
 * regions. The tests then set check boxes and press next on the event thread, and they read the
 * quiz's own question data to know which alternatives are right. The result is read back from the
 * profile's teorico file as a count followed by the score.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class QuizTest {

    static final String NAME = "pruebaQuiz";

    @Rule
    public Gui.Program program = new Gui.Program(NAME);
    enunciatePanel enunciate;
    alternativesPanel alternatives;
    imgPanel image;
    controlPanel control;

    /** Opens Preguntas Teoricas from the menu with a new profile. */
    @Before
    public void open() throws Exception {
        Gui.newProfile(program.frame, NAME);
        Gui.menu(program.frame, "Preguntas Teoricas").get();
        // The content pane's BorderLayout regions hold the statement (north), the alternatives
        // (west), the picture (center) and the controls (south).
        BorderLayout layout = (BorderLayout) Gui.window("Preguntas Teoricas").getContentPane().getLayout();
        enunciate = (enunciatePanel) layout.getLayoutComponent(BorderLayout.NORTH);
        alternatives = (alternativesPanel) layout.getLayoutComponent(BorderLayout.WEST);
        image = (imgPanel) layout.getLayoutComponent(BorderLayout.CENTER);
        control = (controlPanel) layout.getLayoutComponent(BorderLayout.SOUTH);
    }

    String text(Component c) {
        return ((JLabel) c).getText();
    }

    @Test
    public void wholeQuizIsScoredAndSaved() throws Exception {
        // Before any answer, the first question must show its number, its wording, how many
        // answers to mark and its fourth alternative.
        Question first = alternatives.quiz.questions[0];
        assertEquals("1.- ", text(enunciate.getComponent(0)));
        assertEquals(first.wording, text(enunciate.getComponent(1)));
        assertEquals("Marque "+first.nAnss+" respuesta", alternatives.numberans.getText());
        assertEquals(first.alternatives[3], alternatives.optionD.getText());

        // Right marks on every third question from the first; all four marked, or only a wrong
        // alternative, on the others.
        for (int i = 0; i < 10; i++) {
            // The picture panel must be visible with a loaded icon exactly when the current
            // question has a picture.
            assertEquals(alternatives.quiz.questions[i].hasPic, image.isVisible() && image.img.getIconWidth() > 0);
            // Since i % 3 cycles through 0, 1 and 2, questions 0, 3, 6 and 9 get the right marks,
            // which gives the 4 right and 6 wrong in the result.
            int mode = i % 3;
            // Marking and clicking happen in one event-thread call, because mark reads qNum and
            // the click moves it to the next question.
            Gui.now(() -> {
                mark(mode);
                control.next.doClick();
            });
        }

        assertEquals("Tiene 4 respuesta(s) correcta(s) y 6 mala(s).", text(alternatives.getComponent(0)));
        // The time shows 0 minutes and a single-digit number of seconds, so the whole quiz must
        // finish within ten seconds.
        assertTrue(text(alternatives.getComponent(1)).matches("Se demoro 0:0\\d en completar el Quiz\\."));
        assertEquals("1\n4\n", Gui.read(NAME, "teorico"));
    }

    /** Marks the right alternatives (mode 0), all four (mode 1) or only the first wrong one (mode 2). */
    void mark(int mode) {
        // qNum counts from 1, so subtracting 1 gives the array index.
        Question q = alternatives.quiz.questions[alternatives.qNum-1];
        JCheckBox[] boxes = {alternatives.optionA, alternatives.optionB, alternatives.optionC, alternatives.optionD};
        for (int b = 0; b < 4; b++) {
            int alternative = b + 1;
            // Alternatives in q.ans are numbered 1 to 4, so box b stands for alternative b + 1.
            boolean right = Arrays.stream(q.ans).anyMatch(a -> a == alternative);
            if (mode == 0)
                boxes[b].setSelected(right);
            else if (mode == 1)
                boxes[b].setSelected(true);
            else if (!right) {
                // Mode 2 marks only the first wrong box and then stops; if all four alternatives
                // were right, it would mark nothing.
                boxes[b].setSelected(true);
                break;
            }
        }
    }

    @Test
    public void finishAfterTheEndSavesNothingMore() throws Exception {
        // Ten clicks with nothing marked end the quiz with a score of 0; calling finishNow
        // afterwards must not add a second result.
        for (int i = 0; i < 10; i++)
            Gui.now(() -> control.next.doClick());
        assertEquals("1\n0\n", Gui.read(NAME, "teorico"));
        Gui.now(control::finishNow);
        assertEquals("1\n0\n", Gui.read(NAME, "teorico"));
    }

    @Test
    public void aQuizWithoutItsProfileFileSavesNothing() throws Exception {
        // With the file deleted, saving after the tenth question fails; that last click runs
        // through later because its error dialog is modal.
        new File("profiles/"+NAME+"_teorico.txt").delete();
        for (int i = 0; i < 9; i++)
            Gui.now(() -> control.next.doClick());
        FutureTask<Void> last = Gui.later(() -> control.next.doClick());
        assertEquals("No se pudo guardar el resultado", Gui.answer(null));
        last.get();
        // The failed save must not create the file again.
        assertFalse(new File("profiles/"+NAME+"_teorico.txt").exists());
    }
}
