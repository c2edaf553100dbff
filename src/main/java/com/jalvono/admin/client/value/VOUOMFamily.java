/*
 * Represents a unit-of-measure family node with a name, a description and a range-match factor.
 */
package com.jalvono.admin.client.value;

import java.io.Serializable;

/**
 * The two constructors differ: one takes the node type from the caller, the other fixes it and
 * also sets the description and factor.
 */
public class VOUOMFamily extends AbstractNode implements Serializable {
	private String name;

	private String desc;

	private int enbaled;

	private double m_rangeMatchFactor;

	/**
	 * Leaves description and range factor unset, so the factor is 0.
	 */
	public VOUOMFamily(AdminID adminID, String name, String apiName, int type) {
		super(adminID, name, apiName, type);
		this.name = name;
	}

	public VOUOMFamily(AdminID adminID, String name, String apiName, String desc, double rangeMatchFactor) {
		// 20000 is the UOM family node type
		super(adminID, name, apiName, 20000);
		this.desc = desc;
		this.name = name;
		m_rangeMatchFactor = rangeMatchFactor;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Returns null for objects built with the four-argument constructor, because it never sets
	 * desc.
	 */
	public String getDesc() {
		return desc;
	}

	public double getRangeMatchFactor() {
		return m_rangeMatchFactor;
	}
}
