/*
 * Narrows the outbound result to a transfer-to-me variant: the extra select columns come from the
 * inherited transfer-to-me list, and rows are judged by inverting the parent's matchCriteria.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;

/**
 * Class which represents a query result set for CM objects
 */
public class QueryCacheResultCTOTransferToMe extends QueryCacheResultCTO 
{
    /**
     * Constructor
     */
	public QueryCacheResultCTOTransferToMe(QueryCache parent, int tableID) 
	{		
		super(parent, tableID);
	}
	
	public StringBuffer getAdditionalSelectList(QueryExecutionParamsServer params)
    {
    	return getTransferToMeSelectList();
    }
    
	protected int getAdditionalSelectListCount()
	{
		// Must match the column count of the list above, since increaseNextColAfterFilter advances
		// by this number.
		return getTranferToMeSelectListCount();
	}	
	
	/**
	 * Get the expression for DATE_RELEASED column
	 */
	protected String getReleasedDateColumnName()
	{
		return "A.DATE_RELEASED";
	}
	
	protected boolean filterResult(IClientContext hContext, int objID, int classID, int subclassID, CMObjectFlags flags,
								   ResultSet rset, int col,  QueryExecutionParamsServer params)
								   throws CMAppException
    {
		// Returns true exactly when super.matchCriteria returns false, bypassing the parent's
		// filterResult.
		return !super.matchCriteria(hContext, objID, classID, subclassID, rset, col, params);
	}
	
	protected int increaseNextColAfterFilter(int nextCol, QueryExecutionParamsServer params)
	{
		// Skips all the extra select columns, so the next read starts after them.
		return nextCol + getAdditionalSelectListCount();
	}	
}
