/*
 * Gives server-side code the admin operations by reading and changing ADictionary nodes and
 * turning them into client INode values through NodeBuilder. Every public method catches any
 * Exception and rethrows it through wrap, so callers only ever see CMClientException. Calls that
 * need the user read the context bound to the current thread through context(). The create methods
 * write through a DAO or a class node; loadNew then reloads the cached node and broadcasts an
 * AdminEvent, and the IDName returned is built from that reloaded node. Updates find the server
 * node with serverNode and write only modified properties through save.
 */
package com.jalvono.ipa.admin;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminObjectInfo;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.RefObjMappingVO;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.admin.server.builder.AdminInfoBuilder;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMClientException;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

/**
 * The admin interface inside the server: reads and changes the cached dictionary directly, for
 * the user whose context is bound to the calling thread.
 */
class ServerAdminInterface implements AdminInterface
{
    /** Session ID the client node objects are read with inside the server. */
    private static final long INTERNAL_SESSION = -12345L;

    /**
     * These dictionary node ids are used as roots: getAllAutoNumbers, getAllRoles and
     * getAllPrivileges build the children of the first three, and the last two getters build the
     * node itself.
     */
    private static final int NODE_AUTONUMBERS = 5009;
    private static final int NODE_ROLES = 5006;
    private static final int NODE_PRIVILEGES = 12075;
    private static final int NODE_PREFERENCES = 5004;
    private static final int NODE_VIEWER = 4683;

    /**
     * The instance has no fields; all state comes from the thread's context and the dictionary
     * singleton.
     */
    ServerAdminInterface()
    {
    }

    //*************************************************************************
    // helpers

    private IClientContext context() throws CMClientException
    {
        // The context is per thread, so a call on a thread with no bound user fails with code
        // 20000 even if other threads have one.
        IClientContext ctx = ThreadContext.getClientContext();
        if (ctx == null) {
            throw new CMClientException(20000, "No user is bound to this thread");
        }
        return ctx;
    }

    private static CMClientException wrap(Exception e)
    {
        // A CMClientException passes through as it is, so an error thrown inside a try is not
        // wrapped twice; anything else becomes the cause of a new one.
        return (e instanceof CMClientException) ? (CMClientException) e : new CMClientException(e);
    }

    private static ADNode node(int id) throws AdminException
    {
        // getClassNameByID checks this result for null; the other callers use it directly.
        return ADictionary.getInstance().getNodeByID(id);
    }

    private static INode build(ADNode node) throws AdminException
    {
        return NodeBuilder.buildBaseNode(node);
    }

    /**
     * @return the server node a client node stands for (the class' own node when it carries a
     *         class)
     */
    private static ADNode serverNode(INode node) throws AdminException
    {
        AdminID id = node.getAdminID();
        // For example AdminID class 10, object 25 is looked up as object 25 of class 10; class 10,
        // object 10, or a null id or class 0, falls back to the client node's own id.
        if (id != null && id.getClassID() > 0 && id.getClassID() != id.getObjectID()) {
            return ADictionary.getInstance().getNodeByObjID(id.getClassID(), id.getObjectID());
        }
        return node(node.getID());
    }

    /**
     * Saves to target the single and multi-value properties changed on the client node.
     */
    private void save(ADNode target, INode node) throws Exception
    {
        // The context is resolved first, so a thread with no user fails before anything is
        // written.
        IClientContext ctx = context();
        AbstractNode clientNode = (AbstractNode) node;
        List changed = clientNode.getModifiedProperties(INTERNAL_SESSION);
        // updateProperties is skipped when the client node reports no changed single-value
        // properties.
        if (changed != null && !changed.isEmpty()) {
            target.updateProperties(ctx, changed);
        }
        List multis = clientNode.getMultiValueProperties();
        // Only multi-value properties marked modified are sent, in list order; they are written
        // after the single-value properties, so a failure there leaves them unwritten.
        if (multis != null) {
            List changedMultis = new ArrayList();
            for (Iterator it = multis.iterator(); it.hasNext();) {
                MultiValueProperty property = (MultiValueProperty) it.next();
                if (property.isModified()) {
                    changedMultis.add(property);
                }
            }
            if (!changedMultis.isEmpty()) {
                target.updateAssignments(ctx, changedMultis);
            }
        }
    }

