package com.jalvono.psi.server.route;

import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.BaseTableDAO;

/**
 * Cover page table service (table 0) of a quality object with a route; the type attribute holds the
 * subclass.
 */
class QualityServiceRow extends BaseServiceP1
{
    private final int m_subclassAttID;

    QualityServiceRow(BaseTableDAO dao, int subclassAttID)
    {
        // The subclass attribute is the type attribute passed in by QualityServiceRoute.
        m_subclassAttID = subclassAttID;
        super.setTableDAO(dao);
    }

    public int getTableID()
    {
        // Table 0 must match QualityCoverPageDAO.getTableID.
        return 0;
    }

    public int getSubclassAttID()
    {
        return m_subclassAttID;
    }

    public boolean useDAO()
    {
        return true;
    }
}
