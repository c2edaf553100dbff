/*
 * Runs one query and turns each row into an IDName whose id, name and class come from the first
 * three columns. The handlers in this package pass their SQL here with an optional key.
 */
package com.jalvono.sourcing.content.localsdm;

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
 * Reads (id, name, class) lists of sourcing objects.
 */
final class SourcingLists
{
    private SourcingLists()
    {
    }

    /** Rows of (id, name, class) selected by the SQL, with an optional long parameter. */
    static IDName[] load(String sql, Long param) throws CMAppException
    {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            // The key is bound to the first placeholder only when it is given. The SQL must
            // therefore hold one "?" exactly when param is non-null, as ProjectRFQHandler
            // arranges.
            if (param != null)
                ps.setLong(1, param.longValue());
            rs = ps.executeQuery();
            while (rs.next())
            {
                IDName idName = new IDName(rs.getInt(1), rs.getString(2));
                idName.setClassID(rs.getInt(3));
                list.add(idName);
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
        // No rows gives an empty array, never null. The finally block has already closed the
        // connection, statement and result set.
        return (IDName[]) list.toArray(new IDName[list.size()]);
    }
}
