/*
 * Query-result-table request that adds a single int, workflowDateFilter, to the
 * RequestLoadQueryResultTable arguments; the longest constructor passes its first eight arguments
 * through the eight-argument constructor and only then overwrites the filter.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.common.CMWarning;

import java.util.BitSet;

public class RequestLoadWorkflowRoutingsQueryResultTable extends
		RequestLoadQueryResultTable {

	/**
	 * Stays -1 when the row is built by either shorter constructor and setWorkflowDateFilter is
	 * never called; no range is checked here.
	 */
	int workflowDateFilter = -1;
	
	public RequestLoadWorkflowRoutingsQueryResultTable(int tableID, CMWarning warning, String tableName, BitSet displayColumns){
		super(tableID, warning, tableName, displayColumns);
	}
	
	public RequestLoadWorkflowRoutingsQueryResultTable(int tableID, CMWarning warning, int startIndex,
			int rows, String tableName, BitSet displayColumns, String[] formHeaders, int parserId){
		super(tableID, warning, startIndex, rows, tableName, displayColumns, formHeaders, parserId);
	}
	
	public RequestLoadWorkflowRoutingsQueryResultTable(int tableID, CMWarning warning, int startIndex,
			int rows, String tableName, BitSet displayColumns, String[] formHeaders, int parserId,
			int workflowDateFilter){
		this(tableID, warning, startIndex, rows, tableName, displayColumns, formHeaders, parserId);
		this.workflowDateFilter = workflowDateFilter;
	}
	
	public void setWorkflowDateFilter(int workflowDateFilter){
		this.workflowDateFilter = workflowDateFilter;
	}
	
	public int getWorkflowDateFilter(){
		return workflowDateFilter;
	}
}
