/*
 * Warms object caches and discover objects for the objects this table's rows point at, in batches.
 * Both load methods walk the rows and group the keys by a class id. The groups are kept as two
 * parallel lists: classList holds distinct class ids, and keyList holds the key list for each
 * class at the same index. One ObjectAgent call per group then loads every key of that group.
 * loadDiscoverObjects first runs loadObjectCaches, so discover objects already reachable through a
 * freshly loaded cache are not requested again.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * UserCacheShareVOTable 
 */
public class UserCacheShareVOTable extends BaseCacheVOTable
{
	/**
	 * @param tableID
	 */
	public UserCacheShareVOTable(int tableID)
	{
		super(tableID);
	}
	
	/**
	 * Skips rows whose super class id is 0 and rows whose object is already cached. Only the
	 * missing keys are requested, one ObjectAgent call per super class.
	 */
	public void loadObjectCaches(IClientContext context) throws CMAppException
	{
		int baseClassID = 0;
		BaseRow row = null;
		CMObjectKey key = null; 
        int classID = 0;
		IntArray classList = null;
		ArrayList keyList = null;
		ArrayList list = null; 
		int index = 0;

        Iterator iter = getIterator();
        while (iter.hasNext())
        {
            row = (BaseRow)iter.next();
            classID = row.getObjClass();
            baseClassID = AgAdminData.getSuperClassID(classID);
            if (baseClassID == 0) continue;
            key = row.getObjKey();
            if (ObjectAgent.isObjectCached(context, key)) continue;

            // Both lists are created lazily, so if no row qualifies they stay null and the load
            // loop below is skipped.
            if (classList == null)
            {
                classList = new IntArray(3);
                keyList = new ArrayList(3);
            }
            // For example, rows with super classes 5, 7 and 5 give classList [5, 7] and keyList
            // [[k1, k3], [k2]].
            index = classList.indexOf(baseClassID);
            if (index < 0)
            {
                index = classList.size();
                classList.add(baseClassID);
                list = new ArrayList();
                keyList.add(list);
            }
            
            list = (ArrayList)keyList.get(index);
            list.add(key);
        }

        if (classList != null)
        {
            for (int i = 0; i < classList.size(); i++)
            {
                baseClassID = classList.get(i);
                list = (ArrayList)keyList.get(i);
                // A group's list always gets a key right after it is created. Groups are dropped
                // here only because byPassObjectCache names their class.
                if (list == null || list.size() == 0 || byPassObjectCache(baseClassID))
                {
                    continue;
                }
                
                ObjectAgent.loadObjectCaches(context, baseClassID, list);
            }
        }
	}
	
	
	/**
	 * 
	 * @param context
	 * @throws CMAppException
	 */
	public void loadDiscoverObjects(IClientContext context) throws CMAppException
	{
        // This must come first. getDiscoverObject reads discover objects out of object caches, so
        // objects whose caches were just loaded are not queued below.
        loadObjectCaches(context);
        
        int baseClassID = 0;
        BaseRow row = null;
        CMObjectKey key = null; 
        CMDiscover discover = null;
        CMObjectID[] sourceIDs = null;
        
        int classID = 0;
        IntArray classList = null;
        ArrayList keyList = null;
        ArrayList list = null; 
        int index = 0;

        Iterator iter = getIterator();
        while (iter.hasNext())
        {
            row = (BaseRow)iter.next();
            classID = row.getObjClass();
            baseClassID = AgAdminData.getSuperClassID(classID);
            // Unlike loadObjectCaches, a super class id of 0 is not skipped here; only
            // bypassDiscovery decides.
            if (DiscoverBuilder.bypassDiscovery(baseClassID)) continue;
            key = row.getObjKey();
            // Null means the class bypasses the object cache or no cache holds a discover object,
            // and either way the key is queued.
            discover = getDiscoverObject(context, key);
            if (discover == null)
            {
                if (classList == null)
                {
                    classList = new IntArray(3);
                    keyList = new ArrayList(3);
                }
                index = classList.indexOf(baseClassID);
                if (index < 0)
                {
                    index = classList.size();
                    classList.add(baseClassID);
                    list = new ArrayList();
                    keyList.add(list);
                }
                
                list = (ArrayList)keyList.get(index);
                list.add(key);
            }
            
            // A row's source objects are queued whether or not the row's own discover object was
            // found.
            sourceIDs = row.getSourceObjects();
            if (sourceIDs != null)
            {
                for (int i = 0 ; i < sourceIDs.length; i++)
                {
                    CMObjectID sourceID = sourceIDs[i];
                    key = sourceID.getKey();
                    // Source keys are grouped by getBaseClassID, while rows use getSuperClassID.
                    // Sources with an object id of zero or below are skipped.
                    baseClassID = AgAdminData.getBaseClassID(key.getObjClass());
                    if (DiscoverBuilder.bypassDiscovery(baseClassID) || sourceID.getObjectID() <= 0) continue;
                    
                    discover = getDiscoverObject(context, sourceID.getKey());
                    if (discover == null)
                    {
                        if (classList == null)
                        {
                            classList = new IntArray(3);
                            keyList = new ArrayList(3);
                        }
                        index = classList.indexOf(baseClassID);
                        if (index < 0)
                        {
                            index = classList.size();
                            classList.add(baseClassID);
                            list = new ArrayList();
                            keyList.add(list);
                        }
                        
                        list = (ArrayList)keyList.get(index);
                        list.add(key);

                    }
                }
            }
        }
        
        
        if (classList != null)
        {
            for (int i = 0; i < classList.size(); i++)
            {
                baseClassID = classList.get(i);
                list = (ArrayList)keyList.get(i);
                // Groups whose class bypasses discovery are skipped here as well.
                if (DiscoverBuilder.bypassDiscovery(baseClassID)|| list == null || list.size() == 0)
                {
                    continue;
                }

                ObjectAgent.loadDiscoverObjects(context, baseClassID, list);
            }
        }

	}

    /**
     * 
     * @param context
     * @param key
     * @return
     * @throws CMAppException
     */
    private CMDiscover getDiscoverObject(IClientContext context, CMObjectKey key) throws CMAppException
	{
		CMDiscover discover = null;
        // Classes named by byPassObjectCache get null without any cache lookup; so does a key for
        // which ObjectAgent returns no cache.
        if (byPassObjectCache(key.getObjClass()))
        {
            discover = null;
        }
        else
        {
            IBaseCache cache = ObjectAgent.getObjectCacheExt(context, key);
            if (cache != null) discover = cache.getDiscoverObject();
        }
		return discover;
	}
	
    /**
     * Tells whether the object cache is skipped for the given class.
     * @param classID
     * @return
     */
    private boolean byPassObjectCache(int classID)
    {
        // True only for these five class ids. It skips whole groups in loadObjectCaches and cache
        // lookups in getDiscoverObject.
        switch (classID)
        {
            case 18007:
            case 18022:
            case 18387:
            case 18444:
            case 18451:
                return true;
        }
        return false;
    }
}
//end: UserCacheShareVOTable
