package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Create method of Stateless Session Bean
 */
 public interface FolderSessionHome extends EJBHome {
	/**
	 * Stateless session home; create() gives a FolderSession stub.
	 */
	public FolderSession create() throws CreateException, RemoteException;
 }
