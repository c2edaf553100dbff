/*
 * Remote EJB interface that looks up substance groups by a base name, returned as a raw ArrayList,
 * and lists all substances of an int type as an IDName array.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

public abstract interface SubstanceSession
  extends IBaseBean, EJBObject
{
  public abstract ArrayList getSubstanceGroupByBaseName(long session, String baseName)
    throws RemoteException, CMAppException;
  
  public abstract IDName[] getAllSubstances(long session, int type)
    throws RemoteException, CMAppException;
}
