package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.BackwardIterator;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseServiceRev extends BaseServiceTable {
  /**
      * This service provides support for all Part Instances (MCO and SCO). The attributes of a part
      * instance(MCO/SCO) can not be saved by this base class as it does not know of the specific attributes
      * of a part instance(MCO/SCO), so nothing is saved here.
      */
   @Override
   public boolean insertSaveRow(IClientContext hContext, CMObjectID hObjID, BaseRow row, RequestRow request,TransactionInfo txInfo)
    throws CMAppException
  {
    // Returning false means nothing was saved here.
    return false;
  }


  /**
      * This service provides support for all Part Instances (MCO and SCO). The attributes of a part
      * instance(MCO/SCO) can not be deleted by this base class as it does not know of the specific attributes
      * of a part instance(MCO/SCO), so nothing is deleted here.
      */
    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID hObjID, RequestRow request, TransactionInfo txInfo)
    throws CMAppException
  {
    
    return false;        
  }
  

  /**
    * Base implementation for the saveAs operation; inserts nothing.
    */    
  @Override
  public boolean insertSaveAsRow(IClientContext hContext, CMObjectID hObjID, BaseRow row, RequestSaveAs request, TransactionInfo txInfo)
      throws CMAppException
  {
     
    return false;
  }

   /** Return the CMObjectID of the earliest Part Instance (MCO/SCO) change of this item,
     * searching the rev table from its end.
      */
  // TODO: Refactor this method to avoid duplicating methods from getLatestChangeOrder as they are almost similar
  // see getLatestChangeOrder for logic 
   public CMObjectID getFirstChangeOrder(IClientContext hContext, CMObjectID hObjID) throws CMAppException {
    IBaseServerTable table = loadCachedTable(hContext, hObjID);
    IBaseRevService service = (IBaseRevService) getParentObj(hObjID);
    // Scanning from the end returns the last matching row in table order, the mirror of
    // getLatestChangeOrder.
    BackwardIterator iter = table.getBackwardIterator();
    while (iter.hasPrevious()) {
      BaseRow row = (BaseRow) iter.previous();
      // Flag 11 rows are ignored by all lookups here.
      if (row.isSet(11))
        continue;
      int theClass = row.getObjClass();
      if (service.isRevRelatedCOClass(theClass))
        return new CMObjectID(theClass, row.getObjID());
    }
    return null;
  }

  /** Return the CMObjectID of the Part Instance (MCO/SCO) that is first in the list of part instances valid for this item. 
     */
  public CMObjectID getLatestChangeOrder(IClientContext hContext, CMObjectID hObjID, boolean releasedOnly) throws CMAppException {
    CMObjectID hChangeID = null;
    IBaseRevService service =  (IBaseRevService) getParentObj(hObjID);   

    IBaseServerTable table = loadCachedTable(hContext, hObjID);
    // The first non-flagged change row in table order is taken as the latest; releasedOnly is not
    // used.
    for (Iterator iter = table.getIterator(); iter.hasNext();) {
      BaseRow row = (BaseRow) iter.next();
      if (row.isSet(11))
        continue;
      int theClass = row.getObjClass();
      if (service.isRevRelatedCOClass(theClass)) {
        hChangeID = new CMObjectID(theClass, row.getObjID());
        break;
      }
    }
    return hChangeID;
  }

  /**
    * Returns the qualified or disc qualified rev string depending upon priv. 
    */
  public String getRevString(IClientContext hContext, CMObjectID hObjID, CMObjectID hChangeID) throws CMAppException {
    // A missing change ID, or one with object ID 0, gives a single blank rather than null.
    if (hChangeID == null || hChangeID.getObjectID() == 0) {
      return " ";
    }

    IBaseServerTable table = loadCachedTable(hContext, hObjID);
    IBaseRevService service = (IBaseRevService) getParentObj(hObjID);
    String qualifiedRev = null;
    boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
    for (Iterator iter = table.getIterator(); iter.hasNext();) {
      BaseRow row = (BaseRow) iter.next();
      int objId = row.getObjID();
      int objClass = row.getObjClass();
      
      // The null test is always false here because of the early return above; rows match on object
      // ID only.
      if ((hChangeID == null) || (objId == hChangeID.getObjectID())) {
        if (hasDiscPrivOnChangeNum(hContext, ((BaseRevRow) row).getRevChangeNumber(), bDiscPriv))
          qualifiedRev = ((BaseRevRow) row).getQualifiedRev();
        else
          qualifiedRev = ((BaseRevRow) row).getDiscoverQualifiedRev();
        break;
      }            
    }
    // Returns null when no row matches the change's object ID.
    return qualifiedRev;
  }

  public boolean isIncorporated(IClientContext hContext, CMObjectID hObjID, CMObjectID hChangeID) throws CMAppException {

    IBaseServerTable table = loadCachedTable(hContext, hObjID);
    for (Iterator iter = table.getIterator(); iter.hasNext();) {
      BaseRevRow row = (BaseRevRow) iter.next();
      // Only the site-0 row of the change counts. hChangeID must not be null.
      if ((row.getObjID() == hChangeID.getObjectID()) && (row.getSiteID() == 0)) {
        return row.isIncorporated();
      }
    }
    return false;
  }

  /**
    * Returns true if a base rev row carries the given revision number.
    */
  protected boolean releasedRevExists(IClientContext hContext, CMObjectID hObjID, String revNumber) throws CMAppException {
    if (revNumber == null || revNumber.equals(""))
      return false;

    int col = -1;
    IBaseServerTable table = loadCachedTable(hContext, hObjID);
    Iterator iter = table.getIterator();
    IBaseRevService service = (IBaseRevService) getParentObj(hObjID);
    while (iter.hasNext()) {
      BaseRevRow row = (BaseRevRow) iter.next();
      if (row.isSet(11) || !service.isBaseRevClass(row.getObjClass()))
        continue;
      // Look up the revision column once, on the first matching row
      if (col == -1) {
        col = table.findColumn(getRevAttrID());
        if (col == -1)
          return false;
      }
      if (col > -1 && row.getValue(col).equals(revNumber))
        return true;
    }
    return false;
  }

  public Date getLatestEffectiveDate(IClientContext hContext, CMObjectID hID, CMObjectID hChangeID, int siteId) throws CMAppException {
    // With no change given, the search starts at the first row. Otherwise it starts after the row
    // for hChangeID at the requested site, so the result is the first base rev row at that site
    // with a non-null effective date.
    boolean search = (hChangeID == null);
    Date latestEffectiveDate = null;
    IBaseRevService service =  (IBaseRevService) getParentObj(hID);
    for (Iterator iter = loadCachedTable(hContext,hID).getIterator(); iter.hasNext();) {
      BaseRow row = (BaseRow) iter.next();
      if (row.isSet(11))
        continue;
      int thisSiteId = row.getSiteID();
      if (!search) {
        if (row.getObjID() == hChangeID.getObjectID()) {
          if (thisSiteId == siteId)
            search = true;
        }
        // Rows are skipped until the change row is seen, including the change row itself.
        continue;
      }
      if (thisSiteId != siteId)
        continue;
      int objClass = row.getObjClass();
      if (service.isBaseRevClass(objClass)) {
        VOCellDate d = (VOCellDate) row.getCellValueByAtt(getEffectiveDateAttrID());
        latestEffectiveDate = (d == null) ? null : d.getDate();
        if (latestEffectiveDate != null)
          break;
      }
    }
    return latestEffectiveDate;
  }

  /**
    * Returns the revision number of the previous revision row for the given change
    */

  public String getPreviousRevNumber(IClientContext hContext, CMObjectID hID, CMObjectID hChangeID) throws CMAppException {
                 
    int previousRowID = getPreviousRowID(hContext, hID, hChangeID, true);
    if (previousRowID != 0) {
      return super.getNewCellValue(hContext, hID, getRevAttrID(), previousRowID, hChangeID);
    }
    return null;
  }

  /**
    * Returns the ID of the previous revision row for the given change, or 0 if there is none
    */
  protected int getPreviousRowID(IClientContext hContext, CMObjectID hObjID, CMObjectID hChangeID, boolean inclSCOs) throws CMAppException {
    BaseRow row = getPreviousRow(hContext, hObjID, hChangeID, inclSCOs);
    return (row != null) ? row.getID() : 0;
  }

  /**
   * Walks the rows in table order and returns the first row after the one whose object ID matches
   * hChangeID that is a base rev class, or class 1450 when didFind is true. If no such row
   * follows, or hChangeID never matches, the result is null.
   */
  protected BaseRow getPreviousRow(IClientContext hContext, CMObjectID hObjID, CMObjectID hChangeID, boolean didFind) throws CMAppException {
    IBaseRevService service = (IBaseRevService) getParentObj(hObjID);
    boolean found = false;
    BaseRow row = null;
    for (Iterator iter = loadCachedTable(hContext, hObjID).getIterator(); iter.hasNext();) {
      row = (BaseRow) iter.next();
      if (row.isSet(11))
        continue;
      // The return happens before the match test, so the row that matches hChangeID is never
      // returned itself; a later row with the same object ID only stops the loop if its class
      // qualifies.
      if (found && (service.isBaseRevClass(row.getObjClass()) || (didFind && 1450 == row.getObjClass())))
        return row;
      if (row.getObjID() == hChangeID.getObjectID()) {
        found = true;
        continue;
      }
    }
    return null;
  }

  public boolean isRevExist(IClientContext hContext, CMObjectID hObjID, int changeId, int siteId) throws CMAppException {
    // Change IDs of 0 or less and negative site IDs never match.
    if (changeId <= 0 || siteId < 0)
      return false;

    IBaseServerTable table = loadCachedTable(hContext, hObjID);
    for (Iterator iter = table.getIterator(); iter.hasNext();) {
      BaseRow row = (BaseRow) iter.next();
      if (row.isSet(11))
        continue;
      if (row.getObjID() == changeId && row.getSiteID() == siteId)
        return true;
    }
    return false;
  }

  public VOCell getCellValueByAttSiteRev(IClientContext hContext, CMObjectID hObjID, int nAttID, int nChangeID, int nSiteID)
      throws CMAppException {
    // Site -8 is looked up as site 0
    if (nSiteID == -8) {
      nSiteID = 0;
    }
    
    VOCell value = null;
    IBaseServerTable table = loadCachedTable(hContext, hObjID);
    VOTableColumnInfo colInfo = table.getColumnInfo();
    int idx = -1;
    // These four attributes are not table columns; they are read from row fields, so no column
    // index is needed for them.
    if ((nAttID != getAIDescAttrID()) && (nAttID != getOverallComplianceID()) && (nAttID != getCompliancyCalcDateID()) && (nAttID != getWeightID())) {
      idx = colInfo.findColumn(nAttID);
      // For column attributes, a missing column or a change or site of -1 gives null.
      if ((idx == -1) || (nChangeID == -1) || (nSiteID == -1))
        return null;
    }
    boolean found = false;
    for (Iterator iter = table.getIterator(); (iter.hasNext() && !found);) {
      BaseRevRow row = (BaseRevRow) iter.next();
      CMObjectID mco = row.getRelatedCMObjID();
      // For rows whose related object has class 11907, site 0 matches any site of the row.
      if (row.getObjID() == nChangeID && (row.getSiteID() == nSiteID || (mco.getObjClass() == 11907 && nSiteID == 0))) {
        if (nAttID == getAIDescAttrID()) {
          value = new VOCellText(row.getDesc());
        }
        else if (nAttID == getOverallComplianceID()) {
          CMAttInfo att = AgAdminData.getClassAttribute(hObjID.getObjClass(), 2000004891);
          VOCellListValue cell = new VOCellListValue(row.getOverallCompliance());
          value = CellValueBuilder.resolve(hContext, att, cell);
        }
        else if ((nAttID == getCompliancyCalcDateID())) {
           value = new VOCellDate(row.getCompliancyCalcDate());
        }
        else if (nAttID == getWeightID()) {
          double mass = row.getMass();
          int uomID = row.getUOMID();
          // The weight cell is built only when a unit of measure is set. Otherwise value stays
          // null, but the search still ends.
          if (uomID > 0) {
            ADNode adnode = ADictionary.getInstance().getNodeByID(uomID);
            value = new VOCellUom((VOUOM) NodeBuilder.buildBaseNode(adnode), new Double(mass));
          }
        }
        else if (nAttID == getEffectiveDateAttrID()) {
          value = new VOCellDate(row.getEffectiveDate());
        }
        else if (nAttID == getObsoleteDateAttrID()) {
          value = new VOCellDate(row.getObsoleteDate());
        }
        else if (nAttID == getReleaseDateAttrID()) {
          value = new VOCellDate(row.getReleaseDate());
        }
        else {
          // This branch also handles the date attributes, which have columns, so the date checks
          // above are reached only when the IDs overlap with the skip list; idx is valid here.
          value = row.getCellValue(idx);
        }
        found = true;
      }
    }
    return value;
  }


  public CMObjectFlags getFlags(IClientContext hContext, CMObjectID hObjID, int nChangeID, int nSiteID) throws CMAppException {
    IBaseServerTable table = loadCachedTable(hContext, hObjID);
    CMObjectFlags result = null;
    for (Iterator iter = table.getIterator(); iter.hasNext();) {
      BaseRevRow row = (BaseRevRow) iter.next();
      if ((row.getObjID() == nChangeID) && (row.getSiteID() == nSiteID)) {
        result = row.getFlags();
        break;
      }
    }
    return result;
  }

  public boolean hasDiscPrivOnChangeNumber(IClientContext hContext, IBaseServerTable table, CMObjectKey key) throws CMAppException {
    boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
    // When discovery privilege is turned off, everything is allowed.
    if (!bDiscPriv)
      return true;

    IBaseServerTable t = table;
    for (Iterator iter = t.getIterator(); iter.hasNext();) {
      BaseRevRow row = (BaseRevRow) iter.next();
      if (row.getObjID() == key.getObjID()) {
        CMDiscover discoverObj = row.getRelatedDiscoverObj();
        boolean readOby = hContext.canRead(discoverObj);
        boolean readAtt = hContext.canRead(discoverObj, 1047);
        return readOby && readAtt;
      }
    }
    // If no row has the key's object ID, the answer is false.
    return false;
  }

  public boolean hasDiscPrivOnChangeNumber(IClientContext hContext, CMObjectID hItemID, CMObjectKey key) throws CMAppException {
    boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
    if (!bDiscPriv)
      return true;

    IBaseServerTable t = loadCachedTable(hContext, hItemID);
    return hasDiscPrivOnChangeNumber(hContext, t, key);
  }

  /**
   * The base version always allows; the setting passed in is ignored.
   */
  protected boolean hasDiscPrivOnChangeNum(IClientContext hContext, String strChangeNum, boolean checkDiscovery) {
    return true;
  }

  public HashMap getChangeKeys(IClientContext hContext, CMObjectID hObjID) throws CMAppException {
    HashMap keys = new HashMap();
    IBaseServerTable table = loadCachedTable(hContext,hObjID);    
    for (Iterator iter = table.getIterator(); iter.hasNext();) {
      BaseRevRow row = (BaseRevRow) iter.next();      
      // Later rows with the same change number overwrite earlier ones.
      keys.put(row.getRevChangeNumber(), row.getChangeKey());
    }
    return keys;
  }


  protected int getRevSiteAttrID()
  {
    return 12204;
  }

  /**
    * Get the latest Revision number
    */
  public String getLatestRevNumber(IClientContext hContext, CMObjectID hId, boolean isQualified) throws CMAppException {
    String rev = null;
    CMObjectID hChangeID = getLatestChangeOrder(hContext,hId,false);
    if (hChangeID != null) {
      // The row is looked up again by object ID to read its rev.
      int revRowID = getRowByObjID(hContext, hId, hChangeID.getObjectID());
      BaseRevRow row = (BaseRevRow) getRow(hContext,hId, revRowID);
      if(row == null)
      	return null;
      if(isQualified) {
      	rev = row.getQualifiedRev();
      }
      
      else {
          rev = row.getValueByAtt(getRevAttrID());
      }
      if (rev == null)
        rev = " ";
    }
    else
      rev = " ";
    return rev;
  }

  /**
    * This default implementation returns the list of revision values
    */

  protected ArrayList getRevs(IClientContext hContext, CMObjectID hItemID, boolean bReleased) throws CMAppException {
    ArrayList values = new ArrayList();
    boolean hasDefaultRev = false;
    // Slot 0 is reserved for the default revision and starts out as a blank.
    values.add(" ");

    IBaseServerTable table = loadCachedTable(hContext, hItemID);
    VOTableColumnInfo colInfo = table.getColumnInfo();
    int count = 1;
    // The returned column index is not used.
    colInfo.findColumn(getRevSiteAttrID());
    String dpRev = null;
    
    for (Iterator iter = table.getIterator(); iter.hasNext();) {
      BaseRevRow row = (BaseRevRow) iter.next();
      if (row.isSet(11))
        continue;
      
      int nClassID = row.getObjClass();
      String strRev = null;
      if (hasDiscPrivOnChangeNumber(hContext, hItemID, row.getChangeKey()))
        strRev = row.getQualifiedRev();
      else
        strRev = row.getDiscoverQualifiedRev();

      if (nClassID == 6000) {
    	  // Class 6000 rows with site 0 feed the top of the list. The first one fills both slot 0
    	  // (the default) and slot 1; later ones are inserted after the previous ones, without
    	  // duplicates.
    	  int nSiteID = row.getSiteID(); // Direct part, insert it at the top.    	  
	      if (!hasDefaultRev && (nSiteID == 0)) {
	    	  // if it is a direct part, set the revision string at the 0th and 1'st locations. no need to do this more than once
	    	   values.set(0, strRev);
	    	   values.add(count++, strRev);
	    	   hasDefaultRev = true;
	      } else {
	        if ((nSiteID == 0) && !values.contains(strRev)) {
	          values.add(count++, strRev);
	        }
	      }
	  } 
      // Keep a revision string that starts with eight blanks
      else if (nClassID == 1450) {
          // Only strings starting with eight blanks are kept, and a later match replaces an
          // earlier one, so dpRev holds the last such string in table order.
          if (strRev.indexOf("        ") == 0)dpRev=strRev;
      }
          else if (nClassID == 2000002575) {
              if (strRev.indexOf("        ") == 0)dpRev=strRev;
          }
    }             
      
    // Unless bReleased is set, exactly one extra entry goes after the site-0 direct revisions:
    // dpRev if one was found, else a single blank. Example: with direct revs "A" and "B" and no
    // dpRev, the list is ["A", "A", "B", " "].
    if ((dpRev != null)&& !bReleased)values.add(count++,dpRev);
    else
        if(!bReleased)values.add(count++," ");
      
    // Even if there's no direct part, still set the first rev
    if (!hasDefaultRev && values.size() > 1) {
    	// values always holds the initial blank, so the size is greater than 1 only when something
    	// was added. Then slot 1 is copied into slot 0 as the default.
    	values.set(0, values.get(1));
    }
    return values;
  }

  /**
    * Returns the revision number part of a combined Rev string (the text before the first blank)
    */
  protected String getRevByCombinedRev(String toParse) {
    if (toParse == null) {
      return null;
    }
    int posToSeparate = toParse.indexOf(" ");
    // If toParse has no blank, indexOf returns -1 and substring throws
    // StringIndexOutOfBoundsException. An empty string behaves the same way.
    return toParse.substring(0, posToSeparate);
  }

  
  public void getRevDropDownList(
    IClientContext hContext,
    CMObjectID hItemID,
    StringArray arr,
    ArrayList valueIDs,
    boolean bReleased)
    throws CMAppException 
  {
    IBaseService service = ServiceLookup.getService(901);    
    // The context's current rev is changed for each row so that privileges are checked against
    // that row's change. It is restored at the end, but only on a normal return, because an
    // exception thrown inside the loop skips the restore.
    CMObjectID oldRev = hContext.getRevForPart();    
    IBaseServerTable table = loadCachedTable(hContext, hItemID);
    int objID = 0;   
    for (Iterator iter = table.getIterator(); iter.hasNext();) 
    {
      BaseRevRow row = (BaseRevRow) iter.next();
      if (row.isSet(11))
    	  continue;
      
      // Set the cached rev to the current row's change number to check privilege on the change number
      CMObjectID changeID = row.getRelatedCMObjID();
      hContext.setRevForPart(changeID);
      // Rows the user has no privilege 11 on are skipped here. The filtered variant below stops
      // the whole list at the first such row instead.
      if (!service.hasPriv(hContext, hItemID, 11, 0, 0, 0)) {
        continue;        
      }     
      
      // Rows are compared only with the row just before them, so only consecutive rows with the
      // same object ID are dropped. Note that objID is updated only after the privilege check has
      // passed.
      if (row.getObjID() == objID)
        continue;
      objID = row.getObjID();      
      int nClassID = row.getObjClass();
            // Direct-Part rev, supplier Part Revision, MCO and SCO Revision row are included, 
      if ((nClassID != 6000)
          && (nClassID != 10516)
          && (nClassID != 1450)
          && (nClassID != 11907)
          && (nClassID != 2000002575)) {
        continue;
      }
      // The released list only includes direct part rows
      if (bReleased && nClassID != 6000)
        continue;
      String strRev = null;
      if (bReleased) {
        strRev = row.getPlainRev();
      }
      else if (hasDiscPrivOnChangeNumber(hContext, hItemID, row.getChangeKey()))
        strRev = row.getQualifiedRev();
      else
        strRev = row.getDiscoverQualifiedRev();
      // Without privilege 12 on the item rev attribute, the entry is still added, but its text is
      // replaced by the localized no-privilege string. This keeps arr and valueIDs the same
      // length.
      if(!hContext.hasPrivilege(12, hItemID, getItemRevAttrID())){
        strRev = PCTextI18N.IDS_NOPRIV.resolve(ThreadContext.getClientContext().getLocale());        
      }
      arr.add(strRev);
      valueIDs.add(row.getChangeKey());
    }
    hContext.setRevForPart(oldRev);
  }


 /**
   *  Like getRevDropDownList, but stops at the first revision without privilege, and when the
   *  allow-released-item preference is 2 only lists revisions with release type 4.
   */
  public void getRevDropDownListFilterByAllowRleasedNonImpRevPref(
    IClientContext hContext,
    CMObjectID hItemID,
    StringArray arr,
    ArrayList valueIDs,
    boolean bReleased)
    throws CMAppException 
  {	
	int allowReleasedNonImpRevPref = AgAdminData.getAllowReleasedItemOnDevSSECRs(hContext);
    IBaseService service = ServiceLookup.getService(901);    
    CMObjectID oldRev = hContext.getRevForPart();    
    IBaseServerTable table = loadCachedTable(hContext, hItemID);
    int objID = 0;   
    for (Iterator iter = table.getIterator(); iter.hasNext();) 
    {
      BaseRevRow row = (BaseRevRow) iter.next();
      if (row.isSet(11))
    	  continue;
      
      CMObjectID changeID = row.getRelatedCMObjID();
      hContext.setRevForPart(changeID);
      if (!service.hasPriv(hContext, hItemID, 11, 0, 0, 0)) {      
        break;        
      }     
 
      if (row.getObjID() == objID)
        continue;
      
      objID = row.getObjID();
      int nClassID = row.getObjClass();
            // Direct-Part rev, supplier Part Revision, MCO and SCO Revision row are included, 
      if ((nClassID != 6000)
          && (nClassID != 10516)
          && (nClassID != 1450)
          && (nClassID != 11907)
          && (nClassID != 2000002575)) {
        continue;
      }
      // The released list only includes direct part rows
      if (bReleased && nClassID != 6000)
        continue;

      int revReleaseType = row.getReleaseType();
      // When the preference is 2, only revisions with release type 4 are listed. The objID has
      // already been recorded at this point, so a later row with the same object ID is still
      // skipped.
      if (allowReleasedNonImpRevPref == 2) {
    	  if (revReleaseType != 4)
          	continue;
      }      
      
      String strRev = null;
      if (bReleased) {
        strRev = row.getPlainRev();
      }
      else if (hasDiscPrivOnChangeNumber(hContext, hItemID, row.getChangeKey()))
        strRev = row.getQualifiedRev();
      else
        strRev = row.getDiscoverQualifiedRev();
      
      if(!hContext.hasPrivilege(12, hItemID, getItemRevAttrID())){
        strRev = PCTextI18N.IDS_NOPRIV.resolve(ThreadContext.getClientContext().getLocale());        
      }
            
      arr.add(strRev);
      valueIDs.add(row.getChangeKey());
    }
    hContext.setRevForPart(oldRev);
  }  

  public void getRevDropDownList(IClientContext hContext, List itemObjectIDs,Map arrays,Map revIDs, Map mapReleased) throws CMAppException {    
    IBaseServerTable table = null;
    StringArray arr = null;
    ArrayList revs = null;
    boolean bReleased;
    Map tables = getTableDAO().loadTables(hContext, itemObjectIDs);
    Map discoverObjMap = ObjectAgent.getDiscoverObjects(hContext, BaseServiceUtils.getObjectKeys(itemObjectIDs), false);
    for (Iterator objectIterator = itemObjectIDs.iterator(); objectIterator.hasNext();) {
      CMObjectID oid = (CMObjectID) objectIterator.next();
      arr = (StringArray) arrays.get(oid);
      revs = (ArrayList) revIDs.get(oid);
      // Every object in itemObjectIDs must have entries in arrays, revIDs, mapReleased and tables.
      // A missing mapReleased entry throws a NullPointerException when it is unboxed.
      bReleased = ((Boolean)mapReleased.get(oid)).booleanValue();
      table = (IBaseServerTable) tables.get(oid);
      // The old rev is saved and restored once for each item, so each item's loop starts from the
      // caller's context.
      CMObjectID oldRev = hContext.getRevForPart();
      int objId = 0;
    
      for (Iterator iter = table.getIterator(); iter.hasNext();) {
        BaseRevRow row = (BaseRevRow) iter.next();
        if (row.isSet(11))
          continue;
        // Set the cached rev to the current row's change number to check privilege on the change number
        CMObjectID changeID = row.getRelatedCMObjID();
        hContext.setRevForPart(changeID);
        CMDiscover discoverObj = (CMDiscover) discoverObjMap.get(oid.getKey());      
        // Unlike the single-item variants, this checks privilege 12 on the item's discover object
        // and stops listing at the first failure. The same object is checked on every row, while
        // the current rev changes from row to row.
        if (!hContext.hasPrivilege(12, discoverObj)) {
            break;
        }
        
        if (row.getObjID() == objId)
          continue;
        objId = row.getObjID();
        int nClassID = row.getObjClass();
            // Direct-Part rev, supplier Part Revision, MCO and SCO Revision row are included, 
        if ((nClassID != 6000)
            && (nClassID != 10516)
            && (nClassID != 1450)
            && (nClassID != 11907)
            && (nClassID != 2000002575)) {
          continue;
        }
        // The released list only includes direct part rows
        if (bReleased && nClassID != 6000)
          continue;
        String strRev = null;
        if (bReleased) {
          strRev = row.getPlainRev();
        }
        else if (hasDiscPrivOnChangeNumber(hContext, table, row.getChangeKey()))
          strRev = row.getQualifiedRev();
        else
          strRev = row.getDiscoverQualifiedRev();
        if(!hContext.hasPrivilege(12, oid, getItemRevAttrID())){
          strRev = PCTextI18N.IDS_NOPRIV.resolve(ThreadContext.getClientContext().getLocale());        
        }
        arr.add(strRev);
        revs.add(row.getChangeKey());
      }
      hContext.setRevForPart(oldRev);
    }
  }

  public String getRevNumber(IClientContext hContext, CMObjectID hObjID, CMObjectID hChangeID) throws CMAppException {
    return getRevNumber(hContext, hObjID, hChangeID.getObjectID());
  }

  public String getRevNumber(IClientContext hContext, CMObjectID hObjID, int nChangeID) throws CMAppException
  {
    IBaseServerTable table = loadCachedTable(hContext, hObjID);
    String revNumber = null;
    for (Iterator iter = table.getIterator(); iter.hasNext();) {
      BaseRow row = (BaseRow) iter.next();
      // The first row whose related object ID matches wins; null only if none does.
      if (row.getRelatedCMObjID().getObjectID() == nChangeID) {
        revNumber = row.getValueByAtt(getRevAttrID());
        if (revNumber == null)
          revNumber = " ";
        break;
      }
    }
    return revNumber;
  }

  protected int getRevAttrID()
  {
    return 1006;
  }
  
  protected int getItemRevAttrID()
  {
    return 1014;
  }

  protected int getEffectiveDateAttrID()
  {
    return 1076;
  }

  protected int getObsoleteDateAttrID(){
    return 1077;
  }
  
  protected int getReleaseDateAttrID(){
    return 1008;
  }
  
  protected int getAIDescAttrID()
  {
    return 1059;
  }
  
  protected int getOverallComplianceID(){
    return 2000004891;
  }

  protected int getCompliancyCalcDateID(){
    return 2000004143;
  }

  protected int getWeightID(){
    return 2000002163;
  }
}
