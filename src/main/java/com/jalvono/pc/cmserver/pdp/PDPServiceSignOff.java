/*
 * Sign-off table service for PDP objects, table ID 2, which matches PDPSignoffDAO, bound to that
 * DAO's singleton.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

class PDPServiceSignOff extends BaseServiceSignoff implements CMType
{
	PDPServiceSignOff()
	{
        super();
        super.setTableDAO(PDPSignoffDAO.getInstance());
	}

	public int getTableID() {return 2;}
    /**
     * Attribute 3111 is the workflow status; PDPServiceRow also writes the pending status into
     * 3111 when the workflow changes.
     */
    protected final int getWkflStatusID() {return 3111;}


          /**
           * Sign-off data comes from the inherited loadCachedTable for the object.
           */
          protected IBaseServerTable getCacheSignoff(IClientContext hContext, CMObjectID objID) throws CMAppException {
                return loadCachedTable(hContext, objID);
            }
    
    public boolean useDAO()
    {
        return true;
    }


}
