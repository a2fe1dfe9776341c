// Stand-in for the outside pnm library: only the member this program calls, written from its
// callers.
package pnm.ui;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class PnmDialog
{
    private PnmDialog()
    {
    }

    /**
     * Shows a modal error dialog with the text of the key from the program's messages.properties,
     * or the key itself when it has no text.
     */
    public static void error(Component parent, String key)
    {
        ResourceBundle messages = ResourceBundle.getBundle("messages");
        String text = messages.containsKey(key) ? messages.getString(key) : key;
        JOptionPane.showMessageDialog(parent, text, "Error", JOptionPane.ERROR_MESSAGE);
    }
}
