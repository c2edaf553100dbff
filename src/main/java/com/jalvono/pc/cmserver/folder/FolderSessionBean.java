package com.jalvono.pc.cmserver.folder;

import com.jalvono.common.client.remote.FolderSession;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.FolderLoadTableParam;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VORow;
import com.jalvono.ipa.pc.CMUser;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.request.RequestLoadFolderTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pc.common.ObjectFilterMask;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.VOHomeFolder;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Folder session bean.
 * <p>
 * This class is used to dispatch folder requests via SessionBean to the
 * {@link IFolderService}, wrapping each call in the client transaction handling.
 */
public class FolderSessionBean extends CMSessionBean {



    /**
     * Any lookup failure, checked or unchecked, is swallowed and null is returned. Callers must
     * handle a null session.
     */
    @Override
    protected IBaseBean getClientSession(){
        try {
            return (FolderSession) ClientBeanLookup.getEjbSessionObject(FolderSession.class);
        }
        catch (Exception e) {
            return null;
        }
    }


    @Override
    protected IBaseService getService(){
        // Every method below uses this one shared Spring bean. The casts of getService() and the
        // direct uses of INSTANCE reach the same object.
        return IFolderService.INSTANCE;
    }

    /**
     * Creates a folder. Call FolderService createFolder.
     *
     * @param sessionId
     *            session ID
     * @param folderID
     *            the ID of the folder
     * @param userID
     *            the ID of the user
     * @param folderName
     *            the name of the folder
     * @param description
     *            the description of the folder
     * @param isPublic
     *            whether or not the folder is public
     * @exception CMAppException
     *                exception error, e.g. license, and/or RPC/infra errors
     */
    public void createFolder(long sessionId, int folderID, int userID,
                             String folderName, String description, int isPublic) throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IFolderService folder = (IFolderService)getService();
            folder.createFolder(folderID, userID, folderName, description, isPublic);
            // Transaction info is processed only after the service call succeeds, so a failure
            // never commits partial work.
            ctx.processTransactionInfo();
        }
        catch (CMAppException se) {
            // Error order used throughout: discard the context's pending transaction info, then
            // roll back the bean transaction, then rethrow as a converted CMAppException. Only
            // CMAppException is caught, so other exceptions skip both rollbacks.
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(se);
        }
    }

    /**
     * Validate license. Nothing is checked for folders.
     *
     * @param subclassID
     *            an integer showing the sub class ID
     *
     * @exception CMAppException
     *                in any infra or connection problem, no priv
     */
    @Override
    protected void validateLicense(int subclassID) throws CMAppException {
    }

    /**
     * Gets the logged-in user's home folder object.
     *
     * @param sessionId
     *            the userID and db session info
     *
     * @return a VOHomeFolder object which has the IDs for home related folders of the user
     * @exception CMAppException
     *                exception error, e.g. license, and/or RPC/infra errors
     */
    public VOHomeFolder getHomeFolder(long sessionId) throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IFolderService folder = (IFolderService)getService();
            VOHomeFolder homeFolder = folder.getHomeFolder(ctx);
            ctx.processTransactionInfo();
            return homeFolder;
        }
        catch (CMAppException se) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(se);
        }
    }

    /**
     * Convenience form that passes a null object name to the six-argument insertObject.
     */
    public int insertObject(long sessionId, CMObjectKey folderID,
            int version, int objectID, int classID)
            throws RemoteException, CMAppException {
        return insertObject(sessionId, folderID, version, objectID, classID, null);
    }


    /**
     * Inserts an object into the folder.
     *
     * @param sessionId
     * @param folderID the object key of a folder
     * @param version the objects version number into which the object is being inserted
     * @param objectID the database ID of the object being inserted
     * @param classID the class ID of the object being inserted
     * @param objectName the name of the object
     *
     * @return return the version of the {@code folderID}
     * @throws RemoteException
     * @throws CMAppException exception error, e.g. license, and/or RPC/infra errors
     */
    public int insertObject(long sessionId, CMObjectKey folderID,
            int version, int objectID, int classID, String objectName)
                throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IFolderService folder = (IFolderService)getService();
            // The false flag is passed to findObjectByKey here, while remove, save, update and
            // load pass true. Keep each caller's flag when editing.
            CMObjectID id = findObjectByKey(ctx, folderID, false);
            // setVersion returns the same CMObjectID type that the service expects, so the
            // client's version rides on the ID passed in.
            folder.insertObject(ctx, id.setVersion(version), objectID, classID, objectName);
            ctx.processTransactionInfo();
            // Reads the version back from the same ID object after the service ran. Whatever the
            // service left on it is what the client receives, not the service's int result.
            return id.getVersion();
        }
        catch (CMAppException se) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(se);
        }
    }

    /**
     * Insert an object into multiple folders.
     *
     * @param sessionId
     *            the sessionID which has user and db session info
     * @param folderIDs
     *            an array of folder database IDs
     * @param objectID
     *            the database ID of the object
     * @param classID
     *            the class ID of the object
     *
     * @return an integer array contains the version info of folders
     *
     *         Session Bean Method
     * @throws CMAppException
     *                exception error, e.g. license, and/or RPC/infra errors
     */
    public int[] insertObjectToMultiFolders(long sessionId, int[] folderIDs,
            int objectID, int classID) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IFolderService folder = (IFolderService)getService();
            // One output slot per input folder, in the same order. An empty array returns an empty
            // result. A null array throws NullPointerException before any lookup.
            int[] versions = new int[folderIDs.length];
            int ii=0;
            for (ii=0; ii< folderIDs.length; ii++) {
                // Each int is wrapped with class 4 before lookup. Every ID in folderIDs is treated
                // as that class.
                CMObjectKey folderID = new CMObjectKey(4,folderIDs[ii]);
                CMObjectID id = findObjectByKey(ctx, folderID, false);
                versions[ii] = folder.insertObject(ctx, id, objectID, classID);
                // The returned version is also stored on the looked-up ID. The version returned to
                // the client comes from versions[ii]. A folder listed twice is looked up again and
                // inserted into again.
                id.setVersion(versions[ii]);
            }
            ctx.processTransactionInfo();
            return versions;
        }
        catch (CMAppException se) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(se);
        }
    }

    /**
     * Move all objects specified from old folder to the new.
     *
     * @param sessionId
     *            the sessionID which has userID and db session info
     * @param srcFolder
     *            the folder ID of the old folder
     * @param targetFolder
     *            the folder ID of the new folder
     * @param objectID
     *            an integer array contains all IDs of the objects need to be moved
     * @param classID
     *            an integer array contains the class IDs of the objects
     *
     * @return an integer array containing the versions of the old folder and the new folder
     * @throws CMAppException
     *                exception error, e.g. license, and/or RPC/infra errors
     */
    public int[] moveObjectsToFolder(long sessionId, int srcFolder,
            int targetFolder, int[] objectID, int[] classID)
                throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            // Uses INSTANCE directly. It is the same object getService() returns.
            IFolderService folder = IFolderService.INSTANCE;
            // Fixed layout: [0] is the source folder version and [1] the target version, both read
            // after the move.
            int[] versions = new int[2];
            CMObjectID srcFolderID = findObjectByKey(ctx, new CMObjectKey(4, srcFolder), false);
            CMObjectID targetFolderID = findObjectByKey(ctx, new CMObjectKey(4, targetFolder), false);
            folder.moveObjectsToFolder(ctx, srcFolderID, targetFolderID, objectID, classID);
            versions[0] = srcFolderID.getVersion();
            versions[1] = targetFolderID.getVersion();
            ctx.processTransactionInfo();
            return versions;
        }
        catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }

    /**
     * Move all objects specified from old folder to several new folders.
     *
     * @param sessionId
     *            the sessionID which has userID and db session info
     * @param srcFolder
     *            the folder ID of the old folder
     * @param targetFolders
     *            the folder IDs of the new folders
     * @param objectID
     *            an integer array contains all IDs of the objects need to be moved
     * @param classID
     *            an integer array contains the class IDs of the objects
     *
     * @return an integer array containing the version of the old folder followed by the versions of the new folders
     * @throws CMAppException
     *                exception error, e.g. license, and/or RPC/infra errors
     */
    public int[] moveObjectsToMultiFolders(long sessionId, int srcFolder,
            int[] targetFolders, int[] objectID, int[] classID)  throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
        IFolderService folder = IFolderService.INSTANCE;
        // One slot for the source plus one per target. For example, 3 targets give 4 entries: [0]
        // is the source, and [1] to [3] are the targets in input order.
        int[] versions = new int[targetFolders.length+1];
        int innerLen = targetFolders.length;
        CMObjectID[] targetFolderIDs = new CMObjectID[innerLen];

        // All folders are looked up before the move. A failed lookup therefore aborts before any
        // object is moved.
        CMObjectID srcFolderID = findObjectByKey(ctx, new CMObjectKey(4, srcFolder), false);
        for(int i=0; i<innerLen; i++)
            targetFolderIDs[i] = findObjectByKey(ctx, new CMObjectKey(4, targetFolders[i]), false);
        folder.moveObjectsToMultiFolders(ctx, srcFolderID, targetFolderIDs, objectID, classID);
        versions[0] = srcFolderID.getVersion();
        // Target versions are shifted by one because slot 0 holds the source.
        for(int kk=0; kk<innerLen; kk++)
            versions[kk+1] = targetFolderIDs[kk].getVersion();
        ctx.processTransactionInfo();
        return versions;
    }
    catch (CMAppException e) {
        ctx.rollbackTransactionInfo();
        super.rollbackTransaction();
        throw CMAppException.convertException(e);
    }
}

    /**
     * Remove an object from a Folder object.
     *
     * @param sessionId
     * @param folderID folder key
     * @param version the folder version, ignored if negative
     * @param objectID object DBID
     * @param classID object class ID
     * @return the version of the folder
     * @throws RemoteException
     * @throws CMAppException
     */
    public int removeObject(long sessionId, CMObjectKey folderID,
            int version, int objectID, int classID)
                throws RemoteException, CMAppException{
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IFolderService folder = (IFolderService)getService();
            // A negative version means use whatever version the lookup returned. Zero or more
            // overrides it with the client's value.
            if (version>=0) {
                folder.removeObject(ctx, findObjectByKey(ctx, folderID, true).setVersion(version), objectID, classID);
            } else {
                folder.removeObject(ctx, findObjectByKey(ctx, folderID, true), objectID, classID);
            }
            ctx.processTransactionInfo();
            // The folder is looked up again after the transaction info is processed, and that
            // fresh version is returned. The service's own return value is discarded.
            CMObjectID id = findObjectByKey(ctx, folderID, false);
            return id.getVersion();
        }
        catch (CMAppException se) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(se);
        }
    }

    /**
     * Save objects to a folder.
     *
     * @param sessionId
     *            the userID, db session info
     * @param RVFolderID
     *            the key of the folder
     * @param version
     *            the version of the folder
     * @param objectIDs
     *            an array of object database IDs
     * @param classIDs
     *            an array of class IDs
     * @return the value returned by the folder service
     *
     * @exception CMAppException
     *                exception error, e.g. license, and/or RPC/infra errors
     */

    public int saveToFolder(long sessionId, CMObjectKey RVFolderID, int version,
            int[] objectIDs, int[] classIDs) throws RemoteException,
            CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IFolderService folder = (IFolderService)getService();
            // The ID is looked up with the true flag and stamped with the client's version. The
            // service result is returned as is.
            int v = folder.saveToFolder(ctx, findObjectByKey(ctx, RVFolderID, true).setVersion(version), objectIDs, classIDs);
            ctx.processTransactionInfo();
            return v;
        }
        catch (CMAppException se) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(se);
        }
    }

    /**
     * Saves visited history.
     *
     * @param sessionId
     *            sessionID which has user and session information
     * @param userID
     *            CMUser object
     * @param objectIDs
     *            an integer array contains the database IDs of objects
     * @param classIDs
     *            an integer array contains the class IDs of objects
     * @param nameDesc
     *            a string array containing the names and descriptions of visited objects
     * @exception CMAppException
     *                exception error, e.g. license, and/or RPC/infra errors
     */
    public int saveVisitedHistory(long sessionId, CMUser userID,
            int[] objectIDs, int[] classIDs, String[] nameDesc)  throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IFolderService folder = (IFolderService)getService();
            // The user is taken from the userID argument, not from the session. The service result
            // is returned unchanged.
            int backResult = folder.saveVisitedHistory(ctx, userID, objectIDs, classIDs, nameDesc);
            ctx.processTransactionInfo();
            return backResult;
        }
        catch (CMAppException se) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(se);
        }
    }


    /**
     * Update the value of individual modifiable attribute.
     *
     * @param sessionId
     *            session ID
     * @param key
     *            server object KEY (type of the object)
     * @param version
     *            the version of the object
     * @param tableID
     *            the ID of the table object
     * @param warning
     *            object warning
     * @param rowID
     *            the ID of the row object
     * @param attrIDs
     *            an array of the attribute IDs
     * @param values
     *            an array of the attribute values
     *
     *            Session Bean Method
     * @exception CMAppException
     *                exception error, e.g. license, and/or RPC/infra errors
     */
    public IBaseRow updateRow(long sessionId, CMObjectKey key, int version,
            int tableID, CMWarning warning, int rowID, int[] attrIDs,
            String[] values)  throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IFolderService folderSvc = (IFolderService)getService();
            // Bundles the table, row and parallel attribute/value arrays for processUpdateRow.
            // Index i of attrIDs pairs with index i of values.
            RequestRow request = new RequestRow(tableID, warning, rowID, attrIDs,
                    values);
            CMObjectID id = findObjectByKey(ctx, key, true);
            IBaseRow irow = processUpdateRow(ctx, id, version, request);
            ctx.processTransactionInfo();
            // hand the object's current version back with the row
            ((VORow)irow).setVersion(id.getVersion());
            return irow;

        }  catch (CMAppException se) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(se);
        }
    }

    /**
     * Marshalls the sorted contents of a folder table, using the user's home and inbox folders
     * and the given filter mask.
     *
     * @param sessionId the session ID
     * @param key the object key of the folder
     * @param sortingRange the sorting range
     * @param sortingAttrID the attribute to sort on
     * @param sortingFlag the sort order
     * @param filterMask the object filter mask
     *
     * @return the clientTable object
     *
     * @exception CMAppException in any data retrieval problem
     */
    public IBaseClientTable loadTable(long sessionId, CMObjectKey key,
            int tableID, CMWarning warning, int startAt, int range,
            CMObjectKey changeID, CMObjectKey siteID, int options,
            int sortingRange, int sortingAttrID, int sortingFlag,
            ObjectFilterMask filterMask) throws RemoteException,
            CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IFolderService folderSvc = (IFolderService) getService();
            // The home and inbox folders are fetched on every call, so their IDs reach the request
            // fresh each time.
            VOHomeFolder homeFolder = folderSvc.getHomeFolder(ctx);
            RequestLoadFolderTable request = new RequestLoadFolderTable(tableID, warning, startAt, range, CMObjectID.createCMObjectID(homeFolder.getHomeFolder()), CMObjectID.createCMObjectID(homeFolder.getInboxFolder()), filterMask);
            // The sort range, attribute and flag go only to marshalSortTable. changeID, siteID and
            // options are accepted but not passed on.
            IBaseClientTable table = folderSvc.marshalSortTable(ctx, findObjectByKey(ctx, key, true), request, sortingRange, sortingAttrID, sortingFlag);
            ctx.processTransactionInfo();
            return table;

        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }

    /**
     * Overloaded loadTable. If sort attributes are given, the folder table is loaded sorted,
     * using the filter mask of a FolderLoadTableParam; otherwise the default loading is used.
     * @param sessionId the session ID
     * @param key the object key of the parent object
     * @param tableID the table id in the table component
     * @param warning any specified warning
     * @param param the parameter object which contains settings for the load table
     * @return the clientTable object
     * @throws RemoteException
     * @throws CMAppException
     */
    @Override
    public IBaseClientTable loadTable(long sessionId, CMObjectKey key,
            int tableID, CMWarning warning, LoadTableParam param)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        IBaseClientTable table = null;
        try {
            // A null sort list falls back to the inherited default loading.
            if (param.getSortAtts() != null) {
                    ObjectFilterMask mask = initObjectFilterMask(param);
                    // Only the first sort attribute is used. A non-null but empty array throws
                    // ArrayIndexOutOfBoundsException. changeID and siteID go as null and options
                    // as 0. The inner loadTable already processes or rolls back its own
                    // transaction.
                    table = loadTable(sessionId, key, tableID, warning, param.getStart(), param.getRange(),null,null,0,param.getScanRange(),param.getSortAtts()[0],param.getSortOrder(),mask);
            }
            else
                table = super.loadTable(sessionId, key, tableID, warning, param);
        } catch (CMAppException e) {
            // This path only rolls back. The success path does no transaction processing of its
            // own here.
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
        return table;
    }

    /**
     * Non-folder parameters get a fresh default mask. FolderLoadTableParam replaces it with its
     * own mask, returned as is.
     */
    private ObjectFilterMask initObjectFilterMask(LoadTableParam folderParam) {

        ObjectFilterMask mask = new ObjectFilterMask();
        if(folderParam instanceof FolderLoadTableParam)
            mask = ((FolderLoadTableParam)folderParam).getMask();
        return mask;
    }

    /**
     * Gets the list of search queries' IDs in In-box.
     *
     * @param sessionId
     *            the userID and db session info
     * @return int array of query IDs
     * @throws CMAppException
     *                exception error, e.g. license, and/or RPC/infra errors
     */
    public int[] getInboxQueryIDs(long sessionId) throws RemoteException, CMAppException {
        // This method has no try/catch. Failures propagate unconverted, with no rollback calls.
        IClientContext ctx = super.getClientContext(sessionId);
        IFolderService folderSvc = (IFolderService) getService();
        VOHomeFolder homeFolder = folderSvc.getHomeFolder(ctx);
        // A fixed request: table 1, start 0, range 0, a new warning and a default filter mask.
        // Only the home and inbox IDs vary.
        RequestLoadFolderTable request = new RequestLoadFolderTable(1, new CMWarning(), 0, 0, CMObjectID.createCMObjectID(homeFolder.getHomeFolder()), CMObjectID.createCMObjectID(homeFolder.getInboxFolder()), new ObjectFilterMask());

        // Only the inbox folder is resolved to a CMObjectID. The home folder reaches the service
        // only inside the request.
        CMObjectID inboxFolder = findObjectByKey(ctx, homeFolder.getInboxFolder(), true);
        return folderSvc.getInboxQueryIDs(ctx, inboxFolder, request);
    }

    /**
     * Thin pass-through with no transaction processing or rollback.
     */
    public ArrayList getLeafFullPath(long sessionId, CMObjectKey objectKey)
        throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        IFolderService folderSvc = (IFolderService)getService();
        return folderSvc.getLeafFullPath(ctx, objectKey);
    }

    /**
     * Thin pass-through with no transaction handling.
     */
    public boolean isObjectInFolder(long sessionId, CMObjectKey objectKey)
        throws RemoteException,CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        IFolderService folderSvc = (IFolderService)getService();
        return folderSvc.isObjectInFolder(ctx, objectKey);
    }

    /**
     * Delegates with a null expanded-node list.
     */
    public IBaseClientTable getHierarchicalView(long sessionId,
        CMObjectKey key, int tableId, CMWarning warning,
        LoadTableParam param, int level, ObjectFilterMask objFilterMask)  throws RemoteException, CMAppException {

        return getHierarchicalView(sessionId, key, null, tableId, warning, param,
                                   level, objFilterMask);
    }

    /**
     * @param level a level up to which we want to get objects
     */
    public IBaseClientTable getHierarchicalView(long sessionId,
        CMObjectKey key, List expandedNodeList, int tableId, CMWarning warning,
        LoadTableParam param, int level, ObjectFilterMask objFilterMask)
        throws RemoteException, CMAppException {

        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IFolderService service = (IFolderService) getService();

            // Resolved through the service's findObjectByID, not this bean's findObjectByKey,
            // because the privilege check needs the ID.
            CMObjectID objectId = service.findObjectByID(ctx, key, false);

            // The privilege check runs before any table is built. A refusal throws CMAppException
            // 407 with the no-privilege message.
            if(!service.hasPriv(ctx, objectId, 11, 0, 0, 0))
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);

            RequestLoadTable request = new RequestLoadTable(ctx, key, tableId, warning, param);
            IBaseClientTable table = service.getHierarchicalView(ctx, objectId, expandedNodeList, level, request, objFilterMask);
            ctx.processTransactionInfo();
            return table;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            // Rethrows the original exception without convertException, unlike the other methods.
            throw e;
        }
    }

    /**
     * @return version of the parent folder
     */
    public int reorder(
        long sessionID,
        CMObjectKey parentFolderID,
        int version,
        int[] classIDs,
        int[] objectIDs
        ) throws RemoteException , CMAppException
    {
        // A null array returns the client's version unchanged, before any session lookup or
        // transaction.
        if (objectIDs == null || classIDs == null)
            return version;
        // Sized from objectIDs. A shorter classIDs throws ArrayIndexOutOfBoundsException. A longer
        // one has its extra entries ignored.
        CMObjectKey[] objectKeys = new CMObjectKey[objectIDs.length];
        for (int i=0; i < objectIDs.length; i++)
        {
            // Key order is the requested child order.
            objectKeys[i] = new CMObjectKey(classIDs[i], objectIDs[i]);
        }
        return reorder(sessionID, parentFolderID, version, objectKeys);
    }

    /**
     * @return version of the parent folder
     */
    public int reorder(
        long sessionID,
        CMObjectKey folderID,
        int version,
        CMObjectKey[] objectKeys
        ) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionID);
        try
        {
            IFolderService folderSvc = (IFolderService)getService();
            CMObjectID parentFolder = findObjectByKey(ctx, folderID, false);
            // The parent is stamped with the client's version before the service reorders. The
            // version read afterwards is returned.
            folderSvc.reorder(ctx, parentFolder.setVersion(version), objectKeys);
            ctx.processTransactionInfo();
            return parentFolder.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }

    /**
     * @return version
     */
    public int renameObject(long sessionId, CMObjectKey folderID, int version,
            int objectID, int classID, String objectName)
            throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            IFolderService folderSvc = (IFolderService)getService();
            CMObjectID parentFolder = findObjectByKey(ctx, folderID, false);
            // The client version is set on the parent folder, not on the renamed object.
            folderSvc.renameObject(ctx, parentFolder.setVersion(version), objectID, classID, objectName);
            ctx.processTransactionInfo();
            return parentFolder.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }

    /**
     * @return version of the root folder
     */
    public int updateHierarchicalView(long sessionId, CMObjectKey rootFolderID,
            int version, int[] originalFolderID, int[] deleteFlag,
            int[] objectID, int[] classID, String[] objectName,
            int[] level)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            IFolderService folderSvc = (IFolderService)getService();
            CMObjectID parentFolder = findObjectByKey(ctx, rootFolderID, false);
            // The arrays are parallel and passed unchanged. Row i is described by index i of each.
            folderSvc.updateHierarchicalView(ctx, parentFolder.setVersion(version), originalFolderID,
                deleteFlag, objectID, classID, objectName, level);
            ctx.processTransactionInfo();
            return parentFolder.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }

    /**
     * @return version
     */
    public int updateHierarchicalView(long sessionId, CMObjectKey rootFolderID, int version,
            List voFolders) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            IFolderService folderSvc = (IFolderService)getService();
            CMObjectID parentFolder = findObjectByKey(ctx, rootFolderID, false);
            folderSvc.updateHierarchicalView(ctx, parentFolder.setVersion(version), voFolders);
            ctx.processTransactionInfo();
            return parentFolder.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }

    /**
     * @return version
     */
    public int sortFolders(CMObjectKey folderID, int version, List voFolders,
            boolean ascend) throws RemoteException, CMAppException
    {
        // No session ID is taken. The context comes from the no-argument getClientContext.
        IClientContext ctx = super.getClientContext();
        try
        {
            IFolderService folderSvc = (IFolderService)getService();
            CMObjectID parentFolder = findObjectByKey(ctx, folderID, false);
            folderSvc.sortFolders(ctx, parentFolder.setVersion(version), voFolders, ascend);
            ctx.processTransactionInfo();
            return parentFolder.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }
    
    public boolean isObjectInGlobalSearchFolder(int queryId) throws RemoteException, CMAppException{
    	
    	// No client context or transaction handling is used.
    	IFolderService folderSvc = (IFolderService)getService();
    	return folderSvc.isObjectInGlobalSearchFolder(queryId);
    }
}
