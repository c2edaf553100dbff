package com.jalvono.psi.server.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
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
 * Helpers of the quality objects (problem reports, quality change requests): the suppliers and
 * customers an object is related to (SIMPLE_RELATION rows with the object as OBJECT1).
 */
public final class BasePSIUtil
{
    private BasePSIUtil()
    {
    }

    /** The suppliers of the object, as a multi-list cell of (id, name, class). */
    public static VOCell getSuppliers(int classId, int objectId) throws CMAppException
    {
        // Only ORGANIZATION rows with ORG_TYPE 3 whose CLASS matches the relation's CLASS2 are
        // returned, sorted by name.
        return load("SELECT B.ORG_PK, B.ORG_NAME, B.CLASS FROM SIMPLE_RELATION C, ORGANIZATION B"
            + " WHERE B.ORG_PK = C.OBJECT2 AND B.CLASS = C.CLASS2 AND B.ORG_TYPE = 3"
            + " AND C.OBJECT1 = ? AND C.CLASS1 = ? ORDER BY B.ORG_NAME", classId, objectId);
    }

    /** The customers of the object, as a multi-list cell of (id, name, class). */
    public static VOCell getCustomers(int classId, int objectId) throws CMAppException
    {
        // Deleted customers are left out; a null DELETE_FLAG counts as not deleted.
        return load("SELECT B.ID, B.CUST_NAME, B.CLASS FROM SIMPLE_RELATION C, CUSTOMER B"
            + " WHERE B.ID = C.OBJECT2 AND B.CLASS = C.CLASS2 AND NVL(B.DELETE_FLAG, 0) = 0"
            + " AND C.OBJECT1 = ? AND C.CLASS1 = ? ORDER BY B.CUST_NAME", classId, objectId);
    }

    /**
     * The SQL must have exactly two placeholders in this order: OBJECT1 first, then CLASS1. The
     * arguments, though, arrive as classId, objectId.
     */
    private static VOCell load(String sql, int classId, int objectId) throws CMAppException
    {
        List values = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objectId);
            ps.setInt(2, classId);
            rs = ps.executeQuery();
            while (rs.next())
            {
                // The select list must be id, name, class, in that column order.
                IDName value = new IDName(rs.getInt(1), rs.getString(2));
                value.setClassID(rs.getInt(3));
                values.add(value);
            }
        }
        catch (SQLException e)
        {
            // SQL errors are rethrown as CMAppException; the finally block still closes the
            // connection.
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
        // No matching rows give an empty multi-list cell, not null.
        return new VOCellMultiList((IDName[]) values.toArray(new IDName[values.size()]));
    }
}
