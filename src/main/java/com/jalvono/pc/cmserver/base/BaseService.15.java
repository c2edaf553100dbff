package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ExtractVO;
import com.jalvono.common.client.value.VOAttachmentFilesRow;
import com.jalvono.common.client.value.VOAttachmentRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseService implements IBaseService
{
public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseService.class.getName());


@Override
public final IBaseRow[] doUpdateRows(IClientContext context, CMObjectID objectID, RequestRow[] requests,
                                     BaseRow[] rows) throws CMAppException, BatchException
{
    // All requests are taken to target the table of the first request, and an empty array fails
    // here. requests and rows are parallel arrays matched by index.
    int tableID = requests[0].getTableID();
    BaseServiceTable table = getTable(tableID);

    // subclasses can do preprocessing of the update requests
    preprocessUpdate(context, objectID, requests, rows);

    // let subclasses fill in additional attribute values
    Object state = fillInAttributeValues(context, objectID, table, requests, rows);

    // Use the DAO objects for each row to save the changes to disk
    saveRows(context, objectID, rows, requests, (TransactionInfo) context.getTransactionInfo());

    for (int ii = 0; ii < requests.length; ii++) {
        // The subclass check runs after saveRows, so it sees the saved values. The defaults reset
        // runs before the reload, so the reloaded rows include it.
        int isSubclassChanged = isSubclassUpdated(context, objectID, requests[ii], rows[ii]);

        if (isSubclassChanged > 0) {
            // Id is the same object as objectID, so setSubClass changes the caller's objectID, and
            // the reset and reload calls below see the new subclass.
            CMObjectID Id = objectID;
            int p3ID = getPageThreeTable().getTableID();
            Id.setSubClass(isSubclassChanged);

            //update the Default value for the attribute related to this subclass
            resetRowDefaultValues(context, objectID, objectID.getObjectID(), p3ID, true);
        }
    }

    //reload any modified rows. This overwrites any intermediate changes done
    //in the service code.
    for (int ii = 0; ii < requests.length; ii++) {
        reloadObject(context, objectID, rows[ii], requests[ii], (TransactionInfo) context.getTransactionInfo());
    }

    // subclasses can do postprecessing
    postprocessUpdate(context, objectID, requests, rows, state);

    // convert to VO rows and return
    VORow[] results = new VORow[requests.length];

    for (int ii = 0; ii < requests.length; ii++) {
        results[ii] = rows[ii].getVORow();
    }
    return results;
}

/**
 * Subclasses can override this method to do pre-update processing
 */
protected void preprocessUpdate(IClientContext context, CMObjectID objectID, RequestRow[] requests, BaseRow[] rows)
        throws CMAppException
{
    // nothing here
}

/**
 * Subclasses can override this method to do post-update processing
 */
protected void postprocessUpdate(IClientContext context, CMObjectID objectID, RequestRow[] requests, BaseRow[] rows,
                                 Object state) throws CMAppException
{
    // The state must be the boolean[][] returned by fillInAttributeValues: index 0 flags rows
    // whose folder description changed, index 1 flags rows whose workflow changed, and each array
    // needs at least requests.length entries. A null or differently shaped state fails here.
    boolean[][] flagArray = (boolean[][])(boolean[][]) state;
    boolean[] isFolderDescAttrDirty = flagArray[0];
    boolean[] bWorkflowUpdated = flagArray[1];

    for (int ii = 0; ii < requests.length; ii++) {
        // invalidate the attachment folders table cache to sync the file description change
        if (isFolderDescAttrDirty[ii]) {
            VOAttachmentRow vAttachRow = (VOAttachmentRow) rows[ii].getVORow();
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, vAttachRow.getObjKey());
            cache.invalidateTableByID(0);
        }

        // createProcessesForABWF runs once for each flagged row, not once per update.
        if (bWorkflowUpdated[ii] && AgileUtil.isABWFEnabled()) {
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, objectID.getKey());
            cache.invalidateTableByID(0);
            createProcessesForABWF(context, objectID);
        }
    }
}

@Override
public void createProcessesForABWF(IClientContext hContext, CMObjectID changeID)
        throws CMAppException
{
}

@Override
public void setRelatedDefaultValue(IClientContext ctx, CMObjectID id) throws CMAppException
{

}

