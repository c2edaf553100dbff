/*
 * EJB home interface whose create() returns a RollupDataSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RollupDataSessionHome
  extends EJBHome
{
  public abstract RollupDataSession create()
    throws CreateException, RemoteException;
}
