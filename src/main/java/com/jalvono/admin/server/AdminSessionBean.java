package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.ACSFormatVO;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.AdminListItem;
import com.jalvono.admin.client.value.AdminMyAssignmentColumnInfo;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.CompanyProfile;
import com.jalvono.admin.client.value.EditableListProperty;
import com.jalvono.admin.client.value.FullTextSearchSettings;
import com.jalvono.admin.client.value.IList;
import com.jalvono.admin.client.value.IListItem;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.NotifyTemplateNode;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.RefObjApplicationListViewVO;
import com.jalvono.admin.client.value.RefObjApplicationVO;
import com.jalvono.admin.client.value.RefObjMappingVO;
import com.jalvono.admin.server.acsmapper.ACSFormat;
import com.jalvono.admin.server.acsmapper.ACSFormatCfgDAO;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.builder.ListBuilder;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.builder.PropertyBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.export.ExportAdmin;
import com.jalvono.admin.server.referenceobject.RefObjApplication;
import com.jalvono.admin.server.referenceobject.RefObjMapping;
import com.jalvono.admin.server.workflow.ADStatusList;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.ejb.BaseSessionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Admin session bean (remote interface AdminSession, bound as com.jalvono.admin.server.AdminSession).
 * Reads admin nodes and their properties from the dictionary cache and hands them to the client as
 * value objects; each method with a session ID first resolves the client context of the caller.
 */
public class AdminSessionBean extends BaseSessionBean
{
	/** The most results a search of admin objects answers (as the SOA event admin bean). */
	static final int MAXIMUM_QUERY_RESULTS_DISPLAYED = 5000;

	public AdminSessionBean() { super(); }

	/**
	 * Language of the caller, 0 when no client context could be resolved.
	 */
	private static int getLangID(IClientContext ctx)
	{
		// A missing context gives language 0 instead of a NullPointerException, and every caller
		// here passes that 0 on.
		return (ctx == null) ? 0 : ctx.getLangID();
	}

	/**
	 * The node of an attribute as seen under the given class (classID 0: the node itself), with no
	 * version check.
	 */
	private static ADNode getNodeUnderClass(int classID, int nodeID) throws AdminException
	{
		return ADictionary.getInstance().getNodeByID(new AdminID(nodeID, classID, -1));
	}

	//-- nodes

	public INode getNode(long sessionID, int nodeID) throws MetaDataException
	{
		// The context is resolved for the session alone and not used further; the read-only
		// methods below do the same.
		getClientContext(sessionID);
		return NodeBuilder.buildBaseNode(ADictionary.getInstance().getNodeByID(nodeID));
	}

	/**
	 * The parent of the node, null for the root.
	 */
	public INode getParentNode(long sessionID, int id) throws MetaDataException
	{
		getClientContext(sessionID);
		ADNode node = ADictionary.getInstance().getNodeByID(id);
		return NodeBuilder.buildBaseNode(node.getParentNode());
	}

	public List getChildren(long sessionID, int id) throws MetaDataException
	{
		getClientContext(sessionID);
		return NodeBuilder.buildChildren(id);
	}

	/**
	 * Deletes the node (the node refuses when it is in use or protected, and writes the delete
	 * history), then tells the other servers to drop it from their cache.
	 */
	public void deleteNode(long sessionID, AdminID adminID) throws AdminException
	{
		IClientContext ctx = getClientContext(sessionID);
		ADNode node = ADictionary.getInstance().getNodeByID(adminID);
		// The ID is taken before deleteNode runs, and the event goes out only after the delete
		// returns. A refused delete throws, and then no event is sent.
		AdminID deletedID = node.getAdminID();

		node.deleteNode(ctx);

		// Event type 0 is the one every node change in this bean sends; list changes send 4.
		BaseSendEvent.sendEvent(new AdminEvent(0, deletedID));
	}

