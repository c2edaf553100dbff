package com.jalvono.pc.cmserver.base;

import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * [REV -- Revision Table]
 * This is the abstract table for maintaining information on Objects
 * that are in Revisions of Changes.
 */
public abstract class VOTableRev extends BaseCacheVOTable 
{

  /**
     * Count of released revisions
     **/
    protected int m_revCount;
    
    /**
     * The change that is in the last revision (highest numbered release)
     */
    protected CMObjectID m_latestChangeID;		// The highest numbered change


    /**
     * Gets the Latest Revision Number of the current object
     *
     * @param qualified returns the qualified revision when true
     * @return  returns the rev number of the latest change that revised
     */
    public String getLatestRevNumber(IClientContext hContext, boolean qualified)
      throws CMAppException
    {
        // A null change selects the latest change.
        return getChangeRevNumber(hContext, null, qualified);
    }

    /**
     * Return the rev number of the current revision
     * Revision number will be the CC number modified by the revision
     *
     * @param   hContext  -- client context containing information
     * about the user, session
     * @param   inChange  -- CMObjectID of a change whose revision must be produced
     * @param   qualified when true return the qualified rev, else return
     * drawing rev of the latest change that revised
    */
    protected String getChangeRevNumber(IClientContext hContext, CMObjectID inChange,
      boolean qualified) throws CMAppException
    {
      CMObjectID changeID;
      boolean     fDiscPriv = ServiceConfig.getDiscPrivSetting();

      if( inChange == null )
        changeID = getLatestChange();
      else
        changeID = inChange;

      if(( changeID == null ) || changeID.isNull() )
        return null;

      // If no row matches the change, revRow is null and the calls below throw.
      BaseRevRow revRow = (BaseRevRow) getRowByObjectID(changeID.getObjectID() ); 

      if ( qualified )
      {
        if(fDiscPriv)
        {
          // without the privilege only the discoverable qualified rev is shown
          boolean hasDiscPriv = hContext.hasPrivilege(23, changeID,
                                                    getChangeTitleNumberAttr());
          if(hasDiscPriv)
             return revRow.getQualifiedRev();
          else
             return revRow.getDiscoverQualifiedRev();
        }
        else
        {
          return revRow.getQualifiedRev();
        }
      }
      else
      {
         return revRow.getValueByAtt(getRevNumberAttr() );
      }
    }

