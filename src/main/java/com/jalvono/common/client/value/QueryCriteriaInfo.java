/*
 * Holds one set of query criteria as nine arrays: attribute IDs, relational operators, value
 * strings, logical operators, relational-expression operators, left and right parentheses, set
 * operators and parameter flags. Constructors and setters store the caller's array references as
 * given, and getters return those same references. Because no array is copied, a change made to an
 * array by the caller or by a reader of a getter is seen by both.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class QueryCriteriaInfo implements Serializable
{
	private int[] m_attIDs;

	private int[] m_relOps;

	private String[] m_vals;

	private int[] m_logicOps;

	private int[] m_relExpOps;

	private int[] m_leftParens;

	private int[] m_rightParens;

	private int[] m_setOperators;

	private int[] m_paramFlags;

	public QueryCriteriaInfo(int attIDs[], int relOps[], String vals[], int logicOps[], int relExpOps[], int leftParens[], int rightParens[], int setOperators[], int paramFlags[])
	{
		m_attIDs = attIDs;
		m_relOps = relOps;
		m_vals = vals;
		m_logicOps = logicOps;
		m_relExpOps = relExpOps;
		m_leftParens = leftParens;
		m_rightParens = rightParens;
		m_setOperators = setOperators;
		m_paramFlags = paramFlags;
	}

	/**
	 * Leaves the parenthesis, set-operator and parameter-flag arrays null, so their getters return
	 * null until the matching setters are called.
	 */
	public QueryCriteriaInfo(int[] attIDs, int[] relOps, String[] vals, int[] logicOps, int[] relExpOps)
	{
		this.m_attIDs = attIDs;
		this.m_relOps = relOps;
		this.m_vals = vals;
		this.m_logicOps = logicOps;
		this.m_relExpOps = relExpOps;
	}

	public int[] getAttIDs() {
		return this.m_attIDs;
	}

	public int[] getRelOps() {
		return m_relOps;
	}

	public String[] getVals() {
		return m_vals;
	}

	public int[] getLogicOps() {
		return m_logicOps;
	}

	public int[] getRelExpOps() {
		return m_relExpOps;
	}

	public int[] getLeftParens() {
		return m_leftParens;
	}

	public int[] getRightParens() {
		return m_rightParens;
	}

	public int[] getSetOperators() {
		return m_setOperators;
	}

	public int[] getParamFlags() {
		return m_paramFlags;
	}

	public void setAttIDs(int[] attIDs) {
		this.m_attIDs = attIDs;
	}

	public void setRelOps(int[] relOps) {
		this.m_relOps = relOps;
	}

	public void setVals(String[] vals) {
		this.m_vals = vals;
	}

	public void setLogicOps(int[] logicOps) {
		this.m_logicOps = logicOps;
	}

	public void setRelExpOps(int[] relExpOps) {
		this.m_relExpOps = relExpOps;
	}

	public void setLeftParens(int[] leftParens) {
		this.m_leftParens = leftParens;
	}

	public void setRightParens(int[] rightParens) {
		this.m_rightParens = rightParens;
	}

	public void setSetOperators(int[] setOperators) {
		this.m_setOperators = setOperators;
	}

	public void setParamFlags(int[] paramFlags) {
		this.m_paramFlags = paramFlags;
	}

	/**
	 * Counts criteria from the attribute ID array alone. For example, if attIDs has length 3, the
	 * result is 3 whatever the other arrays hold. It throws NullPointerException while attIDs is
	 * null.
	 */
	public int getSize() {
		return m_attIDs.length;
	}
}
