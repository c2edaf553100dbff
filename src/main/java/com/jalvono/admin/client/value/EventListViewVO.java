/*
 * Display row for an event list. It adds event type, object type and workflow IDName fields to the
 * base node info; these are set once in the constructor and only read afterwards.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

/**
 * This class holds information to display in the List
 */
public class EventListViewVO extends AdminNodeInfo
{
    private final IDName m_eventType;
    private final IDName m_objectType;
    private final IDName m_workflow;

    public EventListViewVO(AdminID objID, String name, String apiName,
                            String description, IDName eventType, IDName objectType,
                            IDName workflow, boolean enabled, boolean licensed,
                            boolean editable, boolean enableModifiable) {
        super(objID, name, apiName, description, enabled, licensed, editable, enableModifiable);
        m_eventType = eventType;
        m_objectType = objectType;
        m_workflow = workflow;
    }

    public IDName getEventType() {
        return m_eventType;
    }

    public IDName getObjectType() {
        return m_objectType;
    }

    public IDName getWorkflow() {
        return m_workflow;
    }

    /**
     * Equality checks only ID and version, so rows for the same event at the same version are
     * equal even when names or types differ.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof EventListViewVO))
        {
            return false;
        }

        EventListViewVO privInfo = (EventListViewVO) o;
        // For example, rows with ID 5 at version 2 and ID 5 at version 3 are not equal, because
        // the version check below fails.
        if (privInfo.getID() != getID())
        {
            return false;
        }

        if (privInfo.getVersion() != getVersion())
        {
            return false;
        }

        return true;
    }
}
