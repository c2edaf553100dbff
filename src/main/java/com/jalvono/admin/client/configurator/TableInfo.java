package com.jalvono.admin.client.configurator;

import java.io.Serializable;

/**
 * The table (tab) of a class shown by a Table of a UI configuration: the class ID, the table's
 * ID and its name.
 */
public class TableInfo implements Serializable, Cloneable {
	private int classId;
	private int id;
	private String name;

	public TableInfo(int classId, int id, String name) {
		this.classId = classId;
		this.id = id;
		this.name = name;
	}

	public int getClassId() {
		return classId;
	}

	/**
	 * The class ID takes part in equals and hashCode, so changing it breaks lookups while the info
	 * is a key in a hash map or set.
	 */
	public void setClassId(int classId) {
		this.classId = classId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof TableInfo))
			return false;
		TableInfo tInfo = (TableInfo) obj;
		return classId == tInfo.getClassId() && id == tInfo.getId();
	}

	public int hashCode() {
		// For example, class 2 and id 7 give 2 * 31 + 7 = 69.
		return classId * 31 + id;
	}
}
