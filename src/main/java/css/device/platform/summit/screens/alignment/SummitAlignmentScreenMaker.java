/*
 * Configures the alignment screen for the generic screen framework: the screen name, session type,
 * window size and the SummitAlignmentScreen instance, plus three tables that tie command ids to
 * parameters, GUI events to condition and follow-up methods, and response tags to updater methods.
 * The tables name methods of that screen as strings, with dotted names reaching its child tabs and
 * window, so renaming any of those methods means changing these strings to match. registerAllRules
 * attaches rule objects to the frequency reference tab's buttons and value-change signal.
 */
package css.device.platform.summit.screens.alignment;

import css.core.service.ConditionRule;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.core.util.CssLogger;
import css.device.common.screens.GenericScreenMaker;

public class SummitAlignmentScreenMaker extends GenericScreenMaker
{
    private final static CssLogger LOG = CssLogger.getCssLogger(SummitAlignmentScreenMaker.class);

    public SummitAlignmentScreenMaker()
    {
        super();
        LOG.enter("SummitAlignmentScreenMaker");
        m_screenName = "Alignment Screen";
        // Session4OldRules in the screen stamps each outgoing command with this session type.
        m_sessionType = "alignment";
        // The screen's constructor creates its child tabs here, so the frequency reference tab
        // already exists when registerAllRules reads it.
        m_gui = new SummitAlignmentScreen();

        m_screenSize_X = 630;
        m_screenSize_Y = 460;

        m_handle = this;

        // Each row gives a command id, parallel arrays of parameter names and types (null when the
        // command carries none) and a further id. Example: command 202 carries one Integer named
        // deviceMode, and the updater table sends response 202 to updateModeDependencies, whose
        // second argument is that Integer.
        m_cmdHandlerRulesTable = new Object[][]
         {
            new Object[]{new Integer(10001), new String[]{"ProtocolConnectionType","TransmissionType",
                "TranslationInfo","realTimeDataPipe"},new String[]{"Byte","Byte","Object[][]","Object"},new Integer(2002)},
            new Object[]{new Integer(102), new String[]{"batteryType"},new String[]{"Integer[]"},new Integer(1006)},
            new Object[]{new Integer(103), new String[]{"bateq"},new String[]{"Integer"},new Integer(5000)},
            new Object[]{new Integer(10002), null, null,new Integer(2109)},
            new Object[]{new Integer(106),null,null,new Integer(5001)},
            new Object[]{new Integer(107), null, null,new Integer(5002)},
            new Object[]{new Integer(201),new String[]{"TxFreq"}, new String[]{"Integer[]"},new Integer(1006)},
            new Object[]{new Integer(202),new String[]{"deviceMode"}, new String[]{"Integer"},new Integer(2011)},
            new Object[]{new Integer(203),new String[]{"LTO"}, new String[]{"Integer"},new Integer(2101)},
            new Object[]{new Integer(204),new String[]{"LTO"}, new String[]{"int"},new Integer(2103)},
            new Object[]{new Integer(205),new String[]{"LTO"}, new String[]{"int"},new Integer(2104)},
            new Object[]{new Integer(206),null, null,new Integer(2105)},
            new Object[]{new Integer(207),null, null,new Integer(2106)},
            new Object[]{new Integer(208),null, null,new Integer(2009)},
            new Object[]{new Integer(209),null, null,new Integer(2010)},
          };
        // Rows tagged INI include the start-session command 10001 and the frequency reference init
        // check for 210; rows tagged X include the close command 10002 and the close check for
        // 211. Event 208 has two rows on the mode button, userRequest first and then
        // isSetForNormal, while 209 uses isSetForService. Events 106 and 107 list the same
        // condition method, with false and true respectively.
        m_guiListenerRulesTable = new Object[][]
         {
// new Object[] {gui component, event, optional boolean, test method for the boolean condition, follow-up method, other condition},
            new Object[]{"INI", new Integer(10001), null, null, "startSession",true},
            new Object[]{"INI", new Integer(102), null, null,null,true},
            new Object[]{"INI", new Integer(103), true, "m_battEqualScreen.isBatteryTypeRight",null, null},
            new Object[]{"INI", new Integer(201), new Boolean(true), "isSimulcastApplication","m_window.unlockWindow", null},
            new Object[]{"INI", new Integer(202), null,null,null, true},
            new Object[]{"INI", new Integer(203), new Boolean(true), "isSimulcastApplication",null, null},
            new Object[]{"INI", new Integer(210), new Boolean(true),"startSACTabInitRules", null, null},
            new Object[]{"X", new Integer(211), new Boolean(true),"startSACTabCloseRules", null, null},
            new Object[]{"X", new Integer(10002),null,null, "close", null},
            new Object[]{"m_battEqualScreen.m_batteryBtn", new Integer(106), Boolean.FALSE , "m_battEqualScreen.isBatteryEqualizationOn","m_window.lockWindow", null},
            new Object[]{"m_battEqualScreen.m_batteryBtn", new Integer(107),Boolean.TRUE , "m_battEqualScreen.isBatteryEqualizationOn","m_window.lockWindow", null},
            new Object[]{"m_astroSimulcast.m_launchTimeOffsetTFld", new Integer(204), new Boolean(true), "m_astroSimulcast.isLtoValid", "m_astroSimulcast.getLto", null},
            new Object[]{"m_astroSimulcast.m_storeLaunchTimeOffsetBtn", new Integer(205), new Boolean(true), "m_astroSimulcast.isLtoValid", "m_astroSimulcast.getLto", null},
            new Object[]{"m_astroSimulcast.m_testPatternBtn", new Integer(206), new Boolean(true), "m_astroSimulcast.isInitiateTestPattern", "m_window.lockWindow", null},
            new Object[]{"m_astroSimulcast.m_testPatternBtn", new Integer(207), new Boolean(false), "m_astroSimulcast.isInitiateTestPattern", "m_window.lockWindow", null},
            new Object[]{"m_deviceModeBtn", new Integer(208), new Boolean(true), "userRequest", null, null},
            new Object[]{"m_deviceModeBtn", new Integer(208), new Boolean(true), "isSetForNormal", null, null},
            new Object[]{"m_deviceModeBtn", new Integer(209), new Boolean(true), "isSetForService", null, null},
         };
        // Tag 0 names genError, whose caller strings match the updater names listed below.
        // Responses 208 and 209, one for each direction of mode change, both go to
        // updateNormalModeDependencies, and 106 and 107 share one battery updater.
        m_guiUpdaterRulesTable = new Object[][]{ // new Object[]{Response tag,updater method name, optional error list},
            new Object[]{new Integer(0), "genError", null},
            new Object[]{new Integer(10001),"handleStartSession", new String[]{"-2"}},
            new Object[]{new Integer(102),"m_battEqualScreen.updateBatteryType",new String[]{"-1"}},
            new Object[]{new Integer(103),"m_battEqualScreen.getBatteryEqualizationState", new String[]{"-1"}},
            new Object[]{new Integer(10002),"handleStopSession", new String[]{"-2"}},
            new Object[]{new Integer(106), "m_battEqualScreen.updateSetBatteryEqualization",new String[]{"-2"}},
            new Object[]{new Integer(107), "m_battEqualScreen.updateSetBatteryEqualization",new String[]{"-2"}},
            new Object[]{new Integer(201), "m_astroSimulcast.updateTxFreq", new String[]{"-1"}},
            new Object[]{new Integer(202), "updateModeDependencies", new String[]{"-1"}},
            new Object[]{new Integer(203), "m_astroSimulcast.updateLto", new String[]{"-1"}},
            new Object[]{new Integer(204), "m_astroSimulcast.updateLto", new String[]{"-2"}},
            new Object[]{new Integer(205), "m_astroSimulcast.updateStoredLto", new String[]{"-2"}},
            new Object[]{new Integer(206), "m_astroSimulcast.updateInitiateTestPattern", new String[]{"-2"}},
            new Object[]{new Integer(207), "m_astroSimulcast.updateStopTestPattern", new String[]{"-2"}},
            new Object[]{new Integer(208), "updateNormalModeDependencies", new String[]{"-2"}},
            new Object[]{new Integer(209), "updateNormalModeDependencies", new String[]{"-2"}},
         };
        LOG.exit("SummitAlignmentScreenMaker");
    } // end of constuctor

