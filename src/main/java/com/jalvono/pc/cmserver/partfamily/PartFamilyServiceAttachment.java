/*
 * Service for the part-family attachment table, with table ID 2. Its constructor binds it to the
 * PartFamilyAttachmentDAO instance, and useDAO returns true to report that it works through that
 * DAO.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

public class PartFamilyServiceAttachment extends BaseServiceAttachment
{
    public PartFamilyServiceAttachment()
    {
		setTableDAO (PartFamilyAttachmentDAO.getInstance());
    }
    
    /**
     * @see com.jalvono.pc.cmserver.base.ITableBase#getTableID
     */
    public int getTableID()
    {
        return 2;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.ITableService#useDAO
     */
    public boolean useDAO()
    {
        return true;
    }
    
    
}