    public Date getChangeReleaseDate(IClientContext hContext, CMObjectID changeID) {
        CMObjectID chgID;
        // A null or null-valued change falls back to the latest change.
        if (changeID == null || changeID.isNull()) {
            chgID = getLatestChange();
        } else {
           chgID = changeID;
        }
        if (chgID == null || chgID.isNull()) return null;
        try {
            int rId = super.getRowByObjID(chgID.getObjectID());
            // A negative row index means the change has no row; any parse failure also returns
            // null.
            if (rId < 0) return null;
            String s = getStringValueByAtt(getRevReleaseDateAttr(), rId);
            return AServerDate.parse(s);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns the CMObjectID for the highest numbered change -- this is
     * the pointer to the latest revision object.
     *
     * @return  CMObjectID for latest change
     */
    public CMObjectID getLatestChange()
    {
      return m_latestChangeID;
    }

    /**
     * Sets the CMObjectID for the highest numbered change -- this is
     * the pointer to the latest revision object.  Will be set to null if
     * no changes created, or latest created is canceled
     *
     * @param changeID  -- CMObjectID for change being made the latest
     * change for this object
     */
    public void setLatestChange(CMObjectID changeID)
    {
        m_latestChangeID = changeID;
    }

    /**
     * Returns the count of revised revisions for the object
     *
     * @return  int -- revision count
     */
    public int getReleasedRevCtr()
    {
        // An empty table reports 0 whatever m_revCount holds.
        if(super.getRowCtr()==0){
          return 0;
        }
        return m_revCount;
    }

    /**
     * Sets the count of revised revisions for the object.  Will be
     * 0 if no changes were created, or decremented on a cancel
     *
     * @param ctr  -- revision count for object
     */
    public void setReleasedRevCtr(int ctr)
    {
        m_revCount = ctr;
    }
    
    /**
     * Subclasses are required for declaring the specific 
     * table ID and the class of this table
     *            
     * @param   tableID the specific table ID
     */
    public VOTableRev(int tableID) {

      super(tableID);
    }     
   

    /**
     * Shifts the obsolete dates per site: each base revision row takes the
     * obsolete date and value of the previous row of the same site, the
     * first row of each site is cleared
     *
     * @param   objectID  -- CMObjectID of the object
     */
    public void fixObsoleteDate(CMObjectID objectID) throws CMAppException {

        Iterator iter;
        BaseRevRow row;
        int rowSite;
        int col;
        Date dateValue;
        String tValue;
        HashMap siteObsMap;
        ArrayList obsList0;

        iter = getIterator();
        IBaseRevService revSvc = (IBaseRevService) ServiceLookup.
                    getService(objectID.getObjClass());
        col = findColumn(getObsoleteDateAttr());
        // With no obsolete-date column there is nothing to shift, and no row is changed.
        if (col == -1) return;
        siteObsMap = new HashMap();
        while (iter.hasNext())
        {

            row = (BaseRevRow) iter.next();
            // only base revision rows are shifted
            int classID = row.getObjClass();
            rowSite = row.getSiteID();
            if (!revSvc.isBaseRevClass(classID))
            {
                continue;
            }
            // Rows with flag 11 set are skipped and do not take part in the shift for their site.
            if (row.isSet(11) ) continue;

            obsList0 = null;
            obsList0 = (ArrayList) siteObsMap.get(new Integer(rowSite));
            dateValue = null;
            tValue = null;
            // The first base row seen for a site saves its values and is cleared. Each later row
            // takes the values saved from the row before it. For example, rows A, B and C end up
            // as empty, A's values and B's values.
            if (obsList0 == null)
            {
                ArrayList obsList = new ArrayList(2);
                obsList.add(0, row.getObsoleteDate());
                obsList.add(1, row.getValue(col));
                siteObsMap.put(new Integer(rowSite), obsList);
                row.setObsoleteDate(dateValue);
                row.setValue(col, tValue);
                continue;
            }
            else
            {
                ArrayList obsList1 = new ArrayList(2);
                obsList1.add(0, row.getObsoleteDate());
                obsList1.add(1, row.getValue(col));
                dateValue = (Date) obsList0.get(0);
                tValue = (String) obsList0.get(1);
                siteObsMap.put(new Integer(rowSite), obsList1);
                row.setObsoleteDate(dateValue);
                row.setValue(col, tValue);
            }
        }
    }

    
    /**
     * Finds the row of the given change and returns its object class
     *            
     * @param   changeID  -- object ID of the change
     * @return  the object class of the change, 0 if not found
     */
    public int getPDMChangeClass(int changeID)
    {
      int result = 0;
      BaseRow row;
      Iterator iter = getIterator();
      while( iter.hasNext() )
      {
        row = (BaseRow) iter.next();
        if (row.getObjID() == changeID)
        {
          result = row.getObjClass();
          break;
        }
      }
      return result;
    }
    
    protected int getObsoleteDateAttr()
    {
      return 1077;
    }    
    protected int getRevNumberAttr()
    {
      return 1006;
    }
    protected int getChangeTitleNumberAttr()
    {
      return 1033;
    }    
    protected int getRevReleaseDateAttr()
    {
      return 1008;
    }   

    public BaseCacheVOTable copyCatForPhantom() 
    {
          VOTableRev replica = (VOTableRev) super.copyCatForPhantom();
          // The count is a primitive, so assigning it is enough; the change ID is copied so the
          // replica has its own.
          replica.m_revCount = m_revCount;          
          replica.m_latestChangeID = (m_latestChangeID == null) ? null : m_latestChangeID.copyCat();
          return replica;    
    }

}
