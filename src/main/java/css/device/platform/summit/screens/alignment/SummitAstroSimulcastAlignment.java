package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;

/*****************************************************************************
*
* NAME
*    SummitAstroSimulcastAlignment - ASTRO simulcast tab of the alignment
*    screen
*
* DESCRIPTION
*    Shows the transmit frequency, lets the user set the launch time offset
*    (Enter in the field sends tag 204) and store it (tag 205), and starts and
*    stops the simulcast test pattern (tags 206 and 207). The maker's tables
*    call the tests, follow-ups and updaters below.
*
*    The launch time offset is a whole number of microseconds from LTO_MIN to
*    LTO_MAX (0 to 9999; the screen's own limits). isLtoValid refuses any other
*    entry before anything is sent and tells the user in an error popup.
*
****************************************************************************/
public class SummitAstroSimulcastAlignment extends JPanel
{
    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(SummitAstroSimulcastAlignment.class);

    /** Smallest launch time offset accepted, in microseconds. */
    public static final int LTO_MIN = 0;
    /** Largest launch time offset accepted, in microseconds. */
    public static final int LTO_MAX = 9999;
    /**
     * Built from LTO_MIN and LTO_MAX, so the popup and the label text follow any change to the
     * limits; the tooltip in buildScreen is built the same way.
     */
    static final String INVALID_LTO_MESSAGE = "The launch time offset must be a whole number of microseconds from "
        + LTO_MIN + " to " + LTO_MAX + ".";
    private static final String m_startTestPatternLblStr = "Start Test Pattern";
    private static final String m_stopTestPatternLblStr = "Stop Test Pattern";
    private static final String UNKNOWN = "Unknown";

    public JLabel m_transmitFrequencyLbl = new JLabel(UNKNOWN);
    public JLabel m_storedLaunchTimeOffsetLbl = new JLabel(UNKNOWN);
    /**
     * The 8 sets only the field's width in columns; it does not limit what can be typed, so the
     * range is checked by isLtoValid.
     */
    public JTextField m_launchTimeOffsetTFld = new JTextField(8);
    public JButton m_storeLaunchTimeOffsetBtn = new JButton("Store Launch Time Offset");
    public JButton m_testPatternBtn = new JButton(m_startTestPatternLblStr);

    private UIInternalFrame m_window;
    /** Last reply's outcome, shown to the user. */
    JLabel m_messageLbl = new JLabel(" ");

    /** The offset that getLto last handed out, shown as stored once the store succeeds. */
    private int m_sentLto;
    /**
     * True only after a successful reply of tag 206 and until a successful reply of 207 or
     * initialize; it picks which of 206 and 207 the button sends.
     */
    private boolean m_isTestPatternRunning = false;

    /**
     * @param screen the alignment screen the tab belongs to; the tab needs only its window, which
     *               buildScreen gives
     */
    public SummitAstroSimulcastAlignment(SummitAlignmentScreen screen)
    {
        LOG.enter("SummitAstroSimulcastAlignment", new Object[]{screen});
        LOG.exit("SummitAstroSimulcastAlignment");
    } // constructor -------------------------------------------------------------------

    public void buildScreen(UIInternalFrame window, StatusBarListener mainScreenRef)
    {
        LOG.enter("buildScreen", new Object[]{window, mainScreenRef});
        m_window = window;
        this.setLayout(new GridBagLayout());
        GridBagAdder.add(this, new JLabel("Transmit Frequency:"), 0,0,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,10,10,5,10,0);
        GridBagAdder.add(this, m_transmitFrequencyLbl, 1,0,1.0,0.0,1,2,GridBagConstraints.WEST, GridBagConstraints.NONE,10,10,5,10,0);
        GridBagAdder.add(this, new JLabel("Launch Time Offset (us):"), 0,1,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,5,10,5,10,0);
        GridBagAdder.add(this, m_launchTimeOffsetTFld, 1,1,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,5,10,5,10,0);
        GridBagAdder.add(this, new JLabel("Stored Launch Time Offset (us):"), 0,2,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,5,10,5,10,0);
        GridBagAdder.add(this, m_storedLaunchTimeOffsetLbl, 1,2,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,5,10,5,10,0);
        GridBagAdder.add(this, m_storeLaunchTimeOffsetBtn, 2,2,1.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,5,10,5,10,0);
        GridBagAdder.add(this, m_testPatternBtn, 0,3,0.0,0.0,1,3,GridBagConstraints.WEST, GridBagConstraints.NONE,15,10,5,10,0);
        m_messageLbl.setForeground(Color.RED);
        GridBagAdder.add(this, m_messageLbl, 0,4,0.0,1.0,1,3,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,10,10,10,10,0);
        mainScreenRef.registerComponent(m_launchTimeOffsetTFld, "Type the launch time offset (" + LTO_MIN + " to " + LTO_MAX
            + " microseconds) and press Enter to send it");
        mainScreenRef.registerComponent(m_storeLaunchTimeOffsetBtn, "Click this button to store the launch time offset in the station");
        mainScreenRef.registerComponent(m_testPatternBtn, "Click this button to start or stop the simulcast test pattern");
        // The controls start disabled; initialize disables them again on every opening.
        setControlsEnabled(false);
        LOG.exit("buildScreen");
    } // buildScreen ---------------------------------------------------------------