@Override
public Map getValidRequests(List keys)
{
    // Every key is accepted, and duplicate keys collapse into one entry.
    Map validRequests = new HashMap();
    Iterator iter = keys.iterator();
    while (iter.hasNext()) {
        CMObjectKey cmObjKey = (CMObjectKey) iter.next();
        validRequests.put(cmObjKey, Boolean.TRUE);
    }
    return validRequests;
}

@Override
public void updateInValidNotiObjects(Collection cmObjKeys)
{
}

@Override
public IBaseClientTable getHierarchicalView(IClientContext ctx, CMObjectID objectId, int level,
                                            RequestLoadTable request) throws CMAppException
{
    // Services without this view reject the call. Subclasses that support it override this method.
    // The same holds for marshalTable, getExpandedTree and getExpandedBomBos.
    throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
}

@Override
public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID attachID, RequestLoadTable request,
                                     CMObjectID boID) throws CMAppException
{
    throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
}

@Override
public IBaseTree getExpandedTree(IClientContext ctx, CMObjectID objectID, int iLevel, Set expandedNodeIDs,
                                 int[] iSortAtts, int iSortingFlag, RequestLoadTable request) throws CMAppException
{
    throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
}

@Override
public IBaseClientTable marshalBOFilesTable(IClientContext hContext, CMObjectID objID, RequestLoadAttachmentTable request)
        throws CMAppException
{
    IAttachmentService attachService = (IAttachmentService)
            ServiceLookup.getService(6145);
    return attachService.marshalBusinessObjFilesTable(hContext, objID, request);
}

@Override
public IBaseClientTable loadAttachmentVersionsTable(IClientContext hContext, CMObjectID objectID,
                                                    int rowID, int versionNum)
        throws CMAppException
{
    IBaseService service = ServiceLookup.getService(6145);
    return service.loadAttachmentVersionsTable(hContext, objectID, rowID, versionNum);
}

@Override
public IDName[] auditReqAtts(IClientContext hContext, CMObjectID objID)
        throws CMAppException
{
    int subclassId = objID.getSubClass();
    IntArray atts = AgAdminData.getReqAtts(hContext, subclassId);
    ADSubClass subclass = (ADSubClass) ADictionary.findNodeByID(subclassId);
    int size = atts.size();
    ADNodeList nodeList = ADNodeList.newList(size);
    for (int ii = 0; ii < size; ii++) {
        String value = getAttrValue(hContext, objID, atts.get(ii));
        // An empty value counts as missing. getAttrValue must not return null here.
        if (value.length() == 0) {
            ADAtt att = subclass.getAttNodeByID(atts.get(ii));
            nodeList.add(att);
        }
    }
    // This returns null, not an empty array, when every required attribute has a value.
    if (nodeList.size() != 0) {
        return nodeList.toIDNameArray();
    }
    else {
        return null;
    }
}

@Override
public boolean objectExist(IClientContext hContext, int objClass, String number)
        throws CMAppException
{
    return ObjectAgent.objectExist(hContext, objClass, number);
}

