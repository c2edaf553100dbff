package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ParaUpdateFlag;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.partfamily.PartFamilyContentDAO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.psi.server.qcr.IQCRService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ItemService extends BaseRevService
    implements IItemService
{
    private ItemServiceRow m_itemRow = new ItemServiceRow();
    private ItemServicePend m_itemPend;
    private ItemServiceRev m_itemRev;
    private ItemServicePSR m_itemPSR = new ItemServicePSR();
    private ItemServiceMfr m_itemMfr;
    private ItemServiceBom m_itemBom = new ItemServiceBom();
    private ItemServicePrice m_itemPrice;
    private ItemServiceWhere m_itemWhere;
    private ItemServiceMaterialDeclaration m_itemMDO;
    private ModelBomInstancesServiceTable m_modelInstances;

    @Override
	public Date getNextReleaseDate(IClientContext hContext, CMObjectID itemID, CMObjectID changeID)
        throws CMAppException
    {
      // A null change yields null without consulting the revision table.
      if(changeID == null)
          return null;

      return m_itemRev.getNextReleaseDate(hContext, itemID, changeID);
    }

    public void resetDefaultValues(IClientContext hContext, CMObjectID objID)
        throws CMAppException
    {
        // Default values are reset for tables 0, 11 and 12, in that order.
        resetTableDefaultValues(hContext, objID, 0);
        resetTableDefaultValues(hContext, objID, 0xb);
        resetTableDefaultValues(hContext, objID, 0xc);
    }

    public void saveNewObject(IClientContext hContext, int objectID[], int classID[], int subclassID[], String itemNumber[])
        throws CMAppException
    {
        super.saveNewObject(hContext, objectID, classID, subclassID, itemNumber);
        IDName defaultSite = ((IBaseUserService)(ServiceLookup.getService(11595))).getDefaultSite(hContext, hContext.getUserID());
        // The default site is added only when the user has one and the preference is on.
        boolean bAddSite = defaultSite != null && ADPreference.createItemWithDefaultSite();
        for(int i = 0; i < objectID.length; i++)
        {
            // Each new number is used both as the new number and as the query. Existing BOM rows
            // that already name it are linked to the new object, and their component number is
            // updated.
            updateBomComponent(hContext, new CMObjectID(classID[i], objectID[i], subclassID[i]), itemNumber[i], itemNumber[i], true);
            if(bAddSite)
            {
              // Attribute 0x2ec4 receives the site ID as a decimal string.
              RequestRow request = new RequestRow(0xd, 
                                                  null, 
                                                  0,
                                                  new int[] { 0x2ec4 }, 
                                                  new String[] { String.valueOf(defaultSite.getID()) });
              appendUpdateRow(hContext, findObjectByID(hContext, 901, objectID[i]), request);
            }
        }

    }

    public void updateBomComponent(IClientContext hContext, CMObjectID newItemID, String newItemNumber, String queryItemNumber, boolean updateCompNumber)
        throws CMAppException
    {
        // A null new number is written as an empty string. A null query number makes the whole
        // call a no-op.
        if(newItemNumber == null)
            newItemNumber = "";
        if(queryItemNumber == null)
            return;
        ArrayList bominfos = ((ItemDAO)getObjectDAO()).isItemNumberBeingUsedInBOM(hContext, queryItemNumber);
        int size = bominfos.size();
        if(size <= 0)
            return;
        BomInfo bInfo = null;
        CMObjectID pObjs[] = new CMObjectID[size];
        IntArray updateNameObjs = new IntArray();
        int bomIDs[] = new int[size];
        CMObjectID siteParent = null;
        for(int i = 0; i < size; i++)
        {
            bInfo = (BomInfo)bominfos.get(i);
            pObjs[i] = bInfo.getAssembly();
            bomIDs[i] = bInfo.getBomID();
            int siteID = bInfo.getSiteID();
            // This keeps the last assembly with a positive site ID. It is captured before pObjs[i]
            // is replaced by the lookup below.
            if(siteID > 0)
                siteParent = pObjs[i];
            pObjs[i] = findObjectByID(hContext, pObjs[i].getKey(), true);
            updateNameObjs.add(bomIDs[i]);
            // Each parent's table 3 is invalidated so its cached BOM reloads after the component
            // update.
            ObjectAgent.invalidateTable(pObjs[i], 3);
        }

        // The site-specific BOM rule is checked once, against the last site-bound parent only.
        if(siteParent != null)
            checkSiteSpecificBomRuleForChild(hContext, siteParent, newItemID);
        if(updateNameObjs.size() > 0)
        {
            bomIDs = updateNameObjs.toArray();
            ((ItemDAO)getObjectDAO()).updateComponent(hContext, bomIDs, newItemID.getObjectID(), newItemNumber, updateCompNumber);
        }
    }

    public boolean isTableWritable(IClientContext hContext, CMObjectID itemID, int table, CMObjectID changeID, CMObjectID siteID)
        throws CMAppException
    {
        // The change is installed as the context revision so that privilege 9 is checked against
        // that revision. The previous value is put back on both the denied path and the allowed
        // path.
        CMObjectID keepRev = hContext.getRevForPart();
        hContext.setRevForPart(changeID);
        if(!hContext.hasPrivilege(9, itemID))
        {
            hContext.setRevForPart(keepRev);
            return false;
        }
        hContext.setRevForPart(keepRev);
        boolean result = false;
        switch(table)
        {
        case 6:
        case -4:
        {
            result = true;
            // A null change, or one whose ID is null, leaves the table writable. Otherwise it
            // stays writable only while the change has no release date.
            if(changeID != null && !changeID.isNull())
            {
                Date rDate = getChangeReleaseDate(hContext, itemID, changeID);
                result = rDate == null;
            }
            break;
        }

        case 9:
        {
            result = !isFlagSet(hContext, itemID, 3) && !isFlagSet(hContext, itemID, 7) && !isFlagSet(hContext, itemID, 8);
            break;
        }

        case 12:
        case 13:
        case 19:
        case 25:
        case 32:
        case 33:
        {
            result = true;
            break;
        }

        case 18:
        {
            result = true;
            break;
        }

        case 10:
        {
            result = true;
            // For table 10 under a change of class 6000 or 0x2e83, business rule 150 set to 2
            // makes the table read-only before the release date is checked.
            if(result && changeID != null && (changeID.getObjClass() == 6000 || changeID.getObjClass() == 0x2e83))
                result = AgAdminData.getBusinessRule(hContext, 150) != 2;
            if(result && changeID != null && !changeID.isNull())
            {
                Date rDate = getChangeReleaseDate(hContext, itemID, changeID);
                result = rDate == null;
            }
            break;
        }

        case 21:
        {
            result = !m_itemRow.hasPartFamily(hContext, itemID);
            break;
        }

        case 11:
        {
            result = true;
            break;
        }

        case 0:
        {
            result = true;
            break;
        }

        case 3:
        case 40:
        {
            result = !isFlagSet(hContext, itemID, 3) && !isFlagSet(hContext, itemID, 7) && !isFlagSet(hContext, itemID, 8);
            break;
        }

        case 27:
        {
            result = true;
            break;
        }

        case 20:
        {
            result = !m_itemRow.hasPartFamily(hContext, itemID);
            break;
        }

        case 5:
        {
            result = !isIncorporated(hContext, itemID, changeID);
            break;
        }

        // Any table number not listed is read-only.
        default:
        {
            result = false;
            break;
        }
        }
        // This runs after the switch. For tables 6 and 10 under a change of class 0x2e83, a
        // writable result also requires the item to be on the change's latest revision.
        if(result && (table == 6 || table == 10) && changeID != null && changeID.getObjClass() == 0x2e83)
            result = IChangeService.INSTANCE.isAIOnLatestRev(hContext, changeID, itemID);
        return result;
    }


    public String getFirstReleasedParents(IClientContext hContext, CMObjectID id)
        throws CMAppException
    {
        // The result is attribute 1039 of the first where-used row, in cached-table order, whose
        // related object is released. The result is null when no row qualifies.
        for(Iterator iter = m_itemWhere.loadCachedTable(hContext, id).getIterator(); iter.hasNext();)
        {
            BaseRow pRow = (BaseRow)iter.next();
            if(isReleased(hContext, pRow.getRelatedCMObjID()))
                return pRow.getValueByAtt(1039);
        }

        return null;
    }

    public int getReleasedRevCtr(IClientContext hContext, CMObjectID itemID)
        throws CMAppException
    {
        // Distinct change numbers are counted among rows that have a plain revision. Example: rows
        // with change numbers A, A and B give 2. A null change number counts once.
        ItemCacheRev revTable = (ItemCacheRev)ObjectAgent.getObjectCache(hContext, itemID.getKey()).loadTable(hContext, 1);
        Set set = new HashSet();
        for(Iterator it = revTable.getIterator(); it.hasNext();)
        {
            BaseRevRow row = (BaseRevRow)it.next();
            if(row.getPlainRev() != null)
                set.add(row.getRevChangeNumber());
        }

        return set.size();
    }

    protected boolean doHardDeleteObject(IClientContext hContext, CMObjectID objID, Connection connection)
        throws CMAppException
    {
        return ((ItemDAO)getObjectDAO()).hardDeleteObject(hContext, objID.getObjectID(), objID.getObjClass());
    }

    protected boolean doDeleteObject(IClientContext hContext, CMObjectID itemID, CMWarning warningMask, boolean bSoftDelete, TransactionInfo tInfo)
        throws CMAppException
    {
        BaseRow titleRow = getTable(0).getRow(hContext, itemID, itemID.getObjectID());
        VOTableColumnInfo cInfo = titleRow.getColumnInfo();
        if(cInfo.findColumn(2000004416) >= 0 && titleRow.getCellValueByAtt(2000004416) != null && titleRow.getCellValueByAtt(2000004416).getID() > 0)
        {
            int pfID = titleRow.getCellValueByAtt(2000004416).getID();
            int visible = 0;
            // A soft delete sets the family row's visibility to 0. A hard delete sets it to -1.
            if(!bSoftDelete)
                visible = -1;
            ((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).setRowVisible(hContext, itemID, pfID, visible);
            // Table 7 of the family is invalidated so its cached content reloads with the new
            // visibility.
            ObjectAgent.invalidateTable(new CMObjectID(2000004409, pfID), 7);
        }
        if(cInfo.findColumn(12938) >= 0 && titleRow.getCellValueByAtt(12938) != null && titleRow.getCellValueByAtt(12938).getID() > 0)
        {
            int commodityID = titleRow.getCellValueByAtt(12938).getID();
            int visible = 0;
            if(!bSoftDelete)
                visible = -1;
            ((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).setRowVisible(hContext, itemID, commodityID, visible);
            ObjectAgent.invalidateTable(new CMObjectID(2000004409, commodityID), 7);
        }
        // The number is read before super.doDeleteObject runs, so the BOM update below searches
        // for the number the item had before deletion.
        String itemNumber = getNumber(hContext, itemID);
        if(super.doDeleteObject(hContext, itemID, warningMask, bSoftDelete, tInfo) && bSoftDelete)
        {
            getHistoryTable().appendHistory(hContext, itemID, 0xb, 0, null, null, null, null, tInfo);
            // On soft delete, BOM rows that name this number are pointed at object ID 0 with an
            // empty number. The stored component number is left unchanged because updateCompNumber
            // is false.
            updateBomComponent(hContext, new CMObjectID(itemID.getObjClass(), 0), null, itemNumber, false);
            setBomDeleteFlag(hContext, itemID, 1);
        }
        // This runs for both soft and hard deletes. The method returns true whatever the
        // superclass result was.
        markRelatedObjectsDirty(hContext, itemID, 3, 4, tInfo);
        return true;
    }

    private void setBomDeleteFlag(IClientContext hContext, CMObjectID itemID, int action)
        throws CMAppException
    {
        ArrayList updBOMFlagParaList = new ArrayList();
        // Each BOM row of the item gets one flag update carrying the given action.
        for(Iterator iter = m_itemBom.loadCachedTable(hContext, itemID).getIterator(); iter.hasNext();)
        {
            BaseRow row = (BaseRow)iter.next();
            updBOMFlagParaList.add(new ParaUpdateFlag(row.getID(), 0, action));
        }

        int bomCnt = updBOMFlagParaList.size();
        // With no BOM rows the DAO is not called.
        if(bomCnt == 0)
        {
            return;
        } else
        {
            SetupDAO setup = SetupDAO.getInstance();
            setup.updateFlag(updBOMFlagParaList, "BOM");
            return;
        }
    }

    protected boolean canDelete(IClientContext hContext, CMObjectID objID, CMWarning warning, boolean bSoftDelete)
        throws CMAppException
    {
        if(super.canDelete(hContext, objID, warning, bSoftDelete))
        {
            IBaseServerTable pendingChanges = m_itemPend.loadCachedTable(hContext, objID);
            // One pending-change row is tolerated. Two or more block the delete.
            if(pendingChanges.getRowCtr() > 1)
                throw new CMAppException(419, PCMessagesI18N.APDM_ITEMHASPENDINGCHANGES);
            IBaseServerTable releasedChanges = m_itemRev.loadCachedTable(hContext, objID);
            // Any released-change row blocks the delete. A row with flag 11 set is reported as a
            // cancelled change before the generic revisions error.
            if(releasedChanges.getRowCtr() > 0)
            {
                for(Iterator iter = releasedChanges.getIterator(); iter.hasNext();)
                {
                    BaseRow row = (BaseRow)iter.next();
                    if(row.getFlags().get(11))
                        throw new CMAppException(425, PCMessagesI18N.APDM_ITEMHASCANCELEDCHANGES);
                }

                throw new CMAppException(423, PCMessagesI18N.AGILE_ITEMHASREVS);
            }
            IBaseServerTable bomTable = m_itemBom.loadCachedTable(hContext, objID);
            if(bomTable.getRowCtr() > 0)
                throw new CMAppException(1037, PCMessagesI18N.APDM_CANNOTDELETEITEM_HASBOM);
            IBaseServerTable instanceTable = m_modelInstances.loadCachedTable(hContext, objID);
            if(instanceTable.getRowCtr() > 0)
                throw new CMAppException(1083, PCMessagesI18N.APDM_CANNOTDELETEITEM_HASINS);
            IBaseServerTable amlTable = m_itemMfr.loadCachedTable(hContext, objID);
            // One manufacturer row is tolerated. Two or more block the delete.
            if(amlTable.getRowCtr() > 1)
                throw new CMAppException(1038, PCMessagesI18N.APDM_CANNOTDELETEITEM_HASAML);
            IBaseServerTable quality = m_itemPSR.loadCachedTable(hContext, objID);
            if(quality.getRowCtr() > 0)
                throw new CMAppException(671, PCMessagesI18N.APDM_ITEMUSEDINPSR);
            IBaseServerTable priceTable = m_itemPrice.loadCachedTable(hContext, objID);
            if(priceTable.getRowCtr() > 0)
                throw new CMAppException(802, PCMessagesI18N.APDM_ITEMHASPRICES);
            IBaseServerTable mdoTable = m_itemMDO.loadCachedTable(hContext, objID);
            if(mdoTable.getRowCtr() > 0)
                throw new CMAppException(90089, PCMessagesI18N.APDM_ITEMUSEDINMDO);
            IQCRService service = IQCRService.INSTANCE;
            if(service.isItemAddedToAffectedItem(hContext, objID))
                throw new CMAppException(670, PCMessagesI18N.APDM_ITEMUSEDINQCR);
            IBaseServerTable tbTable = m_itemRow.loadCachedTable(hContext, objID);
            int col = tbTable.findColumn(12938);
            int commodityID = -1;
            int pfID = -1;
            if(col > 0)
            {
                VOCell commodityCell = tbTable.getCellValueByCol(col, 0);
                if(commodityCell != null && commodityCell.getID() > 0)
                    commodityID = commodityCell.getID();
            }
            col = tbTable.findColumn(2000004416);
            if(col > 0)
            {
                VOCell pfCell = tbTable.getCellValueByCol(col, 0);
                if(pfCell != null && pfCell.getID() > 0)
                    pfID = pfCell.getID();
            }
            if(pfID > 0 || commodityID > 0)
            {
                String subClassName = ADNode.getNodeByID(objID.getSubClass()).getName();
                IItemService srv = IItemService.INSTANCE;
                IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, objID);
                String name = tbl.getValueByAtt(1001, 0);
                IPartFamilyService pfSvc = IPartFamilyService.INSTANCE;
                // When both are set, the part family ID takes precedence over the commodity ID for
                // the object named in the error.
                CMObjectID pfObjID = pfSvc.findObjectByID(hContext, 2000004415, pfID > 0 ? pfID : commodityID);
                String pfSubClassName = ADNode.getNodeByID(pfObjID.getSubClass()).getName();
                IBaseServerTable tblPF = srv.getTable(0).loadCachedTable(hContext, pfObjID);
                String pfName = tblPF.getValueByAtt(2000004284, 0);
                throw new CMAppException(90215, PCMessagesI18N.PGC_DELETE_PART_WITH_PF_COMMODITY, subClassName, name, 
                                         pfSubClassName, pfName);
            }
            col = tbTable.findColumn(2000008520);
            // Any item-group ID on the item blocks the delete. The error names the attribute.
            if(col > 0)
            {
                VOCell igCell = tbTable.getCellValueByCol(col, 0);
                if(igCell != null && igCell.getIDs() != null && igCell.getIDs().length > 0)
                {
                    String subClassName = ADNode.getNodeByID(objID.getSubClass()).getName();
                    IItemService srv = IItemService.INSTANCE;
                    IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, objID);
                    String name = tbl.getValueByAtt(1001, 0);
                    String igAttName = ADNode.getNodeByID(2000008520).getName();
                    throw new CMAppException(1073, PCMessagesI18N.APDM_ERROR_DELETE_PART_WITH_ITEMGROUP, subClassName, name, igAttName);
                }
            }
            String modelID = null;
            IItemService srv = IItemService.INSTANCE;
            IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, objID);
            col = tbl.findColumn(2000009494);
            if(col > 0)
            {
                VOCellText modelRefCell = (VOCellText)tbTable.getCellValueByCol(col, 0);
                if(modelRefCell != null && modelRefCell.getValueString() != null && modelRefCell.getValueString().length() > 0)
                {
                    String name = tbl.getValueByAtt(1001, 0);
                    throw new CMAppException(1084, PCMessagesI18N.APDM_ERROR_DELETE_PART_WITH_MODELREF, name);
                }
            }
        }
        // This runs even when super.canDelete returns false. Any use of the item as a component
        // still blocks the delete.
        String itemNumber = alreadyUsed(hContext, objID, null);
        if(itemNumber != null)
        {
            // A user without privilege 23 on the using item gets the no-privilege message text
            // instead of its number.
            if(ServiceConfig.getDiscPrivSetting())
            {
                CMObjectID item = findObjectByNumber(hContext, 901, itemNumber, true);
                if(!hContext.hasPrivilege(23, item))
                    itemNumber = hContext.getMessageText("IDS_NOPRIV");
            }
            throw new CMAppException(374, PCMessagesI18N.APDM_DELETECOMPINUSE, itemNumber);
        }
        return true;
    }

    public void checkReleasedParent(IClientContext hContext, CMObjectID objID, CMWarning warning)
        throws CMAppException
    {
        // CMObjectIDITEM instances skip the released-parent check entirely.
        if(objID instanceof CMObjectIDITEM)
            return;
        String firstReleasedParent = getFirstReleasedParents(hContext, objID);
        if(firstReleasedParent != null)
        {
            // If warning 375 is already set, the caller has already seen it and the rename goes
            // ahead.
            boolean bWarningSet = warning.isSet(375);
            if(!bWarningSet)
            {
                if(ServiceConfig.getDiscPrivSetting())
                {
                    CMObjectID firstParentID = IItemService.INSTANCE.findObjectByNumber(hContext, 901, firstReleasedParent, true);
                    // Without privilege 23 on the parent, the error omits the parent's number.
                    if(!hContext.hasPrivilege(23, firstParentID))
                        throw new CMAppException(375, PCMessagesI18N.APDM_DISC_NOPRIV);
                }
                CMAppException e = new CMAppException(375, PCMessagesI18N.APDM_RENAMECOMPINUSE, firstReleasedParent);
                // Options are attached so the caller can respond to warning 375.
                e.setOptions(hContext);
                throw e;
            }
        }
    }

    public boolean canUndelete(IClientContext hContext, CMObjectID objID)
        throws CMAppException
    {
    	boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
    	// With the privilege setting on, the BOM and manufacturer check must pass before the
    	// superclass check runs.
    	if(bDiscPriv && !CheckForDiscForBomNMfrList(hContext, objID))
    	{
    		throw new CMAppException(411, PCMessagesI18N.APDM_DISC_NOPRIV_ITEMBOM);
    	}
        return super.canUndelete(hContext, objID);
    }
}
