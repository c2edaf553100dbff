/*
 * Home interface that hands clients a remote ExternalRollupSession.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * Create method of Stateless Session Bean
 */
public interface ExternalRollupSessionHome extends EJBHome {

	/**
	 * Stateless, so create needs no arguments.
	 */
	public ExternalRollupSession create() throws CreateException, RemoteException;

}
