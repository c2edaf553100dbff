/*
 * Manages the table of prices attached to a change (table ID 7): adding rows directly or by
 * save-as, checking them, editing their cells, checking them before release, setting effective
 * dates in bulk, and keeping the prices' relationship flags up to date. A direct insert runs in
 * this order: validateInsert, then prepareRow, then insertNewRow, which has ChangeAPDAO add the
 * record and then fills its columns with an UPDATE on REV, then postInsert, then invalidate. Most
 * methods start from the change's cached table from loadCachedTable, and each resolves prices
 * through the row's object class and ID. Writes to the database go through the DAO set in the
 * constructor or through SQL built here on a connection from ConnectionFactory.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServicePend;
import com.jalvono.pc.cmserver.base.BaseServiceRelationships;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.price.PriceDAO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.exception.ErrorMessage;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Rows are ChangeAPRow instances, created in getNewRow, and most methods cast iterated rows to
 * that type, so any other row type in the cached table fails with a ClassCastException.
 */
public class ChangeServiceAP extends BaseChangeServiceAI {

    public ChangeServiceAP() {
        super();
        // insertNewRow and updateSaveRow cast getTableDAO() to ChangeAPDAO, so another DAO type
        // set here would fail at the first insert or update.
        setTableDAO(ChangeAPDAO.getInstance());
    }

    public int getTableID() {
        return 7;
    }

    /**
     * Always returns true; each failure surfaces as a CMAppException thrown by one of the steps,
     * and any step that throws stops the steps after it.
     */
    public boolean insertSaveRow(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        //if the site id doesn't exist, set it to the default
        CMObjectID siteID = request.getSiteID();
        // The default site object (class 11760, ID 0) is written back into the request so the
        // validation, preparation and insert steps that follow all see the same site.
        if (siteID == null) {
            siteID = new CMObjectID(11760, 0);
            request.setSiteID(siteID);
        }
        //validate
        validateInsert(hContext, changeID, row, request, info); //validate inputs
        // This runs before the insert so that the old lifecycle and old revision cells it fills go
        // into the UPDATE built by insertNewRow.
        prepareRow(hContext, changeID, row, request); //find related cover page data

        //save to database and update cache
        insertNewRow(hContext, changeID, row, request, info);
        // The cache is invalidated only after the database write and postInsert, so a reload picks
        // up the finished row.
        postInsert(hContext, changeID, row, request, info);
        invalidate(hContext, row, info);
        return true;
    }

