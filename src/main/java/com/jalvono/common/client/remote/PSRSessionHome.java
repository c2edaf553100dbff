/*
 * EJB home interface whose create() yields a PSRSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PSRSessionHome extends EJBHome
{
    PSRSession create() throws RemoteException, CreateException;
}
