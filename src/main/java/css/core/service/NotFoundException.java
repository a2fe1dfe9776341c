package css.core.service;

/**
 * Thrown when a data object holds no value of the asked name.
 */
public class NotFoundException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * The message names the value that was asked for.
     */
    public NotFoundException(String name)
    {
        super("No value named " + name);
    }
} // ***END OF FILE ***
