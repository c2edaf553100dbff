/*
 * Creates the admin nodes for SOA events: event types, several kinds of event masks, event handler
 * types and handlers, and synchronous or asynchronous subscriber masks. Every creator method
 * follows the same path. It takes a fresh node ID, appends the node row, its language rows and its
 * property rows to one BaseSQLStatement, and runs that statement with a single
 * DAOUtil.executeUpdate call. It then returns getDAOParam for the new node. Mask methods also
 * store an invisible mask category that tells the variants apart. The script handler writes its
 * script as clob data only after the statement has run.
 */
package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.list.EventErrorHandlingRules;
import com.jalvono.admin.client.value.list.EventExecutionModes;
import com.jalvono.admin.client.value.list.EventHandlerTypes;
import com.jalvono.admin.client.value.list.EventMaskCategories;
import com.jalvono.admin.client.value.list.EventTriggerTypes;
import com.jalvono.admin.client.value.list.EventTypes;
import com.jalvono.admin.server.AdminDAO;
import com.jalvono.admin.server.ClobDataDAO;
import com.jalvono.util.dao.BaseSQLStatement;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;

/**
 * Shared DAO that creates the SOA event admin nodes and their properties.
 */
public class SOAEventAdminDAO extends AdminDAO
{
  /**
   * Created eagerly when the class loads, so every caller of newInstance shares this one object;
   * the class declares no instance fields of its own.
   */
  private static SOAEventAdminDAO ourInstance = new SOAEventAdminDAO();
  /**
   * Returns the shared instance on every call rather than building a new one, so repeated calls
   * see the same object.
   */
  static SOAEventAdminDAO newInstance()
  {
    return ourInstance;
  }
  /**
   * Protected so subclasses can still be built; package callers get the object through
   * newInstance.
   */
  protected SOAEventAdminDAO()
  {
  }

