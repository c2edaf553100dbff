/*
 * Accepted entries go in a set and rejected ones in a map, both created empty and returned by
 * reference for callers to fill.
 */
package com.jalvono.pc.common.pcimport;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

/**
 * BatchDeleteResult
 *
 */
public class BatchDeleteResult implements Serializable {

    private HashMap m_rejected = new HashMap();
    private HashSet m_accepted = new HashSet();

    
    
    /**
	 * @return the m_rejected
	 */
	public HashMap getRejected() {
		return m_rejected;
	}

	/**
	 * @return the m_accepted
	 */
	public HashSet getAccepted() {
		return m_accepted;
	}

}
