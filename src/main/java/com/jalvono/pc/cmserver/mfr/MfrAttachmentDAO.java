package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

/**
 * provides the operations of Manufacturers attachments table.
 * 
 */
public class MfrAttachmentDAO extends BaseAttachmentDAO {

    /**
     * the Singleton instance of this class
     */
    private static MfrAttachmentDAO  m_instance = new MfrAttachmentDAO();
    
    /**
     * returns the Singleton instance of this class
     */
    public static MfrAttachmentDAO getInstance() {
        // The instance is created eagerly when the class loads, so every caller shares it.
        return m_instance;
    }

    /**
     * private constructor - so that this can not be instantiated
     */
    private MfrAttachmentDAO() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvono.pc.cmserver.base.BaseAttachmentDAO#getTableID()
     */
    @Override
    public int getTableID() {
        // Table ID this attachment DAO reports to the base class.
        return 2;
    }
}
