package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;

/*****************************************************************************
*
* NAME
*    SummitBatteryEqualizationScreen - battery equalization tab of the
*    alignment screen
*
* DESCRIPTION
*    Shows the battery type and the equalization state, and turns the
*    equalization on and off from one button. The maker's tables read the type
*    (tag 102), read the state only for a lead-acid battery (tag 103), and send
*    106 (turn on) while the state is off, 107 (turn off) while it is on.
*
****************************************************************************/
public class SummitBatteryEqualizationScreen extends JPanel
{
    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(SummitBatteryEqualizationScreen.class);

    /** Battery type of a lead-acid battery, the only type that takes equalization. */
    private static final int LEAD_ACID_BATTERY = 1;
    private static final String m_turnOnBtnLblStr = "Turn Equalization On";
    private static final String m_turnOffBtnLblStr = "Turn Equalization Off";
    private static final String UNKNOWN = "Unknown";

    public JButton m_batteryBtn = new JButton(m_turnOnBtnLblStr);

    private UIInternalFrame m_window;
    private JLabel m_batteryTypeLbl = new JLabel(UNKNOWN);
    JLabel m_equalizationStateLbl = new JLabel(UNKNOWN);

    /** Battery type from the last successful reply; -1 until one comes. */
    private int m_batteryType = -1;
    /**
     * Decides which of rows 106 and 107 is sent: 106 while false, 107 while true. Set only through
     * showState.
     */
    private boolean m_isEqualizationOn = false;

    /**
     * @param screen the alignment screen the tab belongs to; the tab needs only its window, which
     *               buildScreen gives
     */
    public SummitBatteryEqualizationScreen(SummitAlignmentScreen screen)
    {
        LOG.enter("SummitBatteryEqualizationScreen", new Object[]{screen});
        LOG.exit("SummitBatteryEqualizationScreen");
    } // constructor -------------------------------------------------------------------

    public void buildScreen(UIInternalFrame window, StatusBarListener mainScreenRef, JTabbedPane tabbedPane)
    {
        LOG.enter("buildScreen", new Object[]{window, mainScreenRef, tabbedPane});
        m_window = window;
        this.setLayout(new GridBagLayout());
        GridBagAdder.add(this, new JLabel("Battery Type:"), 0,0,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,10,10,5,10,0);
        GridBagAdder.add(this, m_batteryTypeLbl, 1,0,1.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,10,10,5,10,0);
        GridBagAdder.add(this, new JLabel("Battery Equalization:"), 0,1,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,5,10,5,10,0);
        GridBagAdder.add(this, m_equalizationStateLbl, 1,1,1.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,5,10,5,10,0);
        GridBagAdder.add(this, m_batteryBtn, 0,2,0.0,1.0,1,2,GridBagConstraints.NORTH, GridBagConstraints.NONE,15,10,10,10,0);
        mainScreenRef.registerComponent(m_batteryBtn, "Click this button to turn the battery equalization on or off");
        LOG.exit("buildScreen");
    } // buildScreen ---------------------------------------------------------------

    /**
     * Forgets the values of an earlier opening; the replies of the "INI" rows fill them in.
     */
    public void initialize()
    {
        LOG.enter("initialize");
        // Back to -1 so isBatteryTypeRight is false, and row 103 is skipped, until a new type
        // reply arrives.
        m_batteryType = -1;
        m_isEqualizationOn = false;
        m_batteryTypeLbl.setText(UNKNOWN);
        m_equalizationStateLbl.setText(UNKNOWN);
        m_batteryBtn.setText(m_turnOnBtnLblStr);
        // The button stays disabled until a reply of tag 103 succeeds.
        disableGuiControl();
        LOG.exit("initialize");
    } // initialize ---------------------------------------------------------------

    public void disableGuiControl()
    {
        LOG.enter("disableGuiControl");
        m_batteryBtn.setEnabled(false);
        LOG.exit("disableGuiControl");
    } // disableGuiControl --------------------------------------------------------

