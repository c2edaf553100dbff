/*
 * A cover-page table type for prices that adds a cached latest-change ID and a fixed list of
 * standard attribute IDs. Server copies are created as this same type.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;

public class VOTablePriceCoverPage extends VOTableCoverPage  implements CMType
{
	/**
	 * Null until setLatestChange is called. copyCatForPhantom gives the clone
	 * m_latestChange.copyCat() rather than this reference.
	 */
	private CMObjectID m_latestChange;
	//IMPORTANT: Please add all the standard attributes of the table to this array  
	private static final int PRICE_STDATTS[] = 
	{ 
		10355, 
		10356,
		10371,
		10372,
		10373,
		10374,
		10375,
		10376,
		10377,
		10378
	};
    //Constructor
    VOTablePriceCoverPage(int tableID)
    {
        super(tableID);
    }

	public CMObjectID getLatestChange()
	{
		return m_latestChange;
	}

	public void setLatestChange(CMObjectID latestChange)
	{
		m_latestChange = latestChange;
	}
	
	/**
	 * Returns the shared static array itself, so any caller that writes into it changes it for
	 * every instance.
	 */
	public int[] getStdAtts()
	{
		return PRICE_STDATTS;
	}


    /**
     * Creates a new table of this type with the same table ID.
     */
    protected IBaseServerTable initTableInServer()
    {
        return new VOTablePriceCoverPage(getTableID());
    }	

	public BaseCacheVOTable copyCatForPhantom()
	{
	  VOTablePriceCoverPage clone = (VOTablePriceCoverPage) super.copyCatForPhantom();
	  clone.m_latestChange = (m_latestChange == null)?null:m_latestChange.copyCat();
	  return clone;
	}

}