    //inserts a row into the pending change revisions table
    private void insertNewRow(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        CMObjectFlags revFlags;
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ChangeAPDAO chgAIDAO = (ChangeAPDAO) getTableDAO();
            // The flags returned by addAP are stored on the row as text before the column values
            // are read.
            revFlags = chgAIDAO.addAP(hContext, changeID, row, request);
            row.setFlags(revFlags.toString());
            // refreshObject is called both before the column info is read and after the UPDATE has
            // run.
            refreshObject(hContext, changeID);
            //Build Sql statement to update the new row.
            StringBuffer sbSqlCmd = new StringBuffer("UPDATE REV SET ");
            VOTableColumnInfo columnInfo = getTableColumnInfo(hContext, changeID);
            // The attribute list comes from the change's table column info, so the SET clause
            // follows whatever columns that info lists for this change.
            int[] aiAttIDs = columnInfo.getAttIDList();
            int nAttCtr = aiAttIDs.length;
            int count = 0;
            int subclass = changeID.getSubClass();
            for (int col = 0; col < nAttCtr; ++col) {
                int attId = aiAttIDs[col];
                if (!attCustomSave(hContext, changeID, attId, "REV")) {
                    String attValue;
                    // A value edited in the request wins over the value already on the row; both
                    // go through getSQLValue.
                    if (request.isDirty(attId)) {
                        attValue = getSQLValue(hContext, changeID, attId, request.getDirtyAttributeValue(attId));
                    } else {
                        attValue = getSQLValue(hContext, changeID, row, attId);
                    }
                    // The separator goes only before the second and later assignments, so the list
                    // has no leading comma.
                    if (count > 0) {
                        sbSqlCmd.append(", ");
                    }
                    // Attribute 10291 is always written as 0, whatever the request or row holds.
                    if (attId == 10291) {
                        attValue = "0";
                    }
                    // Column names are resolved against the change's subclass, so the same
                    // attribute may map to different columns for different subclasses.
                    CMAttInfo att = AgAdminData.getClassAttribute(hContext, subclass,
                            attId);
                    sbSqlCmd.append(att.getColName()).append("=");
                    // The value text from getSQLValue is joined into the statement as it stands;
                    // the row ID is the only bound parameter.
                    sbSqlCmd.append(attValue);

                    ++count;
                }
            }
            sbSqlCmd.append(" WHERE ID = ?");
            ps = conn.prepareStatement(sbSqlCmd.toString());
            int index = 1;
            // The WHERE clause targets the record by the row's ID, the same record that addAP
            // created.
            ps.setInt(index++, row.getID());
            ps.executeUpdate();

            refreshObject(hContext, changeID);
        } catch (SQLException sqle) {
            // SQL failures become CMAppException; the finally block closes the connection and
            // statement on both paths.
            throw CMAppException.convertException(sqle);
        } finally {
            closeConnection(conn, ps, null);
        }
    }

    /**
     * Builds a new one-attribute request, with attribute 10308 taken from the source row, for the
     * target object named by the save-as request, then copies the source row. validateInsert is
     * not called on this path, so no duplicate check runs here.
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {
        //create a request row from information in save as request
        int newClassID = request.getClassID();
        CMObjectID newChange = new CMObjectID(newClassID, request.getNewObjectID(), request.getSubclassID());

        // Only a target of class 10516 gets the pending check, and a null request is passed in its
        // place.
        if(newClassID == 10516) {
            CMObjectID priceID = new CMObjectID(row.getObjClass(), row.getObjID());
            verifyPendingChanges(hContext, newChange, priceID, null);

        }

        int[] atts = {10308};
        String[] values = new String[]{row.getValueByAtt(10308)};
        CMWarning warning = new CMWarning(request.getWarningMask());
        // The site is rebuilt from the source row's site ID with class 11760, the same class used
        // for the default site in insertSaveRow.
        CMObjectID siteID = new CMObjectID(11760, row.getSiteID());

        RequestRow requestrow = new RequestRow(getTableID(), warning, row.getID(), atts, values, newChange, siteID);

        //create and copy row
        BaseRow newrow = appendNewRow(hContext, newChange, requestrow);
        // copyRow runs before prepareRow, so the copied old lifecycle and old revision cells are
        // then replaced by values from the price's latest change.
        newrow.copyRow(row);

        //save row
        prepareRow(hContext, newChange, newrow, requestrow); //find related cover page data
        insertNewRow(hContext, newChange, newrow, requestrow, info);
        postInsert(hContext, newChange, newrow, requestrow, info);
        invalidate(hContext, newrow, info);
        return true;
    }

    /**
     * Site-wide common values are written first through ChangeUtil, then the DAO writes the price
     * values; it always returns true.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException {
        updateSiteCommonValues(hContext, changeID, row, request, tInfo);
        ChangeAPDAO dao = (ChangeAPDAO) getTableDAO();
        dao.updatePriceValues(hContext, changeID, row, request, tInfo);
        return true;
    }

    protected void updateSiteCommonValues(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException {
        ChangeUtil.updateSiteCommonValues(hContext, changeID, row, request, tInfo, this);
    }

    /**
     * No database row is removed here; the method only validates and returns a row.
     */
    public BaseRow deleteRow(IClientContext hContext, CMObjectID changeID, RequestRow request, TransactionInfo tInfo) throws CMAppException {

        BaseRow row = getRow(hContext, changeID, request.getRowID());
        validateDelete(hContext, changeID, row, request);

        int rowID = row.getID();
        // A row with ID 0 yields a fresh empty BaseRow whose IDs are all 0 rather than the row
        // that was looked up.
        if (rowID == 0) { //non-persisted row
            // delete the new row with ID= 0;
            return new BaseRow(0, 0, 0, 0, null);
        }

        return row;
    }

    public BaseRow getNewRow(IClientContext hContext, CMObjectID changeID, int nCellCtr)
        throws CMAppException {
        // Each new row gets an ID from genNewRowID, and its object class and ID start at 0 until
        // newRowSetDefaultValues fills them.
        int rowID = genNewRowID();
        return new ChangeAPRow(nCellCtr, rowID, 0, 0, null);
    }

    public BaseRow newRowSetDefaultValues(IClientContext hContext, CMObjectID changeID, RequestRow request)
		throws CMAppException {
	    // The cast assumes the base class built the row through getNewRow, which returns a
	    // ChangeAPRow.
	    ChangeAPRow row = (ChangeAPRow)super.newRowSetDefaultValues(hContext, changeID, request);
        // The price number typed into attribute 10308 is turned into the price object, and its
        // class and ID are stored on the row for validateInsert and prepareRow.
        String priceNumber = request.getDirtyAttributeValue(10308);
        CMObjectID priceID = getPriceID(hContext, changeID, priceNumber);
        row.setObjClass(priceID.getObjClass());
        row.setObjID(priceID.getObjectID());
        return row;
    }

    private CMObjectID getPriceID(IClientContext hContext, CMObjectID changeID, String priceNumber) throws CMAppException {
            // Searches class 10309, the same base class that getCanAddBaseClasses lists.
            return IPriceService.INSTANCE.findObjectByNumber(hContext, 10309, priceNumber, true);
    }

    private void validateInsert(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo)
            throws CMAppException {
        CMObjectID price;
        CMObjectKey priceKey = new CMObjectKey(row.getObjClass(), row.getObjID());
        // The rev service is chosen from the price's own class, so the lookup works for whichever
        // price class is on the row.
        IBaseRevService revService = (IBaseRevService)ServiceLookup.getService(priceKey.getObjClass());
        price = revService.findObjectByID(hContext, priceKey, true);
        ChangeAPRow dupRow;
        // Passing the row itself as self keeps it from being reported as its own duplicate,
        // because matches with the same row ID are skipped.
        dupRow = findDupPriceNumber(hContext, changeID, price, row);
        if (dupRow != null) {
            String priceNumber = row.getValueByAtt(10308);
            // Error 733 carries the price number from attribute 10308 so the message names the
            // price.
            throw new CMAppException(733, PCMessagesI18N.APDM_DUP_PRICE_IN_AP, priceNumber);
        }

        verifyPendingChanges(hContext, changeID, price, request);
        checkCopyAttachmentWarning(hContext, price, request);
    }

    //the price may only be pending on this change, and the change itself must still be pending
    private void verifyPendingChanges(IClientContext context, CMObjectID change, CMObjectID price, RequestRow request) throws CMAppException {
        IPriceService priceService = IPriceService.INSTANCE;
        BaseServicePend pendingTable = priceService.getPendTable();
        int classId = change.getObjClass();
        int changeId = change.getObjectID();
        IBaseServerTable changes = pendingTable.loadCachedTable(context, price);

        Iterator iter =  changes.getIterator();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();
            if (row.getObjID() != changeId || row.getObjClass() != classId) {
                throw new CMAppException(732, PCMessagesI18N.APDM_PRICE_IN_ONE_PENDING_PCO);
            }
        }

        IChangeService changeService = IChangeService.INSTANCE;
        IBaseServerTable tbl = changeService.getTable(0).loadCachedTable(context, change);
        VOCell cell = tbl.getCellValueByAtt(4434, 0);
        if (cell.getID() != 0) {
            throw new CMAppException(787, PCMessagesI18N.APDM_PCO_NOT_PENDING);
        }
    }

    /**
     * Copies state from the price's row on its latest change. Lifecycle 10225 goes into both 10260
     * and 10225, and revision 10253 goes into 10261. With no latest change, the revision becomes a
     * single space and the lifecycle an empty list value of list 10894.
     */
    private void prepareRow(IClientContext context, CMObjectID change, BaseRow row, RequestRow request) throws CMAppException {
        CMObjectID price = getItemID(context, row);
        IPriceService priceService = IPriceService.INSTANCE;
        CMObjectID latestRelChange = priceService.getLatestChange(context, price, false);
        // The isNull check skips the row lookup entirely when the price has no latest change.
        ChangeAPRow apRow = latestRelChange.isNull()? null : (ChangeAPRow)findItemRow(context, latestRelChange, price, 0);
        String currentRev = (apRow == null) ? " " : apRow.getValueByAtt(10253);
        VOCell oldLifeCycle = (apRow == null) ? new VOCellListValue(10894): apRow.getCellValueByAtt(10225);
        row.setValueByAtt(10260, oldLifeCycle);
        row.setValueByAtt(10225, oldLifeCycle);
        row.setValueByAtt(10261, currentRev);
    }

    //checks whether there is already a change affected price row for a particular price
    protected ChangeAPRow findDupPriceNumber(IClientContext hContext, CMObjectID changeID, CMObjectID priceID, BaseRow self)
            throws CMAppException {
        ChangeAPRow dupRow = null;
        IBaseServerTable cTable = loadCachedTable(hContext, changeID);

        Iterator iter = cTable.getIterator();
        int selfid = self == null ? -1 : self.getID();
        while (iter.hasNext()) {

            ChangeAPRow row = (ChangeAPRow) iter.next();

            if ((row.getObjID() == priceID.getObjectID() && row.getObjClass() == priceID.getObjClass()) && row.getID() != selfid) {
                dupRow = row;
                break;
            }
        }
        return dupRow;
    }

    /**
     * Throws 727 when flag 3 is set on the row, unless the caller's warning mask already has 727
     * set.
     */
    protected void validateLoseRedlines(BaseRow row, CMWarning warningMask) throws CMAppException {
        if (!warningMask.isSet(727) &&
                ((row.isSet(3)))) {
            throw new CMAppException(727, PCMessagesI18N.APDM_PRICE_LOSEREDLINES);
        }
    }

    /**
     * Attributes 10566 and 10253 are reported as saved separately, so insertNewRow leaves them out
     * of its UPDATE; all others are left to the base class.
     */
    public boolean attCustomSave(IClientContext hContext, CMObjectID id, int attID, String savingTableName) {
        {
            if (attID == 10566 || attID == 10253) {
                return true;
            } else {
                return super.attCustomSave(hContext, id, attID, savingTableName);
            }
        }
    }

    /**
     * A revision equal to item 0 of list 4929 is rejected with 281; a null list value is treated
     * as an empty string first. A change in release state is then rejected with 360.
     */
    private void validateRevNumber(IClientContext hContext, CMObjectID changeID, String rev) throws CMAppException {
        // note this doesn't work if there are multiple languages installed
        String str = (ADictionary.getList(4929)).getListItemValueByID(0);
        str = (str == null) ? "" : str;
        if (str.equals(rev))
            throw new CMAppException(281, PCMessagesI18N.APDM_CHANGE_INVALID_REVNUMBER);
        IChangeService changeSvc = IChangeService.INSTANCE;
        if (changeSvc.inReleaseState(hContext, changeID))
            throw new CMAppException(360, PCMessagesI18N.AGILE_IS_READONLY);
    }

    protected BaseRow setValueRevNumber(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo, String originRev)
            throws CMAppException {
        // When the new revision equals the old value, the method returns before any validation, so
        // re-saving the same revision never fails.
        String rev = request.getDirtyAttributeValue(10253);
        if (rev.equals(originRev)) {
            return row;
        }
        validateRevNumber(hContext, changeID, rev);
        row.setValueByAtt(10253, rev);
        return row;
    }

    /**
     * The check runs only when attribute 10177 is in the request and parses to a date. It is also
     * called for attribute 10259, but it still inspects only 10177.
     */
    private void validateEffectiveDates(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request) throws CMAppException {
        // verify effective dates
        Date effectiveDate = null;
        if (request.isDirty(10177)) {
            effectiveDate = AServerDate.parse(request.getDirtyAttributeValue(10177));
        }

        if (effectiveDate == null) {
            // nothing to check without a new effective date
            return;
        }

        int nItemID = row.getObjID();
        int nItemClass = row.getObjClass();
        // A row with no price (class or ID 0) cannot be compared with other changes, so it fails
        // with 726.
        if (nItemID == 0 || nItemClass == 0) {
            throw new CMAppException(726, PCMessagesI18N.APDM_NULLPRICENUMBER);
        }
        CMWarning warning = request.getWarningMask();
        CMObjectID item = BaseUtil.getCMObjectID(hContext, nItemClass, nItemID);

        // valid effective date
        if (effectiveDate != null) {
            // The effective date must not be before the latest effective
            // date of the price in other changes.
            int rule = AgAdminData.getBusinessRule(hContext, 130);
            if (rule == 2 || (rule == 3 && !warning.isSet(333))) {
                IBaseRevService revSvc = (IBaseRevService) ServiceLookup.getService(item);
                // The previous date is looked up for this price, passing this change and the row's
                // site.
                Date datePrevEff = revSvc.getLatestEffectiveDate(hContext, item, changeID, row.getSiteID(), null);
                if (effectiveDate != null && datePrevEff != null && effectiveDate.before(datePrevEff)) {
                    String itemNum = row.getValueByAtt(getItemNumberAttrID());
                    if (DEBUG)
                        LOG.debug("check effective data ORDER: date effective: " + effectiveDate + " prev eff date: " + datePrevEff);
                    throw new CMAppException((rule == 2) ? 326
                            : 333, (rule == 2) ? PCMessagesI18N.APDM_EFFECTIVEDATEORDER_ERROR
                            : PCMessagesI18N.APDM_EFFECTIVEDATEORDER_WARNING, itemNum);
                }
            }
        }
    }

    /**
     * Checks that the parent service, the dictionary and the change's current state exist, and
     * refuses any edit while the state type is 5. It then runs the check for the edited attribute
     * and finishes in the base class.
     */
    public BaseRow setCellValue(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo, int nAttID, String strOldValue)
            throws CMAppException {

        IChangeService changeSvc = (IChangeService) getParentObj(changeID);
        if (changeSvc == null) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        ADictionary pDict = null;
        pDict = ADictionary.getInstance();
        ADChangeStatus pState = null;
        if (pDict == null) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        // no edits once the change is in a release state
        int nCurStatusID = -1;
        nCurStatusID = changeSvc.getCurStatusID(hContext, changeID);

        // A status ID of 0 or below skips the state check entirely.
        if (nCurStatusID > 0) {
            pState = (ADChangeStatus) pDict.getNodeByID(nCurStatusID);
            if (pState == null) {
                throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
            }

            int nCurStateType = pState.getStateType();
            if (nCurStateType == 5) {
                throw new CMAppException(360, PCMessagesI18N.APDM_PRICE_LOSEREDLINES);
            }
        }

        // Attributes not listed here go straight to the base class with no extra check.
        switch (nAttID) {
            case 10177 :
            case 10259 :
                validateEffectiveDates(hContext, changeID, row, request);
                break;
            case 10225 :
                // The row returned by the handler replaces the local row, so the base class gets
                // any cells the handler set.
                row = setValueReleaseType(hContext, changeID, row, request, tInfo, strOldValue);
                break;
            case 10253 :
                row = setValueRevNumber(hContext, changeID, row, request, tInfo, strOldValue);
                break;
        }
        return super.setCellValue(hContext, changeID, row, request, tInfo, nAttID, strOldValue);
    }

    // set value release type
    protected BaseRow setValueReleaseType(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo, String strOldValue)
            throws CMAppException {
        VOCell value = row.getCellValueByAtt(10225);

        IChangeService changeSvc = (IChangeService) getParentObj(changeID);
        if (changeSvc == null) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        CMAttInfo att = changeSvc.getAttInfo(hContext, changeID, 10225);
        // A missing attribute definition is a configuration problem, so it raises a debug
        // exception rather than a user-facing error.
        if (att == null) {
            throw new CMDebugException("ATT_AFFECTPRICERELEASETYPE is unavailable");
        }

        // Verify if the change is in non-editable state
        if (changeSvc.inReleaseState(hContext, changeID)) {
            throw new CMAppException(360, PCMessagesI18N.AGILE_IS_READONLY);
        }

        // default the date to today if the user has not set it
        if (value != null && value.getID() == 972) {
            VOCell val = row.getCellValueByAtt(10259);
            if (val == null) {
                Date currDate = AServerDate.parseCurrentDate();
                row.setValueByAtt(10259, new VOCellDate(currDate));
                // This nested call is for 10259, which setCellValue sends to
                // validateEffectiveDates rather than back here, so it does not loop.
                setCellValue(hContext, changeID, row, request, tInfo, 10259, "");
            }
        }

        return row;
    }

    /**
     * 10261 is the cell that prepareRow fills with the revision from the price's latest change.
     */
    public int getOldRevNumberAttrID() {
        return 10261;
    }

    /**
     * Adds an audit message and link for each price whose revision number already exists, and
     * never throws for that case, so it always returns true. Rows whose price is null or deleted
     * are skipped.
     */
    boolean verifyForRelease(IClientContext hContext, CMObjectID changeID, VOSvrAudit voa, CMWarning warning, TransactionInfo tInfo) throws CMAppException {
        //collects an audit error for each price whose revision already exists
        if (DEBUG)
            LOG.debug("in verifyForRelease:");

        IBaseServerTable table = loadCachedTable(hContext, changeID);
        IPriceService priceSvc = IPriceService.INSTANCE;

        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            ChangeAPRow pRow = (ChangeAPRow) iter.next();
            CMObjectID priceID = pRow.getRelatedCMObjID();
            if (priceID == null || priceID.isDeleted()) {
                // do nothing.
                continue;
            }
            String revNumber = pRow.getValueByAtt(10253);
            if (priceSvc.revExists(hContext, priceID, revNumber)) {

                // allow user to read price number/rev only if he
                // has READ privl. on price number/rev
                boolean canReadNumber = (hContext.canRead(changeID, 10308));
                boolean canReadRev = (hContext.canRead(changeID, 10253));
                String priceNumber = pRow.getValueByAtt(10308);
                String tmp = hContext.getMessageText("IDS_NOPRIV");
                String tmpRevNumber = canReadRev ? revNumber : tmp;
                String tmpPriceNumber = canReadNumber ? priceNumber : tmp;

                StringBuffer strMsg = new StringBuffer();
                strMsg.append(new ErrorMessage(PCMessagesI18N.APDM_REVALREADYEXISTS, tmpRevNumber, tmpPriceNumber).getMessage(hContext.getLocale()));
                voa.addAuditResult(strMsg.toString());
                VOAuditLink voAuditLink = new VOAuditLink();
                voAuditLink.setLinkString(strMsg.toString());
                voa.addErrorLinkResultList(voAuditLink);

            }
        }
        return true;
    }

    /**
     * Sets the effective date of the affecting price rows based on the rows id
     * which are passed in.
     *
     * @param hContext
     *            client context
     * @param changeID
     *            change id
     * @param effDate
     *            the new effective date
     * @param rowIDs
     *            id of the impacted rows
     * @param warnings
     *            warnings
     * @throws CMAppException
     */
    public void populateEffectiveDataForAffectedPrice(IClientContext hContext, CMObjectID changeID, Date effDate, int[] rowIDs, CMWarning[] warnings) throws CMAppException

    {
        // Privilege 9 on attribute 10177 of the change is required before any row is touched;
        // otherwise 407 is thrown.
        if (!hContext.hasPrivilege(9, changeID, 10177)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        ArrayList prices = new ArrayList();
        Iterator iter = table.getIterator();
        // The -8 marker is tested only on the first row, so it must be rowIDs[0]. For example,
        // {-8} selects every row, while {12, 15} selects only rows 12 and 15. rowIDs must have at
        // least one element whenever the table has rows.
        boolean firstRow = true;
        boolean updateWholeTable = false;
        while (iter.hasNext()) {
            ChangeAPRow pRow = (ChangeAPRow) iter.next();
            int rowID = pRow.getID();
            // a first row id of -8 applies the date to every row
            if (firstRow && rowIDs[0] == -8) {
                updateWholeTable = true;
            }
            if (firstRow) {
                firstRow = false;
            }
            if (!updateWholeTable && !needUpdateEffectiveDate(rowID, rowIDs)) {
                continue;
            }
            CMObjectID priceID = pRow.getRelatedCMObjID();
            // Rows with no price are left out, so their effective dates are not changed.
            if (priceID == null) {
                continue;
            }
            prices.add(priceID);
        }

        ((TransactionInfo) hContext.getTransactionInfo()).addRefreshLockedObject(changeID);
        // An empty price list makes updateEffDates return without opening a connection.
        updateEffDates(changeID, prices, effDate);
    }

    /**
     * Uses two statements on one connection. The first finds the REV IDs for this change and the
     * given prices; the second sets EFFECTIVE_DATE on those IDs. For prices 101 and 205 the first
     * query ends with "B.ID IN ( 101, 205)".
     */
    private void updateEffDates(CMObjectID changeID, ArrayList priceIds, Date effDate) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            int cnt = priceIds.size();
            if (cnt <= 0) {
                return;
            }
            StringBuffer sqlCmd = new StringBuffer("SELECT A.ID FROM REV A, PRICE B WHERE A.CHANGE = ? AND A.ITEM = B.ID AND B.ID IN ( ");
            for (int i = 0; i < cnt; i++) {
                CMObjectID priceObj = (CMObjectID) priceIds.get(i);
                int objid = priceObj.getObjectID();
                if (i == 0) {
                    sqlCmd.append(objid);
                } else {
                    sqlCmd.append(", ").append(objid);
                }
            }
            sqlCmd.append(")");

            conn = ConnectionFactory.getFactory().getConnection();
            // The change ID is the only bound value in the query; the price IDs are part of the
            // statement text.
            ps = conn.prepareCall(sqlCmd.toString());
            ps.setInt(1, changeID.getObjectID());
            rset = ps.executeQuery();
            // The array has one slot per price; slots that the query does not fill stay 0 and
            // still go into the UPDATE's IN list.
            int revIDs[] = new int[cnt];
            int index = 0;
            while (rset.next()) {
                revIDs[index++] = rset.getInt(1);
            }
            //We now have the revIDs of the attached prices

            this.closeConnection(null, ps, rset);

            sqlCmd.setLength(0);
            sqlCmd.append("UPDATE REV SET EFFECTIVE_DATE = ? WHERE ID IN ( ");
            for (int j = 0; j < cnt; j++) {
                if (j == 0) {
                    sqlCmd.append(revIDs[j]);
                } else {
                    sqlCmd.append(", ").append(revIDs[j]);
                }
            }
            sqlCmd.append(")");

            ps = conn.prepareStatement(sqlCmd.toString());
            // The date is bound as a Timestamp built from effDate's milliseconds, so the time of
            // day is kept.
            ps.setTimestamp(1, new Timestamp(effDate.getTime()));
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            closeConnection(conn, ps, rset);
        }
    }

    /**
     * The price service acts as the rev service for rows in this table.
     */
    public IBaseRevService getRevService() {
        return IPriceService.INSTANCE;
    }

    /**
     * A linear scan of rowids, so each row costs one pass over the requested IDs.
     */
    private boolean needUpdateEffectiveDate(int currentRow, int[] rowids) {
        int cnt = rowids.length;
        for (int i = 0; i < cnt; i++) {
            if (rowids[i] == currentRow) {
                return true;
            }
        }

        return false;
    }

    /**
     * REV is the same table that insertNewRow and updateEffDates write.
     */
    public String getDBTableName(CMObjectID id) {
        return "REV";
    }

    public int getEffectiveDateAttrID() {
        return 10177;
    }

    public int getRevNumberAttrID() {
        return 10253;
    }

    /**
     * validateEffectiveDates uses this attribute to name the price in its error.
     */
    public int getItemNumberAttrID() {
        return 10308;
    }

    protected Collection getCoverPageTables(IClientContext hContext, CMObjectID[] headerObjects) throws CMAppException {
        return IItemService.INSTANCE.getCoverPageTables(hContext, headerObjects);
    }

    public void auditRedlinedAMLsAlreadyUsed(IClientContext hContext, CMObjectID id,
            CMWarning warning, VOSvrAudit voa) throws CMAppException {
        //nothing to audit for affected prices
    }

    /**
     * Class 10309 matches the class searched by getPriceID when a price number is resolved.
     */
    public int[] getCanAddBaseClasses() {
        return new int[] {10309};
    }

    /**
     * Only objects of class 10321 may be added; every other class returns false.
     */
    protected boolean canAddToTable(IClientContext context, CMObjectKey objKey) throws CMAppException {
        int classID = objKey.getObjClass();
        if ( (classID == 10321) ) {
            return true;
        }

        return false;
    }

    //for attributes read through a related object, the related object must be discoverable
    protected boolean canReadSourceAtt(IClientContext context, CMObjectID id, BaseRow row, int attID) throws CMAppException {
        boolean attIsReadable = super.canReadSourceAtt(context, id, row, attID);

        int rootClassID = 0;
        String attValue = null;
        switch (attID) {
        case 10179:
        case 10223:
        case 10566:
            rootClassID = 10000;
            attValue = row.getValueByAtt(attID);
            break;
        case 10251:
        case 10252:
            rootClassID = 1442;
            attValue = row.getValueByAtt(attID);
            break;
        case 10291:
            rootClassID = 11760;
            attValue = row.getValueByAtt(attID);
            break;
        case 10565:
            rootClassID = 1483;
            attValue = row.getValueByAtt(attID);
            break;
        case 10949:
            rootClassID = 4983;
            attValue = row.getValueByAtt(attID);
            break;

        case 10950:
            rootClassID = 16433;
            attValue = row.getValueByAtt(attID);
            break;
        default:
            return attIsReadable;
        }

        if (attValue == null) {
            return true;
        }

        boolean discoverObj = false;

        int sourceClassID = getSourceClassID(context, id, row, attID);
        int readThroughAttID = getSourceAttID(context, id, row, sourceClassID, attID);
        // The root attribute is found in two steps: from the attribute to the attribute it reads
        // through, then from that to the attribute on the root object.
        int rootAttID = getSourceAttID(context, id, row, sourceClassID, readThroughAttID);

        // The object checked is the row's source object for the root class chosen in the switch.
        CMObjectID objID = row.getSourceObject(rootClassID);
        try {
            discoverObj = context.hasPrivilege(23, objID);
        } catch (Exception e) {
            return attIsReadable;
        }

        CMDiscover discObj = new CMDiscover();
        ICMObjectValue icmObj = discObj.getObjectForAtt(rootAttID);
        context.hasPrivilege(23, icmObj);

        if (discoverObj) {
            try {
                // Once the object is discoverable, privilege 12 on the root attribute decides the
                // result.
                return context.hasPrivilege(12, objID, rootAttID);
            } catch (Exception e) {
                return attIsReadable;
            }
        }
        return false;
    }

    public void setImpactedOnRelationship(IClientContext hContext,
            CMObjectID changeID, TransactionInfo tInfo) throws CMAppException {

        // Collects the prices whose class has attribute 2000025267 enabled and queues a table-11
        // refresh for each. Any row whose lookup throws, such as one with no related price, is
        // skipped without error. The same loop opens the three methods below.
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        Iterator iter = table.getIterator();
        int rowIndex = 0;
        ArrayList prices = new ArrayList();
        while(iter.hasNext()) {
            ChangeAPRow pRow = (ChangeAPRow) iter.next();
            try {
                ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass() ,
                        2000025267);
                if (sourceAtt.isEnabled()) {
                    tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
                    prices.add(pRow.getRelatedCMObjID());
                }
            } catch (Exception e) {
                continue;
            }
        }
        // The relationships DAO is taken from table 11 of service 10516. The prices are first
        // marked impacted for this change with value 1, and then their impacted flag is set.
        BaseRelationshipsDAO relationshipsDao = (BaseRelationshipsDAO) ServiceLookup.getService(10516).getTable(11).getTableDAO();
        relationshipsDao.setImpactedOnRelationship(hContext, prices, changeID, tInfo, 1);
        relationshipsDao.setImpactedRelationshipFlag(hContext, prices, changeID);
    }

    /**
     * we set the relationship of relevent price to the latest state
     * @param hContext
     * @param changeID
     * @param tInfo
     * @throws CMAppException
     */
    public void changeAPRelationshipToLatest(IClientContext hContext,
            CMObjectID changeID, TransactionInfo tInfo) throws CMAppException {

        // After collecting the enabled prices, fetches each price's latest change and has the
        // relationships DAO point the prices' relationships at those changes.
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        Iterator iter = table.getIterator();
        int rowIndex = 0;
        ArrayList prices = new ArrayList();
        while(iter.hasNext()) {
            ChangeAPRow pRow = (ChangeAPRow) iter.next();
            try {
                ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass() ,
                        2000025267);
                if (sourceAtt.isEnabled()) {
                    tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
                    prices.add(pRow.getRelatedCMObjID());
                }
            } catch (Exception e) {
                continue;
            }
        }
        PriceDAO dao = PriceDAO.getInstance();
        Map priceLatestCahnges = dao.getLatestChanges(hContext, prices);
        BaseRelationshipsDAO relationshipsDao = (BaseRelationshipsDAO) ServiceLookup.getService(10516).getTable(11).getTableDAO();
        relationshipsDao.changeAIAPRelationshipToLatest(hContext, prices, changeID, priceLatestCahnges, tInfo);
    }

    /*
     * Resets the relationship flags of the previous latest revisions
     * of the prices on this change.
    */
    public void changeAIResetOldLatestRevRelationshipDot(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo) throws CMAppException {

        // Clears both the relationships flag and the impacted flag on each enabled price's current
        // latest change. Every collected price must have an entry in the latest-change map,
        // because the loop reads the entry's object ID without a null check.
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        Iterator iter = table.getIterator();
        ArrayList objIds = new ArrayList();
        while(iter.hasNext()) {
            ChangeAPRow pRow = (ChangeAPRow) iter.next();
            try {
                ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass() ,
                        2000025267);
                if (sourceAtt.isEnabled()) {
                    tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
                    objIds.add(pRow.getRelatedCMObjID());
                }
            } catch (Exception e) {
                continue;
            }
        }
        PriceDAO dao = PriceDAO.getInstance();
        // The latest-change map is fetched before the empty check, so the lookup runs even when no
        // price qualifies.
        Map priceLatestCahnges = dao.getLatestChanges(hContext, objIds);

        if (objIds.isEmpty()) {
            return;
        }
        CMObjectID id;
        CMObjectID latestChangeID;
        IBaseService relService = ServiceLookup.getService(10321);

        for (int i = 0; i < objIds.size(); i++) {
            id = (CMObjectID)objIds.get(i);
            // The map is keyed by the same CMObjectID instances collected above.
            latestChangeID = (CMObjectID)priceLatestCahnges.get(id);
            ((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())
                )
                .updateRelationshipsFlag(hContext, id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);
            ((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())
                )
                .updateRelationshipsImpactedFlag(hContext, id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);
        }

    }

    /*
     * Resets the relationship flags of the previous latest revisions
     * of the prices on this change, using the given latest changes.
    */
    public void changeAIResetOldLatestRevRelationshipDot(IClientContext hContext, CMObjectID changeID, Map priceLatestCahnges, TransactionInfo tInfo) throws CMAppException {

        // Same as the overload above, but uses the caller's map instead of reading it now. A map
        // of the shape returned by getChangeAIOldLatestRev fits, so the latest changes can be
        // captured first and the flags reset afterwards.
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        Iterator iter = table.getIterator();
        ArrayList objIds = new ArrayList();
        while(iter.hasNext()) {
            ChangeAPRow pRow = (ChangeAPRow) iter.next();
            try {
                ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass() ,
                        2000025267);
                if (sourceAtt.isEnabled()) {
                    tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
                    objIds.add(pRow.getRelatedCMObjID());
                }
            } catch (Exception e) {
                continue;
            }
        }

        if (objIds.isEmpty()) {
            return;
        }
        CMObjectID id;
        CMObjectID latestChangeID;
        IBaseService relService = ServiceLookup.getService(10321);

        for (int i = 0; i < objIds.size(); i++) {
            id = (CMObjectID)objIds.get(i);
            latestChangeID = (CMObjectID)priceLatestCahnges.get(id);
            ((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())
                )
                .updateRelationshipsFlag(hContext, id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);
            ((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())
                )
                .updateRelationshipsImpactedFlag(hContext, id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);
        }

    }

    /*
     * Returns the latest changes of the prices on this change
     * whose relationships are enabled.
    */
    public Map getChangeAIOldLatestRev(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo) throws CMAppException {

        // Besides returning each enabled price's latest change, this queues the same table-11
        // refresh events as the methods above.
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        Iterator iter = table.getIterator();
        ArrayList objIds = new ArrayList();
        while(iter.hasNext()) {
            ChangeAPRow pRow = (ChangeAPRow) iter.next();
            try {
                ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass() ,
                        2000025267);
                if (sourceAtt.isEnabled()) {
                    tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
                    objIds.add(pRow.getRelatedCMObjID());
                }
            } catch (Exception e) {
                continue;
            }
        }
        PriceDAO dao = PriceDAO.getInstance();
        return dao.getLatestChanges(hContext, objIds);

    }
}
