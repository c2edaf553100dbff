package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.History;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.history.HistoryDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The Class AdminHistoryDAO.
 */
public class AdminHistoryDAO
{
    public static final transient ICMLogger LOG = CMLogFactory
            .getLogger(AdminHistoryDAO.class.getName());

    /** the DEBUG flag */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /** The singleton instance. */
    static AdminHistoryDAO _dao;

    /**
     * Instantiates a new admin history dao.
     */
    private AdminHistoryDAO()
    {

    }

    /**
     * Gets the single instance of AdminHistoryDAO.
     * 
     * @return single instance of AdminHistoryDAO
     */
    public static AdminHistoryDAO getInstance()
    {
        // The check and the assignment are not synchronized, so two threads calling at the same
        // time may each build an instance. The class has no fields, so either instance behaves the
        // same.
        if (_dao == null)
        {
            _dao = new AdminHistoryDAO();
        }
        return _dao;
    }

    /**
     * Tries to lock the license expiry history records without waiting, so that only
     * one thread sends out the notification.
     * 
     * @return true if the lock was obtained, false if the records are already locked
     * @throws CMAppException the CM app exception
     */
    public boolean lockAdminHistories() throws CMAppException
    {
        final String sqlStmt = "SELECT TIMESTAMP FROM ADMIN_HISTORY WHERE "
                + " ACTIONID = 13 FOR UPDATE NOWAIT ";
        boolean lock = false;

        Connection conn = null;
        Statement stmt = null;
        ResultSet rset = null;
        try
        {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();
            rset = stmt.executeQuery(sqlStmt);
            // Reaching this line means the NOWAIT lock was taken; an empty result still counts as
            // obtained. Closing the connection in the finally block may end the transaction that
            // holds the row locks.
            lock = true;
        }
        catch (SQLException sqlex)
        {
            // Oracle error 54 means another session already holds these rows, so the caller gets
            // false rather than an exception. Any other SQL error is rethrown.
            if (sqlex.getErrorCode() == 54) // ORA-0054 resource busy and acquire with
                                            // NOWAIT specified.
            {
                lock = false;
            }
            else
            {
                throw new CMAppException(sqlex);
            }
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt, rset);
        }
        return lock;
    }

    /**
     * Does nothing.
     */
    public void unlockAdminHistories() throws CMAppException
    {

    }

    /**
     * Gets the notify license expire time.
     * 
     * @return the notify license expire time
     * @throws CMAppException the CM app exception
     */
    public Date getNotifyLicenseExpireTime() throws CMAppException
    {
        final String sqlStmt = "SELECT TIMESTAMP"
                + " FROM ADMIN_HISTORY"
                + " WHERE "
                + " ACTIONID = 13"
                + " ORDER BY TIMESTAMP DESC";

        Connection conn = null;
        ResultSet rset = null;
        Statement stmt = null;

        Timestamp notifyTime = null;
        try
        {
            conn = SQLHelper.getConnection();

            stmt = conn.createStatement();

            rset = stmt.executeQuery(sqlStmt);

            // Only the newest timestamp is read because of the descending order. With no action 13
            // rows, null is returned.
            if (rset.next())
            {
                int index = 1;
                notifyTime = rset.getTimestamp(index++);
            }
        }
        catch (SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt, rset);
        }

        return notifyTime;
    }

    /**
     * Insert notify license expire time.
     * 
     * @param userId the user id
     * @param notifyTime the notify time
     * @param daysLeft the days left
     * @throws CMAppException the CM app exception
     */
    public void insertNotifyLicenseExpireTime(int userId, Date notifyTime, int daysLeft)
            throws CMAppException
    {
        final ADNode rootNode = ADictionary.getInstance().getNodeByID(5001);
        // The current time is recorded as the history time, and the object ID is 0. The notifyTime
        // argument is not used here.
        History hist = new History(userId, Calendar.getInstance(), 13, null, 0, // OBJECTID
                                                                               // -
                                                                               // 0
                rootNode.getID());

        try
        {
            IDName[] languages = AdminUtil.getLanguages();
            // A localized object name and detail text are added for every configured language, so
            // each language has its own history entry text.
            for (int ii = 0; ii < languages.length; ii++)
            {
                final IDName language = languages[ii];
                final int langID = language.getID();

                String name = rootNode.getName(langID);
                final Locale locale = AdminUtil.getLocaleById(4462, langID);
                hist.addObject(langID, name);

                String details;
                // A zero or negative day count uses the "expired" message, which takes no
                // argument. A positive count is passed into the "expires in N days" text.
                if (daysLeft <= 0)
                {
                    details = PCMessagesI18N.APDM_DEMOKEYEXPIREDWARNING.loc(locale);
                }
                else
                {
                    details = PCMessagesI18N.APDM_DEMOKEYEXPIREWARNING.loc(locale,
                            String.valueOf(daysLeft));
                }
                hist.addDetails(langID, details);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        HistoryDAO.addHistory(hist);
    }
}
