package com.jalvono.soa.event.value;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.util.CMObjectID;

/**
 * Common part of the event infos: event type and name, the object and its version, and the
 * dirty flag a handler sets when it changes the data.
 */
public abstract class ServerEventInfo implements IServerEventInfo
{
    private static final long serialVersionUID = 1L;

    protected int m_eventType;
    protected String m_eventName;
    protected CMObjectID m_objectID;
    protected int m_version;
    /**
     * Starts false; only setDirty changes it, and the subclass setters for handler-returned data
     * call it with true.
     */
    protected boolean m_dirty;

    /**
     * The event name is not set here; it stays null until setEventName is called.
     */
    protected ServerEventInfo(int eventType, CMObjectID objectID, int version)
    {
        m_eventType = eventType;
        m_objectID = objectID;
        m_version = version;
    }

    public int getEventType()
    {
        return m_eventType;
    }

    public String getEventName()
    {
        return m_eventName;
    }

    public void setEventName(String name)
    {
        m_eventName = name;
    }

    public CMObjectID getObjectID()
    {
        return m_objectID;
    }

    public int getVersion()
    {
        return m_version;
    }

    public boolean isDirty()
    {
        return m_dirty;
    }

    public void setDirty(boolean dirty)
    {
        m_dirty = dirty;
    }

    /** Base class of the event's object; 0 without an object. */
    public int getBaseClassID()
    {
        return (m_objectID == null) ? 0 : AgAdminData.getBaseClassID(m_objectID.getObjClass());
    }
}
