/*
 * Each component's rule arrays are kept in m_rules, and addRule hooks one action listener per
 * component the first time that component appears. When that listener fires, runRules builds a
 * session that stamps this manager's session name on every data object before handing it to the
 * multiplexer, and runs every rule of every array. setAutoLockScreen fills m_autoLock, which
 * runRules reads to decide whether to lock the window around the run.
 */
package css.core.service;

import css.core.util.CssLogger;
import css.device.common.service.ServiceProtocolMultiplexer;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;

/**
 * Runs the rules added for a component, in the order they were added, when the component fires
 * its action, and sends their commands with this session's name.
 */
public class SessionManager
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SessionManager.class);

    private final UIInternalFrame m_window;
    private final String m_sessionName;
    /**
     * Insertion-ordered; each list entry is the array from one addRule call, so arrays run in the
     * order they were added.
     */
    private final Map<JComponent, List<RuleIfc[]>> m_rules = new LinkedHashMap<JComponent, List<RuleIfc[]>>();
    private final Set<JComponent> m_autoLock = new HashSet<JComponent>();

    public SessionManager(UIInternalFrame window, String sessionName)
    {
        m_window = window;
        m_sessionName = sessionName;
    }

    public void addRule(final JComponent component, RuleIfc[] rules)
    {
        LOG.enter("addRule", component, rules);
        List<RuleIfc[]> list = m_rules.get(component);
        // The listener is attached only when the component has no list yet, so a second addRule
        // for it adds rules without a second listener that would run them twice. A component that
        // is neither a button nor a text field gets a list but no listener, so its rules never
        // run.
        if (list == null)
        {
            list = new ArrayList<RuleIfc[]>();
            m_rules.put(component, list);
            if (component instanceof AbstractButton)
            {
                ((AbstractButton) component).addActionListener(e -> runRules(component, e));
            }
            else if (component instanceof JTextField)
            {
                ((JTextField) component).addActionListener(e -> runRules(component, e));
            }
        }
        list.add(rules);
        LOG.exit("addRule");
    }

    /**
     * With lock true, the window is locked while the component's rules run.
     */
    public void setAutoLockScreen(JComponent component, boolean lock)
    {
        if (lock)
        {
            m_autoLock.add(component);
        }
        else
        {
            m_autoLock.remove(component);
        }
    }

    private void runRules(JComponent component, final ActionEvent event)
    {
        LOG.enter("runRules", component);
        // Read once so the unlock in the finally block matches this lock even if setAutoLockScreen
        // changes the set during the run.
        boolean lock = m_autoLock.contains(component);
        if (lock)
        {
            m_window.lockWindow();
        }
        try
        {
            SessionIfc session = new SessionIfc()
            {
                public void sendCmd(MessageIfc msg)
                {
                    DataObject dObj = msg.getDataObject();
                    dObj.setSessionName(m_sessionName);
                    ServiceProtocolMultiplexer.getServiceProtocolMultiplexer().process(dObj);
                }

                public ActionEvent getActionEvent()
                {
                    return event;
                }
            };
            // Iterates a copy, so a rule that calls addRule for this component does not break the
            // loop; the added rules run on the next event. The boolean from process is ignored, so
            // a failing rule does not stop the rules after it.
            for (RuleIfc[] rules : new ArrayList<RuleIfc[]>(m_rules.get(component)))
            {
                for (RuleIfc rule : rules)
                {
                    rule.process(session);
                }
            }
        }
        finally
        {
            if (lock)
            {
                m_window.unlockWindow();
            }
        }
        LOG.exit("runRules");
    }
} // ***END OF FILE ***
