/*
 * Remote EJB contract adding supplier assignment and an affected-item list to IRouteSession, both
 * for an object addressed by a CMObjectKey.
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.value.VOAffectedItem;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface PSRSession extends IRouteSession, EJBObject
{
    /**
     * Suppliers are passed as a plain int array.
     */
    public void assignSuppliers(long lSessionID, CMObjectKey cmoPSRKey, int [ ] iaSuppliers)
            throws RemoteException, CMAppException;

    public VOAffectedItem[]  getAffectedItemList(long lSessionID, CMObjectKey cmoPSRKey)
            throws RemoteException, CMAppException;
}
