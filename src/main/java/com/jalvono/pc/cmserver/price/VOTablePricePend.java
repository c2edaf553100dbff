/*
 * Pending-table subclass with no state of its own: its server-side table is a new instance built
 * with the same table ID, and its phantom copy is cast back to this class.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.VOTablePend;

public class VOTablePricePend extends VOTablePend
{
	// constructor
	public VOTablePricePend(int tableID)
	{
		super(tableID);
	}

	protected IBaseServerTable initTableInServer()
	{
		return new VOTablePricePend(getTableID());
	}
	
	public BaseCacheVOTable copyCatForPhantom()
	{
		VOTablePricePend clone = (VOTablePricePend)super.copyCatForPhantom();
		return clone;
	}
}
