/*
 * Remote EJB contract through which an admin client manages roles and privileges. It reads role
 * and privilege nodes, assigns users, user groups and privileges to roles, and adds and saves
 * privileges. It also exports and re-imports roles as byte arrays, answers privilege and license
 * checks, and searches privileges by filter. Clients get an instance from RoleSessionHome.create
 * and pass a session ID on each call. Because it extends EJBObject, every method declares
 * RemoteException, which callers handle alongside AdminException or MetaDataException.
 */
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
 * Methods here are heavily overloaded, so the compile-time types of the arguments pick the target.
 * IDName is not imported and therefore resolves to a type in this same package.
 */
public interface RoleSession extends EJBObject {

  /**
   * Every method takes the caller's session ID as its leading long argument. It is passed through
   * unchanged and is never derived from the other parameters.
   */
  INode[] getPossibleCriteria(long sessionId, int privType) throws AdminException, RemoteException;

  IDName[] getApplicableCriteria(long sessionId, int privType) throws AdminException, RemoteException;

  void setAssignedUserGroupsForRole(long sessionId, int roleID, int[] userGroupIDs) throws AdminException, RemoteException;

  /**
   * Raw List return: the compiler does not check element types, so callers cast each element
   * themselves and a wrong cast fails only at run time.
   */
  List getRoleNodes(long sessionId) throws MetaDataException, RemoteException;

  List getExampleRoleNodes(long sessionId) throws MetaDataException, RemoteException;

  List getExamplePrivilegeNodes(long sessionId) throws MetaDataException, RemoteException;

  List getExamplePrivilegeNodes(long sessionId, int[] propertyIDs) throws MetaDataException, RemoteException;

  void assignRolesToPrivileges(long sessionId, IDName[] privileges, IDName[] roles) throws AdminException, RemoteException;

  void assignRolesToPrivilege(long sessionId, IDName privilege, IDName[] roles) throws AdminException, RemoteException;

  /**
   * Shares its name and arity with the IDName[] version above, so a call such as
   * assignRolesToPrivileges(id, null, roles) does not compile unless null is cast to one of the
   * array types.
   */
  void assignRolesToPrivileges(long sessionId, AdminID[] privileges, IDName[] roles) throws AdminException, RemoteException;

  int[] getAssignedUsersForRole(long sessionId, int roleID) throws MetaDataException, RemoteException;

  /**
   * The getter just above declares MetaDataException while this setter declares AdminException, so
   * read and write callers catch different checked types.
   */
  void setAssignedUsersForRole(long sessionId, int roleID, int[] userIDs) throws AdminException, RemoteException;

  /**
   * Unlike getPossibleCriteria, this takes a class ID as well as a privilege type, and it returns
   * Criteria rather than INode.
   */
  Criteria[] getPossibleWorkflowCriteria(long sessionId, int privType, int classID) throws AdminException, RemoteException;

  int[] getAssignedUserGroupsForRole(long sessionId, int roleID) throws MetaDataException, RemoteException;

  IDName[] getAssignedRolesByUserGroups(long sessionId, int userGroupID) throws MetaDataException, RemoteException;

  List getAssignedPrivilegesInfoForRole(long sessionId, int roleID) throws MetaDataException, RemoteException;

  PrivilegeWhereUsedInfo[] getAssignedRolesInfoForPrivilege(long sessionId, int privID) throws MetaDataException, RemoteException;

  RoleDescriptor[] getApplicableRoles(long sessionId, int classID) throws AdminException, RemoteException;

  /**
   * Same name as the int classID form, but this one takes an object value from the server package,
   * so client code calling it must be compiled against that server-side type.
   */
  RoleDescriptor[] getApplicableRoles(long sessionId, ICMObjectValue object) throws AdminException, RemoteException;

  RoleDescriptor[] getAllRolesBasedOnClass(long sessionId, int classID) throws AdminException, RemoteException;

