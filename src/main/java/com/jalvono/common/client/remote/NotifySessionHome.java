/*
 * EJB home interface whose create() yields a NotifySession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NotifySessionHome extends EJBHome
{
    NotifySession create() throws RemoteException, CreateException;
}
