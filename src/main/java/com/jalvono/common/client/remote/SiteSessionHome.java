/*
 * EJB home interface whose create() returns a SiteSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SiteSessionHome
  extends EJBHome
{
  public abstract SiteSession create()
    throws CreateException, RemoteException;
}
