package com.jalvono.cs.query;

import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.DateArray;
import com.jalvono.util.IntArray;

import java.util.BitSet;

/**
 * The settings of one run of a search on the server: which search it is, the search type flags,
 * the class-specific options, the user's licence, and for "transferred to me" searches the
 * transfer criteria (one entry per delegating user).
 */
public class QueryExecutionParamsServer
{
    /** The saved search run, null for a search by class (web search). */
    public CMObjectID qID;
    /** Class searched by a web search, 0 when a saved search is run. */
    public int webSearchClassID;
    /** Whether the search comes from the web client. */
    public boolean bWebSearch;
    /** Licence type of the user (0: no full licence). */
    public int userLicense;
    /** Leave out released price change orders. */
    public boolean isFilterReleasedPcoFlag;
    /** Options of the searched class (bits set by the search dialog). */
    public BitSet specificSearchOptions;

    /** Transfer authorities: users that transferred to the caller ... */
    public IntArray fromUserIDs = new IntArray();
    /** ... the criteria of each transfer ... */
    public IntArray criteriaIDs = new IntArray();
    /** ... whether objects routed before the transfer move too (1) ... */
    public IntArray moveChangeFlags = new IntArray();
    /** ... and the date each transfer starts. */
    public DateArray fromDateList = new DateArray();

    /**
     * Never null: setSearchType replaces null with empty flags.
     */
    private CMObjectFlags m_searchType = new CMObjectFlags();
    /**
     * Both filters are off until they are set, so by default nothing is left out.
     */
    private boolean m_filterInactiveObject;
    private boolean m_filterOutInactiveSupplier;

    /**
     * Leaves qID null, which marks a search by class (web search).
     */
    public QueryExecutionParamsServer()
    {
    }

    public QueryExecutionParamsServer(CMObjectID queryID)
    {
        qID = queryID;
    }

    /** Search type flags (bit 8: buyer search, bit 9: planner search, ...). */
    public CMObjectFlags getSearchType()
    {
        return m_searchType;
    }

    public void setSearchType(CMObjectFlags searchType)
    {
        // Null stands for no flags, so callers can test bits without a null check.
        m_searchType = searchType == null ? new CMObjectFlags() : searchType;
    }

    /** Whether inactive objects are left out of the result. */
    public boolean isFilterInactiveObject()
    {
        return m_filterInactiveObject;
    }

    public void setFilterInactiveObject(boolean filter)
    {
        m_filterInactiveObject = filter;
    }

    /** Whether inactive suppliers are left out of the result. */
    public boolean isFilterOutInactiveSupplier()
    {
        return m_filterOutInactiveSupplier;
    }

    public void setFilterOutInactiveSupplier(boolean filter)
    {
        m_filterOutInactiveSupplier = filter;
    }
}
