package css.device.common.screens;

import css.core.util.popup.ErrorPopup;

import javax.swing.JPanel;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;

/**
 * Base of the screens: the panel shown in the maker's window, with the popups and the ways to
 * close it.
 */
public abstract class GenericScreen extends JPanel implements ScreenInterface
{
    private static final long serialVersionUID = 1L;

    public String MENU_ITEM_NAME;
    /**
     * Must be set before close or popupError(String) is used.
     */
    public UIInternalFrame m_window;
    public GenericScreenMaker m_screenMaker;

    public void popupError(int code)
    {
        new ErrorPopup().display(code);
    }

    public void popupError(String key)
    {
        PnmDialog.error(m_window, key);
    }

    /**
     * Closes the window; the maker then runs the screen's closing rows.
     */
    public void close()
    {
        // Disposing fires the window's closed event, and the maker's listener runs the closing
        // rows from that event.
        m_window.dispose();
    }

    public void closeScreen(boolean closeWindow)
    {
        // False leaves the window open.
        if (closeWindow)
        {
            close();
        }
    }

    public void closeScreen(int error)
    {
        close();
    }
} // ***END OF FILE ***
