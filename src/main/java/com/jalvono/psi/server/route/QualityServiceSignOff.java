package com.jalvono.psi.server.route;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Workflow signoff table service (table 9) of a quality object with a route; the workflow status is
 * the object's status attribute.
 */
class QualityServiceSignOff extends BaseServiceSignoff
{
    private final int m_statusAttID;

    QualityServiceSignOff(BaseTableDAO dao, int statusAttID)
    {
        super();
        // The status attribute id is stored before the DAO is attached.
        m_statusAttID = statusAttID;
        super.setTableDAO(dao);
    }

    public int getTableID()
    {
        return 9;
    }

    protected int getWkflStatusID()
    {
        // This returns the status attribute's id, not a status value.
        return m_statusAttID;
    }

    /**
     * Signoffs are read from the cached table of the object.
     */
    protected IBaseServerTable getCacheSignoff(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        // Signoffs come from the object's cached table, not from a separate query.
        return loadCachedTable(hContext, objID);
    }

    public boolean useDAO()
    {
        return true;
    }
}
