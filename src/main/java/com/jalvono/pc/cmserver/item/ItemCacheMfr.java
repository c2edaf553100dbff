/*
 * Redline-capable cache table that adds a dummy row id and a dummy active flag to VOTableRedline's
 * state. Package code sets them and any caller can read them. copyCatForPhantom carries both into
 * the copy.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.VOTableRedline;

public final class ItemCacheMfr extends VOTableRedline 
{
	ItemCacheMfr()
	{
		super(9);
	}

	//------------- Begin : Mfr dummy RowID and FLAGS : ---------------------
	private int				m_dummyRowID;
	public	int	getDummyRowId() { return m_dummyRowID; }
	void	setDummyRowId(int rowId) { m_dummyRowID = rowId; }
	/** field that reflects the active dummy row(if any)*/
	private int				m_dummyActiveFlag;
	public	int	getDummyActiveFlag()
	{
		return m_dummyActiveFlag;
	}
	void	setDummyActiveFlag(int flag)
	{
		m_dummyActiveFlag = flag;
	}
	//------------- End : Mfr dummy RowID and FLAGS : ---------------------

	protected IBaseServerTable initTableInServer()
	{
		return (IBaseServerTable) new ItemCacheMfr();
	}

   public BaseCacheVOTable copyCatForPhantom()
	{
		// The cast throws ClassCastException unless the base copy really is an ItemCacheMfr.
		ItemCacheMfr retTbl = (ItemCacheMfr) super.copyCatForPhantom();
		retTbl.m_dummyRowID = m_dummyRowID;
		retTbl.m_dummyActiveFlag = m_dummyActiveFlag;
		return retTbl;
	}
}
