package com.jalvono.common.util;

import java.util.ArrayList;

/**
 * The keys of an expanded BOM tree (in tree order), with the display limit of the BOM.
 */
public class BOMQueryIterator extends BaseQueryIterator
{
    private static final long serialVersionUID = 1L;

    private int m_maxBomLimit;

    public BOMQueryIterator(ArrayList keys)
    {
        super(keys);
    }

    public int getMaxBomLimit()
    {
        return m_maxBomLimit;
    }

    /**
     * The BOM limit is also the display row count, so both getters give the same value after this.
     */
    public void setMaxBomLimit(int limit)
    {
        m_maxBomLimit = limit;
        setMaxDisplayRowCount(limit);
    }
}
