/*
 * Pending-change cache table passing 2 to VOTablePend. Its phantom copy adds no state of its own.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.VOTablePend;

/** Cache Table for an Item's Pending Change references. */
public final class ItemCachePend extends VOTablePend
{
	ItemCachePend()
	{
		super(2);
	}

	protected IBaseServerTable initTableInServer()
	{
		return (IBaseServerTable) new ItemCachePend();
	}

   public BaseCacheVOTable copyCatForPhantom()
	{
		// The cast fails unless the base copy is an ItemCachePend.
		ItemCachePend retTbl = (ItemCachePend) super.copyCatForPhantom();
		return retTbl;
	}
}
