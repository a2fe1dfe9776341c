package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;

/**
 * A screen that a GenericScreenMaker opens: it builds itself in the window, resets its fields,
 * and takes the station's real-time updates.
 */
public interface ScreenInterface
{
    /**
     * The window is passed as Object; the maker passes its UIInternalFrame.
     */
    void buildScreen(Object window, StatusBarListener statusBar, GenericScreenMaker maker);

    void initialize();

    /**
     * The multiplexer passes a RealTimeDataObject, on the Swing thread.
     */
    void realTimeUpdate(Object realTimeData);
} // ***END OF FILE ***
