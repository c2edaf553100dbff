package com.jalvono.soa.event.value;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;

/**
 * What a server event carries to its handlers: the event, the object it is about, and
 * whether a (pre-event) handler changed the data the action will use.
 */
public interface IServerEventInfo extends Serializable
{
    /** The event type id (an event mask of the SOA event admin). */
    public int getEventType();

    /** The event's name as shown in history and notifications. */
    public String getEventName();

    public void setEventName(String name);

    /** The object the event is about; null for events not bound to one. */
    public CMObjectID getObjectID();

    /** True once a handler has changed the event data. */
    public boolean isDirty();

    /**
     * The setters of the info classes call this with true themselves.
     */
    public void setDirty(boolean dirty);
}
