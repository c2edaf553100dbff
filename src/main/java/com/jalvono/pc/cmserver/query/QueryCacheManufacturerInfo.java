/*
 * Lazily builds one manufacturer query result on the first request and hands it back on every
 * later call. It checks once without the lock and once with it, so concurrent first calls do not
 * both load.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.cs.query.QueryCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class QueryCacheManufacturerInfo extends QueryCache
{
    public QueryCacheManufacturerInfo( CMObjectID id )
        throws CMAppException
    {
        super( id );
    }
    
    protected boolean isTableLoaded(int tableID)
    {
        // The table ID is ignored: once any table is loaded, every ID gets that same result.
        if (m_queryResult==null)
            return false;
        else
            return true;
    }
    
    @Override
    public BaseCacheTable getTable(IClientContext hContext, int tableID)
                    throws CMAppException
    {
        if (isTableLoaded (tableID))
            return m_queryResult;
        synchronized (this)
        {
            if (isTableLoaded (tableID))
                return m_queryResult;
            QueryCacheResultManufacturerInfo result = new QueryCacheResultManufacturerInfo(this,tableID);
            result.loadTable(hContext);
            int version = getVersion();
            result.setVersion (version);
            result.setTotalCacheRows();
            // Set only after loading succeeds, so a load that throws leaves the field null and a
            // later call tries again.
            m_queryResult = result;
        }
        return m_queryResult;
    }
}
