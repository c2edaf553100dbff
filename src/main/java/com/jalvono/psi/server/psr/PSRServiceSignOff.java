package com.jalvono.psi.server.psr;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Workflow signoff table service of the problem reports (PSR); 4863 is the status attribute.
 */
class PSRServiceSignOff extends BaseServiceSignoff
{
    PSRServiceSignOff()
    {
        super();
        super.setTableDAO(PSRSignoffDAO.getInstance());
    }

    public int getTableID()
    {
        return 9;
    }

    protected int getWkflStatusID()
    {
        return 4863;
    }

    /**
     * Signoffs are read from the cached table of the object.
     */
    protected IBaseServerTable getCacheSignoff(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        return loadCachedTable(hContext, objID);
    }

    public boolean useDAO()
    {
        return true;
    }
}
