package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * Create method of Stateless Session Bean
 */
public interface ITaskManagerSessionHome extends EJBHome {

	/**
	 * Stateless home; each create() returns an ITaskManagerSession stub.
	 */
	public ITaskManagerSession create() throws CreateException, RemoteException;
}
