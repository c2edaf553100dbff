package com.jalvono.pc.cmserver.base;

import com.jalvono.monitor.MonitorHelper;
import com.jalvono.monitor.ObjectInfo;
import com.jalvono.monitor.server.ICacheMonitorManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.cache.hashtable.HashTable;
import com.jalvono.util.cache.hashtable.ITrashCan;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *	This class managers all cache managers : getting specific cache
 * 	manager, invalidate, commit, rollback, resetCache, removeObject
 *	for different type of object getting cache, preload and discover obects
 *	load object cache, get object info for Agile Console. Agile Console
 *  Object Cache Panel.
 * <p>
 */
public final class ObjectAgent implements ITrashCan
{
    /**
     * Maps an Integer class id to the cache manager registered for it; a later registration for
     * the same id replaces the earlier one.
     */
    private static Map m_cacheManagers = new HashMap();
    /**
     * Fallback for every class id without its own manager; resetCache and all lookups assume it
     * has been registered before first use.
     */
    private static IObjectCacheManager m_defaultCacheManager;

    private static Map m_cacheMonitorManagers = new HashMap();
    private static ICacheMonitorManager m_defaultCacheMonitorManager;

    private static ObjectAgent m_instance = null;
    /**
     * Managers are called by gc in registration order; nothing is ever removed from this list.
     */
    private static ArrayList m_trashManagers = new ArrayList();

    /**
     *	This class manager all cache managers
     */
    private ObjectAgent() {}

    /**
     *	get the ObjectAgent
     *
     *	@return an instance of <code>ObjectAgent</code>
     */
    public static ObjectAgent getInstance()
    {
        // Lazy creation with no synchronization, so two threads calling this at once can each
        // build an instance; only the last one stays stored.
        if( m_instance == null )
        {
            m_instance = new ObjectAgent();
        }
        return m_instance;
    }

    /**
     *	Run garbage collection
     *
     *	@param	<code>int</code> cleanLevel
     */
    public void gc( int cleanLevel )
    {
        // Passes the same cleanLevel to each registered trash manager; with none registered this
        // does nothing.
        Iterator iter = m_trashManagers.iterator();
        while( iter.hasNext() )
        {
            ((ITrashCan)iter.next()).gc(cleanLevel);
        }
    }

    /**
     *	Register Trash Manager
     *
     *	@param	<code>ITrashCan</code> manager
     */
    public static void registerTrashManager(ITrashCan manager)
    {
        m_trashManagers.add(manager);
    }

    /**
     *	Register Cache Manager
     *
     *	@param	<code>int[]</code> classIds of object, <code>IObjectCacheManager</code> manager
     */
    public static void registerCacheManager( int[] classIds, IObjectCacheManager manager )
    {
        // Each id in the array is bound to the same manager; an empty array registers nothing.
        for( int ii = 0; ii < classIds.length; ii++ )
        {
            m_cacheManagers.put(new Integer(classIds[ii]), manager);
        }
    }

    /**
     *	Register Default Cache Manager
     *
     *	@param	<code>IObjectCacheManager</code> manager
     */
    public static void registerDefaultCacheManager(IObjectCacheManager manager)
    {
        m_defaultCacheManager = manager;
    }

    /**
     *	Register Cache Monitor Manager
     *
     *	@param	<code>int[]</code> classIds of object, <code>ICacheMonitorManager</code> manager
     */
    public static void registerCacheMonitorManager( int[] classIds, ICacheMonitorManager manager )
    {
        for( int ii = 0; ii < classIds.length; ii++ )
        {
            m_cacheMonitorManagers.put(new Integer(classIds[ii]), manager);
        }
    }

    /**
     *	Register Default Cache Monitor Manager
     *
     *	@param	<code>ICacheMonitorManager</code> manager
     */
    public static void registerDefaultCacheMonitorManager(ICacheMonitorManager manager)
    {
        m_defaultCacheMonitorManager = manager;
    }

    /**
     *	Check if cache is enabled
     *
     *	@return <code>boolean</code> true if cache is enabled, otherwise false
     */
    public static boolean isCacheEnabled()
    {
        return HashTable.isCacheEnabled();
    }

    /**
     *	Get Cache Manager for specific object class id
     *
     *	@param	<code>CMObjectID</code> id of object
     *
     *	@return an instance of <code>IObjectCacheManager</code>
     */
    private static IObjectCacheManager getCacheManager(CMObjectID id)
    {
        return getCacheManager(id.getObjClass());
    }

