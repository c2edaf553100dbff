/*
 * Single signoff DAO for changes, created eagerly and reached through getInstance; it reports
 * table 3, matching ChangeServiceSignoff.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseSignoffDAO;

public class ChangeSignoffDAO extends BaseSignoffDAO
{
    private static ChangeSignoffDAO m_instance = new ChangeSignoffDAO();

    public static ChangeSignoffDAO getInstance()
    {
        return m_instance;
    }

    private ChangeSignoffDAO()
    {
    }

    @Override
    public int getTableID()
    {
        return 3;
    }

}
