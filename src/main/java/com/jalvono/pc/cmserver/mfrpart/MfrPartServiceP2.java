/*
 * Serves page-two table 4 through its DAO. Saving as MS and DAO use are enabled for every row, and
 * 1745 is the create-user attribute.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.util.IClientContext;

public class MfrPartServiceP2 extends BaseServiceP2 {

	public MfrPartServiceP2() {
		setTableDAO(MfrPartPageTwoDAO.getInstance());
	}


	@Override
	public int getTableID() {
		return 4;
	}

	public int getCreateUserAttID() {
		return 1745;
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
