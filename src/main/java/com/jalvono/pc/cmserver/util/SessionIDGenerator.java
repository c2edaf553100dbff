package com.jalvono.pc.cmserver.util;

import java.util.Random;

/**
 * Provides Unique ids for Web sessions. Numbering starts from a random value below
 * START_SEED_RANGE and returns an Integer object every time.
 */

public class SessionIDGenerator {
	
	private static final int START_SEED_RANGE = 4096;
	
	private static SessionIDGenerator m_instance = new SessionIDGenerator();

	public static SessionIDGenerator getInstance() {
		return m_instance;
	}

	private SessionIDGenerator() {
		// The field initializer of m_seq runs before this body, so the random start between 0 and
		// 4095 is kept.
		m_seq = (new Random()).nextInt(START_SEED_RANGE);
	}

	/**
	 * Ids are unique only within one run. The count wraps to negative after Integer.MAX_VALUE.
	 */
	public synchronized Object getNext() {
		Integer sessionID = new Integer(m_seq);
		m_seq++;
		return sessionID;
	}
	private int m_seq = 0;

	public static void main(String[] args) {
        getInstance();
    }
}
