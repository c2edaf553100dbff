/*
 * EJB home for CommoditySession: a client calls create() to obtain a remote CommoditySession.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface CommoditySessionHome extends EJBHome
{
  public abstract CommoditySession create()
    throws CreateException, RemoteException;
}
