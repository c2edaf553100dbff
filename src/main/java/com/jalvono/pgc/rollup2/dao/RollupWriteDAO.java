package com.jalvono.pgc.rollup2.dao;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;

/**
 * Writes the compliance rollup data: the part/specification rows of COMPLIANCE, their
 * calculated compliance and their "needs rollup" flag.
 */
public class RollupWriteDAO
{
    private static final RollupWriteDAO INSTANCE = new RollupWriteDAO();

    protected RollupWriteDAO()
    {
    }

    public static RollupWriteDAO getInstance()
    {
        return INSTANCE;
    }

    /**
     * Marks the compliance rows of the parts as needing a rollup.
     *
     * @param isItem true for items: rows are matched with the change of the same position in
     *        <code>changeKeys</code>; false for other parts (no change)
     * @param objKeys the parts (CMObjectKey, CMObjectID or Integer)
     * @param changeKeys the changes of the items (a null entry means no change)
     */
    public void setPartSpecDirty(boolean isItem, List objKeys, List changeKeys) throws CMAppException
    {
        // Returns before any connection is opened.
        if (objKeys == null || objKeys.isEmpty())
            return;
        Connection conn = null;
        PreparedStatement psChange = null;
        PreparedStatement ps = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("UPDATE COMPLIANCE SET NEED_ROLLUP = 1 WHERE OBJECT_ID = ?");
            // NVL lets a row with a null OBJECT_CHANGE match change 0.
            psChange = conn.prepareStatement("UPDATE COMPLIANCE SET NEED_ROLLUP = 1 WHERE OBJECT_ID = ? AND NVL(OBJECT_CHANGE, 0) = ?");
            // Non-items flag every row of the part, whatever its change. Items flag only the rows
            // of their own change.
            for (int i = 0; i < objKeys.size(); i++)
            {
                int objId = RollupDAO.toInt(objKeys.get(i));
                // A missing or short changeKeys list means no change, so those items match only
                // rows with a null or 0 change.
                Object change = (isItem && changeKeys != null && i < changeKeys.size()) ? changeKeys.get(i) : null;
                if (isItem)
                {
                    psChange.setInt(1, objId);
                    psChange.setInt(2, change == null ? 0 : RollupDAO.toInt(change));
                    psChange.executeUpdate();
                }
                else
                {
                    ps.setInt(1, objId);
                    ps.executeUpdate();
                }
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            // ps is closed on its own; the connection is closed together with psChange.
            BaseSQLHelper.close(ps);
            BaseSQLHelper.close(conn, psChange);
        }
    }

    /**
     * Deletes the compliance rows of the parts for one specification.
     *
     * @param classId the class of the parts
     * @param partIds the part ids (Integer)
     * @param changeIds the changes of the parts, same positions (null for parts without changes)
     * @param specId the specification
     */
    public void deletePartSpecMappingData(int classId, List partIds, List changeIds, int specId) throws CMAppException
    {
        if (partIds == null || partIds.isEmpty())
            return;
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement psChange = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("DELETE FROM COMPLIANCE WHERE OBJECT_ID = ? AND REGULATION_ID = ?");
            psChange = conn.prepareStatement("DELETE FROM COMPLIANCE WHERE OBJECT_ID = ? AND REGULATION_ID = ? AND NVL(OBJECT_CHANGE, 0) = ?");
            for (int i = 0; i < partIds.size(); i++)
            {
                int partId = RollupDAO.toInt(partIds.get(i));
                // A null changeIds deletes the part's rows for the specification across all
                // changes. With a list, a null entry or a missing position still limits the delete
                // to rows with a null or 0 change.
                Object change = (changeIds != null && i < changeIds.size()) ? changeIds.get(i) : null;
                if (changeIds == null)
                {
                    ps.setInt(1, partId);
                    ps.setInt(2, specId);
                    ps.executeUpdate();
                }
                else
                {
                    psChange.setInt(1, partId);
                    psChange.setInt(2, specId);
                    psChange.setInt(3, change == null ? 0 : RollupDAO.toInt(change));
                    psChange.executeUpdate();
                }
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(ps);
            BaseSQLHelper.close(conn, psChange);
        }
    }

