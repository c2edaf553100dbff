/*
 * Remote EJB contract for a template's from-field values and for batch jobs over change histories,
 * item histories, reminders, escalations, transfer authorities and licenses, each run with a
 * session ID and an IClientContext.
 */
package com.jalvono.common.client.remote;

import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.List;

import javax.ejb.EJBObject;

public interface NotifySession extends EJBObject
{

    /**
     * Adds distinctFlag and returns Object, where the two-argument overload returns a List.
     */
    public Object getFromFields(long sid, int templateId, boolean distinctFlag) throws CMAppException, RemoteException;

    public List getFromFields(long sid, int templateId) throws CMAppException, RemoteException;    

    /**
     * fromVals is a raw HashSet, so the call carries no duplicate values.
     */
    public void updateFromList(long sid, int templateId, HashSet fromVals)
            throws CMAppException, RemoteException;

	public void processChangeHistories(long sid, IClientContext ctx)
		throws RemoteException,
		       CMAppException;
		       
	public void processItemHistories(long sid, IClientContext ctx)
		throws RemoteException,
		       CMAppException;

 	public void processReminders(long sid, IClientContext ctx)
		throws RemoteException,
		       CMAppException;

	public void processEscalations(long sid, IClientContext ctx)
		throws RemoteException,
		       CMAppException;

	public void processTransferAuthorities(long sid, IClientContext ctx)
		throws RemoteException,
		       CMAppException;

	public void checkLicenses(long sid, IClientContext ctx)
		throws RemoteException,
		       CMAppException;
}
