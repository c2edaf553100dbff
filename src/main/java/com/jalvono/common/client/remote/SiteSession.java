/*
 * Remote EJB interface with one call, enableSite, which takes a long session and an int siteId.
 */
package com.jalvono.common.client.remote;

import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public abstract interface SiteSession
  extends IBaseBean, EJBObject
{
  public abstract void enableSite(long session, int siteId)
    throws CMAppException, RemoteException;
}
