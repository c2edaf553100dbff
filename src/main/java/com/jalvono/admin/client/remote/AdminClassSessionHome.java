/*
 * EJB home interface whose create() hands out the remote AdminClassSession used for class metadata
 * calls.
 */
package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdminClassSessionHome extends EJBHome
{
	public AdminClassSession create() throws CreateException, RemoteException;
}
