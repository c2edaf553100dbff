/*
 * EJB home for CustomerSession: a client calls create() to obtain a remote CustomerSession.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface CustomerSessionHome extends EJBHome
{
  public abstract CustomerSession create()
    throws CreateException, RemoteException;
}
