package css;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helpers: run on the Swing thread, wait for it to be idle, and answer a modal popup as a
 * user would.
 */
public final class TestSupport
{
    private TestSupport()
    {
    }

    /** Runs the task on the Swing thread and waits for it. */
    public static void onEdt(Runnable task) throws Exception
    {
        // Must not be called on the Swing thread itself; invokeAndWait throws an Error there.
        SwingUtilities.invokeAndWait(task);
    }

    /** Starts the task on the Swing thread without waiting, for a task that opens a popup. */
    public static void later(Runnable task)
    {
        // A modal popup blocks the Swing call that opens it, so waiting here would hang the test
        // before answer could close it.
        SwingUtilities.invokeLater(task);
    }

    /** Waits until the events queued so far, and the real-time updates, have run. */
    public static void settle(long millis) throws Exception
    {
        Thread.sleep(millis);
        // An empty task queued after the sleep runs only once everything queued before it has run.
        onEdt(() -> { });
    }

    /**
     * Waits up to five seconds for a modal popup, presses its button with the given text, and
     * returns the popup's message.
     */
    public static String answer(String buttonText) throws Exception
    {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end)
        {
            for (Window window : Window.getWindows())
            {
                if (window instanceof JDialog && window.isShowing())
                {
                    JOptionPane pane = find(window, JOptionPane.class);
                    if (pane != null)
                    {
                        AbstractButton button = findButton(pane, buttonText);
                        // Clicked on the Swing thread, without waiting, because the click closes a
                        // modal popup.
                        SwingUtilities.invokeLater(button::doClick);
                        // Gives the popup time to close before the next check for popups.
                        Thread.sleep(200);
                        return String.valueOf(pane.getMessage());
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no popup appeared");
    }

    /** Asserts that no popup is showing. */
    public static void assertNoPopup()
    {
        for (Window window : Window.getWindows())
        {
            if (window instanceof JDialog && window.isShowing())
            {
                throw new AssertionError("unexpected popup: " + find(window, JOptionPane.class).getMessage());
            }
        }
    }

    /**
     * Depth-first; returns the first button whose text matches exactly, or null.
     */
    private static AbstractButton findButton(Container root, String text)
    {
        for (Component child : root.getComponents())
        {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
            {
                return (AbstractButton) child;
            }
            if (child instanceof Container)
            {
                AbstractButton found = findButton((Container) child, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Checks the root itself first, then its children depth-first.
     */
    private static <T> T find(Component root, Class<T> type)
    {
        if (type.isInstance(root))
        {
            return type.cast(root);
        }
        if (root instanceof Container)
        {
            for (Component child : ((Container) root).getComponents())
            {
                T found = find(child, type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
