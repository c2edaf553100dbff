package com.jalvono.pc.cmserver.change;
import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAIRow;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemServicePend;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChangeServiceAI extends BaseChangeServiceAI
{
  public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeServiceAI.class.getName());

  /**
   * Read once when the class loads; later changes to the log level do not update it.
   */
  public static transient boolean DEBUG = LOG.isDebugEnabled();

  /**
   * Get the sites assigned to the item but not in the change.
   */
  protected int[] getItemSitesNotInChange(IClientContext hContext, CMObjectID changeID, CMObjectID itemID)
      throws CMAppException
  {
    // Returns null, not an empty array, when the site table is not licensed.
    IItemService svc = IItemService.INSTANCE;
    if (!svc.getSiteTable().isLicensed())
    {
      return null;
    }

    IntArray itemSites = new IntArray(svc.getItemSitesAssoc(hContext, itemID));
    int[] itemSitesForChange = getItemSites(hContext, changeID, itemID).toArray();
    int leng = itemSitesForChange == null ? 0 : itemSitesForChange.length;
    // Removes the change's sites from the item's; for example item sites {1, 2, 3} with change
    // sites {2} give {1, 3}.
    for (int i = 0; i < leng; i++)
    {
      itemSites.remove(itemSitesForChange[i]);
    }

    return itemSites.toArray();
  }

  /**
   * Copy site-common attribute values from the change row.
   */
  private void copySiteCommonAtts(CMObjectID changeID, ChangeAIRow changeRow, BaseRow row) throws CMAppException
  {
    // A null change row copies nothing; only site-common attributes present in both rows are
    // copied.
    if (changeRow != null)
    {
      VOTableColumnInfo rowColumnInfo = row.getColumnInfo();
      VOTableColumnInfo changeColumnInfo = changeRow.getColumnInfo();
      int[] atts = rowColumnInfo.getAttIDList();
      for (int i = 0; i < atts.length; i++)
      {
        int attId = atts[i];
        if (isSiteCommonAttribute(changeID, attId) && changeColumnInfo.findColumn(attId) >= 0)
        {
          row.setValueByAtt(attId, changeRow.getCellValueByAtt(attId));
        }
      }
    }
  }

  @Override
  public boolean isSiteCommonAttribute(CMObjectID changeID, int nAttID) throws CMAppException
  {
    // The list is fixed and does not depend on changeID; it includes the revision number attribute
    // 1056.
    switch (nAttID)
    {
      case 2000004709:
      case 2000011101:
      case 1057:
      case 1055:
      case 2000007060:
      case 1059:
      case 4500:
      case 1056:
        return true;
      default:
        return false;
    }
  }

  public boolean superClassDeleteSaveRow(IClientContext hContext, CMObjectID changeID,
      RequestRow request, TransactionInfo tInfo) throws CMAppException
  {
    int rowID = request.getRowID();
    CMObjectID itemID = getItemObject(hContext, changeID, rowID);

    // The row is read before the delete so it can still be invalidated afterwards.
    BaseRow row = getRow(hContext, changeID, rowID);

    ChangeAIDAO chgAIDao = (ChangeAIDAO) getTableDAO();
    // A row with no item assigned is removed by row ID alone.
    if (itemID == null)
    {
      // Delete an empty row.  Item is not assigned to the change.
      chgAIDao.deleteEmptyAI(hContext, rowID);
    }
    else
    {
      request.setRowObjectID(itemID);
      chgAIDao.deleteAI(hContext, changeID, request, tInfo);
    }
    // This runs after the database delete, so a file failure raises error 353 after the row delete
    // has already been issued.
    if (!deleteRLFiles(hContext, changeID, itemID))
    {
      throw new CMAppException(353, PCMessagesI18N.AIFS_DELETE_FAIL);
    }

    // The in-memory table is patched only where BaseCache allows it for this class and table.
    if (BaseCache.useMemoryPatch(changeID.getObjClass(), getTableID()))
    {
      patchDeleteRow(hContext, changeID, request, tInfo);
    }

    invalidate(hContext, row, tInfo);

    return true;
  }

  @Override
  public int getRevNumberAttrID()
  {
    return 1056;
  }

  @Override
  public int getEffectiveDateAttrID()
  {
    return 1079;
  }

  public VOSvrAudit getPendingChangesForAllAffecItems(IClientContext hContext, VOSvrAudit voa,
      CMObjectID changeID, CMWarning warningMask) throws CMAppException
  {
    boolean canDiscover = true;
    boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
    boolean bfirst = true;
    IBaseServerTable table = loadCachedTable(hContext, changeID);
    Iterator iter = table.getIterator();
    IItemService itemSvc = IItemService.INSTANCE;
    StringBuffer strValue = new StringBuffer();
    while (iter.hasNext())
    {
      ArrayList itemList = new ArrayList();
      BaseAIRow pRow = (BaseAIRow) iter.next();
      CMObjectID itemID = getItemObject(hContext, pRow);
      if (itemID == null)
      {
        continue;
      }

      canDiscover = true;
      if (bDiscPriv)
      {
        canDiscover = hasDiscoverPrivilege(hContext, pRow);
      }
      // Flag 8 is the pending-change flag, the same bit processRowBeforePatch sets from
      // hasPendingChange.
      if (pRow.getFlags().get(8))
      {
        // ok, has pendings, what are they?
        if (voa.getNoDiscItemList().size() > 0)
        {
          if (voa.getNoDiscItemList().contains(pRow.getID()))
          {
            // There is no discover privilege on the item.
            if (!warningMask.isSet(344, changeID.getKey()))
            {
              voa.setShowWarnMsgForNoDiscItem(true);
            }
          }
          else
          // There is discover privilege on the item.
          {
            // Masking warning 568 or 426 on an item suppresses its pending-change message.
            if (!warningMask.isSet(568, itemID.getKey())
                && !warningMask.isSet(426, itemID.getKey()))
            {
              if (!itemList.contains(itemID))
              {
                itemList.add(itemID.getKey());
                String tempStr = null;
                if (!bfirst)
                {
                  strValue.append(",");
                }
                bfirst = false;
                boolean canReadNumber = true;
                if (canDiscover)
                {
                  canReadNumber = hContext.canRead(itemID);
                }
                // The item number appears in the message only if the user can read the item;
                // otherwise the no-privilege text is used.
                tempStr = canReadNumber ? pRow.getValueByAtt(1054) : hContext
                    .getMessageText("IDS_NOPRIV");
                strValue.append(tempStr);
                StringBuffer affecRes = new StringBuffer();
                affecRes.append(hContext.getMessageText("IDS_AUDIT_AFFITEM_PENDCHANGE")).append(
                    " ").append(tempStr);
                VOAuditLink voAuditLink = new VOAuditLink();
                try
                {
                  voAuditLink.setTabID(2);
                  voAuditLink.setType(2);
                  voAuditLink.setLinkString(affecRes.toString());
                  // Any failure finding the pending change still adds the message and link, just
                  // without a target object.
                  CMObjectKey pending = (CMObjectKey) ((ItemServicePend) itemSvc.getPendTable()).getPending(
                      hContext, itemID, changeID).get(0);
                  voAuditLink.setClassID(pending.getObjClass());
                  voAuditLink.setObjectID(pending.getObjID());
                }
                catch (Exception e)
                {
                  // on error the link stays without a target
                }
                voa.addWarnResult(affecRes.toString());
                voa.addWarinResultListWithExceptionID(new VOWarningResult(568, affecRes.toString(),
                    itemList));
                voa.addWarnLinkResultList(voAuditLink);
              }
            }
          }
        }
        else
        // There is no list of no discover item.
        {
          if (!warningMask.isSet(568, itemID.getKey())
              && !warningMask.isSet(426, itemID.getKey()))
          {
            if (!itemList.contains(itemID))
            {
              itemList.add(itemID.getKey());
              String tempStr = null;
              if (!bfirst)
              {
                strValue.append(",");
              }
              bfirst = false;
              boolean canReadNumber = true;
              if (canDiscover)
              {
                canReadNumber = hContext.canRead(itemID);
              }
              tempStr = canReadNumber ? pRow.getValueByAtt(1054) : hContext
                  .getMessageText("IDS_NOPRIV");
              strValue.append(tempStr);
              StringBuffer affecRes = new StringBuffer();
              affecRes.append(hContext.getMessageText("IDS_AUDIT_AFFITEM_PENDCHANGE")).append(" ")
                  .append(tempStr);
              VOAuditLink voAuditLink = new VOAuditLink();
              try
              {
                voAuditLink.setTabID(2);
                voAuditLink.setType(2);
                voAuditLink.setLinkString(affecRes.toString());
                CMObjectKey pending = (CMObjectKey) ((ItemServicePend) itemSvc.getPendTable()).getPending(
                    hContext, itemID, changeID).get(0);
                voAuditLink.setClassID(pending.getObjClass());
                voAuditLink.setObjectID(pending.getObjID());
              }
              catch (Exception e1)
              {
                // on error the link stays without a target
              }
              voa.addWarnResult(affecRes.toString());
              voa.addWarinResultListWithExceptionID(new VOWarningResult(568, affecRes.toString(),
                  itemList));
              voa.addWarnLinkResultList(voAuditLink);
            }
          }
        }
      }
    }
    return voa;
  }

  @Override
  public boolean useDAO()
  {
    return true;
  }

  @Override
  public IBaseRevService getRevService()
  {
    return IItemService.INSTANCE;
  }

  @Override
  public int getItemNumberAttrID()
  {
    return 1054;
  }

  /**
   * See patch command.
   * Do other processing for a row before save in the patch scenario.
   */
  @Override
  protected BaseRow processRowBeforePatch(IClientContext hContext, CMObjectID objID, BaseRow row,
      RequestRow request) throws CMAppException
  {
    switch (request.getPID())
    {
      case 55:
      case 100:
      {
        CMObjectID siteID = request.getSiteID();

        IItemService svc = IItemService.INSTANCE;

        // A request without a site maps to site 0.
        int siteId = siteID == null ? 0 : siteID.getObjectID();

        CMAttInfo attInfo = svc.getAttInfo(hContext, objID, 12208);
        CellValueBuilder.createCellValue(attInfo, String.valueOf(siteId));
        row.setValueByAtt(12208, new VOCellListValue(siteId,
            ADList.getListItemValueByID(13166, siteId)));
        row.setSiteID(siteId);

        int itemId = row.getObjID();
        CMObjectID itemID = null;

        // A row with no item ID keeps its subclass and flags unchanged.
        if (itemId != 0)
        {
          itemID = svc.findObjectByID(hContext, 901, itemId);

          row.setObjSubClass(itemID.getSubClass());

          // Set the pending flag and other flags on the row from the item's
          // first table row.
          IBaseServerTable sTable = svc.getTable(0).loadCachedTable(hContext, itemID);
          Iterator iter = sTable.getIterator();
          // If the item table has no rows, none of the flags are copied.
          if (iter.hasNext())
          {
            BaseRow tbRow = (BaseRow) iter.next();
            // The pending flag is recomputed for this site and change rather than copied from the
            // item row.
            boolean hasPendingChange = ((ChangeAIDAO) getTableDAO()).hasPendingChange(
                tbRow.getFlags(), itemID.getObjectID(), siteId, objID.getObjectID());
            row.setFlag(8, hasPendingChange);
            row.setFlag(9, tbRow.getFlags().get(18));
            row.setFlag(17, tbRow.getFlags().get(23));
            row.setFlag(20, tbRow.getFlags().get(9));
            row.setFlag(21, tbRow.getFlags().get(21));
          }
        }

        break;
      }
      default:
        break;
    }

    return row;
  }

  /**
   * Set the pending flag of the item in the database.
   */
  protected void setItemPendingFlag(IClientContext hContext, CMObjectID changeId, CMObjectID itemId)
      throws CMAppException
  {
    SetupDAO setupDao = SetupDAO.getInstance();
    ChangeAIDAO changeAIDAO = (ChangeAIDAO) getTableDAO();
    IItemService itemSvc = IItemService.INSTANCE;
    // The bit to set depends on the change, so it is looked up from the change key.
    int pendingFlagBit = changeAIDAO.getPendingFlagBit(changeId.getKey());
    // The database is updated before the cached item row, so the cache never shows a flag that was
    // not stored.
    setupDao.updateItemFlag(itemId.getObjectID(), pendingFlagBit, 1);

    // set flag in memory
    ((BaseRow) itemSvc.getTable(0).loadCachedTable(hContext, itemId).getFirstRow()).setFlag(
        pendingFlagBit, true);
  }

  @Override
  protected void resetSaveAsAtt(IClientContext context, CMObjectID objectID, BaseRow row,
      RequestSaveAs request) throws CMAppException
  {
    super.resetSaveAsAtt(context, objectID, row, request);
    /*
     * supply the obsolete and effective dates if necessary 
     */
    CMObjectID itemID = null, latestECOID = null;
    IItemService itemService = IItemService.INSTANCE;
    IChangeService changeService = IChangeService.INSTANCE;
    boolean fReleased = changeService.inReleaseState(context, objectID);
    Date current = AServerDate.getTodayDate(context);
    int obsoleteDateCol = row.findColumn(1078);
    if (obsoleteDateCol != -1)
    {
      // An obsolete date needs an item to look up its latest change; a row without one fails with
      // error 309.
      itemID = getItemID(context, row);
      if (itemID == null)
      {
        throw new CMAppException(309,
            PCMessagesI18N.APDM_NULLITEMNUMBER);
      }
      latestECOID = itemService.getLatestChange(context, itemID, false);
      VOCellDate obsoleteDate = ((VOCellDate) row.getCellValue(obsoleteDateCol));
      // With a latest change, a missing or past obsolete date, or a released change, resets it to
      // today; with no latest change the date is cleared; otherwise it is kept.
      if (!latestECOID.isNull()
          && (obsoleteDate == null || current.after(obsoleteDate.getDate()) || fReleased))
      {
        row.setValueDate(obsoleteDateCol, current);
      }
      else
      {
        if (latestECOID.isNull())
        {
          row.setValueDate(obsoleteDateCol, null); // clear the obsolete date
        }
      }
    }
    int effectiveDateCol = row.findColumn(1079);
    if (effectiveDateCol != -1)
    {
      VOCellDate effectiveDate = ((VOCellDate) row.getCellValue(effectiveDateCol));
      // A missing or past effective date, or a released change, is reset to today; a future date
      // is kept.
      if (effectiveDate == null || current.after(effectiveDate.getDate()) || fReleased)
      {
        row.setValueDate(effectiveDateCol, current);
      }
    }
  }

  private void copyRevFlagsForAddAI(IClientContext hContext, CMWarning warning, CMObjectKey changeKey,
      CMObjectFlags revFlags, CMObjectFlags previousRevFlags)
  {
    // Bits 0, 5, 14, 9 and 17 are copied exactly, set or cleared, from the previous revision.
    if (previousRevFlags.get(0))
    {
      revFlags.set(0);
    }
    else
    {
      revFlags.clear(0);
    }
    if (previousRevFlags.get(5))
    {
      revFlags.set(5);
    }
    else
    {
      revFlags.clear(5);
    }
    if (previousRevFlags.get(14))
    {
      revFlags.set(14);
    }
    else
    {
      revFlags.clear(14);
    }
    if (previousRevFlags.get(9))
    {
      revFlags.set(9);
    }
    else
    {
      revFlags.clear(9);
    }
    if (previousRevFlags.get(17))
    {
      revFlags.set(17);
    }
    else
    {
      revFlags.clear(17);
    }
    boolean fileFlagset = previousRevFlags.get(1);
    // Outside class 6000 bit 1 mirrors the previous revision exactly; for 6000 it can only be set
    // here, never cleared, so an already set bit stays.
    if (changeKey.getObjClass() != 6000)
    {
      if (fileFlagset)
      {
        revFlags.set(1);
      }
      else
      {
        revFlags.clear(1);
      }
    }
    else if (fileFlagset)
    {
      // for class 6000 the file flag is copied only as the smart rules allow
      int smartRule = AgAdminData.getBusinessRule(hContext, 145);
      int designSmartRule = AgAdminData.getBusinessRule(hContext, 950);

      // && binds tighter than ||, so this reads as rule 1, or rule 4, or (rule 3 or 5 with warning
      // 507 set); for example, rule 4 sets the bit whatever the warning.
      if (smartRule == 1
          || smartRule == 4
          || (smartRule == 3 || smartRule == 5)
          && warning.isSet(507))
      {
        revFlags.set(1);
      }
      // Same precedence: design rule 1 always sets the bit, and rule 3 only with warning 1081.
      if (designSmartRule == 1
          || designSmartRule == 3
          && warning.isSet(1081))
      {
        revFlags.set(1);
      }
    }
  }

  public Map loadAITables(IClientContext hContext, CMObjectID[] ids) throws CMAppException
  {
    int tableID = getTableID();

    // Only objects that already have an object cache and this table cached are served from memory;
    // the rest are fetched in one batch below.
    Map cachedAITables = new HashMap(ids.length);
    
    List unCachedObjects = new ArrayList(ids.length);
    ArrayList unCachedObjectsKeys = new ArrayList(ids.length);

    for (int i = 0; i < ids.length; i++)
    {
      CMObjectID id = ids[i];

      if (ObjectAgent.isObjectCached(hContext, id.getKey()))
      {
        BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, id.getKey());

        if (cache.isCached(tableID))
        {
          cachedAITables.put(id, cache.loadTable(hContext, tableID));
        }
        else
        {
          unCachedObjects.add(id);
          unCachedObjectsKeys.add(id.getKey());
        }
      }
      else
      {
    	// An object with no cache and a non-positive ID is skipped and is absent from the returned
    	// map.
    	if (id.getObjectID() > 0) 
    	{
    	  // only objects with a positive ID are loaded
          unCachedObjects.add(id);
          unCachedObjectsKeys.add(id.getKey());
    	}
      }
    }

    if (unCachedObjects.size() > 0)
    {
      ChangeAIDAO dao = (ChangeAIDAO) getTableDAO();
      // Object caches must be loaded first so getObjectCache below returns a cache to add each
      // table to.
      ObjectAgent.loadObjectCaches(hContext, unCachedObjectsKeys, false);
      ObjectAgent.getDiscoverObjects(hContext, unCachedObjectsKeys, false);
      Map loadedAITablesMap = dao.loadTables(hContext, unCachedObjects);

      Iterator iter = loadedAITablesMap.entrySet().iterator();
      //Iterate through it for put in cachedAITables map
      while (iter.hasNext()) 
      {
        Map.Entry entry = (Map.Entry) iter.next();
        CMObjectID objId = (CMObjectID) entry.getKey();
        BaseCacheVOTable table = (BaseCacheVOTable) entry.getValue();

        BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objId.getKey());

        // The cache is shared across requests, so adding the table is done under its lock.
        synchronized (cache)
        {
          cache.addTableToCache(hContext, table, tableID);
        }

        cachedAITables.put(objId, table);
      }
    }

    return cachedAITables;
  }
  
  public void validateRows(IClientContext hContext, CMObjectID id, int pid, int[] rowIDs)
      throws CMAppException, BatchException
  {
    BatchException be = new BatchException();

    int rowId = -1;

    BaseCacheVOTable cacheTable = (BaseCacheVOTable) loadCachedTable(hContext, id);

    BaseRow[] rows;
    // pid 97 checks updated rows and 100 checks appended rows; any other pid validates nothing.
    if (pid == 97)
    {
      rows = cacheTable.getUpdatedRows();
    }
    else if (pid == 100)
    {
      rows = cacheTable.getAppendedRows();
    }
    else
    {
      return;
    }

    for (int n = 0; n < rows.length; n++)
    {
      BaseAIRow row = (BaseAIRow) rows[n];
      rowId = row.getID();

      RequestRow request = cacheTable.getRequest(rowId);

      int[] attIDs = request.getDirtyAttrIDs();
      
      // With no dirty list, every column of the table is validated.
      if (attIDs == null)
      {
    	  attIDs = cacheTable.getAttIDList();
      }
      
      int len = attIDs == null? 0 : attIDs.length;
      for (int i = 0; i < len; i++)
      {
        int attID = attIDs[i];

        String value = rows[n].getValueByAtt(attID);
        if (value != null)
        {
          try
          {
            String rev;
            switch (attID)
            {
              case 1054:
                /*
                 * make sure user has access to the row.  If user does not have access, an error
                 * is added to the batch.
                 */
                CMObjectKey rowObjKey = row.getObjKey();
                if (rowObjKey != null && !rowObjKey.areNull())
                {
                  // Check if item in object ID table.
	              IItemService itemService = IItemService.INSTANCE;
	              /*
	               * provided that, we have rowObjKey set at this point we need to ensure
	               * that objectID is in DB and has cached obj table 
	               */
	              itemService.findObjectByID(hContext, rowObjKey, false);
                  if (!itemService.canSeeItemByUser(hContext, new CMObjectID(rowObjKey)))
                  {
                    CMAppException ex = new CMAppException(
                        518, 
                        PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, value);
                    // A missing item or site privilege is recorded and validation of this row
                    // continues; the duplicate check below throws instead and ends this row's
                    // checks.
                    addToBatch(hContext, id, be, ex, row, row.getID(), rowIDs);
                  }
                
                  if (!bSkipSiteRow(hContext, id, row))
                  {
                    if (findDupKey(hContext, id, row.getID(),
                        attID, request.getDirtyAttributeValue(attID), request) > 0)
                    {
                      String strItemNumber = row.getCellValueByAtt(1054).getValueString();
                      String temp = hContext.getMessageText("IDS_NOPRIV");
                      // The number is shown only if the user can read attribute 1054 on this
                      // object; otherwise the no-privilege text replaces it.
                      strItemNumber = hContext.canRead(id, 1054) ?
								   strItemNumber : temp;
                      throw new CMAppException(406,
                          PCMessagesI18N.APDM_AI_ALREADYINTABLE, strItemNumber);
                    }
                  }
                  validateInsert(hContext, id, row, request);
                }
                break;
              case 1056:
                checkRevNumberValid(hContext, id, row); 
                break;
              case 1078:
                // When the effective date is also dirty, its own case runs validateEffectiveDates,
                // so this one is skipped to avoid checking twice.
                if (request.isDirty(1079)) // make sure it checked for effective date
                {
                  break;
                }
                rev = null;
                // A revision edited in the same request is passed along so the dates are checked
                // against the new value, not the stored one.
                if (request.isDirty(1056)) 
                {
                  rev = request.getDirtyAttributeValue(1056);
                }
                validateEffectiveDates(hContext, id, row, request.getWarningMask(), rev, false);
                break;
              case 1079:
                rev = null;
                if (request.isDirty(1056)) 
                {
                  rev = request.getDirtyAttributeValue(1056);
                }
                validateEffectiveDates(hContext, id, row, request.getWarningMask(), rev, true);
                break;
            }
          }
          catch (Exception e)
          {
            rows[n].setBadRow(true);
            int defaultRowId = row.getID();
            int rowSite = row.getSiteID();
            // An error is reported only for a row without a site, for an update (pid 97), or for
            // class 11907; otherwise the row is marked bad and the exception is dropped.
            if (
                rowSite == 0 || pid == 97 || id.getObjClass() == 11907
               )
            {
              // A site row being updated whose own ID is not among rowIDs has its error attached
              // to the site-0 row of the same item revision, falling back to the row itself if
              // none is found.
              if (rowSite != 0 && pid == 97)
              {
                if (!AgileUtil.contains(defaultRowId, rowIDs))
                {
                  BaseRow defaultRow = getItemRevRow(hContext, id, row.getRelatedCMObjID(), 0);
                  defaultRowId = defaultRow != null
                      ? defaultRow.getID()
                      : row.getID();
                }
              }

              if (e instanceof CMAppException)
              {
                addToBatch(hContext, id, be, (CMAppException) e, row, defaultRowId, rowIDs);
              }
              else if (e instanceof BatchException)
              {

                Iterator it = ((BatchException) e).iterator();
                while (it.hasNext())
                {
                  CMAppException appe = (CMAppException) it.next();
                  addToBatch(hContext, id, be, appe, row, defaultRowId, rowIDs);

                }
              }
              else
              {
                // Exceptions other than CMAppException and BatchException stop validation at once
                // instead of being collected.
                throw CMAppException.convertException(e);
              }
            }
          }
        }
      }
    }
    // Errors from all rows are gathered first and thrown together, so one bad row does not hide
    // the others.
    if (be.iterator().hasNext())
    {
      throw be;
    }
  }
}
