package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This is the home interface for CriteriaSession enterprise bean.
 * @see         CriteriaSession
 */
public interface CriteriaSessionHome extends EJBHome
{
    /**
     * Get the reference to the corresponding Criteria session bean.
     *
     * @return      the Criteria session bean reference.
     * @exception   CreateException  a general exception such as Session Bean
     *              cannot be found.
     * @exception   RemoteException  a general exception such as network problem
     *              is occurred.
     */
    CriteriaSession create() throws CreateException, RemoteException;
}
