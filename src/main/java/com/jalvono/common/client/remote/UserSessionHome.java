/*
 * EJB home interface whose create() hands clients a UserSession remote stub.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UserSessionHome extends EJBHome {
	public UserSession create() throws CreateException, RemoteException;
}
