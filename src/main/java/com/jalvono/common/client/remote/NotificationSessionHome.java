/*
 * EJB home interface whose create() yields a NotificationSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NotificationSessionHome extends EJBHome
{
    NotificationSession create() throws RemoteException, CreateException;
}