protected void checkCanUpdateFileDescription(IClientContext context, CMObjectID itemID, RequestRow request,
                                             BaseRow workRow, int pid) throws CMAppException
{
    int[] attIds = request.getDirtyAttrIDs();
    // A request with no dirty attributes, or one for a table other than the files table, needs no
    // file description check.
    if (attIds == null) {
        return;
    }

    //if not files table, return
    if (request.getTableID() != getFileTableID()) {
        return;
    }

    String[] dirtyValues = request.getDirtyValues();
    int versionID = -1;

    boolean isFileDescAttrDirty = false;
    int fileDescAttr = -1;

    // The order of dirty attributes matters. 3622 replaces any version found so far. 1045 resolves
    // a version only if none is set yet. 6181 always replaces it. So 3622 then 1045 keeps the
    // version from 3622, while 1045 then 3622 ends with the version from 3622 too.
    for (int ii = 0; ii < attIds.length; ii++) {
        switch (attIds[ii]) {
            case 1045: {
                isFileDescAttrDirty = true;
                fileDescAttr = attIds[ii];
                if (versionID < 0) {
                    VOAttachmentRow vRow = (VOAttachmentRow) workRow.getVORow();
                    int folderVersionNum = vRow.getFolderVersion();
                    versionID = getAttachVersionID(context, folderVersionNum, workRow);
                }
                break;
            }

            case 3622: {
                String versionNumStr = dirtyValues[ii];
                // The dirty value must be a numeric version string, otherwise
                // NumberFormatException propagates.
                int versionNum = Integer.parseInt(versionNumStr);
                versionID = getAttachVersionID(context, versionNum, workRow);
                break;
            }

            case 6181: {
                isFileDescAttrDirty = true;
                fileDescAttr = attIds[ii];
                VOAttachmentFilesRow vRow = (VOAttachmentFilesRow) workRow.getVORow();
                int folderVersionNum = vRow.getVersionNum();
                versionID = getAttachVersionID(context, folderVersionNum, workRow);
                break;
            }

            default:
                break;
        }
    }

    if (!isFileDescAttrDirty) {
        return;
    }
    boolean canUpdateFileDesc;
    canUpdateFileDesc = AttachmentUtilDAO.canUpdateFileDescription(context, itemID, workRow,
                                                                   versionID);
    // The error is raised only when a 6181 value is present. A change made only through 1045 is
    // not blocked even when the update is refused. The attribute reported is the last description
    // attribute seen in the loop.
    if ((!canUpdateFileDesc) &&
        request.getDirtyAttributeValue(6181) != null) {
        CMAppException cme = new CMAppException(875,
                                                PCMessagesI18N.APDM_ATTACH_FILE_DESC_EDIT_ERROR);
        cme.setAttInfo(fileDescAttr);
        throw cme;
    }

}

protected int getAttachVersionID(IClientContext hContext, int versionNum, BaseRow workRow) throws CMAppException {
    int versionId = -1;
    CMObjectID attachID = new CMObjectID(workRow.getObjKey());
    ServiceLookup.getService(6145);
    // 9999 stands for the latest version
    if (versionNum != 9999) {
        versionId = AttachmentUtil.getVersionInfo(hContext, new CMObjectID(workRow.getObjKey())).getVersionIDByNum(versionNum);
    }
    else {
        versionId = AttachmentUtil.getLatestVersionID(hContext, attachID, false);
    }

    return versionId;
}



@Override
public void reSortBeforeCompletion(IClientContext context, CMObjectID object)
        throws CMAppException
{
    if (!BaseCache.useMemoryPatch(object.getObjClass())) {
        return;
    }
    if (!ObjectAgent.isObjectCached(context, object.getKey())) {
        return;
    }
    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, object.getKey());
    // A locked object is expected to have a phantom cache. A real one is only logged, and
    // processing continues.
    if (cache.isReal()) {
        LOG.debug("How come a locked object has no phantom cache? " + object);
    }
    int tableSize = cache.getTableSize();
    for (int tableId = 0; tableId < tableSize; tableId++) {
        if (!BaseCache.useMemoryPatch(object.getObjClass(), tableId)) {
            continue;
        }
        // Only phantom, DAO-backed, already cached tables are re-sorted. Tables that are not
        // loaded are never loaded just for sorting.
        if (!cache.useDAO(tableId) ||
            !cache.isCached(tableId) ||
            cache.isReal(tableId)) {
            continue;
        }
        BaseCacheVOTable table = (BaseCacheVOTable) cache.loadTable(context, tableId);
        getTable(tableId).getTableDAO().defaultSort(table, object.getObjClass());
    }
}

@Override
public List getExpandedBomBos(IClientContext hContext, CMObjectID itemID,
                              CMObjectID specID,
                              RequestLoadTable request)
        throws CMAppException
{
    throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
}

@Override
public void checkExportAccess(IClientContext ctx, Map class2ObjKeys)
        throws BatchException, CMAppException
{
    BatchException be = new BatchException();
    Iterator iter = class2ObjKeys.keySet().iterator();
    while (iter.hasNext()) {
        Integer baseClassID = (Integer) iter.next();
        List keys = (List) class2ObjKeys.get(baseClassID);
        // BatchExceptions are merged across base classes. Any other CMAppException propagates at
        // once and skips the remaining classes.
        try {
            ServiceLookup.getService(baseClassID.intValue()).
                    checkExportAccess(ctx, baseClassID.intValue(), keys);
        }
        catch (BatchException beEx) {
            be.addAll(beEx);
        }
    }
    // This throws only when at least one entry was collected.
    if (be.iterator().hasNext()) {
        throw be;
    }
}

