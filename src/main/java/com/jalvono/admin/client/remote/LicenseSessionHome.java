package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This is the home interface for the Licensing Session Bean that retrieves license information about the Agile PLM system.
 */
public interface LicenseSessionHome extends EJBHome
{
	/**
	 * Get the reference to the license session bean.
	 *
	 * @return the license session bean reference.
	 * @exception CreateException  a general exception such as Session Bean cannot be found.
	 * @exception RemoteException  a general exception such as network problem is occurred.
	 */
	public LicenseSession create() throws CreateException, RemoteException;
}
