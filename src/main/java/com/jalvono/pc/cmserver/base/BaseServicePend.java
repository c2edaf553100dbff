/*
 * Serves lookups and in-memory flag changes on an item's cached pending table, in which each
 * BasePendRow ties the item to a change (getObjID) at a site. Row insert, delete and save-as
 * return false without writing. Most methods load the table with loadCachedTable and stop at the
 * first row whose change and site match. The revision drop-down builders filter rows by delete
 * flag, privilege, repeated change and class. They then pick the qualified or discovery revision
 * text, depending on the ServiceConfig discovery setting.
 */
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
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

abstract public class  BaseServicePend  extends BaseServiceTable
{
  /**
   * The three save paths do nothing and report false.
   */
  @Override
  public boolean		insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)  throws CMAppException		{return false;}
  @Override
  public boolean		deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)          throws CMAppException		{return false;}
  @Override
  public boolean		insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info)      throws CMAppException {return false;}

  /**
   * Collects keys of site-0 rows whose class the parent revision service accepts as a base
   * revision class, leaving out class 11907.
   */
  public ArrayList getPendingECOs(IClientContext hContext, CMObjectID itemID) throws CMAppException {
    ArrayList  ECOs = new ArrayList();

    IBaseServerTable pendTable = loadCachedTable(hContext, itemID);
    int count = 1;
    boolean findDefaultRev = false;
    IBaseRevService revSvc = (IBaseRevService)getParentObj(itemID);

    Iterator iter = pendTable.getIterator();
    while (iter.hasNext()) {
      BasePendRow row = (BasePendRow)iter.next();

      int classID = row.getObjClass();
      if (revSvc.isBaseRevClass(classID) && classID != 11907) {

        int intSite = row.getSiteID();

        if (intSite == 0) {
           ECOs.add(row.getObjKey());
        }

      }

    }
    return ECOs;
  }

 /**
  * Returns the revision of the first row for changeID, or null when changeID is null or no row
  * matches. The protected check below returns true in this class, so the qualified revision is
  * chosen unless a subclass overrides it.
  */
 public String getRevString(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException {
    IBaseServerTable pendTable = loadCachedTable(hContext, itemID);
    String combinedRev = null;
    boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
    Iterator iter = pendTable.getIterator();
    while (iter.hasNext()) {
      BaseRow row = (BaseRow)iter.next();

    int objID = row.getObjID();

    if(changeID == null || objID != changeID.getObjectID())
      continue;
    if(hasDiscPrivOnChangeNum(hContext,((BasePendRow)row).getChangeNumber(),bDiscPriv))
     	combinedRev = ((BasePendRow)row).getQualifiedRev();
    else
        combinedRev = ((BasePendRow)row).getDiscoverQualifiedRev();

    break;
    }

    return combinedRev;
  }

 public boolean hasDiscPrivOnChangeNumber(IClientContext hContext, CMObjectID item, CMObjectKey changeKey) throws CMAppException
 {
	 boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();

	 // With the setting off, the answer is true without loading the table.
	 if(!bDiscPriv)
		 return true;

	 IBaseServerTable table = loadCachedTable(hContext, item);

	 return hasDiscPrivOnChangeNumber(hContext, table, changeKey);
 }

/**
 * Checks whether the user may see the discovery object of the given change in the pending table.
 * @param changeKey - changeKey to check for
 * @return true if the discovery privilege setting is off, or if the related discovery object
 *         and its attribute can be read; false if the change is not in the table
 */
 public boolean hasDiscPrivOnChangeNumber(IClientContext hContext, IBaseServerTable itemPendTable, CMObjectKey changeKey) throws CMAppException
 {
	 boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();

	 if(!bDiscPriv)
		 return true;
	 IBaseServerTable table = itemPendTable;

	 Iterator iter = table.getIterator();

	 while (iter.hasNext()) {
		 BasePendRow row = (BasePendRow)iter.next();

		 // Only the change ID is compared, not the site, so the first row for that change decides.
		 if(row.getObjID() == changeKey.getObjID()){

			 CMDiscover discObject = row.getRelatedDiscoverObj();
			 boolean canSeeObject = hContext.canRead(discObject);
			 // Both the discovery object and its attribute 1047 must be readable.
			 boolean canSeeAttr = hContext.canRead(discObject, 1047);
			 return canSeeObject && canSeeAttr;
		 }
	 }
	 return false;
 }

  protected boolean   hasDiscPrivOnChangeNum(IClientContext hContext, String strChangeNum, boolean checkDiscovery)
  {
  	return true;
  }

	/**
	 * Only the site-0 row of the change counts; with no such row the result is false.
	 */
	public boolean   isIncorporated(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException
	{
		IBaseServerTable table = loadCachedTable(hContext, id);
		Iterator iter = table.getIterator();
		while(iter.hasNext())
		{
		  BasePendRow row = (BasePendRow)iter.next();
  		if(row.getObjID() == changeID.getObjectID() && (row.getSiteID() == 0) )
		    return row.isIncorporated();
	  }

		return false;
	}

  public boolean isRevExist(IClientContext hContext, CMObjectID id, int changeID, int siteID) throws CMAppException
  {
    // A change ID of zero or less, or a negative site, returns false without loading the table.
    if(changeID <= 0 || siteID < 0)
      return false;

    IBaseServerTable table = loadCachedTable(hContext, id);
    Iterator iter = table.getIterator();
    while(iter.hasNext())
    {
      BaseRow row = (BaseRow)iter.next();
      // skip rows marked for delete
      if( !row.isSet(11) &&
        (row.getObjID() == changeID && row.getSiteID() == siteID))
      {
        return true;
      }
    }

    return false;
  }

  private int getAffectSummaryComplianceID()
  {
    return 2000011101;
  }
/**
 *  Get data from cached table using change (pending table's number attr),
 *  site and attribute id.
 */
  public VOCell		getCellValueByAttSiteRev(IClientContext hContext, CMObjectID id, int attID, int change, int site)  throws CMAppException
	{
	  // A site of -8 is looked up as site 0.
	  if (site == -8)
      site = 0;

    IBaseServerTable table = loadCachedTable(hContext, id);
    VOTableColumnInfo colInfo = table.getColumnInfo();

    int attIndex = -1;

    // The five computed attributes have no table column, so attIndex stays -1 for them, and the -1
    // change or site check applies only to ordinary attributes.
    if  (        (attID != getAIDescAttrID())
              && (attID != getAffectSummaryComplianceID())
              && (attID != getOverallComplianceID())
              && (attID != getCompliancyCalcDateID())
              && (attID != getWeightID())
        )
    {
      attIndex = colInfo.findColumn(attID);
      if  (attIndex == -1 || change == -1 || site == -1)
      {
          return null;
      }
    }

		VOCell		result = null;

		Iterator iter = table.getIterator();
		while(iter.hasNext())
		{
		  BasePendRow row = (BasePendRow)iter.next();
		  row.getRelatedCMObjID();
  		if(row.getObjID() == change && row.getSiteID() == site)
		  {
		    if  (attID == getAIDescAttrID())
			  {
			    return new VOCellText(row.getDesc());
			  }
			  else if  (attID == getOverallComplianceID())
			  {
			    CMAttInfo complianceAtt = AgAdminData.getClassAttribute(id.getObjClass(), attID);
			    result = CellValueBuilder.resolve(hContext, complianceAtt, new VOCellListValue(row.getOverallCompliance()));
			    return result;
			  }
			  else if  (attID == getAffectSummaryComplianceID())
			  {
			  	// Uses the overall compliance attribute definition and the same row value as the
			  	// overall compliance branch.
			  	CMAttInfo affectSummaryComplianceAtt = AgAdminData.getClassAttribute(id.getObjClass(), getOverallComplianceID());
          result = CellValueBuilder.resolve(hContext, affectSummaryComplianceAtt, new VOCellListValue(row.getOverallCompliance()));
			    return result;
			  }
			  else if  (attID == getCompliancyCalcDateID())
			  {
          return new VOCellDate(row.getCompliancyCalcDate());
			  }
			  else if  (attID == getWeightID())
			  {
          double mass = row.getMass();
          int uomID = row.getUOMID();
          // A row with no UOM (ID zero or less) gives null rather than a bare number.
          if  (uomID > 0)
          {
            ADictionary dictInstance = ADictionary.getInstance();
            ADNode adNode = dictInstance.getNodeByID(uomID);
            result = new VOCellUom((VOUOM) NodeBuilder.buildBaseNode(adNode), new Double(mass));
          }
          return result;
			  }
			  else if  (attID == 1150)
			  {
          return new VOCellDate(row.getIncorpDate());
        }
			  else
			  {
          result = row.getCellValue(attIndex);
        }
       // Stops at the first matching row; with no match the result stays null.
       break;
      }
    }

		return result;
	}

  public CMObjectFlags	getFlags(IClientContext hContext, CMObjectID id, int changeID, int siteID) throws CMAppException
	{
		// An object ID of 0 gets empty new flags without loading the table; a missing change and
		// site pair gives null.
		if(id.getObjectID() == 0)
			return new CMObjectFlags();

		IBaseServerTable table = loadCachedTable(hContext, id);

		CMObjectFlags result = null;

		Iterator iter = table.getIterator();
		while(iter.hasNext())
		{
		  BasePendRow row = (BasePendRow)iter.next();
  		if(row.getObjID() == changeID && row.getSiteID() == siteID)
  		{
  			result = row.getFlags();
  			break;
  		}
  	}

		return result;
	}

	/**
	 * Keys are change numbers. Rows marked deleted are included, and a repeated change number
	 * keeps the key of the last such row.
	 */
	public HashMap   getChangeKeys(IClientContext hContext, CMObjectID itemID) throws CMAppException
	{
	  HashMap  changeKeys = new HashMap();
	  IBaseServerTable pendTable = loadCachedTable(hContext, itemID);
  	Iterator iter = pendTable.getIterator();
  	while(iter.hasNext())
  	{
  	  BasePendRow row = (BasePendRow)iter.next();
      changeKeys.put(row.getChangeNumber(), row.getChangeKey());
  	}

  	return changeKeys;
	}
  protected int getAIDescAttrID()
  {
  	return 1059;
  }
  protected int  getOverallComplianceID()
  {
    return 2000004891;
  }

  protected int  getCompliancyCalcDateID()
  {
    return 2000004143;
  }

  protected int  getWeightID()
  {
    return 2000002163;
  }

  protected int getItemRevAttrID()
  {
  	return 1014;
  }

  /**
   * Fills the two lists in parallel, one entry per listed change. The revision the context holds
   * for the part is replaced per row for the privilege check and put back after the loop.
   */
  public void  getRevDropDownList(IClientContext hContext, CMObjectID itemID, StringArray revStrings, ArrayList revIDs) throws CMAppException
  {
    IBaseService item = ServiceLookup.getService(901);
		CMObjectID keepRev = hContext.getRevForPart();
    
  	IBaseServerTable pendTable = loadCachedTable(hContext, itemID);
    int prevChangeId = 0;
    int rowChangeId;
  	Iterator iter = pendTable.getIterator();
  	while(iter.hasNext())
  	{
  	  BasePendRow row = (BasePendRow)iter.next();

  	  //check for deleted row
  	  if( row.isSet( 11 ))
  	    continue;

      // check the privilege against the revision of this row
      CMObjectID changeID = row.getRelatedCMObjID();
      hContext.setRevForPart(changeID);
	  if (!item.hasPriv(hContext, itemID, 11, 0,0,0))
  	  	continue;

  		rowChangeId = row.getObjID();
      // a change may appear for several revisions of the item; list it only once
      if (rowChangeId == prevChangeId)
      {
        continue;
      }
      prevChangeId = rowChangeId;

      int classID = row.getObjClass();
      if(   classID != 6000 &&
          classID != 10516 &&
          classID != 1450 &&
          classID != 11907 &&
          classID != 2000002575)
	      continue;

      String combinedRev = null;
      // This overload loads the cached table again for each row it checks.
      if(hasDiscPrivOnChangeNumber(hContext,itemID, row.getChangeKey()))
     	  combinedRev = row.getQualifiedRev();
      else
        combinedRev = row.getDiscoverQualifiedRev();
          
      // Without privilege 12 on the item revision attribute, the text becomes the localized
      // no-privilege string, but the change key is still added so both lists stay aligned.
      if(!hContext.hasPrivilege(12, itemID, getItemRevAttrID()))
  			combinedRev = PCTextI18N.IDS_NOPRIV.resolve(ThreadContext.getClientContext().getLocale());
      revStrings.add(combinedRev);
      revIDs.add(row.getChangeKey());
  	}
	hContext.setRevForPart(keepRev);
  }
  /**
	 * Fills the revision lists of several items, loading their pending tables in one call.
	 * 
	 * @param hContext
	 * @param itemIDs
	 * @param revStringsMap
	 * @param revIDsMap
	 * @throws CMAppException
	 */
  public void getRevDropDownList(IClientContext hContext, List itemIDs,Map revStringsMap,Map revIDsMap) throws CMAppException
  {
	  						
			// Each item ID needs a table in the loaded map and a list in both given maps. Unlike
			// the single-item version, rows are not checked for privilege 11, and the discovery
			// check uses the loaded table directly.
			Map pendTables=getTableDAO().loadTables(hContext,itemIDs);			
			Iterator objIdsIter=itemIDs.iterator();
			while(objIdsIter.hasNext())
      {
			CMObjectID itemID =(CMObjectID) objIdsIter.next();		
			StringArray revStrings=(StringArray) revStringsMap.get(itemID);
			ArrayList revIDs= (ArrayList) revIDsMap.get(itemID);
			
	  	IBaseServerTable pendTable = (IBaseServerTable)pendTables.get(itemID);
	    int prevChangeId = 0;
	    int rowChangeId;
	  	Iterator iter = pendTable.getIterator();
	  	while(iter.hasNext())
	  	{
	  	  BasePendRow row = (BasePendRow)iter.next();
	
	  	  //check for deleted row
	  	  if( row.isSet( 11 ))
	  	    continue;
	
	  		rowChangeId = row.getObjID();
	      // a change may appear for several revisions of the item; list it only once
	      if (rowChangeId == prevChangeId)
	      {
	        continue;
	      }
	      prevChangeId = rowChangeId;
	
	      int classID = row.getObjClass();
	      if(   classID != 6000 &&
	          classID != 10516 &&
	          classID != 1450 &&
	          classID != 11907 &&
	          classID != 2000002575)
		      continue;
	
	      String combinedRev = null;
	      if(hasDiscPrivOnChangeNumber(hContext,pendTable, row.getChangeKey()))
	     	  combinedRev = row.getQualifiedRev();
	      else
	        combinedRev = row.getDiscoverQualifiedRev();
	          
	      if(!hContext.hasPrivilege(12, itemID, getItemRevAttrID()))
	  			combinedRev = PCTextI18N.IDS_NOPRIV.resolve(ThreadContext.getClientContext().getLocale());
	      
	      revStrings.add(combinedRev);
	      revIDs.add(row.getChangeKey());
	  	}
      }
  }
  protected int getRevAttrID()
  {
    return 1149;
  }

  /**
   * Sets both bits on the first row for the change and site. This changes the cached row only. It
   * returns false for object ID 0 or when no row matches.
   */
  public boolean		setRevFlags(IClientContext hContext, CMObjectID id, int changeID, int siteID, int redbit, boolean redvalue, int regbit, boolean regvalue) throws CMAppException
	{
		if(id.getObjectID() == 0)
			return false;

		IBaseServerTable table = loadCachedTable(hContext, id);

		Iterator iter = table.getIterator();
		while(iter.hasNext())
		{
		  BasePendRow row = (BasePendRow)iter.next();
  		  if(row.getObjID() == changeID && row.getSiteID() == siteID)
  		  {
  			  row.setFlag(redbit, redvalue);
  			  row.setFlag(regbit, regvalue);
  			  return true;
  		  }
  	  }

  	  return false;
   }

  public boolean setRevFlags(IClientContext hContext, CMObjectID id, int changeID, int siteID, int bitToSet, boolean bitValueToSet) throws CMAppException
  {
    if(id.getObjectID() == 0)
      return false;

    IBaseServerTable table = loadCachedTable(hContext, id);

    Iterator iter = table.getIterator();
    while(iter.hasNext())
    {
      BasePendRow row = (BasePendRow)iter.next();
        if(row.getObjID() == changeID && row.getSiteID() == siteID)
        {
          row.setFlag(bitToSet, bitValueToSet);
          return true;
        }
  	}

  	return false;
   }

  /**
   * Targets the first row whose change ID is 0.
   */
  public boolean setIntroFlags(IClientContext hContext, CMObjectID id, int regbit, boolean regvalue)   throws CMAppException
  {
    if(id.getObjectID() == 0)
      return false;

    IBaseServerTable table = loadCachedTable(hContext, id);

    Iterator iter = table.getIterator();
    while(iter.hasNext())
    {
      BasePendRow row = (BasePendRow)iter.next();
      if(row.getObjID() == 0)
      {
          row.setFlag(regbit, regvalue);
          return true;
      }
    }

    return false;
   }

   @Override
   public BaseRow       getNewRow(IClientContext hContext, CMObjectID id, int cellCtr)  throws CMAppException
   {
		 // The row takes a fresh row ID, with zeros and null for the other constructor arguments.
		 int rowID = genNewRowID();

     return new BasePendRow(cellCtr, rowID, 0, 0, null);
   }

  /**
   * changeID must be non-null, since its object ID is read directly.
   */
  public String getRevNumber(IClientContext hContext, CMObjectID itemID, CMObjectID changeID)  throws CMAppException
  {
    return getRevNumber(hContext, itemID, changeID.getObjectID());
  }

  public String getRevNumber(IClientContext hContext, CMObjectID itemID, int changeID)  throws CMAppException
  {
    String  revNumber = null;

    IBaseServerTable table = loadCachedTable(hContext, itemID);
    Iterator iter = table.getIterator();
    while(iter.hasNext())
    {
      BaseRow row = (BaseRow)iter.next();
      // Matches on the related object's ID and returns the value of attribute 1149 from the first
      // such row, or null if none matches.
      if(row.getRelatedCMObjID().getObjectID() == changeID)
      {
        revNumber = row.getValueByAtt(getRevAttrID() );
        break;
      }
    }
    return revNumber;
  }

}
