/*
 * Caches one site info result: getTable builds it on first use and returns the same object on
 * later calls. isTableLoaded ignores tableID and only checks m_queryResult, so whichever table ID
 * is loaded first is returned for every ID. A check, a lock, and a second check mean concurrent
 * callers build the result only once.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.cs.query.QueryCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class QueryCacheSiteInfo extends QueryCache {
	
	public QueryCacheSiteInfo( CMObjectID id ) throws CMAppException
	{
		super(id);
	}
	
	protected boolean isTableLoaded(int tableID)
	{
		if (m_queryResult == null )
		{
			return false;
		}
		return true;
	}
	
	public BaseCacheTable getTable( IClientContext hContext, int tableID ) throws CMAppException
	{
		if (isTableLoaded(tableID))
		{
			return m_queryResult;
		}

		synchronized(this)
		{
			// case 2: loaded after the 1st check,
			if (isTableLoaded(tableID))
			{
				return m_queryResult;
			}
			// case 3: need to do the load;
			QueryCacheResultSiteInfo result = new QueryCacheResultSiteInfo( this, tableID );
			// If loadTable throws, m_queryResult stays as it was and the next call tries again.
			result.loadTable(hContext);
				
			// query version is updated		
			int version = getVersion();
			result.setVersion(version);

			// update the cache row information
			result.setTotalCacheRows();
			// Assigned only after loading, version stamping and row totals are done, so the field
			// never holds a result partway through those steps.
			m_queryResult = result;
		}
		return m_queryResult;
	}
}
