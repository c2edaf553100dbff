package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectID;

/**
 * A class for holding the base and changed object ids for a changed and base
 * row in the redline table, along with its parent row value.
 */
public class RedlineInfo {

	/**
	 * Both IDs begin null and the parent row begins at 0, so a row with no parent cannot be told
	 * apart from row 0.
	 */
	private CMObjectID m_cin = null;
	private CMObjectID m_cout = null;
	private int m_parentRow = 0;
	
	public RedlineInfo() {
		
	}
	
	public void setChangeIn( CMObjectID changeIn ) {
		this.m_cin = changeIn;
	}
	
	public CMObjectID getChangeIn() {
		return this.m_cin;
	}
	
	public CMObjectID getChangeOut() {
		return this.m_cout;
	}
	
	public void setChangeOut( CMObjectID changeout ) {
		this.m_cout = changeout;
	}
	
	
	public void setParentRow( int parentRow ) {
		this.m_parentRow = parentRow;
	}
	
	public int getParentRow() {
		return m_parentRow;
	}
	
}
