/*
 * Drives the main window's first menu and checks the internal frames it opens on its desktop. The
 * one test chooses every item three times. The first pass opens the screens. The second proves
 * that no duplicate frame appears and that the clicked screen gets selected. The third comes after
 * each frame is closed and proves that fresh frames replace the closed ones. frames() gathers the
 * visible frames of any desktop pane in the content pane and sorts them by title, so the
 * comparisons don't depend on stacking order.
 */
package css.core.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import css.TestSupport;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start's menu opens each screen on the station stand-in, one screen of a kind
 * at a time.
 */
public class MainScreenTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainScreen main;

    @Test
    public void menuOpensEachScreenOnce() throws Exception
    {
        // Both properties are set before MainScreen is built, and the status log goes into the
        // temporary folder that the rule deletes after the test.
        System.setProperty("css.core.deviceandhwtype", "CONVBR");
        System.setProperty("css.statuspanel.log", tmp.newFile("status.log").getPath());
        // main is assigned inside the event-thread task, so the test thread reads it only after
        // onEdt has returned.
        TestSupport.onEdt(() -> {
            main = new MainScreen();
            main.setVisible(true);
        });
        JMenu menu = main.getJMenuBar().getMenu(0);
        assertEquals("Screens", menu.getText());
        chooseAll(menu);
        List<JInternalFrame> first = frames();
        assertEquals(Arrays.asList("Alignment Screen", "Station Status Screen"), titles(first));

        // Again: nothing new opens, and the chosen screen comes to the front.
        chooseAll(menu);
        // The assertion on first.get(0) relies on item 0 opening "Alignment Screen", the title
        // that sorts first.
        TestSupport.onEdt(menu.getItem(0)::doClick);
        TestSupport.settle(200);
        assertEquals(titles(first), titles(frames()));
        // JInternalFrame keeps Object's identity equals, so list equality here proves that the
        // same frame objects were reused, not just frames with equal titles.
        assertEquals(first, frames());
        assertTrue(first.get(0).isSelected());

        // Closed with their close buttons, the screens open anew.
        for (JInternalFrame frame : first)
        {
            // doDefaultCloseAction follows the frame's default close operation, as its close
            // button does.
            TestSupport.onEdt(frame::doDefaultCloseAction);
        }
        assertTrue(frames().isEmpty());
        chooseAll(menu);
        List<JInternalFrame> again = frames();
        assertEquals(titles(first), titles(again));
        // contains compares by identity, so this fails if either of the first frames came back.
        assertFalse(again.contains(first.get(0)) || again.contains(first.get(1)));
        TestSupport.onEdt(main::dispose);
    }

    private void chooseAll(JMenu menu) throws Exception
    {
        for (int i = 0; i < menu.getItemCount(); i++)
        {
            TestSupport.onEdt(menu.getItem(i)::doClick);
        }
        // Settles once after all the clicks, then checks that no popup is showing, so an error
        // dialog from any screen fails the test.
        TestSupport.settle(200);
        TestSupport.assertNoPopup();
    }

    /** The open screens, sorted by title. */
    private List<JInternalFrame> frames()
    {
        List<JInternalFrame> frames = new ArrayList<JInternalFrame>();
        for (Component c : main.getContentPane().getComponents())
        {
            if (c instanceof JDesktopPane)
            {
                for (JInternalFrame frame : ((JDesktopPane) c).getAllFrames())
                {
                    if (frame.isVisible())
                    {
                        frames.add(frame);
                    }
                }
            }
        }
        // Sorting gives a fixed order: "Alignment Screen" sorts before "Station Status Screen".
        frames.sort((a, b) -> a.getTitle().compareTo(b.getTitle()));
        return frames;
    }

    private static List<String> titles(List<JInternalFrame> frames)
    {
        List<String> titles = new ArrayList<String>();
        for (JInternalFrame frame : frames)
        {
            titles.add(frame.getTitle());
        }
        return titles;
    }
}
