/*
 * EJB home interface whose create() returns a RegulationSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RegulationSessionHome
  extends EJBHome
{
  public abstract RegulationSession create()
    throws CreateException, RemoteException;
}
