package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.RoleDescriptor;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * A role node in the admin dictionary. Privileges are held as assignment type 409 on the node
 * itself. Any other assignment type is answered by looking up users through the callback manager.
 */
public class Role extends ADNode

{

	/** Use this constructor to build the object. */
	public Role(ADNode parentNode, int ID, String strName, String apiName,
			short objType, int inherit, int objVersion) throws AdminException {
		super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
	}

	/**
	 * Throws ClassCastException if the ID resolves to a node that is not a Role.
	 */
	public static Role getRole(int roleID) throws AdminException {
		return (Role) (ADictionary.getInstance().getNodeByID(roleID));
	}

	/**
	 * adds a new role node to the directory
	 */
	public static int addNewRole(IClientContext p_iCtx, String strRoleName,
			String apiName, String description, int nIsEnabled, IDName[] aPrivs)
			throws AdminException {
		// convert privileges to IDName[] to int[]
		int[] privIDs = new int[0];
		// A null privilege array adds the role with an empty ID array rather than null.
		if (aPrivs != null) {
			privIDs = new int[aPrivs.length];
			for (int ii = 0; ii < aPrivs.length; ii++) {
				privIDs[ii] = aPrivs[ii].getID();
			}
		}
		return ADDAO.addNewRole(strRoleName, apiName, description,
				nIsEnabled, privIDs);
	}

	public static List getAllRoles() throws AdminException {
		// Roles are read as the child nodes of node 5006.
		ADNode node = ADictionary.getInstance().getNodeByID(5006);
		return node.getChildNodeIDStringList();
	}

	public static ADNode[] getAllApplicableRoles() throws AdminException {
		ADNode node = ADictionary.getInstance().getNodeByID(5006);
		Object[] children = node.getChildNodes();
		// A node with no children gives an empty array, never null.
		int size = (children == null) ? 0 : children.length;
		ADNode[] roles = new ADNode[size];
		for (int ii = 0; ii < size; ii++) {
			roles[ii] = (ADNode) children[ii];
		}

		return roles;
	}

	/**
	 * comments: Gets roles which apply to specified class.
	 */
	public static Role[] getApplicableRoles(int[] p_arrIDRoles, int p_iIDClass)
			throws AdminException {
		List list = new ArrayList();
		// The result keeps the order of the input IDs and drops roles not applicable to the class.
		for (int ii = 0; ii < p_arrIDRoles.length; ii++) {
			Role role = Role.getRole(p_arrIDRoles[ii]);
			if (role.isApplicableForClass(p_iIDClass)) {
				list.add(role);
			}
		}
		return (Role[]) list.toArray(new Role[0]);
	}

	/**
	 * Check if this role is applicable for the specified class. Currently will
	 * check role's privileges - if there is an applicable action for the
	 * specified class or its subclass, the role is then applicable for the
	 * class.
	 */
	public boolean isApplicableForClass(int classID) throws AdminException {
		Collection privs = getPrivileges();
		boolean isApplicable = false;
		// check if any applicable class in will results in the role being applicable
		
		for (Iterator itr = privs.iterator(); itr.hasNext();) {
			ADPriv priv = (ADPriv) itr.next();
			// the role is applicable if there is at least one applicable
			// privilege
			if (priv.matchClass(classID)) {
				// A matching privilege of type 6 never makes the role applicable. The loop goes on
				// looking for another match.
				if (priv.getPrivType() == 6)
					continue;
				
				isApplicable = true;
				break;
			}
		}
		return isApplicable;

	}

	@Override
	public String[] getAssignValue(int assignType) throws AdminException {
		try {
			
			// Only type 409 is answered by the base class. Every other type is treated as a user
			// lookup, so it returns user names.
			if (assignType == 409) {
				// get the assign values from AbstractFramework.
				return super.getAssignValue(assignType);
			}
			// else is a user.
			// get the assignValues from AgileUsers
			IDName[] users = CallbackManager.getCMObject().getUsersByRole(
					this.m_ID);
			// A null from the user lookup is passed through as null, not as an empty array.
			if (null == users) {
				return null;
			}
			String[] values = new String[users.length];
			for (int i = 0; i < users.length; i++) {
				values[i] = users[i].getValue();
			}
			return values;
		} catch (CMAppException ae) {
			throw new AdminException(ae);
		}
	}

	public String[] getAssignAPIName(int assignType) throws AdminException {
		// Each assigned ID is resolved through the dictionary to its API name, keeping the order
		// of the IDs.
		IntArray array = getAssignID(assignType);
		String[] values = new String[array.size()];
		for (int i = 0; i < array.size(); i++) {
			values[i] = ADictionary.getInstance().getNodeByID(array.get(i))
					.getAPIName();
		}
		return values;
	}

	public Collection getPrivileges() throws AdminException {
		IntArray ids = getAssignID(409);
		Collection set = new ArrayList();
		for (IntIterator itr = ids.iterator(); itr.hasNext();) {
			int ID = itr.next();
			set.add(ADictionary.findNodeByID(ID));
		}
		return set;
	}

