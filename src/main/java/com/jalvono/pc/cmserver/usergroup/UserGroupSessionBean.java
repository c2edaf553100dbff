/*
 * Exposes user-group operations to remote clients. Each method resolves a client context from the
 * session id, then hands the work to the user-group service, a DAO or the CMSessionBean
 * superclass. Many write methods share one shape: they call the service, then
 * ctx.processTransactionInfo() on success. On failure they call ctx.rollbackTransactionInfo(),
 * then rollbackTransaction(), then rethrow. Group creation rejects bad or already-used names
 * first. When events are enabled, a create event may then rewrite the subclass, name and
 * required-field values before the group and its extra rows are written. Some tables get their own
 * handling here: table 8 for row deletes, tables 13 to 15 for bulk edits and table 1 for dirty
 * values. All other tables go to the superclass.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.soaevent.EventRegistry;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.UserGroupSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseSQLExpr;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.common.util.Filter;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.service.IActivityService;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.EventRequestRow;
import com.jalvono.soa.event.value.SCreateEventInfo;
import com.jalvono.soa.event.value.SUpdateTableEventInfo;
import com.jalvono.soa.event.value.UpdateTableEventUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.HashMap;

public class UserGroupSessionBean extends CMSessionBean
{
  /**
   * Looks up the remote UserGroupSession bean through ClientBeanLookup and returns null when the
   * lookup throws, so callers must handle a null session.
   */
  protected IBaseBean getClientSession()
  {
    try
    {
      return (UserGroupSession)ClientBeanLookup.getEjbSessionObject(UserGroupSession.class);
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Returns the shared IUserGroupService.INSTANCE, which is why the casts of getService() to
   * IUserGroupService further down succeed.
   */
  protected IBaseService getService()
  {
    return IUserGroupService.INSTANCE;
  }

  /**
   * Calls createGroupWithRqFields with null table, attribute and value arrays, so required-field
   * rows are written only if a create event supplies them. Any CMAppException from that path is
   * rolled back here.
   */
  public CMObjectID createGroup(long sessionId, int subClass, String name, int owner, boolean isGlobal) throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    try
    {
      int[] tableIDs = null;
      int[][] attIDs = (int[][])null;
      VOCell[][] attValues = (VOCell[][])null;
      CMObjectID id = createGroupWithRqFields(sessionId, subClass, name, isGlobal, tableIDs, attIDs, attValues);
      ctx.processTransactionInfo();
      return id;
    }
    catch (CMAppException e)
    {
      // Pending transaction info is discarded before the container transaction is rolled back, and
      // the exception is converted before it is rethrown.
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw CMAppException.convertException(e);
    }
  }

  /**
   * Creates a group after checking its name, lets a create event adjust the input, then writes any
   * required-field rows. This method does no rollback itself, so failures go up to the caller.
   */
  public CMObjectID createGroupWithRqFields(long sessionId, int subclass, String name, boolean isGlobal, int[] tableIDs, int[][] attIDs, VOCell[][] attValues)
    throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);

    // Only non-empty names are scanned for ';'. For example, "Team;A" fails with error 20123,
    // while "TeamA", an empty string or null goes on to the lookup.
    if ((name != null) && (name.length() > 0) && (name.indexOf(";") != -1)) {
      throw new CMAppException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
    }

    CMObjectID objFound = null;
    try {
      // The lookup is by name (number) within the subclass. Any exception it throws is ignored,
      // which leaves objFound null and lets creation go ahead.
      objFound = IUserGroupService.INSTANCE.findObjectByNumber(ctx, subclass, name, true);
    }
    catch (Exception e) {
    }
    // An existing group blocks creation. A live one gives error 403, worded with the name of
    // dictionary node 11976 and the group name; a soft-deleted one gives error 777.
    if (objFound != null) {
      if (!objFound.isDeleted())
      {
        throw new CMAppException(403, PCMessagesI18N.APDM_OBJECTALREADYEXISTS, ADictionary.getInstance().getNodeByID(11976).getName(), name);
      }
      throw new CMAppException(777, PCMessagesI18N.APDM_CREATE_OBJECT_SOFT_DELETED, name);
    }
    // The create event gets the proposed values. When its result is dirty, all five inputs
    // (subclass, name, table ids, attribute ids, values) are replaced together, so a listener can
    // rename the group or add required fields.
    if (EventRegistry.isEventsEnabled()) {
      SCreateEventInfo sci = EventUtil.sendCreateEvent(subclass, name, tableIDs, attIDs, attValues);

      if ((sci != null) && (sci.isDirty())) {
        subclass = sci.getNewSubClassID();
        name = sci.getNewNumber();
        tableIDs = sci.getDirtyTableIDs();
        attIDs = sci.getDirtyAttrIDs();
        attValues = sci.getDirtyAttrValues();
      }
    }

    // The session user becomes the owner, and isGlobal is passed through unchanged.
    CMObjectID id = IUserGroupService.INSTANCE.createGroup(ctx, subclass, name, ctx.getUserID(), isGlobal);
    // Required-field rows are written only when there are table ids. attIDs and attValues are
    // passed along with them as parallel arrays.
    if (tableIDs != null) {
      CMWarning warning = new CMWarning();
      updateRequiredField(ctx, id, tableIDs, attIDs, attValues, warning);
    }
    ctx.processTransactionInfo();
    return id;
  }

  /**
   * Creates a group with initial attribute values, given as parallel attrIDs and values arrays.
   * Any Exception, not just CMAppException, causes a rollback and is converted.
   */
  public CMObjectID createGroup(long sessionId, int subClass, String name, int[] attrIDs, String[] values)
    throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    try
    {
      int[] tableIDs = null;
      int[][] attIDs = (int[][])null;
      String[][] attValues = (String[][])null;
      int tableID;
      // This overload sends the event with only the subclass and name, and takes the event's
      // values in string form through getDirtyStrAttrValues.
      if (EventRegistry.isEventsEnabled()) {
        SCreateEventInfo sci = EventUtil.sendCreateEvent(subClass, name);
        if ((sci != null) && (sci.isDirty())) {
          subClass = sci.getNewSubClassID();
          name = sci.getNewNumber();
          tableIDs = sci.getDirtyTableIDs();
          attIDs = sci.getDirtyAttrIDs();
          attValues = sci.getDirtyStrAttrValues();
        }
      }
      CMObjectID id = IUserGroupService.INSTANCE.createGroup(ctx, subClass, name, attrIDs, values);
      if (tableIDs != null) {
        // One row update per dirty table, matched by index. For example, tableIDs {5,7} gives two
        // updateRow calls, the second built from attIDs[1] and attValues[1]. Each request skips
        // the modify-privilege check.
        for (int i = 0; i < tableIDs.length; i++) {
          tableID = tableIDs[i];
          RequestRow request = getRequestRow(ctx, id.getKey(), tableID, new CMWarning(), id.getObjectID(), attIDs[i], attValues[i], null, null);
          request.setSkipModifyPrivCheck(true);
          getService().updateRow(ctx, id, request);
        }
      }
      ctx.processTransactionInfo();
      return id;
    }
    catch (Exception e) {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw CMAppException.convertException(e);
    }
  }

  /**
   * Basic lookup of an organisation's users by org id. The overloads below add a sort order, a
   * discovery-privilege flag, query text and class/attribute ids, and pass the context to the
   * service.
   */
  public VOUserBasic[] getOrgUsers(long sessionId, int orgID) throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    return IUserGroupService.INSTANCE.getOrgUsers(orgID);
  }

  public VOUserBasic[] getOrgUsers(long sessionId, int orgId, int sortOrder, boolean needCheckDiscoveryPriv) throws CMAppException
  {
    IClientContext icc = getClientContext(sessionId);
    return IUserGroupService.INSTANCE.getOrgUsers(icc, orgId, sortOrder, needCheckDiscoveryPriv);
  }

  public VOUserBasic[] getOrgUsers(long sessionId, int orgId, String queryString, int sortOrder, boolean needCheckDiscoveryPriv) throws CMAppException
  {
    IClientContext icc = getClientContext(sessionId);
    return IUserGroupService.INSTANCE.getOrgUsers(icc, orgId, queryString, sortOrder, needCheckDiscoveryPriv);
  }

  /**
   * This overload reads through IBaseUserGroupService.INSTANCE, while the other group listings use
   * IUserGroupService.INSTANCE.
   */
  public VOUserGroup[] getAllGroups(long sessionId) throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    return IBaseUserGroupService.INSTANCE.getAllGroups();
  }

  public VOUserGroup[] getDeletedGroups(long sessionId) throws CMAppException {
    IClientContext ctx = getClientContext(sessionId);
    return IUserGroupService.INSTANCE.getDeletedGroups();
  }

  /**
   * Restricts deleted groups to those of the session user, with isPersonal passed as the filter.
   */
  public VOUserGroup[] getDeletedGroups(long sessionId, boolean isPersonal) throws CMAppException {
    IClientContext ctx = getClientContext(sessionId);
    return IUserGroupService.INSTANCE.getDeletedGroups(ctx.getUserID(), isPersonal);
  }

  public VOUserGroup[] getAddressBookGroups(long sessionId) throws CMAppException {
    IClientContext ctx = getClientContext(sessionId);
    return IUserGroupService.INSTANCE.getAddressBookGroups();
  }

  /**
   * Unlike the overload above, this one passes the context and an explicit user id to the service.
   */
  public VOUserGroup[] getAddressBookGroups(long sessionId, int userId) throws CMAppException {
    IClientContext hContext = getClientContext(sessionId);

    return IUserGroupService.INSTANCE.getAddressBookGroups(hContext, userId);
  }

  /**
   * Reads straight from the UserGroupDAO singleton instead of going through the service.
   */
  public VOUserGroup[] getAdminReportID(long sessionId) throws CMAppException {
    IClientContext ctx = getClientContext(sessionId);
    return UserGroupDAO.getInstance().getAdminReportID();
  }

  public VOUserGroup[] getAllGroups(long sessionId, boolean inclDisabled) throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    return IUserGroupService.INSTANCE.getAllGroups(inclDisabled);
  }

  public VOUserGroup[] getAllGlobalGroups(long sessionId, boolean inclDisabled) throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    return IUserGroupService.INSTANCE.getAllGlobalGroups(inclDisabled);
  }

  /**
   * Lists the personal groups of the session user. inclDisabled decides whether disabled groups
   * are included.
   */
  public VOUserGroup[] getPersonalGroups(long sessionId, boolean inclDisabled) throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    return IUserGroupService.INSTANCE.getPersonalGroups(getClientContext(sessionId).getUserID(), inclDisabled);
  }

  /**
   * Adds the listed users to one group in a single transaction. Only a CMAppException triggers the
   * rollback, and it is rethrown unchanged.
   */
  public void assignUsersToGroup(long sessionId, int[] users, int groupID) throws CMAppException {
    IClientContext ctx = getClientContext(sessionId);
    try {
      IUserGroupService.INSTANCE.assignUsersToGroup(ctx, users, groupID);
      ctx.processTransactionInfo();
    }
    catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw e;
    }
  }

  /**
   * Same as above, with resolveGroup passed on to the service.
   */
  public void assignUsersToGroup(long sessionId, int[] users, int groupID, boolean resolveGroup)
    throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    try
    {
      IUserGroupService.INSTANCE.assignUsersToGroup(ctx, users, groupID, resolveGroup);
      ctx.processTransactionInfo();
    }
    catch (CMAppException e)
    {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw e;
    }
  }

  /**
   * All listed groups are deleted in one transaction, so a failure rolls back the whole batch.
   */
  public void deleteUserGroups(long sessionId, int[] ids) throws CMAppException {
    IClientContext ctx = getClientContext(sessionId);
    try
    {
      IUserGroupService.INSTANCE.deleteUserGroups(ctx, ids);
      ctx.processTransactionInfo();
    }
    catch (CMAppException e)
    {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw e;
    }
  }

  /**
   * Removes the listed users from one group, with the same commit-or-rollback handling as the
   * assignment methods.
   */
  public void deleteUsersFromGroup(long sessionId, int[] users, int groupID) throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    try
    {
      IUserGroupService.INSTANCE.deleteUsersFromGroup(ctx, users, groupID);
      ctx.processTransactionInfo();
    }
    catch (CMAppException e)
    {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw e;
    }
  }

  /**
   * Assigns the given roles to the given users. Any Exception rolls back and is converted into a
   * CMAppException.
   */
  public void assignRoles(long sessionId, int[] uids, int[] roles)
    throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    try
    {
      IUserGroupService.INSTANCE.assignRoles(ctx, uids, roles);
      ctx.processTransactionInfo();
    }
    catch (Exception e)
    {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw CMAppException.convertException(e);
    }
  }

  /**
   * A read-only call, so nothing is committed on success, but a failure still rolls back the
   * transaction state. The assignment and due filters are passed to the service unchanged.
   */
  public IBaseQueryIterator loadAssignmentKeys(long sessionId, CMObjectKey key, int tableId, CMWarning warning, long assignmentFilter, long dueFilter)
    throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    IBaseQueryIterator qIter = null;
    try
    {
      qIter = IUserGroupService.INSTANCE.loadAssignmentKeys(ctx, key, tableId, warning, assignmentFilter, dueFilter);
    }
    catch (Exception e)
    {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw CMAppException.convertException(e);
    }
    return qIter;
  }

  /**
   * Wraps the paging window (startAt, range), price filter, currency flag and iterator in a
   * RequestLoadTable so the service can marshal one page of the table for the client.
   */
  public IBaseClientTable loadTable(long sessionId, CMObjectID cmObjectId, int tableId, CMWarning warning, int startAt, int range, IBaseSQLExpr priceFilter, boolean normalizedCurrency, IBaseQueryIterator queryIter)
    throws RemoteException, CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    IBaseClientTable table = null;
    IUserGroupService service = null;
    RequestLoadTable request = null;
    try
    {
      service = (IUserGroupService)getService();
      request = new RequestLoadTable(tableId, warning, startAt, range, priceFilter, normalizedCurrency, queryIter);
      table = service.marshalTable(ctx, cmObjectId, request);
    }
    catch (CMAppException e)
    {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw e;
    }
    return table;
  }

  /**
   * Returns the id/name pairs of the pending filters the service offers for this context.
   */
  public IDName[] getPendingFilterList(long sessionId) throws RemoteException, CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    IUserGroupService service = null;
    IDName[] idNames = null;
    try
    {
      service = (IUserGroupService)getService();
      idNames = service.getPendingFilterList(ctx);
    }
    catch (CMAppException e)
    {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw e;
    }
    return idNames;
  }

  /**
   * Returns the id/name pairs of the due-date filters for assignments.
   */
  public IDName[] getAssignmentsDueFilterList(long sessionId) throws RemoteException, CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    IUserGroupService service = null;
    IDName[] idNames = null;
    try
    {
      service = (IUserGroupService)getService();
      idNames = service.getAssignmentsDueFilterList(ctx);
    }
    catch (CMAppException e)
    {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw e;
    }
    return idNames;
  }

  /**
   * Row deletes for table 8 go through the activity service, with an update-table event able to
   * change which rows are deleted. Every other table goes to the superclass.
   */
  public int deleteRows(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning, CMObjectKey changeID, CMObjectKey siteID, int[] rowIDs)
    throws RemoteException, CMAppException
  {
    getClientContext(sessionId);
    switch (tableID) {
    case 8:
      int index = 0;

      IClientContext ctx = getClientContext(sessionId);
      CMObjectID id = new CMObjectID(key);
      try {
        // The event API takes per-row arrays, so the single warning, change key and site key are
        // copied into each slot. For example, rowIDs {3,9} gives warnings {w,w}.
        int len = rowIDs.length;
        CMWarning[] warnings = new CMWarning[len];
        CMObjectKey[] changeKeys = new CMObjectKey[len];
        CMObjectKey[] siteKeys = new CMObjectKey[len];
        for (int i = 0; i < rowIDs.length; i++) {
          warnings[i] = warning;
          changeKeys[i] = changeID;
          siteKeys[i] = siteID;
        }
        SUpdateTableEventInfo evtInfo = triggerUpdateTableEvent_DeleteRows(ctx, key, version, tableID, warnings, changeKeys, siteKeys, rowIDs);
        // A dirty event result replaces the warnings and row ids and resets len. If it carries no
        // rows, the method returns the object's version without deleting anything.
        if ((evtInfo != null) && (evtInfo.isDirty())) {
          EventRequestRow[] requestRow = evtInfo.getEventRequestRows();
          if ((requestRow == null) || (requestRow.length == 0)) {
            return id.getVersion();
          }

          warnings = UpdateTableEventUtils.getCMWarning(requestRow);
          rowIDs = UpdateTableEventUtils.getRowIds(requestRow);
          len = rowIDs.length;
        }

        IActivityService actService = IActivityService.INSTANCE;
        // Each row is deleted with the object id set to the caller's version, and the transaction
        // is committed only after every row has been deleted.
        while (index < len) {
          RequestRow request = new RequestRow(tableID, warnings[index], rowIDs[index]);
          actService.deleteRow(ctx, id.setVersion(version), request);
          index++;
        }
        ctx.processTransactionInfo();
      } catch (CMAppException e) {
        ctx.rollbackTransactionInfo();
        rollbackTransaction();
        throw e;
      }
      return id.getVersion();
    }
    return super.deleteRows(sessionId, key, version, tableID, warning, changeID, siteID, rowIDs);
  }

  /**
   * Partner list from the service. A CMAppException rolls back the transaction state before it is
   * rethrown.
   */
  public IDName[] getAllPartners(long sessionId, boolean needCheckDiscoveryPriv)
    throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    try {
      return ((IUserGroupService)getService()).getAllPartners(ctx);
    }
    catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw e;
    }
  }

  /**
   * Fetches groups by id straight from the service, with no rollback handling.
   */
  public VOUserGroup[] getUserGroups(long sessionId, int[] groupIds) throws CMAppException {
    getClientContext(sessionId);
    return ((IUserGroupService)getService()).getUserGroups(groupIds);
  }

  /**
   * Returns the session user's global resource pool as id/name pairs.
   */
  public IDName[] getMyGlobalResourcePool(long sessionId) throws CMAppException, RemoteException
  {
    IClientContext ctx = getClientContext(sessionId);
    IUserGroupService service = (IUserGroupService)getService();
    return service.getMyGlobalResourcePool(ctx);
  }

  /**
   * Global groups for the given class and attribute ids, worked out with the session context.
   */
  public VOUserGroup[] getGlobalUserGroups(long sessionId, int classId, int attrId) throws CMAppException, RemoteException {
    IClientContext ctx = getClientContext(sessionId);
    IUserGroupService service = (IUserGroupService)getService();
    return service.getGlobalUserGroups(ctx, classId, attrId);
  }

  public VOUserBasic[] getOrgUsers(long sessionId, int orgId, int sortOrder, boolean needDiscoveryPrivCheck, int classId, int attrId)
    throws CMAppException, RemoteException
  {
    IClientContext ctx = getClientContext(sessionId);
    IUserGroupService service = (IUserGroupService)getService();
    return service.getOrgUsers(ctx, orgId, sortOrder, needDiscoveryPrivCheck, classId, attrId);
  }

  /**
   * The richest getOrgUsers variant: it adds query text to the sort, privilege and class/attribute
   * options.
   */
  public VOUserBasic[] getOrgUsers(long sessionId, int orgId, String queryString, int sortOrder, boolean needDiscoveryPrivCheck, int classId, int attrId)
    throws CMAppException, RemoteException
  {
    IClientContext ctx = getClientContext(sessionId);
    IUserGroupService service = (IUserGroupService)getService();
    return service.getOrgUsers(ctx, orgId, queryString, sortOrder, needDiscoveryPrivCheck, classId, attrId);
  }

  /**
   * Filters groups on one attribute, using relational operator rOp and a string value. isGlobal
   * and byOwner narrow the set further.
   */
  public VOUserGroup[] getFilteredUserGroups(long sessionId, int attrID, int rOp, String value, boolean isGlobal, boolean byOwner)
    throws CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    IUserGroupService service = (IUserGroupService)getService();
    return service.getFilteredUserGroups(ctx, attrID, rOp, value, isGlobal, byOwner);
  }

  /**
   * Hands the group, task row, per-resource percentage map and owner to the service. A
   * CMAppException rolls back the transaction state.
   */
  public void assignUsersToTask(long sessionId, int groupID, int rowID, HashMap<Long, Double> resPercentageMap, int ownerId)
    throws CMAppException, RemoteException
  {
    IClientContext ctx = getClientContext(sessionId);
    try {
      IUserGroupService service = (IUserGroupService)getService();

      service.assignUsersToTask(ctx, groupID, rowID, resPercentageMap, ownerId);
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw e;
    }
  }

  /**
   * A CMAppException has its stack trace printed and rolls back. A BatchException is rethrown as
   * it is, without a rollback.
   */
  public void assignUserToMultipleTasks(long sessionId, int groupID, int[] rowIDs, int userID)
    throws CMAppException, BatchException, RemoteException
  {
    IClientContext ctx = getClientContext(sessionId);
    try {
      IUserGroupService service = (IUserGroupService)getService();

      service.assignUserToMultipleTasks(ctx, groupID, rowIDs, userID);
    } catch (CMAppException e) {
      e.printStackTrace();

      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw e;
    }
    catch (BatchException be) {
      throw be;
    }
  }
  /**
   * Requests whose own table id is 1 get no dirty values set. The check reads
   * request.getTableID(), not the tableID argument.
   */
  protected void setDirtyValues(IClientContext ctx, int tableID, CMObjectID id, int objNameAttID, RequestRow request) throws BatchException, CMAppException, RemoteException {
    if (request.getTableID() != 1)
    {
      super.setDirtyValues(ctx, tableID, id, objNameAttID, request);
    }
  }

  /**
   * The table id of the first request decides the path for the whole batch, so requests must not
   * be empty. Tables 14 and 15 are updated here, and everything else goes to the superclass. The
   * context comes from getClientContext() with no session id.
   */
  public IBaseRow[] doBulkTableEditUpdate(CMObjectKey objKey, int version, ClientRequestRow[] requests)
    throws RemoteException, CMAppException, BatchException
  {
    IClientContext ctx = getClientContext();
    int len = requests.length;
    int tableID = requests[0].getTableId();
    if ((tableID != 14) && (tableID != 15))
      return super.doBulkTableEditUpdate(objKey, version, requests);

    ((TransactionInfo)ctx.getTransactionInfo()).addRefreshLockedObject(new CMObjectID(objKey, version));
    // The object is registered for lock refresh before it is looked up and updated.
    CMObjectID id = findObjectByKey(ctx, objKey, false);
    IUserGroupService service = (IUserGroupService)getService();
    int rowId = 0;
    int[] responseKeys = new int[1];

    BatchException be = new BatchException();
    RequestRow request = null;

    service.getTable(tableID).getRowObjectNumberAttrID(ctx, id);
    // Each client request becomes a RequestRow whose row id is taken from the request's RowID key,
    // then the row is updated in the same transaction.
    for (int i = 0; i < len; i++) {
      ClientRequestRow clientRequest = requests[i];
      request = getRequestRow(ctx, objKey, clientRequest);
      rowId = ((RowID)clientRequest.getKey()).getRowId();

      request = getRequestRow(ctx, objKey, clientRequest);
      request.setRowID(rowId);

      service.updateRow(ctx, id, request);
    }

    if (be.iterator().hasNext()) {
      throw be;
    }

    // Commits once after all rows and returns null, not the updated rows.
    ctx.processTransactionInfo();
    return null;
  }

  /**
   * Bulk delete for tables 13, 14 and 15. The first request's table id picks the handler for every
   * row, so an empty array cannot be handled.
   */
  public IBaseRow[] doBulkTableEditDelete(CMObjectKey objKey, int version, ClientRequestRow[] requests) throws RemoteException, CMAppException, BatchException
  {
    IClientContext ctx = getClientContext();
    int i = 0; int len = requests.length;
    int tableID = requests[0].getTableId();
    if ((tableID != 13) && (tableID != 14) && (tableID != 15))
      return super.doBulkTableEditDelete(objKey, version, requests);

    ((TransactionInfo)ctx.getTransactionInfo()).addRefreshLockedObject(new CMObjectID(objKey, version));
    CMObjectID id = findObjectByKey(ctx, objKey, false);
    IUserGroupService service = (IUserGroupService)getService();
    int rowId = 0;
    int[] responseKeys = new int[1];

    BatchException be = new BatchException();
    RequestRow request = null;

    service.getTable(tableID).getRowObjectNumberAttrID(ctx, id);
    for (i = 0; i < len; i++) {
      ClientRequestRow clientRequest = requests[i];
      request = getRequestRow(ctx, objKey, clientRequest);
      rowId = ((RowID)clientRequest.getKey()).getRowId();
      request = getRequestRow(ctx, objKey, clientRequest);
      request.setRowID(rowId);
      // Each table has its own delete. For example, with table 14, every request row is passed to
      // deleteActionItems.
      switch (tableID) {
      case 13:
        service.deleteDiscussion(ctx, id, request);
        break;
      case 14:
        service.deleteActionItems(ctx, id, request);
        break;
      case 15:
        service.deleteNews(ctx, id, request);
        break;
      }
    }

    if (be.iterator().hasNext()) {
      throw be;
    }

    // Commits once after all deletes and returns null.
    ctx.processTransactionInfo();
    return null;
  }

  /**
   * Finds the object by key, then loads row keys for the table through a RequestLoadTable carrying
   * the view Filter.
   */
  public IBaseQueryIterator loadKeys(long sessionId, CMObjectKey key, int tableId, CMWarning warning, Filter viewFilter)
    throws RemoteException, CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);

    IUserGroupService service = (IUserGroupService)getService();
    CMObjectID objId = findObjectByKey(ctx, key, true);
    RequestLoadTable request = new RequestLoadTable(tableId, warning, viewFilter);
    return service.loadKeys(ctx, objId, request);
  }

  /**
   * Same as above, but with a filter id and an SQL view expression instead of a Filter.
   */
  public IBaseQueryIterator loadKeys(long sessionId, CMObjectKey key, int tableId, CMWarning warning, long filterId, IBaseSQLExpr viewFilter)
    throws RemoteException, CMAppException
  {
    IClientContext ctx = getClientContext(sessionId);
    IUserGroupService service = (IUserGroupService)getService();
    CMObjectID objId = findObjectByKey(ctx, key, true);
    RequestLoadTable request = new RequestLoadTable(tableId, warning, filterId, viewFilter);
    return service.loadKeys(ctx, objId, request);
  }

  public IBaseClientTable getTableByRowID(long sessionId, CMObjectID cmObjectId, long rowId, int tableId)
    throws RemoteException, CMAppException
  {
    IBaseClientTable table = null;
    RequestLoadTable request = null;
    // Runs under the caller's session id
    IClientContext ctx = getClientContext(sessionId);
    try
    {
      IBaseService service = getService();
      // Builds a load request for the table with no warning and fixed paging arguments, so the
      // service looks the row up by rowId.
      request = new RequestLoadTable(tableId, null, 0, 0, 1);
      table = ((IUserGroupService)service).getTableByRowID(ctx, cmObjectId, rowId, request);
    }
    catch (CMAppException e)
    {
      ctx.rollbackTransactionInfo();
      rollbackTransaction();
      throw e;
    }
    return table;
  }
}
