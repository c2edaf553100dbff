/*
 * Caches a user, user group, commodity or ship-to list for a cache entry of object type 8,
 * choosing what to load from the numeric object ID inside its CMObjectID. getList loads under the
 * instance lock through loadList, which first records the name-convention preferences and then
 * dispatches to one loader. Later calls reload when those preferences differ from the recorded
 * ones, except for IDs 307, 308, 316 and 317. getMap builds an ID-to-group index over the list for
 * ID 307 only, and every reload of the list clears that index.
 */
package com.jalvono.pc.cmserver.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.remote.CommoditySession;
import com.jalvono.common.client.remote.ShipToSession;
import com.jalvono.common.client.value.VOCommodity;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseUserDAO;
import com.jalvono.pc.cmserver.base.CMObjectCacheManager;
import com.jalvono.pc.cmserver.base.IBaseListCache;
import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ListCache extends BaseCache
  implements IBaseListCache
{
  public ListCache(CMObjectID theClsObjId)
    throws CMAppException
  {
    this.m_objectID = theClsObjId;
    // isDirtyByAdmin reports stale once the manager's current value is strictly greater than this
    // captured one, e.g. captured 4 and current 5 gives true, while captured 5 and current 5 gives
    // false.
    this.m_nAdminVersion = CMObjectCacheManager.getInstance().getFakeAdminVersion();
  }
  
  protected boolean isDirtyByAdmin()
    throws CMAppException
  {
    return 
      CMObjectCacheManager.getInstance().getFakeAdminVersion() > this.m_nAdminVersion;
  }
  
  protected int getObjType() {
    return 8;
  }
  
  protected BaseCacheTable createTableByID(int reqTableID)
  {
    return null;
  }
  
  public BaseCacheTable getTableByID(int tableID)
  {
    return null;
  }
  
  /**
   * tableID is ignored and the whole list is dropped, so the next getList reloads; m_map is not
   * touched here but is cleared by that reload.
   */
  public void invalidateTableByID(int tableID)
  {
    this.m_list = null;
  }
  
  public Object[] getList()
    throws CMAppException
  {
    Object[] list = this.m_list;
    // The condition is checked twice, unlocked and then under the lock, so only one thread
    // rebuilds after seeing null or a changed name convention.
    if ((list == null) || 
      (isNameConventionChanged())) {
      synchronized (this)
      {
        list = this.m_list;
        if ((list == null) || 
          (isNameConventionChanged())) {
          list = loadList();
          this.m_list = list;
          // Clearing the derived map makes getMap rebuild it from the new list instead of serving
          // entries from the old one.
          this.m_map = null;
        }
      }
    }
    return list;
  }
  
  /**
   * volatile so a map assigned by initMap is seen by threads that read it in getMap without taking
   * the lock.
   */
  private volatile Map m_map = null;
  
  public Map getMap()
    throws CMAppException {
    // The null check is unlocked, so two threads can both run initMap; each builds a map from the
    // same list and the last assignment is kept.
    if (this.m_map == null) {
      initMap();
    }
    return this.m_map;
  }
  
  private Object[] m_list;
  /**
   * Preference values recorded by loadNameConventionSettings at the last load;
   * isNameConventionChanged compares freshly read values against these two fields.
   */
  private boolean isDisplayUserID;
  private int defaultUserNameStyle;
  private void initMap()
    throws CMAppException
  {
    // Only object ID 307, whose list holds VOUserGroup entries, supports the map; any other ID
    // fails with CMAppException.
    if (307 != this.m_objectID.getObjectID()) {
      throw new CMAppException(new Exception(
        "This ListCache.getMap() method is not supported for the ObjectType :" + this.m_objectID));
    }

    // Loads or refreshes m_list first; if no list could be loaded, an empty map is used instead.
    getList();
    if (this.m_list == null) {
      this.m_map = Collections.EMPTY_MAP;
      return;
    }
    
    synchronized (this)
    {
      // Keys are boxed group IDs, so a later group with the same ID replaces an earlier one.
      Map map = new HashMap(this.m_list.length);
      for (int i = 0; i < this.m_list.length; i++)
      {
        Object obj = this.m_list[i];
        if (307 == this.m_objectID.getObjectID())
          map.put(
            new Integer(((VOUserGroup)obj).getID()), obj);
      }
      this.m_map = map;
    }
  }
  
  private boolean isNameConventionChanged() {
    CMObjectID objectID = getCMObjectID();
    int id = objectID.getObjectID();
    // Lists for these four IDs are never rebuilt because of preference changes.
    switch (id)
    {
    case 317:
    case 316:
    case 308:
    case 307:
      return false;
    }

    // Reads the same two preferences that loadNameConventionSettings stores; if reading fails, no
    // change is reported and the cached list stays.
    boolean isDisplayUserID = false;
    int defaultUserNameStyle = -1;
    try
    {
      ADictionary root = AgAdminData.getDictionary();
      ADNode prefNode = root.getNodeByID(5004);
      isDisplayUserID = prefNode.getProperty(732).getBooleanValue();
      defaultUserNameStyle = prefNode.getProperty(733).getIntValue();
    }
    catch (Exception e)
    {
      return false;
    }

    // A change in either value triggers a reload, e.g. stored style -1 and current style 2 returns
    // true.
    if ((this.isDisplayUserID == isDisplayUserID) && 
      (this.defaultUserNameStyle == defaultUserNameStyle))
      return false;
    return true;
  }

  private void loadNameConventionSettings()
  {
    try
    {
      ADictionary root = AgAdminData.getDictionary();
      ADNode prefNode = root.getNodeByID(5004);
      this.isDisplayUserID = prefNode.getProperty(732).getBooleanValue();
      this.defaultUserNameStyle = prefNode.getProperty(733).getIntValue();
    }
    catch (Exception e)
    {
      // Fallback values when the preferences cannot be read; a later successful read that differs
      // from them makes getList reload.
      this.isDisplayUserID = true;
      this.defaultUserNameStyle = -1;
    }
  }

  private Object[] loadList()
    throws CMAppException
  {
    // Preferences are recorded before loading so the stored values describe the convention the new
    // list was built under.
    loadNameConventionSettings();
    CMObjectID objectID = getCMObjectID();
    int id = objectID.getObjectID();

    // Each ID maps to one loader; an ID without a case yields null, which getList stores, so the
    // next call runs loadList again.
    switch (id)
    {
    case 303:
      return loadComponentEngrSearch();
    case 313:
      return loadQualityAnalystSearch();
    case 315:
      return loadQualityAdministratorSearch();
    case 304:
      return loadProgMgrSearch();
    case 301:
      return loadChangeAnalystSearch();
    case 326:
      return loadComplianceMgrSearch();
    case 327:
      return loadRecycleBinSearchList();
    case 302:
      return loadComponentEngrList();
    case 305:
      return loadUsersList();
    case 300:
      return loadChangeAnalysts();
    case 312:
      return loadQualityAnalystList();
    case 314:
      return loadQualityAdministratorList();
    case 306:
      return loadAddrBookUsers();
    case 307:
      return loadUserGroupList();
    case 308:
      return loadAddrBookUserGroupList();
    case 316:
      return loadCommodityList(-12345L);
    case 317:
      return loadShipToList(-12345L);
    case 324:
      return loadPriceAdministratorList();
    case 325:
      return loadComplianceMgrList();
    }

    return null;
  }

  private IDName[] loadChangeAnalysts()
    throws CMAppException
  {
    // Users and groups are each sorted by IDName's natural ordering, then concatenated with groups
    // first; a null part is skipped rather than sorted.
    IDName[] chgAnalyst = 
      BaseUserDAO.getInstance().getUserList(300, false);
    if (chgAnalyst != null)
      Arrays.sort(chgAnalyst);
    IDName[] chgAnalystGroups = 
      UserGroupDAO.getInstance().getAllChangeAnalysts();
    if (chgAnalystGroups != null) {
      Arrays.sort(chgAnalystGroups);
    }
    return concatenate(chgAnalystGroups, chgAnalyst);
  }

  private IDName[] loadChangeAnalystSearch()
    throws CMAppException
  {
    return BaseUserDAO.getInstance().getUserList(301);
  }

  private IDName[] loadComplianceMgrList()
    throws CMAppException
  {
    // Neither part is sorted here, and users are placed before groups.
    IDName[] chgAnalyst = 
      BaseUserDAO.getInstance().getUserList(325, false);
    IDName[] chgAnalystGroups = 
      UserGroupDAO.getInstance().getAllComplianceMgrs();
    return concatenate(chgAnalyst, chgAnalystGroups);
  }

  private IDName[] loadComplianceMgrSearch()
    throws CMAppException
  {
    return BaseUserDAO.getInstance().getUserList(326);
  }

  private IDName[] loadComponentEngrList()
    throws CMAppException
  {
    IDName[] users = BaseUserDAO.getInstance().getUserList(302, false);
    if (users != null)
      Arrays.sort(users);
    IDName[] groups = 
      UserGroupDAO.getInstance().getAllComponentEngineers();
    if (groups != null)
      Arrays.sort(groups);
    return concatenate(groups, users);
  }

  private IDName[] loadComponentEngrSearch()
    throws CMAppException
  {
    return 
      BaseUserDAO.getInstance().getUserList(303);
  }

  private IDName[] loadPriceAdministratorList()
    throws CMAppException
  {
    IDName[] users = 
      BaseUserDAO.getInstance().getUserList(324, false);
    IDName[] groups = 
      UserGroupDAO.getInstance().getAllPriceAdministrators();
    return concatenate(users, groups);
  }

  private IDName[] loadProgMgrSearch()
    throws CMAppException
  {
    return BaseUserDAO.getInstance().getUserList(304);
  }

  private VOUserBasic[] loadAddrBookUsers()
    throws CMAppException
  {
    return (VOUserBasic[])PrivilegeList.getList(306);
  }

  private IDName[] loadUsersList()
    throws CMAppException
  {
    return getAllUsers();
  }

  private VOUserGroup[] loadUserGroupList()
    throws CMAppException
  {
    return 
      UserGroupDAO.getInstance().retrieveAllGroups();
  }

  private VOUserGroup[] loadAddrBookUserGroupList()
    throws CMAppException
  {
    return (VOUserGroup[])PrivilegeList.getList(308);
  }

  private IDName[] loadQualityAnalystList()
    throws CMAppException
  {
    IDName[] qAnalyst = 
      BaseUserDAO.getInstance().getUserList(312, false);
    if (qAnalyst != null)
      Arrays.sort(qAnalyst);
    IDName[] qAnalystGroups = 
      UserGroupDAO.getInstance().getAllQualityAnalysts();
    if (qAnalystGroups != null) {
      Arrays.sort(qAnalystGroups);
    }
    return concatenate(qAnalystGroups, qAnalyst);
  }

  private IDName[] loadQualityAnalystSearch()
    throws CMAppException
  {
    return 
      BaseUserDAO.getInstance().getUserList(313);
  }

  private IDName[] loadQualityAdministratorList()
    throws CMAppException {
    IDName[] qAdmin = 
      BaseUserDAO.getInstance().getUserList(314, false);
    if (qAdmin != null)
      Arrays.sort(qAdmin);
    IDName[] qAdminGroups = 
      UserGroupDAO.getInstance().getAllQualityAdministrators();
    if (qAdminGroups != null) {
      Arrays.sort(qAdminGroups);
    }
    return concatenate(qAdminGroups, qAdmin);
  }

  private IDName[] loadQualityAdministratorSearch()
    throws CMAppException
  {
    return 
      BaseUserDAO.getInstance().getUserList(315);
  }

  private IDName[] loadRecycleBinSearchList()
    throws CMAppException
  {
    return 
      BaseUserDAO.getInstance().getUserList(327);
  }

  private VOCommodity[] loadCommodityList(long sessionId)
    throws CMAppException
  {
    try {
      // Any failure in the lookup or remote call is printed and yields null, so getList retries on
      // its next call; a null list from the session yields an empty array instead, which stays
      // cached.
      CommoditySession m_commoditySession = (CommoditySession)
        ClientBeanLookup.getEjbSessionObject(CommoditySession.class);
      ArrayList commList = m_commoditySession.getAllCommodities(
        sessionId, 1);
      if (commList != null) {
        return (VOCommodity[])commList.toArray(
          new VOCommodity[commList.size()]);
      }
      return new VOCommodity[0];
    } catch (Exception ex) {
      ex.printStackTrace(); }
    return null;
  }

  private IDName[] loadShipToList(long sessionId)
    throws CMAppException
  {
    try {
      ShipToSession m_shipToSession = (ShipToSession)
        ClientBeanLookup.getEjbSessionObject(ShipToSession.class);
      return m_shipToSession.getAllShipTos(sessionId);
    } catch (Exception ex) {
      ex.printStackTrace(); }
    return null;
  }

  /**
   * Returns null only when both inputs are null; otherwise copies list1 then list2 into a new
   * array, e.g. 2 groups and 3 users give 5 entries with the groups at indexes 0 and 1.
   */
  private IDName[] concatenate(IDName[] list1, IDName[] list2)
  {
    if ((list1 == null) && (list2 == null)) {
      return null;
    }
    int count = 0;
    count += (list1 != null ? list1.length : 0);
    count += (list2 != null ? list2.length : 0);
    IDName[] combinedList = new IDName[count];
    int pos = 0;

    if (list1 != null) {
      for (int i = 0; i < list1.length; i++) {
        combinedList[(pos++)] = list1[i];
      }
    }
    if (list2 != null) {
      for (int i = 0; i < list2.length; i++) {
        combinedList[(pos++)] = list2[i];
      }
    }
    return combinedList;
  }

  private IDName[] getAllUsers()
    throws CMAppException
  {
    // The DAO result must not be null, since its length sizes the array; each user becomes an
    // IDName from its UID, full name and delete flag, tagged 11605, in the DAO's order.
    VOUserBasic[] users = BaseUserDAO.getInstance()
      .getAllUsers(1, null);

    IDName[] userList = 
      new IDName[users.length];
    for (int i = 0; i < users.length; i++) {
      userList[i] = new IDName(users[i].getUID(), 
        users[i].getFullName(), users[i].getDeleteFlag(), 
        11605);
    }

    return userList;
  }
}
