/*
 * A singleton affected-by DAO for attachments, bound to table ID 2 and reached through the
 * package-private getInstance.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseAffectedByDAO;

public class AttachmentAffectedByDAO extends BaseAffectedByDAO {
	static AttachmentAffectedByDAO getInstance(){
		return AttachmentAffectedByDAO.m_instance;
	}
    	
	@Override
	public int getTableID() {
		return 2;
	}

	private AttachmentAffectedByDAO(){}
	private static AttachmentAffectedByDAO m_instance = new AttachmentAffectedByDAO();
}
