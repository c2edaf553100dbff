/*
 * Every public method takes its own connection from ConnectionFactory, runs one or a few
 * statements, and closes the result set, statement and connection in a finally block, turning any
 * SQLException into a CMAppException. checkPermissionAndRegister counts active sessions, then
 * writes the session's row. The single-column setters, removeEntry and terminateSession then act
 * on that row by SESSION_ID and change nothing when the row is absent. The readers join the user
 * table for names. They decide activity by one rule, checked both in SQL (the ACTIVE fragment) and
 * in Java (toSessionInfo).
 */
package com.jalvono.common.server.security.monitor;

import com.jalvono.common.client.value.VOSessionInfo;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The login sessions of all servers, kept in table USER_SESSION (one row per session):
 * SESSION_ID, USERNAME, LICENSE, USER_TYPE, PRODUCT, HOST, LOGIN_TIME, CHECKPOINT (last access,
 * ms), TIMEOUT (minutes), LOGGED_OUT (0/1, 1 also when terminated), APP_SERVER_ID and
 * SESSION_INDEX (a number that names the session in cluster events). A session counts as
 * active while it is not logged out and its checkpoint is younger than its timeout.
 */
public class UserSessionDAO
{
    /**
     * Used only by logFailure.
     */
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(UserSessionDAO.class.getName());

    /**
     * toSessionInfo reads these columns by position (1 to 14), so any change in their order must
     * be made there too; columns 3 to 5 come from the user table.
     */
    private static final String COLUMNS = "S.SESSION_ID, S.USERNAME, U.FIRST_NAME, U.MIDDLE_INITIAL, U.LAST_NAME, "
        + "S.PRODUCT, S.HOST, S.LOGIN_TIME, S.CHECKPOINT, S.LOGGED_OUT, S.TIMEOUT, S.USER_TYPE, S.APP_SERVER_ID, "
        + "S.SESSION_INDEX";
    /**
     * The outer join keeps a session whose name has no user row; its name columns are then null.
     * UPPER on both sides makes the match ignore case.
     */
    private static final String FROM = " FROM USER_SESSION S LEFT OUTER JOIN AGILEUSER U ON UPPER(U.LOGINID) = UPPER(S.USERNAME)";

