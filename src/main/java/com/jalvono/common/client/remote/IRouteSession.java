package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.SignoffEditingRow;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VONotifyUser;
import com.jalvono.common.client.value.VOWorkFlow;
import com.jalvono.pc.cmserver.change.VOSignoff;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.pc.cmserver.subscription.CMSubscriptionMessage;
import com.jalvono.pc.common.BatchResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IntArray;
import com.jalvono.util.VOAudit;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * This is the remote session contract for routing an object through its workflow: signoffs, status
 * changes, related objects and check-in. Every method declares RemoteException, so every call may
 * fail in transport as well as in application logic.
 */
public interface IRouteSession
    extends IBaseBean
{

    /**
     * The int arrays and the VOCell array are passed across the remote boundary as one request.
     * The return value is the updated row.
     */
    public abstract IBaseRow updateRow(long sessionId, CMObjectKey routeKey, int optionFlag, int flowOptions, CMWarning statusWarnings, CMObjectKey nextStatusKey, CMObjectKey newClassKey, int dwellAttrId, boolean needPassword, int languageId[], VOCell attrs[])
        throws RemoteException, CMAppException;

    /**
     * This is the handle variant of approve. It takes int id arrays for approvers, observers,
     * escalation users and e-signature users. Compared with the approveChange overloads it adds a
     * generateMessage flag.
     */
    public abstract int handleApproveChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, int approverIds[], int observerIds[], int escalationIds[], int esigUsers[], boolean markCompleted, 
            boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, boolean generateMessage, int flag)
        throws CMAppException, RemoteException;

    /**
     * This is the session-scoped handle variant of approve. It has no impact-analysis text and no
     * escalation or e-signature lists.
     */
    public abstract int handleApproveChange(long sessionId, CMObjectKey object, int loggingOptions, String auditReason, String esigKey, CMWarning statusWarnings, int approverIds[], int observerIds[], boolean markCompleted, boolean isBusinessLogicReq, 
            boolean needToLockRows, boolean preAudit, int flag)
        throws CMAppException, RemoteException;

    /**
     * This is the same operation as line 35, but it takes SignoffUser arrays plus an int
     * exceptions array instead of plain id arrays.
     */
    public abstract int handleApproveChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, SignoffUser approvers[], SignoffUser observers[], SignoffUser escalationUsers[], SignoffUser esigUsers[], boolean markCompleted, 
            int exceptions[], boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, boolean generateMessage, int flag)
        throws CMAppException, RemoteException;

    /**
     * This is the session-scoped handle variant of reject. Its parameter list matches the approve
     * form at line 39.
     */
    public abstract int handleRejectChange(long sessionId, CMObjectKey object, int loggingOptions, String auditReason, String esigKey, CMWarning statusWarnings, int rejectIds[], int observerIds[], boolean markCompleted, boolean isBusinessLogicReq, 
            boolean needToLockRows, boolean preAudit, int flag)
        throws CMAppException, RemoteException;

    /**
     * The approveChange overloads form a ladder, each adding trailing options such as
     * markCompleted, lock rows, pre-audit, flag, user group and auto-promote batch size. Choose
     * the overload by the exact argument list you have.
     */
    public abstract int approveChange(long sessionId, CMObjectKey object, int loggingOptions, String auditReason, String esigKey, CMWarning statusWarnings, int approverIds[], int observerIds[])
        throws RemoteException, CMAppException;

    public abstract int approveChange(long sessionId, CMObjectKey object, int loggingOptions, String auditReason, String esigKey, CMWarning statusWarnings, int approverIds[], int observerIds[], boolean markCompleted, boolean isBusinessLogicReq, 
            boolean needToLockRows)
        throws RemoteException, CMAppException;

    public abstract int approveChange(long sessionId, CMObjectKey object, int loggingOptions, String auditReason, String esigKey, CMWarning statusWarnings, int approverIds[], int observerIds[], boolean markCompleted, boolean isBusinessLogicReq, 
            boolean needToLockRows, int flag)
        throws RemoteException, CMAppException;

    public abstract int approveChange(long sessionId, CMObjectKey object, int loggingOptions, String auditReason, String esigKey, CMWarning statusWarnings, int approverIds[], int observerIds[], boolean markCompleted, boolean isBusinessLogicReq, 
            boolean needToLockRows, boolean preAudit, int flag)
        throws RemoteException, CMAppException;

    /**
     * From here on the approve overloads drop sessionId and take an impact-analysis String plus
     * escalation and e-signature id arrays.
     */
    public abstract int approveChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, int approverIds[], int observerIds[], int escalationIds[], int esigUsers[], boolean markCompleted, 
            boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, int flag)
        throws CMAppException, RemoteException;

    public abstract int approveChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, int approverIds[], int observerIds[], int escalationIds[], int esigUsers[], boolean markCompleted, 
            boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, int flag, int userGroupId)
        throws CMAppException, RemoteException;

    /**
     * This overload adds autoPromote and a batchSize, in that order, after flag.
     */
    public abstract int approveChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, int approverIds[], int observerIds[], int escalationIds[], int esigUsers[], boolean markCompleted, 
            boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, int flag, boolean autoPromote, int batchSize)
        throws CMAppException, RemoteException;

    /**
     * This overload takes SignoffUser arrays with an int exceptions array, and generateMessage
     * comes before flag.
     */
    public abstract int approveChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, SignoffUser approvers[], SignoffUser observers[], SignoffUser escalationUsers[], SignoffUser esigUsers[], boolean markCompleted, 
            int exceptions[], boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, boolean generateMessage, int flag)
        throws CMAppException, RemoteException;

    /**
     * This is the same as line 78 with a trailing userGroupId.
     */
    public abstract int approveChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, SignoffUser approvers[], SignoffUser observers[], SignoffUser escalationUsers[], SignoffUser esigUsers[], boolean markCompleted, 
            int exceptions[], boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, boolean generateMessage, int flag, int userGroupId)
        throws CMAppException, RemoteException;

    /**
     * The acknowledge methods share the SignoffUser-array signature used by approve and reject at
     * lines 78 and 129.
     */
    public abstract int acknowledgeChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, SignoffUser approvers[], SignoffUser observers[], SignoffUser escalationUsers[], SignoffUser esigUsers[], boolean markCompleted, 
            int exceptions[], boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, boolean generateMessage, int flag)
        throws CMAppException, RemoteException;

    public abstract int acknowledgeChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, SignoffUser approvers[], SignoffUser observers[], SignoffUser escalationUsers[], SignoffUser esigUsers[], boolean markCompleted, 
            int exceptions[], boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, boolean generateMessage, int flag, int userGroupId)
        throws CMAppException, RemoteException;

    public abstract int handleAcknowledgeChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, SignoffUser approvers[], SignoffUser observers[], SignoffUser escalationUsers[], 
            SignoffUser esigUsers[], boolean markCompleted, int exceptions[], boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, boolean generateMessage, int flag)
        throws CMAppException, RemoteException;

    /**
     * The shortest reject form. It ends with an int array named currentStatusId.
     */
    public abstract int rejectChange(long sessionId, CMObjectKey object, int loggingOptions, String auditReason, String esigKey, CMWarning statusWarnings, int currentStatusId[])
        throws RemoteException, CMAppException;

    public abstract int rejectChange(long sessionId, CMObjectKey object, int loggingOptions, String auditReason, String esigKey, CMWarning statusWarnings, int currentStatusId[], boolean markCompleted, boolean isBusinessLogicReq, 
            boolean needToLockRows)
        throws RemoteException, CMAppException;

    /**
     * This overload has the same shape as line 101, but with two id arrays in place of one.
     * Argument types alone decide which of the two is called.
     */
    public abstract int rejectChange(long sessionId, CMObjectKey object, int loggingOptions, String auditReason, String esigKey, CMWarning statusWarnings, int approverIds[], int observerIds[], boolean markCompleted, boolean isBusinessLogicReq, 
            boolean needToLockRows)
        throws RemoteException, CMAppException;

    public abstract int rejectChange(long sessionId, CMObjectKey object, int loggingOptions, String auditReason, String esigKey, CMWarning statusWarnings, int approverIds[], int observerIds[], boolean markCompleted, boolean isBusinessLogicReq, 
            boolean needToLockRows, int flag)
        throws RemoteException, CMAppException;

    /**
     * Here the second int array is named currentStatusId, not observerIds as in line 109.
     */
    public abstract int rejectChange(long sessionId, CMObjectKey object, int loggingOptions, String auditReason, String esigKey, CMWarning statusWarnings, int rejectIds[], int currentStatusId[], boolean markCompleted, boolean isBusinessLogicReq, 
            boolean needToLockRows, boolean preAudit, int flag)
        throws RemoteException, CMAppException;

    public abstract int rejectChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, int approverIds[], int observerIds[], int escalationIds[], int esigUsers[], boolean markCompleted, 
            boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, int flag)
        throws CMAppException, RemoteException;

    public abstract int rejectChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, int approverIds[], int observerIds[], int escalationIds[], int esigUsers[], boolean markCompleted, 
            boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, int flag, int userGroupId)
        throws CMAppException, RemoteException;

    public abstract int rejectChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, int approverIds[], int observerIds[], int escalationIds[], int esigUsers[], boolean markCompleted, 
            boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, int flag, boolean autoPromote, int batchSize)
        throws CMAppException, RemoteException;

    public abstract int rejectChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, SignoffUser approvers[], SignoffUser observers[], SignoffUser escalationUsers[], SignoffUser esigUsers[], boolean markCompleted, 
            int exceptions[], boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, boolean generateMessage, int flag)
        throws CMAppException, RemoteException;

    /**
     * Unlike line 129, this overload has no generateMessage flag. It ends with flag, autoPromote
     * and batchSize.
     */
    public abstract int rejectChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, SignoffUser approvers[], SignoffUser observers[], SignoffUser escalationUsers[], SignoffUser esigUsers[], boolean markCompleted, 
            int exceptions[], boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, int flag, boolean autoPromote, int batchSize)
        throws CMAppException, RemoteException;

    /**
     * This is the handle variant of reject with id arrays, adding generateMessage to the shape
     * used at line 117.
     */
    public abstract int handleRejectChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, int approverIds[], int observerIds[], int escalationIds[], int esigUsers[], 
            boolean markCompleted, boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, boolean generateMessage, int flag)
        throws CMAppException, RemoteException;

    public abstract int handleRejectChange(CMObjectKey object, int loggingOptions, String auditReason, String esigKey, String impactAnalysis, CMWarning statusWarnings, SignoffUser approvers[], SignoffUser observers[], SignoffUser escalationUsers[], SignoffUser esigUsers[], 
            boolean markCompleted, int exceptions[], boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, boolean generateMessage, int flag)
        throws CMAppException, RemoteException;

    /**
     * The parameter types do not match their names here: statusWarnings is a String and
     * auditReason is a CMWarning. Callers must pass arguments by position and type, not by name.
     */
    public abstract int commentChange(long sessionId, CMObjectKey object, int loggingOptions, boolean markCompleted, boolean isBusinessLogicReq, boolean needToLockRows, String statusWarnings, CMWarning auditReason, int currentStatusId[])
        throws RemoteException, CMAppException;

    /**
     * This overload adds an int before the String. The one at line 151 also adds a boolean
     * preAudit before the CMWarning.
     */
    public abstract int commentChange(long sessionId, CMObjectKey object, int loggingOptions, boolean markCompleted, boolean isBusinessLogicReq, boolean needToLockRows, int infinity, String statusWarnings, CMWarning auditReason, int currentStatusId[])
        throws RemoteException, CMAppException;

    public abstract int commentChange(long sessionId, CMObjectKey object, int loggingOptions, boolean markCompleted, boolean isBusinessLogicReq, boolean needToLockRows, int infinity, String statusWarnings, boolean preAudit, CMWarning auditReason, int currentStatusId[])
        throws RemoteException, CMAppException;

    /**
     * Here too the String comes before the CMWarning, even though the names suggest otherwise. The
     * two int arrays are separate lists, and swapping them compiles without any error.
     */
    public abstract int addApprovers(long sessionId, CMObjectKey object, int loggingOptions, int infinity, int userGroupIds[], int userGroupIds1[], boolean isBusinessLogicReq, String statusWarnings, CMWarning auditReason)
        throws RemoteException, CMAppException;

    /**
     * The int named approvers sits before three SignoffUser arrays. The boolean comes before the
     * String and the CMWarning.
     */
    public abstract int addSignoffUsers(long sessionId, CMObjectKey routeKey, int loggingOptions, int approvers, SignoffUser approvers2[], SignoffUser observers[], SignoffUser esigUsers[], boolean businessLogicReq, String statusWarnings, CMWarning auditReason)
        throws CMAppException, RemoteException;

    /**
     * Interface members are implicitly public in Java, so leaving out the public modifier here
     * does not narrow access; remote callers can reach this method like any other member.
     */
    abstract int handleRemoveApprovers(long sessionId, CMObjectKey object, int loggingOptions, int infinity, int userGroupIds[], int userGroupIds1[], boolean isBusinessLogicReq, String statusWarnings, CMWarning auditReason)
        throws RemoteException, CMAppException;

    /**
     * The removeApprovers overloads differ by the boolean at line 166 and by the trailing flag at
     * lines 483 and 486.
     */
    public abstract int removeApprovers(long sessionId, CMObjectKey object, int loggingOptions, int infinity, int userGroupIds[], int userGroupIds1[], String statusWarnings, CMWarning auditReason)
        throws RemoteException, CMAppException;

    public abstract int removeApprovers(long sessionId, CMObjectKey object, int loggingOptions, int infinity, int userGroupIds[], int userGroupIds1[], boolean isBusinessLogicReq, String statusWarnings, CMWarning auditReason)
        throws RemoteException, CMAppException;

    /**
     * As with handleRemoveApprovers, the missing public modifier has no effect; this method is
     * public because it is declared in an interface.
     */
    abstract int handleRemoveSignoffUsers(long sessionId, CMObjectKey routeKey, int loggingOptions, int approvers, SignoffUser approvers2[], SignoffUser observers[], SignoffUser esigUsers[], boolean businessLogicReq, String statusWarnings, CMWarning auditReason)
        throws CMAppException, RemoteException;

    public abstract IDName[] getApprovers(long sessionId, CMObjectKey object, int loggingOptions)
        throws RemoteException, CMAppException;

    /**
     * These lookups read approvers or observers from signoff records. The overloads with a fourth
     * int narrow the lookup by that value.
     */
    public abstract IDName[] getApproversFromSignoff(long sessionId, CMObjectKey object, int loggingOptions)
        throws RemoteException, CMAppException;

    public abstract IDName[] getApproversFromSignoff(long sessionId, CMObjectKey object, int loggingOptions, int infinity)
        throws RemoteException, CMAppException;

    public abstract IDName[] getObservers(long sessionId, CMObjectKey object, int loggingOptions)
        throws RemoteException, CMAppException;

    public abstract IDName[] getObserversFromSignoff(long sessionId, CMObjectKey object, int loggingOptions)
        throws RemoteException, CMAppException;

    public abstract IDName[] getObserversFromSignoff(long sessionId, CMObjectKey object, int loggingOptions, int infinity)
        throws RemoteException, CMAppException;

    public abstract SignoffUser[] getSignoffUsers(long sessionId, CMObjectKey object, int loggingOptions, int infinity)
        throws RemoteException, CMAppException;

    public abstract SignoffUser[] getUsersFromSignoff(long sessionId, CMObjectKey object, int loggingOptions, int infinity)
        throws RemoteException, CMAppException;

    /**
     * This overload adds a signoff status category type to the lookup at line 193.
     */
    public abstract SignoffUser[] getUsersFromSignoff(long sessionId, CMObjectKey object, int loggingOptions, int infinity, int signoffStatusCategoryType)
        throws RemoteException, CMAppException;

    /**
     * Both batch entry points take a raw List and return a raw Map. The element and entry types
     * are not checked at compile time, so a wrong element type can only fail at run time.
     */
    public abstract Map changeStatus(long sessionId, List changeRequests)
        throws CMAppException, RemoteException;

    /**
     * The changeStatus overloads with int arrays put the String between the approver and observer
     * arrays, and a CMWarning near the end. Keep that order when adding arguments.
     */
    public abstract int changeStatus(long sessionId, CMObjectKey object, int loggingOptions, int reviewLevelValue, boolean stepThroughStatuses, boolean priviledgeOverride, boolean businessLogicOverride, int approverIds[], String statusWarnings, int observerIds[], int escalationIds[], 
            boolean markCompleted, CMWarning auditReason, boolean isVerifySignoff, boolean preAudit)
        throws CMAppException, RemoteException;

    public abstract int changeStatus(long sessionId, CMObjectKey object, int loggingOptions, int reviewLevelValue, boolean stepThroughStatuses, boolean priviledgeOverride, boolean businessLogicOverride, int approverIds[], String statusWarnings, int observerIds[], int escalationIds[], 
            boolean markCompleted, CMWarning auditReason)
        throws RemoteException, CMAppException;

    public abstract int changeStatus(long sessionId, CMObjectKey object, int loggingOptions, int reviewLevelValue, boolean stepThroughStatuses, boolean priviledgeOverride, boolean businessLogicOverride, int approverIds[], String statusWarnings, int observerIds[], int escalationIds[], 
            boolean markCompleted, CMWarning auditReason, boolean preAudit)
        throws RemoteException, CMAppException;

    /**
     * This overload is chosen over the int-array form at line 202 only by the SignoffUser array
     * types. It also takes an extra esigUsers array that the int-array form does not have.
     */
    public abstract int changeStatus(long sessionId, CMObjectKey object, int loggingOptions, int dwellAttrId, boolean stepThroughStatuses, boolean priviledgeOverride, boolean businessLogicOverride, SignoffUser approverIds[], String statusWarnings, SignoffUser observerIds[], SignoffUser escalationIds[], SignoffUser esigUsers[], 
            boolean markCompleted, CMWarning auditReason, boolean isVerifySignoff, boolean preAudit)
        throws CMAppException, RemoteException;

    public abstract int changeStatus(long sessionId, CMObjectKey object, int loggingOptions, int dwellAttrId, boolean stepThroughStatuses, boolean priviledgeOverride, boolean businessLogicOverride, SignoffUser approverIds[], String statusWarnings, SignoffUser observerIds[], SignoffUser escalationIds[], SignoffUser esigUsers[], 
            boolean markCompleted, CMWarning auditReason)
        throws CMAppException, RemoteException;

    /**
     * This method takes a single RequestChangeStatus and returns an int result.
     */
    public abstract int handleChangeStatusWithoutAutoPromote(long sessionId, RequestChangeStatus rcs)
        throws CMAppException, RemoteException;

    /**
     * This is the list form of the method at line 222. It returns a raw Map instead of an int,
     * with the same lack of compile-time type checks as changeStatus at line 199.
     */
    public abstract Map handleChangeStatusWithoutAutoPromote(long sessionId, List listOfRCSs)
        throws CMAppException, RemoteException;

    /**
     * The auto-promote overloads grow by needToLockRows and preAudit, then by isSigOnBch.
     */
    public abstract int handleAutoPromoteChangeStatus(long sessionId, CMObjectKey object, int loggingOptions, int dwellAttrId, boolean isBusinessLogicReq)
        throws RemoteException, CMAppException;

    public abstract int handleAutoPromoteChangeStatus(long sessionId, CMObjectKey object, int loggingOptions, int dwellAttrId, boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit)
        throws RemoteException, CMAppException;

    public abstract int handleAutoPromoteChangeStatus(long sessionId, CMObjectKey object, int loggingOptions, int dwellAttrId, boolean isBusinessLogicReq, boolean needToLockRows, boolean preAudit, boolean isSigOnBch)
        throws RemoteException, CMAppException;

    /**
     * Handles a CMAppException raised during auto-promotion for the given object. It can itself
     * throw a CMAppException.
     */
    public abstract void handleAutoPromoteException(CMObjectKey object, boolean needToLockRows, CMAppException cmAppException)
        throws RemoteException, CMAppException;

    public abstract void processWorkflowExtension(long sessionId, CMObjectKey noticeKey, int currentStatusId)
        throws CMAppException, RemoteException;

    /**
     * This is the plural form of processWorkflowExtension at line 240. It takes no status id and
     * returns an int.
     */
    public abstract int processWorkflowExtensions(long sessionId, CMObjectKey noticeKey)
        throws CMAppException, RemoteException;

    public abstract int handleNotifyUsers(long sessionId, CMObjectKey object, int loggingOptions, int infinity, VONotifyUser routeKey)
        throws RemoteException, CMAppException;

    public abstract VOAudit auditCurrentStatus(long sessionId, CMObjectKey changeObject, int reviewLevelValue, int attrId, boolean currentStatus, CMWarning autopromoteLevel)
        throws RemoteException, CMAppException;

    public abstract VOAudit preAuditStatus(long sessionId, CMObjectKey changeObject, int reviewLevelValue, int infinity, boolean preAudit, CMWarning autopromoteLevel)
        throws RemoteException, CMAppException;

    /**
     * The batch pre-audit methods also declare BatchException. A caller that handles only
     * CMAppException will not compile against them.
     */
    public abstract VOAudit preAuditStatusBatch(long sessionId, CMObjectKey changeObject, int reviewLevelValue, int sessionLang, boolean currentStatus, CMWarning autopromoteLevel)
        throws BatchException, CMAppException, RemoteException;

    /**
     * This is the same as line 255 with a trailing isSigOnBch flag.
     */
    public abstract VOAudit preAuditStatusBatch(long sessionId, CMObjectKey changeObject, int reviewLevelValue, int sessionLang, boolean businessLogicReq, CMWarning autopromoteLevel, boolean isSigOnBch)
        throws BatchException, CMAppException, RemoteException;

    public abstract int signoffWarning(long sessionId, CMObjectKey object, int reviewLevelValue, int infinity)
        throws RemoteException, CMAppException;

    public abstract IDName[] getWorkflowList(long sessionId, CMObjectKey classKey, boolean reviewBeforeRelease)
        throws CMAppException, RemoteException;

    public abstract IDName[] getStatusList(long sessionId, CMObjectKey object, int loggingOptions, boolean infinity)
        throws CMAppException, RemoteException;

    public abstract IDName[] getAllNextStatusList(long sessionId, CMObjectKey object, boolean dwellAttrId)
        throws CMAppException, RemoteException;

    public abstract VOWorkFlow getWorkflowChangeStatusValues(long sessionId, CMObjectKey classKey, boolean reviewBeforeRelease, boolean loadWorkflows)
        throws CMAppException, RemoteException;

    public abstract boolean getAuditReleaseFlagBoolValue(long sessionId, CMObjectKey noticeKey)
        throws CMAppException, RemoteException;

    public abstract IDName getDefaultNextStatus(long sessionId, CMObjectKey object, boolean dwellAttrId)
        throws CMAppException, RemoteException;

    public abstract int getWorkflowID(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    public abstract IDName getWorkflow(long sessionId, CMObjectKey classKey)
        throws CMAppException, RemoteException;

    public abstract IntArray getAllLaterReviewReleasedStatusIDs(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    public abstract IntArray getPossibleStatusIDs(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    public abstract IntArray getDefaultChangeAnalystIDs(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    public abstract int getDefaultNextStatusID(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    public abstract int getReleaseStatusID(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    public abstract int[] getAllStateTypeIDs(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    public abstract int[] getNextStateTypeIDs(long sessionId, CMObjectKey object, boolean dwellAttrId)
        throws CMAppException, RemoteException;

    public abstract IDName getCurrentStatus(long sessionId, CMObjectKey object, boolean dwellAttrId)
        throws CMAppException, RemoteException;

    public abstract int getCurrentStatusType(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    public abstract IDName[] getDefaultChangeAnalyst(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    public abstract IDName[] getAllChangeAnalyst(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    public abstract IDName[] getDefaultNotifyList(long sessionId, CMObjectKey classKey, int loggingOptions)
        throws CMAppException, RemoteException;

    public abstract IDName getCurrentChangeAnalyst(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    public abstract int getStatusType(long sessionId, CMObjectKey classKey, int statusId)
        throws CMAppException, RemoteException;

    public abstract String getStateCode(long sessionId, CMObjectKey object)
        throws CMAppException, RemoteException;

    /**
     * The appendUpdateRow overloads take attribute values either as VOCell or as String arrays.
     * Some also take smartreplace and noexpr flags, and some take three trailing Strings.
     */
    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int optionFlag, int flowOptions, CMWarning statusWarnings, CMObjectKey nextStatusKey, CMObjectKey newClassKey, int languageId[], VOCell attrs[], String prefixString, String formatName, String prefix)
        throws RemoteException, CMAppException;

    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int optionFlag, int flowOptions, CMWarning statusWarnings, CMObjectKey nextStatusKey, CMObjectKey newClassKey, int languageId[], VOCell attrs[], boolean smartreplace, boolean noexpr, String prefixString, String formatName, String prefix)
        throws RemoteException, CMAppException;

    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int optionFlag, int flowOptions, CMWarning statusWarnings, CMObjectKey nextStatusKey, CMObjectKey newClassKey, int languageId[], VOCell attrs[], boolean smartreplace, boolean noexpr)
        throws RemoteException, CMAppException;

    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int optionFlag, int flowOptions, CMWarning statusWarnings, CMObjectKey nextStatusKey, CMObjectKey newClassKey, int languageId[], String attrs[], String prefixString, String formatName, String prefix)
        throws RemoteException, CMAppException;

    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int optionFlag, int flowOptions, CMWarning statusWarnings, CMObjectKey nextStatusKey, CMObjectKey newClassKey, int languageId[], String attrs[], boolean smartreplace, boolean noexpr, String prefixString, String formatName, String prefix)
        throws RemoteException, CMAppException;

    public abstract IBaseRow appendUpdateRow(long sessionId, CMObjectKey routeKey, int optionFlag, int flowOptions, CMWarning statusWarnings, CMObjectKey nextStatusKey, CMObjectKey newClassKey, int languageId[], String attrs[], boolean smartreplace, boolean noexpr)
        throws RemoteException, CMAppException;

    public abstract boolean checkIfWFViolated(long sessionId, CMObjectKey route, int checkViolationValue, CMWarning statusWarnings)
        throws RemoteException, CMAppException;

    /**
     * This batch form takes arrays of warnings and class keys and returns a BatchResult instead of
     * one row. It can also throw BatchException, so callers must handle both kinds of failure.
     */
    public abstract BatchResult appendUpdateRow(long sessionId, CMObjectKey routeKey, int optionFlag, int flowOptions, CMWarning statusWarnings[], CMObjectKey nextStatusKey, CMObjectKey newClassKey[], int languageId[], String attrs[], boolean smartreplace, boolean noexpr)
        throws RemoteException, CMAppException, BatchException;

    /**
     * Related objects are read one page at a time using pageSize, startIndex, desiredIndex and
     * direction.
     */
    public abstract IBaseClientTable getRelatedObjects(long sessionId, CMObjectKey routeKey, int optionFlag, CMWarning statusWarnings, int flowOptions, int pageSize, int startIndex, int desiredIndex, int direction)
        throws RemoteException, CMAppException;

    public abstract int deleteRelatedObject(long sessionId, CMObjectKey routeKey, int optionFlag, CMObjectKey relatedObjectKey, int flowOptions, int relatedOptions, CMWarning statusWarnings)
        throws RemoteException, CMAppException;

    /**
     * This is the batch delete. The object, option and warning arrays line up by position, and the
     * method may throw BatchException.
     */
    public abstract int deleteRelatedObjects(long sessionId, CMObjectKey routeKey, int optionFlag, CMObjectKey objects[], int flowOptions, int relatedOptions[], CMWarning statusWarnings[])
        throws RemoteException, CMAppException, BatchException;

    public abstract IBaseRow updateRelatedObject(long sessionId, CMObjectKey routeKey, int optionFlag, CMObjectKey relatedObjectKey, int flowOptions, int relatedOptions, CMWarning statusWarnings, int languageId[], VOCell attrs[])
        throws CMAppException, RemoteException;

    /**
     * Both add methods take two separate int option values before the language ids.
     */
    public abstract IBaseRow addRelatedObject(long sessionId, CMObjectKey routeKey, int optionFlag, CMObjectKey relatedClass, int flowOptions, int relatedOptions, int relatedOptions2, int languageId[], VOCell attrs[], CMWarning statusWarnings)
        throws CMAppException, RemoteException;

    public abstract IBaseRow updateRelatedObject(long sessionId, CMObjectKey routeKey, int optionFlag, CMObjectKey relatedObjectKey, int flowOptions, int relatedOptions, CMWarning statusWarnings, int languageId[], String attrs[])
        throws CMAppException, RemoteException;

    public abstract IBaseRow addRelatedObject(long sessionId, CMObjectKey routeKey, int optionFlag, CMObjectKey relatedClass, int flowOptions, int relatedOptions, int relatedOptions2, int languageId[], String attrs[], CMWarning statusWarnings)
        throws CMAppException, RemoteException;

    public abstract IBaseRow addExternalRelatedObject(long sessionId, CMObjectKey routeKey, int optionFlag, CMObjectKey relatedClass, int flowOptions, int relatedOptions, int relatedOptions2, int languageId[], String attrs[], CMWarning statusWarnings)
        throws CMAppException, RemoteException;

    public abstract void handleSubscriptionMessage(long sessionId, CMSubscriptionMessage subscriptionMessage)
        throws RemoteException, CMAppException;

    public abstract IDName[] getDefaultChangeAnalystIDNames(long sessionId, CMObjectKey routeKey, int optionFlag)
        throws CMAppException, RemoteException;

    public abstract IDName[][] getEventResultDefaultValues(long sessionId, CMObjectKey eventKey, CMObjectKey objectKeys[], int optionFlag)
        throws CMAppException, RemoteException;

    public abstract boolean isPasswordRequiredForChangeStatus(long sessionId, CMObjectKey object, int infinity)
        throws CMAppException, RemoteException;

    /**
     * This overload shares its name with the other changeStatus methods, but its third parameter
     * is an int named currentStatusId and it ends with a String password. Because it differs from
     * line 206 only in that trailing String, leaving the password off binds the call to the other
     * overload.
     */
    public abstract int changeStatus(long sessionId, CMObjectKey object, int currentStatusId, int reviewLevelValue, boolean stepThroughStatuses, boolean priviledgeOverride, boolean businessLogicOverride, int approverIds[], String statusWarnings, int observerIds[], int escalationIds[], 
            boolean markCompleted, CMWarning auditReason, String txnPassword)
        throws RemoteException, CMAppException;

    public abstract IDName[] getPossibleUserGroupForApprove(long sessionId, int infinity, CMObjectKey classKey, int state)
        throws CMAppException, RemoteException;

    /**
     * The check-in and cancel methods take a recursion depth and a CMWarning named for the maximum
     * depth.
     */
    public abstract int handleCancelCheckout(long sessionId, CMObjectKey newObjectKey, int recurseDepth, CMWarning maximumDepthWarning, CMObjectKey newChildFolderKey, CMObjectKey newClassKey, int languageId)
        throws RemoteException, CMAppException;

    public abstract int handleCheckin(long sessionId, CMObjectKey primaryKey, int recurseDepth, CMObjectKey newObjectKey, CMWarning maximumDepthWarning)
        throws RemoteException, CMAppException;

    public abstract int handleCheckin(long sessionId, CMObjectKey newObjectKey, int recurseDepth, CMWarning maximumDepthWarning, CMObjectKey newChildFolderKey, CMObjectKey newClassKey, int languageId)
        throws RemoteException, CMAppException;

    /**
     * The signoff-candidate lookups in this group take no sessionId. Their first argument is an
     * int.
     */
    public abstract IDName[] getPossibleUserGroupsForSignoff(int optionFlag, CMObjectKey routeKey, int loggingOptions)
        throws CMAppException, RemoteException;

    public abstract SignoffUser[] getPossibleUserGroupSignoffForUser(int optionFlag, CMObjectKey routeKey, int loggingOptions, int approvers[])
        throws CMAppException, RemoteException;

    public abstract IDName[] getPossibleUserGroupsForSignoff(int optionFlag, CMObjectKey routeKey, int loggingOptions, int infinity)
        throws CMAppException, RemoteException;

    public abstract SignoffUser[] getPossibleUserGroupsForSignoff(int optionFlag, CMObjectKey routeKey, int loggingOptions, int approvers[], int infinity)
        throws CMAppException, RemoteException;

    public abstract IDName[] getPossibleUserGroupsForSignoffForDefaultDisplay(int optionFlag, CMObjectKey routeKey, int loggingOptions)
        throws CMAppException, RemoteException;

    public abstract SignoffUser[] getPossibleDefaultDisplayUserGroupSignoffsForUser(int optionFlag, CMObjectKey routeKey, int loggingOptions, int approvers[])
        throws CMAppException, RemoteException;

    public abstract IDName[] getPossibleUserGroupsForSignoffForNonDefaultDisplay(int optionFlag, CMObjectKey routeKey, int loggingOptions)
        throws CMAppException, RemoteException;

    public abstract SignoffUser[] getPossibleNonDefaultDisplayUserGroupSignoffsForUser(int optionFlag, CMObjectKey routeKey, int loggingOptions, int approvers[])
        throws CMAppException, RemoteException;

    public abstract IDName[] getPossibleTransferredFromUsers(int optionFlag, CMObjectKey routeKey, int loggingOptions)
        throws CMAppException, RemoteException;

    public abstract IDName[] getPossibleTransferredFromUsers(int optionFlag, CMObjectKey routeKey, int loggingOptions, int infinity)
        throws CMAppException, RemoteException;

    public abstract IDName[] getPossibleTransferredFromUsersForDefaultDisplay(int optionFlag, CMObjectKey routeKey, int loggingOptions)
        throws CMAppException, RemoteException;

    public abstract IDName[] getPossibleTransferredFromUsersForNonDefaultDisplay(int optionFlag, CMObjectKey routeKey, int loggingOptions)
        throws CMAppException, RemoteException;

    public abstract IDName[] getPossibleEscalatedFromUsers(int optionFlag, CMObjectKey routeKey, int loggingOptions)
        throws CMAppException, RemoteException;

    public abstract IDName[] getPossibleEscalatedFromUsers(int optionFlag, CMObjectKey routeKey, int loggingOptions, int infinity)
        throws CMAppException, RemoteException;

    public abstract IDName[] getEscalationExpiredUsers(int optionFlag, CMObjectKey routeKey, int loggingOptions)
        throws CMAppException, RemoteException;

    public abstract IDName[] getEscalationAlwaysUsers(int optionFlag, CMObjectKey routeKey, int loggingOptions)
        throws CMAppException, RemoteException;

    /**
     * These two lookups throw AdminException, not CMAppException.
     */
    public abstract IDName getSecondSignatureSetting(int optionFlag)
        throws AdminException, RemoteException;

    public abstract IDName getSecondSignatureSetting(int optionFlag, int infinity)
        throws AdminException, RemoteException;

    public abstract VOSignoff getVOSignoff(CMObjectKey object, int statusId)
        throws CMAppException, RemoteException;

    /**
     * This overload and the one at line 463 differ only in the added third int argument.
     */
    public abstract VOSignoff getVOSignoff(CMObjectKey object, int loggingOptions, int infinity)
        throws CMAppException, RemoteException;

    /**
     * This overload picks a signoff by VOSignoff.SignoffType. The parameter is named
     * loggingOptions, but its type is an enum, not an int.
     */
    public abstract VOSignoff getVOSignoff(CMObjectKey object, int statusId, VOSignoff.SignoffType loggingOptions)
        throws CMAppException, RemoteException;

    public abstract VOSignoff getVOSignoff(CMObjectKey object, int statusId, VOSignoff.SignoffType loggingOptions, int infinity)
        throws CMAppException, RemoteException;

    public abstract int addApprovers(long sessionId, CMObjectKey routeKey, int loggingOptions, int approvers, int userGroupIds[], int userGroupIds1[], boolean isBusinessLogicReq, String statusWarnings, CMWarning auditReason, 
            int flag)
        throws CMAppException, RemoteException;

    /**
     * The slots are not where the names suggest. The first SignoffUser array is named infinity,
     * esigUsers is a boolean, and businessLogicReq is the String. Match the argument order to the
     * addSignoffUsers overload at line 157 with care, because that overload puts a boolean and a
     * String in different positions.
     */
    public abstract int addSignoffUsers(long sessionId, CMObjectKey routeKey, int loggingOptions, int approvers, SignoffUser infinity[], SignoffUser approvers2[], SignoffUser observers[], boolean esigUsers, String businessLogicReq, CMWarning statusWarnings, 
            int flag)
        throws CMAppException, RemoteException;

    /**
     * The String comes right after the two arrays, and this overload has no boolean. Adding a
     * boolean argument selects the overload at line 486 instead.
     */
    public abstract int removeApprovers(long sessionId, CMObjectKey routeKey, int loggingOptions, int approvers, int userGroupIds[], int userGroupIds1[], String businessLogicReq, CMWarning statusWarnings, int flag)
        throws RemoteException, CMAppException;

    public abstract int removeApprovers(long sessionId, CMObjectKey routeKey, int loggingOptions, int approvers, int userGroupIds[], int userGroupIds1[], boolean businessLogicReq, String statusWarnings, CMWarning auditReason, 
            int flag)
        throws RemoteException, CMAppException;

    /**
     * The parameter names are shifted in the same way as addSignoffUsers at line 479. Only the
     * types and their order decide which argument goes where.
     */
    public abstract int removeSignoffUsers(long sessionId, CMObjectKey routeKey, int loggingOptions, int approvers, SignoffUser infinity[], SignoffUser approvers2[], SignoffUser observers[], boolean esigUsers, String businessLogicReq, CMWarning statusWarnings)
        throws CMAppException, RemoteException;

    public abstract int removeSignoffUsers(long sessionId, CMObjectKey routeKey, int loggingOptions, int approvers, SignoffUser infinity[], SignoffUser approvers2[], SignoffUser observers[], boolean esigUsers, String businessLogicReq, CMWarning statusWarnings, 
            int flag)
        throws CMAppException, RemoteException;

    public abstract IDName[] getAllPossibleRoutingManagers(long sessionId, CMObjectKey routeKey, int loggingOptions)
        throws CMAppException, RemoteException;

    public abstract IDName[] getDefaultRoutingManagers(long sessionId, CMObjectKey routeKey, int loggingOptions)
        throws CMAppException, RemoteException;

    /**
     * Resolves a batch of signoff editing rows and may throw BatchException.
     */
    public abstract int resolveSignoffUserWithJobFunction(long sessionId, CMObjectKey routeKey, int loggingOptions, SignoffEditingRow rows[])
        throws CMAppException, BatchException, RemoteException;

    public abstract IBaseClientTable loadViewWorkflowTable(long sessionId, CMObjectKey routeKey, int loggingOptions, int infinity)
        throws CMAppException, RemoteException;

    /**
     * Takes the release-status flag from the caller and returns a boolean decision.
     */
    public abstract boolean isDoAuditReleaseInReleaseStatus(long sessionId, CMObjectKey routeKey, boolean isReleaseStatus)
        throws CMAppException, RemoteException;
}
