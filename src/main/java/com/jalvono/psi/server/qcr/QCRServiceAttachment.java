package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

/**
 * Attachment table service of the quality change requests (QCR).
 */
class QCRServiceAttachment extends BaseServiceAttachment
{
    QCRServiceAttachment()
    {
        setTableDAO(QCRAttachmentDAO.getInstance());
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
