/*
 * Adds a revision number, site and revision key to the report activity row. copyCat takes the base
 * copy, which can be cast back because initRow returns this type, then carries over the rev number
 * and site.
 */
package com.jalvono.common.client.value;

import com.jalvono.pc.common.pcreport.IReportResultItemActivityRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectKey;

public class VOReportResultItemActivityRow extends VOBaseReportResultActivityRow implements
		IReportResultItemActivityRow {
	public VOReportResultItemActivityRow() {
	}

	public VOReportResultItemActivityRow(int cellCtr, int rowID, int objID,
			int objClass, CMObjectFlags flags) {
		super(cellCtr, rowID, objID, objClass, flags);
	}

	protected VORow initRow() {
		return new VOReportResultItemActivityRow();
	}

	public VORow copyCat(int nVisible) {
		VOReportResultItemActivityRow row = (VOReportResultItemActivityRow) super
				.copyCat(nVisible);
		// The rev key is not copied, so a copy has a null key until setRevKey is called.
		row.m_revNumber = this.m_revNumber;
		row.m_site = this.m_site;
		return row;
	}

	/**
	 * Used to set the rev number
	 * 
	 * @param revNumber
	 */
	public void setRevNumber(String revNumber) {
		m_revNumber = revNumber;

	}

	public void setSite(String site) {
		m_site = site;

	}

	/**
	 * Set the key of the revision
	 */
	public void setRevKey(CMObjectKey revKey) {
		m_revKey = revKey;
	}

	// ================================================
	// Methods implementing IReportResultItemActivityRow
	// ================================================

	/**
	 * Get the rev number
	 */
	public String getRevNumber() {
		return m_revNumber;
	}

	/**
	 * Get the site
	 */
	public String getSite() {
		return m_site;
	}

	public CMObjectKey getRevKey() {
		return m_revKey;
	}

	private String m_revNumber;

	private String m_site;
	
	private CMObjectKey m_revKey;
}
