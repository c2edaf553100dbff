/*
 * Presents a CMAppException as another one that carries a severity level. Each overridden accessor
 * forwards to the wrapped exception and returns a fixed default when it is null: null for objects,
 * an empty string for messages and -1 for the error ID.
 */
package com.jalvono.pc.common.pcimport;

import com.jalvono.util.ResourceKey;
import com.jalvono.util.VOAudit;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.exception.ErrorMessage;

/**
 *
 * CMAppExceptionWrapper
 *
 */
public class CMAppExceptionWrapper extends CMAppException {
    
    /**
     * Severity levels that can be stored through setSeverity.
     */
    public static final int WARNING = 0;
    public static final int ERROR = 1;
    public static final int FATAL = 2;
    
    /**
     * Unless changed, a wrapper reports ERROR.
     */
    private int severity = ERROR;
    
    private CMAppException exp;
    
    /**
	 * @return the severity
	 */
	public int getSeverity() {
		return severity;
	}

	/**
	 * @param severity the severity to set
	 */
	public void setSeverity(int severity) {
		this.severity = severity;
	}

	/**
	 * @return the adaptee
	 */
	public CMAppException getAdaptee() {
		return exp;
	}

	/**
	 * The wrapped exception is only stored, not passed to the superclass, so the forwarding
	 * getters are what expose its data.
	 */
	public CMAppExceptionWrapper(CMAppException exp) {
        this.exp = exp;
    }
        
	public Throwable getCause() 
	{
		return exp == null ? null : exp.getCause();
	}

	public int getErrorID() 
	{
		return exp == null ? -1 : exp.getErrorID();
	}

	public ErrorInfo getInfo() 
	{
		return exp == null ? null : exp.getInfo();
	}

	public String getLocalizedMessage() 
	{
		return exp == null ? "" : exp.getLocalizedMessage();
	}

	/**
	 * Returns the message of the wrapped exception, or an empty string
	 * if there is none.
	 */
	public String getMessage() 
	{
		return exp == null ? "" : exp.getMessage();
	}

	public ErrorMessage getMsgObject() 
	{
		return exp == null ? null : exp.getMsgObject();
	}

	public Throwable getNestedException() 
	{
		return exp == null ? null : exp.getNestedException();
	}

	public ResourceKey getResourceKey() 
	{
		return exp == null ? null : exp.getResourceKey();
	}

	// NOT overiding this: public String toString() 
	
	public StackTraceElement[] getStackTrace() 
	{
		// Returns the wrapped exception's trace rather than the one recorded when this wrapper was
		// created.
		return exp == null ? null : exp.getStackTrace();
	}

	public VOAudit getVOAudit() 
	{
		return exp == null ? null : exp.getVOAudit();
	}
}
