/*
 * Keeps an ordered queue of events and sends each kind along its own route. processEvents
 * dispatches the types listed in processEvent to EventOffice handlers and then broadcasts the
 * whole batch. The other process methods pick FTS sync, PX, notification, subscription, diff
 * rollup, background and SOA events out by type code and act on them directly. The queue is the
 * only state, and no process method removes entries, so they stay until reset, rollbackEventQueue
 * or removeEvent takes them out.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.common.client.remote.EventMgrSession;
import com.jalvono.common.server.notification.EmailJMS;
import com.jalvono.common.server.notification.NotiEmailMsg;
import com.jalvono.common.server.notification.NotifyEvent;
import com.jalvono.pc.cmserver.base.FTSUtils;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.subscription.SubscriptionEvent;
import com.jalvono.pgc.rollup2.common.DiffRollupEvent;
import com.jalvono.pgc.rollup2.common.DiffRollupMsg;
import com.jalvono.px.IPxSession;
import com.jalvono.px.PxEjbAccess;
import com.jalvono.soa.event.eventmgr.SOABatchEvent;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.collections.IIntArrayList;
import com.jalvono.util.event.CMBaseEvent;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A batch event is a list of events. Events are queued in the batch and
 * processed together; the batch itself is then broadcast to the sync channel.
 */

public class CMBatchEvent extends CMBaseEvent
{
    // queued events
    private ArrayList m_queue = new ArrayList();

    /**
     * A batch has no object ID of its own, so it passes null to the base event.
     */
    public CMBatchEvent()
    {
        super(null);
    }

    public void reset()
    {
        m_queue.clear();
    }

    public int getEventType()
    {
        return 1;
    }

    public int getEventAction()
    {
        return 0;
    }

    /**
     * Queues the event unless an equal event is already queued.
     * If a new object event with action 1 matches a queued object event
     * with action 9, the queued event's action is changed to 1.
     */
    public void addEvent(CMBaseEvent event)
    {
        // ArrayList.indexOf calls the new event's equals, so duplicate detection follows each
        // class's own rule, such as CMTableEvent also comparing table IDs or CMFTSSyncEvent
        // matching by object class.
        int index = m_queue.indexOf(event);

        if (index == -1)
        {
            m_queue.add(event);
        }
        else
        {
            // An equal event is dropped, but it can upgrade the queued one: a queued object event
            // with action 9 and a new equal object event with action 1 leave the queued event at
            // action 1, still in its original position.
            int newType = event.getEventType();
            int newAction = event.getEventAction();

            if (newType == 2 && newAction == 1)
            {
                CMBaseEvent oldEvent = (CMBaseEvent) m_queue.get(index);
                int oldType = oldEvent.getEventType();
                int oldAction = oldEvent.getEventAction();

                if (oldType == 2 &&
                    oldAction == 9)
                {
                    ((CMObjectEvent)oldEvent).setEventAction
                        (1);
                }
            }
        }
    }

    /**
     * When uncheckFlag is true the event is queued without checking
     * whether an equal event is already queued.
     */
    public void addEvent(CMBaseEvent event, boolean uncheckFlag)
    {
        // With true the equality check is skipped, so equal events can sit in the queue more than
        // once and each one is processed.
        if (uncheckFlag)
        {
            m_queue.add(event);
        }
        else
        {
            addEvent(event);
        }
    }

    public CMBaseEvent removeEvent()
    {
        if (m_queue.size() > 0)
        {
            // Takes from the front, so repeated calls drain the queue in insertion order and
            // return null once it is empty.
            return (CMBaseEvent) m_queue.remove(0);
        }
        else
        {
            return null;
        }
    }

    public CMBaseEvent getEvent(int i)
    {
        // Returns null only for an empty queue; on a non-empty queue an out-of-range index throws
        // IndexOutOfBoundsException from ArrayList.
        return m_queue.size() == 0 ? null : (CMBaseEvent) m_queue.get(i);
    }

    public int getEventCount()
    {
        return m_queue.size();
    }

    public void rollbackEventQueue()
    {
        m_queue.clear();
    }

