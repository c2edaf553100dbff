package com.jalvono.program.persistence;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO of activities (ACTIVITY).
 */
public class ActivityDAO
{
    /** The id of the not deleted activity with the number (NAME), 0 if there is none. */
    public long findObjectByActivityNumber(String number) throws SQLException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT ID FROM ACTIVITY WHERE NAME = ? AND NVL(DELETE_FLAG, 0) = 0");
            ps.setString(1, number);
            rs = ps.executeQuery();
            return rs.next() ? rs.getLong(1) : 0;
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }
}
