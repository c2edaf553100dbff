package com.jalvono.util;

import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Row based locking using entries in the OUTBOUND_LOCK table.
 */
public class Locking
{
    /**
     * Every failure is logged only at debug level and shown to callers only through the return
     * value.
     */
    private static final Logger LOG = Logger.getLogger(Locking.class.getName());
    private static final boolean DEBUG = LOG.isDebugEnabled();
	
    /**
     * Return codes of acquireLock().
     */
    public static final int LOCKED = 1;
    public static final int NOENTRY = 0;
    public static final int FAILED = -1;
		
	/***
	 * Add an entry to the OUTBOUND_LOCK table
	 *
	 * Convenience method
	 * @param id CMObjectID object
	 * @return True if row was inserted
	 */
	public static boolean createLockEntry(CMObjectID id)
	{
		Connection sqlConnection = null;
		PreparedStatement sqlStatement = null;

		try {
			sqlConnection  = ConnectionFactory.getFactory().getConnection();

			sqlStatement = sqlConnection.prepareStatement("INSERT INTO outbound_lock(id, class) VALUES(?, ?)");

			// The class value is bound with setLong here but with setInt in acquireLock().
			sqlStatement.setInt(1, id.getObjectID());
			sqlStatement.setLong(2, id.getObjClass());
			sqlStatement.execute();
			// Any SQLException, including a duplicate-key failure on insert, makes this return
			// false.
			return true;
		} catch(SQLException sEx) {
			LOG.debug("Error adding new Event to OUTBOUND_LOCK", sEx);
			// todo: throw ClientException?
		} finally {
			closeConnection(sqlConnection, sqlStatement, null);
		}
		
		return false;
	}
	
	/*
	 * Lock the row for the given object in the OUTBOUND_LOCK table without waiting.
	 *
	 * @param id CMObjectID object
	 * @return LOCKED if the row was locked, NOENTRY if no row exists, FAILED on error
	 */
	public static int acquireLock(CMObjectID id)
	{
		ResultSet sqlResult = null;
		Connection sqlConnection  = null;
		PreparedStatement sqlStatement = null;

		try {
			/* Get a database connection */
			sqlConnection  = ConnectionFactory.getFactory().getConnection();
			/* we don't want to wait for the lock */
			DAOUtil.setNoWait(sqlConnection);
			
			// DAOUtil turns the select into a row-locking query. The lock lasts only as long as
			// the connection's transaction, and this connection is closed in finally.
			sqlStatement = sqlConnection.prepareStatement(DAOUtil.getRowLockSQL("SELECT id, class FROM outbound_lock WHERE id = ? AND class = ?"));
			sqlStatement.setInt(1, id.getObjectID());
			sqlStatement.setInt(2, id.getObjClass());
			sqlResult = sqlStatement.executeQuery();
			// No row means the entry was never created; call createLockEntry first.
			if(sqlResult.next() == false) {
				return Locking.NOENTRY;
			}
			return Locking.LOCKED;
		}
		catch(Exception e) {
			LOG.debug("Error locking row in OUTBOUND_LOCK", e);
		}
		finally {
			// No-wait is reset before the connection is closed, so the connection goes back to its
			// normal waiting behaviour.
			DAOUtil.releaseNoWait(sqlConnection);
			closeConnection(sqlConnection, sqlStatement, sqlResult);
		}
		
		return Locking.FAILED;
	}

	/***
	 * Removes the entry in the OUTBOUND_LOCK table
	 * 
	 * Convenience method
	 * @param id CMObjectID object
	 * @return True if row was delete.
	 */
	public static boolean deleteLockEntry(CMObjectID id)
	{
		Connection sqlConnection = null;
		PreparedStatement sqlStatement = null;

		try {
			sqlConnection  = ConnectionFactory.getFactory().getConnection();

			sqlStatement = sqlConnection.prepareStatement("DELETE FROM OUTBOUND_LOCK WHERE ID = ? AND CLASS = ?");

			sqlStatement.setInt(1, id.getObjectID());
			sqlStatement.setLong(2, id.getObjClass());
			sqlStatement.execute();
			
			// Returns true even when no row matched the delete.
			return true;
		} catch(SQLException sEx) {
			LOG.debug("Error removing Event from OUTBOUND_LOCK", sEx);
			// todo: throw ClientException?
		} finally {
			closeConnection(sqlConnection, sqlStatement, null);
		}
		return false;
	}
	
	private static void closeConnection(Connection sqlConnection, PreparedStatement sqlStatement, ResultSet sqlResult)
	{
		if(sqlConnection == null && sqlStatement == null && sqlResult == null) {
			return;
		}
		// If one close() throws, the closes after it are skipped.
		try{
			if(sqlResult != null) {
				sqlResult.close();
			}
			if(sqlStatement != null) {
				sqlStatement.close();
			}
			if(sqlConnection != null) {
				sqlConnection.close();
			}
		} catch(SQLException sEx) {
			LOG.debug("Error closing SQL resource handles", sEx);
		}
	}
}
