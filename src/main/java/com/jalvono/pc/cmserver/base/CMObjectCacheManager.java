/*
 * Keeps one shared hash table of BaseBank entries, one per object cache stored here, and builds a
 * BaseCache from an object's database row when a lookup misses. Lookups by ID, key, or class and
 * number first ask the table for a bank. On a miss they run a SELECT whose columns come from
 * prepareQuery or a hand-built variant, then wrap the new cache in a BaseBank and store it. Bulk
 * paths split IDs or numbers into fixed-size batches with one prepared statement per batch;
 * createObjectCaches only resolves numbers to CMObjectIDs and caches nothing. Invalidate, refresh,
 * commit and rollback are passed to an existing bank, and the monitor methods walk every bank to
 * list or count cached objects.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.monitor.MonitorHelper;
import com.jalvono.monitor.ObjectInfo;
import com.jalvono.monitor.server.ICacheMonitorManager;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.cache.hashtable.HashTable;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All cache state lives in the inherited HashTable plus one version counter. The constructor is
 * private and the only instance is built in the static block, so every caller shares one table
 * through getInstance.
 */
public class CMObjectCacheManager extends HashTable implements IObjectCacheManager, ICacheMonitorManager
{
    public static transient boolean DEBUG     = true;
    
    
    // Table sizes for the cache
    private static final int   CACHE_SMALL_TABLE    = 4111;
    private static final int   CACHE_MEDIUM_TABLE   = 8209;
    private static final int   CACHE_LARGE_TABLE    = 32771;
    
    /**
     * Assigned once in the static block and never reassigned, so getInstance always returns the
     * same table.
     */
    private static CMObjectCacheManager   m_instance;
    /**
     * Number of bind parameters per statement in both createObjectCaches methods. For example, 300
     * numbers run as batches of 128 and 128, then a remainder query of 44.
     */
    private static final int   BATCH_SIZE = 128;
	/**
	 * Starts at 0 and changes only in resetCache, which runs under the instance lock.
	 */
	private int m_fakeAdminVersion = 0;
        
    static {
        // Medium is the fallback. It is kept when the preference value is unknown and also when
        // reading it throws.
        int tableSize = CACHE_MEDIUM_TABLE; 
        try { 
            // Reads a sizing preference from the admin dictionary by fixed node and property IDs.
            // Any exception raised while doing so is caught below, so class loading never fails on
            // this read.
            ADNode prefNode = ADictionary.getInstance().getNodeByID(5004); 
            IDName value = new IDName(prefNode.getPropIntValue(475)); 
            // Maps preference 1 to 4111 slots, 2 to 8209 and 3 to 32771. Any other ID falls back
            // to 8209.
            switch (value.getID()) 
            { 
                case 1:  
                    tableSize = CACHE_SMALL_TABLE; 
                    break; 
                    
                case 2:  
                    tableSize = CACHE_MEDIUM_TABLE; 
                    break;
                    
                case 3:  
                    tableSize = CACHE_LARGE_TABLE; 
                    break;
                    
                default:  
                    tableSize = CACHE_MEDIUM_TABLE; 
                    break;
            }
        } 
        catch (Exception e) {
            tableSize = CACHE_MEDIUM_TABLE; 
        }
		    

        // Runs when the class is first initialised, so the instance exists before any getInstance
        // call can return it. It is built with the chosen table size and a bucket size of 4.
        m_instance = new CMObjectCacheManager(tableSize, 4);
    }
    
    /**
     * Construct a CMObjectCacheManager with the specified size of the cache table.
     * @param tableSize int
     * @param bucketSize int
     */
    private CMObjectCacheManager(int tableSize, int bucketSize) {
        super(tableSize, bucketSize);
    }
    
    /**
     * Get an instance of the manager
     * @return the singleton instance
     */
    public static CMObjectCacheManager getInstance() {
    	// Plain read of the field set in the static block. No lazy creation happens here.
    	return m_instance;
    }
    
    /**
     * Reset the cache. This method will increment all the admin version it need to, so every
     * object and attachment will ask for a new version of the data.
     */
    public synchronized void resetCache() {
        // The dictionary's admin versions are bumped first and the local counter second. Because
        // the method is synchronized, two concurrent resets each add one, so a counter at 3 ends
        // at 5.
        ADictionary.getInstance().incAllAdminVersion();
        m_fakeAdminVersion++;
    }
    
    /**
     * Get the current fake admin version. This is use to indicate a change since the last time
     * the reset cache is called. Any one interested in admin change will just need to compare
     * the stored version with the return value. If it doesn't match, then perform the to-do
     * then store the current value.
     * @return The current value.
     */
	public int getFakeAdminVersion()
	{
		// Unsynchronized read of the counter that resetCache increments. Callers compare it with a
		// value they saved earlier.
		return (m_fakeAdminVersion);
	}
	
	/**
	 * This method invalidates the bank of the given object
	 * @param key The unique object key
	 */
	public void invalidate(CMObjectKey key) {
	    // Looks the bank up by key. When nothing is cached the call does nothing, so invalidating
	    // an uncached object is harmless.
	    BaseBank bank = (BaseBank) getHashObject(key);
	    if (bank != null)
	        bank.invalidate();
	}
	
	/**
	 * This method refreshes the bank of the given object
	 * @param id The unique object id
	 */
	public void refresh(CMObjectID id) {
	    // Looks the bank up by ID and forwards to its refresh. It does nothing when the object has
	    // no bank.
	    BaseBank bank = (BaseBank) getHashObject(id);
	    if (bank != null)
	        bank.refresh();
	}

	/**
	 * This method commits the phantom to be the real one (when a transaction is successful)
	 * @param key The unique object key
	 */
	public void commit(CMObjectKey key) {
	    // Forwards to the bank's phantomToReal. With no bank, nothing is committed and no error is
	    // raised.
	    BaseBank bank = (BaseBank)getHashObject(key);
	    if (bank != null)
	        bank.phantomToReal();
	}
	
	/**
	 * This method rolls back the phantom to keep the real one (when a transaction is failed)
	 * @param id The unique object id
	 */
	public void rollback(CMObjectID id) {
	    // Forwards to the bank's rollback. It does nothing when the object was never cached.
	    BaseBank bank = (BaseBank)getHashObject(id);
	    if (bank != null) 
	        bank.rollback();
	}
	
	/**
     * This method gets the cached object (objCache) base on the input
     * baseClass and number.
     * 
     * @param context
     * @param baseClass
     * @param number
     * @param userID
     * @return
	 * @throws CMAppException 
     */
	public IBaseCache getObjectCache(IClientContext context, int baseClass, String number, int userID) throws CMAppException {
	    // The number lookup always queries the database first, even when the object is cached,
	    // because the CMObjectID used as the table key comes only from that row. On a hit, the
	    // fresh cache is dropped and the bank's cache for this context is returned. A missing row
	    // raises CMAppException from createObjectCache.
	    IBaseCache cache = createObjectCache(baseClass, number, userID);
	    CMObjectID id = cache.getCMObjectID();
	    BaseBank bank = (BaseBank) getHashObject(id);
	    if (bank != null)
	        return bank.getObjectCache(context);
	        
	    // On a miss, the newly built cache itself is returned after being stored, rather than
	    // being fetched back through the bank.
	    setObjectCache(context, cache);
	    return cache;
	}
    
	/**
	 * Get for the cache object in the cache with the given CMOBjectID
	 * If not in the cache, then create a new cache and return it
	 *
	 * @param context
     * @param         id The unique object id
     *
     * @return  object
     * @throws CMAppException 
	 * 
	 * @precondition  none
	 * @postcondition none
	 */
	public IBaseCache getObjectCache(IClientContext context, CMObjectID id) throws CMAppException	
	{
	    // Unlike the number lookup, this path touches the database only when no bank exists for
	    // the ID.
	    BaseBank bank = (BaseBank) getHashObject(id);
	    if (bank != null)
	        return bank.getObjectCache(context);
	        
	    // The new cache carries the class, subclass, version and delete flag read from the row,
	    // not the values in the caller's ID.
	    IBaseCache cache = createObjectCache(id);
        setObjectCache(context, cache);
	    return cache;
	}

	public IBaseCache getObjectCache(IClientContext context, CMObjectKey key) throws CMAppException {
	    BaseBank bank = (BaseBank) getHashObject(key);
	    if (bank != null)
	        return bank.getObjectCache(context);
	    // A key has no row data of its own, so it is turned into a CMObjectID before the row is
	    // loaded by ID.
	    IBaseCache cache = createObjectCache(new CMObjectID(key));
        setObjectCache(context, cache);
	    return cache;
	}
	
	/**
	 * Get for the cache object in the cache with the given CMOBjectID
	 * If not in the cache, then create a new cache and return it
	 * 
	 * @param context
     * @param         baseClass The unique object class
     * @param         objectID The unique object id within the class
     * 
     * @return  object
     * @throws CMAppException 
     * 
     * @precondition  none
     * @postcondition none
     *
     */
	public IBaseCache getObjectCache(IClientContext context, int baseClass, int objectID) throws CMAppException {
		// Builds the ID from the class and object ID and defers to the CMObjectID variant,
		// including its miss handling.
		return getObjectCache(context, new CMObjectID(baseClass, objectID));
	}

	
	/**
	 * Wraps the cache in a new BaseBank built from its CMObjectID and stores it with
	 * putHashObject. The cast requires a BaseCache, so any other IBaseCache implementation fails
	 * here with ClassCastException.
	 */
	private void setObjectCache(IClientContext context, IBaseCache cache) throws CMAppException {
	    CMObjectID id = cache.getCMObjectID();
        BaseBank bank = new BaseBank(id, (BaseCache) cache);
        putHashObject(bank);
    }

