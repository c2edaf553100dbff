/*
 * Reads substance and specification-substance rows for declaration processing, one query per
 * requested key, over a single prepared statement and connection. getSubstances resolves substance
 * names or ids to PartInfo values and skips deleted rows and keys it cannot use.
 * getThresholdFromSpecSubstances turns "specId,substanceId" keys into RegulationSubstance values
 * from SUBSTANCE_MAP. Both methods return only the keys that matched, so a caller detects a miss
 * by its absence from the map. Each call opens its own connection and releases it, with the
 * statement and any open result set, in its finally block.
 */
package com.jalvono.pgc.materialdeclaration;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pgc.regulation.RegulationSubstance;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the substances referenced by declarations and the substance data of specifications.
 */
public class MaterialDeclarationDAO
{
    /**
     * Handed out by getInstance; the class has no other fields, so one instance serves every
     * caller.
     */
    private static final MaterialDeclarationDAO INSTANCE = new MaterialDeclarationDAO();

    /**
     * Protected so subclasses can still be created while other callers go through getInstance.
     */
    protected MaterialDeclarationDAO()
    {
    }

    public static MaterialDeclarationDAO getInstance()
    {
        return INSTANCE;
    }

    /**
     * Looks substances up by name or by id.
     *
     * @param subsNames the names, or the ids (as Integer or String) if <code>isName</code> is false
     * @return the found substances: name (String) or id (Integer) -> {@link PartInfo} with the
     *         substance's id, name, class and internal flags
     */
    public Map getSubstances(Collection subsNames, boolean isName) throws SQLException
    {
        Map map = new HashMap();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // Prepared once with a single parameter and rerun for each key; only rows whose
            // DELETE_FLAG is null or 0 qualify.
            ps = conn.prepareStatement("SELECT ID, NAME, CLASS, NVL(FLAGS, 0) FROM SUBSTANCE WHERE NVL(DELETE_FLAG, 0) = 0 AND "
                + (isName ? "NAME = ?" : "ID = ?"));
            for (Iterator it = subsNames.iterator(); it.hasNext();)
            {
                Object key = it.next();
                // Null keys are skipped and never appear in the result.
                if (key == null)
                    continue;
                Object mapKey;
                if (isName)
                {
                    ps.setString(1, key.toString());
                    mapKey = key;
                }
                else
                {
                    int id;
                    try
                    {
                        // Ids may arrive as Integer or String; toString plus trim accepts both, so
                        // " 42 " is looked up as 42, and a non-numeric key is skipped silently.
                        id = Integer.parseInt(key.toString().trim());
                    }
                    catch (NumberFormatException e)
                    {
                        continue;
                    }
                    ps.setInt(1, id);
                    // The result is keyed by Integer here, so looking it up later with a String id
                    // misses.
                    mapKey = new Integer(id);
                }
                rs = ps.executeQuery();
                // Only the first matching row is used if several match.
                if (rs.next())
                {
                    // The substance name goes into the part-number slot; manufacturer, description
                    // and revision stay null.
                    PartInfo info = new PartInfo(rs.getString(2), null, rs.getInt(1), null, null);
                    info.setPartClass(rs.getInt(3));
                    info.setInternalFlags(rs.getInt(4));
                    map.put(mapKey, info);
                }
                // Closing and clearing rs on each pass keeps only one result set open and stops
                // the finally block from closing it a second time.
                rs.close();
                rs = null;
            }
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
        return map;
    }

    /**
     * Reads the threshold data the specifications give their substances.
     *
     * @param specSubstances keys "specId,substanceId"
     * @return key -> {@link RegulationSubstance}, for the keys whose specification lists the substance
     */
    public Map getThresholdFromSpecSubstances(List specSubstances) throws CMAppException
    {
        Map map = new HashMap();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT THRESHOLD_PPM, RESTRICTED, INTENTIONLY_ADD_FLG FROM SUBSTANCE_MAP WHERE OBJECT_ID = ? AND SUBSTANCE_ID = ?");
            for (int i = 0; i < specSubstances.size(); i++)
            {
                Object key = specSubstances.get(i);
                // A key such as "12,345" gives spec 12 and substance 345; keys without exactly one
                // comma are skipped, but a non-numeric part throws NumberFormatException, which
                // this method does not catch.
                String[] parts = key.toString().split(",");
                if (parts.length != 2)
                    continue;
                int specId = Integer.parseInt(parts[0].trim());
                int subsId = Integer.parseInt(parts[1].trim());
                ps.setInt(1, specId);
                ps.setInt(2, subsId);
                rs = ps.executeQuery();
                if (rs.next())
                {
                    // The caller's key object is the map key; RESTRICTED and INTENTIONLY_ADD_FLG
                    // count as true only when equal to 1, and a null THRESHOLD_PPM reads as 0.0.
                    map.put(key, new RegulationSubstance(specId, subsId, rs.getDouble(1), rs.getInt(2) == 1, rs.getInt(3) == 1));
                }
                rs.close();
                rs = null;
            }
        }
        catch (SQLException e)
        {
            // SQL failures surface as CMAppException here, whereas getSubstances passes
            // SQLException through.
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
        return map;
    }
}
