/*
 * Serves table 1 of a change object, a table of rows that each tie one item (the row's related
 * object) to the change, with a site ID where 0 marks the common row and other IDs mark per-site
 * copies. It loads rows for the client with paging and with site and privilege filtering. It
 * inserts rows and fans them out to the item's sites, deletes every site row of an item together
 * with its common row, and keeps site-common values in step between them. Save-as copies rows,
 * flex data and attachments into a new change, while the verify and check methods build release
 * and audit results from the same cached table. Most methods read rows through loadCachedTable,
 * write through the ChangeAIDAO set in the constructor, and then invalidate the change, phantom or
 * item caches they touched.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AgileFlexUtil;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.CMObjectRow;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemCacheBom;
import com.jalvono.pc.cmserver.item.ItemService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.sql.AgileUtil;
import java.util.Iterator;
import java.util.List;
import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.asserts.Asserts;
import java.util.ArrayList;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.attachment.ThumbnailBODAO;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.item.ItemDAO;
import com.jalvono.util.AServerDate;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ThreadContext;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.item.ItemBomRow;
import com.jalvono.pc.cmserver.item.ItemServiceBom;
import com.jalvono.pc.cmserver.item.ItemServiceMfr;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.util.exception.ErrorMessage;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.pc.cmserver.base.BaseChgCtlRow;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.item.ItemMfrRow;
import com.jalvono.pc.cmserver.item.ItemServiceRow;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.pc.cmserver.base.BaseServicePend;
import com.jalvono.pc.cmserver.base.BaseAIRow;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.item.ItemServicePend;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;
import com.jalvono.pc.cmserver.base.BaseServiceRelationships;
import java.util.Collection;

/**
 * One instance serves every change class. Behaviour branches on the change's class number, such as
 * 6000, 1450, 11907, 8000, 11000 or 7000, not on subclasses of this service.
 */
public class ChangeServiceAI extends BaseChangeServiceAI {

    /**
     * The DAO set here is the object that every getTableDAO cast to ChangeAIDAO below relies on.
     * Replacing it with another type would break deletes, batch inserts, site-specific updates,
     * pending-flag lookups and loadAITables.
     */
    ChangeServiceAI() {
        setTableDAO(new ChangeAIDAO());
    }

    /**
     * Table ID 1 keys this table in object caches. insertSaveAsRowBatch and loadAITables use it to
     * find, add and invalidate the cached copy.
     */
    @Override
    public int getTableID() {
        return 1;
    }

