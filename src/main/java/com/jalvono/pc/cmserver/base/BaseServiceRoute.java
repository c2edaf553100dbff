/*
 * Answers workflow questions about one routable object and writes its status changes and signoff
 * answers. The workflow and current status are read from attribute cells (getWorkFlowID,
 * getCurStatusID) and resolved to ADWorkFlow and ADChangeStatus nodes of the admin dictionary, and
 * most methods start from those two lookups. Signoff rows are read through the first table that is
 * a BaseServiceSignoff, while writes go through the route DAO; afterwards the cached signoff table
 * or object is dropped and reloaded so later reads see the new rows. A user-driven status change
 * runs handleChangeStatus, which checks the move, audits forward moves with moveStatusForward,
 * writes through statusChange and then runs extraExecutions.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.SignoffEditingRow;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VONotifyUser;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWorkFlow;
import com.jalvono.pc.cmserver.request.IRequestChange;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSignoffUsers;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.VOAudit;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base of the routable services (changes, attachments, packages, programs, QCR/PSR and the import
 * services): the workflow of an object, its statuses, its signoff users and the status change.
 * The SQL lives in the service's BaseRouteDAO; the workflow definitions come from the admin
 * dictionary (ADWorkFlow, ADChangeStatus); signoff rows are read through getSignOff().
 */
public abstract class BaseServiceRoute extends BaseService implements IBaseServiceRoute {

    /**
     * LOG
     */
    public final static transient ICMLogger LOG = CMLogFactory.getLogger(BaseServiceRoute.class.getName());

    /** signoff user types, as the signoff table and the route DAO store them */
    public static final int SIGNOFF_APPROVER = 1;
    public static final int SIGNOFF_OBSERVER = 2;
    /**
     * The ad hoc types 5, 6 and 15 are folded with their base types 1, 2 and 14 in
     * getSignoffUserListFromTemplate, so a template lookup for an ad hoc type returns the same
     * reviewers as its base type.
     */
    public static final int SIGNOFF_ADHOC_APPROVER = 5;
    public static final int SIGNOFF_ADHOC_OBSERVER = 6;
    public static final int SIGNOFF_ACKNOWLEDGER = 14;
    public static final int SIGNOFF_ADHOC_ACKNOWLEDGER = 15;

    /** status types of ADChangeStatus.getStateType() */
    public static final int STATE_PENDING = 0;
    /**
     * canDelete compares against pending, getAllLaterReviewReleasedStatusIDs against review and
     * released, and inReleaseIntroState against released; getStatusType returns -1, below all of
     * these, when an id is not a status.
     */
    public static final int STATE_SUBMITTED = 1;
    public static final int STATE_REVIEW = 2;
    public static final int STATE_RELEASED = 3;
    public static final int STATE_COMPLETE = 4;

    protected BaseServiceRoute() {
        super();
    }

    //=========================================================================
    // helpers
    //=========================================================================

    /**
     * The route DAO of this service (the object DAO of every routable service is one).
     */
    protected BaseRouteDAO getRouteDAO() {
        // The cast throws ClassCastException at call time when a subclass's object DAO is not a
        // BaseRouteDAO; the status, signoff and history writes below all go through this cast.
        return (BaseRouteDAO) getObjectDAO();
    }

    /**
     * The workflow node of the object, or null when the object has no workflow.
     */
    protected ADWorkFlow getADWorkFlow(IClientContext hContext, CMObjectID objID) throws CMAppException {
        // A workflow id of zero or less, which getWorkFlowID returns when the service names no
        // workflow attribute or the cell is empty, returns null before any dictionary lookup.
        int wfID = getWorkFlowID(hContext, objID);
        if (wfID <= 0) {
            return null;
        }
        ADNode node = ADictionary.getInstance().getNodeByID(wfID);
        // The instanceof test also yields null when the id names a dictionary node of another
        // kind, so callers need only the null check.
        return (node instanceof ADWorkFlow) ? (ADWorkFlow) node : null;
    }

    /**
     * The status node of a status id, or null when the id is not a status.
     */
    protected ADChangeStatus getADStatus(int statusID) throws CMAppException {
        // Ids of zero or less mean no status (getCurStatusID returns 0 for an empty cell), so they
        // skip the dictionary.
        if (statusID <= 0) {
            return null;
        }
        ADNode node = ADictionary.getInstance().getNodeByID(statusID);
        // Callers such as getStatusType and getCurrentStatus turn this null into -1 or an
        // unassigned IDName instead of failing.
        return (node instanceof ADChangeStatus) ? (ADChangeStatus) node : null;
    }

    /** Ids of users or user groups with their names. */
    private static IDName[] toIDNames(IClientContext hContext, IntArray users) {
        // A null list gives an empty array. Each entry keeps its id even when its name cannot be
        // read: the failure is logged at debug level and the IDName gets a null name, so one
        // unreadable user does not fail the whole list.
        IDName[] result = new IDName[users == null ? 0 : users.size()];
        for (int i = 0; i < result.length; i++) {
            int userID = users.get(i);
            String name = null;
            try {
                // Organization ids are named by the group service, any other id by the user's full
                // name from SetupDAO.
                name = IBaseUserGroupService.INSTANCE.isOrganizationID(userID)
                        ? IBaseUserGroupService.INSTANCE.getGroupName(userID)
                        : SetupDAO.getInstance().getUserFullName(hContext, userID);
            } catch (Exception e) {
                LOG.debug("no name for user " + userID);
            }
            result[i] = new IDName(userID, name);
        }
        return result;
    }

    /**
     * Built rather than thrown, so callers write throw notAvailable(...); the message carries the
     * runtime class name, so a subclass shows up under its own name, with error code -1.
     */
    private CMAppException notAvailable(String method) {
        return new CMAppException(-1, getClass().getName() + "." + method
                + " has nothing to hand on to in this server");
    }

    //=========================================================================
    // workflow and attributes
    //=========================================================================

    public IRouteSession getRouteSession() {
        // Looks up the session bean registered for this service's object type; a bean that is not
        // an IRouteSession, or a failed lookup (logged as an error), gives null, so callers must
        // check for it.
        try {
            IBaseBean bean = ServerBeanLookup.getSession(getObjType());
            return (bean instanceof IRouteSession) ? (IRouteSession) bean : null;
        } catch (Exception e) {
            LOG.error("getRouteSession: no route session for object type " + getObjType(), e);
            return null;
        }
    }

    public int getWorkFlowID(IClientContext hContext, CMObjectID objectID) throws CMAppException {
        // In this class getWorkflowAttrID returns -1, so unless a service overrides it the object
        // counts as having no workflow and getADWorkFlow returns null.
        int attID = getWorkflowAttrID();
        if (attID <= 0) {
            return 0;
        }
        VOCell cell = getAttrCellValue(hContext, objectID, attID);
        // Math.max clamps a negative cell id to 0, so 0 is the one "no workflow" value that
        // callers test with <= 0 or > 0.
        return cell == null ? 0 : Math.max(cell.getID(), 0);
    }

    /** Attribute holding the status; subclasses name their own. */
    public int getStatusAttID() {
        // This and getStatusTypeAttID both return getStatusLCPAttID, so status and status type
        // read the same attribute unless a subclass overrides one of them.
        return getStatusLCPAttID();
    }

    public int getStatusTypeAttID() {
        return getStatusLCPAttID();
    }

    public IDName getWorkFlow(IClientContext hContext, CMObjectID objectID) throws CMAppException {
        ADWorkFlow wf = getADWorkFlow(hContext, objectID);
        // An object without a workflow gets IDName(0, "") rather than null, so callers can call
        // getValue() directly, as checkIfWFViolated does when it writes its audit line.
        return wf == null ? new IDName(0, "") : wf.toIDName();
    }

    public int getWorkFlowIDByName(String workFlow) throws CMAppException {
        // Scans the children of dictionary node 3641 and compares names with equals (case
        // sensitive); the first match wins, and 0 means no match, no node or a null name.
        ADNode root = ADictionary.getInstance().getNodeByID(3641);
        if (root != null && workFlow != null) {
            Object[] nodes = root.getChildNodes();
            for (int i = 0; i < nodes.length; i++) {
                // Each child is cast to ADNode; a null child is skipped rather than failing the
                // scan.
                ADNode wf = (ADNode) nodes[i];
                if (wf != null && workFlow.equals(wf.toIDName().getValue())) {
                    return wf.getID();
                }
            }
        }
        return 0;
    }

    public boolean haveWorkFlow(IClientContext hContext, CMObjectID objectID) throws CMAppException {
        // Same zero test as getADWorkFlow, without the dictionary lookup.
        return getWorkFlowID(hContext, objectID) > 0;
    }

    public BaseServiceSignoff getSignOffService() {
        return getSignOff();
    }

    /**
     * The signoff (workflow) table of this service: the first of its tables that is a
     * BaseServiceSignoff. Services keeping it in a field return that field.
     */
    public BaseServiceSignoff getSignOff() {
        // Linear scan over the service's tables on each call; the first BaseServiceSignoff wins.
        // Many callers here dereference the result without a null check, so in a service with no
        // such table those calls fail with NullPointerException.
        for (int i = 0; i < getTableCtr(); i++) {
            BaseServiceTable table = getTable(i);
            if (table instanceof BaseServiceSignoff) {
                return (BaseServiceSignoff) table;
            }
        }
        return null;
    }

    public BaseServiceChangeHistory getHistory() {
        // getHistoryTableID is used as a table index; a table of another type at that index gives
        // null.
        BaseServiceTable table = getTable(getHistoryTableID());
        return (table instanceof BaseServiceChangeHistory) ? (BaseServiceChangeHistory) table : null;
    }

    public boolean isDeleted(CMObjectID rootObjectID) {
        // A null id counts as deleted, so preAdditionalValidateUponAddRO refuses related-object
        // additions when there is no root.
        return rootObjectID == null || rootObjectID.isDeleted();
    }

    public int getTypeAttr() {
        return getClassTypeAttID();
    }

    /**
     * -1 means no workflow attribute, so getWorkFlowID yields 0. The other -1 defaults below
     * (originator, reason, owner, create date) likewise switch off what reads them; for example
     * getCurrentOwner returns IDName(0, "") while getChangeOwnerAtt is -1.
     */
    public int getWorkflowAttrID() {
        return -1;
    }

    public int getAttrOriginator() {
        return -1;
    }

    public int getReasonAttr() {
        return -1;
    }

    public int getChangeOwnerAtt(CMObjectID rootID) {
        return -1;
    }

    public int getDescriptionAttr() {
        return getDescriptionAttID();
    }

    public int getCreateDateAttr() {
        return -1;
    }

    public String getNotifyUserProcStr() {
        // Built from getPackageName, so a service that overrides only the package name gets the
        // matching procedure name; by default this gives agile_server_change.fail_notify_change.
        return getPackageName() + ".fail_notify_change";
    }

    public String getPackageName() {
        return "agile_server_change";
    }

    //=========================================================================
    // statuses
    //=========================================================================

    public int getCurStatusID(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        // Same pattern as getWorkFlowID: no status attribute or an empty cell gives 0 and negative
        // ids are clamped to 0. Most status methods below start here, so each of them reads the
        // status cell again.
        int attID = getStatusAttID();
        if (attID <= 0) {
            return 0;
        }
        VOCell cell = getAttrCellValue(hContext, rootID, attID);
        return cell == null ? 0 : Math.max(cell.getID(), 0);
    }

    /**
     * The first status of the object's workflow whose state type (property 200) is statusType.
     */
    public int getStatusID(IClientContext hContext, CMObjectID rootID, String statusType)
            throws CMAppException {
        // The state type goes to SetupDAO as a string and the DAO does the lookup within the
        // workflow; an object without a workflow gives 0 without any query.
        int wfID = getWorkFlowID(hContext, rootID);
        if (wfID <= 0) {
            return 0;
        }
        return SetupDAO.getInstance().get_wfl_stateID(wfID, statusType);
    }

    public int getPendingStatusID(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        ADWorkFlow wf = getADWorkFlow(hContext, rootID);
        return wf == null ? 0 : wf.getPendingStatusID();
    }

    /**
     * Pending status of the given workflow (callers pass the workflow being assigned, before it is
     * stored on the object); 0 or less takes the object's workflow.
     */
    public int getPendingStatusID(IClientContext hContext, CMObjectID rootID, int workflowID)
            throws CMAppException {
        // Serves a workflow being assigned but not yet stored, so the dictionary is read directly;
        // workflowID 0 or less falls back to the object's stored workflow, and an id that is not a
        // workflow gives 0.
        if (workflowID <= 0) {
            return getPendingStatusID(hContext, rootID);
        }
        ADNode node = ADictionary.getInstance().getNodeByID(workflowID);
        return (node instanceof ADWorkFlow) ? ((ADWorkFlow) node).getPendingStatusID() : 0;
    }

    public IntArray getAllLaterReviewReleasedStatusIDs(IClientContext hContext, CMObjectID rootID)
            throws CMAppException {
        IntArray result = new IntArray();
        ADWorkFlow wf = getADWorkFlow(hContext, rootID);
        if (wf == null) {
            return result;
        }
        int curStatusID = getCurStatusID(hContext, rootID);
        // Walks the workflow's statuses in order and collects review and released ones after the
        // current status; the flag is set after the type test, so the current status itself is
        // left out. Example: P (pending), S (submitted), R1 (review), R2 (released) with current S
        // gives R1, R2. A current status not in the list, such as 0, collects nothing.
        boolean after = false;
        Iterator it = wf.getStatusList().iterator();
        while (it.hasNext()) {
            ADChangeStatus status = (ADChangeStatus) it.next();
            if (after) {
                int type = status.getStateType();
                if (type == STATE_REVIEW || type == STATE_RELEASED) {
                    result.add(status.getID());
                }
            }
            if (status.getID() == curStatusID) {
                after = true;
            }
        }
        return result;
    }

    /**
     * The statuses of the workflow the publisher passed on its way from prevStatusID to
     * triggerStatusID, both left out (the caller adds the trigger status).
     */
    protected IntArray getPassedStatusIDs(IClientContext hContext, CMObjectID publisher, int triggerStatusID,
            int prevStatusID) throws CMAppException {
        IntArray result = new IntArray();
        ADWorkFlow wf = getADWorkFlow(hContext, publisher);
        if (wf == null) {
            return result;
        }
        // The trigger test comes first so the trigger ends the walk before it could be added, and
        // prevStatusID sets the flag only after the add test, so neither bound is included.
        // Example: A, B, C, D, E with prev B and trigger E gives C, D. If the trigger comes before
        // prev, or prev is absent, the result is empty.
        boolean after = false;
        Iterator it = wf.getStatusList().iterator();
        while (it.hasNext()) {
            int id = ((ADChangeStatus) it.next()).getID();
            if (id == triggerStatusID) {
                break;
            }
            if (after) {
                result.add(id);
            }
            if (id == prevStatusID) {
                after = true;
            }
        }
        return result;
    }

    public int getReleaseStatusID(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        // Release, complete and default next ids all come from the workflow node; an object
        // without a workflow gives 0 for each.
        ADWorkFlow wf = getADWorkFlow(hContext, rootID);
        return wf == null ? 0 : wf.getReleaseID();
    }

    public int getCompleteStatusID(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        ADWorkFlow wf = getADWorkFlow(hContext, rootID);
        return wf == null ? 0 : wf.getCompleteID();
    }

    public int getDefaultNextStatusID(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        ADWorkFlow wf = getADWorkFlow(hContext, rootID);
        return wf == null ? 0 : wf.getDefaultNextStatusID(getCurStatusID(hContext, rootID));
    }

    public int getStatusType(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        // An id that is not a status gives -1, below STATE_PENDING, so canDelete treats an object
        // without a status like a pending one.
        ADChangeStatus status = getADStatus(statusID);
        return status == null ? -1 : status.getStateType();
    }

    public int getCurrentStatusType(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        return getStatusType(hContext, rootID, getCurStatusID(hContext, rootID));
    }

    public ADChangeStatus getStatus(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        return getADStatus(statusID);
    }

    public boolean inReleaseState(IClientContext hContext, CMObjectID rootObjectID, int statusID) {
        try {
            // Unlike the other status checks, this form catches the CMAppException of the
            // dictionary lookup, logs it with the object id and answers false, so callers do not
            // see that exception.
            ADChangeStatus status = getADStatus(statusID);
            return status != null && status.isReleaseStatus();
        } catch (CMAppException e) {
            LOG.error("inReleaseState: " + rootObjectID, e);
            return false;
        }
    }

    public boolean inReleaseState(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        return inReleaseState(hContext, rootID, getCurStatusID(hContext, rootID));
    }

    public boolean inImplementedState(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        ADChangeStatus status = getADStatus(getCurStatusID(hContext, rootID));
        return status != null && status.isImplementedStatus();
    }

    /** Released (type 3), not yet implemented. */
    public boolean inReleaseIntroState(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        // Compares the current state type with STATE_RELEASED; getCurrentStatusType gives -1 when
        // there is no status, so that case is false.
        return getCurrentStatusType(hContext, rootID) == STATE_RELEASED;
    }

    public boolean inReviewState(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        ADChangeStatus status = getADStatus(getCurStatusID(hContext, rootID));
        return status != null && status.isReviewStatus();
    }

    /**
     * The given status (callers pass the status they read; 0 or less: the current one) is a
     * review status.
     */
    public boolean inReviewState(IClientContext hContext, CMObjectID rootObjectID, int statusID)
            throws CMAppException {
        // statusOrCurrent turns ids of zero or less into the current status, so inReviewState(ctx,
        // id, 0) answers the same as the two-argument form.
        ADChangeStatus status = getADStatus(statusOrCurrent(hContext, rootObjectID, statusID));
        return status != null && status.isReviewStatus();
    }