    /**
     * @return an API name made of the letters, digits and underscores of name
     */
    private static String apiName(String name)
    {
        // \W matches every character that is not an ASCII letter, digit or underscore; for example
        // "Part No. 2" becomes "PartNo2".
        return (name == null) ? null : name.replaceAll("\\W", "");
    }

    /**
     * Reloads a node just written, tells the other servers and returns it.
     */
    private static ADNode loadNew(int id) throws AdminException
    {
        AdminID adminID = new AdminID(id);
        // The cache entry is invalidated before the lookup so findNodeByID loads the row just
        // written and not a stale or missing entry.
        ADictionary.invalidateNode(adminID);
        ADNode node = ADictionary.findNodeByID(id);
        // The event, type 0 for the new id, is sent only after the node has reloaded here.
        BaseSendEvent.sendEvent(new AdminEvent(0, adminID));
        return node;
    }

    //*************************************************************************
    // nodes

    public INode getNodeByID(int id) throws CMClientException
    {
        try {
            return build(node(id));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public INode getNodeByID(int classID, int id) throws CMClientException
    {
        try {
            // The id is looked up within classID rather than as a global node id.
            return build(ADictionary.getInstance().getNodeByObjID(classID, id));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public INode updateNode(INode node) throws CMClientException
    {
        try {
            // The client node is mapped to its server node, its changes are saved, and the result
            // is built from that same server node.
            ADNode target = serverNode(node);
            save(target, node);
            return build(target);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public INode updateMultiValueProperties(INode node, List multiValueProperties) throws CMClientException
    {
        try {
            ADNode target = serverNode(node);
            // Unlike save, the list is sent as given, without filtering on isModified.
            target.updateAssignments(context(), multiValueProperties);
            return build(target);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public void updateAttributesNode(int nodeID, INode node) throws CMClientException
    {
        try {
            // The target is chosen by nodeID, and the client node's own id is ignored.
            save(node(nodeID), node);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public INode getViewerNode() throws CMClientException
    {
        return getNodeByID(NODE_VIEWER);
    }

    public INode getPreferencesNode() throws CMClientException
    {
        return getNodeByID(NODE_PREFERENCES);
    }

    //*************************************************************************
    // autonumbers

    public List getEnabledAutoNumbers(int subClassID) throws CMClientException
    {
        try {
            List list = AutoNumber.getEnabledAutoNumbers(subClassID);
            // A null from AutoNumber becomes an empty list; otherwise a copy is returned so the
            // caller doesn't hold the list AutoNumber returned.
            return (list == null) ? new ArrayList() : new ArrayList(list);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public List getAllAutoNumbers() throws CMClientException
    {
        try {
            return NodeBuilder.buildChildren(NODE_AUTONUMBERS);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    private AutoNumber enabledAutoNumber(int autoNumberID) throws AdminException
    {
        // The node must be an AutoNumber, or the cast fails and is wrapped; a disabled one is
        // refused with code 20219.
        AutoNumber autoNumber = (AutoNumber) node(autoNumberID);
        if (!autoNumber.isEnabled()) {
            throw new AdminException(20219, com.jalvono.resources.PCMessagesI18N.ADMIN_AUTONUMBER_DISABLED);
        }
        return autoNumber;
    }

    public String getAutoNumber(int autoNumberID) throws CMClientException
    {
        try {
            // Each call draws, and so uses up, one number of the sequence.
            return enabledAutoNumber(autoNumberID).getNextNumber();
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public String getNextAvailableNumber(int subClassID, int autoNumberID) throws CMClientException
    {
        try {
            IClientContext ctx = context();
            AutoNumber autoNumber = enabledAutoNumber(autoNumberID);
            // Each draw advances the sequence; numbers already taken by objects of the subclass
            // are skipped, 1000 draws at most.
            for (int i = 0; i < 1000; i++) {
                String number = autoNumber.getNextNumber();
                // A skipped number stays used up; if the next three are taken, the fourth is
                // returned and the sequence has moved four places.
                if (!ObjectAgent.objectExist(ctx, subClassID, number)) {
                    return number;
                }
            }
            // Thrown inside the try, it passes through wrap unchanged.
            throw new CMClientException(403, "No free number in autonumber " + autoNumber.getName());
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public IDName createNewInternalAutoNumber(String name, String description, int charCount, String nextNumber,
        String prefix, String suffix, String charSet, IDName enabled, IDName[] whereUsed) throws CMClientException
    {
        try {
            // A null enabled stores 1, and the API name is made from the display name.
            int id = AutoNumber.addNewAutoNumber(name, apiName(name), description, charCount, nextNumber,
                prefix, suffix, charSet, enabled == null ? 1 : enabled.getID(), whereUsed);
            ADNode node = loadNew(id);
            // Derived attributes are set on the reloaded node before its name and type are read
            // for the result.
            node.setDerivedNodeAtt();
            return new IDName(id, node.getName(), node.getObjType());
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    //*************************************************************************
    // lists

    public int getListItemIDByValue(int listID, String value) throws CMClientException
    {
        try {
            return ADictionary.getInstance().getListItemIDByValue(listID, value);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public IDName[] getListValues(int listID) throws CMClientException
    {
        try {
            return ADList.getIDNameList(listID);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public RefObjMappingVO getRefObjMapping(long sessionID, AdminID mappingID) throws CMClientException
    {
        try {
            // Only the object id of mappingID is read, and sessionID is not used; the built node
            // must be a RefObjMappingVO or the cast fails.
            return (RefObjMappingVO) build(node(mappingID.getObjectID()));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    //*************************************************************************
    // privileges and roles

    public BitSet getAdminPrivBitSet() throws CMClientException
    {
        try {
            // The thread user's privilege mask must be a PrivMask.
            return ((PrivMask) context().getPrivMask()).getAdminPrivBitSet();
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public AdminObjectInfo[] getUserAdminPrivAppliedToRoles() throws CMClientException
    {
        try {
            IntArray roleIDs = ((PrivMask) context().getPrivMask()).getUserAdminPrivAppliedToRoles();
            // A null id array yields an empty result; otherwise each role id is looked up in order
            // and turned into an AdminObjectInfo.
            int size = (roleIDs == null) ? 0 : roleIDs.size();
            AdminObjectInfo[] roles = new AdminObjectInfo[size];
            for (int i = 0; i < size; i++) {
                roles[i] = AdminInfoBuilder.buildNodeInfo(node(roleIDs.get(i)));
            }
            return roles;
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public IDName[] getPrivilegedSubclasses(int privilegeType, int baseClassID) throws CMClientException
    {
        try {
            return ADPriv.getPrivilegedSubclasses(context(), privilegeType, baseClassID);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public List getAllPrivileges() throws CMClientException
    {
        try {
            return NodeBuilder.buildChildren(NODE_PRIVILEGES);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public IDName createNewPrivilege(String name, String description, IDName enabled, IDName privilegeType,
        IDName criteria, IDName[] appliedTo) throws CMClientException
    {
        try {
            // A null appliedTo passes null attribute ids on to the DAO, while createNewRole uses
            // an empty array.
            int[] attributeIDs = null;
            if (appliedTo != null) {
                attributeIDs = new int[appliedTo.length];
                for (int i = 0; i < appliedTo.length; i++) {
                    attributeIDs[i] = appliedTo[i].getID();
                }
            }
            // A null enabled stores 1 and a null criteria stores 0; privilegeType must not be
            // null, because its getID runs before anything is written.
            int id = ADDAO.addNewPriv(name, apiName(name), description, enabled == null ? 1 : enabled.getID(),
                privilegeType.getID(),
                criteria == null ? 0 : criteria.getID(), attributeIDs, false, null, null, null);
            ADNode node = loadNew(id);
            return new IDName(id, node.getName(), node.getObjType());
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public List getAllRoles() throws CMClientException
    {
        try {
            return NodeBuilder.buildChildren(NODE_ROLES);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public IDName createNewRole(String name, String description, IDName enabled, IDName[] privileges,
        IDName[] users) throws CMClientException
    {
        try {
            // Without privileges an empty array, not null, goes to the DAO.
            int[] privilegeIDs = new int[0];
            if (privileges != null) {
                privilegeIDs = new int[privileges.length];
                for (int i = 0; i < privileges.length; i++) {
                    privilegeIDs[i] = privileges[i].getID();
                }
            }
            int enable = enabled == null ? 1 : enabled.getID();
            // An ID of -1 carries only the value, as RoleSessionBean.addNewRole reads it.
            if (enable == -1) {
                // Here enabled is non-null, since null gives 1, and its value is resolved to an
                // item id of list 451.
                enable = getListItemIDByValue(451, enabled.getValue());
            }
            // The role is written and reloaded before any assignment, so a failure in the
            // assignments comes after the role exists.
            int id = ADDAO.addNewRole(name, apiName(name), description, enable, privilegeIDs);
            ADNode node = loadNew(id);
            if (users != null) {
                // split the assignees into users and user groups by class
                IntArray userIDs = new IntArray();
                IntArray groupIDs = new IntArray();
                for (int i = 0; i < users.length; i++) {
                    // Assignees whose class is neither of the two ids are ignored.
                    if (users[i].getClassID() == 11605) {
                        userIDs.add(users[i].getID());
                    } else if (users[i].getClassID() == 11885) {
                        groupIDs.add(users[i].getID());
                    }
                }
                // Both assignment calls run even when a list is empty, each with the thread's
                // context.
                CallbackManager.getCMObject().assignUsersToRole(context(), id, userIDs.toArray());
                CallbackManager.getCMObject().assignUserGroupsToRole(context(), id, groupIDs.toArray());
            }
            return new IDName(id, node.getName(), node.getObjType());
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    //*************************************************************************
    // classes

    public AttributeDescriptor getAttributeDescriptor(int classID, int attributeID) throws CMClientException
    {
        try {
            // The attribute is resolved within classID, and the built node must be an
            // AttributeDescriptor.
            return (AttributeDescriptor) build(ADictionary.getInstance().getNodeByObjID(classID, attributeID));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public AttributeDescriptor[] getQueryableAttributeDescriptors(int classID) throws CMClientException
    {
        try {
            // The node must be an AbstractClassObject; false is passed through to the descriptor
            // query.
            return ((AbstractClassObject) node(classID)).getQueryableAttributeDescs(false);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public int getSuperClassIDBySubClassID(int subClassID) throws CMClientException
    {
        try {
            return AdminUtil.getSuperClassIDBySubClassID(subClassID);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public String getClassNameByID(int classID) throws CMClientException
    {
        try {
            ADNode node = node(classID);
            // A missing class node yields a null name instead of an error.
            return (node == null) ? null : node.getName();
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public List getSubClasses(int classID) throws CMClientException
    {
        try {
            Object[] subclasses = AbstractClassObject.getSubClassNodeList(classID);
            List list = new ArrayList();
            // The guard tests for a null array on every pass, and null entries are skipped.
            for (int i = 0; subclasses != null && i < subclasses.length; i++) {
                ADNode node = (ADNode) subclasses[i];
                if (node != null) {
                    list.add(new IDName(node.getID(), node.getName(), node.getObjType()));
                }
            }
            return list;
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public List getTabsByClassID(int classID) throws CMClientException
    {
        try {
            ADNode node = node(classID);
            // A null or non-class node fails instanceof, so the caller gets an empty list.
            if (node instanceof AbstractClassObject) {
                return ((AbstractClassObject) node).getTabList();
            }
            return new ArrayList();
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    public IDName createNewSubClass(IDName classID, String name, String description, String icon, IDName enabled,
        IDName[] autoNumbers, IDName required, IDName autoGenerate) throws CMClientException
    {
        // The plain form passes null for iconForAssembly and siteSpecificBOM.
        return newSubClass(classID, name, description, icon, null, enabled, autoNumbers, required, autoGenerate, null);
    }

    public IDName createNewItemSubClass(IDName classID, String name, String description, String icon,
        String iconForAssembly, IDName enabled, IDName[] autoNumbers, IDName required, IDName autoGenerate,
        IDName siteSpecificBOM) throws CMClientException
    {
        return newSubClass(classID, name, description, icon, iconForAssembly, enabled, autoNumbers, required,
            autoGenerate, siteSpecificBOM);
    }

    private IDName newSubClass(IDName classID, String name, String description, String icon, String iconForAssembly,
        IDName enabled, IDName[] autoNumbers, IDName required, IDName autoGenerate, IDName siteSpecificBOM)
        throws CMClientException
    {
        try {
            // The id in classID must name an ADClass node, or the cast fails and is wrapped.
            ADClass classNode = (ADClass) node(classID.getID());
            // The new subclass is written through the parent class node with the thread's context;
            // the trailing 0 and null are passed as they are.
            int id = classNode.addNewSubClass(context(), name, apiName(name), description, icon, iconForAssembly,
                enabled, autoNumbers, required, autoGenerate, siteSpecificBOM, 0, null);
            ADNode node = loadNew(id);
            return new IDName(id, node.getName(), node.getObjType());
        } catch (Exception e) {
            throw wrap(e);
        }
    }
}
