package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

/**
 * Attachment DAO of the problem reports (PSR).
 */
class PSRAttachmentDAO extends BaseAttachmentDAO
{
    private static PSRAttachmentDAO m_instance = new PSRAttachmentDAO();

    static PSRAttachmentDAO getInstance()
    {
        return m_instance;
    }

    private PSRAttachmentDAO()
    {
    }

    public int getTableID()
    {
        return 10;
    }
}
