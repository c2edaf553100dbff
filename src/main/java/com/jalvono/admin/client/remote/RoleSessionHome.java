/*
 * EJB home whose create method gives clients a RoleSession, or throws CreateException.
 */
package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RoleSessionHome extends EJBHome {

  RoleSession create() throws CreateException, RemoteException;

}
