/*
 * Serves an item's manufacturer table in two forms, table 9 and its redline form table 10, on top
 * of RedlineServiceTable and backed by the ItemMfrDAO singleton. Reads go through loadCachedTable
 * and then marshalTable or getContents. These filter the cached rows by dummy row, site, the
 * user's sites, active state and discovery privilege, and copy flags and a compliance value from
 * each linked manufacturer part. Edits go through setCellValue and setValue, which resolve the
 * manufacturer and manufacturer-part objects from the edited values; validateRows and setKeyField
 * then apply the lookup, privilege, duplicate and business rule 156 checks. Save hooks keep the
 * revision flag and the dummy row's active flag in step with the rows present, and the release
 * audit methods write duplicates and shared parts into a VOSvrAudit.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.misc.CMItemKey;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AgileFlexUtil;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.ChangeService;
import com.jalvono.pc.cmserver.mfr.IMfrService;
import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.site.SiteServiceRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Table service whose rows link an item to manufacturer parts. It answers for table ID 9, and the
 * redline paths switch on table ID 10; most work runs on the cached table returned by
 * loadCachedTable for the item.
 */
public class ItemServiceMfr extends RedlineServiceTable {

    /**
     * Package-private constructor. It binds the DAO before any save path calls getTableDAO(),
     * because several methods below cast that DAO to ItemMfrDAO.
     */
    ItemServiceMfr() {
        setTableDAO(ItemMfrDAO.getInstance());
    }

    /**
     * The table ID this service reports. marshalTable, appendNewRow and deleteRow also treat 10 as
     * the redline variant of the same rows.
     */
    public int getTableID() {
        return 9;
    }

    /**
     * No key attribute value is supplied per row here; duplicate detection goes through
     * setKeyField and sameValue on the combined manufacturer part value instead.
     */
    public String getKeyAttValue(IClientContext hContext, int rowID) {
        return null;
    }

    /**
     * When a row is deleted on a redline, the child copy inherits the parent's revision number
     * only if it has none yet. Both rows must be BaseRedlineRow or the casts fail.
     */
    public void copyAttUponDelete(IClientContext hContext, CMObjectID id,
            BaseRow parentRow, BaseRow childRow, RequestRow request, TransactionInfo tInfo)
            throws CMAppException {
        if (((BaseRedlineRow) childRow).getRevNumber() == null) {
            ((BaseRedlineRow) childRow).setRevNumber(((BaseRedlineRow) parentRow).getRevNumber());
        }
    }

    /**
     * Builds the client copy of the cached table for one request. Table 10 marshals redline rows;
     * table 9 marshals plain rows and adds discovery checks and compliance data from the linked
     * part. Any other table ID returns an empty copy with zero counts.
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request)
            throws CMAppException {
        ItemCacheMfr mfrTable = (ItemCacheMfr) loadCachedTable(hContext, id);
        int table = request.getTableID();

        // Paging window: startAt is zero-based and range is the number of rows wanted. Both zero
        // means fetch everything.
        int startAt = request.getStartAt();
        int range = request.getRange();
        // Example: startAt 10 and range 5 give maxRow 15, so only kept rows numbered 11 to 15 are
        // appended. Range 0 with a nonzero startAt gives maxRow Integer.MAX_VALUE, so every row
        // after the first startAt is returned.
        boolean fetchAll = startAt == 0 && range == 0;
        int maxRow = 0;
        if (!fetchAll) {
            if (range == 0)
                maxRow = Integer.MAX_VALUE;
            else
                maxRow = startAt + range;
        }

        // A request without a site uses -8, which turns the per-site filter below off. A row with
        // site 0 passes the filter for any requested site.
        CMObjectID siteObjID = request.getSiteID();
        int siteId;
        if (siteObjID == null)
            siteId = -8;
        else
            siteId = siteObjID.getObjectID();
        // Site IDs visible to the current user, common sites included. A row whose site is not in
        // this array is hidden and counted in rowsMissing, so the client can tell that rows exist
        // which it cannot see.
        int[] userSites = ((IBaseUserService) ServiceLookup
                .getService(11595))
                .getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
        CMObjectID changeID = request.getChangeID();
        // One RequestRowActive is reused for every row; setWorkRowID is updated before each
        // rowActive or redlineRowActive test, so those tests always see the row being checked.
        RequestRowActive rqstRowActive = new RequestRowActive(changeID);
        rqstRowActive.setRedTable(mfrTable);

        int[] attListID = mfrTable.getAttIDList();
        int rowsMissing = 0, curRowCount = 0, rowSiteId = 0;

        // copyCat gives an empty table with the same layout. Rows are appended to it and it is
        // returned to the caller, while the cached table itself is only read.
        IBaseServerTable cpTable = mfrTable.copyCat();
        int nVisible = cpTable.getNumberVisibleClientColumen();
        BaseRow cpRow = null;

        // Redline path: flex data is loaded into the cached table first, so the marshalled redline
        // rows include it.
        if (table == 10) {

            // load flex data
            AgileFlexUtil.loadTableFlexData(hContext,mfrTable, id);
            Iterator iter = mfrTable.getIterator();
            while (iter.hasNext()) {

                BaseRedlineRow row = (BaseRedlineRow) iter.next();
                rqstRowActive.setWorkRowID(row.getID());
                // don't show dummy row or sites thats don't match up
                rowSiteId = row.getSiteID();
                // The dummy row and rows for another specific site are dropped silently; they do
                // not count toward rowsMissing or the paging count.
                if ((row.getID() == mfrTable.getDummyRowId())
                        || ((siteId != -8) && (rowSiteId != 0) && (rowSiteId != siteId))) {
                    continue;
                }

                // check if the site of a row is visible by the current user
                else if (!AgileUtil.contains(rowSiteId, userSites)) {
                    // Rows on a site the user cannot see are counted as missing, so the client can
                    // report hidden rows.
                    rowsMissing++;
                    continue;
                } else if (!redlineRowActive(hContext, id, rqstRowActive)) {
                    continue;
                } else {
                    cpRow = super.redlineMarshallRow(hContext, mfrTable, row, id, changeID, null, null, 0);
                    // A branch ID above -1 means the marshalled row is shown and takes a paging
                    // slot; exactly -1 is counted as missing. Other negative values are neither
                    // shown nor counted.
                    if (((BaseRedlineRow) cpRow).getBranchID() > -1) {
                        curRowCount++;
                        // curRowCount has already been incremented, so curRowCount - 1 is this
                        // row's zero-based position. With startAt 10 the row at position 9 (count
                        // 10) is skipped and the row at position 10 (count 11) is kept.
                        if (!fetchAll && ((curRowCount - 1 < startAt) || (curRowCount > maxRow))) {
                            continue;
                        }
                        // Flags are copied after the row is appended, so they act on the same
                        // cpRow object that was just placed in the result.
                        cpTable.appendRow(cpRow, true);
                        // propagate the flags from the manufacturer part
                        final CMObjectFlags mpnFlags = ServiceLookup.getService(1476).getFlags(hContext,cpRow.getRelatedCMObjID());
                        // Flag bits 11 and 0 are copied as-is from the flags returned by service
                        // 1476 for the row's related object, overwriting whatever the marshalled
                        // row had.
                        cpRow.setFlag(11, mpnFlags.get(11));
                        cpRow.setFlag(0, mpnFlags.get(0));
                        // Writes the flag bits into their string-valued attribute columns so the
                        // client can display them.
                        setFlagAttributes(hContext, id, cpRow);
                    } else if (((BaseRedlineRow) cpRow).getBranchID() == -1) {
                        // A branch ID of -1 still counts as a hidden row in rowsMissing, but not
                        // in curRowCount.
                        rowsMissing++;
                    }
                }
            }
        } else if (table == 9) {

            // These stay true when the discovery privilege setting is off, so the later discovery
            // test lets every row through.
            boolean hasDiscPrivMfr = true, hasDiscPrivMfrPart = true, canDiscover = true;
            boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
            // Attribute IDs the user may read, worked out once and reused for every row in
            // marshalRow.
            int[] readableAtts = getReadableAtts(hContext, id, attListID, nVisible);

            Iterator iter = mfrTable.getIterator();
            while (iter.hasNext()) {

                BaseRow row = (BaseRow) iter.next();
                rqstRowActive.setWorkRowID(row.getID());
                // don't show dummy row or sites thats don't match up
                rowSiteId = row.getSiteID();
                // Same dummy-row and site filter as the redline path: such rows are not counted
                // anywhere.
                if ((row.getID() == mfrTable.getDummyRowId())
                        || ((siteId != -8) && (rowSiteId != 0) && (rowSiteId != siteId))) {
                    continue;
                }

                // check if the site of a row is visible by the current user
                else if (!AgileUtil.contains(rowSiteId, userSites)) {
                    // Rows on sites outside the user's list add to rowsMissing.
                    rowsMissing++;
                    continue;
                }

                // check if this row in changed
                else if (!rowActive(hContext, id, rqstRowActive)) {
                    // Rows that rowActive rejects for this change are skipped without being
                    // counted.
                    continue;
                }

                else {

                    // check if the user has the privilege to discover the associated local mfr
                    if (fDiscPriv) {
                        // hasDiscPrivMfr is computed but only the part privilege decides here.
                        // getContents instead accepts either privilege.
                        hasDiscPrivMfr = hasDiscPrivRedlineMfr(hContext, row);
                        hasDiscPrivMfrPart = hasDiscPrivRedlineMfrPart(hContext, row);
                            // now user needs the discovery privilege on the manu part.
                            canDiscover = hasDiscPrivMfrPart;

                        // Rows hidden by discovery are counted as missing before curRowCount is
                        // incremented, so they take no paging slot.
                        if (!canDiscover) {
                            rowsMissing++;
                            continue;
                        }
                    }

                    curRowCount++;
                    // Same paging window as the redline path: rows outside startAt..maxRow are
                    // counted in the total but not marshalled.
                    if (!fetchAll && ((curRowCount - 1 < startAt) || (curRowCount > maxRow))) {
                        continue;
                    }

                    // By this point canDiscover is true whenever fDiscPriv is set, because the
                    // false case already continued above.
                    if (fDiscPriv && !(fDiscPriv && canDiscover)) {
                        rowsMissing++;
                        continue;
                    }

                    // Copies only the readable attributes of the cached row into a new client row
                    // with nVisible visible columns.
                    cpRow = this.marshalRow(hContext, id, row, readableAtts, nVisible);

                    // Load the compliance info from the associated MPN
                    final CMObjectID objID = row.getRelatedCMObjID();
                    // The class of the linked manufacturer part decides whether the compliance
                    // attribute 2000005405 applies.
                    final int classID = objID.getObjClass();

                    // The compliance work runs only when attribute 2000005405 is licensed for that
                    // class. Without the license, flags 11 and 0 are not copied from the part in
                    // this path.
                    if (AgAdminData.isAttributeLicensed(classID, 2000005405)) {
                        final IMfrPartService mfrPartServ = IMfrPartService.INSTANCE;

                        // The part's table 0 is loaded from cache for the related object, and its
                        // first row supplies both the flags and the compliance cell.
                        final IBaseServerTable tmpTable = mfrPartServ.getTable(0).loadCachedTable(hContext, objID);
                        final BaseRow firstRow = (BaseRow) tmpTable.getFirstRow();

                        // propagate the flags from the manufacturer part
                        cpRow.setFlag(11, firstRow.getFlags().get(11));
                        // Flag 0 is taken from the part's first row, after flag 11 on the line
                        // above.
                        cpRow.setFlag(0, firstRow.getFlags().get(0));

                        try {
                            // The compliance list value of the part is resolved against the class
                            // attribute definition and stored on the item row under attribute
                            // 2000002779. getSourceAttID maps 2000002779 back to 2000005405 in the
                            // same way.
                            final VOCell compliancy = firstRow
                                    .getCellValueByAtt(2000005405);
                            if (compliancy != null) {
                                final CMAttInfo complianceAtt = AgAdminData.getClassAttribute(
                                        objID.getObjClass(), 2000005405);
                                final VOCellListValue value = CellValueBuilder
                                        .resolve(hContext, complianceAtt, new VOCellListValue(
                                                compliancy.getID()));
                                cpRow.setValueByAtt(2000002779,
                                        value);
                            }

                        } catch (Exception e) {
                            // A failure while resolving compliance is printed and ignored; the row
                            // is still appended without that value.
                            e.printStackTrace();
                        }
                    }

                    // In this path flags are written into columns before the append, unlike the
                    // redline path.
                    setFlagAttributes(hContext, id, cpRow);
                    cpTable.appendRow(cpRow, true);
                }
            }
        }

        // rowsMissing counts site-hidden, privilege-hidden and branch -1 rows. curRowCount counts
        // every row that passed the filters, including rows outside the page, and becomes the
        // total the client pages against.
        cpTable.setRowMissing(rowsMissing);
        cpTable.setTotalCacheRows(curRowCount);
        // All requested rows are in one reply, so the more-rows flag is always cleared here.
        cpTable.setMoreRowsFlag(false);

        return (IBaseClientTable) cpTable;
    }

    /**
     * Copies flag bits into string attributes: bit 8 into 2000007814, bit 0 into 2000008295 and
     * bit 11 into 2000011131, each only if the row has that column. A set bit is written as
     * "true", a clear one as "false".
     */
    protected void setFlagAttributes(IClientContext hContext, CMObjectID id, BaseRow row)
            throws CMAppException {

        final CMObjectFlags flags = row.getFlags();

        int attCol = row.findColumn(2000007814);
        if (attCol != -1) {
            row.setValue(attCol, String.valueOf(flags.get(8)));
        }

        attCol = row.findColumn(2000008295);
        if (attCol != -1) {
            row.setValue(attCol, String.valueOf(flags.get(0)));
        }

        attCol = row.findColumn(2000011131);
        if (attCol != -1) {
            row.setValue(attCol, String.valueOf(flags.get(11)));
        }
    }

