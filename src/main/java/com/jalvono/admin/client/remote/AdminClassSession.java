package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.value.AbstractClassInfo;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.client.value.LifeCyclePhaseInfo;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.ProcessExtensionInfo;
import com.jalvono.admin.client.value.UserInterfaceTabInfo;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface for class metadata; every call can fail with RemoteException in addition to
 * the declared application exceptions, so callers must handle both.
 */
public interface AdminClassSession extends EJBObject
{
	//Class additions
	public IDName addNewItemSubClass(long sessionID, IDName classIDName, String name, String description, String icon, String iconForAssembly, IDName enabled, IDName[] autonumbers, IDName isRequired, IDName autogenerate,IDName siteSpecificBOM) throws AdminException, RemoteException;
	/**
	 * This overload also takes an API name and a part subtype; the shorter overload above omits
	 * them.
	 */
	public IDName addNewItemSubClass(long sessionID, IDName classIDName, String name, String apiName, String description, String icon, String iconForAssembly, IDName enabled, IDName[] autonumbers, IDName isRequired, IDName autogenerate,IDName siteSpecificBOM, IDName partSubType) throws AdminException, RemoteException;
	/**
	 * Overloads differ only by whether an API name is passed; choose by argument list, since both
	 * return the new subclass as an IDName.
	 */
	public IDName addNewSubClass(long sessionID, IDName classIDName, String name, String description, String icon, IDName enabled, IDName[] autonumbers, IDName isRequired, IDName autogenerate) throws AdminException, RemoteException;
	public IDName addNewSubClass(long sessionID, IDName classIDName, String name, String apiName, String description, String icon, IDName enabled, IDName[] autonumbers, IDName isRequired, IDName autogenerate) throws AdminException, RemoteException;

	//Add life cycle phase
	public IDName addNewLifeCyclePhase(long userId, IDName classId, String name, String description, IDName tab, IDName table, IDName owner) throws AdminException, RemoteException;
	/**
	 * The label comes before the description here, unlike the overload above; both are Strings, so
	 * swapping them still compiles.
	 */
	public IDName addNewLifeCyclePhase(long userId, IDName classId, String name, String label, String description, IDName tab, IDName table, IDName owner) throws AdminException, RemoteException;

	//Queries
	public AbstractClassInfo[] getSubClassesInfo(long userId, int superClassID) throws AdminException, RemoteException;
	/**
	 * Declares RemoteException before AdminException, unlike most methods here; callers must still
	 * handle both.
	 */
	public List getSubClasses(long user_id, int iClass) throws RemoteException, AdminException;
	public List getClasses(long userId) throws AdminException, RemoteException;
	public Map getClassSuperclassMap(long userId) throws AdminException, RemoteException;
	public Map getClassSubclassMap(long userId) throws AdminException, RemoteException;
	public Map getAllClassObjectsMap(long userId) throws AdminException, RemoteException;
	// get all licensed classes
	public Map getAllLicensedClassObjectsMap(long userId) throws AdminException, RemoteException;
	public Map getAllClassInfoMap(long userId) throws AdminException, RemoteException;
	/**
	 * These descriptor queries throw MetaDataException rather than AdminException, so callers need
	 * a separate catch.
	 */
	public List getAllClassDescriptors(long userId) throws MetaDataException, RemoteException;
	public List getAllSubclassDescriptors(long userId, int classID) throws MetaDataException, RemoteException;
	public List getEnabledSubclassDescriptors(long userId, int classID) throws AdminException, RemoteException;
	/**
	 * Returns raw superclass IDs; getSuperClasses returns the same set as IDName pairs.
	 */
	public int [] getSuperClassIDs(long userId) throws AdminException, RemoteException;
	public IDName [] getSuperClasses(long userId) throws AdminException, RemoteException;
	/**
	 * Same name as getClasses(long) but returns an array filtered by superclass instead of a List.
	 */
	public IDName [] getClasses(long userId, int superClassID) throws AdminException, RemoteException;
	// get Classes from superclass id
	public IDName [] getClassesBySuperClassID(long userId, int superClassID) throws AdminException, RemoteException;
	public IDName [] getClassNSubClasses(long userId, int superClassID) throws AdminException, RemoteException;
	public IDName [] getSubClassesByClassID(long userId, int classID) throws AdminException, RemoteException;
	public IDName [] getClassesForWF(long userId) throws AdminException, RemoteException;
	/**
	 * Resolves the superclass of a subclass; getClassIDBySubClassID resolves its direct class
	 * instead.
	 */
	public int getSuperClassIDBySubClassID(long userId, int subClassID) throws AdminException, RemoteException;
	public int getClassIDBySubClassID(long userId, int subClassID) throws AdminException, RemoteException;
	public String getClassNameByID(long userId, int classID) throws AdminException, RemoteException;

