/*
 * Site cache on top of BaseCache. It passes 6 to the superclass, sets the dummy discover object,
 * uses the DAO for every table ID and reports object type 11749.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class SiteCache extends BaseCache
{

	public SiteCache(CMObjectID objectID) throws CMAppException
	{
		super(objectID, 6);
		setDiscoverObject(BaseCache.DUMMY_DISCOVER);
	}

	protected boolean useDAO(int tableID)
	{
		return true;
	}

	protected int getObjType()
	{
		return 11749;
	}
}
