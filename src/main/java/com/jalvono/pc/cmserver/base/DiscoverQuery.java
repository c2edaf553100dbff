/*
 * Holds the select, table, filter and join SQL pieces and the attribute list of one discover
 * query. All are set once by the constructor and read through getters.
 */
package com.jalvono.pc.cmserver.base;

/**
 * Stores the select, tables, filter and joins of a discover query
 */
public class DiscoverQuery {


    String m_select;
    String m_tables;
    String m_filter;
    String m_joins;

    int[] m_atts;
    /**
     * Stored as given; nothing here checks it against m_atts.length.
     */
    int m_numAtts;

    public DiscoverQuery(String select, String tables, String filter,
                         String joins, int[] atts, int numAtts) {
        m_select = select;
        m_tables = tables;

        m_joins = joins;
        m_atts = atts;
        m_numAtts = numAtts;
        m_filter = filter;
    }

    /**
     * Returns the select part exactly as stored, with no SQL assembly here.
     */
    public String getSelectSQL() {
        return m_select;
    }

    public String getTables() {
        return m_tables;
    }

    public String getJoins() {
        return m_joins;
    }

    public int[] getAtts() {
        return m_atts;
    }

    public int getNumAtts() {
        return m_numAtts;
    }

    public String getFilter() {
        return m_filter;
    }
}
