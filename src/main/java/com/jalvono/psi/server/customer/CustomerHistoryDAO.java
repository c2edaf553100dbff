package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseHistoryDAO;

/**
 * DAO class for reading/writing Customer history page data in database.
 *
 */
public class CustomerHistoryDAO extends BaseHistoryDAO {
    private static CustomerHistoryDAO m_instance =
            new CustomerHistoryDAO();
    
    /**
     * Single eager instance; only code in this package can reach it.
     */
    static CustomerHistoryDAO getInstance() {
        return m_instance;
    }
    
    private CustomerHistoryDAO() {
    }
    
    public int getTableID() {
        return 2;
    }
}
