package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.IDNameLang;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.AdminNodeInfo;
import com.jalvono.admin.client.value.AdminObjectInfo;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.EditableListProperty;
import com.jalvono.admin.client.value.INodeProperty;
import com.jalvono.admin.client.value.IPropertyID;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.PropertyWithLocalizedValues;
import com.jalvono.admin.client.value.list.IListEntry;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.metadata.INode;
import com.jalvono.admin.metadata.IProperty;
import com.jalvono.admin.server.acsmapper.ACSFormat;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.builder.ListBuilder;
import com.jalvono.admin.server.cache.AdminCacheMgr;
import com.jalvono.admin.server.cache.PropertyManager;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.admin.server.search.AdminSearchManager;
import com.jalvono.admin.server.search.IAdminSearch;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ServerConfig;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

public class ADNode extends ADNodeAssign implements INode, Comparable, HistoryRecordable {

	protected static final int bitModifyable = 0x10;

	protected static final int bitQueryable = 0x20;

	protected static final int bitSubscribable = 0x40;

	protected static final int bitLicense = 0x80;

	protected static final int bitRequired = 0x100;

	protected static final int bitSiteSpecific = 0x200;

	protected static final int bitUserType = 0x400;

	protected static final int bitReadable = 0x800;

	protected static final int bitHasRelExpOp = 0x1000;

	protected static final int bitInitRequired = 0x2000;

	protected static final int bitEnabledForQuery = 0x4000;

	protected static final int shiftVisible = 0;

	protected static final int shiftEnable = 2;

	protected static final int shiftModifyable = 4;

	protected static final int shiftQueryable = 5;

	protected static final int shiftSubscribable = 6;

	protected static final int shiftLicense = 7;

	protected static final int shiftRequired = 8;

	protected static final int shiftSiteSpecific = 9;

	protected static final int shiftUserType = 10;

	protected static final int shiftReadable = 11;

	protected static final int shiftHasRelExpOp = 12;

	protected static final int shiftInitRequired = 13;

	protected static final int shiftEnabledForQuery = 14;

	protected static final int shiftEditable = 16;

	protected static final int shiftType = 19;

	protected static final int shiftDataType = 24;

	protected static final int shiftAttType = 28;

	protected static final int OBJECT_MODIFIABLE_NOT_SET = 910;

	protected static final int OBJECT_MODIFIABLE_NO = 911;

	protected static final int OBJECT_MODIFIABLE_YES = 912;

	protected static final int OBJECT_IN_USE_DONT_CARE = 920;

	protected static final int OBJECT_IN_USE_NO = 921;

	protected static final int OBJECT_IN_USE_YES = 922;

	public static final transient ICMLogger LOG = CMLogFactory.getLogger(ADNode.class.getName());

	protected static final int SINGLE_VALUE = -23445;

	protected static final int MULTIPLE_VALUES = -345477;

	protected static final String CLIENT_CONTEXT_NAME = "CLIENT_CONTEXT";

    // Sub class id
	protected int subclassID = 0;

    // The show all
	private static final String SHOW_ALL = "SHOW ALL";

	// Parent Node
	protected ADNode m_parentNode;

	// Inherit Node ID
	protected int m_inherit;

	public ADNode() {
	}

	ADNode(int ID, short objType) {
		super(ID, objType);
	}

	public ADNode(ADNode parentNode, int ID, String strName, String apiName,
			short objType, int inherit, int objVersion) {
		super(ID, objType);
		m_ID = ID;
		m_parentNode = parentNode;
		m_strName = strName;
		m_objType = objType;
		m_inherit = inherit;
		m_objVersion = objVersion;
		set2BitWise(1, shiftVisible);
		set2BitWise(1, shiftEnable);
		// An editable value of 3 means "not yet computed". isEditable resolves it on first call
		// and caches the result as 0 or 1.
		set2BitWise(3, shiftEditable);
		setAPIName(apiName);
		// The name list comes from the dictionary by ID. It may be null, in which case setName
		// builds a new one.
		m_pNameList = ADictionary.getInstance().getNodeNameListByID(m_ID);

		IClientContext ctx = ThreadContext.getClientContext();
		if (ctx == null) {
			setName(new IDName(0, strName));
		} else {
			// In a client context the primary-language entry (language 0) of the shared name list
			// wins over the passed name. This keeps m_strName equal to getName(0).
			if (m_pNameList != null
					&& !getName(0)
							.equalsIgnoreCase(m_strName)) {
				// names are tied but not equal. Set the m_strName
				// to be the same as the name for primary language.
				m_strName = getName(0);
			}
			setName(new IDName(ctx.getLangID(), strName));
		}
		_nodeCreated++;
	}

	public ADNode(ADNode parentNode, ADNode node) throws AdminException {
		super(node.getID(), node.getObjType());
		m_ID = node.getID();
		m_parentNode = parentNode;
		m_strName = node.getName();
		m_objType = node.getObjType();
		m_inherit = node.getInherit();
		m_objVersion = node.getObjVersion();
		set2BitWise(node.getVisible(), shiftVisible);
		set2BitWise(node.getEnable(), shiftEnable);

		set2BitWise(3, shiftEditable);
		setAPIName(node.getAPIName());
		m_pNameList = node.getNodeNameList();

		if (m_objType != 1) {
			setDerivedNodeAtt();
		}
		_nodeCreated++;
	}

	/**
	 * Appends a localized name without checking for duplicates. If the list is missing, it is
	 * first seeded with the language 0 name so the primary name is kept.
	 */
	void addName(IDName multilingualName) {
		if (m_pNameList == null) {
			m_pNameList = new ArrayList<IDName>();
			m_pNameList.add(new IDName(0,
					m_strName));
		}
		m_pNameList.add(multilingualName);
	}

	public int getSubclassID() {
		return subclassID;
	}

	public void setSubclassID(int subclassID) {
		this.subclassID = subclassID;
	}

	/**
	 * Replaces the entry for the name's language, or appends it if that language is absent. Only a
	 * language 0 update also changes m_strName.
	 */
	void setName(IDName name) {
		int langID = name.getID();
		if (m_pNameList == null) {
			m_pNameList = new ArrayList<IDName>();
			m_pNameList.add(new IDName(0,
					m_strName));
		}
		// check if the name is there.
		for (int i = 0; i < m_pNameList.size(); i++) {
			IDName idname = m_pNameList.get(i);
			if (idname.getID() == langID) {
				idname.setValue(name.getValue());
				if (langID == 0) {
					m_strName = name.getValue();
				}
				return;
			}
		}
		// not found. Add the name at the end
		m_pNameList.add(name);
	}

	/**
	 * Copy-on-write: readers holding the old list never see a partial update, because the field is
	 * swapped to a fully built clone. Nodes that are not OK to publish and null nodes are silently
	 * ignored.
	 */
	public synchronized void addToNodeContainer(ADNode node) {
		if (node == null || !node.isOKToPublish()) {
			return;
		}

		if (m_childNodeList == null) {
			m_childNodeList = ADNodeList.newList();
		}

		ADNodeList nodeList = ADNodeList.cloneList(m_childNodeList);

		// Does a contains by Object.equals()
		if (!nodeList.contains(node)) {
			nodeList.add(node);
		}

		m_childNodeList = nodeList;
	}

	/**
	 * Sorts by primary name through compareTo. m_childNodeList must be non-null here.
	 */
	public void reorderChildren() {
		// Reorder the child nodes.
		synchronized (this) {
			ADNodeList nodeList = ADNodeList.cloneList(m_childNodeList);
			Collections.sort(nodeList);
			m_childNodeList = nodeList;
		}
	}

	/**
	 * Only the first call has any effect; once a child list exists, later lists are ignored. Each
	 * accepted child is re-parented to this node.
	 */
	public void setChildNodeList(ADNodeList nodeList) {
		if (m_childNodeList != null) {
			return;
		}
		m_childNodeList = nodeList;

		Iterator iter = m_childNodeList.iterator();
		while (iter.hasNext()) {
			ADNode node = (ADNode) iter.next();
			node.setParentNode(this);
		}
	}

	/**
	 * Walks backwards so that removing an entry does not shift the indices still to be visited.
	 */
	protected ADNodeList getChildNodeListFromInitLoad() throws AdminException {
		ADNodeList nodeList = AdminCacheMgr.getNodeList(getID());

		int childSize = nodeList.size();
		for (int ii = (childSize - 1); ii >= 0; ii--) {
			ADNode childNode = nodeList.get(ii);

			// need to check for disabled objects
			if (!childNode.isOKToLoadIntoMemory()) {
				nodeList.remove(ii);
				continue;
			}

			childNode.setParentNode(this);
			// now children could have missing names, in that case
			// clone names from inherited.

			if (childNode.getObjType() == 1
					&& childNode.getInherit() > 0 && childNode.m_pNameList != null
					&& childNode.m_pNameList.size() == 1
					&& childNode.m_pNameList.get(0).getID() == 0) {
				// Assumes the inherited node is in the cache; if it is missing, this throws a
				// NullPointerException.
				ADNode inheritNode = AdminCacheMgr
						.getNode(childNode.getInherit());
				if (inheritNode.m_pNameList != null
						&& inheritNode.m_pNameList.size() > 1) {
					for (int i = 0; i < inheritNode.m_pNameList.size(); i++) {
						IDName langName = inheritNode.m_pNameList.get(i);
						if (langName.getID() != 0) {
							childNode.addName(langName);
						}
					}
				}
			}

		}

		// A node of object type 10 under a class object hands its children to the class as the tab
		// list.
		if (getObjType() == 10
				&& getParentNode() instanceof AbstractClassObject) {
			AbstractClassObject classNode = (AbstractClassObject) getParentNode();
			classNode.setTabList(nodeList);
		}

		// For object type 108 the parent is assumed to be an ADChangeStatus; any other parent
		// fails the cast.
		if (getObjType() == 108) {
			ADChangeStatus changeStatus = (ADChangeStatus) getParentNode();
			changeStatus.setCriteriaSpecPropNode(this);
		}

		return nodeList;

	}

	/**
	 * Caches this node before deriving attributes and loading children, so lookups during the
	 * recursive load can find it. The status is always SUCCESSFUL, so the method returns true
	 * unless it throws.
	 */
	public boolean initLoad() throws AdminException {
		final int SUCCESSFUL = 0;
		final int FAILURE = 1;
		int loadStatus = SUCCESSFUL;

		// Must come before the child load: children of object type 1 may look up nodes through
		// AdminCacheMgr.
		AdminCacheMgr.cacheNode(this);

		setDerivedNodeAtt();

		ADNodeList childNodeList = getChildNodeListFromInitLoad();
		// isOKToLoadIntoMemory() check is performed for each child node
		// in getChildNodeListFromInitLoad()
		setChildNodeList(childNodeList);

		int size = childNodeList.size();
		// Depth-first recursion. A deep hierarchy grows the call stack with its depth.
		for (int ii = 0; ii < size; ii++) {
			ADNode node = childNodeList.get(ii);
			node.initLoad();
		}
		return loadStatus == SUCCESSFUL;

	}

	public Iterator getNodeIterator() {
		return (m_childNodeList != null) ? m_childNodeList.iterator()
				: ADNodeList.IMMUTABLE_EMPTY_LIST.iterator();
	}

	/**
	 * Returns a list of child nodes. Do NOT modify the list returned by this
	 * method. This list may or may not be immutable. If the list returned by
	 * this method is immutable, unsupported operations exceptions will be
	 * thrown if you attempt to modify this list in any way. If the list is not
	 * immutable, updates will have no effect on the actual node hierarchy.
	 * 
	 * @return a copy of the child node list, or an immutable empty list
	 */
	public ADNodeList getChildNodeList() {
		if (m_childNodeList != null) {
			return ADNodeList.cloneList(m_childNodeList);
		} else {
			return ADNodeList.IMMUTABLE_EMPTY_LIST;
		}
	}

	/**
	 * Returns a new list holding only the child nodes that can be published.
	 * Later changes to the child nodes are not reflected in this list.
	 * 
	 * @return the list of child nodes which can be published.
	 */
	public ADNodeList getPublishableChildNodeList() {

		ADNodeList list = ADNodeList.newList();
		int size = (m_childNodeList != null) ? m_childNodeList.size() : 0;

		for (int i = 0; i < size; i++) {
			ADNode node = m_childNodeList.get(i);
			if (node.isOKToPublish()) {
				list.add(node);
			}
		}

		return list;
	}

	/**
	 * Returns the live list with no copy. Callers must not modify it, because modifications would
	 * bypass the copy-on-write swaps.
	 */
	public ADNodeList getReadOnlyChildNodeList() {
		return (m_childNodeList != null) ? m_childNodeList
				: ADNodeList.IMMUTABLE_EMPTY_LIST;
	}

	public int getChildNodeCnt() {
		if (m_childNodeList == null) {
			return 0;
		} else {
			return m_childNodeList.size();
		}
	}

	public Object[] getChildNodes() {
		if (m_childNodeList != null) {
			return m_childNodeList.toArray();
		} else {
			return new ADNode[0];
		}
	}

    // Get all the nodes that are visible.
	public Object[] getVisibleChildNodes() {
		if (m_childNodeList != null) {
			return m_childNodeList.getVisibleNodes();
		} else {
			return new ADNode[0];
		}
	}

	public int[] getChildNodeIDList() {
		if (m_childNodeList != null) {
			IntArray intArray = m_childNodeList.toIntArray();

			if (intArray != null) {
				return intArray.toArray();
			}
		}
		return new int[0];
	}

	public List<ADListItem> getChildNodeIDStringList() {

		if (m_childNodeList != null) {

			return m_childNodeList.toIDStringList();

		} else {

			return new ArrayList<ADListItem>();

		}

	}

	public IDName[] getChildNodeIDNameArray() {
		if (m_childNodeList != null) {
			return m_childNodeList.toIDNameArray();
		}
		return new IDName[0];
	}

	/**
	 * Creates a List of rules which are used to select which child nodes
	 * will be returned.
	 * 
	 * @param enabledOnly
	 * @param adminObjectTypeFilter
	 * @return the list of selection rules which will be applied to child nodes.
	 */
	private static List<ChildNodeSelectionRule> getCommonChildNodeSelectionRules(
			boolean enabledOnly, int[] adminObjectTypeFilter) {

		List<ChildNodeSelectionRule> selectionRules = new ArrayList<ChildNodeSelectionRule>(
				10);

		// Exclude nodes which are not OK to publish
		selectionRules.add(new IsOKToPublishChildNodeSelectionRule());

		// Exclude nodes which are not used in admin
		selectionRules.add(new IsChildNodeUsedInAdminSelectionRule());

		// Exclude disabled nodes (parameter enabledOnly)
		if (enabledOnly) {
			selectionRules.add(new IsChildNodeEnabledSelectionRule());
		}

		// Include only nodes of a specific admin object type, or list of types
		// (parameter adminObjectTypeFilter)
		if (adminObjectTypeFilter != null) {
			selectionRules
					.add(new ADNode.IsChildNodeOfSpecificAdminObjectTypeSelectionRule(
							adminObjectTypeFilter));
		}

		return selectionRules;
	}

	/**
	 * Gets all child nodes of this node which are OK to publish and used in
	 * admin. To exclude disabled nodes, see {@link #getEnabledChildNodesAsVO()}.
	 * 
	 * @return all valid nodes under this node
	 */
	public List<AbstractNode> getAllChildNodesAsVO() throws AdminException,
			MetaDataException {
		// An empty array means no type restriction, as hasObjectType shows.
		return getAllChildNodesAsVOByAdminObjectType(new int[0]);
	}

	/**
	 * Gets all valid child nodes of this node of the specified admin object
	 * type.
	 * 
	 * @see #getAllChildNodesAsVO()
	 */
	public List<AbstractNode> getAllChildNodesAsVOByAdminObjectType(
			int adminObjectTypeID) throws AdminException, MetaDataException {
		return getAllChildNodesAsVOByAdminObjectType(new int[] { adminObjectTypeID });
	}

	/**
	 * Gets all valid child nodes of this node of the specified admin object
	 * types.
	 * 
	 * @see #getAllChildNodesAsVO()
	 */
	public List<AbstractNode> getAllChildNodesAsVOByAdminObjectType(
			int[] adminObjectTypeFilter) throws AdminException,
			MetaDataException {
		final boolean ALL_NODES = false;
		return getChildNodesAsVO(ALL_NODES, adminObjectTypeFilter);
	}

	/**
	 * Gets all enabled child nodes of this node which are OK to publish and
	 * used in admin. To include disabled nodes, see
	 * {@link #getAllChildNodesAsVO()}.
	 * 
	 * @return all enabled child nodes under this node
	 */
	public List<AbstractNode> getEnabledChildNodesAsVO() throws AdminException,
			MetaDataException {
		return getEnabledChildNodesAsVOByAdminObjectType(new int[0]);
	}

	/**
	 * Gets all enabled child nodes of this node of the specified admin object
	 * type.
	 * 
	 * @see #getEnabledChildNodesAsVO()
	 */
	public List<AbstractNode> getEnabledChildNodesAsVOByAdminObjectType(
			int adminObjectTypeID) throws AdminException, MetaDataException {
		return getEnabledChildNodesAsVOByAdminObjectType(new int[] { adminObjectTypeID });
	}

	/**
	 * Gets all enabled child nodes of this node of the specified admin object
	 * types.
	 * 
	 * @see #getEnabledChildNodesAsVO()
	 */
	public List<AbstractNode> getEnabledChildNodesAsVOByAdminObjectType(
			int[] adminObjectTypeFilter) throws AdminException,
			MetaDataException {
		final boolean ENABLED_NODES_ONLY = true;
		return getChildNodesAsVO(ENABLED_NODES_ONLY, adminObjectTypeFilter);
	}

	/**
	 * Gets all child nodes of this node which are valid according to the
	 * criteria specified, and returns them as a list of VO node objects.
	 * 
	 * @param enabledOnly
	 *            if true, will omit disabled nodes from the result
	 * @param adminObjectTypeFilter
	 *            object types to limit the returned children to. If
	 *            adminObjectTypeFilter is null or empty, all object types
	 *            will be in the result.
	 * @return a List of the selected child nodes as VO objects
	 */
	public List<AbstractNode> getChildNodesAsVO(boolean enabledOnly,
			int[] adminObjectTypeFilter) throws AdminException,
			MetaDataException {
		return getChildNodesAsVO(getCommonChildNodeSelectionRules(enabledOnly,
				adminObjectTypeFilter));
	}