    /**
     * Processes each queued event in queue order, then sends the batch event
     * to the EventOffice.
     */
    public void processEvents() throws CMAppException
    {
        int eventSize = m_queue.size();

        if (eventSize <= 0)
        {
            return;
        }

        // A runtime exception from a handler leaves this loop early and skips the broadcast below;
        // type 17 failures are the exception, because processEvent catches them.
        for (int i = 0; i < eventSize; i++)
        {
            processEvent(getEvent(i));
        }

        // EventOffice wraps channel failures in CMDebugException, which reaches this method's
        // caller after all local dispatch is done.
        EventOffice.sendEvent(this); // send batch event to sync channel
    }

    /**
     * Only process the FTS synchronization event.
     */
    public void processFTSEvents() throws CMAppException
    {
        int eventSize = m_queue.size();

        if (eventSize <= 0)
        {
            return;
        }

        for (int i = 0; i < eventSize; i++)
        {
            CMBaseEvent event = getEvent(i);

            // CMFTSSyncEvent treats events of the same object class or super class as equal, so
            // addEvent keeps only the first of them, and synchronize runs with that event's object
            // ID.
            if (event.getEventType() == 8)
            {
                CMObjectID objectID = event.getCMObjectID();
                FTSUtils.synchronize(objectID.getObjClass(), objectID.getObjectID());
            }
        }
    }

    /**
     * Only process the PX events.
     */
    public void processPXEvents() throws CMAppException
    {
        int eventSize = m_queue.size();

        if (eventSize <= 0)
            return;

        for (int i = 0; i < eventSize; i++)
        {
            CMBaseEvent event = getEvent(i);
            if (event.getEventType() == 13)
            {
                CMObjectID objectID = event.getCMObjectID();
                IIntArrayList pxList = null;
                try
                {
                    // The session is looked up again for each type 13 event; a null session
                    // returns from the whole method, so later PX events in the queue are not run.
                    IPxSession pxsession = PxEjbAccess.getPxSession();
                    if (pxsession == null)
                        return;
                    // Each action ID is invoked on the event's object; an exception stops that
                    // event's remaining actions, is printed, and the loop moves on to the next
                    // event.
                    pxList = ((CMPXEvent)event).getPXActionIDs();
                    if (pxList != null && !pxList.isEmpty())
                    {
                        for (int j=0; j < pxList.size(); j++)
                        {
                            pxsession.invokeAction(pxList.get(j), objectID, null);
                        }
                    }
                } catch (Exception e)
                {
                     e.printStackTrace();
                }
                finally
                {
                    // clear(0) is called on the list the event itself holds, whether or not the
                    // invocations failed.
                    if (pxList != null)
                    {
                        pxList.clear(0);
                    }
                }
            }
        }
    }

