/*
 * Where-used row built by both MfrPartWhereDAO and MfrPartWherePendDAO. It adds the manufacturer
 * part's class and subclass to BaseWhereUsedRow, and both loaders set them from the CLASS and
 * SUBCLASS columns of MANU_PARTS_P2.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.util.CMObjectFlags;

public class MfrPartWhereUsedRow extends BaseWhereUsedRow
{
	/**
	 * Both fields stay 0 until their setters run, so an empty row from initRow reports 0 for each.
	 */
	private int	m_mfrPartClass = 0;
	private int	m_mfrPartSubClass = 0;

	public MfrPartWhereUsedRow()
	{
	}
	
	public MfrPartWhereUsedRow(int propCount, int rowOid, int attCtr, int type, CMObjectFlags flags)
	{
		super(propCount, rowOid, attCtr, type, flags);
	}

	protected BaseRow initRow()
	{
	    return new MfrPartWhereUsedRow();
	}

	
	public void setMfrPartClass(int nVal)
	{
		m_mfrPartClass= nVal;
	}
	
	public void setMfrPartSubClass(int nVal)
	{
		m_mfrPartSubClass = nVal;
	}
	
	public int getMfrPartClass()
	{
		return m_mfrPartClass;
	}
	
	public int getMfrPartSubClass()
	{
		return m_mfrPartSubClass;
	}
}
