/*
 * Caches one object's server-side tables in an array indexed by table ID, loading each table on
 * demand and marking the cache either real or phantom. loadTable picks one of two paths. DAO
 * tables go through loadVOTable and are stored in m_tables. Other tables go through getTable and
 * the subclass hooks getTableByID and createTableByID. Either path may then load flex data.
 * Loading, adding and swapping tables all run under this cache's monitor. copyCatAsPhantom builds
 * a phantom that shares the real cache's table references; for memory-patch tables the phantom
 * swaps in its own copy on first read, and toReal keeps only those tables.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.Subscriptions;
import com.jalvono.pc.cmserver.subscription.SubscriptionUtil;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.cache.hashtable.IHashKey;
import com.jalvono.util.cache.hashtable.IHashObject;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;

/**
 * Subclasses override the protected hooks (useDAO, getTableByID, createTableByID, initCache and
 * others), whose defaults here return fixed values or null.
 */
public class BaseCache implements IBaseCache, IHashObject
{

	 public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseCache.class);

	 /**
	  * Read once when the class loads; later changes to the log level are not seen unless this
	  * field is reassigned.
	  */
	 public static transient boolean DEBUG = LOG.isDebugEnabled();
	
	 protected static final CMDiscover DUMMY_DISCOVER = DiscoverBuilder.DUMMY_DISCOVER;

	 /**
	  * Returned by getObjectNumber and getObjectDisplayName, and copied into phantoms by
	  * copyCatAsPhantom.
	  */
	 private String m_objNumber; // NOTE: used to store object_number that caches
	
										     // guid key object.
	
	 protected CMObjectID m_objectID;
	
	 /**
	  * Snapshot of the admin dictionary version for this object's class, taken in the constructor;
	  * isDirtyByAdmin compares the current version against it.
	  */
	 protected int m_nAdminVersion;

	 // Base classes whose caches use the memory patch.
	 public static boolean useMemoryPatch(int baseClass)
	  {
	  // Returns true only for the listed base class IDs; every other value falls to default and
	  // returns false.
	  switch(baseClass)
	  {
	  	case 901:
	  	case 931:
	  	case 1450:
	  	case 6000:
	  	case 7000:
	  	case 8000:
	  	case 9000:
	  	case 10000:
	  	case 11000:
	  	case 11907:
		    return true;
		default:
		    return false;
	  }
	 }

	 // Tables of a base class that use the memory patch.
	 public static boolean useMemoryPatch(int baseClass, int tableId)
	 {
	  // Memory-patch tables per base class; for example, base class 931 with tableId 4 gives true,
	  // 931 with 7 gives false, and 10516 accepts only table 7.
	  switch(baseClass)
	  {
	  	case 901:
	  	case 9000:
	  	case 10000:
	  		return tableId == 7 
	  		|| tableId == 3 
	  		|| tableId == 6
	  		|| tableId == 8
	  		|| tableId == 26
	  		|| tableId == 9
	  		|| tableId == 10
	  		|| tableId == 13
	  		|| tableId == 0
	  		|| tableId == 11
	  		|| tableId == 12
	  		|| tableId == 2
	  		|| tableId == 1
	  		|| tableId == 4
	  		|| tableId == 19
	  		|| tableId == 27;

	  	case 931:
	  	case 1450:
	  	case 6000:
	  	case 7000:
	  	case 8000:
	  	case 11000:
	  	case 11907:
	  		return tableId == 1 || tableId == 4;
	  	case 10516:
	  		return tableId == 7;
	  	
	  	default:
		    return false;
	  }
	 }

	 /**
	  * Default sends every table through getTable, so isCached throws for every table unless a
	  * subclass overrides this.
	  */
	 protected boolean useDAO(int tableID) 
	   {
	   return false;
	   }
	   
	   protected boolean needLoadDiscoverObject(int tableID)
	   {
	     return true;
	   }
	   
	   protected boolean needFlexData(int tableID)
	   {
	     return true;
	   }
	   /**
	    * getTable dereferences the result of createTableByID, so a subclass using the non-DAO path
	    * must override both of these hooks.
	    */
	   public BaseCacheTable getTableByID(int tableID)
	   {
	   return null;
	   }
	   protected BaseCacheTable createTableByID(int tableID)
	   {
	   return null;
	   }
	   /**
	    * Clearing the slot makes isVOTableLoaded return false, so the next loadVOTable reloads the
	    * table through the DAO; init must have run first and tableID must be below the table size.
	    */
	   public void invalidateTableByID(int tableID)
	 {
	   m_tables[tableID] = null;
	 }
	
	 
	 /**
	  * -1 is the value when a subclass does not override this.
	  */
	 protected int getObjType()
	 {
	  return -1;
	 }


	 /**
	  * Leaves m_objectID null; getCMObjectID, getObjectKey and getHashKey return null then, while
	  * getters that dereference the ID directly throw NullPointerException.
	  */
	 protected BaseCache()
	 {
	  m_discover = null;
	  m_subscriptionsAsPublisher = null;
	 }

	 protected BaseCache(CMObjectID id) throws CMAppException
	 {
	  m_objectID = id;
	  m_discover = null;
	  m_subscriptionsAsPublisher = null;
	  // The admin version is captured at construction; isDirtyByAdmin later compares against this
	  // value.
	  m_nAdminVersion = ADictionary.getInstance().getAdminVersion(id.getObjClass());
	 }

	 protected BaseCache(CMObjectID id, int tableSize) throws CMAppException
	 {
	  this(id);
	  // Runs after this(id), so the ID and admin version are already set when the table array is
	  // allocated.
	  init(tableSize);
	 }

	 protected void init(int tableSize)
	 {
	  m_tableSize = tableSize;
	  // Every slot starts null, which isVOTableLoaded and isCached read as not loaded.
	  m_tables = new BaseCacheVOTable[tableSize];
	 }
	  
	 /**
	  * return true if cache has a table that knowns all relatves.
	  * 
	  * @param context
	  * @param tableID
	  * @return boolean
	  * @throws CMAppException
	  */
	 protected boolean isTableLoaded(IClientContext context, int tableID) throws CMAppException
	 {
				// Reads through the subclass hook getTableByID, whereas isVOTableLoaded reads
				// m_tables directly.
				BaseCacheTable table = getTableByID(tableID);
				if (table == null)
				{
				    return false;
				}
				// A table whose relatives are new for this context counts as not loaded, so
				// callers rebuild it.
				if (table.isNewRelative(context))
				{
				    return false;
				}
				return true;
	 }

	 /**
	  * NOTE:
	  * 
	  * Cache tables without touched CONTAIN child/relative tables. So the hierarchy of cache is
	  * shown as follow: class0 cache -- table0 -- child/relative table of table0 class0 cache --
	  * table1 -- child/relative table of table1 class1 cache -- table0 -- child/relative table of
	  * table0 class1 cache -- table1 -- child/relative table of table1 ...... ......
	  * 
	  * After one cache table is touched, its child/relative tables are updated immediately.
	  * object(class0, table0) detected: -- class0 cache -- table0 -- child/relative table of table0
	  * -- related objects -- class2 cache (cmobjectid) -- table0... class3 cache (cmobjectid) --
	  * table0... table1 ...... ...... object(class1, table1) detected: -- class1 cache -- table1
	  * -- child/relative table of table1 -- related objects -- class2 cache (cmobjectid) --
	  * table0... class3 cache (cmobjectid) -- table0... table1 ...... ...... object(class1,table4)
	  * detected: -- class1 cache -- table4 -- child/relative table of table4 -- related objects --
	  * class3 cache (cmobjectid) -- table0... table1 ......
	  * 
	  * As above, each touched table knows all its child/relative tables containing related objects.
	  */
	 public BaseCacheTable getTable(IClientContext hContext, int tableID) throws CMAppException
	 {
	  BaseCacheTable table;
	  // The check and the rebuild share one monitor, so two threads cannot build the same table at
	  // the same time.
	  synchronized (this)
	  {         
		   table = getTableByID(tableID);		   
		   // table 15 is always reloaded
		   boolean fNewTable = (tableID == 15) || (table == null) || table.isNewRelative(hContext);
		   if (fNewTable)
		   {
		    // The rebuilt table is not stored by this method; what getTableByID returns next time
		    // depends on the subclass.
		    table = createTableByID(tableID);
		    table.loadTable(hContext);
		    
		    // Order matters: rows come first, then discover objects, then related objects, and the
		    // version and row count are stamped last.
		    table.loadDiscoverObjects(hContext);		    
		    table.updateRelatedObjects(hContext);

		    int version = m_objectID.getVersion(); 
		    table.setVersion(version);		    
		    table.setTotalCacheRows();
		   }
		   else
		   {
		    // A reused table still refreshes its discover objects on every call.
		    table.loadDiscoverObjects(hContext);
		   }
	  }
	  return table;
	 }
	 
	 /**
	   * add a deserialized table to cache
	   *  
	   * @param hContext
	   * @param table
	   * @param tableID
	   * @throws CMAppException
	   */
	 public void addTableToCache(IClientContext hContext, BaseCacheVOTable table, int tableID)
			throws CMAppException
	 {
		 // Reentrant: loadVOTable and loadTableForAllLevels call this while already holding the
		 // same monitor.
		 synchronized (this)
		  {
			  BaseTableDAO dao = BaseDAO.getTableDAO(m_objectID, tableID);
			  table.setCMObjectID(m_objectID);
			  m_tables[tableID] = table;
			  if (dao.hasRelativeTable())
			  {
			   // Relative tables are set up only when the table's DAO reports that it has one.
			   m_tables[tableID].initRelativeTables();
			  }
			  if (!isReal())
			  {
			   // A table added to a phantom cache is marked phantom so it is not taken for a
			   // shared real table.
			   table.markAsPhantom();
			  }
			  
			  loadDiscoverObjects(hContext, tableID);
			 
			  try
			  {
				  // If updating related objects fails, the slot is cleared before rethrowing, so a
				  // half-built table is not later seen as loaded.
				  m_tables[tableID].updateRelatedObjects(hContext);
			  }
			  catch (Exception e)
			  {
			  	 m_tables[tableID] = null;
			  	 throw e;
			  }
		
			  // Stamps the object's current version on the table, as getTable does for rebuilt
			  // tables.
			  int version = m_objectID.getVersion(); 
			  table.setVersion(version);		    
			  table.setTotalCacheRows();
			  if (BaseCache.DEBUG)
			  {
			   BaseCache.LOG.debug("cache table: " + table);
			  }
		  }
	 }

	 /**
	   * Get the VO table from cache, cache table if not cache yet
	   * @param hContext
	   * @param tableID
	   * @return
	   * @throws CMAppException
	   */
	  protected BaseCacheVOTable loadVOTable(IClientContext hContext, int tableID)
	   throws CMAppException
	  {
	    boolean isTableLoaded = false;
	    BaseCacheVOTable table;
	    synchronized (this)
	    { 
	     // A miss loads from the DAO by object ID and stores the result through addTableToCache; a
	     // hit reuses the cached slot.
	     isTableLoaded = isVOTableLoaded(hContext, tableID);                        
	     if (!isTableLoaded)
	     {
	       BaseTableDAO dao = BaseDAO.getTableDAO(m_objectID, tableID);
	       table = dao.loadTable(hContext, m_objectID);
	       
	       addTableToCache(hContext, table, tableID);  
	     }
	     else
	     {
	      // In a phantom cache, a memory-patch slot still holding the real cache's shared table is
	      // replaced by its own copy before being returned.
	      if (needCloneRealTable(tableID))
	      {
	       m_tables[tableID] = m_tables[tableID].copyCatForPhantom();
	      }
	       table = m_tables[tableID];
	       // The version is re-stamped on each hit because registerVersionIncrement may have
	       // advanced the object's version.
	       table.setVersion(m_objectID.getVersion());
	      
	     }   
	                
	    }
	    return table;
	  }
	 



	 public CMObjectID getCMObjectID()
	 {
	  if (m_objectID == null)
	  {
	   return null;
	  }
	  return m_objectID.copyCat();
	 }

	 public CMObjectKey getObjectKey()
	 {
	  // Null-safe, unlike getObjClass, getObjectID, getSubClass, getVersion and isDeleted below.
	  return m_objectID == null ? null : m_objectID.getKey();
	 }

	 public int getObjClass()
	 {
	  return m_objectID.getObjClass();
	 }

	 public int getObjectID()
	 {
	  return m_objectID.getObjectID();
	 }

	 public int getSubClass()
	 {
	  return m_objectID.getSubClass();
	 }

	 public int getSubclassOrClass()
	 {
	  int result = getSubClass();
	  // A subclass of 0 falls back to the class; for example, subclass 0 with class 9000 gives
	  // 9000.
	  if (result == 0)
	  {
	   result = getObjClass();
	  }
	  return result;
	 }

	 public int getVersion()
	 {
	  return m_objectID.getVersion();
	 }

	 public boolean isDeleted()
	 {
	  return m_objectID.isDeleted();
	 }
	 public final void setDeleted(boolean deleted)
	 {
	  // Only a phantom cache may change the deleted flag; a real cache throws.
	  if(m_real)
	  {
	    throw new CMDebugException("Real cache is immutable.");
	  }
	  m_objectID.setDeletedFlag(deleted);
	 }
	 
	 /**
	   * @param tableId
	   * @return true if cached
	   */
	  public boolean isCached(int tableId) 
	  {
	  	// Valid only for DAO tables; any other table ID throws CMDebugException.
	  	if(!useDAO(tableId))
	  	{
		      throw new CMDebugException("Robin: This method is not used by non-DAO table");
		    }
	    return this.m_tables[tableId] != null;
	  }
	  
	 public IBaseServerTable loadTable(IClientContext hContext, int tableID) throws CMAppException
	 {
	  IBaseServerTable table = null;
	  if (useDAO(tableID))
	  {
	    table = loadVOTable(hContext, tableID);
	  }
	  else
	  {
	    table = getTable(hContext, tableID);
	  }
	  // Flex data is loaded after the table, whichever path produced it.
	  if(needFlexData(tableID))
	  {
	    AgileFlexUtil.loadTableFlexData(hContext, table, m_objectID);	
	  }
	  return table;
	 }

	 
	 public CMDiscover getDiscoverObject() throws CMAppException
	 {
	  return m_discover;
	 }

	 public void setDiscoverObject(CMDiscover discover)
	 {
	  m_discover = discover;
	 }

	 public Subscriptions getSubscriptionsAsPublisher(IClientContext hContext) throws CMAppException
	 {
	  // Loaded lazily on first request and kept until toReal clears it.
	  if (m_subscriptionsAsPublisher == null)
	  {
	   m_subscriptionsAsPublisher = SubscriptionUtil.loadSubscriptions(hContext, getCMObjectID());
	  }
	  return m_subscriptionsAsPublisher;
	 }

	 public String getObjectNumber() throws CMAppException
	 {
	  return m_objNumber;
	 } 
	 
	 public String getObjectDisplayName(IClientContext hContext) throws CMAppException
	 {
	 	return getObjectNumber(); 
	 }
	 
	 
	 public void setObjectNumber(String number) throws CMAppException
	 {
	  m_objNumber = number;
	 }
	
	 
	 void setSubClass(int subClass)
	 {
	  m_objectID.setSubClass(subClass);
	 }
	 
	
	  public void loadDiscoverObjects(IClientContext context, int tableID)  throws CMAppException
	  {
	    // Does nothing when the subclass opts out or the slot is still empty.
	    if (!needLoadDiscoverObject(tableID))
	    {
		    return;
		  }
	    BaseCacheVOTable safeTable = m_tables[tableID];
	    if (safeTable != null)
	    {
	      safeTable.loadDiscoverObjects(context);
	    }
	  }
	
	  public void loadDiscoverObjects(IClientContext context, int tableID, int discoverStart, int range) 
	      throws CMAppException
	  {
	    if (!needLoadDiscoverObject(tableID))
	    {
		    return;
		  }

	    BaseCacheVOTable safeTable = m_tables[tableID];
	    if (safeTable != null)
	    {
	      // Same as the two-argument form, but passes the start position and range through to the
	      // table.
	      safeTable.loadDiscoverObjects(context, discoverStart, range);
	    }
	  }
	 
	 /**
	   * return true if cache has a table that knowns all relatves.
	   * 
	   * @param context
	   * @param tableID
	   * @return
	   * @throws CMAppException
	   */
	 protected boolean isVOTableLoaded(IClientContext context, int tableID) throws CMAppException
	 {
				if (m_tables[tableID] == null)
				{
				    return false;
				}
				if (m_tables[tableID].isNewRelative(context))
				{
				    return false;
				}
				return true;
	 }
	 
	 
	  public boolean isVOTableInCache(IClientContext context, int tableID) throws CMAppException
	  {
	   return isVOTableLoaded(context, tableID);
	  }
	 

	 protected boolean isDirtyByAdmin() throws CMAppException
	 {
	  // Dirty when the dictionary's version has moved past the snapshot; for example, snapshot 3
	  // and current 4 give true.
	  return ADictionary.getInstance().getAdminVersion(m_objectID.getObjClass()) > m_nAdminVersion;
	 }

	 public IHashKey getHashKey()
	 {
	  // Same key as getObjectKey; it serves as this object's key in the hash cache.
	  return m_objectID == null ? null : m_objectID.getKey();
	 }

	 public void invalidate()
	 {
	  // Should do nothing here
	 }
	 
	 public final boolean isReal()
	  {
	  return m_real;
	  } 
	  
	  /**
	   * @param tableId
	   * @return if table is real.
	   */
	  public final boolean isReal(int tableId)
	  {
	    // A real cache treats every table as real; in a phantom cache an empty slot is not real,
	    // and a filled slot reports its own flag.
	    if (isReal())
	    {
	      return true;
	    }
	    if (m_tables[tableId] == null)
	    {
	      return false;
	    }
	    return m_tables[tableId].isReal();  
	  }
	  
	  
	  protected boolean needCloneRealTable(int tableID)
	   {
	      if (isReal())
	      {
	        return false;
	      }

				  // Looks up the super class of the object's class, so the two-argument
				  // memory-patch check runs against the base class.
				  int baseClass = AgAdminData.getSuperClassID(m_objectID.getObjClass());
				  if (useMemoryPatch(baseClass, tableID))
				  {
				    	  // Called only on the hit path, where the slot is known to be non-null.
				    	  return m_tables[tableID].isReal();
				  }
				  return false;

	  }
	  public BaseCache copyCatAsPhantom() throws CMAppException
	  {
	    // initCache returns null here, so a subclass must override it before phantoms can be made.
	    BaseCache phantom = initCache(m_objectID.copyCat());
	    phantom.m_objNumber = m_objNumber;
	    phantom.m_nAdminVersion = m_nAdminVersion;
	    phantom.m_real = false;
	    phantom.m_tableSize = m_tableSize;
	    phantom.m_discover = m_discover;
	    phantom.m_subscriptionsAsPublisher = m_subscriptionsAsPublisher;
	    // we only need copying the pointers to all tables 
	    // without any clone
	    phantom.m_tables = m_tables.clone();
	    return phantom;
	  }
	  
	  
	  protected BaseCache initCache(CMObjectID id) throws CMAppException
	  {
	    return null;
	  }
	  
	 
	 void toReal()
	 {
	  m_real = true;
	  m_subscriptionsAsPublisher = null;
	  // Memory-patch slots are kept and converted to real in place; every other slot is cleared so
	  // it loads again.
	  for (int tableId = 0; tableId < m_tableSize; tableId++)
	  {
	    if (useMemoryPatch(m_objectID.getObjClass(), tableId))
	    {
	      BaseCacheVOTable table = m_tables[tableId];
	      if (table != null && !table.isReal())
	      {
	    
		        table.toReal();
		    
	      }      
	    }
	    else
	    {
	      m_tables[tableId] = null;
	    }
	  }
	 }
	 
	 
	  void registerVersionIncrement()
	  {
	  m_objectID.updateVersion();
	  // Pushes the new version onto cached memory-patch tables; isCached throws for any of them
	  // that is not a DAO table.
	  for (int tableId = 0; tableId < m_tableSize; tableId++)
	  {
	    if (BaseCache.useMemoryPatch(m_objectID.getObjClass(), tableId)
	          && this.isCached(tableId))
	    {
	      m_tables[tableId].setVersion(m_objectID.getVersion());
	    }
	  }
	  }
	  
	  // refresh all m_relativeTable if exist
	  public final void refreshRelativeTables(IClientContext context) throws CMAppException
	  {
	    if (m_real)
	    {
	      throw new CMDebugException("Real cache does not need to update m_relativeTables.");
	    }
	    // Refreshes only memory-patch tables that are cached and not real, meaning copies this
	    // phantom has made for itself.
	    for (int tableId = 0; tableId < m_tableSize; tableId++)
	    {
	      if (BaseCache.useMemoryPatch(m_objectID.getObjClass(), tableId)
		          && this.isCached(tableId)
		          && !isReal(tableId))
	      {
		      m_tables[tableId].refreshRelativeTables(context);
		    }
	    }
	  }

	  public final int getTableSize()
	  {
	    return m_tableSize;
	  }
	
	  /**
	   * Always reports that the cache may be invalidated, whatever the idle time.
	   */
	  public boolean invalidate(long idle)
	  {
	    return true;
	  }
	  
	 /**
	  * New caches start real; copyCatAsPhantom sets false on the copy and toReal sets it back to
	  * true.
	  */
	 private boolean m_real = true;
	 /**
	  * Set by init to the length of m_tables; the loops in toReal, registerVersionIncrement and
	  * refreshRelativeTables stop at it.
	  */
	 private int m_tableSize;
	
	 private BaseCacheVOTable[] m_tables; // each item caches its data

	 private CMDiscover m_discover;

	 private Subscriptions m_subscriptionsAsPublisher;

	  /**
	   * Loads the table for all given levels and, if needed, their flex data.
	   */
	  public IBaseServerTable loadTable(IClientContext hContext, int tableID,
	      CMObjectID[] allLevelIDs)  throws CMAppException
	  {
	      IBaseServerTable table = null;
	      // Loads rows for every level ID in one DAO call; flex data is then loaded per level.
	      table = loadTableForAllLevels(hContext, tableID, allLevelIDs);
	      if(needFlexData(tableID))
		    {
		    	this.loadTableFlexDataloadTableForAllLevels(hContext, table, allLevelIDs);
		    }
	
	      return table;
	  }
	  
	 public BaseCacheVOTable loadTableForAllLevels(IClientContext hContext, int tableID, CMObjectID[] objectIDs)
	    throws CMAppException
	   {
	     boolean isTableLoaded = false;
	     BaseCacheVOTable table;
	     
	     synchronized (this)
	     { 
	      isTableLoaded = isVOTableLoaded(hContext, tableID);                        
	      if (!isTableLoaded)
	      {
	        BaseTableDAO dao = BaseDAO.getTableDAO(m_objectID, tableID);
	        // Unlike loadVOTable, the DAO receives the whole array of level IDs, and a hit reloads
	        // discover objects instead of re-stamping the version.
	        table = dao.loadTable(hContext, objectIDs);
	        
	        addTableToCache(hContext, table, tableID);
	      }
	      else
	      {
	        if (needCloneRealTable(tableID))
	        {
	         m_tables[tableID] = m_tables[tableID].copyCatForPhantom();
	        }
	        table = m_tables[tableID];
	        loadDiscoverObjects(hContext, tableID);
	      }   
	                 
	     }
	     return table;
	   }
	  
	  
	   public void setFlexDataLoaded(IBaseServerTable table)
	   {
		   return;
	   }
	   
	   /**
	    * Groups rows by level in array order and loads flex data for each group; for example,
	    * levels A then B with rows [b1, a1, b2] end as [a1, b1, b2].
	    */
	   public void loadTableFlexDataloadTableForAllLevels(IClientContext hContext, IBaseServerTable table, CMObjectID[] allLevelIDs) throws CMAppException
	    {
	  	  // An empty level array or a null row list leaves the table unchanged.
	  	  if(allLevelIDs.length < 1)
	  	  {	  		  
	  		  return;
	  	  }
	  	  
	  	  ArrayList list = table.getList();  
	  	  
	  	  if(list == null) 
	  	  {
	  		  return;
	  	  }	  	    
	  	  
	  	  ArrayList tempList = null; 
	  	  ArrayList resultList = new ArrayList();
	  	  
	  	  // load flex data level by level, using only the rows of that level
	  	  for(int i = 0; i < allLevelIDs.length; i++)
	  	  {  
	  		tempList = new ArrayList();
	  		for(int j = 0; j < list.size(); j++)
	  		{	
	  			BaseRow row = (BaseRow)list.get(j);	  			
	  			// Rows whose current object ID matches no level are dropped from the final list; a
	  			// level ID repeated in the array adds its rows twice.
	  			if(row.getCurrentObjectID() == allLevelIDs[i].getObjectID())
	  			{
	  				tempList.add(row);
	  			}  			
	  		}  		
	  		if(tempList.size() > 0)
	  		{
	  			// A no-op hook here, called before each level's flex load.
	  			setFlexDataLoaded(table);
	  			// The table's list is narrowed to one level only for the flex call, then the rows
	  			// are appended to the result.
	  			table.setList(tempList);
	  			AgileFlexUtil.loadTableFlexData(hContext, table, allLevelIDs[i]);
	  			resultList.addAll(table.getList());
	  		}  		
	  	  }  	  
	  	  
	  	  // The concatenated per-level rows replace the original list.
	  	  table.setList(resultList);  	  
	    }
}