    private void processEvent(CMBaseEvent event) {
	// Only the listed type codes are dispatched to the EventOffice handler for their type; any
	// other type falls to the empty default and is left to the dedicated process methods.
	int eventType = event.getEventType();
	switch(eventType) {
	case 1:
	case 2:			// object edition
	case 3:			// table editor changes
	case 4:
	case 7:			// propagate ACL
	case 9:			// program update event
	case 14:
		EventOffice.getInstance().processEvent(event);
		break;
		// Handle the background events.
		case 17:
			// Failures in background events are caught and printed, so one bad event does not stop
			// the batch.
			try {
				// Only the current background event is processed here.
				EventOffice.getInstance().processEvent(event);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		default:
	}
    }

    public void processNotificationEvents() throws CMAppException
    {
        int eventSize = m_queue.size();
        if (eventSize <= 0)
            return;
        for (int i = 0; i < eventSize; i++)
        {
            CMBaseEvent event = getEvent(i);
            if (event.getEventType() ==  15)
            {
                // Action 0 sends through EmailJMS with no catch, so a failure ends the loop;
                // action 1 chooses a queue and prints failures; other actions are ignored.
                int action = event.getEventAction();
                Serializable msg = ((NotifyEvent) (Object) event).getMessage();
                switch (action) {
                    case 0:
                        {
                            new EmailJMS().send(msg);
                            break;
                        }
                    case 1:
                    {
                        try
                        {
                            String queueType = "com.jalvono.jms.NotificationQueue";
                            // Email messages go to the mail queue and all others to the
                            // notification queue; a new sender is opened and closed for each
                            // message.
                            if (msg instanceof NotiEmailMsg)
                            {
                                queueType = "com.jalvono.jms.MailQueue";
                            }

                            com.jalvono.util.JMSSend jms = new com.jalvono.util.JMSSend(null, queueType);
                            jms.send(msg);
                            jms.close();
                        } catch (Throwable e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                }
            }
        }
    }


	public void processSubscriptionEvents() throws CMAppException
	{
		int eventSize = m_queue.size();
		if (eventSize <= 0)
			return;
		for (int i = 0; i < eventSize; i++)
		{
			CMBaseEvent event = getEvent(i);
			if (event.getEventType() == 16)
			{
				Serializable msg = ((SubscriptionEvent) event).getMessage();
				try
				{
					// This is the subscription package's shared JMSSend, not the class of the same
					// name in this package; a failed send is printed and the loop continues.
					com.jalvono.pc.cmserver.subscription.JMSSend jms = com.jalvono.pc.cmserver.subscription.JMSSend.getInstance();
					jms.send(msg);
				} catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		}

	}

    public void processDiffRollupEvents() throws CMAppException
    {
        int eventSize = m_queue.size();
        if (eventSize <= 0) return;
        for (int i = 0; i < eventSize; i++)
        {
            CMBaseEvent event = getEvent(i);
            if (event.getEventType() == 19)
            {
                Serializable msg = ((DiffRollupEvent) (Object) event).getMessage();
                // Messages that are not DiffRollupMsg are skipped; each remaining message goes to
                // the session chosen by its part ID.
                if ( msg instanceof DiffRollupMsg)
                {
                    DiffRollupMsg dMsg = (DiffRollupMsg)msg;
                    try
                    {
                        ServerBeanLookup.getSession(dMsg.getPartId()).logImpactedAction4DiffRollup(msg);
                    }
                    catch(Exception e)
                    {
                        // Rethrowing ends the loop, so rollup events queued after a failed one are
                        // not logged.
                        throw CMAppException.convertException(e);
                    }
                }
            }
        }
    }

    public void processPCMBackGroundEvents() throws CMAppException {
        int eventSize = m_queue.size();
        if (eventSize <= 0)
            return;
        // The try wraps the whole loop, so the first failure is printed and every later background
        // event is skipped.
        try {
            for (int i = 0; i < eventSize; i++) {
                CMBaseEvent event = getEvent(i);
                if (event.getEventType() == 17)
                {
                    EventOffice.getInstance().processEvent(event);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void processSOAEvents() throws CMAppException 
    {
        int eventSize = m_queue.size();
        if (eventSize <= 0)
            return;
            
        // Walks the queue from last to first, so SOA events are posted in the reverse of queue
        // order; with three events, i runs 3, 2, 1 and reads indexes 2, 1, 0.
        for (int i = eventSize; i > 0; i--) 
        {
            CMBaseEvent event = getEvent(i-1);
            if (event.getEventType() == 18) 
            {
                SOABatchEvent evt = (SOABatchEvent) (Object) event;
                try 
                {
                    IServerEventInfo eventInfo = evt.getInfo();
                    List subscriberMaskList = evt.getSubscriberMaskList();
                    // The event manager session is looked up for every event; a failure is printed
                    // and the next event is still tried.
                    EventMgrSession eventMgr =  ServerBeanLookup.getEventMgrSession();
                    eventMgr.sendPostEvent(eventInfo, subscriberMaskList);
                } 
                catch (Exception e) 
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public String toString()
    {
        // Puts each queued event on its own line with its class name and its toString text.
        StringBuffer sb = new StringBuffer(120);
        sb.append("Batch events: \n");
        Iterator iter = m_queue.iterator();
        while (iter.hasNext())
        {
            Object event = iter.next();
            sb.append("\t\tevent class: ").append(event.getClass().getName());
            sb.append(", content: ").append(event).append("\n");
        }
        return sb.toString();
    }
}
