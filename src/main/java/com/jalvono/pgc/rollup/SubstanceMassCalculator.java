/*
 * Recalculates CALCULATED_MASS and CALCULATED_PPM for every SUBSTANCE_MAP row of one object, in
 * two passes over a single connection. The first pass reads each row's mass and sums the masses
 * per composition and level. The second pass writes each row's mass and its share of that sum in
 * parts per million. All rows must be read before any update, because each ppm depends on the
 * complete total of its group.
 */
package com.jalvono.pgc.rollup;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Substance rollup of the compositions of an object: every substance row gets its calculated
 * mass (its declared mass) and its calculated ppm, the share of its mass in the mass of all
 * rows of the same composition and level.
 */
class SubstanceMassCalculator
{
    /**
     * @param change the change of an item revision; -1 for objects without changes
     */
    static void rollup(int objId, int change) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement upd = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // A null CHILD_LEVEL counts as level 0.
            String sql = "SELECT ID, COMPOSITION_ID, NVL(CHILD_LEVEL, 0), MASS FROM SUBSTANCE_MAP WHERE OBJECT_ID = ?";
            // ComponentPartRollup passes -1 for parts without changes, which reads rows of every
            // change; ItemRollup never passes a negative value, so it always filters, treating a
            // null OBJECT_CHANGE as change 0.
            if (change >= 0)
                sql += " AND NVL(OBJECT_CHANGE, 0) = ?";
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objId);
            if (change >= 0)
                ps.setInt(2, change);
            rs = ps.executeQuery();
            List rows = new ArrayList();
            Map totals = new HashMap();
            while (rs.next())
            {
                double mass = rs.getDouble(4);
                // A null mass counts as 0; it adds nothing to the group total and gets ppm 0 when
                // the total is positive.
                if (rs.wasNull())
                    mass = 0;
                // The group key joins composition id and level, e.g. "7,2", so all rows of
                // composition 7 at level 2 share one total.
                String group = rs.getInt(2) + "," + rs.getInt(3);
                rows.add(new Object[] {new Integer(rs.getInt(1)), group, new Double(mass)});
                Double total = (Double) totals.get(group);
                totals.put(group, new Double((total == null ? 0 : total.doubleValue()) + mass));
            }
            upd = conn.prepareStatement("UPDATE SUBSTANCE_MAP SET CALCULATED_MASS = ?, CALCULATED_PPM = ? WHERE ID = ?");
            for (int i = 0; i < rows.size(); i++)
            {
                Object[] row = (Object[]) rows.get(i);
                double mass = ((Double) row[2]).doubleValue();
                double total = ((Double) totals.get(row[1])).doubleValue();
                upd.setDouble(1, mass);
                // Masses 2 and 6 in one group give a total of 8 and ppm values of 250000 and
                // 750000; a group total of 0 or below gets a null ppm instead of a division by
                // zero.
                if (total > 0)
                    upd.setDouble(2, mass / total * 1000000d);
                else
                    upd.setNull(2, java.sql.Types.DOUBLE);
                upd.setInt(3, ((Integer) row[0]).intValue());
                // Each row is updated on its own, on the connection the SELECT used.
                upd.executeUpdate();
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            // Closes the result set, then the update statement, then the connection together with
            // the query statement.
            BaseSQLHelper.close(rs);
            BaseSQLHelper.close(upd);
            BaseSQLHelper.close(conn, ps);
        }
    }
}
