package css.core.util.popup;

import javax.swing.JOptionPane;

/**
 * Modal yes/no question with the text of a message code; getStatus tells whether the last answer
 * was yes.
 */
public class ConfirmationPopup
{
    /**
     * False until the first answer, then the last answer's result.
     */
    private boolean m_status = false;

    public void display(int code)
    {
        // Closing the dialog without an answer counts as no.
        m_status = JOptionPane.showConfirmDialog(null, ErrorPopup.message(code), "Confirm",
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public boolean getStatus()
    {
        return m_status;
    }
} // ***END OF FILE ***
