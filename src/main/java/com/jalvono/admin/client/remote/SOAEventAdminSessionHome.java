/*
 * Home interface whose create() returns an SOAEventAdminSession reference, failing with
 * CreateException or RemoteException.
 */
package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SOAEventAdminSessionHome extends EJBHome {
	SOAEventAdminSession create() throws CreateException, RemoteException;
}
