/*
 * Loads a saved search's record and output layout from the database into one row plus four int
 * arrays, all in a single loadTable call. The QUERY row fills the QueryQueryRow by attribute id.
 * The SELECT_LIST rows, read in column order, give the select attributes, and their sequence
 * numbers give the sort and group attributes in sequence order. The sort and group attributes are
 * also turned into named columns on the row, using the searched class from TYPE. Before loadTable
 * the getters return empty arrays and a null name.
 */
package com.jalvono.cs.query;

import com.jalvono.common.client.value.VOGroupColumn;
import com.jalvono.common.client.value.VOIDName;
import com.jalvono.common.client.value.VOSortColumn;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Table 0 of a saved search: one QueryQueryRow with the search's QUERY record, and the output
 * columns of its SELECT_LIST (in column order, with their sort and group positions).
 *
 * Values of the record by attribute id: 1 owner, 2 searched class or subclass (TYPE),
 * 4 folder type (IS_PUBLIC), 5 match case (FLAGS, 1: matches case), 13 search type, 17 related
 * content.
 */
public class QueryCacheRow extends BaseCacheTable
{
    public static final int ATT_OWNER = 1;
    public static final int ATT_TYPE = 2;
    public static final int ATT_IS_PUBLIC = 4;
    public static final int ATT_FLAGS = 5;
    public static final int ATT_SEARCH_TYPE = 13;
    public static final int ATT_RELATED_CONTENT = 17;

    /**
     * Name of the search, kept on this table rather than on the row; it stays null until loadTable
     * finds the QUERY row.
     */
    private String m_name;
    /**
     * The four arrays start empty, so getters called before loading return no columns instead of
     * null. m_sortOrders is kept parallel to m_sortAtts.
     */
    private int[] m_selectAtts = new int[0];
    private int[] m_sortAtts = new int[0];
    private int[] m_sortOrders = new int[0];
    private int[] m_groupAtts = new int[0];

    public QueryCacheRow(IBaseCache parent)
    {
        super(parent, 0);
    }

    public int getTableID()
    {
        return 0;
    }

