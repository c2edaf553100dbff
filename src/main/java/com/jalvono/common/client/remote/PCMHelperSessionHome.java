/*
 * EJB home interface whose create() yields a PCMHelperSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PCMHelperSessionHome extends EJBHome
{
    PCMHelperSession create() throws RemoteException, CreateException;
}