    /**
     * Test of the "INI" row 103: the equalization state is read only for a lead-acid battery.
     */
    public boolean isBatteryTypeRight()
    {
        LOG.enter("isBatteryTypeRight");
        // -1 never matches, so an unknown type is treated like a non-lead-acid battery.
        boolean right = (m_batteryType == LEAD_ACID_BATTERY);
        LOG.exit("isBatteryTypeRight", right);
        return right;
    } // isBatteryTypeRight -------------------------------------------------------

    /**
     * Test of rows 106 (sent when false: turn on) and 107 (sent when true: turn off).
     */
    public boolean isBatteryEqualizationOn()
    {
        LOG.enter("isBatteryEqualizationOn");
        LOG.exit("isBatteryEqualizationOn", m_isEqualizationOn);
        return m_isEqualizationOn;
    } // isBatteryEqualizationOn --------------------------------------------------

    /**
     * Reply of tag 102. A battery other than lead-acid keeps the button disabled.
     */
    public void updateBatteryType(int error, Integer[] type)
    {
        LOG.enter("updateBatteryType", new Object[]{Integer.valueOf(error), type});
        if (error == 0 && type != null && type.length > 0 && type[0] != null)
        {
            m_batteryType = type[0].intValue();
            if (m_batteryType == LEAD_ACID_BATTERY)
            {
                m_batteryTypeLbl.setText("Lead-acid");
            }
            else
            {
                m_batteryTypeLbl.setText("Type " + m_batteryType + " (not lead-acid)");
                // The button is left disabled here; with a non-lead-acid type row 103 is not sent,
                // so nothing enables it.
                m_equalizationStateLbl.setText("Not available for this battery type");
            }
        }
        else
        {
            LOG.warn("updateBatteryType - unable to read the battery type, error " + error);
            // A failed read drops any earlier type, so row 103 cannot go out on a stale lead-acid
            // value.
            m_batteryType = -1;
            m_batteryTypeLbl.setText(UNKNOWN);
        }
        LOG.exit("updateBatteryType");
    } // updateBatteryType --------------------------------------------------------

    /**
     * Reply of tag 103: shows the state (1 on, 0 off) and enables the button.
     */
    public void getBatteryEqualizationState(int error, Integer state)
    {
        LOG.enter("getBatteryEqualizationState", new Object[]{Integer.valueOf(error), state});
        if (error == 0 && state != null)
        {
            // Only 1 counts as on; 0 and any other value, for example 2, show Off.
            showState(state.intValue() == 1);
            // The only place the button is enabled.
            m_batteryBtn.setEnabled(true);
        }
        else
        {
            LOG.warn("getBatteryEqualizationState - unable to read the state, error " + error);
            m_equalizationStateLbl.setText(UNKNOWN);
            // With the state unknown the button is disabled, since it could not tell 106 from 107.
            disableGuiControl();
        }
        LOG.exit("getBatteryEqualizationState");
    } // getBatteryEqualizationState ----------------------------------------------

    /**
     * Reply of tags 106 and 107. Their follow-up locked the window, so it is unlocked here; on
     * success the state shown, and the button, flip.
     */
    public void updateSetBatteryEqualization(int error)
    {
        LOG.enter("updateSetBatteryEqualization", new Object[]{Integer.valueOf(error)});
        // Unlocked before the error check, so the window is freed whether or not the station
        // accepted the change.
        m_window.unlockWindow();
        if (error == 0)
        {
            // Flips the local state instead of reading it back; on failure nothing changes, so the
            // next press sends the same row again.
            showState(!m_isEqualizationOn);
        }
        else
        {
            LOG.warn("updateSetBatteryEqualization - the station refused the change, error " + error);
        }
        LOG.exit("updateSetBatteryEqualization");
    } // updateSetBatteryEqualization ---------------------------------------------

    private void showState(boolean on)
    {
        // The flag, the label and the button text are always set together, so the button offers
        // the opposite of the state shown.
        m_isEqualizationOn = on;
        m_equalizationStateLbl.setText(on ? "On" : "Off");
        m_batteryBtn.setText(on ? m_turnOffBtnLblStr : m_turnOnBtnLblStr);
    } // showState ----------------------------------------------------------------

} // ***END OF FILE ***
