package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

/**
 * Attachment DAO for user groups; shares table id 4 with UserGroupCacheAttachment, so the two must
 * change together.
 */
public class UserGroupAttachmentDAO extends BaseAttachmentDAO {
    
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static UserGroupAttachmentDAO m_instance = new UserGroupAttachmentDAO();

    /**
     * Gets the singleton instance of this DAO.
     * 
     * @return the singleton instance.
     */
    public static UserGroupAttachmentDAO getInstance() {
        return m_instance;
    }

    /**
     * Returns the attachment table ID.
     * 
     * @return the table ID.
     */
    @Override
    public int getTableID() {
        return 4;
    }
}
