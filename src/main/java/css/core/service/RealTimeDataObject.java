package css.core.service;

/**
 * A real-time update from the station: named values, each as big-endian bytes, and an error code.
 */
public class RealTimeDataObject
{
    /**
     * Names and values are parallel arrays: the value of m_names[i] is m_values[i].
     */
    private final String[] m_names;
    private final byte[][] m_values;
    private final int m_error;

    public RealTimeDataObject(String[] names, byte[][] values, int error)
    {
        m_names = names;
        m_values = values;
        m_error = error;
    }

    public int getSize()
    {
        // The count of names; values is expected to be as long.
        return m_names.length;
    }

    public String getName(int index)
    {
        return m_names[index];
    }

    /**
     * Linear search; the first equal name wins. Its value is a byte[] as Convert.toBytes wrote it.
     */
    public Object getValue(String name) throws NotFoundException
    {
        for (int i = 0; i < m_names.length; i++)
        {
            if (m_names[i].equals(name))
            {
                return m_values[i];
            }
        }
        // A missing name throws rather than returning null.
        throw new NotFoundException(name);
    }

    public int getError()
    {
        return m_error;
    }
} // ***END OF FILE ***
