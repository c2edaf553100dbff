/*
 * Eagerly created singleton DAO for the PDP sign-off table, table ID 2. Its private constructor
 * means getInstance always returns the same object.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.BaseSignoffDAO;

public class PDPSignoffDAO extends BaseSignoffDAO {

    private static PDPSignoffDAO m_instance = new PDPSignoffDAO();

    static PDPSignoffDAO getInstance() {
        return m_instance;
    }

    private PDPSignoffDAO() {
    }

    public int getTableID() { return 2; }
}
