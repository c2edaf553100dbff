/*
 * EJB home interface whose create() returns a ScriptSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ScriptSessionHome
  extends EJBHome
{
  public abstract ScriptSession create()
    throws CreateException, RemoteException;
}
