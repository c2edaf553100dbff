/*
 * Extends the related-table load parameters with dashboard settings: a query iterator, sort flag,
 * sort attribute and sort range, a discussion priority, a list of expand-all keys and a warning.
 * Both constructors pass fixed zeros, false and null for every superclass argument except start
 * and range, which only the three-argument form supplies. The no-argument form leaves the query
 * iterator null.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.pc.common.CMWarning;

import java.util.List;

public class DashboardLoadTableParam extends LoadRelatedTableParam
{
    private IBaseQueryIterator queryIterator = null;
    private int sortFlag = 0;
    private int sortAttID = 0;
    private int sortRange = 0;
	/**
	 * Starts at -1, unlike the other int settings which start at 0, so getDiscussionPriority
	 * returns -1 until a setter stores another value.
	 */
	private int disc_priority = -1;    
	/**
	 * Raw list, stored and returned by reference; its element type is not checked here.
	 */
	private List expandAllKeys;
	private CMWarning warning;
    public DashboardLoadTableParam()
    {
        super(0, 0, 0, 0, 0, false, null);
    }

    public DashboardLoadTableParam(int startAt, int range,
            IBaseQueryIterator queryIterator)
    {
        super(startAt, range, 0, 0, 0, false, null);
        this.queryIterator = queryIterator;
    }   
    public int getSortFlag()
    {
        return sortFlag;
    }

    public int getSortRange()
    {
        return sortRange;
    }
    
    public int getSortAttributeID()
    {
        return sortAttID;
    }

    public void setSortAttributeID(int sortID)
    {
        sortAttID = sortID;
    }

    public IBaseQueryIterator getQueryIterator()
    {
        return queryIterator;
    }
    public void setQueryIterator(IBaseQueryIterator it)
    {
        queryIterator = it;
    }
    public void setSortFlag(int flag)
    {
        sortFlag = flag;
    }
    public void setSortRange(int range)
    {
        sortRange = range;
    }
	public List getExpandAllKeys() {
		return expandAllKeys;
	}
	public void setExpandAllKeys(List expandAllKeys) {
		this.expandAllKeys = expandAllKeys;
	}

    public CMWarning getWarning()
    {
    	return warning;
    }

    public void setWarning(CMWarning warning)
    {
    	this.warning = warning;
    }
	public int getDiscussionPriority() {
		return disc_priority;
	}
	public void setDiscussionPriority(int disc_priority) {
		this.disc_priority = disc_priority;
	}    
    
}
