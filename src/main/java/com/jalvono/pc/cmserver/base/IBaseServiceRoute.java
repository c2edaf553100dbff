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

/**
 * Routing and workflow operations for a routable object, addressed by its CMObjectID. Most calls
 * take the caller's IClientContext and report failures as CMAppException. Warnings are collected
 * into a caller-supplied CMWarning rather than thrown.
 */
public interface IBaseServiceRoute extends IBaseService {

	/**
	 * Shared upper bound of 12000 characters. Implementations and callers that cap text lengths
	 * should reference this constant rather than repeat the literal.
	 */
	public static final int MAX_CHARCOUNT = 12000;

	IRouteSession getRouteSession();

	int getWorkFlowID(IClientContext userSession, CMObjectID objectID) throws CMAppException;

	int getStatusAttID();

	int getStatusTypeAttID();

	IDName getWorkFlow(IClientContext userSession, CMObjectID objectID) throws CMAppException;

	int getWorkFlowIDByName(String workFlow) throws CMAppException;

	boolean haveWorkFlow(IClientContext userSession, CMObjectID objectID) throws CMAppException;

	BaseServiceSignoff getSignOffService();

	boolean isDeleted(CMObjectID rootObjectID);

	/**
	 * Returns an int count or code, not a boolean. The excludeUsers array lists user ids to leave
	 * out.
	 */
	int commentObject(IClientContext userSession, CMObjectID rootObject,
			boolean ignoreWarnings, boolean isRead, boolean bApplyToAll, int statusID,
			boolean rejectSendNotification, String comment, CMWarning warning, int[] excludeUsers)
			throws CMAppException;

	void addSignOffUsers(IClientContext userSession, CMObjectID sourceObject,
			RequestSignoffUsers request) throws CMAppException;

	boolean canDelete(IClientContext userSession, CMObjectID id, CMWarning warning,
			boolean activeReleaseCheck) throws CMAppException;

	boolean getAuditReleaseFlagBoolValue(IClientContext userSession, CMObjectID sourcObj)
			throws CMAppException;

	boolean inReleaseState(IClientContext userSession, CMObjectID rootObjectID, int statusID);

	void logAddDelete(IClientContext userSession, CMObjectID ro, int actionType, CMObjectID rootObj,
			String statusName) throws CMAppException;

	int getUserType(IClientContext userSession, CMObjectID id) throws CMAppException;

	boolean isApprover(IClientContext userSession, CMObjectID id, int userID) throws CMAppException;

	boolean isObserver(IClientContext userSession, CMObjectID id, int userID) throws CMAppException;

	IntArray checkDiscReadSignoffPrivileges(IClientContext userSession, CMObjectID rootObject,
			IntArray users, boolean checkDisc, boolean checkRead, int statusID, int userID)
			throws CMAppException;

	void checkWarnDiscReadSignoffPrivileges(IClientContext userSession, CMObjectID rootObject,
			String signoffType, boolean checkDisc, boolean checkRead, IRequestChange request,
			TransactionInfo transInfo) throws CMAppException;

	int getProcessID(IClientContext userSession, CMObjectID rootObj, int statusID)
			throws CMAppException;

	boolean isASignOffUser(IClientContext userSession, CMObjectID rootObject, int statusID,
			int userID, int type) throws CMAppException;

	boolean isInSignOffList(IClientContext userSession, CMObjectID rootObject, int userID,
			int status, int SignoffType) throws CMAppException;

	boolean isInSignOffList(IClientContext userSession, CMObjectID rootObject, int userID,
			int status, int signoffType, boolean checkDefault, boolean checkDelegate,
			boolean checkAdHoc) throws CMAppException;

	IntArray makeUserList(IClientContext userSession, CMObjectID rootID, IntArray userList)
			throws CMAppException;

	IntArray getSignOffAssignedUsers(IClientContext userSession, CMObjectID rootID, int signoffType,
			int statusID, int procID) throws CMAppException;

	int getStatusID(IClientContext userSession, CMObjectID rootID, String statusType)
			throws CMAppException;

