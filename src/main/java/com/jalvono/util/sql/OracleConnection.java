package com.jalvono.util.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Connection source backed by an Oracle connection cache.
 * 
 */
public interface OracleConnection {	
	
	/**
	 * Initialize OracleConnection interface.
	 * 
	 * @param dbDriver
	 *            the db driver
	 * @param dbURL
	 *            the db url
	 * @param dbUser
	 *            the db user
	 * @param dbPwd
	 *            the db pwd
	 * @param minSize
	 *            the min size
	 * @param maxSize
	 *            the max size
	 * @throws SQLException
	 *             the SQL exception
	 */
	public void init(String dbDriver, String dbURL, String dbUser, String dbPwd, int minSize, int maxSize) throws SQLException;
	
	/**
	 * Gets the java.sql.Connection object.
	 * 
	 * @return Connection
	 * 
	 * @throws SQLException
	 *             the SQL exception
	 */
	public Connection getConnection() throws SQLException;
}
