package css.core.service;

/**
 * A message to the station: its data object holds the command and, once sent, the reply.
 */
public interface MessageIfc
{
    /**
     * A DataObject returns itself.
     */
    DataObject getDataObject();
} // ***END OF FILE ***
