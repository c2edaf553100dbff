package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.configurator.VOUIConfigurator;
import com.jalvono.admin.client.value.ACSFormatVO;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.AdminListInfo;
import com.jalvono.admin.client.value.AdminListItem;
import com.jalvono.admin.client.value.AdminListItemWithLocalizations;
import com.jalvono.admin.client.value.AdminListWithLocalizations;
import com.jalvono.admin.client.value.AdminMyAssignmentColumnInfo;
import com.jalvono.admin.client.value.AdminMyAssignmentColumnInfoWithLocalizations;
import com.jalvono.admin.client.value.AdminNodeInfo;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.BannerInfo;
import com.jalvono.admin.client.value.CascadeAdminList;
import com.jalvono.admin.client.value.CascadeAdminListWithLocalizations;
import com.jalvono.admin.client.value.CharsetInfo;
import com.jalvono.admin.client.value.CompanyProfile;
import com.jalvono.admin.client.value.DynamicCriteriaBasedAdminList;
import com.jalvono.admin.client.value.DynamicCriteriaBasedAdminListWithLocalizations;
import com.jalvono.admin.client.value.EditableListProperty;
import com.jalvono.admin.client.value.FullTextSearchSettings;
import com.jalvono.admin.client.value.IList;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.NotifyTemplateNode;
import com.jalvono.admin.client.value.NotifyTemplateNodeWithLocalizations;
import com.jalvono.admin.client.value.ProcessExtensionWhereUsedInfo;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.PropertyWithLocalizedValues;
import com.jalvono.admin.client.value.RFQTermsNConditions;
import com.jalvono.admin.client.value.RefObjApplicationListViewVO;
import com.jalvono.admin.client.value.RefObjApplicationVO;
import com.jalvono.admin.client.value.RefObjMappingVO;
import com.jalvono.admin.client.value.Viewer;
import com.jalvono.admin.client.value.WatermarkInfo;
import com.jalvono.admin.client.value.WorkflowInfo;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.px.ActionResult;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote interface of the admin session bean.
 */
public interface AdminSession extends EJBObject
{
    /**
     * Every method on this remote interface must declare RemoteException, because EJB remote
     * interfaces require it; arguments and results travel by RMI and are passed by value, so they
     * must be serializable and changes a caller makes to a returned object do not reach the server
     * unless it is sent back through an update method.
     */
    INode getNode(long sessionID,int nodeID) throws MetaDataException, RemoteException ;

    /**
     * The int argument is named parentID here, unlike nodeID in getNode, so callers should not
     * assume the same ID is expected.
     */
    INode getNodeForEdit(long sessionID,int parentID) throws MetaDataException, RemoteException ;
    /**
     * There are three lookups under a root node: exact name, name ignoring case, and API name.
     * They are separate remote calls, so a caller that wants to try more than one pays a round
     * trip for each.
     */
    INode getNodeByRootNodeAndName(long sessionID,int parentID,String name) throws MetaDataException, RemoteException ;
    INode getNodeByRootNodeAndNameIgnoreCase(long sessionID,int parentID,String name) throws MetaDataException, RemoteException ;
    INode getNodeByRootNodeAndAPIName(long sessionID,int parentID,String apiName) throws MetaDataException, RemoteException ;
    /**
     * These mirror the root-node lookups but are keyed by node type instead of a parent ID.
     */
    INode getNodeByTypeAndName(long sessionID,int nodeType, String name)throws MetaDataException, RemoteException ;
    INode getNodeByTypeAndNameIgnoreCase(long sessionID,int nodeType, String name)throws MetaDataException, RemoteException ;
    INode getNodeByTypeAndAPIName(long sessionID,int nodeType, String apiName)throws MetaDataException, RemoteException ;
    /**
     * This overload takes only an ID array. The overload that takes a tab type and parent IDs has
     * a different arity, so the two cannot collide.
     */
    List getNodes(long sessionID, int[] idArray) throws MetaDataException, RemoteException ;
    Map getSysAccount(long sessionID) throws MetaDataException, RemoteException ;

    INode getNode(long sessionID, int id, int tabType) throws MetaDataException, RemoteException ;
    /**
     * The int[] here holds parent IDs, not node IDs as in getNodes(long, int[]).
     */
    List getNodes(long sessionID, int tabType, int[] parentIds) throws MetaDataException, RemoteException ;

    INode getNode(long sessionID,AdminID id) throws MetaDataException, RemoteException ;

    public INode getParentNode(long sessionID, int id) throws MetaDataException, RemoteException ;

    public List getChildren(long sessionID, int id) throws MetaDataException, RemoteException ;

    /**
     * This overload returns a List and is picked by the int node ID. getProperties(long, int[])
     * returns String[], so the element type changes with the argument type.
     */
    List getProperties(long sessionID, int nodeID) throws MetaDataException, PropertyNotFoundException, RemoteException ;
    List getPropertiesWithLocalizedValues(long sessionID, int nodeID) throws MetaDataException, PropertyNotFoundException, RemoteException ;
    /**
     * The properties of the node as seen under the class with ID classID (0: the node itself).
     */
    List getProperties(long sessionID, int classID, int nodeID) throws MetaDataException, PropertyNotFoundException, RemoteException ;
    List getPropertiesWithLocalizedValues(long sessionID, int nodeID, int langID) throws MetaDataException, PropertyNotFoundException, RemoteException ;
    /**
     * The node ID comes before the property ID here and in the getMultiValueProperty and
     * getEditableListProperty methods. Swapping the two ints still compiles, so the order must be
     * checked by hand.
     */
    IProperty getProperty(long sessionID, int nodeID, int propertyID) throws MetaDataException, PropertyNotFoundException, RemoteException ;
    int[] getMultiValuePropertyIDs(long sessionID, AdminID adminID) throws MetaDataException, PropertyNotFoundException, RemoteException ;
    MultiValueProperty getMultiValueProperty(long sessionID, int nodeID, int propertyID) throws MetaDataException, RemoteException ;
    MultiValueProperty getMultiValueProperty(long sessionID, int classID, int nodeID, int propertyID) throws MetaDataException, RemoteException ;
//  CLOB: returns an array of Clob propertyID's for the node.
    int[] getCLOBValuePropertyIDs(long sessionID, AdminID adminID) throws MetaDataException, PropertyNotFoundException, RemoteException ;
    EditableListProperty getEditableListProperty(long sessionID, int nodeID, int propertyID) throws MetaDataException, RemoteException ;
    EditableListProperty getEditableListProperty(long sessionID, int classID, int nodeID, int propertyID) throws MetaDataException, RemoteException ;

