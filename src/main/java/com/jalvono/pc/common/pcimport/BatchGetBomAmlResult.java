/*
 * Holds accepted and rejected maps, created empty and returned by reference for callers to fill
 * directly.
 */
package com.jalvono.pc.common.pcimport;

import java.io.Serializable;
import java.util.HashMap;

/**
 * BatchGetBomAmlResult
 *
 */
public class BatchGetBomAmlResult implements Serializable {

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