    /**
     * Forgets the values of an earlier opening; the test pattern is taken to be stopped. The mode
     * reply enables the controls in service mode.
     */
    public void initialize()
    {
        LOG.enter("initialize");
        m_transmitFrequencyLbl.setText(UNKNOWN);
        m_storedLaunchTimeOffsetLbl.setText(UNKNOWN);
        m_launchTimeOffsetTFld.setText("");
        m_messageLbl.setText(" ");
        // Taken as stopped without asking the station, so the button offers Start and the next
        // press sends 206.
        m_isTestPatternRunning = false;
        m_testPatternBtn.setText(m_startTestPatternLblStr);
        setControlsEnabled(false);
        LOG.exit("initialize");
    } // initialize ---------------------------------------------------------------

    private void setControlsEnabled(boolean enabled)
    {
        m_transmitFrequencyLbl.setEnabled(enabled);
        m_storedLaunchTimeOffsetLbl.setEnabled(enabled);
        m_launchTimeOffsetTFld.setEnabled(enabled);
        m_storeLaunchTimeOffsetBtn.setEnabled(enabled);
        m_testPatternBtn.setEnabled(enabled);
    } // setControlsEnabled -------------------------------------------------------

    /**
     * Test of rows 204 and 205: true for a whole number from LTO_MIN to LTO_MAX; otherwise tells
     * the user, and nothing is sent.
     */
    public boolean isLtoValid()
    {
        LOG.enter("isLtoValid");
        boolean valid;
        try
        {
            // trim lets surrounding spaces through. Empty text, decimals and numbers beyond the
            // int range throw NumberFormatException and count as invalid; a leading plus sign
            // parses, so "+50" is taken as 50.
            int lto = Integer.parseInt(m_launchTimeOffsetTFld.getText().trim());
            valid = (lto >= LTO_MIN) && (lto <= LTO_MAX);
        }
        catch (NumberFormatException e)
        {
            valid = false;
        }
        if (!valid)
        {
            LOG.warn("isLtoValid - refused launch time offset \"" + m_launchTimeOffsetTFld.getText() + "\"");
            // The label keeps the reason on the tab after the popup is dismissed.
            m_messageLbl.setText(INVALID_LTO_MESSAGE);
            // The popup is modal: this call returns only after the user closes it.
            JOptionPane.showMessageDialog(m_window, INVALID_LTO_MESSAGE, "Error", JOptionPane.ERROR_MESSAGE);
        }
        LOG.exit("isLtoValid", valid);
        return valid;
    } // isLtoValid ---------------------------------------------------------------

    /**
     * Follow-up of rows 204 and 205: the offset typed, which isLtoValid has checked.
     */
    public int getLto()
    {
        LOG.enter("getLto");
        // Precondition: isLtoValid has passed on the same text; otherwise parseInt throws
        // NumberFormatException. The value is kept so the replies of 204 and 205 can name the
        // offset sent.
        m_sentLto = Integer.parseInt(m_launchTimeOffsetTFld.getText().trim());
        LOG.exit("getLto", m_sentLto);
        return m_sentLto;
    } // getLto -------------------------------------------------------------------

    /**
     * Test of rows 206 and 207: true while the pattern is stopped, when the button offers to start
     * it.
     */
    public boolean isInitiateTestPattern()
    {
        LOG.enter("isInitiateTestPattern");
        LOG.exit("isInitiateTestPattern", !m_isTestPatternRunning);
        return !m_isTestPatternRunning;
    } // isInitiateTestPattern ----------------------------------------------------

    /**
     * Reply of tag 201; genError passes a failed one with the frequency -1.
     */
    public void updateTxFreq(int error, Integer[] txFreq)
    {
        LOG.enter("updateTxFreq", new Object[]{Integer.valueOf(error), txFreq});
        // Only the first element is used; an error, a null or empty array, or a null first element
        // all show Unavailable.
        if (error == 0 && txFreq != null && txFreq.length > 0 && txFreq[0] != null)
        {
            int hz = txFreq[0].intValue();
            m_transmitFrequencyLbl.setText(toMegahertz(hz));
        }
        else
        {
            LOG.warn("updateTxFreq - unable to read the transmit frequency, error " + error);
            m_transmitFrequencyLbl.setText("Unavailable");
        }
        LOG.exit("updateTxFreq");
    } // updateTxFreq -------------------------------------------------------------

