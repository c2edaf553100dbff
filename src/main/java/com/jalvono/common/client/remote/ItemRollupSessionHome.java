package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 
 * <p>Title: Agile PLM</p>
 * <p>Description: home for item rollup session</p>
 */

public interface ItemRollupSessionHome extends EJBHome
{
	/**
	 * Standard EJB home factory; CreateException reports failure to create the rollup session.
	 */
	public ItemRollupSession create() throws CreateException, RemoteException;
}
