package com.jalvono.pc.cmserver.request;

import com.jalvono.common.util.Filter;
import com.jalvono.pc.common.CMWarning;

import java.util.List;

/**
 * Load-table request for the dashboard, with filter and sort settings, optional resource pool keys
 * and program ordering fields.
 */
public class RequestLoadDashboardTable extends RequestLoadTable
{
    // this is list of TPM Program row keys for which the Action items are multi resource pools.
    private List m_poolKeys;
    
    public RequestLoadDashboardTable(int tableId, CMWarning warningMask, Filter filter, int sortingAttrID, int sortingFlag, List poolKeys)
    {
        super(tableId, warningMask, filter, sortingAttrID, sortingFlag);
        m_poolKeys = poolKeys;
    }

    
    /**
     * Leaves the pool keys null. Callers must handle null from getResourcePoolKeys.
     */
    public RequestLoadDashboardTable(int tableId, CMWarning warningMask, Filter filter, int sortingAttrID, int sortingFlag)
    {
        super(tableId, warningMask, filter, sortingAttrID, sortingFlag);
    }
   

    public List getResourcePoolKeys()
    {
        return m_poolKeys;
    }

    public void setResourcePoolKeys(List poolKeys)
    {
        m_poolKeys = poolKeys;
    }

    // -------------Dashboard Functionality requires to order program attrs at every level----------------------///

    // this field holds the program attribute ID for which we are changing the priority
    private int m_ProgramsOrderAttrID = -1;

    public int getProgramsOrderAttrID()
    {
        return m_ProgramsOrderAttrID;
    }

   public void setProgramsOrderAttrID(int programsOrderAttrID)
    {
        m_ProgramsOrderAttrID = programsOrderAttrID;
    }

   /**
    * A value of -1 means unset, as with the attribute ID.
    */
   private int m_ProgramsOrderAttrValue = -1;
    // this field identifies the value for the program attribute for which we are changing the priority
    public int getProgramsOrderAttrValue()
    {
        return m_ProgramsOrderAttrValue;
    }
   // holds the highest priority of any row
   private int m_priority = -1;

   public int getPriority()
   {
       return m_priority;
   }

   public void setPriority(int priority)
   {
       this.m_priority = priority;
   }

    public void setProgramsOrderAttrValue(int programsOrderAttrValue)
    {
        m_ProgramsOrderAttrValue = programsOrderAttrValue;
    }
 
}
