/*
 * P2 table of a user group cache, with table id 6 and create-user attribute 12194. fillMS takes
 * the flags from the group's table 0 row and calls the base fillMS three times, for positions 1, 2
 * and 3 with attributes 12124, 12125 and 12126. Each call uses the group's own object id as the
 * row id.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseCacheP2;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

public class UserGroupCacheP2 extends BaseCacheP2
{

    public UserGroupCacheP2(UserGroupCache pCacheHdl, int tableID)
    {
        super(pCacheHdl, tableID);
    }
    
    @Override
    public int getTableID()
    {
        return 6;
    }

    @Override
    public int getCreateUserAttID()
    {
        return 12194;
    }
    
    @Override
    public int[] getStdAtts()
    {
        return null;
    }

	
	@Override
	public boolean fillMS(IClientContext hContext, Connection conn) throws CMAppException
	{
	    // The cast requires table 0 of this cache to be a UserGroupCacheRow; any other table type
	    // throws ClassCastException here.
	    CMObjectFlags pFlags = ((UserGroupCacheRow) getTable(hContext, 0)).getFlags();
	    CMObjectID objID = getCMObjectID();
	    int rowID = objID.getObjectID();
		super.fillMS(hContext, objID, pFlags, 1, 12124, rowID);
		super.fillMS(hContext, objID, pFlags, 2, 12125, rowID);
		super.fillMS(hContext, objID, pFlags, 3, 12126, rowID);
		// Returns true whenever the three base fills finish without throwing.
		return true;
	}
}
