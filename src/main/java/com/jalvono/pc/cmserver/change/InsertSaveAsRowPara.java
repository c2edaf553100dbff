/*
 * Mutable holder that carries a request row, a new base row and a new change ID together as one
 * argument. Its fields are package-private, so code in this package can read them without the
 * accessors. Nothing is checked for null.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;

public class InsertSaveAsRowPara {
	RequestRow requestrow;
	BaseRow  newrow;
	
	CMObjectID newChange;
	
	public CMObjectID getNewChange() {
		return newChange;
	}
	public void setNewChange(CMObjectID newChange) {
		this.newChange = newChange;
	}
	public RequestRow getRequestrow() {
		return requestrow;
	}
	public void setRequestrow(RequestRow requestrow) {
		this.requestrow = requestrow;
	}
	public BaseRow getNewrow() {
		return newrow;
	}
	public void setNewrow(BaseRow newrow) {
		this.newrow = newrow;
	}			
}
