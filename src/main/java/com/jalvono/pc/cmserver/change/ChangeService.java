/*
 * Serves change objects on the server by mapping each numbered table to its own handler, and
 * marshalling, save-as, writability and the preview all go through that mapping. Reading a table
 * needs view privilege 11. Writing needs modify privilege 9, a table that is writable, and a
 * current status whose type is not 4. Affected-object operations (revision flags, site rows, cache
 * preload and invalidation, row lookup) first pick the affected table with getAI, so price changes
 * and other changes share one code path. A few IChangeService entry points return fixed values or
 * refuse the request.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.IRequest;
import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.pc.cmserver.base.BaseAIRow;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAI;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.CMObjectRow;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestCopyRedLines;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Server-side service for change objects (ECO, MCO, SCO, PCO, deviations ...). Table IDs are the
 * CMType.CHANGETABLE_* values, 0 to 11; the affected items of a price change (class 10516) are
 * kept in the affected prices table (7), all other changes use the affected items table (1).
 */
public class ChangeService extends BaseServiceRoute implements IChangeService {

    /**
     * Each handler is created once per service instance and getTable returns it, so any state a
     * handler holds is shared by every call on this service.
     */
    private ChangeServiceRow m_changeRow = new ChangeServiceRow();

    private ChangeServiceAI m_changeAI = new ChangeServiceAI();

    private ChangeServiceAttachment m_changeAttachment = new ChangeServiceAttachment();

    private ChangeServiceSignoff m_changeSignoff = new ChangeServiceSignoff();

    /**
     * Unlike the other handlers, the history handler comes from ChangeServiceHistory.getInstance
     * instead of being constructed here; getHistory hands it to logSendObject.
     */
    private ChangeServiceHistory m_changeHistory = ChangeServiceHistory.getInstance();

    private ChangeServiceP2 m_changeP2 = new ChangeServiceP2();

    private ChangeServiceP3 m_changeP3 = new ChangeServiceP3();

    private ChangeServiceAP m_changeAP = new ChangeServiceAP();

    private ChangeServiceAffectedBy m_changeAffectedBy = new ChangeServiceAffectedBy();

    private ChangeServiceAffects m_changeAffects = new ChangeServiceAffects();

    private ChangeServiceReference m_changeReference = new ChangeServiceReference();

    private ChangeServiceRelationships m_changeRelationships = new ChangeServiceRelationships();

    /**
     * Installs a ChangeDAO as the object DAO, and useDAO below reports true.
     */
    public ChangeService() {
        setObjectDAO(new ChangeDAO());
    }

    public boolean useDAO() {
        return true;
    }

    public String getBaseTableDBName() {
        return "CHANGE";
    }

    /**
     * Maps a table ID to its handler, and any ID outside the cases yields null. For example,
     * getTable(7) gives the affected prices handler and getTable(12) gives null, which
     * marshalTable turns into error -1.
     */
    public BaseServiceTable getTable(int tableID) {
        switch (tableID) {
        case 0:
            return m_changeRow;
        case 1:
            return m_changeAI;
        case 2:
            return m_changeAttachment;
        case 3:
            return m_changeSignoff;
        case 4:
            return m_changeHistory;
        case 5:
            return m_changeP2;
        case 6:
            return m_changeP3;
        case 7:
            return m_changeAP;
        case 8:
            return m_changeAffectedBy;
        case 9:
            return m_changeAffects;
        case 10:
            return m_changeReference;
        case 11:
            return m_changeRelationships;
        default:
            return null;
        }
    }

