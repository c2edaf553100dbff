package com.jalvono.pc.cmserver.util.pool;

import com.jalvono.util.exception.CMAppException;

import java.util.Hashtable;

import javax.naming.directory.DirContext;

/**
 * This class manages a pool of resources. These predefined resources can be
 * retrieved from the pool using the resource name registered at the time of its
 * creation. This class provides methods to generate different types of
 * resources.
 */
public class ObjectManager {

	/**
	 * Maps a resource name to its PooledResource. Hashtable rejects null keys, so names are
	 * checked before use.
	 */
	private Hashtable objPool;

	/**
	 * Default private constructor
	 */
	private ObjectManager() {
		objPool = new Hashtable();
	}

	/**
	 * Eager singleton created when the class loads. It is shared by every caller in the JVM.
	 */
	private static ObjectManager m_instance = new ObjectManager();

	/**
	 * Static method that provides a single point of access to create different
	 * types of Resources
	 * 
	 * @return Returns the single instance of the ObjectManager
	 */
	public static ObjectManager getInstance() {
		return m_instance;
	}

	/**
	 * This method creates a resource pool with the default size and adds it to
	 * the object pool
	 * 
	 * @param resName
	 *            Identifier for the resource
	 * @param factory
	 *            Identifies the factory which should be used for generating
	 *            instances of the resource
	 * @see com.jalvono.util.exception.CMAppException
	 */
	public void register(String resName, IObjectFactory factory)
			throws CMAppException {
		// Defaults: 10 objects at start and growth steps of 10. PooledResource raises any smaller
		// increment to 10.
		register(resName, factory, 10, 10);
	}

	/**
	 * This method creates a resource pool with the initial size and adds it to
	 * the object pool
	 * 
	 * @param resName
	 *            Identifier for the resource
	 * @param factory
	 *            Identifies the factory which should be used for generating
	 *            instances of the resource
	 * @param initSize
	 *            Indicates the initial size of the pool
	 * @see com.jalvono.util.exception.CMAppException
	 */
	public void register(String resName, IObjectFactory factory, int initSize)
			throws CMAppException {
		register(resName, factory, initSize, 10);
	}

	/**
	 * This method creates a resource pool with the initial size and adds it to
	 * the object pool and sets the rate at which resource pool is increased
	 * 
	 * @param resName
	 *            Identifier for the resource
	 * @param factory
	 *            Identifies the factory which should be used for generating
	 *            instances of the resource
	 * @param initSize
	 *            Indicates the initial size of the pool
	 * @param increment
	 *            Incremental size for the resource pool
	 * @see com.jalvono.util.exception.CMAppException
	 */
	public void register(String resName, IObjectFactory factory, int initSize,
			int increment) throws CMAppException {

		if (resName == null || factory == null)
			throw new CMAppException();

		// The check and the put below are separate calls, so two concurrent registrations under
		// one name can both pass this check.
		Object resPool = objPool.get(resName);
		// A name can be registered only once; registering again needs unregister first.
		if (resPool != null)
			throw new CMAppException();

		// Builds the initial objects at once, so factory exceptions propagate out of register and
		// the name is not added.
		PooledResource pooledRes = new PooledResource(factory, initSize,
				increment);
		objPool.put(resName, pooledRes);
	}

	/**
	 * This method removes the pooled resource and cleans up the resources after
	 * removing it.
	 * 
	 * @param resName
	 *            Identifier for the resource
	 * @see com.jalvono.util.exception.CMAppException
	 */
	public void unregister(String resName) throws CMAppException {

		// An unknown name yields null, and the next line then throws NullPointerException. A null
		// name throws inside Hashtable.remove.
		PooledResource pooledRes = (PooledResource) objPool.remove(resName);
		// Only the free objects are cleaned up; objects still allocated to callers are not
		// touched.
		pooledRes.release();
	}

	/**
	 * This method is used to allocate an object from the resource pool
	 * 
	 * @param resName
	 *            Identifier for the resource
	 * @see com.jalvono.util.exception.CMAppException
	 */
	public Object allocate(String resName) throws CMAppException {

		// A null name returns null instead of throwing, unlike an unknown name, which throws.
		if (resName == null) {
			return null;
		}

		PooledResource pooledRes = (PooledResource) objPool.get(resName);
		if (pooledRes == null)
			throw (new CMAppException());

		return (pooledRes.allocate());
	}

	/**
	 * This method releases the allocated object and returns it back to the
	 * resource pool
	 * 
	 * @param resName
	 *            Identifier for the resource
	 * @param resObj
	 *            Instance of the resource to be returned to the pool
	 * @see com.jalvono.util.exception.CMAppException
	 */
	public void release(String resName, Object resObj) throws CMAppException {
		if (resName == null) {
			return;
		}

		PooledResource pooledRes = (PooledResource) objPool.get(resName);
		// Releasing to an unknown or unregistered pool silently drops the object without cleanup.
		if (pooledRes == null) {
			return;
		}

		pooledRes.free(resObj);
	}

	/*
	 * Sample main for testing
	 */
	public static void main(String[] args) throws Exception {
		ObjectManager objMgr = ObjectManager.getInstance();

		for (int i = 0; i < 6; i++) {
			// No pool is registered under this name here, so allocate throws CMAppException.
			DirContext ctx = (DirContext) objMgr.allocate("JNDIPool");
			objMgr.release("JNDIPool", ctx);
		}
	}

}
