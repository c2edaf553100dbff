/*
 * EJB home interface whose create() returns a ResponseSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ResponseSessionHome
  extends EJBHome
{
  public abstract ResponseSession create()
    throws CreateException, RemoteException;
}
