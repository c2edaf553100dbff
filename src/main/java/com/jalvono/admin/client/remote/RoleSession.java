package com.jalvono.admin.client.remote;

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
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IntArray;

import java.rmi.RemoteException;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote EJB view of role and privilege administration. Each method declares RemoteException
 * because the EJBObject contract requires it, so callers must handle transport failure separately
 * from AdminException or MetaDataException. Arguments and results cross the remote boundary, so
 * every type used here must be serializable.
 */
public interface RoleSession extends EJBObject {

  /**
   * Every method takes the same leading long code argument. It is passed through unchanged and is
   * never derived from the other parameters.
   */
  INode[] getPossibleCriteria(long code, int privId) throws AdminException, RemoteException;

  IDName[] getApplicableCriteria(long code, int privId) throws AdminException, RemoteException;

  void setAssignedUserGroupsForRole(long code, int roleId, int[] userGroupIds) throws AdminException, RemoteException;

  List getRoleNodes(long code) throws MetaDataException, RemoteException;

  List getExampleRoleNodes(long code) throws MetaDataException, RemoteException;

  List getExamplePrivilegeNodes(long code) throws MetaDataException, RemoteException;

  List getExamplePrivilegeNodes(long code, int[] classIds) throws MetaDataException, RemoteException;

  /**
   * This overload and the AdminID overload below share a name and arity. A call that passes null
   * as the privileges array matches both, so it needs a cast to compile.
   */
  void assignRolesToPrivileges(long code, IDName[] privileges, IDName[] roles) throws AdminException, RemoteException;

  void assignRolesToPrivilege(long code, IDName privilege, IDName[] roles) throws AdminException, RemoteException;

  void assignRolesToPrivileges(long code, AdminID[] privileges, IDName[] roles) throws AdminException, RemoteException;

  int[] getAssignedUsersForRole(long code, int roleId) throws MetaDataException, RemoteException;

  void setAssignedUsersForRole(long code, int roleId, int[] userIds) throws AdminException, RemoteException;

  Criteria[] getPossibleWorkflowCriteria(long code, int workflowId, int criteriaId) throws AdminException, RemoteException;

  int[] getAssignedUserGroupsForRole(long code, int roleId) throws MetaDataException, RemoteException;

  IDName[] getAssignedRolesByUserGroups(long code, int userGroupId) throws MetaDataException, RemoteException;

  List getAssignedPrivilegesInfoForRole(long code, int roleId) throws MetaDataException, RemoteException;

  PrivilegeWhereUsedInfo[] getAssignedRolesInfoForPrivilege(long code, int privId) throws MetaDataException, RemoteException;

  RoleDescriptor[] getApplicableRoles(long code, int classId) throws AdminException, RemoteException;

  RoleDescriptor[] getApplicableRoles(long code, ICMObjectValue iAgileClass) throws AdminException, RemoteException;

  RoleDescriptor[] getAllRolesBasedOnClass(long code, int classId) throws AdminException, RemoteException;

  List getAssignedPrivilegesForRole(long code, int roleId) throws MetaDataException, RemoteException;

  List getAssignedRolesForPrivilege(long code, int privId) throws MetaDataException, RemoteException;

  IDName[] getPossibleClasses(long code, int privId) throws AdminException, RemoteException;

  IDName[] getPrivilegeAppliedTo(long code, int objectId) throws AdminException, RemoteException;
  

  IDName[] getNewableClasses(long code) throws AdminException, RemoteException;

  Map getNewableSubclasses(long code) throws AdminException, RemoteException;

  /**
   * Exports are returned as raw bytes. The same byte form is what analyzeCompleteRole and
   * importCompleteRole accept.
   */
  byte[] exportCompleteRole(long code, int roleId) throws AdminException, RemoteException;

  byte[] exportCompletePrivileges(long code, int[] privIds) throws AdminException, RemoteException;

  /**
   * Takes bytes of the kind exportCompleteRole produces and returns an ExportAnalysis.
   */
  ExportAnalysis analyzeCompleteRole(long code, byte[] roleData) throws AdminException, RemoteException;

  /**
   * Takes the roleData bytes together with an ExportAnalysis, which can be the one
   * analyzeCompleteRole returned for the same bytes, and returns another ExportAnalysis.
   */
  ExportAnalysis importCompleteRole(long code, byte[] roleData, ExportAnalysis importAnalysis) throws AdminException, RemoteException;

  AdminNodeInfo[] getAllRoles(long code) throws AdminException, RemoteException;

