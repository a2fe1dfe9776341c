/*
 * Builds and drives the alignment screen: a tabbed pane holding a battery equalization tab, a
 * simulcast tab on simulcast stations, and an internal frequency reference tab, plus a panel that
 * switches the station between Normal and Service Mode. buildScreen must run before initialize or
 * any session callback, because it sets the window and screen maker that the other methods use.
 * The screen maker's tables name the public methods here as session starters, conditions and
 * response updaters, and genError routes failed responses back to those updaters by name. The last
 * mode given to updateModeDependencies is kept, and it later decides whether the frequency
 * reference tab runs its init rules.
 */
package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.service.DataObject;
import css.core.service.MessageIfc;
import css.core.service.RealTimeDataObject;
import css.core.service.RuleIfc;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.platform.summit.tables.SummitTranslationInfoRules;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;

/*****************************************************************************
*
* NAME
*    SummitAlignmentScreen - Alignment Screen
*
*
* DEPENDENCIES
*    <TABLE>
*     class Purpose;
*     ------------- -------
*     PnmDialog     Popup Dialog class
*     </TABLE>
****************************************************************************/
public class SummitAlignmentScreen extends GenericScreen implements SummitTranslationInfoRules
{
    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(SummitAlignmentScreen.class);
    private final String BATTEQUAL_ALIGNMENT = "Battery Equalization Screen";
    private final String SAC_REFERENCE_OSCILLATOR_TAB = "Internal Frequency Reference Alignment";
    
    
    /**
     * Last mode reported without error to updateModeDependencies, where 2 is normal and 5 is
     * service mode. It starts at 0, so startSACTabInitRules treats the station as not in service
     * mode until a mode has arrived.
     */
    private int nCurrentDeviceMode;
    private static final String m_serviceModeMessage  = "Note: The station must be set to Normal Mode after alignments are completed.";
    private static final String m_normalModeMessage   = "Note: The station must be set to Service Mode in order to perform alignments.";
    private static final String m_serviceModeBtnLblStr = "Change to Service Mode";
    private static final String m_normalModeBtnLblStr = "Change to Normal Mode";
    public SummitBatteryEqualizationScreen m_battEqualScreen;
    public SummitAstroSimulcastAlignment m_astroSimulcast;
    public SacReferenceOscillatorFrequencyTab m_refOscilatorFreqTab;
    /**
     * The button's text doubles as mode state: isSetForNormal and isSetForService compare it with
     * the two label strings, and updateModeDependencies sets it from the reported mode.
     */
    public JButton m_deviceModeBtn = new JButton(m_normalModeBtnLblStr);
    private JTabbedPane m_tabbedPane;

    /**
     * Starts true and is cleared by buildScreen when the device type property matches neither
     * simulcast marker, so isSimulcastApplication reports true if it is asked before buildScreen
     * runs.
     */
    private boolean m_isSimulcastApp = true;
    /**
     * Shared between userRequest, which shows the popup, and isSetForNormal and isSetForService,
     * which read its last status, so those checks see the answer given in the latest userRequest.
     */
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    private JLabel m_modeMessageLbl = new JLabel (m_serviceModeMessage);
    private ErrorPopup m_errorPopup = new ErrorPopup();

    /**
     * Tab indexes are assigned in buildScreen; -2 remains when a tab was never inserted, as
     * happens to the simulcast tab on non-simulcast stations.
     */
    private int m_nTabNumberSimulcast = -2;
    private int m_nTabNumberSAC = -2;
    public SummitAlignmentScreen()
    {
        LOG.enter("SummitAlignmentScreen");
     
        m_tabbedPane=new JTabbedPane();
        m_tabbedPane.setName("TabbedPane");

        // The child tabs are created here with this screen as their parent, but they are only laid
        // out when buildScreen passes them the window and status bar.
        m_battEqualScreen = new SummitBatteryEqualizationScreen(this);
        m_battEqualScreen.setName("BattEqualPanel");
        m_astroSimulcast = new SummitAstroSimulcastAlignment(this);
        m_refOscilatorFreqTab = new SacReferenceOscillatorFrequencyTab(this);
        LOG.exit("SummitAlignmentScreen");
    }  // constructor -------------------------------------------------------------------

