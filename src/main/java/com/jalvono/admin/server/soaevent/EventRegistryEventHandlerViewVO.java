/*
 * Builds one immutable, serializable row that joins a subscriber node, an event node and a handler
 * node for registering and loading event handlers. The constructor copies IDs and names and turns
 * list-valued properties into their entry IDs, so later code needs no further node lookups. The
 * comparator in this package sorts these rows by trigger type, synchronous before asynchronous,
 * subscriber order, then subscriber name ignoring case.
 */
package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADNode;

import java.io.Serializable;

/**
 * Combines subscriber, event and handler information necessary to register
 * and load event handlers.
 * 
 * @see EventRegsitryEventHandlerViewComparatorForHandlerLookup
 */
public class EventRegistryEventHandlerViewVO implements Serializable {
    private final int m_subscriberID;
    private final String m_subscriberName;
    /**
     * Entry ID of the subscriber's execution mode; the comparator matches it against the
     * SYNCHRONOUS and ASYNCHRONOUS entry IDs, and any other value falls through to the order
     * check.
     */
    private final int m_executionMode;
    private final int m_triggerType;
    private final int m_errorHandlingRule;
    /**
     * Compared numerically by the comparator, so a lower order sorts first.
     */
    private final int m_order;
    
    private final int m_eventID;
    private final String m_eventName;
    private final int m_eventType;
    private final IDName[] m_eventTargetObjectTypes;
    
    private final int m_handlerID;    
    private final String m_handlerName;
    private final int m_handlerType;
    
    public int getSubscriberID() {
        return m_subscriberID;
    }

    public String getSubscriberName() {
        return m_subscriberName;
    }
    
    public int getExecutionMode() {
        return m_executionMode;
    }

    public int getTriggerType() {
        return m_triggerType;
    }
    
    public int getErrorHandlingRule() {
        return m_errorHandlingRule;
    }
    
    public int getOrder() {
        return m_order;
    }

    public int getEventID() {
        return m_eventID;
    }

    public String getEventName() {
        return m_eventName;
    }
    
    public int getEventType() {
        return m_eventType;
    }
    
    /**
     * Returns the stored array itself, so a caller that changes its elements changes this view.
     */
    public IDName[] getEventTargetObjectTypes() {
        return m_eventTargetObjectTypes;
    }    

    public int getHandlerID() {
        return m_handlerID;
    }

    public String getHandlerName() {
        return m_handlerName;
    }
    
    public int getHandlerType() {
        return m_handlerType;
    }


    /**
     * Calls getID on each IDName property result without a null check, so execution mode, trigger
     * type, error handling rule and handler type are expected to be set.
     */
    EventRegistryEventHandlerViewVO(
        ADNode eventSubscriber,
        ADNode event,
        ADNode eventHandler) throws MetaDataException {
        
        m_subscriberID = eventSubscriber.getID();
        m_subscriberName = eventSubscriber.getName();
        m_executionMode = eventSubscriber.getPropValueAsIDName(PropertyID.ID_EXECUTION_MODE).getID();
        m_triggerType = eventSubscriber.getPropValueAsIDName(PropertyID.ID_TRIGGER_TYPE).getID();
        m_errorHandlingRule = eventSubscriber.getPropValueAsIDName(PropertyID.ID_ERROR_HANDLING_RULE).getID();
        m_order = eventSubscriber.getPropIntValue(PropertyID.ID_ORDER);
        
        m_eventID = event.getID();
        m_eventName = event.getName();
        // Only the first assignment is kept; an empty assignment array throws
        // ArrayIndexOutOfBoundsException here.
        m_eventType = event.getAssignObj(437).getAssignIDName()[0].getID();
        m_eventTargetObjectTypes = event.getAssignObj(875).getAssignIDName();
        
        m_handlerID = eventHandler.getID();
        m_handlerName = eventHandler.getName();
        m_handlerType = eventHandler.getPropValueAsIDName(PropertyID.ID_HANDLER_TYPE).getID();
    }
}