	/**
	 * Gets all child nodes of this node which are valid according to the
	 * selection rules specified, and returns them as a list of VO node objects.
	 * 
	 * @param selectionRules
	 *            rules for which child nodes to include in output list. If the
	 *            list is null, or empty, all the children will be included in
	 *            the result.
	 * @return a List of the selected child nodes as VO objects
	 */
	public List<AbstractNode> getChildNodesAsVO(
			List<ChildNodeSelectionRule> selectionRules) throws AdminException,
			MetaDataException {
		// A null rule list becomes an empty array, which includes every child.
		return getChildNodesAsVO((selectionRules != null) ? selectionRules
				.toArray(new ChildNodeSelectionRule[selectionRules.size()])
				: new ChildNodeSelectionRule[0]);
	}

	/**
	 * Gets all child nodes of this node which are valid according to the
	 * selection rules specified, and returns them as a list of VO node objects.
	 * 
	 * @param selectionRules
	 *            rules for which child nodes to include in output list. If the
	 *            array is empty, all the children will be included in the
	 *            result.
	 * @return a List of the selected child nodes as VO objects
	 */
	protected List<AbstractNode> getChildNodesAsVO(
			ChildNodeSelectionRule[] selectionRules) throws AdminException,
			MetaDataException {

		// getChildNodes never returns null, so adNodes.length is always valid. The null check in
		// the capacity is only defensive.
		Object[] adNodes = getChildNodes();
		List<AbstractNode> voNodes = new ArrayList<AbstractNode>(
				(adNodes != null) ? adNodes.length : 0);
		for (int i = 0; i < adNodes.length; i++) {
			ADNode node = (ADNode) adNodes[i];
			boolean includeNode = true;
			for (int j = 0; j < selectionRules.length; j++) {
				if (!selectionRules[j].includeNode(node)) {
					includeNode = false;
					break;
				}
			}

			if (includeNode) {
				voNodes.add(node.buildBaseNode());
			}
		}

		return voNodes;

	}

	/**
	 * Gets all child nodes of this node which are valid according to the
	 * selection rules specified, and returns them as a list of IDName objects.
	 * 
	 * @param selectionRules
	 *            rules for which child nodes to include in output list. If the
	 *            list is null, or empty, all the children will be included in
	 *            the result.
	 * @return a List of the selected child nodes as IDName objects
	 */
	public List<IDName> getChildNodesAsIDNames(
			List<ChildNodeSelectionRule> selectionRules) throws AdminException,
			MetaDataException {
		return getChildNodesAsIDNames((selectionRules != null) ? selectionRules
				.toArray(new ChildNodeSelectionRule[selectionRules.size()])
				: new ChildNodeSelectionRule[0]);
	}

	/**
	 * Gets all child nodes of this node which are valid according to the
	 * selection rules specified, and returns them as a list of IDName objects.
	 * 
	 * @param selectionRules
	 *            rules for which child nodes to include in output list. If the
	 *            array is empty, all the children will be included in the
	 *            result.
	 * @return a List of the selected child nodes as IDName objects
	 */
	protected List<IDName> getChildNodesAsIDNames(
			ChildNodeSelectionRule[] selectionRules) throws AdminException,
			MetaDataException {

		Object[] adNodes = getChildNodes();
		List<IDName> voNodes = new ArrayList<IDName>(
				(adNodes != null) ? adNodes.length : 0);
		for (int i = 0; i < adNodes.length; i++) {
			ADNode node = (ADNode) adNodes[i];
			boolean includeNode = true;
			for (int j = 0; j < selectionRules.length; j++) {
				if (!selectionRules[j].includeNode(node)) {
					includeNode = false;
					break;
				}
			}
			if (includeNode) {
				voNodes.add(node.toIDName());
			}
		}

		return voNodes;

	}

	/**
	 * Indicates if a node should be loaded into server's memory. Child nodes
	 * which are not OK to load are dropped in
	 * {@link #getChildNodeListFromInitLoad()}.
	 * 
	 * Sub classes can override this method to indicate that they should not be
	 * loaded into memory. The parent class ADNode will always return true for
	 * this method.
	 * 
	 * @return true if the node should be loaded into memory, false otherwise
	 */
	protected boolean isOKToLoadIntoMemory() {

		return true;

	}

	/**
	 * Indicates if a node is valid for being published as a server metadata
	 * object.
	 * 
	 * Sub classes can override this method to indicate that they should not be
	 * published as an admin object. The parent class ADNode will always return
	 * true for this method.
	 * 
	 * @return true if the node can be published as an admin object.
	 */
	protected boolean isOKToPublish() {
		return true;
	}

	/**
	 * Indicates if a node is of a certain admin object type, or list or types.
	 * If no objectTypes provided, method always returns true.
	 * 
	 * @param adminObjectTypeFilter
	 *            single admin object type, or list of object types to test this
	 *            node against.
	 * @return true if the node is an object type provided, or if no object
	 *         types provided to test for.
	 */
	private boolean hasObjectType(int[] adminObjectTypeFilter) {

		if (adminObjectTypeFilter == null || adminObjectTypeFilter.length == 0) {
			return true;
		}

		for (int objectTypeID : adminObjectTypeFilter) {
			if (getObjType() == objectTypeID) {
				return true;
			}
		}
		return false;
	}

	protected static AbstractNode getNodeAsVO(int objectType, IDName nodeIDName)
			throws AdminException, MetaDataException {
		return getNodeAsVO(new int[] { objectType }, nodeIDName.getID());
	}

	protected static AbstractNode getNodeAsVO(int[] objectTypes,
			IDName nodeIDName) throws AdminException, MetaDataException {
		return getNodeAsVO(objectTypes, nodeIDName.getID());
	}

	protected static AbstractNode getNodeAsVO(int objectType,
			IListEntry nodeEntry) throws AdminException, MetaDataException {
		return getNodeAsVO(new int[] { objectType }, nodeEntry.getEntryID());
	}

	protected static AbstractNode getNodeAsVO(int[] objectTypes,
			IListEntry nodeEntry) throws AdminException, MetaDataException {
		return getNodeAsVO(objectTypes, nodeEntry.getEntryID());
	}

	protected static AbstractNode getNodeAsVO(int objectType, Integer nodeID)
			throws AdminException, MetaDataException {
		return getNodeAsVO(new int[] { objectType }, nodeID.intValue());
	}

	protected static AbstractNode getNodeAsVO(int[] objectTypes, Integer nodeID)
			throws AdminException, MetaDataException {
		return getNodeAsVO(objectTypes, nodeID.intValue());
	}

	protected static AbstractNode getNodeAsVO(int objectType, int nodeID)
			throws AdminException, MetaDataException {
		return getNodeAsVO(new int[] { objectType }, nodeID);
	}

	/**
	 * Resolves the node by ID and checks its type against objectTypes. Returns null if the ID is
	 * unknown. A type mismatch, or any other failure, is wrapped in MetaDataException.
	 */
	protected static AbstractNode getNodeAsVO(int[] objectTypes, int nodeID)
			throws AdminException, MetaDataException {
		try {
			ADNode node = ADictionary.getInstance().getNodeByID(nodeID);
			if (node == null) {
				return null;
			}

			StringBuffer objectTypeList = new StringBuffer(30);
			boolean typeMatchFound = false;
			// The type list for the message is built only until a match is found. On a mismatch
			// the loop runs to the end, so the list is complete when it is used.
			for (int i = 0; i < objectTypes.length; i++) {
				if (node.getObjType() == objectTypes[i]) {
					typeMatchFound = true;
					break;
				}
				if (i > 0) {
					objectTypeList.append(", ");
				}
				objectTypeList.append(objectTypes[i]);
			}
			if (!typeMatchFound) {
				throw new Exception("The admin object \""
						+ node.getObjectNameForMessages()
						+ "\" was found using its internal ID"
						+ ", but the object's type \""
						+ node.getObjectTypeForMessages()
						+ "\" does not match the "
						+ "expected type \"" + objectTypeList.toString()
						+ "\".");
			}

			return node.buildBaseNode();
		} catch (Exception e) {
			throw new MetaDataException(e);
		}
	}

	public List findNodes(int langID, IObjectViewBuilder viewBuilder, int type,
			String field, String clause, String value)
			throws MetaDataException {

		// The clause "SHOW ALL" (any case) skips the search and returns every valid child,
		// including disabled ones, as base nodes. The view builder and language are ignored in
		// that case.
		if (SHOW_ALL.equalsIgnoreCase(clause)) {
			return getAllChildNodesAsVO();
		} else {
			IAdminSearch search = AdminSearchManager.getSearch(getID(), type,
					field, clause, value);
			return findNodes(search, langID, viewBuilder);
		}

	}

	public List<INode> findNodes(int langID, IObjectViewBuilder viewBuilder,
			AdminSearchFilter[] searchFilters) throws MetaDataException {

		IAdminSearch search = AdminSearchManager.getSearch(getID(),
				searchFilters);
		return findNodes(search, langID, viewBuilder);

	}

	/**
	 * maximumResults must be set before execute runs inside findNodes.
	 */
	public List findNodes(int langID, IObjectViewBuilder viewBuilder,
			AdminSearchFilter[] searchFilters, int maximumResults)
			throws MetaDataException {

		IAdminSearch search = AdminSearchManager.getSearch(getID(),
				searchFilters);
		search.setMaximumResults(maximumResults);
		return findNodes(search, langID, viewBuilder);

	}

	public List findNodes(ADNodeList searchList, int langID,
			IObjectViewBuilder viewBuilder, AdminSearchFilter[] searchFilters)
			throws MetaDataException {

		IAdminSearch search = AdminSearchManager.getSearch(searchList,
				searchFilters);
		return findNodes(search, langID, viewBuilder);

	}

	public List findNodes(ADNodeList searchList, int langID,
			IObjectViewBuilder viewBuilder, AdminSearchFilter[] searchFilters,
			int maximumResults) throws MetaDataException {

		IAdminSearch search = AdminSearchManager.getSearch(searchList,
				searchFilters);
		search.setMaximumResults(maximumResults);
		return findNodes(search, langID, viewBuilder);

	}

	public List findNodes(int langID, IObjectViewBuilder viewBuilder,
			List searchFilters) throws MetaDataException {

		IAdminSearch search = AdminSearchManager.getSearch(getID(),
				searchFilters);
		return findNodes(search, langID, viewBuilder);

	}

	public List findNodes(int langID, IObjectViewBuilder viewBuilder,
			List searchFilters, int maximumResults) throws MetaDataException {

		IAdminSearch search = AdminSearchManager.getSearch(getID(),
				searchFilters);
		search.setMaximumResults(maximumResults);
		return findNodes(search, langID, viewBuilder);

	}

	public List findNodes(ADNodeList searchList, int langID,
			IObjectViewBuilder viewBuilder, List searchFilters)
			throws MetaDataException {

		IAdminSearch search = AdminSearchManager.getSearch(searchList,
				searchFilters);
		return findNodes(search, langID, viewBuilder);

	}

	public List findNodes(ADNodeList searchList, int langID,
			IObjectViewBuilder viewBuilder, List searchFilters, int maximumResults)
			throws MetaDataException {

		IAdminSearch search = AdminSearchManager.getSearch(searchList,
				searchFilters);
		search.setMaximumResults(maximumResults);
		return findNodes(search, langID, viewBuilder);

	}

	private List findNodes(IAdminSearch search, int langID,
			IObjectViewBuilder viewBuilder) throws MetaDataException {

		return convertNodeListToVOList(search.execute(langID), langID,
				viewBuilder);

	}

	/**
	 * Fails on the first node whose view cannot be built. The error names both this node and the
	 * failing child, and the partial list is discarded.
	 */
	protected List<Object> convertNodeListToVOList(List<ADNode> nodeList,
			int langID, IObjectViewBuilder viewBuilder)
			throws MetaDataException {

		List<Object> voList = new ArrayList<Object>(
				(nodeList != null) ? nodeList.size() : 0);

		// nodeList must be non-null; only the capacity calculation above guards against null.
		Iterator iNodes = nodeList.iterator();
		while (iNodes.hasNext()) {
			ADNode node = (ADNode) iNodes.next();
			try {
				voList.add(viewBuilder.buildView(node, langID));
			} catch (Exception e) {
				throw new MetaDataException(
						e,
						20279,
						new ErrorMessage(
								PCMessagesI18N.APDM_ADMIN_METADATA_UNABLE_TO_LOAD_ADMIN_NODE_OBJECT,
								getObjectNameWithIDForMessages(),
								node.getObjectNameWithIDForMessages()));
			}
		}

		return voList;

	}

	/**
	 * Allows specific sub classes to indicate whether or not the node
	 * represented by this object is enabled, as opposed to requiring the
	 * consumer of the node method to perform an "instanceof" test for certain
	 * sub class types.
	 * 
	 * @param node
	 *            in question
	 * @return true if the node should be considered enabled, false otherwise
	 */
	protected boolean isEnabled(INode node) {
		return true;
	}

	/**
	 * Returns this node's ID followed by the IDs of all its descendants, depth-first. Object types
	 * 4 and 14 contribute nothing, neither themselves nor their subtree.
	 */
	public IntArray getDescendantIDs() throws AdminException {
		// object types 4 and 14 are skipped
		if (m_objType == 4 || m_objType == 14) {
			return new IntArray();
		}
		IntArray desc = new IntArray();
		desc.add(m_ID);

		int[] children = getChildNodeIDList();
		if (children == null || children.length == 0) {
			return desc;
		}

		for (int i = 0; i < children.length; i++) {
			// Each child ID is assumed to resolve in the dictionary; an unknown ID throws.
			ADNode child = ADictionary.getInstance()
					.getNodeByID(children[i]);
			IntArray temp = child.getDescendantIDs();
			if (temp != null) {
				desc.addAll(temp);
			}

		}
		return desc;
	}

