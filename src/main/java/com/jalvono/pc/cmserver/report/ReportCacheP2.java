/*
 * Page-two table of a report cache, table ID 5, whose creator attribute is 1420. fillMS takes
 * flags from the cover page in table 0 and calls the base fillMS three times for the report's own
 * object ID, pairing 11, 12 and 13 with 2090, 2091 and 2092. It returns true and leaves the
 * connection argument unused.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheP2;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

public class ReportCacheP2 extends BaseCacheP2 {
	public ReportCacheP2(ReportCache parent, int nObjType) {
		super(parent, nObjType);
	}

	public int getTableID() {
		return 5;
	}

	public int getCreateUserAttID() {
		return 1420;
	}

	public boolean fillMS(IClientContext hContext, Connection conn)
			throws CMAppException {

		VOTableCoverPage tblCoverPage = (VOTableCoverPage) getTable(hContext, 0);
		CMObjectFlags pFlags = tblCoverPage.getFlags();

		CMObjectID objID = getCMObjectID();
		int rowID = objID.getObjectID();

		super.fillMS(hContext, objID, pFlags, 11, 2090, rowID);
		super.fillMS(hContext, objID, pFlags, 12, 2091, rowID);
		super.fillMS(hContext, objID, pFlags, 13, 2092, rowID);

		return true;
	}

}
