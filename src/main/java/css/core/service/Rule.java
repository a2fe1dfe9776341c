package css.core.service;

/**
 * A rule with a condition; ConditionRule runs the first of its rules whose condition holds.
 */
public abstract class Rule implements RuleIfc
{
    /**
     * A rule that doesn't override this always holds, so in a ConditionRule no rule after it ever
     * runs.
     */
    public boolean condition()
    {
        return true;
    }
} // ***END OF FILE ***
