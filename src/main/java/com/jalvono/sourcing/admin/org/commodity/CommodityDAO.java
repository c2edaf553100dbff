/*
 * Loads a single commodity by primary key from the COMMODITY table through one shared instance.
 * Unlike the organization lookup, a missing row is an error: getCommodity throws CMAppException
 * instead of returning null. SQL errors are converted to CMAppException as well, and the JDBC
 * resources are always closed in the finally block.
 */
package com.jalvono.sourcing.admin.org.commodity;

import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads commodities (COMMODITY: COMM_PK, COMM_CODE).
 */
public class CommodityDAO implements ICommodityFacade
{
    private static final CommodityDAO INSTANCE = new CommodityDAO();

    private CommodityDAO()
    {
    }

    public static CommodityDAO getDAO()
    {
        return INSTANCE;
    }

    public CommodityValue getCommodity(PrimaryKey key) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT COMM_PK, COMM_CODE FROM COMMODITY WHERE COMM_PK = ?");
            // The key's long value is bound as the parameter, so the id is never written into the
            // SQL text.
            ps.setLong(1, key.longValue());
            rs = ps.executeQuery();
            // A missing commodity raises an IllegalArgumentException wrapped in CMAppException,
            // whose message names the key.
            if (!rs.next())
                throw new CMAppException(new IllegalArgumentException("No commodity " + key));
            return new CommodityValue(rs.getInt(1), rs.getString(2));
        }
        catch (SQLException e)
        {
            // SQL failures reach callers as CMAppException, so the only checked exception callers
            // see is CMAppException.
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }
}
