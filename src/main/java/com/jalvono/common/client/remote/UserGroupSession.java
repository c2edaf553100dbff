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

/**
 * Remote EJB business interface for user groups, group membership and assignments. Every call can
 * fail remotely, and all but the task methods declare only CMAppException for application errors.
 */
public interface UserGroupSession extends IBaseBean, EJBObject {
   VOUserGroup[] getAddressBookGroups(long sessionId) throws CMAppException, RemoteException;

   VOUserGroup[] getAddressBookGroups(long sessionId, int groupType) throws CMAppException, RemoteException;

   VOUserGroup[] getAllGroups(long sessionId) throws CMAppException, RemoteException;

   VOUserGroup[] getDeletedGroups(long sessionId) throws CMAppException, RemoteException;

   VOUserGroup[] getDeletedGroups(long sessionId, boolean flag) throws CMAppException, RemoteException;

   VOUserGroup[] getAllGroups(long sessionId, boolean flag) throws CMAppException, RemoteException;

   VOUserGroup[] getAllGlobalGroups(long sessionId, boolean flag) throws CMAppException, RemoteException;

   VOUserGroup[] getPersonalGroups(long sessionId, boolean flag) throws CMAppException, RemoteException;

   VOUserGroup[] getAdminReportID(long sessionId) throws CMAppException, RemoteException;

   void assignUsersToGroup(long sessionId, int[] userIds, int groupId) throws CMAppException, RemoteException;

   void deleteUserGroups(long sessionId, int[] groupIds) throws CMAppException, RemoteException;

   void deleteUsersFromGroup(long sessionId, int[] userIds, int groupId) throws CMAppException, RemoteException;

   VOUserBasic[] getOrgUsers(long sessionId, int orgId) throws CMAppException, RemoteException;

   VOUserBasic[] getOrgUsers(long sessionId, int orgId, int groupId, boolean flag) throws CMAppException, RemoteException;

   VOUserBasic[] getOrgUsers(long sessionId, int orgId, String filter, int groupId, boolean flag) throws CMAppException, RemoteException;

   void assignUsersToGroup(long sessionId, int[] userIds, int groupId, boolean flag) throws CMAppException, RemoteException;

   /**
    * attrIds and values are parallel arrays passed side by side.
    */
   CMObjectID createGroup(long sessionId, int classId, String name, int[] attrIds, String[] values) throws CMAppException, RemoteException;

   CMObjectID createGroup(long sessionId, int classId, String name, int ownerId, boolean flag) throws CMAppException, RemoteException;

   void assignRoles(long sessionId, int[] groupIds, int[] roleIds) throws CMAppException, RemoteException;

   /**
    * Here the start and end bounds are long, while loadTable and the paged getters take int start
    * and count.
    */
   IBaseQueryIterator loadAssignmentKeys(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, long start, long end) throws CMAppException, RemoteException;

   /**
    * This declares RemoteException before CMAppException. The order of a throws clause has no
    * effect in Java.
    */
   IBaseClientTable loadTable(long sessionId, CMObjectID objectId, int tableId, CMWarning warning, int start, int count, IBaseSQLExpr expr, boolean flag, IBaseQueryIterator iterator) throws RemoteException, CMAppException;

   IDName[] getPendingFilterList(long sessionId) throws RemoteException, CMAppException;

   IDName[] getAssignmentsDueFilterList(long sessionId) throws RemoteException, CMAppException;

   /**
    * This redeclares deleteRows from a supertype, so its parameter list must stay identical to
    * that declaration or the override no longer compiles.
    */
   @Override
   int deleteRows(long sessionId, CMObjectKey objectKey, int tableId, int flags, CMWarning warning, CMObjectKey fromKey, CMObjectKey toKey, int[] rowIds) throws RemoteException, CMAppException;

   IDName[] getAllPartners(long sessionId, boolean flag) throws CMAppException, RemoteException;

   VOUserGroup[] getUserGroups(long sessionId, int[] groupIds) throws CMAppException, RemoteException;

   IDName[] getMyGlobalResourcePool(long sessionId) throws CMAppException, RemoteException;

   /**
    * The paged variants take a start and a count. The unpaged overloads with the same name remain
    * beside them, so removing either form breaks existing callers.
    */
   VOUserGroup[] getGlobalUserGroups(long sessionId, int start, int count) throws CMAppException, RemoteException;

   VOUserBasic[] getOrgUsers(long sessionId, int orgId, int groupId, boolean flag, int start, int count) throws CMAppException, RemoteException;

   VOUserBasic[] getOrgUsers(long sessionId, int orgId, String filter, int groupId, boolean flag, int start, int count) throws CMAppException, RemoteException;

   /**
    * The rowAttrIds and cells arrays are two-dimensional.
    */
   CMObjectID createGroupWithRqFields(long sessionId, int classId, String name, boolean flag, int[] attrIds, int[][] rowAttrIds, VOCell[][] cells) throws CMAppException, RemoteException;

   VOUserGroup[] getFilteredUserGroups(long sessionId, int start, int count, String filter, boolean flag, boolean otherFlag) throws CMAppException, RemoteException;

   /**
    * The map is keyed by Long with Double values. A raw or differently typed map will not compile
    * against this signature.
    */
   void assignUsersToTask(long sessionId, int taskId, int classId, HashMap<Long, Double> allocations, int mode) throws CMAppException, RemoteException;

   /**
    * This is the only method here that also declares BatchException, so callers that assign to
    * several tasks must catch it separately.
    */
   void assignUserToMultipleTasks(long sessionId, int userId, int[] taskIds, int mode) throws CMAppException, BatchException, RemoteException;

   IBaseClientTable getTableByRowID(long sessionId, CMObjectID objectId, long rowId, int tableId) throws RemoteException, CMAppException;

}
