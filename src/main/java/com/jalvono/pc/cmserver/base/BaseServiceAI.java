package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

/**
 * Service table base class that marks the objects in a table's rows to have their server locks
 * refreshed.
 */
public abstract class BaseServiceAI extends BaseServiceTable
{
    public BaseServiceAI()
    {
    }

    
    /**
     * Invalidates every row of the cached table of the given object.
     * @param c_ctx the client context.
     * @param oid the object whose table rows are invalidated
     * @param tinfo the transaction that collects the objects to refresh
     * @exception CMAppException any exception occurs during the operation
     */

    public void invalidate(IClientContext c_ctx, CMObjectID oid, TransactionInfo tinfo) throws CMAppException
    {
        // Walks every row of the cached table and handles each one in the row overload below.
        IBaseServerTable baseServerTable = loadCachedTable(c_ctx, oid);
		Iterator itr = baseServerTable.getIterator();
	    while( itr.hasNext() )
	    {
	        IBaseRow row = (IBaseRow)itr.next();
	        invalidate(c_ctx, row, tinfo);
	    }
    }//End of invalidate()


    /**
     * Registers the object referenced by the row for a refresh of its server lock,
     * unless the row has no object id or class.
     *
     * @param c_ctx
     * @param row
     * @param tinfo
     *
     * @throws CMAppException
     *
     */
    public void invalidate(IClientContext c_ctx, IBaseRow row, TransactionInfo tinfo) throws CMAppException
    {
        // A row with object id 0 or class 0 refers to no object, so it is skipped.
        if ((row.getObjID() == 0) || (row.getObjClass() == 0))
        {
            return;
        }

        CMObjectID idToInval = new CMObjectID(row.getObjClass(), row.getObjID());
        tinfo.addRefreshLockedObjectInServer( idToInval );

        
    }
}
