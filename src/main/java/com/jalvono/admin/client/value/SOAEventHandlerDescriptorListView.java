/*
 * Flattens a subscriber mask, an event mask and an event handler mask into one serializable row of
 * IDs and display strings, with the active flag and inactive reasons passed straight through. The
 * constructor reads every value once from the three ADNode objects and stores it in a final field,
 * so the view is a snapshot with getters only. Optional properties go through the two
 * getOptionalValue overloads. These turn a missing value into null and a negative ID or number
 * into an empty string. The order is kept as an Integer so it can be read both as display text and
 * as an int.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;

import java.io.Serializable;
import java.util.List;

public class SOAEventHandlerDescriptorListView implements Serializable
{
    /**
     * Shown in place of an optional value whose ID or number is negative, so a column shows blank
     * text rather than null.
     */
    private static final String EMPTY_STRING = "";
    
    final private int m_eventSubscriberID;
    final private String m_eventSubscriberName;
    final private String m_eventSubscriberDescription;
    final private int m_executionModeID;
    final private String m_executionMode;
    final private int m_triggerTypeID;
    final private String m_triggerType;
    final private String m_errorHandlingRule;
    /**
     * Boxed so that a missing order can stay null and getOptionalValue(Integer) can tell it apart
     * from a stored number.
     */
    final private Integer m_order;

    final private int m_eventID;
    final private String m_eventName;
    final private String m_eventType;
    final private String m_objectType;

    final private int m_eventHandlerID;
    final private String m_eventHandlerName;
    final private String m_eventHandlerType;

    final private boolean m_isActive;
    /**
     * List of reasons why the event handler is inactive, should be
     * empty if isActive() is true
     */
    final private List m_inactiveReasons;


    public int getEventSubscriberID()
    {
        return m_eventSubscriberID;
    }


    public String getEventSubscriberName()
    {
        return m_eventSubscriberName;
    }


    public String getEventSubscriberDescription()
    {
        return m_eventSubscriberDescription;
    }


    public int getExecutionModeID()
    {
        return m_executionModeID;
    }


    public String getExecutionMode()
    {
        return m_executionMode;
    }


    public int getTriggerTypeID()
    {
        return m_triggerTypeID;
    }


    public String getTriggerType()
    {
        return m_triggerType;
    }


    public String getErrorHandlingRule()
    {
        return m_errorHandlingRule;
    }


    public int getOrderAsInt()
    {
        // Unboxes m_order, so this throws NullPointerException when the subscriber mask had no
        // order value; getOrder handles that case.
        return m_order;
    }


    public String getOrder()
    {
        // Example: an order of 3 gives "3", -1 gives "", and null gives null.
        return getOptionalValue(m_order);
    }


    public int getEventID()
    {
        return m_eventID;
    }


    public String getEventName()
    {
        return m_eventName;
    }


    public String getEventType()
    {
        return m_eventType;
    }


    public String getObjectType()
    {
        return m_objectType;
    }


    public int getEventHandlerID()
    {
        return m_eventHandlerID;
    }


    public String getEventHandlerName()
    {
        return m_eventHandlerName;
    }


    public String getEventHandlerType()
    {
        return m_eventHandlerType;
    }


    public boolean isActive()
    {
        return m_isActive;
    }


    public List getInactiveReasons()
    {
        return m_inactiveReasons;
    }


    public SOAEventHandlerDescriptorListView(ADNode subscriberMask, ADNode eventMask, ADNode eventHandlerMask,
        boolean isActive, List inactiveReasons) throws MetaDataException
    {
        // Handle subscriber properties
        m_eventSubscriberID = subscriberMask.getID();
        m_eventSubscriberName = subscriberMask.getName();
        // The description, execution mode, trigger type and handler type results are dereferenced
        // directly, so the constructor needs those properties present. The error handling rule and
        // object type pass through getOptionalValue, which accepts null.
        m_eventSubscriberDescription = subscriberMask.getPropValueAsIDName(PropertyID.ID_DESCRIPTION).getValue();

        IDName executionMode = subscriberMask.getPropValueAsIDName(PropertyID.ID_EXECUTION_MODE);
        m_executionModeID = executionMode.getID();
        m_executionMode = executionMode.getValue();

        IDName triggerType = subscriberMask.getPropValueAsIDName(PropertyID.ID_TRIGGER_TYPE);
        m_triggerTypeID = triggerType.getID();
        m_triggerType = triggerType.getValue();

        // A synchronous subscriber carries an error handling rule and an asynchronous one may not,
        // so this stays optional.
        m_errorHandlingRule =
                getOptionalValue(subscriberMask.getPropValueAsIDName(PropertyID.ID_ERROR_HANDLING_RULE));
        m_order = subscriberMask.getPropIntegerValue(PropertyID.ID_ORDER);

        // Handle event mask properties
        m_eventID = eventMask.getID();
        m_eventName = eventMask.getName();
        // 437: assignment table holding the event type
        m_eventType = eventMask.getAssignObj(437).getAssignIDName()[0].getValue();
        // Takes only the first entry of the assignment, so the event mask must have at least one
        // event type assigned.
        m_objectType = getOptionalValue(eventMask.getPropValueAsIDName(PropertyID.ID_OBJECTTYPE));

        // Handle event handler properties
        m_eventHandlerID = eventHandlerMask.getID();
        m_eventHandlerName = eventHandlerMask.getName();
        m_eventHandlerType = eventHandlerMask.getPropValueAsIDName(PropertyID.ID_HANDLER_TYPE).getValue();

        // Handle active state
        m_isActive = isActive;
        // Kept as the same list reference that was passed in; it is expected to be empty when
        // isActive is true.
        m_inactiveReasons = inactiveReasons;
    }


    /**
     * Checks in this order: null becomes null, a negative ID becomes "", and anything else gives
     * getValue(). For example, an IDName with ID -1 gives "".
     */
    private String getOptionalValue(IDName propertyValue)
    {
        if (propertyValue == null) 
        {
            return null;
        }
        else if (propertyValue.getID() < 0) 
        {
            return EMPTY_STRING;
        }
        else 
        {
            return propertyValue.getValue();
        }
    }


    /**
     * Mirrors the IDName overload for numbers: null gives null, -5 gives "", and 12 gives "12".
     */
    private String getOptionalValue(Integer propertyValue)
    {
        if (propertyValue == null) 
        {
            return null;
        }
        else if (propertyValue.intValue() < 0) 
        {
            return EMPTY_STRING;
        }
        else 
        {
            return propertyValue.toString();
        }
    }

}
