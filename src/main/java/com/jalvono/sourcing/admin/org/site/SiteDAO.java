/*
 * Loads site geography from the SITE table: the site key plus its continent, country and region
 * keys. Both public lookups go through load, which runs one query per site on its own connection.
 * getSite needs the site to exist and throws otherwise. getSites accepts mixed key types, silently
 * skips keys it cannot read or sites that do not exist, and converts SQL errors to CMAppException.
 */
package com.jalvono.sourcing.admin.org.site;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the geography of sites (SITE).
 */
public class SiteDAO implements ISiteFacade
{
    private static final SiteDAO INSTANCE = new SiteDAO();

    private SiteDAO()
    {
    }

    /**
     * Returns the single instance created when the class loads.
     */
    public static SiteDAO getSiteDAO()
    {
        return INSTANCE;
    }

    /**
     * @throws CMAppException if there is no site with the key
     * @throws SQLException if the site can't be read
     */
    public SiteValue getSite(PrimaryKey key) throws SQLException, CMAppException
    {
        // The SQLException from load passes through unchanged here, while getSites converts it.
        SiteValue site = load(key.longValue());
        if (site == null)
            throw new CMAppException(new IllegalArgumentException("No site " + key));
        return site;
    }

    public Collection getSites(Collection siteKeys) throws CMAppException
    {
        List sites = new ArrayList();
        // A null collection gives an empty list, not null.
        if (siteKeys == null)
            return sites;
        for (Iterator it = siteKeys.iterator(); it.hasNext();)
        {
            Object key = it.next();
            long id;
            // Keys are tried as PrimaryKey, then Number, then IDName. Any other type, including a
            // null element, is skipped; for example, keys [PrimaryKey 7, "x", 9L] load sites 7 and
            // 9 only.
            if (key instanceof PrimaryKey)
                id = ((PrimaryKey) key).longValue();
            else if (key instanceof Number)
                id = ((Number) key).longValue();
            else if (key instanceof IDName)
                id = ((IDName) key).getID();
            else
                continue;
            SiteValue site;
            try
            {
                // Each key costs a separate query and connection, so a large collection means as
                // many database round trips.
                site = load(id);
            }
            catch (SQLException e)
            {
                // The first SQL failure stops the loop, and the sites already loaded are discarded
                // with the exception.
                throw CMAppException.convertException(e);
            }
            // Missing sites are left out, so the result can be shorter than the input. Duplicate
            // keys give duplicate entries.
            if (site != null)
                sites.add(site);
        }
        return sites;
    }

    private SiteValue load(long id) throws SQLException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT SITE_PK, SITE_CONTINENT_FK, SITE_COUNTRY_FK, SITE_REGION_FK FROM SITE WHERE SITE_PK = ?");
            ps.setLong(1, id);
            rs = ps.executeQuery();
            // Null means no site with this id; each caller decides whether that is an error.
            if (!rs.next())
                return null;
            // getLong returns 0 for a SQL NULL, so a site without a continent, country or region
            // gets a PrimaryKey of 0 for that field.
            return new SiteValue(new PrimaryKey(rs.getLong(1)), new PrimaryKey(rs.getLong(2)), new PrimaryKey(rs.getLong(3)),
                new PrimaryKey(rs.getLong(4)));
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }
}
