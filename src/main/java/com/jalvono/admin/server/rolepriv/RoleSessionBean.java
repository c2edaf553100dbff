/*
 * Serves session-scoped admin operations on roles and privileges: creating and editing them,
 * linking roles to privileges and users or groups to roles, listing dictionary nodes, answering
 * privilege checks from the session's privilege mask, searching privileges, reading license
 * matrices, and exporting or importing roles. Nearly every public method first resolves an
 * IClientContext from the session ID, which supplies language, user ID and privilege mask. Write
 * paths load nodes from the ADictionary singleton, change them through Role or ADPriv, re-read the
 * result, and send an AdminEvent from a finally block. Searches go through AdminSearchManager, and
 * a private IPrivilegeView strategy turns the result nodes into either full Privilege values or
 * lighter PrivInfo values.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminNodeInfo;
import com.jalvono.admin.client.value.AdminObjectInfo;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.Criteria;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PrivInfo;
import com.jalvono.admin.client.value.Privilege;
import com.jalvono.admin.client.value.PrivilegeMatrix;
import com.jalvono.admin.client.value.PrivilegeWhereUsedInfo;
import com.jalvono.admin.client.value.RoleDescriptor;
import com.jalvono.admin.client.value.export.ExportAnalysis;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.builder.AdminInfoBuilder;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.dashboard.PEDashFacade;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.export.CompleteExport;
import com.jalvono.admin.server.export.CompleteImport;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.admin.server.search.AdminSearchManager;
import com.jalvono.admin.server.search.IAdminSearch;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ejb.BaseSessionBean;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseSessionBean for getClientContext, which most entry points call with their
 * sessionId before reading or writing dictionary nodes.
 */
public class RoleSessionBean extends BaseSessionBean {

    /**
     * Clause value that, compared ignoring case, makes the string-based search and find overloads
     * skip the field filter, leaving at most the privilege-type filter; for example, clause "show
     * all" with privType 0 searches with an empty filter list.
     */
    private static final String SHOW_ALL = "SHOW ALL";
    
    /**
     * Convenience overload that passes the display name as the API name too.
     */
    public IDName addNewRole(long sessionId, String name, String description, IDName enabled,
            IDName[] privileges, IDName[] users) throws AdminException {
        return addNewRole(sessionId, name, name, description, enabled, privileges, users);
    }
    
