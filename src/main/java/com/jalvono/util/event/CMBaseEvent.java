package com.jalvono.util.event;

import com.jalvono.util.AppServerId;
import com.jalvono.util.CMObjectID;

/**
 * An event about an object (cache sync between servers, notifications):
 * the object it is about, if any, and the server it was raised on.
 */
public abstract class CMBaseEvent extends AgileEvent
{
    private Object m_source;
    private CMObjectID m_id;
    private int m_appServerID;

    /** An event with a source that is not an object ID (or none). */
    public CMBaseEvent(Object source)
    {
        // A CMObjectID passed as a plain Object still becomes the event's ID.
        m_source = source;
        m_id = (source instanceof CMObjectID) ? (CMObjectID) source : null;
        // Taken when the event is built, so it names the originating server even after the event
        // is sent elsewhere.
        m_appServerID = AppServerId.getId();
    }

    /** An event about the object with the given ID (may be null). */
    public CMBaseEvent(CMObjectID id)
    {
        m_source = id;
        m_id = id;
        m_appServerID = AppServerId.getId();
    }

    public CMObjectID getCMObjectID()
    {
        return m_id;
    }

    public Object getSource()
    {
        return m_source;
    }

    /** The ID of the server the event was raised on. */
    public int getAppServerID()
    {
        return m_appServerID;
    }

    public String toString()
    {
        // The ID prints as "null" for events with no object.
        return getClass().getName() + " type: " + getEventType() + " object: " + m_id
            + " server: " + m_appServerID;
    }
}
