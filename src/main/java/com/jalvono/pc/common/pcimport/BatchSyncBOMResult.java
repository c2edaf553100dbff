/*
 * Keeps an accepted set and a rejected map, created empty and returned by reference for callers to
 * fill.
 */
package com.jalvono.pc.common.pcimport;

import java.util.HashMap;
import java.util.HashSet;

/**
 * BatchSyncBOMResult
 *
 */
public class BatchSyncBOMResult {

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
