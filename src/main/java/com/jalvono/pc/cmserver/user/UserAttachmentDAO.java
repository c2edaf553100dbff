/*
 * Provides one shared user attachment DAO whose inherited attachment logic runs against table ID
 * 2.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

public class UserAttachmentDAO extends BaseAttachmentDAO {
	private static UserAttachmentDAO m_instance = new UserAttachmentDAO();
	public static UserAttachmentDAO getInstance() {
		return m_instance;
	}
	@Override
	public int getTableID() {
		return 2;
	}
}
