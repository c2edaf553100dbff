package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

/**
 * Carries the row that failed in a batch through ErrorInfo, so errors can be mapped back to input
 * rows.
 */
public class VMBatchExceptionInfo extends CMAppException {

	private static final long serialVersionUID = 5813423437311417696L;

	/**
	 * Create a new instance of this class using errorId and row id
	 * 
	 * @param rowId
	 * @param errorId
	 */
	public VMBatchExceptionInfo(int rowId, int errorId) {
		super(errorId, "Unspecified error");
		ErrorInfo info = new ErrorInfo();
		info.setRowID(rowId);
		setInfo(info);
	}

	/**
	 * Create a new instance of this class using errorId, ResourceKey and row id
	 * 
	 * @param rowId
	 * @param errorId
	 * @param msgKey
	 */
	public VMBatchExceptionInfo(int rowId, int errorId, ResourceKey msgKey) {
		super(errorId, msgKey);
		ErrorInfo info = new ErrorInfo();
		info.setRowID(rowId);
		setInfo(info);
	}

}
