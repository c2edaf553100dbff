package com.jalvono.common.server.cluster;

import java.io.Serializable;

/**
 * A message on a cluster channel: the channel name and the body (for the sync channel a
 * CMBaseEvent).
 */
public class Event implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_channel;
    /**
     * Typed Serializable so the whole event can be serialized together with its body.
     */
    private Serializable m_body;

    public Event(String channel, Serializable body)
    {
        m_channel = channel;
        m_body = body;
    }

    public String getChannel()
    {
        return m_channel;
    }

    public Serializable getBody()
    {
        return m_body;
    }
}
