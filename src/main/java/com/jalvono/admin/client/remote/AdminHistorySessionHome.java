/*
 * EJB home interface whose create() hands out a remote AdminHistorySession for history reads and
 * purges.
 */
package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdminHistorySessionHome extends EJBHome
{
	public AdminHistorySession create() throws CreateException, RemoteException;
}
