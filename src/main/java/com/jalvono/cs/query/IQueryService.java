package com.jalvono.cs.query;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.QueryExecutionParams;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ISiteQueryService;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * The service of saved searches (queries, class 5): besides the object services it gives the
 * query's searched class, its output layout and criteria text, and the site lookups of the
 * query engine. The shared instance is the "queryService" bean of the application context.
 */
public interface IQueryService extends IBaseService, ISiteQueryService
{
    /**
     * Interface fields are static and final, so the bean is looked up once, when the interface is
     * first initialized. The Spring application context must be up by then; a missing bean, or one
     * of another type, makes that initialization fail.
     */
    IQueryService INSTANCE = (IQueryService) SpringUtils.getApplicationContext().getBean("queryService");

    /** Class the query searches. */
    public int getQueryClassID(IClientContext context, int queryID) throws CMAppException;

    /** Subclass the query searches; 0 or less when it searches the whole class. */
    public int getQuerySubClassID(IClientContext context, int queryID) throws CMAppException;

    /** Search types of the query (id and name). */
    public IDName[] getSearchType(IClientContext context, int queryID) throws CMAppException;

    /** The query's criteria as text for report headers. */
    public String getCriteriaStrForReport(IClientContext context, CMObjectID queryID) throws CMAppException;

    /** The output attributes of the query, as lists (attribute ids, names, widths). */
    public List[] getSelectedAttr(IClientContext context, int queryID) throws CMAppException;

    public int[] getSortColumns(IClientContext context, int queryID) throws CMAppException;

    public int[] getSortOrders(IClientContext context, int queryID) throws CMAppException;

    public int[] getGroupColumns(IClientContext context, int queryID) throws CMAppException;

    /** A new query of the class (the id carries the class as subclass). */
    public CMObjectID createQuery(IClientContext context, int classID) throws CMAppException;

    /** Appends criteria to the query; returns its new version. */
    public int addQueryCriteria(IClientContext context, CMObjectKey queryKey, int classID, int[] attrIDs,
        int[] relopIDs, String[] values, int[] joinOperators, int[] leftParens, int[] rightParens, int[] valueTypes)
        throws CMAppException;

    /** Runs the query; the window of the result the parameters ask for. */
    public IBaseClientTable executeQuery(IClientContext context, CMObjectKey queryKey, QueryExecutionParams params)
        throws CMAppException;

    /** Sets whether the query is personal or public (its folder type). */
    public void setQueryType(IClientContext context, CMObjectID queryID, int type) throws CMAppException;
}
