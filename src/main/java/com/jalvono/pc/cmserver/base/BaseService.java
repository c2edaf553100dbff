package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.item.ItemUtil;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseService implements IBaseService {
    /**
     * LOG
     */
    public final static transient ICMLogger LOG = CMLogFactory.getLogger(BaseService.class.getName());

    /**
     * Whether debug logging is enabled
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    @Override
    public boolean filterClientAttribute(int classId, int attributeId) {
        boolean filterAttribute = false;
        // The four attributes are filtered for every class except 10000, models and option
        // classes.
        if (classId != 10000
                && !ItemUtil.isModel(classId)
                && !ItemUtil.isOptionClass(classId)) {
            filterAttribute = (attributeId == 2000008540
                    || attributeId == 2000008541
                    || attributeId == 2000008542
                    || attributeId == 2000008543);
        }
        return filterAttribute;
    }

    @Override
    public boolean needSaveAs(int tableID) {
        return true;
    }

    private final int ERROR_NONE = 0;
    private final int ERROR_ID_NOT_FOUND = -101;
    private final int ERROR_VERSION_NOT_MATCH = -102;
    private final int ERROR_SQL = -103;

    private final int BATCH_SIZE = 100;

    protected BaseService() {
    }

    @Override
    public boolean useDAO() {
        return false;
    }

    @Override
    public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request
            , TransactionInfo tInfo) throws CMAppException {
        if (needPatchBaseCache(hContext, objID.getKey(), row, request)) {
            patchBaseCache(hContext, objID.getKey(), row, request);
        }//end if
    }//end method

    protected boolean needPatchBaseCache(IClientContext context, CMObjectKey objID
            , BaseRow row, RequestRow request)
            throws CMAppException {
       // The cache is patched in memory only for pid 97, and only for classes that allow memory
       // patching.
       if (BaseCache.useMemoryPatch(objID.getObjClass())
                && request.getPID() == 97) {
            return true;
        }//end if

        return false;
    }//end method

    protected void patchBaseCache(IClientContext context, CMObjectKey objID
            , BaseRow row, RequestRow request) throws CMAppException {
        // name attribute
        if (request.isDirty(getNameAttID())) {
            String newNumber = request.getDirtyAttributeValue(getNameAttID());
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, objID);
            cache.setObjectNumber(newNumber);
        }//end if

        // class type like document type
        if (request.isDirty(getClassTypeAttID())) {
            String newSubClass = request.getDirtyAttributeValue(getClassTypeAttID());
            // The class type value must be a numeric string. Otherwise parseInt throws
            // NumberFormatException.
            int subClassId = Integer.parseInt(newSubClass);
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, objID);
            cache.setSubClass(subClassId);
            // page three
            BaseServiceTable table = this.getPageThreeTable();
            if (table != null) {
                cache.invalidateTableByID(table.getTableID());
            }//end if
        }//end if

       // patch discover object
        patchDiscoverObject(context, objID, row, request);

    }//end method

    protected void patchDiscoverObject(IClientContext context, CMObjectKey objID
            , BaseRow row, RequestRow request) throws CMAppException {
        //patch discover attributes to discover object
        IntArray discAttIDs = null;
        try {
            discAttIDs = ADPriv.getAllReadDiscCritAtt(getObjType());
        } catch (AdminException e) {
            throw CMAppException.convertException(e);
        }

        CMDiscover discObj = row.getDiscoverObject(context);
        int[] attIDs = request.getDirtyAttrIDs();
        String[] attValues = request.getDirtyValues();
        // Null arrays count as empty. attValues must be parallel to attIDs.
        int length1 = (attIDs == null) ? 0 : attIDs.length;
        int length2 = (discAttIDs == null) ? 0 : discAttIDs.size();
        for (int i = 0; i < length1; i++) {
            for (int j = 0; j < length2; j++) {
                // Every dirty attribute that is also a readable discovery attribute for this
                // object type is copied to the discover object.
                if (attIDs[i] == discAttIDs.get(j)) {
                    discObj.replaceAttValue(attIDs[i], attValues[i]);
                }
            }//end for
        }//end for
    }//end method


    // tableID is the source table, tableID2 the related table in the cache
    @Override
    public void patchRelativeTables(IClientContext hContext, CMObjectID objID, CMObjectID relatedObjID
            , int tableID, int tableID2, int pid, RequestRow request, TransactionInfo tInfo)
            throws CMAppException {
        // && binds tighter than ||. This returns when memory patch is off for this class and
        // table, or when pid is 0 and there is no request.
        if (!BaseCache.useMemoryPatch(objID.getObjClass(), tableID)
                || pid == 0 && request == null) {
            return;
        }//end if

        // check phantom object status in cache and set lock
        IBaseServerTable relatedCacheTable = getCachedPhantomTable(hContext, relatedObjID, tableID2, tInfo);
        if (relatedCacheTable == null) return;

        BaseServiceTable relatedServiceTable = ServiceLookup.getService(relatedObjID)
                .getTable(tableID2);
        Iterator relatedIter = relatedCacheTable.getIterator();
        BaseRow relatedRow = null;

        int[] dirtyIDs = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();
        ArrayList[] structList = null;
        switch (pid) {
            case 56:
                while (relatedIter.hasNext()) {
                    relatedRow = (BaseRow) relatedIter.next();
                    if (relatedRow.getRelatedCMObjID().equals(objID)) {
                        // process the row before patch
                        relatedRow = relatedServiceTable.processRowBeforePatchRelated(hContext
                                , relatedRow, objID, relatedObjID, tableID2, request);
                        // A null value marks this row for removal when the batch is committed.
                        // Only the first row related to objID is marked.
                        structList = markModifyRelatedCell(structList, relatedRow, null, null, null);
                        break;
                    }//end if
                }//end while
                break;

            case 97:
            case 100:
                // With no dirty attributes nothing is marked, so the commit step is skipped.
                if (dirtyIDs == null) return;
                boolean newRowAppended = false;
                // A new related row is appended for pid 100, or for pid 97 when attribute 1011 is
                // among the dirty IDs. Later steps then patch that row directly instead of
                // scanning the table.
                if (pid == 100
                        || AgileUtil.contains(1011, dirtyIDs)) {
                    // add a new row
                    BaseRow defaultRow = relatedServiceTable.appendNewRow(hContext
                            , relatedObjID, request);

                    // process the row before adding it into the cache
                    relatedRow = relatedServiceTable.processRowBeforePatchRelated(hContext
                            , defaultRow, objID, relatedObjID, tableID2, request);
                    relatedCacheTable.appendRow(relatedRow, false);
                    newRowAppended = true;
                }//end if

                int[] allRelatedAttIDs = AgAdminData
                        .getClassTableVisibleAttList(hContext
                        , relatedObjID.getObjClass(), tableID2).toArray();
                for (int i = 0; dirtyIDs != null && i < dirtyIDs.length; i++) {
                    String dirtyValue = dirtyValues[i];
                    // A null dirty value becomes "" so that a cleared attribute is never taken for
                    // the row-removal mark, which is a null value.
                    if (dirtyValue == null) {
                        dirtyValue = "";
                    }//end if

                    CMAttInfo dirtyAttInfo = AgAdminData.getClassAttribute(objID, dirtyIDs[i]);
                    // Change-controlled attributes are never copied into the related table.
                    if (dirtyAttInfo.isChangeControlled()) {
                        continue;
                    }//end if


                    // Attributes are matched by source attribute ID, so a common attribute shared
                    // by both classes lines up even when its own IDs differ.
                    int dirtyAttID = (dirtyAttInfo.getSourceAttID() == 0)
                            ? dirtyIDs[i] : dirtyAttInfo.getSourceAttID();

                    // Between tables 3 and 4, attribute 1011 is matched by its own ID rather than
                    // its source ID.
                    if (dirtyIDs[i] == 1011 && tableID == 3 && tableID2 == 4) {
                        dirtyAttID = dirtyIDs[i];
                    } //end if

                    //To support common attributes, just compare the source ID
                    // patch real related attributes based on the request changes
                    for (int j = 0; j < allRelatedAttIDs.length; j++) {

                        CMAttInfo relatedAttInfo = AgAdminData.getClassAttribute(
                                relatedObjID, allRelatedAttIDs[j]);
                        int relatedAttID = (relatedAttInfo.getSourceAttID() == 0)
                                ? allRelatedAttIDs[j] : relatedAttInfo.getSourceAttID();
                        if (relatedAttID == dirtyAttID) {
                            if (pid == 100 || newRowAppended) {
                                relatedServiceTable.patchRelatedNewRow(hContext, relatedObjID
                                        , relatedRow, relatedAttInfo, dirtyValue);
                                ((BaseCacheVOTable) relatedCacheTable).setUpdated(relatedRow.getID());
                            } else {
                                // set value
                                relatedIter = relatedCacheTable.getIterator();
                                while (relatedIter.hasNext()) {
                                    relatedRow = (BaseRow) relatedIter.next();
                                    if (relatedRow.getRelatedCMObjID().equals(objID)) {
                                        // process the row before patch
                                        relatedRow = relatedServiceTable.processRowBeforePatchRelated(hContext
                                                , relatedRow, objID, relatedObjID, tableID2, request);
                                        structList = markModifyRelatedCell(structList, relatedRow
                                                , relatedAttInfo, null, dirtyValue);
                                        // indicate a changed cell
                                        ((BaseCacheVOTable) relatedCacheTable).setUpdated(relatedRow.getID());
                                    }//end if
                                }//end while
                            }//end if
                        }//end if
                    }//end for


                    //patch discover attributes
                    if (pid == 100 || newRowAppended) {
                        patchRelatedRowDiscoverObject(hContext, relatedRow, dirtyAttID, dirtyValue);
                    } else {
                        // patch all discover attributes
                        for (relatedIter = relatedCacheTable.getIterator()
                             ; relatedIter.hasNext(); ) {
                            relatedRow = (BaseRow) relatedIter.next();
                            if (relatedRow.getRelatedCMObjID().equals(objID)) {
                                // process the row before patch
                                relatedRow = relatedServiceTable.processRowBeforePatchRelated(hContext
                                        , relatedRow, objID, relatedObjID, tableID2, request);
                                structList = markModifyRelatedCell(structList, relatedRow
                                        , null, new Integer(dirtyAttID), dirtyValue);
                            }//end if
                        }//end for
                    }//end if
                }//end for
                break;
            // Other pids mark nothing, and the commit below does nothing with a null list.
            default:
                break;

        }//end switch
        // All marked changes are applied here in one pass after the scans, so rows are not removed
        // while the cache table is still being iterated.
        commitModifyRelatedCell(hContext, relatedCacheTable, structList);
    }//end method


    /**
     * The four lists run in parallel: row, attribute info, attribute ID and value. They always
     * grow together, so index i across all four is one change. They are created on the first mark,
     * so callers must keep the returned array.
     */
    protected ArrayList[] markModifyRelatedCell(ArrayList[] structList, BaseRow relatedRow
            , CMAttInfo relatedAttInfo, Integer dirtyAttID, String dirtyValue) throws CMAppException {
        if (structList == null) {
            structList = new ArrayList[4];
            for (int i = 0; i < 4; i++) {
                structList[i] = new ArrayList();
            }//end for
        }//end if

        structList[0].add(relatedRow);
        structList[1].add(relatedAttInfo);
        structList[2].add(dirtyAttID);
        structList[3].add(dirtyValue);

        return structList;
    }//end method

    protected void commitModifyRelatedCell(IClientContext hContext
            , IBaseServerTable relatedCacheTable, ArrayList[] structList) throws CMAppException {
        if (structList != null) {
            // set value in batch
            ArrayList rowList = structList[0];
            ArrayList attInfoList = structList[1];
            ArrayList dirtyAttIDList = structList[2];
            ArrayList dirtyValueList = structList[3];

            for (int i = 0; i < rowList.size(); i++) {
                BaseRow relatedRow = (BaseRow) rowList.get(i);
                // trying to delete the old row
                if (dirtyValueList.get(i) == null) {
                    relatedCacheTable.removeRow(relatedRow.getID());
                } else if (dirtyAttIDList.get(i) == null) {
                    setRelatedCellValueByAtt(relatedRow, (CMAttInfo) attInfoList.get(i)
                            , (String) dirtyValueList.get(i));
                } else if (attInfoList.get(i) != null) {
                    return;
                } else {
                    // patch discover attributes
                    patchRelatedRowDiscoverObject(hContext, relatedRow, (Integer) dirtyAttIDList
                            .get(i), (String) dirtyValueList.get(i));

                }//end if
            }//end for
        }//end if

    }//end method


    protected IBaseServerTable getCachedPhantomTable(IClientContext hContext, CMObjectID ObjID
            , int tableID, TransactionInfo tInfo) throws CMAppException {
        // check object status in cache and set lock
        BaseCache cacheObj = getCachedPhantomObject(hContext, ObjID, tInfo);
        // Null when the object is not cached or this table is not loaded in its cache, so callers
        // skip patching.
        if (cacheObj == null || !cacheObj.isCached(tableID)) return null;

        // load the related table from the cache
        return cacheObj.loadTable(hContext, tableID);
    }//end method


    @Override
    public BaseCache getCachedPhantomObject(IClientContext hContext, CMObjectID ObjID, TransactionInfo tInfo)
            throws CMAppException {
        // check object status in cache and set lock
        if (ObjID.isNull() || !ObjectAgent.isObjectCached(hContext, ObjID.getKey())) return null;

        IBaseCache cacheObj = ObjectAgent.getObjectCache(hContext, ObjID.getKey());
        if (cacheObj == null) return null;

        if (tInfo == null) {
            tInfo = (TransactionInfo) hContext.getTransactionInfo();
        }//end if
        // The cached object is registered as refresh-locked in the transaction before it is
        // returned. When no transaction info is passed, the context's own is used.
        tInfo.addRefreshLockedObject(cacheObj.getCMObjectID());
        return (BaseCache) ObjectAgent.getObjectCache(hContext, ObjID.getKey());
    }//end method


    private void patchRelatedRowDiscoverObject(IClientContext hContext, BaseRow relatedRow
            , int dirtyAttID, String dirtyValue) throws CMAppException {
        CMDiscover relatedDiscover = relatedRow.getDiscoverObject(hContext);
        // Only a discover object with a key whose object is in the cache is patched.
        if (relatedDiscover.getObjKey() == null) return;
        // check phantom object status in cache
        if (!ObjectAgent.isObjectCached(hContext, relatedDiscover.getObjKey())) {
            return;
        }//end if
        // discover attributes
        int[] allRelDiscoverAttIDs = relatedDiscover.getAttList().toArray();
        for (int i = 0; i < allRelDiscoverAttIDs.length; i++) {
            CMAttInfo relDiscoverAttInfo = null;
            relDiscoverAttInfo = AgAdminData.getClassAttribute(relatedDiscover.getObjClass()
                    , allRelDiscoverAttIDs[i]);
            // Missing attribute info ends the whole scan, not just this attribute.
            if (relDiscoverAttInfo == null) return;
            int relDiscoverAttID = (relDiscoverAttInfo.getSourceAttID() == 0)
                    ? allRelDiscoverAttIDs[i] : relDiscoverAttInfo.getSourceAttID();
            if (relDiscoverAttID == dirtyAttID) {
                VOCell newValue = CellValueBuilder.createCellValue(relDiscoverAttInfo, dirtyValue);
                relatedDiscover.setAttValue(relDiscoverAttID, newValue);
            }//end if
        }//end for
    }//end method

    @Override
    public void setRelatedCellValueByAtt(BaseRow relatedRow, CMAttInfo relatedAttInfo
            , String dirtyValue) throws CMAppException {
        String oldStr = relatedRow.getValueByAtt(relatedAttInfo.getID());
        if (oldStr == null) oldStr = "";
        VOCell newValue = CellValueBuilder.createCellValue(relatedAttInfo, dirtyValue);
        relatedRow.setValueByAtt(relatedAttInfo.getID(), newValue);
    }//end method

    @Override
    public IDName getStatusBitmap(IClientContext hContext, CMObjectID objID) throws CMAppException {
        IDName defaultIDName = new IDName();
        int statusAttID = this.getStatusLCPAttID();
        // Statuses that are not positive yield an empty IDName rather than a lookup.
        if (statusAttID <= 0) return defaultIDName;
        VOCell statusCell = getAttrCellValue(hContext, objID, statusAttID);
        int statusID = statusCell.getID();
        if (statusID <= 0) return defaultIDName;
        ADictionary dict = ADictionary.getInstance();
        // Property 250 of the status node is read twice, once as a string and once as an int.
        String strColor = dict.getNodeByID(statusID).getPropValue(250);
        int color = dict.getNodeByID(statusID).getPropIntValue(250);
        return new IDName(color, strColor, 0);
    }//end method


    @Override
    public IBaseClientTable[] marshalTable(IClientContext hContext, CMObjectID[] itemID
            , RequestLoadTable[] request) throws CMAppException {
        // itemID and request are parallel. request must be at least as long as itemID.
        IBaseClientTable[] table = new IBaseClientTable[itemID.length];
        for (int i = 0; i < itemID.length; i++)
            table[i] = marshalTable(hContext, itemID[i], request[i]);
        return table;
    }

    @Override
    public boolean isPageTwoVisible(IClientContext hContext, int classID) {
        return AgAdminData.isTabVisible(hContext, classID, 1);
    }//end method

    @Override
    public boolean isPageThreeVisible(IClientContext hContext, int classID) {
        return AgAdminData.isTabVisible(hContext, classID, 100);
    }//end method


    @Override
    public BaseServiceHistory getHistoryTable() throws CMAppException {
        int historyTableId = getHistoryTableID();
        // The cast throws ClassCastException when the history table is not a BaseServiceHistory.
        return (BaseServiceHistory) getTable(historyTableId);
    }//end method


    @Override
    public void saveNewObject(IClientContext hContext, int objID, int objClass, int subClass, String strNumber)
            throws CMAppException {
        // A single object is wrapped in one-element arrays and saved through the batch form.
        saveNewObject(hContext
                , new int[]{objID}, new int[]{objClass}, new int[]{subClass}, new String[]{strNumber});
    }//end method

    @Override
    public void saveNewObject(IClientContext hContext, int[] objID, int[] objClass, int[] subClass
            , String[] strNumber) throws CMAppException {
        // save new objects in the database
        if (objID != null) {
            getObjectDAO().createObject(hContext, objID, objClass, subClass, strNumber);
        }//end if
    }//end method

}//end class
