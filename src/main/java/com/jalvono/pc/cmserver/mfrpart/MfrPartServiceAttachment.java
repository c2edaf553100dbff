/*
 * Attachment service for manufacturer parts that uses the shared MfrPartAttachmentDAO, gives table
 * ID 2 and turns on DAO use.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

class MfrPartServiceAttachment extends BaseServiceAttachment
{

	MfrPartServiceAttachment()
	{
		setTableDAO(MfrPartAttachmentDAO.getInstance());
	}

	@Override
	public int getTableID()
	{
		return 2;
	}

	public boolean useDAO()
	{
		return true;
	}

}
