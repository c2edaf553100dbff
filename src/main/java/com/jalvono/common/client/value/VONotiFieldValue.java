/*
 * Holds one notification field's ID, value and int type, and renders them as a single XML-like
 * element in toString.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class VONotiFieldValue implements Serializable {
	public VONotiFieldValue(String fieldId, String value) {
		this.fieldId = fieldId;
		this.value = value;
	}

	public VONotiFieldValue() {
	}

	public int getType() {
		return this.type;
	}

	public void setType(int v) {
		type = v;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String v) {
		value = v;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String v) {
		fieldId = v;
	}

	/**
	 * After the no-arg constructor, fieldId prints as "null" and value as an empty string, since
	 * only value has a default. type prints as 0.
	 */
	public String toString() {
		return "<Notification fieldId=\"" + getFieldId() + "\" Value=\""
				+ getValue() + "\" Type=\"" + getType() + "\" />";
	}

	// For display String when use Field substitute
	public String getDisplayString() {
		// Returns the stored value unchanged, with no formatting for the substitution.
		return value;
	}

	private String fieldId;
	private String value = "";
	private int type;
}
