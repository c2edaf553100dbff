package com.jalvono.admin.client.configurator;

import java.io.Serializable;

/**
 * A table of the object shown in a form or tab of a UI configuration: the table it shows, the
 * attributes it shows as columns, and its heading and collapse settings.
 */
public class Table implements Serializable, Cloneable {
	private String name = "";
	private boolean displayNameAsHeading;
	private boolean collapseByDefault;
	/**
	 * No default; this stays null until setTableInfo is called.
	 */
	private TableInfo tableInfo;
	private AttributeInfo[] attributes = new AttributeInfo[0];

	public Table() {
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

	public boolean isCollapseByDefault() {
		return collapseByDefault;
	}

	public void setCollapseByDefault(boolean collapseByDefault) {
		this.collapseByDefault = collapseByDefault;
	}

	public TableInfo getTableInfo() {
		return tableInfo;
	}

	public void setTableInfo(TableInfo tableInfo) {
		this.tableInfo = tableInfo;
	}

	public AttributeInfo[] getAttributes() {
		return attributes;
	}

	/**
	 * The array is kept as given, not copied.
	 */
	public void setAttributes(AttributeInfo[] attributes) {
		this.attributes = attributes;
	}
}
