/*
 * Loads every site from the SITES table once into parallel arrays of names, IDs, status, delete
 * flags and colour, and exposes them through getters. loadTable must run before the getters are
 * used; until then the getters return null. All five arrays share the same index and length,
 * ordered by site name. The query-building overrides return null or 0, so table and key-column
 * queries are not defined for this result.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheResult;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.BitSet;

public class QueryCacheResultSiteInfo extends QueryCacheResult
{

    public QueryCacheResultSiteInfo(QueryCache parent, int tableID)
    {
        super(parent, tableID);
    }

    public int getQueryBaseClassID()
    {
        return 0;
    }

    /**
     * Rows with an empty name or an ID of 0 are skipped, so m_size can be smaller than the number
     * of rows in SITES. Any exception, including SQL errors, is rethrown as a CMAppException.
     * cleanup runs in every case to release the connection, statement and result set.
     */
    public void loadTable(IClientContext hContext)
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            StringBuffer sqlCmd = new StringBuffer();
            sqlCmd.append("SELECT NAME, ID, STATUS, DELETE_FLAG, COLOR FROM SITES ORDER BY NAME");
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            rset = ps.executeQuery();
            ArrayList names = new ArrayList();
            IntArray IDs = new IntArray();
            IntArray status = new IntArray();
            IntArray deleteFlags = new IntArray();
            IntArray color = new IntArray();
            while(rset.next())
            {
                String name = TextUtility.readDBString(rset.getString(1));
                if(name.length() <= 0)
                    continue;
                int id = rset.getInt(2);
                int st = rset.getInt(3);
                int fl = rset.getInt(4);
                int cl = rset.getInt(5);
                if(id == 0)
                    continue;
                names.add(name);
                IDs.append(id);
                status.append(st);
                deleteFlags.append(fl);
                color.append(cl);
            }

            // All five arrays are built from lists that are appended together in the loop, so
            // index i refers to the same site in each of them.
            m_size = names.size();
            String dummy[] = new String[m_size];
            m_names = (String[])names.toArray(dummy);
            m_IDs = IDs.toArray();
            m_status = status.toArray();
            m_deleteFlags = deleteFlags.toArray();
            m_color = color.toArray();
        }
        catch(Exception e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            cleanup(conn, ps, rset);
        }
    }

    /**
     * The getters return the stored arrays themselves, so a caller that modifies a returned array
     * changes this object's data.
     */
    public String[] getSiteNames()
    {
        return m_names;
    }

    public int[] getSiteIDs()
    {
        return m_IDs;
    }

    public int[] getSiteStatus()
    {
        return m_status;
    }

    public int[] getDeleteFlags()
    {
        return m_deleteFlags;
    }

    public int[] getColor()
    {
        return m_color;
    }

    protected StringBuffer getTableList(BitSet joinSet)
    {
        return null;
    }

    protected StringBuffer getKeyColName()
    {
        return null;
    }

    protected int getKeyColID()
    {
        return 0;
    }

    protected String getObjectTableName()
    {
        return null;
    }

    public int[] getDefaultAttList()
    {
        return null;
    }

    private int m_size;
    private String m_names[];
    private int m_IDs[];
    private int m_status[];
    private int m_deleteFlags[];
    private int m_color[];
    public static final CMObjectID m_QUERY_ALLSITES = new CMObjectID(5, 249);

}
