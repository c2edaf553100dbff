/*
 * Remote business interface of a user-group session bean, reached through the container's stub.
 * Every method may throw RemoteException as well as CMAppException, and each takes the caller's
 * session id first. Many operations come as overload families that add parameters such as
 * sortOrder, a query string, or classId and attrId. The variant that runs depends on argument
 * count and types. deleteRows redeclares a method inherited from IBaseBean.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseSQLExpr;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBObject;

public interface UserGroupSession extends IBaseBean, EJBObject {
   VOUserGroup[] getAddressBookGroups(long sessionId) throws CMAppException, RemoteException;

   VOUserGroup[] getAddressBookGroups(long sessionId, int userId) throws CMAppException, RemoteException;

   VOUserGroup[] getAllGroups(long sessionId) throws CMAppException, RemoteException;

   VOUserGroup[] getDeletedGroups(long sessionId) throws CMAppException, RemoteException;

   VOUserGroup[] getDeletedGroups(long sessionId, boolean isPersonal) throws CMAppException, RemoteException;

   VOUserGroup[] getAllGroups(long sessionId, boolean inclDisabled) throws CMAppException, RemoteException;

   VOUserGroup[] getAllGlobalGroups(long sessionId, boolean inclDisabled) throws CMAppException, RemoteException;

   VOUserGroup[] getPersonalGroups(long sessionId, boolean inclDisabled) throws CMAppException, RemoteException;

   VOUserGroup[] getAdminReportID(long sessionId) throws CMAppException, RemoteException;

   /**
    * Takes an array of user ids and one target group id; the four-argument overload further down
    * adds the resolveGroup flag.
    */
   void assignUsersToGroup(long sessionId, int[] userIds, int groupId) throws CMAppException, RemoteException;

   void deleteUserGroups(long sessionId, int[] groupIds) throws CMAppException, RemoteException;

   void deleteUsersFromGroup(long sessionId, int[] userIds, int groupId) throws CMAppException, RemoteException;

   /**
    * getOrgUsers has five overloads, told apart by arity and by a String queryString placed before
    * sortOrder; the last two also take classId and attrId.
    */
   VOUserBasic[] getOrgUsers(long sessionId, int orgId) throws CMAppException, RemoteException;

   VOUserBasic[] getOrgUsers(long sessionId, int orgId, int sortOrder, boolean needCheckDiscoveryPriv) throws CMAppException, RemoteException;

   VOUserBasic[] getOrgUsers(long sessionId, int orgId, String queryString, int sortOrder, boolean needCheckDiscoveryPriv) throws CMAppException, RemoteException;

   void assignUsersToGroup(long sessionId, int[] userIds, int groupId, boolean resolveGroup) throws CMAppException, RemoteException;

   /**
    * attrIds and values are separate parameters, and the signature does not tie their lengths
    * together.
    */
   CMObjectID createGroup(long sessionId, int classId, String name, int[] attrIds, String[] values) throws CMAppException, RemoteException;

   /**
    * This form takes an owner id and a global flag instead of attribute arrays; both createGroup
    * forms return a CMObjectID.
    */
   CMObjectID createGroup(long sessionId, int classId, String name, int ownerId, boolean isGlobal) throws CMAppException, RemoteException;

   void assignRoles(long sessionId, int[] uids, int[] roleIds) throws CMAppException, RemoteException;

   /**
    * Here the assignmentFilter and dueFilter arguments are long.
    */
   IBaseQueryIterator loadAssignmentKeys(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, long assignmentFilter, long dueFilter) throws CMAppException, RemoteException;

   /**
    * Takes a CMObjectID where loadAssignmentKeys takes a CMObjectKey, and accepts an
    * IBaseQueryIterator, the type that loadAssignmentKeys returns.
    */
   IBaseClientTable loadTable(long sessionId, CMObjectID objectId, int tableId, CMWarning warning, int start, int range, IBaseSQLExpr priceFilter, boolean normalizedCurrency, IBaseQueryIterator queryIter) throws RemoteException, CMAppException;

   IDName[] getPendingFilterList(long sessionId) throws RemoteException, CMAppException;

   IDName[] getAssignmentsDueFilterList(long sessionId) throws RemoteException, CMAppException;

   @Override
   int deleteRows(long sessionId, CMObjectKey objectKey, int version, int tableId, CMWarning warning, CMObjectKey changeID, CMObjectKey siteID, int[] rowIds) throws RemoteException, CMAppException;

   IDName[] getAllPartners(long sessionId, boolean needCheckDiscoveryPriv) throws CMAppException, RemoteException;

   VOUserGroup[] getUserGroups(long sessionId, int[] groupIds) throws CMAppException, RemoteException;

   IDName[] getMyGlobalResourcePool(long sessionId) throws CMAppException, RemoteException;

   /**
    * These variants also take a classId and an attrId, which limit the result to the possible values
    * of that attribute. The overloads without them remain beside them, so removing either form
    * breaks existing callers.
    */
   VOUserGroup[] getGlobalUserGroups(long sessionId, int classId, int attrId) throws CMAppException, RemoteException;

   VOUserBasic[] getOrgUsers(long sessionId, int orgId, int sortOrder, boolean needDiscoveryPrivCheck, int classId, int attrId) throws CMAppException, RemoteException;

   VOUserBasic[] getOrgUsers(long sessionId, int orgId, String queryString, int sortOrder, boolean needDiscoveryPrivCheck, int classId, int attrId) throws CMAppException, RemoteException;

   /**
    * The rowAttrIds and attValues arrays are two-dimensional.
    */
   CMObjectID createGroupWithRqFields(long sessionId, int subclass, String name, boolean isGlobal, int[] tableIDs, int[][] rowAttrIds, VOCell[][] attValues) throws CMAppException, RemoteException;

   /**
    * The filter comes as an int attribute id, an int operator code and a string value, the same
    * att, op, arg shape as getMatchingSuppliers in SupplierSession.
    */
   VOUserGroup[] getFilteredUserGroups(long sessionId, int attrID, int rOp, String value, boolean isGlobal, boolean byOwner) throws CMAppException, RemoteException;

   /**
    * This is the only parameterized collection in the interface: resPercentageMap maps Long keys
    * to Double values, while the ids elsewhere here are int.
    */
   void assignUsersToTask(long sessionId, int groupID, int rowID, HashMap<Long, Double> resPercentageMap, int ownerId) throws CMAppException, RemoteException;

   /**
    * Takes one userId with several rowIDs, and lists BatchException beside CMAppException so
    * callers can handle it separately.
    */
   void assignUserToMultipleTasks(long sessionId, int groupID, int[] rowIDs, int userId) throws CMAppException, BatchException, RemoteException;

   /**
    * rowId is a long here, whereas deleteRows and assignUsersToTask take int row ids.
    */
   IBaseClientTable getTableByRowID(long sessionId, CMObjectID objectId, long rowId, int tableId) throws RemoteException, CMAppException;

}
