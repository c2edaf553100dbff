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
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.pc.cmserver.event.CMObjectEvent;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.ui.pcm.viewer.ViewerHelper;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntArrayList;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.item.IItemService;
import java.util.BitSet;
import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.ui.pcm.common.ObjectUtils;
import java.util.Locale;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.sandbox.IRowID;
import com.jalvono.common.client.value.APDMQuickSortMultiDirs;
import com.jalvono.common.client.value.APDMQuickSortTableMultiDirs;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.RowID;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pgc.rollup2.common.DiffRollupEvent;
import com.jalvono.util.StringUtil;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.exception.SignoffUserException;
import java.sql.Statement;
import java.util.Map;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.common.client.sandbox.IAttachmentFilesRow;
import com.jalvono.common.client.value.VOAttachmentRow;
import com.jalvono.pc.cmserver.attachment.AttachmentDAO;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.util.AServerDate;
import com.jalvono.util.FileRedlineInfo;
import com.jalvono.pc.cmserver.event.CMTableEvent;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.StringArray;
import com.jalvono.util.delegate.UtilReflectionManager;
import com.jalvono.admin.client.value.CreationRequest;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.client.value.VOACE;
import com.jalvono.common.client.value.VOACL;
import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.util.BaseQueryIterator;
import com.jalvono.pc.cmserver.event.CMPropagateACLEvent;
import com.jalvono.pc.cmserver.event.CMSingularACLEvent;
import com.jalvono.pc.cmserver.item.ItemService;
import com.jalvono.pc.cmserver.mfrpart.MfrPartService;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.IntSet;
import com.jalvono.util.ThreadContext;
import java.rmi.RemoteException;
import java.util.Set;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.Subscriptions;
import com.jalvono.common.server.notification.NotifyService;
import com.jalvono.common.util.FilterSet;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.integration.IExternalDeliverable;
import com.jalvono.pc.cmserver.subscription.CMSubscriptionMessage;
import com.jalvono.pc.cmserver.subscription.SubscriptionUtil;
import com.jalvono.util.IntIterator;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.subscription.ChangedFieldVO;
import com.jalvono.program.manager.ActivityMgr;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.EventRequestRow;
import com.jalvono.soa.event.value.SUpdateTableEventInfo;
import com.jalvono.common.client.value.UserResolveUserNameParam;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.ErrorMessage;
import com.jalvono.util.exception.LocaleHelper;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.value.ExtractVO;
import com.jalvono.common.client.value.VOAttachmentFilesRow;
import com.jalvono.util.exception.ErrorInfo;
import java.util.Collection;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOTableColumnReq;
import com.jalvono.resources.PEMessagesI18N;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.server.builder.PropertyBuilder;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.cs.query.QueryUtil;
import com.jalvono.pc.cmserver.change.ChangeDAO;
import com.jalvono.pc.cmserver.referenceObjects.ReferenceObjectDAO;
import com.jalvono.sourcing.cmserver.base.SourcingService;
import com.jalvono.admin.server.ADTabNode;
import com.jalvono.admin.server.license.LicenseManager;
import com.jalvono.common.client.value.BOFileVersionsInfo;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.integration.ExternalAdapterFactory;
import com.jalvono.integration.IExternalAdapter;
import com.jalvono.integration.IExternalDeliverableManager;
import com.jalvono.pc.cmserver.partfamily.PartFamilyDAO;
import com.jalvono.sourcing.content.localsdm.project.dao.ProjectDAO;
import com.jalvono.sourcing.pricing.dao.RFQHeaderDAO;
import com.jalvono.sourcing.pricing.dao.ResponseHeaderDAO;
import java.util.Collections;
import com.jalvono.admin.criteria.CriteriaEvaluator;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.common.client.value.TableViewInfo;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.util.dao.IDGenerator;
import java.sql.Types;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.value.BaseRowTree;
import com.jalvono.common.client.value.BaseTree;
import com.jalvono.common.client.value.BomLoadTableParam;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.pc.cmserver.attachment.AttachmentService;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.cmserver.util.APDMQuickSortRowTreeNodeMultiDirs;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import com.jalvono.admin.client.value.Viewer;
import com.jalvono.cs.query.QueryCacheResultQSearch;
import com.jalvono.ipa.admin.AdminInterface;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.util.exception.CMClientException;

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


    protected IBaseServerTable getCachedPhantomTable(IClientContext hContext, CMObjectID objID
            , int tableID, TransactionInfo tInfo) throws CMAppException {
        // check object status in cache and set lock
        BaseCache cacheObj = getCachedPhantomObject(hContext, objID, tInfo);
        // Null when the object is not cached or this table is not loaded in its cache, so callers
        // skip patching.
        if (cacheObj == null || !cacheObj.isCached(tableID)) return null;

        // load the related table from the cache
        return cacheObj.loadTable(hContext, tableID);
    }//end method


    @Override
    public BaseCache getCachedPhantomObject(IClientContext hContext, CMObjectID objID, TransactionInfo tInfo)
            throws CMAppException {
        // check object status in cache and set lock
        if (objID.isNull() || !ObjectAgent.isObjectCached(hContext, objID.getKey())) return null;

        IBaseCache cacheObj = ObjectAgent.getObjectCache(hContext, objID.getKey());
        if (cacheObj == null) return null;

        if (tInfo == null) {
            tInfo = (TransactionInfo) hContext.getTransactionInfo();
        }//end if
        // The cached object is registered as refresh-locked in the transaction before it is
        // returned. When no transaction info is passed, the context's own is used.
        tInfo.addRefreshLockedObject(cacheObj.getCMObjectID());
        return (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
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



    /*
     * Common Logger
     */

    /**
     * Checks if the attribute has values in existing data. If purgeData is
     * set, the values are cleared instead and false is returned.
     */
    @Override
    public boolean isAttributeInUse(int classID, int attID, boolean purgeData)
	    throws CMAppException {
	ADAtt att = ADAtt.getAttribute(classID, attID);
	String tableName = att.getColTableName();
	if (tableName == null || tableName.trim().length() == 0) {
	    tableName = att.getTableName();
	}

	if (tableName == null || tableName.trim().length() == 0) {
	    // fall back to the base table of the parent table node
	    ADTableNode tableNode = (ADTableNode) att.getParentNode();
	    int baseTableID = tableNode.getBaseID();
	    ADNode baseNode = ADictionary.getInstance().getNodeByID(baseTableID);
	    tableName = baseNode.getPropValue(520);
	}
	String colName = att.getColumnName();

	Connection con = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
	    con = ConnectionFactory.getFactory().getConnection();
	    String sql = null;
	    if (tableName.equalsIgnoreCase("PAGE_TWO")) {
		if (purgeData) {
		    sql = "UPDATE " + tableName + " SET " + colName + " = NULL "
			    + " WHERE CLASS = ? AND " + colName
			    + " IS NOT NULL";
		} else {
		    sql = "SELECT 1 FROM " + tableName + " WHERE CLASS = ? AND "
			    + colName + " IS NOT NULL";
		}
		ps = con.prepareStatement(sql);
		ps.setInt(1, classID);
	    }
	    // If it is the Page3 table
	    else if (tableName.equalsIgnoreCase("PAGE_THREE")) {
		// Get obj table name
		int attClassID = classID;
		AbstractClassObject clazz = AbstractClassObject
			.getAbstractClassObject(attClassID);
		int objType = clazz.getPDMObjectType();
		ADSuperClass superclass = ADSuperClass.getADSuperClass(objType);
		String qualifiedColumnName = superclass.getSubclassColumn();
		int pos = qualifiedColumnName.indexOf('.');
		if (pos < 0) {
		    throw new RuntimeException("Invalid subclass column name");
		}
		String objTable = qualifiedColumnName.substring(0, pos);
		String subclassColumn = qualifiedColumnName.substring(pos + 1);

		String pkColumn = getIDCol();

		if (purgeData) {
		    sql = "UPDATE " + tableName + " SET " + colName + " = NULL "
			    + " WHERE " + colName + " IS NOT NULL" + " AND ID"
			    + " IN " + " (SELECT " + pkColumn + " FROM "
			    + objTable + " WHERE " + subclassColumn
			    + " = ? ) ";
		} else {
		    sql = "SELECT 1 FROM " + objTable + " A, " + tableName
			    + " B WHERE A." + subclassColumn + " = ? AND A."
			    + pkColumn + " = B.ID AND B." + colName
			    + " IS NOT NULL";
		}
		ps = con.prepareStatement(sql);
		ps.setInt(1, attClassID);
	    }

	    else {
		StringBuffer sqlstmt = new StringBuffer();
		if (purgeData) {
		    String colValue = " = NULL";
		    if (attID == 15009 || attID == 17089 || attID == 14062) {
			colValue = " = 0";
		    }
		    sqlstmt.append("UPDATE ").append(tableName).append(" SET ")
			    .append(colName).append(colValue);
		} else {
		    sqlstmt.append("SELECT 1 FROM ").append(tableName);
		}
		sqlstmt.append(" WHERE ").append(colName).append(" IS NOT NULL ");

		boolean bindClass = false;
		if (att.isPageOne() && att.getBaseID() != 11899
			&& att.getBaseID() != 11900) {
		    // If it is the Page1 table
		    sqlstmt.append(" AND CLASS = ? ");
		    bindClass = true;
		} else if (tableName.equals("ATTACHMENT_MAP")) {
		    // If it is the Atachment Map table
		    sqlstmt.append(" AND PARENT_CLASS = ? ");
		    bindClass = true;
		} else {
		    switch (classID) {
		    case 1450:
		    case 6000:
		    case 7000:
		    case 8000:
		    case 10516:
		    case 11000:
		    case 11907: {
			if (tableName.equalsIgnoreCase("REV")) {
			    sqlstmt
				    .append(" AND CHANGE IN (SELECT ID FROM CHANGE WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			break;
		    }
		    case 4428:
		    case 4928: {
			if (tableName.equalsIgnoreCase("QCR_AI")) {
			    sqlstmt
				    .append(" AND QCR_ID IN (SELECT ID FROM QCR WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			break;
		    }
		    case 4878:
		    case 4895:
			if (tableName.equalsIgnoreCase("PSR_ITEM")) {
			    sqlstmt
				    .append(" AND PSR_ID IN (SELECT ID FROM PSR WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			break;
		    case 9000:
		    case 10000:
			if (tableName.equalsIgnoreCase("MANU_BY")) {
			    sqlstmt
				    .append(" AND AGILE_PART IN (SELECT ID FROM ITEM WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			if (tableName.equalsIgnoreCase("BOM")) {
			    sqlstmt
				    .append(" AND ITEM IN (SELECT ID FROM ITEM WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			if (tableName.equalsIgnoreCase("ITEM_SITES")) {
			    sqlstmt
				    .append(" AND ITEM IN (SELECT ID FROM ITEM WHERE CLASS = ? ) ");
			    bindClass = true;
			}

			break;
		    case 10321:
		    case 10338:
			if (tableName.equalsIgnoreCase("PRICELINE")) {
			    sqlstmt
				    .append(" AND PRICE IN (SELECT ID FROM PRICE WHERE CLASS = ? ) ");
			    bindClass = true;
			}
			break;
		    }
		}

		ps = con.prepareStatement(sqlstmt.toString());
		if (bindClass) {
		    ps.setInt(1, classID);
		}
	    }

	    if (purgeData) {
		ps.executeUpdate();
		return false;
	    } else {
		rs = ps.executeQuery();
		if (rs.next()) {
		    return true;
		} else {
		    return false;
		}
	    }
	} catch (SQLException sqle) {
	    throw new CMAppException(sqle);
	} finally {
	    try {
		if (rs != null)
		    rs.close();
		if (ps != null)
		    ps.close();
		if (con != null)
		    con.close();
	    } catch (SQLException e) {
	    }
	}
    }

    /**
     * Acquire the lock on the specified ID
     */
    @Override
    public void acquireLock(IClientContext hContext, CMObjectID id)
	    throws CMAppException {
	acquireLock(hContext, new CMObjectID[] { id });
    }

    /**
     * Acquire the lock on the specified IDs
     */
    @Override
    public void acquireLock(IClientContext hContext, CMObjectID[] ids)
	    throws CMAppException {
	final int MAX_TRIES = 5;
	int errorCode = 0;
	int minSleep = 100; // ms
	int maxRange = 400; // ms
	int counter = 0;
	for (counter = 0; counter < MAX_TRIES; counter++) {
	    errorCode = doAcquireLock(hContext, ids);
	    if (counter == MAX_TRIES - 1) {
		// Do not wait
		break;
	    }
	    if (errorCode != 0) {
		int sleepTime = minSleep + getRandomSleepTime(maxRange);
		LOG.debug("Retry For Lock after " + sleepTime + " ms. ");
		try {
		    Thread.sleep(sleepTime);
		} catch (InterruptedException ex2) {
		    errorCode = -103;
		    break;
		}
	    } else {
		break;
	    }
	}

	if (errorCode != 0) {
	    LOG.debug("SQL ERROR Occured ");
	    throw new CMAppException(512,
		    PCMessagesI18N.APDM_RELEASE_DBLOCK_FAILED);

	}
    }

    private static int getRandomSleepTime(int max) {
	return (int) (max * Math.random());
    }

    /**
     * Prepare the IN ( ? ? ? ? ? ? )
     */
    private String prepareInClause(int size) {

	StringBuffer inClause = new StringBuffer(" IN ( ");
	for (int counter = 0; counter < size; counter++) {
	    inClause.append(" ?");
	    if (counter < (size - 1)) {
		inClause.append(",");
	    }
	}
	inClause.append(" )");
	return inClause.toString();
    }

    /**
     * Single attempt to lock the objects. acquireLock calls this again if
     * getting the lock failed.
     */
    private int doAcquireLock(IClientContext hContext, CMObjectID[] ids)
	    throws CMAppException {
	if (ids == null || ids.length == 0) {
	    return 0;
	}

	if (useDAO()) {
	    return getObjectDAO().acquireLock(hContext, ids);
	}

	PreparedStatement ps = null;
	ResultSet rset = null;
	int objVersion = -1;
	CMObjectID id = null;
	int errorCode = 0; /*
			     * -101 objs not found, -102 lock version mismatch,
			     * -103 sql error
			     */
	String sql = null;
	Connection conn = null;
	try {
	    conn = ConnectionFactory.getFactory().getConnection();
	    DAOUtil.setNoWait(conn);
	    // one statement for each batch of up to 100 objects.
	    for (int offset = 0; offset < ids.length && errorCode >= 0; offset += 100) {
		int size = ((offset + 100) > ids.length) ? (ids.length - offset)
			: 100;

		try {
		    sql = DAOUtil.getRowLockSQL("SELECT OBJVERSION, "
			    + getIDCol() + " FROM " + getBaseTableDBName()
			    + " WHERE " + getIDCol() + prepareInClause(size));
		    LOG.debug("Acquire Log===" + sql.toString());
		    ps = conn.prepareStatement(sql);

		    // now repopulate the PreparedStatement
		    // and create a new hashmap for the CMObjectID's.
		    HashMap inVersionLookup = new HashMap();

		    for (int counter = 0; counter < size; counter++) {
			CMObjectID objID = ids[counter + offset];
			ps.setInt(counter + 1, objID.getObjectID());
			inVersionLookup.put(new Long(objID.getObjectID()),
				objID);
		    }

		    // fetch up to 100 objs in one statement
		    rset = ps.executeQuery();
		    while (errorCode >= 0 && rset.next()) {
			objVersion = rset.getInt(1);
			int objID = rset.getInt(2);
			id = (CMObjectID) inVersionLookup.get(new Long(objID));
			int inVersion = id.getVersion();
			if (inVersion == -109) {
			    // Obj has no versioning so set id version
			    // to the object version
			    id.setVersion(objVersion);
			} else if (objVersion != inVersion) {
			    errorCode = -102;
			}
			inVersionLookup.remove(new Long(objID));
		    }

		    if (errorCode >= 0 && !inVersionLookup.isEmpty()) {
			// id has still values, get one of those values
			id = (CMObjectID) inVersionLookup.values().iterator()
				.next();
			errorCode = -101;
		    }
		} catch (SQLException e) {
		    errorCode = -103;
		} finally {
		    closeConnection(null, ps, rset);
		}
	    }
	} catch (SQLException sqe) {
	    errorCode = -103;
	} finally {
	    DAOUtil.releaseNoWait(conn);
	    closeConnection(conn, null, null);
	}

	switch (errorCode) {
	case -102:
	    ObjectAgent.invalidate(id);
	    throw new CMAppException(531,
		    PCMessagesI18N.APDM_OBJVERSION_MISMATCH);
	case -101:
	    throw new CMAppException(380,
		    PCMessagesI18N.AGILE_OBJECT_DELETED_NAME, id.toString());
	case -103:
	case 0:
	    return errorCode;

	}
	throw new CMDebugException("error code not defined");
    }

    @Override
    public void releaseLock(IClientContext hContext, CMObjectID id)
	    throws CMAppException {
	releaseLock(hContext, new CMObjectID[] { id });
    }

    /**
     * Release the object locks for the specified object. This increments the
     * object version by one. Objects that are not found are ignored.
     */
    @Override
    public void releaseLock(IClientContext hContext, CMObjectID[] ids)
	    throws CMAppException {
	if (ids == null || ids.length == 0) {
	    return;
	}

	if (useDAO()) {
	    if (BaseCache.useMemoryPatch(ids[0].getObjClass())) {
		for (int counter = 0; counter < ids.length; counter++) {
		    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(
			    hContext, ids[counter].getKey());
		    cache.registerVersionIncrement();
		}
	    }

	    getObjectDAO().releaseLock(hContext, Arrays.asList(ids));
	    return;
	}
	if (ids.length > 1) {
	    releaseLock(hContext, getBaseTableDBName(), Arrays.asList(ids));

	    if (BaseCache.useMemoryPatch(ids[0].getObjClass())) {
		for (int counter = 0; counter < ids.length; counter++) {
		    CMObjectID id = ids[counter];
		    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(
			    hContext, id.getKey());
		    cache.registerVersionIncrement();
		}
	    }

	    return;
	}

	// handle one single object directly.

	CMObjectID id = ids[0];
	Connection conn = null;
	PreparedStatement ps = null;
	int status = 0; /* 0 = success, -1 not found, -2 sql error */
	try {
	    conn = ConnectionFactory.getFactory().getConnection();
	    ps = conn.prepareStatement("UPDATE " + getBaseTableDBName()
		    + " SET OBJVERSION = " + DAOUtil.isNull("OBJVERSION", 0)
		    + "+ 1 WHERE " + getIDCol() + " = ?");
	    ps.setInt(1, id.getObjectID());
	    if (ps.executeUpdate() != 1) {
		status = -1;
	    } else {
		id.updateVersion();
	    }
	} catch (SQLException e) {
	    status = -2;
	} finally {
	    closeConnection(conn, ps, null);
	}

	if (status == 0 || status == -1) {
	    if (BaseCache.useMemoryPatch(id.getObjClass())) {
		BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(
			hContext, id.getKey());
		cache.registerVersionIncrement();
	    }
	    return;
	}

	throw new CMAppException(512,
		PCMessagesI18N.APDM_RELEASE_DBLOCK_FAILED);
    }

    /**
     * Release the locks for the specified objects in the specified base table.
     */
    @Override
    public void releaseLock(IClientContext hContext, String baseTableName,
	    List ids) throws CMAppException {

	if (useDAO()) {
	    getObjectDAO().releaseLock(hContext, ids);
	    return;
	}

	Connection conn = null;
	PreparedStatement ps = null;
	try {
	    conn = ConnectionFactory.getFactory().getConnection();
	    StringBuffer sqlStr = new StringBuffer();
	    sqlStr.append("UPDATE " + baseTableName + " SET OBJVERSION = ");
	    sqlStr.append(DAOUtil.isNull());
	    sqlStr.append("(OBJVERSION,0) + 1 WHERE " + getIDCol() + " = ?");

	    ps = conn.prepareStatement(sqlStr.toString());
	    for (int i = 0; i < ids.size(); i++) {
		CMObjectID id = (CMObjectID) ids.get(i);
		ps.setInt(1, id.getObjectID());
		ps.addBatch();
		id.updateVersion();
	    }
	    ps.executeBatch();
	} catch (SQLException sqle) {
	    throw CMAppException.convertException(sqle);
	} finally {
	    closeConnection(conn, ps, null);
	}

	return;
    }

    /**
     * Refreshes the relative tables of the object's cache if the object is
     * cached and the cache is not real.
     */
    @Override
    public void refreshRelativeTables(IClientContext context, CMObjectID id)
	    throws CMAppException {
	if (BaseCache.useMemoryPatch(id.getObjClass())
		&& ObjectAgent.isObjectCached(context, id.getKey())) {
	    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context,
		    id.getKey());
	    if (cache != null && !cache.isReal()) {
		cache.refreshRelativeTables(context);
	    }
	}
    }

    @Override
    public CMObjectID createObjectByClass(IClientContext hContext, int subClass)
	    throws CMAppException {
	int objClass;
	if (subClass == 4 || subClass == 5) {
	    objClass = subClass;
	} else {
	    ADictionary dict = ADictionary.getInstance();
	    ADSubClass adSubClass = (ADSubClass) dict.getNodeByID(subClass);
	    objClass = adSubClass.getClassID();
	    ADClass adClass = adSubClass.getClassNode();
	    int superClassId = ADSubClass.getSuperClassID(objClass);
	    ADSuperClass adSuperClass = (ADSuperClass) dict
		    .getNodeByID(superClassId);
	    if (!adSubClass.isEnabled() || !adClass.isEnabled()
		    || !adSuperClass.isEnabled()) {
		throw new CMAppException(407,
			PCMessagesI18N.APDM_NOPRIV);
	    }

	}

	int objID = BaseServiceUtils.getUniqueID();

	CMObjectID id = new CMObjectID(objClass, objID, subClass, 0, false);

	// Check to see if user has create privilege.
	if (objClass != 6367 && !hasPriv(hContext, id,
			12, subClass, 0, 0)) {
	    throw new CMAppException(407,
		    PCMessagesI18N.APDM_NOPRIV);
	}

	// check license.
	if (!createCheckLicense(hContext)) {
	    throw new CMAppException(407,
		    PCMessagesI18N.APDM_NOPRIV);
	}

	TransactionInfo tInfo = (TransactionInfo) hContext
		.getTransactionInfo();
	tInfo.registerEvent(new CMObjectEvent(4, id));

	saveNewObject(hContext, objID, objClass, subClass, "");
	return id;
    }

    @Override
    public CMObjectID createObjectByNumber(IClientContext hContext,
	    int subClass, String number, boolean wasAutonumbered)
	    throws CMAppException {
	CMObjectID id = null;
	if (number == null || number.length() == 0) {
	    throw new CMAppException(244,
		    PCMessagesI18N.APDM_EMPTYNAMEGIVEN);
	}

	TransactionInfo tInfo = (TransactionInfo) hContext
		.getTransactionInfo();

	int attID = getNameAttID();
	CMAttInfo attr = AgAdminData.getClassAttribute(hContext, subClass,
		attID);
	int maxLen = attr.getMaxLength();
	// the length is not validated here; it is checked further below
	if (attID == 1648 && number.indexOf("::") >= 0) {
	    int pos = number.indexOf("::");
	    int nameID = 0;
	    nameID = 1647;
	    String MFR = number.substring(0, pos);
	    String MPN = number.substring(pos + 2);
	    CMAttInfo attrName = AgAdminData.getClassAttribute(hContext,
		    subClass, nameID);
	    if (!wasAutonumbered) {
		attr.validateString(hContext, MPN, 0);
		attrName.validateString(hContext, MFR, 0);
	    }
	} else if (attID == 1754) {
	    if (number.indexOf("::") >= 0) {
		throw new CMAppException(300,
			PCMessagesI18N.APDM_INVALIDVALUE, attr.getAttName());
	    }
	    if (!wasAutonumbered) {
		attr.validateString(hContext, number, 0);
	    }
	} else if ((attID == 5110
		|| attID == 17761) && number.indexOf("::") >= 0) {
	    int pos = number.indexOf("::");
	    int nameID = 0;
	    if (attID == 5110) {
		nameID = 5111;
	    }
	    if (attID == 17761) {
		nameID = 17523;
	    }
	    String numberPart = number.substring(0, pos);
	    String namePart = number.substring(pos + 2);
	    CMAttInfo attrName = AgAdminData.getClassAttribute(hContext,
		    subClass, nameID);
	    if (!wasAutonumbered) {
		attr.validateString(hContext, numberPart, 0);
		attrName.validateString(hContext, namePart, 0);
	    }
	} else {
	    if (!wasAutonumbered) {
		attr.validateString(hContext, number, 0);
	    }
	}

	ADictionary dict = ADictionary.getInstance();
	ADSubClass adSubClass = (ADSubClass) dict.getNodeByID(subClass);
	int objClass = adSubClass.getClassID();
	ADClass adClass = adSubClass.getClassNode();
	int classID = adClass.getID();
	int superClassId = ADSubClass.getSuperClassID(classID);
	ADSuperClass adSuperClass = (ADSuperClass) dict
		.getNodeByID(superClassId);
	if (!adSubClass.isEnabled() || !adClass.isEnabled()
		|| !adSuperClass.isEnabled()) {
	    throw new CMAppException(407,
		    PCMessagesI18N.APDM_NOPRIV);
	}
	if (!wasAutonumbered) {
	    if ((objClass == 1483
		    || objClass == 4983
		    || objClass == 17570) && number.indexOf("::") >= 0) {
		int pos = number.indexOf("::");
		String partNumber;
		if (objClass == 4983
			|| objClass == 17570) {
		    partNumber = number.substring(0, pos);
		} else {
		    partNumber = number.substring(pos + 2);
		}
		if (maxLen > 0 && partNumber.length() > maxLen) {
		    throw new CMAppException(
			    585,
			    PCMessagesI18N.APDM_NUMBER_TOO_LONG, String
				    .valueOf(maxLen));
		}
	    } else if (maxLen > 0 && number.length() > maxLen) {
		throw new CMAppException(585,
			PCMessagesI18N.APDM_NUMBER_TOO_LONG, String
				.valueOf(maxLen));
	    }
	}

	int objID = BaseServiceUtils.getUniqueID();

	id = new CMObjectID(objClass, objID, subClass, 0, false);

	// check license.
	if (!createCheckLicense(hContext)) {
	    throw new CMAppException(407,
		    PCMessagesI18N.APDM_NOPRIV);
	}

	tInfo.registerEvent(new CMObjectEvent(4, id));

	CMAppException tempExp = null;
	try {
	    saveNewObject(hContext, objID, objClass, subClass, number);
	} catch (CMAppException createExp) {
	    tempExp = createExp;
	}

	if (tempExp != null) {
	    // on a negative error id, check whether the object already exists
	    if (tempExp.getErrorID() < 0) {
		checkIfObjectsExist(hContext, new int[] { subClass },
			new String[] { number }, new IntArray(
				new int[] { objClass }));
	    }
	    throw tempExp;
	}

	return id;
    }

    @Override
    public CMObjectID createObjectByNumber(IClientContext hContext,
	    int subClass, String number) throws CMAppException {
	return createObjectByNumber(hContext, new int[] { subClass },
		new String[] { number }, false)[0];
    }



    /**
     * Validates every number, checks privileges and license and registers events for all entries
     * before anything is saved, so one bad entry fails the whole batch. subClass must be at least
     * as long as number.
     */
    @Override
    public CMObjectID[] createObjectByNumber(IClientContext hContext, int[] subClass, String[] number,
                                             boolean maybeMultiRecords)
            throws CMAppException {
        CMObjectID id = null;
        if ((number == null) || (number.length == 0))
            throw new CMAppException(244, PCMessagesI18N.APDM_EMPTYNAMEGIVEN);

        final int totalLength = number.length;

        final IntArray objIDArray = new IntArray();
        final IntArray objClassArray = new IntArray();
        ArrayList cmObjectList = new ArrayList();

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        for (int i = 0; i < totalLength; i++) {

            if ((number[i] == null) || (number[i].trim().length() == 0))
                throw new CMAppException(244, PCMessagesI18N.APDM_EMPTYNAMEGIVEN);

            final int attID = getNameAttID();
            final int maxLen;
           
            // Subclass 4 skips attribute validation and uses a fixed maximum of 60.
            if (subClass[i] != 4) {
            	CMAttInfo attr = AgAdminData.getClassAttribute(hContext, subClass[i], attID);
            	// A number with "::": the first part is validated against attribute 1647, the rest
            	// against 1648. One without it is checked whole; the service's save refuses it.
            	if (attID == 1648 && number[i].indexOf("::") >= 0) {
            		// The number holds two parts separated by "::".
            		int pos = number[i].indexOf("::");
            		int nameID = 0;
            		nameID = 1647;
            		String MFR = number[i].substring(0, pos);
            		String MPN = number[i].substring(pos + 2);
            		attr.validateString(hContext, MPN, 0);
            		CMAttInfo attrName = AgAdminData.getClassAttribute(hContext, subClass[i], nameID);
            		attrName.validateString(hContext, MFR, 0);
            	} else if (attID == 1754) {
            				    		
            		// For 1754 the separator is not allowed at all.
            		if (number[i].indexOf("::") >= 0)
            			throw new CMAppException(300, PCMessagesI18N.APDM_INVALIDVALUE, attr.getAttName());
            		attr.validateString(hContext, number[i], 0);
            	
            	} else if ((attID == 5110 || attID == 17761) && number[i].indexOf("::") >= 0) { 
            		// The number holds two parts separated by "::".
            		int pos = number[i].indexOf("::");
            		int nameID = 0;
            		// 5110 pairs with 5111 and 17761 with 17523; the first part goes to the name
            		// attribute, the second to its partner.
            		if (attID == 5110) {
            			nameID = 5111;
            		}
            		if (attID == 17761) {
            			nameID = 17523;
            		}
            		String numberPart = number[i].substring(0, pos);
            		String namePart = number[i].substring(pos + 2);
            		attr.validateString(hContext, numberPart, 0);
            		CMAttInfo attrName = AgAdminData.getClassAttribute(hContext, subClass[i], nameID);
            		attrName.validateString(hContext, namePart, 0);
            	} else {
            		attr.validateString(hContext, number[i], 0);
            	}

            	maxLen = attr.getMaxLength();
            } else {
            	maxLen = 60;
            }
            final int objClass;
            // Classes 5 and 4 are used directly; others are resolved through the dictionary and
            // must be enabled at subclass, class and superclass level.
            if ((subClass[i] == 5) || (subClass[i] == 4)) {
                objClass = subClass[i];
            } else {
                ADictionary dict = ADictionary.getInstance();
                ADSubClass adSubClass = (ADSubClass)dict.getNodeByID(subClass[i]);
                objClass = adSubClass.getClassID();
                ADClass adClass = adSubClass.getClassNode();
                int classID = adClass.getID();
                int superClassId = ADSubClass.getSuperClassID(classID);
                ADSuperClass adSuperClass = (ADSuperClass)dict.getNodeByID(superClassId);

                if (!adSubClass.isEnabled() || !adClass.isEnabled() || !adSuperClass.isEnabled()) {
                    throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                }
            }

            // For these classes only one part of the "::" number is length checked.
            if (((objClass == 1483) || (objClass == 4983) || (objClass == 17570)) && number[i].indexOf("::") >= 0) {
                final int pos = number[i].indexOf("::");
				String partNumber;
				if (objClass == 4983 || objClass == 17570) {
					partNumber = number[i].substring(0, pos);
				} else {
					partNumber = number[i].substring(pos + 2);
				}
                if ((maxLen > 0) && (partNumber.length() > maxLen)) {
                    throw new CMAppException(585, PCMessagesI18N.APDM_NUMBER_TOO_LONG, String.valueOf(maxLen));
                }
            } else {
                if ((maxLen > 0) && (number[i].length() > maxLen)) {
                    throw new CMAppException(585, PCMessagesI18N.APDM_NUMBER_TOO_LONG, String.valueOf(maxLen));
                }
            }

            final int objID = BaseServiceUtils.getUniqueID();
            id = new CMObjectID(objClass, objID, subClass[i], 0, false);	 
            	            
            // Class 6367 skips the create privilege check; the license check below still runs per
            // entry.
            if (objClass != 6367 &&
            	!hasPriv(hContext, id, 12, subClass[i], 0, 0)) {
            	throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);			
			}
             
            if (!createCheckLicense(hContext)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }

            // The create event is registered before the save; a failure below propagates out of
            // this method.
            tInfo.registerEvent(new CMObjectEvent(4, id));

            objIDArray.add(objID);
            objClassArray.add(objClass);
            cmObjectList.add(id);
        }
        
        CMAppException tempExp = null;
        try {
            // A single entry uses the scalar overload with index 0.
            if (objIDArray.size() == 1) {
                saveNewObject(hContext, objIDArray.get(0), objClassArray.get(0), subClass[0], number[0]);
            } else {
                saveNewObject(hContext, objIDArray.toArray(), objClassArray.toArray(), subClass, number);
            }
                        
            // Defaults are reset only when the caller allows multiple records and the object type
            // requires it.
            if (maybeMultiRecords
                && BaseServiceUtils.needResetDefaultValues(getObjType())) {
                resetDefaultValues(hContext, cmObjectList);
            }

        } catch (CMAppException createExp) {
            tempExp = createExp;
        }

        if (tempExp != null) {
            if (tempExp.getErrorID() < 0) {
                // Only a negative error ID triggers the lookup; checkIfObjectsExist throws 403 or
                // 777 if any number already exists (deleted or not), otherwise the original save
                // exception is rethrown below.
                checkIfObjectsExist(hContext, subClass, number, objClassArray);
            }

            throw tempExp;
        }

        return (CMObjectID[])cmObjectList.toArray(new CMObjectID[0]);
    }

    
    /**
     * A null or empty list does nothing; the first failure stops the loop and earlier objects stay
     * reset.
     */
    private void resetDefaultValues(IClientContext hContext, ArrayList cmObjectIDList) throws CMAppException {
        if (cmObjectIDList == null || cmObjectIDList.size() == 0) {
        	return;
        }
    	
        int len = cmObjectIDList.size();
        CMObjectID cmObjectID = null;
        try {
			for (int i = 0; i < len; i++) {
				cmObjectID = (CMObjectID)cmObjectIDList.get(i);
				this.resetDefaultValues(hContext, cmObjectID);
			}
		} catch (CMAppException e) {
			throw e;
		}
		
    }

    private void checkIfObjectsExist(IClientContext hContext, int[] subClass, String[] number, IntArray objClassArray) 
      throws CMAppException {
    	final int totalLength = subClass.length;
    	int objClass = 0;
    	for (int j = 0; j < totalLength; j++) {
    		CMObjectID objFound = null;

    		try {
    			objClass = objClassArray.get(j);

    			switch (objClass) {
    			case 4974:
    			case 4983:
    				final String CustNumber;

    				int colPos = number[j].indexOf("::");

    				if (colPos == -1)
    					break; //Leave number[j] unchanged

    				// Only the text before "::" is searched for these classes, and the caller's
    				// number array entry is overwritten with it, so the message shows just that
    				// part.
    				CustNumber = number[j].substring(0, colPos);

    				number[j] = CustNumber;
    				break;
    			}

    			// Lookup includes deleted objects so a soft deleted match is reported as 777
    			// rather than ignored; a failed lookup leaves objFound null and the entry is
    			// skipped.
    			objFound = findObjectByNumber(hContext, objClass, number[j], true);
    		} catch (CMAppException objectNotFound) {
    			;
    		}

    		if (objFound != null) {
                // Show the number as partNumber(mfrName)
    			if (objClass == 1483) {
    				final int pos = number[j].indexOf("::");
    				final String partNumber;
    				final String mfrName;
    				partNumber = number[j].substring(pos + 2);
    				mfrName = number[j].substring(0, pos);
    				// Display form for class 1483, e.g. "ACME::X100" becomes "X100(ACME)".
    				number[j] = partNumber + "(" + mfrName + ")";
    			}
    			
    			if (!objFound.isDeleted()) {
    				throw
    				new CMAppException(403
    						, PCMessagesI18N.APDM_OBJECTALREADYEXISTS
    						, ADictionary.getInstance().getNodeByID(AgAdminData.getSuperClassID(objClass)).getName()
    						, number[j]);
    			}else{
    				throw
    				new CMAppException(777
    						, PCMessagesI18N.APDM_CREATE_OBJECT_SOFT_DELETED
    						, number[j]);
    			}
    		}

    	}
    }

    /**
     * Find and return object specified by the class and number. Object could be
     * deleted (if flag fIncludeDeleted is true) or not deleted (if flag
     * fIncludeDeleted is false).
     *
     * @param hContext Context object.
     * @param objClass Object class.
     * @param number   Object number.
     * @param fIncludeDeleted True if deleted objects are allowed, false otherwise.
     * @return <code>CMObjectID</code> object.
     * @exception CMAppException Sever exception object.
     */
    @Override
    public CMObjectID findObjectByNumber(IClientContext hContext,
                                         int objClass, String number, boolean fIncludeDeleted)
            throws CMAppException {
        int userID = 0;
        // User objects (class 4) are looked up together with the current user's ID; other classes
        // use 0. The number is trimmed before lookup.
        if (objClass == 4)
            userID = hContext.getUserID();
        IBaseCache cache = ObjectAgent.getObjectCache(hContext, objClass,
                number.trim(), userID);
        if (cache == null)
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);

        CMObjectID newID = cache.getCMObjectID();

        // A deleted match is returned only when fIncludeDeleted is true, otherwise 380 is thrown.
        if (!fIncludeDeleted && newID.isDeleted())
            throw new CMAppException(380,
                    PCMessagesI18N.AGILE_OBJECT_DELETED_NAME, cache.getObjectNumber());

        return newID;
    }

    /**
     * Find and return object specified by the <code>CMObjectKey</code> object.
     * Object could be deleted (if flag fIncludeDeleted is true) or not deleted
     * (if flag fIncludeDeleted is false).
     *
     * @param hContext Context object.
     * @param key      Key object.
     * @param fIncludeDeleted True if deleted objects are allowed, false otherwise.
     * @return <code>CMObjectID</code> object.
     * @exception CMAppException Sever exception object.
     */
    @Override
    public CMObjectID findObjectByID(IClientContext hContext, CMObjectKey key,
                                     boolean fIncludeDeleted) throws CMAppException {
        IBaseCache cache = ObjectAgent.getObjectCache(hContext, key);

        if (cache == null)
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);

        CMObjectID newID = cache.getCMObjectID();

        if (!fIncludeDeleted && newID.isDeleted())
            throw new CMAppException(380,
                    PCMessagesI18N.AGILE_OBJECT_DELETED_NAME, cache.getObjectNumber());

        return newID;
    }

    /**
     * Find and return object specified by the <code>CMObjectKey</code> object.
     * Object could be deleted (if flag fIncludeDeleted is true) or not deleted
     * (if flag fIncludeDeleted is false).
     *
     * @param hContext Context object.
     * @param key       Key object.
     * @param fIncludeDeleted True if deleted objects are allowed, false otherwise.
     * @return <code>CMObjectID</code> object built on the given key.
     * @exception CMAppException Sever exception object.
     */
    @Override
    public CMObjectID findObjectBySDKKey(IClientContext hContext, CMObjectKey key,
                                         boolean fIncludeDeleted) throws CMAppException {
        IBaseCache cache = ObjectAgent.getObjectCache(hContext, key);

        if (cache == null)
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);

        CMObjectID newID = cache.getCMObjectID();

        if (!fIncludeDeleted && newID.isDeleted())
            throw new CMAppException(380,
                    PCMessagesI18N.AGILE_OBJECT_DELETED_NAME, cache.getObjectNumber());

        return createSDKID(newID, key);
    }

    /**
     * Keeps the caller's key but takes subclass, version and deleted flag from the server object.
     */
    protected CMObjectID createSDKID(CMObjectID serverID, CMObjectKey sdkKey) {
        return new CMObjectID(sdkKey, serverID.getSubClass(),
                serverID.getVersion(), serverID.isDeleted());
    }

    /**
     * Find and return object specified by its base class and object ID.
     *
     * @param hContext  Context object.
     * @param baseClass Base class of object.
     * @param objectID       Object ID decimal value.
     * @return <code>CMObjectID</code> object.
     * @exception CMAppException Sever exception object.
     */
    @Override
    public CMObjectID findObjectByID(IClientContext hContext, int baseClass,
                                     int objectID) throws CMAppException {
        IBaseCache cache = ObjectAgent.getObjectCache(hContext, baseClass, objectID);

        return cache.getCMObjectID();
    }

    /**
     * Delete the object. An object that is not yet deleted is soft deleted,
     * an already deleted object is hard deleted. Privileges are checked.
     *
     * @param hContext Context object.
     * @param objID   <code>CMObjectID</code> object.
     * @return -1 if the object was hard deleted or its ACLs were removed, 0 otherwise.
     * @exception CMAppException Sever exception object.
     */
    @Override
    public int deleteObject(IClientContext hContext, CMObjectID objID, CMWarning warningMask)
            throws CMAppException {
        return deleteObject(hContext, objID, warningMask, true);
    }

    @Override
    public int deleteObject(IClientContext hContext, CMObjectID objID,
                            CMWarning warningMask, boolean checkPriv) throws CMAppException {
        final TransactionInfo tInfo =
                (TransactionInfo) hContext.getTransactionInfo();

        tInfo.addRefreshLockedObject(objID);

        boolean bResult = false;

        // Re-reads the object including deleted ones, so soft vs hard is decided by the stored
        // flag: a live object is soft deleted, an already deleted one is hard deleted.
        objID = findObjectByID(hContext, objID.getKey(), true);

        boolean bSoftDeleted = !objID.isDeleted();
        final int objClass = objID.getObjClass();

        // Checks run in a fixed order: privilege 7, publisher subscriptions, relationship
        // references, canDelete, then the warning acknowledgements.
        if (checkPriv) {
            if (!hasPriv(hContext, objID, 7, 0, 0, 0)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }
        if (!getAllUserSubscriptionsAsPublisher(hContext, objID).isEmpty()){
            throw
            new CMAppException(693
                    , PCMessagesI18N.APDM_HAS_SUBSCRIPTION,
                              AgAdminData.getClassName(hContext, objID.getSubClass()),
                              getObjectName(hContext, objID));
        }
        if ((hasReferenceInRelationshipTable(hContext, objID))){
            throw
            new CMAppException(697
                    , PCMessagesI18N.APDM_CANNOT_DELETE_FOR_RELATIONSHIPS,
                              AgAdminData.getClassName(hContext, objID.getSubClass()),
                              getObjectName(hContext, objID));

        }
        canDelete(hContext, objID, warningMask, bSoftDeleted);

        // Except for classes 5 and 4, the caller must acknowledge warning 388 for a soft delete
        // and 389 for a hard delete, or the warning is thrown.
        if (objClass != 5 &&
                objClass != 4 &&
                bSoftDeleted && !warningMask.isSet(388)) {
            throw
            new CMAppException(388
                    , PCMessagesI18N.APDM_SOFTDELETEWARN,
                              AgAdminData.getClassName(hContext, objID.getSubClass()),
                              getObjectName(hContext, objID));
        }

        if (objClass != 5 &&
                objClass != 4 &&!bSoftDeleted && !warningMask.isSet(389)) {
            throw new CMAppException(389
                                     , PCMessagesI18N.APDM_HARDDELETEWARN,
                                     AgAdminData.getClassName(hContext, objID.getSubClass()),
                                     getObjectName(hContext, objID));
        }

        // A hard delete needs the user's recycle bin search right, except for classes 11605 and
        // 11885.
        if (!bSoftDeleted && objID.getObjClass() != 11605 &&
        		objID.getObjClass() != 11885) {
            IBaseUserService iBaseUserService = (IBaseUserService) ServiceLookup.getService(11595);
            final VOUserInfo userInfo = iBaseUserService.getUserProfile(hContext, hContext.getUserID());
            if (!userInfo.isRecycleBinSearch()) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }

        bResult = doDeleteObject(hContext, objID, warningMask, bSoftDeleted, tInfo);

        
        if (bResult) {
            postOperation(objID.getKey(), null, 1);
            
            if (!bSoftDeleted) {
                // Only hard deleted objects are dropped from the object cache.
                ObjectAgent.removeObject(objID);
            }
            
            // Hard deletes, and every delete of classes 5 and 4, remove ACLs, clear the lock and
            // notify with false, returning -1; other soft deletes notify with true and return 0.
            if (!bSoftDeleted || objClass == 5 || objClass == 4) {
                // Hard delete, or classes 5 and 4: remove the ACLs
                deleteACL(hContext, warningMask, objID, false, false);
            
                tInfo.removeLockedObject(objID);

                final IDeleteListener listener = (IDeleteListener) ServiceLookup.getService(4);
                listener.objectDeleted(hContext, objID, false);

                return -1;
            }else{
                final IDeleteListener listener = (IDeleteListener) ServiceLookup.getService(4);
                listener.objectDeleted(hContext, objID, true);
            }
        
                
        }

        return 0;
    }

    /**
     * Always a hard delete of the given ID without re-reading it; warning 389 must be set. Only
     * the locked-object entry is cleared here; no ACL removal, cache eviction or delete listener
     * runs on this path.
     */
    @Override
    public int deleteObjectHard(IClientContext hContext,
                                CMObjectID objID, CMWarning warningMask)
            throws CMAppException {
        final TransactionInfo tInfo =
                (TransactionInfo) hContext.getTransactionInfo();

        tInfo.addRefreshLockedObject(objID);

        boolean bResult = false;

        boolean bSoftDeleted = false;

        if (!hasPriv(hContext, objID, 7, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        if (!warningMask.isSet(389))
            throw new CMAppException(389, PCMessagesI18N.APDM_HARDDELETEWARN);

        // Nothing is deleted when canDelete returns false, and 0 is returned.
        if (canDelete(hContext, objID, warningMask, bSoftDeleted)) {
            bResult = doDeleteObject(hContext, objID, warningMask, bSoftDeleted, tInfo);
        }

        if (bResult) {
            tInfo.removeLockedObject(objID);

            return -1;
        }

        return 0;
    }

    /**
     * Registers the delete event before any database work; the connection is closed on every path
     * and SQL errors are converted.
     */
    protected boolean doDeleteObject(IClientContext hContext, CMObjectID objID,
                                     CMWarning warningMask, boolean bSoftDelete,
                                     TransactionInfo tInfo) throws CMAppException {
        final TransactionInfo tx =
                (TransactionInfo) hContext.getTransactionInfo();

        tx.registerEvent(new CMObjectEvent(2, objID));
        Connection conn = null;

        try {
            conn = ConnectionFactory.getFactory().getConnection();

            if (bSoftDelete) {
                updateDeleteFlag(hContext, objID, conn, true);

                return true;
            }

            // Hard delete object
            final boolean deleted = doHardDeleteObject(hContext, objID, conn);
            // A hard delete reporting false becomes internal error -1.
            if (!deleted) {
            	throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
            } 	
            
            return true;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            closeConnection(conn, null, null);
        }
    }

	protected boolean doHardDeleteObject(IClientContext hContext, CMObjectID objID, Connection conn) throws CMAppException {
		return getObjectDAO().hardDeleteObject(hContext, objID.getObjectID(), objID.getObjClass());
	}

    @Override
    public int undeleteObject(IClientContext hContext, CMObjectID objID,
                              CMWarning warningMask) throws CMAppException {
        // Validation runs first and may throw; canUndelete then decides whether anything happens.
        // The result is always 0.
        validateUndelete(hContext, objID, warningMask);

        final TransactionInfo tInfo =
                (TransactionInfo) hContext.getTransactionInfo();

        tInfo.addRefreshLockedObject(objID);

        if (canUndelete(hContext, objID)) {
            doUndeleteObject(hContext, objID, warningMask, tInfo);
            postUndeleteObject(hContext, objID, warningMask);
        }

        return 0;
    }

    protected void doUndeleteObject(IClientContext hContext, CMObjectID objID,
                                    CMWarning warningMask, TransactionInfo tInfo)
            throws CMAppException {
        Connection conn = null;

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            updateDeleteFlag(hContext, objID, conn, false);

            final IDeleteListener listener = (IDeleteListener) ServiceLookup.getService(4);
            listener.objectUndeleted(hContext, objID);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            closeConnection(conn, null, null);
        }
    }


    @Override
    public CMObjectID saveAs(IClientContext hContext, CMObjectID objID,
                             RequestSaveAs request) throws CMAppException {
        validateSaveAs(hContext, objID, request);
        final TransactionInfo tInfo =
                TransactionInfo.getTransactionInfo(hContext);
        tInfo.addRefreshLockedObject(objID);

        // The create event is for the new object, registered after the copy.
        CMObjectID newObjID = doSaveAs(hContext, objID, request, tInfo);
        CMObjectEvent cmevent = new CMObjectEvent(4, newObjID);
        tInfo.registerEvent(cmevent);

        // Only FF classes get a thumbnail set up.
        if(ViewerHelper.isFFClass(newObjID.getObjClass())) {
            ThumbnailDAO.getInstance(newObjID.getObjClass()).setupThumbnail(newObjID);
        }


        return newObjID;
    }

    protected void validateSaveAs(IClientContext hContext, CMObjectID objID,
                                  RequestSaveAs request) throws CMAppException {
        String newName = request.getNewName();
        // A semicolon in the new name is rejected for every type, including type 5, which skips
        // the remaining checks.
        if(newName != null &&  newName.length() > 0 && newName.indexOf(";") != -1)
             throw new CMAppException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR,
                                          ";");
        int objType = getObjType();

        if (objType == 5) {
            return;
        }
        String number = request.getNewName();

        if ((number == null) || (number.length() == 0))
            throw new CMAppException(244, PCMessagesI18N.APDM_EMPTYNAMEGIVEN);

        if (request.getClassID() == 11761)
            throw new CMAppException(636
                                     , PCMessagesI18N.APDM_CANNOT_SAVEAS_CLASS);

        int attID = getNameAttID();
        CMAttInfo attr = null;
        
        int maxLen = 0;
        if (objType != 4) {
	        attr = AgAdminData.getClassAttribute(hContext, request.getSubclassID(), attID);
			// For type 1476 only the text after "::" is validated and length checked, and only
			// when "::" is not at index 0.
			if (objType == 1476) {
				int indx = number.indexOf("::");
				if (indx > 0)
					number = number.substring(indx + 2);
			}
	        attr.validateString(hContext, number, 0);
        }
        
		if (objType == 5) {

			maxLen = 60;
		} else if (objType == 4) {
			maxLen = 60;
		} else {
        	// The maximum length comes from the source object's class, not the requested subclass.
        	attr = AgAdminData.getClassAttribute(hContext, objID.getObjClass()
        			, attID);

        	maxLen = attr.getMaxLength();
		}

        if (number.length() > maxLen) {
            throw new CMAppException(585, PCMessagesI18N.APDM_NUMBER_TOO_LONG, String.valueOf(maxLen));
        }

        // Privilege 14 is checked on the source object.
        if (!hContext.hasPrivilege(14, objID)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        if (objType != 4) {
        	CMObjectID obj = null;

        	try {
        		// The duplicate search uses the full new name and includes deleted objects; the
        		// message shows the possibly shortened number. User objects (type 4) skip it.
        		obj = findObjectByNumber(hContext, objType,
        				request.getNewName(), true);
        	} catch (CMAppException objectNotFound) {
        		;
        	}

        	if (obj != null) {
        		throw
        		new CMAppException(403
        				, PCMessagesI18N.APDM_OBJECTALREADYEXISTS
        				, ADictionary.getInstance().getNodeByID(AgAdminData.getSuperClassID(objType)).getName()
        				, number);
        	}
        }
    }

    protected CMObjectID doSaveAs(IClientContext hContext, CMObjectID objID,
                                  RequestSaveAs request, TransactionInfo tInfo)
            throws CMAppException {
    	IIntArrayList tableIdList = CollectionFactory.getIntArrayList( getTableCtr() );
    	int oldFlexDataCount = 0;
        for (int table = 0; table < getTableCtr(); table++) {

        	// An empty tab list means every table is copied; unlicensed tables are skipped.
        	if (request.getTabIdsToSave().isEmpty()
        			|| request.getTabIdsToSave().contains(new Integer(table))) {

        		if (needSaveAs(table)) {

        			BaseServiceTable pTable = getTable(table);

					if (!pTable.isLicensed())
						continue;
					
					pTable.saveAs(hContext, objID, request, tInfo);
					
					// Tables that added flex data get their cache invalidated below
					if(oldFlexDataCount != request.getAgileFlexData().size()){
						tableIdList.add(table);
						oldFlexDataCount = request.getAgileFlexData().size();
					}
				}
            }
        }
        
        ArrayList flexData = request.getAgileFlexData();
        // Flex rows collected from all tables are written once, before history is logged.
        if(flexData.size()>0){
        	AgileFlexUtil.createObjectAgileFlextTable(hContext, flexData);
        }
        
        logHistory(hContext, objID, request, tInfo);
        
		CMObjectKey newkey = new CMObjectKey(request.getClassID(), request
				.getNewObjectID());
		// The new object is looked up only after all tables, flex rows and history are written,
		// and deleted objects are accepted.
		CMObjectID newCMObjectID = this.findObjectByID(hContext, newkey, true);

		// Recorded tables are invalidated on the new object's cache after the lookup above.
		if (tableIdList.size() > 0) {
			for (int i = 0; i < tableIdList.size(); i++) {
				int table = tableIdList.get(i);
				IBaseCache cache = ObjectAgent.getObjectCache(hContext, newkey);
				if (cache instanceof BaseCache) {
					((BaseCache) cache).invalidateTableByID(table);
				}
			}
		}
		
		return newCMObjectID;
    }

	@Override
	public boolean canIDoThis(IClientContext hContext, CMObjectID id,
                              CMObjectID changeID, int action, int nextStatusID)
      throws CMAppException {
		// nextStatusID is dropped; the four-argument check decides.
		return canIDoThis(hContext, id, changeID, action);
	}

	@Override
	public boolean canIDoThis(IClientContext hContext, CMObjectID id,
                              CMObjectID changeID, int action, int nextStatusID,
                              boolean forChangeStatusAction)
      throws CMAppException {
		// forChangeStatusAction is dropped and the call goes through the five-argument form.
		return canIDoThis(hContext, id, changeID, action, nextStatusID);
	}


	public boolean isEnabled(IClientContext hContext, CMObjectID id, int action, int rowID,
			int[] overrideAttIDs, String[] overrideAttValues,
			CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		boolean isDeleted = id.isDeleted();
		switch (action)
	    {
	    // table row actions
	    case 16:
	    case 31:
	    case 33:
			// Row actions need the object not deleted and the row-level privilege for rowID. Any
			// action not listed here is disabled.
			return !isDeleted &&
				hasPriv(hContext, id, action, rowID, overrideAttIDs, overrideAttValues, changeID, siteID);

		// attachment actions
	    case 17:
	    case 18:
		case 19:
		{
			// for these, the rowID is the attachment row id
			BaseAttachmentRow attRow = (BaseAttachmentRow)getFileTable().getRow(hContext, id, rowID);
			CMObjectID attObj = attRow.getRelatedCMObjID();
        	int versionNum = attRow.getVersionNum();

			// only the latest version (or the most current marker 9999) can be used
			if (versionNum != 9999 &&
					versionNum != AttachmentUtil.getLatestVersionNum(hContext, attObj, false))
			{
				return false;
			}

			// Action 17 requires the attachment not checked out, while 18 and 19 require it
			// checked out. So for one attachment state, 17 and 18/19 are never enabled together.
			if (action == 17 &&
				AttachmentUtil.isCheckedOut(hContext, attObj))
			{
				return false;
			}

	        // actions 18 and 19 need the attachment to be checked out
	        if ((action == 18 ||
		         action == 19) &&
		         !AttachmentUtil.isCheckedOut(hContext, attObj))
	        {
				return false;
	        }

			// A row for one specific version that is not an all-files row is refused only when it
			// is a URL. The 9999 marker or an all-files row needs at least one file in that
			// version. A null or empty list disables it.
			if (versionNum != 9999 && !attRow.isAllFiles())
			{
				if (attRow.isURL())
				{
					return false;
				}
			}
			else
			{
				IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attObj, versionNum, false, false);
				if (allFiles == null || allFiles.length == 0)
				{
					return false;
				}
			}

			// The row privilege ignores the overrides given to isEnabled. The deleted check runs
			// only after the attachment lookups.
			return !isDeleted && hasPriv(hContext, id, action, rowID, null, null, changeID, siteID);
		}

		default:
	    	return false;
		}
	}

	/*
	 create a bitset version of the canIDoThis
	 */
	public BitSet checkCanIDoThis(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		// Only bits 0 to 63 are ever set; bit 64 is always clear. siteID is not passed on to
		// canIDoThis.
		BitSet actions = new BitSet(65);
		for (int action = 0; action < 64; action++)
		{
			boolean fFirstPass = true;
			if (objID.isDeleted())
			{
				// On a deleted object only actions 6, 7, 8 and 11 go on to canIDoThis; every other
				// action is reported as false. The same list is repeated in the other
				// checkCanIDoThis overloads and must be kept in step.
				switch (action)
				{
				case 6:
				case 7:
				case 8:
				case 11:
					break;
				default:
					fFirstPass = false;
					break;
				}
			}
			if (fFirstPass && canIDoThis(hContext, objID, changeID, action))
				actions.set(action);
			else
				actions.clear(action);
		}
		return actions;
	}

	public static CMObject getCMObject(IClientContext hContext, CMObjectID objID)
	{
		CMObject cmobject = new CMObject(hContext, objID);
		// The 901 case uses whatever revision was last set on hContext.
		if (AgAdminData.getSuperClassID(objID.getObjClass()) == 901)
			cmobject = new CMObject(hContext, objID, null, hContext.getRevForPart());
		return cmobject;
	}

	/*
	 checks only actions provided in the actionsToCheck
	 */
	public BitSet checkCanIDoThis(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID siteID, BitSet actionsToCheck)
			throws CMAppException
	{
		BitSet actions = new BitSet(65);
		for (int action = 0; action < 64; action++)
		{
			// Actions not requested stay clear, so a false bit means either denied or not checked.
			if (actionsToCheck.get(action))
			{
				boolean fFirstPass = true;
				if (objID.isDeleted())
				{
					switch (action)
					{
					case 6:
					case 7:
					case 8:
					case 11:
						break;
					default:
						fFirstPass = false;
						break;
					}
				}

				if (fFirstPass && canIDoThis(hContext, objID, changeID, action))
					actions.set(action);
				else
					actions.clear(action);
			}
		}
		return actions;
	}

	/**
	 * Checks a single action; only a few actions are allowed on a deleted object.
	 */
	public boolean checkCanIDoThis(IClientContext hContext, CMObjectID objID, int action, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		if (objID.isDeleted())
		{
			switch (action)
			{
				case 6:
				case 7:
				case 8:
				case 11:
				break;
				default:
					return false;
			}
		}
		return canIDoThis(hContext, objID, changeID, action);
	}

	public boolean checkCanIDoThis(IClientContext hContext, CMObjectID objID, int action,
								   boolean missingUser, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		// With missingUser and action 3, this goes straight to hasPriv with zero attribute and
		// status IDs. The deleted-object filter and canIDoThis are skipped.
		if (missingUser && action == 3)
		{
			return hasPriv(hContext, objID, action, 0, 0, 0);
		}
		else
			return checkCanIDoThis(hContext, objID, action, changeID, siteID);
	}

	/**
	 * Checks a single action, passing the next status on to the workflow check.
	 */
	public boolean checkCanIDoThis(IClientContext hContext, CMObjectID objID, int action, int nextStatusID,
								   boolean forChangeStatusAction, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		if (objID.isDeleted())
		{
			switch (action)
			{
				case 6:
				case 7:
				case 8:
				case 11:
					break;
				default:
					return false;
			}
		}
		return canIDoThis(hContext, objID, changeID, action, nextStatusID, forChangeStatusAction);
	}

	/**
	 * attID is read only for actions 9, 60 and 61, and curStatID and nextStatID only for 29 and
	 * 30. Any action not listed is denied.
	 */
	public boolean hasPriv(IClientContext hContext, CMObjectID objID, int action, int attID, int curStatID, int nextStatID)
			throws CMAppException
	{
		boolean result = false;
		BaseServiceTable page1 = null;

		if(action != 12){
			page1 = getTable(0);
		}
	    switch (action)
	    {
	    case 0:
	    case 1:
	    	result = hContext.hasPrivilege(38, objID);
			break;
	    case 2:
	    	result = hContext.hasPrivilege(2, objID);
			break;
	    case 3:
	    	result = hContext.hasPrivilege(26, objID);
			break;
	    case 4:
	    	result = hContext.hasPrivilege(27, objID);
			break;
	    case 5:
	    	result = true;
	    	break;
	    case 6:
	    	result = hContext.hasPrivilege(14, objID);
			break;
	    case 7:
	    	result = hContext.hasPrivilege(4, objID);
			break;
	    case 8:
	    	result = hContext.hasPrivilege(21, objID);
			break;
	    case 9:
	    	result = hContext.hasPrivilege(9, objID, attID);
			break;
	    case 10:
	    	result = hContext.hasPrivilege(15, objID);
			break;
	    case 11:
	    	result = hContext.hasPrivilege(12, objID);
			break;
	    case 12:
	    	result = hContext.hasPrivilege(3, objID);
			break;
	    case 13:
	    	result = hContext.hasPrivilege(8, objID);
			break;
	    case 14:
	    	result = hContext.hasPrivilege(20, objID);
			break;
	    case 15:
	    case 20:
	    case 23:
	    case 39:
			// the check depends on the object class; most classes fall back to attribute privileges
			if (objID.getObjClass() == 6159 || objID.getObjClass() == 2000008297)
				result = hContext.hasPrivilege(9, objID, 6303);
			else if (objID.getObjClass() == 6367)
				result = true;
			else if (objID.getObjClass() == 18022 || objID.getObjClass() == 18387)
				result = hContext.hasPrivilege(9, objID, 2000007767) || hContext.hasPrivilege(9, objID, 1046);
			else
			{
				// Other classes try attribute privilege 1046 first. Failing that, actions 20 and
				// 23 need privilege 57, action 15 needs 58, and action 39 needs both, all on
				// attribute 807.
				result = hContext.hasPrivilege(9, objID, 1046);
				if (!result)
				{
					if (action == 20 || action == 23)
						result = hContext.hasPrivilege(57, objID, 807);
					else if (action == 15)
						result = hContext.hasPrivilege(58, objID, 807);
					else if (action == 39)
						result = hContext.hasPrivilege(57, objID, 807) &&
								hContext.hasPrivilege(58, objID, 807);
				}
			}
			break;
		case 16:
			result = hContext.hasPrivilege(5, objID);
			break;
		case 17:
			result = hContext.hasPrivilege(17, objID);
			break;
		case 18:
			result = hContext.hasPrivilege(16, objID);
			break;
		case 19:
			result = hContext.hasPrivilege(18, objID);
			break;
		case 26:
			result = hContext.hasPrivilege(23, objID);
			break;
		case 27:
			result = hContext.hasPrivilege(24, objID);
			break;
		case 28:
			result = hContext.hasPrivilege(28, objID);
			break;
		case 29:
			result = hContext.hasWorkflowPrivilege(28, objID, curStatID, nextStatID);
			break;
		case 30:
			result = hContext.hasWorkflowPrivilege(25, objID, curStatID, nextStatID);
			break;
		case 31:
			result = hContext.hasPrivilege(24, objID);
			break;
		case 32:
			result = hContext.hasPrivilege(24, objID);
			break;
		case 33:
			result = hContext.hasPrivilege(10, objID);
			break;
		case 34:
			// Actions 34, 40, 42 and 56 check a privilege that is not tied to objID.
			result = hContext.hasPrivilege(32);
			break;
		case 35:
			result = hContext.hasPrivilege(11, objID);
			break;
		case 38:
			result = hContext.hasPrivilege(42, objID, 0);
			break;
		case 40:
			result = hContext.hasPrivilege(46);
			break;
		case 41:
			result = hContext.hasPrivilege(45, objID, 0);
			break;
		case 42:
			result = hContext.hasPrivilege(41);
			break;
		case 43:
			result = hContext.hasPrivilege(43, objID);
			break;
		case 56:
			result = hContext.hasPrivilege(32);
			break;
		case 59:
			result = hContext.hasPrivilege(49, objID);
			break;
		case 60:
		case 61:
			result = hContext.hasPrivilege(9, objID, attID);
			break;
		case 62:
			result = hContext.hasPrivilege(51, objID);
			break;
		case 63:
			result = hContext.hasPrivilege(56, objID);
			break;
	    default:
	    	result = false;
		}

		return result;
	}

	/**
	 * Delegates with no change and no site, so the 901 branch sets the revision to null.
	 */
	public boolean hasPriv(IClientContext hContext, CMObjectID objID, int action, int rowID,
		int[] overrideAttIds, String[] overrideAttValues)
        throws CMAppException
    {
		return hasPriv(hContext, objID, action, rowID, overrideAttIds, overrideAttValues, null, null);
	}

	// each one of these privileges is checked on a row
	public boolean hasPriv(IClientContext hContext, CMObjectID objID, int action, int rowID,
		int[] overrideAttIds, String[] overrideAttValues, CMObjectID change, CMObjectID site)
        throws CMAppException
    {
		boolean result = false;

		// Null override arrays become empty, so CMObjectRowExt always gets non-null arrays.
		if (overrideAttIds == null)
			overrideAttIds = new int[0];
		if (overrideAttValues == null)
			overrideAttValues = new String[0];

		BaseRow row = getFileTable().getRow(hContext, objID, rowID);
		// For objects whose superclass is 901, the context revision is set to the change here and
		// stays set on hContext after this method returns. getCMObject later reads that revision
		// through getRevForPart.
		if (AgAdminData.getSuperClassID(objID.getObjClass()) == 901) {
			hContext.setRevForPart(change);
			ServiceLookup.getService(901).
				getItemRowAttCellFromSiteRev(hContext, objID, 1016, change, site);
		}
		CMObjectRowExt cmObjectExt = new CMObjectRowExt(hContext, objID, row,
				overrideAttIds, overrideAttValues, change, site);

	    switch (action)
	    {
	    case 16:
	    	result = hContext.hasPrivilege(5, cmObjectExt);
			break;

	    case 17:
	    	result = hContext.hasPrivilege(17, cmObjectExt);
			break;

	    case 18:
	    	result = hContext.hasPrivilege(16, cmObjectExt);
			break;

	    case 19:
	    	result = hContext.hasPrivilege(18, cmObjectExt);
			break;

	    case 31:
	    	result = hContext.hasPrivilege(24, cmObjectExt);
			break;

	    case 33:
	    	result = hContext.hasPrivilege(10, cmObjectExt);
			break;

	    default:
	    	result = false;
		}

		return result;
	}
	/*
	 * Returns no cell by default.
	 */
	public VOCell getItemRowAttCellFromSiteRev(IClientContext hContext,
			CMObjectID id, int attID, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		return null;
	}

	protected boolean hasReferenceInRelationshipTable(IClientContext hContext, CMObjectID objID)
			throws CMAppException
	{
		if (useDAO())
			return getObjectDAO().hasReferenceInRelationshipTable(objID);

		int objectid = objID.getObjectID();
		int classid = objID.getObjClass();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			conn = ConnectionFactory.getFactory().getConnection();
			// A reference on either side of a relationship counts. Object ID and class must both
			// match, and one row is enough.
			ps = conn.prepareStatement("SELECT ID FROM RELATIONSHIP WHERE (CTR_OBJID = ? AND CTR_OBJTYPE = ?) OR (EFF_OBJID = ? AND EFF_OBJTYPE = ?)");
			ps.setInt(1, objectid);
			ps.setInt(2, classid);
			ps.setInt(3, objectid);
			ps.setInt(4, classid);
			rset = ps.executeQuery();

			if (rset.next())	// refs exists
				return true;

			return false; // ref not found
		}
		catch (SQLException e)
		{
			return false;
		}
		finally
		{
			// Errors while closing are ignored so they do not replace the result.
			try
			{
				if (conn != null)
					conn.close();
				if (ps != null)
					ps.close();
				if (rset != null)
					rset.close();
			}
			catch (Exception e)
			{
			}
		}
	}

    /** Allows deletion by default; object services can override it with their own checks.
	 */
	protected boolean canDelete(IClientContext hContext, CMObjectID id, CMWarning warning, boolean bSoftDelete)
			throws CMAppException
	{
		return true;
	}

    public boolean canUndelete(IClientContext hContext, CMObjectID id)
        throws CMAppException
    {
    	// make sure user has privilege to perform action on object
		return hContext.hasPrivilege(21, id);
    }

	public boolean checkIfWFViolated(IClientContext hContext, CMObjectID cmObjID, List matchedCriteriaList,
			CMWarning warningMask,boolean needException, boolean multiAppend, VOSvrAudit voa) throws CMAppException
	{
		return false;
	}

	/**
	 * For example, ("PKG", "SP", 3) gives "begin PKG.SP(?, ?, ?);end;". A numArgs of 0 or less
	 * gives "begin PKG.SP;end;". Package and procedure names are inserted as given.
	 */
	public static String getSPSql(String pkg, String sp, int numArgs)
	{
		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd.append("begin ").append(pkg).append(".").append(sp);
		if (numArgs > 0)
		{
			sqlCmd.append("(?");
			for (int idx = 1; idx < numArgs; idx++)
				sqlCmd.append(", ?");
			sqlCmd.append(");end;");
		}
		else
		{
			sqlCmd.append(";end;");
		}
		return sqlCmd.toString();
	}

	/**
	* This method gets attribute information from the cache.
	*
	* @param 	handle				IClientContext
	* @param	id					CMObjectID of object
	* @param 	attID				attribute id
	* @return 	CMAttInfo			attribute information
	*/
	public CMAttInfo getAttInfo(IClientContext handle, CMObjectID id, int attID)
	{
		return AgAdminData.getClassAttribute(handle, this.getSubclassOrClass(id), attID);
	}

	/**
	 * This method gets the row count of a table of the object.
	 *
	 * @param		IClientContext hContext
	 * @param		int table
	 * @param		CMObjectID id
	 * @returns 	int row count
	 * @exceptions	CMAppException
	 */
	public int getTableRowCtr(IClientContext hContext, int table, CMObjectID id)
		throws CMAppException
	{
		return getTable(table).getRowCtr(hContext, id);
	}

	public int getRowByObjID(IClientContext hContext, CMObjectID objID, int table, int nRowObjID)
		throws CMAppException
	{
		return getTable(table).getRowByObjID(hContext, objID, nRowObjID);
	}

	/**
	 *  Returns the object related to the requested table row.
	 *
	 * @param		hContext - IClientContext
     * @param		objID - CMObjectID of the object
	 * @param		request - row request with table and row id
	 * @throws 		CMAppException
	 * @return 		CMObjectID
	 */
     public CMObjectID getRelatedObjectID(IClientContext hContext, CMObjectID objID, RequestRow request)
        throws CMAppException
    {
		int tableID = request.getTableID();
 		int rowID = request.getRowID();
		BaseServiceTable table = getTable(tableID);

        return table.getRelatedObjectID(hContext, objID, rowID);
    }


    protected void validateObjectState(IClientContext context, CMObjectID object, RequestRow request)
        throws CMAppException
    {
    	int tableID = request.getTableID();
		BaseServiceTable table = getTable(tableID);

		// Checks run in this order: deleted object, table ID upper bound, new-row privilege, table
		// writability, then the cached version.
		if (object.isDeleted())
			throw new CMAppException(380,
						PCMessagesI18N.AGILE_OBJECT_DELETED);



		if (tableID >= getTableCtr())
			throw new CMAppException(312,
						PCMessagesI18N.AGILE_BAD_TABLEID);


		// A null table skips the new-row privilege check.
		if (table != null && !table.hasNewRowPriv(context))
			throw new CMAppException(407,
						PCMessagesI18N.APDM_NOPRIV);

        // The skip flag also bypasses the per-attribute refusal in validateUpdate.
        if (!request.isSkipModifyPrivCheck())
        {
    		if (!isTableWritable(context, object, tableID, request.getRevision(), request.getSiteID()))
    	            throw new CMAppException(1053,
    	            		PCMessagesI18N.APDM_TABLE_READ_ONLY,
    	            		AgAdminData.getTableName(object.getObjClass(), request.getTableID()));
        }

    	// the requested version must match the cached object
        IBaseCache cache = ObjectAgent.getObjectCache(context, object.getKey());
        // A request built from another version than the cached object is refused with 531.
        if (object.getVersion() != cache.getCMObjectID().getVersion())
        {
            throw new CMAppException(531,
            	PCMessagesI18N.APDM_OBJVERSION_MISMATCH);
        }
    }

    protected void validateUndelete(IClientContext context, CMObjectID object, CMWarning warning)
	        throws CMAppException
	{
	    // Undelete needs the object deleted and privilege 21, the same privilege canUndelete
	    // checks.
	    if (!object.isDeleted())
				throw new CMAppException(468,
				PCMessagesI18N.AGILE_OBJECT_NOTDELETED);

	    // make sure user has privilege to perform action on object
			if (!context.hasPrivilege(21, object))
				throw new CMAppException(407,
						PCMessagesI18N.APDM_NOPRIV);
	}

    protected void validateInsert(IClientContext context, CMObjectID object, RequestRow request, int pid)
	    throws CMAppException
	{
	    validateObjectState(context, object, request);

	    CMObjectID rowObject = request.getRowObjectID();
	    int objClass = 0;
	    if (rowObject != null && !rowObject.isNull())
	    	objClass = rowObject.getObjClass();
		// A null row object, or one whose ID is null, counts as class 0, so the visibility check
		// runs only for classes 10000 and 9000.
		if ((objClass == 10000) || (objClass == 9000))
		{
			// the user must be able to see the row item
			IItemService itemService = IItemService.INSTANCE;
			if (!itemService.canSeeItemByUser(context, rowObject))
				throw new CMAppException(518,
										 PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, itemService.getNumber(context, rowObject));
		}
	}

    protected void validateUpdate(IClientContext context, CMObjectID object, RequestRow request, int pid)
	    throws CMAppException
	{
    	// keepRev holds the caller's revision so it can be put back after the name check.
    	// Validation in between runs against the request's revision.
    	CMObjectID keepRev = context.getRevForPart();
    	context.setRevForPart(request.getRevision());
    	validateObjectState(context, object, request);

		validateValues(context, object, request, pid);

    	int attrIds[] = request.getDirtyAttrIDs();
		// With no dirty attributes, neither the per-attribute checks nor the duplicate name check
		// run.
		if(attrIds == null)
			return;

		// Values are matched to attrIds by index, so this array must be at least as long.
		String[] dirtyValues = request.getDirtyValues();
	    CMObject cmobject = new CMObject(context, object, request, pid);

	    boolean skipModifyPrivCheck = request.isSkipModifyPrivCheck();


	    BaseRow row = null;
	    // find the row being updated
	    if (object.getObjClass() == 6000 && request.getTableID() == 1)
	    {
	    	IBaseCache icache = ObjectAgent.getObjectCache(context, object.getKey());
	    	IBaseServerTable cTable = icache.loadTable(context, request.getTableID());
	    	Iterator iter = cTable.getIterator();
	    	while (iter.hasNext())
	    	{
	    		BaseRow tempRow = (BaseRow) iter.next();
	    		if (tempRow.getID() == request.getRowID())
	    		{
	    			row = tempRow;
	    			break;
	    		}
	    	}
	    }

	    for (int i = 0; i < attrIds.length; i++)
	    {
			int attId = attrIds[i];
			String value = dirtyValues[i];

			boolean canModify = false;
			if (row!= null && object.getObjClass()== 6000 && request.getTableID() == 1){
				CMObjectRow cmRow = new CMObjectRow(context, object, row);
				canModify = BaseUtil.canModifyOnAI(context, cmobject, cmRow,attId);
			} else {
				canModify = canModify(context, cmobject, attId);
			}

			// These attributes are always modifiable whatever the privileges.
			if (attId == 1099 ||
				attId == 1480 ||
				attId == 4859 ||
			    attId == 4043 ||
			    attId == 2000002155)
			{
        		canModify = true;
        	}

        	// Attribute 3622 falls back to privilege 16 on the object.
        	if (!canModify && attId == 3622)
        	{
 				canModify = context.hasPrivilege(16, object);
        	}

			// these attributes are never refused here
			boolean modifyException = !skipModifyPrivCheck && !skipAttrFromModifyCheck(attId)
					&& attId != 4047 && attId != 4863 && attId != 7312 && attId != 7311
					&& attId != 12351 && attId != 1144 && !canModify
					&& attId != 2000001395 && attId != 2000001388 && attId != 2000001389
					&& attId != 2000001386 && attId != 2000002478 && attId != 2000001429
					&& attId != 2000002701 && attId != 2000001385;

			if (modifyException)
			{
				// Classes other than 4 and 5 get a message naming the attribute and, except for
				// 8074 and 8019, the resolved value. Classes 4 and 5 get the generic no-privilege
				// error. Both carry attId.
				if (object.getObjClass() != 4 && object.getObjClass() != 5)
				{
					CMAttInfo attr = AgAdminData.getClassAttribute(context, object.getSubClass(), attId);
					String attName = attr.getAttName();
					CMAppException cme;
					if (attId == 8074 || attId == 8019)
						cme = new CMAppException(407, PCMessagesI18N.APDM_CANNOT_UPDATE_REPORT_ATT, attName);
					else
					{
						// The value is resolved only for the message text.
						value = CellValueBuilder.resolve(context, attr, value);
						cme = new CMAppException(407, PCMessagesI18N.APDM_CANNOT_UPDATE_ATT, attName, value);
					}
					cme.setAttInfo(attId);
					throw cme;
				}
				CMAppException cme = new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
				cme.setAttInfo(attId);
				throw cme;
			}

		}
		// The name is checked only after every dirty attribute has passed.
		checkDuplicateName(context, object, request);
		context.setRevForPart(keepRev);
    }

    protected void checkDuplicateName(IClientContext context, CMObjectID object, RequestRow request)
        throws CMAppException
    {
		int nameAttrID = getNameAttID();
		if (!request.isDirty(nameAttrID)) return;
		String dirtyValue = request.getDirtyAttributeValue(nameAttrID);
		// A name of only whitespace is rejected with 613 before any lookup.
		if(dirtyValue.trim().length()==0)
		{
			CMAppException cme = new CMAppException(613,
					PCMessagesI18N.APDM_OBJECTNAME_EMPTY);
			cme.setAttInfo(nameAttrID);
			throw cme;
		}
		try
		{
			// findObjectByNumber throwing for an unknown name is expected and swallowed. Only the
			// 403 raised inside this try is rethrown. A match with the same object ID means the
			// object kept its own name and is accepted.
			CMObjectID dupObj = findObjectByNumber(context,object.getObjClass(),  dirtyValue, true);
			if (dupObj.getObjectID() != object.getObjectID()) {
				CMAppException cme = new CMAppException(403,
						PCMessagesI18N.APDM_OBJECTALREADYEXISTS, ADictionary.getInstance().getNodeByID(AgAdminData.getSuperClassID(object.getObjClass())).getName(), dirtyValue);
				cme.setAttInfo(nameAttrID);
				throw cme;
			}

		} catch (CMAppException e)
		{
			if (e.getErrorID() == 403)
			{
				throw e;
			}
		// exception will be thrown if not found and that is ok
		}
    }

		/**
		 *  This base implementation accepts every date value.
		 *
		 * @param		attr AttInfo
		 * @param		value String
		 */
		public boolean validateDate(CMAttInfo attr, String value)
		{
			return true;
		}
  
    @Override
    public boolean validateMoney(CMAttInfo attr, String value) throws CMAppException
    {
        try
        {
            if(value != null)
                value = value.trim();
            if(value == null || value.equals(""))
                return true;
            // A money value may be "CODE:amount", where only the part after the last colon is
            // checked, or "amount CODE", where only the part before the first space is checked.
            int index = value.lastIndexOf(':');
            if(index >= 0)
                value = value.substring(index + 1);
            else
            {
                // check for whitespace delimiter
                index = value.indexOf(" ");
                if(index > 0)
                    value = value.substring(0, index);
            }
            value = convertNumString(value);
            if(value == null || value.length() == 0)
                return true;
            int decimalLength = 0;
            int length = value.length();
            int decPointIdx = value.indexOf('.');
            int epos = value.indexOf('E');

            // Decimal places are counted only when there is a point and it is not the last
            // character. The exponent shifts the count, and more than 6 places makes the money
            // value invalid.
            if(decPointIdx >= 0 && decPointIdx != length - 1)
            {
                if(epos == -1)
                    decimalLength = length - decPointIdx - 1;
                else
                {
                    String exponent = value.substring(epos + 1);
                    // A '0' just before 'E' is not counted as a decimal place. For example,
                    // "1.0E9" gives 3-1-2-9 = -9 places, and "1.5E-3" gives 3-1-1+3 = 4.
                    if(value.charAt(epos - 1) == '0')
                        decimalLength = epos - decPointIdx - 2 - Integer.parseInt(exponent);
                    else
                        decimalLength = epos - decPointIdx - 1 - Integer.parseInt(exponent);
                }
                if(decimalLength > 6)
                    return false;
            }

            return validateRange(attr, value);
        }
        catch(NumberFormatException ne)
        {
        }
        return false;
    }
    
    @Override
    public boolean validateUOM(CMAttInfo attr, String value) throws CMAppException
    {
        try
        {
            if(value == null || value.equals(""))
                return true;

            // Without a colon, lastIndexOf gives -1 and the whole string is checked. Unlike money,
            // the value is not trimmed and there is no limit on decimal places.
            int index = value.lastIndexOf(':');
            value = value.substring(index + 1);
            value = convertNumString(value);

            if(value == null || value.length() == 0)
            	return true;
            
            return validateRange(attr, value);
        }
        catch(NumberFormatException ne)
        {
        }
        return false;
	}

    private boolean validateRange(CMAttInfo attr, String value)
			throws CMAppException {
		// Bounds are inclusive. A non-numeric value throws NumberFormatException, which the public
		// validators turn into false. An out-of-range value throws CMAppException 584 instead of
		// returning false.
		double val = Double.parseDouble(value);
        if( (val < attr.getMinValue())  || (val > attr.getMaxValue()) )
        {
            CMAppException cme = new CMAppException(584, PCMessagesI18N.APDM_INVALIDRANGE,
                    String.valueOf(val), String.valueOf(attr.getMinValue()),
                    String.valueOf(attr.getMaxValue()), attr.getAttName());
            cme.setAttInfo(attr.getBaseID());
            throw cme;
        }
		return true;
	}

    private boolean validateRange(IClientContext ctx, CMAttInfo attr, String value)
			throws CMAppException {
		// Same check as above, but the error shows the value and bounds in the user's locale.
		double val = Double.parseDouble(value);
        if( (val < attr.getMinValue())  || (val > attr.getMaxValue()) )
        {
        	Locale locale = LocaleUtil.getLocaleByLangID(ctx.getLangID());
            CMAppException cme = new CMAppException(584, PCMessagesI18N.APDM_INVALIDRANGE,
            		ObjectUtils.convertToUserDoubleNumberFormat(locale, attr, String.valueOf(val)),
            		ObjectUtils.convertToUserDoubleNumberFormat(locale, attr, String.valueOf(attr.getMinValue())),
            		ObjectUtils.convertToUserDoubleNumberFormat(locale, attr, String.valueOf(attr.getMaxValue())), 
                    attr.getAttName());
            cme.setAttInfo(attr.getBaseID());
            throw cme;
        }
		return true;
	}


    @Override
    public boolean validateNumber(CMAttInfo attr, String value) throws CMAppException
    {
        try
        {
            // Null or empty counts as valid; other values must parse and be in range.
            if(value == null || value.equals(""))
                return true;

            if(value == null)
                return false;

            return validateRange(attr, value);
        }
        catch(NumberFormatException ne)
        {
        }
        return false;
    }

    /**
     * Validate the number against the attribute range. <BR>A range error shows the values in the user's locale.
     * 
     * @param ctx user session
     * @param attr attribute to validate against
     * @param value number to validate
     * @return true if the value is empty or in range, false if it is not a number
     * @throws CMAppException if the value is out of range
     */
    public boolean validateNumber(IClientContext ctx, CMAttInfo attr, String value) throws CMAppException
    {
        try
        {
            if(value == null || value.equals(""))
                return true;

            if(value == null)
                return false;

            return validateRange(ctx, attr, value);
        }
        catch(NumberFormatException ne)
        {
        }
        return false;
    }
    
    protected String convertMoneyString(String value)
    {
        // Null or blank input returns "".
        value = value == null ? value : value.trim();
        if(value == null || value.length() == 0)
            return "";
        int index = value.lastIndexOf(':');
        // A colon at index 0 is not treated as a code separator.
        if(index > 0)
        {
            String code = value.substring(0, index + 1);
            String amount = value.substring(index + 1);
            return code + convertNumString(amount);
        }
        else
        {
            //no UOM code
            index = value.indexOf(" ");
            // "amount CODE" is rewritten to "CODE:amount", so "2K USD" becomes "USD:2000.0".
            if(index > 0)
            {
                String amount = value.substring(0, index);
                String code = value.substring(index + 1);
                return code + ":" + convertNumString(amount);
            }
            else
            {
                String amount = value;
                return convertNumString(amount);
            }
        }
    }

    protected String convertNumString(String value)
    {
        value = value == null ? null : value.trim();
        if(value == null || value.equals(""))
            return "";
        int len = value.length();
        char lastChar = value.charAt(len - 1);
        // A non-digit last character is taken as a scaling suffix. If the rest is not a number, or
        // the suffix is unknown, the trimmed input is returned as is.
        boolean scaling = !Character.isDigit(lastChar);
        String digits = scaling ? value.substring(0, len - 1) : value;
        double numValue;
        try
        {
            numValue = Double.parseDouble(digits);
        }
        catch(NumberFormatException ex)
        {
            return value;
        }
        // Without a suffix the trimmed input is returned unchanged, not reformatted.
        if(!scaling)
            return value;
        // apply the scaling suffix
        switch(lastChar)
        {
        default:
            return value;

        case 71: // 'G'
        case 103: // 'g'
            numValue *= Math.pow(10D, 9D);
            break;

        case 84: // 'T'
        case 116: // 't'
            numValue *= Math.pow(10D, 12D);
            break;

        // Only uppercase 'M' means 10^6; lowercase 'm' below means 10^-3.
        case 77: // 'M'
            numValue *= Math.pow(10D, 6D);
            break;

        case 75: // 'K'
        case 107: // 'k'
            numValue *= Math.pow(10D, 3D);
            break;

        case 109: // 'm'
            numValue *= Math.pow(10D, -3D);
            break;

        case 85: // 'U'
        case 117: // 'u'
            numValue *= Math.pow(10D, -6D);
            break;

        case 78: // 'N'
        case 110: // 'n'
            numValue *= Math.pow(10D, -9D);
            break;

        case 80: // 'P'
        case 112: // 'p'
            numValue *= Math.pow(10D, -12D);
            break;

        case 67: // 'C'
        case 99: // 'c'
            numValue *= Math.pow(10D, -2D);
            break;
        }
        // The scaled result is formatted by String.valueOf, so "2K" becomes "2000.0" and "1.5G"
        // becomes "1.5E9".
        return String.valueOf(numValue);
    }

    @Override
    public boolean validateText(CMAttInfo attr, String value) throws CMAppException
    {
        // Null text is always valid.
        if(value == null)
            return true;
        CMAppException ex = null;
        int len = value.length();
        // Checks run in order and a later failure replaces an earlier one, so an error from
        // validateString wins over a length error.
        if(len < attr.getMinLength())
            ex = new CMAppException(PCMessagesI18N.APDM_TEXTTOOSHORT, value, String.valueOf(attr.getMinLength()));
        if(len > attr.getMaxLength())
            ex = new CMAppException(PCMessagesI18N.APDM_TEXTTOOLONG, value, String.valueOf(attr.getMaxLength()));
        try
        {
            attr.getADAtt().validateString(value);
        }
        catch(CMAppException e)
        {
            ex = e;
        }
        if(ex != null)
        {
            ex.setAttInfo(attr.getBaseID());
            throw ex;
        }
        return true;
    }

    protected String validateAttValue(IClientContext context, CMObjectID id, int attID, String value, RequestRow request) throws CMAppException
    {
        CMAttInfo attr = AgAdminData.getClassAttribute(context, id.getSubClass(), attID);
        if(attr == null)
            return value;
        // The name attribute is always checked as text, even when its attribute type makes the
        // checks below skip it.
        if(getNameAttID() == attID)
            //throws exception if not valid
            validateText(attr, value);
        int attrType = attr.getAttType();
        //if not normal attribute, do not validate
        if(attrType != 0)
            return value;
        boolean isvalid = true;
        int dataType = attr.getDataType();
        switch(dataType)
        {
        default:
            break;

        case 0: // '\0'
            value = BaseServiceUtils.convertStringCase(attr, value);
            isvalid = validateText(attr, value);
            break;

        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
            // The suffix-converted number replaces the input only when it is valid.
            String number = convertNumString(value);
            isvalid = validateNumber(context, attr, number);
            value = isvalid ? number : value;
            break;

        case 4: // '\004'
            isvalid = validateDate(attr, value);
            //value is not modified
            break;

        case 5: // '\005'
            isvalid = validateMoney(attr, value);
            // When invalid, the value shown in the error comes from CellValueBuilder.getMoneyValue
            // rather than the raw input.
            value = isvalid ? convertMoneyString(value) : CellValueBuilder.getMoneyValue(value);
            break;
        case 6: // '\006'
            isvalid = validateUOM(attr, value);
            value = isvalid ? convertMoneyString(value) : CellValueBuilder.getMoneyValue(value);
            break;
        }
        // Most failures throw inside the validators; this covers those that return false instead.
        if(!isvalid)
        {
            String attName = attr.getAttName();
            CMAppException cme = new CMAppException(584, PCMessagesI18N.APDM_ATTR_INVALID_VALUE, value, attName);
            cme.setAttInfo(attID);
            throw cme;
        }
        return value;
    }

    protected void validateValues(IClientContext context, CMObjectID objectID, RequestRow request, int pid) throws CMAppException
    {
        if(request.isSkipAttDataValidation())
            return;
        // Dirty values are read at the same index as their attribute IDs, so the two arrays must
        // line up.
        int[] attIds = request.getDirtyAttrIDs();
        if(attIds == null)
            return;
        String dirtyValues[] = request.getDirtyValues();

        int subClassAttID = getClassTypeAttID();
        for(int i = 0; i < attIds.length; i++)
        {
            int attId = attIds[i];
            // A subclass change is checked by its own rules and skips the per-value checks.
            if(attId == subClassAttID)
            {
                validateChangeSubClass(context, objectID, request);
                continue;
            }
            CMAttInfo attr = AgAdminData.getClassAttribute(context, objectID.getSubClass(), attId);
            if(attr == null)
                continue;
            // An empty value is only checked for being required; it is never passed to the type
            // validators.
            if(dirtyValues[i] == null || dirtyValues[i].length() == 0)
            {
                if(attr.isRequired() && !skipAttrFromRequiredCheck(attId))
                    throw new CMAppException(342, PCMessagesI18N.APDM_MISSINGFIELDS, attr.getAttQualifiedName());
            }
            else
            {
                // validate the Value for number type 3
            	 int dataType = attr.getDataType();
            	 // Type 3 values are parsed raw, before any scaling suffix is applied, so a value
            	 // like "2K" is rejected here. Anything above 1.0E+126 is rejected as well.
            	 if(dataType == 3){
                	 double value = 0.00;
                     try
                     {
                     	 value = Double.parseDouble(dirtyValues[i]);
                     }
                     catch(NumberFormatException e)
                     {
                         CMAppException cme = new CMAppException(584, PCMessagesI18N.APDM_ATTR_INVALID_VALUE, dirtyValues[i], attr.getAttName());
                         cme.setAttInfo(attIds[i]);
                         throw cme;
                     }
                     // reject values above the largest allowed numeric value
                     if(value > 1.0E+126) {
	             		throw new CMAppException(20166, PCMessagesI18N.ADMIN_MAX_VALUE_NUMERIC, dirtyValues[i]);
                     }
                }
                String value = validateAttValue(context, objectID, attId, dirtyValues[i], request);
                // Only text values are written back with their converted case. Converted numbers
                // and money are returned but not stored in the request.
                if(dataType == 0)
                    dirtyValues[i] = value;
            }
        }
        // Runs once, after every attribute has passed; the default does nothing.
        customValidation(context, objectID, request);
    }

    protected void customValidation(IClientContext hContext, CMObjectID objID, IRequest request) throws CMAppException
    {
    }

    private void validateChangeSubClass(IClientContext context, CMObjectID objID, RequestRow request) throws CMAppException
    {
        int subclassAttID = getClassTypeAttID();
        String value = request.getDirtyAttributeValue(subclassAttID);
        if(value == null || value.trim().equals(""))
            throw new CMAppException(284, PCMessagesI18N.APDM_INVALIDSUBCLASS);
        // A non-numeric subclass value throws NumberFormatException, not CMAppException.
        int newSubclassID = Integer.parseInt(value);
        int subclass = objID.getSubClass();
        if(subclass == newSubclassID)
            return;
        // A subclass may move from or to a model or option class only when both share the same
        // subtype. Otherwise the error names which direction was refused.
        if(!ItemUtil.isModel(subclass) && !ItemUtil.isOptionClass(subclass) || ItemUtil.getSubtype(subclass) == ItemUtil.getSubtype(newSubclassID))
        {
            if(!ItemUtil.isModel(newSubclassID) && !ItemUtil.isOptionClass(newSubclassID) || ItemUtil.getSubtype(subclass) == ItemUtil.getSubtype(newSubclassID))
            {
                int oldClassID = objID.getObjClass();
                int newClassID = AgAdminData.getClassBySubclass(newSubclassID);
                // The new subclass must belong to the same class as the object.
                if(oldClassID != newClassID)
                {
                    CMAppException cme = new CMAppException(284, PCMessagesI18N.APDM_INVALIDSUBCLASS);
                    cme.setAttInfo(subclassAttID);
                    throw cme;
                }
                // Warnings 545 and 562 are raised in that order. Each is skipped once its bit is
                // set in the request's warning mask, so a change that triggers both needs one pass
                // per warning.
                CMWarning warning = request.getWarningMask();
                if(!warning.isSet(545))
                {
                    BaseServiceTable p3table = getPageThreeTable();
                    IBaseServerTable p3 = p3table.loadCachedTable(context, objID);
                    // The page three warning is raised only when page three is visible and its
                    // first row has cells.
                    if(!isPageThreeVisible(context, subclass) || p3.getRowCtr() <= 0 || p3.getFirstRow().getCellCtr() <= 0)
                        ;
                    else
                    {
                        CMAppException cme = new CMAppException(545, PCMessagesI18N.APDM_CHANGETYPE_LOSE_PAGE3, AgAdminData.getAttribute(subclass, subclassAttID).getAttName(), AgAdminData.getTableName(subclass, p3table.getTableID()));
                        cme.setAttInfo(subclassAttID);
                        cme.setOptions(context);
                        throw cme;
                    }
                }

                String oldNumber = getNumber(context, objID);
                int numberAttID = getNameAttID();
                String newNumber;
                if(request.isDirty(numberAttID))
                    newNumber = request.getDirtyAttributeValue(numberAttID);
                else
                    newNumber = oldNumber;
                // The new-number warning applies only when the number stays the same.
                if(warning.isSet(562) || !oldNumber.equals(newNumber))
                    return;
                CMAppException cme = new CMAppException(562, PCMessagesI18N.APDM_CHANGETYPE_NEW_NUMBER);
                cme.setAttInfo(subclassAttID);
                cme.setOptions(context);
                throw cme;
            }
            CMAppException e = new CMAppException(120023, PCMessagesI18N.VMGT_ERROR_CHANGE_TO_SUBCLASS, AgAdminData.getClassName(context, subclass), AgAdminData.getClassName(context, newSubclassID) );
            throw e;
        }
        else
        {
        	CMAppException e = new CMAppException(120023, PCMessagesI18N.VMGT_ERROR_CHANGE_SUBCLASS, AgAdminData.getClassName(context, subclass), AgAdminData.getClassName(context, newSubclassID) );
            throw e;
        }
    }

    @Override
    public void buildTableColumnEditInfo(IClientContext hContext, CMObjectID objID, IBaseServerTable table, RequestLoadTable request) throws CMAppException
    {
        VOTableColumnInfo info = table.getColumnInfo();
        // Without column info or attribute IDs, no edit info or table permissions are set.
        if(info == null)
            return;
        int attrIDs[] = info.getAttIDList();

        if(attrIDs == null)
            return;
        boolean[] modifyList = buildColumnEditInfo(hContext, objID, table, attrIDs, request);
        VOTableColumnEditInfo editInfo = new VOTableColumnEditInfo(attrIDs);
        editInfo.setModifyList(modifyList);
        table.setColumnEditInfo(editInfo);

        //set table properties in client's table instance
        BaseServiceTable sTable = getTable(table.getTableID());
        // The table passed in must be a VOTable, or the casts below throw ClassCastException.
        if(sTable != null)
        {
            ((VOTable) table).setCanAddRow(sTable.getCanAddRow(hContext, objID, editInfo, attrIDs));
            ((VOTable) table).setCanAddBaseClasses(sTable.getCanAddBaseClasses());
            // A table that allows adding rows also allows add and delete. Otherwise those come
            // from the table's own manage checks.
            if (((VOTable)table).canAddRow())
            {
                ((VOTable)table).setCanAddToTable(true);
                ((VOTable)table).setCanDeleteFromTable(true);
            }
            else
            {
                //set manage priv for this table
                ((VOTable)table).setCanAddToTable(sTable.getCanAddToTable(hContext, objID, attrIDs));
                ((VOTable) table).setCanDeleteFromTable(sTable.getCanDeleteFromTable(hContext, objID, attrIDs));
            }
        }
    }
    /**
     * Build the column edit information of given table
     * 
     * @param hContext user session
     * @param objID owner item object id
     * @param table the table to build column editable information
     * @param attrIDs the table column attribute IDs
     * @param request request load table
     * @return the editable information array result
     * @throws CMAppException
     */
    protected boolean[] buildColumnEditInfo(IClientContext hContext, CMObjectID objID ,IBaseServerTable table,
       int[] attrIDs, RequestLoadTable request) throws CMAppException {


        int len = attrIDs.length;
        boolean[] modifyList = new boolean[len];
        CMObject object = new CMObject(hContext, objID, request.getSiteID());
        IntArray privAttrs = hContext.getPrivilegeAtts(9, object, attrIDs);
        for (int i=0; i<len; i++) {

            int attID = attrIDs[i];

            // Attribute 1045 is decided by canModify alone, without the privilege list or the
            // modifyable flag.
            if (attID == 1045) {
                modifyList[i] = canModify(hContext, object, attID);
            }
            else {
                CMAttInfo attInfo = AgAdminData.getClassAttribute(objID, attID);
                if (attID == 6039) {
                   canModifyFolderDescAttr(hContext, table, objID, attID);
                }

                //the attribute must also be in the privileged attribute list
                if (privAttrs != null) {
                    modifyList[i] = privAttrs.contains(attID) &&
                        attInfo.isModifyable() &&
                        checkModify(hContext, object, attID);
                }
                else {
                    //there is no privileges defined for the table
                    modifyList[i] = attInfo.isModifyable() &&
                         checkModify(hContext, object, attID);
                }
            }
            // canEdit can only turn an editable column off, never on.
            if(modifyList[i]){
                modifyList[i] = canEdit(hContext, objID, attID);
            }
        }

        return modifyList;
    }


    /**
     * This method can be used to identify if an attribute can be edited
     *
     * @param hContext user session
     * @param objID object id
     * @param attID attribute id
     * @return true if the attribute can be edited
     * @throws CMAppException
     */
    protected boolean canEdit(IClientContext hContext, CMObjectID objID, int attID) throws CMAppException
    {
        // The default allows every column the checks above already found editable.
        return true;
    }


    @Override
    public IBaseClientTable marshalSortTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int blockSize, int sortingAttrID, int sortingFlag)
            throws CMAppException
    {
        // A single sort attribute is wrapped in a one-element array.
        return marshalSortTable(hContext, objID, request, blockSize, new int[] {sortingAttrID}, sortingFlag);
    }

    @Override
    public IBaseClientTable marshalSortTable(IClientContext hContext, CMObjectID objID,
                    RequestLoadTable request, int blockSize, int[] sortAtts, int sortingFlag)
                    throws CMAppException
    {
        // startAt and range are captured before they may be reset to 0 below, so the requested
        // page can still be cut from the fully sorted table.
        int startAt = request.getStartAt();
        int range = request.getRange();
        // Any block size other than -1 is replaced by 250; -1 is passed through unchanged.
        if(blockSize != -1)
            blockSize = 250;
        request.setBlockSize(blockSize);

        // Sorting happens only with a nonzero flag and a positive first sort attribute. Otherwise
        // the flag is cleared, so no sort and no slicing is done below.
        if((sortingFlag != 0) && (sortAtts != null) && (sortAtts.length != 0) && (sortAtts[0] > 0))
        {
            // cannot use paging because need first to sort before range is applied
            request.setStartAt(0);
            request.setRange(0);
        }
        else
        {
            sortingFlag = 0; // no att to be sorted
        }
        IBaseServerTable table = (IBaseServerTable)marshalTable(hContext, objID, request);
        int rowCtr = table.getRowCtr();
        int tableId = request.getTableID();
        int classId = objID.getObjClass();
        int supClassId = 0;
        // If the superclass lookup fails, supClassId stays 0 and no cells are hidden.
        try {
            supClassId = AbstractClassObject.getSuperClassID(classId);
        } catch (Exception e) {
            // do nothing
        }

        // hide reviewer and sign-off user cells the current user may not read
        if (
                (supClassId == 931 && tableId == 3) ||
                (supClassId == 4750 && tableId == 9) ||
                (supClassId == 4010 && tableId == 9) ||
                (supClassId == 2000002893 && tableId == 15)
        ) {
            for (int i = 0; i < rowCtr; i++) {
                VORow vorow = (VORow)table.getRowByIndex(i);
                int reviewerId = 0;
                int reviewerClassId = 0;
                int signOffUserId = 0;
                int statusChangedByUserId = 0;
                int reviewerIdIndex = table.findColumn(1110);
                int signOffUserIdIndex = table.findColumn(3874);
                int statusChangedByUserIdIndex = table.findColumn(3875);
                int signOffCommentIndex = table.findColumn(1114);

                // A missing column or cell raises NullPointerException here, leaving the ID at 0
                // so that user is not checked.
                try {
                    VOCell signOffReviewerCell = table.getCellValueByAtt(1110, i);
                    reviewerId = signOffReviewerCell.getID();
                    reviewerClassId = ((VOCellObject) signOffReviewerCell).getClassID();
                } catch (NullPointerException e) {}

                try {
                    signOffUserId = table.getCellValueByAtt(3874, i).getID();
                } catch (NullPointerException e) {}

                try {
                    statusChangedByUserId = table.getCellValueByAtt(3875, i).getID();
                } catch (NullPointerException e) {}

                if (reviewerId != 0) {
                    // Only reviewers of class 11605 or 11885 are checked for privilege 23 on the
                    // looked-up object; reviewers of other classes stay readable.
                    if (reviewerClassId == 11605) {
                        if (!hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(reviewerClassId).findObjectByID(hContext, reviewerClassId, reviewerId))) {
                            vorow.setCellReadability(reviewerIdIndex, false);
                        }
                    } else if (reviewerClassId == 11885) {
                        if (!hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(reviewerClassId).findObjectByID(hContext, reviewerClassId, reviewerId))) {
                            vorow.setCellReadability(reviewerIdIndex, false);
                        }
                    }
                }

                if (statusChangedByUserId != 0 && !hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(11605).findObjectByID(hContext, 11605, statusChangedByUserId))) {
                    vorow.setCellReadability(statusChangedByUserIdIndex, false);
                }

                // Hiding the sign-off user also hides the sign-off comment.
                if (signOffUserId != 0 && !hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(11605).findObjectByID(hContext, 11605, signOffUserId))) {
                    vorow.setCellReadability(signOffUserIdIndex, false);
                    vorow.setCellReadability(signOffCommentIndex, false);
                }
            }
        }

        if(sortingFlag != 0)
        {
            // sort rows
            new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), sortAtts), rowCtr, sortingFlag == 1).sort();

        }
        else if(request.getTableID() == getRelationshipsTableID())
        {
            // Classes 18022 and 18387 sort relationships by two attributes; all other classes sort
            // by one.
            if(objID.getObjClass() != 18022 && objID.getObjClass() != 18387)
            {
                new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), new int[] {2000007767}), rowCtr, true).sort();
            }
            else
            {
                new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), new int[] {2000007764, 2000007769}), rowCtr, true).sort();
            }
        }

        // The total is the full loaded row count, set before any slicing, not the size of the page
        // returned.
        table.setTotalReturnedCacheRows(rowCtr);
        // cut-off table rows if necessary
        if((sortingFlag != 0) && ((rowCtr > range) || (startAt >= rowCtr)))
        {
            IBaseServerTable newTable = table.copyCat();
            // A start at or past the last row returns the empty copy.
            if(startAt >= rowCtr)
            {
                return (IBaseClientTable)newTable;
            }
            if(!table.isClientHashMap())
                newTable.resetHashMap();
            // Rows before startAt are skipped and at most range rows are copied, where range 0
            // means no limit. For example, 600 rows with startAt 250 and range 250 give rows 250
            // to 499.
            Iterator iter = table.getIterator();
            int curPos = 0;
            while(iter.hasNext())
            {
                IBaseRow row = (IBaseRow)iter.next();
                if(curPos < startAt)
                {
                    curPos++;
                    continue;
                }
                if((range != 0) && (curPos >= startAt + range))
                    break;
                curPos++;
                newTable.appendRow(row.getVORow());
            }
            return (IBaseClientTable)newTable;
        }
        else
        {
            return (IBaseClientTable)table;
        }
    }


  @Override
  public IBaseClientTable marshalSortTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException
  {
 int startAt, range;
 startAt = request.getStartAt();
 range = request.getRange();
 IBaseServerTable table = (IBaseServerTable)this.marshalTable(hContext, objID, request);
 int rowCtr = table.getRowCtr();
 int[] sortAtts = request.getSortAtts();
 int[] sortDirs = request.getSortDirs();
 // Explicit sorting is used only when the first sort attribute is positive. Otherwise only the
 // relationships table gets a default sort.
 if((sortAtts != null) && (sortDirs != null) && (sortAtts.length > 0) && (sortAtts[0] > 0))
 {
 new APDMQuickSortMultiDirs(
   new APDMQuickSortTableMultiDirs(table,getSubclassOrClass(objID),sortAtts,sortDirs),
   rowCtr).sort();
 } 
 else if(request.getTableID() == this.getRelationshipsTableID())
 {
 if( objID.getObjClass() == 18022 || objID.getObjClass() == 18387)
    new APDMQuickSort(
 	   new APDMQuickSortTable(table,getSubclassOrClass(objID),new int[]{2000007764, 2000007769}) ,
	   rowCtr, true).sort();
 else
  new APDMQuickSort(
 	   new APDMQuickSortTable(table,getSubclassOrClass(objID),new int[]{2000007767}) ,
	   rowCtr, true).sort();
 }  

 table.setTotalReturnedCacheRows(rowCtr);
 VOTableColumnInfo cInfo = table.getColumnInfo();
 int[] attIDs = cInfo.getAttIDList();
 int[] newColumns = request.getColumns();
 IBaseServerTable newTable = table.copyCat();

 if(newColumns != null)
 {
 VOTableColumnInfo newInfo = getFormatedColumInfo(hContext, objID, newColumns, cInfo);
 newTable.setColumnInfo(newInfo);
 VOTableColumnEditInfo newEditInfo = getFormatedColumEidtInfo(hContext, objID, newColumns, table.getColumnEditInfo());
 newTable.setColumnEditInfo(newEditInfo);		
 }

 // A start past the last row returns the copy without appending any rows.
 if (startAt >= rowCtr)
  return (IBaseClientTable)newTable;

 if ( ! table.isClientHashMap())
 newTable.resetHashMap();
 Iterator iter = table.getIterator();
 int curPos = 0;

 while(iter.hasNext())
 {
  VORow row = ((IBaseRow)iter.next()).getVORow();
  // Rows before startAt are skipped. A range of 0 means every remaining row. For example, startAt
  // 10, range 5 and 30 rows gives rows 10 to 14.
  if (curPos < startAt)
  {
	 curPos++;
	 continue;
  }

  if(newColumns != null)
  {
	 // formatColumn maps the requested columns against the original attribute order.
	 row = row.formatColumn(newColumns, attIDs);
  }
 
  if (range == 0)
  {
	 curPos++;
	 newTable.appendRow(row);
  }
  else
  {
	 if (curPos < startAt + range)
	 {
		curPos++;
		newTable.appendRow(row);
	 }
	 else 
		break;
  }
 }

 // The total stays the full row count, not the page size, so the client can page.
 newTable.setTotalReturnedCacheRows(rowCtr);

     return (IBaseClientTable) newTable;
  }

 @Override
 public IBaseClientTable loadTableByKeys(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException
 {
 
  int startAt, range;
 startAt = request.getStartAt();
 range = request.getRange();
 List keys = request.getKeys();

 // Without explicit keys, the batch keys for [startAt, startAt+range) come from the query
 // iterator. For example, startAt 20 and range 10 gives keys 20 to 30 as the iterator bounds them.
 if(keys == null)
 {
  IBaseQueryIterator queryIter = request.getQueryIteror();
  keys = (queryIter == null) ? null :
   queryIter.getBatchKeys(startAt, startAt+range);
 }

 // marshalTableWithRange resets startAt and range to 0, so the whole table is loaded and the keys
 // alone pick the rows. startAt and range were read before that.
 request.setKeys(keys);
 IBaseServerTable table = marshalTableWithRange(hContext, objID, request);
 int rowCtr = table.getRowCtr();
 
 	int tableId = request.getTableID();
    int classId = objID.getObjClass();
    int supClassId = 0;
    // If the superclass lookup fails, supClassId stays 0 and no cell is hidden.
    try {
        supClassId = AbstractClassObject.getSuperClassID(classId);
    }
    catch (Exception e) { }
	
    // Hide user cells the current user is not allowed to see on these sign-off tables.
    if(((supClassId == 931) && (tableId == 3)) || ((supClassId == 4750) && (tableId == 9))
        || ((supClassId == 4010) && (tableId == 9))
        || ((supClassId == 2000002893) && (tableId == 15))
        || ((supClassId == 18007) && (tableId == 12)))
	{
	    for (int i=0; i < rowCtr; i++)
	    {
        	VORow vorow = (VORow)table.getRowByIndex(i);
        	int reviewerID = 0; 
        	int uID_SignedOffBy = 0;
			int uID_StatusSetBy = 0;
			int reviewerClassID = 0; 
			
			// The column indexes are the same for every row.
			int reviewerIDCellIndex = table.findColumn(1110);
		   	int signOffUserIDCellIndex = table.findColumn(3874);
        	int statusUserIDCellIndex = table.findColumn(3875);
        	int signoffCommentCellIndex = table.findColumn(1114);
		    try {
                // The sign-off reviewer may be a user or a user group.
                VOCell signOffReviewerCell = table.getCellValueByAtt(1110,i);
                reviewerID = signOffReviewerCell.getID();
                reviewerClassID = ((VOCellObject)signOffReviewerCell).getClassID();
            }
            catch (NullPointerException e) { }
            
            try { uID_SignedOffBy = table.getCellValueByAtt(3874,i).getID(); }
            catch (NullPointerException e) { }
            
            try { uID_StatusSetBy = table.getCellValueByAtt(3875,i).getID();  }
            catch (NullPointerException e) { }
            
            if (reviewerID != 0) // If reviewer is not empty, start checking readability
            {
                // Only reviewers of class 11605 or 11885 are checked, each through its own
                // service. Reviewers of other classes stay readable.
                if ((reviewerClassID == 11605)&&(!hContext.hasPrivilege(23, 
                    ServiceLookup.getInstance()._getService(11605).findObjectByID(hContext, 11605, reviewerID)))) 
                { 
                    vorow.setCellReadability(reviewerIDCellIndex, false);
                }
                else if ((reviewerClassID == 11885)&&(!hContext.hasPrivilege(23, 
                    ServiceLookup.getInstance()._getService(11885).findObjectByID(hContext, 11885, reviewerID))))
                { 
                    vorow.setCellReadability(reviewerIDCellIndex, false);
                }
            }
             
        	if (uID_StatusSetBy != 0) // Status Set by is set
            {
                if(!(hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(11605).findObjectByID(hContext, 11605, uID_StatusSetBy))))
                {
					vorow.setCellReadability(statusUserIDCellIndex, false);
                }
            }
            
	 					
            // Without the privilege, both the sign-off user and the sign-off comment are hidden.
            if (uID_SignedOffBy != 0) // sign off Set by is set
            {
                if(!(hContext.hasPrivilege(23, ServiceLookup.getInstance()._getService(11605).findObjectByID(hContext, 11605, uID_SignedOffBy))))
                {
                    vorow.setCellReadability(signOffUserIDCellIndex, false);
                    vorow.setCellReadability(signoffCommentCellIndex, false);
                }
            }
        	
    	}
    }
 
   VOTableColumnInfo cInfo = table.getColumnInfo();
 VOTableColumnInfo processedAdminInfo = this.processAdminInfo(hContext,objID,cInfo, request.getTableID());

  int[] attIDs = cInfo.getAttIDList();
 IBaseServerTable newTable = table.copyCat();
 newTable.setAdminColumnInfo(processedAdminInfo);

  int[] formatColumns = request.getColumns();
  // The reference comparison also forces formatting when processAdminInfo returned a different
  // column info object.
  boolean needFormat = (formatColumns != null) || (cInfo != processedAdminInfo);
  int[] newFormatColumns = formatColumns;

 if(needFormat)
 {
 VOTableColumnInfo newInfo = this.getFormatedColumInfo(hContext, objID, formatColumns, processedAdminInfo);
 newTable.setColumnInfo(newInfo);
 // The formatted list keeps only requested columns that exist in the admin info, in request order.
 // Rows and edit info follow this list.
 newFormatColumns = newInfo.getAttIDList();
 
 VOTableColumnEditInfo newEditInfo = getFormatedColumEidtInfo(hContext, objID, newFormatColumns, table.getColumnEditInfo());
 newTable.setColumnEditInfo(newEditInfo);
  ((VOTable)newTable).setNumberVisibleClientColumen(newFormatColumns.length);
   }

  if ( ! table.isClientHashMap())
  newTable.resetHashMap();
  
 // With no keys, the result carries the formatted columns but no rows are appended.
 if (keys == null)
  return (IBaseClientTable)newTable;
 Iterator keyIter = keys.iterator();

 while(keyIter.hasNext())
 {
	 INodeID key = (INodeID)keyIter.next();
	 IBaseRow row = this.getRowByKey(hContext, objID, table, key);
	 // Keys with no matching row are skipped silently.
	 if(row == null)
		continue;
	this.setCriteriaMetForTemplate(row); 
	 INodeID key1 = this.createKey(row);
		// The cast assumes that when the new key is a RowID, the requested key is one too;
		// otherwise a ClassCastException is thrown.
		if (key1 instanceof RowID)
		  ((RowID)key1).setLevel(((RowID)key).getLevel());
	 row.setKey(key1);
	 if(needFormat)
	 {
	  row = row.getVORow().formatColumn(newFormatColumns, attIDs);
	 }
	 newTable.appendRow(row.getVORow()); 
 }

 return (IBaseClientTable)newTable;
 }

/**
 * Hook called for each row before its key is rebuilt. It does nothing by default.
 */
public void setCriteriaMetForTemplate(IBaseRow row)
  { 
  }

 @Override
 public IBaseRow getRowByKey(IClientContext hContext, CMObjectID id,
							  IBaseServerTable table, INodeID rowKey)
 {

	 // The default lookup is by key in the loaded table and returns null when no row matches.
	 return table.getRow(rowKey);
}

protected IBaseServerTable marshalTableWithRange(IClientContext hContext, CMObjectID objID,
		RequestLoadTable request) throws CMAppException
 {
  // This changes the caller's request. The whole table is marshalled, and paging is left to the
  // caller.
  request.setStartAt(0);
  request.setRange(0);
  return (IBaseServerTable)this.marshalTable(hContext, objID, request);
 }

@Override
public VOTableColumnInfo getFormatedColumInfo(IClientContext hContext, CMObjectID objID, int[] columns,
					  VOTableColumnInfo columnInfo)
 {
  // A null column list means no formatting, and the input object is returned.
  if(columns == null)
   return columnInfo;

  int leng = columns.length;
  IntArray newColumns = new IntArray();
  int[] attList = columnInfo.getAttIDList();

  // Requested columns not in the table are dropped, and request order is kept. For example,
  // columns {5,9,7} with attributes {7,5} gives {5,7}.
  for(int i = 0; i < leng; i++)
  {
  if(AgileUtil.contains(columns[i], attList))
   newColumns.add(columns[i]);
 }

  VOTableColumnInfo result = new VOTableColumnInfo();
  result.setAttInfo(hContext, objID.getObjClass(), newColumns);
  return result;
 }

public VOTableColumnEditInfo getFormatedColumEidtInfo(IClientContext hContext, CMObjectID objID, int[] columns,
					  VOTableColumnEditInfo columnEditInfo)
 { 
  // Null columns or null edit info return the input edit info unchanged.
  if( (columns == null) || (columnEditInfo == null) )
   return columnEditInfo;
  
  int rowCtr = columnEditInfo.getModifyListRows().length;
  final VOTableColumnEditInfo editInfo = new VOTableColumnEditInfo(rowCtr, columns);
  for(int i = 0; i < rowCtr; i++)
  {
	  // Edit flags are rebuilt per row in the order of the new column list.
	  final boolean[] modifiableAttIDs = new boolean[columns.length];
	  for (int j = 0; j < columns.length; j++)
	  {
		  final int attID = columns[j];
		  modifiableAttIDs[j] = columnEditInfo.getModify(i, attID);
	  }
	  editInfo.setModifyListByRow(i, modifiableAttIDs);
  }

  // Also take care of the "key-based" mode.
  final HashMap editInfoByRowKey = columnEditInfo.getModifyListRowsByKey();
  if(editInfoByRowKey != null)
  {
	  if(editInfoByRowKey.size() > 0)
	  {
		  // Key-based edit flags are remapped the same way as the index-based ones.
		  final Iterator editInfoIterator = editInfoByRowKey.keySet().iterator();
		  while(editInfoIterator.hasNext())
		  { 
			  final Object rowKey = editInfoIterator.next();
			  final boolean[] modifiableAttIDs = new boolean[columns.length];
			  for (int j = 0; j < columns.length; j++)
			  {
				  final int attID = columns[j];
				  modifiableAttIDs[j] = columnEditInfo.getModifyByKey(rowKey, attID);
			  }
				  editInfo.setModifyListByRowKey(rowKey, modifiableAttIDs);
		  }
	  }
  }
  
  
  return editInfo;
 }

  @Override
  public IBaseClientTable marshalSortTableByRowIDs(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int[] rowIDs, final int sortingAttrID, final int sortingFlag) throws CMAppException
  {
   IBaseServerTable table = (IBaseServerTable)this.marshalTable(hContext, objID, request);

   if(sortingFlag != 0)
   {
       CMAttInfo attribute = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objID), sortingAttrID);
       attribute.getDataType();
       new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), new int[] {sortingAttrID}), request.getRange(), (sortingFlag == 1));
   }
   IBaseServerTable newTable = table.copyCat();
    if ( ! table.isClientHashMap())
    newTable.resetHashMap();

   int rowIDLength = rowIDs.length;
   Iterator iter = table.getIterator();
   while(iter.hasNext())
   {
    IBaseRow row = (IBaseRow)iter.next();
    int id = row.getID();
    // Each row is kept if its ID appears anywhere in rowIDs. The output keeps the table's order,
    // not the order of rowIDs.
    for (int i=0; i < rowIDLength; i++)
    {
     if(id == rowIDs[i])
     {
      newTable.appendRow(row.getVORow());
      break;
     }
    }
   }

  return (IBaseClientTable)newTable;
  }
	

  /**
   * Returns the rows of the loaded table whose object ID is one of the given ones.
   * @param hContext
   * @param objID
   * @param request
   * @param objIDs object IDs to keep; the array is sorted in place
   * @throws CMAppException
   */
  @Override
  public IBaseClientTable marshalTableByObjIDs(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int[] objIDs) throws CMAppException
  {
   IBaseServerTable table = (IBaseServerTable)this.marshalTable(hContext, objID, request);
   IBaseServerTable newTable = table.copyCat();
   if ( ! table.isClientHashMap())
    newTable.resetHashMap();

   int objIDLength = objIDs.length;
   // binarySearch needs the sorted array, and the sort changes the caller's array.
   Arrays.sort(objIDs);
   Iterator iter = table.getIterator();
   while(iter.hasNext())
   {
    IBaseRow row = (IBaseRow)iter.next();
    int id = row.getObjID();
    if(Arrays.binarySearch(objIDs, id) >= 0)
    {
      newTable.appendRow(row.getVORow());
    }
   }

   return (IBaseClientTable)newTable;
  }

 
  protected void insertRows(IClientContext context, CMObjectID objKey, int tableId,
                            BaseRow[] rows)
      throws CMAppException
  {
    if (rows == null || rows.length == 0)
      return;
    RequestRow[] requests = new RequestRow[rows.length];
    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, objKey.getKey());
    // Rows are forwarded only when the table is cached but not real. Otherwise the call does
    // nothing.
    if (cache.isCached(tableId) && !cache.isReal(tableId))
    {
      BaseCacheVOTable cTable = (BaseCacheVOTable) cache.loadTable(context, tableId);
      for (int ii = rows.length - 1; ii >= 0; --ii)
	requests[ii] = cTable.getRequest(rows[ii].getID());
      getTable(tableId).insertRows(context, objKey, rows, requests);
    }
  }

  protected void updateRows(IClientContext context, CMObjectID objKey, int tableId,
                            BaseRow[] rows)
      throws CMAppException
  {
    if (rows == null || rows.length == 0)
      return;
    RequestRow[] requests = new RequestRow[rows.length];
    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, objKey.getKey());
    if (cache.isCached(tableId) && !cache.isReal(tableId))
    {
      BaseCacheVOTable cTable = (BaseCacheVOTable) cache.loadTable(context, tableId);
      for (int ii = rows.length - 1; ii >= 0; --ii)
	requests[ii] = cTable.getRequest(rows[ii].getID());
      getTable(tableId).updateRows(context, objKey, rows, requests);
    }
  }

  protected void deleteRows(IClientContext context, CMObjectID objKey, int tableId,
                            BaseRow[] rows)
      throws CMAppException
  {
    if (rows == null || rows.length == 0)
      return;
    RequestRow[] requests = new RequestRow[rows.length];
    BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, objKey.getKey());
    if (cache.isCached(tableId) && !cache.isReal(tableId))
    {
      BaseCacheVOTable cTable = (BaseCacheVOTable) cache.loadTable(context, tableId);
      for (int ii = rows.length - 1; ii >= 0; --ii)
	requests[ii] = cTable.getRequest(rows[ii].getID());
      getTable(tableId).deleteRows(context, objKey, rows, requests);
    }
  }


  /**
   * Validates, logs and saves the given row, then checks the workflow criteria.
   */
  protected void saveRow(IClientContext hContext, CMObjectID objID,
    BaseRow row, RequestRow request, TransactionInfo tInfo)
    throws CMAppException
  {
    // do validation
    rowValidation(hContext, objID, row, request);
    BaseServiceTable table = getTable(request.getTableID());
    logHistory(hContext, objID, row, request, tInfo);
    table.saveRow(hContext, objID, row, request, tInfo);
    table.saveFlexTableData(hContext, objID, row, request, tInfo);

    // This is always true here, so checkIfWFViolated may throw.
    boolean needException = true;
    CMWarning warning = request.getWarningMask();

    // The nested if has no braces. The criteria check runs only for edits or multi-appends that
    // carry a warning mask without 605 set.
    if ( ! request.getAppendNewRow() || request.getMultiAppend())
    if ((warning != null) && !warning.isSet(605))
    {
      // refresh the object before further operations
      refreshObject(hContext,objID);
        // The flag limits the criteria check to the working row and is cleared again after the
        // check.
        request.setCheckCriteriaForWorkRowOnly(true);
      if (objID != null)
      switch (objID.getObjClass())
      {
      // These classes fall through to one shared block. Only tables 0, 5 and 6 have their cached
      // copy invalidated.
      case 1450:
      case 6000:
      case 7000:
      case 8000:
      case 10516:
	  case 11000:
	  case 11907:
	  {
          if (request.getTableID() == 0 || request.getTableID() == 5 || request.getTableID() == 6)
          {
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
	    cache.setSubClass(objID.getSubClass());
            cache.invalidateTableByID(request.getTableID());
          }
      }
      break;
      
      // For table 9 the row key names another object, and table 1 of that object's cache is
      // invalidated rather than this object's.
      case 11605:
          if (request.getTableID() == 9)
          {
              INodeID nodeID = request.getKey();
              if(nodeID instanceof IRowID)
              {              
                  IRowID rowID = (IRowID) nodeID;
                  CMObjectID grpID = new CMObjectID(rowID.getObjectClass(), rowID.getObjId());
                  BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, grpID.getKey());
                  cache.invalidateTableByID(1);
              }
          }
      break;
     
      default:
      }  
		  checkIfWFViolated(hContext, objID, null, warning,
        needException, request.getMultiAppend(), null);
	  request.setCheckCriteriaForWorkRowOnly(false);
      }
  }
   
  protected void saveRows(IClientContext context, CMObjectID objectID,
			  BaseRow[] rows, RequestRow[] requests, TransactionInfo txInfo)
  throws CMAppException, BatchException
  {
    // The table is taken from the first request, so every request must target the same table, and
    // requests must not be empty.
    BaseServiceTable table = getTable(requests[0].getTableID());

    for (int ii = 0; ii < requests.length; ++ii)
    {
      rowValidation(context, objectID, rows[ii], requests[ii]);
      logHistory(context, objectID, rows[ii], requests[ii], txInfo);
    }
  
	// The checks run twice around the save. This first pass only records which rows already fail
	// the workflow criteria, and only when business rule 234 is 1 and the error is 594 or 605. Any
	// other CMAppException is swallowed here and surfaces again in the second pass.
	boolean[] bViolated = new boolean[requests.length];
	int rule = AgAdminData.getBusinessRule(context, 234); // applies to CMAppException 594 and 605
	boolean needException = true;

   	for(int ii = 0; ii < requests.length; ++ii)
   	{
     	CMWarning warning = requests[ii].getWarningMask();

     	try
     	{
     		if ( ! requests[ii].getAppendNewRow() || requests[ii].getMultiAppend())
	   			if ((warning != null) && !warning.isSet(605))
	   		    {
                    // refresh the object before further operations
                    refreshObject(context,objectID);
	   				requests[ii].setCheckCriteriaForWorkRowOnly(true);
	   				checkIfWFViolated(context,objectID, null, warning, needException, requests[ii].getMultiAppend(), null);
	   				requests[ii].setCheckCriteriaForWorkRowOnly(false);
	   		    }
     	}
		catch(CMAppException ex)
		{
			int exceptionID = ex.getErrorID();
			if((rule == 1) && ((exceptionID == 594) || (exceptionID == 605)))	
				bViolated[ii] = true;
		}		
	}
	
	table.saveRows(context, objectID, rows, requests, txInfo);
	table.saveFlexTableData(context, objectID, rows, requests, txInfo);
	
	// Second pass after saving: a 594 or 605 error is ignored only for a row that already failed
	// before the save. Every other error is rethrown, so a save that newly breaks the criteria
	// still fails.
	for(int ii = 0; ii < requests.length; ++ii)
	{
     	CMWarning warning = requests[ii].getWarningMask();
     	try
     	{
     		if ( ! requests[ii].getAppendNewRow() || requests[ii].getMultiAppend())
	   			if ((warning != null) && !warning.isSet(605))
	   		    {
                    // refresh the object before further operations
                    refreshObject(context,objectID);      		       
	   				requests[ii].setCheckCriteriaForWorkRowOnly(true);
	   				checkIfWFViolated(context, objectID, null, warning, needException, requests[ii].getMultiAppend(), null);
	   				requests[ii].setCheckCriteriaForWorkRowOnly(false);
	   		    }
     	}
		catch(CMAppException ex)
		{
			int exceptionID = ex.getErrorID();
			if((rule == 1) && ((exceptionID == 594) || (exceptionID == 605)) && bViolated[ii])
				continue;
			else
				throw ex;
		}				
	}
} /* end of saveRows */
  
  @Override
  public IBaseRow appendRow(IClientContext hContext, CMObjectID objID, RequestRow request) throws CMAppException
  {
    // PID 55 is set before validateInsert, which is passed the same value.
    request.setPID(55);
    int tableID = request.getTableID();
    BaseServiceTable table = getTable(tableID);
    validateInsert(hContext, objID, request,55);
    request.setCreateUser(hContext.getUserID());
    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
    // The object is registered for refresh within the transaction before the row is created.
    tInfo.addRefreshLockedObject(objID);
    BaseRow defaultRow = table.appendNewRow(hContext, objID, request);
    // The request must name the new row before saveRow, which looks the row up by the request.
    request.setRowID(defaultRow.getID()); // set request rowID to the appended row.
    saveRow(hContext, objID, defaultRow, request, tInfo);
    reloadObject(hContext, objID, defaultRow, request, tInfo);
    return defaultRow.getVORow();
  }

 /**
   * Appends a row within the given transaction and restores the request's PID afterwards.
   */
  @Override
  public IBaseRow appendBaseRow(IClientContext hContext, CMObjectID objID, RequestRow request, TransactionInfo tInfo) throws CMAppException
  {
	// The request's PID is saved here so it can be restored once the append and reload have
	// finished.
	int oldPID = request.getPID();
    request.setPID(55);
    int tableID = request.getTableID();
    BaseServiceTable table = getTable(tableID);

    
    request.setPID(55);
    BaseRow defaultRow = table.appendNewRow(hContext, objID, request);

	saveRow(hContext, objID, defaultRow, request, tInfo);
    reloadObject(hContext, objID, defaultRow, request, tInfo);
    request.setPID(oldPID);
	return defaultRow;
  }


	@SuppressWarnings("unchecked")
	public IBaseRow appendUpdateRow(
			IClientContext hContext, CMObjectID objID, RequestRow request)
		throws CMAppException
	{
		if (request instanceof RequestRO) {   // Add Related Object for Relationship
			return addRelatedObjectForRelationships(hContext, objID, (RequestRO)request);
		}
		else if (request instanceof RequestAttachmentRow) {
			return addAttachment(hContext, objID, (RequestAttachmentRow)request);
		}
		// Each entry point stamps its PID on the request before touching the table. RequestRO and
		// attachment requests are routed out first and stamp their own.
		request.setPID(100);
		int tableID = request.getTableID();
		BaseServiceTable table = getTable(tableID);
		request.setCreateUser(hContext.getUserID());
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		BaseRow workRow = table.appendNewRow(hContext, objID, request);
		// The new row's ID is written back so doUpdateRow and the caller see it.
		request.setRowID(workRow.getID());
		// A row appended for a child (the request's row object) takes its class and ID, as in
		// appendUpdateRows.
		if (request.getRowObjectID() != null) {
		    workRow.setObjClass(request.getRowObjectID().getObjClass());
		    workRow.setObjID(request.getRowObjectID().getObjectID());
		}
		return doUpdateRow(hContext, objID, request, workRow);
	}

	public final IBaseRow[] appendUpdateRows(
			IClientContext context, CMObjectID objectID, RequestRow[] requests, CMObjectKey[] childKeys)
		throws CMAppException, BatchException
	{
		BaseRow[] workRows = new BaseRow[requests.length];
		TransactionInfo tInfo = (TransactionInfo) context.getTransactionInfo();
		tInfo.addRefreshLockedObject(objectID);

		for (int ii=0; ii<requests.length; ii++)
		{
			CMObjectID childID = null;
			// When childKeys is given, it must be at least as long as requests, matched index for
			// index. Each child is resolved and locked for refresh along with the parent.
			if (childKeys != null) {
				childID = this.findObjectByID(context, childKeys[ii], false);
				tInfo.addRefreshLockedObject(childID);
			}
			requests[ii].setPID(100);
			int tableID = requests[ii].getTableID();
			BaseServiceTable table = getTable(tableID);
			requests[ii].setCreateUser(context.getUserID());
			requests[ii].setRowObjectID(childID);
			// Rows appended to table 3 or 6 without a positive site ID register a DiffRollupEvent
			// for the parent object and the request's revision. This happens once per such
			// request, before its row is appended.
			if ((tableID == 3 || tableID == 6) && (requests[ii].getSiteID() == null || requests[ii].getSiteID().getObjectID() <= 0 ))
			{
				TransactionInfo info = (TransactionInfo)context.getTransactionInfo();
				DiffRollupEvent rollupEvent = new DiffRollupEvent(objectID,requests[ii].getRevision());
				rollupEvent.registerDiffRollupEvent(info);
			}
			workRows[ii] = table.appendNewRow(context, objectID, requests[ii]);
			requests[ii].setRowID(workRows[ii].getID());
			// The child's class and ID go onto the row only after appendNewRow. The table sees
			// just the request's row object ID.
			if (childKeys != null) {
			    workRows[ii].setObjClass(childKeys[ii].getObjClass());
			    workRows[ii].setObjID(childKeys[ii].getObjID());
			}
		}
		return this.doUpdateRows(context, objectID, requests, workRows);
	}
	
	public final IBaseRow[] appendUpdateRows(
			IClientContext context, CMObjectID parentObjectID, RequestRow[] requests)
		throws CMAppException, BatchException
	{
		// Same as the four-argument form with no child keys, so no child objects are looked up or
		// locked.
		return appendUpdateRows(context, parentObjectID, requests, null);
	}

	/**
	 * Perform update operation
	 *
	 * @param hContext the client context making the request
	 * @param objID the object id
	 * @param request full request object
	 */
	@SuppressWarnings("unchecked")
	public IBaseRow updateRow(IClientContext hContext, CMObjectID objID, RequestRow request)
	throws CMAppException {
		if (request instanceof RequestRO) {   // Update Related Object (object or relationship)
			RequestRO requestRO = (RequestRO)request;
			if (requestRO.getTableID() == this.getRelationshipsTableID()) {
				return updateRelatedObjectForRelationships(hContext, objID, (RequestRO)request);
			}
			else if (requestRO.getTableID() == 2) {
				// For table 2 the update goes to the object's service only when it implements
				// IBaseServiceRoute. Otherwise it falls through to the generic row update below.
				IBaseService serviceRoute = ServiceLookup.getService(objID);
				if (serviceRoute instanceof IBaseServiceRoute) {
					return ((IBaseServiceRoute)serviceRoute).updateRelatedObject(hContext, objID, requestRO);
				}
			}
		}
		return updateRow(hContext, objID, request, null);
	}

	public IBaseRow updateRow(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow)
		throws CMAppException
	{
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		request.setPID(97);
		int tableID = request.getTableID();
		int rowID = request.getRowID();
		BaseServiceTable table = getTable(tableID);
		if (workRow == null)
		{
			// With no row from the caller, the table's copy of the row is loaded.
			workRow = table.getCopyCatRow(hContext, objID, rowID);
		}
		// A row that cannot be loaded is reported as no privilege (407), not as a missing row.
		if (workRow == null)
		{
			throw new CMAppException(
				407,
				PCMessagesI18N.APDM_NOPRIV);
		}
		// The work row ID is copied into an active request only when the request has none and the
		// row's ID is non-zero. An ID the caller already set is kept.
		if (request instanceof RequestRowActive && ((RequestRowActive) request).getWorkRowID() == 0 && workRow.getID() != 0)
        {
            ((RequestRowActive)request).setWorkRowID(workRow.getID());
        }
        
		return doUpdateRow(hContext, objID, request, workRow);
	}

	/**
	* Puts the manufacturer attribute before the manufacturer part attribute
	* by swapping the two when they are out of order.
	*
	* @param attIDs Updated attIDs.
	* @param attValues Updated attValues.
	*/
	private void rearrange(int[] attIDs, String[] attValues)
	{
		// The two arrays are parallel: a value at index i belongs to the ID at index i.
		if (attIDs == null || attIDs.length <= 1 || attValues == null || attValues.length <= 1)
		{
			return;
		}

		int mfrIdx = -1;
		int mfrPartIdx = -1;
		// If an ID occurs more than once, its last index wins. Example: IDs [1946, 7, 1902] become
		// [1902, 7, 1946], and the values are swapped the same way.
		for (int i = 0; i < (attIDs.length); i++)
		{
			if (attIDs[i] == 1902)
			{
				mfrIdx = i;
			}
			else if (attIDs[i] == 1946)
			{
				mfrPartIdx = i;
			}
		}

		if ((mfrIdx != -1 && mfrPartIdx != -1) && mfrIdx > mfrPartIdx)
		{
			//just swap them
			int tempID = attIDs[mfrIdx];
			attIDs[mfrIdx] = attIDs[mfrPartIdx];
			attIDs[mfrPartIdx] = tempID;

			String value = attValues[mfrIdx];
			attValues[mfrIdx] = attValues[mfrPartIdx];
			attValues[mfrPartIdx] = value;
		}
	}

	@SuppressWarnings("unchecked")
	public int isSubclassUpdated(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow)
		throws CMAppException
	{
		int typeID = getClassTypeAttID();
		int[] attIDs = request.getDirtyAttrIDs();
		String[] attValues = request.getDirtyValues();
		int cnt = attIDs.length;
		// Only the first dirty type attribute is read. The result is the new subclass ID when it
		// differs from the row's current one or the row has no cell; otherwise -1. A non-numeric
		// value makes parseInt throw NumberFormatException.
		for (int i = 0; i < cnt; i++)
		{
			if (attIDs[i] == typeID)
			{
				VOCell subclass = workRow.getCellValueByAtt(typeID);
				String newSubclass = attValues[i];
				int id = Integer.parseInt(newSubclass);
				if (subclass != null && subclass.getID() == id)
				{
					return -1;
				}
				else
				{
					return id;
				}
			}
		}
		return -1;
	}

	/**
	* @param hContext the client context making the request
	* @param objID the object id
	* @param request full request object
	*/

	public int deleteRow(IClientContext hContext, CMObjectID objID, RequestRow request)
		throws CMAppException
	{
		if (request instanceof RequestRO) {   // Delete Related Object for Relationship
			return deleteRelatedObjectForRelationships(hContext, objID, (RequestRO)request);
		}
		request.setPID(56);
		int tableID = request.getTableID();
		BaseServiceTable table = getTable(tableID);
		// isSkipObjectIsDeletedCheck lets a caller delete rows of a deleted object. deleteRows has
		// no such bypass.
		if (objID.isDeleted() && ! request.isSkipObjectIsDeletedCheck())
		{
			throw new CMAppException(
				380,
				PCMessagesI18N.AGILE_OBJECT_DELETED);
		}

		if (tableID >= getTableCtr())
		{
			throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
		}
		// Deleting a row requires the table's new-row privilege.
		if (table != null && !table.hasNewRowPriv(hContext)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		BaseRow workRow = table.deleteRow(hContext, objID, request, tInfo);
		// The row is saved before attachment-table subscribers are notified and before the object
		// is reloaded.
		saveRow(hContext, objID, workRow, request, tInfo);
		if (table instanceof BaseServiceAttachment)
		{
			handleSubscriptionsAsPublisher(
				hContext,
				objID,
				new SubscriptionEvent(4, -1));
		}

		reloadObject(hContext, objID, workRow, request, tInfo);
		return 0;
	}

	/**
	* @param hContext the client context making the request
	* @param objID the object id
	* @param requests full request objects
	*/

	public int deleteRows (IClientContext hContext, CMObjectID objID, RequestRow[] requests)
		throws CMAppException
	{
		if (objID.isDeleted()) {
			throw new CMAppException(
					380,
					PCMessagesI18N.AGILE_OBJECT_DELETED);
		}
		
		RequestRow request;
		// requests must not be empty. The first request's table is used for every row, and the
		// table-ID and privilege checks run once for the whole batch.
		int tableID = requests[0].getTableID();	
		BaseServiceTable table = getTable(tableID);

		if (tableID >= getTableCtr()) {
			throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
		}
		if (table!=null && !table.hasNewRowPriv(hContext)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		int leng = requests.length;
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		for (int i=0; i<leng; i++) {
			request = requests[i];
			request.setPID(56);
			BaseRow workRow = table.deleteRow(hContext, objID, request, tInfo);
			saveRow(hContext, objID, workRow, request, tInfo);
			if (table instanceof BaseServiceAttachment) {
				handleSubscriptionsAsPublisher(
						hContext,
						objID,
						new SubscriptionEvent(4, -1));
			}
			reloadObject(hContext, objID, workRow, request,tInfo);
		} 
		return 0;
	}
	
	public CMObjectID createAttachmentByNumber(	IClientContext hContext, CMObjectID itemID, int subClass, String number, String attachDesc, boolean skipPrivilegeCheck )
		throws CMAppException
	{
		Connection conn = null; 
		PreparedStatement ps = null; 
		if (number == null || number.trim().length() == 0)
		{
			throw new CMAppException(244, PCMessagesI18N.APDM_EMPTYNAMEGIVEN);
		}

		IBaseService aService = ServiceLookup.getService(6145);
		int attID = aService.getNameAttID();
		CMAttInfo attr = AgAdminData.getClassAttribute(hContext, subClass, attID);

		attr.validateString(hContext, number, 0);
		int maxLen = attr.getMaxLength();

		ADictionary dict = ADictionary.getInstance();
		ADSubClass adSubClass = (ADSubClass) dict.getNodeByID(subClass);

		int objClass = adSubClass.getClassID();

		// A maxLen of 0 or less means no length limit is applied here.
		if ((maxLen > 0) && (number.length() > maxLen)) {
			throw new CMAppException(
				585,PCMessagesI18N.APDM_NUMBER_TOO_LONG, String.valueOf(maxLen));
		}

		int objID = BaseServiceUtils.getUniqueID();
		CMObjectID id = new CMObjectID(objClass, objID, subClass, 0, false);
		boolean hasAddFilePriv = skipPrivilegeCheck;
		// Creating class 6367 needs no add-file privilege (23) on itemID. skipPrivilegeCheck
		// bypasses the check for every class.
		if (!skipPrivilegeCheck && objClass != 6367)
		{
			hasAddFilePriv = hasPriv(hContext, itemID, 23, 0, 0, 0);
		}
		if (!hasAddFilePriv)
		{
            throw new CMAppException( 407,PCMessagesI18N.APDM_NOPRIV );
		}
		
		if ( createCheckLicense( hContext ) && canCreateClass( hContext, subClass ) || 
                objClass == 6367 || hasAddFilePriv )
        {
            try
            {
            	TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
				// The create event is registered in the transaction before the object is saved.
				tInfo.registerEvent(new CMObjectEvent(4, id));
				aService.saveNewObject(hContext, objID, objClass, subClass, number);
				// The description is written by a separate update, only when attachDesc contains
				// data.
				if (StringUtil.isContainData(attachDesc)) {
					String sqlcmd = "UPDATE ATTACHMENT SET DESCRIPTION = ? WHERE ID = ?";
					conn = SQLHelper.getConnection();
					ps = conn.prepareStatement(sqlcmd);
					
					ps.setString(1, attachDesc);
					ps.setInt(2, objID);
					ps.execute();
				}
				BaseServiceP1.tokenize(hContext, id);
            }
            catch ( SQLException e )
            {
                throw CMAppException.convertException( e );
            }
            catch ( CMAppException createExp )
            {
                // After a failed create, a lookup by number turns a duplicate into error 403
                // naming the superclass. If the lookup itself fails, the original exception is
                // rethrown.
                CMObjectID objFound = null;
                try {
                    objFound = aService.findObjectByNumber(hContext, objClass, number, true);
                }
                catch ( CMAppException e ) {
                    throw createExp;
                }
                if ( objFound != null )
                {
                    String className = ADictionary.getInstance().getNodeByID( AgAdminData.getSuperClassID(objClass)).getName();
                    throw new CMAppException( 403, PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
                            className, number );
                }
            }
            finally
			{
            	// Closes the connection and statement used for the description update on every
            	// path.
            	BaseSQLHelper.close(conn,ps);
			}

			return id;
		} else
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
	}

	protected boolean canAttachmentBeAdded(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
		throws CMAppException
		{
		return true;
		}

	public void validateAddAttachment(	IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
		throws CMAppException
		{
		int tableID = request.getTableID();
		BaseServiceAttachment table = (BaseServiceAttachment) getTable(tableID);
        
		// canAttachmentBeAdded is consulted only when the request carries no file-load info. The
		// base version always allows it.
		if (request.getFileLoadInfo() == null && !canAttachmentBeAdded(hContext, objID, request))
		{
			throw new CMAppException(723, PCMessagesI18N.APDM_ATTACHMENT_ADD_SINGLE);
		}
		if (objID.isDeleted())
		{
			throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
		}
		if (!table.hasNewRowPriv(hContext))
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		if (!hasPriv(hContext, objID, 23, 0, 0, 0))
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		}

	
	private boolean canCreateClass(IClientContext hContext, int classID) throws AdminException
	{
		PrivMask mask = (PrivMask)hContext.getPrivMask();
		return mask.isPrivilegePossibleForClass(3, classID);		
	}

	public IBaseRow addAttachment(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
	throws CMAppException {

		request.setPID(61);
		int tableID = request.getTableID();
		BaseServiceAttachment table = (BaseServiceAttachment) getTable(tableID);
		CMObjectID attachID = request.getAttachmentID();

		// Validation runs before either object is locked for refresh.
		validateAddAttachment(hContext, objID, request);
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();         
		tInfo.addRefreshLockedObject(objID);
		tInfo.addRefreshLockedObject(attachID);
		BaseRow newRow = table.addAttachment(hContext, objID, request, tInfo);	
		// Defaults are reset before flex-table data is written, so values from the request are
		// applied over the defaults.
		resetRowDefaultValues(hContext,objID,request.getRowID(),tableID,true);
		table.updateRowFlexTableData(hContext, objID, newRow, request, tInfo);
		reloadObject(hContext, objID, newRow, request, tInfo);
		// The returned row carries the request's row ID.
		VORow result = newRow.getVORow();
		result.setID(request.getRowID());
		return result;
	}

	public IBaseRow addAttachmentfromObj(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request, String fromObj)
	throws CMAppException {

		request.setPID(61);
		int tableID = request.getTableID();
		BaseServiceAttachment table = (BaseServiceAttachment) getTable(tableID);
		CMObjectID attachID = request.getAttachmentID();

		validateAddAttachment(hContext, objID, request);
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();         
		tInfo.addRefreshLockedObject(objID);
		tInfo.addRefreshLockedObject(attachID);
		BaseRow newRow = null;
		// A null fromObj behaves exactly like addAttachment.
		if (fromObj != null) {
			newRow = table.addAttachmentfromObj(hContext, objID, request, tInfo,fromObj);  }
		else {
			newRow = table.addAttachment(hContext, objID, request, tInfo);	  
		}
		resetRowDefaultValues(hContext,objID,request.getRowID(),tableID,true);
		table.updateRowFlexTableData(hContext, objID, newRow, request, tInfo);
		reloadObject(hContext, objID, newRow, request, tInfo);
		VORow result = newRow.getVORow();
		result.setID(request.getRowID());
		return result;
	}


	public IBaseRow[] addFile(IClientContext hContext, CMObjectID objID, CMObjectID attachID, RequestFileRow request)
		throws CMAppException
		{
		request.setPID(61);
		int tableID = request.getTableID();
		BaseServiceAttachment table = (BaseServiceAttachment) getTable(tableID);
		
		if (isControlUploadFileTypesEnabled())
    	{
    	    List<String> validTypes = getValidUploadFileTypes();
    	    String fName = request.getFileName();
    	    // The type is the text after the last dot. last > 0 means a name whose only dot is its
    	    // first character counts as having no extension. Example: "spec.v2.pdf" gives "pdf"
    	    // and "README" gives "nofileext".
    	    int last = fName.lastIndexOf (".");
    	    String fType = "nofileext";
    	    if (last > 0)
    	    {
    		fType = fName.substring( last + 1  );	
    	    }
    	    
    	    if (!isValidUploadFileTypes(fType, validTypes))
    	    {
        	throw new CMAppException(1127, PCMessagesI18N.APDM_UPLOAD_FILETYPE_INVALID_ADD);
            }    
    	} 
		if (! table.hasNewRowPriv(hContext))
		{
			throw new CMAppException(
					407,
					PCMessagesI18N.APDM_NOPRIV);
		}
		// Adding a file needs privilege 9 on the object; adding a URL needs 20, and adding an
		// attachment needs 23.
		if (!hasPriv(hContext, objID, 9, 0, 0, 0))
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		IBaseRow [] newRow = null;
		newRow = table.addFile(hContext, attachID, request, tInfo);
		return newRow;
		}

	// Falls back to the first enabled auto-number of the subclass when none is given.
	protected int getAutoNumberID(int autonumberid, int subclass)
		throws CMAppException
	{
		if (autonumberid == 0)
		{
			List list = AutoNumber.getEnabledAutoNumbers( subclass);
			if (list != null && list.size() > 0)
			{
				IDName anIDName = (IDName) list.get(0);	
				autonumberid = anIDName.getID();
			}
		}
		return autonumberid;
	}

	/**
	* create an attachment object by number
	*
	* @param hContext
	* @param autonumberid
	* @param prefix
	* @param objID
	* @param subclass
	* @param folderDesc
	*
	* @return id of the new object that was created
	*/
	protected CMObjectID createAttachment(IClientContext hContext, int autonumberid, String prefix, CMObjectID objID, int subclass, String folderDesc)
		throws CMAppException
	{
		// The number comes from the auto-number and prefix. The privilege check is never skipped
		// on this path.
		String attachment_number = AdminUtil.getNextNumber(autonumberid, prefix);
		return createAttachmentByNumber(hContext, objID, subclass, attachment_number, folderDesc, false);
	}

   /**
	* Add files at the attachment level
	*
	* @param hContext
	* @param objID
	* @param request 
	* @param subclass
	* @param autonumberid
	* @param prefix
	* @param asAll
	* @param addURL
	* @param folderDesc
	*/
   public IBaseRow[] addFiles(IClientContext hContext, CMObjectID objID, RequestFileRow request,
			   int subclass, int autonumberid, String prefix, boolean asAll, boolean addURL, String folderDesc)
	   throws CMAppException
   {
	   // Subclass 2000008024 is replaced by 6163 before the auto-number lookup and attachment
	   // creation.
	   if (subclass == 2000008024)
			subclass = 6163;

	   TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

	   // A null prefix defaults to "FOLDER", and auto-number 0 uses the subclass's latest
	   // auto-number.
	   if (prefix == null)
			prefix = "FOLDER";

	   if (autonumberid == 0)
		autonumberid = getLatestAutoNumberID(subclass);

	   tInfo.addRefreshLockedObject(objID);

	   String[]  fileIDs 	=  request.getFileIDs();
	   String[]  fileNames 	=  request.getFileNames();
	   long[]    fileSizes  =  request.getFileSizes();
	   String[]  filePaths  =  request.getPaths();
	   int[]     chksums    =  request.getChecksums();

	   // With asAll, the loop runs once and the whole request becomes one attachment. Otherwise
	   // each file gets its own attachment, with a request built from the parallel arrays at index
	   // i. So fileIDs, fileNames, paths, sizes and checksums must all be the same length.
	   int length			= asAll ? 1: fileIDs.length;
	   IBaseRow[] result	= new IBaseRow[ length ];

	   RequestFileRow req = request;

	   for( int i = 0; i < length; i++)
	   {
		   if (!asAll)
		   {
			   req = new RequestFileRow(request.getTableID(), request.getWarningMask(), request.getDesc(i),
									 fileNames[i], filePaths[i], fileSizes[i], fileIDs[i], chksums[i]);
			   req.setRevision( request.getRevision() );
			   req.setSiteID( request.getSiteID() );
			   req.setFileLoadInfo( request.getFileLoadInfo() );
		   }

		   // The request's revision is set on the context for each attachment, before it is
		   // created.
		   hContext.setRevForPart(request.getRevision());

		   CMObjectID attachID = createAttachment(hContext, autonumberid, prefix, objID, subclass, folderDesc);
           
		   req.setAttachmentID( attachID );
		   
		   // Checkout and checkin are skipped together when the file-load info marks the upload as
		   // added to a version. Both tests read the outer request, not req.
		   if (request.getFileLoadInfo() == null || !request.getFileLoadInfo().isAddToVersion() )
					checkout( hContext, objID, req );

		   // The new attachment's cached agent is invalidated after checkout and before the file
		   // or URL is added.
		   ObjectAgent.invalidate( attachID );

		   if( addURL)
		   {
			   addURL(hContext, objID, attachID, req );
			   if(!asAll)
			   {
					// addURL may assign the file ID on req. It is written back into the request's
					// own fileIDs array so the attachment row below refers to it.
					fileIDs[i] = req.getFileID();
			   }
		   }
		   else
			   addFile( 			  hContext, objID, attachID, req );

		   if( request.getFileLoadInfo() == null || !request.getFileLoadInfo().isAddToVersion() )
			checkin( 	  hContext, objID, req );

		   // With asAll, file ID "0" is sent for the attachment row instead of a per-file ID.
		   String fileID = asAll ? String.valueOf(0) : fileIDs[i];

		   RequestAttachmentRow requestARow = new RequestAttachmentRow(req.getTableID(), req.getWarningMask(), req.getRevision(),
										   attachID, 1 ,fileID );

		   requestARow.setFileLoadInfo( request.getFileLoadInfo() );

		   result[i] =  addAttachment( hContext, objID, requestARow );

	   }

	   return result;
   }

	public IBaseRow[] addURL(IClientContext hContext, CMObjectID objID, CMObjectID attachID, RequestFileRow request)
		throws CMAppException
	{
		request.setPID(61);
		int tableID = request.getTableID();
		BaseServiceAttachment table = (BaseServiceAttachment) getTable(tableID);

		// The URL prefix is checked before any privilege check.
		List<String> urlPrefixes = getValidUrlPrefixes();	
		if(!isUrlInValidUrlPrefixes(request.getFileName(), urlPrefixes))
		{
			throw new CMAppException(1126, PCMessagesI18N.APDM_URL_CONTAINS_UNSUPPORTED_PREFIX);
		}
		if (! table.hasNewRowPriv(hContext))
		{
			throw new CMAppException(
					407,
					PCMessagesI18N.APDM_NOPRIV);
		}

		// The revision is set on the context before the privilege check runs.
		hContext.setRevForPart(request.getRevision());
		if (!hasPriv(hContext, objID, 20, 0, 0, 0))
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
        
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		IBaseRow [] newRows = null; 

		newRows = table.addURL(hContext, attachID, request, tInfo);

		return newRows;
	}
	

    @Override
    public IBaseRow replaceFile(IClientContext hContext, CMObjectID objID, CMObjectID attachID, RequestFileRow request) throws CMAppException {
        request.setPID(61);
        int tableID = request.getTableID();
        BaseServiceAttachment table = (BaseServiceAttachment)this.getTable(tableID);
        hContext.setRevForPart(request.getRevision());
        if (!this.hasPriv(hContext, objID, 9, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // The object is registered for refresh before the attachment table changes it.
        tInfo.addRefreshLockedObject(objID);
        IBaseRow newRow = null;
        newRow = table.replaceFile(hContext, attachID, request, tInfo);
        return newRow;
    }
    @Override
    public boolean checkout(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException {
        request.setPID(71);
        int tableID = request.getTableID();
        BaseServiceAttachment table = (BaseServiceAttachment)this.getTable(tableID);
        request.getWarningMask();
        // A negative row ID means the request names an attachment directly, so the attachment
        // service handles it and the object's attachment table is not used.
        if (request.getRowID() < 0) {
            CMObjectID attachID = request.getAttachmentID();
            IBaseAttachmentService service = (IBaseAttachmentService)ServiceLookup.getService(6145);
            // Without file load info, checkout through this path is refused unless the
            // attachment's latest version number is 0.
            if (request.getFileLoadInfo() == null && AttachmentUtil.getLatestVersionNum(hContext, attachID, true) != 0) {
                throw new CMAppException(708, PCMessagesI18N.APDM_CANNOT_CHECKOUT_VIA_BIO);
            }
            if (!this.hasPriv(hContext, objID, 23, 0, 0, 0)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
            return service.checkout(hContext, attachID, request.getFileIDs(), request.getDstDir(), false);
        }
        if (!this.hasPriv(hContext, objID, 17, request.getRowID(), null, null, request.getRevision(), null)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        return table.checkout(hContext, objID, request);
    }
    @Override
    public ArrayList getRefFileList(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID attachID, int versionNum, int page, String fileID) throws CMAppException {
        IBaseService service = ServiceLookup.getService(6145);
        return service.getRefFileList(hContext, objID, changeID, attachID, versionNum, page, fileID);
    }
    @Override
    public boolean validFileChecksum(IClientContext hContext, CMObjectID bID, int rowID, String ifsURL) throws CMAppException {
        return true;
    }
    @Override
    public boolean checkin(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException {
        request.setPID(72);
        int tableID = request.getTableID();
        BaseServiceAttachment table = (BaseServiceAttachment)this.getTable(tableID);
        request.getWarningMask();
        if (request.getRowID() < 0) {
            CMObjectID attachID = request.getAttachmentID();
            IBaseAttachmentService service = (IBaseAttachmentService)ServiceLookup.getService(6145);
            // Without file load info, checkin through this path is refused unless the attachment's
            // latest version number is 1.
            if (request.getFileLoadInfo() == null && AttachmentUtil.getLatestVersionNum(hContext, attachID, true) != 1) {
                throw new CMAppException(708, PCMessagesI18N.APDM_CANNOT_CHECKOUT_VIA_BIO);
            }
            hContext.setRevForPart(request.getRevision());
            if (!this.hasPriv(hContext, objID, 23, 0, 0, 0)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
            // Without file load info, checking in an attachment that is not checked out returns
            // true and does nothing.
            if (request.getFileLoadInfo() == null && !AttachmentUtil.isCheckedOut(hContext, attachID)) return true;
            return service.checkin(hContext, attachID, false);
        }
        // Row-level checkin checks the privilege against the request's row ID and revision, unlike
        // the attachment-level path above.
        if (!this.hasPriv(hContext, objID, 18, request.getRowID(), null, null, request.getRevision(), null)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        return table.checkin(hContext, objID, request);
    }
    @Override
    public boolean cancelCheckout(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException {
        request.setPID(73);
        int tableID = request.getTableID();
        BaseServiceAttachment table = (BaseServiceAttachment)this.getTable(tableID);
        if (!this.hasPriv(hContext, objID, 19, request.getRowID(), null, null, request.getRevision(), null)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        return table.cancelCheckout(hContext, objID, request);
    }
    @Override
    public int deleteAttachment(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException {
        request.setPID(87);
        CMWarning warning = request.getWarningMask();
        int tableID = request.getTableID();
        BaseServiceAttachment table = (BaseServiceAttachment)this.getTable(tableID);
        if (!this.hasPriv(hContext, objID, 9, 1045, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        BaseRow deletedRow = table.deleteAttachment(hContext, objID, request.getRowID(), warning);
        // The deleted row is passed on to saveRow with the same request and transaction; the
        // method returns 0 when it does not throw.
        this.saveRow(hContext, objID, deletedRow, request, tInfo);
        return 0;
    }
	@Override
    public int getObjectOwnerID(IClientContext hContext, CMObjectID objID) {
        return this.getCreateUserID(hContext, objID);
    }
    @Override
    public int getCreateUserID(IClientContext hContext,CMObjectID id) {
        try {
			// The cached table is a VOTableCoverPage when DAO is used and a BaseCacheP1 otherwise;
			// the casts rely on this.
			if(this.getTable(0).useDAO()) {
				return ((VOTableCoverPage)this.getTable(0).loadCachedTable(hContext, id)).getCreateUserID();
			}
            return ((BaseCacheP1)this.getTable(0).loadCachedTable(hContext, id)).getCreateUserID();
        } catch (CMAppException e) {
            return 0;
        }
    }
    protected void updateDeleteFlag(IClientContext hContext, CMObjectID objID, Connection conn, boolean bDeleteFlag) throws CMAppException {
    	if(this.useDAO()) {
    		getObjectDAO().updateDeleteFlag(objID, bDeleteFlag);
    	} else {
	        PreparedStatement ps = null;

	        try {
	
	            StringBuffer sbSqlCmd = new StringBuffer();
	
	            sbSqlCmd.append("UPDATE ");
	            sbSqlCmd.append(this.getBaseTableDBName());
	            sbSqlCmd.append(" SET DELETE_FLAG = ? WHERE ");
	            sbSqlCmd.append(this.getIDCol());
	            sbSqlCmd.append(" = ? ");
	
	            ps = conn.prepareStatement(sbSqlCmd.toString());
	
	            // Clearing the flag stores SQL NULL, not 0.
	            if (bDeleteFlag == true) {
	                ps.setInt(1, 1);
	            } else {
	                ps.setNull(1, java.sql.Types.INTEGER);
	            }
	
	            // The WHERE value is the ID of the first row of cached table 0, not taken from
	            // objID directly.
	            ps.setInt(2, this.getTable(0).loadCachedTable(hContext, objID).getFirstRow().getID());
	
	            ps.executeUpdate();
	
	        } catch (SQLException sqle) {
	            throw CMAppException.convertException(sqle);
	        } finally {
	            // The connection is passed as null, so the caller's connection stays open; only
	            // the statement is closed.
	            this.closeConnection(null, ps, null);
	        }
	        
    	}

        // The in-memory cache is updated after either branch so readers of the cache see the new
        // delete state.
        if(BaseCache.useMemoryPatch(objID.getObjClass())) {
        	BaseCache cache = (BaseCache)ObjectAgent.getObjectCache(hContext, objID.getKey());
        	cache.setDeleted(bDeleteFlag);
        }
    }

    boolean canSee(IClientContext hContext) {
        return true;
    }

    @Override
    public String getNumber(IClientContext hContext, CMObjectID id) throws CMAppException {
        // Objects of classes 11760 and 4 return their number with no privilege or read check.
        if (id.getObjClass() == 11760 || id.getObjClass() == 4) {
            return this.getAttrValue(hContext, id, this.getNameAttID());
        }
        if (!hContext.hasPrivilege(23, id) || !hContext.canRead(id, this.getNameAttID())) {
            // Without privilege a localized placeholder text is returned instead of throwing.
            return hContext.getMessageText("IDS_NOPRIV");
        }
        return this.getAttrValue(hContext, id, this.getNameAttID());
    }
    @Override
    public String getObjNameforAttachment(IClientContext hContext, CMObjectID id) throws CMAppException {
        return this.getAttrValue(hContext, id, this.getNameAttID());
    }
   
    @Override
    public String getObjectDescription(IClientContext hContext, CMObjectID id) throws CMAppException {
        int attID = this.getDescriptionAttID();
        // A description attribute ID of 0 or less means no description, and null is returned.
        return attID > 0 ? this.getAttrValue(hContext, id, this.getDescriptionAttID()) : null;
    }
    @Override
    public VOCell getAttrCellValue(IClientContext hContext, CMObjectID id, int attrID) throws CMAppException {
    	// Table 0 is tried first; only if it has no cell is the table that AgAdminData maps the
    	// attribute to loaded. Null is returned if neither has it.
    	IBaseServerTable pTable = this.getTable(0).loadCachedTable(hContext, id);
    	VOCell cell = pTable.getCellValueByAtt(attrID, 0);
    	if(cell != null) {
    		return cell;
    	}

        int tableId = AgAdminData.getTableId(id, attrID);
        pTable = this.getTable(tableId).loadCachedTable(hContext, id);

    	return pTable.getCellValueByAtt(attrID, 0);
    }
    @Override
    public String getAttrValue(IClientContext hContext, CMObjectID id, int attrID) throws CMAppException {
    	VOCell value = this.getAttrCellValue(hContext, id, attrID);
    	if(value == null) {
    		return "";
    	} else {
    		return value.getValueString();
    	}
    }
    @Override
    public String[] getAttrValues(IClientContext hContext, CMObjectID id, int[] attrIDs) throws CMAppException {
        // Null or empty input gives null, not an empty array.
        if (attrIDs == null || attrIDs.length == 0) {
            return null;
        }
        String[] values = new String[attrIDs.length];
        
        // For classes 5 and 4 the array is returned with every entry null.
        if( (5 == id.getObjClass()) || (4 == id.getObjClass()) )
        {
            return values;
        }
        
        for (int count = 0; count < values.length; count++) {
            int tableId = AgAdminData.getTableId(id, attrIDs[count]);
            IBaseServerTable pTable = this.getTable(tableId).loadCachedTable(hContext, id);
            // A table that fails to load leaves null at that index, while a missing cell gives "".
            if (pTable == null) {
                continue;
            }
          
            VOCell cell= pTable.getCellValueByAtt(attrIDs[count], 0);
	          
	          if(cell == null) {
	          	values[count]= "";
	          } else {
	          	values[count] = cell.getValueString();
	          }
                
        }
        return values;
    }
    void setAttrValue(IClientContext hContext, CMObjectID id, BaseRow row, int attrID, String oldValue, CMWarning warningMask, TransactionInfo tInfo) throws CMAppException {
        // Column info must be on the row before getValueByAtt can find the name attribute; a blank
        // name is rejected with 254.
        if (attrID == this.getNameAttID()) {
            VOTableColumnInfo columnInfo;
            BaseServiceTable table = this.getTable(0);
            columnInfo = table.getTableColumnInfo(hContext, id);
            row.setColumnInfo(columnInfo);
            String value = row.getValueByAtt(attrID);
            if (value == null || value.trim().length() == 0) {
                throw new CMAppException(254, PCMessagesI18N.APDM_INVALIDNUMBER);
            }
        }
        // Every attribute is written through table 0, which must be a BaseServiceP1.
        BaseServiceP1 p1 = (BaseServiceP1)this.getTable(0);
        p1.setCellValue(hContext, id, row, null, tInfo, attrID, oldValue);
    }
    int getSubClass(CMObjectID id) {
        return id.getSubClass();
    }
    protected int getSubclassOrClass(CMObjectID id) {
        int result = id.getSubClass();
        // Subclass 0 means none, so the class is used.
        if (result == 0) {
            result = id.getObjClass();
        }
        return result;
    }
    protected void validateSendObject(final IClientContext context, final CMObjectID objectID,String receiverList) throws CMAppException {
        if (!context.hasPrivilege(15, objectID)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        int[] receivers = AgileUtil.splitID(receiverList, ";");
        // Each receiver needs every privilege listed here; class 11760 needs only 12.
        int[] PRIVS = new int[]{12, 23};
        if (objectID.getObjClass() == 11760) {
            PRIVS = new int[]{12};
        }
        // Both result arrays are indexed like receivers, so entry i belongs to receivers[i].
        boolean[] reads = ((IBaseUserService) ServiceLookup.getService(11595)).hasPrivileges(objectID, receivers, PRIVS);
        boolean[] canBeSendTo = ((IBaseUserService) ServiceLookup.getService(11595)).canBeSendTo(context, receivers);
        IntArray noPrivUsers = new IntArray();
        IntArray noWebSupplier = new IntArray();
        for (int i = 0; i < reads.length; ++i) {
            // A receiver without privilege is listed only as such and is not also checked for
            // being sendable.
            if (!reads[i]) {
                noPrivUsers.add(receivers[i]);
                continue;
            }
            if (canBeSendTo[i]) continue;
            noWebSupplier.add(receivers[i]);
        }
        
        if(noPrivUsers.size() > 0 || noWebSupplier.size() >0)
        {
	        Map map = new HashMap();
	        map.put("WRONGUSER_NOPRIV", UserHelper.getUserListIDNameList(noPrivUsers));
	        map.put("WRONGUSER_NON_WEB_SUPLIER", UserHelper.getUserListIDNameList(noWebSupplier));
	        String delim = ";";
	        StringBuffer msgPara = new StringBuffer();
	        // The text reads like "label [A;B] label [C] ", with one bracketed group for each
	        // non-empty list.
	        if(noPrivUsers.size() >0)
	        {
	        	msgPara.append(LocaleUtil.resolve(PCMessagesI18N.APDM_LABEL_SEND_NOT_READABLE));
	        	msgPara.append(" [");
	        	msgPara.append(AUser.getUserNameStringByIDs(context, noPrivUsers.toArray(), delim));
	        	msgPara.append("] ");
	        }
	        if(noWebSupplier.size() >0)
	        {
	        	msgPara.append(LocaleUtil.resolve(PCMessagesI18N.APDM_LABEL_SEND_NOT_WEBSUPPLIER));
	        	msgPara.append(" [");
	        	msgPara.append(AUser.getUserNameStringByIDs(context, noWebSupplier.toArray(), delim));
	        	msgPara.append("] ");
	        }
	

	        // Both lists are in the map even when one is empty.
	        throw new SignoffUserException(407, map, PCMessagesI18N.APDM_NONPRIV_APPOBSNOTIFICATION ,msgPara.toString());
        }
    }
    @Override
    public int sendObject(IClientContext hContext, CMObjectID id, String recipients, String comments, CMObjectID changeID, CMObjectID siteID) throws CMAppException {
        return this.sendObject(hContext, id, recipients, comments, changeID, siteID, false);
    }

    @Override
    public int sendObject(IClientContext hContext, CMObjectID id, String recipients, String comments, CMObjectID changeID, CMObjectID siteID, boolean bUrgent) throws CMAppException {
        // may throw exception
        this.validateSendObject(hContext, id, recipients);

        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(id);

        logSendObject(hContext, id, recipients, comments, changeID, bUrgent, tInfo);
        
        return 0;
    }

    /** Logs the send of the object in its history (the send's history row). */
    protected void logSendObject(IClientContext hContext, CMObjectID id, String recipients, String comments, CMObjectID changeID, boolean bUrgent, TransactionInfo tInfo) throws CMAppException {
        // The urgent flag is stored as 1 or 0; this base class supplies a null revision string.
        this.getHistoryTable().appendHistory(hContext, id, 6,(bUrgent ? 1: 0), null, comments, this.getRevString(hContext, id, changeID), recipients, tInfo);
    }
    
    public String getRevString(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException {
    	return null;
    }
    @Override
    public CMObjectID reType(IClientContext hContext, CMObjectID objID, CMWarning warning, int newSubclassID, String newNumber) throws CMAppException {
        // Same subclass returns the ID unchanged, with no privilege, warning or save work.
        if (newSubclassID == objID.getSubClass()) {
            return objID;
        }
        int oldClassID = AgAdminData.getClassBySubclass(objID.getSubClass());
        int newClassID = AgAdminData.getClassBySubclass(newSubclassID);
        // Retyping may only move between subclasses of one class.
        if (oldClassID != newClassID) {
            throw new CMAppException(284, PCMessagesI18N.APDM_INVALIDSUBCLASS);
        }
        // Page three values are lost on retype, so a non-empty first row there raises 545 until
        // the caller resends with that warning set.
        if (newSubclassID != objID.getSubClass() && !warning.isSet(545)) {
            BaseServiceTable p3table = this.getPageThreeTable();
            IBaseServerTable p3 = p3table.loadCachedTable(hContext, objID);
            if (p3.getRowCtr() > 0 && p3.getFirstRow().getCellCtr() > 0) {
                throw new CMAppException(545, PCMessagesI18N.APDM_CHANGETYPE_LOSE_PAGE3);
            }
        }
        String oldNumber = this.getNumber(hContext, objID);
        // A blank new number falls back to the current number.
        if (newNumber == null || newNumber.trim().length() == 0) {
            newNumber = oldNumber;
        }
        // Unless 546 is set, 562 forces the old number, and an unchanged number otherwise raises
        // 546 so the caller can confirm.
        if (!warning.isSet(546)) {
            if (warning.isSet(562)) {
                newNumber = oldNumber;
            } else if (oldNumber.equals(newNumber)) {
                throw new CMAppException(546, PCMessagesI18N.APDM_CHANGETYPE_NEW_NUMBER);
            }
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        IBaseServerTable pTable = this.getTable(0).loadCachedTable(hContext, objID);
        BaseRow row = (BaseRow)pTable.getFirstRow();
        // An unchanged number gives zero attributes, so the save only changes the subclass; a new
        // number sends just the name attribute.
        int n = newNumber.equals(oldNumber) ? 0 : 1;
        int[] attrs = new int[n];
        String[] vals = new String[n];
        if (n > 0) {
            attrs[0] = this.getNameAttID();
            vals[0] = newNumber;
        }
        RequestRow request = new RequestRow(pTable.getTableID(), new CMWarning(), row.getID(), attrs, vals);
        // This changes the caller's objID in place before the save, so it already carries the new
        // subclass if the save throws.
        objID.setSubClass(newSubclassID);
        this.getTable(0).updateSaveRow(hContext, objID, row, request, tInfo);
        boolean needException = true;
        if (!request.getAppendNewRow()) {
            this.checkIfWFViolated(hContext, objID, null, request.getWarningMask(), needException, request.getMultiAppend(), null);
        }
        // The object is found again by number under the new class, because the returned ID may
        // differ from objID.
        return this.findObjectByNumber(hContext, newClassID, newNumber, true);
    }
    @Override
    public String getUniqueName(IClientContext client, String name1, String name2) {
        return name1;
    }

	@Override
	public boolean isFlagSet(IClientContext hContext, CMObjectID objID, int offset) throws CMAppException
	{
        IBaseServerTable pTable = this.getTable(0).loadCachedTable(hContext, objID);
        return pTable.getFirstRow().isSet(offset);
	}
	protected boolean calculateFlagBit(IClientContext context, CMObjectID objId, int offset)
			throws CMAppException {
		return false;
	}
	@Override
	public CMObjectFlags getFlags( IClientContext hContext, CMObjectID objID )
        throws CMAppException
    {
        IBaseServerTable pTable = this.getTable(0).loadCachedTable(hContext, objID);
        // Only the first row of table 0 holds the object's flags.
        return pTable.getFirstRow().getFlags().copyCat();
    }

	@Override
	public void setFlag(IClientContext context, CMObjectID object, int offset,
			boolean flag, TransactionInfo tnx) throws CMAppException {
	    final int FIRST_TABLE_ID = 0;
        BaseServiceTable pTable = this.getTable(FIRST_TABLE_ID);
        int rowid = pTable.loadCachedTable(context, object).getFirstRow().getID();
        // The flag is set on the row from getCopyCatRow, then saved; the request has no attribute
        // values, so only the flag changes.
        BaseRow row = pTable.getCopyCatRow(context, object, rowid);
        row.setFlag(offset, flag);
        RequestRow request = new RequestRow(FIRST_TABLE_ID, new CMWarning(), rowid, new int[0], new String[0]);
        pTable.updateSaveRow(context, object, row, request, tnx);
	}
	
	CMObjectID getObjectIDByAttValue(IClientContext hContext, int attID, String attValue, boolean deletedToo) {
		return null;
	}

    @Override
    public int setObjectFlag(IClientContext hContext, CMObjectID objID, int nTableID, int nRowID, int nOffset, boolean bValue) throws CMAppException {
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // The object is registered for refresh before the row is changed, as in the other updating
        // methods here.
        tInfo.addRefreshLockedObject(objID);
        BaseServiceTable pTable = this.getTable(nTableID);
        BaseRow row = pTable.getCopyCatRow(hContext, objID, nRowID);
        // A row ID that resolves to no row raises 311 before anything is changed.
        if (row == null) {
            throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
        }
        row.setFlag(nOffset, bValue);
        RequestRow request = new RequestRow(nTableID, new CMWarning(), nRowID, new int[0], new String[0]);
        pTable.updateSaveRow(hContext, objID, row, request, tInfo);
        return 0;
    }


    
    /**
     * Resources close in the order result set, statement, connection; any null argument is
     * skipped, which lets callers keep their connection open.
     */
    protected final void closeConnection(Connection conn, Statement ps, ResultSet rset)  throws CMAppException {
        try {

            if(rset != null){
                rset.close();
            }
            
            if(ps != null) {
                ps.close();
            }

            if(conn != null) {
                conn.close();
            }
            
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }

    }


    @Override
    public IntArray putFileRedlines_IFS(IClientContext hContext, CMObjectID objID,
            CMObjectID changeID, int acdflag, CMObjectID attachID, int versionNum, int page,
            String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription,
            String RLSession, String replaceMarkUpID) throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        
        BaseServiceAttachment table = (BaseServiceAttachment) getFileTable();
        if (!table.isAttachVersionExist(hContext, attachID, versionNum)) {
            throw new CMAppException(27,
                    PCMessagesI18N.APDM_VERSIONNOTFOUND);
        }
        if (!table.containsFile(hContext, attachID, versionNum, fileID, false, false)) {
            throw new CMAppException(692,
                    PCMessagesI18N.AGILE_BAD_FILEID);
        }

        int item_id = objID.getObjectID();
        int chg_id = 0;  // No change that this client should know about.

        // do checking for putFileRedlines.
        if (acdflag != 1) {
            ArrayList result = attachDAO.getRedlineInfo(RLFileID, fileID, item_id, chg_id,
                    attachID.getObjectID(), versionNum);
            if (result == null) {
                // can't find redline.
                throw new CMAppException(479,
                        PCMessagesI18N.APDM_CANTFINDREDLINE);
            }
            int owner = ((Integer) result.get(0)).intValue();
            int dbItemID = ((Integer) result.get(1)).intValue();
            String pRLSession = (String) result.get(2);

            int userID = hContext.getUserID();
            String dbRLSession = UserHelper.getUserNameByID(userID);
            String sourceRLSession = UserHelper.getUserNameByID(owner);
        }

        if (objID.isDeleted()) {
            throw new CMAppException(380,
                    PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        //when we finish this transaction, we tell client that this object need to refresh.
        tInfo.addRefreshLockedObjectInServer(objID);

        IntArray msgCode_RLVer = new IntArray();
        
        int msgCode = table.putFileRedlines(hContext, objID, changeID, acdflag, attachID, versionNum,
                page, fileID, RLFileID, RLName, RLDescription, RLSession, replaceMarkUpID);
        msgCode_RLVer.add(msgCode);
        // For a replace, also return the stored redline version.
        if (acdflag == 2) {
            int DBRLver = attachDAO.getRedlineVersion(replaceMarkUpID, fileID, item_id, chg_id,
                    attachID.getObjectID(), versionNum);
            if (DBRLver == -1) { // can't find the redline.
                throw new CMAppException(479,
                        PCMessagesI18N.APDM_CANTFINDREDLINE);
            } else {
                msgCode_RLVer.add(DBRLver);
            }
        }
        if(acdflag == 1) {
        	msgCode_RLVer.add(0);///done to make the client and server communication consistent, for ex: for acdflag = 2|1 the server should always send two int values
        }

        return msgCode_RLVer;
    }

    @Override
    public String getObjectName(IClientContext hContext, CMObjectID id) throws CMAppException {
        return getNumber(hContext, id);
    }

    // change management
    @Override
    public int logFieldChange(IClientContext hContext, CMObjectID id, int attID,
                        String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException {
        return 0;
    }

    // change management
    boolean hasRelatedField(IClientContext hContext, CMObjectID id, int table, int attId) {
        return false;
    }

    // for change management
    @Override
    public boolean isTableRedlinable(int table) {
        return false;
    }

    protected boolean createCheckLicense(IClientContext hContext)
    {
        return true;
    }

    @Override
    public ArrayList getFileRedLines(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID secondChangeKey, CMObjectID attachID, int versionNum, int page,String fileID)throws CMAppException {
    	IBaseService aService = ServiceLookup.getService(6145);
        AttachmentDAO aDAO = (AttachmentDAO) aService.getObjectDAO();
    	ArrayList result = new ArrayList() ;
    	 ArrayList redLineId = aDAO.getFileRedLines(objID, changeID, secondChangeKey, attachID, versionNum, page,fileID);    	 
    	 result.addAll(getMarkupBasedOnPriv(hContext, redLineId, 2));
    	 return result;
    }
    
    
    public List getMarkupBasedOnPriv(IClientContext hContext,List redLineId , int markupType )throws CMAppException
    {
    	List result = new ArrayList(); 
    	IAttachmentService attachService = (IAttachmentService) ServiceLookup.getService(6145);
    	for( int i=0 ;i < redLineId.size();i++)
    	{
    	  FileRedlineInfo redLineInfo =(FileRedlineInfo)redLineId.get(i);
     	  redLineInfo.setRedLineType(markupType);
       	  String retVale = attachService.getAttachIDFromRedLineID(redLineInfo.getRLFileID());
       	  if(retVale == null || retVale.length() ==0)
    	  {
    		  // no attachment for this redline: the markup is editable
    		  redLineInfo.setReadOnlyMarkup(false);
    		  result.add(redLineInfo);
       	  }
    	  else
          {
    		  CMObjectID redlineAttachID = attachService.findObjectByID(hContext, new CMObjectKey(6159, Integer.parseInt(retVale)), false);
    		  boolean canIRead = hContext.hasPrivilege(12, redlineAttachID);
    		  if(canIRead)
    		  {
    			  boolean canIModify = hContext.hasPrivilege(9, redlineAttachID);
    			  if(canIModify)
    				  redLineInfo.setReadOnlyMarkup(false);
    			  else
    				  redLineInfo.setReadOnlyMarkup(true);
    			  result.add(redLineInfo);
    		  }
          }     	  
    	}
    	
    	return result;
    }
    
    
    // Lists the redlines stored for a file.
    @Override
    public ArrayList getFileRedLines(String fileID)
    throws CMAppException {
        ArrayList fileRLArray = new ArrayList();

        final String sqlString = " SELECT A.ID, A.USER_ID, A.NAME, A.DESCRIPTION, A.VERSION, " +
        AServerDate.DBGetDateFormat("A.CREATE_DATE")+","+ AServerDate.DBGetDateFormat("A.MODIFY_DATE") +
        " FROM ATTACH_REDLINE A WHERE A.FILE_ID = ? ORDER BY A.ID";
        
        StringBuffer sqlCmd = new StringBuffer();
        sqlCmd.append(sqlString);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            String RLFileID;
            int userID;
            String createDate,modDate;
            String RLName, RLDesc;
            int RLVersion;

            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setString(1, fileID);
            rset = ps.executeQuery();
            while (rset.next()) {
                RLFileID = rset.getString(1);
                userID = rset.getInt(2);
                RLName = rset.getString(3);
                RLDesc = rset.getString(4);
                RLVersion = rset.getInt(5);
                createDate=rset.getString(6);
                modDate=rset.getString(7);  
                String strUser = UserHelper.getUserNameByID(userID);
                FileRedlineInfo rlInfo = new FileRedlineInfo(RLFileID, userID, RLName, RLDesc,
                    RLVersion,createDate,modDate, strUser);
                    
                fileRLArray.add(rlInfo);
            }
        }
        catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally {
            closeConnection(conn, ps, rset);
        }
        return fileRLArray;
    }

    @Override
    public String getFileNamebyID(String fileID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        final String sqlString = "SELECT FILENAME from FILES WHERE ID = ?";

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlString);
            ps.setString(1, fileID);
            rset = ps.executeQuery();
            if (!rset.next()) {
                return null;
            }

            return rset.getString(1);
        }
        catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally {
            closeConnection(conn, ps, rset);
        }
    }

    @Override
    public int getChecksumByID(String fileID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String sqlCmd = "SELECT CHECKSUM from FILES WHERE ID = ?";

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setString(1, fileID);
            rset = ps.executeQuery();
            if (!rset.next()) {
                return 0;
            }

            return rset.getInt(1);
        }
        catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally {
            closeConnection(conn, ps, rset);
        }
    }
    
  // Returns the three headers, the three footers and the watermark of the viewer banner.
  @Override
  public ArrayList getBannerWMiFS(IClientContext hContext,
  CMObjectID objID, int attach_mapID, int fileVersion, int page, CMObjectID changeID)
  throws CMAppException {
      ArrayList result = new ArrayList();
      String Header1, Header2, Header3, Footer1, Footer2, Footer3, WMark;
      Header1 = Header2 = Header3 = Footer1 = Footer2 = Footer3 = WMark = "";
  
      ADNode node = null;
      ADictionary dict = ADictionary.getInstance();
      node = getBannerNodeByClassID(dict, objID.getObjClass());

      Header1 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      239, 281);
      Header2 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      240, 282);
      Header3 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      241, 283);
      Footer1 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      242, 284);
      Footer2 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      243, 285);
      Footer3 = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                      244, 286);

      String strYes = ADictionary.getList(451).getListItemValueByID(1);
      if (node != null && node.getPropValue(245).equals(strYes)) {
          WMark = getBannerValue(hContext, objID, attach_mapID, fileVersion, page, changeID,
                         249, 288);
      }
  
      result.add(Header1);
      result.add(Header2);
      result.add(Header3);
      result.add(Footer1);
      result.add(Footer2);
      result.add(Footer3);
      result.add(WMark);
      return result;        
  }

  protected ADNode getBannerNodeByClassID(ADictionary dict, int classID)
  throws CMAppException {
      try {
        for (int ii = 0; m_lookup[ii].m_iBannerID != 0; ii++) {
            if (m_lookup[ii].m_iClassID == classID)
                return dict.getNodeByID(m_lookup[ii].m_iBannerID);
        }
      }
      catch (AdminException e) {
            throw CMAppException.convertException(e);
      }
      return null;
  }

  protected String getBannerValue(IClientContext hContext, CMObjectID objID,
                  int attachID, int fileVersion, int page, CMObjectID changeID, int lPropID, int lTextPropID)
                      throws CMAppException {
      String strWatermarkText = hContext.getMessageText("IDS_STR_WATERMARKTEXT");
      int lClassID = objID.getObjClass();
      boolean bIsTextAttributeName = false;
      boolean bSpecialHandling = false;

      ADNode node = null;
      ADictionary dict = ADictionary.getInstance();
      node = getBannerNodeByClassID(dict, lClassID);

      String strValueText = node.getPropValue(lTextPropID);
      if (strValueText == null)
          strValueText = "";
      else {
          // If starts with $attributename, ignore it and set bIsTextAttributeName to true
          if (strValueText.startsWith("$ATTRIBUTENAME")) {
              bIsTextAttributeName = true;
              strValueText = "";
          }
      }

      boolean bWaterMark = (lPropID == 249)
                      && (lTextPropID == 288);

      String strValue = node.getPropValue(lPropID);
      if (strValue == null)
          strValue = "";
      // If the property value is "watermark" and lPropID is not the watermark
      // property, use the value of the watermark property instead.
      if (strValue.equals(strWatermarkText) || bWaterMark) {
          if (!bWaterMark) {
              strValue = node.getPropValue(249);
              if (strValue == null)
                  strValue = "";

              if (bIsTextAttributeName) {
                  bIsTextAttributeName = false;
                  strValueText = "";
              }
              lPropID = 249;
          }
      }

      String strReturn = getBannerStringValue(hContext, strValue);
      if (strReturn == null) {
          int lAttID = getViewerPropAttID(lClassID, lPropID);
          if (lAttID > 0) {
              // check the viewer property attribute to see if it's visible
              if (isBannerAttibuteVisible(hContext, lClassID, lAttID)) {
                  int sTableID = AgAdminData.getTableId(objID, lAttID);
                  strReturn = getBannerAttributeValue(hContext, objID,
                           sTableID, lAttID, attachID, fileVersion, page, changeID);
                  CMAttInfo att = getAttInfo(hContext, objID, lAttID);
                  if (att.getDataType() == 4)
                      strReturn = getBannerDateString(strReturn);
                  else if (att.getUserType() == 1)
                      strReturn = getBannerUserString(strReturn);

                  if (bIsTextAttributeName) {
                      bSpecialHandling = true;
                      strValueText = node.getPropValue(lPropID);
                      if (strValueText != null && strValueText.length() != 0)
                          strValueText = strValueText.concat(":");
                      String strTemp = strValueText;
                      if (strReturn != null)
                          strTemp = strTemp.concat(strReturn);
                      strReturn = strTemp;
                  }
              } else {
                  return strValue.equals("") ? strValue.concat(strValueText) : strValue.concat(":")
                                  .concat(strValueText);
              }
          }
      }

      if ((strValueText != null && strValueText.length() != 0) && !bSpecialHandling) {
          String strTemp = strValueText;
          if (strReturn != null)
              strTemp = strTemp.concat(strReturn);

          strReturn = strTemp;
      }

      return strReturn;
  }

  protected String getBannerStringValue(IClientContext hContext, String strValue)
                  throws CMAppException {
      String strPageNumber = hContext.getMessageText("IDS_STR_PAGENUMBER1");
      String strPageNumAndPageCount = hContext.getMessageText("IDS_STR_PAGENUMANDPAGECOUNT");
      String strPrintDate = hContext.getMessageText("IDS_STR_PRINTDATE");
      String strPrintUser = hContext.getMessageText("IDS_STR_PRINTUSER");

      String strReturn = null;
      if (strValue.equals(strPageNumber)) {
          strReturn = "%p";
      } else if (strValue.equals(strPageNumAndPageCount)) {
          String strPage = "%p";
          String strTotalPages = "%n";
          strReturn = hContext.getMessageText("IDS_STR_PAGENUMOFPAGECOUNT", strPage, strTotalPages);
      }

      else if (strValue.equals(strPrintDate))
          strReturn = "%Y-%M-%D %H:%U:%S";
      else if (strValue.equals(strPrintUser))
          strReturn = UserHelper.getUserNameByID(hContext.getUserID());
      return strReturn;
  }

  protected String getBannerDateString(String value) {
      if (value == null || value.equals("")) {
          return "";
      } else if (value.equals(PCMessagesI18N.APDM_PERM_DENIED.resolve())) {
          return value;
      }

      return value.concat(" GMT");
  }

  protected String getBannerUserString(String value) {
      if (value == null || value.equals("0")) {
          return "";
      } else {
          return value;
      }
  }

  /*
   * Returns the value of an attribute shown in the banner; the base service has none.
   */
  protected String getBannerAttributeValue(IClientContext hContext, CMObjectID objID,
                  int sTableID, int lAttID, int attachID, int fileVersion, int page, CMObjectID changeID)
                  throws CMAppException {
      return null;
  }

  protected int getViewerPropAttID(int iClassID, int iPropID) throws CMAppException {
      ADNode pNode = null;
      ADictionary pDict = ADictionary.getInstance();
      
      pNode = getBannerNodeByClassID(pDict, iClassID);
      if (pNode == null)
          return -1;
      
      ADProperty pProp = pNode.getProperty(iPropID);
      if (pProp == null)
          return -1;
      
      return pProp.getIntValue();
  }

  protected boolean isBannerAttibuteVisible(IClientContext hContext, int iClassID, int attID)
                  throws CMAppException {
      ADClass pClass = null;
      ADictionary dict = ADictionary.getInstance();

      pClass = (ADClass) dict.getNodeByID(iClassID);
      ADAtt pAtt = pClass.getAttNodeByID(attID);
      if (pAtt == null || !pAtt.isVisible())
          return false;

      String strTableName = pAtt.getColTableName();
      if (strTableName == null)// attribute in the OBJECT table
          return true;
      
      if (strTableName.equals("PAGE_TWO"))
          return isPageTwoVisible(hContext, iClassID);
      else if (strTableName.equals("PAGE_THREE"))
          return isPageThreeVisible(hContext, iClassID);
      return true;
  }
  
  //This methods gets the value of file attributes for rows on the table given the fileID
  protected String getBannerFileAttributeValue (IBaseClientTable iTable, int attID, int maprowID, int fileVersion, int fileID) throws CMAppException{
      String value = null;
      VOAttachmentRow row;
      Iterator iter = iTable.getIterator();
      
      row = (VOAttachmentRow) iTable.getRow(maprowID).getVORow();
      
      int folderVersion = row.getFolderVersion();
      
      IClientContext hContext = getClientContext();
    
      IBaseService attachService = ServiceLookup.getService(6145);    
      int attIndex = iTable.findColumn(attID);
      if (!row.getCellReadability(attIndex)) {
          return PCMessagesI18N.APDM_PERM_DENIED.resolve(hContext.getLocale());
      }
      VOCell result = row.getCellValue (attIndex);
      if (result != null)
              value = result.getDisplayString();
      switch(attID) {
          case 1046:
          case 1045:
          case 3645:
          case 3623:
                          if (row.isAllFiles()) {
                              
                              CMObjectID attachObjID = new CMObjectID(row.getObjClass(), row.getObjID(), row.getObjSubclass());
                              if(folderVersion==9999)
                                  folderVersion=AttachmentUtil.getLatestVersionNum(hContext, attachObjID, true);
                              IDFileName[] fileNameList = AttachmentUtil.getFilesList(hContext, attachObjID, folderVersion, true, false);
                              IDFileName fileName = null;
                              for(int i=0; i<fileNameList.length; i++) {
                                  if(fileNameList[i].getFileID().compareTo(String.valueOf(fileID)) == 0) {
                                      fileName = fileNameList[i];
                                      break;
                                  }
                              }
                              if (attID == 1046) {
                                  value = fileName.getValue();
                              }
                              else if (attID == 1045) {
                                  value = fileName.getDesc();
                              }
                              else {
                                BaseServiceTable fTable = attachService.getFileTable();
                                VOTableAttachmentFiles cfTable =(VOTableAttachmentFiles) fTable.loadCachedTable(hContext, attachObjID);
                                Iterator fIter = cfTable.getTableIterator(folderVersion);
                                while(fIter.hasNext()){
                                    IAttachmentFilesRow fRow = (IAttachmentFilesRow) fIter.next();
                                    if(fileName.getFileID().equals(fRow.getFileID())){
                                        BaseRow bRow = (BaseRow)fRow;
                                        if(attID==3645){
                                            value = getBannerDateString(bRow.getCellValueByAtt(6176).getDisplayString());
                                        }
                                        else if (attID==3623){
                                            value = (bRow.getCellValueByAtt(6148).getDisplayString());
                                        }
                                        break;
                                    }
                                }
                              }
                          }
              break;
      }
     return value;
  }

  class ClassIDLookUp {
      int m_iBannerID;
      int m_iClassID;

      public ClassIDLookUp(int bannerID, int classID) {
          m_iBannerID = bannerID;
          m_iClassID = classID;
      }
  };

  // Pairs of banner node ID and class ID; the list ends with (0, 0).
  private ClassIDLookUp[] m_lookup = {
          new ClassIDLookUp(3613, 6000), new ClassIDLookUp(3614, 7000),
          new ClassIDLookUp(3616, 8000), new ClassIDLookUp(3615, 11000), new ClassIDLookUp(4673, 1450),
          new ClassIDLookUp(3617, 10000), new ClassIDLookUp(3618, 9000), new ClassIDLookUp(3619, 1442),
          new ClassIDLookUp(3620, 1483), new ClassIDLookUp(4674, 3122), new ClassIDLookUp(12838, 11605),
          new ClassIDLookUp(12839, 11885), new ClassIDLookUp(12837, 11760), new ClassIDLookUp(12836, 11907),
          new ClassIDLookUp(12840, 12662), new ClassIDLookUp(8804, 16441), new ClassIDLookUp(8805, 16635),
          new ClassIDLookUp(8806, 17570), new ClassIDLookUp(5639, 6159), new ClassIDLookUp(5639, 2000008297),
          new ClassIDLookUp(8803, 10338), new ClassIDLookUp(5640, 18022), new ClassIDLookUp(5641, 4428),
          new ClassIDLookUp(5642, 4928), new ClassIDLookUp(8775, 4983), new ClassIDLookUp(8776, 18451),
          new ClassIDLookUp(8777, 18387), new ClassIDLookUp(8778, 4895), new ClassIDLookUp(8779, 10516),
          new ClassIDLookUp(8800, 4878), new ClassIDLookUp(8801, 16433), new ClassIDLookUp(8802, 10321),
          new ClassIDLookUp(2000002001, 2000001018), new ClassIDLookUp(2000002002, 2000001119),
          new ClassIDLookUp(0, 0) };

    BaseObjectDAO m_objectDAO;
    
    @Override
    public boolean canModify(IClientContext context, CMObject object, int attId )
    throws CMAppException
    {
        if (attId == 2000007047) {
            return true;
        }
        if (!checkModify(context, object, attId)) {
            return false;
        }
        CMAttInfo attInfo = AgAdminData.getClassAttribute(context, object.getSubClass(), attId);
        if (attInfo == null) {
            return checkModify(context, object, attId);
        }
        return attInfo.isModifyable() && context.hasPrivilege(9, object, attId);
    }


    @Override
	public void canModifyFolderDescAttr(IClientContext hContext, IBaseServerTable table, CMObjectID itemID, int attID) throws CMAppException {
		boolean canModify = false;
		boolean canEnableFolderLink = false;
		List attachIds = getFolderObjectIds(hContext, table);
		// An empty table skips the where-used lookup, and no row flags are changed.
		if((!attachIds.isEmpty()) && (attachIds.size() > 0)) {
			Map objectWhereUsedMap = AttachmentUtilDAO.getFFObjectWhereUsedMap(hContext, attachIds);
            int jj = 0;
			for(Iterator iter = table.getIterator(); iter.hasNext();) {
				IBaseRow vRow = (VOAttachmentRow) iter.next();
                Integer attachID = new Integer(vRow.getObjID());
				Integer count = (Integer) objectWhereUsedMap.get(attachID);
				// A where-used count above 1 means the folder is shared. A missing count or a
				// count of 1 marks the row as not shared.
				if((count != null) && count.intValue() > 1)
					((VOAttachmentRow) (vRow)).setIsFolderShared(true);
				else
					((VOAttachmentRow) (vRow)).setIsFolderShared(false);
				// Privileges are checked once, using the first row's attachment, and the same two
				// flags are then set on every row of the table.
				if(jj == 0) {
					CMObjectID attachmentObjectID = new CMObjectID(vRow.getObjClass(), attachID.intValue(), vRow.getObjSubclass());
					canModify = canModifyFolderAttrs(hContext, attachmentObjectID);
					canEnableFolderLink = canEnableFolderNumberLink(hContext, itemID, attachmentObjectID);
                    jj++;
				}
				((VOAttachmentRow) (vRow)).setIsFolderDescAttrModifiable(canModify);
				((VOAttachmentRow) (vRow)).setFolderLinkEnabled(canEnableFolderLink);
			}

		}
	}

    @Override
	public boolean canModifyFolderAttrs(IClientContext hContext, CMObjectID attachID) throws CMAppException {
		return hContext.hasPrivilege(9, attachID);
	}

    protected boolean canEnableFolderNumberLink(IClientContext hContext, CMObjectID objectID, CMObjectID attachmentObjectID) throws CMAppException {
		// Both checks must pass: privilege 12 on the attachment, and privilege 12 on the item for
		// attribute 6038.
		return hContext.hasPrivilege(12, attachmentObjectID)
			&& hContext.hasPrivilege(12, objectID, 6038);
	}

	protected List getFolderObjectIds(IClientContext hContext, IBaseServerTable table) throws CMAppException {
		List attachIds = new ArrayList();
		Iterator iter = table.getIterator();
		while(iter.hasNext()) {
			IBaseRow attachRow = (VOAttachmentRow) iter.next();
		  attachIds.add(new Integer(attachRow.getObjID()));
		}
		return attachIds;
	}

    @Override
	public boolean checkModify(IClientContext hContext, CMObject object, int attId) throws CMAppException
    {
        // The base class allows every modification.
        return true;
    }

    @Override
    public VOCell getCheckInDate(IClientContext hContext, CMObjectID objID, int version)
        throws CMAppException
    {
        return null;
    }

    @Override
    public VOCell getLabelValue(IClientContext hContext, CMObjectID objID, int version)
        throws CMAppException
    {
        return null;
    }

    @Override
    public VOCell getRevValue(IClientContext hContext, CMObjectID objID, int version)
        throws CMAppException
    {
        return null;
    }

    @Override
    public VOCell getRevDateValue(IClientContext hContext, CMObjectID objID, int version)
        throws CMAppException
    {
        return null;
    }

    @Override
    public VOCell getApprovalStatusValue(IClientContext hContext, CMObjectID objID, int version)
        throws CMAppException
    {
        return null;
    }

    @Override
    public String getDefaultValue(IClientContext hContext, CMAttInfo att)
        throws CMAppException
    {
        return CellValueBuilder.getAttDefaultValue(hContext, att);
    }

    protected void resetTableDefaultValues(IClientContext hContext, CMObjectID objID,
        int tableID)
        throws CMAppException
    {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        // The object is registered for refresh before its own row, whose ID is the object ID, is
        // reset.
        tInfo.addRefreshLockedObject(objID);

        resetRowDefaultValues(hContext, objID, objID.getObjectID(), tableID, false, true);
    }

    protected void resetRowDefaultValues(IClientContext hContext, CMObjectID objID,
        int rowID, int tableID, boolean refresh)
        throws CMAppException
    {
        resetRowDefaultValues(hContext, objID, rowID, tableID, false, refresh);
    }

    private void resetRowDefaultValues(IClientContext hContext, CMObjectID objID,
        int rowID, int tableID, boolean override, boolean refresh)
        throws CMAppException
    {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        int subclassID = objID.getSubClass();
        BaseServiceTable table = getTable(tableID);
        // When refresh is true, the cached table is reloaded before the row is read, so defaults
        // are compared with stored values.
        if (refresh)
            table.refreshObject(hContext, objID);
        IBaseServerTable cTable = table.loadCachedTable(hContext, objID);
        BaseRow workRow = (BaseRow) cTable.getRow(rowID);

        int[] attList = workRow.getColumnInfo().getAttIDList();
        int attCtr = attList.length;

        IntArray dirtyIDs = new IntArray();
        StringArray dirtyValues = new StringArray();
        RequestRow request = null;
        int[] idTemp = new int[1];
        String[] valueTemp = new String[1];
        int col = 0;

        try
        {
            for (col = 0; col < attCtr; col++)
            {
                CMAttInfo att = AgAdminData.getClassAttribute(hContext, subclassID, attList[col]);
                if (att != null)
                {
                    String defValue = getDefaultValue(hContext, att);
                    String value = workRow.getValueByAtt(attList[col]);
                    att.getUserType();
                    if (value == null)
                        value = "";
                    if (defValue == null)
                        defValue = "";
                    // For attribute 11634, an empty default, or one equal to the current value,
                    // swaps the pair. The current value becomes the value to write and the old
                    // value is treated as empty. For example, value "X" with default "" writes "X"
                    // again with old value "".
                    if (attList[col] == 11634)
                    {
                        if (defValue.equals("") || defValue.equals(value))
                        {
                            defValue = value;
                            value = "";
                        }
                    }
                    // A cell is skipped when its default is empty (both callers pass override
                    // false), when it already holds the default, or, for the file table, when it
                    // already has any value. On the file table only empty cells are filled.
                    if ( (defValue.length() == 0 && !override) ||
                        value.equals(defValue) ||
                        (tableID == getFileTableID() && !value.equals("")))
                        continue;

                    workRow.setValueByAtt(attList[col], defValue);
                    idTemp[0] = attList[col];
                    valueTemp[0] = defValue;
                    RequestRow requestT = new RequestRow(tableID, new CMWarning(), rowID, idTemp,
                        valueTemp, null,
                        null);
                    requestT.setPID(97);
                    // setCellValue gets the previous value and returns the row that later steps
                    // must use, so workRow is replaced on each change.
                    workRow = table.setCellValue(hContext, objID, workRow, requestT, tInfo, attList[col], value);
                    dirtyIDs.add(attList[col]);
                    dirtyValues.add(defValue);
                }
            }
        }
        catch (CMAppException cme)
        {
            // col is declared outside the loop so the exception can report which attribute failed.
            cme.setAttInfo(attList[col]);
            throw cme;
        }

        // All changed cells go out in one save and flex-table update. Nothing is saved when no
        // cell changed.
        if (dirtyIDs.size() > 0)
        {
            request = new RequestRow(tableID, new CMWarning(), rowID, dirtyIDs.toArray(),
                dirtyValues.toArray(), null, null);
            request.setPID(97);
            table.saveRow(hContext, objID, workRow, request, tInfo);
            table.updateRowFlexTableData(hContext, objID, workRow, request, tInfo);
        }
    }

    @Override
    public String buildFileDetails(IClientContext hContext, String attachNumber, String fileName, int version) throws CMAppException {
    	  StringBuffer buff = new StringBuffer();
    	  int[] languages = UtilReflectionManager.getUtilReflection().AdminUtil_getLanguageIDs();
          // With no language list the details are empty, even for a specific version.
          if (languages== null) {
        	  return "";
          }
          // 9999 stands for the latest version; one localized entry is written per language
          if(version == 9999) {
        	  for (int ii = 0; ii < languages.length; ii++) {
        		  int langID = languages[ii];
        		  Locale locale = UtilReflectionManager.getUtilReflection().AdminUtil_GetLocaleById(langID);
	              // Each language gets its own entry prefixed by the history pattern, the language
	              // ID and a colon, followed by the number, " V " and the localized latest-version
	              // text.
	              String delimiter = LocaleUtil.HISTORY_PATTERN +  langID +  ":";
	          	  buff.append(delimiter).append(attachNumber).append(" V ");
	        	  buff.append(PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale));
	          	  buff.append(" ").append(fileName);
              }
          } else  {
              // For a specific version a single entry is written, for example "A100 V 3 f.txt".
              buff.append(attachNumber).append(" V ").append(version)
            .append(" ").append(fileName);
          }
          return buff.toString();
    };

    @Override
    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act,
        int fileVersion,
        CMObjectID changeID)
        throws CMAppException
    {
        return logXaction(hContext, objID, rowID, act, fileVersion,
                          null, changeID);
    }

    @Override
    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act,
        int fileVersion,
        String detailInfo, CMObjectID changeID)
        throws CMAppException
    {
        return logXaction(hContext, objID, rowID, act, fileVersion,  null, changeID, null);
    }

    @Override
    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act,
            int fileVersion,
            String detailInfo, CMObjectID changeID, String[] fileIDs)
            throws CMAppException
        {
            TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

            tInfo.addRefreshLockedObject(objID);
            int action = getAction(act);
            BaseServiceAttachment fileTable = (BaseServiceAttachment) getFileTable();

            // The row must exist in the cached file table, otherwise error 311 is raised before
            // anything is read.
            if (fileTable.loadCachedTable(hContext, objID).getRow(rowID) == null)
                throw new CMAppException(311,
                    PCMessagesI18N.AGILE_BAD_ROWID);

            BaseRow row = fileTable.getRow(hContext, objID, rowID);

            String fileName;
            StringBuffer fileNameBuf = new StringBuffer();
            if(fileIDs != null){
            	// The row's 3622 value must be numeric, because parseInt throws on anything else.
            	int versionNum = Integer.parseInt(row.getValueByAtt(3622));
            	CMObjectID attachID = new CMObjectID(row.getObjKey());
            	IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attachID, versionNum, false, true);
        		for(int ii = 0; ii<fileIDs.length;ii++){
        			for(int jj=0;jj<allFiles.length;jj++){
        				if (allFiles[jj].getFileID().equals(fileIDs[ii])) {
        					fileNameBuf.append(allFiles[jj].getValue()).append(", ");
        					break;
        				}
        			}
        		}
        		// The trailing ", " is cut at the last comma. For example, "a.txt, b.txt, " gives
        		// "a.txt, b.txt". If no file ID matched, there is no comma and the name is empty.
        		fileName = fileNameBuf.substring(0, fileNameBuf.toString().contains(",") ? fileNameBuf.lastIndexOf(",") : 0);
            } else {
            	int versionNum = 9999;
            	CMObjectID attachID = new CMObjectID(row.getObjKey());
            	IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attachID, versionNum, false, true);
            	if(allFiles!=null && allFiles.length>0){
            		for(int jj=0;jj<allFiles.length;jj++){
        				fileNameBuf.append(allFiles[jj].getValue()).append(", ");
            		}
            		// This branch lists every file of the latest version, 9999. With no files it
            		// falls back to the row's 1046 display value.
            		fileName = fileNameBuf.substring(0, fileNameBuf.lastIndexOf(","));
            	} else
            		fileName = row.getCellValueByAtt(
                        1046).getDisplayString();
            }
            String attachNumber = row.getCellValueByAtt(
                    6038).getDisplayString();
            // The fileVersion argument is overwritten here, so the version always comes from the
            // row's 3622 cell.
            fileVersion = row.getCellValueByAtt(3622).getID();

            switch (action)
            {
                case 23:
                case 24:
                    // Actions 23 and 24 log the next version, for example 4 becomes 5. The
                    // latest-version marker 9999 is kept as is.
                    if (fileVersion != 9999)
                        fileVersion++;
                    break;
            }
            String details;
            // Caller-supplied detail text replaces the built file description completely.
            if (detailInfo == null)
                details = buildFileDetails(hContext, attachNumber, fileName, fileVersion);
            else
                details = detailInfo;

            // Action 29 also saves a view for the row and refreshes the attachment's table 1
            // before the history entry is written.
            if (action == 29)
            {
                fileTable.saveView(hContext, objID, rowID, fileVersion, changeID);
                tInfo.addRefreshTableEvent(new CMObjectID(row.getObjKey()), 1);
            }

            logTransaction(hContext, objID, action, details, changeID, tInfo);
            return 0;
        }

    @Override
    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act,
                          int fileVersion,
                          String detailInfo, CMObjectID changeID, String[] fileIDs,
                          String fromObj)
		throws CMAppException
	{
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

		tInfo.addRefreshLockedObject(objID);
		int action = getAction(act);
        BaseServiceAttachment fileTable = (BaseServiceAttachment) getFileTable();

		if (fileTable.loadCachedTable(hContext, objID).getRow(rowID) == null)
			throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);

		BaseRow row = fileTable.getRow(hContext, objID, rowID);

		String fileName;
		StringBuffer fileNameBuf = new StringBuffer();
        if (fileIDs != null) {
			int versionNum = Integer.parseInt(row.getValueByAtt(3622));
			CMObjectID attachID = new CMObjectID(row.getObjKey());
			IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attachID, versionNum, false, true);
			for (int ii = 0; ii < fileIDs.length; ii++) {
				for (int jj=0; jj < allFiles.length; jj++) {
					if (allFiles[jj].getFileID().equals(fileIDs[ii])) {
						fileNameBuf.append(allFiles[jj].getValue()).append(", ");
						break;
					}
				}
			}
			fileName = fileNameBuf.substring(0, fileNameBuf.toString().contains(",") ? fileNameBuf.lastIndexOf(",") : 0);
		} else {
			int versionNum = 9999;
			CMObjectID attachID = new CMObjectID(row.getObjKey());
			IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attachID, versionNum, false, true);
			if (allFiles != null && allFiles.length > 0) {
				for (int jj=0; jj < allFiles.length; jj++) {
					fileNameBuf.append(allFiles[jj].getValue()).append(", ");
				}
				fileName = fileNameBuf.substring(0, fileNameBuf.lastIndexOf(","));
			} else
				fileName = row.getCellValueByAtt(1046).getDisplayString();
		}
		String attachNumber = row.getCellValueByAtt(6038).getDisplayString();
		fileVersion = row.getCellValueByAtt(3622).getID();

		switch(action) {
			case 23 :
			case 24 :
				if (fileVersion != 9999)
					fileVersion++;
				break;
			default:
				break;
		}
		String details;
		if (detailInfo == null)
			details = buildFileDetails(hContext, attachNumber, fileName, fileVersion);
		else
			details = detailInfo;

		// fromObj is appended after a space, even when the details came from detailInfo.
		if (fromObj != null && fromObj.length() > 0)
			details = details + " " + fromObj;

    if (action == 29)
		{
			fileTable.saveView(hContext, objID, rowID, fileVersion, changeID);
			tInfo.addRefreshTableEvent(new CMObjectID(row.getObjKey()), 1);
        }

		logTransaction(hContext, objID, action, details, changeID, tInfo);
		return 0;
	}

    @Override
    public void logAction(IClientContext hContext, CMObjectID objID, int action, String oldStr,
                          String newStr)
        throws CMAppException
    {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        BaseServiceHistory historyTable = (BaseServiceHistory) getTable(getHistoryTableID());
        historyTable.appendHistory(hContext, objID, action, 0, oldStr, newStr, null, null, tInfo);
    }

    @Override
    public void logTranferAction(IClientContext hContext, CMObjectID objID, String byWhat)
        throws CMAppException
    {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        String details = null;
        details = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_TRANSFER_BY,
            new String[]
            {byWhat}
            );
        BaseServiceHistory historyTable = (BaseServiceHistory) getTable(getHistoryTableID());
        // The transfer text is stored as the old-value field of history action 163.
        historyTable.appendHistory(hContext, objID, 163, 0,
                                   details, null, null, null, tInfo);

    }

    protected void logTransaction(IClientContext hContext, CMObjectID objID, int action,
        String fileDesc,
        CMObjectID changeID, TransactionInfo tInfo)
        throws CMAppException
    {
        BaseServiceHistory history = getHistoryTable();
        // Attachment entries are written with row ID -1, no old or new value, and the description
        // in the last text field.
        history.appendHistory(hContext, objID, action, -1, null, null, "", fileDesc, tInfo);
    }

    @Override
    public boolean checkIfItemisNonDiscoverable(IntArray nonDiscItemsList, int rowID) {
        // Linear scan. A null list means no item is non-discoverable.
        if (nonDiscItemsList == null)
            return false;
        int nItems = nonDiscItemsList.size();
        for (int ii = 0; ii < nItems; ii++)
        {
            if (rowID == (nonDiscItemsList.get(ii)))
                return true;
        }
        return false;
    }

    protected void logHistory(IClientContext context, CMObjectID object,
                              BaseRow row, RequestRow request, TransactionInfo info) throws
        CMAppException {
        int historyTableId = getHistoryTableID();
        BaseServiceHistory historyTable = (BaseServiceHistory) getTable(historyTableId);
        // Without a history table nothing is logged and no error is raised.
        if (historyTable == null)
            return;
        historyTable.appendHistory(context, object, row, request, info);

    }

    protected void logHistory(IClientContext context, CMObjectID object,
                              RequestSaveAs request, TransactionInfo info) throws
        CMAppException {
        int historyTableId = getHistoryTableID();
        BaseServiceHistory historyTable = (BaseServiceHistory) getTable(historyTableId);
        if (historyTable == null)
            return;
        historyTable.appendHistorySaveAs(context, object, request,  info);
    }

    @Override
    public IntArray objectInFolder(IClientContext context, CMObjectKey object) throws CMAppException
    {
        int objID = object.getObjID();
        int classID = object.getObjClass();
        // One FOLDERID is returned per FOLDERING row. The array is empty when the object is in no
        // folder.
        final String sqlFolderedItem = "SELECT FOLDERID FROM FOLDERING WHERE OBJECTID = ? AND CLASSID = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlFolderedItem);
            ps.setInt(1, objID);
            ps.setInt(2, classID);

            rset = ps.executeQuery();

            IntArray folderIDs = new IntArray();
            while (rset.next())
            {
                int fID = rset.getInt(1);
                folderIDs.append(fID);
            }
            return folderIDs;
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            // The connection, statement and result set are closed in finally, both after success
            // and after a converted SQL error.
            closeConnection(conn, ps, rset);
        }
    }

    @Override
    public int getParentFolder(IClientContext context, CMObjectKey object) throws CMAppException
    {
        int objID = object.getObjID();
        int classID = object.getObjClass();
        int userID = context.getUserID();
        final String sqlFolderedItem =
            "SELECT A.ID, A.OWNER FROM FOLDER A, FOLDERING B WHERE B.OBJECTID = ? AND B.CLASSID = ? AND A.ID = B.FOLDERID";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlFolderedItem);
            ps.setInt(1, objID);
            ps.setInt(2, classID);

            rset = ps.executeQuery();

            IntArray folderIDs = new IntArray();
            IntArray ownerIDs = new IntArray();
            while (rset.next())
            {
                int fID = rset.getInt(1);
                folderIDs.append(fID);
                int oID = rset.getInt(2);
                ownerIDs.append(oID);
            }
            // The result is -1 when the object is in no folder. When it is in exactly one folder,
            // that folder is returned with no owner checks.
            int sz = folderIDs.size();
            switch (sz)
            {
                case 0:
                    return -1;
                case 1:
                    return folderIDs.get(0);
                default:
                    break;
            }
            // Prefer a folder owned by the user, then one with owner 0, else the first one
            int i;
            for (i = 0; i < sz; i++)
            {
                if (ownerIDs.get(i) == userID)
                {
                    return folderIDs.get(i);
                }
            }
            for (i = 0; i < sz; i++)
            {
                if (ownerIDs.get(i) == 0)
                {
                    return folderIDs.get(i);
                }
            }
            return folderIDs.get(0);
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            closeConnection(conn, ps, rset);
        }
    }

    protected void markRelatedObjectsDirty(IClientContext hContext, CMObjectID objID, int tableID,
                                           TransactionInfo tInfo) throws CMAppException
    {
        IBaseServerTable table= getTable(tableID).loadCachedTable(hContext, objID);
        Iterator iter = table.getIterator();
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            // Every row's related object is marked for refresh on the server, so those objects are
            // reloaded along with this one.
            tInfo.addRefreshLockedObjectInServer(row.getRelatedCMObjID());
        }
    }


	@Override
	public void invalidate(IClientContext context, CMObjectID object) throws CMAppException {
		TransactionInfo txinfo = TransactionInfo.getTransactionInfo(context);
		txinfo.registerEvent(new CMObjectEvent(1, object));
	}

	@Override
	public void invalidateTable(IClientContext context, CMObjectID objectID, int tableID) throws CMAppException {
		// A null context registers no event.
		if(context != null) {
			TransactionInfo txinfo = TransactionInfo.getTransactionInfo(context);
			txinfo.registerEvent(new CMTableEvent(1, objectID, tableID));
		}
	}

    //////////////////////////////////////////////////////////////////////////
	/////////////////////////// Transaction manipulation ////////////////////
	/////////////////////////////////////////////////////////////////////////

    @Override
    public void commit(IClientContext context, CMObjectKey object) throws CMAppException {
    	// Only classes handled by memory patch have a cache to commit.
    	if(!BaseCache.useMemoryPatch(object.getObjClass()))
    		return;

    	ObjectAgent.commit(object);
    }

	@Override
	public void saveObject(IClientContext context, CMObjectID object) throws CMAppException {
		// If this class is not handled by memory patch, return quietly.
		if(!BaseCache.useMemoryPatch(object.getObjClass()))
			return;

		// If this object is not cached, return quietly.
		if(!ObjectAgent.isObjectCached(context, object.getKey()))
			return;

		BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, object.getKey());

		// A locked object is expected to have a phantom cache; a real one is only logged.
		if(cache.isReal())
			LOG.debug("How come a locked object has no phantom cache? " + object);

		int tableSize = cache.getTableSize();

		// A table is written only if it uses memory patch, uses the DAO, is cached and is not
		// real. Its rows are inserted, updated and deleted in that order.
		for(int tableId = 0; tableId < tableSize; ++tableId) {
			if(!BaseCache.useMemoryPatch(object.getObjClass(), tableId))
				continue;

			if(!cache.useDAO(tableId))
				continue;

			if(!cache.isCached(tableId))
				continue;

			if(cache.isReal(tableId))
				continue;

			BaseCacheVOTable table = (BaseCacheVOTable) cache.loadTable(context, tableId);

			insertRows(context, object, tableId, table.getAppendedRows());
			updateRows(context, object, tableId, table.getUpdatedRows());
			deleteRows(context, object, tableId, table.getDeletedRows());
		}
	}


	@Override
	public void refreshObject(IClientContext context, CMObjectID object) throws CMAppException {
		// Classes served by the memory patch are not refreshed through ObjectAgent.
		if (!BaseCache.useMemoryPatch(object.getObjClass())) {
			ObjectAgent.refresh(object);
		}
		
	}
	
	@Override
	public void rollback(IClientContext context, CMObjectID object) throws CMAppException {
		ObjectAgent.rollback(object);
	}
	
	@Override
	public ArrayList genAttachIDs(IClientContext hContext, CMObjectID id, CMObjectID changeID, IntArray oldFileIDs, IntArray newFileIDs) throws CMAppException {
		ArrayList attachFileIDs = new ArrayList();
		BaseServiceAttachment fileTable = (BaseServiceAttachment)getFileTable();
		fileTable.loadCachedTable(hContext, id).getIterator();
		return attachFileIDs;
	}

	protected IClientContext getClientContext() {
		return (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
	}

	@Override
	public int logPrintTab(IClientContext hContext, CMObjectID objID, String tabName) throws CMAppException {
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// This always refresh-locks the object; logUserDefinedAction does so only on a version
		// change.
		tInfo.addRefreshLockedObject(objID);
		BaseServiceHistory historyTable = (BaseServiceHistory)getTable(getHistoryTableID());
		historyTable.appendHistory(hContext, objID, 14, 0, tabName, null, null, null, tInfo);
		return 0;
	}

	@Override
	public int logUserDefinedAction(IClientContext hContext, CMObjectID objID, String details, CMObjectID changeID, boolean versionChange) throws CMAppException {
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		if (versionChange) {
			tInfo.addRefreshLockedObject(objID);
		}

		BaseServiceHistory historyTable = (BaseServiceHistory)getTable(getHistoryTableID());
		historyTable.appendHistory(hContext, objID, 57, 0, details, null, null, null, tInfo);
		return 0;
	}

	@Override
	public CMObjectID createObjectByTemplate(IClientContext hContext, int subClass, CreationRequest request) throws RemoteException, CMAppException {
		return null;
	}
	
	protected CMACLCache getACLCache() throws CMAppException {
		return CMACLCache.getACLCache();
	}
	
	@Override
	public VOACL getACL(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needName, boolean needGrantPriv) throws CMAppException {
		// The privilege check runs before any cache access, so a caller without it gets error 407
		// with nothing locked or changed.
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		return getACLCache().getVOACL(hContext, objID, needName);
	}
	
	@Override
	public CMACLObject loadACLObject(IClientContext hContext, CMWarning warning, CMObjectID	objID, boolean needName, boolean needGrantPriv) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		return getACLCache().loadACLObject(objID);
	}
	
	@Override
	public void deleteACL(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, boolean applyToChildren) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// An object with no cached ACL has nothing to delete. No lock, event or propagation
		// happens and the call returns silently.
		if (getACLCache().isInCache(objID)) {
			tInfo.addLockedObjectForACL(objID);
			tInfo.registerEvent(new CMSingularACLEvent(2, objID));
			getACLCache().deleteACL(objID);
			if (applyToChildren) {
				propagateACLWithinHierarchy(hContext, warning, objID, needGrantPriv, null, 2, null);
			}
			// Null user IDs make markACLRelatedObjectsDirty look the users up from the cache.
			markACLRelatedObjectsDirty(hContext, objID, null, tInfo);
		}
	}

	@Override
	public void setACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, VOACE[] aces, boolean applyToChildren) throws CMAppException {
        if (needGrantPriv && !hContext.hasPrivilege(41)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // Unlike deleteACL, a missing cache entry is created first, so ACEs can be set on an
        // object that had no ACL.
        if (!getACLCache().isInCache(objID)) {
            getACLCache().insertACLCacheObject(objID);
        }

        tInfo.addLockedObjectForACL(objID);
        tInfo.registerEvent(new CMSingularACLEvent(1, objID));
        getACLCache().setACEs(objID, aces);
        if (applyToChildren) {
            propagateACLWithinHierarchy(hContext, warning, objID, needGrantPriv, aces, 0, null);
        }

        // A null ACE array is allowed. No history is logged, and markACLRelatedObjectsDirty gets
        // an empty non-null array, so no users are marked.
        int len = aces == null ? 0 : aces.length;
        int[] userIDs = new int[len];
        for (int i = 0; i < len; i++) {
            userIDs[i] = aces[i].getUserID();
            // One share-history entry is written per ACE. The flag is true here and false in
            // deleteACEs.
            String details = buildShareHistoryDetails(hContext, userIDs[i], aces[i].getRoles().toArray(), true);
            logShareHistory(hContext, objID, details, tInfo);
        }
        markACLRelatedObjectsDirty(hContext, objID, userIDs, tInfo);
	}

	@Override
	public void deleteACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, VOACE[] aces, boolean applyToChildren) throws BatchException, CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		
		// A null or empty ACE list is a no-op, but only after the privilege check.
		if (aces == null || aces.length <= 0) {
			return;
		}
		
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		if (!getACLCache().isInCache(objID)) {
			return;
		}
		// Per-user failures collect here without stopping the call. The delete, propagation,
		// history and dirty marking all still run, and the batch is thrown only at the end, so the
		// partial work stays registered in the transaction.
		BatchException userBatchExp = new BatchException();
		tInfo.addLockedObjectForACL(objID);
		VOACE[] deletableACEs = getDeletableACEs(objID, aces, userBatchExp);
		// The count left decides the event: 1 when ACEs remain, 2 when the list became empty.
		// These are the same codes setACEs and deleteACL register.
		int ACEsLeft = getACLCache().deleteACEs(objID, deletableACEs);
		if (ACEsLeft > 0) {
			tInfo.registerEvent(new CMSingularACLEvent(1, objID));
		} else {
			tInfo.registerEvent(new CMSingularACLEvent(2, objID));
			boolean isDeleteACE = true;
			// report folder classes keep their ACL when any removed ACE is marked to be kept
			if ((objID.getObjClass() == 8010) || 
					(objID.getObjClass() == 8020) || 
					(objID.getObjClass() == 8030)) {
				for (int i = 0; i < deletableACEs.length; i++) {
					if (deletableACEs[i].getRptKeep()) {
						isDeleteACE = false;
						break;
					}
				}
			}
			// For other classes an empty ACL is always removed from the cache.
			if (isDeleteACE)
				getACLCache().deleteACL(objID);
		}
		
		if (applyToChildren) {
			// Propagation gets the caller's original ACEs, not the filtered deletableACEs. Each
			// child is filtered again inside propagateACLWithinHierarchy.
			propagateACLWithinHierarchy(hContext, warning, objID, needGrantPriv, aces, 1, userBatchExp);
		}

		// From here on, history and dirty marking cover only the ACEs that were actually
		// deletable.
		aces = deletableACEs;
		int len = aces == null ? 0 : aces.length;
		int[] userIDs = new int[len];
		for (int i = 0; i < len; i++) {
			userIDs[i] = aces[i].getUserID();
			String details = buildShareHistoryDetails(hContext, userIDs[i], aces[i].getRoles().toArray(), false);
			logShareHistory(hContext, objID, details, tInfo);
		}
		markACLRelatedObjectsDirty(hContext, objID, userIDs, tInfo);
		if (userBatchExp.iterator().hasNext()) {
			throw userBatchExp;
		}
	}

	/**
	 * opType 0 is set (event 5), 1 is delete ACEs (event 6, with a per-child deletable map) and 2
	 * is delete ACL (event 7). Any other value registers no event but still calls the cache
	 * propagation with a null map.
	 */
	@Override
	public void propagateACLWithinHierarchy(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, VOACE[] aces, int opType, BatchException userBatchExp) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		ACLHierarchyIterator iter = new ACLHierarchyIterator(objID);
		IntArray subnodeIDList = iter.getAllAvailSubNodes(hContext); 
		IntArray subnodeClassIDList = iter.getAllSubNodeClasses(hContext);
		int[] subnodeIDs = subnodeIDList.toArray();
		int[] subnodeClassIDs = subnodeClassIDList.toArray();
		Map deletableACEs = null;
		switch (opType) {
			case 0:
				tInfo.registerEvent(new CMPropagateACLEvent(5, objID, subnodeIDs, subnodeClassIDs));
				break;
			case 1:
			{
				// Child IDs are boxed as Long to match the key type that the single-object
				// getDeletableACEs looks up.
				List objIDs = new ArrayList(subnodeIDs.length);
				for (int i=0; i < subnodeIDs.length; i++) {
					objIDs.add(new Long(subnodeIDs[i]));
				}
				deletableACEs = getDeletableACEs(objIDs, aces, userBatchExp);
				tInfo.registerEvent(new CMPropagateACLEvent(6, objID, subnodeIDs, subnodeClassIDs));
				break;
			}
			case 2:
				tInfo.registerEvent(new CMPropagateACLEvent(7, objID, subnodeIDs, subnodeClassIDs));
				break;
			default:
				break;
		}
		
		getACLCache().propagateACLWithinHierarchy(aces, opType, subnodeIDs, subnodeClassIDs, deletableACEs);
	}

	/**
	 * In this base version every requested ACE is deletable. Each ID maps to the same aces array,
	 * userBatchEx is left untouched, and duplicate IDs collapse into one key.
	 */
	@Override
	public Map getDeletableACEs(List objIDs, VOACE[] aces, BatchException userBatchEx) {
		Map deletableACEs = new HashMap(objIDs.size());
		for (int i=0; i<objIDs.size(); i++) {
			deletableACEs.put(objIDs.get(i), aces);
		}
		return deletableACEs;
	}
	
	@Override
	public VOACE[] getDeletableACEs(CMObjectID objID, VOACE[] aces, BatchException userBatchEx) {
		// The key must be a Long on both put and get. An Integer key would miss and this would
		// return null.
		Long objectID = new Long(objID.getObjectID());
		List objIDs = new ArrayList();
		objIDs.add(objectID);
		return (VOACE[])getDeletableACEs(objIDs, aces, userBatchEx).get(objectID);
	}
	
	@Override
	public List getDeletableACEs(List cmObjIDs, int userID) throws CMAppException {
		return cmObjIDs;
	}
	
	@Override
	public VOACLWhereUsed[] getWhereUsedInACL(IClientContext hContext, CMWarning warning, CMObjectID objID, int userID) throws CMAppException {
		return getACLCache().getWhereUsedInACL(hContext, userID);
	}
	
	@Override
	public void deleteACEFromMultiACLs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, CMObjectID[] objIDs, int userID) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// The parent is refresh-locked; only the affected children get ACL locks.
		tInfo.addRefreshLockedObject(objID);
		IntArray subNodeIDs = new IntArray();
		IntArray subNodeClassIDs = new IntArray();
		ArrayList objIDList = new ArrayList();
		for (int i=0; i< objIDs.length;i++) {
			// Objects with no cached ACL, or where isNewUser holds for the user, are skipped. They
			// are neither locked nor listed in the event.
			if (getACLCache().isInCache(objIDs[i]) && !getACLCache().isNewUser(objIDs[i], userID)) {
				tInfo.addLockedObjectForACL(objIDs[i]);
				subNodeIDs.add(objIDs[i].getObjectID());
				subNodeClassIDs.add(objIDs[i].getObjClass());
				objIDList.add(objIDs[i]);
			}
		}
		
		List deletableObjIDs = getDeletableACEs(objIDList, userID);
		getACLCache().deleteACEs((CMObjectID[])deletableObjIDs.toArray(new CMObjectID[0]), userID);
		tInfo.registerEvent(new CMPropagateACLEvent(6, objID, subNodeIDs.toArray(), subNodeClassIDs.toArray()));	
	}

	@Override
	public void batchSetACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, CMObjectID[] objIDs, VOACE[] aces) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();

		IntArray subNodeIDs = new IntArray();
		IntArray subNodeClassIDs = new IntArray();
		ArrayList objIDList = new ArrayList();
		ArrayList aceList = new ArrayList();
		for (int i=0; i< objIDs.length;i++) {
			if (!getACLCache().isInCache(objID)) {
				getACLCache().insertACLCacheObject(objID);
			}
			tInfo.addLockedObjectForACL(objIDs[i]);
			subNodeIDs.add(objIDs[i].getObjectID());
			subNodeClassIDs.add(objIDs[i].getObjClass());
			// Flattens into parallel lists where objIDList[k] pairs with aceList[k]. For example,
			// 2 objects and 3 ACEs give 6 entries.
			for (int j=0; j<aces.length; j++) {
				objIDList.add(objIDs[i]);
				aceList.add(aces[j]);
			}
		}
		
		getACLCache().setACEs((CMObjectID[])objIDList.toArray(new CMObjectID[0]), (VOACE[])aceList.toArray(new VOACE[0]));
		tInfo.registerEvent(new CMPropagateACLEvent(5, objID, subNodeIDs.toArray(), subNodeClassIDs.toArray()));
	}

	@Override
	public void batchSetACEsForObjMap(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, Map objVOACEmap ) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();

		IntArray subNodeIDs = new IntArray();
		IntArray subNodeClassIDs = new IntArray();
		ArrayList objIDList = new ArrayList();
		ArrayList aceList = new ArrayList();
		IntSet userList = new IntSet();
		Set objIDset = objVOACEmap.keySet();
		Iterator itKey = objIDset.iterator();
		CMObjectID [] cmObjIDs = new CMObjectID[objIDset.size()];
		int counter = 0;
		while (itKey.hasNext()) {
			CMObjectID childID = (CMObjectID)itKey.next();
			VOACE[] aces = (VOACE[])objVOACEmap.get(childID);
			if (!getACLCache().isInCache(objID)) {
				getACLCache().insertACLCacheObject(objID);
			}
			cmObjIDs[counter++] = childID;
			subNodeIDs.add(childID.getObjectID());
			subNodeClassIDs.add(childID.getObjClass());
			// Users go into an IntSet, so a user repeated across children is marked dirty once.
			for (int j=0; j<aces.length; j++) {
				objIDList.add(childID);
				aceList.add(aces[j]);
				userList.add(aces[j].getUserID());
			}
		}
		tInfo.addLockedObjectForACL(cmObjIDs); 
		getACLCache().setACEs((CMObjectID[])objIDList.toArray(new CMObjectID[0]), (VOACE[])aceList.toArray(new VOACE[0]));
		tInfo.registerEvent(new CMPropagateACLEvent(5, objID, subNodeIDs.toArray(), subNodeClassIDs.toArray()));
		markACLRelatedObjectsDirty(hContext, objID, userList.toArray(), tInfo);
	}

	@Override
	public void batchDeleteACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, CMObjectID[] objIDs, VOACE[] aces) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// All requested objects are locked up front, even those later skipped for having no cached
		// ACL.
		tInfo.addLockedObjectForACL(objIDs);
		
		IntArray subNodeIDs = new IntArray();
		IntArray subNodeClassIDs = new IntArray();
		ArrayList objIDList = new ArrayList();
		ArrayList aceList = new ArrayList();
		for (int i=0; i< objIDs.length;i++) {
			if (getACLCache().isInCache(objIDs[i])) {
				subNodeIDs.add(objIDs[i].getObjectID());
				subNodeClassIDs.add(objIDs[i].getObjClass());
				for (int j=0; j<aces.length; j++) {
					// Pairs whose user isNewUser reports are left out of the delete.
					if (!getACLCache().isNewUser(objIDs[i], aces[j].getUserID())) {
						objIDList.add(objIDs[i]);
						aceList.add(aces[j]);
					}
				}
			}
		}
		
		getACLCache().deleteACEs((CMObjectID[])objIDList.toArray(new CMObjectID[0]), (VOACE[])aceList.toArray(new VOACE[0])); 
		tInfo.registerEvent(new CMPropagateACLEvent(6, objID, subNodeIDs.toArray(), subNodeClassIDs.toArray()));
	}

	@Override
	public void markACLRelatedObjectsDirty(IClientContext hContext, CMObjectID objID, int[] userIDs, TransactionInfo tInfo) throws CMAppException {
		// Null means every user on the cached ACL. With no ACL object, or no users on it, nothing
		// is marked.
		if (userIDs == null) {
			CMACLObject aclObj = getACLCache().getACLObj(objID);
			if (aclObj != null)
				userIDs = aclObj.getUserIDs();
			if (userIDs == null)
			return;
		}
		
		for (int i = 0; i < userIDs.length; i++) {
			IDName userIDName = ((IBaseUserService)ServiceLookup.getService(11595)).resolveUserOrgID(userIDs[i]);
			if (userIDName != null) {
				CMObjectID cmObjID = new CMObjectID(userIDName.getClassID(), userIDName.getID());
				// Only these two resolved classes get refresh events, each with its own table
				// code. Other classes and unresolved IDs are ignored.
				if (cmObjID.getObjClass() == 11605) {
					tInfo.addRefreshTableEvent(cmObjID, 8);
				} else if (cmObjID.getObjClass() == 11885) {
					tInfo.addRefreshTableEvent(cmObjID, 3);
				}
			}
		}
	}
	
	@Override
	public IBaseQueryIterator loadKeys(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws RemoteException, CMAppException {
		// Start, range and keys-only are reset, overriding whatever the client sent.
		request.setStartAt(0);
		request.setRange(0);
		request.setLoadKeysOnly(true);		
		
		// Options are cleared, except for ItemService table 4 and MfrPartService table 1, which
		// keep the caller's options.
		if (!(this instanceof ItemService) || request.getTableID() != 4) {
			if (!(this instanceof MfrPartService) || request.getTableID() != 1) {
				request.setOptions(0);
			}
		}

		// For this base class and table 10, the ID is rewrapped with the request's change ID
		// before the table is built.
		if (10309 == AgAdminData.getBaseClassID(objID.getObjClass()) && request.getTableID() == 10) {
			objID = new CMObjectIDITEM(objID, request.getChangeID());
		}

		IBaseServerTable table = (IBaseServerTable)marshalTable(hContext, objID, request);
		FilterCriteriaInfo fInfo = request.getFilterCriteriaInfo();
		// Filtering runs before sorting, so the sort and rowCtr see only the filtered rows.
		if (fInfo != null)
			table = applyCriteriaFilter(hContext, objID, table, fInfo, request.getChangeID(), request.getSiteID());
		
		int rowCtr = table.getRowCtr();
		int[] sortAtts = request.getSortAtts();
		int[] sortDirs = request.getSortDirs();
		BaseServiceTable sTable = getTable(request.getTableID());
		// A sort requested through needSorting wins. Otherwise fixed default orders apply for
		// specific classes and tables, and any other table keeps the order marshalTable produced.
		if (sTable != null && sTable.needSorting(request)) {
			(new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(table, getSubclassOrClass(objID), sortAtts, sortDirs), rowCtr)).sort();
		} else if (request.getTableID() == getRelationshipsTableID()) {	
			if (objID.getObjClass() == 18022 || objID.getObjClass() == 18387) {
				(new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), new int[]{2000007764, 2000007769}), rowCtr, true)).sort();
			}
		} else if ((objID.getObjClass() == 10000 || objID.getObjClass() == 9000) && request.getTableID() == 5
				|| objID.getObjClass() == 1483 && request.getTableID() == 2) {
			(new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(table, getSubclassOrClass(objID), new int[]{2000008551}, new int[]{2}), rowCtr)).sort();
		} 		
		// rowCtr was read after filtering, so the reported total matches the filtered table.
		table.setTotalReturnedCacheRows(rowCtr); 
		return getQueryIterator(hContext, table);
	}
	
	/**
	 * Keys follow the table's iteration order, so any sort applied earlier decides the key order.
	 */
	protected IBaseQueryIterator getQueryIterator(IClientContext hContext, IBaseServerTable table) {
		 Iterator iter = table.getIterator();
		 ArrayList keys = new ArrayList();
		 while (iter.hasNext()) {
			 IBaseRow row = (IBaseRow)iter.next();
			 keys.add(this.createKey(row));
		 }
			 
		 BaseQueryIterator result = new BaseQueryIterator(keys);
		 result.setMissingRows(table.getRowMissing());
		 result.setMaxDisplayRowCount(table.getMaxDisplayRowCount());
		 return result;
	}


	public FilterSet getFilterSet(IClientContext hContext, int tableId) throws RemoteException, CMAppException
	{
		return null;
	}
	public IDName[] getTriggerEventList(IClientContext hContext, CMObjectKey objKey)
		throws CMAppException
	{
		//check for attachment tab. If it is visible, send attachment related subscription triggers
		boolean bFileTabOn = AgAdminData.isAttachmentTabVisible(hContext, objKey);
		// Two triggers are always returned. Items 3 to 7 of list 203 are added only when the
		// attachment tab is visible, giving 7 in total.
		IDName[] result = null;
		//public triggers
		if(bFileTabOn)
			result = new IDName[7];
		else
			result = new IDName[2];

		result[0] = ADList.getListItemByID(203, 1).toIDName();
		result[1] = ADList.getListItemByID(203, 2).toIDName();
		//if allowed, then include attachment related triggers
		if(bFileTabOn){
			result[2] = ADList.getListItemByID(203, 3).toIDName();
			result[3] = ADList.getListItemByID(203, 4).toIDName();
			result[4] = ADList.getListItemByID(203, 5).toIDName();
			result[5] = ADList.getListItemByID(203, 6).toIDName();
			result[6] = ADList.getListItemByID(203, 7).toIDName();
		}

		return result;
	}

	public IDName[] getActionEventList() throws CMAppException
	{
		return ADList.getIDNameList(204);
	}

	public IDName[] getFieldChangeAttributeList(IClientContext hContext,
												CMObjectKey publisherKey)
		throws CMAppException
	{
		CMObjectID publisherID = new CMObjectID(publisherKey);
		// The real subclass is set on the ID so that the read checks below are made against it.
		int publisherSubclass = findObjectByID(hContext, publisherKey, false).getSubClass();
		publisherID.setSubClass(publisherSubclass);

		ArrayList result = new ArrayList();

		IntArray attList = AgAdminData.getSubscribableAtts(publisherSubclass);
		IntIterator iter = attList.iterator();
		while (iter.hasNext())
		{
			int attID = iter.next();
			if (!hContext.canRead(publisherID, attID))
			{
				continue;
			}
			CMAttInfo info = AgAdminData.getClassAttribute(publisherID, attID);
			int sourceID = (info != null) ? info.getSourceAttID() : 0;
			// A derived attribute is listed only if its source attribute (ID > 0) is also
			// readable.
			if ((sourceID > 0) && !hContext.canRead(publisherID, sourceID))
			{
				continue;
			}
			result.add(new IDName(attID, info.getAttQualifiedName()));
		}
		IDName[] temp = new IDName[0];
		return (IDName[]) (result.toArray(temp));
	}

	public IDName[] getStatusIDList(IClientContext hContext, CMObjectKey objKey)
			throws CMAppException
	{
		CMObjectID objID = findObjectByID(hContext, objKey, false);
		int subClassID = objID.getSubClass();
		return AgAdminData.getLifeCyclePhases(subClassID);
	}

	public SubscriptionInfo getSubscriptionInfoByID(IClientContext hContext,
													CMObjectID publisherID,
													int subscriptionID)
		throws CMAppException
	{
		Subscriptions subscriptions = getSubscriptionsAsPublisher(hContext, publisherID);
		return subscriptions.getSubscriptionInfoByID(subscriptionID);
	}

	public Subscriptions getSubscriptionsAsPublisher(IClientContext hContext,
													 CMObjectID publisherID)
		throws CMAppException
	{
		IBaseCache cache = ObjectAgent.getObjectCache(hContext, publisherID.getKey());
		return cache.getSubscriptionsAsPublisher(hContext);
	}

	public SubscriptionInfo getUserSubscriptionInfoAsPublisher(IClientContext hContext,
															   CMObjectID publisher)
		throws CMAppException
	{
		Subscriptions subscriptionsAsPublisher = getSubscriptionsAsPublisher(hContext, publisher);
		// The current user is identified as class 11605 with the user ID. The first subscription
		// with that subscriber is returned, or null if there is none.
		CMObjectID userObjID = new CMObjectID(11605, hContext.getUserID());
		Iterator iter = subscriptionsAsPublisher.values().iterator();
		while (iter.hasNext())
		{
			SubscriptionInfo info = (SubscriptionInfo) iter.next();
			if (info.getSubscriberID().equals(userObjID))
			{
				return info;
			}
		}
		return null;
	}

	public SubscriptionInfo getUserSubscriptionInfoAsPublisher(IClientContext hContext,
															   CMObjectID publisher,
															   boolean checkPrivs)
		throws CMAppException
	{
		// Both privileges 23 and 12 are required. Either one failing raises the same error.
		if (checkPrivs)
		{
			if (!hContext.hasPrivilege(23, publisher))
			{
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}
			if (!hContext.hasPrivilege(12, publisher))
			{
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}

		}
		return getUserSubscriptionInfoAsPublisher(hContext, publisher);
	}

	public Subscriptions getAllUserSubscriptionsAsPublisher(IClientContext hContext,
															CMObjectID publisher)
		throws CMAppException
	{
		Subscriptions subscriptionsAsPublisher = getSubscriptionsAsPublisher(hContext, publisher);
		Subscriptions allUserSubscriptionsAsPublisher = new Subscriptions();

		Iterator iter = subscriptionsAsPublisher.keySet().iterator();
		while (iter.hasNext())
		{
			Integer id = (Integer) iter.next();
			SubscriptionInfo info = (SubscriptionInfo) subscriptionsAsPublisher.get(id);
			// Only subscriptions whose subscriber is of class 11605 are kept, under their original
			// IDs.
			if (info.getSubscriberID().getObjClass() != 11605)
			{
				continue;
			}
			allUserSubscriptionsAsPublisher.put(id, info);
		}
		return allUserSubscriptionsAsPublisher;
	}

	public void modifyUserSubscription(IClientContext hContext,
									   int publisherVersion,
									   SubscriptionInfo newSubscriptionInfo,
									   boolean applyToChild,
									   CMWarning warning)
		throws CMAppException
	{
		CMObjectID publisher = newSubscriptionInfo.getPublisherID().setVersion(publisherVersion);

		if (!hContext.hasPrivilege(45, publisher))
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		// The publisher is registered for client refresh before the subscription changes.
		tInfo.addRefreshLockedObject(publisher);

		SubscriptionInfo subscriptionInfo = null;
		// Empty trigger events mean the user's subscription should be removed. Without an existing
		// subscription (-1), this is an error.
		if (newSubscriptionInfo.getTriggerEvents().size() == 0)
		{
			int sID = SubscriptionUtil.getUserSubscription(newSubscriptionInfo);

			// no existing subscription to remove
			if (sID == -1)
			{
				throw new CMAppException(716,
										 PCMessagesI18N.APDM_SUBSCRIPTION_NULL_EVENTS);
			}

			// The old subscription is read before deletion so that the history detail can show
			// what was removed.
			subscriptionInfo = getUserSubscriptionInfoAsPublisher(hContext, publisher);
			SubscriptionUtil.deleteSubscription(sID);
		}
		else
		{
			subscriptionInfo = getUserSubscriptionInfoAsPublisher(hContext, publisher);

			if (subscriptionInfo == null)
			{
				SubscriptionUtil.createSubscription(newSubscriptionInfo);
			}
			else
			{
				SubscriptionUtil.modifyUserSubscription(newSubscriptionInfo);
			}
		}

		String detail = buildSubscriptionHistroyDetail(hContext,
													   publisher,
													   subscriptionInfo,
													   newSubscriptionInfo);
		logSubscripitonHistory(hContext, publisher, 59, detail, tInfo);
		invalidateTable(hContext, newSubscriptionInfo.getSubscriberID(), 7);
	}

	protected void modifyUserSubscriptionInBulk(IClientContext hContext,
												List publisherList,
												List newSubscriptionInfoList,
												CMWarning warning)
		throws CMAppException
	{
		// An empty or null publisher list, or lists of different sizes, returns without error and
		// without changing anything. The two lists are paired by index.
		if (publisherList == null || publisherList.size() == 0
			|| publisherList.size() != newSubscriptionInfoList.size())
		{
			return;
		}

		// check the subscribe privilege on every publisher object
		Iterator iter = publisherList.iterator();
		while (iter.hasNext())
		{
			CMObjectID publisher = (CMObjectID) iter.next();

			if (!hContext.hasPrivilege(45, publisher))
			{
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}
		}

		// publisher objects look fine, lock them for refresh client
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject((CMObjectID[]) publisherList.toArray(new CMObjectID[] {}));

		CMObjectID subscriber = null;
		// Initial capacity for the three buckets is half the publisher count, with a minimum of 1.
		// For example, 10 publishers give 5 and 1 publisher gives 1.
		int size = (publisherList.size() > 1) ? publisherList.size() / 2 : 1;

		List deleteSubscriptions = new ArrayList(size);
		List newSubscriptions = new ArrayList(size);
		List modifySubscriptions = new ArrayList(size);
		List historyDetailsList = new ArrayList(publisherList.size());

		Map oldSubscriptionInfoMap = null;
		 /* We know at this point that the list is at least of size 1 */
		if (publisherList.size() > 1)
		{
			// With several publishers, the old subscriptions come from one bulk load keyed by
			// object ID as Long. With a single publisher, they are read from the object cache
			// instead.
			oldSubscriptionInfoMap = SubscriptionUtil.loadUserSubscriptionsForPublisher(hContext.getUserID(), publisherList);
		}

		for (int index = 0; index < publisherList.size(); index++)
		{
			CMObjectID publisher = (CMObjectID) publisherList.get(index);
			SubscriptionInfo newSubscriptionInfo = (SubscriptionInfo) newSubscriptionInfoList.get(index);

			if (subscriber == null)
			{
				// The subscriber is taken from the first entry only. The bulk delete and the table
				// invalidation below use it for every publisher.
				subscriber = newSubscriptionInfo.getSubscriberID();
			}

			SubscriptionInfo subscriptionInfo = null;

			if (publisherList.size() == 1) /* When old subscription is required for one publisher */
			{
				subscriptionInfo = getUserSubscriptionInfoAsPublisher(hContext, publisher);
			}
			else
			{
				subscriptionInfo = (SubscriptionInfo) oldSubscriptionInfoMap.get(new Long(publisher.getObjectID()));
			}

			// A subscription with no trigger events is a removal request. Otherwise it is a create
			// or a modify, depending on whether an old subscription exists.
			if (newSubscriptionInfo.getTriggerEvents().size() == 0) // if the user subscription does not have any events
			{
				deleteSubscriptions.add(newSubscriptionInfo);
			}
			else
			{
				if (subscriptionInfo == null) // new subscription
				{
					newSubscriptions.add(newSubscriptionInfo);
				}
				else // modified subscription
				{
					modifySubscriptions.add(newSubscriptionInfo);
				}
			}

			String detail = buildSubscriptionHistroyDetail(hContext,
														   publisher,
														   subscriptionInfo,
														   newSubscriptionInfo);
			historyDetailsList.add(detail);
		}

		// Writes run in this order: delete, then create, then modify. All of them run after every
		// history detail has been built from the old state.
		if (deleteSubscriptions.size() > 0)
		{
			SubscriptionUtil.deleteUserSubscriptionsInBulk(subscriber.getObjectID(), deleteSubscriptions);
		}

		if (newSubscriptions.size() > 0)
		{
			SubscriptionUtil.createSubscription(newSubscriptions);
		}

		if (modifySubscriptions.size() > 0)
		{
			SubscriptionUtil.modifyUserSubscriptionInBulk(modifySubscriptions);
		}

		logSubscripitonHistory(hContext, publisherList, 59, historyDetailsList, tInfo);

		invalidateTable(hContext, subscriber, 7);
	}

	private String buildSubscriptionHistroyDetail(IClientContext context,
												  CMObjectID publisher,
												  SubscriptionInfo subInfo,
												  SubscriptionInfo newSubInfo)
			throws CMAppException
	{
		StringBuffer details = new StringBuffer();
		int orginialLangID = 0;
		// Language switching is done on the thread's client context, not on the context that was
		// passed in. The original language is restored on both exit paths.
		IClientContext hContext = (IClientContext) ThreadContext.getContext()
				.get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			orginialLangID = hContext.getLangID();
		}
		try
		{
			// One entry is written for each language in list 4462, formatted as pattern + langID +
			// ":" + "was/is" text. A final pattern closes the string.
			List pList = ADictionary.getList(4462)
					.getListItems();
			Iterator itr = pList.iterator();
			while (itr.hasNext())
			{
				ADListItem entry = (ADListItem) itr.next();
				int langID = entry.getID();
				// The language is set before the events are rendered, so attribute descriptions
				// and list values come out in that language.
				hContext.setLangID(langID);
				Locale locale = AdminUtil.getLocaleById(langID);

				String oldValue = getTriggerEventsString(hContext, publisher, subInfo);
				String newValue = getTriggerEventsString(hContext, publisher, newSubInfo);
				String[] args = new String[2];
				args[0] = oldValue;
				args[1] = newValue;

				String str = PCMessagesI18N.APDM_HISTORY_WAS_IS_DETAIL_FORMAT2
						.resolve(locale, args);
				String detail = LocaleUtil.HISTORY_PATTERN + langID + ":" + str;
				details.append(detail);
			}
			details.append(LocaleUtil.HISTORY_PATTERN);
		}
		catch (CMAppException e)
		{
			hContext.setLangID(orginialLangID);
			throw e;
		}
		hContext.setLangID(orginialLangID);

		return details.toString();
	}

	protected String getTriggerEventsString(IClientContext hContext,
											CMObjectID publisher,
											SubscriptionInfo subscriptionInfo)
		throws CMAppException
	{
		// A missing subscription renders as an empty string. For example, a new subscription's
		// "was" value is empty.
		if (subscriptionInfo == null)
		{
			return "";
		}
		ArrayList triggerEvents = subscriptionInfo.getTriggerEvents();
		int leng = (triggerEvents == null) ? 0 : triggerEvents.size();
		StringArray result = new StringArray();
		for (int i = 0; i < leng; i++)
		{
			SubscriptionEvent triggerEvent = (SubscriptionEvent) triggerEvents.get(i);
			int eventType = triggerEvent.getEventType();
			// Type 2 events name a specific attribute and are shown by its description. Type 2
			// with ID -1 is the general field-change event and adds nothing. All other types are
			// shown by their list 203 value.
			if ((eventType == 2)
				&& (triggerEvent.getEventID() != -1))
			{
				CMAttInfo attInfo = AgAdminData.getClassAttribute(hContext,
																  publisher.getSubClass(),
																  triggerEvent.getEventID());
				result.add(attInfo.getAttDescription());
			}
			else if (eventType != 2)
			{
				result.add(ADList.getListItemValueByID(203,
													   eventType));
			}
		}
		return result.toString();
	}

	protected void sendUserNotification(IClientContext hContext,
										CMSubscriptionMessage msg)
		throws CMAppException
	{
		int SubscriberID = msg.getSubscriberID().getObjectID();
		UserContext SubscriberContext = new UserContext(SubscriberID);
		// Subscribers whose user record is deleted get neither a notification nor a history entry.
		if(SubscriberContext.isDeleted())
		{
			return;
		}

		// the notification goes to the subscriber only
		msg.getActionEvent().getEventID();

		NotifyService notifyService = NotifyService.getService();
		int[] subscribers = { SubscriberID };
		notifyService.send(hContext, 6798, 0, 704,
				subscribers, null, msg);

		// Add to history
		Object[] args = new Object[1];
		args[0] = AUser.getAUserNameByIDWithoutLoginID(hContext, SubscriberContext.getUserID());
		String details = LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_MSG_SENTTOUSER, args);

		logSubscripitonHistory(hContext, msg.getPublisherID(), 64, details,
					(TransactionInfo) hContext.getTransactionInfo());
	}

	public void handleSubscriptionsAsPublisher(IClientContext hContext,
											   CMObjectID publisher,
											   SubscriptionEvent triggerEvent)
		throws CMAppException
	{
		// Passes 0 as the previous status.
		handleSubscriptionsAsPublisher(hContext, publisher, triggerEvent, 0);
	}
	public void handleSubscriptionsAsPublisher(IClientContext hContext,
											   CMObjectID publisher,
											   SubscriptionEvent triggerEvent,
											   int prevStatus)
		throws CMAppException
	{
		Subscriptions subscriptionsAsPublisher = getSubscriptionsAsPublisher(hContext, publisher);
		Iterator iter = subscriptionsAsPublisher.values().iterator();

		while (iter.hasNext())
		{
			SubscriptionInfo info = (SubscriptionInfo) iter.next();
			//if the subscription is inactive, then we do not handle it.
			if (!info.isEnabled())
			{
				continue;
			}
			ArrayList triggerEvents = info.getTriggerEvents();

			//also match the general trigger event (event ID -1) of the same type
			if (triggerEvents.contains(triggerEvent)
				|| triggerEvents.contains(new SubscriptionEvent(triggerEvent.getEventType(), -1)))
			{
				handleSubscripition(hContext, triggerEvent, info, prevStatus);
			}
		}
		//remove the attribute that used to save the real user in thread context.
		ThreadContext.getContext().remove("REAL_USER_CONTEXT");
	}

	private void handleSubscripition(IClientContext hContext,
									 SubscriptionEvent triggerEvent,
									 SubscriptionInfo info,
									 int prevStatus)
		throws CMAppException
	{
		CMObjectID subscriber = info.getSubscriberID();
		CMObjectID publisher = info.getPublisherID();
		SubscriptionEvent actionEvent = info.getActionEvent();

		int triggerType = triggerEvent.getEventType();
		int triggerID = triggerEvent.getEventID();

		/* real user saved in the thread context, used when the call runs as the super admin */
		IClientContext realCtx = (IClientContext) ThreadContext.getContext().get(
				"REAL_USER_CONTEXT");

		// Set userName and sessionId for action event
		if( (hContext.getUserID() == SystemAccountMgr.getInstance()
					.getSuperAdmin()) && (realCtx != null) )
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug("handleSubscription with real user from thread context: " + realCtx.getUserName());
			}
			actionEvent.setUserName(realCtx.getUserName());
			actionEvent.setSessionID(realCtx.getSessionID());
		}
		else
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug("handleSubscription with user: " + hContext.getUserName());
			}
			actionEvent.setUserName(hContext.getUserName());
			actionEvent.setSessionID(hContext.getSessionID());
		}

		// Action type 0 marks the publisher's criteria as met when the trigger is specific (not
		// -1), then sends a subscription message. Any other action type notifies the user
		// directly.
		if (actionEvent.getEventType() == 0)
		{
			if (triggerID != -1)
			{
				if (ExternalHelper.isExternalObject(publisher))
				{
					// External publishers are handled by this service. Internal ones are handled
					// by the subscriber's own service.
					setPublisherCriteriaMet(hContext, subscriber, publisher, triggerID, prevStatus);
				}
				else
				{
					ServiceLookup.getService(subscriber)
							.setPublisherCriteriaMet(hContext, subscriber, publisher, triggerID, prevStatus);
				}
			}
			if (ExternalHelper.isExternalObject(publisher))
			{
				SubscriptionUtil.sendSubscriptionMessage(publisher, subscriber, triggerType, actionEvent,
						hContext.getUserID());
			}
			else
			{
				CMSubscriptionMessage msg = new CMSubscriptionMessage(publisher, subscriber, triggerType,
						actionEvent, hContext.getUserID());
				com.jalvono.pc.cmserver.subscription.SubscriptionEvent event = new com.jalvono.pc.cmserver.subscription.SubscriptionEvent(
						msg);
				// For internal publishers, the event is only registered with the current thread's
				// transaction. Without a thread client context, nothing is sent.
				IClientContext ctx = ThreadContext.getClientContext();
				if (ctx != null)
				{
					TransactionInfo TInfo = (TransactionInfo) ctx.getTransactionInfo();
					TInfo.registerEvent(event);
				}
			}
		}
		else
		{
			CMSubscriptionMessage msg = new CMSubscriptionMessage(publisher, subscriber, triggerType,
					actionEvent, hContext.getUserID());
			sendUserNotification(hContext, msg);
		}
	}

	protected void logSubscripitonHistory(IClientContext hContext,
										  List objIDs,
										  int action,
										  List detailsList,
										  TransactionInfo tInfo)
		throws CMAppException
	{
		if (objIDs == null || objIDs.size() == 0)
		{
			return;
		}

		// With no history table, nothing is logged. That table is supplied by the subclass.
		BaseServiceHistory history = getHistoryTable();
		if (history == null)
		{
			return;
		}

		CMObjectID objID = null;
		String details = null;

		String rev = null;
		IItemService itemService = null;
		CMObjectID changeID = null;

		for (int index = 0; index < objIDs.size(); index++)
		{
			objID = (CMObjectID) objIDs.get(index);
			details = (String) detailsList.get(index);
			// The revision is reset for each object, so it is only set for classes 9000 and 10000
			// when the context has a change revision.
			rev = null;

			if ((objID.getObjClass() == 9000)
				|| (objID.getObjClass() == 10000))
			{
				if (itemService == null)
				{
					// The item service is looked up once, on first need.
					itemService = (IItemService) ServiceLookup.getService(901);
				}
				changeID = hContext.getRevForPart();
				if (changeID != null)
				{
					rev = itemService.getRevString(hContext, objID, changeID);
				}
			}

			history.appendHistory(hContext,
								  objID,
								  action,
								  -1,
								  null,
								  details,
								  rev,
								  null,
								  tInfo);
		}
	}

	protected void logSubscripitonHistory(IClientContext hContext,
										  CMObjectID objID,
										  int action,
										  String details,
										  TransactionInfo tInfo)
		throws CMAppException
	{
		// Single-object form, wrapped into one-element lists.
		List objIDs = new ArrayList(1);
		objIDs.add(objID);

		List detailsList = new ArrayList(1);
		detailsList.add(details);

		logSubscripitonHistory(hContext, objIDs, action, detailsList, tInfo);
	}

	protected void logShareHistory(IClientContext hContext,
								   CMObjectID objID,
								   String details,
								   TransactionInfo tInfo)
		throws CMAppException
	{
		BaseServiceHistory history = getHistoryTable();
		if (history == null)
		{
			return;
		}

		history.appendHistory(hContext,
							  objID,
							  58,
							  -1,
							  null,
							  details,
							  null,
							  null,
							  tInfo);
	}

	private boolean isAIDescriptionChanged(CMObjectID publisher, int[] dirtyAttrIDs)
		throws CMAppException
	{
		// Returns true only for class 6000 publishers whose dirty attributes include 1059.
		if (publisher.getObjClass() == 6000)
		{
			int attCnt = dirtyAttrIDs.length;
			for (int i = 0; i < attCnt; i++)
			{
				if (dirtyAttrIDs[i] == 1059)
				{
					return true;
				}
			}
		}
		return false;
	}

	public void handleExternalStatusChangeAsPublisher(IClientContext hContext, List iExtDeliverables)
			throws CMAppException
	{
		Iterator iedIter = iExtDeliverables.iterator();
		while (iedIter.hasNext())
		{
			IExternalDeliverable ied = (IExternalDeliverable) iedIter.next();
			// Deliverables whose status did not change are skipped.
			if (!ied.statusChanged())
			{
				continue;
			}

			CMObjectID extPublisher = ied.getAgileObjectId();
			// Subscriptions are loaded through SubscriptionUtil here rather than from the object
			// cache.
			Subscriptions subscriptionsAsPublisher = SubscriptionUtil.loadSubscriptions(
					hContext, extPublisher);

			if (subscriptionsAsPublisher.isEmpty())
			{
				continue;
			}

			int status = ied.getStatus();
			int lifeCycle = status;

			int prevStatus = ied.getPreviousStatus();

			// The trigger is a type 0 event whose ID is the new status. The previous status is
			// passed on to the handler.
			SubscriptionEvent triggerEvent = new SubscriptionEvent(
					0,
					lifeCycle);

			Iterator iter = subscriptionsAsPublisher.values().iterator();

			while (iter.hasNext())
			{

				SubscriptionInfo info = (SubscriptionInfo) iter.next();

				if (!info.isEnabled())
				{
					continue;
				}

				ArrayList triggerEvents = info.getTriggerEvents();

				SubscriptionEvent externalTriggerEvent = getExternalSubscriptionEvent(
						triggerEvents, triggerEvent);

				if (externalTriggerEvent != null)
				{
					handleSubscripition(hContext, externalTriggerEvent, info, prevStatus);
				}
			}
		}
		//remove the attribute that used to save the real user in thread context.
		ThreadContext.getContext().remove("REAL_USER_CONTEXT");
	}


    // Returns the subscription event from the trigger event list that corresponds to the trigger event
    private SubscriptionEvent getExternalSubscriptionEvent(List triggerEvents, SubscriptionEvent triggerEvent)
    {
        //check if trigger event is in triggerevent list which is subscription event list of external publisher.
        if (triggerEvents.contains(triggerEvent) || triggerEvents.contains(new SubscriptionEvent(triggerEvent.getEventType(), -1)))
        {
            // An exact entry, or a wildcard entry of the same type with ID -1, returns the
            // caller's event itself rather than the list entry.
            return triggerEvent;
        }
        Iterator iter = triggerEvents.iterator();
        while (iter.hasNext())
        {
            SubscriptionEvent subscriptionEvent = (SubscriptionEvent) iter.next();
            if (triggerEvent.getEventType() == subscriptionEvent.getEventType())
            {
                // The first entry of the same type whose ID is not above the trigger's ID wins, so
                // list order decides the result when several qualify.
                if (triggerEvent.getEventID() >= subscriptionEvent.getEventID())
                    return subscriptionEvent;
            }
        }
        // Null when no entry of the same type qualifies.
        return null;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#handleFieldChangeAsPublisher(IClientContext, CMObjectID, int[], String[], String[])
     */
    @Override
    public int handleFieldChangeAsPublisher(IClientContext hContext, CMObjectID publisher, int[] dirtyAttrIDs,
            String[] dirtyValues, String[] oldValues) throws CMAppException
    {
        Subscriptions subscriptions = getSubscriptionsAsPublisher(hContext, publisher);
        // The result depends only on this check, made before any subscription is looked at, so it
        // is returned even when there are no subscriptions.
        boolean bDirty = isAIDescriptionChanged(publisher, dirtyAttrIDs);
        if (subscriptions.isEmpty())
            return bDirty ? 1 : 0;

        int size = dirtyAttrIDs.length;
        // Lifecycle handling runs only when the publisher has at least one subscription.
        handleLifeCycleChangeAsPublisher(hContext, publisher, dirtyAttrIDs, dirtyValues);
        Iterator iter = subscriptions.values().iterator();
        while (iter.hasNext())
        {
            // A fresh field list per subscription, so each message carries only the fields that
            // subscription triggers on.
            IntArray subscribedFields = new IntArray();
            ArrayList changedFields = new ArrayList();
            SubscriptionInfo info = (SubscriptionInfo) iter.next();
            if (!info.isEnabled()) continue;
            ArrayList triggerEvents = info.getTriggerEvents();

            // dirtyValues and oldValues are indexed in parallel with dirtyAttrIDs and must be at
            // least as long.
            for (int i = 0; i < size; i++)
            {
                int attID = dirtyAttrIDs[i];
                // A field change is event type 2 with the attribute ID as event ID, matched by
                // equality against the trigger events.
                SubscriptionEvent triggerEvent = new SubscriptionEvent(2, attID);

                /**
                 * Check that the dirty field is of the AI type VALUE_CHANGED and
                 * see if there is a AI that matches that field name
                 */
                if (triggerEvents.contains(triggerEvent))
                {
                    subscribedFields.add(attID);
                    changedFields.add(new ChangedFieldVO(attID, oldValues[i], dirtyValues[i]));
                }

            }

            // A subscription with no matching field gets no message.
            if (subscribedFields.size() == 0)
                continue;
            //Found a matching subscription, notify the subscriber

            SubscriptionEvent actionEvent = info.getActionEvent();
            CMObjectID subscriber = info.getSubscriberID();
            CMSubscriptionMessage msg = new CMSubscriptionMessage(publisher, subscriber, 2, actionEvent, hContext.getUserID());
            msg.setDirtyAttIDs(subscribedFields.toArray());
            msg.setChangedFields(changedFields);
            sendUserNotification(hContext, msg);
        }
        return bDirty ? 1 : 0;
    }

    @Override
    public String getStatusName(IClientContext hContext, CMObjectID cmObjID, int statusID) throws CMAppException
    {
        IDName[] statusIDList = getStatusIDList(hContext, cmObjID.getKey());
        for (int i = 0; i < statusIDList.length; i++)
        {
            if (statusIDList[i].getID() == statusID)
            {
                return statusIDList[i].getValue();
            }
        }
        // Null when the status ID is not in the object's status list. The first match wins.
        return null;
    }

    /**
     * @return  Character name for hash map ID column
     **/
    protected String getIDCol()
    {
        return "ID";
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#isLifeCycleObject(CMObjectID)
     */
    @Override
    public boolean isLifeCycleObject(CMObjectID objID)
    {
        int classID = objID.getObjClass();
        // Lifecycle status is decided by the base class, so every subclass of a listed base class
        // counts.
        int baseID = AgAdminData.getBaseClassID(classID);
        return isLifeCycleObject(baseID);
    }

    /**
     * Is object is a life cycle object
     * @param baseClassID
     * @return boolean
     */
    protected boolean isLifeCycleObject(int baseClassID)
    {
        // Listed base class IDs fall through to true; all others return false.
        switch (baseClassID)
        {
            case 901 :
            case 1435 :
            case 1476 :
            case 4974 :
            case 6145 :
            case 10309 :
            case 11749 :
            case 16423 :
            case 16428 :
            case 16616 :
            case 17544 :
            case 18444 :
            case 2000001115 :
            case 2000001998 :
            case 2000004415 :
                return true;
        }
        return false;
    }

    /**
     * Marks the relationships of the subscriber whose criteria were met by the publisher
     * and refreshes the subscriber.
     * @see com.jalvono.pc.cmserver.base.IBaseService#setPublisherCriteriaMet(IClientContext, CMObjectID, CMObjectID, int, int)
     */
    @Override
    public void setPublisherCriteriaMet(IClientContext hContext, CMObjectID subscriber, CMObjectID publisher,
            int triggerStatusID, int prevStatusID) throws CMAppException
    {
        //get the right handlers
        IntArray subIDs = null;
        if (ExternalHelper.isExternalObject(publisher))
        {
            subIDs = getMetCriteriaSubscriptinIDs(hContext, subscriber, publisher, triggerStatusID, prevStatusID);

        }
        else
        {
            subIDs =
                    ServiceLookup.getService(publisher).getMetCriteriaSubscriptinIDs(hContext, subscriber, publisher,
                            triggerStatusID, prevStatusID);
        }
        StringBuffer sqlCmd = new StringBuffer();

        int publisherObjClass = publisher.getObjClass();

        /*
         * For these classes the Rev Version is also updated
         */
        if (publisherObjClass == 10000 || publisherObjClass == 10321 || publisherObjClass == 9000)
        {
            // Both placeholders take the subscription ID. Only rows not yet met (CRITERIAMET = 0)
            // are updated, and their rev version is set to the released latest rev at site 0.
            sqlCmd =
                    new StringBuffer("UPDATE RELATIONSHIP SET ").append("CRITERIAMET = 1, ").append("REV_ID_VER_NUM=(select id ").append(
                            "from rev where item in (").append("select ctr_objid from RELATIONSHIP  ").append("WHERE SUBSCRIPTION= ? ").append(
                            "and ctr_objtype in ( ").append(10000).append(" , ").append(10321).append(" , ").append(9000).append(" )").append(
                            ")").append(" and released=1 and latest_flag=1 and site = 0").append(
                            ") ").append(" WHERE SUBSCRIPTION = ? ").append("AND CRITERIAMET = 0");
        }
        else if (publisherObjClass == 6159)
        {
            // Three placeholders: the control-object subquery, the subscriptions lookup of allowed
            // lifecycle phases, and the outer WHERE. Each takes the subscription ID.
            sqlCmd =
                    new StringBuffer("UPDATE RELATIONSHIP SET ").append("CRITERIAMET = 1, ").append(
                            "REV_ID_VER_NUM=(select max(id) ").append("from version where attach_id in (").append(
                            "select ctr_objid from RELATIONSHIP  ").append("WHERE SUBSCRIPTION = ? ").append(
                            "and ctr_objtype in (").append(6159).append(" ))").append(" and lifecyclephase in ").append(
                            "(select trigger_event_ids from subscriptions ").append("where id = ? ").append("))").append(
                            " WHERE SUBSCRIPTION = ? ").append("AND CRITERIAMET = 0");

        }
        else
        {
            // Single placeholder with no CRITERIAMET = 0 filter, so rows already met are written
            // again.
            sqlCmd = new StringBuffer("UPDATE RELATIONSHIP SET ").append("CRITERIAMET = 1 ").append("WHERE SUBSCRIPTION = ?");
        }
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());

            // One batch entry is added per subscription ID. With no IDs, an empty batch is
            // executed.
            IntIterator iter = subIDs.iterator();
            while (iter.hasNext())
            {
                int subID = iter.next();
                ps.setInt(1, subID);
                // Bindings must match the placeholders of the statement chosen above, and this
                // class test must stay in step with that choice. For example, class 6159 has three
                // placeholders, all bound to the same subscription ID, and the rev-version classes
                // have two.
                if (publisherObjClass == 10000 || publisherObjClass == 10321 || publisherObjClass == 9000 || publisherObjClass == 6159)
                {

                    ps.setInt(2, subID);
                }
                if (publisherObjClass == 6159)
                {
                    ps.setInt(3, subID);
                }
                ps.addBatch();
            }
            ps.executeBatch();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            // The connection and statement are closed on both success and failure.
            BaseSQLHelper.close(conn, ps);
        }

        //refresh the list of subscriptions among with any
        //changes that have come with the set
        refreshObject(hContext, subscriber);
    }

    /**
     * Returns the IDs of the subscriber's subscriptions whose control relationship
     * is triggered by the given status of the publisher.
     * @param hContext
     * @param subscriber
     * @param publisher
     * @param triggerStatusID
     * @param prevStatusID
     * @return
     */
    @Override
    public IntArray getMetCriteriaSubscriptinIDs(IClientContext hContext, CMObjectID subscriber, CMObjectID publisher,
            int triggerStatusID, int prevStatusID) throws CMAppException
    {

        IntArray subscriptinIDs = new IntArray();

        IntArray PassedStatusIDs;
        // Passed statuses are looked up only for publishers that are neither lifecycle nor
        // external. A subclass whose publishers reach this branch must return a non-null array
        // from getPassedStatusIDs, because the trigger status is added to it next.
        if (!isLifeCycleObject(publisher) && !ExternalHelper.isExternalObject(publisher))
        {
            // statuses passed on the way to the triggered status
            PassedStatusIDs = getPassedStatusIDs(hContext, publisher, triggerStatusID, prevStatusID);
        }
        else
        {
            PassedStatusIDs = new IntArray();
        }
        // The trigger status itself always counts as passed.
        PassedStatusIDs.add(triggerStatusID);

        // first, get the relationships table ID
        IBaseServiceRoute subService = (IBaseServiceRoute) ServiceLookup.getService(subscriber);
        int subTableID = subService.getRelationshipsTableID();
        // retrieve the table
        BaseServiceTable table = subService.getTable(subTableID);

        Iterator iter = table.loadCachedTable(hContext, subscriber).getIterator();
        //only rows controlled by the publisher or by a template activity are accepted
        int publisherID = publisher.getObjectID();

        while (iter.hasNext())
        {
            BaseRelationshipsRow row = (BaseRelationshipsRow) iter.next();

            //skip any criteria, we are looking for ctr triggers
            if (row.getRelType() != 1)
            {
                continue;
            }
            int relationshipSubID = row.getSubscriptionID();
            int relationshipTriggerID = row.getTriggerStatus();
            if (PassedStatusIDs.contains(relationshipTriggerID))
            {
                boolean isTemplate = false;
                // A failed activity lookup leaves isTemplate false, so the row is then accepted
                // only if the publisher controls it.
                try
                {
                    isTemplate = ActivityMgr.getInstance().getActivity(row.getCtrObjID()).isTemplate();
                }
                catch (CMAppException nfe)
                {
                }
                // The match is on object ID alone, not on class. One ID is added per matching row.
                if (isTemplate || publisherID == row.getCtrObjID())
                {
                    subscriptinIDs.add(relationshipSubID);
                }
            }
        } // end of relationshps while loop

        return subscriptinIDs;
    }

    /**
     * Hook for sub-classes that return the status IDs the publisher passed through.
     */
    protected IntArray getPassedStatusIDs(IClientContext hContext, CMObjectID publisher, int triggerStatusID,
            int prevStatusID) throws CMAppException
    {
        // Default is null; see the precondition in getMetCriteriaSubscriptinIDs.
        return null;
    }

    private CMObjectID getAttachmentIDFromAttachmentTab(IClientContext hContext, CMObjectID objID, int rowID)
            throws CMAppException
    {

        BaseServiceTable iTable = getFileTable();
        // The row is a BAttachmentRow
        IBaseRow iRow = iTable.getRow(hContext, objID, rowID);
        IBaseService aService = ServiceLookup.getService(6145);
        // A row ID with no row on the file table fails with error 311.
        if (iRow == null)
        {
            throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
        }
        //get the real ID for the row
        CMObjectKey key = new CMObjectKey(iRow.getObjClass(), iRow.getObjID());
        // The row's class and ID key are resolved through the service for class 6145.
        return aService.findObjectByID(hContext, key, false);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#marshalFilesTable(IClientContext, CMObjectID, RequestLoadAttachmentTable)
     */
    @Override
    public IBaseClientTable marshalFilesTable(IClientContext hContext, CMObjectID objID,
            RequestLoadAttachmentTable request) throws CMAppException
    {

        //  Get the attachment ID for the row
        CMObjectID attachID = getAttachmentIDFromAttachmentTab(hContext, objID, request.getRowID());
        IBaseService service = ServiceLookup.getService(6145);
        return service.marshalTable(hContext, attachID, request, objID);

    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#marshalSortFilesTable(IClientContext, CMObjectID, RequestLoadAttachmentTable, int, int[], int)
     */
    @Override
    public IBaseClientTable marshalSortFilesTable(IClientContext hContext, CMObjectID objID,
            RequestLoadAttachmentTable request, int sortingRange, int[] sortingAttrs, int sortingFlag)
            throws CMAppException
    {

        //  Get the attachment ID for the row
        CMObjectID attachID = getAttachmentIDFromAttachmentTab(hContext, objID, request.getRowID());

        IBaseService service = ServiceLookup.getService(6145);
        // The caller's page is saved, then the request is rewritten to fetch sortingRange rows
        // from 0, so the sort sees the whole range. The page is cut afterwards, and the request is
        // left with the rewritten values.
        int startAt = request.getStartAt();
        int range = request.getRange();
        request.setStartAt(0);
        request.setRange(sortingRange);

        IBaseServerTable table = (IBaseServerTable) service.marshalTable(hContext, attachID, request);
        int rowCtr = table.getRowCtr();

        //QuickSort implementation for table.
        if (sortingFlag != 0)
        {
            // Flag 0 skips sorting. Flag 1 passes true, and any other nonzero value passes false.
            new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), sortingAttrs), rowCtr,
                    sortingFlag == 1).sort();
        }
        // Totals are taken from the full sorted table before the page is cut.
        table.setTotalReturnedCacheRows(table.getRowCtr());
        table.setTotalCacheRows();

        IBaseServerTable newTable = table.copyCat();

        //reset hashmap
        if (!table.isClientHashMap())
        {
            // The copy's hash map is reset only when the source table does not use a client hash
            // map.
            newTable.resetHashMap();
        }

        // copy the requested page of rows
        int curPos = 0;
        for (Iterator iter = table.getIterator();;)
        {
            if (!iter.hasNext())
            {
                break;
            }
            IBaseRow row = (IBaseRow) iter.next();
            // For example, startAt 20 and range 10 copy rows 20 to 29. A range of 0 copies
            // everything from startAt to the end.
            if (curPos < startAt)
            {
                curPos++;
                continue;
            }
            if ((range != 0) && (curPos >= (startAt + range)))
            {
                break;
            }
            curPos++;
            newTable.appendRow(row.getVORow());
        }
        return (IBaseClientTable) newTable;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#updateFilesRow(IClientContext, CMObjectID, RequestAttachmentRow, int)
     */
    @Override
    public IBaseRow updateFilesRow(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request, int rowID)
            throws CMAppException
    {

        //  Get the attachment ID for the row
        CMObjectID attachID = getAttachmentIDFromAttachmentTab(hContext, objID, rowID);

        // Make sure any attribute settings are converted first...
        int[] attrIDs = request.getDirtyAttrIDs();
        String[] values = request.getDirtyValues();
        // Converted values replace the request's values before the event row is built.
        String[] attvalues = CellValueBuilder.fixAttValues(hContext, attachID, null, attrIDs, values);
        request.setDirtyValues(attvalues);

        // Send the update table event first, so the row can be fixed up
        // by the event before updateRow is called.
        IBaseService service = ServiceLookup.getService(6145);
        int tableID = request.getTableID();

        int len = attrIDs.length;
        VOCell[] cellvalues = new VOCell[len];
        for (int i = 0; i < len; i++)
        {
            // One text cell per attribute, so the converted values must match attrIDs in length.
            cellvalues[i] = new VOCellText(attvalues[i]);
        }

        ClientRequestRow rrow = new ClientRequestRow(tableID, null, request.getRowID(), attrIDs, cellvalues);
        // The update-table event is sent before updateRow so that handlers can change the row. The
        // IDs and values they return replace the request's.
        EventRequestRow errow = new EventRequestRow(2, rrow);
        SUpdateTableEventInfo info =
                EventUtil.sendUpdateTableEvent(attachID, attachID.getVersion(), null, null,
                        new EventRequestRow[] 
                            { errow });
        EventRequestRow[] crows = info.getEventRequestRows();
        if (((info == null) || !info.isDirty()) || ((crows != null) && (crows.length == 1)))
        {
            // Only the first returned event row is applied.
            EventRequestRow crow = crows[0];
            request.setDirtyAttrIDs(crow.getAttIds());
            request.setDirtyValues(crow.getAttValues());

            // Old values are read before updateRow, so the publisher notification sees the values
            // from before the change.
            String[] oldValues = service.getAttrValues(hContext, objID, crow.getAttIds());

            IBaseRow irow = service.updateRow(hContext, attachID, request);
            service.handleFieldChangeAsPublisher(hContext, attachID, crow.getAttIds(), crow.getStrValues(), oldValues);
            return irow;
        }
        // Null when the event result does not allow the update.
        return null;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#deleteFilesRow(IClientContext, CMObjectID, RequestAttachmentRow, int)
     */
    @Override
    public int deleteFilesRow(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request, int rowID)
            throws CMAppException
    {
        //  Get the attachment ID for the row
        CMObjectID attachID = getAttachmentIDFromAttachmentTab(hContext, objID, rowID);

        IBaseService service = ServiceLookup.getService(6145);

        return service.deleteRow(hContext, attachID, request);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#deleteFilesRow(IClientContext, CMObjectID, RequestAttachmentRow, CMObjectID)
     */
    @Override
    public int deleteFilesRow(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request,
            CMObjectID attachID) throws CMAppException
    {
        // Uses the given attachment ID directly, with no file-table row lookup.
        IBaseService service = ServiceLookup.getService(6145);
        return service.deleteRow(hContext, attachID, request);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#copyAttachment(IClientContext, CMObjectID, CMWarning, CMObjectID)
     */
    @Override
    public void copyAttachment(IClientContext hContext, CMObjectID objID, CMWarning warning, CMObjectID srcID)
            throws CMAppException
    {
        // Requires the file table to be a BaseServiceAttachment.
        BaseServiceAttachment fTable = (BaseServiceAttachment) getFileTable();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        // The object is registered for refresh in the transaction before the copy runs.
        tInfo.addRefreshLockedObject(objID);
        fTable.copyAttachment(hContext, objID, warning, srcID, tInfo);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getObjectDAO()
     */
    @Override
    public BaseObjectDAO getObjectDAO()
    {
        return m_objectDAO;
    }

    /**
     * Set DAO object
     * @param objDAO
     */
    protected void setObjectDAO(BaseObjectDAO objDAO)
    {
        m_objectDAO = objDAO;
    }

    /**
    * comparing if two values are equals
    * handle long,short and double types only.
    * @param attID
    * @param columnInfo
    * @param oldStr
    * @param newStr
    * @return
    */
    protected boolean compareObjects(int attID, VOTableColumnInfo columnInfo, String oldStr, String newStr)
    {
        int dataType = columnInfo.getDataType(attID); // attribute data type
        boolean result = false; // predefine a result because of throwing error
        try
        {
            // Only data types 1, 2 and 3 are compared. Any other type returns false, even for
            // identical strings.
            switch (dataType)
            {
                case 1 :
                    // Values are compared numerically, so "10" and "010" are equal under type 1.
                    result = new Long(oldStr).equals(new Long(newStr));
                    break;
                case 2 :
                    result = new Short(oldStr).equals(new Short(newStr));
                    break;
                case 3 :
                    // Double.equals treats NaN as equal to NaN but 0.0 as not equal to -0.0.
                    result = new Double(oldStr).equals(new Double(newStr));
                    break;
            }
        }
        catch (NumberFormatException e)
        {
        } //         comparison of the values will return false
        return result;
    }

    /**
     * HACK.  Attachments on deletion update the where used table and fire
     * off an UpdateTable event.
     * @see com.jalvono.pc.cmserver.base.BaseService#postUndeleteObject(IClientContext, CMObjectID, CMWarning)
     * @param hContext
     * @param objID
     * @param warning
     * @throws CMAppException
     */
    private void refreshAttachmentWhereUsedTable(IClientContext hContext, CMObjectID objID, CMWarning warning)
            throws CMAppException
    {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        IBaseService aService = ServiceLookup.getService(6145);

        int fileTableId = getFileTableID();
        // A negative file table ID means there is no file table, and nothing is queued.
        if (fileTableId > -1)
        {
            IBaseServerTable iTable = getFileTable().loadCachedTable(hContext, objID);

            for (Iterator iter = iTable.getIterator(); iter.hasNext();)
            {
                CMObjectID attachID = null;
                BaseRow row = (BaseRow) iter.next();
                attachID = aService.findObjectByID(hContext, row.getObjKey(), false);
                // Queues a table-6 refresh event for each attachment on the file table.
                tInfo.addRefreshTableEvent(attachID, 6);
            }
        }
    }

    /**
     * Hook for handling undeletion behavior.
     */
    protected void postUndeleteObject(IClientContext hContext, CMObjectID objID, CMWarning warning)
            throws CMAppException
    {
        // hack - refresh where used "Owned By" and fire off UpdateTable event
        refreshAttachmentWhereUsedTable(hContext, objID, warning);
    }

    /**
     * This method is just a shell.  It is over-ridden by the sub-classes as
     * and when needed
     * @see com.jalvono.pc.cmserver.base.IBaseService#postOperation(CMObjectKey, Object[], int)
     */
    @Override
    public void postOperation(CMObjectKey objKey, Object[] objects, int action) throws CMAppException
    {
    }

    @Override
    public void setRowPublicKey(IClientContext hContext, ClientRequestRow clientRequest, IBaseRow row)
            throws CMAppException
    {
    }

    /**
     * Build a string for Grant/Revoke Role history detailed information.
     * @param context
     * @param user
     * @param roles
     * @param bGrant: true for grant; false for revoke
     * @return
     */
    private String buildShareHistoryDetails(IClientContext context, int user, int[] roles, boolean bGrant)
            throws CMAppException
    {
        StringBuffer details = new StringBuffer();
        String[] args = new String[2];
        // The context's language is switched for each language entry and restored afterwards, both
        // on normal return and on CMAppException.
        int orginialLangID = 0;
        IClientContext hContext = getClientContext();
        if (hContext != null)
        {
            orginialLangID = hContext.getLangID();
        }

        try
        {
            //To build local strings
            String strRoles;
            List pList = ADictionary.getList(4462).getListItems();
            // Null roles are treated as no roles, which leaves args[0] as "".
            int leng = roles == null ? 0 : roles.length;

            for (Iterator itr = pList.iterator(); itr.hasNext();)
            {
                strRoles = new String();

                ADListItem entry = (ADListItem) itr.next();
                int langID = entry.getID();
                if (hContext != null)
                {
                    hContext.setLangID(langID);
                }
                Locale locale = AdminUtil.getLocaleById(langID);

                for (int i = 0; i < leng; i++)
                {
                    // Each role is followed by ", ". For example, roles "A" and "B" build "A, B,
                    // ", and the last two characters are then stripped to give "A, B".
                    strRoles += ADList.getListItemValueByID(5006, roles[i]) + ", ";
                }
                if ((strRoles != null) && (strRoles.length() >= 2))
                {
                    //stripe the last ", " pattern from retrieved roles
                    args[0] = strRoles.substring(0, strRoles.length() - 2);
                }
                else
                {
                    args[0] = strRoles;
                }
                // The user's name comes from list 361, falling back to list 13048 when that gives
                // null.
                args[1] = ADList.getListItemValueByID(361, user);
                if (args[1] == null)
                {
                    args[1] = ADList.getListItemValueByID(13048, user);
                }

                String str = "";
                if (bGrant)
                {
                    str = PCMessagesI18N.APDM_HISTORY_GRANTROLE_DETAIL_FORMAT.resolve(locale, args);
                }
                else
                {
                    str = PCMessagesI18N.APDM_HISTORY_REVOKEROLE_DETAIL_FORMAT.resolve(locale, args);
                }

                // Each language section is the pattern, the language ID, ":" and the text. For
                // languages 0 and 1 the result reads P0:textP1:textP, where P is the pattern.
                String detail = LocaleUtil.HISTORY_PATTERN + langID + ":" + str; // Format of the local strings
                details.append(detail);
            }

            // The trailing pattern closes the last section.
            details.append(LocaleUtil.HISTORY_PATTERN); // Format of the local strings...
        }
        catch (CMAppException e)
        {
            if (hContext != null)
            {
                hContext.setLangID(orginialLangID);
            }
            throw e;
        }
        if (hContext != null)
        {
            hContext.setLangID(orginialLangID);
        }
        return details.toString();
    }

    /**
     * This method is just a shell.  It is over-ridden by the sub-classes
     * as and when needed.
     * @see com.jalvono.pc.cmserver.base.IBaseService#isEmptyIndicatedByFlag(IClientContext, CMObjectID, int)
     */
    @Override
    public boolean isEmptyIndicatedByFlag(IClientContext hContext, CMObjectID objID, int tableID) throws CMAppException
    {
        return false;
    }

    
    /**
     * Read once when the class loads, so later changes to the log level do not change DEBUG.
     */

    /**
     * Returns the warnings that may be raised by a bulk action on objects of the given class,
     * depending on the business rules in effect.
     *
     * @param hContext The server context
     * @param objKey The object key
     * @param bulkActionID The bulk action ID
     * @param isForwCM Forward CM flag
     *
     * @return The possible warnings, or an empty array
     */
    @Override
    public IDName[] getPossibleWarnings(IClientContext hContext,
                                        CMObjectKey objKey,
                                        int bulkActionID,
                                        boolean isForwCM) throws CMAppException {
        // Warnings are kept in the order they are added, and the returned array keeps that order.
        ArrayList resultArray = new ArrayList<>();
        int objClass;
        int baseClass;
        // Any failure while resolving the class is rethrown unchecked, as a RuntimeException
        // carrying only the message text.
        try {
            objClass = objKey.getObjClass();
            AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(objClass);
            baseClass = clazz.getPDMObjectType();
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
        // The blocks are independent ifs, but their action and base class pairs never overlap, so
        // at most one block adds warnings for a given call.
        if (bulkActionID == 1 && baseClass == 931) {
            // The business rule is read on every call. Warning 507 is added only when rule 145
            // reads 3 and the object class is exactly 6000.
            int rule = AgAdminData.getBusinessRule(hContext, 145);
            if (rule == 3 && objClass == 6000) {
                resultArray.add(new IDName(507, getLocalWarningStr(507)));
            }
            if (objClass == 11907) {
                resultArray.add(new IDName(517, getLocalWarningStr(517)));
            }
            // 568 is added for every bulk action 1 on base class 931, whatever the rules say.
            resultArray.add(new IDName(568, getLocalWarningStr(568)));
        }
        if (bulkActionID == 1 && (baseClass == 4750 || baseClass == 4010) && baseClass == 4750) {
            int rule = AgAdminData.getBusinessRule(hContext, 696);
            if (rule == 3) {
                resultArray.add(new IDName(722, getLocalWarningStr(722)));
            }
        }
        if (bulkActionID == 0 && baseClass == 901) {
            int rule = AgAdminData.getBusinessRule(hContext, 19);
            if (rule == 3) {
                resultArray.add(new IDName(122, getLocalWarningStr(122)));
            }
            resultArray.add(new IDName(517, getLocalWarningStr(517)));
            resultArray.add(new IDName(538, getLocalWarningStr(538)));
            resultArray.add(new IDName(623, getLocalWarningStr(623)));
            resultArray.add(new IDName(167, getLocalWarningStr(167)));
            resultArray.add(new IDName(124, getLocalWarningStr(124)));
        }
        if (bulkActionID == 2 && baseClass == 901) {
            resultArray.add(new IDName(517, getLocalWarningStr(517)));
        }
        if (bulkActionID == 4 && baseClass == 901) {
            int rule = AgAdminData.getBusinessRule(hContext, 19);
            if (rule == 3) {
                resultArray.add(new IDName(122, getLocalWarningStr(122)));
            }
            resultArray.add(new IDName(517, getLocalWarningStr(517)));
        }
        if (bulkActionID == 5 && baseClass == 901) {
            int rule = AgAdminData.getBusinessRule(hContext, 156);
            if (rule == 3) {
                resultArray.add(new IDName(457, getLocalWarningStr(457)));
            }
        }
        // Actions 7 and 8 do not check the base class, so they apply to objects of any class.
        if (bulkActionID == 7) {
            int rule = AgAdminData.getBusinessRule(hContext, 19);
            if (rule == 3) {
                resultArray.add(new IDName(122, getLocalWarningStr(122)));
            }
            resultArray.add(new IDName(623, getLocalWarningStr(623)));
            resultArray.add(new IDName(167, getLocalWarningStr(167)));
            resultArray.add(new IDName(538, getLocalWarningStr(538)));
            resultArray.add(new IDName(517, getLocalWarningStr(517)));
            // The same variable is reused to read rules 18 and 20 in turn. Each rule is read
            // fresh.
            rule = AgAdminData.getBusinessRule(hContext, 18);
            if (rule == 3) {
                resultArray.add(new IDName(121, getLocalWarningStr(121)));
            }
            rule = AgAdminData.getBusinessRule(hContext, 20);
            if (rule == 3) {
                resultArray.add(new IDName(124, getLocalWarningStr(124)));
            }
        }
        if (bulkActionID == 8) {
            int dateOrderRule = AgAdminData.getBusinessRule(hContext, 130);
            int dateGapRule = AgAdminData.getBusinessRule(hContext, 131);
            int dateOverlapRule = AgAdminData.getBusinessRule(hContext, 132);
            if (dateOrderRule == 3) {
                resultArray.add(new IDName(333, getLocalWarningStr(333)));
            }
            if (dateGapRule == 3) {
                resultArray.add(new IDName(331, getLocalWarningStr(331)));
            }
            if (dateOverlapRule == 3) {
                resultArray.add(new IDName(332, getLocalWarningStr(332)));
            }
        }
        // Copies the list into a typed array in insertion order. For example, action 2 on base
        // class 901 gives a one-element array holding 517.
        if (!resultArray.isEmpty()) {
            IDName[] returnArray = new IDName[resultArray.size()];
            Iterator iter = resultArray.iterator();
            for (int i = 0; i < resultArray.size(); i++) {
                returnArray[i] = (IDName) iter.next();
            }
            return returnArray;
        }
        if (DEBUG) {
            LOG.debug("BaseService.getLocalWarningStr ===> can't get any available warnings for objClass:action  "
                    + objClass + ":" + bulkActionID);
        }
        // Returns an empty array, never null, when no warning applies.
        return new IDName[0];
    }

    /**
     * Returns the localized text of a bulk action warning.
     *
     * @param warningID The warning ID
     *
     * @return The message in the user's locale, or a default text for unknown IDs
     */
    protected String getLocalWarningStr(int warningID) {
        ErrorMessage msg = null;
        // Any ID not in the switch gets this fixed text, which is not localized.
        String msgStr = "No warning string defined for this warningID";
        // The locale comes from the current user, not from the caller.
        Locale locale = LocaleHelper.getUserLocale();
        switch (warningID) {
            case 121:
                msg = new ErrorMessage(PCMessagesI18N.APDM_DUPLICATEFINDNUMBERWARNING_BULK_ACTION);
                break;
            case 122:
                msg = new ErrorMessage(PCMessagesI18N.APDM_DUPLICATEBOMITEMWARNING_BULK_ACTION);
                break;
            case 124:
                msg = new ErrorMessage(PCMessagesI18N.APDM_DUPREFDESWARNING_BULK_ACTION);
                break;
            case 167:
                msg = new ErrorMessage(PCMessagesI18N.APDM_REFDESQTYMISMATCH_BULK_ACTION);
                break;
            case 331:
                msg = new ErrorMessage(PCMessagesI18N.APDM_EFFECTIVEDATEGAP_WARNING_BULK_ACTION);
                break;
            case 332:
                msg = new ErrorMessage(PCMessagesI18N.APDM_EFFECTIVEDATEOVERLAP_WARNING_BULK_ACTION);
                break;
            case 333:
                msg = new ErrorMessage(PCMessagesI18N.APDM_EFFECTIVEDATEORDER_WARNING_BULK_ACTION);
                break;
            case 457:
                msg = new ErrorMessage(PCMessagesI18N.APDM_ONEPARTONEMFRPARTWARNING_BULK_ACTION);
                break;
            case 507:
                msg = new ErrorMessage(PCMessagesI18N.APDM_COPYFILESTOREV_WARNING);
                break;
            case 517:
                msg = new ErrorMessage(PCMessagesI18N.APDM_ITEMSITE_ASSOCIA_WARNING_BULK_ACTION);
                break;
            case 538:
                msg = new ErrorMessage(PCMessagesI18N.APDM_WARN_ITEMNUMBER_NOTEXIST_BULK_ACTION);
                break;
            case 568:
                msg = new ErrorMessage(PCMessagesI18N.APDM_PENDINGCHANGE_ITEM_BULK_ACTION);
                break;
            case 623:
                msg = new ErrorMessage(PCMessagesI18N.APDM_ADDLIFECYCLEXITEMSONBOMS_WARNING_BULK_ACTION);
                break;
            case 705:
                msg = new ErrorMessage(PCMessagesI18N.APDM_CHECKOUT_REDLINED_ATTACHMENT_WARNING);
                break;
            case 722:
                msg = new ErrorMessage(PCMessagesI18N.APDM_MANY_AI_PER_PSR_WARNING_BULK_ACTION);
                break;
            case 909:
                msg = new ErrorMessage(PCMessagesI18N.APDM_FILETYPENOTMATCH_WARNING);
                break;
            default:
                break;
        }
        if (msg != null) {
            msgStr = msg.getMessage(locale);
        }
        return msgStr;
    }
    
    /**
     * Hook for subclasses. The base version performs no checks.
     */
    protected void rowValidation(IClientContext hContext,
                                 CMObjectID objID,
                                 BaseRow row,
                                 RequestRow request) throws CMAppException {
                                 
    }
    	
	/**
	* Gets the value for a flex attribute
	*
	* @param ctx The server context
	* @param objID The part Obj ID of the row
	* @param attID the attribute ID of the flex column
	* @param rowID The row ID
	* @param tableID The table ID
	*
	* @return The VOCell value
    */
    @Override
    public VOCell getFlexAttValue(IClientContext ctx,
                                  CMObjectID objID,
                                  int attID,
                                  int rowID,
                                  int tableID) throws CMAppException {
        // Both arrays have length 1, so the empty-input null return never happens here, and [0][0]
        // is the only cell.
        return getFlexAttValues(ctx, objID, new int[] {attID}, new int[] {rowID}, tableID)[0][0];
    }
	
	/**
	* Gets the values of flex attributes for the given rows and stores them
	* in the rows that have no value yet
	*
	* @param ctx The server context
	* @param objID The part Obj ID of the row
	* @param attIDs the attribute IDs of the flex column(s)
	* @param rowIDs The row IDs
	* @param tableID The table ID
	*
	* @return The value of the cells, or null if no attributes or rows are given
    */
    @Override
    public VOCell[][] getFlexAttValues(IClientContext ctx,
                                        CMObjectID objID,
                                        int[] attIDs,
                                        int[] rowIDs,
                                        int tableID) throws CMAppException {
        // Returns null, not an empty array, when either array is null or empty, so callers must
        // check for it.
        if (attIDs == null || attIDs.length <= 0 || rowIDs == null || rowIDs.length <= 0) 
            return null;
        
        int sizeA = attIDs.length;
        int sizeR = rowIDs.length;
        // Get the obj id of the related part
        CMObjectID [][] rowObjIDs = new CMObjectID[sizeR][sizeA];
        for (int a = 0; a < sizeA; a++) {
            for (int r = 0; r < sizeR; r++) {
                // The row is fetched again for every attribute. Relationship rows use their
                // effective object for every attribute; other rows resolve the related object per
                // attribute.
                BaseRow row = getTable(tableID).getRow(ctx, objID, rowIDs[r]);
                if (row instanceof BaseRelationshipsRow) {
                    int effObjID = ((BaseRelationshipsRow)row).getEffObjID();
                    int effObjClass = ((BaseRelationshipsRow)row).getEffObjType();
                    rowObjIDs[r][a] = new CMObjectID(effObjClass, effObjID);
                }
                else
                    rowObjIDs[r][a] = row.getRelatedObjectByAtt(attIDs[a]);
            }
        }
        
        VOCell[][] result = AgileFlexUtil.getFlexAttValues(ctx, objID, tableID, 
                                             rowObjIDs, attIDs, rowIDs);
        
        // Save the field for consistency
        for (int i = 0; i < sizeR; i++) {
            for (int j = 0; j < sizeA; j++) {
                // Only cells that are still null get the fetched value. Cells that already hold a
                // value are left alone, although the returned array still carries the fetched
                // value.
                VOCell cellValue = getTable(tableID).getRow(ctx, objID, rowIDs[i]).getCellValueByAtt(attIDs[j]);
                if (cellValue == null)
                    getTable(tableID).getRow(ctx, objID, rowIDs[i]).setValueByAtt(attIDs[j], result[i][j]);
            }
        }
        return result;
    }
    
    /**
     * Resolves user names. The base implementation returns null.
     */
    @Override
    public List resolveUserName(IClientContext hContext, String userName, 
        String delimiter, boolean includeUserGroup, boolean includeUser,int sortOrder) throws CMAppException {
        return null;
    }

    /**
     * Resolves user names for a class and attribute. The base implementation returns null.
     */
    @Override
    public List resolveUserName(IClientContext hContext, String userName, 
        String delimiter,int classID, int attID, boolean includeUserGroup, boolean includeUser,int sortOrder) throws CMAppException {
        return null;
    }

     /**
      * Resolves user names from a parameter object. The base implementation returns null.
      */
     @Override
     public List resolveUserName(IClientContext hContext, UserResolveUserNameParam uParam) throws CMAppException{
         return null;
     }

    /**
     * Check for any blank row attributes. Subclasses may override this;
     * the base implementation returns false.
     *
     * @return boolean
     */
    protected boolean isBlankRowAttrExist(int[] attIDs) {
        return false;
    }

	/**
	 * Handle all subscriptions with this object as the publisher.
	 * Triggers only on a lifecycle attribute change.
	 *
	 * @param ctx		IClientContext
	 * @param publisher		CMObjectID for the publisher
	 * @param dirtyAttrIDs  int[] of all dirty attribute ids
	 * @param dirtyValues   String[] of all dirty values
	 *
	 * @throws CMAppException
	 */
	private void handleLifeCycleChangeAsPublisher(IClientContext ctx, 
		CMObjectID publisher, int[] dirtyAttrIDs, String[] dirtyValues) throws CMAppException {
		// dirtyAttrIDs must not be null, and dirtyValues must be at least as long, since both are
		// indexed by i.
		int size = dirtyAttrIDs.length;

		for (int i = 0; i < size; i++) {
			int attID = dirtyAttrIDs[i];
			// Only the listed attribute IDs are treated as lifecycle attributes. All others are
			// skipped.
			if (attID != 1758 
				&& attID != 1649
				&& attID != 6390
				&& attID != 5797
				&& attID != 17525
				&& attID != 18422
				&& attID != 2000001873
				&& attID != 2000002026
				&& attID != 2000004287
				&& attID != 11880)
				
				continue;

			int lifeCycle = 0;
			// A null or empty value counts as 0. Non-numeric text throws NumberFormatException.
			if (dirtyValues[i] != null && !dirtyValues[i].equals(""))
				lifeCycle = Integer.parseInt(dirtyValues[i]);

			// handle -1 cases from LOV
			if (lifeCycle >= 0) {
				SubscriptionEvent triggerEvent = new SubscriptionEvent(1, lifeCycle);
				handleSubscriptionsAsPublisher(ctx, publisher, triggerEvent);
			}
			// Stops at the first lifecycle attribute whether or not an event fired. Later
			// lifecycle attributes in the same array are ignored.
			break;
		}
	}

    protected IBaseRow doUpdateRow(IClientContext hContext,
                                   CMObjectID objID,
                                   RequestRow request,
                                   BaseRow workRow) throws CMAppException {
        boolean bWorkflowUpdated = false;
        int tableID = request.getTableID();
        BaseServiceTable table = getTable(tableID);
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        // The object is registered for refresh before anything else, including on the
        // nothing-dirty path.
        tInfo.addRefreshLockedObject(objID);
        VOTableColumnInfo columnInfo = workRow.getColumnInfo();
        int[] dirtyIDs = request.getDirtyAttrIDs();
        int len = dirtyIDs == null? 0 : dirtyIDs.length;
        // With no dirty attributes, the row is saved without validation, subclass handling, reload
        // or cache invalidation.
        if (len == 0) {
            // nothing dirty -> just save the row
            saveRow(hContext, objID, workRow, request, tInfo);
            return workRow.getVORow();
        }
        String[] dirtyValues = request.getDirtyValues();
       	boolean isFolderDescAttrDirty = false;
       	boolean isFileDescAttrDirty = false;

        // Runs before anything reads the arrays, so the category scan and the main loop both see
        // the rearranged order. IDs and values must stay paired by index.
        rearrange(dirtyIDs, dirtyValues);

        // On object creation, pass the category value to the context
        if (hContext.getCMObjectCreateFlag() != null && hContext.getCMObjectCreateFlag().equals("true")
                && dirtyIDs != null && dirtyIDs.length>0 ){
            for(int i = 0; i < dirtyIDs.length; i ++) {
               if( dirtyIDs[i] == 1060
                   ||dirtyIDs[i] == 4858
                   ||dirtyIDs[i] == 4032){
                    hContext.setCMObjectCategoryValue(dirtyValues[i]);
                    break;
               }
            }
        }


        // Checked before any value is applied, so it compares against the row as it was. A
        // positive result is used below as the new subclass.
        int isSubclassChanged = isSubclassUpdated(hContext, objID, request, workRow);

        // Declared outside the try so the catch can tell which attribute was being processed.
        int i = 0;

        try {
            validateUpdate(hContext, objID, request, 97);
            checkCanUpdateFileDescription(hContext, objID, request, workRow, 97);
            IBaseService serviceRoute = ServiceLookup.getService(objID);
            int routableObjWorkflowAttrId = -1;
            // Stays -1 when the service is not routable, so bWorkflowUpdated can then never become
            // true.
            if (serviceRoute != null &&  serviceRoute instanceof IBaseServiceRoute) {
                routableObjWorkflowAttrId = ((IBaseServiceRoute) serviceRoute).getWorkflowAttrID();
            }
            boolean  fileNameIsSet = false;
            String fileNameValue = null;

            for (i = 0; i < len; i++) {
                int attID = dirtyIDs[i];
                int col = columnInfo.findColumn(attID);
                // An attribute with no column is an error only for PID 100, and only when the
                // attribute is enabled for the class. A class ID of 0 or less counts as enabled.
                // Otherwise the attribute is skipped.
                if (col < 0) {
                    // check if it is OK to have this attribute dirty
                    if (request.getPID() == 100) {
                        // bad att!
                        int classID = objID.getObjClass();
                        boolean enabled = true;
                        if (classID > 0) {
                            ADAtt att = ADAtt.getAttribute(classID, attID);
                            enabled = att.isEnabled();
                        }
                        if (enabled) {
                            CMAppException cme = new CMAppException (
                                                    279,
                                                    PCMessagesI18N.APDM_BADATTRIBUTE,
                                                    String.valueOf(attID));
                            cme.setAttInfo(attID);
                            throw cme;
                        }
                    }
                    continue;
                }

                String oldStr = workRow.getValue(col);
                
                // convert user names to user IDs for the comparison below
                if(objID.getObjClass() != 4 && columnInfo.isUserType(attID)){
                    oldStr = TextUtility.parseStrsToIDsForUsers(oldStr);
                }
                
                // Null and empty values compare equal, so clearing an already empty value counts
                // as no change.
                if (oldStr == null) {
                    oldStr = "";
                }

                String newStr = dirtyValues[i];
                if (newStr == null) {
                    newStr = "";
                }

                // Unchanged values are skipped, except on redline tables, where every dirty
                // attribute is applied.
                if (!oldStr.equals(newStr) || table instanceof RedlineServiceTable) {

                    // class 8000, attribute 1095 with old and new text: clear flag 15
                    if (objID.getObjClass() == 8000 && attID == 1095 
                                        && (oldStr.trim().equals("") == false) && (newStr.trim().equals("") == false))
                        workRow.setFlag(15, false);

                    // Cache the old file name (attribute 1046) before it is overwritten
                    if ( ( attID == 2000007047 || attID == 1046) && fileNameIsSet==false ) {
                        // Captured only once and before setValue, so 2000007047 receives the file
                        // name as it was before this update, even if 1046 came earlier in the
                        // loop. Assumes the row has a 1046 cell.
                        fileNameValue = workRow.getCellValueByAtt(1046).getDisplayString();
                        fileNameIsSet = true;
                    }

                    // The new value is written to the row first. setCellValue then gets the old
                    // value and may return a different row object, which is why workRow is
                    // reassigned.
                    workRow.setValue(col, newStr);
                    if(attID == 2000007047) {
                        workRow = table.setCellValue(hContext, objID, workRow, request, tInfo, attID, fileNameValue);
                    } else {
                        workRow = table.setCellValue(hContext, objID, workRow, request, tInfo, attID, oldStr);
                    }
                    if( attID == 1019) {
                        VOCell tmpCell = workRow.getCellValue(col);             
                        // After setCellValue, the 1019 cell is rewritten into its
                        // reference-designator text form.
                        workRow.setValue(col, CellValueBuilder.VOCellToVOCellRefDesigText(tmpCell));
                    }
                    if( attID == 6039 )
                        isFolderDescAttrDirty = true;
                    if( attID == 1045 )
                        isFileDescAttrDirty = true;
                    // Each of these attributes, when changed, marks the ACL-related objects dirty.
                    // This happens once per such attribute.
                    if( attID == 10356 || attID == 17524 || attID == 1002 || attID == 1052 
						|| attID == 4038 || attID == 4866 
                        || attID == 5791 
						|| attID == 3566  || attID == 3118
						|| attID == 12675 )
						markACLRelatedObjectsDirty(hContext, objID, null, tInfo);

                    // The workflow counts as updated only when its attribute is set to a non-blank
                    // value.
                    if (routableObjWorkflowAttrId > 0
                            && attID == routableObjWorkflowAttrId
                            && newStr.trim().length() > 0 ) {
                            bWorkflowUpdated = true;
                    }
                }
            }
        } catch (CMAppException cme) {
            // Attaches the current attribute ID unless the error is 584 or already carries info.
            // Because i is 0 during validateUpdate, a validation failure is attributed to the
            // first dirty attribute.
            if (cme.getErrorID() != 584 && cme.getInfo() == null && i < len)
                cme.setAttInfo(dirtyIDs[i]);
            throw cme;
        }
        // Saved only after all values are applied. postOperation runs after the save.
        saveRow(hContext, objID, workRow, request, tInfo);
        postOperation(objID.getKey(), null, 2);

        if (isSubclassChanged > 0) {
			// update the page three table / object with new subclass
			int p3ID = getPageThreeTable().getTableID();
			// Subclass changes are applied after the save, to both the object ID and any cached
			// phantom object.
			objID.setSubClass(isSubclassChanged);
            BaseCache objCache = getCachedPhantomObject(hContext, objID, tInfo);
            if (objCache != null)
                objCache.setSubClass(isSubclassChanged);

			// Get rid of the invalid Object #3 row
			ObjectAgent.invalidateTable(objID, p3ID);
			// Now get the rid of the optional tables of page three with correct classID
			resetRowDefaultValues( hContext, objID , objID.getObjectID(), p3ID, true, true );
		}

        // Reloads before the attachment and workflow caches are invalidated.
        reloadObject(hContext, objID, workRow, request, tInfo);
        if ( isFolderDescAttrDirty ) {
            // Assumes the row is an attachment row whenever 6039 or 1045 changed.
            VOAttachmentRow vAttachRow = (VOAttachmentRow)workRow.getVORow();
            BaseCache cache = (BaseCache)ObjectAgent.getObjectCache( hContext, vAttachRow.getObjKey());
            cache.invalidateTableByID( 0 );
        }
        if ( isFileDescAttrDirty ) {
            VOAttachmentRow vAttachRow = (VOAttachmentRow)workRow.getVORow();
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache( hContext, vAttachRow.getObjKey());
            cache.invalidateTableByID(1);
        }

        // Workflow processes are created only when ABWF is enabled. Table 0 of the object cache is
        // invalidated first.
        if (bWorkflowUpdated && AgileUtil.isABWFEnabled()) {
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
            cache.invalidateTableByID(0);
            createProcessesForABWF(hContext ,objID);
        }
        return workRow.getVORow();
    }

    @Override
    public INodeID createKey(IBaseRow row) {
        return new RowID(row.getID(),
                        row.getObjClass(),
                        row.getObjID(),
                        new CMObjectKey(row.getSiteClass(), row.getSiteID()),
                        row.getChangeKey(),
                        row.getLevel());
    }

    /**
    * Fill in the data in the table row
    */
    final Object fillInAttributeValues( IClientContext context , CMObjectID objectID, BaseServiceTable table, 
        	RequestRow[] requests, BaseRow[] rows ) throws CMAppException, BatchException{
        int jj = 0;
    	int len = requests.length;
    	boolean[] isFolderDescAttrDirty = new boolean[len];
    	boolean[] bWorkflowUpdated = new boolean[len];
    	
    	// Errors are collected per request, tagged with the request index, so one failing request
    	// does not stop the others.
    	BatchException be = new BatchException();
		for ( int ii = 0; ii < len; ii++ ){
			try{
				int[] dirtyIDs = requests[ ii ].getDirtyAttrIDs();
				String[] dirtyValues = requests[ ii ].getDirtyValues();	
				int dirtyCount = dirtyIDs == null? 0 : dirtyIDs.length;
				validateUpdate(context, objectID, requests[ii], 97);
		        IBaseService serviceRoute = ServiceLookup.getService(objectID);
                int routableObjWorkflowAttrId = -1;
		        // Stays -1 unless the service is a BaseServiceRoute.
		        if (serviceRoute != null &&  serviceRoute instanceof BaseServiceRoute) {
		            routableObjWorkflowAttrId = ((BaseServiceRoute) serviceRoute).getWorkflowAttrID();
		        }
				VOTableColumnInfo columnInfo = rows[ ii ].getColumnInfo();
		        for(jj = 0; jj < dirtyCount; jj ++){
		    		int attID = dirtyIDs[ jj ];
		            // Values are read by attribute ID, so there is no column lookup and no check
		            // for attributes without a column.
		            String oldStr = rows[ ii ].getValueByAtt(attID);
		            
		            // convert user names to user IDs for the comparison below
		            if(objectID.getObjClass() != 4 && columnInfo.isUserType(attID)){
		                oldStr = TextUtility.parseStrsToIDsForUsers(oldStr);
		            }
		            
		            if (oldStr == null) {
		                oldStr = "";
		            }
		            String newStr = dirtyValues[ jj ];
		            if (newStr == null) {
		                newStr = "";
		            }
		            if (!oldStr.equals(newStr) || table instanceof RedlineServiceTable) {
		                rows[ ii ].setValueByAtt( attID, newStr );
		                rows[ ii ] = table.setCellValue( context,  objectID, 
		                    rows[ ii ], requests[ ii ], ( TransactionInfo)context.getTransactionInfo(), attID, oldStr );
		                if( attID == 1019) {
		                    VOCell tmpCell = rows[ ii ].getCellValueByAtt(attID);           
		                    rows[ ii ].setValueByAtt(attID , CellValueBuilder.VOCellToVOCellRefDesigText(tmpCell));
		                }
		                if( attID == 6039 )
		                    isFolderDescAttrDirty[ ii ] = true;
		                if( attID == 10356 || attID == 17524 || attID == 1002 || attID == 1052 
		              		|| attID == 4038 || attID == 4866
		                    || attID == 5791 || attID == 3566
		                    || attID == 3118 || attID == 12675 )
		              		
		              		markACLRelatedObjectsDirty(context, objectID, null, (TransactionInfo)context.getTransactionInfo());
		
		                if (routableObjWorkflowAttrId > 0
		                        && attID == routableObjWorkflowAttrId
		                        && newStr.trim().length() > 0 ) {
		                        bWorkflowUpdated[ ii ] = true;
		                }
		            }
		        }
			}catch(CMAppException e){
				e.setKeyInfo( ii );
				be.add(e);
			}
		}
		
		// Thrown only if at least one request failed. Rows of requests that succeeded have already
		// been changed.
		if(be != null && be.iterator().hasNext())
			throw be;
		
		// Returns two flag arrays indexed by request: [0] is the 6039 change flag, [1] is the
		// workflow flag. Saving the rows is left to the caller.
		return new boolean[][]{isFolderDescAttrDirty, bWorkflowUpdated};
    }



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
    boolean[][] flagArray = (boolean[][]) state;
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



    /**
     * Expects at least three entries: added, removed, modified. A null removed or modified entry
     * becomes an empty CMObjectFlags, so the overload below never gets null for those two.
     */
    protected CMObjectFlags prepareFlags(IClientContext hContext, byte[][] flags, int objID, int classID) {
        byte[] bAdded = flags[0];
        byte[] bRemoved = flags[1];
        byte[] bModified = flags[2];
        CMObjectFlags removed;
        CMObjectFlags modified;

        if (bRemoved != null) {
            removed = new CMObjectFlags(bRemoved);
        } else {
            removed = new CMObjectFlags();
        }
        if (bModified != null) {
            modified = new CMObjectFlags(bModified);
        } else {
            modified = new CMObjectFlags();
        }

        return prepareFlags(hContext, new CMObjectFlags(bAdded), removed, modified, objID, classID);
    }

    /**
     * The base version returns the added flags unchanged and ignores removed, modified, objID and
     * classID.
     */
    protected CMObjectFlags prepareFlags(IClientContext hContext, CMObjectFlags added, CMObjectFlags removed,
                                         CMObjectFlags modified, int objID, int classID) {
        return added;
    }

    /**
     * tableIDs, attIDs and attValues are parallel arrays indexed by table. A null tableIDs makes
     * this a no-op, and a table with null or empty attIDs is skipped.
     */
    @Override
    public void updateRequiredField(IClientContext ctx, CMObjectID id, int[] tableIDs, int[][] attIDs, VOCell[][] attValues,
                                    CMWarning warning) throws CMAppException {
        if (tableIDs == null) {
            return;
        }

        for (int i = 0; i < tableIDs.length; i++) {
            int tableID = tableIDs[i];
            if ((attIDs[i] == null) || (attIDs[i].length < 1)) {
                continue;
            }

            RequestRow requestRow = getRequestRow(ctx, id
                    .getKey(), tableID, warning, id.getObjectID(), attIDs[i], convertAttValues(attValues[i]),
                    null, null);

            // Filling required fields skips the modify privilege check, and the history flag is
            // set on the request before updateRow.
            requestRow.setSkipModifyPrivCheck(true);
            requestRow.setSkipModifyHistoryLogForCreateOnly(true);

            updateRow(ctx, id, requestRow);
        }
    }

    /**
     * key, changeKey and siteKey are not passed on. The request carries null change and site keys
     * and the context user as creator.
     */
    protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, int tableID, CMWarning warning, int rowID,
                                       int[] attrIDs, String[] values, CMObjectKey changeKey, CMObjectKey siteKey)
            throws CMAppException {
        RequestRow request = createRequestRow(tableID, warning, rowID, attrIDs, values, null, null);
        request.setCreateUser(ctx.getUserID());
        return request;
    }

    protected RequestRow createRequestRow(int tableID, CMWarning warning, int rowID, int[] attrIDs, String[] values,
                                          CMObjectKey changeKey, CMObjectKey siteKey) throws CMAppException {
        return new RequestRow(tableID, warning, rowID, attrIDs, values, null, null);
    }

    protected String[] convertAttValues(VOCell[] values) {
        return BaseUtil.convertAttValues(values);
    }

    protected boolean skipAttrFromRequiredCheck(int attID) {
        return false;
    }

    protected boolean skipAttrFromModifyCheck(int attID) {
        return false;
    }

    @Override
    public void updateObjectFlags(IClientContext ctx, int tableID, CMObjectID objID, CMObjectID[] changeIDs, int[] rowIDs)
            throws CMAppException {
        BaseServiceTable table = getTable(tableID);
        if (table == null) {
            return;
        }

        table.updateObjectFlags(ctx, objID, changeIDs, rowIDs);
        commit(ctx, objID.getKey());
    }

    /**
     * Keeps empty fields: "a||b" with "|" gives ["a", "", "b"], and a trailing delimiter gives a
     * trailing "". Null or empty input gives an empty array. After each match the rest resumes one
     * character later, so delim is treated as a single character.
     */
    private String[] splitCascadeDesc(String str, String delim) {
        if ((str == null) || (delim == null) || (str.length() <= 0)) {
            return new String[0];
        }
        if (str.indexOf(delim) < 0) {
            return new String[] {str};
        }
        List list = new ArrayList();
        String st = "";
        for (int i = str.indexOf(delim); i != -1; i = str.indexOf(delim)) {
            st = str.substring(0, i);
            list.add(st == null ? "" : st);
            str = str.substring(i + 1, str.length());
        }
        list.add(str == null ? "" : str);
        return (String[]) list.toArray(new String[list.size()]);
    }

    private String getListsValueDesc(VOCellListValue volistcell) {
        String names = volistcell.getDisplayString();
        String desc = volistcell.getDescription();
        String[] namesArray = AgileUtil.split(names, ";");
        AgileUtil.split(desc, ";");
        StringBuffer sb = null;
        List listNames = new ArrayList();
        for (int ii = 0; ii < namesArray.length; ++ii) {
            String[] nArray = AgileUtil.split(names, "|");
            String[] dArray = splitCascadeDesc(desc, "|");
            for (int j = 0; j < nArray.length; ++j) {
                sb = new StringBuffer();
                if ((dArray.length == 0) || (dArray[j] == null) || (dArray[j].trim().equals(""))) {
                    sb.append(nArray[j]);
                } else {
                    sb.append(nArray[j] + " (" + dArray[j] + ")");
                }
                listNames.add(sb.toString());
            }
            namesArray[ii] = AgileUtil.join(listNames, "|");
        }
        return AgileUtil.join(namesArray, ";");
    }
    
    /**
     * Fills the default values of required fields for a save-as into the new subclass from the
     * source object's current values. The defaultValues arrays inside reqFields are overwritten in
     * place and returned.
     */
    @Override
    public VOTableColumnReq[] getReqFieldTableColumnInfoForSaveas(IClientContext ctx, int newSubclassId,
                                                                   CMObjectID sourceObj, CMObjectID changeID, CMObjectID siteID)
                throws CMAppException {
        VOTableColumnReq[] reqFields = AgAdminData.getReqFieldTableColumnInfo(ctx, newSubclassId);

        int tableLeng = reqFields == null ? 0 : reqFields.length;
        CMWarning warning = new CMWarning();
        // setAll is called on the shared warning before any table is loaded.
        warning.setAll();

        BaseServiceP2 p2Table = (BaseServiceP2) getPageTwoTable();
        // The page-two table is cast and used without a null check, while page three is optional.
        // p3ID stays -1 when there is none.
        boolean bSaveP2 = p2Table.isSaveP2(sourceObj, AgAdminData.getClassBySubclass(newSubclassId));
        int p2ID = p2Table.getTableID();
        BaseServiceP3 p3Table = (BaseServiceP3) getPageThreeTable();
        int p3ID = -1;
        boolean bSaveP3 = false;
        if (p3Table != null) {
            p3ID = p3Table.getTableID();
            bSaveP3 = p3Table.isSaveP3(sourceObj, AgAdminData.getClassBySubclass(newSubclassId), newSubclassId);
        }
        // The save checks above use the passed sourceObj. Loading starts only after it is
        // re-resolved by key.
        sourceObj = findObjectByID(ctx, sourceObj.getKey(), true);

        for (int i = 0; i < tableLeng; i++) {
            VOTableColumnReq reqField = reqFields[i];

            if (reqField == null) {
                continue;
            }
            int tableID = reqField.getTableID();
            // Page-two and page-three required fields are left at their admin defaults unless that
            // page is being saved.
            if (((tableID == p2ID) && (!bSaveP2)) || ((tableID == p3ID) && (!bSaveP3))) {
                continue;
            }
            RequestLoadTable request = new RequestLoadTable(tableID, warning, 0, 0, changeID, siteID, 0);

            IBaseClientTable clientTable = marshalTable(ctx, sourceObj, request);
            boolean[] reqList = reqField.getRequireList();
            int leng = reqField.getAttCtr();
            VOCell[] defaultValues = reqField.getDefValues();
            int[] attIDs = reqField.getAttIDList();
            int[] listIDs = reqField.getListIDs();

            // Only required attributes are filled. The first getAttCtr() entries of reqList,
            // attIDs and defaultValues are read, and listIDs as well when it is not null.
            for (int j = 0; j < leng; j++) {
                if (reqList[j] == true) {
                    CMAttInfo oldAtt = getAttInfo(ctx, sourceObj, attIDs[j]);
                    // Keeps the default when the attribute is missing on the source, has a
                    // different ID or list, or is not a column of the loaded source table.
                    if ((oldAtt == null) || (oldAtt.getID() != attIDs[j]) ||
                         (((listIDs != null) && (oldAtt.getListID() != listIDs[j])) ||
                         (clientTable.findColumn(attIDs[j]) == -1)))continue;
                    // these attributes start out empty instead of taking the source value
                    if ((oldAtt.getID() == 11614) ||
                         (oldAtt.getID() == 11615) ||
                         (oldAtt.getID() == 11616) ||
                         (oldAtt.getID() == 11617) ||
                         (oldAtt.getID() == 11624)) {
                        defaultValues[j] = CellValueBuilder.createCellValue(oldAtt, "");
                        continue;
                    }

                    // Copies the value from row 0 of the source table.
                    defaultValues[j] = clientTable.getCellValueByAtt(attIDs[j], 0);
                }
            }
        }

        return reqFields;
    }
    
    /**
     * Returns the highest ID among the enabled autonumbers of the subclass, or 0 if none are
     * enabled. For example, IDs 3, 7, 5 give 7.
     */
    protected int getLatestAutoNumberID(int subclass)
    throws CMAppException
{
int autonumberid = 0;
List list = AutoNumber.getEnabledAutoNumbers(subclass);
for(Iterator iter = list.iterator(); iter.hasNext();)
{
IDName anIDName = (IDName)iter.next();
int newAutonumberid = anIDName.getID();
if(newAutonumberid > autonumberid)
{
autonumberid = newAutonumberid;
}
}

return autonumberid;
}    

    @Override
    public int logXactionForVersions(IClientContext hContext, CMObjectID objID, int rowID, int act, int attachmentId,
                                     int fileVersion, String fileID) throws CMAppException {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        // Registers the object for refresh before the log entry is written.
        tInfo.addRefreshLockedObject(objID);

        String fileName = new String();
        int action = getAction(act);
        BaseServiceAttachment fileTable = (BaseServiceAttachment) getFileTable();

        // The row must exist in the cached file table. Otherwise error 311 is raised before any
        // file lookup.
        if (fileTable.loadCachedTable(hContext, objID).getRow(rowID) == null) {
            throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
        }

        BaseRow row = fileTable.getRow(hContext, objID, rowID);
        String attachNumber = row.getCellValueByAtt(6038).getDisplayString();
        CMObjectKey attachKey = new CMObjectKey(6145, attachmentId);
        CMObjectID attachID = new CMObjectID(attachKey);
        IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attachID, fileVersion, false, true);

        // The first file whose ID matches gives the name. With no match, fileName stays empty and
        // is still logged.
        for (int ii = 0; ii < allFiles.length; ++ii) {
            if (allFiles[ii].getFileID().equals(fileID)) {
                fileName = new String(allFiles[ii].getValue());
                break;
            }
        }
        String details = buildFileDetails(hContext, attachNumber, fileName, fileVersion);
        logTransaction(hContext, objID, action, details, null, tInfo);
        // Always returns 0. Failures surface only as exceptions.
        return 0;
    }

    // Maps a file action code to the action code written to the transaction log.
    private int getAction(int act) {
        switch (act) {
        case 1:
            return 15;
        case 3:
            return 17;
        case 4:
            return 19;
        case 13:
            return 29;
        }
        return act;
    }

    @Override
    public void refreshPhantomTable(IClientContext hContext, CMObjectID cmObjID, int tableID) throws CMAppException {
        BaseCache cache = getCachedPhantomObject(hContext, cmObjID, (TransactionInfo) hContext.getTransactionInfo());

        // With no cached phantom object there is nothing to invalidate.
        if (cache != null)
            cache.invalidateTableByID(tableID);
    }

  
	@Override
	public IDName[] getViews(IClientContext ctx, int tableID, CMObjectID cmObjectID) throws CMAppException {	
		List idNameList = new ArrayList();
		IDName[] idNameArr = null;
		idNameList = BaseRelationshipsDAO.getViews(ctx, tableID, cmObjectID);
		idNameArr = (IDName[]) idNameList.toArray(new IDName[idNameList.size()]);
		return idNameArr;
	}
	  

    @Override
    public long createView(IClientContext ctx, String name, int tableID, CMObjectID objectID) throws CMAppException {
        long newViewID = 0;
        try {
        	int classId = objectID.getObjClass();
        	long view_obj_id = objectID.getObjectID();
        	newViewID = getObjectDAO().createView(name, tableID, classId, view_obj_id);
        } catch (Exception se){
                se.printStackTrace();
        }
        return newViewID;
    }

    @Override
    public void addToView(IClientContext ctx, CMObjectKey[] keys, int[] relationshipIds, int viewID, CMObjectID objID)
    	    throws CMAppException {
		try {
			// If any requested relationship is already in the view, the whole batch is rejected
			// and nothing is added.
			List existingRelatiohships = getObjectDAO().chkRelationshipsExistInView(viewID, relationshipIds);
			if(existingRelatiohships != null && existingRelatiohships.size() > 0)
            {
                throw new CMAppException(110037, PEMessagesI18N.PPM_CONTENT_ALREADY_PRESENT);
            }
	    	getObjectDAO().addToView(ctx.getUserID(), keys, relationshipIds, viewID);
	    } catch(CMAppException exp){
	    	throw exp;
	    }catch (Exception e) {
	    	e.printStackTrace();
	    	throw CMAppException.convertException(e);
	    }
    }

	@Override
	public List getObjectsBelongingToView(IClientContext ctx, int viewID) throws CMAppException {
		// Returns an empty list when the lookup fails.
		List objList = new ArrayList();
		try {
	    	objList = getObjectDAO().getObjectsBelongingToView(viewID);
	    } catch (Exception se){
	    	se.printStackTrace();
		}
		return objList;
	}
	 

    @Override
    public void deleteView(IClientContext ctx, CMObjectID cmObjectID, int viewID) throws CMAppException {
    	try { 
    		// For class 18022, only the owner of the hierarchy root may delete a view. That
    		// refusal, like every other exception here, reaches the caller wrapped in a new
    		// CMAppException.
    		if(cmObjectID.getObjClass() == 18022) {
	    		IBaseHierarchyService service = (IBaseHierarchyService) ServiceLookup.getService(18007);
	    		if( service.getRootOwner(cmObjectID.getObjectID()) != ctx.getUserID()){
	    			throw new CMAppException(110023, PCMessagesI18N.PPM_CANNOT_REMOVE_VIEW);
	    		}
	    	}
            getObjectDAO().deleteView(viewID);
        } catch (Exception se)
        {
        	se.printStackTrace();
        	throw new CMAppException(se);
        }
    }

	@Override
	public void deleteFromView(IClientContext ctx, CMObjectKey[] keys, int[] relationshipIds, int viewID, CMObjectID objID)
		 	throws CMAppException {
		try {
			getObjectDAO().deleteFromView(ctx.getUserID(), keys, relationshipIds, viewID);
	    } catch (Exception se) {
	    	throw new CMAppException(se);
	    }
	}

    @Override
    public void renameView(IClientContext ctx, CMObjectID cmObjectID, int viewID, String newViewName) throws CMAppException  {
    	try {
	        long rootId = 0L;
	        if (newViewName.trim().length() <= 0) {
	            System.out.println("view name is not a valid name");
	        }
	        // For class 18022, only the root owner may rename, and existing names are looked up
	        // under that root. Otherwise rootId stays 0.
	        if (cmObjectID.getObjClass() == 18022) {
	            IBaseHierarchyService service = (IBaseHierarchyService) ServiceLookup.getService(18007);
	            if (service.getRootOwner(cmObjectID.getObjectID()) != ctx
	                .getUserID()) {
	                throw new CMAppException(
	                    110022,
	                    PCMessagesI18N.PPM_CANNOT_RENAME_VIEW);
	            }
	            rootId = service.getRootId(cmObjectID.getObjectID());
	        }
	        List views = getObjectDAO().getViews(ctx, rootId);
	        Iterator itr = views.iterator();
	        while (itr.hasNext()) {
	            IDName view = (IDName) itr.next();
	            // Duplicate names are compared exactly and case-sensitively against getValue.
	            if (newViewName.equals(view.getValue())) {
	                throw new CMAppException(
	                    PEMessagesI18N.PPM_VIEW_ALREADY_EXISTS, newViewName);
	            }
	        }
	        // Language 0 renames the view itself. Any other language stores the name as a value of
	        // attribute 4480 for that language through ADDAO.
	        if (ctx.getLangID() == 0) {
	        	getObjectDAO().renameView(ctx, viewID, newViewName);
	        } else {
	            IDName viewIDName = new IDName(viewID, newViewName);
	            List viewList = new ArrayList(1);
	            viewList.add(viewIDName);
	            ADDAO.updateAttValues(4480, ctx.getLangID(), viewList);
	        }
    	}catch (CMAppException exp) {
    		throw new CMAppException(exp);
	    }catch (Exception se) {
            se.printStackTrace();
		}	
    }

    @Override
    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId) throws CMAppException
    {
        return null;
    }
    
    @Override
    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId,CMObjectID changeObj, CMObjectID siteObj) throws CMAppException
    {    	
    	return null;
    }
    
    @Override
    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId, Integer versionNum) throws CMAppException
    {
        return null;
    }

    /**
     * With a null attList, column metadata is copied as is and the original row objects are
     * appended with freshly created keys.
     */
    @Override
    public IBaseClientTable filterIBaseClientTable(IClientContext hContext, CMObjectID cmObjectID, IBaseClientTable table,
                                                   IntArray attList) {
        VOTable filteredTable = new VOTable(table.getTableID());
        if (attList == null) {
            filteredTable.setColumnInfo(table.getColumnInfo());
            filteredTable.setColumnEditInfo(table.getColumnEditInfo());
        } else {
            IntArray visibleAttList = new IntArray(table.getColumnInfo().getAttIDList());
            // Requested attributes that are not columns of the source table are removed from the
            // caller's attList before the column and edit info are built.
            List<Integer> comflicts = new ArrayList<Integer>();
            for (int i = 0; i < attList.size(); i++) {
                if (!visibleAttList.contains(attList.get(i))) {
                    comflicts.add(attList.get(i));
                }
            }

            for (int ii = 0; ii < comflicts.size(); ii++) {
                attList.remove(comflicts.get(ii).intValue());
            }

            VOTableColumnInfo filTableColInfo = getFilteredColumnInfo(hContext, cmObjectID, table, attList);
            VOTableColumnEditInfo editColumnInfo = getFilteredEditColumnInfo(hContext, cmObjectID, table, attList);
            filteredTable.setColumnInfo(filTableColInfo);
            filteredTable.setColumnEditInfo(editColumnInfo);
        }

        Iterator iter = table.getIterator();

        int rowCtr = 0;
        while (iter.hasNext()) {
            VORow row = (VORow) iter.next();
            // rowCtr also advances for rejected rows, so it stays the row index in the source
            // table that getCellValueByCol expects.
            if (!isValidRow(table, row)) {
                ++rowCtr;
                continue;
            }

            if (attList == null) {
                row.setKey(createKey(row));

                filteredTable.appendRow(row);
            } else {
                VORow newRow = row.copyCat(attList.size());
                newRow.setObjSubClass(row.getObjSubclass());
                newRow.setKey(createKey(newRow));

                int attCnt = 0;
                for (int i = 0; i < attList.size(); i++) {
                    int attID = attList.get(i);
                    int column = table.findColumn(attID);
                    // A column that is not found is skipped without advancing attCnt, so the cells
                    // of the new row stay packed.
                    if (column == -1) {
                        continue;
                    }

                    VOCell cell = table.getCellValueByCol(column, rowCtr);

                    newRow.setValue(attCnt, cell);
                    newRow.setCellReadability(attCnt, row.getCellReadability(column));

                    if (attID == 1110) {
                        newRow.setValue(attCnt, cell);
                    }
                    attCnt++;
                }
                filteredTable.appendRow(newRow);
            }
            ++rowCtr;
        }

        // The missing-row count comes from the source table, not from the rows kept here.
        filteredTable.setRowMissing(table.getRowMissing());

        return filteredTable;
    }

    protected boolean isValidRow(IBaseClientTable table, VORow row) {
        return true;
    }

    protected VOTableColumnInfo getFilteredColumnInfo(IClientContext hContext, CMObjectID cmObjectID,
                                                      IBaseClientTable table, IntArray attList) {
        if (attList == null) {
            return null;
        }

        // Attributes are looked up on the subclass. A subclass of 0 is resolved through
        // findObjectByID, keeping 0 if that fails, and classes 4 and 5 always use the class ID.
        int classId = cmObjectID.getObjClass();
        int subClassId = cmObjectID.getSubClass();
        int idForClassAttribute = subClassId;
        if (idForClassAttribute == 0) {
            try {
                CMObjectID objID = findObjectByID(hContext, cmObjectID.getKey(), true);
                idForClassAttribute = objID.getSubClass();
            } catch (CMAppException e) {
                e.printStackTrace();
            }
        }
        if ((classId == 4) || (classId == 5)) {
            idForClassAttribute = classId;
        }

        int tableId = table.getTableID();

        int count = attList.getCount();
        IntArray attInfoCollection = new IntArray(count);

        for (int i = 0; i < count; i++) {
            int attID = attList.get(i);

            CMAttInfo attribute = AgAdminData.getClassAttribute(hContext, idForClassAttribute, attID);

            // Invisible attributes are dropped except 1014. appendUnique keeps 1014 from being
            // added twice when it is also visible.
            if ((attribute != null) && (attribute.isVisible()))
                attInfoCollection.add(attID);
            if (attID == 1014)
                attInfoCollection.appendUnique(attID);
        }

        VOTableColumnInfo tableColInfo = new VOTableColumnInfo();
        tableColInfo.setAttInfo(hContext, idForClassAttribute, attInfoCollection);

        // The table name falls back to "" and the class ID to the raw classId when their lookups
        // fail.
        String tableName = "";
        try {
            tableName = AgAdminData.getTableName(classId, tableId);
        } catch (AdminException e) {
            e.printStackTrace();
        }

        tableColInfo.setTableName(tableName);

        int trueClassId = classId;
        try {
            trueClassId = resolveToClassId(classId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tableColInfo.setClassId(trueClassId);
        tableColInfo.setClassName(AgAdminData.getClassName(hContext, trueClassId));

        return tableColInfo;
    }

    protected VOTableColumnEditInfo getFilteredEditColumnInfo(IClientContext hContext, CMObjectID cmObjectID,
                                                              IBaseClientTable table, IntArray attList) {
        if (attList == null) {
            return null;
        }

        // Only attributes 1014 and 7951 are marked modifiable. Every other column is read-only.
        int[] attIDs = attList.toArray();
        boolean[] modifiableAttIDs = new boolean[attIDs.length];

        VOTableColumnEditInfo editInfo = new VOTableColumnEditInfo(attIDs);

        for (int i = 0; i < attIDs.length; i++) {
            int attID = attIDs[i];
            modifiableAttIDs[i] = false;

            if (attID == 1014) {
                modifiableAttIDs[i] = true;
            }

            if (attID == 7951) {
                modifiableAttIDs[i] = true;
            }
        }

        editInfo.setModifyList(modifiableAttIDs);

        return editInfo;
    }

    /**
     * A subclass resolves to its parent class ID, and any other node gives its own ID.
     */
    private int resolveToClassId(int clsId) throws AdminException {
        ADictionary dict = ADictionary.getInstance();
        AbstractClassObject adClass = (AbstractClassObject) dict.getNodeByID(clsId);
        return ((adClass instanceof ADSubClass) ? ((ADSubClass) adClass).getClassID() : adClass.getID());
    }

    @Override
    public IntArray getBusineessObjAttachAttributes() {
        // A new array is built on each call, so callers may change it.
        IntArray attArray = new IntArray();
        attArray.add(2000009282);
        attArray.add(2000009283);
        attArray.add(1046);
        attArray.add(3622);
        attArray.add(3621);
        attArray.add(6038);
        attArray.add(1142);
        attArray.add(2000009484);
        return attArray;
    }

	@Override
	public int getRelationshipsTableID() {
		return -1;
	}

	@Override
	public int getSpecTableID() {
		return -1;
	}

    /**
     * Removes one relationship row of objID and returns objID's version. The related object's
     * flags are refreshed as well, any subscription tied to the row is deleted, and history is
     * logged.
     */
    @Override
    public int deleteRelatedObjectForRelationships(IClientContext hContext, CMObjectID objID, RequestRO request) throws CMAppException
    {
        request.setPID(56);
        int tableID = request.getTableID();

        // reject deleted objects
        if (objID.isDeleted())
        {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        // Table IDs at or above getTableCtr() are rejected before getTable is reached.
        if (tableID >= getTableCtr())
            throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);

        BaseServiceTable roTable = getTable(tableID);

        // privilege check only when the table exists
        if (roTable != null)
        {
            if (!hContext.hasPrivilege(9, objID))
            {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }

        CMObjectID relObj = request.getRelatedObj();

        // find related object row so that we can get the related object class
        BaseRelationshipsRow row = (BaseRelationshipsRow) roTable.getRow(hContext, objID, request.getRowID());

        if (row == null)
        {
            throw new CMAppException(700, PCMessagesI18N.APDM_NOT_EXIST_RELATED_OBJECT);
        }

        // need to get implicit related object if not given
        if (relObj == null)
        {
            // With no related object on the request, it is rebuilt from the row's class and ID. It
            // is stored back so later steps reading the request use the same object.
            CMObjectKey temp = new CMObjectKey(row.getObjClass(), row.getObjID());

            // only non-external objects are looked up through their service
            if (!ExternalHelper.isExternalObject(temp.getObjClass()))
                relObj = ServiceLookup.getService(row.getObjClass()).findObjectByID(hContext, temp, false);
            else
                relObj = new CMObjectID(temp);
            request.setRelatedObj(relObj);
        }

        // isExternal covers both external object classes and reference objects. For either kind,
        // the related side skips the privilege check, the lock refresh and the flag update below.
        boolean isReferenceObject = ExternalHelper.isExternalObj(relObj.getObjClass());

        boolean isExternal = (ExternalHelper.isExternalObject(relObj.getObjClass()) || isReferenceObject);

        // check relationship privileges on this object
        if (!hContext.hasPrivilege(9, objID, 2000007767)
                && !hContext.hasPrivilege(58, objID, 2000007761))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        if (!isExternal)
        {
            // set the latest change as part revision for these related object classes
            int relObjClass = relObj.getObjClass();

            if (relObjClass == 10000 || relObjClass == 9000)
            {
                // Order matters here. This revision is in place only for the privilege check on
                // relObj just below, and the request revision replaces it right after.
                hContext.setRevForPart(((IItemService)ServiceLookup.getService(901)).getLatestChange(hContext, relObj, true));
            }

            // check privilege on the related object
            if (!hContext.hasPrivilege(9, relObj))
            {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }

            // override the implicit revision derived from related object with
            // request revision
            hContext.setRevForPart(request.getRevision());
        }

        // validate the deletion
        validateDeleteRO(hContext, objID, request, row);

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        // objID is always registered for lock refresh. relObj is registered only when it is not
        // external.
        tInfo.addRefreshLockedObject(objID);

        if (!isExternal)
        {
            tInfo.addRefreshLockedObject(relObj);
        }

        // delete row
        if (row != null)
        {
            // Flex table data is removed through the row's effective object before the row itself
            // is deleted.
            CMObjectID effectObj = new CMObjectID(row.getEffObjType(), row.getEffObjID());

            roTable.deleteRowFlexTableData(hContext, effectObj, request, tInfo);
        }

        roTable.deleteSaveRow(hContext, objID, request, tInfo);

        // check the relationship in source object so that we can show the flag
        int changeID = 0;

        // changeID stays 0 when the request carries no revision.
        if (request.getRevision() != null)
        {
            changeID = request.getRevision().getObjectID();
        }

        BaseServiceRelationships serviceRelationships = (BaseServiceRelationships) getTable(getRelationshipsTableID());

        serviceRelationships.updateRelationshipsFlag(hContext, objID.getObjClass(), objID.getObjectID(), changeID, false);

        serviceRelationships.updateRelationshipsImpactedFlag(hContext, objID.getObjClass(), objID.getObjectID(), changeID, false);

        // These impacted-flag updates are best effort. Any exception is swallowed, so the delete
        // still goes on to the item flags, the subscription and history. The related side uses the
        // row's revision, not changeID.
        try
        {
            serviceRelationships.updateRelationshipsImpactedFlag(hContext, row.getRelatedCMObjID().getObjClass(), row.getRelatedCMObjID()
                    .getObjectID(),
                    (row.getRevision()), false);

            serviceRelationships.updateRevControlObjRelationshipsImpactedFlag(hContext, objID.getObjClass(), objID.getObjectID(),
                    (changeID), false);
            serviceRelationships.updateRevControlObjRelationshipsImpactedFlag(hContext, row.getRelatedCMObjID().getObjClass(), row
                    .getRelatedCMObjID().getObjectID(), (row.getRevision()), false);
        }
        catch (Exception e)
        {
            // do nothing
        }

        // Item-level relationship flags are recomputed only for revision-controlled classes,
        // checked separately for each end.
        if ((BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass())))
        {
            serviceRelationships.updateItemObjRelationshipsFlag(hContext, objID.getObjClass(), objID.getObjectID(), false);

        }

        if ((BaseUtil.isRevisionControlledObjForRelationshipTable(row.getRelatedCMObjID().getObjClass())))
        {

            serviceRelationships.updateItemObjRelationshipsFlag(hContext, row.getRelatedCMObjID().getObjClass(), row.getRelatedCMObjID().getObjectID(), false);

        }

        if (!isExternal)
        {
            IBaseService relService = ServiceLookup.getService(relObj);
            BaseServiceRelationships serviceRelationshipsTable = (BaseServiceRelationships) relService.getTable(relService
                    .getRelationshipsTableID());

            // The flag is recomputed in the related object's own service's relationships table.
            serviceRelationshipsTable.updateRelationshipsFlag(hContext, relObj.getObjClass(), relObj.getObjectID(), (row.getRevision()), false);
        }

        if (row != null)
        {
            // The row's subscription ID overrides any on the request. -1 means there is no
            // subscription to delete.
            request.setSubscription(row.getSubscriptionID());
        }

        int subscriptionID = request.getSubscription();

        if (subscriptionID != -1)
        {
            SubscriptionUtil.deleteSubscription(subscriptionID);
        }

        doPostDeleteRO(hContext, request);

        logROHistory(hContext, objID, relObj, 92, null);

        return objID.getVersion();
    }

    /**
     * Edits one relationship row: source and effective objects, trigger and target statuses with
     * their subscription, and dirty attributes. It then saves the row and refreshes flags. With
     * nothing dirty and no status change, the looked-up row is returned unsaved.
     */
    @Override
    public IBaseRow updateRelatedObjectForRelationships(IClientContext hContext, CMObjectID objID, RequestRO request)
            throws CMAppException
    {

        addtionalPrivCheck(hContext, objID);

        request.setPID(97);

        // skip the modify privilege check
        request.setSkipModifyPrivCheck(true);

        validateUpdate(hContext, objID, request, 97);

        CMObjectID relObj = request.getRelatedObj();
        int tableID = request.getTableID();
        BaseServiceTable table = getTable(tableID);

        // use the request revision for this base class and table
        if (AgAdminData.getBaseClassID(objID.getObjClass()) == 901 && request.getTableID() == 25)
        {
            // For base class 901 and table 25, objID carries the request revision from here on.
            // The row lookup and all saves use that revision.
            objID = new CMObjectIDITEM(objID, request.getRevision());
        }

        BaseRow foundRow = table.getRow(hContext, objID, request.getRowID());
        // Edits go to the copyCat result, not to foundRow.
        BaseRow row = (foundRow == null) ? null : foundRow.copyCat();

        if (row == null)
        {
            throw new CMAppException(700, PCMessagesI18N.APDM_NOT_EXIST_RELATED_OBJECT);
        }

        if (relObj == null)
        {
            CMObjectKey temp = new CMObjectKey(row.getObjClass(), row.getObjID());

            // only non-external objects are looked up through their service
            if (!ExternalHelper.isExternalObject(temp.getObjClass()))
                relObj = ServiceLookup.getService(row.getObjClass()).findObjectByID(hContext, temp, false);
            else
                relObj = new CMObjectID(temp);
            request.setRelatedObj(relObj);
        }

        ((BaseRelationshipsRow) row).setRev_VersionID(request.getRev_VersionID());

        // The row's subscription ID goes on the request. -1 there means the row has no
        // subscription yet.
        request.setSubscription(((BaseRelationshipsRow) row).getSubscriptionID());

        // without a status change, take source and effective objects from the row;
        // with a status change, check the flags privilege
        if (!request.isTargetStatusChanged() && !request.isTriggerStatusChanged())
        {
            // When both the controlling and effective types are 2000008297, values already sent
            // from the front end (ctrObjID > 0) are kept. Otherwise the row's values are always
            // used.
            if (((BaseRelationshipsRow) row).getCtrObjType() == 2000008297
                    && ((BaseRelationshipsRow) row).getEffObjType() == 2000008297)
            {
                // Checking If CtrObjID set from front end or not
                // If it is not set then setting update values
                if (request.getCtrObjID() <= 0)
                {
                    request.setCtrObjID(((BaseRelationshipsRow) row).getCtrObjID());
                    request.setCtrObjType(((BaseRelationshipsRow) row).getCtrObjType());
                    request.setEffObjID(((BaseRelationshipsRow) row).getEffObjID());
                    request.setEffObjType(((BaseRelationshipsRow) row).getEffObjType());
                    request.setRelation(((BaseRelationshipsRow) row).getRelType());
                }
            }
            else
            {
                request.setCtrObjID(((BaseRelationshipsRow) row).getCtrObjID());
                request.setCtrObjType(((BaseRelationshipsRow) row).getCtrObjType());
                request.setEffObjID(((BaseRelationshipsRow) row).getEffObjID());
                request.setEffObjType(((BaseRelationshipsRow) row).getEffObjType());
                request.setRelation(((BaseRelationshipsRow) row).getRelType());
            }
        }
        else if (!hContext.hasPrivilege(9, objID, 2000007765))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        tInfo.addRefreshLockedObject(objID);

        // lock-refresh the related obj only if it's not an external obj
        if (!ExternalHelper.isExternalObject(relObj.getObjClass()) && !ExternalHelper.isExternalObj(relObj.getObjClass()))
            tInfo.addRefreshLockedObject(relObj);

        // check privilege on this object
        if (!hContext.hasPrivilege(9, objID))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        // check privilege on the related object unless it is external
        if (!ExternalHelper.isExternalObject(relObj.getObjClass()) && !hContext.hasPrivilege(9, relObj))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        int rowTriggerStatus = ((BaseRelationshipsRow) row).getTriggerStatus();

        int rowTargetStatus = ((BaseRelationshipsRow) row).getTargetStatus();

        if (!request.isTriggerStatusChanged() && !request.isTargetStatusChanged())
        {
            // Without a status change the row's statuses are carried over unchanged.
            request.setTriggerStatus(rowTriggerStatus);
            request.setTargetStatus(rowTargetStatus);
        }
        else
        {
            // switching directly between relation types 1 and 2 is not supported
            int rowRelation = ((BaseRelationshipsRow) row).getRelType();
            if ((((request.getRelation() == 2) && (rowRelation == 1))
                    || ((rowRelation == 2) && (request.getRelation() == 1))))
            {
                throw new CMAppException(984,
                        PCMessagesI18N.APDM_RELATIONSHIP_UNSUPPORTED_OPERATOR);
            }

            // If relationship type(rowRelation) is 3
            if (rowRelation == 3)
            {
                // update flex data when the relation type changes away from 3
                if (request.getRelation() != 3)
                {
                    int sourceObjID = ((BaseRelationshipsRow) row).getEffObjID();

                    int sourceObjType = ((BaseRelationshipsRow) row).getEffObjType();

                    BaseServiceRelationships.updateFlexData(hContext, sourceObjID, sourceObjType, request.getEffObjID(),
                            request.getEffObjType(), row.getID());
                }
            }

            // Set subscription
            if (request.getSubscription() != -1)
            {
                // Both statuses must be non-negative to keep a subscription. A negative status
                // drops it, sets criteria met to 0 and turns the relation into type 3 with a dummy
                // subscription.
                if (request.getTriggerStatus() >= 0 && request.getTargetStatus() >= 0)
                {
                    SubscriptionUtil.modifySubscription(request.getSubscription(), request.getTriggerStatus(), request.getTargetStatus());
                    setCriterialMetInfo(hContext, request);
                }
                else
                {
                    // Delete existing subscription and create a dummy
                    SubscriptionUtil.deleteSubscription(request.getSubscription());
                    request.setSubscription(-1);
                    request.setCriteriaMet(0);

                    // Set relation type to 3
                    request.setRelation(3);
                    ((BaseServiceRelationships) table).checkOrAddDummySubscription(hContext);
                    request.setRelTypeChanged(true);
                }
            }
            else
            {
                // A new subscription is created only when both statuses are non-negative.
                if (request.getTriggerStatus() >= 0 && request.getTargetStatus() >= 0)
                {
                    // Create subscriptionInfo object and call
                    // SubscriptionUtil.createSubscription
                    SubscriptionInfo sInfo = null;
                    ArrayList arTriggerEvent = new ArrayList();

                    // Set trigger event
                    int triggerEventType = 0;
                    // The trigger event type is 1 for a lifecycle controlling object, otherwise 0.
                    // The target event is always type 0.
                    if (isLifeCycleObject(new CMObjectID(request.getCtrObjType(), request.getCtrObjID())))
                        triggerEventType = 1;

                    // Set Target Event
                    SubscriptionEvent subscriberEvent = new SubscriptionEvent(0, request.getTargetStatus());

                    // Create an event
                    arTriggerEvent.add(new SubscriptionEvent(triggerEventType, request.getTriggerStatus()));

                    // Relation 1 makes objID the subscriber, triggered by the related object.
                    // Relation 2 reverses the two.
                    if (request.getRelation() == 1)
                    {
                        sInfo = new SubscriptionInfo(objID, subscriberEvent, row.getRelatedCMObjID(), arTriggerEvent);

                    }
                    else if (request.getRelation() == 2)
                    {
                        sInfo = new SubscriptionInfo(row.getRelatedCMObjID(), subscriberEvent, objID, arTriggerEvent);
                    }

                    int sID = SubscriptionUtil.createSubscription(sInfo);

                    request.setSubscription(sID);

                    setCriterialMetInfo(hContext, request);

                    // flag the relation type change
                    request.setRelTypeChanged(true);
                }
            }
        }

        // Check to see if there are any attributes to change.
        int[] dirtyIDs = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();

        // Early return: no save, no rule log and no duplicate check.
        if (dirtyIDs == null && !request.isTargetStatusChanged() && !request.isTriggerStatusChanged()) { return row; }

        if (dirtyIDs != null)
        {
            int len = dirtyIDs.length;

            for (int i = 0; i < len; i++)
            {
                int attID = dirtyIDs[i];

                // Replace old values with new ones.
                String oldStr = row.getValueByAtt(attID);

                // dirtyValues is read in step with dirtyIDs, so it must be at least as long.
                String newStr = dirtyValues[i];

                row.setValueByAtt(attID, newStr);

                row = table.setCellValue(hContext, objID, row, request, tInfo, attID, oldStr);

                // "-1" stands in for null only in the comparison below. The value already set on
                // the row is left as it was.
                if (oldStr == null)
                    oldStr = "-1";

                if (newStr == null)
                    newStr = "-1";

                // a changed version number sets the effective object on the request
                if (!oldStr.equals(newStr) && attID == 2000008523 && request.getEffObjVerNum() <= 0)
                {
                    String strVerNum = (newStr);

                    if (!("").equals(strVerNum))
                    {
                        int relatedObjVerNum = Integer.parseInt(strVerNum);

                        if (relObj != null)
                        {
                            request.setEffObjID(relObj.getObjectID());
                            request.setEffObjType(relObj.getObjClass());
                            // The version number is stored only for class 2000008297. The
                            // effective ID and type are set for any class.
                            if (relObj.getObjClass() == 2000008297)
                                request.setEffObjVerNum(relatedObjVerNum);
                        }
                    }
                }
            }
        }

        if (request.isTargetStatusChanged() || request.isTriggerStatusChanged())
        {
            // The rule change is logged before validation and the duplicate check, so a failure
            // there comes after this log call.
            table.logRuleChange(hContext, objID, (BaseRelationshipsRow) row, request, true, tInfo);
        }

        validateAppendOrUpdateRO(hContext, objID, request, false);

        tInfo.addRefreshLockedObject(objID);

        // lock-refresh the related obj only if it's not an external obj
        if (!ExternalHelper.isExternalObject(relObj.getObjClass()) && !ExternalHelper.isExternalObj(relObj.getObjClass()))
            tInfo.addRefreshLockedObject(relObj);

        // no duplicate is allowed
        checkRelationshipsDuplicate(hContext, request, objID, relObj);

        table.updateSaveRow(hContext, objID, row, request, tInfo);

        // after the request must be updated, update the relationships flag and
        // impacted flag

        try
        {
            // Flags are refreshed only when attribute 2000025266 or 2000025267 is dirty. For
            // 2000025267 the new value is parsed as a revision. For example, with values {"1234"},
            // the related object's flag is cleared for the row's old revision and set (true) for
            // revision 1234.
            IntArray dirtyAttsIntArray = new IntArray(request.getDirtyAttrIDs());
            if (dirtyAttsIntArray.contains(2000025266))
            {
                int changeID = 0;

                if (request.getRevision() != null)
                {
                    changeID = request.getRevision().getObjectID();
                }

                // update effective relationshipobject flag
                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRelationshipsImpactedFlag(hContext, objID.getObjClass(),
                        objID.getObjectID(), changeID, false);

                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRevControlObjRelationshipsImpactedFlag(hContext, objID
                        .getObjClass(), objID.getObjectID(), -1, false);
            }

            // Every exception in this block is swallowed, so flex data is still saved and the row
            // returned even if a flag refresh fails.
            if (dirtyAttsIntArray.contains(2000025267))
            {
                // check the relationships in related object to show the flag
                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRelationshipsFlag(hContext, ((BaseRelationshipsRow) row).getRelatedCMObjID()
                        .getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), ((BaseRelationshipsRow) row).getRevision(), false);

                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRelationshipsFlag(hContext, ((BaseRelationshipsRow) row).getRelatedCMObjID()
                        .getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), Integer.parseInt(dirtyValues[dirtyAttsIntArray
                                .indexOf(2000025267)]), true);

                // Impacted flag
                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRelationshipsImpactedFlag(hContext, ((BaseRelationshipsRow) row)
                        .getRelatedCMObjID().getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), ((BaseRelationshipsRow) row).getRevision(), false);

                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRelationshipsImpactedFlag(hContext, ((BaseRelationshipsRow) row)
                        .getRelatedCMObjID().getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), Integer
                        .parseInt(dirtyValues[dirtyAttsIntArray.indexOf(2000025267)]), false);

                BaseServiceRelationships serviceRelationships = ((BaseServiceRelationships) getTable(getRelationshipsTableID()));

                if ((BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass())))
                {
                    serviceRelationships.updateItemObjRelationshipsFlag(hContext, objID.getObjClass(), objID.getObjectID(), false);

                }

                if ((BaseUtil.isRevisionControlledObjForRelationshipTable(row.getRelatedCMObjID().getObjClass())))
                {

                    serviceRelationships.updateItemObjRelationshipsFlag(hContext, row.getRelatedCMObjID().getObjClass(), row.getRelatedCMObjID()
                            .getObjectID(), false);

                }

                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRevControlObjRelationshipsImpactedFlag(hContext,
                        ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), ((BaseRelationshipsRow) row).getRevision(), false);
                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRevControlObjRelationshipsImpactedFlag(hContext,
                        ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), Integer
                                .parseInt(dirtyValues[dirtyAttsIntArray.indexOf(2000025267)]), false);
            }
        }
        catch (Exception e)
        {

        }

        // Flex data is saved after the row itself.
        table.saveFlexTableData(hContext, objID, row, request, tInfo);

        // The caller gets the VORow of the edited copy.
        VORow result = row.getVORow();

        return result;

    }


	
	@Override
	public IBaseRow addRelatedObjectForRelationships(IClientContext hContext, CMObjectID objID,
			RequestRO request) throws CMAppException {
		// The same value, 55, is passed to validateInsert below.
		request.setPID(55);
		
		int tableID = request.getTableID();
		BaseServiceTable roTable = getTable(tableID);
		
		CMObjectID relObj = request.getRelatedObj();
		int relation = request.getRelation();
		// A reference object also counts as external. This keeps it out of the local-object
		// privilege, revision and flag updates below.
		boolean isReferenceObject = ExternalHelper.isExternalObj(relObj.getObjClass());
		
		boolean isExternal = ExternalHelper.isExternalObject(relObj.getObjClass())
				|| isReferenceObject;
		//Checking the type
		if (isReferenceObject) {
			//1. get availableOn of the reference sub class
			AbstractClassObject subClassNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(relObj.getSubClass());
			MultiValueProperty mpProps = PropertyBuilder.buildMultiValueProperty(subClassNode, 969);
			IDName[] avaliableOn = null;
			boolean isAvaliableOn = false;
			if (mpProps != null) {
				avaliableOn = mpProps.getValues();
			}
			// The owning object qualifies if its subclass, its class or its base class is listed
			// as available.
			if (avaliableOn != null && avaliableOn.length > 0) {
				for (int i = 0; i < avaliableOn.length; i++) {
					if (objID.getSubClass() == avaliableOn[i].getID()
                            || QueryUtil.getClassIdBySubClassID(objID.getSubClass()) == avaliableOn[i].getID()
                            || AdminUtil.getBaseClassId(objID.getSubClass()) == avaliableOn[i].getID()) {
						isAvaliableOn = true;
						break;
					}
				}
			}
			if (!isAvaliableOn) {
				String objectType = ADictionary.getInstance().getNodeByID(objID.getSubClass()).getName();
				throw new CMAppException(20306,
						PCMessagesI18N.APDM_ADMIN_REFERENCEOBJECT_UNAVAILABLE, subClassNode.getAPIName(),
						objectType);
			}
		}
		
		request.setSkipModifyPrivCheck(true);
        validateInsert(hContext, objID, request, 55);
		// Privilege 12 on the related object is required whatever the outcome of the checks below.
		if (!hContext.hasPrivilege(12,
				relObj)) {
			throw new CMAppException(407,
					PCMessagesI18N.APDM_NOPRIV);
		}
		// Both privilege tests on objID must pass to reach the add; if either fails, control falls
		// through to the 407 error at the end of the method.
		if (hContext.hasPrivilege(9,
				objID)) {
			if (hContext.hasPrivilege(9,
					objID, 2000007767)
					|| hContext.hasPrivilege(57,
							objID, 2000007761)) {
				if (!isExternal) {
					int relObjClass = relObj.getObjClass();
					if (relObjClass == 10000
							|| relObjClass == 9000) {
						hContext.setRevForPart(((IItemService) ServiceLookup
								.getService(901))
								.getLatestChange(hContext, relObj, true));
					}
				}
				if (!isExternal) {
					int relObjClass = relObj.getObjClass();
					if (relObjClass == 10000
							|| relObjClass == 9000) {
						hContext.setRevForPart(((IItemService) ServiceLookup
								.getService(901))
								.getLatestChange(hContext, relObj, true));
					}

					if (!hContext.hasPrivilege(
							9, relObj)) {
						throw new CMAppException(407,
								PCMessagesI18N.APDM_NOPRIV);
					}
					if (hContext.hasPrivilege(
							9,
							relObj,
							2000007767)
							|| hContext
									.hasPrivilege(
											57,
											relObj,
											2000007761)) {
						// The revision context is the latest change while the related object's
						// privileges are checked above; once they pass, the request's revision
						// replaces it.
						hContext.setRevForPart(request.getRevision());
					} else {
						throw new CMAppException(407,
								PCMessagesI18N.APDM_NOPRIV);
					}
				}
				if (relation == 2
						|| relation == 1) {
					//Indicate that the eff obj Type is changed to the type defined by relationType
					request.setRelTypeChanged(true);
				}
				validateAppendOrUpdateRO(hContext, objID, request, true);

				TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
				tInfo.addRefreshLockedObject(objID);
				// The related object is refreshed only when it is local and has no public key.
				if (!isExternal
						&& relObj.getKey().getPublickey() == null) {
					tInfo.addRefreshLockedObject(relObj);
				}
				int sID = -1;
				SubscriptionInfo sInfo = null;			
				
				int targetStatus = request.getTargetStatus();
				int triggerStatus = request.getTriggerStatus();

				ArrayList arTriggerEvent = new ArrayList();
				SubscriptionEvent subscriberEvent = null;
				
				// The trigger event type is 1 for lifecycle objects and 0 otherwise; the target
				// event always uses 0.
				int triggerEventType = 0;
				if(isLifeCycleObject(relObj)){
					triggerEventType = 1;
				}
				
				//Add Business rule
				if ((relation == 1 || relation == 2)
						&& targetStatus >= 0 && triggerStatus >= 0) {
					if (!(hContext.hasPrivilege(
							9,
							objID,
							2000007765))) {
						throw new CMAppException(407,
								PCMessagesI18N.APDM_NOPRIV);
					}
					subscriberEvent = new SubscriptionEvent(0, targetStatus);
					arTriggerEvent.add(new SubscriptionEvent(triggerEventType, triggerStatus));

					//Add subscription info to database
					sInfo = new SubscriptionInfo(relObj,
							subscriberEvent, objID, arTriggerEvent);
					sID = SubscriptionUtil.createSubscription(sInfo);
					//update rule fulfillment
					setCriterialMetInfo(hContext, request);
				}
				// The subscription ID is stored on the request before appendNewRow, and the
				// request is passed to it. -1 means no rule subscription was created, which
				// triggers the dummy subscription further down.
				request.setSubscription(sID);
				BaseRelationshipsRow row = (BaseRelationshipsRow) roTable.appendNewRow(hContext, objID, request);
				
				row.setEffObjID(request.getEffObjID());
				row.setEffObjType(request.getEffObjType());
				row.setCtrObjID(request.getCtrObjID());
				row.setCtrObjType(request.getCtrObjType());
				
				VOTableColumnInfo columnInfo = row.getColumnInfo();
				int[] dirtyIDs = request.getDirtyAttrIDs();
				String[] dirtyValues = request.getDirtyValues();
				if (dirtyIDs != null) {
					int len = dirtyIDs.length;
					for (int i = 0; i < len; i++) {
						int attID = dirtyIDs[i];
						// Reference objects store three attributes under different IDs, so those
						// IDs are remapped here. Attributes 2000018451 and 2000018450 are then
						// skipped and never written to the row.
						if (isReferenceObject) {
							//When saving reference object revision number and lifecycle fields.
							//mapping to Reference Object own property ID.
							switch (dirtyIDs[i]) {
							case 2000017548:
								attID = 2000007767;
								break;
							case 2000017549:
								attID = 2000007768;
								break;
							case 2000017550:
								attID = 2000007770;
								break;
							default:
								break;
							}

							if (attID == 2000018451
									|| attID == 2000018450) {
								continue;
							}
						}
						String oldStr = row.getValueByAtt(attID);
						if (columnInfo.isUserType(attID)) {
							oldStr = TextUtility.parseStrsToIDsForUsers(oldStr);
						}
						if (oldStr == null) {
							oldStr = "";
						}
						// dirtyValues is read at the same index as dirtyIDs, so it must be at
						// least as long.
						String newStr = dirtyValues[i];
						row.setValueByAtt(attID, newStr);
					}
				}
				
				//No rule subscription was created
				if(request.getSubscription() == -1){
					((BaseServiceRelationships)roTable).checkOrAddDummySubscription(hContext);	
				}
				
				// changeID stays 0 when the request carries no revision.
				int changeID = 0;//Given 0 for no part view
				if (request.getRevision() != null) {
					changeID = request.getRevision().getObjectID();
				}

				//Set the fullfill relationships flag				
				if( BaseUtil.isRevisionControlledObjForRelationshipTable( request.getEffObjType(), request.getCtrObjType() )
					|| !BaseUtil.isRevisionControlledObjForRelationshipTable( objID.getObjClass() )){
					
					((BaseServiceRelationships)getTable(getRelationshipsTableID())).updateRelationshipsFlag( hContext,
						objID.getObjClass(), objID.getObjectID(), changeID, true );
				}

				//Set the item relationships flag for relationship add
				if (!BaseUtil.isRevisionControlledObjForRelationshipTable(request.getEffObjType(), request.getCtrObjType())) {
					BaseServiceRelationships serviceRelationships = (BaseServiceRelationships)getTable(getRelationshipsTableID());
					if (BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass())) {
						serviceRelationships.updateItemObjRelationshipsFlag(hContext, objID.getObjClass(), objID.getObjectID(), true);
					}
				}

				//set the fullfill relationships flag of related Object
				if (!isExternal && relation != 4) {
					IBaseService relService = ServiceLookup.getService(relObj);
					((BaseServiceRelationships) relService.getTable(relService
							.getRelationshipsTableID())).updateRelationshipsFlag(hContext,
							relObj.getObjClass(), relObj.getObjectID(),
							-9988, true);
				}
				
				
				//Due to On Demand Load Case. Before insert or update data row to DB,we need inserted the dirty attribute 
				roTable.insertSaveRow(hContext, objID, row, request, tInfo);
				//We need to cache flex table info
				roTable.saveFlexTableData(hContext, objID, row, request, tInfo);
				
				
				//Must Update relationshipstable before Appending history log to Operation Sequence
				logROHistory(hContext, objID, relObj,
						90, null);
				//Point the row at the related object before returning its VO
				
				row.setObjID(request.getRelatedObj().getObjectID());
				row.setObjClass(request.getRelatedObj().getObjClass());
				
				// By this point the row already carries the related object's ID and class.
				if (request.isTargetStatusChanged() || request.isTriggerStatusChanged()) {
					roTable.logRuleChange(hContext, objID, row, request, true, tInfo);
				}
				//update effectivity
				if (row != null) {
					if (request.getEffObjType()==18022 || request.getEffObjType()==18387 || request.getEffObjType()==18451) {
						ServiceLookup
								.getService(request.getEffObjType())
								.updateObjectFlagsForRelationships(request
										.getEffObjID());
					}
					if (request.getCtrObjType()==18022 || request.getCtrObjType()==18387 || request.getCtrObjType()==18451) {
						ServiceLookup
								.getService(request.getCtrObjType())
								.updateObjectFlagsForRelationships(request
										.getCtrObjID());
					}
				}
				 // Special handling for sourcing objects
	            switch( objID.getObjClass() )
	            {
	                // Both sourcing classes get the same relationship flag update.
	                case 16433:
	                {
	                    SourcingService service = ( SourcingService ) ServiceLookup.getService( objID );
	                    service.updateRelationshipFlag( hContext, request, objID, true );
	                    break;
	                }
	                case 16441:
	                {
	                    SourcingService service = ( SourcingService ) ServiceLookup.getService( objID );
	                    service.updateRelationshipFlag( hContext, request, objID, true );
	                    break;
	                }
	                default:
	                	 break;
	            }
				return row.getVORow();
			}
		}
		throw new CMAppException(407,
				PCMessagesI18N.APDM_NOPRIV);
	}


    /**
	 * Update the effectivity info for current object
	 * 
	 * @param objectId
	 * @throws CMAppException
	 */
	@Override
	public void updateObjectFlagsForRelationships(long objectId) throws CMAppException {
		//
		// Default to do nothing.
		// Sub-classes may override it.
		//
	}

    @Override
	public boolean validateDeleteRO(IClientContext hContext, CMObjectID objID,
			RequestRO request, BaseRelationshipsRow row) throws CMAppException {
		boolean result = false;
		// The lookup's return value is discarded; the result comes only from
		// additionalValidateDeleteRO.
		findObjectByID(hContext, objID.getKey(), false);
		result = additionalValidateDeleteRO(hContext, objID, request, row);
		return result;
	}

    @Override
    public void validateBusinessRuleForAppendOrUpdateRO(final CMObjectID relObj,
            final CMObjectID objID) throws CMAppException {
        // Default to do nothing.
    }

    @Override
	@SuppressWarnings("deprecation")
    public boolean validateAppendOrUpdateRO(IClientContext hContext, CMObjectID objID,
			RequestRO request, boolean isAppendRO) throws CMAppException {
		CMObjectID relObj = request.getRelatedObj();

		findObjectByID(hContext, objID.getKey(), false);
		// An object cannot be both the controlling and the effective side of its own relationship.
		if (request.getCtrObjType() == request.getEffObjType()
				&& request.getCtrObjID() == request.getEffObjID()) {
			throw new CMAppException(987,
					PCMessagesI18N.APDM_CANNOT_ADD_OBJECT_AS_RELATIONSHIP_TO_ITSELF);
		}
		// The service is null for external related objects. It is passed on as null to
		// checkRelationshipsRuleStatus.
		IBaseService service = ExternalHelper.isExternalObject(relObj.getObjClass()) ? null : ServiceLookup.getService(relObj);

        if (relObj.getObjClass() == 18022
            || relObj.getObjClass() == 18387) {
            service.validateBusinessRuleForAppendOrUpdateRO(relObj, objID);
        }
        
		// Check trigger status or quote status on Manufacture Part
		checkRelationshipsRuleStatus(hContext, objID, request, service);        

		//check whether the switch for modification is on or not
		checkForRevSpecificRelationships(hContext, objID, request, relObj, request.getRelatedObjRev(), isAppendRO);
		//check for business rules
		if (request.isTriggerStatusChanged() || request.isTargetStatusChanged()) {
			validateRuleInfo(request);
			//check cyclic dependencies for non-external objects
			if (!ExternalHelper.isExternalObject(relObj.getObjClass())) {
				// Only non-external objects reach this call, because the service is null for
				// external ones and checkRelationshipsDependencies dereferences it.
				checkRelationshipsDependencies(hContext, request, relObj, service, isAppendRO);
			}

			checkRelationshipsDuplicate(hContext, request, objID, relObj);
			specialDuplicateCheck(objID, relObj, request.getTableID(), request.getRelation(), request.getTriggerStatus());
		} else {
			// With no rule change, revision checks and the duplicate check run only on append; an
			// update skips both.
			if (isAppendRO) {
				//Adding on an SCO revision or on a pending revision is not allowed
				CMObjectID revision = request.getRevision();
				// The revision checks apply only when a revision with ID >= 0 is given and both
				// objID's class and the pair are revision controlled.
				if (revision != null && revision.getObjectID() >= 0
						&& BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass())
						&& BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass(), relObj.getObjClass())) {
					if (11907 == request.getRevision()
							.getObjClass()) {
						throw new CMAppException(
								1124,
								PCMessagesI18N.APDM_CANNOT_ADD_ON_SCO_REVISION);
					}
					if (931 == AgAdminData
							.getBaseClassID(revision.getObjClass())) {
						IBaseServiceRoute changeService = (IBaseServiceRoute) ServiceLookup
								.getService(931);
						int statusType = 0;
						// If the status lookup fails, the status type stays 0, which counts as not
						// released.
						try {
							statusType = changeService.getCurrentStatusType(
									hContext, revision);
						} catch (Exception e) {
							statusType = 0;
						}
						boolean released = (3 == statusType || 4 == statusType);
						
						String relatedObjName;
						if(ExternalHelper.isExternalObj(relObj.getObjClass())){
							List<String> pubKeys = new ArrayList<String>();
							pubKeys.add(relObj.getKey().getPublickey());
							// The name is the first column of the first row returned for the
							// single public key.
							relatedObjName = ReferenceObjectDAO.getInstance().getObjectsByPublicKeys(pubKeys).get(0)[0];
						} else {
							relatedObjName = getSubclassAndObjectName(hContext, findObjectByID(hContext, relObj.getKey(),true));
						}
						String currentObjName = getSubclassAndObjectName(hContext, findObjectByID(hContext, objID.getKey(),true));
						ChangeDAO dao = (ChangeDAO) changeService.getObjectDAO();
						String currentRev = dao.getRevNumber(request
								.getRevision().getObjectID(), objID
								.getObjectID());
						// Revision label for the error message: a found number "A" becomes "(A)".
						// When none is found, class 6000 gives "(?)" and class 1450 uses the
						// default site revision or "( )". Any other class gives "()".
						if (currentRev == null) {
							if (request.getRevision().getObjClass() == 6000) {
								currentRev = "(?)";
							} else if (request.getRevision().getObjClass() == 1450) {
								IItemService itemService = (IItemService) ServiceLookup.getService(objID.getObjClass());
								VOSiteRevInfo info = itemService.doSiteRev(hContext, objID,
										new CMObjectID(931,-2), 
										new CMObjectID(11760, 0));
								
								String revNumber = dao.getRevNumber(info.getDefaultRevID().getObjID(), objID.getObjectID());
								if(revNumber == null){
									currentRev  = "( )";
								} else {
									currentRev  = "(" + revNumber + ")"; 
								}
							} else {
								currentRev = "()";
							}
						} else {
							currentRev = "(" + currentRev + ")";
						}
						// Only a positive revision ID that is not released is rejected. ID 0
						// passes, although the names and revision label above were still computed.
						if(!released && revision.getObjectID()>0) {
							throw new CMAppException(1123,
									PCMessagesI18N.APDM_CANNOT_ADD_ON_PENDING_REVISION,
									new Object[] { relatedObjName,
											currentObjName + " " + currentRev });
						}
					}
				}
				checkRelationshipsDuplicate(hContext, request, objID, relObj);
			}
		}
		//To call the relationship rule check overridden method in the subclass
		if (isAppendRO) {
			return additionalValidateAddRO(hContext, objID, request);
		} else {
			return additionalValidateUpdateRO(hContext, objID, request);
		}
	}
	
    
	@Override
	public boolean validateRelationshipRules (final IClientContext hContext,
	                                          final CMObjectID objID,
	                                          final int tableID,
	                                          final int[] attrIDs,
	                                          final VOCell[] values,
	                                          final CMWarning warning) throws CMAppException
	{
	    // This builds the request from the cell values instead of taking one, and it runs the
	    // cycle check in append mode. It skips the revision and checkRelationshipsDuplicate
	    // checks, but it ends with the update hook.
	    RequestRO request = new RequestRO( tableID, warning );
	    
	    BaseServiceRelationships.buildDetailedRequestRO( hContext, 
	                                                     objID, 
	                                                     attrIDs, 
	                                                     values, 
	                                                     request, 
	                                                     warning, 
	                                                     false );
	    request.setSkipModifyHistoryLogForCreateOnly( true );

        CMObjectID relObj = request.getRelatedObj();

        findObjectByID( hContext, objID.getKey(), false );

        // Check if trying to relate to itself
        if( request.getCtrObjType() == request.getEffObjType() && request.getCtrObjID() == request.getEffObjID() )
        {
            throw new CMAppException( 987,
                                      PCMessagesI18N.APDM_CANNOT_ADD_OBJECT_AS_RELATIONSHIP_TO_ITSELF );
        }

        // Unlike validateAppendOrUpdateRO, the check for these two classes goes through this
        // object's validateRelationshipRulesFromOtherObject, not the related service.
        if( relObj.getObjClass() == 18022
            || relObj.getObjClass() == 18387 )
        {
            validateRelationshipRulesFromOtherObject( hContext, relObj, objID );
        }

        IBaseService service = ExternalHelper.isExternalObject( relObj.getObjClass() )
                               ? null
                               : ServiceLookup.getService( relObj );

        // Check trigger status or quote status on Manufacture Part
        checkRelationshipsRuleStatus( hContext, objID, request, service );

        //check for business rules
        if( request.isTriggerStatusChanged() || request.isTargetStatusChanged() )
        {
            validateRuleInfo( request );
            //check cyclic dependencies for non-external objects
            if( !ExternalHelper.isExternalObject( relObj.getObjClass() ) )
            {
                checkRelationshipsDependencies( hContext, request, relObj, service, true );
            }

            specialDuplicateCheck( objID, relObj, request.getTableID(), request.getRelation(), request.getTriggerStatus() );
        }
        
	    return additionalValidateUpdateRO( hContext, objID, request );
	}
	
	
	@Override
	public void validateRelationshipRulesFromOtherObject (final IClientContext hContext,
	                                                      final CMObjectID relatedToObj,
	                                                      final CMObjectID relatingObj) throws CMAppException
	{
	    // Unimplemented
	}


    protected void logROHistory(IClientContext hContext, CMObjectID objID,
			CMObjectID relObjID, int eventType, String detail)
			throws CMAppException {
		// Without a history table, nothing is logged and no table cache is invalidated.
		int historyTableId = getHistoryTableID();
		BaseServiceHistory historyTable = (BaseServiceHistory) getTable(historyTableId);
		if (historyTable == null) {
			return;
		}
		
		// Events 90 and 92 are logged as 166 and 168, and buildDetailInfo recognises only the
		// mapped codes.
		if(eventType == 90) {
			eventType = 166;
		} else if(eventType == 92) {
			eventType = 168;
		}
		
		// A detail is generated only when the caller passes none or an empty one.
		if (detail == null || detail.equals("")) {
			detail = buildDetailInfo(hContext, relObjID, eventType);
		}

		historyTable.appendHistory(hContext, objID, relObjID,
				eventType, detail, 0, null);
		
		//Invalidate the cached history table of these object classes
		if (objID.getObjClass() == 10000
				|| objID.getObjClass() == 9000) {
			// Only classes 10000 and 9000 have their cached table 7 invalidated.
			ObjectAgent.invalidateTable(objID, 7);
		}
	}
	
	// Builds the history text for an added or deleted related object. Any other event code gives
	// an empty detail.
	private String buildDetailInfo(IClientContext hContext, CMObjectID relObjID, int eventType) throws CMAppException {
		String relObjName = null;
		// External objects are checked before reference objects, and each has its own name lookup;
		// all others ask their own service.
		if (ExternalHelper.isExternalObject(relObjID.getObjClass())
				) {
			relObjName = ExternalHelper.getExternalName(relObjID);
		} else if (ExternalHelper.isExternalObj(relObjID.getObjClass())) {
		    relObjName = ExternalHelper.getReferenceName(relObjID);
		} else {
			IBaseService baseService = ServiceLookup
					.getService(relObjID);
			relObjName = baseService.getObjectName(hContext, relObjID);
		}
		ADSubClass subClassNode = ADSubClass.getADSubClass(relObjID
				.getSubClass());
		String detail = "";
		switch (eventType) {
		case 166:
			detail = LocaleUtil.buildHistoryDetail(
					PCMessagesI18N.HISTORY_ADDED_RELATEDOBJECT, relObjName,
					subClassNode);
			break;
		case 168:
			detail = LocaleUtil.buildHistoryDetail(
					PCMessagesI18N.HISTORY_DELETED_RELATEDOBJECT, relObjName,
					subClassNode);
			break;
		default:
			break;
		}
		return detail;
	}
	
	// Relations 1 and 2 ask the related service's relationships table whether the pair forms a
	// cycle. Other relations only reject a controlling object that equals the effective one. The
	// method returns true whenever it does not throw.
	private boolean checkRelationshipsDependencies(IClientContext hContext, RequestRO request, CMObjectID relObj, 
			IBaseService service, boolean isAppendRO) throws CMAppException{
		int ctrObjID = request.getCtrObjID();
		int ctrObjType = request.getCtrObjType();
		int effObjID = request.getEffObjID();
		int effObjType = request.getEffObjType();
		int relation = request.getRelation();
		if(relation == 2 
				|| relation == 1){
			BaseServiceRelationships serviceRelationships = (BaseServiceRelationships)service.getTable(service.getRelationshipsTableID());
			if(!serviceRelationships.checkRelationshipsDependencies(
					hContext, ctrObjType, ctrObjID, effObjType, effObjID)){
			String objNumber = ExternalHelper.isExternalObject(relObj.getObjClass())
					? "" : service.getObjectName(hContext, relObj);
			// On append the message names both objects; on update it gives only the related
			// object's name.
			if (isAppendRO) {
				throw new CMAppException(
						698,
						PCMessagesI18N.APDM_CANNOT_ADD_CYCLIC_RELATED_OBJECT,
						new Object[] { getSubclassAndObjectName(hContext, findObjectByID(hContext, ctrObjType, ctrObjID)),
								getSubclassAndObjectName(hContext, findObjectByID(hContext, relObj.getKey(),true)), objNumber });
			} else {
				throw new CMAppException(
						698,
						PCMessagesI18N.APDM_CANNOT_UPDATE_CYCLIC_RELATED_OBJECT,
						objNumber);
			}
		}
		}else{
			//If quoted to itself
			if(ctrObjID == effObjID && ctrObjType == effObjType){
				String objNumber = ExternalHelper.isExternalObject(relObj.getObjClass())
						? "" : service.getObjectName(hContext, relObj);
				throw new CMAppException(
						698,
						PCMessagesI18N.APDM_CANNOT_ADD_CYCLIC_RELATED_OBJECT,
						new Object[] { getSubclassAndObjectName(hContext, findObjectByID(hContext, ctrObjType, ctrObjID)),
								getSubclassAndObjectName(hContext, findObjectByID(hContext, relObj.getKey(),true)), objNumber });
			}
		}
		return true;
	}


	/*
	 * This is a special method only for relationship tables.
	 * Since a relationship depends on a change order, this
	 * method checks if the revision or any other object 
	 * attribute in the relationship table is being modified, 
	 * while a revision specific (pending / released) rev 
	 * doesn't exist.
	 */
	
	private void checkForRevSpecificRelationships(IClientContext hContext, CMObjectID objID, RequestRO request, CMObjectID relObj, int changeId, boolean isAppendRO) throws CMAppException
	{
		
		
		// Nothing is checked unless attribute 2000025267 is among the dirty attributes.
		IntArray dirtyAttsIntArray = new IntArray(request.getDirtyAttrIDs());
		
		if(dirtyAttsIntArray.contains(2000025267))
		{
			IBaseService service = ServiceLookup.getService(relObj.getObjClass());
			
			if(service instanceof IBaseRevService) {
				// For these change IDs no change order is looked up and no revision check is made.
				if (changeId != -9988 && changeId != -1 && changeId != 0 && changeId != -1000) {
					CMObjectID cmChange = service.findObjectByID(hContext, 931, changeId);
					IBaseRevService revSerice = (IBaseRevService)service;
					// Throws 1116 only when neither a pending nor a released revision of relObj
					// exists for this change.
					if (! revSerice.pendingRevExists(hContext, relObj, cmChange) && ! revSerice.releasedRevExists(hContext, relObj, cmChange)) {
						String relatedObjName= getSubclassAndObjectName(hContext,  findObjectByID(hContext,relObj.getKey(),true));
						String changeObjName = getSubclassAndObjectName(hContext,  cmChange);
						throw new CMAppException(1116, PCMessagesI18N.APDM_INVALID_REVISION_FOR_RELATIONSHIPS, changeObjName,relatedObjName);				
					}
				}		
			}
		}	
	}

	
	/*
	 * This method is called to check if a relationship with the same 
	 * objclass, objID and relation type already exists.
	 * 
	 * For relation types other than 3 an exception is thrown if the trigger
	 * status is the same as well. For relation type 3 design relationships,
	 * revisions and versions are compared.
	 */
	
	private boolean checkRelationshipsDuplicate(IClientContext hContext, RequestRO request, CMObjectID objID,CMObjectID relObj)
	throws CMAppException
	{
		// This method only ever returns true; a duplicate is reported solely by throwing
		// CMAppException 699.
		int[] dirtyAtts = request.getDirtyAttrIDs();
		if(dirtyAtts == null) return true;
		IntArray dirtyAttsIntArray = new IntArray(dirtyAtts); 
		String[] dirtyValues = request.getDirtyValues();

		// An edit touching only 2000025268, or only 2000025266, skips the scan. Either one
		// combined with other attributes is still checked.
		if (dirtyAtts != null  && dirtyAtts.length == 1 && dirtyAtts[0] == 2000025268)
					return true;	// no duplicate check needed 
		if (dirtyAtts != null  && dirtyAtts.length == 1 && dirtyAtts[0] == 2000025266){
			return true;	// in this scenario we dont need duplicate check.
		}
		int triggerStatus = request.getTriggerStatus();
		int relation = request.getRelation();
		
		BaseServiceTable roTable = getTable(request.getTableID());
		Iterator iter = roTable.loadCachedTable(hContext,objID).getIterator();
		int rowRelObjID = -1;
		int rowRelObjClass = -1; 
		int rowRelation = -1; 
		int rowTriggerStatus = -1; 
		int rowRev_Version = -1;
		int rev_VersionID = request.getRev_VersionID();
		int rowID = request.getRowID();
		BaseRelationshipsRow row;
		int newRevision = -1;
		if (dirtyAttsIntArray.contains(2000025267))
		{
			// Parsed once before the scan; a non-numeric value throws NumberFormatException here.
			newRevision = Integer.parseInt(dirtyValues[dirtyAttsIntArray.indexOf(2000025267)]);
		}
		while(iter.hasNext())
		{
	
				row  = (BaseRelationshipsRow)iter.next();
				rowRelObjID = row.getObjID();
				rowRelObjClass = row.getObjClass(); 
				rowRelation = row.getRelType();
				rowTriggerStatus = row.getTriggerStatus(); 
				rowRev_Version = row.getRev_VersionID();
				
				
				// A row matches only when relation type, related object ID and class all agree.
				// The row being edited is skipped so an update never collides with itself.
				if(rowRelation == relation && rowID != row.getID()  && (rowRelObjID == relObj.getObjectID() && rowRelObjClass == relObj.getObjClass()))
				{						
	
					if (dirtyAttsIntArray.contains(2000025267))
					{
						// Side effect: whenever a matching row is found, the request's related
						// revision is set to the new value, before any duplicate decision is made.
						request.setRelatedObjRev(newRevision);
					}
						
					String relatedObjName;
					if (ExternalHelper.isExternalObj(relObj.getObjClass()))
					{
						List<String> pubKeys = new ArrayList<String>();
						pubKeys.add(relObj.getKey().getPublickey());
						relatedObjName = (ReferenceObjectDAO.getInstance().getObjectsByPublicKeys(pubKeys)).get(0)[0];
					}
					else
					{
						relatedObjName= getSubclassAndObjectName(hContext,  findObjectByID(hContext,relObj.getKey(),true));
					}
					String currentObjName = getSubclassAndObjectName(hContext,  findObjectByID(hContext,objID.getKey(),true));
		            
	
		            
		            // For relation 3 trigger status plays no part. For other relations a match
		            // counts as a duplicate only when the trigger status is also equal.
		            if (relation == 3)
					{

						if (row.getCtrObjType()==2000008297 && row.getEffObjType()==2000008297 && request.getCtrObjType()==2000008297 && request.getEffObjType()==2000008297)
						{
							validateDesignRelationships(hContext,row,request,relatedObjName,currentObjName);
						}
						else
						{
							
							if(!BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass(), relObj.getObjClass()))
							{  					    
							    throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
							            ,relatedObjName,currentObjName);
							}
							
							// An existing row with -1 for both revision and parent revision covers
							// all revisions, so the message prefixes both names with "All
							// Revisions of ".
							if (row.getRevision() == -1 && row.getParentRevision() == -1)
							{
							    if(!(BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass()) || BaseUtil.isRevisionControlledObjForRelationshipTable(relObj.getObjClass())))
							    {
				                    throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
				                            ,"All Revisions of " + relatedObjName,"All Revisions of " + currentObjName);
							    }
								// We know that the row that is already existing has all the revisions.
								if (dirtyAttsIntArray.find(2000025267)) {
									// Check if the new revision is -1
									if(Integer.parseInt(dirtyValues[dirtyAttsIntArray.indexOf(2000025267)]) == -1)
									{
										// Check if the existing row is -1
										row = (BaseRelationshipsRow)roTable.getRow(hContext, objID, request.getRowID()).copyCat();
										if (row.getParentRevision() == -1)
										{
											throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
										            ,"All Revisions of " + relatedObjName,"All Revisions of " + currentObjName);
										}
									}
								}
								
							}
							
						}
												
					}
					else if(triggerStatus == rowTriggerStatus)
					{
					    throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
					            ,relatedObjName,currentObjName);
					}
						
				}						
			}

		return true;
	}
	
	/*
	 * This private method validates the design relationships and if 
	 * the relationship is duplicate an exception is thrown.
	 */
	private void validateDesignRelationships(IClientContext hContext, BaseRelationshipsRow row,  RequestRO request, String relatedObjName,String currentObjName)
	throws CMAppException
	{
		int inptCtrObjID;
		int inptCtrObjVerNum;
		int inptEffObjID;
		int inptEffObjVerNum;
		int rowCtrObjID;
		int rowEffObjID;
		int rowCtrObjVerNum;
		int rowEffObjVerNum;
		
		int rowCtrObjType = row.getCtrObjType();
		int rowEffObjType = row.getEffObjType();
		// Repeats the caller's type test; rows of other types are never compared here.
		if (rowCtrObjType==2000008297 && rowEffObjType==2000008297 && request.getCtrObjType()==2000008297 && request.getEffObjType()==2000008297)
		{
			inptCtrObjID = request.getCtrObjID();
			inptEffObjID = request.getEffObjID();
			inptCtrObjVerNum = request.getCtrObjVerNum();
			inptEffObjVerNum = request.getEffObjVerNum();
			// Check for the latest version
			if (inptCtrObjVerNum <= 0)
			{
				IAttachmentService attService = IAttachmentService.INSTANCE;
				inptCtrObjVerNum = attService.getLatestVersionNum(hContext, new CMObjectID(2000008297, inptCtrObjID), true);
			}
			if (inptEffObjVerNum <= 0)
			{
				IAttachmentService attService = IAttachmentService.INSTANCE;
				inptEffObjVerNum = attService.getLatestVersionNum(hContext, new CMObjectID(2000008297, inptEffObjID), true);
			}
			
			rowCtrObjID = row.getCtrObjID();
			rowEffObjID = row.getEffObjID();
			rowCtrObjVerNum = row.getCtrObjVerNum();
			rowEffObjVerNum = row.getEffObjVerNum();
			
			if (inptCtrObjID == rowCtrObjID && inptEffObjID == rowEffObjID && inptCtrObjVerNum == rowCtrObjVerNum && inptEffObjVerNum == rowEffObjVerNum) 
			{
			    throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
			            ,relatedObjName + " version " + inptEffObjVerNum,currentObjName + " version " + inptCtrObjVerNum);
			}
			// Also matches the swapped direction, so A-to-B duplicates B-to-A. Example: a request
			// with ctr 10 v2 and eff 20 v3 against a row with ctr 20 v3 and eff 10 v2 throws 699.
			if (inptCtrObjID == rowEffObjID && inptEffObjID == rowCtrObjID && inptCtrObjVerNum == rowEffObjVerNum && inptEffObjVerNum == rowCtrObjVerNum)
			{

			    throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
			            ,relatedObjName + " version " + inptEffObjVerNum,currentObjName + " version " + inptCtrObjVerNum);
			}
	
		}
	}
	
	/*
	 * Hook for additional verification; subclasses may override it.
	 */
	@Override
	public boolean additionalValidateAddRO(IClientContext hContext,CMObjectID objID, RequestRO request) throws CMAppException 
	{
		return true;
	}
	
	/* 
	 * Additional verification of design relationships on update;
	 * subclasses may override it.
	 */
	@Override
	public boolean additionalValidateUpdateRO(IClientContext hContext,CMObjectID objID, RequestRO request) throws CMAppException 
	{
		
		// Every design-to-design row of the table is compared; names are looked up again for each
		// such row. The method only ever returns true.
		BaseServiceTable roTable = getTable(request.getTableID());
		Iterator iter = roTable.loadCachedTable(hContext,objID).getIterator();
		CMObjectID relObj = request.getRelatedObj();
		BaseRelationshipsRow row;
		while(iter.hasNext())
		{
				row  = (BaseRelationshipsRow)iter.next();
	
				if (row.getCtrObjType()==2000008297 && row.getEffObjType()==2000008297 && request.getCtrObjType()==2000008297 && request.getEffObjType()==2000008297)
				{
					String relatedObjName= getSubclassAndObjectName(hContext,  findObjectByID(hContext,relObj.getKey(),true));
					String currentObjName = getSubclassAndObjectName(hContext,  findObjectByID(hContext,objID.getKey(),true));

						validateDesignRelationships(hContext,row,request,relatedObjName,currentObjName);
				}
		}			

		return true;
	}

	@Override
	public boolean additionalValidateDeleteRO(IClientContext hContext,CMObjectID objID, RequestRO request, BaseRelationshipsRow row) throws CMAppException 
	{
		// Deletion is refused only when the row exists and its mandatory flag is 1; a null row
		// passes.
		if(row != null && row.getMandatoryFlag() == 1)
			throw new CMAppException(110027, PEMessagesI18N.PPM_CANNOT_DELETE_DELIVERABLE_WITH_MANDATORY);
		
		return true;
	}
	
	/*
	 * Batch Update
	 * This method does one-time retrieval of the object rather than repeatedly for each attribute
	 * Likewise, object is reloaded only once to get the newly create row.
	 * Each updated attribute is validated and added to the exception list if necessary
	 */
	@Override
	public IBaseRow updateRowBatch(IClientContext hContext, CMObjectID objID, RequestRow request) throws CMAppException, BatchException
	{
	 	TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
	 	tInfo.addRefreshLockedObject(objID);
	 	
		request.setPID(97);

		int tableID = request.getTableID();
		int rowID = request.getRowID();
		BaseServiceTable table = getTable(tableID);
		// Edits go to a copy; the stored row changes only at saveRow. A null copy is reported as
		// missing privilege (407).
		BaseRow workRow = table.getCopyCatRow(hContext,objID,rowID);

		
		if (workRow == null)
		{
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		
		return doUpdateRowBatch(hContext, objID, request, workRow);
	}
	
    protected IBaseRow doUpdateRowBatch(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow) throws CMAppException, BatchException
    {
        // Iterate over the info's and check priv's

        BatchException be = new BatchException();
        boolean bWorkflowUpdated = false;

        int tableID = request.getTableID();
        BaseServiceTable table = getTable(tableID);

        TransactionInfo tInfo = (TransactionInfo) hContext
                .getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        int dirtyIDs[] = request.getDirtyAttrIDs();
        // A null dirty list counts as empty; the current row is returned and nothing is saved.
        int len = dirtyIDs == null ? 0 : dirtyIDs.length;
        String[] dirtyValues;

        if (len == 0)
            return workRow.getVORow();

        dirtyValues = request.getDirtyValues();

        boolean isFolderDescAttrDirty = false;
        boolean isFileDescAttrDirty = false;
        int attID;
        String oldStr, newStr;
        String fileNameValue = null;

		// The loop pairs dirtyIDs[i] with dirtyValues[i], so any reordering here must move both
		// arrays alike or values land on the wrong attributes.
		rearrange(dirtyIDs,dirtyValues);
		int isSubclassChanged = -1;
		// Computed from the unmodified row before the loop. A positive result is the new subclass,
		// applied after the loop and before saving.
		isSubclassChanged = isSubclassUpdated(hContext,objID,request,workRow);
		int i = 0;
        try
        { 
            validateUpdateBatch(hContext, objID, request);
            checkCanUpdateFileDescription(hContext, objID, request, workRow, 97);
            
            IBaseService serviceRoute = ServiceLookup.getService(objID);
            int routableObjWorkflowAttrId = -1;
            if (serviceRoute != null && serviceRoute instanceof IBaseServiceRoute) {
                routableObjWorkflowAttrId = ((IBaseServiceRoute)serviceRoute).getWorkflowAttrID();
            }
            
            boolean fileNameIsSet = false;
			VOTableColumnInfo columnInfo =  workRow.getColumnInfo();

            for(i = 0; i < len; i++)
            {
                attID = dirtyIDs[i];

                oldStr = workRow.getValueByAtt(attID);
                
				// User-type values are converted to ID form so they compare with the new value;
				// class 4 keeps the stored form.
				if(objID.getObjClass() != 4 && columnInfo.isUserType(attID))
					oldStr = TextUtility.parseStrsToIDsForUsers(oldStr);
               
                if(oldStr==null) oldStr="";
                newStr = dirtyValues[i];
                if(newStr==null) newStr="";
                // Null values count as empty. Unchanged values are skipped, except in redline
                // tables, where every dirty attribute is set.
                if(oldStr.equals(newStr) && !(table instanceof RedlineServiceTable)) continue;

                // Remember the current file name before the row is changed.
                if((attID == 2000007047 || attID == 1046) && !fileNameIsSet)
                {
					fileNameValue = (workRow.getCellValueByAtt(1046)).getDisplayString();
					fileNameIsSet = true;
                }

                workRow.setValueByAtt(attID, newStr);
                if (attID == 2000007047)
                {
                    // setCellValue may return a different row object, so workRow is reassigned
                    // each time.
                    workRow = table.setCellValue(hContext, objID, workRow, request, tInfo, attID, fileNameValue);	// note: method call the setCellValue with the previous file name
                }
                else
                {
					workRow = table.setCellValue(hContext, objID, workRow, request, tInfo, attID, oldStr);	// note: method call the setCellValue with oldValue
                }
                            
                // Store the cell value as reference designator text in the workrow object.
                if(attID == 1019) 
                {
                	VOCell tmpCell = workRow.getCellValueByAtt(attID);
                	workRow.setValueByAtt(attID,CellValueBuilder.VOCellToVOCellRefDesigText(tmpCell));                  	
                } 
                
                // Based on the attribute, the service needs to decide which table to invalidate
                if(attID == 6039) isFolderDescAttrDirty = true;
                if(attID == 1045) isFileDescAttrDirty = true;
                
                // If attributes related to acl are changed, 
                // then mark the related objects dirty. 
                if(  attID == 10356 
                        || attID == 17524
                        || attID == 1002
                        || attID == 1052
                        || attID == 4038
                        || attID == 4866
                        || attID == 5791
                        || attID == 3566
                        || attID == 3118
                        || attID == 12675
                        )
                	markACLRelatedObjectsDirty(hContext, objID, null,  tInfo);
                // If the workflow attribute is set to a value, then start routing the object 
                // (invoke method createProcessesForABWF)
                if (routableObjWorkflowAttrId > 0)
                {
                  // Routing is flagged only for a non-blank value in the workflow attribute, and
                  // starts after save only if ABWF is enabled.
                  if (attID == routableObjWorkflowAttrId &&  newStr.trim().length() > 0) 
                  {
                	  bWorkflowUpdated = true;
                  }
                }
            }
        }
        catch(CMAppException cme)
        {        	
            // The first exception leaves the loop, so at most one error is collected. It is tagged
            // with the attribute at index i unless it is error 584, already carries info, or the
            // loop had finished (i == len).
            if(cme.getErrorID()!=584 && cme.getInfo()==null && i<len){
                cme.setAttInfo(dirtyIDs[i]);
                cme.setOptions(hContext);
            }
            be.add(cme);
        } // putting batch exception in list
        catch(BatchException bex)
        {
            be.add(bex);
        }
        // When any error was collected nothing is saved: the subclass change, saveRow and reload
        // are all skipped.
        if(be.iterator().hasNext())
        {
            throw be;
        }
		// The new subclass is set on the ID and cached object before saving; page three is
		// invalidated and its defaults reset for that subclass.
		if(isSubclassChanged > 0)	
		{
			int p3ID = getPageThreeTable().getTableID();
			objID.setSubClass(isSubclassChanged);
			BaseCache objCache = getCachedPhantomObject(hContext, objID,tInfo);
			if(objCache != null)
			{   
				objCache.setSubClass(isSubclassChanged);
			}
			ObjectAgent.invalidateTable(objID,p3ID);
			resetRowDefaultValues(hContext, objID, objID.getObjectID(), p3ID, true, true);
		}		
		saveRow(hContext,objID, workRow, request, tInfo);
        // Reload follows the save, so the returned row and the tables invalidated below reflect
        // the stored state.
        reloadObject(hContext, objID, workRow, request, tInfo);

        // Folder description changed: invalidate the corresponding table
        if(isFolderDescAttrDirty)
        {
            VOAttachmentRow vAttachRow = (VOAttachmentRow)workRow.getVORow();
            BaseCache  cache = (BaseCache)ObjectAgent.getObjectCache( hContext, vAttachRow.getObjKey());
	    	cache.invalidateTableByID(0);
        }
        
        // File description changed: invalidate the corresponding table
        if(isFileDescAttrDirty)
        {
            VOAttachmentRow vAttachRow = (VOAttachmentRow)workRow.getVORow();
            BaseCache  cache = (BaseCache)ObjectAgent.getObjectCache( hContext, vAttachRow.getObjKey());
	    	cache.invalidateTableByID(1);
        }
        
        // The table must be invalidated if ABWF startProcess is invoked.
        if (bWorkflowUpdated && AgileUtil.isABWFEnabled() )
        {
        	BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
        	// invalidate table after update, rather than before.
        	cache.invalidateTableByID(0);
        	createProcessesForABWF(hContext, objID);
        }
        
        // row may have been reloaded with a new creation date
        VORow result = workRow.getVORow();
        return result;
    }
	
	/**
	 * Default: no special duplicate check.
	 */
	@Override
	public boolean specialDuplicateCheck(CMObjectID curObjID, CMObjectID relObjID, int table, int relation,
			int triggerstatus)
					throws CMAppException
	{
		return true;
	}
	
	protected void addtionalPrivCheck(IClientContext hContext, CMObjectID objID) throws CMAppException
	{
		
	}
	
	/**
	 * checks if a rule can be added or the status in the rule can be changed.
	 * The issue here is that we cannot allow more than one relationship between an object and its last default status.
	 * For now, we just solve the QCR to PR relationship.
	 * @param hContext
	 * @param objID
	 * @param request
	 * @param service
	 * @throws CMAppException
	 */
	protected void checkRelationshipsRuleStatus(IClientContext hContext, CMObjectID objID, RequestRO request, IBaseService service) throws CMAppException {
		int relation = request.getRelation();
		CMObjectID relObj = request.getRelatedObj();
		findObjectByID(hContext,objID.getKey(),false);
		if(relation!=3){
			if(request.isTriggerStatusChanged() || request.isTargetStatusChanged()){
				// since status is changed, it might be "Last Default" status
				int newTriggerStatus = request.getTriggerStatus();
				int newTargetStatus = request.getTargetStatus();
				// A negative trigger or target status clears the criteria-met flag.
				if(newTriggerStatus < 0 || newTargetStatus < 0){
					request.setCriteriaMet(0);
				}
			}
		} // in case on reference, there is no status criteria check
		
		// so far, we only need to solve that between QCR and PR.
		boolean is_qcr_to_prs = false;

		if(relation==1 || relation==2){

			IDName[] statusList = null;
//             Check if local service can resolve and return the object Status list
			if(!ExternalHelper.isExternalObject(relObj.getObjClass()))	// check whether table dispatch knows the external object
			{
				statusList = service.getStatusIDList(hContext, relObj.getKey());
			
				if(statusList == null || statusList.length == 0){
					if(isLifeCycleObject(relObj) || ((IBaseServiceRoute)service).getWorkFlowID(hContext,relObj)>0){  // under this scenarios, that object must have status
						String objNumber = "";
						if(!ExternalHelper.isExternalObject(relObj.getObjClass()))
							objNumber = service.getObjectName(hContext,relObj);
						
						// These effective and controlling type pairs are exempt from error 709;
						// the rest of the object types get it when a life-cycle or workflow object
						// has no status list.
						if((request.getEffObjType()== 4878 || request.getEffObjType()==4895) 
						&& (request.getCtrObjType()== 4428 || request.getCtrObjType()==4928)) is_qcr_to_prs = true;
						if(!is_qcr_to_prs) throw new CMAppException(709, PCMessagesI18N.APDM_RELATIONSHIP_LAST_DEFAULT_STATUS, objNumber);
					}
				}
			}
				
		}

		// The same rule is applied to objID's own status list. is_qcr_to_prs is not reset, so an
		// exemption found above carries over.
		if(relation==1 || relation==2){
			// we need to go the other way from ctrObj to effObj
			IDName[] statusList = getStatusIDList(hContext, objID.getKey());
			
			if(statusList == null || statusList.length == 0){
				if(isLifeCycleObject(objID) || ((IBaseServiceRoute)ServiceLookup.getService(objID)).getWorkFlowID(hContext,objID)>0){  // under this scenarios, that object must have status
					String objNumber = "";
					if(!ExternalHelper.isExternalObject(relObj.getObjClass())) // if relations object is not external, find the name of the related object
						objNumber = service.getObjectName(hContext,relObj);
					
					if((request.getEffObjType()==4878 || request.getEffObjType()==4895) 
					&& (request.getCtrObjType()==4428 || request.getCtrObjType()==4928)) is_qcr_to_prs = true;
					if(!is_qcr_to_prs) throw new CMAppException(709, PCMessagesI18N.APDM_RELATIONSHIP_LAST_DEFAULT_STATUS, objNumber);

				}
			}
		}
	}
	
    /**
     * Check rule information.
     * <p>
     * @param request a <code>RequestRO</code> value
     * @return a <code>boolean</code> value
     * @exception com.jalvono.util.exception.CMAppException if an error occurs
     */
	@Override
	public boolean validateRuleInfo(RequestRO request) throws CMAppException
	{
		if(request.isTargetStatusChanged() || request.isTriggerStatusChanged())
		{
			int relation = request.getRelation();
			
			//No need to validate the rule info for reference relationship.
			if(relation == 3)
				return true;
			
			boolean isExternal = true;
			int controlObjBaseClass;
			int effectiveObjBaseClass;
			if (isExternal) {					 
				new CMObjectID(request.getCtrObjType(),request.getEffObjType());
				controlObjBaseClass = request.getCtrObjType();
				effectiveObjBaseClass = AgAdminData.getBaseClassID(request.getEffObjType());
			} else {
				controlObjBaseClass = AgAdminData.getBaseClassID(request.getCtrObjType());
				effectiveObjBaseClass = AgAdminData.getBaseClassID(request.getEffObjType());
			}
			// Base classes 11595 and 11976 may not appear on either side of a rule.
			if(controlObjBaseClass == 11595 ||
			   controlObjBaseClass == 11976 ||
				effectiveObjBaseClass == 11595 ||
 				effectiveObjBaseClass == 11976)
		    {
				throw new CMAppException(983, PCMessagesI18N.APDM_INVALID_RELATIONSHIOPS_RULE);
		    }
			
			
			// The effective side must be one of these five base classes; any other gets error 983.
			if(! (effectiveObjBaseClass == 931 ||effectiveObjBaseClass == 18007 ||effectiveObjBaseClass == 4750 || effectiveObjBaseClass == 4010  || effectiveObjBaseClass == 2000002893))
			{
				throw new CMAppException(983, PCMessagesI18N.APDM_INVALID_RELATIONSHIOPS_RULE);
			}
		}

	    return true;
	}



    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getRuleInfo(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectID, int)
     */
    @Override
    public VOCellRule getRuleInfo(IClientContext hContext, CMObjectID objID, int rowID) throws CMAppException {

        // check the privilege
        if (!ExternalHelper.isExternalObject(objID.getObjClass())) {
            // Access needs privilege 12, privilege 23 unless the class is 11760, and privilege 12
            // again with the extra argument 2000007765. External objects skip all three checks.
            if (!hContext.hasPrivilege(12, objID) || objID.getObjClass() != 11760 && !hContext.hasPrivilege(23, objID) || !hContext.hasPrivilege(12, objID, 2000007765)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }

        VOCellRule rule = null;
        if (objID.getObjClass() == 16433) {
            rule = ProjectDAO.getDAO().getRelationshipsRuleInfo(hContext, objID, rowID);
        } else if (objID.getObjClass() == 16441) {
            rule = RFQHeaderDAO.getRFQHeaderDAO().getRelationshipsRuleInfo(hContext, objID, rowID);
        } else if (objID.getObjClass() == 16635) {
            rule = ResponseHeaderDAO.getResponseHeaderDAO().getRelationshipsRuleInfo(hContext, objID, rowID);
        } else {
            rule = getObjectDAO().getRelationshipsRuleInfo(hContext, objID, rowID);
        }
        return rule;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#setCriterialMetInfo(com.jalvono.util.IClientContext,
     *      com.jalvono.pc.cmserver.request.RequestRO)
     */
    @Override
    public void setCriterialMetInfo(IClientContext hContext, RequestRO request) throws CMAppException {
        CMObjectID controlObj = new CMObjectID(request.getCtrObjType(), request.getCtrObjID());
        if (!ExternalHelper.isExternalObject(controlObj.getObjClass())) {
            IBaseService service = ServiceLookup.getService(controlObj);
            int statusAttId = service.getStatusLCPAttID();
            VOCell statusCell = service.getAttrCellValueForRelationships(hContext, controlObj, statusAttId);
            // A missing status cell counts as status 0, so the criteria are then met only if the
            // trigger status is 0 as well.
            int status = (statusCell == null) ? 0 : statusCell.getID();

            // setCriteriaMet is only called on a match; otherwise the request keeps the value it
            // already had.
            if (status == request.getTriggerStatus()) {
                request.setCriteriaMet(1);
            }
        } else {
            try {
                IExternalAdapter extAdapter = ExternalAdapterFactory.getExternalAdapter();
                IExternalDeliverableManager extDelManager = extAdapter.getDeliverableManager(extAdapter.getAdminConnection());
                List delivToUpdate = extDelManager.getDeliverables(Collections.singletonList(controlObj));
                // Only the first deliverable is used. An empty result throws inside the try and is
                // rethrown as CMAppException.
                IExternalDeliverable extDel = (IExternalDeliverable) delivToUpdate.get(0);
                VOCell statusCell = new VOCellListValue(extDel.getStatus());
                int status = (statusCell == null) ? 0 : statusCell.getID();
                if (status == request.getTriggerStatus()) {
                    request.setCriteriaMet(1);
                }
            } catch (Exception ex) {
                throw new CMAppException(ex);
            }
        }
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getAttrCellValueForRelationships(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectID, int)
     */
    @Override
    public VOCell getAttrCellValueForRelationships(IClientContext hContext, CMObjectID id, int attrID) throws CMAppException {
        // try to get the value from object table or effectivity table first
        IBaseServerTable pTable = null;
        BaseServiceTable pSTable = getTable(0);
        int baseClassID = AgAdminData.getBaseClassID(id.getObjClass());
        // For these three base classes the object table is marshalled fresh with a new
        // RequestLoadTable instead of being taken from the cache.
        if (baseClassID == 16428 || baseClassID == 16616 || baseClassID == 16423) {
            pTable = (IBaseServerTable) pSTable.marshalTable(hContext, id, new RequestLoadTable(0, new CMWarning(), 0, 0, 0));
        } else {
            pTable = pSTable.loadCachedTable(hContext, id);
        }
        // Row 0 of the object table is tried first. A null cell there falls through to the table
        // that owns the attribute, which may also yield null.
        VOCell cell = pTable.getCellValueByAtt(attrID, 0);
        if (cell != null) {
            return cell;
        }

        // get the value from the real table
        int tableId = AgAdminData.getTableId(id, attrID);
        pTable = getTable(tableId).loadCachedTable(hContext, id);
        return pTable.getCellValueByAtt(attrID, 0);
    }

    private int getRevOrVersionNum(IntArray subscriptionIDs) throws CMAppException {
        StringBuffer sqlCmd = new StringBuffer("select rev_number from rev where item in (select ctr_objid from RELATIONSHIP  WHERE SUBSCRIPTION ");
        sqlCmd.append(prepareInClause(subscriptionIDs.size()));
        sqlCmd.append(") and released=1");

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        int rev = -1;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            // JDBC parameters are 1-based. One is bound per subscription ID, matching the
            // placeholders built by prepareInClause.
            int index = 1;
            for (IntIterator iter = subscriptionIDs.iterator(); iter.hasNext();) {
                ps.setInt(index, iter.next());
                index ++;
            }

            rs = ps.executeQuery();
            // Each row overwrites rev, so the last row returned wins. With no ORDER BY, which row
            // that is isn't fixed when several released revisions match; -1 means no row matched.
            while (rs.next()) {
                rev = rs.getInt(1);
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps);
        }

        return rev;
    }



    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getRelationshipsRule(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectKey, com.jalvono.util.CMObjectKey)
     */
    @Override
    public RelationshipsRule getRelationshipsRule(IClientContext hContext, CMObjectKey ctrObjkey, CMObjectKey effObjkey) throws CMAppException {

        RelationshipsRule rule = new RelationshipsRule(ctrObjkey, effObjkey);
        // When the effective object is external, the rule is built with the two keys swapped, and
        // the external branch below fills the status lists to match that swapped order.
        if (ExternalHelper.isExternalObject(effObjkey.getObjClass())) {
            rule = new RelationshipsRule(effObjkey, ctrObjkey);
        }

        int ctrBaseClass = AgAdminData.getBaseClassID(ctrObjkey.getObjClass());
        int effBaseClass = AgAdminData.getBaseClassID(effObjkey.getObjClass());
        rule.setState(BaseServiceRelationships.getPossibleRelationshipsType(ctrBaseClass, effBaseClass));

        IBaseService service = null;
        service = ServiceLookup.getService(ctrObjkey.getObjClass());
        // Sorting is skipped only for route services that are not also attachment services.
        IDName[] ctrStatus = removeObsoleteEntrys(service.getStatusIDList(hContext, ctrObjkey), (!(service instanceof BaseServiceRoute) || (service instanceof IBaseAttachmentService)));
        CMObjectID objID = findObjectByID(hContext, ctrObjkey, false);

        int subClassID = objID.getSubClass();

        if (ADictionary.isValidClass(subClassID)) {
            int superClassID = AbstractClassObject.getSuperClassID(subClassID);
            if (superClassID == 2000004415) {
                Long lifeCycleStatus = PartFamilyDAO.getInstance().getPartFamilyObjId(ctrObjkey.getObjID());
                ArrayList statusArrayList = new ArrayList();
                // Only family statuses 2000004281 and 2000004282 cause an entry to be left out;
                // any other family status keeps the full list.
                for (int i=0; i<ctrStatus.length; i++) {
                    // leave out the status entry equal to the family's current status
                    if (lifeCycleStatus.longValue() == 2000004281L ? ctrStatus[i].getID() != 2000004281
                            : lifeCycleStatus.longValue() != 2000004282L || ctrStatus[i].getID() != 2000004282) {
                        statusArrayList.add(ctrStatus[i]);
                    }
                }
                IDName[] ret = new IDName[statusArrayList.size()];
                rule.setCtrObjStatusids((IDName[])statusArrayList.toArray(ret));
            } else {
                rule.setCtrObjStatusids(ctrStatus);
            }
        } else {
            rule.setCtrObjStatusids(ctrStatus);
        }

        if (!ExternalHelper.isExternalObject(effObjkey.getObjClass())) {
            service = ServiceLookup.getService(effObjkey.getObjClass());
            IDName[] effStatus = removeObsoleteEntrys(service.getStatusIDList(hContext, effObjkey), (!(service instanceof BaseServiceRoute) || (service instanceof IBaseAttachmentService)));
            rule.setEffObjStatusIds(effStatus);
        } else {
            try {
                IExternalAdapter extAdapter = ExternalAdapterFactory.getExternalAdapter();
                IExternalDeliverableManager extDelManager = extAdapter.getDeliverableManager(extAdapter.getAdminConnection());
                List delivToUpdate = extDelManager.getDeliverables(Collections.singletonList(new CMObjectID(effObjkey)));
                IExternalDeliverable extDel = (IExternalDeliverable) delivToUpdate.get(0);
                // Roles are swapped here: control statuses go into the effective slot and the
                // external workflow statuses into the control slot. This overwrites the control
                // list set above, so these two calls must stay after that block.
                rule.setEffObjStatusIds(ctrStatus);
                rule.setCtrObjStatusids(extDelManager.getExternalStatusIDList(extDel.getWorkflow()));
            } catch (Exception ex) {
                throw new CMAppException(ex);
            }

        }

        return rule;
    }

    /**
     * @param idnames
     * @param needSort
     * @return IDName[]
     */
    private IDName[] removeObsoleteEntrys(IDName[] idnames, boolean needSort) {
        ArrayList list = new ArrayList();
        if (idnames == null)
            return null;
        for (int i = 0; i < idnames.length; i++)
        {
            // Entries of type 1 are dropped. A null array gives null, and an empty one gives an
            // empty array.
            if(idnames[i].getType()!=1)
            {
                if(needSort)
                {
                    String value = idnames[i].getValue().toUpperCase();
                    int j;
                    // Insertion sort on the upper-cased value. Because the scan continues while
                    // the comparison is >= 0, a new entry goes after existing entries with an
                    // equal key, so ties keep input order. Example: "b", "A", "a" yields "A", "a",
                    // "b".
                    for(j = 0; j < list.size() && value.compareTo(((IDName)list.get(j)).getValue().toUpperCase()) >= 0; j++);
                    if(j == list.size())
                    {
                        list.add(idnames[i]);
                    }
                    else
                    {
                        list.add(j, idnames[i]);
                    }
                }
                else
                    list.add(idnames[i]);
            }
        }
        IDName ret[] = new IDName[list.size()];
        return (IDName[])list.toArray(ret);
    }

    @Override
    public boolean isObjectExistInView(int viewId, int effObjID, int ctrlObjID) throws CMAppException
    {
        boolean exists = false;
        try
        {
            exists = getObjectDAO().isObjectExistInView(viewId, effObjID, ctrlObjID);
        }
        catch (Exception se)
        {
            // Any failure is printed and reported as false, so a lookup error looks the same to
            // the caller as the object not being in the view.
            se.printStackTrace();
        }
        return exists;
    }

    @Override
    public IBaseClientTable getFileListByObjectId(IClientContext ctx, CMObjectID objID) throws CMAppException {
        // The service is the one registered for the class of objID, which may differ from this one.
        // Its file table must be a BaseServiceAttachment.
        IBaseService service = ServiceLookup.getService(objID);
        BaseServiceAttachment sTable = (BaseServiceAttachment)service.getFileTable();
        return (IBaseClientTable)sTable.loadCachedTable(ctx, objID);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getTableContents(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.request.RequestLoadTable)
     */
    @Override
    public IBaseClientTable getTableContents(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException {
        BaseServiceTable pTable = getTable(request.getTableID());
        if (pTable == null) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        // The table ID is checked before the privilege, so an unknown table reports an internal
        // error even to a caller without privilege 11.
        if (!hasPriv(hContext, objID, 11, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }


        IBaseClientTable table = pTable.getContents(hContext, this, objID, request);
        VOTableColumnInfo cInfo = table.getColumnInfo();
        VOTableColumnInfo processedAdminInfo = processAdminInfo(hContext, objID, cInfo, request.getTableID());
        // This is an identity comparison: the loaded table is returned unchanged only when
        // processAdminInfo hands back the same object.
        if (cInfo == processedAdminInfo) {
            return table;
        }

        // rebuild the table with the columns of the processed admin info
        int[] attIDs = cInfo.getAttIDList();
        IBaseServerTable newTable = ((IBaseServerTable) table).copyCat();
        newTable.setColumnInfo(processedAdminInfo);
        int[] newFormatColumns = processedAdminInfo.getAttIDList();
        VOTableColumnEditInfo newEditInfo = getFormatedColumEidtInfo(hContext, objID, newFormatColumns, table.getColumnEditInfo());
        newTable.setColumnEditInfo(newEditInfo);
        ((VOTable)newTable).setNumberVisibleClientColumen(newFormatColumns.length);

        IBaseRow row = null;
        for (Iterator iter = table.getIterator(); iter.hasNext();) {
            row = (IBaseRow) iter.next();
            if (row == null) {
                continue;
            }
            // Each row is reordered from the old attribute order in attIDs to the new column list;
            // null rows are dropped.
            row = row.getVORow().formatColumn(newFormatColumns, attIDs);
            newTable.appendRow(row.getVORow());
        }
        return (IBaseClientTable) newTable;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getTableSize(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.request.RequestLoadTable)
     */
    @Override
    public int getTableSize(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException {
        BaseServiceTable pTable = getTable(request.getTableID());
        if (pTable == null) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        if (!hasPriv(hContext, objID, 11, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        return pTable.getSize(hContext, this, objID, request);
    }



    @Override
    public Object executeScript(IClientContext hContext, int type, String script,
                                Map params) throws CMAppException {
        // The default does nothing and returns null.
        return null;
    }

    @Override
    public Map getAvailableValues(IClientContext hContext, CMObjectID objectId, int tableIndex, int rowId,
                                  int[] attrIds) throws CMAppException {
        // The default rejects every call with a bad-table-ID error; services that support
        // available values override this.
        throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
    }

    protected ADTabNode getTabNodeBySubclassAndTabID(int subClass, int tabID)
        throws CMAppException {
        List tabList = null;
        try {
            tabList = LicenseManager.getLicensedTabNodes(subClass);
        } catch (AdminException e) {
            throw new CMAppException(e);
        }
        if (tabList != null) {
            Iterator itr = tabList.iterator();
            while (itr.hasNext()) {
                ADTabNode tab = (ADTabNode) itr.next();
                if (tab == null) {
                    continue;
                }
                // A tab matches on its own ID or on the ID it inherits. The first match in the
                // licensed list is returned, and null comes back when nothing matches or the list
                // is null.
                if (tab.getID() == tabID || tab.getInherit() == tabID) {
                    return tab;
                }
            }
        }
        return null;
    }

    protected void doPostDeleteRO(IClientContext hContext, RequestRO request) throws CMAppException {

        CMObjectID ctrlObjectID = request.getRelatedObj();
        // The follow-up runs on the related object's service, not on this one. External related
        // objects get no follow-up.
        if (!ExternalHelper.isExternalObject(ctrlObjectID)) {
            IBaseService service = ServiceLookup.getService(ctrlObjectID);
            service.doAdditionalPostDeleteRO(hContext, ctrlObjectID, request);
        }
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#doAdditionalPostDeleteRO(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.request.RequestRO)
     */
    @Override
    public void doAdditionalPostDeleteRO(IClientContext hContext, CMObjectID cmObjID, RequestRO request)
        throws CMAppException {
        return;
    }

    @Override
    public IBaseClientTable marshalBOFileVersionsTable(IClientContext hContext, CMObjectID objID,
            RequestLoadAttachmentTable request,BOFileVersionsInfo versionsInfo) throws CMAppException {
            IBaseAttachmentService service =
                        (IBaseAttachmentService) ServiceLookup.getService(6145);
            return service.marshalBusinessObjVersionsTable(hContext, objID, request,versionsInfo);
    }
    /**
     * Validates the import data before writing.
     *
     * @param context
     * @param object
     * @param request
     * @param pid
     */
    @Override
    public void validateImportData(IClientContext context, CMObjectID object, RequestRow request, int pid)
            throws CMAppException {

    }

    /**
     * Does nothing here; services that need a links flag override this method.
     */
    @Override
    public void addLinksFlag(CMObjectID relatedID) throws CMAppException {
        return;
    }

    /**
     * Does nothing here; services that need a links flag override this method.
     */
    @Override
    public void deleteLinksFlag(IClientContext hContext, CMObjectID relatedID) throws CMAppException {
        return;
    }


    @Override
    public String[] getValuesByAtt(IClientContext context, CMObjectID object, int attID,
            CMObjectID changeID, CMObjectID siteID) throws CMAppException {
        return BaseUtil.getValuesByAtt(context, object, attID);
    }

    /**
     * Default validation method. We check for general checks just to determine if batch edit would be
     * allowed on this attribute for the objects.
     *
     * @param context
     * @param object
     * @param request
     * @throws BatchException
     * @throws CMAppException
     */
    protected void validateUpdateBatch(IClientContext context, CMObjectID object, RequestRow request)
            throws CMAppException, BatchException {

        // The context revision is switched to the request's revision for the checks below. keepRev
        // holds the caller's value, which is put back after the duplicate-name check.
        CMObjectID keepRev = context.getRevForPart();
        context.setRevForPart(request.getRevision());

        BatchException be = new BatchException();
        // These run first and throw their own errors, so an invalid value ends the method before
        // any modify check.
        validateObjectState(context, object, request);
        validateValuesBatch(context, object, request);

        int[] attIds = request.getDirtyAttrIDs();
        if (attIds == null) {
            return;
        }

        String[] dirtyValues = request.getDirtyValues();
        CMObject  cmobject = new CMObject(context, object,request,request.getPID());
        boolean skipModifyPrivCheck = request.isSkipModifyPrivCheck();

        BaseRow row = null;
        // For class 6000, table 1, the cached row with the request's row ID is looked up so the
        // modify check can be made per row. If no row matches, canModify is used instead.
        if (object.getObjClass() == 6000 && request.getTableID() == 1) {
            IBaseCache icache = ObjectAgent.getObjectCache(context, object.getKey());
            IBaseServerTable cTable = icache.loadTable(context, request.getTableID());
            for (Iterator iter = cTable.getIterator(); iter.hasNext();) {
                BaseRow tempRow = (BaseRow) iter.next();
                if (tempRow.getID() == request.getRowID()) {
                    row = tempRow;
                    break;
                }
            }
        }

        for (int i = 0; i < attIds.length; i++) {
            int attId = attIds[i];
            String value = dirtyValues[i];
            try {
                boolean flag = false;
                if (row != null &&  object.getObjClass() == 6000 &&
                    request.getTableID() == 1) {
                    CMObjectRow cmRow = new CMObjectRow(context, object, row);
                    flag = BaseUtil.canModifyOnAI(context, cmobject, cmRow, attId);
                } else {
                    flag = canModify(context, cmobject, attId);
                }
                // Attribute 3622 is also allowed when privilege 16 is held on the object.
                if (!flag && attId == 3622) {
                    flag = context.hasPrivilege(16, object);
                }
                // These attributes, and any the subclass exempts through skipAttrFromModifyCheck,
                // are never refused here.
                if (skipModifyPrivCheck || skipAttrFromModifyCheck(attId) || attId == 4047 ||
                        attId == 4863 || attId == 7312 ||
                        attId == 7311 || flag) {
                    continue;
                } else if (object.getObjClass() == 4 || object.getObjClass() == 5){

                    CMAppException cme = new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                    throw cme;

                } else {
                CMAttInfo attr = AgAdminData.getClassAttribute(context, object.getSubClass(), attId);
                String attName = attr.getAttName();

                CMAppException cme;
                if(attId == 8074 || attId == 8019){
                    cme = new CMAppException(407, PCMessagesI18N.APDM_CANNOT_UPDATE_REPORT_ATT, attName);
                }else{
                     String displayValue = CellValueBuilder.resolve(context, attr, value);
                     cme = new CMAppException(407, PCMessagesI18N.APDM_CANNOT_UPDATE_ATT, attName, displayValue);
                }
                throw cme;
                }
            } catch (CMAppException e) {
                // Each refusal is added to the batch and the loop goes on, so all refused
                // attributes are reported together.
                getTable(request.getTableID()).addToBatch(context, object, be, e, null, request.getRowID(), null );
                e.setAttInfo(attId);
                e.setOptions(context);
            }
        }

        checkDuplicateName(context, object, request);
        context.setRevForPart(keepRev);
        // The batch is thrown only if it collected at least one error.
        if (be.iterator().hasNext()) {
            throw be;
        }
    }


    /**
     * Default method for validation of attribute validity. Checks whether attribute is valid.
     *
     * @param context
     * @param objectID
     * @param request
     * @throws BatchException
     * @throws CMAppException
     */
    @Override
    public void validateValuesBatch(IClientContext context, CMObjectID objectID, RequestRow request)
            throws BatchException, CMAppException {

        int[] attIds = request.getDirtyAttrIDs();
        if (attIds == null) {
            return;
        }

        BatchException be = new BatchException();
        String[] dirtyValues = request.getDirtyValues();

        int subClassAttID = getClassTypeAttID();

        for (int i = 0; i < attIds.length; i++) {
            int attId = attIds[i];
            try {
                // a change of the subclass is validated separately
                if (attId == subClassAttID) {
                    // A subclass change is checked here, and the attribute then still goes through
                    // the checks below.
                    validateChangeSubClass(context, objectID, request);
                }
                CMAttInfo attr = AgAdminData.getClassAttribute(context, objectID.getSubClass(), attId);
                // Attributes the object's subclass does not define are skipped.
                if (attr == null) {
                    continue;
                }

                if (dirtyValues[i] == null) {
                    // A null value fails only for a required attribute that
                    // skipAttrFromRequiredCheck does not exempt.
                    if (attr.isRequired() && (!skipAttrFromRequiredCheck(attId))) {
                        throw new CMAppException(342, PCMessagesI18N.APDM_MISSINGFIELDS, attr.getAttQualifiedName());
                    }
                    // this would be valid
                    continue;
                }

                int dataType = attr.getDataType();
                // Data type 3 must parse as a double and not exceed 1E126. For example, "abc" is
                // refused with 584 and "1E127" with 20166.
                if (dataType == 3) {
                    double value = 0.0;
                    try {
                        value = Double.parseDouble(dirtyValues[i]);
                    } catch (NumberFormatException e) {
                        throw new CMAppException(584,
                                PCMessagesI18N.APDM_ATTR_INVALID_VALUE, dirtyValues[i], attr.getAttName());
                    }
                    if (value > 1E126) {
                        throw new CMAppException(20166,
                                PCMessagesI18N.ADMIN_MAX_VALUE_NUMERIC, dirtyValues[i]);
                    }
                }

                String value = validateAttValue(context, objectID, attId, dirtyValues[i], request);
                // For data type 0, the value returned by validateAttValue replaces the entry in
                // dirtyValues; other types keep the value as sent.
                if (dataType == 0) {
                    dirtyValues[i] = value;
                }
            } catch (CMAppException e) {
                getTable(request.getTableID()).addToBatch(context, objectID, be, e, null, request.getRowID(), null  );
                e.setAttInfo(attId);
            }
        }

        // customValidation runs even when errors were collected, before the batch is thrown. It is
        // skipped when there are no dirty attributes.
        customValidation(context, objectID, request);
        if (be.iterator().hasNext()) {
            throw be;
        }
    }


	private CriteriaInfo getCriteriaInfo(CMObjectID objID,
			FilterCriteriaInfo fInfo) {
		if (fInfo == null)
			return null;
		int[] attrIDs = fInfo.getAttrIDs();

		int leng = attrIDs == null ? 0 : attrIDs.length;
		if (leng == 0)
			return null;
		int[] relops = fInfo.getOperators();
		String[] values = fInfo.getValues();
		int[] logicOperators = fInfo.getlogicOperators();

		int id = objID.getObjectID();

		CriteriaInfo cInfo = new CriteriaInfo();
		for (int i = 0; i < leng; i++) {
			cInfo.idList.add(new Integer(id));
			cInfo.attrIDList.add(new Integer(attrIDs[i]));
			cInfo.operList.add(new Integer(relops[i]));
			cInfo.valueList.add(values[i]);
			cInfo.andOrList.add(new Integer(logicOperators[i]));
			cInfo.leadList.add(new Integer(1));
			cInfo.trailList.add(new Integer(1));
		}
		cInfo.classID = objID.getObjClass();
		return cInfo;
	}

	public IBaseServerTable applyCriteriaFilter(IClientContext hContext,
			CMObjectID objID, IBaseServerTable table,
			FilterCriteriaInfo fInfo, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException {
		if (fInfo == null)
			return table;
		CriteriaInfo cInfo = getCriteriaInfo(objID, fInfo);
		if (cInfo == null)
			return table;

		IBaseServerTable result = table.copyCat();
		VOTableColumnInfo columnInfo = table.getColumnInfo();
		Iterator iter = table.getIterator();
		IBaseServerTable cacheTable = null;
		BaseServiceTable svcTable = getTable(table.getTableID());
		while (iter.hasNext()) {
			VORow row = (VORow) iter.next();
			ICMObjectValue objectRow = new CMObjectRow(hContext, objID,
					new BaseRow(row, columnInfo), changeID, siteID);
			if (objID.getObjClass() == 11885 && table.getTableID() == 8)
				((CMObjectRow) objectRow).addToServerTable(table);

			CriteriaEvaluator evaluator = new CriteriaEvaluator(objectRow,
					cInfo);
			if (evaluator.evaluate(hContext))
				result.appendRow(row);
			else {
				if ((row instanceof VORedlineRow)
						&& ((VORedlineRow) row).getStatus() == 1)
				{
					// load the cached table to get the row's new version
					if (cacheTable == null)
						cacheTable = svcTable.loadCachedTable(hContext, objID);
					IBaseRow redRow = cacheTable
							.getRow(((VORedlineRow) row).getNewRowID());
					objectRow = new CMObjectRow(hContext, objID, new BaseRow(
							redRow.getVORow(), columnInfo), changeID, siteID);
					evaluator = new CriteriaEvaluator(objectRow, cInfo);
					if (evaluator.evaluate(hContext))
						result.appendRow(row);
				}
			}
		}
		return result;
	}

	@Override
	public int createTableView(IClientContext hContext, TableViewInfo view)
			throws CMAppException {
		if (view == null)
			return -1;
		if (viewNameExists(hContext, view))
			throw new CMAppException(1061,
					PCMessagesI18N.APDM_VIEWNAME_EXIST, view.m_name);
		int viewID = IDGenerator.getID(1);
		view.m_viewID = viewID;
		addViewToDB(view);
		addFilterCriteriaToDB(view.m_criteriaFilter, viewID);
		return viewID;
	}

	private void addViewToDB(TableViewInfo view) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql = "INSERT INTO TABLE_VIEW (ID, CLASS_ID, TABLE_ID, NAME, DESCRIPTION, VIEW_TYPE, OWNER, SORT_COLUMNS, SORT_ORDERS, GROUP_COLUMNS, LOCKED_ATT, IS_SUBCLASS,REFERENCE_ID)"
					+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			ps = conn.prepareStatement(sql);

			int i = 1;
			ps.setInt(i++, view.m_viewID);
			ps.setInt(i++, view.m_classOrSubclassID);
			ps.setInt(i++, view.m_tableID);
			ps.setString(i++, view.m_name);
			ps.setString(i++, view.m_description);
			ps.setInt(i++, view.m_viewType);
			ps.setInt(i++, view.m_ownerID);
			if (view.m_sortAttrs == null)
				ps.setNull(i++, Types.VARCHAR);
			else
				ps.setString(i++, IntArray.toString(view.m_sortAttrs, ","));
			if (view.m_sortOrders == null)
				ps.setNull(i++, Types.VARCHAR);
			else
				ps.setString(i++, IntArray.toString(view.m_sortOrders, ","));
			if (view.m_columns == null)
				ps.setNull(i++, Types.VARCHAR);
			else
				ps.setString(i++, IntArray.toString(view.m_columns, ","));
			ps.setInt(i++, view.m_lockedATT);
			ps.setInt(i++, view.m_isSubclass ? 1 : 0);
			ps.setInt(i, view.m_referenceID);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, null);
		}
	}

	private boolean viewNameExists(IClientContext context, TableViewInfo view)
			throws CMAppException {
		boolean bSubclass = view.m_isSubclass;
		int subClassOrClass = view.m_classOrSubclassID;
		int tableID = view.m_tableID;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			int classID = (bSubclass && subClassOrClass > 0) ? AgAdminData
					.getClassBySubclass(subClassOrClass) : subClassOrClass;
			int[] subclassIDs = { subClassOrClass };
			if (classID > 0 && !bSubclass)
				subclassIDs = AgAdminData
						.getObjSubClassIDs(context, classID);
			int subClassLeng = subclassIDs.length;

			int ownerID = context.getUserID();
			conn = ConnectionFactory.getFactory().getConnection();

			String sql = "SELECT ID, NAME FROM TABLE_VIEW WHERE CLASS_ID in (?";
			for (int j = 0; j < subClassLeng; j++)
				sql += ", ? ";
			sql += ") AND TABLE_ID = ? AND ((OWNER = ? AND VIEW_TYPE =?) OR VIEW_TYPE IN(?, ?))";
			ps = conn.prepareStatement(sql);
			int i = 1;
			ps.setInt(i++, classID);
			for (int j = 0; j < subClassLeng; j++)
				ps.setInt(i++, subclassIDs[j]);
			ps.setInt(i++, tableID);
			ps.setInt(i++, ownerID);
			ps.setInt(i++, TableViewInfo.VIEWTYPE_PERSONAL);
			ps.setInt(i++, TableViewInfo.VIEWTYPE_BASE);
			ps.setInt(i, TableViewInfo.VIEWTYPE_GLOBAL);
			rs = ps.executeQuery();
			int langID = context.getLangID();
			Map namesMap = langID == 0 ? new HashMap() : ADDAO.loadAttValues(
					4481, langID);
			while (rs.next()) {
				i = 1;
				int viewID = rs.getInt(i++);

				String name = rs.getString(i++);
				if (langID != 0 && viewID < 10000) // use the translated name
				{
					IDName idName = (IDName) namesMap.get(new Integer(viewID));
					if (idName != null)
						name = idName.getValue();
				}
				if (name.equals(view.m_name))
					return true;
			}
			return false;
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, rs);
		}

	}

	private void addFilterCriteriaToDB(FilterCriteriaInfo fInfo, int viewID)
			throws CMAppException {
		if (fInfo == null)
			return;
		int[] attrIDs = fInfo.getAttrIDs();

		int leng = attrIDs == null ? 0 : attrIDs.length;
		if (leng == 0)
			return;
		int[] operators = fInfo.getOperators();
		String[] values = fInfo.getValues();
		int[] logicOperators = fInfo.getlogicOperators();

		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql2 = "INSERT INTO TABLE_FILTER (ID, VIEW_ID, ROW_NUMBER, ATT_ID, RELATIONAL_OP, VALUE, LOGICAL_OP, LEFT_PAREN, RIGHT_PAREN)"
					+ " VALUES (?,?,?,?,?,?,?,?,?)";
			ps = conn.prepareStatement(sql2);

			for (int j = 0; j < leng; j++) {
				int i = 1;
				ps.setInt(i++, IDGenerator.getID(1));
				ps.setInt(i++, viewID);
				ps.setInt(i++, j);
				ps.setInt(i++, attrIDs[j]);
				ps.setInt(i++, operators[j]);
				ps.setString(i++, values[j]);
				ps.setInt(i++, logicOperators[j]);
				ps.setInt(i++, 0);
				ps.setInt(i, 0);
				ps.executeUpdate();
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, null);
		}
	}

	@Override
	public void modifyTableView(IClientContext hContext, TableViewInfo view)
			throws CMAppException {
		int langID = hContext.getLangID();
		int viewID = view.getViewId();
		if (langID != 0 && viewID < 10000) // store the name and description as translations
		{
			String newName = view.m_name;
			String newDesc = view.m_description;
			String[] nameDescription = getTableViewNameDescByID(hContext,
					view.getViewId());
			try {
				if (!newName.equals(nameDescription[0])) {
					IDName viewIDName = new IDName(viewID, newName);
					List nameList = new ArrayList(1);
					nameList.add(viewIDName);
					ADDAO.updateAttValues(4481, langID, nameList); // translated name
				}
				if (newDesc != null && !newDesc.equals(nameDescription[1])) {
					IDName viewIDName = new IDName(viewID, newDesc);
					List nameList = new ArrayList(1);
					nameList.add(viewIDName);
					ADDAO.updateAttValues(4482, langID, nameList); // translated description
				}
				view.m_name = nameDescription[0];
				view.m_description = nameDescription[1];
			} catch (SQLException e) {
				throw CMAppException.convertException(e);
			}
		}

		deleteTableView(hContext, viewID, false);
		addViewToDB(view);
		addFilterCriteriaToDB(view.m_criteriaFilter, viewID);

	}

	private String[] getTableViewNameDescByID(IClientContext context, int viewID)
			throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql = "SELECT NAME, DESCRIPTION FROM TABLE_VIEW WHERE ID = ?";
			ps = conn.prepareStatement(sql);
			int i = 1;
			ps.setInt(i++, viewID);
			rs = ps.executeQuery();
			String[] nameDescription = new String[2];
			if (rs.next()) {
				i = 1;
				String name = rs.getString(i++);
				String description = rs.getString(i++);
				nameDescription[0] = name;
				nameDescription[1] = description;
			}
			return nameDescription;

		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, rs);
		}

	}

	@Override
	public void deleteTableView(IClientContext hContext, int viewID)
			throws CMAppException {
		deleteTableView(hContext, viewID, true);
	}

	public void deleteTableView(IClientContext hContext, int viewID,
			boolean removeUserDefaultView) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement("DELETE TABLE_FILTER WHERE VIEW_ID = ?"); //$NON-NLS-1$
			ps.setInt(1, viewID);
			ps.executeUpdate();
			ps.close();
			if (removeUserDefaultView) {
				ps = conn.prepareStatement("DELETE USER_DEFAULT_TABLEVIEW WHERE DEFAULT_VIEW = ?"); //$NON-NLS-1$
				ps.setInt(1, viewID);
				ps.executeUpdate();
				ps.close();
			}
			ps = conn
					.prepareStatement("DELETE TABLE_VIEW WHERE ID = ?  AND VIEW_TYPE != ?"); //$NON-NLS-1$
			ps.setInt(1, viewID);
			ps.setInt(2, TableViewInfo.VIEWTYPE_BASE);
			ps.executeUpdate();

		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, null);
		}
	}

	@Override
	public List getTableViews(IClientContext context, int objectID,
			int subClass, int tableID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			int classID = subClass > 0 ? AgAdminData.getClassBySubclass(subClass)
					: subClass;
			int ownerID = context.getUserID();
			conn = ConnectionFactory.getFactory().getConnection();

			String sql = "SELECT ID, CLASS_ID, NAME, DESCRIPTION, VIEW_TYPE, SORT_COLUMNS, SORT_ORDERS, GROUP_COLUMNS, LOCKED_ATT, IS_SUBCLASS,REFERENCE_ID FROM TABLE_VIEW WHERE CLASS_ID in (?, ?)";
			sql += " AND TABLE_ID = ? AND ((OWNER = ? AND VIEW_TYPE =?) OR VIEW_TYPE IN(?, ?)) ORDER BY VIEW_TYPE DESC, NAME";
			ps = conn.prepareStatement(sql);
			int i = 1;
			ps.setInt(i++, classID);
			ps.setInt(i++, subClass);
			ps.setInt(i++, tableID);
			ps.setInt(i++, ownerID);
			ps.setInt(i++, TableViewInfo.VIEWTYPE_PERSONAL);
			ps.setInt(i++, TableViewInfo.VIEWTYPE_BASE);
			ps.setInt(i, TableViewInfo.VIEWTYPE_GLOBAL);
			rs = ps.executeQuery();
			List result = new ArrayList();
			boolean isDefault = false;
			boolean defautFound = false;
			int classDefaultIdx = -1;
			boolean isClassDefault = false;
			int viewIdx = 0;
			boolean hasSiteLicense = ServiceLookup.getService(901)
					.getTable(13).isLicensed();
			int langID = context.getLangID();
			Map namesMap = langID == 0 ? new HashMap() : ADDAO.loadAttValues(
					4481, langID);
			Map descriptionsMap = langID == 0 ? new HashMap() : ADDAO
					.loadAttValues(4482, langID);

			Map userDefaultViews = getUserDefaultViews(context, tableID, classID,
					subClass);
			Integer defaultViewSubClass = (Integer) userDefaultViews
					.get(new Integer(subClass));
			Integer defaultViewClass = (Integer) userDefaultViews
					.get(new Integer(classID));
			while (rs.next()) {
				i = 1;
				int viewID = rs.getInt(i++);
				classID = rs.getInt(i++);
				String name = rs.getString(i++);
				if (!hasSiteLicense && name.indexOf("Site") != -1) //$NON-NLS-1$
					continue;
				String description = rs.getString(i++);
				int viewType = rs.getInt(i++);
				if (langID != 0 && viewID < 10000) // use the translated name and description
				{
					IDName idName = (IDName) namesMap.get(new Integer(viewID));
					if (idName != null)
						name = idName.getValue();
					idName = (IDName) descriptionsMap.get(new Integer(viewID));
					if (idName != null)
						description = idName.getValue();
				}
				int[] sortAttrs = AgileUtil.splitID(rs.getString(i++), ","); //$NON-NLS-1$
				int[] sortOrders = AgileUtil.splitID(rs.getString(i++), ","); //$NON-NLS-1$
				if (sortAttrs != null) {
					IntArray sortAttrsArray = new IntArray();
					IntArray sortOrdersArray = new IntArray();
					filterDisabledAttributes(context, classID, sortAttrs,
							sortOrders, sortAttrsArray, sortOrdersArray);
					sortAttrs = (sortAttrsArray.size() == 0) ? null
							: sortAttrsArray.toArray();
					sortOrders = (sortOrdersArray.size() == 0) ? null
							: sortOrdersArray.toArray();
				}
				int[] columns = AgileUtil.splitID(rs.getString(i++), ","); //$NON-NLS-1$
				if (columns != null) {
					IntArray columnsArray = new IntArray();
					filterDisabledAttributes(context, classID, columns, null,
							columnsArray, null);
					columns = (columnsArray.size() == 0) ? null : columnsArray
							.toArray();
				}
				int lockedATT = rs.getInt(i++);
				boolean isSubclass = rs.getInt(i++) == 1 ? true : false;
				int referenceViewId = rs.getInt(i);
				FilterCriteriaInfo filterInfo = getFilterCriteriaInfo(context, classID, viewID);
				if (!defautFound) {
					isDefault = (defaultViewSubClass != null && defaultViewSubClass
							.intValue() == viewID);
					if (isDefault)
						defautFound = true;
					else if (!isClassDefault) {
						isClassDefault = (defaultViewClass != null && defaultViewClass
								.intValue() == viewID);
						classDefaultIdx = viewIdx;
					}
				}
				TableViewInfo vInfo = new TableViewInfo(viewID, classID, tableID, name,
						description, viewType, ownerID, isDefault, sortAttrs, sortOrders,
						filterInfo, columns, lockedATT, isSubclass);
				vInfo.setReferenceViewId(referenceViewId);
				result.add(vInfo);
				viewIdx++;
				isDefault = false;
			}
			if (!defautFound && isClassDefault) 
				((TableViewInfo)result.get(classDefaultIdx)).setDefault(true);
			return result;
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, rs);
		}
	}

	private Map getUserDefaultViews(IClientContext context, int tableID, int classID,
			int subClass) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Map result = new HashMap();
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql = "SELECT SUBCLASS_ID, DEFAULT_VIEW FROM USER_DEFAULT_TABLEVIEW WHERE USER_ID = ? AND SUBCLASS_ID in( ?, ?) AND TABLE_ID = ?"; //$NON-NLS-1$
			ps = conn.prepareStatement(sql);
			ps.setInt(1, context.getUserID());
			ps.setInt(2, classID);
			ps.setInt(3, subClass);
			ps.setInt(4, tableID);
			rs = ps.executeQuery();

			while (rs.next()) {
				int classOrSubClass = rs.getInt(1);
				int defaultViewID = rs.getInt(2);
				result.put(new Integer(classOrSubClass), new Integer(
						defaultViewID));
			}
			return result;
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, rs);
		}
	}

	protected void filterDisabledAttributes(IClientContext context,
			int classID, int[] attrs1, int[] attrs2, IntArray attrsArray1,
			IntArray attrsArray2) {
		int leng = attrs1 == null ? 0 : attrs1.length;
		for (int i = 0; i < leng; i++) {
			CMAttInfo attInfo;
			int attID = attrs1[i];
			if (classID > 0) {
				attInfo = AgAdminData.getClassAttribute(classID,
						attID);
				if (!attInfo.isVisible() || !attInfo.isLicensed())
					continue;
			}
			attrsArray1.add(attID);
			if (attrs2 != null)
				attrsArray2.add(attrs2[i]);
		}
	}

	protected boolean isUserDefaultView(IClientContext context, int subclass,
			int viewID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql = "SELECT ID FROM USER_DEFAULT_TABLEVIEW WHERE USER_ID = ? AND SUBCLASS_ID = ? AND DEFAULT_VIEW = ?"; //$NON-NLS-1$
			ps = conn.prepareStatement(sql);
			ps.setInt(1, context.getUserID());
			ps.setInt(2, subclass);
			ps.setInt(3, viewID);
			rs = ps.executeQuery();
			return rs.next();

		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, rs);
		}
	}


  /**
   * Retrieves the Filter Criteria of a table view.
   * 
   * @param classID The object's class.
   * @param viewID The tabble view's ID.
   * @return The {@link FilterCriteriaInfo Filter Criteria Information} for the view.
   * @throws CMAppException 
   */
  private FilterCriteriaInfo getFilterCriteriaInfo(IClientContext context, int classID, int viewID) 
                                                  throws CMAppException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      // ROW_NUMBER ordering keeps criteria in their stored order, which matters because each
      // logical operator joins a criterion to its neighbour.
      String sql = "SELECT ATT_ID, RELATIONAL_OP, VALUE, LOGICAL_OP FROM TABLE_FILTER WHERE VIEW_ID = ? ORDER BY ROW_NUMBER";
      ps = conn.prepareStatement(sql);
      ps.setInt(1, viewID);
      rs = ps.executeQuery();
      IntArray attrIDs = new IntArray();
      IntArray operators = new IntArray();
      ArrayList values = new ArrayList();
      IntArray logicOperators = new IntArray();
      CMAttInfo attInfo;
      while(rs.next())
      {
        // Columns are read in SELECT order through one running index, so reordering the SELECT
        // list means reordering these reads.
        int i = 1;
        
        int attID = rs.getInt(i++);
        // check if attribute is in this class
        attInfo = AgAdminData.getClassAttribute(classID, attID);
        // An attribute not found on the class falls back to the dictionary node, which is cast to
        // ADAtt, so the ID must name an attribute.
        if (attInfo == null)
        {
          ADNode attrNode = ADictionary.getInstance().getNodeByID(attID);
          ADAtt objAtt = (ADAtt) attrNode;
          attInfo = new CMAttInfo();
          attInfo.setADAtt(objAtt);
        }

        // Skipping here happens before anything is appended, so attrIDs, operators, values and
        // logicOperators stay index-aligned. A skipped criterion drops its own logical operator
        // along with it.
        if (! filterSupported(attInfo))
        {
          continue;
        }
        attrIDs.add(attID);
        operators.add(rs.getInt(i++));
        String value = rs.getString(i++);
        
        // convert the value to CellValue
        int attType = attInfo.getAttType();
        // Attribute types 1 and 2 are stored as one multi-list cell. For these the second slot of
        // cellValues always stays null.
        boolean isListAtt = attType == 1
          || attType == 2;
        VOCell[] cellValues = new VOCell[2];
        if (isListAtt)
        {
          // A null or empty stored value leaves the cell null, and that null is still passed
          // through resolveCellValue.
          cellValues[0] = value != null && value.length() > 0 
            ? CellValueBuilder.createCellValue(2
                                               , attInfo.getDataType()
                                               , attInfo.getUserType()
                                               , value)
            : null;
          // Resolve if needed
          cellValues[0] = resolveCellValue(context, attInfo
                                           , (VOCellMultiList)cellValues[0]);
        }
        else
        {
          // Non-list values hold one or two bounds separated by ";". For example, "5;10" gives
          // cells 5 and 10, "5" gives 5 and null, and "1;2;3" gives 1 and null, because the second
          // cell is built only when there are exactly two parts.
          String[] valueArray = AgileUtil.split(value, ";");
          cellValues[0] = valueArray == null || valueArray.length == 0 
            ? null
              : CellValueBuilder.createCellValue(attInfo, valueArray[0]);
          cellValues[1] = valueArray == null || valueArray.length != 2
            ? null
            : CellValueBuilder.createCellValue(attInfo, valueArray[1]);
        }
        values.add(cellValues);
        // After the three reads above, i is 4, which is the LOGICAL_OP column, so it takes no
        // increment.
        logicOperators.add(rs.getInt(i));
      }
      // Returns null rather than empty criteria when no row survives, including when the view has
      // no filter rows.
      if (attrIDs.size() == 0) 
      {
        return null;
      } 
      return new FilterCriteriaInfo(attrIDs.toArray(), operators.toArray()
                                    , (VOCell[][])values.toArray(new VOCell[0][0])
                                    , logicOperators.toArray());
    }
    catch (SQLException e)
    {
      throw CMAppException.convertException(e);
    }
    finally
    {
      closeConnection(conn, ps, rs);
    }
  }

  /** 
   * Checks whether or not an attribute is supported in filter criteria.
   * 
   * @param attInfo An attribute to check.
   * @return <code>true</code> if supported, <code>false</code> if not supported.
   */
  protected boolean filterSupported(CMAttInfo attInfo)
  {
    // An attribute must be both visible and licensed to take part in a filter.
    if (attInfo.isVisible()
        && attInfo.isLicensed())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Resolves a cell value.
   * @param context A session context.
   * @param att An attribute.
   * @param value A list cell value.
   * @return The resolved cell value.
   * @throws CMAppException 
   */
  protected VOCellMultiList resolveCellValue(IClientContext context, CMAttInfo att, VOCellMultiList value) 
                                      throws CMAppException 
  {
    return CellValueBuilder.resolve(context, att, value);
  }
   
  /**
   * Persists a table view as default for objects of a specific subclass and user.
   * 
   * @param ctx A session context.
   * @param subclass The object's subclass.
   * @param tableID The table's ID.
   * @param viewID The view's ID.
   * @param subclassOnly Indicates whether or not the view is for a subclass or class.
   *                     Note that a BaseService that passes <code>true</code> should 
   *                     be associated to one subclass as well as one single class.
   * @throws CMAppException 
   */
  @Override
  public void setUserDefaultView(IClientContext ctx, int subclass, int tableID
                                 , int viewID, boolean subclassOnly) 
                                 throws CMAppException
  {
    // SUBCLASS_ID holds either a subclass or a class ID, depending on subclassOnly.
    int classID = subclass;
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      // For a class-level default, the user's row keyed by the subclass is deleted first and the
      // row is then written under the class ID. When subclassOnly is true, classID stays equal to
      // the subclass and only the upsert below runs.
      if (! subclassOnly)
      {
        // Remove other default settings for the same subclass and user.
        classID = AgAdminData.getClassBySubclass(subclass);
        String sql = "DELETE USER_DEFAULT_TABLEVIEW"
          + " WHERE SUBCLASS_ID = ? AND TABLE_ID = ? AND USER_ID = ?";
        ps = conn.prepareStatement(sql);
        int i = 1;
        ps.setInt(i++, subclass);
        ps.setInt(i++, tableID);
        ps.setInt(i, ctx.getUserID());
        ps.executeUpdate();
        // Closed before ps is reassigned, because the finally block closes only the last
        // statement.
        ps.close();
      }
      // See if the user has class-level default setting.
      String sql = "UPDATE USER_DEFAULT_TABLEVIEW SET DEFAULT_VIEW = ?"
        + " WHERE SUBCLASS_ID = ? AND TABLE_ID = ? AND USER_ID = ?";
      ps = conn.prepareStatement(sql);
      int i = 1;
      ps.setInt(i++, viewID);
      ps.setInt(i++, classID);
      ps.setInt(i++, tableID);
      ps.setInt(i, ctx.getUserID());
      // Update-then-insert: zero updated rows means no row exists yet for this user, table and
      // class or subclass key.
      int cnt = ps.executeUpdate(); 
      if (cnt == 0)
      {
        if (ps != null) 
        { 
          ps.close(); 
        }
        // Nothing to update, so insert a new one.
        sql = "INSERT INTO USER_DEFAULT_TABLEVIEW "
          + " (ID, USER_ID, SUBCLASS_ID, TABLE_ID, DEFAULT_VIEW)"
          + " VALUES (?, ?, ?, ?, ?) ";
        ps = conn.prepareStatement(sql);
        i = 1;
        ps.setInt(i++, IDGenerator.getID(1));
        ps.setInt(i++, ctx.getUserID());
        ps.setInt(i++, classID);
        ps.setInt(i++, tableID);
        ps.setInt(i, viewID);
        ps.executeUpdate();
      }
    }
    catch (SQLException e)
    {
      throw CMAppException.convertException(e);
    }
    finally
    {
      closeConnection(conn, ps, null);
    }
  }
  
  /**
   * Retrieves a LOV value of filter criteria's info from agile server based on attribute id
   * @param hContext session context
   * @param classOrSubclass Object class or subclass id
   * @param info Filter Criteria Info
   * @return updated Filter Criteria Info
   * @throws CMAppException
   */
  @Override
  public FilterCriteriaInfo resolveCriteriaValues(IClientContext hContext
                                                   , int classOrSubclass
                                                   , FilterCriteriaInfo info)
                                                     throws CMAppException
  {
    VOCell[][] cellValues = info.getCellValues();
    if (cellValues == null)
    {
      return info;
    }
    int[] attIDs = info.getAttrIDs();
    // Assumes cellValues has one entry per attribute ID, in the same order.
    for (int i = 0; i < attIDs.length; i++)
    {
      // Only the first cell of each criterion is resolved. The second slot is left as it is.
      if (cellValues[i][0] != null)
      {
        CMAttInfo attInfo 
          = AgAdminData.getClassAttribute(classOrSubclass, attIDs[i]);
        int attType = attInfo.getAttType();
        if (attType == 1
            || attType == 2)
        {
          VOCellMultiList cellValue = (VOCellMultiList)cellValues[i][0];
          VOCellID[] listValues = cellValue.getValues();
          // remove display string (if any)
          for (int j=0; j<listValues.length; j++)
          {
            // Each entry is rebuilt from its ID alone so that any display string is dropped and
            // then filled in again by resolve.
            listValues[j] = new VOCellListValue(listValues[j].getID());
          }
          cellValues[i][0] = CellValueBuilder.resolve(hContext, attInfo, cellValue);
        }
      }
    }
    // The same info instance is returned whether or not anything was resolved.
    return info;
  }

  /**
   * Returns the subclass name of an object followed by its number, or by a
   * no-privilege message if the number can't be read.
   * @param context session context
   * @param objID the object
   * @return subclass name and object number
   * @throws CMAppException
   */
  public String getSubclassAndObjectName(IClientContext context, CMObjectID objID)
                                                    throws CMAppException
  {
    StringBuffer strBuf = new StringBuffer();
    strBuf.append(AgAdminData.getSubClassString(context, objID.getSubClass()));
    strBuf.append(" ");
    IBaseService service = ServiceLookup.getService(objID);
    // Read rights are checked on the name attribute of the object's own service, giving "<subclass
    // name> <number>" or the no-privilege text after the space.
    boolean canReadNumber = context.canRead(objID, service.getNameAttID());
    strBuf.append(canReadNumber 
                  ? service.getNumber(context, objID) 
                  : context.getMessageText("IDS_NOPRIV"));
    return strBuf.toString();
  }

  
  
  /**
   * Indicates whether or not an attribute is highlighted.
   * 
   * @param ctx The current context.
   * @param object The ID of a {@link CMObject Content Management Object}.
   * @param tableID A table ID.
   * @param attID An attribute ID.
   * 
   * @return <code>true</code> for highlighted, <code>false</code> for not highlighted.
   */
  @Override
  public boolean canModifyAttribute(IClientContext ctx, CMObjectID object
                                    , int tableID, int attID)
                                    throws CMAppException
  {
    CMObject cmobject = new CMObject(ctx, object);
    return canModify(ctx, cmobject, attID);
  }
 
  /**
   * Checks whether or not one can add a row to the table.
   * 
   * @param context A session context.
   * @param tableID A table ID.
   * @param objKey The {@link CMObjectKey Content Management Object Key} of the object to add.
   * @return <code>true</code> if the object can be added to the table.
   */
  @Override
  public boolean canAddToTable(IClientContext context, int tableID, CMObjectKey objKey) 
                               throws CMAppException
  {
    return getTable(tableID).canAddToTable(context, objKey);
  }
  
  @Override
  public IBaseRow getRowByKey(IClientContext ctx, CMObjectID id, int tableID
                              , INodeID key, CMObjectID changeID, CMObjectID siteID)
                              throws CMAppException
  {
    // The key must be a RowID. The object is refreshed and the table is loaded for this single key
    // before the row is looked up by its row ID.
    int rowId = ((RowID)key).getRowId();
    CMWarning warning = new CMWarning();
    warning.setAll();
    refreshObject(ctx, id);
    RequestLoadTable requestLoad 
      = new RequestLoadTable(tableID, warning,
                             0, 0
                             , changeID, siteID, 0);
    List keys = new ArrayList();
    keys.add(key);
    requestLoad.setKeys(keys);
    IBaseClientTable ctable = loadTableByKeys(ctx, id, requestLoad);
    // ctable has more than one row.
    return ctable.getRow(rowId);
  }
  
  @Override
  public IBaseTree postExpandTree(IClientContext hContext, CMObjectID objectID, IBaseTree tree
                                 , RequestLoadTable request) 
                                 throws CMAppException
  {
    if (tree == null)
    {
      return null;
    }
     
    // The tree must be a BaseRowTree. Without a tree map, it is returned without metadata, edit
    // rights or row formatting.
    Map treeMap = ((BaseRowTree)tree).getTreeMap();
    if (treeMap == null)
    {
      return tree;
    }
    
    VOTableColumnInfo adminInfo 
      = (VOTableColumnInfo)tree.getMetaDataInfo();
    // some basic processing of adminInfo, sub-class could overwrite to 
    // provide different processing.
    VOTableColumnInfo processedAdminInfo
      = processAdminInfo(hContext, objectID, adminInfo, request.getTableID());
    // set it back to tree
    ((BaseTree)tree).setMetaDataInfo(processedAdminInfo);
    
    // set edit rights info to tree
    buildTreeColumnEditInfo(hContext, objectID, tree, request);
 
    // we will do format the row to match the client PCTableColumnInfo
    int[] formatColumns = ((VOTableColumnInfo)tree.getColumnInfo()).getAttIDList();
    // attIDs come from the admin info as loaded, not from the processed copy set on the tree.
    // formatColumn maps each row from this order into the client column order.
    int[] attIDs = adminInfo.getAttIDList();
    
    
    Collection values = treeMap.values();
    Iterator iter = values.iterator();
    IBaseTreeNode treeNode;
    VORow row;
    while(iter.hasNext())
    {
      treeNode = (IBaseTreeNode) iter.next();
      row = (VORow)treeNode.getData();
      if (row != null)
      {
        row.setKey(createKey(row));

        if (formatColumns != null)
        {
          row = row.formatColumn(formatColumns, attIDs);
          row.setFormated(true);
        }
        // The row returned by formatColumn is stored back on the node, so the node holds the
        // formatted row.
        treeNode.setData(row);
      }
    }
    IBaseTreeNode bomRootNode = null;
    if (request instanceof RequestLoadBOMTable)
    {
      LoadTableParam param = ((RequestLoadBOMTable)request).getParam(); 
      if (param instanceof BomLoadTableParam)
      {
        bomRootNode = ((BomLoadTableParam)param).getBaseTreeNode();
      }
    }
    // Expansion below a given BOM node skips sorting and the writable flag. Both are set only for
    // a root-level load.
    if (bomRootNode == null)
    {
      // sort tree if needed, only the first level children are sorted.
      int[] sortAtts = request.getSortAtts();
      int[] sortDirs = request.getSortDirs();
      // Sorting runs only when the first sort attribute is positive, and only the root's direct
      // children are reordered.
      if (sortAtts != null && sortDirs != null && sortAtts.length > 0 && sortAtts[0] > 0)
      {
        IBaseTreeNode rootNode = tree.getRootNode();
        new APDMQuickSortMultiDirs(new APDMQuickSortRowTreeNodeMultiDirs(rootNode, getSubclassOrClass(objectID), sortAtts, sortDirs), rootNode.getChildCount()).sort();
      }

      // tell the client whether the table is writable
      boolean bTableWritable = isTableWritable(hContext, objectID, request.getTableID(),
                                               request.getChangeID(), request.getSiteID());
      ((BaseTree)tree).setTableWritable(bTableWritable);
    }
    
    return tree;
  }

  /** 
   * Some basic processing of admin info, subclass could overwrite
   * this class for different adminInfo.
   * 
   * @param hContext session context
   * @param objectID CMObjectID of the parent of table (i.e. table's belonging object). 
   * @param adminInfo VOTableColumnInfo for server table   
   * @param tableID requested table id
   * @return -- processed VOTableColumnInfo
   */
  protected VOTableColumnInfo processAdminInfo(IClientContext hContext
                                               , CMObjectID objectID
                                               , VOTableColumnInfo adminInfo
                                               , int tableID)
  {
    return adminInfo;
  }

  // Sets the column edit rights of a tree.
  @Override
  public void buildTreeColumnEditInfo(IClientContext hContext
                                      , CMObjectID objID
                                      , IBaseTree tree
                                      , RequestLoadTable request)
                                      throws CMAppException
  {
    VOTableColumnInfo info = (VOTableColumnInfo)tree.getColumnInfo();
    if (info==null)
    {
      return;
    }
    int [] attrIDs = info.getAttIDList();
    if (attrIDs==null)
    {
      return;
    }
    boolean[] modifyList = buildColumnEditInfo(hContext, objID, null
                                                    , attrIDs, request);    
    VOTableColumnEditInfo editInfo = new VOTableColumnEditInfo(attrIDs);
    editInfo.setModifyList(modifyList);
    ((BaseTree)tree).setColumnEditInfo(editInfo);
    // a row can be added if its object number column is modifiable
    BaseServiceTable sTable = getTable(request.getTableID());
    int rowObjAttID = sTable.getRowObjectNumberAttrID(hContext, objID);
    // canAddRow is set only when the table reports a number attribute. Otherwise the tree keeps
    // its existing setting.
    if (rowObjAttID > 0)
    {
      ((BaseTree)tree).setCanAddRow(editInfo.getModify(rowObjAttID));
    }
    
    ((BaseTree)tree).setCanAddBaseClasses((sTable).getCanAddBaseClasses());
   
  }
  
  @Override
  public List getFilteredExemptionList(IClientContext hContext
                                       , CMObjectID objID
                                       , int tableID
                                       , int rowID) 
                                       throws CMAppException 
  {
    List exemptionsList = null; 
    // The table is taken from the service registered for the object's class, not from this
    // service.
    IBaseService service = ServiceLookup.getService(objID.getObjClass());
    BaseServiceTable specTableService = service.getTable(tableID);
    IBaseServerTable specTable = specTableService.loadCachedTable(hContext
                                                                  , objID);
    Iterator iter = specTable.getIterator();
    int specID = 0; 
    int specClass = 0;
    int specAtt = 0;
    // pick the attribute that holds the specification for this class and table
    int objClass = objID.getObjClass();
    // The attribute holding the specification number depends on class and table. Any other
    // combination leaves specAtt at 0.
    if ((objClass == 10000) 
         || (objClass == 9000))
    {
      if (tableID == 18)
      {
        specAtt = 2000002504;
      }
      else if (tableID == 21)
      {
        specAtt = 2000001540;
      }
    }
    else if (objClass == 1483)
    {
      if (tableID == 8)
      {
        specAtt = 2000001526;
      }
      else if (tableID == 10)
      {
        specAtt = 2000001541;
      }
    }
    else if (objClass == 2000004409)
    {
      if (tableID == 11)
      {
        specAtt = 2000002469;
      }
      else if (tableID == 8)
      {
        specAtt = 2000001761;
      }
    }
    else if ((objClass == 2000002882) 
            || (objClass == 2000002395) 
            || (objClass == 2000002423)
            || (objClass == 2000002367) 
            || (objClass == 2000002339) 
            || (objClass == 2000005977) 
            || (objClass == 2000005735))
    {
      if (tableID == 1)
      {
        specAtt = 2000001542;
      }
      else if (tableID == 10)
      {
        specAtt = 2000001686;
      }
      else if (tableID == 2)
      {
        specAtt = 2000001543;
      }
      else if (tableID == 11)
      {
        specAtt = 2000001688;
      }
      else if (tableID == 12)
      {
        specAtt = 2000001544;
      }
      else if (tableID == 14)
      {
        specAtt = 2000001691;
      }
    }
    
    // Only the row whose ID equals rowID is used, and the loop stops after it. If no row matches,
    // the result is null.
    while (iter.hasNext())
    {
      BaseRow row1 = (BaseRow)iter.next();      
      if (row1.getID() != rowID)
      {
          continue;
      }
      specID = row1.getObjKey().getObjID();        
      specClass = 2000001992;
      IBaseService regServ = ServiceLookup.getService(specClass);
      String specString = null;
      
      specString = row1.getValueByAtt(specAtt); 
      // A row with no specification number yields null instead of an exemption list.
      if ((specString == null) || (specString.length() == 0))
      {
        break;
      }
      CMObjectID specObj = regServ.findObjectByNumber(hContext, specClass, specString, false);

      BaseServiceTable servTable = regServ.getTable(0); 
      RequestLoadTable req = new RequestLoadTable(0, new CMWarning(), 
                                                      0, 
                                                       10, 0);
      IBaseServerTable titleBlock = (IBaseServerTable)servTable.marshalTable(hContext, specObj, req);
      VOCellMultiList cell
        = (VOCellMultiList)titleBlock.getCellValueByAtt(2000001685, 
                                                          0);
      new LoadTableParam(0, 10, 0);
      if (cell != null)
      {
        VOCellID[] cells = cell.getValues();
        if ((cells != null) && (cells.length > 0))
        {
          exemptionsList = new ArrayList();
          for(int i=0; i<cells.length; i++)
          {
            IDName idName = new IDName(cells[i].getID(), cells[i].getDisplayString());
            exemptionsList.add(idName);
          }
        }
      }
      break;
    }
    // Null, not an empty list, when nothing is found. Otherwise each entry pairs a value's ID with
    // its display string.
    return exemptionsList;
  }

  /**
   * Does no validation by default.
   */
  @Override
  public void validateRows(IClientContext hContext, CMObjectID id
                           , int tableId, int pid, int[] rowIDs)
                           throws CMAppException, BatchException
  {
    return;
  }
  
  // Loading the root level tree by row keys is not supported here.
  @Override
  public IBaseTree getRootLevelTreeByKeys(IClientContext hContext
                                          , CMObjectID objectID
                                          , RequestLoadTable request) throws CMAppException 
  {
    // This always throws, so a service that supports loading the root level by keys has to
    // override it.
    throw new CMAppException(312,PCMessagesI18N.AGILE_BAD_TABLEID);
  }

  @Override
  public void sendNotification(IClientContext hContext, CMObjectID cmObjID
                               , int templateID, boolean bFlag
                               , int[] recipients, String comments
                               , IServerEventInfo eventInfo) 
                               throws CMAppException
  {

    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
    // The object is registered on the transaction so that it is refreshed when the transaction is
    // handled.
    tInfo.addRefreshLockedObject(cmObjID);

    String details = "";
    String strRecipients = null;
    // Recipients are joined with ";". For example, {12, 34} becomes "12;34".
    strRecipients = new IntArray(recipients).toString(";");
    
    String strTemplateId = String.valueOf(templateID);
    
    int flag = 0;
    // The boolean is stored in history as 1 or 0.
    if (bFlag) flag = 1;
    getHistoryTable().appendHistory(hContext, cmObjID
                                    , 172
                                    , flag, details, strTemplateId, comments, strRecipients
                                    , null, tInfo, eventInfo);
    
  }
  
  protected boolean checkTabVisibility(IClientContext hContext
                                       , CMObjectID cmObjectID, int tableID)
  {
    return true;
  }
  
  protected IBaseClientTable getPreviewTable(IClientContext hContext
                                             , CMObjectID cmObjectID, int tableID
                                             , CMObjectID changeObj, CMObjectID siteObj
                                             , IntArray attList, FilterCriteriaInfo viewFilter) 
                                             throws CMAppException
  {
    int classID = cmObjectID.getObjClass();
    // check tab visibility first
    if (checkTabVisibility(hContext, cmObjectID, tableID))
    {
      if (!AgAdminData.isTableVisible(classID, tableID))
      {      
        // A table hidden for the class gives no preview table.
        return null;
      }
    }
    RequestLoadTable requestLoadTable
      = new RequestLoadTable(tableID, new CMWarning()
                             , 0
                             , 0
                             , changeObj, siteObj, 0);

    IBaseClientTable clientTable 
        = marshalTable(hContext, cmObjectID, requestLoadTable);          
    // Columns are filtered by attList only for non-external objects.
    if (!ExternalHelper.isExternalObj(cmObjectID.getObjClass())) {
      clientTable = filterIBaseClientTable(hContext, cmObjectID, clientTable, attList);
    }

    if (null != clientTable) 
    {
      clientTable.getColumnInfo().setTableName(AgAdminData.getTableName(classID
                                                                        , tableID));
    }

    // apply view filter
    if (viewFilter != null)
    { 
      clientTable =
          (IBaseClientTable) applyCriteriaFilter(hContext, cmObjectID
                                                 , (IBaseServerTable)clientTable
                                                 , viewFilter, null, null);
    }
    return clientTable;
  }

  /**
   * Refreshes thumbnails of an object; does nothing by default.
   */
  @Override
  public void refreshThumbnail(IClientContext hContext
                               , CMObjectID objectID
                               , RequestRefreshThumbnail request) 
    throws CMAppException
  {
  }
    
  /**
   * Update the cache table for thumbnail under invalidate_table scheme.
   */
  public void updateMemoryPathforThumbnail(IClientContext hContext
                                           , CMObjectID objectID
                                           , int rev
                                           , int tableID
                                           , BaseRow row
                                           , RequestRow request
                                           , TransactionInfo tInfo) 
    throws CMAppException
  {
    try
    {
      // The cached table is either patched in place or invalidated, depending on the class and
      // table.
      if(BaseCache.useMemoryPatch(objectID.getObjClass(), tableID))
      {
        IBaseServerTable table
          = getTable(tableID).loadCachedTable(hContext, objectID);
         
        // If the table is real, there is no need to update, 
        // since it will be marshled next time when load table.
        if(table instanceof BaseCacheVOTable
           && ((BaseCacheVOTable)table).isReal())
        {
          return;
        }
        getTable(tableID).patchUpdateRow(hContext, objectID, row
                                         , request, tInfo);
      }
      else
      {
        // Invalidate the corresponding table.
        ObjectAgent.invalidateTable(objectID, tableID);
      }
    }
    catch(Exception e)
    {
      // update failures are ignored
    }
    
  }
  
  /**
   * Invalidates the attachment table of every object in the rows of the table.
   */
  public void updateThumbnailUsedInFF(IClientContext hContext
                                          , CMObjectID id
                                          , CMObjectKey key
                                          , int tableID
                                          , List<ThumbnailID> thumbnail
                                          , RequestRefreshThumbnail requestLoad
                                           ) 
    throws CMAppException
  {
    IBaseServerTable tbTable
      = getTable(tableID).loadCachedTable(hContext, id);
     
    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
    RequestRow request = new RequestRow();
    request.setPID(97);
    Iterator iter
      = tbTable.getIterator();
    
    for(;iter.hasNext();)
    {
      BaseRow pRow = (BaseRow) iter.next();
      // Each row's object is addressed by that row's own class and ID, not by the parent object.
      CMObjectID rowKey = new CMObjectID(pRow.getObjClass(), pRow.getObjID());
      
      ObjectAgent.invalidateTable(rowKey, 6);
    }
         
  }
  
  /**
   * Refreshes the thumbnails of every object in the rows of the table.
   */
  public void updateThumbnailFF(IClientContext hContext
                                          , CMObjectID id
                                          , CMObjectKey key
                                          , int tableID
                                          , List<ThumbnailID> thumbnail
                                          , RequestRefreshThumbnail requestLoad
                                           ) 
    throws CMAppException
  {
    IBaseServerTable tbTable
      = getTable(tableID).loadCachedTable(hContext, id);
     
    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
    RequestRow request = new RequestRow();
    request.setPID(97);
    Iterator iter
      = tbTable.getIterator();
    
    for(;iter.hasNext();)
    {
      BaseRow pRow = (BaseRow) iter.next();
      CMObjectID rowKey = new CMObjectID(pRow.getObjClass(), pRow.getObjID());
      
      IAttachmentService service = AttachmentService.INSTANCE;
      // Every row gets a fresh, empty refresh request.
      RequestRefreshThumbnail requestLoad1
        = new RequestRefreshThumbnail();
      service.refreshThumbnail(hContext, rowKey, requestLoad1);
    }
         
  }
  
  
  /**
   * Invalidates the given table of the object.
   */
  public void updateThumbnailInAttachmentTab(IClientContext hContext
                                          , CMObjectID id
                                          , CMObjectKey key
                                          , int tableID
                                          , RequestRefreshThumbnail requestLoad
                                           ) 
    throws CMAppException
  {
    ObjectAgent.invalidateTable(id, tableID);
  }


    /**
     * Groups the keys by base class so each class's service is asked once, then builds a single
     * table from all groups. Rows follow HashMap iteration order, not the order of objKeys.
     */
    public IBaseClientTable getClientTableByObjects(IClientContext ctx, List objKeys, Map objKey2RevKeyMap, CMObjectID siteId) throws CMAppException
    {

          Map class2Keys = new HashMap();
          for(Iterator iter = objKeys.iterator(); iter.hasNext();)
          {
              CMObjectKey objectKey = (CMObjectKey)iter.next();
              Integer baseClassID = new Integer(AgAdminData.getBaseClassID(objectKey.getObjClass()));
              List keys = (List)class2Keys.get(baseClassID);
              if(keys == null)
              {
                  keys = new ArrayList();
                  class2Keys.put(baseClassID, keys);
              }
              keys.add(objectKey);
          }

          // Discovery runs once for every key, and the same map is handed to each class's service.
          Map discObjs = ObjectAgent.getDiscoverObjects(ctx, objKeys, false);

          QueryCacheResultQSearch table = new QueryCacheResultQSearch(null, 2);
          table.setSearchAttrInfo(ctx, 0, true);
          // Each row is sized to this attribute count, and cells 1 to 5 below are written by fixed
          // index.
          int[] attIDs = table.getAttIDList();
          int attCnt = attIDs.length;
          int rowID = 0;
          int rowCnt = 0;
          for(Iterator iter = class2Keys.keySet().iterator(); iter.hasNext();)
          {
              Integer baseClassID = (Integer)iter.next();
              int baseClassId = baseClassID.intValue();
              List keys = (List)class2Keys.get(baseClassID);
              IBaseService service = ServiceLookup.getService(baseClassId);
              Map result = service.getExportObjects(ctx, baseClassId, keys, discObjs);
              // Runs on the result map before any rows are read from it, so anything it adds is
              // seen when the cells are filled.
              service.populateOtherInfo(ctx, baseClassId, result, objKey2RevKeyMap, siteId);

              for(Iterator iter1 = result.keySet().iterator(); iter1.hasNext();)
              {
                  CMObjectKey objKey = (CMObjectKey)iter1.next();
                  ExtractVO eVo = (ExtractVO)result.get(objKey);
                  // rowID keeps counting across all class groups, so row IDs stay unique within
                  // the table.
                  VORow row = new VORow(attCnt, rowID++, objKey.getObjID(), objKey.getObjClass(), eVo.getFlags());
                  row.setObjSubClass(eVo.getSubClassID());
                  row.setValue(1, new VOCellText(AgAdminData.getSubClassString(ctx, eVo.getSubClassID())));
                  row.setValue(2, new VOCellText(eVo.getNumber()));
                  row.setValue(3, new VOCellText(eVo.getDescription()));
                  // Without privilege 12 on the service's description attribute, the text is still
                  // set but the cell is marked unreadable.
                  if(!ctx.hasPrivilege(12, new CMObjectID(objKey.getObjClass(), objKey.getObjID()), service.getDescriptionAttID()))
                      row.setCellReadability(3, false);

                  row.setValue(4, new VOCellText(eVo.getStatus()));

                  // Only base class 901 rows get cell 5. It shows the default revision name, or a
                  // no-privilege message when privilege 12 on attribute 1014 is missing.
                  if(baseClassId == 901)
                  {
                        if (!ctx.hasPrivilege(12, new CMObjectID(objKey.getObjClass(), objKey.getObjID()), 1014))
                      {
                          // The message locale comes from the thread's client context, not from
                          // ctx.
                          String noPriMsg = PCTextI18N.IDS_NOPRIV.resolve(ThreadContext.getClientContext().getLocale());
                          row.setValue(5, new VOCellText(noPriMsg));
                      }
                      else
                      {
                          row.setValue(5, new VOCellText(eVo.getSiteRevInfo().getDefaultRevName()));
                      }
                  }
                  table.appendRow(row);
                  rowCnt++;
              }
          }

          // rowCnt equals the number of appended rows; rowID ends at the same value.
          table.setRowCtr(rowCnt);
          return table;
    }

    /**
     * Undoing a redline row is not supported here.
     *
     * @param hContext
     * @param objID
     * @param request
     * @return always 0
     * @throws CMAppException
     */
    public int undoRedlineRow( IClientContext hContext, CMObjectID objID, RequestRow request ) throws CMAppException
    {
        return 0;
    }

    /**
     * Loads every global view of every class, ordered by table ID and then name.
     */
    public List getAllGlobalTableViews(IClientContext context) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            String sql = "SELECT ID, CLASS_ID, TABLE_ID, NAME, DESCRIPTION, VIEW_TYPE, OWNER, SORT_COLUMNS, SORT_ORDERS, GROUP_COLUMNS, LOCKED_ATT, IS_SUBCLASS,REFERENCE_ID FROM TABLE_VIEW WHERE  VIEW_TYPE = ? ORDER BY TABLE_ID, NAME";
            ps = conn.prepareStatement(sql);
            int i = 1;
            ps.setInt(i, TableViewInfo.VIEWTYPE_GLOBAL);
            rs = ps.executeQuery();
            List result = new ArrayList();
            for(int viewIdx = 0; rs.next(); viewIdx++)
            {
                i = 1;
                int viewID = rs.getInt(i++);
                int classID = rs.getInt(i++);
                int tableID = rs.getInt(i++);
                String name = rs.getString(i++);
                String description = rs.getString(i++);
                int viewType = rs.getInt(i++);
                int ownerID = rs.getInt(i++);
                // The reads must follow the SELECT column order exactly; i walks the columns from
                // 1.
                int sortAttrs[] = AgileUtil.splitID(rs.getString(i++), ",");
                int sortOrders[] = AgileUtil.splitID(rs.getString(i++), ",");
                if(sortAttrs != null)
                {
                    IntArray sortAttrsArray = new IntArray();
                    IntArray sortOrdersArray = new IntArray();
                    // Sort attributes and sort orders are filtered together so each order stays
                    // paired with its attribute.
                    filterDisabledAttributes(context, classID, sortAttrs, sortOrders, sortAttrsArray, sortOrdersArray);
                    // If every entry was filtered out, null is stored, so the view is treated as
                    // having no sort rather than an empty one.
                    sortAttrs = sortAttrsArray.size() != 0 ? sortAttrsArray.toArray() : null;
                    sortOrders = sortOrdersArray.size() != 0 ? sortOrdersArray.toArray() : null;
                }
                int columns[] = AgileUtil.splitID(rs.getString(i++), ",");
                if(columns != null)
                {
                    IntArray columnsArray = new IntArray();
                    filterDisabledAttributes(context, classID, columns, null, columnsArray, null);
                    // Same rule for group columns: all filtered out gives null.
                    columns = columnsArray.size() != 0 ? columnsArray.toArray() : null;
                }
                int lockedATT = rs.getInt(i++);
                boolean isSubclass = rs.getInt(i++) == 1;
                // The last column is read with i, not i++, since nothing follows it.
                int referenceViewId = rs.getInt(i);
                FilterCriteriaInfo filterInfo = getFilterCriteriaInfo(context, classID, viewID);
                TableViewInfo vInfo = new TableViewInfo(viewID, classID, tableID, name, description, viewType, ownerID, false, sortAttrs, sortOrders, filterInfo, columns, lockedATT, isSubclass);
                vInfo.setReferenceViewId(referenceViewId);
                result.add(vInfo);
            }

            return result;
        }
        catch(SQLException e)
        {
            // Only SQLException is converted; runtime exceptions pass through unchanged.
            throw CMAppException.convertException(e);
        }
        finally
        {
            // Runs on normal return, on exception and on the early null return in the lookup by
            // name.
            closeConnection(conn, ps, rs);
        }
    }

    /**
     * Loads the base and global views for one class, ordered by table ID and then name.
     */
    public List getGlobalTableViews(IClientContext context, int classID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            String sql = "SELECT ID, CLASS_ID, TABLE_ID, NAME, DESCRIPTION, VIEW_TYPE, OWNER, SORT_COLUMNS, SORT_ORDERS, GROUP_COLUMNS, LOCKED_ATT, IS_SUBCLASS,REFERENCE_ID FROM TABLE_VIEW WHERE CLASS_ID = ? AND VIEW_TYPE IN(?, ?) ORDER BY TABLE_ID, NAME";
            ps = conn.prepareStatement(sql);
            int i = 1;
            ps.setInt(i++, classID);
            ps.setInt(i++, TableViewInfo.VIEWTYPE_BASE);
            ps.setInt(i, TableViewInfo.VIEWTYPE_GLOBAL);
            rs = ps.executeQuery();
            List result = new ArrayList();
            for(int viewIdx = 0; rs.next(); viewIdx++)
            {
                i = 1;
                int viewID = rs.getInt(i++);
                // The parameter is overwritten with the row value. The WHERE clause already fixes
                // CLASS_ID, so both are equal.
                classID = rs.getInt(i++);
                int tableID = rs.getInt(i++);
                String name = rs.getString(i++);
                String description = rs.getString(i++);
                int viewType = rs.getInt(i++);
                int ownerID = rs.getInt(i++);
                int sortAttrs[] = AgileUtil.splitID(rs.getString(i++), ",");
                int sortOrders[] = AgileUtil.splitID(rs.getString(i++), ",");
                if(sortAttrs != null)
                {
                    IntArray sortAttrsArray = new IntArray();
                    IntArray sortOrdersArray = new IntArray();
                    filterDisabledAttributes(context, classID, sortAttrs, sortOrders, sortAttrsArray, sortOrdersArray);
                    sortAttrs = sortAttrsArray.size() != 0 ? sortAttrsArray.toArray() : null;
                    sortOrders = sortOrdersArray.size() != 0 ? sortOrdersArray.toArray() : null;
                }
                int columns[] = AgileUtil.splitID(rs.getString(i++), ",");
                if(columns != null)
                {
                    IntArray columnsArray = new IntArray();
                    filterDisabledAttributes(context, classID, columns, null, columnsArray, null);
                    columns = columnsArray.size() != 0 ? columnsArray.toArray() : null;
                }
                int lockedATT = rs.getInt(i++);
                boolean isSubclass = rs.getInt(i++) == 1;
                int referenceViewId = rs.getInt(i);
                FilterCriteriaInfo filterInfo = getFilterCriteriaInfo(context, classID, viewID);
                TableViewInfo vInfo = new TableViewInfo(viewID, classID, tableID, name, description, viewType, ownerID, false, sortAttrs, sortOrders, filterInfo, columns, lockedATT, isSubclass);
                vInfo.setReferenceViewId(referenceViewId);
                result.add(vInfo);
            }

            return result;
        }
        catch(SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            closeConnection(conn, ps, rs);
        }
    }

    /**
     * Returns null when no base or global view matches. If several rows match, only the first is
     * used.
     */
    public TableViewInfo getGlobalTableViewByName(IClientContext context, int classID, int tableID, String viewName)
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            String sql = "SELECT ID, DESCRIPTION, VIEW_TYPE, OWNER, SORT_COLUMNS, SORT_ORDERS, GROUP_COLUMNS, LOCKED_ATT, IS_SUBCLASS,REFERENCE_ID FROM TABLE_VIEW WHERE CLASS_ID = ? AND TABLE_ID = ? AND NAME = ? AND VIEW_TYPE IN(?, ?)";
            ps = conn.prepareStatement(sql);
            int i = 1;
            ps.setInt(i++, classID);
            ps.setInt(i++, tableID);
            ps.setString(i++, viewName);
            ps.setInt(i++, TableViewInfo.VIEWTYPE_BASE);
            ps.setInt(i, TableViewInfo.VIEWTYPE_GLOBAL);
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            i = 1;
            int viewID = rs.getInt(i++);
            String description = rs.getString(i++);
            int viewType = rs.getInt(i++);
            int ownerID = rs.getInt(i++);
            int sortAttrs[] = AgileUtil.splitID(rs.getString(i++), ",");
            int sortOrders[] = AgileUtil.splitID(rs.getString(i++), ",");
            if(sortAttrs != null)
            {
                IntArray sortAttrsArray = new IntArray();
                IntArray sortOrdersArray = new IntArray();
                filterDisabledAttributes(context, classID, sortAttrs, sortOrders, sortAttrsArray, sortOrdersArray);
                sortAttrs = sortAttrsArray.size() != 0 ? sortAttrsArray.toArray() : null;
                sortOrders = sortOrdersArray.size() != 0 ? sortOrdersArray.toArray() : null;
            }
            int columns[] = AgileUtil.splitID(rs.getString(i++), ",");
            if(columns != null)
            {
                IntArray columnsArray = new IntArray();
                filterDisabledAttributes(context, classID, columns, null, columnsArray, null);
                columns = columnsArray.size() != 0 ? columnsArray.toArray() : null;
            }
            int lockedATT = rs.getInt(i++);
            boolean isSubclass = rs.getInt(i++) == 1;
            int referenceViewId = rs.getInt(i);
            FilterCriteriaInfo filterInfo = getFilterCriteriaInfo(context, classID, viewID);
            // NAME is not selected, so the name passed in is used.
            TableViewInfo vInfo = new TableViewInfo(viewID, classID, tableID, viewName, description, viewType, ownerID, false, sortAttrs, sortOrders, filterInfo, columns, lockedATT, isSubclass);
            vInfo.setReferenceViewId(referenceViewId);
            return vInfo;
        }
        catch(SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            closeConnection(conn, ps, rs);
        }
    }


    public int getFuncTeamAttrID()
    {
        // Throws ClassCastException if table 0 is not a BaseServiceP1.
        return ((BaseServiceP1)getTable(0)).getFuncTeamAttrID();
    }

    /**
     * Get the valid URLs Prefixes
     * @return the valid URL prefixes
     * @throws CMAppException
     */
    protected List<String> getValidUrlPrefixes() throws CMAppException {
      List<String> validUrlPrefixes = new ArrayList<String>();
      try {

          AdminInterface adminInterface = AdminInterfaceFactory
                  .getAdminInterface();
          Viewer viewer = (Viewer) adminInterface.getViewerNode();
          IDName[] validUrlPrefixesList = viewer.getValidUrlPrefixes();
          // A null prefix array yields an empty list rather than null.
          for (int i = 0; validUrlPrefixesList != null && i < validUrlPrefixesList.length; i++) {
              validUrlPrefixes.add(validUrlPrefixesList[i].getValue());
          }

      } catch (CMClientException e) {
          throw CMAppException.convertException(e);
      }
      return validUrlPrefixes;
    }

    /**
     * Check if the URL is valid Urls prefixes
     * @param url
     * @param validUrlPrefixes
     * @return true if it is valid URL
     */
    protected boolean isUrlInValidUrlPrefixes(String url, List<String> validUrlPrefixes)
    {
      // A null URL or an empty prefix list gives false, so an empty list rejects every URL.
      int size = validUrlPrefixes.size();
      if (url != null && size > 0) {
        String prefix;
        for (int i = 0; i < size; i++) {
          prefix = validUrlPrefixes.get(i);
          // Plain, case-sensitive prefix match; the first matching prefix wins.
          if (url.startsWith(prefix))
            return true;
        }
      }
      return false;
    }
    /**
     * Check for allowance of Valid Files in the Control file Upload
     * @return true if upload file types are controlled
     * @throws CMAppException
     */
    protected boolean isControlUploadFileTypesEnabled() throws CMAppException
    {
        boolean controlUploadFileTypesEnabled = false;
        try
        {
            AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
            Viewer viewer = (Viewer) adminInterface.getViewerNode();
            String enabled = viewer.getControlUploadFileTypesEnabled();
            // Get the values "Yes" and "No" from the list. Compare the values with the read value above.
            IDName[] YesOrNos = adminInterface.getListValues(451);
            // A value equal to the first entry of list 451, ignoring case, turns control off. Any
            // other value, including the second entry, turns it on.
            if(enabled.equalsIgnoreCase(YesOrNos[0].getValue()))
                controlUploadFileTypesEnabled = false;
            else
                controlUploadFileTypesEnabled = true;
        }
        catch (CMClientException e)
        {
            throw CMAppException.convertException(e);
        }
        return controlUploadFileTypesEnabled;
    }
    /**
     * Get the valid Files from the Server Settings
     * @throws CMAppException
     */
    protected List<String> getValidUploadFileTypes() throws CMAppException
    {
        List<String> validUploadFileTypes = new ArrayList<String>();
        try
        {
            AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
            Viewer viewer = (Viewer) adminInterface.getViewerNode();
            IDName[] validUploadFileTypesList = viewer.getValidUploadFileTypes();
            // A null type array yields an empty list rather than null.
            for (int i = 0; validUploadFileTypesList != null && i < validUploadFileTypesList.length; i++)
            {
                 validUploadFileTypes.add(validUploadFileTypesList[i].getValue());
            }
        }
        catch (CMClientException e)
        {
            throw CMAppException.convertException(e);
        }
        return validUploadFileTypes;
    }
    /**
     * Check for valid upload file types from the Server Settings
     * @param fileType
     * @param validUploadFileTypes
     * @return true if it matches any of the valid file types from Server Settings
     */
    protected boolean isValidUploadFileTypes(String fileType, List<String> validUploadFileTypes)
    {
      // A null type or an empty list gives false, so an empty list of types rejects every upload.
      int size = validUploadFileTypes.size();
      if(fileType != null && size > 0)
      {
          for(int i = 0; i < size; i++)
          {
            String type = validUploadFileTypes.get(i);
            // Whole-string match ignoring case, with no trimming: "PDF" matches "pdf", but ".pdf"
            // does not.
            if(type.compareToIgnoreCase(fileType) == 0)
                return true;
          }
      }
      return false;
    }

}
