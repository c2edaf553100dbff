package com.jalvono.report.server.usage;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Usage report data from the sessions recorded in USER_SESSION. Dates are "yyyy-MM-dd" or
 * "yyyy-MM-dd HH:mm:ss"; a null date leaves that end open.
 */
public class UserUsageHandler
{
    private static final UserUsageHandler INSTANCE = new UserUsageHandler();

    private UserUsageHandler()
    {
    }

    public static UserUsageHandler getInstance()
    {
        return INSTANCE;
    }

    /**
     * For each user: {user name, number of sessions (Integer), first login (Timestamp), last
     * login (Timestamp)} of the sessions started between the dates; users without sessions are
     * left out.
     */
    public List getUserUsageInfo(String fromDate, String toDate, List userNames) throws CMAppException
    {
        List result = new ArrayList();
        // With no names there is nothing to put in the IN list, and "IN ()" is not valid SQL, so
        // an empty list comes back without a query.
        if (userNames == null || userNames.isEmpty())
            return result;
        StringBuffer sql = new StringBuffer("SELECT USERNAME, COUNT(*), MIN(LOGIN_TIME), MAX(LOGIN_TIME) FROM USER_SESSION WHERE USERNAME IN (");
        for (int i = 0; i < userNames.size(); i++)
            sql.append(i == 0 ? "?" : ", ?");
        sql.append(")");
        Timestamp from = toTimestamp(fromDate);
        Timestamp to = toTimestamp(toDate);
        // A date-only end date (10 characters or fewer) covers that whole day. It is moved to the
        // next midnight and compared with "<", so with an end of day D, a login at 23:59:59 on D
        // still counts. toDate is non-blank whenever to is set.
        boolean toDayOnly = to != null && toDate.trim().length() <= 10;
        if (toDayOnly)
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(to);
            // Calendar.add rolls over month and year ends in the default time zone, the same zone
            // the parser used.
            cal.add(Calendar.DATE, 1);
            to = new Timestamp(cal.getTimeInMillis());
        }
        if (from != null)
            sql.append(" AND LOGIN_TIME >= ?");
        if (to != null)
            sql.append(toDayOnly ? " AND LOGIN_TIME < ?" : " AND LOGIN_TIME <= ?");
        sql.append(" GROUP BY USERNAME ORDER BY USERNAME");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            // Binding order must follow the SQL text: the user names, then from, then to, each
            // only if it was appended above.
            int idx = 1;
            for (int i = 0; i < userNames.size(); i++)
                ps.setString(idx++, String.valueOf(userNames.get(i)));
            if (from != null)
                ps.setTimestamp(idx++, from);
            if (to != null)
                ps.setTimestamp(idx++, to);
            rs = ps.executeQuery();
            while (rs.next())
            {
                result.add(new Object[] {rs.getString(1), new Integer(rs.getInt(2)), rs.getTimestamp(3), rs.getTimestamp(4)});
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            // Runs on success and on failure, so the connection is never left open.
            BaseSQLHelper.close(conn, ps, rs);
        }
        return result;
    }

    /**
     * Refused logins between the dates. Refused logins are written to the server log only
     * (UserSessionDAO.logFailure), not to the database, so there are none to report.
     */
    public List getLoginFailureInfo(String fromDate, String toDate) throws CMAppException
    {
        // The dates are parsed only so that a malformed date fails here just as it does in the
        // usage query.
        toTimestamp(fromDate);
        toTimestamp(toDate);
        return new ArrayList();
    }

    private static Timestamp toTimestamp(String date) throws CMAppException
    {
        if (date == null || date.trim().length() == 0)
            return null;
        String d = date.trim();
        try
        {
            // A new formatter per call, because SimpleDateFormat is not thread-safe and this
            // handler is one shared instance. More than 10 characters after trimming selects the
            // date-and-time pattern.
            SimpleDateFormat fmt = new SimpleDateFormat(d.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
            // Non-lenient: a field out of range (month 13, day 32) throws instead of rolling into
            // the next month.
            fmt.setLenient(false);
            return new Timestamp(fmt.parse(d).getTime());
        }
        catch (ParseException e)
        {
            throw new CMAppException(e);
        }
    }
}
