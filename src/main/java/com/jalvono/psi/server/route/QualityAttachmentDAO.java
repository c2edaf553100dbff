package com.jalvono.psi.server.route;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

/**
 * Attachment DAO of a quality object with a route (table 10); one per QualityRouteDAO.
 */
class QualityAttachmentDAO extends BaseAttachmentDAO
{
    QualityAttachmentDAO()
    {
    }

    /**
     * Table 10 must match QualityServiceAttachment and the attachment id QualityServiceRoute uses.
     */
    public int getTableID()
    {
        return 10;
    }
}
