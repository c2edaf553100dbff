package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseAffectedByDAO;

/**
 * implementation specific data access object
 * 
 *
 */
public class ChangeAffectedByDAO extends BaseAffectedByDAO {
    /**
     * Singleton with no behaviour beyond the table ID; the inherited base DAO does all the work.
     */
    private static ChangeAffectedByDAO m_instance = new ChangeAffectedByDAO();

    static ChangeAffectedByDAO getInstance() {
        return m_instance;
    }

    private ChangeAffectedByDAO() {
        // no instances...
    }

    /**
     * The table ID for our object
     */
    public int getTableID() {
        // Table ID 8 selects this DAO for the affected-by table.
        return 8;
    }
}