	/**
	 * The node by its admin ID (an attribute with a class ID as it is under that class).
	 */
	public INode getNode(long sessionID, AdminID id) throws MetaDataException
	{
		getClientContext(sessionID);
		return NodeBuilder.buildBaseNode(ADictionary.getInstance().getNodeByID(id));
	}

	public INode getNodeByRootNodeAndName(long sessionID, int parentID, String name) throws MetaDataException
	{
		getClientContext(sessionID);
		return NodeBuilder.buildBaseNode(ADictionary.getInstance().getNodeByRootNodeAndName(parentID, name));
	}

	public INode getNodeByRootNodeAndNameIgnoreCase(long sessionID, int parentID, String name) throws MetaDataException
	{
		getClientContext(sessionID);
		return NodeBuilder.buildBaseNode(ADictionary.getInstance().getNodeByRootNodeAndNameIgnoreCase(parentID, name));
	}

	public INode getNodeByRootNodeAndAPIName(long sessionID, int parentID, String apiName) throws MetaDataException
	{
		getClientContext(sessionID);
		return NodeBuilder.buildBaseNode(ADictionary.getInstance().getNodeByRootNodeAndAPIName(parentID, apiName));
	}

	public INode getNodeByTypeAndName(long sessionID, int nodeType, String name) throws MetaDataException
	{
		getClientContext(sessionID);
		return NodeBuilder.buildBaseNode(ADictionary.getInstance().getNodeByTypeAndName(nodeType, name));
	}

	public INode getNodeByTypeAndNameIgnoreCase(long sessionID, int nodeType, String name) throws MetaDataException
	{
		getClientContext(sessionID);
		return NodeBuilder.buildBaseNode(ADictionary.getInstance().getNodeByTypeAndNameIgnoreCase(nodeType, name));
	}

	public INode getNodeByTypeAndAPIName(long sessionID, int nodeType, String apiName) throws MetaDataException
	{
		getClientContext(sessionID);
		return NodeBuilder.buildBaseNode(ADictionary.getInstance().getNodeByTypeAndAPIName(nodeType, apiName));
	}

	/**
	 * Saves the changed properties of the node (ADNode.updateProperties checks and writes each,
	 * with its history), tells the other servers and answers the node as saved.
	 */
	public INode updateProperties(long sessionID, INode node, List lstProperties) throws AdminException
	{
		IClientContext ctx = getClientContext(sessionID);
		// Looking the node up by its AdminID keeps the class ID, so an attribute edited under a
		// class is saved under that class.
		ADNode adnode = ADictionary.getInstance().getNodeByID(node.getAdminID());
		adnode.updateProperties(ctx, lstProperties);

		// The event follows the save, so it is sent only when updateProperties returned without an
		// exception.
		BaseSendEvent.sendEvent(new AdminEvent(0, adnode.getAdminID()));
		// The answer comes from a fresh lookup rather than from adnode, so it shows what the
		// dictionary holds after the save.
		return NodeBuilder.buildBaseNode(ADictionary.getInstance().getNodeByID(node.getAdminID()));
	}

	/**
	 * Saves the properties the client changed on the node.
	 */
	public INode updateNode(long sessionID, INode node) throws MetaDataException
	{
		// The client node must be an AbstractNode, which supplies the changed properties. Any
		// other INode fails with a ClassCastException.
		return updateProperties(sessionID, node, ((AbstractNode) node).getModifiedProperties(sessionID));
	}

	/**
	 * Sets property propertyIDs[i] of node nodeIDs[i] to values[i].
	 */
	public void setValues(long sessionID, int[] nodeIDs, int[] propertyIDs, IDName[] values) throws MetaDataException
	{
		IClientContext ctx = getClientContext(sessionID);
		// The three arrays are read together by index, so propertyIDs and values need at least
		// nodeIDs.length entries. Shorter arrays make the loop fail partway, after the earlier
		// entries were already set and their events sent. Each entry sends its own event, so a
		// node named twice is announced twice.
		for (int i = 0; i < nodeIDs.length; i++)
		{
			ADNode node = ADictionary.getInstance().getNodeByID(nodeIDs[i]);
			node.setPropValue(ctx, propertyIDs[i], values[i]);
			BaseSendEvent.sendEvent(new AdminEvent(0, node.getAdminID()));
		}
	}

