/*
 * Holds an accepted map and a rejected map, both created empty and returned by reference, so
 * callers fill them directly.
 */
package com.jalvono.pc.common.pcimport;

import java.io.Serializable;
import java.util.HashMap;

public class BatchAddSiteResult implements Serializable {

    private HashMap m_accepted = new HashMap();
    private HashMap m_rejected = new HashMap();

    
    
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

}
