package css.device.platform.common.screens.statuspanel;

import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;

/**
 * Sets up the station status screen and the tables that map its GUI events and responses to
 * commands and updater methods.
 */
public class BrStatusPanelScreenMaker extends GenericScreenMaker
{
    private final static CssLogger LOG = CssLogger.getCssLogger(BrStatusPanelScreenMaker.class);

    public BrStatusPanelScreenMaker()
    {
        super();
        LOG.enter("BrStatusPanelScreenMaker");
        m_screenName = "Station Status Screen";
        m_sessionType = "statuspanel";
        // The command tables must agree with the screen's BrStatusPanelRules. Tags 301 and 302
        // send opcode 1006, whose GET rows name the same parameters. Tags 303 to 306 send 2201 to
        // 2204, which its SET rows turn into transmitter and receiver operational states. The
        // 10001 parameter names follow the order that startSession returns. Updater and control
        // names are plain strings naming members of the screen and of m_statusPanel, so renaming
        // any of them breaks these tables without a compile error.
        m_gui = new BrStatusPanelScreen();

        m_screenSize_X = 940;
        m_screenSize_Y = 640;

        m_handle = this;

        // Each row holds a command tag, the parameter names, the parameter types and the station
        // opcode. 301 reads the station configuration, 302 the slot 2 activities.
        m_cmdHandlerRulesTable = new Object[][]
         {
            new Object[]{10001, new String[]{"ProtocolConnectionType", "TransmissionType", "TranslationInfo", "realTimeDataPipe"},
                new String[]{"Byte", "Byte", "Object[][]", "Object"}, 2002},
            new Object[]{301, new String[]{"StationOperationalMode", "StationUsage", "TransmitterOperationalState",
                "ReceiverOperationalState", "TransmitterActivity", "ReceiverActivity", "NetworkAccessCode", "RepeaterState",
                "RepeaterActivityState", "RxAccessCode"}, new String[]{"Integer", "Integer", "Integer", "Integer", "Integer",
                "Integer", "Integer", "Integer", "Integer", "Integer"}, 1006},
            new Object[]{302, new String[]{"TransmitterActivitySlot2", "ReceiverActivitySlot2"}, new String[]{"Integer", "Integer"}, 1006},
            new Object[]{303, null, null, 2201},
            new Object[]{304, null, null, 2202},
            new Object[]{305, null, null, 2203},
            new Object[]{306, null, null, 2204},
            new Object[]{10002, null, null, 2109},
         };
        // The transmitter button sends inhibit (303) while the transmitter is enabled and enable
        // (304) otherwise; the receiver button likewise sends 305 or 306.
        m_guiListenerRulesTable = new Object[][]
         {
            new Object[]{"INI", 10001, null, null, "startSession", null},
            new Object[]{"INI", 301, null, null, null, null},
            new Object[]{"INI", 302, null, null, null, null},
            new Object[]{"X", 10002, null, null, null, null},
            new Object[]{"m_statusPanel.m_transmitterDisableBtn", 303, Boolean.TRUE, "m_statusPanel.isTransmitterEnable", "m_window.lockWindow", null},
            new Object[]{"m_statusPanel.m_transmitterDisableBtn", 304, Boolean.FALSE, "m_statusPanel.isTransmitterEnable", "m_window.lockWindow", null},
            new Object[]{"m_statusPanel.m_receiverDisableBtn", 305, Boolean.TRUE, "m_statusPanel.isReceiverEnable", "m_window.lockWindow", null},
            new Object[]{"m_statusPanel.m_receiverDisableBtn", 306, Boolean.FALSE, "m_statusPanel.isReceiverEnable", "m_window.lockWindow", null},
         };
        // The updaters handle their own errors, so no row lists any.
        m_guiUpdaterRulesTable = new Object[][]
         {
            new Object[]{10001, "handleStartSession", null},
            new Object[]{301, "updateStationConfiguration", null},
            new Object[]{302, "updateTdmaStationConfiguration", null},
            new Object[]{303, "m_statusPanel.updateTransmitterDisable", null},
            new Object[]{304, "m_statusPanel.updateTransmitterEnable", null},
            new Object[]{305, "m_statusPanel.updateReceiverDisable", null},
            new Object[]{306, "m_statusPanel.updateReceiverEnable", null},
            new Object[]{10002, "handleStopSession", null},
         };
        LOG.exit("BrStatusPanelScreenMaker");
    } // end of constructor
} // ***END OF FILE ***
