package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * 
 * PredefineQueryParamInfo
 * 
 * 1. Carry the UI criteria String to server 2. Carry the Query Attribute Type
 * back to UI
 * 
 */
public class PredefineQueryParamInfo implements Serializable {

	/**
	 * Public fields start null; matching array positions pair a criteria string with its attribute
	 * data type.
	 */
	public String[] criteriaString = null;
	public int[] criteriaAttDataType = null;
}
