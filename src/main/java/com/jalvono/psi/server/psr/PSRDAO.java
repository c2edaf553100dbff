package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the problem reports (PSR, PSR_ITEM) of items.
 */
public class PSRDAO
{
    private static final PSRDAO INSTANCE = new PSRDAO();

    protected PSRDAO()
    {
    }

    public static PSRDAO getInstance()
    {
        return INSTANCE;
    }

    /**
     * Whether the item is an affected item of a not deleted problem report other than
     * <code>psrID</code>; with <code>excludeClosedPSR</code> closed reports (status type 8,
     * closed) don't count.
     */
    public boolean hasRelatedPSRs(int itemId, int psrID, boolean excludeClosedPSR) throws CMAppException
    {
        StringBuffer sql = new StringBuffer("SELECT COUNT(*) FROM PSR A, PSR_ITEM B WHERE A.ID = B.PSR_ID AND B.ITEM_ID = ? AND A.ID <> ?");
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
            ps.setInt(1, itemId);
            ps.setInt(2, psrID);
            rs = ps.executeQuery();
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
