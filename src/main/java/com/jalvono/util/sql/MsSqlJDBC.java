package com.jalvono.util.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Abstract class to be used for sql server bulk insert.
 *
 */
public abstract class MsSqlJDBC {

	/**
	 * Passed to unlock on embedded driver connections.
	 */
	protected static final String UNLOCK_PWD = "<unlock-password>";

	/**
	 * unlock method for using bulk insert on datadirect sql server connection.
	 * @param con
	 */
	public void unlock(Connection con) {
		try {
			String driverName = "";
			if (AgileUtil.getProperty("db.driver") != null)
				driverName = AgileUtil.getProperty("db.driver").trim();
			// Does nothing unless the db.driver property, trimmed and compared case-insensitively,
			// names this driver class.
			if (!"com.jalvono.jdbc.sqlserver.SQLServerDriver".equalsIgnoreCase(driverName))
				return;
			// A LocalConnection is unwrapped and unlocked only if its physical connection is the
			// embedded type. Either way, it returns without calling furtherUnlock.
			if (con instanceof com.jalvono.util.sql.LocalConnection) {
				if (
				(
				(
				((com.jalvono.util.sql.LocalConnection) con).getPhisicalConnection()
				)
				instanceof com.ddtek.jdbc.extensions.ExtEmbeddedConnection)
				)
					com.ddtek.jdbc.extensions.ExtEmbeddedConnection.class.cast
					(
					(
					(com.jalvono.util.sql.LocalConnection) con).getPhisicalConnection()
					)
					.unlock(MsSqlJDBC.UNLOCK_PWD);
				return;
			}
			furtherUnlock(con);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public abstract void furtherUnlock(Connection con) throws SQLException;

}
