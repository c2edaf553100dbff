/*
 * EJB home interface whose create() returns a ShipToSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ShipToSessionHome
  extends EJBHome
{
  public abstract ShipToSession create()
    throws CreateException, RemoteException;
}
