/*
 * EJB home for AttachmentSession: a client calls create() to obtain a remote AttachmentSession.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface AttachmentSessionHome extends EJBHome
{
  public abstract AttachmentSession create()
    throws CreateException, RemoteException;
}
