/*
 * Serves page-three table 5 through its DAO. doSaveAsMS and useDAO both return true whatever their
 * arguments are.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP3;
import com.jalvono.util.IClientContext;

public class MfrPartServiceP3 extends BaseServiceP3 {

	public MfrPartServiceP3() {
		setTableDAO(MfrPartPageThreeDAO.getInstance());
	}


	@Override
	public int getTableID() {
		return 5;
	}

	@Override
	public boolean doSaveAsMS(IClientContext hContext, int newRowID, BaseRow row) {
		return true;
	}
	
	@Override
	public boolean useDAO() {
		return true;
	}
}
