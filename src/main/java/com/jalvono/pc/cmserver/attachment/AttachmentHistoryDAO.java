/*
 * A singleton change-history DAO for attachments on table 7; it returns -1 for both the originator
 * and the owner attribute IDs.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;

public class AttachmentHistoryDAO extends BaseChangeHistoryDAO {	
	static AttachmentHistoryDAO getInstance(){
		return AttachmentHistoryDAO.m_instance;
	}
	
	private AttachmentHistoryDAO(){}

	private static AttachmentHistoryDAO m_instance = new AttachmentHistoryDAO();

	@Override
	protected int getOriginatorAttID() {
		return -1;
	}

	@Override
	protected int getOwnerAttID() {
		return -1;
	}

	@Override
	public int getTableID() {
		return 7;
	}
}
