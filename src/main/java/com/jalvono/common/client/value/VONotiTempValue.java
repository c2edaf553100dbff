/*
 * Holds one notification template as a plain serializable bean. It keeps the template's ID, name
 * and resource key, locale code, subject and body with the field lists for each, the owning org,
 * type, enabled and send-email flags, and the object type it applies to. Each getter returns the
 * stored field itself, so lists and maps are shared with the caller.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class VONotiTempValue implements Serializable {
	/**
	 * get template ID
	 * 
	 * @return int
	 */
	public int getID() {
		return templateID;
	}

	/**
	 * Set ID-----template ID
	 * 
	 * @param id
	 */

	public void setID(int id) {
		templateID = id;
	}

	/**
	 * get resource key
	 * 
	 * @return nameRK
	 */
	public String getNameRK() {
		return nameRK;
	}

	/**
	 * set resource key here
	 * 
	 * @param v
	 */
	public void setNameRK(String v) {
		nameRK = v;
	}

	/**
	 * set Locale Code
	 * 
	 * @param value
	 */
	public void setLocaleCode(String value) {
		localeCode = value;
	}

	/**
	 * get Locale Code
	 * 
	 * @return value
	 */
	public String getLocaleCode() {
		return localeCode;
	}

	public void setSubject(String value) {
		subject = value;
	}

	public String getSubject() {
		return subject;
	}

	public void setBody(String value) {
		body = value;
	}

	public String getBody() {
		return body;
	}

	public void setOrgId(int value) {
		orgId = value;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setType(int value) {
		type = value;
	}

	public int getType() {
		return type;
	}

	public void setName(String value) {
		name = value;
	}

	public String getName() {
		return name;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setSendEmail(boolean value) {
		sendEmail = value;
	}

	public boolean isSendEmail() {
		return sendEmail;
	}

	public void setSubjectFields(ArrayList value) {
		this.subjectFields = value;
	}

	public ArrayList getSubjectFields() {
		return this.subjectFields;
	}

	public void setBodyFields(ArrayList value) {
		this.bodyFields = value;
	}

	public ArrayList getBodyFields() {
		return this.bodyFields;
	}

	public HashMap getLocBodyFieldsMap() {
		return locBodyFieldsMap;
	}

	public HashMap getLocSubjectFieldsMap() {
		return locSubjectFieldsMap;
	}

	/**
	 * Never returns null: a null or empty nameRK yields "". Otherwise the key itself is returned,
	 * without being resolved to a localized name.
	 */
	public String getLocName() {
		if (nameRK != null && !nameRK.equals(""))
			return nameRK;
		return "";
	}

	public void setObjectTypeID(int objTypeID) {
		objectTypeID = objTypeID;
	}

	public int getObjectTypeID() {
		return objectTypeID;
	}

	public void setObjectTypeName(String objTypeName) {
		objectTypeName = objTypeName;
	}

	public String getObjectTypeName() {
		return objectTypeName;
	}

	private int orgId;
	private int type;
	private boolean enabled;
	private boolean sendEmail;

	/**
	 * These are untyped ArrayLists stored as given by their setters, so later changes to the
	 * caller's list show up here.
	 */
	private ArrayList subjectFields;
	private ArrayList bodyFields;
	private HashMap locSubjectFieldsMap;
	private HashMap locBodyFieldsMap;
	private String localeCode;
	private String subject;
	private String body;
	private String nameRK;
	private String name;
	private int templateID; // template ID
	private int objectTypeID;
	/**
	 * Defaults to an empty string, unlike the other String fields, which stay null until set.
	 */
	private String objectTypeName = "";
}
