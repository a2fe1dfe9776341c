package css.core.service;

/**
 * A rule that runs on a GUI event and talks to the station through the session it is given.
 */
public interface RuleIfc
{
    /**
     * @return whether the rule succeeded
     */
    boolean process(SessionIfc session);
} // ***END OF FILE ***
