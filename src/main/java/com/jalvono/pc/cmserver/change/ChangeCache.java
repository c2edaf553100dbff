package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * This class is used to store object information for a change.
 * 
 *
 */
public class ChangeCache extends BaseCache {
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeCache.class);
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    //member variables
    private ChangeCacheAP m_changeAP; //A-Progress for change service

    /**
     * Used to determine which tables can use the DAO
     */
    protected boolean useDAO(int tableID) {
        // Table 7 rows are added and deleted by ChangeAPDAO custom methods, and its loadTable
        // returns null, so the cache does not go through the DAO for it.
        switch(tableID) {
        case 7:    
            return false;
        default:
            return true;
        }
    }
        
    public ChangeCache(CMObjectID id) throws CMAppException {
        // The 12 is passed through to BaseCache unchanged.
        super(id, 12);

    }

    protected int getObjType() {
        return 931;
    }

   
    /**
     * Create a table by ID.
     * 
     * @param tableID The unique ID for the table.
     * @return The new cache table.
     */
    protected BaseCacheTable createTableByID(int tableID){
        // Only table 7 is held in this class; tables 1 and 4 are built for getTable, every other
        // ID yields null, and then base handling applies.
        switch(tableID) {
        case 1:    return new ChangeCacheAI( this, tableID );
        case 4:    return new ChangeCacheHistory( this, tableID );
        case 7:    m_changeAP   = new ChangeCacheAP ( this, tableID );  return m_changeAP;
        default:                         return null;
        }
    }
    
    /**
     * Get a table by its ID. 
     * 
     * @param tableID The unique table ID.
     * @return The table or null if it's not loaded.
     */
    public BaseCacheTable getTableByID(int tableID){
        switch(tableID) {
        case 7:    return m_changeAP;
        default:                       return null;
        }
    }

    /**
     * Invalidate a table in the cache
     */
    public void invalidateTableByID(int tableID) {
        super.invalidateTableByID(tableID);
        switch(tableID) {
        case 7:
             // Dropping the reference makes the next createTableByID build a fresh table.
             m_changeAP   = null; break;
        default: 
        }
    }
    
    ////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////

    /**
     * This method is used to load a table or make sure one has been created.
     * 
     * @param hContext The client context.
     * @param tableID  The table ID of the table to load or return.
     * @return The table.
     */
    public BaseCacheTable getTable(IClientContext hContext, int tableID) throws CMAppException {

        // ---------------------------------------------
        // Get the table.

        // -- Tables 1 and 4 are created and loaded here each time
        // -- they are requested; all others are handled by the base cache.
        switch(tableID) {
        case 1:
        case 4: 
            BaseCacheTable table = null;
            
            // Locking on the cache keeps concurrent callers from creating and loading the same
            // table twice.
            synchronized(this){
                table = getTableByID(tableID);
                boolean fNewTable = (table == null);
                if (fNewTable){
                    // The table has not been created
                    table = createTableByID(tableID);
                    // Load it from the database if found                       
                    table.loadTable(hContext);
                    // The table is stamped with the object's current version so later checks can
                    // tell whether it is stale.
                    final int version = m_objectID.getVersion();
                    table.setVersion( version );                
                    
                    // Set total cache rows to max row id
                    table.setTotalCacheRows();
                    
                }
            }
            return table;	
        default:  break;
        }

        // Return the table as normal
        return super.getTable( hContext, tableID );

    }
    ///////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////

    /**
     * Create a new cache object identical to this
     *
     * @param id  The change Object ID
     */
    
    protected BaseCache initCache(CMObjectID id) throws CMAppException {
        // Returns a new, empty cache for the given ID; tables are not copied.
        return new ChangeCache(id);
    }

    
    
    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseCache#needLoadDiscoverObject(int)
     * Table 1 does not need the discover object loaded.
     */
    protected boolean needLoadDiscoverObject(int tableID) {
        switch(tableID) {
        // Only table 1 skips loading the discover object.
        case 1:    return false;
        default:                             return true;
        }
    }    
}