    public boolean getAuditReleaseFlagBoolValue(IClientContext hContext, CMObjectID sourcObj)
            throws CMAppException {
        ADChangeStatus status = getADStatus(getCurStatusID(hContext, sourcObj));
        return status != null && status.getAuditReleaseFlagBoolValue();
    }

    public int getProcessID(IClientContext hContext, CMObjectID rootObj, int statusID)
            throws CMAppException {
        // The route DAO looks up the process from object, status and the stored workflow id;
        // signOffRows and resolveSignoffUserWithJobFunction use this id to address signoff rows.
        return getRouteDAO().getProcessIDForService(hContext, rootObj, statusID,
                getWorkFlowID(hContext, rootObj));
    }

    public int[] getPossibleStatusTypeIDs(IClientContext hContext, CMObjectID rootID)
            throws CMAppException {
        ADWorkFlow wf = getADWorkFlow(hContext, rootID);
        return wf == null ? new int[0] : wf.getPossibleStatusTypeIDs();
    }

    public IntArray getPossibleStatusIDs(IClientContext hContext, CMObjectID rootID)
            throws CMAppException {
        ADWorkFlow wf = getADWorkFlow(hContext, rootID);
        return wf == null ? new IntArray() : new IntArray(wf.getPossibleStatusIDIntArray());
    }

    /**
     * Workflows whose matching criteria take the object's class; onlyEffective keeps those whose
     * matching criteria the object meets.
     */
    public IDName[] getWorkflowList(IClientContext hContext, CMObjectID rootID, boolean onlyEffective)
            throws CMAppException {
        // Candidates come from the object's subclass. With onlyEffective each candidate is looked
        // up again and kept only when its matching criteria are not violated for this object; ids
        // that no longer resolve to a workflow are dropped.
        IDName[] all = ADWorkFlow.getMatchingWorkflowIDNamesUsingMatchingCriteriaForClass(rootID.getSubClass());
        if (!onlyEffective) {
            return all;
        }
        List result = new ArrayList();
        for (int i = 0; i < all.length; i++) {
            ADNode node = ADictionary.getInstance().getNodeByID(all[i].getID());
            if (node instanceof ADWorkFlow
                    && !((ADWorkFlow) node).ifWorkFlowMatchingCriteriaViolated(hContext, rootID)) {
                result.add(all[i]);
            }
        }
        return (IDName[]) result.toArray(new IDName[result.size()]);
    }

    /**
     * Statuses of a workflow (workflowID; 0 or less: the object's), bType: with their state types.
     */
    public IDName[] getStatusList(IClientContext hContext, CMObjectID rootID, int workflowID,
            boolean bType) throws CMAppException {
        ADWorkFlow wf = null;
        // A positive workflowID reads that workflow directly, otherwise the object's stored one is
        // used; an unknown positive id gives an empty array, not the object's statuses.
        if (workflowID > 0) {
            ADNode node = ADictionary.getInstance().getNodeByID(workflowID);
            wf = (node instanceof ADWorkFlow) ? (ADWorkFlow) node : null;
        } else {
            wf = getADWorkFlow(hContext, rootID);
        }
        return wf == null ? new IDName[0] : wf.getPossibleStatusIDNames(bType);
    }

    /** The user may move the object from its current status to nextStatusID (action 29: privilege 28, change status). */
    protected boolean canMoveTo(IClientContext hContext, CMObjectID rootID, int nextStatusID)
            throws CMAppException {
        // The current and target ids go to hasPriv with action 29, so the privilege is checked for
        // this exact move; the current status is read again on each call, once per candidate in
        // getAllNextStatusList.
        return hasPriv(hContext, rootID, 29, 0, getCurStatusID(hContext, rootID), nextStatusID);
    }

    /**
     * Statuses the current one may move to (status rule or default next), each with its state
     * type; privBased keeps those the user has the change status privilege for.
     */
    public IDName[] getAllNextStatusList(IClientContext hContext, CMObjectID rootID,
            boolean privBased) throws CMAppException {
        ADWorkFlow wf = getADWorkFlow(hContext, rootID);
        ADChangeStatus current = getADStatus(getCurStatusID(hContext, rootID));
        // No workflow or no current status (for example an empty status cell) gives an empty list.
        if (wf == null || current == null) {
            return new IDName[0];
        }
        List result = new ArrayList();
        Iterator it = wf.getStatusList().iterator();
        while (it.hasNext()) {
            ADChangeStatus status = (ADChangeStatus) it.next();
            // The current status and statuses the current status does not accept as next are
            // skipped first; the privilege test follows, so with privBased it runs only for valid
            // candidates. Results keep the workflow's order and carry the state type as the third
            // IDName field.
            if (status.getID() == current.getID() || !current.isValidNextStatus(status.getID())) {
                continue;
            }
            if (privBased && !canMoveTo(hContext, rootID, status.getID())) {
                continue;
            }
            IDName idName = status.toIDName();
            result.add(new IDName(idName.getID(), idName.getValue(), status.getStateType()));
        }
        return (IDName[]) result.toArray(new IDName[result.size()]);
    }

    public IDName getCurrentStatus(IClientContext hContext, CMObjectID rootID, boolean privBased)
            throws CMAppException {
        // With no status the result is id 0, the workflow's unassigned status name and type -1,
        // the same -1 getStatusType gives, so callers need not handle null.
        ADChangeStatus status = getADStatus(getCurStatusID(hContext, rootID));
        if (status == null) {
            return new IDName(0, ADWorkFlow.getUnassignedStatusName(), -1);
        }
        IDName idName = status.toIDName();
        return new IDName(idName.getID(), idName.getValue(), status.getStateType());
    }

    public String getCurrentStatus(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        return getCurrentStatus(hContext, rootID, false).getValue();
    }

    /**
     * The default next status; with privBased an empty IDName when the user may not move there.
     */
    public IDName getDefaultNextStatus(IClientContext hContext, CMObjectID rootID, boolean privBased)
            throws CMAppException {
        // The empty IDName (0, "", -1) stands both for no default next status and, with privBased,
        // for a missing privilege; the result alone does not tell the two apart.
        ADChangeStatus next = getADStatus(getDefaultNextStatusID(hContext, rootID));
        if (next == null || (privBased && !canMoveTo(hContext, rootID, next.getID()))) {
            return new IDName(0, "", -1);
        }
        IDName idName = next.toIDName();
        return new IDName(idName.getID(), idName.getValue(), next.getStateType());
    }

    public int[] getAllStateTypeIDs(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        return getPossibleStatusTypeIDs(hContext, rootID);
    }

    public int[] getNextStateTypeIDs(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        return getNextStateTypeIDs(hContext, rootID, false);
    }

    /** State types of getAllNextStatusList(privBased), in the same order. */
    public int[] getNextStateTypeIDs(IClientContext hContext, CMObjectID rootID, boolean privBased)
            throws CMAppException {
        // types[i] belongs to next[i]; an id that no longer resolves to a status would give -1 at
        // that index.
        IDName[] next = getAllNextStatusList(hContext, rootID, privBased);
        int[] types = new int[next.length];
        for (int i = 0; i < next.length; i++) {
            types[i] = getStatusType(hContext, rootID, next[i].getID());
        }
        return types;
    }

    public boolean checkStatusCriteria(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        ADChangeStatus status = getADStatus(statusID);
        // An unknown status passes (true), so only a real status whose criteria the object fails
        // can block; moveStatusForward sets EnterCriteriaNotMatch when this answers false.
        return status == null || status.ifStatusCriteriaMatched(hContext, rootID);
    }

    public boolean checkIfMatchCriteria(IClientContext hContext, CMObjectID rootID,
            RequestLoadTable request) throws CMAppException {
        // The check is made for the current status; with no status the answer is true.
        return checkStatusCriteria(hContext, rootID, getCurStatusID(hContext, rootID));
    }

    public boolean canChangeStatus(IClientContext hContext, CMObjectID rootID, int procID, int statusID)
            throws CMAppException {
        // False when the object has no status or the target equals the current status; otherwise
        // the target must be a valid next status of the current one and the user must hold action
        // 29 for this move.
        int curStatusID = getCurStatusID(hContext, rootID);
        ADChangeStatus current = getADStatus(curStatusID);
        if (current == null || statusID == curStatusID) {
            return false;
        }
        return current.isValidNextStatus(statusID)
                && hasPriv(hContext, rootID, 29, 0, curStatusID, statusID);
    }

    public boolean canUpdateWorkflowAttribute(IClientContext hContext, CMObjectID rootID)
            throws CMAppException {
        return getRouteDAO().canUpdateWorkflowAttribute(hContext, rootID, getWorkFlowID(hContext, rootID));
    }

    public boolean checkIfWFViolated(IClientContext hContext, CMObjectID object, CMWarning warn)
            throws CMAppException {
        // No workflow means nothing can be violated, so the answer is false.
        ADWorkFlow wf = getADWorkFlow(hContext, object);
        return wf != null && wf.ifWorkFlowMatchingCriteriaViolated(hContext, object);
    }

    /**
     * The workflow's matching criteria no longer take the object: adds the reason to the audit
     * when one is given.
     */
    public boolean checkIfWFViolated(IClientContext hContext, CMObjectID object, List requests,
            CMWarning warn, boolean rollback, boolean isRelease, VOSvrAudit audit, int statusID)
            throws CMAppException {
        // Only a violation with a non-null audit adds a line, made of the object number, a colon
        // and the workflow name, e.g. "C0001: WF1".
        boolean violated = checkIfWFViolated(hContext, object, warn);
        if (violated && audit != null) {
            audit.addAuditResult(getNumber(hContext, object) + ": " + getWorkFlow(hContext, object).getValue());
        }
        return violated;
    }

    //=========================================================================
    // signoff users (the signoff rows of the object) and the status template
    //=========================================================================

    /**
     * The default reviewers of a signoff type (approvers 1/5, observers 2/6, acknowledgers 14/15)
     * for a status, as the status's exit criteria that the object matches name them. Callers pass
     * the signoff type third and the status fourth.
     */
    public SignoffUser[] getSignoffUserListFromTemplate(IClientContext hContext, CMObjectID rootObj,
            int signoffType, int statusID) throws CMAppException {
        ADChangeStatus status = getADStatus(statusID);
        if (status == null) {
            return new SignoffUser[0];
        }
        IntArray ids;
        // Ad hoc types read the same template lists as their base types (5 as 1, 6 as 2, 15 as
        // 14); any other type gives an empty list rather than an error.
        switch (signoffType) {
        case SIGNOFF_APPROVER:
        case SIGNOFF_ADHOC_APPROVER:
            ids = status.getApproverIDIntArray(hContext, rootObj);
            break;
        case SIGNOFF_OBSERVER:
        case SIGNOFF_ADHOC_OBSERVER:
            ids = status.getObserverIDIntArray(hContext, rootObj);
            break;
        case SIGNOFF_ACKNOWLEDGER:
        case SIGNOFF_ADHOC_ACKNOWLEDGER:
            ids = status.getAcknowledgerIDIntArray(hContext, rootObj);
            break;
        default:
            ids = new IntArray();
        }
        // getUniqueArray drops repeated ids, so a reviewer named more than once by the status
        // appears once.
        return SignoffUser.convertFromUserIDArray(ids.getUniqueArray());
    }

    /**
     * Splits the signoff users of a status and signoff type into the status template's default
     * reviewers (list 0) and the ad hoc ones (list 1). The route DAO passes the next status third
     * and the signoff type fourth.
     */
    public List<List<SignoffUser>> splitDefaultAndAdhoc(IClientContext hContext, CMObjectID parentID,
            int nextStatusID, int signoffType, SignoffUser[] signoffList, TransactionInfo transInfo)
            throws CMAppException {
        List<SignoffUser> defaults = new ArrayList<SignoffUser>();
        List<SignoffUser> adhocs = new ArrayList<SignoffUser>();
        // The template is read only when there are users to split. The result has both lists,
        // defaults at index 0 and ad hoc at index 1, even for null or empty input.
        if (signoffList != null && signoffList.length > 0) {
            IntArray templateIDs = SignoffUser.extractUserIDsFromSignoffUsers(
                    getSignoffUserListFromTemplate(hContext, parentID, signoffType, nextStatusID));
            for (int i = 0; i < signoffList.length; i++) {
                SignoffUser user = signoffList[i];
                // Entries without a user go to neither list, so the two sizes can add up to less
                // than signoffList.length.
                if (user == null || user.getUser() == null) {
                    continue;
                }
                // a template entry names a user, a group or a job function
                boolean inTemplate = templateIDs.contains(user.getUser().getID())
                        || (user.getJobFunction() != null && user.getJobFunction().getID() > 0
                                && templateIDs.contains(user.getJobFunction().getID()));
                // Example: template ids {7, 40} where 40 is a job function; user 9 with job
                // function 40 lands in defaults, user 12 with no job function lands in ad hoc.
                if (inTemplate) {
                    defaults.add(user);
                } else {
                    adhocs.add(user);
                }
            }
        }
        List<List<SignoffUser>> result = new ArrayList<List<SignoffUser>>(2);
        result.add(defaults);
        result.add(adhocs);
        return result;
    }

    public SignoffUser[] getSignoffUsers(IClientContext hContext, CMObjectID rootID, int statusID,
            int signoffType) throws CMAppException {
        // Argument order changes on the way: this method takes status then type, the signoff table
        // takes type then status. This form and getUsersFromSignoff differ only in the last flag,
        // false here and true there.
        return getSignOff().getReviewersByStatusID(hContext, rootID, signoffType, statusID, -1, false);
    }

    public SignoffUser[] getUsersFromSignoff(IClientContext hContext, CMObjectID rootID, int statusID,
            int signoffType) throws CMAppException {
        return getSignOff().getReviewersByStatusID(hContext, rootID, signoffType, statusID, -1, true);
    }

    /**
     * Signoff rows of the status and type (1 approver, 2 observer, 14 acknowledger) that userID
     * answers for: own, group, transferred or escalated rows.
     */
    public IntArray getSignOffAssignedUsers(IClientContext hContext, CMObjectID rootID, int userID,
            int statusID, int signoffType) throws CMAppException {
        return getSignOff().getSignOffAssignedUsers(hContext, rootID, userID, statusID, signoffType);
    }

    public void addSignOffUsers(IClientContext hContext, CMObjectID sourceObject,
            RequestSignoffUsers request) throws CMAppException {
        // The request's withJobFunction flag picks which signoff writer runs; in both cases the
        // cached signoff table is dropped afterwards so the new rows are read back.
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        if (request.withJobFunction()) {
            getSignOff().doAddSignOffUsers(hContext, sourceObject, request, tInfo);
        } else {
            getSignOff().doAddSignOffUsersWithoutJobFunc(hContext, sourceObject, request, tInfo);
        }
        invalidateSignoff(hContext, sourceObject);
    }

    public int addApprovers(IClientContext hContext, CMObjectID rootID,
            RequestSignoffUsers requestSignoffUsers) throws CMAppException {
        // A status id of zero or less is replaced by the current status on the request itself
        // before writing, and that id is returned so the caller learns which status got the
        // reviewers; refreshObject then reloads the object.
        if (requestSignoffUsers.getStatusID() <= 0) {
            requestSignoffUsers.setStatusID(getCurStatusID(hContext, rootID));
        }
        addSignOffUsers(hContext, rootID, requestSignoffUsers);
        refreshObject(hContext, rootID);
        return requestSignoffUsers.getStatusID();
    }

    public int removeApprovers(IClientContext hContext, CMObjectID rootID,
            RequestSignoffUsers requestSignoffUsers) throws CMAppException {
        if (requestSignoffUsers.getStatusID() <= 0) {
            requestSignoffUsers.setStatusID(getCurStatusID(hContext, rootID));
        }
        // Same status defaulting as addApprovers; the removal goes straight to the signoff table
        // with the context's transaction, then the object is reloaded.
        getSignOff().doRemoveSignOffUsers(hContext, rootID, requestSignoffUsers,
                (TransactionInfo) hContext.getTransactionInfo());
        refreshObject(hContext, rootID);
        return requestSignoffUsers.getStatusID();
    }

    /**
     * Reviewers of a type in the signoff rows of the status (0 or less: the current one).
     */
    protected IntArray getReviewersFromSignoff(IClientContext hContext, CMObjectID rootID,
            int statusID, int type) throws CMAppException {
        // Reads the signoff rows assigned on the object, while getReviewersFromTemplate reads what
        // the status template names; the FromSignoff getters and the plain getters below pair up
        // this way.
        statusID = statusOrCurrent(hContext, rootID, statusID);
        return getSignOff().getReviewerListByStatusID(hContext, rootID, type, statusID);
    }

    /**
     * The status the callers name (the session bean passes status ids); 0 or less: the current
     * status.
     */
    protected int statusOrCurrent(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        // Example: statusID 0 or -1 reads the status cell; 57 is returned as is, without a read
        // and without checking that 57 is a status.
        return statusID > 0 ? statusID : getCurStatusID(hContext, rootID);
    }

    protected IntArray getReviewersFromTemplate(IClientContext hContext, CMObjectID rootID,
            int statusID, int type) throws CMAppException {
        statusID = statusOrCurrent(hContext, rootID, statusID);
        return SignoffUser.extractUserIDsFromSignoffUsers(
                getSignoffUserListFromTemplate(hContext, rootID, type, statusID));
    }

    public IntArray getApprovers(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        return getReviewersFromTemplate(hContext, rootID, statusID, SIGNOFF_APPROVER);
    }