    /**
     * Adds a new row to table 9 after the modify check, or delegates table 10 to the redline base.
     * Any other table ID returns null and adds nothing.
     */
    public BaseRow appendNewRow(IClientContext hContext, CMObjectID id, RequestRow request)
            throws CMAppException {
        int tableID = request.getTableID();
        SetupDAO setupDAO = SetupDAO.getInstance();

        // The cached table is attached to the request so that later steps in the same request
        // reuse it instead of loading it again.
        IRedlineServerTable redTable = request.getRedTable();
        if (redTable == null) {
            redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
        }
        request.setRedTable(redTable);

        IItemService itemServ = IItemService.INSTANCE;
        // Table 9 edits need the item service to allow modifying table 9; otherwise error 360 is
        // raised before any row is created.
        if (tableID == 9) {
            if (!itemServ.canModifyTable(hContext, id, request,
                    9)) {
                throw new CMAppException(360,
                        PCMessagesI18N.AGILE_IS_READONLY);
            }

            // Creates the row with its default values through the base class.
            BaseRow rowTemp = newRowSetDefaultValues(hContext, id, request);

            // set the rev flag for the initial revision
            if (request.getRevision().getObjectID() == 0) {
                // For revision object ID 0, the DAO sets the revision flag for the item's object
                // ID with bit 5, the same value getRevBomFlagBit returns.
                setupDAO.updateRevFlag(id.getObjectID(), 0, 0, 5, 1);
            }

            return rowTemp;
        } else if (tableID == 10) {
            return super.appendNewRow(hContext, id, request);
        }

        // Unknown table IDs fall through to null.
        return null;
    }

