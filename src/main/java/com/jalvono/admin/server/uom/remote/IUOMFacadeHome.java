package com.jalvono.admin.server.uom.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of IUOMFacade, client use.
 */

public interface IUOMFacadeHome extends EJBHome {
    /**
     * Creates a new IUOMFacade.
     *
     * @return the IUOMFacade.
     */
    public IUOMFacade create() throws RemoteException, CreateException;

}
