package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;

import java.util.Date;
import java.util.Iterator;

/**
 * [PEND -- Pending Changes Table]
 * This is the abstract table for maintaining information about Objects
 * on Pending Changes.  Subclasses are required for declaring the specific 
 * table ID and the class of this table.
 */
public abstract class VOTablePend extends BaseCacheVOTable 
{

    /**
     * The pending object is udpated by this change.  
     * Gets the change pointed to by this part, there will
     * be at most 1.
     **/
     protected CMObjectID m_defaultPendingChange;
      
    /**
     * Contains the change create date of the default change
     **/  
     protected Date m_dfChangeCreateDate;

    /**
     * Gets the pending change that is assigned to this part
     *
     * @return  the pending change CMObjectID for this part
     */
    public CMObjectID getDefaultChange() {

        return m_defaultPendingChange;
    }

    /**
     * Sets the pending change that is assigned to this part
     *
     * @param   change  -- pending change for this part
     */
    public void setDefaultChange(CMObjectID change) {

        // Null is accepted here, and getDefaultChange then returns null.
        m_defaultPendingChange = change;
    }

    /**
     * Gets the change create date of the default change 
     * that is assigned to this part
     *
     * @return  the change create date for this part
     */
    public Date getChangeCreateDate() {

        return m_dfChangeCreateDate;
    }

    /**
     * Sets the date the change was created
     *
     * @param   createDate  -- date the change was created
     */
    public void setChangeCreateDate(Date createDate) {

        m_dfChangeCreateDate = createDate;
    }

    /**
     * Subclasses are required for declaring the specific 
     * table ID and the class of this table
     * @param   tableID  -- table ID for the VO table
     */
    public VOTablePend(int tableID) {

        super(tableID);
    }
    
    /**
     * Finds the row of the given change and returns its object class
     *            
     * @param   changeID  -- object ID of the change
     * @return  the object class of the change, 0 if not found
     */
    public int getPDMChangeClass(int changeID)
    {
      // A result of 0 means no row matched, so a row whose object class is 0 cannot be told apart
      // from a miss.
      int result = 0;
      BaseRow row;
      Iterator iter = getIterator();
      while( iter.hasNext() )
      {
        row = (BaseRow) iter.next();
        // The loop stops at the first row with this object ID, so if IDs repeat, later rows are
        // never looked at.
        if (row.getObjID() == changeID)
        {
          result = row.getObjClass();
          break;
        }
      }
      return result;
    }

    public BaseCacheVOTable copyCatForPhantom() 
    {
          VOTablePend replica = (VOTablePend) super.copyCatForPhantom();
          // Both the change ID and the date are copied so changes on the phantom never reach this
          // table; null stays null.
          replica.m_defaultPendingChange = (m_defaultPendingChange == null) ? null : m_defaultPendingChange.copyCat();
          replica.m_dfChangeCreateDate = (m_dfChangeCreateDate == null) ? null : (Date)m_dfChangeCreateDate.clone();
          return replica;    
    }

}
