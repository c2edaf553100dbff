package com.jalvono.soa.event.eventmgr;

import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.util.event.CMBaseEvent;

import java.util.List;

/**
 * An SOA event waiting in the transaction's event queue; after the commit it is posted to the
 * event manager with the subscriber masks found for it (CMBatchEvent.processSOAEvents).
 */
public class SOABatchEvent extends CMBaseEvent
{
    /** Event type of SOA events in the batch queue. */
    public static final int EVENT_TYPE = 18;

    private IServerEventInfo m_info;
    private List m_subscriberMaskList;

    public SOABatchEvent(IServerEventInfo info, List subscriberMaskList)
    {
        // The base event is keyed by the info's object id, so info must not be null. The id may
        // still be null for events not bound to an object.
        super(info.getObjectID());
        m_info = info;
        // The list is stored as given, not copied.
        m_subscriberMaskList = subscriberMaskList;
    }

    public int getEventType()
    {
        return EVENT_TYPE;
    }

    public int getEventAction()
    {
        return 0;
    }

    public IServerEventInfo getInfo()
    {
        return m_info;
    }

    public List getSubscriberMaskList()
    {
        return m_subscriberMaskList;
    }
}
