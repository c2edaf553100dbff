/*
 * Declares access to per-object IBaseCache instances, reached by four key shapes, plus bulk
 * preloading and loading of caches and CMDiscover objects. It also declares removal, invalidation,
 * refresh, commit, rollback and a full reset. The lookups and loads declare CMAppException.
 * removeObject, isObjectCached, invalidate, invalidateTable, refresh, commit, rollback and
 * resetCache declare none, so failures there cannot surface as checked exceptions.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract interface IObjectCacheManager
{
  /**
   * The four getObjectCache overloads reach a cache from a class, number and user triple, an
   * object ID, an object key, or a class and int ID pair.
   */
  public abstract IBaseCache getObjectCache(IClientContext context, int baseClass, String number, int userID)
    throws CMAppException;

  public abstract IBaseCache getObjectCache(IClientContext context, CMObjectID id)
    throws CMAppException;

  public abstract IBaseCache getObjectCache(IClientContext context, CMObjectKey key)
    throws CMAppException;

  public abstract IBaseCache getObjectCache(IClientContext context, int baseClass, int objectID)
    throws CMAppException;

  public abstract void preloadObjectCache(IClientContext context, int baseClass, ArrayList keys)
    throws CMAppException;

  /**
   * Unlike the void overload above, this preload also takes a table ID and a BaseTableDAO and
   * returns a raw Collection.
   */
  public abstract Collection preloadObjectCache(IClientContext hContext, int baseClass, ArrayList objIDs, int tableID, BaseTableDAO tableDAO)
    throws CMAppException;

  public abstract boolean removeObject(CMObjectID id);

  public abstract boolean isObjectCached(IClientContext context, CMObjectKey key);

  public abstract void invalidate(CMObjectKey key);

  public abstract void invalidateTable(CMObjectID id, int tableID);

  public abstract void refresh(CMObjectID id);

  /**
   * commit is keyed by CMObjectKey while rollback takes a CMObjectID, so a caller using both needs
   * each form.
   */
  public abstract void commit(CMObjectKey key);

  public abstract void rollback(CMObjectID id);

  /**
   * Returns a raw Map built from a raw Collection of numbers; neither key nor value type is fixed
   * here.
   */
  public abstract Map createObjectCaches(int baseClass, Collection numbers)
    throws CMAppException;

  public abstract void loadObjectCaches(IClientContext context, int baseClassID, List keys)
    throws CMAppException;

  public abstract void loadDiscoverObjects(IClientContext context, int baseClassID, List keys)
    throws CMAppException;

  public abstract CMDiscover getDiscoverObject(IClientContext context, CMObjectKey key)
    throws CMAppException;

  public abstract boolean objectExist(IClientContext context, int baseClass, String number, int userID)
    throws CMAppException;

  public abstract void resetCache();
}
