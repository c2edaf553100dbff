package com.jalvono.program.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the discussion session bean.
 */
public interface DiscussionHome extends EJBHome
{
    /**
     * Creates the remote discussion bean for a client.
     */
    public Discussion create() throws CreateException, RemoteException;
}
