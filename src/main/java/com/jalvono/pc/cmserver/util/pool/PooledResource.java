package com.jalvono.pc.cmserver.util.pool;

import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;

/**
 * This class provides functionality needed for implementing a object pool. It
 * caters to a specific type of object and provides controlled access to the
 * resources.
 */
public class PooledResource {

	/**
	 * Lower bound for the growth step; smaller increments are raised to this.
	 */
	public static final int MIN_INCREMENT = 10;
	public static final int DEF_INITSIZE = 10;

	/** Scalars */
	private IObjectFactory m_factory;
	private int m_initSize;
	private int m_incr;
	private int m_maxSize;

	/** ArrayList to maintain a set of free objects */
	private ArrayList objList;

	/**
	 * Constructs a resource instance based on the factory that generates it.
	 * Allows user to specify the initial size of the list
	 * 
	 */
	public PooledResource(IObjectFactory factory, int initSize, int increment)
			throws CMAppException {

		m_factory = factory;
		m_initSize = initSize;
		m_incr = increment;

		// ignore invalid params and reset to defaults
		if (m_incr < MIN_INCREMENT)
			m_incr = MIN_INCREMENT;
		// Zero or negative sizes fall back to 10; a negative increment is raised by the check
		// above.
		if (m_initSize <= 0)
			m_initSize = DEF_INITSIZE;

		// cap the number of free objects at the initial size plus two increments
		m_maxSize = m_initSize + 2 * m_incr;

		objList = new ArrayList(m_initSize);

		// A factory exception here leaves the pool partly filled and aborts construction.
		generateObjects(m_initSize);
	}

	/**
	 * Retrieves a first free instance from the list, generating new object if
	 * not available
	 */
	public synchronized Object allocate() throws CMAppException {

		// expand if no free object is left
		if (objList.size() == 0) {
			// Grows by m_incr objects at a time, and the total allocated is never capped; only the
			// free list is bounded.
			generateObjects(m_incr);
		}

		// remove the object from the top of the free list,
		// and return to caller who is an immediate user.
		return objList.remove(0);
	}

	/**
	 * Frees the object by returning it back to the pool
	 */
	public synchronized void free(Object obj) throws CMAppException {

		if (obj == null) {
			return;
		}

		// Identity depends on the object's equals. The contains scan is linear in the free count.
		if (objList.contains(obj)) {
			// we already have this element free
			return;
		}

		// Objects are not checked for having come from this pool.
		if (objList.size() >= m_maxSize) {
			// we have reached the limit. Don't add any more.
			// instead cleanup the incoming object
			m_factory.cleanup(obj);
		} else {
			// return the incoming object to the free list
			objList.add(obj);
		}
	}

	/**
	 * Generates the objects as needed
	 */
	private void generateObjects(int size) throws CMAppException {

		for (int i = 0; i < size; i++) {
			Object obj = m_factory.generateInstance();
			objList.add(obj);
		}
	}

	/**
	 * This method removes all free objects from the pool and cleans them up.
	 */
	public synchronized void release() throws CMAppException {
		// The size is read first because the list shrinks on every remove. If cleanup throws, the
		// remaining objects stay in the list.
		int len = objList.size();
		for (int i = 0; i < len; i++) {
			Object obj = objList.remove(0);
			m_factory.cleanup(obj);
		}
	}
}
