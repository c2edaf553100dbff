package com.jalvono.pc.cmserver.util.pool;

import com.jalvono.util.exception.CMAppException;

/**
 * An implementer of the Object Factory interface provide mechanism to generate and clear object instances irrespective of the type of object.
 */
public interface IObjectFactory {

	/**
	 * This method generates an instance of the given type
	 * 
	 * @return A newly generated instance
	 * @see com.jalvono.util.exception.CMAppException
	 */
	public Object generateInstance() throws CMAppException;

	/**
	 * This method cleans up the given object passed in as the parameter
	 * 
	 * @param Obj
	 *            Instance of the object which needs to be cleared
	 * @see com.jalvono.util.exception.CMAppException
	 */
	public void cleanup(Object Obj) throws CMAppException;

}
