/*
 * EJB home interface whose create() hands out a remote AdminSession instance to the caller.
 */
package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdminSessionHome extends EJBHome
{
	public AdminSession create() throws CreateException, RemoteException;
}
