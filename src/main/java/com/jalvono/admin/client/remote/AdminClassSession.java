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
	public IDName addNewLifeCyclePhase(long sessionID, IDName classId, String name, String description, IDName enabled, IDName color, IDName addOnBOM) throws AdminException, RemoteException;
	/**
	 * The API name comes before the description here, unlike the overload above; both are Strings, so
	 * swapping them still compiles.
	 */
	public IDName addNewLifeCyclePhase(long sessionID, IDName classId, String name, String apiName, String description, IDName enabled, IDName color, IDName addOnBOM) throws AdminException, RemoteException;

	//Queries
	public AbstractClassInfo[] getSubClassesInfo(long sessionID, int superClassID) throws AdminException, RemoteException;
	/**
	 * Declares RemoteException before AdminException, unlike most methods here; callers must still
	 * handle both.
	 */
	public List getSubClasses(long sessionID, int iClass) throws RemoteException, AdminException;
	public List getClasses(long sessionID) throws AdminException, RemoteException;
	public Map getClassSuperclassMap(long sessionID) throws AdminException, RemoteException;
	public Map getClassSubclassMap(long sessionID) throws AdminException, RemoteException;
	public Map getAllClassObjectsMap(long sessionID) throws AdminException, RemoteException;
	// get all licensed classes
	public Map getAllLicensedClassObjectsMap(long userId) throws AdminException, RemoteException;
	public Map getAllClassInfoMap(long sessionID) throws AdminException, RemoteException;
	/**
	 * These descriptor queries throw MetaDataException rather than AdminException, so callers need
	 * a separate catch.
	 */
	public List getAllClassDescriptors(long sessionID) throws MetaDataException, RemoteException;
	public List getAllSubclassDescriptors(long sessionID, int classID) throws MetaDataException, RemoteException;
	public List getEnabledSubclassDescriptors(long sessionID, int classID) throws AdminException, RemoteException;
	/**
	 * Returns raw superclass IDs; getSuperClasses returns the same set as IDName pairs.
	 */
	public int [] getSuperClassIDs(long sessionID) throws AdminException, RemoteException;
	public IDName [] getSuperClasses(long sessionID) throws AdminException, RemoteException;
	/**
	 * Same name as getClasses(long) but returns an array filtered by superclass instead of a List.
	 */
	public IDName [] getClasses(long sessionID, int superClassID) throws AdminException, RemoteException;
	// get Classes from superclass id
	public IDName [] getClassesBySuperClassID(long sessionID, int superClassID) throws AdminException, RemoteException;
	public IDName [] getClassNSubClasses(long sessionID, int superClassID) throws AdminException, RemoteException;
	public IDName [] getSubClassesByClassID(long sessionID, int classID) throws AdminException, RemoteException;
	public IDName [] getClassesForWF(long sessionID) throws AdminException, RemoteException;
	/**
	 * Resolves the superclass of a subclass; getClassIDBySubClassID resolves its direct class
	 * instead.
	 */
	public int getSuperClassIDBySubClassID(long sessionID, int subClassID) throws AdminException, RemoteException;
	public int getClassIDBySubClassID(long sessionID, int subClassID) throws AdminException, RemoteException;
	public String getClassNameByID(long sessionID, int classID) throws AdminException, RemoteException;

	/**
	 * The table ID selects which table's attributes are returned; the two-argument overload below
	 * takes no table.
	 */
	public List getAttributeDescriptors(long sessionID, int iClass, int tableID) throws MetaDataException, RemoteException;

	// only visible attributes
	public List getVisibleAttributeDescriptors(long sessionID, int iClass, int tableID) throws AdminException, RemoteException;

	public List getAttributeDescriptorsWithProperties(long sessionID, int iClass, int tableID) throws MetaDataException, RemoteException;
	public List getAttributeDescriptors(long sessionID, int iClass) throws MetaDataException, RemoteException;
	public List getAttributeDetailVOs(long sessionID, int iClass) throws MetaDataException, RemoteException;
	public List getAttributeDetailVOs(long sessionID, int iClass, int tableID) throws MetaDataException, RemoteException;

	// Reorder Attributes
	public void reorderAttributes(long sessionID, int tabID, int tableID, AdminID[] selectedAttributeIDs, int lockAttID) throws AdminException, RemoteException;

	public AttributeDescriptor getAttributeDescriptor(long sessionID, int iClass, int iAttNum) throws MetaDataException, RemoteException;
	public List getAllAttributeGroups(long sessionID, int iClass) throws MetaDataException, RemoteException;
	public List getGroupAttributes(long sessionID, int iClass, int iGroupNum) throws MetaDataException, RemoteException;

	// Create Criteria Attribute Locators
	public AttributeDescriptor [] getQueryableAttributeDescs(long sessionID, int classID) throws AdminException, RemoteException;
	
	/**
	 * Creates Attribute Locators for privileges.
	 */
	public AttributeDescriptor[] getQueryableAttributeDescsForPriv(long sessionID, int classID) throws AdminException, RemoteException;

	/**
	 * The privilege type is passed through as an int; its accepted values are not fixed by this
	 * interface.
	 */
	public AttributeDescriptor [] getAppliedToAttributeDescs(long sessionID, int privType, int classID) throws AdminException, RemoteException; 
	
	/**
	 * Creates Attribute Locators for privileges.
	 */
	public AttributeDescriptor [] getAppliedToAttributeDescsForAIType(long sessionID, int privType, int classID) throws AdminException, RemoteException; 
	public AttributeDescriptor [] getRequirableAttributeDescs(long sessionID, int classID, int exitCritId) throws AdminException, RemoteException;

	public IDName [] getQueryableAtts(long sessionID, int classID) throws AdminException, RemoteException;
	
	/**
	 * Gets IDName Locators for privileges.
	 */
	public IDName [] getQueryableAttsForPriv(long sessionID, int classID) throws AdminException, RemoteException;

	public AttributeDescriptor [] getQueryableAttributeDescsByCriteriaNode(long sessionID, int criteriaNodeID) throws AdminException, RemoteException;
	public IDName []getQueryableAttsByCriteriaNode(long sessionID, int  criteriaNodeID) throws AdminException, RemoteException;

	/**
	 * Relational operators valid for the given attribute of the given class.
	 */
	public IDName []getRelOpsByAttID(long sessionID, int classID, int attID)throws AdminException, RemoteException;

	/**
	 * Possible values limited to one object, unlike getPossibleValueByAttID, which works per
	 * class.
	 */
	public IDName []getObjSpecificPossibleValue(long sessionID, int objectID, int classID, int attID)throws AdminException, RemoteException;
	public IDName []getPossibleValueByAttID(long sessionID, int classID, int attID, int thresholdValue)throws AdminException, RemoteException;

	public IDName [] getPossibleValueByAttID(long sessionID, int classID, int attID) throws AdminException, RemoteException;
	/**
	 * The WithWildCard variants return possible values that include wildcard entries.
	 */
	public IDName [] getPossibleValueByAttIDWithWildCard(long sessionID, int classID, int attID) throws AdminException, RemoteException;
	public IDName [] getPossibleValueByAttIDWithWildCard(long sessionID, int classID, int attID, int thresholdValue) throws AdminException, RemoteException;
	/**
	 * Returns one flag per custom tab; isTabVisible checks a single tab by number.
	 */
	public boolean [] getCustomTabVisibleFlag(long sessionID, int classID) throws AdminException, RemoteException;
	public boolean isTabVisible(long sessionID, int classID, int iTabNum) throws AdminException, RemoteException;
	public List getTabsByClassID(long sessionID, int iClass) throws RemoteException, AdminException;

		/** Get all visible tabs of the specified class.
		 *
		 * returns a list of com.jalvono.admin.client.remote.AdminTab
		 *
		 * @param sessionID
		 * @param iClass classID to get tabs for
		 *
		 * @exception RemoteException, AdminException
		 */
    public List getVisibleTabsBySubClassID(long sessionID, int iClass) throws RemoteException, AdminException;

	/**
	 * The List element type is not declared here; callers cast the elements.
	 */
	public List getTablesByClassID(long sessionID, int classID) throws AdminException, RemoteException;

	public List getSubclassesWithAutonumbers(long sessionID) throws AdminException, RemoteException;

	public List getLifeCyclePhaseNodes(long sessionID, int classID) throws MetaDataException, RemoteException;

	public IDName [] getPossibleLifeCyclePhases(long sessionID, int classID) throws MetaDataException, RemoteException;

	/**
	 * Returns an AttributeDescriptor, so callers should use the returned descriptor rather than
	 * assume the argument was changed.
	 */
	public com.jalvono.admin.client.value.AttributeDescriptor setList(long sessionID, com.jalvono.admin.client.value.AttributeDescriptor att_desc, AdminID listID) throws AdminException, RemoteException;
	/**
	 * Returns an int count and takes a Boolean, so a null visible flag can be passed to the
	 * server.
	 */
	public int pushTabInfoChangesToSubclasses(long sessionID, int classID, int iTabNum, String sNewTabName, String sNewTabLabel, Boolean bNewVisibleFlag) throws AdminException, RemoteException;
	/**
	 * canHaveLifeCyclePhases and canEditLifeCyclePhases are separate checks; a class may allow one
	 * without the other.
	 */
	public boolean canHaveLifeCyclePhases(long sessionID, int lClassID) throws AdminException, RemoteException;
	public boolean canEditLifeCyclePhases(long sessionID, int lClassID) throws AdminException, RemoteException;

	public IDName [] getPossiblePullUpAtts(long sessionID, int iClass, int tableID, int bomType, int iAttr) throws AdminException, RemoteException;

	/**
	 *	Get the possible wildcard attribute IDName objects for the attribute.
	 *
	 *	PARAMS: long sessionID, int iClass, int iAttr
	 *	RETURNS: IDName []
	 *	THROWS: AdminException, RemoteException
	 */
	public IDName [] getPossibleWildcardsForAttribute(long sessionID, int iClass, int iAttr) throws AdminException, RemoteException;

	// allow table name changes
	public void updateTableName(long sessionID, int lClassID, int lTableID, String sNewTableName) throws AdminException, RemoteException;

	/**
	 * Maximum length for the given class attribute.
	 */
	public int getMaxLength(long sessionID, int iClassId, int iAttId) throws AdminException, RemoteException;

	public AdminList getAdminList(long sessionID, int iClassId, int iAttId) throws AdminException, RemoteException;

	public IDName addNewFlexAtt(long sessionID, IDName classIDName, int iDataType, String sName) throws AdminException, RemoteException;

	public IDName addNewFlexAtt(long sessionID, IDName classIDName, int iDataType, String sName, String apiName) throws AdminException, RemoteException;

	/**
	 * Batch form: the class ID and attribute ID arrays are read as parallel pairs, so they should
	 * be the same length.
	 */
	public Map getAdminList(long sessionID, int[] classIds, int[] attrIds) throws AdminException, RemoteException;

	public Map getPossibleValueByAttID(long sessionID, int[] classIds, int[] attrIds) throws AdminException, RemoteException;

	public List getAttributeDescriptors(long sessionID, int iClassId, int[] attrIds) throws MetaDataException, RemoteException;

	/**
	 * Same lookup as the int[] overload, but by attribute name.
	 */
	public List getAttributeDescriptors(long sessionID, int iClassId, String[] attrNames) throws MetaDataException, RemoteException;

	public LifeCyclePhaseInfo [] getLifeCyclePhasesInfoByClassID(long sessionID, int iClassId) throws RemoteException, AdminException;

	public ProcessExtensionInfo [] getProcessExtensionsInfoByClassID(long sessionID, int iClassId)	throws RemoteException, AdminException;

	public UserInterfaceTabInfo [] getUserInterfaceTabsInfoByClassID(long sessionID, int iClassId)	throws RemoteException, AdminException;

	public int[] getCharsetForNumberAtt(long sessionID, int iClassId) throws AdminException, RemoteException;

	/**
	 * Takes no session ID, unlike most methods in this interface.
	 */
	public boolean isDialogTypeForAdminList(int classID, int attID) throws AdminException, RemoteException;

	public int[] getP2UserDefinedFlexAtts(long sessionID, int iClassId) throws AdminException, RemoteException;

	public int[] getP3UserDefinedFlexAtts(long sessionID, int iClassId) throws AdminException, RemoteException;
	/**
	 * Extra int limits the P3 flex attribute list to that one subclass of the class.
	 */
	public int[] getP3UserDefinedFlexAtts(long sessionID, int iClassId, int subClassID) throws AdminException, RemoteException;

	public AttributeDescriptor[] getClassAttributeDescriptors(long sessionID, int iClassId) throws MetaDataException, RemoteException;

	// Workflow Status Lists
	public IDName [] getWorkflowStatusList(long sessionID, int classId, int[] statusTypes, int[] wildCards) throws AdminException, RemoteException;

	public AdminList getFailureModeList(long sessionID, int classID) throws AdminException, RemoteException;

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
	 * Takes no session ID; the token is fetched by user name alone.
	 */
	public String getSSOPasswordToken(String sUserName) throws RemoteException;
}
