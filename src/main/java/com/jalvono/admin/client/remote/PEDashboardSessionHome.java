package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This is the home interface for the PEDashboard session bean.
 */
public interface PEDashboardSessionHome extends EJBHome
{
	/**
	 * Get the reference to the corresponding PEDashboard session bean.
	 *
	 * @return the PEDasbhoard session bean reference.
	 * @exception CreateException  a general exception such as Session Bean cannot be found.
	 * @exception RemoteException  a general exception such as network problem is occurred.
	 */
	public PEDashboardSession create() throws CreateException, RemoteException;
}
