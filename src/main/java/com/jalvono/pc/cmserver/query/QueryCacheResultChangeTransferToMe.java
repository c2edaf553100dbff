/*
 * Narrows change results to rows that meet the transfer-to-me criteria and adds the transfer-to-me
 * columns to the select list. filterResult inverts matchCriteria because a true filter result
 * skips the row, so only matching rows are kept. After filtering, the next column index is moved
 * past the extra selected columns, using the count from getAdditionalSelectListCount.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;

public class QueryCacheResultChangeTransferToMe extends QueryCacheResultChange {
	public QueryCacheResultChangeTransferToMe(QueryCache parent, int tableID) {
		super(parent, tableID);
	}

	public StringBuffer getAdditionalSelectList(
			QueryExecutionParamsServer paramServer) {
		return getTransferToMeSelectList();

	}

	protected int getAdditionalSelectListCount() {
		return getTranferToMeSelectListCount();
	}

	@Override
	protected boolean filterResult(IClientContext hContext, int objID,
			int classID, int subclassID, CMObjectFlags flags, ResultSet rset,
			int col, QueryExecutionParamsServer param) throws CMAppException {
		// invert the result, because filter means skip
		return !super.matchCriteria(hContext, objID, classID, subclassID, rset,
				col, param);
	}

	protected int increaseNextColAfterFilter(int nextCol,
			QueryExecutionParamsServer param) {
		return nextCol + getAdditionalSelectListCount();
	}
}