    /**
     * Gives the items (with their changes) and manufacturer parts a compliance row for each of
     * the specifications, and marks all those rows as needing a rollup.
     */
    public void updateSpecAndComplianceStatus(List specIds, List itemObjKeys, List changeKeys, List mfrPartObjKeys)
            throws SQLException
    {
        // With no specifications nothing is written, and no connection is opened.
        if (specIds == null || specIds.isEmpty())
            return;
        Connection conn = null;
        try
        {
            conn = SQLHelper.getConnection();
            // A null item or manufacturer part list is skipped; the other list is still processed.
            if (itemObjKeys != null)
            {
                for (int i = 0; i < itemObjKeys.size(); i++)
                {
                    Object change = (changeKeys != null && i < changeKeys.size()) ? changeKeys.get(i) : null;
                    // The default class applies only when the key is neither a CMObjectKey nor a
                    // CMObjectID.
                    ensureSpecs(conn, itemObjKeys.get(i), 10000, change == null ? 0 : RollupDAO.toInt(change), specIds);
                }
            }
            if (mfrPartObjKeys != null)
            {
                for (int i = 0; i < mfrPartObjKeys.size(); i++)
                {
                    // Change -1 makes ensureSpecs match rows whatever their change, and a new row
                    // gets a null OBJECT_CHANGE.
                    ensureSpecs(conn, mfrPartObjKeys.get(i), 1483, -1, specIds);
                }
            }
        }
        finally
        {
            // One connection is shared by all the ensureSpecs calls.
            BaseSQLHelper.close(conn, null);
        }
    }

    /**
     * For each specification, flags the existing rows of the part or, if there are none, inserts
     * one flagged row.
     */
    private void ensureSpecs(Connection conn, Object objKey, int defaultClass, int change, List specIds)
            throws SQLException
    {
        int objId = RollupDAO.toInt(objKey);
        int objClass = defaultClass;
        if (objKey instanceof com.jalvono.util.CMObjectKey)
            objClass = ((com.jalvono.util.CMObjectKey) objKey).getObjClass();
        else if (objKey instanceof CMObjectID)
            objClass = ((CMObjectID) objKey).getObjClass();
        PreparedStatement sel = null;
        PreparedStatement ins = null;
        PreparedStatement upd = null;
        ResultSet rs = null;
        try
        {
            // A negative change drops the change condition; change 0 matches rows with a null or 0
            // OBJECT_CHANGE.
            String changeCond = change >= 0 ? " AND NVL(OBJECT_CHANGE, 0) = ?" : "";
            sel = conn.prepareStatement("SELECT COUNT(*) FROM COMPLIANCE WHERE OBJECT_ID = ? AND REGULATION_ID = ?" + changeCond);
            upd = conn.prepareStatement("UPDATE COMPLIANCE SET NEED_ROLLUP = 1 WHERE OBJECT_ID = ? AND REGULATION_ID = ?" + changeCond);
            ins = conn.prepareStatement("INSERT INTO COMPLIANCE (ID, REGULATION_ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, NEED_ROLLUP) VALUES (?, ?, ?, ?, ?, 1)");
            for (int i = 0; i < specIds.size(); i++)
            {
                int specId = RollupDAO.toInt(specIds.get(i));
                sel.setInt(1, objId);
                sel.setInt(2, specId);
                if (change >= 0)
                    sel.setInt(3, change);
                rs = sel.executeQuery();
                // COUNT(*) always returns a row; the 0 fallback only guards the read.
                int count = rs.next() ? rs.getInt(1) : 0;
                // Closed and cleared each round, so the finally block closes only a result set
                // that is still open.
                rs.close();
                rs = null;
                if (count > 0)
                {
                    upd.setInt(1, objId);
                    upd.setInt(2, specId);
                    if (change >= 0)
                        upd.setInt(3, change);
                    upd.executeUpdate();
                }
                else
                {
                    // Each inserted row takes a new id from IDGenerator.
                    ins.setInt(1, newRowId());
                    ins.setInt(2, specId);
                    ins.setInt(3, objId);
                    ins.setInt(4, objClass);
                    // Change 0 is stored as 0, not null; the NVL in the queries treats the two the
                    // same.
                    if (change >= 0)
                        ins.setInt(5, change);
                    else
                        ins.setNull(5, Types.INTEGER);
                    ins.executeUpdate();
                }
            }
        }
        finally
        {
            BaseSQLHelper.close(rs);
            BaseSQLHelper.close(sel);
            BaseSQLHelper.close(ins);
            BaseSQLHelper.close(upd);
        }
    }

