/*
 * EJB home whose create() yields the ADWorkFlowSession remote interface.
 */
package com.jalvono.admin.client.remote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ADWorkFlowSessionHome extends EJBHome {
	ADWorkFlowSession create() throws CreateException, RemoteException;
}