@Override
public void checkExportAccess(IClientContext ctx, int baseClassID, List objKeys)
        throws BatchException, CMAppException
{
    BatchException be = new BatchException();
    // Only privilege 12 is checked. Passing keys are recorded as results and failing keys as
    // errors.
    Map discObjs = ObjectAgent.getDiscoverObjects(ctx, objKeys, false);
    CMObjectKey objKey;
    List errorKeys = new ArrayList();
    Iterator iter = discObjs.keySet().iterator();
    while (iter.hasNext()) {
        objKey = (CMObjectKey) iter.next();
        CMDiscover discover = (CMDiscover) discObjs.get(objKey);
        if (!ctx.hasPrivilege(12, discover)) {
            CMAppException ex = new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            ex.setInfo(new ErrorInfo(objKey));
            errorKeys.add(objKey);
            be.add(ex);
        }
        else {
            be.addResult(objKey);
        }
    }
    //add object number to the exception
    if (!errorKeys.isEmpty()) {
        // Caches are loaded only for the failing keys, so the error can carry the object number.
        // Every entry in the exception is taken to be a CMAppException whose ErrorInfo holds a
        // key.
        ObjectAgent.loadObjectCaches(ctx, baseClassID, errorKeys);
        Iterator iter1 = be.iterator();
        while (iter1.hasNext()) {
            CMAppException ex = (CMAppException) iter1.next();
            ErrorInfo eInfo = ex.getInfo();
            objKey = (CMObjectKey) eInfo.getKey();
            IBaseCache baseCache = ObjectAgent.getObjectCache(ctx, objKey);
            eInfo.setObjNumber(baseCache.getObjectNumber());
        }
    }
    // This always throws, even when every key passes. Passing keys travel as results inside the
    // BatchException, which the map-based overload catches and merges.
    throw be;
}

@Override
public Map getObjectNames(IClientContext ctx, List objKeys)
        throws CMAppException
{
    Map objKey2ObjName = new HashMap();
    ObjectAgent.loadObjectCaches(ctx, objKeys, false);
    Iterator iter = objKeys.iterator();
    while (iter.hasNext()) {
        CMObjectKey objKey = (CMObjectKey) iter.next();
        IBaseCache baseCache = ObjectAgent.getObjectCache(ctx, objKey);
        // Keys with no cache are left out of the result rather than mapped to null. The same holds
        // for the two methods below.
        if (baseCache != null) {
            objKey2ObjName.put(objKey, baseCache.getObjectNumber());
        }
    }
    return objKey2ObjName;
}

@Override
public Map getObjectIDs(IClientContext ctx, List objKeys)
        throws CMAppException
{
    Map objKey2ObjID = new HashMap();
    ObjectAgent.loadObjectCaches(ctx, objKeys, false);
    Iterator iter = objKeys.iterator();
    while (iter.hasNext()) {
        CMObjectKey objKey = (CMObjectKey) iter.next();
        IBaseCache baseCache = ObjectAgent.getObjectCache(ctx, objKey);
        if (baseCache != null) {
            objKey2ObjID.put(objKey, baseCache.getCMObjectID());
        }
    }
    return objKey2ObjID;
}

@Override
public Map getObjectIDNames(IClientContext ctx, List objKeys)
        throws CMAppException
{
    Map objKey2ObjID = new HashMap();
    ObjectAgent.loadObjectCaches(ctx, objKeys, false);
    Iterator iter = objKeys.iterator();
    while (iter.hasNext()) {
        CMObjectKey objKey = (CMObjectKey) iter.next();
        IBaseCache baseCache = ObjectAgent.getObjectCache(ctx, objKey);
        if (baseCache != null) {
            // This map is keyed by CMObjectID, not by CMObjectKey like the two methods above.
            objKey2ObjID.put(baseCache.getCMObjectID(), baseCache.getObjectNumber());
        }
    }
    return objKey2ObjID;
}

