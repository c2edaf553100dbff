/*
 * Home interface whose no-argument create() gives clients a remote UserGroupSession reference, or
 * throws CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UserGroupSessionHome extends EJBHome {
   UserGroupSession create() throws CreateException, RemoteException;
}
