/*
 * Keeps an in-memory map of every object's access-control entries, read from the ObjectACL table,
 * and writes entry changes back to that table with batched JDBC statements. The insert, update and
 * delete methods for entries only change the database; the cached entries stay as they were until
 * someone calls the static invalidate method and a later getACLCache call drains that queue
 * through updateCache and refreshCache, which drop or reload the affected entries. Write methods
 * use isNewUser against the cache to decide between inserting and updating a row, so the cache
 * should match the table when they run. getWhereUsedInACL answers a separate question: which
 * objects share an ACL entry with a given user. It builds a union query with one select for each
 * base class found.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.common.client.value.VOACE;
import com.jalvono.common.client.value.VOACL;
import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class CMACLCache
{

	/**
	 * Number of ObjID placeholders in each full IN-clause read in loadACLObjectBatch.
	 */
	private static final int BATCH_SIZE1 = 128; 
	
	/**
	 * Number of ACEs handled before a write method executes and clears its JDBC batch.
	 */
	private static final int BATCH_SIZE = 100;

  /**
   * Maps each CMObjectID to its CMACLCacheObject. An object with no ACL rows has no entry after a
   * load, but insertACLCacheObject can add an empty one.
   */
  private Hashtable m_cache;

  /**
   * Created lazily by getACLCache; every later call returns this same instance.
   */
  private static CMACLCache m_instance = null;

  /**
   * Pending invalidations: the key is the caller's CMObjectID array and the value is the action
   * code. Arrays use identity equality, so two calls with equal contents in different arrays make
   * two entries. Repeating a call with the same array replaces its action.
   */
  private static HashMap invalidCacheMap = new HashMap();
  /**
   * Monitor object that guards invalidCacheMap between invalidate and updateCache.
   */
  private static String locks = "";

  /**
   * The first call loads the whole ObjectACL table. Every call, including the first, then applies
   * the queued invalidations, so callers see removals and reloads requested since the previous
   * call.
   */
  public static CMACLCache getACLCache() throws CMAppException
  {
    if (m_instance == null)
      m_instance = new CMACLCache();

    m_instance.updateCache();

    return m_instance;
  }

  /**
   * Fills m_cache from the whole table before the instance is returned.
   */
  protected CMACLCache() throws CMAppException
  {
    loadAllACLObjects();
  }

  /**
   * Hashtable.clone is shallow: callers get their own map, but the CMACLCacheObject values in it
   * are the cached objects themselves.
   */
  public Hashtable getAllObj()
  {
    return (Hashtable)m_cache.clone();
  }

  /**
   * Returns null when the object has no cache entry. Otherwise it wraps the cached object in a new
   * CMACLObject.
   */
  public CMACLObject getACLObj(CMObjectID objID)
  {
    CMACLObject aclObj = null;
    CMACLCacheObject aclCacheObj = (CMACLCacheObject)m_cache.get(objID);
    if (aclCacheObj != null)
    {
      aclObj = new CMACLObject(aclCacheObj);
    }
    return aclObj;
  }

  /**
   * With needName false, this returns the cached ACL as is, or null when there is no entry. With
   * needName true, it fills in a user name, user class and role names on each ACE, and drops from
   * the list any ACE whose ID matches neither a user nor a user group.
   */
  public VOACL getVOACL(IClientContext hContext, CMObjectID objID, boolean needName) throws CMAppException
  {
    VOACL voacl = null;
    CMACLCacheObject aclCacheObj = (CMACLCacheObject)m_cache.get(objID);
    if (aclCacheObj != null)
      voacl = aclCacheObj.getACL();
    if ((needName) && (voacl != null))
    {
      ArrayList acelist = voacl.getACEList();
      ArrayList invalidACE = new ArrayList();
      int userClass = 0;
      String userName = null;
      for (int i = 0; i < acelist.size(); i++)
      {
        VOACE ace = (VOACE)acelist.get(i);
        if (ace != null)
        {
          userName = null;
          int userID = ace.getUserID();
          // A failed user lookup is swallowed on purpose, so the ID is then tried as a user group.
          try
          {
            userName = ((IBaseUserService)ServiceLookup.getService(11595)).resolveUserID(hContext, userID);
          }
          catch (CMAppException e)
          {
          }
          if (userName != null)
          {
            // A successful user lookup marks the ACE with class 11605. The group branch below uses
            // 11885 instead.
            userClass = 11605;
          }
          else
          {
            // If the group lookup throws, the ACE is queued for removal and the continue skips
            // setting names on it. If the group lookup returns null without throwing, the ACE is
            // kept with a null name and class 11885.
            try
            {
              userName = ((IBaseUserService)ServiceLookup.getService(11595)).resolveUserGroupID(hContext, userID);
              userClass = 11885;
            }
            catch (CMAppException e)
            {
              invalidACE.add(ace);
              continue;
            }
          }
          ace.setUserName(userName);
          ace.setUserClass(userClass);
          IntArray roles = ace.getRoles();
          StringArray roleNames = new StringArray();
          for (int j = 0; j < roles.size(); j++)
          {
            // Each role ID is turned into its name through the ADictionary node with that ID.
            String roleName = ADictionary.getInstance().getNodeByID(roles.get(j)).getName();
            roleNames.append(roleName);
          }
          ace.setRoleNames(roleNames);
        }
      }

      // ACEs are removed only after the loop, so the indices used inside the loop stay valid.
      acelist.removeAll(invalidACE);
    }

    return voacl;
  }

  /**
   * Throws error 689 when the object is not cached, and returns without doing anything for a null
   * array. Null elements are skipped. Each remaining ACE is sorted by isNewUser: users with no
   * cached entry are inserted and the others are updated. For example, with cached users 5 and 7,
   * the ACEs for 5 and 9 give an update for 5 and an insert for 9.
   */
  public void setACEs(CMObjectID objID, VOACE[] aces) throws CMAppException
  {
    CMACLCacheObject aclCacheObj = (CMACLCacheObject)m_cache.get(objID);
    if (aclCacheObj == null)
    {
      throw new CMAppException(689, PCMessagesI18N.APDM_ACLNOTEXIST);
    }
    if (aces == null)
    {
      return;
    }
    ArrayList insertList = new ArrayList(aces.length);
    ArrayList updateList = new ArrayList(aces.length);
    for (int i = 0; i < aces.length; i++)
    {
      if (aces[i] == null) {
        continue;
      }

      if (isNewUser(objID, aces[i].getUserID()))
        insertList.add(aces[i]);
      else
        updateList.add(aces[i]);
    }
    if (insertList.size() > 0)
    {
      VOACE[] insertArray = (VOACE[])insertList.toArray(new VOACE[0]);
      insertACEs(objID, insertArray);
    }
    if (updateList.size() > 0)
    {
      VOACE[] updateArray = (VOACE[])updateList.toArray(new VOACE[0]);
      updateACEs(objID, updateArray);
    }
  }

  /**
   * The two arrays are paired by index, and the loop runs over objIDs.length, so aces must be at
   * least that long. There is no check that the object exists in the cache: an object that is not
   * cached counts as having only new users, so its ACEs go to the insert batch.
   */
  public void setACEs(CMObjectID[] objIDs, VOACE[] aces) throws CMAppException
  {
    if ((objIDs == null) || (aces == null)) {
      return;
    }

    ArrayList insertObjIDList = new ArrayList(objIDs.length);
    ArrayList insertList = new ArrayList(objIDs.length);
    ArrayList updateObjIDList = new ArrayList(objIDs.length);
    ArrayList updateList = new ArrayList(objIDs.length);
    for (int i = 0; i < objIDs.length; i++)
    {
      if ((objIDs[i] == null) || (aces[i] == null)) {
        continue;
      }

      if (isNewUser(objIDs[i], aces[i].getUserID()))
      {
        insertObjIDList.add(objIDs[i]);
        insertList.add(aces[i]);
      }
      else
      {
        updateObjIDList.add(objIDs[i]);
        updateList.add(aces[i]);
      }
    }

    if (insertObjIDList.size() > 0)
    {
      insertACEs((CMObjectID[])insertObjIDList.toArray(new CMObjectID[0]),
        (VOACE[])insertList.toArray(new VOACE[0]));
    }

    if (updateObjIDList.size() > 0)
    {
      updateACEs((CMObjectID[])updateObjIDList.toArray(new CMObjectID[0]),
        (VOACE[])updateList.toArray(new VOACE[0]));
    }
  }

  /**
   * Changes only the UserRoles column of rows matched by object ID, class and user. The cache
   * lookup serves only as an existence check, and the cached entries are not changed.
   */
  protected void updateACEs(CMObjectID objID, VOACE[] aces)
    throws CMAppException
  {
    CMACLCacheObject aclCacheObj = (CMACLCacheObject)m_cache.get(objID);
    if (aclCacheObj == null)
    {
      throw new CMAppException(689, PCMessagesI18N.APDM_ACLNOTEXIST);
    }

    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement("update ObjectACL set UserRoles = ? where ObjID = ? and ObjClass = ? And UserID = ?");

      // counter holds the number of statements in the pending batch. For 250 ACEs, batches run
      // after the 100th and 200th, and the final 50 run after the loop.
      int counter = 0;

      for (int i = 0; i < aces.length; i++)
      {
        ps.setString(1, aces[i].getStringRoles());
        ps.setInt(2, objID.getObjectID());
        ps.setInt(3, objID.getObjClass());
        ps.setInt(4, aces[i].getUserID());
        ps.addBatch();
        counter++;

        if (counter % BATCH_SIZE == 0)
        {
          ps.executeBatch();
          ps.clearBatch();
          // Resetting counter after each flush keeps it between 0 and 99, so the check after the
          // loop finds exactly the unsent statements.
          counter = 0;
        }
      }

      // Skips the final execute when the last flush already sent everything, or when aces is
      // empty.
      if (counter % BATCH_SIZE > 0)
      {
        ps.executeBatch();
      }
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      // Runs whether the batch succeeded or threw, so the connection and statement are released in
      // both cases.
      BaseSQLHelper.close(conn, ps, null);
    }
  }

  /**
   * Same batching as the single-object version, but each row takes its object from objIDs[i], and
   * there is no cache check.
   */
  protected void updateACEs(CMObjectID[] objIDs, VOACE[] aces)
    throws CMAppException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement("update ObjectACL set UserRoles = ? where ObjID = ? and ObjClass = ? And UserID = ?");

      int counter = 0;

      for (int i = 0; i < objIDs.length; i++)
      {
        ps.setString(1, aces[i].getStringRoles());
        ps.setInt(2, objIDs[i].getObjectID());
        ps.setInt(3, objIDs[i].getObjClass());
        ps.setInt(4, aces[i].getUserID());
        ps.addBatch();
        counter++;

        if (counter % BATCH_SIZE == 0)
        {
          ps.executeBatch();
          ps.clearBatch();
          counter = 0;
        }
      }

      if (counter % BATCH_SIZE > 0)
      {
        ps.executeBatch();
      }
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, null);
    }
  }

  /**
   * Adds one ObjectACL row per ACE for the given object, batched in groups of BATCH_SIZE. The
   * cached object is only checked for existence and is not given the new entries.
   */
  protected void insertACEs(CMObjectID objID, VOACE[] aces)
    throws CMAppException
  {
    CMACLCacheObject aclCacheObj = (CMACLCacheObject)m_cache.get(objID);
    if (aclCacheObj == null)
    {
      throw new CMAppException(689, PCMessagesI18N.APDM_ACLNOTEXIST);
    }

    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement("insert into ObjectACL (OBJID, OBJCLASS, USERID, USERROLES) values(?, ?, ?, ?)");

      int counter = 0;

      for (int i = 0; i < aces.length; i++)
      {
        ps.setInt(1, objID.getObjectID());
        ps.setInt(2, objID.getObjClass());
        ps.setInt(3, aces[i].getUserID());
        ps.setString(4, aces[i].getStringRoles());

        ps.addBatch();
        counter++;

        if (counter % BATCH_SIZE == 0)
        {
          ps.executeBatch();
          ps.clearBatch();
          counter = 0;
        }
      }

      if (counter % BATCH_SIZE > 0)
      {
        ps.executeBatch();
      }
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, null);
    }
  }

  /**
   * Inserts one row per index pair (objIDs[i], aces[i]), with no cache check and no skipping of
   * null elements.
   */
  protected void insertACEs(CMObjectID[] objIDs, VOACE[] aces)
    throws CMAppException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement("insert into ObjectACL (OBJID, OBJCLASS, USERID, USERROLES) values(?, ?, ?, ?)");

      int counter = 0;

      for (int i = 0; i < objIDs.length; i++)
      {
        ps.setInt(1, objIDs[i].getObjectID());
        ps.setInt(2, objIDs[i].getObjClass());
        ps.setInt(3, aces[i].getUserID());
        ps.setString(4, aces[i].getStringRoles());

        ps.addBatch();
        counter++;

        if (counter % BATCH_SIZE == 0)
        {
          ps.executeBatch();
          ps.clearBatch();
          counter = 0;
        }
      }

      if (counter % BATCH_SIZE > 0)
      {
        ps.executeBatch();
      }
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, null);
    }
  }

  /**
   * Adds an empty entry without writing to the database, replacing any entry already stored for
   * the same ID. After this, the single-object setACEs and insertACEs pass their existence check
   * for this ID.
   */
  public CMACLCacheObject insertACLCacheObject(CMObjectID objID)
    throws CMAppException
  {
    CMACLCacheObject aclCacheObj = new CMACLCacheObject(objID);
    m_cache.put(objID, aclCacheObj);
    return aclCacheObj;
  }

  /**
   * Removes the entry from memory only. An ID that is not cached is ignored.
   */
  public void deleteACLCacheObject(CMObjectID objID) throws CMAppException
  {
    CMACLCacheObject aclCacheObj = (CMACLCacheObject)m_cache.get(objID);
    if (aclCacheObj == null)
    {
      return;
    }

    m_cache.remove(objID);
  }

  /**
   * Throws error 689 for an object that is not cached. Only non-null ACEs whose user is already in
   * the cached ACL are deleted. The return value is the cached entry count minus the number of
   * ACEs selected, not the number of rows the database reports deleted. For example, 5 cached
   * entries and 2 matching ACEs give 3.
   */
  public int deleteACEs(CMObjectID objID, VOACE[] aces)
    throws CMAppException
  {
    CMACLCacheObject aclCacheObj = (CMACLCacheObject)m_cache.get(objID);
    if (aclCacheObj == null)
    {
      throw new CMAppException(689, PCMessagesI18N.APDM_ACLNOTEXIST);
    }
    // The count is taken from the cache, which this method never changes.
    int initSize = aclCacheObj.getNumACEs();
    if (aces == null)
    {
      return initSize;
    }
    ArrayList deleteList = new ArrayList(aces.length);
    for (int i = 0; i < aces.length; i++)
    {
      if ((aces[i] == null) || (isNewUser(objID, aces[i].getUserID())))
        continue;
      deleteList.add(aces[i]);
    }
    // When no ACE qualifies, no connection is opened and the count is returned unchanged.
    if (deleteList.size() <= 0) {
      return initSize;
    }
    VOACE[] deleteArray = (VOACE[])deleteList.toArray(new VOACE[0]);
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement("delete from ObjectACL where ObjID = ? and ObjClass = ? And UserID = ?");

      int counter = 0;

      for (int i = 0; i < deleteArray.length; i++)
      {
        // report objects also drop the share on their related report object
        if  (  (objID.getObjClass() == 8010)
            || (objID.getObjClass() == 8020)
            || (objID.getObjClass() == 8030)
            )
        {
          // For classes 8010, 8020 and 8030, the row is deleted from the report object named on
          // the ACE, using its own ID and class.
          ps.setInt(1, deleteArray[i].getRptObjId());
          ps.setInt(2, deleteArray[i].getRptObjClass());
          ps.setInt(3, deleteArray[i].getUserID());
          ps.addBatch();
        }

        // When getRptKeep is true, only the report-object row above is queued and the row on objID
        // itself stays.
        if (!deleteArray[i].getRptKeep())
        {
          ps.setInt(1, objID.getObjectID());
          ps.setInt(2, objID.getObjClass());
          ps.setInt(3, deleteArray[i].getUserID());
          ps.addBatch();
        }
        // counter counts ACEs, not statements, so one batch can hold up to twice BATCH_SIZE
        // statements when both deletes are queued for each ACE.
        counter++;

        if (counter % BATCH_SIZE == 0)
        {
          ps.executeBatch();
          ps.clearBatch();
          counter = 0;
        }
      }

      if (counter % BATCH_SIZE > 0)
      {
        ps.executeBatch();
      }
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, null);
    }

    return initSize - deleteArray.length;
  }

  /**
   * Builds one VOACE per object with the given user ID and null roles, so the array overload
   * deletes that user's row from each listed object.
   */
  public void deleteACEs(CMObjectID[] objIDs, int userID)
    throws CMAppException
  {
    ArrayList aceList = new ArrayList(objIDs.length);
    for (int i = 0; i < objIDs.length; i++)
    {
      aceList.add(new VOACE(userID, (String)null));
    }
    deleteACEs(objIDs, (VOACE[])aceList.toArray(new VOACE[0]));
  }

  /**
   * Pairs objIDs[i] with aces[i] and deletes each row directly, with no cache check, no check that
   * the user exists, and no report-object handling.
   */
  public void deleteACEs(CMObjectID[] objIDs, VOACE[] aces)
    throws CMAppException
  {
    if ((objIDs == null) || (aces == null)) {
      return;
    }

    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement("delete from ObjectACL where ObjID = ? and ObjClass = ? And UserID = ?");

      int counter = 0;

      for (int i = 0; i < objIDs.length; i++)
      {
        ps.setInt(1, objIDs[i].getObjectID());
        ps.setInt(2, objIDs[i].getObjClass());
        ps.setInt(3, aces[i].getUserID());
        ps.addBatch();
        counter++;

        if (counter % BATCH_SIZE == 0)
        {
          ps.executeBatch();
          ps.clearBatch();
          counter = 0;
        }
      }

      if (counter % BATCH_SIZE > 0)
      {
        ps.executeBatch();
      }
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, null);
    }
  }

  /**
   * Passes every cached ACE of the object to the single-object deleteACEs. That applies the
   * report-object handling for classes 8010, 8020 and 8030 and the getRptKeep rule. All of these
   * ACEs pass the existing-user filter, because they come from the cache.
   */
  public void deleteACL(CMObjectID objID) throws CMAppException
  {
    CMACLCacheObject aclCacheObj = (CMACLCacheObject)m_cache.get(objID);
    if (aclCacheObj == null)
    {
      throw new CMAppException(689, PCMessagesI18N.APDM_ACLNOTEXIST);
    }

    HashMap aceMap = aclCacheObj.getACLMap();
    Collection aces = aceMap.values();

    VOACE[] aceArray = (VOACE[])aces.toArray(new VOACE[0]);
    deleteACEs(objID, aceArray);
  }

  /**
   * subnodeIDs and subnodeClassIDs are parallel arrays that together name each subnode. opType 0
   * writes every ACE to every subnode, inserting or updating as needed. opType 1 deletes the ACEs
   * that deletableACEsMap lists for each cached subnode. opType 2 deletes all cached ACEs of each
   * subnode. Any other opType does nothing.
   */
  public void propagateACLWithinHierarchy(VOACE[] aces, int opType, int[] subnodeIDs, int[] subnodeClassIDs, Map deletableACEsMap)
    throws CMAppException
  {
    switch (opType)
    {
    case 0:
    {
      ArrayList insertObjIDList = new ArrayList();
      ArrayList insertACEList = new ArrayList();
      ArrayList updateObjIDList = new ArrayList();
      ArrayList updateACEList = new ArrayList();
      for (int i = 0; i < subnodeIDs.length; i++)
      {
        CMObjectID objID = new CMObjectID(subnodeClassIDs[i], subnodeIDs[i]);
        CMACLCacheObject aclCacheObj = (CMACLCacheObject)m_cache.get(objID);
        for (int j = 0; j < aces.length; j++)
        {
          if (aces[j] == null)
            continue;
          // An uncached subnode is sent straight to the insert list. isNewUser would return true
          // for it anyway.
          if (aclCacheObj == null)
          {
            insertObjIDList.add(objID);
            insertACEList.add(aces[j]);
          }
          else if (isNewUser(objID, aces[j].getUserID()))
          {
            insertObjIDList.add(objID);
            insertACEList.add(aces[j]);
          }
          else
          {
            updateObjIDList.add(objID);
            updateACEList.add(aces[j]);
          }

        }

      }

      if (insertObjIDList.size() > 0)
      {
        insertACEs((CMObjectID[])insertObjIDList.toArray(new CMObjectID[0]),
          (VOACE[])insertACEList.toArray(new VOACE[0]));
      }

      if (updateObjIDList.size() > 0)
      {
        updateACEs((CMObjectID[])updateObjIDList.toArray(new CMObjectID[0]),
          (VOACE[])updateACEList.toArray(new VOACE[0]));
      }

      break;
    }
    case 1:
    {
      ArrayList deleteObjIDList = new ArrayList();
      ArrayList deleteACEList = new ArrayList();
      for (int i = 0; i < subnodeIDs.length; i++)
      {
        CMObjectID objID = new CMObjectID(subnodeClassIDs[i], subnodeIDs[i]);
        CMACLCacheObject aclCacheObj = (CMACLCacheObject)m_cache.get(objID);
        if (aclCacheObj != null)
        {
          // The map is read with a Long built from the subnode ID alone, not its class. Values
          // stored under Integer keys would never match, because Long.equals accepts only Long.
          VOACE[] deletableACEs = (VOACE[])deletableACEsMap.get(new Long(subnodeIDs[i]));
          if (deletableACEs != null)
          {
            for (int j = 0; j < deletableACEs.length; j++)
            {
              // Only users already in the subnode's cached ACL are deleted, so rows that are not
              // cached are never targeted.
              if ((deletableACEs[j] != null) && (!isNewUser(objID, deletableACEs[j].getUserID())))
              {
                deleteObjIDList.add(objID);
                deleteACEList.add(deletableACEs[j]);
              }

            }

          }

        }

      }

      if (deleteObjIDList.size() > 0)
      {
        deleteACEs((CMObjectID[])deleteObjIDList.toArray(new CMObjectID[0]),
          (VOACE[])deleteACEList.toArray(new VOACE[0]));
      }

      break;
    }
    case 2:
    {
      ArrayList deleteObjIDList = new ArrayList();
      ArrayList deleteACEList = new ArrayList();
      for (int i = 0; i < subnodeIDs.length; i++)
      {
        CMObjectID objID = new CMObjectID(subnodeClassIDs[i], subnodeIDs[i]);
        CMACLCacheObject aclCacheObj = (CMACLCacheObject)m_cache.get(objID);

        if (aclCacheObj != null)
        {
          // Every ACE cached for the subnode is queued, paired with that subnode's ID.
          HashMap aceMap = aclCacheObj.getACLMap();
          Collection acesCol = aceMap.values();
          Iterator it = acesCol.iterator();
          while (it.hasNext())
          {
            VOACE ace = (VOACE)it.next();
            if (ace == null)
              continue;
            deleteObjIDList.add(objID);
            deleteACEList.add(ace);
          }
        }
      }

      if (deleteObjIDList.size() > 0)
      {
        deleteACEs((CMObjectID[])deleteObjIDList.toArray(new CMObjectID[0]),
          (VOACE[])deleteACEList.toArray(new VOACE[0]));
      }

      break;
    }
    default:
      break;
    }
  }

  /**
   * Splits on both commas and spaces, and silently skips tokens that are not numbers. For example,
   * "3, x,5" gives IDs 3 and 5, which become their dictionary names joined by ", ".
   */
  protected String convertRoleIDStr2NameStr(String roleIDStr)
    throws CMAppException
  {
    IntArray roleIDs = new IntArray();
    if (roleIDStr != null)
    {
      StringTokenizer tokenizer = new StringTokenizer(roleIDStr, ", ");

      while (tokenizer.hasMoreTokens())
      {
        try {
          roleIDs.append(Integer.parseInt(tokenizer.nextToken()));
        }
        catch (NumberFormatException e) {
        }
      }
    }

    StringArray roleNames = new StringArray();
    for (int j = 0; j < roleIDs.size(); j++)
    {
      String roleName = ADictionary.getInstance().getNodeByID(
        roleIDs.get(j)).getName();
      roleNames.append(roleName);
    }

    return roleNames.toString(", ");
  }

  /**
   * Runs two queries on one connection. The first collects the distinct object classes the user
   * has rows for and maps each to its base class. The second runs the union built from those base
   * classes. Each row then becomes a VOACLWhereUsed holding the versioned object ID, roles, number
   * and description.
   */
  public VOACLWhereUsed[] getWhereUsedInACL(IClientContext hContext, int userID)
    throws CMAppException
  {
    ArrayList voaclWUList = new ArrayList(); // VOACLWhereUsed list
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    final String uniqueUserShareClassesSQL = "select distinct objclass from objectacl where userid=?";

    try
    {
    	// use a set for base object classes
    	HashSet objBaseClassSet = new HashSet();

    	// Execute a query to get uniq set of Object Classes on which the user has got share directly.
        conn = ConnectionFactory.getFactory().getConnection();
        ps = conn.prepareStatement(uniqueUserShareClassesSQL);
        ps.setInt(1, userID);
        rs = ps.executeQuery();

        try {
        	while (rs.next()) {
	          // derive the base object class for the ACL'd object's class
	          int objectClass = rs.getInt(1);
	          // The set removes repeats, so two subclasses with the same base class give only one
	          // select in the main query.
	          int baseClassID = AdminUtil.getSuperClassIDBySubClassID(objectClass);
	          // add the base class ID to the set - it decides which selects make up the main query
	          objBaseClassSet.add(new Integer(baseClassID));
        	}
        } catch (Exception cme) {
        	throw CMAppException.convertException(cme);
        }

        // close the prepared statement for the first query on ObjectACL (the shared object classes of the user)
        ps.close();
        
    	// if the result set to search for the where used info is empty, then return
        if(objBaseClassSet == null || objBaseClassSet.isEmpty())
        {
        	return new VOACLWhereUsed[0];
        }

     // Construct the main query
        String sqlCmd = getWhereUsedInACLSQL(objBaseClassSet);

        // execute a query to get general info about objects on which the user has got share directly.
        ps = conn.prepareStatement(sqlCmd);
        // The union has exactly one select, with one placeholder, for each base class, including
        // unknown ones. So the parameter count equals the set size: three base classes give three
        // selects and parameters 1 to 3, all set to userID.
        for (int i = 1; i <= objBaseClassSet.size(); i++) {
        	ps.setInt(i, userID);
        }

        rs = ps.executeQuery();
      // fetch the results and put them in the VOACLWhereUsed list
        while (rs.next()) {
          int objectID         = rs.getInt(1);
          int objectClass      = rs.getInt(2);
          int objVersion       = rs.getInt(3);
          String userRoles     = rs.getString(4);
          String objNumber     = rs.getString(5);
          String objDescription = rs.getString(6);
          // For class 8010, the number and description are taken from lists 7021 and 7022 in the
          // language of the thread's client context. If a lookup throws AdminException, the stack
          // trace is printed and the values from the query are kept.
          if (objectClass == 8010) {
            try {
              int langID = ThreadContext.getClientContext().getLangID();
              objNumber = ListFactory.getList(7021).getListItemByID(objectID).getValue(langID);
              objDescription = ListFactory.getList(7022).getListItemByID(objectID).getValue(langID);
            }
            catch (AdminException e) {
              e.printStackTrace();
            }

          }
          // Builds the key from class and ID, then adds the object version read from the object's
          // own table.
          CMObjectID CMObjID = new CMObjectID(new CMObjectKey(objectClass, objectID), objVersion);
          VOACLWhereUsed voaclWU = new VOACLWhereUsed(CMObjID, userID, userRoles, objNumber, objDescription);
          voaclWUList.add(voaclWU);
        }
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
        BaseSQLHelper.close(conn, ps, rs);
    }
    return (VOACLWhereUsed[]) (voaclWUList.toArray(new VOACLWhereUsed[0]));
  }
  
  /**
   * Every select returns the same six columns in the same order (ID, class, version, roles,
   * number, description), so the union is valid. The order of the selects follows HashSet
   * iteration. That order does not matter, because every placeholder receives the same user ID.
   */
  private String getWhereUsedInACLSQL(HashSet objBaseClassSet) {

	  StringBuffer sqlCmd = new StringBuffer();

	  // Now construct a union of select statements. The statement section differs for each of
	  // the baseclasses. Each statement has one parameter for the user id - it is filled in
	  // by the caller.
	  
	  Iterator iter = objBaseClassSet.iterator();
	  while (iter.hasNext()) {

		  int objBaseClass = ((Integer) iter.next()).intValue();

		  
		  switch (objBaseClass) {
		  
		  // Item
		  case 901:
			  // Each select also limits objclass to a fixed list, so a row whose class maps to
			  // this base class but is not in the list is not returned.
			  sqlCmd.append("select E.objID, E.objClass, (select objversion from Item where id=objid), " +
					  "E.userRoles, (select item_number from Item where id=objid), (select description from Item where id=objid) from ObjectACL E " +
					  "where E.userID = ? and objclass in (10000,9000)");
			  break;
		  // Change & Its subclasses
		  case 931:
			  sqlCmd.append("select A.objID, A.objClass, (select objversion from Change where id=objid), " +
					  "A.userRoles, (select change_number from Change where id=objid), (select description from Change where id=objid) from ObjectACL A " +
					  "where A.userID = ? and objclass in (6000,7000,11907,8000,11000,1450,10516)"); 
			  break;      
		  // Users & Its subclasses
		  case 11595:
			  sqlCmd.append("select Q.objID, Q.objClass, (select objversion from Agileuser where id=objid), " +
	            		"Q.userRoles, (select loginid from Agileuser where id=objid), (select address from Agileuser where id=objid) from ObjectACL Q " +
	            		"where Q.userID = ? and objclass in (11605)");
			  break;
		 // Customer		  
		  case 4974:
			  sqlCmd.append("select W.objID, W.objClass, (select objversion from Customer where id=objid), " +
	            		"W.userRoles, (select cust_no from Customer where id=objid), (select description from Customer where id=objid) from ObjectACL W " +
	            		"where W.userID = ? and objclass in (4983)");
			  break;
		//sites 		  
		  case 11749:	
			  sqlCmd.append("select O.objID, O.objClass, (select objversion from Sites where id=objid), " +
	            		"O.userRoles, (select name from Sites where id=objid), (select address from Sites where id=objid) from ObjectACL O " +
	            		"where O.userID = ? and objclass in (11760)"); 
			  break;
		// outbound		   
		  case 12650:	
			  sqlCmd.append("select C.objID, C.objClass, (select objversion from Outbound where id=objid), " +
	            		"C.userRoles, (select outbound_number from Outbound where id=objid), (select description from Outbound where id=objid) from ObjectACL C " +
	            		"where C.userID = ? and objclass in (11761,12662)");
	            break;
		  //Manufacturer 
		  case 1435:   
	           	sqlCmd.append("select G.objID, G.objClass, (select objversion from Manufacturers where id=objid), " +
	             		"G.userRoles, (select name from Manufacturers where id=objid), (select address from Manufacturers where id=objid) from ObjectACL G " +
	             		"where G.userID = ? and objclass in (1442)");
	            break; 
			  
		  //Manufacturer Parts  
		  case 1476:
		   	  sqlCmd.append("select I.objID, I.objClass, (select objversion from Manu_Parts where id=objid), " +
	             		"I.userRoles, (select part_number from Manu_Parts where id=objid), (select description from Manu_Parts where id=objid) from ObjectACL I " +
	             		"where I.userID = ? and objclass in (1483)");
	            break;
		  
		  //Attachment 
		  case 6145:
			  sqlCmd.append("select K.objID, K.objClass, (select objversion from Attachment where id=objid), " +
	            		"K.userRoles, (select attachment_number from Attachment where id=objid), (select description from Attachment where id=objid) from ObjectACL K " +
	            		"where K.userID = ? and objclass in (6159,6367)");
	            break;
		  
		 // Activity
		  case 18007:
			  sqlCmd.append("select CC.objID, CC.objClass, (select objversion from Activity where id=objid), " +
	           		"CC.userRoles, (select name from Activity where id=objid), (select description from Activity where id=objid) from ObjectACL CC " +
	           		"where CC.userID = ? and objclass in (18022,18387)");
	            break;
	         
		//Disscussion
		  case 18444:
			   sqlCmd.append("select EE.objID, EE.objClass, (select objversion from Discussion where id=objid), " +
	             		"EE.userRoles, (select subject from Discussion where id=objid),(select message from Discussion where id=objid) from ObjectACL EE " +
	             		"where EE.userID = ? and objclass in (18451)");
	            break;
		
	    //Report & Its Subclasses		  
		case 3091:
			sqlCmd.append("select S.objID, S.objClass, (select objversion from Report where id=objid), " +
                    "S.userRoles, (select name from Report where id=objid), (select description from Report where id=objid) from ObjectACL S " +
                    "where S.userID = ? and objclass in (8010,8020,8030)");

			break;

	//PDP
		case 3103:
			sqlCmd.append("select M.objID, M.objClass, (select objversion from PDP where id=objid), " +
                    "M.userRoles, (select package_number from PDP where id=objid), (select description from PDP where id=objid) from ObjectACL M " +
                    "where M.userID = ? and objclass in (3122)");

			break;
	
	//PSR & Its subclasses
		case 4750:
			sqlCmd.append("select AA.objID, AA.objClass, (select objversion from PSR where id=objid), "
							+ "AA.userRoles, (select psr_no from PSR where id=objid), (select description from PSR where id=objid) from ObjectACL AA "
							+ "where AA.userID = ? and objclass in (4878,4895)");
			
			break;
	
	//QCR & its sub classes
		case 4010:
			sqlCmd.append("select Y.objID, Y.objClass, (select objversion from QCR where id=objid), "
					+ "Y.userRoles, (select qcr_number from QCR where id=objid), (select description from QCR where id=objid) from ObjectACL Y "
					+ "where Y.userID = ? and objclass in (4428,4928)");
			break;
	   
	//Project
		case 16423:
			// Project and RFQ_Header are joined on their own key columns, pj_pk and RHEA_PK,
			// instead of id.
			sqlCmd.append("select GG.objID, GG.objClass, (select objversion from Project where pj_pk=objid), " +
	           		"GG.userRoles, (select PJ_Number from Project where pj_pk=objid), (select PJ_Desc from Project where pj_pk=objid) from ObjectACL GG " +
	           		"where GG.userID = ? and objclass in (16433)");

		  break;
	  
		//RFQ
		case 16428:
			sqlCmd.append("select II.objID, II.objClass, (select objversion from RFQ_Header where RHEA_PK=objid), " +
	           		"II.userRoles, (select RHEA_Number from RFQ_Header where RHEA_PK=objid), (select RHEA_Desc from RFQ_Header where RHEA_PK=objid) from ObjectACL II " +
	           		"where II.userID = ? and objclass in (16441)");

		  break;

		//Price Base & it's sub classes
		case 10309:
			sqlCmd.append("select U.objID, U.objClass, (select objversion from Price where id=objid), " +
					        "U.userRoles, (select price_number from Price where id=objid), (select description from Price where id=objid) from ObjectACL U " +
		                    		"where U.userID = ? and objclass in (10321,10338)");

		  break;

		// An unknown base class adds a select that returns no rows, keeping one user-id parameter
		// per branch and a valid union.
		default:
			// The Throwable is created only to print a stack trace that names the unhandled base
			// class; nothing is thrown, and the query still runs.
			new Throwable ("ERROR: Should add an entry to capture the user's ACL share for the " +
					"BaseClassID:" + objBaseClass).printStackTrace();
			// The ID and roles columns are reused to fill the six columns the union needs; because
			// of 1 = 0 these values never appear in results.
			sqlCmd.append("select Z.objID, Z.objClass, Z.objID, Z.userRoles, Z.userRoles, Z.userRoles from ObjectACL Z " +
					"where Z.userID = ? and 1 = 0");
			break;
		}

		// Union with the next select if exists. A union is not needed after the last select though
		if(iter.hasNext()) {
		  sqlCmd.append(" union all ");
	  }    
	} 
	return sqlCmd.toString();
}

  /**
   * Checks every cached entry and stops at the first one using the role; returns false when the
   * cache is empty.
   */
  public boolean isRoleUsedInACL(int roleID)
  {
    Collection aclCol = m_cache.values();
    Iterator aclIt = aclCol.iterator();

    while (aclIt.hasNext())
    {
      CMACLCacheObject aclCacheObj = (CMACLCacheObject)aclIt.next();

      if (aclCacheObj.isRoleUsedInACL(roleID))
        return true;
    }
    return false;
  }

  /**
   * Also true for empty entries added by insertACLCacheObject.
   */
  public boolean isInCache(CMObjectID objID)
  {
    return m_cache.containsKey(objID);
  }

  /**
   * True when the object is not cached or its cached ACL has no entry for the user. The write
   * methods use this to choose between insert and update.
   */
  public boolean isNewUser(CMObjectID objID, int userID) {
    CMACLObject aclObj = getACLObj(objID);
    if (aclObj == null)
    {
      return true;
    }
    return !aclObj.userExists(userID);
  }

  /**
   * Clears the existing Hashtable rather than replacing it, then fills it with every ObjectACL row
   * read through the local connection factory.
   */
  protected void loadAllACLObjects()
    throws CMAppException
  {
    if (m_cache != null)
      m_cache.clear();
    else {
      m_cache = new Hashtable();
    }

    loadACLObjects("select ObjID, ObjClass, UserID, UserRoles from ObjectACL", true);
  }

  /**
   * Returns null when the reload finds no rows for the object, because the old entry was removed
   * first.
   */
  protected CMACLObject loadACLObject(CMObjectID objID)
    throws CMAppException
  {
    CMObjectID[] objIDArray = new CMObjectID[1];
    objIDArray[0] = objID;
    loadACLObjectBatch(objIDArray);
    return getACLObj(objID);
  }

  /**
   * Entries are removed before reading, so an object that no longer has rows drops out of the
   * cache. For 300 IDs, ps1 with 128 placeholders runs twice, covering 256 IDs, and ps2, built
   * with 300 % 128 = 44 placeholders, covers the remaining 44.
   */
  protected void loadACLObjectBatch(CMObjectID[] objIDs)
    throws CMAppException
  {
    if ((objIDs == null) || (objIDs.length < 1)) {
      return;
    }

    if (m_cache == null) {
      m_cache = new Hashtable();
    }

    for (int i = 0; i < objIDs.length; i++) {
      m_cache.remove(objIDs[i]);
    }

    int remainSize = objIDs.length;
    int index = 0;

    Connection conn = null;
    PreparedStatement ps1 = null;
    PreparedStatement ps2 = null;

    // full batches of 128 ids use ps1, the remainder uses ps2
    StringBuffer sqlCmd1 = new StringBuffer("select ObjID, ObjClass, UserID, UserRoles from ObjectACL where ");
    sqlCmd1.append(SQLHelper.prepareInClause("ObjID", BATCH_SIZE1));
    StringBuffer sqlCmd2 = new StringBuffer("select ObjID, ObjClass, UserID, UserRoles from ObjectACL where ");
    // The remainder size matches remainSize after the loop, because the loop subtracts only whole
    // multiples of BATCH_SIZE1.
    sqlCmd2.append(SQLHelper.prepareInClause("ObjID", objIDs.length % BATCH_SIZE1));
    try {
      conn = ConnectionFactory.getFactory().getConnection();
      ps1 = conn.prepareStatement(sqlCmd1.toString());
      ps2 = conn.prepareStatement(sqlCmd2.toString());

      // The IN clause filters on ObjID only, so rows of any class with a matching ID are loaded
      // and stored under their own class key.
      while (remainSize >= BATCH_SIZE1) {
        for (int i = 0; i < BATCH_SIZE1; i++) {
          ps1.setInt(i + 1, objIDs[(index++)].getObjectID());
        }

        // ps1 is reused for each full batch; all 128 parameters are overwritten before each run,
        // and index moves on through objIDs.
        loadACLObjects(ps1);
        remainSize -= BATCH_SIZE1;
      }

      if (remainSize > 0)
      {
        for (int i = 0; i < remainSize; i++)
        {
          ps2.setInt(i + 1, objIDs[(index++)].getObjectID());
        }

        loadACLObjects(ps2);
      }

    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(conn);
      BaseSQLHelper.close(ps1);
      BaseSQLHelper.close(ps2);
    }
  }

  /**
   * Groups the result rows by object in a temporary map, then puts each group into m_cache,
   * replacing any entry with the same key in full. The caller owns the statement and closes it;
   * only the result set is closed here.
   */
  protected void loadACLObjects(PreparedStatement ps)
    throws CMAppException
  {
    if (m_cache == null) {
      return;
    }
    HashMap tempMap = new HashMap();

    ResultSet rs = null;
    try
    {
      rs = ps.executeQuery();

      while (rs.next())
      {
        int objID = rs.getInt(1);
        int objClass = rs.getInt(2);
        int userID = rs.getInt(3);
        String userRoles = rs.getString(4);

        CMObjectID CMObjID = new CMObjectID(objClass, objID);
        CMACLCacheObject aclCacheObj;
        // Rows are grouped by class plus ID, and each row becomes one ACE of that object.
        if (!tempMap.containsKey(CMObjID))
        {
          aclCacheObj = new CMACLCacheObject(CMObjID);
          tempMap.put(CMObjID, aclCacheObj);
        }
        else
        {
          aclCacheObj = (CMACLCacheObject)tempMap.get(CMObjID);
        }
        VOACE ace = new VOACE(userID, userRoles);
        aclCacheObj.setACE(ace);
      }

      // The cache is changed only after every row has been read, so if the read fails partway, no
      // object from this query reaches m_cache.
      Collection objs = tempMap.values();
      Iterator it = objs.iterator();
      while (it.hasNext())
      {
        CMACLCacheObject cacheObj = (CMACLCacheObject)it.next();
        m_cache.put(cacheObj.getObjID(), cacheObj);
      }

    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(null, null, rs);
    }
  }

  /**
   * Same grouping as the statement-based overload, but it opens and closes its own connection,
   * using the local factory when useLocalConnection is true.
   */
  protected void loadACLObjects(String sqlCmd, boolean useLocalConnection) throws CMAppException
  {
    if (m_cache == null) {
      return;
    }
    HashMap tempMap = new HashMap();

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      if (useLocalConnection)
      {
        conn = ConnectionFactory.getLocalFactory().getConnection();
      }
      else
      {
        conn = ConnectionFactory.getFactory().getConnection();
      }

      ps = conn.prepareStatement(sqlCmd);

      rs = ps.executeQuery();

      while (rs.next())
      {
        int objID = rs.getInt(1);
        int objClass = rs.getInt(2);
        int userID = rs.getInt(3);
        String userRoles = rs.getString(4);

        CMObjectID CMObjID = new CMObjectID(objClass, objID);
        CMACLCacheObject aclCacheObj;
        if (!tempMap.containsKey(CMObjID))
        {
          aclCacheObj = new CMACLCacheObject(CMObjID);
          tempMap.put(CMObjID, aclCacheObj);
        }
        else
        {
          aclCacheObj = (CMACLCacheObject)tempMap.get(CMObjID);
        }
        VOACE ace = new VOACE(userID, userRoles);
        aclCacheObj.setACE(ace);
      }

      Collection objs = tempMap.values();
      Iterator it = objs.iterator();
      while (it.hasNext())
      {
        CMACLCacheObject cacheObj = (CMACLCacheObject)it.next();
        m_cache.put(cacheObj.getObjID(), cacheObj);
      }

    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      BaseSQLHelper.close(conn, ps, rs);
    }
  }

  /**
   * Actions 7 and 2 drop the entries from memory, while actions 1, 4, 5 and 6 reload them from the
   * table; any other action is ignored. Exceptions are printed, not thrown, so one failing refresh
   * does not stop updateCache from handling the rest of its queue.
   */
  public void refreshCache(CMObjectID[] objIDs, int action)
  {
    try
    {
      switch (action)
      {
      case 7:
        for (int i = 0; i < objIDs.length; i++)
        {
          deleteACLCacheObject(objIDs[i]);
        }

        break;
      case 2:
        for (int i = 0; i < objIDs.length; i++)
        {
          deleteACLCacheObject(objIDs[i]);
        }

        break;
      case 1:
      case 4:
      case 5:
      case 6:
        loadACLObjectBatch(objIDs);

        break;
      default:
        break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void updateCache() {
    // This size check runs outside the lock and serves as a quick exit; the snapshot below is
    // taken under the lock.
    if (invalidCacheMap.size() == 0) {
      return;
    }

    CMObjectID[] objIDs = null;
    int action = 0;

    HashMap copyMap = null;
    // The queue is copied and cleared under the lock, and the refresh runs outside it, so
    // invalidate callers are not blocked during database reads. Invalidations queued during the
    // refresh wait for the next call.
    synchronized (locks)
    {
      copyMap = (HashMap)invalidCacheMap.clone();
      invalidCacheMap.clear();
    }

    // HashMap order is arbitrary, so queued invalidations are applied in no set order relative to
    // each other.
    Iterator it = copyMap.keySet().iterator();
    while (it.hasNext())
    {
      objIDs = (CMObjectID[])it.next();
      action = ((Integer)copyMap.get(objIDs)).intValue();
      refreshCache(objIDs, action);
    }

    copyMap.clear();
  }

  /**
   * Only records the request; the cache changes at the next getACLCache call. The array is stored
   * by reference, so changing its contents before then changes what gets refreshed. Calling this
   * again with the same array before the drain keeps only the latest action.
   */
  public static void invalidate(CMObjectID[] objIDs, int action) {
    synchronized (locks) {
      invalidCacheMap.put(objIDs, new Integer(action));
    }
  }
}
