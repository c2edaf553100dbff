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

public class ChangeServiceAI extends BaseChangeServiceAI {

    ChangeServiceAI() {
        setTableDAO(new ChangeAIDAO());
    }

    @Override
    public int getTableID() {
        return 1;
    }

    @Override
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID changeID, RequestLoadTable request) throws CMAppException {
        IBaseServerTable tbTable = loadCachedTable(hContext, changeID);
        BaseRow cpRow = null;

        int[] attListIDs = tbTable.getAttIDList();
        int nVisible = tbTable.getNumberVisibleClientColumen();

        // A copy of table with same number of columns, same attributes list, column properties and server properties.
        // No rows in it. Each row will be added one by one.
        IBaseServerTable cpTable = tbTable.copyCat();

        boolean[] canModify = new boolean[nVisible];

        CMObject changeObj = new CMObject(hContext, changeID);

        IChangeService changeSvc = (IChangeService) getParentObj(changeID);

        int loadOption = request.getOptions();
        // Option 1 computes change-level edit rights once per column. Each row later ANDs these
        // with its own checks.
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
                    // Keys that are not RowIDs use their hash code as the row id.
                    rowID = key.hashCode();
                }
                BaseRow row = (BaseRow) tbTable.getRow(rowID);
                cpRow = marshalRowForMultiRowTable(hContext, changeID, row, attListIDs, nVisible);
                if (loadOption == 1) {
                    setRowCellEditability(hContext, changeID, cpRow, canModify);
                }
                setFlagAttributes(hContext, changeID, cpRow);
                cpTable.appendRow(cpRow.getVORow());
            }
            return (IBaseClientTable) cpTable;
        }

        // Load table with block ranging
        int blockSize = request.getBlockSize();
        if (request.getRequestFlex()) {
            AgileFlexUtil.loadTableFlexData(hContext, tbTable, changeID);
        }
        int rowsMissing = 0;
        int curRowCount = 0;
        Iterator iter = tbTable.getIterator();
        int startAt = request.getStartAt();
        int range = request.getRange();
        // Zero start and zero range mean every row. With a nonzero start and zero range, there is
        // no upper bound.
        boolean fetchAll = (startAt == 0 && range == 0);
        int maxRow = 0;
        if (!fetchAll) {
            if (range == 0) {
                maxRow = Integer.MAX_VALUE;
            } else {
                maxRow = startAt + range;
            }
        }
        boolean fCanSeeObject = hContext.canRead(changeID);
        int classID = changeID.getObjClass();
        int[] userSites = ((IBaseUserService) ServiceLookup.getService(11595))
                .getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
        // A zero block size would divide by zero on the next statement, so -1 is used instead. The
        // checks at the break and at the end treat -1 as "no block limit".
        if (blockSize == 0)
            blockSize = -1;
        // Rounds startAt up to the end of its block, for example startAt 25 and blockSize 20 give
        // (45 / 20) * 20 = 40. Rows past that count stop the scan.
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
                continue;
            }

            // Rows on sites the user doesn't belong to are reported as missing. Rows skipped by
            // the license check above are not.
            if (!AgileUtil.contains(rowSiteID, userSites)) {
                rowsMissing++;
                continue;
            }

            if (!hasDiscoverPrivilege(hContext, row)) {
                rowsMissing++;
                continue;
            }

            if (fCanSeeObject) {

                curRowCount++;

                if (!fetchAll) {
                    // startAt is the zero-based index of the first row to return. Earlier rows are
                    // counted but not marshalled.
                    if (curRowCount - 1 < startAt)
                        continue;

                    // The row that passes maxValue is counted but never appended. That is why the
                    // totals below subtract one and report more rows.
                    if (blockSize != -1 && range != 0 && curRowCount > maxValue)
                        break;

                    // Do not marshal row if it is out of range
                    if (curRowCount > maxRow)
                        continue;
                }
            }

            if (loadKeysOnly) {
                // Filtering and sorting need marshalled values and flag attributes even when only
                // keys are returned.
                if (needMarshalRow) {
                    cpRow = marshalRowForMultiRowTable(hContext, changeID, row, attListIDs, nVisible);
                    setFlagAttributes(hContext, changeID, cpRow);
                } else {
                    // Without filtering or sorting, keys only need a plain copy. Flag attributes
                    // are not filled in.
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

        // Mirrors the break condition in the loop. When it held, curRowCount includes one extra,
        // unappended row.
        if (blockSize != -1 && range != 0 && curRowCount > maxValue) {
            cpTable.setTotalCacheRows(curRowCount - 1);
            cpTable.setMoreRowsFlag(true);
        } else {
            cpTable.setTotalCacheRows(curRowCount);
            cpTable.setMoreRowsFlag(false);
        }

        cpTable.setRowMissing(rowsMissing);

        return (IBaseClientTable) cpTable;
    }

    protected void setRowCellEditability(IClientContext hContext, CMObjectID id, BaseRow cpRow, boolean[] canModify) throws CMAppException {

        // The row's attribute list must have at least as many entries as canModify.
        int nVisible = canModify.length;
        IChangeService changeSvc = IChangeService.INSTANCE;

        int[] atts = cpRow.getColumnInfo().getAttIDList();

        CMObject obj = new CMObject(hContext, id);
        CMObjectRow cmRow = new CMObjectRow(hContext, id, cpRow);

        for (int cell = 0; cell < nVisible; cell++) {
            int attId = atts[cell];

            // A cell is editable only when its column is modifiable on the change, the cell is
            // readable, and the row-level check allows it.
            boolean canModifyRowAtt = (canModify[cell] &&
                    cpRow.getCellReadability(cell) &&
                    changeSvc.canModifyOnAI(hContext, obj, cmRow, attId));

            ((ChangeAIRow) cpRow).setCellEditability(cell, canModifyRowAtt);
        }
    }

    @Override
    protected void setFlagAttributes(IClientContext hContext, CMObjectID changeID, BaseRow row) throws CMAppException {

        CMObjectFlags flags = row.getFlags();
        int attCol = -1;
        // Flag attributes and the row flags they mirror
        int[] flagAttrs = {12625, 12624, 2000007839, 2000011132};
        int[] flagsArray = {8, 5, 16, 15};

        for (int i = 0; i < flagAttrs.length; i++) {
            attCol = row.findColumn(flagAttrs[i]);
            // Columns absent from the row are skipped. Values are written as "true" or "false"
            // strings.
            if (attCol != -1) {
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

    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        CMObjectID siteID = request.getSiteID();
        // A request with no site targets site 0, the row that is not tied to a site.
        if (siteID == null) {
            siteID = new CMObjectID(11760, 0);
            request.setSiteID(siteID);
        }

        CMObjectID itemID = ServiceLookup.getInstance()._getService(row.getRelatedCMObjID().getObjClass()).findObjectByID(hContext, row.getRelatedCMObjID().getObjClass(), row.getRelatedCMObjID().getObjectID());
        // The item privilege is checked before the pending flag or any row is written.
        if (!hContext.hasPrivilege(23, itemID))
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);

        IItemService itemService = IItemService.INSTANCE;

        setItemPendingFlag(hContext, changeID, itemID);
        prepareRow(hContext, changeID, row, request);
        insertNewRow(hContext, changeID, row, request, info);

        int changeClass = changeID.getObjClass();
        // Only site-0 rows on change classes 6000 and 1450 fan out into one extra row per site
        // associated with the item.
        if (siteID.getObjectID() == 0 && (changeClass == 6000 || changeClass == 1450)) {
            postInsert(hContext, changeID, row, request, info);
            // Add a row for each site associated with the item
            if (itemService.getSiteTable().isLicensed()) {
                int[] sites = itemService.getItemSitesAssoc(hContext, itemID);
                int siteLength = (sites == null) ? 0 : sites.length;
                for (int i = 0; i < siteLength; i++) {
                    // Each site gets its own request copy, so the original request keeps site 0.
                    RequestRow newRequestRow = new RequestRow(request);
                    newRequestRow.setSiteID(new CMObjectID(11760, sites[i]));
                    BaseRow newRow = row.copyCat();
                    // Copies need fresh ids so they don't collide with the base row.
                    newRow.setID(genNewRowID());

                    prepareRow(hContext, changeID, newRow, newRequestRow);
                    newRow.setSiteID(sites[i]);
                    insertNewRow(hContext, changeID, newRow, newRequestRow, info);
                }
            }
        }
        invalidate(hContext, row, info);

        BaseCache cache = IChangeService.INSTANCE.getCachedPhantomObject(hContext, changeID, (TransactionInfo) hContext.getTransactionInfo());
        if (cache != null) {
            cache.invalidateTableByID(0);
        }

        ObjectAgent.invalidateTable(itemID, 2);

        return true;
    }

    @Override
    protected void postprocessInsert(IClientContext context, CMObjectID objectID, BaseRow[] rows, RequestRow[] requests, Integer[] actualIntArray, TransactionInfo txInfo) throws CMAppException, BatchException {
        // A non-null array means the batch was reordered. Errors then report the caller's original
        // index.
        boolean areIndicesReordered = (actualIntArray != null);

        BatchException be = new BatchException();
        IItemService itemSvc = IItemService.INSTANCE;
        IItemService itemService = IItemService.INSTANCE;
        int changeClass = objectID.getObjClass();

        for (int ii = 0; ii < requests.length; ii++) {
            RequestRow request = requests[ii];

            CMObjectID itemID = rows[ii].getRelatedCMObjID();

            CMObjectID siteID = request.getSiteID();
            if (siteID.getObjectID() == 0 &&
                    (changeClass == 6000 || changeClass == 1450)) {

                // A postInsert failure is recorded rather than thrown. That row then skips the
                // site fan-out, the rev-flag updates and the invalidations, and the other rows
                // continue.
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
                    ObjectAgent.invalidateTable(itemID, 5);
                    continue;
                }
                int[] sites = itemService.getItemSitesAssoc(context, itemID);
                int siteLength = (sites == null) ? 0 : sites.length;
                for (int i = 0; i < siteLength; i++) {
                    // The same request object is reused for each site. Its original site is
                    // restored after the loop.
                    request.setSiteID(new CMObjectID(11760, sites[i]));
                    BaseRow newRow = rows[ii].copyCat();
                    newRow.setID(genNewRowID());
                    prepareRow(context, objectID, newRow, request);
                    insertNewRow(context, objectID, newRow, request, txInfo);
                }
                request.setSiteID(siteID);
            }
            // Item flags 18, 23 and 27 set rev flags 9, 17 and 16 on this change.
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

        // Collected errors are thrown only after every row has been processed.
        if (be.iterator().hasNext()) {
            throw be;
        }
    }

    @Override
    protected BatchException preprocessInsert(IClientContext context, CMObjectID objectID, BaseRow[] rows, RequestRow[] requests, TransactionInfo txInfo) throws CMAppException {
        BatchException bvException = new BatchException();

        // Errors are collected per row and returned, not thrown.
        for (int ii = 0; ii < requests.length; ii++) {
            try {
                RequestRow request = requests[ii];
                CMObjectID siteID = request.getSiteID();

                if (siteID == null) {
                    siteID = new CMObjectID(11760, 0);
                    request.setSiteID(siteID);
                }

                prepareRow(context, objectID, rows[ii], request);
                // Any failure while scanning the BOM is ignored. It only leaves flag 0 unset and
                // does not fail the row.
                try {
                    CMObjectKey itemKey = new CMObjectKey(rows[ii].getObjClass(), rows[ii].getObjID());
                    CMObjectID changeObj = ((ItemService)ServiceLookup.getInstance()._getService(itemKey.getObjClass())).getLatestChange(context, new CMObjectID(itemKey), false);
                    IBaseCache cache = ObjectAgent.getObjectCache(context, itemKey);
                    ItemCacheBom bomTable = (ItemCacheBom)cache.loadTable(context, 3);
                    Iterator iterator = bomTable.getIterator();
                    while(iterator.hasNext()){
                        BaseRedlineRow row = (BaseRedlineRow)iterator.next();
                        // Flag 0 is set when the BOM has a row that is neither changed in nor out.
                        // It is also set by a row added by the item's latest change and not yet
                        // removed.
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
                // Existing error info is kept. Otherwise the row index is used.
                if (info == null) {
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

    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID changeID, RequestRow request, TransactionInfo tInfo) throws CMAppException {
        int rowID = request.getRowID();
        // The cached table is invalidated first so the row lookup reads current data.
        getParentObj(changeID).invalidateTable(hContext, changeID, getTableID());
        BaseRow row = getRow(hContext, changeID, rowID);
        // A missing row counts as already deleted.
        if (row == null)
            return true;

        int rowSiteID = row.getSiteID();
        validateDeleteWorkflow(hContext, changeID);

        CMWarning warning = request.getWarningMask();

        CMObjectID itemID = getItemObject(hContext, changeID, request.getRowID());
        if (itemID == null)
            return true;

        int[] siteIDs = IItemService.INSTANCE.getItemSitesAssoc(hContext, itemID);
        int leng = (siteIDs == null) ? 0 : siteIDs.length;

        // Site rows for the item are deleted first, each by pointing the shared request at that
        // row and site.
        for (int i = 0; i < leng; i++) {
            BaseRow aiRow = findItemRow(hContext, changeID, itemID, siteIDs[i]);
            if (aiRow != null) {
                validateLoseRedlines(aiRow, warning);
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


        // The deletes above have already run when this warning is raised. It fires only when the
        // requested row was a site row on a change class other than 11907, and only until warning
        // 740 is acknowledged.
        if (changeID.getObjClass() != 11907 && rowSiteID != 0 && !request.getWarningMask().isSet(740)) {
            CMAppException e = new CMAppException(740, PCMessagesI18N.APDM_DELETE_AI_EMCO_WARNING, AgAdminData.getClassName(hContext, itemID.getSubClass()), IItemService.INSTANCE.getObjectName(hContext, itemID));
            e.setOptions(hContext);
            throw e;
        }

        deletePSRQCRAIRow(hContext, changeID, tInfo, itemID);

        // Remove the item's terminated-block redlines on this change
        IItemService itemSvr = IItemService.INSTANCE;
        // Any failure here is rethrown as a CMAppException.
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
        // Returns the rev cell of the first row for this item, or null when the item is not on the
        // table.
        int itemId = item.getObjectID();
        int classId = item.getObjClass();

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

    private CMObjectID getItemLatestScoEcoForRev(IClientContext context, CMObjectID item, String rev, int siteId) throws CMAppException {
        IItemService itemService = IItemService.INSTANCE;

        CMObjectID baseChange = itemService.getLatestEcoMcoForRev(context, item, rev);
        CMObjectID latestSCO = (itemService.getSiteTable().isLicensed())
                ? itemService.getLatestSCOForRev(context, item, siteId, rev)
                : null;
        // When sites are licensed, the site's latest SCO for the rev takes precedence over the
        // latest ECO or MCO.
        CMObjectID latestChange = (latestSCO == null) ? baseChange : latestSCO;

        return latestChange;
    }

    private void resetRowValuesForSCO(IClientContext context, CMObjectID change, CMObjectID item, String rev, BaseRow row, int siteId, RequestRow request)
            throws CMAppException {

        // Only change class 11907 is reset.
        if (change.getObjClass() != 11907)
            return;

        IItemService itemService = IItemService.INSTANCE;
        // An item with no latest change is left unchanged.
        if (itemService.getLatestChange(context, item, true).isNull()) {
            return;
        }
        // For SCO, reset most flags to original
        resetRedlineFlags(row);

        CMObjectID latestScoEco = getItemLatestScoEcoForRev(context, item, rev, siteId);
        ChangeAIRow latestRevRow = (ChangeAIRow) findItemRow(context, latestScoEco, item, siteId);

        // Take the attribute values of the latest Rev row.
        row.copyRow(latestRevRow);

        // Set the row's site.
        row.setSiteID(siteId);
        // The site column is set as a list value matching the row's site id.
        row.setValueByAtt(12208, new VOCellListValue(siteId, ADList.getListItemValueByID(13166, siteId)));

        // Fix some particular rev flag
        fixRevFlagsForSCO(context, item, rev, row);

        // Without a request there are no client values to reapply.
        if (request == null)
            return;

        // override the attributes again sent from client
        int[] dirtyIds = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();
        int length = (dirtyIds == null) ? 0 : dirtyIds.length;
        // Client edits are applied last so they win over the copied values. dirtyValues must be at
        // least as long as dirtyIds.
        for (int i = 0; i < length; i++) {
            row.setValueByAtt(dirtyIds[i], dirtyValues[i]);
        }
    }
}
