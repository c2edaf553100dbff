/*
 * Recalculates the compliance of one MATERIAL_DECLARATION_MAP row and stores the result back on
 * that row. rollup reads the row's specification and declared value. It has ComplianceCalculator
 * score the composition's substances against the specification's restricted substances. It then
 * updates the same row, using a single connection for the whole pass.
 */
package com.jalvono.pgc.rollup2.complianceRollup;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * Compliance rollup of one composition (a MATERIAL_DECLARATION_MAP row): its substances are
 * held against the composition's specification, and the result is written on the composition.
 */
public class CompositionComplianceRollup
{
    private int m_compositionId;

    public CompositionComplianceRollup(int compositionId)
    {
        m_compositionId = compositionId;
    }

    /**
     * @param rollupDate the calculation date; null for now
     */
    public void rollup(Date rollupDate) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement upd = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT SPECIFICATION_ID, DECLARED_COMPLIANCY FROM MATERIAL_DECLARATION_MAP WHERE ID = ?");
            ps.setInt(1, m_compositionId);
            rs = ps.executeQuery();
            // If no row has this id, nothing is calculated or written; the method just returns,
            // and the finally block still closes what was opened.
            if (!rs.next())
                return;
            int specId = rs.getInt(1);
            int declared = rs.getInt(2);
            // getInt reads a NULL declared value as 0, so wasNull is checked explicitly. In either
            // case 0 then means "not declared" when the result is chosen below.
            if (rs.wasNull())
                declared = 0;
            List substances = ComplianceCalculator.loadCompositionSubstances(conn, m_compositionId);
            int calc = ComplianceCalculator.calculate(substances, ComplianceCalculator.loadRestrictedSubstances(conn, specId));
            upd = conn.prepareStatement("UPDATE MATERIAL_DECLARATION_MAP SET CALCULATED_COMPLIANCY = ?, CALCULATED_DATE = ?, RESULT_COMPLIANCY = ? WHERE ID = ?");
            upd.setInt(1, calc);
            // A null rollupDate is stamped with the current time instead.
            upd.setTimestamp(2, new Timestamp((rollupDate == null ? new Date() : rollupDate).getTime()));
            // A positive declaration wins over the calculation: declared 2 with calculated 4 gives
            // a result of 2, while declared NULL (read as 0) with calculated 4 gives 4.
            upd.setInt(3, declared > 0 ? declared : calc);
            upd.setInt(4, m_compositionId);
            upd.executeUpdate();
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
    }
}
