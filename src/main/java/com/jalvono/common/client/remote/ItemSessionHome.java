/*
 * Remote EJB home whose create() hands back a new remote ItemSession reference.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ItemSessionHome extends EJBHome
{
  public ItemSession create()
    throws CreateException, RemoteException;
}