    /**
     * Both array methods return String[] for an int[] of property IDs. Callers should not assume
     * the result lines up index by index with the input unless the server guarantees it.
     */
    String[] getProperties(long sessionID, int[] argPropertyIDs) throws MetaDataException, PropertyNotFoundException, RemoteException ;

    String[] getPropertiesNames(long sessionID, int[] argPropertyIDs) throws MetaDataException, PropertyNotFoundException, RemoteException ;

    List getPrivilegeNodes(long sessionID) throws MetaDataException, RemoteException ;
    List getPrivilegeNodes(long sessionID, int[] list_types) throws MetaDataException, RemoteException ;
    List getCriteriaNodes(long sessionID) throws MetaDataException, RemoteException ;
    List getCriteriaNodesWithProperties(long sessionID, int[] list_types) throws MetaDataException, RemoteException ;
    List getCriteriaNodes(long sessionID, int[] priv_ids) throws MetaDataException, RemoteException ;
    List getCriteriaNodesForEscalation(long sessionID, int[] priv_ids) throws MetaDataException, RemoteException ;
    List getCriteriaNodesForPriv(long sessionID) throws MetaDataException, RemoteException ;
    List getCriteriaNodesForCriteriaBasedLists(long sessionID) throws MetaDataException, RemoteException ;
    boolean isDuplicateName(long sessionID, int tabType, String nodeName) throws AdminException, RemoteException ;
    /**
     * IDName is used without an import, so it belongs to this package,
     * com.jalvono.admin.client.remote.
     */
    IDName[] getAttributeOperatorsListValues(long sessionID, int classID, int attID) throws AdminException, RemoteException ;
    List getWorkflowNodes(long sessionID) throws MetaDataException, RemoteException ;
    List getWorkflowStatuses(long sessionID, int workflowID) throws MetaDataException, RemoteException ;
    INode getPreferencesNode(long sessionID) throws MetaDataException, RemoteException ;
    Viewer getViewerNode(long sessionID) throws MetaDataException, RemoteException ;
    INode getDatabaseSettingsNode(long sessionID) throws MetaDataException, RemoteException;
    INode getTab(long sessionID, int nodeID, int type) throws MetaDataException, RemoteException ;

    IDName[] getAllLists(long sessionID) throws AdminException, RemoteException ;
    AdminListInfo[] getAllListsInfo(long sessionID) throws AdminException, RemoteException ;
    AdminList[] getListLibrary(long sessionID) throws AdminException, RemoteException;
    AdminList[] getListLibraryWithLocalizations(long sessionID) throws AdminException, RemoteException;
    AdminID getAdminListAdminID(long sessionID, int listID) throws AdminException, RemoteException;
    AdminList getAdminList(long sessionID, int listID) throws AdminException, RemoteException;

    /** List and ListUtil present list api */
    AdminList getAdminListSDK(long sessionID, int id, HashMap params, int deep)
            throws AdminException, RemoteException;

    AdminList getAdminListWithLocalizations(long sessionID, int listID) throws AdminException, RemoteException;
    AdminList getAdminList(long sessionID, String listName) throws AdminException, RemoteException;
    AdminList getAdminListByAPIName(long sessionID, String listAPIName) throws AdminException, RemoteException;
    AdminList getAdminListWithLocalizationsByName(long sessionID, String listName) throws AdminException, RemoteException;
    AdminList getAdminListWithLocalizationsByAPIName(long sessionID, String listAPIName) throws AdminException, RemoteException;

    /**
     * recursionLevel limits how deep the cascade is walked. The result is an array of lists rather
     * than a single nested list.
     */
    AdminList[] GetMultiCascadAdminlist(long sessionID, int listID, int recursionLevel) throws AdminException, RemoteException;

    List getAdminListWhereUsed(long sessionID, int listID) throws AdminException, RemoteException;
    AdminListItem getAdminListItem(long sessionID, int listID, int itemID) throws AdminException, RemoteException;
    AdminListItem getAdminListItemWithLocalizations(long sessionID, int listID, int itemID) throws AdminException, RemoteException;

    /**
     * Four create overloads differ by whether a description is given and whether localizations are
     * wanted. The ones without a description take one String fewer, so argument order is the only
     * guard against passing the API name as the description.
     */
    AdminList createAdminList(long sessionID, String listName, String listAPIName, IDName user_defined_property_value) throws AdminException, RemoteException ;
    AdminList createAdminList(long sessionID, String listName, String listAPIName, String listDescription, IDName user_defined_property_value) throws AdminException, RemoteException ;
    AdminList createAdminListWithLocalizations(long sessionID, String listName, String listAPIName, IDName user_defined_property_value) throws AdminException, RemoteException ;
    AdminList createAdminListWithLocalizations(long sessionID, String listName, String listAPIName, String listDescription, IDName user_defined_property_value) throws AdminException, RemoteException ;

    CascadeAdminList createCascadeAdminList(long sessionID, String listName, String listAPIName, IDName user_defined_property_value) throws AdminException, RemoteException ;
    CascadeAdminList createCascadeAdminList(long sessionID, String listName, String listAPIName, String listDescription, IDName user_defined_property_value) throws AdminException, RemoteException ;
    CascadeAdminList createCascadeAdminListWithLocalizations(long sessionID, String listName, String listAPIName, IDName user_defined_property_value) throws AdminException, RemoteException ;
    CascadeAdminList createCascadeAdminListWithLocalizations(long sessionID, String listName, String listAPIName, String listDescription, IDName user_defined_property_value) throws AdminException, RemoteException ;

