/*
 * Holds the settings of one attribute group as a mutable, serializable bean: each getter returns
 * its field as stored and each setter replaces it, with no checks on the values.
 */
package com.jalvono.admin.client.configurator;

import java.io.Serializable;

/**
 * A named group of attributes shown together in a form or tab of a UI configuration, with its
 * heading, column count and collapse settings.
 */
public class AttributeGroup implements Serializable, Cloneable {
	/**
	 * Starts as an empty string, not null, until setName is called.
	 */
	private String name = "";
	private boolean displayNameAsHeading;
	private int columnCount;
	private boolean collapseGroupByDefault;
	/**
	 * Starts as an empty array, so a new group reports no attributes rather than null;
	 * setAttributes stores the given array itself, not a copy, and accepts null.
	 */
	private AttributeInfo[] attributes = new AttributeInfo[0];

	public AttributeGroup() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isDisplayNameAsHeading() {
		return displayNameAsHeading;
	}

	public void setDisplayNameAsHeading(boolean displayNameAsHeading) {
		this.displayNameAsHeading = displayNameAsHeading;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public boolean isCollapseGroupByDefault() {
		return collapseGroupByDefault;
	}

	public void setCollapseGroupByDefault(boolean collapseGroupByDefault) {
		this.collapseGroupByDefault = collapseGroupByDefault;
	}

	public AttributeInfo[] getAttributes() {
		return attributes;
	}

	public void setAttributes(AttributeInfo[] attributes) {
		this.attributes = attributes;
	}
}
