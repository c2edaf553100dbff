/*
 * Accepted items go in a set and rejected ones in a map, both returned by reference.
 */
package com.jalvono.pc.common.pcimport;

import java.util.HashMap;
import java.util.HashSet;

public class BatchSyncAMLResult {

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
