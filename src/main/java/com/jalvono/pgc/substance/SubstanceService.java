/*
 * Answers substance lookups from the SUBSTANCE table and drops cached substance objects from
 * ObjectAgent. The lookups go through PGCServiceSupport, which turns ID, NAME, CLASS rows into
 * IDName values. The invalidate methods build a CMObjectID from each substance's class and id and
 * hand it to ObjectAgent.
 */
package com.jalvono.pgc.substance;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pgc.PGCBaseService;
import com.jalvono.pgc.PGCServiceSupport;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Service of the substance objects, over the SUBSTANCE table.
 */
public class SubstanceService extends PGCBaseService implements ISubstanceService
{
    public SubstanceService()
    {
        super(SUBSTANCE_BASE_CLASS, 2000001124, 2000001126, 2000001873, 2000001380);
    }

    /** The base class of the substance classes (substances, substance groups, materials, subparts). */
    public static final int SUBSTANCE_BASE_CLASS = 2000001115;

    public String getBaseTableDBName()
    {
        return "SUBSTANCE";
    }

    public IDName[] getAllSubstances(int classId) throws CMAppException
    {
        // A substance matches when either its CLASS or its SUBCLASS equals classId, which is why
        // classId is bound twice. Rows whose DELETE_FLAG is NULL or 0 count as not deleted, and
        // the results are sorted by name.
        return PGCServiceSupport.loadIDNames(
            "SELECT ID, NAME, CLASS FROM SUBSTANCE WHERE NVL(DELETE_FLAG, 0) = 0 AND (CLASS = ? OR SUBCLASS = ?) ORDER BY NAME",
            new int[] {classId, classId});
    }

    public IDName resolveSubstance(int id) throws CMAppException
    {
        IDName[] found = PGCServiceSupport.loadIDNames("SELECT ID, NAME, CLASS FROM SUBSTANCE WHERE ID = ?", new int[] {id});
        // Only the first row is returned; when nothing matches, the result is null.
        return found.length == 0 ? null : found[0];
    }

    public IDName resolveSubstanceByNumber(String number) throws CMAppException
    {
        // The argument is compared with the NAME column, not with ID.
        return PGCServiceSupport.loadIDName("SELECT ID, NAME, CLASS FROM SUBSTANCE WHERE NAME = ?", number);
    }

    public void invalidateSubstances() throws SQLException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // Every row is read, deleted ones included, so that each cached substance object is
            // dropped.
            ps = conn.prepareStatement("SELECT ID, CLASS FROM SUBSTANCE");
            rs = ps.executeQuery();
            while (rs.next())
            {
                // CMObjectID takes the class first and the id second, so column 2 is read before
                // column 1.
                ObjectAgent.invalidate(new CMObjectID(rs.getInt(2), rs.getInt(1)));
            }
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }

    public void invalidateSubstances(List substances) throws CMAppException
    {
        // A null list does nothing. Entries that are neither CMObjectID nor IDName are skipped
        // without an error.
        if (substances == null)
            return;
        for (int i = 0; i < substances.size(); i++)
        {
            Object o = substances.get(i);
            if (o instanceof CMObjectID)
                ObjectAgent.invalidate((CMObjectID) o);
            else if (o instanceof IDName)
                ObjectAgent.invalidate(new CMObjectID(((IDName) o).getClassID(), ((IDName) o).getID()));
        }
    }
}