  List getAssignedPrivilegesForRole(long sessionId, int roleID) throws MetaDataException, RemoteException;

  List getAssignedRolesForPrivilege(long sessionId, int privID) throws MetaDataException, RemoteException;

  IDName[] getPossibleClasses(long sessionId, int privType) throws AdminException, RemoteException;

  IDName[] getPrivilegeAppliedTo(long sessionId, int privID) throws AdminException, RemoteException;
  

  IDName[] getNewableClasses(long sessionId) throws AdminException, RemoteException;

  Map getNewableSubclasses(long sessionId) throws AdminException, RemoteException;

  byte[] exportCompleteRole(long sessionId, int roleID) throws AdminException, RemoteException;

  /**
   * Exports several privileges at once from an array of IDs, whereas exportCompleteRole takes a
   * single role ID.
   */
  byte[] exportCompletePrivileges(long sessionId, int[] privIDs) throws AdminException, RemoteException;

  /**
   * Takes the byte array format that exportCompleteRole returns and yields an ExportAnalysis. It
   * is the only shown method that builds one from bytes alone, and importCompleteRole needs one as
   * its third argument.
   */
  ExportAnalysis analyzeCompleteRole(long sessionId, byte[] data) throws AdminException, RemoteException;

  ExportAnalysis importCompleteRole(long sessionId, byte[] data, ExportAnalysis result) throws AdminException, RemoteException;

  AdminNodeInfo[] getAllRoles(long sessionId) throws AdminException, RemoteException;

  AdminNodeInfo[] getAllApplicableRoles(long sessionId) throws AdminException, RemoteException;

  AdminNodeInfo[] getAllExampleRoles(long sessionId) throws AdminException, RemoteException;

  List getUsersInfoForRole(long sessionId, int roleID) throws AdminException, RemoteException;

  IDName[] getPossibleAppliedToAtts(long sessionId, int privType, String critName) throws AdminException, RemoteException;

  IDName[] getPossibleAppliedToPrivs(long sessionId, int privType) throws AdminException, RemoteException;

  IDName[] getUsersWithLoginByRole(long sessionId, int roleID) throws MetaDataException, RemoteException;
  
  /**
   * Each add and save operation comes in pairs. The only difference is an extra String
   * apiName placed before the description, so both forms must change together.
   */
  IDName addNewRole(long sessionId,String name, String description, IDName enabled, IDName[] privileges, IDName[] users) throws AdminException, RemoteException;

  /**
   * Seven-argument form: apiName sits between name and description, both Strings, so swapping them
   * still compiles but sends each value to the wrong parameter.
   */
  IDName addNewRole(long sessionId,String name, String apiName, String description, IDName enabled, IDName[] privileges, IDName[] users) throws AdminException, RemoteException;
  
  /**
   * Overloads of savePriv are told apart by arity and by whether apiName is present. One
   * list takes appliedTo, the other takes fromStatus plus toStatus.
   */
  INode savePriv(long sessionId,AdminID privID, String name, String desc, IDName enabled, IDName criteriaIDName, IDName[] appliedTo) throws AdminException, RemoteException;

  INode savePriv(long sessionId,AdminID privID, String name, String apiName, String desc, IDName enabled, IDName criteriaIDName, IDName[] appliedTo) throws AdminException, RemoteException;

  /**
   * Without apiName this has eight parameters, the same count as the apiName form taking
   * appliedTo. The argument types decide between them: the fifth argument is an IDName here but a
   * String there.
   */
  INode savePriv(long sessionId,AdminID privID, String name, String desc, IDName enabled, IDName criteriaIDName, IDName[] fromStatus, IDName[] toStatus) throws AdminException, RemoteException;

  INode savePriv(long sessionId,AdminID privID, String name, String apiName, String desc, IDName enabled, IDName criteriaIDName, IDName[] fromStatus, IDName[] toStatus) throws AdminException, RemoteException;
  
