package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseSubstanceCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * <p>Description: This class implements the Part Family Cache class</p>
 */
public class PartFamilyCache extends BaseSubstanceCache
{
  public PartFamilyCache(CMObjectID id) throws CMAppException
  {
    // Table count 13 is passed to BaseSubstanceCache.
    super(id,13);
  }

  /**
   * Method getObjType()
   * Retrieve the object type for the Part Family object class
   * @return int - the object type
   */
  protected int getObjType()
  {
    return 2000004415;
  }

  /**
   * Method useDAO(int tableID)
   * Determines if the DAO should be used for the input table.
   * Part family always uses the DAO.
   * @param tableID int
   * @return boolean - whether to use dao
   */
  protected boolean useDAO(int tableID)
  {
    // Every table is loaded through its DAO, regardless of the id.
    return true;
  }

  /**
   * Overriding base class so that tables 1 and 9 are never treated as loaded
   * and are always reloaded from the data base.
   * @param hContext IClientContext
   * @param tableID int
   * @return boolean
   * @throws CMAppException
   */
  protected boolean isVOTableLoaded(IClientContext hContext, int tableID) throws CMAppException {
    // Tables 1 and 9 always report not loaded, so each access reloads them from the database.
    // Other tables keep the base class caching.
    switch (tableID) {
      case 1:
      case 9:
          return false;
      default: return super.isVOTableLoaded(hContext, tableID);
    }
  }

  public BaseCacheTable getTable(IClientContext hContext, int tableID)
    throws CMAppException
  {
    return super.getTable(hContext, tableID);
  }

}
