package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.DataObject;
import css.core.service.RuleIfc;
import css.core.service.SessionManager;
import css.core.util.CssLogger;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;

/**
 * Opens a screen and runs its three tables.
 * <ul>
 * <li>m_cmdHandlerRulesTable: tag, parameter names, parameter types, station opcode.</li>
 * <li>m_guiListenerRulesTable: component path, "INI" or "X"; tag; Boolean; test method; follow-up
 * method; other condition. A row with a Boolean runs only when its test returns it; the follow-up
 * runs when the row runs, and a value it returns gives the command's parameters.</li>
 * <li>m_guiUpdaterRulesTable: tag, updater method, error list. The updater gets the error, then
 * the reply's values (the parameters typed Integer or Integer[]); an error in the list goes to the
 * error handler of tag 0 with the updater's name instead.</li>
 * </ul>
 * Paths are fields of the screen, dotted through their public fields; the last part of a method
 * path is the method's name.
 */
public abstract class GenericScreenMaker
{
    private static final CssLogger LOG = CssLogger.getCssLogger(GenericScreenMaker.class);

    protected String m_screenName;
    protected String m_sessionType;
    protected ScreenInterface m_gui;
    protected int m_screenSize_X;
    protected int m_screenSize_Y;
    /**
     * Given to the screen's buildScreen.
     */
    protected GenericScreenMaker m_handle;
    protected Object[][] m_cmdHandlerRulesTable;
    protected Object[][] m_guiListenerRulesTable;
    protected Object[][] m_guiUpdaterRulesTable;

    private UIInternalFrame m_window;
    /**
     * Set on close, so the "X" rows run once and no "INI" row runs after the screen closed.
     */
    private boolean m_closed = false;

    public String getSessionType()
    {
        return m_sessionType;
    }

    /**
     * Hooks rules that the tables can't express; the makers that have such rules override it.
     */
    protected void registerAllRules(SessionManager sessionManager)
    {
    }

    /**
     * Opens the screen in a new window on the desktop, hooks its rules and runs its "INI" rows.
     */
    public UIInternalFrame openScreen(JDesktopPane desktop, StatusBarListener statusBar)
    {
        LOG.enter("openScreen", m_screenName);
        m_window = new UIInternalFrame(m_screenName);
        m_window.setSize(m_screenSize_X, m_screenSize_Y);
        // The screen builds itself before it goes into the window. initialize runs only once the
        // window is on the desktop and visible.
        m_gui.buildScreen(m_window, statusBar, m_handle);
        m_window.getContentPane().add((JComponent) m_gui);
        desktop.add(m_window);
        m_window.setVisible(true);
        m_gui.initialize();

        // The session name is the session type, the name the multiplexer keys its translation
        // table by.
        SessionManager sessionManager = new SessionManager(m_window, m_sessionType);
        Map<String, List<Object[]>> rowsByComponent = new LinkedHashMap<String, List<Object[]>>();
        for (Object[] row : m_guiListenerRulesTable)
        {
            // The "INI" and "X" rows are left out here; they run at open and close.
            if (!row[0].equals("INI") && !row[0].equals("X"))
            {
                // Rows are grouped per component path in table order. One rule per component can
                // then read every test before any row of that component sends.
                rowsByComponent.computeIfAbsent((String) row[0], path -> new ArrayList<Object[]>()).add(row);
            }
        }
        for (Map.Entry<String, List<Object[]>> entry : rowsByComponent.entrySet())
        {
            final List<Object[]> rows = entry.getValue();
            // The path must name a public JComponent field. A wrong path fails here, when the
            // screen opens.
            sessionManager.addRule((JComponent) field(entry.getKey()), new RuleIfc[]{session -> runEventRows(rows)});
        }
        // Hooked after the table rules, so for a shared component these run after its table rows.
        registerAllRules(sessionManager);

        // Registered before the closed listener exists; screenClosed unregisters it.
        ScreenManager.register((GenericScreen) m_gui);
        m_window.addInternalFrameListener(new InternalFrameAdapter()
        {
            public void internalFrameClosed(InternalFrameEvent e)
            {
                screenClosed();
            }
        });
        for (Object[] row : m_guiListenerRulesTable)
        {
            // Runs after every rule is hooked. m_closed is checked each time, so rows after one
            // that closed the screen are skipped.
            if (!m_closed && row[0].equals("INI") && isTestMet(row))
            {
                runRow(row);
            }
        }
        LOG.exit("openScreen");
        return m_window;
    }

    /**
     * Runs the "X" rows, once, however the screen closes.
     */
    private void screenClosed()
    {
        if (m_closed)
        {
            return;
        }
        // Set before the rows run, so an "X" row that closes the window again doesn't rerun them.
        m_closed = true;
        ScreenManager.unregister((GenericScreen) m_gui);
        for (Object[] row : m_guiListenerRulesTable)
        {
            if (row[0].equals("X") && isTestMet(row))
            {
                runRow(row);
            }
        }
    }

