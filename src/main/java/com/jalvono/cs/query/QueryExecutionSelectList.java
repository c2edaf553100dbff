package com.jalvono.cs.query;

import com.jalvono.util.IntArray;

/**
 * Columns a query selects: the select text and, in the same order, the attribute id of each
 * column (0 for key columns).
 */
public class QueryExecutionSelectList
{
    /**
     * The two lists stay in step: the nth attribute id belongs to the nth column of the select
     * text. The setters turn null into empty, so the getters never return null.
     */
    private IntArray m_selectAttList = new IntArray();
    private StringBuffer m_selectList = new StringBuffer();

    public IntArray getSelectAttList()
    {
        return m_selectAttList;
    }

    public void setSelectAttList(IntArray atts)
    {
        m_selectAttList = (atts == null) ? new IntArray() : atts;
    }

    public void appendSelectAttList(IntArray atts)
    {
        // A null list appends nothing.
        for (int i = 0; atts != null && i < atts.getCount(); i++)
            m_selectAttList.add(atts.get(i));
    }

    public StringBuffer getSelectList()
    {
        return m_selectList;
    }

    public void setSelectList(StringBuffer list)
    {
        m_selectList = (list == null) ? new StringBuffer() : list;
    }

    public void appendSelectList(String columns)
    {
        if (columns != null)
            m_selectList.append(columns);
    }
}
