/*
 * Shared single DAO for supplier responses. It adds a listing of response headers as IDName
 * entries to the inherited relationship-rule reading.
 */
package com.jalvono.sourcing.pricing.dao;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * DAO of supplier responses (RESPONSE_HEADER).
 */
public class ResponseHeaderDAO extends SourcingRelationshipsDAO
{
    private static final ResponseHeaderDAO INSTANCE = new ResponseHeaderDAO();

    private ResponseHeaderDAO()
    {
    }

    public static ResponseHeaderDAO getResponseHeaderDAO()
    {
        return INSTANCE;
    }

    /**
     * The responses matching the condition, as (id, RFQ number, class).
     *
     * @param where the condition; null for all
     * @param orderBy the order; null for the id
     * @param options unused loading options
     */
    public Collection loadResponseHeaders(SQLExpr where, SQLExpr orderBy, Object options) throws CMAppException
    {
        List result = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // The condition and order are pasted in as SQL text and no parameters are bound, so
            // each SQLExpr must render a complete fragment. With both null the query is "SELECT
            // RH_PK, RH_RFQ_NUMBER, CLASS FROM RESPONSE_HEADER ORDER BY RH_PK".
            ps = conn.prepareStatement("SELECT RH_PK, RH_RFQ_NUMBER, CLASS FROM RESPONSE_HEADER"
                + (where == null ? "" : " WHERE " + where.toSQL()) + " ORDER BY " + (orderBy == null ? "RH_PK" : orderBy.toSQL()));
            rs = ps.executeQuery();
            while (rs.next())
            {
                // The name is the RFQ number alone, unlike ProjectRFQHandler, whose entries add
                // the supplier in parentheses.
                IDName header = new IDName(rs.getInt(1), rs.getString(2));
                header.setClassID(rs.getInt(3));
                result.add(header);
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
        // A condition matching nothing gives an empty list rather than null.
        return result;
    }
}
