/*
 * Provides revision-aware services for part-like objects by asking a released-revision table first
 * and a pending-revision table second, then combining their answers into revision numbers, cell
 * values, dates and existence checks. It also builds site and revision drop-down lists for one
 * item or many, checks and carries out redline edits and undos, formats banner values, and writes
 * history entries tagged with a revision string. Most work goes through getRevTable, getPendTable,
 * getFileTable and getHistoryTable, which come from the superclass chain. The client context
 * carries shared state: the drop-down builders change its revision-for-part only for a privilege
 * check and then restore it, while sendObject leaves it set to the latest change. Subclasses must
 * supply undoMarkupRow, which undoRedlineRow calls for marked-up rows.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemServiceBom;
import com.jalvono.pc.cmserver.item.ItemServiceMfr;
import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseRevService extends BasePartService implements IBaseRevService {

    @Override
    public boolean revExists(IClientContext hContext, CMObjectID id, String revNumber) throws CMAppException {
        // Only the released-revision table is asked, so a revision that exists only as pending
        // gives false here.
        return getRevTable().releasedRevExists(hContext, id, revNumber);
    }

    @Override
    public CMObjectID getFirstReleasedChange(IClientContext hContext, CMObjectID id) throws CMAppException {
        // Only the released-revision table answers; pending changes are not consulted.
        return getRevTable().getFirstChangeOrder(hContext, id);
    }

    @Override
    public String getRevString(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException {
        // Released revisions win: the pending table is asked only when the released table returns
        // null, and null comes back when neither table knows the pair.
        String revNumStr = getRevTable().getRevString(hContext, itemID, changeID);
        if (revNumStr == null) {
            revNumStr = getPendTable().getRevString(hContext, itemID, changeID);
        }
        return revNumStr;
    }

    @Override
    public VOCell getCellValueByAttSiteRev(IClientContext hContext, CMObjectID id, int attID, int intChange, int intSiteID) throws CMAppException {
        // A null or null-valued ID yields null before any table is touched.
        if (id == null || id.isNull()) {
            return null;
        }
        // Change number 0 is looked up only in the pending table; any other number tries the
        // released table first and falls back to pending when that gives null.
        if (intChange == 0) {
            return (getPendTable().getCellValueByAttSiteRev(hContext, id, attID, intChange, intSiteID));
        }
        VOCell value = getRevTable().getCellValueByAttSiteRev(hContext, id, attID, intChange, intSiteID);
        if (value == null) {
            value = getPendTable().getCellValueByAttSiteRev(hContext, id, attID, intChange, intSiteID);
        }
        return value;
    }

    @Override
    public Date getLatestEffectiveDate(IClientContext hContext, CMObjectID id, CMObjectID changeID,
            int siteId, String rev) throws CMAppException {
        // A change is passed on only when the route service reports it as in a release state;
        // otherwise changeID becomes null and the released table picks the date without it.
        IBaseServiceRoute routeService = (IBaseServiceRoute) ServiceLookup.getService(931);
        if (!routeService.inReleaseState(hContext, changeID)) {
            changeID = null;
        }
        return getRevTable().getLatestEffectiveDate(hContext, id, changeID, siteId);
    }

    @Override
    public String[] getEffectiveObsoleteDatesFromRev(IClientContext hContext, CMObjectID id, int intChange, int intSiteID) throws CMAppException {
        // Change number 0 returns null rather than a two-element array, so callers must handle
        // both shapes.
        if (intChange == 0) {
            return null;
        }
        VOCell[] values = new VOCell[2];
        // Each attribute is read for the requested site and, when that cell is absent, for site 0.
        // Entry 0 of the result holds attribute 1076's string and entry 1 holds 1077's, and either
        // can be null.
        values[0] = getRevTable().getCellValueByAttSiteRev(hContext, id, 1076, intChange, intSiteID);
        if (values[0] == null) {
            values[0] = getRevTable().getCellValueByAttSiteRev(hContext, id, 1076, intChange, 0);
        }
        values[1] = getRevTable().getCellValueByAttSiteRev(hContext, id, 1077, intChange, intSiteID);
        if (values[1] == null) {
            values[1] = getRevTable().getCellValueByAttSiteRev(hContext, id, 1077, intChange, 0);
        }
        String dates[] = new String[2];
        dates[0] = (values[0] == null) ? null : values[0].getValueString();
        dates[1] = (values[1] == null) ? null : values[1].getValueString();
        return dates;
    }

    @Override
    public String getPreviousRevNumber(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException {
        return getRevTable().getPreviousRevNumber(hContext, id, changeID);
    }

    @Override
    public boolean hasAttachments(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException {
        // Both overloads cast the file table to BaseServiceAttachment, so a file table of any
        // other type makes the call throw ClassCastException.
        return ((BaseServiceAttachment) getFileTable()).hasAttachment(hContext, itemID, changeID);
    }

    @Override
    public boolean hasAttachments(IClientContext hContext, CMObjectID itemID, int revID) throws CMAppException {
        return ((BaseServiceAttachment) getFileTable()).hasAttachment(hContext, itemID, revID);
    }

    @Override
    public boolean pendingRevExists(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException {
        boolean result = false;
        // An object ID of 0 never counts as pending, so the cached table is not loaded for it.
        if (changeID.getObjectID() == 0) {
            return false;
        }
        BaseRow row;
        Iterator iter = getPendTable().loadCachedTable(hContext, itemID).getIterator();
        while (iter.hasNext()) {
            row = (BaseRow) iter.next();
            // A row matches only when both its class and its object ID equal the change's, and the
            // loop stops at the first match.
            if ((row.getObjClass() == changeID.getObjClass()) && (row.getObjID() == changeID.getObjectID())) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean releasedRevExists(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException {
        boolean result = false;
        Iterator iter = getRevTable().loadCachedTable(hContext, itemID).getIterator();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow) iter.next();
            // Besides matching object ID and class, a released row counts only when flag 11 is not
            // set on it.
            if ((row.getObjID() == changeID.getObjectID()) && (row.getObjClass() == changeID.getObjClass()) && !row.isSet(11)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public String getRevNumber(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException {
        // Only the change's object ID is passed on, so its class plays no part in the lookup.
        return getRevNumber(hContext, itemID, changeID.getObjectID());
    }

    @Override
    public String getRevNumber(IClientContext hContext, CMObjectID itemID, int changeID) throws CMAppException {
        // A released revision number is returned as it is; otherwise the pending table's text is
        // cut down to what lies between the first '(' and the last ')'.
        String revNumber = getRevTable().getRevNumber(hContext, itemID, changeID);
        if (revNumber != null) {
            return revNumber;
        }
        revNumber = getPendTable().getRevNumber(hContext, itemID, changeID);
        if (revNumber == null) {
            return " ";
        }
        // Example: pending text "(B) CHG-100" gives index1 0 and index2 2, a sum of 2, so
        // substring(1, 2) yields "B". Text with neither bracket gives -1 + -1 = -2 and returns a
        // single space, the same value returned when no pending entry exists.
        int index1 = revNumber.indexOf("(");
        int index2 = revNumber.lastIndexOf(")");
        if ((index1 + index2) > 0) {
            index1++;
            revNumber = revNumber.substring(index1, index2);
        } else {
            revNumber = " ";
        }
        return revNumber;
    }

    @Override
    public String getRevNumberShowPending(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException {
        // Unlike getRevNumber, the pending table's text comes back unparsed, and it is null when
        // neither table has the pair.
        String revNumber = getRevTable().getRevNumber(hContext, itemID, changeID);
        if (revNumber != null) {
            return revNumber;
        }
        revNumber = getPendTable().getRevNumber(hContext, itemID, changeID);
        return revNumber;
    }

    @Override
    public boolean isIncorporated(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException {
        // In this class no revision is incorporated; a subclass that overrides this changes when
        // canIModifyRedlines rejects with error 467.
        return false;
    }

    @Override
    public String getLatestRevNumber(IClientContext hContext, CMObjectID id,
            boolean qualified) throws CMAppException {
        return getRevTable().getLatestRevNumber(hContext, id, qualified);
    }

    @Override
    public boolean canIModifyRedlines(IClientContext hContext, CMObjectID objID, CMObjectID changeID,
            int acdflag, CMObjectID attachID, int versionNum, int page, String fileID, String RLFileID, int RLVersion,
            String RLName, String RLDescription, String RLSession, String replaceMarkUpID) throws CMAppException {

        // Returns true whenever it returns at all; every refusal is reported by throwing
        // CMAppException.
        boolean canIDoThis = false;

        if (isIncorporated(hContext, objID, changeID)) {
            throw new CMAppException(467, PCMessagesI18N.AGILE_OBJECT_INCORPORATED);
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String sqlCmd;
        int owner;
        String user_sess;
        int version;
        int item_id = objID.getObjectID();
        int chg_id = changeID.getObjectID();
        IAttachmentService attachService = IAttachmentService.INSTANCE;
        try {
            // Any acdflag other than 1 refers to an existing redline. That redline must be found
            // in ATTACH_REDLINE by its redline file ID, file ID, item, change, attachment and
            // attachment version, and no matching row gives error 479.
            if (acdflag != 1) {
                sqlCmd = "SELECT USER_ID, VERSION, USER_SESSION FROM ATTACH_REDLINE WHERE ID = ? " +
                        "AND FILE_ID = ? AND ITEM_ID =? AND CHG_ID = ? AND ATTACH_ID = ? AND ATTACH_VER = ?";
                conn = ConnectionFactory.getFactory().getConnection();
                ps = conn.prepareStatement(sqlCmd);
                ps.setString(1, RLFileID);
                ps.setString(2, fileID);
                ps.setInt(3, item_id);
                ps.setInt(4, chg_id);
                ps.setInt(5, attachID.getObjectID());
                ps.setInt(6, versionNum);
                rset = ps.executeQuery();
                if (rset.next()) {
                    owner = rset.getInt(1);
                    version = rset.getInt(2);
                    user_sess = rset.getString(3);

                    // When the caller is not the row's owner, two things are required: the redline
                    // permission check with code 9 and privilege 37 on the change. Each failure
                    // gives error 487 naming the owner.
                    int userID = hContext.getUserID();
                    String userName = UserHelper.getUserNameByID(userID);
                    String ownerName = UserHelper.getUserNameByID(owner);
                    if (userID != owner) {
                        if (!attachService.canDoOnReadLine(hContext, RLFileID, 9)) {
                            throw new CMAppException(
                                    487,
                                    PCMessagesI18N.APDM_CANTMODRL, ownerName);
                        }
                    }
                    if (userID != owner &&
                            !hContext.hasPrivilege(37, changeID)) {
                        throw new CMAppException(
                                487,
                                PCMessagesI18N.APDM_CANTMODRL, ownerName);
                    }
                } else {
                    throw new CMAppException(479,
                            PCMessagesI18N.APDM_CANTFINDREDLINE);
                }
            }

            // These checks run for every acdflag: a deleted object gives 380, and a failed redline
            // permission check gives 407.
            if (objID.isDeleted()) {
                throw new CMAppException(380,
                        PCMessagesI18N.AGILE_OBJECT_DELETED);
            } else if (!attachService.canDoOnReadLine(hContext,
                    RLFileID, 9)) {
                throw new CMAppException(407,
                        PCMessagesI18N.APDM_NOPRIV);
            }


            // At least one of privileges 36 and 37 on the change is needed, and acdflag 1 narrows
            // that to 36 alone.
            if ((!hContext.hasPrivilege(
                    36, changeID)) &&
                    (!hContext.hasPrivilege(
                            37, changeID))) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
            if (acdflag == 1) {
                if (!hContext.hasPrivilege(
                        36, changeID)) {
                    throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                }
            }

        } catch (SQLException sqle) {
            // SQL failures are rethrown as CMAppException. The finally block closes the
            // connection, statement and result set on every path, including the application errors
            // thrown above.
            throw CMAppException.convertException(sqle);
        } finally {
            closeConnection(conn, ps, rset);
        }

        canIDoThis = true;
        return canIDoThis;
    }

    @Override
    public CMObjectID getLatestReleasedChange(IClientContext hContext, CMObjectID id, boolean scoToo) throws CMAppException {
        // scoToo is passed to the released table unchanged.
        return getRevTable().getLatestChangeOrder(hContext, id, scoToo);
    }

    protected HashMap getChangeKeys(IClientContext hContext, CMObjectID itemID) throws CMAppException {
        // Pending keys are added after the released ones, so for an equal key the pending entry
        // replaces the released one. The map returned is the one the released table handed back.
        HashMap pendChangeKeys = getPendTable().getChangeKeys(hContext, itemID);
        HashMap changeKeys = getRevTable().getChangeKeys(hContext, itemID);
        if (pendChangeKeys != null) {
            changeKeys.putAll(pendChangeKeys);
        }
        return changeKeys;
    }

    @Override
    protected void logTransaction(IClientContext hContext, CMObjectID objID, int action, String fileDesc,
            CMObjectID changeID, TransactionInfo tInfo) throws CMAppException {
        // The history entry carries the revision string from getRevString, so a pending revision
        // is logged when no released one exists for the change.
        BaseServiceHistory history = getHistoryTable();
        String revNumber = getRevString(hContext, objID, changeID);
        history.appendHistory(hContext, objID, action, -1, null, null, revNumber, fileDesc, tInfo);
    }

    /**
     * Example: "B) CHG-100" holds ") " at index 1 and gives true, while a plain "B" gives false.
     */
    private boolean isPendingChange(String revName) {
        //Check to see if the revision is a pending change,
        //i.e., has the form "XX) CHG-XXXX"
        int idx = revName.indexOf(") ");
        if (idx != -1) {
            //this is a pending change table rev string
            return true;
        }
        return false;
    }

    protected String maskChangeNumberWithNoPriv(IClientContext hContext,
            CMObjectID itemID, CMObjectKey changeKey, String revName)
            throws CMAppException {
        // Null passes straight through. The discovery check goes to the pending or the released
        // table according to the form of the text.
        if (revName == null) {
            return null;
        }
        boolean hasDiscPriv;
        //check to see if this is a pending change number
        if (isPendingChange(revName)) {
            hasDiscPriv = getPendTable().hasDiscPrivOnChangeNumber(hContext,
                    itemID, changeKey);
        } else {
            hasDiscPriv = getRevTable().hasDiscPrivOnChangeNumber(hContext,
                    itemID, changeKey);
        }
        if (!hasDiscPriv) {
            // Without discovery privilege, everything after the last space is replaced: "B)
            // CHG-100" becomes "B) " followed by the IDS_NOPRIV message text. Text with no space
            // is returned unchanged even then.
            int idx = revName.lastIndexOf(" ");
            if (idx != -1) {
                return revName.substring(0, idx + 1) +
                        hContext.getMessageText("IDS_NOPRIV");
            }
        }
        return revName;
    }

    @Override
    public int unreleaseChangeAudit(IClientContext hContext,
            CMObjectID itemID, CMObjectID changeID) throws CMAppException {
        return 0;
    }

    @Override
    public boolean verifyCheckoutFiles(IClientContext hContext,
            CMObjectID id, CMObjectID changeID) throws CMAppException {
        // Returns true only when the attachment table reports no file checked out for this object
        // and change.
        return !((BaseServiceAttachment) getFileTable()).anyFilesCheckedOut(hContext, id, changeID);
    }

    @Override
    public String validateRequired(IClientContext hContext,
            CMObjectID id, int table, CMObjectID changeID, CMObjectID siteID) throws CMAppException {
        IntArray attList;
        int rowCtr;
        CMAttInfo att;
        BaseServiceTable pTable;
        // Caps both the number of attributes listed and the number of row IDs listed per attribute
        // at five.
        final int MAX_VIOLATORS = 5;
        int innerCount;
        int outerCount = 0;
        BaseRow row;
        StringBuffer nameList = new StringBuffer();         //list of violators
        Iterator iter;
        // A table the caller cannot write returns null, the same value as a table with nothing
        // missing.
        if (!isTableWritable(hContext, id, table, changeID, siteID)) {
            return null;
        }
        attList = AgAdminData.getClassTableVisibleAttList(hContext, id.getObjClass(), table);
        for (int idx = 0; idx < attList.size(); idx++) {
            att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attList.get(idx));
            // Only writable attributes among the class's visible ones are checked, and each such
            // attribute walks every cached row of the table.
            if (att != null && att.isWritable()) {
                pTable = getTable(table);
                innerCount = 0;
                rowCtr = pTable.loadCachedTable(hContext, id).getRowCtr();
                iter = pTable.loadCachedTable(hContext, id).getIterator();
                while (iter.hasNext()) {
                    row = (BaseRow) iter.next();
                    // Example with rowCtr 3 and rows 1 and 3 empty: the first hit appends a
                    // newline, the attribute description, " at Row(s) (" and then 1. The second
                    // hit appends "," and 3, and after the loop ")" closes the list. A sixth empty
                    // row appends "..." and stops that attribute.
                    if (pTable.cellIsNull(hContext, id, attList.get(idx), row.getID(), changeID)) {
                        if (innerCount == MAX_VIOLATORS) {
                            nameList.append("...");
                            break;
                        }
                        if (innerCount++ > 0) {
                            nameList.append(",");
                        } else {
                            // outerCount rises on each attribute's first empty row. The sixth such
                            // attribute writes "..." instead, which lifts outerCount to 6 and ends
                            // the outer loop below.
                            if (outerCount++ == MAX_VIOLATORS) {
                                nameList.append("...");
                                break;
                            }
                            nameList.append("\n").append(att.getAttDescription());
                            // For a single-row table only the description is listed, with no row
                            // IDs or brackets.
                            if (rowCtr > 1) {
                                nameList.append(" at Row(s) (");
                            }
                        }
                        if (rowCtr > 1) {
                            nameList.append(row.getID());
                        }
                    }
                }
                if (outerCount > MAX_VIOLATORS) {
                    break;
                }
                if (innerCount != 0 && rowCtr > 1) {
                    nameList.append(")");
                }
            }
        }
        // A non-empty report ends with a newline; null means every checked cell had a value.
        if (nameList.length() != 0) {
            nameList.append("\n");
            return nameList.toString();
        } else {
            return null;
        }
    }

    public int logUserDefinedAction(
            IClientContext hContext,
            CMObjectID objID,
            String details,
            CMObjectID changeID) throws CMAppException {
        // The object is registered for refresh in the transaction before history action 57 is
        // appended with the caller's details; the method always returns 0.
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        String revNumber = getRevString(hContext, objID, changeID);
        getHistoryTable().appendHistory(hContext, objID, 57, 0, details, null, revNumber, null, tInfo);
        return 0;
    }

    @Override
    public int sendObject(IClientContext hContext,
            CMObjectID id, String distribution,
            String comments, CMObjectID changeID,
            CMObjectID siteID) throws CMAppException {

        // The context's revision-for-part is set to the latest change before validation and stays
        // set afterwards. The comments and the distribution both go into history action 6.
        hContext.setRevForPart(getLatestChange(hContext, id, true));
        validateSendObject(hContext, id, distribution);
        String revNumber = getRevString(hContext, id, changeID);
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(id);
        getHistoryTable().appendHistory(hContext, id, 6, 0, null, comments, revNumber, distribution, tInfo);
        return 0;
    }

    @Override
    public int undeleteRow(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException {
        // Process ID 67 is set on the request before any check, so it stays set even when a check
        // throws.
        request.setPID(67);
        BaseServiceTable table;
        int tableID = request.getTableID();
        table = getTable(tableID);
        // Checks run in this order: a deleted object (380), a table index at or beyond getTableCtr
        // (312), a table that is not a redline table (312), then the new-row privilege (407).
        if (id.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        } else if (tableID >= getTableCtr()) {
            throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
        } else if (!(table instanceof RedlineServiceTable)) {
            throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
        } else if (table != null && (!table.hasNewRowPriv(hContext))) {
            throw new
                    CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        int rowID = request.getRowID();
        // A row ID that is absent from the table gives error 311 before anything is registered or
        // changed.
        if (table.getRow(hContext, id, rowID) == null) {
            throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
        }
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(id);
        // The redline table restores the row, and the superclass save writes it under the same
        // transaction info.
        BaseRedlineRow row = ((RedlineServiceTable) table).undeleteRow(hContext, id, request, tInfo);
        super.saveRow(hContext, id, row, request, tInfo);
        return 0;
    }

    @Override
    public int unsetCellValue(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException {
        // Only the first dirty attribute and value in the request are used, so the request must
        // carry at least one.
        request.setPID(66);
        int tableID = request.getTableID();
        if (id.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        } else if (tableID >= getTableCtr()) {
            throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
        }
        BaseServiceTable table = getTable(tableID);
        if (!(table instanceof RedlineServiceTable)) {
            throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
        } else {
            TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
            tInfo.addRefreshLockedObject(id);
            int rowID = request.getRowID();
            // The row from getCopyCatRow has its current value for the attribute written back. The
            // redline table's unsetCellValueOld then receives that row together with the new
            // string before the row is saved.
            BaseRow workRow = table.getCopyCatRow(hContext, id, rowID);
            int[] dirtyIDs = request.getDirtyAttrIDs();
            String[] dirtyValues = request.getDirtyValues();
            int attID = dirtyIDs[0];
            String oldStr = workRow.getValueByAtt(attID);
            String newStr = dirtyValues[0];
            workRow.setValueByAtt(attID, oldStr);
            ((RedlineServiceTable) table).unsetCellValueOld(hContext, id, request, workRow, attID, newStr, tInfo);
            super.saveRow(hContext, id, workRow, request, tInfo);
        }
        return 0;
    }

    protected String getBannerStringValue(IClientContext hContext, CMObjectID objID,
            String strValue, CMObjectID changeID)
            throws CMAppException {
        // The banner token is matched against localized message texts, so whether a token matches
        // depends on the context's locale.
        String strEffObsDate = hContext.getMessageText("IDS_STR_EFFOBSDATE");
        String strRevOfLatestRelRev = hContext.getMessageText("IDS_STR_REVOFLATESTRELREV");
        // Tokens the superclass resolves are returned as they are. Only when the superclass
        // returns null are the two tokens below handled, and any other token gives null.
        String strReturn = super.getBannerStringValue(hContext, strValue);
        if (strReturn == null) {
            if (strValue.equals(strEffObsDate)) {
                CMAttInfo attEff =
                        getAttInfo(hContext, objID, 1076);
                CMAttInfo attObs =
                        getAttInfo(hContext, objID, 1077);
                VOCell effectiveDate = null;
                VOCell obsoleteDate = null;
                int intChange = changeID.getObjectID();
                // A pending revision takes priority: when one exists, only the effective date is
                // read, from the pending table, and the obsolete date stays null.
                boolean bIsRevPending = pendingRevExists(hContext, objID, changeID);
                boolean bIsRevReleased = false;

                // For a released revision both dates are read at site 0, each only when its
                // attribute is visible. A change that is neither pending nor released leaves both
                // dates null.
                if (!bIsRevPending) {
                    bIsRevReleased = releasedRevExists(hContext, objID, changeID);
                    if (bIsRevReleased) {
                        if (attEff.isVisible()) {
                            effectiveDate =
                                    getRevTable().getCellValueByAttSiteRev(hContext, objID,
                                    1076, intChange, 0);

                        }
                        if (attObs.isVisible()) {
                            obsoleteDate =
                                    getRevTable().getCellValueByAttSiteRev(hContext, objID,
                                    1077, intChange, 0);
                        }
                    }
                }
                else
                {
                    if (attEff.isVisible()) {
                        effectiveDate = getPendTable().getCellValueByAttSiteRev(hContext, objID,
                                1076, intChange, 0);
                    }
                }

                // The result is the formatted effective date, then " - ", then the formatted
                // obsolete date when there is one. With neither date the result is just " - ".
                strReturn = (effectiveDate == null) ? null : effectiveDate.getValueString();
                if (strReturn != null) {
                    strReturn = getBannerDateString(strReturn);
                    strReturn = strReturn.concat(" - ");
                } else {
                    strReturn = " - ";
                }
                String strObsoleteDate = (obsoleteDate == null) ? null : obsoleteDate.getValueString();
                if (strObsoleteDate != null) {
                    strObsoleteDate = getBannerDateString(strObsoleteDate);
                    strReturn = strReturn.concat(strObsoleteDate);
                }
            }
            else {
                if (strValue.equals(strRevOfLatestRelRev)) {
                    // The latest released revision is taken unqualified, and when none is found
                    // the result is an empty string rather than null.
                    strReturn = getLatestRevNumber(hContext, objID, false);
                    if (strReturn == null) {
                        strReturn = "";
                    }
                }
            }
        }
        return strReturn;
    }

    @Override
    protected String getBannerAttributeValue(IClientContext hContext, CMObjectID objID, int sTableID,
            int lAttID, int attachmap_ID, int fileVersion, int page, CMObjectID changeID)
            throws CMAppException {
        RequestLoadTable request = null;
        IBaseClientTable iTable = null;
        IBaseRow row = null;

        // For the file table, the attachment row is looked up by attachmap_ID to see whether it
        // sits on a revision of its own.
        if (sTableID == getFileTableID()) {
            IBaseServerTable fTable = getFileTable().loadCachedTable(hContext, objID);
            BaseAttachmentRow fRow = (BaseAttachmentRow) fTable.getRow(attachmap_ID);

            // use the attachment's own revision when it differs from the requested class 6000 change
            if ( ((fRow != null) && (fRow.getRevID() != changeID.getObjectID())) &&
                    (changeID.getObjClass() == 6000) ) {
                // Example: a requested change (6000, 40) with attachment revision 0 becomes (931,
                // 0), and with attachment revision 12 it becomes (6000, 12). A requested change of
                // any other class, or an attachment already on the requested revision, is left
                // alone.
                if (fRow.getRevID() == 0) {
                    changeID = new CMObjectID(931, fRow.getRevID());
                } else {
                    changeID = new CMObjectID(6000, fRow.getRevID());
                }
            }
        }
        // The table is marshalled for the possibly replaced changeID and with site key (11760, 0).
        request = new RequestLoadTable(
                sTableID,
                new CMWarning(),
                0,
                0,
                changeID,
                new CMObjectID(11760, 0), 0);

        iTable = getTable(sTableID).marshalTable(hContext, objID, request);

        // The revision table's row is the one whose object ID matches the change. A -1 from
        // getRowByObjID leaves row null, and the method then returns null.
        if (sTableID == getRevTable().getTableID()) {
            int rowID = getRowByObjID(hContext, objID, sTableID, changeID.getObjectID());
            if (rowID != -1) {
                row = iTable.getRow(rowID);
            }
            if (row != null) {
                row = row.getVORow();
            }
        } else {
            if (sTableID == getFileTableID()) {
                // File-table values are resolved by getBannerFileAttributeValue from the
                // attachment, version and page. Other tables use the row keyed by the object's own
                // ID.
                return getBannerFileAttributeValue(iTable, lAttID, attachmap_ID, fileVersion, page);
            } else {
                row = iTable.getRow(objID.getObjectID());
                if (row != null) {
                    row = row.getVORow();
                }
            }
        }

        if (row == null) {
            return null;
        }

        int attIndex = iTable.findColumn(lAttID);
        // An unreadable cell returns the localized permission-denied text instead of null.
        if (!row.getCellReadability(attIndex)) {
            return
                    PCMessagesI18N.APDM_PERM_DENIED.resolve(hContext.getLocale());
        }
        VOCell result = row.getCellValue(attIndex);

        // For attribute 1014, a missing value or a display string of a single space is replaced by
        // item 0 of list 4929.
        if ((lAttID == 1014) && ((result == null) || (result.getDisplayString().equals(" ")))) {
            ADList miscList =
                    ADictionary.getList(
                    4929);
            return miscList.getListItemValueByID(0);
        } else {
            return (result == null) ? null : result.getDisplayString();
        }
    }


    @Override
    public ArrayList getRefFileList(IClientContext hContext,
            CMObjectID objID, CMObjectID changeID, int attachID,
            int versionNum, int page,
            int fileID) throws CMAppException {
        ArrayList fileArray = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            String sqlCmd = "";
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            rset = ps.executeQuery();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            closeConnection(conn, ps, rset);
        }
        return fileArray;
    }

    @Override
    public boolean hasOtherPendingChange(IClientContext hContext, CMObjectID id, int thisChange) throws CMAppException {
        // Returns true at the first pending row whose change object ID is neither thisChange nor
        // 0. Classes are not compared, so only object IDs decide.
        Iterator iter = getPendTable().loadCachedTable(hContext, id).getIterator();
        BaseRow row;
        int rowChangeID;
        while (iter.hasNext()) {
            row = (BaseRow) iter.next();
            rowChangeID = row.getObjID();
            if (thisChange != rowChangeID && rowChangeID != 0) {
                return true;
            }
        }
        return false;
    }

    protected int getDefaultSite(IClientContext hContext, CMObjectID id)
            throws CMAppException {
        // The base default site ID is -8; subclasses may override this to supply another.
        return -8;
    }

    protected void getSiteDropDownList(IClientContext hContext, CMObjectID id,
            StringArray siteNames, ArrayList siteIDs) throws CMAppException {
        // The base list holds one site, key (11760, -8), named by item -8 of list 4929.
        // getDefaultSite returns the same ID, so doSiteRev's fallback site is always in this list.
        siteIDs.add(new CMObjectKey(11760, -8));
        siteNames.add(
                ADictionary.getList(4929).getListItemValueByID(
                -8));
    }

    protected void getSiteDropDownList(IClientContext hContext, List objIds,
            Map siteNamesMap, Map siteIDsMap) throws CMAppException {
        // Each object gets its own fresh single-entry site list in both maps, keyed by its
        // CMObjectID.
        Iterator iter = objIds.iterator();
        while (iter.hasNext()) {
            CMObjectID objId = (CMObjectID) iter.next();
            StringArray siteNames = new StringArray();
            ArrayList siteIDs = new ArrayList();
            siteIDs.add(new CMObjectKey(11760, -8));
            siteNames.add(
                    ADictionary.getList(4929).getListItemValueByID(
                    -8));
            siteNamesMap.put(objId, siteNames);
            siteIDsMap.put(objId, siteIDs);
        }
    }

    private void getRevDropDownList(IClientContext hContext, CMObjectID id,
            StringArray revStrings, ArrayList revIDs, boolean bReleased)
            throws CMAppException {
        // The context's revision-for-part is saved here and restored at the end, because the
        // intro-revision privilege check below changes it.
        CMObjectID keepRev = hContext.getRevForPart();
        // The released form asks only the released table. The other form lists pending revisions
        // first, then the released table's entries with the flag false, then the intro revision
        // (931, 0).
        if (bReleased) {
            getRevTable().getRevDropDownList(hContext, id,
                    revStrings, revIDs, true);
        } else {
            getPendTable().getRevDropDownList(hContext, id, revStrings, revIDs);
            getRevTable().getRevDropDownList(hContext, id,
                    revStrings, revIDs, false);
            //add intro rev
            CMObjectID introRev = new CMObjectID(931, 0);
            // The intro revision is set as the context's revision-for-part while hasPriv with 11
            // decides whether the intro entry is shown. Its key and its display text are added
            // together, so the two lists stay aligned by index.
            hContext.setRevForPart(introRev);
            if (this.hasPriv(hContext, id,
                    11,
                    0, 0, 0)) {
                revIDs.add(introRev.getKey());

                revStrings.add(ADictionary.getList(4929).getListItemValueByID(0));
            }
        }
        hContext.setRevForPart(keepRev);
    }

    private void getRevDropDownListFilterByAllowRleasedNonImpRevPref(IClientContext hContext, CMObjectID id,
            StringArray revStrings, ArrayList revIDs, boolean bReleased)
            throws CMAppException {
        // Works in the same order as getRevDropDownList, except that the released table's entries
        // come from its filtered method.
        CMObjectID keepRev = hContext.getRevForPart();
        if (bReleased) {
            getRevTable().getRevDropDownListFilterByAllowRleasedNonImpRevPref(hContext,
                    id, revStrings, revIDs, true);
        } else {
            getPendTable().getRevDropDownList(hContext, id, revStrings, revIDs);
            getRevTable().getRevDropDownListFilterByAllowRleasedNonImpRevPref(hContext,
                    id, revStrings, revIDs, false);
            //add intro rev
            CMObjectID introRev = new CMObjectID(931, 0);
            hContext.setRevForPart(introRev);
            if (this.hasPriv(hContext, id,
                    11,
                    0, 0, 0)) {
                revIDs.add(introRev.getKey());

                revStrings.add(ADictionary.getList(4929).getListItemValueByID(0));
            }
        }
        hContext.setRevForPart(keepRev);
    }

    private void getRevDropDownList(IClientContext hContext, List itemIds,
            Map revStringsMap, Map revIDsMap, Map releasedChanges)
            throws CMAppException {
        // This bulk form serves doSiteRevs. Every item must have a Boolean in releasedChanges, and
        // revStringsMap and revIDsMap must already hold a list for every item, because the code
        // below reads them without checks.
        CMObjectID keepRev = hContext.getRevForPart();

        List releasedItems = new ArrayList();
        Map item2ReleasedFlag = new HashMap();
        for (int i = 0; i < itemIds.size(); i++) {
            CMObjectID id = (CMObjectID) itemIds.get(i);
            boolean bReleased = ((Boolean) releasedChanges.get(id)).booleanValue();
            if (bReleased) {
                releasedItems.add(id);
                item2ReleasedFlag.put(id, Boolean.TRUE);
            } else {
                item2ReleasedFlag.put(id, Boolean.FALSE);
            }
        }

        // Released items are filled from the released table in one call. The remaining items get
        // their pending entries first, then the released table's entries for them.
        getRevTable().getRevDropDownList(hContext, releasedItems,
                revStringsMap, revIDsMap, item2ReleasedFlag);

        List pendingItems = new ArrayList(itemIds);
        pendingItems.removeAll(releasedItems);
        getPendTable().getRevDropDownList(hContext, pendingItems,
                revStringsMap, revIDsMap);

        getRevTable().getRevDropDownList(hContext,
                pendingItems, revStringsMap,
                revIDsMap, item2ReleasedFlag);
        //add intro rev
        CMObjectID introRev = new CMObjectID(931, 0);
        String revIntoDispString = ADictionary.getList(4929).getListItemValueByID(0);

        hContext.setRevForPart(introRev);
        // Discovery objects for all pending items are fetched in one call. Privilege 12 on each
        // one, checked while the context's revision-for-part is the intro revision, decides
        // whether that item's lists get the intro entry.
        Map discoverObjs = ObjectAgent.getDiscoverObjects(hContext, BaseServiceUtils.getObjectKeys(pendingItems), false);
        for (int i = 0; i < pendingItems.size(); i++) {
            CMObjectID id = (CMObjectID) pendingItems.get(i);
            StringArray revStrings = (StringArray) revStringsMap.get(id);
            ArrayList revIDs = (ArrayList) revIDsMap.get(id);
            CMDiscover discover = (CMDiscover) discoverObjs.get(id.getKey());
            if (hContext.hasPrivilege(12, discover)) {
                revIDs.add(introRev.getKey());
                revStrings.add(revIntoDispString);
            }
        }
        hContext.setRevForPart(keepRev);
    }

    @Override
    public VOSiteRevInfo getInitialSiteRev() throws CMAppException {
        // Built without a context or an item: one site (11760, -8) and one revision (931, 0), both
        // preselected, with names taken from list 4929.
        CMObjectKey defaultSiteID = new CMObjectKey(11760,
                -8);
        CMObjectKey[] siteIDs = {defaultSiteID};
        String defaultSiteName = ADictionary.getList(
                4929).
                getListItemValueByID(-8);
        String[] siteNames = {defaultSiteName};
        CMObjectKey defaultRevID = new CMObjectKey(931, 0);
        CMObjectKey[] revIDs = {defaultRevID};
        String defaultRevName = ADictionary.getList(
                4929).getListItemValueByID(0);
        String[] revStrings = {defaultRevName};
        return new VOSiteRevInfo(0,
                defaultSiteID, defaultRevID,
                defaultRevName, defaultSiteName,
                revIDs, siteIDs, revStrings, siteNames);
    }

    @Override
    public VOSiteRevInfo doSiteRev(IClientContext hContext, CMObjectID itemID,
            CMObjectID changeID, CMObjectID siteIDInput) throws CMAppException {
        CMObjectKey[] siteIDsArray;
        CMObjectKey defaultSiteID;
        StringArray siteNames = new StringArray();
        ArrayList siteIDs = new ArrayList();
        // Site IDs and site names are filled as parallel lists, so an index into one list
        // addresses the same entry in the other.
        getSiteDropDownList(hContext, itemID, siteNames, siteIDs);
        CMObjectKey[] temp = new CMObjectKey[0];
        siteIDsArray = (CMObjectKey[]) siteIDs.toArray(temp);

        // The requested site is kept only when it is in the list; otherwise getDefaultSite
        // supplies the ID.
        defaultSiteID = siteIDInput.getKey();
        if (!siteIDs.contains(defaultSiteID)) {
            defaultSiteID = new CMObjectKey(11760,
                    getDefaultSite(hContext, itemID));
        }

        StringArray revStrings = new StringArray();
        ArrayList revIDs = new ArrayList();
        // A change object ID of -4 asks for the released-only revision list; any other value gets
        // the full list.
        boolean bReleased = changeID.getObjectID() == -4;
        getRevDropDownList(hContext, itemID, revStrings, revIDs, bReleased);

        CMObjectKey[] revIDsArray;
        CMObjectKey defaultRevID;
        CMObjectKey[] temp2 = new CMObjectKey[0];
        revIDsArray = (CMObjectKey[]) revIDs.toArray(temp2);
        defaultRevID = changeID.getKey();
        // isContains accepts an entry with the same nonzero object ID whatever its class. When
        // nothing matches, the latest change becomes the default, with true passed for the full
        // list and false for the released-only one.
        if (!isContains(revIDs, defaultRevID)) {
            defaultRevID = getLatestChange(hContext, itemID, !bReleased).getKey();
        }

        // A key that indexOf cannot find falls back to position 0 for the name lookup, for both
        // sites and revisions.
        int defaultSiteIndx = siteIDs.indexOf(defaultSiteID);
        if (defaultSiteIndx < 0) {
            defaultSiteIndx = 0;
        }
        int defaultRevIndx = revIDs.indexOf(defaultRevID);
        if (defaultRevIndx < 0) {
            defaultRevIndx = 0;
        }

        String defaultSiteName = siteNames.get(defaultSiteIndx);
        String defaultRevName = revStrings.get(defaultRevIndx);
        return new VOSiteRevInfo(0,
                defaultSiteID, defaultRevID,
                defaultRevName, defaultSiteName,
                revIDsArray, siteIDsArray,
                revStrings.toArray(), siteNames.toArray());
    }

    @Override
    public VOSiteRevInfo doSiteRevFilterByAllowRleasedNonImpRevPref(IClientContext hContext,
            CMObjectID itemID, CMObjectID changeID, CMObjectID siteIDInput) throws CMAppException {
        CMObjectKey[] siteIDsArray;
        CMObjectKey defaultSiteID;
        StringArray siteNames = new StringArray();
        ArrayList siteIDs = new ArrayList();
        getSiteDropDownList(hContext, itemID, siteNames, siteIDs);
        CMObjectKey[] temp = new CMObjectKey[0];
        siteIDsArray = (CMObjectKey[]) siteIDs.toArray(temp);

        defaultSiteID = siteIDInput.getKey();
        if (!siteIDs.contains(defaultSiteID)) {
            defaultSiteID = new CMObjectKey(11760,
                    getDefaultSite(hContext, itemID));
        }

        StringArray revStrings = new StringArray();
        ArrayList revIDs = new ArrayList();
        boolean bReleased = changeID.getObjectID() == -4;
        // Only this call differs from doSiteRev; the defaults that follow are picked the same way.
        getRevDropDownListFilterByAllowRleasedNonImpRevPref(hContext,
                itemID, revStrings, revIDs, bReleased);

        CMObjectKey[] revIDsArray;
        CMObjectKey defaultRevID;
        CMObjectKey[] temp2 = new CMObjectKey[0];
        revIDsArray = (CMObjectKey[]) revIDs.toArray(temp2);
        defaultRevID = changeID.getKey();
        if (!isContains(revIDs, defaultRevID)) {
            defaultRevID = getLatestChange(hContext, itemID, !bReleased).getKey();
        }

        int defaultSiteIndx = siteIDs.indexOf(defaultSiteID);
        if (defaultSiteIndx < 0) {
            defaultSiteIndx = 0;
        }
        int defaultRevIndx = revIDs.indexOf(defaultRevID);
        if (defaultRevIndx < 0) {
            defaultRevIndx = 0;
        }

        String defaultSiteName = siteNames.get(defaultSiteIndx);
        String defaultRevName = revStrings.get(defaultRevIndx);
        return new VOSiteRevInfo(0,
                defaultSiteID, defaultRevID,
                defaultRevName, defaultSiteName,
                revIDsArray, siteIDsArray,
                revStrings.toArray(), siteNames.toArray());
    }

    @Override
    public Map doSiteRevs(IClientContext hContext,
            List itemIds, List changeIDs, CMObjectID siteIDInput)
            throws CMAppException {

        // itemIds and changeIDs are parallel lists read at the same index, so they must have the
        // same length.
        Map siteIdsMap = new HashMap();
        Map siteNamesMap = new HashMap();
        getSiteDropDownList(hContext, itemIds, siteNamesMap, siteIdsMap);
        CMObjectKey[] temp = new CMObjectKey[0];

        Map releasedChanges = new HashMap(itemIds.size());

        // Get default sites
        Map itemId2DefaultSiteID = new HashMap(itemIds.size());
        // Default sites and released flags are worked out for every item first, because the bulk
        // revision builder needs the complete released map before it fills any list.
        for (int i = 0; i < itemIds.size(); i++) {
            CMObjectKey defaultSiteID = siteIDInput.getKey();
            CMObjectID itemID = (CMObjectID) itemIds.get(i);
            CMObjectID changeID = (CMObjectID) changeIDs.get(i);

            List siteIDs = (List) siteIdsMap.get(itemID);
            if (!siteIDs.contains(defaultSiteID)) {
                defaultSiteID = new CMObjectKey(11760,
                        getDefaultSite(hContext, itemID));
            }
            itemId2DefaultSiteID.put(itemID, defaultSiteID);

            boolean bReleased = changeID.getObjectID() ==
                    -4;
            releasedChanges.put(itemID, bReleased ? Boolean.TRUE : Boolean.FALSE);
        }

        Map revStringsMap = new HashMap();
        Map revIDsMap = new HashMap();
        // Empty revision lists are created for every item up front, and the bulk builders then add
        // to these existing lists.
        Iterator iter = itemIds.iterator();
        while (iter.hasNext()) {
            CMObjectID objId = (CMObjectID) iter.next();
            StringArray revStrings = new StringArray();
            ArrayList revIDs = new ArrayList();
            revStringsMap.put(objId, revStrings);
            revIDsMap.put(objId, revIDs);
        }

        getRevDropDownList(hContext, itemIds, revStringsMap,
                revIDsMap, releasedChanges);

        CMObjectKey defaultRevID;

        CMObjectKey[] temp2 = new CMObjectKey[0];
        List toGetLatestChangesItemIds = new ArrayList();         //parts that need getLatestChange
        IntArray defaultRevIndexes = new IntArray(20);
        // Items whose requested change is missing from their revision list are collected here, and
        // later take their default from the latest-change lookup.
        for (int i = 0; i < itemIds.size(); i++) {
            CMObjectID itemID = (CMObjectID) itemIds.get(i);
            CMObjectID changeID = (CMObjectID) changeIDs.get(i);
            ArrayList revIDs = (ArrayList) revIDsMap.get(itemID);
            defaultRevID = changeID.getKey();
            if (!isContains(revIDs, defaultRevID)) {
                toGetLatestChangesItemIds.add(itemID);
            }
        }

        // Get latest changes in bulk
        Map itemId2DefaultRevID = getLatestChanges(hContext, itemIds, releasedChanges);

        // The latest-change map covers all items, but it is read only for the items collected
        // above.
        Map itemId2SiteRevInfo = new HashMap(itemIds.size());
        for (int i = 0; i < itemIds.size(); i++) {
            CMObjectID itemID = (CMObjectID) itemIds.get(i);
            List siteIDs = (List) siteIdsMap.get(itemID);
            StringArray siteNames = (StringArray) siteNamesMap.get(itemID);

            ArrayList revIDs = (ArrayList) revIDsMap.get(itemID);
            StringArray revStrings = (StringArray) revStringsMap.get(itemID);

            // Each item's arrays and default names are built as in doSiteRev, and the result map
            // is keyed by the item's CMObjectID.
            CMObjectKey[] siteIDsArray = (CMObjectKey[]) siteIDs.toArray(temp);
            CMObjectKey[] revIDsArray = (CMObjectKey[]) revIDs.toArray(temp2);

            // An item's default revision is its requested change when that is in its list, else
            // the change from the bulk latest-change lookup.
            if (toGetLatestChangesItemIds.contains(itemID)) {
                defaultRevID = ((CMObjectID) itemId2DefaultRevID.get(itemID)).getKey();
            } else {
                defaultRevID = ((CMObjectID) changeIDs.get(i)).getKey();
            }
            CMObjectKey defaultSiteID = (CMObjectKey) itemId2DefaultSiteID.get(itemID);
            int defaultSiteIndx = siteIDs.indexOf(defaultSiteID);
            if (defaultSiteIndx < 0) {
                defaultSiteIndx = 0;
            }
            int defaultRevIndx = revIDs.indexOf(defaultRevID);
            if (defaultRevIndx < 0) {
                defaultRevIndx = 0;
            }
            String defaultSiteName = siteNames.get(defaultSiteIndx);
            String defaultRevName = revStrings.get(defaultRevIndx);
            itemId2SiteRevInfo.put(itemID, new VOSiteRevInfo(0,
                    defaultSiteID, defaultRevID,
                    defaultRevName, defaultSiteName,
                    revIDsArray, siteIDsArray,
                    revStrings.toArray(), siteNames.toArray()));
        }


        return itemId2SiteRevInfo;
    }

    /**
     * A key with object ID 0 matches only an entry of the same class; any other object ID matches
     * whatever the class. Example: (6000, 12) matches (931, 12), but (6000, 0) does not match
     * (931, 0). A null list gives false.
     */
    private boolean isContains(ArrayList revIDs, CMObjectKey defaultRevID) {
        boolean result = false;
        for (int i = 0; revIDs != null && i < revIDs.size(); i++) {
            CMObjectKey keyTmp = (CMObjectKey) revIDs.get(i);
            if (keyTmp.getObjID() == defaultRevID.getObjID() &&
                    (keyTmp.getObjID() != 0 ||
                    keyTmp.getObjClass() == defaultRevID.getObjClass())) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public int undoRedlineRow(IClientContext hContext, CMObjectID objID,
            RequestRow request) throws CMAppException {
        int rowID;
        int tableID = request.getTableID();
        RedlineServiceTable table = (RedlineServiceTable) getTable(tableID);
        // The table index range (312), the redline table type (312) and the new-row privilege
        // (407) are checked before the row is read.
        if (tableID >= getTableCtr()) {
            throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
        } else if (!(table instanceof RedlineServiceTable)) {
            throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
        } else if (table != null && (!table.hasNewRowPriv(hContext))) {
            throw new
                    CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        IRedlineServerTable redTable = (IRedlineServerTable) table.loadCachedTable(hContext, objID);
        BaseRedlineRow row = (BaseRedlineRow) redTable.getRow(request.getRowID());

        if (table != null) {
            // BOM rows need privilege 12 on the row's related object.
            if (table instanceof ItemServiceBom) {
                if (!hContext.hasPrivilege(12, row.getRelatedCMObjID())) {
                    throw new
                            CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                }
            } else if (table instanceof ItemServiceMfr) {
                IItemService itemSvc = IItemService.INSTANCE;
                ItemServiceMfr mfrSvc = (ItemServiceMfr) itemSvc.getTable(10);

                // For manufacturer rows, the combined manufacturer part number is looked up with
                // class 1483. Error 393 from that lookup becomes error 539 naming the number, and
                // other errors propagate. A row with no combined number skips these checks.
                String mpnMfr = mfrSvc.getCombinedMfpnValue(row);
                if (mpnMfr != null) {
                    CMObjectID mfrPartID = null;
                    try {
                        IMfrPartService mfrPartService = IMfrPartService.INSTANCE;
                        mfrPartID = mfrPartService.findObjectByNumber(hContext,
                                1483,
                                mpnMfr, false);
                    } catch (CMAppException e) {
                        if (e.getErrorID() == 393) {
                            throw new CMAppException(539,
                                    PCMessagesI18N.APDM_MANUPARTNUMBER_NOTEXIST, mpnMfr);
                        } else {
                            throw e;
                        }
                    }
                    // Privilege 23 on the manufacturer part is required only when the discovery
                    // privilege setting is on.
                    boolean iDiscPriv = ServiceConfig.getDiscPrivSetting();
                    if (iDiscPriv && !hContext.hasPrivilege(23, mfrPartID)) {
                        throw new
                                CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                    }
                }
            }
        }
        CMObjectID changeID = request.getRevision();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        rowID = request.getRowID();
        BaseRedlineRow workRow = (BaseRedlineRow) table.getCopyCatRow(hContext, objID, rowID);
        // The request's site is taken from the work row before any of the branches below use the
        // request.
        request.setSiteID(new CMObjectID(workRow.getSiteClass(), workRow.getSiteID()));

        // Cases are tried in this order. A row just added by this change is deleted (process 56).
        // A marked-up row goes to undoMarkupRow, which returns its result without the save here. A
        // row just deleted is undeleted (process 67). Any other row is left alone and the result
        // is 0.
        if (table.justAdded(workRow, changeID)) {
            request.setPID(56);
            workRow = (BaseRedlineRow) table.deleteRow(hContext, objID, request, tInfo);
        } else if (table.markedUp(redTable, workRow, changeID)) {
            return undoMarkupRow(hContext, objID, request);
        } else if (table.justDeleted(redTable, workRow, changeID)) {
            request.setPID(67);
            workRow = table.undeleteRow(hContext, objID, request, tInfo);
        } else {
            return 0;
        }
        saveRow(hContext, objID, workRow, request, tInfo);
        return 0;
    }

    @Override
    public IDName[] getTriggerEventList(IClientContext hContext, CMObjectKey objKey) throws CMAppException {
        // Three events, items 1, 2 and 13 of list 203, are always offered. Items 3 to 7 follow
        // only when the attachment tab is visible, which gives eight in all.
        boolean bFileTabOn = AgAdminData.isAttachmentTabVisible(hContext, objKey);
        IDName[] result = null;
        if (bFileTabOn) {
            result = new IDName[8];
        } else {
            result = new IDName[3];
        }
        result[0] = ADList.getListItemByID(203, 1).toIDName();
        result[1] = ADList.getListItemByID(203, 2).toIDName();
        result[2] = ADList.getListItemByID(203, 13).toIDName();
        if (bFileTabOn) {
            result[3] = ADList.getListItemByID(203, 3).toIDName();
            result[4] = ADList.getListItemByID(203, 4).toIDName();
            result[5] = ADList.getListItemByID(203, 5).toIDName();
            result[6] = ADList.getListItemByID(203, 6).toIDName();
            result[7] = ADList.getListItemByID(203, 7).toIDName();
        }
        return result;
    }

    /**
     * Subclasses undo a marked-up redline row here. undoRedlineRow returns this method's result
     * directly and skips its own save for that case.
     */
    protected abstract int undoMarkupRow(IClientContext hContext,
            CMObjectID objID, RequestRow request) throws CMAppException;

    @Override
    public Date getNextReleaseDate(IClientContext hContext,
            CMObjectID itemID, CMObjectID changeID) throws CMAppException {
        // In this class there is no next release date and no prior released change; both methods
        // return null unless a subclass overrides them.
        return null;
    }

    @Override
    public CMObjectID getRevPriorReleasedChange(IClientContext hContext,
            CMObjectID itemID, CMObjectID changeID) throws CMAppException {
        return null;
    }

    @Override
    public CMObjectID[] findSiteRevIDs(IClientContext hContext,
            CMObjectID objID, CMObjectID changeID,
            CMObjectID siteID) throws CMAppException {
        // The requested change and site come back unchanged as a two-element array, with the
        // change first.
        CMObjectID[] result = {changeID, siteID};
        return result;
    }
}
