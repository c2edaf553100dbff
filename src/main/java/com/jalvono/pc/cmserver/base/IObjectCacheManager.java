package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Hands out per-object caches and controls their lifetime with invalidate, commit and rollback.
 */
public abstract interface IObjectCacheManager
{
  public abstract IBaseCache getObjectCache(IClientContext ctx, int classID, String objectName, int flags)
    throws CMAppException;

  public abstract IBaseCache getObjectCache(IClientContext ctx, CMObjectID objectID)
    throws CMAppException;

  public abstract IBaseCache getObjectCache(IClientContext ctx, CMObjectKey objectKey)
    throws CMAppException;

  public abstract IBaseCache getObjectCache(IClientContext ctx, int classID, int objectID)
    throws CMAppException;

  public abstract void preloadObjectCache(IClientContext ctx, int classID, ArrayList objectIDs)
    throws CMAppException;

  /**
   * The tableID and tableDAO form returns the loaded objects; the simpler overload returns
   * nothing.
   */
  public abstract Collection preloadObjectCache(IClientContext ctx, int classID, ArrayList objectIDs, int tableID, BaseTableDAO tableDAO)
    throws CMAppException;

  /**
   * Returns whether an entry was actually removed.
   */
  public abstract boolean removeObject(CMObjectID objectID);

  public abstract boolean isObjectCached(IClientContext ctx, CMObjectKey objectKey);

  public abstract void invalidate(CMObjectKey objectKey);

  public abstract void invalidateTable(CMObjectID objectID, int tableID);

  public abstract void refresh(CMObjectID objectID);

  /**
   * commit takes a CMObjectKey, while rollback takes a CMObjectID, so callers need the matching
   * key type.
   */
  public abstract void commit(CMObjectKey objectKey);

  public abstract void rollback(CMObjectID objectID);

  public abstract Map createObjectCaches(int classID, Collection objects)
    throws CMAppException;

  public abstract void loadObjectCaches(IClientContext ctx, int classID, List objectIDs)
    throws CMAppException;

  public abstract void loadDiscoverObjects(IClientContext ctx, int classID, List objectIDs)
    throws CMAppException;

  public abstract CMDiscover getDiscoverObject(IClientContext ctx, CMObjectKey objectKey)
    throws CMAppException;

  public abstract boolean objectExist(IClientContext ctx, int classID, String objectName, int flags)
    throws CMAppException;

  /**
   * Clears every cached object, not only those of one class.
   */
  public abstract void resetCache();
}
