/*
 * Adds to BatchResult a row limit and a reached-limit flag, plain settable fields that default to
 * zero and false.
 */
package com.jalvono.pc.common;

public class BatchReportResult extends BatchResult{
	
	int maxAllowedRows = 0;
	boolean isReachedMaximumSetting = false;
	public int getMaxAllowedRows() {
		return maxAllowedRows;
	}
	public void setMaxAllowedRows(int maxAllowedRows) {
		this.maxAllowedRows = maxAllowedRows;
	}
	public boolean isReachedMaximumSetting() {
		return isReachedMaximumSetting;
	}
	public void setReachedMaximumSetting(boolean isReachedMaximumSetting) {
		this.isReachedMaximumSetting = isReachedMaximumSetting;
	}
	

}
