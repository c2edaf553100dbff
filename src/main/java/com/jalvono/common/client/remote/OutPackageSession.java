/*
 * Remote EJB contract adding to IRouteSession a table lookup by object, row ID and table ID, and
 * the reprocessing of an object.
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface OutPackageSession extends IRouteSession, EJBObject
{
    public IBaseClientTable getTableByRowID(long lSessionID, CMObjectID cmObjectId,
                                           long rowId, int tableId)
            throws RemoteException, CMAppException;

    /**
     * Takes no session ID, unlike getTableByRowID.
     */
    public void reprocess(CMObjectID toObjectId)
            throws RemoteException, CMAppException;
}
