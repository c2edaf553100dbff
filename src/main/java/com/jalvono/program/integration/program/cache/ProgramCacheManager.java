/*
 * Hands out ProgramBaseCache objects for activities and gates, keeping them in a map keyed by
 * object id and guarded by synchronizing on that map. A lookup by id reads the ACTIVITY row only
 * on a miss. A lookup by name always queries the table and then prefers a cache that already
 * exists for that id. Commit, rollback, refresh and both invalidate calls all go to removeObject,
 * so the next lookup rereads the row. The key is the object id alone, so the three registered
 * classes share one key space.
 */
package com.jalvono.program.integration.program.cache;

import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.CMObjectCacheManager;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IObjectCacheManager;
import com.jalvono.program.common.ProgramDB;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Object cache manager of the program objects (base class 18007: activities and gates), which
 * the program module registers with ObjectAgent for their classes. The caches (ProgramBaseCache)
 * are kept by object id, read from the ACTIVITY row; an object's cache is dropped when a
 * transaction that touched it ends, so the next read sees the rows as written.
 */
public class ProgramCacheManager implements IObjectCacheManager
{
    /**
     * The column order is what toCache reads: r[0] ID, r[1] CLASS, r[2] SUBCLASS, r[3] version
     * (null gives 0), r[4] delete flag (null gives 0), r[5] NAME. Callers append a condition such
     * as "NAME = ?".
     */
    private static final String SELECT = "SELECT ID, CLASS, SUBCLASS, NVL(OBJVERSION, 0), NVL(DELETE_FLAG, 0), NAME FROM ACTIVITY WHERE ";

    /**
     * Integer object id to ProgramBaseCache; every access goes through cached, put, removeObject
     * or resetCache, and each of them locks the map.
     */
    private final Map m_caches = new HashMap();

    public IBaseCache getObjectCache(IClientContext ctx, int classID, String objectName, int flags) throws CMAppException
    {
        // This queries even when the object is cached; a name with no row makes load throw error
        // 393.
        ProgramBaseCache cache = load("NAME = ?", objectName);
        IBaseCache cached = cached(cache.getObjectID());
        // An existing cache for the same id is returned and the freshly loaded one is discarded,
        // so holders of the earlier instance keep sharing it.
        return cached != null ? cached : put(cache);
    }

    public IBaseCache getObjectCache(IClientContext ctx, CMObjectID objectID) throws CMAppException
    {
        return getObjectCache(ctx, objectID.getObjClass(), objectID.getObjectID());
    }

    public IBaseCache getObjectCache(IClientContext ctx, CMObjectKey objectKey) throws CMAppException
    {
        return getObjectCache(ctx, objectKey.getObjClass(), objectKey.getObjID());
    }

    public IBaseCache getObjectCache(IClientContext ctx, int classID, int objectID) throws CMAppException
    {
        // The class id is not used for the lookup; a miss loads the row by ID and stores it.
        IBaseCache cached = cached(objectID);
        return cached != null ? cached : put(load("ID = ?", new Integer(objectID)));
    }

    public void preloadObjectCache(IClientContext ctx, int classID, ArrayList objectIDs) throws CMAppException
    {
        // Each element must be a CMObjectKey, and every miss costs one query.
        for (int i = 0; i < objectIDs.size(); i++)
            getObjectCache(ctx, (CMObjectKey) objectIDs.get(i));
    }

    /** The general preload works through ObjectAgent, which brings the program caches from here. */
    public Collection preloadObjectCache(IClientContext ctx, int classID, ArrayList objectIDs, int tableID,
            BaseTableDAO tableDAO) throws CMAppException
    {
        return CMObjectCacheManager.getInstance().preloadObjectCache(ctx, classID, objectIDs, tableID, tableDAO);
    }

    public boolean removeObject(CMObjectID objectID)
    {
        synchronized (m_caches)
        {
            // True only if a cache for that id was present.
            return m_caches.remove(new Integer(objectID.getObjectID())) != null;
        }
    }

    public boolean isObjectCached(IClientContext ctx, CMObjectKey objectKey)
    {
        return cached(objectKey.getObjID()) != null;
    }

    public void invalidate(CMObjectKey objectKey)
    {
        removeObject(new CMObjectID(objectKey));
    }