    /**
     * A cascade sub-list needs both the parent list and the cascade list AdminIDs. Both are the
     * same type, so passing them in the wrong order still compiles.
     */
    CascadeAdminList createCascadeSubList(long sessionID, AdminID parentList_admin_id, AdminID cascadeList_admin_id, String listName, String listAPIName, IDName user_defined_property_value) throws AdminException, RemoteException ;
    CascadeAdminList createCascadeSubList(long sessionID, AdminID parentList_admin_id, AdminID cascadeList_admin_id, String listName, String listAPIName, String listDescription, IDName user_defined_property_value) throws AdminException, RemoteException ;
    CascadeAdminList createCascadeSubListWithLocalizations(long sessionID, AdminID parentList_admin_id, AdminID cascadeList_admin_id, String listName, String listAPIName, IDName user_defined_property_value) throws AdminException, RemoteException ;
    CascadeAdminList createCascadeSubListWithLocalizations(long sessionID, AdminID parentList_admin_id, AdminID cascadeList_admin_id, String listName, String listAPIName, String listDescription, IDName user_defined_property_value) throws AdminException, RemoteException ;

    DynamicCriteriaBasedAdminList createDynamicAdminList(long sessionID, String listName, String listAPIName, String listDescription, IDName listType, IDName criteria) throws AdminException, MetaDataException, RemoteException ;
    DynamicCriteriaBasedAdminListWithLocalizations createDynamicAdminListWithLocalizations(long sessionID, String listName, String listAPIName, String listDescription,  IDName listType, IDName criteria) throws AdminException, MetaDataException, RemoteException ;

    CascadeAdminList deleteCascadeSubList(long sessionID, AdminID parentList_admin_id, AdminID subList_admin_id) throws AdminException, RemoteException ;

    void deleteAdminList(long sessionID, AdminID adminListID) throws AdminException, RemoteException;

    /**
     * The single-item overload takes no preserveData flag. Use the overloads at 164 or 165 when
     * the choice of keeping data must be explicit.
     */
    AdminList deleteAdminListItem(long sessionID, AdminID listAdminID, int itemID) throws AdminException, RemoteException ;
    /**
     * The array form deletes several items in one remote call and returns the list after the
     * change.
     */
    AdminList deleteAdminListItem(long sessionID, AdminID listAdminID, int[] itemID, boolean preserveData) throws AdminException, RemoteException ;
    AdminList deleteAdminListItem(long sessionID, AdminID listAdminID, int itemID, boolean preserveData) throws AdminException, RemoteException ;
    AdminListInfo setEnableList(long sessionID,AdminID listAdminID,boolean enable)throws AdminException, RemoteException;
    AdminListInfo[] setEnableLists(long sessionID,AdminID[] listAdminID,boolean enable)throws AdminException, RemoteException;
    /**
     * The returned list is the server's copy after the update. Keep it rather than the argument,
     * which RMI passed by value and which the server does not modify in place.
     */
    AdminList updateAdminList(long sessionID, AdminList list) throws AdminException, RemoteException;
    AdminListWithLocalizations updateAdminListWithLocalizations(long sessionID, AdminListWithLocalizations list) throws AdminException, RemoteException;

    /**
     * Among the updateAdminListWithLocalizations overloads, the compiler chooses by the declared
     * type of the argument, not its runtime class. A cascade or dynamic list held in a variable of
     * a more general type goes to whichever overload matches that declared type.
     */
    CascadeAdminListWithLocalizations updateAdminListWithLocalizations(long sessionID, CascadeAdminListWithLocalizations list) throws AdminException, RemoteException;
    DynamicCriteriaBasedAdminListWithLocalizations updateAdminListWithLocalizations(long sessionID, DynamicCriteriaBasedAdminListWithLocalizations list) throws AdminException, RemoteException;
    AdminList updateAdminListGeneralInformation(long sessionID, AdminList list) throws AdminException, RemoteException;
    AdminList addListItem(long sessionID, AdminID adminListID, AdminListItem adminListItem) throws AdminException, RemoteException ;
    AdminList addListItemWithLocalizations(long sessionID, AdminID adminListID, AdminListItemWithLocalizations adminListItem) throws AdminException, RemoteException ;

    /** List and ListUtil present list api */
    /**
     * @return The first element is the list
     *         The second element is the list item.
     */
    Object[] addListItemSDK(final long sessionId, final AdminID adminListId,
            final AdminListItem listItem)
            throws AdminException, RemoteException;

    // add list items in batch
    AdminList batchAddListItems(long sessionID, AdminID adminListID, AdminListItem[] adminListItem) throws AdminException, RemoteException ;
    /**
     * The final modifiers on parameters of an interface method do not bind implementations and
     * have no effect on callers.
     */
    AdminList updateListItem(long sessionID, final AdminID adminListID, final AdminListItem listItem) throws AdminException, RemoteException ;
    AdminList updateListItemWithLocalizations(long sessionID, AdminID adminListID, AdminListItemWithLocalizations listItem) throws AdminException, RemoteException ;

    String getWildcardString(long sessionID,int id) throws MetaDataException, RemoteException;
    String[] getWildcardStrings(long sessionID,int[] id) throws MetaDataException, RemoteException;
    IDName[] getWildcards(long sessionID) throws AdminException, RemoteException;
    INode getSmartRulesNode(long sessionID) throws MetaDataException, RemoteException;

    List getSubListItemsIDNames(long sessionID, int list_id, int node_id, String argCascadingCColumnName) throws AdminException, RemoteException;

    String getListItemValueByID(long sessionID,int list_id, int list_itemID) throws MetaDataException, RemoteException;
    /**
     * This goes from value to ID, the reverse of getListItemValueByID. The array form at 200 does
     * many lookups in one remote call.
     */
    int getListItemIDByValue(long sessionID,int list_id, String list_itemValue) throws AdminException, RemoteException;
    int[] getListItemIDs(long sessionID,int list_id, String[] list_itemValue) throws AdminException, RemoteException;

    IDName[] getListIDNameValues(long sessionID,int list_id) throws MetaDataException, RemoteException;
    int getListSize(long sessionID,int list_id) throws MetaDataException, RemoteException;