  AdminNodeInfo[] getAllApplicableRoles(long code) throws AdminException, RemoteException;

  AdminNodeInfo[] getAllExampleRoles(long code) throws AdminException, RemoteException;

  List getUsersInfoForRole(long code, int roleId) throws AdminException, RemoteException;

  IDName[] getPossibleAppliedToAtts(long code, int classId, String attorpriv) throws AdminException, RemoteException;

  IDName[] getPossibleAppliedToPrivs(long code, int privId) throws AdminException, RemoteException;

  IDName[] getUsersWithLoginByRole(long code, int roleId) throws MetaDataException, RemoteException;
  
  /**
   * Each add and save operation comes in pairs. The only difference is an extra String
   * changeCategory placed after the description, so both forms must change together.
   */
  IDName addNewRole(long code,String name, String description, IDName appliesTo, IDName[] selectedSubclasses, IDName[] assignedUsers) throws AdminException, RemoteException;

  IDName addNewRole(long code,String name, String description, String changeCategory, IDName appliesTo, IDName[] selectedSubclasses, IDName[] assignedUsers) throws AdminException, RemoteException;
  
  /**
   * Overloads of savePriv are told apart by arity and by whether changeCategory is present. One
   * list takes selectedSubclass, the other takes selectedRoles plus overrideRoles.
   */
  INode savePriv(long code,AdminID oldPrivilege, String newName, String newDescription, IDName appliesTo, IDName action, IDName[] selectedSubclass) throws AdminException, RemoteException;

  INode savePriv(long code,AdminID oldPrivilege, String newName, String newDescription, String newChangeCategory, IDName appliesTo, IDName action, IDName[] selectedSubclass) throws AdminException, RemoteException;

  INode savePriv(long code,AdminID oldPrivilege, String newName, String newDescription, IDName appliesTo, IDName action, IDName[] selectedRoles, IDName[] overrideRoles) throws AdminException, RemoteException;

  INode savePriv(long code,AdminID oldPrivilege, String newName, String newDescription, String newChangeCategory, IDName appliesTo, IDName action, IDName[] selectedRoles, IDName[] overrideRoles) throws AdminException, RemoteException;
  
  /**
   * Variant with no subclass or role lists. The name ties it to all workflows.
   */
  INode savePrivForAllWorkflows(long code,AdminID oldPrivilege, String newName, String newDescription, IDName appliesTo, IDName action) throws AdminException, RemoteException;

  INode savePrivForAllWorkflows(long code,AdminID oldPrivilege, String newName, String newDescription, String newChangeCategory, IDName appliesTo, IDName action) throws AdminException, RemoteException;
  
  IDName addNewPriv(long code,String name, String description, IDName appliesTo, IDName action, IDName privOfAction, IDName[] selectedSubclasses) throws AdminException, RemoteException;
  
  IDName addNewPriv(long code,String name, String description, String changeCategory, IDName appliesTo, IDName action, IDName privOfAction, IDName[] selectedSubclasses) throws AdminException, RemoteException;  

  IDName addNewPriv(long code,String name, String description, IDName appliesTo, IDName action, IDName privOfAction, IDName attOfPriv, IDName[] selectedRoles, IDName[] overrideRoles) throws AdminException, RemoteException;

	IDName addNewPriv(long code, String name, String description, String changeCategory, IDName appliesTo, IDName action, IDName privOfAction, IDName attOfPriv, IDName[] selectedRoles, IDName[] overrideRoles) throws AdminException, RemoteException; 	
  
  /**
   * The workflows argument is a single IDName, not an array.
   */
  IDName addNewPrivForAllWorkflows(long code,String name, String description, IDName appliesTo, IDName action, IDName workflows) throws AdminException, RemoteException;

  IDName addNewPrivForAllWorkflows(long code, String name, String description, String changeCategory, IDName appliesTo, IDName action, IDName workflows) throws AdminException, RemoteException;

	/**
	 * Array form of hasPrivilege. It takes several privilege ids in one remote call and returns a
	 * boolean array.
	 */
	boolean[] hasPrivilege(long code, int privid[]) throws AdminException, RemoteException;

	boolean hasPrivilege(long code, int privid) throws AdminException, RemoteException;

	public boolean hasMSPPublishPriv(long code) throws AdminException, RemoteException;

	/**
	 * These hasPrivilege overloads narrow the check step by step. First by object id, then by
	 * class id plus subclass number, then by adding an attribute id as well.
	 */
	boolean hasPrivilege(long code, int privId, CMObjectID id) throws AdminException, RemoteException;

