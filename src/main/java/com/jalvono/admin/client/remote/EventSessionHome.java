package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This is the home interface for EventSession enterprise bean.
 * @see         EventSession
 */
public interface EventSessionHome extends EJBHome
{
    /**
     * Get the reference to the corresponding Event session bean.
     *
     * @return      the Event session bean reference.
     * @exception   CreateException  a general exception such as Session Bean
     *              cannot be found.
     * @exception   RemoteException  a general exception such as network problem
     *              is occurred.
     */
    EventSession create() throws CreateException, RemoteException;
}