@Override
public Map getExportObjects(IClientContext ctx, List objKeys, Map objKey2RevKeyMap,
                            CMObjectID siteId)
        throws CMAppException
{
    Map class2Keys = new HashMap();
    Iterator iter = objKeys.iterator();
    while (iter.hasNext()) {
        CMObjectKey objectKey = (CMObjectKey) iter.next();
        // Keys are grouped by base class so that each group goes to its own service.
        Integer baseClassID = new Integer(AgAdminData.getBaseClassID(objectKey.getObjClass()));
        List keys = (List) class2Keys.get(baseClassID);
        if (keys == null) {
            keys = new ArrayList();
            class2Keys.put(baseClassID, keys);
        }
        keys.add(objectKey);
    }
    // Discover objects are fetched once for all keys and shared by every base-class service.
    Map discObjs = ObjectAgent.getDiscoverObjects(ctx, objKeys, false);
    Map objKey2ExportVO = new HashMap(objKeys.size());
    Iterator iter1 = class2Keys.keySet().iterator();
    while (iter1.hasNext()) {
        Integer baseClassID = (Integer) iter1.next();
        List keys = (List) class2Keys.get(baseClassID);
        Map result = ServiceLookup.getService(baseClassID.intValue()).
                getExportObjects(ctx, baseClassID.intValue(), keys, discObjs);
        // populateOtherInfo sees only the result map for its own base class, before it is merged.
        ServiceLookup.getService(baseClassID.intValue()).
                populateOtherInfo(ctx, baseClassID, result, objKey2RevKeyMap, siteId);
        objKey2ExportVO.putAll(result);
    }
    return objKey2ExportVO;
}