    INode updateNode(long sessionID, INode node) throws MetaDataException, RemoteException ;
    /**
     * This overload also passes properties and multi-value properties to delete. It can throw
     * AdminException, which the plain updateNode at 205 does not declare.
     */
    INode updateNode(long sessionID, INode node, PropertyWithLocalizedValues[] lstDeleteProperties, MultiValueProperty[] lstDeleteMultiValueProperties) throws MetaDataException, AdminException, RemoteException ;
    INode updateEditableListProperties(long sessionID, INode node, List lstMultEditableListProp) throws AdminException, RemoteException;

    INode updateMultiValueProperties(long sessionID, INode node, List lstPrivMultiValueProperties) throws AdminException, RemoteException ;
    INode updateProperties(long sessionID, INode node, List lstProperties) throws AdminException, RemoteException ;

    /**
     * There are several setValues overloads. This one pairs node IDs with property IDs and values
     * as parallel arrays, while the one at 213 applies a single value to several properties of one
     * node using get_flag.
     */
    void setValues(long sessionID, int[] nodeIDs, int[] propertyIDs, IDName[] values) throws MetaDataException, RemoteException ;
    void setValues(long sessionID, int nodeID, int[] propertyIDs, int get_flag, IDName value) throws AdminException, RemoteException ;
    //Used from the SDK
    void setValuesForSDK(long sessionID, CMWarning warning, int[] nodeIDs, int[] propertyIDs, IDName[] values) throws AdminException, RemoteException;
    void setValuesForSDK(long sessionID, CMWarning warning, int nodeID, int[] propertyIDs, int get_flag, IDName value) throws AdminException, RemoteException ;
    /**
     * This applies one property and value to many nodes given by AdminID.
     */
    void setValues(long sessionID, AdminID[] adminIDs, int propertyID, IDName value) throws AdminException, RemoteException;
    void setValue(long sessionID, int nodeID, int propertyID, IDName[] values) throws MetaDataException, RemoteException ;

    void deleteNode(long sessionID, AdminID adminID) throws AdminException, RemoteException ;
    boolean reassignUsersToPrimary(long sessionID, AdminID sourceAdminID) throws AdminException, RemoteException;
    /**
     * saveViewer takes sixteen arguments, many of them IDName or IDName[]. Neighbours of the same
     * type can be swapped without a compile error.
     */
    void saveViewer(long sessionID, IDName parentTab, String tabName,
       String description, IDName nodeType, String apiName, IDName[] availFields,
       IDName[] displayedFields, IDName[] availFilterCriteria,  IDName[] displayedFilterCriteria,
       IDName[] groupBy,  IDName sortBy, String defaultQuery,  IDName[] displayedRoles,
       IDName visibleTo, IDName[] estimators) throws AdminException, RemoteException;



    IDName[] getPossibleValueByPropID(long sessionID, int tab_id) throws MetaDataException, AdminException, RemoteException ;
    IDName[] getPossibleWildCard(long sessionID, int wildcardType, int listID) throws MetaDataException, AdminException, RemoteException ;

    List getNotifyTemplates(long sessionID) throws CMAppException, RemoteException;
    List getNotifyTemplateNodes(long sessionID) throws CMAppException, RemoteException;
    NotifyTemplateNode getNotifyTemplate(long sessionID, int notifyID) throws CMAppException, RemoteException;
    NotifyTemplateNode getNotifyTemplateWithLocalizations(long sessionID, int notifyID) throws CMAppException, RemoteException;
    List getNotifyTemplateNodes(long sessionID, int notifyObjectID) throws CMAppException, RemoteException;
    List getNotifyTemplateDescendants(long sessionID, int notifyObjectID) throws CMAppException, RemoteException;
    List getNotifyTemplateDescendantsWithLocalizations(long sessionID, int notifyObjectID) throws CMAppException, RemoteException;
    List getNotifyAttributes(long sessionID, int classID) throws CMAppException,RemoteException;
    void updateNotifyTemplate(long sessionID, NotifyTemplateNode template) throws CMAppException, RemoteException;
    void updateNotifyTemplate(long sessionID, NotifyTemplateNodeWithLocalizations template) throws CMAppException, RemoteException;

    void enableNotifyTemplates(long sessionID, int[] ids, boolean enable) throws CMAppException, RemoteException;

    IDName addNewCharSet(long sessionID, String char_name, String char_apiName, String description, IDName char_encodingSystem, IDName user_defined_property_value) throws AdminException, RemoteException;

    IDName addNewCharSet(long sessionID, String char_name, String char_apiName, String description, String file_name, IDName char_encodingSystem, IDName user_defined_property_value) throws AdminException, RemoteException;

    List getCharSetNodes(long sessionID) throws MetaDataException, RemoteException;
    List exportObj(long sessionID, int[] exportTypes) throws AdminException, RemoteException;
    CharsetInfo[] getCharsetNodesInfo(long sessionID) throws AdminException, RemoteException ;
    /**
     * effectiveFlag is passed through to the import. The List of properties must hold serializable
     * elements to cross the call.
     */
    void importObj(long sessionID, int importType, List properties, boolean effectiveFlag) throws AdminException, RemoteException;

    /**
     * The export methods declare plain Exception, so any caller must catch or rethrow Exception
     * itself, not just the admin exceptions.
     */
    String exportNodes(long sessionID, int tabType, int targetType) throws Exception, RemoteException;
    String exportProperties(long sessionID, int tabType, int targetType) throws Exception, RemoteException;
    String exportCriteria(long sessionID, int tabType, int targetType) throws Exception, RemoteException;
    String exportAssignments(long sessionID, int tabType, int targetType) throws Exception, RemoteException;
    String exportLists(long sessionID, int tabType, int targetType) throws Exception, RemoteException;
    String exportAppliedTo(long sessionID) throws Exception, RemoteException;

    String exportLanguage(long sessionID) throws Exception, RemoteException;
    String exportTableInfo(long sessionID) throws Exception, RemoteException;


    INode saveAs(long sessionID, int id, String clientType) throws AdminException, RemoteException;
    INode saveAs(long sessionID, int objType, String firstAttrValue, String secondAttrValue) throws AdminException, RemoteException;