	/**
	 * Sets the values of a multi-value property of the node.
	 */
	public void setValue(long sessionID, int nodeID, int propertyID, IDName[] values) throws MetaDataException
	{
		IClientContext ctx = getClientContext(sessionID);
		ADNode node = ADictionary.getInstance().getNodeByID(nodeID);
		node.setPropValue(ctx, propertyID, values);
		BaseSendEvent.sendEvent(new AdminEvent(0, node.getAdminID()));
	}

	/**
	 * Drops the node from this server's dictionary cache so it is read again. Called when another
	 * server reports a node change, so no event is sent.
	 */
	public void invalidateNode(long sessionID, AdminID adminID) throws AdminException
	{
		// sessionID is not read, so no client context is resolved before the cache entry is
		// dropped.
		ADictionary.invalidateNode(adminID);
	}

	/**
	 * Reloads this server's whole dictionary.
	 */
	public void doFullSync(long sessionID) throws AdminException
	{
		getClientContext(sessionID);
		ADictionary.doFullSync();
	}

	/**
	 * The system accounts (account type to user).
	 */
	public Map getSysAccount(long sessionID) throws MetaDataException
	{
		getClientContext(sessionID);
		return ADictionary.getSysAccount();
	}

	/**
	 * The CLOB (long text) property IDs of the node.
	 */
	public int[] getCLOBValuePropertyIDs(long sessionID, AdminID adminID) throws MetaDataException, PropertyNotFoundException
	{
		getClientContext(sessionID);
		return ADictionary.getInstance().getNodeByID(adminID).getCLOBValuePropertyIDs();
	}

	/**
	 * Moves the users whose preferred file server is this one to the primary file server.
	 */
	public boolean reassignUsersToPrimary(long sessionID, AdminID sourceAdminID) throws AdminException
	{
		IClientContext ctx = getClientContext(sessionID);
		return ADictionary.getInstance().getNodeByID(sourceAdminID).reassignUsersToPrimary(ctx);
	}

	public CompanyProfile getCompanyProfile(long sessionID) throws AdminException
	{
		getClientContext(sessionID);
		return (CompanyProfile) NodeBuilder.buildBaseNode(ADCompanyProfile.getCompanyProfile());
	}

	public FullTextSearchSettings getFullTextSearchSettings(long sessionID) throws AdminException
	{
		getClientContext(sessionID);
		return (FullTextSearchSettings) NodeBuilder.buildBaseNode(ADFullTextSearch.getFullTextSearchSettings());
	}

	/**
	 * Schedules the full text indexing (ADFullTextSearch: a minute from now).
	 */
	public void indexFilesNow(long sessionID) throws AdminException
	{
		getClientContext(sessionID);
		ADFullTextSearch.getFullTextSearchSettings().indexFilesNow();
	}

	/**
	 * The portal nodes (the children of node 8848).
	 */
	public List getAllPortal(long sessionID) throws AdminException
	{
		getClientContext(sessionID);
		return NodeBuilder.buildChildren(8848);
	}

	//-- look-ups by API name (the dictionary's find methods)

