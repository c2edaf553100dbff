package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.util.CMObjectKey;

import java.util.ArrayList;

/**
 * [ATT -- Attachments ]
 * This is the table for maintaining information on Attachments to Changes 
 */
public class VOTableBaseAttachment extends BaseCacheVOTable 
{

    /**
     * CMObjectKeys for each redline change
     */
    private ArrayList m_redlineChanges;

    /**
     * Returns the redlines for a change
     *
     * @return  ArrayList
     */
    public ArrayList getRedlineChanges() {

        return m_redlineChanges;
    }
    
    /**
     * Returns true if this changeID has a redline objectID in this
     * attachment
     *
     * @param   changeKey  -- CMObjectKey for change
     * @return  true if this changeID has a redline objectID in this
     *          attachment
     */
    public boolean hasRedlineAttachment(CMObjectKey changeKey) {

        // Uses CMObjectKey.equals, so a key equal to a stored one matches even if it is a
        // different instance.
        return m_redlineChanges.contains(changeKey);
    }    

    public BaseCacheVOTable copyCatForPhantom() 
    {
      VOTableBaseAttachment replica = (VOTableBaseAttachment) super.copyCatForPhantom();
      // The redline list is cloned so the replica can add or remove entries without changing this
      // table's list; the keys inside it are shared, not copied.
      replica.m_redlineChanges =(ArrayList)  m_redlineChanges.clone();
      return replica; 
    }    

    /**
     * Constructor
     *
     * @param   tableID  -- table ID for the VO table
     */
    public VOTableBaseAttachment(int tableID) {

      super(tableID);
      m_redlineChanges = new ArrayList();
    }

    

    /**
     * Create table on the server
     * @return a new table with the same table ID
     */
     protected IBaseServerTable initTableInServer()
     {
       // Only the table ID carries over; the new server table starts with an empty redline list.
       VOTableBaseAttachment t = new VOTableBaseAttachment(getTableID());
       return t;
     }

}
