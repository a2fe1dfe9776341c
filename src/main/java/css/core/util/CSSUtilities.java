package css.core.util;

/**
 * Answers questions about the application from the css.core.deviceandhwtype setting.
 */
public class CSSUtilities
{
    private CSSUtilities()
    {
    }

    /**
     * True when the device and hardware type names a receive-only station ("RX ONLY").
     */
    public static boolean isApplicationRxOnly()
    {
        // An unset property gives "UNKNOWN". The test is case-insensitive, so "rx only" matches
        // too.
        return System.getProperty("css.core.deviceandhwtype", "UNKNOWN").toUpperCase().indexOf("RX ONLY") >= 0;
    }
} // ***END OF FILE ***