	/**
	 * Replaces only the first property with the same property ID. Returns false, and leaves the
	 * list alone, when none matches.
	 */
	private boolean replacePropInList(List<ADProperty> list, ADProperty newProp) {
		Iterator<ADProperty> iter = list.iterator();
		while (iter.hasNext()) {
			ADProperty property = iter.next();
			if (property.getPropID() == newProp.getPropID()) {
				list.set(list.indexOf(property), newProp);
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the effective property list along the inheritance chain. Inherit values of 100 and
	 * above are treated as node IDs to inherit from.
	 */
	private List<ADProperty> getMergePropList() {

		if (m_inherit < 100) {
			return AdminCacheMgr.getPropList(getID());
		}

		Stack<ADNode> nodeStack = new Stack<ADNode>();

		ADNode currentNode = this;
		// Records the inherit IDs already visited, so a cyclic chain stops instead of looping
		// forever.
		HashSet hs = new HashSet();
		while (currentNode != null
				&& currentNode.getInherit() >= 100) {
			int inheritID = currentNode.getInherit();
			if (hs.contains(inheritID))
				break;
			// The stack turns the walk upward into a merge downward: the base-most node's parent
			// list is cloned first, and each subclass overrides it on the way back.
			nodeStack.push(currentNode);
			currentNode = AdminCacheMgr.getNode(inheritID);
			hs.add(inheritID);
		}

		List<ADProperty> propList = null;
		while (nodeStack.empty() == false) {
			currentNode = nodeStack.pop();
			// Only the first popped node seeds the list, so the clone is the root-most inherited
			// property list. The cast assumes the cache stores an ArrayList.
			if (propList == null) {
				propList = (List<ADProperty>) ((ArrayList<ADProperty>) AdminCacheMgr
						.getPropList(currentNode.getInherit())).clone();
			}

			List mergePropList = AdminCacheMgr.getPropList(currentNode.getID());
			Iterator iter = mergePropList.iterator();

			while (iter.hasNext()) {
				ADProperty prop = (ADProperty) iter.next();
				// Own properties replace inherited ones with the same ID. Own properties with no
				// inherited counterpart are dropped, because replacePropInList never appends.
				replacePropInList(propList, prop);
			}

		}

		return propList;

	}

	public List<ADProperty> getPropList() {
		if (m_inherit < 100) {
			return AdminCacheMgr.getPropList(getID());
		}

		return getMergePropList();
	}

	public void setParentNode(ADNode node) {
		m_parentNode = node;
	}

	public ADNode findChildNode(int ID) {
		if (m_childNodeList == null) {
			return null;
		}
		return m_childNodeList.findNodeByID(ID);
	}

	public ADNode findChildNode(String strName) {
		if (m_childNodeList == null) {
			return null;
		}
		return m_childNodeList.findNodeByName(strName);
	}

	public ADNode findChildNodeByAPIName(String internalName) {
		if (m_childNodeList == null || m_childNodeList.isEmpty()) {
			return null;
		}
		return m_childNodeList.findNodeByAPIName(internalName);
	}

	public void setProperty(ADProperty prop) {
	}

	/**
	 * Looks in this node's own cached properties first, then in the inherited node's, when
	 * m_inherit is above 100. Returns null when neither has the property, except for property 30.
	 */
	public ADProperty getProperty(int propID) throws PropertyNotFoundException {
		ADProperty prop = null;
		List propList = AdminCacheMgr.getPropList(getID());
		int listSize = propList == null ? 0 : propList.size();
		for (int i = 0; i < listSize; i++) {
			ADProperty tempProperty = (ADProperty) propList.get(i);
			if (tempProperty.getPropID() == propID) {
				prop = tempProperty;
				break;
			}
		}

		// fall back to the properties of the inherited node
		if (prop == null && m_inherit > 100) {
			List basePropList = AdminCacheMgr.getPropList(m_inherit);
			int baseListSize = basePropList == null ? 0 : basePropList.size();
			for (int j = 0; j < baseListSize; j++) {
				ADProperty tempProperty = (ADProperty) basePropList.get(j);
				if (tempProperty.getPropID() == propID) {
					prop = tempProperty;
					break;
				}
			}
		}

		// Property 30 always mirrors the current primary name. It is refreshed in place, or
		// synthesized with ID -1 if the node has no stored entry for it.
		if (propID == 30) {
			if (prop != null) {
				prop.refreshValue(getName());
			} else {
				prop = new ADProperty(-1, m_ID, 30,
						(short) 1,
						(short) 2, getName(), -1,
						(short) 1,
						(short) 1);
			}
		}

		return prop;
	}

	public boolean propertyExists(final IPropertyID property) {
		return propertyExists(property.getId());
	}

	public boolean propertyExists(final int propID) {
		try {
			return getProperty(propID) != null;
		} catch (PropertyNotFoundException pnfe) {
			return false;
		}
	}

	public int getPropIntValue(IPropertyID property)
			throws PropertyNotFoundException {
		return getPropIntValue(property.getId());
	}

	/**
	 * A missing property yields -1, except 418 gives Integer.MAX_VALUE and 417 gives
	 * Integer.MIN_VALUE. These act as open-ended bounds.
	 */
	public int getPropIntValue(int propID) throws PropertyNotFoundException {

		ADProperty prop = getProperty(propID);
		if (prop != null) {
			return prop.getIntValue();
		}

		if (propID == 418)
			return Integer.MAX_VALUE;
		if (propID == 417)
			return Integer.MIN_VALUE;

		return -1;
	}

	public Integer getPropIntegerValue(IPropertyID property)
			throws PropertyNotFoundException {
		return getPropIntegerValue(property.getId());
	}

	public Integer getPropIntegerValue(int propID)
			throws PropertyNotFoundException {
		return new Integer(getPropIntValue(propID));
	}

	public Long getPropLongValue(IPropertyID property)
			throws PropertyNotFoundException {
		return getPropLongValue(property.getId());
	}

	/**
	 * Uses the same fallbacks as getPropIntValue, but at long width.
	 */
	public Long getPropLongValue(int propID) throws PropertyNotFoundException {
		long value = -1;
		ADProperty prop = getProperty(propID);
		if (prop != null) {
			value = prop.getLongValue();
		} else if (propID == 418) {
			value = Long.MAX_VALUE;
		} else if (propID == 417) {
			value = Long.MIN_VALUE;
		}

		return new Long(value);
	}

	public boolean getPropBooleanValue(IPropertyID property)
			throws PropertyNotFoundException {
		return getPropBooleanValue(property.getId());
	}

	public boolean getPropBooleanValue(int propID)
			throws PropertyNotFoundException {
		ADProperty prop = getProperty(propID);
		if (prop != null) {
			return prop.getBooleanValue();
		}
		return false;
	}

	public IDName getPropValueAsIDName(IPropertyID property)
			throws PropertyNotFoundException, AdminException {
		return getPropValueAsIDName(property.getId());
	}

	/**
	 * Returns null when the property is absent. Properties this node lists as CLOB-valued are read
	 * from ClobDataDAO instead of the property itself.
	 */
	public IDName getPropValueAsIDName(int propID)
			throws PropertyNotFoundException, AdminException {

		ADProperty prop = getProperty(propID);
		if (prop != null) {
			if (isPropertyCLOBValueProperty(prop)) {
				return ClobDataDAO.getPropertyClobData(getID(), propID);
			} else {
				return prop.getValueAsIDName(this);
			}
		}

		return null;
	}

	public String getPropValue(IPropertyID property)
			throws PropertyNotFoundException, AdminException {
		return getPropValue(property.getId());
	}

	public String getPropValue(int propID) throws PropertyNotFoundException,
			AdminException {
		ADProperty prop = getProperty(propID);
		if (prop != null) {
			return prop.getValue(this);
		}

		return null;
	}

	public IDName getPropRefValue(IPropertyID property)
			throws PropertyNotFoundException {
		return getPropRefValue(property.getId());
	}

	public IDName getPropRefValue(int propID) throws PropertyNotFoundException {
		ADProperty prop = getProperty(propID);
		if (prop != null) {
			return new IDName(prop.getIntValue());
		}
		return null;
	}

	public boolean isPropertyPresent(IPropertyID property) {
		return isPropertyPresent(property.getId());
	}

	/**
	 * Unlike getProperty, this searches the merged inherited list.
	 */
	public boolean isPropertyPresent(int propID) {
		Iterator iter = getPropList().iterator();
		while (iter.hasNext()) {
			ADProperty prop = (ADProperty) iter.next();
			if (prop.getPropID() == propID) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Stores a single flag bit. Any positive num is taken as 1, and zero or a negative num is
	 * taken as 0.
	 */
	protected void setBitWise(int num, int shift) throws AdminException {
		num = num > 0 ? 1 : 0;
		m_bitWise = m_bitWise & ~(1 << shift); // Reset bit
		m_bitWise = m_bitWise | (num << shift); // Set Bit
	}

	protected void setBitWise(ADProperty prop, int shift) throws AdminException {
		setBitWise(prop.getIntValue(), shift);
	}

	/**
	 * Stores a value from 0 to 3 in the two bits starting at shift. For example, visible=1 at
	 * shift 0 combined with enable=1 at shift 2 gives m_bitWise low bits 0b0101.
	 */
	protected void set2BitWise(int num, int shift) {
		if (num > 3) {
			System.out
					.println("*************************** Property exceed 2 bit");
			return;
		}

		// reset the bit
		m_bitWise = m_bitWise & (~(3 << shift));

		// set the bit
		m_bitWise = m_bitWise | (num << shift);
	}

	protected void set2BitWise(ADProperty prop, int shift) {
		set2BitWise(prop.getIntValue(), shift);
	}

	/**
	 * Stores a four-bit field from 0 to 15. At shift 20 larger values are not rejected, so they
	 * widen into the neighbouring higher bits.
	 */
	protected void setHexBitWise(int num, int shift) {
		if (num > 15 && shift != 20) {
			System.out
					.println("*************************** Property exceed 4 bit ");
			return;
		}

		// reset the bit
		m_bitWise = m_bitWise & (~(15 << shift));

		// set the bit
		m_bitWise = m_bitWise | (num << shift);
	}

	protected void setHexBitWise(ADProperty prop, int shift) {
		int num = prop.getIntValue();
		setHexBitWise(num, shift);
	}

	/**
	 * Stores a five-bit field from 0 to 31 at shift. Larger values are rejected with a console
	 * message, and the field is left unchanged.
	 */
	protected void set5BitWise(int num, int shift) {

		if (num > 31) {
			System.out
					.println("*************************** Property exceed 5 bit ");
			return;
		}

		// reset the bit
		m_bitWise = m_bitWise & (~(31 << shift));

		// set the bit
		m_bitWise = m_bitWise | (num << shift);
	}

	protected void set5BitWise(ADProperty prop, int shift) {

		int num = prop.getIntValue();

		set5BitWise(num, shift);

	}

	/**
	 * Rejects property IDs that are not valid for this node. Then it mirrors selected properties
	 * into m_bitWise or into dictionary-wide state.
	 */
	protected void setDerivedNodeAtt(ADProperty prop) throws AdminException {
		checkIfPropertyValid(prop.getPropID());

		switch (prop.getPropID()) {
		case 9: {
			set2BitWise(prop, shiftVisible);
			// A readback mismatch means the value did not fit in two bits; it is logged to the
			// console, not thrown.
			if (prop.getIntValue() != getVisible()) {
				System.out.println("setVisible fail " + getID() + " "
						+ Integer.toHexString(prop.getIntValue()) + " "
						+ Integer.toHexString(getVisible()) + " "
						+ Integer.toHexString(m_bitWise));
			}
			break;
		}
		case 40: {
			set2BitWise(prop, shiftEnable);
			if (prop.getIntValue() != getEnable()) {
				System.out.println("setEnable fail " + getID() + " "
						+ Integer.toHexString(prop.getIntValue()) + " "
						+ Integer.toHexString(getEnable()) + " "
						+ Integer.toHexString(m_bitWise));
			}
			break;
		}
		case 478: {
			setBitWise(prop, shiftUserType);
			break;
		}
		case 623: {
			// Property 623 sets a global login flag in the dictionary, not a per-node value.
			ADictionary.getInstance().setLoginFlag(prop.getIntValue() == 1);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Required properties are checked before any bits are derived, so a node missing one fails
	 * before its flags change.
	 */
	public void setDerivedNodeAtt() throws AdminException {

		if (getRequiredProperties() != null
				&& getRequiredProperties().length > 0) {
			checkRequiredProperties();
		}

		Iterator iter = getPropList().iterator();
		while (iter.hasNext()) {
			ADProperty prop = (ADProperty) iter.next();
			setDerivedNodeAtt(prop);
		}
	}

	/**
	 * Without a client context under CLIENT_CONTEXT, langID stays 0 and only the primary name
	 * changes.
	 */
	public void refreshName(String strName) {
		// check the language id of the client
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext()
				.get(ADNode.CLIENT_CONTEXT_NAME);
		if (hContext != null) {
			langID = hContext.getLangID();
			if (m_pNameList != null) {
				int size = m_pNameList.size();
				int idx;
				for (idx = 0; m_pNameList != null && idx < size; idx++) {
					IDName pName = m_pNameList.get(idx);
					if (langID == pName.getID()) {
						pName.setValue(strName);
						m_pNameList.set(idx, pName);
						break;
					}
				}
				if (idx >= size) {
					// not there already - add it to the list
					m_pNameList.add(new IDName(langID, strName));
				}
			} else {
				// no name list yet - build one with an entry per language
				m_pNameList = new ArrayList<IDName>();
				List pList = null;
				int size = 0;
				try {
					pList = ADictionary.getList(4462).getListItemContainer();
					size = pList.size();
					for (int ii = 0; ii < size; ii++) {
						ADListItem entry = (ADListItem) pList.get(ii);
						if (entry.getID() == langID) {
							m_pNameList.add(new IDName(entry.getID(), strName));
						} else {
							m_pNameList.add(new IDName(entry.getID(), m_strName));
						}
					}
				} catch (Exception e) {
				}
			}
		}
		// Only a primary-language rename changes m_strName. A localized rename leaves the primary
		// name as it was.
		if (langID == 0) {
			m_strName = strName;
		}
	}

	public short getObjType() {
		return m_objType;
	}

	public int getInherit() {
		return m_inherit;
	}

	public void setInherit(int inherit) {
		m_inherit = inherit;
	}

	public int getObjVersion() {
		return m_objVersion;
	}

	public void setObjVersion(int objVersion) {
		m_objVersion = objVersion;
	}

	/**
	 * Not bounds-checked; calling it repeatedly can take the version below its original value.
	 */
	public synchronized void rollbackVersion() {
		m_objVersion--;
	}

	/**
	 * Checks the visibility of a node to determine if the object is "used in
	 * admin".
	 * 
	 * @return true if the node's visibility is 0 or 1, or false otherwise.
	 */
	public boolean isUsedInAdmin() {
		return ((getVisible() == 1) || (getVisible() == 0));
	}

	/**
	 * Uses the visibility bits on a node to determine if it is visible.
	 * 
	 * @return true if the node's visibility is 1, or false otherwise.
	 */
	public boolean isVisible() {
		return (getVisible() == 1);
	}

	/**
	 * Checks the visibility bits of a node to determine if it is not used.
	 * 
	 * @return true if the node's visibility is 2.
	 */
	public boolean isNotUsed() {
		return (getVisible() == 2);
	}

	/**
	 * Defaults to NO, then upgrades to YES only when the governing admin privilege is held and the
	 * node is editable.
	 */
	public void setObjectModifiable(IClientContext context)
			throws AdminException {
		m_isObjectModifiable = OBJECT_MODIFIABLE_NO;

		if (!hasAdminPrivAppliedTo(context)) {
			return;
		}

		if (isEditable()) {
			m_isObjectModifiable = OBJECT_MODIFIABLE_YES;
		}
	}

	/**
	 * Before setObjectModifiable has been called, the node's own editability decides.
	 */
	protected final boolean isObjectModifiable() {

		if (m_isObjectModifiable == OBJECT_MODIFIABLE_NOT_SET) {
			return isEditable();
		}

		return (m_isObjectModifiable == OBJECT_MODIFIABLE_YES);

	}

	public void setObjectInUse() throws AdminException {
		setObjectInUse(OBJECT_IN_USE_DONT_CARE);
	}

	protected final void setObjectInUse(int objectInUse) throws AdminException {
		m_isObjectInUse = objectInUse;
	}

	protected final boolean isObjectInUse() {
		return (m_isObjectInUse == OBJECT_IN_USE_YES);
	}

	protected int getGoverningAdminPrivAppliedTo() {
		return -1;
	}

	protected final boolean hasAdminPrivAppliedTo(IClientContext context)
			throws AdminException {
		int appliedTo = getGoverningAdminPrivAppliedTo();
		// A governing privilege of zero or below means no privilege is needed.
		if (appliedTo <= 0) {
			return true;
		}

		PrivMask privMask = (PrivMask) context.getPrivMask();
		// This result is discarded. A null privilege mask would still throw here, before the
		// null-context check below runs.
		privMask.getAdminPrivBitSet();
		return hasAdminPrivAppliedTo(context, appliedTo);
	}

	protected final boolean hasAdminPrivAppliedTo(IClientContext context,
			int appliedTo) throws AdminException {
		// A missing context or a missing admin bit set means the privilege is not held.
		if (context == null) {
			return false;
		}

		PrivMask privMask = (PrivMask) context.getPrivMask();

		BitSet adminBitSet = privMask.getAdminPrivBitSet();

		if (adminBitSet != null) {
			return adminBitSet.get(appliedTo);
		} else {
			return false;
		}
	}

	public final void checkAdminPrivilege(IClientContext context, int appliedTo)
			throws AdminException {
		if (!hasAdminPrivAppliedTo(context, appliedTo)) {
			throw new AdminException(
					407,
					PCMessagesI18N.APDM_LACKING_REQUIRED_PRIVILEGE,
					lookupAdminPrivilegeName(appliedTo));
		}
	}

	/**
	 * A node that cannot be modified makes every property read-only. Otherwise node 7099's
	 * property 721 becomes writable when LDAP is enabled, and all other properties follow their
	 * own flag.
	 */
	public boolean isPropertyReadOnly(IClientContext context,
			ADProperty property) throws AdminException {

		if (!isObjectModifiable()) {
			return true;
		}

		if (getID() == 7099) {
			if (property.getPropID() == 721) {

				if (DirServiceFactory.isLDAPEnabled()) {
					return (false);

				}

			}
		}

		return property.isReadOnly();

	}

	public boolean isPropertyReadOnly(IClientContext context, int propertyID)
			throws AdminException {
		if (!isObjectModifiable()) {
			return true;
		}

		return false;
	}

	public boolean isPropertyVisible(ADProperty property)
			throws AdminException {
		return (property.isVisible());
	}

	public boolean isPropertyMultiValueProperty(ADProperty property)
			throws AdminException {

		if (property == null) {
			return false;
		}

		ADAssign[] multiValuePropertyIDs = getAssignObjects();

		if (multiValuePropertyIDs == null) {
			return false;
		}

		for (ADAssign multiValuePropertyID : multiValuePropertyIDs) {
			if (property.getPropID() == multiValuePropertyID.getAssignType()) {
				return true;
			}
		}

		return false;

	}

	public boolean isPropertyCLOBValueProperty(ADProperty property)
			throws AdminException {

		if (property == null) {
			return false;
		}

		int[] clobValuePropertyIDs = getCLOBValuePropertyIDs();

		if (clobValuePropertyIDs == null) {
			return false;
		}

		for (int clobValuePropertyID : clobValuePropertyIDs) {
			if (property.getPropID() == clobValuePropertyID) {
				return true;
			}
		}

		return false;

	}

	protected int getPropertyListID(ADProperty property) throws AdminException {

		if (property == null) {
			return -1;
		}

		return property.getListID();

	}

	public boolean isVisibleInServer() {
		return (getVisible() == 3);
	}

	public int getVisible() {
		return (m_bitWise >> shiftVisible) & 3;
	}

	public int getEnable() {
		return (m_bitWise >> shiftEnable) & 3;
	}

	public int getEditable() {
		return (m_bitWise >> shiftEditable) & 3;
	}

	public boolean isUserType() {
		return (m_bitWise & bitUserType) > 0;
	}

	public ADNode getParentNode() {
		return m_parentNode;
	}

	public ADNode getBaseNode() throws AdminException {
		return ADictionary.getInstance().getNodeByID(m_inherit);
	}

	/**
	 * Orders nodes by primary name with a case-sensitive comparison. A null name throws.
	 */
	public int compareTo(Object obj1) {
		ADNode node = (ADNode) obj1;

		// sort on the primary names, not the localized ones
		String myName = getName();
		String objName = node.getName();

		return myName.compareTo(objName);
	}

	public void updateEditableLists(IClientContext clientContext, List editables)
			throws AdminException {
		Iterator iter = editables.iterator();
		while (iter.hasNext()) {
			EditableListProperty property = (EditableListProperty) iter.next();
			ADPropEditList adProp = (ADPropEditList) getProperty(property
					.getPropertyID());
			adProp.updateProperty(clientContext, this, property.getValues());
		}
	}

	public void updateAssignments(IClientContext clientContext, List multis)
			throws AdminException {

		validateAssignments(clientContext, multis);

		Iterator iter = multis.iterator();
		while (iter.hasNext()) {
			MultiValueProperty property = (MultiValueProperty) iter.next();
			setPropValue(clientContext, property.getPropertyID(), property
					.getValues());
		}
	}

	protected ADNode getActualNode(List properties) throws AdminException {
		return this;
	}

	/**
	 * Properties with a null value are skipped. Properties 5, 717, 9, 8 and 925 are held back and
	 * applied in a fixed order after all the others.
	 */
	public synchronized void updateProperties(IClientContext clientContext,
			List properties) throws AdminException {

		validateProperties(clientContext, properties);

		ADNode realNode = getActualNode(properties);

		Property propDefValue = null;
		Property propNextNum = null;
		Property propVisible = null;
		Property propReq = null;
		Property propAPI = null;
		Iterator iter = properties.iterator();
		while (iter.hasNext()) {
			Property property = (Property) iter.next();
			if (property.getValue() == null) {
				continue;
			} else if (property.getPropertyID() == 5) {
				// set default value at last,
				// so we can verify it based on other property
				propDefValue = property;
			} else if (property.getPropertyID() == 717) {
				// set next number text at last,
				// so we can verify it based on other property
				propNextNum = property;
			} else if (property.getPropertyID() == 9) {
				propVisible = property;
			} else if (property.getPropertyID() == 8) {
				propReq = property;
			} else if (property.getPropertyID() == 925) {
				propAPI = property;
			} else {
				realNode.setPropValue(clientContext, property.getPropertyID(),
						property.getValue());
			}
		}

		// For nodes inheriting 2000025267, clearing visibility (ID 0) is refused while the owning
		// class's revision relationship is in use. The check runs after the ordinary properties
		// are written and before the deferred ones.
		if(realNode != null && realNode.getInherit() == 2000025267){
			if(propVisible != null && propVisible.getValue().getID() == 0 && 
							realNode instanceof ADAtt && ADDAO.isRevSpeRelationshipInUse(((ADAtt)realNode).getClassID())){
				AbstractClassObject node = (AbstractClassObject)ADictionary.getInstance().getNodeByID(((ADAtt)realNode).getClassID());
				String className = node.getName();
				throw new AdminException(20355, 
	                    PCMessagesI18N.APDM_CANNOT_DISABLE_REVISION, className);
			}
		}

		// The API name is applied first among the deferred properties. Then come the default value
		// and next-number text, which are checked against the values set before them, and finally
		// visibility and required.
		if (propAPI != null) {
			realNode.setPropValue(clientContext, propAPI.getPropertyID(),
					propAPI.getValue());
		}

		if (propDefValue != null) {
			realNode.setPropValue(clientContext, propDefValue.getPropertyID(),
					propDefValue.getValue());
		}
		if (propNextNum != null) {
			realNode.setPropValue(clientContext, propNextNum.getPropertyID(),
					propNextNum.getValue());
		}
		if (propVisible != null) {
			realNode.setPropValue(clientContext, propVisible.getPropertyID(),
					propVisible.getValue());
		}
		if (propReq != null) {
			realNode.setPropValue(clientContext, propReq.getPropertyID(),
					propReq.getValue());
		}

	}

	public synchronized void updateInternal(IClientContext clientContext)
			throws AdminException {
	}

	/**
	 * Persists the new API name, records history, bumps the global admin version and broadcasts an
	 * event. The cached name is not updated here.
	 */
	public synchronized void updateAPIName(IClientContext clientContext, String newName) throws AdminException {
		ADProperty prop = getProperty(925);
		if (prop.isReadOnly()) {
			throw new AdminException(20288,
					PCMessagesI18N.APDM_ADMIN_APINAME_READONLY);
		}

		String oldName = getAPIName();

		ADDAO.updateNode(this, 925, newName);

		NodeHistoryHelper.generateHistory(this, 2,
				925, new IDName(oldName), new IDName(
				newName));

		ADictionary.getInstance().incAllAdminVersion();

		AdminEvent event = new AdminEvent(2, null);

		BaseSendEvent.sendEvent(event);

	}

	public synchronized void updateNodename(IClientContext clientContext,
			String newName) throws AdminException {

		String oldName = getName();

		ADDAO.updateNode(this, 30, newName);

		NodeHistoryHelper.generateHistory(this, 2,
				30, new IDName(oldName), new IDName(newName));

		ADictionary.getInstance().incAllAdminVersion();

		AdminEvent event = new AdminEvent(2, null);

		BaseSendEvent.sendEvent(event);
	}

	private boolean validateCADAtt(IDName value) throws AdminException {

		// ID -1 selects "None" and is always accepted. Otherwise the target must be an attribute
		// of table 803.
		if (value.getID() == -1) {
			// set the viewer to None
			return true;
		}

		ADAtt att = (ADAtt) ADictionary.getInstance().getNodeByObjID(value.getClassID(),
				value.getID());
		if (att != null
				&& att.getTableID() == 803) {
			return true;
		}

		throw new AdminException(
				20226,
				PCMessagesI18N.ADMIN_INVALID_VIEWER_CAD_ATT);

	}

	/**
	 * Client edits skip validateProperty; only the SDK path below runs it.
	 */
	public void setPropValue(IClientContext clientContext, int propID,
			IDName value) throws AdminException {
		final boolean DO_NOT_CALL_VALIDATE_PROPERTY = false;
		setPropValue(clientContext, (CMWarning) null, propID, value,
				DO_NOT_CALL_VALIDATE_PROPERTY);
	}

	public void setPropValueForSDK(IClientContext clientContext,
			CMWarning warning, int propID, IDName value) throws AdminException {
		final boolean CALL_VALIDATE_PROPERTY = true;
		setPropValue(clientContext, warning, propID, value,
				CALL_VALIDATE_PROPERTY);
	}

	/**
	 * A null result from validation means nothing changed, so no update and no history entry are
	 * written.
	 */
	protected void setPropValue(IClientContext clientContext,
			CMWarning warning, int propID, IDName value,
			boolean callValidateProperty) throws AdminException {
		ADProperty property = protectedValidateValue(clientContext, warning,
				propID, value, callValidateProperty);

		if (property == null)
			return;

		if (propID == 30) {
			updateNodename(clientContext, value.getValue());
		} else if (propID == 925) {
			updateAPIName(clientContext, value.getValue());
		} else {
			property.updateProperty(clientContext, this, value);
		}

	}

	/**
	 * Fixed system node IDs and read-only roles under 5006 are refused before the in-use check.
	 */
	protected synchronized void deleteChildNode(IClientContext clientContext,
			ADNode node) throws AdminException {

		if (node.getID() == 12074) {
			throw new AdminException(20078, PCMessagesI18N.ADMIN_DELETE_ATO_WF);
		}

		if (node.getID() == 6353
				|| node.getID() == 6354
				|| node.getID() == 6355
				|| node.getID() == 6356
				|| node.getID() == 6358
				|| node.getID() == 6359) {
			throw new AdminException(20106, PCMessagesI18N.ADMIN_DELETE_ATTACHMENT_WF);
		} else if (node.getID() == 6357) {
			throw new AdminException(20113, PCMessagesI18N.ADMIN_DELETE_STATUS_ATTACHMENT_WF);
		} else if (node.getID() == 13388) {
			throw new AdminException(20118, PCMessagesI18N.ADMIN_DELETE_MASTER_SERVER);
		} else if (!node.isEditable()
				&& node.getParentNode().getID() == 5006) {
			throw new AdminException(20160, PCMessagesI18N.ADMIN_DELETE_READONLY_ROLE,
					node.getName());
		}

		// Unused nodes are removed from the database, from this container and from the cache, and
		// a deletion history entry is written. In-use nodes raise an error listing where they are
		// used.
		if (!node.isUsed()) {
			// can be deleted
			// delete node and node properties
			ADDAO.removeNode(node.getID());

			removeNodeFromContainer(node);

			// Update cache
			ADictionary.getInstance().removeNodeFromCache(node);

			// update the history
			NodeHistoryHelper.generateHistory(node, 3);

			// a deleted subclass under object type 901 also drops its failure mode list
			if (node.getObjType() == 13
					&& node instanceof ADSubClass) {
				ADClass clazz = ((ADSubClass) node).getClassNode();
				if (clazz.getSuperiorNode().getPDMObjectType() == 901) {
					ADProperty property = node.getProperty(326);
					ADList list = ListFactory.getList(property.getListID());
					list.setIsFailureModeList(false);
					try {
						ADictionary.getInstance().deleteList(list.getAdminID());
					} catch (Exception e) {
						// ignore the exception
					}
				}
			}

		} else {
			// cannot delete
			// reply with in use message
			IDName[] objectWhereUsedList = node.getWhereUsed();

			if (null != objectWhereUsedList && (objectWhereUsedList.length > 0)) {
				node.inUseMessage(objectWhereUsedList);
			} else {
				throw new AdminException(376,
						PCMessagesI18N.APDM_OBJALREADYINUSE);
			}

		}
	}

	/**
	 * Requires a parent; calling this on the root throws a NullPointerException.
	 */
	public void deleteNode(IClientContext clientContext)
			throws AdminException {
		m_parentNode.deleteChildNode(clientContext, this);
	}

	protected void deleteNodeIsNotSupported() throws AdminException {
		throw new AdminException(
				20285,
				PCMessagesI18N.APDM_ADMIN_DELETE_NOT_SUPPORTED,
				getName(), getObjectTypeForMessages());
	}

	/**
	 * Reassigns the users whose preferred file server is this node to the
	 * primary file server.
	 */
	public boolean reassignUsersToPrimary(IClientContext clientContext)
			throws AdminException {
		boolean isSuccess = false;
		int primaryIFS = IFSServer.getPrimaryFileServer().getID();
		try {
			this.updateUserIFS(this.getID(), primaryIFS);
			isSuccess = true;
		} catch (CMAppException cmApp) {
			throw new AdminException(cmApp);
		}

		return isSuccess;
	}
	
	/**
	 * Moves every user whose preferred file server is disableId to primaryId in a single
	 * statement. The connection is always closed.
	 */
	public void updateUserIFS(int disableId, int primaryId)
			throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = ConnectionFactory.getFactory().getConnection();
			StringBuffer sqlCmd = new StringBuffer();

			sqlCmd
					.append("update agileuser set preferred_ifs = ? where id in (");
			sqlCmd.append(" select id from agileuser where preferred_ifs = ? ");
			sqlCmd.append(" ) ");
			ps = con.prepareStatement(sqlCmd.toString());
			ps.setInt(1, primaryId);
			ps.setInt(2, disableId);
			ps.executeUpdate();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
		}
	}

	public boolean isEnabled() {
		return (getEnable() == 1);
	}

	public IDName toIDName() {
		// will mostly be used for nodes with names
		return new IDName(getID(), getName(), getAPIName(), getObjType());
	}

	public void clearChildNode() {

		m_childNodeList = ADNodeList.newList();
	}

	public void resetChildNodeList(ADNodeList nodeList) {
		m_childNodeList = nodeList;
	}

	/**
	 * The current ID becomes the inherited ID before the new ID is assigned, so the node now
	 * derives from its old identity. It is then re-cached under the new ID.
	 */
	public void refreshAtt(int id, int version) {
		m_inherit = m_ID;
		m_ID = id;
		m_objVersion = version;
		ADictionary.getInstance().cacheNode(this);
	}

	/**
	 * Walks the subtree but prints nothing.
	 */
	public void dump(int level) {
		for (int ii = 0; ii < level; ii++) {
		}
		if (m_childNodeList == null) {
			return;
		}

		Iterator i = m_childNodeList.iterator();
		while (i.hasNext()) {
			ADNode node = (ADNode) i.next();
			node.dump(level + 1);
		}
	}

	/**
	 * Requires a parent; calling this on the root throws.
	 */
	public void dump() {
		System.out.println(getID() + " " + getName() + " " + getObjVersion()
				+ " " + getInherit() + " " + getParentNode().getID());
		Iterator iter = getPropList().iterator();
		while (iter.hasNext()) {
			ADProperty prop = (ADProperty) iter.next();
			prop.dump(this);
		}
	}

	/**
	 * Emits one header line per property, then a "propID value" line. Property 201 is written as a
	 * user login: negative IDs are wildcards, and -1 is written as an empty string.
	 */
	public List exportProp(ADNode node, String nodeName) {
		List myList = null;

		myList = new ArrayList();
		Iterator iter = getPropList().iterator();
		while (iter.hasNext()) {
			ADProperty prop = (ADProperty) iter.next();
			if(getObjType() == 109){
				myList.add("SET_EXITPROPERTY " + nodeName);
			}
			else if (getObjType() == 112){
				myList.add("SET_STATUSPROPERTY " + nodeName);
			}else{
			myList.add("SET_PROPERTY " + nodeName);
			}
			if (prop.getPropID() == 201) {

				String usrLoginID = "";
				int usrId = prop.getIntValue();

				if (usrId != -1) {
					try {
						if (usrId < 0) {
							usrLoginID = WildcardHelper.getValue(usrId);

						} else {
							CMInterface cmlibrary = CallbackManager
									.getCMObject();
							usrLoginID = cmlibrary.getUserOrgName(usrId)
									.getValue();
						}

					} catch (Exception ex) {

						ex.printStackTrace();
						usrLoginID = "";

					}

				}
				myList.add(prop.getPropID() + " " + usrLoginID);
			} else {
				myList.add(prop.getPropID() + " " + prop.getValue(node));
			}

		}
		return myList;
	}

	public List export() throws AdminException {
		return new ArrayList();
	}

	public List exportAs(String newName, String apiName) throws AdminException {
		return new ArrayList();
	}

	protected boolean validateEnable(IDName value) throws AdminException {
		return true;
	}

	protected boolean validateVisible(IDName value) throws AdminException {
		return true;
	}

	/**
	 * Only flag 1 means visible. Every other value, including 2 and 3, is stored as 0.
	 */
	public void setVisible(int flag) {
		int visible = (flag == 1) ? 1
				: 0;
		set2BitWise(visible, shiftVisible);
	}

	/**
	 * Builds a dotted path from the root, for example "Admin.Classes.Parts" for a node three
	 * levels down.
	 */
	public String getFullName() {
		return (m_parentNode == null) ? getName() : (m_parentNode.getFullName()
				+ "." + getName());
	}
	/**
	 * Stops below relativeNodeID, so the path starts at that node's child.
	 */
	public String getFullName(int relativeNodeID) {
		return (m_parentNode == null || m_parentNode.getID() == relativeNodeID) ? getName() : (m_parentNode.getFullName(relativeNodeID)
				+ "." + getName());
	}
	public String getFullName(INode relativeNode) {
		return (m_parentNode == null || (relativeNode != null && m_parentNode.getId().equals(relativeNode.getId()))) ? getName() : (m_parentNode.getFullName(relativeNode)
				+ "." + getName());
	}

	public Long getId() {
		if (m_longID == null) {
			m_longID = new Long(m_ID);
		}
		return m_longID;
	}

	public INode getNodeParent() {
		return m_parentNode;
	}
	
	/**
	 * Inherit values below 100 mean there is no super node. A lookup failure becomes an unchecked
	 * Error.
	 */
	public INode getSuperNode() {
		if (m_inherit < 100) {
			return null;
		}

		try {
			return getBaseNode();
		} catch (AdminException ex) {
			throw new Error(ex.getMessage());
		}
	}

	public boolean isLeaf() {
		return (m_childNodeList == null || m_childNodeList.isEmpty());
	}

	public Collection getChildren() {
		List children = getChildNodeList();
		return children != null ? (Collection) children
				: (Collection) Collections.EMPTY_LIST;
	}

	public List<ADProperty> getProperties() {
		return getPropList();
	}

	public Map getPropertyMap() {
		return null;
	}

	public IProperty getNodeProperty(String propertyName) {
		try {
			return getProperty(PropertyMap.getPropertyIdForName(propertyName));
		} catch (Exception ex) {
			return null;
		}
	}

	public Object getPropertyValue(String propertyName) {
		IProperty prop = getNodeProperty(propertyName);
		return prop != null ? prop.getData() : null;
	}

	public INode getChildNode(String name) {
		return getChildNodeByName(name);
	}

	/**
	 * Tries the exact name first, so names that contain dots still resolve. After that, a dotted
	 * path is walked one level per token, and any missing step returns null.
	 */
	public ADNode getChildNodeByName(String name) {
		ADNode childNode = findChildNode(name);
		if (childNode != null) {
			return childNode;
		}

		StringTokenizer t = new StringTokenizer(name, ".");
		if (!t.hasMoreElements()) {
			return null;
		}

		ADNode curNode = this;
		while (curNode != null && t.hasMoreElements()) {
			String childName = t.nextToken();
			curNode = curNode.findChildNode(childName);
		}
		return curNode;
	}

	public void setId(Long id) {
		m_ID = id.intValue();
	}

	public void resetId(int id) {
		m_ID = id;
	}

	public void toXML(StringBuffer buf) {
		toXML(buf, 0, true);
	}

	/**
	 * Writes an XML-like tree with each property as an attribute. Values are not escaped, so
	 * quotes or angle brackets in names pass straight through.
	 */
	private void toXML(StringBuffer buf, int indent, boolean deep) {
		String className = getClass().getName();
		int dot = className.lastIndexOf('.');
		if (dot >= 0) {
			className = className.substring(dot + 1);
		}
		for (int i = 0; i < indent; i++) {
			buf.append("    ");
		}
		buf.append("<").append(className);
		buf.append(" name=\"").append(getName()).append("\"");
		buf.append(" id=\"").append(getId()).append("\"");
		INode node = getParentNode();
		if (node != null) {
			buf.append(" parent=\"").append(node.getId()).append("\"");
		}
		node = getSuperNode();
		if (node != null) {
			buf.append(" inherit=\"").append(node.getId()).append("\"");
		}
		List props = getProperties();
		if (props != null) {
			for (int i = 0; i < props.size(); i++) {
				IProperty prop = (IProperty) props.get(i);
				buf.append(" ").append(prop.getName()).append("=\"")
						.append(((ADProperty) prop).getValue(this)).append("\"");
			}
		}
		if (!isLeaf() && deep) {
			buf.append(">\n");
			Iterator it = getChildren().iterator();
			while (it.hasNext()) {
				ADNode n = (ADNode) it.next();
				n.toXML(buf, indent + 1, deep);
			}
			for (int i = 0; i < indent; i++) {
				buf.append("    ");
			}
			buf.append("</").append(className).append(">");
		} else {
			buf.append("/>");
		}
		buf.append("\n");
	}

	/**
	 * Returns the node's name. This name is suitable for referencing in a message.
	 * 
	 * @return is the objects name
	 * @throws AdminException
	 *             is thrown for unexpected processing errors
	 */
	public final String getObjectNameForMessages() throws AdminException {
		return getName();
	}

	/**
	 * Returns the node's name and internal ID. This name is suitable for referencing in a message.
	 * 
	 * @return is the objects name and ID
	 * @throws AdminException
	 *             is thrown for unexpected processing errors
	 */
	public final String getObjectNameWithIDForMessages() throws AdminException {
		return formatNameAndID(getName(), getID());
	}

	/**
	 * Returns the node's parent. This parent name is suitable for referencing in a message.
	 * 
	 * @return is the objects parent name
	 * @throws AdminException
	 *             is thrown for unexpected processing errors
	 */
	public final String getObjectParentForMessages() throws AdminException {
		ADNode objectParentNode = getParentNode();
		return objectParentNode.getName();
	}

	/**
	 * Returns the node's parent and parent's internal ID. This parent name is suitable for referencing in a
	 * message.
	 * 
	 * @return is the objects parent's name and internal ID
	 * @throws AdminException
	 *             is thrown for unexpected processing errors
	 */
	public final String getObjectParentWithIDForMessages() throws AdminException {
		ADNode objectParentNode = getParentNode();
		return formatNameAndID(objectParentNode.getName(), objectParentNode.getID());
	}

	/**
	 * Returns the object type name for an object type given as an internal ID.
	 * 
	 * @return is the object's type name
	 * @throws AdminException
	 *             is thrown for unexpected processing errors
	 */
	protected static String getObjectTypeForMessages(final int objectTypeID) throws AdminException {
		return lookupObjectTypeName(objectTypeID);
	}

	/**
	 * Returns this node's object type name.
	 * 
	 * @return is the object's type name
	 * @throws AdminException
	 *             is thrown for unexpected processing errors
	 */
	public final String getObjectTypeForMessages() throws AdminException {
		return getObjectTypeForMessages(getObjType());
	}

	/**
	 * Returns this node's object type name and internal ID.
	 * 
	 * @return is the object's type name and internal ID
	 * @throws AdminException
	 *             is thrown for unexpected processing errors
	 */
	public final String getObjectTypeWithIDForMessages() throws AdminException {
		return formatNameAndID(getObjectTypeForMessages(), getObjType());
	}

	/**
	 * Returns the property's name for a property given as an internal ID.
	 * 
	 * @return is the property's name
	 * @throws AdminException
	 *             is thrown for unexpected processing errors
	 */
	public static String getPropertyNameForMessages(final int propertyID) throws AdminException {
		final String propertyName = ListFactory.getList(181).getListItemValueByID(propertyID);
		if (propertyName == null) {
			throw new AdminException(
					20279,
					PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_NOT_RESOLVED,
					String.valueOf(propertyID));
		} else {
			return propertyName;
		}
	}

	/**
	 * Returns the property's name and ID for a property given as an internal ID.
	 * 
	 * @return is the property's name and internal ID
	 * @throws AdminException
	 *             is thrown for unexpected processing errors
	 */
	public static String getPropertyNameWithIDForMessages(final int propertyID) throws AdminException {
		return formatNameAndID(getPropertyNameForMessages(propertyID), propertyID);
	}

	/**
	 * Returns the property's name for a property given as an internal PropertyID.
	 * 
	 * @return is the property's name
	 * @throws AdminException
	 *             is thrown for unexpected processing errors
	 */
	public static String getPropertyNameForMessages(final PropertyID propertyID) throws AdminException {
		return getPropertyNameForMessages(propertyID.getId());
	}

	/**
	 * Returns the property's name and ID for a property given as an internal PropertyID.
	 * 
	 * @return is the property's name and internal ID
	 * @throws AdminException
	 *             is thrown for unexpected processing errors
	 */
	public static String getPropertyNameWithIDForMessages(final PropertyID propertyID) throws AdminException {
		return formatNameAndID(getPropertyNameForMessages(propertyID.getId()), propertyID.getId());
	}

	private static String formatNameAndID(final String name, final int ID) {
		final StringBuffer buffer = new StringBuffer(250);
		buffer.append(name);
		buffer.append(" (");
		buffer.append("ID=");
		buffer.append(ID);
		buffer.append(")");
		return buffer.toString();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer(1024);
		toXML(buf);
		return buf.toString();
	}

	/**
	 * An editable field already resolved to 0 or 1 is returned as stored. When it holds 3, the
	 * answer is computed once from fixed IDs and property read-only flags, and then cached.
	 */
	public boolean isEditable() {

		if (getEditable() != 3) {
			return getEditable() == 1;
		}

		// These two node IDs are always treated as non-editable, whatever their properties say.
		if (getID() == 12074 || getID() == 6353) {
			set2BitWise(0, shiftEditable);
			return false;
		}

		// check the prop list
		List list = getPropList();
		// A node with no properties counts as editable.
		if (list == null || list.size() == 0) {
			set2BitWise(1, shiftEditable);
			return true;
		}

		boolean hasEditableProperty = false;

		// Object type 213 is always editable, without looking at its properties.
		if (getObjType() == 213) {
			hasEditableProperty = true;
		} else {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				ADProperty prop = (ADProperty) iter.next();
				if (prop.isReadOnly() == false) {
					hasEditableProperty = true;
					break;
				}
			}
		}

		// Caching the result here means later changes to property read-only flags are not seen
		// until the field is reset to 3.
		set2BitWise(hasEditableProperty ? 1 : 0, shiftEditable); // cache the
		// calculation
		return hasEditableProperty;

	}

	public String getQualifiedName() {
		return getName();
	}

	/**
	 * Maps an object type to the ID of its root container node. Unknown types return -1, and types
	 * 271 to 274 share one root.
	 */
	public static int getRootNodeIDForType(int type) {
		int id = -1;
		switch (type) {
		case 5:
			id = 5002;
			break;
		case 21:
			id = 5006;
			break;
		case 22:
			id = 12075;
			break;
		case 24:
			id = 5009;
			break;
		case 29:
			id = 970;
			break;
		case 62:
			id = 4723;
			break;
		case 106:
			id = 3641;
			break;
		case 111:
			id = 3642;
			break;
		case 220:
			id = 10025;
			break;
		case 262:
			id = 2000011550;
			break;
		case 264:
			id = 2000011630;
			break;
		case 266:
			id = 2000011620;
			break;
		case 270:
			id = 2000011632;
			break;
		case 271:
		case 272:
		case 273:
		case 274:
			id = 2000011631;
			break;
		case 286:
			id = 2000017551;
			break;
		case 288:
			id = 2000017552;
			break;
		case 291:
			id = 2000017613;
			break;

		default:
			break;
		}

		return id;
	}

	/**
	 * Copy-on-write of the cached property list, so readers never see it mid-change. A new
	 * property ID is appended. The derived bits are refreshed afterwards.
	 */
	public void replacePropertyInCache(ADProperty newProp) throws AdminException {
		List<ADProperty> localList = (List<ADProperty>) ((ArrayList<ADProperty>) AdminCacheMgr.getPropList(getID())).clone();
		if (replacePropInList(localList, newProp) == false) {
			localList.add(newProp);
		}
		AdminCacheMgr.cachePropList(getID(), localList);

		setDerivedNodeAtt(newProp);
	}

	/**
	 * Indicates whether or not the node is the top level "Admin" root node,
	 * having an m_ID of 5001.
	 * 
	 * @return true if this node is the top level node (Admin), or false
	 *         otherwise
	 */
	public boolean isTopLevelRootNode() {
		return m_ID == 5001;
	}

	/**
	 * Hook called after the node is created; does nothing by default.
	 */
	public void postCreate() throws AdminException {
	}

	/**
	 * Hook called after the node is updated; does nothing by default.
	 */
	public void postUpdate() throws AdminException {
	}

	/**
	 * Hook called after the node is deleted; does nothing by default.
	 */
	public void postDelete() throws AdminException {
	}

	/**
	 * Invalidates the admin objects cached items and reloads the objects data
	 * items from the database. This method does not perform any actions on any
	 * child objects of this object.
	 * <p>
	 * <b>Note:</b> This method should be overridden when a sub class has data
	 * attributes that must be invalidated for the object's state to be
	 * consistent.
	 * 
	 * @return the invalidated node, or null if the object has been deleted.
	 * 
	 * @exception AdminException
	 *                thrown if the object cannot be invalidated because of
	 *                internal errors.
	 */
	public synchronized ADNode invalidate() throws AdminException {

		ADNode node = invalidateSelf();
		if (node == null) {
			return null;
		}

		node.invalidateProperties();
		node.invalidateAssignments();

		// The top-level root's properties 34 and 35 mirror server configuration, not database
		// rows. License settings are reloaded on a best-effort basis.
		if (m_ID == 5001){
			String host = ServerConfig.getProperty("db.user");

			ADProperty prop = getProperty(34);
			prop.refreshValue(host);

			String schema = ServerConfig.getProperty("db.loc");

			prop = getProperty(35);
			prop.refreshValue(schema);

			try {
				ADInitLoad.loadLicenseSettings();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		return node;

	}

	/**
	 * Invalidates the admin objects cached items and reloads the objects
	 * attributes from the database. This method does not invalidate the
	 * properties or assignments on this object, or perform any actions on any
	 * child objects of this object.
	 * <p>
	 * <b>Note:</b> This method should be overridden when a sub class has data
	 * attributes that must be invalidated for the object's state to be
	 * consistent.
	 * 
	 * @return the invalidated node, or null if the object has been deleted.
	 * 
	 * @exception AdminException
	 *                thrown if the object cannot be invalidated because of
	 *                internal errors.
	 */
	protected synchronized ADNode invalidateSelf() throws AdminException {

		ADNode refreshedNode = ADDAO.getRefreshedNode(m_ID);

		// A node that no longer exists in the database is unlinked from its parent and dropped
		// from the cache.
		if (refreshedNode == null) {
			// the object has been deleted
			getParentNode().removeNodeFromContainer(this);
			ADictionary.getInstance().removeNodeFromCache(this);
			return null;
		}

		m_ID = refreshedNode.getID();

		m_strName = refreshedNode.getName(0);
		m_objType = refreshedNode.getObjType();
		m_inherit = refreshedNode.getInherit();
		m_objVersion = refreshedNode.getObjVersion();
		set2BitWise(refreshedNode.getVisible(), shiftVisible);
		set2BitWise(refreshedNode.getEnable(), shiftEnable);

		setAPIName(refreshedNode.getAPIName());

		m_pNameList = refreshedNode.getNodeNameList();

		boolean isTopLevelRootNode = isTopLevelRootNode();
		// Fills in a missing parent from the reloaded copy, except on the top-level root, which
		// has no parent.
		if (!isTopLevelRootNode && m_parentNode == null) {
			m_parentNode = refreshedNode.getParentNode();
		}

		ADictionary.getInstance().cacheNode(this);

		return this;
	}

	/**
	 * Invalidates the admin objects cached ADProperty objects and reloads the
	 * properties data items from the database. This method does not invalidate
	 * the assignments on this object, the attributes on this object, or perform
	 * any actions on any child objects of this object.
	 * <p>
	 * <b>Note:</b> This method should be overridden when a sub class has data
	 * attributes that must be invalidated for the object's state to be
	 * consistent.
	 * 
	 * @exception AdminException
	 *                thrown if the object cannot be invalidated because of
	 *                internal errors.
	 */
	protected synchronized void invalidateProperties() throws AdminException {

		String db_hostName = null;
		String db_serverName = null;
		String app_serverURL = null;

		// Node 13300 keeps its runtime server values for 684, 685 and 481 across the reload. They
		// are captured before the refresh and restored after it.
		if (getID() == 13300) {
			db_hostName = getPropValue(684);
			db_serverName = getPropValue(685);
			app_serverURL = getPropValue(481);
		}
		List descList = null;

		// The description list is captured but not used after the refresh.
		if (getProperty(38) != null) {
			descList = getProperty(38)
					.getDescriptionList();
		}

		ArrayList propList = ADDAO.refreshProperties(m_ID);

		if (propList != null) {

			Iterator itr = propList.iterator();

			while (itr.hasNext()) {
				ADProperty property = (ADProperty) itr.next();

				switch (property.getPropID()) {

				case 30:
					property.refreshValue(getName());
					break;

				case 481:
					property.refreshValue(app_serverURL);
					break;

				case 684:
					property.refreshValue(db_hostName);
					break;

				case 685:
					property.refreshValue(db_serverName);
					break;

				default:
					break;
				}

			}

		}

		setDerivedNodeAtt();

	}

	/**
	 * Invalidates the admin objects cached ADAssign objects and reloads the
	 * assignments data items from the database. This method does not invalidate
	 * the properties on this object, the attributes on this object, or perform
	 * any actions on any child objects of this object.
	 * <p>
	 * <b>Note:</b> This method should be overridden when a sub class has data
	 * attributes that must be invalidated for the object's state to be
	 * consistent.
	 * 
	 * @exception AdminException
	 *                thrown if the object cannot be invalidated because of
	 *                internal errors.
	 */
	protected synchronized void invalidateAssignments() throws AdminException {

		ADAssign[] assignments = getAssignObjects();

		if (assignments != null && assignments.length > 0) {
			for (int i = 0; i < assignments.length; i++) {
				assignments[i].clearEntries();
			}
		}

		ADDAO.refreshAssignments(m_ID);

	}

	/**
	 * Validates a new value for a property before it is set. Returns null if
	 * there is nothing to update, otherwise the property to be updated.
	 */
	protected ADProperty protectedValidateValue(IClientContext clientContext,
			CMWarning warning, int propID, IDName value,
			boolean callValidateProperty) throws AdminException {

		// Don't actually do the update if the value has not been changed.

		if (value == null) {
			return null;
		}
                // identity test
		if (propID == 30 && getName().equals(value.getValue())) {
			return null;
		}
		if (propID == 925 && getAPIName().equals(value.getValue())) {
			return null;
		}

		ADProperty prop = getProperty(propID);
		// getProperty may return null for IDs other than 30, and this dereference then throws.
		if (propID != 30 && prop.noChange(this, value)) {
			return null;
		}
		boolean readOnlyFlag = prop.isReadOnly();
		if (getID() == 7099
				&& propID == 721) {

			if (DirServiceFactory.isLDAPEnabled()) {
				readOnlyFlag = false;
			}
		}

		// Read-only properties may not be set, except on table nodes.
		if (readOnlyFlag
				&& !(this instanceof ADTableNode)) {
			throw new AdminException(
					20051,
					PCMessagesI18N.ADMIN_READONLY_PROPERTY,
					ADictionary.getList(181)
							.getListItemValueByID(
									propID), getName());

		}

		if (propID != 30 && propID != 925) {
			if (propID == 602) {
				String address = value.getValue();
				if (address == null || address.trim().length() == 0) {
					if (getPropIntValue(14) == 1) {
						throw new AdminException(20101, PCMessagesI18N.APDM_ADMIN_ADDRESS_EMPTY);
					} else {
						throw new AdminException(20101, PCMessagesI18N.APDM_ADMIN_INTERNAL_CA_EMPTY);
					}
				}
			}
			// On node 5004 these timing properties must parse as integers between 30 and 3600
			// inclusive. Non-numeric text throws NumberFormatException.
			if (getID() == 5004) {
				switch (propID) {
				case 472:
				case 473:
				case 474:
				case 482:
				case 485:
				case 715:
					int intValue = Integer.parseInt(value.getValue());
					if (intValue > 60 * 60 || intValue < 30) {
						throw new AdminException(
								20102,
								PCMessagesI18N.APDM_ADMIN_INVALID_VALUE,
								ADictionary.getList(
										181)
										.getListItemValueByID(propID),
								"30", "3600");
					}
					break;
				default:
					break;
				}

			}
			if (propID == 40) {
				validateEnable(value);
			} else if (propID == 9) {
				validateVisible(value);
			} else if (propID == 844) {
				validateCADAtt(value);
			}
			if (callValidateProperty) {
				validateProperty(prop, value);
			}
		} else {
			// The top-level root has no parent to check for duplicates against.
			if (m_ID != 5001) {

				ADNode parentNode = getParentNode();

				String name = value.getValue();
				ADNode childNode = (propID == 30) ? parentNode
						.findChildNode(name)
						: parentNode.findChildNodeByAPIName(name);
				if (childNode != null && childNode.getID() != getID()) {
					if (propID == 30) {
						throw new AdminException(
								112,
								PCMessagesI18N.APDM_DUPLICATENAME);
					} else {
						throw new AdminException(
								20239,
								PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
					}
				}

			}

		}

		return prop;
	}

	/**
	 * Validates a property value object sent by a client before it is set on
	 * this node.
	 * 
	 * @param property
	 *            is the property value to be validated.
	 * @exception AdminException
	 *                if the value is not valid.
	 */
	protected void validateProperty(Property property) throws AdminException {
		// check name of obj
		if (property.getPropertyID() == 30) {
			String name = property.getValue() != null ? property.getValue()
					.getValue() : null;
			if (name == null || name.trim().length() == 0) {
				throw new AdminException(
						20026, PCMessagesI18N.ADMIN_NAME_BLANK);
			}

			// Names of object types 13, 21 and 1 may not contain ';'.
			if (getObjType() == 13 || getObjType() == 21
					|| getObjType() == 1) {
				if (name.indexOf(";") != -1) {
					throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR,
							";");
				}
			}
		}

		if (getObjType() == 291) {

			if (property.getPropertyID() == 40
					&& property.getValue() != null
					&& property.getValue().getID() == 0) {

				if (ACSFormat.isInUsed(getID())) {
					throw new AdminException(
							376,
							PCMessagesI18N.APDM_OBJALREADYINUSE);
				}

			}

		}

		if (property.getPropertyID() == 925) {

			String apiName = property.getValue() != null ? property.getValue()
					.getValue() : null;
			if (apiName == null || apiName.trim().length() == 0) {
				throw new AdminException(20235, PCMessagesI18N.APDM_ADMIN_APINAME_EMPTY);
			} else {
				// trim's result is discarded, so the length and pattern checks see the untrimmed
				// value. With surrounding spaces the value fails the \w+ match.
				apiName.trim();
				if (apiName.length() > 255) {
					throw new AdminException(20236, PCMessagesI18N.APDM_ADMIN_APINAME_MAXLEN);
				} else if (!apiName.matches("^\\w+$")) {
					throw new AdminException(20237, PCMessagesI18N.APDM_ADMIN_APINAME_INVALID);
				} else {
					ADNode tmpNode = m_parentNode
							.findChildNodeByAPIName(apiName);
					if (tmpNode != null && tmpNode != this) {
						throw new AdminException(
								20239,
								PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
					}
				}
			}
		}

		if (property.getPropertyID() == 964) {
			if (ADDAO.isRefObjInUse(this.getID())) {
				throw new AdminException(
						20352,
						PCMessagesI18N.APDM_REF_OBJ_SUBCLASS_IN_USE);	
			}
		}
		// A change to the objecttype entry in property 965 is refused while the reference object
		// is in use. A missing old or new type allows the change.
		if (property.getPropertyID() == 965) {
			String newStr = property.getValue().getValue();
			String oriStr = this.getProperty(965)._getValue();
			String oldType = getRefObjType(oriStr);
			String newType = getRefObjType(newStr);
			if ( (newType != null) && (oldType != null) && newType.compareToIgnoreCase(oldType) != 0) {
				if (ADDAO.isRefObjInUse(this.getID())) {
					throw new AdminException(
							20352,
							PCMessagesI18N.APDM_REF_OBJ_SUBCLASS_IN_USE);	
				}
			}	
		}

	}

	/**
	 * Reads the objecttype entry from a "|"-separated list of key=value pairs, matching the key
	 * case-insensitively. For example "a=1|objectType= Part" gives "Part". Returns null if the key
	 * is absent.
	 */
	private String getRefObjType(String URL) {
		if (URL == null) //Originally no value
			return null;
		String objType = null;
		String[] tokens = URL.split("\\|");
		for (int i = 0; i < tokens.length; i ++) {
			String nameValues = tokens[i];
			if (nameValues == null || nameValues.trim().length() <= 0)
				continue;
			nameValues = nameValues.trim();
			String[] nValue = nameValues.split("=");
			if (nValue == null||  nValue.length <= 1 || nValue[0] == null || nValue[0].trim().length() <= 0)
				continue;
			if (nValue[0].trim().compareToIgnoreCase("objecttype") == 0) {
				objType = ( nValue[1] == null? null : nValue[1].trim());
				return objType;
			}
		}
		return objType;


	}
	protected void validateAssignment(MultiValueProperty property)
			throws AdminException {
		// nothing for base node
	}

	protected void validateProperty(ADProperty property, IDName val)
			throws AdminException {
		if (property.getPropID() == 30) {
			String name = property.getName();
			if (name == null || name.trim().length() == 0) {
				throw new AdminException(
						20026, PCMessagesI18N.ADMIN_NAME_BLANK);
			}
		}
	}

	protected void validateObject(IClientContext ctx, List properties,
			List assignmentProperties) throws AdminException {
		// subclasses validate the properties involved in property
		// validation between properties...

	}

	protected void validateObject(IClientContext ctx, Property[] properties,
			MultiValueProperty[] assignmentProperties) throws AdminException {

		int singleValuePropertyCount = (properties != null) ? properties.length
				: 0;
		int multiValuePropertyCount = (assignmentProperties != null) ? assignmentProperties.length
				: 0;

		List<Property> singleValuePropertyList = new ArrayList<Property>(
				singleValuePropertyCount);
		List<MultiValueProperty> multiValuePropertyList = new ArrayList<MultiValueProperty>(
				multiValuePropertyCount);

		for (int i = 0; i < singleValuePropertyCount; i++) {
			singleValuePropertyList.add(properties[i]);
		}

		for (int i = 0; i < multiValuePropertyCount; i++) {
			multiValuePropertyList.add(assignmentProperties[i]);
		}

		validateObject(ctx, singleValuePropertyList, multiValuePropertyList);

	}

	protected void validateProperties(IClientContext ctx, List properties)
			throws AdminException {
		Iterator iter = properties.iterator();
		while (iter.hasNext()) {
			Property property = (Property) iter.next();
			validateProperty(property);
		}
	}

	protected void validateAssignments(IClientContext ctx, List properties)
			throws AdminException {
		Iterator iter = properties.iterator();
		while (iter.hasNext()) {
			MultiValueProperty property = (MultiValueProperty) iter.next();
			validateAssignment(property);
		}
	}

	public void removeNodeFromContainer(ADNode node) {

		synchronized (this) {
			ADNodeList nodeList = ADNodeList.cloneList(m_childNodeList);
			nodeList.remove(node);
			m_childNodeList = nodeList;
		}
	}

	public static ADNode getNodeByID(int nodeID) throws AdminException {
		return ADictionary.getInstance().getNodeByID(nodeID);
	}

	/**
	 * The API name property 925 is always accepted. A null valid set disables the check.
	 */
	private void checkIfPropertyValid(int propertyID) throws AdminException {

		if (propertyID == 925) {
			// The API name property is never listed in the set of
			// valid properties for an object, so it is always accepted.
			return;
		}

		IntArray validProperties = getValidProperties();
		if (validProperties == null) {
			return;
		}

		if (!validProperties.contains(propertyID)) {
			throw new AdminException(
					20211,
					PCMessagesI18N.ADMIN_INVALID_PROPERTY,
					Integer.toString(propertyID),
					Integer.toString(getID()));

		}

	}

	private void checkRequiredProperties() throws AdminException {

		StringBuffer missingProperties = new StringBuffer(
				255);

		String type = getObjectTypeForMessages();

		List<ADProperty> list = getPropList();

		for (int ii = 0; ii < getRequiredProperties().length; ii++) {
			int propertyID = getRequiredProperties()[ii];

			// Under parent node 2000007865, properties 627 and 628 are not required.
			if (((propertyID == 627) || (propertyID == 628))
					&& (getParentNode() != null)
					&& (getParentNode().getID() == 2000007865)) {
				// properties 627 and 628 are not checked under parent node 2000007865
				continue;
			}

			if (!containsProperty(list, propertyID)) {
				if (missingProperties.length() > 0) {
					missingProperties.append(", ");
				}
				missingProperties.append(getPropertyNameForMessages(propertyID));
			}

		}

		// Every missing property is collected into one comma-separated message before the single
		// throw.
		if (missingProperties.length() > 0) {
			throw new AdminException(
					20212,
					PCMessagesI18N.ADMIN_MISSING_REQ_PROP,
					getObjectNameForMessages(), type,
					missingProperties.toString());

		}

	}

	private boolean containsProperty(List<ADProperty> list, int propID) {

		if (list == null) {
			return false;
		}

		Iterator<ADProperty> itr = list.iterator();

		while (itr.hasNext()) {

			ADProperty prop = itr.next();

			if (prop.getPropID() == propID) {
				return true;

			}

		}

		return false;

	}

	/**
	 * Returns an array of all of the properties which the node requires. If
	 * the array is non-empty, {@link #setDerivedNodeAtt()} checks that each
	 * of them is present in the node's property list.
	 * 
	 * @return an array of all of the required properties.
	 */
	protected int[] getRequiredProperties() {
		return new int[0];
	}

	/**
	 * Returns the set of valid properties for this node, built from
	 * {@link #getValidProperties_new()}, or null if it should not be checked.
	 * 
	 * @return an array of all of the valid properties, or null if it should not
	 *         be checked.
	 */
	protected IntArray getValidProperties() {
		IPropertyID[] properties = getValidProperties_new();
		if (properties == null)
			return null;

		int[] propertyIDs = new int[properties.length];
		for (int i = 0; i < properties.length; i++) {
			propertyIDs[i] = properties[i].getId();
		}

		return new IntArray(propertyIDs);
	}

	/**
	 * Sub classes override this method to list their valid properties in a
	 * type-safe form.
	 * 
	 * @return the valid properties, or null if they should not be checked.
	 */
	protected IPropertyID[] getValidProperties_new() {
		return null;
	}

	/**
	 * Returns an instance of an ADPropertyValidation class for the client context that is executing the current call.
	 * 
	 * @return the property validation class for this call.
	 */
	protected static ADPropertyValidation getPropertyValidator() {
		return ADPropertyValidation.getInstance(ThreadContext.getClientContext());
	}

	/**
	 * Throws an exception indicating that the specified property is invalid for this object.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @throws MetaDataException
	 */
	protected void propertyNotFound(final PropertyID propertyID) throws MetaDataException {
		propertyNotFound(propertyID.getId());
	}

	/**
	 * Throws an exception indicating that the specified property is invalid for this object.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @throws MetaDataException
	 */
	protected void propertyNotFound(final int propertyID) throws MetaDataException {
		throw new MetaDataException(
				20274,
				PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_FOUND_FOR_OBJECT,
				getObjectParentForMessages(), getName(),
				getPropertyNameForMessages(propertyID));
	}

	/**
	 * Throws an exception indicating that the specified property is not supported for update.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @throws MetaDataException
	 */
	protected void propertyNotSupportedForUpdate(final PropertyID propertyID) throws MetaDataException {
		propertyNotSupportedForUpdate(propertyID.getId());
	}

	/**
	 * Throws an exception indicating that the specified property is not supported for update.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @throws MetaDataException
	 */
	protected void propertyNotSupportedForUpdate(final int propertyID) throws MetaDataException {
		throw new MetaDataException(
				20274,
				PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_SUPPORTED_FOR_UPDATE,
				getObjectParentForMessages(), getName(),
				getPropertyNameForMessages(propertyID));
	}

	/**
	 * Throws an exception indicating that the specified property is not supported for update if the object is in use.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @param objectInUse
	 *            indicates if the object is being used
	 * @param oldValue
	 *            is the object's existing property value
	 * @param newValue
	 *            is the object's new property value
	 * @throws MetaDataException
	 */
	protected void propertyNotSupportedForUpdateWhenObjectIsInUse(final PropertyID propertyID, final boolean objectInUse,
			final Integer oldValue, final Integer newValue) throws MetaDataException {
		propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID.getId(), objectInUse, oldValue, newValue);
	}

	/**
	 * Throws an exception indicating that the specified property is not supported for update if the object is in use.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @param objectInUse
	 *            indicates if the object is being used
	 * @param oldValue
	 *            is the object's existing property value
	 * @param newValue
	 *            is the object's new property value
	 * @throws MetaDataException
	 */
	protected void propertyNotSupportedForUpdateWhenObjectIsInUse(final int propertyID, final boolean objectInUse,
			final Integer oldValue, final Integer newValue) throws MetaDataException {
		// A node not in use allows any change. When only one value is null, that call throws
		// first, so the equals check never sees a null.
		if (!objectInUse) {
			return;
		}
		if (oldValue == null && newValue == null) {
			return;
		}
		if (oldValue != null && newValue == null) {
			propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID);
		}
		if (oldValue == null && newValue != null) {
			propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID);
		}
		if (!oldValue.equals(newValue)) {
			propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID);
		}
	}

	/**
	 * Throws an exception indicating that the specified property is not supported for update if the object is in use.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @param objectInUse
	 *            indicates if the object is being used
	 * @param oldValue
	 *            is the object's existing property value
	 * @param newValue
	 *            is the object's new property value
	 * @throws MetaDataException
	 */
	protected void propertyNotSupportedForUpdateWhenObjectIsInUse(final PropertyID propertyID, final boolean objectInUse,
			final IDName oldValue, final IDName newValue) throws MetaDataException {
		propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID.getId(), objectInUse, oldValue, newValue);
	}

	/**
	 * Throws an exception indicating that the specified property is not supported for update if the object is in use.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @param objectInUse
	 *            indicates if the object is being used
	 * @param oldValue
	 *            is the object's existing property value
	 * @param newValue
	 *            is the object's new property value
	 * @throws MetaDataException
	 */
	protected void propertyNotSupportedForUpdateWhenObjectIsInUse(final int propertyID, final boolean objectInUse,
			final IDName oldValue, final IDName newValue) throws MetaDataException {
		if (!objectInUse) {
			return;
		}
		if (oldValue == null && newValue == null) {
			return;
		}
		if (oldValue != null && newValue == null) {
			propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID);
		}
		if (oldValue == null && newValue != null) {
			propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID);
		}
		if (oldValue.getID() != newValue.getID()) {
			propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID);
		}
	}

