/*
 * EJB home for EventMgrSession: a client calls create() to obtain a remote EventMgrSession.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface EventMgrSessionHome extends EJBHome
{
  public abstract EventMgrSession create()
    throws CreateException, RemoteException;
}