	/**
	 * This method caches every key that is not cached yet,
	 * loading them in bulk.
	 * 
	 * @param context
	 * @param baseClass
	 * @param keys
	 * @throws CMAppException
	 */
	public void preloadObjectCache(IClientContext context, int baseClass, ArrayList keys) throws CMAppException {
	    // Every element must be a CMObjectKey, or the cast below throws ClassCastException.
	    Iterator iter = keys.iterator();
	    ArrayList keysToAddToCache = new ArrayList();
	    while(iter.hasNext()) {
	        CMObjectKey objKey = (CMObjectKey) iter.next();;
	        // A key also counts as uncached when its bank exists but reports not cached for this
	        // context, so such keys are reloaded too.
	        if (!isObjectCached(context, objKey))
	            keysToAddToCache.add(objKey);
	    }

	    // The size check also protects bulkCreateObjectCache, which reads the first key without
	    // checking that the list is empty.
	    if (keysToAddToCache.size() > 0) {
            bulkCreateObjectCache(context, keysToAddToCache);
        }
    }

	/**
   * To prefetch the objects.
	 * @param hContext
	 * @param baseClass
	 * @param objIDs
	 * @param tableID
	 * @param tableDAO
	 * @return
	 * @throws CMAppException
	 */
	public Collection preloadObjectCache(IClientContext hContext, int baseClass, ArrayList objIDs,
      int tableID, BaseTableDAO tableDAO) throws CMAppException {
	  // A null or empty ID list, or a null DAO, returns an empty list without touching the cache.
	  if (objIDs == null || objIDs.size() == 0 || tableDAO == null)
        return new ArrayList();
      
    // Tables already available are collected in input order. Tables loaded through the DAO are
    // appended after them, so the result order is not the input order.
    Collection cachedTables = new ArrayList(objIDs.size());
    List unCachedObjectKeys = new ArrayList(objIDs.size());
    List unCachedObjects = new ArrayList(objIDs.size());
    
    // for every object we should try and get it from the cache
	  // if we can't get it published out then create it, cache it
	  for (int i = 0; i < objIDs.size(); i++)
	  {
		  // Each element must be a CMObjectID. Its key is used to fetch or create the object's
		  // cache through ObjectAgent.
		  CMObjectID id = (CMObjectID)objIDs.get(i);
		  
      // Check to see if we have the object (note no critical section here)
		  BaseCache baseCache = (BaseCache)ObjectAgent.getObjectCache(hContext, id.getKey());
		  // A table is taken straight from the cache when that table is not DAO-backed or is
		  // already cached. Only DAO-backed tables that are not yet cached are collected for the
		  // bulk load below.
		  if (!baseCache.useDAO(tableID) || baseCache.isCached(tableID))
		  {
		    cachedTables.add(baseCache.loadTable(hContext, tableID));
		  }
		  else
		  { 
	      //If We couldnt find it in cache, collect and create the object
        unCachedObjectKeys.add(id.getKey());
        // Two parallel lists are kept: keys for the ObjectAgent calls, and full IDs for
        // tableDAO.loadTables.
        unCachedObjects.add(id);		    
		  }
	  }

	  // Order matters here: object caches are loaded first, then discover objects, and only then
	  // are tables read and attached, so every table has a cache to go into.
	  if (unCachedObjects.size() > 0) {
	    //try and cache the object
	    ObjectAgent.loadObjectCaches(hContext, unCachedObjectKeys, false);
	    
	    // Here we want to load discover the object and put it into the
	    // discover cache
	    ObjectAgent.getDiscoverObjects(hContext, unCachedObjectKeys, false);
	    
	    // Now load in all the tables that we need
	    Map loadedTablesMap = tableDAO.loadTables(hContext, unCachedObjects);    
	    // Each entry pairs a CMObjectID with its loaded table. Only IDs that the DAO returned get
	    // a table attached.
	    Iterator iter = loadedTablesMap.entrySet().iterator();
	    while (iter.hasNext()) {
	      Map.Entry entry = (Map.Entry) iter.next();
	      
	      CMObjectID objID = (CMObjectID) entry.getKey();
	      BaseCacheVOTable table = (BaseCacheVOTable) entry.getValue();
	      // The cache is fetched again by key because the caches created by loadObjectCaches above
	      // are not held in a local variable.
	      BaseCache baseCache = (BaseCache)ObjectAgent.getObjectCache(hContext, objID.getKey());
	      
	      // Now add the table back into the cache
	      synchronized(baseCache) {
	        // Adding under the cache's monitor serialises this write with any other code that
	        // synchronises on the same cache object.
	        baseCache.addTableToCache(hContext, table, tableID);
	      }
	    }
	    
	    // Now add the loaded tables to the returned collection
	    cachedTables.addAll(loadedTablesMap.values());
	  }

	  // Holds one table per input ID that was either available or returned by the DAO. IDs the DAO
	  // did not return add nothing.
	  return cachedTables;
	}
	
	public boolean removeObject(CMObjectID id) {
	    // Returns whatever removeHashObject reports for the ID. No bank method is called before
	    // removal.
	    return removeHashObject(id);
	}
	
	/**
     * This method checks if it object is in the cache.
     *
     * @param context
     * @param         key The unique object key
     *
     * @return  object
     *
     * @precondition  none
     * @postcondition none
     * 
     */
	public boolean isObjectCached(IClientContext context, CMObjectKey key) {
	    // With no bank the answer is false. Otherwise the bank decides, which can vary with the
	    // client context.
	    BaseBank bank = (BaseBank)getHashObject(key);
	    if (bank != null)
	        return bank.isCached(context);
	    return false;
	}

	public void invalidateTable(CMObjectID id, int tableID) {
	    // Forwards the table ID to the bank. Nothing happens when the object is not cached.
	    BaseBank bank = (BaseBank)getHashObject(id);
        if (bank != null) 
     	   bank.invalidateTable(tableID);
	}
	
	
	/**
     * This method retrieves the corresponding discover object
     * It stores the results in the objCache and create 
     * if necessary
     *
     * @param context
     * @param key
     *
     * @return  object
     * 
     * @throws CMAppException 
     *
     * @precondition  none
     * @postcondition none
     *
    */
	public CMDiscover getDiscoverObject(IClientContext context, CMObjectKey key) throws CMAppException {
	    // The discover object is loaded before the cache is fetched or created. The same object is
	    // both stored on the cache and returned, replacing any discover object already set.
	    CMDiscover discover = DiscoverBuilder.loadDiscoverObject(key);
	    IBaseCache cache = getObjectCache(context, key);
	    cache.setDiscoverObject(discover);
	    return discover;
	}
	
	/**
     * Does nothing.
     *
     * @param         dummyFileName - none is used, keep it for compatilibity
    */
	public void dump(String dummyFileName) {
	}
	
	/**
     * This method loads ObjectCache for each key using just one query.
     *
     * @param context
     * @param baseClassID
     * @param keys
     *
     * @return none
     * 
     * @throws CMAppException 
     *
     * @precondition none
     * @postcondition none
     *
	 */
	public void loadObjectCaches(IClientContext context, int baseClassID, List keys) throws CMAppException	{
		// Resolves to the private List overload, which returns a list of caches built from rows by
		// ID. That list is null for a null or empty key list, so size becomes 0 and nothing is
		// stored.
		ArrayList caches = createObjectCaches(baseClassID, keys);
		int size = (caches == null) ? 0 : caches.size();
		for (int i = 0; i < size; i++) {
			IBaseCache cache = (IBaseCache) caches.get(i);
			// Each cache gets a new bank, whether or not a bank for that ID was already present.
			setObjectCache(context, cache);
        }

	}
	
	/**
	 * This method retrieves the corresponding discover objects
	 * for all the key in the list.  It stores all results in the 
	 * objCache and creates objCache if necessary.
	 *
	 * @param context
	 * @param baseClassID
	 * @param keys
	 *
	 * @return  object
	 *
	 * @precondition  none
	 * @postcondition none
	 */
	public void loadDiscoverObjects(IClientContext context, int baseClassID, List keys) throws CMAppException {
		// Loads every discover object in one call. If the returned map is null, no cache is
		// touched.
		HashMap discovers = DiscoverBuilder.loadDiscoverObjects(baseClassID, keys);
		if (discovers != null) {
			for (int k = 0; k < keys.size(); k++) {
				CMObjectKey key = (CMObjectKey)keys.get(k);
				// A key missing from the map yields null here, and that null is still set on the
				// cache.
				CMDiscover discover = (CMDiscover)discovers.get(key);
				// Creates and stores a cache for any key not yet cached, which may run a database
				// lookup per key.
				IBaseCache cache = getObjectCache(context, key);
				cache.setDiscoverObject(discover);
			}
		}
	}

