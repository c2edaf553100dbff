/*
 * Node id for an item, built from either an INode or a PrimaryKey through BaseNodeID, with a type
 * and an object class that are 0 until set.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.metadata.PrimaryKey;

public class ItemNodeID extends BaseNodeID {

	private int type;
	private int objClass;

	public ItemNodeID(INode node) {
		super(node);
	}

	public ItemNodeID(PrimaryKey itemKey) {
		super(itemKey);
	}

	/**
	 * Casts the stored id, so it throws ClassCastException if getId() returns a non-null value
	 * that is not a PrimaryKey.
	 */
	public PrimaryKey getItemKey() {
		return (PrimaryKey) getId();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getObjClass() {
		return objClass;
	}

	public void setObjClass(int objClass) {
		this.objClass = objClass;
	}
}
