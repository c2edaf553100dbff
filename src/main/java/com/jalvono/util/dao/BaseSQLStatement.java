/*
 * Builds one or more SQL statements as text in a single buffer, and joins each new statement to
 * any earlier one with DELIMITER. The select, insert, update and delete methods each start a
 * statement, while append adds free text or a where clause to whatever statement is last.
 * appendValue turns values into SQL literals: handleSql doubles quotes in strings and format
 * renders dates. Columns named by select calls are collected in a list that keeps growing across
 * calls until clean empties it together with the buffer.
 */
package com.jalvono.util.dao;

import com.jalvono.util.exception.CMAppException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BaseSQLStatement {

	/**
	 * Shared by every instance; SimpleDateFormat is not thread-safe, which is why format locks on
	 * it.
	 */
	private static SimpleDateFormat m_dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final String DELIMITER = "&#$";

	private StringBuffer sb = new StringBuffer();
	/**
	 * Holds BaseSQLColumn entries from every select appended since construction or the last clean,
	 * in call order.
	 */
	private ArrayList m_selectedColumns = new ArrayList();

	public ArrayList getSelectedColumns() {
		return m_selectedColumns;
	}

	public BaseSQLStatement() {

	}

	public BaseSQLStatement(String str) {
		sb.append(str);
	}

	public void append(String str) {
		// The leading space keeps a fragment such as "and x=1" from running into the previous
		// token.
		sb.append(" ").append(str);
	}

	public BaseSQLStatement appendSQLStatement(String strSQL) {
		if (sb.length() != 0) {
			sb.append(DELIMITER);
		}
		sb.append(strSQL);
		return this;
	}

	public void append(BaseSQLCondition con) {
		// Applies to whatever statement is last in the buffer, so an update or delete gets its
		// condition by calling this right after it.
		sb.append(" where ").append(con.toString());
	}

	public BaseSQLStatement appendDeleteStatement(String tableName) {
		if (sb.length() != 0) {
			sb.append(DELIMITER);
		}
		sb.append("Delete From ").append(tableName);
		return this;
	}

	public BaseSQLStatement appendSelectStatement(String tableName, String[] selectedColumns) {
		if (sb.length() != 0) {
			sb.append(DELIMITER);
		}
		sb.append(" Select ");
		if (selectedColumns == null || selectedColumns.length == 0) {
			throw new IllegalArgumentException("Columns cannot be empty.");
		}
		for (int i = 0; i < selectedColumns.length; i++) {
			// Each column is recorded with its table; {"id","name"} on table t yields " Select
			// id,name From t ".
			m_selectedColumns.add(new BaseSQLColumn(tableName, selectedColumns[i]));
			sb.append(selectedColumns[i]);
			if (i != selectedColumns.length - 1) {
				sb.append(",");
			}
		}

		sb.append(" From ").append(tableName).append(" ");
		return this;
	}

	public BaseSQLStatement appendSelectStatement(String[] tableNames, String[] aliases, BaseSQLColumn[] selectedColumns) {
		BaseSQLColumn column = null;
		String columnName = null;
		if (selectedColumns == null || selectedColumns.length == 0) {
			throw new IllegalArgumentException("Columns cannot be empty.");
		}
		if (sb.length() != 0) {
			sb.append(DELIMITER);
		}
		sb.append(" Select ");
		for (int i = 0; i < selectedColumns.length; i++) {
			column = selectedColumns[i];
			columnName = column.getAliase() + "." + column.getColumn();
			m_selectedColumns.add(column);
			sb.append(columnName);
			if (i != selectedColumns.length - 1) {
				sb.append(",");
			}
		}

		sb.append(" From ");

		// tableNames and aliases are paired by index; {"users","orders"} with {"u","o"} yields
		// "From users u,orders o".
		for (int i = 0; i < tableNames.length; i++) {
			sb.append(tableNames[i]).append(" ").append(aliases[i]);
			if (i != tableNames.length - 1) {
				sb.append(",");
			}
		}

		return this;
	}

	public BaseSQLStatement appendInsertStatement(String tableName, String[] columns, Object[] values) {
		// If columns or values is null, nothing is written and the buffer is left unchanged.
		if (columns == null || values == null) {
			return this;
		}

		if (columns.length != values.length) {
			throw new IllegalArgumentException("The length of columns and values must be same.");
		}

		if (sb.length() != 0) {
			sb.append(DELIMITER);
		}

		sb.append(" Insert Into ");
		sb.append(tableName).append(" ( ");
		for (int i = 0; i < columns.length; i++) {
			if ((i > 0) && (i < columns.length)) {
				sb.append(",");
			}
			sb.append(columns[i]);
		}
		sb.append(" ) values ( ");

		for (int i = 0; i < columns.length; i++) {

			if ((i > 0) && (i < columns.length)) {
				sb.append(",");
			}
			// An empty-string value is written as SQL null through append, which puts a space
			// before it; every other value goes through appendValue.
			if (values[i] != null && values[i].equals("")) {
				append((String) null);
			} else {
				appendValue(values[i]);
			}

		}
		sb.append(")");
		return this;
	}

	public BaseSQLStatement appendUpdateStatement(String tableName, String[] columns, Object[] values) {
		if (columns == null || values == null) {
			return this;
		}

		if (columns.length != values.length) {
			throw new IllegalArgumentException("The length of columns and values must be same.");
		}

		if (sb.length() != 0) {
			sb.append(DELIMITER);
		}
		sb.append(" update ");
		sb.append(tableName);
		sb.append(" set ");
		// Only the set list is written here; a where clause must come from a later append call.
		for (int i = 0; i < columns.length; i++) {
			if ((i > 0) && (i < columns.length)) {
				sb.append(",");
			}

			sb.append(columns[i]);
			sb.append("=");
			appendValue(values[i]);
		}

		return this;
	}

	private void appendValue(Object value) {
		// The checks are independent rather than chained; null matches no instanceof test, so only
		// "null" is written.
		if (value == null) {
			sb.append("null");
		}

		if (value instanceof Number) {
			sb.append(value.toString());
		}

		if (value instanceof Boolean) {
			// Booleans are written as 1 or 0.
			sb.append(((Boolean) value).booleanValue() ? 1 : 0);
		}

		if (value instanceof String) {
			sb.append("'").append(handleSql(value.toString())).append("'");
		}

		if (value instanceof Date) {
			try {
				// The date is formatted as yyyy-MM-dd HH:mm:ss and handed to DAOUtil.toDate with
				// the matching database pattern; if that throws, the trace is printed and nothing
				// is appended for this value.
				String dt = format((Date) value);
				sb.append(DAOUtil.toDate(dt, "YYYY-MM-DD HH24:MI:SS", false));
			} catch (CMAppException e) {
				e.printStackTrace();
			}
		}
	}

	public static String format(Date date) throws CMAppException {
		try {
			if (date == null) {
				// A null date returns null; any other failure is wrapped by
				// CMAppException.convertException.
				return null;
			}

			String s;
			synchronized (m_dateTimeFormat) {
				s = m_dateTimeFormat.format(date);
			}
			return s;
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		}
	}

	public String toString() {
		return sb.toString();
	}

	public static String handleSql(String sql) {
		int len = sql.length();
		StringBuffer sb = new StringBuffer();
		String tmpString = null;
		for (int i = 0; i < len; i++) {
			// Walks the text one character at a time and doubles each single quote, so O'Brien
			// becomes O''Brien.
			tmpString = sql.substring(i, i + 1);
			if (tmpString.equals("'")) {
				sb.append("''");
			} else {
				sb.append(tmpString);
			}
		}

		return sb.toString();
	}

	public void clean() {
		// Resets both the buffer and the column list so the same instance can build a fresh batch.
		sb.setLength(0);
		m_selectedColumns.clear();
	}
}
