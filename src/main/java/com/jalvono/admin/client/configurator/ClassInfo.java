package com.jalvono.admin.client.configurator;

import java.io.Serializable;

/**
 * A class or subclass a UI configuration applies to: its ID, name and level (0 a base class,
 * 1 a class under a base class, 2 a subclass). Two class infos with the same ID are equal, so
 * the configurations can be keyed by them.
 */
public class ClassInfo implements Serializable, Cloneable {
	private int id;
	private String name;
	private int level;

	public ClassInfo(int id, String name, int level) {
		this.id = id;
		this.name = name;
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Only the ID counts, so name and level may differ between equal infos.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ClassInfo))
			return false;
		return id == ((ClassInfo) obj).getId();
	}

	/**
	 * Consistent with equals, which compares the ID alone.
	 */
	public int hashCode() {
		return id;
	}

	public String toString() {
		return name;
	}
}
