package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.apibean.common.CriteriaParser;
import com.jalvono.apibean.common.Evaluator;
import com.jalvono.apibean.common.Expr;
import com.jalvono.apibean.common.Sorter;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDateUserAction;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellIDValue;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.server.AssociationMediator;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.misc.CMItemKey;
import com.jalvono.misc.CMRevisionedKey;
import com.jalvono.pc.cmserver.item.ItemDAO;
import com.jalvono.pc.cmserver.item.ItemWhereDAO;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntArrayList;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base for the server side of one table of a business object. A subclass fixes the table through
 * getTableID() and may override the hooks for DAO use, row patching, privileges and flex data.
 */
public abstract class BaseServiceTable {
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseServiceTable.class.getName());
    /**
     * Sampled once, when the class loads. A later change of the log level is not seen unless the
     * field is set again.
     */
    public static transient boolean DEBUG = BaseServiceTable.LOG.isDebugEnabled();

    /**
     * Defaults to true, so a table counts as licensed until setLicensed(false) is called.
     */
    private boolean m_isLicensed = true;

    public boolean isLicensed() {
        return m_isLicensed;
    }

    public void setLicensed(boolean isLicensed) {
        this.m_isLicensed = isLicensed;
    }

    public abstract int getTableID();

    //Returns true if the row needs to be refreshed.
    //This may happen when a PID triggers other changes,
    //which might have dirtied other rows in the cache.
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
                                 RequestRow request, TransactionInfo info) throws CMAppException {
        // The cached copy of the table is patched first, and the database write follows only when
        // useDAO() is true. With the base useDAO(), which returns false, only the cache is
        // changed.
        if (BaseCache.useMemoryPatch(id.getObjClass(), getTableID()))
            this.patchAppendRow(hContext, id, row, request, info);
        if (useDAO()) {
            this.getTableDAO().insertRow(hContext, id, row, request, info);
        }
        // Always false here: the base insert never asks the caller to refresh other rows.
        return false;
    }

    /**
     * Inserts a batch of rows. Rows rejected by preprocessInsert are left out of the database
     * insert and the cache patch, and their errors are thrown together at the end, after the good
     * rows are written.
     */
    public boolean[] insertSaveRows(IClientContext context, CMObjectID objectID, BaseRow[] rows,
                                    RequestRow[] requests, TransactionInfo txInfo) throws CMAppException, BatchException {
        BatchException batchException = preprocessInsert(context, objectID, rows, requests, txInfo);

        int totalLength = requests.length;
        BaseRow[] errorFreeRows = null;
        RequestRow[] errorFreeRequests = null;
        Integer[] actualIntArray = null;
        // The rejected rows are collected only when the hook returned a batch that holds at least
        // one error. Otherwise all rows pass through unchanged and actualIntArray stays null.
        if (batchException != null && batchException.iterator().hasNext()) {
            //collect the indexes of the rows rejected during preprocessing
            IIntArrayList intList = CollectionFactory.getIntArrayList();
            Iterator itr = batchException.iterator();
            while (itr.hasNext()) {
                CMAppException exception = (CMAppException) itr.next();
                ErrorInfo info = exception.getInfo();
                // Each error carries, as its key, the index of the rejected row in the original
                // arrays, so the key must be an Integer.
                int erroneousRowIndex = (Integer) info.getKey();
                intList.add(erroneousRowIndex);
            }
            // The three arrays have the length of the surviving rows. For example, 5 requests with
            // rows 1 and 3 rejected give arrays of length 3, and actualIntArray is {0, 2, 4}.
            errorFreeRows = new BaseRow[totalLength - intList.size()];
            errorFreeRequests = new RequestRow[totalLength - intList.size()];
            actualIntArray = new Integer[totalLength - intList.size()];
            int index = 0;
            // Keeps the original order of the rows and records each original index, so that
            // postprocessInsert can map a filtered row back to its place in the caller's arrays.
            for (int ii = 0; ii < totalLength; ii++) {
                // The list holds one entry per error. If two errors name the same row index, the
                // size used above is too small for the rows that remain.
                if (!intList.contains(ii)) {
                    errorFreeRows[index] = rows[ii];
                    errorFreeRequests[index] = requests[ii];
                    actualIntArray[index] = ii;
                    index++;
                }
            }

            requests = errorFreeRequests;
            rows = errorFreeRows;
        }

        // From here on, rows and requests are the filtered arrays, so results is indexed by the
        // filtered position and not by the caller's original index.
        boolean[] results = this.getTableDAO().insertRows(context, objectID, rows, requests, txInfo);
        // The cache is patched only after the database insert has returned, so a failed insert
        // leaves the cached table untouched.
        if (BaseCache.useMemoryPatch(objectID.getObjClass(), getTableID())) {
            for (int ii = 0; ii < requests.length; ii++) {
                this.patchAppendRow(context, objectID, rows[ii], requests[ii], txInfo);
            }
        }
        try {
            // Receives the filtered rows together with actualIntArray. That array is null when
            // nothing was rejected, and then the indexes are the original ones.
            postprocessInsert(context, objectID, rows, requests, actualIntArray, txInfo);
        } catch (BatchException be) {
            if (batchException == null) {
                batchException = be;
            } else {
                batchException.addAll(be);
            }
        }

        // Any collected errors are thrown only after the good rows are saved and postprocessed, so
        // the caller gets partial success together with the batch of failures.
        if (batchException != null && batchException.iterator().hasNext()) {
            throw batchException;
        }

        int classID = objectID.getObjClass();
        int superClass = AbstractClassObject.getSuperClassID(classID);
        // The association event is raised for the superclass table node and only when no error was
        // thrown. A batch with any rejected row skips it.
        AssociationMediator.getInstance().processAssociationEvent(
                context, AgAdminData.getTableNodeID(superClass, this.getTableID()),
                objectID, rows, requests, txInfo);
        return results;
    }

    /*
    This is the hook the sub classes can use to do any pre-processing on the rows before saving into db.
    Any exception thrown from here would cause the save row call to abort saving all the rows and quit.
    */
    protected BatchException preprocessInsert(IClientContext context, CMObjectID objectID,
                                              BaseRow[] rows, RequestRow[] requests, TransactionInfo txInfo)
            throws CMAppException {
        // Null means that no row is rejected.
        return null;
    }

    /*
    This is the hook the sub classes can use to do any post-processing on the rows before sending to client
    */
    protected void postprocessInsert(IClientContext context, CMObjectID objectID,
                                     BaseRow[] rows, RequestRow[] requests, Integer[] actualIntArray, TransactionInfo txInfo
    ) throws CMAppException, BatchException {
    }

    //Returns true if the row needs to be refreshed.
    //This may happen when a PID triggers other changes,
    //which might have dirtied other rows in the cache.
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
                                 RequestRow request, TransactionInfo info) throws CMAppException {
        // Same order as for insert: patch the cache, then write through the DAO if one is used.
        if (BaseCache.useMemoryPatch(id.getObjClass(), getTableID()))
            this.patchUpdateRow(hContext, id, row, request, info);
        if (useDAO()) {
            this.getTableDAO().updateRow(hContext, id, row, request, info);
        }
        // Refreshes the discover objects only for the class and table pairs that
        // needRefreshDiscoverObject lists. The single row is wrapped into one-element arrays to
        // reuse the batch method.
        if (needRefreshDiscoverObject(id.getObjClass(), getTableID())) {
            BaseRow[] rows = {row};
            RequestRow[] requests = {request};
            updateDiscoverObject(hContext, id, rows, requests);
        }
        return false;
    }

    //Returns true if the row needs to be refreshed.
    //This may happen when a PID triggers other changes,
    //which might have dirtied other rows in the cache.
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
            throws CMAppException {
        // The cached row is removed before the database delete runs.
        if (BaseCache.useMemoryPatch(id.getObjClass(), getTableID()))
            this.patchDeleteRow(hContext, id, request, info);
        if (useDAO()) {
            this.getTableDAO().deleteRow(hContext, id, request, info);
        }
        return false;
    }

    //Returns true if the row needs to be refreshed.
    //This may happen when a PID triggers other changes,
    //which might have dirtied other rows in the cache.
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row,
                                   RequestSaveAs request, TransactionInfo info) throws CMAppException {
        // Both the copy of the row and the copy of the overflow multilist values depend on
        // useDAO(). A service without a DAO copies nothing here.
        if (useDAO()) {
            this.getTableDAO().insertRowSaveAs(hContext, id, row, request, info);
            // The new object id is built from the request's class, new object id and subclass.
            saveAsMS(hContext, id, new CMObjectID(request.getClassID(), request.getNewObjectID(), request.getSubclassID()));
        }
        return false;
    }

    /**
     * Appends <code>row</code> into the cached table
     * of this table, if that table is cached.
     *
     * @param hContext the resources
     * @param objID    the object owning the cache
     * @param row      the row to append into the table
     * @param request  contains the pid requesting this append operation.
     * @param tInfo    the transaction info
     * @throws CMAppException if the cache cannot be loaded
     */
    protected void patchAppendRow(IClientContext hContext, CMObjectID objID, BaseRow row,
                                  RequestRow request, TransactionInfo tInfo) throws CMAppException {
        // The cast to BaseCache assumes that the object cache for this key is that concrete type.
        BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());

        // When the table was never loaded into the cache, nothing is patched. It will be read
        // fresh from the database later.
        if (!cache.isCached(this.getTableID()))
            return;

        BaseCacheVOTable cacheTable = (BaseCacheVOTable) cache.loadTable(hContext, this.getTableID());
        // The processed row is what goes into the cache, while the source values are filled into
        // the original row. The two differ only when processRowBeforePatch is overridden to return
        // another object.
        BaseRow processedRow = processRowBeforePatch(hContext, objID, row, request);
        this.fillSourceAttributeValues(hContext, objID, row, request.getPID());
        cacheTable.appendRow(processedRow, false);
        // The request is stored under the row id so that getRequestRowByRowID can later find the
        // pid that produced the row.
        cacheTable.putRequest(row.getID(), request);

    }

    /**
     * Fills the read-through cells only for pids 97 and 100. Every other pid returns at once.
     */
    public void fillSourceAttributeValues(IClientContext hContext, CMObjectID id, BaseRow row, int pid)
            throws CMAppException {
        // Compared with the pid values exactly as written.
        if (pid != 97 && pid != 100) {
            return;
        }
        setSourceAttributeValues(hContext, id, row);
    }

    private void setSourceAttributeValues(IClientContext hContext, CMObjectID id, BaseRow row)
            throws CMAppException {
        VOTableColumnInfo info = getTableColumnInfo(hContext, id);
        int[] attListID = info.getAttIDList(); //att ids in this table
        int attCtr = attListID.length; //Number of columns
        CMObjectID source = row.getRelatedCMObjID();//the source object
        CMObjectID[] otherSources = row.getSourceObjects();
        // A row with no related object counts as blank, and its read-through cells are cleared
        // instead of read.
        boolean bBlankrow = (source == null || source.isNull());
        for (int col = 0; col < attCtr; col++) {
            CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(id), attListID[col]);

            // Attributes 4500, 1057 and 2000011101 are never filled from a source object.
            if (att.getID() != 4500 && att.getID() != 1057 && att.getID() != 2000011101) {
                int readThruAttId = att.getReadThruAttID(); // what att to read
                if (readThruAttId > 0) {
                    if (bBlankrow) {
                        // On a blank row, attributes 1011 and 2000009499 keep their value, while
                        // other read-through cells are set to "".
                        if (att.getID() != 1011 && att.getID() != 2000009499) {
                            row.setValue(col, "");
                        }
                    } else {
                        VOCell value = null;
                        // Read-through attribute 2000017228 is read directly from the item DAO by
                        // object id, and not through the source object's cached table.
                        if (readThruAttId == 2000017228) {
                            // Get all the Functional Team Value
                            String functionalTeam = ItemDAO.getInstance().getFunctionalTeam(source.getKey().getObjID());
                            if (functionalTeam != null) {
                                //no direct value: read it from the multilist values
                                if (functionalTeam.trim().equals(",-1,")) {
                                    functionalTeam = MsAttDAO.getInstance().getMsAttValue(
                                            att.getADAtt().getReadThruAttID(), source.getKey().getObjID());
                                }

                                // When getFunctionalTeam returns null, value stays null and the
                                // cell is set to null below.
                                value = CellValueBuilder.createMultiListValue(att.getDataType(), functionalTeam);
                            }
                        } else {
                            value = getSourceCellValue(hContext, id, source, att);
                            // When the main source yields nothing, the other source objects are
                            // tried in order and the first non-null value wins.
                            if (value == null) {
                                int leng = (otherSources == null) ? 0 : otherSources.length;
                                for (int i = 0; i < leng; i++) {
                                    value = getSourceCellValue(hContext, id, otherSources[i], att);
                                    if (value != null) {
                                        break;
                                    }
                                }
                            }
                        }
                        // Writes the cell even when value is null, which clears any value it held
                        // before.
                        row.setValue(col, value);
                    }
                }
            }
        }
    }

    /**
     * Reads the read-through value from row 0 of the source object's cached table. It returns null
     * when the attribute has no read-through id, when the source class does not define it, or when
     * the admin lookup fails.
     */
    protected VOCell getSourceCellValue(IClientContext context, CMObjectID id,
                                        CMObjectID source, CMAttInfo att) throws CMAppException {
        int readThruAttId = att.getReadThruAttID(); // what att to read
        if (readThruAttId <= 0)
            return null;
        CMAttInfo attSource = AgAdminData.getClassAttribute(
                context, getSubclassOrClass(source), readThruAttId);
        if (attSource == null) {
            return null;
        }
        try {
            int tableId = AgAdminData.getTableId(source, readThruAttId);
            IBaseCache cache = ObjectAgent.getObjectCache(context, source.getKey());

            IBaseServerTable table = cache.loadTable(context, tableId);
            // Always row index 0. The source table is expected to be a single-row table such as a
            // title block.
            return table.getCellValueByAtt(readThruAttId, 0);
        } catch (AdminException e) {// ignore: no source value
            return null;
        }
    }

    /**
     * Same rules as patchAppendRow: the cache is patched only if the table is already loaded, and
     * the request is stored by row id. The row is not passed through fillSourceAttributeValues
     * here.
     */
    protected void patchUpdateRow(IClientContext hContext, CMObjectID objID,
                                  BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException {
        BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());

        if (!cache.isCached(this.getTableID()))
            return;

        BaseCacheVOTable cacheTable = (BaseCacheVOTable) cache.loadTable(hContext, this.getTableID());
        BaseRow processedRow = processRowBeforePatch(hContext, objID, row, request);
        cacheTable.updateRow(processedRow);

        cacheTable.putRequest(row.getID(), request);

    }

    protected void patchDeleteRow(IClientContext hContext, CMObjectID objID,
                                  RequestRow request, TransactionInfo tInfo) throws CMAppException {
        BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());

        if (!cache.isCached(this.getTableID()))
            return;

        BaseCacheVOTable cacheTable = (BaseCacheVOTable) cache.loadTable(hContext, this.getTableID());
        // The row is removed first, and then a copy of the request is stored under its id.
        // getRequestRowByRowID can therefore still see a delete request for a row that is no
        // longer in the table.
        cacheTable.removeRow(request.getRowID());
        cacheTable.putRequest(request.getRowID(), new RequestRow(request));

    }

    /**
     * Hook to process a row before it is patched into the cached table.
     * Returns the row unchanged by default.
     *
     * @param hContext the resources
     * @param objID    the object on which the cache is being manipulated.
     * @param row      the row which is being patched.
     * @param request  The requesting pid.
     * @throws CMAppException on processing errors
     */
    protected BaseRow processRowBeforePatch(IClientContext hContext,
                                            CMObjectID objID, BaseRow row, RequestRow request)
            throws CMAppException {
        return row;
    }

    /**
     * Fills the source attribute values of a row patched into a related table.
     *
     * @param hContext the resources
     * @param row      the row which is being appended.
     * @throws CMAppException on processing errors
     */
    protected BaseRow processRowBeforePatchRelated(IClientContext hContext, BaseRow row, CMObjectID sourceObjID,
                                                   CMObjectID relatedObjID, int relatedTableID, RequestRow request)
            throws CMAppException {
        // The related row is filled in the context of relatedObjID, the object that owns the
        // related table, and not of sourceObjID.
        fillSourceAttributeValues(hContext, relatedObjID, row, request.getPID());
        return row;
    }

    /**
     * Sets the value of a related attribute in a related row
     * through the service of the given object.
     *
     * @param hContext   the resources
     * @param objID      the object whose service sets the value
     * @param relatedRow the row to be patched
     * @throws CMAppException on errors of the service
     */
    protected void patchRelatedNewRow(IClientContext hContext, CMObjectID objID, BaseRow relatedRow, CMAttInfo relatedAttInfo, String dirtyValue)
            throws CMAppException {
        // The value is set by the service of objID, which may belong to a different class than
        // this table.
        ServiceLookup.getService(objID).
                setRelatedCellValueByAtt(relatedRow, relatedAttInfo, dirtyValue);

    }

    protected void insertRows(IClientContext context, CMObjectID objKey, BaseRow[] rows, RequestRow[] requests) throws CMAppException {
        if (useDAO())
            this.getTableDAO().insertRows(context, objKey, rows, requests);
    }

    protected void updateRows(IClientContext context, CMObjectID objKey, BaseRow[] rows, RequestRow[] requests) throws CMAppException {
        if (useDAO())
            this.getTableDAO().updateRows(context, objKey, rows, requests);
    }

    protected void deleteRows(IClientContext context, CMObjectID objKey, BaseRow[] rows, RequestRow[] requests) throws CMAppException {
        if (useDAO())
            this.getTableDAO().deleteRows(context, objKey, rows, requests);
    }

    /**
     * False by default, and then every DAO branch in this class is skipped. A subclass with a DAO
     * must return true for its writes to reach the database.
     */
    public boolean useDAO() {
        return false;
    }

    private BaseTableDAO m_tableDAO = null;

    public BaseServiceTable() {
    }

    public BaseServiceTable(BaseTableDAO dao) {
        this.m_tableDAO = dao;
    }

    public BaseTableDAO getTableDAO() {
        return m_tableDAO;
    }

    protected void setTableDAO(BaseTableDAO btDAO) {
        m_tableDAO = btDAO;
    }

    /**
     * Checks if the <code>hContext.getUserID()</code> has discover
     * permission on this row.
     *
     * @param hContext the resources to be used
     * @param row      the row which is to be checked for discovery
     * @return true if the row is discoverable. false or exception otherwise.
     * @throws CMAppException if the discovery check fails.
     */
    public boolean hasDiscoverPrivilege(IClientContext hContext, IBaseRow row)
            throws CMAppException {
        // Delegates to DiscoverRule. It may throw instead of returning false.
        return DiscoverRule.canDiscover(hContext, row);
    }

    /**
     * By default, one can add rows.
     *
     * @param hContext
     * @return true
     */
    public boolean hasNewRowPriv(IClientContext hContext) {
        return true;
    }

    /**
     * If a value in this cell refers to an attribute of an object, then
     * this method is to be used to check if the user can read
     * the source attribute.
     *
     * @param context the resources used
     * @param id      the objID of the table
     * @param row     the current row being filled.
     * @param attID   the id of the attribute.
     * @return true if the user can read. false otherwise.
     * @throws CMAppException only if a privilege check throws that.
     */
    protected boolean canReadSourceAtt(IClientContext context, CMObjectID id,
                                       BaseRow row, int attID) throws CMAppException {
        // A class id of zero or less means that the column has no source attribute, so reading it
        // is allowed.
        int sourceClassID = getSourceClassID(context, id, row, attID);
        if (sourceClassID <= 0) {
            return true; // no source att
        }
        // External objects are not checked for privileges.
        if (ExternalHelper.isExternalObject(sourceClassID))
            return true;
        int sourceID = getSourceAttID(context, id, row, sourceClassID, attID);
        if (sourceID <= 0) {
            return true; // no source att
        }
        //if source field is not in the dictionary, we cannot check its privilege.
        try {
            ADictionary dic = ADictionary.getInstance();
            dic.getNodeByObjID(sourceClassID, sourceID);
        } catch (AdminException ae) {
            return true;
        }

        CMDiscover discover = row.getDiscoverObject(context, sourceClassID, sourceID);

        // A subclass can skip all checks for chosen rows by overriding bypassReadPriv.
        if (bypassReadPriv(discover, row, context, sourceID))
            return true;

        // When the user cannot discover the source object, the cell is unreadable, whatever
        // field-level settings apply.
        if (!canDiscoverObject(context, discover)) {
            return false;
        }
        // Without field-level read enforcement, discovering the object is enough to read the cell.
        if (!enforceFieldLevelRead(context)) {
            return true;
        }

        // The revision for part is cleared only for the duration of the canRead call and then
        // restored. If canRead throws, the context keeps the null value.
        CMObjectID keepRev = context.getRevForPart();
        context.setRevForPart(null);
        boolean result = context.canRead(discover, sourceID);
        context.setRevForPart(keepRev);
        return result;
    }

    protected int getSourceClassID(IClientContext context,
                                   CMObjectID id, BaseRow row, int attID) throws CMAppException {
        return row.getObjClass();
    }

    //check discovery privilege
    protected boolean canDiscoverObject(IClientContext context, CMDiscover discover) throws CMAppException {
        // When the discovery privilege setting is off, every object counts as discoverable.
        boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
        if (!fDiscPriv) {
            return true;
        }
        // Privilege 23 is checked against the discover object, using the number as it stands.
        return (fDiscPriv && context.hasPrivilege(23, discover));
    }

    protected int getSourceAttID(IClientContext context,
                                 CMObjectID id, BaseRow row, int sourceClassID, int attID) {
        int sourceID = 0;
        // The attribute is first looked up on the source class, then on the table's own class. If
        // neither defines it, 0 is returned, which canReadSourceAtt treats as having no source.
        CMAttInfo att = AgAdminData.getClassAttribute(context, sourceClassID, attID);
        if (att == null) {
            att = AgAdminData.getClassAttribute(context, id.getObjClass(), attID);
        }
        sourceID = (att != null) ? att.getSourceAttID() : 0;
        return sourceID;
    }

    protected int getSourceAttClassID(IClientContext context,
                                      CMObjectID id, BaseRow row, int subclassID, int attID) {
        int sourceClassID = 0;
        CMAttInfo att = AgAdminData.getClassAttribute(context, subclassID, attID);
        if (att == null) {
            // fall back to the subclass (or class) of the object
            subclassID = id.getSubClass();
            subclassID = (subclassID == 0) ? id.getObjClass() : subclassID;

            att = AgAdminData.getClassAttribute(context, subclassID, attID);
        }
        sourceClassID = (att != null) ? att.getSourceClassID() : 0;
        return sourceClassID;
    }

    /**
     * Decides whether the read privilege check of the source attribute is skipped.
     *
     * @param discover the discover object of the source
     * @param row      BaseRow
     * @param context  the resources
     * @param sourceID the source attribute id
     * @return true to skip the privilege check, false to check it
     * @throws CMAppException
     */
    protected boolean bypassReadPriv(CMDiscover discover, BaseRow row, IClientContext context, int sourceID)
            throws CMAppException {
        return false;
    }

    /**
     * Tables capable of using links on their rows must override this
     * and return <code>true</code>.
     */
    public boolean isRedLinable() {
        return false;
    }

    protected IClientContext getClientContext() {
        return (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
    }

    public IBaseService getParentObj(CMObjectID id) {
        return ServiceLookup.getService(id);
    }

    public IBaseServerTable loadCachedTable(IClientContext hContext,
                                            CMObjectID id) throws CMAppException {
        int tableID = getTableID();
        IBaseCache icache = ObjectAgent.getObjectCache(hContext, id.getKey());
        return icache.loadTable(hContext, tableID);
    }

    public IBaseServerTable loadCachedTable(IClientContext hContext,
                                            CMObjectID id, CMObjectID[] allLevelIDs) throws CMAppException {
        int tableID = getTableID();
        IBaseCache icache = ObjectAgent.getObjectCache(hContext, id.getKey());
        return icache.loadTable(hContext, tableID, allLevelIDs);
    }

    /**
     * Loads the cached table of a project.
     *
     * @param hContext
     * @param id
     * @return the cached table
     * @throws CMAppException
     */
    public IBaseServerTable loadProjectCachedTable(IClientContext hContext,
                                                   CMObjectID id) throws CMAppException {
        int tableID = getTableID();
        IBaseCache icache = ObjectAgent.getObjectCache(hContext, id.getKey());
        return icache.loadTable(hContext, tableID);
    }

    /**
     * Calculates cell-wise privilege
     */
    protected int[] getReadableAtts(IClientContext hContext, CMObjectID id, int[] atts, int nVisible) throws CMAppException {
        CMObject object = new CMObject(hContext, id);
        return getReadableAtts(hContext, object, atts, nVisible);
    }

    /**
     * Calculates cell-wise privilege
     */
    protected final int[] getReadableAtts(IClientContext hContext, ICMObjectValue object, int[] atts, int nVisible) throws CMAppException {
        //only the client visible attributes are checked
        if (atts.length > nVisible) {
            // Only the first nVisible ids are checked. The hidden trailing columns are never sent
            // for a privilege check.
            atts = getClientAtts(atts, nVisible);
        }
        // Null from the privilege lookup is passed on as null, and callers read null as meaning
        // that no filter is applied.
        IntArray readables = hContext.getPrivilegeAtts(12, object, atts);
        return (readables == null) ? null : readables.toArray();
    }

    protected boolean enforceFieldLevelRead(IClientContext context) throws CMAppException {
        // Privilege 34 switches on field-level read checks.
        return context.hasPrivilege(34);
    }

    /**
     * Loads the table to be marshalled for special load options.
     * Returns null by default.
     */
    public IBaseServerTable loadMarshalTable(IClientContext hContext,
                                             CMObjectID id, RequestLoadTable request) throws CMAppException {
        return null;
    }

    /**
     * Returns the first <code>nVisible</code> attributes of the list,
     * which are visible to the user.
     */
    public int[] getClientAtts(int[] attIDList, int nVisible) {
        // Assumes 0 <= nVisible <= attIDList.length. A larger value makes System.arraycopy throw
        // IndexOutOfBoundsException.
        int[] clientVisibleAtts = new int[nVisible];
        System.arraycopy(attIDList, 0, clientVisibleAtts, 0, nVisible);
        return clientVisibleAtts;
    }

    /**
     * Converts the cached table inside the specified object
     * into another table that the client is allowed to see.
     *
     * @param hContext the resources to use
     * @param id       the object whose table is to be fetched
     * @param request  the actual request
     * @return the rows the client may see, wrapped into a client table
     * @throws CMAppException
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id,
                                         RequestLoadTable request) throws CMAppException {
        return marshalTable(hContext, id, request, null);
    }

    /**
     * @param cmObjectIDs not used here
     * @see #marshalTable(IClientContext, CMObjectID, RequestLoadTable)
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id,
                                         RequestLoadTable request, CMObjectID[] cmObjectIDs) throws CMAppException {
        // Builds the client view of the table. It applies object readability, cell privileges,
        // site and discovery filters and paging, and counts the rows withheld from the user.
        IBaseServerTable tbTable = null;
        BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, id.getKey());
        int tableID = getTableID();

        // Options 3 and 10 load from loadMarshalTable, which returns null in this base class. A
        // subclass that uses these options must override it, or copyCat below throws a
        // NullPointerException.
        if (request.getOptions() == 3 || request.getOptions() == 10) {
            tbTable = loadMarshalTable(hContext, id, request);
        } else {
            //sets the load table option on the context
            clearWhereUsedCache(hContext, id, request, true);

            // Option 13 on table 4 bypasses the cache and loads straight from the DAO.
            if (request.getOptions() == 13 && request.getTableID() == 4) {
                BaseTableDAO dao = BaseDAO.getTableDAO(id, 4);
                tbTable = dao.loadTable(hContext, id);
            } else {
                tbTable = loadCachedTable(hContext, id);
            }
        }
        // The copy has the same columns and starts with no rows.
        IBaseServerTable cpTable = tbTable.copyCat(); //Create an empty table
        //Check if object is readable
        boolean fCanSeeObject = hContext.canRead(id);
        // If the object itself is unreadable, every row is reported as missing and no row is
        // returned.
        if (!fCanSeeObject) {
            cpTable.setRowMissing(tbTable.getRowCtr());
            return (IBaseClientTable) cpTable;
        }

        BaseRow cpRow = null;
        int nVisible = tbTable.getNumberVisibleClientColumen();
        int[] attListIDs = tbTable.getAttIDList();
        if (attListIDs == null) {
            attListIDs = new int[0];
        }
        // May be null, which marshalRow receives as "no attribute filter".
        int[] atts = getReadableAtts(hContext, id, attListIDs, nVisible);

        List keys = request.getKeys();
        if (keys != null) {
            // On table 4 with the thumbnail view, the cached table is replaced by a version with
            // attachments before the keys are resolved.
            if (request.getTableID() == 4) {
                if (request.isThumbnailView()) {
                    ItemWhereDAO dao = (ItemWhereDAO) BaseDAO.getTableDAO(id, request.getTableID());
                    tbTable = dao.addAttachments(hContext, (BaseCacheVOTable) cache.loadTable(hContext, tableID), id);
                }
            }

            Iterator keyIter = keys.iterator();
            while (keyIter.hasNext()) {
                INodeID key = (INodeID) keyIter.next();
                int rowID = 0;
                if (key instanceof RowID) {
                    rowID = ((RowID) key).getRowId();
                } else {
                    // Keys that are not RowID are resolved through hashCode(), so such a key's
                    // hash must equal the row id.
                    rowID = key.hashCode();
                }
                BaseRow row = (BaseRow) tbTable.getRow(rowID);
                if (!(row == null)) {
                    // Rows asked for by key skip the site, active, discovery and paging filters
                    // that the full load applies below.
                    cpRow = cpRow = marshalRow(hContext, id, row, atts, nVisible);
                    setFlagAttributes(hContext, id, cpRow);
                    cpTable.appendRow(cpRow.getVORow());
                }
            }
            return (IBaseClientTable) cpTable;
        } else {
            boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
            VOTableColumnInfo cinfo = tbTable.getColumnInfo();
            String tbname = AgAdminData.getTableName(id.getSubClass(), getTableID());
            // The column info is renamed in place to the table name of the object's subclass.
            if (!tbname.equals(cinfo.getTableName())) {
                cinfo.setTableName(tbname);
            }
            int rowsMissing = 0;
            int curRowCount = 0;
            Iterator iter = tbTable.getIterator();
            int startAt = request.getStartAt();
            int range = request.getRange();
            int blockSize = request.getBlockSize();
            tableID = getTableID();
            cache = (BaseCache) ObjectAgent.getObjectCache(hContext, id.getKey());
            ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
            // Thumbnail checks run only when property 941 of dictionary node 5004 is 1. Otherwise
            // the flag on the context is turned off.
            int enabled = prefNode.getPropIntValue(941);
            if (enabled == 1) {
                int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
                boolean bEnforceFLR = hContext.hasPrivilege(34);
                boolean bTitleblockTable = false;
                int iBaseClassID = AgAdminData.getBaseClassID(id.getObjClass());
                // Table 0 of base classes 901 and 1476 counts as a title-block table.
                if (iBaseClassID == 901 && tableID == 0 ||
                        iBaseClassID == 1476 && tableID == 0
                        ) {
                    bTitleblockTable = true;
                }
                // All three must hold: the user preference flag is 1, field-level read is
                // enforced, and the table is a title block or the request asks for the thumbnail
                // view.
                boolean bCheckThumbnail = (thumbnailFlagOnUserPerf == 1
                        && bEnforceFLR
                        && (bTitleblockTable || request.isThumbnailView()));

                hContext.setUserThumbnailEnabled(bCheckThumbnail);
            } else {
                hContext.setUserThumbnailEnabled(false);
            }
            boolean bThumbnailCheck = false;
            // Class 10000 or 9000 with table 5, or class 1483 with table 2. The && binds tighter
            // than ||, so the second pair stands alone.
            if ((id.getObjClass() == 10000 || id.getObjClass() == 9000)
                    && tableID == 5
                    || id.getObjClass() == 1483 && tableID == 2) {
                bThumbnailCheck = true;
            }

            //get all rows
            boolean fetchAll = (startAt == 0 && range == 0);
            int maxRow = 0;
            if (fetchAll == false) {
                if (range == 0) {
                    // A range of 0 with a non-zero start means "from startAt to the end".
                    maxRow = Integer.MAX_VALUE;
                } else {
                    // For example, startAt 20 with range 10 gives maxRow 30, so counted rows 21 to
                    // 30 are returned.
                    maxRow = startAt + range;
                }
            }
            // With no range, the discover objects of the whole table are loaded at once. With a
            // range, they are loaded lazily in blocks of 128 inside the loop.
            if (range == 0) {
                cache.loadDiscoverObjects(hContext, tableID);
            }
            int discoverStart = 0;
            // A block size of 0 becomes -1, which both avoids dividing by zero and turns off the
            // block cutoff below.
            if (blockSize == 0)
                blockSize = -1;
            // Rounds startAt + blockSize down to a multiple of blockSize. For example, startAt 250
            // with blockSize 100 gives 300, and with blockSize -1 the result is startAt - 1.
            int maxValue = ((startAt + blockSize) / blockSize) * blockSize;
            CMObjectID siteObjID = request.getSiteID();
            // -8 stands for all sites
            int siteId = ((siteObjID == null || siteObjID.isNull()) ? -8 : siteObjID.getObjectID());
            int[] userSites = ((IBaseUserService) ServiceLookup.getService(11595))
                    .getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
            boolean bSiteIsSiteAll = (siteId == -8);
            boolean loadKeysOnly = request.isLoadKeysOnly();
            // Filtering and sorting need fully marshalled rows, even when only the keys are asked
            // for.
            boolean needMarshalRow = (request.getFilterCriteriaInfo() != null) || needSorting(request);
            while (iter.hasNext()) {
                if (range != 0) {
                    // Loads the discover objects in pages of 128, aligned to the number of rows
                    // iterated. The count includes rows later skipped by filters.
                    if ((discoverStart % 128) == 0)
                        cache.loadDiscoverObjects(hContext, tableID, discoverStart, 128);
                    discoverStart++;
                }
                BaseRow row = (BaseRow) iter.next();
                int rowSiteId = row.getSiteID();
                // With a specific site chosen, rows of other sites are skipped silently and not
                // counted as missing. Site 0 rows always pass.
                if (!bSiteIsSiteAll && rowSiteId != 0 && rowSiteId != siteId) {
                    continue;
                } else if (rowSiteId > 0 && !AgileUtil.contains(rowSiteId, userSites)) {
                    rowsMissing++;
                    continue;
                }

                // Inactive rows are dropped without being counted as missing.
                if (!isRowActive(hContext, row, request)) {
                    continue;
                }
                //get row permission
                if (fDiscPriv && !hasDiscoverPrivilege(hContext, row)) {
                    ++rowsMissing;
                    continue;
                }
                // Only rows that pass every filter and are allowed by canIncrementRowCounter
                // advance the counter that paging uses.
                if (canIncrementRowCounter(row)) {
                    ++curRowCount;
                }

                if (!fetchAll) {
                    // Rows up to and including startAt are skipped, so the counter is 1-based
                    // here. For example, with startAt 0 the first row shown has a count of 1.
                    if (curRowCount <= startAt) {
                        continue;
                    }
                    // The loop stops once the block limit is passed, but only when a block size
                    // and a range are both set.
                    if (!(blockSize == -1 || (range == 0))) {
                        if (curRowCount > maxValue) {
                            break;
                        }
                    }
                    // Uses continue and not break, so the rest of the table is still walked and
                    // curRowCount ends as the total of visible rows.
                    if (curRowCount > maxRow) {
                        continue;
                    }
                }

                if (loadKeysOnly &&
                        //filter criteria and sorting need the marshalled row
                        !needMarshalRow) {
                    // A keys-only load returns an empty copy of the row, with no cell values and
                    // no privilege work.
                    cpRow = row.copyCat();
                } else {
                    if (bThumbnailCheck) {
                        // Thumbnail context is attached to the source row before marshalling, so
                        // that the copy can use it.
                        row.setChangeIDForThumbnail(request.getChangeID());
                        row.setSiteIDForThumbnail(siteObjID);
                    }

                    cpRow = marshalRow(hContext, id, row, atts, nVisible);
                    setFlagAttributes(hContext, id, cpRow);
                }
                cpTable.appendRow(cpRow, true);
            }
            cpTable.setRowMissing(rowsMissing);
            // The total counts every row that passed the filters, not just the page that was
            // returned.
            cpTable.setTotalCacheRows(curRowCount);
            cpTable.setMoreRowsFlag(false);
        }
        clearWhereUsedCache(hContext, id, request, false);
        return (IBaseClientTable) cpTable;

    }

    /**
     * Marshals a row and sets the readability of its cells
     * according to the privileges on the source attributes.
     *
     * @return the marshalled copy of the row.
     */
    protected BaseRow marshalRow(IClientContext hContext,
                                 CMObjectID id, BaseRow row, int[] readableAtts, int visibleCells) throws CMAppException {

        // Cells are first masked by the attribute privilege list. Cells that are still readable
        // are then checked against the privilege of their source object.
        BaseRow cpRow = row.marshalRow(hContext, id, readableAtts, visibleCells);
        int[] atts = cpRow.getColumnInfo().getAttIDList();
        // Only the first visibleCells cells are checked. atts must hold at least that many
        // entries.
        for (int cell = 0; cell < visibleCells; cell++) {
            if (cpRow.getCellReadability(cell)) {

                // The check uses the original row, because the source object is taken from its
                // class and related ids.
                boolean canSee = canReadSourceAtt(hContext, id, row, atts[cell]);
                cpRow.setCellReadability(cell, canSee);
            }
        }
        return cpRow;
    }

    /**
     * Tells whether the row is counted in the row counter of this table.
     *
     * @return true by default.
     */
    protected boolean canIncrementRowCounter(BaseRow row) {
        return true;
    }

    public int getSubClass(CMObjectID id) {
        return id.getSubClass();
    }

    public static int getSubclassOrClass(CMObjectID id) {
        // Subclass 0 means that none is set, so the class id stands in.
        int result = id.getSubClass();
        if (result == 0) {
            result = id.getObjClass();
        }
        return result;
    }

    public VOTableColumnInfo getTableColumnInfo(IClientContext hContext,
                                                CMObjectID id) throws CMAppException {
        IBaseServerTable table = loadCachedTable(hContext, id);
        return table.getColumnInfo();
    }

    /**
     * Returns the row with the given <code>rowID</code> from
     * the table in the object <code>id</code>
     *
     * @param hContext the resources
     * @param id       the object owning the table
     * @param rowID    the row with the matching ID is returned
     */
    public BaseRow getRow(IClientContext hContext, CMObjectID id, int rowID) throws CMAppException {
        IBaseServerTable table = loadCachedTable(hContext, id);
        BaseRow newRow = (BaseRow) table.getRow(rowID);
        if (newRow != null) {
            // Sets the column info on the cached row itself, not on a copy.
            newRow.setColumnInfo(table.getColumnInfo());
        }
        return newRow;
    }

    public BaseRow getCopyCatRow(IClientContext hContext, CMObjectID id, int rowID) throws CMAppException {
        IBaseServerTable table = null;
        // Class 16433 uses the project loader, which in this base class loads the same cached
        // table.
        if (id.getObjClass() == 16433) {
            table = loadProjectCachedTable(hContext, id);
        } else {
            table = loadCachedTable(hContext, id);
        }
        BaseRow row = (BaseRow) table.getRow(rowID);
        // Throws a NullPointerException when rowID is not in the table.
        return row.copyCat(table.getAttCtr());
    }

    public CMObjectID getRelatedObjectID(IClientContext hContext, CMObjectID id, int rowID) throws CMAppException {
        IBaseServerTable table = this.loadCachedTable(hContext, id);
        BaseRow row = (BaseRow) table.getRow(rowID);
        if (row != null) {
            return new CMObjectID(row.getObjClass(), row.getObjID());
        } else {
            return null;
        }
    }

    public int getRowCtr(IClientContext hContext, CMObjectID id) throws CMAppException {
        IBaseCache iCache = ObjectAgent.getObjectCache(hContext, id.getKey());
        return iCache.loadTable(hContext, getTableID()).getRowCtr();
    }

    public int getRowByObjID(IClientContext hContext, CMObjectID id, int rowObjID) throws CMAppException {
        IBaseCache iCache = ObjectAgent.getObjectCache(hContext, id.getKey());
        return iCache.loadTable(hContext, getTableID()).getRowByObjID(rowObjID);
    }

    /**
     * Returns the release date of the change for classes 9000 and 10000,
     * <code>null</code> otherwise.
     */
    public Date getChangeRelDate(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException {
        switch (id.getObjClass()) {
            case 9000:
            case 10000:
                return BaseUtil.getChangeReleaseDate(hContext, id, changeID);
            default:
                return null;
        }
    }

    /**
     * Returns the default value for the specified attribute.
     */
    public String getDefaultValue(IClientContext hContext, CMAttInfo att) throws CMAppException {
        return CellValueBuilder.getAttDefaultValue(hContext, att);
    }

    /**
     * Returns the default value for the specified attribute.
     */
    public VOCell getDefaultCellValue(IClientContext hContext, CMAttInfo att) throws CMAppException {
        return CellValueBuilder.getAttDefaultCellValue(hContext, att);
    }

    /**
     * Creates a new empty row with a new row id.
     */
    public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr) throws CMAppException {
        int rowID = genNewRowID();
        // The new row has no class, object or related id. Only its cell count and a fresh id from
        // IDGenerator are set.
        return new BaseRow(cellCtr, rowID, 0, 0, null);
    }

    public BaseRow newRowSetDefaultValues(IClientContext hContext,
                                          CMObjectID id, RequestRow request) throws CMAppException {
        VOTableColumnInfo info = getTableColumnInfo(hContext, id);
        int[] attListID = info.getAttIDList();
        int attCtr = attListID.length;
        BaseRow row = getNewRow(hContext, id, attCtr);
        row.setColumnInfo(info);
        for (int col = 0; col < attCtr; col++) {
            CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(id), attListID[col]);
            // Read-through columns get no default, because their value comes from the source
            // object.
            if (att.getSourceAttID() <= 0) { //We want to prevent a double read-through
                VOCell defVal = getDefaultCellValue(hContext, att);
                row.setValue(col, defVal);
            }
        }
        return row;
    }

    public BaseRow appendNewRow(IClientContext hContext, CMObjectID id, RequestRow request)
            throws CMAppException {
        return newRowSetDefaultValues(hContext, id, request);
    }

    /**
     * Returns an empty row by default.
     *
     * @return an empty row
     */
    public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo)
            throws CMAppException {
        // The base class deletes nothing and returns a row with no cells and id 0.
        return new BaseRow(0, 0, 0, 0, null);
    }

    /**
     * Generates the column list of the attributes of this table
     * that are saved in the savingTable.
     *
     * @return the column list, each column preceded by ", ".
     */
    public String genSaveColumnList(IClientContext hContext,
                                    CMObjectID id, String savingTableName) throws CMAppException {
        // Each column is preceded by ", ", so a caller appends the result directly after its fixed
        // leading columns.
        StringBuffer sqlCmd = new StringBuffer();
        VOTableColumnInfo colInfo = getTableColumnInfo(hContext, id);
        int[] attIDs = colInfo.getAttIDList();
        int attCtr = colInfo.getAttCtr();
        for (int col = 0; col < attCtr; col++) {
            if (!attCustomSave(hContext, id, attIDs[col], savingTableName)) {
                CMAttInfo att = getParentObj(id).getAttInfo(hContext, id, attIDs[col]);
                // UI type 11 marks group attributes, which have no column of their own.
                if (att.getUIType() != 11) // skip att groups
                {
                    sqlCmd.append(", ");
                    sqlCmd.append(SQLHelper.generateInsertColumn(att));
                }
            }
        }

        return sqlCmd.toString();
    }

    /**
     * Generates the insert values of all the
     * columns that are in the given table.
     *
     * @param hContext
     * @param row
     * @param id
     * @return the values, each preceded by ", ".
     * @throws CMAppException
     */
    protected String genSaveColumnValues(IClientContext hContext, BaseRow row,
                                         CMObjectID id, int[] attIds, String tableName) throws CMAppException {
        // The starting capacity is 32 characters per attribute.
        StringBuffer strbuf = new StringBuffer(attIds.length << 5);
        // Here col indexes both attIds and the row's cells, so attIds must be in the row's column
        // order.
        for (int col = 0; col < attIds.length; col++) {
            int attID = attIds[col];
            if (attCustomSave(hContext, id, attID, tableName))
                continue;
            strbuf.append(", ");
            CMAttInfo att = AgAdminData.getClassAttribute(id, attID);
            VOCell value = row.getCellValue(col);
            strbuf.append(SQLHelper.generateInsertValue(att, value));
        }
        return strbuf.toString();
    }

    /**
     * If it is true, the specified attribute is loaded and saved by custom code.
     */
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) {

        BaseTableDAO tableDao = getTableDAO();
        // When a DAO is set, it alone decides. The multitext and flex rules below apply only
        // without a DAO.
        if (tableDao != null)
            return tableDao.attCustomLoader(hContext, id, attID);

        CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(id), attID);
        if (needCheckMultiTextAttributes()) {
            // UI type 3 attributes are multitext and are kept outside the main table, unless
            // isSpecialMultiTextAtt claims them.
            if (att.getUIType() == 3 && !isSpecialMultiTextAtt(hContext, id, attID))
                return true;
        }
        if (needCheckExtraFlexAttributes()) {
            if (att.isFlexAtt())
                return true;
        }
        return false;
    }

    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID) {
        return false;
    }

    protected boolean needCheckMultiTextAttributes() {
        return true;
    }

    protected boolean needCheckExtraFlexAttributes() {
        return false;
    }

    /**
     * Returns true if the <code>att</code> is not in the <code>savingTableName</code>.
     */
    public boolean attCustomSave(IClientContext hContext, CMObjectID id, int attID, String savingTableName) {
        if (attCustomLoader(hContext, id, attID))
            return true;
        CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(id), attID);
        //Group attributes do not have a column table.
        if (att == null || att.getUIType() == 11 || att.getColTableName() == null || (!att.getColTableName().equalsIgnoreCase(savingTableName))) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the <code>att</code> is not in the <code>savingTableName</code>.
     */
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID, String savingTableName) {
        return attCustomSave(hContext, id, attID, savingTableName);
    }

    public void execStoredProcedure(IClientContext hContext, String sqlCmd,
                                    SingleFetch_T[] tbl, int tbl_sz, boolean isBatch, boolean send,
                                    CallableStatement cs) throws CMAppException {
        try {
            // tbl[i].pos is the 1-based JDBC parameter index. Types 0, 2 and 4 bind as Integer and
            // 1, 3 and 5 as String. Any other type is skipped and leaves its parameter unset.
            for (int i = 0; i < tbl_sz; i++) {
                switch (tbl[i].attType) {
                    case 0:
                    case 2:
                    case 4:
                        cs.setInt(tbl[i].pos, ((Integer) tbl[i].value).intValue());
                        break;
                    case 1:
                    case 3:
                    case 5:
                        cs.setString(tbl[i].pos, (String) tbl[i].value);
                        break;
                    default:
                        break;
                }
            }
            // Not batched: runs at once. Batched: send=false executes the pending batch, and
            // send=true only adds the bound parameters to it.
            if (!isBatch) {
                cs.executeUpdate();
            } else {
                if (!send) {
                    cs.executeBatch();
                } else {
                    cs.addBatch();
                }
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
    }

    /**
     * Performs a save as operation.
     */
    public void saveAs(IClientContext hContext, CMObjectID objID,
                       RequestSaveAs request, TransactionInfo tInfo) throws CMAppException {
        // If the object id has no subclass, it is taken from the cache. This mutates the caller's
        // objID.
        if (objID != null && objID.getSubClass() == 0) {
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
            if (cache != null && cache.getSubClass() != 0)
                objID.setSubClass(cache.getSubClass());
        }
        //check discovery privilege if client isnt submitting warning mask with mask id = 573
        validateSaveAs(hContext, objID, request);
        IBaseServerTable ctable = loadCachedTable(hContext, objID);
        Iterator rowIter = ctable.getIterator();
        while (rowIter.hasNext()) {
            BaseRow row = (BaseRow) rowIter.next();
            // Each row is copied before its values are reset, so the cached table is not changed.
            BaseRow workRow = row.copyCatForSaveAs();
            resetSaveAsAtt(hContext, objID, workRow, request);
            insertSaveAsRow(hContext, objID, workRow, request, tInfo);
        }
    }

    public void filterNoPrivAtt(IClientContext ctx, CMObjectID objID, BaseRow row) throws CMAppException {
        IBaseServerTable tbTable = loadCachedTable(ctx, objID);
        int[] attListID = tbTable.getAttIDList();
        int nVisible = tbTable.getNumberVisibleClientColumen();
        //resets attributes without read privilege
        int[] atts = getReadableAtts(ctx, objID, attListID, nVisible);
        // Null means that no privilege filter applies, so every value is kept.
        if (atts == null) return;
        VOTableColumnInfo colInfo = tbTable.getColumnInfo();
        int[] attrIDs = colInfo.getAttIDList();
        filterNoPrivAtt(atts, attrIDs, row);
    }

    public void filterNoPrivAtt(int[] atts, int[] attrIDs, BaseRow row) throws CMAppException {
        if (atts == null) return;
        IntArray readableAttArray = new IntArray(atts);
        int cellCnt = attrIDs.length;
        for (int i = 0; i < cellCnt; i++) {
            // Cells without read privilege are blanked by attribute id and not by position.
            if (readableAttArray.contains(attrIDs[i]) == false) {
                row.setValueByAtt(attrIDs[i], "");
            }
        }
    }

    /**
     * Clears list and multilist values that are obsolete, or that name disabled user groups, in
     * the lists of the new subclass.
     */
    public void filterInactiveValue(IClientContext ctx, CMObjectID objID, BaseRow row, RequestSaveAs request) throws CMAppException {
        ADictionary dictionary = ADictionary.getInstance();
        IBaseServerTable tbTable = loadCachedTable(ctx, objID);
        VOTableColumnInfo colInfo = tbTable.getColumnInfo();
        int[] attrIDs = colInfo.getAttIDList();
        if (attrIDs == null || attrIDs.length == 0) return;
        int cellCnt = attrIDs.length;
        int newSubclass = request.getSubclassID();
        for (int i = 0; i < cellCnt; i++) {
            try {
                VOCell cellValue = row.getCellValueByAtt(attrIDs[i]);
                // The attribute is looked up in the target subclass, because values must be valid
                // where the copy goes.
                ADAtt attNode = (ADAtt) dictionary.getNodeByObjID(newSubclass, attrIDs[i]);
                if (cellValue != null && cellValue instanceof VOCellListValue) {
                    int listID = attNode.getListID();
                    int itemID = ((VOCellListValue) cellValue).getID();
                    ADList list = ADictionary.getList(listID);
                    ADListItem listItem = list.getListItemByID(itemID);
                    VOCell newCell = null;
                    // An obsolete single-list value is set to null.
                    if (listItem.isObsolete())
                        row.setValueByAtt(attrIDs[i], newCell);
                }
                if (cellValue != null && cellValue instanceof VOCellMultiList) {
                    VOCellID[] listValues = ((VOCellMultiList) cellValue).getValues();
                    if (listValues != null) {
                        ArrayList newListValues = new ArrayList();
                        //if values are user group related, verify that user groups are valid
                        if(2000017228 == attNode.getBaseID() ||
                                2000017229 == attNode.getBaseID() ||
                                2000017230 == attNode.getBaseID() ||
                                2000017231 == attNode.getBaseID() ||
                                2000017232 == attNode.getBaseID() ||
                                2000017233 == attNode.getBaseID() ||
                                2000017234 == attNode.getBaseID() ||
                                2000017235 == attNode.getBaseID() ||
                                2000017236 == attNode.getBaseID() ||
                                2000017237 == attNode.getBaseID() ||
                                2000017238 == attNode.getBaseID() ||
                                2000017239 == attNode.getBaseID()){
                            //only keep values that exist
                            if(listValues.length > 0){
                                int[] funcTeamIds = new int[listValues.length];
                                //collect ids for funcTeams
                                for(int j = 0; j < listValues.length; j++){
                                    funcTeamIds[j] = listValues[j].getID();
                                }
                                //get subset of ids that exist
                                funcTeamIds = BaseUserGroupDAO.getInstance().getAllEnabledGroups(funcTeamIds);
                                //only keep ids that exist
                                for(int j = 0; j < funcTeamIds.length; j++){
                                    for(int k = 0; k < listValues.length; k++){
                                        if(listValues[k].getID() == funcTeamIds[j]){
                                            newListValues.add(listValues[k]);
                                            break;
                                        }
                                    }
                                }
                            }

                        } else {
                            int listID = attNode.getListID();
                            for (int j = 0; j < listValues.length; j++) {
                                int itemID = listValues[j].getID();
                                ADList list = ADictionary.getList(listID);
                                ADListItem listItem = list.getListItemByID(itemID);
                                // A multilist item is kept only while it is not obsolete in the
                                // target attribute's list.
                                if (!listItem.isObsolete())
                                    newListValues.add(listValues[j]);
                            }
                        }
                        // The cell is rebuilt only when some value was removed.
                        if(newListValues.size() != listValues.length){
                            VOCellID[] newVOCellIDArray = new VOCellID[0];
                            newVOCellIDArray = (VOCellID[])newListValues.toArray(newVOCellIDArray);
                            row.setValueByAtt(attrIDs[i], new VOCellMultiList(newVOCellIDArray));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears a value when the attribute is in both subclasses but uses a different list in each,
     * because the old ids would not match the new list.
     */
    private void filterOverFlowLists(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request) throws CMAppException {
        int tableID = getTableID();
        int newSubclass = request.getSubclassID();
        int subclass = id.getSubClass();
        IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, newSubclass, tableID);
        if (attList == null) return;
        IntArray fromAttList = AgAdminData.getClassTableVisibleAttList(hContext, subclass, tableID);
        if (fromAttList == null) return;
        int classID = id.getObjClass();
        int objectID = id.getObjectID();
        int newObjectID = request.getNewObjectID();
        int newClassID = request.getClassID();
        for (int idx = 0; idx < attList.getCount(); idx++) {
            int attID = attList.get(idx);
            CMAttInfo att = AgAdminData.getClassAttribute(hContext, newSubclass, attID);
            if (fromAttList.contains(attID)) {    //Attribute exists in from subclass
                CMAttInfo fromAtt = AgAdminData.getClassAttribute(hContext, subclass, attID);
                if (fromAtt.getListID() != att.getListID()) {//List ID's do not match so reset value
                    VOCell newCell = null;
                    row.setValueByAtt(attID, newCell);
                }
            }
        }
    }

    protected void resetSaveAsAtt(IClientContext context, CMObjectID objectID, BaseRow row, RequestSaveAs request)
            throws CMAppException {
        // List mismatches are cleared first, then obsolete values.
        filterOverFlowLists(context, objectID, row, request);
        filterInactiveValue(context, objectID, row, request);
    }

    protected void resetSaveAsAtt(int[] atts, int[] attrIDs, BaseRow row) throws CMAppException {
        filterNoPrivAtt(atts, attrIDs, row);
    }

    //check discovery privilege for every object in table if client isnt submitting warning mask with mask id = 573
    protected void validateSaveAs(IClientContext context, CMObjectID object, RequestSaveAs request) throws CMAppException {
        // The check is skipped when the client acknowledged warning 573, or when discovery
        // privileges are turned off.
        if (((request.getWarningMask() != null) &&
                (request.getWarningMask().isSet(573)))
                ||
                (!ServiceConfig.getDiscPrivSetting()))
            return;

        IBaseServerTable ctable = loadCachedTable(context, object);
        Iterator rowIter = ctable.getIterator();
        while (rowIter.hasNext()) {
            BaseRow row = (BaseRow) rowIter.next();
            int classId = row.getObjClass();
            int objectId = row.getObjID();
            // Rows with no valid related class or object are skipped.
            if ((classId <= 0) || (objectId <= 0) || (ADictionary.isValidClass(classId) == false)) {
                continue;
            }
            CMDiscover rowObj = row.getDiscoverObject(context, row.getObjKey());

            if (!context.hasPrivilege(23, rowObj)) {
                if (DEBUG) {
                    LOG.debug("undiscoverable object : " + rowObj);
                }
                // The first undiscoverable row aborts the whole save as, with error 573.
                CMAppException e = new CMAppException(573, PCMessagesI18N.APDM_SAVEAS_UNDISCOVERABLE);
                e.setOptions(context);
                throw e;
            }
        }
    }

    /**
     * Executes the specified request for insert/update/delete of flex table data.
     *
     * @param hContext
     * @param objID
     * @param row
     * @param request
     * @param tInfo
     * @return the result of the executed operation
     * @throws CMAppException
     */
    public boolean saveFlexTableData(IClientContext hContext,
                                     CMObjectID objID, BaseRow row,
                                     RequestRow request, TransactionInfo tInfo) throws CMAppException {
        int pid = request.getPID();
        // Flex data is saved for pids 55, 61 and 100 as inserts, 66, 67 and 97 as updates and 56
        // as a delete. Pid 102 is a no-op that succeeds.
        switch (pid) {
            case 55:
            case 61:
            case 100:
                return insertRowFlexTableData(hContext, objID, row, request, tInfo);
            case 66:
            case 67:
                return updateRowFlexTableData(hContext, objID, row, request, tInfo);
            case 56:
                return deleteRowFlexTableData(hContext, objID, request, tInfo);
            case 97:
                return updateRowFlexTableData(hContext, objID, row, request, tInfo);
            case 102:
                return true;


            default:
                throw new CMDebugException("NO pid defined for BaseServiceTable.saveRow");
        }
    }

    public boolean[] saveFlexTableData(IClientContext context, CMObjectID objectID, BaseRow[] rows,
                                       RequestRow[] requests, TransactionInfo txInfo) throws CMAppException, BatchException {
        // The pid of the first request picks the path for the whole batch. An empty array throws
        // ArrayIndexOutOfBoundsException.
        int pid = requests[0].getPID();
        // Batch inserts go to the DAO without a useDAO check, so this path needs a table DAO.
        if (pid == 100 || pid == 55 || pid == 61) {
            return insertRowFlexTableData(context, objectID, rows, requests, txInfo);
        } else {
            boolean[] results = new boolean[requests.length];
            for (int ii = 0; ii < requests.length; ii++) {
                results[ii] = saveFlexTableData(context, objectID, rows[ii], requests[ii], txInfo);
            }
            return results;
        }
    }

    /**
     * This is the one and only entry to all save method.
     *
     * @param hContext the resources to be used.
     * @param objID    the table's object id
     * @param row      the row which needs to be saved.
     * @param request  the request which was used to generate this row
     * @param tInfo    controls the transaction in which the operations is called.
     * @throws CMAppException
     */
    public boolean saveRow(IClientContext hContext,
                           CMObjectID objID, BaseRow row,
                           RequestRow request, TransactionInfo tInfo) throws CMAppException {
        int pid = request.getPID();
        switch (pid) {
            case 100:
            case 55:
                return insertSaveRow(hContext, objID, row, request, tInfo);
            case 66:
            case 67:
                // The request is copied with the row's id before the update, so the caller's
                // request is not changed. The cast requires a RequestRowActive.
                request = new RequestRowActive((RequestRowActive) request);
                ((RequestRowActive) request).setRowID(row.getID());
                return updateSaveRow(hContext, objID, row, (RequestRowActive) request, tInfo);
            case 56:
                return deleteSaveRow(hContext, objID, request, tInfo);
            case 97:
                return updateSaveRow(hContext, objID, row, request, tInfo);
            case 102:
                // Pid 102 writes nothing and reports that a refresh is needed.
                return true;

            default:
                throw new CMDebugException("NO pid defined for BaseServiceTable.saveRow");
        }
    }

    public boolean[] saveRows(IClientContext context, CMObjectID objectID, BaseRow[] rows,
                              RequestRow[] requests, TransactionInfo txInfo) throws CMAppException, BatchException {
        // The first request's pid decides: inserts go as one batch, anything else row by row.
        int pid = requests[0].getPID();
        if (pid == 100 || pid == 55) {
            return insertSaveRows(context, objectID, rows, requests, txInfo);
        } else {
            boolean[] results = new boolean[requests.length];
            for (int ii = 0; ii < requests.length; ii++) {
                results[ii] = saveRow(context, objectID, rows[ii], requests[ii], txInfo);
            }
            return results;
        }
    }

    /**
     * This is similar to the column list in genSaveColumnList, but generates for saveAs
     *
     * @param hContext        resources to be used.
     * @param id              This id of the object, may be of any class.
     * @param subclass        the subclass id which is to be matched/built with.
     * @param savingTableName the table which needs the columns
     * @return Columns which need to present in a DB table row.
     */
    public String genSaveAsColumnList(IClientContext hContext, CMObjectID id, int subclass, String savingTableName) {
        IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, subclass, getTableID());
        // An empty string means that no extra columns are needed.
        if (attList == null) return "";
        StringBuffer sqlCmd = new StringBuffer();
        for (int idx = 0; idx < attList.size(); idx++) {
            int attID = attList.get(idx);
            if (attCustomSaveAs(hContext, id, attID, savingTableName)) {
                continue;
            }
            CMAttInfo att = AgAdminData.getClassAttribute(hContext, subclass, attID);
            sqlCmd.append(", ");
            sqlCmd.append(SQLHelper.generateInsertColumn(att));
        }
        return sqlCmd.toString();
    }

    /**
     * @param att       the att to be checked for validity in the db insert statement
     * @param cellValue the value to be converted, it is VOCell
     * @return the string value for the db insert statement.
     * @throws CMAppException
     */
    public String getSQLValue(CMAttInfo att, VOCell cellValue) throws CMAppException {
        return SQLHelper.generateInsertValue(att, cellValue);
    }

    /**
     * Converts the value string into the string for the db insert statement.
     *
     * @param att         the att to be checked for validity in the db insert statement
     * @param valueString the string value to be converted.
     * @return the string value for the db insert statement, "NULL" for empty values.
     * @throws CMAppException
     */
    public String getSQLValue(CMAttInfo att, String valueString) throws CMAppException {
        // Null or empty becomes the SQL literal NULL, without quotes.
        if (valueString == null || valueString.length() == 0)
            return "NULL";

        int attType = att.getAttType();
        switch (attType) {
            case 0:
                return getSVSQLValue(att.getDataType(), valueString);

            case 1:
                // For user type 1, "0" is treated as empty and returned as null. The caller must
                // handle a null return.
                if (att.getUserType() == 1) {
                    //
                    // Check for empty string
                    //
                    if (valueString != null && valueString.equals("0"))
                        valueString = null;

                    return valueString;
                } else {
                    // Other single lists store the selection id for the given text.
                    int selID = att.getSelectionID(valueString);
                    return Integer.toString(selID);
                }

            case 2:
                // The text values are separated by ';', and the stored numeric list is quoted as
                // one SQL string.
                CMMSAtt msatt = new CMMSAtt(att, ';');
                msatt.setStrList(valueString); // set list items from a delimited list of text items.
                StringBuffer result = new StringBuffer("'");
                result.append(msatt.getNumList());
                result.append("'");
                return result.toString();

            default:
                Asserts.asserts(false, "invalid attribute type: " + attType);
        }
        return null;
    }

    public String getSQLValue(IClientContext hContext, CMObjectID id,
                              BaseRow row, int attID) throws CMAppException {
        CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(id), attID);
        return getSQLValue(att, row.getCellValueByAtt(attID));
    }

    /**
     * Wrapped for the sake of simplified function call
     *
     * @param hContext resources to be used
     * @param id       used for class of the object
     * @param attID    the attribute to convert
     * @param value    the string value to be converted.
     * @return the SQL string value.
     * @throws CMAppException
     */
    public String getSQLValue(IClientContext hContext, CMObjectID id,
                              int attID, String value) throws CMAppException {
        // Only forces the cached table to load. The return value is not used.
        getTableColumnInfo(hContext, id);

        CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(id), attID);
        return getSQLValue(att, value);
    }

    /**
     * Formats the value for insert sql.
     */
    public String getSVSQLValue(int dtype, String val) {
        if (val == null || val.length() == 0)
            return "NULL";
        switch (dtype) {
            case 0:
                StringBuffer strbuf = new StringBuffer(val.length() + 5);
                // Single quotes inside the value are escaped before the whole string is wrapped in
                // quotes.
                strbuf.append('\'').append(TextUtility.parseEscapeSingleQuote(val)).append('\'');
                return strbuf.toString();
            case 4:
                return AServerDate.DBToDateFormat(val);
            default:
                return val;
        }
    }

    /**
     * Logs the change of the cell value of the given attribute.
     *
     * @param hContext the current transaction context
     * @param id       must be for this service, and be with proper table id.
     * @param row      the row whose cell was set
     * @param request  the request object
     * @param attID    the att id of the attribute.
     * @param oldValue the previous value
     * @return the same passed row.
     * @throws CMAppException is thrown in case of logging errors.
     */
    public BaseRow setCellValue(IClientContext hContext, CMObjectID id,
                                BaseRow row, RequestRow request, TransactionInfo tInfo, int attID, String oldValue)
            throws CMAppException {
        String value = row.getValueByAtt(attID);
        // Requests flagged to skip history do not log the change.
        if (!request.isSkipModifyHistoryLogForCreateOnly())
            logFieldChange(hContext, id, attID, oldValue, value, true, tInfo);
        return row;
    }

    /**
     * Generates a new file id.
     */
    public String genNewFileID() throws CMAppException {
        return String.valueOf(IDGenerator.getID(1));
    }

    /**
     * Generates a new row id for this table.
     */
    public int genNewRowID() throws CMAppException {
        return IDGenerator.getID(1);
    }

    /**
     * Tests if the <code>attID</code> of given <code>rowID</code>
     * of the object <code>id</code> is empty or not.
     */
    public boolean cellIsNull(IClientContext hContext, CMObjectID id,
                              int attID, int rowID, CMObjectID changeID) throws CMAppException {
        IBaseServerTable table = loadCachedTable(hContext, id);
        VOCell attVal = table.getCellValueByAttAtRow(attID, rowID);
        String value = (attVal == null) ? null : attVal.getValueString();
        return (value == null || value.length() == 0);
    }

    /**
     * Returns the value of the att during save as.
     *
     * @param hContext     resources to be used
     * @param id           id of the save as object
     * @param sameClass    if the class of the new object matches that of the old class
     * @param sameSubClass if the subclass of the new object matches that of the old subclass
     * @param att          the attribute to look into the row for the val
     * @param row          the row which is to be saved
     * @return the string representing the insert value.
     * @throws CMAppException
     */
    public String appendSaveAsAttValue(IClientContext hContext, CMObjectID id, boolean sameClass, boolean sameSubClass,
                                       CMAttInfo att, BaseRow row) throws CMAppException {
        VOCell value = row.getCellValueByAtt(att.getBaseID());
        return SQLHelper.generateInsertValue(att, value);
    }

    /**
     * Generates the attribute values of the copies of new rows.
     */
    public String genSaveAsCopyAttrs(IClientContext hContext, CMObjectID objID,
                                     BaseRow row, int nNewRowID, int newClass, int newSubclass, String strDBTableName,
                                     TransactionInfo tInfo)
            throws CMAppException {
        return genSaveAsAttrs(hContext, objID, row, nNewRowID,
                newClass, newSubclass, strDBTableName, true, tInfo);
    }

    private boolean copyAttValue(CMAttInfo newAtt, CMAttInfo att, VOCell cell) {
        // The same attribute object means the same attribute, so the value is always copied.
        if (newAtt == att) {
            return true;
        }
        if (att == null || att.notInUse() || !att.isVisible()) {
            return false;
        }
        int attType = att.getAttType();
        // For list and multilist types, values can be copied only when both attributes use the
        // same list.
        if (attType == 1 ||
                attType == 2) {
            if (newAtt.getListID() != att.getListID()) {
                return false;
            }
        }
        if (!newAtt.isValidAttValue(cell)) {
            return false;
        }
        return true;
    }

    /**
     * Returns a string which contains all the values of the attributes
     * corresponding to <code>objID</code> to be used in the sql command:
     * "insert into table values (?,?,....?)", for the
     * <code>newClass</code>/<code>newSubclass</code>.
     */
    protected String genSaveAsAttrs(IClientContext hContext, CMObjectID objID, BaseRow row, int nNewRowID,
                                    int newClass, int newSubclass, String strDBTableName, boolean copyValue, TransactionInfo tInfo) throws CMAppException {
        // Builds the ", value" list for the target subclass's visible columns. A value is copied
        // from the source row only when the attribute is compatible. Otherwise the target's
        // default is written.
        if (DEBUG) LOG.debug("value class: " + newClass + " subclass: " + newSubclass);

        StringBuffer sqlCmd = new StringBuffer();
        IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, newSubclass, getTableID());
        if (attList != null) {
            for (int idx = 0; idx < attList.getCount(); idx++) {
                int attID = attList.get(idx);
                if (attCustomSaveAs(hContext, objID, attID, strDBTableName)) {
                    continue;
                }
                CMAttInfo att = AgAdminData.getClassAttribute(hContext, newSubclass, attID);
                if (att != null && !att.notInUse() && att.isVisible()) {
                    // Fall-through is intended. Each class group falls into the checks of the
                    // groups below it, so the first group nulls attributes 3743, 3747, 4864 and
                    // 4039, and class 3122 nulls 3747, 4864 and 4039.
                    switch (newClass) {

                        case 1450:
                        case 6000:
                        case 7000:
                        case 8000:
                        case 10516:
                        case 11000:
                        case 11907:
                        case 2000002575:
                            if (att.getBaseID() == 3743) {
                                sqlCmd.append(", ").append("NULL");
                                continue;
                            }

                        case 3122:
                            if (att.getBaseID() == 3747) {
                                sqlCmd.append(", ").append("NULL");
                                continue;
                            }

                        case 4878:
                        case 4895:
                            if (att.getBaseID() == 4864) {
                                sqlCmd.append(", ").append("NULL");
                                continue;
                            }

                        case 4428:
                        case 4928:
                            if (att.getBaseID() == 4039) {
                                sqlCmd.append(", ").append("NULL");
                                continue;
                            }
                            break;
                        default:
                            break;
                    }

                    int col = row.findColumn(attID);
                    // A column missing from the source row gives a null cell, which copyAttValue
                    // judges against the new attribute.
                    VOCell cell = (col < 0) ? null : row.getCellValueByAtt(attID);
                    int attType = att.getAttType();
                    CMAttInfo oldAtt = getParentObj(objID).
                            getAttInfo(hContext, objID, attID);
                    if (!copyValue || !copyAttValue(att, oldAtt, cell)) {
                        VOCell defaultCell = getDefaultCellValue(hContext, att);
                        sqlCmd.append(", ").append(SQLHelper.generateInsertValue(att, defaultCell));
                    } else {
                        String value = null;
                        if (att.getDataType() == 4) {
                            String defaultValue = att.getDefaultValue();
                            // Date attributes that default to $NOW or $TODAY get the current date
                            // and never the copied value.
                            if (defaultValue != null && (defaultValue.equals("$NOW") ||
                                    defaultValue.equals("$TODAY"))) {
                                defaultValue = AServerDate.formatCurrentDate();
                                sqlCmd.append(", ").append(this.getSQLValue(att, defaultValue));
                                continue;
                            }
                        }

                        sqlCmd.append(", ");
                        value = appendSaveAsAttValue(hContext, objID,
                                newClass == objID.getObjClass(),
                                newSubclass == objID.getSubClass(),
                                att, row);
                        // An empty generated value is written as NULL, which keeps the column
                        // count matching.
                        if (value == null || value.equals(""))
                            value = "NULL";
                        sqlCmd.append(value);
                    }
                } else {
                    // An attribute that is unknown, unused or invisible still writes NULL, so the
                    // values stay aligned with the columns.
                    sqlCmd.append(", NULL");
                }
            }
        }
        return sqlCmd.toString();
    }

    /**
     * Saves the multiselection attribute value.
     *
     * @param hContext  resources to use
     * @param id        the object id.
     * @param objType   the object type
     * @param offset    the overflow bit
     * @param attID     the attribute id
     * @param listValue the list value
     * @throws CMAppException could not save multiselection list
     */
    public boolean saveMS(IClientContext hContext, CMObjectID id, int objType, int offset, int attID, String listValue, TransactionInfo tInfo) throws CMAppException {
        MsAttDAO dao = MsAttDAO.getInstance();
        int parentID = id.getObjectID();
        // The argument 1 is passed exactly as written.
        dao.save(attID, parentID, objType, offset, 1, listValue);
        return true;


    }

    // attribute id, object type, overflow bit
    static int tbl[][] =
            {{1003, 931, 4}, {1004, 901, 10}, {2090, 931, 5}, {2090, 901, 12}, {2090, 1435, 2},
                    {2090, 1476, 2}, {2090, 3103, 2}, {2090, 2000004415, 4}, {2091, 931, 6}, {2091, 901, 13}, {2091, 1435, 3},
                    {2091, 1476, 3}, {2091, 3103, 3}, {2091, 2000004415, 5}, {2092, 931, 7}, {2092, 901, 14}, {2092, 1435, 4},
                    {2092, 1476, 4}, {2092, 3103, 4}, {2092, 2000004415, 6}, {1564, 931, 8}, {1564, 901, 15}, {1564, 1435, 5},
                    {1564, 1476, 5}, {1564, 3103, 5}, {1564, 2000004415, 7}, {1565, 931, 9}, {1565, 901, 16}, {1565, 1435, 6},
                    {1565, 1476, 6}, {1565, 3103, 6}, {1565, 2000004415, 8}, {1566, 931, 10}, {1566, 901, 17}, {1566, 1435, 7},
                    {1566, 1476, 7}, {1566, 3103, 7}, {1566, 2000004415, 9}, {2090, 11595, 1}, {2091, 11595, 2},
                    {2092, 11595, 3}, {2090, 11976, 1}, {2091, 11976, 2}, {2092, 11976, 3}, {1564, 11976, 4}, {1565, 11976, 5},
                    {1566, 11976, 6}, {2090, 11749, 2}, {2091, 11749, 3}, {2092, 11749, 4}, {1564, 11749, 5}, {1565, 11749, 6},
                    {1566, 11749, 7}, {2090, 12650, 2}, {2091, 12650, 3}, {2092, 12650, 4}, {1564, 12650, 5}, {1565, 12650, 6},
                    {1566, 12650, 7}, {2090, 3103, 2}, {2091, 3103, 3}, {2092, 3103, 4}, {1564, 3103, 5}, {1565, 3103, 6},
                    {1566, 3103, 7}, {2090, 4010, 5}, {2091, 4010, 6}, {2092, 4010, 7}, {1564, 4010, 8}, {1565, 4010, 9},
                    {1566, 4010, 10}, {6879, 4010, 4}, {2090, 4750, 5}, {2091, 4750, 6}, {2092, 4750, 7}, {1564, 4750, 8},
                    {1565, 4750, 9}, {1566, 4750, 10}, {4865, 4750, 4}, {2090, 4974, 2}, {2091, 4974, 3}, {2092, 4974, 4},
                    {1564, 4974, 5}, {1565, 4974, 6}, {1566, 4974, 7}, {2090, 6145, 14}, {2091, 6145, 9}, {2092, 6145, 10},
                    {1564, 6145, 11}, {1565, 6145, 12}, {1566, 6145, 13}, {2090, 10309, 9}, {2091, 10309, 10},
                    {2092, 10309, 11}, {1564, 10309, 12}, {1565, 10309, 13}, {1566, 10309, 14}, {2090, 3091, 11},
                    {2091, 3091, 12}, {2092, 3091, 13}, {1564, 3091, 14}, {1565, 3091, 15}, {1566, 3091, 16},
                    {2090, 2000001115, 2}, {2091, 2000001115, 3}, {2092, 2000001115, 4}, {1564, 2000001115, 5},
                    {1565, 2000001115, 6}, {1566, 2000001115, 7}, {2000001967, 2000001998, 8}, {2000001685, 2000001998, 9},
                    {2090, 2000001998, 2}, {2091, 2000001998, 3}, {2092, 2000001998, 4}, {1564, 2000001998, 5},
                    {1565, 2000001998, 6}, {1566, 2000001998, 7}, {2090, 2000002893, 20}, {2091, 2000002893, 21},
                    {2092, 2000002893, 22}, {1564, 2000002893, 23}, {1565, 2000002893, 24}, {1566, 2000002893, 25},
                    {2090, 2000004415, 4}, {2091, 2000004415, 5}, {2092, 2000004415, 6}, {1564, 2000004415, 7},
                    {1565, 2000004415, 8}, {1566, 2000004415, 9}, {2090, 17544, 2}, {2091, 17544, 3}, {2092, 17544, 4},
                    {1564, 17544, 5}, {1565, 17544, 6}, {1566, 17544, 7}};

    public static final int DATETIME_STRINGLENGTH = 22;
    public static final int REVNUMBER_STRINGLENGTH = 20;


    /**
     * Returns -1 when the attribute has no overflow bit for the object type.
     */
    protected int getMultiListOverflowBit(int attID, int objType) {
        for (int idx = 0; idx < tbl.length; idx++) {
            if (tbl[idx][0] == attID && tbl[idx][1] == objType)
                return tbl[idx][2];
        }
        return -1;
    }

    /**
     * Saves the multilist values which are too long for the row.
     *
     * @param hContext the resources
     * @param id       the object whose multilist values are to be saved.
     * @param row      the row which is to be saved.
     * @return true on success otherwise false
     * @throws CMAppException if saving fails.
     */
    public boolean saveMS(IClientContext hContext, CMObjectID id, BaseRow row, TransactionInfo tInfo) throws CMAppException {
        // Multilist values of 255 characters or more overflow into the multilist store.
        int MSATT_MAX_LENGTH = 255;
        int objType = AgAdminData.getObjTypeFromClass(id.getObjClass());
        VOTableColumnInfo colInfo = row.getColumnInfo();
        int[] attIDs = colInfo.getAttIDList();
        int attCnt = colInfo.getAttCtr();
        boolean ret = true;
        for (int col = 0; col < attCnt; col++) {
            CMAttInfo att = getParentObj(id).getAttInfo(hContext, id, attIDs[col]);
            int attID;
            if ((att != null) && (att.getAttType() == 2)) {
                String values = row.getValue(col);
                attID = att.getBaseID();
                // Attributes in this id range use the long limit and the long save path, with no
                // overflow bit.
                if (attID >= 2000008063 && attID <= 2000018818)
                {
                    if (values != null && values.length() >= BaseTableDAO.MSATT_MAX_LENGTH_LONG) {
                        if (!MsAttDAO.getInstance().save(attID, id.getObjectID(), values, BaseTableDAO.MSATT_MAX_LENGTH_LONG))
                            ret = false;
                    }

                } else {
                    int offset = getMultiListOverflowBit(attID, objType);
                    // Saves when the value overflows, or when the overflow flag is already set, so
                    // that a value that became short again replaces the old overflow entry.
                    if (offset >= 0 && ((values != null && values.length() >= MSATT_MAX_LENGTH)
                            || getParentObj(id).isFlagSet(hContext, id, offset)))
                        if (!saveMS(hContext, id, objType, offset, attID, values, tInfo))
                            ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * In save as operations, copies the multilist overflow entries
     * or resets the overflow flags of the new object.
     */
    protected void saveAsMS(IClientContext hContext, CMObjectID id, CMObjectID newID) throws CMAppException {
        int tableID = getTableID();
        int newSubclass = newID.getSubClass();
        int subclass = id.getSubClass();

        IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, newSubclass, tableID);
        if (attList == null) return;
        IntArray fromAttList = AgAdminData.getClassTableVisibleAttList(hContext, subclass, tableID);
        if (fromAttList == null) return;
        MsAttDAO dao = MsAttDAO.getInstance();
        int classID = id.getObjClass();
        int objectID = id.getObjectID();
        int newObjectID = newID.getObjectID();
        int newClassID = newID.getObjClass();
        int baseClassID = AgAdminData.getBaseClassID(newClassID);
        for (int idx = 0; idx < attList.getCount(); idx++) {
            int attID = attList.get(idx);
            CMAttInfo att = AgAdminData.getClassAttribute(hContext, newSubclass, attID);
            if (att.getAttType() == 2) {
                // The overflow table is keyed here by the base class id, whereas saveMS above uses
                // the object type.
                int bit = getMultiListOverflowBit(attID, baseClassID);
                if (
                        (baseClassID == 16423 ?
                                (bit >= 0 || (attID >= 2090 && attID <= 2000018818) || attID == 2000019548) :
                                ((bit >= 0) || (attID >= 2000008063 && attID <= 2000018818) || attID == 2000019548)))
                {

                    // The attribute is new to the target subclass, so its overflow flag is
                    // cleared.
                    if (!fromAttList.contains(attID)) // attribute not in the source subclass
                    {
                        if (bit >= 0)
                            dao.updateOverflowFlag(baseClassID, newObjectID, bit, false);
                    } else
                    {
                        CMAttInfo fromAtt = AgAdminData.getClassAttribute(hContext, subclass, attID);
                        if (fromAtt.getListID() != att.getListID()) //different lists: values cannot be copied
                        {
                            if (bit >= 0) {
                                dao.updateOverflowFlag(baseClassID, newObjectID, bit, false);
                            }
                        } else
                            dao.saveAs(attID, objectID, classID, newObjectID);
                    }
                }
            }
        }
    }

    /**
     * In save as operations, copies the multilist entries of the attribute
     * if it is a column of the table.
     */
    public boolean saveAsMS(IClientContext hContext, int attID, CMObjectID oldID, CMObjectID newID, TransactionInfo tInfo)
            throws CMAppException {
        IBaseServerTable table = loadCachedTable(hContext, oldID);
        VOTableColumnInfo cInfo = table.getColumnInfo();
        int col = cInfo.findColumn(attID);
        if (col == -1)
            return false;

        MsAttDAO.getInstance().saveAs(attID, oldID.getObjectID(), oldID.getObjClass(), newID.getObjectID());
        return true;
    }

    /**
     * Fills the full multilist value into the row if the overflow flag is set.
     */
    public boolean fillMS(IClientContext hContext, CMObjectID id, CMObjectFlags mask, int offset, int attID, int rowID)
            throws CMAppException {
        IBaseServerTable table = loadCachedTable(hContext, id);
        VOTableColumnInfo cInfo = table.getColumnInfo();
        int col = cInfo.findColumn(attID);
        if (col == -1)                    //this att is not visible
            return false;

        // The stored full value is read only when the overflow bit is set. Otherwise the cached
        // value is already complete.
        if (mask.get(offset))
        {
            int parentid = id.getObjectID();

            StringBuffer totalValueStr = new StringBuffer();
            totalValueStr.append(MsAttDAO.getInstance().getMsAttValue(attID, parentid));//The actual value

            CMAttInfo att = getParentObj(id).getAttInfo(hContext, id, attID);
            CMMSAtt msatt = new CMMSAtt(att);
            // The multilist object is filled but not used after that.
            msatt.setNumList(totalValueStr.toString());

            BaseRow row = getRow(hContext, id, rowID);
            // Writes into the cached row itself. getRow returns null for an unknown rowID, and
            // that throws here.
            row.setValue(col, totalValueStr.toString());
        }
        return true;
    }

    public boolean isItMfrTabAttAndNoDiscPriv(int attID, boolean hasDiscMfr, boolean hasDiscMfrPart) {
        // Lists the manufacturer attributes, first those hidden when the manufacturer cannot be
        // discovered, then those hidden when the manufacturer part cannot be discovered. The
        // ranges are inclusive.
        if (hasDiscMfr == false) {
            switch (attID) {
                case 1508:
                case 1510:
                case 1511:
                case 2123:
                case 2124:
                case 2168:
                case 2169:
                case 3083:
                case 12238:
                case 12633:
                    return true;
            }
            if ((attID >= 1857 &&
                    attID <= 1890))
                return true;
            if ((attID >= 1894 &&
                    attID <= 1903))
                return true;
            if ((attID >= 1972 &&
                    attID <= 1975))
                return true;
            if ((attID >= 1996 &&
                    attID <= 1999))
                return true;
            if ((attID >= 2221 &&
                    attID <= 2238))
                return true;
        }

        if (hasDiscMfrPart == false) {
            if (attID >= 1904 && attID <= 1933)
                return true;
            if (attID >= 1937 && attID <= 1971)
                return true;
            if (attID >= 12528 && attID <= 12532)
                return true;
            if (attID >= 2000007054 && attID <= 2000007056)
                return true;
            switch (attID) {
                case 2551:
                case 2560:
                case 3084:
                case 3567:
                    return true;
            }
        }

        return false;
    }

    /**
     * Appends the columns not skipped by the filter to <code>result</code>.
     *
     * @return true if any column was added.
     */
    protected boolean prepareColumns(IClientContext hContext, RequestRow request, CMObjectID objID, int subClass,
                                     int tableID, String tableName, boolean forUpdate,
                                     IColumnFilter filter, StringBuffer result)
            throws CMAppException {
        // Appends "col, " or "col=?, " for each attribute that is not skipped, then cuts the final
        // two characters. The result must hold nothing after the columns when this is called.
        IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, subClass, tableID);
        int attLen = attList.getCount();
        boolean colAdded = false;
        for (int idx = 0; idx < attLen; idx++) {
            int attID = attList.get(idx);
            if (filter.skip(hContext, request, objID, attID, tableName)) {
                continue;
            }
            colAdded = true;
            CMAttInfo att = AgAdminData.getClassAttribute(hContext, subClass, attID);
            result.append(att.getColName());
            if (forUpdate) {
                result.append("=?, ");
            } else {
                result.append(", ");
            }
        }
        if (colAdded) {
            //remove the last ending comma
            result.setLength(result.length() - 2);
            if (DEBUG) {
                LOG.debug("prepareColumns columns added; result: '" + result + "'");
            }
            return true;
        } else {
            if (DEBUG) {
                LOG.debug("prepareColumns columns added; result: '" + result + "'");
            }
            return false;
        }
    }

    /**
     * The parameters must be walked in the same order and with the same filter as prepareColumns,
     * so that each ? gets its value. The next free index is returned for the parameters that
     * follow.
     */
    protected int setPrepStmtColParams(IClientContext hContext,
                                       PreparedStatement ps, RequestRow request, IColumnFilter filter, BaseRow row,
                                       CMObjectID objID, int subClass, int tableID, String tableName,
                                       int nextParamIdx) throws CMAppException, SQLException {

        IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, subClass, tableID);
        int attLen = attList.getCount();
        int paramIdx = nextParamIdx;
        for (int idx = 0; idx < attLen; idx++) {
            int attID = attList.get(idx);
            if (filter.skip(hContext, request, objID, attID, tableName)) {
                continue;
            }
            CMAttInfo att = AgAdminData.getClassAttribute(hContext, subClass, attID);
            String value = getPrepStmtValue(att, row.getValueByAtt(attID));
            setPrepStmtValue(ps, paramIdx, att.getDataType(), value);
            if (DEBUG) {
                LOG.debug("setPrepStmtColParams next paramIdx: " + paramIdx +
                        "   value: '" + value + "'");
            }
            ++paramIdx;
        }
        if (DEBUG) {
            LOG.debug("setPrepStmtColParams last paramIdx: '" + paramIdx + "'");
        }
        return paramIdx;
    }

    /**
     * @param ps        prepared statement
     * @param idx       index of statement parameter
     * @param dataType  data type
     * @param value     string for the statement parameter value
     * @throws SQLException
     * @throws CMDebugException  if the data type is unknown or value is invalid for an integer or double
     */
    protected void setPrepStmtValue(PreparedStatement ps, int idx, int dataType, String value)
            throws SQLException {
        switch (dataType) {
            case 0:
                if (isNullSqlValue(value)) {
                    // The JDBC type codes are 12 VARCHAR, 4 INTEGER, 8 DOUBLE and 93 TIMESTAMP.
                    ps.setNull(idx, 12);
                } else {
                    ps.setString(idx, value);
                }
                return;

            case 1:
            case 2:
                if (isNullSqlValue(value)) {
                    ps.setNull(idx, 4);
                } else {
                    try {
                        int intVal = Integer.parseInt(value);
                        ps.setInt(idx, intVal);
                    } catch (NumberFormatException ex) {
                        throw new CMDebugException("setPrepStmtValue: invalid integer: '" + value + "'");
                    }
                }
                return;

            case 3:
                if (isNullSqlValue(value)) {
                    ps.setNull(idx, 8);
                } else {
                    try {
                        double dblVal = Double.parseDouble(value);
                        ps.setDouble(idx, dblVal);
                    } catch (NumberFormatException ex) {
                        throw new CMDebugException("setPrepStmtValue: invalid double: '" + value + "'");
                    }
                }
                return;

            case 4:
                if (isNullSqlValue(value)) {
                    ps.setNull(idx, 93);
                } else {
                    try {
                        // Dates arrive as epoch milliseconds, as produced by getSVPrepStmtValue.
                        long timestampVal = Long.parseLong(value);
                        ps.setTimestamp(idx, new Timestamp(timestampVal));
                    } catch (NumberFormatException ex) {
                        throw new CMDebugException("setPrepStmtValue: invalid timestamp for date: '"
                                + value + "'");
                    }
                }
                return;
            default:
                throw new CMDebugException("setPrepStmtValue: Unknown data type: "
                        + dataType);
        }
    }

    protected boolean isNullSqlValue(String value) {
        // The string "NULL" counts as null too, because getSQLValue emits it for empty values.
        return value == null ||
                value.length() == 0 ||
                value.equals("NULL");
    }

    /**
     * Converts the value string into the value bound to a prepared statement.
     *
     * @param att         the att of the value
     * @param valueString the string value to be converted.
     * @return the string that would bind to a prepared statement for the given value
     * @throws CMAppException
     */
    protected String getPrepStmtValue(CMAttInfo att, String valueString) throws CMAppException {
        String result;
        int attType = att.getAttType();
        if (isNullSqlValue(valueString)) {
            return null;
        }

        switch (attType) {
            case 0:
                result = getSVPrepStmtValue(att.getDataType(), valueString);
                break;
            case 1:
                result = valueString;
                break;
            case 2:
                // The prepared statement form splits the values on ',', while the literal SQL form
                // in getSQLValue uses ';'.
                CMMSAtt msatt = new CMMSAtt(att, ',');
                msatt.setStrList(valueString); // set list items from a delimited list of text items.
                result = msatt.getNumList();
                break;
            default:
                Asserts.asserts(false, "getPrepStmtValue: invalid attribute type: " + attType);
                result = null;
                break;
        }
        return result;
    }

    /**
     * Returns the string for a single-valued attribute as it will be used as
     * as prepared statement parameter value.
     *
     * @param dtype
     * @param val
     * @return SQL value.
     */
    protected String getSVPrepStmtValue(int dtype, String val) throws CMAppException {
        if (isNullSqlValue(val)) {
            return null;
        }

        switch (dtype) {
            case 4:
                // Parses the date text and passes it as epoch milliseconds, which setPrepStmtValue
                // reads back with Long.parseLong.
                return Long.toString(AServerDate.parse(val).getTime());
            default:
                return val;
        }
    }

    /**
     * Gets the value of an attribute on one row of the cached table.
     *
     * @param hContext
     * @param id       object identifier
     * @param attID    the attribute
     * @param rowID    the row
     * @param changeID change id
     * @return the value string, or null if there is no cell.
     * @throws CMAppException
     */
    public String getNewCellValue(IClientContext hContext, CMObjectID id, int attID, int rowID, CMObjectID changeID)
            throws CMAppException {
        IBaseServerTable table = loadCachedTable(hContext, id);
        VOCell cell = table.getCellValueByAttAtRow(attID, rowID);
        return (cell == null) ? null : cell.getValueString();
    }


    /**
     * Logs the change in value for this attribute.
     * Does nothing by default.
     *
     * @return 0 by default.
     */
    public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue,
                              boolean logAlways, TransactionInfo tInfo)
            throws CMAppException {
        return 0;
    }

    /**
     * Logs the change of this relationships row.
     * Does nothing by default.
     */
    public void logRuleChange(IClientContext hContext, CMObjectID id, BaseRelationshipsRow row,
                              RequestRO request, boolean logAlways, TransactionInfo tInfo)
            throws CMAppException {
    }

    protected final Connection getConnection() throws SQLException {
        return ConnectionFactory.getFactory().getConnection();
    }

    protected static final void closeConnection(Connection conn) throws CMAppException {
        // Closes the result set, then the statement, then the connection. The first SQLException
        // stops the rest from closing.
        closeConnection(conn, null, null);
    }

    protected static final void closeConnection(Connection conn, PreparedStatement ps) throws CMAppException {
        closeConnection(conn, ps, null);
    }

    protected static final void closeConnection(Connection conn, PreparedStatement ps, ResultSet rset) throws CMAppException {
        try {
            if (rset != null)
                rset.close();
            if (ps != null)
                ps.close();
            if (conn != null)
                conn.close();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
    }

    /**
     * Refreshes the object cache, unless memory patching is used for the class.
     */
    public void refreshObject(IClientContext context, CMObjectID object) throws CMAppException {
        // Tables patched in memory keep their cache, and the others are refreshed from the
        // database.
        if (!BaseCache.useMemoryPatch(object.getObjClass())) {
            ObjectAgent.refresh(object);
        }
    }

    public boolean isRowActive(IClientContext hContext, BaseRow row, RequestLoadTable request) throws CMAppException {
        return true;

    }

    /*
     * For history table the string values are translated to local expressions
     * for the user on loading
     */
    protected IBaseClientTable localizeHistoryTable(IClientContext hContext, CMObjectID objID, IBaseClientTable table) throws CMAppException {
        Iterator iter = table.getIterator();
        int[] attID = table.getAttIDList();
        int arrayLength = (attID != null) ? attID.length : 0;
        // The user's date format is looked up once for all rows.
        VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(hContext, hContext.getUserID());
        DateFormat userDateFormat = userInfo.getUserActionTimeDateFormat();

        for (; iter.hasNext(); ) {
            IBaseRow row = (IBaseRow) iter.next();
            for (int ii = 0; ii < arrayLength; ii++) {
                VOCell value = row.getCellValue(ii);
                if (value == null)
                    continue;
                switch (attID[ii]) {
                    case 1130:
                        // History detail columns 1130 and 1137 are translated for the user's
                        // locale.
                        row.setValue(ii, new VOCellText(LocaleUtil.getHistoryDetails(hContext, value.getValueString())));
                        break;
                    case 1137:
                        row.setValue(ii, new VOCellText(LocaleUtil.getHistoryDetails(hContext, value.getValueString())));
                        break;
                    case 3596:
                    case 3597:
                    case 3598:
                        // Only date and user action cells are formatted. Other cell types in these
                        // columns are left unchanged.
                        if (value == null || !(value instanceof VOCellDateUserAction))
                            break;
                        VOCellDateUserAction _value = (VOCellDateUserAction) value;
                        row.setValue(ii, new VOCellText(_value.getDisplayString(userDateFormat)));
                        break;
                }
            }
        }
        return table;
    }

    //returns the selection string of a single select value
    protected String getSSValue(CMAttInfo attInfo, String value) throws CMAppException, NumberFormatException {
        // Null gives the string "null", and "" gives "". A non-numeric value throws
        // NumberFormatException.
        if (value == null || "".equals(value)) return String.valueOf(value);
        int valueID = Integer.parseInt(value);
        int attID = attInfo.getID();
        // For attribute 5815, the value is a dictionary node id and its name is shown. When the
        // lookup fails, the raw value is kept.
        if (attID == 5815) {
            String statusName = null ;
            try{
                statusName =
                        AgAdminData.getDictionary().getNodeByID(valueID).getName();
            }
            catch(Exception e){
                statusName = value;
            }
            return statusName;
        }

        // A negative id gives "", except for attribute 1046.
        return ((valueID < 0 && attID != 1046) ? "" : attInfo.getSelectionString(valueID));
    }

    //returns the selection strings of a multi select value, each followed by a comma
    protected String getMSValue(CMAttInfo attInfo, String value) throws CMAppException, NumberFormatException {
        if (value == null || "".equals(value)) return String.valueOf(value);
        StringBuffer newValue = new StringBuffer();
        String[] valueList = TextUtility.parseCommaString(value, 1, ',');
        int valueCount = valueList.length;
        for (int i = 0; i < valueCount; i++) {
            int valueID = Integer.parseInt(valueList[i]);

            //ids <= 0 have no selection string
            String valueString = (valueID <= 0) ? "" : attInfo.getSelectionString(valueID);
            newValue.append(valueString);
            newValue.append(",");
        }
        return newValue.toString();
    }

    //check is valid site
    protected void validateSite(IClientContext hContext, int siteId) throws CMAppException {
        // Site -8 (all sites) and 0 are always accepted.
        if ((siteId == -8) || (siteId == 0)) return;
        ISiteQueryService svc = (ISiteQueryService) ServiceLookup.getService(5);
        int[] userSites = ((IBaseUserService) ServiceLookup.getService(11595))
                .getSiteIDsByUser(hContext, new CMObjectID(11605, hContext.getUserID()));
        // The error names the site the user does not belong to.
        if (!AgileUtil.contains(siteId, userSites)) {
            throw new CMAppException(783,
                    PCMessagesI18N.APDM_NOT_IN_USERSITES,
                    svc.getSiteNameByID(hContext, siteId));
        }
        return;
    }

    public String getDBTableName(CMObjectID id) {
        return null;
    }

    public boolean insertRowFlexTableData(IClientContext hContext, CMObjectID objID, BaseRow row,
                                          RequestRow request, TransactionInfo tInfo) throws CMAppException {
        if (this.useDAO())
            return this.getTableDAO().insertRowFlexTableData(hContext, objID, row, request, tInfo);

        // With no multitext and no flex checks, this table has no flex data and succeeds.
        if (!needCheckMultiTextAttributes() && !needCheckExtraFlexAttributes())
            return true;
        ArrayList flexData = getTableFlexData(hContext, objID, row, request);

        if (flexData == null || flexData.size() == 0)
            return true;

        AgileFlexUtil.createObjectAgileFlextTable(hContext, flexData);
        return true;
    }

    public boolean[] insertRowFlexTableData(IClientContext context, CMObjectID objectID, BaseRow[] rows,
                                            RequestRow[] requests, TransactionInfo txInfo) throws CMAppException, BatchException {
        // Uses the DAO directly, without the useDAO check.
        return this.getTableDAO().insertRowFlexTableData(context, objectID, rows, requests, txInfo);
    }

    public boolean updateRowFlexTableData(IClientContext hContext, CMObjectID objID, BaseRow row,
                                          RequestRow request, TransactionInfo tInfo) throws CMAppException {
        if (this.useDAO())
            return this.getTableDAO().updateRowFlexTableData(hContext, objID, row, request, tInfo);

        if (!needCheckMultiTextAttributes() && !needCheckExtraFlexAttributes())
            return true;
        ArrayList flexData = getTableFlexData(hContext, objID, row, request);
        if (flexData != null && flexData.size() > 0) {
            int[] attIDs = new int[flexData.size()];
            // The row id is taken from the first flex entry. All entries are assumed to belong to
            // the same row and object.
            int rowID = -1;
            AgileFlexData flex = null;

            Iterator iter = flexData.iterator();
            int index = 0;
            while (iter.hasNext()) {
                flex = (AgileFlexData) iter.next();
                if (rowID < 0)
                    rowID = flex.getRowID();
                attIDs[index++] = flex.getAttID();
            }

            AgileFlexData flex0 = (AgileFlexData) flexData.get(0);
            CMObjectID flexObj = new CMObjectID(flex0.getClassID(), flex0.getObjID());
            // The old values of only these attributes are deleted before the new ones are written,
            // which makes the update a replace.
            AgileFlexUtil.deleteRowFlexTableDataByAttributes(hContext, flexObj, rowID, attIDs);
            AgileFlexUtil.createObjectAgileFlextTable(hContext, flexData);
            return true;
        }
        return true;
    }

    public boolean deleteRowFlexTableData(IClientContext hContext, CMObjectID objID, RequestRow request,
                                          TransactionInfo tInfo) throws CMAppException {
        if (this.useDAO())
            return this.getTableDAO().deleteRowFlexTableData(hContext, objID, request, tInfo);
        if (!needCheckMultiTextAttributes() && !needCheckExtraFlexAttributes())
            return true;
        return AgileFlexUtil.deleteRowFlexTableData(hContext, objID, request.getRowID());
    }

    protected ArrayList getTableFlexData(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request) throws CMAppException {
        ArrayList result = new ArrayList();
        // A subclass of 0 or less falls back to the class.
        int subclass = objID.getSubClass() <= 0 ? objID.getObjClass() : objID.getSubClass();

        int[] dirtyAttIDs = this.getDirtyAttIDsForFlexData(hContext, subclass, row, request);

        if (dirtyAttIDs == null || dirtyAttIDs.length <= 0)
            return result;
        int effObjID = 0;
        int effObjClass = 0;
        // Relationship rows store their flex data under the effective object, not under the
        // table's object.
        boolean isAppendRel = (row instanceof BaseRelationshipsRow);
        if (isAppendRel) {
            effObjID = ((BaseRelationshipsRow) row).getEffObjID();
            effObjClass = ((BaseRelationshipsRow) row).getEffObjType();
        }
        for (int ii = 0; ii < dirtyAttIDs.length; ii++) {

            if (this.nonAgileFlexAttCustomSave(hContext, objID, dirtyAttIDs[ii], this.getDBTableName(objID)))
                continue;
            CMAttInfo att = AgAdminData.getClassAttribute(hContext, subclass, dirtyAttIDs[ii]);
            // An attribute is kept only if it is a normal multitext attribute, or a flex attribute
            // with property 716 set to 1, and the matching check is on.
            if ((!this.needCheckMultiTextAttributes() || att.getUIType() != 3 ||
                    this.isSpecialMultiTextAtt(hContext, objID, dirtyAttIDs[ii])) &&
                    (!this.needCheckExtraFlexAttributes() || !(att.getPropIntValue(716) == 1))) {
                continue;
            }
            AgileFlexData flexData = null;
            if (isAppendRel) {
                // Property 723, when positive, replaces the attribute id for relationship rows.
                int realAttID = att.getPropIntValue(723);
                realAttID = realAttID > 0 ? realAttID : att.getID();
                flexData = new AgileFlexData(effObjID, effObjClass, realAttID, row.getID());
            } else
                flexData = new AgileFlexData(objID.getObjectID(), objID.getObjClass(), dirtyAttIDs[ii], row.getID());
            int col = row.findColumn(dirtyAttIDs[ii]);

            // Attributes that are not in the row's columns are left out.
            if (col >= 0) {
                VOCell attValue = row.getCellValue(col);
                flexData.setCellValue(attValue);
                flexData.setAttType(att.getAttType());
                flexData.setDataType(att.getDataType());
                flexData.setSubclass(objID.getSubClass());
                result.add(flexData);
            }

        }
        return result;
    }

    protected int[] getDirtyAttIDsForFlexData(IClientContext hContext, int subclass, BaseRow row, RequestRow request) throws CMAppException {
        int pid = request.getPID();
        // Inserts store all visible attributes, and other pids store only the dirty ones.
        if ((pid == 100) || (pid == 55) || (pid == 61)) {
            IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext, subclass, this.getTableID());
            return attList.toArray();
        }

        return request.getDirtyAttrIDs();
    }

    protected boolean nonAgileFlexAttCustomSave(IClientContext context, CMObjectID id, int attID, String savingTableName) {
        boolean result = false;
        result = this.attCustomSave(context, id, attID, savingTableName);
        if (result) {
            CMAttInfo att = AgAdminData.getClassAttribute(context, getSubclassOrClass(id), attID);
            // Custom-saved attributes still go to the flex table when they are multitext or flex.
            if (this.needCheckMultiTextAttributes() && att.getUIType() == 3 &&
                    !this.isSpecialMultiTextAtt(context, id, attID))
                return false;

            if (this.needCheckExtraFlexAttributes() && att.getPropIntValue(716) == 1)
                return false;
        }

        return result;
    }

    public boolean needRefreshDiscoverObject(int baseClass, int tableId) {
        boolean needRefresh = false;
        switch (baseClass) {
            case 931:
            case 1450:
            case 6000:
            case 7000:
            case 8000:
            case 10516:
            case 11000:
            case 11907:
                if ((tableId == 0) ||
                        (tableId == 5) ||
                        (tableId == 6)) {
                    needRefresh = true;
                }
                break;
            default:
                break;
        }
        return needRefresh;
    }
    /**
     * Collects the keys that need fresh discover objects, grouped by base class, and then loads
     * each group in one call.
     */
    protected void updateDiscoverObject(IClientContext context, CMObjectID id, BaseRow[] rows, RequestRow[] requests)
            throws CMAppException {
        ArrayList keyList = null;
        IntArray classList = null;

        for (int k = 0; k < rows.length; k++) {
            BaseRow row = rows[k];
            RequestRow request = requests[k];

            // Rows with no dirty attributes are skipped.
            int[] dirtyAttrs =  requests[k].getDirtyAttrIDs();
            if (dirtyAttrs != null) {

                // refresh main object
                int classID = row.getObjClass();
                int baseClassID = AgAdminData.getSuperClassID(classID);
                if (!DiscoverBuilder.bypassDiscovery(baseClassID)) {
                    CMObjectKey key = row.getObjKey();
                    // if the discover object is not cached or attributes are dirty, load the discover object
                    IBaseCache cache = ObjectAgent.getObjectCacheExt(context, key);
                    // Because dirtyAttrs is never null here, every discoverable main object is
                    // queued.
                    if (((cache != null) && (cache.getDiscoverObject() == null)) ||
                            (dirtyAttrs != null))
                    {
                        if (classList == null) {
                            classList = new IntArray(3);
                            keyList = new ArrayList(3);
                        }
                        int index = classList.indexOf(baseClassID);
                        if (index < 0) {
                            index = classList.size();
                            classList.add(baseClassID);
                            ArrayList list = new ArrayList();
                            keyList.add(list);
                        }
                        ArrayList list = (ArrayList) keyList.get(index);
                        list.add(key);
                    }

                    // refresh related objects if available
                    CMObjectID[] sourceIds = row.getSourceObjects();
                    if (sourceIds != null) {
                        for (int i = 0; i < sourceIds.length; i++) {
                            CMObjectID sourceID = sourceIds[i];
                            key = sourceID.getKey();
                            baseClassID = AgAdminData.getBaseClassID(key.getObjClass());
                            // refresh the related objects if it can be discovered.
                            if (!DiscoverBuilder.bypassDiscovery(baseClassID)) {
                                // check if the discover object is available in cache
                                if (sourceID.getObjectID() > 0) {
                                    cache = ObjectAgent.getObjectCacheExt(context, sourceID);
                                    if ((cache != null) && (cache.getDiscoverObject() == null)) {
                                        if (classList == null) {
                                            classList = new IntArray(3);
                                            keyList = new ArrayList(3);
                                        }
                                        int index = classList.indexOf(baseClassID);
                                        if (index < 0) {
                                            index = classList.size();
                                            classList.add(baseClassID);
                                            ArrayList list = new ArrayList();
                                            keyList.add(list);
                                        }
                                        ArrayList list = (ArrayList) keyList.get(index);
                                        list.add(key);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (classList != null) {
            for (int i = 0; i < classList.size(); i++) {
                int baseClassID = classList.get(i);
                ArrayList keys = (ArrayList) keyList.get(i);
                // Each base class is loaded once with all its keys.
                if (!DiscoverBuilder.bypassDiscovery(baseClassID) && keys != null && keys.size() != 0)

                    ObjectAgent.loadDiscoverObjects(context, baseClassID, keys);

            }
        }
    }

    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id)
    {
        return 0;
    }

    /*
     * Preloads the object caches of the given objects.
     */
    public Collection preloadObjectCache(IClientContext hContext, ArrayList objIDs) throws CMAppException {
        // An empty input gives an empty list. Otherwise the class of the first id is used for all
        // of them.
        if (objIDs == null || objIDs.size() == 0)
            return new ArrayList();

        CMObjectID objID = (CMObjectID) objIDs.get(0);
        int classID = objID.getObjClass();
        return ObjectAgent.preloadObjectCache(hContext, classID, objIDs, getTableID(), this.getTableDAO());
    }

    public void updateObjectFlags(IClientContext ctx, CMObjectID objID, CMObjectID[] changeIDs,
                                  int[] rowIDs) throws CMAppException {

    }

    /**
     * find out dup key value in a table
     *
     * @param hContext     the resources
     * @param id           the object id
     * @param currentRowID the row who currently has the key value.
     * @param attID        the att id for the key value
     * @param key          the key value currently used.
     * @return -1 means no duplication. otherwise, it is the row id of dup row.
     */
    public int findDupKey(IClientContext hContext, CMObjectID id, int currentRowID,
                          int attID, String key, RequestRow request) throws CMAppException {
        IBaseServerTable serverTable = loadCachedTable(hContext, id);
        for (Iterator iter = serverTable.getIterator(); iter.hasNext(); ) {
            BaseRow row = (BaseRow) iter.next();
            // Rows already marked bad are skipped in the duplicate check.
            if (row.isBadRow()){
                continue;
            }
            int rowID = row.getID();
            if (rowID != currentRowID) {
                if (bSkipSiteRow(hContext, id, row))
                    continue;

                if (this.sameValue(serverTable, key, attID, rowID, row, request))
                    return rowID; // found the dup row
            }
        }
        return -1; //no dup key value found
    }

    protected boolean bSkipSiteRow(IClientContext hContext, CMObjectID id, BaseRow row) {
        return false;
    }

    /**
     * check if the two key values are the same.
     *
     * @param serverTable the table which is under key check.
     * @param key         the key value
     * @param attID       the key att id
     * @param rowID       the row id currently being compared
     * @param row         the base row currently being compared.
     * @param request     the current request.
     * @return true if the two key values are same.
     * @throws CMAppException
     */
    protected boolean sameValue(IBaseServerTable serverTable, String key, int attID,
                                int rowID, BaseRow row, RequestRow request) throws CMAppException {
        String keyVal = serverTable.getStringValueByAtt(attID, rowID);
        return
                (
                        (key == null && (keyVal == null || keyVal.length() == 0)) ||
                                (keyVal == null && key.length() == 0) ||
                                (key != null && key.trim().equalsIgnoreCase(keyVal))
                );

    }

    /**
     * Adds the failure to save a row to the batch.
     *
     * @param hContext
     * @param be
     * @param e
     */
    public void addToBatch(IClientContext hContext,
                           CMObjectID id, BatchException be, CMAppException e, BaseRow row, int rowId, int[] rowIDs) throws CMAppException {
        // When no row is given, it is loaded by id. The row is marked bad, so later duplicate
        // checks skip it.
        if (row == null)
            row = getRow(hContext, id, rowId);
        if (row != null)
            row.setBadRow(true);

        int indx = IntArray.indexOf(rowId, rowIDs);
        // If rowId is not in rowIDs, the row's own id is tried, and the error is dropped when
        // neither is found. A null row at this point throws a NullPointerException.
        if ((rowIDs != null) && (indx < 0)) {
            rowId = row.getID();
            indx = IntArray.indexOf(rowId, rowIDs);
            if (indx < 0)
                return;
        }

        // The error key is the row's index in rowIDs, which is what insertSaveRows reads as the
        // rejected index.
        ErrorInfo info = new ErrorInfo(new Integer(indx));
        info.setRowID(rowId);
        if (row != null) {
            CMObjectID rowObjID = row.getRelatedCMObjID();
            String rowObjNumber = getRowObjectNumber(hContext, id, row);
            if (rowObjID == null || rowObjID.isNull())
                rowObjNumber = rowObjNumber == null ? "?" : rowObjNumber;
            info.setObjNumber(rowObjNumber);
        }
        e.setInfo(info);
        // Set the logged in user options: locale, timezone etc
        if (e.getOptions() == null) {
            e.setOptions(hContext);
        }
        be.add(e);
    }

    public CMAppException setErrorInfo(IClientContext hContext,
                                       CMObjectID id, CMAppException e, BaseRow row) throws CMAppException {
        ErrorInfo info = new ErrorInfo();
        info.setRowID(row.getID());


        CMObjectID rowObjID = row.getRelatedCMObjID();
        String rowObjNumber = getRowObjectNumber(hContext, id, row);
        if (rowObjID == null || rowObjID.isNull())
            rowObjNumber = rowObjNumber == null ? "?" : (rowObjNumber + "?");
        info.setObjNumber(rowObjNumber);
        e.setInfo(info);
        return e;
    }

    public String getRowObjectNumber(IClientContext ctx, CMObjectID id, BaseRow row) throws CMAppException {
        return row.getValueByAtt(this.getRowObjectNumberAttrID(ctx, id));
    }


    public IBaseClientTable getContents(IClientContext hContext, IBaseService service,
                                        CMObjectID id, RequestLoadTable request) throws CMAppException {
        int startAt = request.getStartAt();
        int range = request.getRange();
        IBaseServerTable tbTable = this.getContents(hContext, request.getTableID(), id);
        int[] attListID = tbTable.getAttIDList();
        if (attListID == null) {
            attListID = new int[0];
        }
        IBaseServerTable cpTable = tbTable.copyCat(); //Create an empty table
        int nVisible = tbTable.getNumberVisibleClientColumen();

        buildTableColumnEditInfo(hContext, service, id, cpTable, request);
        CriteriaParser parser = new CriteriaParser(request.getFilteringCriteria(), request.getFilteringParams());
        Map parserResult = Evaluator.prepare(cpTable.getColumnInfo(), parser.processEx2(), request.getFilteringParams(),
                request.getDateFormats(), hContext.getUserID());

        //get all rows
        boolean fetchAll = (startAt == 0 && range == 0);
        int maxRow = 0;
        if (fetchAll == false) {
            if (range == 0) {
                maxRow = Integer.MAX_VALUE;
            } else {
                maxRow = startAt + range;
            }
        }

        int[] atts = getReadableAtts(hContext, id, attListID, nVisible);
        List sourceRowList = tbTable.getList();
        List sortedRowList = new ArrayList(sourceRowList.size());
        sortedRowList.addAll(sourceRowList);

        Collection sortBySpec = request.getSortingParams();
        if (sortBySpec == null) {
            sortBySpec = (Collection) parserResult.get(CriteriaParser.CP_ORDER_BY);
        }

        // Sorts a copy, so the cached table's order is unchanged.
        Sorter.sort(sortedRowList, sortBySpec);

        Expr expr = (Expr) parserResult.get(CriteriaParser.CP_CONDITION);
        Iterator iter = sortedRowList.iterator();
        IBaseRow cpRow = null;
        int rowsMissing = 0;
        int curRowCount = 0;
        while (iter.hasNext()) {
            IBaseRow row = (IBaseRow) iter.next();
            cpRow = marshalRow2(hContext, id, row, atts, nVisible);
            // Rows that fail discovery or the filter are counted as missing.
            if (!(hasDiscoverPrivilege(hContext, cpRow) && Evaluator.isTrue(cpRow, expr))) {
                rowsMissing++;
            } else {
                if (fetchAll || (curRowCount < maxRow && curRowCount >= startAt)) {
                    cpTable.appendRow(cpRow, true);
                }
            }
            curRowCount++;
        }

        cpTable.setRowMissing(rowsMissing);
        cpTable.setTotalCacheRows(curRowCount);
        cpTable.setMoreRowsFlag(false);
        cpTable.setTableWritable(isTableWritable(hContext, service, id, request.getTableID()));
        return (IBaseClientTable) cpTable;
    }

    protected void buildTableColumnEditInfo(IClientContext hContext, IBaseService service,
                                            CMObjectID objID, IBaseServerTable table, RequestLoadTable request) throws CMAppException {
        VOTableColumnInfo info = table.getColumnInfo();
        int[] attrIDs = info.getAttIDList();
        int len = attrIDs.length;
        boolean[] modifyList = new boolean[len];
        CMObject object = new CMObject(hContext, objID, request.getSiteID());
        IntArray privAttrs = hContext.getPrivilegeAtts(9, object, attrIDs);
        for (int i = 0; i < len; i++) {
            int attID = attrIDs[i];
            CMAttInfo attInfo = AgAdminData.getClassAttribute(objID, attID);
            /***********************************************************
             *  Get modifyable info from dictionary
             *  Get priv info from user profile
             *  Get modify permission from service
             ************************************************************/
            if (privAttrs != null) {
                // With a privilege list, a cell is modifiable only if it is in the list, is
                // modifiable in the dictionary, and is allowed by the service.
                modifyList[i] = privAttrs.contains(attID) &&
                        attInfo.isModifyable() &&
                        service.checkModify(hContext, object, attID);
            } else {
                modifyList[i] = attInfo.isModifyable() &&
                        service.checkModify(hContext, object, attID);
            }
        }
        VOTableColumnEditInfo editInfo = new VOTableColumnEditInfo(attrIDs);
        editInfo.setModifyList(modifyList);
        table.setColumnEditInfo(editInfo);
    }


    public int getSize(IClientContext hContext, IBaseService service,
                       CMObjectID id, RequestLoadTable request) throws CMAppException {
        IBaseServerTable tbTable = this.getContents(hContext, request.getTableID(), id);
        int[] attListID = tbTable.getAttIDList();
        if (attListID == null) {
            attListID = new int[0];
        }
        int nVisible = tbTable.getNumberVisibleClientColumen();
        Iterator iter = tbTable.getIterator();
        CriteriaParser parser = new CriteriaParser(request.getFilteringCriteria(), request.getFilteringParams());
        Map parserResult = Evaluator.prepare(tbTable.getColumnInfo(), parser.processEx2(), request.getFilteringParams(),
                request.getDateFormats(), hContext.getUserID());
        Expr expr = (Expr) parserResult.get(CriteriaParser.CP_CONDITION);
        int[] atts = getReadableAtts(hContext, id, attListID, nVisible);
        int count = 0;
        IBaseRow cpRow = null;

        while (iter.hasNext()) {
            IBaseRow row = (IBaseRow) iter.next();
            cpRow = marshalRow2(hContext, id, row, atts, nVisible);
            // Counts rows with the same discovery and filter rules as getContents, with no paging.
            if (hasDiscoverPrivilege(hContext, cpRow) && Evaluator.isTrue(cpRow, expr)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Marshals a row and sets the readability of its cells
     * according to the privileges on the source attributes.
     *
     * @return the marshalled copy of the row.
     */
    protected IBaseRow marshalRow2(IClientContext hContext,
                                   CMObjectID id, IBaseRow r, int[] readableAtts, int visibleCells) throws CMAppException {
        BaseRow row = (BaseRow) r;
        BaseRow cpRow = row.marshalRow(hContext, id, readableAtts, visibleCells);
        int[] atts = cpRow.getColumnInfo().getAttIDList();
        for (int cell = 0; cell < visibleCells; cell++) {
            if (cpRow.getCellReadability(cell)) {

                boolean canSee = canReadSourceAtt(hContext, id, row, atts[cell]);
                cpRow.setCellReadability(cell, canSee);
            }
        }
        return cpRow;
    }

    public IBaseServerTable getContents(IClientContext hContext, int tableId, CMObjectID objID)
            throws CMAppException {
        return loadCachedTable(hContext, objID);
    }

    public boolean isTableWritable(
            IClientContext hContext,
            IBaseService service,
            CMObjectID objectId,
            int tableId)
            throws CMAppException {
        CMObjectID changeId = null;
        CMObjectID siteId = null;
        CMObjectKey key = objectId.getKey();
        // The key is checked as Object so that both checks can run, because a key may be of either
        // kind.
        if ((Object) key instanceof CMRevisionedKey)
            changeId = new CMObjectID(((CMRevisionedKey) (Object) key).getChangeKey());
        if ((Object) key instanceof CMItemKey)
            siteId = new CMObjectID(((CMItemKey) (Object) key).getChangeKey());
        return service.isTableWritable(hContext, objectId, tableId, changeId, siteId);
    }

    public Map getAvailableValues(
            IClientContext hContext,
            CMObjectID objectId,
            int rowId,
            int[] attrIds)
            throws CMAppException {
        HashMap result = new HashMap(attrIds.length);
        //Not implemented yet.
        throw new CMAppException(60037, PCMessagesI18N.API_INVALID_OPERATION);
    }


    /**
     * Returns the RequestRow saved in the BaseCache
     * by the save process.
     *
     * @param hContext
     * @param objID
     * @param rowID
     * @return Returns RequestRow or null
     * @throws CMAppException
     */
    protected RequestRow getRequestRowByRowID(IClientContext hContext,
                                              CMObjectID objID, int rowID) throws CMAppException {
        BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());

        // Returns null when the table is not cached, because no request was stored.
        if (!cache.isCached(this.getTableID()))
            return null;

        BaseCacheVOTable cacheTable = (BaseCacheVOTable) cache.loadTable(hContext, this.getTableID());
        return cacheTable.getRequest(rowID);
    }

    /**
     * sets the number of the related row object
     *
     * @throws CMAppException
     */
    protected void setRowObjectNumber(IClientContext hContext, CMObjectID id, BaseRow row) throws CMAppException {
        CMObjectID rowObjID = row.getRelatedCMObjID();
        // A dummy row with no related object gets no number.
        if (rowObjID == null || rowObjID.isNull())
            return; // dummy row
        String value = ServiceLookup.getService(rowObjID).
                getNumber(hContext, rowObjID);
        int attID = this.getRowObjectNumberAttrID(hContext, id);
        CMAttInfo att = AgAdminData.getClassAttribute(id.getSubClass(), attID);
        row.setValueByAtt(attID, CellValueBuilder.fixAttValue(hContext, att, value));
    }

    protected boolean canAddToTable(IClientContext context, CMObjectKey objKey)
            throws CMAppException {
        int[] baseClasses = getCanAddBaseClasses();
        // Null means any base class may be added.
        if (baseClasses == null)
            return true;

        return AgileUtil.contains(AgAdminData.getBaseClassID(objKey.getObjClass()), baseClasses);
    }

    /**
     * The current table's service supports addition only from these base classes.
     *
     * @return the base classes
     */
    public int[] getCanAddBaseClasses() {
        // Default implementation allows addition to the table for items.
        return new int[]{901};
    }


    public boolean SkipCopyPasteAttr(int attID)
    {
        return false;
    }

    /**
     * Returns the value to be pasted for the attribute.
     * Returns the dirty value by default.
     *
     * @return the value to be pasted
     */
    public VOCell getCopyPasteAttValue(IClientContext ctx, IBaseRow row, int attID, VOCell dirtyValue) {
        return dirtyValue;
    }

    /**
     * Sets the flag attributes of the row.
     * Does nothing by default.
     */
    protected void setFlagAttributes(IClientContext hContext, CMObjectID id, BaseRow row)
            throws CMAppException {
    }


    /**
     * marshal row for multi cmObjectId type table
     */
    protected BaseRow marshalRowForMultiRowTable(IClientContext hContext, CMObjectID id,
                                                 BaseRow row, int[] attListIDs, int nVisible)
            throws CMAppException {
        CMObjectRow cmrow = new CMObjectRow(hContext, id, row);
        int[] readableAtts = getReadableAtts(hContext, cmrow, attListIDs, nVisible);
        return marshalRow(hContext, id, row, readableAtts, nVisible);
    }

    // check need sorting
    public boolean needSorting(RequestLoadTable request) {
        boolean b = false;

        int[] sortAtts = request.getSortAtts();
        int[] sortDirs = request.getSortDirs();

        if (sortAtts != null && sortDirs != null &&
              sortAtts.length > 0 && sortAtts[0] > 0)
            b = true;

        return b;
    }

    /**
     * Tells the client whether a row can be added, based on the
     * modifiability of the row object number attribute.
     *
     * @param hContext
     * @param objID
     * @param editInfo
     * @param attrIDs
     * @return editInfo.getModify(rowObjAtt);
     */
    public boolean getCanAddRow(IClientContext hContext, CMObjectID objID,
                                VOTableColumnEditInfo editInfo, int[] attrIDs) {
        int rowObjAtt = this.getRowObjectNumberAttrID(hContext, objID);

        // Adding requires that the row number attribute is shown and modifiable.
        if (rowObjAtt > 0 && AgileUtil.contains(rowObjAtt, attrIDs))
            return editInfo.getModify(rowObjAtt);
        else
            return false;
    }


    public boolean getCanAddToTable(IClientContext hContext, CMObjectID objID, int[] attrIDs)
            throws CMAppException {
        boolean bCanAddToTable = false;
        int rowObjAtt = this.getRowObjectNumberAttrID(hContext, objID);

        if (rowObjAtt > 0 && AgileUtil.contains(rowObjAtt, attrIDs)) {
            // Attribute 1046 checks against 807. Attributes 2000007767 and 18491 check against
            // 2000007761. Others never allow it.
            if (rowObjAtt == 1046)
                bCanAddToTable = hContext.hasPrivilege(57, objID, 807);
            else if (rowObjAtt == 2000007767 || rowObjAtt == 18491)
                bCanAddToTable = hContext.hasPrivilege(57, objID, 2000007761);
        }

        return bCanAddToTable;
    }

    public boolean getCanDeleteFromTable(IClientContext hContext, CMObjectID objID, int[] attrIDs)
            throws CMAppException {
        boolean bCanDeleteToTable = false;
        int rowObjAtt = this.getRowObjectNumberAttrID(hContext, objID);

        if (rowObjAtt > 0 && AgileUtil.contains(rowObjAtt, attrIDs)) {
            if (rowObjAtt == 1046)
                bCanDeleteToTable = hContext.hasPrivilege(58, objID, 807);
            else if (rowObjAtt == 2000007767 || rowObjAtt == 18491)
                bCanDeleteToTable = hContext.hasPrivilege(58, objID, 2000007761);
        }

        return bCanDeleteToTable;
    }

    /**
     * Sets or resets the load table option on the context and
     * invalidates the table for option 12.
     *
     * @param context
     * @param id
     * @param request
     * @param isSetLoadTableOption
     */
    public void clearWhereUsedCache(IClientContext context, CMObjectID id, RequestLoadTable request, boolean isSetLoadTableOption) {
        try {
            // Sets the option on the context for the load, and the call with false resets it to 0.
            if (isSetLoadTableOption)
                context.setLoadTableOption(request.getOptions());
            else
                context.setLoadTableOption(0);
            // Option 12 drops the cached table, so the next load reads it fresh.
            if (request.getOptions() == 12)
                ObjectAgent.invalidateTable(id, request.getTableID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the discover privilege on the users or user groups
     * in the given user attribute column, and makes the cell
     * unreadable if there is no such privilege.
     *
     * @param context
     * @param attID
     * @param cpTable
     */
    public void checkUserfieldDisPriv(IClientContext context, int attID, IBaseServerTable cpTable) {
        try {
            IntArray attList = new IntArray(cpTable.getAttIDList());
            int indexOR = attList.indexOf(attID);
            List orKeys = new ArrayList();  // users or groups in the column
            Map result = new HashMap(); // discover objects of the users or groups

            if (indexOR != -1) {
                for (Iterator itercp = cpTable.getIterator(); itercp.hasNext(); ) {
                    VORow row = (VORow) itercp.next();
                    VOCell cell = row.getCellValue(indexOR);
                    if (cell != null && cell instanceof VOCellUser) {
                        // User cells and id value cells are both looked up as class 11605 keys, so
                        // user groups are resolved the same way.
                        orKeys.add(new CMObjectKey(11605, cell.getID()));
                    } else if (cell != null && cell instanceof VOCellIDValue) {
                        orKeys.add(new CMObjectKey(11605, cell.getID())); // it allows user and user groups
                    }
                }
                // Discover objects are loaded once for all users in the column.
                result = DiscoverBuilder.loadDiscoverObjects(11595, orKeys);
            }
            if (result.size() > 0) {
                for (Iterator itercp = cpTable.getIterator(); itercp.hasNext(); ) {
                    VORow row = (VORow) itercp.next();
                    VOCell cell = row.getCellValue(indexOR);
                    if (cell != null) {
                        CMObjectKey key = new CMObjectKey(11605, cell.getID());
                        CMDiscover discoverTemp = (CMDiscover) result.get(key);
                        // Cells whose user cannot be discovered, or whose check fails, become
                        // unreadable.
                        try {
                            if (!context.hasPrivilege(23, discoverTemp)) {
                                row.setCellReadability(indexOR, false);
                            }
                        } catch (Exception ce) {
                            row.setCellReadability(indexOR, false);
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
    }
}