  /**
   * Takes neither appliedTo nor status arrays; only the name, description, enabled flag and
   * criteria are passed.
   */
  INode savePrivForAllWorkflows(long sessionId,AdminID privID, String name, String desc, IDName enabled, IDName criteriaIDName) throws AdminException, RemoteException;

  INode savePrivForAllWorkflows(long sessionId,AdminID privID, String name, String apiName, String desc, IDName enabled, IDName criteriaIDName) throws AdminException, RemoteException;
  
  IDName addNewPriv(long sessionId,String name, String description, IDName enabled, IDName privilege, IDName criteria, IDName[] appliedTo) throws AdminException, RemoteException;
  
  IDName addNewPriv(long sessionId,String name, String apiName, String description, IDName enabled, IDName privilege, IDName criteria, IDName[] appliedTo) throws AdminException, RemoteException;  

  /**
   * Adds a workflow IDName ahead of the status arrays; the matching savePriv overloads take no
   * workflow argument.
   */
  IDName addNewPriv(long sessionId,String name, String description, IDName enabled, IDName privilege, IDName criteria, IDName workflow, IDName[] fromStatus, IDName[] toStatus) throws AdminException, RemoteException;

	IDName addNewPriv(long sessionId, String name, String apiName, String description, IDName enabled, IDName privilege, IDName criteria, IDName workflow, IDName[] fromStatus, IDName[] toStatus) throws AdminException, RemoteException; 	
  
  IDName addNewPrivForAllWorkflows(long sessionId,String name, String description, IDName enabled, IDName privilege, IDName criteria) throws AdminException, RemoteException;

  IDName addNewPrivForAllWorkflows(long sessionId, String name, String apiName, String description, IDName enabled, IDName privilege, IDName criteria) throws AdminException, RemoteException;

	/**
	 * int privilegeTypes[] is the same type as int[]. This overload and the one taking a
	 * privilegeType plus baseClassIDs both return boolean arrays but differ by arity.
	 */
	boolean[] hasPrivilege(long sessionId, int privilegeTypes[]) throws AdminException, RemoteException;

	boolean hasPrivilege(long sessionId, int privilegeType) throws AdminException, RemoteException;

	/**
	 * The public modifier has no effect, since interface methods are implicitly public.
	 */
	public boolean hasMSPPublishPriv(long sessionId) throws AdminException, RemoteException;

	/**
	 * Starts a chain of overloads, each adding one argument to narrow the check: an object ID,
	 * then an attribute ID, then a second CMObjectID named changeId.
	 */
	boolean hasPrivilege(long sessionId, int privilegeType, CMObjectID objectId) throws AdminException, RemoteException;

	boolean hasPrivilege(long sessionId, int privilegeType, CMObjectID objectId, int attID) throws AdminException, RemoteException;

	boolean hasPrivilege(long sessionId, int privilegeType, CMObjectID objectId, int attID, CMObjectID changeId) throws AdminException, RemoteException;

	/**
	 * Returns a BitSet rather than booleans; like the four BitSet getters below, it takes only the
	 * session ID.
	 */
	BitSet getManageReportPrivBitSet(long sessionId) throws AdminException, RemoteException;

	boolean[] hasPrivilege(long sessionId, int privilegeType, int baseClassIDs[]) throws AdminException, RemoteException;

	IDName[] getPrivilegedSubclasses(long sessionId, int privilegeType,int baseClassID) throws AdminException, RemoteException;

	/**
	 * Array form of the method above: it takes several privilege types against one base class and
	 * returns a two-dimensional IDName array.
	 */
	IDName[][] getPrivilegedSubclasses(long sessionId, int privilegeType[], int baseClassID) throws AdminException, RemoteException;

	IntArray getPrivilegedAttributes(long sessionId, int privilegeType, CMObjectID objectID) throws AdminException, RemoteException;

