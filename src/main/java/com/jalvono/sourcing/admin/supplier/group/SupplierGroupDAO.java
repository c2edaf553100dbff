package com.jalvono.sourcing.admin.supplier.group;

import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.sourcing.util.SortedValueMap;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads supplier groups (SUPPLIERGROUP): type 1 groups belong to an organization, type 2 groups
 * to a user (GH_OWNER_FK).
 */
public class SupplierGroupDAO implements ISupplierGroupFacade
{
    private static final SupplierGroupDAO INSTANCE = new SupplierGroupDAO();

    private SupplierGroupDAO()
    {
    }

    public static SupplierGroupDAO getDAO()
    {
        return INSTANCE;
    }

    public SortedValueMap getSupGroupsForPrincipal() throws CMAppException
    {
        IClientContext ctx = ThreadContext.getClientContext();
        if (ctx == null)
            throw new CMAppException(new IllegalStateException("No user for the supplier groups"));
        SortedValueMap groups = new SortedValueMap();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT GH_PK, GH_NAME, NVL(GH_ENABLED, 1), NVL(GH_DELETE_FLAG, 0) FROM SUPPLIERGROUP"
                + " WHERE (GH_TYPE = 1 AND GH_OWNER_FK = ?) OR (GH_TYPE = 2 AND GH_OWNER_FK = ?)");
            ps.setInt(1, ctx.getHomeOrgID());
            ps.setInt(2, ctx.getUserID());
            rs = ps.executeQuery();
            while (rs.next())
            {
                long id = rs.getLong(1);
                String name = rs.getString(2);
                groups.put((name == null ? "" : name.toLowerCase()) + "\u0000" + id,
                    new SupplierGroupValue(new PrimaryKey(id), name, rs.getInt(3) != 0, rs.getInt(4) != 0));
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
        return groups;
    }
}
