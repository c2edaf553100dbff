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
     * rolls up a given item.  Assumes objKey is in a changable state
     * @param sessionId		session id
     * @param objKey		item to be rolled up
     * @param a_changeNumber the change object containing the item
     * @param a_effectiveDate effective date to use, if null, use current system date
     * @param runInBackground whether to run the rollup in the background
     * @throws RemoteException
     * @throws CMAppException
	 */
    public void rollupCompliance(long sessionId, CMObjectKey objKey, CMObjectKey a_changeNumber, Date a_effectiveDate, boolean runInBackground) throws RemoteException, CMAppException;

}
