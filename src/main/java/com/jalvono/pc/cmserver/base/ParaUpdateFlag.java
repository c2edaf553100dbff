package com.jalvono.pc.cmserver.base;

/**
 *	This class is user defined flag for an object update: object, offset and action.
 * 	
 * <p>
 */
public class ParaUpdateFlag {
	/**
	 * Plain mutable holder with no validation of the object id, offset id or action values.
	 */
	int objectID;
	int offsetID;
	int action;
	
	/**
	 * All three values are stored as given; setters may change them later.
	 */
	public ParaUpdateFlag(int objectID, int offsetID, int action) {
		super();
		this.objectID = objectID;
		this.offsetID = offsetID;
		this.action = action;
	}
	/**
	 * @return Returns the objectID.
	 */
	public int getObjectID() {
		return objectID;
	}
	/**
	 * @param objectID The objectID to set.
	 */
	public void setObjectID(int objectID) {
		this.objectID = objectID;
	}
	/**
	 * @return Returns the offsetID.
	 */
	public int getOffsetID() {
		return offsetID;
	}
	/**
	 * @param offsetID The offsetID to set.
	 */
	public void setOffsetID(int offsetID) {
		this.offsetID = offsetID;
	}
	/**
	 * @return Returns the action.
	 */
	public int getAction() {
		return action;
	}
	/**
	 * @param action The action to set.
	 */
	public void setAction(int action) {
		this.action = action;
	}	
}
