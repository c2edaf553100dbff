/*
 * Answers questions about an item's revision table (table ID 1). Every method that reads rows
 * first loads the cached table through loadCachedTable and walks the rows in iterator order, so
 * results depend on that order, and most searches return the first row that qualifies.
 * marshalTable builds a paged client copy, filtered by site, user site access and discover
 * privilege. The other methods match rows by change object ID, revision value (attribute 1006),
 * object class, flag 11 and site, and return related changes, dates or thumbnails. Several of them
 * treat a null revision as a single space before comparing.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRev;
import com.jalvono.pc.cmserver.base.CMObjectRow;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Package-private, so only code in this package creates it; the constructor binds ItemRevDAO as
 * the table's data access object.
 */
class ItemServiceRev extends BaseServiceRev
{
    /**
     * Contruction. set the database access object.
     */
    ItemServiceRev()
    {
        setTableDAO(ItemRevDAO.getInstance());
    }

    @Override
    public int getTableID()
    {
        return 1;
    }

    /**
     * Each row passes through a site filter, then user site access and discover privilege, then
     * paging, and the rows that remain are marshalled with only their readable attributes into a
     * copy of the table.
     */
    @Override
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable mTable) throws CMAppException
    {
        
        IBaseServerTable revTable = loadCachedTable(hContext, id);
        IBaseUserService userAccessManager = (IBaseUserService) ServiceLookup.getService(11595);

        // user accessible sites list.
        int[] userSites = userAccessManager.getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
        
        // Counts rows hidden by site access or discover privilege; rows dropped by the site filter
        // or by paging are not counted.
        int rowsMissing = 0;
        boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
        CMObjectID siteObjID = mTable.getSiteID();
        int siteId;
        // A request without a site becomes -8, which the filter below treats as no specific site.
        if (siteObjID == null) 
            siteId = -8; 
        else
            siteId = siteObjID.getObjectID();
        
        int[] attListID = revTable.getAttIDList(); // get column attribute id    
        
        // Marshalled rows are appended to this copy, which is what gets returned; revTable is only
        // read.
        IBaseServerTable cpTable = revTable.copyCat();
        int nVisible = cpTable.getNumberVisibleClientColumen(); // get number of visible column
        BaseRow cpRow = null;
        
        int startAt = mTable.getStartAt();
        int range = mTable.getRange();
        boolean fetchAll = ((startAt == 0) && (range == 0));
        int maxRow = (range == 0) ? Integer.MAX_VALUE : startAt + range;
        int curRowCount = 0;
        Iterator iter = revTable.getIterator();
        
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            int rowSiteId = row.getSiteID();
              
            // Rows on site 0 always pass. When a site is given, rows of any other nonzero site are
            // dropped; when none is given, nonzero-site rows are dropped only when options is 2
            // and the class is not 11907.
            if ( (row.getObjClass() != 11907 && siteId == -8 && rowSiteId != 0 && 
                    mTable.getOptions() == 2)
                    || (siteId != -8 && rowSiteId != 0 && rowSiteId != siteId))
                    // Here site is a specific site.                   
                continue;
            
            if( !AgileUtil.contains(rowSiteId, userSites) )
            {
                rowsMissing++;
                continue;
            }

            // Discover privilege checking
            if (fDiscPriv && ( !hasDiscoverPrivilege(hContext, row) ))
            {
                rowsMissing++;
                continue;
            }
            
            // Every row that passes the checks is counted, including rows outside the page, and
            // the count becomes the total cache rows. For example, startAt 10 and range 5 give
            // maxRow 15, so counted rows 11 to 15 are marshalled, while startAt 10 with range 0
            // keeps every row after the tenth.
            curRowCount++;

            // Handle only qualified row
            if (!fetchAll)
            {   if (curRowCount <= startAt || curRowCount > maxRow)
                    continue; // out of range
            }
          
            CMObjectRow cmrow = new CMObjectRow(hContext, id, row);
            int[] readableAtts = getReadableAtts(hContext, cmrow, attListID, nVisible);

            cpRow = marshalRow(hContext, id, row, readableAtts, nVisible);
            cpTable.appendRow(cpRow, true);
            
            // change incorporation date to From Site row
            if (cpRow.getObjClass() == 1450)
            {                                    
                // For class 1450 rows where attribute 1009 is visible and present, the cell is
                // replaced by attribute 1017, read from the site revision of the row's related
                // change.
                int col = cpRow.findColumn(1009);
                if (cpTable.isAttVisible(1009) && col != -1)
                {
                    // Get the value from the site revision
                    VOCell incorpDate = IItemService.INSTANCE.getItemRowAttCellFromSiteRev(hContext, id, 1017, cpRow.getRelatedCMObjID(), null);
                    cpRow.setValue(col, incorpDate);
                }
            } 
        }
         
        cpTable.setRowMissing(rowsMissing);
        cpTable.setTotalCacheRows(curRowCount);
        // The more-rows flag is cleared even when paging skipped counted rows.
        cpTable.setMoreRowsFlag(false);

        // we check if the two user fields are display priviledge
        checkUserfieldDisPriv(hContext, 2164, cpTable);
        checkUserfieldDisPriv(hContext, 2165, cpTable);
        
        return (IBaseClientTable) cpTable;
    }

    /**
     * With a nonzero change, finds that change's row to learn its revision. It then returns the
     * first row with the same revision whose class is 6000, 1450 or 11907 and whose site is 0,
     * equals siteID's, or is any site when siteID is -8. It returns null if the change has no row
     * or no row qualifies. Otherwise it returns the first site-0 row that stores the blank ' '
     * revision, or changeID itself.
     */
    public CMObjectID getLatestChangeForRev(IClientContext hContext, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID) throws CMAppException
    {
        // Find all changes which construct the given revision with above site.
        IBaseServerTable revTable = loadCachedTable(hContext, itemID);
        String revNumber = null;
        // Find the revision number
        if (changeID != null && changeID.getObjectID() != 0)
        {
            Iterator iter = revTable.getIterator();
            boolean revFound = false;
            while (iter.hasNext())
            {
                BaseRow row = (BaseRow) iter.next();
                if (row.getObjID() == changeID.getObjectID())
                {
                    revNumber = row.getValueByAtt(1006);
                    if (revNumber == null)
                        revNumber = " ";
                    revFound = true;
                    break;
                }
            }
            if (!revFound) 
                return null;
            
            Iterator iter1 = revTable.getIterator();
            while (iter1.hasNext())
            {
                BaseRow row = (BaseRow) iter1.next();
                // revNumber is " " here if the matching row has no revision.
                if (revNumber.equals(row.getValueByAtt(1006)))
                {
                    int objClass = row.getObjClass();
                    if (objClass == 6000 || objClass == 1450 || objClass == 11907)
                    {
                        int rowSite = row.getSiteID();
                        // siteID is dereferenced only for rows with a nonzero site.
                        if (rowSite == 0 || rowSite == siteID.getObjectID() || siteID.getObjectID() == -8)
                        {
                            return new CMObjectID(objClass, row.getObjID());
                        }
                    }
                }
            }
            return null;
        }
        else
        {
            Iterator iter = revTable.getIterator();
            while (iter.hasNext())
            {
                BaseRow row = (BaseRow) iter.next();
                // This compares the stored value with the blank revision " ".
                if (" ".equals(row.getValueByAtt(1006))
                        && row.getSiteID() == 0)
                    return new CMObjectID(row.getObjClass(), row
                            .getObjID());
            }
            // When no blank site-0 row exists, the argument comes back unchanged, possibly null or
            // with object ID 0.
            return changeID;
        }
    }

    /**
     * Returns the first row in table order with flag 11 clear and class 6000, or null if there is
     * none.
     */
    public CMObjectID getLatestECO(IClientContext hContext, CMObjectID itemID) throws CMAppException
    {
        IBaseServerTable revTable = loadCachedTable(hContext, itemID);
        CMObjectID id = null;
        Iterator iter = revTable.getIterator();
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            if (!row.isSet(11))
            {
                if (row.getObjClass() == 6000)
                {
                    //found ECO
                    id = new CMObjectID(row.getObjClass(), row.getObjID());
                    break;
                }
            }
        }
        return id;
    }

    

    /**
     * The revision to match is revNumber or, when that is null, the change row's revision (' ' if
     * missing), which is known only once the scan reaches that row. A matching class 6000 row on
     * site 0 or siteID stops the scan. Matching 1450 rows (same site rule) and 2000002575 rows
     * (any site) only overwrite the result, so the last one before a stop wins. A ' ' revision
     * also matches rows with no revision.
     */
    public CMObjectID getBaseRevForChange(IClientContext hContext, CMObjectID itemID,
            CMObjectID changeID, String revNumber, CMObjectID siteID) throws CMAppException
    {
        IBaseServerTable revTable = loadCachedTable(hContext, itemID);
        String revNum = revNumber;
        CMObjectID id = null;
        Iterator iter = revTable.getIterator();
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            // While revNumber is null, rows before the change's row cannot match, because revNum
            // is still null for them.
            if (changeID != null && row.getObjID() == changeID.getObjectID())
            {
                if (revNum == null)
                {
                    revNum = row.getValueByAtt(1006);
                    if (revNum == null)
                        revNum = " ";
                }
            }
            int intSite = row.getSiteID();
            if (row.getObjClass() == 6000
                    && (intSite == 0 || intSite == siteID
                            .getObjectID()) && revNum != null
                    && (revNum.equals(row.getValueByAtt(1006)) || (revNum
                            .equals(" ") && row.getValueByAtt(1006) == null)))
            {
                //found ECO
                id = new CMObjectID(row.getObjClass(), row.getObjID());
                break;
            } 
            else if (row.getObjClass() == 1450
                    && (intSite == 0 || intSite == siteID
                            .getObjectID()) && revNum != null
                    && (revNum.equals(row.getValueByAtt(1006)) || (revNum
                            .equals(" ") && row.getValueByAtt(1006) == null)))
            { 
                id = new CMObjectID(row.getObjClass(), row.getObjID());
            }
            else if (row.getObjClass() == 2000002575
                    && revNum != null
                    && (revNum.equals(row.getValueByAtt(1006)) || (revNum
                            .equals(" ") && row.getValueByAtt(1006) == null)))
            {
                id = new CMObjectID(row.getObjClass(), row.getObjID());
            }
        }
        return id;
    }

    /**
     * Get the latest SCO for the given revision and site
     */
    public CMObjectID getLatestSCOForRev(IClientContext context, CMObjectID item, int siteId, String rev) throws CMAppException
    {
        // Returns the first class 11907 row with flag 11 clear, a revision equal to rev (null
        // treated as ' '), and a site equal to siteId. The site is taken from the cell ID of
        // attribute 12204 rather than from getSiteID. Returns null when no row matches.
        int revSiteID;
        VOCell revSite;
        IBaseServerTable revTable = loadCachedTable(context, item);
        Iterator iter = revTable.getIterator();
        if (rev == null)
            rev = " ";

        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            if ((row.getObjClass() == 11907) && (!row.isSet(11)))
            {       
                String rowRev = row.getValueByAtt(1006);
                
                if(!rev.equals(rowRev))
                  continue;
                
                revSite = row.getCellValueByAtt(12204);
                revSiteID = revSite.getID();
                if (revSiteID == siteId)
                {
                    return new CMObjectID(row.getObjClass(), row.getObjID());
                }
            }
        }

        return null;        
    }

    public CMObjectID getLatestEcoMcoForRev(IClientContext context, CMObjectID item, String rev) throws CMAppException
    {
        Iterator iter;

        if (rev == null)
            rev = " ";

        // A blank or null revision searches class 1450 rows; any other revision searches class
        // 6000 rows.
        int type = " ".equals(rev) ? 1450
                : 6000;

        IBaseServerTable revTable = loadCachedTable(context, item);
        iter = revTable.getIterator();
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();

            if (!row.isSet(11) && row.getObjClass() == type)
            {
                
                String rowRev = row.getValueByAtt(1006);
                if (rev.equals(rowRev))
                {
                    return row.getRelatedCMObjID();
                }
                   
            }
        }
        
        // A miss returns class 931 with object ID 0, never null.
        return new CMObjectID(931, 0);
    }
    

    /**
     * Passes each row with flag 11 clear and a nonzero object ID to the change service's check. A
     * row is skipped only when its object ID equals the one just checked, so a repeat separated by
     * another change is checked again. Returns true whenever no exception propagates.
     */
    public boolean checkIfWFViolated(IClientContext hContext, CMObjectID cmObjID, List matchedCriteriaList, CMWarning warningMask, boolean needException, boolean multiAppend, VOSvrAudit voa)
            throws CMAppException
    {
        IBaseServerTable table = loadCachedTable(hContext, cmObjID);
        Iterator iter = table.getIterator();
        int rowObjId = 0;
        int lastChange = 0;
        
        IChangeService changeServ = IChangeService.INSTANCE;
        
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            if (row.isSet(11))
                continue;
            rowObjId = row.getObjID();
            // check each distinct change once
            if ((rowObjId != 0) && (rowObjId != lastChange))
            {
                lastChange = rowObjId;
                changeServ.checkIfWFViolated(hContext, new CMObjectID(row.getObjClass(), row.getObjID(), row.getObjSubclass()), matchedCriteriaList,
                        warningMask, needException, multiAppend, voa);
            }
        }
        
        return true;             
    }
    
    /**
     * Remembers the related change of the latest row whose site equals site, and returns it on
     * reaching the row whose related change has inChange's object ID; classes are not compared.
     * Example: rows A on site 2, B on site 0, then C; for site 2 and inChange C, it returns A.
     * Returns null if no earlier row had the site or inChange is absent.
     */
    public CMObjectID getNextReleaseChange(IClientContext hContext, CMObjectID item,
            CMObjectID inChange, int site) throws CMAppException
    {
        IBaseServerTable revTable = loadCachedTable(hContext, item);
        Iterator iter = revTable.getIterator();
        int rowSite;
        CMObjectID currentChange = null;
        CMObjectID previousChange = null;

        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            currentChange = row.getRelatedCMObjID();
            // if the incoming change is found, then return the
            // previous change
            if (currentChange.getObjectID() == inChange.getObjectID())
                return previousChange;
            rowSite = row.getSiteID();

            if (rowSite == site)
            {
                previousChange = currentChange;
            }
        }
        return null;
    }

    /**
     * The target revision comes from inChange's row, and is ' ' if that row has none or inChange's
     * object ID is 0. A class 11907 change without a row gets its revision from the item service;
     * any other change without a row gives null.
     */
    public Date getNextReleaseDate(IClientContext hContext, CMObjectID id, CMObjectID inChange) throws CMAppException
    {
        IItemService revSvc = (IItemService) getParentObj(id);
        IBaseServerTable revTable = loadCachedTable(hContext, id);
        String revNumber = " ";
        Date rDate = null;
        boolean revExist = false; // existence of this revision, to avoid to incorrectly jump into SCO branch
        if (inChange.getObjectID() != 0)
        {
            Iterator iter = revTable.getIterator();
            while (iter.hasNext())
            {
                BaseRow row = (BaseRow) iter.next();
                if (row.getObjID() != inChange.getObjectID())
                    continue;

                revNumber = row.getValueByAtt(getRevAttrID());
                if (revNumber == null)
                    revNumber = " ";
                revExist = true;
                break;
            }
            if (!revExist)
            {
                if (inChange.getObjClass() != 11907)
                    return rDate; // null
                // Calculate the revision number for the given site change
                revNumber = revSvc.getRevNumber(hContext, id, inChange);
            }
        }

        Date currentReleasedDate = null;
        Date lastReleasedDate = null;
        Iterator iter1 = revTable.getIterator();
        int objClass;

        while (iter1.hasNext())
        {
            BaseRow row = (BaseRow) iter1.next();

            objClass = row.getObjClass();
            // Only rows with flag 11 clear and a base revision class other than 11907 take part in
            // the date walk.
            if ((row.getFlags().get(11))
                    || (!revSvc.isBaseRevClass(objClass) || objClass == 11907))
                continue;
            lastReleasedDate = currentReleasedDate;
            VOCell dateCell = (VOCellDate) row.getCellValueByAtt(getReleaseDateAttrID());
            // A qualifying row with no date cell ends the method with null.
            if (dateCell == null)
                return null;
            currentReleasedDate = ((VOCellDate) dateCell).getDate();
            if (revNumber.equals(row.getValueByAtt(getRevAttrID())))
                break; // found the right date
        }

        // Example: qualifying rows D1 with revision A, then D2 with revision B. For B the walk
        // stops at D2 and returns D1; for A it stops at D1 and returns null, since no row came
        // before it; for ' ' the matched row's own date is returned. With no match the walk ends
        // at the last row and, unless the revision is ' ', returns the date before it.
        if (revNumber.equals(" "))
            rDate = currentReleasedDate;
        else
            rDate = lastReleasedDate;
        
        return rDate;
    }

    /**
     * Get a change for rev in site , if doesn't exist , return null
     */
    public CMObjectID getLatestChangeForSiteRev(IClientContext context, CMObjectID itemID, String rev, int site) throws CMAppException
    {
        // Find the latest change which constructs the given revision for the given site.
        Iterator iter;        
  
        // Returns the related change of the first row with flag 11 clear, a revision equal to rev
        // (null treated as ' ') and a site exactly equal to site; returns null otherwise.
        IBaseServerTable revTable = loadCachedTable(context, itemID);
        iter = revTable.getIterator();
        if(rev==null)
        {
            rev=" ";
        }
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            if (!row.isSet(11))
            {
               
                String rowRev = row.getValueByAtt(1006);
                if (rev.equals(rowRev) && row.getSiteID()==site ) 
                {
                    return row.getRelatedCMObjID();
                }
            }
        }

        return null;
    }

    /**
     * Get the ECO for rev , if doesn't exist , return null
     */
    public CMObjectID getECOForRev(IClientContext context, CMObjectID itemID, String rev) throws CMAppException
    {
        // Finds the first row with flag 11 clear, revision rev (null treated as ' ') and class
        // 6000; site is not checked.
        Iterator iter;
        IBaseServerTable revTable = loadCachedTable(context, itemID);
        iter = revTable.getIterator();
        if(rev==null)
        {
            rev=" ";
        }
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            if (!row.isSet(11))
            {
                if (rev.equals(row.getValueByAtt(1006)) && row.getObjClass()==6000 )
                {
                    return row.getRelatedCMObjID();
                }
            }
        }

        return null;
    }
    
    /**
     * @return list of thumbnail IDs of the given change row
     */
    public List getThumbnailIDs(IClientContext context, CMObjectID itemID, CMObjectID changeID) throws CMAppException
    {
        // Matches on object ID alone, ignoring class and flag 11; the first matching row supplies
        // the list, and no match gives null.
        IBaseServerTable revTable = loadCachedTable(context, itemID);
        Iterator iter = revTable.getIterator();
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            if (row.getObjID() == changeID.getObjectID())
                return row.getThumbnailIDs();
        }
        return null;
    }

    /**
     * Gets the ECO/MCO with given revision
     */
    public CMObjectID getLatestECOMCOForRev(IClientContext context, CMObjectID itemID, String rev) throws CMAppException
    {
        // Find latest ECO/MCO which construct the given revision.
        IBaseServerTable revTable = loadCachedTable(context, itemID);
        // Classes 6000 and 1450 both qualify whatever the revision. A null or empty rev takes the
        // first unflagged row of those classes; otherwise revisions are compared ignoring case. A
        // ' ' rev is not empty, so it matches only a row that stores ' '.
        Iterator iter = revTable.getIterator();
        
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            if (row.isSet(11))
                continue;
            
            int rowClassId = row.getObjClass();
            String rowRev = row.getValueByAtt(1006);
            
            if (rowClassId == 6000 || rowClassId == 1450)
            {
                if(rev == null || rev.length() == 0)
                {
                    return row.getRelatedCMObjID();
                }
                else if(rev.equalsIgnoreCase(rowRev))
                {
                    return row.getRelatedCMObjID();
                }
            }
        }
        
        return null;
    }

    /**
     * Searches only the rows before the one whose related change equals changeID, or the whole
     * table if that row is absent. The first row with flag 11 clear, class 11907, 8000, 11000 or
     * 7000, and revision exactly revNumber wins. A null or whitespace-only revNumber returns null
     * at once.
     */
    public CMObjectID getLatestSCODevSSECROnFixingRevAfterChange(IClientContext hContext, CMObjectID itemID, CMObjectID changeID, String revNumber)
            throws CMAppException
    {
        if (revNumber == null || revNumber.trim().length() == 0)
            return null;

        CMObjectID id = null;
        IBaseServerTable revTable = loadCachedTable(hContext, itemID);
        Iterator iter = revTable.getIterator();
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            // This check comes before the flag 11 skip, so a flagged row for changeID still ends
            // the scan.
            if (changeID.equals(row.getRelatedCMObjID()))
            {
                break; // find the latest change now, exit the loop
            }
            if (row.isSet(11))
                continue;
            
            int rowObjClass = row.getObjClass();
            if (rowObjClass == 11907 || rowObjClass == 8000
                    || rowObjClass == 11000 || rowObjClass == 7000)
            {
                String revNumber1 = row.getValueByAtt(1006);
                if(revNumber1 != null && revNumber1.length() != 0 && revNumber1.equals(revNumber))
                {
                    id = row.getRelatedCMObjID();
                    break;
                }
            }
        }
        return id;
     }
    
    @Override
    public boolean useDAO()
    {
        return true;
    }


}