    /**
     * Every new row gets a freshly generated ID and zeros for the remaining row fields; cellCtr
     * sizes the row.
     */
    public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr)
            throws CMAppException {
        int rowID = genNewRowID();
        return new ItemMfrRow(cellCtr, rowID, 0, 0, null);
    }

    /**
     * Inserts through the base class first. The revision flag and the dummy row's active flag are
     * updated only for request PID 100.
     */
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
            RequestRow request, TransactionInfo info) throws CMAppException {
        super.insertSaveRow(hContext, id, row, request, info);
        if (request.getPID() == 100) {
            // The cast assumes a PID-100 request is a RequestRowActive.
            RequestRowActive rqstRowActive = (RequestRowActive) request;
            // The table is loaded again after the base insert so that the flag checks below see
            // the new row.
            ItemCacheMfr mfrTable = (ItemCacheMfr) loadCachedTable(hContext, id);

            rqstRowActive.setRedTable(mfrTable);

            // set rev flag of item bom only need to be changed if the user is modifying the mfr tab
            // of the current rev.
            setRevFlag(hContext, rqstRowActive.getChangeID(), id, hasRedlines(hContext, id,
                    rqstRowActive), hasRow(hContext, id, rqstRowActive), request.getSiteID(), info);

            // for active flag. need to check if need to change the active flag of dummy row. if the
            // new row being added is active.
            setDummyActiveFlag(hContext, rqstRowActive, id, (ItemMfrRow) row);
        }
        // Returns true whether or not the PID-100 steps ran.
        return true;
    }

    /**
     * After the base update, the table is reloaded and the revision flag and the dummy active flag
     * are recomputed. Unlike insertSaveRow, this runs for every PID and casts the request to
     * RequestRowActive unconditionally.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
            RequestRow request, TransactionInfo info) throws CMAppException {
        super.updateSaveRow(hContext, id, row, request, info);
     // Get the updated cache
        ItemCacheMfr mfrTable = (ItemCacheMfr) loadCachedTable(hContext, id);
        request.setRedTable(mfrTable);

        // set rev flag of item bom only need to be changed if the user is modifying the mfr tab of
        // the current rev.
        setRevFlag(hContext, ((RequestRowActive) request).getChangeID(), id, hasRedlines(hContext,
                id, (RequestRowActive) request), hasRow(hContext, id, (RequestRowActive) request),
                request.getSiteID(), info);

        // for active flag. need to check if need to change the active flag of dummy row. if the new
        // row being added is active.
        setDummyActiveFlag(hContext, (RequestRowActive) request, id, (ItemMfrRow) row);
        // Always reports success once the base update has not thrown.
        return true;
    }

    /**
     * Returns true for attributes this class saves itself. Attributes 1902, 1946 and 12207 are
     * always custom. Any other attribute whose type is not 2 and whose column table matches the
     * table being saved is saved normally (false). Everything else goes to the base class.
     */
    public boolean attCustomSave(IClientContext hContext, CMObjectID id, int attID,
            String savingTableName) {
        if ((attID == 1902)
                || (attID == 1946)
                || (attID == 12207)) {
            return true;
        } else {
            final IItemService itemService = (IItemService) this.getParentObj(id);
            CMAttInfo attInfo = itemService.getAttInfo(hContext, id, attID);

            // A missing attribute info leaves colTableName null, which sends the decision to the
            // base class.
            final String colTableName = attInfo != null ? attInfo.getColTableName() : null;

            // compareTo(...) == 0 is an exact, case-sensitive string match of the two table names.
            if ((attInfo != null) && (attInfo.getAttType() != 2)
                    && (colTableName != null)
                    && (savingTableName.compareTo(colTableName) == 0)) {
                return false;
            } else
                return super.attCustomSave(hContext, id, attID, savingTableName);
        }
    }

    /**
     * Deletes through the base class, then recomputes the revision flag, unless this is a
     * propagated object, and the dummy row's active flag.
     */
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request,
            TransactionInfo info) throws CMAppException {
        // delete the normal delete way
        super.deleteSaveRow(hContext, id, request, info);

        // Reuses the request's table if set; otherwise loads it and stores it for the steps below.
        IRedlineServerTable redTable = request.getRedTable();
        if (redTable == null) {
            redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
            request.setRedTable(redTable);
        }

        // Do not reset the flag if this is propagatedObject
        if ((((RequestRowActive) request).getSpecialID() & 0x20) != 32) {
            // set rev flag of item bom only need to be changed if the user is modifying the mfr tab
            // of the current rev.
            final CMObjectID origSiteID = request.getSiteID();
            // When the change object ID is 0, the revision flag is computed with site object ID -8
            // instead of the request's site, and the original site is restored straight after.
            final CMObjectID allSiteID = new CMObjectID(11760, -8);
            if (((RequestRowActive) request).getChangeID().getObjectID() == 0) {
                request.setSiteID(allSiteID);
            }

            setRevFlag(hContext, ((RequestRowActive) request).getChangeID(), id, hasRedlines(
                    hContext, id, (RequestRowActive) request), hasRow(hContext, id,
                    (RequestRowActive) request), request.getSiteID(), info);
            // Restoring the site keeps the substitution from leaking into later use of the same
            // request.
            request.setSiteID(origSiteID);
        }

        // for active flag. need to check if need to change the active flag of dummy row. if the row
        // deleted is an active row.
        setDummyActiveFlag(hContext, (RequestRowActive) request, id, null);
        // A null row is passed, so setDummyActiveFlag can only switch the dummy row back on here
        // (when it is the only row left), not off.
        return true;
    }

    /**
     * True only when the table loads and the row's ID equals the table's dummy row ID; a null row
     * or a null table gives false.
     */
    public boolean isDummyRow(IClientContext hContext, CMObjectID id, BaseRow row)
            throws CMAppException {
        IBaseServerTable mfrTable = loadCachedTable(hContext, id);
        if ((mfrTable != null) && (row != null))
            return mfrTable.getDummyRowId() == row.getID();
        else
            return false;
    }

    /**
     * Copies one row into a save-as target. Business rule 156 value 2 is enforced for real rows,
     * and the row is written only if saveAsMfr allows it or the row is the dummy row.
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row,
            RequestSaveAs request, TransactionInfo info) throws CMAppException {
        int newClass = request.getClassID();
        int newSubclass = request.getSubclassID();

        // Decides from the target class whether manufacturer rows are carried over; see saveAsMfr.
        boolean saveAsMfr = saveAsMfr(id, newClass, newSubclass);
        boolean isDummyRow = isDummyRow(hContext, id, row);
        if (!isDummyRow) {
            int rule = AgAdminData.getBusinessRule(hContext, 156);
            // With rule 156 equal to 2, a real row whose part alreadyUsedInItem reports as used
            // (item argument null) stops the save-as with error 452.
            if (rule == 2) {
                // The part ID is built from the row's object class and object ID, which setValue
                // and processRowBeforePatch fill from the part lookup.
                final CMObjectID mfrPartID = new CMObjectID(row.getObjClass(), row.getObjID());
                final IMfrPartService mfrPartService = IMfrPartService.INSTANCE;
                if ((mfrPartID != null)
                        && (mfrPartService.alreadyUsedInItem(hContext, mfrPartID, null, true) != null)) {
                    throw new CMAppException(452,
                            PCMessagesI18N.APDM_ONEPARTONEMFRPART,
                            AgAdminData.getClassName(hContext,
                                    mfrPartService.findObjectByID(hContext, mfrPartID.getKey(), true)
                                            .getSubClass()), getCombinedMfpnValue(row));
                }
            }
        }

        // The dummy row is always copied, even when saveAsMfr is false, so the new object still
        // has one.
        if (saveAsMfr || isDummyRow) {
            getTableDAO().insertRowSaveAs(hContext, id, row, request, info);
        }
        return true;
    }

    /**
     * Handles a delete request. Table 9 only checks permissions and returns an empty ItemMfrRow.
     * Table 10 checks that the part exists and that discovery privilege is held, then deletes
     * through the redline base. Other tables return an empty BaseRedlineRow.
     */
    public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request,
            TransactionInfo tInfo) throws CMAppException {
        IRedlineServerTable redTable = request.getRedTable();
        if (redTable == null) {
            redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
        }
        request.setRedTable(redTable);

        IItemService itemServ = IItemService.INSTANCE;
        switch (request.getTableID()) {
        case 9:
            if (!itemServ.canModifyTable(hContext, id, request,
                    9)) {
                throw new CMAppException(360,
                        PCMessagesI18N.AGILE_IS_READONLY);
            }
            // Besides modify rights, the user needs the item service privilege on table 9 for
            // attribute 1946; otherwise error 407.
            if (!itemServ.hasPriv(hContext, id, 9,
                    1946, 0, 0)) {
                throw new CMAppException(407,
                        PCMessagesI18N.APDM_NOPRIV);
            }
            // No row is removed on this path; the caller receives a row with zero IDs.
            return new ItemMfrRow(0, 0, 0, 0, null);

        case 10:

            // The row being deleted is read from the redline table by the request's row ID.
            final BaseRedlineRow row = (BaseRedlineRow) redTable.getRow(request.getRowID());
            final String mpnMfr = getCombinedMfpnValue(row);
            // When the combined value is null, the lookup and privilege check are skipped and the
            // delete proceeds.
            if (mpnMfr != null) {
                CMObjectID mfrPartID = null;

                try {
                    final IMfrPartService mfrPartService = IMfrPartService.INSTANCE;
                    mfrPartID = mfrPartService.findObjectByNumber(hContext,
                            1483, mpnMfr, false);
                } catch (CMAppException e) {
                    // Error 393 from the lookup becomes error 539 carrying the combined value;
                    // other errors pass through unchanged.
                    if (e.getErrorID() == 393) {
                        throw new CMAppException(539,
                                PCMessagesI18N.APDM_MANUPARTNUMBER_NOTEXIST, mpnMfr);
                    } else {
                        throw e;
                    }
                }

                final boolean iDiscPriv = ServiceConfig.getDiscPrivSetting();
                // With the discovery setting on, privilege 23 on the found part is required before
                // the redline delete.
                if (iDiscPriv && !hContext.hasPrivilege(23, mfrPartID)) {
                    throw new CMAppException(407,
                            PCMessagesI18N.APDM_NOPRIV);
                }
            }
            return super.deleteRow(hContext, id, request, tInfo);

        default:   
            return new BaseRedlineRow(0, 0, 0, 0, null);
        }
    }

    /**
     * Routes cell edits. Table 9 goes to setValue; table 10 first runs the duplicate-part check
     * and then the base setCellValue; any other table returns null. The cached table is attached
     * to the request first if it is missing.
     */
    public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row,
            RequestRow request, TransactionInfo tInfo, int attID, String oldValue)
            throws CMAppException {
        if(request.getRedTable() == null) {
            request.setRedTable((IRedlineServerTable) loadCachedTable(hContext, id));
        }
        switch (request.getTableID()) {

        case 9:
            return setValue(hContext, id, row, request, tInfo, attID, oldValue);

        case 10:
            BaseRow relRow = null;
            String mpnMfr = null;
            try {
                // If either call throws, the exception is dropped and a value stays null, which
                // skips the duplicate check below.
                relRow = ((RequestRowActive) request).getWorkRow();
                mpnMfr = getCombinedMfpnValue(row);
            } catch (Exception e) {
            }

            if ((mpnMfr != null) && (relRow != null)) {
                // Only runs when both the combined value and the request's work row are available.
                checkForDupMfrPart(hContext, request, id, relRow, mpnMfr);
            }

            return super.setCellValue(hContext, id, row, request, tInfo, attID, oldValue);
        }
        return null;
    }

    /**
     * Keeps the row's manufacturer and part object links in step with edits to attribute 1902 or
     * 1946, then hands the edit to the base setValue. The 1902 case falls through into 1946 on
     * purpose unless 1946 is also dirty in this request.
     */
    public BaseRow setValue(IClientContext hContext, CMObjectID id, BaseRow row,
            RequestRow request, TransactionInfo tInfo, int attID, String oldValue)
            throws CMAppException {

        switch (attID) {

        case 1902:

            CMObjectID mfrID = null;
            // A failed manufacturer lookup of any kind stores object ID 0 and class 0 rather than
            // raising an error.
            try {
                mfrID = IMfrService.INSTANCE
                        .findObjectByNumber(hContext, 1442, row
                                .getValueByAtt(attID), false);

            } catch (Exception e) {
                mfrID = new CMObjectID(0, 0);
            }
            ((ItemMfrRow) row).setMfrObjID(mfrID.getObjectID());
            ((ItemMfrRow) row).setMfrClass(mfrID.getObjClass());
            // When 1946 is dirty as well, its own edit recomputes the part link, so the
            // fall-through is skipped here.
            if (request.isDirty(1946)) {
                break;
            }

        case 1946:
            // Builds the combined value from the row's 1946 value and its 1902 column.
            String newMpnMfr = getCombinedValue(row, row
                    .getValueByAtt(1946),
                    1902, true);
            CMObjectID mfrPart = null;
            try {
                mfrPart = IMfrPartService.INSTANCE.findObjectByNumber(
                        hContext, 1483, newMpnMfr, true);
            } catch (CMAppException e) {
                // A failed part lookup leaves the row linked to object 0, class 0.
                mfrPart = new CMObjectID(0, 0);
            }
            row.setObjID(mfrPart.getObjectID());
            row.setObjClass(mfrPart.getObjClass());
            // Only for PID 100 requests where 1902 was not edited in the same request is the
            // manufacturer value taken from the combined value.
            if (request.getPID() == 100) {
                if (!request.isDirty(1902)) {
                    // only set mfr name if the mfr name is not dirty; otherwise, it will be
                    // over-laid.
                    // use the mfr name from the mpn name.
                    int index = newMpnMfr.indexOf("::");
                    // The text before the first "::" becomes the 1902 value; for example "M1::P7"
                    // gives "M1".
                    String mfrName = newMpnMfr.substring(0, index);
                    row.setValueByAtt(1902, mfrName);
                    // The recursive call with 1902 re-runs the manufacturer lookup so that the
                    // manufacturer object ID and class match the name just set.
                    setValue(hContext, id, row, request, tInfo,
                            1902, null);
                }
            }
            break;
        }
        // Every path ends in the base setValue with the original attribute ID and old value.
        return super.setValue(hContext, id, row, request, tInfo, attID, oldValue);
    }

    /**
     * Checks that the row's 1902 value names an existing object of class 1442 and, with the
     * discovery setting on, that privilege 23 is held on it. Lookup error 393 is reported as error
     * 865.
     */
    private void checkMfrModification(IClientContext hContext, BaseRow row, RequestRow request,
            CMObjectID id) throws CMAppException {
        CMObjectID mfrID = null;
        String newValue = row.getValueByAtt(1902);

        // A null value is looked up as an empty string, so a cleared field still goes through the
        // existence check.
        if (newValue == null) {
            newValue = "";
        }
        try {
            mfrID = IMfrService.INSTANCE
                    .findObjectByNumber(hContext, 1442, newValue, false);
        } catch (CMAppException e) {
            if (e.getErrorID() == 393) {
                throw new CMAppException(865,
                        PCMessagesI18N.APDM_MANUFR_NOTEXIST, newValue);
            } else {
                throw e;
            }
        }

        final boolean iDiscPriv = ServiceConfig.getDiscPrivSetting();
        if (iDiscPriv && !hContext.hasPrivilege(23, mfrID)) {
            throw new CMAppException(407,
                    PCMessagesI18N.APDM_NOPRIV);
        }

    }

    /**
     * When the child row has no manufacturer object ID (0), it takes the parent's manufacturer
     * class, ID and both subclasses. A child that already has an ID keeps all four. Always returns
     * true.
     */
    protected boolean setAdditional(IClientContext hContext, CMObjectID id, int exclAttID,
            BaseRow parent, BaseRow child) throws CMAppException {

        ItemMfrRow parentRow, childRow;
        parentRow = (ItemMfrRow) parent;
        childRow = (ItemMfrRow) child;
        if (childRow.getMfrObjID() == 0) {
            childRow.setMfrClass(parentRow.getMfrClass());
            childRow.setMfrObjID(parentRow.getMfrObjID());
            childRow.setMfrPartSubclass(parentRow.getMfrPartSubclass());
            childRow.setMfrSubclass(parentRow.getMfrSubclass());
        }
        return true;
    }

    /**
     * Attribute 12207 is loaded by custom code; every other attribute uses the base loader.
     */
    public boolean attCustomLoader(IClientContext context, CMObjectID id, int attID) {
        switch (attID) {
        case 12207:
            return true;
        default:
            return super.attCustomLoader(context, id, attID);
        }
    }
    /**
     * Attribute 12207 is also custom for save-as; every other attribute defers to the base class.
     */
    public boolean attCustomSaveAs(IClientContext context, CMObjectID id, int attID, String savingTableName) {
        boolean result = false;
        switch (attID) {
        case 12207:
            result = true;
            break;
        default:
            result = super.attCustomSaveAs(context, id, attID, savingTableName);
        }
        return result;
    }

    /**
     * Database table name returned for this service, the same for every object ID.
     */
    public String getDBTableName(CMObjectID id) {
        return "MANU_BY";
    }

    /**
     * Keeps the dummy row's active flag consistent with whether real rows exist. Only the first
     * two rows are counted, which is enough to tell "only one row" from "more than one". The flag
     * is written both through the DAO and into the cached table so that the two agree.
     */
    private void setDummyActiveFlag(IClientContext hContext, RequestRowActive request,
            CMObjectID itemID, ItemMfrRow row) throws CMAppException {
        // Callers must have set the request's redline table, which must be an ItemCacheMfr.
        ItemCacheMfr mfrTable = (ItemCacheMfr) request.getRedTable();
        Iterator iter = mfrTable.getIterator();
        int totalCount = 0;
        while (iter.hasNext() && (totalCount < 2)) {
            iter.next();
            totalCount++;
        }

        int dummyFlag = mfrTable.getDummyActiveFlag();
        if (dummyFlag == 0) { // inactive dummy now
            // Inactive dummy with a single row left: the dummy is switched back on.
            if (totalCount == 1) { // only dummy left in the table

                ((ItemMfrDAO) getTableDAO()).setActiveFlag(mfrTable.getDummyRowId(), 1);
                mfrTable.setDummyActiveFlag(1);
            }
        } else if (dummyFlag == 1) {
            // Active dummy: it is switched off only when other rows exist and a row with no
            // change-in (a direct, unredlined addition) was just saved. A null row, as passed from
            // deleteSaveRow, leaves the flag alone.
            if ((totalCount > 1) && (row != null)) {
                CMObjectID changeIn = row.getChangeIn();
                if ((changeIn == null) || changeIn.isNull()) {
                    ((ItemMfrDAO) getTableDAO()).setActiveFlag(mfrTable.getDummyRowId(), 0);
                    mfrTable.setDummyActiveFlag(0);
                }
            }
        }
    }

    /**
     * Validates the key of a row: the combined part value must resolve to a part, discovery
     * privilege must be held, and the value must not repeat in the table. Business rule 156 then
     * decides whether a part used by another item is rejected (2), accepted (1), or accepted only
     * once warning 457 has been acknowledged.
     */
    protected void setKeyField(IClientContext hContext, CMObjectID objID, ItemMfrRow row,
            RequestRow request) throws CMAppException {
        // set key column
        final String mpnMfr = getCombinedMfpnValue(row);
        final IMfrPartService mfrPartService = IMfrPartService.INSTANCE;
        CMObjectID mfrPartID = null;
        // Lookup error 393 is turned into error 539 carrying the combined value.
        if (mpnMfr != null) {
            try {
                mfrPartID = mfrPartService.findObjectByNumber(hContext,
                        1483, mpnMfr, false);
            } catch (CMAppException e) {
                if (e.getErrorID() == 393) {
                    throw new CMAppException(539,
                            PCMessagesI18N.APDM_MANUPARTNUMBER_NOTEXIST, mpnMfr);
                } else {
                    throw e;
                }
            }

        } else if (mpnMfr == null) {
            // UI throws exception if manufacturer part number is not set
            // so look for the manufacturer name here.
            int[] attIds = request.getDirtyAttrIDs();
            // With no combined value, the dirty 1946 and 1902 values from the request are used
            // only to build the error text, for example "M1::P7". If either was not dirty, its
            // side stays empty.
            String[] vals = request.getDirtyValues();
            String mfrName = "", mfrPartNo = "";
            for (int i = 0; i < attIds.length; i++) {
                if (attIds[i] == 1946) {
                    mfrPartNo = vals[i];
                } else if (attIds[i] == 1902) {
                    mfrName = vals[i];
                }
            }
            // throw exception if manufacturer part number is not set.
            throw new CMAppException(539,
                    PCMessagesI18N.APDM_MANUPARTNUMBER_NOTEXIST, mfrName + "::" + mfrPartNo);
        }

        // With the discovery setting on, privilege 23 on the resolved part is required.
        final boolean iDiscPriv = ServiceConfig.getDiscPrivSetting();
        if (iDiscPriv && !hContext.hasPrivilege(23, mfrPartID)) {
            throw new CMAppException(407,
                    PCMessagesI18N.APDM_NOPRIV);
        }

        // A non-empty combined value found on another row of this table by findDupKey raises error
        // 405.
        if (!mpnMfr.equals("")
                && (findDupKey(hContext, objID, row.getID(),
                        1946, mpnMfr, request) > 0)) {
            throw new CMAppException(405,
                    PCMessagesI18N.APDM_MFRPARTALREADYINTABLE, mpnMfr);
        }

        // validate if Settings>Preferences>ChangeManagement>Parts CAN BE >>
        int rule = AgAdminData.getBusinessRule(hContext, 156);

        // Rule 156 value 1 accepts any sharing, so the cross-item check is skipped.
        if (rule == 1) { // <<MAY BE SHARED BY MANY PARTS>>
            return;
        }

        if ((mfrPartID != null) && !mfrPartID.isNull()) {
            boolean alreadyUsed = false;

            // Table 9 rows and PID 66 requests check use in any other item. Redline rows pass
            // their change-in object ID (0 when none) to alreadyUsedInItemEx.
            if ((request.getTableID() == 9)
                    || (request.getPID() == 66)) {

                if (mfrPartService.alreadyUsedInItem(hContext, mfrPartID, objID, true) != null)
                    alreadyUsed = true;
            } else {

                if (mfrPartService.alreadyUsedInItemEx(hContext, mfrPartID, objID, true, (row
                        .getChangeIn() == null) ? 0 : row.getChangeIn().getObjectID()) != null)
                    alreadyUsed = true;
            }

            if (alreadyUsed) {
                // Rule 2 rejects sharing outright with error 452.
                if (rule == 2) {// ONE PART ONE MANUFACTURE PART

                    throw new CMAppException(452,
                            PCMessagesI18N.APDM_ONEPARTONEMFRPART, AgAdminData
                                    .getClassName(hContext, mfrPartService.findObjectByID(
                                            hContext, mfrPartID.getKey(), true).getSubClass()),
                            getCombinedMfpnValue(row));
                } else {
                    // allow duplicaton with warning
                    CMWarning warning = request.getWarningMask();
                    // Any other rule raises warning 457 until the request's warning mask has 457
                    // set, after which the save goes ahead.
                    if (!warning.isSet(457)) {
                        throw new CMAppException(457,
                                PCMessagesI18N.APDM_ONEPARTONEMFRPARTWARNING, AgAdminData
                                        .getClassName(hContext, mfrPartService.findObjectByID(
                                                hContext, mfrPartID.getKey(), true).getSubClass()),
                                getMfrPartDisplayName(row));
                    }
                }
            }
        }
    }

    /**
     * Used for duplicate detection. Only attribute 1946 can match, and it matches when the key
     * equals the row's combined value and the sites are compatible.
     */
    protected boolean sameValue(IBaseServerTable redTable, String key, int attID, int rowID,
            BaseRow row, RequestRow request) throws CMAppException {

        if (attID == 1946) {
            String newMpnMfr = getCombinedMfpnValue(row);

            boolean sameMfrPart = key.equals(newMpnMfr);
            if (sameMfrPart) {
                // Allow add same row for sites
                CMObjectID siteID = request.getSiteID();
                // A request without a site counts as site 0.
                int siteId = siteID != null ? siteID.getObjectID() : 0;
                int rowSiteId = row.getSiteID();
                // Same site, or site 0 on either side, counts as the same value. Request site 5
                // with row site 5 matches; request site 5 with row site 7 does not, so the same
                // part may appear once per site.
                if ((siteId == rowSiteId) || (siteId == 0) || (rowSiteId == 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean identicalValue(IClientContext context, BaseRedlineRow row1,
            BaseRedlineRow row2, int attrID) {
        // Attribute 3567 is treated as identical between any two rows, so a difference in it alone
        // never counts as a change.
        if (attrID == 3567) {
            return true;
        }
        return super.identicalValue(context, row1, row2, attrID);
    }

    /**
     * Save-as to the same class always keeps manufacturer rows. For another class, dictionary node
     * 5004 property 190 must equal 1.
     */
    private boolean saveAsMfr(CMObjectID id, int newClass, int newSubclass) throws CMAppException {
        ADictionary dictionary = ADictionary.getInstance();
        ADNode prefNode = dictionary.getNodeByID(5004);
        boolean saveAsMfr = true;
        if (newClass != id.getObjClass()) {
            saveAsMfr = (prefNode.getPropIntValue(190) == 1);
        }
        return saveAsMfr;
    }

    /**
     * Runs the base validation, then requires the item service (looked up as service 901) to grant
     * table 9 privilege for attribute 1946; otherwise error 407.
     */
    protected void rowValidation(IClientContext hContext, CMObjectID id, BaseRow row,
            RequestRow request) throws CMAppException {
        super.rowValidation(hContext, id, row, request);
        final IItemService itemService = (IItemService) ServiceLookup.getService(901);
        if (!itemService.hasPriv(hContext, id, 9,
                1946, 0, 0)) {
            throw new CMAppException(407,
                    PCMessagesI18N.APDM_NOPRIV);
        }
    }

    public boolean useDAO() {
        return true;
    }

    /**
     * Validates every updated or appended row of the cached table and collects all errors into one
     * BatchException. A row with several errors gets all of them, and the batch is thrown only
     * after every row was checked.
     */
    public void validateRows(IClientContext hContext, CMObjectID id, int pid, int[] rowIDs)
            throws CMAppException, BatchException {
        BatchException be = new BatchException();

        int[] attIDs;

        int rowId = -1;
        ArrayList modifiedRows = new ArrayList();
        BaseRedlineRow row = null;
        // Updated rows are gathered first, then appended rows, and a row present in both lists is
        // checked once.
        BaseCacheVOTable cacheTable = (BaseCacheVOTable) loadCachedTable(hContext, id);
        BaseRow[] rows = cacheTable.getUpdatedRows();
        int len;
        if (rows.length > 0) {
            for (int i = 0; i < rows.length; i++) {
                if (!modifiedRows.contains(rows[i])) {
                    modifiedRows.add(rows[i]);
                }
            }
        }

        rows = cacheTable.getAppendedRows();
        if (rows.length > 0) {
            for (int i = 0; i < rows.length; i++) {
                if (!modifiedRows.contains(rows[i])) {
                    modifiedRows.add(rows[i]);
                }
            }
        }

        // Rows with a change-out set are treated as deleted and not validated.
        for (int n = 0; n < modifiedRows.size(); n++) {
            row = (BaseRedlineRow) modifiedRows.get(n);

            // row is not deleted
            if (row.getChangeOut() == null) {

                rowId = row.getID();
                RequestRow request = cacheTable.getRequest(rowId);
                // For PID 66 the request is pointed at this row, so the checks below see it as the
                // work row.
                if (pid == 66) {
                    ((RequestRowActive) request).setWorkRow(row);
                    ((RequestRowActive) request).setWorkRowID(row.getID());
                }
                // Without dirty attributes every attribute of the table is checked, as for a newly
                // added row.
                attIDs = request.getDirtyAttrIDs();
                if (attIDs == null)
                    attIDs = cacheTable.getAttIDList();
                // make sure if request is MFR Redline table, we check against the BUSINESS RULE for
                // CMO Contents
                if (request.getTableID() == 10) {
                    // Redlines on the manufacturer table under a revision of class 6000 are
                    // reported as error 438 when business rule 150 equals 2. Validation of the
                    // row's attributes still continues.
                    final CMObjectID changeID = request.getRevision();
                    if (changeID.getObjClass() == 6000) {
                        if (AgAdminData.getBusinessRule(hContext, 150) == 2) {
                            // MFR redlines is not allowed on CMO redlines
                            CMAppException e = new CMAppException(
                                    438,
                                    PCMessagesI18N.APDM_REDLINEMFRONCHANGEORDER);
                            addToBatch(hContext, id, be, e, row, row.getID(), rowIDs);
                        }
                    }
                }

                len = (attIDs == null ? 0 : attIDs.length);
                for (int i = 0; i < len; i++) {
                    try {
                        int attID = attIDs[i];
                        switch (attID) {
                        // A 1902 edit checks the manufacturer, then the key. The key check is done
                        // here only when 1946 is not in the same list, so setKeyField runs once
                        // per row.
                        case 1902:
                            // if there were dirty attributes we should perform these checks,
                            // otherwise, it is certainly a validation request on a row added.
                            if (request.getDirtyAttrIDs() == null) {
                                break;
                            }

                            checkMfrModification(hContext, row, request, id);
                            // if the mfr part number is dirty, the setKeyField method will be
                            // called.
                            // do it here if mfr part number is not dirty.
                            if (!(new IntArray(attIDs).find(1946)))
                                setKeyField(hContext, id, (ItemMfrRow) row, request);
                            break;
                        case 1946:
                            setKeyField(hContext, id, (ItemMfrRow) row, request);
                            break;
                        }
                    } catch (CMAppException e) {
                        // Each failure is added to the batch against this row and checking moves
                        // on to the next attribute.
                        addToBatch(hContext, id, be, e, row, row.getID(), rowIDs);
                    }
                }
            }
        }
        // The batch is thrown only when it holds at least one error.
        if (be.iterator().hasNext()) {
            throw be;
        }

    }

    /**
     * Bit used for the revision's manufacturer-table flag; 4 is its redline counterpart, and 12207
     * is the site attribute used by the base class.
     */
    protected int getRevBomFlagBit() {
        return 5;
    }

    protected int getRevRedlineBomFlagBit() {
        return 4;
    }

    protected int getSiteAttID() {
        return 12207;
    }

    /**
     * Before a row is patched, and only when 1946 or 1902 is dirty, links the row to the
     * manufacturer and part objects found by those values. PID 55 requests return immediately
     * after the base processing.
     */
    protected BaseRow processRowBeforePatch(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request)
            throws CMAppException {
        super.processRowBeforePatch(hContext, objID, row, request);
        if (request.getPID() == 55) {
            return row;
        }

        if (request.isDirty(1946) || request.isDirty(1902)) {
            final IItemService svc = (IItemService) getParentObj(objID);
            // A missing 1902 value, or a failed lookup of it, returns the row with nothing linked.
            final String mfrName = row.getValueByAtt(1902);
            if (mfrName == null) {
                return row;
            }
            
            CMObjectID mfrID = null;
            try {
                // The 1902 value is looked up as class 1435 and set as the row's single source
                // object.
                mfrID = svc.findObjectByNumber(hContext, 1435, mfrName, false);
            } catch (CMAppException e) {
                return row;
            }
            row.setSourceObjects(new CMObjectID[] {mfrID});

            final String mpNumber = getCombinedMfpnValue(row);

            CMObjectID mpID = null;
            try {
                // If the combined value does not resolve to class 1476, the row is returned with
                // its source object already set but no part link.
                mpID = svc.findObjectByNumber(hContext, 1476, mpNumber, false);
            } catch (CMAppException e) {
                return row;
            }

            // Flags 11 and 8 are only turned on from the part; a clear bit on the part leaves the
            // row's bit unchanged.
            final CMObjectFlags mpnFlag = ServiceLookup.getService(1476).getFlags(hContext, mpID);
            if (mpnFlag.get(11)) {
                row.setFlag(11, true);
            }
            if (mpnFlag.get(8)) {
                row.setFlag(8, true);
            }

            // The row's object class, ID and subclass now point at the found part.
            row.setObjClass(mpID.getObjClass());
            row.setObjID(mpID.getObjectID());
            row.setObjSubClass(mpID.getSubClass());

            // Only PID 97 requests copy the source attribute values into the row.
            if (request.getPID() == 97) {
                fillSourceAttributeValues(hContext, objID, row, request.getPID());
            }
        }
        
        return row;
    }

    /**
     * Returns no value for an attribute sourced from a class other than the source object's own
     * class; attributes with no source class (0) use the base lookup.
     */
    protected VOCell getSourceCellValue(IClientContext context, CMObjectID id, CMObjectID source, CMAttInfo att) throws CMAppException {
        int sourceAttClass = att.getSourceClassID();

        // skip attributes sourced from another class
        if ((sourceAttClass != 0) && (sourceAttClass != source.getObjClass())) {
            return null;
        }

        return super.getSourceCellValue(context, id, source, att);
    }

    // combine MPN and MFR
    public String getCombinedMfpnValue(BaseRow row) {
        // Combines the row's 1946 value with its 1902 column through the base getCombinedValue.
        // Duplicate checks and error messages use this form.
        final String mfrPartNumber = row.getValueByAtt(1946);
        return super.getCombinedValue(row, mfrPartNumber, 1902, true);
    }

    /**
     * Like the one-argument form, but shows the localized IDS_NOPRIV text instead of the part
     * number unless the user can discover the row and read attribute 1648 of the related object.
     */
    protected String getCombinedMfpnValue(IClientContext hContext, BaseRow row) throws CMAppException {
        final String mfrPartNumber = hasDiscoverPrivilege(hContext, row) &&
                hContext.canRead(row.getRelatedCMObjID(), 1648) ?
                row.getValueByAtt(1946) : hContext.getMessageText("IDS_NOPRIV");
        return super.getCombinedValue(hContext, row, mfrPartNumber, 1902, true);
    }

    // display name of the mpn used in error messages
    protected String getMfrPartDisplayName(BaseRow row) {
        // Display form "number(name)": 1946 value "P7" and 1902 value "M1" give "P7(M1)". A null
        // value shows as "null".
        final String mfrPartNumber = row.getValueByAtt(1946);
        final String mfrName = row.getValueByAtt(1902);

        return (mfrPartNumber + "(" + mfrName + ")");
    }

    /**
     * A dummy-row-only copy inserts just the dummy row, if there is one; otherwise the base
     * save-as copies the table. Afterwards the new object's table is loaded, and if it holds
     * exactly one row, the dummy row is marked active in both the DAO and the cache.
     */
    public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo) throws CMAppException {

        if (request.isMfrTabDummyRowCopy()) {
            IRedlineServerTable redTable = (IRedlineServerTable) loadCachedTable(hContext, objID);
            BaseRow row = (BaseRow) redTable.getRow(redTable.getDummyRowId());
            if (row != null) {
                insertSaveAsRow(hContext, objID, row, request, tInfo);
            }
        } else {
            super.saveAs(hContext, objID, request, tInfo);
        }
        // Update the active flag for the dummy row since new row is added.
        IBaseServerTable newMfrTb = loadCachedTable(hContext,new CMObjectID(request.getClassID(),request.getNewObjectID()));
        // new rev items should have only dummy row
        if (newMfrTb.getRowCtr() == 1) {
            ((ItemMfrDAO) getTableDAO()).setActiveFlag(newMfrTb.getDummyRowId(), 1);
            ((ItemCacheMfr) newMfrTb).setDummyActiveFlag(1);
        }
    }

    /**
     * The row object number is the 1946 attribute, shown through getMfrPartDisplayName.
     */
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
        return 1946;
    }

    public String getRowObjectNumber(IClientContext ctx, CMObjectID id, BaseRow row) {
        return getMfrPartDisplayName(row);
    }

    /**
     * Builds a full copy of the table for the object key, like marshalTable but with no paging:
     * the site and change come from the CMItemKey. Rows are appended with false instead of true,
     * flags are not written into columns, and table 9 copies only flag 8 from the part.
     */
    public IBaseServerTable getContents(IClientContext hContext, int tableID, CMObjectID id) throws CMAppException {
        final CMItemKey itemKey = (CMItemKey) (Object) id.getKey();
        ItemCacheMfr mfrTable = (ItemCacheMfr) loadCachedTable(hContext, id);

        // The site ID always comes from the key, so the -8 no-site case below is reached only if
        // the constructor yields null.
        CMObjectID siteObjID = new CMObjectID(itemKey.getSiteKey());
        int siteId;
        if (siteObjID == null)
            siteId = -8;
        else
            siteId = siteObjID.getObjectID();
        int[] userSites = ((IBaseUserService) ServiceLookup
                .getService(11595))
                .getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
        // The change whose redlines decide which rows are active comes from the key's change part.
        CMObjectID changeID = new CMObjectID(itemKey.getChangeKey());
        RequestRowActive rqstRowActive = new RequestRowActive(changeID);
        rqstRowActive.setRedTable(mfrTable);

        int[] attListID = mfrTable.getAttIDList();
        int rowsMissing = 0, curRowCount = 0, rowSiteId = 0;

        IBaseServerTable cpTable = mfrTable.copyCat();
        int nVisible = cpTable.getNumberVisibleClientColumen();
        BaseRow cpRow = null;

        if (tableID == 10) {
            // load flex data
            AgileFlexUtil.loadTableFlexData(hContext,mfrTable, id);
            Iterator iter = mfrTable.getIterator();
            while (iter.hasNext()) {
                BaseRedlineRow row = (BaseRedlineRow) iter.next();
                rqstRowActive.setWorkRowID(row.getID());
                // don't show dummy row or sites thats don't match up
                rowSiteId = row.getSiteID();
                // Same dummy-row and site filter as marshalTable; such rows are not counted.
                if ((row.getID() == mfrTable.getDummyRowId())
                        || ((siteId != -8) && (rowSiteId != 0) && (rowSiteId != siteId))) {
                    continue;
                }
                // check if the site of a row is visible by the current user
                else if (!AgileUtil.contains(rowSiteId, userSites)) {
                    rowsMissing++;
                    continue;
                } else if (!redlineRowActive(hContext, id, rqstRowActive)) {
                    continue;
                } else {
                    cpRow = super.redlineMarshallRow(hContext, mfrTable, row, id, changeID, null, null, 0);
                    // Branch above -1 is kept and counted; exactly -1 counts as missing.
                    if (((BaseRedlineRow) cpRow).getBranchID() > -1) {
                        curRowCount++;
                        cpTable.appendRow(cpRow, false);
                    } else if (((BaseRedlineRow) cpRow).getBranchID() == -1) {
                        rowsMissing++;
                    }
                }
            }
        } else if (tableID == 9) {

            boolean hasDiscPrivMfr = true, hasDiscPrivMfrPart = true, canDiscover = true;
            boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
            int[] readableAtts = getReadableAtts(hContext, id, attListID, nVisible);
            Iterator iter = mfrTable.getIterator();
            while (iter.hasNext()) {
                BaseRow row = (BaseRow) iter.next();
                rqstRowActive.setWorkRowID(row.getID());
                // don't show dummy row or sites thats don't match up
                rowSiteId = row.getSiteID();
                if ((row.getID() == mfrTable.getDummyRowId())
                        || ((siteId != -8) && (rowSiteId != 0) && (rowSiteId != siteId))) {
                    continue;
                }
                // check if the site of a row is visible by the current user
                else if (!AgileUtil.contains(rowSiteId, userSites)) {
                    rowsMissing++;
                    continue;
                }
                // check if this row in changed
                else if (!rowActive(hContext, id, rqstRowActive)) {
                    continue;
                } else {
                    // check if the user has the privilege to discover the associated local mfr
                    if (fDiscPriv) {
                        // Here either the manufacturer or the part privilege is enough to show the
                        // row.
                        hasDiscPrivMfr = hasDiscPrivRedlineMfr(hContext, row);
                        hasDiscPrivMfrPart = hasDiscPrivRedlineMfrPart(hContext, row);
                        // allow the user disovering the row if at least one of the two is
                            // discoverable
                            canDiscover = hasDiscPrivMfr || hasDiscPrivMfrPart;

                        if (!canDiscover) {
                            rowsMissing++;
                            continue;
                        }
                    }

                    // Every kept row is counted, because this method does not page.
                    curRowCount++;
                    if (fDiscPriv && !(fDiscPriv && canDiscover)) {
                        rowsMissing++;
                        continue;
                    }
                    cpRow = this.marshalRow(hContext, id, row, readableAtts, nVisible);

                    // Load the compliance info from the associated MPN
                    final CMObjectID objID = row.getRelatedCMObjID();
                    final int classID = objID.getObjClass();

                    // When the compliance attribute is licensed for the part's class, flag 8 and
                    // the compliance value are taken from the first row of the part's table 0.
                    if (AgAdminData.isAttributeLicensed(classID, 2000005405)) {
                        final IMfrPartService mfrPartServ = IMfrPartService.INSTANCE;

                        final IBaseServerTable tmpTable = mfrPartServ.getTable(0).loadCachedTable(hContext, objID);
                        final BaseRow firstRow = (BaseRow) tmpTable.getFirstRow();

                        // propagate the flag from the manufacturer part
                        cpRow.setFlag(8, firstRow.getFlags().get(8));

                        // Compliance resolution failures are printed and the row is still
                        // appended.
                        try {
                            final VOCell compliancy = firstRow
                                    .getCellValueByAtt(2000005405);
                            if (compliancy != null) {
                                final CMAttInfo complianceAtt = AgAdminData.getClassAttribute(
                                        objID.getObjClass(), 2000005405);
                                final VOCellListValue value = CellValueBuilder
                                        .resolve(hContext, complianceAtt, new VOCellListValue(
                                                compliancy.getID()));
                                cpRow.setValueByAtt(2000002779,
                                        value);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    cpTable.appendRow(cpRow, false);
                }
            }
        }
        cpTable.setRowMissing(rowsMissing);
        cpTable.setTotalCacheRows(curRowCount);
        cpTable.setMoreRowsFlag(false);
        return cpTable;
    }

    /**
     * Fills the 1946 and 1902 columns from the related object: its number from its own service,
     * and the first value of its attribute 1647.
     */
    protected void setRowObjectNumber(IClientContext hContext, CMObjectID id, BaseRow row)
            throws CMAppException {
        final CMObjectID mfrPart = row.getRelatedCMObjID();
        final IBaseService service = ServiceLookup.getService(mfrPart);
        row.setValueByAtt(1946, service
                .getNumber(hContext, mfrPart));
        row.setValueByAtt(1902, service.getValuesByAtt(
                hContext, mfrPart, 1647, null, null)[0]);
    }

    /**
     * Release audit: for each row the change rlChange brings in, compares its 1902 and 1946
     * values, ignoring case, against rows from other changes whose effect falls between rlChange's
     * creation date and its release date. Each match adds an audit error and link to voa.
     */
    public void verifyDuplicateForRelease(IClientContext hContext, CMObjectID id, CMWarning warning, CMObjectID rlChange,
            VOSvrAudit voa) throws CMAppException {
        final ChangeService changeSvr = (ChangeService) getParentObj(rlChange);
        final ItemService itemSvr = (ItemService) getParentObj(id);
        // rowList is built once, on the first row that needs checking, and reused for later rows
        // of the same item.
        List rowList = null; // remember dup row, save time
        Iterator rowListIt = null;

        //      Run through all mfr rows in this Item
        IRedlineServerTable redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
        Iterator it = redTable.getIterator();
        while (it.hasNext()) {
            //          Get one mfr row
            ItemMfrRow row = (ItemMfrRow) it.next();
            // Site and parent row are read for the site filter and the parent comparison below.
            CMObjectID changeIn = row.getChangeIn();
            CMObjectID changeOut = row.getChangeOut();
            row.getRelatedCMObjID();
            int siteID = row.getSiteID();
            int priorAml = row.getParent();

            // Only rows added by rlChange and not removed in the same change are checked.
            if ((changeIn != null) && changeIn.equals(rlChange) && !changeIn.equals(changeOut)) {
                //             Check if the mfr row enabeld in change
                boolean bNeedCheck = false;
                String mfrName = null, mfrPartNumber = null;
                String parentMfrName = null, parentMfrPartNumber = null;
                ItemMfrRow parentRow = null;
                mfrName = row
                        .getValueByAtt(1902);
                mfrPartNumber = row
                        .getValueByAtt(1946);
                // A root row (parent 0) is always checked. A child is checked only when both its
                // 1902 and 1946 values differ from the parent's, ignoring case, so an edit that
                // keeps either value is skipped.
                if (priorAml == 0) // Root level is compared.
                {
                    bNeedCheck = true;
                } else {
                    parentRow = (ItemMfrRow) redTable.getRow(priorAml);

                    parentMfrName = parentRow
                            .getValueByAtt(1902);
                    parentMfrPartNumber = parentRow
                            .getValueByAtt(1946);
                    bNeedCheck = (mfrName != null) && !mfrName.equalsIgnoreCase(parentMfrName)
                            && (mfrPartNumber != null)
                            && !mfrPartNumber.equalsIgnoreCase(parentMfrPartNumber);
                }
                if (!bNeedCheck) // Treat this row as not even existing.
                    continue;

                if (rowList == null) {
                    //                 Cache for prolonged use: that is partitionUnderNode,etc.
                    final VOCell VOCreateDate = changeSvr.getAttrCellValue(hContext, rlChange,
                            changeSvr.getCreateDateAttr());
                    // Creation date of rlChange, the lower bound for rows from other changes.
                    final Date createDate = ((VOCellDate) VOCreateDate).getDate();
                    // Release date of rlChange, if any, is the upper bound.
                    Date curChangeRlDate = getChangeRelDate(hContext, id, rlChange);

                    // Get all doc/aml rows from this table
                    // Try to fill up rowList
                    Iterator inIt = redTable.getIterator();
                    while (inIt.hasNext()) {

                        ItemMfrRow inRow = (ItemMfrRow) inIt.next();
                        CMObjectID inChangeIn = inRow.getChangeIn();
                        CMObjectID inChangeOut = inRow.getChangeOut();

                        // Candidates are rows brought in by another change, not removed by that
                        // change, and not yet in rowList.
                        if ((inChangeIn != null) && !inChangeIn.equals(rlChange)
                                && !inChangeIn.equals(inChangeOut)
                                && ((rowList == null) || !rowList.contains(inRow))) {
                            // Getting all changs in and out for the current row has changes included
                            // in/out
                            Date rlDate = getChangeRelDate(hContext, id, inChangeIn);
                            // Be aware of next Change Rel date; e.g. Already up Date.
                            if ((rlDate == null) || rlDate.before(createDate)) {
                                continue;
                            }
                            // A row released before rlChange was created, with no release date, or
                            // released after rlChange's release date is skipped.
                            if ((curChangeRlDate != null) && rlDate.after(curChangeRlDate)) {
                                continue;
                            }

                            // Retain row in proposed change.
                            ItemMfrRow inRealRow = inRow;
                            CMObjectID inRealRowChangeOut = inChangeOut;
                            int i = 0;
                            // Walks down the redline children to find the row version that
                            // applies. If the current row has a change-out, a child introduced by
                            // that change-out replaces it and the scan restarts on the child; if
                            // that child is also removed by the same change, the candidate is
                            // dropped. Without a change-out, a child introduced by rlChange
                            // replaces it, or drops it if rlChange also removes that child.
                            while ((inRealRow != null) && (i < inRealRow.getChildrenCount())) {
                                ItemMfrRow childRow = (ItemMfrRow) redTable.getRow(inRealRow
                                        .getChild(i++));
                                CMObjectID childChangeIn = childRow.getChangeIn();
                                CMObjectID childChangeOut = childRow.getChangeOut();

                                if ((inRealRowChangeOut != null) && !inRealRowChangeOut.isNull()) {
                                    if (childChangeIn.equals(inRealRowChangeOut)
                                            && childChangeIn.equals(childChangeOut)) {
                                        //use true marker; again [search]
                                        inRealRow = null;
                                    } else if (childChangeIn.equals(inRealRowChangeOut)) {
                                        inRealRow = childRow;
                                        inRealRowChangeOut = childChangeOut;
                                        i = 0;
                                    }
                                } else if (childChangeIn.equals(rlChange)
                                        && childChangeIn.equals(childChangeOut)) {
                                    inRealRow = null;
                                } else if (childChangeIn.equals(rlChange)) {
                                    inRealRow = childRow;
                                }
                            }
                            // A dropped candidate contributes nothing to rowList.
                            if (inRealRow == null) // this row either out to change or, invalid
                                                    // marker
                                continue;
                            if (rowList == null)
                                rowList = new ArrayList();
                            rowList.add(inRealRow);
                        }
                    } // while( inIt.hasNext() )
                }

                // With no candidate rows from other changes the whole audit ends, including for
                // the remaining rows.
                if (rowList == null)
                    return;
                // Compare row with all other rows in defferent change to get potentially affected
                // rows.
                rowListIt = rowList.iterator();
                while (rowListIt.hasNext()) {

                    ItemMfrRow inRow = (ItemMfrRow) rowListIt.next();
                    int inSiteID = inRow.getSiteID();
                    // Rows on a different specific site are not compared, site 0 matches any site,
                    // and a row is never compared with itself.
                    if (((siteID != 0) && (inSiteID != siteID) && (inSiteID != 0))
                            || (inRow.getID() == row.getID()))
                        continue;
                    //                      MFRName equal and MFR part number equal
                    String inMfrName = inRow
                                                                        .getValueByAtt(1902);
                    String inMfrPartNumber = (inRow.getValueByAtt(1946));
                    // A match needs both the 1902 and 1946 values equal, ignoring case.
                    if (bNeedCheck && (mfrName != null)
                            && (mfrName.equalsIgnoreCase(inMfrName)) && (mfrPartNumber != null)
                            && (mfrPartNumber.equalsIgnoreCase(inMfrPartNumber))) {

                        // The message names the row's 1946 value and the item number, localized to
                        // the user's locale, and is added both as an audit result and as an error
                        // link.
                        StringBuffer strMsg = new StringBuffer();
                        strMsg.append((new ErrorMessage(PCMessagesI18N.APDM_DUPLICATEAML, mfrPartNumber, itemSvr.getNumber(hContext, id)))
                        .getMessage(hContext.getLocale()));

                        voa.addAuditResult(strMsg.toString());
                        VOAuditLink voAuditLink = new VOAuditLink();
                        voAuditLink.setLinkString(strMsg.toString());
                        voa.addErrorLinkResultList(voAuditLink);
                    }
                } // while( rowListIt.hasNext() )
            } // if (changeIn != null ...)
        } // while( it.hasNext() )
    }

    /**
     * Same duplicate audit as the five-argument form, but each error link copies type, class,
     * object, tab and row IDs from orgVoAuditLink and points at attribute 1946 on sub tab 3 for
     * both rows involved.
     */
    public void verifyDuplicateForRelease(IClientContext hContext, CMObjectID id, CMWarning warning,
            CMObjectID rlChange, VOSvrAudit voa, VOAuditLink orgVoAuditLink) throws CMAppException {
        final ChangeService changeSvr = (ChangeService) getParentObj(rlChange);
        final ItemService itemSvr = (ItemService) getParentObj(id);
        List rowList = null; // remember dup row, save time
        Iterator rowListIt = null;

        //      Run through all mfr rows in this Item
        IRedlineServerTable redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
        Iterator it = redTable.getIterator();
        while (it.hasNext()) {
            //          Get one mfr row
            ItemMfrRow row = (ItemMfrRow) it.next();
            CMObjectID changeIn = row.getChangeIn();
            CMObjectID changeOut = row.getChangeOut();
            row.getRelatedCMObjID();
            int siteID = row.getSiteID();
            int priorAml = row.getParent();

            if ((changeIn != null) && changeIn.equals(rlChange) && !changeIn.equals(changeOut)) {
                //             Check if the mfr row enabeld in change
                boolean bNeedCheck = false;
                String mfrName = null, mfrPartNumber = null;
                String parentMfrName = null, parentMfrPartNumber = null;
                ItemMfrRow parentRow = null;
                mfrName = row
                        .getValueByAtt(1902);
                mfrPartNumber = row
                        .getValueByAtt(1946);
                if (priorAml == 0) // Root level is compared.
                {
                    bNeedCheck = true;
                } else {
                    parentRow = (ItemMfrRow) redTable.getRow(priorAml);

                    parentMfrName = parentRow
                            .getValueByAtt(1902);
                    parentMfrPartNumber = parentRow
                            .getValueByAtt(1946);
                    bNeedCheck = (mfrName != null) && !mfrName.equalsIgnoreCase(parentMfrName)
                            && (mfrPartNumber != null)
                            && !mfrPartNumber.equalsIgnoreCase(parentMfrPartNumber);
                }
                if (!bNeedCheck) // Treat this row as not even existing.
                    continue;

                // As in the other form, rowList is filled once and reused for later rows.
                if (rowList == null) {
                    //                 Cache for prolonged use: that is partitionUnderNode,etc.
                    final VOCell VOCreateDate = changeSvr.getAttrCellValue(hContext, rlChange,
                            changeSvr.getCreateDateAttr());
                    final Date createDate = ((VOCellDate) VOCreateDate).getDate();
                    Date curChangeRlDate = getChangeRelDate(hContext, id, rlChange);

                    // Get all doc/aml rows from this table
                    // Try to fill up rowList
                    Iterator inIt = redTable.getIterator();
                    while (inIt.hasNext()) {

                        ItemMfrRow inRow = (ItemMfrRow) inIt.next();
                        CMObjectID inChangeIn = inRow.getChangeIn();
                        CMObjectID inChangeOut = inRow.getChangeOut();

                        if ((inChangeIn != null) && !inChangeIn.equals(rlChange)
                                && !inChangeIn.equals(inChangeOut)
                                && ((rowList == null) || !rowList.contains(inRow))) {
                            // Getting all changs in and out for the current row has changes included
                            // in/out
                            Date rlDate = getChangeRelDate(hContext, id, inChangeIn);
                            // Be aware of next Change Rel date; e.g. Already up Date.
                            if ((rlDate == null) || rlDate.before(createDate)) {
                                continue;
                            }
                            if ((curChangeRlDate != null) && rlDate.after(curChangeRlDate)) {
                                continue;
                            }

                            // Retain row in proposed change.
                            ItemMfrRow inRealRow = inRow;
                            CMObjectID inRealRowChangeOut = inChangeOut;
                            int i = 0;
                            while ((inRealRow != null) && (i < inRealRow.getChildrenCount())) {
                                ItemMfrRow childRow = (ItemMfrRow) redTable.getRow(inRealRow
                                        .getChild(i++));
                                CMObjectID childChangeIn = childRow.getChangeIn();
                                CMObjectID childChangeOut = childRow.getChangeOut();

                                // Same child walk as the five-argument form: follow children
                                // introduced by the row's change-out, or by rlChange when it has
                                // none, and drop the candidate if that child is removed in the
                                // same change.
                                if ((inRealRowChangeOut != null) && !inRealRowChangeOut.isNull()) {
                                    if (childChangeIn.equals(inRealRowChangeOut)
                                            && childChangeIn.equals(childChangeOut)) {
                                        //use true marker; again [search]
                                        inRealRow = null;
                                    } else if (childChangeIn.equals(inRealRowChangeOut)) {
                                        inRealRow = childRow;
                                        inRealRowChangeOut = childChangeOut;
                                        i = 0;
                                    }
                                } else if (childChangeIn.equals(rlChange)
                                        && childChangeIn.equals(childChangeOut)) {
                                    inRealRow = null;
                                } else if (childChangeIn.equals(rlChange)) {
                                    inRealRow = childRow;
                                }
                            }
                            if (inRealRow == null) // this row either out to change or, invalid
                                                    // marker
                                continue;
                            if (rowList == null)
                                rowList = new ArrayList();
                            rowList.add(inRealRow);
                        }
                    } // while( inIt.hasNext() )
                }

                // No candidates from other changes ends the audit.
                if (rowList == null)
                    return;
                // Compare row with all other rows in defferent change to get potentially affected
                // rows.
                rowListIt = rowList.iterator();
                while (rowListIt.hasNext()) {

                    ItemMfrRow inRow = (ItemMfrRow) rowListIt.next();
                    int inSiteID = inRow.getSiteID();
                    if (((siteID != 0) && (inSiteID != siteID) && (inSiteID != 0))
                            || (inRow.getID() == row.getID()))
                        continue;
                    //                      MFRName equal and MFR part number equal
                    String inMfrName = inRow
                                                                        .getValueByAtt(1902);
                    String inMfrPartNumber = (inRow.getValueByAtt(1946));
                    if (bNeedCheck && (mfrName != null)
                            && (mfrName.equalsIgnoreCase(inMfrName)) && (mfrPartNumber != null)
                            && (mfrPartNumber.equalsIgnoreCase(inMfrPartNumber))) {

                        StringBuffer strMsg = new StringBuffer();
                        strMsg.append((new ErrorMessage(PCMessagesI18N.APDM_DUPLICATEAML, mfrPartNumber, itemSvr.getNumber(hContext, id)))
                        .getMessage(hContext.getLocale()));

                        // The empty strings and zeros leave the remaining link fields unset; only
                        // the fields copied from orgVoAuditLink point the link at the parent
                        // object and tab.
                        VOAuditLink voAuditLink = new VOAuditLink(
                                orgVoAuditLink.getType(), 
                                "",
                                orgVoAuditLink.getClassID(), 
                                orgVoAuditLink.getObjectID(), 
                                "", 
                                orgVoAuditLink.getTabID(), 
                                0, 
                                orgVoAuditLink.getRowIDs(), 
                                "", 
                                0, 
                                0, 
                                "", 
                                "", 
                                "", 
                                "", 
                                0);
                        
                        
                        voAuditLink.setLinkString(strMsg.toString());
                        voAuditLink.setSubattIDs(String.valueOf(1946));
                        // Sub row IDs list both rows of the duplicate, for example rows 12 and 40
                        // give "12;40".
                        voAuditLink.setSubRowIDs(String.valueOf(row.getID()) + ";"+ String.valueOf(inRow.getID()));
                        voAuditLink.setSubTabID(3);
                        voa.addAuditResult(strMsg.toString());
                        voa.addErrorLinkResultList(voAuditLink);
                    }

                } // while( rowListIt.hasNext() )
            } // if (changeIn != null ...)
        } // while( it.hasNext() )

    }

    /**
     * Decides whether the site may carry a site-specific manufacturer list. Site ID 0 or below, a
     * missing 12064 cell, or a 12064 cell with list ID 1 on the item's site row always allow it.
     * Otherwise the site's own cell 11898 with list ID 3 refuses it.
     */
    public boolean canBeSiteAML(IClientContext hContext, CMObjectID id, IBaseServerTable itemSiteTable, CMObjectID siteID) throws CMAppException {
        final int siteId = siteID.getObjectID();
        if (siteId <= 0) {
            return true;
        }
        
        final VOCell makeBuyCell = itemSiteTable.getCellValueByAttAtRow(12064, itemSiteTable.getRowByObjID(siteId));
        if (makeBuyCell == null || makeBuyCell.getID() == 1) {
            return true;
        }
        
        // The site's settings are read from table 0 of service 11749 for this site.
        final SiteServiceRow siteInfo = (SiteServiceRow) ServiceLookup.getService(11749).getTable(0);
        final IBaseServerTable siteTable = siteInfo.loadCachedTable(hContext, siteID);
        final VOCell siteSpecificAML = siteTable.getCellValueByAtt(11898, 0);
        if (siteSpecificAML != null && siteSpecificAML.getID() == 3) {
            return false;
        }
        
        return true;
    }

    /**
     * Release audit for rows rlChange brings in: if the linked part is already used by another
     * item, business rule 156 value 2 records an error and value 3 a warning with ID 457. Rule 1
     * skips the audit entirely.
     */
    public void auditRedlinedAMLsUsedInItems(IClientContext hContext, CMObjectID id, CMWarning warning, CMObjectID rlChange,
            VOSvrAudit voa) throws CMAppException {
        final IMfrPartService mfrPartService = IMfrPartService.INSTANCE;
        int rule = AgAdminData.getBusinessRule(hContext, 156);
        if (rule == 1) {
            return;
        }

        final IRedlineServerTable redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
        final Iterator it = redTable.getIterator();
        while (it.hasNext()) {
            final ItemMfrRow row = (ItemMfrRow) it.next();
            final CMObjectID changeIn = row.getChangeIn();
            final CMObjectID changeOut = row.getChangeOut();
            final CMObjectID amlID = row.getRelatedCMObjID();
            final int priorAml = row.getParent();
            // Only rows added by rlChange, not removed by it, and linked to a non-null object are
            // checked.
            if ((changeIn != null) && changeIn.equals(rlChange) && !changeIn.equals(changeOut)
                    && (amlID != null) && (!amlID.isNull())) {
                boolean bNeedCheck = false;

                if (priorAml == 0) // Root level is compared.
                {
                    bNeedCheck = true;
                } else {
                    final ItemMfrRow parentRow = (ItemMfrRow) redTable.getRow(priorAml);
                    // A child row is checked only if it links to a different object than its
                    // parent, so unchanged links are not reported again.
                    bNeedCheck = (amlID != null) && !amlID.equals(parentRow.getRelatedCMObjID());
                }
                if (!bNeedCheck) // Treat this row as not even existing.
                    continue;

                // Under rule 3 a part whose warning 457 is already acknowledged for its key is
                // skipped.
                if ((rule == 3)
                        && warning.isSet(457,
                                amlID.getKey()))
                    continue;
                if (mfrPartService.alreadyUsedInItem(hContext, amlID, id, true) != null) {
                    // Rule 2 records an error result and an error link with the combined value.
                    if (rule == 2) {
                        final StringBuffer strMsg = new StringBuffer();
                        strMsg.append((new ErrorMessage(PCMessagesI18N.APDM_ONEPARTONEMFRPART,
                                AgAdminData.getClassName(hContext, mfrPartService.findObjectByID(
                                        hContext, amlID.getKey(), true).getSubClass()),
                                getCombinedMfpnValue(row))).getMessage(hContext.getLocale()));
                        voa.addAuditResult(strMsg.toString());
                        final VOAuditLink voAuditLink = new VOAuditLink();
                        voAuditLink.setLinkString(strMsg.toString());
                        voa.addErrorLinkResultList(voAuditLink);
                    }
                    // Rule 3 records a warning result, a warning link, and a VOWarningResult keyed
                    // by the part so that the warning can be acknowledged.
                    if (rule == 3) {
                        final StringBuffer strMsg = new StringBuffer();
                        strMsg.append((new ErrorMessage(
                                PCMessagesI18N.APDM_ONEPARTONEMFRPARTWARNING, AgAdminData
                                        .getClassName(hContext, mfrPartService.findObjectByID(
                                                hContext, amlID.getKey(), true).getSubClass()),
                                getCombinedMfpnValue(row))).getMessage(hContext.getLocale()));
                        voa.addWarnResult(strMsg.toString());
                        VOAuditLink voAuditLink = new VOAuditLink();
                        voAuditLink.setLinkString(strMsg.toString());
                        voa.addWarnLinkResultList(voAuditLink);
                        voa.addWarinResultListWithExceptionID(new VOWarningResult(
                                457, strMsg
                                        .toString(), amlID.getKey()));
                    }
                }
            }
        }
    }

    /**
     * Same audit as the five-argument form, but each link points at the parent link's target and
     * at attribute 1946 of this row on sub tab 3. The combined value hides the part number when
     * the user lacks privilege.
     */
    public void auditRedlinedAMLsUsedInItems(IClientContext hContext, CMObjectID id, CMWarning warning, CMObjectID rlChange,
            VOSvrAudit voa, VOAuditLink voAuditLinkParent) throws CMAppException {
        final IMfrPartService mfrPartService = IMfrPartService.INSTANCE;
        int rule = AgAdminData.getBusinessRule(hContext, 156);
        if (rule == 1) {
            return;
        }

        final IRedlineServerTable redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
        final Iterator it = redTable.getIterator();
        while (it.hasNext()) {
            final ItemMfrRow row = (ItemMfrRow) it.next();
            final CMObjectID changeIn = row.getChangeIn();
            final CMObjectID changeOut = row.getChangeOut();
            final CMObjectID amlID = row.getRelatedCMObjID();
            final int priorAml = row.getParent();
            if ((changeIn != null) && changeIn.equals(rlChange) && !changeIn.equals(changeOut)
                    && (amlID != null) && (!amlID.isNull())) {
                boolean bNeedCheck = false;

                if (priorAml == 0) // Root level is compared.
                {
                    bNeedCheck = true;
                } else {
                    final ItemMfrRow parentRow = (ItemMfrRow) redTable.getRow(priorAml);
                    bNeedCheck = (amlID != null) && !amlID.equals(parentRow.getRelatedCMObjID());
                }
                if (!bNeedCheck) // Treat this row as not even existing.
                    continue;

                if ((rule == 3)
                        && warning.isSet(457,
                                amlID.getKey()))
                    continue;
                // copy the link target from the parent audit link
                VOAuditLink voAuditLink = new VOAuditLink();
                
                // Any failure while copying from the parent link is ignored, leaving those link
                // fields unset.
                try {
                    voAuditLink.setClassID(voAuditLinkParent.getClassID());
                    voAuditLink.setObjectID(voAuditLinkParent.getObjectID());
                    voAuditLink.setTabID(voAuditLinkParent.getTabID());
                    voAuditLink.setType(voAuditLinkParent.getType());
                    voAuditLink.setRowIDs(voAuditLinkParent.getRowIDs());
                } catch (Exception ve) {
                }
                
                // The link is built before this check, so it is discarded when the part is not
                // used elsewhere.
                if (mfrPartService.alreadyUsedInItem(hContext, amlID, id, true) != null) {
                    if (rule == 2) {
                        final StringBuffer strMsg = new StringBuffer();
                        strMsg.append((new ErrorMessage(PCMessagesI18N.APDM_ONEPARTONEMFRPART,
                                AgAdminData.getClassName(hContext, mfrPartService.findObjectByID(
                                        hContext, amlID.getKey(), true).getSubClass()),
                                getCombinedMfpnValue(hContext, row))).getMessage(hContext.getLocale()));
                        voAuditLink.setLinkString(strMsg.toString());
                        voAuditLink.setSubattIDs(String.valueOf(1946));
                        voAuditLink.setSubRowIDs(String.valueOf(row.getID()));
                        voAuditLink.setSubTabID(3);
                        voa.addAuditResult(strMsg.toString());
                        voa.addErrorLinkResultList(voAuditLink);
                    }
                    if (rule == 3) {
                        final StringBuffer strMsg = new StringBuffer();
                        strMsg.append((new ErrorMessage(
                                PCMessagesI18N.APDM_ONEPARTONEMFRPARTWARNING, AgAdminData
                                        .getClassName(hContext, mfrPartService.findObjectByID(
                                                hContext, amlID.getKey(), true).getSubClass()),
                                getCombinedMfpnValue(hContext, row))).getMessage(hContext.getLocale()));
                        voAuditLink.setLinkString(strMsg.toString());
                        voAuditLink.setSubattIDs(String.valueOf(1946));
                        voAuditLink.setSubRowIDs(String.valueOf(row.getID()));
                        voAuditLink.setSubTabID(3);
                        voa.addWarnResult(strMsg.toString());
                        // The warning result carries ID 457 and the part key, matching the
                        // warning.isSet test above.
                        voa.addWarinResultListWithExceptionID(new VOWarningResult(457, strMsg.toString(), amlID.getKey()));
                        voa.addWarnLinkResultList(voAuditLink);
                    }
                }
            }
        }

    }

    /**
     * For an ItemMfrRow attribute marked as manufacturer read-through, the source class is 1442.
     * Otherwise a positive source class from the attribute definition wins, and the base class
     * decides the rest.
     */
    protected int getSourceClassID(IClientContext context, CMObjectID id, BaseRow row, int attID) throws CMAppException {
        if ((row == null) || !(row instanceof ItemMfrRow) || !((ItemMfrRow) row).isMfrReadThroughAtt(attID)) {
            final CMAttInfo att = AgAdminData.getClassAttribute(id, attID);
            int sourceClassID = att.getSourceClassID();
            if (sourceClassID > 0) {
                return sourceClassID;
            }
            return super.getSourceClassID(context, id, row, attID);
        }
        return 1442;
    }

    /**
     * Only base class 1476 may be added to this table.
     */
    @Override
    public int[] getCanAddBaseClasses() {
        return new int[] { 1476 };
    }

    /**
     * Attribute 2000002779 is always sourced from 2000005405, matching the compliance copy in
     * marshalTable and getContents. Other attributes use the source class's definition, then the
     * object's own class, and 0 when neither has one.
     */
    protected int getSourceAttID(IClientContext context, CMObjectID id, BaseRow row, int sourceClassID, int attID) {
        if (attID == 2000002779) {
            return 2000005405;
        }

        CMAttInfo att = AgAdminData.getClassAttribute(context, sourceClassID, attID);
        if (att == null) {
            att = AgAdminData.getClassAttribute(context, id.getObjClass(), attID);
        }
        return att != null ? att.getSourceAttID() : 0;
    }
}
