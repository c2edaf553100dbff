package com.jalvono.util.sql;

/**
 * SQL parser for Oracle; performs no conversion.
 *
 */
public class OracleSQLParser extends SQLParser {

	/**
	 * Protected, so only this package or subclasses create instances.
	 */
	protected OracleSQLParser() {

	}

	/**
	 * Leaves the buffer untouched; Oracle SQL is used exactly as written.
	 */
	@Override
	public void parse(StringBuffer oraSQL) {
	}

}
