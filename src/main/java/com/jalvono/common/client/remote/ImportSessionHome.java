package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 
 * <p>
 * Title: Agile PLM
 * </p>
 * <p>
 * Description: home for session for importing
 * </p>
 */

public interface ImportSessionHome extends EJBHome {
	/**
	 * Standard EJB home factory; CreateException reports that the container could not create the
	 * session.
	 */
	public ImportSession create() throws CreateException,
			RemoteException;
}
