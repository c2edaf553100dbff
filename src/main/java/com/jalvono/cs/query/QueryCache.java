/*
 * Caches a saved search's data per table id: table 0 is the search's own record, read once, and
 * any other id is a search result built by a result class chosen from the searched class. Only one
 * result is held, tagged with the cache version at load time. It is rebuilt when another table id
 * is asked for or the version moves on. Building happens under the cache's lock with a second
 * check, and invalidate clears both the record and the result under that same lock.
 */
package com.jalvono.cs.query;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.query.QueryCacheResultAttach;
import com.jalvono.pc.cmserver.query.QueryCacheResultCTO;
import com.jalvono.pc.cmserver.query.QueryCacheResultChange;
import com.jalvono.pc.cmserver.query.QueryCacheResultItem;
import com.jalvono.pc.cmserver.query.QueryCacheResultMfr;
import com.jalvono.pc.cmserver.query.QueryCacheResultMfrPart;
import com.jalvono.pc.cmserver.query.QueryCacheResultPDP;
import com.jalvono.pc.cmserver.query.QueryCacheResultSite;
import com.jalvono.pc.cmserver.query.QueryCacheResultSupplierGroup;
import com.jalvono.pc.cmserver.query.QueryCacheResultUser;
import com.jalvono.pc.cmserver.query.QueryCacheResultUserGroup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Cache of a saved search (object type 5). Table 0 is the search's own record (QueryCacheRow);
 * any other table is the search's result, built by the result class of the searched class and
 * kept until the search's version changes.
 */
public class QueryCache extends BaseCache
{
    /** The loaded result, null until a result table is asked for. */
    protected QueryCacheResult m_queryResult;

    private QueryCacheRow m_queryRow;

    public QueryCache(CMObjectID id) throws CMAppException
    {
        super(id);
    }

    protected int getObjType()
    {
        return 5;
    }

    protected boolean needFlexData(int tableID)
    {
        return false;
    }

    protected boolean needLoadDiscoverObject(int tableID)
    {
        return false;
    }

    /** Whether the result of that table is loaded for the current version of the search. */
    protected boolean isTableLoaded(int tableID)
    {
        // Needs both the same table id and the current version, so a result loaded at version 3 is
        // stale once the cache is at 4.
        return m_queryResult != null && m_queryResult.getTableID() == tableID
            && m_queryResult.getVersion() == getVersion();
    }

    public BaseCacheTable getTable(IClientContext hContext, int tableID) throws CMAppException
    {
        if (tableID == 0)
            return getQueryRow(hContext);
        // Quick check without the lock; the repeat under the lock keeps two threads from both
        // building the result.
        if (isTableLoaded(tableID))
            return m_queryResult;
        synchronized (this)
        {
            if (isTableLoaded(tableID))
                return m_queryResult;
            QueryCacheResult result = createResult(hContext, tableID);
            // The new result is assigned only after loading, versioning and counting rows, so a
            // load that throws keeps the earlier result in place.
            result.loadTable(hContext);
            result.setVersion(getVersion());
            result.setTotalCacheRows();
            m_queryResult = result;
        }
        return m_queryResult;
    }

    public IBaseServerTable loadTable(IClientContext hContext, int tableID) throws CMAppException
    {
        return getTable(hContext, tableID);
    }

    /** The search's record, read once. */
    public synchronized QueryCacheRow getQueryRow(IClientContext hContext) throws CMAppException
    {
        // The record stays until invalidate clears it.
        if (m_queryRow == null)
        {
            QueryCacheRow row = new QueryCacheRow(this);
            row.loadTable(hContext);
            m_queryRow = row;
        }
        return m_queryRow;
    }

    /** Searched class or subclass of the search. */
    public int getQueryType(IClientContext hContext) throws CMAppException
    {
        // The record's type attribute holds the searched class or subclass.
        return getQueryRow(hContext).getQueryRow().getDBValueByAttID(QueryCacheRow.ATT_TYPE);
    }

    /** The result class of the searched class's object type. */
    protected QueryCacheResult createResult(IClientContext hContext, int tableID) throws CMAppException
    {
        int type = getQueryType(hContext);
        int baseClass = AgAdminData.getBaseClassID(type);
        // A base class of 0 makes the switch use the type itself.
        if (baseClass == 0)
            baseClass = type;
        switch (baseClass)
        {
        case 901:
            return new QueryCacheResultItem(this, tableID);
        case 931:
            return new QueryCacheResultChange(this, tableID);
        case 6145:
            return new QueryCacheResultAttach(this, tableID);
        case 1435:
            return new QueryCacheResultMfr(this, tableID);
        case 1476:
            return new QueryCacheResultMfrPart(this, tableID);
        case 3103:
            return new QueryCacheResultPDP(this, tableID);
        case 12650:
            return new QueryCacheResultCTO(this, tableID);
        case 11749:
            return new QueryCacheResultSite(this, tableID);
        case 11595:
            return new QueryCacheResultUser(this, tableID);
        case 11976:
            return new QueryCacheResultUserGroup(this, tableID);
        case 17544:
            return new QueryCacheResultSupplierGroup(this, tableID);
        default:
            // A class with no result class here fails the request.
            throw new CMAppException(393, "no search result for class " + type);
        }
    }

    public void invalidate()
    {
        // Same monitor as getTable and getQueryRow, so a build in progress ends before its result
        // is dropped.
        synchronized (this)
        {
            m_queryResult = null;
            m_queryRow = null;
        }
        // The parent is invalidated after the lock is released.
        super.invalidate();
    }
}
