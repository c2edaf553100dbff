/*
 * Keeps the TRANSFERAUTH table in step with a batch job through one shared, lazily created
 * instance. Rows carry a PROCESSED flag. Loading first deletes the rows flagged 3, then returns
 * every row not flagged 1. After those rows are handled, updateTransferAuthFlag writes 3 for rows
 * that were 2 and 1 for all others. So a row flagged 0 is read once, and a row flagged 2 is read
 * once, flagged 3, then deleted on the following load. Each method opens its own connection from
 * SQLHelper, closes it in a finally block and wraps any SQLException in a CMAppException.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class TransferAuthDAO {
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(TransferAuthDAO.class.getName());
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Shared instance, created on the first call to getInstance and reused by every later call.
     */
    static TransferAuthDAO _dao;

    private TransferAuthDAO() {
    }

    public static TransferAuthDAO getInstance() {
        if (_dao == null) {
            _dao = new TransferAuthDAO();
        }

        return _dao;
    }

    /**
     * lock all authorities that havn't been processed yet
     * 
     * @return true if locked successfully
     */
    public boolean lockTransferAuthorities() throws CMAppException {
        // NOWAIT makes the query fail at once, rather than wait, when another session holds any of
        // these rows.
        final String sqlStmt = " SELECT ID FROM TRANSFERAUTH" + " WHERE  PROCESSED <>  1"
                + " FOR UPDATE NOWAIT ";

        Connection conn = null;
        Statement stmt = null;
        ResultSet rset = null;
        boolean lock;

        try {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();
            rset = stmt.executeQuery(sqlStmt);
            lock = true;
        } catch (SQLException sqlex) {
            // Error code 54 is reported as a failed lock by returning false; any other SQL error
            // is rethrown as a CMAppException.
            if (sqlex.getErrorCode() == 54) {
                lock = false;
            } else {
                throw new CMAppException(sqlex);
            }
        } finally {
            // Closes the connection, statement and result set whether the query succeeded or
            // threw.
            BaseSQLHelper.close(conn, stmt, rset);
        }

        return lock;
    }

    /**
     * does nothing
     * 
     */
    public void unlockTransferAuthorities() throws CMAppException {
    }

    /**
     * load all authorities that havn't been processed yet
     */
    public ArrayList loadTransferAuthorities() throws CMAppException {
        if (DEBUG) {
            LOG.debug("load transfer authorities");
        }

        final String sqlCmd = "SELECT ID, CRITERIAID, FROMUSERID, TOUSERID, CREATEUSER, FROMDATE,"
                + " TODATE, MOVECHANGE, PROCESSED, LASTCHANGEUSER FROM TRANSFERAUTH" + " WHERE  PROCESSED <>  1";

        Connection conn = null;
        ResultSet rset = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ArrayList transfers = new ArrayList();

        // cleanup the old transfer authorities
        final String sqlCmd0 = "delete from transferauth where processed = ? ";
        try {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();
            pstmt = conn.prepareStatement(sqlCmd0);
            // Binds 3, so rows already marked by updateTransferAuthFlag after a second pass are
            // purged before the select below runs and are never returned.
            pstmt.setInt(1, 3);
            pstmt.executeUpdate();
            // Closed here by hand because the finally block only closes conn, stmt and rset.
            pstmt.close();

            rset = stmt.executeQuery(sqlCmd);
            while (rset.next()) {
                // Columns are read by position, so this order of reads must match the select list
                // in sqlCmd exactly.
                int index = 1;
                VOTransferAuth transfer = new VOTransferAuth();
                transfer.setId(rset.getInt(index++));
                transfer.setCriteriaId(rset.getInt(index++));
                transfer.setFromUserId(rset.getInt(index++));
                transfer.setToUserId(rset.getInt(index++));
                transfer.setCreatedBy(rset.getInt(index++));
                transfer.setFromDate(rset.getTimestamp(index++));
                transfer.setToDate(rset.getTimestamp(index++));
                transfer.setMoveChange(rset.getInt(index++));
                transfer.setProcessed(rset.getInt(index++));
                transfer.setLastChangeUserId(rset.getInt(index++));

                transfers.add(transfer);
            }
        } catch (SQLException sqlex) {
            throw new CMAppException(sqlex);
        } finally {
            BaseSQLHelper.close(conn, stmt, rset);
        }

        return transfers;
    }

    /**
     * set the transfer authorities as processed
     *
     *@param transfers
     *                a collection of VOTransferAuth objects
     */
    public void updateTransferAuthFlag(Collection transfers) throws CMAppException {
        // A null or empty collection returns at once without opening a connection.
        if (transfers == null || transfers.isEmpty()) {
            return;
        }

        Connection conn = null;
        PreparedStatement pstmt = null;
        final String sqlStmt = "UPDATE TRANSFERAUTH SET PROCESSED = ? WHERE ID = ?";

        try {
            conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement(sqlStmt);

            Iterator it = transfers.iterator();
            while (it.hasNext()) {
                // Each element must be a VOTransferAuth or the cast throws ClassCastException.
                VOTransferAuth ta = (VOTransferAuth) it.next();
                // Example: a row loaded with PROCESSED 2 is written back as 3 and is deleted on
                // the next load; a row with 0, or any other value, becomes 1 and is no longer
                // loaded.
                final int processedFlag = (ta.getProcessed() == 2 ? 3 : 1);

                int index = 1;
                pstmt.setInt(index++, processedFlag);
                pstmt.setInt(index++, ta.getId());

                pstmt.addBatch();
            }

            // All updates go to the database as one batch through the single prepared statement.
            pstmt.executeBatch();
        } catch (SQLException sqlex) {
            throw new CMAppException(sqlex);
        } finally {
            BaseSQLHelper.close(conn, pstmt);
        }
    }

    /**
     * insert one transfer authority into database
     *
     *@param transfer
     *                transfer authority
     *@return generated transfer id
     */

    public int insertTransferAuth(VOTransferAuth transfer) throws CMAppException {
        // Wraps the single row in a one-element list and returns the only generated id.
        int[] ids = insertTranferAuthorities(Collections.singletonList(transfer));
        return ids[0];
    }

    /**
     * insert the transfer authorities into database
     *
     *@param transfers
     *                transfer authority
     *@return generated transfer ids
     */
    public int[] insertTranferAuthorities(Collection transfers) throws CMAppException {
        final String sqlstmt = "";

        Connection conn = null;
        PreparedStatement pstmt = null;

        try {
            conn = SQLHelper.getConnection();
            pstmt = conn.prepareCall(sqlstmt);

            // ids[i] holds the id given to the i-th element in iteration order, so callers can
            // match each returned id to its input row.
            int[] ids = new int[transfers.size()];
            int index;
            int transferIndex = 0;
            for (Iterator iter = transfers.iterator(); iter.hasNext();) {
                VOTransferAuth transfer = (VOTransferAuth) iter.next();

                // A fresh id is taken for each row before binding and is bound as the first
                // parameter.
                ids[transferIndex] = IDGenerator.getNextID(1);

                index = 1;
                pstmt.setInt(index++, ids[transferIndex++]);
                pstmt.setInt(index++, transfer.getCriteriaId());
                pstmt.setInt(index++, transfer.getFromUserId());
                pstmt.setInt(index++, transfer.getToUserId());
                // fromDate and toDate must be non-null, since getTime is called on each.
                pstmt.setTimestamp(index++, new Timestamp(transfer.getFromDate().getTime()));
                pstmt.setTimestamp(index++, new Timestamp(transfer.getToDate().getTime()));
                pstmt.setInt(index++, transfer.getMoveChange());
                pstmt.setInt(index++, transfer.getCreatedBy());
                pstmt.setInt(index++, transfer.getProcessed());
                pstmt.setInt(index++, transfer.getLastChangeUserId());

                pstmt.addBatch();
            }

            // The ids are returned only after the whole batch has run; on failure the SQLException
            // is rethrown as a CMAppException and no ids are returned.
            pstmt.executeBatch();
            return ids;
        } catch (SQLException sqlex) {
            throw new CMAppException(sqlex);
        } finally {
            BaseSQLHelper.close(conn, pstmt);
        }
    }
}
