/*
 * Home interface that creates the remote IReportFacadeSession; create takes no arguments.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface IReportFacadeSessionHome extends EJBHome
{
	public IReportFacadeSession create() throws CreateException, RemoteException;
}
