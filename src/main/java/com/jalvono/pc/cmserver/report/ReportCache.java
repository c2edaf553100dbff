/*
 * Per-report object cache that the report tables hang off. It passes the object ID and 8 to
 * BaseCache, reports object type 3091, sends every table through the DAO path and asks for no flex
 * data.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADList;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class ReportCache extends BaseCache
{
    @Override
	protected boolean useDAO(int tableID)
    {    	
    	return true;
    }

    public ReportCache(CMObjectID objID) throws CMAppException
    {    
    	super(objID, 8);

    }

    @Override
	public BaseCacheTable getTableByID(int tableID)
    {
        return null;
    }

    @Override
	protected BaseCacheTable createTableByID(int tableID)
    {
       	return null;
    }

    @Override
	public void invalidateTableByID(int tableID)
    {
    	super.invalidateTableByID(tableID);   
    }

    @Override
	protected int getObjType()
    {
        return 3091;
    }

    @Override
	public String getObjectNumber() throws CMAppException
    {
        // For class 8010 with IDs 100 through 205 inclusive, the number is the item of list 7021
        // that matches the ID. For example, ID 150 is looked up there, while 99, 206 or any other
        // class use the base number.
        if(this.getObjClass() == 8010 && this.getObjectID() >= 100 && this.getObjectID() <= 205)
        {
            try
            {
                return ADList.getListItemValueByID(7021, this.getObjectID());
            }
            catch(AdminException adminexception)
            {
                // A failed list lookup falls back to the base number instead of failing the call.
                return super.getObjectNumber();
            }
        } else
        {
            return super.getObjectNumber();
        }
    }

    @Override
	protected boolean needFlexData(int nTableID) {
   		return false;
	}
}
