package css.core.util;

/**
 * Constants shared by the screens.
 */
public interface CssConstants
{
} // ***END OF FILE ***