    public void invalidateTable(CMObjectID objectID, int tableID)
    {
        // The whole object cache is dropped, not only the named table.
        removeObject(objectID);
    }

    public void refresh(CMObjectID objectID)
    {
        removeObject(objectID);
    }

    public void commit(CMObjectKey objectKey)
    {
        // Commit keeps nothing; the next read reloads the written row.
        invalidate(objectKey);
    }

    public void rollback(CMObjectID objectID)
    {
        removeObject(objectID);
    }

    /** Number -> CMObjectID of the object with that number, null for a number no object has. */
    public Map createObjectCaches(int classID, Collection objects) throws CMAppException
    {
        Map ids = new HashMap();
        // Nothing is stored in the map here; toCache is used only to build the CMObjectID. For
        // example, numbers "A1" and "X", where only A1 has a row, give {A1 to its id, X to null}.
        for (Iterator it = objects.iterator(); it.hasNext();)
        {
            String number = (String) it.next();
            List rows = ProgramDB.query(SELECT + "NAME = ?", new Object[] {number});
            ids.put(number, rows.isEmpty() ? null : toCache((Object[]) rows.get(0)).getCMObjectID());
        }
        return ids;
    }

    public void loadObjectCaches(IClientContext ctx, int classID, List objectIDs) throws CMAppException
    {
        for (int i = 0; i < objectIDs.size(); i++)
        {
            CMObjectKey key = (CMObjectKey) objectIDs.get(i);
            // Dropping the cache first forces getObjectCache to read the row afresh.
            invalidate(key);
            getObjectCache(ctx, key);
        }
    }

    public void loadDiscoverObjects(IClientContext ctx, int classID, List objectIDs) throws CMAppException
    {
        Map discovers = DiscoverBuilder.loadDiscoverObjects(classID, objectIDs);
        // A null map skips every key. Otherwise each discover is looked up by the key object
        // itself, and a missing one is set as null.
        for (int i = 0; discovers != null && i < objectIDs.size(); i++)
            getObjectCache(ctx, (CMObjectKey) objectIDs.get(i)).setDiscoverObject((CMDiscover) discovers.get(objectIDs.get(i)));
    }

    public CMDiscover getDiscoverObject(IClientContext ctx, CMObjectKey objectKey) throws CMAppException
    {
        // The cache is fetched, and loaded if needed, after the discover object is built.
        CMDiscover discover = DiscoverBuilder.loadDiscoverObject(objectKey);
        getObjectCache(ctx, objectKey).setDiscoverObject(discover);
        return discover;
    }

    public boolean objectExist(IClientContext ctx, int classID, String objectName, int flags) throws CMAppException
    {
        // Only the name is matched: class and flags are not checked, and rows with a delete flag
        // count as existing.
        return !ProgramDB.query(SELECT + "NAME = ?", new Object[] {objectName}).isEmpty();
    }

    public void resetCache()
    {
        synchronized (m_caches)
        {
            m_caches.clear();
        }
    }

    private IBaseCache cached(int objectID)
    {
        synchronized (m_caches)
        {
            return (IBaseCache) m_caches.get(new Integer(objectID));
        }
    }

    private IBaseCache put(ProgramBaseCache cache)
    {
        synchronized (m_caches)
        {
            m_caches.put(new Integer(cache.getObjectID()), cache);
        }
        return cache;
    }

    /** The cache of the ACTIVITY row the condition finds. */
    private static ProgramBaseCache load(String condition, Object value) throws CMAppException
    {
        List rows = ProgramDB.query(SELECT + condition, new Object[] {value});
        if (rows.isEmpty())
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
        return toCache((Object[]) rows.get(0));
    }

    private static ProgramBaseCache toCache(Object[] r) throws CMAppException
    {
        // CMObjectID takes the class, id, subclass and version, and is marked deleted only when
        // DELETE_FLAG is exactly 1; a flag of 2 counts as not deleted.
        ProgramBaseCache cache = new ProgramBaseCache(new CMObjectID(ProgramDB.toInt(r[1]), ProgramDB.toInt(r[0]),
            ProgramDB.toInt(r[2]), ProgramDB.toInt(r[3]), ProgramDB.toInt(r[4]) == 1));
        cache.setObjectNumber((String) r[5]);
        return cache;
    }
}
