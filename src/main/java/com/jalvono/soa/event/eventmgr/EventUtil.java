/*
 * Wraps each server action's data in an event info, runs it through the pre-event handlers with
 * send, and hands the result to queuePostEvent, which either attaches it to the caller's
 * transaction or posts it at once. Typed senders cast and return what send gave back, so they
 * return null when events are off. The variant management senders fall back to their own info
 * instead. Reminders and escalations skip the pre step through sendPostOnly. Sends whose data no
 * caller reads back discard the result.
 */
package com.jalvono.soa.event.eventmgr;

import com.jalvono.admin.client.value.AdminEventFilter;
import com.jalvono.admin.server.soaevent.EventRegistry;
import com.jalvono.common.client.remote.EventMgrSession;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.RequestPgmSaveAs;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOTransferAuthority;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.request.RequestSignoffUsers;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.soa.event.value.EventRequestRow;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.soa.event.value.SCreateEventInfo;
import com.jalvono.soa.event.value.SEscalationEventInfo;
import com.jalvono.soa.event.value.SObjectEventInfo;
import com.jalvono.soa.event.value.SReminderEventInfo;
import com.jalvono.soa.event.value.SRoutableObjectCommentEventInfo;
import com.jalvono.soa.event.value.SSaveAsEventInfo;
import com.jalvono.soa.event.value.SSignoffEventInfo;
import com.jalvono.soa.event.value.SUpdateTableEventInfo;
import com.jalvono.soa.event.value.ServerEventActionResult;
import com.jalvono.soa.event.value.VarMngtDerivationEventInfo;
import com.jalvono.soa.event.value.VarMngtValidationEventInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;
import java.util.List;

/**
 * Sends the server's SOA events. When events are enabled an event goes to the event manager
 * bean before the action (pre-event handlers may change its data; the changed data comes
 * back, marked dirty) and is queued on the transaction for the post-event handlers, which run
 * after the commit. With events disabled nothing is sent and null comes back.
 */
public class EventUtil
{
    // event types (the SOA event masks)
    public static final int CREATE_OBJECT = 2000011551;
    public static final int SAVE_AS_OBJECT = 2000011553;
    public static final int UPDATE_TITLE_BLOCK = 2000011554;
    public static final int CHANGE_STATUS_FOR_WORKFLOW = 2000011558;
    public static final int PURGE_VERSION_FILES = 2000011565;
    public static final int CHANGE_APPROVERS_OR_OBSERVERS = 2000011566;
    public static final int TRANSFER_AUTHORITY = 2000011567;
    public static final int INCORPORATE_ITEM = 2000011563;
    public static final int UNINCORPORATE_ITEM = 2000011564;
    /**
     * The VM_ values are the event types given to the variant management infos built at the end of
     * the class: the first four go into VarMngtValidationEventInfo, the last two into
     * VarMngtDerivationEventInfo.
     */
    public static final int VM_VALIDATE_MOB = 2000009575;
    public static final int VM_VALIDATE_GRAPH = 2000009576;
    public static final int VM_FULL_VALIDATE = 2000009577;
    public static final int VM_UPDATE_GRAPH = 2000009578;
    public static final int VM_DERIVE_MOB = 2000009579;
    public static final int VM_CREATE_INSTANCE = 2000009580;