    /**
     * Checks the name, resolves the enabled value to a list item ID, creates the role with its
     * privileges, records history, then assigns users and user groups; the stored node is returned
     * as an IDName with its object type.
     */
    public IDName addNewRole(long sessionId, String name, String apiName, String description, IDName enabled,
            IDName[] privileges, IDName[] users) throws AdminException {
        IClientContext clientContext = getClientContext(sessionId);
        ADNode node = null;
        try {
            // A null, empty or whitespace-only name is rejected with error 20026 before anything
            // is created.
            if (name == null || name.trim().length() == 0)
                throw new AdminException(20026, PCMessagesI18N.ADMIN_NAME_BLANK);
            // The semicolon check runs on the untrimmed name, so "a;b" fails with 20123 and the
            // offending character is passed as the message argument.
            if (name.indexOf(";") != -1) {
                throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR,
                        ";");
            }
            // Only the display name is trimmed; apiName reaches Role.addNewRole as given.
            name = name.trim();

            // An ID of -1 means the caller sent only a value, so the ID is looked up by that value
            // in list 451; an IDName with ID -1 and value V resolves to whichever item of that
            // list holds V.
            int enable = enabled.getID();
            if (enable == -1) {
                enable = ADictionary.getInstance().getListItemIDByValue(451, enabled.getValue());
            }
            int roleID = Role.addNewRole(clientContext, name, apiName, description, enable, privileges);
            // The cache entry for the new ID is invalidated before it is read, so the following
            // getNodeByID rebuilds it rather than reusing a cached one.
            ADictionary.invalidateNode(new AdminID(roleID));
            node = ADictionary.getInstance().getNodeByID(roleID);
            // Every create method in this class writes history with code 1, while the export
            // methods use code 9.
            NodeHistoryHelper.generateHistory(node, 1);

            // A null users array skips assignment entirely; an empty array still makes both assign
            // calls, each with an empty ID array.
            if (null != users) {
                try {
                    IntArray userIDs = new IntArray();
                    IntArray groupIDs = new IntArray();
                    // split the assignees into users and user groups by class
                    for (int i = 0; i < users.length; i++) {
                        // Entries whose class ID matches neither value are dropped without error.
                        if (users[i].getClassID() == 11605) {
                            userIDs.add(users[i].getID());
                        } else if (users[i].getClassID() == 11885) {
                            groupIDs.add(users[i].getID());
                        }
                    }
                    // Users are assigned before groups; a failure in either call is wrapped in
                    // AdminException, but by then the role already exists and its history is
                    // written.
                    CallbackManager.getCMObject().assignUsersToRole(clientContext, roleID, userIDs.toArray());
                    CallbackManager.getCMObject().assignUserGroupsToRole(clientContext, roleID, groupIDs.toArray());
                } catch (Exception e) {
                    throw new AdminException(e);
                }
            }
            return new IDName(node.getID(), node.getName(), node.getObjType());

        } finally {
            // node is set only once the new role has been read back, so the event is sent even
            // when user assignment then fails, and no event is sent if creation itself threw.
            if (node != null) {
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                BaseSendEvent.sendEvent(event);
            }
        }

    }

    /**
     * Convenience overload that passes the display name as the API name too.
     */
    public IDName addNewPriv(long sessionId, String name, String description, IDName enabled, IDName privilege,
            IDName criteria, IDName[] appliedTo) throws AdminException {
        return addNewPriv(sessionId, name, name, description, enabled, privilege, criteria, appliedTo);
    }
    
    /**
     * Creates a privilege with an explicit applied-to list; unlike addNewRole it checks only for a
     * blank name and does not reject semicolons.
     */
    public IDName addNewPriv(long sessionId, String name, String apiName, String description, IDName enabled, IDName privilege,
            IDName criteria, IDName[] appliedTo) throws AdminException {
        // The returned context is not used here; ADPriv.addNewPriv takes no context argument.
        getClientContext(sessionId);
        ADNode node = null;
        try {
            if (name == null || name.trim().length() == 0)
                throw new AdminException(20026, PCMessagesI18N.ADMIN_NAME_BLANK);
            name = name.trim();
            // ADPriv creates the privilege and returns its node ID; the invalidate, read-back,
            // history and event steps that follow match addNewRole.
            int nodeID = ADPriv.addNewPriv(name, apiName, description, enabled, privilege, criteria, appliedTo);
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            NodeHistoryHelper.generateHistory(node, 1);
            return node.toIDName();
        } finally {
            if (node != null) {
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                BaseSendEvent.sendEvent(event);
            }
        }
    }

    /**
     * Convenience overload for the workflow variant that passes the display name as the API name
     * too.
     */
    public IDName addNewPriv(long sessionId, String name, String description, IDName enabled, IDName privilege,
            IDName criteria, IDName workflow, IDName[] fromStatus, IDName[] toStatus) throws AdminException {
        return addNewPriv(sessionId, name, name, description, enabled, privilege, criteria, workflow, fromStatus, toStatus);
    }
    
    /**
     * Workflow variant: the privilege gets a workflow and from- and to-status lists instead of an
     * applied-to list, and the name goes to ADPriv as given, without the trim done in the
     * applied-to variant.
     */
    public IDName addNewPriv(long sessionId, String name, String apiName, String description, IDName enabled, IDName privilege,
            IDName criteria, IDName workflow, IDName[] fromStatus, IDName[] toStatus) throws AdminException {
        getClientContext(sessionId);
        ADNode node = null;

        try {
            // Whatever ADPriv accepts for the status arrays, including null, is passed on
            // unchanged.
            int nodeID = ADPriv.addNewPriv(name, apiName, description, enabled, privilege, criteria, workflow,
                    fromStatus, toStatus);
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            NodeHistoryHelper.generateHistory(node, 1);
            return node.toIDName();
        } finally {
            if (node != null) {
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                BaseSendEvent.sendEvent(event);
            }
        }
    }

    /**
     * Convenience overload that passes the display name as the API name too.
     */
    public IDName addNewPrivForAllWorkflows(long sessionId, String name, String description, IDName enabled,
            IDName privilege, IDName criteria) throws AdminException {
        return addNewPrivForAllWorkflows(sessionId, name, name, description, enabled, privilege, criteria);
    }
    
    /**
     * Builds the all-workflows marker described below and then takes the same ADPriv workflow path
     * as addNewPriv, with empty status lists.
     */
    public IDName addNewPrivForAllWorkflows(long sessionId, String name, String apiName, String description, IDName enabled,
            IDName privilege, IDName criteria) throws AdminException {
        getClientContext(sessionId);
        ADNode node = null;

        try {
            // -25 stands for all workflows
            IDName workflow = new IDName(-25, String.valueOf(-25), -1);
            // Empty arrays, not null, are passed for both status lists, the same values
            // savePrivForAllWorkflows writes.
            int nodeID = ADPriv.addNewPriv(name, apiName, description, enabled, privilege, criteria, workflow, new IDName[0], new IDName[0]);
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            NodeHistoryHelper.generateHistory(node, 1);
            return node.toIDName();
        } finally {
            if (node != null) {
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                BaseSendEvent.sendEvent(event);
            }
        }
    }

    /**
     * Edits an applied-to privilege: checks the name, loads the node, compares versions, saves,
     * re-reads and returns a base node; this overload passes null as the API name.
     */
    public INode savePriv(long sessionId, AdminID privID, String name, String desc, IDName enabled,
            IDName criteriaIDName, IDName[] appliedTo) throws AdminException {
        getClientContext(sessionId);
        try {
            if (name == null || name.trim().length() == 0)
                throw new AdminException(20026, PCMessagesI18N.ADMIN_NAME_BLANK);
            name = name.trim();

            // The cast assumes privID names an ADPriv node; any other node type fails with
            // ClassCastException, and the event below is still sent.
            ADPriv priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());

            // Refuses the edit when the caller's AdminID carries a version other than the stored
            // one.
            checkVersion(privID, priv);

            IClientContext clientContext = getClientContext(sessionId);
            priv.savePriv(clientContext, name, null, desc, enabled, criteriaIDName, appliedTo);
            // The node is read again after the save, and the returned INode is built from that
            // second lookup rather than from the object that was edited.
            priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());
            return NodeBuilder.buildBaseNode(priv);
        } finally {
            // The event is sent from finally with the caller's AdminID, so it goes out even when
            // the name is blank, the version check fails or the save throws.
            AdminEvent event = new AdminEvent(0, privID);
            BaseSendEvent.sendEvent(event);
        }

    }

    /**
     * Same as the overload above, except that apiName is passed to ADPriv.savePriv instead of
     * null.
     */
    public INode savePriv(long sessionId, AdminID privID, String name, String apiName, String desc, IDName enabled,
            IDName criteriaIDName, IDName[] appliedTo) throws AdminException {
        getClientContext(sessionId);
        try {
            if (name == null || name.trim().length() == 0)
                throw new AdminException(20026, PCMessagesI18N.ADMIN_NAME_BLANK);
            name = name.trim();

            ADPriv priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());

            checkVersion(privID, priv);

            IClientContext clientContext = getClientContext(sessionId);
            priv.savePriv(clientContext, name, apiName, desc, enabled, criteriaIDName, appliedTo);
            priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());
            return NodeBuilder.buildBaseNode(priv);
        } finally {
            AdminEvent event = new AdminEvent(0, privID);
            BaseSendEvent.sendEvent(event);
        }
    }
    
    
    /**
     * Status variant: common fields are saved with a null applied-to list, then from- and
     * to-status are written as separate properties after the save.
     */
    public INode savePriv(long sessionId, AdminID privID, String name, String desc, IDName enabled,
            IDName criteriaIDName, IDName[] fromStatus, IDName[] toStatus) throws AdminException {
        getClientContext(sessionId);
        try {
            if (name == null || name.trim().length() == 0)
                throw new AdminException(20026, PCMessagesI18N.ADMIN_NAME_BLANK);
            name = name.trim();
            
            ADPriv priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());

            checkVersion(privID, priv);

            IClientContext clientContext = getClientContext(sessionId);
            // The save must come before the two property writes; they are separate calls, so a
            // failure after the save leaves the name and description changed but the statuses as
            // they were.
            priv.savePriv(clientContext, name, null, desc, enabled, criteriaIDName, null);
            // 255: from status, 256: to status
            priv.setPropValue(clientContext, 255, fromStatus);
            priv.setPropValue(clientContext, 256, toStatus);
            priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());

            return NodeBuilder.buildBaseNode(priv);
        } finally {
            AdminEvent event = new AdminEvent(0, privID);
            BaseSendEvent.sendEvent(event);
        }
    }     
    
    
    /**
     * Same as the status overload above, except that apiName is passed to ADPriv.savePriv instead
     * of null.
     */
    public INode savePriv(long sessionId, AdminID privID, String name, String apiName, String desc, IDName enabled,
            IDName criteriaIDName, IDName[] fromStatus, IDName[] toStatus) throws AdminException {
        getClientContext(sessionId);
        try {
            if (name == null || name.trim().length() == 0)
                throw new AdminException(20026, PCMessagesI18N.ADMIN_NAME_BLANK);
            name = name.trim();
            
            ADPriv priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());

            checkVersion(privID, priv);

            IClientContext clientContext = getClientContext(sessionId);
            priv.savePriv(clientContext, name, apiName, desc, enabled, criteriaIDName, null);
            priv.setPropValue(clientContext, 255, fromStatus);
            priv.setPropValue(clientContext, 256, toStatus);
            priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());

            return NodeBuilder.buildBaseNode(priv);
        } finally {
            AdminEvent event = new AdminEvent(0, privID);
            BaseSendEvent.sendEvent(event);
        }
    }

    /**
     * Resets a privilege to the all-workflows form: after the common save, property 254 gets the
     * -25 marker that addNewPrivForAllWorkflows uses, and both status lists are cleared to empty
     * arrays.
     */
    public INode savePrivForAllWorkflows(long sessionId, AdminID privID, String name, String desc, IDName enabled,
            IDName criteriaIDName) throws AdminException {
        getClientContext(sessionId);
        try {
            if (name == null || name.trim().length() == 0)
                throw new AdminException(20026, PCMessagesI18N.ADMIN_NAME_BLANK);
            name = name.trim();

            ADPriv priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());

            checkVersion(privID, priv);

            IClientContext clientContext = getClientContext(sessionId);
            priv.savePriv(clientContext, name, null, desc, enabled, criteriaIDName, null);
            // This marker IDName is built without an object type, whereas the one in
            // addNewPrivForAllWorkflows passes -1.
            priv.setPropValue(clientContext, 254, new IDName(-25, String.valueOf(-25)));
            priv.setPropValue(clientContext, 255, new IDName[0]);
            priv.setPropValue(clientContext, 256, new IDName[0]);

            priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());
            return NodeBuilder.buildBaseNode(priv);
        } finally {
            AdminEvent event = new AdminEvent(0, privID);
            BaseSendEvent.sendEvent(event);
        }

    }

    /**
     * Same as the overload above, except that apiName is passed to ADPriv.savePriv instead of
     * null.
     */
    public INode savePrivForAllWorkflows(long sessionId, AdminID privID, String name, String apiName, String desc, IDName enabled,
            IDName criteriaIDName) throws AdminException {
        getClientContext(sessionId);
        try {
            if (name == null || name.trim().length() == 0)
                throw new AdminException(20026, PCMessagesI18N.ADMIN_NAME_BLANK);
            name = name.trim();

            ADPriv priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());

            checkVersion(privID, priv);

            IClientContext clientContext = getClientContext(sessionId);
            priv.savePriv(clientContext, name, apiName, desc, enabled, criteriaIDName, null);
            priv.setPropValue(clientContext, 254, new IDName(-25, String.valueOf(-25)));
            priv.setPropValue(clientContext, 255, new IDName[0]);
            priv.setPropValue(clientContext, 256, new IDName[0]);

            priv = (ADPriv) ADictionary.getInstance().getNodeByID(privID.getNodeID());
            return NodeBuilder.buildBaseNode(priv);
        } finally {
            AdminEvent event = new AdminEvent(0, privID);
            BaseSendEvent.sendEvent(event);
        }

    }

	/**
	 * Maps each applied-to ID of the privilege to an IDName holding the ID and that node's name;
	 * IDs [7, 9] give two entries named after nodes 7 and 9, in the same order. Returns null, not
	 * an empty array, when the list is null or empty, and it takes no session ID.
	 */
	public IDName[] getSpecialListPrivAssignedTo(int privID) throws AdminException
	{
		IDName[] appliedTo = null;
		
		ADictionary dictionary = ADictionary.getInstance();
		ADPriv node = (ADPriv) dictionary.getNodeByID(privID);
		
		int[] appliedToIDs = node.getAppliedTo();
		if (appliedToIDs != null && appliedToIDs.length > 0)
		{
			appliedTo = new IDName[appliedToIDs.length];
			
			for (int ii= 0, lSize = appliedToIDs.length; ii < lSize; ii++)
			{
				ADNode nodeByID = ADictionary.getInstance().getNodeByID(appliedToIDs[ii]);
				appliedTo[ii] = new IDName(appliedToIDs[ii], nodeByID.getName());
			}
		}

		return appliedTo;	
	}
	
	
	/**
	 * Returns what a privilege applies to, choosing the source by privilege type: several types
	 * ask ADPriv's own getters, type 33 resolves node IDs directly, and every other type maps IDs
	 * through the privilege's class.
	 */
	public IDName[] getPrivilegeAppliedTo(long sessionId, int privID) throws AdminException {
		getClientContext(sessionId);
		ADictionary dictionary = ADictionary.getInstance();
		ADPriv node = (ADPriv) dictionary.getNodeByID(privID);

		List appliedTo = new ArrayList();
		int privType = node.getPrivType();

		// Listed types return directly from the switch; any type not listed falls through to the
		// class-based resolution below.
		switch (privType) {
		case 1:
			return node.getSelectedAdminPrivAssignedTo();
		case 13:
			return node.getSelectedMSProjectActionList();
		case 32:
			return node.getSelectedExportPrivAssignedTo();
		case 43:
			return node.getSelectedManageReportPrivAssignedTo();
		case 50:
			return node.getSelectedUserAdminPrivAssignedTo();
		case 54:
			return node.getSelectedClientAccessPrivAssignedTo();
		case 55:
			return node.getSelectedAddReplaceSpecPrivAssignedTo();
		case 57	:
		case 58	:
			// Types 57 and 58 share ADPriv's per-node special-list getter, which is given the
			// privilege ID.
			return node.getSpecialListPrivAssignedTo(privID);
		case 33	:
			{
				// Each ID is resolved on its own; an ID whose lookup throws is left out, so the
				// result can be shorter than the stored ID list.
				int[] appliedToIDs = node.getAppliedTo();
				for (int ii= 0 ; ii < appliedToIDs.length ; ii++)
				{
					try
					{
						ADNode tabNode = dictionary.getNodeByID(appliedToIDs[ii]);
						appliedTo.add(tabNode.toIDName());
					}
					catch (Exception ex)
					{
						//skip the id if node could not be found.
					}
				}
			}
			return ((IDName[])appliedTo.toArray(new IDName[0]));
		
		}

		// Class-based path: a class ID of 0 skips resolution and yields an empty array, not null.
		int classID = node.getClassID();

		if (classID != 0) {
			int[] appliedToIDs = node.getAppliedTo();
			if (appliedToIDs != null && appliedToIDs.length > 0) {
				for (int i = 0; i < appliedToIDs.length; i++) {
					// A stored value can be an object ID within the class, resolved to an
					// attribute reported by base ID and fully qualified name, or else it is
					// treated as a node ID.
					if (dictionary.hasNodeObjID(classID, appliedToIDs[i])) {
						ADAtt att = (ADAtt) dictionary.getNodeByObjID(classID, appliedToIDs[i]);
							// Entries with visibility 2 are omitted in both branches.
							if (att.getVisible() != 2) {
							appliedTo.add(new IDName(att.getBaseID(), att.getFullyQualifiedName(), att.getObjType()));
						}
					} else {
						// the applied-to entry is a node ID
						ADNode att = dictionary.getNodeByID(appliedToIDs[i]);
						// The node-ID branch builds its label by joining the class name, the name
						// of node 1501 and the entry's name with dots, so class C, node 1501 named
						// T and entry A give "C.T.A".
						ADNode classNode = dictionary.getNodeByID(classID);
						ADNode tabNode = dictionary.getNodeByID(1501);
						if (att.getVisible() != 2) {
							appliedTo.add(new IDName(att.getID(), classNode.getName() + "." + tabNode.getName() + "." + att.getName(), att
									.getObjType()));
						}
					}
				}
			}
		}

		return ((IDName[])appliedTo.toArray(new IDName[0]));
	}
	
    /**
     * Returns the children of node 5006 as base nodes, sorted by their natural ordering.
     */
    public List getRoleNodes(long sessionId) throws MetaDataException {
        getClientContext(sessionId);
        return getChildINodes(5006);
    }

    /**
     * Builds one language-specific info object per child of node 5006, in child-list order and
     * unsorted.
     */
    public AdminNodeInfo[] getAllRoles(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        return getRoles(5006,ctx.getLangID());
    }

    /**
     * Only a session whose admin privilege bitset has bit 15 set gets roles back; any other
     * session receives an empty array, not null.
     */
    public AdminNodeInfo[] getAllApplicableRoles(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        PrivMask privMask = (PrivMask) ctx.getPrivMask();
        BitSet adminPrivBitSet = privMask.getAdminPrivBitSet();
        if (adminPrivBitSet.get(15)) {
            ADNode[] roles = Role.getAllApplicableRoles();
            List returnedRoles = new ArrayList();
            for (int ii = 0; ii < roles.length; ii++) {
                returnedRoles.add(AdminInfoBuilder
                        .buildNodeInfo(roles[ii], ctx.getLangID()));
            }
            return (AdminNodeInfo[]) returnedRoles.toArray(new AdminNodeInfo[0]);
        } else {
            return new AdminNodeInfo[0];
        }
    }

    /**
     * Same as getAllRoles but for the children of node 13097.
     */
    public AdminNodeInfo[] getAllExampleRoles(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        return getRoles(13097,ctx.getLangID());
    }

    /**
     * Shared by getAllRoles and getAllExampleRoles: the array is sized from the child list and
     * filled in list order, so a parent without children yields a zero-length array.
     */
    private AdminNodeInfo[] getRoles(int parentId,int langID) throws AdminException {
        ADNode node = ADictionary.getInstance().getNodeByID(parentId);
        List roles = node.getChildNodeList();
        AdminNodeInfo[] rolesInfo = new AdminNodeInfo[roles.size()];
        for (int i = 0; i < roles.size(); i++) {
            rolesInfo[i] = (AdminNodeInfo) AdminInfoBuilder.buildNodeInfo((ADNode)roles.get(i),langID);
        }
        return rolesInfo;
    }

    /**
     * Sorted base nodes for the children of node 13097.
     */
    public List getExampleRoleNodes(long sessionId) throws MetaDataException {
        getClientContext(sessionId);
        return getChildINodes(13097);
    }

    /**
     * Sorted base nodes for the children of node 13098.
     */
    public List getExamplePrivilegeNodes(long sessionId) throws MetaDataException {
        getClientContext(sessionId);
        return getChildINodes(13098);
    }

    /**
     * Like the overload above, but each node is built with only the given property IDs.
     */
    public List getExamplePrivilegeNodes(long sessionId, int[] propertyIDs) throws MetaDataException {
        getClientContext(sessionId);
        return getChildINodes(13098, propertyIDs);
    }

    /**
     * Any failure while looking up the parent or building a child is wrapped in MetaDataException,
     * so callers see no partial list.
     */
    private List getChildINodes(int id, int[] propertyIDs) throws MetaDataException {
        List children = new ArrayList();
        try {
            ADNode node = ADictionary.getInstance().getNodeByID(id);
            Object[] nodeList = node.getChildNodes();
            for (int i = 0; i < nodeList.length; i++)
                children.add(NodeBuilder.buildBaseNode((ADNode) nodeList[i], propertyIDs));
        } catch (Exception e) {
            throw new MetaDataException(e);
        }
        // Sorting relies on the built nodes being mutually Comparable; the variant without
        // property IDs sorts the same way.
        Collections.sort(children);
        return children;
    }

    /**
     * Adds the given roles to the assigned roles of each privilege, keeping
     * the roles that are already assigned.
     */
    public void assignRolesToPrivileges(long sessionId, IDName[] privileges, IDName[] roles) throws AdminException {
        getClientContext(sessionId);
        if ((privileges != null) && (privileges.length > 0)) {
            for (int i = 0; i < privileges.length; i++) {
                ADPriv priv = (ADPriv) ADictionary.getInstance().getNodeByID(privileges[i].getID());
                // The role IDs are merged into the privilege's own assignment list of type 409, so
                // existing [4, 5] plus roles [5, 6] is written as [4, 5, 6].
                IntArray existingRoles = priv.getAssignID(409);
                if (roles != null) {
                    for (int j = 0; j < roles.length; j++) {
                        existingRoles.appendUnique(roles[j].getID());
                    }
                }
                IDName[] totalRoles = new IDName[existingRoles.size()];
                for (int j = 0; j < existingRoles.size(); j++) {
                    // Only the IDs matter for the write, so each entry has a null name and object
                    // type -1.
                    totalRoles[j] = new IDName(existingRoles.get(j), null, -1);
                }
                // Only the privilege side is written; unlike the AdminID overload, the roles' own
                // 409 lists are not touched and no events are sent.
                priv.setPropValue(getClientContext(sessionId), 409, totalRoles);
            }
        }
    }

    /**
     * Replaces the privilege's role assignments with roles exactly as given, without merging; a
     * null privilege does nothing.
     */
    public void assignRolesToPrivilege(long sessionId, IDName privilege, IDName[] roles) throws AdminException {
        getClientContext(sessionId);
        if (privilege != null) {
            ADPriv priv = (ADPriv) ADictionary.getInstance().getNodeByID(privilege.getID());
            priv.setPropValue(getClientContext(sessionId), 409, roles);
        }
    }

    /**
     * Makes the roles in each privilege's 409 list match roles: roles that are newly present get
     * this privilege added to their own 409 list and roles no longer present lose it, with the
     * role-side changes written through Role.setPropValue.
     */
    public void assignRolesToPrivileges(long sessionId, AdminID[] privileges, IDName[] roles) throws AdminException {
        getClientContext(sessionId);
        if ((privileges != null) && (privileges.length > 0)) {
            try {
                for (int ii = 0; ii < privileges.length; ii++) {
                    ADPriv priv = (ADPriv) ADictionary.getInstance().getNodeByID(privileges[ii]);
                    IntArray newRoles = new IntArray();
                    IntArray delRoles = new IntArray();
                    IntArray existingRoles = priv.getAssignID(409);
                    if (roles != null) {
                        IntArray inputRoles = new IntArray();
                        for (int j = 0; j < roles.length; j++) {
                            inputRoles.appendUnique(roles[j].getID());
                        }
                        // Roles to drop are the existing ones missing from the input; existing [1,
                        // 2, 3] with input [2, 4] gives drops [1, 3], and the loop below finds the
                        // single new role 4.
                        int[] delEntries = existingRoles.minus(inputRoles);
                        delRoles = new IntArray(delEntries);
                        // A role counts as new only if it is absent when checked; appending it
                        // straight away stops a role repeated in the input from being queued
                        // twice.
                        for (int j = 0; j < roles.length; j++) {
                            if (!existingRoles.contains(roles[j].getID()))
                                newRoles.add(roles[j].getID());
                            existingRoles.appendUnique(roles[j].getID());
                        }
                    } else {
                        // remove all roles assigned to the privilege
                        delRoles.addAll(existingRoles);
                    }
                    if (!newRoles.isEmpty()) {
                        for (int i = 0; i < newRoles.getCount(); i++) {
                            // Each new role gets this privilege merged into its own 409 list, so
                            // the link is also recorded on the role.
                            Role role = (Role) ADictionary.getInstance().getNodeByID(newRoles.get(i));
                            IntArray existingPrivs = role.getAssignID(409);
                            if (existingPrivs != null)
                                existingPrivs.appendUnique(priv.getID());
                            IDName[] totalPrivs = new IDName[existingPrivs.size()];
                            for (int j = 0; j < existingPrivs.size(); j++) {
                                totalPrivs[j] = new IDName(existingPrivs.get(j), null, -1);
                            }
                            role.setPropValue(getClientContext(sessionId), 409, totalPrivs);
                        }
                    }
                    if (!delRoles.isEmpty()) {
                        for (int i = 0; i < delRoles.getCount(); i++) {
                            Role role = (Role) ADictionary.getInstance().getNodeByID(delRoles.get(i));
                            IntArray existingPrivs = role.getAssignID(409);
                            // Each dropped role has this privilege's ID removed from its 409 list,
                            // and the shorter list is written back.
                            existingPrivs.remove(priv.getID());
                            IDName[] totalPrivs = new IDName[existingPrivs.size()];
                            for (int j = 0; j < existingPrivs.size(); j++) {
                                totalPrivs[j] = new IDName(existingPrivs.get(j), null, -1);
                            }
                            role.setPropValue(getClientContext(sessionId), 409, totalPrivs);
                        }
                    }
                }
            } finally {
                // Events are sent for the input roles only, whether or not they changed, even if
                // the loop threw; dropped roles get no event, and a null roles array sends none.
                if (roles != null) {
                    for (int ii = 0; ii < roles.length; ii++) {
                        AdminEvent event = new AdminEvent(0, new AdminID(roles[ii].getID()));
                        BaseSendEvent.sendEvent(event);
                    }
                }
            }
        }
    }

    /**
     * Delegates to the CM object layer; any failure there is wrapped in AdminException.
     */
    public List getUsersInfoForRole(long sessionId, int roleID) throws AdminException {
        getClientContext(sessionId);
        try {
            return CallbackManager.getCMObject().getUsersInfoByRole(roleID);
        } catch (Exception e) {
            throw new AdminException(e);
        }
    }

    /**
     * Failures are printed and rethrown as MetaDataException.
     */
    public IDName[] getUsersWithLoginByRole(long sessionId, int roleID) throws MetaDataException {
        getClientContext(sessionId);
        try {
            return CallbackManager.getCMObject().getUsersWithLoginByRole(roleID);

        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaDataException(e);
        }
    }

    /**
     * Returns null rather than an empty array when no users are assigned, so callers must check
     * for null; otherwise the user IDs keep the order the CM layer returned.
     */
    public int[] getAssignedUsersForRole(long sessionId, int roleID) throws MetaDataException {

        getClientContext(sessionId);
        IDName[] users = null;
        try {
            users = CallbackManager.getCMObject().getUsersByRole(roleID);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaDataException(e);
        }
        if (users == null || users.length == 0)
            return null;
        int[] ids = new int[users.length];
        for (int i = 0; i < users.length; i++) {
            ids[i] = users[i].getID();
        }
        return ids;
    }

    /**
     * Hands the IDs and the session context to the CM object layer and wraps any failure in
     * AdminException.
     */
    public void setAssignedUsersForRole(long sessionId, int roleID, int[] userIDs) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        try {
            CallbackManager.getCMObject().assignUsersToRole(hContext, roleID, userIDs);
        } catch (Exception ex) {
            throw new AdminException(ex);
        }
    }

    /**
     * Hands the IDs and the session context to the CM object layer and wraps any failure in
     * AdminException.
     */
    public void setAssignedUserGroupsForRole(long sessionId, int roleID, int[] userGroupIDs) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        try {
            CallbackManager.getCMObject().assignUserGroupsToRole(hContext, roleID, userGroupIDs);
        } catch (Exception ex) {
            throw new AdminException(ex);
        }
    }
    
    
    /**
     * Returns null rather than an empty array when no groups are assigned, matching
     * getAssignedUsersForRole.
     */
    public int[] getAssignedUserGroupsForRole(long sessionId, int roleID) throws MetaDataException {

        getClientContext(sessionId);
        IDName[] userGroups = null;
        try {
            userGroups = CallbackManager.getCMObject().getUserGroupsByRole(roleID);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaDataException(e);
        }
        if (userGroups == null || userGroups.length == 0)
            return null;
        int[] ids = new int[userGroups.length];
        for (int i = 0; i < userGroups.length; i++) {
            ids[i] = userGroups[i].getID();
        }
        return ids;
    }
    
    /**
     * Failures are printed and rethrown as MetaDataException.
     */
    public IDName[] getAssignedRolesByUserGroups(long sessionId, int userGroupID) throws MetaDataException {
        getClientContext(sessionId);
        try{
        	return  CallbackManager.getCMObject().getRolesByUserGroup(userGroupID);
        }catch(Exception e){
        	e.printStackTrace();
            throw new MetaDataException(e);
        }
    }
    
    

    /**
     * Reads the role's 409 assignments and builds a PrivInfo for each in the session language;
     * every assigned node must be an ADPriv for the cast, and any failure becomes
     * MetaDataException.
     */
    public List getAssignedPrivilegesInfoForRole(long sessionId, int roleID) throws MetaDataException {
        IClientContext ctx = getClientContext(sessionId);
        int langID = ctx.getLangID();
        List privList = new ArrayList();
        try {
            IntArray array = getAssignments(roleID, 409);
            for (int i = 0; i < array.getCount(); i++) {
                ADNode node = ADictionary.getInstance().getNodeByID(array.get(i));
                privList.add(AdminInfoBuilder.buildPrivInfo((ADPriv) node,langID));
            }
        } catch (Exception e) {
            throw new MetaDataException(e);
        }
        return privList;
    }

    /**
     * Same assignment list as above, but built as base nodes with no language.
     */
    public List getAssignedPrivilegesForRole(long sessionId, int roleID) throws MetaDataException {
        getClientContext(sessionId);
        List privList = new ArrayList();
        try {
            IntArray array = getAssignments(roleID, 409);
            for (int i = 0; i < array.getCount(); i++) {
                ADNode node = ADictionary.getInstance().getNodeByID(array.get(i));
                privList.add(NodeBuilder.buildBaseNode(node));
            }
        } catch (Exception e) {
            throw new MetaDataException(e);
        }

        return privList;
    }

    /**
     * Reads assignment type 409 from the privilege node, mirroring getAssignedPrivilegesForRole,
     * which reads it from the role node.
     */
    public List getAssignedRolesForPrivilege(long sessionId, int privID) throws MetaDataException {
        getClientContext(sessionId);
        List roleList = new ArrayList();
        try {
            IntArray array = getAssignments(privID, 409);
            for (int i = 0; i < array.getCount(); i++) {
                ADNode node = ADictionary.getInstance().getNodeByID(array.get(i));
                roleList.add(NodeBuilder.buildBaseNode(node));
            }
        } catch (Exception e) {
            throw new MetaDataException(e);
        }
        return roleList;
    }

    /**
     * The result array is sized from the assignment count before filling; a failure part way
     * through throws instead of returning a partly filled array.
     */
    public PrivilegeWhereUsedInfo[] getAssignedRolesInfoForPrivilege(long sessionId, int privID)
            throws MetaDataException {
        IClientContext hContext = getClientContext(sessionId);
        PrivilegeWhereUsedInfo[] privilegeWUInfo = null;
        try {
            IntArray array = getAssignments(privID, 409);
            privilegeWUInfo = new PrivilegeWhereUsedInfo[array.getCount()];
            for (int i = 0; i < array.getCount(); i++) {
                ADNode node = ADictionary.getInstance().getNodeByID(array.get(i));
                privilegeWUInfo[i] = AdminInfoBuilder.buildPrivilegeWhereUsedInfo(node,hContext.getLangID());
            }
        } catch (Exception e) {
            throw new MetaDataException(e);
        }
        return privilegeWUInfo;
    }

    /**
     * Keeps only the possible criteria for privType whose class matches classID according to
     * AbstractClassObject.matchClass; every element must be a Criteria for the cast.
     */
    public Criteria[] getPossibleWorkflowCriteria(long sessionId, int privType, int classID) throws AdminException {
        getClientContext(sessionId);

        List returnList = new ArrayList();
        INode[] criteriaArray = PrivilegeCriteriaSelector.getPossibleCriteria(privType);
        for (int ii = 0; ii < criteriaArray.length; ii++) {
            Criteria criteria = (Criteria) criteriaArray[ii];
            if (AbstractClassObject.matchClass(classID, criteria.getClassID())) {
                returnList.add(criteria);
            }
        }
        return (Criteria[]) returnList.toArray(new Criteria[0]);
    }

    public INode[] getPossibleCriteria(long sessionId, int privType) throws AdminException {
        getClientContext(sessionId);
        return PrivilegeCriteriaSelector.getPossibleCriteria(privType);
    }

    /**
     * Sorts the array returned by PrivilegeCriteriaSelector in place by natural ordering before
     * returning it.
     */
    public IDName[] getApplicableCriteria(long sessionId, int privType) throws AdminException {
        getClientContext(sessionId);
        IDName[] criteria = PrivilegeCriteriaSelector.getApplicableCriteria(privType);
        Arrays.sort(criteria);
        return criteria;
    }

    public IDName[] getPossibleClasses(long sessionId, int privType) throws AdminException {
        getClientContext(sessionId);
        return PrivilegeCriteriaSelector.getPossibleClasses(privType);
    }

    /**
     * Lists what a privilege of the given type could be applied to; any type without a case leaves
     * the result null.
     */
    public IDName[] getPossibleAppliedToPrivs(long sessionId, int privType) throws AdminException {
        getClientContext(sessionId);
        IDName[] appliedTo = null;
        switch (privType) {
        case 1:
        	appliedTo = ADPriv.getAllAdminPrivAssignedTo();
    	break;
        case 13:
        	appliedTo = ADPriv.getPossibleMSProjectActionList();
        break;

        case 32:
            appliedTo = ADPriv.getAllExportPrivAssignedTo();
        break;

        case 43:
            appliedTo = ADPriv.getAllManageReportPrivAssignedTo();
        break;
        
        case 55:
            appliedTo = ADPriv.getAllAddReplaceSpecPrivAssignedTo();
        break;
        
        case 54:
            appliedTo = ADPriv.getAllClientAccessPrivAssignedTo();
        break;

        case 33: 
        	{
        	// Every node from PEDashFacade.getAllTabs is offered, in list order.
        	java.util.List list = PEDashFacade.getAllTabs();
        	int len = list.size();
        	appliedTo = new IDName[len];
        	for (int ii= 0; ii < len  ; ii++)
        	{
        		ADNode node = (ADNode) list.get(ii);
        		appliedTo[ii] = node.toIDName();
        	}
        	}
        break;    
        case 50	: 
            {
                // Roles come from getAllApplicableRoles called with session ID -12345, and the
                // IDName type field carries enabled state: 0 when enabled, -1 when not.
                AdminNodeInfo[] allApplicableRolesInfo = this.getAllApplicableRoles(-12345);
                appliedTo = new IDName[allApplicableRolesInfo.length];
                for (int i= 0; i < allApplicableRolesInfo.length ; i++) 
                {
                    AdminNodeInfo adminNodeInfo = allApplicableRolesInfo[i];
                    int type = adminNodeInfo.isEnabled() ? 0 : -1;
                    appliedTo[i] = new IDName(adminNodeInfo.getID(), adminNodeInfo.getName(), type);
                }
            }
        break;

        case 57	:
        case 58	:
        	// Types 57 and 58 share one ADPriv call, which receives privType to tell them apart.
        	appliedTo = ADPriv.getAllSplitPrivAssignedTo(privType);
        	break;
        }
        return appliedTo;
    }

    /**
     * Resolves the named criteria to its class, then asks that class node for the attributes a
     * privilege of privType may apply to.
     */
    public IDName[] getPossibleAppliedToAtts(long sessionId, int privType, String critName) throws AdminException {
        getClientContext(sessionId);
        ADBaseCriteriaNode node = ADBaseCriteriaNode.getCriteriaNode(critName);
        int classID = node.getClassID();
        AbstractClassObject classNode = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
        return classNode.getAppliedToAtts(privType, classID);
    }

    /**
     * Each type is checked through the single-type overload, so the result lines up index by index
     * with privilegeTypes; a null array fails when its length is read.
     */
    public boolean[] hasPrivilege(long sessionId, int[] privilegeTypes) throws AdminException {
        getClientContext(sessionId);
        boolean[] ret = new boolean[privilegeTypes.length];
        for (int i = 0; i < privilegeTypes.length; i++) {
            ret[i] = hasPrivilege(sessionId, privilegeTypes[i]);
        }
        return ret;
    }

    /**
     * Reads the answer from the privilege mask held on the session context.
     */
    public boolean hasPrivilege(long sessionId, int privilegeType) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        PrivMask privmask = (PrivMask) ctx.getPrivMask();
        return privmask.hasPriv(privilegeType);
    }

    public boolean hasMSPPublishPriv(long sessionId) throws AdminException
	{
		IClientContext ctx = getClientContext(sessionId);
		PrivMask privmask = (PrivMask) ctx.getPrivMask();
		return(privmask.checkMSPAppliedTo(3));
	}
	
    /**
     * Loads the server-side object for objectId under the session context, then checks the type
     * against that object.
     */
    public boolean hasPrivilege(long sessionId, int privilegeType, CMObjectID objectId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        PrivMask privmask = (PrivMask) ctx.getPrivMask();
        ICMObjectValue object = CallbackManager.getCMObject().getServerObject(ctx, objectId);
        return privmask.hasPriv(privilegeType, object);
    }

    /**
     * Like the object check above, narrowed to one attribute ID.
     */
    public boolean hasPrivilege(long sessionId, int privilegeType, CMObjectID objectId, int attID)
            throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        PrivMask privmask = (PrivMask) ctx.getPrivMask();
        ICMObjectValue object = CallbackManager.getCMObject().getServerObject(ctx, objectId);
        return privmask.hasPriv(privilegeType, object, attID);
    }

    public boolean hasPrivilege(long sessionId, int privilegeType, CMObjectID objectId, int attID,
            CMObjectID changeId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        // The change ID is set on the context before the mask is read and the object is loaded, so
        // both steps run with it already in place.
        ctx.setRevForPart(changeId);
        PrivMask privmask = (PrivMask) ctx.getPrivMask();
        ICMObjectValue object = CallbackManager.getCMObject().getServerObject(ctx, objectId);
        return privmask.hasPriv(privilegeType, object, attID);
    }

    /**
     * A base class counts as privileged when ADPriv reports at least one privileged subclass for
     * the type; base classes A and B where only A has one give [true, false]. A null or empty
     * input returns null.
     */
    public boolean[] hasPrivilege(long sessionId, int privilegeType, int[] baseClassIDs)
            throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        if ((baseClassIDs == null) || (baseClassIDs.length == 0))
            return null;
        boolean[] basePrivs = new boolean[baseClassIDs.length];
        for (int i = 0; i < baseClassIDs.length; i++) {
            IDName[] subclasses = ADPriv.getPrivilegedSubclasses(ctx, privilegeType,baseClassIDs[i] );
            if ((subclasses == null) || (subclasses.length == 0))
                basePrivs[i] = false;
            else
                basePrivs[i] = true;
        }
        return basePrivs;

    }

    /**
     * Loads the object for the session, then asks the mask which attributes the type covers on it.
     */
    public IntArray getPrivilegedAttributes(long sessionId, int privilegeType, CMObjectID objectID)
            throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        PrivMask privmask = (PrivMask) ctx.getPrivMask();
        ICMObjectValue object  = CallbackManager.getCMObject().getServerObject(ctx, objectID);
        return privmask.getPrivilegedAttributes(privilegeType, object);
    }

    public IDName[] getPrivilegedSubclasses(long sessionId, int privilegeType, int baseClassID)
            throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        return ADPriv.getPrivilegedSubclasses(ctx, privilegeType,baseClassID);
    }

	/**
	 * One subclass array per privilege type, aligned by index with privilegeType.
	 */
	public IDName[][] getPrivilegedSubclasses(long sessionId, int[] privilegeType, int baseClassID)
			throws AdminException {
		IClientContext ctx = getClientContext(sessionId);
		int size = privilegeType.length;
		IDName[][] returnIDNames = new IDName[size][];
		for (int i = 0; i < size; i++) {
			returnIDNames[i] = ADPriv.getPrivilegedSubclasses(ctx, privilegeType[i], baseClassID);
		}
		return returnIDNames;
	}
	
    public boolean hasLicenseKeyExpired(long sessionId) {
        getClientContext(sessionId);
        return LicenseKeyServer.getInstance().hasExpired();
    }

    /**
     * Maps the incoming ID through LicenseKeyServer.getServerLicenseID before the server license
     * mask is asked for its matrix.
     */
    public PrivilegeMatrix getServerLicenseMatrix(long sessionId, int serverLicenseID)
            throws AdminException {
        getClientContext(sessionId);
        int licenseID = LicenseKeyServer.getServerLicenseID(serverLicenseID);
        return ServerLicenseMask.getMask().getPrivilegeMatrix(getClientContext(sessionId),
                licenseID);
    }

    public PrivilegeMatrix getUserLicenseMatrix(long sessionId, int userLicenseID)
            throws AdminException {
        getClientContext(sessionId);
        return UserLicenseMask.getPrivilegeMatrix(getClientContext(sessionId), userLicenseID);
    }

    public boolean isServerLicensePresent(long sessionId, int serverLicenseID)
            throws AdminException {
        getClientContext(sessionId);
        return LicenseKeyServer.getInstance().isLicensePresent(serverLicenseID);
    }

    /**
     * Searches under parentNode and builds full Privilege values through FullPrivilegeView; every
     * built value must be a Privilege for the typed array conversion.
     */
    private Privilege[] searchPrivilege(long sessionID, int parentNode, 
            AdminSearchFilter[] searchFilters) throws AdminException {
        IClientContext ctx = getClientContext(sessionID);
        List voList = searchPrivilege(ctx, parentNode, 
                searchFilters,
                new FullPrivilegeView());
        return (Privilege[]) voList.toArray(new Privilege[voList.size()]);
    }

    /**
     * Searches under node 12075, the same parent findPrivilege uses.
     */
    public Privilege[] searchPrivilege(long sessionID, 
            AdminSearchFilter[] searchFilters) throws AdminException {
        return searchPrivilege(sessionID, 12075, searchFilters);        
    }

    /**
     * A null filter list is treated as no filters.
     */
    public Privilege[] searchPrivilege(long sessionID, List searchFilters) throws AdminException {
        AdminSearchFilter[] searchFilterArray = (AdminSearchFilter[]) 
            ((searchFilters != null ? 
                searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) :
                    new AdminSearchFilter[0]));
        return searchPrivilege(sessionID, searchFilterArray);
    }

    /**
     * Builds up to two filters: an equals filter on field 50 for privType when it is positive, and
     * a field, clause and value filter unless the clause is SHOW_ALL; privType 3 with clause
     * "contains" gives both.
     */
    public Privilege[] searchPrivilege(long sessionID, String field, String clause, String value, int privType) throws AdminException {
        List searchFilters = new ArrayList();
        if (privType > 0) {
            searchFilters.add(AdminSearchFilter.newEqualsFilter(50,
                    new IDName(privType)));
        }
        if(!SHOW_ALL.equalsIgnoreCase(clause)) {
            searchFilters.add(AdminSearchFilter.newFilter(field,clause,value));
        }
        return searchPrivilege(sessionID, searchFilters);
    }

    /**
     * Searches under node 13098 instead of 12075.
     */
    public Privilege[] searchExamplePrivilege(long sessionID, AdminSearchFilter[] searchFilters) throws AdminException {
        return searchPrivilege(sessionID, 13098, searchFilters);        
    }

    /**
     * A null filter list is treated as no filters.
     */
    public Privilege[] searchExamplePrivilege(long sessionID, List searchFilters) throws AdminException {
        AdminSearchFilter[] searchFilterArray = (AdminSearchFilter[]) 
            ((searchFilters != null ? 
                searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) :
                    new AdminSearchFilter[0]));
        return searchExamplePrivilege(sessionID, searchFilterArray);
    }

    /**
     * Same filter building as the string searchPrivilege, routed to the node 13098 search.
     */
    public Privilege[] searchExamplePrivilege(long sessionID, String field, String clause, String value, int privType) throws AdminException {
        List searchFilters = new ArrayList();
        if (privType > 0) {
            searchFilters.add(AdminSearchFilter.newEqualsFilter(50,
                    new IDName(privType)));
        }
        if(!SHOW_ALL.equalsIgnoreCase(clause)) {
            searchFilters.add(AdminSearchFilter.newFilter(field,clause,value));
        }
        return searchExamplePrivilege(sessionID, searchFilters);
    }

    /**
     * Like searchPrivilege, but BasicPrivilegeView builds PrivInfo values in the session language.
     */
    public PrivInfo[] findPrivilege(long sessionID, int parentNodeID,
            AdminSearchFilter[] searchFilters) throws AdminException {
        IClientContext ctx = getClientContext(sessionID);
        List voList = searchPrivilege(ctx, parentNodeID, 
                searchFilters,
                new BasicPrivilegeView());
        return (PrivInfo[]) voList.toArray(new PrivInfo[voList.size()]);
    }

    public PrivInfo[] findPrivilege(long sessionID, 
            AdminSearchFilter[] searchFilters) throws AdminException {
        // Searches under node 12075.
        return findPrivilege(sessionID, 12075, searchFilters);        
    }
    
    /**
     * A null filter list is treated as no filters.
     */
    public PrivInfo[] findPrivilege(long sessionID, List searchFilters) throws AdminException {
        AdminSearchFilter[] searchFilterArray = (AdminSearchFilter[]) 
            ((searchFilters != null ? 
                searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) :
                    new AdminSearchFilter[0]));
        return findPrivilege(sessionID, searchFilterArray);
    }
    
    /**
     * Same filter building as the string searchPrivilege, ending in PrivInfo values.
     */
    public PrivInfo[] findPrivilege(long sessionID, String field, String clause, String value, int privType) throws AdminException {
        List searchFilters = new ArrayList();
        if (privType > 0) {
            searchFilters.add(AdminSearchFilter.newEqualsFilter(50,
                    new IDName(privType)));
        }
        if(!SHOW_ALL.equalsIgnoreCase(clause)) {
            searchFilters.add(AdminSearchFilter.newFilter(field,clause,value));
        }
        return findPrivilege(sessionID, searchFilters);
    }

    public PrivInfo[] findExamplePrivilege(long sessionID, AdminSearchFilter[] searchFilters) throws AdminException {
        // Searches under node 13098.
        return findPrivilege(sessionID, 13098,
                searchFilters);        
    }
    
    /**
     * A null filter list is treated as no filters.
     */
    public PrivInfo[] findExamplePrivilege(long sessionID, List searchFilters) throws AdminException {
        AdminSearchFilter[] searchFilterArray = (AdminSearchFilter[]) 
            ((searchFilters != null ? 
                searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) :
                    new AdminSearchFilter[0]));
        return findExamplePrivilege(sessionID, searchFilterArray);
    }

    /**
     * Same filter building as the string searchPrivilege, routed to the node 13098 find.
     */
    public PrivInfo[] findExamplePrivilege(long sessionID, String field, String clause, String value, int privType) throws AdminException {
        List searchFilters = new ArrayList();
        if (privType > 0) {
            searchFilters.add(AdminSearchFilter.newEqualsFilter(50,
                    new IDName(privType)));
        }
        if(!SHOW_ALL.equalsIgnoreCase(clause)) {
            searchFilters.add(AdminSearchFilter.newFilter(field,clause,value));
        }
        return findExamplePrivilege(sessionID, searchFilters);
    }
    
    /**
     * AdminSearchManager chooses the search for the parent node and filters, execute returns the
     * matching nodes for the session language, and the view turns each node into a value object.
     */
    private List searchPrivilege(IClientContext ctx,
            int parentNodeID,
            AdminSearchFilter[] searchFilters,
            IPrivilegeView privilegeView) throws AdminException {
        
        IAdminSearch search = 
            AdminSearchManager.getSearch(parentNodeID, 
                    searchFilters);
        int langID = ctx.getLangID();
        return convertNodeListToVOList(search.execute(langID),privilegeView,langID);
    }
 
    /**
     * Keeps the search order; any exception while building a value, such as a failing view or
     * cast, is wrapped in AdminException.
     */
    private List convertNodeListToVOList(List nodeList, IPrivilegeView privilegeView, int langID) 
    throws AdminException {
        try {
            List voList = new ArrayList(nodeList != null ? nodeList.size() : 0);
            Iterator iNodes = nodeList.iterator();
            while(iNodes.hasNext()) {
                ADNode node = (ADNode)iNodes.next();
                voList.add(privilegeView.buildObjectView(node,langID));                            
            }
            return voList;
        } catch(Exception e) {
            throw new AdminException(e);
        }
    }

    /**
     * Same as the property-restricted variant, but builds each child as a full base node.
     */
    private List getChildINodes(int id) throws MetaDataException {
        List children = new ArrayList();
        try {
            ADNode node = ADictionary.getInstance().getNodeByID(id);
            Object[] nodeList = node.getChildNodes();
            for (int i = 0; i < nodeList.length; i++)
                children.add(NodeBuilder.buildBaseNode((ADNode) nodeList[i]));
        } catch (Exception e) {
            throw new MetaDataException(e);
        }
        Collections.sort(children);
        return children;
    }

    /**
     * Wraps any lookup failure in MetaDataException; a node that exists returns its own assignment
     * list for the given type.
     */
    private IntArray getAssignments(int id, int assignType) throws MetaDataException {
        try {
            ADNode node = ADictionary.getInstance().getNodeByID(id);
            return node.getAssignID(assignType);
        } catch (Exception e) {
            throw new MetaDataException(e);
        }
    }

    /**
     * Compares the version the client's AdminID carries with the stored object version; a client
     * holding version 3 of a privilege now at version 4 gets error 20082 and nothing is saved.
     */
    private void checkVersion(AdminID adminID, ADPriv priv) throws AdminException {
        if (priv.getObjVersion() != adminID.getVersion()) {
            throw new AdminException(20082,
                    PCMessagesI18N.ADMIN_OBSOLETE_VERSION);

        }
    }
    

    /**
     * This getter and the four that follow return the bitset as the session's PrivMask supplies
     * it, with no copy made here.
     */
    public BitSet getAdminPrivBitSet(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        PrivMask privmask = (PrivMask) ctx.getPrivMask();
        return privmask.getAdminPrivBitSet();
    }
    
    public BitSet getManageReportPrivBitSet(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        PrivMask privmask = (PrivMask) ctx.getPrivMask();
        return privmask.getManageReportPrivBitSet();
    }

    public BitSet getAddReplaceSpecPrivBitSet(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        PrivMask privmask = (PrivMask) ctx.getPrivMask();
        return privmask.getAddReplaceSpecPrivBitSet();
    }
    
    public BitSet getClientAccessPrivBitSet(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        PrivMask privmask = (PrivMask) ctx.getPrivMask();
        return privmask.getClientAccessPrivBitSet();
    }

    public BitSet getExportPrivBitSet(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        PrivMask privmask = (PrivMask) ctx.getPrivMask();
        return privmask.getExportPrivBitSet();
    }
    
    /**
     * A null ID list from the mask yields an empty array; otherwise there is one info object per
     * role ID, in the mask's order.
     */
    public AdminObjectInfo[] getUserAdminPrivAppliedToRoles(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        PrivMask privmask = (PrivMask) ctx.getPrivMask();
        IntArray roleIDs = privmask.getUserAdminPrivAppliedToRoles();
        int size = roleIDs == null ? 0 : roleIDs.size();
        AdminObjectInfo[] returnedRoles = new AdminObjectInfo[size];
        for (int index = 0; index < size; index++) {
            ADNode role = ADictionary.getInstance().getNodeByID(roleIDs.get(index));
            returnedRoles[index] = AdminInfoBuilder.buildNodeInfo(role);
        }
        return returnedRoles;
    }

    /**
     * Gets the role IDs the CM object layer reports for the session, then lets
     * Role.getApplicableRoles narrow them by classID; no match gives an empty array, not null.
     */
    public RoleDescriptor[] getApplicableRoles(long sessionId, int classID) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        int[] roleIDs = new int[0];
        RoleDescriptor[] data = new RoleDescriptor[0];
        try {
            roleIDs = CallbackManager.getCMObject().getAllApplicableRoles(hContext);

        } catch (Exception e) {
            throw new AdminException(e);
        }
        Role[] roles = Role.getApplicableRoles(roleIDs, classID);
        if (roles != null && roles.length > 0) {
            data = new RoleDescriptor[roles.length];
            for (int ii = 0; ii < roles.length; ii++) {
                data[ii] = (RoleDescriptor) NodeBuilder.buildBaseNode(roles[ii]);
            }
        }
        return data;
    }

    /**
     * Starts from every role under node 5006 instead of the session's roles, so the class filter
     * is the only narrowing.
     */
    public RoleDescriptor[] getAllRolesBasedOnClass(long sessionId, int classID) throws AdminException {
        getClientContext(sessionId);
        AdminNodeInfo[] roleInfos = new AdminNodeInfo[0];
        RoleDescriptor[] data = new RoleDescriptor[0];
        try {
            roleInfos = getAllRoles(sessionId);

        } catch (Exception e) {
            throw new AdminException(e);
        }
        int[] roleIDs = new int[roleInfos == null ? 0 : roleInfos.length];
        for(int i=0;i<roleIDs.length;i++) {
                // Each role's ID comes from the object ID of its AdminID.
                roleIDs[i] = roleInfos[i].getAdminID().getObjectID();
        }
        Role[] roles = Role.getApplicableRoles(roleIDs, classID);
        if (roles != null && roles.length > 0) {
            data = new RoleDescriptor[roles.length];
            for (int ii = 0; ii < roles.length; ii++) {
                data[ii] = (RoleDescriptor) NodeBuilder.buildBaseNode(roles[ii]);
            }
        }
        return data;
    }

    /**
     * Like the classID variant, but the user's roles specific to this object are merged into the
     * session's roles, without duplicates, before filtering.
     */
    public RoleDescriptor[] getApplicableRoles(long sessionId, ICMObjectValue object) throws AdminException {
        IClientContext hContext = getClientContext(sessionId);
        IntArray roleIDs = new IntArray();
        RoleDescriptor[] data = new RoleDescriptor[0];
        try {
            int userID = hContext.getUserID();
            roleIDs = new IntArray(CallbackManager.getCMObject().getAllApplicableRoles(hContext));
		/* Add the user's roles that are specific to this object */
		roleIDs.appendUnique(object.getObjectSpecificRoles(userID));
	    } catch (Exception e) {
	    	throw new AdminException(e);
	    }
        // When the object reports no positive class, its subclass is used instead, so objClass 0
        // with subClass S filters by S.
        int classID = object.getObjClass();
        if (classID <= 0) {
            classID = object.getSubClass();
        }
        Role[] roles = Role.getApplicableRoles(roleIDs.toArray(), classID);
        if (roles != null && roles.length > 0) {
            data = new RoleDescriptor[roles.length];
            for (int ii = 0; ii < roles.length; ii++) {
                data[ii] = (RoleDescriptor) NodeBuilder.buildBaseNode(roles[ii]);
            }
        }
        return data;
    }
    
    public IDName[] getNewableClasses(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        return ADPriv.getNewableClasses(ctx);
    }

    /**
     * Maps each base class's IDName to the subclasses ADPriv reports as privileged for type 3 for
     * this session; as a HashMap, it has no defined key order.
     */
    public Map getNewableSubclasses(long sessionId) throws AdminException {
        IClientContext ctx = getClientContext(sessionId);
        Map classMap = new HashMap();
        ADNodeList superList = AbstractClassObject.getAllBaseClassNodeList();
        for ( Iterator iter = superList.iterator(); iter.hasNext();) {
            ADSuperClass superNode = (ADSuperClass) iter.next();
            IDName[] subObjList = ADPriv.getPrivilegedSubclasses(ctx,
                    3, superNode.getID());
            classMap.put(superNode.toIDName(), subObjList);
        }
        return classMap;
    }
    
    /**
     * The role is exported first and history code 9 is written only after export returns, so a
     * failed export leaves no history entry.
     */
    public byte[] exportCompleteRole(long sessionId, int roleID) throws AdminException {
         getClientContext(sessionId);
         byte[] data = CompleteExport.exportCompleteRole(roleID);
         ADNode node = ADictionary.findNodeByID(roleID);
         NodeHistoryHelper.generateHistory(node, 9);        
         return data;
    }
    
    /**
     * All privileges are exported together, then one history entry is written per ID; a null ID
     * array fails in the export call.
     */
    public byte[] exportCompletePrivileges(long sessionId, int[] privIDs) throws AdminException {
        getClientContext(sessionId);
        byte[] data = CompleteExport.exportCompletePrivileges(privIDs);
        for(int ii= 0 ; ii < privIDs.length ; ii++)
        {
	        ADNode node = ADictionary.findNodeByID(privIDs[ii]);
	        NodeHistoryHelper.generateHistory(node, 9);        
       } 
        return data;   
    }
    
    /**
     * Analyses import data without changing anything or sending events; importCompleteRole takes
     * an ExportAnalysis like the one returned here.
     */
    public ExportAnalysis analyzeCompleteRole(long sessionId, byte[] data) throws AdminException {
        getClientContext(sessionId);
        return CompleteImport.analyzeCompleteRole(data);
     }

    public ExportAnalysis importCompleteRole(long sessionId, byte[] data, ExportAnalysis result) throws AdminException {
        getClientContext(sessionId);
        try {
	        return CompleteImport.importCompleteRole(data, result);
        } finally {
        	// Events with type 8 for nodes 3642, 12075 and 5006 are sent from finally in that
        	// order, so listeners are told even when the import throws.
        	AdminEvent thirdEvent = new AdminEvent(8, new AdminID(3642));
			BaseSendEvent.sendEvent(thirdEvent);
        	AdminEvent secondEvent = new AdminEvent(8, new AdminID(12075));
			BaseSendEvent.sendEvent(secondEvent);
        	AdminEvent firstEvent = new AdminEvent(8, new AdminID(5006));
			BaseSendEvent.sendEvent(firstEvent);			
        }
    }
    
    /**
     * Runs three checks in order under session ID -12345, each only if the one before passed: type
     * 3 on class 931, type 9 on attribute 2000007767 of the object, then type 9 on class 931.
     */
    public boolean canCreateChangeInQCR(long sessionId, CMObjectID object) throws AdminException, RemoteException {
    	boolean [] createPriv = this.hasPrivilege(-12345, 3, new int[] {931});
    	if(createPriv[0]) {
    		if(this.hasPrivilege(-12345, 9, object, 2000007767)) {
    			boolean [] modifyPriv = this.hasPrivilege(-12345, 9, new int[] {931});
    			return modifyPriv[0];
    		}
    	}
    	return false;
    }
    
    /**
     * Same three-step sequence as canCreateChangeInQCR, with class 4010 in place of 931.
     */
    public boolean canCreateQCRInPSR(long sessionId, CMObjectID object) throws AdminException, RemoteException {
    	boolean [] createPriv = this.hasPrivilege(-12345, 3, new int[] {4010});
    	if(createPriv[0]) {
    		if(this.hasPrivilege(-12345, 9, object, 2000007767)) {
    			boolean [] modifyPriv = this.hasPrivilege(-12345, 9, new int[] {4010});
    			return modifyPriv[0];
    		}
    	}
    	return false;
    }
    
    /**
     * Two checks under session ID -12345: type 3 on class 931, then type 9 on class 931, with no
     * object-level check.
     */
    public boolean canCreateChangeInItem(long sessionId, CMObjectID object) throws AdminException, RemoteException {
    	boolean [] createPriv = this.hasPrivilege(-12345, 3, new int[] {931});
    	if(createPriv[0]) {
    		boolean [] modifyPriv = this.hasPrivilege(-12345, 9, new int[] {931});
    		return modifyPriv[0];
    	}
    	return false;
    }
    
    /**
     * Same two-step sequence as canCreateChangeInItem, with class 4750.
     */
    public boolean canCreatePSRInItem(long sessionId, CMObjectID object) throws AdminException, RemoteException {
    	boolean [] createPriv = this.hasPrivilege(-12345, 3, new int[] {4750});
    	if(createPriv[0]) {
    		boolean [] modifyPriv = this.hasPrivilege(-12345, 9, new int[] {4750});
    		return modifyPriv[0];
    	}
    	return false;
    }
    
    /**
     * Same two-step sequence as canCreateChangeInItem, with class 4010.
     */
    public boolean canCreateQCRInItem(long sessionId, CMObjectID object) throws AdminException, RemoteException {
    	boolean [] createPriv = this.hasPrivilege(-12345, 3, new int[] {4010});
    	if(createPriv[0]) {
    		boolean [] modifyPriv = this.hasPrivilege(-12345, 9, new int[] {4010});
    		return modifyPriv[0];
    	}
    	return false;
    }
    
    /**
     * View used by searchPrivilege: builds the node's own base node and casts it to Privilege, so
     * a node of another kind fails with ClassCastException.
     */
    private class FullPrivilegeView implements IPrivilegeView {
        public Object buildObjectView(ADNode node,int langID) throws Exception {
            return (Privilege) node.buildBaseNode();
        }        
    }

    /**
     * View used by findPrivilege: builds the node info in the given language and casts it to
     * PrivInfo.
     */
    private class BasicPrivilegeView implements IPrivilegeView {
        public Object buildObjectView(ADNode node, int langID) throws Exception {
            return (PrivInfo) AdminInfoBuilder.buildNodeInfo(node, langID);
        }        
    }
    
    /**
     * Lets the shared search path produce either value type from the same node list;
     * implementations may throw, and convertNodeListToVOList wraps whatever they throw.
     */
    private interface IPrivilegeView {
        Object buildObjectView(ADNode node, int langID) throws Exception;
    }
    
}
