/*
 * EJB home for ChangeSession: a client calls create() to obtain a remote ChangeSession.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface ChangeSessionHome extends EJBHome
{
  public abstract ChangeSession create()
    throws CreateException, RemoteException;
}
