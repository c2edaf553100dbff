/*
 * Runs three base fillMS passes for an item, keyed by the pairs 12/2090, 13/2091 and 14/2092.
 * Every pass uses the flags of table 0 in the same cache and the item's object id as row id.
 * Save-as for these returns true.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseCacheP2;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

class ItemCacheP2 extends BaseCacheP2
{
	ItemCacheP2(ItemCache parent, int tableID) {
		super(parent, tableID);
	}
	@Override
	public int getCreateUserAttID() {
		return 1420;
	}
	@Override
	public int getTableID() {
		return 11;
	}

	public boolean fillMS(IClientContext hContext, Connection conn) throws CMAppException
	{
		// getTable(hContext, 0) must be a VOTableCoverPageItem or the cast throws; its flags are
		// shared by all three passes.
		CMObjectFlags pFlags =
			((VOTableCoverPageItem) getTable(hContext, 0)).getFlags();

		CMObjectID objID = getCMObjectID();
		int rowID = objID.getObjectID();
		super.fillMS(hContext, objID, pFlags, 12, 2090, rowID);
		super.fillMS(hContext, objID, pFlags, 13, 2091, rowID);
		super.fillMS(hContext, objID, pFlags, 14, 2092, rowID);
		return true;
	}
	public boolean doSaveAsMS(IClientContext hContext, Connection conn, int rowID, BaseRow targetRow)
		throws CMAppException
		{
		// Returns true without using the connection, row id or target row.
		return true;
	}
}
