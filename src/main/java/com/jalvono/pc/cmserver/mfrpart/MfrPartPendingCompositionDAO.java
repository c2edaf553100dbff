/*
 * Singleton pending-composition DAO for manufacturer parts whose only specialization is returning
 * table ID 10.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BasePendingCompositionDAO;

public class MfrPartPendingCompositionDAO extends BasePendingCompositionDAO
{
    public int getTableID()
    {
        return 10;
    }

    private static MfrPartPendingCompositionDAO m_instance = new MfrPartPendingCompositionDAO();

    static MfrPartPendingCompositionDAO getInstance()
    {
        return m_instance;
    }
}