    /**
     *	Get Cache Manager for specific object key
     *
     *	@param	<code>CMObjectKey</code> key of object
     *
     *	@return an instance of <code>IObjectCacheManager</code>
     */
    private static IObjectCacheManager getCacheManager(CMObjectKey key)
    {
        return getCacheManager(key.getObjClass());
    }

    /**
     *	Get Cache Manager for specific object class id
     *
     *	@param	<code>int</code> Object class id
     *
     *	@return an instance of <code>IObjectCacheManager</code>
     */
    public static IObjectCacheManager getCacheManager(int classID)
    {
        // Ids with no registered manager fall back to the default manager, which is null if none
        // was registered.
        IObjectCacheManager result = (IObjectCacheManager)m_cacheManagers.get( new Integer(classID) );

        if( null == result )
        {
            result = m_defaultCacheManager;
        }

        return result;
    }
    
    /**
     *	Just Clear all Blend Caches and informs Cache Manager to clear its caches
     */
    public static void resetCache()
    {
        // Managers registered for several class ids appear once per id in the map values, so they
        // are reset once per id.
        Iterator iter = m_cacheManagers.values().iterator();
        while( iter.hasNext() )
        {
            IObjectCacheManager mgr = (IObjectCacheManager)iter.next();
            mgr.resetCache();
        }
        
        //make sure that default cache manager is also reset
        m_defaultCacheManager.resetCache();
    }

    /**
     *	Invalidate Object Cache
     *
     *	@param	<code>CMObjectID</code> id of object
     */
    public static void invalidate(CMObjectID id)
    {
        invalidate(id.getKey());
    }

    /**
     *	Invalidate Object Cache
     *
     *	@param	<code>CMObjectKey</code> key of object
     */
    public static void invalidate(CMObjectKey key)
    {
        ObjectAgent.getCacheManager(key).invalidate(key);
    }

    /**
     *	Invalidate Object Table Cache
     *
     *	@param	<code>CMObjectID</code> id of object, <code>int</code> tableID
     */
    public static void invalidateTable(CMObjectID id, int tableID)
    {
        ObjectAgent.getCacheManager(id).invalidateTable(id, tableID);
    }

    /**
     *	Commit Object Cache if it is exist
     *
     *	@param	<code>CMObjectKey</code> key of object
     */
    public static void commit(CMObjectKey key)
    {
        ObjectAgent.getCacheManager(key).commit(key);
    }

    /**
     *	Refresh Object Cache if it is exist
     *
     *	@param	<code>CMObjectID</code> id of object
     */
    public static void refresh(CMObjectID id)
    {
        ObjectAgent.getCacheManager(id).refresh(id);
    }

    /**
     *	Rollback Object Cache if it is exist
     *
     *	@param	<code>CMObjectID</code> id of object
     */
    public static void rollback(CMObjectID id)
    {
        ObjectAgent.getCacheManager(id).rollback(id);
    }

    /**
     *	check if Object is cached
     *
     *	@param	<code>IClientContext</code> context, <code>CMObjectKey</code> key of object
     *
     *	@return <code>boolean</code> true if Object Cache is exist, otherwise false
     */
    public static boolean isObjectCached(IClientContext context, CMObjectKey key)
    {
        return ObjectAgent.getCacheManager(key).isObjectCached(context, key);
    }

    /**
     *	remove Object from Cache if it is exist
     *
     *	@param	<code>CMObjectID</code> id of object
     * 	
     * 	@return <code>boolean</code> true if removed, otheriwse false
     */
    public static boolean removeObject(CMObjectID id)
    {
        return ObjectAgent.getCacheManager(id).removeObject(id);
    }

    /**
     *	Construct ObjectCache for cmobject store by base class, name and user id
     *
     *	@param	<code>IClientContext</code> context, <code>int</code> baseClass, <code>String</code> name,
     *				int</code> userID
     *
     *	@return an instance of <code>IBaseCache</code>
     *
     * 	@exception <code>CMAppException</code>
     */
    public static IBaseCache getObjectCache( IClientContext context, int baseClass, String name, int userID )
        throws CMAppException
    {
        return ObjectAgent.getCacheManager(baseClass).getObjectCache(context, baseClass, name, userID);
    }

