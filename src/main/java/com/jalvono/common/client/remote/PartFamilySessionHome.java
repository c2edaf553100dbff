/*
 * EJB home interface whose create() yields a PartFamilySession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PartFamilySessionHome extends EJBHome
{
    PartFamilySession create() throws RemoteException, CreateException;
}
