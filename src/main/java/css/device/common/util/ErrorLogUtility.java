package css.device.common.util;

import java.util.ResourceBundle;

/**
 * Names the station's fault codes from faultcodes.properties.
 */
public class ErrorLogUtility
{
    /**
     * The bundle is loaded once, when the class initializes; if faultcodes.properties can't be
     * found, the class fails to load.
     */
    private static final ResourceBundle FAULT_CODES = ResourceBundle.getBundle("faultcodes");

    /**
     * The name of a fault code, its words joined by underscores; a code with no name gives
     * UNKNOWN_FAULT_ and the code.
     */
    public String getErrorCode(String code)
    {
        // The key is checked first, so an unnamed code yields the fallback name instead of
        // throwing MissingResourceException.
        return FAULT_CODES.containsKey(code) ? FAULT_CODES.getString(code) : "UNKNOWN_FAULT_" + code;
    }
} // ***END OF FILE ***
