/*
 * A VORow that carries one extra int, m_MfrCommId, and keeps it when the row is copied.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectFlags;

public class VOLineCardRow extends VORow {
	
	@Override
	protected VORow initRow() {return new VOLineCardRow();}
	
	public VOLineCardRow () {}
	public VOLineCardRow ( 	int cellCtr,
							int rowID, 
							int objID, 
							int objClass, 
							CMObjectFlags flags)
	{
		super(cellCtr, rowID, objID, objClass, flags);
	}
	
	public void setMfrCommId(int id) {
		m_MfrCommId = id;
	}
	public int getMfrCommId(){return m_MfrCommId;}
	
	/**
	 * The cast needs the base copy to be a VOLineCardRow, which initRow provides. m_MfrCommId is
	 * copied by hand because the base class cannot reach this private field.
	 */
	public VORow copyCat(int nVisible) {
		VOLineCardRow row;
		row = (VOLineCardRow)super.copyCat(nVisible);
		row.setMfrCommId(m_MfrCommId);
		return row;
	}
	
	private int m_MfrCommId;
}
