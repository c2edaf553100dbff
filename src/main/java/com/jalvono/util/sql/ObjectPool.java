package com.jalvono.util.sql;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class is used to get a connection object.
 */
public abstract class ObjectPool {

	/** The free pool. */
	private HashMap freePool;
	
	/** The used pool. */
	private HashMap usedPool;
	
	/** The max pool size. */
	private int maxPoolSize = 20;

	/** The is debug. */
	protected static boolean isDebug = false;

	/**
	 * Gets the debug status.
	 * 
	 * @return true due to debug=on
	 */
	public boolean isDebug() {
		return isDebug;
	}

	/**
	 *  Sets debug flag.
	 * 
	 * @param debug
	 * 		
	 */
	public void setDebug(boolean debug) {
		// isDebug is static, so setting it on one pool changes it for every pool.
		this.isDebug = debug;
	}

	/**
	 * Instantiates a new object pool.
	 */
	public ObjectPool() {
		// A maximum of 0 skips the wait in checkOut. checkIn then expires every returned object,
		// because the free pool size is always at least 0.
		this(0);
	}

	/**
	 * Instantiates a new object pool.
	 * 
	 * @param max
	 *            the max
	 */
	public ObjectPool(int max) {
		this.maxPoolSize = max;
		freePool = new HashMap();
		usedPool = new HashMap();
	}

	/**
	 * Sets the max pool size.
	 * 
	 * @param max
	 *            the maxPoolSize
	 */
	public void setMaxPoolSize(int max) {
		maxPoolSize = max;
	}

	/**
	 * This method must be implemented.
	 * 
	 * @return the object
	 * @exception  Exception
	 *                the exception
	 */
	public abstract PoolableObject create() throws Exception;

	/**
	 * Validate the object.
	 * 
	 * @param o
	 *            the o
	 * @return true, if validate
	 */
	public abstract boolean validate(PoolableObject o);

	/**
	 * Once the object has expired, it should be phisically closed. This method
	 * must be implemented.
	 * 
	 * @param o
	 *            the o
	 */
	public abstract void expire(PoolableObject o);

	// expire every object
	/**
	 * Force to expire all the object from both pool.
	 */
	public synchronized void expireAll() {
		
		// check used object in freePool & usedPool
		Iterator it = freePool.keySet().iterator();
		while(it.hasNext()) {
			expire((PoolableObject)it.next());
		}
		
		it = usedPool.keySet().iterator();
		while(it.hasNext()) {
			expire((PoolableObject)it.next());
		}		
	}
	
	/**
	 * Check the usedPool and then freePool for expired Objects.
	 */
	public synchronized void cleanUp() {
		// workaround for async ConcurrentModification
		Iterator it = usedPool.keySet().iterator();
		PoolableObject o = null;		

		if (usedPool.size()>0) {
			it = usedPool.keySet().iterator();	
			while(it.hasNext()) {
				o = (PoolableObject)it.next();
				if (!validate(o)) {
					usedPool.remove(o);
					it = usedPool.keySet().iterator();
					expire(o);
					o = null;
				} 
			}
		} 
		it = freePool.keySet().iterator();
		if (freePool.size()>0) {
			it = freePool.keySet().iterator();	
			while(it.hasNext()) {
				o = (PoolableObject)it.next();
				if (!validate(o)) {
					freePool.remove(o);
					it = freePool.keySet().iterator();
					expire(o);
					o = null;
				} 
			}
		} 
	}
	
	/**
	 * Check if we can use the object from freePool.  
	 * <br>Otherwise usedPool is full check if we need to wait. 
	 * <br>If we are free to create new object, then create/validate/put list as used.
	 * @return the object
	 * @exception  Exception
	 *                the exception
	 */
	public synchronized Object checkOut() throws Exception {

		long now = System.currentTimeMillis();
		Iterator it = null;
		
		if (isDebug) {
			System.out.println("==> ObjectPool Check Out Object : Free = "+freePool.size()+"  In use = "+usedPool.size());			
		}
		// At the limit, this waits at most one second, or until a checkIn notify, and then carries
		// on. If no free object is valid, a new one is created beyond the limit.
		if (maxPoolSize > 0 && usedPool.size() >= maxPoolSize) {
			if (isDebug) {
				System.out.println("==> ObjectPool : Max hit ("+maxPoolSize+"). Wait.");
			}
			wait(1000);
		}
		if (freePool.size() > 0) {
			it = freePool.keySet().iterator();
			while(it.hasNext()) {
				PoolableObject o = (PoolableObject)it.next();
				// The object is taken out before validation so that an invalid one never stays in
				// the free pool. The iterator is rebuilt after the removal.
				freePool.remove(o);
				if (validate(o)) {
					usedPool.put(o,new Long(now));
					o.setLastAccessedTime(now);
					return o;
				} else {
					it = freePool.keySet().iterator();			
					expire(o);
					o = null;				
				}
			}
		}
		// Reached when the free pool is empty or held no valid object.
		PoolableObject o = create();
		o.setLastAccessedTime(now);
		if (o!= null) 
			usedPool.put(o, new Long(now));
		return o;
	}

	/**
	 * Check in the object to the freePool.
	 * @param o
	 *            the o
	 */
	public synchronized void checkIn(PoolableObject o) {
		if (isDebug) {
			System.out.println("==> ObjectPool : Check In Object.");
		}
		if (o != null) {
			usedPool.remove(o);
			// The free pool never grows past maxPoolSize; a surplus object is closed instead of
			// kept.
			if (freePool.size() >= maxPoolSize) {
				expire(o);
			} else {
				freePool.put(o, new Long(System.currentTimeMillis()));
			}
			// Wakes one thread waiting in checkOut.
			notify();
		}
	}
}
