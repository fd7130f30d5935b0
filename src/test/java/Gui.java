import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;

/**
 * Test helper: drives the program's windows on the event thread as a user would, and answers the
 * modal dialogs that it opens.
 */
class Gui {

    /**
     * Starts the program through its main before each test, with no profile files for the names,
     * and closes every window after it, deleting the files that the test wrote.
     */
    static class Program extends ExternalResource {
        final String[] names;
        JFrame frame;

        Program(String... names) {
            this.names = names;
        }

        @Override
        protected void before() {
            for (String name : names)
                removeProfile(name);
            JPsicoTecnico.main(new String[0]);
            frame = JPsicoTecnico.psicoframe;
        }

        @Override
        protected void after() {
            try {
                now(() -> {
                    for (Window w : Window.getWindows())
                        w.dispose();
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            } finally {
                for (String name : names)
                    removeProfile(name);
            }
        }
    }

    static void removeProfile(String name) {
        for (String file : new String[]{name+"_teorico.txt", name+"_reaccion.txt", name+"_pulso.txt", "temp.txt", "temp2.txt"})
            new File("profiles", file).delete();
    }

    static String read(String name, String kind) throws Exception {
        return Files.readString(Path.of("profiles", name+"_"+kind+".txt"));
    }

    static void write(String name, String kind, String text) throws Exception {
        Files.writeString(Path.of("profiles", name+"_"+kind+".txt"), text);
    }

    /** Runs the action on the event thread without waiting for it, since it may open a modal dialog. */
    static FutureTask<Void> later(Runnable action) {
        FutureTask<Void> task = new FutureTask<>(action, null);
        SwingUtilities.invokeLater(task);
        return task;
    }

    static void now(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Clicks the item with this text in the frame's menus. */
    static FutureTask<Void> menu(JFrame frame, String text) {
        JMenuItem item = item(frame.getJMenuBar(), text);
        if (item == null)
            throw new AssertionError("no menu item "+text);
        return later(item::doClick);
    }

    static JMenuItem item(MenuElement menu, String text) {
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && !(e instanceof JMenu) && ((JMenuItem) e).getText().equals(text))
                return (JMenuItem) e;
            JMenuItem found = item(e, text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Creates the profile through Nuevo Perfil... and waits until it is the current one. */
    static void newProfile(JFrame frame, String name) throws Exception {
        FutureTask<Void> task = menu(frame, "Nuevo Perfil...");
        answer(name);
        task.get();
    }

    /**
     * Waits for a dialog with an option pane, types text in its field unless text is null, presses
     * its first button and returns the message it showed.
     */
    static String answer(String text) throws Exception {
        JOptionPane pane = pane();
        now(() -> {
            if (text != null)
                find(pane, JTextField.class).setText(text);
            find(pane, JButton.class).doClick();
        });
        return String.valueOf(pane.getMessage());
    }

    /** Waits for an input dialog and cancels it, as its Cancel button does. */
    static void cancel() throws Exception {
        JOptionPane pane = pane();
        now(() -> pane.setValue(JOptionPane.CANCEL_OPTION));
    }

    static JOptionPane pane() throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class) != null)
                    return find(w, JOptionPane.class);
            return null;
        });
    }

    static JFrame window(String title) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JFrame && w.isShowing() && ((JFrame) w).getTitle().equals(title))
                    return (JFrame) w;
            return null;
        });
    }

    /** Asks on the event thread until the answer is not null, for ten seconds at most. */
    static <T> T waitFor(Supplier<T> question) throws Exception {
        AtomicReference<T> answer = new AtomicReference<>();
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            now(() -> answer.set(question.get()));
            if (answer.get() == null)
                Thread.sleep(50);
        }
        if (answer.get() == null)
            throw new AssertionError("nothing showed");
        return answer.get();
    }

    /** The first component of this type under c, depth first. */
    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