	int getPendingStatusID(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	IntArray getAllLaterReviewReleasedStatusIDs(IClientContext userSession, CMObjectID rootID)
			throws CMAppException;

	int getReleaseStatusID(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	int getCompleteStatusID(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	/**
	 * Overload of the two-argument form that also takes a process id. Both must agree when the
	 * process id is the object's current one.
	 */
	int getPendingStatusID(IClientContext userSession, CMObjectID rootID, int proccessID)
			throws CMAppException;

	int getCurStatusID(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	int getDefaultNextStatusID(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	int getStatusType(IClientContext userSession, CMObjectID rootID, int statusID)
			throws CMAppException;

	int getCurrentStatusType(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	ADChangeStatus getStatus(IClientContext userSession, CMObjectID rootID, int statusID)
			throws CMAppException;

	IDName[] getWorkflowExtensions(IClientContext userSession, CMObjectID rootID)
			throws CMAppException;

	void processWorkflowExtension(IClientContext userSession, CMObjectID rootID,
			int workflowExtension) throws CMAppException;

	VOAudit auditCurrentStatus(IClientContext userSession, CMObjectID rootID, int statusID,
			boolean checkOnly, CMWarning warn, boolean isRelease) throws CMAppException;

	/**
	 * Single-request form. The list form below returns a raw Map, so callers must cast its keys
	 * and values themselves.
	 */
	boolean doChangeStatus(RequestChangeStatus request) throws CMAppException;

	/**
	 * Raw List and Map are used here. Element and entry types are set by the implementation, and
	 * the compiler checks neither.
	 */
	Map doChangeStatus(List requestList) throws CMAppException;

	boolean checkPassReleaseAuditSetting(IClientContext userSession, CMObjectID rootObject,
			int statusID, int actionType, CMWarning warn, boolean isRelease) throws CMAppException;

	VOSvrAudit auditCheckSignOff(IClientContext userSession, CMObjectID rootID, int statusID,
			int actionType, int procID, VOSvrAudit audit) throws CMAppException;

	boolean canChangeStatus(IClientContext userSession, CMObjectID rootID, int procID, int statusID)
			throws CMAppException;

	boolean autoPromoteCheckSignOff(IClientContext userSession, CMObjectID rootID, int procID)
			throws CMAppException;

	int addApprovers(IClientContext userSession, CMObjectID rootID,
			RequestSignoffUsers requestSignoffUsers) throws CMAppException;

	int removeApprovers(IClientContext userSession, CMObjectID rootID,
			RequestSignoffUsers requestSignoffUsers) throws CMAppException;

	IntArray getApprovers(IClientContext userSession, CMObjectID rootID, int processID)
			throws CMAppException;

	IntArray getApproversFromSignoff(IClientContext userSession, CMObjectID rootID, int processID)
			throws CMAppException;

	IDName[] getUnApprovedApproversListFromSignoff(IClientContext userSession, CMObjectID rootID,
			int processID) throws CMAppException;

	IDName[] getApproverList(IClientContext userSession, CMObjectID rootID, int processID)
			throws CMAppException;

	IDName[] getApproverListFromSignoff(IClientContext userSession, CMObjectID rootID, int processID)
			throws CMAppException;

	IntArray getObservers(IClientContext userSession, CMObjectID rootID, int processID)
			throws CMAppException;

	IntArray getObserversFromSignoff(IClientContext userSession, CMObjectID rootID, int processID)
			throws CMAppException;

	IntArray getAcknowledgersFromSignoff(IClientContext userSession, CMObjectID rootID,
			int processID) throws CMAppException;

	IDName[] getObserverList(IClientContext userSession, CMObjectID rootID, int processID)
			throws CMAppException;

	IDName[] getObserverListFromSignoff(IClientContext userSession, CMObjectID rootID, int processID)
			throws CMAppException;

	IntArray getApproversObservers(IClientContext userSession, CMObjectID rootID, int statusID)
			throws CMAppException;

	IntArray getApproversObserversForStatus(IClientContext userSession, CMObjectID ro, int statusID)
			throws CMAppException;

	boolean checkIfWFViolated(IClientContext userSession, CMObjectID object, CMWarning warn)
			throws CMAppException;

	/**
	 * Extended form of the three-argument check. The request list is raw, so mixing element types
	 * compiles but may fail at runtime.
	 */
	boolean checkIfWFViolated(IClientContext userSession, CMObjectID object, List requests,
			CMWarning warn, boolean rollback, boolean isRelease, VOSvrAudit audit, int statusID)
			throws CMAppException;

	int checkUnreleaseRule(IClientContext userSession, CMObjectID rootID);

	boolean additionalReleaseCheck(IClientContext userSession, CMObjectID rootID, CMWarning warn,
			ADChangeStatus currentStatus, ADChangeStatus nextStatus, ArrayList autoExecuteList)
			throws CMAppException;

	/**
	 * Takes the VOSvrAudit to fill as oReturn and returns an audit. Callers should use the
	 * returned value, which need not be the same instance.
	 */
	VOSvrAudit moveStatusForward(IClientContext userSession, CMObjectID rootID, CMWarning warn,
			int statusID, int signoffType, boolean checkOnly, VOSvrAudit oReturn,
			TransactionInfo transInfo, boolean isRelease) throws CMAppException;

	boolean moveStatusBackward(IClientContext userSession, CMObjectID rootID, int processID,
			int statusID, TransactionInfo transInfo) throws CMAppException;

	boolean checkStatusCriteria(IClientContext userSession, CMObjectID rootID, int statusID)
			throws CMAppException;

	IntArray getRequiredAttList(CMObjectID rootID) throws CMAppException;

	/**
	 * Like moveStatusForward, this accepts an audit to fill and returns one. Use the returned
	 * object.
	 */
	VOSvrAudit checkReq(IClientContext userSession, CMObjectID rootID, int statusID,
			int signoffType, boolean isReview, VOSvrAudit oReturn, CMWarning warn)
			throws CMAppException;

	boolean checkSignOff(IClientContext userSession, CMObjectID rootID, CMWarning warn, int sT,
			int sid) throws CMAppException;

	boolean checkNotAllAppoversRespond(IClientContext userSession, CMObjectID rootID,
			CMWarning warn, int signoffType, int statusID, IntArray approversNotResponded,
			IntArray approversRejected) throws CMAppException;

	boolean checkAppoversRejectChange(IClientContext userSession, CMObjectID rootID,
			CMWarning warn, int signoffType, int statusID, IntArray approversNotResponded,
			IntArray approversRejected) throws CMAppException;

	boolean checkObserversRejectChange(IClientContext userSession, CMObjectID rootID,
			CMWarning warn, int signoffType, int statusID, IntArray observersNotResponded,
			IntArray UserButObserver) throws CMAppException;

	boolean statusChange(RequestChangeStatus request) throws CMAppException;

	/**
	 * List form of statusChange, returning a raw Map like doChangeStatus.
	 */
	Map statusChange(List requestList) throws CMAppException;

	void removeSignoff(RequestChangeStatus request) throws CMAppException;

	/**
	 * Returns a list of lists built from the given signoff users. Its position-to-meaning layout
	 * is set by the implementation.
	 */
	List<List<SignoffUser>> splitDefaultAndAdhoc(IClientContext userSession, CMObjectID parentID,
			int processID, int statusID, SignoffUser[] signoffList, TransactionInfo transInfo)
			throws CMAppException;

	IntArray getAdditionalUsers(IClientContext userSession, CMObjectID srcObj, int processID,
			IntArray toUserList, IntArray checkGroupList, boolean isSourceStatus)
			throws CMAppException;

	IntArray getAdminList(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	int getDefaultOwnerID(IClientContext userSession, CMObjectID objectID) throws CMAppException;

	IntArray getDefaultOwnerIDs(IClientContext userSession, CMObjectID objectID)
			throws CMAppException;

	boolean autoExecuteChangeStatus(IClientContext userSession, CMObjectID rootID, int nextStatusID,
			int typeID, CMWarning warn, TransactionInfo tranInfo) throws CMAppException;

	/**
	 * Same audit-in, audit-out contract as moveStatusForward.
	 */
	VOSvrAudit autoPromoteMoveStatusForward(IClientContext userSession, CMObjectID rootID,
			int processID, int statusID, boolean immedBackward, int signoffStatusID,
			VOSvrAudit oReturn, TransactionInfo transInfo) throws CMAppException;

	boolean handleRejectObject(IClientContext userSession, CMObjectID rootID, String comment,
			String targetStatusName, CMWarning warn, int[] approvers, int[] observers,
			boolean fromMEL, boolean bSendNotification, boolean rollback, boolean isRelease,
			int statusID) throws CMAppException;

	boolean handleApproveObject(IClientContext userSession, CMObjectID rootID, String comment,
			String targetStatusName, CMWarning warn, int[] approvers, int[] observers,
			boolean fromMEL, boolean bSendNotification, boolean rollback, boolean isRelease,
			int statusID) throws CMAppException;

	int[] getPossibleStatusTypeIDs(IClientContext userSession, CMObjectID rootID)
			throws CMAppException;

	IntArray getPossibleStatusIDs(IClientContext userSession, CMObjectID rootID)
			throws CMAppException;

	IDName[] getWorkflowList(IClientContext userSession, CMObjectID rootID, boolean onlyEffective)
			throws CMAppException;

	IDName[] getStatusList(IClientContext userSession, CMObjectID rootID, int stateTypeID,
			boolean onlyEffective) throws CMAppException;

	IDName[] getAllNextStatusList(IClientContext userSession, CMObjectID rootID,
			boolean onlyEffective) throws CMAppException;

	IDName getCurrentStatus(IClientContext userSession, CMObjectID rootID, boolean onlyEffective)
			throws CMAppException;

	/**
	 * This overload returns a String, while the three-argument one returns an IDName. The extra
	 * boolean is what tells them apart.
	 */
	String getCurrentStatus(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	IDName getDefaultNextStatus(IClientContext userSession, CMObjectID rootID, boolean onlyEffective)
			throws CMAppException;

	int[] getAllStateTypeIDs(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	int[] getNextStateTypeIDs(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	int[] getNextStateTypeIDs(IClientContext userSession, CMObjectID rootID, boolean isRelease)
			throws CMAppException;

	VOSvrAudit checkReqFieldsNoOverrideAllow(IClientContext userSession, CMObjectID rootID,
			VOSvrAudit oReturn) throws CMAppException;

	/**
	 * The second overload adds isRelease. Keep the two consistent when changing the audit rules.
	 */
	VOSvrAudit additionalAuditCheck(IClientContext userSession, CMObjectID rootID, int statusID,
			int sType, VOSvrAudit oReturn, int curStatusID, int signoffType, boolean checkDup,
			TransactionInfo transInfo, CMWarning warn) throws CMAppException;

	VOSvrAudit additionalAuditCheck(IClientContext userSession, CMObjectID rootID, int statusID,
			int sType, VOSvrAudit oReturn, int curStatusID, int signoffType, boolean checkDup,
			TransactionInfo transInfo, CMWarning warn, boolean isRelease) throws CMAppException;

	void refreshTable(IClientContext userSession, CMObjectID rootObj, int tableID)
			throws CMAppException;

	int handleNotifyUsers(IClientContext userSession, CMObjectID rootID, int status,
			VONotifyUser user) throws CMAppException;

	void doNotifyUsers(IClientContext userSession, CMObjectID rootID, int sourceType,
			VONotifyUser vo) throws CMAppException;

	/**
	 * Three overloads, each adding one trailing parameter. The users list is raw, so its element
	 * type is not checked at compile time.
	 */
	void notifyUsers(IClientContext userSession, CMObjectID rootID, int sourceType, int statusID,
			List users, IntArray groups, int field1ID, int statusTypeID) throws CMAppException;

	void notifyUsers(IClientContext userSession, CMObjectID rootID, int sourceType, int statusID,
			List users, IntArray groups, int field1ID, int statusTypeID, IntArray ignoreUsers)
			throws CMAppException;

	void notifyUsers(IClientContext userSession, CMObjectID rootID, int sourceType, int statusID,
			List users, IntArray groups, int field1ID, int statusTypeID, IntArray ignoreUsers,
			boolean bShowPreference) throws CMAppException;

	String getNotifyUserProcStr();

	String getPackageName();

	boolean handleChangeStatus(RequestChangeStatus request) throws CMAppException;

	/**
	 * List form returning a raw Map, matching doChangeStatus and statusChange.
	 */
	Map handleChangeStatus(List requestList) throws CMAppException;

	boolean handleAutoPromoteChangeStatus(IClientContext userSession, CMObjectID targetObj,
			int result, boolean isRead) throws CMAppException;

	boolean handleAutoPromoteChangeStatus(IClientContext userSession, CMObjectID targetObj,
			int result, boolean isRead, boolean isRelease) throws CMAppException;

	boolean checkIfMatchCriteria(IClientContext userSession, CMObjectID rootID,
			RequestLoadTable request) throws CMAppException;

	boolean inReleaseState(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	boolean inImplementedState(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	boolean inReleaseIntroState(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	boolean inReviewState(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	boolean inReviewState(IClientContext userSession, CMObjectID rootObjectID, int processID)
			throws CMAppException;

	int getTypeAttr();

	int getWorkflowAttrID();

	int getAttrOriginator();

	int getReasonAttr();

	int getChangeOwnerAtt(CMObjectID rootID);

	int getDescriptionAttr();

	/**
	 * Callers that lock must pair the call with unlockAllItems in the same TransactionInfo, or the
	 * items stay locked.
	 */
	boolean lockAllItems(IClientContext userSession, CMObjectID rootID, boolean types,
			TransactionInfo cmsTran) throws CMAppException;

	void unlockAllItems(IClientContext userSession, CMObjectID rootID, TransactionInfo cmsTran)
			throws CMAppException;

	void refreshAffectedItemsTable(IClientContext userSession, CMObjectID rootID);

	boolean verifyForItemUnrelease(IClientContext userSession, CMObjectID rootID, CMWarning warning)
			throws CMAppException;

	boolean verifyForItemRelease(IClientContext userSession, CMObjectID rootID, VOSvrAudit audit,
			CMWarning warning, TransactionInfo cmsTran) throws CMAppException;

	boolean verifyForItemCheckoutFile(IClientContext userSession, CMObjectID rootID, CMWarning warn)
			throws CMAppException;

	boolean markDeleteItems(IClientContext userSession, CMObjectID rootObject, CMWarning warn)
			throws CMAppException;

	boolean releasesRev(CMObjectID changeID);

	IDName[] getDefaultOwner(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	IDName[] getAllOwners(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	IntArray getAllOwnerIDs(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	IntArray getDefaultNotifyIds(IClientContext userSession, CMObjectID objectID, int statusID)
			throws CMAppException;

	IDName[] getDefaultNotifyList(IClientContext userSession, CMObjectID rootObject, int nextStatusID)
			throws CMAppException;

	IntArray getExtraDefaultNotifyIds(IClientContext userSession, CMObjectID changeID,
			int nextStatusID) throws CMAppException;

	IDName getCurrentOwner(IClientContext userSession, CMObjectID rootID) throws CMAppException;

	VOWorkFlow getWorkflowChangeStatusValues(IClientContext userSession, CMObjectID rootID,
			boolean includeApprover, boolean includeOtherSetting) throws CMAppException;

	void extraExecutions(IClientContext userSession, CMObjectID object, int nextStatusID,
			RequestChangeStatus request, TransactionInfo cmsTran) throws CMAppException;

	void checkRequirementForNotifyList(IClientContext userSession, CMObjectID rootID,
			IntArray notifyList, CMWarning warn) throws CMAppException;

	void updateOwnerAtt(IClientContext userSession, CMObjectID rootID, int userID, CMWarning warn,
			TransactionInfo tran) throws CMAppException;

	boolean additionalValidateUponAddRO(IClientContext userSession, CMObjectID rootObj,
			RequestRO request) throws CMAppException;

	boolean additionalValidateUponDeleteRO(IClientContext usserSession, CMObjectID rootObj,
			RequestRO request) throws CMAppException;

	boolean additionalValidateUponUpdateRO(IClientContext userSession, CMObjectID rootObj,
			RequestRO request) throws CMAppException;

	boolean preAdditionalValidateUponAddRO(IClientContext userSession, CMObjectID rootID,
			RequestRO request) throws CMAppException;

	boolean validateUponAddRO(IClientContext userSession, CMObjectID rootObj, RequestRO request)
			throws CMAppException;

	boolean validateUponDeleteRO(IClientContext usserSession, CMObjectID rootObj, RequestRO request)
			throws CMAppException;

	boolean validateUponUpdateRO(IClientContext userSession, CMObjectID rootObj, RequestRO request)
			throws CMAppException;

	int[] getEventResultDefaultValues(IClientContext userSession, CMObjectID rootObject,
			CMObjectID processID, int userID) throws CMAppException;

	IDName[][] getEventResultDefaultIDNames(IClientContext userSession, CMObjectID rootObject,
			CMObjectID[] processIDs, int userID) throws CMAppException;

	IBaseRow addRelatedObject(IClientContext userSession, CMObjectID rootID, RequestRO request)
			throws CMAppException;

	IBaseRow addExternalRelatedObject(IClientContext userSession, CMObjectID rootObj,
			RequestRO request) throws CMAppException;

	int deleteRelatedObject(IClientContext userSession, CMObjectID rootID, RequestRO requestRO)
			throws CMAppException;

	IBaseRow updateRelatedObject(IClientContext userSession, CMObjectID rootID, RequestRO request)
			throws CMAppException;

	int getTableIdByRelation(CMObjectID relatedobject, int relationType);

	int getRelatedObjectAffectByTableID(CMObjectID relationAndRefInfo);

	int getRelatedObjectAffectTableID(CMObjectID relationAndRefInfo);

	int getRelatedObjectRefTableID(CMObjectID relationAndRefInfo);

	int getRelatedObjectTableID(CMObjectID relationAndRefInfo, int relationType);

	void notifyRelatedObjectOwner(IClientContext userSession, CMObjectID roObj, int actionType)
			throws CMAppException;

	boolean canUpdateWorkflowAttribute(IClientContext userSession, CMObjectID rootID)
			throws CMAppException;

	int getCreateDateAttr();

	IntArray signOffWarning(IClientContext userSession, CMObjectID rootObj, int statusID,
			CMWarning warn, int[] selected) throws CMAppException;

	IDName[] getDefaultChangeAnalystIDNames(IClientContext userSession, CMObjectID rootID, int userID)
			throws CMAppException;

	IDName[] getPossibleUserGroupForApprove(IClientContext userSession, int userID,
			CMObjectID rootID, int processID) throws CMAppException;

	boolean hasAffectedItems(IClientContext userSession, CMObjectID rootObject);

	BaseServiceSignoff getSignOff();

	/**
	 * Overload keyed by a CMObject, while the next one takes a root id plus a process id.
	 */
	boolean isInEscalationList(IClientContext userSession, int userID, int[] groups, CMObject obj)
			throws CMAppException;

	boolean isInEscalationList(IClientContext userSession, int userID, int[] groups,
			CMObjectID rootObj, int processID) throws CMAppException;

	boolean hasWorkflowLicense(IClientContext userSession, CMObjectID rootObj, boolean isRead,
			boolean isEmail, String lfName, String lfErrorMsg, String humanMsg)
			throws CMAppException;

	BaseServiceChangeHistory getHistory();

	void sendNotification(IClientContext userSession, CMObjectID rootID, int actionType,
			boolean rejectSendNotification, int[] groupIDs, String extraInfo, boolean isSource,
			boolean isTarget, boolean doRollback, int statusID) throws CMAppException;

	/**
	 * Second overload, with the parameters in a different order from the first. Swapping two
	 * boolean or int arguments still compiles, so check argument positions carefully.
	 */
	void sendNotification(IClientContext userSession, CMObjectID rootObj, int actionType, boolean doRollback,
			int[] groupIDs, String extraInfo, boolean isSource, boolean isTarget, boolean isRelease,
			int statusID, int eventName, int loginAsID, IServerEventInfo serverEventInfo)
					throws CMAppException;

	SignoffUser[] getSignoffUsers(IClientContext userSession, CMObjectID rootID, int statusID,
			int signoffType) throws CMAppException;

	SignoffUser[] getUsersFromSignoff(IClientContext userSession, CMObjectID rootID, int statusID,
			int signoffType) throws CMAppException;

	IDName[] getAllPossibleRoutingManagers(IClientContext userSession, CMObjectID rootID,
			int statusID) throws CMAppException;

	IDName[] getDefaultRoutingManagers(IClientContext userSession, CMObjectID rootID, int statusID)
			throws CMAppException;

	void addReferenceObjects(CMObjectID id, int tableID, List jsoDataReferenceObjectList,
			CMWarning warning) throws CMAppException;

	/**
	 * Can throw BatchException as well as CMAppException, so callers must handle both.
	 */
	int resolveSignoffUserWithJobFunction(IClientContext userSession, CMObjectID rootObj,
			SignoffEditingRow signoffEditingRow) throws CMAppException, BatchException;

	IBaseClientTable loadViewWorkflowTable(IClientContext userSession, CMObjectID rootID,
			int statusID, int loadType) throws CMAppException;

	boolean isDoAuditReleaseInReleaseStatus(IClientContext userSession, CMObjectID rootID,
			boolean isRelease) throws CMAppException;

	SignoffUser[] getSignoffUserListFromTemplate(IClientContext userSession, CMObjectID rootObj,
			int statusID, int signoffType) throws CMAppException;

}
