/*
 * Checks how the main frame handles profiles: the menus and label shown at start, creating a
 * profile and its three files, a cancelled or failing creation, loading, a failed load, and the
 * charts built from stored results. The rule removes this name's files, and those of the name
 * "null", both before and after each test; the cancel test checks that no null_teorico.txt
 * appears. A result file holds a count line followed by one value per line, and a fresh file holds
 * just "0".
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;

import org.jfree.data.xy.XYSeries;
import org.junit.Rule;
import org.junit.Test;

public class ProfileTest {

    static final String NAME = "pruebaPerfil";

    @Rule
    public Gui.Program program = new Gui.Program(NAME, "null");

    String label() {
        // The first JLabel found depth first in the content pane is the one that shows the user
        // line.
        return Gui.find(program.frame.getContentPane(), JLabel.class).getText();
    }

    /** No profile is current: the label asks for one and the test items are refused. */
    void assertNoUser() throws Exception {
        assertEquals("Debe identificarse con su nombre de usuario", label());
        // With no current user, a test item opens a message dialog in place of the test; menu
        // clicks the item through later, so answer can read that dialog and close it.
        FutureTask<Void> test = Gui.menu(program.frame, "Destreza Motora");
        assertEquals("Debe abrir o crear un perfil para poder realizar las pruebas", Gui.answer(null));
        test.get();
    }

    @Test
    public void startShowsTheMenusAndAsksToIdentify() {
        assertTrue(program.frame.isShowing());
        assertEquals("JPsicotecnico", program.frame.getTitle());
        assertEquals("Archivo", program.frame.getJMenuBar().getMenu(0).getText());
        assertEquals("Ayuda", program.frame.getJMenuBar().getMenu(1).getText());
        for (String item : new String[]{"Nuevo Perfil...", "Cargar Perfil Antiguo", "Destreza Motora",
                "Tiempo de Reaccion", "Preguntas Teoricas", "Ver grafico evolutivo"})
            assertNotNull(item, Gui.item(program.frame.getJMenuBar().getMenu(0), item));
        assertNotNull(Gui.item(program.frame.getJMenuBar().getMenu(1), "Temas de Ayuda"));
        assertEquals("Debe identificarse con su nombre de usuario", label());
    }

    @Test
    public void newProfileCreatesItsFilesAndAnExistingOneIsKept() throws Exception {
        Gui.newProfile(program.frame, NAME);
        assertEquals("Usuario: "+NAME, label());
        // A new profile writes "0" alone, with no newline, to each of its three files.
        for (String kind : new String[]{"teorico", "reaccion", "pulso"})
            assertEquals("0", Gui.read(NAME, kind));

        // A stored result makes any overwrite visible: creating the same name again must report
        // that it exists and must leave "1\n7\n" in place.
        Gui.write(NAME, "teorico", "1\n7\n");
        FutureTask<Void> again = Gui.menu(program.frame, "Nuevo Perfil...");
        // The first answer fills in the name dialog, and the second one below closes the message
        // that follows.
        Gui.answer(NAME);
        assertEquals("Perfil ya existente.", Gui.answer(null));
        again.get();
        assertEquals("1\n7\n", Gui.read(NAME, "teorico"));
    }

    @Test
    public void aCancelledOrUnwrittenNewProfileLeavesNoUser() throws Exception {
        FutureTask<Void> create = Gui.menu(program.frame, "Nuevo Perfil...");
        // Gui.cancel sets CANCEL_OPTION on the input pane, which closes it the same way its Cancel
        // button would.
        Gui.cancel();
        create.get();
        assertNoUser();
        assertFalse(new File("profiles/null_teorico.txt").exists());

        // A folder in place of the second file makes its writing fail.
        new File("profiles/"+NAME+"_reaccion.txt").mkdir();
        create = Gui.menu(program.frame, "Nuevo Perfil...");
        Gui.answer(NAME);
        assertEquals("No se pudo crear el perfil", Gui.answer(null));
        // The ten-second limit makes a hung menu action fail the test instead of blocking it.
        create.get(10, TimeUnit.SECONDS);
        assertNoUser();
    }

    @Test
    public void loadSetsTheUserAndAFailedLoadLeavesNone() throws Exception {
        for (String kind : new String[]{"teorico", "reaccion", "pulso"})
            Gui.write(NAME, kind, "0");
        FutureTask<Void> load = Gui.menu(program.frame, "Cargar Perfil Antiguo");
        Gui.answer(NAME);
        load.get();
        assertEquals("Usuario: "+NAME, label());
        // The chart item opens a frame whose title ends with the user name; Gui.window fails
        // unless that frame appears within ten seconds.
        Gui.menu(program.frame, "Ver grafico evolutivo").get();
        Gui.window("Graficos de Estadistica: "+NAME);

        load = Gui.menu(program.frame, "Cargar Perfil Antiguo");
        // Cancelling a load must keep the current user.
        Gui.cancel();
        load.get(10, TimeUnit.SECONDS);
        assertEquals("Usuario: "+NAME, label());

        load = Gui.menu(program.frame, "Cargar Perfil Antiguo");
        // An unknown name shows an error and then clears the current user.
        Gui.answer(NAME+"Inexistente");
        assertEquals("Perfil no existente", Gui.answer(null));
        load.get();
        assertNoUser();
    }

    @Test
    public void chartsHaveOnePointPerStoredResult() throws Exception {
        Gui.write(NAME, "teorico", "2\n7\n9\n");
        Gui.write(NAME, "reaccion", "1\n350.0\n");
        Gui.write(NAME, "pulso", "0");
        // The frame is built directly, without the menu: teorico holds two results, 7 and 9;
        // reaccion holds one, 350.0; and pulso holds only its "0" count.
        ChartsPanel charts = Gui.find(new chartsFrame(NAME).getContentPane(), ChartsPanel.class);

        // data[0], data[1] and data[2] follow teorico, reaccion and pulso in that order, with one
        // point for each value after the count line.
        XYSeries teorico = charts.data[0].getSeries(0);
        assertEquals(2, teorico.getItemCount());
        assertEquals(7.0, teorico.getY(0).doubleValue(), 0);
        assertEquals(9.0, teorico.getY(1).doubleValue(), 0);
        assertEquals(350.0, charts.data[1].getSeries(0).getY(0).doubleValue(), 0);
        assertEquals(0, charts.data[2].getSeries(0).getItemCount());
    }
}
