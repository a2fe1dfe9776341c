package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.platform.summit.tables.SummitTranslationInfoRules;

import java.awt.Color;
import java.awt.FlowLayout;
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
*    SacReferenceOscillatorFrequencyTab - internal frequency reference
*    alignment tab of the alignment screen
*
* DESCRIPTION
*    Keys the transmitter up and down, sets the reference oscillator value
*    (typed in the field, sent on Enter), starts the automatic alignment, saves
*    the value in effect, and cancels (dekey, stop session, close). Its work is
*    done by the inner rules, which the maker hooks to the controls and the
*    screen runs at opening and closing; each sends one command through the
*    session it is given and reads the reply from the same data object.
*
*    The reference oscillator value is a whole number from REF_OSC_MIN to
*    REF_OSC_MAX (0 to 4095, the screen's own limits); any other entry is
*    refused before sending, with an error popup.
*
****************************************************************************/
public class SacReferenceOscillatorFrequencyTab extends JPanel
{
    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(SacReferenceOscillatorFrequencyTab.class);

    /** Smallest reference oscillator value accepted. */
    public static final int REF_OSC_MIN = 0;
    /** Largest reference oscillator value accepted. */
    public static final int REF_OSC_MAX = 4095;
    /**
     * The message is built from the limits, so it stays in step with them.
     */
    static final String INVALID_VALUE_MESSAGE = "The reference oscillator value must be a whole number from "
        + REF_OSC_MIN + " to " + REF_OSC_MAX + ".";
    private static final String m_keyUpBtnLblStr = "Key Up";
    private static final String m_deKeyBtnLblStr = "Dekey";
    private static final String UNKNOWN = "Unknown";
    private static final String NOT_OPERATIONAL = "Not operational: the alignment needs a CONVBR station in service"
        + " mode with an operational frequency reference.";

    /** The user types the new reference oscillator value here; Enter sends it. */
    public JTextField m_glRefrenceOscillatorValueChanged = new JTextField(8);

    private SummitAlignmentScreen m_screen;
    private UIInternalFrame m_window;
    private JButton m_butKeyUp_DeKey = new JButton(m_keyUpBtnLblStr);
    private JButton m_autoAlignmentBtn = new JButton("Auto Alignment");
    private JButton m_butSave = new JButton("Save");
    private JButton m_butCancel = new JButton("Cancel");
    JLabel m_statusLbl = new JLabel(UNKNOWN);
    JLabel m_refOscValueLbl = new JLabel(UNKNOWN);
    private JLabel m_transmitFrequencyLbl = new JLabel(UNKNOWN);
    private JLabel m_hardwareTypeLbl = new JLabel(UNKNOWN);
    JLabel m_messageLbl = new JLabel(" ");

    /** Key state from the last reply or real-time update. */
    private boolean m_isKeyed = false;
    /** Reference oscillator value in effect; -1 until read. */
    private int m_refOscValue = -1;
    /** Set once the opening status rule finds the reference operational. */
    private boolean m_isInitialized = false;

    /**
     * Only the screen is stored here. The controls are laid out in buildScreen, and m_window stays
     * null until then.
     */
    public SacReferenceOscillatorFrequencyTab(SummitAlignmentScreen screen)
    {
        LOG.enter("SacReferenceOscillatorFrequencyTab", new Object[]{screen});
        m_screen = screen;
        LOG.exit("SacReferenceOscillatorFrequencyTab");
    } // constructor -------------------------------------------------------------------

    public void buildScreen(UIInternalFrame window, StatusBarListener mainScreenRef)
    {
        LOG.enter("buildScreen", new Object[]{window, mainScreenRef});
        m_window = window;
        this.setLayout(new GridBagLayout());
        String[] names = {"Status:", "Transmit Frequency:", "Hardware Type:", "Reference Oscillator Value:", "New Value:"};
        // This array has the same length as names. The null in row 4 leaves column 1 of that row
        // for the value field, which is added below.
        JLabel[] values = {m_statusLbl, m_transmitFrequencyLbl, m_hardwareTypeLbl, m_refOscValueLbl, null};
        for (int row = 0; row < names.length; row++)
        {
            GridBagAdder.add(this, new JLabel(names[row]), 0,row,0.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,5,10,5,10,0);
            if (values[row] != null)
            {
                GridBagAdder.add(this, values[row], 1,row,1.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,5,10,5,10,0);
            }
        }
        GridBagAdder.add(this, m_glRefrenceOscillatorValueChanged, 1,4,1.0,0.0,1,1,GridBagConstraints.WEST, GridBagConstraints.NONE,5,10,5,10,0);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(m_butKeyUp_DeKey);
        buttons.add(m_autoAlignmentBtn);
        buttons.add(m_butSave);
        buttons.add(m_butCancel);
        GridBagAdder.add(this, buttons, 0,5,0.0,0.0,1,2,GridBagConstraints.WEST, GridBagConstraints.NONE,10,5,5,5,0);
        m_messageLbl.setForeground(Color.RED);
        GridBagAdder.add(this, m_messageLbl, 0,6,0.0,1.0,1,2,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,5,10,5,10,0);
        mainScreenRef.registerComponent(m_butKeyUp_DeKey, "Click this button to key up or dekey the transmitter");
        mainScreenRef.registerComponent(m_glRefrenceOscillatorValueChanged, "Type the reference oscillator value ("
            + REF_OSC_MIN + " to " + REF_OSC_MAX + ") and press Enter to send it");
        mainScreenRef.registerComponent(m_autoAlignmentBtn, "Click this button to start the automatic alignment");
        mainScreenRef.registerComponent(m_butSave, "Click this button to save the reference oscillator value in the station");
        mainScreenRef.registerComponent(m_butCancel, "Click this button to dekey and close the alignment screen");
        // Everything starts disabled, and only a status reading of operational enables it.
        setControlsEnabled(false);
        LOG.exit("buildScreen");
    } // buildScreen ---------------------------------------------------------------

    public JButton getButKeyUp_DeKey()
    {
        return m_butKeyUp_DeKey;
    }

    public JButton getAutoAligmentButton()
    {
        return m_autoAlignmentBtn;
    }

    public JButton getButSave()
    {
        return m_butSave;
    }

    public JButton getButCancel()
    {
        return m_butCancel;
    }

    /**
     * Cancel and the value field go with the other buttons. While the reference is not
     * operational, none of them can be used, not even Cancel.
     */
    private void setControlsEnabled(boolean enabled)
    {
        m_butKeyUp_DeKey.setEnabled(enabled);
        m_autoAlignmentBtn.setEnabled(enabled);
        m_butSave.setEnabled(enabled);
        m_butCancel.setEnabled(enabled);
        m_glRefrenceOscillatorValueChanged.setEnabled(enabled);
    } // setControlsEnabled -------------------------------------------------------

    /**
     * Enables the controls when the reference is operational; otherwise disables them and says
     * the tab is not operational.
     */
    public void updateScreenSacOperational(boolean operational)
    {
        LOG.enter("updateScreenSacOperational", new Object[]{Boolean.valueOf(operational)});
        setControlsEnabled(operational);
        m_statusLbl.setText(operational ? "Operational" : "Not operational");
        m_messageLbl.setText(operational ? " " : NOT_OPERATIONAL);
        LOG.exit("updateScreenSacOperational");
    } // updateScreenSacOperational -----------------------------------------------

    /**
     * Applies the names the tab shows (key state, reference value, status, auto alignment,
     * transmit frequency) and ignores the others.
     */
    public void realTimeUpdate(RealTimeDataObject rtObj)
    {
        LOG.enter("realTimeUpdate", new Object[]{rtObj});
        for (int i = 0; i < rtObj.getSize(); i++)
        {
            String name = rtObj.getName(i);
            int value;
            try
            {
                // The value must arrive as a byte array. A name with no value is logged and
                // skipped, and the remaining names are still applied.
                value = Convert.toInteger((byte[]) rtObj.getValue(name));
            }
            catch (NotFoundException e)
            {
                LOG.warn("realTimeUpdate - " + e.getMessage());
                continue;
            }
            if (name.equals("KeyState"))
            {
                // Only 1 means keyed; any other value shows the tab as dekeyed.
                showKeyState(value == 1);
            }
            else if (name.equals("SacFreqRefOscValue"))
            {
                showRefOscValue(value);
            }
            else if (name.equals("SacFreqRefOscStatus"))
            {
                // A reference that becomes operational is taken up only once the opening rules found it so.
                updateScreenSacOperational((value == 1) && m_isInitialized);
            }
            else if (name.equals("SacFreqRefOscAutoAlign"))
            {
                // Only 1 means running; any other value is shown as not running.
                m_messageLbl.setText((value == 1) ? "Auto alignment running." : "Auto alignment not running.");
            }
            else if (name.equals("TransmitFrequency"))
            {
                showTransmitFrequency(value);
            }
        }
        LOG.exit("realTimeUpdate");
    } // realTimeUpdate -----------------------------------------------------------

    private void showKeyState(boolean keyed)
    {
        m_isKeyed = keyed;
        m_butKeyUp_DeKey.setText(keyed ? m_deKeyBtnLblStr : m_keyUpBtnLblStr);
    } // showKeyState -------------------------------------------------------------

    private void showRefOscValue(int value)
    {
        m_refOscValue = value;
        m_refOscValueLbl.setText(String.valueOf(value));
    } // showRefOscValue ----------------------------------------------------------

    private void showTransmitFrequency(int hz)
    {
        m_transmitFrequencyLbl.setText(SummitAstroSimulcastAlignment.toMegahertz(hz));
    } // showTransmitFrequency ----------------------------------------------------

    /**
     * Builds the command, with one parameter when a name is given (a value to read is given as
     * null), sends it through the session and returns it holding the reply.
     */
    private DataObject send(SessionIfc session, int opcode, String name, Object value)
    {
        LOG.enter("send", new Object[]{Integer.valueOf(opcode), name, value});
        DataObject dObj = new DataObject(opcode);
        if (name != null)
        {
            dObj.setParameter(name, "Integer", value);
        }
        session.sendCmd(dObj);
        LOG.exit("send", dObj.getError());
        return dObj;
    } // send ---------------------------------------------------------------------

    /**
     * Whether the reply succeeded; a failure is shown in the message label.
     */
    private boolean isReplyOk(DataObject dObj, String what)
    {
        // Only 0 counts as success. The failure text stays in the message label until another
        // message replaces it.
        if (dObj.getError() != 0)
        {
            LOG.warn("Unable to " + what + ", error " + dObj.getError());
            m_messageLbl.setText("Unable to " + what + " (error " + dObj.getError() + ").");
            return false;
        }
        return true;
    } // isReplyOk ----------------------------------------------------------------

    /**
     * The value of the reply, or -1 when it holds none.
     */
    private static int valueOf(DataObject dObj, String name)
    {
        Object value = dObj.getValue(name);
        // A missing or non-Integer value gives -1. A label fed from it then shows "-1" (hardware
        // type, or the reference value), or the frequency is formatted from -1.
        return (value instanceof Integer) ? ((Integer) value).intValue() : -1;
    } // valueOf ------------------------------------------------------------------

    /** Keys the transmitter up; ConditionRule chooses it while dekeyed. */
    public class KeyUp_Rule extends Rule
    {
        public boolean condition()
        {
            // m_isKeyed starts false, so before any reading the button sends key up.
            return !m_isKeyed;
        }

        public boolean process(SessionIfc session)
        {
            LOG.enter("KeyUp_Rule.process", session);
            boolean ok = isReplyOk(send(session, SummitTranslationInfoRules.SAC_KEY_UP, null, null), "key up");
            if (ok)
            {
                // The shown key state changes only on success; a failed command leaves the label
                // as it was.
                showKeyState(true);
            }
            LOG.exit("KeyUp_Rule.process", ok);
            return ok;
        }
    } // KeyUp_Rule

    /** Dekeys the transmitter; ConditionRule chooses it while keyed, Cancel and closing always run it. */
    public class DeKey_Rule extends Rule
    {
        public boolean condition()
        {
            return m_isKeyed;
        }

        public boolean process(SessionIfc session)
        {
            LOG.enter("DeKey_Rule.process", session);
            boolean ok = isReplyOk(send(session, SummitTranslationInfoRules.SAC_DEKEY, null, null), "dekey");
            if (ok)
            {
                showKeyState(false);
            }
            LOG.exit("DeKey_Rule.process", ok);
            return ok;
        }
    } // DeKey_Rule

    /** Sends the value typed in the field; an invalid one is refused before sending. */
    public class Set_SACFreqOscVal_Rule extends Rule
    {
        public boolean process(SessionIfc session)
        {
            LOG.enter("Set_SACFreqOscVal_Rule.process", session);
            int value;
            try
            {
                // Surrounding spaces are ignored. Empty text, decimals, or numbers beyond the int
                // range throw here. For example, " 4095 " is sent, while "4096" and "12.5" are
                // refused.
                value = Integer.parseInt(m_glRefrenceOscillatorValueChanged.getText().trim());
            }
            catch (NumberFormatException e)
            {
                // Mapping a parse failure just below the range lets the single range check below
                // refuse both bad text and out-of-range numbers.
                value = REF_OSC_MIN - 1;
            }
            if (value < REF_OSC_MIN || value > REF_OSC_MAX)
            {
                LOG.warn("Set_SACFreqOscVal_Rule - refused \"" + m_glRefrenceOscillatorValueChanged.getText() + "\"");
                JOptionPane.showMessageDialog(m_window, INVALID_VALUE_MESSAGE, "Error", JOptionPane.ERROR_MESSAGE);
                LOG.exit("Set_SACFreqOscVal_Rule.process", false);
                return false;
            }
            boolean ok = isReplyOk(send(session, SummitTranslationInfoRules.SAC_SET_REF_OSC_VALUE, "SacFreqRefOscValue",
                Integer.valueOf(value)), "set the reference oscillator value");
            if (ok)
            {
                // This also updates m_refOscValue, so a following Save stores the value just set.
                showRefOscValue(value);
                m_messageLbl.setText("Reference oscillator value set to " + value + ".");
            }
            LOG.exit("Set_SACFreqOscVal_Rule.process", ok);
            return ok;
        }
    } // Set_SACFreqOscVal_Rule

    /** Starts the station's automatic alignment. */
    public class AutoAligment_Rule extends Rule
    {
        public boolean process(SessionIfc session)
        {
            LOG.enter("AutoAligment_Rule.process", session);
            boolean ok = isReplyOk(send(session, SummitTranslationInfoRules.SAC_START_AUTO_ALIGN, null, null),
                "start the auto alignment");
            if (ok)
            {
                m_messageLbl.setText("Auto alignment started.");
            }
            LOG.exit("AutoAligment_Rule.process", ok);
            return ok;
        }
    } // AutoAligment_Rule

    /** Saves the reference oscillator value in effect. */
    public class Save_SACFreqOscVal_Rule extends Rule
    {
        public boolean process(SessionIfc session)
        {
            LOG.enter("Save_SACFreqOscVal_Rule.process", session);
            // This catches the -1 held before any read, and a read whose reply carried no value.
            if (m_refOscValue < REF_OSC_MIN)
            {
                m_messageLbl.setText("The reference oscillator value is not known, so it can't be saved.");
                LOG.exit("Save_SACFreqOscVal_Rule.process", false);
                return false;
            }
            // What is saved is the value in effect (last read, set or reported), not the field's
            // text. An edit that was never sent with Enter is not saved.
            boolean ok = isReplyOk(send(session, SummitTranslationInfoRules.SAC_SAVE_REF_OSC_VALUE, "SacFreqRefOscSavedValue",
                Integer.valueOf(m_refOscValue)), "save the reference oscillator value");
            if (ok)
            {
                m_messageLbl.setText("Reference oscillator value " + m_refOscValue + " saved.");
            }
            LOG.exit("Save_SACFreqOscVal_Rule.process", ok);
            return ok;
        }
    } // Save_SACFreqOscVal_Rule

    /** Stops the alignment session. */
    public class Stop_AlignmentSession_Rule extends Rule
    {
        public boolean process(SessionIfc session)
        {
            LOG.enter("Stop_AlignmentSession_Rule.process", session);
            // A failed stop still returns false.
            boolean ok = isReplyOk(send(session, ServiceProtocolMultiplexer.STOP_SESSION, null, null), "stop the session");
            LOG.exit("Stop_AlignmentSession_Rule.process", ok);
            return ok;
        }
    } // Stop_AlignmentSession_Rule

    /** Closes the alignment screen. */
    public class Close_Screen extends Rule
    {
        public boolean process(SessionIfc session)
        {
            LOG.enter("Close_Screen.process", session);
            // This always reports success; whatever close does is not checked.
            m_screen.close();
            LOG.exit("Close_Screen.process", true);
            return true;
        }
    } // Close_Screen

    /** Reads the reference status; succeeds only when it is read and operational. */
    public class Init_Rule_SacFreqRefOscStatus extends Rule
    {
        public boolean process(SessionIfc session)
        {
            LOG.enter("Init_Rule_SacFreqRefOscStatus.process", session);
            DataObject dObj = send(session, SummitTranslationInfoRules.SAC_GET_REF_OSC_STATUS, "SacFreqRefOscStatus", null);
            // If the reply failed, its value is never consulted. Leaving m_isInitialized false
            // also keeps later real-time status reports from enabling the controls.
            m_isInitialized = isReplyOk(dObj, "read the reference status") && (valueOf(dObj, "SacFreqRefOscStatus") == 1);
            updateScreenSacOperational(m_isInitialized);
            LOG.exit("Init_Rule_SacFreqRefOscStatus.process", m_isInitialized);
            return m_isInitialized;
        }
    } // Init_Rule_SacFreqRefOscStatus

    /** Reads the transmit frequency. */
    public class Init_Rule_Transmit_Frequency extends Rule
    {
        public boolean process(SessionIfc session)
        {
            LOG.enter("Init_Rule_Transmit_Frequency.process", session);
            DataObject dObj = send(session, SummitTranslationInfoRules.GET_STATION_VALUES, "TxFreq", null);
            boolean ok = isReplyOk(dObj, "read the transmit frequency");
            if (ok)
            {
                showTransmitFrequency(valueOf(dObj, "TxFreq"));
            }
            LOG.exit("Init_Rule_Transmit_Frequency.process", ok);
            return ok;
        }
    } // Init_Rule_Transmit_Frequency

    /** Reads the reference oscillator value, and puts it in the field to edit. */
    public class Init_Rule_SacFreqRefOscValue extends Rule
    {
        public boolean process(SessionIfc session)
        {
            LOG.enter("Init_Rule_SacFreqRefOscValue.process", session);
            DataObject dObj = send(session, SummitTranslationInfoRules.SAC_GET_REF_OSC_VALUE, "SacFreqRefOscValue", null);
            boolean ok = isReplyOk(dObj, "read the reference oscillator value");
            if (ok)
            {
                showRefOscValue(valueOf(dObj, "SacFreqRefOscValue"));
                // The field is prefilled with the value read. If the reply had no value, the field
                // shows -1, which Set refuses.
                m_glRefrenceOscillatorValueChanged.setText(String.valueOf(m_refOscValue));
            }
            LOG.exit("Init_Rule_SacFreqRefOscValue.process", ok);
            return ok;
        }
    } // Init_Rule_SacFreqRefOscValue

    /** Reads the hardware type. */
    public class Init_Rule_Hardware_Type extends Rule
    {
        public boolean process(SessionIfc session)
        {
            LOG.enter("Init_Rule_Hardware_Type.process", session);
            DataObject dObj = send(session, SummitTranslationInfoRules.SAC_GET_HARDWARE_TYPE, "HardwareType", null);
            boolean ok = isReplyOk(dObj, "read the hardware type");
            if (ok)
            {
                m_hardwareTypeLbl.setText(String.valueOf(valueOf(dObj, "HardwareType")));
            }
            LOG.exit("Init_Rule_Hardware_Type.process", ok);
            return ok;
        }
    } // Init_Rule_Hardware_Type

    /** Reads the key state, which sets the key button's label. */
    public class Get_KeyUp_DeKey_Status_Rule extends Rule
    {
        public boolean process(SessionIfc session)
        {
            LOG.enter("Get_KeyUp_DeKey_Status_Rule.process", session);
            DataObject dObj = send(session, SummitTranslationInfoRules.SAC_GET_KEY_STATE, "KeyState", null);
            boolean ok = isReplyOk(dObj, "read the key state");
            if (ok)
            {
                // Only 1 means keyed, as in the real-time update.
                showKeyState(valueOf(dObj, "KeyState") == 1);
            }
            LOG.exit("Get_KeyUp_DeKey_Status_Rule.process", ok);
            return ok;
        }
    } // Get_KeyUp_DeKey_Status_Rule

} // ***END OF FILE ***
