package com.jalvono.util.dao;

import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Gets connections from the connection factory and closes JDBC resources.
 * The close methods take null for what the caller does not have; a failure
 * in one close does not stop the others. Only close(Connection) alone
 * reports a failure (CMAppException).
 */
public class BaseSQLHelper
{
	/**
	 * The factory decides which connection comes back.
	 */
	public static Connection getConnection() throws SQLException
	{
		return ConnectionFactory.getFactory().getConnection();
	}

	/** Closes the result set, then the statement, then the connection. */
	public static void close(Connection conn, Statement stmt, ResultSet rset)
	{
		// Closes in reverse order of creation. A failure in one close is swallowed and does not
		// stop the next.
		close(rset);
		close(stmt);
		// Quiet close, so this overload never throws.
		closeQuietly(conn);
	}

	public static void close(Connection conn, Statement stmt)
	{
		close(stmt);
		closeQuietly(conn);
	}

	/**
	 * Closes the connection.
	 * @throws CMAppException if the connection fails to close
	 */
	public static void close(Connection conn) throws CMAppException
	{
		if (conn == null)
			return;
		try
		{
			conn.close();
		}
		catch (SQLException e)
		{
			throw new CMAppException(e);
		}
	}

	/**
	 * For the combined overloads, which must not throw, so that every resource gets its close
	 * call.
	 */
	private static void closeQuietly(Connection conn)
	{
		try
		{
			close(conn);
		}
		catch (CMAppException e)
		{
			// ignore
		}
	}

	/** Closes the result set, then the statement. */
	public static void close(Statement stmt, ResultSet rset)
	{
		close(rset);
		close(stmt);
	}

	public static void close(Statement stmt)
	{
		if (stmt == null)
			return;
		try
		{
			stmt.close();
		}
		catch (SQLException e)
		{
			// ignore
		}
	}

	public static void close(ResultSet rset)
	{
		if (rset == null)
			return;
		try
		{
			rset.close();
		}
		catch (SQLException e)
		{
			// ignore
		}
	}
}
