/*
 * Gives BaseHistoryDAO the item history table ID 7 and its seven standard attribute IDs. The
 * private constructor leaves m_instance, returned by getInstance within this package, as the only
 * instance.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseHistoryDAO;

final class ItemHistoryDao extends BaseHistoryDAO
{
    
    private static ItemHistoryDao m_instance = new ItemHistoryDao();
    
    static ItemHistoryDao getInstance()
    {
        return m_instance;
    }
    
    private ItemHistoryDao() {}

    public int getTableID()
    {
        return 7;
    }
    
    
    public int[] getStdAtts()
    { 
        return ITEM_HISTORY_STDATTS;
    }
    
    private static final int[] ITEM_HISTORY_STDATTS = new int[] {
        1126,
        1128,
        1129,
        3597,
        1127,
        1130,
        1131
    };
}
