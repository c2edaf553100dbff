/*
 * Serves the manufacturer relationships table, numbered 6 as in
 * MfrService.getRelationshipsTableID, through one eagerly built instance whose existAffectedByRule
 * always answers false.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

/**
 * This class is to handle the Mfr Relationships table.
 */
public class MfrRelationshipsDAO extends BaseRelationshipsDAO {

    private static MfrRelationshipsDAO m_instance = new MfrRelationshipsDAO();

    static MfrRelationshipsDAO getInstance() {
        return m_instance;
    }

    private MfrRelationshipsDAO() {
    }

    @Override
    public int getTableID() {
        return 6;
    }

    @Override
    public boolean existAffectedByRule() {
        return false;
    }

}