    /**
     * The checks run in a fixed order: an unknown table gives error -1, a table ID not below
     * getTableCtr gives 312, and a missing view privilege (11) gives 407. Only then does the
     * handler marshal the table.
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request)
            throws CMAppException {
        int tableID = request.getTableID();
        BaseServiceTable pTable = getTable(tableID);
        if (pTable == null)
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);

        if (tableID >= getTableCtr())
            throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);

        // Check if client has privilege to view the change.
        if (!hasPriv(hContext, id, 11, 0, 0, 0))
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);

        // The handler's result is used as a server table for edit info and the writable flag, then
        // returned as a client table, so every handler's result must implement both interfaces.
        IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(hContext, id, request);
        // Only option value 1 asks for per-column edit info; any other value skips it.
        if (request.getOptions() == 1) {
            buildTableColumnEditInfo(hContext, id, cTable, request);
        }
        // Writability is recomputed on each load, so a change whose status moves to type 4
        // marshals as read-only from then on.
        cTable.setTableWritable(isTableWritable(hContext, id, tableID, null, null));
        return (IBaseClientTable) cTable;
    }

    /**
     * Any ID not listed, including IDs above 11, gives true. For example, needSaveAs(7) returns
     * true, so affected prices are copied, while needSaveAs(4) returns false.
     */
    public boolean needSaveAs(int tableID) {
        // History, the affected-by / affects lists (kept by the other objects) and relationships
        // are not copied by save-as.
        switch (tableID) {
        case 4:
        case 8:
        case 9:
        case 11:
            return false;
        default:
            return true;
        }
    }

    public void refreshTable(IClientContext hContext, CMObjectID id, int table) throws CMAppException {
    }

