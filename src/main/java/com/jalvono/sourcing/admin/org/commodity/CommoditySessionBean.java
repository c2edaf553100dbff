package com.jalvono.sourcing.admin.org.commodity;

import com.jalvono.common.client.remote.CommoditySession;
import com.jalvono.common.client.value.VOCommodity;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Session bean of the commodities (COMMODITY: COMM_PK, COMM_CODE), as the commodity list
 * (ListCache, list 316) reads them.
 */
public class CommoditySessionBean extends BaseSessionBean
{
    /**
     * The commodities as VOCommodity, ordered by code. The table keeps no deleted flag, so every
     * commodity is undeleted: CommoditySession.SELECT_DELETED gives none, the other modes all.
     */
    public ArrayList getAllCommodities(long sessionId, int selectMode) throws CMAppException
    {
        // Called first and its result unused; it runs even for SELECT_DELETED.
        getClientContext(sessionId);
        ArrayList result = new ArrayList();
        // The empty list is returned without opening a connection; callers may still add to it.
        if (selectMode == CommoditySession.SELECT_DELETED)
            return result;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // Sorted by code in the database's collation, not in Java string order.
            ps = conn.prepareStatement("SELECT COMM_PK, COMM_CODE FROM COMMODITY ORDER BY COMM_CODE");
            rs = ps.executeQuery();
            while (rs.next())
            {
                VOCommodity commodity = new VOCommodity();
                commodity.setCommodityKey(rs.getInt(1));
                commodity.setCode(rs.getString(2));
                result.add(commodity);
            }
            return result;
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
