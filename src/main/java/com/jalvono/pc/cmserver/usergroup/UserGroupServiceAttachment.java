/*
 * Gives a user group an attachment table, table id 4, whose rows are read and written through
 * UserGroupAttachmentDAO.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

class UserGroupServiceAttachment extends BaseServiceAttachment {

	UserGroupServiceAttachment() {
		setTableDAO(UserGroupAttachmentDAO.getInstance());
	}

	@Override
	public boolean useDAO() {
		return true;
	}

	@Override
	public int getTableID() {
		return 4;
	}

}
