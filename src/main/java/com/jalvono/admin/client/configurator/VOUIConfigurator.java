/*
 * Holds the settings that shape a user interface for one class of object: base and object class,
 * how new objects are created and from which subclasses, title and header text, action groups,
 * attribute groups, tables, layouts and two display flags. It is a plain serializable bean with no
 * logic. Every getter returns the stored reference and every setter keeps the one it is given, so
 * arrays passed in or handed out stay shared with the caller.
 */
package com.jalvono.admin.client.configurator;

import java.io.Serializable;

public class VOUIConfigurator implements Serializable {
	private ClassInfo baseClass;
	private ClassInfo objectClass;

	// creation method + subclasses
	private int creationMethod;
	private ClassInfo[] subclasses;
	private String title;

	private String header;
	private ActionGroup[] actionGroups;

	private AttributeGroup[] attributeGroups;
	private Table[] tables;
	/**
	 * Layout forms and tabs hold AttributeGroup and Table items, but nothing here keeps those
	 * items in step with attributeGroups and tables.
	 */
	private Layout[] layouts;

	private boolean usePortletHeader;
	private boolean displayObjectStatus;
	private ClassInfo[] availableSubclasses;

	public ActionGroup[] getActionGroups() {
		return actionGroups;
	}

	public void setActionGroups(ActionGroup[] actionGroups) {
		this.actionGroups = actionGroups;
	}

	/**
	 * Returns the raw int as stored; no range is checked, and an unset bean yields 0.
	 */
	public int getCreationMethod() {
		return creationMethod;
	}

	public void setCreationMethod(int creationMethod) {
		this.creationMethod = creationMethod;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public ClassInfo getObjectClass() {
		return objectClass;
	}

	public void setObjectClass(ClassInfo objectClass) {
		this.objectClass = objectClass;
	}

	public ClassInfo[] getSubclasses() {
		return subclasses;
	}

	public void setSubclasses(ClassInfo[] subclasses) {
		this.subclasses = subclasses;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public AttributeGroup[] getAttributeGroups() {
		return attributeGroups;
	}

	public void setAttributeGroups(AttributeGroup[] attributeGroups) {
		this.attributeGroups = attributeGroups;
	}

	public Table[] getTables() {
		return tables;
	}

	public void setTables(Table[] tables) {
		this.tables = tables;
	}

	public Layout[] getLayouts() {
		return layouts;
	}

	public void setLayouts(Layout[] layouts) {
		this.layouts = layouts;
	}

	public boolean isUsePortletHeader() {
		return usePortletHeader;
	}

	public void setUsePortletHeader(boolean usePortletHeader) {
		this.usePortletHeader = usePortletHeader;
	}

	public boolean isDisplayObjectStatus() {
		return displayObjectStatus;
	}

	public void setDisplayObjectStatus(boolean displayObjectStatus) {
		this.displayObjectStatus = displayObjectStatus;
	}

	public ClassInfo getBaseClass() {
		return baseClass;
	}

	public void setBaseClass(ClassInfo baseClass) {
		this.baseClass = baseClass;
	}

	public ClassInfo[] getAvailableSubclasses() {
		return availableSubclasses;
	}

	public void setAvailableSubclasses(ClassInfo[] availableSubclasses) {
		this.availableSubclasses = availableSubclasses;
	}

}
