/*
 * Service for PDP objects that maps each numbered table ID to its own table handler, supplies
 * fixed attribute and table IDs to the inherited route service, and adds PDP-specific rules to the
 * inherited workflow logic. Table requests go through getTable, then the null, range and privilege
 * checks in marshalTable. Writability comes from isTableWritable, which combines a privilege check
 * with the current workflow status type. Workflow audits append checked-out-file and missing-field
 * results to the VOSvrAudit passed in. Owner handling reads and writes attribute 3121 on the
 * cover-page table (table 0). The handler fields are created once per service instance and shared
 * by every call on it.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAI;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class PDPService extends BaseServiceRoute implements CMType, AdminType,
        IPDPService {

    /**
     * Binds the object DAO to the shared PDPDAO instance as soon as the service is constructed.
     */
    public PDPService() {
        setObjectDAO(PDPDAO.getInstance());
    }

    @Override
    public boolean useDAO() {
        return true;
    }

    @Override
    public CMObjectID findPDPByID(IClientContext hContext, CMObjectID id,
            boolean fIncludeDeleted) throws CMAppException {
        // Only the key of id is passed to the inherited lookup, and fIncludeDeleted is passed
        // through unchanged.
        return super
                .findObjectByID(hContext, id.getKey(), fIncludeDeleted);
    }

    @Override
    public String getDefaultValue(IClientContext hContext, CMAttInfo att)
            throws CMAppException {
        String defVal = att.getDefaultValue();
        // A default of $PARTNER, matched in any letter case, resolves to an empty string. A null
        // default or any other default falls through to the inherited resolution.
        if ((defVal != null) && defVal.equalsIgnoreCase("$PARTNER")) {
            return "";
        }
        return super.getDefaultValue(hContext, att);
    }

    @Override
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID)
            throws CMAppException {
        // Resets defaults on the cover-page table (0) and then on the two page tables (4 and 5);
        // no other table is reset.
        resetTableDefaultValues(hContext, objID, 0);
        resetTableDefaultValues(hContext, objID, 4);
        resetTableDefaultValues(hContext, objID, 5);
    }

    /**
     * Cover-page handler for table 0. getProgramManager, updateOwnerAtt,
     * checkReqFieldsNoOverrideAllow and getCreateUserID all read their row from it.
     */
    private PDPServiceRow m_pdpRow = new PDPServiceRow();

    private PDPServicePage2 m_pdpP2 = new PDPServicePage2();

    private PDPServicePage3 m_pdpP3 = new PDPServicePage3();

    private PDPServiceSignOff m_pdpSignoff = new PDPServiceSignOff();

    private PDPServiceAttachment m_pdpAttachment = new PDPServiceAttachment();

    private PDPServiceHistory m_pdpHistory = new PDPServiceHistory();

    /**
     * Handler for table 9, the ID that getRelationshipsTableID reports.
     */
    private PDPServiceRelationships m_pdpRelationships = new PDPServiceRelationships();

    @Override
    public IBaseClientTable marshalTable(IClientContext hContext,
            CMObjectID id, RequestLoadTable request) throws CMAppException {
        // An unmapped ID (6, 7, 8, a negative ID, or 10 or more) gives a null handler and fails
        // with error -1 before any privilege is checked.
        int tableID = request.getTableID();
        BaseServiceTable pTable = getTable(tableID);
        if (pTable == null)
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);

        // Rejects IDs at or above getTableCtr (10) with error 312. With the current mapping in
        // getTable, every such ID has already failed the null check above.
        if (tableID >= getTableCtr())
            throw new CMAppException(312,
                    PCMessagesI18N.APDM_INTERNAL_ERROR);

        // Check if client has privilege to view PDP.
        if (!hasPriv(hContext, id, 11, 0, 0, 0))
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);

        // The handler's result is cast both to a server table and to a client table, so it must
        // implement both interfaces, or a ClassCastException is thrown.
        IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(
                hContext, id, request);
        // Column edit info is built only when the request options equal 1.
        if (request.getOptions() == 1) {
            buildTableColumnEditInfo(hContext, id, cTable, request);
        }

        // Writability is set on every marshalled table. A table the caller cannot write is still
        // returned, but flagged as not writable.
        cTable.setTableWritable(isTableWritable(hContext, id, tableID, null,
                null));

        return (IBaseClientTable) cTable;
    }

    @Override
    public boolean needSaveAs(int tableID) {
        // Tables 3, 6, 7, 8 and 9 return false; every other ID, including unmapped ones, returns
        // true.
        switch (tableID) {
        case 3:
        case 6:
        case 7:
        case 8:
        case 9:
            return false;
        default:
            return true;
        }
    }

    @Override
    public String getBaseTableDBName() {
        return "PDP";
    }

    @Override
    public BaseServiceTable getTable(int tableID) {
        // IDs 6, 7 and 8 have no handler and return null, as do negative IDs and IDs of 10 or
        // more.
        switch (tableID) {
        case 0:
            return m_pdpRow;
        case 1:
            return m_pdpAttachment;
        case 2:
            return m_pdpSignoff;
        case 3:
            return m_pdpHistory;
        case 4:
            return m_pdpP2;
        case 5:
            return m_pdpP3;
        case 9:
            return m_pdpRelationships;

        default:
            return null;
        }
    }

    @Override
    public void refreshTable(IClientContext hContext, CMObjectID id, int table)
            throws CMAppException {
    }

    @Override
    public boolean isTableWritable(IClientContext hContext, CMObjectID id,
            int table, CMObjectID dummy1, CMObjectID dummy2)
            throws CMAppException {

        // Without privilege 9 on the object no table is writable, whatever its ID or status.
        if (!hContext.hasPrivilege(9, id)) {
            return false;
        }

        // Only tables 0, 1, 4, 5 and 9 can be writable, so signoff (2) and history (3) never are.
        // The status lookup below runs only for these tables.
        boolean result = (table == 0)
                || (table == 1) || (table == 4)
                || (table == 5) || (table == 9);

        if (result) {
            // A current status type of 4 makes even these tables read-only. For example, table 4
            // at status type 1 gives true, and at status type 4 gives false.
            int wkflStatus = getStatusType(hContext, id,
                    getCurStatusID(hContext, id));
            result = (4 != wkflStatus);
        }

        return result;
    }

    @Override
    public int getObjType() {
        return 3103;
    }

    @Override
    public int getTableCtr() {
        return 10;
    }

    @Override
    public int getNameAttID() {
        return 3110;
    }

    /**
     * Declared final, so subclasses cannot change 3120. checkReqFieldsNoOverrideAllow and
     * getPackageAttributes also use 3120 as a literal, so all three must change together.
     */
    @Override
    public final int getClassTypeAttID() {
        return 3120;
    }

    @Override
    public int getDescriptionAttID() {
        // Returns the same 3118 as getDescriptionAttr; keep the two in step.
        return 3118;
    }

    @Override
    public int getHistoryTableID() {
        return 3;
    }

    @Override
    public int getFileTableID() {
        return 1;
    }

    @Override
    public BaseServiceTable getFileTable() {
        // Resolved through getTable, so it returns the same attachment handler instance as table
        // 1.
        return getTable(1);
    }

    @Override
    public BaseServiceTable getPageTwoTable() {
        return getTable(4);
    }

    @Override
    public BaseServiceTable getPageThreeTable() {
        return getTable(5);
    }

    @Override
    public int getWorkflowAttrID() {
        return 3746;
    }

    @Override
    public int getAttrOriginator() {
        return 3112;
    }

    @Override
    public int getReasonAttr() {
        // Not used
        return 0;
    }

    @Override
    public int getChangeOwnerAtt(CMObjectID id) {
        // Returns 3121 for every id, the same attribute as getPackageMgrAtt; the id argument is
        // ignored.
        return 3121;
    }

    @Override
    public int getDescriptionAttr() {
        return 3118;
    }

    @Override
    public BaseServiceSignoff getSignOff() {
        return m_pdpSignoff;
    }

    @Override
    public BaseServiceChangeHistory getHistory() {
        return m_pdpHistory;
    }

    @Override
    public VOSvrAudit additionalAuditCheck(IClientContext hContext,
            CMObjectID id, int curStatusID, int nextStatusID,
            VOSvrAudit valueVOSvrAudit, int ifCheckSignOffFlag,
            int ObsMustResp, boolean ForAutoPromote, TransactionInfo tInfo,
            CMWarning warningMask) throws CMAppException {

        // Check read privilege on Number attribute
        boolean canReadNumber = hContext.canRead(id, getNameAttID());

        // The signoff audit runs only when the current status ID is 1. Otherwise the incoming
        // audit object goes unchanged to the file check.
        if (curStatusID == 1) {
            valueVOSvrAudit = auditCheckSignOff(hContext, id, curStatusID,
                    nextStatusID, ObsMustResp, valueVOSvrAudit);
        }

        // Check for checked out files
        if (((BaseServiceAttachment) getFileTable()).anyFilesCheckedOut(
                hContext, id, null)) {
            StringBuffer strBuf = new StringBuffer();
            // During auto-promotion, checked-out files produce an error result with an error link.
            // In other cases they produce a warning instead, unless warning 436 is already set in
            // the mask for this object's key.
            if (ForAutoPromote) {
                strBuf.append(hContext
                        .getMessageText("IDS_AUDIT_CHECKEDOUTFILES")); // Audit:
                                                                       // files
                                                                       // checked
                                                                       // out:
                strBuf.append(" ");

                // The object number appears in the message only if the caller can read the name
                // attribute. Otherwise the localized no-privilege text takes its place.
                if (canReadNumber) {
                    strBuf.append(getNumber(hContext, id));
                } else {
                    strBuf.append(hContext.getMessageText("IDS_NOPRIV")); // insufficient
                                                                          // privilege
                }

                valueVOSvrAudit.addAuditResult(strBuf.toString());
                // The link carries the object's class and object ID with tab 4 and type 2, the
                // same values used in the warning branch.
                VOAuditLink voAuditLink = new VOAuditLink();
                voAuditLink.setLinkString(strBuf.toString());
                voAuditLink.setClassID(id.getObjClass());
                voAuditLink.setObjectID(id.getObjectID());
                voAuditLink.setTabID(4);
                voAuditLink.setType(2);
                valueVOSvrAudit.addErrorLinkResultList(voAuditLink);
            } else {
                // When warning 436 is already set for this key, the whole warning, including its
                // link, is skipped, so it is not reported a second time.
                if (!warningMask.isSet(436, id.getKey())) {
                    strBuf.append(hContext
                            .getMessageText("IDS_AUDIT_CHECKEDOUTFILES")); // Audit:
                                                                           // files
                                                                           // checked
                                                                           // out:
                    strBuf.append(" ");

                    if (canReadNumber) {
                        strBuf.append(getNumber(hContext, id));
                    } else {
                        strBuf.append(hContext.getMessageText("IDS_NOPRIV")); // insufficient
                                                                              // privilege
                    }

                    valueVOSvrAudit.addWarnResult(strBuf.toString());
                    // The warning is also recorded with exception ID 436 and the object key, the
                    // same pair that the mask check above tests.
                    valueVOSvrAudit
                            .addWarinResultListWithExceptionID(new VOWarningResult(
                                    436, strBuf.toString(), id.getKey()));
                    VOAuditLink voAuditLink = new VOAuditLink();
                    voAuditLink.setLinkString(strBuf.toString());
                    voAuditLink.setClassID(id.getObjClass());
                    voAuditLink.setObjectID(id.getObjectID());
                    voAuditLink.setTabID(4);
                    voAuditLink.setType(2);
                    valueVOSvrAudit.addWarnLinkResultList(voAuditLink);
                }
            }
        }
        // Returns the audit object passed in, or the one returned by the signoff audit, with any
        // file result appended.
        return valueVOSvrAudit;
    }

    @Override
    public boolean hasWorkflowLicense(IClientContext hContext,
            CMObjectID cmObjID, boolean b1, boolean b2, String s1, String s2,
            String s3) throws CMAppException {

        // Check the license only if any of the flags or values is set
        if (b1 || b2 || (s1 != null && s1.length() > 0)
                || (s2 != null && s2.length() > 0)
                || (s3 != null && s3.length() > 0)) {
            // The class check runs only when a flag is true or a string is non-empty. Then only
            // class 3122 passes, and every other class throws error 38. With both flags false and
            // all strings null or empty, the result is true without looking at the class.
            int classID = cmObjID.getObjClass();
            if (classID == 3122) {
                return true;
            }

            String product = null;
            // The product argument given to the exception is always null.
            throw (new CMAppException(38, PCMessagesI18N.APDM_NOLICENSE,
                    product));

        } else {
            return true;
        }

    }

    @Override
    public IRouteSession getRouteSession() {
        try {
            // Any exception from the session lookup is swallowed and reported as null, so callers
            // must handle a null session.
            return ServerBeanLookup.getPDPSession();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getNotifyUserProcStr() {
        // Built from getPackageName, so both change together.
        return getPackageName() + ".fail_notify_PDP";
    }

    // get the specific Package, always.. agile_server_pdp
    @Override
    public String getPackageName() {
        return "agile_server_pdp";
    }

    @Override
    public VOSvrAudit checkReqFieldsNoOverrideAllow(IClientContext hContext,
            CMObjectID id, VOSvrAudit valueVOSvrAudit) throws CMAppException {
        // The creation date (3114) is read through getAttrValue, while the class type (3120) comes
        // from the cached cover-page row.
        String desc, msg, date = getAttrValue(hContext, id, 3114);
        IBaseServerTable pTable = getTable(0).loadCachedTable(
                hContext, id);
        String strPkgType = pTable.getValueByAtt(3120, 0);
        int attID = 0;
        CMAttInfo att;
        // An empty date adds one missing-field entry set and sets the result to 0. Each entry set
        // holds the attribute description, a message built from the object number, an error link
        // carrying only that message, and the attribute ID.
        if (date.length() == 0) {
            attID = 3114;
            att = getAttInfo(hContext, id, attID);
            desc = att.getAttDescription();
            valueVOSvrAudit.addSlReqMissing(desc);
            msg = getRequiredMissingMessage(hContext, getNumber(hContext, id),
                    desc, null);
            valueVOSvrAudit.addSlReqMissing(desc);
            valueVOSvrAudit.addAuditResult(msg); 
            VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setLinkString(msg);
            valueVOSvrAudit.addErrorLinkResultList(voAuditLink);
            valueVOSvrAudit.addAuditReqMissing(msg);
            valueVOSvrAudit.addAuditAttID(att.getID());
            valueVOSvrAudit.setResult(0);
        }
        // Runs independently of the date check, so a PDP missing both fields gets two entry sets,
        // and the result stays 0.
        if (strPkgType == null || strPkgType.length() == 0) {
            att = getAttInfo(hContext, id, 3120);
            desc = att.getAttDescription();
            valueVOSvrAudit.addSlReqMissing(desc);
            msg = getRequiredMissingMessage(hContext, getNumber(hContext, id),
                    desc, null);
            valueVOSvrAudit.addSlReqMissing(desc);
            valueVOSvrAudit.addAuditResult(msg); 
            VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setLinkString(msg);
            valueVOSvrAudit.addErrorLinkResultList(voAuditLink);
            valueVOSvrAudit.addAuditReqMissing(msg);
            valueVOSvrAudit.addAuditAttID(att.getID());
            valueVOSvrAudit.setResult(0);
        }

        return valueVOSvrAudit;
    }

    @Override
    public int getStatusAttID() {
        return 3111;
    }

    @Override
    public int getStatusTypeAttID() {
        return 4435;
    }

    @Override
    public IntArray getAdminList(IClientContext hContext, CMObjectID cmObjID)
            throws CMAppException {
        String[] pdpAdminList = null;
        int attrID = getPackageMgrAtt(cmObjID);
        // The package-manager attribute value is split on commas into user names. A null value
        // leaves the name list null.
        String pdpAdmin = getAttrValue(hContext, cmObjID, attrID);
        if (pdpAdmin != null) {

            StringTokenizer st = new StringTokenizer(pdpAdmin, ",");
            pdpAdminList = new String[st.countTokens()];

            int ii = 0;
            while (st.hasMoreTokens()) {
                pdpAdminList[ii++] = st.nextToken();
            }
        }
        IntArray adminList;
        // With no names, the list falls back to makeUserList on a one-entry array holding -22.
        // Otherwise the names are resolved to user IDs by service 11595. For example, a value of
        // two comma-separated names resolves both together, while an empty value gives zero tokens
        // and takes the fallback.
        if (pdpAdminList == null || pdpAdminList.length < 1
                || pdpAdminList[0] == null || pdpAdminList[0].length() == 0) {
            IntArray prgmMgr = new IntArray(1);
            prgmMgr.add(-22);
            adminList = makeUserList(hContext, cmObjID, prgmMgr);
        } else {
            // get IDs from user names
            int[] caUserID = ((IBaseUserService) ServiceLookup
                    .getService(11595)).resolveUserNames(pdpAdminList);
            adminList = new IntArray(caUserID);
        }
        return adminList;
    }

    @Override
    public void updateOwnerAtt(IClientContext hContext, CMObjectID pdpID,
            int changeAnalystID, CMWarning warning, TransactionInfo tInfo)
            throws CMAppException {
        // Builds a one-attribute update that sets the package-manager attribute (3121) to the
        // analyst ID written as decimal text.
        int[] attIDs = new int[1];
        String[] values = new String[1];
        attIDs[0] = getPackageMgrAtt(pdpID);
        values[0] = String.valueOf(changeAnalystID);

        if (values[0].length() > 0) {
            IBaseServerTable table = getTable(0).loadCachedTable(
                    hContext, pdpID);
            // The row ID comes from the first row of the cached cover-page table, so that table
            // must have at least one row.
            int rowID = table.getFirstRow().getID();
            RequestRow request = new RequestRow(0, warning, rowID, attIDs,
                    values);

            // Update change doc owner
            if (LOG.isDebugEnabled()) {
                // The debug message is built only when debug logging is enabled, which avoids the
                // string concatenation otherwise.
                LOG.debug("Program manager updated to: '" + values[0] + "'");
            }
            updateRow(hContext, pdpID, request);
        }
    }

    @Override
    public boolean checkModify(IClientContext context, CMObject pdpObj,
            int attId) throws CMAppException {
        boolean bReturn = true;
        int statusType;

        // The workflow attribute and the package-manager attribute 3121 are editable only at
        // status type 0. Attribute 3120 is editable at 0 or 1, and 3113 at 0, 1 or 2. For example,
        // at status type 2, 3113 gives true and 3120 gives false.
        if (attId == getWorkflowAttrID()) {
            statusType = getCurrentStatus(context, pdpObj);
            bReturn = statusType == 0
                    || statusType == 0;
        } else {
            switch (attId) {
            case 3113:
                statusType = getCurrentStatus(context, pdpObj);
                bReturn = (statusType == 0
                        || statusType == 0
                        || statusType == 1 || statusType == 2);
                break;

            case 3120:
                statusType = getCurrentStatus(context, pdpObj);
                bReturn = (statusType == 0)  
                        || (statusType == 0)
                        || (statusType == 1);
                break;

            case 3121:
                statusType = getCurrentStatus(context, pdpObj);
                bReturn = (statusType == 0);
                break;

            // These two attributes are refused without reading the status.
            case 7311:
            case 7312:
                bReturn = false;
                break;
            // Unlisted attributes skip the status lookup and keep the initial true.
            default:
                break;
            }
        }
        return bReturn;
    }

    // Gets the current status type of the object
    private int getCurrentStatus(IClientContext context, CMObject pdpObj)
            throws CMAppException {
        CMObjectID objectId = pdpObj.getObjectID();
        return getCurrentStatusType(context, objectId);
    }

    @Override
    public int getPackageMgrAtt(CMObjectID id) {
        return 3121;
    }

    @Override
    public void reloadObject(IClientContext hContext, CMObjectID objID,
            BaseRow row, RequestRow request, TransactionInfo tInfo)
            throws CMAppException {
        int pid = request.getPID();
        boolean fRefreshFolder = false;
        // Only requests with PID 58 or 64 refresh folders; every other PID leaves tInfo unchanged.
        switch (pid) {
        case 58:
        case 64:
            fRefreshFolder = true;
            break;

        default:
            break;
        }

        if (fRefreshFolder) {
            // gets the folders containing this object
            IntArray parentFolders = objectInFolder(hContext, objID.getKey());

            // Each folder that holds the object is queued for a locked-object refresh, as an ID of
            // class 4 with that folder's key.
            int count = parentFolders.size();
            for (int ii = 0; ii < count; ii++) {
                tInfo.addRefreshLockedObjectInServer(new CMObjectID(
                        4, parentFolders.get(ii)));
            }
        }

    }

    @Override
    protected String getBannerAttributeValue(IClientContext hContext,
            CMObjectID objID, int sTableID, int lAttID, int attachID,
            int fileVersion, int page, CMObjectID changeID)
            throws CMAppException {
        // Marshals the requested table with a fresh warning mask and zero options. An empty table
        // gives null before any attribute is looked up.
        RequestLoadTable request = new RequestLoadTable(sTableID,
                new CMWarning(), 0, 0, 0);
        IBaseClientTable iTable = getTable(sTableID).marshalTable(hContext,
                objID, request);

        if (iTable.getRowCtr() == 0) {
            return null;
        }

        // Values from the file table (1) are picked by attachment, file version and page through
        // the inherited file helper.
        if (sTableID == 1) {
            return getBannerFileAttributeValue(iTable, lAttID, attachID,
                    fileVersion, page);
        }

        // Other tables need a row whose ID equals the object's ID.
        IBaseRow row = iTable.getRow(objID.getObjectID())
                .getVORow();

        int attIndex = iTable.findColumn(lAttID);

        // An unreadable cell gives the permission-denied text in the caller's locale instead of
        // the value. A readable but null cell gives null.
        if (!row.getCellReadability(attIndex)) {
            return PCMessagesI18N.APDM_PERM_DENIED.resolve(hContext.getLocale());
        }

        VOCell result = row.getCellValue(attIndex);

        return result == null ? null : result.getDisplayString();

    }

    @Override
    protected BaseServiceAI getAffectedItem() {
        return null;
    }

    @Override
    public IDName[] getAllOwners(IClientContext hContext, CMObjectID objID)
            throws CMAppException {
        // Lists every change analyst from service 11595, whatever objID is.
        return ((IBaseUserService) ServiceLookup
                .getService(11595)).getAllChangeAnalysts();
    }

    @Override
    public int checkUnreleaseRule(IClientContext hContext, CMObjectID cmObjID) {

        // Always returns 1 without reading the object.
        return 1;
    }

    @Override
    public int getCreateUserID(IClientContext hContext, CMObjectID objID) {
        int id = 0;
        try {
            // Table 0's cached table must be a VOTableCoverPage for this cast. Any CMAppException
            // while loading it is swallowed and leaves 0 as the creator ID.
            id = ((VOTableCoverPage) getTable(0)
                    .loadCachedTable(hContext, objID)).getCreateUserID();
        } catch (CMAppException e) {
            ;
        }
        return id;
    }

    @Override
    public int getRevAttID() {
        return -1;
    }

    @Override
    public int getStatusLCPAttID() {
        // Same attribute 4435 as getStatusTypeAttID.
        return 4435;
    }
    @Override
    public int getCreateDateAttr() {
        // Same 3114 that checkReqFieldsNoOverrideAllow treats as the required creation date.
        return 3114;
    }  
    
    /**
     * get all the data required to show in preview tab
     * 
     * @param hContext
     * @param cmObjectID
     * @param rowId
     * @return PreviewVO object, which has all the required data for preview
     *         tab.
     * @throws CMAppException
     */
    @Override
    public PreviewVO getPreviewPaneData(IClientContext hContext,
            CMObjectID cmObjectID, int rowId) throws CMAppException {
        ArrayList IBaseClientList = new ArrayList(5);
        PreviewVO pVO = new PreviewVO();

        // The cover page (table 0) is loaded with getPackageAttributes, and the attachments (table
        // 1) with the inherited attachment attribute set.
        IBaseClientTable coverPageTable = getPreviewTable(hContext,
                cmObjectID, 0, null, null,
                getPackageAttributes(), null);
        IBaseClientTable attachmentTable = getPreviewTable(hContext,
                cmObjectID, 1, null, null,
                getBusineessObjAttachAttributes(), null);

        // Tables that come back null are skipped, so the list holds zero, one or two entries. The
        // attachment table sits at index 0 when the cover page is missing.
        int ii = 0;
        if (coverPageTable != null) {
            IBaseClientList.add(ii++, coverPageTable);
        }
        if (attachmentTable != null) {
            IBaseClientList.add(ii++, attachmentTable);
        }

        pVO.setIBaseClientList(IBaseClientList);
        // The empty default rule object is kept unless the rule info has both a control object and
        // an effect object.
        RelationshipsRule relationshipsRule = new RelationshipsRule();
        try {
            VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
            pVO.setVOCellRule(ruleInfo);
            if (ruleInfo != null && ruleInfo.getCtrObj() != null
                    && ruleInfo.getEffObj() != null) {
                relationshipsRule = getRelationshipsRule(hContext, ruleInfo
                        .getCtrObj().getKey(), ruleInfo.getEffObj().getKey());
            }
            pVO.setRelationshipRule(relationshipsRule);
        } catch (CMAppException ee) {
            // Error 407 marks the rule as unreadable. Any other CMAppException becomes a
            // VOCellRule holding its message, replacing rule info already set. Exceptions of other
            // types propagate to the caller.
            if (ee.getErrorID() == 407) {
                pVO.setReadRule(false);
            } else {
                pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
            }
        }
        return pVO;
    }

    private IntArray getPackageAttributes() {
        // Preview attributes in display order: name, class type, description, status, then 3113,
        // 3116 and 3119.
        IntArray attArray = new IntArray();
        attArray.add(3110);
        attArray.add(3120);
        attArray.add(3118);
        attArray.add(3111);
        attArray.add(3113);
        attArray.add(3116);
        attArray.add(3119);
        return attArray;
    }
    
    //获取PDP的项目经理
    public IntArray getProgramManager(IClientContext hContext, CMObjectID pdpID) throws CMAppException {
        IntArray receiver  = new IntArray();
        // Attribute 3121 on the cached cover-page row is parsed as comma-separated integer user
        // IDs, and empty entries are skipped. A null or empty value gives an empty array. For
        // example, "12,,34" yields 12 and 34. Entries must be bare digits, because a space or any
        // other non-digit makes Integer.parseInt throw NumberFormatException.
        IBaseServerTable table = getTable(0).loadCachedTable(hContext, pdpID);
        String strConcatOwnerIDs = table.getValueByAtt(3121, 0);
        if (strConcatOwnerIDs == null || strConcatOwnerIDs.equals("")) {
            return receiver;
        } else {
            String[] ownerIds = strConcatOwnerIDs.split(",");
            for (int i = 0; i < ownerIds.length; i++) {
                if (ownerIds[i].equals("") || ownerIds[i] == null) {
                } else {
                    receiver.add(Integer.parseInt(ownerIds[i]));
                }
            }
            return receiver;
        }
    }

    @Override
    public int getRelationshipsTableID() {
        
        // Matches the relationships handler that getTable maps to ID 9.
        return 9;
    }
}
