/*
 * Answers questions about the signoff rows of a routed object, such as who is pending, who has
 * responded, which reviewers belong to a status and whether a user is assigned, and it adds and
 * removes signoff users. Most queries fetch the signoff table through the subclass's
 * getCacheSignoff or through loadCachedTable, then walk its rows with the small getSignOff* cell
 * readers. Many of them keep only rows whose state code is 0 and whose signoff state equals a
 * given status id. getReviewersByStatusID is the shared reviewer lookup behind isSignoffUser,
 * isSignOffUser, getSignOffAssignedUsers and the validation steps of the add and remove flows.
 * Those flows check deletion, privileges, license, duplicates and earlier responses before they
 * hand the writes to the object's BaseRouteDAO and append history. Rows sent to clients get a
 * whole-day duration from calculateDuration.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOTransferAuthority;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestSignoffUsers;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.pc.cmserver.user.TransferAuthService;
import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.pc.common.BackwardIterator;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.AServerDate;
import com.jalvono.util.ArrayUtil;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.SignoffUserException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class provides a set of signoff-related methods.
 * 
 */
public abstract class BaseServiceSignoff extends BaseServiceTable implements AdminType, CMType 
{

    /**
     * Shared logger for every subclass; the add and remove flows write their debug traces through
     * it.
     */
    public static final transient ICMLogger LOG = CMLogFactory
            .getLogger(BaseServiceSignoff.class.getName());
    /**
     * Read once when the class loads, so a later change to the logger level leaves this flag as it
     * was unless code assigns it again; it guards only the costlier string building in the debug
     * traces.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    private static final int WORKFLOW_STATE_CURRENT = 0;
    private static final int WORKFLOW_STATE_FUTURE = 1;
    private static final int WORKFLOW_STATE_FORWARD = 2;
    private static final int WORKFLOW_STATE_BACKWARD = 3;

    /**
     * Subclasses return the signoff table for one object. The row queries below iterate it from
     * the start, and the reviewer and notification lookups walk it backward, so row order matters.
     * Several of them also cast each row to BaseSignoffRow.
     */
    protected abstract IBaseServerTable getCacheSignoff (
              IClientContext hContext, 
              CMObjectID     objID
              ) throws CMAppException;

    protected abstract int getWkflStatusID ();

    /**
     * The three name lookups pass straight through to BaseStaticSignoff, so instance callers and
     * static callers get the same results.
     */
    public String getWorkFlowNameByID(IClientContext hContext, int nWflID)
    {
        return BaseStaticSignoff.getWorkFlowNameByID(hContext, nWflID);
    }

    public String getStatusNameByID(IClientContext hContext, int nStatID)
    {
        return BaseStaticSignoff.getStatusNameByID(hContext, nStatID);
    }

    public String getStateName(IClientContext hContext, int nState)throws CMAppException
    {
        return BaseStaticSignoff.getStateName(hContext, nState);
    }

    /**
     * Reads attribute 3878; a row without that cell yields 0, so it matches a status argument only
     * when that argument is 0 as well.
     */
    protected int getSignOffState(BaseRow row)
    {
        VOCell cell = row.getCellValueByAtt(3878);
        return cell == null ? 0 : cell.getID();
    }

    /**
     * Reads attribute 3934. A missing cell yields -1, which fails every state-code test in this
     * class, because those tests compare against 0, 1, 2 or 3.
     */
    protected int getSignOffStateCode(BaseRow row)
    {
        VOCell cell = row.getCellValueByAtt(3934);
        return cell == null ? -1 : cell.getID();
    }

    /**
     * Reads attribute 1111; a missing cell yields -1, which equals none of the status values
     * tested below (0, 2, 3, 4, 11, 12).
     */
    protected int getSignOffStatus(BaseRow row)
    {
        VOCell cell = row.getCellValueByAtt(1111);
        return cell == null ? -1 : cell.getID();
    }

    /**
     * Reads attribute 1110. A missing cell yields 0, and the methods below treat a reviewer of 0
     * as a row with no named user: they skip it, or count it as missing when it has a job
     * function.
     */
    protected int getSignOffReviewer(BaseRow row)
    {
        VOCell cell = row.getCellValueByAtt(1110);
        return cell == null ? 0 : cell.getID();
    }

    /**
     * Reads attribute 2000017255. A missing cell yields -1, which the tests "jobFunc <= 0" treat
     * as no job function, while the "!= 0" tests in hasMissingUserFor* treat it as present.
     */
    protected int getSignOffJobFunction(BaseRow row)
    {
        VOCell jobFunc = row.getCellValueByAtt(2000017255);
        return jobFunc == null ? -1 : jobFunc.getID();
    }

    /**
     * Reads attribute 3874, the user recorded on the row as the one who signed, which can differ
     * from the reviewer; a missing cell yields 0.
     */
    protected int getSignOffUser(BaseRow row)
    {
        VOCell cell = row.getCellValueByAtt(3874);
        return cell == null ? 0 : cell.getID();
    }

    /**
     * Only a cell whose id is exactly 1 makes a row required; a missing cell or any other id
     * yields false.
     */
    protected boolean getSignOffRequired(BaseRow row)
    {
        VOCell cell = row.getCellValueByAtt(1112);
        return (cell != null) && (cell.getID() == 1);
    }

    /**
     * Check if all approvers and acknowledgers responded
     */
    public boolean allResponded(IClientContext hContext, CMObjectID cmObjID,
            int curStateID) throws CMAppException {
        // The && stops early: when an approver is still pending, the acknowledger scan never runs.
        // Each of the two scans fetches the table again through getCacheSignoff.
        return allApproverResponded(hContext, cmObjID, curStateID)
                && allAcknowledgerResponded(hContext, cmObjID, curStateID);
    }

    /**
     * Check if all approvers responded
     */
    public boolean allApproverResponded(IClientContext hContext, CMObjectID cmObjID,
            int curStateID) throws CMAppException {
        // Returns false at the first row that still waits: a positive reviewer, state code 0, the
        // given state, user type 1 or 5, and status 0. An empty table or a table with no such row
        // gives true.
        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);

        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseSignoffRow row = (BaseSignoffRow)iter.next();

            int user = getSignOffReviewer(row);
            int userType = row.getUserType();

