/*
 * Caches one lazily loaded object for a cache entry of object type 9, identified by the CMObjectID
 * it was built with. The admin version captured at construction is compared with the cache
 * manager's current fake admin version to judge staleness. Invalidating any table, or all tables,
 * simply drops the held object so the next getBlob call loads it again.
 */
package com.jalvono.pc.cmserver.list;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.CMObjectCacheManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class BlobCache extends BaseCache
{
  private Object m_blob;
  
  public BlobCache(CMObjectID theClsObjId)
    throws CMAppException
  {
    this.m_objectID = theClsObjId;
    this.m_nAdminVersion = CMObjectCacheManager.getInstance().getFakeAdminVersion();
  }
  
  protected boolean isDirtyByAdmin()
    throws CMAppException
  {
    return 
      CMObjectCacheManager.getInstance().getFakeAdminVersion() > this.m_nAdminVersion;
  }
  
  protected int getObjType() {
    return 9;
  }
  
  protected BaseCacheTable createTableByID(int reqTableID)
  {
    return null;
  }
  
  public BaseCacheTable getTableByID(int tableID)
  {
    return null;
  }
  
  public void invalidateTableByID(int tableID)
  {
    this.m_blob = null;
  }
  
  protected void invalidateTables()
  {
    this.m_blob = null;
  }
  
  public Object getBlob()
    throws CMAppException
  {
    Object blob = this.m_blob;
    if (blob == null) {
      // Double-checked loading: the unlocked read avoids the lock once a value is held, and the
      // second read under the lock stops two threads that both saw null from loading twice.
      synchronized (this)
      {
        blob = this.m_blob;
        if (blob == null) {
          blob = loadBlob();
          this.m_blob = blob;
        }
      }
    }
    return blob;
  }
  
  private Object loadBlob()
    throws CMAppException
  {
    CMObjectID objectID = getCMObjectID();
    int id = objectID.getObjectID();
    
    return null;
  }
}