    public IntArray getApproversFromSignoff(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        return getReviewersFromSignoff(hContext, rootID, statusID, SIGNOFF_APPROVER);
    }

    public IDName[] getUnApprovedApproversListFromSignoff(IClientContext hContext, CMObjectID rootID,
            int statusID) throws CMAppException {
        // The status is resolved once here so that the reviewer list and each hasSignedOff call
        // refer to the same status; this makes one hasSignedOff call per approver.
        statusID = statusOrCurrent(hContext, rootID, statusID);
        IntArray approvers = getApproversFromSignoff(hContext, rootID, statusID);
        IntArray notApproved = new IntArray();
        for (int i = 0; i < approvers.size(); i++) {
            if (!getSignOff().hasSignedOff(hContext, rootID, statusID, approvers.get(i))) {
                notApproved.add(approvers.get(i));
            }
        }
        return toIDNames(hContext, notApproved);
    }

    public IDName[] getApproverList(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        // Names come from the status template, whereas getApproverListFromSignoff names the
        // signoff rows; an unknown status gives an empty array.
        ADChangeStatus status = getADStatus(statusOrCurrent(hContext, rootID, statusID));
        return status == null ? new IDName[0] : status.getApproverList(hContext, rootID);
    }

    public IDName[] getApproverListFromSignoff(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        return toIDNames(hContext, getApproversFromSignoff(hContext, rootID, statusID));
    }

    public IntArray getObservers(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        return getReviewersFromTemplate(hContext, rootID, statusID, SIGNOFF_OBSERVER);
    }

    public IntArray getObserversFromSignoff(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        return getReviewersFromSignoff(hContext, rootID, statusID, SIGNOFF_OBSERVER);
    }

    public IntArray getAcknowledgersFromSignoff(IClientContext hContext, CMObjectID rootID,
            int statusID) throws CMAppException {
        return getReviewersFromSignoff(hContext, rootID, statusID, SIGNOFF_ACKNOWLEDGER);
    }

    public IDName[] getObserverList(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        ADChangeStatus status = getADStatus(statusOrCurrent(hContext, rootID, statusID));
        return status == null ? new IDName[0] : status.getObserverList(hContext, rootID);
    }

    public IDName[] getObserverListFromSignoff(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        return toIDNames(hContext, getObserversFromSignoff(hContext, rootID, statusID));
    }

    /** Approvers and observers of the signoff rows of a status. */
    public IntArray getApproversObservers(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        // appendUnique keeps the first occurrence, so a user who is both approver and observer
        // appears once, in approver position. The status is used as given, with no fallback to the
        // current one.
        IntArray result = new IntArray();
        result.appendUnique(getSignOff().getReviewerListByStatusID(hContext, rootID, SIGNOFF_APPROVER, statusID));
        result.appendUnique(getSignOff().getReviewerListByStatusID(hContext, rootID, SIGNOFF_OBSERVER, statusID));
        return result;
    }

    /** Approvers and observers the status template names for the object. */
    public IntArray getApproversObserversForStatus(IClientContext hContext, CMObjectID ro, int statusID)
            throws CMAppException {
        ADChangeStatus status = getADStatus(statusID);
        IntArray result = new IntArray();
        if (status != null) {
            result.appendUnique(status.getApproverIDIntArray(hContext, ro));
            result.appendUnique(status.getObserverIDIntArray(hContext, ro));
        }
        return result;
    }

    /**
     * 1 approver, 2 observer, 14 acknowledger of the current status, 0 otherwise.
     */
    public int getUserType(IClientContext hContext, CMObjectID id) throws CMAppException {
        // Roles are tried in the order approver, observer, acknowledger, so a user with several
        // roles gets the first. The first two go through isInSignOffList with all checks on, so
        // escalations and transfers count; the acknowledger test reads the rows directly and
        // matches only the user's own id.
        int userID = hContext.getUserID();
        if (isApprover(hContext, id, userID)) {
            return SIGNOFF_APPROVER;
        }
        if (isObserver(hContext, id, userID)) {
            return SIGNOFF_OBSERVER;
        }
        int statusID = getCurStatusID(hContext, id);
        if (getSignOff().getReviewerListByStatusID(hContext, id, SIGNOFF_ACKNOWLEDGER, statusID).contains(userID)) {
            return SIGNOFF_ACKNOWLEDGER;
        }
        return 0;
    }

    public boolean isApprover(IClientContext hContext, CMObjectID id, int userID) throws CMAppException {
        return isInSignOffList(hContext, id, userID, getCurStatusID(hContext, id), SIGNOFF_APPROVER);
    }

    public boolean isObserver(IClientContext hContext, CMObjectID id, int userID) throws CMAppException {
        return isInSignOffList(hContext, id, userID, getCurStatusID(hContext, id), SIGNOFF_OBSERVER);
    }

    public boolean isASignOffUser(IClientContext hContext, CMObjectID rootObject, int statusID,
            int userID, int type) throws CMAppException {
        return getSignOff().isSignOffUser(hContext, rootObject, new SignoffUser(-1, userID), statusID, type);
    }

    public boolean isInSignOffList(IClientContext hContext, CMObjectID rootObject, int userID,
            int status, int SignoffType) throws CMAppException {
        return isInSignOffList(hContext, rootObject, userID, status, SignoffType, true, true, true);
    }

    /**
     * In the signoff rows of the status: as one of the template's defaults (checkDefault), as an
     * ad hoc one (checkAdHoc), or through an escalation or transfer from one of them
     * (checkDelegate).
     */
    public boolean isInSignOffList(IClientContext hContext, CMObjectID rootObject, int userID,
            int status, int signoffType, boolean checkDefault, boolean checkDelegate,
            boolean checkAdHoc) throws CMAppException {
        // Both the rows and the template are read before any test. A user on the rows counts as
        // default when the template names the same id and as ad hoc otherwise; with checkDefault
        // false, a template reviewer is not matched here but can still match through delegation
        // below.
        IntArray reviewers = getSignOff().getReviewerListByStatusID(hContext, rootObject, signoffType, status);
        IntArray defaults = SignoffUser.extractUserIDsFromSignoffUsers(
                getSignoffUserListFromTemplate(hContext, rootObject, signoffType, status));
        if (reviewers.contains(userID)) {
            boolean isDefault = defaults.contains(userID);
            if ((isDefault && checkDefault) || (!isDefault && checkAdHoc)) {
                return true;
            }
        }
        // Delegation is tried only when the status has rows; every assigned id, groups included,
        // is a possible source of an escalation or transfer to the user.
        if (checkDelegate && reviewers.size() > 0) {
            CMObject object = new CMObject(hContext, rootObject);
            int[] from = reviewers.toArray();
            if (isInEscalationList(hContext, userID, from, object)
                    || isInTransferList(hContext, userID, from, object)) {
                return true;
            }
        }
        return false;
    }

    public IntArray makeUserList(IClientContext hContext, CMObjectID rootID, IntArray userList)
            throws CMAppException {
        IntArray result = new IntArray();
        // A null list gives an empty one; the service with id 11595, used as the user service,
        // resolves organization ids to their member users, and appendUnique removes users that
        // come from several groups.
        if (userList == null) {
            return result;
        }
        IBaseUserService users = (IBaseUserService) ServiceLookup.getService(11595);
        result.appendUnique(users.resolveOrganizationID(userList.toArray()));
        return result;
    }

    public IntArray getAdditionalUsers(IClientContext hContext, CMObjectID srcObj, int processID,
            IntArray toUserList, IntArray checkGroupList, boolean isSourceStatus)
            throws CMAppException {
        // With isSourceStatus the current status is used; otherwise processID goes through
        // statusOrCurrent and is taken as a status id, so 0 or less also means the current status.
        int statusID = isSourceStatus ? getCurStatusID(hContext, srcObj)
                : statusOrCurrent(hContext, srcObj, processID);
        // existing collects every id already on the approver, observer or acknowledger rows of
        // that status.
        IntArray existing = new IntArray();
        existing.appendUnique(getSignOff().getReviewerListByStatusID(hContext, srcObj, SIGNOFF_APPROVER, statusID));
        existing.appendUnique(getSignOff().getReviewerListByStatusID(hContext, srcObj, SIGNOFF_OBSERVER, statusID));
        existing.appendUnique(getSignOff().getReviewerListByStatusID(hContext, srcObj, SIGNOFF_ACKNOWLEDGER, statusID));
        IntArray additional = new IntArray();
        IntArray candidates = new IntArray();
        if (toUserList != null) {
            candidates.appendUnique(toUserList);
        }
        if (checkGroupList != null) {
            candidates.appendUnique(makeUserList(hContext, srcObj, checkGroupList));
        }
        // Candidates are the explicit users plus the members of the given groups; only those not
        // already on a row are returned. Example: rows {3, 4}, toUserList {4, 5} and a group of
        // {5, 6} give {5, 6}.
        for (int i = 0; i < candidates.size(); i++) {
            if (!existing.contains(candidates.get(i))) {
                additional.appendUnique(candidates.get(i));
            }
        }
        return additional;
    }

    /**
     * Users (of the given ones) that lack the discovery (checkDisc) or read (checkRead)
     * privilege on the object.
     */
    public IntArray checkDiscReadSignoffPrivileges(IClientContext hContext, CMObjectID rootObject,
            IntArray users, boolean checkDisc, boolean checkRead, int statusID, int userID)
            throws CMAppException {
        // Groups are resolved to members first, so the result lists users, not groups. Each user
        // gets a UserContext of its own and is checked against PRIV_DISCOVER and/or PRIV_READ; a
        // user lacking either checked privilege is listed once.
        IntArray missing = new IntArray();
        if (users == null) {
            return missing;
        }
        IntArray resolved = makeUserList(hContext, rootObject, users);
        for (int i = 0; i < resolved.size(); i++) {
            int user = resolved.get(i);
            UserContext userCtx = new UserContext(user);
            if ((checkDisc && !userCtx.hasPrivilege(PRIV_DISCOVER, rootObject))
                    || (checkRead && !userCtx.hasPrivilege(PRIV_READ, rootObject))) {
                missing.appendUnique(user);
            }
        }
        return missing;
    }

    /** Discovery and read privilege ids as hasPrivilege takes them. */
    protected static final int PRIV_DISCOVER = 23;
    protected static final int PRIV_READ = 12;

    public void checkWarnDiscReadSignoffPrivileges(IClientContext hContext, CMObjectID rootObject,
            String delim, boolean checkDisc, boolean checkRead, IRequestChange request,
            TransactionInfo transInfo) throws CMAppException {
        // Approvers and observers arrive as delimited strings parsed into IntArrays; observers are
        // merged in without duplicates.
        int statusID = getCurStatusID(hContext, rootObject);
        IntArray users = new IntArray(request.getApprovers(), delim);
        users.appendUnique(new IntArray(request.getObservers(), delim));
        IntArray missing = checkDiscReadSignoffPrivileges(hContext, rootObject, users, checkDisc,
                checkRead, statusID, hContext.getUserID());
        // Any user lacking a checked privilege ends the call with one CMAppException whose message
        // is the object number and the comma-separated names, e.g. "C0001: A, B".
        if (missing.size() > 0) {
            IDName[] names = toIDNames(hContext, missing);
            StringBuffer list = new StringBuffer();
            for (int i = 0; i < names.length; i++) {
                list.append(i > 0 ? ", " : "").append(names[i].getValue());
            }
            throw new CMAppException(-1, getNumber(hContext, rootObject) + ": " + list);
        }
    }

