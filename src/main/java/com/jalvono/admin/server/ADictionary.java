/*
 * Acts as the single server-side dictionary of admin metadata, layered over the node and list
 * caches in AdminCacheMgr, with database lookups and reloads going through ADDAO. Nodes are found
 * by ID, by class-scoped object ID, by name or by API name. Lists are created, updated, deleted
 * and resolved through ListFactory. Cached nodes and lists are invalidated and reloaded when sync
 * events report newer versions. The static _instance, the server and schema names filled by
 * initLoad, and syncCheckpoint (written by loadSyncEvents, read by doFullSync) are shared by all
 * callers, and the ISchema lookups read the class and attribute maps filled through cacheClass and
 * addAttribute.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.DynamicCriteriaBasedAdminList;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.SyncEventInfo;
import com.jalvono.admin.metadata.AttributeDescriptor;
import com.jalvono.admin.metadata.ClassDescriptor;
import com.jalvono.admin.metadata.EnumDescriptor;
import com.jalvono.admin.metadata.IList;
import com.jalvono.admin.metadata.IListItem;
import com.jalvono.admin.metadata.INode;
import com.jalvono.admin.metadata.ISchema;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.builder.PropertyBuilder;
import com.jalvono.admin.server.cache.AdminCacheMgr;
import com.jalvono.admin.server.history.ListHistoryHelper;
import com.jalvono.admin.server.list.ADListCallbackType;
import com.jalvono.admin.server.list.ADListDynamicCriteriaBased;
import com.jalvono.admin.server.list.ADListStatic;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.admin.server.rolepriv.Role;
import com.jalvono.admin.server.soaevent.SOASubscriberMask;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.StringArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ADictionary implements ISchema
{
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(ADictionary.class.getName());

	//***********************************
	private ADictionary()
	{
		// Runs once, from the static _instance initializer. The date factory is set up first, then
		// the class-descriptor, attribute and system-account maps are created; a CMAppException
		// from this block is caught and not rethrown.
		try 
		{
			AServerDate.setDateFactory();
			classCache = new HashMap();
			m_attributeMap = new HashMap();
			// m_sysAccount is static but created here. Static fields are initialised in textual
			// order, and _instance is built before the later declaration of m_sysAccount, which
			// has no initializer. So the map created here survives; giving that declaration an
			// initializer would replace this map after construction.
			m_sysAccount = new HashMap();

		} 
		catch (CMAppException e) {}
	}
	
	//***********************************
	public void initLoad()
	{
		// Reads the server name from property 481 of node 13300, and the schema name and version
		// from properties 34 and 37 of the root node. setRootNode must already have run and node
		// 13300 must be cached. A missing node throws AdminException before any field is assigned,
		// so all three names keep their previous values, which start as null.
		try
		{
			ADNode node = findNodeByID(13300);
			_serverName = node.getPropValue(481);
			_schemaName = getRootNode().getPropValue(34);
			_schemaVersion = getRootNode().getPropValue(37);
		}
		catch (AdminException e) {}
	}
	
	//***********************************
	public static ADictionary getInstance()
	{
		// The instance is created eagerly during class initialisation, so this never returns null
		// once the class is loaded.
		return _instance;
	}
	
	//***********************************
	public static String getServerName()
	{
		return _serverName;
	}
	
	//***********************************
	public static String getSchemaName()
	{
		return _schemaName;
	}
	
	//***********************************
	public static String getSchemaVersion()
	{
		return _schemaVersion;
	}
	
	//***********************************
	ArrayList getNodeNameListByID(int iID)
	{
		// Returns null both when the ID is not in the node cache and when any exception occurs
		// while reading the name list.
		try {
			ADNode node = null;

			if (!hasNodeID(iID))
			{
				return null;
			}

			node = findNodeByID(iID);
			return node.getNodeNameList();
		}
		catch (Exception ex) {}

		return null;
	}

	//***********************************
	public void cacheNode(ADNode node)
	{
		AdminCacheMgr.cacheNode(node);
	}

	//***********************************
	public void removeNodeFromCache(ADNode node)
	{
		AdminCacheMgr.removeNode(node);
	}

	//***********************************
	public static  ADNode findNodeByID(int ID) throws AdminException
	{
		// Static shortcut to the instance lookup; it throws AdminException 20052 when the ID is
		// not cached.
		return (getInstance().getNodeByID(ID));
	}

	//***********************************
	public boolean hasNodeID(int ID)
	{
		// Only the cache is consulted; a node that exists in the database but is not cached
		// reports false.
		return (AdminCacheMgr.getNode(ID) != null);
	}

	//***********************************
	public boolean hasNode(AdminID adminID)
	{
		// A positive class ID means the object ID is looked up inside that class; a zero or
		// negative class ID treats the object ID as a global node ID.
		if (adminID.getClassID() > 0)
		{
			return hasNodeObjID(adminID.getClassID(), adminID.getObjectID());
		}
		else
		{
			return (hasNodeID(adminID.getObjectID()));
		}
	}

	//***********************************
	public boolean hasNodeObjID(int classID, int ID)
	{
		// With classID 0 the global cache decides. Otherwise the class node is searched for
		// attributes, then tables, then tabs. A class that is not cached gives false. An
		// AdminException from the attribute lookup also gives false, while any exception from the
		// table lookup is ignored and the tab lookup still runs.
		ADNode node = null;

		if (classID == 0)
		{
			node = AdminCacheMgr.getNode(ID);
		}
		else
		{
			// Objects under class
			AbstractClassObject classNode = (AbstractClassObject)AdminCacheMgr.getNode(classID);
			if (classNode != null)
			{
				try
				{
					node = classNode.getAttNodeByID(ID);
				}
				catch (AdminException e)
				{
					return false;
				}
				if (node == null)
				{
					try {
						node = classNode.getTableNode(ID);
					}catch(Exception ex) {
					}
					if (node == null)
					{
						node = classNode.getTabNodeByID(ID);
					}
				}
			}
		}
		return ( node != null);
	}


	//***********************************
	public ADNode getNodeByID(AdminID adminID) throws AdminException
	{
		ADNode node = null;

		// The node ID is first resolved globally, which throws if it is not cached, and its
		// runtime type decides whether a class-scoped lookup replaces it. Attributes are
		// re-fetched as the per-class instance through getNodeByObjID. Tab nodes are returned
		// straight from the class, skipping the version check below. All other types keep the
		// global node.
		node = getNodeByID(adminID.getNodeID());

		if (adminID.getClassID() != 0)
		{
			if (node instanceof ADAtt)
			{
				// Attributes under class
				node = getNodeByObjID(adminID.getClassID(), adminID.getNodeID());
			}
			else if (node instanceof ADTabNode)
			{
				AbstractClassObject classObj = (AbstractClassObject)getNodeByID(adminID.getClassID());
				return classObj.getTabNodeByID(adminID.getNodeID());
			}
		}


		// A requested version of -1 accepts any cached version; otherwise the versions must match
		// exactly. For example, requested 4 against cached 5 throws 20082 (obsolete version), and
		// so does requested 6 against cached 5.
		if (adminID.getVersion() != -1)
		{
			if (node.getObjVersion() != adminID.getVersion())
			{
				throw new AdminException(20082,
						 				 PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
			}

		}
		return node;
	}

	//***********************************
	public ADNode getNodeByID(int ID) throws AdminException
	{
		ADNode node = null;

		// Looks only in the cache. A miss throws 20052 with the ID as message text, so callers
		// that want null on a miss use getNodeByID2 or the Long overload.
		node = AdminCacheMgr.getNode(ID);

		if (null != node)
		{
			return (node);

		}
		throw new AdminException(20052,
				 PCMessagesI18N.ADMIN_NODENOTPRESENT, String.valueOf(ID));
	}
	
	//without throwing Exception
	public ADNode getNodeByID2(int ID) throws AdminException
	{
		return AdminCacheMgr.getNode(ID);	
	}
	
	//***********************************
	public ADNode getNodeByRootNodeAndName(int rootNodeID, String objectName) throws AdminException
	{
		ADNode node = null;

		// The DAO resolves the ID from the database; a negative result means no match and gives
		// null. A match that is not in the node cache makes getNodeByID throw 20052 rather than
		// return null.
		int nodeID = ADDAO.getNodeIDByRootNodeAndName(rootNodeID, objectName);

		if(nodeID >= 0)
		{
			return getNodeByID(nodeID);
		}

		return null;
	}
	
	//***********************************
	public ADNode getNodeByRootNodeAndNameIgnoreCase(int rootNodeID, String objectName) throws AdminException
	{
		ADNode node = null;

		// Same flow as getNodeByRootNodeAndName, but the database match ignores case.
		int nodeID = ADDAO.getNodeIDByRootNodeAndNameIgnoreCase(rootNodeID, objectName);

		if(nodeID >= 0)
		{
			return getNodeByID(nodeID);
		}

		return null;
	}

	//***********************************
	public ADNode getNodeByRootNodeAndAPIName(int rootNodeID, String objectAPIName) throws AdminException
	{
		ADNode node = null;

		// Same flow, matching the API name under the given root node.
		int nodeID = ADDAO.getNodeIDByRootNodeAndAPIName(rootNodeID, objectAPIName);

		if(nodeID >= 0)
		{
			return getNodeByID(nodeID);
		}

		return null;
	}

	//***********************************
	public ADNode getNodeByTypeAndName(int objectType, String objectName) throws AdminException
	{
		ADNode node = null;

		// Same flow, matching by object type and name instead of by root node.
		int nodeID = ADDAO.getNodeIDByTypeAndName(objectType, objectName);

		if(nodeID >= 0)
		{
			return getNodeByID(nodeID);
		}

		return null;
	}

	
	//***********************************
	public ADNode getNodeByTypeAndNameIgnoreCase(int objectType, String objectName) throws AdminException
	{
		ADNode node = null;

		// Same flow as getNodeByTypeAndName, with a case-insensitive name match.
		int nodeID = ADDAO.getNodeIDByTypeAndNameIgnoreCase(objectType, objectName);

		if(nodeID >= 0)
		{
			return getNodeByID(nodeID);
		}

		return null;
	}
	
	//***********************************
	public ADNode getNodeByTypeAndAPIName(int objectType, String objectAPIName) throws AdminException
	{
		ADNode node = null;

		// Same flow, matching by object type and API name.
		int nodeID = ADDAO.getNodeIDByTypeAndAPIName(objectType, objectAPIName);

		if(nodeID >= 0)
		{
			return getNodeByID(nodeID);
		}

		return null;
	}

	//***********************************
	public ADNode getNodeByObjID(int classID, int ID) throws AdminException
	{
		// Resolves an object in the context of a class. classID 0 and the listed IDs are always
		// read from the global cache, even when a class is given. Otherwise the class must be
		// cached, and the object is searched as an attribute, then a table, then a tab.
		ADNode node = null;

		// Some objects are not found under specified class
		if ((classID == 0) ||
			(ID == -3) ||
			(ID == -6) ||
			(ID == -61) ||
			(ID == -57) ||
			(ID == -11) ||
			(ID == -12)||
			(ID == -67) ||
			(ID == -63))
		{
			node = AdminCacheMgr.getNode(ID);
		}
		else
		{
			// Objects under class
			AbstractClassObject classNode = (AbstractClassObject)AdminCacheMgr.getNode(classID);
			// A missing class throws 20053 carrying both the class and the object ID; the same
			// code is used below when the object itself is not found.
			if (classNode == null)
			{
				throw new AdminException(20053,
						 PCMessagesI18N.ADMIN_CLASSNODENOTPRESENT,
						 String.valueOf(classID), String.valueOf(ID));
			}

			// Exceptions from the attribute lookup propagate to the caller, whereas exceptions
			// from the table and tab lookups are ignored and lead to the not-found exception.
			node = classNode.getAttNodeByID(ID);
			try {
				if (node == null)
				{
					node = classNode.getTableNode(ID);
				}
				if (node == null)
				{
					node = classNode.getTabNodeByID(ID);
				}
			}catch(Exception ex) {
				//ignore
			}
		}
		if (null != node)
		{
			return (node);
		}
		throw new AdminException(20053,
				 PCMessagesI18N.ADMIN_CLASSNODENOTPRESENT,
				 String.valueOf(classID), String.valueOf(ID));
	}

	//*************************************
	public int[] getAllWorkFlowIDs() throws AdminException
	{
		// Collects the IDs of the children of node 3641, each cast to ADWorkFlow. Array positions
		// follow the child order, and a null child leaves 0 in its slot. getNodeByID throws when
		// node 3641 is not cached, so that case never reaches the null branch.
		ADNode node = getInstance().getNodeByID(3641);
		int[] ids = null;
		if (node != null)
		{
			Object[] nodes = node.getChildNodes();
			// convert to int[]
			int size = nodes.length;
			ids = new int[size];
			for (int ii=0; ii<size; ii++)
			{
				ADWorkFlow wf = (ADWorkFlow)nodes[ii];
				if(wf != null)
					ids[ii] = wf.getID();
			}
		}
		return ids;
	}

	/**
	 * Rejects blank values using trim, so "  " counts as empty. The name is checked before the API
	 * name, so when both are blank error 20049 is reported. On success the DAO inserts the list
	 * and returns the new list ID.
	 */
	private int addNewList(String name, String apiName, String description, int status, boolean isCascade, int parentListID) throws AdminException
	{
		if (name == null || name.trim().length() == 0)
		{
			throw new AdminException(20049,
					 PCMessagesI18N.APDM_NULLNAME);
		}
		else if (apiName == null || apiName.trim().length() == 0)
		{
			throw new AdminException(20235,
					 PCMessagesI18N.APDM_ADMIN_APINAME_EMPTY);
		}
		else 
		{
			return ADDAO.addNewList(name, apiName, description, status, isCascade, parentListID);
		}
	}


	/**
	 * All validators run before anything is written, in the order name, API name, description,
	 * status, criteria; the first failure stops the insert. Only the criteria ID is passed on to
	 * the DAO.
	 */
	private int addNewDynamicList(String name, String apiName, String description, int status, IDName criteria) throws AdminException, MetaDataException
	{
		validateListName(name);
		validateListAPIName(apiName);		
		validateDescription(description);		
		validateListStatus(status);		
		validateCriteria(criteria);

		return ADDAO.addNewDynamicList(name, apiName, description, status, criteria.getID());
	}


    //*************************************
	public int addNewList(String name, String apiName, String strDescription, IDName enabled) throws AdminException
	{
		// An enabled ID of 1 maps to status 7 and anything else to 6. In the bit scheme used by
		// invalidateList (1 enabled, 2 visible, 4 editable), these are all three flags and visible
		// plus editable. enabled must not be null here. The list is created as a non-cascade list
		// with no parent.
		int status = -1;
		if (enabled.getID() == 1)
		{
			status = 7;
		}
		else
		{
			status = 6;
		}
		return addNewList(name, apiName, strDescription, status, false, 0);
	}

    //*************************************
	public int addNewList(String name, String apiName, String strDescription, int status, int parentListID) throws AdminException
	{
		// The status is passed through unchanged; this path does not call validateListStatus.
		return addNewList(name, apiName, strDescription, status, false, parentListID);
	}

    //*************************************
	public int addNewCascadeList(String name, String apiName, String strDescription, IDName enabled) throws AdminException
	{
		// Uses the same status mapping as addNewList, but creates the list with the cascade flag
		// set.
		int status = -1;
		if (enabled.getID() == 1)
		{
			status = 7;
		}
		else
		{
			status = 6;
		}
		return addNewList(name, apiName, strDescription, status, true, 0);
	}

    //*************************************
	public int addNewDynamicList(String name, String apiName, String strDescription, IDName enabled, IDName criteria) throws AdminException, MetaDataException
	{
		int status = -1;
		// Unlike the static-list variants, a null enabled value is accepted and treated as
		// disabled, giving status 6.
		if (enabled != null && enabled.getID() == 1)
		{
			status = 7;
		}
		else
		{
			status = 6;
		}
		
		return addNewDynamicList(name, apiName, strDescription, status, criteria);
	}

	//*************************************
	public void deleteList(AdminID adminID) throws AdminException
	{
		// Deletion is refused first when the list is in use (376), then when canDelete is false
		// (20124). History is generated from a freshly fetched list before any row is removed.
		ADList list = ListFactory.getList(adminID);
		if (list.isUsed())
		{
			// list is used by node(s).
			throw new AdminException(376,
					 PCMessagesI18N.APDM_OBJALREADYINUSE);
		}
		else
		if (!list.canDelete())
		{
			throw new AdminException(20124, PCMessagesI18N.ADMIN_CANNOT_DELETE,
									 list.getName());			
		}
		ListHistoryHelper.generateHistory(ListFactory.getList(adminID), 3);
		
		// If list is child to another list, then must disassociate it from the parent list.
		int parentListID = list.getParentListID();
		// A parent holding this list as its child list has the link cleared, so the parent does
		// not keep pointing at a deleted list.
		if (parentListID > 0)
		{
			ADList parentList = ListFactory.getList(parentListID);
			parentList.setChildList(null);
		}
		
		// The list and its sublists are deleted one at a time, from both the database and the list
		// cache. If a delete fails midway, the entries processed earlier stay deleted.
		List lists = new ArrayList();
		lists.add(adminID);
		ADList[] subLists = list.getSubLists();
		
		if (subLists != null)
		{
			for (int ii=0; ii<subLists.length; ii++)
			{
				lists.add(subLists[ii].getAdminID());
			}			
		}

		Iterator itr = lists.iterator();

		while (itr.hasNext())
		{
			AdminID listID = (AdminID)itr.next();
			ADDAO.deleteList(listID);
			AdminCacheMgr.removeListEntry(listID.getObjectID());			
		}
	}

	//*************************************
	public ADList updateList(AdminList adminList) throws AdminException
	{
		// The in-use and system-list guards apply only when the update turns an enabled list into
		// a disabled one. Keeping a list enabled, or enabling it, skips both checks.
		ADList oldList = ListFactory.getList(adminList.getAdminID());

		if (oldList.isEnabled() && !adminList.isEnabled())
		{
			if (oldList.isUsed())
			{
				// list is used by node(s). cannot disable it
				throw new AdminException(376,
						 PCMessagesI18N.APDM_OBJALREADYINUSE);
			}

			else if (oldList.getID() == 2000017226)
			{
				// cannot disable system list
				throw new AdminException(376,
						 PCMessagesI18N.APDM_OBJALREADYINUSE);
			}
		}
		
		ADList list = null;

		// Criteria-based lists are validated here, passing their own ID to the name and API name
		// validators. A MetaDataException is wrapped as AdminException, and the update goes to the
		// dynamic or static list implementation depending on the runtime type.
		if ( adminList instanceof DynamicCriteriaBasedAdminList )
		{
			DynamicCriteriaBasedAdminList criteriaBasedAdminList = (DynamicCriteriaBasedAdminList)adminList;
			try
			{
				validateListName(criteriaBasedAdminList.getID(), adminList.getName());
				validateListAPIName(criteriaBasedAdminList.getID(), adminList.getAPIName());				
				validateDescription(criteriaBasedAdminList.getDescription());
				validateCriteria(criteriaBasedAdminList.getCriteria());	
			}
			catch (MetaDataException e)
			{
				throw new AdminException(e);
			}
			
			list = ADListDynamicCriteriaBased.updateList(criteriaBasedAdminList);
		}
		else
		{
			list = ADListStatic.updateList(adminList);
		}

		// The returned list is not put back into the list cache here, unlike in
		// updateListGeneralInformation.
		return list;
	}


	//*************************************
	public ADList updateListGeneralInformation(AdminList adminList) throws AdminException
	{
		// Applies the same disable guard as updateList: no disabling while in use, and never for
		// list 2000017226.
		ADList oldList = ListFactory.getList(adminList.getAdminID());

		if (oldList.isEnabled() && !adminList.isEnabled())
		{
			if (oldList.isUsed())
			{
				// list is used by node(s). cannot disable it
				throw new AdminException(376,
						 PCMessagesI18N.APDM_OBJALREADYINUSE);
			}

			else if (oldList.getID() == 2000017226)
			{
				// cannot disable system list
				throw new AdminException(376,
						 PCMessagesI18N.APDM_OBJALREADYINUSE);
			}
		}
		
		ADList list = null;
		
		if ( adminList instanceof DynamicCriteriaBasedAdminList )
		{
			DynamicCriteriaBasedAdminList criteriaBasedAdminList = (DynamicCriteriaBasedAdminList)adminList;
			try
			{
				validateListName(criteriaBasedAdminList.getID(), adminList.getName());
				validateListAPIName(criteriaBasedAdminList.getID(), adminList.getAPIName());
				validateDescription(criteriaBasedAdminList.getDescription());
				validateCriteria(criteriaBasedAdminList.getCriteria());
			}
			catch (MetaDataException e)
			{
				throw new AdminException(e);
			}
			
			list = ADListDynamicCriteriaBased.updateListGeneralInformation(criteriaBasedAdminList);
		}
		else
		{
			list = ADListStatic.updateListGeneralInformation(adminList);
		}

		// The updated list is cached, so later getList calls return the new object.
		AdminCacheMgr.cacheList(list);

		return list;
	}

	//*************************************
	private ADList createNewList(int listid)
	{
		// Builds a placeholder list with empty name, API name and description and status 7, then
		// caches it so that later lookups of the same ID hit the cache.
		ADList listObj =  ListFactory.createList(listid, 
										         "", 
										         "", 
										         "",
										         0, 
										         false, 
										         0, 
										         7, 
										         0, 
										         0, 
										         false, 
										         -1);
		AdminCacheMgr.cacheList(listObj);
		
		return listObj;
	}
	
	//*************************************
	public static ADList getList(int ID)
	{
		try
		{
			// Every exception, including the RuntimeException thrown for an unknown positive ID,
			// is turned into a null result.
			return getInstance()._getList(ID);
		}
		catch (Exception e) {}
		return null;
	}

	//*************************************
	public static void cacheCascadeListItem(ADListItem item)
	{
		// Cascade list items are cached by their own item ID, and getCascadeListItem and
		// removeCascadeListItem use the same key.
		AdminCacheMgr.cacheCascadeListItem(item.getID(), item);
	}

	//*************************************
	public static ADListItem getCascadeListItem(int id)
	{
		return AdminCacheMgr.getCascadeListItem(id);
	}

	//*************************************
	public static void removeCascadeListItem(int id)
	{
		AdminCacheMgr.removeCascadeListItem(id);
	}

	//*************************************
	public Collection getListLibrary()
	{
		// Returns a new list holding only the non-null cached lists for which isPartOfLibrary is
		// true; the cache collection itself is not handed out.
		Collection c = AdminCacheMgr.getListCollection();
		List visibleList = new ArrayList();
		Iterator itr = c.iterator();
		while(itr.hasNext())
		{
			ADList list = (ADList)itr.next();
			if ((list != null) && list.isPartOfLibrary())
			{
				visibleList.add(list);
			}
		}
		return visibleList;
	}

	//**************************************
	private ADList createNewNodeList(int ID)
	{
		// While ADInitLoad reports state 0, no node-backed list is built or cached and null is
		// returned. Otherwise a list is made from the cached node, with the node name used as both
		// name and description. The node's multi-language name list fills both the name and the
		// description language data.
		if(ADInitLoad.getState() == 0)
			return null;
		
		try{
			ADNode node = getNodeByID(ID);
			ADList listObj =  ListFactory.createList(ID, 
											 	     node.getName(), 
											 	     node.getAPIName(),
											 	     node.getName(),
											 	     0, 
											 	     false, 
											 	     0, 
										    	     3, 
											 	     2, 
											 	     0, 
											 	     false, 
											 	     -1);
			listObj.addLanguageDataForName(node.getNodeNameList());
			listObj.addLanguageDataForDesc(node.getNodeNameList());
			AdminCacheMgr.cacheList(listObj);
			return listObj;
		}
		catch(AdminException e)
		{
			// A node that cannot be found is printed and gives null; nothing is cached in that
			// case.
			e.printStackTrace();
			return null;
		}
	}

	//**************************************
	private ADList _getList(int ID)
	{
		// Positive and zero IDs are list IDs; a negative ID means "the list of the attribute with
		// ID -ID".
		ADList list = null;
		
		// For ID >= 0 the lookup order is: the list cache, then a list built from a cached node
		// with that ID, then, for ID 0 only, a cached placeholder list. Any other unknown ID
		// throws a RuntimeException carrying the 20189 message.
		if (ID >= 0)
		{
			list = AdminCacheMgr.getList(ID);
			if(list == null)
			{
				if(hasNodeID(ID))
				{
					list = createNewNodeList(ID);
				}
				else
				{
					if(ID != 0) //always non-null list
					{
						AdminException ex = new AdminException(20189,
															   PCMessagesI18N.ADMIN_INVALID_LISTID,
															   Integer.toString(ID));
						throw new RuntimeException(ex.getMessage());
					}
					
					list = createNewList(ID);
				}
			}
		}
		else	//return attribute's list
		{
			// For example, -500 looks at attribute node 500. If its list ID is 1200, the result is
			// _getList(1200). If the list ID equals 500, or node 500 is not cached, the result is
			// null. A cached node that is not an ADAtt fails the cast.
			int listID = -ID;
			if(hasNodeID(listID))
			{
				ADAtt node = (ADAtt)AdminCacheMgr.getNode(listID);
				if(listID != node.getListID())
				{
					list = _getList(node.getListID());
				} 
			}
		}
		return list;
	}
	
	//***********************************
	public int getListItemIDByValue(int ID, String strValue) throws AdminException
	{
		return ADList.getListItemIDByValue(ID,strValue);
	}

	//*************************************
	public ADRootNode getRootNode()
	{
		return m_rootNode;
	}

	//***********************************
	void     setRootNode(ADNode rootNode)
	{
		// The node is cast to ADRootNode, so passing a node of any other type throws
		// ClassCastException.
		m_rootNode = (ADRootNode)rootNode;
	}


    /*****************************************************************************/

	public int getAdminVersion(int objClass)
	{
		try {
			// An AdminException from the lookup becomes an IllegalArgumentException carrying the
			// 20187 message. A node that is not an ADClass fails the cast, and that error is not
			// caught here.
			ADClass classObject = (ADClass)(ADictionary.findNodeByID(objClass));
			return classObject.getClassVersion();
		} catch (AdminException e) {
			e.printStackTrace();
			AdminException ex = new AdminException(20187,
												   PCMessagesI18N.ADMIN_INVALID_CLASSID);
			throw new IllegalArgumentException(ex.getMessage());
		}			
	}	

	/*****************************************************************************/

	public synchronized int incAdminVersion(int objClass)
	{
		// Synchronized on the dictionary, so concurrent calls through this method cannot
		// interleave between the increment and the read of the new version.
		try {
			ADClass classObject = (ADClass)ADictionary.findNodeByID(objClass);
			classObject.incrementClassVersion();
			return classObject.getClassVersion();
		} catch (AdminException e) {
			e.printStackTrace();
			AdminException ex = new AdminException(20187,
												   PCMessagesI18N.ADMIN_INVALID_CLASSID);
			throw new IllegalArgumentException(ex.getMessage());
		}			

	}

	/*****************************************************************************/

	public synchronized void incAllAdminVersion()
	{
		try {
			// Bumps the version of every class under every base class. An AdminException stops the
			// loop, and classes already bumped keep their new version.
			ADNodeList superClasses = AbstractClassObject.getAllBaseClassNodeList();
			Iterator itr = superClasses.iterator();
			while(itr.hasNext())
			{
				ADSuperClass superClass = (ADSuperClass)itr.next();
				ADClass[] classes = ADSuperClass.getClassObjects(superClass.getID());
				for(int ii=0; ii<classes.length; ii++)
				{
					ADClass classObject = classes[ii];
					classObject.incrementClassVersion();					
				}
			}
		} catch (AdminException e) {
			e.printStackTrace();
		}			
	}
	
	/*****************************************************************************/
	void resolveLists() throws AdminException
	{
		
		// Runs in two passes. First, every list with a positive parent ID is attached to its
		// parent as that parent's child list. Only then are the items of those child lists
		// resolved, so item resolution can rely on every parent-child link existing.
		Collection lists = AdminCacheMgr.getListCollection();
		Collection cascadedLists = new ArrayList();
		
		Iterator itr = lists.iterator();
		
		while (itr.hasNext())
		{
			ADList list = (ADList)itr.next();			
			int parentListID = list.getParentListID();
			if (parentListID > 0)
			{
				// A parent list must be an ADListStatic, or the cast fails.
				ADListStatic parentList = (ADListStatic)ListFactory.getList(parentListID);
				
				parentList.setChildList(list);
				
				cascadedLists.add(list);
			}
		}
		
		itr = cascadedLists.iterator();
		
		while (itr.hasNext())
		{
			ADListStatic list = (ADListStatic)itr.next();			
			list.resolveItems();
		}
		
	}
	
	/*****************************************************************************/
	public static void invalidateSubtree(AdminID adminID)
	{
		// Child IDs come from the database. Only children that are not cached are loaded, through
		// invalidateNode; children that are already cached are left as they are. An AdminException
		// ends the loop and is printed.
		try {
			int rootNodeID = adminID.getObjectID();
			IntArray children = ADDAO.getChildNodeIDs(rootNodeID);
			IntIterator itr = children.iterator();

			while(itr.hasNext())
			{
				int childID = itr.next();

				if(!getInstance().hasNodeID(childID))
				{
					invalidateNode(new AdminID(childID));
				}
			}
		} catch (AdminException e) {
			e.printStackTrace();
		}

	}
	
	/*****************************************************************************/
	public static void invalidateAttributeOrder(AdminID adminID)
	{
		try {
			// The AdminID carries the class ID and, as its object ID, the table ID; the table's
			// attribute order is invalidated for that class.
			int classID = adminID.getClassID();
			int tableID = adminID.getObjectID();

			AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(classID);

			ADTableNode tableNode = clazz.getTableNode(tableID);
			
			tableNode.invalidateAttributeOrder(classID);
		} catch (AdminException e) {
			e.printStackTrace();
		}
	}
	
	public static void invalidateNodeOrder(AdminID adminID)
	{
		// Resolves the table node from the class ID and the object ID, then invalidates its
		// attribute order for that class.
		try {
			int classID = adminID.getClassID();
			int tableID = adminID.getObjectID();

			AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(classID);

			ADTableNode tableNode = clazz.getTableNode(tableID);

			tableNode.invalidateAttributeOrder(classID);
		} catch (AdminException e) {
			e.printStackTrace();
		}
	}
	
	/*****************************************************************************/
	public static void invalidateNode(AdminID adminID)
	{
		// Four cases in turn: an object already cached under a class, an uncached object under a
		// class, a globally cached node, and an uncached node. Type 275 is tried before the last
		// case.
		ADictionary dict = getInstance();

		try {
			ADNode node = null;

			// The object is cached under the class: it is invalidated in place and, for flex
			// attributes, the class's privileged-attribute set is updated.
			if (adminID.getClassID() > 0)
			{
				if (dict.hasNode(adminID))
				{
					node = dict.getNodeByObjID(adminID.getClassID(), adminID.getObjectID());
					node.invalidate();

					// handle privileged flex attributes
					if ((node instanceof ADAtt) && ((ADAtt)node).isFlexAtt())
					{
						// A property 719 value of 1 adds the attribute to the class's privileged
						// set; any other value removes it.
						AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(adminID.getClassID());
						if (node.getPropIntValue(719) == 1)
							clazz.addPrivilegedAtts(node.getID());
						else
							clazz.removePrivilegedAtts(node.getID());
					}

					return;
				}

				// The object is not cached under the class, so the flex attribute is reloaded from
				// the database, invalidated, post-created, and its privileged status synced from
				// property 719 as above.
				node = ADDAO.reloadFlexAtt(adminID);
				node.invalidate();
				node.postCreate();

				// privileged?
				AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(adminID.getClassID());
				if (node.getPropIntValue(719) == 1)
					clazz.addPrivilegedAtts(node.getID());
				else
					clazz.removePrivilegedAtts(node.getID());

				return;
			}

			// The node is cached globally. invalidate returns the replacement cached node, or null
			// when the node no longer exists. With a replacement, both the old and the new node
			// get postUpdate; otherwise the old node gets postDelete.
			if (dict.hasNodeID(adminID.getNodeID()))
			{
				node = dict.getNodeByID(adminID.getNodeID());

				if (node != null)
				{
					ADNode cachedNode = node.invalidate();
					if (cachedNode != null)
					{
						node.postUpdate();
						cachedNode.postUpdate();
					}
					else
					{
						node.postDelete();
					}
				}

				return;
			}

			// Type 275 reloads a subclass attribute. It is cached on the subclass given by
			// property 955, keyed by the base ID in property 953. When that class node is not an
			// ADSubClass, control falls through to the subtree reload below.
			if (adminID.getObjType() == 275)
			{
				node = ADDAO.reloadSubClassP1P2Att(adminID);
				node.invalidate();

				int subClassID = node.getPropIntValue(955);
				int baseID = node.getPropIntValue(953);
				AbstractClassObject classNode = (AbstractClassObject)getInstance().getNodeByID(subClassID);

				if ((classNode != null) && (classNode instanceof ADSubClass))
				{
					((ADSubClass)classNode).cacheP1P2Attrs(baseID, node);
					return;
				}
			}

			// Breadth-first reload starting at the object ID. With root R, children A and B, and C
			// under A, the levels are [R], then [A, B], then [C]. Each node is attached to its
			// parent container, which is loaded on an earlier level, and is then invalidated.
			IntArray currentNodeIDs = new IntArray();
			List newNodes = new ArrayList();
			currentNodeIDs.add(adminID.getObjectID());

			// node is not cached; reload the entire subtree level by level
			while(currentNodeIDs.size() > 0)
			{
				IntArray childNodeIDs = new IntArray();

				for(int ii=0; ii<currentNodeIDs.size(); ii++)
				{
					int nodeID = currentNodeIDs.get(ii);
					node = ADDAO.getRefreshedNode(nodeID);
					newNodes.add(node);

					ADNode parent = node.getParentNode();
					parent.addToNodeContainer(node);

					node.invalidate();

					childNodeIDs.addAll(ADDAO.getChildNodeIDs(nodeID));
				}

				currentNodeIDs = childNodeIDs;
			}

			// all reloaded nodes are in place; run post create on each
			Iterator itr = newNodes.iterator();

			while(itr.hasNext())
			{
				ADNode newNode = (ADNode)itr.next();
				newNode.postCreate();
			}

		} catch (AdminException e) {
			// Any AdminException stops the rest of the invalidation and is only printed; callers
			// such as doFullSync do not see it.
			e.printStackTrace();
		}
	}

	/*****************************************************************************/
	public static void invalidateList(AdminID adminID)
	{
		// Reloads the list without applying client-supplied general information.
		invalidateList(adminID, null);
	}

	/*****************************************************************************/
	public static void invalidateList(AdminID adminID, AdminList adminList)
	{
		// The current list is read first so that its data can be carried over. A lookup failure is
		// ignored and leaves existingList null.
		int listID = adminID.getObjectID();
		ADList existingList = null;

		try
		{
			existingList = getInstance()._getList(listID);
		}
		catch(Exception e) {
		}

		// ListFactory reloads the list; a null result means the list is gone, and its cache entry
		// is removed.
		ADList list = ListFactory.invalidateList(adminID);

		try
		{
			if (list != null)
			{
				// List 730 is not replaced. The existing object is refreshed with the reloaded
				// values and the method returns, so existingList must be non-null for this ID.
				if(listID == 730)
				{	
					existingList.refresh(list.getName(),list.getAPIName(),list.getDescription(), list.getVersion(),
									 	 list.isCascade(),list.getParentListID(),list.getStatus(),list.getDisplayType());
					return;
				}
				
				AdminCacheMgr.cacheList(list);
				
				// When the existing list is a callback-type list, the reloaded list is cached but
				// neither the carried-over data nor adminList is applied.
				if(existingList instanceof ADListCallbackType)
					return;
			}
			else
			{
				AdminCacheMgr.removeListEntry(adminID.getObjectID());
			}
			
			//transfer loaded used fields
			if(existingList != null && list != null)
			{
				// Where-used attributes (when present) and the failure-mode flag are copied from
				// the previous object onto the reloaded list.
				List whereUsedAtts = existingList.getWhereUsedAttributes();
				if(whereUsedAtts != null)
				{
					list.setWhereUsedAttributes(whereUsedAtts);
				}
				list.setIsFailureModeList(existingList.isFailureModeList());
			}

			// adminList is applied only after the cache update; it is skipped when the reloaded
			// list is null.
			if (adminList != null && list != null)
			{
				// Status is built as bits: enabled 1, visible 2, editable 4. For example, enabled
				// and editable but not visible gives 1 + 4 = 5, and all three give 7. The version
				// and cascade flag are kept from the reloaded list.
				int status = 0;

				boolean enabled 	= adminList.isEnabled();
				boolean visible 	= adminList.isVisible();
				boolean editable 	= adminList.isEditable();
				
				if (enabled)
				{
					status += 1;
				}

				if (visible)
				{
					status += 2;
				}

				if (editable)
				{
					status += 4;
				}
				
				list.refresh(adminList.getName(),adminList.getAPIName(),adminList.getDescription(), list.getVersion(),
							 list.isCascade(),adminList.getParentListID(),status,adminList.getDisplayType());
			}

		} catch (AdminException e) {
			e.printStackTrace();
		}
	}

	/*****************************************************************************/
	public static void reindexEventSubscribers(AdminID adminID)
	{
		try
		{										
			// Re-indexes event subscribers for the event whose ID is the object ID; a
			// MetaDataException is only printed.
			SOASubscriberMask.indexEventSubscribersByEvent(adminID.getObjectID());
		}
		catch (MetaDataException e) {
			e.printStackTrace();			
		}
	}


	/*****************************************************************************/
	public static String getPropValue(int nodeId, int propId)
		throws AdminException, PropertyNotFoundException
	{
		// Throws when the node is not cached. User-type nodes read the property through
		// getServerValue; all other nodes use getValue.
		ADNode node	= _instance.getNodeByID(nodeId);

		ADProperty prop = node.getProperty(propId);
		if(node.isUserType())
		{
			return prop.getServerValue(node);
		}
		else
		{
			return prop.getValue(node);
		}
	}

	/*****************************************************************************/

	public List getProperties(IClientContext ctx, ADNode node, int langID)
		throws MetaDataException, PropertyNotFoundException
	{
		// Builds one client property per node property. Property ID 30 marks the name, and when no
		// such property exists a name property, using the node name in langID, is appended last.
		// PropertyNotFoundException passes through unchanged; any other exception is wrapped in
		// MetaDataException.
		List propList	= new ArrayList();
		List adPropList = null;

		try
		{
			//add the name property to the list
			boolean found = false;
			
            adPropList = node.getPropList();
	    

	    Iterator iPropList = adPropList.iterator();
	    	while(iPropList.hasNext())
	    	{
	    		ADProperty adproperty = (ADProperty)iPropList.next();	
				propList.add(PropertyBuilder.buildProperty(ctx, node, adproperty, langID));
				if(adproperty.getPropID() ==  30)
				{
					found = true;
				}
	    	}

			if ( !found )
					propList.add(PropertyBuilder.buildNameProperty(node.getID(), node.getName(langID), true));
							
			return propList;
		}
		catch(PropertyNotFoundException pe)
		{
			throw pe;
		}
		catch(Exception e)
		{
			throw new MetaDataException(e);
		}
	}

	public List getPropertiesWithLocalizedValues(IClientContext ctx, ADNode node, int langID)
		throws MetaDataException, PropertyNotFoundException
	{
		// Same flow as getProperties, using the localized-value builders for every property and
		// for the appended name property.
		List propList	= new ArrayList();
		List adPropList = null;

		try
		{
			//add the name property to the list
			boolean found = false;
			
            adPropList = node.getPropList();
	    

	    Iterator iPropList = adPropList.iterator();
	    	while(iPropList.hasNext())
	    	{
	    		ADProperty adproperty = (ADProperty)iPropList.next();	
				propList.add(PropertyBuilder.buildPropertyWithLocalizedValues(ctx, node, adproperty, langID));
				if(adproperty.getPropID() ==  30)
				{
					found = true;
				}
	    	}

			if ( !found )
					propList.add(PropertyBuilder.buildNamePropertyWithLocalizedValues(node.getID(), node.getName(langID), true));
							
			return propList;
		}
		catch(PropertyNotFoundException pe)
		{
			throw pe;
		}
		catch(Exception e)
		{
			throw new MetaDataException(e);
		}
	}
		
	public List getMultiValueProperties(ADNode node, int langID)
		throws MetaDataException, PropertyNotFoundException
	{
		// Builds one multi-value property per assign object, using its assign type as the property
		// ID, in the order of the assign array.
		List propList	= new ArrayList();
		int[] propertyIDs = new int[0];

		try
		{
		    ADAssign[] assignObjects = node.getAssignObjects();	    
		    if(assignObjects != null)
		    {
				int count = assignObjects.length;
				propertyIDs = new int[count];
			
				for (int i=0; i<count; i++)
					propertyIDs[i] = assignObjects[i].getAssignType();
			}
	    
			// A node with no assign objects leaves propertyIDs empty, so an empty list is
			// returned.
			for ( int i = 0; i < propertyIDs.length; ++i) {
				propList.add(PropertyBuilder.buildMultiValueProperty(node, propertyIDs[i]));
			}
			return propList;
		}
		catch(PropertyNotFoundException pe)
		{
			throw pe;
		}
		catch(Exception e)
		{
			throw new MetaDataException(e);
		}
	}
		
	public static boolean loginDisable()
	{
		// Returns the inverse of the last setLoginFlag argument, and false until it is first
		// called; for example setLoginFlag(false) makes this return true.
		getInstance();

		return _loginDisableFlag;
	}

	public void setLoginFlag(boolean flag)
	{
		// Stores the negation, so true means logins are allowed.
		_loginDisableFlag = !flag;
	}

	/**
	 * Static state shared through the singleton; _instance is created at this point during class
	 * initialisation, before the later static fields are assigned.
	 */
	private static boolean  	  _loginDisableFlag = false;
	private static ADictionary 	  _instance 		= new ADictionary();
	private static String 	  	  _serverName;
	private static String 		  _schemaName;
	private static String 		  _schemaVersion;
	private ADRootNode        m_rootNode;
	/**
	 * Class descriptors keyed by Java Class, filled by cacheClass and read by getClassByType.
	 */
	private Map classCache;	
	/**
	 * System account values keyed by user ID, with autoboxed Integer keys and values.
	 */
	private static Map m_sysAccount;

	//Keyed by attribute ID (Long) or attribute name (String)
	private HashMap m_attributeMap;

	//IDs below this value are shifted by it in offsetId
    private static final int ID_OFFSET = 2000000;
	
	//***********************************
	//ISchema interface

	public static ISchema getSchema()
	{
		// The ISchema view is the same singleton instance.
		return getInstance();
	}

	void cacheClass(Class type, ClassDescriptor cd) 
	{
		// A null type is ignored; a second descriptor for the same type replaces the first.
		if (type == null) return;
		classCache.put(type, cd);
	}

	//***********************************
	void cacheSystemAccount(int userId, int sysAccount) 
	{
		// A repeated user ID replaces the earlier value.
		m_sysAccount.put(userId,sysAccount);
	}

	
	//***********************************
	public ClassDescriptor getClassByType(Class type) 
	{
		// Returns null for any type that was never cached.
		return (ClassDescriptor) classCache.get(type);
	}

	//***********************************

	public INode getNode(Object id) 
	{
		// Only Long and String IDs are handled; an Integer or any other type returns null.
		if (id instanceof Long) return getNodeByID((Long)id);
		else if (id instanceof String) return getNodeByName((String)id);
		return null;
	}

	//***********************************
	public INode getNodeByID(Long id) 
	{
		// Any lookup failure, including a node that is not cached, gives null.
		try { return getNodeByID(id.intValue()); }
		catch (Exception ex) { 
			//ignore;
		 }
		return null;
	} 
	
	//***********************************
	public INode getNodeByName(String name) 
	{
		try {
			// The children of node 800 are checked first, then a depth-first search runs from the
			// root. If node 800 is not cached, getNodeByID throws, the exception is printed and
			// null is returned without the root search.
			ADNode attGrpRootNode = getNodeByID(800);
			ADNode node = attGrpRootNode != null ? attGrpRootNode.getChildNodeByName(name) : null;
			// Not an attribute template: the first node of the name in the dictionary (admin
			// objects are found by their name).
			return node != null ? node : findNodeByName(getRootNode(), name);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static ADNode findNodeByName(ADNode parent, String name)
	{
		// Direct children are checked before descending, then each child subtree in list order;
		// the first match stops the loop. With root children X and Y, where only Y's child is
		// named "n", X's subtree is searched fully before Y's.
		ADNode node = parent.getChildNodeByName(name);
		for (Iterator i = parent.getChildNodeList().iterator(); node == null && i.hasNext();)
			node = findNodeByName((ADNode) i.next(), name);
		return node;
	}

	//***********************************

	public AttributeDescriptor getAttribute(Object id) 
	{
		// Same key rule as getNode: Long IDs go to the ID lookup, String IDs to the name lookup,
		// and any other type gives null.
		if (id instanceof Long) return getAttributeByID((Long)id);
		else if (id instanceof String) return getAttributeByName((String)id);
		return null;
	}
	
	//***********************************	
	public AttributeDescriptor getAttributeByID(Long id) 
	{
		// Entries added through addAttribute take priority. Otherwise a cached node that
		// implements AttributeDescriptor is returned, and null for anything else or on failure.
		AttributeDescriptor ad = (AttributeDescriptor)m_attributeMap.get(id);
		
		if(ad != null)
			return ad;
		
		try
		{
			int nodeId = id.intValue();
			ADNode n = getNodeByID(nodeId);
			return (n instanceof AttributeDescriptor? (AttributeDescriptor)n : null);
		} catch (Exception ex) 
		{
			return null;
		}
	} 
	
	//***********************************
	public AttributeDescriptor getAttributeByName(String name) 
	{
		// After the map, "Part.Number" is split at the first dot into class "Part" and attribute
		// "Number". A name with no dot or a leading dot gives null.
		AttributeDescriptor ad = (AttributeDescriptor)m_attributeMap.get(name);
		
		if(ad != null)
			return ad;
		
		int pos = name.indexOf('.');
		if (pos > 0) 
		{
			String className = name.substring(0, pos);
			ClassDescriptor cd = getClassByName(className);
			return cd != null ? cd.getAttribute(name.substring(pos + 1)) : null; 
		}
		
		return null;
	}
	
	public ClassDescriptor getClass(Class c) 
	{
		return getClassByType(c);
	}

	//***********************************

	public ClassDescriptor getClass(Object id) 
	{
		// Any Number is cast to Long, and String IDs are resolved by class name.
		if (id instanceof Number) return getClassByID((Long)id);
		else if (id instanceof String) return getClassByName((String)id);
		return null;
	}

	//***********************************

	public ClassDescriptor getClassByID(Long id) 
	{
		try
		{
			// A node that is missing or is not a ClassDescriptor gives null.
			ADNode n = getNodeByID(id.intValue());
			if (!(n instanceof ClassDescriptor)) return null;
			return (ClassDescriptor) n;
		} catch (Exception ex) 
		{
			// ignore 
		} 
		return null;	
	}

	//***********************************
	
	public ClassDescriptor getClassByName(String name) 
	{
		return (ClassDescriptor)findClass(name);
	}

	//***********************************
	
	INode findClass(String name) 
	{
		try {
			// Linear scan of cached node list 800. Each entry is re-fetched by ID and cast to
			// ClassDescriptor, and the first exact, case-sensitive name match wins. Exceptions are
			// printed and give null.
			ADNodeList nodeList = AdminCacheMgr.getNodeList(800);
			if (nodeList == null) return null;
			for (int i = 0 ; i < nodeList.size(); i++) 
			{
				ADNode node = nodeList.get(i);
				ClassDescriptor cd = (ClassDescriptor)getNodeByID(node.getID());
				if (cd != null && name.equals(cd.getName())) return cd;
			}
		} catch (Exception ex) 
		{
			ex.printStackTrace();	
		}
		return null;
	}
	
	//***********************************

	public EnumDescriptor getEnum(Object id) 
	{
		if (id instanceof Number) return getEnumByID((Long)id);
		else if (id instanceof String) return getEnumByName((String)id);
		return null;
	}
	
	//***********************************
	public EnumDescriptor getEnumByID(Long id) 
	{
		return null;
	}
		
	//***********************************	
	public EnumDescriptor getEnumByName(String name) 
	{
		AdminException ex = new AdminException(20188,
				   							   PCMessagesI18N.ADMIN_GETENUMBYNAME_NOT_SUPPORT,
				   							   name);
		throw new UnsupportedOperationException(ex.getMessage());		
	}
	
	//*************************************
	
	public Collection getClasses() 
	{
		ArrayList classes = new ArrayList();

		try {
			// Returns a new list. If an exception occurs partway through, the classes collected so
			// far are returned.
			ADNodeList classNodes = AdminCacheMgr.getNodeList(800);
			
	    	for (int i = 0; i < classNodes.size(); ++i){
	      		ADNode classNode = classNodes.get(i);
                ClassDescriptor cd = (ClassDescriptor)getInstance().getNodeByID(classNode.getID());
				classes.add(cd);
	    	}
		} catch (Exception ex) 
		{
			ex.printStackTrace();	
		}
		
		for(int i=0; i<classes.size(); i++)
		{
			ClassDescriptor cd = (ClassDescriptor)classes.get(i);
		}
		return classes;
	}
	
	//***********************************
	public void addAttribute(Object id, AttributeDescriptor ad) 
	{
		// The key type decides which lookup finds the entry: Long keys serve getAttributeByID and
		// String keys serve getAttributeByName.
		m_attributeMap.put(id, ad);
	}

	/*****************************************************************************/

	public static boolean discPrivEnabled()
	{
		// False until resetDiscPrivCheck sets it; shared by all callers.
		return _discPrivEnabled;
	}

   /*****************************************************************************/

    public static void resetDiscPrivCheck(boolean flag)
    {
    	_discPrivEnabled = flag;
    }

	//*****************************************************************************

	private static StringArray toStringArray(String name)
	{
		// Splits on every dot, and StringTokenizer drops empty tokens, so "a..b." gives [a, b].
		StringArray sl = new StringArray();
		StringTokenizer t = new StringTokenizer(name, ".");
		for (; t.hasMoreElements();)
		{
			String entry = t.nextToken();
			sl.add(entry);
		}

		return sl;
	}

	//*****************************************************************************

	private static String[] parseName(String name)
	{
		// Splits at the first dot only. "WF.Open" gives ["WF", "Open"], "a.b.c" gives ["a",
		// "b.c"], and "Open" gives [null, "Open"].
		String str[] = new String[2];
		int dot = name.indexOf('.');

		if (-1 != dot)
		{
		  	str[0] = name.substring(0,dot);
			str[1] = name.substring(dot+1);
		}
		else
		{
			str[0] = null;
			str[1] = name;
		}

		return str;
	}

	//*****************************************************************************

	private INode getNodeByAPIName(int rootNodeID, String name)
	{
		try {
			// Searches under a fixed parent node. A parent that is not cached gives null, and
			// exceptions are printed and give null.
			ADNode parentNode = AdminCacheMgr.getNode(rootNodeID);
			return parentNode != null ? parentNode.findChildNodeByAPIName(name) : null;
		} catch (Exception ex) 
		{
			ex.printStackTrace();
			return null;	
		}
	}

	//*****************************************************************************

	public INode findACSCatcherByAPIName(String name)
	{
		// This finder and the ones that follow differ only in the fixed parent node ID they search
		// under.
		return (getNodeByAPIName(6065, name));
	}

	//*****************************************************************************

	public INode findACSDestinationByAPIName(String name)
	{
		return (getNodeByAPIName(12826, name));

	}

	//*****************************************************************************

	public INode findACSEventByAPIName(String name)
	{
		return (getNodeByAPIName(12827, name));
	}

	//*****************************************************************************

	public INode findACSFilterByAPIName(String name)
	{
		return (getNodeByAPIName(12828, name));
	}

	//*****************************************************************************

	public INode findACSResponseByAPIName(String name)
	{
		return (getNodeByAPIName(6066, name));
	}

	//*****************************************************************************

	public INode findACSSubscriberByAPIName(String name)
	{
		return (getNodeByAPIName(12825, name));
	}

	//*****************************************************************************

	public INode findAttributeByAPIName(String name)
	{
		// "Part.Number" finds class "Part" by API name, then attribute "Number" within it. Without
		// a dot, the class name passed to findClassByAPIName is null.
		String[] str = parseName(name);

		String className = str[0];
		String attName	 = str[1];

		AbstractClassObject classObj = (AbstractClassObject)findClassByAPIName(className);

		if (classObj != null)
		{
			return classObj.getAttNodeByAPIName(attName);
		}

		return null;
	}

	//*****************************************************************************

	public INode findAutoNumberByAPIName(String name)
	{
		return (getNodeByAPIName(5009, name));
	}

	//*****************************************************************************

	public INode findCharSetByAPIName(String name)
	{
		return (getNodeByAPIName(12239, name));
	}

	//*****************************************************************************

	public INode findClassByAPIName(String name)
	{
		try {
			// Subclass and class node lists are combined and searched by API name; an
			// AdminException gives null.
			ADNodeList classNodeList = AbstractClassObject.getAllClassNodeList();
			ADNodeList nodeList 	 = AbstractClassObject.getAllSubClassNodeList();
			nodeList.addAll(classNodeList);
			return (nodeList.findNodeByAPIName(name));
		} catch (AdminException e) {
			return null;
		}
	}

	//*****************************************************************************

	public INode findCriteriaByAPIName(String name)
	{
		return (getNodeByAPIName(3642, name));
	}

	//*****************************************************************************

	public INode findFullTextSearch(String name)
	{
		try {
			// The name argument is ignored; node 4479 is returned whenever it is cached, and null
			// otherwise.
			return getNodeByID(4479);
		} catch (AdminException e) {
			return null;
		}
	}

	//*****************************************************************************

	public INode findLifecyclePhaseByAPIName(String name)
	{
		// The name has the form "Class.Phase"; an unknown class or an AdminException gives null.
		String[] str = parseName(name);

		String className = str[0];
		String lcpName	 = str[1];

		try {
			AbstractClassObject classObj = (AbstractClassObject)findClassByAPIName(className);

			if (classObj == null)
			{
				return null;
			}

			return classObj.getLifeCyclePhaseByAPIName(lcpName);

		} catch (AdminException e) {
			return null;
		}
	}
	
	public INode findNodeByAPIName(String name)
	{
	    return null;
	}
	
	//*****************************************************************************
	public INode findPortalByAPIName(String name)
	{
		return (getNodeByAPIName(8848, name));
	}

	//*****************************************************************************

	public INode findPreference(String name)
	{
		try {
			// The name is ignored; returns node 5004 or null.
			return getNodeByID(5004);
		} catch (AdminException e) {
			return null;
		}
	}

	//*****************************************************************************

	public INode findPrivByAPIName(String name)
	{
		return (getNodeByAPIName(12075, name));
	}

	//*****************************************************************************

	public INode findPXByAPIName(String name)
	{
		return (getNodeByAPIName(10025, name));
	}

	//*****************************************************************************

	public INode findRoleByAPIName(String name)
	{
		return (getNodeByAPIName(5006, name));
	}

	//*****************************************************************************

	public INode findSmartRule(String name)
	{
		try {
			// The name is ignored; returns node 5003 or null.
			return getNodeByID(5003);
		} catch (AdminException e) {
			return null;
		}
	}

	//*****************************************************************************

	public INode findStatusByAPIName(String name)
	{
		String[] str = parseName(name);

		String wfName = str[0];
		String statusName = str[1];

		// "Workflow.Status" finds the workflow under node 3641, then the status by API name within
		// it; an unknown workflow gives null.
		ADWorkFlow wf = (ADWorkFlow)getNodeByAPIName(3641, wfName);

		return wf != null ? wf.getStatusNodeByAPIName(statusName) : null;
	}

	//*****************************************************************************

	public INode findTabByAPIName(String name)
	{
		String[] str = parseName(name);

		String className = str[0];
		String tabName	 = str[1];

		try {
			AbstractClassObject classObj = (AbstractClassObject)findClassByAPIName(className);

			if (classObj == null)
			{
				return null;
			}

			return classObj.getTabNodeByAPIName(tabName);
		} catch (AdminException e) {
			return null;
		}
	}

	//*****************************************************************************

	public INode findTableByAPIName(String name)
	{
		String[] str = parseName(name);

		String className = str[0];
		String tableName	 = str[1];


		try {
			AbstractClassObject classObj = (AbstractClassObject)findClassByAPIName(className);

			if (classObj == null)
			{
				return null;
			}

			return classObj.getTableNodeByAPIName(tableName);
		} catch (AdminException e) {
			return null;
		}
	}

	//*****************************************************************************

	public INode findUOMByAPIName(String name)
	{
		String[] str = parseName(name);

		String uomFamilyName = str[0];
		String uomName	 	 = str[1];

		// "Family.Unit" finds the unit family under node 2000000636, then the unit among its
		// children.
		ADNode uomFamily = (ADNode)getNodeByAPIName(2000000636, uomFamilyName);

		return uomFamily != null ? uomFamily.findChildNodeByAPIName(uomName) : null;
	}

	//*****************************************************************************

	public INode findUOMFamilyByAPIName(String name)
	{
		return (getNodeByAPIName(2000000636, name));
	}

	//*****************************************************************************

	public INode findViewerNFile(String name)
	{
		try {
			// The name is ignored; returns node 5007 or null.
			return getNodeByID(5007);
		} catch (AdminException e) {
			return null;
		}
	}

	//*****************************************************************************

	public INode findWorkflowByAPIName(String name)
	{
		return (getNodeByAPIName(3641, name));
	}

	//*****************************************************************************

	public IList findListByAPIName(String name)
	{
		// Looks up the list cache with the given string as the key.
		return AdminCacheMgr.getList(name);
	}

	//*****************************************************************************

	public IListItem findListItemByAPIName(String name)
	{
		String[] str = parseName(name);

		String listName  = str[0];
		String entryName = str[1];

		// "List.Entry" looks up the list, then the item by API name. A missing list gives null,
		// and so does an AdminException from the item lookup.
		ADList list = AdminCacheMgr.getList(listName);

		IListItem entry = null;

		try
		{
			if (list != null)
			{
				entry = list.getListItemByAPIName(entryName);
			}

			return entry;
		}
		catch (AdminException e)
		{
			return null;
		}
	}
	/*****************************************************************************/

	public static boolean isValidClass(int classID)
	{
		// Class IDs 4 and 5 are always valid; any other ID is valid when the class lookup does not
		// throw.
		switch(classID)
		{
			case 4:
			case 5:

				return true;

			default:

				try
				{
					AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(classID);
					return true;
				}
				catch(Exception e)
				{

				}

				return false;
		}
	}
	// shifts IDs below ID_OFFSET into the server's positive ID range
	private static int offsetId(int id)
	{
		// For example, 5 becomes 2000005 and -10 becomes 1999990, while 2000000 and larger are
		// returned unchanged.
		if(id < ID_OFFSET)
		{
			id += ID_OFFSET;
		}
		return id;
	}

	//*****************************************************************************
	
	public static ADNode[] getAllRestrictedRoles() throws AdminException
	{
		return Role.getAllRestrictedRoles();
	}	
	//*****************************************************************************
	
	public static boolean isUserAdministratorRole(Role role) throws AdminException
	{
		return role.isUserAdministratorRole();
	}
	
	//*****************************************************************************
	
	public static ADNode[] getAllApplicableRoles() throws AdminException
	{
		return Role.getAllApplicableRoles();
	}
	
	/*****************************************************************/

	public static List loadSyncEvents(long checkPoint, boolean skipSyncedObj) throws AdminException
	{
		try
		{
			// Builds one row per distinct sync event since the checkpoint and reports whether any
			// cached object is out of date.
			boolean isSynchronized = true;
			Map syncEventVORows = new LinkedHashMap();
			List syncEvents = ADDAO.loadSyncEvents(checkPoint);
			
			Iterator syncEventIter = syncEvents.iterator();
			while(syncEventIter.hasNext())
			{
				SyncEvent syncEvent = (SyncEvent)syncEventIter.next();
				int objID = syncEvent.getID();
				int objCls = syncEvent.getClassID();
				int objType = syncEvent.getType();			
				int version = syncEvent.getVersion();
				long modifyTime = syncEvent.getLastModified().getTime();
				// An event equal to one already in the map only moves that row's timestamp
				// forward, so the latest modification time is kept.
				SyncEventInfo eventInfo = (SyncEventInfo)syncEventVORows.get(syncEvent);
				
				if (eventInfo != null)
				{
					if (eventInfo.getTimeStamp() < modifyTime)
					{
						eventInfo.setTimeStamp(modifyTime);
					}
				}
				else
				{
					int status = 0;
					String name = "";
					int type = -1;
					
					// Type 0 is a list and type 1 is a node. Status 1 marks an object whose cached
					// copy is older than the event, or one that is missing and not deleted.
					switch (objType)
					{
						case 0:
							ADList listObj = AdminCacheMgr.getList(objID);
							
							if (listObj != null)
							{
								// A cached version lower than the event version is out of date. An
								// equal or higher version is skipped when skipSyncedObj is set;
								// because no row is stored, a later duplicate event is evaluated
								// again.
								if (listObj.getVersion() < version)
								{
									status = 1;
								}
								else if (skipSyncedObj)
								{
									continue;
								}
								
								name = listObj.getName();
							}
							else if (!syncEvent.isDeleted())
							{
								// A list that is absent from the cache and not deleted needs
								// loading; an absent, deleted list keeps status 0.
								status = 1;
							}
							
							type = 0;
							break;
							
						case 1:
							ADNode node = null;
							
							// Class ID 0 or -1 uses the global cache. Otherwise the class-scoped
							// lookup runs only when the ID is cached globally, and its
							// AdminException is wrapped by the outer catch.
							if (syncEvent.getClassID() == 0
									|| syncEvent.getClassID() == -1)
							{
								node = AdminCacheMgr.getNode(syncEvent.getID());
							}
							else
							{
								if (AdminCacheMgr.getNode(syncEvent.getID()) != null)
								{
									node = getInstance().getNodeByID(syncEvent.getAdminID());
								}
							}
							
							if (node != null)
							{
								if (node.getObjVersion() < version)
								{
									status = 1;
								}
								else if (skipSyncedObj)
								{
									continue;
								}

								name = node.getName();
								type = node.getObjType();
							}
							else if (!syncEvent.isDeleted())
							{
								status = 1;
							}
							break;
							
						// Any other type produces a row with status 0, an empty name and type -1.
						default:
							break;
					}
					
					if (status == 1)
					{
						isSynchronized = false;
					}
					
					SyncEventInfo newEventInfo = new SyncEventInfo(objID, objCls, objType, status,
							 		modifyTime, name, type, version);					
					syncEventVORows.put(syncEvent, newEventInfo);
				}
			}
				
			// The checkpoint moves forward only when no row is out of date, so the next doFullSync
			// looks back from the last fully synchronised time.
			if (isSynchronized)
			{
				// No Object is out of sync, therefore sync checkpoint is always current time.
				syncCheckpoint = System.currentTimeMillis();
			}

			// Rows are returned in the order their events were first seen, because the map is a
			// LinkedHashMap.
			return new ArrayList(syncEventVORows.values());
		}
		catch (CMAppException cmex)
		{
			throw new AdminException(cmex);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new AdminException(ex);
		}
	}
	
	/*****************************************************************/

	public static void doFullSync() throws AdminException
	{
		try
		{
			// Loads events from 600000 ms (ten minutes) before the checkpoint, skipping objects
			// that are already current. For example, a checkpoint of 1000000000 passes 999400000.
			Iterator syncEventIter = loadSyncEvents(syncCheckpoint - 600000L, true).iterator();
			
			AdminEvent event = null;
			
			while (syncEventIter.hasNext())
			{
				try
				{
					SyncEventInfo syncEvent = (SyncEventInfo)syncEventIter.next();
					AdminID adminID = syncEvent.getAdminID();
					
					// Type 0 invalidates the list and type 1 invalidates the node; rows of any
					// other type are ignored.
					switch (syncEvent.getObjectType())
					{
						case 0:
							invalidateList(adminID);
							LOG.info("Admin cache sync -> invalidate list: " + adminID);
							continue;

						case 1:
							invalidateNode(adminID);
							LOG.info("Admin cache sync -> invalidate node: " + adminID);
					}
				}
				catch (Exception e)
				{
					// A failure on one event is logged, and the remaining events are still
					// processed.
					LOG.error("Admin cache sync catch exception: ", e);
				}				
			}
		}
		catch (Exception ex)
		{
			throw new AdminException(ex);
		}
	}

	/**
	 * Starts at 0; written by loadSyncEvents when everything is in sync and read by doFullSync.
	 */
	public static long syncCheckpoint = 0;
	/**
	 * 2 * 60 * 60 * 1000 = 7200000 ms, that is two hours.
	 */
	public static long syncLookback = 2 * 60 * 60 * 1000;

	//******************************************************************************
	private static boolean _discPrivEnabled = false;
	
	private static ADPropertyValidation getPropertyValidator()
	{
		// The validator is obtained for the client context of the current thread.
		return ADPropertyValidation.getInstance(ThreadContext.getClientContext());
	}
	
	private static String validateListName(String name) throws MetaDataException, AdminException
	{
		// Passes a null list ID, which is the form used for new lists.
		return validateListName((Integer)null, name);
	}

	private static String validateListName(Integer listID, String name) throws MetaDataException, AdminException
	{
		return getPropertyValidator().validateListName(PropertyID.ID_NAME, listID, name);
	}
	
	private static String validateListAPIName(String name) throws MetaDataException, AdminException
	{
		return validateListAPIName((Integer)null, name);
	}

	private static String validateListAPIName(Integer listID, String name) throws MetaDataException, AdminException
	{
		return getPropertyValidator().validateListAPIName(PropertyID.ID_APINAME, listID, name);
	}
		
	private static String validateDescription(String description) throws MetaDataException, AdminException
	{		
		return getPropertyValidator().validateDescription(PropertyID.ID_DESCRIPTION, description);
	}

	private static IDName validateEnabled(IDName enabled) throws MetaDataException, AdminException
	{
		return getPropertyValidator().validateEnabled(PropertyID.ID_ENABLE, enabled);
	}

	private static int validateListStatus(int status) throws MetaDataException, AdminException
	{
		// Accepts 0 to 7 inclusive; for example 8 or -1 throws 20102.
		if( (status >= 0) && (status <= 7))
		{
		    return status;
		}
		throw new AdminException(20102,
			   				     PCMessagesI18N.APDM_ADMIN_INVALID_LIST_STATUS);
	}
	

	private static IDName validateCriteria(IDName criteria) throws MetaDataException, AdminException
	{
		// Criteria are required here, with no special values allowed.
		return validateCriteria(PropertyID.ID_CRITERIA, criteria, new int[]{}, true);		
	}

	private static IDName validateCriteria(IDName criteria, int[] specialValues, boolean required) throws MetaDataException, AdminException
	{
		return validateCriteria(PropertyID.ID_CRITERIA, criteria, specialValues, required);		
	}
	
	private static IDName validateCriteria(PropertyID propertyID, IDName criteria, int[] specialValues , boolean required) throws MetaDataException, AdminException
	{
		return getPropertyValidator().validateCriteria(propertyID, criteria, specialValues, required);		
	}	
	
	private static IDName validateListReference(PropertyID propertyID, IDName list) throws MetaDataException, AdminException
	{
		return validateListReference(propertyID, list, true);
	}
		
	private static IDName validateListReference(PropertyID propertyID, IDName list, boolean required) throws MetaDataException, AdminException
	{
		return validateListReference(propertyID, list, required);
	}	
	
	private static Integer validateListReference(PropertyID propertyID, int listID, boolean required) throws MetaDataException, AdminException
	{
		return getPropertyValidator().validateListReference(propertyID, listID, required);
	}
	
	private static Integer validateParentList(int listID) throws MetaDataException, AdminException
	{
		// The parent list reference is optional.
		return validateListReference(PropertyID.ID_PARENT_LIST, listID, false);
	}	
	
	/*****************************************************************/

	public static boolean isDynamicList(int listID) 
	{
		// getList returns null for unknown IDs, so an unknown ID reports false rather than
		// throwing.
		ADictionary adm = getInstance();
		ADList dynamicList = getList(listID);
		return (dynamicList instanceof ADListDynamicCriteriaBased);
	}

	/*****************************************************************/

	public static IBaseClientTable getDynamicListResult(int listID, String searchValue , int flag, int maxLen) throws AdminException
	{
		// Returns null for lists that are not criteria-based; any exception during lookup or
		// search is wrapped in AdminException.
		IBaseClientTable result = null;
		
		try {
						
			ADictionary adm = getInstance();
			ADList dynamicList = getList(listID);
			if ( dynamicList instanceof ADListDynamicCriteriaBased ) {
				ADListDynamicCriteriaBased criteriaBasedList = (ADListDynamicCriteriaBased)dynamicList;				
				
				result = criteriaBasedList.getSearchResults(searchValue, flag, maxLen);				
			}
		}
		catch(Exception ex) {
			throw new AdminException(ex);
		}
			
		return result;
	}

	public static Map getSysAccount()
	{
		// Returns the shared map itself, so changes made by callers affect every user of it.
		return m_sysAccount;
	}
}
