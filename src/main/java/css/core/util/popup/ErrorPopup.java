package css.core.util.popup;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Modal error message, with the text of a message code from messages.properties.
 */
public class ErrorPopup
{
    /**
     * Loaded when the class is first used; a missing bundle makes that use fail.
     */
    private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("messages");

    public void display(int code)
    {
        JOptionPane.showMessageDialog(null, message(code), "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The text of a code or key; an unknown one shows as itself.
     */
    public static String message(Object key)
    {
        try
        {
            // A number is looked up by its decimal text, e.g. code 42 by key "42"; null looks up
            // "null".
            return MESSAGES.getString(String.valueOf(key));
        }
        catch (MissingResourceException e)
        {
            // An unknown key shows as its own text rather than failing.
            return String.valueOf(key);
        }
    }
} // ***END OF FILE ***
