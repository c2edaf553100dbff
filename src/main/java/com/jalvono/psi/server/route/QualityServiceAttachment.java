package com.jalvono.psi.server.route;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseTableDAO;

/**
 * Attachment table service (table 10) of a quality object with a route.
 */
class QualityServiceAttachment extends BaseServiceAttachment
{
    QualityServiceAttachment(BaseTableDAO dao)
    {
        // The table id 10 matches QualityAttachmentDAO.
        setTableDAO(dao);
    }

    public int getTableID()
    {
        return 10;
    }

    public boolean useDAO()
    {
        return true;
    }
}
