package welredex.sa.plugin;

import com.sybase.central.SCProfile;
import com.sybase.central.SCViewerSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the plug-in's dialogs from the test thread as a user would, with the
 * host's part played by a recording viewer.
 */
public final class Gui {
    /** The path of the last item the plug-in selected in the host's tree. */
    public static String[] selected;

    /**
     * A cached pool is used because each open dialog holds a thread blocked in invokeAndWait until
     * it closes, which leaves the test thread free to drive it.
     */
    protected static final ExecutorService DIALOGS = Executors.newCachedThreadPool();

    /**
     * Loads the plug-in as the host does, with a new profile in the folder.
     */
    public static void load(File folder) {
        Support.initialize(new SCViewerSupport() {
            public void startWait() {
            }

            public void endWait() {
            }

            public void selectItem(String[] path) {
                selected = path;
            }
        }, new SCProfile(new File(folder, "profile.properties")));
    }

    /**
     * Opens a dialog on the event thread, as the host runs the plug-in's commands;
     * the future gives what it returned.
     */
    public static Future<Boolean> open(BooleanSupplier dialog) {
        // The pool thread, not the test thread, waits on the modal dialog. The one-element array
        // carries the result out of the lambda.
        return DIALOGS.submit(() -> {
            boolean[] result = new boolean[1];
            SwingUtilities.invokeAndWait(() -> result[0] = dialog.getAsBoolean());
            return result[0];
        });
    }

    /**
     * Waits for what an opened dialog returned.
     */
    public static boolean result(Future<Boolean> dialog) throws Exception {
        // This throws TimeoutException if the dialog is still open after 30 seconds.
        return dialog.get(30, TimeUnit.SECONDS);
    }

    /**
     * Returns the showing component of the type whose text is the given one (any text when null).
     */
    public static <T extends Component> T find(Class<T> type, String text) {
        // There are up to 200 tries 50 ms apart, about 10 seconds, before the test fails.
        for (int i = 0; i < 200; i++) {
            settle();
            for (T c : findAll(type)) {
                if (text == null || text.equals(_text(c))) {
                    return c;
                }
            }
            _sleep();
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    /**
     * Returns the showing components of the type in the dialog on top, in layout order.
     */
    public static <T extends Component> List<T> findAll(Class<T> type) {
        List<T> found = new ArrayList<T>();
        Window top = null;
        // The last showing dialog in the list is taken as the one on top, and frames are never
        // searched.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                top = w;
            }
        }
        if (top != null) {
            _collect(top, type, found);
        }
        return found;
    }

    /**
     * Clicks the button with the text.
     */
    public static void click(String text) {
        AbstractButton button = find(AbstractButton.class, text);
        // The test fails here because clicking a disabled button fires no action and the test
        // would wait on a page that never changes.
        if (!button.isEnabled()) {
            throw new AssertionError(text + " is disabled");
        }
        // invokeLater is used rather than invokeAndWait because the click may open a modal dialog,
        // which would block the call until that dialog closed.
        SwingUtilities.invokeLater(button::doClick);
        settle();
    }

    /**
     * Selects (or ticks) the button with the text.
     */
    public static void select(String text, boolean selected) {
        AbstractButton button = find(AbstractButton.class, text);
        onEdt(() -> button.setSelected(selected));
    }

    /**
     * Types the text into the field (replacing what it held).
     */
    public static void type(JTextComponent field, String text) {
        onEdt(() -> field.setText(text));
    }

    /**
     * Waits for a message box, answers it with the option and returns its message (its text part).
     */
    public static String answer(int option) {
        for (int i = 0; i < 200; i++) {
            for (JOptionPane pane : findAll(JOptionPane.class)) {
                Object shown = pane.getMessage();
                // A message given as an array is read from its first element.
                String message = String.valueOf(shown instanceof Object[] ? ((Object[]) shown)[0] : shown);
                // The answer is given later on the event thread for the same reason as a click,
                // and only the first pane found is answered.
                SwingUtilities.invokeLater(() -> pane.setValue(option));
                settle();
                return message;
            }
            _sleep();
        }
        throw new AssertionError("no message");
    }

    /**
     * Returns once the event thread has handled what was asked of it.
     */
    public static void settle() {
        // The empty task returns only after every event queued before it has run.
        onEdt(() -> {
        });
    }

    /**
     * Runs on the event thread and waits for it.
     */
    public static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception ex) {
            // Checked exceptions and failures inside r come back as AssertionError, so callers
            // need not declare them.
            throw new AssertionError(ex);
        }
    }

    protected static String _text(Component c) {
        if (c instanceof AbstractButton) {
            return ((AbstractButton) c).getText();
        }
        if (c instanceof JLabel) {
            return ((JLabel) c).getText();
        }
        // Other components have no text and match only a null text.
        return c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
    }

    protected static <T extends Component> void _collect(Component c, Class<T> type, List<T> found) {
        // Hidden subtrees, such as wizard pages not showing, are not searched.
        if (!c.isShowing()) {
            return;
        }
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                _collect(child, type, found);
            }
        }
    }

    protected static void _sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException ex) {
            // This restores the interrupt flag that sleep cleared.
            Thread.currentThread().interrupt();
        }
    }
}
