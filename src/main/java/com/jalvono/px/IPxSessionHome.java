package com.jalvono.px;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the process extension session bean (JNDI_EJB_NAME_PXSESSIONBEAN).
 */
public interface IPxSessionHome extends EJBHome
{
    /**
     * Each call gives a new session object.
     */
    public IPxSession create() throws CreateException, RemoteException;
}
