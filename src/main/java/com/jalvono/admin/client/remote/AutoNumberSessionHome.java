package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *	<b>INTERNAL</b><br>
 *	Home interface object to create an autonumber session.  
 */
public interface AutoNumberSessionHome extends EJBHome
{
	/**
	 * EJB home: create() returns a new AutoNumberSession stub.
	 */
	public AutoNumberSession create() throws CreateException, RemoteException;
}