    /**
     *	Construct ObjectCache for cmobject store by client context and object key
     *
     *	@param	<code>IClientContext</code> context, <code>CMObjectKey</code> key of object
     *
     *	@return an instance of <code>IBaseCache</code>
     *
     *	@exception <code>CMAppException</code>
     */    
    public static IBaseCache getObjectCache(IClientContext context, CMObjectKey key)
        throws CMAppException
    {
        return ObjectAgent.getCacheManager(key).getObjectCache(context, key);
    }
    
    /**
     *	Construct ObjectCache for cmobject store by base class and object id
     *  objectid is used as identifier 
     *
     *	@param	<code>IClientContext</code> context, <code>int</code> baseClassID, 
     *				<code>int</code> objectid
     *
     *	@return an instance of <code>IBaseCache</code>
     *
     * 	@exception <code>CMAppException</code>
     */
    public static IBaseCache getObjectCache(IClientContext context, int baseClassID, int objectid )
        throws CMAppException
    {
        return ObjectAgent.getCacheManager(baseClassID).getObjectCache(context, baseClassID,
                                                                    objectid);
    }

    /**
     *	Preload Object Caches
     *
     *	@param <code>IClientContext</code> context, <code>int</code> baseClassID,
     *			<code>ArrayList</code> objKeys
     *
     *	@exception <code>CMAppException</code>
     */
    public static void preloadObjectCache(  IClientContext context,
                                            int baseClassID,
                                            ArrayList objKeys ) throws CMAppException
    {
         ObjectAgent.getCacheManager(baseClassID).preloadObjectCache( context,
                                                                      baseClassID,
                                                                      objKeys );
    }

    /**
     *	Preload Object Caches
     *
     *	@param	<code>IClientContext</code> context, <code>int</code> baseClassID,
     *			<code>ArrayList</code> objIDs, <code>int</code> tableID, <code>BaseTableDAO</code> tableDAO
     *
     *	@return an instance of <code>Collection</code>
     *
     * 	@exception <code>CMAppException</code>
     */
    public static Collection preloadObjectCache(IClientContext context, int baseClassID,
        ArrayList objIDs, int tableID, BaseTableDAO tableDAO) throws CMAppException
    {
        return ObjectAgent.getCacheManager(baseClassID).preloadObjectCache(context, baseClassID,
                                                                           objIDs, tableID, tableDAO);
    }

    /**
     *	Create Object Caches; Instead of just preload, IObjectCache has to be created first
     *
     *	@param	<code>int</code> baseClassID, <code>Collection</code> keys
     *
     *	@return an instance of <code>Map</code> => [ <code>CMObjectKey</code>, <code>IBaseCache<code> ]
     *
     * 	@exception <code>CMAppException</code>
     */
    public static Map createObjectCaches(int baseClassID, Collection keys)
        throws CMAppException
    {
        return ObjectAgent.getCacheManager(baseClassID).createObjectCaches(baseClassID, keys);
    }   

    /**
     *	Load Object Caches; Instead of just preload, IObjectCache has to be created first
     *
     *	@param	<code>IClientContext</code> <code>int</code> baseClassID, <code>List</code> keys
     *
     * 	@exception <code>CMAppException</code>
     */
    public static void loadObjectCaches(IClientContext context, int baseClassID, List keys)
        throws CMAppException
    {
        ObjectAgent.getCacheManager(baseClassID).loadObjectCaches(context, baseClassID, keys);
    }

    /**
     *	Discover Object Caches
     *
     *	@param	<code>IClientContext</code> <code>int</code> baseClassID, <code>List</code> keys
     *
     * 	@exception <code>CMAppException</code>
     */
    public static void loadDiscoverObjects(IClientContext context, int baseClassID, List keys)
        throws CMAppException
    {
        ObjectAgent.getCacheManager(baseClassID).loadDiscoverObjects(context, baseClassID, keys);
    }

    /**
     *	Construct ObjectCache for cmobject store by client context and object key
     *
     *	@param	<code>IClientContext</code> context, <code>CMObjectID> id of object
     *
     *	@return an instance of <code>IBaseCache</code> or null if cmobject is not exist
     *
     *	@exception <code>CMAppException</code>
     */    
    public static IBaseCache getObjectCacheExt( IClientContext context, CMObjectID id )
        throws CMAppException
    {
        return getObjectCacheExt( context, id.getKey() );
    }
    
