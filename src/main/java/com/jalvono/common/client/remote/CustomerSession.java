/*
 * Remote EJB interface whose only declared call returns customers as an IDName array for the given
 * sessionId.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public abstract interface CustomerSession extends IBaseBean, EJBObject
{
  public abstract IDName[] getAllCustomers(long sessionId)
    throws CMAppException, RemoteException;
}