    IDName[] getAllCostAtt(long sessionID) throws AdminException, RemoteException;
    IDName[] getAssignedCostAtt(long sessionID) throws AdminException, RemoteException;
    void setAssignedCostAtt(long sessionID, IDName[] equalsArgs) throws AdminException, RemoteException;

    void saveReportNode(long sessionID, INode reportNode, IDName[] cellList, IDName userDefinedProperty) throws MetaDataException, RemoteException ;
    INode getReportNode(long sessionID) throws MetaDataException, RemoteException ;

    void viewAdmin(long sessionID) throws Exception, RemoteException;

    void updateLicenseKey(long sessionID, String clientType) throws AdminException, RemoteException;
    IDName createIFS(long sessionID, String serverName, String apiName, IDName url, IDName protocol) throws AdminException, RemoteException;
    IDName createIFS(long sessionID, String serverName, String apiName, String description, IDName url, IDName protocol) throws AdminException, RemoteException;
    List getAllFileServer(long sessionID) throws AdminException, RemoteException;
    INode getFileServer(long sessionID, int id) throws AdminException, RemoteException;

    IDName getPropertyWithoutClientContext(long sessionID, int get_flag, int propertyID) throws AdminException, RemoteException;

    IDName addNewAction(long sessionID, String name, String apiName, IDName type,
                 String className, IDName[] InitFromClass, IDName[] InitFromTab,
                 IDName Initbymethod, int time) throws AdminException, RemoteException;

    IDName addNewAction(long sessionID, String name, String apiName, String action_description, IDName action_category,
                 String className, IDName[] InitFromClass, IDName[] InitFromTab,
                 IDName Initbymethod, int time) throws AdminException, RemoteException;

    List getActionsInitiatedFrom(long sessionID, int node) throws AdminException, RemoteException;
    IDName[] getProcessExtensionActions(long sessionID, int proc_ID) throws AdminException, RemoteException;
    List getActionNodes(long sessionID) throws MetaDataException, RemoteException;

    IDName[] getAssignedActions(long sessionID, int proc_ID) throws AdminException, RemoteException;
    IDName[] getPossibleActions(long sessionID, int proc_ID) throws AdminException, RemoteException;

    /**
     * The java.util.Map of props is sent by value, so every key and value must be serializable.
     * oType and actionObj identify the target.
     */
    ActionResult invokeAction(long sessionID, int oType, CMObjectID actionObj, java.util.Map props) throws AdminException, RemoteException;

    IDName addNewActivityHealth(long sessionID, String statusName, String apiName, int type,
                 IDName user_defined_property_value, int dueDays,
                 IDName user_defined_property_value2) throws AdminException, RemoteException;

    IDName addNewActivityHealth(long sessionID, String statusName, String apiName, String statusDescription,
                 int type, IDName user_defined_property_value, int dueDays,
                 IDName user_defined_property_value2) throws AdminException, RemoteException;
    List getActivityHealthNodes(long sessionID) throws MetaDataException, RemoteException ;
    List getActivityStatusNodes(long sessionID, int statusID) throws MetaDataException, RemoteException ;

    void setServerDebugLogging(long sessionID, String name, String level) throws AdminException, RemoteException;
    void loginDisable(long sessionID, String clientType, boolean emailto) throws AdminException, RemoteException;
    void loginEnable(long sessionID) throws AdminException, RemoteException;
    void sendEmail(long sessionID, int[] groupIDs, String groupFilter) throws AdminException, RemoteException;

    /* Full Text Search Settings */
    FullTextSearchSettings getFullTextSearchSettings(long sessionID) throws AdminException, RemoteException;
    FullTextSearchSettings updateFullTextSearchSettings(long sessionID, FullTextSearchSettings client_argFTSearchSettings) throws AdminException, RemoteException;
    void indexFilesNow(long sessionID) throws AdminException, RemoteException;

    //    CompanyProfile Admin methods
    CompanyProfile getCompanyProfile(long sessionID) throws AdminException, RemoteException;
    CompanyProfile updateCompanyProfile(long sessionID, CompanyProfile companyProfile) throws AdminException, RemoteException;

    void sendEmailToAllLoginUsers(long sessionID, String message) throws CMAppException, RemoteException;
    void sendEmailToAllEnabledUsers(long sessionID, String message) throws CMAppException, RemoteException;

    List getCharSetWhereUsed(long sessionID, int charsetID) throws AdminException, RemoteException ;
    IDName[] getPXWhereUsed(long sessionID, int actionID) throws AdminException, RemoteException;
    ProcessExtensionWhereUsedInfo[] getPXWhereUsedInfo(long sessionID, int actionID) throws AdminException, RemoteException;

    /**
     * reloadAdmin is the only method here that exposes SQLException to the remote client.
     */
    void reloadAdmin(long sessionID) throws CMAppException, SQLException, RemoteException;

    boolean getLoginStatus(long sessionID) throws AdminException, RemoteException;

    /**
     * @param adminID AdminID of the node to be invalidated
     */
    void invalidateNode(long sessionID, AdminID adminID) throws AdminException, RemoteException;

    WorkflowInfo[] getAllWorkflowInfo(long sessionID) throws AdminException, RemoteException;
    AdminNodeInfo[] getAllPXInfo(long sessionID) throws AdminException, RemoteException;
    IDName[] getCriteriaByBaseClassID(long sessionID, int baseClassID) throws AdminException, RemoteException;
    IDName createPortal(long sessionID, String portal_name, String apiName, IDName portal_category) throws AdminException, RemoteException;
    List getAllPortal(long sessionID) throws AdminException, RemoteException;
    RFQTermsNConditions getRFQTNC(long sessionID) throws AdminException, RemoteException;
    INode updateRFQTNC(long sessionID, RFQTermsNConditions RFQInfo) throws AdminException, RemoteException;
    List getAllPEDefaultRole(long sessionID) throws MetaDataException, RemoteException;

