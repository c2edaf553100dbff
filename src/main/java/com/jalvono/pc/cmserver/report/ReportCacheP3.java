/*
 * Page-three table of a report cache, table ID 6. fillMS takes flags from the cover page in table
 * 0 and runs the base fillMS for the report's object ID with the pairs 14 and 1564, 15 and 1565,
 * then 16 and 1566. The connection argument goes unused, and the result is always true.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheP3;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

public class ReportCacheP3 extends BaseCacheP3 {
	public ReportCacheP3(ReportCache parent, int nObjType) {
		super(parent, nObjType);
	}

	public int getTableID() {
		return 6;
	}

	public boolean fillMS(IClientContext hContext, Connection conn)
			throws CMAppException {

		VOTableCoverPage tblCoverPage = (VOTableCoverPage) getTable(hContext, 0);
		CMObjectFlags pFlags = tblCoverPage.getFlags();
		CMObjectID objID = getCMObjectID();
		int rowID = objID.getObjectID();
		super.fillMS(hContext, objID, pFlags, 14, 1564, rowID);
		super.fillMS(hContext, objID, pFlags, 15, 1565, rowID);
		super.fillMS(hContext, objID, pFlags, 16, 1566, rowID);
		return true;
	}

}
