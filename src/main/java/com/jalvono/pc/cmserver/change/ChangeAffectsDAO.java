package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseAffectsDAO;

/**
 * data access implementation
 * 
 *
 */
public class ChangeAffectsDAO extends BaseAffectsDAO {
    private static ChangeAffectsDAO m_instance = new ChangeAffectsDAO();

    static ChangeAffectsDAO getInstance() {
        return m_instance;
    }

    private ChangeAffectsDAO() {
        // no instances...
    }

    /**
     * The table ID for our object
     */
    public int getTableID() {
        // Table ID 9 selects this DAO for the affects table.
        return 9;
    }
}
