/*
 * Relationship-table service for PDP objects, table ID 9, which reads and writes through the
 * PDPRelationshipsDAO singleton.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

public class PDPServiceRelationships extends BaseServiceRelationships 
{
    public PDPServiceRelationships() {
        super.setTableDAO(PDPRelationshipsDAO.getInstance());
    }
    public int getTableID() { return 9; }

    public boolean useDAO() {
        return true;
    }    
}
