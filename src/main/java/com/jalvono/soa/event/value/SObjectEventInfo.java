package com.jalvono.soa.event.value;

import com.jalvono.util.CMObjectID;

import java.util.HashMap;
import java.util.Map;

/**
 * Event about an object whose data no caller reads back (check-out, check-in, purge, set
 * corporate, status change, approver changes, title block update, ...): the event type, the
 * object and the event's parameters by name.
 */
public class SObjectEventInfo extends ServerEventInfo
{
    private static final long serialVersionUID = 1L;

    private HashMap m_params = new HashMap();

    public SObjectEventInfo(int eventType, CMObjectID objectID, int version)
    {
        super(eventType, objectID, version);
    }

    public SObjectEventInfo setParam(String name, Object value)
    {
        // Returns this so calls can be chained. A repeated name replaces the earlier value.
        m_params.put(name, value);
        return this;
    }

    public Object getParam(String name)
    {
        return m_params.get(name);
    }

    public Map getParams()
    {
        // The live map is returned, and changes through it do not mark the info dirty.
        return m_params;
    }
}