	/**
	 * This and the three license methods after it take a long named code instead of a session ID.
	 * This one declares only RemoteException, so there is no AdminException to catch.
	 */
	boolean hasLicenseKeyExpired(long code) throws RemoteException;

	PrivilegeMatrix getServerLicenseMatrix(long code, int privId) throws AdminException, RemoteException;

	PrivilegeMatrix getUserLicenseMatrix(long code, int privId) throws AdminException, RemoteException;

	boolean isServerLicensePresent(long code, int privId) throws AdminException, RemoteException;

	BitSet getAdminPrivBitSet(long sessionId) throws AdminException, RemoteException;

	BitSet getAddReplaceSpecPrivBitSet(long sessionId) throws AdminException, RemoteException;

	BitSet getExportPrivBitSet(long sessionId) throws AdminException, RemoteException;

	BitSet getClientAccessPrivBitSet(long sessionId) throws AdminException, RemoteException;

	AdminObjectInfo[] getUserAdminPrivAppliedToRoles(long sessionId) throws AdminException, RemoteException;

	/**
	 * The five canCreate checks share one shape, a session ID plus one CMObjectID, and differ only
	 * in the pair of object kinds in their names.
	 */
	boolean canCreateChangeInQCR(long sessionId, CMObjectID object) throws AdminException, RemoteException;

	boolean canCreateQCRInPSR(long sessionId, CMObjectID object) throws AdminException, RemoteException;

	boolean canCreateChangeInItem(long sessionId, CMObjectID object) throws AdminException, RemoteException;

	boolean canCreatePSRInItem(long sessionId, CMObjectID object) throws AdminException, RemoteException;

	boolean canCreateQCRInItem(long sessionId, CMObjectID object) throws AdminException, RemoteException;

	/**
	 * findPrivilege returns PrivInfo. searchPrivilege, further down, returns Privilege. Each one
	 * accepts filters in one of three forms: an AdminSearchFilter array, an untyped List, or
	 * separate field, clause and value strings plus an int privType.
	 */
	PrivInfo[] findPrivilege(long sessionID, AdminSearchFilter searchFilters[]) throws AdminException, RemoteException;

	/**
	 * Raw List of filters: the compiler does not check element types, so a wrong element type is
	 * not caught at compile time.
	 */
	PrivInfo[] findPrivilege(long sessionID, List searchFilters) throws AdminException, RemoteException;

	/**
	 * Single-filter form: field, clause and value are all plain Strings, so the compiler cannot
	 * catch them being passed in the wrong order.
	 */
	PrivInfo[] findPrivilege(long sessionID, String field, String clause, String value, int privType) throws AdminException, RemoteException;

	PrivInfo[] findExamplePrivilege(long sessionID, AdminSearchFilter searchFilters[]) throws AdminException, RemoteException;

	PrivInfo[] findExamplePrivilege(long sessionID, List searchFilters) throws AdminException, RemoteException;
	
	PrivInfo[] findExamplePrivilege(long sessionID, String field, String clause, String value, int privType) throws AdminException, RemoteException;
  
  Privilege[] searchExamplePrivilege(long sessionID, AdminSearchFilter searchFilters[]) throws AdminException, RemoteException;

  /**
   * The session parameter is named sessionID in the find and search methods but sessionId
   * elsewhere; the name has no effect on callers.
   */
  Privilege[] searchExamplePrivilege(long sessionID, List searchFilters) throws AdminException, RemoteException;
  
  Privilege[] searchExamplePrivilege(long sessionID, String field, String clause, String value, int privType) throws AdminException, RemoteException;

  Privilege[] searchPrivilege(long sessionID, AdminSearchFilter searchFilters[]) throws AdminException, RemoteException;

	Privilege[] searchPrivilege(long sessionID, List searchFilters) throws AdminException, RemoteException;
	
	Privilege[] searchPrivilege(long sessionID, String field, String clause, String value, int privType) throws AdminException, RemoteException;

}
