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

/**
 * Remote EJB interface for workflow administration. Every call takes the session id and may throw
 * RemoteException as well as its own error.
 */
public interface ADWorkFlowSession extends EJBObject {
	/**
	 * Many methods are overloaded and differ only by extra trailing arguments or by an int versus
	 * AdminID id; remote callers must pick the exact signature.
	 */
	IDName addNewStatus(long sessionId, int workflowId, String name,
			String description, IDName item1, IDName item2)
			throws AdminException, RemoteException;

	IDName addNewWorkFlow(long sessionId, String name,
			String description, IDName[] items,
			IDName item1, IDName item2, IDName item3)
			throws AdminException, RemoteException;

	IDName addNewWorkFlow(long sessionId, String name,
			IDName[] items, IDName item1,
			IDName item2, IDName item3) throws AdminException,
			RemoteException;

	IDName addNewStatus(long sessionId, int workflowId, String name,
			IDName item1, IDName item2) throws AdminException,
			RemoteException;

	IDName[] getPossibleUserWildcards(long sessionId, int firstId,
			int secondId) throws AdminException, RemoteException;

	Workflow[] getWorkflowsForCriteria(long sessionId, int criteriaId)
			throws AdminException, RemoteException;

	IDName addNewExitCriteria(long sessionId, int workflowId, IDName item,
			IDName[] items) throws AdminException,
			RemoteException;

	/**
	 * The only method here that throws MetaDataException and not AdminException.
	 */
	List getMatchingCriteria(long sessionId, int id)
			throws MetaDataException, RemoteException;

	IDName[] getPossibleStatusTypes(long sessionId, int id)
			throws AdminException, RemoteException;

	ClassDescriptor[] getRoutableSuperclasses(long sessionId)
			throws AdminException, RemoteException;

	Map getRoutableClasses(long sessionId) throws AdminException,
			RemoteException;

	IDName[] getUserWildcards(long sessionId) throws AdminException,
			RemoteException;

	/**
	 * The int and AdminID overloads of this method take the same arrays; only the id type differs.
	 */
	void saveExitCriteria(long sessionId, int workflowId, IDName item1,
			IDName item2, IDName item3, IDName[] items1,
			IDName[] items2, IDName[] items3,
			IDName[] items4, IDName[] items5,
			IDName[] items6, IDName[] items7)
			throws AdminException, RemoteException;

	void saveExitCriteria(long sessionId, AdminID workflowId, IDName item1,
			IDName item2, IDName[] items1,
			IDName[] items2, IDName[] items3,
			IDName[] items4, IDName[] items5,
			IDName[] items6) throws AdminException,
			RemoteException;

	void globalReplaceAllWorkflows(long sessionId, int fromId,
			int toId, boolean option1, boolean option2)
			throws AdminException, RemoteException;

	void saveExitCriteria(long sessionId, AdminID workflowId, IDName item1,
			IDName item2, IDName item3, IDName[] items1,
			IDName[] items2, IDName[] items3,
			IDName[] items4, IDName[] items5,
			IDName[] items6, IDName[] items7)
			throws AdminException, RemoteException;

	void globalReplace(long sessionId, int id, int fromId,
			int toId, boolean option1, boolean option2,
			boolean option3) throws AdminException, RemoteException;

	/**
	 * The order of statusIds in the array sets the new order of the statuses.
	 */
	void reorderStatuses(long sessionId, AdminID[] statusIds)
			throws AdminException, RemoteException;

	void reorderStatuses(long sessionId, int[] statusIds)
			throws AdminException, RemoteException;

	/**
	 * The saveStatus overloads each add optional trailing IDName arguments to the same leading
	 * list.
	 */
	void saveStatus(long sessionId, AdminID statusId, String name,
			String description, IDName item1, IDName[] items1,
			IDName[] items2, IDName item2,
			IDName[] items3, IDName item3,
			IDName item4, IDName[] items4, int value1,
			int value2, IDName item5, IDName item6,
			IDName item7, IDName item8, IDName item9)
			throws AdminException, RemoteException;

	void saveStatus(long sessionId, AdminID statusId, String name,
			String description, IDName item1, IDName[] items1,
			IDName[] items2, IDName item2,
			IDName[] items3, IDName item3,
			IDName item4, IDName[] items4, int value1,
			int value2, IDName item5, IDName item6,
			IDName item7, IDName item8, IDName item9,
			IDName item10) throws AdminException, RemoteException;

	void saveStatus(long sessionId, int statusId, String name,
			IDName item1, IDName[] items1,
			IDName[] items2, IDName item2,
			IDName[] items3, IDName item3,
			IDName item4, IDName[] items4, int value1,
			int value2, IDName item5) throws AdminException,
			RemoteException;

	void saveStatus(long sessionId, AdminID statusId, String name,
			IDName item1, IDName[] items1,
			IDName[] items2, IDName item2,
			IDName[] items3, IDName item3,
			IDName item4, IDName[] items4, int value1,
			int value2) throws AdminException, RemoteException;

	void saveExitCriteria(long sessionId, int workflowId, IDName item1,
			IDName item2, IDName[] items1,
			IDName[] items2, IDName[] items3,
			IDName[] items4, IDName[] items5,
			IDName[] items6) throws AdminException,
			RemoteException;

	void saveWorkflow(long sessionId, AdminID workflowId, String name,
			IDName item1, IDName[] items,
			IDName item2, IDName item3) throws AdminException,
			RemoteException;

	IDName[] getWorkflowsUsingMatchingCriteria(long sessionId, int criteriaId)
			throws AdminException, RemoteException;

	void saveStatus(long sessionId, AdminID statusId, String name,
			IDName item1, IDName[] items1,
			IDName[] items2, IDName item2,
			IDName[] items3, IDName item3,
			IDName item4, IDName[] items4, int value1,
			int value2, IDName item5, IDName item6,
			IDName item7)
			throws AdminException, RemoteException;

	void saveWorkflow(long sessionId, AdminID workflowId, String name,
			String description, IDName item1, IDName[] items,
			IDName item2, IDName item3) throws AdminException,
			RemoteException;

	IDName[] getPossibleChangeAnalysts(long sessionId, int id)
			throws AdminException, RemoteException;

	IDName[] getPossibleObjectTypes(long sessionId) throws AdminException,
			RemoteException;

	void saveStatus(long sessionId, AdminID statusId, String name,
			IDName item1, IDName[] items1,
			IDName[] items2, IDName item2,
			IDName[] items3, IDName item3,
			IDName item4, IDName[] items4, int value1,
			int value2, IDName item5, IDName item6)
			throws AdminException, RemoteException;

	void saveStatus(long sessionId, int statusId, String name,
			IDName item1, IDName[] items1,
			IDName[] items2, IDName item2,
			IDName[] items3, IDName item3,
			IDName item4, IDName[] items4, int value1,
			int value2) throws AdminException, RemoteException;

	void saveStatus(long sessionId, AdminID statusId, String name,
			IDName item1, IDName[] items1,
			IDName[] items2, IDName item2,
			IDName[] items3, IDName item3,
			IDName item4, IDName[] items4, int value1,
			int value2, IDName item5) throws AdminException,
			RemoteException;

	Workflow[] getWorkflows(long sessionId, int id)
			throws AdminException, RemoteException;

	boolean isWorkflowUsed(long sessionId, int workflowId)
			throws AdminException, RemoteException;

	IDName[] getPossibleManualValidNextStatusValues(long sessionId,
			int firstId, int secondId) throws AdminException,
			RemoteException;

	IDName[] getPossibleRequiredFieldClasses(long sessionId, int id)
			throws AdminException, RemoteException;
}