    public boolean isRedLinable()
    {
        return false;
    }

    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags objFlags)
    {
        return new QueryQueryRow(columns, rowID, objID, objClass, objFlags);
    }

    /** Reads the QUERY row and the SELECT_LIST rows of the search. */
    public void loadTable(IClientContext hContext) throws CMAppException
    {
        // The search being loaded is the object whose cache owns this table.
        int queryID = getParentCache().getCMObjectID().getObjectID();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement("SELECT NAME, TYPE, OWNER, IS_PUBLIC, FLAGS, SEARCH_TYPE, RELATED_CONTENT FROM QUERY WHERE ID = ?");
            ps.setInt(1, queryID);
            rset = ps.executeQuery();
            // A missing QUERY row fails with code 393 before any row is appended, so the table
            // stays empty.
            if (!rset.next())
                throw new CMAppException(393, "query " + queryID + " not found");
            // Row id 0, the search's object id, object type 5 and no cells. The cast relies on
            // newRow returning a QueryQueryRow.
            QueryQueryRow row = (QueryQueryRow) appendRow(0, queryID, 5, 0, new CMObjectFlags());
            m_name = rset.getString(1);
            row.setDBValueByAttID(ATT_TYPE, rset.getInt(2));
            row.setDBValueByAttID(ATT_OWNER, rset.getInt(3));
            row.setDBValueByAttID(ATT_IS_PUBLIC, rset.getInt(4));
            row.setDBValueByAttID(ATT_FLAGS, rset.getInt(5));
            row.setDBValueByAttID(ATT_SEARCH_TYPE, rset.getInt(6));
            row.setDBValueByAttID(ATT_RELATED_CONTENT, rset.getInt(7));
            // Closed before ps and rset are reassigned, because only the last statement and result
            // set reach the cleanup in finally.
            rset.close();
            ps.close();

            // Ordering by COL_ORDER keeps m_selectAtts and the four lists below index-aligned in
            // column order.
            ps = conn.prepareStatement("SELECT ATTR_ID, SORT_SEQ, SORT_ORDER, GROUP_SEQ FROM SELECT_LIST WHERE QUERY_ID = ? ORDER BY COL_ORDER");
            ps.setInt(1, queryID);
            rset = ps.executeQuery();
            IntArray atts = new IntArray();
            IntArray sortSeq = new IntArray();
            IntArray sortOrder = new IntArray();
            IntArray groupSeq = new IntArray();
            while (rset.next())
            {
                atts.append(rset.getInt(1));
                sortSeq.append(rset.getInt(2));
                sortOrder.append(rset.getInt(3));
                groupSeq.append(rset.getInt(4));
            }
            m_selectAtts = atts.toArray();
            // Example: atts [10, 20, 30] with SORT_SEQ [2, 0, 1] gives sort attributes [30, 10];
            // attribute 20 has no sort position.
            m_sortAtts = order(atts, sortSeq);
            m_sortOrders = new int[m_sortAtts.length];
            for (int i = 0; i < m_sortAtts.length; i++)
                m_sortOrders[i] = sortOrder.get(indexOf(atts, m_sortAtts[i]));
            m_groupAtts = order(atts, groupSeq);

            // The searched class from the record, used here only to resolve attribute names for
            // the sort and group columns.
            int classID = row.getDBValueByAttID(ATT_TYPE);
            VOSortColumn[] sorts = new VOSortColumn[m_sortAtts.length];
            for (int i = 0; i < sorts.length; i++)
                sorts[i] = new VOSortColumn(idName(classID, m_sortAtts[i]), m_sortOrders[i]);
            row.setSortColumns(sorts);
            VOGroupColumn[] groups = new VOGroupColumn[m_groupAtts.length];
            for (int i = 0; i < groups.length; i++)
                groups[i] = new VOGroupColumn(idName(classID, m_groupAtts[i]));
            row.setGroupColumns(groups);
        }
        catch (CMAppException e)
        {
            // Rethrown as is, so the generic handler below does not wrap it a second time.
            throw e;
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            // Runs on success and on failure, closing whatever is still open.
            cleanup(conn, ps, rset);
        }
    }

    private static int indexOf(IntArray atts, int attID)
    {
        // Returns the first match. The only caller passes attributes taken from atts itself, so
        // the fallback 0 is not reached from there.
        for (int i = 0; i < atts.getCount(); i++)
            if (atts.get(i) == attID)
                return i;
        return 0;
    }

    /** The attributes with a positive sequence number, in sequence order. */
    private static int[] order(IntArray atts, IntArray seq)
    {
        IntArray result = new IntArray();
        // Finds the largest sequence number, then collects attributes for each number from 1
        // upward. Zero or negative numbers are left out, and equal numbers keep column order.
        // Example: seq [0, 3, 1] yields atts[2] and then atts[1].
        int max = 0;
        for (int i = 0; i < seq.getCount(); i++)
            max = Math.max(max, seq.get(i));
        for (int s = 1; s <= max; s++)
            for (int i = 0; i < seq.getCount(); i++)
                if (seq.get(i) == s)
                    result.append(atts.get(i));
        return result.toArray();
    }

    private static VOIDName idName(int classID, int attID)
    {
        // Falls back to the attribute id as text when the class has no such attribute.
        CMAttInfo att = AgAdminData.getClassAttribute(classID, attID);
        return new VOIDName(attID, att == null ? String.valueOf(attID) : att.getAttName());
    }

    /** The record row of the search. */
    public QueryQueryRow getQueryRow()
    {
        // loadTable appends exactly one row, at index 0.
        return (QueryQueryRow) getRowByIndex(0);
    }

    public String getQueryName()
    {
        return m_name;
    }

    /** Output attributes of the search in column order (empty: the class's default columns). */
    public int[] getSelectAtts()
    {
        return m_selectAtts;
    }

    public int[] getSortAtts()
    {
        return m_sortAtts;
    }

    public int[] getSortOrders()
    {
        return m_sortOrders;
    }

    public int[] getGroupAtts()
    {
        return m_groupAtts;
    }
}
