package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseSubstanceCache;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;

///////////////////////////////////////////////////////////////////////////
// Class ItemCache
//
// A plugin server class for representing data behind an Item.
///////////////////////////////////////////////////////////////////////////
public class ItemCache extends BaseSubstanceCache
{
    /**
     * Created only by createTableByID for table 15, and set back to null when that table is
     * invalidated.
     */
    private ItemCachePrice		m_itemPrice; 
	
	CMObjectID m_changeID;//change id for the single change item screen.

    /****************************************************************************
     * Public Constructor accepting CMObjectID for the real item
     *  
     * @param itemID - ID of the item for which cache is being constructed
     ***************************************************************************/
    public ItemCache(CMObjectID itemID) throws CMAppException
    {
    	// Cache for item data; only the price table (15) is built here directly, and other table
    	// ids return null from createTableByID and getTableByID.
    	super(itemID, 28);
    }

    /****************************************************************************
     * getObjType
     * <p>
     * Overrides super class method.
     * 
     * @return int - the object type of an item
     ***************************************************************************/
    protected int getObjType()
    {
    	return 901; 
    }

    /****************************************************************************
     * createTableByID
     * <p>
     * 
     * @param tableID - ID of the table to be instantiated
     * @return BaseCacheTable - the newly instantiated table object
     ***************************************************************************/
    public BaseCacheTable createTableByID(int tableID)
    {
        switch (tableID)
        {
		case 15: // price table
			m_itemPrice = new ItemCachePrice(this, tableID); 
			return m_itemPrice;
        default:
            return null;
        }
    }

    /****************************************************************************
     * getTableByID
     * <p>
     * 
     * @param tableID - ID of the table to be retrieved
     * @return BaseCacheTable - the table object corresponding to the ID
     *                          requested
     ***************************************************************************/
    public BaseCacheTable getTableByID(int tableID)
    {
        switch (tableID)
        {
		case 15: // price table
			return m_itemPrice; 
        default:
            return null;
        }
    }

    /*************************************************************************
     * invalidateTableByID
     * <p>  
     * All tables used by the this cache are VOTables and should be rolled
     * back (reverted to original data) upon request from the client. Any
     * rolled back tables should be flushed from the cache. Subclasses may
     * override this method to handle non VOTables.
     * <p>
     * NOTE: If an implementor returns false in isVOTableLoaded() for
     * a table, createTableByID should return an object of the
     * appropriate revertable VOTable. 
     * 
     * @param tableID - ID of the table to be invalidated/flushed from memory
     *************************************************************************/
    public void invalidateTableByID(int tableID)
    {
    	// The base class invalidates first, and then the price table reference is dropped so it is
    	// created again on the next load.
    	super.invalidateTableByID(tableID) ;
        switch (tableID)
        {
	        case 15: // price table
	            m_itemPrice = null;
	          break;                
	        default:
	            break;
        }
    }

	 
    
    /*************************************************************************
     * getChangeReleaseDate()
     *<p>
     * Returns the release date of the given change for this item
     * 
     *@param hContext
     *@param m_changeObjID
     *@throws CMAppException
     *@return Date
     *************************************************************************/
    public Date getChangeReleaseDate(IClientContext hContext, CMObjectID m_changeObjID) throws CMAppException
    {
        return BaseUtil.getChangeReleaseDate(hContext, m_changeObjID, this);
    }

