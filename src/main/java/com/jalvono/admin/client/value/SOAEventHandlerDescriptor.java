package com.jalvono.admin.client.value;

import java.io.Serializable;
import java.util.List;

/**
 * Immutable bundle of one subscriber mask with its event mask, handler mask and activity state.
 */
public class SOAEventHandlerDescriptor implements Serializable
{
    private final ISOASubscriberMask m_subscriberMask;
    private final ISOAEventMask m_eventMask;
    private final ISOAEventHandlerMask m_eventHandlerMask;
    private final boolean m_isActive;
    /**
	 * List of reasons why the event handler is inactive, should be
	 * empty if isActive() is true
	 */
    private final List m_inactiveReasons;

    /**
     *
     * @param subscriberMask The subscriber mask
     * @param eventMask The associated event mask
     * @param eventHandlerMask The associated event handler mask
     * @param isActive Whether the event handler is active
     * @param inactiveReasons The list of reasons why the event handler is/was inactive,
     * an empty list indicates the event handler is/was active
     */
    public SOAEventHandlerDescriptor(ISOASubscriberMask subscriberMask, ISOAEventMask eventMask, ISOAEventHandlerMask eventHandlerMask,
                                     boolean isActive, List inactiveReasons)
    {
        super();
        m_subscriberMask = subscriberMask;
        m_eventMask = eventMask;
        m_eventHandlerMask = eventHandlerMask;
        m_isActive = isActive;
        // No check ties isActive to inactiveReasons. A caller can pass true together with a
        // non-empty list.
        m_inactiveReasons = inactiveReasons;
    }


    public ISOASubscriberMask getSubscriberMask()
    {
        return m_subscriberMask;
    }


    public ISOAEventMask getEventMask()
    {
        return m_eventMask;
    }


    public ISOAEventHandlerMask getEventHandlerMask()
    {
        return m_eventHandlerMask;
    }


    public boolean isActive()
    {
        return m_isActive;
    }


    public List getInactiveReasons()
    {
        return m_inactiveReasons;
    }

}
