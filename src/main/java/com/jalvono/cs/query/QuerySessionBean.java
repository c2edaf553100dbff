package com.jalvono.cs.query;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.QuerySession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.QueryExecutionParams;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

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
        // The cast sits inside the try, so a failed lookup or a cast failure both end in null,
        // never in an exception.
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
        return IQueryService.INSTANCE;
    }

    /** A new query searching the class classID (not an object of that class). */
    public CMObjectID createObjectByClass(long sessionId, int classID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            CMObjectID id = IQueryService.INSTANCE.createQuery(ctx, classID);
            // Transaction info is processed only once the service call returned without throwing,
            // so a failed create leaves nothing processed.
            ctx.processTransactionInfo();
            return id;
        }
        catch (CMAppException e)
        {
            // Both the context's transaction info and the container transaction are rolled back
            // before the error reaches the caller; only CMAppException takes this path.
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
            int version = IQueryService.INSTANCE.addQueryCriteria(ctx, queryKey, classID, attrIDs, relopIDs, values,
                joinOperators, leftParens, rightParens, valueTypes);
            // The version is returned only after the transaction info has been processed.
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
        // Read-only path: transaction info is neither processed nor rolled back here.
        return IQueryService.INSTANCE.executeQuery(super.getClientContext(sessionId), queryKey, executionParams);
    }
}