	/**
	 * The tab number selects which tab's attributes are returned; the two-argument overload below
	 * takes no tab.
	 */
	public List getAttributeDescriptors(long user_id, int iClass, int iTabNum) throws MetaDataException, RemoteException;

	// only visible attributes
	public List getVisibleAttributeDescriptors(long userId, int iClass, int iTabNum) throws AdminException, RemoteException;

	public List getAttributeDescriptorsWithProperties(long user_id, int iClass, int iTabNum) throws MetaDataException, RemoteException;
	public List getAttributeDescriptors(long user_id, int iClass) throws MetaDataException, RemoteException;
	public List getAttributeDetailVOs(long user_id, int iClass) throws MetaDataException, RemoteException;
	public List getAttributeDetailVOs(long user_id, int iClass, int iTabNum) throws MetaDataException, RemoteException;

	// Reorder Attributes
	public void reorderAttributes(long user_id, int iClass, int iTabNum, AdminID[] selectedAttributeIDs, int index) throws AdminException, RemoteException;

	public AttributeDescriptor getAttributeDescriptor(long user_id, int iClass, int iAttNum) throws MetaDataException, RemoteException;
	public List getAllAttributeGroups(long user_id, int iClass) throws MetaDataException, RemoteException;
	public List getGroupAttributes(long user_id, int iClass, int iGroupNum) throws MetaDataException, RemoteException;

	// Create Criteria Attribute Locators
	public AttributeDescriptor [] getQueryableAttributeDescs(long userId, int classID) throws AdminException, RemoteException;
	
	/**
	 * Creates Attribute Locators for privileges.
	 */
	public AttributeDescriptor[] getQueryableAttributeDescsForPriv(long user_id, int classID) throws AdminException, RemoteException;

	/**
	 * The position flag is passed through as an int; its accepted values are not fixed by this
	 * interface.
	 */
	public AttributeDescriptor [] getAppliedToAttributeDescs(long userId, int superClassID, int attPositionFlag) throws AdminException, RemoteException; 
	
	/**
	 * Creates Attribute Locators for privileges.
	 */
	public AttributeDescriptor [] getAppliedToAttributeDescsForAIType(long userId, int superClassID, int attPositionFlag) throws AdminException, RemoteException; 
	public AttributeDescriptor [] getRequirableAttributeDescs(long userId, int classID, int attPositionFlag) throws AdminException, RemoteException;

	public IDName [] getQueryableAtts(long userId, int classID) throws AdminException, RemoteException;
	
	/**
	 * Gets IDName Locators for privileges.
	 */
	public IDName [] getQueryableAttsForPriv(long user_id, int classID) throws AdminException, RemoteException;

	public AttributeDescriptor [] getQueryableAttributeDescsByCriteriaNode(long userId, int criteriaNodeID) throws AdminException, RemoteException;
	public IDName []getQueryableAttsByCriteriaNode(long userId, int  criteriaNodeID) throws AdminException, RemoteException;

