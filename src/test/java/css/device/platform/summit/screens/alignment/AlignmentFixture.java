package css.device.platform.summit.screens.alignment;

import static css.TestSupport.onEdt;

import css.TestSupport;
import css.core.service.DataObject;
import css.device.common.service.ServiceProtocolMultiplexer;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;

import pnm.ui.UIInternalFrame;
import station.BaseStation;

/**
 * Opens the alignment screen as the program does, on a CONVBR whose station values are set
 * afresh, and reads what reached the station.
 */
final class AlignmentFixture
{
    /**
     * Shared by all tests in the JVM, so every fixture sets its values again.
     */
    static final BaseStation STATION = BaseStation.getBaseStation();

    UIInternalFrame m_frame;
    SummitAlignmentScreen m_screen;

    /** Sets the values the tests start from (service mode), then the given name/value pairs. */
    AlignmentFixture(Object... values)
    {
        System.setProperty("css.core.deviceandhwtype", "CONVBR");
        STATION.open();
        // StationOperationalMode 5 is the service mode; the tests use 2 for normal mode.
        Object[] all = {"StationOperationalMode", 5, "BatteryType", 1, "BatteryEqualization", 0, "KeyState", 0,
            "LaunchTimeOffset", 0, "StoredLaunchTimeOffset", 0, "TestPattern", 0, "SacFreqRefOscStatus", 1,
            "SacFreqRefOscValue", 2048, "SacFreqRefOscSavedValue", 2048, "SacFreqRefOscAutoAlign", 0};
        // Defaults first, then the given pairs, so a given pair overrides a default of the same
        // name. An odd-length list throws ArrayIndexOutOfBoundsException, and a non-Integer value
        // throws ClassCastException.
        for (Object[] list : new Object[][]{all, values})
        {
            for (int i = 0; i < list.length; i += 2)
            {
                STATION.set((String) list[i], new int[]{(Integer) list[i + 1]});
            }
        }
    }

    /** Opens the screen on the Swing thread; with wait false, returns at once (for a popup). */
    void open(boolean wait) throws Exception
    {
        Runnable task = () -> {
            m_frame = new SummitAlignmentScreenMaker().openScreen(new JDesktopPane(), (c, t) -> { });
            m_screen = (SummitAlignmentScreen) m_frame.getContentPane().getComponent(0);
        };
        // With wait false, m_frame and m_screen may still be null when this returns, until the
        // popup is answered.
        if (wait)
        {
            onEdt(task);
        }
        else
        {
            TestSupport.later(task);
        }
    }

    void close() throws Exception
    {
        // Null when the screen never finished opening.
        if (m_frame != null)
        {
            onEdt(m_frame::dispose);
        }
        TestSupport.settle(100);
    }

    static void click(AbstractButton button) throws Exception
    {
        onEdt(button::doClick);
    }

    static int get(String name)
    {
        return STATION.get(name)[0];
    }

    /** Whether the multiplexer still has the alignment session. */
    static boolean isSessionOpen()
    {
        // Asks for a value on the alignment session. A SET_FAILED error is taken to mean the
        // session is gone.
        DataObject dObj = new DataObject(2011);
        dObj.setSessionName("alignment");
        dObj.setParameter("deviceMode", "Integer", null);
        ServiceProtocolMultiplexer.getServiceProtocolMultiplexer().process(dObj);
        return dObj.getError() != ServiceProtocolMultiplexer.SET_FAILED;
    }

    boolean isLocked()
    {
        // The glass pane is shown while the frame is locked.
        return m_frame.getGlassPane().isVisible();
    }
}
