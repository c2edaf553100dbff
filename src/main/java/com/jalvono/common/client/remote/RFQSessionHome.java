/*
 * EJB home interface whose create() returns an RFQSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RFQSessionHome
  extends EJBHome
{
  public abstract RFQSession create()
    throws CreateException, RemoteException;
}
