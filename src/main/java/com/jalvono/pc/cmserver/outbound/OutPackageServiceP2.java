/*
 * Service for table ID 1, backed by OutPackagePageTwoDAO with DAO access on; it reports attribute
 * 12774 as the create-user attribute and lets save-as succeed without work.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.util.IClientContext;

class OutPackageServiceP2 extends BaseServiceP2 {
	OutPackageServiceP2() {
		super();
		setTableDAO(OutPackagePageTwoDAO.getInstance());
	}

	@Override
	public int getTableID() {
		return 1;
	}

	public int getCreateUserAttID() {
		return 12774;
	}

	@Override
	public boolean doSaveAsMS(IClientContext hContext, int newRowID,
			BaseRow row) {
		return true;
	}

	@Override
	public boolean useDAO() {
		return true;
	}
}
