package com.jalvono.ipa.admin;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminObjectInfo;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.RefObjMappingVO;
import com.jalvono.util.exception.CMClientException;

import java.util.BitSet;
import java.util.List;

/**
 * The admin dictionary as seen by code running in the server (process extensions, services,
 * test harnesses) for the user of the current thread: the same client objects the admin
 * sessions return, without a session to look up. Failures are reported as CMClientException.
 */
public interface AdminInterface
{
    /** @return the node with the given ID, as a client object */
    public INode getNodeByID(int id) throws CMClientException;

    /** @return the node id as seen in the class classID (an attribute of the class, ...) */
    public INode getNodeByID(int classID, int id) throws CMClientException;

    /** Saves the properties changed on the node. @return the node as saved */
    public INode updateNode(INode node) throws CMClientException;

    /** Saves the multi-value properties of the node. @return the node as saved */
    public INode updateMultiValueProperties(INode node, List multiValueProperties) throws CMClientException;

    /** Saves the properties changed on node to the node nodeID (a subclass' own attributes). */
    public void updateAttributesNode(int nodeID, INode node) throws CMClientException;

    /** @return the viewer settings node */
    public INode getViewerNode() throws CMClientException;

    /** @return the system preferences node */
    public INode getPreferencesNode() throws CMClientException;

    /** @return the enabled autonumber sources of a subclass (IDName) */
    public List getEnabledAutoNumbers(int subClassID) throws CMClientException;

    /** @return all autonumber sources (INode) */
    public List getAllAutoNumbers() throws CMClientException;

    /** Draws the next number of an enabled autonumber source. */
    public String getAutoNumber(int autoNumberID) throws CMClientException;

    /** Draws numbers until one is not yet used by an object of the subclass. */
    public String getNextAvailableNumber(int subClassID, int autoNumberID) throws CMClientException;

    /** Creates an autonumber source with its own sequence. */
    public IDName createNewInternalAutoNumber(String name, String description, int charCount, String nextNumber,
        String prefix, String suffix, String charSet, IDName enabled, IDName[] whereUsed) throws CMClientException;

    /**
     * Finds the id of the entry of list listID whose value equals value.
     */
    public int getListItemIDByValue(int listID, String value) throws CMClientException;

    /** @return the entries of a list */
    public IDName[] getListValues(int listID) throws CMClientException;

    /**
     * This is the only method that takes a session id. The others act for the user of the current
     * thread.
     */
    public RefObjMappingVO getRefObjMapping(long sessionID, AdminID mappingID) throws CMClientException;

    /** @return the admin privileges of the current user, one bit per privilege */
    public BitSet getAdminPrivBitSet() throws CMClientException;

    /** @return the roles the current user's user-administration privileges apply to */
    public AdminObjectInfo[] getUserAdminPrivAppliedToRoles() throws CMClientException;

    /** @return the subclasses of baseClassID on which the current user has the privilege type */
    public IDName[] getPrivilegedSubclasses(int privilegeType, int baseClassID) throws CMClientException;

    /**
     * Describes one attribute of the class, identified by both ids.
     */
    public AttributeDescriptor getAttributeDescriptor(int classID, int attributeID) throws CMClientException;

    /**
     * Only the attributes of the class that can be queried.
     */
    public AttributeDescriptor[] getQueryableAttributeDescriptors(int classID) throws CMClientException;

    /**
     * Returns the id of the class that subClassID belongs to.
     */
    public int getSuperClassIDBySubClassID(int subClassID) throws CMClientException;

    public String getClassNameByID(int classID) throws CMClientException;

    /** @return the subclasses of a class (IDName) */
    public List getSubClasses(int classID) throws CMClientException;

    /** @return the tabs of a class (AdminTab) */
    public List getTabsByClassID(int classID) throws CMClientException;

    /**
     * Enabled, required and autoGenerate are IDName choices, not booleans. The autonumber sources
     * are assigned when the subclass is created.
     */
    public IDName createNewSubClass(IDName classID, String name, String description, String icon, IDName enabled,
        IDName[] autoNumbers, IDName required, IDName autoGenerate) throws CMClientException;

    /**
     * Same as createNewSubClass, plus an icon for assemblies and the site-specific BOM choice that
     * item subclasses have.
     */
    public IDName createNewItemSubClass(IDName classID, String name, String description, String icon,
        String iconForAssembly, IDName enabled, IDName[] autoNumbers, IDName required, IDName autoGenerate,
        IDName siteSpecificBOM) throws CMClientException;

    /** @return all privileges (INode) */
    public List getAllPrivileges() throws CMClientException;

    /**
     * The privilege is applied to the objects in appliedTo when it is created.
     */
    public IDName createNewPrivilege(String name, String description, IDName enabled, IDName privilegeType,
        IDName criteria, IDName[] appliedTo) throws CMClientException;

    /** @return all roles (INode) */
    public List getAllRoles() throws CMClientException;

    /**
     * Privileges and users are assigned to the role when it is created.
     */
    public IDName createNewRole(String name, String description, IDName enabled, IDName[] privileges,
        IDName[] users) throws CMClientException;
}
