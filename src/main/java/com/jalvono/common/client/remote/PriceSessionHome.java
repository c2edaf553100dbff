/*
 * EJB home interface whose create() yields a PriceSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PriceSessionHome extends EJBHome
{
    PriceSession create() throws RemoteException, CreateException;
}
