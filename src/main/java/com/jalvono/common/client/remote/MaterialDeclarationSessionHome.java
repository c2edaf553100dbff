/*
 * Remote EJB home whose create() returns a MaterialDeclarationSession and declares CreateException
 * and RemoteException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MaterialDeclarationSessionHome extends EJBHome
{
  public MaterialDeclarationSession create()
    throws CreateException, RemoteException;
}