            int signOffStatus = getSignOffStatus(row);
            // The required flag plays no part in the test below, so optional rows of user type 1
            // or 5 block the answer just as required rows do.
            getSignOffRequired(row);
            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);

            // Rows of other user types, rows from earlier rounds (state code not 0) and rows of
            // other statuses never block here, whatever their status.
            if (user > 0 && signOffStateCode == 0
                    && signOffState == curStateID
                    && (userType == 5 || userType == 1)
                    && signOffStatus == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if all acknowledgers responded
     */
    public boolean allAcknowledgerResponded(IClientContext hContext, CMObjectID cmObjID,
            int curStateID) throws CMAppException {
        // Same scan as allApproverResponded, but for user types 14 and 15, with status 12 as the
        // pending value. The required flag again plays no part.
        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);

        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseSignoffRow row = (BaseSignoffRow)iter.next();

            int user = getSignOffReviewer(row);
            int userType = row.getUserType();

            int signOffStatus = getSignOffStatus(row);
            getSignOffRequired(row);
            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);
            if (user > 0 && signOffStateCode == 0
                    && signOffState == curStateID
                    && (userType == 14 || userType == 15)
                    && signOffStatus == 12) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends to rows and users in step, so entry i of rows is the row id whose reviewer is entry
     * i of users. Both arrays must be non-null, and any entries they held before are kept in
     * front.
     */
    public void getNRApprovers(IClientContext hContext, CMObjectID cmObjID,
            int curStateID, IntArray rows, IntArray users)
            throws CMAppException {
        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);

        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();

            int signOffStatus = getSignOffStatus(row);
            boolean required = getSignOffRequired(row);
            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);

            // Selects required rows of the current round and status that still have status 0. User
            // type is not tested, so a required row of any role with status 0 is returned. Rows
            // without a named reviewer are left out.
            if (signOffStateCode == 0
                    && signOffState == curStateID
                    && required
                    && signOffStatus == 0) {
                int reviewer = getSignOffReviewer(row);
                if (reviewer != 0) {
                    rows.append(row.getID());
                    users.append(reviewer);
                }
            }
        }
    }

    /**
     * Same as getNRApprovers, except that status 12 marks a pending row, the value that
     * allAcknowledgerResponded also tests.
     */
    public void getNRAckResponders(IClientContext hContext, CMObjectID cmObjID,
            int curStateID, IntArray rows, IntArray users)
            throws CMAppException {
        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);

        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();

            int signOffStatus = getSignOffStatus(row);
            boolean required = getSignOffRequired(row);
            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);

            if (signOffStateCode == 0
                    && signOffState == curStateID
                    && required
                    && signOffStatus == 12) {
                int reviewer = getSignOffReviewer(row);
                if (reviewer != 0) {
                    rows.append(row.getID());
                    users.append(reviewer);
                }
            }
        }
    }

    /**
     * Collects required rows of the given status with status 0 that have no named reviewer but do
     * have a job function cell other than 0; an absent job function reads as -1 and so counts.
     */
    public boolean hasMissingUserForApprover(IClientContext hContext, CMObjectID cmObjID,
            int curStateID, IntArray rows) throws CMAppException {
        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);

        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();

            boolean required = getSignOffRequired(row);
            int signOffState = getSignOffState(row);
            int signOffStateCode = getSignOffStateCode(row);
            int signOffStatus = getSignOffStatus(row);
            if (required && signOffState == curStateID
                    && signOffStateCode == 0
                    && signOffStatus == 0) {
                int reviewer = getSignOffReviewer(row);
                // A row left only with a job function needs someone to be assigned before it can
                // be signed; the caller gets its row id.
                if ((reviewer == 0) && (getSignOffJobFunction(row) != 0)) {
                    rows.append(row.getID());
                }
            }
        }

        // The answer is taken from rows.size(), so entries the caller passed in count as well.
        // Pass an empty array to learn whether this call found anything.
        if (rows.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Same selection as hasMissingUserForApprover with status 12, but the answer comes from the
     * hasMissing flag, so earlier contents of rows do not change it.
     */
    public boolean hasMissingUserForAcknowledger(IClientContext hContext, CMObjectID cmObjID,
            int curStateID, IntArray rows) throws CMAppException {
        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);

        Iterator iter = table.getIterator();
        boolean hasMissing = false;
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();

            boolean required = getSignOffRequired(row);
            int signOffState = getSignOffState(row);
            int signOffStateCode = getSignOffStateCode(row);
            int signOffStatus = getSignOffStatus(row);
            if (required && signOffState == curStateID
                    && signOffStateCode == 0
                    && signOffStatus == 12) {
                int reviewer = getSignOffReviewer(row);
                if ((reviewer == 0) && (getSignOffJobFunction(row) != 0)) {
                    rows.append(row.getID());
                    hasMissing = true;
                }
            }
        }
        return hasMissing;
    }

    /**
     * Check if all approvers approved
     */
    public boolean allApproved(IClientContext hContext, CMObjectID cmObjID,
            int curStateID) throws CMAppException {
        // Stays false until a row with a named reviewer that is required is seen. A table with
        // only optional or unnamed rows returns false even though nothing is pending.
        boolean isAtleastOneApprover = false;
        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);
        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseSignoffRow row = (BaseSignoffRow)iter.next();
            int reviewer = getSignOffReviewer(row);

            // A row without a named reviewer neither counts as an approver nor blocks the result.
            if (reviewer == 0) {
                continue;
            }

            boolean required = getSignOffRequired(row);
            if (!required) {
                continue;
            }
            isAtleastOneApprover = true;

            int signOffStatus = getSignOffStatus(row);
            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);
            int userType = row.getUserType();
            // Only rows of user type 1 or 5 can block. A required row of another type, for example
            // type 14, still sets the flag above, so a table whose only required row is of type 14
            // returns true.
            if (signOffStateCode == 0
                    && signOffState == curStateID && required
                    && signOffStatus != 2
                    && (userType == 5 || userType == 1)) {
                return false;
            }
        }
        // Example: two required type-1 rows for the current status with statuses 2 and 2 give
        // true; change one to 0 and the loop returns false before it gets here.
        return isAtleastOneApprover;
    }

    public boolean allAcknowledged(IClientContext hContext, CMObjectID cmObjID,
            int curStateID, SignoffUser[] removedAcks) throws CMAppException {
        boolean isAtleastOneAcknowledger = false;
        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);

        // Reviewer ids for type 14 in this status, as getReviewersByStatusID resolves them (see
        // there for which rounds it keeps). Removed acknowledgers are taken out of this list as
        // the loop meets their rows.
        IntArray acks = getReviewerListByStatusID(hContext, cmObjID,
                14, curStateID);

        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseSignoffRow row = (BaseSignoffRow)iter.next();
            int userID = getSignOffReviewer(row);
            int jobFunc = getSignOffJobFunction(row);
            // Unlike the three-argument overload, a row with reviewer 0 is kept when it has a
            // positive job function. The row is then matched against removedAcks as a (job
            // function, user) pair.
            if (userID == 0 && jobFunc <= 0) {
                continue;
            }
            SignoffUser reviewer = new SignoffUser(jobFunc, userID);

            boolean required = getSignOffRequired(row);

            if (!required) {
                continue;
            }
            isAtleastOneAcknowledger = true;

            // A row named in removedAcks counts toward the flag but can no longer block. Its
            // reviewer id is dropped from acks, so that removing every acknowledger makes the
            // final size test fail.
            if (ArrayUtil.inArray(reviewer, removedAcks)) {
                acks.remove(getSignOffReviewer(row));
                continue;
            }

            int signOffStatus = getSignOffStatus(row);
            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);
            int userType = row.getUserType();

            if (signOffStateCode == 0
                    && signOffState == curStateID
                    && required
                    && (signOffStatus != 11)
                    && (userType == 15 || userType == 14)
                    && !ArrayUtil.inArray(acks, removedAcks)) {
                return false;
            }
        }

        // Example: acks starts as [7, 9] and removedAcks holds user 7. Row 7 drops 7, and row 9
        // with status 11 does not block, so acks is [9] and the result is true. If 9 were removed
        // as well, acks would be empty and the result false.
        if (acks.size() <= 0) {
            return false;
        }
        return isAtleastOneAcknowledger;
    }

    public boolean allAcknowledged(IClientContext hContext, CMObjectID cmObjID,
            int curStateID) throws CMAppException {
        // The plain form of the acknowledger check. Rows without a named reviewer are skipped, and
        // a row of type 14 or 15 blocks until its status is 11. As in allApproved, false also
        // comes back when no required named row exists.
        boolean isAtleastOneAcknowledger = false;
        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);

        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseSignoffRow row = (BaseSignoffRow)iter.next();
            int reviewer = getSignOffReviewer(row);

            if (reviewer == 0) {
                continue;
            }

            boolean required = getSignOffRequired(row);
            if (!required) {
                continue;
            }
            isAtleastOneAcknowledger = true;

            int signOffStatus = getSignOffStatus(row);
            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);
            int userType = row.getUserType();

            if (signOffStateCode == 0
                    && signOffState == curStateID
                    && required
                    && (signOffStatus != 11)
                    && (userType == 15 
                            || userType == 14)) {
                return false;
            }
        }
        return isAtleastOneAcknowledger;
    }

    /**
     * Returns true at the first required row with a named reviewer, state code 0 and the given
     * state whose status is 2.
     */
    public boolean isAnyApproved(IClientContext hContext, CMObjectID cmObjID,
            int curStateID) throws CMAppException {
        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);

        Iterator iter = table.getIterator();
        boolean isAtleastOneApprovered = false;
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();
            int reviewer = getSignOffReviewer(row);

            if (reviewer == 0) {
                continue;
            }

            boolean required = getSignOffRequired(row);
            if (!required) {
                continue;
            }
            isAtleastOneApprovered = false;

            int signOffStatus = getSignOffStatus(row);
            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);
            if (signOffStateCode == 0
                    && signOffState == curStateID
                    && required
                    && (signOffStatus == 2)) {
                return true;
            }
        }
        // The flag is assigned only false, so true comes back only from inside the loop.
        return isAtleastOneApprovered;
    }

    public boolean allSigned(IClientContext hContext, CMObjectID objID,
            boolean bExcludeCurUser, IntArray approveForGroups)
    throws CMAppException 
    {
        // Works from the object's actual current status and from loadCachedTable, not from
        // getCacheSignoff. Rows of other statuses or earlier rounds are ignored.
        IBaseServiceRoute parent = (IBaseServiceRoute) getParentObj(objID);
        int nCurStatusID = parent.getCurStatusID(hContext, objID);
        // Type-1 reviewer ids this user is assigned to for the current status: directly, through a
        // group, through a transfer or through an escalation (see getSignOffAssignedUsers).
        IntArray assignedUsers = getSignOffAssignedUsers(hContext, objID,
                        hContext.getUserID(), nCurStatusID,
                        1);

        // A row decides the result only when it belongs to the current round (state code 0) and
        // the current status.
        IBaseServerTable table = loadCachedTable(hContext, objID);
        Iterator iter = table.getIterator();
        int contextUserID = hContext.getUserID();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();

            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);

            if (signOffStateCode == 0
                    && signOffState == nCurStatusID) {
                if (bExcludeCurUser) {
                    // Skip rows the current user signs off for directly, by transfer or by escalation
                    int reviewerID = getSignOffReviewer(row);
                    // The transfer and escalation checks take arrays, so the one reviewer is
                    // wrapped.
                    int[] temp = { reviewerID };
                    if (reviewerID == 0
                            || reviewerID == contextUserID
                            || BaseUtil.inTransferList(hContext, contextUserID,
                                    temp, new CMObject(hContext, objID), objID)
                            || parent.isInEscalationList(hContext,
                                    contextUserID, temp, new CMObject(hContext,
                                            objID))) {
                        continue;
                    }
                    boolean bFound = false;
                    // The loop skips a row whose reviewer is both in assignedUsers and in
                    // approveForGroups. Both lists must be non-null when bExcludeCurUser is true
                    // and assignedUsers is not empty.
                    for (int idx = 0; idx < assignedUsers.getCount(); idx++) {
                        if (approveForGroups.contains(assignedUsers.get(idx))) {
                            if (reviewerID == assignedUsers.get(idx)) {
                                bFound = true;
                                break;
                            }
                        }
                    }
                    if (bFound) {
                        continue;
                    }
                }

                // Statuses 0 and 3 both count as not signed. Status 3 is the value someRejected
                // looks for, so one such row makes the whole answer false. Example: rows with
                // statuses 2, 11 and 4 give true, and any row with 0 or 3 gives false.
                int status = getSignOffStatus(row);
                if (status == 0
                        || status == 3) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean someRejected(IClientContext hContext, CMObjectID cmObjID,
            int curStatusID, boolean approver)
            throws CMAppException {
        // The approver flag picks the kind of row: true looks only at required rows and false only
        // at optional ones. Either way, a status-3 row of the current round and status makes the
        // answer true.
        IBaseServerTable table = loadCachedTable(hContext, cmObjID);
        
        // For object classes 6159 and 2000008297 the table is replaced by loadMarshalTable. As
        // overridden in this class, that returns only current-status rows of state code 0 that
        // have a reviewer cell, with durations filled in.
        if(cmObjID.getObjClass() == 6159 || cmObjID.getObjClass() == 2000008297){
        	RequestLoadAttachmentTable request = new RequestLoadAttachmentTable(
        			getTableID(), new CMWarning(), 0,
                    10, 0,
                    hContext.getVersionNum());
        	request.setVersionNum(hContext.getVersionNum());
        	table = loadMarshalTable(hContext, cmObjID, request);
        }
        
        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();

            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);
            int signOffStatus = getSignOffStatus(row);
            boolean required = getSignOffRequired(row);

            // The last test keeps the required flag in line with the approver argument: (true,
            // required) or (false, optional) pass, and the two mixed pairs do not.
            if (signOffStateCode == 0
                    && signOffState == curStatusID
                    && signOffStatus == 3
                    && ((approver && required) || (!approver && !required))) {
                return true;
            }
        }
        return false;
    }

    public void someRejected(IClientContext hContext, CMObjectID cmObjID,
            int curStatusID, boolean approver, IntArray rows, IntArray users)
            throws CMAppException {
        // Same selection as the boolean form, but it appends the id of every matching row to rows
        // instead of stopping at the first.
        IBaseServerTable table = loadCachedTable(hContext, cmObjID);
        if(cmObjID.getObjClass() == 6159 || cmObjID.getObjClass() == 2000008297){
        	RequestLoadAttachmentTable request = new RequestLoadAttachmentTable(
        			getTableID(), new CMWarning(), 0,
                    10, 0,
                    hContext.getVersionNum());
        	request.setVersionNum(hContext.getVersionNum());
        	table = loadMarshalTable(hContext, cmObjID, request);
        }
        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();

            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);
            int signOffStatus = getSignOffStatus(row);
            boolean required = getSignOffRequired(row);

            if (signOffStateCode == 0
                    && signOffState == curStatusID
                    && signOffStatus == 3
                    && ((approver && required) || (!approver && !required))) {
                rows.append(row.getID());
            }
        }
    }

    /**
     * Check whether the user has responded on specified status
     */
    public boolean hasSignedOff(IClientContext hContext, CMObjectID cmObjID,
            int curStatusID, int userID) throws CMAppException {
        // Shortcut with no excluded signer; excludeUser -1 does not match a missing signer cell,
        // which reads as 0.
        return hasSignedOff(hContext, cmObjID, curStatusID, userID, -1);
    }

    public boolean hasSignedOff(IClientContext hContext, CMObjectID cmObjID,
            int curStatusID, int userID, int excludeUser)
            throws CMAppException {
        // Passes job function -1, so only rows whose job function cell reads -1 match. A missing
        // cell also reads -1, so plain user rows match here.
        return hasSignedOff(hContext, cmObjID, curStatusID, -1, userID,
                excludeUser);
    }

    public boolean hasSignedOff(IClientContext hContext, CMObjectID cmObjID,
            int curStatusID, int jobFuncID, int userID, int excludeUser)
            throws CMAppException {

        // The object's real current status is compared by order id with the status asked about; a
        // status id that resolves to no node counts as order 0.
        ADictionary pDict = ADictionary.getInstance();
        int objStateID = ((IBaseServiceRoute)ServiceLookup.getService(cmObjID)).getCurStatusID(
                hContext, cmObjID);
        ADChangeStatus objStateNode = (ADChangeStatus)pDict
                .getNodeByID(objStateID);
        ADChangeStatus currentStateNode = (ADChangeStatus)pDict
                .getNodeByID(curStatusID);
        int objStateOrder = objStateNode == null ? 0 : objStateNode
                .getOrderID();
        int currentStateOrder = currentStateNode == null ? 0 : currentStateNode
                .getOrderID();
        // With business rule 228 not 1 and rule 229 equal to 1, rows carrying flag bit 2 are
        // skipped when the asked status comes later in order than the object's current one.
        // Example: the object is at order 2 and the asked status at order 3, so those rows are
        // ignored.
        int DemotionAppRemoval = AgAdminData.getBusinessRule(hContext,
                228);
        int DemotionSignoffRemoval = AgAdminData.getBusinessRule(hContext,
                229);
        boolean needCheckRetain = false;

        if (DemotionAppRemoval != 1 && DemotionSignoffRemoval == 1) {
            needCheckRetain = true;
        }

        // For object classes 6159 and 2000008297 the loadMarshalTable override is used, which
        // keeps only current-status, state-code-0 rows. A call for another status then finds no
        // row to match.
        IBaseServerTable table = loadCachedTable(hContext, cmObjID);
        
        if(cmObjID.getObjClass() == 6159 || cmObjID.getObjClass() == 2000008297){
        	RequestLoadAttachmentTable request = new RequestLoadAttachmentTable(
        			getTableID(), new CMWarning(), 0,
                    10, 0,
                    hContext.getVersionNum());
        	request.setVersionNum(hContext.getVersionNum());
        	table = loadMarshalTable(hContext, cmObjID, request);
        }
        
        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();

            int reviewerID = getSignOffReviewer(row);
            int jobFunctionID = getSignOffJobFunction(row);
            int signoffID = getSignOffUser(row);
            // A row matches on three things: a non-zero reviewer equal to userID, a job function
            // exactly equal to jobFuncID, and a signer different from excludeUser.
            if ((reviewerID != 0) && (jobFunctionID == jobFuncID)
                    && (reviewerID == userID) && (signoffID != excludeUser)) {
                if ((objStateOrder < currentStateOrder) && needCheckRetain) {
                    CMObjectFlags flags = row.getFlags();
                    boolean isRetain = flags.get(2);
                    if (isRetain) {
                        continue;
                    }
                }

                int signOffStateCode = getSignOffStateCode(row);
                int signOffState = getSignOffState(row);
                int signOffStatus = getSignOffStatus(row);
                // State code 0 or 1 is accepted, so a response in either of those rounds counts.
                // Statuses 0, 12 and 4 are not a response here; every other status of the given
                // state returns true.
                if ((signOffStateCode == 0 || signOffStateCode == 1)
                        && (signOffState == curStatusID)
                        && (signOffStatus != 0)
                        && (signOffStatus != 12)
                        && (signOffStatus != 4)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean allObsResponded(IClientContext hContext, CMObjectID cmObjID, int curStatusID)
    throws CMAppException 
    {
        // Picks the route service by base class, 4010 or 4750 with a fallback to 931, to ask
        // whether curStatusID is a review state for this object.
        boolean inReviewState = false;
    		int bassClassID = AgAdminData.getBaseClassID(cmObjID.getObjClass());
    		switch(bassClassID)
    		{
        	case 4010:
            inReviewState = ((IBaseServiceRoute)ServiceLookup
                    .getService(4010)).inReviewState(hContext,
                    cmObjID, curStatusID);
            break;
        	
        	case 4750:
            inReviewState = ((IBaseServiceRoute)ServiceLookup
                    .getService(4750)).inReviewState(hContext,
                    cmObjID, curStatusID);
            break;
            
        	default:
            inReviewState = ((IBaseServiceRoute)ServiceLookup
                    .getService(931)).inReviewState(hContext, cmObjID,
                    curStatusID);
            break;

        }

        if (!inReviewState) { // Not in a review state, nothing to wait for.
            return true;
        }

        getStateName(hContext, 4);
        getStatusNameByID(hContext, curStatusID);
    		// Four parallel arrays of text values, one per signoff row, read by admin attribute:
    		// 3934, 3878, 1111 and 1112. Entry i of each array belongs to the same row.
    		String[] signOffStateCodeList = AgAdminData.getValueByAdminAttID(
                hContext, cmObjID, 3934);
    		String[] signOffState = AgAdminData.getValueByAdminAttID(hContext,
                cmObjID, 3878);
    		String[] signOffStatus = AgAdminData.getValueByAdminAttID(hContext,
                cmObjID, 1111);
    		String[] signOffRequired = AgAdminData.getValueByAdminAttID(hContext,
                cmObjID, 1112);

        // A null state-code array counts as size 0, so it is only consistent when the other three
        // arrays are empty too.
        int size = 0;
        if (signOffStateCodeList != null) {
            size = signOffStateCodeList.length;
        }

        // When any of the other three arrays is missing, the method reports that everyone has
        // responded rather than failing.
        if ((signOffState == null) || (signOffStatus == null)
                || (signOffRequired == null)) {
            return true;
        }

        // Arrays of different lengths cannot be paired row by row and lead to the internal-error
        // exception below. Example: sizes 3, 3, 3 and 2 throw.
        if ((size == signOffState.length) && (size == signOffStatus.length)
                && (size == signOffRequired.length)) {
            ADictionary.getList(451).getListItemValueByID(0);

            for (int i = 0; i < size; i++) {
                // Compares as text: the state must read as the decimal form of curStatusID, the
                // status must be "4" and the required value "2". Any such row means a response is
                // still due.
                if (signOffStateCodeList[i].equals("0") 
                        && (signOffState[i]
                                .equalsIgnoreCase("" + curStatusID))
                        && signOffStatus[i] != null
                        && signOffStatus[i].equalsIgnoreCase("4")
                        && signOffRequired[i] != null
                        && signOffRequired[i].equals("2")
                    ) {
                    return false;
                }
            }
            return true;
        } else {
            throw new CMAppException(
                    -1,
                    PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
    }

    public IntArray getReviewerListByStatusID(IClientContext hContext,
            CMObjectID objID, int nWflUserType, int nStatusID)
            throws CMAppException 
    {
        // Default form: no status is excluded (-1), and rows retained on demotion are filtered as
        // the rules in getReviewersByStatusID decide.
        return getReviewerListByStatusID(hContext, objID, nWflUserType,
                nStatusID, -1);
    }

    public IntArray getReviewerListByStatusID(IClientContext hContext,
            CMObjectID objID, int nWflUserType, int nStatusID, int NOT_Status)
            throws CMAppException 
    {
        // Sets filtRetain to true; the retained-row filter then applies only when the business
        // rules and the status order also call for it.
        return getReviewerListByStatusID(hContext, objID, nWflUserType,
                nStatusID, NOT_Status, true/* filterDemotionRetain*/);
    }

    public IntArray getReviewerListByStatusID(IClientContext hContext,
            CMObjectID objID, int nWflUserType, int nStatusID, int NOT_Status, boolean filtRetain)
            throws CMAppException 
    {
        // Drops the job function part and keeps the user ids of the reviewers, so two rows for one
        // user under different job functions give that id twice unless
        // extractUserIDsFromSignoffUsers merges them.
        SignoffUser[] users = getReviewersByStatusID(hContext, objID,
                        nWflUserType, nStatusID, NOT_Status, filtRetain/* filterDemotionRetain*/);
        return SignoffUser.extractUserIDsFromSignoffUsers(users);
    }

    public SignoffUser[] getReviewersByStatusID(IClientContext hContext,
            CMObjectID objID, int nWflUserType, int nStatusID, int NOT_Status, boolean filtRetain)
            throws CMAppException 
    {
        // The bundle is loaded only when a job function has no name in list 2000017204.
        ResourceBundle rb = null;
        List<SignoffUser> rtList = new ArrayList<SignoffUser>();
        SignoffUser[] rt = new SignoffUser[0];
        // A status id of 0 or less means there is no status to look up, so the empty array comes
        // back at once.
        if (nStatusID <= 0) {
            return rt;
        }

        boolean requireState = false;

        // Only user types 1, 5, 14, 15, 2 and 6 are served; any other type returns the empty array
        // without reading the table.
        switch (nWflUserType) {
        case 1:
        case 5:
        case 14:
        case 15:
            requireState = true;
            break;

        case 2:
        case 6:
            requireState = false;
            break;

        // no reviewers for an unsupported user type
        default:
            return rt;
        }

        // State codes 0 and 1 are always accepted; codes 3 and 2 are added below only under
        // business rule 228.
        boolean needGetLast = false;
        IntArray stateCodeArr = new IntArray();
        stateCodeArr.add(0);
        stateCodeArr.add(1);

        // Both the object's current status and nStatusID must resolve to ADChangeStatus nodes,
        // because their order ids are read without a null check.
        ADictionary pDict = ADictionary.getInstance();
        int currentStateID = ((IBaseServiceRoute)ServiceLookup.getService(objID))
                .getCurStatusID(hContext, objID);

        ADChangeStatus currentState = (ADChangeStatus)pDict
                .getNodeByID(currentStateID);
        ADChangeStatus stateNode = (ADChangeStatus)pDict
                .getNodeByID(nStatusID);
        // The comparison of order ids decides whether rows for nStatusID are read at all, and
        // which rounds count.
        int currentStateOrder = currentState.getOrderID();
        int currentStateType = currentState.getStateType();
        int stateOrder = stateNode.getOrderID();

        boolean filterRetain = false;

        int DemotionAppRemoval = AgAdminData.getBusinessRule(hContext,
                228);
        int DemotionSignoffRemoval = AgAdminData.getBusinessRule(hContext,
                229);

        // With rule 228 equal to 1 and the object already past the asked status, or in a status of
        // state type 0, rows from rounds with codes 3 and 2 count as well.
        if (DemotionAppRemoval == 1
                && (currentStateOrder > stateOrder || currentStateType == 0)) {
            needGetLast = true;
            stateCodeArr.add(3);
            stateCodeArr.add(2);
        }

        // A status that is current or still ahead is always read. When it is strictly ahead, rule
        // 228 is not 1, rule 229 is 1 and filtRetain is set, rows flagged as retained are skipped.
        if (currentStateOrder <= stateOrder) {
            needGetLast = true;
            if (currentStateOrder < stateOrder) {
                if (DemotionAppRemoval != 1 && DemotionSignoffRemoval == 1 && filtRetain) {
                    filterRetain = true;
                }
            }
        }
        // Example: the object is at order 5 and the asked status at order 3. With rule 228 equal
        // to 0, neither branch sets needGetLast and the result is empty; with rule 228 equal to 1,
        // codes {0, 1, 3, 2} are read.
        if (!needGetLast) {
            return rt;
        }

        // A row's state must resolve to a status node too, because its order id is read in the
        // loop.
        IBaseServerTable table = getCacheSignoff(hContext, objID);

        // The walk runs from the last row to the first so that later rows are met first.
        BackwardIterator iter = table.getBackwardIterator();
        int lastOrderID = -1;
        boolean needClear = true;
        while (iter.hasPrevious()) {
            BaseRow row = (BaseRow)iter.previous();
            int stateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);
            getSignOffRequired(row);
            int status = getSignOffStatus(row);

            ADChangeStatus signOffStateNode = (ADChangeStatus)pDict
                    .getNodeByID(signOffState);
            int orderID = signOffStateNode.getOrderID();
            // A drop in order compared with the row met just before, which lies later in the
            // table, marks a new pass through the workflow. It arms needClear.
            if (orderID < lastOrderID) {
                needClear = true;
            }
            lastOrderID = orderID;

            // The next row of nStatusID after a drop empties the list, so only the group reached
            // last, which is the earliest one in table order, survives. Example: rows S(order 3),
            // T(order 4), S(order 3) keep only the first S.
            if (needClear && signOffState == nStatusID) {
                rtList.clear();
                needClear = false;
            }

            // A row is taken when its round code is accepted, its state is nStatusID, its role
            // pairs with the requested type (1/5, 2/6 or 14/15 are treated alike by userTypeMatch)
            // and its status is not the excluded one.
            if (stateCodeArr.contains(stateCode)
                    && signOffState == nStatusID
                    && userTypeMatch(nWflUserType, row)
                    && (NOT_Status < 0 || status != NOT_Status)) {
                int reviewerID = getSignOffReviewer(row);
                int jobFuncID = getSignOffJobFunction(row);
                // A row with neither a user nor a positive job function names nobody and is not
                // listed.
                if (reviewerID == 0 && jobFuncID <= 0) {
                    continue;
                }
                // skip rows retained on demotion
                if (filterRetain) {
                    // Flag bit 2 is the retain marker that hasSignedOff and anySignoffDiffers also
                    // read.
                    CMObjectFlags flags = row.getFlags();
                    boolean isRetain = flags.get(2);
                    if (isRetain) {
                        continue;
                    }
                }
                // A job function id with no name in list 2000017204 shows the bundle's
                // APDM_No_Job_Function text instead, so callers never get a blank label for a set
                // job function.
                String jobFuncName = "";
                if (jobFuncID > 0) {
                    jobFuncName = ADList.getListItemValueByID(
                            2000017204, jobFuncID);
                    if (jobFuncName == null || jobFuncName.length() == 0) {
                        rb = ResourceBundle.getBundle(
                                "com.jalvono.resources.PCMessagesI18N");
                        jobFuncName = rb.getString("APDM_No_Job_Function");
                    }
                }
                IDName reviewerIDName = null;
                if (0 == reviewerID) {
                    reviewerIDName = new IDName(reviewerID, "");
                }
                // The reviewer id is resolved through the user service registered as 11595. When
                // that gives null, an IDName with id 0 and an empty name stands in, so that
                // setExtraInfo has an object to work on.
                reviewerIDName = ((IBaseUserService)ServiceLookup
                        .getService(11595))
                        .resolveUserOrgID(reviewerID);
                IDName jobFuncIDName = new IDName(jobFuncID, jobFuncName);
                if (null == reviewerIDName) {
                    reviewerIDName = new IDName(0, "");
                }
                // The job function is also attached to the reviewer IDName under the key JOBFUNC,
                // so code that holds only the user part can still reach it.
                reviewerIDName.setExtraInfo("JOBFUNC",
                        jobFuncIDName);
                SignoffUser su = new SignoffUser(jobFuncIDName, reviewerIDName);
                // Duplicates are found with SignoffUser equality, and the first one met wins.
                // Going backward, that is the row that lies latest in the table.
                if (!rtList.contains(su)) {
                    rtList.add(su);
                }
            }
        }
        return rtList.toArray(rt);
    }
    
    /**
     * Same walk as getReviewersByStatusID, but the business rules do not change which rounds are
     * read, and the retained-row filter is never switched on, so filtRetain has no effect here.
     */
    public SignoffUser[] getReviewersByStatusIDForViewWorkflow(IClientContext hContext,
            CMObjectID objID, int nWflUserType, int nStatusID, int NOT_Status, boolean filtRetain)
            throws CMAppException 
    {
        ResourceBundle rb = null;
        List<SignoffUser> rtList = new ArrayList<SignoffUser>();
        SignoffUser[] rt = new SignoffUser[0];
        if (nStatusID <= 0) {
            return rt;
        }

        boolean requireState = false;

        switch (nWflUserType) {
        case 1:
        case 5:
        case 14:
        case 15:
            requireState = true;
            break;

        case 2:
        case 6:
            requireState = false;
            break;

        // no reviewers for an unsupported user type
        default:
            return rt;
        }

        boolean needGetLast = false;
        IntArray stateCodeArr = new IntArray();
        stateCodeArr.add(0);
        stateCodeArr.add(1);

        ADictionary pDict = ADictionary.getInstance();
        int currentStateID = ((IBaseServiceRoute)ServiceLookup.getService(objID))
                .getCurStatusID(hContext, objID);

        ADChangeStatus currentState = (ADChangeStatus)pDict
                .getNodeByID(currentStateID);
        ADChangeStatus stateNode = (ADChangeStatus)pDict
                .getNodeByID(nStatusID);
        int currentStateOrder = currentState.getOrderID();
        int currentStateType = currentState.getStateType();
        int stateOrder = stateNode.getOrderID();

        boolean filterRetain = false;

        AgAdminData.getBusinessRule(hContext,
                228);
        AgAdminData.getBusinessRule(hContext,
                229);

        // Codes 3 and 2 are added whenever the object is past the asked status or sits in a status
        // of state type 0, with no check of rule 228.
        if (currentStateOrder > stateOrder || currentStateType == 0) {
            needGetLast = true;
            stateCodeArr.add(3);
            stateCodeArr.add(2);
        }

        // Together with the test above, every order comparison sets needGetLast, so the scan runs
        // for any pair of statuses that resolve to nodes.
        if (currentStateOrder <= stateOrder) {
            needGetLast = true;
        }
        if (!needGetLast) {
            return rt;
        }

        IBaseServerTable table = getCacheSignoff(hContext, objID);

        BackwardIterator iter = table.getBackwardIterator();
        int lastOrderID = -1;
        boolean needClear = true;
        while (iter.hasPrevious()) {
            BaseRow row = (BaseRow)iter.previous();
            int stateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);
            getSignOffRequired(row);
            int status = getSignOffStatus(row);

            ADChangeStatus signOffStateNode = (ADChangeStatus)pDict
                    .getNodeByID(signOffState);
            int orderID = signOffStateNode.getOrderID();
            if (orderID < lastOrderID) {
                needClear = true;
            }
            lastOrderID = orderID;

            if (needClear && signOffState == nStatusID) {
                rtList.clear();
                needClear = false;
            }

            // From here on the row handling matches getReviewersByStatusID: the same skipping,
            // job-function naming, user resolving and duplicate check.
            if (stateCodeArr.contains(stateCode)
                    && signOffState == nStatusID
                    && userTypeMatch(nWflUserType, row)
                    && (NOT_Status < 0 || status != NOT_Status)) {
                int reviewerID = getSignOffReviewer(row);
                int jobFuncID = getSignOffJobFunction(row);
                if (reviewerID == 0 && jobFuncID <= 0) {
                    continue;
                }
                // skip rows retained on demotion
                if (filterRetain) {
                    CMObjectFlags flags = row.getFlags();
                    boolean isRetain = flags.get(2);
                    if (isRetain) {
                        continue;
                    }
                }
                String jobFuncName = "";
                if (jobFuncID > 0) {
                    jobFuncName = ADList.getListItemValueByID(
                            2000017204, jobFuncID);
                    if (jobFuncName == null || jobFuncName.length() == 0) {
                        rb = ResourceBundle.getBundle(
                                "com.jalvono.resources.PCMessagesI18N");
                        jobFuncName = rb.getString("APDM_No_Job_Function");
                    }
                }
                IDName reviewerIDName = null;
                if (0 == reviewerID) {
                    reviewerIDName = new IDName(reviewerID, "");
                }
                reviewerIDName = ((IBaseUserService)ServiceLookup
                        .getService(11595))
                        .resolveUserOrgID(reviewerID);
                IDName jobFuncIDName = new IDName(jobFuncID, jobFuncName);
                if (null == reviewerIDName) {
                    reviewerIDName = new IDName(0, "");
                }
                reviewerIDName.setExtraInfo("JOBFUNC",
                        jobFuncIDName);
                SignoffUser su = new SignoffUser(jobFuncIDName, reviewerIDName);
                if (!rtList.contains(su)) {
                    rtList.add(su);
                }
            }
        }
        return rtList.toArray(rt);
    }


    /***** Notification **************************/
    public int[] getReviewerList(IClientContext hContext, CMObjectID objID)
            throws CMAppException {
        // Flag 1 asks for the reviewers of the current status only; see the three-argument
        // getReviewsForNotification.
        return getReviewsForNotification(hContext, objID, 1);
    }

    /**
     * The caller supplies the current status instead of having it looked up. The flag picks the
     * result: 1 gives the reviewers of that status, 3 gives every other status, and any other
     * value gives all statuses of the map.
     */
    public int[] getReviewsForNotification(IClientContext hContext,
            CMObjectID objID, int currentStateID, int notifyReviewFlag) throws CMAppException 
    {
        IntArray reviewList = new IntArray();
        ADictionary pDict = ADictionary.getInstance();

        // A status id of 0 or less means the object has no workflow, so nobody is notified.
        if ( currentStateID <= 0) { //no workflow
            return reviewList.toArray();
        }

        // Maps each status id (as Integer) to its reviewer ids and is rebuilt whenever the walk
        // meets a different workflow. Every status of the workflow starts with an empty list, so a
        // lookup for a status of that workflow does not return null.
        HashMap reviewMap = new HashMap();
        IBaseServerTable table = getCacheSignoff(hContext, objID);
        BackwardIterator backiter = table.getBackwardIterator();
        int lastWorkflowID = -1;
        int lastStatusID   = -1;
        int lastStateCode  = -1;

        IntArray reviewListForStatus = new IntArray();

        while (backiter.hasPrevious()) {
            BaseRow row = (BaseRow) backiter.previous();

            // Each row must carry a workflow cell (3935) and a state-code cell (3934), because
            // both are read without a null check.
            VOCell cell = row.getCellValueByAtt(3935);
            int workflowID = cell.getID();
            // On a change of workflow, what was collected for the other workflow is thrown away,
            // so the map reflects the workflow met last in this backward walk.
            if (workflowID != lastWorkflowID) {
                lastWorkflowID = workflowID;
                lastStatusID = -1;
                reviewMap.clear();
                ADWorkFlow WF = (ADWorkFlow) pDict.getNodeByID(workflowID);
                List statusList = WF.getStatusList();
                for(Iterator iterator = statusList.iterator(); iterator.hasNext();)
                {
                    ADChangeStatus status = (ADChangeStatus) iterator.next();
                    reviewMap.put(new Integer(status.getID()), new IntArray());
                }
            }

            // Rows are grouped by consecutive signoff state. When the state changes, the group
            // just finished is stored, unless the state code last seen was 4.
            int signOffState = getSignOffState(row);
            if (signOffState != lastStatusID) {
                if ((lastStatusID != -1) && (lastStateCode != 4)) {
                    IntArray array = reviewListForStatus.getUniqueArray();
                    reviewMap.put(new Integer(lastStatusID), array);
                }
                lastStatusID = signOffState;
                reviewListForStatus.clear();
            }

            cell = row.getCellValueByAtt(3934);
            int stateCode = cell.getID();
            // The walk stops at the first row whose state code differs after a run of code 0.
            // Example: codes read from the end 1, 1, 0, 0, 2 stop at the 2. A group is stored only
            // when its state changes or the first row is reached, so a group still open at the
            // stop is stored only if the stopping row starts a new state.
            if (stateCode != lastStateCode) {
                if (lastStateCode == 0) {
                    break;
                }
                lastStateCode = stateCode;
            }

            // appendUnique keeps one entry per reviewer within a group; rows without a named
            // reviewer add nothing.
            int reviewerID = getSignOffReviewer(row);
            if (reviewerID != 0) {
                reviewListForStatus.appendUnique(reviewerID);
            }

            // The last row of the walk, which is the first in the table, closes its group here,
            // since no later state change will store it.
            if (!backiter.hasPrevious()) {
                IntArray array = reviewListForStatus.getUniqueArray();
                reviewMap.put(new Integer(signOffState), array);
            }
        }


        // The map is built from IntArray values, so the casts below rely on every stored value
        // being an IntArray.
        if (notifyReviewFlag == 1) {
            reviewList.appendUnique( (IntArray)reviewMap.get(new Integer(currentStateID)) );
        } else {
            for(Iterator iterator = reviewMap.keySet().iterator(); iterator.hasNext();)
            {
                Integer statusID = (Integer) iterator.next();
                if ((statusID.intValue() == currentStateID) && (notifyReviewFlag == 3) ) {
                    continue;
                }
                reviewList.appendUnique( (IntArray)reviewMap.get(statusID));
            }
        }
        return reviewList.toArray();
    }
    public int[] getReviewsForNotification(IClientContext hContext,
            CMObjectID objID, int notifyReviewFlag) throws CMAppException 
    {
        IntArray reviewList = new IntArray();
        ADictionary pDict = ADictionary.getInstance();
        // Same backward grouping as the four-argument form, but the current status is looked up
        // here.
        int currentStateID = ((IBaseServiceRoute)ServiceLookup.getService(objID))
                .getCurStatusID(hContext, objID);
        if (currentStateID <= 0) { //no workflow
            return reviewList.toArray();
        }

        HashMap reviewMap = new HashMap();
        HashMap OrderedReviewMap = new HashMap();
        IBaseServerTable table = getCacheSignoff(hContext, objID);
        BackwardIterator backiter = table.getBackwardIterator();
        int lastWorkflowID = -1;
        int lastStatusID = -1;
        int lastStateCode = -1;

        IntArray reviewListForStatus = new IntArray();

        while (backiter.hasPrevious()) {
            BaseRow row = (BaseRow) backiter.previous();

            VOCell cell = row.getCellValueByAtt(3935);
            int workflowID = cell.getID();
            if (workflowID != lastWorkflowID) {
                lastWorkflowID = workflowID;
                lastStatusID = -1;
                reviewMap.clear();
                ADWorkFlow WF = (ADWorkFlow) pDict.getNodeByID(workflowID);
                List statusList = WF.getStatusList();
                for(Iterator iterator = statusList.iterator(); iterator.hasNext();)
                {
                    ADChangeStatus status = (ADChangeStatus) iterator.next();
                    reviewMap.put(new Integer(status.getID()), new IntArray());
                }
            }
            int signOffState = getSignOffState(row);
            if (signOffState != lastStatusID) {
                if ((lastStatusID != -1) && (lastStateCode != 4)) {
                    IntArray array = reviewListForStatus.getUniqueArray();
                    reviewMap.put(new Integer(lastStatusID), array);
                }
                lastStatusID = signOffState;
                reviewListForStatus.clear();
            }
            cell = row.getCellValueByAtt(3934);
            int stateCode = cell.getID();
            if (stateCode != lastStateCode) {
                if (lastStateCode == 0) {
                    break;
                }
                lastStateCode = stateCode;
            }
            int reviewerID = getSignOffReviewer(row);
            if (reviewerID != 0) {
                reviewListForStatus.appendUnique(reviewerID);
            }
            if (!backiter.hasPrevious()) {
                IntArray array = reviewListForStatus.getUniqueArray();
                reviewMap.put(new Integer(signOffState), array);
            }
        }
        // An empty table leaves lastWorkflowID at -1, and nobody is notified.
        if (lastWorkflowID <= 0) {
            return reviewList.toArray();
        }

        // Keeps only the statuses of the last workflow seen, in its status-list order, up to and
        // including the current status. If the current status is not in that list, all of its
        // statuses are kept.
        ADWorkFlow WF = (ADWorkFlow) pDict.getNodeByID(lastWorkflowID);
        List statusList = WF.getStatusList();
        for(Iterator iterator = statusList.iterator(); iterator.hasNext();)
        {
            ADChangeStatus status = (ADChangeStatus) iterator.next();
            OrderedReviewMap.put(new Integer(status.getID()), (IntArray)reviewMap.get(new Integer(status.getID())));
            if (status.getID() == currentStateID) {
                break;
            }
        }

        // Flag 1 takes the current status alone; flag 3 takes every kept status but the current
        // one; any other flag takes all kept statuses. Duplicates are removed through
        // appendUnique.
        if (notifyReviewFlag == 1) {
            reviewList.appendUnique( (IntArray)OrderedReviewMap.get(new Integer(currentStateID)) );
        } else {
            for(Iterator iterator = OrderedReviewMap.keySet().iterator(); iterator.hasNext();)
            {
                Integer statusID = (Integer) iterator.next();
                if ((statusID.intValue() == currentStateID) && (notifyReviewFlag == 3) ) {
                    continue;
                }
                reviewList.appendUnique( (IntArray)OrderedReviewMap.get(statusID));
            }
        }
        return reviewList.toArray();
    }
    
    protected IntArray getNRApproverList(IClientContext hContext,
            CMObjectID objID, int statusID) throws CMAppException {
        // Reads from loadCachedTable and does not test the signoff status, so required reviewers
        // of the current round are listed whether or not they have answered.
        IntArray ids = new IntArray();
        IBaseServerTable table = loadCachedTable(hContext, objID);
        Iterator                 iter  = table.getIterator();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow) iter.next();
            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);
            boolean required = getSignOffRequired(row);
            if (signOffStateCode == 0
                    && signOffState == statusID && required) {
                int reviewer = getSignOffReviewer(row);
                if (reviewer != 0) {
                    ids.add(reviewer);
                }
            }
        }
        ids.compress();
        return ids;
    }

    public void signOff(IClientContext hContext, CMObjectID objID,
    		int nUserID, int nProcessID, int historyId, int newState,
    		int nAssignedUserID)
            throws CMAppException {
        // Role and job function default to -1 for callers that only know a user.
        signOff(hContext, objID, nUserID, nProcessID, historyId, newState, -1,
                -1, nAssignedUserID);
    }

    /**
     * Sets user response and state for a change.
     * 
     * @param hContext
     *            The client context
     * @param objID
     *            The change id
     * @param nUserID
     *            The signoff user
     * @param nProcessID
     *            The process id
     * @param historyId
     *            The process history id
     * @param newState
     *            The new state
     * @param signoffRole
     *            The signoff role type
     * @param nJobFuncID
     *            The job function id of the signoff user
     * @param nAssignedUserID
     *            The assigned signoff user id
     * @throws CMAppException
     */
    public void signOff(IClientContext hContext, CMObjectID objID,
    		int nUserID, int nProcessID, int historyId, int newState, 
    		int signoffRole, int nJobFuncID,
    		int nAssignedUserID)
            throws CMAppException {
        ((BaseRouteDAO)ServiceLookup.getService(objID).getObjectDAO()).signOff(
                hContext, objID, nUserID, nProcessID, historyId, newState,
                signoffRole, nJobFuncID, nAssignedUserID);
    }

    public void doBulkSignoff(IClientContext hContext, CMObjectID objID,
            int nUserID, int nProcessID, int historyId, int newState,
            int[] nAssignedUserIDs) throws CMAppException {
        // Turns plain user ids into SignoffUser entries through convertFromUserIDArray before the
        // DAO call.
        doBulkSignoff(hContext, objID, nUserID, nProcessID, historyId, newState,
                SignoffUser.convertFromUserIDArray(nAssignedUserIDs));
    }

    public void doBulkSignoff(IClientContext hContext, CMObjectID objID,
            int nUserID, int nProcessID, int historyId, int newState,
            SignoffUser[] assignedUsers) throws CMAppException {
        ((BaseRouteDAO)ServiceLookup.getService(objID).getObjectDAO())
                .doBulkSignoff(hContext, objID, nUserID, nProcessID, historyId,
                        newState, assignedUsers);
    }

    /**
     * Get all reviewers of the given role. Doesn't contain job function and duplicates.
     * 
     * @param hContext
     *            Client context
     * @param cmObjID
     *            Change object id
     * @param userType
     *            User type to match
     */
    public IntArray getAllReviewers(IClientContext hContext,
            CMObjectID cmObjID, int userType) 
    throws CMAppException 
    {
        // Gathers the ids in the order met, with no duplicates and no zero or negative ids.
        IntArray userIDList = new IntArray();

        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);
        
        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseSignoffRow row = (BaseSignoffRow)iter.next();

            int stateCode = getSignOffStateCode(row);
            // Rounds with state codes 0, 2 and 3 are included; code 1 rows are left out.
            if (stateCode == 0
                    || stateCode == 2
                    || stateCode == 3) {
                int signoffRole = row.getUserType();

                if (signoffRoleMatch(userType, signoffRole)) {
                    int userID = getSignOffReviewer(row);
                    // contains() keeps the list unique, so a reviewer listed under several rows or
                    // job functions appears once.
                    if (userID > 0 && !userIDList.contains(userID)) {
                        userIDList.add(userID);
                    }
                }
            }
        }
        return userIDList;
    }

    /**
     * Treats 1/5, 2/6 and 14/15 as equal pairs; any other role must equal userType exactly.
     * Example: userType 5 against row role 1 gives true, and 2 against 14 gives false.
     */
    private boolean signoffRoleMatch (int userType, int signoffRole) {
        switch (signoffRole) {
        case 1:
        case 5:
            return (userType == 1 || userType == 5);                
        case 2:
        case 6:
            return (userType == 2 || userType == 6);                
        case 14:
        case 15:
            return (userType == 14 
                    || userType == 15);                
        default:
            return (userType == signoffRole);
        }
    }
        
    public int anySignoffDiffers(IClientContext hContext,
            CMObjectID objID, int iAction)
            throws CMAppException {
        // Starts with no approve-for groups and a new list that collects the users who already
        // signed.
        return anySignoffDiffers(hContext, objID, iAction, new int[0],
                new IntArray());
    }

    public int anySignoffDiffers(IClientContext hContext,
            CMObjectID objID, int iAction, int[] approveForGroupList,
            IntArray signoffedUser) throws CMAppException {
        // Result codes: 2 means some relevant row holds the opposite response; 3 means only
        // escalated signoffs by others were found and nothing is waiting; 1 means some rows
        // already hold the same response and nothing is waiting; 0 covers the rest.
        int result = 0;

        boolean difSignoffed = false;
        boolean hasWaitingSignoff = false;
        IntArray groupList = new IntArray(approveForGroupList);

        IBaseServiceRoute routeSvc = (IBaseServiceRoute) getParentObj(objID);
        int curStatusID = routeSvc.getCurStatusID(hContext, objID);
        // The users this caller stands in for: type-1 and type-2 reviewers of the current status
        // that match directly, by group, by transfer or by escalation, merged without duplicates.
        IntArray assignedUsers = getSignOffAssignedUsers(hContext, objID,
                        hContext.getUserID(), curStatusID,
                        1);
        IntArray assignedUsers_obs = getSignOffAssignedUsers(hContext, objID,
                        hContext.getUserID(), curStatusID,
                        2);
        assignedUsers.appendUnique(assignedUsers_obs);

        // The object is looked up again by its key, and a CMObject is built from it for the
        // escalation and transfer checks inside the loop.
        IBaseServiceRoute baseService = (IBaseServiceRoute) ServiceLookup.getService(objID.getObjClass());
        CMObjectID cmObjID = baseService.findObjectByID(hContext, objID.getKey(), true);
        CMObject object = new CMObject(hContext, cmObjID);
        int currentUser = hContext.getUserID();
        int escalationSignoffCount = 0;

        IBaseServerTable table = loadCachedTable(hContext, objID);
        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();
            CMObjectFlags flag = row.getFlags();
            // Flag bit 2 is the retain marker. A row that carries it and already holds the same
            // response is not counted in the result.
            boolean flag_sign =flag.get(2);
            if (getSignOffStateCode(row) == 0
                    && getSignOffState(row) == curStatusID) {
                int reviewerID = getSignOffReviewer(row);
                int signoffUser = getSignOffUser(row);
                if (reviewerID == 0) {
                    continue;
                }

                // A group reviewer is kept only if it is in approveForGroupList. A single user is
                // kept only if it is in assignedUsers and is either the caller or someone the
                // caller escalates for.
                boolean isGroup = IBaseUserGroupService.INSTANCE.isOrganizationID(reviewerID);
                if (!isGroup && !assignedUsers.contains(reviewerID)) {
                    continue;
                }
                int[] userList = { reviewerID };

                boolean isInEscalationList = baseService.isInEscalationList(hContext,
                                currentUser, userList, object);
                boolean isInTransferList = BaseServiceRoute.isInTransferList(hContext,
                                currentUser, userList, object);

                // The transfer check does not admit a row on its own: a non-group reviewer must be
                // the caller or be reached by escalation.
                if ((!isGroup && (currentUser != reviewerID && !isInEscalationList))
                        || (isGroup && !groupList.contains(reviewerID))) {
                    continue;
                }

                int signOffStatus = getSignOffStatus(row);
                // A response already given by another user who also escalates for this reviewer,
                // while the caller reaches the reviewer only by escalation and not by transfer, is
                // counted apart and skipped.
                if (signOffStatus != 0
                        && signOffStatus != 4
                        && isInEscalationList
                        && !isInTransferList
                        && currentUser != signoffUser
                        && baseService.isInEscalationList(hContext, signoffUser, userList,
                                        object)) {
                    escalationSignoffCount++;
                    continue;
                }

                // For action 1, status 3 is the opposite response and status 2 the same one;
                // action 2 swaps them. Statuses 0 and 4 are waiting, and any other action leaves
                // the counters alone.
                if (iAction == 1) {
                    if (signOffStatus == 3) {
                        difSignoffed = true;
                    } else if (signOffStatus == 2) {
                        if (!flag_sign) {
                            signoffedUser.add(reviewerID);
                            result++;
                        }
                    } else if (signOffStatus == 0
                            || signOffStatus == 4) {
                        hasWaitingSignoff = true;
                    }
                } else if (iAction == 2) {
                    if (signOffStatus == 2) {
                        difSignoffed = true;
                    } else if (signOffStatus == 3) {
                        if (!flag_sign) {
                            signoffedUser.add(reviewerID);
                            result++;
                        }
                    } else if (signOffStatus == 0
                            || signOffStatus == 4) {
                        hasWaitingSignoff = true;
                    }
                }
            }
        }

        // Order of precedence: a differing response, then escalated signoffs, then same responses.
        // Example: action 1 with one row at 2 and one at 0 gives result 1, but the waiting row
        // makes the answer 0.
        if (difSignoffed) {
            return 2;
        } else if (escalationSignoffCount > 0 && !hasWaitingSignoff) {
            return 3;
        } else if (result != 0 && !hasWaitingSignoff) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Checks how the signoffs of the given assigned users in the current status relate to the requested action.
     * 
     * @param hContext
     * @param objID
     * @param iAction
     *            1 approve, 2 reject, 3 acknowledge
     * @param forGroups
     * @param forEscalations
     * @param forTAs
     * @param forSelfs
     *            job functions the current user signs off for
     * @return 2 if some user signed off with a different action; 3 if only escalated signoffs were found and none is
     *         waiting; 1 if some users already signed off with the same action and none is waiting; otherwise 0
     */
    public int anySignoffDiffers(IClientContext hContext,
            CMObjectID objID, 
            int iAction, 
            SignoffUser[] forGroups, 
            SignoffUser[] forEscalations, 
            SignoffUser[] forTAs, 
            int[] forSelfs)
            throws CMAppException {
        // Same result codes as the five-argument form, but the assignment comes from the caller's
        // lists, and rows match on (job function, reviewer) pairs, so a user must be listed with
        // the row's job function.
        int result = 0;

        boolean difSignoffed = false;
        boolean hasWaitingSignoff = false;

        IBaseServiceRoute routeSvc = (IBaseServiceRoute) getParentObj(objID);
        int curStatusID = routeSvc.getCurStatusID(hContext, objID);

        IBaseServiceRoute baseService = (IBaseServiceRoute) ServiceLookup.getService(objID.getObjClass());
        CMObjectID cmObjID = baseService.findObjectByID(hContext, objID.getKey(), true);
        CMObject object = new CMObject(hContext, cmObjID);
        int currentUser = hContext.getUserID();
        int escalationSignoffCount = 0;

        // The union of groups, escalations and transfers; each entry of forSelfs then adds the
        // pair (that job function, current user).
        SignoffUser[] assignedUsers = ArrayUtil.unionOfArrays(ArrayUtil.unionOfArrays(forGroups, forEscalations), forTAs);
        if (forSelfs != null) {
            SignoffUser[] myUsers = new SignoffUser[forSelfs.length];
            for (int i = 0; i < myUsers.length; i++)
                myUsers[i] = new SignoffUser(forSelfs[i], currentUser);
            assignedUsers = ArrayUtil.unionOfArrays(assignedUsers, myUsers);
        }

        IBaseServerTable table = loadCachedTable(hContext, objID);
        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();
            CMObjectFlags flag = row.getFlags();
            boolean flag_sign =flag.get(2);
            if (getSignOffStateCode(row) == 0
                    && getSignOffState(row) == curStatusID) {
                int reviewerID = getSignOffReviewer(row);
                int signoffUser = getSignOffUser(row);
                int jobFunction = getSignOffJobFunction(row);
                // A job-function-only row has reviewer 0 and is skipped even when its pair is
                // listed.
                SignoffUser user = new SignoffUser(jobFunction, reviewerID);
                if (reviewerID == 0 || !ArrayUtil.inArray(user, assignedUsers)) {
                    continue;
                }
                int[] userList = { reviewerID };

                ArrayUtil.inArray(user, forGroups);
                boolean isInEscalationList = ArrayUtil.inArray(user, forEscalations);
                boolean isInTransferList = ArrayUtil.inArray(user, forTAs);

                int signOffStatus = getSignOffStatus(row);
                // Status 12 is excluded as well as 0 and 4, so a waiting acknowledger row is not
                // counted as an escalated response.
                if (signOffStatus != 0 &&
                        signOffStatus != 4 &&
                        signOffStatus != 12
                        && isInEscalationList
                        && !isInTransferList
                        && currentUser != signoffUser
                        && baseService.isInEscalationList(hContext, signoffUser, userList, object)) {
                    escalationSignoffCount++;
                    continue;
                }

                // Actions 1 and 2 are read as in the five-argument form.
                if (iAction == 1) {
                    if (signOffStatus == 3) {
                        difSignoffed = true;
                    } else if (signOffStatus == 2) {
                        if (!flag_sign) {
                            result++;
                        }
                    } else if (signOffStatus == 0 ||
                            signOffStatus == 4) {
                        hasWaitingSignoff = true;
                    }

                } else if (iAction == 2) {
                	if (signOffStatus == 2) {
                		difSignoffed = true;
                	} else if (signOffStatus == 3) {
                		if (!flag_sign) {
                            result++;
                		}
                    } else if (signOffStatus == 0 ||
                            signOffStatus == 4) {
                        hasWaitingSignoff = true;
                    }
                } else if (iAction == 3) {
                	// For action 3 only a same response (11) or a waiting row (12) matters; no
                	// status counts as differing, so this action never returns 2.
                	if (signOffStatus == 11) {
                		if (!flag_sign) {
                            result++;
                		}
                	} else if (signOffStatus == 12) {
                		hasWaitingSignoff = true;
                	}
                }
            }
        }

        // Same order of precedence as the five-argument form.
        if (difSignoffed) {
            return 2;
        } else if (escalationSignoffCount > 0 && !hasWaitingSignoff) {
            return 3;
        } else if (result != 0 && !hasWaitingSignoff) {
            return 1;
        } else {
            return 0;
        }
    }

    public IntArray getAlreadySignedOffUsers(IClientContext hContext,
            CMObjectID objID, int iAction, int status, int[] escalations,
            int[] transfers, int[] approveForGroupList, boolean signoffForSelf)
            throws CMAppException {
        // All three id lists become SignoffUser entries before the main overload runs.
        SignoffUser[] suEscalations = SignoffUser.convertFromUserIDArray(escalations);
        SignoffUser[] suTransfers = SignoffUser.convertFromUserIDArray(transfers);
        SignoffUser[] suApproveForGroupList = SignoffUser.convertFromUserIDArray(approveForGroupList);
        // Signing for oneself uses job function -1, the value a plain user row reads back when its
        // job function cell is missing.
        int[] jobFuncs = new int[0];
        if (signoffForSelf) {
            jobFuncs = new int[] { -1 };
        }
        SignoffUser[] signedUsers = getAlreadySignedOffUsers(hContext, objID,
                iAction, status, suEscalations, suTransfers,
                suApproveForGroupList, signoffForSelf,
                jobFuncs);
        return SignoffUser.extractUserIDsFromSignoffUsers(signedUsers);
    }

    public SignoffUser[] getAlreadySignedOffUsers(IClientContext hContext,
            CMObjectID objID, int iAction, int status, SignoffUser[] escalations,
            SignoffUser[] transfers, SignoffUser[] approveForGroupList,
            boolean signoffForSelf, int[] selfJobFunctions)
            throws CMAppException {
        // Candidates are the caller under each given job function (or -1 when none is given), plus
        // escalations, transfers and groups. Each is checked with hasSignedOff for this status,
        // with no excluded signer.
        ArrayList<SignoffUser> rtList = new ArrayList<SignoffUser>();
        SignoffUser[] signedOffUsers = new SignoffUser[0];

        SignoffUser[] approvers = new SignoffUser[0];
        // Without signoffForSelf the caller is left out, even when self job functions are passed.
        if (signoffForSelf) {
            if (selfJobFunctions == null || selfJobFunctions.length == 0) {
                approvers = ArrayUtil.unionOfArrays(approvers,
                        new SignoffUser[] { new SignoffUser(-1, hContext.getUserID()) });
            } else {
                ArrayList<SignoffUser> selfList = new ArrayList<SignoffUser>();
                for (int i = 0; i < selfJobFunctions.length; i++) {
                    selfList.add(new SignoffUser(selfJobFunctions[i], hContext.getUserID()));
                }
                approvers = ArrayUtil.unionOfArrays(approvers, selfList.toArray(new SignoffUser[0]));
            }
        }
        approvers = ArrayUtil.unionOfArrays(approvers, escalations);
        approvers = ArrayUtil.unionOfArrays(approvers, transfers);
        approvers = ArrayUtil.unionOfArrays(approvers, approveForGroupList);
        // Action 1 requires every candidate to be an approver or observer of the status, and
        // action 2 requires an acknowledger. Any other action skips validation. The first failing
        // candidate throws.
        switch (iAction) {
        case 1:
            validateApproversOrObservers(hContext, objID, status, approvers);
            break;
        case 2:
            validateAcknowledgers(hContext, objID, status, approvers);
            break;
        }
        // A null candidate array gives n = 0, so the result is empty rather than an exception.
        for (int i = 0, n = (approvers == null ? 0 : approvers.length); i < n; i++) {
            SignoffUser user = approvers[i];
            boolean hasSignedOff = hasSignedOff(hContext, objID,
                    status, user.getJobFunction().getID(), user.getUser().getID(), -1);
            if (hasSignedOff) {
                rtList.add(user);
            }
        }
        return rtList.toArray(signedOffUsers);
    }

    private void validateApproversOrObservers(IClientContext hContext,
            CMObjectID objID, int status, IntArray userIds) throws CMAppException {
        // Gives each id job function -1 through convertFromUserIDArray and then applies the
        // SignoffUser checks.
        validateApproversOrObservers(hContext, objID, status,
                SignoffUser.convertFromUserIDArray(userIds));
    }

    /**
     * Check that each given user is an approver or an observer for the change and status.
     * 
     * @param hContext
     *            Client context
     * @param objID
     *            Change object id
     * @param status
     *            Change status
     * @param users
     *            Users array to check
     * @throws CMAppException
     */
    private void validateApproversOrObservers(IClientContext hContext, CMObjectID objID, int status,
            SignoffUser[] users) throws CMAppException {
        // A user passes when it is listed as type 1 or type 2 for the status. isSignoffUser
        // filters retained rows, so a retained entry does not make a user valid.
        for (int i = 0, n = (users == null ? 0 : users.length); i < n; i++) {
            SignoffUser user = users[i];
            if (!isSignoffUser(hContext, objID, user, status, 1)
                    && !isSignoffUser(hContext, objID, user, status, 2)) {
                // Before throwing, display names for the job function and the user are written
                // into the SignoffUser, so that getCombinedValue yields readable text for the 1036
                // message.
                String jobFuncName = "";
                if (user.getJobFunction().getID() > 0) {
                    jobFuncName = ADList.getListItemValueByID(2000017204,
                            user.getJobFunction().getID());
                }
                String userName = AUser.getAUserNameByID(user.getUser().getID());
                user.getJobFunction().setValue(jobFuncName);
                user.getUser().setValue(userName);
                throw new CMAppException(1036,
                        PCMessagesI18N.APDM_INVALID_APPROVER_OR_OBSERVER,
                        user.getCombinedValue());
            }
        }
    }

    private void validateAcknowledgers(IClientContext hContext, CMObjectID objID,
            int status, SignoffUser[] users) throws CMAppException {
        // Only the acknowledger lookup (type 14, which also pairs with rows of type 15) is tried;
        // on failure the names are filled in as above and error 1093 is thrown.
        for (int i = 0, n = (users == null ? 0 : users.length); i < n; i++) {
            SignoffUser user = users[i];
            if (!isSignoffUser(hContext, objID, user, status,
                    14)) {
                String jobFuncName = "";
                if (user.getJobFunction().getID() > 0) {
                    jobFuncName = ADList.getListItemValueByID(2000017204,
                            user.getJobFunction().getID());
                }
                String userName = AUser.getAUserNameByID(user.getUser().getID());
                user.getJobFunction().setValue(jobFuncName);
                user.getUser().setValue(userName);
                throw new CMAppException(1093,
                        PCMessagesI18N.APDM_INVALID_ACKNOWLEDGER,
                        user.getCombinedValue());
            }
        }
    }

    /****** Support adding signoff users ***********************/
    /**
     * Helper function called by the service objects to perform the action of adding signoff users
     * 
     * @param hContext
     *            Client Context
     * @param cmObjID
     *            CMObjectID
     * @param request
     *            The signoff users request
     * @param tInfo
     *            Transaction info
     */
    protected void doAddSignOffUsersWithoutJobFunc(IClientContext hContext,
            CMObjectID cmObjID, RequestSignoffUsers request, TransactionInfo tInfo)
            throws CMAppException 
    {
        // The order of checks matters: deletion, the privilege check, personal groups and the
        // license all come before the early return for an empty request, so even an empty request
        // can fail on them.
        int nStatusID = request.getStatusID();
        String strComments = request.getComments();

        // A deleted object fails with 380, naming the object.
        IBaseServiceRoute pRoute = (IBaseServiceRoute) getParentObj(cmObjID);
        if (pRoute.isDeleted(cmObjID)) {
            throw new CMAppException(
                    380,
                    PCMessagesI18N.AGILE_OBJECT_DELETED_NAME,
                    pRoute.getObjectName(hContext, cmObjID));
        }

        // The privilege check gets the request and the transaction info, with ";" as its
        // separator.
        boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
        pRoute.checkWarnDiscReadSignoffPrivileges(hContext, cmObjID, ";", bDiscPriv, true, request, tInfo);

        String strApprovers = request.getApprovers();
        String strObservers = request.getObservers();
        // personal user groups cannot be added
        isPersonalUG(strApprovers);
        isPersonalUG(strObservers);

        LOG.debug("add approvers: " + strApprovers + ". observers: "
                + strObservers);

        // Adding signoff users needs the workflow license; without it error 34 is thrown.
        if (!pRoute.hasWorkflowLicense(hContext, cmObjID, true, false, null, null, null)) {
            throw new CMAppException(
                    34,
                    PCMessagesI18N.APDM_LICENSEVIOLATION);
        }

        // No approvers and no observers means nothing to add.
        if (((strApprovers == null) || (strApprovers.length() == 0))
                && ((strObservers == null) || (strObservers.length() == 0))) {
            return;
        }

        // The buffers start as null and are created inside checkSignOffUsers, which hands them
        // back through its result array. Java passes the references by value, so a buffer created
        // there would not reach this method otherwise.
        StringBuffer sbApproverIDList = null;
        StringBuffer sbObserverIDList = null;
        StringBuffer sbApproverNameList = null;
        StringBuffer sbObserverNameList = null;
        StringBuffer sbDuplicatedNameList = null;
        // ret holds [approver ids, approver names, duplicate names, duplicate ids]. The
        // duplicate-name buffer is passed on to the observer call, so duplicates of both roles
        // build up in one message.
        Object ret[] = checkSignOffUsers(hContext, cmObjID, nStatusID,
                strApprovers, sbApproverIDList, sbApproverNameList,
                sbDuplicatedNameList);
        sbApproverIDList = (StringBuffer)ret[0];
        sbApproverNameList = (StringBuffer)ret[1];
        sbDuplicatedNameList = (StringBuffer)ret[2];

        IntArray dupApp = (IntArray)ret[3];
        // Observers are checked against the same approver and observer lists as approvers, so
        // someone already listed in either role counts as a duplicate.
        ret = checkSignOffUsers(hContext, cmObjID, nStatusID, strObservers,
                sbObserverIDList, sbObserverNameList, sbDuplicatedNameList);

        sbObserverIDList = (StringBuffer)ret[0];
        sbObserverNameList = (StringBuffer)ret[1];
        sbDuplicatedNameList = (StringBuffer)ret[2];

        IntArray dupObs = (IntArray)ret[3];

        ArrayList uAppList = new ArrayList();
        ArrayList uObsList = new ArrayList();

        // Only positive ids become IDName entries for the exception map.
        for (int j = 0; j < dupApp.size(); j++) {
            int curId = dupApp.get(j);
            if (DEBUG) {
                LOG.debug("cur user ID = " + curId);
            }
            if (curId > 0) {
                String name = UserHelper.getUserNameByID(curId);
                uAppList.add(new IDName(curId, name));
            }
        }

        for (int j = 0; j < dupObs.size(); j++) {
            int curId = dupObs.get(j);
            if (DEBUG) {
                LOG.debug("cur user ID = " + curId);
            }
            if (curId > 0) {

                String name = UserHelper.getUserNameByID(curId);
                uObsList.add(new IDName(curId, name));
            }
        }

        // The map gives the client the duplicates per role, under the keys
        // WRONGUSER_DUPLICATE_APPROVERS and WRONGUSER_DUPLICATE_OBSERVERS.
        HashMap map = new HashMap();
        map.put("WRONGUSER_DUPLICATE_APPROVERS", uAppList);
        map.put("WRONGUSER_DUPLICATE_OBSERVERS", uObsList);

        // Any duplicate stops the whole add with error 113; none of the valid users in the request
        // are added.
        if ((sbDuplicatedNameList != null) && sbDuplicatedNameList.length() > 0) {
            throw new SignoffUserException(113,
                    map, PCMessagesI18N.APDM_DUPLICATEUSER,
                    sbDuplicatedNameList.toString());
        }

        // Each joined id or name list may be at most 12000 characters. Example: a name list of
        // 12001 characters throws 106 even when the id lists are short.
        if (((sbApproverNameList != null) && (sbApproverNameList.length() > 12000))
                || ((sbObserverNameList != null) && (sbObserverNameList
                        .length() > 12000))

        || ((sbApproverIDList != null) && (sbApproverIDList.length() > 12000))
                || ((sbObserverIDList != null) && (sbObserverIDList
                        .length() > 12000))) {
            sbDuplicatedNameList = (sbDuplicatedNameList == null) ? new StringBuffer(
                    "") : sbDuplicatedNameList;
            throw new CMAppException(106,
                    PCMessagesI18N.APDM_TOOMANY_USERS,
                    sbDuplicatedNameList.toString());
        }

        // strNow is the server time text passed to the DAO.
        Date currentTime = AServerDate.parseCurrentDate();
        String strNow = AServerDate.format(currentTime);

        // A status that yields no process id (-1) fails with 211.
        int nProcessID = pRoute.getProcessID(hContext, cmObjID, nStatusID);
        if (nProcessID == -1) {
            throw new CMAppException(
                    211,
                    PCMessagesI18N.APDM_WFL_NOTCURFUTSTATUS);
        }

        // The time zone and daylight-saving setting in the caller's profile give a bias that is
        // added to the millisecond time, so it is taken as milliseconds. Example: a bias of
        // 3600000 puts the client time one hour after the server time.
        int nUserID = hContext.getUserID();
        VOUserInfo userInfo = ((IBaseUserService)ServiceLookup
                .getService(11595)).getUserProfile(
                hContext, nUserID);
        int bias = AServerDate.getTimeZoneOffset(hContext.getLocale(),
                userInfo.getTimeZone(), userInfo.isDaylightSaving());
        Date localTime = new Date(currentTime.getTime() + bias);
        String strClientTimeValue = AServerDate.format(localTime);

        ((BaseRouteDAO)ServiceLookup.getService(cmObjID).getObjectDAO())
                .AddAdhocSignoff(hContext, cmObjID, nProcessID,
                        ((sbApproverIDList != null)
                                && (sbApproverIDList.length() != 0) ? sbApproverIDList
                                .toString()
                                : null),
                        ((sbApproverNameList != null)
                                && (sbApproverNameList.length() != 0) ? sbApproverNameList
                                .toString()
                                : null),
                        ((sbObserverIDList != null)
                                && (sbObserverIDList.length() != 0) ? sbObserverIDList
                                .toString()
                                : null),
                        ((sbObserverNameList != null)
                                && (sbObserverNameList.length() != 0) ? sbObserverNameList
                                .toString()
                                : null),
                        strNow,
                        strComments,
                        strClientTimeValue,
                        bias,
                        nUserID, request.getUrgent());
    }
    protected void doAddSignOffUsers (IClientContext   hContext,
                                      CMObjectID       cmObjID,
                                      RequestSignoffUsers request,  TransactionInfo  tInfo) throws CMAppException
    {
    	// Same order of checks as doAddSignOffUsersWithoutJobFunc, but with SignoffUser arrays for
    	// three roles, where 14 gives the acknowledgers.
    	int nStatusID = request.getStatusID();
    	String strComments = request.getComments();

    	IBaseServiceRoute pRoute = (IBaseServiceRoute)getParentObj( cmObjID);
    	if( pRoute.isDeleted( cmObjID))
    	{
    		throw new CMAppException( 380, PCMessagesI18N.AGILE_OBJECT_DELETED_NAME, pRoute.getObjectName( hContext, cmObjID) );
    	}
    	
    	boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
    	pRoute.checkWarnDiscReadSignoffPrivileges( hContext, cmObjID, ";", bDiscPriv, true, request, tInfo );
    	
    	// Approvers, observers and acknowledgers come from request roles 1, 2 and 14.
    	SignoffUser[] suApprovers = request.getSignoffUser(1);
    	SignoffUser[] suObservers = request.getSignoffUser(2);
    	SignoffUser[] suAcknowledgers = request.getSignoffUser(14);
    	
    	IntArray intApprovers = SignoffUser.extractUserIDsFromSignoffUsers(suApprovers);
    	IntArray intObservers = SignoffUser.extractUserIDsFromSignoffUsers(suObservers);
    	IntArray intAcknowledgers = SignoffUser.extractUserIDsFromSignoffUsers(suAcknowledgers);

    	// User ids are joined with ";" only for the personal-group check and the debug trace; the
    	// DAO gets the SignoffUser arrays themselves.
    	String strApprovers = intApprovers.toString( ";" );
    	String strObservers = intObservers.toString( ";" );
    	String strAcknowledgers = intAcknowledgers.toString( ";" );

    	// personal user groups cannot be added
    	isPersonalUG( strApprovers );
    	isPersonalUG( strObservers );
    	isPersonalUG( strAcknowledgers );

    	LOG.debug( "add approvers: " + strApprovers
    			+ ". observers: "
    			+ strObservers
    			+ ". acknowledgers: " + strAcknowledgers );

    	// The license is checked before the empty test, so a request with no users can still fail
    	// on it.
    	if( !pRoute.hasWorkflowLicense( hContext, cmObjID, true, false, null, null, null ) )
    	{
    		throw new CMAppException( 34,
    				PCMessagesI18N.APDM_LICENSEVIOLATION );
    	}

    	// When all three role arrays are null or empty, the method returns quietly after the
    	// checks above.
    	if( ((suApprovers != null) && (suApprovers.length != 0))
    			|| ((suObservers != null) && (suObservers.length != 0))
    			|| ((suAcknowledgers != null) && (suAcknowledgers.length != 0)))
    	{
    		// The duplicate check runs with getClientContext() rather than hContext. Any user
    		// already listed in any of the three roles stops the add here.
    		checkSignoffUsersForExistence( getClientContext(), cmObjID, nStatusID,
    				suApprovers, suAcknowledgers, suObservers );

    		Date currentTime = AServerDate.parseCurrentDate();
    		String strNow = AServerDate.format( currentTime );

    		// The process id is looked up after the duplicate check, so a request with duplicates
    		// fails with 113 before a 211 can arise.
    		int nProcessID = pRoute.getProcessID( hContext, cmObjID, nStatusID );
    		if( nProcessID == -1 )
    		{
    			throw new CMAppException( 211,
    					PCMessagesI18N.APDM_WFL_NOTCURFUTSTATUS );
    		}

    		int nUserID = hContext.getUserID();
    		VOUserInfo userInfo = ((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile( hContext, nUserID );
    		int bias = AServerDate.getTimeZoneOffset( hContext.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving() );
    		Date localTime = new Date( currentTime.getTime() + bias);
    		String strClientTimeValue = AServerDate.format( localTime );

    		((BaseRouteDAO)ServiceLookup.getService(cmObjID).getObjectDAO())
    		.AddAdhocSignoff (hContext,
    				cmObjID,
    				nProcessID,
    				suApprovers,
    						suObservers,
    								suAcknowledgers,
    										strNow,
    										strComments,
    										strClientTimeValue,
    										bias,
    										nUserID,request.getUrgent());
    	}
    }

	/**
	 * Throws rather than returning a value. A null list passes, and each id of a ";"-separated
	 * list is tested.
	 */
	protected void isPersonalUG( String strUsers) throws CMAppException {
		if (strUsers == null) {
			return;
		}

		// The text is split on ";", the separator that doAddSignOffUsers uses when it builds it.
		IntArray userIDs = new IntArray(strUsers, ";");
		for (int i = 0; i < userIDs.size(); i++) {
			int userID = userIDs.get(i);
			// check if user id is user group 
			if (UserGroupDAO.getInstance().isUserGroup(userID)) {
				// check if the user group is personal group
				if (UserGroupDAO.getInstance().getGroupInfo(userID)
						.getType() == 2) {
					// Only a user group whose type is 2 is rejected with 1088; plain users and
					// groups of any other type pass.
					throw new CMAppException(
							1088,
							PCMessagesI18N.APDM_ADDSIGNOFF_CANNOTADDPERSONALUSERGROUP);
				}
			}
		}
	}

    /**
     * Checks every user of every role against the existing approvers (1), acknowledgers (14) and
     * observers (2) of the status. Example: adding user 42 as observer while 42 is already an
     * approver puts 42 in the observer duplicates and throws 113.
     */
    private void checkSignoffUsersForExistence (IClientContext   hContext,
                                                CMObjectID       objID,
                                                int              nStatusID,
                                                SignoffUser[]    approvers,
                                                SignoffUser[]    acknowledgers,
                                                SignoffUser[]    observers) throws CMAppException
    {
    	// Here the id and name buffers are only built to measure them against the 12000-character
    	// limit; nothing is returned.
    	StringBuffer sbApproverIDList       = null;
    	StringBuffer sbObserverIDList       = null;
    	StringBuffer sbAcknowledgerIDList   = null;
    	StringBuffer sbApproverNameList     = null;
    	StringBuffer sbObserverNameList     = null;
    	StringBuffer sbAcknowledgerNameList = null;
    	StringBuffer sbDuplicatedNameList   = null;

    	boolean bExist = false;

    	
    	ArrayList<SignoffUser> dupApp = new ArrayList<SignoffUser>();
    	ArrayList<SignoffUser> dupObs = new ArrayList<SignoffUser>();
    	ArrayList<SignoffUser> dupAck = new ArrayList<SignoffUser>();
    	
    	// A null role array is skipped, so any of the three may be missing.
    	if (approvers != null)
    	{
	    	for (SignoffUser user : approvers)
	    	{
	    		if (null != user) 
	    			user.fillNameValue();
	    		// isSignoffUser filters retained rows, so a user held only by a retained row can
	    		// be added again.
	    		bExist = isSignoffUser  (hContext, objID, user, nStatusID, 1) || isSignoffUser (hContext, objID, user, nStatusID,14) || isSignoffUser (hContext, objID, user, nStatusID,2);
	    		if (bExist)
	    		{
					dupApp.add(user);
	    			if(sbDuplicatedNameList!=null)
	    			{
	    				sbDuplicatedNameList.append(",");
	    			}
	    			else
	    			{
	    				sbDuplicatedNameList = new StringBuffer();
	    			}
		    		
	    			// The name added is whatever SignoffUser's string form gives after
	    			// fillNameValue.
	    			sbDuplicatedNameList.append(user);
	    		}
	    		else
	    		{
                	// Build a list of users to add to signoff matrix
                    if(sbApproverIDList!=null)
                    {
                    	sbApproverIDList.append(",");
                    }
                    else
                    {
                    	sbApproverIDList = new StringBuffer();
                    }
                    // getCombinedID carries the job function and the user together, so the length
                    // check measures the full pair.
                    sbApproverIDList.append(user.getCombinedID());
                    
                    if(sbApproverNameList!=null)
                    {
                    	sbApproverNameList.append(",");
                    }
                    else
                    {
                    	sbApproverNameList = new StringBuffer();
                    }
                    sbApproverNameList.append(user);
	    		}
	    	}
    	}		

    	if (observers != null)
    	{
	    	for (SignoffUser user : observers)
	    	{
	    		if (null != user) 
	    			user.fillNameValue();
	    		bExist = isSignoffUser  (hContext, objID, user, nStatusID, 1) || isSignoffUser (hContext, objID, user, nStatusID,14) || isSignoffUser (hContext, objID, user, nStatusID,2);
	    		if (bExist)
	    		{
					dupObs.add(user);
	    			if(sbDuplicatedNameList!=null)
	    			{
	    				sbDuplicatedNameList.append(",");
	    			}
	    			else
	    			{
	    				sbDuplicatedNameList = new StringBuffer();
	    			}
		    		
	    			sbDuplicatedNameList.append(user);
	    		}
	    		else
	    		{
                	// Build a list of users to add to signoff matrix
                    if(sbObserverIDList!=null)
                    {
                    	sbObserverIDList.append(",");
                    }
                    else
                    {
                    	sbObserverIDList = new StringBuffer();
                    }
                    sbObserverIDList.append(user.getCombinedID());
                    
                    if(sbObserverNameList!=null)
                    {
                    	sbObserverNameList.append(",");
                    }
                    else
                    {
                    	sbObserverNameList = new StringBuffer();
                    }
                    sbObserverNameList.append(user);
	    		}
	    	}
    	}		

    	if (acknowledgers != null)
    	{
	    	for (SignoffUser user : acknowledgers)
	    	{
	    		if (null != user) 
	    			user.fillNameValue();
	        	
	    		bExist =  isSignoffUser (hContext, objID, user, nStatusID,  1) || isSignoffUser (hContext, objID, user, nStatusID,14) || isSignoffUser (hContext, objID, user, nStatusID,2);
	    		if (bExist)
	    		{
					dupAck.add(user);
	    			if(sbDuplicatedNameList!=null)
	    			{
	    				sbDuplicatedNameList.append(",");
	    			}
	    			else
	    			{
	    				sbDuplicatedNameList = new StringBuffer();
	    			}
		    		
	    			sbDuplicatedNameList.append(user);
	    		}
	    		else
	    		{
                	// Build a list of users to add to signoff matrix
                    if(sbAcknowledgerIDList!=null)
                    {
                    	sbAcknowledgerIDList.append(",");
                    }
                    else
                    {
                    	sbAcknowledgerIDList = new StringBuffer();
                    }
                    sbAcknowledgerIDList.append(user.getCombinedID());
                    
                    if(sbAcknowledgerNameList!=null)
                    {
                    	sbAcknowledgerNameList.append(",");
                    }
                    else
                    {
                    	sbAcknowledgerNameList = new StringBuffer();
                    }
                    sbAcknowledgerNameList.append(user);
	    		}
	    	}
    	}
    // The client gets the duplicates per role, each as a list of SignoffUser objects.
    HashMap map = new HashMap();
    
    map.put("WRONGUSER_DUPLICATE_APPROVERS", dupApp);
    map.put("WRONGUSER_DUPLICATE_OBSERVERS", dupObs);
    map.put("WRONGUSER_DUPLICATE_ACKNOWLEDGERS", dupAck);
  
    //Throw exception if duplicate values found
    if((sbDuplicatedNameList!=null)&&(sbDuplicatedNameList.length()>0))
    {
    	throw new SignoffUserException(113, map, PCMessagesI18N.APDM_DUPLICATEUSER, sbDuplicatedNameList.toString());
    }

    // Any of the six joined lists longer than 12000 characters fails with 106; unlike the older
    // flow, no name list is attached to the message.
    if( ((sbApproverNameList != null) && (sbApproverNameList.length() > 12000) )
         || ((sbObserverNameList != null) && (sbObserverNameList.length() > 12000) )
         || ((sbAcknowledgerNameList != null) && (sbAcknowledgerNameList.length() > 12000) )
         || ((sbApproverIDList != null) && (sbApproverIDList.length() > 12000) )
         || ((sbObserverIDList != null) && (sbObserverIDList.length() > 12000) )
         || ((sbAcknowledgerIDList != null) && (sbAcknowledgerIDList.length() > 12000) ))
    {
    	throw new CMAppException( 106, PCMessagesI18N.APDM_TOOMANY_USERS );
    }
    }

	/**
     * @param hContext
     *            Client Context
     * @param objID
     *            CMObjectID
     * @param nStatusID
     * @param strUsers
     * @param sbUserIDList
     * @param sbUserNameList
     * @param sbDupNameList
     * @return the user id list, user name list, duplicate name list and duplicate id list
     */
    private Object[] checkSignOffUsers(IClientContext hContext,
            CMObjectID objID, int nStatusID, String strUsers,
            StringBuffer sbUserIDList, StringBuffer sbUserNameList,
            StringBuffer sbDupNameList)
            throws CMAppException {
        // Works on a single role. The result array is the way the lazily created buffers get back
        // to the caller.
        try {
            // Slots: 0 user ids, 1 user names, 2 duplicate names, 3 duplicate ids. Slot 3 is
            // always a fresh IntArray, so the caller can read it even for an empty list.
            Object[] result = new Object[4];
            result[0] = sbUserIDList;
            result[1] = sbUserNameList;
            result[2] = sbDupNameList;
            IntArray dupIDList = new IntArray();
            result[3] = dupIDList;

            // Null or empty input leaves the buffers as they were passed in.
            if ((strUsers == null) || (strUsers.length() == 0)) {
                return result;
            }

            boolean bExist = false;
            int nUserID = -1;
            String strUserName = "";
            String delim = ";";
            // Ids are split on ";". Each id is tested as a plain user (job function -1) against
            // the approver and observer lists of the status.
            IntArray userIDs = new IntArray(strUsers, delim);

            for (int i = 0; i < userIDs.size(); i++) {
                nUserID = userIDs.get(i);
                bExist = false;

                // Check for approval
                if (isSignoffUser(hContext, objID, nUserID, nStatusID,
                        1)) {
                    bExist = true;
                }

                // Check for observer
                if (isSignoffUser(hContext, objID, nUserID, nStatusID,
                        2)) {
                    bExist = true;
                }

                // Example: with "5;8", where 5 is already an approver, 5's name goes to the
                // duplicate list and 5 to slot 3, while 8 and its name go to the id and name
                // lists.
                if (bExist) {
                    if (sbDupNameList != null) {
                        sbDupNameList.append(",");
                    } else {
                        sbDupNameList = new StringBuffer();
                        result[2] = sbDupNameList;
                    }
                    strUserName = ((IBaseUserService)ServiceLookup
                            .getService(11595))
                            .resolveUserOrgID(nUserID).getValue();
                    sbDupNameList.append(strUserName);
                    dupIDList.add(nUserID);
                } else {
                    // Build a list of users to add to signoff matrix
                    if (sbUserIDList != null) {
                        sbUserIDList.append(",");
                        sbUserNameList.append(",");
                    } else {
                        sbUserIDList = new StringBuffer();
                        sbUserNameList = new StringBuffer();
                        result[0] = sbUserIDList;
                        result[1] = sbUserNameList;
                    }
                    // The id and name buffers are created together, so a caller must pass both
                    // null or both non-null, or the name append fails.
                    sbUserIDList.append(nUserID);
                    strUserName = ((IBaseUserService)ServiceLookup
                            .getService(11595))
                            .resolveUserOrgID(nUserID).getValue();
                    sbUserNameList.append(strUserName);
                }
            }

            return result;
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        }
    }

    /***** Support removing signoff users *************************/
    /**
     * Helper function called by the service objects to perform the action of removing signoff users
     * 
     * @param hContext
     *            Client Context
     * @param cmObjID
     *            CMObjectID
     * @param request
     *            The signoff users request
     * @param tInfo
     *            Transaction info
     * @throws CMAppException
     */
    protected void doRemoveSignOffUsers(IClientContext hContext,
            CMObjectID cmObjID, RequestSignoffUsers request, TransactionInfo tInfo)
            throws CMAppException {
        // Reads the three role arrays and the warnings the user has already confirmed. That
        // warning mask decides whether earlier responses block the removal.
        int nStatusID = request.getStatusID();
        SignoffUser[] suApprovers = request.getSignoffUser(1);
        SignoffUser[] suObservers = request.getSignoffUser(2);        
        SignoffUser[] suAcknowledgers = request.getSignoffUser(14);
        CMWarning warningMask = request.getWarningMask();
        

        try {
            IBaseServiceRoute pRoute = (IBaseServiceRoute)getParentObj(cmObjID);
            
            getRowCtr(hContext, cmObjID);
            if (pRoute.isDeleted(cmObjID)) {
                throw new CMAppException(
                        380,
                        PCMessagesI18N.AGILE_OBJECT_DELETED_NAME,
                        cmObjID.toString());
            }

            // The privilege check (privilege 4) runs only when the request asks for it; failure
            // gives 407.
            if (request.getPrivCheckFlag()) {
                if (!pRoute.hasPriv(hContext,
                        cmObjID, 4,
                        0, 0, 0)) {
                    throw new CMAppException(407,
                            PCMessagesI18N.APDM_NOPRIV);
                }
            }

            // An empty request returns before the license check, unlike the add flows.
            if ((suApprovers == null || suApprovers.length == 0)
                    && (suObservers == null || suObservers.length == 0)   
                    && (suAcknowledgers == null || suAcknowledgers.length == 0)) {
                return;
            }
            if (!pRoute.hasWorkflowLicense(hContext,
                    cmObjID, true, false, null, null, null)) {
                throw new CMAppException(
                        34,
                        PCMessagesI18N.APDM_LICENSEVIOLATION);
            }

            // Each role is checked for users who have already responded. Unless warning 108 is
            // confirmed, that throws 108 (some responded, some not) or 464 (all responded).
            checkRespondedUsers(hContext, cmObjID, nStatusID, suApprovers,
                    warningMask, 1);
            checkRespondedUsers(hContext, cmObjID, nStatusID, suAcknowledgers,
                    warningMask, 14);
            checkRespondedUsers(hContext, cmObjID, nStatusID, suObservers,
            		warningMask, 2);

            int nProcessID = -1;

            // Any failure to find the process id, not only a CMAppException, becomes error 211.
            try {
                nProcessID = pRoute.getProcessID(hContext,
                                cmObjID, nStatusID);
            } catch (Exception e) {
                throw new CMAppException(
                        211,
                        PCMessagesI18N.APDM_WFL_NOTCURFUTSTATUS);
            }

            // Set whenever approvers or acknowledgers were passed, even if _removeSignoffUsers
            // finds none of them to remove.
            boolean someRequiredSignoffRemoved = false;
            if ((suApprovers != null && suApprovers.length > 0)) {
                _removeSignoffUsers(hContext,
                        cmObjID, nStatusID, nProcessID, suApprovers, 1,
                        request, tInfo);
                someRequiredSignoffRemoved = true;
            }

            if ((suObservers != null && suObservers.length > 0)) {
            	_removeSignoffUsers(hContext,
                        cmObjID, nStatusID, nProcessID, suObservers, 2,
                        request, tInfo);
            }
            if ((suAcknowledgers != null && suAcknowledgers.length > 0)) {
            	_removeSignoffUsers(hContext,
                        cmObjID, nStatusID, nProcessID, suAcknowledgers, 14,
                        request, tInfo);
                someRequiredSignoffRemoved = true;
            }

            // Removing required reviewers can complete the status. The checks below treat the
            // removed users as already gone.
            if (someRequiredSignoffRemoved) {
                int curStatusID = pRoute.getCurStatusID(hContext, cmObjID);
                SignoffUser[] removedRequiredReviewers = ArrayUtil
                        .unionOfArrays(suApprovers, suAcknowledgers);

                // Both checks run against the object's current status, not nStatusID, so removing
                // users from a future status tests the current one.
                boolean bAllSignedNotify = allApproved(hContext, cmObjID,
                        curStatusID, removedRequiredReviewers);
                boolean bAllackedNotify = allAcknowledged(hContext,
                        cmObjID, curStatusID, removedRequiredReviewers);
                
                // When the remaining approvers are all done, history event 76 is appended (type 4)
                // for the current status.
                if(bAllSignedNotify) {
                	String details = null;
                	String comments = null;
                	String additional = null;
                    if(cmObjID.getObjClass() == 6159 || cmObjID.getObjClass() == 2000008297) {
                        int selectedVersion = hContext.getVersionNum();
                        details = com.jalvono.pc.cmserver.attachment.AttachmentUtil
                        		.buildVersionDetailsForHistory(selectedVersion, null, false); 
                    }
                	
                	// For object classes 6159 and 2000008297 the history details carry the version
                	// from the context, built by AttachmentUtil.
                	pRoute.getHistory().appendHistory(hContext, cmObjID, 4, 76, 
                            request.getUrgent(),details,comments,null, 0, null, false, false, 1, true, additional, 
                            		curStatusID, 0, tInfo, null, false);
                }
                if(bAllackedNotify) {
                	String details = null;
                	String comments = null;
                	String additional = null;
                    if(cmObjID.getObjClass() == 6159 || cmObjID.getObjClass() == 2000008297) {
                        int selectedVersion = hContext.getVersionNum();
                        details = com.jalvono.pc.cmserver.attachment.AttachmentUtil
                        		.buildVersionDetailsForHistory(selectedVersion, null, false); 
                    }
                    
                	pRoute.getHistory().appendHistory(hContext, cmObjID, 4, 123, 
                            request.getUrgent(),details,comments,null, 0, null, false, false, 1, true, additional, 
                    		curStatusID, 0, tInfo, null, false);
                }
            }

            return;
        } catch (CMAppException ae) {
            throw ae;
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        }
    }
    
    /**
     * Like the plain allApproved, but the removed approvers are left out, and no user type is
     * tested: any required row of the current round and status blocks until its status is 2 or 11.
     */
    public boolean allApproved(IClientContext hContext, CMObjectID cmObjID,
            int curStateID, SignoffUser[] removedApps) throws CMAppException
    {
        IBaseServerTable table = getCacheSignoff(hContext, cmObjID);
        Iterator iter = table.getIterator();
        // Starts from the type-1 reviewer ids of the status; each removed approver row drops its
        // reviewer id from this list.
        IntArray apps = getReviewerListByStatusID(hContext, cmObjID,
        								1, curStateID);
        boolean isAtleastOneApprover = false;
        while (iter.hasNext()) {
            BaseRow row = (BaseRow)iter.next();
            int userID = getSignOffReviewer(row);
            int jobFunc = getSignOffJobFunction(row);
            SignoffUser reviewer = new SignoffUser(jobFunc, userID);
            // Rows naming neither a user nor a positive job function are skipped; a
            // job-function-only row is still matched as a (job function, 0) pair.
            if (userID == 0 && jobFunc <= 0) {
                continue;
            }

            boolean required = getSignOffRequired(row);
            if (!required) {
                continue;
            }
            isAtleastOneApprover = true;
            
            // Example: apps is [3, 4] and removedApps holds user 3 with job function -1. Row 3
            // drops 3, and row 4 with status 2 passes, so the result is true. Removing both
            // empties apps and gives false.
            if (ArrayUtil.inArray(reviewer, removedApps)) {
                apps.remove(getSignOffReviewer(row));
                continue;
            }

            int signOffStatus = getSignOffStatus(row);
            int signOffStateCode = getSignOffStateCode(row);
            int signOffState = getSignOffState(row);
            if (signOffStateCode == 0
                    && signOffState == curStateID
                    && required
                    && (signOffStatus != 2 && signOffStatus != 11)
                    && !ArrayUtil.inArray(reviewer, removedApps)) {
                return false;
            }
        }
        
        // If every approver of the status was removed, or none was listed, the status is not
        // treated as approved.
        if(apps.size()<=0)
            return false;
        return isAtleastOneApprover;
    }

    /**
     * Checks the given signoff users against the ones that already responded.
     * 
     * @param hContext
     *            the client context
     * @param objID
     *            the change object id
     * @param nStatusID
     *            status id
     * @param strUsers
     *            user ids separated by ;
     * @param warningMask
     *            warnings already confirmed
     * @param bApvOrObs
     *            whether the users are approvers or observers
     * @param isApprovers
     *            whether the users are approvers
     */
    protected void checkRespondedUsers(IClientContext hContext, CMObjectID objID, int nStatusID,
            String strUsers, CMWarning warningMask, boolean bApvOrObs, boolean isApprovers)
            throws CMAppException {
        // Works only when bApvOrObs is true; otherwise no id is checked and nothing is thrown.
        if ((strUsers == null) || (strUsers.length() == 0)) {
            return;
        }

        StringBuffer sbRespondedUsers = null;
        IntArray sbRespondedUserIDs = new IntArray();
        boolean bSomeUnresponded = false;

        int nUserID = -1;
        String strUserName = "";
        String delim = ";";
        IntArray userIDs = new IntArray(strUsers, delim);
        ArrayList uList = new ArrayList();

        // Each ";"-separated id is tested with hasSignedOff as a plain user (job function -1, no
        // excluded signer).
        for (int i = 0; i < userIDs.size(); i++) {
            nUserID = userIDs.get(i);
            if (bApvOrObs) {
                if (hasSignedOff(hContext, objID, nStatusID, nUserID)) {
                    // Without the 108 warning confirmed, the name of a group or the full name of a
                    // user is collected for the message, and an IDName for the map.
                    if (!warningMask.isSet(108)) {
                        if (sbRespondedUsers != null) {
                            sbRespondedUsers.append(";");
                        } else {
                            sbRespondedUsers = new StringBuffer();
                        }
                        
                        if(IBaseUserGroupService.INSTANCE.isOrganizationID(nUserID))
                        {
                            strUserName = IBaseUserGroupService.INSTANCE.getGroupName(nUserID);
                        }
                        else
                        {
                            strUserName =((IBaseUserService)ServiceLookup
                                                            .getService(11595))
	                                                            .getUserProfile(hContext,
	                                                                            nUserID).getFullName();
                        }
            
                        
                        sbRespondedUsers.append(strUserName);
                        String name = UserHelper.getUserNameByID(nUserID);
                        uList.add(new IDName(nUserID, name));
                    } else {
                        sbRespondedUserIDs.append(nUserID);
                    }
                } else {
                    bSomeUnresponded = true;
                }
            }
        }

        // The buffer of names is filled only when warning 108 is not confirmed, so with 108
        // confirmed this method throws nothing.
        if ((sbRespondedUsers != null) && (sbRespondedUsers.length() > 0)) {
            if (!warningMask.isSet(108)) {
                if (bSomeUnresponded) {
                    // A mix of responded and unresponded users gives warning 108, with the context
                    // as options, so the client can confirm and retry.
                    CMAppException e = new CMAppException(108,
                            PCMessagesI18N.APDM_RESPONDEDUSERS);
                    e.setOptions(hContext);
                    throw e;
                } else {
                    // When every listed user has responded, the removal fails with 464. The map
                    // key depends on isApprovers: RESPONDED_APPROVERS or RESPONDED_OBSERVERS.
                    HashMap map = new HashMap();
                    if (isApprovers) {
                        map.put("RESPONDED_APPROVERS", uList);
                    } else {
                        map.put("RESPONDED_OBSERVERS", uList);
                    }
                    throw new SignoffUserException( 464,
                            map, PCMessagesI18N.APDM_ERROR_RESPONDED);
                }
            } else {
                if (sbRespondedUserIDs.size() > 0) {
                    for (int i = 0; i < sbRespondedUserIDs.size(); i++) {
                        userIDs.remove(sbRespondedUserIDs.get(i));
                    }
                    strUsers = userIDs.toString(delim);
                }
            }
        } else {
            return;
        }
    }

    protected void checkRespondedUsers(IClientContext hContext, 
    		CMObjectID objID, 
    		int nStatusID,
            SignoffUser[] users, 
            CMWarning warningMask, 
            int signoffRole)
            throws CMAppException {
        // Same checks as the string form, but users are matched with their job function, and the
        // role decides the map key.
        if ((users == null) || (users.length == 0)) {
            return;
        }

        StringBuffer sbRespondedUsers = null;
        IntArray sbRespondedUserIDs = new IntArray();
        boolean bSomeUnresponded = false;

        int nJobFuncID = -1;
        int nUserID = -1;
        SignoffUser user = null;
        String strUserName = "";
        String delim = ";";
        ArrayList<SignoffUser> signedList = new ArrayList<SignoffUser>();
        ArrayList IDandnameList = new ArrayList();

        for (int i = 0; i < users.length; i++) {
        	user = users[i];
        	// Null entries and entries without a positive user id are skipped and count neither as
        	// responded nor as unresponded.
        	if (user == null || user.getUser() == null || user.getUser().getID() <= 0) {
                continue;
            }
            nUserID = user.getUser().getID();

            // An entry with no job function is matched as a plain user (-1).
            nJobFuncID = -1;
            if (null != user.getJobFunction()) {
                nJobFuncID = user.getJobFunction().getID();
            }

            if (hasSignedOff(hContext, objID, nStatusID, nJobFuncID, nUserID, -1)) {
                // The display names are written into the SignoffUser itself before it is listed. A
                // job function name is looked up in list 2000017204 only when none is set yet.
                if (!warningMask.isSet(108)) {
                	if (IBaseUserGroupService.INSTANCE.isOrganizationID(nUserID)) {
                        strUserName = IBaseUserGroupService.INSTANCE.getGroupName(nUserID);
                    } else {
                        strUserName = ((IBaseUserService)ServiceLookup
                                                        .getService(11595))
                                                            .getUserProfile(hContext, nUserID).getFullName();
                    }
                    user.getUser().setValue(strUserName);
                    if (nJobFuncID > 0 && null != user.getJobFunction() && 
                    		(null == user.getJobFunction().getValue() || user.getJobFunction().getValue().length() == 0)) {
                    	user.getJobFunction().setValue(ADList.getListItemValueByID(2000017204, nJobFuncID));
                    }
                    signedList.add(user);
                }
            } else {
                bSomeUnresponded = true;
            }
        }

        // With warning 108 confirmed, nothing is thrown. Example: two users with one responded
        // give 108; both responded give 464.
        if ((signedList != null) && (signedList.size() > 0)
                && !warningMask.isSet(108)) {
            if (bSomeUnresponded) {
                CMAppException e = new CMAppException(108,
                        PCMessagesI18N.APDM_RESPONDEDUSERS);
                e.setOptions(hContext);
                throw e;
            } else {
                HashMap map = new HashMap();
                // Roles 1, 2 and 14 get the keys RESPONDED_APPROVERS, RESPONDED_OBSERVERS and
                // RESPONDED_ACKNOWLEDGERS; any other role throws 464 with an empty map.
                switch (signoffRole) {
            	case 1:
            		map.put("RESPONDED_APPROVERS", signedList);
            		break;
                case 2:
                	map.put("RESPONDED_OBSERVERS", signedList);
                	break;
                case 14:
                	map.put("RESPONDED_ACKNOWLEDGERS", signedList);
                	break;
                }
                throw new SignoffUserException( 464,
                        map, PCMessagesI18N.APDM_ERROR_RESPONDED);
            }
        }
    }

    /**
     * @param hContext
     *            the client context
     * @param objID
     *            the change object id
     * @param nStatusID
     *            status id
     * @param nProcessID
     *            process id
     * @param users
     *            signoff users to remove
     * @param signoffRole
     *            signoff role of the users
     * @param request
     *            the signoff users request
     * @param tInfo
     *            transaction info
     */
    protected void _removeSignoffUsers(IClientContext hContext, CMObjectID objID,
            int nStatusID, int nProcessID, SignoffUser[] users,
            int signoffRole, RequestSignoffUsers request, TransactionInfo tInfo)
            throws CMAppException {
        // Removes each listed user that is still a signoff user in the role and has not responded,
        // by recording a signoff with new state 6. One history entry then lists everyone removed.
        if ((users == null) || (users.length == 0)) {
            return;
        }

        IBaseServiceRoute pRoute = (IBaseServiceRoute)getParentObj(objID);

        int nEventID = 0;
        int callerId = hContext.getUserID();
        int nUserID = 0;

        int nJobFuncID = -1;

        List<SignoffUser> removedList = new ArrayList<SignoffUser>();

        for (int i = 0; i < users.length; i++) {
            // Entries without a job function are skipped; a missing user part is taken as user 0,
            // which covers job-function-only rows.
            if ((users[i] == null) || (users[i].getJobFunction() == null)) {
                continue;
            }
            nUserID = 0;
            if(null != users[i].getUser())
            {
                nUserID = users[i].getUser().getID();
            }
            nJobFuncID = users[i].getJobFunction().getID();

            // isSignOffUser counts retained rows too, so a user held only by a retained row can
            // still be removed.
            if (!isSignOffUser(hContext, objID, users[i], nStatusID,
                    signoffRole)) {
                continue;
            }

            // Users who have already responded are left in place; the caller's checkRespondedUsers
            // decides whether that is an error.
            if (!hasSignedOff(hContext, objID, nStatusID, users[i]
                    .getJobFunction().getID(), nUserID, -1)) {
                // The caller is recorded as the actor, with event id 0, the role and the user's
                // job function. New state 6 is the state used for removal here.
                signOff(hContext, objID, callerId, nProcessID, nEventID,
                        6, signoffRole, users[i]
                                .getJobFunction().getID(), nUserID);

                removedList.add(users[i]);
            }
        }

        // No history is written when nobody was removed.
        if (removedList.size() > 0) {
            ADNode processNode = ADictionary.getInstance().getNodeByID(nStatusID);
            processNode.getNodeName();

            // The names of the removed users are joined with ";" in the order they were removed.
            StringBuffer dupUserStr = new StringBuffer();
            String comments = request.getComments();
            BaseServiceChangeHistory historyService = pRoute.getHistory();
            String delim = ";";

            SignoffUser user;
            for (int j = 0; j < removedList.size(); j++) {
            	user = removedList.get(j);
                LOG.debug("cur Signoff User = " + user);
                if (null != user) {
                	if (dupUserStr.length() > 0){
                		dupUserStr.append(delim);
                	}
                    dupUserStr.append(user);
                }
            }
			// The detail text holds one section per configured language, each opened by
			// HISTORY_PATTERN and the language id, and one more HISTORY_PATTERN closes the whole.
			IDName[] languages = AdminUtil.getLanguages();
			String detail = "";
			String detailStr = "";
			String versionNum = "";
        	// For object classes 6159 and 2000008297, version details go at the front of each
        	// language's text.
        	if(objID.getObjClass() == 6159 || objID.getObjClass() == 2000008297) {
				versionNum = com.jalvono.pc.cmserver.attachment.AttachmentUtil
						.buildVersionDetailsForHistory(hContext.getVersionNum(), null, true);
        	}
			Locale locale = null;
			for (int ii = 0; ii < languages.length; ii++) {
				IDName language = languages[ii];
				int langID= language.getID();
				locale = AdminUtil.getLocaleById(langID);
                int nMaxCount = dupUserStr.length();
                // The name list is cut to 3899 characters for the message. Example: a joined list
                // of 5000 characters keeps only its first 3899.
                if(nMaxCount > 3899) nMaxCount = 3899;
				String[] args1 = new String[] { processNode.getName(langID), dupUserStr.substring(0, nMaxCount) };
				
				detail = detail + LocaleUtil.HISTORY_PATTERN + langID + ":" + versionNum + PCMessagesI18N.APDM_HISTORY_REMOVESTATUS.resolve(locale, args1);
			}
			detail = detail + LocaleUtil.HISTORY_PATTERN;
			detailStr = detail;

            int eventType = 0;
            String notifyUsers = null;

            // Roles 1, 2 and 14 give events 16, 18 and 122. Removed approvers and acknowledgers
            // are notified, observers are not, and any other role keeps event 0.
            switch (signoffRole) {
            case 1:
                eventType = 16;
                notifyUsers = SignoffUser.extractUserIDsFromSignoffUsers(removedList.toArray(new SignoffUser[0])).toString(delim);
            	break;
            case 2:
                eventType = 18;
                break;
            case 14:
                eventType = 122;
                notifyUsers = SignoffUser.extractUserIDsFromSignoffUsers(removedList.toArray(new SignoffUser[0])).toString(delim);
            	break;
            }
          

            // Removing users from a status that is not current notifies nobody.
            if (nStatusID != pRoute.getCurStatusID(hContext, objID)) {
                notifyUsers = null;
            }
            LOG.debug("user to notify when removing approvers: "
                    + notifyUsers);
            // Now append this change to history
            historyService.appendHistory(hContext, objID, 1, eventType, request.getUrgent(),
                    detailStr, comments, null, 0, null, false, false,
                    false, notifyUsers, nStatusID, 0, tInfo);
        }
    }

    /**
     * Unlike the private isSignoffUser, retained rows are included here (filtRetain false), and
     * the user must match as a (job function, user) pair.
     */
    public boolean isSignOffUser(IClientContext hContext, CMObjectID objID, SignoffUser user,
            int nStatusID, int nWflUserType) throws CMAppException {
    	SignoffUser[] users = getReviewersByStatusID(hContext, objID, nWflUserType,
                nStatusID, -1, false/* filterDemotionRetain*/);
        return ArrayUtil.inArray(user, users);
    }

    public IntArray getSignOffAssignedUsers(IClientContext hContext, CMObjectID objID,
            int nUserID, int nStatusID, int nWflUserType)
            throws CMAppException {
        // Defaults to filtering retained rows when the business rules call for it.
        return getSignOffAssignedUsers(hContext, objID, nUserID, nStatusID,
                nWflUserType, true);
    }

    public IntArray getSignOffAssignedUsers(IClientContext hContext, CMObjectID objID,
            int nUserID, int nStatusID, int nWflUserType, boolean filterRetain)
            throws CMAppException {
        IntArray assignUsers = new IntArray();
        // The returned ids are reviewers of the role and status, so a group reviewer comes back as
        // the group id, not as its members.
        IntArray userList = getReviewerListByStatusID(hContext,
                objID, nWflUserType, nStatusID, -1, filterRetain/* filterDemotionRetain*/);
        for (int idx = 0; idx < userList.getCount(); idx++) {
            int userId = userList.get(idx);
            // Each reviewer id is resolved to users through the user service registered as 11595.
            int[] resolvedIds =
                ((IBaseUserService)ServiceLookup.getService(11595))
                                            .resolveOrganizationID(new int[] { userId });
            // Example: reviewer group 300 resolves to {12, 15}. Caller 15 gets 300 through the
            // membership test, and caller 20 gets it only through a transfer or escalation.
            if (nUserID == userId) {
                assignUsers.append(userId);
            } else if (AgileUtil.contains(nUserID, resolvedIds) ) {
                assignUsers.append( userId );
            } else {
                UserContext userContext = null;
                // When the id resolves to nobody, the transfer and escalation checks are skipped.
                if (resolvedIds == null || resolvedIds.length == 0) {
                    continue;
                }

                IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(objID);
                // The escalation check uses the first resolved id as the user being escalated
                // from.
                if (BaseUtil.inTransferList(hContext, nUserID, resolvedIds, null, objID)
                        || service.isInEscalationList(hContext, nUserID,
                                new int[] { userId }, objID, resolvedIds[0])) {
                    assignUsers.append(userId);
                }
            }
        }
        if (DEBUG) {
            LOG.debug("assigned users (user id: "
                    + nUserID + " user type: " + nWflUserType + "): "
                    + assignUsers);
        }
        return assignUsers;
    }

    public SignoffUser[] getSignOffAssignedUsersWithJobFunction(IClientContext hContext,
            CMObjectID objID, int nUserID, int nStatusID, int nWflUserType)
            throws CMAppException {
        return getSignOffAssignedUsersWithJobFunction(hContext, objID, nUserID,
                nStatusID, nWflUserType, true);
    }

    /**
     * Same tests as getSignOffAssignedUsers, but the job function is kept with each reviewer
     * returned.
     */
    public SignoffUser[] getSignOffAssignedUsersWithJobFunction(IClientContext hContext,
            CMObjectID objID, int nUserID, int nStatusID, int nWflUserType, boolean filterRetain)
            throws CMAppException {
    	ArrayList<SignoffUser> assignUsers = new ArrayList<SignoffUser>();
    	SignoffUser[] userList = getReviewersByStatusID(hContext,
                objID, nWflUserType, nStatusID, -1, filterRetain/* filterDemotionRetain*/);
        
    	if (null != userList) 
    	{
	    	for (SignoffUser user : userList) 
	    	{
	    		int userId = user.getUser().getID();
	    		// Job-function-only reviewers (user 0) cannot be assigned to anyone and are
	    		// skipped.
	    		if (userId == 0) continue;
	    		
	    		
	            int[] resolvedIds =
	                ((IBaseUserService)ServiceLookup.getService(11595))
		                                            .resolveOrganizationID(new int[] { userId });
	            if (nUserID == userId) {
	                assignUsers.add(user);
	            } else if (AgileUtil.contains(nUserID, resolvedIds) ) {
	                assignUsers.add( user );
	            } else {
	                if (resolvedIds == null || resolvedIds.length == 0) {
	                    continue;
	                }
	
	                IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(objID);
	                if (BaseUtil.inTransferList(hContext, nUserID, resolvedIds, null, objID)
	                        || service.isInEscalationList(hContext, nUserID,
	                                new int[] { userId }, objID, resolvedIds[0])) {
	                    assignUsers.add(user);
	                }
	            }
        	}
        }
        if (DEBUG) {
            LOG.debug("assigned users (user id: "
                    + nUserID + " user type: " + nWflUserType + "): "
                    + assignUsers);
        }
        return assignUsers.toArray(new SignoffUser[0]);
    }

    /**
     * Default route date for base class 18007 in isInSignOffAssignedUsers. With null, every
     * transfer limited by date is skipped for that class; subclasses can return a real date.
     */
    protected Date getRouteDate(CMObjectID cmObjectId) {
      return null;
    }

    /**
     * Answers whether nUserID may act on a status: as a listed reviewer, as a member of a listed
     * group, through a transfer whose period and criteria fit, or through an escalation. The first
     * hit returns true.
     */
    public boolean isInSignOffAssignedUsers(IClientContext hContext, CMObjectID objID, int nUserID,
            int nStatusID, boolean filterRetain, int action)
            throws CMAppException {
        IntArray userList = null;
        // Action 63 looks at acknowledgers (type 14); any other action looks at approvers and
        // observers together.
        if (action != 63) {
            userList = getReviewerListByStatusID(hContext,
                    objID, 1, nStatusID, -1, filterRetain/* filterDemotionRetain*/);
            if (userList != null) {
                userList.addAll(getReviewerListByStatusID(hContext, objID,
                                2, nStatusID, -1, filterRetain/* filterDemotionRetain*/));
            }
        } else {
            userList = getReviewerListByStatusID(hContext,
                    objID, 14, nStatusID, -1, filterRetain/* filterDemotionRetain*/);
        }

        // Transfers made to this user and users who escalate to this user are read once, before
        // the loop.
        VOTransferAuthority[] taToUser =
            TransferAuthService.getTransferList(nUserID);

        IUserService userService = IUserService.INSTANCE;
        int[] escalatedFromUsers=userService.getUsersEscalationToMe(hContext,nUserID);
        int[] resolvedEscalatedFromUsers = userService.resolveOrganizationID(escalatedFromUsers);

        for (int idx = 0; idx < userList.getCount(); idx++) {
            int userId = userList.get(idx);

            int[] resolvedIds = userService.resolveOrganizationID(new int[] { userId });
            // A direct match needs no resolving.
            if (nUserID == userId) {
                return true;
            }

            // An id that resolves to nobody cannot match by membership, transfer or escalation.
            if (resolvedIds == null || resolvedIds.length == 0) {
                continue;
            }
            if (AgileUtil.contains(nUserID, resolvedIds) ) {
                return true;
            }

            // A transfer counts only when its from-user is among the reviewer's resolved users.
            if (taToUser != null && taToUser.length > 0) {
                for (int i = 0; i < taToUser.length; i++) {
                    VOTransferAuthority ta = taToUser[i];
                    if (!AgileUtil.contains(ta.getFromUserID().getID(), resolvedIds)) {
                        continue;
                    }

                    UserContext userContext = new UserContext(ta.getFromUserID().getID());
                    CMObject object = new CMObject(userContext, objID);
                    Date routeDate = null;
                    
                    // When affected changes is 0, the route date is taken from 4860 for base class
                    // 4750, from 4035 for 4010, from getRouteDate for 18007, and from 1048
                    // otherwise.
                    if (ta.getAffectedChanges() == 0) {
                    	  // the route date has to fall inside the transfer period
                    	  if(AgAdminData.getBaseClassID(objID.getObjClass()) == 4750) {
                    		  routeDate = AServerDate.parse(object.getValueByAtt(4860)[0]);
                    	  } else if(AgAdminData.getBaseClassID(objID.getObjClass()) == 4010) {
                              routeDate = AServerDate.parse(object.getValueByAtt(4035)[0]);
                    	  } else if(AgAdminData.getBaseClassID(objID.getObjClass()) == 18007) {
                    		  routeDate = getRouteDate(objID);
                    	  }else {
                    		  routeDate = AServerDate.parse(object.getValueByAtt(1048)[0]);
                    	  }
                    	  // Without a route date, that transfer cannot be placed in time and is
                    	  // skipped.
                    	  if( routeDate == null )
                    		  continue;
                    	  Date fromDate = AServerDate.parse(ta.getFromDate());
                    	  Date toDate = AServerDate.parse(ta.getToDate());
                    	  // Both bounds are strict. Example: a route date equal to the transfer's
                    	  // from date is not inside the period.
                    	  if (!(fromDate.before(routeDate) && toDate.after(routeDate))) {
                    		  continue;
                    	  }
                    }
                    // The criteria are tested with the caller's context against the object as the
                    // from-user sees it.
                    if (TransferAuthority.matchCriteria(ta.getCriteriaID().getID(), hContext, object)) {
                        return true;
                    }
                }
            }

            // The escalation check is tried only when the reviewer, or one of its resolved users,
            // is among the users who escalate to nUserID, in raw or resolved form.
            boolean candidateForEscalateCheck = false;
            if (AgileUtil.contains(userId, escalatedFromUsers) || AgileUtil.contains(userId, resolvedEscalatedFromUsers))
                candidateForEscalateCheck = true;
            else
              for (int i = 0;i<resolvedIds.length;i++)
            	  if (AgileUtil.contains(resolvedIds[i], escalatedFromUsers) || AgileUtil.contains(resolvedIds[i], resolvedEscalatedFromUsers)) {
                candidateForEscalateCheck = true;
                break;
              }

            // The object is built in the context of the first resolved user before the escalation
            // question is asked.
            if (candidateForEscalateCheck)
            {
                UserContext userContext = new UserContext(resolvedIds[0]);
                CMObject object = new CMObject(userContext, objID);

                IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(objID);
                if (service.isInEscalationList(hContext, nUserID, new int[] { userId }, object)) {
                    return true;
                }
            }
        }
        return false;
}

  public BaseRow getSignOffRow (IClientContext   context,
                                CMObjectID       cmObjID,
                                int              userID
                                ) throws CMAppException
  {

      // The current status comes from the route service of the object's base class. Base classes
      // outside the listed ones use service 931.
      int currentStatus = 0;
		int bassClassID = AgAdminData.getBaseClassID(cmObjID.getObjClass());
		switch(bassClassID)
		{
		case 3103:
			currentStatus = ((IBaseServiceRoute)ServiceLookup
					.getService(3103)).getCurStatusID(context, cmObjID);
			break;
		case 4010:
			currentStatus = ((IBaseServiceRoute)ServiceLookup
					.getService(4010)).getCurStatusID(context, cmObjID);
			break;
		case 4750:
			currentStatus = ((IBaseServiceRoute)ServiceLookup
					.getService(4750)).getCurStatusID(context, cmObjID);
			break;
		case 6145:
			currentStatus = ((IBaseServiceRoute)ServiceLookup
					.getService(6145)).getCurStatusID(context, cmObjID);
			break;
		case 12650:
			currentStatus = ((IBaseServiceRoute)ServiceLookup
					.getService(12650)).getCurStatusID(context, cmObjID);
			break;
		case 18007:
			currentStatus = ((IBaseServiceRoute)ServiceLookup
					.getService(18007)).getCurStatusID(context, cmObjID);
			break;
        case 2000002893:
            currentStatus = ((IBaseServiceRoute)ServiceLookup
                    .getService(2000002893)).getCurStatusID(context, cmObjID);
            break;
		default:
			currentStatus = ((IBaseServiceRoute)ServiceLookup
							 .getService(931)).getCurStatusID(context, cmObjID);
			break;
		}
      // An object with no current status has no signoff row to return.
      if (currentStatus == 0)
          return null;

      IBaseServerTable table = getCacheSignoff(context, cmObjID);
      Iterator iter = table.getIterator();
      // Columns are found once by attribute, 3878 for the state and 1110 for the reviewer, and
      // then read by index in each row.
      int statusColumn = table.findColumn(3878);
      int signOffUserColumn = table.findColumn(1110);
      while (iter.hasNext()) {
          BaseRow row = (BaseRow)iter.next();

          VOCellID signOffUser = (VOCellID)row.getCellValue(signOffUserColumn);
          int stateCode = getSignOffStateCode(row);

          // Returns the first row of the current round (state code 0) whose reviewer is userID and
          // whose state is the current status. A user with several such rows gets only the first
          // one.
          if (stateCode == 0
                  && signOffUser != null
                  && userID == signOffUser.getID()) {
              VOCellListValue status = (VOCellListValue)
                  row.getCellValue(statusColumn);
              if (status != null && status.getID() == currentStatus) {
                  return row;
              }
          }
      }
      return null;
  }

  public boolean isEscalated (IClientContext    context,
                              CMObjectID        change,
                              int               userID) throws CMAppException
  {
      BaseRow signOffRow = getSignOffRow(context, change, userID);
      if (signOffRow == null)
          return false;

      // Flag bit 1 of that row gives the answer; no row gives false.
      CMObjectFlags signOffFlags = signOffRow.getFlags();
      return signOffFlags.get(1);
  }

    /**
     * A plain user id is matched as job function -1.
     */
    private boolean isSignoffUser(IClientContext hContext, CMObjectID cmObjID,
            int nUserID, int nStatusID, int nWflUserType)
            throws CMAppException {
        return isSignoffUser(hContext, cmObjID,
        		new SignoffUser(-1, nUserID), nStatusID, nWflUserType);
    }
    
    /**
     * Filters retained rows, unlike the public isSignOffUser, so a user held only by a retained
     * row reads as not listed.
     */
    private boolean isSignoffUser(IClientContext hContext, CMObjectID cmObjID,
            SignoffUser nUserID, int nStatusID, int nWflUserType)
            throws CMAppException {
    	SignoffUser[] userList = getReviewersByStatusID(hContext,
                cmObjID, nWflUserType, nStatusID, -1, true/* filterDemotionRetain*/);
        return ArrayUtil.inArray(nUserID, userList);
    }

    @Override
    protected BaseRow marshalRow(IClientContext hContext, CMObjectID id, BaseRow row, int[] attList, int visibleCells)
				throws CMAppException
	{
		// The duration is worked out for every row, whether or not the column is present.
		int duration = calculateDuration(hContext, id, (BaseSignoffRow)row);
		// Column 2000009132 shows the duration only when it exists and the cell is readable. A
		// negative duration, meaning it could not be worked out, is shown as an empty string.
		if( row.findColumn(2000009132) >= 0 )
		{
			int col = row.findColumn(2000009132);
			if(row.getCellReadability(col))
			{
				if(duration < 0)
				{
					row.setValue(col, "");
				}
				else
				{
					row.setValue(col, String.valueOf(duration));
				}
			}
		}
		// The row marshals itself once the duration has been written.
		return row.marshalRow(hContext, id, attList, visibleCells);
	}

	@Override
	public IBaseServerTable loadMarshalTable( IClientContext hContext, CMObjectID id, RequestLoadTable request )
			throws CMAppException
	{
		 // Builds a new table with the same shape as the cached one, holding only the rows that
		 // matter for the current status.
		 IBaseServerTable table = loadCachedTable( hContext, id );
		 IBaseServiceRoute srvRoute = (IBaseServiceRoute)ServiceLookup.getService(id);
		 int curStatusID =srvRoute.getCurStatusID(hContext, id);
		 // copyCat gives the target table; rows are appended to it below.
		 IBaseServerTable cpTable = table.copyCat();
		 BaseRow cpRow = null;
		 Iterator iter = table.getIterator();
		 // Durations are filled on every row met, including rows that are not copied.
		 while( iter.hasNext() )
		 {
			 cpRow = (BaseRow)iter.next();
			 int duration = calculateDuration(hContext, id, (BaseSignoffRow)cpRow);
			 if( cpRow.findColumn(2000009132) >= 0 )
			 {
				int col = cpRow.findColumn(2000009132);
				if( cpRow.getCellReadability(col))
				{
					if(duration < 0)
					{
						cpRow.setValue(col, "");
					}
					else
					{
						cpRow.setValue(col, String.valueOf(duration));
					}
				}
			 }
			 // The state and state-code cells are read without a null check, so every row must
			 // carry them. A missing reviewer cell only keeps the row out.
			 VOCell  stateCell = cpRow.getCellValueByAtt(3878);
			 VOCell  stateCodeCell = cpRow.getCellValueByAtt(3934);
			 VOCell  reviewerCell = cpRow.getCellValueByAtt(1110);
			 // Kept rows belong to the current round (state code 0), sit in the current status and
			 // have a reviewer cell. someRejected and hasSignedOff depend on this narrowing for
			 // classes 6159 and 2000008297.
			 if(stateCell.getID() == curStatusID && reviewerCell != null && stateCodeCell.getID() == 0)
				 cpTable.appendRow(cpRow, false);
		 }
		 // Called once, after the last row has been appended.
		 cpTable.setTotalCacheRows();
		 return cpTable;
	}
	
	public int calculateDuration( IClientContext hContext, CMObjectID id, BaseSignoffRow row )
	{
		
		// Gives -1, meaning no duration, for a row without a user, without a date the user was
		// added, with a status type other than 2 or 3, or with a user type outside 1, 5, 2, 6, 14
		// and 15.
		if( row.getUser() == null )
			return -1;
		//User Added Date
		if( row.getUserAddedDate() == null )
			return -1;
		if(row.getStatusType() != 2 && row.getStatusType() != 3)
			return -1;
		if(row.getUserType() != 1 && row.getUserType() != 5 && row.getUserType() != 2 && row.getUserType() != 6 
				&& row.getUserType() != 14 && row.getUserType() != 15)
			return -1;
		
        VOCellDate statusEntryDateVO = row.getStatusEntryDate();
        VOCellDate statusExitDateVO =row.getStatusExitDate();
        VOCellDate userAddedDateVO = row.getUserAddedDate();
        VOCellDate userActionDateVO = row.getUserActionDate();
        VOCellDate firstUserActionDateVO = row.getFirstUserActionDate();
        Date statusEntryDate = (statusEntryDateVO ==null )?null:statusEntryDateVO.getDate();
        Date statusExitDate = (statusExitDateVO ==null)?null:statusExitDateVO.getDate();
        Date userAddedDate = (userAddedDateVO==null)?null:userAddedDateVO.getDate();
        Date userActionDate = (userActionDateVO==null)?null:userActionDateVO.getDate();
        Date firstUserActionDate = (firstUserActionDateVO==null)?null:firstUserActionDateVO.getDate();
        // Without a status entry date there is no start to measure from.
        if(statusEntryDate == null )
        	return -1;
        // Time counts from the later of the date the user was added and the date the status was
        // entered.
        Date startPoint = userAddedDate;
		if(statusEntryDate.after(userAddedDate))
		{
			startPoint = statusEntryDate;
		}
		Date endPoint = null;
		// Duration ends at the signoff action if there is one, otherwise at the status exit date
		if(userActionDate != null && ((row.getUserAction() == 2)||(row.getUserAction() == 3)||(row.getUserAction() == 11)))
		{
			endPoint = userActionDate;
			// When a first action date exists and the status was entered before the last action,
			// the first action ends the span, so later responses do not stretch it.
			if(firstUserActionDate != null && statusEntryDate.before(userActionDate))
			{
				endPoint = firstUserActionDate;
			}
		}
		else if(statusExitDate != null)
		{
			endPoint = statusExitDate;
		}
		else
		{
			// No action and no exit yet: measure up to now.
			endPoint = AServerDate.parseCurrentDate();
		}
		// Duration in whole days; an end point before the start point counts as zero.
		int    duration = -1;
		// An end before the start gives 0 rather than a negative count.
		if(endPoint.before(startPoint))
		{
			duration = 0;
		}
		else
		{
			// Whole days, with the remainder dropped by integer division. Example: from 10:00 on
			// one day to 09:00 two days later is 47 hours, which gives 1.
			duration = (int)((endPoint.getTime() - startPoint.getTime()) / (1000*60*60*24));
		}
		// The result is stored on the row as well as returned.
		row.setDuration(duration);
		return duration ;
		
	}
    
	private boolean userTypeMatch(int signoffRole, BaseRow signoffRow) {
		if (signoffRow == null) {
			return false;
		}
		// Rows that are not BaseSignoffRow carry no user type and never match.
		if (!(signoffRow instanceof BaseSignoffRow)) {
			return false;
		}

		// Same pairing as signoffRoleMatch (1/5, 2/6, 14/15, otherwise exact), with the row's type
		// on the other side.
		switch ( ((BaseSignoffRow)signoffRow).getUserType() ) {
		case 1:
		case 5:
			return (signoffRole == 1
					|| signoffRole == 5);

		case 2:
		case 6:
			return (signoffRole == 2
					|| signoffRole == 6);

		case 14:
		case 15:
			return (signoffRole == 14
					|| signoffRole == 15);

		default:
			return (signoffRole == ((BaseSignoffRow)signoffRow).getUserType());
		}
	}
    public int getSignoffStatusByStatusUserAssigned ( IClientContext hContext,  CMObjectID id, int status, int signoffUserID, int jobFunctionID)
    {
        try{
            IBaseServerTable table = getCacheSignoff( hContext, id );
            Iterator            iter  = table.getIterator();
            while (iter.hasNext()) {
                BaseRow row = (BaseRow) iter.next();
                // Returns the status of the first row whose state is status, whose reviewer is
                // signoffUserID and whose job function id is jobFunctionID. Any exception, such as
                // a row without a job function, gives -1, the same as no match.
                if((getSignOffState(row) == status)
                        &&(row.getCellValueByAtt( 1110)!=null)
                        &&signoffUserID==row.getCellValueByAtt( 1110).getID() 
                        && (jobFunctionID == ((BaseSignoffRow)row).getJobFunction().getID()))
                   return getSignOffStatus(row);
            }
            
        }catch(Exception e){
            
        }
        return -1;
    }
}
