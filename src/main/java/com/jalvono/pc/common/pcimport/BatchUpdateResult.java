/*
 * Accepted items are held in a set and rejected ones in a map, each created empty and returned by
 * reference.
 */
package com.jalvono.pc.common.pcimport;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

/**
 * BatchUpdateResult
 *
 */
public class BatchUpdateResult implements Serializable {

    private HashSet m_accepted = new HashSet();
    private HashMap m_rejected = new HashMap();

    
    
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

}
