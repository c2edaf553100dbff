/*
 * Adapts BaseServiceSignoff to outbound packages by wiring in the signoff DAO, the table ID and
 * the workflow status attribute, and by loading signoffs from the package's cached table.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

class OutPackageServiceSignoff extends BaseServiceSignoff implements CMType
{
    OutPackageServiceSignoff()
    {
        setTableDAO(OutPackageSignoffDAO.getInstance());
    }


    public int getTableID()
    {
        return (5);
    }

    /**
     * Fixed to the package status attribute; declared final so subclasses cannot point signoffs at
     * another status.
     */
    final protected int getWkflStatusID()
    {
        return (12674);  // OPKG_ATT_STATUS
    }

    protected IBaseServerTable getCacheSignoff(IClientContext hContext, CMObjectID packageID) throws CMAppException
    {
        return loadCachedTable(hContext, packageID);
    }

    public boolean useDAO()
	{
		return(true);
	}
}
