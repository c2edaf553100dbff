/*
 * EJB home whose create call obtains a remote AdminObjectsSession, failing with CreateException or
 * RemoteException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdminObjectsSessionHome extends EJBHome
{
	public AdminObjectsSession create()
		throws CreateException, RemoteException;
}
