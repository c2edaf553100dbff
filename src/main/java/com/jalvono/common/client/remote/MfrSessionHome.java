/*
 * EJB home interface whose create() yields an MfrSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MfrSessionHome extends EJBHome
{
    MfrSession create() throws RemoteException, CreateException;
}
