/*
 * Remote EJB contract adding one lookup to IRouteSession: the program managers of an object,
 * returned as an IDName array.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface PDPSession extends IRouteSession, EJBObject
{
    public IDName[] getProgramManagers(long lSessionID, CMObjectID pdpID)
            throws RemoteException, CMAppException;
}