@Override
public Map getExportObjects(IClientContext ctx, int baseClassId, List objKeys, Map discObjs)
        throws CMAppException
{
    String iniStatusName = null;

    // Status used for rows whose status id is zero or negative.
    if (isLifeCycleObject(baseClassId)) {
        iniStatusName = ADictionary.getInstance().getNodeByID(976).getName();
    }
    else {
        iniStatusName = ADictionary.getInstance().getNodeByID(3641).getPropValue(251);
    }

    List tmpObjKeys = new ArrayList(objKeys);
    Map exportObjs = new HashMap(tmpObjKeys.size());
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
        conn = ConnectionFactory.getFactory().getConnection();
        while (!tmpObjKeys.isEmpty()) {
            // Keys are queried in batches of at most 200 bind variables, so 450 keys run as 200,
            // 200 and 50.
            int TMP_BATCH_SIZE = 200;
            int size = tmpObjKeys.size();
            if (size > TMP_BATCH_SIZE) {
                size = TMP_BATCH_SIZE;
            }
            objKeys = tmpObjKeys.subList(0, size);

            String sql = null;
            // Only the first key of each batch picks the SQL form, so every key in one batch is
            // read with the same columns.
            int classId = ((CMObjectKey) tmpObjKeys.get(0)).getObjClass();
            if (classId != 17570) {
                String genericColumns = "ID, CLASS, SUBCLASS, OBJVERSION, DELETE_FLAG, ";
                sql = "SELECT " + genericColumns + getExportObjectCustSQL() +
                      " where " + SQLHelper.prepareInClause("id",
                                                            objKeys.size());
            }
            else {
                StringBuffer sb = new StringBuffer(100); //make upto size 100 to not keep growing the buffer

                sb.append("SELECT ");
                sb.append("ORG_PK, CLASS, SUBCLASS, OBJVERSION, ORG_STATUS, ");
                sb.append(getExportObjectCustSQL());
                sb.append(" WHERE ");
                sb.append(SQLHelper.prepareInClause("ORG_PK", objKeys.size()));
                sql = sb.toString();
            }
            ps = conn.prepareStatement(sql);
            int index = 1;
            Iterator iter = objKeys.iterator();
            while (iter.hasNext()) {
                ps.setInt(index++, ((CMObjectKey) iter.next()).getObjID());
            }
            rs = ps.executeQuery();


            // Expected column layout: 1 id, 2 class, 3 subclass, 4 version, 5 deleted flag (only 1
            // counts as deleted), 6 number, 7 description, 8 to 10 information flags, 11 status
            // id. getExportObjectCustSQL must supply columns 6 onward and the FROM clause.
            while (rs.next()) {
                ExtractVO eVo = new ExtractVO();
                eVo.setBaseClassId(baseClassId);
                //setting the objectId
                int objID = rs.getInt(1);
                int objClass = rs.getInt(2);
                int subClass = rs.getInt(3);
                int version = rs.getInt(4);
                boolean deletedFlag = rs.getInt(5) == 1;
                eVo.setObjectID(new CMObjectID(objClass, objID, subClass, version, deletedFlag));
                eVo.setNumber(rs.getString(6));
                eVo.setDescription(rs.getString(7));
                CMObjectFlags flags = prepareFlags(ctx, getInformationFlags(rs, 8), objID, objClass);
                eVo.setFlags(flags);
                //status is represented as Status Name.
                int statusId = rs.getInt(11);
                String statusName = null;
                try {
                    if (baseClassId == 11976) {
                        //resolve the chart status through its state attribute
                        ADAtt statusAtt = (ADAtt)
                                AgAdminData.getDictionary().getNodeByID(12081);
                        CMAttInfo attInfo = new CMAttInfo();
                        attInfo.setADAtt(statusAtt);
                        String sColumnValue = CellValueBuilder.resolve(ctx, attInfo, String.valueOf(statusId));
                        statusName = sColumnValue;
                    }
                    else if (objClass == 18451) {
                        statusName = getStatusName(ctx, new CMObjectID(objClass, objID, subClass, version, deletedFlag), statusId);
                    }
                    else if (statusId <= 0) { //return the status table name for the base class
                        statusName = iniStatusName;
                    }
                    else {
                        statusName = AgAdminData.getDictionary().getNodeByID(statusId).getName();
                    }
                } catch (Exception e) {
                    statusName = String.valueOf(statusId); //don't throw any exception.
                }
                eVo.setStatus(statusName);
                exportObjs.put(eVo.getObjectID().getKey(), eVo);

                // discObjs must hold an entry for every exported key, because its value is passed
                // to the privilege check.
                ICMObjectValue iov = (CMDiscover) discObjs.get(eVo.getObjectID().getKey());
                int[] exportAttrs = getExportVOAttrIds();

                IntArray readables = ctx.getPrivilegeAtts(12,
                                                          iov, exportAttrs);
                // A null result leaves every export attribute readable.
                if (readables == null) {
                    readables = new IntArray(exportAttrs);
                }
                eVo.setReadableAttrs(readables);
            }
            // This removes the processed keys from tmpObjKeys, which ends the loop once all
            // batches are done. The objKeys view is reassigned before it is used again.
            tmpObjKeys.subList(0, size).clear();
            // Statement and result set are closed per batch. The connection stays open for the
            // next batch and is closed in the finally block.
            BaseSQLHelper.close(null, ps, rs);
        }

    }
    catch (SQLException sqle) {
        throw CMAppException.convertException(sqle);
    }
    finally {
        BaseSQLHelper.close(conn, ps, rs);
    }

    return exportObjs;
}

@Override
public void populateOtherInfo(IClientContext ctx, int baseClassId, Map objKey2ExptVOs,
                              Map objKey2RevKeyMap, CMObjectID siteId)
        throws CMAppException
{
}

protected int[] getExportVOAttrIds()
{
    return null;
}


/**
 * Export depends on this SQL fragment. The default prints a stack trace and throws so that a
 * service without export support fails loudly.
 */
protected String getExportObjectCustSQL() throws CMAppException
{
    //subclasses that support export must override this
    new Throwable(
            ">>> ERROR : getExportObjectCustSQL() is not implemented for in thie service : " +
            this.getClass().getName()).printStackTrace();
    throw new CMAppException(0,
                             ">>> ERROR : getExportObjectCustSQL() is not implemented for in thie service : " +
                             this.getClass().getName());
}



/**
 * Reads three consecutive byte columns. Starting at 8, it reads 8, 9 and 10, which leaves 11 for
 * the status.
 */
protected byte[][] getInformationFlags(ResultSet rset, int column)
        throws SQLException
{
    byte[][] resultFlags = new byte[3][];

    resultFlags[0] = DAOUtil.getBytes(rset, column);
    column++;
    resultFlags[1] = DAOUtil.getBytes(rset, column);
    column++;
    resultFlags[2] = DAOUtil.getBytes(rset, column);

    return resultFlags;
}

}
