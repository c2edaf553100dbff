package com.jalvono.pgc.rollup2.complianceRollup;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The compliance calculation shared by the rollups: the substances of an object (or of one
 * composition) are held against the substances of a specification. A restricted substance over
 * its threshold makes the object not compliant; no substance data at all means missing
 * information; otherwise it is compliant. Values are the rollup statuses 1..6 of CMType
 * (1 compliant, 4 missing info, 5 not compliant); the worst (highest) result wins.
 */
class ComplianceCalculator
{
    /**
     * calculate returns only these three statuses. Declared values can be other statuses, and the
     * rollups take the highest.
     */
    static final int COMPLIANT = 1;
    static final int MISSING_INFO = 4;
    static final int NOT_COMPLIANT = 5;

    /** Restricted substances of the specification: substance id -> threshold ppm (Double, null = any). */
    static Map loadRestrictedSubstances(Connection conn, int specId) throws SQLException
    {
        Map map = new HashMap();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            // Only restricted rows are read. A listed substance that is not restricted never
            // affects the result.
            ps = conn.prepareStatement("SELECT SUBSTANCE_ID, THRESHOLD_PPM FROM SUBSTANCE_MAP WHERE OBJECT_ID = ? AND RESTRICTED = 1");
            ps.setInt(1, specId);
            rs = ps.executeQuery();
            while (rs.next())
            {
                Integer substanceId = new Integer(rs.getInt(1));
                double ppm = rs.getDouble(2);
                // A null threshold is stored as a null value under the key. calculate uses
                // containsKey to tell it apart from a substance that is not restricted.
                map.put(substanceId, rs.wasNull() ? null : new Double(ppm));
            }
        }
        finally
        {
            BaseSQLHelper.close(rs);
            BaseSQLHelper.close(ps);
        }
        return map;
    }

    /**
     * Calculates the compliance of substance rows (each: {substance id, ppm}) against the
     * restricted substances of a specification.
     */
    static int calculate(List substanceRows, Map restricted)
    {
        // Having no rows at all means missing info, even when the specification restricts nothing.
        if (substanceRows.isEmpty())
            return MISSING_INFO;
        for (int i = 0; i < substanceRows.size(); i++)
        {
            Object[] row = (Object[]) substanceRows.get(i);
            if (!restricted.containsKey(row[0]))
                continue;
            Double threshold = (Double) restricted.get(row[0]);
            Double ppm = (Double) row[1];
            // A restricted substance without a threshold fails at any amount. With a threshold, a
            // null ppm passes and a ppm equal to it passes; e.g. threshold 1000 with 1000.5 ppm
            // fails. The first failure ends the check.
            if (threshold == null || (ppm != null && ppm.doubleValue() > threshold.doubleValue()))
                return NOT_COMPLIANT;
        }
        return COMPLIANT;
    }

    /**
     * Substance rows {substance id, ppm} of the object (and change, if >= 0); with
     * <code>skipExternal</code> the substances of external compositions (type 4) are left out.
     */
    static List loadObjectSubstances(Connection conn, int objId, int change, boolean skipExternal) throws SQLException
    {
        // The ppm is RESULT_PPM if set, then CALCULATED_PPM, then MASS_PPM.
        String sql = "SELECT SUBSTANCE_ID, NVL(RESULT_PPM, NVL(CALCULATED_PPM, MASS_PPM)) FROM SUBSTANCE_MAP WHERE OBJECT_ID = ?";
        if (change >= 0)
            sql += " AND NVL(OBJECT_CHANGE, 0) = ?";
        // The NOT EXISTS keeps substances whose composition has no MATERIAL_DECLARATION_MAP row.
        if (skipExternal)
            sql += " AND NOT EXISTS (SELECT 1 FROM MATERIAL_DECLARATION_MAP M WHERE M.ID = SUBSTANCE_MAP.COMPOSITION_ID AND M.COMPOSITION_TYPE = 4)";
        return loadRows(conn, sql, objId, change);
    }

    /** Substance rows {substance id, ppm} of one composition. */
    static List loadCompositionSubstances(Connection conn, int compositionId) throws SQLException
    {
        // Change -1 makes loadRows bind only the composition id.
        return loadRows(conn, "SELECT SUBSTANCE_ID, NVL(RESULT_PPM, NVL(CALCULATED_PPM, MASS_PPM)) FROM SUBSTANCE_MAP WHERE COMPOSITION_ID = ?",
            compositionId, -1);
    }

    private static List loadRows(Connection conn, String sql, int id, int change) throws SQLException
    {
        List rows = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = conn.prepareStatement(sql);
            ps.setInt(1, id);
            // Parameter 2 is bound only for change >= 0. Callers must add the OBJECT_CHANGE
            // condition for exactly that range.
            if (change >= 0)
                ps.setInt(2, change);
            rs = ps.executeQuery();
            while (rs.next())
            {
                double ppm = rs.getDouble(2);
                rows.add(new Object[] {new Integer(rs.getInt(1)), rs.wasNull() ? null : new Double(ppm)});
            }
        }
        finally
        {
            BaseSQLHelper.close(rs);
            BaseSQLHelper.close(ps);
        }
        return rows;
    }

    /**
     * Rolls up the compliance rows of an object: each specification row gets its calculated and
     * result compliance; returns the worst result, 0 if the object has no specification.
     *
     * @param change the change of an item revision, -1 for objects without changes
     * @param skipExternal whether substances of external compositions are left out
     */
    static int rollupObject(int objId, int change, Date rollupDate, boolean skipExternal) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement upd = null;
        ResultSet rs = null;
        // Stays 0 when the object has no specification rows; writeSummary then writes null.
        int worst = 0;
        try
        {
            conn = SQLHelper.getConnection();
            String cond = change >= 0 ? " AND NVL(OBJECT_CHANGE, 0) = ?" : "";
            ps = conn.prepareStatement("SELECT ID, REGULATION_ID, DECLARED_COMPLIANCY FROM COMPLIANCE WHERE OBJECT_ID = ?" + cond);
            ps.setInt(1, objId);
            if (change >= 0)
                ps.setInt(2, change);
            rs = ps.executeQuery();
            List rows = new ArrayList();
            while (rs.next())
            {
                int declared = rs.getInt(3);
                rows.add(new int[] {rs.getInt(1), rs.getInt(2), rs.wasNull() ? 0 : declared});
            }
            // The substances are loaded once and held against every specification of the object.
            List substances = loadObjectSubstances(conn, objId, change, skipExternal);
            upd = conn.prepareStatement("UPDATE COMPLIANCE SET CALCULATED_COMPLIANCY = ?, CALCULATED_DATE = ?, RESULT_COMPLIANCY = ?, NEED_ROLLUP = 0 WHERE ID = ?");
            // All rows of one rollup share one timestamp; a null date means now.
            Timestamp date = new Timestamp((rollupDate == null ? new Date() : rollupDate).getTime());
            for (int i = 0; i < rows.size(); i++)
            {
                int[] row = (int[]) rows.get(i);
                // Each specification's restricted list is read separately, on the same connection.
                int calc = calculate(substances, loadRestrictedSubstances(conn, row[1]));
                // A declared status above 0 overrides the calculated one in the result. The
                // calculated value is still stored.
                int result = row[2] > 0 ? row[2] : calc;
                upd.setInt(1, calc);
                upd.setTimestamp(2, date);
                upd.setInt(3, result);
                upd.setInt(4, row[0]);
                upd.executeUpdate();
                // The worst value is taken over the results, so declared statuses count in the
                // summary.
                worst = Math.max(worst, result);
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(rs);
            BaseSQLHelper.close(upd);
            BaseSQLHelper.close(conn, ps);
        }
        return worst;
    }

    /** Ids of the rows selected by <code>sql</code> with the one int parameter <code>id</code>. */
    static List loadIds(String sql, int id) throws CMAppException
    {
        List ids = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, id);
            rs = ps.executeQuery();
            // Only column 1 of the query is read.
            while (rs.next())
                ids.add(new Integer(rs.getInt(1)));
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(rs);
            BaseSQLHelper.close(conn, ps);
        }
        return ids;
    }

    /**
     * Writes the summary compliance (worst result) and its date on the object's row.
     *
     * @param sql an UPDATE with the parameters compliancy, date, id (and change)
     */
    static void writeSummary(String sql, int worst, Date rollupDate, int objId, int change) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            // A worst value of 0 (no specification) is written as null.
            if (worst > 0)
                ps.setInt(1, worst);
            else
                ps.setNull(1, Types.INTEGER);
            ps.setTimestamp(2, new Timestamp((rollupDate == null ? new Date() : rollupDate).getTime()));
            ps.setInt(3, objId);
            // Parameter 4 is bound only for change >= 0, so the sql must have exactly that many
            // placeholders.
            if (change >= 0)
                ps.setInt(4, change);
            ps.executeUpdate();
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
}
