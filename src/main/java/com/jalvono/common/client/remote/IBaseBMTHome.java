package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * Create method of Stateless Session Bean
 */
public interface IBaseBMTHome extends EJBHome {

	/**
	 * Stateless Session Bean
	 * @return IBaseBMTSession
	 */
	public IBaseBMTSession create() throws CreateException, RemoteException;

}
