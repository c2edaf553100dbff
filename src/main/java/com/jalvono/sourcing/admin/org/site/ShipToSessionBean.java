package com.jalvono.sourcing.admin.org.site;

import com.jalvono.admin.client.remote.IDName;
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
 * Session bean of the ship-tos: the sites of the organisation (SITE: SITE_PK, SITE_NAME), the
 * ones a user's USER_SITE rows and AGILEUSER.DEFAULT_SHIPTO name, as the ship-to list (ListCache,
 * list 317) reads them.
 */
public class ShipToSessionBean extends BaseSessionBean
{
    /**
     * All ship-tos (id and name; flag and class 0, as the user's ship-tos are read), ordered by
     * name.
     */
    public IDName[] getAllShipTos(long sessionId) throws CMAppException
    {
        // Called first and its result unused; it runs before any connection is opened.
        getClientContext(sessionId);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // Sorted by name in the database's collation.
            ps = conn.prepareStatement("SELECT SITE_PK, SITE_NAME FROM SITE ORDER BY SITE_NAME");
            rs = ps.executeQuery();
            ArrayList shipTos = new ArrayList();
            while (rs.next())
                shipTos.add(new IDName(rs.getInt(1), rs.getString(2), 0, 0));
            // An empty SITE table gives an empty array, never null.
            return (IDName[]) shipTos.toArray(new IDName[shipTos.size()]);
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