    public void buildScreen(Object window, StatusBarListener mainScreenRef, GenericScreenMaker gsmef )
    {
        this.MENU_ITEM_NAME = "Alignment Screens";
        LOG.enter("buildScreen", new Object[]{window, mainScreenRef, gsmef});
        m_window = (UIInternalFrame) window;
        m_screenMaker = gsmef;
        this.setLayout(new GridBagLayout());
        // The device type comes from a system property; the default "UNKNOWN" contains neither
        // marker, so a missing property gives a non-simulcast screen.
        String deviceAndHwType = System.getProperty("css.core.deviceandhwtype","UNKNOWN");
        if ((deviceAndHwType.indexOf("STR 3000 Simulcast Radio") < 0) && (deviceAndHwType.indexOf("CONVBR") < 0))
        {
            m_isSimulcastApp = false;
        }
        // Tabs are inserted at rising indexes from 0, so the frequency reference tab lands at 2 on
        // a simulcast station (battery 0, simulcast 1) and at 1 otherwise.
        int tabNumber = 0;

        m_battEqualScreen.buildScreen(m_window, mainScreenRef, this.m_tabbedPane);
        m_tabbedPane.insertTab(BATTEQUAL_ALIGNMENT, null, m_battEqualScreen, null, tabNumber);
        m_battEqualScreen.setEnabled(false);
        // The simulcast tab is built on every station, even when it is not inserted, so its
        // components exist for the calls made on it from genError.
        m_astroSimulcast.buildScreen(m_window, mainScreenRef);
        if(m_isSimulcastApp)
        {
            m_nTabNumberSimulcast = ++tabNumber;
            m_tabbedPane.insertTab("ASTRO Simulcast", null, m_astroSimulcast, null, m_nTabNumberSimulcast);
        }
        m_nTabNumberSAC = ++tabNumber;
        m_refOscilatorFreqTab.buildScreen(m_window, mainScreenRef);
        m_tabbedPane.insertTab(SAC_REFERENCE_OSCILLATOR_TAB, null, m_refOscilatorFreqTab, null, this.m_nTabNumberSAC);
        // The mode panel is laid out before the tabbed pane is added, and disableScreen then
        // leaves the battery controls disabled.
        buildModeSwitchPanel(mainScreenRef);
        disableScreen();
        LOG.exit("buildScreen");
    } // buildScreen ---------------------------------------------------------------

    private void buildModeSwitchPanel(StatusBarListener mainScreenRef)
    {

        JPanel modeSwitchPanel = new JPanel();
        modeSwitchPanel.setLayout(new GridBagLayout());
        GridBagAdder.add(modeSwitchPanel, m_modeMessageLbl, 0,0,0.0,0.0,1,1,GridBagConstraints.CENTER, GridBagConstraints.NONE,0,0,0,0,0);
        m_deviceModeBtn.setToolTipText("Switches the Station between Normal and Service Mode");
        GridBagAdder.add(modeSwitchPanel, m_deviceModeBtn, 0,1,0.0,0.0,1,1,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,0,150,0,150,0);
        // Only simulcast stations show the mode panel; on other stations the button is still
        // created and registered with the status bar but never added to the screen.
        if(m_isSimulcastApp)
        {
            GridBagAdder.add(this, modeSwitchPanel, 0,1,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,0,5,40,0,0);
        }
        mainScreenRef.registerComponent(m_deviceModeBtn, "Click this button to change the station's mode");
        // The tabbed pane is added with default constraints apart from horizontal fill, so it
        // takes the next relative grid cell.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        this.add(m_tabbedPane, gbc);
    } // buildModeSwitchPanel ------------------------------------------------------