    /**
     * Builds the client copy of the cached table. When the request has keys, it returns exactly
     * those rows. Otherwise it walks every row, drops rows excluded by the site license, option 2,
     * the user's sites or discover privilege, and pages the rest by startAt, range and blockSize.
     * It then sets the row total, a more-rows flag and a missing-row count. Load option 1 also
     * computes per-cell editability.
     */
    @Override
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID changeID, RequestLoadTable request) throws CMAppException {
        IBaseServerTable tbTable = loadCachedTable(hContext, changeID);
        BaseRow cpRow = null;

        int[] attListIDs = tbTable.getAttIDList();
        int nVisible = tbTable.getNumberVisibleClientColumen();

        // A copy of table with same number of columns, same attributes list, column properties and server properties.
        // No rows in it. Each row will be added one by one.
        IBaseServerTable cpTable = tbTable.copyCat();

        // Column-level modify rights for the whole change, filled only for load option 1.
        // setRowCellEditability then narrows them per row, and the array is read only when the
        // option is 1.
        boolean[] canModify = new boolean[nVisible];

        CMObject changeObj = new CMObject(hContext, changeID);

        IChangeService changeSvc = (IChangeService) getParentObj(changeID);

        int loadOption = request.getOptions();
        // Option 1 asks for editability. The change-level check runs once per visible column here,
        // not once per row.
        if (loadOption == 1) {
            for (int cell = 0; cell < nVisible; cell++) {
                int attId = attListIDs[cell];
                canModify[cell] = changeSvc.canModify(hContext, changeObj, attId);
            }
        }


        List keys = request.getKeys();
        // Load specific rows
        if (keys != null) {
            Iterator keyIter = keys.iterator();
            while (keyIter.hasNext()) {
                INodeID key = (INodeID) keyIter.next();
                int rowID = 0;
                if (key instanceof RowID) {
                    rowID = ((RowID) key).getRowId();
                } else {
                    // Keys that are not RowID are resolved by their hashCode, so such keys must
                    // hash to the row ID they stand for.
                    rowID = key.hashCode();
                }
                BaseRow row = (BaseRow) tbTable.getRow(rowID);
                // Keyed rows skip the site, privilege and range filters of the full load below.
                // Each is marshalled to the visible columns and gets its flag attributes filled.
                cpRow = marshalRowForMultiRowTable(hContext, changeID, row, attListIDs, nVisible);
                if (loadOption == 1) {
                    setRowCellEditability(hContext, changeID, cpRow, canModify);
                }
                setFlagAttributes(hContext, changeID, cpRow);
                cpTable.appendRow(cpRow.getVORow());
            }
            // Keyed loads return here without setting the row total, the more-rows flag or the
            // missing-row count.
            return (IBaseClientTable) cpTable;
        }

        // Load table with block ranging
        int blockSize = request.getBlockSize();
        if (request.getRequestFlex()) {
            // Flex data is loaded into the cached table only when the request asks for it, and
            // before any row is copied.
            AgileFlexUtil.loadTableFlexData(hContext, tbTable, changeID);
        }
        int rowsMissing = 0;
        int curRowCount = 0;
        Iterator iter = tbTable.getIterator();
        int startAt = request.getStartAt();
        int range = request.getRange();
        // startAt and range both 0 means the whole table. Otherwise maxRow is the last count still
        // wanted, or unlimited when range is 0. Example: startAt 20 and range 10 give maxRow 30.
        boolean fetchAll = (startAt == 0 && range == 0);
        int maxRow = 0;
        if (!fetchAll) {
            if (range == 0) {
                maxRow = Integer.MAX_VALUE;
            } else {
                maxRow = startAt + range;
            }
        }
        // When the user cannot read the change, rows are not counted and the range checks are
        // skipped. Every row that passes the filters is then appended.
        boolean fCanSeeObject = hContext.canRead(changeID);
        int classID = changeID.getObjClass();
        // Sites visible to the current user as returned by getSiteIDsByUserWithCommon. A row whose
        // site is not in this list is counted as missing instead of returned.
        int[] userSites = ((IBaseUserService) ServiceLookup.getService(11595))
                .getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
        // A block size of 0 becomes -1, which turns off both block-end checks below.
        if (blockSize == 0)
            blockSize = -1;
        // maxValue rounds startAt up to the next block boundary. Example: startAt 20 and blockSize
        // 10 give ((20+10)/10)*10 = 30, and startAt 25 also gives 30, so the scan stops when a
        // 31st counted row appears.
        int maxValue = ((startAt + blockSize) / blockSize) * blockSize;

        boolean hasSiteLiscence = hasSiteLicense();
        boolean loadKeysOnly = request.isLoadKeysOnly();
        boolean needMarshalRow = (request.getFilterCriteriaInfo() != null || needSorting(request));

        while (iter.hasNext()) {
            ChangeAIRow row = (ChangeAIRow) iter.next();

            int rowSiteID = row.getSiteID();
            // Skip site rows without a site license, and site rows of other change classes when loading with option 2
            if ((rowSiteID != 0 && !hasSiteLiscence)
                    || (classID != 11907 && rowSiteID != 0 && request.getOptions() == 2)) {
                // These skips do not add to rowsMissing, unlike the two checks below, so they are
                // invisible in the count the client receives.
                continue;
            }

            // Rows outside the user's sites and rows without discover privilege are counted in
            // rowsMissing, which reaches the client through setRowMissing.
            if (!AgileUtil.contains(rowSiteID, userSites)) {
                rowsMissing++;
                continue;
            }

            if (!hasDiscoverPrivilege(hContext, row)) {
                rowsMissing++;
                continue;
            }

            if (fCanSeeObject) {

                // curRowCount counts only rows that passed every filter, so paging positions refer
                // to the filtered sequence. Example: startAt 20 skips counts 1 to 20 and keeps
                // counts 21 to 30 when maxRow is 30.
                curRowCount++;

                if (!fetchAll) {
                    if (curRowCount - 1 < startAt)
                        continue;

                    // Stops at the first counted row past the block boundary. That extra row is
                    // counted but not appended, which is how the code after the loop detects that
                    // more rows exist.
                    if (blockSize != -1 && range != 0 && curRowCount > maxValue)
                        break;

                    // Do not marshal row if it is out of range
                    if (curRowCount > maxRow)
                        continue;
                }
            }

            // Full loads always marshal the row and fill flag attributes. Keys-only loads marshal
            // only when filtering or sorting needs cell values, and otherwise use a bare copy of
            // the row.
            if (loadKeysOnly) {
                if (needMarshalRow) {
                    cpRow = marshalRowForMultiRowTable(hContext, changeID, row, attListIDs, nVisible);
                    setFlagAttributes(hContext, changeID, cpRow);
                } else {
                    cpRow = row.copyCat();
                }
            } else {
                cpRow = marshalRowForMultiRowTable(hContext, changeID, row, attListIDs, nVisible);
                setFlagAttributes(hContext, changeID, cpRow);
                if (loadOption == 1) {
                    setRowCellEditability(hContext, changeID, cpRow, canModify);
                }
            }
            cpTable.appendRow(cpRow, true);
        }

        // Trace for startAt 20, range 10, blockSize 10 and 35 visible rows: the loop breaks with
        // curRowCount 31, so the total is reported as 30 and the more-rows flag is set. With only
        // 28 visible rows, the total is 28 and the flag is cleared.
        if (blockSize != -1 && range != 0 && curRowCount > maxValue) {
            cpTable.setTotalCacheRows(curRowCount - 1);
            cpTable.setMoreRowsFlag(true);
        } else {
            cpTable.setTotalCacheRows(curRowCount);
            cpTable.setMoreRowsFlag(false);
        }

        // rowsMissing covers rows hidden by the user's sites or by discover privilege, not rows
        // dropped by the license or option 2 rule.
        cpTable.setRowMissing(rowsMissing);

        return (IBaseClientTable) cpTable;
    }

    /**
     * A cell is editable only when the change allows the column, the row's cell is readable, and
     * canModifyOnAI allows it for this row's object. canModify must have one entry per visible
     * column, in the order of the row's attribute list, because both are indexed by the same cell
     * position.
     */
    protected void setRowCellEditability(IClientContext hContext, CMObjectID id, BaseRow cpRow, boolean[] canModify) throws CMAppException {

        int nVisible = canModify.length;
        IChangeService changeSvc = IChangeService.INSTANCE;

        int[] atts = cpRow.getColumnInfo().getAttIDList();

        CMObject obj = new CMObject(hContext, id);
        CMObjectRow cmRow = new CMObjectRow(hContext, id, cpRow);

        for (int cell = 0; cell < nVisible; cell++) {
            int attId = atts[cell];

            boolean canModifyRowAtt = (canModify[cell] &&
                    cpRow.getCellReadability(cell) &&
                    changeSvc.canModifyOnAI(hContext, obj, cmRow, attId));

            ((ChangeAIRow) cpRow).setCellEditability(cell, canModifyRowAtt);
        }
    }

    /**
     * Mirrors row flag bits into string attribute cells so the client sees them as columns. Each
     * attribute is written only when the row has that column. Four attributes copy one flag each.
     * 12623 is "true" when flag 1 or 2 is set, 6350 when any of 3, 4, 6 or 18 is set, and 9376
     * when 9 or 17 is set.
     */
    @Override
    protected void setFlagAttributes(IClientContext hContext, CMObjectID changeID, BaseRow row) throws CMAppException {

        CMObjectFlags flags = row.getFlags();
        int attCol = -1;
        // Flag attributes and the row flags they mirror
        int[] flagAttrs = {12625, 12624, 2000007839, 2000011132};
        // Pairs with flagAttrs by index: 12625 gets flag 8, 12624 gets 5, 2000007839 gets 16 and
        // 2000011132 gets 15. Both arrays must keep the same length and order.
        int[] flagsArray = {8, 5, 16, 15};

        for (int i = 0; i < flagAttrs.length; i++) {
            attCol = row.findColumn(flagAttrs[i]);
            if (attCol != -1) {
                // String.valueOf on the flag gives "true" or "false", the same strings the
                // combined attributes below receive.
                row.setValue(attCol, String.valueOf(flags.get(flagsArray[i])));
            }
        }

        attCol = row.findColumn(12623);
        if (attCol != -1) {
            if (flags.get(1) || flags.get(2))
                row.setValue(attCol, "true");
            else
                row.setValue(attCol, "false");
        }

        attCol = row.findColumn(6350);
        if (attCol != -1) {
            if (flags.get(3) || flags.get(4) || flags.get(6) || flags.get(18))
                row.setValue(attCol, "true");
            else
                row.setValue(attCol, "false");
        }

        attCol = row.findColumn(9376);
        if (attCol != -1) {
            if (flags.get(9) || flags.get(17))
                row.setValue(attCol, "true");
            else
                row.setValue(attCol, "false");
        }
    }

    /**
     * Inserts one row and, for classes 6000 and 1450 on the common site, one more row per site
     * associated with the item. Privilege 23 on the item is required. The item's pending flag is
     * set first. Every row goes through prepareRow before insertNewRow. The change's phantom cache
     * table 0 and the item's table 2 are invalidated last.
     */
    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        CMObjectID siteID = request.getSiteID();
        // A request without a site is treated as the common site (object ID 0). The request itself
        // is updated so that later steps read the same site.
        if (siteID == null) {
            siteID = new CMObjectID(11760, 0);
            request.setSiteID(siteID);
        }

        // The item is resolved through the service registered for the row's related object class.
        // The privilege check and every later call use this resolved ID.
        CMObjectID itemID = ServiceLookup.getInstance()._getService(row.getRelatedCMObjID().getObjClass()).findObjectByID(hContext, row.getRelatedCMObjID().getObjClass(), row.getRelatedCMObjID().getObjectID());
        if (!hContext.hasPrivilege(23, itemID))
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);

        IItemService itemService = IItemService.INSTANCE;

        // The pending flag is written before the row exists, both in the database and in the
        // item's cached table 0 row (see setItemPendingFlag).
        setItemPendingFlag(hContext, changeID, itemID);
        prepareRow(hContext, changeID, row, request);
        insertNewRow(hContext, changeID, row, request, info);

        int changeClass = changeID.getObjClass();
        // Site fan-out applies only to a common-site row on classes 6000 and 1450, and only when
        // sites are licensed. postInsert runs for the common row alone, not for the site copies.
        if (siteID.getObjectID() == 0 && (changeClass == 6000 || changeClass == 1450)) {
            postInsert(hContext, changeID, row, request, info);
            // Add a row for each site associated with the item
            if (itemService.getSiteTable().isLicensed()) {
                int[] sites = itemService.getItemSitesAssoc(hContext, itemID);
                int siteLength = (sites == null) ? 0 : sites.length;
                for (int i = 0; i < siteLength; i++) {
                    // Each site copy gets its own copy of the request set to that site, a fresh
                    // row ID and a copy of the common row. prepareRow then fills it and copies
                    // site-common values from the common row just inserted. Example: an item
                    // associated with sites 10 and 20 yields three rows, for sites 0, 10 and 20.
                    RequestRow newRequestRow = new RequestRow(request);
                    newRequestRow.setSiteID(new CMObjectID(11760, sites[i]));
                    BaseRow newRow = row.copyCat();
                    newRow.setID(genNewRowID());

                    prepareRow(hContext, changeID, newRow, newRequestRow);
                    // prepareRow takes the site from the request, so the row's own site ID is set
                    // here separately.
                    newRow.setSiteID(sites[i]);
                    insertNewRow(hContext, changeID, newRow, newRequestRow, info);
                }
            }
        }
        // Invalidation follows all inserts, so the next read sees the common row and every site
        // copy.
        invalidate(hContext, row, info);

        BaseCache cache = IChangeService.INSTANCE.getCachedPhantomObject(hContext, changeID, (TransactionInfo) hContext.getTransactionInfo());
        if (cache != null) {
            cache.invalidateTableByID(0);
        }

        ObjectAgent.invalidateTable(itemID, 2);

        return true;
    }

    /**
     * Batch counterpart of the fan-out in insertSaveRow, run after the rows are inserted. For each
     * common-site row on class 6000 or 1450, it runs postInsert and adds a row per associated
     * site. If postInsert fails, the error is recorded with the row's index, row ID and item
     * number, and that row's site copies, rev flags and cache work are skipped. All collected
     * errors are thrown together at the end.
     */
    @Override
    protected void postprocessInsert(IClientContext context, CMObjectID objectID, BaseRow[] rows, RequestRow[] requests, Integer[] actualIntArray, TransactionInfo txInfo) throws CMAppException, BatchException {
        // When the caller reordered the rows, actualIntArray maps each position back to the
        // client's index, so errors name the row the client sent.
        boolean areIndicesReordered = (actualIntArray != null);

        BatchException be = new BatchException();
        IItemService itemSvc = IItemService.INSTANCE;
        IItemService itemService = IItemService.INSTANCE;
        int changeClass = objectID.getObjClass();

        for (int ii = 0; ii < requests.length; ii++) {
            RequestRow request = requests[ii];

            CMObjectID itemID = rows[ii].getRelatedCMObjID();

            // The original site is saved because the same request object is set to each site for
            // the copies below and restored afterwards.
            CMObjectID siteID = request.getSiteID();
            if (siteID.getObjectID() == 0 &&
                    (changeClass == 6000 || changeClass == 1450)) {

                boolean exceptionThrown = false;
                try {
                    postInsert(context, objectID, rows[ii], requests[ii], txInfo);
                } catch (CMAppException e) {
                    ErrorInfo info = new ErrorInfo(new Integer(ii));
                    if (areIndicesReordered) {
                        info = new ErrorInfo(actualIntArray[ii]);
                    }
                    info.setRowID(rows[ii].getID());
                    String rowObjeNumber = itemSvc.getNumber(context, itemID);
                    info.setObjNumber(rowObjeNumber);
                    e.setInfo(info);
                    be.add(e);
                    exceptionThrown = true;
                }
                if (exceptionThrown) {
                    // After a failure, only the item's table 5 is invalidated before moving to the
                    // next row.
                    ObjectAgent.invalidateTable(itemID, 5);
                    continue;
                }
                int[] sites = itemService.getItemSitesAssoc(context, itemID);
                int siteLength = (sites == null) ? 0 : sites.length;
                for (int i = 0; i < siteLength; i++) {
                    request.setSiteID(new CMObjectID(11760, sites[i]));
                    BaseRow newRow = rows[ii].copyCat();
                    newRow.setID(genNewRowID());
                    prepareRow(context, objectID, newRow, request);
                    insertNewRow(context, objectID, newRow, request, txInfo);
                }
                request.setSiteID(siteID);
            }
            // Rev flags are written straight to the database for this item and change: item flag
            // 18 sets rev flag 9, 23 sets 17 and 27 sets 16. Flags not set on the item are left as
            // they are.
            if ( itemService.isFlagSet(context, itemID, 18) ) {
                SetupDAO.getInstance().updateRevFlag(itemID.getObjectID(), objectID.getObjectID(), 9, 1);
            }
            if ( itemService.isFlagSet(context, itemID, 23) ) {
                SetupDAO.getInstance().updateRevFlag(itemID.getObjectID(), objectID.getObjectID(), 17, 1);
            }
            if ( itemService.isFlagSet(context, itemID, 27) ) {
            SetupDAO.getInstance().updateRevFlag(itemID.getObjectID(), objectID.getObjectID(), 16, 1);
            }

            invalidate(context, rows[ii], txInfo);

            BaseCache cache = IChangeService.INSTANCE.getCachedPhantomObject(context, objectID, (TransactionInfo) context.getTransactionInfo());
            if (cache != null) {
                cache.invalidateTableByID(0);
            }

            ObjectAgent.invalidateTable(itemID, 2);
        }

        // Thrown only after every row is processed, so one batch reports all postInsert failures.
        if (be.iterator().hasNext()) {
            throw be;
        }
    }

    /**
     * Runs before a batch insert. It defaults each request to the common site, prepares each row,
     * and sets flag 0 on the row when the item's table 3 has a row with neither change-in nor
     * change-out, or one added by the item's latest change and not removed. prepareRow errors are
     * returned, not thrown, each tagged with the row ID and the item number from attribute 1054.
     */
    @Override
    protected BatchException preprocessInsert(IClientContext context, CMObjectID objectID, BaseRow[] rows, RequestRow[] requests, TransactionInfo txInfo) throws CMAppException {
        BatchException bvException = new BatchException();

        for (int ii = 0; ii < requests.length; ii++) {
            try {
                RequestRow request = requests[ii];
                CMObjectID siteID = request.getSiteID();

                if (siteID == null) {
                    siteID = new CMObjectID(11760, 0);
                    request.setSiteID(siteID);
                }

                prepareRow(context, objectID, rows[ii], request);
                // Any exception in this table 3 lookup is swallowed, leaving flag 0 as it was.
                // Only errors from prepareRow reach the batch.
                try {
                    CMObjectKey itemKey = new CMObjectKey(rows[ii].getObjClass(), rows[ii].getObjID());
                    CMObjectID changeObj = ((ItemService)ServiceLookup.getInstance()._getService(itemKey.getObjClass())).getLatestChange(context, new CMObjectID(itemKey), false);
                    IBaseCache cache = ObjectAgent.getObjectCache(context, itemKey);
                    ItemCacheBom bomTable = (ItemCacheBom)cache.loadTable(context, 3);
                    Iterator iterator = bomTable.getIterator();
                    while(iterator.hasNext()){
                        BaseRedlineRow row = (BaseRedlineRow)iterator.next();
                        // The first qualifying table 3 row is enough, so the loop stops after
                        // setting the flag.
                        if(((row.getChangeIn()==null) && (row.getChangeOut()==null))
                                ||((row.getChangeIn().equals(changeObj))&&(row.getChangeOut()==null))){
                            rows[ii].setFlag(0, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                  //ignore
                }
            }
            catch (CMAppException cmae) {
                ErrorInfo info = cmae.getInfo();
                if (info == null) {
                    // An exception that already carries error info keeps it. Otherwise the info
                    // records the row's position in the request array.
                    info = new ErrorInfo(new Integer(ii));
                }
                info.setRowID(rows[ii].getID());
                info.setObjNumber(rows[ii].getValueByAtt(1054));
                cmae.setInfo(info);
                bvException.add(cmae);
            }
        }

        return bvException;
    }

    /**
     * Deletes an item's rows from the change. Every site row of the item is deleted first, then
     * its common row, each through superClassDeleteSaveRow with the request set to that row and
     * site. Lost redlines are checked before each delete, and lost attachments before the common
     * row. Afterwards it calls deletePSRQCRAIRow, removes the redlines hasTBRedlines reports, and
     * clears the phantom cache table 0.
     */
    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID changeID, RequestRow request, TransactionInfo tInfo) throws CMAppException {
        int rowID = request.getRowID();
        // The change's table is invalidated before reading, so the row and item lookups below see
        // current data.
        getParentObj(changeID).invalidateTable(hContext, changeID, getTableID());
        BaseRow row = getRow(hContext, changeID, rowID);
        // A row that no longer exists counts as already deleted.
        if (row == null)
            return true;

        // The site of the row the client asked to delete is kept for the warning check after the
        // deletes.
        int rowSiteID = row.getSiteID();
        validateDeleteWorkflow(hContext, changeID);

        CMWarning warning = request.getWarningMask();

        CMObjectID itemID = getItemObject(hContext, changeID, request.getRowID());
        if (itemID == null)
            return true;

        int[] siteIDs = IItemService.INSTANCE.getItemSitesAssoc(hContext, itemID);
        int leng = (siteIDs == null) ? 0 : siteIDs.length;

        for (int i = 0; i < leng; i++) {
            // findItemRow asks the DAO for the item's row per site. Sites without a row on this
            // change are skipped.
            BaseRow aiRow = findItemRow(hContext, changeID, itemID, siteIDs[i]);
            if (aiRow != null) {
                validateLoseRedlines(aiRow, warning);
                // The same request is set to each site row in turn, so its row ID and site are
                // overwritten and not restored.
                request.setRowID(aiRow.getID());
                request.setSiteID(new CMObjectID(11760, siteIDs[i]));
                superClassDeleteSaveRow(hContext, changeID, request, tInfo);
            }
        }

        // check whether the row has been deleted by the system
        row = findItemRow(hContext, changeID, itemID, 0);
        if (row == null)
            return true;

        validateLoseAttachments(hContext, changeID, itemID, warning);

        validateLoseRedlines(row, warning);

        request.setRowID(row.getID());
        request.setSiteID(new CMObjectID(11760, 0));

        superClassDeleteSaveRow(hContext, changeID, request, tInfo);


        // Deleting through a site row on any class except 11907 raises warning 740 unless the mask
        // already has it. The exception is raised after the rows above were deleted.
        if (changeID.getObjClass() != 11907 && rowSiteID != 0 && !request.getWarningMask().isSet(740)) {
            CMAppException e = new CMAppException(740, PCMessagesI18N.APDM_DELETE_AI_EMCO_WARNING, AgAdminData.getClassName(hContext, itemID.getSubClass()), IItemService.INSTANCE.getObjectName(hContext, itemID));
            e.setOptions(hContext);
            throw e;
        }

        deletePSRQCRAIRow(hContext, changeID, tInfo, itemID);

        // Remove the item's terminated-block redlines on this change
        IItemService itemSvr = IItemService.INSTANCE;
        // Any failure here is converted to CMAppException, so callers see a single exception type.
        try {
            if (itemSvr.hasTBRedlines(hContext, itemID, changeID, true)) {
                itemSvr.deleteTBRedlines(hContext, itemID, changeID);
            }
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        }
        BaseCache cache = IChangeService.INSTANCE.getCachedPhantomObject(hContext, changeID, (TransactionInfo) hContext.getTransactionInfo());
        if (cache != null) {
            cache.invalidateTableByID(0);
        }

        return true;
    }

    private void deletePSRQCRAIRow(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo, CMObjectID itemID) throws CMAppException {
        ((ChangeAIDAO) getTableDAO()).deletePSRQCRAIRow(hContext, changeID, tInfo, itemID);
    }

    /**
     * @param context
     * @param change  MCO or SCO
     * @param item    item that will add to the MCO or SCO.
     * @return the Rev THIS item will be added to the MCO or SCO.
     * @throws CMAppException
     */
    public String getItemRevForSCO(IClientContext context, CMObjectID change, CMObjectID item) throws CMAppException {
        int itemId = item.getObjectID();
        int classId = item.getObjClass();

        // Returns the rev cell of the first row for the item on the change, whatever its site.
        // Returns null when the item is not on the change.
        IBaseServerTable cTable = loadCachedTable(context, change);
        Iterator iter = cTable.getIterator();
        while (iter.hasNext()) {
            ChangeAIRow row = (ChangeAIRow) iter.next();
            if (row.getObjID() == itemId && row.getObjClass() == classId) {
                VOCell rev = row.getCellValueByAtt(1056);
                return rev.getValueString();
            }
        }
        return null;
    }

    /**
     * Picks the change whose row supplies values for this rev. That is the latest SCO for the site
     * when sites are licensed and one exists; otherwise it is the change from
     * getLatestEcoMcoForRev.
     */
    private CMObjectID getItemLatestScoEcoForRev(IClientContext context, CMObjectID item, String rev, int siteId) throws CMAppException {
        IItemService itemService = IItemService.INSTANCE;

        CMObjectID baseChange = itemService.getLatestEcoMcoForRev(context, item, rev);
        CMObjectID latestSCO = (itemService.getSiteTable().isLicensed())
                ? itemService.getLatestSCOForRev(context, item, siteId, rev)
                : null;
        return (latestSCO == null) ? baseChange : latestSCO;
    }

    /**
     * For class 11907 rows of an item that has a released change, rebuilds the row from the source
     * change for the rev. Redline flags 3 and 4 are cleared, all values are copied, the site is
     * set, and flags 0 and 5 are fixed. Finally the request's dirty values are applied on top.
     * Other classes and unreleased items leave the row untouched.
     */
    private void resetRowValuesForSCO(IClientContext context, CMObjectID change, CMObjectID item, String rev, BaseRow row, int siteId, RequestRow request)
            throws CMAppException {

        if (change.getObjClass() != 11907)
            return;

        IItemService itemService = IItemService.INSTANCE;
        // An item with no released change has no earlier row to copy from.
        if (itemService.getLatestChange(context, item, true).isNull()) {
            return;
        }
        // For SCO, reset most flags to original
        resetRedlineFlags(row);

        CMObjectID latestScoEco = getItemLatestScoEcoForRev(context, item, rev, siteId);
        // The source row is fetched through the DAO for that change and site, and copyRow then
        // overwrites this row's values with it.
        ChangeAIRow latestRevRow = (ChangeAIRow) findItemRow(context, latestScoEco, item, siteId);

        // Take the attribute values of the latest Rev row.
        row.copyRow(latestRevRow);

        // Set the row's site.
        row.setSiteID(siteId);
        // The site list attribute 12208 is rebuilt from list 13166, so its display text matches
        // the new site ID.
        row.setValueByAtt(12208, new VOCellListValue(siteId, ADList.getListItemValueByID(13166, siteId)));

        // Fix some particular rev flag
        fixRevFlagsForSCO(context, item, rev, row);

        if (request == null)
            return;

        // override the attributes again sent from client
        int[] dirtyIds = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();
        // Dirty values are applied last so that client edits win over copied values. IDs and
        // values pair by index.
        int length = (dirtyIds == null) ? 0 : dirtyIds.length;
        for (int i = 0; i < length; i++) {
            row.setValueByAtt(dirtyIds[i], dirtyValues[i]);
        }
    }


    // set the rev flags of an SCO row from the latest released change for the site and revision,
    // or from the item flags if there is none
    private void fixRevFlagsForSCO(IClientContext context,  CMObjectID itemID, String rev, BaseRow row)
                 throws CMAppException {
        // FLAG_LIST and ITEM_FLAGS pair by index. With no released change, item flag 2 goes to rev
        // flag 0 and item flag 11 to rev flag 5.
        final int FLAG_LIST[] = { 0, 5 };
        final int ITEM_FLAGS[] = { 2, 11 };

        IItemService itemSvc = IItemService.INSTANCE;

        int site = row.getSiteID();
        // When a released change exists for this site and rev, flags 0 and 5 are taken from that
        // change's row for the same site.
        CMObjectID latestChange = itemSvc.getLatestReleasedChangeForSiteRev(context, itemID, rev, site);
        if (latestChange != null) {
            com.jalvono.pc.cmserver.change.ChangeAIRow latestChangeRow = (com.jalvono.pc.cmserver.change.ChangeAIRow)
                getItemRow(context, latestChange, itemID, site);
            for (int i = 0; i < FLAG_LIST.length; i++) {
                int flag = FLAG_LIST[i];
                row.setFlag(flag, latestChangeRow.isSet(flag));        
            }
        } else {
            CMObjectFlags itemFlags = itemSvc.getItemFlags(context, itemID, 
                0, 0, null);
            for(int i = 0; i < FLAG_LIST.length; i++) {
                int itemFlag = ITEM_FLAGS[i];
                int revFlag = FLAG_LIST[i];    
            	row.setFlag(revFlag, itemFlags.get(itemFlag));
            }
        }
    }

    /**
     * Returns a copy of the item's row on the change, rebuilt as resetRowValuesForSCO does for the
     * given rev and site. No client values are applied because the request is null. The cached row
     * is untouched, and for classes other than 11907 the copy is returned unchanged.
     */
    public IBaseRow getItemChangeDefaultRow(IClientContext context, CMObjectID change, CMObjectID item, String rev, int siteId)
                throws CMAppException {

        final ChangeAIRow currentRow = (ChangeAIRow)getItemRow(context, change, item, siteId);
        ChangeAIRow aiRow = (ChangeAIRow)currentRow.copyCat();

        resetRowValuesForSCO(context, change, item, rev, aiRow, siteId, null);

        return aiRow;
    }

    /**
     * Fills a new or copied row from the item's earlier state before it is inserted, with three
     * paths by class. Class 11907 takes values and flags from the source change for the rev.
     * Classes 8000, 11000 and 7000 take description, relationship type and weight from the row of
     * the change given by getLatestECOMCOForRev, or from the item. Every other class draws on the
     * item's latest released change, dirty request values, class-specific old-value attributes
     * and, for site rows, site-common values. Every path ends by copying rev flags.
     */
    private void prepareRow(IClientContext hContext, CMObjectID change, BaseRow row, RequestRow request)
                throws CMAppException
    {        
        CMObjectID item = getItemID(hContext, row);
        CMObjectID site = request.getSiteID();
        int siteId = site.getObjectID();
        int classID = change.getObjClass();
        IItemService itemSvc = IItemService.INSTANCE;
        CMWarning warning = request.getWarningMask();

        // SCO path: values are reset first. The released flag and rev flags are then set only when
        // the source change has a row for this site.
        if (classID == 11907) {
        	String revNumber = row.getValueByAtt(1056);    
            resetRowValuesForSCO(hContext, change, item, revNumber, row, siteId, null);
            // find the latest SCO/ECO record for this revision
            CMObjectID latestScoEco = getItemLatestScoEcoForRev(hContext, item, revNumber, siteId);
            ChangeAIRow aiRow = null;

            if (latestScoEco != null && !latestScoEco.isNull())
                 aiRow = (ChangeAIRow)findItemRow(hContext, latestScoEco, item, siteId);

            if (aiRow != null) {
                ((ChangeAIRow) row).setReleasedFlag(true);
                CMObjectFlags preRevFlags = aiRow.getFlags();
                copyRevFlagsForAddAI(hContext, warning, change.getKey(), row.getFlags(), preRevFlags);
            }
        } else if ( classID == 8000 ||
        		classID == 11000 ||
        		classID == 7000 ) {
            // row.getRelatedCMObjID() is the item object here
            CMObjectID itemID = row.getRelatedCMObjID();
            String strRev = row.getValueByAtt(1056);
            // The source row is this item's common-site row on the change from
            // getLatestECOMCOForRev for the requested rev, if there is one.
            CMObjectID latestECOMCO = itemSvc.getLatestECOMCOForRev(hContext, itemID, strRev);
            ChangeAIRow aiRow = null;
            if (latestECOMCO != null && !latestECOMCO.isNull())
                aiRow = (ChangeAIRow)findItemRow(hContext, latestECOMCO, itemID, 0);
            
            String itemDesc = null;
            VOCell relType;
            // Without a source row, the description comes from the item's attribute 1002 and the
            // relationship type is cleared.
            if (aiRow == null) {
                String[] desc = BaseUtil.getValuesByAtt(
                        hContext, itemID, 1002, new CMObjectID(931, 0), null);
                itemDesc = desc[0];
                relType = null;
            } else {
            	itemDesc = aiRow.getValueByAtt(1059);
                relType = aiRow.getCellValueByAtt(1057);
            }
            row.setValueByAtt(1059, itemDesc);
            row.setValueByAtt(1057, relType);
			

            // Weight (attribute 2000004709) is handled only when the row has that column.
            int col = row.findColumn(2000004709);
            if (col != -1) {
            	
                VOCell weight = null;
            	if (!request.isDirty(2000004709))
            	{
            		if (aiRow != null) {
                        weight = (aiRow.findColumn(2000004709) == -1) ? null : aiRow.getCellValueByAtt(2000004709);
                    } else {
                        // Fallback when there is no source row: if the item has table 2000004612
                        // and its first row has that column, the weight cell for the site and
                        // change is read through getItemRowAttCellFromSiteRev.
                        IBaseServerTable tbl = BaseUtil.getServerTable(hContext, item, 2000004612);
                        if (tbl!= null) {
                            BaseRow itemRow = (BaseRow)tbl.getFirstRow();
                            weight = (itemRow.findColumn(2000004612) == -1) ?
                                    null : itemSvc.getItemRowAttCellFromSiteRev(hContext, item, 2000004612, latestECOMCO, site);
                        }
                    }

            	}
               row.setValue(col, weight);
            }

            // Previous rev flags come from the source row, or from the item's intro site flags
            // when there is none.
            CMObjectFlags preRevFlags = (aiRow == null) ?
                itemSvc.getIntroSiteFlag(hContext, item, siteId) :
                aiRow.getFlags();

            copyRevFlagsForAddAI(hContext, warning, change.getKey(), row.getFlags(), preRevFlags);
        } else {
            String oldRevNumber, oldItemDescription;
            VOCell oldLifeCycle;
            ChangeAIRow aiRow;

            // Third path: the item's latest released change decides whether the row counts as
            // released and supplies the earlier row for this site.
            CMObjectID itemLastChange = itemSvc.getLatestChange(hContext, item, true);
            boolean bAIReleased = itemLastChange != null && !itemLastChange.isNull();
            ((ChangeAIRow) row).setReleasedFlag(bAIReleased);

            aiRow = bAIReleased ?
                (ChangeAIRow)findItemRow(hContext, itemLastChange, item, siteId) : null;

            // The old rev, description and lifecycle keep the earlier row's values. The class
            // switch below writes them into the old-value attributes.
            oldRevNumber = (aiRow == null) ? null :
                aiRow.getValueByAtt(1056);

            // without a previous change row the description comes from the item
            if(aiRow == null)
            {
                oldItemDescription = BaseUtil.getValuesByAtt(
                        hContext, item, 1002, new CMObjectID(931, 0), null)[0];
            }
            else
            {
            	oldItemDescription = aiRow.getValueByAtt(1059);
            }

            oldLifeCycle = (aiRow == null) ? null : aiRow.getCellValueByAtt(1057);

            String itemDesc = oldItemDescription;
            VOCell lifeCyclePhase = oldLifeCycle;
            // values given in the request take precedence over the previous ones
            if(request.isDirty(1059))
            {
            	// A dirty description from the client replaces the earlier one in 1059, while
            	// oldItemDescription keeps the earlier value.
            	itemDesc = request.getDirtyAttributeValue(1059);

            }

            row.setValueByAtt(1059, itemDesc);

            if(request.isDirty(1057))
            {
	            // A dirty lifecycle is parsed as a list value ID, so a non-numeric value makes
	            // Integer.parseInt throw NumberFormatException. A dirty null keeps the earlier
	            // lifecycle.
	            String aiLifeCycle = request.getDirtyAttributeValue(1057);
	            if(aiLifeCycle!=null) {
	            	lifeCyclePhase = new VOCellListValue(Integer.parseInt(aiLifeCycle));
	            }
            }

            // set item weight attribute for the change row, from the previous change row
            // or else from the item's matching site/rev record
			int col = row.findColumn(2000004709);
                        // Weight is looked up only when the column exists and the client did not
                        // send it: from the earlier row when there is one, otherwise from the
                        // item's table 2000004612 at the latest change and site.
                        if (col != -1 && !request.isDirty(2000004709)) {
                            VOCell weight;
                            if (aiRow != null) {
                                weight = (aiRow.findColumn(2000004709) == -1) ? null : aiRow.getCellValueByAtt(2000004709);
                            } else {
                                IBaseServerTable tbl = BaseUtil.getServerTable(hContext, item, 2000004612);
                                if(tbl != null)
                                {                
                                    BaseRow itemRow = (BaseRow)tbl.getFirstRow();
                                    weight = (itemRow.findColumn(2000004612) == -1) ? null : itemSvc.getItemRowAttCellFromSiteRev(hContext, 
				    item, 2000004612, itemLastChange, site);
                                }
                                else
                                {
                                    weight = null;
                                }
				
                            }
			
                            row.setValue(col, weight);	
			}

            // Classes 6000 and 10516 also record the earlier lifecycle (4500), rev (1055) and
            // description (2000007060). Classes 1450 and 2000002575 record the earlier lifecycle
            // only. Other classes get neither, and 1057 is not written for them here.
            switch (classID) {
                case 6000:
                case 10516:
                    row.setValueByAtt(4500, oldLifeCycle);
                	row.setValueByAtt(1057, lifeCyclePhase);          	  
                    row.setValueByAtt(1055, oldRevNumber);
                    row.setValueByAtt(2000007060, oldItemDescription);
                    break;
                case 1450:
                case 2000002575:
                    row.setValueByAtt(4500, oldLifeCycle);
                    row.setValueByAtt(1057, lifeCyclePhase);          	  
                    break;
            }
       
            // For class 1450, incorpDate (2000008256) comes from the earlier row, or from the
            // item's attribute 1017 when there is none.
            if (classID == 1450) {
                String incorpDate = (aiRow == null) ?
                    BaseUtil.getValuesByAtt(hContext, item, 1017, new CMObjectID(931, 0), null)[0] :
                    aiRow.getValueByAtt(2000008256);
                row.setValueByAtt(2000008256, incorpDate);
                
            }   

            // calculate site common info
            if (siteId != 0) {
                // get latest SCO
                if (aiRow != null
                    && (aiRow.getSiteID() == 0 || !aiRow.getLatestFlag())) {
                    // When the earlier row is a common row or lacks the latest flag, the latest
                    // SCO for the site and the earlier rev supplies the row instead. If
                    // getLatestSCOForRev returns null, the earlier row stays.
                    itemLastChange = itemSvc.getLatestSCOForRev(hContext, item, siteId, oldRevNumber);

                    if (itemLastChange != null)
                        aiRow = (ChangeAIRow)getItemRow(
                            hContext, itemLastChange, item, siteId);
                }

                // let's set site common fields
                ChangeAIRow commonRow = (ChangeAIRow)getItemRow(hContext, change, item, 0);
                // Site rows take site-common attribute values from the change's common row for the
                // item, which insertSaveRow inserts before any site row.
                copySiteCommonAtts(change, commonRow, row);
            }

            CMObjectFlags preRevFlags = (aiRow == null) ?
                itemSvc.getIntroSiteFlag(hContext, item, siteId) :
                aiRow.getFlags();

            copyRevFlagsForAddAI(hContext, warning, change.getKey(), row.getFlags(), preRevFlags);
        }
    }

    /**
     * Inserts the row through the base class's save-row insert.
     */
    private final void insertNewRow(IClientContext hContext, CMObjectID changeID,
            BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        super.insertSaveRow(hContext, changeID, row, request, info);
    }

    /**
     * Inserts the prepared save-as rows into the new change in one DAO call. Before that, each
     * item's pending flag is set, but only when the new change is not deleted. Both the new and
     * the source change caches then drop table 1 if cached, so the next load reads the inserted
     * rows.
     */
    private final void insertSaveAsRowBatch(IClientContext hContext, CMObjectID objID, CMObjectID newChange, ArrayList paraList,
            TransactionInfo info)
            throws CMAppException {
        // the pending flag of the items is only set for a change that is not deleted
        boolean updateItemPendingChange = !newChange.isDeleted();
        // batches inserting save as rows
        for (int i = 0; i < paraList.size(); i++) {
            InsertSaveAsRowPara saveAsPara = (InsertSaveAsRowPara) paraList.get(i);
            BaseRow newrow = saveAsPara.getNewrow();
            if (updateItemPendingChange) {
                setItemPendingFlag(hContext, newChange, newrow.getRelatedCMObjID());
            }
        }

        if (useDAO()) {
            ChangeAIDAO changeAIDAO = (ChangeAIDAO) getTableDAO();
            changeAIDAO.insertRow(hContext, newChange, paraList, info);
        }

        //sync the new change cache object
        BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, newChange.getKey());

        if (cache.isCached(getTableID())) {
            cache.invalidateTableByID(getTableID());
        }

        // also sync the cache of the source change
        BaseCache cacheSourecChange = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
        if (cacheSourecChange.isCached(getTableID())) {
            cacheSourecChange.invalidateTableByID(getTableID());
        }


    }

    /**
     * Saves an edited row. The site is validated, and rev-driven values are pre-filled for classes
     * 8000, 11000 and 7000. Site-common values are written before site-specific ones, except on
     * 11907. The cached table is then patched in memory when memory patching is on for this class
     * and table. Failures surface as exceptions, so the method only returns true.
     */
    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID changeID, BaseRow row,
            RequestRow request, TransactionInfo tInfo)
            throws CMAppException {
        final CMObjectID site = request.getSiteID();

        if (site != null)
            validateSite(hContext, site.getObjectID());

        processRequestBeforeUpdateSaveRow(hContext, changeID, request, row);

        int ichangeClass = changeID.getObjClass();
        
        // site common values are not updated for SCO changes
        if(ichangeClass != 11907)
       	  updateSiteCommonValues(hContext, changeID, row, request, tInfo);

        // update site specific values
        updateSiteSpecificValues(hContext, changeID, row, request, tInfo);

        if (BaseCache.useMemoryPatch(changeID.getObjClass(), getTableID())) {
            patchUpdateRow(hContext, changeID, row, request, tInfo);
        }

        return true;
    }

    /**
     * Applies an update to the cached table. A site row first merges into its own request the
     * dirty attributes of a cached common-row request with the same row ID. After the base patch,
     * a common row on class 6000 or 1450 pushes its site-common dirty values into each of the
     * item's site rows.
     */
    @Override
    protected void patchUpdateRow(
        IClientContext hContext, CMObjectID objID, BaseRow row,
        RequestRow request, TransactionInfo tInfo)
        throws CMAppException
    {
        // for a site row, merge the dirty attributes of a cached common row request
        if(row.getSiteID() > 0){
            RequestRow cachedRequest = getRequestRowByRowID(hContext, objID, row.getID());

            if(cachedRequest != null && cachedRequest.getSiteID().getObjectID() == 0){
                // Appending keeps IDs and values aligned by index, with the site row's own entries
                // first.
                IntArray siteRowDirtyAttIDs = new IntArray(request.getDirtyAttrIDs());
                siteRowDirtyAttIDs.appendAll(cachedRequest.getDirtyAttrIDs());

                StringArray siteRowDirtyAttVals = new StringArray(request.getDirtyValues());
                siteRowDirtyAttVals.appendAll(cachedRequest.getDirtyValues());

                request.setDirtyAttrIDs(siteRowDirtyAttIDs.toArray());
                request.setDirtyValues(siteRowDirtyAttVals.toArray());					
            }
        }
        super.patchUpdateRow(hContext, objID, row, request, tInfo);

        if (row.getSiteID() != 0)
            return;

        int objClass = objID.getObjClass();
        if (objClass != 6000
            && objClass != 1450)
            return;


        CMObjectID item = row.getRelatedCMObjID();
        int[] dirtyAttIDs = request.getDirtyAttrIDs();

        BaseRow siteRow;
        IntArray attIDsFromCommonRow = null;
        StringArray attValsFromCommonRow = null;
        final IItemService itemSvc = IItemService.INSTANCE;

        int sites[] = itemSvc.getItemSitesAssoc(hContext, item);
        int leng = (sites == null ? 0: sites.length);
        for(int i = 0; i < leng; i++)
        {
        	// getItemRevRow falls back to the common row when the item has no row for this site.
        	siteRow = getItemRevRow(hContext, objID, item, sites[i]);
        	if(row != null)
            {
                boolean siteRowUpdated = false;

                // copy site common dirty attributes to site rows
                for (int idx = 0; idx < dirtyAttIDs.length; idx++) {
                    final int attID = dirtyAttIDs[idx];

                    // Only attributes accepted by isSiteCommonAttribute are copied. Other edits
                    // stay on the common row.
                    if (isSiteCommonAttribute(objID, attID)){
						// populate the value from common row to site rows.
                        siteRow.setValueByAtt(attID, row.getCellValueByAtt(attID));

                        if (attIDsFromCommonRow == null) {
							// exists dirty att which belongs to site common, need patch
							// save the dirty att values from common row
                            attIDsFromCommonRow = new IntArray();
                            attValsFromCommonRow = new StringArray();
                        }

						attIDsFromCommonRow.append(attID);
						attValsFromCommonRow.append(row.getValueByAtt(attID));

						siteRowUpdated = true;
					}
				}

				if (siteRowUpdated) { 
					// A site row without a cached request is patched now with this request.
					// Otherwise the common row's values are appended to that cached request's
					// dirty lists and applied when it is processed.
					RequestRow cachedRequest = getRequestRowByRowID(hContext, objID, siteRow.getID());

					if (cachedRequest == null) {
						// no cached request, use the current request to update
						super.patchUpdateRow(hContext, objID, siteRow, request, tInfo);
					} else {
						// exists cached request,  update the dirty att value
						if (attIDsFromCommonRow != null && attIDsFromCommonRow.size() > 0) {
							IntArray siteRowDirtyAttIDs = new IntArray(cachedRequest.getDirtyAttrIDs());
							siteRowDirtyAttIDs.appendAll(attIDsFromCommonRow);

							StringArray siteRowDirtyAttVals = new StringArray(cachedRequest.getDirtyValues());
							siteRowDirtyAttVals.appendAll(attValsFromCommonRow);

							cachedRequest.setDirtyAttrIDs(siteRowDirtyAttIDs.toArray());
							cachedRequest.setDirtyValues(siteRowDirtyAttVals.toArray());
						}
					}
				}
			}
		}
	}

    /**
     * Finds the item's row for a site on the change. An exact site match is returned at once;
     * otherwise the common row (site 0) is used. Example: rows for sites 0 and 10 and a request
     * for site 20 return the site 0 row. With neither row, an assertion fires naming the item,
     * change and site, and then null is returned.
     */
    private ChangeAIRow getItemRevRow(
        IClientContext context, CMObjectID change, CMObjectID item, int siteId)
        throws CMAppException {
        int itemId = item.getObjectID();
        int classId = item.getObjClass();

        IBaseServerTable cTable = loadCachedTable(context, change);

		ChangeAIRow row, global = null;

        for (Iterator iter = cTable.getIterator(); iter.hasNext();) {
            row = (ChangeAIRow)iter.next();

            if (row.getObjID() == itemId
                && row.getObjClass() == classId) {
                int rowSite = row.getSiteID();

                if (rowSite == siteId) {
                    return row;
                } else if (rowSite == 0) {
                    global = row;
                }
            }
        }

        // use global site if item was not introduced for requested site
        if (global != null) {
            return global;
        } else {
        	Asserts.asserts(false, "item row not found for item: " + item + " change: " + change + " and site " + siteId);
        }

        return null;
    }

    /**
     * Clears flags 3 and 4. verifyForRelease reads flag 3 together with the table 3 checks and
     * flag 4 together with the table 9 checks.
     */
    private void resetRedlineFlags(BaseRow row)
    {
        row.setFlag(3, false);
        row.setFlag(4, false);
    }

    /**
     * The DAO reports whether it wrote anything, and the row's caches are invalidated only in that
     * case.
     */
    private void updateSiteSpecificValues(
        IClientContext hContext, CMObjectID changeID, BaseRow row,
        RequestRow request, TransactionInfo tInfo) throws CMAppException {
        if (((ChangeAIDAO)getTableDAO()).updateSiteSpecificValues(hContext, changeID, row, request))
            invalidate(hContext, row, tInfo);
    }

    // checks redlines and attachments of the affected items before they are deleted
    protected boolean checkItemForDelete(
        IClientContext hContext, CMObjectID changeID, CMWarning warningMask)
        throws CMAppException
    {
        // Scans every row. A row with flag 3, 4 or 18 throws warning 472 at once unless 472 or 474
        // is in the mask. On class 6000, common rows whose item has attachments on this change are
        // then listed unless 382 is set. Up to five item numbers are shown, and a sixth adds
        // "...", so seven such items give "A, B, C, D, E...". Any listed item ends in exception
        // 382, so the method only returns true.
        final int MAX_BADCOUNT = 5;
        int badCount = 0;

        ChangeAIRow pRow;
        CMObjectID itemID;
        IItemService itemSvc = IItemService.INSTANCE;
        StringBuffer badItems = new StringBuffer();
        boolean result = true;

        // need to check changes before deletions for std redlining
        IBaseServerTable table = loadCachedTable(hContext, changeID);

        for (Iterator iter = table.getIterator(); iter.hasNext();) {
            pRow = (ChangeAIRow)iter.next();

            int rowID = pRow.getID();
            itemID = getItemObject(hContext, changeID, rowID);

            // we are only interested in items, not application objects
            if (itemID == null)
                continue;

            if (!(warningMask.isSet(472)
                ||  warningMask.isSet(474))
                &&  (pRow.isSet(3)
                    || pRow.isSet(4)
                    || pRow.isSet(18))) {
                CMAppException cxe = new CMAppException(
                    472,
                    PCMessagesI18N.APDM_LOSEDEPENDENCYREDLINE,
                    ADNode.getNodeByID(changeID.getSubClass()).getName(),
                    getParentObj(changeID).getNumber(hContext, changeID));
                cxe.setOptions(hContext);
                throw cxe;
            }

            if ( pRow.getSiteID() != 0 ) {
                continue;
            }
            
            if (changeID.getObjClass() != 6000
                || warningMask.isSet(382)
                ||  !itemSvc.hasAttachments(hContext, itemID, changeID))
                continue;

            result = false;
            if (badCount == MAX_BADCOUNT) {
                badItems.append("...");
                break;
            }
            if (badCount != 0)
                badItems.append(", ");
            badItems.append(itemSvc.getNumber(hContext, itemID));
            badCount++;
        }

        if (badCount > 0) {
            CMAppException cxe = new CMAppException(
                382, PCMessagesI18N.APDM_DELETEALL_LOSEATTACHMENTS,
                badItems.toString());
            cxe.setOptions(hContext);

            throw cxe;
        }

        return result;
    }

    /**
     * Returns the row to delete; for change class 6000 the modify privilege is
     * checked and the thumbnail of the row's object is deleted.
     * @param changeID
     * @param request
     * @param tInfo
     * @return deleted row, or an empty row if the row does not exist.
     * @throws com.jalvono.util.exception.CMAppException
     *			If the modify privilege is missing.
     */
    @Override
    public BaseRow deleteRow(IClientContext hContext, CMObjectID changeID, RequestRow request, TransactionInfo tInfo) throws CMAppException
    {
        int rowID = request.getRowID();

        // Row ID 0 and missing rows give a placeholder row instead of an error.
        if (rowID == 0)
            return new BaseRow(0, 0, 0, 0, null);

        BaseRow row = getRow(hContext, changeID, rowID);

        if (row == null)
            return new BaseRow(rowID, 0, 0, 0, null);

        if (changeID.getObjClass() == 6000)
        {
            CMObjectRow cmRow = new CMObjectRow(hContext, changeID, row);
            if( !request.isSkipModifyPrivCheck() && !hContext.hasPrivilege(9, cmRow, getItemNumberAttrID()))
            {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            } else {
                // The thumbnail of the row's object for this change is deleted once the privilege
                // check passes or the request skips it.
                ThumbnailDAO.getInstance().deleteThumbnail(new CMObjectID(row.getObjKey()), changeID.getKey());
            }
        }

        return row;
    }

    /**
     * Copies one source row into the new change built from the request's class, object and
     * subclass IDs. Flex data is fetched under the new row's ID before the insert, and postInsert
     * and invalidate run for the new row afterwards. saveAs calls this once per extra site,
     * reusing the same work row.
     */
    @Override
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {
        CMObjectID newChange = new CMObjectID(request.getClassID(), request.getNewObjectID(), request.getSubclassID());
        InsertSaveAsRowPara saveAsPara = getInsertSaveAsRowPara(hContext, changeID, newChange, row, request, info);

        // get subclass flex data before insert row
        getTableDAO().getFlexTableDataForSaveAs(hContext, changeID, row, request, "REV", true, saveAsPara.getNewrow().getID(), info);
        
        RequestRow requestrow = saveAsPara.getRequestrow();
        BaseRow newrow = saveAsPara.getNewrow();

        insertNewRow(hContext, newChange, newrow, requestrow, info);

        postInsert(hContext, newChange, newrow, requestrow, info);
        invalidate(hContext, newrow, info);

        return true;
    }

    /**
     * Whole-table save-as. It builds one parameter per row, inserts them in one batch, copies
     * attachments for target classes 6000 and 10516, and then marks the items for refresh. Every
     * step after the first works from the same paraList.
     */
    public boolean insertSaveAsRowForChangeAI(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo info) throws CMAppException {

        CMObjectID newChange = new CMObjectID(request.getClassID(), request.getNewObjectID(), request.getSubclassID());
        ArrayList paraList = getSaveAsParaList(hContext, objID, newChange, request, info);

        insertSaveAsRowBatch(hContext, objID, newChange, paraList, info);

        postInsertForSaveAs(hContext, objID, newChange, paraList, info);

        invalidateItemRowsForSaveAs(hContext, paraList, info);

        return true;
    }


	/**
	 * Copies the attachments and thumbnails of the affected items on save as,
	 * following the attachment transfer business rules. Throws a warning with
	 * options when the rule asks the user to confirm the copy.
	 * @param hContext context
	 * @param changeID change
	 * @param paraList save as row parameters
	 * @param info transaction info
	 * @throws CMAppException exception
	 */
	protected void copyAIAttachmentsForSaveAs(IClientContext hContext, CMObjectID changeID, List paraList, TransactionInfo info)
            throws CMAppException
    {    	
        // Smart rule 145 (smartRule) governs attachment rows of class 6159, and rule 950
        // (designSmartRule) governs folder rows of class 2000008297. When both are 2, there is
        // nothing to copy or ask.
        int smartRule      = AgAdminData.getBusinessRule(hContext, 145);
        int designSmartRule = AgAdminData.getBusinessRule(hContext, 950);
        if (smartRule == 2 && designSmartRule == 2)
            return;
        int leng = paraList.size();
        if(leng == 0)
        {
            return;
        }
        // Maps keyed by item id:
        // itemID2LatestChange(value: latest change)
        // itemID2Warning(value: warning mask of the request)
        // itemID2NewChange(value: new change)
        Map itemID2LatestChange = new HashMap(leng);
        Map itemID2Warning = new HashMap(leng);
        Map itemID2NewChange = new HashMap(leng);

        IBaseRevService revSvc = null;
        Iterator iter = paraList.iterator();
        
        while(iter.hasNext())
        {
	        InsertSaveAsRowPara saveAsPara = (InsertSaveAsRowPara)iter.next();
	        RequestRow request = saveAsPara.getRequestrow();
	        BaseRow row = saveAsPara.getNewrow();
	        
	        CMWarning warning = request.getWarningMask();
	        // A row whose request carries 563 (do not copy) is left out of all three maps, so it
	        // gets no prompt and no copy.
	        if(warning.isSet(563)) continue;
	        
	        CMObjectID itemID = getItemID(hContext,row);
	        revSvc = (IBaseRevService)ServiceLookup.getService(itemID);
	        CMObjectID latestChange = revSvc.getLatestChange(hContext,itemID, true);
	        // All three maps are keyed by item ID, so two rows whose IDs are equal keys keep only
	        // the later row's change, warning and new change.
	        itemID2LatestChange.put(itemID, latestChange);
	        //warning
	        itemID2Warning.put(itemID, warning);
	        //new changes
	        itemID2NewChange.put(itemID, saveAsPara.getNewChange());
        }

        /*
         * Find with one query which of the latest changes have attachments.
         */        
        Map item2HasAttachmentMap = ItemDAO.getInstance().getHasAttachmentsForLatestChanges(hContext, itemID2LatestChange);

        // Only items in the returned map are processed. The map value says whether the item's
        // latest change has attachments.
        if(item2HasAttachmentMap != null && item2HasAttachmentMap.size() > 0){
	        Iterator iter1 = item2HasAttachmentMap.entrySet().iterator();
	        while(iter1.hasNext()){
	        	Map.Entry entry = (Map.Entry)iter1.next();
	        	CMObjectID itemID =(CMObjectID) entry.getKey() ;
	            CMWarning warning = null;
	            warning = (CMWarning)itemID2Warning.get(itemID);
	        	 Boolean hasAttachments = (Boolean)entry.getValue();
	    	            
		        CMObjectID latestChange = null;
		        latestChange = (CMObjectID)itemID2LatestChange.get(itemID);
		        // With no attachments to copy, the matching warning is set on the mask, so the
		        // prompts below never fire for this item.
		        if((smartRule == 3 || smartRule == 5) && hasAttachments == false) {
		        	warning.setWarning(507);
		        }
		        
		        if(designSmartRule == 3 && hasAttachments == false)
		            warning.setWarning(1081);
		        
		    	// Warning not confirmed yet: invalidate the cached attachment tables of the items
		    	if((smartRule == 3 || smartRule == 5)
		    			&& !warning.isSet(507)
		    			&& hasAttachments) {
		    		// The loop invalidates cached table 2 of every item in paraList, not only the
		    		// current one.
		    		Iterator temp = paraList.iterator();
		            while(temp.hasNext()){
		    	        InsertSaveAsRowPara saveAsPara = (InsertSaveAsRowPara)temp.next();
		    	        BaseRow row = saveAsPara.getNewrow();
		    	        CMObjectID tempItemID = getItemID(hContext,row);
		    	        BaseCache icache = (BaseCache)ObjectAgent.getObjectCache(hContext, tempItemID.getKey());
		    	        if(icache != null) {
		    	        	icache.invalidateTableByID(2);
		    	        }
		    		}
		    	}
		        
		        BaseServiceAttachment BaseTable = (BaseServiceAttachment)revSvc.getFileTable();
		        IBaseServerTable folderFileTable = BaseTable.loadCachedTable(hContext,itemID);    
		    	Iterator iter11 = folderFileTable.getIterator();
		    	// Walks the item's file table, ignoring URL rows. A folder row (class 2000008297)
		    	// can raise prompt 1081 and an attachment row (class 6159) can raise prompt 507.
		    	// Each prompt offers copy, do not copy (563) and cancel (1060), and the first one
		    	// raised ends the whole method.
		    	while(iter11.hasNext())
		    	{
		    	    BaseAttachmentRow attRow = (BaseAttachmentRow)iter11.next();
		    	    if(attRow.isURL()) continue;
		    	    if(attRow.getObjClass()==2000008297){
		    	    	if(designSmartRule == 3
		    	    			&& !warning.isSet(1081)
		    	    			&& hasAttachments){
		    	    		// The message depends on the rule value
		    	    		ResourceKey  rk = (designSmartRule == 3) ? 
               PCMessagesI18N.APDM_COPYFILESTOREV_WARNING : 
               PCMessagesI18N.APDM_DEEPCOPYFILESTOREV_WARNING;
		    	    		
		    	    		CMAppException e = new CMAppException(1081,
									   rk,
									   AgAdminData.getSubClassString(hContext,itemID.getSubClass()),
									   revSvc.getNumber(hContext,itemID));
		    	            e.setOptions(new IDName[] {
		    	                        new IDName(1081, hContext.getMessageText("IDS_COPY_ATTACHMENTS")),
		    	                        new IDName(563, hContext.getMessageText("IDS_NOT_COPY_ATTACHMENTS")),
		    	                        new IDName(1060, hContext.getMessageText("IDS_CANCEL")) });
                            throw e;
		    	    	}
		    	        continue;
		    	    }    	    
		    	    if(attRow.getObjClass()==6159){
		    	    	if((smartRule == 3 || smartRule == 5)
                                && !warning.isSet(507)
                                && hasAttachments) {
		    		    		// The message depends on the rule value
		    		    		ResourceKey  rk = (smartRule == 3) ? 
                    PCMessagesI18N.APDM_COPYFILESTOREV_WARNING : 
                        PCMessagesI18N.APDM_DEEPCOPYFILESTOREV_WARNING;
		    	    		CMAppException e = new CMAppException(507,
		    						rk,
		    						AgAdminData.getSubClassString(hContext,itemID.getSubClass()),
		    						revSvc.getNumber(hContext,itemID));
		    	    		e.setOptions(new IDName[] {
		                                new IDName(507, hContext.getMessageText("IDS_COPY_ATTACHMENTS")),
		                                new IDName(563, hContext.getMessageText("IDS_NOT_COPY_ATTACHMENTS")),
		                                new IDName(1060, hContext.getMessageText("IDS_CANCEL")) });
		    	    		throw e;
		    	    	}
		    	    }
		    	}   	    	
		    	// The plain copy below runs when rule 145 is 1, or 3 after the client chose copy,
		    	// and the item has attachments. It sets this flag so the design-file copy is
		    	// skipped. classId 6159 goes to the thumbnail copy only when rule 950 is 2,
		    	// otherwise 0.
		    	boolean isFFRuleSetToAllow = false; // set when the attachments were already copied below
		    	// AI file folder
		        if((smartRule==1||(smartRule==3 && warning.isSet(507)))&&hasAttachments)
		        {
					isFFRuleSetToAllow = true;
		    	    int classId = 0;
		    	    if(designSmartRule==2){
		    	    	classId = 6159;
		    	    }
		            CMObjectID newChange = (CMObjectID)itemID2NewChange.get(itemID);
		            boolean hasNewChange = false;
		            int newChangeID = -1;
		            if(newChange != null)
		            {
		            	hasNewChange = true;
		                newChangeID = newChange.getObjectID();
		            }
		            updateAIAttachment(hContext, changeID, itemID, hasNewChange, newChangeID, latestChange);	            
		            ThumbnailDAO.getInstance().saveAsThumbnailForObj(itemID, changeID, itemID, newChange, classId);
		        }
		        
		        //Copy design file attachments
		        if(smartRule != 4 &&
		        		( smartRule != 5 || !warning.isSet(507)) ){
		        	// Design files are copied only when the plain copy did not run and rule 145 is
		        	// not a deep-copy case (4, or 5 after a confirm). Rule 950 must also allow it:
		        	// 1, or 3 after the client chose copy.
		        	if((designSmartRule==1 ||
		        			(designSmartRule==3 && warning.isSet(1081)))
		        			&& isFFRuleSetToAllow == false  /* not when the attachments were copied above */
					                        && hasAttachments )
		        	{
		        		CMObjectID newChange = (CMObjectID)itemID2NewChange.get(itemID);
		        		boolean hasNewChange = false;
		        		int newChangeID = -1;
		        		if(newChange != null)
		        		{
		        			hasNewChange = true;
		        			newChangeID = newChange.getObjectID();
		        		}
		        		updateAIAttachment(hContext, changeID, itemID, hasNewChange, newChangeID, latestChange);
		        		ThumbnailDAO.getInstance().saveAsThumbnailForObj(itemID, changeID, itemID, newChange, 2000008297);
		        	}
		        }
		        
		        //Copy AI attachments from latest rev, but check for attachments is already done
		        if(smartRule == 4 ||
		        		(smartRule == 5 && warning.isSet(507))
		        		){
		        	
		        	// Deep copy, for rule 145 value 4 or value 5 after a confirm. The context rev
		        	// is switched to the new change so the file table loads for it. Non-folder
		        	// rows of the latest change's rev, or of rev 0 when the item has no released
		        	// change, are deep-cloned. The attachment link is then updated and the
		        	// thumbnail set up.
		        	if(hasAttachments){
		            CMObjectID newChange = (CMObjectID)itemID2NewChange.get(itemID);
		            boolean hasNewChange = false;
		            int newChangeID = -1;
		            if(newChange != null)
		            {
		            	hasNewChange = true;
		                newChangeID = newChange.getObjectID();
		            }
		            //Change the context rev to make sure we look up the cache with the new rev
		            hContext.setRevForPart(newChange);
		            IBaseService itemService = ServiceLookup.getService(itemID);            
		            BaseServiceAttachment sTable = (BaseServiceAttachment)itemService.getFileTable();
		            IBaseServerTable folderFilesTable = sTable.loadCachedTable(hContext, itemID);
		            Iterator folderIter = folderFilesTable.getIterator();
		            while(folderIter.hasNext())
		            {
		                BaseAttachmentRow attRow = (BaseAttachmentRow)folderIter.next();
		                //no need to copy the folder
		                if(attRow.getObjClass() == 2000008297) continue;
		                if(latestChange.getObjectID() == 0) 
		                {
		                	if(attRow.getRevID() == 0)
		                		sTable.deepCloneAttachment(hContext, itemID, attRow, info, true);
		                }
		                else 
		                {
			                if(attRow.getRevID() == latestChange.getObjectID()) 		                	
			                	sTable.deepCloneAttachment(hContext, itemID, attRow, info, true);
		                }
		            }
		            updateAIAttachment(hContext, changeID, itemID, hasNewChange, newChangeID, latestChange);
		            ThumbnailBODAO.getBOInstance().setupThumbnail(itemID);
		        	}
		        }
	        }
        }
    }
	
    /**
     * For new changes of class 6000 or 10516, copies the attachments of the rows without a site.
     * */
    private void postInsertForSaveAs(IClientContext hContext, CMObjectID changeID, CMObjectID newChange,List paraList, TransactionInfo info)
            throws CMAppException {
    	int newClass = newChange.getObjClass();
        if(newClass == 6000 || newClass == 10516)
        {
        	List filteredList = new ArrayList(paraList.size());
        	Iterator iter = paraList.iterator();
            while(iter.hasNext())
            {
        	    InsertSaveAsRowPara saveAsPara = (InsertSaveAsRowPara)iter.next();
        	    RequestRow request = saveAsPara.getRequestrow();
        	    
        	    int siteId = request.getSiteID().getObjectID();
        	    // Site rows are dropped, so attachment copying runs once per item through its
        	    // common row.
        	    if( siteId == 0 ) {
        	    	filteredList.add(saveAsPara);
        	    }
            }
            
            if(filteredList.size()>0){
            	copyAIAttachmentsForSaveAs(hContext, changeID, filteredList, info);
            }
        }
    }
	
    /**
     * Collects the item of every new row with a non-zero class and object ID, and asks the
     * transaction to refresh those items on the server.
     */
    private void invalidateItemRowsForSaveAs(IClientContext hContext, List paraList, TransactionInfo info)
            throws CMAppException {
		//Mark the items of the new rows for refresh on the server
		
        List itemIds = new ArrayList(paraList.size());
        for(int i=0;i<paraList.size();i++){
        	InsertSaveAsRowPara saveAsPara = (InsertSaveAsRowPara)paraList.get(i);
        	BaseRow newrow = saveAsPara.getNewrow();
        	if(newrow.getObjID() != 0 && newrow.getObjClass()!=0){
        		CMObjectID itemId = new CMObjectID(newrow.getObjClass(),newrow.getObjID());
        		itemIds.add(itemId);
        	}
        }
        info.addRefreshLockedObjectInServer( itemIds );
    }

	/**
	 * Builds the save as row parameters for the rows of the change table.
	 */
	private ArrayList getSaveAsParaList(IClientContext hContext, CMObjectID objID , CMObjectID newChange, RequestSaveAs request, TransactionInfo info)
	        throws CMAppException {
	    ArrayList paraList = new ArrayList();
	    IBaseServerTable ctable = loadCachedTable(hContext, objID);
	    Iterator rowIter = ctable.getIterator();
	    int[] attListID = ctable.getAttIDList();
	    int nVisible = ctable.getNumberVisibleClientColumen();
	    int atts[] = getReadableAtts(hContext, objID, attListID, nVisible);
	    VOTableColumnInfo colInfo = ctable.getColumnInfo();
	    int attrIDs[] = colInfo.getAttIDList();

        int newChangeClass = newChange.getObjClass();
        // Site rows carry over only into target classes 6000, 1450 and 11907. Other targets get
        // common rows only.
        boolean bKeepsiteRow =  newChangeClass == 6000 || newChangeClass == 1450 || newChangeClass == 11907;
	    IItemService itemSvc = IItemService.INSTANCE;
        int object_id = 0 ;
        int object_class = 0;
	    while(rowIter.hasNext())
	    {
	        BaseRow row = (BaseRow)rowIter.next();
            if(!bKeepsiteRow && row.getSiteID() != 0)
                continue;
            //hide objects if the revision's site is not in item's site.
            object_id = row.getObjID();
            object_class = row.getObjClass();
            CMObjectID item = new CMObjectID(object_class,object_id);
            IntArray itemSites = new IntArray(itemSvc.getItemSitesAssoc(hContext, item));
            // A site row whose site is no longer associated with the item is dropped. Example:
            // item sites {10, 30} keep a site 30 row and drop a site 20 row.
            if(row.getSiteID() != 0){
                if(!itemSites.contains(row.getSiteID()))
                    continue;
            }
            
	        BaseRow workRow = row.copyCatForSaveAs();
	        // The copy is adjusted by resetSaveAsAtt using the readable attributes from
	        // getReadableAtts. The flex data below is read from the source row but stored under
	        // the new row's ID.
	        resetSaveAsAtt(atts, attrIDs, workRow);
	        //process row specific parameters
	        InsertSaveAsRowPara saveAsPara = getInsertSaveAsRowPara(hContext, objID, newChange, workRow, request, info);
	        //copy old row flex attributes
	        getTableDAO().getFlexTableDataForSaveAs(hContext, objID, row, request, "REV", true, saveAsPara
	                .getNewrow().getID(), info);
	        paraList.add(saveAsPara);
	    }
	    return paraList;
	}

	
	/**
	 * Builds one save-as parameter. It creates a request whose only dirty value is the item number
	 * (1054), carrying the row's site and a copy of the client's mask with warning 517 added. It
	 * appends a new row to the new change, fills it with the old row's values, and prepares it
	 * according to the target class. The item number is mapped to the item ID in ThreadContext
	 * only for the duration of this call.
	 */
	private InsertSaveAsRowPara getInsertSaveAsRowPara(IClientContext hContext, CMObjectID changeID, CMObjectID newChange, BaseRow row,
            RequestSaveAs request, TransactionInfo info) throws CMAppException
    {
        InsertSaveAsRowPara saveAsPara = new InsertSaveAsRowPara();
        int newClassID = request.getClassID();//save as to class
        int oldClassId = changeID.getObjClass();
        // The source change's release state decides, for targets 7000, 8000 and 11000, whether
        // prepareRow runs.
        boolean isOldChangeReleased = IChangeService.INSTANCE.inReleaseState(hContext, changeID);
        //create a basic row request

        int[] atts = new int[] { 1054 };
        String[] values = new String[] { row.getValueByAtt(1054) };
        CMWarning warning = new CMWarning(request.getWarningMask());
        // Warning 517 is added to a copy, so the client's mask is unchanged.
        warning.setWarning(517);
        //site of the copied row
        CMObjectID siteID = new CMObjectID(11760, row.getSiteID());
        
        // The request is for this table and carries the source row's ID.
        RequestRow requestrow = new RequestRow( getTableID(), warning, row.getID(), atts, values, null, siteID );

		// Map the item number to the item ID in the ThreadContext, so that
		// newRowSetDefaultValues can find it
        CMObjectID itemID = IItemService.INSTANCE.findObjectByID( 
				hContext, row.getObjKey(), false );
        // The finally block removes this mapping even on failure, so a later lookup of the same
        // number in this thread does not see a stale item.
        ThreadContext.getContext().put( values[0], itemID );

        try {
            // create row
            BaseRow newrow = appendNewRow(hContext, newChange, requestrow);
            // copy the old row
            newrow.copyRow(row);
            
            // Targets 1450 and 6000 clear the rev when the source class is 7000, 11000 or 8000,
            // then run prepareRow. Targets 7000, 8000 and 11000 keep copied values without
            // prepareRow when copying from an unreleased change of those classes; a copy from 6000
            // or 1450 clears the rev first. Target 11907 only fixes flags 0 and 5. Example: a
            // released 7000 copied to 8000 runs prepareRow with its rev kept.
            switch(newClassID)
            {
            case 1450 :
            case 6000 :
                if(oldClassId==7000||oldClassId == 11000||oldClassId == 8000)
                {
                    //reset the revision
                    newrow.setValueByAtt(1056, (VOCell)null);  
                    
                }
                prepareRow(hContext, newChange, newrow, requestrow);
                break;
            case 7000 :
            case 8000 :
            case 11000 :
                if (isOldChangeReleased == false) 
                {
                    if (oldClassId == 7000||oldClassId == 11000||oldClassId == 8000) { 
                        break;
                    }
                }
                
                if (oldClassId == 6000 || oldClassId == 1450) {
                    //reset the revision
                    newrow.setValueByAtt(1056, (VOCell)null);               
                }  
                prepareRow(hContext, newChange, newrow, requestrow);
                break;
            case 11907:
                CMObjectID item = new CMObjectID(row.getObjClass(),row.getObjID());
                String rev = row.getValueByAtt(1056);
            	fixRevFlagsForSCO(hContext,item,rev,newrow);
                break;
            default:
                prepareRow(hContext, newChange, newrow, requestrow);
                break;
            }
            
            saveAsPara.setNewChange(newChange);
            saveAsPara.setNewrow(newrow);
            saveAsPara.setRequestrow(requestrow);
        } finally {
            // Remove our mapping
            ThreadContext.getContext().remove(values[0]);
        }
        return saveAsPara;
    }
	
	/**
	 * Sets the item of the new row from the requested item number, or from the
	 * row object of the request. For class 11907 the latest rev of the item is set.
	 */
	@Override
	public BaseRow newRowSetDefaultValues(IClientContext hContext, CMObjectID changeID, RequestRow request) throws CMAppException
	{
	    
		// The item is resolved in this order: the ThreadContext entry for the dirty item number
		// (set by getInsertSaveAsRowPara), then a class 901 lookup by number. When no number is
		// sent, the request's row object ID is used.
		ChangeAIRow row = (ChangeAIRow)super.newRowSetDefaultValues(hContext, changeID, request);      
		CMObjectID itemID = null; 
		String itemNumber = request.getDirtyAttributeValue(1054);
        if(itemNumber !=  null)
        {
            // Locate the itemID in the ThreadContext. This is the value that
            // was used during parsing for this attribute.
            itemID = (CMObjectID)ThreadContext.getContext().get( itemNumber );
            if( itemID == null ) {
                itemID = IItemService.INSTANCE.findObjectByNumber( hContext, 901, itemNumber, false );
            }
        }
        else{
            itemID = request.getRowObjectID();
        }

		row.setObjClass(itemID.getObjClass());
		row.setObjID(itemID.getObjectID());
		int classID = changeID.getObjClass();
		if(classID == 11907)
		{
			IItemService itemSvc = IItemService.INSTANCE;             
			// SCO rows start at the item's latest rev.
			String rev = itemSvc.getLatestRevNumber(hContext,itemID,false);
			row.setValueByAtt(1056, rev);
		}
		return row;
	}
	/**
	 * 
	 * @param hContext context
	 * @param changeID change
	 * @param nCellCtr number
	 * @return Baserow
	 * @throws CMAppException exception
	 */
	@Override
	public BaseRow getNewRow(IClientContext hContext, CMObjectID changeID, int nCellCtr) throws CMAppException
	{
	    // Each new row gets an ID from genNewRowID and nCellCtr cells.
	    int rowID = genNewRowID();
		return new ChangeAIRow(nCellCtr,
			                   rowID,
							   0,
							   0,
							   null);
	}

	/**
	 * Set the AI flags based on the item id, site id, changeid.
	 * @param hContext context
	 * @param changeID change
	 * @param itemID item
	 * @param siteID site
	 * @param nOffset offset
	 * @param bFlag boolean
	 * @param tInfo TransactionInfo
	 * @throws CMAppException exception
	 */
	public void setRevFlag(
									IClientContext hContext,
									CMObjectID changeID,
									CMObjectID itemID,
									CMObjectID siteID,
									int nOffset[],
									boolean bFlag[],
									TransactionInfo  tInfo) throws CMAppException
	{
		// Flags are set pairwise by index, nOffset[i] to bFlag[i], so bFlag must be at least as
		// long as nOffset. The row is found by the site's object ID and saved once through
		// updateRevFlag after all flags are set.
		ChangeAIRow row = (ChangeAIRow) getItemRow(hContext, changeID, itemID, siteID.getObjectID());

		for (int i=0; i < nOffset.length; i++)
		{
			row.setFlag( nOffset[i], bFlag[i] );
		}

		updateRevFlag(hContext, row, tInfo);
	}
	
	/**
	 * Sets a cell value of the row. Fails if the current status has state type 5;
	 * the rev and release type attributes are processed first.
	 * @param hContext context
	 * @param changeID change
	 * @param row Baserow
	 * @param request request
	 * @param tInfo transaction info
	 * @param nAttID attribute
	 * @param strOldValue old value
	 * @throws CMAppException 
	 */
	@Override
	public BaseRow setCellValue(
								IClientContext hContext, 					
								CMObjectID changeID, 
								BaseRow row, 
								RequestRow request,
								TransactionInfo tInfo, 
								int nAttID, 
								String strOldValue) throws CMAppException
	{
		IChangeService changeSvc = (IChangeService) getParentObj(changeID);

		ADictionary pDict = ADictionary.getInstance();
		int nCurStatusID = changeSvc.getCurStatusID( hContext, changeID );
		
		if(nCurStatusID > 0)
		{
			ADChangeStatus pState = (ADChangeStatus)pDict.getNodeByID( nCurStatusID );
			int nCurStateType = pState.getStateType();


			// State type 5 blocks every cell edit with error 360, whatever attribute is being set.
			if( nCurStateType == 5 )
			{

				throw new CMAppException( 360, PCMessagesI18N.APDM_LOSEREDLINES );
			}
		}

		switch (nAttID)
		{
			case 1056:
				row = setValueRevNumber( hContext, changeID, row, request, tInfo, strOldValue );
				break;

			case 1057:				
				row = setValueReleaseType( hContext, changeID, row, request, tInfo, strOldValue );
				break;
				
			// 12070 and 12208 return before the base setCellValue, so edits to them are dropped.
			case 12070:
			case 12208:
				// no modification for these attributes
				return row;
									
			default:
				break;
		}
	
		// Rev and release type edits still pass through the base setCellValue after their own
		// handling.
		return  super.setCellValue(hContext, changeID, row, request, tInfo, nAttID, strOldValue);		
	}

	/**
     * Sets the date of attribute 1078 to the current date when the release type
     * is 972 and no date is set yet.
     * @param hContext context
     * @param changeID change
     * @param row row
     * @param request request
     * @param tInfo transaction info
     * @param strOldValue old value
     * @return row
     * @throws CMAppException exception
     */
	protected BaseRow setValueReleaseType(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo, String strOldValue ) throws CMAppException {
	    VOCell value = row.getCellValueByAtt( 1057 );
	    if( value==null ) return row;
	    if( value.getID ()== 972 )
	    {
	        VOCell  oldDate = row.getCellValueByAtt(1078);
	        // Only an empty 1078 is filled, so an existing date is kept. The nested setCellValue
	        // for 1078 takes the default branch straight to the base class.
	        if( oldDate == null ) {
	        Date currDate = AServerDate.parseCurrentDate();
			    row.setValueByAtt (1078, new VOCellDate(currDate));
			    //Propagate this change to writable columns
			    this.setCellValue(hContext, changeID, row, request, tInfo, 1078, "");
	        }
	    }
	    return row;
	}
	/**
	 * This method will process the value being set for the REV for client side
	 * validation.
	 * 
	 * @param hContext context
	 * @param changeID change
	 * @param row row
	 * @param request request
	 * @param tInfo transaction info
	 * @param originRev old rev
	 * @return row
	 * @throws CMAppException 
	 */
	protected BaseRow setValueRevNumber(IClientContext hContext,
			CMObjectID changeID, 
			BaseRow row,
			RequestRow request,
			TransactionInfo tInfo,
			String originRev) throws CMAppException
	{
		IChangeService changeSvc =  IChangeService.INSTANCE;
		//the rev can not be set if the change is released
		if(changeSvc.inReleaseState(hContext, changeID)){
	        throw new CMAppException(360, 
	                    PCMessagesI18N.AGILE_IS_READONLY);
	    }
	    
		String rev = request.getDirtyAttributeValue(1056);

		int classID = changeID.getObjClass();
		// Classes 6000, 8000, 11000 and 7000 take the new rev as sent.
		if(classID == 6000 || classID == 8000 || classID == 11000 || classID == 7000){
			
		    row.setValueByAtt(1056, rev );
		}
		else if( classID == 11907 ){
			// Check to see if we are losing pending redlines
			if( hasRedlinesBySCO( hContext, changeID, row.getObjID() ) ) {
				// On class 11907, changing the rev while the item's row has flag 3 or 4 needs
				// warning 478. Once it is given, those redlines are deleted through the DAO before
				// the row is rebuilt for the new rev.
				if(!request.getWarningMask().isSet( 478 ) )
				{
					CMAppException cxe = new CMAppException( 478, PCMessagesI18N.APDM_CHANGE_REV_LOSEREDLINES );
					cxe.setOptions( hContext );
					throw cxe;
				}

				// Delete pending redlines associated with this change
				// and item.
				deleteRedlines( changeID, row.getObjID() );
			}

			CMObjectID item = getItemID(hContext,row);
			int siteId = request.getSiteID().getObjectID();
			
			// The request is passed so its dirty values are reapplied after the row is rebuilt
			// from the new rev's source change.
			resetRowValuesForSCO(hContext,changeID,item,rev,row,siteId,request);
			
		} else {
		    throw new CMAppException(PCMessagesI18N.APDM_INVALID_SET_REV_CLASS);
		}
		return row;
	}




	/**
	 * Validate effective date on the changes.
	 *
	 * @param hContext
	 * @param changeID
	 * @param row
	 * @param warning
	 * @param rev
	 * @param bCheckOrder
	 * @throws CMAppException
	 */
	private void validateEffectiveDates(IClientContext hContext, CMObjectID changeID, BaseRow row, CMWarning warning,
			String rev, boolean bCheckOrder) throws CMAppException
	{
		// Runs the gap and overlap checks, plus the order check when bCheckOrder is true, for an
		// item that has a released change. An item with none is skipped, and a row without an item
		// fails with 309.
		CMObjectID itemID = getItemObject(hContext, row);
		if (itemID == null)
			throw new CMAppException(309, PCMessagesI18N.APDM_NULLITEMNUMBER);

		IItemService itemSvc = IItemService.INSTANCE;
		CMObjectID itemLatestECO = itemSvc.getLatestChange(hContext, itemID, false);
		if (itemLatestECO.isNull())
			return;

		checkEffectiveDateGapRule(hContext, changeID, row, warning, false);
		checkEffectiveDateOverlapRule(hContext, changeID, row, warning, false);
		if (bCheckOrder)
			checkEffectiveDateOrderRule(hContext, changeID, row, warning, false, rev);

	}

	/**
	 * Get the item object ID of the given row, or -1 if the row is not found.
	 *
	 * @param hContext
	 * @return
	 * @throws CMAppException
	 */
	protected int getItemID(IClientContext hContext, CMObjectID changeID, int nRowID) throws CMAppException
	{
		ChangeAIRow row = (ChangeAIRow) getRow(hContext, changeID, nRowID);
		if (row != null)
			return row.getObjID();
		return -1;
	}

	/**
	 * Search for duplicate items.
	 *
	 * @param hContext
	 * @param itemID
	 * @param nSiteID
	 * @return
	 * @throws CMAppException
	 */
	protected ChangeAIRow findDupItemNumber(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, int nSiteID,
			BaseRow self)
			throws CMAppException
	{
		// Matches on item class and object ID and on site, except on class 11907 where any site
		// matches. The row passed as self is excluded by ID, so an edited row is not its own
		// duplicate. A null self compares against -1 and so excludes nothing.
		int changeClass = changeID.getObjClass();
		IBaseServerTable cTable = loadCachedTable(hContext, changeID);
		Iterator iter = cTable.getIterator();
		ChangeAIRow row;
		int selfid = self == null ? -1 : self.getID();

		while (iter.hasNext())
		{
			row = (ChangeAIRow) iter.next();
			// for change class 11907 the site does not have to match
			if (row.getObjID() == itemID.getObjectID() && row.getObjClass() == itemID.getObjClass() &&
					(nSiteID == row.getSiteID() || changeClass == 11907) &&
					row.getID() != selfid)
				return row;
		}

		return null;
	}

	/**
	 * Get an array of site IDs/m centers for an item in the AI table.
	 *
	 * @param context
	 * @param item
	 * @return
	 * @throws CMAppException
	 */
	private IntArray getItemSites(IClientContext context, CMObjectID change, CMObjectID item) throws CMAppException
	{
		IBaseServerTable cTable = loadCachedTable(context, change);
		Iterator iter = cTable.getIterator();
		// Matches on the row's object ID only and skips common rows. appendUnique keeps one entry
		// per site, so rows for sites 0, 10, 10 and 20 give {10, 20}.
		IntArray sites = new IntArray(cTable.getRowCtr());
		ChangeAIRow row;
		int rowSiteID;
		int itemId = item.getObjectID();

		while (iter.hasNext())
		{
			row = (ChangeAIRow) iter.next();
			rowSiteID = row.getSiteID();

			if (row.getObjID() == itemId && rowSiteID != 0)
				sites.appendUnique(rowSiteID);
		}

		return sites;
	}

	/**
	 * check the effective date gap rule .
	 *
	 * @return
	 * @throws CMAppException
	 */

	@SuppressWarnings("unchecked")
	public boolean checkEffectiveDateGapRuleForAudit(IClientContext hContext, CMObjectID changeID,
			StringBuffer strValue, ArrayList itemList, CMWarning warning) throws CMAppException
	{

		// Audit form of the gap check over all rows whose item has a released change. With rule
		// 131 at 2, or at 3 without warning 331 for the item, each failing item number is appended
		// once to strValue, comma separated, and its key to itemList. Example: failing rows for
		// items A, B and A give "A,B". Returns false when any row failed under those rules.
		boolean bResult = true;
		boolean bfirst = true;
		IItemService itemSvc = IItemService.INSTANCE;
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		ArrayList checkedAINumber = new ArrayList();

		while (iter.hasNext())
		{
			ChangeAIRow pRow = (ChangeAIRow) iter.next();
			CMObjectID itemID = getItemObject(hContext, pRow);
			if (itemID == null)
				continue;
			CMObjectID itemLatestECO = itemSvc.getLatestChange(hContext, itemID, false);
			if (!itemLatestECO.isNull())
				if (!checkEffectiveDateGapRule(hContext, changeID, pRow, warning, true))
				{
					int rule = AgAdminData.getBusinessRule(hContext, 131);
					if ((rule == 2) || (rule == 3 && !warning.isSet(331, itemID.getKey())))
					{
						boolean canReadNumber = true;
						String affectItemNum = pRow.getValueByAtt(1054);
						// Deduplication is by item number, so several rows of one item add its key
						// only once.
						if (!checkedAINumber.contains(affectItemNum))
						{
							itemList.add(itemID.getKey());
							checkedAINumber.add(affectItemNum);
							String tmp = hContext.getMessageText("IDS_NOPRIV");
							if (!bfirst)
							{
								strValue.append(",").append(canReadNumber? affectItemNum : tmp);
							}
							else
							{
								strValue.append(canReadNumber? affectItemNum : tmp);
								bfirst = false;
							}
						}
						bResult = false;
					}
				}
		}
		return bResult;
	}

	/**
	 * check the effective date gap rule .
	 *
	 * @throws CMAppException
	 */

	@SuppressWarnings("unchecked")
	public void checkEffectiveDateGapRuleForAudit(IClientContext hContext, CMObjectID changeID,
			VOSvrAudit valueVOSvrAudit, CMWarning warning)
			throws CMAppException
	{

		// Same check, but each failing item gets its own audit link to change tab 2 with
		// attributes 1079 and 1078 and the row ID. Rule 2 adds an error result; rule 3 adds a
		// warning tied to 331 and the item key.
		IItemService itemSvc = IItemService.INSTANCE;
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		ArrayList checkedAINumber = new ArrayList();
		while (iter.hasNext())
		{
			// A new link is built per row, so each reported row points to itself.
			VOAuditLink voAuditLink = new VOAuditLink();
			voAuditLink.setClassID(changeID.getObjClass());
			voAuditLink.setObjectID(changeID.getObjectID());
			voAuditLink.setTabID(2);
			voAuditLink.setType(2);
			voAuditLink.setAttIDs(String.valueOf(1079) + ";" + String.valueOf(1078));
			StringBuffer strValue = new StringBuffer();
			ChangeAIRow pRow = (ChangeAIRow) iter.next();
			CMObjectID itemID = getItemObject(hContext, pRow);
			if (itemID == null)
				continue;
			CMObjectID itemLatestECO = itemSvc.getLatestChange(hContext, itemID, false);
			if (!itemLatestECO.isNull())
				if (!checkEffectiveDateGapRule(hContext, changeID, pRow, warning, true))
				{
					int rule = AgAdminData.getBusinessRule(hContext, 131);
					if ((rule == 2) || (rule == 3 && !warning.isSet(331, itemID.getKey())))
					{
						boolean canReadNumber = true;
						String affectItemNum = pRow.getValueByAtt(1054);
						if (!checkedAINumber.contains(affectItemNum))
						{
							ArrayList itemList = new ArrayList();
							itemList.add(itemID.getKey());
							checkedAINumber.add(affectItemNum);
							String tmp = hContext.getMessageText("IDS_NOPRIV");
							strValue.append(canReadNumber? affectItemNum : tmp);
							voAuditLink.setRowIDs(String.valueOf(pRow.getID()));
							StringBuffer affecRes = new StringBuffer();
							if (rule == 2)
							{
								affecRes.append(hContext.getMessageText("IDS_AUDIT_EFFECGAP")).append(" ").append(strValue);
								voAuditLink.setLinkString(affecRes.toString());
								valueVOSvrAudit.getAuditResultList().add(affecRes.toString());
								valueVOSvrAudit.addErrorLinkResultList(voAuditLink);
							}
							else
							{
								if (rule == 3)
								{
									affecRes.append(hContext.getMessageText("IDS_AUDIT_EFFECGAP")).append(" ").append(strValue);
									voAuditLink.setLinkString(affecRes.toString());
									valueVOSvrAudit.addWarnResult(affecRes.toString());
									valueVOSvrAudit.addWarinResultListWithExceptionID(new VOWarningResult(
											331, affecRes.toString(), itemList));
									valueVOSvrAudit.addWarnLinkResultList(voAuditLink);
								}

							}
						}
					}
				}
		}
	}

	/**
	 * check the effective date overlap rule .
	 *
	 * @return
	 * @throws CMAppException
	 */

	@SuppressWarnings("unchecked")
	public boolean checkEffectiveDateOverlapRuleForAudit(IClientContext hContext, CMObjectID changeID,
			StringBuffer strValue, ArrayList itemList, CMWarning warning) throws CMAppException
	{

		// Mirrors the gap audit above using rule 132 and warning 332.
		boolean bResult = true;
		boolean bfirst = true;
		IItemService itemSvc = IItemService.INSTANCE;
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		ArrayList checkedAINumber = new ArrayList();

		while (iter.hasNext())
		{
			ChangeAIRow pRow = (ChangeAIRow) iter.next();
			CMObjectID itemID = getItemObject(hContext, pRow);
			if (itemID == null)
				continue;
			CMObjectID itemLatestECO = itemSvc.getLatestChange(hContext, itemID, false);
			if (!itemLatestECO.isNull())
				if (!checkEffectiveDateOverlapRule(hContext, changeID, pRow, warning, true))
				{
					int rule = AgAdminData.getBusinessRule(hContext, 132);
					if ((rule == 2) || (rule == 3 && !warning.isSet(332, itemID.getKey())))
					{
						boolean canReadNumber = true;
						String affectItemNum = pRow.getValueByAtt(1054);
						if (!checkedAINumber.contains(affectItemNum))
						{
							itemList.add(itemID.getKey());
							checkedAINumber.add(affectItemNum);
							String tmp = hContext.getMessageText("IDS_NOPRIV");
							if (!bfirst)
							{
								strValue.append(",").append(canReadNumber? affectItemNum : tmp);
							}
							else
							{
								strValue.append(canReadNumber? affectItemNum : tmp);
								bfirst = false;
							}
						}
						bResult = false;
					}
				}
		}
		return bResult;
	}

	/**
	 * check the effective date overlap rule .
	 *
	 * @throws CMAppException
	 */

	@SuppressWarnings("unchecked")
	public void checkEffectiveDateOverlapRuleForAudit(IClientContext hContext, CMObjectID changeID,
			VOSvrAudit valueVOSvrAudit, CMWarning warning)
			throws CMAppException
	{

		// Mirrors the linked gap audit above, with rule 132, warning 332 and only attribute 1079
		// in the link.
		IItemService itemSvc = IItemService.INSTANCE;
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		ArrayList checkedAINumber = new ArrayList();
		while (iter.hasNext())
		{
			VOAuditLink voAuditLink = new VOAuditLink();
			voAuditLink.setClassID(changeID.getObjClass());
			voAuditLink.setObjectID(changeID.getObjectID());
			voAuditLink.setTabID(2);
			voAuditLink.setType(2);
			voAuditLink.setAttIDs(String.valueOf(1079));
			StringBuffer strValue = new StringBuffer();
			ChangeAIRow pRow = (ChangeAIRow) iter.next();
			CMObjectID itemID = getItemObject(hContext, pRow);
			if (itemID == null)
				continue;
			CMObjectID itemLatestECO = itemSvc.getLatestChange(hContext, itemID, false);
			if (!itemLatestECO.isNull())
				if (!checkEffectiveDateOverlapRule(hContext, changeID, pRow, warning, true))
				{
					int rule = AgAdminData.getBusinessRule(hContext, 132);
					if ((rule == 2) || (rule == 3 && !warning.isSet(332, itemID.getKey())))
					{
						boolean canReadNumber = true;
						String affectItemNum = pRow.getValueByAtt(1054);
						if (!checkedAINumber.contains(affectItemNum))
						{
							ArrayList itemList = new ArrayList();
							itemList.add(itemID.getKey());
							checkedAINumber.add(affectItemNum);
							String tmp = hContext.getMessageText("IDS_NOPRIV");
							strValue.append(canReadNumber? affectItemNum : tmp);
							voAuditLink.setRowIDs(String.valueOf(pRow.getID()));
							StringBuffer affecRes = new StringBuffer();
							if (rule == 2)
							{
								affecRes.append(hContext.getMessageText("IDS_AUDIT_EFFECOVERLAP")).append(" ").append(strValue);
								voAuditLink.setLinkString(affecRes.toString());
								valueVOSvrAudit.getAuditResultList().add(affecRes.toString());
								valueVOSvrAudit.addErrorLinkResultList(voAuditLink);
							}
							else
							{
								if (rule == 3)
								{
									affecRes.append(hContext.getMessageText("IDS_AUDIT_EFFECOVERLAP")).append(" ").append(strValue);
									voAuditLink.setLinkString(affecRes.toString());
									valueVOSvrAudit.addWarnResult(affecRes.toString());
									valueVOSvrAudit.addWarinResultListWithExceptionID(new VOWarningResult(
											332, affecRes.toString(), itemList));
									valueVOSvrAudit.addWarnLinkResultList(voAuditLink);
								}
							}
						}
					}
				}
		}
	}

	/**
	 * Checks the effective date gap rule for an affected item row.
	 *
	 * @param hContext
	 * @param pRow
	 * @return
	 * @throws CMAppException
	 */
	private boolean checkEffectiveDateGapRule(IClientContext hContext, CMObjectID changeID, BaseRow pRow,
			CMWarning warning, boolean bAudit) throws CMAppException
	{
		// these change classes are not checked
		if (changeID.getObjClass() == 1450
				|| changeID.getObjClass() == 7000
				|| changeID.getObjClass() == 11000
				|| changeID.getObjClass() == 8000)
			return true;
		// For effective and obsolete date gap rule we first need to get auto-adjust option set in Admin If the admin is
		// set for auto-adjust we do not need to do the validation for that Item.
		int rule = AgAdminData.getBusinessRule(hContext, 131);
		// Rule 131 value 1 skips the check; value 2 makes a failure error 324 and any other value
		// warning 331. A failure is an effective date (1079) after the obsolete date (1078), and a
		// missing date passes. Example: effective day 10 and obsolete day 1 fail, while equal days
		// pass. Audit mode returns false instead of throwing, and 331 in the mask returns true
		// whatever the rule.
		if (rule == 1)
			return true;

		Date dateEffective = BaseUtil.getDateValueByAtt(pRow, 1079);
		Date dateObsolete = BaseUtil.getDateValueByAtt(pRow, 1078);

		if (dateEffective == null || dateObsolete == null)
			return true;

		if (!dateEffective.after(dateObsolete))
			return true;

		if (bAudit)
			return false;
		if (!warning.isSet(331)){

			String itemNum = pRow.getValueByAtt(getItemNumberAttrID());
			CMAppException cxe = new CMAppException(
					(rule == 2? 324 : 331),
					(rule == 2 ? PCMessagesI18N.APDM_EFFECTIVEDATEGAP_ERROR
							: PCMessagesI18N.APDM_EFFECTIVEDATEGAP_WARNING), itemNum);
			cxe.setOptions(hContext);
			throw cxe;
		}
		else{
			return true;
		}
	}

	/**
	 * Checks the effective date overlap rule for an affected item row.
	 *
	 * @param hContext
	 * @param pRow
	 * @return
	 * @throws CMAppException
	 */
	private boolean checkEffectiveDateOverlapRule(IClientContext hContext, CMObjectID changeID, BaseRow pRow,
			CMWarning warning, boolean bAudit) throws CMAppException
	{
		// these change classes are not checked
		if (changeID.getObjClass() == 1450
				|| changeID.getObjClass() == 7000
				|| changeID.getObjClass() == 11000
				|| changeID.getObjClass() == 8000)
			return true;
		// For effective and obsolete date overlap rule we first need to get auto-adjust option set in Admin If the admin is
		// set for auto-adjust we do not need to do the validation for that Item.
		int rule = AgAdminData.getBusinessRule(hContext, 132);
		// Uses rule 132 and errors 325 or 332. The failure test is reversed, obsolete after
		// effective: effective day 1 and obsolete day 10 fail, and equal days pass. Everything
		// else follows the gap check.
		if (rule == 1)
			return true;

		Date dateEffective = BaseUtil.getDateValueByAtt(pRow, 1079);
		Date dateObsolete = BaseUtil.getDateValueByAtt(pRow, 1078);

		if (dateEffective == null || dateObsolete == null)
			return true;

		if (!dateObsolete.after(dateEffective))
			return true;

		if (bAudit)
			return false;
		if (!warning.isSet(332))
		{
			String itemNum = pRow.getValueByAtt(getItemNumberAttrID());
			CMAppException cxe = new CMAppException(
					(rule == 2 ? 325: 332),
					(rule == 2 ? PCMessagesI18N.APDM_EFFECTIVEDATEOVERLAP_ERROR
							: PCMessagesI18N.APDM_EFFECTIVEDATEOVERLAP_WARNING), itemNum);
			cxe.setOptions(hContext);
			throw cxe;
		}
		else{
			return true;
		}
	}


    /**
     * Logger for debugging and tracing this Service
     */
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeServiceAI.class.getName());

    /**
     * Records whether the logger is debug enabled or not.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Checks rule 21, which requires BOM children to be released; rule 1 skips it. Each item's
     * active table 3 children that are not released at the relevant sites are listed as " ITEM
     * (CHILD: SITE,SITE, CHILD)". With throwException the list is capped at five items and five
     * children and ends in error 420 (rule 2) or warning 506 (rule 3, unless given). Without it,
     * each item's text becomes an audit error, or a warning under rule 3.
     */
    boolean checkReleasedChildren( IClientContext hContext,
                                  CMObjectID changeID,
                                  boolean throwException,
                                  CMWarning  warning, VOSvrAudit voAudit) throws CMAppException
    {

        final int MAX_CHILD_COUNT = 5;

        final int MAX_ITEM_COUNT = 5;

        IItemService itemSvc = IItemService.INSTANCE;
        ItemServiceBom pBomSvc = (ItemServiceBom)itemSvc.getTable(3);

        int changeClass = changeID.getObjClass();

        int rule = AgAdminData.getBusinessRule(hContext, 21);
        ArrayList itemList = new ArrayList();

        if ( rule == 1 )
            return true;

        // Rule 3 makes audit entries warnings; rule 2 makes them errors.
        boolean warningOnly = ( rule == 3 );

        StringBuffer message    = null;
        StringBuffer strbuf     = null;
        StringBuffer childrenNames         = new StringBuffer();
        String NO_PRIV = hContext.getMessageText("IDS_NOPRIV");

        ISiteService siteService = ISiteService.INSTANCE;

        IBaseServerTable table = loadCachedTable(hContext, changeID);
        Iterator iter = table.getIterator();

        int firstReleaseItemCount = 0;

        int preRowItemID = 0;

        while (iter.hasNext())
        {
            childrenNames = new StringBuffer("");
            ChangeAIRow itemRow = (ChangeAIRow) iter.next();
            int siteID = itemRow.getSiteID();


            int firstReleaseChildCount = 0;
            
            CMObjectID affectedItemID = getItemObject(hContext, itemRow);
            if(affectedItemID == null)
            	continue;
            int rowItemID = affectedItemID.getObjectID();
            // Only a row whose item equals the previous row's item is skipped. Rows of one item
            // that are not adjacent are each checked.
            if(rowItemID == preRowItemID){
            	continue;
            }else{
            	preRowItemID = rowItemID;
            }

            IRedlineServerTable bomTable = (IRedlineServerTable)pBomSvc.loadCachedTable(hContext, affectedItemID);

            Iterator bomIter = bomTable.getIterator();

            while ( bomIter.hasNext() )
            {


                ItemBomRow  bomRow      = (ItemBomRow) bomIter.next();
                CMObjectID  childItemID = bomRow.getRelatedCMObjID();

                //No need to go any further if item just deleted from the BOM in this Change.
                if ( pBomSvc.justDeleted(bomTable, bomRow, changeID) == true )
                    continue;

                int rowSiteId = bomRow.getSiteID();
                // On class 11907, common table 3 rows are ignored and only rows for this row's
                // site count.
                if ( changeClass == 11907 && rowSiteId == 0)
                    continue;

                if ( changeClass == 11907 )
                {
                    int bomSiteID = bomRow.getSiteID();

                    if ( siteID != bomSiteID )
                        continue;
                }

                RequestRowActive rqstRowActive = new RequestRowActive(changeID);
                rqstRowActive.setWorkRowID(bomRow.getID());
                rqstRowActive.setRedTable(bomTable);
                if ( pBomSvc.rowActive(hContext, affectedItemID, rqstRowActive)==false)
                    continue;

                int parentRowID = bomRow.getParent();

                // A child added by this change under a parent row removed by a different change is
                // skipped.
                if (bomRow.getChangeIn() != null && bomRow.getChangeIn().equals(changeID))
                {
                    if (parentRowID != 0)
                    {
                        BaseRedlineRow parentRow = (BaseRedlineRow) bomTable.getRow(parentRowID);
                        if (parentRow != null && parentRow.getChangeOut() != null)
                        {
                            if (!parentRow.getChangeOut().equals(changeID))
                            { continue; }
                        }
                    }
                }

                // An empty result means the child is released or associated at every checked site.
                int[] notReleasedChildSites = getNotReleasedChildItemSites(hContext, changeID, affectedItemID, childItemID, rowSiteId);
                if(notReleasedChildSites == null){
                	continue;
                }

                if ( notReleasedChildSites.length > 0 )  {
                	// A child already accepted under 506 is skipped and not counted.
                	if(warning.isSet(506, childItemID.getKey())){
                		//warning already accepted for this child
                		continue;
                	}
                    // The first unreleased child of an item starts the item's text with its
                    // number, or the no-privilege text, and an opening parenthesis.
                    if ( firstReleaseChildCount == 0 ) {
                        ++firstReleaseItemCount;

                        // In throw mode, the sixth item with an unreleased child stops the scan.
                        if ( throwException && firstReleaseItemCount > MAX_ITEM_COUNT )
                            break;

                        if ( strbuf == null )
                            strbuf = new StringBuffer();
                        else
                            strbuf.delete(0, strbuf.length() );

                        String itemNumber = hasDiscoverPrivilege( hContext, itemRow )
                                            && hContext.canRead( itemRow.getRelatedCMObjID(),
                                            1001
                                            )
                                            ? itemRow.getValueByAtt(1054)
                                            : NO_PRIV;

                        strbuf.append(" " ).append(itemNumber);
                        strbuf.append(" (");
                    }

                    // Trace for item P with child C1 missing sites S1 and S2 and child C2 reported
                    // as site 0: first " P (", then "C1: S1,S2", then ", C2" with no site part,
                    // and ")" after the loop, giving " P (C1: S1,S2, C2)".
                    if ( ++firstReleaseChildCount > 1 ) {
                        strbuf.append(", ");
                      	childrenNames.append(";");
                    }

                    if ( !throwException || firstReleaseChildCount <= MAX_CHILD_COUNT ) {
                        String bomItemNumber = hasDiscoverPrivilege(hContext, bomRow)
                                               && hContext.canRead( bomRow.getRelatedCMObjID(),
                                               1001)
                                               ? bomRow.getValueByAtt(1011)
                                               : NO_PRIV;

                        // A table 3 row without a child object shows its number prefixed with "?",
                        // or just "?" when it has no number.
                        if(childItemID.isNull())
                            bomItemNumber = ( bomItemNumber == null ? "?" : "?" + bomItemNumber );

                        strbuf.append( bomItemNumber );
                      	childrenNames.append( bomItemNumber.trim());
                        itemList.add(childItemID.getKey());
                        int leng = notReleasedChildSites == null?0:notReleasedChildSites.length;
                        // A single site 0 means no specific site, so no site list is appended.
                        if(leng == 1 && notReleasedChildSites[0] == 0)
                        	continue;
                        strbuf.append(": ");
                        for(int i1=0; i1<leng; i1++){
                        	int notReleasedSite = notReleasedChildSites[i1];
                        	if(i1!=0){
                        		strbuf.append(",");
    	                      	childrenNames.append(";");
    	                    }

                        	strbuf.append(siteService.getSiteName(hContext, notReleasedSite));
                        }
                    }
                    else {
                        strbuf.append("...");
                        break;
                     }
                }
            }

            if ( firstReleaseChildCount > 0 ) {
                strbuf.append(")");
                if ( message == null )
                    message = new StringBuffer();

                // Throw mode joins items with ", " and stops at the sixth with "...". Audit mode
                // replaces the message with one item's text each time.
                if ( throwException ) {
                    if ( firstReleaseItemCount > 1 )
                        message.append(", ");

                    if ( firstReleaseItemCount > MAX_ITEM_COUNT ) {
                        message.append("...");
                        break;
                    }

                    message.append(strbuf);

                } //if throwException

                else {
                  message.delete(0, message.length());
                  message.append(hContext.getMessageText("IDS_AUDIT_UNRELEASEDCHILD")).append(strbuf);

                  VOAuditLink voAuditLink = new VOAuditLink();
                  try {
                	  voAuditLink.setClassID(changeID.getObjClass());
                      voAuditLink.setObjectID(changeID.getObjectID());
                      voAuditLink.setTabID(2);
                      voAuditLink.setType(4);
                	  voAuditLink.setChildrenNames(childrenNames.toString());
                      voAuditLink.setLinkString(message.toString());
                  }
                  catch (Exception ce) {
                  }
                  if (warningOnly) {
                	  	voAudit.addWarnResult(message.toString());
                	  	voAudit.addWarinResultListWithExceptionID(new VOWarningResult(506, message.toString(), itemList));
                	  	voAudit.addWarnLinkResultList(voAuditLink);
                  } else {
                	  	voAudit.getAuditResultList().add(message.toString());
                  	  	voAudit.addErrorLinkResultList(voAuditLink);
                  }
                }

            } //child count>0
        } //while iter.hasNext()for all affected Item rows


       // Audit mode skips this block and returns true.
       if ( throwException && firstReleaseItemCount > 0 )
       {
           if(rule == 2)
           {
               throw new CMAppException( 420,
                                          PCMessagesI18N.APDM_CHILDITEMSNOTRELEASED,
                                          message.toString() );
           }
           else if( rule == 3 && !warning.isSet(506) ) {
               CMAppException cxe = new CMAppException(506,
                                           PCMessagesI18N.APDM_UNRELEASEDCHILDWARNING,
                                           message.toString() );
               cxe.setOptions(hContext);
               throw cxe;
           }
       }

       return true;
    }

     /**
      * Release audit over every row whose item exists and is not deleted. On 6000 and 10516, a rev
      * that already exists is added as an audit result. On 1450, 6000 and 11907, flag 4 checks
      * table 9 against prior changes and change-in/out, and flag 3 (not on 1450) does the same for
      * table 3. Site AML violations are checked too. Any failure returns false at once, and the
      * audit ends with the released-children check.
      */
     boolean verifyForRelease( IClientContext hContext, CMObjectID changeID, VOSvrAudit voa, CMWarning warning, TransactionInfo tInfo ) throws CMAppException
     {
         if ( DEBUG )
             LOG.debug( "in verifyForRelease:" );

         IBaseServerTable table = loadCachedTable(hContext, changeID);
         IItemService itemSvc = IItemService.INSTANCE;
         ItemServiceBom bomSvc = (ItemServiceBom)itemSvc.getTable(3);
         ItemServiceMfr mfrSvc = (ItemServiceMfr)itemSvc.getTable(9);

         int      changeClass    = changeID.getObjClass()   ;
         IChangeService changeSvc = (IChangeService)getParentObj(changeID);
          int[] tableIDs;
          // Classes 6000 and 10516 preload tables 0 and 1 of every item; other classes preload
          // only table 0.
          if ( changeClass == 6000 || changeClass == 10516 )
              tableIDs = new int[] {0, 1};
          else
              tableIDs = new int[] {0};

         changeSvc.preLoadChangeAIObjectTablesToCache(hContext,changeID, tableIDs);

         Iterator iter = table.getIterator();
         while ( iter.hasNext() )
         {
             ChangeAIRow pRow = (ChangeAIRow) iter.next();
             if ( pRow.getObjID() != 0 && pRow.getObjClass() != 0 )
             {
                 //if row maps to item try to get it, otherwise skip row
                 CMObjectID itemID = getItemObject(hContext, pRow);
                 if ( itemID != null)
                 {
                     if ( ( ! itemID.isDeleted() ) )
                     {
                    	 if(changeClass == 6000 || changeClass == 10516){
                    		 String revNumber = pRow.getValueByAtt(1056);
                        	 if(itemSvc.revExists(hContext, itemID, revNumber)) {
                        		 boolean canReadNumber = hContext.canRead(changeID, 1054);
                    			 boolean canReadRev = hContext.canRead(changeID, 1056);

       							 String itemNumber = pRow.getValueByAtt(1054);
       							 String tmp = hContext.getMessageText("IDS_NOPRIV");
       							 String tmpRevNumber = canReadRev ? revNumber : tmp;
       							 String tmpItemNumber = canReadNumber ? itemNumber : tmp;

       							 StringBuffer strMsg = new StringBuffer();
       							 strMsg.append(new ErrorMessage(PCMessagesI18N.APDM_REVALREADYEXISTS,
										tmpRevNumber, tmpItemNumber).getMessage(hContext.getLocale()));
       							voa.addAuditResult(strMsg.toString());
                        	 }
                    	 }

                         // rlChange is the change being released, and every prior-change check is
                         // measured against it.
                         CMObjectID rlChange = changeID;
                         if (changeClass == 1450 || changeClass == 6000 || changeClass == 11907) {
	                         //check the manufacturer table for conflicts with prior changes
	                         if ( pRow.isSet(4) )
	                         {
	                             IRedlineServerTable tableRedline = (IRedlineServerTable)mfrSvc.loadCachedTable(hContext, itemID);

	                             if (DEBUG)
                                     LOG.debug("after verifyPriorBom() for BOM warning isSet: "
                                                        + warning.isSet(447));

                                 if ( ! warning.isSet(492)  //Warning skipped by user
                                      && ! mfrSvc.verifyPriorBom(hContext, itemID, tableRedline, rlChange, 492)
                                    ) {
                                      return false;
                                 }

	                             //Validate changeIn and changeOut in MFR table
	                             if ( ! mfrSvc.verifyChangeIn(hContext, itemID, tableRedline, rlChange, 446) )
	                                 return false;

	                             if ( ! mfrSvc.verifyChangeOut(hContext, itemID, tableRedline, rlChange, 481) )
	                                 return false;

	                         }

	                         if ( changeClass != 1450 && pRow.isSet(3))
	                         {

	                             //check for prior change commited items BOM being conflict with the change info.

	                             IRedlineServerTable tableRedline = (IRedlineServerTable)bomSvc.loadCachedTable(hContext, itemID);
	                             if (DEBUG)
	                                 LOG.debug("for ECO/MCO/SCO only Check BOM conflict: warning set: " + warning.isSet(492));
	                             if ( ! warning.isSet(447) //Warning skipped by user
	                                  && ! bomSvc.verifyPriorBom(hContext, itemID, tableRedline, rlChange, 447)  )
	                             {
	                                 return false;
	                             }


	                             //Validate changeIn and changeOut in BOM table
	                             if ( ! bomSvc.verifyChangeIn(hContext, itemID, tableRedline, rlChange, 446) )
	                                 return false;

	                             if ( ! bomSvc.verifyChangeOut(hContext, itemID, tableRedline, rlChange, 480) )
	                                 return false;

	                         }

	                         //check for site AML conflicts
	                         boolean needException = true;
	                         // The AML check gets its own VOSvrAudit, not voa, and only its
	                         // boolean result is used here.
	                         VOSvrAudit voAudit = new VOSvrAudit();
	                         if(itemSvc.checkSiteAMLonBuyViolated(hContext, rlChange, itemID, pRow.getSiteObjectID(), voAudit, warning, needException)) {
	                             return false;
	                         }
                         }

                         //warn about other pending changes on the item unless the user already accepted it
                         if(!warning.isSet(426, itemID.getKey()) && !warning.isSet(568, itemID.getKey())
                                 && itemSvc.hasOtherPendingChange(hContext, itemID, rlChange.getObjectID()) ){
                        	 StringBuffer strMsg = new StringBuffer();
							 strMsg.append(hContext.getMessageText("IDS_AUDIT_AFFITEM_PENDCHANGE"));
							 boolean canReadNumber = hContext.canRead(changeID, 1054);
							 String itemNumber = pRow.getValueByAtt(1054);
							 String tmp = hContext.getMessageText("IDS_NOPRIV");
							 String tmpItemNumber = canReadNumber ? itemNumber : tmp;
							 strMsg.append(" ");
							 strMsg.append(tmpItemNumber);

							 voa.addWarnResult(strMsg.toString());
							 voa.addWarinResultListWithExceptionID(new VOWarningResult(426, strMsg.toString(), itemID.getKey()));
                         }

                         // Exceptions from the date checks with error 326 or 333 are tolerated
                         // here; any other error stops the audit.
                         try {
                             validateEffectiveDates(hContext, changeID, pRow, warning, null, true);
                         }
                         catch( CMAppException e) {
                             //look for exception due to dates, if so continue
                             if(e.getErrorID() != 326 && e.getErrorID() != 333 ) {
                                 throw e;
                             }
                         }

                     }

                 }

             }
         }

        boolean needException = false;
        return checkReleasedChildren(hContext, changeID, needException, warning, voa);
     }

     /**
      * Unrelease checks. Tables 0, 1 and 2 are preloaded, then unreleaseChangeAudit runs for each
      * item, with adjacent duplicate rows checked once. Codes 1 and 3 throw error 418 with
      * different messages, code 4 throws 543, and any other code passes. validateParentItems runs
      * last.
      */
     boolean verifyForUnrelease( IClientContext hContext, CMObjectID changeID, CMWarning warning) throws CMAppException
     {
         if ( DEBUG )
             LOG.debug( "in verifyForUnrelease:" );

         IItemService itemSvc = IItemService.INSTANCE;
         IChangeService changeSvc = (IChangeService)getParentObj(changeID);
          int[] tableIDs;

          tableIDs = new int[] {0, 1, 2};

           changeSvc.preLoadChangeAIObjectTablesToCache(hContext,changeID, tableIDs);

         IBaseServerTable table = loadCachedTable(hContext, changeID);
         Iterator iter = table.getIterator();
         int changeClassID = changeID.getObjClass();
         int prevItemId=0;
         while ( iter.hasNext() )
         {
             ChangeAIRow pRow = (ChangeAIRow) iter.next();
             CMObjectID itemID = getItemObject(hContext, pRow);
             int itemId = itemID.getObjectID();
             if(itemId == prevItemId)
            	 continue;
             prevItemId = itemId ;
             boolean canReadNumber = hContext.canRead( itemID, itemSvc.getNameAttID() );
             String numString = canReadNumber ? itemSvc.getNumber(hContext, itemID)
                                              : hContext.getMessageText("IDS_NOPRIV");
             String revNumber = pRow.getValueByAtt(1056);
             if ( revNumber == null && 1450 == changeClassID)
            	 revNumber = " ";

            int code = itemSvc.unreleaseChangeAudit(hContext, itemID, changeID);

            if(code == 1){
                throw new CMAppException(418, PCMessagesI18N.APDM_NOTLASTCHANGETOITEM, numString);
            }
            
            if(code == 4){
                throw new CMAppException(543, PCMessagesI18N.APDM_HASSCODEVSSECRBASEDONREVCHANGE, numString);
            }

            if(code == 3){
                throw new CMAppException(418, PCMessagesI18N.APDM_NONLATESTRELEASEDSCOHASREDLINE, numString);
            }
         }

         return validateParentItems(hContext, changeID, warning);
     }

     /**
      * Verifies that every affected item row maps to an item and that the required
      * values of the affected items are filled in.
      * <strong> If errors are encountered, an Exception is thrown</strong>
      *
      * @param hContext  Client context parameters
      * @param changeID  ID of the change
      * @return boolean  true if verification succeeds, otherwise an exception is thrown
      * @throws CMAppException if a row has no item, a value is missing, an item is deleted
      *         or the discovery privilege is missing
      */
     protected boolean verifyRequired ( IClientContext hContext,
                                        CMObjectID     changeID
                                      ) throws CMAppException
     {
         IItemService itemSvc = IItemService.INSTANCE;
         boolean   bDiscPriv = ServiceConfig.getDiscPrivSetting() ;
         StringBuffer      list    = new StringBuffer();

         //Check Changeline required attributes
         IBaseServerTable table = loadCachedTable(hContext, changeID);

         Iterator iter = table.getIterator();
         while ( iter.hasNext() )
         {
             ChangeAIRow pRow = (ChangeAIRow) iter.next();
             if ( pRow.getObjID() == 0 || pRow.getObjClass() == 0  ) {
                 // Row IDs of rows without an item are gathered into one message, so rows 3 and 7
                 // give "Item Number at Row(s) (3, 7)" between newlines.
                 if ( list.length() == 0 )
                     list.append("\nItem Number at Row(s) (").append(pRow.getID() );
                 else
                     list.append(", ").append(pRow.getID());
             }
         }//while

         //inform users about unloadable rows (rows that cannot load an item)
         if ( list.length() != 0 ) {

             IChangeService changeSvc = (IChangeService)getParentObj(changeID);
             boolean canReadNumber = hContext.canRead(changeID, changeSvc.getNameAttID());
             String numString = canReadNumber ? changeSvc.getNumber(hContext, changeID)
                                              : hContext.getMessageText("IDS_NOPRIV");
             boolean canReadType = hContext.canRead(changeID, 1069);
             String typeString = canReadType ? changeSvc.getAttrValue( hContext, changeID, 1069 )
                                             : hContext.getMessageText("IDS_NOPRIV");
             list.append(")\n");
             throw new CMAppException(341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, hContext.getMessageText("IDS_AFFECTED_ITEMS"), list.toString() );
         }


         // list is emptied, so the messages below pass an empty detail string.
         list = new StringBuffer();

         //check items involved
         itemSvc.getObjType();

         iter = table.getIterator();
         while ( iter.hasNext() )
         {
             ChangeAIRow pRow = (ChangeAIRow) iter.next();
             CMObjectID  itemID = getItemObject(hContext, pRow);
             CMObjectID siteID  = pRow.getSiteObjectID();
             // With the discover setting on, an item the user cannot discover stops the check with
             // 410.
             if ( itemID != null && bDiscPriv && !hasDiscoverPrivilege(hContext, pRow))
                 throw new CMAppException(410, PCMessagesI18N.APDM_NODISCPRIV);

             boolean canReadNumber = hContext.canRead(itemID, itemSvc.getNameAttID());
             String numString = canReadNumber ? itemSvc.getNumber(hContext, itemID)
                                              : hContext.getMessageText("IDS_NOPRIV");
             boolean canReadType = hContext.canRead(itemID, 1081);
             String typeString = canReadType ? itemSvc.getAttrValue( hContext, itemID, 1081)
                                             : hContext.getMessageText("IDS_NOPRIV");
             if ( itemID.isDeleted() )
                 throw new CMAppException( 500, PCMessagesI18N.APDM_DELETEDAFFITEMS, numString);


             //Check Page One required
             if  ( itemSvc.validateRequired(hContext, itemID, 0, changeID, siteID) != null)  {
                 // Required-value checks run per table in a fixed order: title block, page two,
                 // page three, table 6, manufacturers, then files. The first table with a missing
                 // value throws 341 naming that table.
                 String  tmp = hContext.getMessageText("IDS_TITLE_BLOCK");
                 throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, tmp, list.toString() );
             }

             //Check Page Two required
             boolean isPg2Visible = itemSvc.isPageTwoVisible(hContext, itemID.getObjClass() );
             if (  !isPg2Visible
                    && (itemSvc.validateRequired(hContext, itemID, itemSvc.getPageTwoTable().getTableID(), changeID, siteID)  != null  )  ) {
                 String  tmp = hContext.getMessageText("IDS_PAGE_TWO");
                 throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, tmp, list.toString() );
             }

             //Check Page Three required
             boolean isPg3Visible = itemSvc.isPageThreeVisible(hContext, itemID.getObjClass() );
             if (  !isPg3Visible
                    && (itemSvc.validateRequired(hContext, itemID, itemSvc.getPageThreeTable().getTableID(), changeID, siteID)  != null  )  ) {
                 String  tmp = hContext.getMessageText("IDS_PAGE_THREE");
                 throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, tmp, list.toString() );
             }

             //Check BOM required
             if  ( itemSvc.validateRequired(hContext, itemID, 6, changeID, siteID) != null) {
                 String  tmp = hContext.getMessageText("IDS_BOM");
                 throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, tmp, list.toString() );
             }

             //Check Mfr required
             int rule = AgAdminData.getBusinessRule(hContext, 150);
             String msgText = hContext.getMessageText("IDS_MFR");

             // Rule 150 picks the manufacturer table: 1 validates table 10, 2 validates table 9,
             // and other values skip the check.
             if(rule == 1)
             {
                 if( itemSvc.validateRequired(hContext, itemID, 10, changeID, siteID) != null)
                 {
                    throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, msgText, list.toString() );
                 }
             }
             else if (rule == 2)
             {
                 if(itemSvc.validateRequired(hContext, itemID, 9, changeID, siteID) != null)
                 {
                    throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, msgText, list.toString() );
                 }
             }

             //Check File Attachment required
             if(itemSvc.validateRequired(hContext, itemID, itemSvc.getFileTableID(), changeID, siteID) != null)
             {
                String tmp = hContext.getMessageText("IDS_FILEATTACH");
             	throw new CMAppException ( 341, PCMessagesI18N.APDM_VALUEREQUIRED, typeString, numString, tmp, list.toString() );
             }

         }
         return true;
    }




	
	/**
	 * Adds missing required values of the items to the audit. reqAffItemAttList and aiClassList
	 * pair by index, and an empty list or a size mismatch returns at once. When the user holds
	 * privilege 30 for the move from the current status to the default next status, misses become
	 * warnings keyed to 344 and the item, skipped if already given. Otherwise they are errors.
	 */
	protected VOSvrAudit verifyItemReqFields(IClientContext hContext, CMObjectID changeID, IntArray aiClassList,
			IntArray reqAffItemAttList, ArrayList criteriaRowIndexArray, VOSvrAudit voAudit, CMWarning warningMask) throws CMAppException
	{
		if (DEBUG)
			LOG.debug("In ChangeServiceAI.verifyItemReqFields.");

		try
		{
			ADictionary pDict = ADictionary.getInstance();
			int attCnt = reqAffItemAttList.size();
			IBaseService parentObj = getParentObj(changeID);

			if (attCnt == 0 || aiClassList.size() != attCnt)
			{
				return voAudit;
			}
			
			IItemService itemSvc = IItemService.INSTANCE;

			boolean i_chkOverride = parentObj.hasPriv(hContext, changeID, 30, 0, ((BaseServiceRoute)ServiceLookup.getService(changeID)).getCurStatusID(hContext, changeID), ((BaseServiceRoute)ServiceLookup
					.getService(changeID)).getDefaultNextStatusID(hContext, changeID));
			
			boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
			boolean hasDiscPriv = false;
			
			boolean hasAuditMsgForNoDiscItem = false;

			IBaseServerTable table = loadCachedTable(hContext, changeID);
			Iterator iter = table.getIterator();
			int rowIndex =0;
			while (iter.hasNext())
			{
				ChangeAIRow pRow = (ChangeAIRow) iter.next();
				
				boolean flag = false;
				// A one-element criteria list applies to every row. Otherwise entry i belongs to
				// the i-th row in table order, so the list must have one entry per row.
				if (criteriaRowIndexArray.size() == 1)
					flag = (Boolean)criteriaRowIndexArray.get(0);
				else
					flag = (Boolean)criteriaRowIndexArray.get(rowIndex++);
				
				if (!flag)
					continue;

				if (pRow.getObjID() == 0 || pRow.getObjClass() == 0)
				{
					continue;
				}

				CMObjectID pItem = getItemObject(hContext, changeID, pRow.getID());
				if (pItem == null || pItem.isNull())
				{
					continue;
				}
				
				// Validate the discovery privilege on the affected item
				hasDiscPriv = (bDiscPriv != true) || hasDiscoverPrivilege(hContext, pRow);				
				// hasDiscPriv is always true when the discover setting is off.
				if (!hasDiscPriv)
				{
					VOAuditLink voAuditLink = new VOAuditLink();
					
					if (!i_chkOverride)
					{
						voAuditLink.setLinkString(hContext.
								getMessageText("IDS_AUDIT_MISSINGREQFIELDSNODISOVERPRI"));
						voAudit.addErrorLinkResultList(voAuditLink);
					}
					else
					{
						voAuditLink.setLinkString(hContext.
								getMessageText("IDS_AUDIT_MISSINGREQFIELDSNODISPRI"));
						voAudit.addWarnLinkResultList(voAuditLink);
					}
				}
				
				RequestRowActive rqstRowActive = new RequestRowActive(changeID);
				boolean canReadNumber = hContext.canRead(pItem, itemSvc.getNameAttID());
				
				for (int idx = 0; idx < attCnt; idx++)
				{
					int aiClassID = aiClassList.get(idx);
					// An attribute applies when its class entry equals the item's subclass or
					// class, or is 901.
					if (aiClassID == pItem.getSubClass() || aiClassID == pItem.getObjClass() || 
						aiClassID == 901)
					{
						CMAttInfo att = AgAdminData.getClassAttribute(hContext, pItem.getSubClass(), reqAffItemAttList.get(idx));
						ADAtt attNode = (ADAtt)pDict.getNodeByObjID(pItem.getSubClass(), reqAffItemAttList.get(idx));
						ADNode tabNode = attNode.getTabNode();

						//If the att is not found, or the att/tab is hidden, ignore the att.
						if (att == null || !tabNode.isVisible() || !att.isVisible())
							continue;
						boolean changecontrol =false;
						if(attNode.isChangeControlled()){
							changecontrol= true;
						}
						String tempStr = "";
						if(bDiscPriv && hasDiscPriv && canReadNumber || !bDiscPriv && canReadNumber)
							tempStr = itemSvc.getNumber(hContext, pItem);
						else
							tempStr = hContext.getMessageText("IDS_NOPRIV");
						
						VOAuditLink voAuditLink = new VOAuditLink();
						try{
						
							// Link targets: change-controlled attributes on 6000 and 1450, and tab
							// 803 attributes on 6000 and 11907, point to the change's tab 2 with
							// type 6. All others point to the item's tab, where inherited tabs 0
							// and 1 become type 1 on tab 0 and the rest become type 2.
							if((changecontrol) && (changeID.getObjClass()== 6000 || changeID.getObjClass()== 1450))
							{
								voAuditLink.setClassID(changeID.getObjClass());
								voAuditLink.setObjectID(changeID.getObjectID());
								voAuditLink.setType(6);
								voAuditLink.setTabID(2);
								voAuditLink.setSubattIDs(String.valueOf(reqAffItemAttList.get(idx)));
							}
							else if(att.getTabID() == 803 && (changeID.getObjClass()== 6000 || changeID.getObjClass()== 11907))
							{
								voAuditLink.setClassID(changeID.getObjClass());
								voAuditLink.setObjectID(changeID.getObjectID());
								voAuditLink.setType(6);
								voAuditLink.setTabID(2);
								voAuditLink.setSubattIDs(String.valueOf(reqAffItemAttList.get(idx)));
							}
							else
							{
								voAuditLink.setClassID(pItem.getObjClass());
								voAuditLink.setObjectID(pItem.getObjectID());
								voAuditLink.setAttIDs(String.valueOf(reqAffItemAttList.get(idx)));
								voAuditLink.setTabID(tabNode.getInherit());
								if(voAuditLink.getTabID() == 0 || voAuditLink.getTabID() ==  1)
								{
									voAuditLink.setType(1);
									voAuditLink.setTabID(0);
								}
								else
									voAuditLink.setType(2);
							}
						}catch(Exception e){}
						
						//Files attribute: validate the attachments.
						if (att.getBaseID() == 1046)
						{
							// File attributes (base 1046) are checked only on classes 6000 and
							// 10516, by asking whether the item has attachments on this change.
							if ((changeID.getObjClass() != 6000) && (changeID.getObjClass() != 10516))
								continue;

							if (!itemSvc.hasAttachments(hContext, pItem, changeID))
							{
								// Rows already listed as not discoverable only set the summary
								// flag instead of adding a detailed message.
								if(voAudit.getNoDiscItemList().size()>0 && voAudit.getNoDiscItemList().contains(pRow.getID()))
								{
									hasAuditMsgForNoDiscItem = true;
									continue;
								}
								
								voAudit.addSlReqMissing(att.getAttDescription());
								String msg = ((BaseServiceRoute)parentObj).getRequiredMissingMessage (hContext, tempStr, att.getAttDescription(),
										null);
								voAuditLink.setLinkString(msg);
																
								if (i_chkOverride)
								{
									if (!warningMask.isSet(344, pItem.getKey()))
									{
                                        voAudit.addWarnResult(msg);
										voAudit.addWarinResultListWithExceptionID(new VOWarningResult(344, msg, pItem.getKey()));
										voAudit.addWarnAttID(att.getID());
										voAudit.addWarnLinkResultList(voAuditLink);
									}
								}
								else 
								{
									voAudit.addAuditResult(msg);
									voAudit.addAuditAttID(att.getID());
									voAudit.addErrorLinkResultList(voAuditLink);
								}
								
								continue;
							}
						}

						boolean bMissing = false;
						int tableID = AgAdminData.getTableIdByTableNodeID(pItem, att.getTabID());
						
						//skip the table unless the affected row has the matching flags set.
						switch (tableID) 
						{
		                // Tables 3, 6, 8 and 26 are checked only when the row has flag 0 or 3;
		                // tables 9 and 10 only when it has flag 5 or 4.
		                case 3:
		                case 6:
		                case 8:
		                case 26:
							if (!pRow.isSet(0)
									&& !pRow.isSet(3))
								continue;
							break;				                
						case 9:
		                case 10:
							if (!pRow.isSet(5)
									&& !pRow.isSet(4))
								continue;
							break;
						default:
							break;
                        }
						
						BaseServiceTable pTable = itemSvc.getTable(tableID);
                        
                        //Null check
                        if (pTable != null) 
                        {
	                        IBaseServerTable cTable = pTable.loadCachedTable(hContext, pItem);
	                        Iterator cIter = cTable.getIterator();
	                        
	                        //These attributes count as missing when their table has no rows.
	                        ADAtt adatt = att.getADAtt();    	
	                        // For attributes 11972 and 2000007767 of class 10000 or 9000, an empty
	                        // table counts as a missing value.
	                        if(((adatt.getClassID()==10000 || adatt.getClassID()==9000 ) && (adatt.getID()==11972 || adatt.getID()==2000007767)) && (! cIter.hasNext()) )	
	                        {
	                        		
  		                    	String attDesc = att.getAttDescription(); 
    		                	voAudit.addSlReqMissing(attDesc);	

    		                	StringBuffer strBuf = new StringBuffer();
    		                	strBuf.append(hContext.getMessageText("IDS_AUDIT_MISSINGREQFIELDS"));

    		                	if(bDiscPriv && hasDiscPriv && canReadNumber
    		                			|| !bDiscPriv && canReadNumber)
    		                		tempStr = itemSvc.getNumber(hContext, pItem);
    		                    else
    		                		tempStr = hContext.getMessageText("IDS_NOPRIV");
    		                    strBuf.append(" ");
    		                    strBuf.append(tempStr);
    		                    strBuf.append(": ");
    		                    strBuf.append(attDesc);
    		                    voAudit.addAuditReqMissing(strBuf.toString());
  		                		voAuditLink.setLinkString(strBuf.toString());
	                        		
  								if (i_chkOverride)
  								{
  									if (!warningMask.isSet(344, pItem.getKey()))
  									{
  										voAudit.addWarnResult(strBuf.toString());	
  										voAudit.addWarinResultListWithExceptionID(new VOWarningResult(344, strBuf.toString(), pItem.getKey()));
  										voAudit.addWarnAttID(reqAffItemAttList.get(idx));												
  		                	            voAudit.addWarnLinkResultList(voAuditLink);
  		                	        }
  								}
  								else 
  								{
  									voAudit.addAuditResult(strBuf.toString());
  									voAudit.addAuditAttID(reqAffItemAttList.get(idx));
  	                                voAudit.addErrorLinkResultList(voAuditLink);
  								}
  									
  		                   continue;
	                        }	                        
	                        
	                        while (cIter.hasNext()) 
	                        {
	                            BaseRow pReqRow = (BaseRow) cIter.next();
	                            if (tableID == 0) 
	                            {
	                                // For table 0, rev attributes are filled for this change
	                                // through setValuesForRevAttrs before the value check.
	                                IntArray revAttrs = new IntArray(((ItemServiceRow) pTable).getRevAttrs());
 	                                if (revAttrs.contains( att.getID() )) 
	                                {
	                                    // Set the rev change attrs to
	                                    // active to facilitate the Value(obj) call.
	                                    ((ItemServiceRow) pTable).setValuesForRevAttrs( hContext, pItem, pReqRow, changeID, 
	                                    		new CMObjectID(11760, -8));
 	                                }
	                            }
	                            hasDiscPriv = (bDiscPriv != true) || hasDiscoverPrivilege(hContext, pReqRow);
	                            int tabID = att.getTabID();
	                            
								rqstRowActive.setWorkRowID(pReqRow.getID());
								
								// Tab 1491 rows without a manufacturer object, and tab 1491 or 803
								// rows not active for this change, are skipped.
								if (tabID == 1491)
								{
									if (((ItemMfrRow)pReqRow).getMfrObjID() == 0)
									{
										if (DEBUG) LOG.debug(" continue in getMfrObjID() == 0");
										continue;
									}
									rqstRowActive.setRedTable((IRedlineServerTable)cTable); 
									if (DEBUG) {LOG.debug("check NODEID_MFR rowActive"); }							
									if (!((RedlineServiceTable)pTable).rowActive(hContext, pItem, rqstRowActive))
									{
										if (DEBUG) {LOG.debug(" continue in !MFR rowActive()"); }	
										continue;
									}
								}
								else if (tabID == 803)
								{
									rqstRowActive.setRedTable((IRedlineServerTable)cTable); 
									if (DEBUG) {LOG.debug("check NODEID_BOM rowActive"); }							
									if (!((RedlineServiceTable)pTable).rowActive(hContext, pItem, rqstRowActive))
									{
										if (DEBUG) {LOG.debug(" continue in !BOM rowActive()"); }	
										continue;
									}
								}
                                // We must check Change Disposition items to see
                                // if their specialized table is null.
                                if (tableID == 0 || tableID == 11 || tableID == 12) 
                                {
                                    // For tables 0, 11 and 12 only the first row is examined.
                                    // Change-controlled values on 6000 and 1450 are read from the
                                    // change-controlled row keyed by the change ID, others from
                                    // the item row, and an empty string counts as missing.
                                    CMObjectIDITEM itemid = new CMObjectIDITEM(pItem);
                                    itemid.setChgObjID(changeID);
                                    IBaseServerTable tbTable = pTable.loadCachedTable(hContext, itemid);
                                    BaseChgCtlRow chgRow = (BaseChgCtlRow) tbTable.getRow(changeID.getObjectID());
                                    VOCell attVal = null;
                                    int col = cTable.findColumn(reqAffItemAttList.get(idx));
                                    if (col >= 0) 
                                    {
                                        if((att.isChangeControlled()) && (changeID.getObjClass()== 6000 || changeID.getObjClass()== 1450))
                                        {
                                        	attVal = chgRow.getCellValue(col);
                                        }
                                        else
                                        {
                                        	attVal = pReqRow.getCellValue(col);
                                        }
                                        
                                        String value = (attVal == null ? null : attVal.getValueString());
                                        boolean ret = (value == null || value.length() == 0);
                                        if (ret) 
                                        {
                                            bMissing = true;
                                            if(att.isChangeControlled()){
                                            	voAuditLink.setRowIDs(String.valueOf(pRow.getID()));
                                            }else{
                                            	voAuditLink.setRowIDs(String.valueOf(pReqRow.getID()));
                                            }
                                        }
                                    }
                                    break;
                                }
                               
                                // else check that the value of the attribute is not null
	                            if (pTable.cellIsNull (hContext, pItem, reqAffItemAttList.get(idx), pReqRow.getID(), changeID)) 
	                            {
	                            	// Tab 803 misses on 6000 and 11907 link to the change row and
	                            	// the sub-row; others link to the item table row. The first
	                            	// missing row ends the scan for this attribute.
	                            	if(att.getTabID() == 803 && (changeID.getObjClass()== 6000 || changeID.getObjClass()== 11907))
	                                {
	                                	voAuditLink.setRowIDs(String.valueOf(pRow.getID()));
	                                 	voAuditLink.setSubTabID(2);
	                                 	voAuditLink.setSubRowIDs(String.valueOf(pReqRow.getID()));
	                                }
	                                else
	                                {
	                                 	voAuditLink.setRowIDs(String.valueOf(pReqRow.getID()));
	                                }
		                            bMissing = true;
		                            break;
	                            }
	                            
	                        }
	                        if (!bMissing)
	                        	continue;
	                        
	                        if(voAudit.getNoDiscItemList().size()>0 && voAudit.getNoDiscItemList().contains(pRow.getID()))
							{
								hasAuditMsgForNoDiscItem = true;
								continue;
							}
	                        
	                        //Build the audit message according to the user's privileges.
	                        voAudit.addSlReqMissing(att.getAttDescription());
	                        StringBuffer msgBf = new StringBuffer();
	                        // The message depends on privilege. Missing discover privilege or
	                        // missing read privilege (12) hides the item by clearing the link.
	                        // Missing modify privilege (9) appends a note that the user cannot
	                        // resolve it.
	                        if (!hasDiscPriv && !i_chkOverride)
	                        {
	                        	msgBf.append(hContext.getMessageText("IDS_AUDIT_MISSINGREQFIELDSNODISOVERPRI"));
								voAuditLink.setObjectID(0);
								voAuditLink.setClassID(0);
	                        	voAuditLink.setAttIDs("");
	                        	voAuditLink.setType(0);
								voAuditLink.setRowIDs("");
	                        }
	                        else if (i_chkOverride && !hasDiscPriv)
	                        {
	                        	msgBf.append(hContext.getMessageText("IDS_AUDIT_MISSINGREQFIELDSNODISPRI"));
	                        	voAuditLink.setObjectID(0);
	                        	voAuditLink.setClassID(0);
	                        	voAuditLink.setAttIDs("");
	                        	voAuditLink.setType(0);
								voAuditLink.setRowIDs("");
	                        }
	                        else if (!hContext.hasPrivilege(12, pItem, att.getID()))
	                        {
			                    msgBf.append(hContext.getMessageText("IDS_AUDIT_MISSINGREQFIELDSNOREADPRI"));
			                    voAuditLink.setObjectID(0);
			                    voAuditLink.setClassID(0);
	                        	voAuditLink.setAttIDs("");
	                        	voAuditLink.setType(0);
								voAuditLink.setRowIDs("");
	                        }
	                        else if ((!hContext.hasPrivilege(9, pItem, att.getID())))
	                        {
	                            msgBf.append(((BaseServiceRoute)parentObj).getRequiredMissingMessage (hContext, tempStr, att.getAttDescription(), null))
	                            	.append(hContext.getMessageText("IDS_AUDIT_HAVENOPRITORESOLVE"));
	                        }
	                        else
	                        {
	                            msgBf.append(((BaseServiceRoute)parentObj).getRequiredMissingMessage (hContext, tempStr, att.getAttDescription(), null));
	                        }
	                        //Add the message to the audit
	                        String msg = msgBf.toString();
							voAuditLink.setLinkString(msg);
							
							if (i_chkOverride)
							{
								if (!warningMask.isSet(344, pItem.getKey()))
								{                                   
                                    voAudit.addWarnResult(msg);
									voAudit.addWarinResultListWithExceptionID(new VOWarningResult(344, msg, pItem.getKey()));
									voAudit.addWarnAttID(att.getID());
									voAudit.addWarnLinkResultList(voAuditLink);
	                            }
							}
							else 
							{
								voAudit.addAuditResult(msg);
								voAudit.addAuditAttID(att.getID());
								voAudit.addErrorLinkResultList(voAuditLink);
							}
	                        
                        }	                    
	                }
	            }
			}
			
			// Rows skipped as not discoverable produce one summary flag: a warning when the user
			// has the override and 344 is not given for the change, otherwise an error.
			if (hasAuditMsgForNoDiscItem)
			{
				if (i_chkOverride)
				{
					if (!warningMask.isSet(344, changeID.getKey()))
					{
						voAudit.setShowWarnMsgForNoDiscItem(true);
					}
				}
				else
				{
					voAudit.setShowErorMsgForNoDiscItem(true);
				}
	        }
						
			
		} catch (Exception e)
		{
			// Any exception, including a CMAppException, is wrapped in a new CMAppException.
			throw new CMAppException(e);
		}

		return voAudit;
	}


    /**
     * SCO-only audit over discoverable rows. A flag 3 or flag 4 redline on anything but a valid
     * latest rev is reported under rule 402 or 403 respectively. Value 2 makes it an error; value
     * 3 makes it warning 570 or 572 unless already given for the item.
     */
    protected void checkSiteSpecificSmartRules(IClientContext hContext, CMObjectID changeID, VOSvrAudit voAudit, CMWarning warning)
            throws CMAppException {
        //Check the non-latest released redline smart rules; they only apply to SCOs.
        if (DEBUG) LOG.debug("changeID is :" + changeID.getObjClass() + " AdminType.CLASS_SCO: " + 11907);
        IBaseRevService revSvc = getRevService();
        if (11907 != (changeID.getObjClass())) return;
        boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
        boolean hasDiscPriv = false;
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            ChangeAIRow pRow = (ChangeAIRow) iter.next();
            if (pRow.getObjID() == 0 || pRow.getObjClass() == 0) continue; // no object reference
            CMObjectID pItem = getItemObject(hContext, changeID, pRow.getID());
            if (pItem == null || pItem.isNull()) continue;
            hasDiscPriv = (!bDiscPriv || hasDiscoverPrivilege(hContext, pRow));
            if (!hasDiscPriv) {
                continue;
            }
            boolean canReadNumber = hContext.canRead(pItem, revSvc.getNameAttID());
            if (hasNonLatestReleasedRedLine(hContext, changeID, pItem, pRow, 3)) {
                StringBuffer messageText = new StringBuffer();
                int rule = AgAdminData.getBusinessRule(hContext, 402);

                StringBuffer affecRes = new StringBuffer();
                if (rule == 2) {
                    affecRes.append(hContext.getMessageText("IDS_AUDIT_CHANGE_NON_LATEST_REL_BOM")).append(
                            canReadNumber ? revSvc.getNumber(hContext,pItem) : hContext.getMessageText("IDS_NOPRIV"));
                    voAudit.getAuditResultList().add(affecRes.toString());
                } else if (rule == 3 && !warning.isSet(570, pItem.getKey())) {
                    affecRes.append(hContext.getMessageText("IDS_AUDIT_CHANGE_NON_LATEST_REL_BOM")).append(
                            canReadNumber ? revSvc.getNumber(hContext,pItem) : hContext.getMessageText("IDS_NOPRIV"));
                    voAudit.addWarnResult(affecRes.toString());
                    voAudit.addWarinResultListWithExceptionID(new VOWarningResult(570, affecRes.toString(), pItem.getKey()));
                }
            }
            if (hasNonLatestReleasedRedLine(hContext, changeID, pItem, pRow, 4)) {
                StringBuffer messageText = new StringBuffer();
                int rule = AgAdminData.getBusinessRule(hContext, 403);
                StringBuffer affecRes = new StringBuffer();
                if (rule == 2) {
                    affecRes.append(hContext.getMessageText("IDS_AUDIT_CHANGE_NON_LATEST_REL_AML")).append(
                            canReadNumber ? revSvc.getNumber(hContext,pItem) : hContext.getMessageText("IDS_NOPRIV"));
                    voAudit.getAuditResultList().add(affecRes.toString());
                } else if (rule == 3 && !warning.isSet(572, pItem.getKey())) {
                    affecRes.append(hContext.getMessageText("IDS_AUDIT_CHANGE_NON_LATEST_REL_AML")).append(
                            canReadNumber ? revSvc.getNumber(hContext,pItem) : hContext.getMessageText("IDS_NOPRIV"));
                    voAudit.addWarnResult(affecRes.toString());
                    voAudit.addWarinResultListWithExceptionID(new VOWarningResult(572, affecRes.toString(), pItem.getKey()));
                }
            }
        }
    }


    /**
     * Checks rule 22; rule 1, or rule 3 with 505 given, passes. For each item with at most one
     * released rev, the sites this change first releases go to getOtherParents, and items with
     * such parents are listed as a newline, the item number and "(parent,parent)". Up to five
     * items and five parents each are shown, followed by "...". Any listed item throws 377 under
     * rule 2, or warning 505 otherwise.
     */
    private boolean validateParentItems(IClientContext hContext, CMObjectID changeID, CMWarning warning)
            throws CMAppException {
        final int MAX_PARENT_COUNT = 5;
        if (DEBUG) {
            LOG.debug("in validateParentItems() for validate ReleasedRevRequired smart rule.");
        }
        /*
        * Check release rev requirement
        */
        int rule = AgAdminData.getBusinessRule(hContext, 22);
        if ((rule == 3 && (warning).isSet(505)) || rule == 1) {
            if (DEBUG) {
                LOG.debug("no warning needed for validate ReleasedRevRequired smart rule.");
            }
            return true;
        }
        IChangeService changeSvc = (IChangeService)getParentObj(changeID);
        final int[] tableIDs = new int[] {4, 13 };
        changeSvc.preLoadChangeAIObjectTablesToCache(hContext, changeID, tableIDs);

        IItemService itemSvc = IItemService.INSTANCE;
        StringBuffer badItems = new StringBuffer();
        int outerCount = 0;
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        int preRowItemID = 0;
        for (Iterator iter = table.getIterator(); iter.hasNext(); ) {
            ChangeAIRow pRow = (ChangeAIRow) iter.next();
            CMObjectID itemID = getItemObject(hContext, pRow);
            int rowItemID = itemID.getObjectID();
            if (rowItemID == preRowItemID) continue;
            preRowItemID = rowItemID;
            if (itemSvc.getReleasedRevCtr(hContext, itemID) > 1) {
                continue;
            }
            IntArray badChildSites = itemSvc.getItemFirestReleasedSitesByChange(hContext, itemID,changeID.getObjectID());
            StringArray badParents = itemSvc.getOtherParents(hContext, itemID,changeID, badChildSites);
            if (badParents.size() == 0) {
                if (DEBUG) {
                    LOG.debug("badParents size is 0");
                }
                continue;
            }
            // outerCount is tested before it is incremented, so the sixth qualifying item appends
            // "..." and stops. The count is non-zero by then, so the exception below still fires.
            if (outerCount++ == MAX_PARENT_COUNT) {
                badItems.append("...");
                break;
            }
            boolean canReadNumber = hContext.canRead(itemID, itemSvc.getNameAttID());
            if (DEBUG) {
                LOG.debug("release rev rule check: parent = " + itemID);
            }
            badItems.append("\n").append(
                    canReadNumber ? itemSvc.getNumber(hContext,itemID): hContext.getMessageText("IDS_NOPRIV")).append("(");
            int innerCount = 0;
            for(int p=0;p<badParents.size();p++){
                if (innerCount == MAX_PARENT_COUNT) {
                    badItems.append("...");
                    break;

                }
                if (innerCount++ > 0) {
                    badItems.append(",");
                }
                if (DEBUG) {
                    LOG.debug("release rev rule check: children " + innerCount + " = " + badParents.get(p));
                }
                String badParent = badParents.get(p) ;
                badItems.append(badParent);
            }
            badItems.append(")");
        }
        if (outerCount != 0) {
            CMAppException cxe = new CMAppException(
                    ((rule == 2) ? 377 : 505),
                     ((rule == 2) ? PCMessagesI18N.APDM_NORELEASEDREV : PCMessagesI18N.APDM_NORELEASEDREVWARNING),
                     badItems.toString());
            cxe.setOptions(hContext);
            throw cxe;
        }
        return true;
    }


    /**
     * Returns the sites where a BOM child is missing. The checked sites are the parent's
     * associated sites for a common BOM row, or else the BOM row's own site. A row without a child
     * returns the checked sites, or {0} when there are none.
     */
    private int[] getNotReleasedChildItemSites(IClientContext hContext, CMObjectID changeID, CMObjectID ParentItemID, CMObjectID childItemID, int bomSite)
            throws CMAppException {
        IItemService itemSvc = IItemService.INSTANCE;
        // Step 1 Get the sites for the Parent item - if the bomSite is "All"
        IntArray checkSites = new IntArray();
        if (bomSite == 0) {
            checkSites.appendAll(itemSvc.getItemSitesAssoc(hContext,ParentItemID));
        } else {
            checkSites.add(bomSite);
        }

        // Step 2 without a child object all checked sites are returned
        if (childItemID.isNull()) {
            if (checkSites.size() == 0) {
                checkSites.append(0);
            }
            return (checkSites.toArray());
        }

        // Step 3 collect the checked sites on which the child item is not associated or not released
        IntArray result = new IntArray();
        int checkSiteSize = checkSites.size();
        // A child that is on this same change is judged by association only, so a checked site
        // counts when the child is not associated with it. Example: checked {10, 20} and child
        // sites {10} give {20}.
        if (isChildItemReleasingWithParent(hContext, changeID, childItemID)) {
            int[] childSites =itemSvc.getItemSitesAssoc(hContext, childItemID);
            for(int i=0;i<checkSiteSize;i++){
                int parentSite = checkSites.get(i);
                if (!AgileUtil.contains(parentSite, childSites)) {
                    result.add(parentSite);
                }
            }
            return (result.toArray());
        }
        // Otherwise release status decides. With no checked sites, an unreleased child gives {0}
        // and a released one gives an empty array. With checked sites, each site where the child
        // is not released is returned.
        if (checkSiteSize == 0 && !itemSvc.isReleased(hContext, childItemID)) {
            result.append(0);
        } else {
            for(int i=0;i<checkSiteSize;i++){
                int parentSite = checkSites.get(i);
                if (!itemSvc.isItemReleasedWithSite(hContext, childItemID, parentSite)) {
                    result.add(parentSite);
                }
            }
        }
        return (result.toArray());
    }

    /**
     * True when any row of this change has the child's class and object ID, whatever its site.
     */
    private boolean isChildItemReleasingWithParent(IClientContext hContext, CMObjectID changeID, CMObjectID childItemID)
            throws CMAppException {
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        for (Iterator iter = table.getIterator(); iter.hasNext(); ) {
            ChangeAIRow pRow = (ChangeAIRow) iter.next();
            if ((childItemID.getObjectID() == pRow.getObjID()) && (childItemID.getObjClass()  == pRow.getObjClass())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasDiscoverPrivilege(IClientContext hContext, IBaseRow pRow) throws CMAppException {
        return super.hasDiscoverPrivilege(hContext, pRow);
    }


    /**
     * Validates a row to be inserted into the change.
     *
     * @param hContext
     * @param changeID
     * @param row
     * @param request
     * @throws CMAppException
     * @throws BatchException
     */
    private void validateInsert(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request)
            throws CMAppException, BatchException {
        // Checks a row added in a batch, collecting most failures into one BatchException. Pending
        // other changes are checked unless bSkipSiteRow skips the row. On 11907, an invalid or
        // disabled site or an item with no released change throws at once, outside the batch,
        // while site association failures are batched. On 6000 common rows, attachment prompts
        // 1081 and 507 are batched with the row ID.
        BatchException be = new BatchException();
        int classId = changeID.getObjClass();
        int siteId;
        CMObjectID itemID = row.getRelatedCMObjID();
        IItemService itemService = IItemService.INSTANCE;
        // The item is re-resolved by key before the checks.
        itemID = itemService.findObjectByID(hContext, itemID.getKey(), true);

        CMObjectID site = new CMObjectID(row.getSiteClass(), row.getSiteID());
        siteId = site.getObjectID();

        if (!bSkipSiteRow(hContext, changeID, row)) {
            try {
                verifyPendingChanges(hContext, changeID, itemID, request);
            } catch (CMAppException e) {
                ErrorInfo info = new ErrorInfo();
                info.setRowID(row.getID());
                e.setInfo(info);
                be.add(e);
            }
        }

        if(classId == 11907){
            if(siteId <= 0){
                throw new CMAppException(550, PCMessagesI18N.APDM_SITE_NOT_VALID);
            }
            if(!ISiteService.INSTANCE.isSiteEnabled(hContext, siteId)){
                throw new CMAppException(550, PCMessagesI18N.APDM_SITE_DISABLED_ERROR,
                        ADList.getListItemValueByID(13166, siteId));
            }
        }

        /*
        * Validate site restriction for SCO
        */
        if(classId == 11907){
            CMObjectID latestChange = itemService.getLatestChange(hContext, itemID,false);
            if(latestChange == null || latestChange.isNull()){
                throw new CMAppException(550, PCMessagesI18N.APDM_CHANGE_SCO_NOT_REV_AI,
                        new String[]{AgAdminData.getClassName(hContext, itemID.getSubClass()),
                        itemService.getNumber(hContext, itemID),
                        getParentObj(changeID).getNumber(hContext, changeID),
                        AgAdminData.getClassName(hContext, 6000)});
            }
            try {
                itemService.checkItemSiteAssociation(hContext, itemID, new int[] {siteId}, request.getWarningMask(), true);
            } catch (CMAppException e) {
                be.add(e);
            }
        }

        if (classId == 6000 && siteId == 0) {
            int smartRule = AgAdminData.getBusinessRule(hContext, 145);
            int designSmartRule = AgAdminData.getBusinessRule(hContext, 950);
            IBaseRevService revSvc = (IBaseRevService) ServiceLookup.getService(itemID);

            CMObjectID latestChange = revSvc.getLatestChange(hContext, itemID, false);
            boolean hasAttachments = revSvc.hasAttachments(hContext, itemID, latestChange);
            // Warning 563 skips the attachment prompts, but any errors already batched are still
            // thrown.
            CMWarning warning = request.getWarningMask();

            //If the 'Do not copy attachments' warning provided bypass smartrules
            if( warning.isSet(563)){
                // Anything already collected in be is still thrown before returning.
                if (be.iterator().hasNext()) { throw be; }
                return;
            }
            
            //Code to get the Existing file in the cip table based on item.
            BaseServiceAttachment sTable = (BaseServiceAttachment) revSvc.getFileTable();
            IBaseServerTable folderFilesTable = sTable.loadCachedTable(hContext, itemID);
            for (Iterator iter = folderFilesTable.getIterator(); iter.hasNext();){
                BaseAttachmentRow attRow = (BaseAttachmentRow) iter.next();
                // URL attachments are skipped
                if (attRow.isURL()) {
                	continue;
                }
                if (attRow.getObjClass() == 2000008297) {
                    if ((designSmartRule == 3) && !(warning.isSet(1081)) && hasAttachments) {
                        // The warning is set before it is raised, so later file rows of the same
                        // class add no second prompt for this row.
                        warning.setWarning(1081);
                        ResourceKey rk = designSmartRule == 3 ?
                                PCMessagesI18N.APDM_COPYFILESTOREV_WARNING : PCMessagesI18N.APDM_DEEPCOPYFILESTOREV_WARNING;
                        CMAppException e = new CMAppException(1081, rk,
                                new Object[]{AgAdminData.getSubClassString(hContext, itemID.getSubClass()),
                                             revSvc.getNumber(hContext, itemID)});
                        ErrorInfo info = new ErrorInfo();
                        info.setRowID(row.getID());
                        e.setInfo(info);
                        e.setOptions(new IDName[] {
                                new IDName(1081, hContext.getMessageText("IDS_COPY_ATTACHMENTS")),
                                new IDName(563, hContext.getMessageText("IDS_NOT_COPY_ATTACHMENTS")),
                                new IDName(1060, hContext.getMessageText("IDS_CANCEL"))   
                        });
                        be.add(e); 
                    }
                } else if (attRow.getObjClass() == 6159) {
                    // Item Attachment
                    if( ( smartRule == 3 || smartRule == 5 )
                        && !( warning.isSet(507) ) && hasAttachments ) {
                        warning.setWarning(507);
                        ResourceKey rk = smartRule == 3 ?
                                PCMessagesI18N.APDM_COPYFILESTOREV_WARNING : PCMessagesI18N.APDM_DEEPCOPYFILESTOREV_WARNING;
                        CMAppException e = new CMAppException(507, rk,
                                new Object[]{AgAdminData.getSubClassString(hContext, itemID.getSubClass()),
                                            revSvc.getNumber(hContext, itemID)});
                        ErrorInfo info = new ErrorInfo();
                        info.setRowID(row.getID());
                        e.setInfo(info);
                        e.setOptions(new IDName[] {
                                new IDName(507, hContext.getMessageText("IDS_COPY_ATTACHMENTS")),
                                new IDName(563, hContext.getMessageText("IDS_NOT_COPY_ATTACHMENTS")),
                                new IDName(1060, hContext.getMessageText("IDS_CANCEL"))   
                        });
                        be.add(e); 
                    }
                }

            }
        }

        if (be.iterator().hasNext()) { throw be; }
    }

    /**
     * Lists other changes pending on the item, unless 568 is already given. Rows with object ID 0
     * or this change's ID are ignored, and each change number appears once. Example: pending rows
     * for this change and for changes X, Y and X give "X, Y" in error 568.
     */
    private void verifyPendingChanges(IClientContext context, CMObjectID change, CMObjectID item, RequestRow request)
            throws CMAppException {
        if (request.getWarningMask().isSet(568)) {
            return;
        }
        IItemService itemService = IItemService.INSTANCE;
        IChangeService changeService = IChangeService.INSTANCE;

        BaseServicePend pendingTable = itemService.getPendTable();
        StringArray pendingChanges = new StringArray();

        int changeId = change.getObjectID();

        for (Iterator iter = pendingTable.loadCachedTable(context, item).getIterator(); iter.hasNext();)
        {
            BaseRow row = (BaseRow) iter.next();

            int rowObjID = row.getObjID();
            if (rowObjID == 0 || rowObjID == changeId) continue;

            pendingChanges.appendUnique(changeService.getNumber(context, row.getRelatedCMObjID()));
        }

        if (pendingChanges.size() != 0)
        {
            throw new CMAppException(568,
                    PCMessagesI18N.APDM_PENDINGCHANGE_ITEM,
                    new Object[] {AgAdminData.getSubClassString(context, item.getSubClass()),
                    itemService.getNumber(context, item),
                    pendingChanges.toString(", ")});
        }

    }
    

    /**
     * A null rev compares as a single space. A row whose SCO rev is valid and equals the item's
     * latest rev is never reported; otherwise the given flag decides.
     */
    private boolean hasNonLatestReleasedRedLine(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, BaseRow row, int flag)
            throws CMAppException {
        IItemService itemSvc = IItemService.INSTANCE;
        IChangeService changeSvc = (IChangeService) getParentObj(changeID);
        String rev = row.getValueByAtt(1056);
         if (rev == null) {
            rev = " ";
        }
        String latestRev = itemSvc.getLatestRevNumber(hContext, itemID, false);
        if (changeSvc.SCORevNumberValid(hContext, itemID, row) && rev.equals(latestRev)) {
            return false;
        }
        if (!row.isSet(flag)) { return false; }
        return true;
    }

    /**
     * Checks whether a row of the SCO for the item has BOM or AML redlines.
     *
     * @param context
     * @param SCO
     * @param itemId
     * @return
     * @throws CMAppException
     */
    private boolean hasRedlinesBySCO(IClientContext context,CMObjectID SCO, int itemId) throws CMAppException{
        // Matches on object ID only, across all sites of the item.
        IBaseServerTable aiTable = loadCachedTable(context, SCO);
        Iterator iter = aiTable.getIterator();
        while(iter.hasNext()){
            ChangeAIRow row = (ChangeAIRow)iter.next();
            if(row.getObjID() == itemId){
                if(row.isSet(3) || row.isSet(4))
                    return true;
            }
        }
        return false;
    }

    /**
     * Method to delete the site specific values related to the Redlines Flag.
     *
     * @param change
     * @param itemID
     * @throws CMAppException
     */
    private void deleteRedlines(CMObjectID change, int itemID) throws CMAppException {
        ((ChangeAIDAO) getTableDAO()).deleteRedlines(change, itemID);
    }
    
    
    /**
     * Runs the table save-as, then for targets 6000 and 1450 adds rows for item sites the source
     * change did not cover. Each item is handled once when its rows are adjacent. One work row is
     * copied and reset, then inserted once per missing site with its site ID changed. Example:
     * item sites {10, 20, 30} with only 20 on the source change add rows for 10 and 30.
     */
    @Override
    public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo)
            throws CMAppException
    {
        CMObjectID[] itemIDs = saveAsForChangeAI(hContext, objID, request, tInfo);
        int newClass = request.getClassID();
        if (!(newClass == 6000 || newClass == 1450)){ 
            return;
        }
     
        // Loads the site tables of all items in one call before the per-item lookups below.
        IItemService.INSTANCE.getItemSiteTable(hContext, itemIDs);
        IBaseServerTable ctable = loadCachedTable(hContext, objID);
        Iterator rowIter = ctable.getIterator();
        int prevItemId = 0;
        while(rowIter.hasNext()){
            BaseRow row = (BaseRow)rowIter.next();
            CMObjectID itemID = getItemID(hContext, row);
            int itemId = itemID.getObjectID();
            if(itemId == prevItemId)
            	continue;
            prevItemId = itemId;
            int[] itemSitesNotInChange = getItemSitesNotInChange(hContext,  objID,  itemID);
            int leng = itemSitesNotInChange == null? 0 : itemSitesNotInChange.length;
            if (leng == 0){
                continue;
            }
            BaseRow workRow = row.copyCatForSaveAs();

            resetSaveAsAtt(hContext, objID, workRow, request);
            for (int i = 0;i < leng;i++) {
                workRow.setSiteID(itemSitesNotInChange[i]);
                this.insertSaveAsRow(hContext, objID, workRow, request, tInfo);
            }

        }
    }
    
    /**
     * The array has one entry per row, so an item with several rows appears several times. The
     * cover page tables of all entries are loaded in one call.
     */
    private CMObjectID[] preloadItemCaches(IClientContext hContext, CMObjectID objID) throws CMAppException {
        IBaseServerTable ctable = loadCachedTable(hContext, objID);
        Iterator rowIter = ctable.getIterator();
        CMObjectID[] itemIDs = new CMObjectID[ctable.getRowCtr()];
        int count = 0;
        while (rowIter.hasNext()) {
            BaseRow row = (BaseRow)rowIter.next();
            CMObjectID itemID = getItemID(hContext, row);
            itemIDs[count++] = itemID;
            
        }
        
        IItemService.INSTANCE.getCoverPageTablesWithCHSAIS(hContext, itemIDs);

        return itemIDs;
    }
    
    /**
     * Item caches are preloaded before validateSaveAs and the inserts run. The item IDs are
     * returned for use by saveAs.
     */
    public CMObjectID[] saveAsForChangeAI(IClientContext hContext, CMObjectID objID,RequestSaveAs request, TransactionInfo tInfo) throws CMAppException{
        CMObjectID[] itemIDs = preloadItemCaches(hContext, objID);
        validateSaveAs(hContext, objID,request);
        insertSaveAsRowForChangeAI(hContext, objID, request, tInfo);
        return itemIDs;
    }




  /**
   * Get the sites assigned to the item but not in the change.
   */
  protected int[] getItemSitesNotInChange(IClientContext hContext, CMObjectID changeID, CMObjectID itemID)
      throws CMAppException
  {
    // Returns null when sites are not licensed. Otherwise it returns the item's sites minus those
    // the item already has on the change.
    IItemService svc = IItemService.INSTANCE;
    if (!svc.getSiteTable().isLicensed())
    {
      return null;
    }

    IntArray itemSites = new IntArray(svc.getItemSitesAssoc(hContext, itemID));
    int[] itemSitesForChange = getItemSites(hContext, changeID, itemID).toArray();
    int leng = itemSitesForChange == null ? 0 : itemSitesForChange.length;
    for (int i = 0; i < leng; i++)
    {
      itemSites.remove(itemSitesForChange[i]);
    }

    return itemSites.toArray();
  }

  /**
   * Copy site-common attribute values from the change row.
   */
  private void copySiteCommonAtts(CMObjectID changeID, ChangeAIRow changeRow, BaseRow row) throws CMAppException
  {
    // A null change row copies nothing. Only attributes that are site-common and present in both
    // rows are copied.
    if (changeRow != null)
    {
      VOTableColumnInfo rowColumnInfo = row.getColumnInfo();
      VOTableColumnInfo changeColumnInfo = changeRow.getColumnInfo();
      int[] atts = rowColumnInfo.getAttIDList();
      for (int i = 0; i < atts.length; i++)
      {
        int attId = atts[i];
        if (isSiteCommonAttribute(changeID, attId) && changeColumnInfo.findColumn(attId) >= 0)
        {
          row.setValueByAtt(attId, changeRow.getCellValueByAtt(attId));
        }
      }
    }
  }

  @Override
  public boolean isSiteCommonAttribute(CMObjectID changeID, int nAttID) throws CMAppException
  {
    // These attributes are shared by an item's common row and its site rows. patchUpdateRow and
    // copySiteCommonAtts copy them from the common row into site rows.
    switch (nAttID)
    {
      case 2000004709:
      case 2000011101:
      case 1057:
      case 1055:
      case 2000007060:
      case 1059:
      case 4500:
      case 1056:
        return true;
      default:
        return false;
    }
  }

  /**
   * Deletes one row by the request's row ID. A row with no item is removed by ID alone; otherwise
   * deleteAI removes it with the item set on the request. Redline files are deleted next, and a
   * failure throws 353. The cache is then patched if memory patching is on, and invalidated.
   */
  public boolean superClassDeleteSaveRow(IClientContext hContext, CMObjectID changeID,
      RequestRow request, TransactionInfo tInfo) throws CMAppException
  {
    int rowID = request.getRowID();
    CMObjectID itemID = getItemObject(hContext, changeID, rowID);

    BaseRow row = getRow(hContext, changeID, rowID);

    ChangeAIDAO chgAIDao = (ChangeAIDAO) getTableDAO();
    if (itemID == null)
    {
      // Delete an empty row.  Item is not assigned to the change.
      chgAIDao.deleteEmptyAI(hContext, rowID);
    }
    else
    {
      request.setRowObjectID(itemID);
      chgAIDao.deleteAI(hContext, changeID, request, tInfo);
    }
    if (!deleteRLFiles(hContext, changeID, itemID))
    {
      throw new CMAppException(353, PCMessagesI18N.AIFS_DELETE_FAIL);
    }

    if (BaseCache.useMemoryPatch(changeID.getObjClass(), getTableID()))
    {
      patchDeleteRow(hContext, changeID, request, tInfo);
    }

    invalidate(hContext, row, tInfo);

    return true;
  }

  @Override
  public int getRevNumberAttrID()
  {
    return 1056;
  }

  @Override
  public int getEffectiveDateAttrID()
  {
    return 1079;
  }

  /**
   * Adds warning 568 for each row with flag 8 unless 568 or 426 is already given for the item,
   * linked to the first pending change when it can be read. When the audit lists non-discoverable
   * rows, those rows only set the no-discover flag, unless 344 is given for the change. The text
   * uses the item number, or the no-privilege text when the user cannot read the item.
   */
  public VOSvrAudit getPendingChangesForAllAffecItems(IClientContext hContext, VOSvrAudit voa,
      CMObjectID changeID, CMWarning warningMask) throws CMAppException
  {
    boolean canDiscover = true;
    boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
    boolean bfirst = true;
    IBaseServerTable table = loadCachedTable(hContext, changeID);
    Iterator iter = table.getIterator();
    IItemService itemSvc = IItemService.INSTANCE;
    StringBuffer strValue = new StringBuffer();
    while (iter.hasNext())
    {
      ArrayList itemList = new ArrayList();
      BaseAIRow pRow = (BaseAIRow) iter.next();
      CMObjectID itemID = getItemObject(hContext, pRow);
      if (itemID == null)
      {
        continue;
      }

      canDiscover = true;
      if (bDiscPriv)
      {
        canDiscover = hasDiscoverPrivilege(hContext, pRow);
      }
      if (pRow.getFlags().get(8))
      {
        // ok, has pendings, what are they?
        if (voa.getNoDiscItemList().size() > 0)
        {
          if (voa.getNoDiscItemList().contains(pRow.getID()))
          {
            // There is no discover privilege on the item.
            if (!warningMask.isSet(344, changeID.getKey()))
            {
              voa.setShowWarnMsgForNoDiscItem(true);
            }
          }
          else
          // There is discover privilege on the item.
          {
            if (!warningMask.isSet(568, itemID.getKey())
                && !warningMask.isSet(426, itemID.getKey()))
            {
              if (!itemList.contains(itemID))
              {
                itemList.add(itemID.getKey());
                String tempStr = null;
                if (!bfirst)
                {
                  strValue.append(",");
                }
                bfirst = false;
                boolean canReadNumber = true;
                if (canDiscover)
                {
                  canReadNumber = hContext.canRead(itemID);
                }
                tempStr = canReadNumber ? pRow.getValueByAtt(1054) : hContext
                    .getMessageText("IDS_NOPRIV");
                strValue.append(tempStr);
                StringBuffer affecRes = new StringBuffer();
                affecRes.append(hContext.getMessageText("IDS_AUDIT_AFFITEM_PENDCHANGE")).append(
                    " ").append(tempStr);
                VOAuditLink voAuditLink = new VOAuditLink();
                try
                {
                  voAuditLink.setTabID(2);
                  voAuditLink.setType(2);
                  voAuditLink.setLinkString(affecRes.toString());
                  // A failed lookup leaves the link without a target class and object, and the
                  // warning is still added.
                  CMObjectKey pending = (CMObjectKey) ((ItemServicePend) itemSvc.getPendTable()).getPending(
                      hContext, itemID, changeID).get(0);
                  voAuditLink.setClassID(pending.getObjClass());
                  voAuditLink.setObjectID(pending.getObjID());
                }
                catch (Exception e)
                {
                  // on error the link stays without a target
                }
                voa.addWarnResult(affecRes.toString());
                voa.addWarinResultListWithExceptionID(new VOWarningResult(568, affecRes.toString(),
                    itemList));
                voa.addWarnLinkResultList(voAuditLink);
              }
            }
          }
        }
        else
        // There is no list of no discover item.
        {
          if (!warningMask.isSet(568, itemID.getKey())
              && !warningMask.isSet(426, itemID.getKey()))
          {
            if (!itemList.contains(itemID))
            {
              itemList.add(itemID.getKey());
              String tempStr = null;
              if (!bfirst)
              {
                strValue.append(",");
              }
              bfirst = false;
              boolean canReadNumber = true;
              if (canDiscover)
              {
                canReadNumber = hContext.canRead(itemID);
              }
              tempStr = canReadNumber ? pRow.getValueByAtt(1054) : hContext
                  .getMessageText("IDS_NOPRIV");
              strValue.append(tempStr);
              StringBuffer affecRes = new StringBuffer();
              affecRes.append(hContext.getMessageText("IDS_AUDIT_AFFITEM_PENDCHANGE")).append(" ")
                  .append(tempStr);
              VOAuditLink voAuditLink = new VOAuditLink();
              try
              {
                voAuditLink.setTabID(2);
                voAuditLink.setType(2);
                voAuditLink.setLinkString(affecRes.toString());
                CMObjectKey pending = (CMObjectKey) ((ItemServicePend) itemSvc.getPendTable()).getPending(
                    hContext, itemID, changeID).get(0);
                voAuditLink.setClassID(pending.getObjClass());
                voAuditLink.setObjectID(pending.getObjID());
              }
              catch (Exception e1)
              {
                // on error the link stays without a target
              }
              voa.addWarnResult(affecRes.toString());
              voa.addWarinResultListWithExceptionID(new VOWarningResult(568, affecRes.toString(),
                  itemList));
              voa.addWarnLinkResultList(voAuditLink);
            }
          }
        }
      }
    }
    return voa;
  }

  @Override
  public boolean useDAO()
  {
    return true;
  }

  @Override
  public IBaseRevService getRevService()
  {
    return IItemService.INSTANCE;
  }

  @Override
  public int getItemNumberAttrID()
  {
    return 1054;
  }

  /**
   * See patch command.
   * Do other processing for a row before save in the patch scenario.
   */
  @Override
  protected BaseRow processRowBeforePatch(IClientContext hContext, CMObjectID objID, BaseRow row,
      RequestRow request) throws CMAppException
  {
    // For patch IDs 55 and 100, the row's site attribute and site ID come from the request, with
    // site 0 when it has none. For a row with an item, the item's subclass and flags from its
    // first table 0 row are copied: flag 8 from the DAO's pending check, 9 from 18, 17 from 23, 20
    // from 9 and 21 from 21.
    switch (request.getPID())
    {
      case 55:
      case 100:
      {
        CMObjectID siteID = request.getSiteID();

        IItemService svc = IItemService.INSTANCE;

        int siteId = siteID == null ? 0 : siteID.getObjectID();

        CMAttInfo attInfo = svc.getAttInfo(hContext, objID, 12208);
        CellValueBuilder.createCellValue(attInfo, String.valueOf(siteId));
        row.setValueByAtt(12208, new VOCellListValue(siteId,
            ADList.getListItemValueByID(13166, siteId)));
        row.setSiteID(siteId);

        int itemId = row.getObjID();
        CMObjectID itemID = null;

        if (itemId != 0)
        {
          // The item is looked up as class 901 whatever the row's class.
          itemID = svc.findObjectByID(hContext, 901, itemId);

          row.setObjSubClass(itemID.getSubClass());

          // Set the pending flag and other flags on the row from the item's
          // first table row.
          IBaseServerTable sTable = svc.getTable(0).loadCachedTable(hContext, itemID);
          Iterator iter = sTable.getIterator();
          if (iter.hasNext())
          {
            BaseRow tbRow = (BaseRow) iter.next();
            boolean hasPendingChange = ((ChangeAIDAO) getTableDAO()).hasPendingChange(
                tbRow.getFlags(), itemID.getObjectID(), siteId, objID.getObjectID());
            row.setFlag(8, hasPendingChange);
            row.setFlag(9, tbRow.getFlags().get(18));
            row.setFlag(17, tbRow.getFlags().get(23));
            row.setFlag(20, tbRow.getFlags().get(9));
            row.setFlag(21, tbRow.getFlags().get(21));
          }
        }

        break;
      }
      default:
        break;
    }

    return row;
  }

  /**
   * Set the pending flag of the item in the database.
   */
  protected void setItemPendingFlag(IClientContext hContext, CMObjectID changeId, CMObjectID itemId)
      throws CMAppException
  {
    // The pending bit depends on the change. The same bit is set in the database and in the item's
    // cached first table 0 row, so cached reads agree without a reload.
    SetupDAO setupDao = SetupDAO.getInstance();
    ChangeAIDAO changeAIDAO = (ChangeAIDAO) getTableDAO();
    IItemService itemSvc = IItemService.INSTANCE;
    int pendingFlagBit = changeAIDAO.getPendingFlagBit(changeId.getKey());
    setupDao.updateItemFlag(itemId.getObjectID(), pendingFlagBit, 1);

    // set flag in memory
    ((BaseRow) itemSvc.getTable(0).loadCachedTable(hContext, itemId).getFirstRow()).setFlag(
        pendingFlagBit, true);
  }

  @Override
  protected void resetSaveAsAtt(IClientContext context, CMObjectID objectID, BaseRow row,
      RequestSaveAs request) throws CMAppException
  {
    // After the base reset, dates are brought forward for the copy. Obsolete date 1078 needs an
    // item, else 309. For an item with a released change, 1078 becomes today when empty, in the
    // past, or when the source change is released; with no released change it is cleared.
    // Effective date 1079 becomes today under the same empty, past or released test. Example: an
    // unreleased source with a future 1079 keeps it.
    super.resetSaveAsAtt(context, objectID, row, request);
    /*
     * supply the obsolete and effective dates if necessary 
     */
    CMObjectID itemID = null, latestECOID = null;
    IItemService itemService = IItemService.INSTANCE;
    IChangeService changeService = IChangeService.INSTANCE;
    boolean fReleased = changeService.inReleaseState(context, objectID);
    Date current = AServerDate.getTodayDate(context);
    int obsoleteDateCol = row.findColumn(1078);
    if (obsoleteDateCol != -1)
    {
      itemID = getItemID(context, row);
      if (itemID == null)
      {
        throw new CMAppException(309,
            PCMessagesI18N.APDM_NULLITEMNUMBER);
      }
      latestECOID = itemService.getLatestChange(context, itemID, false);
      VOCellDate obsoleteDate = ((VOCellDate) row.getCellValue(obsoleteDateCol));
      if (!latestECOID.isNull()
          && (obsoleteDate == null || current.after(obsoleteDate.getDate()) || fReleased))
      {
        row.setValueDate(obsoleteDateCol, current);
      }
      else
      {
        if (latestECOID.isNull())
        {
          row.setValueDate(obsoleteDateCol, null); // clear the obsolete date
        }
      }
    }
    int effectiveDateCol = row.findColumn(1079);
    if (effectiveDateCol != -1)
    {
      VOCellDate effectiveDate = ((VOCellDate) row.getCellValue(effectiveDateCol));
      if (effectiveDate == null || current.after(effectiveDate.getDate()) || fReleased)
      {
        row.setValueDate(effectiveDateCol, current);
      }
    }
  }

  /**
   * Copies flags 0, 5, 14, 9 and 17 exactly, set or cleared, from the previous rev flags. Flag 1
   * is copied exactly on classes other than 6000. On 6000 it is only ever set, never cleared, and
   * only when the previous flags have it and a rule allows it: rule 145 at 1 or 4, rule 145 at 3
   * or 5 with 507 given, rule 950 at 1, or rule 950 at 3 with 1081 given.
   */
  private void copyRevFlagsForAddAI(IClientContext hContext, CMWarning warning, CMObjectKey changeKey,
      CMObjectFlags revFlags, CMObjectFlags previousRevFlags)
  {
    if (previousRevFlags.get(0))
    {
      revFlags.set(0);
    }
    else
    {
      revFlags.clear(0);
    }
    if (previousRevFlags.get(5))
    {
      revFlags.set(5);
    }
    else
    {
      revFlags.clear(5);
    }
    if (previousRevFlags.get(14))
    {
      revFlags.set(14);
    }
    else
    {
      revFlags.clear(14);
    }
    if (previousRevFlags.get(9))
    {
      revFlags.set(9);
    }
    else
    {
      revFlags.clear(9);
    }
    if (previousRevFlags.get(17))
    {
      revFlags.set(17);
    }
    else
    {
      revFlags.clear(17);
    }
    boolean fileFlagset = previousRevFlags.get(1);
    if (changeKey.getObjClass() != 6000)
    {
      if (fileFlagset)
      {
        revFlags.set(1);
      }
      else
      {
        revFlags.clear(1);
      }
    }
    else if (fileFlagset)
    {
      // for class 6000 the file flag is copied only as the smart rules allow
      int smartRule = AgAdminData.getBusinessRule(hContext, 145);
      int designSmartRule = AgAdminData.getBusinessRule(hContext, 950);

      // && binds tighter than ||, so the 507 check applies only to values 3 and 5. Example: rule
      // 145 at 4 sets the flag with no warning, while at 5 it needs 507.
      if (smartRule == 1
          || smartRule == 4
          || (smartRule == 3 || smartRule == 5)
          && warning.isSet(507))
      {
        revFlags.set(1);
      }
      if (designSmartRule == 1
          || designSmartRule == 3
          && warning.isSet(1081))
      {
        revFlags.set(1);
      }
    }
  }

  /**
   * Returns table 1 for each change ID, keyed by ID. Tables already cached come from the cache.
   * The rest are loaded in one DAO call after their caches and discover objects are loaded in
   * bulk, and each is added to its cache. An uncached ID whose object ID is 0 or negative is left
   * out of the result.
   */
  public Map loadAITables(IClientContext hContext, CMObjectID[] ids) throws CMAppException
  {
    int tableID = getTableID();

    Map cachedAITables = new HashMap(ids.length);
    
    List unCachedObjects = new ArrayList(ids.length);
    ArrayList unCachedObjectsKeys = new ArrayList(ids.length);

    for (int i = 0; i < ids.length; i++)
    {
      CMObjectID id = ids[i];

      // A cached object whose table 1 is not cached is loaded the same way as an uncached object.
      if (ObjectAgent.isObjectCached(hContext, id.getKey()))
      {
        BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, id.getKey());

        if (cache.isCached(tableID))
        {
          cachedAITables.put(id, cache.loadTable(hContext, tableID));
        }
        else
        {
          unCachedObjects.add(id);
          unCachedObjectsKeys.add(id.getKey());
        }
      }
      else
      {
    	if (id.getObjectID() > 0) 
    	{
    	  // only objects with a positive ID are loaded
          unCachedObjects.add(id);
          unCachedObjectsKeys.add(id.getKey());
    	}
      }
    }

    if (unCachedObjects.size() > 0)
    {
      ChangeAIDAO dao = (ChangeAIDAO) getTableDAO();
      ObjectAgent.loadObjectCaches(hContext, unCachedObjectsKeys, false);
      ObjectAgent.getDiscoverObjects(hContext, unCachedObjectsKeys, false);
      Map loadedAITablesMap = dao.loadTables(hContext, unCachedObjects);

      Iterator iter = loadedAITablesMap.entrySet().iterator();
      //Iterate through it for put in cachedAITables map
      while (iter.hasNext()) 
      {
        Map.Entry entry = (Map.Entry) iter.next();
        CMObjectID objId = (CMObjectID) entry.getKey();
        BaseCacheVOTable table = (BaseCacheVOTable) entry.getValue();

        BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objId.getKey());

        // Adding the table holds the cache's monitor, so it excludes other code that also
        // synchronizes on that cache.
        synchronized (cache)
        {
          cache.addTableToCache(hContext, table, tableID);
        }

        cachedAITables.put(objId, table);
      }
    }

    return cachedAITables;
  }
  
  /**
   * Validates the cached table's updated rows (pid 97) or appended rows (pid 100); any other pid
   * returns. Each dirty attribute is checked: item access, duplicates and insert rules for 1054,
   * the rev for 1056, and effective dates for 1078 and 1079. A failure marks the row bad. Errors
   * are batched for common rows, for updates and on SCO changes, then thrown together at the end.
   */
  public void validateRows(IClientContext hContext, CMObjectID id, int pid, int[] rowIDs)
      throws CMAppException, BatchException
  {
    BatchException be = new BatchException();

    int rowId = -1;

    BaseCacheVOTable cacheTable = (BaseCacheVOTable) loadCachedTable(hContext, id);

    BaseRow[] rows;
    if (pid == 97)
    {
      rows = cacheTable.getUpdatedRows();
    }
    else if (pid == 100)
    {
      rows = cacheTable.getAppendedRows();
    }
    else
    {
      return;
    }

    for (int n = 0; n < rows.length; n++)
    {
      BaseAIRow row = (BaseAIRow) rows[n];
      rowId = row.getID();

      RequestRow request = cacheTable.getRequest(rowId);

      int[] attIDs = request.getDirtyAttrIDs();
      
      if (attIDs == null)
      {
    	  // With no dirty list, every column of the table is checked.
    	  attIDs = cacheTable.getAttIDList();
      }
      
      int len = attIDs == null? 0 : attIDs.length;
      for (int i = 0; i < len; i++)
      {
        int attID = attIDs[i];

        String value = rows[n].getValueByAtt(attID);
        if (value != null)
        {
          try
          {
            String rev;
            switch (attID)
            {
              case 1054:
                /*
                 * make sure user has access to the row.  If user does not have access, an error
                 * is added to the batch.
                 */
                CMObjectKey rowObjKey = row.getObjKey();
                if (rowObjKey != null && !rowObjKey.areNull())
                {
                  // Check if item in object ID table.
	              IItemService itemService = IItemService.INSTANCE;
	              /*
	               * provided that, we have rowObjKey set at this point we need to ensure
	               * that objectID is in DB and has cached obj table 
	               */
	              itemService.findObjectByID(hContext, rowObjKey, false);
                  if (!itemService.canSeeItemByUser(hContext, new CMObjectID(rowObjKey)))
                  {
                    CMAppException ex = new CMAppException(
                        518, 
                        PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, value);
                    addToBatch(hContext, id, be, ex, row, row.getID(), rowIDs);
                  }
                
                  if (!bSkipSiteRow(hContext, id, row))
                  {
                    // A duplicate throws here and lands in the catch below, which adds it to the
                    // batch.
                    if (findDupKey(hContext, id, row.getID(),
                        attID, request.getDirtyAttributeValue(attID), request) > 0)
                    {
                      String strItemNumber = row.getCellValueByAtt(1054).getValueString();
                      String temp = hContext.getMessageText("IDS_NOPRIV");
                      strItemNumber = hContext.canRead(id, 1054) ?
								   strItemNumber : temp;
                      throw new CMAppException(406,
                          PCMessagesI18N.APDM_AI_ALREADYINTABLE, strItemNumber);
                    }
                  }
                  validateInsert(hContext, id, row, request);
                }
                break;
              case 1056:
                checkRevNumberValid(hContext, id, row); 
                break;
              case 1078:
                // When 1079 is dirty too, its own case checks the same dates with the order check,
                // so 1078 is not checked twice.
                if (request.isDirty(1079)) // make sure it checked for effective date
                {
                  break;
                }
                rev = null;
                if (request.isDirty(1056)) 
                {
                  rev = request.getDirtyAttributeValue(1056);
                }
                validateEffectiveDates(hContext, id, row, request.getWarningMask(), rev, false);
                break;
              case 1079:
                rev = null;
                if (request.isDirty(1056)) 
                {
                  rev = request.getDirtyAttributeValue(1056);
                }
                validateEffectiveDates(hContext, id, row, request.getWarningMask(), rev, true);
                break;
            }
          }
          catch (Exception e)
          {
            rows[n].setBadRow(true);
            int defaultRowId = row.getID();
            int rowSite = row.getSiteID();
            if (
                rowSite == 0 || pid == 97 || id.getObjClass() == 11907
               )
            {
              // An update to a site row the client did not list reports its error on the item's
              // common row, or on the row itself when none is found.
              if (rowSite != 0 && pid == 97)
              {
                if (!AgileUtil.contains(defaultRowId, rowIDs))
                {
                  BaseRow defaultRow = getItemRevRow(hContext, id, row.getRelatedCMObjID(), 0);
                  defaultRowId = defaultRow != null
                      ? defaultRow.getID()
                      : row.getID();
                }
              }

              if (e instanceof CMAppException)
              {
                addToBatch(hContext, id, be, (CMAppException) e, row, defaultRowId, rowIDs);
              }
              else if (e instanceof BatchException)
              {

                Iterator it = ((BatchException) e).iterator();
                while (it.hasNext())
                {
                  CMAppException appe = (CMAppException) it.next();
                  addToBatch(hContext, id, be, appe, row, defaultRowId, rowIDs);

                }
              }
              else
              {
                // A non-application exception is converted and thrown at once, ending the
                // validation.
                throw CMAppException.convertException(e);
              }
            }
          }
        }
      }
    }
    if (be.iterator().hasNext())
    {
      throw be;
    }
  }

	/**
	 * Checks if a new AI row causes a released but not-yet-implemented revision
	 * issue. The row passed in has not been saved to the database as an AI row
	 * yet so the check needs to be done on the row.
	 * 
	 * @param hContext
	 *            IClientContext
	 * @param id
	 *            CMObjectID of series to checked
	 * @param row
	 *            BaseRow new AI row
	 * @param voa
	 *            VOSvrAudit object for auditing mode. Will throw exception if null.
	 * @throws CMAppException
	 *             if a problem occurs
	 */
	protected void checkAllowReleasedNonImplementedItemRevOnAI(IClientContext hContext, CMObjectID id, BaseRow row, VOSvrAudit voa)
			throws CMAppException
	{
		// only do the check for Changes and SSECRs
		int classId = id.getObjClass();
		if (classId != 8000 && classId != 11000
				&& classId != 7000)
		{
			return;
		}

		// preference is set which allows non implemented items on changes
		int strPref = AgAdminData.getAllowReleasedItemOnDevSSECRs(hContext);
		// Preference value 1 allows such revs.
		if (strPref == 1)
		{
			return;
		}

		// Check if the newly added item is a released but not-yet-implemented
		// item
		String strRev = null;
		CMObjectID changeID = null;
		CMObjectID itemID = row.getRelatedCMObjID();
		// Check whether the added Item is valid or not(Could Occur Strange
		// Value).
		if (itemID == null || itemID.isDeleted())
		{
			return;
		}

		int revCol = row.findColumn(1056);
		if (revCol != -1)
		{
			strRev = row.getValue(revCol);
		}
		if (strRev == null || strRev.length() == 0)
		{
			return;
		}

		IItemService itemSvr = (IItemService) ServiceLookup.getService(itemID);
		// The change that set this rev. A missing result or ID 0 means there is nothing to check.
		changeID = itemSvr.getECOForRev(hContext, itemID, strRev);

		if (changeID == null || changeID.getObjectID() == 0)
		{
			return;
		}

		IChangeService changeSvr = (IChangeService) ServiceLookup.getService(changeID);
		// If found an ECO or MCO for that affectItem Revision and that revision is not Implemented.
		if (!changeSvr.inImplementedState(hContext, changeID))
		{
			// To get Session User Privilege Message Field
			String temp = hContext.getMessageText("IDS_NOPRIV");

			// If Current User got permission on access Affected Item Number
			// then Read the field Value
			String strItemNumber = hContext.canRead(id, 1054) ? itemSvr.getObjectName(
					hContext, itemID) : temp;
			// If Current User got permission on access Affected Item Revision
			// then Read the field Value
			strRev = hContext.canRead(id, 1056) ? strRev : temp;

			// Without an audit object the problem is error 944. Otherwise it is recorded and the
			// method returns normally.
			if (voa == null)
			{
				throw new CMAppException(944,
						PCMessagesI18N.APDM_SPECIFICREVCHANGE_NONIMPLEMENTED, strRev, strItemNumber);
			}
			else
			{
				StringBuffer strMessage = new StringBuffer();
				strMessage.append(hContext.getMessageText("IDS_AUDIT_REVNOTIMPLEMENTED", strRev, strItemNumber));
				voa.addAuditResult(strMessage.toString());
			}
		}

	}

	/**
	 * Checks every row of the affected items table for a released but
	 * not-yet-implemented revision issue.
	 * 
	 * @param hContext
	 *            IClientContext
	 * @param id
	 *            CMObjectID of series to checked
	 * @param voa
	 *            VOSvrAudit object for auditing mode. Will throw exception if null.
	 * @throws CMAppException
	 *             if a problem occurs
	 */
	public void checkAllowReleasedNonImplementedItemRevOnAI(IClientContext hContext, CMObjectID id, VOSvrAudit voa)
			throws CMAppException
	{
		// Runs the row check for every row. With a null audit, the first offending row throws.
		IBaseServerTable table = loadCachedTable(hContext, id);
		Iterator iter = table.getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			checkAllowReleasedNonImplementedItemRevOnAI(hContext, id, row, voa);
		}
	}

	/**
	 * For classes 8000, 11000 and 7000 with a dirty rev, fills values from the row of the change
	 * given by getLatestECOMCOForRev for that rev and site, or from the item. These are 1059,
	 * 1057, 2000011101 and, except on 11000, 2000008256. Each is appended to the request's dirty
	 * lists as well as set on the row, so the save writes them. Rev flags then come from that row
	 * or from the item's intro flags.
	 */
	protected void processRequestBeforeUpdateSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, BaseRow row)
			throws CMAppException
	{
		CMObjectID siteID = request.getSiteID();
		int siteId = siteID == null ? 0 : siteID.getObjectID();
		int changeClass = id.getObjClass();

		// Make sure we have the right type of change
		if (changeClass != 8000 && changeClass != 11000
				&& changeClass != 7000)
		{
			return;
		}

		if (!request.isDirty(1056))
		{
			return;
		}

		String strRev = request.getDirtyAttributeValue(1056);

		CMObjectID itemID = row.getRelatedCMObjID();
		IItemService itemSvr = (IItemService) ServiceLookup.getService(itemID);
		CMObjectID latestECOMCO = itemSvr.getLatestECOMCOForRev(hContext, itemID, strRev);
		ChangeAIRow aiRow = (latestECOMCO != null && !latestECOMCO.isNull()) ? (ChangeAIRow) findItemRow(hContext, latestECOMCO,
				itemID, siteId) : null;

		String itemDesc = aiRow == null ? BaseUtil.getValuesByAtt(hContext, itemID, 1002,
				new CMObjectID(931, 0), null)[0] : aiRow
				.getValueByAtt(1059);

		// Set SSECR Promoted Relationship value
		VOCell relType = aiRow == null ? null : aiRow.getCellValueByAtt(1057);
		IntArray dirtyAttIds = new IntArray(request.getDirtyAttrIDs());
		dirtyAttIds.append(1059);
		dirtyAttIds.append(1057);
		StringArray dirtyAttVals = new StringArray(request.getDirtyValues());
		dirtyAttVals.append(itemDesc);
		// The relationship type is sent as its list ID in text, or an empty string when there is
		// none.
		dirtyAttVals.append(relType != null ? String.valueOf(relType.getID()) : "");

		// Set Summary Compliancy from the matching affected item row
		VOCell sumCompliancy = (aiRow == null ? null : aiRow.getCellValueByAtt(2000011101));
		dirtyAttIds.append(2000011101);
		dirtyAttVals.append(sumCompliancy != null ? sumCompliancy.getValueString() : "");
		row.setValueByAtt(2000011101, sumCompliancy);
		if (changeClass != 11000)
		{
			String incorpDate = aiRow == null ? BaseUtil.getValuesByAtt(hContext, itemID,
					1017,
					new CMObjectID(931, 0), null)[0] : aiRow
					.getValueByAtt(2000008256);
			dirtyAttIds.append(2000008256);
			dirtyAttVals.append(incorpDate);
			row.setValueByAtt(2000008256, incorpDate);
		}

		request.setDirtyAttrIDs(dirtyAttIds.toArray());
		request.setDirtyValues(dirtyAttVals.toArray());
		row.setValueByAtt(1059, itemDesc);
		row.setValueByAtt(1057, relType);

		// Set New Affected Item Release/Intro Flag
		CMObjectFlags preRevFlags = aiRow == null ? itemSvr.getIntroSiteFlag(hContext, itemID, siteId) : aiRow.getFlags();
		copyRevFlagsForAddAI(hContext, request.getWarningMask(), id.getKey(), row.getFlags(), preRevFlags);
	}

	/**
	 * On 6000, "?" and "??" are refused with 982 and anything else passes. On 8000, 7000, 11000
	 * and 11907, a non-empty rev must be one of the names from doSiteRev, else 310. Other classes
	 * are not checked.
	 */
	public void checkRevNumberValid(IClientContext hContext, CMObjectID id, BaseRow row) throws CMAppException
	{
		int iClassId = id.getObjClass();
		String rev = row.getValueByAtt(1056);

		// Revision number ? and ?? are reserved for Agile internal use only.
		if (iClassId == 6000)
		{
			if ("?".equals(rev) || "??".equals(rev))
			{
				throw new CMAppException(982, PCMessagesI18N.APDM_AGILE_RESERVED_REV, rev);

			}
			else
			{
				return;
			}
		}
		// only checks revisions for changes with affected items table
		if (iClassId != 8000 && iClassId != 7000
				&& iClassId != 11000 && iClassId != 11907)
		{
			return;
		}

		CMObjectID itemID = row.getRelatedCMObjID();
		itemID.setSubClass(row.getObjSubclass());
		IItemService itemSvc = IItemService.INSTANCE;
		CMObjectID siteID = new CMObjectID(11760, -8);
		CMObjectID changeID = new CMObjectID(931, -4);

		VOSiteRevInfo siteRevInfo = itemSvc.doSiteRev(hContext, itemID, changeID, siteID);
		String[] revNames = siteRevInfo.getRevNameList();

		if ((rev == null) || (rev.length() == 0))
		{
			return;
		}

		int cnt = revNames.length;
		boolean valid = false;
		for (int i = 0; i < cnt; i++)
		{
			String tempRev = revNames[i];
			if ((tempRev != null) && tempRev.equals(rev))
			{
				valid = true;
				break;
			}
		}
		if (!valid)
		{
			throw new CMAppException(310, PCMessagesI18N.AGILE_BAD_REV_NUMBER);
		}
	}

	@Override
	protected void updateSiteCommonValues(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request,
			TransactionInfo tInfo) throws CMAppException
	{
		// After ChangeUtil's update, a dirty 1057 on 6000 or 1450 also calls
		// rebase_emco_relType_changed for the item.
		ChangeUtil.updateSiteCommonValues(hContext, changeID, row, request, tInfo, this);
		IChangeService changeSvr = (IChangeService) getParentObj(changeID);
		int chgClassId = changeID.getObjClass();
		if ((chgClassId == 6000 || chgClassId == 1450)
				&& request.isDirty(1057))
		{
			((ChangeDAO) changeSvr.getObjectDAO()).rebase_emco_relType_changed(changeID.getObjectID(), chgClassId,
					row.getRelatedCMObjID().getObjectID());
		}
	}

	@Override
	protected boolean bSkipSiteRow(IClientContext hContext, CMObjectID id, BaseRow row)
	{
		// Skip site-specific rows, except for class 11907, which applies to all sites
		if (row.getSiteID() != 0 && id.getObjClass() != 11907)
			return true;
		return false;
	}

	/**
	 * Smart rules 19, 18 and 20 all at 1 skip the check. Otherwise each row with an item runs the
	 * table 3 duplicate check when flag 3 is set (not on 1450) and the table 9 check when flag 4
	 * is set, each with a link to the row.
	 */
	@Override
	public void verifyDuplicateForRelease(IClientContext hContext, CMObjectID id, CMWarning warning, VOSvrAudit voa)
			throws CMAppException
	{
		// get server rules and return now if no rules are turned on
		int rule_ItemNum = AgAdminData.getSmartRule(hContext, 19);
		int rule_FindNum = AgAdminData.getSmartRule(hContext, 18);
		int rule_RefDes = AgAdminData.getSmartRule(hContext, 20);

		if (rule_ItemNum == 1 && rule_FindNum == 1
				&& rule_RefDes == 1)
		{
			return;
		}
		ItemServiceBom bomSvr = (ItemServiceBom) IItemService.INSTANCE.getTable(3);
		ItemServiceMfr mfrSvr = (ItemServiceMfr) IItemService.INSTANCE.getTable(9);
		IBaseServerTable table = loadCachedTable(hContext, id);
		Iterator it = table.getIterator();
		while (it.hasNext())
		{
			BaseRow row = (BaseRow) it.next();
			CMObjectID itemID = row.getRelatedCMObjID();
			if (itemID == null || itemID.isNull())
				continue;
			VOAuditLink voAuditLink = new VOAuditLink();
			try
			{
				voAuditLink.setClassID(id.getObjClass());
				voAuditLink.setObjectID(id.getObjectID());
				voAuditLink.setTabID(2);
				voAuditLink.setType(3);
				voAuditLink.setRowIDs(String.valueOf(row.getID()));
			}
			catch (Exception ve)
			{
				// failure to link audit link won't stop process from running
			}
			if (row.isSet(3) && id.getObjClass() != 1450)
			{
				bomSvr.verifyDuplicateForRelease(hContext, itemID, warning, id, voa, voAuditLink);

			}
			if (row.isSet(4))
			{
				mfrSvr.verifyDuplicateForRelease(hContext, itemID, warning, id, voa, voAuditLink);
			}
		}
	}

	@Override
	public void auditRedlinedAMLsAlreadyUsed(IClientContext hContext, CMObjectID id, CMWarning warning, VOSvrAudit voa)
			throws CMAppException
	{

		// Only rows with flag 4 go to the table 9 audit.
		ItemServiceMfr itemMfrSvr = (ItemServiceMfr) IItemService.INSTANCE.getTable(9);
		IBaseServerTable table = loadCachedTable(hContext, id);
		Iterator it = table.getIterator();
		while (it.hasNext())
		{
			BaseRow row = (BaseRow) it.next();
			CMObjectID itemID = row.getRelatedCMObjID();
			if (itemID == null || itemID.isNull())
				continue;
			VOAuditLink voAuditLink = new VOAuditLink();
			try
			{
				voAuditLink.setClassID(id.getObjClass());
				voAuditLink.setObjectID(id.getObjectID());
				voAuditLink.setTabID(2);
				voAuditLink.setType(3);
				voAuditLink.setRowIDs(String.valueOf(row.getID()));
			}
			catch (Exception ve)
			{
				// failure to link audit link won't stop process from running
			}
			if (row.isSet(4))
			{
				itemMfrSvr.auditRedlinedAMLsUsedInItems(hContext, itemID, warning, id, voa, voAuditLink);
			}
		}

	}

	@Override
	protected Collection getCoverPageTables(IClientContext hContext, CMObjectID[] ids) throws CMAppException
	{
		return IItemService.INSTANCE.getCoverPageTables(hContext, ids);
	}

	@Override
	protected BaseAIRow findItemRow(IClientContext context, CMObjectID change, CMObjectID item, int siteId) throws CMAppException
	{
		// The lookup goes to the DAO, not to the cached table.
		ChangeAIDAO tableDAO = (ChangeAIDAO) getTableDAO();
		return tableDAO.getMatchingAIRow(context, change, item, siteId);
	}

	private boolean hasSiteLicense()
	{
		// The license is read from the service registered for class 901.
		return ((ItemService) ServiceLookup.getService(901)).getSiteTable().isLicensed();
	}

	@Override
	public boolean needSorting(RequestLoadTable request)
	{
		// A base view is never sorted; other requests defer to the base class.
		if (request.isBaseView())
		{
			return false;
		}
		return super.needSorting(request);
	}

	@Override
	protected boolean sameValue(IBaseServerTable serverTable, String key, int attID, int rowID, BaseRow row, RequestRow request)
			throws CMAppException
	{
		// Values match when the key is null and the value is null or empty, when the value is null
		// and the key is empty, or when the trimmed key equals the value ignoring case. The value
		// is not trimmed. Example: key " ab " matches "AB", but key "ab" does not match " ab".
		String keyVal = row.getValueByAtt(attID);
		return ((key == null && (keyVal == null || keyVal.length() == 0) || (keyVal == null && key.length() == 0) || (key != null && key
				.trim().equalsIgnoreCase(keyVal))));
	}

	// Set Impacted Relationship data for all Affected items
	public void setImpactedOnRelationship(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo) throws CMAppException
	{
		// Get data form Affected Items Table
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		// Collects rows whose item class has attribute 2000025267 enabled and queues a refresh of
		// table 11 for each; a row whose lookup throws is left out. The relationships DAO of class
		// 6000's table 11 then sets the impacted relationships and flag for those items.
		Iterator iter = table.getIterator();
		int rowIndex = 0;
		ArrayList items = new ArrayList();
		while (iter.hasNext())
		{

			ChangeAIRow pRow = (ChangeAIRow) iter.next();

			try
			{
				ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass(), 2000025267);
				if (sourceAtt.isEnabled())
				{
					tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
					items.add(pRow.getRelatedCMObjID());
				}
			}
			catch (Exception e)
			{
				// a row whose attribute can't be read is skipped
			}

		}

		BaseRelationshipsDAO relationshipsDao = (BaseRelationshipsDAO) ServiceLookup.getService(
				6000).getTable(11).getTableDAO();

		relationshipsDao.setImpactedOnRelationship(hContext, items, changeID, tInfo, 1);

		relationshipsDao.setImpactedRelationshipFlag(hContext, items, changeID);

	}

	public void changeAIRelationshipToLatest(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo) throws CMAppException
	{
		// Get data form Affected Items Table
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		// Collects rows the same way, fetches each item's latest change in one call, and passes
		// both to the DAO.
		Iterator iter = table.getIterator();
		int rowIndex = 0;
		ArrayList items = new ArrayList();
		while (iter.hasNext())
		{

			ChangeAIRow pRow = (ChangeAIRow) iter.next();

			try
			{
				ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass(), 2000025267);
				if (sourceAtt.isEnabled())
				{
					tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
					items.add(pRow.getRelatedCMObjID());
				}
			}
			catch (Exception e)
			{
				// a row whose attribute can't be read is skipped
			}

		}

		ItemDAO dao = ItemDAO.getInstance();
		Map itemLatestCahnges = dao.getLatestChanges(hContext, items);

		BaseRelationshipsDAO relationshipsDao = (BaseRelationshipsDAO) ServiceLookup.getService(
				6000).getTable(11).getTableDAO();
		relationshipsDao.changeAIAPRelationshipToLatest(hContext, items, changeID, itemLatestCahnges, tInfo);

	}

	// Reset Old Latest Rev All Relationship's isImpacted Flag and isActionImpacted
	public void changeAIResetOldLatestRevRelationshipDot(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo)
			throws CMAppException
	{
		// Get data form Affected Items Table
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		// Collects rows the same way, then clears both relationship flags of each item at its
		// latest change.
		Iterator iter = table.getIterator();
		ArrayList objIds = new ArrayList();
		while (iter.hasNext())
		{

			ChangeAIRow pRow = (ChangeAIRow) iter.next();

			try
			{
				ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass(), 2000025267);
				if (sourceAtt.isEnabled())
				{
					tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
					objIds.add(pRow.getRelatedCMObjID());
				}
			}
			catch (Exception e)
			{
				// a row whose attribute can't be read is skipped
			}

		}
		ItemDAO dao = ItemDAO.getInstance();
		Map itemLatestCahnges = dao.getLatestChanges(hContext, objIds);

		if (objIds.isEmpty())
		{
			return;
		}
		IBaseService relService = ServiceLookup.getService(10000);

		for (int i = 0; i < objIds.size(); i++)
		{
			CMObjectID id = (CMObjectID) objIds.get(i);
			CMObjectID latestChangeID = (CMObjectID) itemLatestCahnges.get(id);

			((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())).updateRelationshipsFlag(hContext,
					id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);

			((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())).updateRelationshipsImpactedFlag(
					hContext, id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);

		}

	}

	public void changeAIResetOldLatestRevRelationshipDot(IClientContext hContext, CMObjectID changeID, Map itemLatestCahnges,
			TransactionInfo tInfo) throws CMAppException
	{
		// Get data form Affected Items Table
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		// Same as the three-argument form, except the latest changes come from the caller's map.
		// getChangeAIOldLatestRev builds a map of that shape from the same rows.
		Iterator iter = table.getIterator();
		ArrayList objIds = new ArrayList();
		while (iter.hasNext())
		{

			ChangeAIRow pRow = (ChangeAIRow) iter.next();

			try
			{
				ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass(), 2000025267);
				if (sourceAtt.isEnabled())
				{
					tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
					objIds.add(pRow.getRelatedCMObjID());
				}
			}
			catch (Exception e)
			{
				// a row whose attribute can't be read is skipped
			}

		}

		if (objIds.isEmpty())
		{
			return;
		}
		IBaseService relService = ServiceLookup.getService(10000);

		for (int i = 0; i < objIds.size(); i++)
		{
			CMObjectID id = (CMObjectID) objIds.get(i);
			CMObjectID latestChangeID = (CMObjectID) itemLatestCahnges.get(id);

			((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())).updateRelationshipsFlag(hContext,
					id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);

			((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())).updateRelationshipsImpactedFlag(
					hContext, id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);

		}

	}

	public Map getChangeAIOldLatestRev(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo) throws CMAppException
	{
		// Get data form Affected Items Table
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		// Also queues the refresh events, so a call changes tInfo as well as returning the item to
		// latest-change map.
		Iterator iter = table.getIterator();
		ArrayList objIds = new ArrayList();
		while (iter.hasNext())
		{

			ChangeAIRow pRow = (ChangeAIRow) iter.next();

			try
			{
				ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass(), 2000025267);
				if (sourceAtt.isEnabled())
				{
					tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
					objIds.add(pRow.getRelatedCMObjID());
				}
			}
			catch (Exception e)
			{
				// a row whose attribute can't be read is skipped
			}

		}

		ItemDAO dao = ItemDAO.getInstance();
		return dao.getLatestChanges(hContext, objIds);

	}
}
