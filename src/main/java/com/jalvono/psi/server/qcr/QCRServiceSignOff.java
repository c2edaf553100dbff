package com.jalvono.psi.server.qcr;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Workflow signoff table service of the quality change requests (QCR); 4047 is the status attribute.
 */
class QCRServiceSignOff extends BaseServiceSignoff
{
    QCRServiceSignOff()
    {
        super();
        super.setTableDAO(QCRSignoffDAO.getInstance());
    }

    public int getTableID()
    {
        return 9;
    }

    protected int getWkflStatusID()
    {
        return 4047;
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
