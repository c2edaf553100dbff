/*
 * Extends the PDP query with the transfer-to-me columns and keeps only rows that fail the base
 * criteria check. The extra columns are added by getAdditionalSelectList and skipped by
 * increaseNextColAfterFilter. The two must use the same count, or later columns are read from the
 * wrong position.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;

public class QueryCacheResultPDPTransferToMe extends QueryCacheResultPDP {
	 public QueryCacheResultPDPTransferToMe(QueryCache parent, int tableID) {
	        super(parent, tableID);
	    }

    /**
     * params is not used, so the extra columns are the same for every query.
     */
    public StringBuffer getAdditionalSelectList( QueryExecutionParamsServer params){
    	   return getTransferToMeSelectList();
    }

    protected int getAdditionalSelectListCount(){
    	return getTranferToMeSelectListCount();
    }
    protected boolean filterResult(IClientContext hContext,int objID, int classID,
			                       int subclassID,CMObjectFlags flags, ResultSet rset,
                                   int col,QueryExecutionParamsServer params)
                                   throws CMAppException {

      // The result is the negation of the base matchCriteria for this row.
      return !super.matchCriteria( hContext, objID, classID, subclassID,
                                 rset, col, params );
    }

    protected int increaseNextColAfterFilter(int nextCol,QueryExecutionParamsServer params) {
        // Skips the extra transfer-to-me columns so reading resumes at the next column.
        nextCol += getAdditionalSelectListCount();
        return nextCol;
    }
}
