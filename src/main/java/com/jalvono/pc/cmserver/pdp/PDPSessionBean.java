/*
 * Session bean that routes PDP client calls to IPDPService. It looks up its client session and
 * lists program managers for the partner stored on a PDP.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.PDPSession;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.CMRouteSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

public class PDPSessionBean extends CMRouteSessionBean
{

    public PDPSessionBean()
    {
        super();
    }
    protected IBaseBean getClientSession()
    {
        // Any failure in the lookup or the cast returns null and does not throw, so callers must
        // allow for a null session.
        try
        {
            PDPSession session = (PDPSession)ClientBeanLookup.getEjbSessionObject(PDPSession.class);
            return session;
        }
        catch(Exception e)
        {
            return null;
        }
    }

     protected IBaseService getService()
    {
        return IPDPService.INSTANCE;
    }

    /**
	 * getProgramManagers
	 *
	 * @param hContext
	 * @param pdpID
	 * @return     IDName[]
	 * @throws     RemoteException
	 *             Remote
	 * @throws     CMAppException
	 *             Remote
	 */
	public IDName[] getProgramManagers(long hContext, CMObjectID pdpID) throws RemoteException, CMAppException
	{
		IDName[] nProgramManList = null;
		int nPartnerID = 0;
		VOCell pCellValue = null;

        // Turns the numeric context handle into a client context through the base bean before any
        // service call.
        IClientContext ctx = super.getClientContext(hContext);

		// Attribute 3113 holds the partner, and the cell's ID is used as the partner ID.
		pCellValue = getService().getAttrCellValue(ctx,pdpID,3113);
		if (pCellValue != null)
        {
			nPartnerID = pCellValue.getID();
    		nProgramManList = IBaseUserGroupService.INSTANCE.retrieveProgMgrs(ctx,nPartnerID);
        }

     	// Returns null, not an empty array, when the PDP has no cell for attribute 3113.
     	return nProgramManList;
	}

}
