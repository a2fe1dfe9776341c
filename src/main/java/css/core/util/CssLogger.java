/*
 * Wraps a java.util.logging Logger named by the owner class's full name; since Logger.getLogger
 * hands back one logger per name, separate wrappers for one class share it.
 */
package css.core.util;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of the program, on java.util.logging: method entry and exit at FINER, warnings and
 * errors at their own levels.
 */
public class CssLogger
{
    private final Logger m_logger;

    private CssLogger(Class<?> owner)
    {
        m_logger = Logger.getLogger(owner.getName());
    }

    public static CssLogger getCssLogger(Class<?> owner)
    {
        return new CssLogger(owner);
    }

    public void enter(String method, Object... args)
    {
        // The check avoids building the message when FINER is off. deepToString prints nested
        // arrays, so enter("addRule", c, new RuleIfc[]{r}) logs "ENTER addRule [c, [r]]".
        if (m_logger.isLoggable(Level.FINER))
        {
            m_logger.finer("ENTER " + method + " " + Arrays.deepToString(args));
        }
    }

    public void exit(String method, Object... result)
    {
        if (m_logger.isLoggable(Level.FINER))
        {
            m_logger.finer("EXIT " + method + " " + Arrays.deepToString(result));
        }
    }

    public void warn(String message)
    {
        m_logger.warning(message);
    }

    public void error(String message)
    {
        m_logger.severe(message);
    }

    public void error(String message, Throwable cause)
    {
        m_logger.log(Level.SEVERE, message, cause);
    }
} // ***END OF FILE ***