	/**
	 * Relational operators valid for the given attribute of the given class.
	 */
	public IDName []getRelOpsByAttID(long user_id, int classID, int attID)throws AdminException, RemoteException;

	/**
	 * Possible values limited to one object, unlike getPossibleValueByAttID, which works per
	 * class.
	 */
	public IDName []getObjSpecificPossibleValue(long user_id, int classID, int attID, int objectID)throws AdminException, RemoteException;
	public IDName []getPossibleValueByAttID(long user_id, int classID, int attID, int positionFlag)throws AdminException, RemoteException;

	public IDName [] getPossibleValueByAttID(long user_id, int classID, int attID) throws AdminException, RemoteException;
	/**
	 * The WithWildCard variants return possible values that include wildcard entries.
	 */
	public IDName [] getPossibleValueByAttIDWithWildCard(long user_id, int classID, int attID) throws AdminException, RemoteException;
	public IDName [] getPossibleValueByAttIDWithWildCard(long user_id, int classID, int attID, int posFlag) throws AdminException, RemoteException;
	/**
	 * Returns one flag per custom tab; isTabVisible checks a single tab by number.
	 */
	public boolean [] getCustomTabVisibleFlag(long userId, int classID) throws AdminException, RemoteException;
	public boolean isTabVisible(long userId, int classID, int iTabNum) throws AdminException, RemoteException;
	public List getTabsByClassID(long user_id, int iClass) throws RemoteException, AdminException;

		/** Get all visible tabs of the specified class.
		 *
		 * returns a list of com.jalvono.admin.client.remote.AdminTab
		 *
		 * @param user_id
		 * @param iClass classID to get tabs for
		 *
		 * @exception RemoteException, AdminException
		 */
    public List getVisibleTabsBySubClassID(long user_id, int iClass) throws RemoteException, AdminException;

	/**
	 * The List element type is not declared here; callers cast the elements.
	 */
	public List getTablesByClassID(long userId, int classID) throws AdminException, RemoteException;

	public List getSubclassesWithAutonumbers(long user_id) throws AdminException, RemoteException;

	public List getLifeCyclePhaseNodes(long user_id, int classID) throws MetaDataException, RemoteException;

	public IDName [] getPossibleLifeCyclePhases(long userId, int classID) throws MetaDataException, RemoteException;

	/**
	 * Returns an AttributeDescriptor, so callers should use the returned descriptor rather than
	 * assume the argument was changed.
	 */
	public com.jalvono.admin.client.value.AttributeDescriptor setList(long userId, com.jalvono.admin.client.value.AttributeDescriptor att_desc, AdminID listID) throws AdminException, RemoteException;
	/**
	 * Returns an int count and takes a Boolean, so a null visible flag can be passed to the
	 * server.
	 */
	public int pushTabInfoChangesToSubclasses(long userId, int classID, int iTabNum, String sNewTabName, String sNewTabLabel, Boolean bNewVisibleFlag) throws AdminException, RemoteException;
	/**
	 * canHaveLifeCyclePhases and canEditLifeCyclePhases are separate checks; a class may allow one
	 * without the other.
	 */
	public boolean canHaveLifeCyclePhases(long userId, int lClassID) throws AdminException, RemoteException;
	public boolean canEditLifeCyclePhases(long userId, int lClassID) throws AdminException, RemoteException;

	public IDName [] getPossiblePullUpAtts(long userId, int iClass, int iTabNum, int iSubClass, int iAttr) throws AdminException, RemoteException;

	/**
	 *	Get the possible wildcard attribute IDName objects for the attribute.
	 *
	 *	PARAMS: long userId, int iClass, int iAttr
	 *	RETURNS: IDName []
	 *	THROWS: AdminException, RemoteException
	 */
	public IDName [] getPossibleWildcardsForAttribute(long userId, int iClass, int iAttr) throws AdminException, RemoteException;

	// allow table name changes
	public void updateTableName(long userId, int lClassID, int lTableID, String sNewTableName) throws AdminException, RemoteException;

