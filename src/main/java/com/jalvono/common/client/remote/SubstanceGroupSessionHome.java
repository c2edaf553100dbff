/*
 * EJB home interface whose create() returns a SubstanceGroupSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SubstanceGroupSessionHome
  extends EJBHome
{
  public abstract SubstanceGroupSession create()
    throws CreateException, RemoteException;
}
