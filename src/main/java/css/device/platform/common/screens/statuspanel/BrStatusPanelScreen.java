/*
 * Forms the station status screen. buildScreen puts one status panel in the frame, and the session
 * callbacks pass the station's replies on to that panel. startSession supplies the rule table that
 * turns the screen's opcodes into station gets and sets. The maker's updater table sends the 301
 * and 302 replies to updateStationConfiguration and updateTdmaStationConfiguration. The panel
 * writes its initial status to the log after the 302 reply, whether or not that read succeeded,
 * and a failed session start closes the screen.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.GridLayout;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import pnm.ui.UIInternalFrame;

/*****************************************************************************
*
* NAME
*    BrStatusPanelScreen - Station Status Screen
*
*    Holds the station status panel, answers which application the station is
*    (from the css.core.deviceandhwtype setting), and appends the status to the
*    status log, the file named by the css.statuspanel.log setting.
****************************************************************************/
public class BrStatusPanelScreen extends GenericScreen
{
    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(BrStatusPanelScreen.class);

    /**
     * Translates the status screen's opcodes into the station's gets and sets: 1006 reads the
     * station values named by the parameters, 2201/2202 inhibit/enable the transmitter and
     * 2203/2204 the receiver.
     */
    private static final Object[][] BrStatusPanelRules = new Object[][]
    {
        new Object[]{1006, "GET", "StationOperationalMode", "StationOperationalMode", null},
        new Object[]{1006, "GET", "StationUsage", "StationUsage", null},
        new Object[]{1006, "GET", "TransmitterOperationalState", "TransmitterOperationalState", null},
        new Object[]{1006, "GET", "ReceiverOperationalState", "ReceiverOperationalState", null},
        new Object[]{1006, "GET", "TransmitterActivity", "TransmitterActivity", null},
        new Object[]{1006, "GET", "ReceiverActivity", "ReceiverActivity", null},
        new Object[]{1006, "GET", "NetworkAccessCode", "NetworkAccessCode", null},
        new Object[]{1006, "GET", "RepeaterState", "RepeaterState", null},
        new Object[]{1006, "GET", "RepeaterActivityState", "RepeaterActivityState", null},
        new Object[]{1006, "GET", "RxAccessCode", "RxAccessCode", null},
        new Object[]{1006, "GET", "TransmitterActivitySlot2", "TransmitterActivitySlot2", null},
        new Object[]{1006, "GET", "ReceiverActivitySlot2", "ReceiverActivitySlot2", null},
        new Object[]{2201, "SET", null, "TransmitterOperationalState", 2},
        new Object[]{2202, "SET", null, "TransmitterOperationalState", 1},
        new Object[]{2203, "SET", null, "ReceiverOperationalState", 2},
        new Object[]{2204, "SET", null, "ReceiverOperationalState", 1},
    };

    /**
     * The maker's listener and updater tables reach this panel's buttons and methods by the path
     * "m_statusPanel.…", so renaming this field breaks those rows.
     */
    public BrStationStatusPanel m_statusPanel = new BrStationStatusPanel(this);

    public void buildScreen(Object window, StatusBarListener statusBar, GenericScreenMaker maker)
    {
        LOG.enter("buildScreen", window, statusBar, maker);
        MENU_ITEM_NAME = "Station Status";
        m_window = (UIInternalFrame) window;
        m_screenMaker = maker;
        // A 1-by-1 grid lets the single panel fill the whole screen.
        setLayout(new GridLayout(1, 1));
        // The panel builds its own controls before it is added, so it is complete when it first
        // shows.
        m_statusPanel.buildScreen(window, statusBar);
        add(m_statusPanel);
        LOG.exit("buildScreen");
    } // buildScreen ---------------------------------------------------------------

    public void initialize()
    {
        LOG.enter("initialize");
        m_statusPanel.initialize();
        LOG.exit("initialize");
    } // initialize ---------------------------------------------------------------

    /**
     * Returns the parameters of the start session command: connection type, transmission type,
     * translation table.
     */
    public Object[] startSession()
    {
        LOG.enter("startSession");
        LOG.exit("startSession");
        // The three values fill, in order, the ProtocolConnectionType, TransmissionType and
        // TranslationInfo parameters of the maker's 10001 row.
        return new Object[]{Byte.valueOf((byte) 0), Byte.valueOf((byte) 0), BrStatusPanelRules};
    } // startSession -------------------------------------------------------------

