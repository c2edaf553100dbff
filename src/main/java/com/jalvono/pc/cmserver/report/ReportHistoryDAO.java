/*
 * Singleton history DAO for reports; it adds only table ID 4 to BaseHistoryDAO, and getInstance is
 * package-visible.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.pc.cmserver.base.BaseHistoryDAO;

public class ReportHistoryDAO extends BaseHistoryDAO
{
	private static ReportHistoryDAO m_instance = new ReportHistoryDAO();

	static ReportHistoryDAO getInstance()
	{
		return m_instance;
	}

	private ReportHistoryDAO()
	{
	}

	public int getTableID()
	{
		return 4;
	}

}