	@Override
	public IntArray getAssignID(int assignType) {
		IntArray values = null;
		try {
			if (assignType == 409) {
				// get the assign values from AbstractFramework.
				return super.getAssignID(assignType);
			}
			// else is a user.
			// get the assignValues from AgileUsers
			IDName[] users = CallbackManager.getCMObject().getUsersByRole(
					this.m_ID);
			if (null == users) {
				return null;
			}
			values = new IntArray(users.length);

			for (int i = 0; i < users.length; i++) {
				values.add(users[i].getID());
			}
		}
		//catch CMAppExcpetion and do nothing - return null.
		catch (CMAppException ae) {
		}

		return values;
	}

	@Override
	public void setPropValue(IClientContext clientContext, int propID,
			IDName[] values) throws AdminException {
		// Only property IDs 409 and 49 are handled. Any other property ID is ignored without
		// error.
		if (propID == 409) {
			super.setPropValue(clientContext, propID, values);
		}

		else if (propID == 49) {
			//extract users id.
			int[] userIDs = null;
			// A null or empty value array is passed to the callback as null.
			if (values != null && values.length > 0) {
				userIDs = new int[values.length];

				for (int i = 0; i < values.length; i++) {
					userIDs[i] = values[i].getID();
				}
			}
			//update the users-roles relation
			try {
				CallbackManager.getCMObject().assignUsersToRole(clientContext,
						this.m_ID, userIDs);
			} catch (Exception e) {
				throw new AdminException(e);

			}
		}

	}

	/**
	 * Each value is looked up by name under node 12075. The first name not found aborts the whole
	 * batch with error 413, so no partial ID array is returned.
	 */
	private int[] validatePriv(String[] values) throws AdminException {
		int[] validIDs = new int[values.length];
		ADNode rootNode = ADictionary.getInstance().getNodeByID(12075);
		for (int ii = 0; ii < values.length; ii++) {
			ADNode node = rootNode.findChildNode(values[ii]);
			if (node == null) {
				throw new AdminException(413);
			}
			validIDs[ii] = node.getID();
		}
		return validIDs;
	}

	/* (non-Javadoc)
	 * @see com.jalvono.admin.server.ADNode#validateValues(int, java.lang.String[])
	 */
	@Override
	public int[] validateValues(int propID, String[] values)
			throws AdminException {
		// Only property 409 can be validated for a role; any other ID raises
		// PropertyNotFoundException.
		switch (propID) {
			case 409:
				return validatePriv(values);
			default:
				throw new PropertyNotFoundException(20022,
						PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND,
						String.valueOf(propID), String.valueOf(m_ID));
		}

	}

	//export as XML.
	@Override
	public List export() throws AdminException {
		try {
			List exportList = new ArrayList(1);
			exportList.add(toXML());
			return exportList;
		} catch (Exception e) {
			throw new AdminException(e);
		}
	}

	//uses the new name as both the name and the apiname.
	public List exportAs(String newName) {
		return exportAs(newName, newName);
	}

	/**
	 * Any failure while building the XML yields null instead of an exception, unlike export().
	 */
	@Override
	public List exportAs(String newName, String apiName) {
		try {
			List exportList = new ArrayList(1);
			exportList.add(toXML(newName, apiName));
			return exportList;
		} catch (Exception e) {
			return null;
		}
	}

	public Element toXML() throws Exception {
		return toXML(getName(), getAPIName());
	}

	/**
	 * Builds a ROLE element with ID, NAME and APINAME attributes, a DESCRIPTION element (property
	 * 38) and an ENABLED element (property 40). It adds one PRIVILEGE element per assigned
	 * privilege API name, in assignment order. The ID always comes from this node, even when a new
	 * name is given.
	 */
	public Element toXML(String newName, String apiName) throws Exception {
		Element rootElement = new Element("ROLE");
		rootElement.setAttribute("ID", String.valueOf(getID()));
		rootElement.setAttribute("NAME", newName);
		rootElement.setAttribute("APINAME", apiName);
		Element descElement = new Element("DESCRIPTION");
		descElement.setText(getPropValue(38));
		rootElement.addContent(descElement);
		Element enabledElement = new Element("ENABLED");
		enabledElement.setText(getPropValue(40));
		rootElement.addContent(enabledElement);

		String[] privArray = getAssignAPIName(409);
		for (int i = 0; i < privArray.length; i++) {
			Element privElement = new Element("PRIVILEGE");
			privElement.setText(privArray[i]);
			rootElement.addContent(privElement);
		}
		return rootElement;
	}

	////////////////////////////////////////////
	//
	// class specific information here
	//
	////////////////////////////////////////////
	protected final static int[] validAssignIDs = { 409 };

