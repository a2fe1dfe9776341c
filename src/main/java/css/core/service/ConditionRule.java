package css.core.service;

/**
 * Runs the first of its rules whose condition holds; fails when none does.
 */
public class ConditionRule implements RuleIfc
{
    private final Rule[] m_rules;

    /**
     * The array is kept, not copied; its order is the order of the tests.
     */
    public ConditionRule(Rule[] rules)
    {
        m_rules = rules;
    }

    public boolean process(SessionIfc session)
    {
        for (Rule rule : m_rules)
        {
            if (rule.condition())
            {
                // Returns this rule's result; later rules are neither tested nor run.
                return rule.process(session);
            }
        }
        // An empty rule array always fails.
        return false;
    }
} // ***END OF FILE ***
