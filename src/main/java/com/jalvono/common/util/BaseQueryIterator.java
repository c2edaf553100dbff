package com.jalvono.common.util;

import com.jalvono.common.client.sandbox.IBaseQueryIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The row keys of a loaded table, handed to the client so it can ask for the rows batch by
 * batch (keys from index i up to, not including, j).
 */
public class BaseQueryIterator implements IBaseQueryIterator
{
    private static final long serialVersionUID = 1L;

    protected List m_keys;
    protected Object m_context;
    protected int m_missingRows;
    protected int m_maxDisplayRowCount;
    protected boolean m_expandAll;
    protected List m_toBeExpanded = new ArrayList();
    protected List m_evaluated = new ArrayList();

    /**
     * The list given is kept as it is, not copied; null gives an empty key list.
     */
    public BaseQueryIterator(ArrayList keys)
    {
        m_keys = (keys == null) ? new ArrayList() : keys;
    }

    public int getTotalCount()
    {
        return m_keys.size();
    }

    public Object getContext()
    {
        return m_context;
    }

    public void setContext(Object obj)
    {
        m_context = obj;
    }

    public List getBatch(int from, int to)
    {
        return getBatchKeys(from, to);
    }

    public List getBatchKeys(int from, int to)
    {
        // Bounds are clamped: with 10 keys, (-5, 25) gives keys 0 to 9 and (8, 3) an empty list.
        // The copy keeps the batch apart from the key list.
        int start = Math.max(0, from);
        int end = Math.min(m_keys.size(), to);
        return (start >= end) ? new ArrayList() : new ArrayList(m_keys.subList(start, end));
    }

    public void close()
    {
        // After close the total count is 0 and every batch is empty.
        m_keys = new ArrayList();
    }

    public void setToBeExpandedNodes(List list)
    {
        // Null becomes an empty list, so the field is never null.
        m_toBeExpanded = (list == null) ? new ArrayList() : list;
    }

    public void setEvalutedNodes(List list)
    {
        m_evaluated = (list == null) ? new ArrayList() : list;
    }

    /** A flat table has no children: each given node maps to an empty list. */
    public Map getChildrenNodes(List nodes)
    {
        Map result = new HashMap();
        for (int i = 0; nodes != null && i < nodes.size(); i++)
            result.put(nodes.get(i), new ArrayList());
        return result;
    }

    public boolean isExpandAll()
    {
        return m_expandAll;
    }

    public void setExpandAll(boolean flag)
    {
        m_expandAll = flag;
    }

    /** Rows the user may not see, left out of the keys. */
    public int getMissingRows()
    {
        return m_missingRows;
    }

    public void setMissingRows(int missing)
    {
        m_missingRows = missing;
    }

    public int getMaxDisplayRowCount()
    {
        return m_maxDisplayRowCount;
    }

    public void setMaxDisplayRowCount(int count)
    {
        m_maxDisplayRowCount = count;
    }
}
