/*
 * Serves material declaration objects. It names their base table, looks declarations up as IDName
 * values through PGCServiceSupport, and checks lists of parts against the item or
 * manufacturer-part tables. validatePartsInPC builds one SQL text from the part class, the case
 * option and the deleted-row option, then runs it once per entry. It returns a list parallel to
 * the input in which each unmatched or unusable entry is null.
 */
package com.jalvono.pgc.materialdeclaration;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pgc.PGCBaseService;
import com.jalvono.pgc.PGCServiceSupport;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.IClientContext;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Service of the declarations, over the MATERIAL_DECLARATION table.
 */
public class MaterialDeclarationService extends PGCBaseService implements IMaterialDeclarationService
{
    public MaterialDeclarationService()
    {
        super(2000002893, 0, 0, -1, 0);
    }

    public String getBaseTableDBName()
    {
        return "MATERIAL_DECLARATION";
    }

    public IDName[] getAllMaterialDeclarations(int classId) throws CMAppException
    {
        // classId is bound twice, so a declaration matches whether the class is its CLASS or its
        // SUBCLASS; deleted rows are left out and results are sorted by name.
        return PGCServiceSupport.loadIDNames(
            "SELECT ID, NAME, CLASS FROM MATERIAL_DECLARATION WHERE NVL(DELETE_FLAG, 0) = 0 AND (CLASS = ? OR SUBCLASS = ?) ORDER BY NAME",
            new int[] {classId, classId});
    }

    public IDName resolveMaterialDeclaration(int id) throws CMAppException
    {
        IDName[] found = PGCServiceSupport.loadIDNames("SELECT ID, NAME, CLASS FROM MATERIAL_DECLARATION WHERE ID = ?", new int[] {id});
        // An id with no row gives null; otherwise the first row is returned.
        return found.length == 0 ? null : found[0];
    }

    public IDName resolveMaterialDeclarationByNumber(String number) throws CMAppException
    {
        // The declaration's number is matched against the NAME column.
        return PGCServiceSupport.loadIDName("SELECT ID, NAME, CLASS FROM MATERIAL_DECLARATION WHERE NAME = ?", number);
    }

    public List validatePartsInPC(List partInfos, int partClass, boolean includeDeleted, boolean ignoreCase)
            throws CMAppException
    {
        // The list is sized to the input; null or empty input returns an empty list without
        // touching the database.
        List result = new ArrayList(partInfos == null ? 0 : partInfos.size());
        if (partInfos == null || partInfos.isEmpty())
            return result;
        // A format pattern in which %s becomes the column: with ignoreCase, "P.PART_NUMBER" yields
        // UPPER(P.PART_NUMBER) = UPPER(?).
        String number = ignoreCase ? "UPPER(%s) = UPPER(?)" : "%s = ?";
        String sql;
        // Class 1483 selects the manufacturer-part query, which joins MANUFACTURERS and matches
        // both part number and manufacturer name; any other class queries ITEM by item number
        // alone.
        if (partClass == 1483)
        {
            sql = "SELECT P.ID, P.CLASS, P.DESCRIPTION FROM MANU_PARTS P, MANUFACTURERS M WHERE P.MANU_ID = M.ID AND "
                + String.format(number, "P.PART_NUMBER") + " AND " + String.format(number, "M.NAME")
                + (includeDeleted ? "" : " AND NVL(P.DELETE_FLAG, 0) = 0");
        }
        else
        {
            sql = "SELECT ID, CLASS, DESCRIPTION FROM ITEM WHERE " + String.format(number, "ITEM_NUMBER")
                + (includeDeleted ? "" : " AND NVL(DELETE_FLAG, 0) = 0");
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < partInfos.size(); i++)
            {
                PartInfo info = (PartInfo) partInfos.get(i);
                PartInfo found = null;
                // Entries that are null, have no part number, or for class 1483 have no
                // manufacturer name are not queried and add null, which keeps result positions
                // aligned with the input.
                if (info != null && info.getPartNumber() != null && (partClass != 1483 || info.getMfrName() != null))
                {
                    // Values are trimmed only for the query: " A1 " matches row A1, but the
                    // returned PartInfo keeps " A1 ".
                    ps.setString(1, info.getPartNumber().trim());
                    if (partClass == 1483)
                        ps.setString(2, info.getMfrName().trim());
                    rs = ps.executeQuery();
                    // Only the first matching row is used.
                    if (rs.next())
                    {
                        // Number, manufacturer and revision come from the input entry; id and
                        // description come from the row, and the class is set next.
                        found = new PartInfo(info.getPartNumber(), info.getMfrName(), rs.getInt(1), rs.getString(3), info.getPartRev());
                        found.setPartClass(rs.getInt(2));
                    }
                    rs.close();
                    rs = null;
                }
                result.add(found);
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
        return result;
    }
}