    /*************************************************************************
     * getLatestChange()
     *<p>
     * Returns the latest change of this item; an MCO is skipped in favour of
     * the latest change from the revisions table unless mcoToo is set
     * 
     *@param hContext
     *@param mcoToo
     *@throws CMAppException
     *@return CMObjectID
     *************************************************************************/
    public CMObjectID getLatestChange(IClientContext hContext, boolean mcoToo) throws CMAppException
    {
        VOTableCoverPageItem coverPage = (VOTableCoverPageItem) loadTable(hContext, 0);
        CMObjectID tmpID = coverPage.getLatestChange();
        // When the latest change has class 1450 and mcoToo is false, the latest change is taken
        // from the revisions table (table 1) instead.
        if ( !tmpID.isNull() && !mcoToo  && tmpID.getObjClass() == 1450)
        {
            ItemCacheRev revTable = (ItemCacheRev) loadTable(hContext, 1);
            tmpID = revTable.getLatestChange();
        }
        // A null result is replaced with an object id of class 931 and id 0 instead of being
        // returned.
        return tmpID != null?tmpID:new CMObjectID( 931,0);
    }

    /*************************************************************************
     * getItemSitesAssoc()
     *<p>
     * Generates list of sites associated with this item
     * 
     * @param hContext
     * @throws CMAppException
     * @return int[] - IDs of the associated sites
     *************************************************************************/
    public int[] getItemSitesAssoc(IClientContext hContext) throws CMAppException
    {
        ItemCacheSite siteTable = (ItemCacheSite) loadTable(hContext, 13);
        return siteTable.getItemSitesAssoc(hContext);
    }
    @Override
    protected boolean useDAO(int tableID)
    {
         // Only the price table is loaded without a DAO.
         switch (tableID)
        {
        case 15:
            return false;
        default:
            return true;
        }
    }
    @Override
    protected boolean needLoadDiscoverObject (int tableID)
    {
        switch (tableID)
        {
        case 3:
        case 4:
        case 6:
        case 8:
        case 26:
            {
                return false; // do not need load discovery object
            }
        default:
            {
                return true;// true by default
            }
        }
    }
    @Override
    protected boolean isVOTableLoaded(IClientContext context, int style) throws CMAppException
    {
        // Styles 3, 6, 8, 26 and 40 share VO table 3, and styles 9 and 10 share table 9, so
        // checking any of them checks the shared table.
        int tbID = style;
        switch (style) {
        case 3:
        case 6:
        case 8:
        case 26:
        case 40:
        {
            tbID = 3;
        }break;
        case 9:
        case 10:
        {
            tbID = 9;
        }break;
        case 19:
        case 20:            
        // Styles 19, 20 and 22 always report not loaded, which makes them load every time.
        case 22:
        {
            return false;
        }
        }
        return super.isVOTableLoaded(context,tbID);
    }
    @Override
    protected BaseCacheVOTable loadVOTable(IClientContext context, int style) throws CMAppException
    {
        // Must use the same style-to-table mapping as isVOTableLoaded, or the loaded check and the
        // load would refer to different tables.
        int tbID = style;
        switch (style) {
        case 3:
        case 6:
        case 8:
        case 26:
        case 40:
        {
            tbID = 3;
        }break;
        case 9:
        case 10:
        {
            tbID = 9;
        }break;
        }
        return super.loadVOTable(context, tbID);
    }

    /****************************************************************************
     * initCache()
     * <p>
     * Overrides super class method.
     * 
     * @param id - ID of a real or phantom for which a cache is being constructed
     * @return BaseCache - a newly instantiated cache for the ID passed in
     ***************************************************************************/
    protected BaseCache initCache(CMObjectID id) throws CMAppException
    {
        return new ItemCache(id);
    }
    
    public CMObjectID getItemChangeID()
    {
        return m_changeID;
    }

     public void setItemChangeID(CMObjectID inChangeID)
    {
        m_changeID = inChangeID;
    }

    
    public BaseCache copyCatAsPhantom() throws CMAppException
    {
        // The phantom copy shares the same price table object and does not get its own copy.
        ItemCache m_ItemCache = (ItemCache) super.copyCatAsPhantom();
        m_ItemCache.m_changeID = m_changeID;
        m_ItemCache.setCompositionID(getCompositionID());
        m_ItemCache.m_itemPrice = m_itemPrice;
		return m_ItemCache;
    }
}
