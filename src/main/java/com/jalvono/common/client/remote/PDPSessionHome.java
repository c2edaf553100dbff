/*
 * EJB home interface whose create() yields a PDPSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PDPSessionHome extends EJBHome
{
    PDPSession create() throws RemoteException, CreateException;
}
