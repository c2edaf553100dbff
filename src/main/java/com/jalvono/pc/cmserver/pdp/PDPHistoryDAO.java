/*
 * Supplies the PDP-specific change-history settings through one shared instance: table ID 3,
 * originator attribute 3112 and owner attribute 3121.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;

public class PDPHistoryDAO extends BaseChangeHistoryDAO
{
    private static PDPHistoryDAO m_instance = new PDPHistoryDAO();

    static PDPHistoryDAO getInstance()
    {
        return m_instance;
    }

    private PDPHistoryDAO()
    {
    }

    protected int getOriginatorAttID()
    {
        return 3112;
    }

    protected int getOwnerAttID()
    {
        return 3121;
    }

    public int getTableID()
    {
        return 3;
    }
}
