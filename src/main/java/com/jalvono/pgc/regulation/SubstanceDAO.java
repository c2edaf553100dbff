/*
 * Loads the substance lists of specifications from SUBSTANCE_MAP, with one query per specification
 * over a single prepared statement, optionally narrowed to one substance class. The result maps
 * each requested CMObjectID to its substances sorted by name, as IDName values carrying the
 * substance class. The statement, connection and any open result set are released in the finally
 * block.
 */
package com.jalvono.pgc.regulation;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the substances specifications list.
 */
public class SubstanceDAO
{
    /**
     * Returns, for each specification, the substances it lists.
     *
     * @param specIDs the specifications (CMObjectID)
     * @param substanceClass only substances of this class; -1 for all
     * @return spec CMObjectID -> List of {@link IDName} (substance id, name, class)
     */
    public Map loadSubstances(IClientContext context, List specIDs, int substanceClass) throws CMAppException
    {
        Map map = new HashMap();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // The class filter is appended only when substanceClass isn't -1, so the statement
            // takes one or two parameters, and the second is bound only in that case.
            ps = conn.prepareStatement("SELECT SUBSTANCE_ID, SUBSTANCE_NAME, SUBSTANCE_CLASS FROM SUBSTANCE_MAP WHERE OBJECT_ID = ?"
                + (substanceClass == -1 ? "" : " AND SUBSTANCE_CLASS = ?") + " ORDER BY SUBSTANCE_NAME");
            for (int i = 0; i < specIDs.size(); i++)
            {
                // Entries must be CMObjectID, or the cast throws; only the object id part is
                // bound.
                CMObjectID specID = (CMObjectID) specIDs.get(i);
                ps.setInt(1, specID.getObjectID());
                if (substanceClass != -1)
                    ps.setInt(2, substanceClass);
                rs = ps.executeQuery();
                // A fresh list for each specification keeps the map values independent.
                List substances = new ArrayList();
                while (rs.next())
                {
                    IDName substance = new IDName(rs.getInt(1), rs.getString(2));
                    substance.setClassID(rs.getInt(3));
                    substances.add(substance);
                }
                // Closing and clearing rs each pass keeps the finally block from closing it twice.
                rs.close();
                rs = null;
                // Specifications without rows still get an entry with an empty list, so every
                // requested id is a key.
                map.put(specID, substances);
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
        return map;
    }
}