	/**
	 * Resolves object numbers to CMObjectIDs without caching anything. The returned map has a key
	 * for each requested number, with null where no row matched, so callers can tell missing
	 * objects apart.
	 */
	public Map createObjectCaches(int baseClass, Collection numbers) throws CMAppException {
	    Object[] numbersArray = numbers.toArray();
	    
	    Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer sqlCmd = new StringBuffer();
        StringBuffer sqlCmd1 = null;
        StringBuffer sqlCmd2 = null;
                        
        if ((numbers == null) || (numbers.size() == 0)) {
            return new HashMap();
        }
                
        //  We need to initialize the SQL query differently depends on the
        //  input is a subclass or a base class.
        int length = numbers.size();
        // Presized to the number count, since each number gets at least its null placeholder
        // entry.
        HashMap map = new HashMap(length);
        
        try
        {
            // Shared column list for most classes: after the number column come ID, class,
            // subclass, version and delete flag, read below as columns 2 to 6.
            String genericSql = "A.ID, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.DELETE_FLAG FROM ";
            switch (baseClass) {
                //  ADMIN BASE CLASS
                case 4:
                    // The FOLDER query puts the constant 4 in the class slot and 0 in the subclass
                    // slot, and has only five columns. isDeletedRow never reads a sixth column for
                    // class 4.
                    sqlCmd.append("SELECT A.NAME, A.ID, ").append(4).append(", 0, A.OBJVERSION FROM ");
                    sqlCmd.append("FOLDER A WHERE ");
                    break;
                     
                //  ITEM BASE CLASS
                case 901:
                case 9000:
                case 10000:
                    sqlCmd.append("SELECT A.ITEM_NUMBER, ").append(genericSql).append("ITEM A WHERE ");
                    break;
                    
                // CHANGE BASE CLASS
                case 931:
                case 1450:
                case 6000:
                case 7000:
                case 10516:
                case 11907:
                case 2000002575:
                    sqlCmd.append("SELECT A.CHANGE_NUMBER, ").append(genericSql).append("CHANGE A WHERE ");
                    
                    break;
                
                //-----------------------
                // USING ENCODE_NAME
                //-----------------------
                case 1435:
                case 1442:
                    sqlCmd.append("SELECT A.NAME, ").append(genericSql).append("MANUFACTURERS A WHERE ");
                    break;
                    
                case 1476:
                case 1483:
                    // The number column is built as manufacturer name, "::" and part number using
                    // the database's concatenation sign, so returned numbers have the same
                    // "name::part" form as the inputs. The WHERE clause already holds the first
                    // pair's condition and an open parenthesis that the batch builder closes.
                    sqlCmd.append("SELECT B.NAME" + DAOUtil.getConcatSign() + "'::'" + DAOUtil.getConcatSign() + "A.PART_NUMBER, ").append(genericSql).append("MANU_PARTS A, MANUFACTURERS B ");
                    // SQL Server and DB2 receive an OR chain of per-pair conditions. Other
                    // databases receive a row-value IN list of (part, manufacturer) pairs that
                    // matches the same rows.
                    if (CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2())
                        sqlCmd.append("WHERE A.MANU_ID = B.ID AND (((A.ENCODE_NAME = ?) AND ( B.ENCODE_NAME = ?)) ");
                    else
                        sqlCmd.append("WHERE A.MANU_ID = B.ID AND (A.ENCODE_NAME, B.ENCODE_NAME) IN ((?, ?)");
                    break;
                    
                case 3091:
                case 8010:
                case 8020:
                case 8030:
                    sqlCmd.append("SELECT A.NAME, ").append(genericSql).append(" REPORT A WHERE ");
                    break;
                    
                case 3103:
                case 3122:
                    sqlCmd.append("SELECT A.PACKAGE_NUMBER, ").append(genericSql).append("PDP A WHERE ");
                    break;
                    
                case 4010:
                case 4428:
                case 4928:
                    sqlCmd.append("SELECT A.QCR_NUMBER, ").append(genericSql).append("QCR A WHERE ");
                    break;
                    
                case 4750:
                case 4878:
                case 4895:
                    sqlCmd.append("SELECT A.PSR_NO, ").append(genericSql).append("PSR A WHERE ");
                    break;
                    
                case 4974:
                case 4983:
                    sqlCmd.append("SELECT A.CUST_NO, ").append(genericSql).append("CUSTOMER A WHERE ");
                    break;
                    
                case 6145:
                case 6159:
                case 6367:
                case 2000008297:
                    sqlCmd.append("SELECT A.ATTACHMENT_NUMBER, ").append(genericSql).append("ATTACHMENT A WHERE ");
                    break;
                    
                case 10309:
                case 10321:
                case 10338:
                    sqlCmd.append("SELECT A.PRICE_NUMBER, ").append(genericSql).append("PRICE A WHERE ");
                    break;
                      
                case 11595:
                case 11605:
                    sqlCmd.append("SELECT A.LOGINID, ").append(genericSql).append("AGILEUSER A WHERE ");
                    break;
                    
                case 11749: 
                case 11760:
                    sqlCmd.append("SELECT UPPER(A.NAME), ").append(genericSql).append("SITES A WHERE ");
                    break;
                    
                case 11885:
                case 11976:
                case 2000017166:
                    sqlCmd.append("SELECT A.NAME, ").append(genericSql).append("USER_GROUP A WHERE ");
                    break;
                
                //-----------------------
                // USING OBJECT NUMBER
                //-----------------------
                case 12650:
                case 12662:
                    sqlCmd.append("SELECT A.OUTBOUND_NUMBER, ").append(genericSql).append("OUTBOUND A WHERE ");
                    break;
                    
                case 16616:
                case 16635:
                    // RESPONSE_HEADER has its own key and state columns: RH_PK fills the ID slot,
                    // and raw RH_LIFE_STATE is column 6. For class 16616, isDeletedRow treats a
                    // state of 5 as deleted.
                    sqlCmd.append("SELECT A.RH_RFQ_NUMBER, A.RH_PK, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.RH_LIFE_STATE FROM ");
                    sqlCmd.append("RESPONSE_HEADER A WHERE ");
                    break;
                
                case 16428:
                case 16441:
                    sqlCmd.append("SELECT A.RHEA_NUMBER, A.RHEA_PK, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.RHEA_LIFE_STATE FROM ");
                    sqlCmd.append("RFQ_HEADER A WHERE ");
                    break;
                    
                case 16423:
                case 16433:
                    sqlCmd.append("SELECT A.PJ_NUMBER, A.PJ_PK, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.PJ_LIFE_STATE FROM ");
                    sqlCmd.append("PROJECT A WHERE ");
                    break;
                    
                case 17544:
                case 17570:
                    // ORGANIZATION puts ORG_SUPPLIER_TYPE in the subclass slot and ORG_STATUS-3 in
                    // column 6. A status of 4 therefore reads as 1, which isDeletedRow treats as
                    // deleted.
                    sqlCmd.append("SELECT A.ORG_NUMBER, " ).append("A.ORG_PK, A.CLASS, A.ORG_SUPPLIER_TYPE, A.OBJVERSION, ORG_STATUS-3 FROM ");
                    sqlCmd.append("ORGANIZATION A WHERE ");
                    break;
                    
	            case 2000001018:
                case 2000001115:
                case 2000001119:
                case 2000002445:
                case 2000002467:
                    sqlCmd.append("SELECT A.NAME, ").append(genericSql).append("SUBSTANCE A WHERE ");
                    break;
                
                case 2000001992:
                case 2000001998:    
                    sqlCmd.append("SELECT A.NAME, ").append(genericSql).append("REGULATION A WHERE ");
                    break;
                
                case 2000002339:
                case 2000002367:
                case 2000002395:
                case 2000002423:
                case 2000002882:
                case 2000002893:
                case 2000005735:
                case 2000005977:
                    sqlCmd.append("SELECT A.NAME, ").append(genericSql).append("MATERIAL_DECLARATION A WHERE ");
                    break;
                    
                case 2000004409:
                case 2000004415:
                    sqlCmd.append("SELECT A.NAME, ").append(genericSql).append("PART_FAMILY A WHERE ");
                    break;
                
                case 2000010001:
                    sqlCmd.append("SELECT A.PROCESS_NAME, ").append(genericSql).append("ABWF_PROCESS A WHERE ");
                    break;
               
                default:
                    // An unknown class is rejected before a connection is taken, so no database
                    // work happens for it.
                    throw new CMAppException(284, PCMessagesI18N.APDM_INVALIDSUBCLASS);
            }
            
            // The connection is opened only after the query prefix is known to be valid, and the
            // finally block closes it on every path.
            conn = ConnectionFactory.getFactory().getConnection();
            // Position in numbersArray. It carries over from the full batches into the remainder
            // query, so each number is bound exactly once in input order.
            int index = 0;
            
            //  Now execute the query in chunks of BATCH_SIZE numbers.
            for ( ; length >= BATCH_SIZE; length -= BATCH_SIZE)
            {
                // Copies the shared prefix for each batch so that the appended clause does not
                // pile up across iterations.
                sqlCmd1 = new StringBuffer(sqlCmd.toString());
                
                // This second switch picks the column the batch is matched on. A class handled by
                // the first switch but missing here reaches the default throw after the connection
                // is open.
                switch (baseClass)
                {
                    case 4:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.NAME", BATCH_SIZE));
                        break;
                        
                    case 3103:
                    case 3122:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.PACKAGE_NUMBER", BATCH_SIZE));
                        break;
                        
                    case 4010:
                    case 4428:
                    case 4928:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.QCR_NUMBER", BATCH_SIZE));
                        break;
                        
                    case 4750:
                    case 4878:
                    case 4895:
                    	sqlCmd1.append(SQLHelper.prepareInClause("A.PSR_NO", BATCH_SIZE));
                        break;
                        
                    case 4974:
                    case 4983:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.CUST_NO", BATCH_SIZE));
                        break;
                        
                    case 12650:
                    case 12662:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.OUTBOUND_NUMBER", BATCH_SIZE));
                        break;
                        
                    case 901:
                    case 9000:
                    case 10000:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.ENCODE_NAME", BATCH_SIZE));
                        break;
                        
                    case 931:
                    case 1450:
                    case 6000:
                    case 7000:
                    case 10516:
                    case 11907:
                    case 2000002575:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.ENCODE_NAME", BATCH_SIZE));
                        break;
                        
                    case 10309:
                    case 10321:
                    case 10338:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.PRICE_NUMBER", BATCH_SIZE));
                        break;
                        
                    case 3091:
                    case 8010:
                    case 8020:
                    case 8030:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.NAME", BATCH_SIZE));
                        break;
                        
                    case 1435:
                    case 1442:
                    case 2000001018:
                    case 2000001115:
                    case 2000001119:
                    case 2000001992:
                    case 2000001998:
                    case 2000002339:
                    case 2000002367:
                    case 2000002395:
                    case 2000002423:
                    case 2000002445:
                    case 2000002467:
                    case 2000002882:
                    case 2000002893:
                    case 2000004409:
                    case 2000004415:
                    case 2000005735:
                    case 2000005977:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.ENCODE_NAME", BATCH_SIZE));
                        break;            
                        
                    case 16423:
                    case 16433:
                    	sqlCmd1.append(SQLHelper.prepareInClause("A.PJ_NUMBER", BATCH_SIZE));
                    	break;
                    	
                    case 16428:
                    case 16441:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.RHEA_NUMBER", BATCH_SIZE));
                        break;
                        
                    case 16616:
                    case 16635:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.RH_RFQ_NUMBER", BATCH_SIZE));
                        break;
                        
                    case 17544:
                    case 17570:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.ORG_ENCODE_NUMBER", BATCH_SIZE));
                        break;
                        
		    case 11885:
		    case 11976:
		    case 2000017166:
			sqlCmd1.append(SQLHelper.prepareInClause("UPPER(A.NAME)", BATCH_SIZE));
			break;
			
                    case 11595:
                    case 11605:
                        sqlCmd1.append(SQLHelper.prepareInClause("UPPER(A.LOGINID)", BATCH_SIZE));
                        break;
                    
                    case 11749:
                    case 11760:
                        sqlCmd1.append(SQLHelper.prepareInClause("UPPER(A.NAME)", BATCH_SIZE));
                        break;
                        
                    case 6145:
                    case 6159:
                    case 6367:
                    case 2000008297:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.ATTACHMENT_NUMBER", BATCH_SIZE));
                        break;
                    
                    case 2000010001:
                        sqlCmd1.append(SQLHelper.prepareInClause("A.PROCESS_NAME", BATCH_SIZE));
                        break;
                        
                    //-----------------------
                    // PREPARE PARAMETERS
                    //-----------------------
                    case 1476:
                    case 1483:      
                        // The loop starts at 1 because the prefix already holds the first pair. It
                        // adds BATCH_SIZE-1 more pairs, giving 128 pairs and 256 parameters, and
                        // the final ")" closes the parenthesis opened in the prefix.
                        for (int i = 1; i < BATCH_SIZE; i++) {
                            if(CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2())
                                sqlCmd1.append(" OR ((A.ENCODE_NAME = ?) AND ( B.ENCODE_NAME = ?)) ");
                            else    
                                sqlCmd1.append(",(?, ?)");
                        }
                        sqlCmd1.append(")");

                        break;
                        
                    default:
                        throw new CMAppException(284, PCMessagesI18N.APDM_INVALIDSUBCLASS);
                }
                
                // A new statement is prepared per batch. It is closed at the end of the iteration,
                // and the finally block closes the last one again.
                stmt = conn.prepareStatement(sqlCmd1.toString());
                
                for (int i=0; i<BATCH_SIZE; i++)
                {
                    // Every element of the collection must be a String, or this cast throws
                    // ClassCastException.
                    String number = (String) numbersArray[index++];
                    if (baseClass == 1476 || baseClass == 1483) 
                    {
                        String partNumber = null;
                        String mfrName = null;
                            
                        // The number is split at the first "::". A number without "::" is skipped
                        // by continue, so it gets no placeholder entry in the map.
                        int colPos = number.indexOf("::");
                        if (colPos == -1) {
                            continue;
                        }
        
                        mfrName = number.substring(0, colPos);
                        partNumber = number.substring(colPos+2);
        
                        // Pair i uses parameters 2i+1 and 2i+2, part first and manufacturer
                        // second. For example, "MFR::P100" at i=1 binds "P100" to 3 and "MFR" to
                        // 4.
                        stmt.setString((i+i)+1, partNumber.toUpperCase());
                        stmt.setString((i+i)+2, mfrName.toUpperCase());
                        
                    }
                    else
                    {
                        // The listed classes bind the number uppercased. For columns wrapped in
                        // UPPER(...) this makes the match ignore case, and the uppercased string
                        // is also the key used for the map placeholder.
                        if (baseClass == 11760 || baseClass == 11749 || baseClass == 11605 || baseClass == 11595 ||
                                 baseClass == 11885 || baseClass == 2000017166 || baseClass == 11976 ||
                                 baseClass == 1435 || baseClass == 10000 || baseClass == 9000 ||
                                 baseClass == 901 || baseClass == 931 || baseClass == 1442 ||
                                 baseClass == 17570 || baseClass == 17544 ||
                                 baseClass == 2000001018 ||
                                 baseClass == 2000002467 ||
                                 baseClass == 2000002445 ||
                                 baseClass == 2000001119 ||
                                 baseClass == 2000001115 ||
                                 baseClass == 2000002882 || 
                                 baseClass == 2000002367 ||
                                 baseClass == 2000002395 ||
                                 baseClass == 2000002339 ||
                                 baseClass == 2000002423 ||
                                 baseClass == 2000005977 ||
                                 baseClass == 2000005735 ||
                                 baseClass == 2000002893 ||
                                 baseClass == 2000001992 ||
                                 baseClass == 2000001998 ||
                                 baseClass == 2000004415 ||
                                 baseClass == 2000004409
                                 )
                                number = number.toUpperCase();
                            
                        stmt.setString(i + 1, number);
                    }
                    
                    // Every bound number gets a null placeholder, which stays null when no row
                    // comes back for it.
                    map.put(number, null);
                }
                
                //  For the List return, we need to process the records one by one
                //  since we need to keep checking if the number is null or not.
                rset = stmt.executeQuery();
                // Clearing after execution leaves the statement with no bound values. The
                // statement is closed at the end of this batch anyway.
                stmt.clearParameters();
                while (rset.next())
                {
                    boolean deletedFlag = false;
                    // The number comes from the row's first column, so it replaces the placeholder
                    // only when it equals the bound string exactly.
                    String number = rset.getString(1);
                    int objID = rset.getInt(2);
                    int objClass = rset.getInt(3);
                    int subClass = rset.getInt(4);
                    int version = rset.getInt(5);
                    
                    // For class 16423, a raw PJ_LIFE_STATE of 2 counts as deleted. This agrees
                    // with prepareQuery, where PJ_LIFE_STATE - 1 equal to 1 means the same state.
                    deletedFlag = isDeletedRow(baseClass, rset);
                    
                    CMObjectID objectID = new CMObjectID(objClass, objID, subClass, version, deletedFlag);
                    // Replaces the null placeholder, or adds a new entry if the returned number
                    // differs from the bound one.
                    map.put(number, objectID);
                }
                
                // Result set and statement are closed per batch so that the next iteration can
                // reuse the variables.
                if (rset != null)
                    rset.close();
                if (stmt != null)
                    stmt.close();
               
            }
            
            
            // Handles the numbers left after the full batches. With 300 numbers, length is 44
            // here; with exactly 256, length is 0 and this block is skipped.
            if (length > 0)
            {
                // Starts from a fresh copy of the prefix, sized for the remainder instead of
                // BATCH_SIZE.
                sqlCmd2 = new StringBuffer(sqlCmd.toString());
                
                switch (baseClass)
                {
                    case 4:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.NAME", length));
                        break;
                        
                    case 3103:
                    case 3122:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.PACKAGE_NUMBER", length));
                        break;
                        
                    case 4010:
                    case 4428:
                    case 4928:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.QCR_NUMBER", length));
                        break;
                        
                    case 4750:
                    case 4878:
                    case 4895:
                    	sqlCmd2.append(SQLHelper.prepareInClause("A.PSR_NO", length));
                        break;
                        
                    case 4974:
                    case 4983:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.CUST_NO", length));
                        break;
                        
                    case 12650:
                    case 12662:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.OUTBOUND_NUMBER", length));
                        break;
                        
                        
                    case 901:
                    case 9000:
                    case 10000:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.ENCODE_NAME", length));
                        break;
                        
                    case 931:
                    case 1450:
                    case 6000:
                    case 7000:
                    case 10516:
                    case 11907:
                    case 2000002575:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.ENCODE_NAME", length));
                        break;
                        
                    case 10309:
                    case 10321:
                    case 10338:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.PRICE_NUMBER", length));
                        break;
                        
                    case 1435:
                    case 1442:        
                        sqlCmd2.append(SQLHelper.prepareInClause("A.ENCODE_NAME", length));
                        break;
                    
                    case 2000001018:
                    case 2000001115:
                    case 2000001119:
                    case 2000001992:
                    case 2000001998:
                    case 2000002339:
                    case 2000002367:
                    case 2000002395:
                    case 2000002423:
                    case 2000002445:
                    case 2000002467:
                    case 2000002882:
                    case 2000002893:
                    case 2000004409:
                    case 2000004415:
                    case 2000005735:
                    case 2000005977:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.ENCODE_NAME", length));
                        break;
                    	
                    case 3091:
                    case 8010:
                    case 8020:
                    case 8030:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.NAME", length));
                        break;
                        
                    case 2000010001:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.PROCESS_NAME", length));
                        break;
                        
                    //-----------------------
                    // PREPARE PARAMETERS
                    //-----------------------
                    case 1476:
                    case 1483:      
                        // Same pair building as the batch loop, but it adds length-1 pairs. A
                        // remainder of 3 gives the prefix pair plus two more, with 6 parameters.
                        for (int i = 1; i < length; i++) {
                            if(CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2())
                                sqlCmd2.append(" OR ((A.ENCODE_NAME = ?) AND ( B.ENCODE_NAME = ?)) ");        
                            else    
                                sqlCmd2.append(",(?, ?)");
                        }
                        sqlCmd2.append(")");
                        break;
                        
                    case 11595:
                    case 11605:
                        sqlCmd2.append(SQLHelper.prepareInClause("UPPER(A.LOGINID)", length));  
                        break;
                    
                    case 11749:
                    case 11760:
		    case 11885:
		    case 11976:
		    case 2000017166:
                        sqlCmd2.append(SQLHelper.prepareInClause("UPPER(A.NAME)", length));
                        break;
                        
                    case 6145:
                    case 6159:
                    case 6367:
                    case 2000008297:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.ATTACHMENT_NUMBER", length));  
                        break;
                        
                    case 17544:
                    case 17570:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.ORG_ENCODE_NUMBER", length));
                        break;
                        
                    case 16428:
                    case 16441:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.RHEA_NUMBER", length));
                        break;
                        
                    case 16616:
                    case 16635:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.RH_RFQ_NUMBER", length));
                        
                        break;
                        
                    case 16423:
                    case 16433:
                        sqlCmd2.append(SQLHelper.prepareInClause("A.PJ_NUMBER", length));
                        
                        break;
                        
                    default:
                        throw new CMAppException(284, PCMessagesI18N.APDM_INVALIDSUBCLASS);
                }
    
                stmt = conn.prepareStatement(sqlCmd2.toString());
                
                // Continues from the index where the full batches stopped, binding the last length
                // numbers.
                for (int i=0; i<length; i++)
                {
                    String number = (String) numbersArray[index++];
                    if (baseClass == 1476 || baseClass == 1483) 
                    {
                        String partNumber = null;
                        String mfrName = null;
                            
                        int colPos = number.indexOf("::");
                        if (colPos == -1) {
                            continue;
                        }
        
                        mfrName = number.substring(0, colPos);
                        partNumber = number.substring(colPos+2);
        
                        stmt.setString((i+i)+1, partNumber.toUpperCase());
                        stmt.setString((i+i)+2, mfrName.toUpperCase());
                    }
                    else
                    {
                        if (baseClass == 11760 || baseClass == 11749 || baseClass == 11885 ||
                        		baseClass == 2000017166 || baseClass == 11605 || baseClass == 10000 ||
								baseClass == 9000 || baseClass == 901 || baseClass == 11976 ||
								baseClass == 11595 || baseClass == 1435 || baseClass == 1442 ||
								baseClass == 17544 || baseClass == 17570 ||
								 baseClass == 2000001115 ||
								 baseClass == 2000001018 ||
								 baseClass == 2000002467 ||
								 baseClass == 2000002445 ||
								 baseClass == 2000001119 ||
								 baseClass == 2000002893 || 
								 baseClass == 2000002882 ||
								 baseClass == 2000002367 ||
								 baseClass == 2000002395 ||
								 baseClass == 2000002339 ||
								 baseClass == 2000002423 ||
								 baseClass == 2000005977 ||
								 baseClass == 2000005735 ||
								 baseClass == 2000001998 ||
								 baseClass == 2000001992 ||
								 baseClass == 2000004415 ||
								 baseClass == 2000004409
                        ) {
                            number = number.toUpperCase();
                        }
                        stmt.setString(i + 1, number);
                    }
                    
                    map.put(number, null);
                }
                
                //  For the List return, we need to process the records one by one
                //  since we need to keep checking if the number is null or not.
                rset = stmt.executeQuery();
                while (rset.next())
                {
                    boolean deletedFlag = false;
                    String number = rset.getString(1);
                    int objID = rset.getInt(2);
                    int objClass = rset.getInt(3);
                    int subClass = rset.getInt(4);
                    int version = rset.getInt(5);
                    
                    deletedFlag = isDeletedRow(baseClass, rset);
                    
					
                    CMObjectID objectID = new CMObjectID(objClass, objID, subClass, version, deletedFlag);
                    map.put(number, objectID);
                }
            }
            
            // The map holds an entry for every number that got a placeholder, with a CMObjectID
            // where a row matched and null otherwise.
            return map;
            
        }        
        catch (SQLException se) {
            // Any database failure is printed and then reported as object not found, so callers
            // cannot tell it apart from a missing object.
            se.printStackTrace();;
            
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
        } 
        finally {
            // Closes the connection and the last statement and result set, including on the
            // exception paths.
            BaseSQLHelper.close(conn, stmt, rset);
        }
    }

