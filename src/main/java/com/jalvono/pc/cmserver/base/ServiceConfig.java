package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.CMLock;
import com.jalvono.util.exception.CMAppException;

/**
 * Holds server-wide service settings.
 * 
 */
public class ServiceConfig {

    /**
     * discretion privilege setting
     */
    private static boolean	m_fDiscPriv = false;

    /**
     * init
     * 
     * @throws CMAppException
     */
    static public void init() throws CMAppException {
    	// The flag is read without the lock first so callers after the first successful init skip
    	// locking entirely.
    	if( !m_initDone) {
    		m_initLock.lock();
    		
    		// Double locking check to ensure it happens only once.
    		if(!m_initDone) {
    			try {
						m_fDiscPriv = ADictionary.discPrivEnabled();
						m_initDone = true;
					}
    			catch(Exception e) {
    				// The lock is released before rethrowing so a failed init leaves it free and
    				// the next call retries.
    				m_initLock.unLock();
    				throw(CMAppException.convertException(e));
    			}
    		}
			
    		m_initLock.unLock();
    	}
    }
    
    /**
     * Get the setting of discretion privilege 
     *
     * @return
     */
    static public boolean getDiscPrivSetting() {
        return m_fDiscPriv;
    }
	
    /**
     * reset discretion privilege
     *
     * @param flag
     */
	static public void resetDiscPrivSetting(int flag) {
		// Only 1 turns the setting on; any other value, including 2 or -1, turns it off.
		m_fDiscPriv = (flag == 1);	
    }
    
    private static CMLock	m_initLock = new CMLock();
    private static boolean	m_initDone = false;

}
