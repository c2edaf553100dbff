package com.jalvono.soa.event.eventmgr;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEventFilter;
import com.jalvono.admin.client.value.ISOAEventMask;
import com.jalvono.admin.client.value.ISOASubscriberMask;
import com.jalvono.admin.client.value.SOAEventHandlerDescriptor;
import com.jalvono.admin.client.value.list.EventConstants;
import com.jalvono.admin.client.value.list.EventTriggerTypes;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.IActionHandler;
import com.jalvono.admin.server.soaevent.EventRegistry;
import com.jalvono.px.ActionResult;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.soa.event.value.SCreateEventInfo;
import com.jalvono.soa.event.value.SObjectEventInfo;
import com.jalvono.soa.event.value.ServerEventActionResult;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The event manager bean (EventMgrSession): finds the active handlers subscribed to a server
 * event in the event registry and runs them in the registry's order. Pre-event handlers run
 * before the action (EventUtil sends them here and uses the data they leave); post-event
 * handlers run after the commit (CMBatchEvent.processSOAEvents), for a scheduled event
 * (EventTask) or for one event mask (SOAEventMask.execute).
 *
 * A handler node that is an action handler (Java or script process extension) is run with the
 * event's object and a parameter map holding the event info under "eventInfo", the event's
 * parameters and "triggerType"; a handler that fails under the STOP rule ends the run (a
 * failing pre-event handler stops the action).
 */
public class EventMgrSessionBean extends BaseSessionBean
{
    /** Key of the event info in the parameters handed to a handler. */
    public static final String PARAM_EVENT_INFO = "eventInfo";
    /** Key of the trigger type (1 pre, 2 post) in the parameters handed to a handler. */
    public static final String PARAM_TRIGGER_TYPE = "triggerType";
    /** Parameter of an SObjectEventInfo naming the one event mask whose handlers run. */
    public static final String PARAM_EVENT_MASK_ID = "eventMaskID";

    public EventMgrSessionBean()
    {
        super();
    }

    /**
     * Runs every handler of the event: the handlers of the event mask named by the event's
     * "eventMaskID" parameter (scheduled events), otherwise the pre-event handlers and then the
     * post-event handlers.
     */
    public ServerEventActionResult sendEvent(IServerEventInfo eventInfo) throws RemoteException, CMAppException
    {
        Integer maskID = getEventMaskID(eventInfo);
        if (maskID != null)
        {
            List descriptors = findHandlers(AdminEventFilter.newSpecificEventMaskFilter(maskID.intValue()));
            return runHandlers(eventInfo, descriptors, EventTriggerTypes.POST.getEntryID(), false);
        }
        ServerEventActionResult pre = sendPreEvent(eventInfo);
        ServerEventActionResult post = sendPostEvent(pre.getEventInfo());
        return new ServerEventActionResult(post.getEventInfo(), pre.isSuccess() && post.isSuccess(),
            joinMessages(pre.getMessage(), post.getMessage()));
    }

    /**
     * Runs the pre-event handlers; the event info comes back as they left it. A handler failing
     * under the STOP rule throws, so the action does not go on.
     */
    public ServerEventActionResult sendPreEvent(IServerEventInfo eventInfo) throws RemoteException, CMAppException
    {
        int trigger = EventTriggerTypes.PRE.getEntryID();
        return runHandlers(eventInfo, findHandlers(eventInfo, trigger), trigger, true);
    }

    /** Runs the post-event handlers of the event. */
    public ServerEventActionResult sendPostEvent(IServerEventInfo eventInfo) throws RemoteException, CMAppException
    {
        int trigger = EventTriggerTypes.POST.getEntryID();
        return runHandlers(eventInfo, findHandlers(eventInfo, trigger), trigger, false);
    }

    /**
     * Runs the given post-event handlers (handler descriptors or subscriber masks, as found when
     * the event was queued); without a list the handlers are looked up now.
     */
    public ServerEventActionResult sendPostEvent(IServerEventInfo eventInfo, List handlers)
        throws RemoteException, CMAppException
    {
        if (handlers == null)
            return sendPostEvent(eventInfo);
        return runHandlers(eventInfo, handlers, EventTriggerTypes.POST.getEntryID(), false);
    }

    /**
     * Runs the post-event handlers of one event mask (eventType is the mask's id, as
     * SOAEventMask.execute passes it) on the object, with the given parameters.
     *
     * @return the result of the last handler run (an empty result if none gave one)
     * @throws CMAppException if a handler failed
     */
    public ActionResult sendPostEvent(int eventType, CMObjectID objectId, Map params)
        throws RemoteException, CMAppException
    {
        AdminEventFilter filter = AdminEventFilter.newSpecificEventMaskFilter(eventType);
        filter.setTriggerType(EventTriggerTypes.POST.getEntryID());
        List descriptors = findHandlers(filter);

        int type = eventType;
        if (!descriptors.isEmpty())
        {
            ISOAEventMask mask = ((SOAEventHandlerDescriptor) descriptors.get(0)).getEventMask();
            if (mask != null && mask.getEventType() != null)
                type = mask.getEventType().getID();
        }
        SObjectEventInfo info = new SObjectEventInfo(type, objectId, (objectId == null) ? 0 : objectId.getVersion());
        if (params != null)
            info.getParams().putAll(params);
        info.setParam(PARAM_EVENT_MASK_ID, new Integer(eventType));

        ActionResult last = null;
        int trigger = EventTriggerTypes.POST.getEntryID();
        for (Iterator it = descriptors.iterator(); it.hasNext();)
        {
            SOAEventHandlerDescriptor d = (SOAEventHandlerDescriptor) it.next();
            ActionResult r = runHandler(info, d.getSubscriberMask(), d.getEventHandlerMask().getID(), trigger);
            if (r != null)
                last = r;
        }
        return (last != null) ? last : new ActionResult();
    }