    public void initialize()
    {
        LOG.enter("initialize");
        // On non-simulcast stations updateModeDependencies releases this lock; on simulcast
        // stations the maker's listener table names m_window.unlockWindow as the follow-up for
        // event 201.
        m_window.lockWindow();
        disableScreen();
        // Resets the label to its starting text; updateModeDependencies replaces it once the
        // station reports its mode.
        m_deviceModeBtn.setText(m_normalModeBtnLblStr);
        if(m_isSimulcastApp)
        {
            m_astroSimulcast.initialize();
        }
        m_battEqualScreen.initialize();
        LOG.exit("initialize");
    } // initialize ---------------------------------------------------------------



    /**
     * Only the battery equalization controls are disabled here; the other tabs are left as they
     * are.
     */
    private void disableScreen()
    {
        LOG.enter("disableScreen");
        m_battEqualScreen.disableGuiControl();
        LOG.exit("disableScreen");
    } // disableScreen ------------------------------------------------------------



    public void handleStopSession(int error)
    {
        LOG.enter("handleStopSession",new Object[]{error});
        // A failed session close is only logged, and the screen takes no other action.
        if (error != 0)
        {
            LOG.error("handleStopSession - Received error while trying to close session");
        } // if error
        LOG.exit("handleStopSession");
    } // handleStopSession --------------------------------------------------------




    public void realTimeUpdate(Object realTimeData)
    {
        LOG.enter("realTimeUpdate", new Object[]{realTimeData});
        // The cast comes before the null check, so any non-null argument must be a
        // RealTimeDataObject.
        RealTimeDataObject rtObj = (RealTimeDataObject) realTimeData;
        LOG.enter("realTimeUpdate", new Object[]{realTimeData});
        if (rtObj != null)
        {
        // One specific error code shows an error popup and closes the screen; every other non-null
        // update, with or without an error, is passed to the frequency reference tab.
        if ( rtObj.getError() == -262160)
        {
        LOG.error("realTimeUpdate"+rtObj.getError());
        popupError (-262160);
        close();
        }
        else
        {
        m_refOscilatorFreqTab.realTimeUpdate(rtObj);
        }
        }
        LOG.exit("realTimeUpdate");
    } // realTimeUpdate -----------------------------------------------------------




    public Object[] startSession()
    {
        LOG.enter("startSession");
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The two Byte values and the rules table match the first three parameter names and types
        // (Byte, Byte, Object[][]) listed for command 10001 in the maker's command table.
        Byte ConnectionType = new Byte((byte) 0);
        Byte TransmissionType = new Byte((byte) 0);
        // SummitAlignmentRules comes from the implemented SummitTranslationInfoRules interface.
        Object[][] translationTable = SummitAlignmentRules;
        Object[] parms = new Object[]
        { ConnectionType, TransmissionType, translationTable};
        LOG.exit("startSession");
        return parms;
    } // startSession -------------------------------------------------------------



    public void handleStartSession(int error)
    {
        LOG.enter("handleStartSession",new Object[]{error});
        // Any non-zero error shows the start-session error and closes the screen; genError also
        // calls here with the error of a failed start.
        if (error != 0)
        {
            popupError("unable_to_start_session");
            close();
        } // if error
        LOG.exit("handleStartSession");
    } // handleStartSession -------------------------------------------------------




