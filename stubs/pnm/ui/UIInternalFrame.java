// Stand-in for the outside pnm library: only the members this program calls, written from its
// callers.
package pnm.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JInternalFrame;

/**
 * An internal frame that can be locked: while locked, a glass pane takes the user's mouse and
 * key input and shows the wait cursor.
 */
public class UIInternalFrame extends JInternalFrame
{
    private static final long serialVersionUID = 1L;

    public UIInternalFrame(String title)
    {
        super(title, true, true, true, true);
        Component glass = getGlassPane();
        glass.addMouseListener(new MouseAdapter() { });
        glass.addKeyListener(new KeyAdapter() { });
        glass.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void lockWindow()
    {
        getGlassPane().setVisible(true);
        getGlassPane().requestFocusInWindow();
    }

    public void unlockWindow()
    {
        getGlassPane().setVisible(false);
    }
}
