/*
 * Shared single DAO for requests for quote. It adds an existence check by primary key to the
 * relationship-rule reading inherited from SourcingRelationshipsDAO.
 */
package com.jalvono.sourcing.pricing.dao;

import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO of requests for quote (RFQ_HEADER).
 */
public class RFQHeaderDAO extends SourcingRelationshipsDAO
{
    private static final RFQHeaderDAO INSTANCE = new RFQHeaderDAO();

    private RFQHeaderDAO()
    {
    }

    public static RFQHeaderDAO getRFQHeaderDAO()
    {
        return INSTANCE;
    }

    /**
     * Returns true when an RFQ_HEADER row has this key. A null key throws NullPointerException,
     * which is not converted because only SQLException is caught.
     */
    public boolean doesRFQHeaderExist(PrimaryKey key) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT 1 FROM RFQ_HEADER WHERE RHEA_PK = ?");
            ps.setLong(1, key.longValue());
            rs = ps.executeQuery();
            // Only whether a first row exists matters, so the selected constant is never read. The
            // finally block still closes everything after this return.
            return rs.next();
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
