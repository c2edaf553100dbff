/*
 * Home interface that clients look up to obtain remote QCRSession instances through create.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the QCRSessionBean.
 */
public interface QCRSessionHome extends EJBHome {
	/**
	 * Throws CreateException when the container cannot create the session bean.
	 */
	public QCRSession create() throws CreateException, RemoteException;
}