    /**
     * Has three gates in order: modify privilege 9 on the change, the table being one of the eight
     * listed, and the status type of the current status not being 4. The last two ID arguments are
     * not read. For example, table 3 gives false without any status lookup, and table 1 on a
     * change in a type-4 status gives false.
     */
    public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID dummy1,
            CMObjectID dummy2) throws CMAppException {
        if (!hContext.hasPrivilege(9, id)) {
            return false;
        }
        // Signoff, history, affected by and affects are never written through the table.
        boolean result = (table == 0) || (table == 1) || (table == 2) || (table == 5) || (table == 6)
                || (table == 7) || (table == 10) || (table == 11);

        // The two status lookups run only for tables that passed the list check.
        if (result) {
            int wkflStatus = getStatusType(hContext, id, getCurStatusID(hContext, id));
            result = (4 != wkflStatus);
        }
        return result;
    }

    /**
     * Only these three attribute pages are reset, and row tables such as affected items keep their
     * rows.
     */
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException {
        // Cover page, page two and page three.
        resetTableDefaultValues(hContext, objID, 0);
        resetTableDefaultValues(hContext, objID, 5);
        resetTableDefaultValues(hContext, objID, 6);
    }

    public int getObjType() {
        return 931;
    }

    /**
     * Must equal the number of cases in getTable, because marshalTable rejects every ID not below
     * it with error 312.
     */
    public int getTableCtr() {
        return 12;
    }

    /**
     * The same attribute, 1047, leads the preview list in getChangeAttributes, and
     * additionalAuditCheck checks read access to it before showing the number.
     */
    public int getNameAttID() {
        return 1047;
    }

    /**
     * checkModify locks this attribute, together with the workflow attribute, once the change
     * leaves status type 0.
     */
    public int getClassTypeAttID() {
        return 1069;
    }

    public int getDescriptionAttID() {
        return 1052;
    }

    /**
     * Must match the history case of getTable (4) and the tables that needSaveAs and
     * isTableWritable exclude.
     */
    public int getHistoryTableID() {
        return 4;
    }

    /**
     * A change's send is logged in its change history (CHANGE_HISTORY, event 19, the recipients as
     * the users to notify), which the notify timer's change step reads; the base form writes
     * ITEM_HISTORY, which has no change class.
     */
    protected void logSendObject(IClientContext hContext, CMObjectID id, String recipients, String comments,
            CMObjectID changeID, boolean bUrgent, TransactionInfo tInfo) throws CMAppException {
        // The current status ID is read when the entry is written, so the history records the
        // status the change had when it was sent.
        getHistory().appendHistory(hContext, id, 0, 19, bUrgent, null, comments, null, 0, null, false, false,
                false, recipients, getCurStatusID(hContext, id), 0, tInfo);
    }

    public int getFileTableID() {
        return 2;
    }

    public int getRelationshipsTableID() {
        return 11;
    }

    /**
     * These accessors go through getTable, so a change to its mapping changes them as well;
     * getFileTableID must stay 2 to match.
     */
    public BaseServiceTable getFileTable() {
        return getTable(2);
    }

    public BaseServiceTable getPageTwoTable() {
        return getTable(5);
    }

    public BaseServiceTable getPageThreeTable() {
        return getTable(6);
    }

    public int getWorkflowAttrID() {
        return 3742;
    }

    public int getAttrOriginator() {
        return 1050;
    }

    public int getReasonAttr() {
        return 1053;
    }

    /**
     * getAdminList reads attribute 1099 and updateOwnerAtt writes it; the id argument is not
     * consulted.
     */
    public int getChangeOwnerAtt(CMObjectID id) {
        return 1099;
    }

    public int getPackageMgrAtt(CMObjectID id) {
        return 1099;
    }

    public int getDescriptionAttr() {
        return 1052;
    }

    public int getStatusAttID() {
        return 1030;
    }

    public int getStatusTypeAttID() {
        return 4434;
    }

    public int getStatusLCPAttID() {
        return 4434;
    }

    public int getRevAttID() {
        return -1;
    }

    public int getCreateDateAttr() {
        return 1061;
    }

    public BaseServiceSignoff getSignOff() {
        return m_changeSignoff;
    }

    public ChangeServiceHistory getHistory() {
        return m_changeHistory;
    }

    protected BaseServiceAI getAffectedItem() {
        return m_changeAI;
    }

    /**
     * Returns null instead of throwing when the session lookup fails, so callers must check for
     * null.
     */
    public IRouteSession getRouteSession() {
        try {
            return ServerBeanLookup.getChangeSession();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Built from getPackageName, so renaming the package also renames this procedure.
     */
    public String getNotifyUserProcStr() {
        return getPackageName() + ".fail_notify_change";
    }

    public String getPackageName() {
        return "agile_server_change";
    }

    /**
     * The arguments are not read, and the license check passes for every change.
     */
    public boolean hasWorkflowLicense(IClientContext hContext, CMObjectID cmObjID, boolean b1, boolean b2,
            String s1, String s2, String s3) throws CMAppException {
        return true;
    }

    /**
     * Returns 1 for every change without reading it.
     */
    public int checkUnreleaseRule(IClientContext hContext, CMObjectID cmObjID) {
        return 1;
    }

    public VOSvrAudit checkReqFieldsNoOverrideAllow(IClientContext hContext, CMObjectID id,
            VOSvrAudit valueVOSvrAudit) throws CMAppException {
        // A change has no required field beyond the class rules checked by the route audit.
        return valueVOSvrAudit;
    }

    /**
     * Adds two checks to the route audit: a sign-off audit, only when the current status ID is 1,
     * and a checked-out files entry. Under auto-promote the files entry is a blocking error with a
     * link. Otherwise it is a warning with exception ID 436 plus a link, and it is skipped when
     * the warning mask already has 436 set for this change's key. The audit object passed in is
     * filled and returned.
     */
    public VOSvrAudit additionalAuditCheck(IClientContext hContext, CMObjectID id, int curStatusID,
            int nextStatusID, VOSvrAudit valueVOSvrAudit, int ifCheckSignOffFlag, int ObsMustResp,
            boolean ForAutoPromote, TransactionInfo tInfo, CMWarning warningMask) throws CMAppException {

        // Read access is checked once, up front, so the message shows the no-privilege text
        // instead of a number the user cannot read.
        boolean canReadNumber = hContext.canRead(id, getNameAttID());

        // audit the sign-off when leaving status 1
        if (curStatusID == 1) {
            valueVOSvrAudit = auditCheckSignOff(hContext, id, curStatusID, nextStatusID, ObsMustResp,
                    valueVOSvrAudit);
        }

        // Check for checked out files on the change
        if (((BaseServiceAttachment) getFileTable()).anyFilesCheckedOut(hContext, id, null)) {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(hContext.getMessageText("IDS_AUDIT_CHECKEDOUTFILES"));
            strBuf.append(" ");
            if (canReadNumber) {
                strBuf.append(getNumber(hContext, id));
            } else {
                strBuf.append(hContext.getMessageText("IDS_NOPRIV"));
            }
            // The link carries this change's class, object and file table ID, so the client can
            // open the attachments tab from the audit result.
            VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setLinkString(strBuf.toString());
            voAuditLink.setClassID(id.getObjClass());
            voAuditLink.setObjectID(id.getObjectID());
            voAuditLink.setTabID(getFileTableID());
            voAuditLink.setType(2);
            if (ForAutoPromote) {
                valueVOSvrAudit.addAuditResult(strBuf.toString());
                valueVOSvrAudit.addErrorLinkResultList(voAuditLink);
            } else if (!warningMask.isSet(436, id.getKey())) {
                valueVOSvrAudit.addWarnResult(strBuf.toString());
                valueVOSvrAudit.addWarinResultListWithExceptionID(new VOWarningResult(436,
                        strBuf.toString(), id.getKey()));
                valueVOSvrAudit.addWarnLinkResultList(voAuditLink);
            }
        }
        return valueVOSvrAudit;
    }

    /**
     * The owner attribute holds comma-separated user names, and each non-empty token becomes one
     * name. StringTokenizer skips empty tokens, so "u1,,u2" yields two names.
     */
    public IntArray getAdminList(IClientContext hContext, CMObjectID cmObjID) throws CMAppException {
        String[] ownerList = null;
        String owner = getAttrValue(hContext, cmObjID, getChangeOwnerAtt(cmObjID));
        if (owner != null) {
            StringTokenizer st = new StringTokenizer(owner, ",");
            ownerList = new String[st.countTokens()];
            int ii = 0;
            while (st.hasMoreTokens()) {
                ownerList[ii++] = st.nextToken();
            }
        }
        IntArray adminList;
        // Without an owner the list is resolved from the change analyst entry -22.
        if (ownerList == null || ownerList.length < 1 || ownerList[0] == null || ownerList[0].length() == 0) {
            IntArray changeAnalyst = new IntArray(1);
            changeAnalyst.add(-22);
            adminList = makeUserList(hContext, cmObjID, changeAnalyst);
        } else {
            // The names are resolved to user IDs by the user service looked up as 11595, and those
            // IDs form the admin list.
            int[] userIDs = ((IBaseUserService) ServiceLookup.getService(11595)).resolveUserNames(ownerList);
            adminList = new IntArray(userIDs);
        }
        return adminList;
    }

    /**
     * Writes the analyst ID as text into the owner attribute of the cover page's first row. For
     * example, analyst 57 is stored as "57". The write goes through updateRow, so the normal row
     * update path applies. The cover page must load with at least one row.
     */
    public void updateOwnerAtt(IClientContext hContext, CMObjectID changeID, int changeAnalystID,
            CMWarning warning, TransactionInfo tInfo) throws CMAppException {
        int[] attIDs = new int[] { getChangeOwnerAtt(changeID) };
        String[] values = new String[] { String.valueOf(changeAnalystID) };
        IBaseServerTable table = getTable(0).loadCachedTable(hContext, changeID);
        int rowID = table.getFirstRow().getID();
        RequestRow request = new RequestRow(0, warning, rowID, attIDs, values);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Change analyst updated to: '" + values[0] + "'");
        }
        updateRow(hContext, changeID, request);
    }

    /**
     * The status type is read afresh from the change's object ID on every call, so the lock
     * follows status changes at once.
     */
    public boolean checkModify(IClientContext context, CMObject changeObj, int attId) throws CMAppException {
        // The workflow and the change type can only be changed while the change is pending
        // (status type 0); every other attribute follows the privileges alone.
        if (attId == getWorkflowAttrID() || attId == getClassTypeAttID()) {
            return getCurrentStatusType(context, changeObj.getObjectID()) == 0;
        }
        return true;
    }

    /**
     * Marshals the requested table with a fresh warning, and an empty table gives null. The file
     * table goes to getBannerFileAttributeValue with the attachment, version and page. Any other
     * table gives the display string of the lAttID cell, the localized permission-denied text when
     * that cell is unreadable, or null when the cell has no value.
     */
    protected String getBannerAttributeValue(IClientContext hContext, CMObjectID objID, int sTableID,
            int lAttID, int attachID, int fileVersion, int page, CMObjectID changeID) throws CMAppException {
        RequestLoadTable request = new RequestLoadTable(sTableID, new CMWarning(), 0, 0, 0);
        IBaseClientTable iTable = getTable(sTableID).marshalTable(hContext, objID, request);
        if (iTable.getRowCtr() == 0) {
            return null;
        }
        if (sTableID == getFileTableID()) {
            return getBannerFileAttributeValue(iTable, lAttID, attachID, fileVersion, page);
        }
        // The row is found by using the object ID as its row ID.
        IBaseRow row = iTable.getRow(objID.getObjectID()).getVORow();
        int attIndex = iTable.findColumn(lAttID);
        if (!row.getCellReadability(attIndex)) {
            return PCMessagesI18N.APDM_PERM_DENIED.resolve(hContext.getLocale());
        }
        VOCell result = row.getCellValue(attIndex);
        return result == null ? null : result.getDisplayString();
    }

    /**
     * Every change analyst is a possible owner, whatever object is given.
     */
    public IDName[] getAllOwners(IClientContext hContext, CMObjectID objID) throws CMAppException {
        return ((IBaseUserService) ServiceLookup.getService(11595)).getAllChangeAnalysts();
    }

    /**
     * Any load failure returns 0 instead of throwing, so a result of 0 cannot be told apart from a
     * missing creator.
     */
    public int getCreateUserID(IClientContext hContext, CMObjectID objID) {
        int id = 0;
        try {
            id = ((VOTableCoverPage) getTable(0).loadCachedTable(hContext, objID)).getCreateUserID();
        } catch (CMAppException e) {
            ;
        }
        return id;
    }

    /**
     * Builds the preview from up to two tables: the cover page limited to getChangeAttributes, and
     * the attachments limited to the attachment attributes. It then adds the rule of the given
     * row. A relationships rule is fetched only when the rule has both a getCtrObj and a getEffObj
     * object; otherwise an empty RelationshipsRule is set.
     */
    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId)
            throws CMAppException {
        ArrayList IBaseClientList = new ArrayList(5);
        PreviewVO pVO = new PreviewVO();

        IBaseClientTable coverPageTable = getPreviewTable(hContext, cmObjectID, 0, null, null,
                getChangeAttributes(), null);
        IBaseClientTable attachmentTable = getPreviewTable(hContext, cmObjectID, getFileTableID(), null, null,
                getBusineessObjAttachAttributes(), null);
        // ii counts the tables actually added, so the list stays dense (index 0, then 1) even when
        // the cover page table is null.
        int ii = 0;
        if (coverPageTable != null) {
            IBaseClientList.add(ii++, coverPageTable);
        }
        if (attachmentTable != null) {
            IBaseClientList.add(ii++, attachmentTable);
        }
        pVO.setIBaseClientList(IBaseClientList);

        RelationshipsRule relationshipsRule = new RelationshipsRule();
        try {
            VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
            pVO.setVOCellRule(ruleInfo);
            if (ruleInfo != null && ruleInfo.getCtrObj() != null && ruleInfo.getEffObj() != null) {
                relationshipsRule = getRelationshipsRule(hContext, ruleInfo.getCtrObj().getKey(),
                        ruleInfo.getEffObj().getKey());
            }
            pVO.setRelationshipRule(relationshipsRule);
        } catch (CMAppException ee) {
            if (ee.getErrorID() == 407) {
                pVO.setReadRule(false);
            } else {
                pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
            }
        }
        return pVO;
    }

    /**
     * Cover page attributes shown in the preview, in display order: number, change type,
     * description, status, originator, owner, create date.
     */
    private IntArray getChangeAttributes() {
        IntArray attArray = new IntArray();
        attArray.add(1047);
        attArray.add(1069);
        attArray.add(1052);
        attArray.add(1030);
        attArray.add(1050);
        attArray.add(1099);
        attArray.add(1061);
        return attArray;
    }

    // ------------------------------------------------------------------
    // IChangeService

    /**
     * The affected objects table of the change: affected prices for a price change (class
     * 10516), affected items for every other change.
     */
    public BaseChangeServiceAI getAI(CMObjectID changeID) {
        // A null change ID falls through to the affected items table.
        if (changeID != null && changeID.getObjClass() == 10516) {
            return m_changeAP;
        }
        return m_changeAI;
    }

    public void setRevFlag(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, int flagType,
            boolean flagValue, TransactionInfo tInfo) throws CMAppException {
        // No site given: the global (site 0) row of the item.
        setRevFlag(hContext, changeID, itemID, new CMObjectID(11760, 0), flagType, flagValue, tInfo);
    }

    public void setRevFlag(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, CMObjectID siteID,
            int flagType, boolean flagValue, TransactionInfo tInfo, int aiRowID) throws CMAppException {
        // A row id names the affected item row directly, whose site is then used.
        if (aiRowID > 0) {
            BaseAIRow row = (BaseAIRow) getAI(changeID).getRow(hContext, changeID, aiRowID);
            if (row != null) {
                siteID = new CMObjectID(11760, row.getSiteID());
            }
        }
        setRevFlag(hContext, changeID, itemID, siteID, flagType, flagValue, tInfo);
    }

    public void setRevFlag(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, CMObjectID siteID,
            int flagType, boolean flagValue, TransactionInfo tInfo) throws CMAppException {
        // A null site means the global site 0, and the affected table chosen by getAI does the
        // work.
        if (siteID == null) {
            siteID = new CMObjectID(11760, 0);
        }
        getAI(changeID).setRevFlag(hContext, changeID, itemID, siteID, flagType, flagValue, tInfo);
    }

    public void setRevFlag(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, CMObjectID siteID,
            int[] flagType, boolean[] flagValue, TransactionInfo tInfo) throws CMAppException {
        // flagType and flagValue are paired by index, so flagValue must be at least as long as
        // flagType. The affected items handler takes both arrays in one call. Any other handler
        // gets one call per flag, so types {a, b} with values {true, false} make two calls.
        if (siteID == null) {
            siteID = new CMObjectID(11760, 0);
        }
        BaseChangeServiceAI ai = getAI(changeID);
        if (ai instanceof ChangeServiceAI) {
            ((ChangeServiceAI) ai).setRevFlag(hContext, changeID, itemID, siteID, flagType, flagValue, tInfo);
        } else {
            for (int i = 0; i < flagType.length; i++) {
                ai.setRevFlag(hContext, changeID, itemID, siteID, flagType[i], flagValue[i], tInfo);
            }
        }
    }

    public boolean canModifyOnAI(final IClientContext hContext, CMObject cmObject, CMObjectRow cmObjectRow,
            int methodID) throws CMAppException {
        // Delegates to BaseUtil with no change-specific rule.
        return BaseUtil.canModifyOnAI(hContext, cmObject, cmObjectRow, methodID);
    }

    /**
     * Rows of the given table of the change whose related object is childObjID; null when the
     * table has no such row or cannot be loaded.
     */
    public IBaseRow getRowByObjectID(IClientContext hContext, CMObjectID changeID, int tableID,
            CMObjectID childObjID) {
        try {
            IBaseServerTable table = getTable(tableID).loadCachedTable(hContext, changeID);
            for (Iterator it = table.getIterator(); it.hasNext();) {
                BaseRow row = (BaseRow) it.next();
                // Only object IDs are compared, not classes, and the first match wins. A load
                // error is logged and gives null.
                if (row.getObjID() == childObjID.getObjectID()) {
                    return row;
                }
            }
        } catch (CMAppException e) {
            LOG.error("getRowByObjectID: " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Row ID of the affected item row of the item on the change, -1 when the item is not on it.
     */
    public int getAIRowIdFromItemID(IClientContext hContext, CMObjectID changeID, int itemId)
            throws CMAppException {
        // Scans the cached affected table and returns the first row whose object ID matches.
        // Unlike getRowByObjectID, load errors propagate to the caller.
        IBaseServerTable table = getAI(changeID).loadCachedTable(hContext, changeID);
        for (Iterator it = table.getIterator(); it.hasNext();) {
            BaseRow row = (BaseRow) it.next();
            if (row.getObjID() == itemId) {
                return row.getID();
            }
        }
        return -1;
    }

    public void unlockAllItems(IClientContext context, CMObjectID changeID) {
        try {
            // Uses the context's transaction and only logs failures, so callers cannot tell
            // whether unlocking happened.
            unlockAllItems(context, changeID, TransactionInfo.getTransactionInfo(context));
        } catch (CMAppException e) {
            LOG.error("unlockAllItems: " + e.getMessage(), e);
        }
    }

    /**
     * Loads the given tables of every affected item of the change into the cache.
     */
    public void preLoadChangeAIObjectTablesToCache(IClientContext hContext, CMObjectID changeID, int[] tableIDs)
            throws CMAppException {
        // A null or empty table list returns at once. Rows with no related object are skipped, and
        // so are table IDs the item service maps to null. For example, tables {4, 13} over three
        // affected rows load at most six tables.
        if (tableIDs == null || tableIDs.length == 0)
            return;
        IBaseServerTable aiTable = getAI(changeID).loadCachedTable(hContext, changeID);
        for (Iterator it = aiTable.getIterator(); it.hasNext();) {
            BaseRow row = (BaseRow) it.next();
            CMObjectID itemID = row.getRelatedCMObjID();
            if (itemID == null)
                continue;
            IBaseService itemService = ServiceLookup.getService(itemID);
            for (int i = 0; i < tableIDs.length; i++) {
                BaseServiceTable table = itemService.getTable(tableIDs[i]);
                if (table != null)
                    table.loadCachedTable(hContext, itemID);
            }
        }
    }

    public boolean isAIOnLatestRev(IClientContext hContext, CMObjectID changeID, CMObjectID itemID)
            throws CMAppException {
        // Looks up the item's row for site 0, and the result is false when there is no such row or
        // that row is not on the latest revision.
        BaseAIRow row = getAI(changeID).getItemRow(hContext, changeID, itemID, 0);
        return row != null && row.getLatestFlag();
    }

    public boolean canIModifyRedlines(IClientContext hContext, CMObjectID objID, CMObjectID changeID,
            int acdflag, CMObjectID attachID, int versionNum, int page, String fileID, String RLFileID,
            int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
            throws CMAppException {
        // The redlines belong to the affected item: its service decides.
        IBaseService service = ServiceLookup.getService(objID);
        // A service without IBaseRevService is refused with error 407 instead of returning false.
        if (!(service instanceof IBaseRevService))
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        return ((IBaseRevService) service).canIModifyRedlines(
                hContext, objID, changeID, acdflag, attachID, versionNum, page, fileID, RLFileID, RLVersion,
                RLName, RLDescription, RLSession, replaceMarkUpID);
    }

    /**
     * True when the revision of the affected item row (attribute 1056) is one of the revisions
     * of the row's item, by the same rule as ChangeServiceAI.checkRevNumberValid; an empty
     * revision is not valid.
     */
    public boolean SCORevNumberValid(IClientContext hContext, CMObjectID changeID, BaseRow siteRow)
            throws CMAppException {
        String rev = siteRow.getValueByAtt(1056);
        if (rev == null || rev.length() == 0)
            return false;
        CMObjectID itemID = siteRow.getRelatedCMObjID();
        // The row's subclass is set on the item ID before the site revision lookup.
        itemID.setSubClass(siteRow.getObjSubclass());
        VOSiteRevInfo siteRevInfo = IItemService.INSTANCE.doSiteRev(hContext, itemID, new CMObjectID(931, -4),
                new CMObjectID(11760, -8));
        String[] revNames = siteRevInfo.getRevNameList();
        // A null revision list means no revision can match.
        if (revNames == null)
            return false;
        for (int i = 0; i < revNames.length; i++) {
            if (rev.equals(revNames[i]))
                return true;
        }
        return false;
    }

    /**
     * Called by the change DAO after it has released (or unreleased) the change in the database:
     * the site and where-used tables of every affected item site row are cached from the old
     * state, so they are dropped from the cache.
     */
    public void handleReleaseUnreleaseAISites(IClientContext hContext, CMObjectID changeID, boolean bReleaseSites)
            throws CMAppException {
        IBaseServerTable aiTable = getAI(changeID).loadCachedTable(hContext, changeID);
        for (Iterator it = aiTable.getIterator(); it.hasNext();) {
            BaseRow row = (BaseRow) it.next();
            CMObjectID itemID = row.getRelatedCMObjID();
            if (itemID == null)
                continue;
            // Item tables 13, 4 and 24 are invalidated for every affected row. bReleaseSites is
            // not read, so release and unrelease take the same path.
            ObjectAgent.invalidateTable(itemID, 13);
            ObjectAgent.invalidateTable(itemID, 4);
            ObjectAgent.invalidateTable(itemID, 24);
        }
        // The change's own affected table is invalidated last, after the loop has finished
        // iterating its cached copy.
        ObjectAgent.invalidateTable(changeID, getAI(changeID).getTableID());
    }

    /**
     * Adds the row of the item for the site to the affected items of the pending change, unless
     * the change already has it.
     */
    public void addSiteForChangeAI(final IClientContext context, CMObjectID changeID, CMObjectID itemId,
            CMObjectID siteId) throws CMAppException {
        BaseChangeServiceAI ai = getAI(changeID);
        // Checking for an existing row of the same item and site makes repeated calls do nothing,
        // and appendRow then runs the normal append path with the item set as the row's object.
        if (ai.getItemRow(context, changeID, itemId, siteId.getObjectID()) != null)
            return;
        RequestRow request = new RequestRow(ai.getTableID(), new CMWarning(), null, siteId);
        request.setRowObjectID(itemId);
        appendRow(context, changeID, request);
    }

    /**
     * Removes the row of the item for the site from the affected items of the change.
     */
    public void deleteSiteForChangeAI(final IClientContext context, CMObjectID changeID, CMObjectID itemId,
            CMObjectID siteId) throws CMAppException {
        BaseChangeServiceAI ai = getAI(changeID);
        BaseAIRow row = ai.getItemRow(context, changeID, itemId, siteId.getObjectID());
        // Nothing happens when the item has no row for the site; otherwise the row is deleted by
        // its row ID through the normal deleteRow path.
        if (row == null)
            return;
        RequestRow request = new RequestRow(ai.getTableID(), new CMWarning(), row.getID());
        deleteRow(context, changeID, request);
    }

    /**
     * Copying the markups of another change means copying the markup files in the file vault;
     * the server has no such copy, so the request is refused.
     */
    public int copyRedLines(IClientContext hContext, CMObjectID changeID, RequestCopyRedLines request)
            throws CMAppException {
        // Every call throws error -1.
        throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
    }

    /**
     * The session bean's entry points for these three are not on the ChangeSession remote
     * interface; no request type carries their data, so nothing is done (as for outbound
     * packages).
     */
    public boolean getSameAffectedItemAttach(IClientContext hContext, CMObjectID changeID, IRequest request)
            throws CMAppException {
        return false;
    }

    public boolean getChangeAIAttachFields(IClientContext hContext, CMObjectID changeID, IRequest request)
            throws CMAppException {
        return false;
    }

    public boolean historyLogCreatePDX(IClientContext hContext, CMObjectID changeID, IRequest request)
            throws CMAppException {
        return false;
    }
}
