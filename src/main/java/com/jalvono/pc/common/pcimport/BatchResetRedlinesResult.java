/*
 * Accepted items are kept in a set typed as Set and rejected ones in a map. Both start empty and
 * are returned by reference for callers to fill.
 */
package com.jalvono.pc.common.pcimport;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * BatchResetRedlinesResult
 *
 */
public class BatchResetRedlinesResult implements Serializable {

    private Set m_accepted = new HashSet();
    private HashMap m_rejected = new HashMap();

    
    
    /**
	 * @return the m_accepted
	 */
	public Set getAccepted() {
		return m_accepted;
	}

	/**
	 * @return the m_rejected
	 */
	public HashMap getRejected() {
		return m_rejected;
	}

}
