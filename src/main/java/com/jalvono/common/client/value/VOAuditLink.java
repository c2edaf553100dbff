/*
 * Serializable holder for the parts of an audit link: type, module, class and object IDs,
 * attribute, tab, table and row identifiers with a second sub-prefixed set, children names, users
 * to notify, the link string itself and a BOM expand level. Values come in through the full
 * constructor or the setters and are read back unchanged. The exception is notifyUsers, whose
 * setter always stores an empty string. toString returns the link string alone.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class VOAuditLink implements Serializable {

	private int type;
	private String module;
	private int classID;
	private int objectID;
	private String attIDs;
	private int tabID;
	private int tableID;
	private String rowIDs;
	private String subattIDs;
	private int subTabID;
	private int subTableID;
	private String subRowIDs;
	private String childrenNames;
	private String notifyUsers;
	private String linkString;
  private int bomExpandLevel;

	/**
	 * Stores every argument as given, with no checks. It is the only way to give notifyUsers a
	 * non-empty value, and null strings passed here stay null.
	 */
	public VOAuditLink(int type, String module, int classID, int objectID,
	String attIDs, int tabID, int tableID, String rowIDs, String subattIDs,
	int subTabID, int subTableID, String subRowIDs,
	String childrenNames, String notifyUsers, String linkString, int bomExpandLevel) {

		this.type = type;
		this.module = module;
		this.classID = classID;
		this.objectID = objectID;
		this.attIDs = attIDs;
		this.tabID = tabID;
		this.tableID = tableID;
		this.rowIDs = rowIDs;
		this.subattIDs = subattIDs;
		this.subTabID = subTabID;
		this.subTableID = subTableID;
		this.subRowIDs = subRowIDs;
		this.childrenNames = childrenNames;
		this.notifyUsers = notifyUsers;
		this.linkString = linkString;
		this.bomExpandLevel = bomExpandLevel;
	}

	/**
	 * Every string starts as "" and every int as 0, except bomExpandLevel, which starts at 1.
	 */
	public VOAuditLink() {
		this.type = 0;
		this.module = "";
		this.classID = 0;
		this.objectID = 0;
		this.attIDs = "";
		this.tabID = 0;
		this.tableID = 0;
		this.rowIDs = "";
		this.subattIDs = "";
		this.subTabID = 0;
		this.subTableID = 0;
		this.subRowIDs = "";
		this.childrenNames = "";
		this.notifyUsers = "";
		this.linkString = "";
		this.bomExpandLevel = 1;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getModule() {
		return module;
	}
	public void setModule(String module) {
		this.module = module;
	}
	public int getClassID() {
		return classID;
	}
	public void setClassID(int classID) {
		this.classID = classID;
	}
	public int getObjectID() {
		return objectID;
	}
	public void setObjectID(int objectID) {
		this.objectID = objectID;
	}
	public String getAttIDs() {
		return attIDs;
	}
	public void setAttIDs(String attIDs) {
		this.attIDs = attIDs;
	}
	public int getTabID() {
		return tabID;
	}
	public void setTabID(int tabID) {
		this.tabID = tabID;
	}
	public int getTableID() {
		return tableID;
	}
	public void setTableID(int tableID) {
		this.tableID = tableID;
	}
	public String getRowIDs() {
		return rowIDs;
	}
	public void setRowIDs(String rowIDs) {
		this.rowIDs = rowIDs;
	}
	public String getSubattIDs() {
		return subattIDs;
	}
	public void setSubattIDs(String subattIDs) {
		this.subattIDs = subattIDs;
	}
	public int getSubTabID() {
		return subTabID;
	}
	public void setSubTabID(int subTabID) {
		this.subTabID = subTabID;
	}
	public int getSubTableID() {
		return subTableID;
	}
	public void setSubTableID(int subTableID) {
		this.subTableID = subTableID;
	}
	public String getSubRowIDs() {
		return subRowIDs;
	}
	public void setSubRowIDs(String subRowIDs) {
		this.subRowIDs = subRowIDs;
	}
	public String getChildrenNames() {
		return childrenNames;
	}
	public void setChildrenNames(String childrenNames) {
		this.childrenNames = childrenNames;
	}
	public String getNotifyUsers() {
		return notifyUsers;
	}
	/**
	 * The argument is ignored, so after any call getNotifyUsers returns "" whatever was passed.
	 */
	public void setNotifyUsers(String notifyUsers) {
		// do not keep notification users here
		this.notifyUsers = "";
	}
	public String getLinkString() {
		return linkString;
	}
	public void setLinkString(String linkString) {
		this.linkString = linkString;
	}

	/**
	 * Returns linkString unchanged, so it is null when the full constructor was given a null link
	 * string.
	 */
	public String toString() {
		return linkString;
	}

  public int getBomExpandLevel() {
    return bomExpandLevel;
  }

  /**
   * Stores any int, with no range check; only the no-argument constructor sets a default, which is
   * 1.
   */
  public void setBomExpandLevel(int bomExpandLevel) {
    this.bomExpandLevel = bomExpandLevel;
  }
}
