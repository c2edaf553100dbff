package com.jalvono.pc.cmserver.util;

/**
 * A non-reentrant lock: a second lock call from the same thread blocks forever.
 */
public class CMSimpleLock 
{
//////////////////////////////////////////////////////////////////////
	//
	// Methods of <CMSimpleLock>
	//																	
	//////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////
	//		
	// Method : isBusy(void)
	//		        
	// Usage : to see if busy
	//																
	//////////////////////////////////////////////////////////////////////
	private synchronized boolean isBusy(){
		if(m_busyFlag == 0)
		{ 
			// Test and set happen in one synchronized step, so only one caller can take the lock.
			m_busyFlag = 1;
			return false;		
		}
		else
		{		
			return true;
		}
	}
	//////////////////////////////////////////////////////////////////////
	//		
	// Method : lock()
	//		        
	// Usage : to lock ,if two times lock will wait
	//																
	//////////////////////////////////////////////////////////////////////
	public synchronized void lock ()
	{
		while (isBusy ()) {
			try { 
 	        // Interrupts are swallowed and the loop waits again, so lock only returns once the
 	        // lock is held.
 	        wait();
 	    	}
 	    	catch (Exception e) {
	      
 	    	}
		}
	}
	//////////////////////////////////////////////////////////////////////
	//		
	// Method : unLock()
	//		        
	// Usage : to unLock ,releases thread
	//																
	//////////////////////////////////////////////////////////////////////
	public synchronized void unLock ()
	{
		m_busyFlag = 0;
		// notify wakes a single waiter, and that thread re-checks the flag before taking the lock.
		notify();
	}
/////////////////////////////////////////////////////////////////////////
	private int m_busyFlag;
}
