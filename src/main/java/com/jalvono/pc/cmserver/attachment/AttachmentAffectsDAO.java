/*
 * A singleton affects DAO for attachments, bound to table ID 3 and reached through the
 * package-private getInstance.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseAffectsDAO;

public class AttachmentAffectsDAO extends BaseAffectsDAO {
	static AttachmentAffectsDAO getInstance(){
		return AttachmentAffectsDAO.m_instance;
	}
    	
	@Override
	public int getTableID() {
		return 3;
	}

	private AttachmentAffectsDAO(){}
	private static AttachmentAffectsDAO m_instance = new AttachmentAffectsDAO();
}