    /**
     * The frequency in Hz as the screens show it, for example "851.012500 MHz".
     */
    static String toMegahertz(int hz)
    {
        // Whole megahertz, then the remainder padded to six digits: 851012500 gives 851 and 12500,
        // shown as "851.012500 MHz"; without the padding it would read 851.12500.
        return (hz / 1000000) + "." + String.format("%06d", hz % 1000000) + " MHz";
    } // toMegahertz --------------------------------------------------------------

    /**
     * Reply of tag 203 (read at opening); genError also brings failed replies of 203 and 204 here,
     * with the offset -1.
     */
    public void updateLto(int error, Integer lto)
    {
        LOG.enter("updateLto", new Object[]{Integer.valueOf(error), lto});
        if (error == 0 && lto != null)
        {
            // On success the station's value is put in the entry field, where the user can edit
            // and resend it; on failure the field keeps whatever it held.
            m_launchTimeOffsetTFld.setText(lto.toString());
            m_messageLbl.setText(" ");
        }
        else
        {
            LOG.warn("updateLto - launch time offset request failed, error " + error);
            m_messageLbl.setText("The launch time offset request failed (error " + error + ").");
        }
        LOG.exit("updateLto");
    } // updateLto ----------------------------------------------------------------

    /**
     * Reply of tag 204, the offset sent.
     */
    public void updateLto(int error)
    {
        LOG.enter("updateLto", new Object[]{Integer.valueOf(error)});
        if (error == 0)
        {
            // m_sentLto is the value getLto last returned, not one read back from the station.
            m_messageLbl.setText("Launch time offset set to " + m_sentLto + " us.");
        }
        else
        {
            LOG.warn("updateLto - the station refused the launch time offset, error " + error);
            m_messageLbl.setText("The station refused the launch time offset (error " + error + ").");
        }
        LOG.exit("updateLto");
    } // updateLto ----------------------------------------------------------------

    /**
     * Reply of tag 205; on success the stored label shows the offset sent.
     */
    public void updateStoredLto(int error)
    {
        LOG.enter("updateStoredLto", new Object[]{Integer.valueOf(error)});
        if (error == 0)
        {
            // The stored label is filled from m_sentLto rather than read back, so it shows the
            // offset of the latest getLto call.
            m_storedLaunchTimeOffsetLbl.setText(String.valueOf(m_sentLto));
            m_messageLbl.setText("Launch time offset " + m_sentLto + " us stored.");
        }
        else
        {
            LOG.warn("updateStoredLto - the station refused to store the offset, error " + error);
            m_messageLbl.setText("The station refused to store the launch time offset (error " + error + ").");
        }
        LOG.exit("updateStoredLto");
    } // updateStoredLto ----------------------------------------------------------

    /**
     * Reply of tag 206. The follow-up locked the window, so it is unlocked here.
     */
    public void updateInitiateTestPattern(int error)
    {
        LOG.enter("updateInitiateTestPattern", new Object[]{Integer.valueOf(error)});
        // Unlocked before the error check, so the window is freed whether or not the station
        // accepted the change.
        m_window.unlockWindow();
        showTestPatternReply(error, true);
        LOG.exit("updateInitiateTestPattern");
    } // updateInitiateTestPattern ------------------------------------------------

    /**
     * Reply of tag 207. The follow-up locked the window, so it is unlocked here.
     */
    public void updateStopTestPattern(int error)
    {
        LOG.enter("updateStopTestPattern", new Object[]{Integer.valueOf(error)});
        // Same as for 206: unlocked on success and on failure alike.
        m_window.unlockWindow();
        showTestPatternReply(error, false);
        LOG.exit("updateStopTestPattern");
    } // updateStopTestPattern ----------------------------------------------------

    private void showTestPatternReply(int error, boolean started)
    {
        if (error == 0)
        {
            // On success the flag and the button text flip together, so the next press sends the
            // other tag.
            m_isTestPatternRunning = started;
            m_testPatternBtn.setText(started ? m_stopTestPatternLblStr : m_startTestPatternLblStr);
            m_messageLbl.setText(started ? "Test pattern running." : " ");
        }
        else
        {
            // On failure the flag and the button text stay as they were, so the next press repeats
            // the same request.
            LOG.warn("showTestPatternReply - the station refused the test pattern change, error " + error);
            m_messageLbl.setText("Unable to " + (started ? "start" : "stop") + " the test pattern (error " + error + ").");
        }
    } // showTestPatternReply -----------------------------------------------------

} // ***END OF FILE ***
