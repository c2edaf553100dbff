package com.jalvono.cs.query;

import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.util.IClientContext;

import java.util.BitSet;

/**
 * Result table of a quick search over objects of several classes. Its rows are filled by the
 * caller (one VORow per object found); the columns are fixed: flags, type (subclass), number,
 * description, status and, for items, the default revision.
 */
public class QueryCacheResultQSearch extends QueryCacheResult
{
    /** Pseudo attributes of the quick search columns. */
    public static final int ATT_FLAGS = -1;
    public static final int ATT_TYPE = -2;
    public static final int ATT_NUMBER = -3;
    public static final int ATT_DESCRIPTION = -4;
    public static final int ATT_STATUS = -5;
    public static final int ATT_REVISION = -6;

    /**
     * ATTS and NAMES are parallel: NAMES[i] heads the column of ATTS[i]. ATT_REVISION must stay
     * last so that setSearchAttrInfo can drop it by shortening the copy.
     */
    private static final int[] ATTS = { ATT_FLAGS, ATT_TYPE, ATT_NUMBER, ATT_DESCRIPTION, ATT_STATUS, ATT_REVISION };
    private static final String[] NAMES = { "", "Type", "Number", "Description", "Status", "Rev" };

    public QueryCacheResultQSearch(IBaseCache parent, int tableID)
    {
        super(parent, tableID);
    }

    /**
     * Sets the columns of the quick search; classID is the searched class (0: all classes),
     * withRevision adds the revision column.
     */
    public void setSearchAttrInfo(IClientContext hContext, int classID, boolean withRevision)
    {
        m_classID = classID;
        // Without the revision column only the first five columns are kept, flags through status.
        int count = withRevision ? ATTS.length : ATTS.length - 1;
        int[] atts = new int[count];
        String[] names = new String[count];
        System.arraycopy(ATTS, 0, atts, 0, count);
        System.arraycopy(NAMES, 0, names, 0, count);
        m_attList = atts;
        // The id list and the name list are copied to the same length, so each column keeps its
        // heading.
        getColumnInfo().setAttIDList(atts);
        getColumnInfo().setAttNameList(names);
        setNumberVisibleClientColumen(count);
    }

    /** The rows are given by the caller: nothing to load. */
    public void loadTable(IClientContext hContext)
    {
    }

    public int getQueryBaseClassID()
    {
        return m_classID;
    }

    protected StringBuffer getTableList(BitSet joinSet)
    {
        // There are no tables or key column to name, since the rows are never read from the
        // database.
        return new StringBuffer();
    }

    protected StringBuffer getKeyColName()
    {
        return new StringBuffer();
    }

    protected int getKeyColID()
    {
        // The number column serves as the key column of the rows.
        return ATT_NUMBER;
    }

    protected String getObjectTableName()
    {
        return null;
    }
}
