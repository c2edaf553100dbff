/*
 * Runs three base fillMS passes for an item, keyed by 15/1564, 16/1565 and 17/1566. Each pass uses
 * the flags of table 0 and the object id as row id.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseCacheP3;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

class ItemCacheP3 extends BaseCacheP3
{
	ItemCacheP3(ItemCache parent, int tableID) {
		super(parent, tableID);
	}
	@Override
	public int getTableID() {
		return 12;
	}
	@Override
	public int[] getStdAtts() {
		// Returns null rather than an empty array.
		return null;
	}
	public boolean fillMS(IClientContext hContext, Connection conn) throws CMAppException
	{
		CMObjectFlags pFlags =
			((VOTableCoverPageItem) getTable(hContext, 0)).getFlags();

		CMObjectID objID = getCMObjectID();
		int rowID = objID.getObjectID();
		
		super.fillMS(hContext, objID, pFlags, 15, 1564, rowID);
		super.fillMS(hContext, objID, pFlags, 16, 1565, rowID);
		super.fillMS(hContext, objID, pFlags, 17, 1566, rowID);
		return true;
	}

}