	/**
	 * Throws an exception indicating that the specified property is not supported for update if the object is in use.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @param objectInUse
	 *            indicates if the object is being used
	 * @param oldValue
	 *            is the object's existing property value
	 * @param newValue
	 *            is the object's new property value
	 * @throws MetaDataException
	 */
	protected void propertyNotSupportedForUpdateWhenObjectIsInUse(final PropertyID propertyID, final boolean objectInUse,
			final String oldValue, final String newValue) throws MetaDataException {
		propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID.getId(), objectInUse, oldValue, newValue);
	}

	/**
	 * Throws an exception indicating that the specified property is not supported for update if the object is in use.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @param objectInUse
	 *            indicates if the object is being used
	 * @param oldValue
	 *            is the object's existing property value
	 * @param newValue
	 *            is the object's new property value
	 * @throws MetaDataException
	 */
	protected void propertyNotSupportedForUpdateWhenObjectIsInUse(final int propertyID, final boolean objectInUse,
			final String oldValue, final String newValue) throws MetaDataException {
		if (!objectInUse) {
			return;
		}
		if (oldValue == null && newValue == null) {
			return;
		}
		if (oldValue != null && newValue == null) {
			propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID);
		}
		if (oldValue == null && newValue != null) {
			propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID);
		}
		if (!oldValue.equals(newValue)) {
			propertyNotSupportedForUpdateWhenObjectIsInUse(propertyID);
		}
	}

	/**
	 * Throws an exception indicating that the specified property is not supported for update if the object is in use.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @throws MetaDataException
	 */
	protected void propertyNotSupportedForUpdateWhenObjectIsInUse(final int propertyID) throws MetaDataException {
		throw new MetaDataException(
				20274,
				PCMessagesI18N.APDM_ADMIN_PROPERTY_NOT_SUPPORTED_FOR_UPDATE_WHEN_OBJECT_IS_IN_USE,
				getObjectParentForMessages(), getName(),
				getPropertyNameForMessages(propertyID));
	}

	/**
	 * Throws an exception indicating that the specified property is not a single-value property.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @throws MetaDataException
	 */
	protected void propertyIsNotASingleValueProperty(final int propertyID) throws MetaDataException {
		throw new MetaDataException(
				20274,
				PCMessagesI18N.APDM_ADMIN_PROPERTY_IS_NOT_A_SINGLE_VALUE_PROPERTY,
				getObjectParentForMessages(), getName(),
				getPropertyNameForMessages(propertyID));
	}

	/**
	 * Throws an exception indicating that the specified property is not a multi-value property.
	 * 
	 * @param propertyID
	 *            is the internal identifier of the property
	 * @throws MetaDataException
	 */
	protected void propertyIsNotAMultiValueProperty(final int propertyID) throws MetaDataException {
		throw new MetaDataException(
				20274,
				PCMessagesI18N.APDM_ADMIN_PROPERTY_IS_NOT_A_MULTI_VALUE_PROPERTY,
				getObjectParentForMessages(), getName(),
				getPropertyNameForMessages(propertyID));
	}

	/**
	 * Ensures that a name is not null. Throws an appropriate exception if the name is not valid.
	 * 
	 * @param objectType
	 *            is object type of the object being validated
	 * @param name
	 *            is the value to be validated
	 * @return is the validated value or a trimmed validated value
	 * @throws MetaDataException
	 */
	protected static String validateName(final int objectType, final String name) throws MetaDataException,
			AdminException {
		return validateName(objectType, null, name);
	}

	/**
	 * Ensures that a name is not null. Throws an appropriate exception if the name is not valid.
	 * 
	 * @param objectType
	 *            is object type of the object being validated
	 * @param nodeID
	 *            is the if of the node in which the name must be unique (i.e. typically the parent or current object).
	 * @param name
	 *            is the value to be validated
	 * @return is the validated value or a trimmed validated value
	 * @throws MetaDataException
	 */
	protected static String validateName(final int objectType, final Integer nodeID, final String name)
			throws MetaDataException, AdminException {
		return getPropertyValidator().validateName(PropertyID.ID_NAME, objectType, nodeID, name);
	}

	/**
	 * Ensures that an API name is not null and is unique. Throws an appropriate exception if the API name is not
	 * valid.
	 * 
	 * @param objectType
	 *            is object type of the object being validated
	 * @param apiName
	 *            is the value to be validated
	 * @return is the validated value or a trimmed validated value
	 * @throws MetaDataException
	 */
	protected static String validateAPIName(final int objectType, final String apiName) throws MetaDataException,
			AdminException {
		return validateAPIName(objectType, null, apiName);
	}

	/**
	 * Ensures that an API name is not null and is unique. Throws an appropriate exception if the API name is not
	 * valid.
	 * 
	 * @param objectType
	 *            is object type of the object being validated
	 * @param nodeID
	 *            is the if of the node in which the name must be unique (i.e. typically the parent of the current
	 *            object).
	 * @param apiName
	 *            is the value to be validated
	 * @return is the validated value or a trimmed validated value
	 * @throws MetaDataException
	 */
	protected static String validateAPIName(final int objectType, final Integer nodeID, final String apiName)
			throws MetaDataException, AdminException {
		return getPropertyValidator().validateAPIName(PropertyID.ID_APINAME, objectType, nodeID, apiName);
	}

	/**
	 * Validates a description. Throws an appropriate exception if the description is not valid.
	 * 
	 * @param description
	 *            is the value to be validated
	 * @return is the validated value or a trimmed validated value
	 * @throws MetaDataException
	 */
	protected static String validateDescription(final String description) throws MetaDataException, AdminException {
		return getPropertyValidator().validateDescription(PropertyID.ID_DESCRIPTION, description);
	}

	/**
	 * Validates the enabled flag, rejecting disabled if the value does not support it.
	 * 
	 * @param enabled
	 *            is the value to be validated
	 * @return is the validated value
	 * @throws MetaDataException
	 */
	protected static IDName validateEnabled(final IDName enabled) throws MetaDataException, AdminException {
		return getPropertyValidator().validateEnabled(PropertyID.ID_ENABLE, enabled);
	}

	protected static boolean isEqual(final IDName value1, final IDName value2) {
		if (value1 == null && value2 == null) {
			return true;
		}
		if (value1 != null && value2 != null) {
			return value1.equals(value2);
		}
		return false;
	}

	/**
	 * Validate a reference to an object type that can be included in more than one type of library.
	 * 
	 * @param propertyID
	 *            is the internal id of the property being validated
	 * @param libraryNodeID
	 *            is the internal id of the object owning the reference
	 * @param allowableObjectTypes
	 *            is a list of the allowed object types for the reference
	 * @param nodeReference
	 *            is the value being validated
	 * @return a valid reference value to store
	 * @throws MetaDataException
	 */
	protected static IDName validateNodeReference(final PropertyID propertyID, final int libraryNodeID,
			final int[] allowableObjectTypes, final IDName nodeReference) throws MetaDataException, AdminException {
		return validateNodeReference(propertyID, libraryNodeID, allowableObjectTypes, new int[0], nodeReference);
	}

	/**
	 * Validate a reference to an object type that can be included in more than one type of library.
	 * 
	 * @param propertyID
	 *            is the internal id of the property being validated
	 * @param libraryNodeID
	 *            is the internal id of the object owning the reference
	 * @param allowableObjectTypes
	 *            is a list of the allowed object types for the reference
	 * @param nodeReference
	 *            is the value being validated
	 * @param required
	 *            indicates if the reference must have a value or if it is optional.
	 * @return a valid reference value to store
	 * @throws MetaDataException
	 */
	protected static IDName validateNodeReference(final PropertyID propertyID, final int libraryNodeID,
			final int[] allowableObjectTypes, final IDName nodeReference, final boolean required)
			throws MetaDataException, AdminException {
		return validateNodeReference(propertyID, libraryNodeID, allowableObjectTypes, new int[0], nodeReference,
				required);
	}

	/**
	 * Validate a reference to an object type that can be included in more than one type of library.
	 * 
	 * @param propertyID
	 *            is the internal id of the property being validated
	 * @param libraryNodeID
	 *            is the internal id of the object owning the reference
	 * @param allowableObjectTypes
	 *            is a list of the allowed object types for the reference
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param nodeReference
	 *            is the value being validated
	 * @return a valid reference value to store
	 * @throws MetaDataException
	 */
	protected static IDName validateNodeReference(final PropertyID propertyID, final int libraryNodeID,
			final int[] allowableObjectTypes, final int[] specialValues, final IDName nodeReference)
			throws MetaDataException, AdminException {
		return validateNodeReference(propertyID, libraryNodeID, allowableObjectTypes, specialValues, nodeReference, true);
	}

	/**
	 * Validate a reference to an object type that can be included in more than one type of library.
	 * 
	 * @param propertyID
	 *            is the internal id of the property being validated
	 * @param libraryNodeID
	 *            is the internal id of the object owning the reference
	 * @param allowableObjectTypes
	 *            is a list of the allowed object types for the reference
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param nodeReference
	 *            is the value being validated
	 * @param required
	 *            indicates if the reference must have a value or if it is optional.
	 * @return a valid reference value to store
	 * @throws MetaDataException
	 */
	protected static IDName validateNodeReference(final PropertyID propertyID, final int libraryNodeID,
			final int[] allowableObjectTypes, final int[] specialValues, final IDName nodeReference,
			final boolean required) throws MetaDataException, AdminException {
		return getPropertyValidator().validateNodeReference(propertyID, libraryNodeID, allowableObjectTypes,
				specialValues, nodeReference, required);
	}

	/**
	 * Validate a reference to an object type that can be included in more than one type of library.
	 * 
	 * @param propertyID
	 *            is the internal id of the property being validated
	 * @param allowableObjectTypes
	 *            is a list of the allowed object types for the reference
	 * @param nodeReference
	 *            is the value being validated
	 * @return a valid reference value to store
	 * @throws MetaDataException
	 */
	protected static IDName validateNodeReference(final PropertyID propertyID, final int[] allowableObjectTypes,
			final IDName nodeReference) throws MetaDataException, AdminException {
		return validateNodeReference(propertyID, allowableObjectTypes, new int[0], nodeReference);
	}

	/**
	 * Validate a reference to an object type that can be included in more than one type of library.
	 * 
	 * @param propertyID
	 *            is the internal id of the property being validated
	 * @param allowableObjectTypes
	 *            is a list of the allowed object types for the reference
	 * @param nodeReference
	 *            is the value being validated
	 * @param required
	 *            indicates if the reference must have a value or if it is optional.
	 * @return a valid reference value to store
	 * @throws MetaDataException
	 */
	protected static IDName validateNodeReference(final PropertyID propertyID, final int[] allowableObjectTypes,
			final IDName nodeReference, final boolean required) throws MetaDataException, AdminException {
		return validateNodeReference(propertyID, allowableObjectTypes, new int[0], nodeReference, required);
	}

	/**
	 * Validate a reference to an object type that can be included in more than one type of library.
	 * 
	 * @param propertyID
	 *            is the internal id of the property being validated
	 * @param allowableObjectTypes
	 *            is a list of the allowed object types for the reference
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param nodeReference
	 *            is the value being validated
	 * @return a valid reference value to store
	 * @throws MetaDataException
	 */
	protected static IDName validateNodeReference(final PropertyID propertyID, final int[] allowableObjectTypes,
			final int[] specialValues, final IDName nodeReference) throws MetaDataException, AdminException {
		return validateNodeReference(propertyID, allowableObjectTypes, specialValues, nodeReference, true);
	}

	/**
	 * Validate a reference to an object type that can be included in more than one type of library.
	 * 
	 * @param propertyID
	 *            is the internal id of the property being validated
	 * @param allowableObjectTypes
	 *            is a list of the allowed object types for the reference
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param nodeReference
	 *            is the value being validated
	 * @param required
	 *            indicates if the reference must have a value or if it is optional.
	 * @return a valid reference value to store
	 * @throws MetaDataException
	 */
	protected static IDName validateNodeReference(final PropertyID propertyID, final int[] allowableObjectTypes,
			final int[] specialValues, final IDName nodeReference, final boolean required) throws MetaDataException,
			AdminException {
		return getPropertyValidator().validateNodeReference(propertyID, allowableObjectTypes, specialValues,
				nodeReference, required);
	}

	/**
	 * Validates a list item reference against a specified list.
	 * 
	 * @param propertyID
	 *            is the internal id of the property being validated
	 * @param list
	 *            is the list containing the referenced list item
	 * @param listItem
	 *            is the list item being validated
	 * @return a valid list item reference to store
	 * @throws MetaDataException
	 *             is thrown if the list item cannot be resolved to an actual list item
	 * @throws AdminException
	 */
	protected static IDName validateListItemReference(final PropertyID propertyID, final IDName list,
			final IDName listItem) throws MetaDataException, AdminException {
		return validateListItemReference(propertyID, list, listItem, true);

	}

	/**
	 * Validates a list item reference against a specified list.
	 * 
	 * @param propertyID
	 *            is the internal id of the property being validated
	 * @param list
	 *            is the list containing the referenced list item
	 * @param listItem
	 *            is the list item being validated
	 * @param required
	 *            indicates if the reference must have a value or if it is optional.
	 * @return a valid list item reference to store
	 * @throws MetaDataException
	 *             is thrown if the list item cannot be resolved to an actual list item
	 * @throws AdminException
	 */
	protected static IDName validateListItemReference(final PropertyID propertyID, final IDName list,
			final IDName listItem, final boolean required) throws MetaDataException, AdminException {
		return validateListItemReference(propertyID, list.getID(), listItem, required);
	}

	/**
	 * Validates a list item reference against a specified list.
	 * 
	 * @param propertyID
	 *            is the internal id of the property being validated
	 * @param listID
	 *            is the list containing the referenced list item
	 * @param listItem
	 *            is the list item being validated
	 * @param required
	 *            indicates if the reference must have a value or if it is optional.
	 * @return a valid list item reference to store
	 * @throws MetaDataException
	 *             is thrown if the list item cannot be resolved to an actual list item
	 * @throws AdminException
	 */
	protected static IDName validateListItemReference(final PropertyID propertyID, final int listID,
			final IDName listItem, final boolean required) throws MetaDataException, AdminException {
		return getPropertyValidator().validateListItemReference(propertyID, listID, listItem, required);
	}

	/**
	 * Ensures that an object type is not null, exists, and is of an allowable sub type. Throws an appropriate
	 * exception if the object type is not valid.
	 * 
	 * @param objectType
	 *            is value to be validated
	 * @return a validated object type
	 * @throws MetaDataException
	 */
	protected static IDName validateObjectType(final IDName objectType) throws MetaDataException, AdminException {
		return validateObjectType(objectType, true);
	}

	/**
	 * Ensures that an object type is not null, exists, and is of an allowable sub type. Throws an appropriate
	 * exception if the object type is not valid.
	 * 
	 * @param objectType
	 *            is value to be validated
	 * @param required
	 *            indicates if the value is required
	 * @return a validated object type
	 * @throws MetaDataException
	 */
	protected static IDName validateObjectType(final IDName objectType, final boolean required)
			throws MetaDataException, AdminException {
		return validateObjectType(objectType, new int[0], required);
	}

	/**
	 * Ensures that an object type is not null, exists, and is of an allowable sub type. Throws an appropriate
	 * exception if the object type is not valid.
	 * 
	 * @param objectType
	 *            is value to be validated
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param required
	 *            indicates if the value is required
	 * @return a validated object type
	 * @throws MetaDataException
	 */
	protected static IDName validateObjectType(final IDName objectType, final int[] specialValues,
			final boolean required) throws MetaDataException, AdminException {
		return validateObjectType(PropertyID.ID_OBJECTTYPE, objectType, specialValues, required);
	}

	/**
	 * Ensures that an object type is not null, exists, and is of an allowable sub type. Throws an appropriate
	 * exception if the object type is not valid.
	 * 
	 * @param propertyID
	 *            is the PropertyID associated with the object type, for message formatting
	 * @param objectType
	 *            is value to be validated
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param required
	 *            indicates if the value is required
	 * @return a validated object type
	 * @throws MetaDataException
	 */
	protected static IDName validateObjectType(final PropertyID propertyID, final IDName objectType,
			final int[] specialValues, final boolean required) throws MetaDataException, AdminException {
		return getPropertyValidator().validateAnyClass(propertyID, objectType, specialValues, required);
	}

	/**
	 * Ensures that a list of object type is not null, contains valid object types, and satisfies a number of criteria.
	 * 
	 * @param propertyID
	 *            is the PropertyID associated with the object type, for message formatting
	 * @param objectTypes
	 *            are the values to be validated
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param required
	 *            indicates if the value is required
	 * @return a validated object type
	 * @throws MetaDataException
	 */
	protected static IDName[] validateObjectTypes(final PropertyID propertyID, final IDName[] objectTypes,
			final int[] specialValues, final boolean required) throws MetaDataException, AdminException {
		if (objectTypes == null || objectTypes.length == 0) {
			return new IDName[] { validateObjectType(propertyID, null, specialValues, required) };
		} else {
			// Validate each object type
			for (int i = 0; i < objectTypes.length; i++) {
				objectTypes[i] = validateObjectType(propertyID, objectTypes[i], specialValues, required);
			}
			return objectTypes;
		}
	}

	/**
	 * Ensures that a list of tables is not null, contains valid tables, and satisfies a number of criteria.
	 * 
	 * @param objectType
	 *            is the object type that must contain the table
	 * @param tables
	 *            are the values to be validated
	 * @return a validated table
	 * @throws MetaDataException
	 */
	protected static IDName[] validateTables(final IDName objectType, final IDName[] tables) throws MetaDataException,
			AdminException {
		return validateTables(objectType, tables, true);
	}

	/**
	 * Ensures that a list of tables is not null, contains valid tables, and satisfies a number of criteria.
	 * 
	 * @param objectType
	 *            is the object type that must contain the table
	 * @param tables
	 *            are the values to be validated
	 * @param required
	 *            indicates if the value is required
	 * @return a validated table
	 * @throws MetaDataException
	 */
	protected static IDName[] validateTables(final IDName objectType, final IDName[] tables, final boolean required)
			throws MetaDataException, AdminException {
		return validateTables(PropertyID.ID_TABLE_NAME, objectType, tables, required);
	}

	/**
	 * Ensures that a list of tables is not null, contains valid tables, and satisfies a number of criteria.
	 * 
	 * @param objectType
	 *            is the object type that must contain the table
	 * @param propertyID
	 *            is the PropertyID associated with the table, for message formatting
	 * @param tables
	 *            are the values to be validated
	 * @param required
	 *            indicates if the value is required
	 * @return a validated table
	 * @throws MetaDataException
	 */
	protected static IDName[] validateTables(final PropertyID propertyID, final IDName objectType,
			final IDName[] tables, final boolean required) throws MetaDataException, AdminException {
		if (tables == null || tables.length == 0) {
			return new IDName[] { validateTable(propertyID, objectType, null, required) };
		} else {
			// Validate each table
			for (int i = 0; i < tables.length; i++) {
				tables[i] = validateTable(propertyID, objectType, tables[i], required);
			}
			return tables;
		}
	}

	/**
	 * Ensures that a table is not null, is valid, and satisfies a number of criteria.
	 * 
	 * @param objectType
	 *            is the object type that must contain the table
	 * @param table
	 *            is the value to be validated
	 * @return a validated table
	 * @throws MetaDataException
	 */
	protected static IDName validateTable(final IDName objectType, final IDName table) throws MetaDataException,
			AdminException {
		return validateTable(objectType, table, true);
	}

	/**
	 * Ensures that a table is not null, is valid, and satisfies a number of criteria.
	 * 
	 * @param objectType
	 *            is the object type that must contain the table
	 * @param table
	 *            is the value to be validated
	 * @param required
	 *            indicates if the value is required
	 * @return a validated table
	 * @throws MetaDataException
	 */
	protected static IDName validateTable(final IDName objectType, final IDName table, final boolean required)
			throws MetaDataException, AdminException {
		return validateTable(PropertyID.ID_TABLE_NAME, objectType, table, required);
	}

	/**
	 * Ensures that a table is not null, is valid, and satisfies a number of criteria.
	 * 
	 * @param objectType
	 *            is the object type that must contain the table
	 * @param propertyID
	 *            is the PropertyID associated with the table, for message formatting
	 * @param table
	 *            is the value to be validated
	 * @param required
	 *            indicates if the value is required
	 * @return a validated table
	 * @throws MetaDataException
	 */
	protected static IDName validateTable(final PropertyID propertyID, final IDName objectType, final IDName table,
			final boolean required) throws MetaDataException, AdminException {
		return getPropertyValidator().validateTable(propertyID, objectType, table, required);
	}

	/**
	 * Ensures that a role is not null, exists, and satisfies a number of criteria.
	 * 
	 * @param role
	 *            is the value to be validated
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param required
	 *            indicates if the value is required
	 * @return a validated role
	 * @throws MetaDataException
	 */
	protected static IDName validateRole(final IDName role, final int[] specialValues, final boolean required)
			throws MetaDataException, AdminException {
		return validateRole(PropertyID.ID_ROLE_PRIV, role, specialValues, required);
	}

	/**
	 * Ensures that a role is not null, exists, and satisfies a number of criteria.
	 * 
	 * @param propertyID
	 *            is the PropertyID associated with the role, for message formatting
	 * @param role
	 *            is the value to be validated
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param required
	 *            indicates if the value is required
	 * @return a validated role
	 * @throws MetaDataException
	 */
	protected static IDName validateRole(final PropertyID propertyID, final IDName role, final int[] specialValues,
			final boolean required) throws MetaDataException, AdminException {
		return getPropertyValidator().validateRole(propertyID, role, specialValues, required);
	}

	/**
	 * Ensures that a workflow is not null, exists, and satisfies a number of criteria.
	 * 
	 * @param workflow
	 *            is the value to be validated
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param required
	 *            indicates if the value is required
	 * @return a validated workflow
	 * @throws MetaDataException
	 */
	protected static IDName validateWorkflow(final IDName workflow, final int[] specialValues, final boolean required)
			throws MetaDataException, AdminException {
		return validateWorkflow(PropertyID.ID_WORKFLOW, workflow, specialValues, required);
	}

	/**
	 * Ensures that a workflow is not null, exists, and satisfies a number of criteria.
	 * 
	 * @param propertyID
	 *            is the PropertyID associated with the workflow, for message formatting
	 * @param workflow
	 *            is the value to be validated
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param required
	 *            indicates if the value is required
	 * @return a validated workflow
	 * @throws MetaDataException
	 */
	protected static IDName validateWorkflow(final PropertyID propertyID, final IDName workflow,
			final int[] specialValues, final boolean required) throws MetaDataException, AdminException {
		return getPropertyValidator().validateWorkflow(propertyID, workflow, specialValues, required);
	}

	/**
	 * Ensures that a workflow status is not null, exists, and satisfies a number of criteria.
	 * 
	 * @param propertyID
	 *            is the propertyID that should be applied in case an error occurs
	 * @param workflowID
	 *            is the internal ID of the workflow to which the status must belong
	 * @param workflowStatus
	 *            is the status being validated
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param required
	 *            indicates if the value is required
	 * @return is the validated status
	 * @throws MetaDataException
	 */
	protected static IDName validateWorkflowStatus(final PropertyID propertyID, final int workflowID,
			final IDName workflowStatus, final int[] specialValues, final boolean required) throws MetaDataException,
			AdminException {
		return getPropertyValidator().validateWorkflowStatus(propertyID, workflowID, workflowStatus, specialValues,
				required);
	}

	/**
	 * Ensures that a workflow status is not null, exists, and satisfies a number of criteria.
	 * 
	 * @param propertyID
	 *            is the propertyID that should be applied in case an error occurs
	 * @param workflowID
	 *            is the internal ID of the workflow to which the status must belong
	 * @param workflowStatuses
	 *            are the statuses being validated
	 * @param specialValues
	 *            is the list of special values, such as "Any" of "None"
	 * @param required
	 *            indicates if the value is required
	 * @return is the validated status
	 * @throws MetaDataException
	 */
	protected static IDName[] validateWorkflowStatuses(final PropertyID propertyID, final int workflowID,
			final IDName[] workflowStatuses, final int[] specialValues, final boolean required)
			throws MetaDataException, AdminException {
		if (workflowStatuses == null || workflowStatuses.length == 0) {
			return new IDName[] { validateWorkflowStatus(propertyID, workflowID, null, specialValues, required) };
		} else {
			// Validate each status
			for (int i = 0; i < workflowStatuses.length; i++) {
				workflowStatuses[i] = validateWorkflowStatus(propertyID, workflowID, workflowStatuses[i],
						specialValues, required);
			}
			return workflowStatuses;
		}
	}

	/**
	 * Ensures that a property not null and satisfies a number of value requirements.
	 * 
	 * @param propertyID
	 *            is the internal property ID to being validated
	 * @param value
	 *            is the value to be validated
	 * @return a valid value
	 * @throws MetaDataException
	 */
	protected static Integer validateInteger(final PropertyID propertyID, final Integer value)
			throws MetaDataException, AdminException {
		return validateInteger(propertyID, value, true);
	}

	/**
	 * Ensures that a property not null and satisfies a number of value requirements.
	 * 
	 * @param propertyID
	 *            is the internal property ID to being validated
	 * @param value
	 *            is the value to be validated
	 * @param required
	 *            indicates if the value is required
	 * @return a valid value
	 * @throws MetaDataException
	 */
	protected static Integer validateInteger(final PropertyID propertyID, final Integer value, final boolean required)
			throws MetaDataException, AdminException {
		return getPropertyValidator().validateInteger(propertyID, value, required);
	}

	/**
	 * Ensures that a property not null and satisfies a number of value requirements.
	 * 
	 * @param propertyID
	 *            is the internal property ID to being validated
	 * @param value
	 *            is the value to be validated
	 * @return a valid value
	 * @throws MetaDataException
	 */
	protected static Integer validatePositiveInteger(final PropertyID propertyID, final Integer value)
			throws MetaDataException, AdminException {
		return validatePositiveInteger(propertyID, value, true);
	}

	/**
	 * Ensures that a property not null and satisfies a number of value requirements.
	 * 
	 * @param propertyID
	 *            is the internal property ID to being validated
	 * @param value
	 *            is the value to be validated
	 * @param required
	 *            indicates if the value is required
	 * @return a valid value
	 * @throws MetaDataException
	 */
	protected static Integer validatePositiveInteger(final PropertyID propertyID, final Integer value,
			final boolean required) throws MetaDataException, AdminException {
		return getPropertyValidator().validatePositiveInteger(propertyID, value, required);
	}

	/**
	 * Ensures that a property not null and satisfies a number of value requirements.
	 * 
	 * @param propertyID
	 *            is the internal property ID to being validated
	 * @param value
	 *            is the value to be validated
	 * @return a valid value
	 * @throws MetaDataException
	 */
	protected static Integer validateCountingNumber(final PropertyID propertyID, final Integer value)
			throws MetaDataException, AdminException {
		return validateNaturalNumber(propertyID, value, true);
	}

	/**
	 * Ensures that a property not null and satisfies a number of value requirements.
	 * 
	 * @param propertyID
	 *            is the internal property ID to being validated
	 * @param value
	 *            is the value to be validated
	 * @param required
	 *            indicates if the value is required
	 * @return a valid value
	 * @throws MetaDataException
	 */
	protected static Integer validateNaturalNumber(final PropertyID propertyID, final Integer value,
			final boolean required) throws MetaDataException, AdminException {
		return getPropertyValidator().validateNaturalNumber(propertyID, value, required);
	}

	/**
	 * Tests two strings for content equality.
	 * 
	 * @param value1
	 *            is the first string
	 * @param value2
	 *            is the second string
	 * @return true if the strings have the same length and content, or false otherwise
	 */
	protected static boolean isEqual(final String value1, final String value2) {
		if (value1 == null && value2 == null) {
			return true;
		}
		if (value1 != null && value2 != null) {
			return value1.equals(value2);
		}
		return false;
	}

	/**
	 * Tests two Integers for content equality.
	 * 
	 * @param value1
	 *            is the first Integer
	 * @param value2
	 *            is the second Integer
	 * @return true if the integers have the same value, or false otherwise
	 */
	protected static boolean isEqual(final Integer value1, final Integer value2) {
		if (value1 == null && value2 == null) {
			return true;
		}
		if (value1 != null && value2 != null) {
			return value1.equals(value2);
		}
		return false;
	}

	/**
	 * Tests two ints for content equality.
	 * 
	 * @param value1
	 *            is the first int
	 * @param value2
	 *            is the second int
	 * @return true if the ints have the same value, or false otherwise
	 */
	protected static boolean isEqual(final int value1, final int value2) {
		return value1 == value2;
	}

	/**
	 * Tests two long for content equality.
	 * 
	 * @param value1
	 *            is the first long
	 * @param value2
	 *            is the second long
	 * @return true if the longs have the same value, or false otherwise
	 */
	protected static boolean isEqual(final long value1, final long value2) {
		return value1 == value2;
	}

	/**
	 * Tests two booleans for content equality.
	 * 
	 * @param value1
	 *            is the first boolean
	 * @param value2
	 *            is the second boolean
	 * @return true if the booleans have the same value, or false otherwise
	 */
	protected static boolean isEqual(final boolean value1, final boolean value2) {
		return value1 == value2;
	}

	/**
	 * Tests two IDName[]s for content equality. Element order is ignored. For example, {A, B} and {B, A} are
	 * considered the same.
	 * 
	 * @param values1
	 *            is the first array
	 * @param values2
	 *            is the second array
	 * @return true if the arrays contain the same elements, or false otherwise
	 */
	protected static boolean isEqual(final IDName[] values1, final IDName[] values2) throws Exception {
		if (values1 == null && values2 == null) {
			return true;
		}
		if (values1 == null || values2 == null) {
			return false;
		}
		if (values1.length != values2.length) {
			return false;
		}
		for (final IDName value1 : values1) {
			boolean valueFound = false;
			for (final IDName value2 : values2) {
				if (value1.equals(value2)) {
					valueFound = true;
					break;
				}
			}
			if (!valueFound) {
				return false;
			}
		}
		return true;
	}

	public ADNode saveAs(IClientContext clientContext, String newName,
			String apiName) throws AdminException {
		return null;
	}

	/**
	 * Swaps in the shared immutable instance for the new value instead of changing the property in
	 * place.
	 */
	void switchImmutableSSProperty(ImmutablePropSSList property, IDName value)
			throws AdminException {

		ImmutablePropSSList newProperty = PropertyManager
				.getInstance().getProperty(property, value);
		AdminCacheMgr.replaceProperty(getID(), newProperty);
	}

	// private fields ...

	private int m_isObjectModifiable = OBJECT_MODIFIABLE_NOT_SET;

	private int m_isObjectInUse = OBJECT_IN_USE_DONT_CARE;

	/**
	 * Every node starts with only the license bit set. The visible, enable and editable fields are
	 * then filled in by constructors or init.
	 */
	protected int m_bitWise = bitLicense;

	protected ADNodeList m_childNodeList;

	// the ID as a Long, used by getId()
	protected transient Long m_longID;

	public static void getNodeCreated() {
		System.out.println("***** Node Created : " + _nodeCreated);
	}

	private static int _nodeCreated = 0;

	public int getHelpID() {
		return 0;
	}

	/**
	 * Re-initializes a pooled instance with the same defaults as the constructor, but sets the
	 * internal name field directly and does not reconcile localized names.
	 */
	public void init(ADNode parentNode, int ID, String strName, String apiName,
			short objType, int inherit, int objVersion) {
		super.init(ID, objType);
		m_ID = ID;
		m_parentNode = parentNode;
		m_strName = strName;
		m_internalName = apiName;
		m_objType = objType;
		m_inherit = inherit;
		m_objVersion = objVersion;
		set2BitWise(1, shiftVisible);
		set2BitWise(1, shiftEnable);
		set2BitWise(3, shiftEditable);
		m_pNameList = ADictionary.getInstance().getNodeNameListByID(m_ID);
		_nodeCreated++;
	}

	public AbstractNode buildBaseNode(int langID) throws MetaDataException {
		return buildBaseNode();
	}

	/**
	 * Builds a generic AbstractNode value object for this node, flagged as
	 * editable when the node is modifiable.
	 */
	public AbstractNode buildBaseNode() throws MetaDataException {

		if (LOG.isDebugEnabled()) {
			LOG.debug("Building an instance of AbstractNode for Node: "
					+ getName() + " , node type: " + getObjType());
		}

		AbstractNode baseNode = new AbstractNode(getAdminID(), getName(),
				getAPIName(), getObjType());
		baseNode.setIsEditable(isObjectModifiable());
		return baseNode;
	}

	/**
	 * Builds the view of this node as an entry in a list: name, API name,
	 * description, enabled and modifiable flags.
	 */
	public AdminObjectInfo buildListView(int langID) throws MetaDataException {

		if (LOG.isDebugEnabled()) {
			LOG.debug("Building an instance of AdminObjectInfo for Node: "
					+ getName() + " , node type: " + getObjType());
		}

		final boolean LICENSED = true;
		final boolean READ_ONLY = false;

		return new AdminNodeInfo(getAdminID(), getName(),
				getAPIName(), getPropValue(38), isEnabled(),
				LICENSED, isObjectModifiable(), READ_ONLY);

	}

	/**
	 * Builds the value object for a property of this node as a single-value
	 * property.
	 */
	public final INodeProperty buildPropertyAsSingleValueProperty(
			final IClientContext context, final ADProperty property,
			final int langID, final boolean populateListValues,
			final boolean includeLocalizedValues) throws AdminException {
		return buildProperty(context, property, langID, populateListValues,
				includeLocalizedValues, SINGLE_VALUE);
	}

	public final INodeProperty buildPropertyAsMultiValueProperty(
			final IClientContext context, final ADProperty property,
			final int langID, final boolean populateListValues,
			final boolean includeLocalizedValues) throws AdminException {
		return buildProperty(context, property, langID, populateListValues,
				includeLocalizedValues, MULTIPLE_VALUES);
	}

	protected INodeProperty buildProperty(IClientContext context,
			ADProperty property, int langID, boolean populateListValues,
			boolean includeLocalizedValues, int outputPropertyType)
			throws AdminException {

		switch (property.getPropID()) {

		case 30:
			return protectedBuildProperty(context, property, langID,
					new IDName(getName(langID)), includeLocalizedValues);

		case 925:
			return protectedBuildProperty(context, property, langID,
					new IDName(getAPIName()), includeLocalizedValues);

		default:

			// A multi-value request forces the assignment form even for a single-value property.
			// Properties 30 and 925 always use their live values.
			if (outputPropertyType == MULTIPLE_VALUES) {
				return protectedBuildMultiValueProperty(context, property,
						langID);

			} else if (isPropertyMultiValueProperty(property)) {
				return protectedBuildMultiValueProperty(context, property,
						langID);

			} else if (isPropertyCLOBValueProperty(property)) {
				return protectedBuildProperty(context, property, langID,
						getCLOBData(), includeLocalizedValues);

			} else {
				final int listID = getPropertyListID(property);
				return protectedBuildProperty(context, property, langID,
						buildPropertyValue(property.getPropID()), listID,
						populateListValues, includeLocalizedValues);
			}
		}
	}

	/**
	 * Falls back to the int and string value pair when there is no IDName form.
	 */
	protected IDName buildPropertyValue(final int propertyID)
			throws PropertyNotFoundException, AdminException {
		IDName propertyValue = getPropValueAsIDName(propertyID);
		if (propertyValue == null) {
			propertyValue = new IDName(getPropIntValue(propertyID),
					getPropValue(propertyID));
		}
		return propertyValue;
	}

	protected final INodeProperty protectedBuildProperty(
			final IClientContext context, final ADProperty property,
			final int langID, final IDName value,
			final boolean includeLocalizedValues) throws AdminException {
		return protectedBuildProperty(context, property, langID, value,
				AdminID.NO_VALUE, (IDName[]) null, includeLocalizedValues);
	}

	protected final INodeProperty protectedBuildProperty(
			final IClientContext context, final ADProperty property,
			final int langID, final IDName value, final int listID,
			final boolean loadListValues, final boolean includeLocalizedValues)
			throws AdminException {

		// An unknown list ID gives NO_VALUE; list values are then loaded only if requested.
		final ADList list = ListFactory.getList(listID);
		final AdminID adminID = (list != null) ? list.getAdminID()
				: AdminID.NO_VALUE;

		IDName[] listValues = new IDName[0];
		if (loadListValues) {
			listValues = getPossiblePropertyValues(property, list);
		}

		return protectedBuildProperty(context, property, langID, value,
				adminID, listValues, includeLocalizedValues);
	}

	protected IDName[] getPossiblePropertyValues(final ADProperty property,
			final ADList adList) throws AdminException {

		final AdminList listVO = (adList != null) ? ListBuilder
				.buildList(adList) : null;

		// Lists that cannot be enumerated offer no choices.
		if ((listVO != null) && (!listVO.canEnumerateItems())) {
			return new IDName[0];
		}

		final List<IDName> listValues = new ArrayList<IDName>();
		final IDName[] propListValues = property
				.getIDNameList(this);

		// property 415 leaves out entries of type 1
		if (property.getPropID() == 415) {
			for (int i = 0; i < propListValues.length; ++i) {
				if (propListValues[i].getType() != 1) {
					listValues.add(propListValues[i]);
				}
			}
		} else if (propListValues != null) {
			for (int i = 0; i < propListValues.length; ++i) {
				listValues.add(propListValues[i]);
			}
		}

		return listValues.toArray(new IDName[listValues.size()]);

	}

	protected INodeProperty protectedBuildProperty(
			final IClientContext context, final ADProperty property,
			final int langID, final IDName value, final AdminID listID,
			final IDName[] listValues, final boolean includeLocalizedValues)
			throws AdminException {

		final int id = property.getID();
		final int nodeID = getID();
		final int propertyID = property.getPropID();
		final boolean isPropertyVisible = isPropertyVisible(property);
		final boolean isPropertyReadOnly = isPropertyReadOnly(context, property);
		final String propertyDescription = property.getDesc(langID);
		final int propertyType = property.getPropType();
		final int propertyDataType = property.getDataType();

		if (includeLocalizedValues) {
			return privateBuildPropertyWithLocalizedValues(context, property,
					id, nodeID, propertyID, value, isPropertyVisible,
					isPropertyReadOnly, propertyDescription, listID,
					propertyType, propertyDataType, listValues);
		} else {
			return new Property(id, nodeID, propertyID, value,
					isPropertyVisible, isPropertyReadOnly, propertyDescription,
					listID, propertyType, propertyDataType, listValues);
		}

	}

	private INodeProperty privateBuildPropertyWithLocalizedValues(
			final IClientContext context, final ADProperty property,
			final int id, final int nodeID, final int propertyID,
			final IDName value, final boolean isPropertyVisible,
			final boolean isPropertyReadOnly,
			final String propertyDescription, final AdminID listID,
			final int propertyType, final int propertyDataType,
			final IDName[] listValues) throws AdminException {

		final PropertyWithLocalizedValues propertyVO = PropertyWithLocalizedValues
				.newProperty(id, nodeID, propertyID, value, isPropertyVisible,
						isPropertyReadOnly, propertyDescription, listID,
						propertyType, propertyDataType, listValues);

		// Temporarily switches the caller's context language to read each translation. The
		// original language is restored afterwards, but not if an exception interrupts the loop.
		if (property.isLocalizable()
				|| (propertyID == 30)) {
			final int clientLangID = context.getLangID();

			final ADList languageList = ADictionary
					.getList(4519);
			final List languages = languageList.getListItems();
			final List<IDNameLang> localizedValues = new ArrayList<IDNameLang>();

			for (Iterator iLanguages = languages.iterator(); iLanguages
					.hasNext();) {
				final ADListItem language = (ADListItem) iLanguages.next();
				context.setLangID(language.getID());
				// touch the context after switching its language
				context.touch();
				final int langID = language.getID();
				final IDName localizedValue = property
						.getValueAsIDName(this);
				localizedValues.add(IDNameLang.newIDName(-1,
						langID, localizedValue.getValue(), localizedValue
								.getAPIName(), LocaleUtil
								.getLocaleByLangID(langID)));
			}
			context.setLangID(clientLangID);
			context.touch();

			propertyVO.setLocalizedValues(localizedValues
					.toArray(new IDNameLang[localizedValues.size()]));
		}

		return propertyVO;

	}

	protected INodeProperty protectedBuildMultiValueProperty(
			final IClientContext context, final ADProperty property,
			final int langID) throws AdminException {

		final int propertyID = property.getPropID();
		final ADAssign assign = getAssignObj(propertyID);
		IDName[] assignIDNames = null;

		if ((assign != null) && (assign.isNodeAssignment())) {
			assignIDNames = assign.getAssignIDName();
		}

		return protectedBuildMultiValueProperty(context, property, langID,
				assignIDNames);

	}

	protected INodeProperty protectedBuildMultiValueProperty(
			final IClientContext context, final ADProperty property,
			final int langID, final IDName[] valueList) throws AdminException {

		final int propertyID = property.getPropID();
		return new MultiValueProperty(getID(), propertyID, ADProperty
				.getPropDesc(propertyID, langID), isPropertyReadOnly(
				context, propertyID), valueList);

	}

	public IDName getCLOBData() throws AdminException {
		try {
			return ClobDataDAO.getClobData(getID());
		} catch (CMAppException e) {
			throw new AdminException(e);

		}
	}

	// properties that support CLOB (long string values)
	// should return their property IDs from this method.
	public int[] getCLOBValuePropertyIDs() {
		return new int[0];
	}

	protected void noImplementation(final Property property,
			final String methodName) throws AdminException,
			MetaDataException {
		throw new AdminException(
				20248,
				PCMessagesI18N.APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_PROPERTY,
				property.getDescription(), methodName);
	}

	protected void noImplementation(final MultiValueProperty property,
			final String methodName) throws AdminException,
			MetaDataException {
		throw new AdminException(
				20248,
				PCMessagesI18N.APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_PROPERTY,
				property.getDescription(), methodName);
	}

	/**
	 * IDs below 20000 or above 2000000000 are treated as shipped, out-of-box objects.
	 */
	public boolean isOutOfBox() {
		if (getID() < 20000
				|| getID() > 2000000000) {
			return true;
		} else {
			return false;
		}
	}

	// ////////////
	// Inner Classes
	// ////////////

	protected static class IsOKToPublishChildNodeSelectionRule implements
			ChildNodeSelectionRule {

		public IsOKToPublishChildNodeSelectionRule() {
		}

		public boolean includeNode(ADNode node) throws AdminException {
			return node.isOKToPublish();
		}

	}

	protected static class IsChildNodeUsedInAdminSelectionRule implements
			ChildNodeSelectionRule {

		public IsChildNodeUsedInAdminSelectionRule() {
		}

		public boolean includeNode(ADNode node) throws AdminException {
			return node.isUsedInAdmin();
		}

	}

	protected static class IsChildNodeEnabledSelectionRule implements
			ChildNodeSelectionRule {

		public IsChildNodeEnabledSelectionRule() {
		}

		public boolean includeNode(ADNode node) throws AdminException {
			return node.isEnabled();
		}

	}

	protected static class IsChildNodeDisabledSelectionRule implements
			ChildNodeSelectionRule {

		public IsChildNodeDisabledSelectionRule() {
		}

		public boolean includeNode(ADNode node) throws AdminException {
			return !node.isEnabled();
		}

	}

	/**
	 * Null or empty type arrays accept every node.
	 */
	protected static class IsChildNodeOfSpecificAdminObjectTypeSelectionRule
			implements ChildNodeSelectionRule {

		private final int[] m_allowableObjectTypes;

		public IsChildNodeOfSpecificAdminObjectTypeSelectionRule(
				int allowableObjectType) {
			this(new int[] { allowableObjectType });
		}

		public IsChildNodeOfSpecificAdminObjectTypeSelectionRule(
				int[] allowableObjectTypes) {
			m_allowableObjectTypes = allowableObjectTypes;
		}

		public boolean includeNode(ADNode node) throws AdminException {
			return node.hasObjectType(m_allowableObjectTypes);
		}

	}

	protected interface ChildNodeSelectionRule {

		public boolean includeNode(ADNode node) throws AdminException;

	}

	public static IObjectViewBuilder newADNodeViewBuilder() {
		return new ADNodeViewBuilder();
	}

	public static IObjectViewBuilder newDetailViewBuilder() {
		return new DetailViewBuilder();
	}

	public static IObjectViewBuilder newListViewBuilder() {
		return new ListViewBuilder();
	}

	/**
	 * Returns the node itself, so callers receive live server objects.
	 */
	private static class ADNodeViewBuilder implements IObjectViewBuilder {

		public Object buildView(final ADNode node, final int langID) throws Exception {
			return node;
		}

	}

	private static class DetailViewBuilder implements IObjectViewBuilder {

		public Object buildView(final ADNode node, final int langID) throws Exception {
			return node.buildBaseNode(langID);
		}

	}

	private static class ListViewBuilder implements IObjectViewBuilder {

		public Object buildView(final ADNode node, final int langID) throws Exception {
			return node.buildListView(langID);
		}

	}
}
