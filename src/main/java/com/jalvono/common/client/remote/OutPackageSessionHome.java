/*
 * EJB home interface whose create() yields an OutPackageSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface OutPackageSessionHome extends EJBHome
{
    OutPackageSession create() throws RemoteException, CreateException;
}