    /**
     * Reads a number lookup row's delete flag from column 6: status 2 counts as deleted for
     * class 16423, status 5 for 16428 and 16616, and only a flag of exactly 1 for the others.
     * Class 4 rows have only five columns and are never deleted.
     */
    private static boolean isDeletedRow(int baseClass, ResultSet rset) throws SQLException
    {
        if (baseClass == 4)
            return false;
        int flag = rset.getInt(6);
        if (baseClass == 16423)
            return flag == 2;
        if (baseClass == 16428 || baseClass == 16616)
            return flag == 5;
        return flag == 1;
    }
	
	
	/**
     * This method creates the appropriate subclass of objCache for the object with number <code>number</code>
     * Private method, cannot be called from other objCachesmanager.
     *
     * @param baseClass
     * @param number
     * @param userID
     *
     * @return  object
     * 
     * @throws CMAppException 
     * 
     * @precondition  none
     * @postcondition none
     *
    */
	private IBaseCache createObjectCache(int baseClass, String number, int userID) throws CMAppException
    {
        // Resolves a single number to a cache by running one query. It reads the first row and
        // builds the cache from it.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        // A subclass ID is mapped to its base class first, because the switches below only know
        // base classes.
        if (!BaseClassQueryUtil.isBaseClassID(baseClass))
            baseClass = AgAdminData.getBaseClassID(baseClass);

        try
        {
            String selectStmt = null;
            // Class 1476 uses its own join query with PART_NUMBER as column 6. It bypasses
            // prepareQuery, so it gets no SQL Server lock hint.
            if (baseClass == 1476) 
                selectStmt = "SELECT A.ID, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.DELETE_FLAG, A.PART_NUMBER FROM MANU_PARTS A, MANUFACTURERS B WHERE ";
            else 
                selectStmt = prepareQuery(baseClass);
            StringBuffer sqlCmd = new StringBuffer(selectStmt);
            
            
            switch (baseClass) {
                case 4:
                    // The owner is appended as an integer literal rather than bound, so a userID
                    // of 17 produces "A.OWNER = 17".
                    sqlCmd.append("A.NAME = ? AND A.OWNER = ");
                    sqlCmd.append(userID);
                    break;
                    
                case 901:
                    sqlCmd.append("A.ENCODE_NAME = ?");
                    break;
                    
                case 931:
                    sqlCmd.append("A.ENCODE_NAME = ?");
                    break;
                    
                case 1435:
                case 2000001115:
                case 2000001998:
                case 2000002893:
                case 2000004415:
                    sqlCmd.append("A.ENCODE_NAME = ?");
                    break;
                    
                case 1476:
                    sqlCmd.append("A.ENCODE_NAME = ? AND B.ENCODE_NAME = ? AND A.MANU_ID = B.ID");
                    break;
                    
                case 3091:
                    sqlCmd.append("A.NAME=? ");
                    break;
                    
                case 3103:
                    sqlCmd.append("A.PACKAGE_NUMBER = ?");
                    break;
                    
                case 4010:
                    sqlCmd.append("A.QCR_NUMBER = ?");
                    break;

                case 4750:
                    sqlCmd.append("A.PSR_NO = ?");
                    break;
                    
                case 4974:
                    sqlCmd.append("A.ENCODE_NUMBER = ?");
                    break;

                case 6145:
                    sqlCmd.append("A.ATTACHMENT_NUMBER = ?");
                    break;

                case 10309:
                    sqlCmd.append("A.PRICE_NUMBER = ?");
                    break;
                    
                case 11595:
                    sqlCmd.append("UPPER(A.LOGINID) = ?");
                    break;
                    
                case 11749:
                    sqlCmd.append("UPPER(A.NAME) = ?");
                    break;
                    
                case 11976:
                    sqlCmd.append("UPPER(A.NAME) = ?");
                    break;

                case 12650:
                    sqlCmd.append("A.OUTBOUND_NUMBER = ?");
                    break;
                    
                case 16423:
                    sqlCmd.append("A.PJ_NUMBER = ?");
                    
                    break;
                    
                case 16428:
                    sqlCmd.append("A.RHEA_NUMBER = ?");
                    break;
                    
                case 16616:
                    sqlCmd.append("A.RH_RFQ_NUMBER = ?");
                    
                    break;
                    
                case 17544:
                    sqlCmd.append("A.ORG_ENCODE_NUMBER = ?");
                    break;
                    
                case 2000010001:
                    sqlCmd.append("A.PROCESS_NAME=? ");
                    break;
                 
                case 2000017530:
                	sqlCmd.append("A.EXTERNALREFERENCENAME=? ");
                       break;
                       
                default:
                    throw new CMAppException(284, PCMessagesI18N.APDM_INVALIDSUBCLASS);
            }
            
            // As in the bulk method, the connection is opened only after the class has been
            // accepted.
            conn = ConnectionFactory.getFactory().getConnection();
            stmt = conn.prepareStatement(sqlCmd.toString());
            
            if (baseClass == 1476) 
            {
                String partNumber = null;
                String mfrName = null;
                    
                // The number must have the form "manufacturer::part". Without "::" the lookup
                // fails as not found before the query runs.
                int colPos = number.indexOf("::");
                if (colPos == -1) {
                    throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
                }

                mfrName = number.substring(0, colPos);
                partNumber = number.substring(colPos+2);

                stmt.setString(1, partNumber.toUpperCase());
                stmt.setString(2, mfrName.toUpperCase());             
            }
            else
            {
                // The listed classes bind the uppercased number, and every other class binds it as
                // given.
                switch (baseClass) {
                    case 901:
                    case 931:
                    case 1435:
                    case 11595:
                    case 11749:
                    case 11976:
                    case 17544:
                    case 2000001115:
                    case 2000001998:
                    case 2000002893:
                    case 2000004415:
                        stmt.setString(1, number.toUpperCase());
                        break;
                    
                    case 4974:
                        // Class 4974 keeps only the text before "::", so "C100::EXTRA" binds
                        // "C100".
                        int colPos = number.indexOf("::");
                        if(colPos!=-1)
                           number = number.substring(0, colPos);
                       
                        stmt.setString(1, number.toUpperCase());
                        break;
                    	
                    default:
                        stmt.setString(1, number);
                        break;
                }
            }
            
            rset = stmt.executeQuery();
            
            BaseCache objCache = null;
            // Only the first row is used, so when several rows match, the first one the database
            // returns wins.
            if (rset.next()) {
                boolean deletedFlag = false;
                int objID = rset.getInt(1);
                int objClass = rset.getInt(2);
                int subClass = rset.getInt(3);
                int version = rset.getInt(4);
                // prepareQuery arranges column 5 so that the value 1 means deleted, whether it
                // comes from a DELETE_FLAG or from an offset life-state column.
                deletedFlag = (rset.getInt(5) == 1);

                String objNumber = rset.getString(6);
                CMObjectID newID = new CMObjectID(objClass, objID, subClass, version, deletedFlag);
                objCache = BaseCacheFactory.createBaseCache(newID);
                objCache.setObjectNumber(objNumber);
            }
            else {
                // No matching row raises the same not-found error that a database failure produces
                // below.
                throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
            }
            
            return objCache;
        }
        catch (SQLException se) {
            // The SQLException is not kept, so its details are lost and only the not-found error
            // reaches the caller.
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
        }
        finally {
            BaseSQLHelper.close(conn, stmt, rset);
        }
    }
    
