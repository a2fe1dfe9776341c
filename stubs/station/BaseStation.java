// Stand-in for the base station, a device that is not rebuilt here. It is a plain store of named
// values, seeded from a properties file (setting css.station.seed, default
// stubs/station.properties). Get reads the store, set writes a name the store holds and pushes a
// real-time update of the changed name to the listeners. It can also replay a feed file of
// real-time updates (setting css.station.feed), one update a line:
//     <delay in ms> Name=value[,value...] ... [error=code]
// Every reply is read from the store.
package station;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseStation
{
    /** Receives the station's real-time updates. */
    public interface Listener
    {
        void update(String[] names, int[][] values, int error);
    }

    private static final BaseStation INSTANCE = new BaseStation();

    private Map<String, int[]> m_store;
    private final List<Listener> m_listeners = new CopyOnWriteArrayList<Listener>();

    public static BaseStation getBaseStation()
    {
        return INSTANCE;
    }

    public void addListener(Listener listener)
    {
        m_listeners.add(listener);
    }

    /**
     * Seeds the store from the seed file the first time; false when the file can't be read.
     */
    public synchronized boolean open()
    {
        if (m_store == null)
        {
            Properties seed = new Properties();
            try (Reader reader = new FileReader(System.getProperty("css.station.seed", "stubs/station.properties")))
            {
                seed.load(reader);
            }
            catch (IOException e)
            {
                return false;
            }
            m_store = new HashMap<String, int[]>();
            for (String name : seed.stringPropertyNames())
            {
                m_store.put(name, parse(seed.getProperty(name)));
            }
            String feed = System.getProperty("css.station.feed");
            if (feed != null)
            {
                replay(feed);
            }
        }
        return true;
    }

    /**
     * The value of the name, or null when the store lacks it.
     */
    public synchronized int[] get(String name)
    {
        int[] value = (m_store == null) ? null : m_store.get(name);
        return (value == null) ? null : value.clone();
    }

    /**
     * Writes a name the store holds; false, and nothing written, for any other name.
     */
    public boolean set(String name, int[] value)
    {
        synchronized (this)
        {
            if (m_store == null || !m_store.containsKey(name))
            {
                return false;
            }
            if (Arrays.equals(m_store.put(name, value.clone()), value))
            {
                return true;
            }
        }
        push(new String[]{name}, new int[][]{value}, 0);
        return true;
    }

    /**
     * Replays the feed file in a thread of its own: each line waits its delay, stores its values
     * and pushes them with its error code.
     */
    public void replay(final String feedFile)
    {
        Thread player = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(new FileReader(feedFile)))
            {
                String line;
                while ((line = reader.readLine()) != null)
                {
                    String[] words = line.trim().split("\\s+");
                    if (words[0].isEmpty() || words[0].startsWith("#"))
                    {
                        continue;
                    }
                    Thread.sleep(Long.parseLong(words[0]));
                    List<String> names = new ArrayList<String>();
                    List<int[]> values = new ArrayList<int[]>();
                    int error = 0;
                    for (int i = 1; i < words.length; i++)
                    {
                        String[] pair = words[i].split("=", 2);
                        if (pair[0].equals("error"))
                        {
                            error = Integer.parseInt(pair[1]);
                            continue;
                        }
                        names.add(pair[0]);
                        values.add(parse(pair[1]));
                        synchronized (this)
                        {
                            m_store.put(pair[0], parse(pair[1]));
                        }
                    }
                    push(names.toArray(new String[0]), values.toArray(new int[0][]), error);
                }
            }
            catch (IOException | InterruptedException e)
            {
                System.err.println("Station feed stopped: " + e);
            }
        }, "station feed");
        player.setDaemon(true);
        player.start();
    }

    private void push(String[] names, int[][] values, int error)
    {
        for (Listener listener : m_listeners)
        {
            listener.update(names, values, error);
        }
    }

    private static int[] parse(String text)
    {
        String[] parts = text.trim().split(",");
        int[] value = new int[parts.length];
        for (int i = 0; i < parts.length; i++)
        {
            value[i] = Integer.decode(parts[i].trim());
        }
        return value;
    }
}
