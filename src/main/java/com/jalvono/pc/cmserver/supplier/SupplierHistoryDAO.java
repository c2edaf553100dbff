/*
 * Supplies history table id 7 for suppliers through one eagerly created instance, which package
 * code such as SupplierDAO.getHistoryDAO obtains via getInstance.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.pc.cmserver.base.BaseHistoryDAO;

/**
 * This class is responsible for the Supplier History information.
 */
public class SupplierHistoryDAO extends BaseHistoryDAO
{
    private static SupplierHistoryDAO m_instance = new SupplierHistoryDAO();

    static SupplierHistoryDAO getInstance()
    {
        return m_instance;
    }

    private SupplierHistoryDAO()
    {
    }

    @Override
    public int getTableID()
    {
        return 7;
    }
}
