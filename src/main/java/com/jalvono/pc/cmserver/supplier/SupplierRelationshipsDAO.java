/*
 * Supplier relationships table DAO: uses BaseRelationshipsDAO's behaviour, reports table id 10 and
 * no rule-affected entries, through one package-visible shared instance.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class SupplierRelationshipsDAO extends BaseRelationshipsDAO {
    private static SupplierRelationshipsDAO m_instance = new
        SupplierRelationshipsDAO();

    static SupplierRelationshipsDAO getInstance() {
        return m_instance;
    }

    private SupplierRelationshipsDAO() {
    }

    public int getTableID() {
        return 10;
    }

    public boolean existAffectedByRule() {
        return false;
    }



}
