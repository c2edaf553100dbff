package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for EJB bean  <code>AgileDSLMgrSession</code>
 */
public interface AgileDSLMgrSessionHome extends EJBHome
{
	/**
	 * @return AgileDSLMgrSession
	 * @throws javax.ejb.CreateException Exception while creating EJB
	 * @throws java.rmi.RemoteException Remote exception
	 */
	public AgileDSLMgrSession create() throws CreateException, RemoteException;
}
