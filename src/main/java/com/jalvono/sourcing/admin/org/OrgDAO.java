/*
 * Reads organizations from the ORGANIZATION table through one shared instance. getAllOrgs lists
 * every organization as an id and name pair, sorted by name or by id, and lets SQL errors through
 * unchanged. getOrg loads one organization by key, converts SQL errors to CMAppException and
 * returns null when no row matches. Each call opens its own connection and closes it in a finally
 * block.
 */
package com.jalvono.sourcing.admin.org;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads organizations (ORGANIZATION).
 */
public class OrgDAO implements IOrgFacade
{
    /**
     * A single instance, created when the class loads, is shared by all callers of getDAO.
     */
    private static final OrgDAO INSTANCE = new OrgDAO();

    private OrgDAO()
    {
    }

    public static OrgDAO getDAO()
    {
        return INSTANCE;
    }

    /**
     * All organizations as (id, name).
     *
     * @param sortByName whether they are sorted by name (else by id)
     */
    public IDName[] getAllOrgs(boolean sortByName) throws SQLException
    {
        List orgs = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // Only one of two fixed column names is added to the query, so the ORDER BY can only
            // sort by ORG_NAME or by ORG_PK.
            ps = conn.prepareStatement("SELECT ORG_PK, ORG_NAME FROM ORGANIZATION ORDER BY " + (sortByName ? "ORG_NAME" : "ORG_PK"));
            rs = ps.executeQuery();
            while (rs.next())
                orgs.add(new IDName(rs.getInt(1), rs.getString(2)));
        }
        finally
        {
            // The connection, statement and result set are closed even when the query fails,
            // before any SQLException reaches the caller.
            BaseSQLHelper.close(conn, ps, rs);
        }
        // An organization table with no rows gives an empty array, not null.
        return (IDName[]) orgs.toArray(new IDName[orgs.size()]);
    }

    public OrgValue getOrg(com.jalvono.admin.metadata.IPrimaryKey key, int detailLevel)
            throws com.jalvono.util.exception.CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT ORG_PK, ORG_NAME, ORG_CURRENCY_CODE FROM ORGANIZATION WHERE ORG_PK = ?");
            // The key must be a PrimaryKey, because it is cast to one to get its long value.
            ps.setLong(1, ((com.jalvono.admin.metadata.PrimaryKey) key).longValue());
            rs = ps.executeQuery();
            // The detail level is not used, so every level returns the same id, name and currency
            // code. Without a matching row the result is null.
            return rs.next() ? new OrgValue(rs.getInt(1), rs.getString(2), rs.getInt(3)) : null;
        }
        catch (SQLException e)
        {
            throw com.jalvono.util.exception.CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }
}
