/*
 * Pairs an IDName id and value with a version number, which is 0 unless the three-argument
 * constructor or setVersionNum supplies one.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public class IDFileVersion extends IDName implements Serializable {

	public IDFileVersion(int id, String value) {
		super(id, value);
	}

	public IDFileVersion(int id, String value, int versionNum) {
		super(id, value);
		m_versionNum = versionNum;
	}

	public int getVersionNum() {
		return m_versionNum;
	}

	public void setVersionNum(int versionNum) {
		m_versionNum = versionNum;
	}

	/**
	 * This initializer runs after super() but before the constructor body, so the value assigned
	 * by the three-argument constructor is kept.
	 */
	private int m_versionNum = 0;
}
