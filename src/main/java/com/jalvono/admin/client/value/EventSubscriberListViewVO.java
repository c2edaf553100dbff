/*
 * Display row for an event subscriber list. The constructor passes identity and the four flags to
 * AdminNodeInfo. It then stores nine display fields in final members: event mask, event type,
 * object type, handler mask, handler type, execution mode, trigger type, error rule and order. The
 * getters only return these fields.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

/**
 * This class holds information to display in the List
 */
public class EventSubscriberListViewVO extends AdminNodeInfo
{
    private final IDName m_eventMask;
    private final IDName m_eventType;
    private final IDName m_objectType;
    private final IDName m_eventHandlerMask;
    private final IDName m_eventHandlerType;
    private final IDName m_executionMode;
    private final IDName m_triggerType;
    private final IDName m_errorHandlingRule;
    /**
     * Order is kept as the String that was passed in, with no parsing or range check here.
     */
    private final String m_order;

    public EventSubscriberListViewVO(AdminID objID, String name, String apiName,
                            String description, IDName eventMask, IDName eventType,
                            IDName objectType, IDName eventHandlerMask,
                            IDName eventHandlerType, IDName executionMode,
                            IDName triggerType, IDName errorHandlingRule,
                            String order,
                            boolean enabled, boolean licensed,
                            boolean editable, boolean enableModifiable) {
        // The four booleans reach the base class in the order enabled, licensed, editable,
        // enableModifiable; because all four share one type, a call site that swaps them still
        // compiles.
        super(objID, name, apiName, description, enabled, licensed, editable, enableModifiable);
        m_eventMask = eventMask;
        m_eventType = eventType;
        m_objectType = objectType;
        m_eventHandlerMask = eventHandlerMask;
        m_eventHandlerType = eventHandlerType;
        m_executionMode = executionMode;
        m_triggerType = triggerType;
        m_errorHandlingRule = errorHandlingRule;
        m_order = order;
    }

    public IDName getEventMask() {
		return m_eventMask;
	}

	public IDName getEventType() {
        return m_eventType;
    }

    public IDName getObjectType() {
        return m_objectType;
    }

    public IDName getEventHandlerMask() {
    	return m_eventHandlerMask;
    }
    
    public IDName getEventHandlerType() {
		return m_eventHandlerType;
	}

	public IDName getExecutionMode() {
		return m_executionMode;
	}

	public IDName getTriggerType() {
		return m_triggerType;
	}

	public IDName getErrorHandlingRule() {
		return m_errorHandlingRule;
	}

	public String getOrder() {
		return m_order;
	}

	/**
	 * Equality checks only ID and version, so two rows for the same subscriber at the same version
	 * are equal even if their other fields differ.
	 */
	public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof EventSubscriberListViewVO))
        {
            return false;
        }

        EventSubscriberListViewVO privInfo = (EventSubscriberListViewVO) o;
        if (privInfo.getID() != getID())
        {
            return false;
        }

        // With equal IDs, a version mismatch alone makes the rows unequal, for example ID 8 at
        // version 1 against ID 8 at version 2.
        if (privInfo.getVersion() != getVersion())
        {
            return false;
        }

        return true;
    }
}