   //To get the nodes that can be enabled for ACS, ie., the node's that can be source of Event to any ACS process.
    List getACSSupportedObjectNodes(long sessionID)throws MetaDataException, RemoteException;
    List getACSSupportedWorkflowNodes(long sessionID)throws MetaDataException, RemoteException;
    List getACSSupportedCriteriaNodes(long sessionID)throws MetaDataException, RemoteException;

    BannerInfo[] getAllBannersInfo(long sessionID, int id) throws AdminException, RemoteException;
    WatermarkInfo[] getAllWatermarksInfo(long sessionID, int id) throws AdminException, RemoteException;

    /**
     * Returns the Server version.
     */
    String getServerVersion() throws RemoteException;
    /**
     * Returns the AdminData version.
     */
    String getAdminDataVersion() throws RemoteException;

    void updateClobData(long sessionId, int adminNodeId, String clobData) throws CMAppException, RemoteException;
    IDName getClobData(long sessionId, int adminNodeId) throws CMAppException, RemoteException;
    void updateClobDataForUIConfigurator(long sessionId, int adminNodeId, VOUIConfigurator uiConfiguratorVO) throws CMAppException, RemoteException;
    VOUIConfigurator getClobDataForUIConfigurator(long sessionId, int adminNodeId) throws CMAppException, RemoteException;
    /**
     * Returns the Display Type (Scrolling list or drop down list) for the specified list.
     *
     * @param sessionID session ID
     * @param listId logical list ID
     * @return int based on the display type
     * @throws AdminException
     */
    int getAdminListDisplayType(long sessionID, int listId) throws AdminException, RemoteException;

    /**
     * invalidate a list
     * @param sessionID session ID
     * @param listId logical list id
     * @param adminList admin list
     * @throws AdminException
     */
    void invalidateList(long sessionID, int listId, AdminList adminList) throws AdminException, RemoteException;

    /**
     * Returns the PXoids that are linked to the SupplierIndicator property.
     * @param sessionID session ID
     * @param id SupplierIndicator wildcard ID
     * @return a list of supplierId PXoid
     * @throws AdminException
     */
     IDName[] getSupplierPX(long sessionID, int id) throws AdminException, RemoteException;

    /**
     * Sets the given list of PXoids as supplierFilter PXs
     * @param sessionID session ID
     * @param id SupplierIndicator wildcard ID
     * @param filterIds list of supplierId PXoids
     * @throws AdminException
     */
     void updateSupplierPX(long sessionID, int id, int[] filterIds) throws AdminException, RemoteException;

    /**
     * Returns the comment required status of the given action wildcard
     * @param sessionID session ID
     * @param id wildcard ID
     */
     IDName getCommentRequiredStatus(long sessionID, int id) throws AdminException, RemoteException;


     /**
       * Adds a new column to MyAssignment list
       * @param sessionID session ID
       * @param name column display name
       * @param type column type
       * @param insertAfter the col id that the new col will be added after
       * @param conversionID conversion ID
       * @return the new column wildcard id
       * @throws AdminException when a duplicate or exception occurs
       */

     IDName addNewMyAssignmentColumnName(long sessionID, String name, int type, int insertAfter, int conversionID) throws AdminException, RemoteException;
    /**
     * Adds a new column to MyAssignment list
     * @param sessionID session ID
     * @param name column display name
     * @param apiName column api name
     * @param type column type
     * @param insertAfter the col id that the new col will be added after
     * @param conversionID conversion ID
     * @return the new column wildcard id
     * @throws AdminException when a duplicate or exception occurs
     */
     IDName addNewMyAssignmentColumnName(long sessionID, String name, String apiName, int type, int insertAfter, int conversionID) throws AdminException, RemoteException;

     /**
       * Updates columns in the MyAssignment list
       * @param sessionID session ID
       * @param vo a VO/DT with all the necessary parameters for place holders to be added or deleted
       * @throws AdminException when operation unsuccessful
       */
    IDName[] updateMyAssignmentColumnList(long sessionID, AdminMyAssignmentColumnInfo vo) throws AdminException, RemoteException;

    /**
       * Updates columns in the MyAssignment list
       * @param sessionID session ID
       * @param vo a VO/DT with all the necessary parameters for place holders to be added or deleted
       * @throws AdminException when operation unsuccessful
       */
    IDName[] updateMyAssignmentColumnListWithLocalizations(long sessionID, AdminMyAssignmentColumnInfoWithLocalizations vo) throws AdminException, RemoteException;

    /**
       * Updates columns in the MyAssignment list
       * @param sessionID session ID
       * @param vo a VO/DT with all the necessary parameters for place holders to be added or deleted
       * @param forceLower force flag
       * @throws AdminException when operation unsuccessful
       */
    IDName[] updateMyAssignmentColumnListWithLocalizations(long sessionID, AdminMyAssignmentColumnInfoWithLocalizations vo, boolean forceLower) throws AdminException, RemoteException;

    /**
     * Synchronize addition of data in cluster setting
     *
     * @param sessionID session ID
     * @throws AdminException
     */
    void doFullSync(long sessionID) throws AdminException, RemoteException;

    /**
     * Retrieve synchronization data.
     * @param sessionID session ID
     * @return List of sync events
     */
    List getSyncEvents(long sessionID) throws AdminException, RemoteException;

    /**
     * Remove synchronization data.
     *
     *
     * @param sessionID
     * @param timestamp
     */
    void purgeSyncEvents(long sessionID, long timestamp) throws AdminException, RemoteException;

    //Returns the client context for a process extension
    public IClientContext getPXClientContext(long sessionId, IAgilePrincipal principal,
                                            int timeoutSec) throws MetaDataException, RemoteException;

    /* Cluster configuration */
    /**
     * Add a new managed server
     * @param sessionID session ID
     * @param name server name
     * @param displayName description
     * @param host hostname/ip address
     * @param port JNDI port
     * @throws AdminException
     */
    int addManagedServer(long sessionID, String name, String displayName, String host, String port) throws AdminException, RemoteException;
    /**
     * Add a new managed server
     * @param sessionID session ID
     * @param name server name
     * @param host hostname/ip address
     * @param port JNDI port
     * @param jndi jndi name for the managed server
     * @param description description
     * @throws AdminException
     */
    int addManagedServer(long sessionID, String name, String host, String port, String jndi, String description)
            throws AdminException, RemoteException;