    /**
     * Wraps the CMAppException in an SQLException, keeping it as the cause, because the callers
     * declare only SQLException.
     */
    private static int newRowId() throws SQLException
    {
        try
        {
            return IDGenerator.getID(1);
        }
        catch (CMAppException e)
        {
            SQLException sqle = new SQLException("No new compliance row id: " + e.getMessage());
            sqle.initCause(e);
            throw sqle;
        }
    }

    /**
     * Sets the calculated compliance of a part for a specification; a declared compliance still
     * takes precedence in the result. A value of 0 clears it.
     *
     * @return false if the part has no row for the specification
     */
    public boolean setCalculatedComplianceForPartSpec(CMObjectID objID, CMObjectID changeID, int specID, int calVal)
            throws CMAppException
    {
        return setCalculated(objID, changeID, specID, calVal, false);
    }

    /**
     * Sets the calculated compliance of a part for a specification by exception: the value also
     * becomes the result compliance, whatever was declared. A value of 0 clears it.
     *
     * @return false if the part has no row for the specification
     */
    public boolean setCalculatedComplianceForPartSpecByEx(CMObjectID objID, CMObjectID changeID, int specID, int calVal)
            throws CMAppException
    {
        return setCalculated(objID, changeID, specID, calVal, true);
    }

    private boolean setCalculated(CMObjectID objID, CMObjectID changeID, int specID, int calVal, boolean byException)
            throws CMAppException
    {
        // Writing a calculated value also clears the "needs rollup" flag.
        StringBuffer sql = new StringBuffer("UPDATE COMPLIANCE SET CALCULATED_COMPLIANCY = ?, CALCULATED_DATE = ?, NEED_ROLLUP = 0, ");
        // By exception, the value overwrites the result. Otherwise a declared compliance wins, and
        // the value is used only when none is declared.
        if (byException)
            sql.append("RESULT_COMPLIANCY = ? ");
        else
            sql.append("RESULT_COMPLIANCY = NVL(DECLARED_COMPLIANCY, ?) ");
        sql.append("WHERE OBJECT_ID = ? AND REGULATION_ID = ?");
        // A null change, or one with an id of 0 or less, matches only rows with a null or 0
        // change.
        boolean withChange = changeID != null && changeID.getObjectID() > 0;
        if (withChange)
            sql.append(" AND OBJECT_CHANGE = ?");
        else
            sql.append(" AND NVL(OBJECT_CHANGE, 0) = 0");
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            int idx = 1;
            // Parameter order: calculated, date, result value, object, specification, then change.
            if (calVal == 0)
                ps.setNull(idx++, Types.INTEGER);
            else
                ps.setInt(idx++, calVal);
            // The calculated date comes from the server clock, not from a rollup date.
            ps.setTimestamp(idx++, new Timestamp(System.currentTimeMillis()));
            // Zero is written as NULL here too. Without exception a declared compliance is kept;
            // by exception the result becomes NULL.
            if (calVal == 0)
                ps.setNull(idx++, Types.INTEGER);
            else
                ps.setInt(idx++, calVal);
            ps.setInt(idx++, objID.getObjectID());
            ps.setInt(idx++, specID);
            if (withChange)
                ps.setInt(idx++, changeID.getObjectID());
            // False when no row matched the part, specification and change.
            return ps.executeUpdate() > 0;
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
