package com.jalvono.common.client.remote;

import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 * 
 * <p>Title: Agile PLM</p>
 * <p>Description: session for rolling up item compliance</p>
 */

public interface ItemRollupSession extends IBaseBean, EJBObject
{

    /**
     * rolls up a given item.  Assumes a_item is in a changable state
     * @param a_ctxInt		user id
     * @param a_item		item to be rolled up
     * @param a_changeNumber the change object containing the item
     * @param a_effectiveDate effective date to use, if null, use current system date
     * @param a_createChange whether to create a change
     * @throws RemoteException
     * @throws CMAppException
	 */
    public void rollupCompliance(long a_ctxInt, CMObjectKey a_item, CMObjectKey a_changeNumber, Date a_effectiveDate, boolean a_createChange) throws RemoteException, CMAppException;

}
