package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * This class represents a set of criteria. Each instance has 3 arrays: 1)
 * attribure list 2) operator list 3) values list. Conventions: 1) index of
 * attrs, operators and values are for each other. For example, the 5'st
 * attribute will have to use the 5'st operator and the 5'st value. 2) Multiple
 * values (For operator in, between, not_between) are seperated by comma. For
 * example, if attribute 1 is "number", operator is "in" and the value is
 * 0003580,0003560,0001240. It means number in (0003580,0003560,0001240).
 * 
 */

public class TableCriteria implements Serializable {

	private int[] attrIDs = null;

	private int[] operators = null;

	private String[] values = null;

	/**
	 * Both delimiters are public constants, so changing either one changes how criteria strings
	 * are split by every caller that uses them.
	 */
	public static final String SEPERATOR = "##";

	public static final String mulValueDelimiter = ","; // for operator in,
														// not_in, between,
														// not_between, in this
														// case, multiple values
														// need to be seperated
														// by comma

	/**
	 * Constructor for TableCriteria.
	 */
	public TableCriteria(int[] attid, int[] operator, String[] values) {
		super();
		this.attrIDs = attid;
		this.operators = operator;
		this.values = values;
	}

	public void setAttrIDs(int[] attrIDs) {
		this.attrIDs = attrIDs;
	}

	public int[] getAttrIDs() {
		return this.attrIDs;
	}

	public void setOperators(int[] operators) {
		this.operators = operators;
	}

	public int[] getOperators() {
		return this.operators;
	}

	public void setValues(String[] values) {
		this.values = values;
	}

	public String[] getValues() {
		return this.values;
	}

}