	/**
	 * Maximum length for the given class attribute.
	 */
	public int getMaxLength(long iUserId, int iClassId, int iAttId) throws AdminException, RemoteException;

	public AdminList getAdminList(long iUserId, int iClassId, int iAttId) throws AdminException, RemoteException;

	public IDName addNewFlexAtt(long iUserId, IDName attDetails, int iDataType, String dialectClass) throws AdminException, RemoteException;

	public IDName addNewFlexAtt(long iUserId, IDName attDetails, int iDataType, String sName, String dialectClass) throws AdminException, RemoteException;

	/**
	 * Batch form: the class ID and attribute ID arrays are read as parallel pairs, so they should
	 * be the same length.
	 */
	public Map getAdminList(long iUserId, int[] classIds, int[] attrIds) throws AdminException, RemoteException;

	public Map getPossibleValueByAttID(long iUserId, int[] classIds, int[] attrIds) throws AdminException, RemoteException;

	public List getAttributeDescriptors(long iUserId, int iClassId, int[] attrIds) throws MetaDataException, RemoteException;

	/**
	 * Same lookup as the int[] overload, but by attribute name.
	 */
	public List getAttributeDescriptors(long iUserId, int iClassId, String[] attrNames) throws MetaDataException, RemoteException;

	public LifeCyclePhaseInfo [] getLifeCyclePhasesInfoByClassID(long iUserId, int iClassId) throws RemoteException, AdminException;

	public ProcessExtensionInfo [] getProcessExtensionsInfoByClassID(long iUserId, int iClassId)	throws RemoteException, AdminException;

	public UserInterfaceTabInfo [] getUserInterfaceTabsInfoByClassID(long iUserId, int iClassId)	throws RemoteException, AdminException;

	public int[] getCharsetForNumberAtt(long iUserId, int iClassId) throws AdminException, RemoteException;

	/**
	 * Takes no user ID, unlike most methods in this interface.
	 */
	public boolean isDialogTypeForAdminList(int iDialogType, int iListId) throws AdminException, RemoteException;

	public int[] getP2UserDefinedFlexAtts(long iUserId, int iClassId) throws AdminException, RemoteException;

	public int[] getP3UserDefinedFlexAtts(long iUserId, int iClassId) throws AdminException, RemoteException;
	/**
	 * Extra int selects a variant of the P3 flex attribute list.
	 */
	public int[] getP3UserDefinedFlexAtts(long iUserId, int iClassId, int lOrNo) throws AdminException, RemoteException;

	public AttributeDescriptor[] getClassAttributeDescriptors(long iUserId, int iClassId) throws MetaDataException, RemoteException;

	// Workflow Status Lists
	public IDName [] getWorkflowStatusList(long iUserId, int iWorkFlowCoversheetId, int[] iWorkFlowClassIds, int[] iWorkFlowBehaviorIds) throws AdminException, RemoteException;

	public AdminList getFailureModeList(long iUserId, int iDispositionAttId) throws AdminException, RemoteException;

	/**
	 *	Look to see if a class has site selector
	 *
	 *	PARAMS: int classId
	 *	RETURNS: boolean
	 *	THROWS: RemoteException
	 */
	public boolean hasSiteSelector(int inClassId) throws RemoteException;


	/**
	 *	Look to see if this is the root of a model
	 *
	 *	PARAMS: int classId
	 *	RETURNS: boolean
	 *	THROWS: RemoteException
	 */
	public boolean isModel(int inClassId) throws RemoteException;


	/**
	 *	Look to see if a class supports Options
	 *
	 *	PARAMS: int classId
	 *	RETURNS: boolean
	 *	THROWS: RemoteException
	 */
	public boolean isOptionClass (int inClassId) throws RemoteException;

	/**
	 * Takes no user ID; the token is fetched by user name alone.
	 */
	public String getSSOPasswordToken(String sUserName) throws RemoteException;
}
