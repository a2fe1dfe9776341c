package css.device.common.service;

import css.core.service.Convert;
import css.core.service.DataObject;
import css.core.service.RealTimeDataObject;
import css.core.util.CssLogger;
import css.device.common.screens.ScreenInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

import station.BaseStation;

/**
 * The one way to the station. Start session registers a session's translation table and
 * real-time pipe; the session's other opcodes are translated through that table into the
 * station's gets and sets, and the reply is filled into the same data object. The station's
 * real-time updates reach every open session's pipe on the Swing thread.
 *
 * A translation row is {opcode, "GET" or "SET", parameter name, station name, fixed value}: GET
 * reads the station name into the parameter; SET writes the parameter's value, or the fixed value
 * when the row has no parameter name, to the station name.
 */
public class ServiceProtocolMultiplexer implements BaseStation.Listener
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ServiceProtocolMultiplexer.class);

    public static final int START_SESSION = 2002;
    public static final int STOP_SESSION = 2109;
    /** Error of a get the station can't answer, or of an opcode with no translation. */
    public static final int GET_FAILED = -1;
    /** Error of a refused set or of a session that can't be started or isn't open. */
    public static final int SET_FAILED = -2;

    /**
     * Created when the class loads, which also adds it as the station's listener.
     */
    private static final ServiceProtocolMultiplexer INSTANCE = new ServiceProtocolMultiplexer();

    private final BaseStation m_station = BaseStation.getBaseStation();
    /**
     * Session name to {translation table, real-time pipe}. The concurrent map lets update iterate
     * while sessions start and stop.
     */
    private final Map<String, Object[]> m_sessions = new ConcurrentHashMap<String, Object[]>();

    private ServiceProtocolMultiplexer()
    {
        m_station.addListener(this);
    }

    public static ServiceProtocolMultiplexer getServiceProtocolMultiplexer()
    {
        return INSTANCE;
    }

    public void process(DataObject dObj)
    {
        LOG.enter("process", dObj.getSessionName(), dObj.getOpcode());
        String session = dObj.getSessionName();
        if (dObj.getOpcode() == START_SESSION)
        {
            // Every start opens the station. A start under an open session's name replaces its
            // table and pipe.
            if (m_station.open())
            {
                m_sessions.put(session, new Object[]{dObj.getValue("TranslationInfo"), dObj.getValue("realTimeDataPipe")});
            }
            else
            {
                dObj.setError(SET_FAILED);
            }
        }
        else if (dObj.getOpcode() == STOP_SESSION)
        {
            // 0 when a session was removed; stopping an unknown or stopped session fails.
            dObj.setError(m_sessions.remove(session) == null ? SET_FAILED : 0);
        }
        else if (!m_sessions.containsKey(session))
        {
            dObj.setError(SET_FAILED);
        }
        else
        {
            translate((Object[][]) m_sessions.get(session)[0], dObj);
        }
        LOG.exit("process", dObj.getError());
    }

    private void translate(Object[][] table, DataObject dObj)
    {
        // A failing row doesn't stop the others; the error of the last failing row wins.
        int error = 0;
        boolean translated = false;
        for (Object[] row : table)
        {
            String param = (String) row[2];
            // Skips rows of other opcodes, and rows whose parameter the command lacks. A row with
            // no parameter name always applies to its opcode.
            if (((Integer) row[0]).intValue() != dObj.getOpcode() || (param != null && !dObj.hasParameter(param)))
            {
                continue;
            }
            translated = true;
            if (row[1].equals("GET"))
            {
                int[] value = m_station.get((String) row[3]);
                if (value == null)
                {
                    error = GET_FAILED;
                }
                else if ("Integer[]".equals(dObj.getType(param)))
                {
                    Integer[] values = new Integer[value.length];
                    for (int i = 0; i < value.length; i++)
                    {
                        values[i] = Integer.valueOf(value[i]);
                    }
                    dObj.setValue(param, values);
                }
                else
                {
                    dObj.setValue(param, Integer.valueOf(value[0]));
                }
            }
            else
            {
                Object value = (param == null) ? row[4] : dObj.getValue(param);
                // Only Integer values are written, as one-element arrays; null or any other type
                // fails the set.
                if (!(value instanceof Integer) || !m_station.set((String) row[3], new int[]{((Integer) value).intValue()}))
                {
                    error = SET_FAILED;
                }
            }
        }
        // A command that matched no row fails with GET_FAILED, even a set.
        dObj.setError(translated ? error : GET_FAILED);
    }

    /**
     * A real-time update from the station, handed to every open session on the Swing thread.
     */
    public void update(String[] names, int[][] values, int error)
    {
        byte[][] bytes = new byte[values.length][];
        for (int i = 0; i < values.length; i++)
        {
            // Each int becomes four big-endian bytes, e.g. {1} gives {0,0,0,1}; Convert.toInteger
            // reads them back.
            bytes[i] = Convert.toBytes(values[i]);
        }
        final RealTimeDataObject rtObj = new RealTimeDataObject(names, bytes, error);
        // One object is shared by all sessions. The hop to the Swing thread lets the screens
        // update their components directly.
        SwingUtilities.invokeLater(() -> {
            // The sessions are read when this runs on the Swing thread, not when the update
            // arrived.
            for (Object[] session : m_sessions.values())
            {
                ((ScreenInterface) session[1]).realTimeUpdate(rtObj);
            }
        });
    }
} // ***END OF FILE ***
