package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

/**
 * Attachment DAO of the quality change requests (QCR).
 */
class QCRAttachmentDAO extends BaseAttachmentDAO
{
    private static QCRAttachmentDAO m_instance = new QCRAttachmentDAO();

    static QCRAttachmentDAO getInstance()
    {
        return m_instance;
    }

    private QCRAttachmentDAO()
    {
    }

    public int getTableID()
    {
        return 10;
    }
}