    public boolean startSACTabInitRules()
    {
        // Runs the frequency reference init rules only when the device type property contains
        // "CONVBR" and the last reported mode is 5; otherwise the tab is marked not operational.
        // It returns true on every path and resets the cursor to default at the end.
        LOG.enter("startSACTabInitRules");
        boolean doRule = true;
        String deviceAndHwType = System.getProperty("css.core.deviceandhwtype","UNKNOWN");
        if (deviceAndHwType.indexOf("CONVBR") >= 0)
        {
            // 5 is service mode
            if (5 == nCurrentDeviceMode)
            {
            RuleIfc rule;
            m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Each call builds a fresh session that sends the rules' commands through the service
            // protocol multiplexer, tagged with this screen's session type.
            Session4OldRules oSession = new Session4OldRules();
            rule = m_refOscilatorFreqTab.new Init_Rule_SacFreqRefOscStatus();

            // The status rule gates the rest: only when it succeeds are the transmit frequency,
            // reference value, hardware type and key status rules run, in that order, and the tab
            // at m_nTabNumberSAC enabled. If it fails, the tab is neither enabled nor marked not
            // operational.
            if (rule.process(oSession) == true)
            {
                rule = m_refOscilatorFreqTab.new Init_Rule_Transmit_Frequency();
                rule.process(oSession);
                rule = m_refOscilatorFreqTab.new Init_Rule_SacFreqRefOscValue();
                rule.process(oSession);
                rule = m_refOscilatorFreqTab.new Init_Rule_Hardware_Type();
                rule.process(oSession);
                rule = m_refOscilatorFreqTab.new Get_KeyUp_DeKey_Status_Rule();
                rule.process(oSession);
                m_tabbedPane.setEnabledAt(m_nTabNumberSAC, true);
            }
            }
            else
            {
                // not in service mode...
                m_refOscilatorFreqTab.updateScreenSacOperational(false);
            }
        }
        else
        {
            // not a CONVBR; this is only supported on a CONVBR.
            m_refOscilatorFreqTab.updateScreenSacOperational(false);
        }
        m_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        LOG.exit("startSACTabInitRules", doRule);
        return doRule;
    } // startSACTabInitRules -------------------------------------------------------

    /**
     ************************************************************************************************
     * @return whether to perform rule or not
     ************************************************************************************************/
    public boolean startSACTabCloseRules()
    {
        // Sends only the de-key rule through a fresh session and returns true unconditionally.
        LOG.enter("startSACTabCloseRules");
        boolean doRule = true;
        Session4OldRules oSession = new Session4OldRules();
        RuleIfc rule = m_refOscilatorFreqTab.new DeKey_Rule();
        rule.process(oSession);
        LOG.exit("startSACTabCloseRules", doRule);
        return doRule;
    }  // startSACTabCloseRules ------------------------------------------------------




    /**
     * Both mode-change commands report here; on success the screen manager is suspended, on
     * failure an error popup is shown and the window that userRequest locked is unlocked.
     */
    public void updateNormalModeDependencies(int error)
    {
        LOG.enter("updateNormalModeDependencies" ,new Object[]{Integer.valueOf(error)});
        if(error == 0)
        {
            ScreenManager.suspend();
        }
        else
        {
            LOG.warn("Unable to Change mode");
            m_errorPopup.display(-327684);
            m_window.unlockWindow();
        }
        LOG.exit("updateNormalModeDependencies" );
    } // updateNormalModeDependencies -------------------------------------------




