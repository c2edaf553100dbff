package com.jalvono.pc.common.pcimport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * BatchPEResult
 *
 */
public class BatchPEResult implements Serializable {

	/**
	 * Until these are set, the flag is false, the IDs are 0, and the strings, the exception and
	 * the warnings are null.
	 */
	private boolean    m_bSuccessful;
    private Exception  m_exception;
    private String     m_failedActivityNumber;
    private int        m_failedTabID;
    private int        m_failedRowID;
    private int        m_failedAttributeID;
    /**
     * The list stays null until the first addWarning call, so getWarnings may return null.
     */
    private List       m_warnings;
    private long       m_rootActivityID;

    public BatchPEResult() {
        super();
    }
    
    /**
     * 
     * @param bSuccessful
     */
    public BatchPEResult(boolean bSuccessful) {
    	// The other fields keep their defaults.
    	this.m_bSuccessful = bSuccessful;
    }

	/**
	 * @return the m_exception
	 */
	public Exception getException() {
		return m_exception;
	}

	/**
	 * @return the m_bSuccessful
	 */
	public boolean isSuccessful() {
		return m_bSuccessful;
	}

	/**
	 * @return the m_failedActivityNumber
	 */
	public String getFailedActivityNumber() {
		return m_failedActivityNumber;
	}

	/**
	 * @return the m_failedTabID
	 */
	public int getFailedTabID() {
		return m_failedTabID;
	}

	/**
	 * @return the m_failedRowID
	 */
	public int getFailedRowID() {
		return m_failedRowID;
	}

	/**
	 * @return the m_failedAttributeID
	 */
	public int getFailedAttributeID() {
		return m_failedAttributeID;
	}

	/**
	 * @return the m_warnings
	 */
	public List getWarnings() {
		return m_warnings;
	}
	
	/**
	 * @param m_exception the m_exception to set
	 */
	public void setException(Exception m_exception) {
		this.m_exception = m_exception;
	}

	/**
	 * @param m_bSuccessful the m_bSuccessful to set
	 */
	public void setSuccessful(boolean m_bSuccessful) {
		this.m_bSuccessful = m_bSuccessful;
	}

	/**
	 * @param m_failedActivityNumber the m_failedActivityNumber to set
	 */
	public void setFailedActivityNumber(String m_failedActivityNumber) {
		this.m_failedActivityNumber = m_failedActivityNumber;
	}

	/**
	 * @param m_failedTabID the m_failedTabID to set
	 */
	public void setFailedTabID(int m_failedTabID) {
		this.m_failedTabID = m_failedTabID;
	}

	/**
	 * @param m_failedRowID the m_failedRowID to set
	 */
	public void setFailedRowID(int m_failedRowID) {
		this.m_failedRowID = m_failedRowID;
	}

	/**
	 * @param m_failedAttributeID the m_failedAttributeID to set
	 */
	public void setFailedAttributeID(int m_failedAttributeID) {
		this.m_failedAttributeID = m_failedAttributeID;
	}
	
	/**
	 * 
	 * @param warning
	 */
	public void addWarning(String warning) {
		// The list is created lazily on the first warning.
		if (m_warnings == null) {
			m_warnings = new ArrayList();
		}
		
		m_warnings.add(warning);
	}

	/**
	 * @param m_rootActivityID the m_rootActivityID to set
	 */
	public void setRootActivityID(long m_rootActivityID) {
		this.m_rootActivityID = m_rootActivityID;
	}

	/**
	 * @return the m_rootActivityID
	 */
	public long getRootActivityID() {
		return m_rootActivityID;
	}

}
