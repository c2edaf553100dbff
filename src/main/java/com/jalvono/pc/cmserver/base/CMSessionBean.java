/*
 * Serves remote clients with one generic object API. Each public call turns its session id (or the
 * bean's current context) into a client context, resolves the object key to an id, puts the
 * client's version on that id and passes a request object to the service chosen by the key's
 * class. Row edits go through getRequestRow, which fills in revision and site ids and the creating
 * user; the bulk forms either stop at the first failure or go row by row. The row-by-row forms
 * pass the version each row leaves on the id on to the next row and gather failures in a
 * BatchException. Save-as, create and table edits may first send their values to registered event
 * handlers, which can change them before the service runs.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.soaevent.EventRegistry;
import com.jalvono.common.client.remote.IBaseBMTHome;
import com.jalvono.common.client.remote.IBaseBMTSession;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseSQLExpr;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestAttachmentRow;
import com.jalvono.common.client.value.ClientRequestCopyPaste;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOACE;
import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOFileLoadInfo;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.util.Filter;
import com.jalvono.pc.SaveAsMessage;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.EventRequestRow;
import com.jalvono.soa.event.value.SCreateEventInfo;
import com.jalvono.soa.event.value.SSaveAsEventInfo;
import com.jalvono.soa.event.value.SUpdateTableEventInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.IClientContext;
import com.jalvono.util.JMSSend;
import com.jalvono.util.PrincipalExtractor;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.HashSet;

import javax.ejb.EJBObject;
import javax.ejb.SessionContext;

/**
 * Base class of the object session beans. It holds the generic object API (create, find,
 * load and edit tables, delete, save-as, privileges) and hands every call to the bean's
 * service with the caller's client context. Each mutating call commits the context's
 * transaction info on success; on a CMAppException it rolls back the transaction info and
 * marks the container transaction for rollback before rethrowing.
 */
public abstract class CMSessionBean extends BaseSessionBean
{
    /** The service that does the work for this bean's objects. */
    protected abstract IBaseService getService();

    /**
     * The bean's own remote object, so calls that need their own container transaction go
     * through the container. Beans override this with their typed session.
     */
    protected IBaseBean getClientSession()
    {
        // Asking the context can fail, for example on a bean that has no remote view; any such
        // exception gives null, so callers must handle a missing session object.
        try
        {
            EJBObject obj = ((SessionContext) getEJBContext()).getEJBObject();
            // A remote object that does not implement IBaseBean also gives null rather than a
            // ClassCastException.
            return (obj instanceof IBaseBean) ? (IBaseBean) obj : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** The bean-managed transaction bean that runs long save-as copies. */
    protected IBaseBMTSession getBMTBean() throws CMAppException
    {
        // Looks up the home under its JNDI name and creates a new bean instance on every call;
        // nothing is cached between calls.
        try
        {
            IBaseBMTHome home = (IBaseBMTHome) ServerBeanLookup.getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SLBEAN_BASEBMT);
            return home.create();
        }
        catch (Exception e)
        {
            // Naming, lookup and create failures all reach the caller as a CMAppException that
            // wraps the original cause.
            throw new CMAppException(e);
        }
    }

    /**
     * Puts a save-as request on the save-as queue; the caller's principal travels with it so
     * the message bean runs the copy as the same user.
     */
    protected void triggerSaveAsMDBean(SaveAsMessage message) throws CMAppException
    {
        try
        {
            // The principal is taken from this call's EJB context and set on the message before it
            // is sent, so the identity is carried inside the message.
            IAgilePrincipal principal = PrincipalExtractor.getInstance().extractPrincipal(
                    getEJBContext().getCallerPrincipal());
            message.setPrincipal(principal);
            // The queue's JNDI name is resolved on each send and the message goes out at once;
            // this method waits for no reply and learns nothing of how the copy ends.
            new JMSSend(null, AGILE_JNDI.JNDI_JMS_SAVEAS_QUEUE.resolve()).send(message);
        }
        catch (CMAppException e)
        {
            // A CMAppException is rethrown as it is, so its error info reaches the caller
            // unchanged; only other exceptions are wrapped below.
            throw e;
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }

    //////////////////////////////////////////////////////////////////////
    //  finding objects
    //////////////////////////////////////////////////////////////////////

    /** Service for a class: the class's own service, or this bean's when the class is unset. */
    protected IBaseService getServiceFor(CMObjectKey key)
    {
        // A class of zero or less counts as unset. For example, a key of class 0 uses this bean's
        // own service, while a key of another positive class uses that class's registered service,
        // so one bean can act on objects of several classes.
        if (key == null || key.getObjClass() <= 0)
            return getService();
        return ServiceLookup.getService(key.getObjClass());
    }

    /**
     * Resolves a key to the object's id (class, subclass, version, deleted flag). A null or
     * empty key gives null.
     */
    public CMObjectID findObjectByKey(IClientContext ctx, CMObjectKey key, boolean includeDeleted)
        throws CMAppException
    {
        // A null key, or one whose fields are all null, ends the lookup before any service is
        // asked and gives null to the caller.
        if (key == null || key.areNull())
            return null;
        // The includeDeleted flag is passed through unchanged; delete, undelete, reads and
        // privilege checks pass true, while edits pass false.
        return getServiceFor(key).findObjectByID(ctx, key, includeDeleted);
    }

    /**
     * Session-id form: the base class gives the context bound to that session, and the lookup
     * itself works as in the context form above.
     */
    public CMObjectID findObjectByKey(long sessionId, CMObjectKey key, boolean includeDeleted)
        throws RemoteException, CMAppException
    {
        return findObjectByKey(super.getClientContext(sessionId), key, includeDeleted);
    }

    public CMObjectID findObjectByNumber(long sessionId, String number, boolean includeDeleted)
        throws RemoteException, CMAppException
    {
        // Uses this bean's own service and passes its object type as the class, so the number is
        // looked up only among objects of this bean's type.
        IClientContext ctx = super.getClientContext(sessionId);
        IBaseService service = getService();
        return service.findObjectByNumber(ctx, service.getObjType(), number, includeDeleted);
    }

    public CMObjectID findObjectByNumber(long sessionId, int classID, String number, boolean includeDeleted)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The service is chosen by the given classID rather than by this bean, so any class can be
        // searched from here.
        return ServiceLookup.getService(classID).findObjectByNumber(ctx, classID, number, includeDeleted);
    }

    /**
     * Finds each number; numbers that fail are collected in a BatchException that also
     * carries the ids found.
     */
    public CMObjectID[] findObjectsByNumbers(String[] numbers, boolean includeDeleted)
        throws RemoteException, CMAppException, BatchException
    {
        // Passes this bean's object type as the class, so the numbers are looked up among objects
        // of that type.
        return findObjectsByNumbers(getService().getObjType(), numbers, includeDeleted);
    }

    public CMObjectID[] findObjectsByNumbers(int classID, String[] numbers, boolean includeDeleted)
        throws RemoteException, CMAppException, BatchException
    {
        // Uses the context the base class currently holds, as there is no session id in this
        // signature.
        IClientContext ctx = getClientContext();
        // A classID of zero or less falls back to this bean's service, but the loop below still
        // passes that classID on to the service unchanged.
        IBaseService service = classID > 0 ? ServiceLookup.getService(classID) : getService();
        // The result array matches the numbers array by position; an entry whose lookup fails
        // stays null.
        CMObjectID[] ids = new CMObjectID[numbers.length];
        BatchException be = new BatchException();
        for (int i = 0; i < numbers.length; i++)
        {
            try
            {
                ids[i] = service.findObjectByNumber(ctx, classID, numbers[i], includeDeleted);
                // Each found id is also recorded on the batch, so a caller that receives the
                // BatchException still gets the partial results.
                be.addResult(ids[i]);
            }
            catch (CMAppException e)
            {
                // A failed number does not stop the loop; its error is collected and the next
                // number is tried.
                be.add(e);
            }
        }
        // Thrown only when at least one number failed. For example, numbers ["A","B"] where only B
        // fails give ids [idA, null]; the exception carries B's error and idA as a result.
        if (be.iterator().hasNext())
            throw be;
        return ids;
    }

    /**
     * The old values read for the requested attributes, matched to the attributes an update
     * actually changed (the request's dirty ids after processUpdateRow).
     */
    protected static String[] matchOldValues(int[] requestedIDs, String[] requestedOld, int[] dirtyIDs)
    {
        // If any of the three arrays is null, the old values are returned as read, without
        // matching them to the dirty ids.
        if (dirtyIDs == null || requestedIDs == null || requestedOld == null) return requestedOld;
        // The result has one slot per dirty id, in dirty-id order; a dirty id with no requested
        // match keeps null.
        String[] result = new String[dirtyIDs.length];
        for (int i = 0; i < dirtyIDs.length; i++) {
            // The inner loop stops at the shorter of the two requested arrays and the break keeps
            // the first match. For example, requested [5,7,9] with old ["a","b","c"] and dirty
            // [9,5] give ["c","a"].
            for (int j = 0; j < requestedIDs.length && j < requestedOld.length; j++) {
                if (requestedIDs[j] == dirtyIDs[i]) {
                    result[i] = requestedOld[j];
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Revision and site ids for a row request; an empty key gives null, which a revisioned
     * object's service fills with its defaults (an item's latest change and default site).
     */
    private CMObjectID[] toSiteRevIDs(IClientContext ctx, CMObjectKey key, CMObjectKey changeKey, CMObjectKey siteKey)
        throws CMAppException
    {
        // A null change or site key becomes a null id rather than an id built from an empty key.
        CMObjectID change = (changeKey == null) ? null : CMObjectID.createCMObjectID(changeKey);
        CMObjectID site = (siteKey == null) ? null : CMObjectID.createCMObjectID(siteKey);
        IBaseService service = getServiceFor(key);
        // Only a revisioned service resolves defaults; any other service gets the pair back as
        // given, which may hold nulls. Callers read index 0 as the revision and index 1 as the
        // site.
        if (service instanceof IBaseRevService)
            return ((IBaseRevService) service).findSiteRevIDs(ctx, CMObjectID.createCMObjectID(key), change, site);
        return new CMObjectID[] { change, site };
    }

    //////////////////////////////////////////////////////////////////////
    //  create, delete, save-as
    //////////////////////////////////////////////////////////////////////

    public CMObjectID createObjectByClass(long sessionId, int classID) throws RemoteException, CMAppException
    {
        // The context is fetched before the try, so a failure to get it is not treated as a
        // transaction to roll back.
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The service comes from classID rather than from this bean, so this bean can create
            // objects of any registered class.
            CMObjectID id = ServiceLookup.getService(classID).createObjectByClass(ctx, classID);
            // Transaction info is processed only after the service has succeeded; the catch below
            // is the only path that undoes it.
            ctx.processTransactionInfo();
            return id;
        }
        catch (CMAppException e)
        {
            // The context's transaction info is rolled back first, then the container transaction
            // is marked for rollback, and the same exception is rethrown so the client sees the
            // service's error.
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public CMObjectID createObjectByNumber(long sessionId, int classID, String number) throws RemoteException, CMAppException
    {
        // No tables, attributes or values are passed, and a fresh warning is used, so only the
        // number and class reach the create.
        return createObjectByNumberWithRqFields(sessionId, classID, number, null, null, null, new CMWarning());
    }

    public CMObjectID createObjectWithRqFields(long sessionId, int classID, int[] tableIDs, int[][] attIDs, VOCell[][] attValues)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The object is created by class alone; its number is left for the service to assign.
            CMObjectID id = ServiceLookup.getService(classID).createObjectByClass(ctx, classID);
            // The required fields are written in the same transaction as the create, so a failure
            // while writing them also undoes the new object.
            if (tableIDs != null)
                updateRequiredField(ctx, id, tableIDs, attIDs, attValues, new CMWarning());
            ctx.processTransactionInfo();
            return id;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Creates the object under the given number and fills its required fields. A registered
     * create event may change the number, subclass and fields first.
     */
    public CMObjectID createObjectByNumberWithRqFields(long sessionId, int classID, String number, int[] tableIDs,
        int[][] attIDs, VOCell[][] attValues, CMWarning warning) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The create event is sent only while the registry has events enabled; otherwise the
            // caller's values go to the service unchanged.
            if (EventRegistry.isEventsEnabled())
            {
                // The handler sees the caller's original number, class and field arrays.
                SCreateEventInfo sci = EventUtil.sendCreateEvent(classID, number, tableIDs, attIDs, attValues);
                // Only a dirty result replaces the values. The handler's number, subclass, table
                // ids, attribute ids and values then replace all five of the caller's values
                // together.
                if (sci != null && sci.isDirty())
                {
                    number = sci.getNewNumber();
                    // The new subclass id becomes the class passed to the service lookup below, so
                    // the handler can switch which service creates the object.
                    classID = sci.getNewSubClassID();
                    tableIDs = sci.getDirtyTableIDs();
                    attIDs = sci.getDirtyAttrIDs();
                    attValues = sci.getDirtyAttrValues();
                }
            }
            // The create uses the number and class left after the event, not necessarily the
            // caller's.
            CMObjectID id = ServiceLookup.getService(classID).createObjectByNumber(ctx, classID, number);
            // Fields are written only when there are table ids, whether from the caller or from
            // the event handler.
            if (tableIDs != null)
                updateRequiredField(ctx, id, tableIDs, attIDs, attValues, warning);
            ctx.processTransactionInfo();
            return id;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Writes the required fields given at creation: row i of attIDs and attValues belongs to
     * tableIDs[i] and goes to the object's own row.
     */
    protected void updateRequiredField(IClientContext ctx, CMObjectID id, int[] tableIDs, int[][] attIDs,
        VOCell[][] attValues, CMWarning warning) throws CMAppException
    {
        // Both table ids and attribute ids are needed; attValues is not checked here and is passed
        // through as it is.
        if (tableIDs == null || attIDs == null)
            return;
        // The service is chosen from the new object's own key, so a subclass switched by an event
        // still reaches the service of that class.
        getServiceFor(id.getKey()).updateRequiredField(ctx, id, tableIDs, attIDs, attValues, warning);
    }

    public int deleteObject(long sessionId, CMObjectKey key, int version, CMWarning warning)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are included so the object can be found in any state before the
            // service is asked to delete it.
            CMObjectID id = findObjectByKey(ctx, key, true);
            // The version the client last saw is put on the id before the service call.
            id.setVersion(version);
            // The service's int result is returned as it is; this bean does not interpret it.
            int result = getServiceFor(key).deleteObject(ctx, id, warning);
            ctx.processTransactionInfo();
            return result;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public int undeleteObject(long sessionId, CMObjectKey key, int version, CMWarning warning)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects must be found here, as undelete acts only on objects already
            // deleted.
            CMObjectID id = findObjectByKey(ctx, key, true);
            id.setVersion(version);
            int result = getServiceFor(key).undeleteObject(ctx, id, warning);
            ctx.processTransactionInfo();
            return result;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Drops the cached copy so the next read comes from the database; returns the version. */
    public int refreshObjFromDB(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The object is looked up, including deleted objects, before the service refreshes it.
        CMObjectID id = findObjectByKey(ctx, key, true);
        getServiceFor(key).refreshObject(ctx, id);
        // The key is looked up again after the refresh, so the version returned is read after the
        // refresh instead of from the id held before it.
        return findObjectByKey(ctx, key, true).getVersion();
    }

    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass,
        String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems)
        throws RemoteException, CMAppException
    {
        // Without file server details: user name, password and host list are all null.
        return saveAs(sessionId, key, version, warning, newSubclass, newName, newDesc, changeKey, siteKey,
            assocItems, null, null, null);
    }

    /** Save-as with the default attachment preference (2). */
    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass,
        String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems,
        String username, String pwd, String fshosts) throws RemoteException, CMAppException
    {
        // Goes on through the full save-as chain with the attachment preference filled in.
        return saveAs(sessionId, key, version, warning, newSubclass, newName, newDesc, changeKey, siteKey,
            assocItems, username, pwd, fshosts, 2);
    }

    /**
     * Copies the object into a new one of newSubclass named newName. The copy runs in this
     * transaction; the new object's id is returned. The save-as message bean calls this for a
     * background save-as.
     */
    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass,
        String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems,
        String username, String pwd, String fshosts, int attachmentPrefs) throws RemoteException, CMAppException
    {
        // No required fields: the table, attribute and value arrays are null, so
        // SaveAsWithRqFields writes none.
        return SaveAsWithRqFields(sessionId, key, version, warning, newSubclass, newName, newDesc, changeKey, siteKey,
            assocItems, username, pwd, fshosts, attachmentPrefs, null, null, null);
    }

    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass,
        String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems,
        int attachmentPrefs) throws RemoteException, CMAppException
    {
        // Same as above with the attachment preference given by the caller and no file server
        // details.
        return saveAs(sessionId, key, version, warning, newSubclass, newName, newDesc, changeKey, siteKey,
            assocItems, null, null, null, attachmentPrefs);
    }

    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass,
        String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems,
        int attachmentPrefs, boolean doInBackground) throws RemoteException, CMAppException
    {
        // Passes null file server details to the background-aware form below.
        return saveAs(sessionId, key, version, warning, newSubclass, newName, newDesc, changeKey, siteKey,
            assocItems, null, null, null, attachmentPrefs, doInBackground);
    }

