/*
 * Home interface whose no-argument create() gives clients a remote SupplierSession reference, or
 * throws CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SupplierSessionHome extends EJBHome {
   SupplierSession create() throws CreateException, RemoteException;
}
