/*
 * Single attachment DAO for sites, created eagerly in a static block and reached through the
 * package-private getInstance; it reports table ID 1.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

public class SiteAttachmentDAO extends BaseAttachmentDAO
{
	private static SiteAttachmentDAO m_instance;

	static SiteAttachmentDAO getInstance()
	{
		return m_instance;
	}

	private SiteAttachmentDAO()
	{
	}

	public int getTableID()
	{
		return 1;
	}

	static
	{
		m_instance = new SiteAttachmentDAO();
	}
}
