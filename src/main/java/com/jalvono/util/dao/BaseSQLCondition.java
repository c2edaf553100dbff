/*
 * Builds the text of a SQL condition by appending to one buffer. A constructor writes the first
 * condition. Each add or or call then appends "and" or "or" plus another parenthesized condition
 * and returns this, so calls can be chained. add(BaseSQLCondition) and or(BaseSQLCondition) nest
 * another builder's text in parentheses. Values are formatted by their type: numbers are written
 * bare, strings are quoted, int arrays become lists and dates go through DAOUtil.toDate.
 */
package com.jalvono.util.dao;

import com.jalvono.util.DebugUtil;
import com.jalvono.util.exception.CMAppException;

public class BaseSQLCondition {

	public static final String AND = "and";
	public static final String OR = "or";
	public static final String EQUAL = "=";
	public static final String IN = "in";
	public static final String NOT_IN = "not in";
	public static final String IS = "is";
	public static final String LIKE = "like";
	public static final String GREATER_THAN = ">";
	public static final String GREATER_THAN_OR_EQUAL = ">=";
	public static final String SMALLER_THAN = "<";
	public static final String SMALLER_THAN_OR_EQUAL = "<=";
	public static final String NOT_EQUAL = "<>";
	public static final String BETWEEN = "between";

	private String linkOperator = AND;
	private String columnName = null;
	private String logicOperator = EQUAL;
	private String value = null;

	/**
	 * toString returns this buffer, so the output depends on nothing else.
	 */
	StringBuffer sb = new StringBuffer();

	public BaseSQLCondition(String columnName, Object value) {
		this(columnName, EQUAL, value);
	}

	/**
	 * An int[] passed through this Object overload, as main does, is formatted by
	 * addConditionObject rather than by addCondition.
	 */
	public BaseSQLCondition(String columnName, String logicOperator, Object value) {
		sb.append(" ");
		addConditionObject(columnName, logicOperator, value);
	}

	public BaseSQLCondition(BaseSQLColumn column, int value) {
		this(column.toString(), EQUAL, value);
	}

	public BaseSQLCondition(BaseSQLColumn column, String operator, int value) {
		this(column.toString(), operator, value);
	}

	public BaseSQLCondition(BaseSQLColumn column, String value) {
		this(column.toString(), EQUAL, value);
	}

	public BaseSQLCondition(BaseSQLColumn column, String operator, String value) {
		this(column.toString(), operator, value);
	}

	public BaseSQLCondition(BaseSQLColumn column, String operator, Object value) {
		this(column.toString(), operator, value);
	}

	public BaseSQLCondition(String columnName, int value) {
		this(columnName, EQUAL, value);
	}

	/**
	 * Int values take this path, which starts the buffer with two spaces. For example, new
	 * BaseSQLCondition("a", 1).or("b", 2) yields "  (a = 1) or (b = 2)".
	 */
	public BaseSQLCondition(String columnName, String logicOperator, int value) {
		sb.append("  ");
		addCondition(columnName, logicOperator, value);
	}

	public BaseSQLCondition(String columnName, String value) {
		this(columnName, EQUAL, value);
	}

	public BaseSQLCondition(String columnName, String logicOperator, String value) {
		sb.append(" ");
		addConditionObject(columnName, logicOperator, value);
	}

	/**
	 * Every add writes " and " before the new condition, so chained calls form a flat conjunction.
	 */
	public BaseSQLCondition add(String columnName, String logicOperator, Object value) {
		sb.append(" ").append(AND).append(" ");
		addConditionObject(columnName, logicOperator, value);
		return this;
	}

	public BaseSQLCondition add(String columnName, Object value) {
		return add(columnName, EQUAL, value);
	}

	public BaseSQLCondition add(BaseSQLColumn columnName, Object value) {
		return add(columnName.toString(), value);
	}

	public BaseSQLCondition add(String columnName, String logicOperator, int value) {
		sb.append(" ").append(AND).append(" ");
		addCondition(columnName, logicOperator, value);
		return this;
	}

	public BaseSQLCondition add(BaseSQLColumn columnName, String logicOperator, int value) {
		return add(columnName.toString(), logicOperator, value);
	}

	public BaseSQLCondition add(String columnName, int value) {
		return add(columnName, EQUAL, value);
	}

