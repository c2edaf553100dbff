package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceCompliance;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemServicePend;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PFServiceCompliance extends BaseServiceCompliance
{
  /**
   * default constructor sets the table dao as a PFComplianceDAO
   */
  public PFServiceCompliance()
  {
    setTableDAO(PFComplianceDAO.getInstance());
  }

  /**
   * This method returns the pf compliance table id
   *
   * @return int the table id
   */
  public int getTableID()
  {
    return 11;
  }

  /**
   * This method returns the attribute id where the spec regulation is stored on the compliance table for a part
   * family
   *
   * @return int the spec regulation att id
   */
  public int getRegulationAttrID()
  {
    return 2000002469;
  }

  /**
   * This method gets the effective date to roll compliance up for the part family.
   * 
   * @param hContext
   * @param pfID
   * @return the compliance rollup date
   * @throws CMAppException
   */
  public Date getComplianceRollupDate(IClientContext hContext, CMObjectID pfID)
      throws CMAppException
  {
    PFComplianceDAO dao = PFComplianceDAO.getInstance();
    return dao.getComplianceRollupDate(pfID);
  }

  /**
   * After the base insert, links the new regulation to every item and ECO/ECR/CO on table 7.
   * Families whose make-available-as value is 3 are skipped.
   */
  public boolean insertSaveRow(IClientContext hContext, CMObjectID rowID, BaseRow row, RequestRow postRow,
      TransactionInfo txInfo) throws CMAppException
  {
    boolean result = super.insertSaveRow(hContext, rowID, row, postRow, txInfo);   
    PartFamilyTBRow pfTitleRow = (PartFamilyTBRow)getParentObj(rowID).getTable(0).getRow(hContext, rowID, rowID.getObjectID());
    VOCell pfMakeAvailableAs = pfTitleRow.getMakeAvailableAs();
    // Throws NumberFormatException if the make-available-as cell is not an integer string.
    int currPFObjType = Integer.parseInt(pfMakeAvailableAs.getValueString());
    if (currPFObjType == 3)
    {
      return result;
    }

    int regulationId = row.getObjID();    
    List specIds = new ArrayList(1);
    specIds.add(new Integer(regulationId));
    IBaseServerTable table = getParentObj(rowID).getTable(7).loadCachedTable(hContext, rowID);
    Iterator iter = table.getIterator();
    //Following lists are needed for passing parameters in the deletePartRevSpecs() method
    List items = new ArrayList();
    List itemKeys = new ArrayList();
    List changeKeys = new ArrayList();
    List otherKeys = new ArrayList();
    while(iter.hasNext())
    {
      BaseRow iRow = (BaseRow)iter.next();
      int classId = iRow.getObjClass();
      // Class 1483 rows go to otherKeys. Classes 10000 and 9000 are items. Every other class is
      // ignored.
      if (classId == 1483)
      {        
        otherKeys.add(new CMObjectKey(classId, iRow.getObjID()));
      }
      else if (classId == 10000 || classId == 9000)
      {
        items.add(new CMObjectKey(classId, iRow.getObjID()));        
      }
    }

    if(items != null && items.size() > 0)
    {
      for(int i = 0; i < items.size(); i ++)
      {
        CMObjectKey itemKey = (CMObjectKey)items.get(i);
        //Use getLatestChange() with truth = true since inserting relations.
        CMObjectID latestChange = IItemService.INSTANCE.getLatestChange(hContext, new CMObjectID(itemKey), true);
        // The cast assumes the item service's pend table is an ItemServicePend.
        ArrayList pendingChanges =((ItemServicePend)IItemService.INSTANCE.getPendTable()).getPendingECOMCOs(hContext, new CMObjectID(itemKey));
        // changeKeys and itemKeys are parallel lists. Each item is repeated once per change, for
        // example 1 latest change plus 2 pending gives 3 entries of that item.
        changeKeys.add(latestChange.getKey());
        // addAll runs before the null check below, so a null pendingChanges would already throw
        // here.
        changeKeys.addAll(pendingChanges);
        int changeCtr = 1; //latest change plus pending changes
        if(pendingChanges != null)
        {
          changeCtr += pendingChanges.size();
        }
        for(int k = 0; k < changeCtr; k ++)
        {
          itemKeys.add(itemKey);
        }
      }
    }
    //Delete old items/specs relation
    ((PartFamilyDAO)getParentObj(rowID).getObjectDAO()).deletePartRevSpecs(itemKeys, changeKeys, otherKeys, specIds);
    //Update items' compliance with part family's regulation
    ((PartFamilyDAO)getParentObj(rowID).getObjectDAO()).copyPartRevComplianceInfoFromPF(rowID, itemKeys, changeKeys, otherKeys, specIds);

     // The caches are invalidated after the DAO writes: table 18 for items and table 8 for the
     // others.
     if(items != null)
     {
      for(int i = 0; i < items.size(); i ++)
       {
         CMObjectKey itemKey = (CMObjectKey)items.get(i);
        //Invalidate Items
        ObjectAgent.invalidateTable(new CMObjectID(itemKey), 18);
      }
    }
    if(otherKeys != null)
    {
      for(int i = 0; i < otherKeys.size(); i ++)
      {
        CMObjectKey otherKey = (CMObjectKey)otherKeys.get(i);
        //Invalidate ECO/ECR/CO
        ObjectAgent.invalidateTable(new CMObjectID(otherKey), 8);
      }
    }
    return result;
  }

  public boolean updateSaveRow(IClientContext hContext, CMObjectID rowID, BaseRow row, RequestRow postRow,
      TransactionInfo txInfo) throws CMAppException
  {
    boolean result = super.updateSaveRow(hContext, rowID, row, postRow, txInfo);
    PartFamilyTBRow pfTitleRow = (PartFamilyTBRow)getParentObj(rowID).getTable(0).getRow(hContext, rowID, rowID.getObjectID());
    VOCell pfMakeAvailableAs = pfTitleRow.getMakeAvailableAs();

    int currPFObjType = Integer.parseInt(pfMakeAvailableAs.getValueString());
    if (currPFObjType == 3)
    {
      return result;
    }
    // If there are no dirty attributes, nothing changed that needs propagating.
    int[] dirtyIds = postRow.getDirtyAttrIDs();
    if(dirtyIds == null)
    {
      return result;
    }
    boolean needUpdateComplianceInfo = false;
    for(int i = 0; i < dirtyIds.length; i ++)
    {
      // Propagation is needed only when the compliancy, exemption or the date attribute changed.
      if(dirtyIds[i] == 2000002468 ||
         dirtyIds[i] == 2000002473 ||
         dirtyIds[i] == 2000002475)
      {
        needUpdateComplianceInfo = true;
        break;
      }
    }
    if(!needUpdateComplianceInfo)
    {
      return result;
    }

    VOCell declCompliance = row.getCellValueByAtt(
      2000002468);
    int specId = row.getObjID();
    IBaseServerTable table = getParentObj(rowID).getTable(7).loadCachedTable(hContext, rowID);
    Iterator iter = table.getIterator();
    //Following lists are needed for passing parameters in the propagateDeclaredCompliance() method
    List items = new ArrayList();
    List itemKeys = new ArrayList();
    List changeKeys = new ArrayList();
    List otherKeys = new ArrayList();
    while(iter.hasNext())
    {
      BaseRow iRow = (BaseRow)iter.next();
      int classId = iRow.getObjClass();
      if (classId == 1483)
      {
        otherKeys.add(new CMObjectKey(classId, iRow.getObjID()));
       }
      else if (classId == 10000 || classId == 9000)
      {
        items.add(new CMObjectKey(classId, iRow.getObjID()));
      }
    }

    if(items != null && items.size() > 0)
   {
     for(int i = 0; i < items.size(); i ++)
     {
        CMObjectKey itemKey = (CMObjectKey)items.get(i);
       //Use getLatestChange() with truth = true since we're updating relations.
       CMObjectID latestChange = IItemService.INSTANCE.getLatestChange(hContext, new CMObjectID(itemKey), true);
       ArrayList pendingChanges =((ItemServicePend)IItemService.INSTANCE.getPendTable()).getPendingECOMCOs(hContext, new CMObjectID(itemKey));

       // As in insertSaveRow, itemKeys repeats each item once for its latest change and once for
       // each pending change, so it stays aligned with changeKeys.
       changeKeys.add(latestChange.getKey());
       changeKeys.addAll(pendingChanges);
       int changeCtr = 1; //latest change plus pending changes
       if(pendingChanges != null)
       {
          changeCtr += pendingChanges.size();
       }
       for(int k = 0; k < changeCtr; k ++)
       {
          itemKeys.add(itemKey);
       }
     }
   }

    ((PartFamilyDAO)getParentObj(rowID).getObjectDAO()).propagateDeclaredCompliance(hContext,
      declCompliance,
      row.getCellValueByAtt(2000002473),
      (VOCellDate)row.getCellValueByAtt(2000002475),
      itemKeys, changeKeys, otherKeys, specId);

    if(items != null)
    {
      for(int i = 0; i < items.size(); i ++)
      {
        CMObjectKey itemKey = (CMObjectKey)items.get(i);
        //Invalidate Items
        ObjectAgent.invalidateTable(new CMObjectID(itemKey), 18);
      }
    }
    if(otherKeys != null)
    {
      for(int i = 0; i < otherKeys.size(); i ++)
      {
        CMObjectKey otherKey = (CMObjectKey)otherKeys.get(i);
        //Invalidate ECO/ECR/CO
        ObjectAgent.invalidateTable(new CMObjectID(otherKey), 8);
     }
    }
    return result;
  }

  /**
   * This method resets the summary compliance information for the part family object assoc. with comp row
   *
   * @param hContext IClientContext the agile context
   * @param request RequestRow the request being updated/row being deleted
   * @param pfID CMObjectID the part family id
   */
  protected void resetSummaryCompliance(IClientContext hContext,
      RequestRow request, CMObjectID pfID) throws CMAppException
  {
    PFComplianceDAO dao = PFComplianceDAO.getInstance();
    dao.resetSummaryCompliance(pfID.getObjectID());
    // The cache of table 0 for class 2000004409 is invalidated so the rewritten summary compliancy
    // is reloaded.
    CMObjectID objID = new CMObjectID(2000004409,pfID.getObjectID());
    ObjectAgent.invalidateTable(objID, 0);
  }

  /**
   * This method returns the pf compliance compliancy attr id
   *
   * @return int the compliancy att id
   */
  public int getCompliancyAttrID()
  {
    return 2000002468;
  }

  public int getExemptionAttrID()
  {
    return 2000002473;
  }

  public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID rowID)
  {
    return 2000002469;
  }
}