    public boolean isInEscalationList(IClientContext hContext, int userID, int[] groups, CMObject obj)
            throws CMAppException {
        // Null groups or a null object give false. The two escalation tables are fetched once
        // before the loop: table 1 of service 11595 for user ids and table 2 of service 11976 for
        // organization ids.
        if (groups == null || obj == null) {
            return false;
        }
        BaseServiceEscalation userEsc = (BaseServiceEscalation) ServiceLookup.getService(11595).getTable(1);
        BaseServiceEscalation groupEsc = (BaseServiceEscalation) ServiceLookup.getService(11976).getTable(2);
        for (int i = 0; i < groups.length; i++) {
            int checkID = groups[i];
            // Ids of zero or less and the user's own id are skipped, so the user's own row is not
            // counted as an escalation to that user.
            if (checkID <= 0 || checkID == userID) {
                continue;
            }
            boolean isGroup = IBaseUserGroupService.INSTANCE.isOrganizationID(checkID);
            BaseServiceEscalation table = isGroup ? groupEsc : userEsc;
            // The service id that matches the row kind (11976 for a group, 11595 for a user) goes
            // to the escalation table together with the object and the user id, which is passed
            // twice.
            if (table.isInEscalationList(hContext, userID, checkID, obj, isGroup ? 11976 : 11595,
                    obj.getObjectID(), userID)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInEscalationList(IClientContext hContext, int userID, int[] groups,
            CMObjectID rootObj, int processID) throws CMAppException {
        return isInEscalationList(hContext, userID, groups, new CMObject(hContext, rootObj));
    }

    /**
     * The user holds a transfer of authority from one of fromUsers that covers the object.
     */
    public static boolean isInTransferList(IClientContext hContext, int userID, int[] fromUsers,
            CMObject object) throws CMAppException {
        return BaseUtil.inTransferList(hContext, userID, fromUsers, object, null);
    }

    //=========================================================================
    // status change
    //=========================================================================

    /**
     * Writes the status change (history, workflow process, signoff rows, object status,
     * notification rows) through the route DAO.
     */
    public boolean doChangeStatus(RequestChangeStatus request) throws CMAppException {
        // A request without a context is refused before the DAO is touched; statusChange later
        // passes request.getCtx() to refreshObject. Success is reported as true once changeStatus
        // returns without throwing.
        if (request.getCtx() == null) {
            throw new CMAppException(-1, "doChangeStatus: the request has no client context");
        }
        getRouteDAO().changeStatus(request);
        return true;
    }

    /**
     * List form: the route DAO's map of object id to release status flag (Integer).
     */
    public Map doChangeStatus(List requestList) throws CMAppException {
        // A fresh HashMap is handed to the DAO; statusChange(List) reads only the keys of the map
        // it gets back.
        return getRouteDAO().changeStatus(requestList, new HashMap());
    }

    public boolean statusChange(RequestChangeStatus request) throws CMAppException {
        boolean done = doChangeStatus(request);
        // the route DAO wrote the object's row (status) past the cache: drop the cached copy
        ObjectAgent.invalidate(request.getObjectID());
        // Reload comes after the invalidate, so refreshObject reads the newly written status row
        // rather than the dropped copy.
        refreshObject(request.getCtx(), request.getObjectID());
        return done;
    }

    /**
     * Map of object id to Boolean.TRUE for each request whose status was written.
     */
    public Map statusChange(List requestList) throws CMAppException {
        Map flags = doChangeStatus(requestList);
        Map result = new HashMap();
        // Each object is invalidated and refreshed whether or not the DAO wrote it; its Boolean
        // tells whether its id is a key of the DAO's map.
        for (int i = 0; requestList != null && i < requestList.size(); i++) {
            RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);
            ObjectAgent.invalidate(request.getObjectID());
            refreshObject(request.getCtx(), request.getObjectID());
            result.put(request.getObjectID(), Boolean.valueOf(flags.containsKey(request.getObjectID())));
        }
        return result;
    }

    /**
     * Drops the signoff rows nobody has answered yet of the status being entered, so that the
     * route DAO can write the new reviewers of that status.
     */
    public void removeSignoff(RequestChangeStatus request) throws CMAppException {
        // Acts on the request's next status, not the current one; invalidateSignoff afterwards
        // keeps the cached table from still showing the dropped rows.
        getRouteDAO().removePendingSignoff(request.getObjectID(), request.getNextStatID());
        invalidateSignoff(request.getCtx(), request.getObjectID());
    }

    /** Drops the cached signoff table of the object (after the route DAO wrote signoff rows). */
    protected void invalidateSignoff(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        // getSignoffTableIDOf gives -1 when the service has no signoff table, and then nothing is
        // invalidated.
        int tableID = getSignoffTableIDOf();
        if (tableID >= 0) {
            invalidateTable(hContext, rootID, tableID);
        }
    }

    private int getSignoffTableIDOf() {
        BaseServiceSignoff signoff = getSignOff();
        // Compares by identity to find the index of the table getSignOff returned; with no signoff
        // table the loop does not run and -1 comes back.
        for (int i = 0; signoff != null && i < getTableCtr(); i++) {
            if (getTable(i) == signoff) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks the move (valid next status, privilege, audit when moving forward) and writes it.
     */
    public boolean handleChangeStatus(RequestChangeStatus request) throws CMAppException {
        IClientContext hContext = request.getCtx();
        CMObjectID rootID = request.getObjectID();
        // Moving to the current status answers false before any privilege or audit check.
        int curStatusID = getCurStatusID(hContext, rootID);
        int nextStatusID = request.getNextStatID();
        if (nextStatusID == curStatusID) {
            return false;
        }
        // Auto-promotion requests skip the valid-next and privilege checks; for any other request
        // error 407 is raised when canChangeStatus fails.
        if (!request.getForAutoPromote() && !canChangeStatus(hContext, rootID, -1, nextStatusID)) {
            throw new CMAppException(407, com.jalvono.resources.PCMessagesI18N.APDM_NOPRIV);
        }
        CMWarning warn = request.getWarningMask() == null ? new CMWarning() : request.getWarningMask();
        ADChangeStatus current = getADStatus(curStatusID);
        ADChangeStatus next = getADStatus(nextStatusID);
        // Only forward moves by order id are audited; moves backward, to a status of the same
        // order, or where either status is unknown go straight to the write. Example: order 3 to 5
        // is audited, 5 to 3 is not.
        if (current != null && next != null && next.getOrderID() > current.getOrderID()) {
            // checkOnly is true, so moveStatusForward only audits here; the single write happens
            // below in statusChange.
            VOSvrAudit audit = moveStatusForward(hContext, rootID, warn, nextStatusID, 0, true,
                    new VOSvrAudit(), (TransactionInfo) hContext.getTransactionInfo(),
                    next.isReleaseStatus());
            // required exit fields left empty stop the move; open signoffs do not stop a user
            // holding the change status privilege
            if (audit.getNoOverrideAllow() || audit.getAuditReqMissing().size() > 0) {
                // The exception carries the audit text and a VOAudit copy of it, so the missing
                // fields travel back to the client.
                CMAppException e = new CMAppException(-1, audit.toString(0));
                e.setVOAudit(audit.copyCatVOAudit());
                throw e;
            }
            // A subclass's additionalReleaseCheck can stop the move with false and no exception;
            // the version in this class allows it.
            if (!additionalReleaseCheck(hContext, rootID, warn, current, next, new ArrayList())) {
                return false;
            }
        }
        // extraExecutions runs after the write, so entry notifications go out only once
        // statusChange has returned.
        boolean done = statusChange(request);
        extraExecutions(hContext, rootID, nextStatusID, request,
                (TransactionInfo) hContext.getTransactionInfo());
        return done;
    }

    public Map handleChangeStatus(List requestList) throws CMAppException {
        Map result = new HashMap();
        // Requests run one at a time in list order and each object gets its own result; an
        // exception from any request propagates and no map is returned.
        for (int i = 0; requestList != null && i < requestList.size(); i++) {
            RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);
            result.put(request.getObjectID(), Boolean.valueOf(handleChangeStatus(request)));
        }
        return result;
    }

    public boolean handleAutoPromoteChangeStatus(IClientContext hContext, CMObjectID targetObj,
            int targetStatus, boolean bSubscriptionTriggered) throws CMAppException {
        return handleAutoPromoteChangeStatus(hContext, targetObj, targetStatus, bSubscriptionTriggered, true);
    }

    /**
     * Auto promotion: a subscription moves the object to targetStatus; otherwise, when the
     * current status promotes automatically and its signoffs are complete, the object moves to
     * targetStatus (0: the default next status).
     */
    public boolean handleAutoPromoteChangeStatus(IClientContext hContext, CMObjectID targetObj,
            int targetStatus, boolean bSubscriptionTriggered, boolean isSignoffed) throws CMAppException {
        // No current status means nothing to promote from.
        int curStatusID = getCurStatusID(hContext, targetObj);
        ADChangeStatus current = getADStatus(curStatusID);
        if (current == null) {
            return false;
        }
        // A subscription with an explicit target bypasses the auto-promote flag and the signoff
        // checks; any other call needs the status's auto-promote flag, isSignoffed and complete
        // signoffs. Example: bSubscriptionTriggered true with targetStatus 0 still goes through
        // the checks and then heads for the default next status.
        if (!(bSubscriptionTriggered && targetStatus > 0)) {
            if (!current.getAutoPromoteFlagBoolValue() || !isSignoffed
                    || !autoPromoteCheckSignOff(hContext, targetObj, curStatusID)) {
                return false;
            }
        }
        int nextStatusID = targetStatus > 0 ? targetStatus : getDefaultNextStatusID(hContext, targetObj);
        // No next status, or a next equal to the current one, ends without a write.
        if (nextStatusID <= 0 || nextStatusID == curStatusID) {
            return false;
        }
        return autoExecuteChangeStatus(hContext, targetObj, nextStatusID, 0, new CMWarning(),
                (TransactionInfo) hContext.getTransactionInfo());
    }

    /** Signoffs of the status (0: current) are complete: all approved and acknowledged, none rejected. */
    public boolean autoPromoteCheckSignOff(IClientContext hContext, CMObjectID rootID, int statusID)
            throws CMAppException {
        // An empty SignoffUser array goes to allAcknowledged, and someRejected gets true, the same
        // flag checkAppoversRejectChange passes.
        statusID = statusOrCurrent(hContext, rootID, statusID);
        BaseServiceSignoff signoff = getSignOff();
        return signoff.allApproved(hContext, rootID, statusID)
                && signoff.allAcknowledged(hContext, rootID, statusID, new SignoffUser[0])
                && !signoff.someRejected(hContext, rootID, statusID, true);
    }

    public boolean autoExecuteChangeStatus(IClientContext hContext, CMObjectID rootID, int nextStatusID,
            int typeID, CMWarning warn, TransactionInfo tranInfo) throws CMAppException {
        // The request is built here and written through statusChange, so neither canChangeStatus
        // nor the forward audit runs; both auto-promote flags are set on the request.
        RequestChangeStatus request = new RequestChangeStatus(rootID);
        request.setNextStatID(nextStatusID);
        request.setWflID(getWorkFlowID(hContext, rootID));
        request.setForAutoPromote(true);
        request.setAutopromote(true);
        request.setWarningMask(warn);
        request.setCtx(hContext);
        ADChangeStatus next = getADStatus(nextStatusID);
        // For a known next status the request carries the template reviewers of all three types
        // for that status; an unknown status sends none.
        if (next != null) {
            request.setSignoffUser(SIGNOFF_APPROVER, getSignoffUserListFromTemplate(hContext, rootID, SIGNOFF_APPROVER, nextStatusID));
            request.setSignoffUser(SIGNOFF_OBSERVER, getSignoffUserListFromTemplate(hContext, rootID, SIGNOFF_OBSERVER, nextStatusID));
            request.setSignoffUser(SIGNOFF_ACKNOWLEDGER, getSignoffUserListFromTemplate(hContext, rootID, SIGNOFF_ACKNOWLEDGER, nextStatusID));
        }
        return statusChange(request);
    }

    public VOSvrAudit autoPromoteMoveStatusForward(IClientContext hContext, CMObjectID rootID,
            int processID, int statusID, boolean immedBackward, int signoffStatusID,
            VOSvrAudit oReturn, TransactionInfo transInfo) throws CMAppException {
        // checkOnly is false, so a passing audit also writes the move; the release flag comes from
        // the target status.
        VOSvrAudit audit = oReturn == null ? new VOSvrAudit() : oReturn;
        ADChangeStatus next = getADStatus(statusID);
        audit = moveStatusForward(hContext, rootID, new CMWarning(), statusID, 0, false, audit,
                transInfo, next != null && next.isReleaseStatus());
        return audit;
    }

    /**
     * Audits the move into statusID (required fields, signoff, additional checks of the service);
     * unless checkOnly, writes it when the audit passes.
     */
    public VOSvrAudit moveStatusForward(IClientContext hContext, CMObjectID rootID, CMWarning warn,
            int statusID, int signoffType, boolean checkOnly, VOSvrAudit oReturn,
            TransactionInfo transInfo, boolean isRelease) throws CMAppException {
        VOSvrAudit audit = oReturn == null ? new VOSvrAudit() : oReturn;
        // Checks look at the status being left: its required exit fields first, then the
        // additional audit with check-signoff flag 1, then the entry criteria of the target
        // status.
        int curStatusID = getCurStatusID(hContext, rootID);
        ADChangeStatus current = getADStatus(curStatusID);
        audit = checkReq(hContext, rootID, curStatusID, signoffType,
                current != null && current.isReviewStatus(), audit, warn);
        // signoffType is passed in the obsMustResp place of additionalAuditCheck, so a non-zero
        // signoffType makes the signoff audit warn about observers who have not responded.
        audit = additionalAuditCheck(hContext, rootID, curStatusID, statusID, audit, 1, signoffType,
                false, transInfo, warn, isRelease);
        if (!checkStatusCriteria(hContext, rootID, statusID)) {
            audit.setEnterCriteriaNotMatch(true);
        }
        // The move passes only with no result lines and matching entry criteria; warning lines do
        // not stop it. Result 0 means pass, 1 fail.
        boolean passed = audit.getAuditResultList().size() == 0 && !audit.getEnterCriteriaNotMatch();
        audit.setResult(passed ? 0 : 1);
        // With checkOnly false the write goes through statusChange without extraExecutions, unlike
        // handleChangeStatus.
        if (!checkOnly && passed) {
            RequestChangeStatus request = new RequestChangeStatus(rootID);
            request.setNextStatID(statusID);
            request.setWflID(getWorkFlowID(hContext, rootID));
            request.setWarningMask(warn);
            request.setCtx(hContext);
            statusChange(request);
        }
        return audit;
    }

    /**
     * Moves the object back to the status of the process (or statusID when given).
     */
    public boolean moveStatusBackward(IClientContext hContext, CMObjectID rootID, int processID,
            int statusID, TransactionInfo transInfo) throws CMAppException {
        // An explicit statusID wins; otherwise processID goes through statusOrCurrent, where 0 or
        // less gives the current status, and a move to the current status is refused. Example:
        // doRejectObject passes -1 and the rejection target, so the target is used.
        int target = statusID > 0 ? statusID : statusOrCurrent(hContext, rootID, processID);
        if (target <= 0 || target == getCurStatusID(hContext, rootID)) {
            return false;
        }
        // No privilege check, audit or signoff reviewers are added here: the move is written as
        // requested.
        RequestChangeStatus request = new RequestChangeStatus(rootID);
        request.setNextStatID(target);
        request.setWflID(getWorkFlowID(hContext, rootID));
        request.setCtx(hContext);
        return statusChange(request);
    }

    public VOAudit auditCurrentStatus(IClientContext hContext, CMObjectID rootID, int statusID,
            boolean checkOnly, CMWarning warn, boolean isRelease) throws CMAppException {
        // Without a statusID the audit is made against the default next status; it only checks,
        // and the server audit is copied into a client VOAudit.
        int target = statusID > 0 ? statusID : getDefaultNextStatusID(hContext, rootID);
        VOSvrAudit audit = moveStatusForward(hContext, rootID, warn, target, 0, true,
                new VOSvrAudit(), (TransactionInfo) hContext.getTransactionInfo(), isRelease);
        return audit.copyCatVOAudit();
    }

    /**
     * Release audit setting of the status's exit criteria: 1 pass, 2 warning, 0 none; true when
     * the object passes (no audit errors or audit only warns).
     */
    public boolean checkPassReleaseAuditSetting(IClientContext hContext, CMObjectID rootObject,
            int statusID, int actionType, CMWarning warn, boolean isRelease) throws CMAppException {
        // The setting is read from the current status whatever statusID is; statusID only chooses
        // the audit target. Only setting 1 runs the audit; any other setting, or no status, passes
        // at once.
        ADChangeStatus status = getADStatus(getCurStatusID(hContext, rootObject));
        if (status == null) {
            return true;
        }
        int setting = status.PassReleaseAudit(hContext, rootObject);
        if (setting != 1) {
            return true;
        }
        VOAudit audit = auditCurrentStatus(hContext, rootObject, statusID, true, warn, isRelease);
        // Passes when the audit has no result lines; a null audit or a null list also passes.
        return audit == null || audit.getAuditResultList() == null || audit.getAuditResultList().size() == 0;
    }

    public boolean isDoAuditReleaseInReleaseStatus(IClientContext hContext, CMObjectID rootID,
            boolean isRelease) throws CMAppException {
        // All three must hold: a release call, a current status marked as release, and that
        // status's audit-release flag.
        ADChangeStatus status = getADStatus(getCurStatusID(hContext, rootID));
        return isRelease && status != null && status.isReleaseStatus() && status.getAuditReleaseFlagBoolValue();
    }

    /**
     * Required exit fields of the status the object leaves that are empty on the object.
     */
    public VOSvrAudit checkReq(IClientContext hContext, CMObjectID rootID, int statusID,
            int signoffType, boolean isReview, VOSvrAudit oReturn, CMWarning warn)
            throws CMAppException {
        // A given audit is extended in place, so callers chain several checks into one VOSvrAudit.
        VOSvrAudit audit = oReturn == null ? new VOSvrAudit() : oReturn;
        ADChangeStatus status = getADStatus(statusID);
        if (status == null) {
            return audit;
        }
        IntArray reqField = new IntArray();
        IntArray reqClassID = new IntArray();
        IntArray alAffected = new IntArray();
        IntArray alClassID = new IntArray();
        // The status fills the four lists passed in; the required field ids in reqField drive the
        // loop below.
        status.getReqExitFieldIDList(hContext, rootID, reqField, reqClassID, alAffected, alClassID);
        String number = getNumber(hContext, rootID);
        for (int i = 0; i < reqField.size(); i++) {
            int attID = reqField.get(i);
            String value = getAttrValue(hContext, rootID, attID);
            // A null or all-blank value counts as missing. Each missing field adds its name, a
            // result line and its attribute id, so the three lists stay aligned; for example an
            // empty Reason on C0001 adds "C0001: Reason is required".
            if (value == null || value.trim().length() == 0) {
                ADNode att = ADictionary.getInstance().getNodeByID(attID);
                // An attribute that no longer resolves is shown by its id.
                String attName = att == null ? String.valueOf(attID) : att.toIDName().getValue();
                audit.addAuditReqMissing(attName);
                audit.addAuditResult(getRequiredMissingMessage(hContext, number, attName, null));
                audit.addAuditAttID(attID);
            }
        }
        return audit;
    }

    public VOSvrAudit checkReqFieldsNoOverrideAllow(IClientContext hContext, CMObjectID rootID,
            VOSvrAudit oReturn) throws CMAppException {
        // NoOverrideAllow is set only when some required field is missing; handleChangeStatus
        // throws when it is set.
        VOSvrAudit audit = checkReq(hContext, rootID, getCurStatusID(hContext, rootID), 0, false,
                oReturn, new CMWarning());
        if (audit.getAuditReqMissing().size() > 0) {
            audit.setNoOverrideAllow(true);
        }
        return audit;
    }

    /**
     * Message of an audit line for a required field left empty.
     */
    public String getRequiredMissingMessage(IClientContext hContext, String number, String attName,
            String extra) {
        // Example: number C0001, name Reason and extra null give "C0001: Reason is required"; a
        // null number drops the prefix and a non-null extra adds " (extra)".
        StringBuffer msg = new StringBuffer();
        if (number != null) {
            msg.append(number).append(": ");
        }
        msg.append(attName).append(" is required");
        if (extra != null) {
            msg.append(" (").append(extra).append(")");
        }
        return msg.toString();
    }

    /**
     * Callers pass: current status, next status, audit, check-signoff flag, observers-must-respond
     * flag, for auto promote, transaction, warnings.
     */
    public VOSvrAudit additionalAuditCheck(IClientContext hContext, CMObjectID rootID, int curStatusID,
            int nextStatusID, VOSvrAudit oReturn, int ifCheckSignOffFlag, int obsMustResp,
            boolean forAutoPromote, TransactionInfo transInfo, CMWarning warn) throws CMAppException {
        // The shorter form passes isRelease false.
        return additionalAuditCheck(hContext, rootID, curStatusID, nextStatusID, oReturn,
                ifCheckSignOffFlag, obsMustResp, forAutoPromote, transInfo, warn, false);
    }

    /**
     * Generic part: the signoff audit of the status being left when the check-signoff flag is 1
     * (services add their own checks).
     */
    public VOSvrAudit additionalAuditCheck(IClientContext hContext, CMObjectID rootID, int curStatusID,
            int nextStatusID, VOSvrAudit oReturn, int ifCheckSignOffFlag, int obsMustResp,
            boolean forAutoPromote, TransactionInfo transInfo, CMWarning warn, boolean isRelease)
            throws CMAppException {
        VOSvrAudit audit = oReturn == null ? new VOSvrAudit() : oReturn;
        // Only flag value 1 runs the signoff audit; moveStatusForward passes 1, and any other
        // value returns the audit unchanged.
        if (ifCheckSignOffFlag == 1) {
            audit = auditCheckSignOff(hContext, rootID, curStatusID, nextStatusID, obsMustResp, audit);
        }
        return audit;
    }

    /**
     * Signoff audit of leaving curStatusID for nextStatusID: approvers that have not approved,
     * rejections, and with obsMustResp the observers that have not responded.
     */
    public VOSvrAudit auditCheckSignOff(IClientContext hContext, CMObjectID rootID, int curStatusID,
            int nextStatusID, int obsMustResp, VOSvrAudit audit) throws CMAppException {
        // Only leaving a review status is audited; any other status returns the audit unchanged.
        VOSvrAudit result = audit == null ? new VOSvrAudit() : audit;
        ADChangeStatus status = getADStatus(curStatusID);
        if (status == null || !status.isReviewStatus()) {
            return result;
        }
        BaseServiceSignoff signoff = getSignOff();
        String number = getNumber(hContext, rootID);
        IntArray approvers = signoff.getReviewerListByStatusID(hContext, rootID, SIGNOFF_APPROVER, curStatusID);
        // Each approver without a signoff adds a result line "number: name", which fails the move;
        // a group row is named by its group name.
        for (int i = 0; i < approvers.size(); i++) {
            if (!signoff.hasSignedOff(hContext, rootID, curStatusID, approvers.get(i))) {
                result.addAuditResult(number + ": " + toIDNames(hContext, new IntArray(new int[] { approvers.get(i) }))[0].getValue());
            }
        }
        // A rejection adds one line naming the status being left, whatever the number of
        // rejections.
        if (signoff.someRejected(hContext, rootID, curStatusID, true)) {
            result.addAuditResult(number + ": " + status.toIDName().getValue());
        }
        // Observers are checked only when obsMustResp is non-zero and not all have responded; they
        // add warnings, not result lines, so moveStatusForward still lets the move pass.
        if (obsMustResp != 0 && !signoff.allObsResponded(hContext, rootID, curStatusID)) {
            IntArray observers = signoff.getReviewerListByStatusID(hContext, rootID, SIGNOFF_OBSERVER, curStatusID);
            for (int i = 0; i < observers.size(); i++) {
                if (!signoff.hasSignedOff(hContext, rootID, curStatusID, observers.get(i))) {
                    result.addWarnResult(number + ": " + toIDNames(hContext, new IntArray(new int[] { observers.get(i) }))[0].getValue());
                }
            }
        }
        return result;
    }

    public boolean checkSignOff(IClientContext hContext, CMObjectID rootID, CMWarning warn, int sT,
            int sid) throws CMAppException {
        // Unlike autoPromoteCheckSignOff, acknowledgements are not required here.
        return getSignOff().allApproved(hContext, rootID, sid)
                && !getSignOff().someRejected(hContext, rootID, sid, true);
    }

    public boolean checkNotAllAppoversRespond(IClientContext hContext, CMObjectID rootID,
            CMWarning warn, int signoffType, int statusID, IntArray approversNotResponded,
            IntArray approversRejected) throws CMAppException {
        // approversNotResponded is filled only when non-null; the returned flag comes separately
        // from allApproverResponded.
        BaseServiceSignoff signoff = getSignOff();
        IntArray approvers = signoff.getReviewerListByStatusID(hContext, rootID, SIGNOFF_APPROVER, statusID);
        for (int i = 0; i < approvers.size(); i++) {
            if (!signoff.hasSignedOff(hContext, rootID, statusID, approvers.get(i))
                    && approversNotResponded != null) {
                approversNotResponded.appendUnique(approvers.get(i));
            }
        }
        return !signoff.allApproverResponded(hContext, rootID, statusID);
    }

    public boolean checkAppoversRejectChange(IClientContext hContext, CMObjectID rootID,
            CMWarning warn, int signoffType, int statusID, IntArray approversNotResponded,
            IntArray approversRejected) throws CMAppException {
        // Approver and observer rejections are told apart only by the flag given to someRejected:
        // true here, false in checkObserversRejectChange.
        return getSignOff().someRejected(hContext, rootID, statusID, true);
    }

    public boolean checkObserversRejectChange(IClientContext hContext, CMObjectID rootID,
            CMWarning warn, int signoffType, int statusID, IntArray observersNotResponded,
            IntArray UserButObserver) throws CMAppException {
        return getSignOff().someRejected(hContext, rootID, statusID, false);
    }

    /** Nothing beyond the audit for a generic routable object; services add their rules. */
    public boolean additionalReleaseCheck(IClientContext hContext, CMObjectID rootID, CMWarning warn,
            ADChangeStatus currentStatus, ADChangeStatus nextStatus, ArrayList autoExecuteList)
            throws CMAppException {
        return true;
    }

    /**
     * Status-entry actions after a status change: notify the status's notify-upon-entry list.
     */
    public void extraExecutions(IClientContext hContext, CMObjectID object, int nextStatusID,
            RequestChangeStatus request, TransactionInfo cmsTran) throws CMAppException {
        // Event type 0 and no ignore list are passed, so the user making the change is notified
        // too when on the list; an empty list sends nothing.
        IntArray notify = getDefaultNotifyIds(hContext, object, nextStatusID);
        if (notify.size() > 0) {
            sendToUsers(hContext, object, 0, nextStatusID, notify, null, 0, null);
        }
    }

    //=========================================================================
    // approve, reject, acknowledge, comment
    //=========================================================================

    /** signoff statuses written on the signoff rows */
    public static final int SIGNOFF_STATUS_APPROVED = 2;
    public static final int SIGNOFF_STATUS_REJECTED = 3;
    public static final int SIGNOFF_STATUS_ACKNOWLEDGED = 11;

    /** history action of a comment on a routable object (PID_COMMENTCHANGE) */
    protected static final int ACTION_COMMENT = 113;

    /**
     * Comments on the object: logs the comment in the history and notifies the originator
     * (notifyOrig), the owner (notifyCA), the reviewers of the current status (notifyCCB) and
     * the users of notifyList. Returns the number of users notified.
     */
    public int commentObject(IClientContext hContext, CMObjectID rootObject,
            boolean notifyOrig, boolean notifyCA, boolean notifyCCB, int notifyReviewFlag,
            boolean bUrgent, String comment, CMWarning warning, int[] notifyList)
            throws CMAppException {
        // The length limit is checked before anything is written; error 273 carries the text and
        // MAX_CHARCOUNT.
        if (comment != null && comment.length() > MAX_CHARCOUNT) {
            throw new CMAppException(273, com.jalvono.resources.PCMessagesI18N.APDM_TEXTTOOLONG,
                    comment, String.valueOf(MAX_CHARCOUNT));
        }
        // The history row comes first, then the notification to the collected users.
        logAction(hContext, rootObject, ACTION_COMMENT, null, comment);
        IntArray to = collectNotifyUsers(hContext, rootObject, notifyList, notifyOrig, notifyCA, notifyCCB);
        // The commenting user is left out of the send but still counted: the return value is the
        // size of the collected list, not the number of users sent to.
        IntArray ignore = new IntArray();
        ignore.add(hContext.getUserID());
        sendToUsers(hContext, rootObject, ACTION_COMMENT, getCurStatusID(hContext, rootObject), to,
                ignore, 0, comment);
        return to.size();
    }

    private IntArray collectNotifyUsers(IClientContext hContext, CMObjectID rootID, int[] notifyList,
            boolean notifyOrig, boolean notifyCA, boolean notifyCCB) throws CMAppException {
        // Sources are merged without duplicates in this order: notifyList, originator, owner, then
        // approvers and observers of the current status. The originator needs a positive
        // originator attribute (-1 in this class) and a filled cell.
        IntArray to = new IntArray();
        if (notifyList != null) {
            to.appendUnique(notifyList);
        }
        if (notifyOrig && getAttrOriginator() > 0) {
            VOCell cell = getAttrCellValue(hContext, rootID, getAttrOriginator());
            if (cell != null && cell.getID() > 0) {
                to.appendUnique(cell.getID());
            }
        }
        if (notifyCA) {
            to.appendUnique(getAdminList(hContext, rootID));
        }
        if (notifyCCB) {
            to.appendUnique(getApproversObservers(hContext, rootID, getCurStatusID(hContext, rootID)));
        }
        return to;
    }

    /**
     * Writes the user's answer (newState) on the signoff rows of the current status the user
     * answers for: the own rows (signoffForSelf, per job function), the rows of the users that
     * escalated or transferred to the user, and the rows of the groups of approveForGroupList;
     * historyID is the history row of the answer (its date and comments show on the rows).
     * Returns the number of rows answered.
     */
    protected int signOffRows(IClientContext hContext, CMObjectID rootID, int newState, int role,
            SignoffUser[] escalations, SignoffUser[] transfers, SignoffUser[] approveForGroupList,
            boolean signoffForSelf, int[] selfJobFuncs, int historyID) throws CMAppException {
        // The process id comes from the current status, so only rows of the current status are
        // answered.
        int curStatusID = getCurStatusID(hContext, rootID);
        int procID = getProcessID(hContext, rootID, curStatusID);
        int userID = hContext.getUserID();
        int count = 0;
        if (signoffForSelf) {
            // Without job functions the own row is answered once with job function -1; with {40,
            // 41} two rows are answered, one per job function.
            int[] jobFuncs = (selfJobFuncs == null || selfJobFuncs.length == 0) ? new int[] { -1 } : selfJobFuncs;
            for (int i = 0; i < jobFuncs.length; i++) {
                // The last argument names whose row is answered; for own rows it is the user, for
                // the others the escalating, transferring or group id, while the third argument
                // stays the answering user.
                getRouteDAO().signOff(hContext, rootID, userID, procID, historyID, newState, role, jobFuncs[i], userID);
                count++;
            }
        }
        // Escalations, transfers and groups are treated alike; null arrays and entries without a
        // user are skipped and not counted.
        SignoffUser[][] forOthers = { escalations, transfers, approveForGroupList };
        for (int k = 0; k < forOthers.length; k++) {
            for (int i = 0; forOthers[k] != null && i < forOthers[k].length; i++) {
                SignoffUser su = forOthers[k][i];
                if (su == null || su.getUser() == null) {
                    continue;
                }
                int jobFunc = su.getJobFunction() == null ? -1 : su.getJobFunction().getID();
                getRouteDAO().signOff(hContext, rootID, userID, procID, historyID, newState, role, jobFunc,
                        su.getUser().getID());
                count++;
            }
        }
        // count grows once per DAO call, not by anything the DAO reports; afterwards the cached
        // signoff table is dropped and the object reloaded.
        invalidateSignoff(hContext, rootID);
        refreshObject(hContext, rootID);
        return count;
    }

    private boolean answer(IClientContext hContext, CMObjectID rootID, int newState, int role,
            int action, String comments, int[] notifyList, SignoffUser[] escalations,
            SignoffUser[] transfers, SignoffUser[] approveForGroupList, boolean signoffForSelf,
            int[] selfJobFuncs, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA)
            throws CMAppException {
        // The text limit is enforced before any signoff row is written.
        if (comments != null && comments.length() > MAX_CHARCOUNT) {
            throw new CMAppException(273, com.jalvono.resources.PCMessagesI18N.APDM_TEXTTOOLONG,
                    comments, String.valueOf(MAX_CHARCOUNT));
        }
        // One history id is drawn first and given to every signoff row, so all rows answered here
        // point to the history row written below.
        int historyID = BaseServiceUtils.getUniqueIDForChange_HISTORY();
        int statusID = getCurStatusID(hContext, rootID);
        int answered = signOffRows(hContext, rootID, newState, role, escalations, transfers,
                approveForGroupList, signoffForSelf, selfJobFuncs, historyID);
        // Nothing answered (no own rows and no other rows) ends with false, without history or
        // notification.
        if (answered == 0) {
            return false;
        }
        // the answer's history row (12 approve, 13 reject, 120 acknowledge) with the comments
        String now = com.jalvono.util.AServerDate.formatCurrentDate();
        // Written with the same historyID as the signoff rows and the status read before
        // answering; one formatted date is used for both date arguments.
        getRouteDAO().logHistory(hContext, historyID, statusID, 3, hContext.getUserID(),
                action == 1 ? 12 : action == 2 ? 13 : 120, rootID.getObjectID(), null, 0, 0, 0, now, null,
                comments, 1, rootID.getObjClass(), now, 0, null, 0);
        IntArray to = collectNotifyUsers(hContext, rootID, notifyList, bNotifyOrig, bNotifyCA, bNotifyCCB);
        if (to.size() > 0) {
            IntArray ignore = new IntArray();
            ignore.add(hContext.getUserID());
            // The answering user is left out of the send.
            sendToUsers(hContext, rootID, action, getCurStatusID(hContext, rootID), to, ignore, 0, comments);
        }
        return true;
    }

    public boolean handleApproveObject(IClientContext hContext, CMObjectID rootID, String password,
            String secondSignature, String comments, CMWarning warn, int[] notifyList,
            SignoffUser[] escalations, SignoffUser[] transfers, SignoffUser[] approveForGroupList,
            boolean signoffForSelf, int[] selfJobFuncs, boolean bNotifyOrig, boolean bNotifyCCB,
            boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag) throws CMAppException {
        // The handle forms take the transaction from the context and delegate to the protected do
        // forms, which subclasses can override.
        return doApproveObject(hContext, rootID, password, secondSignature, comments, warn,
                (TransactionInfo) hContext.getTransactionInfo(), notifyList, escalations, transfers,
                approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA,
                bUrgent, notifyReviewFlag);
    }

    public boolean handleRejectObject(IClientContext hContext, CMObjectID rootID, String password,
            String secondSignature, String comments, CMWarning warn, int[] notifyList,
            SignoffUser[] escalations, SignoffUser[] transfers, SignoffUser[] approveForGroupList,
            boolean signoffForSelf, int[] selfJobFuncs, boolean bNotifyOrig, boolean bNotifyCCB,
            boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag) throws CMAppException {
        return doRejectObject(hContext, rootID, password, secondSignature, comments, warn,
                (TransactionInfo) hContext.getTransactionInfo(), notifyList, escalations, transfers,
                approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA,
                bUrgent, notifyReviewFlag);
    }

    public boolean handleAcknowledgeObject(IClientContext hContext, CMObjectID rootID, String password,
            String secondSignature, String comments, CMWarning warn, int[] notifyList,
            SignoffUser[] escalations, SignoffUser[] transfers, SignoffUser[] approveForGroupList,
            boolean signoffForSelf, int[] selfJobFuncs, boolean bNotifyOrig, boolean bNotifyCCB,
            boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag) throws CMAppException {
        return doAcknowledgeObject(hContext, rootID, password, secondSignature, comments, warn,
                (TransactionInfo) hContext.getTransactionInfo(), notifyList, escalations, transfers,
                approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA,
                bUrgent, notifyReviewFlag);
    }

    /**
     * Where the current status asks for a password (status rule property 900: 2 yes, 3 approvals
     * only, 4 rejections only; the answer's own setting in onlyFor), the user service's approval
     * password check must pass.
     */
    private void checkApprovalPassword(IClientContext hContext, CMObjectID rootID, String password,
            int onlyFor) throws CMAppException {
        // Example: with required 2 both approval (onlyFor 3) and rejection (onlyFor 4) are
        // checked; with 3 only approval; with 0 or no status nothing is checked.
        ADChangeStatus status = getADStatus(getCurStatusID(hContext, rootID));
        int required = status == null ? 0 : status.getPasswordRequiredForApproveOrRejectValue().getID();
        if (required != 2 && required != onlyFor) {
            return;
        }
        // The service with id 11595, used as the user service, checks the approval password under
        // the context's user name; a failed check raises error 617.
        IBaseUserService users = (IBaseUserService) ServiceLookup.getService(11595);
        if (!users.validateAppPassword(hContext.getUserName(), password)) {
            throw new CMAppException(617, com.jalvono.resources.PCMessagesI18N.APDM_INVALID_APP_PWD);
        }
    }

    /**
     * Approval of the user's signoff rows of the current status (own rows per job function, and
     * the rows of escalated-from, transferred-from users and groups); services extend it.
     */
    protected boolean doApproveObject(IClientContext hContext, CMObjectID cmObjID, String strPassword,
            String secondSignature, String strComment, CMWarning warningMask, TransactionInfo tInfo,
            int[] notifyUserList, SignoffUser[] escalations, SignoffUser[] transfers,
            SignoffUser[] approveForGroupList, boolean signoffForSelf, int[] selfJobFuncs,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent,
            int notifyReviewFlag) throws CMAppException {
        // onlyFor 3 ties approval to password setting 3; rows get signoff status 2 in the approver
        // role and history code 12 through action 1.
        checkApprovalPassword(hContext, cmObjID, strPassword, 3);
        return answer(hContext, cmObjID, SIGNOFF_STATUS_APPROVED, SIGNOFF_APPROVER, 1, strComment,
                notifyUserList, escalations, transfers, approveForGroupList, signoffForSelf,
                selfJobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA);
    }

    /** Form with user ids in place of signoff users (no job functions). */
    protected boolean doApproveObject(IClientContext hContext, CMObjectID cmObjID, String strPassword,
            String secondSignature, String strComment, CMWarning warningMask, TransactionInfo tInfo,
            int[] notifyUserList, int[] escalations, int[] transfers, int[] approveForGroupList,
            boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag) throws CMAppException {
        // Ids are wrapped as SignoffUsers without job functions, and the null selfJobFuncs makes
        // the own row answered once with job function -1.
        return doApproveObject(hContext, cmObjID, strPassword, secondSignature, strComment, warningMask,
                tInfo, notifyUserList, toSignoffUsers(escalations), toSignoffUsers(transfers),
                toSignoffUsers(approveForGroupList), signoffForSelf, null, bNotifyOrig, bNotifyCCB,
                bNotifyCA, bUrgent, notifyReviewFlag);
    }

    /**
     * Rejection of the user's signoff rows; a status with a rejection target moves back there.
     */
    protected boolean doRejectObject(IClientContext hContext, CMObjectID cmObjID, String strPassword,
            String secondSignature, String strComment, CMWarning warningMask, TransactionInfo tInfo,
            int[] notifyUserList, SignoffUser[] escalations, SignoffUser[] transfers,
            SignoffUser[] approveForGroupList, boolean signoffForSelf, int[] selfJobFuncs,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent,
            int notifyReviewFlag) throws CMAppException {
        // The password check uses 4, the rejection setting.
        checkApprovalPassword(hContext, cmObjID, strPassword, 4);
        boolean done = answer(hContext, cmObjID, SIGNOFF_STATUS_REJECTED, SIGNOFF_APPROVER, 2, strComment,
                notifyUserList, escalations, transfers, approveForGroupList, signoffForSelf,
                selfJobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA);
        // After a successful rejection the object moves back to the current status's rejection
        // target if it has one; moveStatusBackward makes no privilege or audit check.
        if (done) {
            ADChangeStatus current = getADStatus(getCurStatusID(hContext, cmObjID));
            int target = current == null ? 0 : current.getRejectedStatusIntValue();
            if (target > 0) {
                moveStatusBackward(hContext, cmObjID, -1, target, tInfo);
            }
        }
        return done;
    }

    protected boolean doRejectObject(IClientContext hContext, CMObjectID cmObjID, String strPassword,
            String secondSignature, String strComment, CMWarning warningMask, TransactionInfo tInfo,
            int[] notifyUserList, int[] escalations, int[] transfers, int[] approveForGroupList,
            boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag) throws CMAppException {
        return doRejectObject(hContext, cmObjID, strPassword, secondSignature, strComment, warningMask,
                tInfo, notifyUserList, toSignoffUsers(escalations), toSignoffUsers(transfers),
                toSignoffUsers(approveForGroupList), signoffForSelf, null, bNotifyOrig, bNotifyCCB,
                bNotifyCA, bUrgent, notifyReviewFlag);
    }

    protected boolean doAcknowledgeObject(IClientContext hContext, CMObjectID cmObjID, String strPassword,
            String secondSignature, String strComment, CMWarning warningMask, TransactionInfo tInfo,
            int[] notifyUserList, SignoffUser[] escalations, SignoffUser[] transfers,
            SignoffUser[] approveForGroupList, boolean signoffForSelf, int[] selfJobFuncs,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent,
            int notifyReviewFlag) throws CMAppException {
        // No password check for acknowledgement; rows get signoff status 11 in the acknowledger
        // role and history code 120 through action 3.
        return answer(hContext, cmObjID, SIGNOFF_STATUS_ACKNOWLEDGED, SIGNOFF_ACKNOWLEDGER, 3, strComment,
                notifyUserList, escalations, transfers, approveForGroupList, signoffForSelf,
                selfJobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA);
    }

    private static SignoffUser[] toSignoffUsers(int[] userIDs) {
        return SignoffUser.convertFromUserIDArray(userIDs == null ? new int[0] : userIDs);
    }

    public boolean checkRelationshipsDependencies(IClientContext hContext, int ctrObjType, int ctrObjID,
            int effObjType, int effObjID) throws CMAppException {
        return getObjectDAO().checkRelationshipsDependencies(hContext, ctrObjType, ctrObjID, effObjType, effObjID);
    }

    /** The user is an acknowledger of the current status. */
    public boolean isAcknowledger(IClientContext hContext, CMObjectID id, int userID) throws CMAppException {
        return isInSignOffList(hContext, id, userID, getCurStatusID(hContext, id), SIGNOFF_ACKNOWLEDGER);
    }

    /**
     * Buttons of the object's actions: 0/1 (approve, reject) when the user answers for an
     * approver or observer row of the current status; the others by privilege (hasPriv), the
     * workflow actions with the current and default next status.
     */
    public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID changeID, int action)
            throws CMAppException {
        // Actions 0 and 1 ask whether the user answers for any approver or observer row of the
        // current status, own or delegated, as getSignOffAssignedUsers counts them.
        int curStatusID = getCurStatusID(hContext, id);
        switch (action) {
        case 0:
        case 1:
            return getSignOff().getSignOffAssignedUsers(hContext, id, hContext.getUserID(), curStatusID, SIGNOFF_APPROVER).size() > 0
                    || getSignOff().getSignOffAssignedUsers(hContext, id, hContext.getUserID(), curStatusID, SIGNOFF_OBSERVER).size() > 0;
        default:
            // For workflow actions the privilege is checked with the current and default next
            // status; other actions are checked with statuses 0.
            if (isWorkflowAction(action)) {
                return hasPriv(hContext, id, action, 0, curStatusID, getDefaultNextStatusID(hContext, id));
            }
            return hasPriv(hContext, id, action, 0, 0, 0);
        }
    }

    /**
     * Short form (the session bean's handleApproveChange): password, comments, warnings, users
     * to notify, groups the user approves for, notify originator / reviewers / owner, urgent,
     * reviewer notification option. The user approves for self and for the groups.
     */
    public boolean handleApproveObject(IClientContext hContext, CMObjectID rootID, String password,
            String comments, CMWarning warn, int[] notifyList, int[] approveForGroupList,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent,
            int notifyReviewFlag) throws CMAppException {
        // Escalations and transfers are null; the user signs for self (true) and for the given
        // groups, without job functions.
        return handleApproveObject(hContext, rootID, password, null, comments, warn, notifyList,
                null, null, SignoffUser.convertFromUserIDArray(approveForGroupList == null ? new int[0] : approveForGroupList),
                true, null, bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);
    }

    /** Short form of the rejection, as handleApproveObject's. */
    public boolean handleRejectObject(IClientContext hContext, CMObjectID rootID, String password,
            String comments, CMWarning warn, int[] notifyList, int[] approveForGroupList,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent,
            int notifyReviewFlag) throws CMAppException {
        return handleRejectObject(hContext, rootID, password, null, comments, warn, notifyList,
                null, null, SignoffUser.convertFromUserIDArray(approveForGroupList == null ? new int[0] : approveForGroupList),
                true, null, bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);
    }

    //=========================================================================
    // owners and notification
    //=========================================================================

    public IntArray getAdminList(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        IntArray result = new IntArray();
        // Holds at most the current owner; empty when the owner attribute is unset or its cell is
        // empty.
        IDName owner = getCurrentOwner(hContext, rootID);
        if (owner != null && owner.getID() > 0) {
            result.add(owner.getID());
        }
        return result;
    }

    public IntArray getDefaultOwnerIDs(IClientContext hContext, CMObjectID objectID)
            throws CMAppException {
        ADWorkFlow wf = getADWorkFlow(hContext, objectID);
        return wf == null ? new IntArray() : wf.getDefaultChangeAnalystIDIntArray(hContext, objectID);
    }

    public int getDefaultOwnerID(IClientContext hContext, CMObjectID objectID) throws CMAppException {
        IntArray ids = getDefaultOwnerIDs(hContext, objectID);
        // The first default owner, or 0 when the workflow names none.
        return ids.size() > 0 ? ids.get(0) : 0;
    }

    public IDName[] getDefaultOwner(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        return toIDNames(hContext, getDefaultOwnerIDs(hContext, rootID));
    }

    public IDName[] getAllOwners(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        return toIDNames(hContext, getAllOwnerIDs(hContext, rootID));
    }

    public IntArray getAllOwnerIDs(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        IntArray ids = new IntArray();
        // Default owners first, then the current owner unless already among them.
        ids.appendUnique(getDefaultOwnerIDs(hContext, rootID));
        IDName current = getCurrentOwner(hContext, rootID);
        if (current != null && current.getID() > 0) {
            ids.appendUnique(current.getID());
        }
        return ids;
    }

    /** Default change analysts of the workflow (workflowID; 0 or less: the object's). */
    public IDName[] getDefaultChangeAnalystIDNames(IClientContext hContext, CMObjectID rootID, int workflowID)
            throws CMAppException {
        // A positive workflowID replaces the object's workflow; names come from the pending status
        // of the resulting workflow, and a workflow without one gives an empty array.
        ADWorkFlow wf = getADWorkFlow(hContext, rootID);
        if (workflowID > 0) {
            ADNode node = ADictionary.getInstance().getNodeByID(workflowID);
            wf = (node instanceof ADWorkFlow) ? (ADWorkFlow) node : null;
        }
        if (wf == null || wf.getPendingStatus() == null) {
            return new IDName[0];
        }
        return wf.getPendingStatus().getDefaultChangeAnalystIDNames(hContext, rootID);
    }

    public IDName getCurrentOwner(IClientContext hContext, CMObjectID rootID) throws CMAppException {
        // IDName(0, "") stands for no owner, both without an owner attribute and with an empty
        // cell; a set owner is named as a user or group through toIDNames.
        int attID = getChangeOwnerAtt(rootID);
        if (attID <= 0) {
            return new IDName(0, "");
        }
        VOCell cell = getAttrCellValue(hContext, rootID, attID);
        if (cell == null || cell.getID() <= 0) {
            return new IDName(0, "");
        }
        return toIDNames(hContext, new IntArray(new int[] { cell.getID() }))[0];
    }

    public void updateOwnerAtt(IClientContext hContext, CMObjectID rootID, int userID, CMWarning warn,
            TransactionInfo tran) throws CMAppException {
        int attID = getChangeOwnerAtt(rootID);
        if (attID <= 0) {
            return;
        }
        // The owner id is written as text into the owner attribute through a row update of the
        // object.
        RequestRow request = getRequestRow(hContext, rootID.getKey(), 0,
                warn == null ? new CMWarning() : warn, rootID.getObjectID(), new int[] { attID },
                new String[] { String.valueOf(userID) }, null, null);
        // The update goes through without the modify privilege check on the object.
        request.setSkipModifyPrivCheck(true);
        updateRow(hContext, rootID, request);
    }

    public IntArray getDefaultNotifyIds(IClientContext hContext, CMObjectID objectID, int statusID)
            throws CMAppException {
        ADChangeStatus status = getADStatus(statusID);
        return status == null ? new IntArray() : status.getNotifyUponEntryIDs(hContext, objectID);
    }

    public IDName[] getDefaultNotifyList(IClientContext hContext, CMObjectID rootObject, int nextStatusID)
            throws CMAppException {
        ADChangeStatus status = getADStatus(nextStatusID);
        return status == null ? new IDName[0] : status.getNotifyUponEntryList(hContext, rootObject);
    }

    /** The originator and the owner, besides the status's notify list. */
    public IntArray getExtraDefaultNotifyIds(IClientContext hContext, CMObjectID changeID,
            int nextStatusID) throws CMAppException {
        // Originator first, then the owner, without duplicates; the status notify list is not
        // included here.
        IntArray ids = new IntArray();
        if (getAttrOriginator() > 0) {
            VOCell cell = getAttrCellValue(hContext, changeID, getAttrOriginator());
            if (cell != null && cell.getID() > 0) {
                ids.appendUnique(cell.getID());
            }
        }
        ids.appendUnique(getAdminList(hContext, changeID));
        return ids;
    }

    /**
     * Users of the notify list that cannot discover the object.
     */
    public void checkRequirementForNotifyList(IClientContext hContext, CMObjectID rootID,
            IntArray notifyList, CMWarning warn) throws CMAppException {
        // Checks discovery only (read false); users without it are removed from the caller's
        // IntArray in place, so the list passed in changes.
        IntArray missing = checkDiscReadSignoffPrivileges(hContext, rootID, notifyList, true, false,
                getCurStatusID(hContext, rootID), hContext.getUserID());
        if (missing.size() > 0 && notifyList != null) {
            for (int i = 0; i < missing.size(); i++) {
                notifyList.remove(missing.get(i));
            }
        }
    }

    public int handleNotifyUsers(IClientContext hContext, CMObjectID rootID, int status,
            VONotifyUser user) throws CMAppException {
        // Returns the number of ids in the notify list as given, before groups are resolved; 0
        // when there is no notify event.
        if (user == null || !user.isANotifyEvent(hContext)) {
            return 0;
        }
        doNotifyUsers(hContext, rootID, status, user);
        return user.getNotifyUserList() == null ? 0 : user.getNotifyUserList().size();
    }

    /**
     * Sends the event of the notify value object (its users, its message lines) for the status.
     */
    public void doNotifyUsers(IClientContext hContext, CMObjectID rootID, int statusID,
            VONotifyUser vo) throws CMAppException {
        // The current status is the from status and statusID the to status; notifyUsers picks the
        // to status when it is positive.
        notifyUsers(hContext, rootID, getCurStatusID(hContext, rootID), statusID, vo.getStrMsgList(),
                vo.getNotifyUserList(), vo.getNotifyEvent(), 0);
    }

    /**
     * Callers pass: status the object is in, status it goes to, message lines (Strings) put before
     * the template text, users and groups to notify, notification event; see the longest form.
     */
    public void notifyUsers(IClientContext hContext, CMObjectID rootID, int fromStatusID, int toStatusID,
            List messages, IntArray users, int eventType, int flag) throws CMAppException {
        notifyUsers(hContext, rootID, fromStatusID, toStatusID, messages, users, eventType, flag, null);
    }

    public void notifyUsers(IClientContext hContext, CMObjectID rootID, int fromStatusID, int toStatusID,
            List messages, IntArray users, int eventType, int flag, IntArray ignoreUsers)
            throws CMAppException {
        notifyUsers(hContext, rootID, fromStatusID, toStatusID, messages, users, eventType, flag,
                ignoreUsers, false);
    }

    /**
     * Sends the notification template of the event for the target status to the users (groups
     * resolved to their users, ignoreUsers left out), with the message lines before its text.
     */
    public void notifyUsers(IClientContext hContext, CMObjectID rootID, int fromStatusID, int toStatusID,
            List messages, IntArray users, int eventType, int flag, IntArray ignoreUsers,
            boolean bShowPreference) throws CMAppException {
        // Null lines are skipped and the rest joined with newlines; no usable line leaves the body
        // null. Example: ["a", null, "b"] gives "a\nb".
        StringBuffer body = null;
        for (int i = 0; messages != null && i < messages.size(); i++) {
            if (messages.get(i) == null) {
                continue;
            }
            body = body == null ? new StringBuffer() : body.append('\n');
            body.append(messages.get(i));
        }
        // The template is chosen for the target status when it is positive, otherwise for the
        // source status.
        sendToUsers(hContext, rootID, eventType, toStatusID > 0 ? toStatusID : fromStatusID, users,
                ignoreUsers, flag, body == null ? null : body.toString());
    }

    /**
     * Hands the notification to the notify service: template by event, status (its state type)
     * and class; receivers resolved from groups.
     */
    protected void sendToUsers(IClientContext hContext, CMObjectID rootID, int eventType, int statusID,
            IntArray users, IntArray ignoreUsers, int flag, String prependBody) throws CMAppException {
        // Nothing is sent for an empty list, for a list that is empty once ignored users are
        // removed, or when the notify service is disabled; group resolution runs before the
        // enabled check.
        if (users == null || users.size() == 0) {
            return;
        }
        // Groups are expanded to users first, so an ignored user is left out even when reached
        // through a group.
        int[] receivers = com.jalvono.pc.cmserver.notification.CMNotifyUtil.resolveUserGroups(users.toArray());
        IntArray to = new IntArray();
        for (int i = 0; receivers != null && i < receivers.length; i++) {
            if (ignoreUsers == null || !ignoreUsers.contains(receivers[i])) {
                to.appendUnique(receivers[i]);
            }
        }
        if (to.size() == 0) {
            return;
        }
        com.jalvono.pc.cmserver.notification.CMNotifyService ns =
                com.jalvono.pc.cmserver.notification.CMNotifyService.getCMService();
        if (!ns.isEnabled()) {
            return;
        }
        // The template depends on event, status and the object's class; the acting user is the
        // sender.
        int templateID = ns.getTemplateId(eventType, statusID, 0, rootID.getObjClass());
        ns.send(hContext, templateID, flag, hContext.getUserID(), to.toArray(), null,
                new com.jalvono.common.server.notification.NotifyData(rootID), prependBody, null);
    }

    public void sendNotification(IClientContext hContext, CMObjectID rootID, int actionType,
            boolean rejectSendNotification, int[] groupIDs, String extraInfo, boolean isSource,
            boolean isTarget, boolean doRollback, int statusID) throws CMAppException {
        // isRelease becomes false, actionType also serves as the event name and the current user
        // is the one left out.
        sendNotification(hContext, rootID, actionType, doRollback, groupIDs, extraInfo, isSource,
                isTarget, false, statusID, actionType, hContext.getUserID(), null);
    }

    /**
     * Notifies the signoff users of the status (or groupIDs when given) of the action.
     */
    public void sendNotification(IClientContext hContext, CMObjectID rootObj, int actionType, boolean doRollback,
            int[] groupIDs, String extraInfo, boolean isSource, boolean isTarget, boolean isRelease,
            int statusID, int eventName, int loginAsID, IServerEventInfo serverEventInfo)
            throws CMAppException {
        // Status 0 or less means the current status.
        int status = statusID > 0 ? statusID : getCurStatusID(hContext, rootObj);
        IntArray to = new IntArray();
        // Explicit groupIDs replace the default recipients, the approvers and observers of that
        // status plus the owner, entirely.
        if (groupIDs != null && groupIDs.length > 0) {
            to.appendUnique(groupIDs);
        } else {
            to.appendUnique(getApproversObservers(hContext, rootObj, status));
            to.appendUnique(getAdminList(hContext, rootObj));
        }
        IntArray ignore = new IntArray();
        if (loginAsID > 0) {
            ignore.add(loginAsID);
        }
        // A positive eventName wins over actionType as the template event.
        sendToUsers(hContext, rootObj, eventName > 0 ? eventName : actionType, status, to, ignore, 0,
                extraInfo);
    }

    /**
     * Signoff users of the status, the user's own answered ones excluded; selected (user ids)
     * limits the check. Sets the warning when some are not in the signoff list.
     */
    public IntArray signOffWarning(IClientContext hContext, CMObjectID rootObj, int statusID,
            CMWarning warn, int[] selected) throws CMAppException {
        // Returns the selected ids that are neither approvers nor observers of the given status; a
        // null selection gives an empty result. Example: rows {3, 4} and selected {4, 9} give {9}.
        IntArray result = new IntArray();
        IntArray all = getApproversObservers(hContext, rootObj, statusID);
        for (int i = 0; selected != null && i < selected.length; i++) {
            if (!all.contains(selected[i])) {
                result.appendUnique(selected[i]);
            }
        }
        return result;
    }

    /** The workflow's (workflowID; 0 or less: the object's) default owners of the object. */
    protected IntArray getDefaultOwnerIDs(IClientContext hContext, CMObjectID rootID, int workflowID)
            throws CMAppException {
        if (workflowID <= 0) {
            return getDefaultOwnerIDs(hContext, rootID);
        }
        ADNode node = ADictionary.getInstance().getNodeByID(workflowID);
        return (node instanceof ADWorkFlow)
                ? ((ADWorkFlow) node).getDefaultChangeAnalystIDIntArray(hContext, rootID) : new IntArray();
    }

    /** Default routing managers of the workflow plus the current owner. */
    public IDName[] getAllPossibleRoutingManagers(IClientContext hContext, CMObjectID rootID,
            int workflowID) throws CMAppException {
        // Default routing managers of the chosen workflow first, then the current owner unless
        // already present.
        IntArray ids = getDefaultOwnerIDs(hContext, rootID, workflowID);
        IDName current = getCurrentOwner(hContext, rootID);
        if (current != null && current.getID() > 0) {
            ids.appendUnique(current.getID());
        }
        return toIDNames(hContext, ids);
    }

    public IDName[] getDefaultRoutingManagers(IClientContext hContext, CMObjectID rootID, int workflowID)
            throws CMAppException {
        return toIDNames(hContext, getDefaultOwnerIDs(hContext, rootID, workflowID));
    }

    /**
     * User groups of the signoff rows of the status that the user belongs to.
     */
    public IDName[] getPossibleUserGroupForApprove(IClientContext hContext, int userID,
            CMObjectID rootID, int statusID) throws CMAppException {
        statusID = statusOrCurrent(hContext, rootID, statusID);
        return getPossibleUserGroupsForSignoff(hContext, userID, rootID, statusID);
    }

    //=========================================================================
    // affected items
    //=========================================================================

    /** The affected items table of this service, or null when it has none. */
    protected BaseServiceAI getAffectedItem() {
        // Same scan as getSignOff: the first BaseServiceAI table wins.
        for (int i = 0; i < getTableCtr(); i++) {
            BaseServiceTable table = getTable(i);
            if (table instanceof BaseServiceAI) {
                return (BaseServiceAI) table;
            }
        }
        return null;
    }

    /** Objects of the affected items table rows. */
    protected CMObjectID[] getAffectedItemIDs(IClientContext hContext, CMObjectID rootID)
            throws CMAppException {
        BaseServiceAI ai = getAffectedItem();
        // Only a BaseChangeServiceAI table maps rows to items; any other kind gives an empty
        // array, so lockAllItems answers false for it.
        if (!(ai instanceof BaseChangeServiceAI)) {
            return new CMObjectID[0];
        }
        IBaseServerTable table = ai.loadCachedTable(hContext, rootID);
        List ids = new ArrayList();
        Iterator it = table.getIterator();
        while (it.hasNext()) {
            // Rows whose item cannot be resolved are left out.
            CMObjectID item = ((BaseChangeServiceAI) ai).getItemObject(hContext, (BaseRow) it.next());
            if (item != null) {
                ids.add(item);
            }
        }
        return (CMObjectID[]) ids.toArray(new CMObjectID[ids.size()]);
    }

    public boolean hasAffectedItems(IClientContext hContext, CMObjectID rootObject) {
        BaseServiceAI ai = getAffectedItem();
        if (ai == null) {
            return false;
        }
        // A load failure is logged and read as no affected items.
        try {
            return ai.loadCachedTable(hContext, rootObject).getRowCtr() > 0;
        } catch (CMAppException e) {
            LOG.error("hasAffectedItems: " + rootObject, e);
            return false;
        }
    }

    public void refreshAffectedItemsTable(IClientContext hContext, CMObjectID rootID) {
        BaseServiceAI ai = getAffectedItem();
        if (ai == null) {
            return;
        }
        try {
            ai.invalidate(hContext, rootID, (TransactionInfo) hContext.getTransactionInfo());
        } catch (CMAppException e) {
            LOG.error("refreshAffectedItemsTable: " + rootID, e);
        }
    }

    public boolean lockAllItems(IClientContext hContext, CMObjectID rootID, boolean types,
            TransactionInfo cmsTran) throws CMAppException {
        // false means nothing was locked because no item resolved.
        CMObjectID[] items = getAffectedItemIDs(hContext, rootID);
        if (items.length == 0) {
            return false;
        }
        acquireLock(hContext, items);
        return true;
    }

    public void unlockAllItems(IClientContext hContext, CMObjectID rootID, TransactionInfo cmsTran)
            throws CMAppException {
        CMObjectID[] items = getAffectedItemIDs(hContext, rootID);
        if (items.length > 0) {
            releaseLock(hContext, items);
        }
    }

    public boolean verifyForItemUnrelease(IClientContext hContext, CMObjectID rootID, CMWarning warning)
            throws CMAppException {
        // checkUnreleaseRule gives 1 in this class, so the answer here is true.
        return checkUnreleaseRule(hContext, rootID) > 0;
    }

    public boolean verifyForItemRelease(IClientContext hContext, CMObjectID rootID, VOSvrAudit audit,
            CMWarning warning, TransactionInfo cmsTran) throws CMAppException {
        BaseServiceAI ai = getAffectedItem();
        if (ai instanceof BaseChangeServiceAI) {
            VOSvrAudit voa = audit == null ? new VOSvrAudit() : audit;
            // Result lines are counted before and after the duplicate check on a possibly shared
            // audit, so lines added earlier do not fail this check; it passes when none were
            // added.
            int before = voa.getAuditResultList().size();
            ((BaseChangeServiceAI) ai).verifyDuplicateForRelease(hContext, rootID, warning, voa);
            return voa.getAuditResultList().size() == before;
        }
        return true;
    }

    public boolean verifyForItemCheckoutFile(IClientContext hContext, CMObjectID rootID, CMWarning warn)
            throws CMAppException {
        BaseServiceAI ai = getAffectedItem();
        if (ai instanceof BaseChangeServiceAI) {
            return ((BaseChangeServiceAI) ai).verifyCheckoutFiles(hContext, rootID, warn);
        }
        return true;
    }

    /**
     * Routable objects without affected items have nothing to mark.
     */
    public boolean markDeleteItems(IClientContext hContext, CMObjectID rootObject, CMWarning warn)
            throws CMAppException {
        // Without affected items there is nothing to mark and the answer is false.
        return hasAffectedItems(hContext, rootObject);
    }

    /** Only change classes with an affected items table release revisions. */
    public boolean releasesRev(CMObjectID changeID) {
        return getAffectedItem() instanceof BaseChangeServiceAI;
    }

    public int checkUnreleaseRule(IClientContext hContext, CMObjectID rootID) {
        return 1;
    }

    public boolean hasWorkflowLicense(IClientContext hContext, CMObjectID rootObj, boolean isRead,
            boolean isEmail, String lfName, String lfErrorMsg, String humanMsg)
            throws CMAppException {
        // An object without a workflow counts as licensed.
        ADWorkFlow wf = getADWorkFlow(hContext, rootObj);
        return wf == null || wf.isLicensed();
    }

    //=========================================================================
    // tables
    //=========================================================================

    public void refreshTable(IClientContext hContext, CMObjectID rootObj, int tableID)
            throws CMAppException {
        invalidateTable(hContext, rootObj, tableID);
    }

    /** Required attributes of the cover page in the current status's exit criteria. */
    public IntArray getRequiredAttList(CMObjectID rootID) throws CMAppException {
        // no context is passed: the caller's context of this thread reads the object
        IClientContext hContext = com.jalvono.util.ThreadContext.getClientContext();
        // A thread without a client context is an error rather than an empty list.
        if (hContext == null) {
            throw new CMAppException(-1, "getRequiredAttList: no client context on this thread");
        }
        IntArray reqField = new IntArray();
        ADChangeStatus status = getADStatus(getCurStatusID(hContext, rootID));
        if (status != null) {
            // Only the required field list is returned; the other three lists are filled into
            // arrays created for this call.
            status.getReqExitFieldIDList(hContext, rootID, reqField, new IntArray(), new IntArray(), new IntArray());
        }
        return reqField;
    }

    /**
     * The workflow table (signoff rows per status) in the view the load type asks for.
     */
    public IBaseClientTable loadViewWorkflowTable(IClientContext hContext, CMObjectID rootID,
            int statusID, int loadType) throws CMAppException {
        // Loads the signoff table by the index getSignoffTableIDOf finds, which is -1 when there
        // is none, with rows 0 to Integer.MAX_VALUE.
        RequestLoadTable request = new RequestLoadTable(getSignoffTableIDOf(), new CMWarning(), 0,
                Integer.MAX_VALUE, loadType);
        return marshalTable(hContext, rootID, request);
    }

    /**
     * Workflow, statuses, current / next statuses and owners in one value object; privBased limits
     * the next statuses to those the user may move to, bType gives the statuses their types.
     */
    public VOWorkFlow getWorkflowChangeStatusValues(IClientContext hContext, CMObjectID rootID,
            boolean privBased, boolean bType) throws CMAppException {
        // Fills a server-side workflow value object and wraps it for the client; each getter reads
        // the status and workflow again, so this makes many cell and dictionary reads for one
        // object.
        com.jalvono.common.client.value.VOSvrWorkFlow wf = new com.jalvono.common.client.value.VOSvrWorkFlow();
        wf.setWorkflowID(getWorkFlow(hContext, rootID));
        // -1 selects the object's own workflow.
        IDName[] statuses = getStatusList(hContext, rootID, -1, bType);
        wf.setPossibleStatusListForCurrentWf(statuses);
        wf.setPossibleStatusTypeIDsForCurrentWf(getPossibleStatusTypeIDs(hContext, rootID));
        wf.setCurrentStatus(getCurrentStatus(hContext, rootID, false));
        wf.setCurrentStatusTypeID(getCurrentStatusType(hContext, rootID));
        wf.setDefaultNextStatus(getDefaultNextStatus(hContext, rootID, privBased));
        wf.setAllNextStatusList(getAllNextStatusList(hContext, rootID, privBased));
        wf.setAllNextStatusTypeIDs(getNextStateTypeIDs(hContext, rootID, privBased));
        wf.setHistoricalHoldBeforeCurrentStatus(new IDName[0]);
        {
            wf.setAllChangeAnalyst(getAllOwners(hContext, rootID));
            wf.setDefaultChangeAnalyst(getDefaultOwner(hContext, rootID));
            // passwords runs parallel to statuses: index i holds the password setting of
            // statuses[i], or IDName(0, "") when that id no longer resolves.
            IDName[] passwords = new IDName[statuses.length];
            for (int i = 0; i < statuses.length; i++) {
                ADChangeStatus status = getADStatus(statuses[i].getID());
                passwords[i] = status == null ? new IDName(0, "") : status.getPasswordRequiredForApproveOrRejectValue();
            }
            wf.setPasswordRequiredValueListForCurrentWf(passwords);
        }
        return new VOWorkFlow(wf);
    }

    /**
     * A routable object is soft deleted only while it has no status or is pending; a hard delete
     * is not held back by the workflow.
     */
    public boolean canDelete(IClientContext hContext, CMObjectID id, CMWarning warning,
            boolean softDelete) throws CMAppException {
        // Hard deletes pass here; soft deletes need type <= 0, that is pending, or -1 when the
        // object has no status.
        if (!softDelete) {
            return true;
        }
        return getCurrentStatusType(hContext, id) <= STATE_PENDING;
    }

    /**
     * History row of a related object added (actionType) or deleted on the root object.
     */
    public void logAddDelete(IClientContext hContext, CMObjectID ro, int actionType, CMObjectID rootObj,
            String statusName) throws CMAppException {
        // The detail is the related object's number with the status name in parentheses, e.g.
        // "P0042 (Released)"; a null name leaves just the number.
        String detail = getNumber(hContext, ro) + (statusName == null ? "" : " (" + statusName + ")");
        logTransaction(hContext, rootObj, actionType, detail, ro,
                (TransactionInfo) hContext.getTransactionInfo());
    }

    public IDName[] getWorkflowExtensions(IClientContext hContext, CMObjectID rootID)
            throws CMAppException {
        ADChangeStatus status = getADStatus(getCurStatusID(hContext, rootID));
        return status == null ? new IDName[0] : status.getCustomActionUponEntryList(hContext, rootID);
    }

    /**
     * Runs a workflow extension (a custom action of the status) on the object through the
     * process extension session.
     */
    public void processWorkflowExtension(IClientContext hContext, CMObjectID rootID,
            int workflowExtension) throws CMAppException {
        com.jalvono.px.IPxSession pxSession = com.jalvono.px.PxEjbAccess.getPxSession();
        // A missing session is an error; a RemoteException from the invocation is wrapped in
        // CMAppException.
        if (pxSession == null) {
            throw new CMAppException(-1, "processWorkflowExtension: no process extension session is deployed");
        }
        try {
            pxSession.invokeAction(workflowExtension, rootID, null);
        } catch (java.rmi.RemoteException e) {
            throw new CMAppException(e);
        }
    }

    public int[] getEventResultDefaultValues(IClientContext hContext, CMObjectID rootObject,
            CMObjectID processID, int userID) throws CMAppException {
        // These three methods throw notAvailable's CMAppException, naming the method, on every
        // call.
        throw notAvailable("getEventResultDefaultValues");
    }

    public IDName[][] getEventResultDefaultIDNames(IClientContext hContext, CMObjectID rootObject,
            CMObjectID[] processIDs, int userID) throws CMAppException {
        throw notAvailable("getEventResultDefaultIDNames");
    }

    public void addReferenceObjects(CMObjectID id, int tableID, List jsoDataReferenceObjectList,
            CMWarning warning) throws CMAppException {
        throw notAvailable("addReferenceObjects");
    }

    /**
     * Assigns the reviewer (user or group) of the row to the job function's signoff row of the
     * status through the route DAO; returns the number of rows resolved.
     */
    public int resolveSignoffUserWithJobFunction(IClientContext hContext, CMObjectID rootObj,
            SignoffEditingRow signoffEditingRow) throws CMAppException, BatchException {
        // The status comes from the row, 0 or less meaning the current one; both date arguments
        // get the same formatted time.
        int statusID = statusOrCurrent(hContext, rootObj, signoffEditingRow.getStatusID());
        int procID = getProcessID(hContext, rootObj, statusID);
        String now = com.jalvono.util.AServerDate.formatCurrentDate();
        int reviewerID = signoffEditingRow.getReviewerID();
        // Groups and users are assigned by different DAO calls; role, job function and dates are
        // the same for both.
        if (IBaseUserGroupService.INSTANCE.isOrganizationID(reviewerID)) {
            getRouteDAO().doAssignUserGroupToJobFunc(hContext, rootObj, procID, statusID,
                    signoffEditingRow.getSignoffRole(), signoffEditingRow.getJobFunctionID(), reviewerID, now, now);
        } else {
            getRouteDAO().doAssignUserToJobFunc(hContext, rootObj, procID, statusID,
                    signoffEditingRow.getSignoffRole(), signoffEditingRow.getJobFunctionID(), reviewerID, now, now);
        }
        invalidateSignoff(hContext, rootObj);
        // Answers 1 once the DAO call has returned.
        return 1;
    }

    //=========================================================================
    // related objects
    //=========================================================================

    private int findTable(Class type) {
        // Returns the index of the first table that is an instance of the class, or -1 when none
        // is.
        for (int i = 0; i < getTableCtr(); i++) {
            if (type.isInstance(getTable(i))) {
                return i;
            }
        }
        return -1;
    }

    public int getRelatedObjectAffectByTableID(CMObjectID relationAndRefInfo) {
        return findTable(BaseServiceAffectedBy.class);
    }

    public int getRelatedObjectAffectTableID(CMObjectID relationAndRefInfo) {
        return findTable(BaseServiceAffects.class);
    }

    public int getRelatedObjectRefTableID(CMObjectID relationAndRefInfo) {
        return findTable(BaseServiceReference.class);
    }

    /**
     * Relation 1: the object is affected by the related one; 2: it affects it; 3: reference;
     * others go to the relationships table.
     */
    public int getRelatedObjectTableID(CMObjectID relationAndRefInfo, int relationType) {
        // Example: relation 1 gives the BaseServiceAffectedBy table, 4 or any other value the
        // relationships table.
        switch (relationType) {
        case 1:
            return getRelatedObjectAffectByTableID(relationAndRefInfo);
        case 2:
            return getRelatedObjectAffectTableID(relationAndRefInfo);
        case 3:
            return getRelatedObjectRefTableID(relationAndRefInfo);
        default:
            return getRelationshipsTableID();
        }
    }

    public int getTableIdByRelation(CMObjectID relatedobject, int relationType) {
        return getRelatedObjectTableID(relatedobject, relationType);
    }

    public boolean validateUponAddRO(IClientContext hContext, CMObjectID rootObj, RequestRO request)
            throws CMAppException {
        // Order: the pre-check (a deleted root is refused), then a self-relation is refused, then
        // the service's own rules; any refusal answers false.
        if (!preAdditionalValidateUponAddRO(hContext, rootObj, request)) {
            return false;
        }
        if (request.getRelatedObj() != null && request.getRelatedObj().equals(rootObj)) {
            return false;
        }
        return additionalValidateUponAddRO(hContext, rootObj, request);
    }

    public boolean validateUponDeleteRO(IClientContext hContext, CMObjectID rootObj, RequestRO request)
            throws CMAppException {
        return additionalValidateUponDeleteRO(hContext, rootObj, request);
    }

    public boolean validateUponUpdateRO(IClientContext hContext, CMObjectID rootObj, RequestRO request)
            throws CMAppException {
        return additionalValidateUponUpdateRO(hContext, rootObj, request);
    }

    /** Service-specific rules; a generic routable object accepts the related object. */
    public boolean preAdditionalValidateUponAddRO(IClientContext hContext, CMObjectID rootID,
            RequestRO request) throws CMAppException {
        return !isDeleted(rootID);
    }

    public boolean additionalValidateUponAddRO(IClientContext hContext, CMObjectID rootObj,
            RequestRO request) throws CMAppException {
        return true;
    }

    public boolean additionalValidateUponDeleteRO(IClientContext hContext, CMObjectID rootObj,
            RequestRO request) throws CMAppException {
        return true;
    }

    public boolean additionalValidateUponUpdateRO(IClientContext hContext, CMObjectID rootObj,
            RequestRO request) throws CMAppException {
        return true;
    }

    public IBaseRow addRelatedObject(IClientContext hContext, CMObjectID rootID, RequestRO request)
            throws CMAppException {
        // A failed validation gives null without an exception; the related object's owner hears of
        // the addition (action 1) after the row is added.
        if (!validateUponAddRO(hContext, rootID, request)) {
            return null;
        }
        IBaseRow row = addRelatedObjectForRelationships(hContext, rootID, request);
        notifyRelatedObjectOwner(hContext, request.getRelatedObj(), 1);
        return row;
    }

    public IBaseRow addExternalRelatedObject(IClientContext hContext, CMObjectID rootObj,
            RequestRO request) throws CMAppException {
        return addRelatedObject(hContext, rootObj, request);
    }

    public int deleteRelatedObject(IClientContext hContext, CMObjectID rootID, RequestRO requestRO)
            throws CMAppException {
        // -1 signals a refused deletion.
        if (!validateUponDeleteRO(hContext, rootID, requestRO)) {
            return -1;
        }
        return deleteRelatedObjectForRelationships(hContext, rootID, requestRO);
    }

    public IBaseRow updateRelatedObject(IClientContext hContext, CMObjectID rootID, RequestRO request)
            throws CMAppException {
        if (!validateUponUpdateRO(hContext, rootID, request)) {
            return null;
        }
        // Rows of the relationships table have their own update; other tables go through the
        // generic row update.
        if (request.getTableID() == getRelationshipsTableID()) {
            return updateRelatedObjectForRelationships(hContext, rootID, request);
        }
        return updateRow(hContext, rootID, request, null);
    }

    /**
     * Tells the owner of the related object (when it is routable) that it was added (1) or
     * removed (other) as a related object.
     */
    public void notifyRelatedObjectOwner(IClientContext hContext, CMObjectID roObj, int actionType)
            throws CMAppException {
        if (roObj == null) {
            return;
        }
        // The related object's own service does the notification, so its owner attribute and
        // status are used; objects whose service is not routable are skipped.
        IBaseService service = ServiceLookup.getService(roObj);
        if (!(service instanceof IBaseServiceRoute)) {
            return;
        }
        IBaseServiceRoute route = (IBaseServiceRoute) service;
        IDName owner = route.getCurrentOwner(hContext, roObj);
        if (owner != null && owner.getID() > 0) {
            IntArray to = new IntArray();
            to.add(owner.getID());
            int statusID = route.getCurStatusID(hContext, roObj);
            // From and to status are both the related object's current status, and there are no
            // message lines.
            route.notifyUsers(hContext, roObj, statusID, statusID, new ArrayList(), to, actionType, 0);
        }
    }

    //=========================================================================
    // whom the user can sign off for (session bean's signoff dialog)
    //=========================================================================

    /** Signoff types of the status the user may answer as: approvers (1, 5) and acknowledgers (14, 15). */
    private static final int[] ANSWER_TYPES = { SIGNOFF_APPROVER, SIGNOFF_ACKNOWLEDGER };

    /**
     * Signoff rows of the status of the given types (null: approvers and acknowledgers) with
     * the users or groups they are assigned to.
     */
    protected SignoffUser[] getStatusReviewers(IClientContext hContext, CMObjectID objID, int status,
            int[] userTypes) throws CMAppException {
        // The default types are approver and acknowledger; duplicates are removed with
        // List.contains, so SignoffUser.equals decides, and entries without a user are skipped.
        int[] types = (userTypes == null || userTypes.length == 0) ? ANSWER_TYPES : userTypes;
        List result = new ArrayList();
        for (int t = 0; t < types.length; t++) {
            SignoffUser[] users = getSignOff().getReviewersByStatusID(hContext, objID, types[t], status, -1, true);
            for (int i = 0; users != null && i < users.length; i++) {
                if (users[i] != null && users[i].getUser() != null && !result.contains(users[i])) {
                    result.add(users[i]);
                }
            }
        }
        return (SignoffUser[]) result.toArray(new SignoffUser[result.size()]);
    }

    private boolean isMember(int userID, int groupID) throws CMAppException {
        IBaseUserService users = (IBaseUserService) ServiceLookup.getService(11595);
        // The user service (service 11595) resolves the group to its members and the user is
        // searched among them.
        int[] members = users.resolveOrganizationID(new int[] { groupID });
        return members != null && IntArray.indexOf(userID, members) >= 0;
    }

    /** True while the row of that reviewer in the status still waits for an answer. */
    private boolean isWaiting(IClientContext hContext, CMObjectID objID, int status, SignoffUser su)
            throws CMAppException {
        int jobFunc = su.getJobFunction() == null ? -1 : su.getJobFunction().getID();
        int signoffStatus = getSignOff().getSignoffStatusByStatusUserAssigned(hContext, objID, status,
                su.getUser().getID(), jobFunc);
        // Signoff statuses 0, 4 and 12 count as waiting; any other value counts as answered.
        return signoffStatus == 0 || signoffStatus == 4 || signoffStatus == 12;
    }

    /**
     * Group signoff rows of the status (of the given types) whose group the user belongs to.
     */
    public SignoffUser[] getPossibleUserGroupSignoffForUser(IClientContext hContext, int userID,
            CMObjectID objID, int status, int[] userTypes) throws CMAppException {
        SignoffUser[] reviewers = getStatusReviewers(hContext, objID, status, userTypes);
        List result = new ArrayList();
        for (int i = 0; i < reviewers.length; i++) {
            int id = reviewers[i].getUser().getID();
            // Only organization ids qualify, and the user must be among their members.
            if (IBaseUserGroupService.INSTANCE.isOrganizationID(id) && isMember(userID, id)) {
                result.add(reviewers[i]);
            }
        }
        return (SignoffUser[]) result.toArray(new SignoffUser[result.size()]);
    }

    public IDName[] getPossibleUserGroupsForSignoff(IClientContext hContext, int userID,
            CMObjectID objID, int status) throws CMAppException {
        SignoffUser[] groups = getPossibleUserGroupSignoffForUser(hContext, userID, objID, status, null);
        IntArray ids = new IntArray();
        List result = new ArrayList();
        for (int i = 0; i < groups.length; i++) {
            // appendUnique answers true only for a new id, so each group appears once, in
            // first-seen order.
            if (ids.appendUnique(groups[i].getUser().getID())) {
                result.add(groups[i].getUser());
            }
        }
        return (IDName[]) result.toArray(new IDName[result.size()]);
    }

    /** Group rows the user belongs to that still wait for an answer (shown selected). */
    public SignoffUser[] getPossibleDefaultDisplayUserGroupSignoffsForUser(IClientContext hContext,
            int userID, CMObjectID objID, int status, int[] userTypes) throws CMAppException {
        return splitByWaiting(hContext, objID, status,
                getPossibleUserGroupSignoffForUser(hContext, userID, objID, status, userTypes), true);
    }

    /** Group rows the user belongs to that someone has answered already. */
    public SignoffUser[] getPossibleNonDefaultDisplayUserGroupSignoffsForUser(IClientContext hContext,
            int userID, CMObjectID objID, int status, int[] userTypes) throws CMAppException {
        return splitByWaiting(hContext, objID, status,
                getPossibleUserGroupSignoffForUser(hContext, userID, objID, status, userTypes), false);
    }

    private SignoffUser[] splitByWaiting(IClientContext hContext, CMObjectID objID, int status,
            SignoffUser[] users, boolean waiting) throws CMAppException {
        List result = new ArrayList();
        for (int i = 0; i < users.length; i++) {
            // waiting true keeps rows still open, false keeps answered ones; the two calls split
            // the input between them.
            if (isWaiting(hContext, objID, status, users[i]) == waiting) {
                result.add(users[i]);
            }
        }
        return (SignoffUser[]) result.toArray(new SignoffUser[result.size()]);
    }

    private IDName[] distinctUsers(List signoffUsers) {
        // Keeps the first SignoffUser per user id, so several job function rows of one user
        // collapse to one IDName.
        IntArray ids = new IntArray();
        List result = new ArrayList();
        for (int i = 0; i < signoffUsers.size(); i++) {
            IDName user = ((SignoffUser) signoffUsers.get(i)).getUser();
            if (ids.appendUnique(user.getID())) {
                result.add(user);
            }
        }
        return (IDName[]) result.toArray(new IDName[result.size()]);
    }

    private List transferredFrom(IClientContext hContext, int userID, CMObjectID objID, int status)
            throws CMAppException {
        SignoffUser[] reviewers = getStatusReviewers(hContext, objID, status, null);
        CMObject object = new CMObject(hContext, objID);
        List result = new ArrayList();
        for (int i = 0; i < reviewers.length; i++) {
            int id = reviewers[i].getUser().getID();
            // Each reviewer other than the user is checked on its own for a transfer to the user.
            if (id != userID && isInTransferList(hContext, userID, new int[] { id }, object)) {
                result.add(reviewers[i]);
            }
        }
        return result;
    }

    /** Reviewers of the status that transferred their authority to the user. */
    public IDName[] getPossibleTransferredFromUsers(IClientContext hContext, int userID,
            CMObjectID objID, int status) throws CMAppException {
        return distinctUsers(transferredFrom(hContext, userID, objID, status));
    }

    /** Of those, the ones whose rows still wait for an answer. */
    public IDName[] getPossibleTransferredFromUsersForDefaultDisplay(IClientContext hContext,
            int userID, CMObjectID objID, int status) throws CMAppException {
        SignoffUser[] all = (SignoffUser[]) transferredFrom(hContext, userID, objID, status).toArray(new SignoffUser[0]);
        return distinctUsers(java.util.Arrays.asList(splitByWaiting(hContext, objID, status, all, true)));
    }

    public IDName[] getPossibleTransferredFromUsersForNonDefaultDisplay(IClientContext hContext,
            int userID, CMObjectID objID, int status) throws CMAppException {
        SignoffUser[] all = (SignoffUser[]) transferredFrom(hContext, userID, objID, status).toArray(new SignoffUser[0]);
        return distinctUsers(java.util.Arrays.asList(splitByWaiting(hContext, objID, status, all, false)));
    }

    private List escalatedFrom(IClientContext hContext, int userID, CMObjectID objID, int status,
            int preference) throws CMAppException {
        SignoffUser[] reviewers = getStatusReviewers(hContext, objID, status, null);
        CMObject object = new CMObject(hContext, objID);
        List result = new ArrayList();
        for (int i = 0; i < reviewers.length; i++) {
            int id = reviewers[i].getUser().getID();
            // preference 0 keeps any escalation; 1 or 2 keeps only reviewers whose
            // allow-escalations setting equals it, as the two callers below use them.
            if (id == userID || !isInEscalationList(hContext, userID, new int[] { id }, object)) {
                continue;
            }
            if (preference > 0 && AUser.getAllowEscalations(hContext, id) != preference) {
                continue;
            }
            result.add(reviewers[i]);
        }
        return result;
    }

    /** Reviewers of the status whose escalation reaches the user. */
    public IDName[] getPossibleEscalatedFromUsers(IClientContext hContext, int userID,
            CMObjectID objID, int status) throws CMAppException {
        return distinctUsers(escalatedFrom(hContext, userID, objID, status, 0));
    }

    /** Escalations that apply once the reviewer is late (escalation preference 2). */
    public IDName[] getEscalationExpiredUsers(IClientContext hContext, int userID, CMObjectID objID,
            int status) throws CMAppException {
        return distinctUsers(escalatedFrom(hContext, userID, objID, status, 2));
    }

    /** Escalations that always apply (escalation preference 1). */
    public IDName[] getEscalationAlwaysUsers(IClientContext hContext, int userID, CMObjectID objID,
            int status) throws CMAppException {
        return distinctUsers(escalatedFrom(hContext, userID, objID, status, 1));
    }

    /**
     * Second signature setting of the status (its id and name as the status holds it).
     */
    public IDName getSecondSignatureSetting(IClientContext hContext, int status) throws AdminException {
        ADNode node = ADictionary.getInstance().getNodeByID(status);
        if (!(node instanceof ADChangeStatus)) {
            return new IDName(0, "");
        }
        // The id is the setting's int value and the name the same number as text, e.g. IDName(2,
        // "2"); an id that is not a status gives IDName(0, "").
        int value = ((ADChangeStatus) node).getSecondSignatureRequiredIntValue();
        return new IDName(value, String.valueOf(value));
    }

    /**
     * Everything the signoff dialog offers the user for the status: own rows, groups, escalated
     * and transferred from users, second signature.
     */
    public com.jalvono.pc.cmserver.change.VOSignoff getVOSignoff(IClientContext hContext, int userId,
            CMObjectID objID, int status, com.jalvono.pc.cmserver.change.VOSignoff.SignoffType signoffType)
            throws CMAppException {
        // An acknowledge dialog looks at acknowledger rows, any other at approver rows; self is
        // true when the user's own id is on those rows.
        int[] types = signoffType == com.jalvono.pc.cmserver.change.VOSignoff.SignoffType.TYPE_ACKNOWLEDGE
                ? new int[] { SIGNOFF_ACKNOWLEDGER } : new int[] { SIGNOFF_APPROVER };
        boolean self = false;
        for (int t = 0; t < types.length && !self; t++) {
            self = getSignOff().getReviewerListByStatusID(hContext, objID, types[t], status).contains(userId);
        }
        com.jalvono.pc.cmserver.change.VOSignoff vo = new com.jalvono.pc.cmserver.change.VOSignoff(self,
                getPossibleEscalatedFromUsers(hContext, userId, objID, status),
                getPossibleTransferredFromUsers(hContext, userId, objID, status),
                getPossibleUserGroupsForSignoff(hContext, userId, objID, status),
                getSecondSignatureSetting(hContext, status));
        // The setters add the always and expired escalation splits and the default and non-default
        // display splits of transfers and groups.
        vo.setEscalatedFromUsers(getPossibleEscalatedFromUsers(hContext, userId, objID, status));
        vo.setEscalationAlwaysUsers(getEscalationAlwaysUsers(hContext, userId, objID, status));
        vo.setEscalationExpiredUsers(getEscalationExpiredUsers(hContext, userId, objID, status));
        vo.setTransferredFromUsers(getPossibleTransferredFromUsers(hContext, userId, objID, status));
        vo.setTransferredFromUsersForDefaultDisplay(getPossibleTransferredFromUsersForDefaultDisplay(hContext, userId, objID, status));
        vo.setTransferredFromUsersForNonDefaultDisplay(getPossibleTransferredFromUsersForNonDefaultDisplay(hContext, userId, objID, status));
        vo.setAvailableUserGroups(getPossibleUserGroupsForSignoff(hContext, userId, objID, status));
        vo.setSignoffList(com.jalvono.pc.cmserver.change.VOSignoff.AVAILABLE_USERGROUP,
                getPossibleUserGroupSignoffForUser(hContext, userId, objID, status, types));
        vo.setSignoffList(com.jalvono.pc.cmserver.change.VOSignoff.AVAILABLE_USERGROUP_DEFAULT_DISPLAY,
                getPossibleDefaultDisplayUserGroupSignoffsForUser(hContext, userId, objID, status, types));
        vo.setSignoffList(com.jalvono.pc.cmserver.change.VOSignoff.AVAILABLE_USERGROUP_NONDEFAULT_DISPLAY,
                getPossibleNonDefaultDisplayUserGroupSignoffsForUser(hContext, userId, objID, status, types));
        return vo;
    }

    /**
     * For each status of the workflow, in order, whether its template names any reviewer for the
     * object.
     */
    public boolean[] hasReviewer(IClientContext hContext, CMObjectID changeID) throws CMAppException {
        // Index i matches the i-th status of the workflow's list; no workflow gives an empty
        // array.
        ADWorkFlow wf = getADWorkFlow(hContext, changeID);
        if (wf == null) {
            return new boolean[0];
        }
        List statuses = wf.getStatusList();
        boolean[] result = new boolean[statuses.size()];
        for (int i = 0; i < result.length; i++) {
            ADChangeStatus status = (ADChangeStatus) statuses.get(i);
            result[i] = status.getApproverObserverAcknowledgerList(hContext, changeID).length > 0;
        }
        return result;
    }

    /**
     * Only changes keep revisions of affected items; the change service answers for them (it
     * overrides this).
     */
    public boolean isAIOnLatestRev(IClientContext hContext, CMObjectID changeID, CMObjectID itemID)
            throws CMAppException {
        // When this object is itself the change service instance, delegating would call this
        // method again, so it throws instead.
        com.jalvono.pc.cmserver.change.IChangeService changes = com.jalvono.pc.cmserver.change.IChangeService.INSTANCE;
        if (changes == this) {
            throw notAvailable("isAIOnLatestRev");
        }
        return changes.isAIOnLatestRev(hContext, changeID, itemID);
    }

    /**
     * Actions whose privilege depends on the current and next status (29 and 30, the workflow
     * privileges of hasPriv).
     */
    protected boolean isWorkflowAction(int action) {
        // canIDoThis passes the current and default next status to hasPriv only for these two
        // actions.
        return action == 29 || action == 30;
    }
}