     protected void registerAllRules(SessionManager sessionManager) 
     {
      LOG.enter ("registerAllRules", new Object[]{sessionManager});
      // Needs m_gui to be a SummitAlignmentScreen, as the constructor makes it, to reach its
      // frequency reference tab.
      SacReferenceOscillatorFrequencyTab m_refOscilatorFreqTab = ((SummitAlignmentScreen)m_gui).m_refOscilatorFreqTab;
      // The key-up/de-key button gets one ConditionRule holding the KeyUp and DeKey rules, and it
      // auto-locks the screen; the value change, auto alignment and save triggers each get one
      // rule.
      sessionManager.addRule(m_refOscilatorFreqTab.getButKeyUp_DeKey(),new RuleIfc[] 
      {
       new ConditionRule(new Rule[]{m_refOscilatorFreqTab.new KeyUp_Rule(),m_refOscilatorFreqTab.new DeKey_Rule()})
      });
      sessionManager.setAutoLockScreen(m_refOscilatorFreqTab.getButKeyUp_DeKey(),true);
      
      sessionManager.addRule(m_refOscilatorFreqTab.m_glRefrenceOscillatorValueChanged, new RuleIfc[]
      {
       m_refOscilatorFreqTab.new Set_SACFreqOscVal_Rule()
      });
      sessionManager.addRule(m_refOscilatorFreqTab.getAutoAligmentButton(),new RuleIfc[] 
      {
       m_refOscilatorFreqTab.new AutoAligment_Rule()
      });
      sessionManager.addRule(m_refOscilatorFreqTab.getButSave(), new RuleIfc[]
      {
       m_refOscilatorFreqTab.new Save_SACFreqOscVal_Rule()         
      });
      // Cancel is registered in three separate calls, in the order de-key, stop the alignment
      // session, close the screen.
      sessionManager.addRule(m_refOscilatorFreqTab.getButCancel(),new RuleIfc[] 
      {
       m_refOscilatorFreqTab.new DeKey_Rule() 
      });
      sessionManager.addRule(m_refOscilatorFreqTab.getButCancel(),new RuleIfc[] 
      {
       m_refOscilatorFreqTab.new Stop_AlignmentSession_Rule() 
      });
      sessionManager.addRule(m_refOscilatorFreqTab.getButCancel(),new RuleIfc[] 
      {
       m_refOscilatorFreqTab.new Close_Screen() 
      });
      LOG.exit ("registerAllRules");
     } 
}// - End Of FILE -
