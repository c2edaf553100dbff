package com.jalvono.admin.client.configurator;

import java.io.Serializable;

/**
 * An attribute placed in an attribute group or a table of a UI configuration: the class it
 * belongs to, its ID and its name. toString gives the name, by which the header text finds it.
 */
public class AttributeInfo implements Serializable, Cloneable {
	private int classId;
	private int id;
	private String name;

	public AttributeInfo(int classId, int id, String name) {
		this.classId = classId;
		this.id = id;
		this.name = name;
	}

	public int getClassId() {
		return classId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the class and attribute IDs count; two infos with different names can be equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof AttributeInfo))
			return false;
		AttributeInfo tAttr = (AttributeInfo) obj;
		return classId == tAttr.getClassId() && id == tAttr.getId();
	}

	public int hashCode() {
		// Built from the same two IDs as equals; for example, class 3 and id 5 give 3 * 31 + 5 =
		// 98.
		return classId * 31 + id;
	}

	public String toString() {
		return name;
	}
}
