/*
 * Site cache table for an item. It also holds an array of associated site ids, which package code
 * sets and callers get back as stored.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ItemCacheSite extends BaseCacheVOTable
{
	ItemCacheSite()
	{
		super(13);
	}

	/**@return the Site ids associated with this item.
	*/
	public int[] getItemSitesAssoc(IClientContext hContext) throws CMAppException {
		// Returns the stored reference, which is null until setItemSitesAssoc runs.
		return m_itemSitesArray;
	}
	void setItemSitesAssoc( int[] itemsites)
	{
		m_itemSitesArray = itemsites;
	}
    protected IBaseServerTable initTableInServer()
    {
        return (IBaseServerTable) new ItemCacheSite();
    }

   public BaseCacheVOTable copyCatForPhantom()
	{
		ItemCacheSite retTbl = (ItemCacheSite) super.copyCatForPhantom();
		if(m_itemSitesArray != null)
			retTbl.m_itemSitesArray = m_itemSitesArray.clone();
		return retTbl;
	}

	private int[] m_itemSitesArray;
}
