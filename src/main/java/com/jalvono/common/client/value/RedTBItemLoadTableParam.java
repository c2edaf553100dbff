package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

/**
 * Item load table parameters that also carry a mode.
 */

public class RedTBItemLoadTableParam extends ItemLoadTableParam

{

	/**
	 * Mode is not checked here; any int is accepted.
	 */
	private int m_mode;

	/**
	 * Constructor: RedTBItemLoadTableParam
	 * @param start, the row to start retrieving,
	 * @param range
	 * @param options
	 * @param changeKey, the object key for the change 
	 * @param siteKey, site key
	 * @param mode
	 *
	 */
	public RedTBItemLoadTableParam(int start, int range, int options,
			CMObjectKey changeKey, CMObjectKey siteKey, int mode) {
		// Start, range, options and both keys are handled by the superclass; only mode is kept
		// here.
		super(start, range, options, changeKey, siteKey);
		this.m_mode = mode;
	}

	/**
	 * Constructor: RedTBItemLoadTableParam, with sorting.
	 * @param start, the row to start retrieving,
	 * @param range
	 * @param sortAtt, the id of the attribute to sort on.
	 * @param sortOrder
	 * @param options
	 * @param changeKey, the object key for the change 
	 * @param siteKey, site key
	 * @param mode
	 *
	 */
	public RedTBItemLoadTableParam(int start, int range, int sortAtt,
			int sortOrder, int options, CMObjectKey changeKey,
			CMObjectKey siteKey, int mode) {
		// Sorting form; sortAtt and sortOrder go to the superclass along with the same keys.
		super(start, range, sortAtt, sortOrder, options, changeKey, siteKey);
		this.m_mode = mode;
	}

	// Accessors
	public int getMode() {
		return m_mode;
	}

	public void setMode(int mode) {
		this.m_mode = mode;
	}
}
