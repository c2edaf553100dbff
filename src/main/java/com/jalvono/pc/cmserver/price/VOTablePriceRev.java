/*
 * Revision-table subclass that rebuilds its server-side table from the table ID and returns the
 * phantom copy as its own type.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.VOTableRev;

public class VOTablePriceRev extends VOTableRev
{
	/**
	 * Fixed attribute number handed to the base class.
	 */
	protected int getRevReleaseDateAttr()
	{
		return 10484;
	}
    
    // constructor
    public VOTablePriceRev (int tableID)
    {
        super (tableID);
    }

    protected IBaseServerTable initTableInServer()
    {
        return new VOTablePriceRev (getTableID());
    }
    
    public BaseCacheVOTable copyCatForPhantom()
    {
        VOTablePriceRev clone = (VOTablePriceRev) super.copyCatForPhantom();
        return clone;
    }
}