    public void updateModeDependencies(int error, Integer mode)
    {
        LOG.enter("updateModeDependencies", new Object[]{Integer.valueOf(error) ,mode});
        // The mode is unboxed before the error check, so callers must pass a non-null Integer even
        // on failure; genError passes -1 for this.
        int currentMode = mode.intValue();
        if(error == 0){
            // The mode is stored on success before it is classified, so even an unrecognized mode
            // is kept and later seen by startSACTabInitRules.
            nCurrentDeviceMode = currentMode;
            // 2 is normal mode
            if (nCurrentDeviceMode == 2)
            {
                // Example: mode 2 relabels the button to offer Service Mode, shows the message
                // asking for Service Mode and disables the simulcast launch time and test pattern
                // controls; mode 5 does the reverse, offering Normal Mode and enabling them.
                m_deviceModeBtn.setText(m_serviceModeBtnLblStr);
                m_modeMessageLbl.setText(m_normalModeMessage);
                if(m_isSimulcastApp)
                {
                    m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(false);
                    m_astroSimulcast.m_storedLaunchTimeOffsetLbl.setEnabled(false);
                    m_astroSimulcast.m_launchTimeOffsetTFld.setEnabled(false);
                    m_astroSimulcast.m_storeLaunchTimeOffsetBtn.setEnabled(false);
                    m_astroSimulcast.m_testPatternBtn.setEnabled(false);
                }
            }
            // 5 is service mode
            else if (nCurrentDeviceMode == 5)
            {
                m_deviceModeBtn.setText(m_normalModeBtnLblStr);
                m_modeMessageLbl.setText(m_serviceModeMessage);
                if(m_isSimulcastApp)
                {
                    m_astroSimulcast.m_transmitFrequencyLbl.setEnabled(true);
                    m_astroSimulcast.m_storedLaunchTimeOffsetLbl.setEnabled(true);
                    m_astroSimulcast.m_launchTimeOffsetTFld.setEnabled(true);
                    m_astroSimulcast.m_storeLaunchTimeOffsetBtn.setEnabled(true);
                    m_astroSimulcast.m_testPatternBtn.setEnabled(true);
                }
            }
            else
            {
                // Any mode other than 2 or 5 shows an error and closes the screen, although the
                // mode has already been stored.
                LOG.warn("The station is in Config mode");
                PnmDialog.error(m_window, "device_is_in_unknown_mode");
                closeScreen(true);
            }  // end upper 'if'
            // Non-simulcast stations are unlocked here on every successful report, including after
            // the unknown-mode close.
            if (!m_isSimulcastApp)
            {
                m_window.unlockWindow();
            }
        } // end if 'error'
        else
        {
            LOG.warn("Unable to Change mode");
            PnmDialog.error(m_window, "unable_to_get_mode");
            closeScreen(true);
        }  
        LOG.exit("updateModeDependencies");
    } // end of updateModeDependencies ---------------------------------------





    public boolean userRequest()
    {
        LOG.enter("userRequest");
        // Locks the window only when the user confirms. The method returns false every time; the
        // stored popup status is what isSetForNormal and isSetForService read afterwards.
        m_confirmPopup.display(-327683);
        if (m_confirmPopup.getStatus())
        {
            m_window.lockWindow();
        }
        LOG.exit("userRequest", false);
        return false;
    }   // userRequest ---------------------------------------------------------------




    public boolean isSetForNormal()
    {
        boolean doRule = false;
        LOG.enter("isSetForNormal");
        // True only after a confirmed popup while the button offers Normal Mode, the label set
        // when the station reported mode 5, comparing without regard to case. Example: in Service
        // Mode with the popup confirmed this returns true and isSetForService returns false.
        if ((m_confirmPopup.getStatus()) && (m_deviceModeBtn.getText().equalsIgnoreCase(m_normalModeBtnLblStr)))
        {
            doRule = true;
        }
        LOG.exit("Exit isSetForNormal", Boolean.valueOf(doRule));
        return doRule;
    } // isSetForNormal -----------------------------------






    public boolean isSetForService()
    {
        boolean doRule = false;
        LOG.enter("isSetForService");

        // The mirror of isSetForNormal: it needs a confirmed popup and a button that offers
        // Service Mode, as set after mode 2.
        if ((m_confirmPopup.getStatus()) && (m_deviceModeBtn.getText().equalsIgnoreCase(m_serviceModeBtnLblStr)))
        {
            doRule = true;
        }
        LOG.exit("Exit isSetForService", Boolean.valueOf(doRule));
        return doRule;
    }  // isSetForService ------------------------------------





