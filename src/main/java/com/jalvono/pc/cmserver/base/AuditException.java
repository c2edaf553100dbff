/*
 * Exception that carries a VOAudit audit result, which the code catching it reads back through
 * getAuditResult.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.VOAudit;
import com.jalvono.util.exception.CMAppException;

public class AuditException extends CMAppException {

	private VOAudit voa;
	public AuditException(VOAudit voa){
		super();
		this.voa=voa;
	}

	public void setAuditResult(VOAudit voa){
		this.voa=voa;
	}
	
	public VOAudit getAuditResult(){
		return this.voa;
	}
}
