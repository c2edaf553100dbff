package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.util.IClientContext;

/**
 * Service for the manufacturer's page two table, backed by the page-two DAO; saving as a
 * modification does nothing here.
 */
public class MfrServiceP2 extends BaseServiceP2 {

	public MfrServiceP2() {
		super();

		// dao implementation
		setTableDAO(MfrPageTwoDAO.getInstance());
	}

	/**
	 * 
	 * @see com.jalvono.pc.cmserver.base.IBaseService#getTableID()
	 */
	@Override
	public int getTableID() {
		// Table ID 4 identifies page two; it must match the ID the page-two DAO serves.
		return 4;
	}

	/**
	 * Returns the create user attribute of the service.
	 * 
	 * @return int
	 */
	public int getCreateUserAttID() {
		return 1855;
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
		// no modification stuff for P2
		return true;
	}

	@Override
	public boolean useDAO()
	{
		return true;
	}

} // public class MfrServiceP2
