/*
 * Attachment service for table 6. Its constructor binds it to the OutPackageAttachmentDAO
 * singleton, and useDAO returns true.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

class OutPackageServiceAttachment extends BaseServiceAttachment
{
    OutPackageServiceAttachment()
    {
				super();
				setTableDAO(OutPackageAttachmentDAO.getInstance());
    }

	public int getTableID()
	{
		return 6;
	}

	public boolean useDAO()
	{
		return true;
	}

}
