/*
 * Gives remote clients the saved-search operations by resolving the caller's client context from a
 * session id and passing the call to the shared IQueryService instance. The calls that write,
 * createObjectByClass and the array form of addQueryCriteria, commit the context's transaction
 * info only after the service returns. On a CMAppException they roll back both the context and the
 * bean transaction, then rethrow. The other overloads of addQueryCriteria, executeQuery and
 * getMarshalTableRowCnt narrow to one base form each and drop the arguments they don't use. A
 * caller first creates a query, then adds criteria under its key, then executes it.
 */
package com.jalvono.cs.query;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.QuerySession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.QueryCriteriaInfo;
import com.jalvono.common.client.value.QueryExecutionParams;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

/**
 * Session bean of the saved searches (object type 5): the generic object API over IQueryService,
 * and the search calls: a query is created for the class it searches, given criteria and run.
 */
public class QuerySessionBean extends CMSessionBean
{
    /**
     * Returns null if the session lookup fails.
     */
    protected IBaseBean getClientSession()
    {
        // Any failure of the lookup or of the cast to QuerySession is caught, so callers must
        // handle a null session.
        try
        {
            return (QuerySession) ClientBeanLookup.getEjbSessionObject(QuerySession.class);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    protected IBaseService getService()
    {
        // This is the same singleton that every method below calls directly.
        return IQueryService.INSTANCE;
    }

    /** A new query searching the class classID (not an object of that class). */
    public CMObjectID createObjectByClass(long sessionId, int classID) throws RemoteException, CMAppException
    {
        // The context is taken outside the try so the catch can roll it back; a failure in
        // getClientContext itself skips both rollbacks.
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = IQueryService.INSTANCE.createQuery(ctx, classID);
            // The transaction info is committed only after createQuery has returned an id, so a
            // failed create never commits.
            ctx.processTransactionInfo();
            return id;
        }
        catch (CMAppException e)
        {
            // The context's transaction info is rolled back before the bean transaction; only
            // CMAppException takes this path, and other exceptions leave both as they are.
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Appends the criteria (arrays indexed by criterion) to the query; returns its new version. */
    public int addQueryCriteria(long sessionId, CMObjectKey queryKey, int classID, int[] attrIDs, int[] relopIDs,
        String[] values, int[] joinOperators, int[] leftParens, int[] rightParens, int[] valueTypes)
        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The arrays are parallel, with index i of each describing criterion i; the success
            // and failure handling matches createObjectByClass.
            int version = IQueryService.INSTANCE.addQueryCriteria(ctx, queryKey, classID, attrIDs, relopIDs, values,
                joinOperators, leftParens, rightParens, valueTypes);
            ctx.processTransactionInfo();
            return version;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** Runs the query; the rows of the window executionParams asks for. */
    public IBaseClientTable executeQuery(long sessionId, CMObjectKey queryKey, CMWarning warning,
        QueryExecutionParams executionParams) throws RemoteException, CMAppException
    {
        // Reads don't touch transaction info, and the warning argument is not passed to the
        // service.
        return IQueryService.INSTANCE.executeQuery(super.getClientContext(sessionId), queryKey, executionParams);
    }

    /** One criterion; the related class and list ids have no place in the criteria rows. */
    public int addQueryCriteria(long sessionId, CMObjectKey queryKey, int classID, int attrID, int relopID,
        String value, int joinOperator, int leftParens, int rightParens, int valueType, int relatedClassID, int listID)
        throws RemoteException, CMAppException
    {
        // relatedClassID and listID are dropped before delegating to the single-criterion form.
        return addQueryCriteria(sessionId, queryKey, classID, attrID, relopID, value, joinOperator, leftParens,
            rightParens, valueType);
    }

    public int addQueryCriteria(long sessionId, CMObjectKey queryKey, int classID, int attrID, int relopID,
        String value, int joinOperator, int leftParens, int rightParens, int valueType)
        throws RemoteException, CMAppException
    {
        // Each scalar becomes a one-element array, so a single criterion goes through the same
        // transactional path; for example attrID 42 becomes {42}.
        return addQueryCriteria(sessionId, queryKey, classID, new int[] { attrID }, new int[] { relopID },
            new String[] { value }, new int[] { joinOperator }, new int[] { leftParens }, new int[] { rightParens },
            new int[] { valueType });
    }

    /** As the array form; the related class and list ids have no place in the criteria rows. */
    public int addQueryCriteria(long sessionId, CMObjectKey queryKey, int classID, int[] attrIDs, int[] relopIDs,
        String[] values, int[] joinOperators, int[] leftParens, int[] rightParens, int[] valueTypes,
        int[] relatedClassIDs, int[] listIDs) throws RemoteException, CMAppException
    {
        // relatedClassIDs and listIDs are dropped, and the first ten arguments go unchanged to the
        // transactional array form.
        return addQueryCriteria(sessionId, queryKey, classID, attrIDs, relopIDs, values, joinOperators, leftParens,
            rightParens, valueTypes);
    }

    /** One criterion of the query's class, joined with AND or else OR; criteriaInfo is not read. */
    public int addQueryCriteria(long sessionId, CMObjectKey queryKey, int attrID, int relopID, String value,
        boolean andOperator, QueryCriteriaInfo criteriaInfo) throws RemoteException, CMAppException
    {
        // classID, both parenthesis counts and valueType are sent as 0; andOperator true gives
        // LOGICOP_AND and false gives LOGICOP_OR.
        return addQueryCriteria(sessionId, queryKey, 0, attrID, relopID, value,
            andOperator ? CMType.LOGICOP_AND : CMType.LOGICOP_OR, 0, 0, 0);
    }

    /** The rows from startIndex on, at most maxRows (all for 0); sortOrder is not read. */
    public IBaseClientTable executeQuery(long sessionId, CMObjectKey queryKey, CMWarning warning, int startIndex,
        int maxRows, String sortOrder, BitSet options) throws RemoteException, CMAppException
    {
        // sortOrder is dropped; startIndex, maxRows and options become the QueryExecutionParams of
        // the base form.
        return executeQuery(sessionId, queryKey, warning, new QueryExecutionParams(startIndex, maxRows, options));
    }

    public IBaseClientTable executeQuery(long sessionId, CMObjectKey queryKey, int queryType, boolean countOnly,
        CMWarning warning, int startIndex, int maxRows, String sortOrder, BitSet options, String[] paramValues)
        throws RemoteException, CMAppException
    {
        // queryType, countOnly and paramValues are dropped.
        return executeQuery(sessionId, queryKey, warning, startIndex, maxRows, sortOrder, options);
    }

    /** Runs the query as the caller; maxRows is not read (the window is executionParams'). */
    public IBaseClientTable executeQuery(int userId, CMObjectID queryId, CMWarning warning,
        QueryExecutionParams executionParams, int maxRows) throws RemoteException, CMAppException
    {
        // The context comes from the no-argument getClientContext, not from a session, and userId
        // is not passed on; only the key of queryId reaches the service.
        return IQueryService.INSTANCE.executeQuery(super.getClientContext(), queryId.getKey(), executionParams);
    }

    public int getMarshalTableRowCnt(long sessionId, CMObjectKey queryKey, int tableID, CMWarning warning,
        CMObjectKey parentKey, CMObjectKey childKey, String[] paramValues) throws RemoteException, CMAppException
    {
        // paramValues is dropped before delegating to the six-argument form.
        return getMarshalTableRowCnt(sessionId, queryKey, tableID, warning, parentKey, childKey);
    }

    public int getMarshalTableRowCnt(long sessionId, CMObjectKey queryKey, int tableID, CMWarning warning,
        CMObjectKey parentKey, CMObjectKey childKey, QueryExecutionParams executionParams)
        throws RemoteException, CMAppException
    {
        // executionParams is dropped before delegating to the six-argument form.
        return getMarshalTableRowCnt(sessionId, queryKey, tableID, warning, parentKey, childKey);
    }

    public IDName[] getSearchType(long sessionId, int queryID) throws RemoteException, CMAppException
    {
        return IQueryService.INSTANCE.getSearchType(super.getClientContext(sessionId), queryID);
    }

    /** The output attributes of the query: [0] ids, [1] names, [2] display widths. */
    public ArrayList[] getSelectedAttr(long sessionId, int queryID) throws RemoteException, CMAppException
    {
        List[] attrs = IQueryService.INSTANCE.getSelectedAttr(super.getClientContext(sessionId), queryID);
        // The service returns List[], but the remote signature needs ArrayList[], so the elements
        // are copied into a new array.
        ArrayList[] result = new ArrayList[attrs.length];
        // arraycopy checks each element as it stores it, so every non-null element must be an
        // ArrayList or an ArrayStoreException is thrown.
        System.arraycopy(attrs, 0, result, 0, attrs.length);
        return result;
    }

    public int[] getSortColumns(long sessionId, int queryID) throws RemoteException, CMAppException
    {
        return IQueryService.INSTANCE.getSortColumns(super.getClientContext(sessionId), queryID);
    }

    public int[] getSortOrders(long sessionId, int queryID) throws RemoteException, CMAppException
    {
        return IQueryService.INSTANCE.getSortOrders(super.getClientContext(sessionId), queryID);
    }

    public int[] getGroupColumns(long sessionId, int queryID) throws RemoteException, CMAppException
    {
        return IQueryService.INSTANCE.getGroupColumns(super.getClientContext(sessionId), queryID);
    }

    public int getSiteIDByName(long sessionId, String siteName) throws RemoteException, CMAppException
    {
        return IQueryService.INSTANCE.getSiteIDByName(super.getClientContext(sessionId), siteName);
    }

    public int getSiteColorByName(long sessionId, String siteName) throws RemoteException, CMAppException
    {
        return IQueryService.INSTANCE.getSiteColorByName(super.getClientContext(sessionId), siteName);
    }

    public Map getSiteColors(long sessionId) throws RemoteException, CMAppException
    {
        return IQueryService.INSTANCE.getSiteColors(super.getClientContext(sessionId));
    }

    /** The sites not deleted, of the caller's context. */
    public IDName[] getAllSites(long sessionId, int userId) throws RemoteException, CMAppException
    {
        // userId is not read; the service gets 0 and false together with the caller's context.
        return IQueryService.INSTANCE.getAllSites(super.getClientContext(sessionId), 0, false);
    }

    public boolean isUsingOracle() throws RemoteException, CMAppException
    {
        // The answer comes from the data source manager and does not depend on any session.
        return CMDataSourceManager.isUsingOracle();
    }
}
