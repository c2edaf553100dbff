/*
 * EJB home interface whose create() yields an MfrPartSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MfrPartSessionHome extends EJBHome
{
    MfrPartSession create() throws RemoteException, CreateException;
}
