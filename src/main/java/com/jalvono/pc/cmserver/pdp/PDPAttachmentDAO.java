/*
 * Singleton attachment DAO for PDP objects; its only PDP-specific setting is table ID 1, and the
 * rest comes from BaseAttachmentDAO.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

class PDPAttachmentDAO extends BaseAttachmentDAO
{
    private static PDPAttachmentDAO m_instance = new PDPAttachmentDAO();

    static PDPAttachmentDAO getInstance()
    {
        return m_instance;
    }

    private PDPAttachmentDAO()
    {
    }

    public int getTableID()
    {
        return 1;
    }
}
