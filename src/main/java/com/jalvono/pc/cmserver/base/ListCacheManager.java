/*
 * Serves list caches by id, creating each on first request through ListCacheFactory and keeping it
 * in a static map, and passes object change events to every cache registered for the event
 * object's class. Events are queued by invalidate and applied later: getCache calls updateCache,
 * which drains the queue under the locks monitor and routes each event through processEvent.
 * setCache keeps two maps in step, cacheMap keyed by cache id and class2CacheMap from class id to
 * the caches for that class. getAllItems and getItem return null when no cache exists for the id.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.event.CMBaseEvent;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ListCacheManager implements IListCacheConstants {
	/**
	 * Cache id to IListCache; lookups and inserts happen while holding this map's own monitor in
	 * getCache.
	 */
	private static HashMap cacheMap = new HashMap();
	/**
	 * Class id to an ArrayList of caches, filled by setCache and read by processEvent so one event
	 * reaches each cache holding that class.
	 */
	private static HashMap class2CacheMap = new HashMap();
	/**
	 * Pending events added by invalidate and drained by updateCache; both change it only while
	 * holding locks.
	 */
	private static ArrayList invalidList = new ArrayList();
	private static ListCacheManager mInstance = null;
	private ListCacheManager() {
	}
	/**
	 * Shared monitor guarding invalidList in invalidate and updateCache.
	 */
	private static String locks = "";
	public static ListCacheManager getInstance() { 
		if(mInstance == null){
			mInstance = new ListCacheManager();
		}
		return mInstance;
	}
	//-------------------------------------------------------------------------
	/*Get all items from the cache list. 
	  cacheId: predefined cache id in IListCacheConstants and also have a method 
	  in IListcacheFactory to lookup the cache*/
	//-------------------------------------------------------------------------
	public Object[] getAllItems(int cacheId) {
		// getCache also drains the pending event queue, so every read first applies queued
		// changes.
		IListCache cache = getCache(cacheId);
		return cache==null?null:cache.getAllItems();
	}
	public Object[] getAllItems(int cacheId, Object context) {
		IListCache cache = getCache(cacheId);
		return cache==null?null:cache.getAllItems(context);
	}
	public Object getItem(int cacheId, CMObjectID key) { 
		IListCache cache = getCache(cacheId);
		return cache==null?null:cache.getItem(key);
	}
	public Object getItem(int cacheId, CMObjectID key, Object context) {
		IListCache cache = getCache(cacheId);
		return cache==null?null:cache.getItem(key, context);
	}	
	//-------------------------------------------------------------------------
	/*Notify Cache manager pull / push message to the underlying caches*/
	//-------------------------------------------------------------------------
	public void processEvent(CMBaseEvent e)	{
		// A null event is ignored, and a class with no registered caches returns without notifying
		// anything.
		if(e == null) return;
		CMObjectID objID = e.getCMObjectID();
		int classID = objID.getObjClass();
		ArrayList classCaches = (ArrayList)class2CacheMap.get(new Integer(classID));
		try {
			if(classCaches == null) return;
			Iterator it = classCaches.iterator();
			while (it.hasNext()) {
				IListCache cache = (IListCache)it.next();
				// Action 1 maps to notifyUpdate, 2 to notifyDelete and 4 to notifyInsert; any
				// other action is handled as an update.
				switch(e.getEventAction()) { 
					case 1:
						cache.notifyUpdate(objID);
						continue;
					case 2:
						cache.notifyDelete(objID);
						continue;
					case 4:
						cache.notifyInsert(objID);
						continue;
					default:
						cache.notifyUpdate(objID);
				}			
			}
		} catch (Exception cme) {
			// An exception ends the loop for this event and is printed, not rethrown.
			cme.printStackTrace();
		}
	}
	protected void setCache(int cacheID, IListCache cache) {
		cacheMap.put(new Integer(cacheID), cache);

		// Caches are appended to the list for their class id, so two cache ids sharing a class
		// both receive that class's events.
		ArrayList classCaches = (ArrayList)class2CacheMap.get(new Integer(cache.getClassID()));
		if(classCaches == null) {
			classCaches = new ArrayList(1);	
		}
		classCaches.add(cache);
		class2CacheMap.put(new Integer(cache.getClassID()), classCaches);		
	}
	public IListCache getCache(int cacheId) {
		IListCache cache = null;
		try {
			synchronized(cacheMap) {
			cache = (IListCache)cacheMap.get(new Integer(cacheId));
			if(cache == null) {		
				// On a miss the factory supplies the instance; an id the factory does not know
				// returns null straight to the caller.
				cache = ListCacheFactory.getInstance().getCache(cacheId);
				if(cache == null) return null;
				// Events queued so far go to the caches already registered; the new cache loads
				// the rows they concern from the database, so they must not reach it again.
				updateCache(cache);
				// init runs before setCache, so processEvent cannot route events to a cache that
				// has not loaded yet.
				cache.init();
				setCache(cacheId, cache);
			}
			}
			// Runs on hits as well, draining events queued since the previous request.
			updateCache(cache);//catch up the current invalidate list
		} catch (CMAppException e) {
			e.printStackTrace();
			// A CMAppException is printed and turned into a null return.
			cache = null;
		}
		return cache;
	}
	public void invalidate(CMBaseEvent e) {
		synchronized(locks) {
			invalidList.add(e);
		}
	}
	public void updateCache(IListCache cache) {
		// The unlocked size check lets calls skip the lock when nothing is queued.
		if(invalidList.size() == 0) { 
			return;
		}
		ArrayList copyList = null;
		CMBaseEvent event = null;
		synchronized(locks) {
			// Copying and clearing under the lock lets invalidate keep adding while events are
			// processed outside it; an event added after the clone waits for the next drain.
			copyList = (ArrayList)invalidList.clone();
			invalidList.clear();
		}
		for(int i = 0; i < copyList.size();i++) { 
			event = (CMBaseEvent)copyList.get(i);
			processEvent(event);
		}
		copyList.clear();
	}	
}
