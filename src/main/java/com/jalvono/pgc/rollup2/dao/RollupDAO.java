/*
 * Provides the queries and SQL helpers shared by the compliance rollup. A static helper builds IN
 * conditions from id lists that may mix Number, CMObjectID and CMObjectKey entries, converting
 * each entry through toInt. An instance method, reached through the shared INSTANCE, lists the
 * specification ids that an object has COMPLIANCE rows for.
 */
package com.jalvono.pgc.rollup2.dao;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the compliance rollup data: specifications of objects and SQL helpers.
 */
public class RollupDAO
{
    private static final RollupDAO INSTANCE = new RollupDAO();

    /** Oracle allows at most 1000 values in one IN list. */
    private static final int MAX_IN = 1000;

    protected RollupDAO()
    {
    }

    public static RollupDAO getInstance()
    {
        return INSTANCE;
    }

    /**
     * Builds "column in (1,2,3)" for the numeric ids in <code>ids</code> (Number or
     * CMObjectID/CMObjectKey objects); lists over 1000 ids become OR-ed IN lists.
     */
    public static String createInClause(String column, List ids)
    {
        int size = ids == null ? 0 : ids.size();
        if (size == 0)
        {
            // A null or empty list yields a condition that is always false, so the enclosing query
            // stays valid and matches no rows.
            return " 1 = 0 ";
        }
        StringBuffer buf = new StringBuffer();
        buf.append(" (");
        // Ids are cut into chunks of MAX_IN, joined by OR inside one pair of parentheses. For
        // example, 2500 ids give the chunks 0-999, 1000-1999 and 2000-2499, which become three IN
        // lists.
        for (int start = 0; start < size; start += MAX_IN)
        {
            int end = Math.min(size, start + MAX_IN);
            int[] part = new int[end - start];
            for (int i = start; i < end; i++)
            {
                part[i - start] = toInt(ids.get(i));
            }
            if (start > 0)
            {
                buf.append(" OR ");
            }
            buf.append(SQLHelper.createInClause(column, part));
        }
        buf.append(") ");
        return buf.toString();
    }

    static int toInt(Object o)
    {
        if (o instanceof Number)
            return ((Number) o).intValue();
        if (o instanceof com.jalvono.util.CMObjectID)
            return ((com.jalvono.util.CMObjectID) o).getObjectID();
        if (o instanceof com.jalvono.util.CMObjectKey)
            return ((com.jalvono.util.CMObjectKey) o).getObjID();
        // Any other entry is parsed from its trimmed text, so " 42 " gives 42, and non-numeric
        // text throws NumberFormatException.
        return Integer.parseInt(o.toString().trim());
    }

    /**
     * Returns the ids (Integer) of the specifications the object has compliance rows for.
     */
    public List loadObjectSpecIds(int objectId, int objectClass) throws SQLException
    {
        List specIds = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // DISTINCT keeps each specification only once, even when the object has several rows
            // for it. No rows give an empty list, and an SQLException is passed on unwrapped, with
            // the connection still closed in finally.
            ps = conn.prepareStatement("SELECT DISTINCT REGULATION_ID FROM COMPLIANCE WHERE OBJECT_ID = ? AND OBJECT_CLASS = ?");
            ps.setInt(1, objectId);
            ps.setInt(2, objectClass);
            rs = ps.executeQuery();
            while (rs.next())
            {
                specIds.add(new Integer(rs.getInt(1)));
            }
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
        return specIds;
    }
}
