package com.jalvono.pc.cmserver.folder;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.CMObjectCacheManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

/**
 * this class holds the cache tables for a folder object
 */
public class FolderCache extends BaseCache
{
    /**
     * Row table (ID 0). It is set only by createTableByID and cleared by invalidateTableByID.
     */
    private FolderCacheRow m_folderRow;
    
    /**
     * Collection table (ID 1), with the same lifecycle as the row table.
     */
    private FolderCacheCollection m_folderCollection;

    //////////////////////////////////////////////////////////////////////
    // public and package access methods
    //////////////////////////////////////////////////////////////////////
    public FolderCache(CMObjectID id) throws CMAppException
    {
        this.m_objectID = id;
        // Two table slots, IDs 0 and 1, matching the cases in createTableByID and getTableByID.
        init(2);
        // the data is already in the cache, set the discover
        // skip the discovery
        setDiscoverObject(DUMMY_DISCOVER);
        // The admin version is captured at construction, so isDirtyByAdmin reports dirty once the
        // manager's value has moved past it.
        m_nAdminVersion = CMObjectCacheManager.getInstance().getFakeAdminVersion();
    }

    /*package friend*/ FolderCache(CMObjectID id, int userID) throws CMAppException
    {
        this.m_objectID = id;
        init(2);
        // the data is already in the cache, set the discover
        // skip the discovery
        setDiscoverObject(DUMMY_DISCOVER);
        // Same setup as the public constructor; userID does not change any of the state set here.
        m_nAdminVersion = CMObjectCacheManager.getInstance().getFakeAdminVersion();
    }

    //////////////////////////////////////////////////////////////////////
    // protected methods
    //////////////////////////////////////////////////////////////////////
    protected int getObjType() 
    {
        // Must match the type ID this cache factory is registered under in FolderModuleStartup.
        return 4;
    }

    /**
     * Creates the table and also keeps it in its field, so that getTableByID can return the same
     * instance later. Unknown IDs yield null.
     */
    protected BaseCacheTable createTableByID(int tableID)
    {
        switch(tableID)
        {
            case 0:
                m_folderRow = new FolderCacheRow(this, 0);
                return m_folderRow;
                
            case 1:
                m_folderCollection = new FolderCacheCollection(this, 1);
                return m_folderCollection;
                
            default:
                // do nothing
                break;
        }
        return null;
    }

    /**
     * Returns only what createTableByID stored. It is null before creation, after invalidation, or
     * for an unknown ID.
     */
    public BaseCacheTable getTableByID(int tableID)
    {
        switch(tableID)
        {
            case 0:
                return m_folderRow;
                
            case 1:
                return m_folderCollection;

            default:
                return null;
        }
    }

    /**
     * drop the cached table; dropping the row table also drops the collection
     */
    public void invalidateTableByID(int tableID)
    {
        switch(tableID)
        {
            case 0:
                // Falls through into case 1 on purpose, so the collection is cleared along with
                // the row table.
                m_folderRow = null;

            case 1:
                m_folderCollection = null;
                break;
            default:
                // do nothing
        }
    }

    /**
     * dirty check against the admin version
     * @throws CMAppException throws
     * @return boolean
     */
    protected boolean isDirtyByAdmin() throws CMAppException
    {
        // A strict greater-than: an equal version counts as clean. For example, a captured version
        // of 7 is dirty only when the current version is 8 or more.
        return CMObjectCacheManager.getInstance().getFakeAdminVersion() > m_nAdminVersion;
    }

    /**
     * does this object need to check if it is dirty due to
     * $live flex changes. Normally only OM objects need change
     */
    protected boolean needFlexData(int tableID) 
    {
        return false;
    }   
}