    /**
     * This method gets the query string
     */
    private String prepareQuery(int baseClass) throws CMAppException
    {
        // Builds "SELECT id, class, subclass, version, deleted, number FROM table A WHERE ".
        // Callers read these six columns by position and append their own condition to the
        // trailing WHERE.
        StringBuffer sqlCmd = new StringBuffer(128);
        
        switch (baseClass) {
            case 4:
                // Classes 4 and 5 put their own constant in both the class and subclass slots and
                // 0 as the delete value, so their rows never read as deleted.
                sqlCmd.append("SELECT A.ID, ").append(4).append(", ").append(4).append(", A.OBJVERSION, 0 ");
                break;

            case 5:
                sqlCmd.append("SELECT A.ID, ").append(5).append(", ").append(5).append(", OBJVERSION, 0 ");
                break;
                
            case 901:
            case 931:
            case 1435:
            case 1476:
            case 3091:
            case 3103:
            case 4010:
            case 4750:
            case 4974:
            case 6145:
            case 10309:
            case 11595:
            case 11749:
            case 11976:
            case 12650:
            case 2000001115:
            case 2000001998:
            case 2000002893:
            case 2000004415:
            case 2000017530:
                sqlCmd.append("SELECT A.ID, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.DELETE_FLAG ");
                break;

            case 16423:
                // Subtracting 1 makes a PJ_LIFE_STATE of 2 read as 1, which callers treat as
                // deleted.
                sqlCmd.append("SELECT A.PJ_PK, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.PJ_LIFE_STATE - 1 ");
                break;
                
            case 16428:
                // Subtracting 4 makes a RHEA_LIFE_STATE of 5 read as 1, which callers treat as
                // deleted. The RH_LIFE_STATE case below works the same way.
                sqlCmd.append("SELECT A.RHEA_PK, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.RHEA_LIFE_STATE - 4 ");
                break;
                
            case 16616:
                sqlCmd.append("SELECT A.RH_PK, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.RH_LIFE_STATE - 4 ");
                break;
                
            case 17544:
                // ORG_SUPPLIER_TYPE fills the subclass slot. Subtracting 3 makes an ORG_STATUS of
                // 4 read as 1, which callers treat as deleted.
                sqlCmd.append("SELECT A.ORG_PK, A.CLASS, A.ORG_SUPPLIER_TYPE, A.OBJVERSION, A.ORG_STATUS-3 ");
                break;
                
            case 2000010001:
                sqlCmd.append("SELECT A.ID, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.DELETE_FLAG ");
                break;
                
            default:
            	// Prints the class and a stack trace to standard output before throwing, so an
            	// unsupported class leaves a trace even if the caller swallows the exception.
            	System.out.println("base class = " + baseClass);
            	new Exception().printStackTrace();
                throw new CMAppException(302, PCMessagesI18N.APDM_INVALIDCLASSNAME);
        }
        
        // BaseClassQueryUtil supplies the sixth column, which is read as the object number, and
        // the table name for the class.
        sqlCmd.append(", ").append(BaseClassQueryUtil.getObjNameColumnName(baseClass)).append(" FROM ").append(BaseClassQueryUtil.getTableName(baseClass));
        sqlCmd.append(" A ");
        // On SQL Server the NOLOCK hint makes the read skip shared locks, so it may see
        // uncommitted rows.
        if (CMDataSourceManager.isUsingSqlServer())
            sqlCmd.append(" WITH (NOLOCK) ");
        // The string ends with WHERE, so every caller must append a condition before preparing it.
        sqlCmd.append(" WHERE " );
        
        return sqlCmd.toString();
    }
    