	/**
	 * Returns true at the first kind of use found. The checks run in this order: base-class
	 * references, ACLs, users, then user groups.
	 */
	@Override
	protected boolean isUsed() throws AdminException {
		IDName[] users = null;
		IDName[] usergroups = null;
		try {
			// check if this role is assigned to any objects in the super class
			// tables
			if (super.isUsed())
				return true;
			
			if (CallbackManager.getCMObject().isRoleUsedInACL(this.getID()))
				return true;
			
			// see if this is assigned to any user
			users = CallbackManager.getCMObject().getUsersByRole(this.getID());
			if (null != users && 0 != users.length) {
				return true;
			}
			//See if this the role is used in user group definitions
			usergroups = CallbackManager.getCMObject().getUserGroupsByRole(
					this.getID());
			if (0 != usergroups.length) {
				return true;
			}
			return false;
		} catch (CMAppException ex) {
			throw new AdminException(ex);
		}
	}

	@Override
	protected IDName[] getWhereUsed() throws AdminException {
		IDName[] users = null;
		IDName[] usergroups = null;
		// The result lists users first, then user groups, then administrative references. A null
		// from any source counts as zero entries.
		IDName[] msatts = super.getWhereUsed();
		try {
			//This returns the users that use this role
			users = CallbackManager.getCMObject().getUsersByRole(this.getID());
			
			//This returns the usergroups that use this role
			usergroups = CallbackManager.getCMObject().getUserGroupsByRole(
					this.getID());
		} catch (CMAppException ex) {
			throw new AdminException(ex);
		}
		int adminRefCount = (null == msatts) ? 0 : msatts.length;
		int userCount = (null == users) ? 0 : users.length;
		int userGroupCount = (null == usergroups) ? 0 : usergroups.length;
		IDName[] whereused = new IDName[userCount + userGroupCount + adminRefCount];

		//copy users
		int iWhereUsed = 0; //keeps track of the current elemnt in the new array
		int iWhereUsedGroup = 0; //keeps track of the current element in the source array
		for (iWhereUsedGroup = 0; iWhereUsedGroup < userCount; ++iWhereUsedGroup, ++iWhereUsed) {
			whereused[iWhereUsed] = users[iWhereUsedGroup];
		}
		//copy userGroups
		for (iWhereUsedGroup = 0; iWhereUsedGroup < userGroupCount; ++iWhereUsedGroup, ++iWhereUsed) {
			whereused[iWhereUsed] = usergroups[iWhereUsedGroup];
		}
		//copy administrative references
		for (iWhereUsedGroup = 0; iWhereUsedGroup < adminRefCount; ++iWhereUsedGroup, ++iWhereUsed) {
			whereused[iWhereUsed] = msatts[iWhereUsedGroup];
		}

		return whereused;
	}

	@Override
	protected IntArray getValidProperties() {
		// Properties 30, 925, 38 and 40 are the only properties accepted for a role.
		int[] props = {30, 925, 38, 40};

		return new IntArray(props);
	}

	public boolean isUserAdministratorRole() throws AdminException {
		Collection privs = getPrivileges();
		for (Iterator it = privs.iterator(); it.hasNext();) {
			ADPriv priv = (ADPriv) it.next();
			// A role counts as a user-administrator role if any one of its privileges has type 50.
			if (priv.getPrivType() == 50)
			return true;
		}
		return false;
	}
	
	public static ADNode[] getAllRestrictedRoles() throws AdminException
	{
		List restrictedRoles = null;
		ADNode[] allRoles = getAllApplicableRoles();
		int size = (allRoles==null)?0:allRoles.length;
		
		for(int ii=0;ii<size;ii++)
		{
			if(((Role)allRoles[ii]).isRestricted())
			{
				if(restrictedRoles==null)
				{
					restrictedRoles = new ArrayList();
				}
				
				restrictedRoles.add(allRoles[ii]);
			}
		}
		// Returns an empty array, never null, when no role is restricted.
		return (restrictedRoles==null)?new ADNode[0]:(ADNode[])restrictedRoles.toArray(new ADNode[0]);
	}
	
	// a fixed set of role IDs is treated as restricted
	private boolean
	isRestricted()
	{
		int ID = getID();
		switch(ID)
		{
			case 9486:
			case 9487:
			case 9488:
			case 9518:
			case 12355:
			case 29310:
			case 2000004174:
			case 2000008031:
			case 2000017148:
				return	true;
			default:
				return	false;				
		}
	}
	
	/* (non-Javadoc)
	 * @see com.jalvono.admin.server.ADNode#buildBaseNode()
	 */
	@Override
	public AbstractNode buildBaseNode() throws MetaDataException
	{
		if(LOG.isDebugEnabled()){
			LOG.debug("Building an instance of Role for Node: "
				+ this.getName() + " , node type: " + this.getObjType());
		}	
		RoleDescriptor roleDesc = new RoleDescriptor(getAdminID(), getName(),
				getAPIName(), getObjType());
		// Roles under parent node 13097 are flagged as examples and are never editable, whatever
		// isEditable() returns.
		if (this.getParentNode().getID() == 13097) {
			roleDesc.setIsExample(true);
			roleDesc.setIsEditable(false);
		} else {
			roleDesc.setIsEditable(this.isEditable());
		}
		return roleDesc;
	}

}
