/*
 * P3 table of a user group cache, with table id 7. fillMS works like the P2 version: it reads the
 * flags from the table 0 row and fills positions 4, 5 and 6 with attributes 1564, 1565 and 1566,
 * using the group's object id as the row id.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseCacheP3;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

class UserGroupCacheP3 extends BaseCacheP3
{

    public UserGroupCacheP3(UserGroupCache pCacheHdl, int tableID)
    {
        super(pCacheHdl, tableID);
    }
    
    @Override
    public int getTableID()
    {
        return 7;
    }

    @Override
    public int[] getStdAtts()
    {
        return null;
    }
    
	@Override
	public boolean fillMS(IClientContext hContext, Connection conn) throws CMAppException
	{
	    // Like P2, this cast needs table 0 to be a UserGroupCacheRow.
	    CMObjectFlags pFlags = ((UserGroupCacheRow) getTable(hContext, 0)).getFlags();
	    CMObjectID objID = getCMObjectID();
	    int rowID = objID.getObjectID();
		super.fillMS(hContext, objID, pFlags, 4, 1564, rowID);
		super.fillMS(hContext, objID, pFlags, 5, 1565, rowID);
		super.fillMS(hContext, objID, pFlags, 6, 1566, rowID);
		return true;
	}
}
