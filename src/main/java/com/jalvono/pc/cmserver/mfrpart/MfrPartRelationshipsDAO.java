/*
 * Singleton relationships DAO for manufacturer parts. It gives table ID 14, reports no affected-by
 * rule and leaves everything else to BaseRelationshipsDAO.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class MfrPartRelationshipsDAO extends BaseRelationshipsDAO {

    private static MfrPartRelationshipsDAO m_instance = new MfrPartRelationshipsDAO();

    static MfrPartRelationshipsDAO getInstance() {
        return m_instance;
    }

    private MfrPartRelationshipsDAO() {
    }

    public int getTableID() {
        return 14;
    }

    public boolean existAffectedByRule() {
        return false;
    }

}
