/*
 * Exposes the settings of the rule node under a status. Assignment lists, such as the manual next
 * statuses and the notify lists, are read through getAssignObj, and flags and periods are read
 * through the getProp accessors keyed by property ID. Names come from the parent status, and the
 * admin object ID comes from the ADWorkFlow three levels up. validateValues turns incoming strings
 * into node IDs, and export renders the properties and assignments as text lines headed by the
 * parent status name. During initial load the rule registers itself with its parent
 * ADChangeStatus.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.ADAssign;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ADStatusRule extends ADNode {

	public ADStatusRule(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion) {
		super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
	}

	@Override
	public String getQualifiedName() {
		// A rule has no name of its own in qualified form; it reports its status's name.
		return getParentNode().getQualifiedName();
	}

	@Override
	public String getFullyQualifiedName() {
		return getParentNode().getFullyQualifiedName();
	}

	private ADAssign getManualNextStatusAssign()
	{
		return getAssignObj(206);
	}

	public IDName[] getManualNextStatusIDName()
	{
		try
		{
			// Any exception from the lookup is caught and null is returned, while
			// getManualNextStatusID below does not catch, so its callers receive the exception.
			return getManualNextStatusAssign().getAssignIDName();
		}
		catch(Exception e){}

		return null;
	}

	public IntArray getManualNextStatusID()
	{
		return getManualNextStatusAssign().getAssignID();
	}

	public boolean isValidNextStatus(int nextStatus)
	{
		// True only if nextStatus is one of the IDs assigned under the manual next status property
		// 206.
		IntArray intStatus = getManualNextStatusAssign().getAssignID();
		if (intStatus.find(nextStatus))
		{
			return true;
		}
		return false;
	}

	private ADAssign getIfNoExitNotifyAssign()
	{
		return getAssignObj(230);
	}

	public IDName[] getIfNoExitNotifyIDName()
	{
		try
		{
			return getIfNoExitNotifyAssign().getAssignIDName();
		}
		catch(Exception e){}

		return null;
	}

	public IntArray getIfNoExitNotifyID()
	{
		return getIfNoExitNotifyAssign().getAssignID();
	}

	private ADAssign getFailPromoteNotifyAssign()
	{
		return getAssignObj(213);
	}

	public IDName[] getFailPromoteNotifyIDName()
	{
		try
		{
			return getFailPromoteNotifyAssign().getAssignIDName();
		}
		catch(Exception e){}

		return null;
	}

	public IntArray getFailPromoteNotifyID()
	{
		return getFailPromoteNotifyAssign().getAssignID();
	}

	private ADAssign getIfRejectedNotifyAssign()
	{
		return getAssignObj(208);
	}

	public IDName[] getIfRejectedNotifyIDName()
	{
		try
		{
			return getIfRejectedNotifyAssign().getAssignIDName();
		}
		catch(Exception e){}

		return null;
	}

	private ADWorkFlow getWorkFlow()
	{
		// The chain is rule, then status, then status list, then workflow; the cast fails if the
		// rule is attached anywhere else.
		return (ADWorkFlow)getParentNode().getParentNode().getParentNode();	
	}
	@Override
	public AdminID getAdminObjectID()
	{
		return getWorkFlow().getAdminID();

	}

	public IntArray getIfRejectedNotifyID()
	{
		return getIfRejectedNotifyAssign().getAssignID();
	}

	public boolean getAdHocApproverFlagBoolValue()
		throws AdminException
	{
		// Property 210 can be read as a boolean, an int or a string, and the other flag properties
		// below follow the same pattern.
		return getPropBooleanValue(210);
	}

	public int getAdHocApproverFlagIntValue()
		throws AdminException
	{
		return getPropIntValue(210);
	}

	public String getAdHocApproverFlagStrValue()
		throws AdminException
	{
		return getPropValue(210);
	}


	public boolean getAutoPromoteFlagBoolValue()
		throws AdminException
	{
		return getPropBooleanValue(212);
	}

	public String getAutoPromoteFlagStrValue()
		throws AdminException
	{
		return getPropValue(212);
	}

	public int getAutoPromoteFlagIntValue()
		throws AdminException
	{
		return getPropIntValue(212);
	}

	public int getReminderPeriodIntValue()
		throws AdminException
	{
		return getPropIntValue(227);
	}

	public int getEscalationPeriodIntValue()
		throws AdminException
	{
		return getPropIntValue(211);
	}

	public int getRejectedStatusIntValue()
		throws AdminException
	{
		return getPropIntValue(207);
	}
	
	public int getCommentsIntRequiredValue()
		throws AdminException
	{
		return getPropIntValue(793);
	}

	/** 
	 * ADStatusRule=>Returns a  String indicating whether the action on the status should include comments or not. 
	 * @throws PropertyNotFoundException
	 * @throws AdminException
	 */

	public String getCommentsStrRequiredValue()
    throws PropertyNotFoundException, AdminException
    {
        return getPropValue(793);
    }

	public int getPasswordIntRequiredValue()
		throws AdminException
	{
		return getPropIntValue(900);
	}

	public String getPasswordStrRequiredValue()
		throws PropertyNotFoundException, AdminException
	{
		return getPropValue(900);
	}

	public String getRejectedStatusStrValue()
		throws AdminException
	{
		// Property 207 holds a status node ID; for example, 345 yields the name of node 345 from
		// the dictionary.
		int nodeID = getRejectedStatusIntValue();

		// no rejected status configured
		if (nodeID == -1)
		{
			return null;
		}

		ADNode node = ADictionary.getInstance().getNodeByID(nodeID); 
		return node.getName();
	}

	private int[] validateStatus(String[] values)
		throws AdminException
	{
		// An empty values array returns null rather than an empty array.
		int ii, size = values.length;
		int[] validIDs = null;

		if (size > 0) {
			validIDs = new int[size];
		}

		for (ii=0; ii < size; ii++) {

			// Each value is resolved among the children of the rule's grandparent, the status
			// list. An unknown value aborts the whole call with error 305, so no partial ID array
			// is returned; for example, ["A", "B"] gives the IDs of statuses A and B.
			ADNode node = getParentNode().getParentNode().findChildNode (values[ii]);
			if (node == null) {
				throw new AdminException(305);
			} else {
				validIDs[ii] = node.getID();
			}
		}
		return validIDs;	
	}

	@Override
	public int[] validateValues(int propID, String[] values)
		throws AdminException
	{
		// Property 206 is checked against the workflow's statuses, and 208, 213 and 230 go to
		// validateNotify. Any other property ID raises PropertyNotFoundException carrying that
		// property and this node's ID.
		switch(propID)
		{
			case 206:
				return validateStatus(values);

			case 208:
			case 213:
			case 230:
				return validateNotify(values);

			default: throw new PropertyNotFoundException(20022,
				PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND, String.valueOf(propID), String.valueOf(m_ID));
		}
	}

	@Override
	public List export()
	{
		// An exception stops the export, and the lines gathered before it are returned.
		List myList = new ArrayList();
		try
		{
		String name = getParentNode().getName();
		myList.addAll(exportProp(name));
		myList.addAll(exportAssignment(name));
		}
		catch(Exception e){}
		return myList;
	}


	private List exportProp(String nodeName)
	{
		List myList = new ArrayList();
		List propList = getPropList();
		Iterator pIter = propList.iterator();
		while (pIter.hasNext())
		{
			ADProperty prop = (ADProperty)pIter.next();
			// Each property produces two lines: a SET_STATUSPROPERTY header with the status name,
			// then the property ID and its value.
			myList.add("SET_STATUSPROPERTY "+nodeName);
			if (prop.getPropID() == 207)
			{
				try
				{
					myList.add(prop.getPropID()+" "+ getRejectedStatusStrValue());
				}catch(Exception e)
				{}
			}
			else
			{
				myList.add(prop.getPropID()+" "+ prop.getValue(this));
			}
		}
		return myList;
	}

	@Override
	protected ADNodeList getChildNodeListFromInitLoad()
		throws AdminException
	{
		ADNodeList nodeList = super.getChildNodeListFromInitLoad();

		// register this node as the status rule of the parent status
		ADChangeStatus changeStatus = (ADChangeStatus)getParentNode();
		// Lets the parent status reach its rule directly after loading.
		changeStatus.setStatusRule(this);
		
		return nodeList;		
	}

	public int getSecondSignatureRequiredIntValue()
	throws AdminException
	{
		return getPropIntValue(0);
	}

}
