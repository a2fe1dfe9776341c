package css.core.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;
import css.device.platform.common.screens.statuspanel.BrStatusPanelScreenMaker;
import css.device.platform.summit.screens.alignment.SummitAlignmentScreenMaker;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import pnm.ui.UIInternalFrame;

/**
 * The start: the main window with a desktop for the screens, a menu with one item per screen
 * maker, and a status bar that shows a component's help text while the mouse is over it.
 */
public class MainScreen extends JFrame implements StatusBarListener
{
    /**
     * Serializable through JFrame; the version is fixed so the class can change without a mismatch
     * on read.
     */
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(MainScreen.class);

    private final JDesktopPane m_desktop = new JDesktopPane();
    private final JLabel m_statusBar = new JLabel(" ");
    /**
     * One window per menu item name, kept after it closes until the next choice of that item
     * replaces it.
     */
    private final Map<String, UIInternalFrame> m_openScreens = new HashMap<String, UIInternalFrame>();

    public MainScreen()
    {
        super("Base Station Service");
        LOG.enter("MainScreen");
        JMenu screens = new JMenu("Screens");
        // A new maker comes from the supplier on every open, so no maker state outlives a closed
        // screen.
        addScreen(screens, "Alignment Screen", SummitAlignmentScreenMaker::new);
        addScreen(screens, "Station Status Screen", BrStatusPanelScreenMaker::new);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(screens);
        setJMenuBar(menuBar);
        getContentPane().add(m_desktop, BorderLayout.CENTER);
        getContentPane().add(m_statusBar, BorderLayout.SOUTH);
        setSize(1100, 900);
        // Closing the main window ends the whole program, open screens included.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        LOG.exit("MainScreen");
    }

    /**
     * A choice of the item opens the screen of a new maker; while that screen is open (its session
     * is one per screen type), a choice brings it to the front instead.
     */
    private void addScreen(JMenu menu, String name, final Supplier<GenericScreenMaker> maker)
    {
        JMenuItem item = new JMenuItem(name);
        item.addActionListener(e -> showScreen(name, maker));
        menu.add(item);
    }

    private void showScreen(String name, Supplier<GenericScreenMaker> maker)
    {
        UIInternalFrame window = m_openScreens.get(name);
        // A closed window stays in the map. It is never shown again, and the choice opens a fresh
        // one instead.
        if (window == null || window.isClosed())
        {
            // Replaces the map entry, so the name always points at the newest window.
            m_openScreens.put(name, maker.get().openScreen(m_desktop, this));
            return;
        }
        try
        {
            // Deiconify first; selecting an iconified window would leave it as an icon.
            window.setIcon(false);
            window.setSelected(true);
        }
        catch (PropertyVetoException e)
        {
            // A vetoed change only logs; the window stays where it was.
            LOG.warn("showScreen - " + name + " can't be brought to the front");
        }
    }

    /**
     * Each call adds its own listener, so a component registered twice shows whichever text was
     * set last.
     */
    public void registerComponent(JComponent component, final String helpText)
    {
        component.addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent e)
            {
                // The label shows the last entered component's text until the mouse leaves a
                // component.
                m_statusBar.setText(helpText);
            }

            public void mouseExited(MouseEvent e)
            {
                // A space, not an empty text, so the label keeps its height and the bar doesn't
                // collapse.
                m_statusBar.setText(" ");
            }
        });
    }

    public static void main(String[] args)
    {
        // The window is built and shown on the Swing event thread.
        SwingUtilities.invokeLater(() -> new MainScreen().setVisible(true));
    }
} // ***END OF FILE ***
