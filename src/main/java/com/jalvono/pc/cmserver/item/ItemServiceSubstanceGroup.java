/*
 * Binds the substance-group DAO to a service table whose table ID is -1; all other behaviour is
 * inherited.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

public class ItemServiceSubstanceGroup extends BaseServiceTable {
    public ItemServiceSubstanceGroup() {
        setTableDAO(ItemSubstanceGroupDAO.getInstance());
    }
    
    public int getTableID() {
        return -1;
    }
}