	public BaseSQLCondition add(BaseSQLColumn columnName, int value) {
		return add(columnName.toString(), value);
	}

	/**
	 * add(String, int[]) defaults to in. addCondition accepts only in or not in here.
	 */
	public BaseSQLCondition add(String columnName, String logicOperator, int[] values) {
		sb.append(" ").append(AND).append(" ");
		addCondition(columnName, logicOperator, values);
		return this;
	}

	public BaseSQLCondition add(BaseSQLColumn columnName, String logicOperator, int[] values) {
		return add(columnName.toString(), logicOperator, values);
	}

	public BaseSQLCondition add(String columnName, int[] values) {
		return add(columnName, IN, values);
	}

	public BaseSQLCondition add(BaseSQLColumn columnName, int[] values) {
		return add(columnName.toString(), values);
	}

	public BaseSQLCondition add(String columnName, String logicOperator, String value) {
		sb.append(" ").append(AND).append(" ");
		addConditionObject(columnName, logicOperator, value);
		return this;
	}

	public BaseSQLCondition add(BaseSQLColumn columnName, String logicOperator, String value) {
		return add(columnName.toString(), logicOperator, value);
	}

	public BaseSQLCondition add(String columnName, String value) {
		return add(columnName, EQUAL, value);
	}

	public BaseSQLCondition add(BaseSQLColumn columnName, String value) {
		return add(columnName.toString(), value);
	}

	/**
	 * Copies other's text at this moment, so later calls on other do not change this builder.
	 */
	public BaseSQLCondition add(BaseSQLCondition other) {
		sb.append(" ").append(AND).append(" ( ");
		sb.append(other.toString());
		sb.append(" ) ");
		return this;
	}

	/**
	 * Nothing is bracketed before the "or". So x.or(y).add(z) reads "x or (y) and (z)", which SQL
	 * evaluates as x or (y and z). Nest a separate builder when another grouping is meant.
	 */
	public BaseSQLCondition or(BaseSQLCondition other) {
		sb.append(" ").append(OR).append("  ( ");
		sb.append(other.toString());
		sb.append(" ) ");
		return this;
	}

	public BaseSQLCondition or(String columnName, String logicOperator, Object value) {
		sb.append(" ").append(OR).append(" ");
		addConditionObject(columnName, logicOperator, value);
		return this;
	}

	public BaseSQLCondition or(String columnName, String logicOperator, int value) {
		sb.append(" ").append(OR).append(" ");
		addCondition(columnName, logicOperator, value);
		return this;
	}

	public BaseSQLCondition or(BaseSQLColumn columnName, String logicOperator, int value) {
		return or(columnName.toString(), logicOperator, value);
	}

	public BaseSQLCondition or(String columnName, String logicOperator, int[] values) {
		sb.append(" ").append(OR).append(" ");
		addCondition(columnName, logicOperator, values);
		return this;
	}

	public BaseSQLCondition or(BaseSQLColumn columnName, String logicOperator, int[] values) {
		return or(columnName.toString(), logicOperator, values);
	}

	public BaseSQLCondition or(String columnName, String value) {
		return or(columnName, EQUAL, value);
	}

	public BaseSQLCondition or(BaseSQLColumn columnName, String value) {
		return or(columnName.toString(), value);
	}

	public BaseSQLCondition or(String columnName, int value) {
		return or(columnName, EQUAL, value);
	}

	public BaseSQLCondition or(BaseSQLColumn columnName, int value) {
		return or(columnName.toString(), value);
	}

	public BaseSQLCondition or(String columnName, Object value) {
		return or(columnName, EQUAL, value);
	}

	public BaseSQLCondition or(BaseSQLColumn columnName, Object value) {
		return or(columnName.toString(), value);
	}

	public BaseSQLCondition or(String columnName, String logicOperator, String value) {
		sb.append(" ").append(OR).append(" ");
		addConditionObject(columnName, logicOperator, value);
		return this;
	}

	public BaseSQLCondition or(BaseSQLColumn columnName, String logicOperator, String value) {
		return or(columnName.toString(), logicOperator, value);
	}

