/*
 * Declares the routing contract that a workflow-driven service offers for objects addressed by
 * CMObjectID, and extends IBaseService. It covers resolving an object's workflow and status ids,
 * reading and editing sign-off lists of approvers, observers and acknowledgers, auditing and
 * performing status moves, notifying users, and validating related objects as they are added,
 * updated or deleted. Object-level calls take an IClientContext plus the root CMObjectID, and ids
 * come back as int, IntArray or IDName values. Detail beyond a return value travels through a
 * CMWarning that the caller supplies, through a VOSvrAudit that is passed in and handed back, or
 * through a TransactionInfo threaded through status changes.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.SignoffEditingRow;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.common.client.value.VONotifyUser;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWorkFlow;
import com.jalvono.pc.cmserver.request.IRequestChange;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestSignoffUsers;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.VOAudit;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IBaseServiceRoute extends IBaseService {

	/**
	 * As an interface field it is implicitly public, static and final, and as a compile-time
	 * constant its value 12000 is copied into every class that reads it, so changing it means
	 * recompiling those classes too.
	 */
	public static final int MAX_CHARCOUNT = 12000;

	IRouteSession getRouteSession();

	/**
	 * Workflow lookup for one object comes in three forms: this int id, an IDName pair from
	 * getWorkFlow, and a yes or no from haveWorkFlow; getWorkFlowIDByName resolves from a name
	 * instead and needs no context.
	 */
	int getWorkFlowID(IClientContext hContext, CMObjectID objectID) throws CMAppException;

	/**
	 * This accessor and getStatusTypeAttID take no object or context, so the attribute ids they
	 * return cannot vary with the object being routed.
	 */
	int getStatusAttID();

	int getStatusTypeAttID();

	IDName getWorkFlow(IClientContext hContext, CMObjectID objectID) throws CMAppException;

	int getWorkFlowIDByName(String workFlow) throws CMAppException;

	boolean haveWorkFlow(IClientContext hContext, CMObjectID objectID) throws CMAppException;

	BaseServiceSignoff getSignOffService();

	/**
	 * Takes only the id, with no context, and declares no CMAppException.
	 */
	boolean isDeleted(CMObjectID rootObjectID);

	/**
	 * Returns an int count or code, not a boolean. The notifyList array lists user ids to
	 * notify.
	 */
	int commentObject(IClientContext hContext, CMObjectID rootObject,
			boolean notifyOrig, boolean notifyCA, boolean notifyCCB, int notifyReviewFlag,
			boolean bUrgent, String comment, CMWarning warning, int[] notifyList)
			throws CMAppException;

	/**
	 * Returns nothing, while addApprovers and removeApprovers, which take the same
	 * RequestSignoffUsers type, return an int.
	 */
	void addSignOffUsers(IClientContext hContext, CMObjectID sourceObject,
			RequestSignoffUsers request) throws CMAppException;

	/**
	 * Apart from the boolean verdict and a thrown CMAppException, the CMWarning supplied by the
	 * caller is the only channel this signature offers for explaining a refusal; softDelete
	 * selects which kind of deletion is being checked.
	 */
	boolean canDelete(IClientContext hContext, CMObjectID id, CMWarning warning,
			boolean softDelete) throws CMAppException;

	boolean getAuditReleaseFlagBoolValue(IClientContext hContext, CMObjectID sourcObj)
			throws CMAppException;

	/**
	 * This overload takes an explicit statusID and declares no CMAppException, whereas the
	 * two-argument inReleaseState further down declares it.
	 */
	boolean inReleaseState(IClientContext hContext, CMObjectID rootObjectID, int statusID);

	void logAddDelete(IClientContext hContext, CMObjectID ro, int actionType, CMObjectID rootObj,
			String statusName) throws CMAppException;

	int getUserType(IClientContext hContext, CMObjectID id) throws CMAppException;

	boolean isApprover(IClientContext hContext, CMObjectID id, int userID) throws CMAppException;

	boolean isObserver(IClientContext hContext, CMObjectID id, int userID) throws CMAppException;

	/**
	 * Takes a candidate user list plus flags that choose whether the disc and read checks run, and
	 * returns an IntArray; statusID and userID are both ints, so their order must be kept.
	 */
	IntArray checkDiscReadSignoffPrivileges(IClientContext hContext, CMObjectID rootObject,
			IntArray users, boolean checkDisc, boolean checkRead, int statusID, int userID)
			throws CMAppException;

	/**
	 * Void counterpart of checkDiscReadSignoffPrivileges that takes no user list or user id but a
	 * delimiter string, the change request and the transaction, so its outcome can only surface
	 * through those arguments or an exception.
	 */
	void checkWarnDiscReadSignoffPrivileges(IClientContext hContext, CMObjectID rootObject,
			String delim, boolean checkDisc, boolean checkRead, IRequestChange request,
			TransactionInfo transInfo) throws CMAppException;

	int getProcessID(IClientContext hContext, CMObjectID rootObj, int statusID)
			throws CMAppException;

	/**
	 * Watch the argument order: statusID comes before userID here, while isInSignOffList takes
	 * userID before status, and all of them are ints, so a swap compiles without complaint.
	 */
	boolean isASignOffUser(IClientContext hContext, CMObjectID rootObject, int statusID,
			int userID, int type) throws CMAppException;

	/**
	 * Short overload of the one below, which adds three flags for default, delegate and ad hoc
	 * entries; which of those this form checks is left to the implementation.
	 */
	boolean isInSignOffList(IClientContext hContext, CMObjectID rootObject, int userID,
			int status, int SignoffType) throws CMAppException;

	boolean isInSignOffList(IClientContext hContext, CMObjectID rootObject, int userID,
			int status, int signoffType, boolean checkDefault, boolean checkDelegate,
			boolean checkAdHoc) throws CMAppException;

	IntArray makeUserList(IClientContext hContext, CMObjectID rootID, IntArray userList)
			throws CMAppException;

	/**
	 * Takes userID before statusID and signoffType, all of them ints.
	 */
	IntArray getSignOffAssignedUsers(IClientContext hContext, CMObjectID rootID, int userID,
			int statusID, int signoffType) throws CMAppException;

	/**
	 * Takes the status type as a String, while getStatusType and getCurrentStatusType return the
	 * type as an int.
	 */
	int getStatusID(IClientContext hContext, CMObjectID rootID, String statusType)
			throws CMAppException;

	/**
	 * Pending, release and complete status ids each come from the object alone; only the pending
	 * lookup also has an overload with an explicit workflowID.
	 */
	int getPendingStatusID(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	IntArray getAllLaterReviewReleasedStatusIDs(IClientContext hContext, CMObjectID rootID)
			throws CMAppException;

	int getReleaseStatusID(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	int getCompleteStatusID(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	/**
	 * Overload of the two-argument form that also takes a workflow id. Both must agree when the
	 * workflow id is the object's current one.
	 */
	int getPendingStatusID(IClientContext hContext, CMObjectID rootID, int workflowID)
			throws CMAppException;

	int getCurStatusID(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	int getDefaultNextStatusID(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	int getStatusType(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	int getCurrentStatusType(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	/**
	 * Returns the full ADChangeStatus record, the same type that additionalReleaseCheck takes for
	 * the current and the next status.
	 */
	ADChangeStatus getStatus(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	IDName[] getWorkflowExtensions(IClientContext hContext, CMObjectID rootID)
			throws CMAppException;

	void processWorkflowExtension(IClientContext hContext, CMObjectID rootID,
			int workflowExtension) throws CMAppException;

	/**
	 * Returns a VOAudit, not the VOSvrAudit used by the other audit methods, and checkOnly is a
	 * flag separate from isRelease.
	 */
	VOAudit auditCurrentStatus(IClientContext hContext, CMObjectID rootID, int statusID,
			boolean checkOnly, CMWarning warn, boolean isRelease) throws CMAppException;

	/**
	 * One of three parallel pairs, alongside statusChange and handleChangeStatus: a single
	 * RequestChangeStatus yields a boolean, and a List of requests yields a Map.
	 */
	boolean doChangeStatus(RequestChangeStatus request) throws CMAppException;

	/**
	 * List and Map are raw types, so the signature fixes neither the element type of the requests
	 * nor the key and value types of the result.
	 */
	Map doChangeStatus(List requestList) throws CMAppException;

	boolean checkPassReleaseAuditSetting(IClientContext hContext, CMObjectID rootObject,
			int statusID, int actionType, CMWarning warn, boolean isRelease) throws CMAppException;

	/**
	 * Follows the same pattern as checkReq, moveStatusForward, autoPromoteMoveStatusForward,
	 * checkReqFieldsNoOverrideAllow and additionalAuditCheck: a VOSvrAudit goes in and one comes
	 * back, so callers should keep using the returned reference.
	 */
	VOSvrAudit auditCheckSignOff(IClientContext hContext, CMObjectID rootID, int curStatusID,
			int nextStatusID, int obsMustResp, VOSvrAudit audit) throws CMAppException;

	boolean canChangeStatus(IClientContext hContext, CMObjectID rootID, int procID, int statusID)
			throws CMAppException;

	boolean autoPromoteCheckSignOff(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	int addApprovers(IClientContext hContext, CMObjectID rootID,
			RequestSignoffUsers requestSignoffUsers) throws CMAppException;

	int removeApprovers(IClientContext hContext, CMObjectID rootID,
			RequestSignoffUsers requestSignoffUsers) throws CMAppException;

	/**
	 * Approver and observer lookups come in pairs: a plain variant and a FromSignoff variant, each
	 * as IntArray ids or as IDName pairs; acknowledgers have only the FromSignoff IntArray form.
	 */
	IntArray getApprovers(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	IntArray getApproversFromSignoff(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	IDName[] getUnApprovedApproversListFromSignoff(IClientContext hContext, CMObjectID rootID,
			int statusID) throws CMAppException;

	IDName[] getApproverList(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	IDName[] getApproverListFromSignoff(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	IntArray getObservers(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	IntArray getObserversFromSignoff(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	IntArray getAcknowledgersFromSignoff(IClientContext hContext, CMObjectID rootID,
			int statusID) throws CMAppException;

	IDName[] getObserverList(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	IDName[] getObserverListFromSignoff(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	IntArray getApproversObservers(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	IntArray getApproversObserversForStatus(IClientContext hContext, CMObjectID ro, int statusID)
			throws CMAppException;

	boolean checkIfWFViolated(IClientContext hContext, CMObjectID object, CMWarning warn)
			throws CMAppException;

	/**
	 * Longer overload that adds the request list, the rollback and release flags, an audit and a
	 * statusID; the shorter form passes only the object and a warning.
	 */
	boolean checkIfWFViolated(IClientContext hContext, CMObjectID object, List requests,
			CMWarning warn, boolean rollback, boolean isRelease, VOSvrAudit audit, int statusID)
			throws CMAppException;

	/**
	 * Returns an int rather than a boolean and declares no exceptions.
	 */
	int checkUnreleaseRule(IClientContext hContext, CMObjectID rootID);

	/**
	 * autoExecuteList is typed as a raw ArrayList rather than List, so callers must pass that
	 * concrete class.
	 */
	boolean additionalReleaseCheck(IClientContext hContext, CMObjectID rootID, CMWarning warn,
			ADChangeStatus currentStatus, ADChangeStatus nextStatus, ArrayList autoExecuteList)
			throws CMAppException;

	VOSvrAudit moveStatusForward(IClientContext hContext, CMObjectID rootID, CMWarning warn,
			int statusID, int signoffType, boolean checkOnly, VOSvrAudit oReturn,
			TransactionInfo transInfo, boolean isRelease) throws CMAppException;

	/**
	 * Returns a boolean and takes a processID, with no audit or warning argument, unlike
	 * moveStatusForward.
	 */
	boolean moveStatusBackward(IClientContext hContext, CMObjectID rootID, int processID,
			int statusID, TransactionInfo transInfo) throws CMAppException;

	boolean checkStatusCriteria(IClientContext hContext, CMObjectID rootID, int statusID)
			throws CMAppException;

	IntArray getRequiredAttList(CMObjectID rootID) throws CMAppException;

	VOSvrAudit checkReq(IClientContext hContext, CMObjectID rootID, int statusID,
			int signoffType, boolean isReview, VOSvrAudit oReturn, CMWarning warn)
			throws CMAppException;

	boolean checkSignOff(IClientContext hContext, CMObjectID rootID, CMWarning warn, int sT,
			int sid) throws CMAppException;

	/**
	 * Two IntArray arguments for approvers who have not responded and approvers who rejected come
	 * with signoffType and statusID, in the same order as checkAppoversRejectChange.
	 */
	boolean checkNotAllAppoversRespond(IClientContext hContext, CMObjectID rootID,
			CMWarning warn, int signoffType, int statusID, IntArray approversNotResponded,
			IntArray approversRejected) throws CMAppException;

	boolean checkAppoversRejectChange(IClientContext hContext, CMObjectID rootID,
			CMWarning warn, int signoffType, int statusID, IntArray approversNotResponded,
			IntArray approversRejected) throws CMAppException;

	boolean checkObserversRejectChange(IClientContext hContext, CMObjectID rootID,
			CMWarning warn, int signoffType, int statusID, IntArray observersNotResponded,
			IntArray UserButObserver) throws CMAppException;

	boolean statusChange(RequestChangeStatus request) throws CMAppException;

	Map statusChange(List requestList) throws CMAppException;

	void removeSignoff(RequestChangeStatus request) throws CMAppException;

	/**
	 * Returns a list of SignoffUser lists; the signature fixes neither how many inner lists there
	 * are nor their order.
	 */
	List<List<SignoffUser>> splitDefaultAndAdhoc(IClientContext hContext, CMObjectID parentID,
			int nextStatusID, int signoffType, SignoffUser[] signoffList, TransactionInfo transInfo)
			throws CMAppException;

	IntArray getAdditionalUsers(IClientContext hContext, CMObjectID srcObj, int processID,
			IntArray toUserList, IntArray checkGroupList, boolean isSourceStatus)
			throws CMAppException;

	IntArray getAdminList(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	int getDefaultOwnerID(IClientContext hContext, CMObjectID objectID) throws CMAppException;

	IntArray getDefaultOwnerIDs(IClientContext hContext, CMObjectID objectID)
			throws CMAppException;

	boolean autoExecuteChangeStatus(IClientContext hContext, CMObjectID rootID, int nextStatusID,
			int typeID, CMWarning warn, TransactionInfo tranInfo) throws CMAppException;

	VOSvrAudit autoPromoteMoveStatusForward(IClientContext hContext, CMObjectID rootID,
			int processID, int statusID, boolean immedBackward, int signoffStatusID,
			VOSvrAudit oReturn, TransactionInfo transInfo) throws CMAppException;

	/**
	 * Same parameter list as handleApproveObject below. The three notify flags run orig, CCB, CA
	 * here but orig, CA, CCB in commentObject, and all are booleans, so passing them in the wrong
	 * order compiles silently.
	 */
	boolean handleRejectObject(IClientContext hContext, CMObjectID rootID, String password,
			String comments, CMWarning warn, int[] notifyList, int[] approveForGroupList,
			boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent,
			int notifyReviewFlag) throws CMAppException;

	boolean handleApproveObject(IClientContext hContext, CMObjectID rootID, String password,
			String comments, CMWarning warn, int[] notifyList, int[] approveForGroupList,
			boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent,
			int notifyReviewFlag) throws CMAppException;

	/**
	 * Status-type ids come back as int[], while getPossibleStatusIDs returns an IntArray.
	 */
	int[] getPossibleStatusTypeIDs(IClientContext hContext, CMObjectID rootID)
			throws CMAppException;

	IntArray getPossibleStatusIDs(IClientContext hContext, CMObjectID rootID)
			throws CMAppException;

	IDName[] getWorkflowList(IClientContext hContext, CMObjectID rootID, boolean onlyEffective)
			throws CMAppException;

	IDName[] getStatusList(IClientContext hContext, CMObjectID rootID, int workflowID,
			boolean bType) throws CMAppException;

	IDName[] getAllNextStatusList(IClientContext hContext, CMObjectID rootID,
			boolean privBased) throws CMAppException;

	/**
	 * There are two getCurrentStatus overloads: this one returns an IDName and takes privBased,
	 * and the one below returns a String.
	 */
	IDName getCurrentStatus(IClientContext hContext, CMObjectID rootID, boolean privBased)
			throws CMAppException;

	String getCurrentStatus(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	IDName getDefaultNextStatus(IClientContext hContext, CMObjectID rootID, boolean privBased)
			throws CMAppException;

	int[] getAllStateTypeIDs(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	int[] getNextStateTypeIDs(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	/**
	 * Adds the privBased flag that the overload above lacks; the value that overload uses is the
	 * implementation's choice.
	 */
	int[] getNextStateTypeIDs(IClientContext hContext, CMObjectID rootID, boolean privBased)
			throws CMAppException;

	VOSvrAudit checkReqFieldsNoOverrideAllow(IClientContext hContext, CMObjectID rootID,
			VOSvrAudit oReturn) throws CMAppException;

	/**
	 * Takes the audit in as oReturn, plus int values for ifCheckSignOffFlag and obsMustResp; the
	 * overload below differs only by a trailing isRelease flag.
	 */
	VOSvrAudit additionalAuditCheck(IClientContext hContext, CMObjectID rootID, int curStatusID,
			int nextStatusID, VOSvrAudit oReturn, int ifCheckSignOffFlag, int obsMustResp, boolean forAutoPromote,
			TransactionInfo transInfo, CMWarning warn) throws CMAppException;

	VOSvrAudit additionalAuditCheck(IClientContext hContext, CMObjectID rootID, int curStatusID,
			int nextStatusID, VOSvrAudit oReturn, int ifCheckSignOffFlag, int obsMustResp, boolean forAutoPromote,
			TransactionInfo transInfo, CMWarning warn, boolean isRelease) throws CMAppException;

	void refreshTable(IClientContext hContext, CMObjectID rootObj, int tableID)
			throws CMAppException;

	/**
	 * Takes the same arguments as doNotifyUsers but returns an int, where doNotifyUsers returns
	 * nothing.
	 */
	int handleNotifyUsers(IClientContext hContext, CMObjectID rootID, int status,
			VONotifyUser user) throws CMAppException;

	void doNotifyUsers(IClientContext hContext, CMObjectID rootID, int statusID,
			VONotifyUser vo) throws CMAppException;

	/**
	 * Telescoping overloads: the next one adds ignoreUsers and the last adds bShowPreference;
	 * messages is a raw List in all three.
	 */
	void notifyUsers(IClientContext hContext, CMObjectID rootID, int fromStatusID, int toStatusID,
			List messages, IntArray users, int eventType, int flag) throws CMAppException;

	void notifyUsers(IClientContext hContext, CMObjectID rootID, int fromStatusID, int toStatusID,
			List messages, IntArray users, int eventType, int flag, IntArray ignoreUsers)
			throws CMAppException;

	void notifyUsers(IClientContext hContext, CMObjectID rootID, int fromStatusID, int toStatusID,
			List messages, IntArray users, int eventType, int flag, IntArray ignoreUsers,
			boolean bShowPreference) throws CMAppException;

	String getNotifyUserProcStr();

	String getPackageName();

	boolean handleChangeStatus(RequestChangeStatus request) throws CMAppException;

	Map handleChangeStatus(List requestList) throws CMAppException;

	boolean handleAutoPromoteChangeStatus(IClientContext hContext, CMObjectID targetObj,
			int targetStatus, boolean bSubscriptionTriggered) throws CMAppException;

	/**
	 * Adds isSignoffed to the four-argument form above.
	 */
	boolean handleAutoPromoteChangeStatus(IClientContext hContext, CMObjectID targetObj,
			int targetStatus, boolean bSubscriptionTriggered, boolean isSignoffed) throws CMAppException;

	boolean checkIfMatchCriteria(IClientContext hContext, CMObjectID rootID,
			RequestLoadTable request) throws CMAppException;

	boolean inReleaseState(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	boolean inImplementedState(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	boolean inReleaseIntroState(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	boolean inReviewState(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	boolean inReviewState(IClientContext hContext, CMObjectID rootObjectID, int statusID)
			throws CMAppException;

	/**
	 * Attribute id accessors take no arguments, except getChangeOwnerAtt, whose result may differ
	 * per rootID.
	 */
	int getTypeAttr();

	int getWorkflowAttrID();

	int getAttrOriginator();

	int getReasonAttr();

	int getChangeOwnerAtt(CMObjectID rootID);

	int getDescriptionAttr();

	/**
	 * Lock and unlock take the same TransactionInfo; lockAllItems reports a boolean and takes a
	 * types flag, while unlockAllItems returns nothing.
	 */
	boolean lockAllItems(IClientContext hContext, CMObjectID rootID, boolean types,
			TransactionInfo cmsTran) throws CMAppException;

	void unlockAllItems(IClientContext hContext, CMObjectID rootID, TransactionInfo cmsTran)
			throws CMAppException;

	/**
	 * Declares no CMAppException, and neither does hasAffectedItems.
	 */
	void refreshAffectedItemsTable(IClientContext hContext, CMObjectID rootID);

	boolean verifyForItemUnrelease(IClientContext hContext, CMObjectID rootID, CMWarning warning)
			throws CMAppException;

	boolean verifyForItemRelease(IClientContext hContext, CMObjectID rootID, VOSvrAudit audit,
			CMWarning warning, TransactionInfo cmsTran) throws CMAppException;

	boolean verifyForItemCheckoutFile(IClientContext hContext, CMObjectID rootID, CMWarning warn)
			throws CMAppException;

	boolean markDeleteItems(IClientContext hContext, CMObjectID rootObject, CMWarning warn)
			throws CMAppException;

	boolean releasesRev(CMObjectID changeID);

	IDName[] getDefaultOwner(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	IDName[] getAllOwners(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	IntArray getAllOwnerIDs(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	IntArray getDefaultNotifyIds(IClientContext hContext, CMObjectID objectID, int statusID)
			throws CMAppException;

	IDName[] getDefaultNotifyList(IClientContext hContext, CMObjectID rootObject, int nextStatusID)
			throws CMAppException;

	IntArray getExtraDefaultNotifyIds(IClientContext hContext, CMObjectID changeID,
			int nextStatusID) throws CMAppException;

	IDName getCurrentOwner(IClientContext hContext, CMObjectID rootID) throws CMAppException;

	VOWorkFlow getWorkflowChangeStatusValues(IClientContext hContext, CMObjectID rootID,
			boolean privBased, boolean bType) throws CMAppException;

	void extraExecutions(IClientContext hContext, CMObjectID object, int nextStatusID,
			RequestChangeStatus request, TransactionInfo cmsTran) throws CMAppException;

	void checkRequirementForNotifyList(IClientContext hContext, CMObjectID rootID,
			IntArray notifyList, CMWarning warn) throws CMAppException;

	void updateOwnerAtt(IClientContext hContext, CMObjectID rootID, int userID, CMWarning warn,
			TransactionInfo tran) throws CMAppException;

	/**
	 * Validation hooks for related objects: add, delete and update each have a validate form and
	 * an additionalValidate form taking a RequestRO, and only adding also has a preAdditional
	 * step.
	 */
	boolean additionalValidateUponAddRO(IClientContext hContext, CMObjectID rootObj,
			RequestRO request) throws CMAppException;

	boolean additionalValidateUponDeleteRO(IClientContext hContext, CMObjectID rootObj,
			RequestRO request) throws CMAppException;

	boolean additionalValidateUponUpdateRO(IClientContext hContext, CMObjectID rootObj,
			RequestRO request) throws CMAppException;

	boolean preAdditionalValidateUponAddRO(IClientContext hContext, CMObjectID rootID,
			RequestRO request) throws CMAppException;

	boolean validateUponAddRO(IClientContext hContext, CMObjectID rootObj, RequestRO request)
			throws CMAppException;

	boolean validateUponDeleteRO(IClientContext hContext, CMObjectID rootObj, RequestRO request)
			throws CMAppException;

	boolean validateUponUpdateRO(IClientContext hContext, CMObjectID rootObj, RequestRO request)
			throws CMAppException;

	/**
	 * Single-process form that returns int values; getEventResultDefaultIDNames takes an array of
	 * process ids and returns a two-dimensional IDName array.
	 */
	int[] getEventResultDefaultValues(IClientContext hContext, CMObjectID rootObject,
			CMObjectID processID, int userID) throws CMAppException;

	IDName[][] getEventResultDefaultIDNames(IClientContext hContext, CMObjectID rootObject,
			CMObjectID[] processIDs, int userID) throws CMAppException;

	/**
	 * Add and update return the affected IBaseRow, while deleteRelatedObject returns an int.
	 */
	IBaseRow addRelatedObject(IClientContext hContext, CMObjectID rootID, RequestRO request)
			throws CMAppException;

	IBaseRow addExternalRelatedObject(IClientContext hContext, CMObjectID rootObj,
			RequestRO request) throws CMAppException;

	int deleteRelatedObject(IClientContext hContext, CMObjectID rootID, RequestRO requestRO)
			throws CMAppException;

	IBaseRow updateRelatedObject(IClientContext hContext, CMObjectID rootID, RequestRO request)
			throws CMAppException;

	/**
	 * These table-id lookups from a relation id take no context and declare no exceptions.
	 */
	int getTableIdByRelation(CMObjectID relatedobject, int relationType);

	int getRelatedObjectAffectByTableID(CMObjectID relationAndRefInfo);

	int getRelatedObjectAffectTableID(CMObjectID relationAndRefInfo);

	int getRelatedObjectRefTableID(CMObjectID relationAndRefInfo);

	int getRelatedObjectTableID(CMObjectID relationAndRefInfo, int relationType);

	void notifyRelatedObjectOwner(IClientContext hContext, CMObjectID roObj, int actionType)
			throws CMAppException;

	boolean canUpdateWorkflowAttribute(IClientContext hContext, CMObjectID rootID)
			throws CMAppException;

	int getCreateDateAttr();

	/**
	 * Takes the selected ids as an int[] and returns an IntArray.
	 */
	IntArray signOffWarning(IClientContext hContext, CMObjectID rootObj, int statusID,
			CMWarning warn, int[] selected) throws CMAppException;

	IDName[] getDefaultChangeAnalystIDNames(IClientContext hContext, CMObjectID rootID, int workflowID)
			throws CMAppException;

	IDName[] getPossibleUserGroupForApprove(IClientContext hContext, int userID,
			CMObjectID rootID, int statusID) throws CMAppException;

	boolean hasAffectedItems(IClientContext hContext, CMObjectID rootObject);

	/**
	 * Returns the same type as getSignOffService; nothing in the signatures says the two return
	 * one instance.
	 */
	BaseServiceSignoff getSignOff();

	/**
	 * The two overloads check escalation either against a CMObject or against a root id plus a
	 * processID.
	 */
	boolean isInEscalationList(IClientContext hContext, int userID, int[] groups, CMObject obj)
			throws CMAppException;

	boolean isInEscalationList(IClientContext hContext, int userID, int[] groups,
			CMObjectID rootObj, int processID) throws CMAppException;

	/**
	 * The context parameter is named userSession here, and three String arguments come with the
	 * read and email flags.
	 */
	boolean hasWorkflowLicense(IClientContext userSession, CMObjectID rootObj, boolean isRead,
			boolean isEmail, String lfName, String lfErrorMsg, String humanMsg)
			throws CMAppException;

	BaseServiceChangeHistory getHistory();

	/**
	 * The two sendNotification overloads order their flags differently: this one puts doRollback
	 * after isTarget and the other puts it right after actionType. Only this one takes
	 * rejectSendNotification, and only the other takes isRelease, eventName, loginAsID and
	 * serverEventInfo.
	 */
	void sendNotification(IClientContext hContext, CMObjectID rootID, int actionType,
			boolean rejectSendNotification, int[] groupIDs, String extraInfo, boolean isSource,
			boolean isTarget, boolean doRollback, int statusID) throws CMAppException;

	void sendNotification(IClientContext hContext, CMObjectID rootObj, int actionType, boolean doRollback,
			int[] groupIDs, String extraInfo, boolean isSource, boolean isTarget, boolean isRelease,
			int statusID, int eventName, int loginAsID, IServerEventInfo serverEventInfo)
					throws CMAppException;

	/**
	 * getSignoffUsers and getUsersFromSignoff take statusID before signoffType, while
	 * getSignoffUserListFromTemplate takes signoffType before statusID; both are ints, so the
	 * order matters.
	 */
	SignoffUser[] getSignoffUsers(IClientContext hContext, CMObjectID rootID, int statusID,
			int signoffType) throws CMAppException;

	SignoffUser[] getUsersFromSignoff(IClientContext hContext, CMObjectID rootID, int statusID,
			int signoffType) throws CMAppException;

	IDName[] getAllPossibleRoutingManagers(IClientContext hContext, CMObjectID rootID,
			int workflowID) throws CMAppException;

	IDName[] getDefaultRoutingManagers(IClientContext hContext, CMObjectID rootID, int workflowID)
			throws CMAppException;

	/**
	 * Takes no context and a raw List of reference-object data.
	 */
	void addReferenceObjects(CMObjectID id, int tableID, List jsoDataReferenceObjectList,
			CMWarning warning) throws CMAppException;

	/**
	 * Declares BatchException in addition to CMAppException.
	 */
	int resolveSignoffUserWithJobFunction(IClientContext hContext, CMObjectID rootObj,
			SignoffEditingRow signoffEditingRow) throws CMAppException, BatchException;

	IBaseClientTable loadViewWorkflowTable(IClientContext hContext, CMObjectID rootID,
			int statusID, int loadType) throws CMAppException;

	boolean isDoAuditReleaseInReleaseStatus(IClientContext hContext, CMObjectID rootID,
			boolean isRelease) throws CMAppException;

	SignoffUser[] getSignoffUserListFromTemplate(IClientContext hContext, CMObjectID rootObj,
			int signoffType, int statusID) throws CMAppException;

}
