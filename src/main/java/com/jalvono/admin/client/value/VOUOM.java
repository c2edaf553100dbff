/*
 * Represents one unit of measure as a node of fixed type, built once with its name, abbreviation,
 * conversion factor and several int flags that no method here changes. toIDName builds the node
 * reference from these stored values.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public class VOUOM extends AbstractNode implements Serializable {

	/**
	 * Package-private, so other classes in this package can read or write these fields directly,
	 * bypassing the getters.
	 */
	String m_name;

	String m_abbreviation;

	double m_conversionFactor;

	int m_exactConversion;

	int enabled;

	int m_isStandard;

	public VOUOM(AdminID adminID, String name, String apiName, String abbreviation, double conversionFactor,
			int exactConversion, int isStandard, int isEnable) {
		// 20001 is the UOM node type
		super(adminID, name, apiName, 20001);
		// Kept in a separate field, so getName returns the value given to this constructor.
		m_name = name;
		m_abbreviation = abbreviation;
		m_conversionFactor = conversionFactor;
		m_exactConversion = exactConversion;
		m_isStandard = isStandard;
		enabled = isEnable;
	}

	@Override
	public String getName() {
		return m_name;
	}

	public String getAbbreviation() {
		return m_abbreviation;
	}

	public double getConversionFactor() {
		return m_conversionFactor;
	}

	public int getExactConversion() {
		return m_exactConversion;
	}

	public int getIsStandard() {
		return m_isStandard;
	}

	public int getEnabled() {
		return enabled;
	}

	@Override
	public IDName toIDName() {
		return new IDName(m_adminID.getObjectID(), m_name, getAPIName());
	}
}