    /**
     * Peform the batch load the object from the parameters
     */
    private void  batchLoadObjects(ArrayList objCaches, PreparedStatement pstmt,
        List keys, int start, int size) throws CMAppException, SQLException
    {
        ResultSet rset = null;
        
        try {
            // The statement is reused across batches, so old values are cleared before this
            // batch's IDs are bound.
            pstmt.clearParameters();
            
            // Now get all the parameters into the statement
            int length = start+size;
            int index = 1;
            // Binds the keys from start up to start+size at parameters 1 to size. With start 128
            // and size 128, keys 128 to 255 fill parameters 1 to 128.
            for (int i=start; i<length; i++) {
                CMObjectKey key = (CMObjectKey) keys.get(i);
                pstmt.setInt(index++, key.getObjID());
            }
            
            // Rows come back in database order, so the caches added to the list may not follow key
            // order. Keys with no row add nothing.
            rset = pstmt.executeQuery();
            
            // Now create object cache for all the object
            while(rset.next()) {
                int objID = rset.getInt(1);
                int objClass = rset.getInt(2);
                int subClass = rset.getInt(3);
                int version = rset.getInt(4);
                boolean deletedFlag = (rset.getInt(5) == 1);
                String objNumber = rset.getString(6);
                
                CMObjectID objectID = new CMObjectID(objClass, objID, subClass, version, deletedFlag);
                
                // Now create the object cach
                BaseCache objCache = BaseCacheFactory.createBaseCache(objectID);
                
                // Set the object number
                objCache.setObjectNumber(objNumber);
                
                // Now add it to the collection of return id
                objCaches.add(objCache);
            }
        } finally {
            // Only the result set is closed here. The statement belongs to the caller, which may
            // reuse it for the next batch.
            BaseSQLHelper.close(rset);
        }
    }
    
