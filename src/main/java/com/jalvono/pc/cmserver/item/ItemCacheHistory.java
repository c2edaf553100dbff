/*
 * Item history cache table. ItemCache constructs it with a table id. It reports table id 7 and
 * returns a fixed list of standard attribute IDs.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseCacheHistory;

public class ItemCacheHistory extends BaseCacheHistory
{
	ItemCacheHistory(ItemCache parent, int tableID) {
		super(parent, tableID);
	}
 
	public int getTableID() {
		return 7;
	}
	public int[] getStdAtts() {
		return ITEM_HISTORY_STDATTS;
	}

	private final static int[] ITEM_HISTORY_STDATTS =
	{
		1126,
		1128,
		1129,
		3597,
		1127,
		1130,
		1131,
	};
}