    /**
     * A background save-as puts the request on the save-as queue and returns the source's id
     * at once; the message bean makes the copy later as the same user.
     */
    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass,
        String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems,
        String username, String pwd, String fshosts, int attachmentPrefs, boolean doInBackground)
        throws RemoteException, CMAppException
    {
        // When doInBackground is false the copy runs now, in this call's transaction.
        if (!doInBackground)
            return saveAs(sessionId, key, version, warning, newSubclass, newName, newDesc, changeKey, siteKey,
                assocItems, username, pwd, fshosts, attachmentPrefs);
        // Every save-as argument goes into the message. No copy is made in this call, so no
        // transaction info is processed here.
        triggerSaveAsMDBean(new SaveAsMessage(key, version, warning, newSubclass, newName, newDesc, changeKey, siteKey,
            assocItems, username, pwd, fshosts, attachmentPrefs));
        // The id returned is built from the source key, not the copy; the caller cannot learn the
        // new object's id from it.
        return new CMObjectID(key);
    }

    public CMObjectID SaveAsWithRqFields(long sessionId, CMObjectKey key, int version, CMWarning warning,
        int newSubclass, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey,
        boolean assocItems, String username, String pwd, String fshosts, int attachmentPrefs, int[] tableIDs,
        int[][] attIDs, VOCell[][] attValues, boolean doInBackground) throws RemoteException, CMAppException
    {
        // Runs the copy now when doInBackground is false, required fields included.
        if (!doInBackground)
            return SaveAsWithRqFields(sessionId, key, version, warning, newSubclass, newName, newDesc, changeKey,
                siteKey, assocItems, username, pwd, fshosts, attachmentPrefs, tableIDs, attIDs, attValues);
        // The required-field arrays travel in the message as well, so the queued copy can fill
        // them later.
        triggerSaveAsMDBean(new SaveAsMessage(key, version, warning, newSubclass, newName, newDesc, changeKey, siteKey,
            assocItems, username, pwd, fshosts, attachmentPrefs, tableIDs, attIDs, attValues, true));
        // As above, the returned id names the source object, not the copy.
        return new CMObjectID(key);
    }

    /**
     * Save-as that also fills the copy's required fields (row i of attIDs and attValues belongs
     * to tableIDs[i]). A registered save-as event may change the number, subclass and fields
     * first.
     */
    public CMObjectID SaveAsWithRqFields(long sessionId, CMObjectKey key, int version, CMWarning warning,
        int newSubclass, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey,
        boolean assocItems, String username, String pwd, String fshosts, int attachmentPrefs, int[] tableIDs,
        int[][] attIDs, VOCell[][] attValues) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The source is looked up without deleted objects, then given the client's version.
            CMObjectID id = findObjectByKey(ctx, key, false);
            id.setVersion(version);
            // Revision and site are resolved before the request is built; a revisioned service may
            // supply its defaults here.
            CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
            // The class is derived from the new subclass through the admin data, so class and
            // subclass in the request always agree.
            RequestSaveAs request = new RequestSaveAs(AgAdminData.getClassBySubclass(newSubclass), newSubclass,
                newName, newDesc, warning, username, pwd, fshosts, attachmentPrefs);
            request.setRevision(ids[0]);
            request.setSiteID(ids[1]);
            request.setAssociateItems(assocItems);
            if (EventRegistry.isEventsEnabled())
            {
                // The handler sees the source id, the built request and the caller's field arrays.
                SSaveAsEventInfo ssi = EventUtil.sendSaveAsEvent(id, request, tableIDs, attIDs, attValues);
                if (ssi != null && ssi.isDirty())
                {
                    // A dirty result renames the copy and may switch its subclass; the class is
                    // derived again from the new subclass so the pair stays consistent.
                    request.setNewName(ssi.getNewNumber());
                    request.setClassID(AgAdminData.getClassBySubclass(ssi.getNewSubClassID()));
                    request.setSubclassID(ssi.getNewSubClassID());
                    // The handler's field arrays replace the caller's as a whole, as in the create
                    // event above.
                    tableIDs = ssi.getDirtyTableIDs();
                    attIDs = ssi.getDirtyAttrIDs();
                    attValues = ssi.getDirtyAttrValues();
                }
            }
            // The service of the source key makes the copy, even when the request asks for a
            // different class.
            CMObjectID newID = getServiceFor(key).saveAs(ctx, id, request);
            // Required fields go to the new object's id, not the source's, and in the same
            // transaction, so a failure here also undoes the copy.
            if (tableIDs != null)
                updateRequiredField(ctx, newID, tableIDs, attIDs, attValues, warning);
            ctx.processTransactionInfo();
            return newID;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public int setObjectFlag(long sessionId, CMObjectKey key, int tableID, int rowID, int flagID, int version,
        boolean value) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are excluded, since a flag is set only on a live object.
            CMObjectID id = findObjectByKey(ctx, key, false);
            id.setVersion(version);
            // Uses this bean's own service, not the service of the key's class as most other calls
            // do.
            int result = getService().setObjectFlag(ctx, id, tableID, rowID, flagID, value);
            ctx.processTransactionInfo();
            return result;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Sets the given flags on the object at each location (change). */
    protected void updateObjectFlags(long sessionId, int tableID, CMObjectKey key, CMObjectKey[] locationKeys,
        int[] flags) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, false);
        // A null array of location keys gives an empty array, and a null entry stays null at its
        // position, so positions still match the flags.
        CMObjectID[] locations = new CMObjectID[locationKeys == null ? 0 : locationKeys.length];
        for (int i = 0; i < locations.length; i++)
            locations[i] = (locationKeys[i] == null) ? null : CMObjectID.createCMObjectID(locationKeys[i]);
        // Neither processes nor rolls back the transaction info; whoever calls this protected
        // method must do so.
        getService().updateObjectFlags(ctx, tableID, id, locations, flags);
    }

    //////////////////////////////////////////////////////////////////////
    //  privileges
    //////////////////////////////////////////////////////////////////////

    public BitSet checkCanIDoThis(long sessionId, CMObjectKey key, CMObjectKey changeKey, CMObjectKey siteKey)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Deleted objects are included, so privileges can be checked on an object in any state.
        CMObjectID id = findObjectByKey(ctx, key, true);
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        // The service receives the revision and site resolved above, so any defaults filled in by
        // a revisioned service apply to the check.
        return getServiceFor(key).checkCanIDoThis(ctx, id, ids[0], ids[1]);
    }

    public BitSet checkCanIDoThis(long sessionId, CMObjectKey key, CMObjectKey changeKey, CMObjectKey siteKey,
        BitSet actionsToCheck) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, true);
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        // The same check, limited to the actions set in actionsToCheck.
        return getServiceFor(key).checkCanIDoThis(ctx, id, ids[0], ids[1], actionsToCheck);
    }

    /** The same check for the object version the client works with. */
    public BitSet checkCanIDoThis(long sessionId, CMObjectKey key, CMObjectKey changeKey, CMObjectKey siteKey,
        int versionNum) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The version number is set on the context before the check and is reset in finally, even
        // when the check throws, so later calls with this context do not see it.
        ctx.setVersionNum(versionNum);
        try
        {
            return checkCanIDoThis(sessionId, key, changeKey, siteKey);
        }
        finally
        {
            ctx.resetVersionNum();
        }
    }

    /**
     * Checks a single action and answers true or false instead of a set.
     */
    public boolean checkCanIDoThis(long sessionId, CMObjectKey key, int action, CMObjectKey changeKey,
        CMObjectKey siteKey) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, true);
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        return getServiceFor(key).checkCanIDoThis(ctx, id, action, ids[0], ids[1]);
    }

    /**
     * The same version-number wrapping as above, for the single-action check.
     */
    public boolean checkCanIDoThis(long sessionId, CMObjectKey key, int action, CMObjectKey changeKey,
        CMObjectKey siteKey, int versionNum) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        ctx.setVersionNum(versionNum);
        try
        {
            return checkCanIDoThis(sessionId, key, action, changeKey, siteKey);
        }
        finally
        {
            ctx.resetVersionNum();
        }
    }

    /**
     * Adds showWarning, which the service receives for the single action checked.
     */
    public boolean checkCanIDoThis(long sessionId, CMObjectKey key, int action, boolean showWarning,
        CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, true);
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        return getServiceFor(key).checkCanIDoThis(ctx, id, action, showWarning, ids[0], ids[1]);
    }

    /** License check for a subclass; beans with licensed subclasses override it. */
    protected void validateLicense(int subclassID) throws CMAppException
    {
    }

    //////////////////////////////////////////////////////////////////////
    //  loading tables
    //////////////////////////////////////////////////////////////////////

    public IBaseClientTable loadTable(long sessionId, CMObjectKey key, int tableID, CMWarning warning, int startAt,
        int range, CMObjectKey changeKey, CMObjectKey siteKey, int options) throws RemoteException, CMAppException
    {
        // Deleted objects are included, so a deleted object's tables can still be read.
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, true);
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        // startAt and range are passed through unchanged, with the resolved revision and site.
        RequestLoadTable request = new RequestLoadTable(tableID, warning, startAt, range, ids[0], ids[1], options);
        return getServiceFor(key).marshalTable(ctx, id, request);
    }

    /** Loads the table sorted on one attribute (sortingFlag gives the direction). */
    public IBaseClientTable loadTable(long sessionId, CMObjectKey key, int tableID, CMWarning warning, int startAt,
        int range, CMObjectKey changeKey, CMObjectKey siteKey, int options, int sortingRange, int sortingAttrID,
        int sortingFlag) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, true);
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        // sortingRange is passed where the first overload passes range, and range itself is not
        // read in this overload.
        RequestLoadTable request = new RequestLoadTable(tableID, warning, startAt, sortingRange, ids[0], ids[1], options);
        request.setSortingAttrID(sortingAttrID);
        request.setSortingFlag(sortingFlag);
        // The sorting attribute and direction are set on the request and also passed to the
        // service as arguments.
        return getServiceFor(key).marshalSortTable(ctx, id, request, tableID, sortingAttrID, sortingFlag);
    }

    public IBaseClientTable loadTable(long sessionId, CMObjectKey key, int tableID, CMWarning warning,
        LoadTableParam param) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, true);
        // The revision and site come from the parameter object inside the request; toSiteRevIDs is
        // not called here.
        RequestLoadTable request = buildRequestLoadTable(ctx, key, tableID, warning, param);
        return getServiceFor(key).marshalTable(ctx, id, request);
    }

    public IBaseClientTable loadTable(CMObjectKey key, int tableID, LoadTableParam param)
        throws RemoteException, CMAppException
    {
        // Session id 0 and a fresh warning; the context is whatever lookup the base class gives
        // for session 0.
        return loadTable(0L, key, tableID, new CMWarning(), param);
    }

    protected RequestLoadTable buildRequestLoadTable(IClientContext ctx, CMObjectKey key, int tableID,
        LoadTableParam param) throws CMAppException
    {
        // Uses a fresh warning, for callers that have none.
        return buildRequestLoadTable(ctx, key, tableID, new CMWarning(), param);
    }

    /** Builds the service request from the client's load parameters (a BOM request for tables 3 and 40). */
    protected RequestLoadTable buildRequestLoadTable(IClientContext ctx, CMObjectKey key, int tableID,
        CMWarning warning, LoadTableParam param) throws CMAppException
    {
        // Only these two table ids get the BOM request type; every other table gets the plain
        // request.
        if (tableID == 3 || tableID == 40)
        {
            RequestLoadBOMTable request = new RequestLoadBOMTable(ctx, key, tableID, warning, param);
            // The parameter is set again after construction, so the BOM request keeps the
            // parameter object itself.
            request.setParam(param);
            return request;
        }
        return new RequestLoadTable(ctx, key, tableID, warning, param);
    }

    public IBaseClientTable loadTableByRowIDs(long sessionId, CMObjectKey key, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int options, int[] rowIDs, int sortingRange, int sortingAttrID,
        int sortingFlag) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, true);
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        // Starts at 0; the rows are chosen by rowIDs, and sortingRange again takes the place of
        // the range.
        RequestLoadTable request = new RequestLoadTable(tableID, warning, 0, sortingRange, ids[0], ids[1], options);
        return getServiceFor(key).marshalSortTableByRowIDs(ctx, id, request, rowIDs, sortingAttrID, sortingFlag);
    }

    /** Number of rows of the table, read without marshalling the rows. */
    public int getMarshalTableRowCnt(long sessionId, CMObjectKey key, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, true);
        // Only the table id and the object are passed; the warning, change and site keys given
        // here are not read.
        return getServiceFor(key).getTableRowCtr(ctx, tableID, id);
    }

    public IBaseTree getExpandedTree(long sessionId, CMObjectID id, int tableID, CMWarning warning,
        LoadTableParam param, int level) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The request is built from the parameter first so its level and sorting flag can be
        // passed to the service together with it.
        RequestLoadTable request = buildRequestLoadTable(ctx, id.getKey(), tableID, warning, param);
        request.setLevel(level);
        // The level is passed both on the request and as its own argument; the sort attributes
        // come straight from param.
        return getServiceFor(id.getKey()).getExpandedTree(ctx, id, level, new HashSet(), param.getSortAtts(),
            request.getSortingFlag(), request);
    }

    /** The tree node of a row id, or null. */
    protected IBaseTreeNode getTreeNodeByRowID(int rowID, IBaseTree tree)
    {
        // Lookup is by row id through the tree; a missing row presumably gives whatever
        // findChildNode returns.
        return (tree == null) ? null : tree.findChildNode(rowID);
    }

    /** Writes the table's rows to the debug log. */
    protected void dumpTable(IClientContext ctx, IBaseClientTable table)
    {
        // Logging depends on the DEBUG flag of the base class; with it off nothing is written.
        if (table == null || !DEBUG)
            return;
        LOG.debug("table " + table.getTableID() + " of user " + ctx.getUserID() + ": " + table.getRowCtr() + " rows");
        // One debug line per row, in index order.
        for (int i = 0; i < table.getRowCtr(); i++)
            LOG.debug("  " + table.getRowByIndex(i));
    }

    //////////////////////////////////////////////////////////////////////
    //  row requests
    //////////////////////////////////////////////////////////////////////

    /** Cell values as the strings the services store. */
    protected String[] convertAttValues(VOCell[] values)
    {
        // A null array gives null rather than an empty array.
        if (values == null)
            return null;
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++)
            result[i] = (values[i] == null) ? null : values[i].getValueString();
        return result;
    }

    /** A copy of the dirty attribute ids, in the same order as their values. */
    protected int[] filterDirtyAttributes(int[] attrIDs)
    {
        // A null array gives an empty one, so callers never receive null.
        if (attrIDs == null)
            return new int[0];
        int[] result = new int[attrIDs.length];
        // The copy is independent, so later changes to the caller's array do not reach the
        // request.
        System.arraycopy(attrIDs, 0, result, 0, attrIDs.length);
        return result;
    }

    protected RequestRow createRequestRow(int tableID, CMWarning warning, int rowID, int[] attrIDs, String[] values,
        CMObjectKey changeKey, CMObjectKey siteKey) throws CMAppException
    {
        // Converts the keys directly: unlike getRequestRow, no service defaults for revision or
        // site are applied and no creating user is set.
        CMObjectID change = (changeKey == null) ? null : CMObjectID.createCMObjectID(changeKey);
        CMObjectID site = (siteKey == null) ? null : CMObjectID.createCMObjectID(siteKey);
        return new RequestRow(tableID, warning, rowID, attrIDs, values, change, site);
    }

    protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, int tableID, CMWarning warning, int rowID,
        int[] attrIDs, String[] values, CMObjectKey changeKey, CMObjectKey siteKey) throws CMAppException
    {
        // The revision and site are resolved through the service, so a revisioned object gets its
        // defaults.
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        RequestRow request = new RequestRow(tableID, warning, rowID, attrIDs, values, ids[0], ids[1]);
        // The creating user comes from the context, never from the client.
        request.setCreateUser(ctx.getUserID());
        return request;
    }

    /** Turns a client row request into the service's request. */
    protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, ClientRequestRow clientRequest)
        throws CMAppException
    {
        // The revision and site keys come from the client request and are resolved like the plain
        // form's.
        CMObjectID[] ids = toSiteRevIDs(ctx, key, clientRequest.getRevKey(), clientRequest.getSiteKey());
        // The ids are copied and the values converted in the same order, so index i of both arrays
        // still describes one cell.
        int[] attrIDs = filterDirtyAttributes(clientRequest.getAttIds());
        String[] values = convertAttValues(clientRequest.getValues());
        RequestRow request = new RequestRow(clientRequest.getTableId(), clientRequest.getWarningMask(),
            clientRequest.getRowId(), attrIDs, values, ids[0], ids[1]);
        // The node key and row object are set only when the client gave them; a null leaves the
        // request's own value.
        if (clientRequest.getKey() != null)
            request.setKey(clientRequest.getKey());
        if (clientRequest.getRowObjkey() != null)
            request.setRowObjectID(CMObjectID.createCMObjectID(clientRequest.getRowObjkey()));
        // Format attribute ids are copied as given, with no null check.
        request.setFormatAttIds(clientRequest.getFormatAttIds());
        // The creating user comes from the context, as in the other form.
        request.setCreateUser(ctx.getUserID());
        return request;
    }

    /** Puts the dirty values on the request; subclasses add per-table rules (e.g. names). */
    protected void setDirtyValues(IClientContext ctx, int tableID, CMObjectID id, int objNameAttID, RequestRow request)
        throws BatchException, CMAppException, RemoteException
    {
        // The request's own dirty ids and values are run through CellValueBuilder and the result
        // replaces the values on the request.
        request.setDirtyValues(CellValueBuilder.fixAttValues(ctx, id, null, request.getDirtyAttrIDs(),
            request.getDirtyValues()));
    }

    /** Hook to add table specific info to a copied row; nothing by default. */
    protected void setAdditionalInfoForRequestRow(ClientRequestRow request, IBaseRow row, VOTableColumnInfo columnInfo)
    {
    }

    /** Date, list and user values in their stored form. */
    protected String[] fixAttValues(IClientContext ctx, CMObjectID id, int[] attrIDs, String[] values)
        throws CMAppException
    {
        // Passes a null third argument to the builder, as setDirtyValues does.
        return CellValueBuilder.fixAttValues(ctx, id, null, attrIDs, values);
    }

    /** The user's default site. */
    protected CMObjectID getDefaultSite(IClientContext ctx) throws CMAppException
    {
        // The user service returns the default site as a string.
        String site = com.jalvono.pc.cmserver.user.IUserService.INSTANCE.getDefaultSite(ctx.getUserID());
        // A null or empty string gives site 0; otherwise the trimmed text is parsed, so "  42 "
        // gives 42. Text that is not a number throws NumberFormatException, which is not a
        // CMAppException.
        int siteID = (site == null || site.length() == 0) ? 0 : Integer.parseInt(site.trim());
        // The site id is paired with the fixed class number used for sites here.
        return new CMObjectID(11760, siteID);
    }

    protected void validateRows(IClientContext ctx, CMObjectID id, int objType, int tableID, int[] attIDs)
        throws CMAppException, BatchException
    {
        // A BatchException from the service passes straight through to the caller.
        getServiceFor(id.getKey()).validateRows(ctx, id, objType, tableID, attIDs);
    }

    /** Validates one row; a batch error becomes its first CMAppException. */
    protected void validateRow(IClientContext ctx, CMObjectID id, int objType, int tableID, int rowID)
        throws CMAppException
    {
        try
        {
            // Validates with null attribute ids; the rowID argument is not passed to the service.
            getServiceFor(id.getKey()).validateRows(ctx, id, objType, tableID, null);
        }
        catch (BatchException e)
        {
            // Only the first error is turned into a CMAppException. An empty BatchException is
            // swallowed and the method returns normally. The cast expects the batch to hold
            // CMAppExceptions.
            if (e.iterator().hasNext())
                throw (CMAppException) e.iterator().next();
        }
    }

    /** Adds a row error to the batch exception, naming the row's object and index. */
    protected void processError(IClientContext ctx, String rowObjName, int rowID, int index, CMAppException e,
        BatchException be)
    {
        // An existing ErrorInfo is reused, so fields the service already set survive; only a
        // missing one is created.
        ErrorInfo info = e.getInfo();
        if (info == null)
        {
            info = new ErrorInfo();
            e.setInfo(info);
        }
        // The row's object name and row id are written onto the error, replacing any values
        // already there.
        info.setObjNumber(rowObjName);
        info.setRowID(rowID);
        // The key is the index in the caller's arrays, so the client can map each error to its
        // input. For example, a failure at position 2 gets key 2.
        info.setKey(new Integer(index));
        // The error is added to the batch; the caller decides when to throw it.
        be.add(e);
    }

    //////////////////////////////////////////////////////////////////////
    //  table events
    //////////////////////////////////////////////////////////////////////

    /** Result kept when no event handler ran: not dirty, the rows unchanged. */
    private SUpdateTableEventInfo notDirty(CMObjectKey key, int version, EventRequestRow[] rows)
    {
        // The id carries the caller's version and the rows are returned as given, so callers can
        // read the result as if an unchanging handler had run.
        return new SUpdateTableEventInfo(new CMObjectID(key, version), version, null, null, rows);
    }

    private SUpdateTableEventInfo sendTableEvent(IClientContext ctx, CMObjectKey key, int version,
        CMObjectKey changeKey, CMObjectKey siteKey, EventRequestRow[] rows) throws CMAppException
    {
        // With events off, the object is not looked up and no event is sent.
        if (!EventRegistry.isEventsEnabled())
            return notDirty(key, version, rows);
        // Deleted objects are included, so an event can be sent for an object in any state.
        CMObjectID id = findObjectByKey(ctx, key, true);
        SUpdateTableEventInfo info = EventUtil.sendUpdateTableEvent(id, version, changeKey, siteKey, rows);
        // A null answer from EventUtil is treated like disabled events, so callers always get a
        // non-null result.
        return (info == null) ? notDirty(key, version, rows) : info;
    }

    protected SUpdateTableEventInfo triggerUpdateTableEvent(IClientContext ctx, CMObjectKey key, int version,
        int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, VOCell[] values,
        int action) throws CMAppException
    {
        // Builds one client row without a row id; the action is set on the row and on its event
        // wrapper alike.
        ClientRequestRow row = new ClientRequestRow(tableID, warning, attrIDs, values, changeKey, siteKey);
        row.setAction(action);
        // The row's change and site keys are passed with the event as well.
        return sendTableEvent(ctx, key, version, changeKey, siteKey,
            new EventRequestRow[] { new EventRequestRow(action, row) });
    }

    /** The same with the values as strings (text cells). */
    protected SUpdateTableEventInfo triggerUpdateTableEvent(IClientContext ctx, CMObjectKey key, int version,
        int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, String[] values,
        int action) throws CMAppException
    {
        // A null values array stays null, so the event gets no cells.
        VOCell[] cells = null;
        if (values != null)
        {
            cells = new VOCell[values.length];
            for (int i = 0; i < values.length; i++)
                cells[i] = new com.jalvono.common.client.value.VOCellText(values[i]);
        }
        return triggerUpdateTableEvent(ctx, key, version, tableID, warning, changeKey, siteKey, attrIDs, cells, action);
    }

    protected SUpdateTableEventInfo triggerUpdateTableEvent_UpdateRow(IClientContext ctx, CMObjectKey key, int version,
        int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, VOCell[] values,
        int action, int rowID) throws CMAppException
    {
        // Like the form above, but the row id says which existing row the event is about.
        ClientRequestRow row = new ClientRequestRow(tableID, warning, rowID, attrIDs, values, changeKey, siteKey);
        row.setAction(action);
        return sendTableEvent(ctx, key, version, changeKey, siteKey,
            new EventRequestRow[] { new EventRequestRow(action, row) });
    }

    protected SUpdateTableEventInfo triggerUpdateTableEvent_DeleteRow(IClientContext ctx, CMObjectKey key, int version,
        int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID) throws CMAppException
    {
        // The single row is wrapped in one-element arrays so the bulk form can build the event.
        return triggerUpdateTableEvent_DeleteRows(ctx, key, version, tableID, new CMWarning[] { warning },
            new CMObjectKey[] { changeKey }, new CMObjectKey[] { siteKey }, new int[] { rowID });
    }

    protected SUpdateTableEventInfo triggerUpdateTableEvent_DeleteRows(IClientContext ctx, CMObjectKey key,
        int version, int tableID, CMWarning[] warnings, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys,
        int[] rowIDs) throws CMAppException
    {
        // The warnings, change keys and site keys arrays must be at least as long as rowIDs, since
        // they are read at each index.
        EventRequestRow[] rows = new EventRequestRow[rowIDs.length];
        for (int i = 0; i < rowIDs.length; i++)
        {
            // Each row is a delete request with no attributes or values.
            ClientRequestRow row = new ClientRequestRow(tableID, warnings[i], rowIDs[i], changeKeys[i], siteKeys[i]);
            row.setAction(ClientRequestRow.ACTION_DELETE);
            rows[i] = new EventRequestRow(ClientRequestRow.ACTION_DELETE, row);
        }
        // The event as a whole takes the first row's change and site keys. For example, rows with
        // change keys [c1, c2] send c1; empty key arrays send null.
        return sendTableEvent(ctx, key, version, changeKeys.length > 0 ? changeKeys[0] : null,
            siteKeys.length > 0 ? siteKeys[0] : null, rows);
    }

    //////////////////////////////////////////////////////////////////////
    //  editing rows
    //////////////////////////////////////////////////////////////////////

    public IBaseRow appendRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are excluded; rows are added only to live objects.
            CMObjectID id = findObjectByKey(ctx, key, false);
            id.setVersion(version);
            // Row id 0 and no attributes or values, so the service adds an empty row.
            RequestRow request = getRequestRow(ctx, key, tableID, warning, 0, null, null, changeKey, siteKey);
            IBaseRow row = getServiceFor(key).appendRow(ctx, id, request);
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, VOCell[] values)
        throws RemoteException, CMAppException
    {
        // Converts the cells to strings and goes on with the string form.
        return appendUpdateRow(sessionId, key, version, tableID, warning, changeKey, siteKey, attrIDs,
            convertAttValues(values));
    }

    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, String[] values)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            // The version is put on the id inside doAppendUpdateRow.
            IBaseRow row = doAppendUpdateRow(ctx, id, version, tableID, warning, changeKey, siteKey, attrIDs, values);
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Appends a row for the object rowKey (a BOM component, ...). */
    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, CMObjectKey rowKey) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            // The row starts empty and then points at the object rowKey.
            RequestRow request = getRequestRow(ctx, key, tableID, warning, 0, null, null, changeKey, siteKey);
            request.setAppendNewRow(true);
            // The key is converted directly, so rowKey must not be null.
            request.setRowObjectID(CMObjectID.createCMObjectID(rowKey));
            // The version is set after the request is built; the request does not carry it, the id
            // does.
            id.setVersion(version);
            IBaseRow row = getServiceFor(key).appendUpdateRow(ctx, id, request);
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Appends a row with the given values; returns it stamped with the new object version. */
    protected IBaseRow doAppendUpdateRow(IClientContext ctx, CMObjectID id, int version, int tableID,
        CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, String[] values)
        throws RemoteException, CMAppException
    {
        // Row id 0 and the given values, with revision, site and creating user filled in by
        // getRequestRow.
        RequestRow request = getRequestRow(ctx, id.getKey(), tableID, warning, 0, attrIDs, values, changeKey, siteKey);
        request.setAppendNewRow(true);
        // Set just before the service call, so the service works with the client's version.
        id.setVersion(version);
        IBaseRow row = getServiceFor(id.getKey()).appendUpdateRow(ctx, id, request);
        // id.getVersion() is read after the service call, so the row carries the version the id
        // holds at that point.
        if (row instanceof VORow)
            ((VORow) row).setVersion(id.getVersion());
        return row;
    }

    protected IBaseRow doAppendUpdateRow(IClientContext ctx, CMObjectID id, int version, int tableID,
        CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, VOCell[] values)
        throws RemoteException, CMAppException
    {
        // Converts the cells and uses the string form above.
        return doAppendUpdateRow(ctx, id, version, tableID, warning, changeKey, siteKey, attrIDs,
            convertAttValues(values));
    }

    /** Appends one row per child key (or per value set) in one service call. */
    protected IBaseRow[] doAppendUpdateRows(IClientContext ctx, CMObjectID id, int version, int tableID,
        CMWarning[] warnings, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, CMObjectKey[] childKeys,
        int[][] attrIDs, VOCell[][] values) throws RemoteException, CMAppException, BatchException
    {
        // The count comes from childKeys when given, otherwise from attrIDs. warnings, changeKeys
        // and siteKeys must each have at least that many entries.
        int len = (childKeys != null) ? childKeys.length : attrIDs.length;
        RequestRow[] requests = new RequestRow[len];
        for (int i = 0; i < len; i++)
        {
            requests[i] = getRequestRow(ctx, id.getKey(), tableID, warnings[i], 0,
                attrIDs == null ? new int[0] : attrIDs[i], values == null ? new String[0] : convertAttValues(values[i]),
                changeKeys[i], siteKeys[i]);
            requests[i].setAppendNewRow(true);
            // A null child key at one position leaves that row without a row object, while the
            // others keep theirs.
            if (childKeys != null && childKeys[i] != null)
                requests[i].setRowObjectID(CMObjectID.createCMObjectID(childKeys[i]));
        }
        // One version is set for the whole batch, since the service receives all rows in one call.
        id.setVersion(version);
        IBaseService service = getServiceFor(id.getKey());
        // With childKeys the service gets them as well; otherwise it gets only the requests.
        IBaseRow[] rows = (childKeys != null) ? service.appendUpdateRows(ctx, id, requests, childKeys)
            : service.appendUpdateRows(ctx, id, requests);
        // Each returned VORow is stamped with the version the id holds after the call; a null
        // result array stops the loop.
        for (int i = 0; rows != null && i < rows.length; i++)
            if (rows[i] instanceof VORow)
                ((VORow) rows[i]).setVersion(id.getVersion());
        return rows;
    }

    public IBaseRow[] bulkAppendUpdateRow(long sessionId, CMObjectKey objKey, int version, int tableID,
        CMWarning[] warnings, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, int[][] attrIDArray,
        VOCell[][] valueArray) throws RemoteException, CMAppException, BatchException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Runs before any lookup; a mismatch throws a BatchException, which the second catch
            // rolls back like any other failure.
            tableValidation(objKey, version, tableID, warnings, changeKeys, siteKeys, attrIDArray, valueArray);
            CMObjectID id = findObjectByKey(ctx, objKey, false);
            // childKeys is null, so the rows are built from the attribute arrays.
            IBaseRow[] rows = doAppendUpdateRows(ctx, id, version, tableID, warnings, changeKeys, siteKeys, null,
                attrIDArray, valueArray);
            ctx.processTransactionInfo();
            return rows;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
        catch (BatchException e)
        {
            // A BatchException gets the same rollback as a CMAppException before it is rethrown.
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public IBaseRow[] bulkAppendUpdateRow(long sessionId, CMObjectKey objKey, int version, int tableID,
        CMWarning[] warnings, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, CMObjectKey[] childKeys)
        throws RemoteException, CMAppException, BatchException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, objKey, false);
            // The child-key form: no attributes or values and no tableValidation.
            IBaseRow[] rows = doAppendUpdateRows(ctx, id, version, tableID, warnings, changeKeys, siteKeys, childKeys,
                null, null);
            ctx.processTransactionInfo();
            return rows;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Appends the rows one by one, so a failing row is reported in the BatchException while
     * the others are kept.
     */
    public IBaseRow[] doBulkAppendUpdateRowSeparated(long sessionId, CMObjectKey objKey, int version, int tableID,
        CMWarning[] warnings, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, int[][] attrIDArray,
        VOCell[][] valueArray) throws RemoteException, CMAppException, BatchException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // No try and no rollback: each row succeeds or fails on its own, and the successes are
        // kept.
        CMObjectID id = findObjectByKey(ctx, objKey, false);
        int curVersion = version;
        IBaseRow[] rows = new IBaseRow[attrIDArray.length];
        BatchException be = new BatchException();
        // The loop runs over attrIDArray, so the warning, key and value arrays must be at least as
        // long.
        for (int i = 0; i < attrIDArray.length; i++)
        {
            try
            {
                rows[i] = doAppendUpdateRow(ctx, id, curVersion, tableID, warnings[i], changeKeys[i], siteKeys[i],
                    attrIDArray[i], valueArray[i]);
                // The version moves on only after a success, so the next row uses the version the
                // last successful append left. For example, starting at 10 with row 0 leaving 11
                // and row 1 failing, row 2 is appended with 11.
                curVersion = id.getVersion();
                be.addResult(rows[i]);
            }
            catch (CMAppException e)
            {
                // A failed row keeps null in rows; its error carries the index i and no object
                // name.
                processError(ctx, null, 0, i, e, be);
            }
        }
        // Transaction info is processed even when some rows failed, so the appended rows stay.
        ctx.processTransactionInfo();
        if (be.iterator().hasNext())
        {
            // The exception carries every row, nulls included, and the last good version, so the
            // client can carry on from it.
            be.setResultRows(rows);
            be.setVersion(curVersion);
            throw be;
        }
        return rows;
    }

    /** Checks the rows before a bulk add; a table with rules overrides this. */
    protected void tableValidation(CMObjectKey objKey, int version, int tableID, CMWarning[] warnings,
        CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, int[][] attrIDArray, VOCell[][] valueArray)
        throws RemoteException, CMAppException, BatchException
    {
        // With no attribute arrays there is nothing to compare, and no exception.
        if (attrIDArray == null)
            return;
        BatchException be = new BatchException();
        for (int i = 0; i < attrIDArray.length; i++)
        {
            // A null row counts as length 0, and so does a missing values array or a missing row
            // in it.
            int len = (attrIDArray[i] == null) ? 0 : attrIDArray[i].length;
            int vlen = (valueArray == null || valueArray[i] == null) ? 0 : valueArray[i].length;
            // For example, row 1 with 3 attributes and 2 values adds "row 1: 3 attributes but 2
            // values". Every row is checked before anything is thrown, so the batch lists every
            // mismatch.
            if (len != vlen)
                be.add(new CMAppException(new IllegalArgumentException("row " + i + ": " + len
                    + " attributes but " + vlen + " values")));
        }
        if (be.iterator().hasNext())
            throw be;
    }

    public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int rowID, int[] attrIDs, VOCell[] values)
        throws RemoteException, CMAppException
    {
        // Cells become strings, and the history log is not skipped.
        return updateRow(sessionId, key, version, tableID, warning, changeKey, siteKey, rowID, attrIDs,
            convertAttValues(values), false);
    }

    public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int rowID, int[] attrIDs, String[] values)
        throws RemoteException, CMAppException
    {
        // Goes on with the history log not skipped.
        return updateRow(sessionId, key, version, tableID, warning, changeKey, siteKey, rowID, attrIDs, values, false);
    }

    /** Update; allDirtyAttrIDs lists every attribute the client changed (for the history). */
    public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int rowID, int[] attrIDs, VOCell[] values, int[] allDirtyAttrIDs)
        throws RemoteException, CMAppException
    {
        // Goes through handleUpdateRow rather than the other updateRow forms.
        return handleUpdateRow(sessionId, key, version, tableID, warning, changeKey, siteKey, rowID, attrIDs, values,
            allDirtyAttrIDs);
    }

    /**
     * The updates as the route beans call them through their own session (new transaction):
     * they do the work here and must not go back to updateRow, which route beans override.
     */
    public IBaseRow handleUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int rowID, int[] attrIDs, VOCell[] values, int[] allDirtyAttrIDs)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are excluded, as for every row edit.
            CMObjectID id = findObjectByKey(ctx, key, false);
            RequestRow request = getRequestRow(ctx, key, tableID, warning, rowID, attrIDs, convertAttValues(values),
                changeKey, siteKey);
            // The full list of changed attributes rides on the request next to the ones being
            // written.
            request.setAllDirtyAttrIDs(allDirtyAttrIDs);
            // processUpdateRow puts the version on the id and stamps the returned row.
            IBaseRow row = processUpdateRow(ctx, id, version, request);
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int rowID, int[] attrIDs, String[] values, boolean skipLogHistory)
        throws RemoteException, CMAppException
    {
        // Goes on through the handle form with the same arguments.
        return handleUpdateRow(sessionId, key, version, tableID, warning, changeKey, siteKey, rowID, attrIDs, values,
            skipLogHistory);
    }

    public IBaseRow handleUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int rowID, int[] attrIDs, String[] values, boolean skipLogHistory)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            // Builds the request and runs the update through doUpdateRow.
            IBaseRow row = doUpdateRow(ctx, id, version, tableID, warning, changeKey, siteKey, rowID, attrIDs, values,
                skipLogHistory);
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public IBaseRow handleUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int rowID, int[] attrIDs, VOCell[] values)
        throws RemoteException, CMAppException
    {
        // Converts the cells and does not skip the history log.
        return handleUpdateRow(sessionId, key, version, tableID, warning, changeKey, siteKey, rowID, attrIDs,
            convertAttValues(values), false);
    }

    /**
     * Appends a row to the relationships table: the related object, rule and statuses come from
     * the row's cells.
     */
    public IBaseRow appendUpdateRowForRelationships(long sessionId, CMObjectKey key, int version, int tableID,
        CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, VOCell[] values)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            // true marks an append, and row id 0 since the row does not exist yet.
            RequestRO request = getRequestRO(ctx, id, tableID, warning, 0, attrIDs, values, changeKey, siteKey, true);
            request.setAppendNewRow(true);
            id.setVersion(version);
            // The relationships request goes to the same service append call as ordinary rows.
            IBaseRow row = getServiceFor(key).appendUpdateRow(ctx, id, request);
            // The row is stamped with the version the id holds after the append.
            if (row instanceof VORow)
                ((VORow) row).setVersion(id.getVersion());
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Updates a row of the relationships table (the bean's own session calls it). */
    public IBaseRow handleUpdateRowForRelatoinships(long sessionId, CMObjectKey key, int version, int tableID,
        CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID, int[] attrIDs, VOCell[] values)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            // false marks an update of the existing row rowID.
            RequestRO request = getRequestRO(ctx, id, tableID, warning, rowID, attrIDs, values, changeKey, siteKey,
                false);
            // processUpdateRow sets the version and stamps the row, as for ordinary rows.
            IBaseRow row = processUpdateRow(ctx, id, version, request);
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** The request of a relationships row, built from its cells. */
    protected RequestRO getRequestRO(IClientContext ctx, CMObjectID id, int tableID, CMWarning warning, int rowID,
        int[] attrIDs, VOCell[] values, CMObjectKey changeKey, CMObjectKey siteKey, boolean isAppend)
        throws CMAppException
    {
        // Revision and site are resolved as for ordinary rows.
        CMObjectID[] ids = toSiteRevIDs(ctx, id.getKey(), changeKey, siteKey);
        RequestRO request = new RequestRO(tableID, warning);
        request.setRowID(rowID);
        request.setRevision(ids[0]);
        request.setSiteID(ids[1]);
        // The creating user comes from the context.
        request.setCreateUser(ctx.getUserID());
        // The related object, rule and statuses are read from the cells and written onto the
        // request by BaseServiceRelationships.
        BaseServiceRelationships.buildDetailedRequestRO(ctx, id, attrIDs, values, request, warning, isAppend);
        return request;
    }

    protected IBaseRow doUpdateRow(IClientContext ctx, CMObjectID id, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int rowID, int[] attrIDs, String[] values, boolean skipLogHistory)
        throws RemoteException, CMAppException
    {
        RequestRow request = getRequestRow(ctx, id.getKey(), tableID, warning, rowID, attrIDs, values, changeKey,
            siteKey);
        // The skip flag reaches the service only through the request.
        request.setSkipModifyHistoryLogForCreateOnly(skipLogHistory);
        return processUpdateRow(ctx, id, version, request);
    }

    /** Runs the update for the given object version; the row carries the new version. */
    protected IBaseRow processUpdateRow(IClientContext ctx, CMObjectID id, int version, RequestRow request)
        throws CMAppException
    {
        // The version goes on the id before the service call, and the service leaves its result on
        // the same id.
        id.setVersion(version);
        // The service is chosen by the object's key, so objects of other classes reach their own
        // service.
        IBaseRow row = getServiceFor(id.getKey()).updateRow(ctx, id, request);
        // The row is stamped with id.getVersion() read after the call, that is, the version the
        // update leaves.
        if (row instanceof VORow)
            ((VORow) row).setVersion(id.getVersion());
        return row;
    }

    public IBaseRow[] bulkUpdateRow(long sessionId, CMObjectKey objKey, int version, int tableID, CMWarning[] warnings,
        CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, int[] rowIDs, int[][] attrIDArray, VOCell[][] valueArray)
        throws RemoteException, CMAppException, BatchException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Deleted objects are excluded; the lookup is made once for the whole batch.
        CMObjectID id = findObjectByKey(ctx, objKey, false);
        // The loop runs over rowIDs, so every other array must have at least as many entries.
        IBaseRow[] rows = new IBaseRow[rowIDs.length];
        BatchException be = new BatchException();
        int curVersion = version;
        for (int i = 0; i < rowIDs.length; i++)
        {
            try
            {
                // Cells are converted per row, and the version each update leaves is passed on to
                // the next row.
                rows[i] = doUpdateRow(ctx, id, curVersion, tableID, warnings[i], changeKeys[i], siteKeys[i], rowIDs[i],
                    attrIDArray[i], convertAttValues(valueArray[i]), false);
                curVersion = id.getVersion();
                be.addResult(rows[i]);
            }
            catch (CMAppException e)
            {
                // The row id and input index go onto the error; the loop goes on with the next
                // row.
                processError(ctx, null, rowIDs[i], i, e, be);
            }
        }
        // Unlike the separated append and bulk delete, any failure rolls back the whole batch, the
        // rows that succeeded included.
        if (be.iterator().hasNext())
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw be;
        }
        // Transaction info is processed only when every row succeeded.
        ctx.processTransactionInfo();
        return rows;
    }

    /** Reads the rows back after an update, so computed cells show their stored values. */
    protected IBaseRow[] reloadRows(IClientContext ctx, CMObjectID id, RequestRow[] requests, IBaseRow[] rows)
        throws CMAppException
    {
        // requests and rows must match by position and length; the result has the same length.
        IBaseService service = getServiceFor(id.getKey());
        IBaseRow[] result = new IBaseRow[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            // A null row leaves null in the result.
            if (rows[i] == null)
                continue;
            // Each row is read back by the key the service builds from it, with the revision and
            // site of its own request.
            result[i] = service.getRowByKey(ctx, id, requests[i].getTableID(), service.createKey(rows[i]),
                requests[i].getRevision(), requests[i].getSiteID());
            // When the read finds nothing, the row from the update is kept.
            if (result[i] == null)
                result[i] = rows[i];
        }
        return result;
    }

    public int deleteRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int rowID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            // The version returned is the one doDeleteRow reads after the delete.
            int result = doDeleteRow(ctx, id, version, tableID, warning, changeKey, siteKey, rowID);
            ctx.processTransactionInfo();
            return result;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Deletes one row; returns the new object version. */
    protected int doDeleteRow(IClientContext ctx, CMObjectID id, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int rowID) throws RemoteException, CMAppException
    {
        // No values: only the row id, revision and site are needed to delete.
        RequestRow request = getRequestRow(ctx, id.getKey(), tableID, warning, rowID, null, null, changeKey, siteKey);
        id.setVersion(version);
        getServiceFor(id.getKey()).deleteRow(ctx, id, request);
        // Read after the service call, so it is the version the delete leaves.
        return id.getVersion();
    }

    public int deleteRows(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int[] rowIDs) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            // One request per row id, all sharing the same warning, change and site; the service
            // deletes them all in one call.
            RequestRow[] requests = new RequestRow[rowIDs.length];
            for (int i = 0; i < rowIDs.length; i++)
                requests[i] = getRequestRow(ctx, key, tableID, warning, rowIDs[i], null, null, changeKey, siteKey);
            id.setVersion(version);
            getServiceFor(key).deleteRows(ctx, id, requests);
            ctx.processTransactionInfo();
            // Read after the delete, once for all rows.
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Deletes rows one by one; failures are reported in the BatchException (with the deleted
     * row ids). Returns the object's new version.
     */
    public int bulkDeleteRow(long sessionId, CMObjectKey objKey, int version, int tableID, CMWarning[] warnings,
        CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, int[] rowIDs)
        throws RemoteException, CMAppException, BatchException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // No try: each row is deleted on its own and successes stay even when others fail.
        CMObjectID id = findObjectByKey(ctx, objKey, false);
        BatchException be = new BatchException();
        int curVersion = version;
        for (int i = 0; i < rowIDs.length; i++)
        {
            try
            {
                // The version each delete returns is used for the next row. For example, starting
                // at 7 with row 0 leaving 8, row 1 is deleted with 8.
                curVersion = doDeleteRow(ctx, id, curVersion, tableID, warnings[i], changeKeys[i], siteKeys[i], rowIDs[i]);
                // Deleted row ids are recorded as Integer results so the client can tell which
                // rows went.
                be.addResult(new Integer(rowIDs[i]));
            }
            catch (CMAppException e)
            {
                processError(ctx, null, rowIDs[i], i, e, be);
            }
        }
        // Processed before the check below, so the deleted rows stay even when the exception
        // follows.
        ctx.processTransactionInfo();
        if (be.iterator().hasNext())
        {
            // The exception carries the version after the last successful delete.
            be.setVersion(curVersion);
            throw be;
        }
        return curVersion;
    }

    //////////////////////////////////////////////////////////////////////
    //  table editing with client requests
    //////////////////////////////////////////////////////////////////////

    /** Adds, updates and deletes rows as each request's action says, in that order. */
    public IBaseRow[] bulkTableEditing(CMObjectKey objKey, int version, ClientRequestRow[] requests)
        throws RemoteException, CMAppException, BatchException
    {
        ArrayList adds = new ArrayList();
        ArrayList updates = new ArrayList();
        ArrayList deletes = new ArrayList();
        for (int i = 0; i < requests.length; i++)
        {
            // A request marked to skip takes part in none of the three groups.
            if (requests[i].getSkipRequest())
                continue;
            switch (requests[i].getAction())
            {
            case ClientRequestRow.ACTION_ADD:
                adds.add(requests[i]);
                break;
            case ClientRequestRow.ACTION_DELETE:
                deletes.add(requests[i]);
                break;
            // Any action other than add or delete is treated as an update.
            default:
                updates.add(requests[i]);
            }
        }
        ArrayList result = new ArrayList();
        // Groups run in the fixed order adds, updates, deletes, whatever the order of the
        // requests. Each group receives the caller's version as it was passed in.
        if (!adds.isEmpty())
            addAll(result, doBulkTableEditAdd(objKey, version,
                (ClientRequestRow[]) adds.toArray(new ClientRequestRow[adds.size()])));
        if (!updates.isEmpty())
            addAll(result, doBulkTableEditUpdate(objKey, version,
                (ClientRequestRow[]) updates.toArray(new ClientRequestRow[updates.size()])));
        if (!deletes.isEmpty())
            addAll(result, doBulkTableEditDelete(objKey, version,
                (ClientRequestRow[]) deletes.toArray(new ClientRequestRow[deletes.size()])));
        // Null rows are dropped and deletes add no rows, so the result can be shorter than the
        // requests and does not line up with them by position.
        return (IBaseRow[]) result.toArray(new IBaseRow[result.size()]);
    }

    private static void addAll(ArrayList list, IBaseRow[] rows)
    {
        // A null array adds nothing, and null entries are skipped.
        for (int i = 0; rows != null && i < rows.length; i++)
            if (rows[i] != null)
                list.add(rows[i]);
    }

    public IBaseRow[] doBulkTableEditing(CMObjectKey objKey, int version, ClientRequestRow[] requests)
        throws RemoteException, CMAppException, BatchException
    {
        // Same as bulkTableEditing.
        return bulkTableEditing(objKey, version, requests);
    }

    protected IBaseRow[] doBulkTableEditAdd(CMObjectKey objKey, int version, ClientRequestRow[] cRequests)
        throws RemoteException, CMAppException, BatchException
    {
        // Uses the current context, as there is no session id here.
        IClientContext ctx = getClientContext();
        CMObjectID id = findObjectByKey(ctx, objKey, false);
        RequestRow[] requests = new RequestRow[cRequests.length];
        CMObjectKey[] childKeys = new CMObjectKey[cRequests.length];
        boolean hasChildKeys = false;
        for (int i = 0; i < cRequests.length; i++)
        {
            // Each client request is converted with its own revision, site, key and row object.
            requests[i] = getRequestRow(ctx, objKey, cRequests[i]);
            requests[i].setAppendNewRow(true);
            childKeys[i] = cRequests[i].getRowObjkey();
            // One non-null child key is enough to switch the whole batch to the child-key form;
            // the other positions keep null.
            hasChildKeys |= (childKeys[i] != null);
        }
        try
        {
            id.setVersion(version);
            IBaseService service = getServiceFor(objKey);
            IBaseRow[] rows = hasChildKeys ? service.appendUpdateRows(ctx, id, requests, childKeys)
                : service.appendUpdateRows(ctx, id, requests);
            // Whether to read rows back is decided by the first request alone, for the whole
            // batch.
            if (cRequests.length > 0 && cRequests[0].needReloadRow())
                rows = reloadRows(ctx, id, requests, rows);
            // Every returned VORow gets the version the id holds after the append.
            for (int i = 0; rows != null && i < rows.length; i++)
                if (rows[i] instanceof VORow)
                    ((VORow) rows[i]).setVersion(id.getVersion());
            ctx.processTransactionInfo();
            return rows;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    protected IBaseRow[] doBulkTableEditUpdate(CMObjectKey objKey, int version, ClientRequestRow[] cRequests)
        throws RemoteException, CMAppException, BatchException
    {
        // Uses the current context, as there is no session id here.
        IClientContext ctx = getClientContext();
        CMObjectID id = findObjectByKey(ctx, objKey, false);
        IBaseService service = getServiceFor(objKey);
        RequestRow[] requests = new RequestRow[cRequests.length];
        IBaseRow[] rows = new IBaseRow[cRequests.length];
        BatchException be = new BatchException();
        // The version is set once before the loop, so each update after the first works with the
        // version the previous one left on the id.
        id.setVersion(version);
        for (int i = 0; i < cRequests.length; i++)
        {
            try
            {
                requests[i] = getRequestRow(ctx, objKey, cRequests[i]);
                // Each row is updated through its own service call, so one failing row does not
                // stop the others from being tried.
                rows[i] = service.updateRow(ctx, id, requests[i]);
                be.addResult(rows[i]);
            }
            catch (CMAppException e)
            {
                // The error key is the index within the update group, not within the caller's
                // original request array.
                processError(ctx, null, cRequests[i].getRowId(), i, e, be);
            }
        }
        // Any failure rolls back all updates of the group and throws; the rows that succeeded are
        // lost as well.
        if (be.iterator().hasNext())
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw be;
        }
        // The read-back is again decided by the first request alone.
        if (cRequests.length > 0 && cRequests[0].needReloadRow())
            rows = reloadRows(ctx, id, requests, rows);
        // Rows that are not VORow, and null rows, are returned as they are.
        for (int i = 0; i < rows.length; i++)
            if (rows[i] instanceof VORow)
                ((VORow) rows[i]).setVersion(id.getVersion());
        ctx.processTransactionInfo();
        return rows;
    }

    protected IBaseRow[] doBulkTableEditDelete(CMObjectKey objKey, int version, ClientRequestRow[] cRequests)
        throws RemoteException, CMAppException, BatchException
    {
        IClientContext ctx = getClientContext();
        CMObjectID id = findObjectByKey(ctx, objKey, false);
        RequestRow[] requests = new RequestRow[cRequests.length];
        // All requests are built before the try; only the delete call itself is covered by the
        // rollback.
        for (int i = 0; i < cRequests.length; i++)
            requests[i] = getRequestRow(ctx, objKey, cRequests[i]);
        try
        {
            id.setVersion(version);
            getServiceFor(objKey).deleteRows(ctx, id, requests);
            ctx.processTransactionInfo();
            // Deletes return an empty array, so bulkTableEditing gets no rows from them.
            return new IBaseRow[0];
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Adds rows to a tree table and returns their tree nodes. */
    public IBaseTreeNode[] bulkTableEditingAddBom(CMObjectKey objKey, int version, ClientRequestRow[] requests)
        throws RemoteException, CMAppException, BatchException
    {
        // Adds the rows with their own transaction handling before the tree is read.
        IBaseRow[] rows = doBulkTableEditAdd(objKey, version, requests);
        IClientContext ctx = getClientContext();
        // Deleted objects are included when looking up the object for the tree.
        CMObjectID id = findObjectByKey(ctx, objKey, true);
        // requests must not be empty, since the table and warning come from the first request; the
        // tree is expanded one level using session id 0.
        IBaseTree tree = getExpandedTree(0L, id, requests[0].getTableId(), requests[0].getWarningMask(),
            new LoadTableParam(0, 0, 0), 1);
        IBaseTreeNode[] nodes = new IBaseTreeNode[rows.length];
        for (int i = 0; i < rows.length; i++)
            nodes[i] = (rows[i] == null) ? null : getTreeNodeByRowID(rows[i].getID(), tree);
        return nodes;
    }

    /** Pastes rows: each source row becomes one add request in the destination table. */
    public IBaseRow[] copyPasteRows(CMObjectKey objKey, int version, ClientRequestCopyPaste reqCopyPaste)
        throws RemoteException, CMAppException, BatchException
    {
        INodeID[] sources = reqCopyPaste.getSourceRowNodeIDs();
        // A null source list gives zero requests, and an empty add follows.
        ClientRequestRow[] requests = new ClientRequestRow[sources == null ? 0 : sources.length];
        for (int i = 0; i < requests.length; i++)
            requests[i] = buildClientRequestRowForCopyPaste(reqCopyPaste, i);
        return doBulkTableEditAdd(objKey, version, requests);
    }

    /**
     * The add request for source row idx. When the source and destination tables hold the
     * same attributes, the source row's cells are copied.
     */
    protected ClientRequestRow buildClientRequestRowForCopyPaste(ClientRequestCopyPaste reqCopyPaste, int idx)
        throws CMAppException
    {
        CMWarning[] warnings = reqCopyPaste.getWarningMask();
        // Each source row uses the warning at its own index, or a fresh one when that warning is
        // missing.
        CMWarning warning = (warnings != null && warnings.length > idx) ? warnings[idx] : new CMWarning();
        ClientRequestRow request = new ClientRequestRow(reqCopyPaste.getDesTableID(), warning);
        INodeID source = reqCopyPaste.getSourceRowNodeIDs()[idx];
        // The source node id becomes the request's key, which the copy step below matches rows
        // against.
        request.setKey(source);
        request.setParentNodeID(reqCopyPaste.getParentNodeID());
        request.setFormatAttIds(reqCopyPaste.getFormatAttIds());
        request.setAction(ClientRequestRow.ACTION_ADD);

        CMObjectKey srcKey = reqCopyPaste.getSourceObjectKey();
        // The destination is always this bean's own object type.
        IBaseService destService = getService();
        // Cells are copied only when there is a source key and the two tables match, as
        // needCopyAttributes decides.
        if (srcKey != null && needCopyAttributes(srcKey.getObjClass(), reqCopyPaste.getSourceTableID(),
                destService.getObjType(), reqCopyPaste.getDesTableID()))
        {
            IClientContext ctx = getClientContext();
            CMObjectID srcID = findObjectByKey(ctx, srcKey, true);
            // The source table is loaded once for every pasted row, so pasting n rows loads it n
            // times.
            IBaseClientTable srcTable = getServiceFor(srcKey).marshalTable(ctx, srcID,
                buildLoadTableRequestForCopyPaste(ctx, reqCopyPaste));
            IBaseRow row = null;
            // A linear scan that stops at the first row whose key equals the source node id.
            for (int i = 0; srcTable != null && i < srcTable.getRowCtr() && row == null; i++)
            {
                IBaseRow r = srcTable.getRowByIndex(i);
                if (source != null && source.equals(r.getKey()))
                    row = r;
            }
            if (row != null)
            {
                int[] attIDs = srcTable.getAttIDList();
                // Cell i is paired with attribute i of the table's attribute list; null cells are
                // skipped, so they are not set on the request.
                for (int i = 0; attIDs != null && i < attIDs.length; i++)
                {
                    VOCell cell = row.getCellValue(i);
                    if (cell != null)
                        request.addDirtyAttribute(attIDs[i], cell);
                }
                // The hook receives the client request, the row found and the table's column info.
                setAdditionalInfoForRequestRow(request, row, srcTable.getColumnInfo());
            }
        }
        return request;
    }

    /** Request that loads the source table of a paste. */
    protected RequestLoadTable buildLoadTableRequestForCopyPaste(IClientContext ctx, ClientRequestCopyPaste reqCopyPaste)
        throws CMAppException
    {
        CMWarning[] warnings = reqCopyPaste.getWarningMask();
        // The first warning is used, or a fresh one when there is none.
        CMWarning warning = (warnings != null && warnings.length > 0) ? warnings[0] : new CMWarning();
        return new RequestLoadTable(reqCopyPaste.getSourceTableID(), warning, 0, 0, 0);
    }

    /** Cells are copied when both rows come from the same base class and table. */
    protected boolean needCopyAttributes(int sourceClassID, int sourceTableID, int desClassID, int desTableID)
        throws CMAppException
    {
        // For example, both rows in the same table id with classes sharing a base class copy
        // cells; a different table id never does.
        return sourceTableID == desTableID
            && AgAdminData.getBaseClassID(sourceClassID) == AgAdminData.getBaseClassID(desClassID);
    }

    //////////////////////////////////////////////////////////////////////
    //  files
    //////////////////////////////////////////////////////////////////////

    public int checkin(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey changeKey,
        CMObjectKey siteKey, int rowID) throws RemoteException, CMAppException
    {
        // Goes to the handle form, which does the work in this bean.
        return handleCheckin(sessionId, key, version, warning, changeKey, siteKey, rowID);
    }

    public int handleCheckin(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey changeKey,
        CMObjectKey siteKey, int rowID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are excluded, and revision and site are resolved before the file
            // request is built.
            CMObjectID id = findObjectByKey(ctx, key, false);
            CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
            IBaseService service = getServiceFor(key);
            id.setVersion(version);
            // The file table id comes from the service, so each class uses its own file table.
            service.checkin(ctx, id, new RequestFileRow(service.getFileTableID(), warning, rowID, ids[0], ids[1]));
            ctx.processTransactionInfo();
            // Read after the check-in, so the new version is returned.
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Checks in the file row that holds the given attachment. */
    public int checkin(long sessionId, CMObjectKey key, int version, CMObjectKey attachKey, CMWarning warning)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, false);
        IBaseService service = getServiceFor(key);
        // The file row is found by the attachment's object id in the file table; the change and
        // site passed on are null.
        int rowID = service.getRowByObjID(ctx, id, service.getFileTableID(), attachKey.getObjID());
        // Goes through handleCheckin, which gets the context again and keeps its own rollback
        // handling.
        return handleCheckin(sessionId, key, version, warning, null, null, rowID);
    }

    public int cancelCheckout(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey changeKey,
        CMObjectKey siteKey, int rowID) throws RemoteException, CMAppException
    {
        // Goes to the handle form, as check-in does.
        return handleCancelCheckout(sessionId, key, version, warning, changeKey, siteKey, rowID);
    }

    public int handleCancelCheckout(long sessionId, CMObjectKey key, int version, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, int rowID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Same steps as check-in, ending in cancelCheckout on the service.
            CMObjectID id = findObjectByKey(ctx, key, false);
            CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
            IBaseService service = getServiceFor(key);
            id.setVersion(version);
            service.cancelCheckout(ctx, id, new RequestFileRow(service.getFileTableID(), warning, rowID, ids[0], ids[1]));
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public ArrayList getBannerWMiFS(long sessionId, CMObjectKey key, int attachID, int fileVersion, int page,
        CMObjectKey changeKey) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, true);
        // Only the change is passed; no site is resolved for the banner.
        CMObjectID change = (changeKey == null) ? null : CMObjectID.createCMObjectID(changeKey);
        return getServiceFor(key).getBannerWMiFS(ctx, id, attachID, fileVersion, page, change);
    }

    //////////////////////////////////////////////////////////////////////
    //  status, history, sending
    //////////////////////////////////////////////////////////////////////

    public IDName getStatusBitmap(long sessionId, CMObjectKey key) throws CMAppException, RemoteException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Deleted objects are included, so the status of a deleted object can still be read.
        return getServiceFor(key).getStatusBitmap(ctx, findObjectByKey(ctx, key, true));
    }

    public String getStatusName(long sessionId, CMObjectKey key, int statusID) throws CMAppException, RemoteException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The status name is resolved by the service for this object and statusID.
        return getServiceFor(key).getStatusName(ctx, findObjectByKey(ctx, key, true), statusID);
    }

    /** Workflows that can take the object; only routable objects have any. */
    public IDName[] getWorkflowList(long sessionId, CMObjectKey key, boolean bMatch)
        throws CMAppException, RemoteException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        IBaseService service = getServiceFor(key);
        // A service that is not routable gets an empty array without the object being looked up.
        if (!(service instanceof IBaseServiceRoute))
            return new IDName[0];
        return ((IBaseServiceRoute) service).getWorkflowList(ctx, findObjectByKey(ctx, key, true), bMatch);
    }

    /** Whether each status of the workflow has reviewers; objects without a workflow have none. */
    public boolean[] hasReviewer(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
    {
        // In this class the result is always an empty array, whatever the key.
        return new boolean[0];
    }

    public int logPrintTab(long sessionId, CMObjectKey key, String tabName) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are included, so a print can be logged on any object.
            CMObjectID id = findObjectByKey(ctx, key, true);
            getServiceFor(key).logPrintTab(ctx, id, tabName);
            // Logging a print is handled as a change: transaction info is processed, and the
            // version is read after logging.
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public int sendObject(long sessionId, CMObjectKey key, int version, String userList, String comment,
        CMObjectKey changeKey, CMObjectKey siteKey, boolean bUrgent) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are included; the client's version goes on the id before sending.
            CMObjectID id = findObjectByKey(ctx, key, true);
            CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
            id.setVersion(version);
            // The service gets the resolved revision and site together with the user list, comment
            // and urgency flag.
            int result = getServiceFor(key).sendObject(ctx, id, userList, comment, ids[0], ids[1], bUrgent);
            ctx.processTransactionInfo();
            return result;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public VOACLWhereUsed[] getWhereUsedInACL(long sessionId, CMWarning warning, CMObjectKey key, int version,
        int userID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Deleted objects are included; the result comes from the service for the given user id.
        CMObjectID id = findObjectByKey(ctx, key, true);
        return getServiceFor(key).getWhereUsedInACL(ctx, warning, id, userID);
    }

    //////////////////////////////////////////////////////////////////////
    //  further object API: privileges, lists, ACLs, history
    //////////////////////////////////////////////////////////////////////

    public boolean checkCanIDoThis(long sessionId, CMObjectKey key, int action, int attID, boolean showWarning,
        CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException
    {
        // Adds an attribute id to the single-action check.
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, true);
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        return getServiceFor(key).checkCanIDoThis(ctx, id, action, attID, showWarning, ids[0], ids[1]);
    }

    /** Whether the action is allowed when the attributes take the given values. */
    public boolean isEnabled(long sessionId, CMObjectKey key, int privilege, int attID, int[] attIDs, String[] values,
        CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, true);
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        // The service weighs the given attribute values against the privilege with the resolved
        // revision and site.
        return getServiceFor(key).isEnabled(ctx, id, privilege, attID, attIDs, values, ids[0], ids[1]);
    }

    public com.jalvono.common.util.FilterSet getFilterSet(long sessionId, int tableID)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The cast requires this bean's service to be a BaseService; any other implementation
        // throws ClassCastException here.
        return ((BaseService) getService()).getFilterSet(ctx, tableID);
    }

    /**
     * These lookups pass the key straight to the service of its class, without looking the object
     * up or touching transaction info.
     */
    public IDName[] getTriggerEventList(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
    {
        return getServiceFor(key).getTriggerEventList(super.getClientContext(sessionId), key);
    }

    public IDName[] getFieldChangeAttributeList(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
    {
        return getServiceFor(key).getFieldChangeAttributeList(super.getClientContext(sessionId), key);
    }

    public IDName[] getStatusIDList(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
    {
        return getServiceFor(key).getStatusIDList(super.getClientContext(sessionId), key);
    }

    public IDName[] getPossibleWarnings(long sessionId, CMObjectKey key, int action) throws RemoteException, CMAppException
    {
        // Leaves out disabled warnings.
        return getPossibleWarnings(sessionId, key, action, false);
    }

    public IDName[] getPossibleWarnings(long sessionId, CMObjectKey key, int action, boolean includeDisabled)
        throws RemoteException, CMAppException
    {
        return getServiceFor(key).getPossibleWarnings(super.getClientContext(sessionId), key, action, includeDisabled);
    }

    public com.jalvono.util.IntArray objectInFolder(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
    {
        return getServiceFor(key).objectInFolder(super.getClientContext(sessionId), key);
    }

    public int getParentFolder(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
    {
        return getServiceFor(key).getParentFolder(super.getClientContext(sessionId), key);
    }

    public com.jalvono.common.client.value.SubscriptionInfo getUserSubscriptionInfoAsPublisher(long sessionId,
        CMObjectID id) throws RemoteException, CMAppException
    {
        // The service is chosen by the id's own key.
        return getServiceFor(id.getKey()).getUserSubscriptionInfoAsPublisher(super.getClientContext(sessionId), id);
    }

    public void modifyUserSubscription(long sessionId, int userID, com.jalvono.common.client.value.SubscriptionInfo info,
        boolean delete, CMWarning warning) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Uses this bean's own service; no object is looked up.
            getService().modifyUserSubscription(ctx, userID, info, delete, warning);
            ctx.processTransactionInfo();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public int logTransferAction(long sessionId, CMObjectKey key, String details) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are included; the version is read after the transfer is logged.
            CMObjectID id = findObjectByKey(ctx, key, true);
            getServiceFor(key).logTranferAction(ctx, id, details);
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public CMObjectID createObjectByTemplate(long sessionId, int classID,
        com.jalvono.admin.client.value.CreationRequest request) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The service of the given class creates the object from the template request.
            CMObjectID id = ServiceLookup.getService(classID).createObjectByTemplate(ctx, classID, request);
            ctx.processTransactionInfo();
            return id;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public com.jalvono.common.client.value.VOACL getACL(long sessionId, CMWarning warning, CMObjectKey key, int version,
        boolean includeParentACLInfo, boolean includeUserAccessInfo) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Deleted objects are included when the ACL is read.
        CMObjectID id = findObjectByKey(ctx, key, true);
        return getServiceFor(key).getACL(ctx, warning, id, includeParentACLInfo, includeUserAccessInfo);
    }

    public int deleteACL(long sessionId, CMWarning warning, CMObjectKey key, int version, boolean isGroup,
        boolean propagate) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are excluded, as for every change to the ACL.
            CMObjectID id = findObjectByKey(ctx, key, false);
            id.setVersion(version);
            getServiceFor(key).deleteACL(ctx, warning, id, isGroup, propagate);
            ctx.processTransactionInfo();
            // Read after the delete, so the new version is returned.
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public VOCell getFlexAttValue(long sessionId, CMObjectID id, int attID, int rowID, int tableID)
        throws RemoteException, CMAppException
    {
        // The service is chosen by the id's own key; no lookup is made.
        return getServiceFor(id.getKey()).getFlexAttValue(super.getClientContext(sessionId), id, attID, rowID, tableID);
    }

    public VOCell[][] getFlexAttValues(long sessionId, CMObjectID id, int[] rowIDs, int[] attIDs, int tableID)
        throws RemoteException, CMAppException
    {
        return getServiceFor(id.getKey()).getFlexAttValues(super.getClientContext(sessionId), id, rowIDs, attIDs,
            tableID);
    }

    public IDName[] auditReqAtts(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Deleted objects are included.
        return getServiceFor(key).auditReqAtts(ctx, findObjectByKey(ctx, key, true));
    }

    public IBaseClientTable getHierarchicalView(long sessionId, CMObjectKey key, int tableID, CMWarning warning,
        LoadTableParam param, int level) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The request is built from the parameter and then given the level.
        RequestLoadTable request = buildRequestLoadTable(ctx, key, tableID, warning, param);
        request.setLevel(level);
        return getServiceFor(key).getHierarchicalView(ctx, findObjectByKey(ctx, key, true), tableID, request);
    }

    public IBaseClientTable loadAttachmentVersionsTable(long sessionId, CMObjectKey key, CMWarning warning, int tableID,
        int rowID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Deleted objects are included.
        return getServiceFor(key).loadAttachmentVersionsTable(ctx, findObjectByKey(ctx, key, true), tableID, rowID);
    }

    public java.util.List getExpandedBomBos(long sessionId, CMObjectID id, CMObjectID parentID, CMObjectID unused,
        LoadTableParam param) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Built with table id 0 and a fresh warning.
        RequestLoadTable request = buildRequestLoadTable(ctx, id.getKey(), 0, new CMWarning(), param);
        return getServiceFor(id.getKey()).getExpandedBomBos(ctx, id, parentID, request);
    }

    public void checkExportAccess(long sessionId, java.util.Map classToKeys)
        throws RemoteException, BatchException, CMAppException
    {
        // Uses this bean's own service, for every class in the map.
        getService().checkExportAccess(super.getClientContext(sessionId), classToKeys);
    }

    public java.util.Map getObjectNames(long sessionId, java.util.List ids) throws RemoteException, CMAppException
    {
        return getService().getObjectNames(super.getClientContext(sessionId), ids);
    }

    public java.util.Map getObjectIDNames(long sessionId, java.util.List ids) throws RemoteException, CMAppException
    {
        return getService().getObjectIDNames(super.getClientContext(sessionId), ids);
    }

    public java.util.Map getExportObjects(long sessionId, java.util.List keys, java.util.Map options, CMObjectID id)
        throws RemoteException, CMAppException
    {
        return getService().getExportObjects(super.getClientContext(sessionId), keys, options, id);
    }

    public com.jalvono.common.client.value.VOTableColumnReq[] getReqFieldTableColumnInfoForSaveas(long sessionId,
        int classID, CMObjectID parentID, CMObjectID objectID, CMObjectID locationID) throws RemoteException, CMAppException
    {
        // The service of the given class answers, whatever this bean's own type.
        return ServiceLookup.getService(classID).getReqFieldTableColumnInfoForSaveas(super.getClientContext(sessionId),
            classID, parentID, objectID, locationID);
    }

    public com.jalvono.common.client.value.RelationshipsRule getRelationshipsRule(long sessionId, CMObjectKey fromKey,
        CMObjectKey toKey) throws RemoteException, CMAppException
    {
        // The service of the from-key's class decides the rule.
        return getServiceFor(fromKey).getRelationshipsRule(super.getClientContext(sessionId), fromKey, toKey);
    }

    public com.jalvono.common.client.value.VOCellRule getRuleInfo(long sessionId, CMObjectID id, int rowID)
        throws CMAppException, RemoteException
    {
        return getServiceFor(id.getKey()).getRuleInfo(super.getClientContext(sessionId), id, rowID);
    }

    public com.jalvono.common.client.value.PreviewVO getPreviewPaneData(long sessionId, CMObjectID id, int tableID)
        throws CMAppException, RemoteException
    {
        return getServiceFor(id.getKey()).getPreviewPaneData(super.getClientContext(sessionId), id, tableID);
    }

    //////////////////////////////////////////////////////////////////////
    //  attachments of an object
    //////////////////////////////////////////////////////////////////////

    public IBaseRow addAttachment(long sessionId, CMObjectKey key, int version, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey attachKey, int versionNum, String fileID)
        throws RemoteException, CMAppException
    {
        // Without a source object or file load info.
        return addAttachment(sessionId, key, version, warning, changeKey, attachKey, versionNum, fileID, null, null);
    }

    /** Adds the attachment copied from the object named fromObj. */
    public IBaseRow addAttachment(long sessionId, CMObjectKey key, int version, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey attachKey, int versionNum, String fileID, String fromObj)
        throws RemoteException, CMAppException
    {
        // With a source object and no file load info.
        return addAttachment(sessionId, key, version, warning, changeKey, attachKey, versionNum, fileID, fromObj, null);
    }

    public IBaseRow addAttachment(long sessionId, CMObjectKey key, int version, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey attachKey, int versionNum, String fileID, VOFileLoadInfo fileLoadInfo)
        throws RemoteException, CMAppException
    {
        // With file load info and no source object.
        return addAttachment(sessionId, key, version, warning, changeKey, attachKey, versionNum, fileID, null,
            fileLoadInfo);
    }

    private IBaseRow addAttachment(long sessionId, CMObjectKey key, int version, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey attachKey, int versionNum, String fileID, String fromObj,
        VOFileLoadInfo fileLoadInfo) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are excluded, for the object and the attachment alike.
            CMObjectID id = findObjectByKey(ctx, key, false);
            IBaseService service = getServiceFor(key);
            // The attachment is looked up through the service registered for class 6145, excluding
            // deleted ones.
            CMObjectID attachID = ServiceLookup.getService(6145).findObjectByID(ctx, attachKey, false);
            // Only the revision from the change key is used; the site key is null here.
            RequestAttachmentRow request = new RequestAttachmentRow(service.getFileTableID(), warning,
                toSiteRevIDs(ctx, key, changeKey, null)[0], attachID, versionNum, fileID);
            request.setFileLoadInfo(fileLoadInfo);
            id.setVersion(version);
            // A non-null fromObj selects the service call that copies from that object.
            IBaseRow row = (fromObj == null) ? service.addAttachment(ctx, id, request)
                : service.addAttachmentfromObj(ctx, id, request, fromObj);
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** A file request of the object's file table for the given revision and site. */
    private RequestFileRow fileRequest(IClientContext ctx, CMObjectKey key, RequestFileRow request,
        CMObjectKey changeKey, CMObjectKey siteKey) throws CMAppException
    {
        // Sets revision and site on the request passed in and returns that same request.
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        request.setRevision(ids[0]);
        request.setSiteID(ids[1]);
        return request;
    }

    /** Adds a file to the object's attachment attachKey (checked out). */
    public IBaseRow addFile(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey changeKey,
        CMObjectKey siteKey, CMObjectKey attachKey, String desc, String fileName, String path, long fileSize,
        String fileID, int chksum) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            IBaseService service = getServiceFor(key);
            RequestFileRow request = fileRequest(ctx, key, new RequestFileRow(service.getFileTableID(), warning, desc,
                fileName, path, fileSize, fileID, chksum), changeKey, siteKey);
            id.setVersion(version);
            // Only the first row of the service's result is returned.
            IBaseRow row = service.addFile(ctx, id, CMObjectID.createCMObjectID(attachKey), request)[0];
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public IBaseRow addURL(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey changeKey,
        CMObjectKey siteKey, CMObjectKey attachKey, String desc, String url) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            IBaseService service = getServiceFor(key);
            RequestFileRow request = fileRequest(ctx, key, new RequestFileRow(service.getFileTableID(), warning, desc,
                url), changeKey, siteKey);
            id.setVersion(version);
            // As for files, only the first returned row is returned.
            IBaseRow row = service.addURL(ctx, id, CMObjectID.createCMObjectID(attachKey), request)[0];
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Puts the files into new attachments (one each, or one for all with asAll) of the subclass
     * and adds them to the object's attachment table.
     */
    public IBaseRow[] addFiles(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey changeKey,
        CMObjectKey siteKey, int subclass, int autoNumberID, String prefix, String[] descs, String[] fileNames,
        String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums, boolean asAll, String folderDesc)
        throws RemoteException, CMAppException
    {
        // This form passes folderDesc and no file load info; the one below does the reverse.
        return addFiles(sessionId, key, version, warning, changeKey, siteKey, subclass, autoNumberID, prefix, descs,
            fileNames, paths, fileSizes, fileIDs, chksums, asAll, folderDesc, null);
    }

    public IBaseRow[] addFiles(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey changeKey,
        CMObjectKey siteKey, int subclass, int autoNumberID, String prefix, String[] descs, String[] fileNames,
        String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums, boolean asAll, VOFileLoadInfo fileLoadInfo)
        throws RemoteException, CMAppException
    {
        return addFiles(sessionId, key, version, warning, changeKey, siteKey, subclass, autoNumberID, prefix, descs,
            fileNames, paths, fileSizes, fileIDs, chksums, asAll, null, fileLoadInfo);
    }

    private IBaseRow[] addFiles(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey changeKey,
        CMObjectKey siteKey, int subclass, int autoNumberID, String prefix, String[] descs, String[] fileNames,
        String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums, boolean asAll, String folderDesc,
        VOFileLoadInfo fileLoadInfo) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are excluded, and the request carries revision and site.
            CMObjectID id = findObjectByKey(ctx, key, false);
            IBaseService service = getServiceFor(key);
            RequestFileRow request = fileRequest(ctx, key, new RequestFileRow(service.getFileTableID(), warning, descs,
                fileNames, paths, fileSizes, fileIDs, chksums), changeKey, siteKey);
            // The file load info is set on the request before the service call.
            request.setFileLoadInfo(fileLoadInfo);
            id.setVersion(version);
            // The service receives the subclass, numbering, prefix and asAll flag together with
            // the request.
            IBaseRow[] rows = service.addFiles(ctx, id, request, subclass, autoNumberID, prefix, asAll, false,
                folderDesc);
            ctx.processTransactionInfo();
            return rows;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public IBaseRow[] addFiles(CMObjectKey key, int version, ClientRequestAttachmentRow[] requests)
        throws RemoteException, CMAppException
    {
        // Session id 0 is used for each request, and each request runs in its own call with its
        // own commit or rollback.
        ArrayList rows = new ArrayList();
        for (int i = 0; i < requests.length; i++)
        {
            ClientRequestAttachmentRow r = requests[i];
            IBaseRow[] added = addFiles(0L, key, version, r.getWarningMask(), r.getRevKey(), r.getSiteKey(),
                r.getSubClass(), r.getautonumberid(), r.getPrefix(), r.getfileDescs(), r.getFileNames(),
                r.getFilePaths(), r.getFileSizes(), r.getFileIDs(), r.getChksums(), r.isAsAll(), r.getFolderDesc());
            for (int j = 0; j < added.length; j++)
            {
                rows.add(added[j]);
                // The version moves on with each added row, so the next request uses the version
                // of the last row. For example, starting at 5 with two rows at 6 and 7, the next
                // request uses 7; a request that adds no rows leaves it unchanged.
                version = added[j].getVersion();
            }
        }
        // Rows are returned in request order, followed by the order the service returned them in.
        return (IBaseRow[]) rows.toArray(new IBaseRow[rows.size()]);
    }

    public IBaseRow replaceFile(long sessionId, CMObjectKey key, int version, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, CMObjectKey attachKey, int rowID, String fileName, long fileSize,
        String fileID, int chksum) throws RemoteException, CMAppException
    {
        // File type checking is off.
        return replaceFile(sessionId, key, version, warning, changeKey, siteKey, attachKey, rowID, fileName, fileSize,
            fileID, chksum, false);
    }

    public IBaseRow replaceFile(long sessionId, CMObjectKey key, int version, CMWarning warning,
        CMObjectKey changeKey, CMObjectKey siteKey, CMObjectKey attachKey, int rowID, String fileName, long fileSize,
        String fileID, int chksum, boolean checkFileType) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            IBaseService service = getServiceFor(key);
            // No description, and the path is an empty string.
            RequestFileRow request = fileRequest(ctx, key, new RequestFileRow(service.getFileTableID(), warning, null,
                fileName, "", fileSize, fileID, chksum), changeKey, siteKey);
            // The row to replace and the type-check flag are set on the request after
            // construction.
            request.setRowID(rowID);
            request.setCheckFileType(checkFileType);
            id.setVersion(version);
            IBaseRow row = service.replaceFile(ctx, id, CMObjectID.createCMObjectID(attachKey), request);
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Checks out the file row that holds the given attachment. */
    public int checkout(long sessionId, CMObjectKey key, int version, CMObjectKey attachKey, CMWarning warning,
        String dstDir) throws RemoteException, CMAppException
    {
        // No file ids are given.
        return checkout(sessionId, key, version, attachKey, warning, null, dstDir);
    }

    public int checkout(long sessionId, CMObjectKey key, int version, CMObjectKey attachKey, CMWarning warning,
        String[] fileIDs, String dstDir) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID id = findObjectByKey(ctx, key, false);
        IBaseService service = getServiceFor(key);
        // The file row is found by the attachment's object id; change and site are not passed.
        int rowID = service.getRowByObjID(ctx, id, service.getFileTableID(), attachKey.getObjID());
        return checkout(sessionId, key, version, warning, null, null, rowID, fileIDs, dstDir);
    }

    public int checkout(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey changeKey,
        CMObjectKey siteKey, int rowID, String dstDir) throws RemoteException, CMAppException
    {
        // No file ids are given.
        return checkout(sessionId, key, version, warning, changeKey, siteKey, rowID, null, dstDir);
    }

    public int checkout(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey changeKey,
        CMObjectKey siteKey, int rowID, String[] fileIDs, String dstDir) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
            IBaseService service = getServiceFor(key);
            RequestFileRow request = new RequestFileRow(service.getFileTableID(), warning, rowID, ids[0], ids[1]);
            // The file ids and the destination directory travel on the request.
            request.setFileIDs(fileIDs);
            request.setDstDir(dstDir);
            id.setVersion(version);
            service.checkout(ctx, id, request);
            ctx.processTransactionInfo();
            // Read after the check-out, so the new version is returned.
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Adds the attachments of the object srcKey to this object's attachment table. */
    public int copyAttachment(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey srcKey)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            id.setVersion(version);
            // The source object is looked up without deleted objects, and the service copies its
            // attachments.
            getServiceFor(key).copyAttachment(ctx, id, warning, findObjectByKey(ctx, srcKey, false));
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Creates an attachment of the subclass under the number, for adding to the object. */
    public CMObjectID createAttachmentByNumber(long sessionId, CMObjectKey key, int subclass, String number,
        String desc) throws RemoteException, CMAppException
    {
        // No change key: the revision is left as the service resolves it.
        return createAttachmentByNumber(sessionId, key, null, subclass, number, desc);
    }

    /** The same for the object's revision of the given change. */
    public CMObjectID createAttachmentByNumber(long sessionId, CMObjectKey key, CMObjectKey changeKey, int subclass,
        String number, String desc) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            // The resolved revision is placed on the context before the service call.
            ctx.setRevForPart(toSiteRevIDs(ctx, key, changeKey, null)[0]);
            CMObjectID attachID = getServiceFor(key).createAttachmentByNumber(ctx, id, subclass, number, desc, false);
            ctx.processTransactionInfo();
            return attachID;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public void deleteAttachment(long sessionId, CMObjectKey key, CMObjectKey changeKey, CMObjectKey siteKey,
        int rowID) throws CMAppException, RemoteException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
            IBaseService service = getServiceFor(key);
            // A fresh warning is used, and no version is put on the id.
            service.deleteAttachment(ctx, id,
                new RequestFileRow(service.getFileTableID(), new CMWarning(), rowID, ids[0], ids[1]));
            ctx.processTransactionInfo();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Deletes the file row rowID of the attachment attachKey. */
    public int deleteFilesRow(long sessionId, CMObjectKey key, int version, CMObjectKey attachKey, CMWarning warning,
        int rowID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            // The attachment and its file table both come from the service registered for class
            // 6145.
            IBaseService aService = ServiceLookup.getService(6145);
            CMObjectID attachID = aService.findObjectByID(ctx, attachKey, false);
            RequestAttachmentRow request = new RequestAttachmentRow(aService.getFileTableID(), warning, rowID, null, null);
            // setVersion returns the id, so the version is set inline on the argument.
            int result = getServiceFor(key).deleteFilesRow(ctx, id.setVersion(version), request, attachID);
            ctx.processTransactionInfo();
            return result;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Deletes the file row rowID of the attachment in the object's attachment row attachRowID. */
    public int deleteFilesRow(long sessionId, CMObjectKey key, int version, CMWarning warning, int attachRowID,
        int rowID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            // Only the file table is taken from the class 6145 service; the attachment is given by
            // its row in this object.
            RequestAttachmentRow request = new RequestAttachmentRow(ServiceLookup.getService(6145).getFileTableID(),
                warning, rowID, null, null);
            int result = getServiceFor(key).deleteFilesRow(ctx, id.setVersion(version), request, attachRowID);
            ctx.processTransactionInfo();
            return result;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Updates the file row rowID of the attachment in the object's attachment row attachRowID. */
    public IBaseRow updateFilesRow(long sessionId, CMObjectKey key, int version, CMWarning warning, int attachRowID,
        int rowID, int[] attrIDs, String[] values) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            RequestAttachmentRow request = new RequestAttachmentRow(ServiceLookup.getService(6145).getFileTableID(),
                warning, rowID, attrIDs, values);
            // As above, the version is set inline.
            IBaseRow row = getServiceFor(key).updateFilesRow(ctx, id.setVersion(version), request, attachRowID);
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public int getChecksumByID(long sessionId, String fileID) throws RemoteException, CMAppException
    {
        // No context is used; the checksum comes from this bean's service by file id alone.
        return getService().getChecksumByID(fileID);
    }

    public ArrayList getFileRedLines(long sessionId, String fileID) throws RemoteException, CMAppException
    {
        // No context is used; only the file id is passed.
        return getService().getFileRedLines(fileID);
    }

    public ArrayList getFileRedLines(long sessionId, CMObjectKey key, CMObjectKey changeKey, CMObjectKey secondChangeKey,
        CMObjectKey attachKey, int versionNum, int page, String fileID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Deleted objects are included; all three keys are converted directly.
        return getServiceFor(key).getFileRedLines(ctx, findObjectByKey(ctx, key, true),
            CMObjectID.createCMObjectID(changeKey), CMObjectID.createCMObjectID(secondChangeKey),
            CMObjectID.createCMObjectID(attachKey), versionNum, page, fileID);
    }

    public ArrayList getRefFileList(long sessionId, CMObjectKey key, int version, CMObjectKey changeKey,
        CMObjectKey attachKey, int versionNum, int page, String fileID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Only the change key may be null here; the attachment key is converted directly.
        CMObjectID change = (changeKey == null) ? null : CMObjectID.createCMObjectID(changeKey);
        return getServiceFor(key).getRefFileList(ctx, findObjectByKey(ctx, key, true).setVersion(version), change,
            CMObjectID.createCMObjectID(attachKey), versionNum, page, fileID);
    }

    public boolean validFileChecksum(long sessionId, CMObjectKey key, int rowID, String ifsURL)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Deleted objects are included.
        return getServiceFor(key).validFileChecksum(ctx, findObjectByKey(ctx, key, true), rowID, ifsURL);
    }

    //////////////////////////////////////////////////////////////////////
    //  access control entries
    //////////////////////////////////////////////////////////////////////

    public int setACEs(long sessionId, CMWarning warning, CMObjectKey key, int version, boolean isGroup, VOACE[] aces,
        boolean propagate) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are excluded; the version is read after the service call.
            CMObjectID id = findObjectByKey(ctx, key, false);
            id.setVersion(version);
            getServiceFor(key).setACEs(ctx, warning, id, isGroup, aces, propagate);
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public int deleteACEs(long sessionId, CMWarning warning, CMObjectKey key, int version, boolean isGroup,
        VOACE[] aces, boolean propagate) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            id.setVersion(version);
            getServiceFor(key).deleteACEs(ctx, warning, id, isGroup, aces, propagate);
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (BatchException e)
        {
            // A BatchException from the service is rolled back like other failures and reaches the
            // caller wrapped in a CMAppException.
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw new CMAppException(e);
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public int deleteACEFromMultiACLs(long sessionId, CMWarning warning, CMObjectKey key, int version,
        boolean isGroup, CMObjectID[] objIDs, int userID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Same steps as setACEs, removing one user's entries from each given object's ACL.
            CMObjectID id = findObjectByKey(ctx, key, false);
            id.setVersion(version);
            getServiceFor(key).deleteACEFromMultiACLs(ctx, warning, id, isGroup, objIDs, userID);
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public int batchSetACEs(long sessionId, CMWarning warning, CMObjectKey key, int version, boolean isGroup,
        CMObjectID[] objIDs, VOACE[] aces) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The entries are set on every object in objIDs through the key's service.
            CMObjectID id = findObjectByKey(ctx, key, false);
            id.setVersion(version);
            getServiceFor(key).batchSetACEs(ctx, warning, id, isGroup, objIDs, aces);
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public int batchDeleteACEs(long sessionId, CMWarning warning, CMObjectKey key, int version, boolean isGroup,
        CMObjectID[] objIDs, VOACE[] aces) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The entries are removed from every object in objIDs through the key's service.
            CMObjectID id = findObjectByKey(ctx, key, false);
            id.setVersion(version);
            getServiceFor(key).batchDeleteACEs(ctx, warning, id, isGroup, objIDs, aces);
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    //////////////////////////////////////////////////////////////////////
    //  keys of a table's rows
    //////////////////////////////////////////////////////////////////////

    public IBaseQueryIterator loadKeys(long sessionId, CMObjectKey key, int tableID, CMWarning warning, long filterID,
        IBaseSQLExpr viewFilter) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // Deleted objects are included; the request carries the filter id and view filter.
        return getServiceFor(key).loadKeys(ctx, findObjectByKey(ctx, key, true),
            new RequestLoadTable(tableID, warning, filterID, viewFilter));
    }

    public IBaseQueryIterator loadKeys(long sessionId, CMObjectKey key, int tableID, CMWarning warning,
        Filter viewFilter) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // As above, with a Filter object in place of a filter id.
        return getServiceFor(key).loadKeys(ctx, findObjectByKey(ctx, key, true),
            new RequestLoadTable(tableID, warning, viewFilter));
    }

    /** Keys of the rows changed (changeType) since fromDate. */
    public IBaseQueryIterator loadKeys(long sessionId, CMObjectKey key, int tableID, CMWarning warning, Date fromDate,
        int changeType) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The request carries the change type and the date.
        return getServiceFor(key).loadKeys(ctx, findObjectByKey(ctx, key, true),
            new RequestLoadTable(tableID, warning, changeType, fromDate));
    }

    public IBaseQueryIterator loadKeys(CMObjectKey key, int tableID, LoadTableParam param)
        throws RemoteException, CMAppException
    {
        // Uses the current context and builds the request from the parameter with a fresh warning.
        IClientContext ctx = getClientContext();
        return getServiceFor(key).loadKeys(ctx, findObjectByKey(ctx, key, true),
            buildRequestLoadTable(ctx, key, tableID, param));
    }

    //////////////////////////////////////////////////////////////////////
    //  history logs
    //////////////////////////////////////////////////////////////////////

    public int logAction(long sessionId, CMObjectID id, int action, String oldStr, String newStr)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The id is used as given, with no lookup, and the version returned is read after
            // logging.
            getServiceFor(id.getKey()).logAction(ctx, id, action, oldStr, newStr);
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Logs the print of the tab the admin node names. */
    public int logPrintTab(long sessionId, CMObjectKey key, AdminID tabID) throws RemoteException, CMAppException
    {
        // The tab name comes from the admin dictionary node of tabID.
        return logPrintTab(sessionId, key, ADictionary.getInstance().getNodeByID(tabID.getNodeID()).getName());
    }

    /** Logs the print of the object's table tableID. */
    public int logPrintTab(long sessionId, CMObjectKey key, int tableID) throws RemoteException, CMAppException
    {
        // The table name comes from the admin data for the key's class and the table id.
        return logPrintTab(sessionId, key, AgAdminData.getTableName(key.getObjClass(), tableID));
    }

    public int logUserDefinedAction(long sessionId, CMObjectKey key, String details, CMObjectKey changeKey)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, true);
            CMObjectID change = (changeKey == null) ? null : CMObjectID.createCMObjectID(changeKey);
            // Deleted objects are included; only the change is passed, not a site.
            getServiceFor(key).logUserDefinedAction(ctx, id, details, change, true);
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public int logXaction(long sessionId, CMObjectKey key, int version, int rowID, int action, int fileVersion,
        CMObjectKey changeKey) throws RemoteException, CMAppException
    {
        // No file ids are given.
        return logXaction(sessionId, key, version, rowID, action, fileVersion, changeKey, null);
    }

    /** Logs a file action (check out, add, ...) of a file row, naming the files. */
    public int logXaction(long sessionId, CMObjectKey key, int version, int rowID, int action, int fileVersion,
        CMObjectKey changeKey, String[] fileIDs) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, true);
            CMObjectID change = (changeKey == null) ? null : CMObjectID.createCMObjectID(changeKey);
            // The client's version is set before logging; the version returned is read after.
            id.setVersion(version);
            getServiceFor(key).logXaction(ctx, id, rowID, action, fileVersion, null, change, fileIDs);
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public int logXactionForVersions(long sessionId, CMObjectKey key, int version, int rowID, int action,
        int attachmentID, int fileVersion, String fileID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, true);
            id.setVersion(version);
            // Deleted objects are included; the version is set before logging.
            getServiceFor(key).logXactionForVersions(ctx, id, rowID, action, attachmentID, fileVersion, fileID);
            ctx.processTransactionInfo();
            return id.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Preview of a revision and site, or of a version of an attachment (versionNum). */
    public com.jalvono.common.client.value.PreviewVO getPreviewPaneData(long sessionId, CMObjectID id, int tableID,
        CMObjectID changeID, CMObjectID siteID, Integer versionNum) throws CMAppException, RemoteException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // A version number selects the attachment-version form; without one the change and site
        // select the preview.
        if (versionNum != null)
            return getServiceFor(id.getKey()).getPreviewPaneData(ctx, id, tableID, versionNum);
        return getServiceFor(id.getKey()).getPreviewPaneData(ctx, id, tableID, changeID, siteID);
    }

    /** The same; an attachment shows all its versions with displayAllVersions. */
    public com.jalvono.common.client.value.PreviewVO getPreviewPaneData(long sessionId, CMObjectID id, int tableID,
        CMObjectID changeID, CMObjectID siteID, Integer versionNum, boolean displayAllVersions)
        throws CMAppException, RemoteException
    {
        IBaseService service = getServiceFor(id.getKey());
        // An attachment service takes the displayAllVersions path; any other service falls back to
        // the form above, and displayAllVersions is not read.
        if (service instanceof IAttachmentService)
            return ((IAttachmentService) service).getPreviewPaneData(super.getClientContext(sessionId), id, tableID,
                versionNum, displayAllVersions);
        return getPreviewPaneData(sessionId, id, tableID, changeID, siteID, versionNum);
    }

    //////////////////////////////////////////////////////////////////////
    //  views of a table
    //////////////////////////////////////////////////////////////////////

    public IDName[] getViews(long sessionId, int tableID, CMObjectID id) throws RemoteException, CMAppException
    {
        // The views come from the service of the object's class.
        return getServiceFor(id.getKey()).getViews(super.getClientContext(sessionId), tableID, id);
    }

    public long createView(long sessionId, String viewName, int tableID, CMObjectID id) throws RemoteException, CMAppException
    {
        return getServiceFor(id.getKey()).createView(super.getClientContext(sessionId), viewName, tableID, id);
    }

    public void addToView(long sessionId, CMObjectKey[] keys, int[] rowIDs, int viewID, CMObjectID id)
        throws RemoteException, CMAppException
    {
        getServiceFor(id.getKey()).addToView(super.getClientContext(sessionId), keys, rowIDs, viewID, id);
    }

    public java.util.List getObjectsBelongingToView(long sessionId, int viewID) throws RemoteException, CMAppException
    {
        // Uses this bean's own service; only the view id is passed.
        return getService().getObjectsBelongingToView(super.getClientContext(sessionId), viewID);
    }

    public void deleteView(long sessionId, CMObjectID id, int viewID) throws RemoteException, CMAppException
    {
        getServiceFor(id.getKey()).deleteView(super.getClientContext(sessionId), id, viewID);
    }

    public void deleteFromView(long sessionId, CMObjectKey[] keys, int[] rowIDs, int viewID, CMObjectID id)
        throws RemoteException, CMAppException
    {
        getServiceFor(id.getKey()).deleteFromView(super.getClientContext(sessionId), keys, rowIDs, viewID, id);
    }

    public void renameView(long sessionId, CMObjectID id, int viewID, String name) throws RemoteException, CMAppException
    {
        getServiceFor(id.getKey()).renameView(super.getClientContext(sessionId), id, viewID, name);
    }

    public java.util.List getTableViews(int objectID, int subClass) throws RemoteException, CMAppException
    {
        // Table id 0 is passed.
        return getTableViews(objectID, subClass, 0);
    }

    public java.util.List getTableViews(int objectID, int subClass, int tableID) throws RemoteException, CMAppException
    {
        // Uses the current context, as there is no session id.
        return getService().getTableViews(getClientContext(), objectID, subClass, tableID);
    }

    public int createTableView(com.jalvono.common.client.value.TableViewInfo info) throws RemoteException, CMAppException
    {
        return getService().createTableView(getClientContext(), info);
    }

    public void modifyTableView(com.jalvono.common.client.value.TableViewInfo info) throws RemoteException, CMAppException
    {
        getService().modifyTableView(getClientContext(), info);
    }

    public void deleteTableView(int viewID) throws RemoteException, CMAppException
    {
        getService().deleteTableView(getClientContext(), viewID);
    }

    public void setUserDefaultView(int tableID, int subclass, int viewID, boolean subclassOnly) throws RemoteException, CMAppException
    {
        // The service takes the subclass before the table id, the reverse of this method's
        // parameter order.
        getService().setUserDefaultView(getClientContext(), subclass, tableID, viewID, subclassOnly);
    }

    public com.jalvono.common.client.value.FilterCriteriaInfo resolveCriteriaValues(int classID,
        com.jalvono.common.client.value.FilterCriteriaInfo info) throws RemoteException, CMAppException
    {
        return getService().resolveCriteriaValues(getClientContext(), classID, info);
    }

    public java.util.List getAllGlobalTableViews() throws RemoteException, CMAppException
    {
        return getService().getAllGlobalTableViews(getClientContext());
    }

    public java.util.List getGlobalTableViews(int tableID) throws RemoteException, CMAppException
    {
        return getService().getGlobalTableViews(getClientContext(), tableID);
    }

    public com.jalvono.common.client.value.TableViewInfo getGlobalTableViewByName(int classID, int tableID, String viewName)
        throws RemoteException, CMAppException
    {
        return getService().getGlobalTableViewByName(getClientContext(), classID, tableID, viewName);
    }

    //////////////////////////////////////////////////////////////////////
    //  table contents without a session id
    //////////////////////////////////////////////////////////////////////

    public IBaseClientTable getFileList(CMObjectID id) throws RemoteException, CMAppException
    {
        // Uses the current context and the service of the id's class.
        return getServiceFor(id.getKey()).getFileListByObjectId(getClientContext(), id);
    }

    public IBaseClientTable getTableContents(long sessionId, CMObjectKey key, int tableID, CMWarning warning,
        LoadTableParam param) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The request is built from the parameter; deleted objects are included.
        RequestLoadTable request = buildRequestLoadTable(ctx, key, tableID, warning, param);
        return getServiceFor(key).getTableContents(ctx, findObjectByKey(ctx, key, true), request);
    }

    public int getTableSize(long sessionId, CMObjectKey key, int tableID, CMWarning warning, LoadTableParam param)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        RequestLoadTable request = buildRequestLoadTable(ctx, key, tableID, warning, param);
        // The size comes from the service for the same request.
        return getServiceFor(key).getTableSize(ctx, findObjectByKey(ctx, key, true), request);
    }

    public Object executeScript(long sessionId, int objectID, String scriptType, java.util.Map params)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The script runs as a transaction: success processes the info and failure rolls it
            // back.
            Object result = getService().executeScript(ctx, objectID, scriptType, params);
            ctx.processTransactionInfo();
            return result;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public java.util.Map getAvailableValues(long sessionId, CMObjectID id, int tableIndex, int rowId, int[] attIDs)
        throws RemoteException, CMAppException
    {
        // The service of the id's class returns the available values for the row.
        return getServiceFor(id.getKey()).getAvailableValues(super.getClientContext(sessionId), id, tableIndex, rowId,
            attIDs);
    }

    /** Form editing: the same as table editing of the given rows. */
    public IBaseRow[] updateFormTables(CMObjectKey key, int version, ClientRequestRow[] requests)
        throws RemoteException, CMAppException, BatchException
    {
        // Form edits take the same add, update and delete path as bulk table editing.
        return bulkTableEditing(key, version, requests);
    }

    public IBaseRow getRowByKey(CMObjectKey key, int tableID, INodeID nodeID, CMObjectKey changeKey, CMObjectKey siteKey)
        throws CMAppException, RemoteException
    {
        IClientContext ctx = getClientContext();
        // Revision and site are resolved first; the lookup below includes deleted objects.
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        return getServiceFor(key).getRowByKey(ctx, findObjectByKey(ctx, key, true), tableID, nodeID, ids[0], ids[1]);
    }

    public java.util.List getFilteredExemptionList(CMObjectID id, int attID, int regulationID)
        throws CMAppException, RemoteException
    {
        // Uses the current context.
        return getServiceFor(id.getKey()).getFilteredExemptionList(getClientContext(), id, attID, regulationID);
    }

    public IBaseClientTable getClientTableByObjects(java.util.List keys, java.util.Map options, CMObjectID id)
        throws CMAppException, RemoteException
    {
        return getService().getClientTableByObjects(getClientContext(), keys, options, id);
    }

    //////////////////////////////////////////////////////////////////////
    //  further forms of the row and object calls
    //////////////////////////////////////////////////////////////////////

    /** Appends the row the client request describes. */
    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, ClientRequestRow clientRow)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
            // The client request is converted with its own revision, site and key, then marked as
            // an append.
            RequestRow request = getRequestRow(ctx, key, clientRow);
            request.setAppendNewRow(true);
            id.setVersion(version);
            IBaseRow row = getServiceFor(key).appendUpdateRow(ctx, id, request);
            // Stamped with the version left on the id after the append.
            if (row instanceof VORow)
                ((VORow) row).setVersion(id.getVersion());
            ctx.processTransactionInfo();
            return row;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public IBaseRow[] bulkAppendUpdateRow(long sessionId, CMObjectKey key, int version, ClientRequestRow[] clientRows)
        throws RemoteException, CMAppException, BatchException
    {
        // Only the lookup's side effect is used; the context it returns is not kept, and
        // doBulkTableEditAdd fetches the current context itself.
        super.getClientContext(sessionId);
        return doBulkTableEditAdd(key, version, clientRows);
    }

    public IBaseRow[] handleBulkUpdateRow(long sessionId, CMObjectKey key, int version, int tableID,
        CMWarning[] warnings, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, int[] rowIDs, int[][] attrIDArray,
        VOCell[][] valueArray) throws RemoteException, CMAppException, BatchException
    {
        // Goes on through bulkUpdateRow, so any failure rolls back the whole batch.
        return bulkUpdateRow(sessionId, key, version, tableID, warnings, changeKeys, siteKeys, rowIDs, attrIDArray,
            valueArray);
    }

    public int sendObject(long sessionId, CMObjectKey key, int version, String userList, String comment,
        CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException
    {
        // Not urgent.
        return sendObject(sessionId, key, version, userList, comment, changeKey, siteKey, false);
    }

    /** Loads the rows of the keys the iterator gives for the parameter's range. */
    public IBaseClientTable loadTable(CMObjectKey key, int tableID, LoadTableParam param,
        com.jalvono.common.client.sandbox.IBaseQueryIterator queryIterator) throws RemoteException, CMAppException
    {
        IClientContext ctx = getClientContext();
        RequestLoadTable request = buildRequestLoadTable(ctx, key, tableID, new CMWarning(), param);
        // The query iterator travels on the request so the service marshals the rows of its keys.
        request.setQueryIteror(queryIterator);
        return getServiceFor(key).marshalTable(ctx, findObjectByKey(ctx, key, true), request);
    }

    public IBaseRow getRowByKey(CMObjectKey key, int tableID, INodeID nodeID, CMObjectKey changeKey,
        CMObjectKey siteKey, boolean includeDeleted) throws CMAppException, RemoteException
    {
        IClientContext ctx = getClientContext();
        CMObjectID[] ids = toSiteRevIDs(ctx, key, changeKey, siteKey);
        // The includeDeleted flag is passed to the lookup unchanged.
        return getServiceFor(key).getRowByKey(ctx, findObjectByKey(ctx, key, includeDeleted), tableID, nodeID, ids[0],
            ids[1]);
    }

    /** Changes the object's subclass (and number). */
    public CMObjectID reType(long sessionId, CMObjectKey key, int newClassID, CMWarning warning, int version,
        String newNumber) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Deleted objects are excluded; the client's version goes on the id before the retype.
            CMObjectID id = findObjectByKey(ctx, key, false);
            id.setVersion(version);
            CMObjectID newID = getServiceFor(key).reType(ctx, id, warning, newClassID, newNumber);
            ctx.processTransactionInfo();
            // The id returned comes from the service and may differ from the one looked up.
            return newID;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Deletes the objects one by one; failures are reported in the BatchException. */
    public void bulkDeleteObject(CMObjectKey[] keys, int[] versions, CMWarning[] warnings)
        throws RemoteException, CMAppException, BatchException
    {
        // Uses the current context, as there is no session id here.
        IClientContext ctx = getClientContext();
        BatchException be = new BatchException();
        // keys, versions and warnings must match by position.
        for (int i = 0; i < keys.length; i++)
        {
            try
            {
                CMObjectID id = findObjectByKey(ctx, keys[i], true);
                id.setVersion(versions[i]);
                getServiceFor(keys[i]).deleteObject(ctx, id, warnings[i]);
                // Each key deleted is recorded as a result, so the client sees which objects went.
                be.addResult(keys[i]);
            }
            catch (CMAppException e)
            {
                // The error carries the object's index; the loop goes on with the next key.
                processError(ctx, null, 0, i, e, be);
            }
        }
        // Processed before the check below, so deletions that succeeded stay even when others
        // failed.
        ctx.processTransactionInfo();
        if (be.iterator().hasNext())
            throw be;
    }

    /** Records the part of a diff rollup event as a smart rollup trigger. */
    public void logImpactedAction4DiffRollup(Object rollupInfo) throws CMAppException, RemoteException
    {
        // Passes the info object straight to BaseUtil, with no context or transaction handling.
        BaseUtil.insertDiffRollupTriggerObj(rollupInfo);
    }

    /** Hook run after a relationship row changed; routable beans re-check auto promotion. */
    protected void additionalActionAfterUpdateRO(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
    {
    }
}
