/*
 * Coordinates work across server nodes by row-locking the CLUSTER_THREAD_LOCKS entry for a lock
 * type. acquireClusterLock issues a database-specific locking select with no-wait set on the
 * connection and reports whether it got the row. releaseClusterLock updates that row's count, time
 * and node.
 */
package com.jalvono.util;

import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ClusterLock
{
    public static transient final ICMLogger LOG = CMLogFactory.getLogger(ClusterLock.class);
    /**
     * Read once from the logger when the class loads, so later changes to the log level do not
     * affect it.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Returns true if this node holds the lock row, false if another node has it; the lock lasts
     * until the caller's transaction, which keeps the connection past the close in the finally
     * block, commits or rolls back.
     */
    public static boolean acquireClusterLock(int lockType) throws CMAppException
    {
        String sqlStmt = null;
        // Picks the row-locking syntax for the database in use: FOR UPDATE NOWAIT on Oracle, an
        // UPDLOCK hint on SQL Server and FOR UPDATE on DB2.
        if(CMDataSourceManager.isUsingOracle())
            sqlStmt = "SELECT 1 FROM CLUSTER_THREAD_LOCKS WHERE LOCK_TYPE = ? FOR UPDATE OF LOCK_COUNT, LAST_LOCK_TIME NOWAIT";
        else
        if(CMDataSourceManager.isUsingSqlServer())
            sqlStmt = "SELECT 1 FROM CLUSTER_THREAD_LOCKS WITH (UPDLOCK) WHERE  LOCK_TYPE = ? ";
        else
        if(CMDataSourceManager.isUsingDB2())
            sqlStmt = "SELECT 1 FROM CLUSTER_THREAD_LOCKS WHERE LOCK_TYPE = ? FOR UPDATE";
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        boolean lock = false;
        try
        {
            conn = BaseSQLHelper.getConnection();
            DAOUtil.setNoWait(conn);
            stmt = conn.prepareStatement(sqlStmt);
            stmt.setInt(1, lockType);
            rset = stmt.executeQuery();
            // Set once the query runs without error; the returned rows are not read.
            lock = true;
        }
        catch(SQLException sqlex)
        {
            if(DEBUG)
                sqlex.printStackTrace();
            // error code 54: the lock row is held by another node
            if(sqlex.getErrorCode() == 54)
                lock = false;
            else
                throw new CMAppException(sqlex);
        }
        finally
        {
            // Undoes the no-wait setting before the connection is closed.
            DAOUtil.releaseNoWait(conn);
            BaseSQLHelper.close(conn, stmt, rset);
        }
        return lock;
    }

    public static void releaseClusterLock(int lockType)
        throws CMAppException
    {
        // Bumps LOCK_COUNT, stamps LAST_LOCK_TIME with the date expression from DAOUtil and
        // records this server's id as LOCK_NODE; parameter 1 is the node id and parameter 2 is the
        // lock type.
        String sqlStmt = "UPDATE CLUSTER_THREAD_LOCKS SET LOCK_COUNT = LOCK_COUNT + 1, " + "LAST_LOCK_TIME = " + DAOUtil.getDate() + ", " + "LOCK_NODE = ?" + " WHERE LOCK_TYPE = ?";
        Connection conn = null;
        PreparedStatement stmt = null;
        try
        {
            conn = BaseSQLHelper.getConnection();
            stmt = conn.prepareStatement(sqlStmt);
            stmt.setInt(1, AppServerId.getId());
            stmt.setInt(2, lockType);
            stmt.executeUpdate();
        }
        catch(SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt, null);
        }
    }
}
