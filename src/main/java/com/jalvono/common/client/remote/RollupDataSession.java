/*
 * Remote EJB interface with one call that takes type, id, attributes and options strings and
 * returns rollup data in a StringBuilder.
 */
package com.jalvono.common.client.remote;

import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public abstract interface RollupDataSession
  extends IBaseBean, EJBObject
{
  public abstract StringBuilder getRollupData(long session, String type, String id, String attributes, String options)
    throws RemoteException, CMAppException;
}