    /**
     * Obtain Cluster statistics
     * @param sessionID session ID
     * @return List of Cluster statistics vo
     * @throws AdminException
     */
    List getClusterStatistics(long sessionID) throws AdminException, RemoteException;

    /**
     * Reset the statistics
     * @param sessionID session ID
     * @param objAdminClusterStats cluster statistics vos containing data to calculate elapsed time from
     * @throws AdminException
     */
    void resetClusterStatistics(long sessionID, List objAdminClusterStats) throws AdminException, RemoteException;

     /** Used for PGC  SupplierSpecsMapping Analysis
        * @throws AdminException
        */
     Map getPGCSpecMappingSetting(int classID)  throws AdminException, RemoteException;


     /** Used for PGC  SupplierSpecsMapping Analysis
        * @throws AdminException
        */
     Map getPGCSpecMappingSettingByClass(int supClassID, int mfrClassID)  throws AdminException, RemoteException;

     /** Used for PGC  SupplierSpecsMapping Analysis
          * @throws AdminException
          */
     void updatePGCSpecMapping(int classID, int[] mfrSpecArray, int[] propArray, int[] listItemArray)  throws AdminException, RemoteException;

     /*
         check whether the listID is used in the PGC spec mapping settings
      */
     boolean isListAttrInUse(long sessionID, int listType, int listID)  throws AdminException, RemoteException;
     /*
         check whether the specIDs are in the PGC spec mapping settings
      */
     Map checkDupPGCSpecMapping(long sessionID, int[] specIDs, int[] classIDs, int[] propertyIDs)  throws AdminException, RemoteException;

     /**
      * displayType uses the same int codes that getAdminListDisplayType returns.
      */
     void setAdminListDisplayType(long sessionID, int id, int displayType) throws AdminException, RemoteException;

    /**
     * Searches for all notification template nodes based on search criteria
     *
     * @param sessionId session id
     * @param filters array of search parameters
     * @return List of nodes for every template that satisfies the above search criteria
     */
    public List searchNotifyTemplateNodes(long sessionId, AdminSearchFilter[] filters) throws CMAppException, RemoteException;
    /**
     * Elements of this List must be serializable filters, because the List is sent to the server
     * by value.
     */
    public List searchNotifyTemplateNodes(long sessionId, List filters) throws CMAppException, RemoteException;

    /**
     * This method performs a search on a given set of search strings for the name, apiName and description, which
     * can include wildcard characters. If template is to be returned only if its enabled, then boolean 'enabled' is
     * set to true.
     *
     * @param sessionId
     * @param name
     * @param apiName
     * @param description
     * @param enabled - if true, only enabled templates are returned
     * @return list of {@link com.jalvono.admin.client.value.NotifyTemplateNode} objects that match
     * the search criteria
     * @throws CMAppException
     * @throws RemoteException
     */
    public List searchNotifyTemplateNodes(long sessionId, String name, String apiName, String description, boolean enabled) throws CMAppException, RemoteException;

    /**
     * Creates new notification template node with only specified data
     * @param sessionId
     * @param name
     * @param apiName
     * @param objType - type of object this notification is defined for
     * @throws CMAppException
     * @throws RemoteException
     */
    public void createNotificationTemplate(long sessionId, String name, String apiName, int objType) throws CMAppException, RemoteException;

    /**
     * Creates a new Notification Template with the data supplied.
     * @param sessionId
     * @param name
     * @param apiName
     * @param objType - type of object this notification is defined for
     * @param enabled
     * @param id - id of object it's defined on
     * @param phase - type of operation it's defined for
     * @param toStatusID 
     * @param subject
     * @param body
     * @param recipients
     * @throws CMAppException
     * @throws RemoteException
     */
    public void createNotificationTemplate(long sessionId, String name, String apiName, int objType, boolean enabled, int id, IDName phase, int toStatusID,
            String subject, String body, IDName[] recipients) throws CMAppException, RemoteException;

    /**
     * Saves an existing node as a new template with all its contents but under new name.
     *
     * @param sessionId
     * @param name
     * @param apiName
     * @param type
     * @param containerId id of node from which to base new template on
     * @return id of node just created
     * @throws CMAppException
     * @throws RemoteException
     */
    public int saveasNotificationTemplate(long sessionId, String name, String apiName, int type, int containerId) throws CMAppException, RemoteException;

    /**
     * Deletes an existing notification template.
     *
     * @param sessionId
     * @param id id of the notification template to be deleted
     * @throws CMAppException
     * @throws RemoteException
     */
    void deleteNotificationTemplate(long sessionId, int id) throws CMAppException, RemoteException;

    /**
     * Sends notification to users associated with it with a body of text and subject that user provides
     *
     * @param sessionId
     * @param objId
     * @param body
     * @param accessFilter
     * @param recipientIds
     * @param subject
     * @throws CMAppException
     * @throws RemoteException
     */
     void sendNotification(long sessionId, CMObjectID objId, String body, boolean accessFilter, int[] recipientIds, String subject) throws CMAppException, RemoteException;

    /**
     * Allows changes to modified APINames to be propagated
     *
     * @param sessionId
     * @throws AdminException
     * @throws RemoteException
     */
    public void enableAPINameChange(long sessionId) throws AdminException, RemoteException;

    /**
     * Disallow changes to modified APINames to be propagated
     *
     * @param sessionId
     * @throws AdminException
     * @throws RemoteException
     */
    public void disableAPINameChange(long sessionId) throws AdminException, RemoteException;

/*
    * Methods for fetching object nodes by API Name. Only for ACS nodes, classes, and few others
    */

