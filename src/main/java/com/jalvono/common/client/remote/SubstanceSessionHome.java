/*
 * EJB home interface whose create() returns a SubstanceSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SubstanceSessionHome
  extends EJBHome
{
  public abstract SubstanceSession create()
    throws CreateException, RemoteException;
}