    /**
     *	Construct ObjectCache for cmobject store by client context and object key
     *
     *	@param	<code>IClientContext</code> context, <code>CMObjectKey> key of object
     *
     *	@return an instance of <code>IBaseCache</code> or null if cmobject is not exist
     *
     *	@exception <code>CMAppException</code>
     */    
    public static IBaseCache getObjectCacheExt( IClientContext context, CMObjectKey key )
        throws CMAppException
    {
        // Error id 393 is treated as "object does not exist" and turned into a null result; any
        // other error is rethrown unchanged.
        try
        {
            return ObjectAgent.getCacheManager(key).getObjectCache(context, key);
        }
        catch( CMAppException ex )
        {
            // object does not exist
            if( ex.getErrorID() == 393 )
            {
                return null;
            }
            throw ex;
        }
    }

    /**
     *	Get list of object keys which are not cached, without duplicates
     *
     *	@param	<code>IClientContext</code> context, <code>Collection</code> of keys
     *
     *	@return an instance of <code>ArrayList</code> of keys, or null if all keys are cached
     */
    private static ArrayList getLoadCacheList(IClientContext context, Collection keys)
    {
        // Skips keys that are already cached and drops duplicates, for example keys A, B, A with A
        // cached gives B only.
        Iterator iter = keys.iterator();
        ArrayList keyset = null;
        while( iter.hasNext() )
        {
            CMObjectKey key = (CMObjectKey)iter.next();
            if( isObjectCached(context, key) )
            {
                continue;
            }

            // The list is created only for the first uncached key, so the result stays null when
            // every key is cached or keys is empty.
            if( keyset == null )
            {
                keyset = new ArrayList();
            }

            // contains is a linear scan, so this dedup costs quadratic time in the number of
            // uncached keys.
            if( keyset.contains(key) )
            {
                continue;
            }
            keyset.add(key);
        }
        return keyset;
    }
    
    /**
     *	Load Object Caches
     *
     *	<p> Unless reload is true, only keys which are not cached yet are loaded.
     *  The keys are grouped and each group is loaded by the cache manager of its super class.
     *
     *	@param	<code>IClientContext</code> context, <code>Collection</code> of keys, <code>boolean</code> reload
     *
     * 	@exception <code>CMAppException</code>
     */
    public static void loadObjectCaches(IClientContext context, Collection keys, boolean reload) throws CMAppException{
        // With reload true every key is reloaded, including cached ones and duplicates.
        if( !reload ){
            keys = ObjectAgent.getLoadCacheList(context, keys);
        }
        // Covers both the null from getLoadCacheList and an empty input collection.
        if( keys == null || keys.size() == 0 )
        {
            return;
        }

        // Each group is assumed non-empty and to share one super class, since only the first key
        // decides the manager for the whole group.
        ArrayList list = BaseUtil.sort(keys);

        for( int i = 0; i < list.size(); i++ )
        {
            ArrayList group = (ArrayList)list.get(i);
            CMObjectKey key = (CMObjectKey)group.get(0);
            int baseClassID = AgAdminData.getSuperClassID(key.getObjClass());
            ObjectAgent.getCacheManager(baseClassID).loadObjectCaches(context, baseClassID, group);
        }
    }
 
    /**
     *	Get Discover Object of a CMObject given as CMObjectKey
     *
     *	@param	<code>IClientContext</code> context, <code>CMObjectKey</code> key
     *
     *	@return an instance of <code>CMDiscover<code>
     *
     * 	@exception <code>CMAppException</code>
     */
    public static CMDiscover getDiscoverObject(IClientContext context, CMObjectKey key)
        throws CMAppException
    {
        // Classes excluded from discovery get the shared dummy object and are never loaded.
        if( DiscoverBuilder.bypassDiscovery(key) )
        {
             return DiscoverBuilder.DUMMY_DISCOVER;
        }
        // A missing object also yields the dummy discover object instead of an exception.
        IBaseCache cache = getObjectCacheExt(context, key);
        if( cache == null )
        {
            return DiscoverBuilder.DUMMY_DISCOVER;
        }

        CMDiscover discover = cache.getDiscoverObject();
        // When the cache has no discover object yet, the manager builds one; the result here is
        // not stored back into the cache.
        return discover == null ? getCacheManager(key).getDiscoverObject(context, key):discover;
    }
    
