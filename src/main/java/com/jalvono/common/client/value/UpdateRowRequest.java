/*
 * Carries one row update for a table: the row id plus parallel arrays, where m_value[i] is the new
 * text for attribute m_attID[i]. The arrays are stored as given.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.value.IRequest;

public class UpdateRowRequest implements IRequest {
	private int m_tableID;

	private int m_rowID;

	private int[] m_attID;

	private String[] m_value;

	public UpdateRowRequest(int tableID, int rowID, int[] attID, String[] value) {
		m_tableID = tableID;
		m_rowID = rowID;
		m_attID = attID;
		m_value = value;
	}

	public int getTableID() {
		return m_tableID;
	}

	public void setTableID(int id) {
		m_tableID = id;
	}

	public int getRowID() {
		return m_rowID;
	}

	public void setRowID(int id) {
		m_rowID = id;
	}

	public int[] getAttID() {
		return m_attID;
	}

	public void setAttID(int[] id) {
		m_attID = id;
	}

	public String[] getValue() {
		return m_value;
	}

	public void setValue(String[] value) {
		m_value = value;
	}

	/**
	 * Neither indexed getter checks bounds; an idx outside an array throws
	 * ArrayIndexOutOfBoundsException, so the value array must be at least as long as the attribute
	 * array.
	 */
	public int getAttID(int idx) {
		return m_attID[idx];
	}

	public String getValue(int idx) {
		return m_value[idx];
	}

}