	boolean hasPrivilege(long code, int privId, CMObjectID classId, int subclassNum) throws AdminException, RemoteException;

	boolean hasPrivilege(long code, int privId, CMObjectID id, int subClassNum, CMObjectID attId) throws AdminException, RemoteException;

	BitSet getManageReportPrivBitSet(long code) throws AdminException, RemoteException;

	/**
	 * Checks one privilege against many ids and returns a boolean array.
	 */
	boolean[] hasPrivilege(long code, int privId, int ids[]) throws AdminException, RemoteException;

	IDName[] getPrivilegedSubclasses(long code, int privId,int iparm1) throws AdminException, RemoteException;

	/**
	 * Array form of getPrivilegedSubclasses. It returns one IDName array for each element of
	 * privIds.
	 */
	IDName[][] getPrivilegedSubclasses(long code, int privIds[], int iparm1) throws AdminException, RemoteException;

	IntArray getPrivilegedAttributes(long code, int privId, CMObjectID id) throws AdminException, RemoteException;

	/**
	 * This is the only method that declares no application exception, so callers see only
	 * RemoteException.
	 */
	boolean hasLicenseKeyExpired(long code) throws RemoteException;

	/**
	 * Server and user license matrices are fetched separately, each for a single privilege id.
	 */
	PrivilegeMatrix getServerLicenseMatrix(long code, int privId) throws AdminException, RemoteException;

	PrivilegeMatrix getUserLicenseMatrix(long code, int privId) throws AdminException, RemoteException;

	boolean isServerLicensePresent(long code, int privId) throws AdminException, RemoteException;

	/**
	 * The BitSet getters return their data as a BitSet. Callers test individual bits rather than
	 * making a remote hasPrivilege call for each one.
	 */
	BitSet getAdminPrivBitSet(long code) throws AdminException, RemoteException;

	BitSet getAddReplaceSpecPrivBitSet(long code) throws AdminException, RemoteException;

	BitSet getExportPrivBitSet(long code) throws AdminException, RemoteException;

	BitSet getClientAccessPrivBitSet(long code) throws AdminException, RemoteException;

	AdminObjectInfo[] getUserAdminPrivAppliedToRoles(long code) throws AdminException, RemoteException;

	boolean canCreateChangeInQCR(long code, CMObjectID id) throws AdminException, RemoteException;

	boolean canCreateQCRInPSR(long code, CMObjectID objectId) throws AdminException, RemoteException;

	boolean canCreateChangeInItem(long code, CMObjectID objectId) throws AdminException, RemoteException;

	boolean canCreatePSRInItem(long code, CMObjectID objectId) throws AdminException, RemoteException;

	boolean canCreateQCRInItem(long code, CMObjectID objectId) throws AdminException, RemoteException;

	/**
	 * findPrivilege returns PrivInfo. searchPrivilege, further down, returns Privilege. Each one
	 * accepts filters in one of three forms: an AdminSearchFilter array, an untyped List, or
	 * separate name, description and changeCategory strings plus an int filterMode.
	 */
	PrivInfo[] findPrivilege(long code, AdminSearchFilter filterArray[]) throws AdminException, RemoteException;

	PrivInfo[] findPrivilege(long code, List filterList) throws AdminException, RemoteException;

	PrivInfo[] findPrivilege(long code, String name, String description, String changeCategory, int filterMode) throws AdminException, RemoteException;

	/**
	 * The Example variants mirror the plain find and search methods with the same three filter
	 * forms.
	 */
	PrivInfo[] findExamplePrivilege(long code, AdminSearchFilter filterArray[]) throws AdminException, RemoteException;

	PrivInfo[] findExamplePrivilege(long code, List filterList) throws AdminException, RemoteException;
	
	PrivInfo[] findExamplePrivilege(long code, String name, String description, String changeCategory, int filterMode) throws AdminException, RemoteException;
  
  Privilege[] searchExamplePrivilege(long code, AdminSearchFilter filterArray[]) throws AdminException, RemoteException;

  Privilege[] searchExamplePrivilege(long code, List filterList) throws AdminException, RemoteException;
  
  Privilege[] searchExamplePrivilege(long code, String name, String description, String changeCategory, int filterMode) throws AdminException, RemoteException;

  Privilege[] searchPrivilege(long code, AdminSearchFilter filterArray[]) throws AdminException, RemoteException;

	Privilege[] searchPrivilege(long code, List filterList) throws AdminException, RemoteException;
	
	Privilege[] searchPrivilege(long code, String name, String description, String changeCategory, int filterMode) throws AdminException, RemoteException;

}
