package com.jalvono.soa.event.eventmgr;

import com.jalvono.admin.server.soaevent.EventRegistry;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.server.eventmgr.ITask;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.soa.event.value.SObjectEventInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * Task of a scheduled SOA event: when its schedule comes, the scheduled event (the event
 * mask whose id the task keeps as its specific parameter) is sent to the event manager, which
 * runs the handlers subscribed to it.
 */
public class EventTask implements ITask
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(EventTask.class.getName());

    /** Event type of scheduled events. */
    public static final int SCHEDULED_EVENT = 2000011575;

    public boolean isTaskExecutionValid()
    {
        return EventRegistry.isEventsEnabled();
    }

    public int execute(BaseScheduledEvent event)
    {
        // Only ACTION_EXECUTE sends the event; other actions return -1, the same value as a
        // failure.
        if (event.getAction() != BaseScheduledEvent.ACTION_EXECUTE)
            return -1;
        try
        {
            // The specific parameter must be the mask id as decimal text. Blank, non-numeric or
            // missing text throws, and the catch below returns -1.
            int eventMaskID = Integer.parseInt(event.getSpecificParameter().trim());
            // A scheduled event has no object, so its version is 0.
            SObjectEventInfo info = new SObjectEventInfo(SCHEDULED_EVENT, null, 0);
            // This key must equal EventMgrSessionBean.PARAM_EVENT_MASK_ID; it is what makes
            // sendEvent run only this mask's handlers.
            info.setParam("eventMaskID", new Integer(eventMaskID));
            info.setParam("scheduledEventID", new Integer(event.getID()));
            info.setEventName(event.getDescription());
            ServerBeanLookup.getEventMgrSession().sendEvent(info);
            return 4;
        }
        catch (Exception e)
        {
            // Any failure, including one from a handler, is logged and becomes -1 instead of
            // leaving the task.
            LOG.error("Scheduled event " + event.getID() + " failed", e);
            return -1;
        }
    }
}
