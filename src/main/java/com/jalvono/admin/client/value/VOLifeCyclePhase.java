/*
 * Holds editable settings for one lifecycle phase node: description, enabled flag, stamp color and
 * a BOM rule bitmask, each with a plain getter and setter.
 */
package com.jalvono.admin.client.value;

public class VOLifeCyclePhase extends AbstractNode {
	private String strDesc;

	private short enabled;

	private int stampColor;

	/**
	 * Defaults to the mask with the low 15 bits set until setBOMRule replaces it.
	 */
	private short bomRule = 0x7fff; // all BOM data are enabled

	public VOLifeCyclePhase(AdminID adminID, String name, String apiName, int type) {
		super(adminID, name, apiName, type);
	}

	@Override
	public void setDescription(String desc) {
		strDesc = desc;
	}

	@Override
	public String getDescription() {
		return strDesc;
	}

	public void setEnabled(short enabled) {
		this.enabled = enabled;
	}

	/**
	 * Returns the stored short widened to int.
	 */
	public int getEnabled() {
		return enabled;
	}

	public void setStampColor(int color) {
		stampColor = color;
	}

	public int getStampColor() {
		return stampColor;
	}

	public void setBOMRule(short bomRule) {
		this.bomRule = bomRule;
	}

	public short getBOMRule() {
		return bomRule;
	}
}