    /**
     * This method creates an objCache for each key,
     * querying in batches.
     * 
     * @param baseClassID
     * @param keys
     * 
     * @throws CMAppException
     */
    private ArrayList createObjectCaches(int baseClassID, List keys) throws CMAppException
    {
        // Returns null rather than an empty list for a null or empty key list. loadObjectCaches
        // handles this by treating null as size 0.
        if ((keys == null) || (keys.size() == 0))
            return null;
        int size = keys.size();
        
        ArrayList objects = new ArrayList(size);
        
        Connection conn = null;
        PreparedStatement pstmt = null;
       
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            
            // Get the select query
            String selectStmt = prepareQuery(baseClassID);
            
            //  We can't handle unlimited parameter for a query.  So, we need
            //  to do chunk by chunk.
            int start = 0;
            // The shared statement is built only when there is more than one batch. With exactly
            // 128 keys this is skipped and the remainder block handles all of them.
            if (size > BATCH_SIZE)
            {
                // One statement with BATCH_SIZE placeholders serves every full batch. With 300
                // keys it runs twice, for keys 0 to 127 and 128 to 255.
                String stmt = selectStmt.toString() + SQLHelper.prepareInClause(BaseClassQueryUtil.getIDColumnName(baseClassID), BATCH_SIZE);
                pstmt = conn.prepareStatement(stmt);
                
                for ( ; size >= BATCH_SIZE; size -= BATCH_SIZE)
                {
                    batchLoadObjects(objects, pstmt, keys, start, BATCH_SIZE);
                    
                    // Now increment the current index
                    start += BATCH_SIZE;
                }
                
                //  We finish all the chunk, the pstmt wont be accessed
                //  until we recreate it, so close the statement here.
                BaseSQLHelper.close(pstmt);
                // Nulling the variable keeps the finally block from closing the statement a second
                // time.
                pstmt = null;
            }
            
            // Handles the remainder with a statement sized to it, such as 44 keys out of 300 or
            // all 128 when there are exactly 128.
            if (size > 0)
            {
                String stmt = selectStmt.toString() + SQLHelper.prepareInClause(BaseClassQueryUtil.getIDColumnName(baseClassID), size);
                pstmt = conn.prepareStatement(stmt);
                
                batchLoadObjects(objects, pstmt, keys, start, size);
            }
        } catch (SQLException se) {
            // Database failures are wrapped in CMDebugException here, whereas the number-based
            // lookups report them as not found.
            throw new CMDebugException(se);
        } finally {
            BaseSQLHelper.close(conn, pstmt);
        }
        
