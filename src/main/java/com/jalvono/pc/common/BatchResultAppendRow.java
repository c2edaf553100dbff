/*
 * Adds to BatchResult an IBaseRow array that is stored and returned as the same reference.
 */
package com.jalvono.pc.common;

import com.jalvono.common.client.sandbox.IBaseRow;

public class BatchResultAppendRow extends BatchResult{
	private IBaseRow[] iRow;

	public IBaseRow[] getIRow() {
		return iRow;
	}

	public void setIRow(IBaseRow[] row) {
		iRow = row;
	}
}
