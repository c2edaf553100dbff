/*
 * Holds a workflow's statuses as the child nodes of one node under the workflow, and creates
 * statuses and exit criteria through the DAO layer. addNewStatus scans the existing statuses to
 * reject a second status of state type 0 or 4 and to find the highest order ID. It then inserts
 * the status, its status rule, its criteria node, the default rule properties and the default
 * notification assignments taken from the workflow. Lookups by ID, name and API name all search
 * the child node list, which invalidate rebuilds from the database. initStatusOrder sorts that
 * list after both a reload and postCreate.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.ADAssign;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ADStatusList extends ADNode
{
	private int m_matchType = 0;


	public ADStatusList(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion)
	{
		super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
	}

	/*********************************************************************************************
	**
	** @return List<ADChangeStatus>
	**********************************************************************************************
	*/
	public List getStatusList()
	{
		// Returns the field itself rather than a copy, so changes made through it change this
		// node's children; after invalidate the field points to a new list and a reference taken
		// earlier is no longer updated.
		return m_childNodeList;
	}

	public ADWorkFlow getWorkFlow()
	{
		// Assumes the parent is an ADWorkFlow; getChildNodeListFromInitLoad relies on the same
		// cast.
		return (ADWorkFlow)getParentNode();
	}

	@Override
	public AdminID getAdminObjectID()
	{
		// The list is identified by its workflow's admin ID, so it belongs to that workflow as an
		// admin object.
		return getWorkFlow().getAdminID();
	}

	public String getChangeStatusNameByID(int id)
	{
		ADNode node = m_childNodeList.findNodeByID(id);
		if (node != null) {
			return node.getName();
		} else {
			return null;
		}
	}

	public int getChangeStatusIDByName(String strName)
	{
		ADNode node = m_childNodeList.findNodeByName(strName);
		if (node != null) {
			return node.getID();
		} else {
			// 0 is returned when no status has that name.
			return 0;
		}
	}


	/**
	 * ADStatusList=>Can get Status listed in a Workflow below the root node. 
	 * @param strName is the API name of the status
	 * @return the status node, or null if none matches
	 */
	public ADNode getStatusNodeByAPIName(String strName)
	{
		return m_childNodeList.findNodeByAPIName(strName);
	}

	/****************************************************************************************************
	**
	** Create a new status given the arg
	**
	** @return int -- the new status ID created
	*****************************************************************************************************
	*/
	int addNewStatus(String name, String apiName, int type, int color, int abwfTemplateID)
		throws AdminException
	{
		// maxOrderNumber starts at -1 so that, after the pre-increment below, the first status of
		// an empty list gets order 0; existing orders 0, 1 and 3 give the new status order 4.
		int statusID = -1;
		int maxOrderNumber = -1;
		
		List statusList = this.getStatusList();
		
		// A null child list is treated as empty, so no duplicate check applies and the order
		// starts at 0.
		int listSize = (statusList == null) ? 0 : statusList.size();
		ADChangeStatus status;
		for (int i = 0; i < listSize; i++) {
			status = (ADChangeStatus)statusList.get(i);

			// The duplicate type check runs before any DAO call, so a rejected type writes nothing
			// to the database.
			if (type == status.getStateType()) {
				// can only have one pending, and one complete
				switch (type) {
				case 0:
					throw new AdminException(20067, PCMessagesI18N.APDM_ADMIN_ONEPENDING);
					
				case 4:
					throw new AdminException(20057, PCMessagesI18N.APDM_ADMIN_ONECOMPLETE);
					
				default:
					break;
				}
			}
			
			int orderId = status.getOrderID();
			if (orderId > maxOrderNumber) {
				maxOrderNumber = orderId;
			}
		}
		
		try {
			// The order step matters: the rule and criteria node need statusID, and the default
			// properties and assignments need statusRuleID. A CMAppException from any step is
			// rethrown as an AdminException.
			statusID = ADDAO.addNewStatus(this.getID(), name, apiName, type, color, ++maxOrderNumber, abwfTemplateID);

			// now the statusRule
			int statusRuleID = AdminDAO.getInstance().newStatusRule(statusID);

			// and the status criteria
			AdminDAO.getInstance().newCriteriaSpecificNode(statusID);

			// set default status rule properties
			ADDAO.setDefaultStatusProperties(this.getParentNode().getID(), statusRuleID, type);

			// set default status notification list
			createDefaultUserAssignments(statusRuleID, 230);
			createDefaultUserAssignments(statusRuleID, 208);

			// Properties 230 and 208 get default assignments for every new status, while 213 gets
			// them only when the state type is 2 or 3.
			if ((type == 2) || (type == 3)) {
				createDefaultUserAssignments(statusRuleID, 213);
			}
			
			return statusID;
			
		} catch (CMAppException e) {
			throw new AdminException(e);
		}
	}
	
	/*************************************************************************
	**
	** Create the default user assignments for a status rule node.
	**
	**************************************************************************/
	private void createDefaultUserAssignments(int statusRuleID, int propertyID)
		throws AdminException
	{
		ADWorkFlow workflow = this.getWorkFlow();
		// The workflow supplies the wildcard users for this property; null means none, and each
		// wildcard becomes one assignment with 0 passed for the last two arguments.
		List userWildcards = workflow.getUserWildcardsForCreate(propertyID);
		if (userWildcards != null) {
			Iterator itr = userWildcards.iterator();
			while (itr.hasNext()) {
				IDName userWildcard = (IDName)itr.next();

				ADDAO.addNewAssignment(statusRuleID, propertyID, userWildcard.getID(), 
					0, 0);
			}
		}
	}

	public int[] addNewExitCriteria(int statusID, IDName[] exitCriteria)
			throws AdminException
	{
		
		// Returns one new criteria ID per requested criterion, in the order of exitCriteria.
		// statusID must name an ADChangeStatus in the dictionary.
		int IDs[] = new int[exitCriteria.length];
		
		ADChangeStatus statusNode = (ADChangeStatus)ADictionary.getInstance().getNodeByID(statusID);
		ADNode exitCriteriaNode = statusNode.getCriteriaSpecPropNode();
		ADNodeList exitCriteriaList = exitCriteriaNode.getChildNodeList();
		// Each existing exit criterion is compared through the first ID assigned under property
		// 412. Any match rejects the whole batch before anything is written; for example, an
		// existing criterion assigned 501 and a request for [502, 501] throws 112, and 502 is not
		// added either.
		if (exitCriteriaList.size() > 0)
		{
			for (int i=0; i<exitCriteriaList.size(); i++)
			{
				ADAssign criteria = exitCriteriaList.get(i).getAssignObj(412);
				int criteriaID = criteria.getAssignID().get(0);
				for (int j=0; j<exitCriteria.length; j++)
				{
					if (exitCriteria[j].getID() == criteriaID)
					{
						throw new AdminException (112, PCMessagesI18N.APDM_DUPLICATENAME);
					}
					
				}
			}
		}
		
		for (int ii=0; ii<exitCriteria.length; ii++)
		{
			// The stored criterion name is copied from the dictionary node for the requested ID,
			// which must be an ADBaseCriteriaNode.
			ADBaseCriteriaNode critNode = (ADBaseCriteriaNode)ADictionary.getInstance().getNodeByID(exitCriteria[ii].getID());
			String strName = critNode.getName();
			IDs[ii]	=	ADDAO.addNewExitCriteria(exitCriteriaNode.getID(), exitCriteria[ii].getID(), strName);

			// set default criteria properties
			ADDAO.setDefaultExitCriteriaProperties(this.getWorkFlow(), IDs[ii], statusNode.getStateType());
		}
		return IDs;
	}

	/****************************************************************************************************
	**
	** @return IntArray -- contains all possible status IDs
	*****************************************************************************************************
	*/
	public IntArray getPossibleStatusIDIntArray()
	{
		// IDs come out in the current child list order, which initStatusOrder sets.
		return m_childNodeList.toIntArray();
	}

	/**************************************************************
	**
	** Get the IDNames of the possible statuses. If bType is
	** true then append the status type to the name:
	** eg: status1 (0).
	**
	***************************************************************
	*/
	public IDName[] getPossibleStatusIDNames(boolean bType)
		throws AdminException
	{
		if (! bType) {
			return m_childNodeList.toIDNameArray();
		}

		// Each entry keeps the status's ID and object type, and only its name gains the state type
		// suffix.
		List<IDName> nodeList = new ArrayList<IDName>();
		Iterator iter = m_childNodeList.iterator();
		while (iter.hasNext())
		{
			ADChangeStatus status = (ADChangeStatus)iter.next();

			int statusID = status.getID();
			String name = status.getName();
			name += " (" + status.getStateType() + ")";
			short objType = status.getObjType();

			nodeList.add(new IDName(statusID, name, objType));
		}
		return nodeList.toArray(new IDName[nodeList.size()]);
	}

	/**************************************************************
	**
	** Get the state types used by the statuses, in list order.
	** return int [], duplicates possible
	***************************************************************
	*/
	public int[] getPossibleStateTypeIDs()
		throws AdminException
	{
		IntArray array = new IntArray();
		Iterator iter = m_childNodeList.iterator();
		while (iter.hasNext())
		{
			ADChangeStatus status = (ADChangeStatus)iter.next();

			// The value collected is the state type, although the local variable is named
			// statusID.
			int statusID = status.getStateType();
	
			array.add(statusID);
		}
		return array.toArray();  
	}

	@Override
	public synchronized ADNode invalidate()
		throws AdminException
	{
		// The method is synchronized, so a concurrent invalidate cannot interleave with the
		// rebuild of the child list.
		ADStatusList sl = (ADStatusList)super.invalidate();

		// have to recreate the child list ourselves, not just empty it!
		m_childNodeList = ADNodeList.newList();

		// list is for child node IDs
		IntArray criteriaNodeIDs = ADDAO.getChildNodeIDs(sl.getID());

		// Each child ID read from the database is invalidated in the dictionary and then looked up
		// again before it is attached, so the list is built from the dictionary's current nodes.
		IntIterator itr = criteriaNodeIDs.iterator();
		while (itr.hasNext())
		{
			int ID = itr.next();

			// invalidate the childnode
			ADictionary.invalidateNode(new AdminID(ID));
			ADNode childNode = ADictionary.findNodeByID(ID);

			// this sets backlink to correct parent
			sl.addToNodeContainer(childNode);
		}

		// Sorting runs after every child has been added, using the nodes' natural ordering,
		// because the order of the IDs returned by the DAO is not relied on.
		initStatusOrder();

		return sl;
	}

	@Override
	public void postCreate() throws AdminException
	{
		initStatusOrder();
	}

	public void initStatusOrder()
	{	
		// The null check lets this run from postCreate before any children have been set.
		if (m_childNodeList != null){
			Collections.sort(m_childNodeList);
		}
	}

	@Override
	protected ADNodeList getChildNodeListFromInitLoad()
		throws AdminException
	{
		ADNodeList nodeList = super.getChildNodeListFromInitLoad();

		// register this node as the status list of the workflow
		ADWorkFlow wf = (ADWorkFlow)getParentNode();
		// Registering here, during initial load, lets the workflow find its status list without
		// searching its children.
		wf.setStatusListNode(this);
		
		return nodeList;
	}	
}
