package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.BaseHistoryDAO;

/**
 * provides the operations of a History table.
 * 
 */
public class MfrHistoryDAO extends BaseHistoryDAO {

    /**
     * the instance of this class
     */
    private static MfrHistoryDAO m_instance = new MfrHistoryDAO();

    /**
     * returns the Singleton instance of this class
     * 
     * @return MfrHistoryDAO object
     */
    static MfrHistoryDAO getInstance() {
        // Package-private, so only classes in this package can get the instance.
        return m_instance;
    }

    /**
     * private constructor - so that this can not be instantiated
     */
    private MfrHistoryDAO() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvono.pc.cmserver.base.BaseHistoryDAO#getTableID()
     */
    @Override
    public int getTableID() {
        // Table ID this history DAO reports to the base class.
        return 3;
    }
}
