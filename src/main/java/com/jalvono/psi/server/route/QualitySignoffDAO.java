package com.jalvono.psi.server.route;

import com.jalvono.pc.cmserver.base.BaseSignoffDAO;

/**
 * Workflow signoff DAO of a quality object with a route (table 9); one per QualityRouteDAO.
 */
class QualitySignoffDAO extends BaseSignoffDAO
{
    QualitySignoffDAO()
    {
    }

    public int getTableID()
    {
        // Table 9 must match QualityServiceSignOff and the signoff id of QualityServiceRoute.
        return 9;
    }
}
