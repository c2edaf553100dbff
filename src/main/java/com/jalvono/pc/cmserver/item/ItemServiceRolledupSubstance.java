/*
 * Binds the rolled-up substance DAO to a plain base table service and reports table ID 17 for it.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

/**
 * Handle rolled up substance
 *
 */
public class ItemServiceRolledupSubstance extends BaseServiceTable
{

    public ItemServiceRolledupSubstance()
    {
        setTableDAO(ItemRolledupSubstanceDAO.getInstance());
    }

    @Override
    public int getTableID()
    {
        return 17;
    }

}
