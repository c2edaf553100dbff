/*
 * EJB home interface whose create() returns a ReportSession remote reference or throws
 * CreateException.
 */
package com.jalvono.common.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ReportSessionHome
  extends EJBHome
{
  public abstract ReportSession create()
    throws CreateException, RemoteException;
}
