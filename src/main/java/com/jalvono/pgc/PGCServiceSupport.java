package com.jalvono.pgc;

import com.jalvono.admin.client.remote.IDName;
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
 * Reads the id/name lists of the compliance objects (substances, specifications, declarations)
 * from their base tables.
 */
public final class PGCServiceSupport
{
    private PGCServiceSupport()
    {
    }

    /**
     * Returns {@link IDName}s (id, name, class) of the rows selected by <code>sql</code>; the
     * query selects ID, name and CLASS and has the int parameters <code>params</code>.
     */
    public static IDName[] loadIDNames(String sql, int[] params) throws CMAppException
    {
        // Entries keep the query's row order.
        List list = loadList(sql, params, null);
        return (IDName[]) list.toArray(new IDName[list.size()]);
    }

    /** Like {@link #loadIDNames} with one String parameter; null if no row matches. */
    public static IDName loadIDName(String sql, String param) throws CMAppException
    {
        // Only the first row is used when several match.
        List list = loadList(sql, null, param);
        return list.isEmpty() ? null : (IDName) list.get(0);
    }

    private static List loadList(String sql, int[] params, String strParam) throws CMAppException
    {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            // Int parameters fill positions 1..n. A String parameter always goes to position 1, so
            // a query takes one kind only.
            if (params != null)
            {
                for (int i = 0; i < params.length; i++)
                    ps.setInt(i + 1, params[i]);
            }
            if (strParam != null)
                ps.setString(1, strParam);
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Columns are read by position (1 id, 2 name, 3 class), whatever they are called.
                IDName idName = new IDName(rs.getInt(1), rs.getString(2));
                idName.setClassID(rs.getInt(3));
                list.add(idName);
            }
        }
        catch (SQLException e)
        {
            // SQL errors reach callers as CMAppException; connection, statement and result set are
            // closed either way.
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
        return list;
    }
}
