/*
 * Holds a table alias and a column name that conditions render as "alias.column", plus a data-type
 * code that defaults to DATA_TYPE_INT.
 */
package com.jalvono.util.dao;

public class BaseSQLColumn {
	private String aliase = "";
	private String column = "";
	private int dataType = 0;

	public static final int DATA_TYPE_INT = 0;
	public static final int DATA_TYPE_String = 1;

	public BaseSQLColumn(String aliase, String column) {
		this.aliase = aliase;
		this.column = column;
	}

	public BaseSQLColumn(String aliase, String column, int dataType) {
		this.aliase = aliase;
		this.column = column;
		this.dataType = dataType;
	}

	public int getDataType() {
		return dataType;

	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public BaseSQLColumn(String column) {
		this.column = column;
	}

	/**
	 * Alias "t" and column "id" give "t.id". The one-argument constructor keeps the alias empty,
	 * so it gives ".id".
	 */
	public String toString() {
		return aliase + "." + column;
	}

	public String getAliase() {
		return aliase;
	}

	public void setAliase(String aliase) {
		this.aliase = aliase;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}
}
