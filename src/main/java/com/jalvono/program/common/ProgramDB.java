package com.jalvono.program.common;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the queries of the program module: each row comes back as an Object[] of its columns.
 */
public final class ProgramDB
{
    private ProgramDB()
    {
    }

    /** The rows of the query with the parameters (Integer, Long, String ...). */
    public static List query(String sql, Object[] params) throws CMAppException
    {
        List rows = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            // Parameters bind in array order to the 1-based placeholders; a null array binds none.
            for (int i = 0; params != null && i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            rs = ps.executeQuery();
            // The column count is read once, so every row array has the same length.
            int cols = rs.getMetaData().getColumnCount();
            while (rs.next())
            {
                Object[] row = new Object[cols];
                for (int c = 0; c < cols; c++)
                    row[c] = rs.getObject(c + 1);
                rows.add(row);
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            // Runs whether the query returns or throws, so the connection, statement and result
            // set are handed back on both paths.
            BaseSQLHelper.close(conn, ps, rs);
        }
        return rows;
    }

    /** Runs an update with the parameters; returns the number of rows changed. */
    public static int update(String sql, Object[] params) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            for (int i = 0; params != null && i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            return ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }
    }

    public static int toInt(Object o)
    {
        // A null column reads as 0; any other value must be a Number or the cast throws
        // ClassCastException.
        return o == null ? 0 : ((Number) o).intValue();
    }

    public static long toLong(Object o)
    {
        // Same rule as toInt: null gives 0 and a non-Number fails the cast.
        return o == null ? 0 : ((Number) o).longValue();
    }

    /**
     * The failure reported for the program collaboration tables (discussions, action items,
     * news of objects), whose table services belong to the program module.
     */
    public static CMAppException moduleMissing(String what)
    {
        // Returned, not thrown, so callers write "throw ProgramDB.moduleMissing(...)" and the
        // method visibly ends there.
        return new CMAppException(new UnsupportedOperationException(what
            + " needs the table services of the program module, which is not installed"));
    }
}