        return objects;
    }
    
    /**
     * This method creates the appropriate subclass of objCache for the object with id <code>oid</code>
     *
     * @param         oid The unique object id
     *
     * @return  object
     * @throws CMAppException 
     *
     * @precondition  none
     * @postcondition A new object created
    */
    BaseCache createObjectCache(CMObjectID oid) throws CMAppException
    {
        // A null ID or an object ID of 0 is rejected as not found before any other work.
        if (oid == null || oid.getObjectID() == 0) 
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
        
        int baseClass = oid.getObjClass();
        // Classes 8 and 9 are created without a database lookup
        if (baseClass == 8 || baseClass == 9) {
            return BaseCacheFactory.createBaseCache(oid);
        }
        
        if (!BaseClassQueryUtil.isBaseClassID(baseClass))
            baseClass = AgAdminData.getBaseClassID(baseClass);
        
        int objID = oid.getObjectID();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        BaseCache objCache = null;

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            
            // Get the select query
            String selectStmt = prepareQuery(baseClass);
            // Matches exactly one ID by appending "id column = ?" to the prefix from prepareQuery.
            String stmt = selectStmt.toString() + BaseClassQueryUtil.getIDColumnName(baseClass) + " = ?";
            pstmt = conn.prepareStatement(stmt);
            pstmt.setInt(1, objID);
            rset = pstmt.executeQuery();
            if (rset.next()) {
                int id = rset.getInt(1);
                int classid = rset.getInt(2);
                int subClass = rset.getInt(3);
                int version = rset.getInt(4);
                boolean deletedFlag = (rset.getInt(5) == 1);
                String objNumber = rset.getString(6);
                // The new ID is built from the row, so the caller's class, subclass and version
                // are replaced by the stored values.
                CMObjectID newID = new CMObjectID(classid, id, subClass, version, deletedFlag);
                objCache = BaseCacheFactory.createBaseCache(newID); 
                objCache.setObjectNumber(objNumber);
            }
            else {
                throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
            }
        } catch (SQLException se) {
            throw new CMDebugException(se);
        } finally {
            BaseSQLHelper.close(conn, pstmt, rset);
        }
        
        return objCache; 
    }
    
    /**
     * This method creates and caches an objCache for every key,
     * loading the keys in batches with one statement per batch.
     * 
     * @param context
     * @param keysToAddToCache
     * @throws CMAppException 
     */
    private void bulkCreateObjectCache(IClientContext context, ArrayList keysToAddToCache) throws CMAppException {
        
        // Keys are queried at most 200 per statement, so 450 unique keys run as batches of 200,
        // 200 and 50.
        int MAX_KEY_BATCH_SIZE = 200;
        // The first key's class decides the query for every key, so all keys are assumed to share
        // that base class.
        CMObjectKey firstObjKey = (CMObjectKey) keysToAddToCache.get(0);
        int iBaseClass = firstObjKey.getObjClass();
                
        // Classes 8 and 9 are not loaded here
        if (iBaseClass == 8 || iBaseClass == 9) {
            // Classes 8 and 9 return without caching anything, so their keys stay uncached after a
            // preload.
            return;
        }
        
        if (!BaseClassQueryUtil.isBaseClassID(iBaseClass)) {
            iBaseClass = AgAdminData.getBaseClassID(iBaseClass);
        }
        
        // Duplicate keys are removed through a HashSet, so key order is not kept and each distinct
        // key is bound only once.
        List uniqueKeys = new ArrayList(new HashSet(keysToAddToCache));
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            
            while(!uniqueKeys.isEmpty()) {                
                // Takes 200 keys, or all of the remaining keys when fewer than 200 are left.
                int currentBatchSize = uniqueKeys.size() < MAX_KEY_BATCH_SIZE ? uniqueKeys.size() : MAX_KEY_BATCH_SIZE;
                // The batch is a view over the front of uniqueKeys. It is read before the list is
                // changed and is cleared only after binding.
                List currentBatch = uniqueKeys.subList(0, currentBatchSize);
                
                String sSQL = prepareQuery(iBaseClass) + SQLHelper.prepareInClause(BaseClassQueryUtil.getIDColumnName(iBaseClass), currentBatchSize);                       
                pstmt = conn.prepareStatement(sSQL);
                for(int ii = 0; ii < currentBatchSize; ii++) {
                    CMObjectKey objKey = (CMObjectKey) currentBatch.get(ii);
                    pstmt.setInt (ii+1, objKey.getObjID());
                }
                
                rset = pstmt.executeQuery();
                while (rset.next()) {
                    int id = rset.getInt(1);
                    int classid = rset.getInt(2);
                    int subClass = rset.getInt(3);
                    int version = rset.getInt(4);
                    boolean deletedFlag = (rset.getInt(5) == 1);
                    String objNumber = rset.getString(6);
                    
                    CMObjectID newID = new CMObjectID(classid, id, subClass, version, deletedFlag);
                    BaseCache objCache = BaseCacheFactory.createBaseCache(newID);
                    objCache.setObjectNumber(objNumber);
                    
                    // Each returned row is stored at once. Keys with no row are left uncached and
                    // raise no error.
                    setObjectCache(context, objCache);
                }
                // Closes this batch's statement and result set, and the variables are nulled so
                // that the finally block does not close them again.
                BaseSQLHelper.close(pstmt, rset);
                pstmt = null;
                rset = null; 
                
                // Clearing the view removes the processed keys from uniqueKeys, which shrinks the
                // list and ends the loop once it is empty.
                uniqueKeys.subList(0, currentBatchSize).clear();
            }            
        } catch (SQLException se) {
            throw new CMDebugException(se);
        } finally {
            BaseSQLHelper.close(conn, pstmt, rset);
        }
    }
    
    public ArrayList getObjectInfoForClass(int classID) {
        // An ID that MonitorHelper can map to a base class is listed as a single class. Otherwise
        // it is treated as a base class and expanded to all of its classes.
        if (MonitorHelper.getBaseClassID(classID) != -1)
    		return getObjectForClass(classID);
    	else
    		return getObjectForBaseClass(classID);
    }
    
    public ArrayList getObjectForClass(int id) {
        ArrayList allObjs = new ArrayList();
        
        try {
            // Walks every bank in the table and keeps those whose cache has exactly the requested
            // class.
            ArrayList allBaseBank = getAllHashObject();
            for (int i = 0; i < allBaseBank.size(); i++) {
            	BaseBank baseBank = (BaseBank) allBaseBank.get(i);
            	if (baseBank != null) {
            		// Banks with no cache for the monitor are skipped, so they appear in no
            		// listing.
            		IBaseCache baseCache = baseBank.getCacheForMonitor();
            		if (baseCache != null) {
            			CMObjectID objid = baseCache.getCMObjectID();
            			if (objid.getObjClass() == id) {
                            int subClassID = objid.getSubClass();
                            String subClassName = MonitorHelper.getSubClassName(subClassID);
                            
                            // Last access time is looked up through the bank's hash key, which is
                            // the same key the table stores it under.
                            String lastAccessTime = getHashObjectLastAccessTime(baseBank.getHashKey());

                            ObjectInfo objCacheInfo = new ObjectInfo(baseCache.getObjectNumber(), objid.getObjectID(),
                                                                     subClassName, subClassID, lastAccessTime);
                            allObjs.add(objCacheInfo);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception is printed and swallowed, so the caller gets whatever objects were
            // collected before the failure.
            e.printStackTrace();
        }
        return allObjs;
    }
    
    public ArrayList getObjectForBaseClass(int id) {
        ArrayList allObjs = new ArrayList();
        // Concatenates the per-class listings, which means the bank table is walked once per
        // class.
        int[] allClassID = MonitorHelper.getAllClassIDByBaseClass(id);
        for (int i = 0; i < allClassID.length; i++) {
            allObjs.addAll(getObjectForClass(allClassID[i]));
        }
        return allObjs;
    }
    
    public ArrayList getObjectInfoSummary(int id) {
        ArrayList allObjs = new ArrayList();
        
        // The base-class ID and name arrays are paired by index, as are the class ID and name
        // arrays below.
        int[] allBaseClassID = MonitorHelper.getAllBaseClassIDByObjectType(id);
        String[] allBaseClassName = MonitorHelper.getAllBaseClassNameByObjectType(id);
        
        for (int b = 0; b < allBaseClassID.length; b++) {
            int[] allClassID = MonitorHelper.getAllClassIDByBaseClass(allBaseClassID[b]);
            String[] allClassName = MonitorHelper.getAllClassNameByBaseClass(allBaseClassID[b]);
            for (int c = 0; c < allClassID.length; c++) {
                // Creates one summary row with count 0 for every class of every base class, so
                // classes with nothing cached still appear.
                ObjectInfo objCacheInfo = new ObjectInfo(0, allBaseClassName[b], allBaseClassID[b],
                                                         allClassName[c], allClassID[c]);
                allObjs.add(objCacheInfo);
            }
        }
        
        try {
            ArrayList allBaseBank = getAllHashObject();
            for (int i = 0; i < allBaseBank.size(); i++) {
                BaseBank baseBank = (BaseBank) allBaseBank.get(i);
                if (baseBank != null) {
                    IBaseCache baseCache = baseBank.getCacheForMonitor();
                    if (baseCache != null) {
                        CMObjectID objid = baseCache.getCMObjectID();
                        int classID = objid.getObjClass();
                        int baseClassID = MonitorHelper.getBaseClassID(classID);
                        // Only cached objects whose base class belongs to the requested object
                        // type are counted.
                        if (MonitorHelper.isObjectType(baseClassID, id)) {
                            // A class with no summary row gives null and is not counted. Two
                            // cached objects of one listed class leave that row's count at 2.
                            ObjectInfo objInfo = getObjectInfo(allObjs, classID);
                            if (objInfo != null) {
                                int num = objInfo.getNumObjs();
                                num++;
                                objInfo.setNumObjs(num);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return allObjs;
    }
    
    /**
     * Linear search that returns the first row with the class ID, or null when none matches.
     */
    public ObjectInfo getObjectInfo(ArrayList infoList, int classID) {
        for (int i = 0; i < infoList.size(); i++) {
            ObjectInfo info = (ObjectInfo) infoList.get(i);
            if (info.getClassId() == classID)
                return info;
        }
        return null;
    }

	/**
	 * Checks whether an object with the given number exists in the database.
	 */
	public boolean objectExist(IClientContext context, int baseClass, String number, int userID) throws CMAppException {
		 // Builds the same single-number query as createObjectCache, but only reports whether any
		 // row matches.
		 Connection conn = null;
	        PreparedStatement stmt = null;
	        ResultSet rset = null;
	        
	        if (!BaseClassQueryUtil.isBaseClassID(baseClass))
	            baseClass = AgAdminData.getBaseClassID(baseClass);
	        
	        try
	        {
	            String selectStmt = null;
	            // Class 1476 again uses the join query, and its number must contain "::" or the
	            // check throws not found.
	            if (baseClass == 1476) 
	                selectStmt = "SELECT A.ID, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.DELETE_FLAG, A.PART_NUMBER FROM MANU_PARTS A, MANUFACTURERS B WHERE ";
	            else 
	                selectStmt = prepareQuery(baseClass);
	            StringBuffer sqlCmd = new StringBuffer(selectStmt);
	            
	            switch (baseClass) {
	                case 4:
	                    sqlCmd.append("A.NAME = ? AND A.OWNER = ");
	                    sqlCmd.append(userID);
	                    break;
	                    
	                case 901:
	                    sqlCmd.append("A.ENCODE_NAME = ?");
	                    break;
	                    
	                case 931:
	                    sqlCmd.append("A.ENCODE_NAME = ?");
	                    break;
	                    
	                case 1435:
	                case 2000001115:
	                case 2000001998:
	                case 2000002893:
	                case 2000004415:
	                    sqlCmd.append("A.ENCODE_NAME = ?");
	                    break;
	                    
	                case 1476:
	                    sqlCmd.append("A.ENCODE_NAME = ? AND B.ENCODE_NAME = ? AND A.MANU_ID = B.ID");
	                    break;
	                    
	                case 3091:
	                    sqlCmd.append("A.NAME=? ");
	                    break;
	                    
	                case 3103:
	                    sqlCmd.append("A.PACKAGE_NUMBER = ?");
	                    break;
	                    
	                case 4010:
	                    sqlCmd.append("A.QCR_NUMBER = ?");
	                    break;

	                case 4750:
	                    sqlCmd.append("A.PSR_NO = ?");
	                    break;
	                    
	                case 4974:
	                    sqlCmd.append("A.ENCODE_NUMBER = ?");
	                    break;

	                case 6145:
	                    sqlCmd.append("A.ATTACHMENT_NUMBER = ?");
	                    break;

	                case 10309:
	                    sqlCmd.append("A.PRICE_NUMBER = ?");
	                    break;
	                    
	                case 11595:
	                    sqlCmd.append("UPPER(A.LOGINID) = ?");
	                    break;
	                    
	                case 11749:
	                    sqlCmd.append("UPPER(A.NAME) = ?");
	                    break;
	                    
	                case 11976:
	                    sqlCmd.append("UPPER(A.NAME) = ?");
	                    break;

	                case 12650:
	                    sqlCmd.append("A.OUTBOUND_NUMBER = ?");
	                    break;
	                    
	                case 16423:
	                    sqlCmd.append("A.PJ_NUMBER = ?");
	                    
	                    break;
	                    
	                case 16428:
	                    sqlCmd.append("A.RHEA_NUMBER = ?");
	                    break;
	                    
	                case 16616:
	                    sqlCmd.append("A.RH_RFQ_NUMBER = ?");
	                    
	                    break;
	                    
	                case 17544:
	                    sqlCmd.append("A.ORG_ENCODE_NUMBER = ?");
	                    break;
	                    
	                case 2000010001:
	                    sqlCmd.append("A.PROCESS_NAME=? ");
	                    break;
	                    
	                default:
	                    throw new CMAppException(284, PCMessagesI18N.APDM_INVALIDSUBCLASS);
	            }
	            
	            conn = ConnectionFactory.getFactory().getConnection();
	            stmt = conn.prepareStatement(sqlCmd.toString());
	            
	            if (baseClass == 1476) 
	            {
	                String partNumber = null;
	                String mfrName = null;
	                    
	                int colPos = number.indexOf("::");
	                if (colPos == -1) {
	                    throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
	                }

	                mfrName = number.substring(0, colPos);
	                partNumber = number.substring(colPos+2);

	                stmt.setString(1, partNumber.toUpperCase());
	                stmt.setString(2, mfrName.toUpperCase());             
	            }
	            else
	            {
	                switch (baseClass) {
	                    case 901:
	                    case 931:
	                    case 1435:
	                    case 11595:
	                    case 11749:
	                    case 11976:
	                    case 17544:
	                    case 2000001115:
	                    case 2000001998:
	                    case 2000002893:
	                    case 2000004415:
	                        stmt.setString(1, number.toUpperCase());
	                        break;
	                    
	                    case 4974:
	                        int colPos = number.indexOf("::");
	                        if(colPos!=-1)
	                           number = number.substring(0, colPos);
	                       
	                        stmt.setString(1, number.toUpperCase());
	                        break;
	                    	
	                    default:
	                        stmt.setString(1, number);
	                        break;
	                }
	            }
	            
	            // The first row is enough to answer true, and no columns are read from it.
	            rset = stmt.executeQuery();
	            if(rset.next()) {
	               return true;
	            }
	        }
	        catch (SQLException se) {
	            // A database failure is reported as the object not existing, not as an exception.
	            return false;
	        }
	        finally {
	            BaseSQLHelper.close(conn, stmt, rset);
	        }
	        // Reached when the query returns no rows.
	        return false;
	}
}