  /**
   * Builds an event type node with name, description and optional enabled and implemented
   * selections. A null description skips its language row, but the description property is still
   * appended with the null value. A null result from getListValue skips that property; a
   * non-numeric list value makes Integer.parseInt throw NumberFormatException before any SQL runs.
   */
  DAOParams newEventType(int adminLibraryNodeID, int adminObjectTypeID, String name, String apiName, String description, IDName enabled, IDName implemented) throws CMAppException
  {
    // The ID is taken before any SQL is appended, because every row built below is keyed by it.
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    // The node row goes into the statement first, so all the rows that follow for this nodeID come
    // after it in the same batch.
    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);
    // Reused for each IDName in turn; each assignment-in-condition both converts the selection and
    // tests whether it was given.
    String listValue;
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    if ((listValue = getListValue(implemented)) != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, 451, PropertyID.ID_IMPLEMENTED.getId(), Integer.parseInt(listValue));
    }
    // All appended rows run together in this one call, so nothing is written until the whole
    // statement has been built.
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      // Wrapping keeps the method's only checked failure a CMAppException, which matches the
      // throws clause every creator here shares.
      throw new CMAppException(sqlException);
    }
    // The caller gets the parameters of the node just inserted, looked up by the ID allocated at
    // the start.
    return getDAOParam(nodeID);
  }
  /**
   * Builds a general event mask. Its shape is shared by the mask methods that follow: name,
   * description, a hidden mask category, an optional event type stored as a multi-select
   * attribute, and an optional enabled flag. Any extra selections are appended after these.
   */
  DAOParams newGeneralEventMask(int adminLibraryNodeID, int adminObjectTypeID, IDName eventType, String name, String apiName, String description, IDName enabled) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    // The category is written invisibly with a fixed entry from EventMaskCategories, so it is set
    // by which method is called and not by the caller.
    appendInvisibleSLineEditBoxProp(statement, nodeID, PropertyID.ID_EVENT_MASK_CATEGORY
        .getId(), EventMaskCategories.GENERAL_EVENT.getEntryID());
    String listValue;
    // The event type goes in through appendInsertAdminMsAttSQL with a trailing 0, not as a
    // single-select property as in the subscriber methods.
    if ((listValue = getListValue(eventType)) != null)
    {
      appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_TYPE
          .getId(), Integer.parseInt(listValue), 0);
    }
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Like newGeneralEventMask, but with the OBJECT_GENERAL_EVENT category and an optional object
   * type selection.
   */
  DAOParams newObjectGeneralEventMask(int adminLibraryNodeID, int adminObjectTypeID, IDName eventType, String name, String apiName, String description, IDName enabled, IDName objectType) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    appendInvisibleSLineEditBoxProp(statement, nodeID, PropertyID.ID_EVENT_MASK_CATEGORY
        .getId(), EventMaskCategories.OBJECT_GENERAL_EVENT.getEntryID());
    String listValue;
    if ((listValue = getListValue(eventType)) != null)
    {
      appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_TYPE
          .getId(), Integer.parseInt(listValue), 0);
    }
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    // The object type ID is read straight from the IDName rather than through getListValue, so
    // only a null object skips the property.
    if (objectType != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, 728, PropertyID.ID_OBJECTTYPE
          .getId(), objectType.getID());
    }
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Object action mask: the object mask fields plus an optional action selection.
   */
  DAOParams newObjectActionEventMask(int adminLibraryNodeID, int adminObjectTypeID, IDName eventType, String name, String apiName, String description, IDName enabled, IDName objectType, IDName actionsList, IDName action) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    appendInvisibleSLineEditBoxProp(statement, nodeID, PropertyID.ID_EVENT_MASK_CATEGORY
        .getId(), EventMaskCategories.OBJECT_ACTION_EVENT.getEntryID());
    String listValue;
    if ((listValue = getListValue(eventType)) != null)
    {
      appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_TYPE
          .getId(), Integer.parseInt(listValue), 0);
    }
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    if (objectType != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, 728, PropertyID.ID_OBJECTTYPE
          .getId(), objectType.getID());
    }
    // The action is stored with -1 in the list argument, where other selections here pass a list
    // ID such as 728 or 451.
    if ((listValue = getListValue(action)) != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, -1, PropertyID.ID_ACTION.getId(), Integer.parseInt(listValue));
    }
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Object update-table mask. The table list is always written, even when no tables are given.
   */
  DAOParams newObjectUpdateTableEventMask(int adminLibraryNodeID, int adminObjectTypeID, IDName eventType, String name, String apiName, String description, IDName enabled, IDName objectType, IDName[] tables) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    appendInvisibleSLineEditBoxProp(statement, nodeID, PropertyID.ID_EVENT_MASK_CATEGORY
        .getId(), EventMaskCategories.OBJECT_UPDATE_TABLE_EVENT.getEntryID());
    String listValue;
    if ((listValue = getListValue(eventType)) != null)
    {
      appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_TYPE
          .getId(), Integer.parseInt(listValue), 0);
    }
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    if (objectType != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, 728, PropertyID.ID_OBJECTTYPE
          .getId(), objectType.getID());
    }
    // toIDsOnly turns a null or empty array into an empty int array, so this attribute row is
    // appended either way. For example, tables with IDs 12 and 15 are stored as [12, 15].
    appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_TABLE_NAME
        .getId(), toIDsOnly(tables), 0);
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Workflow general mask: adds optional workflow and object type selections, in that order, after
   * the shared mask fields.
   */
  DAOParams newWorkflowGeneralEventMask(int adminLibraryNodeID, int adminObjectTypeID, IDName eventType, String name, String apiName, String description, IDName enabled, IDName workflow, IDName objectType) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    appendInvisibleSLineEditBoxProp(statement, nodeID, PropertyID.ID_EVENT_MASK_CATEGORY
        .getId(), EventMaskCategories.WORKFLOW_GENERAL_EVENT.getEntryID());
    String listValue;
    if ((listValue = getListValue(eventType)) != null)
    {
      appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_TYPE
          .getId(), Integer.parseInt(listValue), 0);
    }
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    // Uses the same direct getID pattern as the object type, so only a null workflow skips this
    // row.
    if (workflow != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, 3641, PropertyID.ID_WORKFLOW
          .getId(), workflow.getID());
    }
    if (objectType != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, 728, PropertyID.ID_OBJECTTYPE
          .getId(), objectType.getID());
    }
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Workflow action mask: combines the workflow, object type and action selections of the masks
   * above.
   */
  DAOParams newWorkflowActionEventMask(int adminLibraryNodeID, int adminObjectTypeID, IDName eventType, String name, String apiName, String description, IDName enabled, IDName workflow, IDName objectType, IDName actionsList, IDName action) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    appendInvisibleSLineEditBoxProp(statement, nodeID, PropertyID.ID_EVENT_MASK_CATEGORY
        .getId(), EventMaskCategories.WORKFLOW_ACTION_EVENT.getEntryID());
    String listValue;
    if ((listValue = getListValue(eventType)) != null)
    {
      appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_TYPE
          .getId(), Integer.parseInt(listValue), 0);
    }
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    if (workflow != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, 3641, PropertyID.ID_WORKFLOW
          .getId(), workflow.getID());
    }
    if (objectType != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, 728, PropertyID.ID_OBJECTTYPE
          .getId(), objectType.getID());
    }
    if ((listValue = getListValue(action)) != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, -1, PropertyID.ID_ACTION.getId(), Integer.parseInt(listValue));
    }
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Workflow status-change mask. Both the from and to status lists are always written as ID
   * arrays.
   */
  DAOParams newWorkflowChangeStatusEventMask(int adminLibraryNodeID, int adminObjectTypeID, IDName eventType, String name, String apiName, String description, IDName enabled, IDName workflow, IDName objectType, IDName[] fromWorkflowStatuses, IDName[] toWorkflowStatuses) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    appendInvisibleSLineEditBoxProp(statement, nodeID, PropertyID.ID_EVENT_MASK_CATEGORY
        .getId(), EventMaskCategories.WORKFLOW_CHANGE_STATUS_EVENT.getEntryID());
    String listValue;
    if ((listValue = getListValue(eventType)) != null)
    {
      appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_TYPE
          .getId(), Integer.parseInt(listValue), 0);
    }
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    if (workflow != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, 3641, PropertyID.ID_WORKFLOW
          .getId(), workflow.getID());
    }
    if (objectType != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, 728, PropertyID.ID_OBJECTTYPE
          .getId(), objectType.getID());
    }
    // A null fromWorkflowStatuses becomes an empty array here rather than skipping the row; the to
    // list below is handled the same way.
    appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_FROMSTATUS
        .getId(), toIDsOnly(fromWorkflowStatuses), 0);
    appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_TOSTATUS
        .getId(), toIDsOnly(toWorkflowStatuses), 0);
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Relationship-update mask, carrying source and target object type lists instead of a single
   * object type.
   */
  DAOParams newUpdateRelationshipEventMask(int adminLibraryNodeID, int adminObjectTypeID, IDName eventType, String name, String apiName, String description, IDName enabled, IDName[] sourceObjectTypes, IDName[] targetObjectTypes) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    appendInvisibleSLineEditBoxProp(statement, nodeID, PropertyID.ID_EVENT_MASK_CATEGORY
        .getId(), EventMaskCategories.UPDATE_RELATIONSHIP_EVENT.getEntryID());
    String listValue;
    if ((listValue = getListValue(eventType)) != null)
    {
      appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_TYPE
          .getId(), Integer.parseInt(listValue), 0);
    }
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    // Source and target lists are each flattened by toIDsOnly and always appended, so a mask with
    // no types still gets two empty attribute rows.
    appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_SOURCE_OBJECT_TYPE
        .getId(), toIDsOnly(sourceObjectTypes), 0);
    appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_TARGET_OBJECT_TYPE
        .getId(), toIDsOnly(targetObjectTypes), 0);
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Scheduled mask. It adds an optional frequency and a required eventID to the shared mask
   * fields.
   */
  DAOParams newScheduledEventMask(int adminLibraryNodeID, int adminObjectTypeID, IDName eventType, String name, String apiName, String description, IDName enabled, Integer frequency, int eventID) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    appendInvisibleSLineEditBoxProp(statement, nodeID, PropertyID.ID_EVENT_MASK_CATEGORY
        .getId(), EventMaskCategories.SCHEDULED_EVENT.getEntryID());
    String listValue;
    if ((listValue = getListValue(eventType)) != null)
    {
      appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_TYPE
          .getId(), Integer.parseInt(listValue), 0);
    }
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    // The frequency is stored as text, so 60 is written as "60"; a null frequency writes no row at
    // all.
    if (frequency != null)
    {
      appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_EVENT_FREQ, frequency.toString());
    }
    // The eventID is a primitive int, so this hidden property is always written, even when it is
    // 0.
    appendInvisibleSLineEditBoxProp(statement, nodeID, PropertyID.ID_EVENT_ID, eventID);
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Builds an event handler type node with the same fields and null handling as newEventType.
   */
  DAOParams newEventHandlerType(int adminLibraryNodeID, int adminObjectTypeID, String name, String apiName, String description, IDName enabled, IDName implemented) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    String listValue;
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    if ((listValue = getListValue(implemented)) != null)
    {
      appendSSelectEditBoxProp(statement, nodeID, 451, PropertyID.ID_IMPLEMENTED.getId(), Integer.parseInt(listValue));
    }
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Public creator for a Java handler. It takes plain ints and strings and writes every row
   * without null checks, including both language rows. Property IDs are passed as literal numbers
   * (30, 38, 885) rather than through PropertyID.
   */
  public DAOParams newEventJavaPX(int adminLibraryNodeID, int adminObjectTypeID, String name, String apiName, String description, String eventAction, int enabled, int langID)
    throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    appendInsertLangSQL(statement, 4451, nodeID, description);
    appendSLineEditBoxProp(statement, nodeID, 30, name);
    appendSLineEditBoxProp(statement, nodeID, 38, description);

    // The handler type is fixed to JAVA_PX in the EventHandlerTypes list under property 876, so
    // the caller cannot choose it.
    appendSSelectEditBoxProp(statement, nodeID, EventHandlerTypes.LIST.getListID(), 876, EventHandlerTypes.JAVA_PX
        .getEntryID());
    appendSLineEditBoxProp(statement, nodeID, 885, eventAction);
    // enabled is passed through as given, with no getListValue conversion, unlike the
    // package-private creators.
    appendSSelectEnabledPropSQL(statement, nodeID, enabled);
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }

  /**
   * Public creator for a script handler. It builds the same rows as newEventJavaPX, but with the
   * SCRIPT_PX type, a placeholder property in place of the script text, and a timestamp property.
   */
  public DAOParams newEventScriptPX(int adminLibraryNodeID, int adminObjectTypeID, String name, String apiName, String description, String script, int enabled, int langID)
    throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    appendInsertLangSQL(statement, 4451, nodeID, description);
    appendSLineEditBoxProp(statement, nodeID, 30, name);
    appendSLineEditBoxProp(statement, nodeID, 38, description);

    appendSSelectEditBoxProp(statement, nodeID, EventHandlerTypes.LIST.getListID(), 876, EventHandlerTypes.SCRIPT_PX
        .getEntryID());
    appendSSelectEnabledPropSQL(statement, nodeID, enabled);
    // the script itself is stored as clob data after the node is written
    appendSLineEditBoxProp(statement, nodeID, 877, "SEE CLOB DATA");
    // Uses getNewPropID for a fresh property ID and stores the current time as a decimal string. A
    // clock reading of 1234567890123 milliseconds is stored as "1234567890123".
    appendInsertPropSQL(statement, getNewPropID(), nodeID, 0, 8, 3, 0, 0, 886, String.valueOf(System.currentTimeMillis()));
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    // Runs only after executeUpdate returns normally, so a failed node insert never writes clob
    // data. This write is a separate call outside the batched statement.
    ClobDataDAO.addNewClobData(nodeID, script);
    return getDAOParam(nodeID);
  }

  /**
   * JMS handler node: only name, description and an optional enabled flag, following the same
   * pattern as newEventType.
   */
  DAOParams newEventJMS(int adminLibraryNodeID, int adminObjectTypeID, String name, String apiName, String description, IDName enabled) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    String listValue;
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Web service handler node with the same minimal field set and null handling as newEventJMS.
   */
  DAOParams newEventWebService(int adminLibraryNodeID, int adminObjectTypeID, String name, String apiName, String description, IDName enabled) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    String listValue;
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Asynchronous subscriber mask. Execution mode is fixed to ASYNCHRONOUS, trigger type defaults
   * to POST, and each missing reference is replaced by a new IDName so that its row is still
   * written. Order is stored empty and the error rule is always IDName.DEFAULT_ID.
   */
  DAOParams newSOAAsynchronousSubscriberMask(int adminLibraryNodeID, int adminObjectTypeID, String name, String apiName, String description, IDName enabled, IDName triggerType, IDName eventMask, IDName eventMaskEventType, IDName eventMaskObjectType, IDName eventHandlerMask, IDName eventHandlerMaskEventHandlerType) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    String listValue;
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    // The execution mode is not a parameter. This fixed entry is the main difference from
    // newSOASynchronousSubscriberMask.
    appendSSelectEditBoxProp(statement, nodeID, EventExecutionModes.LIST.getListID(), PropertyID.ID_EXECUTION_MODE
        .getId(), EventExecutionModes.ASYNCHRONOUS.getEntryID());
    // Unlike the enabled flag, a missing trigger type is filled with a default. For example,
    // triggerType null makes listValue the POST entry ID as a string, which parseInt turns back
    // into that int.
    listValue = getListValue(triggerType);
    if (listValue == null)
    {
      listValue = String.valueOf(EventTriggerTypes.POST.getEntryID());
    }
    appendSSelectEditBoxProp(statement, nodeID, EventTriggerTypes.LIST.getListID(), PropertyID.ID_TRIGGER_TYPE
        .getId(), Integer.parseInt(listValue));
    // Swapping null for a fresh IDName means the attribute row is always present, holding whatever
    // ID a new IDName reports.
    if (eventMask == null)
    {
      eventMask = new IDName();
    }
    appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_MASK
        .getId(), eventMask.getID(), 0);
    if (eventMaskEventType == null)
    {
      eventMaskEventType = new IDName();
    }
    // Here the event type is a single-select property from EventTypes, not the multi-select
    // attribute used by the mask methods.
    appendSSelectEditBoxProp(statement, nodeID, EventTypes.LIST.getListID(), PropertyID.ID_EVENT_TYPE
        .getId(), eventMaskEventType.getID());
    if (eventMaskObjectType == null)
    {
      eventMaskObjectType = new IDName();
    }
    // The object type reuses list 728, the same list the mask methods pass for their object type.
    appendSSelectEditBoxProp(statement, nodeID, 728, PropertyID.ID_OBJECTTYPE
        .getId(), eventMaskObjectType.getID());
    if (eventHandlerMask == null)
    {
      eventHandlerMask = new IDName();
    }
    appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_HANDLER_MASK
        .getId(), eventHandlerMask.getID(), 0);
    if (eventHandlerMaskEventHandlerType == null)
    {
      eventHandlerMaskEventHandlerType = new IDName();
    }
    appendSSelectEditBoxProp(statement, nodeID, EventHandlerTypes.LIST.getListID(), PropertyID.ID_HANDLER_TYPE
        .getId(), eventHandlerMaskEventHandlerType.getID());
    // Asynchronous subscribers take no order parameter, so the order property is written as an
    // empty string rather than omitted.
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_ORDER, "");
    // The error handling rule is always the default ID here; callers have no parameter to change
    // it.
    int errorHandlingRuleID = IDName.DEFAULT_ID;

    appendSSelectEditBoxProp(statement, nodeID, EventErrorHandlingRules.LIST.getListID(), PropertyID.ID_ERROR_HANDLING_RULE
        .getId(), errorHandlingRuleID);

    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Synchronous subscriber mask. It has the same rows as the asynchronous one, but with the
   * SYNCHRONOUS mode, a caller-supplied order defaulting to 0, and a caller-supplied error rule
   * defaulting to IDName.DEFAULT_ID.
   */
  DAOParams newSOASynchronousSubscriberMask(int adminLibraryNodeID, int adminObjectTypeID, String name, String apiName, String description, IDName enabled, IDName triggerType, IDName eventMask, IDName eventMaskEventType, IDName eventMaskObjectType, IDName eventHandlerMask, IDName eventHandlerMaskEventHandlerType, Integer order, IDName errorHandlingRule) throws CMAppException
  {
    int nodeID = getNewNodeID();
    BaseSQLStatement statement = new BaseSQLStatement();

    appendInsertNodeSQL(statement, nodeID, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
    appendInsertLangSQL(statement, 4450, nodeID, name);
    if (description != null)
    {
      appendInsertLangSQL(statement, 4451, nodeID, description);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_NAME, name);
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_DESCRIPTION, description);

    String listValue;
    if ((listValue = getListValue(enabled)) != null)
    {
      appendSSelectEnabledPropSQL(statement, nodeID, Integer.parseInt(listValue));
    }
    appendSSelectEditBoxProp(statement, nodeID, EventExecutionModes.LIST.getListID(), PropertyID.ID_EXECUTION_MODE
        .getId(), EventExecutionModes.SYNCHRONOUS.getEntryID());
    listValue = getListValue(triggerType);
    if (listValue == null)
    {
      listValue = String.valueOf(EventTriggerTypes.POST.getEntryID());
    }
    appendSSelectEditBoxProp(statement, nodeID, EventTriggerTypes.LIST.getListID(), PropertyID.ID_TRIGGER_TYPE
        .getId(), Integer.parseInt(listValue));
    if (eventMask == null)
    {
      eventMask = new IDName();
    }
    appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_MASK
        .getId(), eventMask.getID(), 0);
    if (eventMaskEventType == null)
    {
      eventMaskEventType = new IDName();
    }
    appendSSelectEditBoxProp(statement, nodeID, EventTypes.LIST.getListID(), PropertyID.ID_EVENT_TYPE
        .getId(), eventMaskEventType.getID());
    if (eventMaskObjectType == null)
    {
      eventMaskObjectType = new IDName();
    }
    appendSSelectEditBoxProp(statement, nodeID, 728, PropertyID.ID_OBJECTTYPE
        .getId(), eventMaskObjectType.getID());
    if (eventHandlerMask == null)
    {
      eventHandlerMask = new IDName();
    }
    appendInsertAdminMsAttSQL(statement, nodeID, PropertyID.ID_EVENT_HANDLER_MASK
        .getId(), eventHandlerMask.getID(), 0);
    if (eventHandlerMaskEventHandlerType == null)
    {
      eventHandlerMaskEventHandlerType = new IDName();
    }
    appendSSelectEditBoxProp(statement, nodeID, EventHandlerTypes.LIST.getListID(), PropertyID.ID_HANDLER_TYPE
        .getId(), eventHandlerMaskEventHandlerType.getID());
    // A null order becomes 0 and is stored as "0"; an order of 5 is stored as "5".
    if (order == null)
    {
      order = new Integer(0);
    }
    appendSLineEditBoxProp(statement, nodeID, PropertyID.ID_ORDER, order.toString());

    // Follows the same default pattern as the trigger type: null becomes
    // String.valueOf(IDName.DEFAULT_ID), which is then parsed back to an int.
    listValue = getListValue(errorHandlingRule);
    if (listValue == null)
    {
      listValue = String.valueOf(IDName.DEFAULT_ID);
    }
    appendSSelectEditBoxProp(statement, nodeID, EventErrorHandlingRules.LIST.getListID(), PropertyID.ID_ERROR_HANDLING_RULE
        .getId(), Integer.parseInt(listValue));
    try
    {
      DAOUtil.executeUpdate(statement);
    }
    catch (SQLException sqlException)
    {
      throw new CMAppException(sqlException);
    }
    return getDAOParam(nodeID);
  }
  /**
   * Flattens IDName arrays to their IDs, keeping their order. A null array yields a zero-length
   * array, so callers can append the row without checking; a null element inside the array throws
   * NullPointerException.
   */
  private int[] toIDsOnly(IDName[] idNames)
  {
    int count = idNames != null ? idNames.length : 0;
    int[] ids = new int[count];
    for (int index = 0; index < count; index++)
    {
      ids[index] = idNames[index].getID();
    }
    return ids;
  }
}