    /**
     * Any failure to get a connection, checked or not, reaches the caller as a CMAppException.
     */
    private static Connection getConnection() throws CMAppException
    {
        try
        {
            return ConnectionFactory.getFactory().getConnection();
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }

    /**
     * Closes in reverse order of opening and skips nulls. Each close has its own try, so one
     * failing close does not stop the others or replace the method's result or exception.
     */
    private static void close(Connection conn, PreparedStatement ps, ResultSet rs)
    {
        try
        {
            if (rs != null)
                rs.close();
        }
        catch (SQLException e)
        {
        }
        try
        {
            if (ps != null)
                ps.close();
        }
        catch (SQLException e)
        {
        }
        try
        {
            if (conn != null)
                conn.close();
        }
        catch (SQLException e)
        {
        }
    }

    /** Runs an update with the given parameters; returns the row count. */
    private static int update(String sql, Object[] params) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            // JDBC parameters are 1-based, so params[0] binds the first "?".
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            // An update that matches no row returns 0 and raises no error.
            return ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, null);
        }
    }

    /** Active-session condition on alias S, with the current time as parameter. */
    private static final String ACTIVE = " S.LOGGED_OUT = 0 AND (S.TIMEOUT <= 0 OR ? - S.CHECKPOINT <= S.TIMEOUT * 60000) ";

    /**
     * Registers the session for the user under the license. A user who has no active session
     * takes one of maxConcurUsers seats of the license (0 or less: no limit); a user may hold at
     * most maxUserSessions active sessions (0 or less: no limit). Returns 1; throws when no seat
     * or session is left.
     */
    public static int checkPermissionAndRegister(String sessionId, String userId, int license, int maxConcurUsers,
        int maxUserSessions, int timeout, int userType) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // One instant serves both counts and becomes the new row's LOGIN_TIME and CHECKPOINT, so
        // the checks and the stored row agree.
        long now = System.currentTimeMillis();
        try
        {
            conn = getConnection();
            // sessions the user holds already (other than this one)
            ps = conn.prepareStatement("SELECT COUNT(*) FROM USER_SESSION S WHERE UPPER(S.USERNAME) = UPPER(?) "
                + "AND S.SESSION_ID <> ? AND" + ACTIVE);
            // Both sides are upper-cased, so "Smith" and "SMITH" count as the same user.
            ps.setString(1, userId);
            ps.setString(2, sessionId);
            // The third "?" belongs to the ACTIVE fragment. With TIMEOUT 30, a row counts while
            // now minus CHECKPOINT is at most 1,800,000 ms; a TIMEOUT of 0 or less never expires.
            ps.setLong(3, now);
            rs = ps.executeQuery();
            // COUNT always yields exactly one row, so the result of next() is not checked.
            rs.next();
            int userSessions = rs.getInt(1);
            rs.close();
            ps.close();
            // Set to null so the finally block does not close them a second time.
            rs = null;
            ps = null;
            // A user who already holds a session already occupies a seat, so only the per-user
            // limit applies. With maxUserSessions 2, two other active sessions refuse the login
            // and one allows it.
            if (userSessions > 0)
            {
                if (maxUserSessions > 0 && userSessions >= maxUserSessions)
                    throw new CMAppException(PCMessagesI18N.APDM_CANNOT_EXCEED_MAXUSERS);
            }
            else if (maxConcurUsers > 0)
            {
                // Counts distinct users, ignoring case, on the same license, excluding this
                // session. With maxConcurUsers 10 and 10 such users, a new user is refused.
                ps = conn.prepareStatement("SELECT COUNT(DISTINCT UPPER(S.USERNAME)) FROM USER_SESSION S "
                    + "WHERE S.LICENSE = ? AND S.SESSION_ID <> ? AND" + ACTIVE);
                ps.setInt(1, license);
                ps.setString(2, sessionId);
                ps.setLong(3, now);
                rs = ps.executeQuery();
                rs.next();
                int users = rs.getInt(1);
                rs.close();
                ps.close();
                rs = null;
                ps = null;
                if (users >= maxConcurUsers)
                    throw new CMAppException(PCMessagesI18N.APDM_MAX_LICENSE_REACHED);
            }

            // Removes any earlier row with this id, such as a logged-out one, so that after the
            // insert the id has exactly one row.
            ps = conn.prepareStatement("DELETE FROM USER_SESSION WHERE SESSION_ID = ?");
            ps.setString(1, sessionId);
            ps.executeUpdate();
            ps.close();
            // The new index is the highest existing one plus 1: indexes 4 and 7 give 8, and an
            // empty table gives 1 because of COALESCE.
            ps = conn.prepareStatement("SELECT COALESCE(MAX(SESSION_INDEX), 0) + 1 FROM USER_SESSION");
            rs = ps.executeQuery();
            rs.next();
            long index = rs.getLong(1);
            rs.close();
            ps.close();
            rs = null;
            // PRODUCT and HOST start as NULL until setProduct and setHost fill them; LOGGED_OUT
            // starts at 0 and APP_SERVER_ID at 0 until setAppServerID.
            ps = conn.prepareStatement("INSERT INTO USER_SESSION (SESSION_ID, USERNAME, LICENSE, USER_TYPE, PRODUCT, "
                + "HOST, LOGIN_TIME, CHECKPOINT, TIMEOUT, LOGGED_OUT, APP_SERVER_ID, SESSION_INDEX) "
                + "VALUES (?, ?, ?, ?, NULL, NULL, ?, ?, ?, 0, 0, ?)");
            ps.setString(1, sessionId);
            ps.setString(2, userId);
            ps.setInt(3, license);
            ps.setInt(4, userType);
            // LOGIN_TIME is stored as a timestamp, while CHECKPOINT holds the same instant as
            // milliseconds, which the ACTIVE arithmetic needs.
            ps.setTimestamp(5, new Timestamp(now));
            ps.setLong(6, now);
            ps.setInt(7, timeout);
            ps.setLong(8, index);
            ps.executeUpdate();
            // Success always returns 1; every refusal or database error throws instead.
            return 1;
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, rs);
        }
    }

    /**
     * Builds a VOSessionInfo from the result set's current row. The caller passes now so that a
     * whole list is judged against one instant.
     */
    private static VOSessionInfo toSessionInfo(ResultSet rs, long now) throws SQLException
    {
        // Built per call; the text uses the JVM's default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String first = rs.getString(3);
        String middle = rs.getString(4);
        String last = rs.getString(5);
        Timestamp login = rs.getTimestamp(8);
        long checkpoint = rs.getLong(9);
        boolean loggedOut = rs.getInt(10) != 0;
        int timeout = rs.getInt(11);
        // The full name is "first last" with the middle initial left out. If one part is missing
        // the other stands alone, and if both are missing the name is "".
        StringBuffer fullName = new StringBuffer();
        if (first != null)
            fullName.append(first);
        if (last != null)
            fullName.append(fullName.length() > 0 ? " " : "").append(last);
        // The same rule as ACTIVE. 60000L makes the product a long, so large timeouts do not
        // overflow an int. A checkpoint 10 minutes old with timeout 30 gives 600000 <= 1800000, so
        // the session is active.
        boolean active = !loggedOut && (timeout <= 0 || now - checkpoint <= timeout * 60000L);
        // A checkpoint of 0 is shown as "" rather than as the 1970 epoch.
        return new VOSessionInfo(rs.getString(1), rs.getString(2), first, middle, last, rs.getString(6),
            rs.getString(7), login == null ? "" : fmt.format(login), checkpoint == 0 ? "" : fmt.format(new Date(checkpoint)),
            loggedOut, timeout, fullName.toString(), rs.getInt(12), rs.getInt(13), rs.getLong(14), active);
    }

    /** The session's row, or null when it is not registered. */
    public static VOSessionInfo retrieveSession(String sessionID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement("SELECT " + COLUMNS + FROM + " WHERE S.SESSION_ID = ?");
            ps.setString(1, sessionID);
            rs = ps.executeQuery();
            // Only the first matching row is read.
            return rs.next() ? toSessionInfo(rs, System.currentTimeMillis()) : null;
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, rs);
        }
    }

    /** All registered sessions, logged out ones included, by login time. */
    public static VOSessionInfo[] retrieveSessions() throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = getConnection();
            // Oldest login first.
            ps = conn.prepareStatement("SELECT " + COLUMNS + FROM + " ORDER BY S.LOGIN_TIME");
            rs = ps.executeQuery();
            ArrayList list = new ArrayList();
            // One instant for all rows, so every row's activity is judged at the same moment.
            long now = System.currentTimeMillis();
            while (rs.next())
                list.add(toSessionInfo(rs, now));
            return (VOSessionInfo[]) list.toArray(new VOSessionInfo[list.size()]);
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, rs);
        }
    }

    /** Ids of the users with an active session. */
    public static int[] getAllLoginUsers() throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = getConnection();
            // An inner join, unlike FROM, drops sessions whose name has no user row. DISTINCT
            // lists a user with several sessions only once.
            ps = conn.prepareStatement("SELECT DISTINCT U.ID FROM USER_SESSION S, AGILEUSER U "
                + "WHERE UPPER(U.LOGINID) = UPPER(S.USERNAME) AND" + ACTIVE);
            // The only parameter is the one in the ACTIVE fragment.
            ps.setLong(1, System.currentTimeMillis());
            rs = ps.executeQuery();
            ArrayList ids = new ArrayList();
            while (rs.next())
                ids.add(new Integer(rs.getInt(1)));
            // Copies the boxed ids into the int array callers expect.
            int[] result = new int[ids.size()];
            for (int i = 0; i < result.length; i++)
                result[i] = ((Integer) ids.get(i)).intValue();
            return result;
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, rs);
        }
    }

    /** Whether the login name has an active session. */
    public static boolean isUserLoggedIn(String loginID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement("SELECT COUNT(*) FROM USER_SESSION S WHERE UPPER(S.USERNAME) = UPPER(?) AND" + ACTIVE);
            ps.setString(1, loginID);
            // Parameter 1 is the login name; parameter 2 is the current time for ACTIVE.
            ps.setLong(2, System.currentTimeMillis());
            rs = ps.executeQuery();
            return rs.next() && rs.getInt(1) > 0;
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, rs);
        }
    }

    /** The session leaves the table (logout or expiry). */
    public static void removeEntry(String sessionID) throws CMAppException
    {
        // The row disappears entirely, so retrieveSessions no longer lists it either.
        update("DELETE FROM USER_SESSION WHERE SESSION_ID = ?", new Object[] { sessionID });
    }

    /** Marks the session ended; the user's next call on any server fails. */
    public static void terminateSession(String sessionID) throws CMAppException
    {
        // LOGGED_OUT = 1 fails the ACTIVE test. The row still shows in retrieveSessions, but no
        // longer counts toward license or per-user limits or isUserLoggedIn.
        update("UPDATE USER_SESSION SET LOGGED_OUT = 1 WHERE SESSION_ID = ?", new Object[] { sessionID });
    }

    public static void setAppServerID(String sessionID, int appServerID) throws CMAppException
    {
        // Replaces the 0 written at registration.
        update("UPDATE USER_SESSION SET APP_SERVER_ID = ? WHERE SESSION_ID = ?",
            new Object[] { new Integer(appServerID), sessionID });
    }

    public static void setHost(String sessionID, String host) throws CMAppException
    {
        update("UPDATE USER_SESSION SET HOST = ? WHERE SESSION_ID = ?", new Object[] { host, sessionID });
    }

    public static void setProduct(String sessionID, String product) throws CMAppException
    {
        update("UPDATE USER_SESSION SET PRODUCT = ? WHERE SESSION_ID = ?", new Object[] { product, sessionID });
    }

    /** Session timeout in minutes. */
    public static void setSessionTimeout(String sessionID, int timeout) throws CMAppException
    {
        // Activity checks read TIMEOUT on every query, so the new value applies at once; 0 or less
        // means the session never expires.
        update("UPDATE USER_SESSION SET TIMEOUT = ? WHERE SESSION_ID = ?", new Object[] { new Integer(timeout), sessionID });
    }

    /** Records the last access time (ms) of the session. */
    public static void setCheckpoint(String sessionID, long time) throws CMAppException
    {
        // The time is compared against System.currentTimeMillis(), so callers should pass a value
        // from that clock; moving it forward keeps the session active.
        update("UPDATE USER_SESSION SET CHECKPOINT = ? WHERE SESSION_ID = ?", new Object[] { new Long(time), sessionID });
    }

    /** The last access time (ms) recorded for the session; 0 when it is not registered. */
    public static long getCheckpoint(String sessionID) throws CMAppException
    {
        return getLong("SELECT CHECKPOINT FROM USER_SESSION WHERE SESSION_ID = ?", sessionID);
    }

    /** The session's index number; 0 when it is not registered. */
    public static long getIndex(String sessionID) throws CMAppException
    {
        return getLong("SELECT SESSION_INDEX FROM USER_SESSION WHERE SESSION_ID = ?", sessionID);
    }

    /**
     * Returns the first column of the first row. No row gives 0, so an unregistered session cannot
     * be told from a stored 0.
     */
    private static long getLong(String sql, String sessionID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, sessionID);
            rs = ps.executeQuery();
            return rs.next() ? rs.getLong(1) : 0;
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, rs);
        }
    }

    /** Logs a refused login with its reason. */
    public static void logFailure(String userName, ResourceKey reason, String detail)
    {
        String text;
        try
        {
            // resolve() may fail; the catch falls back to the raw key, so logging a refusal never
            // throws.
            text = reason.resolve();
        }
        catch (Exception e)
        {
            text = reason.getKey();
        }
        // The detail is added in parentheses only when it is not null.
        LOG.warn("Login refused for user " + userName + ": " + text + (detail == null ? "" : " (" + detail + ")"));
    }
}
