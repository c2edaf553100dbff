/*
 * A BaseCache that also carries a composition ID, which stays 0 until setCompositionID is called.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class BaseSubstanceCache extends BaseCache
 {
	int m_compositionID;

	protected BaseSubstanceCache(CMObjectID id, int tableSize) throws CMAppException
	{
		super(id, tableSize);
	}

	public void setCompositionID(int id)
	{
		m_compositionID = id;
	}

	public int getCompositionID()
	{
		return m_compositionID;
	}
}
