package css.core.screens;

import static org.junit.Assert.assertEquals;

import css.TestSupport;

import java.awt.Component;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Issue 8: the start's menu opens each screen on the station stand-in. */
public class MainScreenTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainScreen main;

    @Test
    public void menuOpensEachScreen() throws Exception
    {
        System.setProperty("css.core.deviceandhwtype", "CONVBR");
        System.setProperty("css.statuspanel.log", tmp.newFile("status.log").getPath());
        TestSupport.onEdt(() -> {
            main = new MainScreen();
            main.setVisible(true);
        });
        JMenu menu = main.getJMenuBar().getMenu(0);
        assertEquals("Screens", menu.getText());
        for (int i = 0; i < menu.getItemCount(); i++)
        {
            JMenuItem item = menu.getItem(i);
            TestSupport.onEdt(item::doClick);
        }
        TestSupport.settle(200);
        TestSupport.assertNoPopup();

        Set<String> titles = new HashSet<String>();
        for (Component c : main.getContentPane().getComponents())
        {
            if (c instanceof JDesktopPane)
            {
                for (JInternalFrame frame : ((JDesktopPane) c).getAllFrames())
                {
                    if (frame.isVisible())
                    {
                        titles.add(frame.getTitle());
                    }
                }
            }
        }
        assertEquals(new HashSet<String>(Arrays.asList("Alignment Screen", "Station Status Screen")), titles);
        TestSupport.onEdt(main::dispose);
    }
}