    public INode findACSCatcherByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findACSDestinationByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findACSEventByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findACSFilterByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findACSResponseByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findACSSubscriberByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findAttributeByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findAutoNumberByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findCharSetByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findClassByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findCriteriaByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findFullTextSearch(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findLifecyclePhaseByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findPortalByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findPreference(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findPrivByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findPXByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findRoleByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findSmartRule(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findStatusByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findTabByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findTableByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findUOMByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findUOMFamilyByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findViewerNFile(long sessionId,String apiName) throws MetaDataException, RemoteException;
    public INode findWorkflowByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;

    /*
    * Methods for fetching list, listitem by API Name.
    */
    public IList findListByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;
    /**
     * The fully qualified return type is used because IListItem is not in the import list.
     */
    public com.jalvono.admin.client.value.IListItem findListItemByAPIName(long sessionId,String apiName) throws MetaDataException, RemoteException;


    /** Returns the names of the notification attributes of a particular class.
     * @param sessionId
     * @param classId
     * @return List 
     * @throws AdminException
     */ 
    List getAllNotifyAttributeNamesByClassID(long sessionId, int classId)throws AdminException, CMAppException,RemoteException;
    
    /**
     * Retrieves the wild card users of a particular class.
     * @param sessionId
     * @return
     * @throws AdminException
     * @throws CMAppException
     * @throws RemoteException
     */
    IDName[] getWildCardUsersForClass(long sessionId, int classId)throws AdminException, CMAppException,RemoteException;
    
    /**
     * Validates JavaScript code and returns error message if there is one.
     */
     String validateScript(long sessionId, java.lang.String script) throws RemoteException;
     
     /*
      * 
      * Internal Integration Framework
      */
     
    /**
     * Returns template for editing Java Script code
     * @param sessionId
     * @return String 
     * @throws RemoteException
     */
     String getScriptTemplate(long sessionId) throws RemoteException; 
     
     IDName  createRefObjApplication(long sessionId,  String name,
                                     String apiName, String description,
                                     String baseURL, int refObjType,
                                     String systemId,String applicationName,
                                     String folderKeyName, IDName licenseType)  throws AdminException,
                                                                                 MetaDataException,
                                                                                 RemoteException;
    /**
     * The save form takes the same fields as the create form at 750, plus the AdminID of the
     * existing application, and returns nothing.
     */
    void saveRefObjApplication(long sessionId, AdminID adminId, String name,
                               String apiName, String description,
                               String baseURL, int refObjType,
                               String systemId,String applicationName,
                               String folderKeyName, IDName licenseType) throws AdminException,
                                                                               MetaDataException,
                                                                               RemoteException;
    RefObjApplicationListViewVO[] getAllRefObjApplication(long sessionId)throws AdminException,  RemoteException;
    RefObjMappingVO getRefObjMapping(long sessionId, AdminID adminId)throws AdminException,  RemoteException;
    IDName[] getAllRefObjMappings(long sessionId)throws AdminException,  RemoteException;
    IDName createRefObjMapping(long sessionId,  String name,
                               String apiName, String description, IDName remoteApp) throws AdminException,
                                                                                                                   MetaDataException,
                                                                                                                   RemoteException;
    void saveRefObjMapping(long sessionId, RefObjMappingVO vo) throws AdminException, MetaDataException, RemoteException;
    /**
     * Enabling or disabling is done in bulk by AdminID, and the updated value objects are
     * returned.
     */
    RefObjApplicationVO[] enableRefObjApplications(long sessionId, AdminID[] adminId, boolean enabled) throws AdminException, MetaDataException, RemoteException;
    
    
    /**
     * @param sessionID session ID.
     * @param filters the search filters used to find the external application.
     * @return list of the found external applications.
     * @throws AdminException
     * @throws MetaDataException
     * @throws RemoteException
     */
    List<RefObjApplicationListViewVO> findRefObjApplicationAsListView(long sessionID, AdminSearchFilter[] filters ) throws AdminException, MetaDataException, RemoteException;
    List<RefObjApplicationVO> findRefObjApplication(long sessionID, AdminSearchFilter[] filters ) throws AdminException, MetaDataException, RemoteException;
    List<RefObjMappingVO> findRefObjMapping(long sessionID, AdminSearchFilter[] filters ) throws AdminException, MetaDataException, RemoteException;
    
    /**
     * Validate RefObject Properties (refObjBaseURL, refObjType, RefObjSystemID, refObjApplicationName,
     *                                refObjFolderKeyProperty)
     * @param sessionID session ID.
     * @param node RefObjApplication INode that needs to be validated
     * @throws MetaDataException
     * @throws RemoteException
     */
   INode ValidateRefObjProps(long sessionID, INode node) throws  MetaDataException, RemoteException;
  
   /**
    * Create ACS Format 
    */
  IDName createACSFormat(long sessionID, String name, String apiName, String description, IDName user_defined_property_value,
                                                                                           IDName messageType, IDName responseType,
                                                                                           IDName itemMaster, String messageBody) throws AdminException,
                                                                                 MetaDataException,
                                                                                 RemoteException;
  
  /**
   * Update ACS Format 
   */
 void saveACSFormat(long sessionID,  AdminID customAdminID, String name, String apiName, String description, IDName user_defined_property_value,
                    IDName messageType, IDName responseType,
                    IDName itemMaster, String messageBody ) throws AdminException,
                                                                                 MetaDataException,
                                                                                 RemoteException;
 
 /**
  * List operation for ACS Format
  * @param adminFilters
  * @return
  * @throws MetaDataException
  * @throws RemoteException
  */
 List<ACSFormatVO> findACSFormat(long sessionID, AdminSearchFilter[] adminFilters) throws MetaDataException,RemoteException;
 
 ACSFormatVO getACSFormat(long sessionID, AdminID adminID) throws MetaDataException,
 RemoteException;
 
 /**
  * upadteXMLTemplate and getXMLTemplate are keyed only by the ACS format's ID and take no
  * session ID. The method name is spelled as declared here, and callers must use that spelling.
  */
 void upadteXMLTemplate(int formatID, String xmlTemplate)throws MetaDataException,RemoteException;
 
 String getXMLTemplate(int formatID)throws MetaDataException,RemoteException;
 
 /**
  * encrypt and decrypt each take and return a String over the remote call. Their scheme is defined
  * by the server implementation, not here.
  */
 String encrypt(long sessionId, String str) throws MetaDataException,RemoteException;
 String decrypt(long sessionId, String str) throws MetaDataException,RemoteException;
  
  
}