	/**
	 * Writes "(column operator value)", choosing the value format by runtime type. Integer is
	 * tested before Number so that it prints through intValue.
	 */
	private void addConditionObject(String columnName, String logicOperator, Object value) {
		sb.append("(");
		sb.append(columnName).append(" ").append(logicOperator).append(" ");
		// A null value prints the word null, e.g. operator is gives "(a is  null )".
		if (value == null) {
			sb.append(" null ");
		} else if (value instanceof String) {
			// With in or not in, the string is taken as a ready list and put inside parentheses as
			// given, e.g. "1,2" gives "(a in (1,2))". Any other operator quotes the string after
			// handleSql.
			if (!logicOperator.equalsIgnoreCase(BaseSQLCondition.IN) && !logicOperator.equalsIgnoreCase(BaseSQLCondition.NOT_IN)) {
				sb.append("'").append(BaseSQLStatement.handleSql(value.toString())).append("'");
			} else {
				sb.append("(");
				sb.append(value.toString());
				sb.append(")");
			}
		} else if (value instanceof Integer) {
			sb.append(((Integer) value).intValue());
		} else if (value instanceof int[]) {
			// On this path an array must go with in, and not in throws. addCondition(String,
			// String, int[]) accepts both.
			if (!logicOperator.equalsIgnoreCase(BaseSQLCondition.IN)) {
				throw new IllegalArgumentException("Logic operator and value don't match.");
			}
			sb.append("(");
			int[] valueArray = (int[]) value;
			for (int i = 0; i < valueArray.length; i++) {
				sb.append(valueArray[i]);
				if (i != valueArray.length - 1) {
					sb.append(",");
				}
			}
			sb.append(")");
		} else if (value instanceof BaseSQLColumn) {
			sb.append(value.toString());
		} else if (value instanceof Number) {
			sb.append(value.toString());
		} else if (value instanceof java.util.Date) {
			try {
				// If toDate throws CMAppException, no value text is appended, so the condition
				// closes as "(col op )".
				sb.append(DAOUtil.toDate(BaseSQLStatement.format((java.util.Date) value), "YYYY-MM-DD HH24:MI:SS", false));
			} catch (CMAppException e) {
				e.printStackTrace();
			}
		}
		sb.append(")");
	}

	private void addCondition(String columnName, String logicOperator, int value) {
		sb.append("(");
		sb.append(columnName).append(" ").append(logicOperator).append(" ");
		sb.append(String.valueOf(value));
		sb.append(")");
	}

	/**
	 * Writes "(column op (v1,v2,...))", e.g. in with {1, 2, 3} gives "(a in (1,2,3))", and an
	 * empty array gives "(a in ())". Any other operator throws before this method appends
	 * anything, but the calling add or or has already written its joining word.
	 */
	private void addCondition(String columnName, String logicOperator, int[] values) {
		if (logicOperator.equalsIgnoreCase(BaseSQLCondition.IN) || logicOperator.equalsIgnoreCase(BaseSQLCondition.NOT_IN)) {
			sb.append("(");
			sb.append(columnName).append(" ").append(logicOperator).append(" ");
			sb.append("(");

			int valueCount = values.length;
			for (int i = 0; i < valueCount; i++) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(values[i]);
			}
			sb.append(")");
			sb.append(")");
		} else {
			throw new IllegalArgumentException("Logic operator and value don't match.");
		}
	}

	private void addCondition(String columnName, String logicOperator, BaseSQLColumn value) {
		sb.append("(");
		sb.append(columnName).append(" ").append(logicOperator).append(" ");
		sb.append(String.valueOf(value));
		sb.append(")");
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getLinkOperator() {
		return linkOperator;
	}

	public void setLinkOperator(String linkOperator) {
		this.linkOperator = linkOperator;
	}

	public String getLogicOperator() {
		return logicOperator;
	}

	public void setLogicOperator(String logicOperator) {
		this.logicOperator = logicOperator;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return sb.toString();
	}

	public static void main(String args[]) {
		// Goes through the Object constructor and builds " (a in (1,2,3,4))".
		BaseSQLCondition con = new BaseSQLCondition("a", BaseSQLCondition.IN, new int[] { 1, 2, 3, 4 });
		DebugUtil.debug(con.toString());
		if (con.value == null) {
			DebugUtil.debug("Is Null");
		} else {
			DebugUtil.debug("NOT Null");
		}
	}
}