    //////////////////////////////////////////////////////////////////////
    //  private
    //////////////////////////////////////////////////////////////////////

    private static Integer getEventMaskID(IServerEventInfo info)
    {
        if (info instanceof SObjectEventInfo)
        {
            Object id = ((SObjectEventInfo) info).getParam(PARAM_EVENT_MASK_ID);
            if (id instanceof Number)
                return new Integer(((Number) id).intValue());
        }
        return null;
    }

    /** The active handlers of the event for the trigger, on the event object's class. */
    private List findHandlers(IServerEventInfo info, int triggerType) throws CMAppException
    {
        if (!EventRegistry.isEventsEnabled())
            return new ArrayList(0);
        CMObjectID id = info.getObjectID();
        AdminEventFilter filter;
        if (id == null && info instanceof SCreateEventInfo) // a create: the new object's subclass
            filter = AdminEventFilter.newObjectGeneralEventFilter(triggerType, info.getEventType(),
                ((SCreateEventInfo) info).getNewSubClassID());
        else if (id == null)
            filter = AdminEventFilter.newGeneralEventFilter(triggerType, info.getEventType());
        else
            filter = AdminEventFilter.newObjectGeneralEventFilter(triggerType, info.getEventType(),
                (id.getSubClass() > 0) ? id.getSubClass() : id.getObjClass());
        return findHandlers(filter);
    }

    /** The active handler descriptors the registry finds for the filter, in its order. */
    private List findHandlers(AdminEventFilter filter) throws CMAppException
    {
        try
        {
            List handlers = EventRegistry.newInstance(filter).getEventHandlerDescriptors();
            return (handlers == null) ? new ArrayList(0) : handlers;
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }

    /**
     * Runs the handlers in order. With throwOnStop a failure under the STOP rule is thrown;
     * otherwise it ends the run and the result says it failed. A failure under CONTINUE is
     * logged and the next handler runs.
     */
    private ServerEventActionResult runHandlers(IServerEventInfo info, List handlers, int triggerType,
        boolean throwOnStop) throws CMAppException
    {
        boolean success = true;
        String message = null;
        for (Iterator it = handlers.iterator(); it.hasNext();)
        {
            Object h = it.next();
            ISOASubscriberMask subscriber;
            int handlerID;
            if (h instanceof SOAEventHandlerDescriptor)
            {
                subscriber = ((SOAEventHandlerDescriptor) h).getSubscriberMask();
                handlerID = ((SOAEventHandlerDescriptor) h).getEventHandlerMask().getID();
            }
            else
            {
                subscriber = (ISOASubscriberMask) h;
                handlerID = subscriber.getEventHandlerMask().getID();
            }
            try
            {
                runHandler(info, subscriber, handlerID, triggerType);
            }
            catch (CMAppException e)
            {
                success = false;
                message = joinMessages(message, e.getMessage());
                LOG.error("Event handler " + handlerID + " of event " + info.getEventType() + " failed", e);
                if (isStopOnError(subscriber))
                {
                    if (throwOnStop)
                        throw e;
                    break;
                }
            }
        }
        return new ServerEventActionResult(info, success, message);
    }

    /**
     * Runs one handler node on the event; a handler node that can't run actions (JMS, web
     * service, notification) is logged and skipped.
     */
    private ActionResult runHandler(IServerEventInfo info, ISOASubscriberMask subscriber, int handlerID,
        int triggerType) throws CMAppException
    {
        try
        {
            ADNode node = ADictionary.getInstance().getNodeByID(handlerID);
            if (!(node instanceof IActionHandler))
            {
                LOG.warn("Event handler " + handlerID + " (" + ((node == null) ? null : node.getClass().getName())
                    + ") of subscriber " + ((subscriber == null) ? null : subscriber.getName()) + " can not be run here");
                return null;
            }
            Map params = new HashMap();
            if (info instanceof SObjectEventInfo)
                params.putAll(((SObjectEventInfo) info).getParams());
            params.put(PARAM_EVENT_INFO, info);
            params.put(PARAM_TRIGGER_TYPE, new Integer(triggerType));
            return ((IActionHandler) node).execute(info.getObjectID(), params);
        }
        catch (CMAppException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }

    private static boolean isStopOnError(ISOASubscriberMask subscriber)
    {
        IDName rule = (subscriber == null) ? null : subscriber.getErrorHandlingRule();
        return rule != null && rule.getID() == EventConstants.ERROR_STOP;
    }

    private static String joinMessages(String a, String b)
    {
        if (a == null)
            return b;
        if (b == null)
            return a;
        return a + "\n" + b;
    }
}
