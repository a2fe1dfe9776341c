package css.core.service;

import java.awt.event.ActionEvent;

/**
 * What a rule is given: the way to send commands to the station, and the event that started it.
 */
public interface SessionIfc
{
    /**
     * Sends the message with this session's name; its data object holds the reply on return.
     */
    void sendCmd(MessageIfc msg);

    /**
     * The event that started the running rules.
     */
    ActionEvent getActionEvent();
} // ***END OF FILE ***