    /**
     * Reads every row's test before any command is sent, so one event sends only the commands
     * whose tests held before it.
     */
    private boolean runEventRows(List<Object[]> rows)
    {
        List<Object[]> chosen = new ArrayList<Object[]>();
        for (Object[] row : rows)
        {
            // A follow-up that changes a test result therefore can't add or drop another row of
            // the same event.
            if (isTestMet(row))
            {
                chosen.add(row);
            }
        }
        for (Object[] row : chosen)
        {
            runRow(row);
        }
        // Always true; a row's failure only shows through its updater.
        return true;
    }

    private boolean isTestMet(Object[] row)
    {
        // A row with no Boolean or no test always runs. A test that returns null or fails never
        // matches.
        return row[2] == null || row[3] == null || row[2].equals(call((String) row[3]));
    }

    /**
     * Runs the follow-up, sends the tag's command and hands the reply to the tag's updater.
     */
    private void runRow(Object[] row)
    {
        Object tag = row[1];
        // The follow-up runs even when the tag has no command.
        Object result = (row[4] == null) ? null : call((String) row[4]);
        Object[] command = find(m_cmdHandlerRulesTable, tag);
        if (command == null)
        {
            return;
        }
        // An Object[] result fills the parameters in order; any other result, null included, is
        // the first parameter.
        Object[] values = (result instanceof Object[]) ? (Object[]) result : new Object[]{result};
        // A command without names takes no parameters.
        String[] names = (command[1] == null) ? new String[0] : (String[]) command[1];
        String[] types = (String[]) command[2];
        DataObject dObj = new DataObject(((Integer) command[3]).intValue());
        dObj.setSessionName(m_sessionType);
        List<Object> replyValues = new ArrayList<Object>();
        for (int i = 0; i < names.length; i++)
        {
            // Names past the follow-up's values get null: these are the values the station reads
            // back.
            Object value = (i < values.length) ? values[i] : null;
            // The real-time pipe is always the screen itself, so the multiplexer's updates reach
            // its realTimeUpdate.
            dObj.setParameter(names[i], types[i], names[i].equals("realTimeDataPipe") ? m_gui : value);
        }
        // Synchronous: on return dObj holds the error and the values read.
        ServiceProtocolMultiplexer.getServiceProtocolMultiplexer().process(dObj);

        Object[] updater = find(m_guiUpdaterRulesTable, tag);
        if (updater == null)
        {
            return;
        }
        // As text, to match the table's list, e.g. SET_FAILED gives "-2".
        String error = String.valueOf(dObj.getError());
        if (updater[2] != null && Arrays.asList((String[]) updater[2]).contains(error))
        {
            // Needs a row tagged Integer 0; its method takes the error and the updater's path.
            call((String) find(m_guiUpdaterRulesTable, Integer.valueOf(0))[1], dObj.getError(), updater[1]);
            return;
        }
        // The updater takes the error, then the Integer and Integer[] parameters in name order.
        // Names {a,b,c} typed {Integer,String,Integer[]} give (error, a, c).
        replyValues.add(dObj.getError());
        for (int i = 0; i < names.length; i++)
        {
            if (types[i].startsWith("Integer"))
            {
                replyValues.add(dObj.getValue(names[i]));
            }
        }
        // The array goes in as the varargs, so the updater's parameter count must equal its
        // length.
        call((String) updater[1], replyValues.toArray());
    }

    private static Object[] find(Object[][] table, Object tag)
    {
        for (Object[] row : table)
        {
            // equals makes the tag type count: the Integer 0 never finds a row tagged "0".
            if (row[0].equals(tag))
            {
                return row;
            }
        }
        return null;
    }

    private Object field(String path)
    {
        Object target = m_gui;
        try
        {
            for (String name : path.split("\\."))
            {
                // Public fields only, inherited ones included.
                target = target.getClass().getField(name).get(target);
            }
            return target;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("No field " + path, e);
        }
    }

    /**
     * Calls the method of the path that takes as many arguments as are given.
     */
    private Object call(String path, Object... args)
    {
        int dot = path.lastIndexOf('.');
        // A path without a dot names a method of the screen itself.
        Object target = (dot < 0) ? m_gui : field(path.substring(0, dot));
        String name = path.substring(dot + 1);
        for (Method method : target.getClass().getMethods())
        {
            // Overloads are told apart by argument count only. With two of the same count, which
            // one runs is unspecified.
            if (method.getName().equals(name) && method.getParameterCount() == args.length)
            {
                try
                {
                    return method.invoke(target, args);
                }
                catch (InvocationTargetException e)
                {
                    // A method that throws is logged and gives null. A failing test then counts as
                    // not met, and a failing follow-up sends null values.
                    LOG.error("call - " + path + " failed", e.getCause());
                    return null;
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalArgumentException(path, e);
                }
            }
        }
        throw new IllegalArgumentException("No method " + path + " of " + args.length + " arguments");
    }
} // ***END OF FILE ***
