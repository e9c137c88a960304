/*
 * Lets tests act on the windows as a user would: open builds the search window on the event
 * thread, field reads a private field by reflection, click presses a button and waits, and
 * nextMessage and choose answer the next modal dialog from a new thread. A dialog must be armed
 * before the click that opens it, because click returns only after the modal dialog closes. The
 * watching thread polls for a showing JDialog holding the wanted component, then acts on it
 * through the event queue.
 */
package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: drives the windows as a user would and answers their modal dialogs from another
 * thread.
 */
public class WindowDriver {

    public static SearchSpeechWindow open() throws Exception {
        // A one-slot array lets the lambda hand the window out.
        SearchSpeechWindow[] w = new SearchSpeechWindow[1];
        SwingUtilities.invokeAndWait(() -> w[0] = new SearchSpeechWindow());
        return w[0];
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    public static void click(Object o, String buttonField) throws Exception {
        AbstractButton b = field(o, buttonField);
        // invokeAndWait returns only when doClick has finished, including any modal dialog it
        // opened.
        SwingUtilities.invokeAndWait(b::doClick);
    }

    /** Closes the next message box and returns its text. */
    public static Future<String> nextMessage() {
        return inBackground(() -> {
            JOptionPane pane = waitFor(JOptionPane.class);
            // Setting the value closes the pane's dialog; the change is queued to the event thread
            // rather than made from this one.
            SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
            return String.valueOf(pane.getMessage());
        });
    }

    /** Chooses file in the next file chooser. */
    public static Future<JFileChooser> choose(File file) {
        return inBackground(() -> {
            JFileChooser chooser = waitFor(JFileChooser.class);
            SwingUtilities.invokeLater(() -> {
                chooser.setSelectedFile(file);
                // Approving closes the chooser as if the user pressed its approve button.
                chooser.approveSelection();
            });
            return chooser;
        });
    }

    /** A plain thread, so that it shares the windows' event queue. */
    private static <T> Future<T> inBackground(Callable<T> work) {
        // An exception from waitFor, such as the timeout, surfaces from Future.get.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task;
    }

    private static <T> T waitFor(Class<T> type) {
        // 200 tries 50 ms apart, about ten seconds.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // Only showing JDialogs are searched, since message boxes and file choosers open
                // in one.
                T found = w instanceof JDialog && w.isShowing() ? find(w, type) : null;
                if (found != null) {
                    return found;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no dialog with " + type.getSimpleName());
    }

    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            // Depth-first, so the first match in component order wins.
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
