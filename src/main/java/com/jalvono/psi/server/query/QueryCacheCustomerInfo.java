/*
 * Builds one QueryCacheResultCustomerInfo on the first getTable call, loads and versions it, and
 * then returns that same result for every later call, whatever table id is asked for. The result
 * is built under the object's lock after a second check, and m_queryResult is set only once the
 * load has finished.
 */
package com.jalvono.psi.server.query;

import com.jalvono.cs.query.QueryCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Cache (query 253) of the numbers, ids and delete flags of all customers.
 */
public class QueryCacheCustomerInfo extends QueryCache
{
    public QueryCacheCustomerInfo(CMObjectID id) throws CMAppException
    {
        super(id);
    }

    /** Ignores tableID: once any result exists, every table counts as loaded. */
    protected boolean isTableLoaded(int tableID)
    {
        return m_queryResult != null;
    }

    public BaseCacheTable getTable(IClientContext hContext, int tableID) throws CMAppException
    {
        if (isTableLoaded(tableID))
            return m_queryResult;
        synchronized (this)
        {
            // The check is repeated under the lock so that two callers who both missed the first
            // check build and load the result only once.
            if (isTableLoaded(tableID))
                return m_queryResult;
            QueryCacheResultCustomerInfo result = new QueryCacheResultCustomerInfo(this, tableID);
            result.loadTable(hContext);
            result.setVersion(getVersion());
            result.setTotalCacheRows();
            // Set last, after load, version and row count; if loadTable throws, m_queryResult
            // keeps its old value and the next call tries again.
            m_queryResult = result;
        }
        return m_queryResult;
    }
}
