/*
 * Contract for a list cache that holds tables by int ID, offers whole-list and map views, and
 * invalidates single tables. The constants identify shared list objects, each a CMObjectID built
 * from 8 and a distinct second number.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.util.Map;

public abstract interface IBaseListCache
{
  /**
   * Every second value is unique across these constants; 309 to 311, 318 and 326 are not used
   * here.
   */
  public static final CMObjectID m_LIST_CA_LIST = new CMObjectID(8, 300);
  public static final CMObjectID m_LIST_CA_SEARCH = new CMObjectID(8, 301);

  public static final CMObjectID m_LIST_CE_LIST = new CMObjectID(8, 302);
  public static final CMObjectID m_LIST_CE_SEARCH = new CMObjectID(8, 303);
  public static final CMObjectID m_LIST_PM_SEARCH = new CMObjectID(8, 304);
  public static final CMObjectID m_LIST_QA_LIST = new CMObjectID(8, 312);
  public static final CMObjectID m_LIST_QA_SEARCH = new CMObjectID(8, 313);
  public static final CMObjectID m_LIST_QM_LIST = new CMObjectID(8, 314);
  public static final CMObjectID m_LIST_QM_SEARCH = new CMObjectID(8, 315);
  public static final CMObjectID m_LIST_USER_LIST = new CMObjectID(8, 305);
  public static final CMObjectID m_LIST_ADDRBOOK_USERS = new CMObjectID(8, 306);
  public static final CMObjectID m_LIST_USERGROUP_LIST = new CMObjectID(8, 307);
  public static final CMObjectID m_LIST_ADDRBOOK_USERGROUP_LIST = new CMObjectID(8, 308);
  public static final CMObjectID m_LIST_COMMODITY_LIST = new CMObjectID(8, 316);
  public static final CMObjectID m_LIST_SHIPTO_LIST = new CMObjectID(8, 317);

  public static final CMObjectID m_LIST_PA_LIST = new CMObjectID(8, 324);
  public static final CMObjectID m_LIST_COMP_MGR_LIST = new CMObjectID(8, 325);

  public static final CMObjectID m_LIST_RECYCLEBIN_SEARCH_LIST = new CMObjectID(8,327);

  /**
   * The unit-of-measure lists take the consecutive values 319 to 323.
   */
  public static final CMObjectID m_LIST_UOM_LIST = new CMObjectID(8, 319);
  public static final CMObjectID m_LIST_UOM_WEIGHT_LIST = new CMObjectID(8, 320);
  public static final CMObjectID m_LIST_UOM_LENGTH_LIST = new CMObjectID(8, 321);
  public static final CMObjectID m_LIST_UOM_AREA_LIST = new CMObjectID(8, 322);
  public static final CMObjectID m_LIST_UOM_CAPACITY_LIST = new CMObjectID(8, 323);

  /**
   * Takes the same int table ID that invalidateTableByID accepts; neither method declares a
   * checked exception.
   */
  public abstract BaseCacheTable getTableByID(int tableID);

  /**
   * getList returns an array and getMap a Map; unlike the table methods, both may throw
   * CMAppException.
   */
  public abstract Object[] getList()
    throws CMAppException;

  public abstract Map getMap()
    throws CMAppException;

  public abstract void invalidateTableByID(int tableID);
}
