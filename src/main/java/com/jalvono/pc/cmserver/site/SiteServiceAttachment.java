/*
 * Attachment table helper for sites: it reports table ID 1, matching SiteService.getTable, and
 * stores its rows through the SiteAttachmentDAO singleton.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

class SiteServiceAttachment extends BaseServiceAttachment
{
    @Override
	public int getTableID(){
        return 1;
    }
    
	SiteServiceAttachment()
	{
		setTableDAO(SiteAttachmentDAO.getInstance());
	}

    public boolean useDAO()
    {
        return true;
    }
}
