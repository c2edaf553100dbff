package com.jalvono.program.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the activity session bean.
 */
public interface ActivityHome extends EJBHome
{
    /**
     * Creates the remote activity bean for a client.
     */
    public Activity create() throws CreateException, RemoteException;
}
