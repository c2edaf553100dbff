/*
 * EJB home interface whose create() returns a SupplierGroupSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SupplierGroupSessionHome
  extends EJBHome
{
  public abstract SupplierGroupSession create()
    throws CreateException, RemoteException;
}
