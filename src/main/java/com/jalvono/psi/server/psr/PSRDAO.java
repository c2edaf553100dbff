package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.psi.server.route.QualityRouteDAO;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Object DAO of the problem reports (PSR), over the PSR table (base class 4750):
 * the route DAO of PSRService and the DAOs of its tables (history 6, page two 7, page three 8).
 * The owner is the quality analyst (4859).
 * It also answers the item side: whether an item is on a problem report.
 */
public class PSRDAO extends QualityRouteDAO
{
    /**
     * Eager singleton; the protected constructor still allows subclasses.
     */
    private static final PSRDAO INSTANCE = new PSRDAO();

    protected PSRDAO()
    {
    }

    public static PSRDAO getInstance()
    {
        return INSTANCE;
    }

    public int getBaseClassID()
    {
        return 4750;
    }

    public String getRouteTableName()
    {
        return "PSR";
    }

    public int getNumberAttID()
    {
        return 4856;
    }

    public int getDescriptionAttID()
    {
        return 4866;
    }

    public int getTypeAttID()
    {
        return 4857;
    }

    public int getStatusAttID()
    {
        return 4863;
    }

    public int getOwnerAttID()
    {
        return 4859;
    }

    public int getFinalCompleteDateAttID()
    {
        return 4864;
    }

    public int getCoverPageMSAttID()
    {
        return 4865;
    }

    public int getHistoryTableID()
    {
        return 6;
    }

    public int getPageTwoTableID()
    {
        return 7;
    }

    public int getPageThreeTableID()
    {
        return 8;
    }

    /**
     * Whether the item is an affected item of a not deleted problem report other than
     * <code>psrID</code>; with <code>excludeClosedPSR</code> closed reports (status type 8,
     * closed) don't count.
     */
    public boolean hasRelatedPSRs(int itemId, int psrID, boolean excludeClosedPSR) throws CMAppException
    {
        // The report psrID itself is excluded, so a report never counts its own affected item.
        StringBuffer sql = new StringBuffer("SELECT COUNT(*) FROM PSR A, PSR_ITEM B WHERE A.ID = B.PSR_ID AND B.ITEM_ID = ? AND A.ID <> ?");
        // A null DELETE_FLAG counts as not deleted.
        sql.append(" AND NVL(A.DELETE_FLAG, 0) = 0");
        if (excludeClosedPSR)
            sql.append(" AND NVL(A.STATUSTYPE, 0) <> 8");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            // The bind order follows the placeholders: the item first, then the report to exclude.
            ps.setInt(1, itemId);
            ps.setInt(2, psrID);
            rs = ps.executeQuery();
            // COUNT(*) returns one row; any count above zero means true, and no row means false.
            return rs.next() && rs.getInt(1) > 0;
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }
}
