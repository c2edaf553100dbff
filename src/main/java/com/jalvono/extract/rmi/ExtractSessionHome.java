package com.jalvono.extract.rmi;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the extraction session bean.
 */
public interface ExtractSessionHome extends EJBHome
{
    /**
     * Creates the remote extraction session bean; a container failure to create it surfaces as
     * CreateException.
     */
    public ExtractSession create() throws CreateException, RemoteException;
}
