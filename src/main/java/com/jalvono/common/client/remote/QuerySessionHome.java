/*
 * Home interface whose create method returns a QuerySession remote reference.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface QuerySessionHome extends EJBHome {

	public abstract QuerySession create() throws CreateException, RemoteException;
}
