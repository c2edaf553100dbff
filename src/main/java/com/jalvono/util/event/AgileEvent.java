package com.jalvono.util.event;

import java.io.Serializable;

/**
 * An event of the server: its type (which kind of event) and its action
 * (what happened).
 */
public abstract class AgileEvent implements Serializable
{
    public abstract int getEventType();

    public abstract int getEventAction();

    /** What the event carries; none by default. */
    public Object getPayload()
    {
        return null;
    }
}
