/*
 * Builds the text of a SQL condition, such as a WHERE clause, by appending to one buffer: a
 * constructor writes the first parenthesised comparison, and each later add or or call appends "
 * and " or " or " followed by another one. The SQLColumn overloads pass the column's toString to
 * the String versions, and int and int[] values take their own rendering paths. For example, new
 * SQLCondition("name", "O'Brien").add("age", GREATER_THAN, 30) yields " (name = 'O''Brien') and
 * (age > 30)". Nothing is ever removed from the buffer, so an instance is only appended to and
 * then read through toString.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.AServerDate;
import com.jalvono.util.DebugUtil;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

public class SQLCondition {

	/**
	 * Link words written between conditions in the order the calls are made; apart from each
	 * condition's own parentheses there is no grouping, so the database's usual precedence (and
	 * before or) decides how a chain like a, or b, add c is read.
	 */
	public static final String AND = "and";
	public static final String OR = "or";

	/**
	 * Operators are copied verbatim between column and value; in and not in also change how String
	 * and int[] values are rendered below.
	 */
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
	 * Holds the whole generated text; every constructor and every add or or call appends to it,
	 * and toString returns it.
	 */
	StringBuffer sb = new StringBuffer();

	public SQLCondition(String columnName, Object value) {
		this(columnName, EQUAL, value);
	}

	/**
	 * Starts the buffer with one space so the result can be placed straight after a word such as
	 * "where".
	 */
	public SQLCondition(String columnName, String logicOperator, Object value) {
		sb.append(" ");
		addConditionObject(columnName, logicOperator, value);
	}
	
	public SQLCondition(SQLColumn columnName, int value){
		this(columnName.toString(), "=", value);
	}
	
	public SQLCondition(SQLColumn columnName, String logicOperator, int value){
		this(columnName.toString(), logicOperator, value);
	}
	
	public SQLCondition(SQLColumn columnName, String value){
		this(columnName.toString(), "=", value);
	}
	
	public SQLCondition(SQLColumn columnName, String logicOperator, String value){
		this(columnName.toString(), logicOperator, value);
	}
	
	public SQLCondition(SQLColumn columnName, String logicOperator, Object value){
		this(columnName.toString(), logicOperator, value);
	}

	public SQLCondition(String columnName, int value) {
		this(columnName, EQUAL, value);
	}

	public SQLCondition(String columnName, String logicOperator, int value) {
		// The int constructors start with two spaces rather than one; the condition itself is
		// rendered the same way.
		sb.append("  ");
		addCondition(columnName, logicOperator, value);
	}

	public SQLCondition(String columnName, String value) {
		this(columnName, EQUAL, value);
	}

	public SQLCondition(String columnName, String logicOperator, String value) {
		sb.append(" ");
		addConditionObject(columnName, logicOperator, value);
	}

	/**
	 * Each add appends the and link before the condition, so add is only meaningful after a
	 * constructor has written the first condition.
	 */
	public SQLCondition add(String columnName, String logicOperator,
			Object value) {
		sb.append(" ").append(AND).append(" ");
		addConditionObject(columnName, logicOperator, value);
		return this;
	}
	
	public SQLCondition add(String columnName, Object value){
		return add(columnName, EQUAL, value);
	}
	
	public SQLCondition add(SQLColumn columnName, Object value){
		return add(columnName.toString(), value);
	}

	public SQLCondition add(String columnName, String logicOperator, int value) {
		sb.append(" ").append(AND).append(" ");
		addCondition(columnName, logicOperator, value);
		return this;
	}
	
	public SQLCondition add(SQLColumn columnName, String logicOperator, int value){
		return add(columnName.toString(), logicOperator, value);
	}

	public SQLCondition add(String columnName, int value) {
		return add(columnName, EQUAL, value);
	}
	
	public SQLCondition add(SQLColumn columnName, int value){
		return add(columnName.toString(), value);
	}

	public SQLCondition add(String columnName, String logicOperator,
			int[] values) {
		sb.append(" ").append(AND).append(" ");
		addCondition(columnName, logicOperator, values);
		return this;
	}
	
	public SQLCondition add(SQLColumn columnName, String logicOperator, int[] values){
		return add(columnName.toString(), logicOperator, values);
	}

	/**
	 * An int array with no operator defaults to in, e.g. add("id", new int[]{1, 2}) gives " and
	 * (id in (1,2))".
	 */
	public SQLCondition add(String columnName, int[] values) {
		return add(columnName, IN, values);
	}
	
	public SQLCondition add(SQLColumn columnName, int[] values){
		return add(columnName.toString(), values);
	}

	public SQLCondition add(String columnName, String logicOperator,
			String value) {
		sb.append(" ").append(AND).append(" ");
		addConditionObject(columnName, logicOperator, value);
		return this;
	}
	
	public SQLCondition add(SQLColumn columnName, String logicOperator, String value){
		return add(columnName.toString(), logicOperator, value);
	}

	public SQLCondition add(String columnName, String value) {
		return add(columnName, EQUAL, value);
	}
	
	public SQLCondition add(SQLColumn columnName, String value){
		return add(columnName.toString(), value);
	}

	/**
	 * Wraps another condition's full text in parentheses, which is the way to group mixed and and
	 * or clauses; the nested condition's own leading space ends up inside the brackets.
	 */
	public SQLCondition add(SQLCondition condition) {
		sb.append(" ").append(AND).append(" ( ");
		sb.append(condition.toString());
		sb.append(" ) ");
		return this;
	}

	/**
	 * Writes two spaces before the opening bracket where add writes one; the resulting SQL means
	 * the same.
	 */
	public SQLCondition or(SQLCondition condition) {
		sb.append(" ").append(OR).append("  ( ");
		sb.append(condition.toString());
		sb.append(" ) ");
		return this;
	}

	public SQLCondition or(String columnName, String logicOperator, Object value) {
		sb.append(" ").append(OR).append(" ");
		addConditionObject(columnName, logicOperator, value);
		return this;
	}

	public SQLCondition or(String columnName, String logicOperator, int value) {
		sb.append(" ").append(OR).append(" ");
		addCondition(columnName, logicOperator, value);
		return this;
	}
	
	public SQLCondition or(SQLColumn columnName, String logicOperator, int value){
		return or(columnName.toString(), logicOperator, value);
	}

	public SQLCondition or(String columnName, String logicOperator, int[] values) {
		sb.append(" ").append(OR).append(" ");
		addCondition(columnName, logicOperator, values);
		return this;
	}
	
	public SQLCondition or(SQLColumn columnName, String logicOperator, int[] values){
		return or(columnName.toString(), logicOperator, values);
	}

	public SQLCondition or(String columnName, String value) {
		return or(columnName, EQUAL, value);
	}
	
	public SQLCondition or(SQLColumn columnName, String value){
		return or(columnName.toString(), value);
	}

	public SQLCondition or(String columnName, int value) {
		return or(columnName, EQUAL, value);
	}
	
	public SQLCondition or(SQLColumn columnName, int value){
		return or(columnName.toString(), value);
	}
	
	public SQLCondition or(String columnName, Object value){
		return or(columnName, EQUAL, value);
	}
	
	public SQLCondition or(SQLColumn columnName, Object value){
		return or(columnName.toString(), value);
	}

	public SQLCondition or(String columnName, String logicOperator, String value) {
		sb.append(" ").append(OR).append(" ");
		addConditionObject(columnName, logicOperator, value);
		return this;
	}
	
	public SQLCondition or(SQLColumn columnName, String logicOperator, String value){
		return or(columnName.toString(), logicOperator, value);
	}

	private void addConditionObject(String columnName, String logicOperator,
			Object value) {
		// Every condition is enclosed in its own parentheses, including the null and
		// unmatched-type cases, so the closing bracket at the end is always written.
		sb.append("(");
		sb.append(columnName).append(" ").append(logicOperator).append(" ");

		// A null value is written as the literal null after whatever operator was given, e.g.
		// "(col =  null )" with the default operator, or "(col is  null )" with is.
		if(value == null){
			sb.append(" null ");
		}else if (value instanceof String) {
			// For comparison operators a String becomes a quoted literal with each single quote
			// doubled, so O'Brien becomes 'O''Brien'.
			if (!logicOperator.equalsIgnoreCase(IN) && !logicOperator.equalsIgnoreCase(NOT_IN)) {
				sb.append("'").append(value.toString().replace("'", "''")).append("'");
			} else {
				// With in or not in the String is inserted as given inside brackets, so the caller
				// must pass an already formatted list such as 1,2,3.
				sb.append("(");
				sb.append(value.toString());
				sb.append(")");
			}
		} else if (value instanceof Integer) {
			sb.append(((Integer) value).intValue());
		} else if (value instanceof int[]) {
			// On this Object path an int[] is accepted only with in; not in throws, whereas the
			// dedicated int[] overload below accepts both.
			if (!logicOperator.equalsIgnoreCase(IN)) {
				throw new IllegalArgumentException(
						"Logic operator and value don't match.");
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
		}else if(value instanceof SQLColumn){
			sb.append(value.toString());
		} else if (value instanceof Number) {
			sb.append(value.toString());
		} else if (value instanceof java.util.Date) {
			try {
				// A Date is formatted by AServerDate and passed to DAOUtil.toDate with an
				// Oracle-style date pattern; if that throws CMAppException the stack trace is
				// printed and no value is written, leaving "(col = )". Values of any other type
				// likewise write no value.
				sb.append(DAOUtil.toDate(AServerDate.format((java.util.Date) value), "YYYY-MM-DD HH24:MI:SS", false));
			} catch (CMAppException e) {
				e.printStackTrace();
			}
		}
		sb.append(")");
	}
	
	private void addCondition(String columnName, String logicOperator,
			int value) {
		sb.append("(");
		sb.append(columnName).append(" ").append(logicOperator).append(" ");
		sb.append(String.valueOf(value));
		sb.append(")");
	}

	/**
	 * Rejects any operator other than in or not in (case ignored) before anything is appended, so
	 * a thrown exception leaves the buffer unchanged apart from the link word the caller already
	 * wrote.
	 */
	private void addCondition(String column, String logicOperator, int[] values) {
		if (!logicOperator.equalsIgnoreCase(IN)
				&& !logicOperator.equalsIgnoreCase(NOT_IN)) {
			throw new IllegalArgumentException(
					"Logic operator and value don't match.");
		}
		sb.append("(");
		sb.append(column).append(" ").append(logicOperator).append(" ");
		sb.append("(");
		// Commas go before every element except the first; an empty array yields "(col in ())".
		for (int i = 0, c = values.length; i < c; i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(values[i]);
		}
		sb.append(")");
		sb.append(")");
	}
	
	private void addCondition(String column, String logicOperator, SQLColumn value){
		sb.append("(");
		sb.append(column).append(" ").append(logicOperator).append(" ");
		sb.append(String.valueOf(value));
		sb.append(")");
	}
	
	public String getColumnName() {
		return this.columnName;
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
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the accumulated text each time, so it can be read between appends or embedded into
	 * another condition through add or or.
	 */
	public String toString() {
		return sb.toString();
	}

	public static void main(String[] args) {
		// The int[] argument matches the Object constructor, producing " (a in (1,2,3,4))".
		SQLCondition con = new SQLCondition("a", IN, new int[] { 1, 2, 3, 4 });
		DebugUtil.debug(con.toString());
		
		String str = null;
		if(str == null){
			DebugUtil.debug("Is Null");
		}else{
			DebugUtil.debug("NOT Null");
		}
	}

}