    /************************************************************************************
     * @param error
     * @param caller
     *
     *************************************************************************************/
    public void genError(int error, String caller)
    {
        LOG.enter("genError", new Object[]{error, caller} );

        // Sends a failed response to the updater whose name matches caller, ignoring case; the
        // names match the updater entries in the maker's updater table. A caller that matches none
        // of them is ignored after the entry log, and a null caller throws NullPointerException.
        if (caller.equalsIgnoreCase("handleStartSession"))
        {
            this.handleStartSession(error);
        }
        else
        {
            if (caller.equalsIgnoreCase("m_astroSimulcast.updateTxFreq"))
            {
                // Updaters that expect data get -1 as a placeholder value: a one-element Integer
                // array here, and a single Integer for the mode and the first launch time offset
                // call.
                m_astroSimulcast.updateTxFreq(error,new Integer [] {new Integer(-1)});
            }
            else
            {
                if (caller.equalsIgnoreCase("updateModeDependencies"))
                {
                    this.updateModeDependencies (error,new Integer(-1));
                }
                else
                {
                    if (caller.equalsIgnoreCase("m_astroSimulcast.updateLto"))
                    {
                        m_astroSimulcast.updateLto(error,new Integer(-1));
                    }
                    else
                    {
                        if (caller.equalsIgnoreCase("m_astroSimulcast.updateLto"))
                        {
                            m_astroSimulcast.updateLto(error);
                        } else
                        {
                            if (caller.equalsIgnoreCase("m_astroSimulcast.updateStoredLto"))
                            {
                                m_astroSimulcast.updateStoredLto(error);
                            } else
                            {
                                if (caller.equalsIgnoreCase("m_astroSimulcast.updateInitiateTestPattern"))
                                {
                                    m_astroSimulcast.updateInitiateTestPattern(error);
                                } else
                                {
                                    if (caller.equalsIgnoreCase("m_astroSimulcast.updateStopTestPattern"))
                                    {
                                        m_astroSimulcast.updateStopTestPattern(error);
                                    } else
                                    {
                                        if (caller.equalsIgnoreCase("updateNormalModeDependencies"))
                                        {
                                            this.updateNormalModeDependencies(error);
                                        } else
                                        {
                                            if (caller.equalsIgnoreCase("closeScreen"))
                                            {
                                                this.closeScreen(error);
                                            }
                                            else if (caller.equalsIgnoreCase("m_battEqualScreen.updateSetBatteryEqualization"))
                                            {
                                                m_battEqualScreen.updateSetBatteryEqualization(error);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        LOG.exit("genError");
    } // genError -------------------------------------------------------------



    public boolean isSimulcastApplication()
    {
        // The maker's listener table uses this as the condition for events 201 and 203.
        LOG.enter("isSimulcastApplication");
        LOG.exit("isSimulcastApplication", this.m_isSimulcastApp);
        return this.m_isSimulcastApp;
    }
    /**
     * Session used when this screen runs rule objects directly, as startSACTabInitRules and
     * startSACTabCloseRules do.
     */
    private class Session4OldRules implements SessionIfc
    {
        public void sendCmd(MessageIfc msg)
        {
            // A null message, or one without a data object, is dropped without notice; otherwise
            // the data object is stamped with the screen maker's session type and handed to the
            // multiplexer.
            if (null != msg)
            {
                DataObject dObj = msg.getDataObject();
                if (null != dObj)
                {
                    // Reads m_screenMaker, which buildScreen assigns; SummitAlignmentScreenMaker
                    // sets its session type to "alignment".
                    String sessionType = m_screenMaker.getSessionType();
                    msg.getDataObject().setSessionName(sessionType);
                    ServiceProtocolMultiplexer.getServiceProtocolMultiplexer().process(dObj);
                } // end if non null RequestDataObject
            } // if non null mgs
        } // send Cmd

        public ActionEvent getActionEvent()
        {
            // No action event is attached to commands sent this way.
            return null;
        }
    } // end Private Class Session

} // ***END OF FILE ***
