/*
 * Accepted items are a set, while rejected items, rejected rows and warned rows are maps. All four
 * start empty and are returned by reference, so callers fill them in place.
 */
package com.jalvono.pc.common.pcimport;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

/**
 * BatchProcessTableRowsResult
 *
 */
public class BatchProcessTableRowsResult implements Serializable {

    private HashSet m_accepted = new HashSet();
    private HashMap m_rejected = new HashMap();
    private HashMap m_rowsRejected = new HashMap();
    private HashMap m_rowsWarning = new HashMap();


    
    /**
	 * @return the m_accepted
	 */
	public HashSet getAccepted() {
		return m_accepted;
	}

	/**
	 * @return the m_rejected
	 */
	public HashMap getRejected() {
		return m_rejected;
	}

	/**
	 * @return the m_rowsRejected
	 */
	public HashMap getRowRejected() {
		return m_rowsRejected;
	}

	/**
	 * @return the m_rowsWarning
	 */
	public HashMap getRowWarning() {
		return m_rowsWarning;
	}

}
