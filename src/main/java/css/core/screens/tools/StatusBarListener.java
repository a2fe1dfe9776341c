package css.core.screens.tools;

import javax.swing.JComponent;

/**
 * The main window's status bar: shows a registered component's help text while the mouse is over
 * it.
 */
public interface StatusBarListener
{
    /**
     * The text shows while the mouse is over the component.
     */
    void registerComponent(JComponent component, String helpText);
} // ***END OF FILE ***