    /**
     *	Get Discover Objects of CMObjects given as CMObjectKeys
     *
     *	@param	<code>IClientContext</code> context, <code>List<code> of CMObjectKeys, <code>boolean</code> ignoreCache
     *
     *	@return an instance of <code>Map<code> => [ <code>CMObjectKey<code>, <code>CMDiscover<code> ]
     *
     *	@throws <code>CMAppException<code>
     */
    public static Map getDiscoverObjects(IClientContext context, List keys, boolean ignoreCache)
        throws CMAppException
    {
        // Keys are grouped per base class so each class is loaded from the builder in one batch
        // call.
        Map discObjs = new HashMap(keys.size());
        Map class2LoadKeys = new HashMap();
        Iterator iter = keys.iterator();
        while( iter.hasNext() )
        {
            CMObjectKey key = (CMObjectKey)iter.next();
            int baseClassID =AgAdminData.getBaseClassID(key.getObjClass());
            if( DiscoverBuilder.bypassDiscovery(baseClassID) )
            {
                discObjs.put(key, DiscoverBuilder.DUMMY_DISCOVER);
                continue;
            }

            // With ignoreCache set, a cached discover object is ignored and rebuilt.
            if( !ignoreCache && isObjectCached(context, key) )
            {
                IBaseCache cache = getObjectCacheExt(context, key);
                CMDiscover discover = cache.getDiscoverObject();
                if( discover == null )
                {
                    List loadKeys = (List)class2LoadKeys.get(new Integer(baseClassID));
                    if( loadKeys == null )
                    {
                        loadKeys = new ArrayList();
                        class2LoadKeys.put(new Integer(baseClassID), loadKeys);
                    }
                    loadKeys.add(key);
                }
                else
                {
                    discObjs.put(key, discover);
                }
            }
            else
            {
                //If ignoreCache is true or the object is not cached, we will just
                //build discover obj and skip the cache evaluation.
                List loadKeys = (List)class2LoadKeys.get(new Integer(baseClassID));
                if( loadKeys == null )
                {
                    loadKeys = new ArrayList();
                    class2LoadKeys.put(new Integer(baseClassID), loadKeys);
                }
                loadKeys.add(key);
            }
        }

        // Results from each batch overwrite earlier entries for the same key.
        iter = class2LoadKeys.keySet().iterator();
        while( iter.hasNext() )
        {
            Integer baseClass = (Integer)iter.next();
            List loadKeys = (List)class2LoadKeys.get(baseClass);
            discObjs.putAll(DiscoverBuilder.loadDiscoverObjects(baseClass.intValue(), loadKeys));
        }

        // Every result, dummy objects included, is written back into the object caches before
        // returning.
        cacheDiscoverObjects(context, discObjs);
        return discObjs;
    }

    /**
     *	Cache Discover Objects
     *
     *	@param	<code>IClientContext</code> context, <code>Map</code> of discover objects
     *
     * 	@exception <code>CMAppException</code>
     */
    public static void cacheDiscoverObjects( IClientContext ctx, Map discObjs )
        throws CMAppException
    {
        // Loads caches for keys not yet cached, so the getObjectCache calls below find an entry
        // for each key.
        loadObjectCaches(ctx, discObjs.keySet(), false);
        Iterator iter = discObjs.keySet().iterator();
        while( iter.hasNext() )
        {
            CMObjectKey objKey = (CMObjectKey)iter.next();
            CMDiscover discObj = (CMDiscover)discObjs.get(objKey);
            IBaseCache baseCache = getObjectCache(ctx, objKey);
            baseCache.setDiscoverObject(discObj);
        }
    }

    /**
     *	Get Cache Monitor Manager for specific object class id
     *
     *	@param	<code>int</code> classID
     *
     *	@return an instance of <code>ICacheMonitorManager<code>
     */
    private static ICacheMonitorManager getCacheMonitorManager(int classID)
    {
        ICacheMonitorManager result = (ICacheMonitorManager)m_cacheMonitorManagers.get( new Integer(classID) );

        if( null == result )
        {
            result = m_defaultCacheMonitorManager;
        }

        return result;
    }

