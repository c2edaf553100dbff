/*
 * Remote home interface whose create call returns an ICurrencyFacade reference.
 */
package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ICurrencyFacadeHome extends EJBHome
{
	public ICurrencyFacade create() throws RemoteException, CreateException;
}
