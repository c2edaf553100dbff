/*
 * Declares the remote calls for administering workflows: creating workflows, statuses and exit
 * criteria, saving their settings, reordering statuses, querying allowed values and replacing one
 * user with another across workflows. Every call takes a sessionId first and may throw
 * RemoteException besides its own AdminException or MetaDataException. Clients obtain an instance
 * from ADWorkFlowSessionHome.create(). Many operations come in overloads that differ in whether
 * the target is named by an int or an AdminID and in how many trailing settings they carry, so
 * callers choose a version by the argument list they pass.
 */
package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.ClassDescriptor;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.Workflow;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface ADWorkFlowSession extends EJBObject {
	/**
	 * This overload carries an apiName, which the shorter addNewStatus omits. Both return the new
	 * status as an IDName.
	 */
	IDName addNewStatus(long sessionId, int workflowId, String name,
			String apiName, IDName type, IDName color)
			throws AdminException, RemoteException;

	/**
	 * The two addNewWorkFlow overloads differ only by apiName. matchingCriteria is an array, so
	 * several criteria are sent in one call.
	 */
	IDName addNewWorkFlow(long sessionId, String name,
			String apiName, IDName[] matchingCriteria,
			IDName wfMatchType, IDName statusMatchType, IDName objectType)
			throws AdminException, RemoteException;

	IDName addNewWorkFlow(long sessionId, String name,
			IDName[] matchingCriteria, IDName wfMatchType,
			IDName statusMatchType, IDName objectType) throws AdminException,
			RemoteException;

	IDName addNewStatus(long sessionId, int workflowId, String name,
			IDName type, IDName color) throws AdminException,
			RemoteException;

	/**
	 * Narrows wildcards by both a workflow id and a property id, unlike getUserWildcards, which
	 * takes only the session.
	 */
	IDName[] getPossibleUserWildcards(long sessionId, int workflowID,
			int propertyID) throws AdminException, RemoteException;

	Workflow[] getWorkflowsForCriteria(long sessionId, int criteriaId)
			throws AdminException, RemoteException;

	IDName addNewExitCriteria(long sessionId, int workflowId, IDName status,
			IDName[] exitCriteria) throws AdminException,
			RemoteException;

	/**
	 * Returns an untyped List and declares MetaDataException instead of AdminException. Callers
	 * must cast the elements and catch a different checked exception here.
	 */
	List getMatchingCriteria(long sessionId, int wfID)
			throws MetaDataException, RemoteException;

	IDName[] getPossibleStatusTypes(long sessionId, int workflowID)
			throws AdminException, RemoteException;

	ClassDescriptor[] getRoutableSuperclasses(long sessionId)
			throws AdminException, RemoteException;

	/**
	 * The Map is untyped and its key and value types are not declared, so callers cast both.
	 */
	Map getRoutableClasses(long sessionId) throws AdminException,
			RemoteException;

	IDName[] getUserWildcards(long sessionId) throws AdminException,
			RemoteException;

	/**
	 * There are four saveExitCriteria overloads. The id is either an int or an AdminID, and each
	 * form comes with or without groupSignoffExpansion and acknowledgers, giving 12 or 10
	 * parameters.
	 */
	void saveExitCriteria(long sessionId, int exitCriteriaID, IDName defaultChangeAnalyst,
			IDName passReleaseAudit, IDName groupSignoffExpansion, IDName[] reqEntryFields,
			IDName[] reqExitFields, IDName[] notifyUponEntry,
			IDName[] customActionUponEntry, IDName[] approvers,
			IDName[] observers, IDName[] acknowledgers)
			throws AdminException, RemoteException;

	void saveExitCriteria(long sessionId, AdminID exitCriteriaID, IDName defaultChangeAnalyst,
			IDName passReleaseAudit, IDName[] reqEntryFields,
			IDName[] reqExitFields, IDName[] notifyUponEntry,
			IDName[] customActionUponEntry, IDName[] approvers,
			IDName[] observers) throws AdminException,
			RemoteException;

	/**
	 * Applies to every workflow; globalReplace narrows the same replacement to one workflowID and
	 * adds a replaceWorkflow flag.
	 */
	void globalReplaceAllWorkflows(long sessionId, int oldUserID,
			int newUserID, boolean replaceEscalation, boolean replaceTransferAuthority)
			throws AdminException, RemoteException;

	void saveExitCriteria(long sessionId, AdminID exitCriteriaID, IDName defaultChangeAnalyst,
			IDName passReleaseAudit, IDName groupSignoffExpansion, IDName[] reqEntryFields,
			IDName[] reqExitFields, IDName[] notifyUponEntry,
			IDName[] customActionUponEntry, IDName[] approvers,
			IDName[] observers, IDName[] acknowledgers)
			throws AdminException, RemoteException;

	void globalReplace(long sessionId, int oldUserID, int newUserID,
			int workflowID, boolean replaceWorkflow, boolean replaceEscalation,
			boolean replaceTransferAuthority) throws AdminException, RemoteException;

	/**
	 * Takes AdminID values, while the int[] overload takes plain ids.
	 */
	void reorderStatuses(long sessionId, AdminID[] statusIds)
			throws AdminException, RemoteException;

	void reorderStatuses(long sessionId, int[] statusIds)
			throws AdminException, RemoteException;

	/**
	 * This is one of eight saveStatus overloads. They differ in id type (int or AdminID), in
	 * whether apiName is present, and in the trailing options after reviewEscalationPeriod. Those
	 * options range from none, to five in this version, to six in the version that adds
	 * commentForAcknowledge.
	 */
	void saveStatus(long sessionId, AdminID statusId, String name,
			String apiName, IDName color, IDName[] ifNoCriteriaApplyNotifyUsers,
			IDName[] manualValidNextStatus, IDName autoPromote,
			IDName[] ifAutoPromoteFailsNotifyUsers, IDName adHocApproversObservers,
			IDName ifRejectedSetStatus, IDName[] ifRejectedNotifyUsers, int reminderPeriod,
			int reviewEscalationPeriod, IDName commentForApprove, IDName commentForReject,
			IDName abwfTemplate, IDName secSignatureReq, IDName approvalRejectionPasswordRequired)
			throws AdminException, RemoteException;

	void saveStatus(long sessionId, AdminID statusId, String name,
			String apiName, IDName color, IDName[] ifNoCriteriaApplyNotifyUsers,
			IDName[] manualValidNextStatus, IDName autoPromote,
			IDName[] ifAutoPromoteFailsNotifyUsers, IDName adHocApproversObservers,
			IDName ifRejectedSetStatus, IDName[] ifRejectedNotifyUsers, int reminderPeriod,
			int reviewEscalationPeriod, IDName commentForApprove, IDName commentForReject,
			IDName commentForAcknowledge, IDName abwfTemplate, IDName secSignatureReq,
			IDName approvalRejectionPasswordRequired) throws AdminException, RemoteException;

	/**
	 * Matches the AdminID overload that ends in secSignatureReq except for the id type, so passing
	 * an int statusId selects this one.
	 */
	void saveStatus(long sessionId, int statusId, String name,
			IDName color, IDName[] ifNoCriteriaApplyNotifyUsers,
			IDName[] manualValidNextStatus, IDName autoPromote,
			IDName[] ifAutoPromoteFailsNotifyUsers, IDName adHocApproversObservers,
			IDName ifRejectedSetStatus, IDName[] ifRejectedNotifyUsers, int reminderPeriod,
			int reviewEscalationPeriod, IDName secSignatureReq) throws AdminException,
			RemoteException;

	void saveStatus(long sessionId, AdminID statusId, String name,
			IDName color, IDName[] ifNoCriteriaApplyNotifyUsers,
			IDName[] manualValidNextStatus, IDName autoPromote,
			IDName[] ifAutoPromoteFailsNotifyUsers, IDName adHocApproversObservers,
			IDName ifRejectedSetStatus, IDName[] ifRejectedNotifyUsers, int reminderPeriod,
			int reviewEscalationPeriod) throws AdminException, RemoteException;

	void saveExitCriteria(long sessionId, int exitCriteriaID, IDName defaultChangeAnalyst,
			IDName passReleaseAudit, IDName[] reqEntryFields,
			IDName[] reqExitFields, IDName[] notifyUponEntry,
			IDName[] customActionUponEntry, IDName[] approvers,
			IDName[] observers) throws AdminException,
			RemoteException;

	/**
	 * The two saveWorkflow overloads differ only by apiName. The enabled state is passed as an
	 * IDName rather than a boolean.
	 */
	void saveWorkflow(long sessionId, AdminID workflowId, String name,
			IDName enabled, IDName[] matchingCriteria,
			IDName wcMatchingType, IDName scMatchingType) throws AdminException,
			RemoteException;

	IDName[] getWorkflowsUsingMatchingCriteria(long sessionId, int objectType)
			throws AdminException, RemoteException;

	/**
	 * Differs from the 15-parameter AdminID version only by the final secSignatureReq.
	 */
	void saveStatus(long sessionId, AdminID statusId, String name,
			IDName color, IDName[] ifNoCriteriaApplyNotifyUsers,
			IDName[] manualValidNextStatus, IDName autoPromote,
			IDName[] ifAutoPromoteFailsNotifyUsers, IDName adHocApproversObservers,
			IDName ifRejectedSetStatus, IDName[] ifRejectedNotifyUsers, int reminderPeriod,
			int reviewEscalationPeriod, IDName commentRequiredValue, IDName abwfTemplate,
			IDName secSignatureReq)
			throws AdminException, RemoteException;

	void saveWorkflow(long sessionId, AdminID workflowId, String name,
			String apiName, IDName enabled, IDName[] matchingCriteria,
			IDName wcMatchingType, IDName scMatchingType) throws AdminException,
			RemoteException;

	IDName[] getPossibleChangeAnalysts(long sessionId, int exitCriteriaID)
			throws AdminException, RemoteException;

	IDName[] getPossibleObjectTypes(long sessionId) throws AdminException,
			RemoteException;

	void saveStatus(long sessionId, AdminID statusId, String name,
			IDName color, IDName[] ifNoCriteriaApplyNotifyUsers,
			IDName[] manualValidNextStatus, IDName autoPromote,
			IDName[] ifAutoPromoteFailsNotifyUsers, IDName adHocApproversObservers,
			IDName ifRejectedSetStatus, IDName[] ifRejectedNotifyUsers, int reminderPeriod,
			int reviewEscalationPeriod, IDName commentRequiredValue, IDName abwfTemplate)
			throws AdminException, RemoteException;

	/**
	 * This is the smallest int-id form, carrying no options after reviewEscalationPeriod. Its
	 * AdminID twin takes the same list.
	 */
	void saveStatus(long sessionId, int statusId, String name,
			IDName color, IDName[] ifNoCriteriaApplyNotifyUsers,
			IDName[] manualValidNextStatus, IDName autoPromote,
			IDName[] ifAutoPromoteFailsNotifyUsers, IDName adHocApproversObservers,
			IDName ifRejectedSetStatus, IDName[] ifRejectedNotifyUsers, int reminderPeriod,
			int reviewEscalationPeriod) throws AdminException, RemoteException;

	void saveStatus(long sessionId, AdminID statusId, String name,
			IDName color, IDName[] ifNoCriteriaApplyNotifyUsers,
			IDName[] manualValidNextStatus, IDName autoPromote,
			IDName[] ifAutoPromoteFailsNotifyUsers, IDName adHocApproversObservers,
			IDName ifRejectedSetStatus, IDName[] ifRejectedNotifyUsers, int reminderPeriod,
			int reviewEscalationPeriod, IDName secSignatureReq) throws AdminException,
			RemoteException;

	Workflow[] getWorkflows(long sessionId, int id)
			throws AdminException, RemoteException;

	boolean isWorkflowUsed(long sessionId, int workflowId)
			throws AdminException, RemoteException;

	IDName[] getPossibleManualValidNextStatusValues(long sessionId,
			int workflowID, int statusID) throws AdminException,
			RemoteException;

	IDName[] getPossibleRequiredFieldClasses(long sessionId, int exitCriteriaNodeID)
			throws AdminException, RemoteException;
}
