/*
 * Holds four maps, for accepted and rejected items and for rejected and warned rows, each created
 * empty. The getters return the maps themselves, so callers add entries directly.
 */
package com.jalvono.pc.common.pcimport;

import java.io.Serializable;
import java.util.HashMap;

/**
 *
 * BatchProcessResult
 *
 */
public class BatchProcessResult implements Serializable {

    private HashMap m_accepted = new HashMap();
    private HashMap m_rejected = new HashMap();
    private HashMap m_rowsRejected = new HashMap();
    private HashMap m_rowsWarning = new HashMap();
    
    /**
	 * @return the m_accepted
	 */
	public HashMap getAccepted() {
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