    public void handleStartSession(int error)
    {
        LOG.enter("handleStartSession", error);
        // Any nonzero code means no session exists, so the screen reports it and closes rather
        // than staying open with nothing to talk to.
        if (error != 0)
        {
            popupError("unable_to_start_session");
            close();
        }
        LOG.exit("handleStartSession");
    } // handleStartSession -------------------------------------------------------

    public void handleStopSession(int error)
    {
        LOG.enter("handleStopSession", error);
        if (error != 0)
        {
            // A failed stop is only logged; nothing on the screen changes.
            LOG.error("handleStopSession - Received error while trying to close session");
        }
        LOG.exit("handleStopSession");
    } // handleStopSession --------------------------------------------------------

    /**
     * Shows the station configuration read when the screen opens.
     */
    public void updateStationConfiguration(int error, Integer stationOpMode, Integer stationUsage, Integer txOpState,
        Integer rxOpState, Integer txActivity, Integer rxActivity, Integer txNAC, Integer repeaterState,
        Integer repeaterActState, Integer rxNAC)
    {
        LOG.enter("updateStationConfiguration", error);
        if (error == 0)
        {
            // The ten values arrive in the order of the parameter names in the maker's 301 row,
            // and the panel method takes them in the same order.
            m_statusPanel.updateStationConfiguration(stationOpMode, stationUsage, txOpState, rxOpState, txActivity,
                rxActivity, txNAC, repeaterState, repeaterActState, rxNAC);
        }
        else
        {
            LOG.error("updateStationConfiguration - Unable to read the station configuration: " + error);
        }
        LOG.exit("updateStationConfiguration");
    } // updateStationConfiguration -----------------------------------------------

    /**
     * Shows the slot 2 activities, then writes the initial status to the status log.
     */
    public void updateTdmaStationConfiguration(int error, Integer txActivitySlot2, Integer rxActivitySlot2)
    {
        LOG.enter("updateTdmaStationConfiguration", error);
        if (error == 0)
        {
            m_statusPanel.updateTdmaStationConfiguration(txActivitySlot2, rxActivitySlot2);
        }
        else
        {
            LOG.error("updateTdmaStationConfiguration - Unable to read the slot 2 activities: " + error);
        }
        // This runs on success and on error alike. The 302 row is the last INI row in the maker's
        // listener table, so the initial status is written here even when the slot 2 read failed.
        m_statusPanel.writeInitialDataToFile();
        LOG.exit("updateTdmaStationConfiguration");
    } // updateTdmaStationConfiguration -------------------------------------------

    public void realTimeUpdate(Object realTimeData)
    {
        LOG.enter("realTimeUpdate", realTimeData);
        // Null real-time data is dropped here, so the panel only ever receives non-null objects.
        if (realTimeData != null)
        {
            m_statusPanel.updateRealTimeData(realTimeData);
        }
        LOG.exit("realTimeUpdate");
    } // realTimeUpdate -----------------------------------------------------------

    /**
     * Appends the text to the status log.
     */
    public void appendString(String text)
    {
        // The file named by css.statuspanel.log, or station_status.log when that setting is unset,
        // is opened in append mode for each call. Try-with-resources closes it again, so earlier
        // lines are kept and no handle stays open between calls.
        try (Writer log = new FileWriter(System.getProperty("css.statuspanel.log", "station_status.log"), true))
        {
            log.write(text);
        }
        catch (IOException e)
        {
            // A failed write is logged and not thrown, so the screen keeps working without its
            // log.
            LOG.error("appendString - Unable to write the status log", e);
        }
    } // appendString -------------------------------------------------------------

    public boolean isConvBrApplication()
    {
        return isApplication("CONVBR");
    }

    public boolean isHPDApplication()
    {
        return isApplication("HPD");
    }

    public boolean isMsbrApplication()
    {
        return isApplication("MSBR");
    }

    public boolean isRptrBrApplication()
    {
        return isApplication("RPTR");
    }

    private static boolean isApplication(String type)
    {
        // The setting is read on every call and matched as a substring. For example, a setting of
        // "MSBR_X" answers true only to isMsbrApplication, while a value containing two of the
        // names answers true to both. The default "UNKNOWN" contains none of CONVBR, HPD, MSBR or
        // RPTR, so every check is false.
        return System.getProperty("css.core.deviceandhwtype", "UNKNOWN").indexOf(type) >= 0;
    }
} // ***END OF FILE ***