    /**
     *	Object Info for Agile Console Object Cache Panel
     *
     *	@param	<code>int</code> classID
     *
     *	@return an two-dimension arraylist which contains object info:
     *	ObjectInfo.getObjectName(), ObjectInfo.getObjectId(), ObjectInfo.getSubClassType()
     *  ObjectInfo.getSubClassId(), ObjectInfo.getLastAccessTime()
     */
    public static Object[][] getObjectInfoForClass( int classID )
    {
        // Each row holds: name, object id, subclass type, subclass id, last access time.
        ArrayList infos = getCacheMonitorManager(classID).getObjectInfoForClass(classID);
    
        Object[][] objInfo = new Object[infos.size()][];
        for( int r = 0; r < objInfo.length; r++ )
        {
            ObjectInfo info = (ObjectInfo)infos.get(r);
            objInfo[r] = new Object[5];
            objInfo[r][0] = info.getObjectName();
            objInfo[r][1] = new Integer(info.getObjectId());
            objInfo[r][2] = info.getSubClassType();
            objInfo[r][3] = new Integer(info.getSubClassId());
            objInfo[r][4] = info.getLastAccessTime();
        }
        
        return objInfo;
    }
    
    /**
     *	Obeject Info Summary for Agile Console Object Cache Panel
     *
     *	@param	<code>int</code> classID
     *
     *	@return an two-dimension arraylist which contains object info:
     *	ObjectInfo.getBaseClassType(), ObjectInfo.getBaseClassId(), ObjectInfo.getClassType(),
     *	ObjectInfo.getClassId(), ObjectInfo.getNumObjs()
     */
    public static Object[][] getObjectInfoSummary( int classID )
    {
        ArrayList infos = new ArrayList();
        // summary over all object caches
        if( classID == 100000 )
        {
            for( int i = 0; i < MonitorHelper.OBJECT_CACHE.length; i++ )
            {
                int objType = MonitorHelper.OBJECT_CACHE[i];
                infos.addAll(getCacheMonitorManager(objType).getObjectInfoSummary(objType));
            }
        }
        else
        {
            infos.addAll(getCacheMonitorManager(classID).getObjectInfoSummary(classID));
        }
    
        // Each row holds: base class type, base class id, class type, class id, object count.
        Object[][] objInfo = new Object[infos.size()][];
        for( int r = 0; r < objInfo.length; r++ )
        {
            ObjectInfo info = (ObjectInfo)infos.get(r);
            objInfo[r] = new Object[5];
            objInfo[r][0] = info.getBaseClassType();
            objInfo[r][1] = new Integer(info.getBaseClassId());
            objInfo[r][2] = info.getClassType();
            objInfo[r][3] = new Integer(info.getClassId());
            objInfo[r][4] = new Integer(info.getNumObjs());
        }
        
        return objInfo;
    }

    /**
     *	Get all keys which are not cached and the discover objects which are not even cached
     *
     *	@param	<code>IClientContext</code> context, <code>List<code> of CMObjectKeys
     *
     *	@return an instance of <code>List[]<code> => [ <code>List<code> for keys, <code>List<code> for discover objects ]
     *
     *	@throws <code>CMAppException<code>
     */
    public static List[] getUnCachedKeys(IClientContext context, List keys) throws CMAppException
    {
        // A key that is not cached goes into both lists, since neither the object nor its discover
        // object is present; a cached key with no discover object goes only into the second.
        List[] unCachedKeys = new List[2]; //first one for load keys and second one for discover obj keys
        List loadDiscObjectKeys = new ArrayList(keys.size());
        List loadObjectKeys = new ArrayList(keys.size());
        Iterator iter = keys.iterator();
        while( iter.hasNext() )
        {
            CMObjectKey objKey = (CMObjectKey)iter.next();
            if( !isObjectCached(context, objKey) )
            {
                loadObjectKeys.add(objKey);
                loadDiscObjectKeys.add(objKey);
                continue;
            }
            if( getObjectCache(context, objKey).getDiscoverObject() == null )
            {
                loadDiscObjectKeys.add(objKey);
                continue;
            }
        }
        unCachedKeys[0] = loadObjectKeys;
        unCachedKeys[1] = loadDiscObjectKeys;
        return unCachedKeys;
    }
    
    /**
     * Checks existence by name through the class's cache manager; userID stays 0 except for base
     * class 4.
     */
    public static boolean objectExist(IClientContext context, int baseClass, String name)
        throws CMAppException
    {
        int userID = 0;
        // objects of base class 4 are checked for the current user
        if ( baseClass == 4 )
        {
            userID  = context.getUserID();
        }
        return ObjectAgent.getCacheManager(baseClass).objectExist(context, baseClass, name, userID);
    }
}
