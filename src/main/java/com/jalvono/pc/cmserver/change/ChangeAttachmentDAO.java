package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

/**
 * ChangeAttachment specific implementation of data access class
 * 
 *
 */
public class ChangeAttachmentDAO extends BaseAttachmentDAO {
    private static ChangeAttachmentDAO m_instance = new ChangeAttachmentDAO();

    static ChangeAttachmentDAO getInstance() {
        return m_instance;
    }

    private ChangeAttachmentDAO() {
        // no instances...
    }

    /**
     * The table ID for our object
     */
    public int getTableID() {
        // Table ID 2 selects this DAO for the attachment table.
        return 2;
    }
}