	public INode findACSCatcherByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		// The find result is cast to ADNode before building. A null result passes through the cast
		// unchanged.
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findACSCatcherByAPIName(apiName));
	}

	public INode findACSDestinationByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findACSDestinationByAPIName(apiName));
	}

	public INode findACSEventByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findACSEventByAPIName(apiName));
	}

	public INode findACSFilterByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findACSFilterByAPIName(apiName));
	}

	public INode findACSResponseByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findACSResponseByAPIName(apiName));
	}

	public INode findACSSubscriberByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findACSSubscriberByAPIName(apiName));
	}

	public INode findAttributeByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findAttributeByAPIName(apiName));
	}

	public INode findAutoNumberByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findAutoNumberByAPIName(apiName));
	}

	public INode findCharSetByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findCharSetByAPIName(apiName));
	}

	public INode findClassByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findClassByAPIName(apiName));
	}

	public INode findCriteriaByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findCriteriaByAPIName(apiName));
	}

	public INode findLifecyclePhaseByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findLifecyclePhaseByAPIName(apiName));
	}

	public INode findPortalByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findPortalByAPIName(apiName));
	}

	public INode findPrivByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findPrivByAPIName(apiName));
	}

	public INode findPXByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findPXByAPIName(apiName));
	}

	public INode findRoleByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findRoleByAPIName(apiName));
	}

	public INode findStatusByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findStatusByAPIName(apiName));
	}

	public INode findTabByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findTabByAPIName(apiName));
	}

	public INode findTableByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findTableByAPIName(apiName));
	}

	public INode findUOMByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findUOMByAPIName(apiName));
	}

	public INode findUOMFamilyByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findUOMFamilyByAPIName(apiName));
	}

	public INode findWorkflowByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findWorkflowByAPIName(apiName));
	}

	public INode findFullTextSearch(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findFullTextSearch(apiName));
	}

	public INode findPreference(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findPreference(apiName));
	}

	public INode findSmartRule(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findSmartRule(apiName));
	}

	public INode findViewerNFile(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return NodeBuilder.buildBaseNode((ADNode) ADictionary.getInstance().findViewerNFile(apiName));
	}

	public IList findListByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		ADList list = (ADList) ADictionary.getInstance().findListByAPIName(apiName);
		// Unlike the other find methods, a missing list is answered as null here before the
		// builder sees it.
		return (list == null) ? null : ListBuilder.buildList(list);
	}

	public IListItem findListItemByAPIName(long sessionId, String apiName) throws MetaDataException
	{
		getClientContext(sessionId);
		return ListBuilder.buildListItem((ADListItem) ADictionary.getInstance().findListItemByAPIName(apiName));
	}

	//-- searches of admin objects

	public List<ACSFormatVO> findACSFormat(long sessionID, AdminSearchFilter[] adminFilters) throws MetaDataException
	{
		// The caller's language picks the texts, 0 without a context. At most
		// MAXIMUM_QUERY_RESULTS_DISPLAYED (5000) rows come back.
		return ACSFormat.findACSFormat(getLangID(getClientContext(sessionID)), adminFilters, MAXIMUM_QUERY_RESULTS_DISPLAYED);
	}

	public List<RefObjApplicationListViewVO> findRefObjApplicationAsListView(long sessionID, AdminSearchFilter[] filters) throws AdminException, MetaDataException
	{
		return RefObjApplication.findRefObjApplicationAsListView(getLangID(getClientContext(sessionID)), filters, MAXIMUM_QUERY_RESULTS_DISPLAYED);
	}

	public List<RefObjApplicationVO> findRefObjApplication(long sessionID, AdminSearchFilter[] filters) throws AdminException, MetaDataException
	{
		return RefObjApplication.findRefObjApplicationAsDetailView(getLangID(getClientContext(sessionID)), filters, MAXIMUM_QUERY_RESULTS_DISPLAYED);
	}

	public List<RefObjMappingVO> findRefObjMapping(long sessionID, AdminSearchFilter[] filters) throws AdminException, MetaDataException
	{
		return RefObjMapping.findRefObjMappingAsDetailView(getLangID(getClientContext(sessionID)), filters, MAXIMUM_QUERY_RESULTS_DISPLAYED);
	}

	//-- properties

	public List getProperties(long sessionID, int nodeID) throws MetaDataException, PropertyNotFoundException
	{
		IClientContext ctx = getClientContext(sessionID);
		ADictionary dict = ADictionary.getInstance();
		return dict.getProperties(ctx, dict.getNodeByID(nodeID), getLangID(ctx));
	}

	/**
	 * Properties of an attribute as it is under the given class (subclass specific values).
	 */
	public List getProperties(long sessionID, int classID, int nodeID) throws MetaDataException, PropertyNotFoundException
	{
		IClientContext ctx = getClientContext(sessionID);
		// classID 0 gives the attribute itself rather than its view under a class.
		return ADictionary.getInstance().getProperties(ctx, getNodeUnderClass(classID, nodeID), getLangID(ctx));
	}

	/**
	 * One property of the node, null when the node has no such property.
	 */
	public IProperty getProperty(long sessionID, int nodeID, int propertyID) throws MetaDataException, PropertyNotFoundException
	{
		IClientContext ctx = getClientContext(sessionID);
		ADNode node = ADictionary.getInstance().getNodeByID(nodeID);
		ADProperty adprop = node.getProperty(propertyID);
		if (adprop == null)
		{
			return null;
		}
		return PropertyBuilder.buildProperty(ctx, node, adprop, getLangID(ctx));
	}

	/**
	 * Properties of the node with their values in every language.
	 */
	public List getPropertiesWithLocalizedValues(long sessionID, int nodeID) throws MetaDataException, PropertyNotFoundException
	{
		IClientContext ctx = getClientContext(sessionID);
		ADictionary dict = ADictionary.getInstance();
		return dict.getPropertiesWithLocalizedValues(ctx, dict.getNodeByID(nodeID), getLangID(ctx));
	}

	public List getPropertiesWithLocalizedValues(long sessionID, int nodeID, int langID) throws MetaDataException, PropertyNotFoundException
	{
		IClientContext ctx = getClientContext(sessionID);
		ADictionary dict = ADictionary.getInstance();
		// The language is the one the caller passes, not the session's.
		return dict.getPropertiesWithLocalizedValues(ctx, dict.getNodeByID(nodeID), langID);
	}

	/**
	 * IDs of the multi-value (assignment) properties of the node; empty when it has none.
	 */
	public int[] getMultiValuePropertyIDs(long sessionID, AdminID adminID) throws MetaDataException, PropertyNotFoundException
	{
		getClientContext(sessionID);
		ADNode node = ADictionary.getInstance().getNodeByID(adminID);
		ADAssign[] assignObjects = node.getAssignObjects();
		// A node with no assign objects answers an empty array, never null.
		if (assignObjects == null)
		{
			return new int[0];
		}
		int[] propertyIDs = new int[assignObjects.length];
		for (int i = 0; i < assignObjects.length; i++)
		{
			// The property ID of a multi-value property is its assign type, listed in the order of
			// the node's assign objects.
			propertyIDs[i] = assignObjects[i].getAssignType();
		}
		return propertyIDs;
	}

	public MultiValueProperty getMultiValueProperty(long sessionID, int nodeID, int propertyID) throws MetaDataException
	{
		getClientContext(sessionID);
		return PropertyBuilder.buildMultiValueProperty(ADictionary.getInstance().getNodeByID(nodeID), propertyID);
	}

	/**
	 * Multi-value property of an attribute as it is under the given class.
	 */
	public MultiValueProperty getMultiValueProperty(long sessionID, int classID, int nodeID, int propertyID) throws MetaDataException
	{
		getClientContext(sessionID);
		// Same class lookup as getProperties with a class ID, so the values are those the
		// attribute has under that class.
		return PropertyBuilder.buildMultiValueProperty(getNodeUnderClass(classID, nodeID), propertyID);
	}

	public EditableListProperty getEditableListProperty(long sessionID, int nodeID, int propertyID) throws MetaDataException
	{
		getClientContext(sessionID);
		return PropertyBuilder.buildEditableListProperty(ADictionary.getInstance().getNodeByID(nodeID), propertyID);
	}

	/**
	 * Editable list property of an attribute as it is under the given class.
	 */
	public EditableListProperty getEditableListProperty(long sessionID, int classID, int nodeID, int propertyID) throws MetaDataException
	{
		getClientContext(sessionID);
		return PropertyBuilder.buildEditableListProperty(getNodeUnderClass(classID, nodeID), propertyID);
	}

	//-- criteria and workflows

	/**
	 * The operators a criteria may use on the attribute of the class, sorted for the caller's
	 * locale. An attribute not found under the class is looked up through the node it inherits.
	 */
	public IDName[] getAttributeOperatorsListValues(long sessionID, int classID, int attID) throws AdminException
	{
		IClientContext ctx = getClientContext(sessionID);
		ADictionary dict = ADictionary.getInstance();
		ADAtt att = null;
		try
		{
			// Any exception from this lookup makes the search fall back to the inherited node,
			// including a ClassCastException when the node is no attribute. A failure inside the
			// fallback is not caught and reaches the caller.
			att = (ADAtt) dict.getNodeByObjID(classID, attID);
		}
		catch (Exception e)
		{
			// The fallback reads attID on its own, then looks up the attribute under the class by
			// the ID that node inherits.
			ADNode node = dict.getNodeByID(attID);
			att = (ADAtt) dict.getNodeByObjID(classID, node.getInherit());
		}

		IDName[] operators = att.getOperatorsPossibleValues();
		// Without a client context there is no locale, so the operators come back in the order the
		// attribute holds them.
		if (operators != null && ctx != null)
		{
			operators = AdminUtil.getSortedIDNames(operators, ctx.getLocale());
		}
		return operators;
	}

	/**
	 * The status nodes of the workflow, in their order.
	 */
	public List getWorkflowStatuses(long sessionID, int workflowID) throws MetaDataException
	{
		getClientContext(sessionID);
		// workflowID must name a workflow node, or the cast fails with a ClassCastException.
		ADWorkFlow workflow = (ADWorkFlow) ADictionary.getInstance().getNodeByID(workflowID);
		ADStatusList statusList = workflow.getStatusListNode();
		// A workflow without a status list answers an empty list rather than null.
		if (statusList == null)
		{
			return new ArrayList();
		}
		return NodeBuilder.buildChildren(statusList.getID());
	}

	//-- process extensions

	/**
	 * The process extensions assigned to the class.
	 */
	public IDName[] getAssignedActions(long sessionID, int proc_ID) throws AdminException
	{
		getClientContext(sessionID);
		// proc_ID must name a class node; any other node fails the cast with a ClassCastException.
		return ((AbstractClassObject) ADictionary.getInstance().getNodeByID(proc_ID)).getAssignedActions();
	}

	/**
	 * The process extensions the class may take.
	 */
	public IDName[] getPossibleActions(long sessionID, int proc_ID) throws AdminException
	{
		getClientContext(sessionID);
		// Same cast and same rule as getAssignedActions.
		return ((AbstractClassObject) ADictionary.getInstance().getNodeByID(proc_ID)).getPossibleActions();
	}

	public IDName[] getPXWhereUsed(long sessionID, int actionID) throws AdminException
	{
		getClientContext(sessionID);
		return ADDAO.getPXWhereUsed(actionID);
	}

	public IDName[] getSupplierPX(long sessionID, int id) throws AdminException
	{
		getClientContext(sessionID);
		return ADDAO.getSupplierPX(id);
	}

	public void updateSupplierPX(long sessionID, int id, int[] filterIds) throws AdminException
	{
		getClientContext(sessionID);
		ADDAO.updateSupplierPX(id, filterIds);
	}

	//-- file servers

	/**
	 * All file server nodes (the children of node 13300).
	 */
	public List getAllFileServer(long sessionID) throws AdminException
	{
		getClientContext(sessionID);
		return NodeBuilder.buildChildren(13300);
	}

	//-- lists

	/**
	 * Reloads the list in this server's dictionary cache, applying the general information of
	 * adminList when given. Called when another server reports a list change, so no event is sent.
	 */
	public void invalidateList(long sessionID, int listID, AdminList adminList) throws AdminException
	{
		// As with invalidateNode, sessionID is not read and no event is sent.
		ADictionary.invalidateList(new AdminID(listID), adminList);
	}

	public String getListItemValueByID(long sessionID, int list_id, int list_itemID) throws MetaDataException
	{
		getClientContext(sessionID);
		return ADList.getListItemValueByID(list_id, list_itemID);
	}

	public int getListItemIDByValue(long sessionID, int list_id, String list_itemValue) throws AdminException
	{
		getClientContext(sessionID);
		return ADList.getListItemIDByValue(list_id, list_itemValue);
	}

	public int getListSize(long sessionID, int list_id) throws MetaDataException
	{
		getClientContext(sessionID);
		return ADList.getListSize(list_id);
	}

	/**
	 * The lists of the list library.
	 */
	public AdminList[] getListLibrary(long sessionID) throws AdminException
	{
		getClientContext(sessionID);
		return ListBuilder.buildLists(ADictionary.getInstance().getListLibrary());
	}

	/**
	 * Changes an entry of the list (ADList.updateListItem checks it and writes its history), tells
	 * the other servers and answers the list as saved.
	 */
	public AdminList updateListItem(long sessionID, AdminID adminListID, AdminListItem listItem) throws AdminException
	{
		getClientContext(sessionID);
		// The list is taken by the object ID alone, while the event below carries the full
		// adminListID.
		ADList list = ADictionary.getList(adminListID.getObjectID());
		list.updateListItem(listItem.getID(), listItem.isObsolete(), listItem.getName(), listItem.getAPIName(),
			listItem.getDescription());
		// Type 4 marks a list change, the counterpart of invalidateList on the other servers.
		BaseSendEvent.sendEvent(new AdminEvent(4, adminListID));
		return ListBuilder.buildList(list);
	}

	//-- my assignments, cost report

	/**
	 * Saves the columns of the My Assignments table; answers each column's ID with its name.
	 */
	public IDName[] updateMyAssignmentColumnList(long sessionID, AdminMyAssignmentColumnInfo vo) throws AdminException
	{
		getClientContext(sessionID);
		int[] ids = ADDAO.updateMyAssignmentColumnList(vo);
		// ids[i] is taken to belong to the column vo.getIDName()[i]. The value object must hold at
		// least as many columns as IDs come back.
		IDName[] columns = new IDName[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			columns[i] = new IDName(ids[i], vo.getIDName()[i].getValue());
		}
		return columns;
	}

	public IDName[] getAllCostAtt(long sessionID) throws AdminException
	{
		getClientContext(sessionID);
		return CostRpt.getAllCostAtt();
	}

	public IDName[] getAssignedCostAtt(long sessionID) throws AdminException
	{
		getClientContext(sessionID);
		return CostRpt.getAssignedCostAtt();
	}

	public void setAssignedCostAtt(long sessionID, IDName[] equalsArgs) throws AdminException
	{
		// The resolved context is handed on to CostRpt rather than only checked.
		CostRpt.setAssignedCostAtt(getClientContext(sessionID), equalsArgs);
	}

	//-- notification templates

	public NotifyTemplateNode getNotifyTemplate(long sessionID, int notifyID) throws CMAppException
	{
		getClientContext(sessionID);
		// The template must build to a NotifyTemplateNode, or the cast fails.
		return (NotifyTemplateNode) NodeBuilder.buildBaseNode(CallbackManager.getCMObject().getNotifyTemplate(notifyID));
	}

	public void deleteNotificationTemplate(long sessionId, int id) throws CMAppException
	{
		// The resolved context goes to the DAO along with the ID.
		NotifyDAO.getInstance().deleteNotificationTemplate(getClientContext(sessionId), id);
	}

	//-- export of the admin data as XML (paged: page number, page size)

	public String exportNodes(long sessionID, int tabType, int targetType) throws Exception
	{
		getClientContext(sessionID);
		return ExportAdmin.exportNodes(tabType, targetType);
	}

	public String exportProperties(long sessionID, int tabType, int targetType) throws Exception
	{
		getClientContext(sessionID);
		return ExportAdmin.exportProperties(tabType, targetType);
	}

	public String exportCriteria(long sessionID, int tabType, int targetType) throws Exception
	{
		getClientContext(sessionID);
		return ExportAdmin.exportCriteria(tabType, targetType);
	}

	public String exportAssignments(long sessionID, int tabType, int targetType) throws Exception
	{
		getClientContext(sessionID);
		return ExportAdmin.exportAssignments(tabType, targetType);
	}

	public String exportLists(long sessionID, int tabType, int targetType) throws Exception
	{
		getClientContext(sessionID);
		return ExportAdmin.exportLists(tabType, targetType);
	}

	public String exportAppliedTo(long sessionID) throws Exception
	{
		getClientContext(sessionID);
		return ExportAdmin.exportAppliedTo();
	}

	public String exportLanguage(long sessionID) throws Exception
	{
		getClientContext(sessionID);
		return ExportAdmin.exportLanguage();
	}

	public String exportTableInfo(long sessionID) throws Exception
	{
		getClientContext(sessionID);
		return ExportAdmin.exportTableInfo();
	}

	//-- stored texts, versions, wildcards

	public IDName getClobData(long sessionId, int adminNodeId) throws CMAppException
	{
		getClientContext(sessionId);
		return ClobDataDAO.getClobData(adminNodeId);
	}

	public void updateClobData(long sessionId, int adminNodeId, String clobData) throws CMAppException
	{
		getClientContext(sessionId);
		ClobDataDAO.updateClobData(adminNodeId, clobData);
	}

	public String getServerVersion()
	{
		// Needs no session.
		return AdminVersion.getServerVersion();
	}

	public String getAdminDataVersion()
	{
		return AdminVersion.getAdminDataVersion();
	}

	public IDName[] getWildcards(long sessionID) throws AdminException
	{
		getClientContext(sessionID);
		return WildcardHelper.getWildcards();
	}

	//-- PGC

	/**
	 * The supplier spec page-two mapping of every class: class ID to (spec ID to attribute ID).
	 * The argument is not a filter: the per-class mapping is getPGCSpecMappingSettingByClass.
	 */
	public Map getPGCSpecMappingSetting(int classID) throws AdminException
	{
		// Neither classID nor a session is read, so every call answers the same whole mapping.
		return ADDAO.getPGCSpecMapping();
	}

	/**
	 * The attributes among the given (class, spec, page two attribute) mappings whose spec is
	 * already mapped, with that spec's name.
	 */
	public Map checkDupPGCSpecMapping(long sessionID, int[] specIDs, int[] classIDs, int[] propertyIDs) throws AdminException
	{
		getClientContext(sessionID);
		// The arrays go on as class, spec and property IDs, an order unlike this method's own
		// parameters. Entry i of the three arrays together forms one mapping, as the contract
		// above describes.
		return ADDAO.checkDupPGCSpecMapping(classIDs, specIDs, propertyIDs);
	}

	//-- ACS format XML templates

	public String getXMLTemplate(int formatID)
	{
		// Needs no session; the template is read by format ID alone.
		return ACSFormatCfgDAO.getXMLTemplate(formatID);
	}

	public void upadteXMLTemplate(int formatID, String xmlTemplate)
	{
		ACSFormat.upadteXMLTemplate(formatID, xmlTemplate);
	}
}
