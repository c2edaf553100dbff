package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

/**
 * Attachment table service of the problem reports (PSR).
 */
class PSRServiceAttachment extends BaseServiceAttachment
{
    PSRServiceAttachment()
    {
        setTableDAO(PSRAttachmentDAO.getInstance());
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
