/*
 * Reads every CUSTOMER row once, ordered by CUST_NO, into three parallel arrays that callers fetch
 * through the getters after loadTable has run. Rows whose number reads as empty are dropped
 * together with their id and delete flag. loadTable does not call the query-building hooks at the
 * bottom, which return null or 0.
 */
package com.jalvono.psi.server.query;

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

/**
 * The customer numbers, ids and delete flags of the CUSTOMER table, sorted by number; row i is
 * (number[i], id[i], deleteFlag[i]). Customers without a number are left out.
 */
public class QueryCacheResultCustomerInfo extends QueryCacheResult
{
    /** Query id 5 / 0xFD: all customers. */
    public static final CMObjectID m_QUERY_ALLCUSTOMERS = new CMObjectID(5, 0xFD);

    /**
     * Null until loadTable completes; index i of m_numbers, m_IDs and m_deleteFlags always belongs
     * to the same customer.
     */
    private String[] m_numbers;
    private int[] m_IDs;
    private int[] m_deleteFlags;

    public QueryCacheResultCustomerInfo(QueryCache parent, int tableID)
    {
        super(parent, tableID);
    }

    public int getQueryBaseClassID()
    {
        return 0;
    }

    public void loadTable(IClientContext hContext) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            // Ordering in SQL keeps the arrays sorted by number, and skipping rows later does not
            // change that order.
            ps = conn.prepareStatement("SELECT CUST_NO, ID, DELETE_FLAG FROM CUSTOMER ORDER BY CUST_NO");
            rset = ps.executeQuery();
            ArrayList numbers = new ArrayList();
            IntArray ids = new IntArray();
            IntArray deleteFlags = new IntArray();
            while (rset.next())
            {
                String number = TextUtility.readDBString(rset.getString(1));
                // A skipped row adds to none of the three lists, so the indices stay aligned.
                // Example: rows ("A1",7,0), ("",8,1), ("B2",9,0) give numbers [A1,B2], ids [7,9]
                // and flags [0,0].
                if (number.length() > 0)
                {
                    numbers.add(number);
                    ids.append(rset.getInt(2));
                    deleteFlags.append(rset.getInt(3));
                }
            }
            // The fields are replaced only after the whole result set has been read, so a failure
            // during the loop leaves the earlier arrays in place.
            m_numbers = (String[]) numbers.toArray(new String[numbers.size()]);
            m_IDs = ids.toArray();
            m_deleteFlags = deleteFlags.toArray();
        }
        catch (Exception e)
        {
            // Any exception, not only SQLException, is wrapped in CMAppException.
            throw new CMAppException(e);
        }
        finally
        {
            // Runs on success and on failure, even when the connection, statement or result set
            // was never opened and is still null.
            cleanup(conn, ps, rset);
        }
    }

    /** These return the internal arrays; callers must not change them. */
    public String[] getCustomerNumber()
    {
        return m_numbers;
    }

    public int[] getCustomerIDs()
    {
        return m_IDs;
    }

    public int[] getDeleteFlags()
    {
        return m_deleteFlags;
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
}
