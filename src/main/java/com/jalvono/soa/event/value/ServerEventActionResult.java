package com.jalvono.soa.event.value;

import java.io.Serializable;

/**
 * What the event manager hands back for an event: the event data as the handlers left it and
 * whether all handlers ran without error.
 */
public class ServerEventActionResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private IServerEventInfo m_eventInfo;
    private boolean m_success;
    private String m_message;

    /**
     * All three values are set only here; the class has no setters, so a result keeps the state it
     * was built with.
     */
    public ServerEventActionResult(IServerEventInfo eventInfo, boolean success, String message)
    {
        m_eventInfo = eventInfo;
        m_success = success;
        m_message = message;
    }

    public IServerEventInfo getEventInfo()
    {
        return m_eventInfo;
    }

    public boolean isSuccess()
    {
        return m_success;
    }

    public String getMessage()
    {
        return m_message;
    }
}
