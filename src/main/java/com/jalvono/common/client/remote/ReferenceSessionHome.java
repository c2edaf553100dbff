/*
 * EJB home interface whose create() returns a ReferenceSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ReferenceSessionHome
  extends EJBHome
{
  public abstract ReferenceSession create()
    throws CreateException, RemoteException;
}
