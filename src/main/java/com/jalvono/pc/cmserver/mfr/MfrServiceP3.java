/*
 * Binds the base page-three service to the shared MfrPageThreeDAO instance, reports table ID 5 and
 * opts into DAO-backed access. Save-as handling does nothing and reports success.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP3;
import com.jalvono.util.IClientContext;

public class MfrServiceP3 extends BaseServiceP3 {
	public MfrServiceP3()
	{
		super();
		setTableDAO(MfrPageThreeDAO.getInstance());
	}

	/**
	 * 
	 * @see com.jalvono.pc.cmserver.base.IBaseService#getTableID()
	 */
	@Override
	public int getTableID() {
		return 5;
	}

	/**
	 * 
	 * @see com.jalvono.pc.cmserver.base.IBaseService#doSaveAsMS(com.jalvono.util
	 *      .IClientContext, int,
	 *      com.jalvono.pc.cmserver.base.BaseRow)
	 */
	@Override
	public boolean doSaveAsMS(IClientContext hContext, int newRowID,
			BaseRow row)
	{
		// Returns true without reading the context, the new row ID or the row.
		return true;
	}

	@Override
	public boolean useDAO()
	{
		return true;
	}

} // public class MfrServiceP3
