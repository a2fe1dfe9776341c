package css.core.service;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One command to the station: the session name, the opcode and the named parameters with their
 * types. Once processed, the same object holds the reply: the error code and the values read.
 */
public class DataObject implements MessageIfc
{
    /**
     * Not final: the sender overwrites it before the object goes to the multiplexer.
     */
    private String m_sessionName;
    private final int m_opcode;
    /**
     * Linked maps keep the parameters in the order added, which is the order of the reply values.
     */
    private final Map<String, Object> m_values = new LinkedHashMap<String, Object>();
    private final Map<String, String> m_types = new LinkedHashMap<String, String>();
    /**
     * 0 means success; the multiplexer writes its negative codes here.
     */
    private int m_error = 0;

    public DataObject(int opcode)
    {
        m_opcode = opcode;
    }

    public DataObject getDataObject()
    {
        return this;
    }

    public void setSessionName(String sessionName)
    {
        m_sessionName = sessionName;
    }

    public String getSessionName()
    {
        return m_sessionName;
    }

    public int getOpcode()
    {
        return m_opcode;
    }

    /**
     * Adds a parameter; a value the station is to read back is added with a null value.
     */
    public void setParameter(String name, String type, Object value)
    {
        // A name added again keeps its first place but takes the new type and value.
        m_types.put(name, type);
        m_values.put(name, value);
    }

    public String getType(String name)
    {
        return m_types.get(name);
    }

    /**
     * Looks at the types, so a parameter added with a null value still counts.
     */
    public boolean hasParameter(String name)
    {
        return m_types.containsKey(name);
    }

    public Object getValue(String name)
    {
        return m_values.get(name);
    }

    public void setValue(String name, Object value)
    {
        // Records no type: a name only set here stays unknown to hasParameter and getType.
        m_values.put(name, value);
    }

    public int getError()
    {
        return m_error;
    }

    public void setError(int error)
    {
        m_error = error;
    }
} // ***END OF FILE ***