    /**
     * Every lookup failure, checked or runtime, is wrapped in CMAppException, so the senders only
     * need to declare that one exception.
     */
    private static EventMgrSession getEventManager() throws CMAppException
    {
        try
        {
            return ServerBeanLookup.getEventMgrSession();
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }

    /**
     * Runs the pre-event handlers and queues the post event; returns the event data as the
     * handlers left it, or null when events are disabled.
     */
    private static IServerEventInfo send(IServerEventInfo info) throws CMAppException
    {
        // Checked before any bean lookup, so a disabled server never touches the event manager,
        // and every typed sender that casts this result returns null.
        if (!EventRegistry.isEventsEnabled())
            return null;
        // Defaults to the caller's info, so the data stays as passed in when the pre call returns
        // null or a result without event info.
        IServerEventInfo result = info;
        try
        {
            ServerEventActionResult r = getEventManager().sendPreEvent(info);
            // Example: a create handler sets a new number and returns its changed
            // SCreateEventInfo; that object, not the one passed in, is queued for the post
            // handlers and returned to the caller.
            if (r != null && r.getEventInfo() != null)
                result = r.getEventInfo();
        }
        catch (CMAppException e)
        {
            // Rethrown unchanged so it is not wrapped a second time by the general Exception
            // clause below.
            throw e;
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
        // Reached only when the pre call did not throw, so a failing pre-event queues no post
        // event; the post handlers see the data as the pre handlers left it.
        queuePostEvent(result);
        return result;
    }

    /** Events that have post handlers only (reminders, escalations). */
    private static void sendPostOnly(IServerEventInfo info) throws CMAppException
    {
        // No pre handlers run here, so nothing can change the data and the caller gets nothing
        // back.
        if (!EventRegistry.isEventsEnabled())
            return;
        queuePostEvent(info);
    }

    /**
     * Queues the post event on the caller's transaction so it is posted after the commit;
     * outside a transaction it is posted right away.
     */
    private static void queuePostEvent(IServerEventInfo info) throws CMAppException
    {
        // A thread without a client context has no transaction, so its event is posted directly
        // below.
        IClientContext ctx = ThreadContext.getClientContext();
        Object tInfo = (ctx == null) ? null : ctx.getTransactionInfo();
        // The instanceof test is also false for a null transaction info, which covers both the
        // missing-context and the no-transaction cases.
        if (tInfo instanceof TransactionInfo)
        {
            ((TransactionInfo) tInfo).registerEvent(new SOABatchEvent(info, (List) null));
            // The batch event is built with a null subscriber mask list. Returning here keeps the
            // event from also being posted now, which would run its post handlers twice.
            return;
        }
        try
        {
            // A direct post's failure reaches the caller as CMAppException, unlike the queued
            // case, where nothing is sent at this point.
            getEventManager().sendPostEvent(info);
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

    //////////////////////////////////////////////////////////////////////
    //  object events
    //////////////////////////////////////////////////////////////////////

    public static SCreateEventInfo sendCreateEvent(int subClassID, String number, int[] tableIDs, int[][] attIDs,
        VOCell[][] attValues) throws CMAppException
    {
        // Returns null when events are disabled, so callers must check before reading the changed
        // subclass, number or fields.
        return (SCreateEventInfo) send(new SCreateEventInfo(subClassID, number, tableIDs, attIDs, attValues));
    }

    public static SCreateEventInfo sendCreateEvent(int subClassID, String number) throws CMAppException
    {
        // A create without required fields: tables, attribute ids and values are all null.
        return sendCreateEvent(subClassID, number, null, null, null);
    }

    public static SSaveAsEventInfo sendSaveAsEvent(CMObjectID sourceID, RequestSaveAs request, int[] tableIDs,
        int[][] attIDs, VOCell[][] attValues) throws CMAppException
    {
        // The new object's subclass and name come from the request; the source id is only carried
        // as the object being copied.
        return (SSaveAsEventInfo) send(new SSaveAsEventInfo(sourceID, request.getSubclassID(), request.getNewName(),
            tableIDs, attIDs, attValues));
    }

    /** Program save-as: the copy keeps the source's subclass. */
    public static SSaveAsEventInfo sendSaveAsEvent(CMObjectID sourceID, RequestPgmSaveAs request, int[] tableIDs,
        int[][] attIDs, VOCell[][] attValues) throws CMAppException
    {
        return (SSaveAsEventInfo) send(new SSaveAsEventInfo(sourceID, sourceID.getSubClass(), request.getNewName(),
            tableIDs, attIDs, attValues));
    }

    /** Title block update with the changed attributes and their new values. */
    public static void sendUpdateEvent(CMObjectID id, int version, int tableID, int[] attIDs, String[] values)
        throws CMAppException
    {
        // Handlers find the data under the keys tableID, attIDs and values. setParam returns the
        // same info, so the calls chain. The result of send is dropped, so handler changes do not
        // reach the caller.
        send(new SObjectEventInfo(UPDATE_TITLE_BLOCK, id, version).setParam("tableID", new Integer(tableID))
            .setParam("attIDs", attIDs).setParam("values", values));
    }

    public static SUpdateTableEventInfo sendUpdateTableEvent(CMObjectID id, int version, CMObjectKey changeKey,
        CMObjectKey siteKey, EventRequestRow[] rows) throws CMAppException
    {
        return (SUpdateTableEventInfo) send(new SUpdateTableEventInfo(id, version, changeKey, siteKey, rows));
    }

    public static SUpdateTableEventInfo sendUpdateTableEvent(CMObjectID id, int version, CMObjectKey changeKey,
        CMObjectKey siteKey, ClientRequestRow[] requests) throws CMAppException
    {
        // Each client row is wrapped with its own action. An empty array still sends an event with
        // no rows, and a null array fails here before anything is sent.
        EventRequestRow[] rows = new EventRequestRow[requests.length];
        for (int i = 0; i < requests.length; i++)
            rows[i] = new EventRequestRow(requests[i].getAction(), requests[i]);
        return sendUpdateTableEvent(id, version, changeKey, siteKey, rows);
    }

    /** Check-in, cancel check-out and get-file events of an attachment version. */
    public static void sendDocumentEvent(int eventType, CMObjectID id, CMObjectKey changeKey, CMObjectKey siteKey,
        int versionNum, String[] fileIDs, String location) throws CMAppException
    {
        // The event's version is taken from the id, while versionNum, the attachment version,
        // travels only as a parameter.
        send(new SObjectEventInfo(eventType, id, id.getVersion()).setParam("changeKey", changeKey)
            .setParam("siteKey", siteKey).setParam("versionNum", new Integer(versionNum))
            .setParam("fileIDs", fileIDs).setParam("location", location));
    }

    public static void sendCheckOutEvent(IClientContext ctx, int eventType, CMObjectID id, CMObjectKey changeKey,
        CMObjectKey siteKey, int versionNum, String[] fileIDs, String location) throws CMAppException
    {
        // Differs from sendDocumentEvent only by the userID parameter read from ctx, so ctx must
        // not be null.
        send(new SObjectEventInfo(eventType, id, id.getVersion()).setParam("userID", new Integer(ctx.getUserID()))
            .setParam("changeKey", changeKey).setParam("siteKey", siteKey)
            .setParam("versionNum", new Integer(versionNum)).setParam("fileIDs", fileIDs)
            .setParam("location", location));
    }

    public static void sendPurgeFileEvent(CMObjectID id, int version) throws CMAppException
    {
        // The object id is passed as given, with the version as a separate argument rather than
        // id.getVersion().
        send(new SObjectEventInfo(PURGE_VERSION_FILES, id, version));
    }

    /** Incorporate (or unincorporate) an item on a change. */
    public static void sendSetCorporateEvent(CMObjectID id, CMObjectKey changeKey, boolean incorporate)
        throws CMAppException
    {
        // true sends INCORPORATE_ITEM, false sends UNINCORPORATE_ITEM; both carry the change key
        // under changeKey.
        send(new SObjectEventInfo(incorporate ? INCORPORATE_ITEM : UNINCORPORATE_ITEM, id, id.getVersion())
            .setParam("changeKey", changeKey));
    }

    /** Transfer of authority; a handler may return a changed transfer. */
    public static VOTransferAuthority sendTransferAuthorityEvent(VOTransferAuthority ta, int action)
        throws CMAppException
    {
        // Not bound to an object: the id is null and the version 0. The transfer and the action
        // travel as parameters.
        IServerEventInfo info = send(new SObjectEventInfo(TRANSFER_AUTHORITY, null, 0)
            .setParam("transferAuthority", ta).setParam("action", new Integer(action)));
        // The caller's ta comes back unless a handler marked the info dirty and left a
        // VOTransferAuthority under transferAuthority. With events disabled send returns null, the
        // instanceof fails, and ta is returned unchanged.
        if (info instanceof SObjectEventInfo && info.isDirty())
        {
            Object changed = ((SObjectEventInfo) info).getParam("transferAuthority");
            if (changed instanceof VOTransferAuthority)
                return (VOTransferAuthority) changed;
        }
        return ta;
    }

    //////////////////////////////////////////////////////////////////////
    //  workflow events
    //////////////////////////////////////////////////////////////////////

    public static SSignoffEventInfo sendWFSignoffEvent(CMObjectID id, int version, int workflowID,
        int currentStatusID, int signoffAction, SignoffUser[] notifyList, SignoffUser[] escalations,
        SignoffUser[] transfers, SignoffUser[] signoffForGroupList, boolean signoffForSelf, boolean notifyCA,
        boolean notifyOrig, boolean notifyCCB, int notifyReviewerOption, String comments, boolean urgent)
        throws CMAppException
    {
        // This overload takes the user lists as SignoffUser arrays; the next one takes plain int
        // ids. Both build the same info type through send.
        return (SSignoffEventInfo) send(new SSignoffEventInfo(id, version, workflowID, currentStatusID, signoffAction,
            notifyList, escalations, transfers, signoffForGroupList, signoffForSelf, notifyCA, notifyOrig, notifyCCB,
            notifyReviewerOption, comments, urgent));
    }

    public static SSignoffEventInfo sendWFSignoffEvent(CMObjectID id, int version, int workflowID,
        int currentStatusID, int signoffAction, int[] notifyList, int[] escalations, int[] transfers,
        int[] signoffForGroupList, boolean signoffForSelf, boolean notifyCA, boolean notifyOrig, boolean notifyCCB,
        int notifyReviewerOption, String comments, boolean urgent) throws CMAppException
    {
        return (SSignoffEventInfo) send(new SSignoffEventInfo(id, version, workflowID, currentStatusID, signoffAction,
            notifyList, escalations, transfers, signoffForGroupList, signoffForSelf, notifyCA, notifyOrig, notifyCCB,
            notifyReviewerOption, comments, urgent));
    }

    public static SRoutableObjectCommentEventInfo sendWFCommentEvent(CMObjectID id, int version, int workflowID,
        int currentStatusID, int[] notifyList, boolean notifyCA, boolean notifyOrig, boolean notifyCCB,
        int notifyReviewerOption, String comments, boolean urgent) throws CMAppException
    {
        // Returns null when events are disabled, like the other typed senders.
        return (SRoutableObjectCommentEventInfo) send(new SRoutableObjectCommentEventInfo(id, version, workflowID,
            currentStatusID, notifyList, notifyCA, notifyOrig, notifyCCB, notifyReviewerOption, comments, urgent));
    }

    /** Approvers or observers added (action 1) or removed (action 2). */
    public static void sendWFChangeAppObsEvent(CMObjectID id, int version, RequestSignoffUsers request,
        int workflowID, int currentStatusID, int action) throws CMAppException
    {
        // The action is stored as given; no check here limits it to the two values named above.
        send(new SObjectEventInfo(CHANGE_APPROVERS_OR_OBSERVERS, id, version).setParam("request", request)
            .setParam("workflowID", new Integer(workflowID)).setParam("statusID", new Integer(currentStatusID))
            .setParam("action", new Integer(action)));
    }

    public static void sendWFChangeStatusEvent(CMObjectID id, int version, RequestChangeStatus request)
        throws CMAppException
    {
        send(new SObjectEventInfo(CHANGE_STATUS_FOR_WORKFLOW, id, version).setParam("request", request));
    }

    public static void sendWFReminderEvent(CMObjectID id, int version, int workflowID, int currentStatusID,
        int[] notifiers, int period, int fromStatus, int toStatus, String comments, String details, int actionUserID,
        Date routeDate, int routeTimeZone, boolean urgent) throws CMAppException
    {
        // Post only: no handler can change the reminder, and inside a transaction it waits in the
        // queue with the other events.
        sendPostOnly(new SReminderEventInfo(id, version, workflowID, currentStatusID, notifiers, period, fromStatus,
            toStatus, comments, details, actionUserID, routeDate, routeTimeZone, urgent));
    }

    public static void sendWFEscalationEvent(CMObjectID id, int version, int workflowID, int currentStatusID,
        int signoffUser, int[] escalatedUsers, int period, int fromStatus, int toStatus, String comments,
        String details, int actionUserID, Date routeDate, int routeTimeZone, boolean urgent) throws CMAppException
    {
        // The escalated users fill the notifier list of the reminder base class, while the overdue
        // signoff user is kept apart.
        sendPostOnly(new SEscalationEventInfo(id, version, workflowID, currentStatusID, signoffUser, escalatedUsers,
            period, fromStatus, toStatus, comments, details, actionUserID, routeDate, routeTimeZone, urgent));
    }

    //////////////////////////////////////////////////////////////////////
    //  variant management events
    //////////////////////////////////////////////////////////////////////

    /** True when an active handler is registered for the event on the object's class. */
    public static boolean isThereAnySubscribers(VarMngtValidationEventInfo info)
    {
        // Disabled events mean no subscribers, decided without reading the registry.
        if (!EventRegistry.isEventsEnabled())
            return false;
        try
        {
            // A null object key filters with object type 0.
            int objectType = (info.getObjectKey() == null) ? 0 : info.getObjectKey().getObjClass();
            EventRegistry registry = EventRegistry.newInstance(
                AdminEventFilter.newObjectGeneralEventFilter(info.getEventType(), objectType));
            // True only for a non-null, non-empty handler list.
            List handlers = registry.getEventHandlerDescriptors();
            return handlers != null && !handlers.isEmpty();
        }
        catch (Exception e)
        {
            // Any failure while reading the registry counts as no subscribers, so the caller goes
            // on as if none were registered.
            return false;
        }
    }

    /** Sends a variant event; without events the info comes back unchanged. */
    private static VarMngtValidationEventInfo sendVarMngt(VarMngtValidationEventInfo info) throws CMAppException
    {
        // Null when events are disabled; otherwise the info as the pre handlers left it.
        IServerEventInfo result = send(info);
        // Falls back to the info passed in, so these senders never return null, unlike the casting
        // senders above.
        return (result instanceof VarMngtValidationEventInfo) ? (VarMngtValidationEventInfo) result : info;
    }

    public static VarMngtValidationEventInfo sendValidationMOBEvent(VMModelOptionBOMInterface superBOM,
        VMConfigGraphInterface graph, VMWizardChangeEventInterface changeEvent, CMObjectKey key) throws CMAppException
    {
        return sendVarMngt(new VarMngtValidationEventInfo(VM_VALIDATE_MOB, superBOM, graph, changeEvent, key));
    }

    public static VarMngtValidationEventInfo sendValidationGraphEvent(VMModelOptionBOMInterface superBOM,
        VMConfigGraphInterface graph, VMWizardChangeEventInterface changeEvent, CMObjectKey key) throws CMAppException
    {
        return sendVarMngt(new VarMngtValidationEventInfo(VM_VALIDATE_GRAPH, superBOM, graph, changeEvent, key));
    }

    public static VarMngtValidationEventInfo sendFullValidationEvent(VMModelOptionBOMInterface superBOM,
        VMConfigGraphInterface graph, VMWizardChangeEventInterface changeEvent, CMObjectKey key) throws CMAppException
    {
        return sendVarMngt(new VarMngtValidationEventInfo(VM_FULL_VALIDATE, superBOM, graph, changeEvent, key));
    }

    public static VarMngtValidationEventInfo sendUpdateGraphEvent(VMModelOptionBOMInterface superBOM,
        VMConfigGraphInterface graph, VMWizardChangeEventInterface changeEvent, CMObjectKey key) throws CMAppException
    {
        return sendVarMngt(new VarMngtValidationEventInfo(VM_UPDATE_GRAPH, superBOM, graph, changeEvent, key));
    }

    public static VarMngtValidationEventInfo sendDeriveMOBEvent(VMModelOptionBOMInterface superBOM,
        VMConfigGraphInterface graph, VMModelOptionBOMInterface instanceBOM, VMWizardChangeEventInterface changeEvent,
        CMObjectKey key) throws CMAppException
    {
        // VarMngtDerivationEventInfo also carries the instance BOM. It can go through sendVarMngt
        // because it is passed where a VarMngtValidationEventInfo is expected.
        return sendVarMngt(new VarMngtDerivationEventInfo(VM_DERIVE_MOB, superBOM, graph, instanceBOM, changeEvent, key));
    }

    public static VarMngtValidationEventInfo sendCreateInstanceEvent(VMModelOptionBOMInterface superBOM,
        VMConfigGraphInterface graph, VMModelOptionBOMInterface instanceBOM, VMWizardChangeEventInterface changeEvent,
        CMObjectKey key) throws CMAppException
    {
        return sendVarMngt(new VarMngtDerivationEventInfo(VM_CREATE_INSTANCE, superBOM, graph, instanceBOM,
            changeEvent, key));
    }
}
