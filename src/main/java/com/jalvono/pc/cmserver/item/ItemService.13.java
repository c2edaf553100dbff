package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.sandbox.IRedlineRow;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ExtractVO;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.mfrpart.MfrPartComplianceDAO;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.BatchResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.regulation.SubstanceDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ItemService extends BaseRevService implements IItemService{
	private ItemServiceRow m_itemRow = new ItemServiceRow();
	private ItemServiceBom m_itemBom = new ItemServiceBom();
	private ItemServiceSite m_itemSite;


	// populate all BOS part list	
	public List getExpandedBomBos(IClientContext hContext, CMObjectID itemID, CMObjectID specID, RequestLoadTable request) throws CMAppException
	{
		ArrayList returnArray = new ArrayList (3);
		// The returned list always holds four entries: the BOM tree, the manufacturer-part tables,
		// the specification tables, and the substances.
		IBaseTree bomTree = m_itemBom.getExpandedTree(hContext, itemID, -1, null, request);
		returnArray.add(0, bomTree);
		
		Set bomItemIDs = new HashSet();
		// The root item is added here because tree nodes without row data add no ID.
		bomItemIDs.add(itemID);
		getItemsFromBomTree(bomTree.getRootNode(), bomItemIDs);
		
		// the manu parts tables from all items in the BOM Tree
		Iterator iter = bomItemIDs.iterator();
		List itemObjIDs = new ArrayList(bomItemIDs.size());
		while (iter.hasNext())
		{
			itemObjIDs.add((CMObjectID)iter.next());
		}
		Map manuPartsMap = ItemMfrDAO.getInstance().loadTables(hContext, itemObjIDs);
		// put all tables of manu parts map into returnArray
		returnArray.add(1, manuPartsMap);
		
		// the specification tables from all items and manu parts in the BOM Tree
		// get the manu part ID from manu part tables
		Set manuPartsIDs = new HashSet();
		
		for (int ii = 0; ii < itemObjIDs.size(); ii++)
		{
			ItemCacheMfr table = (ItemCacheMfr)manuPartsMap.get(itemObjIDs.get(ii));
			if (table == null)
				continue;
			// for each part in the table
			Iterator iter2 = table.getIterator();
			while (iter2.hasNext())
			{
				ItemMfrRow row = (ItemMfrRow)iter2.next();
				CMObjectID manuPartID = new CMObjectID(row.getObjKey());
				manuPartsIDs.add(manuPartID);
			}
		}
		
		List manuPartIDs = new ArrayList(manuPartsIDs.size());
		iter = manuPartsIDs.iterator();
		while (iter.hasNext())
		{
			manuPartIDs.add((CMObjectID)iter.next());
		}
		
		Map specificationsMap = ItemComplianceDAO.getInstance().loadTable(hContext, itemObjIDs, specID);
		// Item and manufacturer-part specification tables share one map, keyed by object ID. An
		// equal key from the second load replaces the first.
		specificationsMap.putAll(MfrPartComplianceDAO.getInstance().loadTable(hContext, manuPartIDs, specID));
		// Put all tables of specifications map into returnArray
		returnArray.add(2, specificationsMap);
		
		// Spec IDs are collected into a set, so a spec shared by several items or parts is loaded
		// only once.
		Set specIDs = new HashSet();
		// get spec ID of tables of item spec
		for (int ii = 0; ii < itemObjIDs.size(); ii++)
		{
			BaseCacheVOTable table = (BaseCacheVOTable)specificationsMap.get(itemObjIDs.get(ii));
			if (table == null)
				continue;
			// for each row in the table
			Iterator iter2 = table.getIterator();
			while (iter2.hasNext())
			{
				BaseRow row = (BaseRow)iter2.next();
				CMObjectID rowSpecID = new CMObjectID(row.getObjKey());
				specIDs.add(rowSpecID);
			}
		}
		
		// get specID of table of manPart spec
		for (int ii = 0; ii < manuPartIDs.size(); ii++)
		{
			BaseCacheVOTable table = (BaseCacheVOTable)specificationsMap.get(manuPartIDs.get(ii));
			if (table == null)
				continue;
			// for each row in the table
			Iterator iter2 = table.getIterator();
			while (iter2.hasNext())
			{
				BaseRow row = (BaseRow)iter2.next();
				CMObjectID rowSpecID = new CMObjectID(row.getObjKey());
				specIDs.add(rowSpecID);
			}
		}
		
		List listSpecIDs = new ArrayList(specIDs.size());
		
		iter = specIDs.iterator();
		while (iter.hasNext())
		{
			listSpecIDs.add((CMObjectID)iter.next());
		}	
		SubstanceDAO substDAO = new SubstanceDAO();
		returnArray.add(3, substDAO.loadSubstances(hContext, listSpecIDs, -1));
		
		
		return returnArray;
	}
	


	// get itemIDs of each item id in the bom tree
	private void getItemsFromBomTree(IBaseTreeNode bomNode, Set bomItemIDs) throws CMAppException
	{
		// Recursively collects the object ID of every node that has row data. The set removes
		// duplicates.
		IRedlineRow row = (IRedlineRow)bomNode.getData();
		if (row != null)
		{
			CMObjectID objID = new CMObjectID(row.getObjClass(), row.getObjID());
			bomItemIDs.add(objID);
		}
		
		Iterator childs = bomNode.getChildren().iterator();
		while (childs.hasNext())
		{
			getItemsFromBomTree((IBaseTreeNode)childs.next(), bomItemIDs);
		}
	}

	public void checkExportAccess(IClientContext hContext, int baseClassID, List objKeys) throws BatchException, CMAppException
	{
		int userID = hContext.getUserID();
		boolean isSysAccountUser = false;
		SystemAccountMgr mgr = SystemAccountMgr.getInstance();
		if(mgr.getUserID(2) == userID) 
		{
			isSysAccountUser = true;
		}
		
		int[] userSites = ((IBaseUserService)ServiceLookup.getService(11595)).getSiteIDsByUser(hContext, new CMObjectID(11605, userID));
		
		BatchException be = new BatchException();
		Map item2SitesMap = ItemSiteDAO.getInstance().getItemSites(objKeys);
		
		List checkReadPrivKeys = new ArrayList();
		List noSiteErrorItems = new ArrayList();
		// When none of the keys has a site entry, every key goes straight to the read-privilege
		// check.
		if(item2SitesMap.isEmpty())
		{
			checkReadPrivKeys.addAll(objKeys);
		}else
		{
			Iterator iter = objKeys.iterator();
			while (iter.hasNext()){
				CMObjectKey itemKey = (CMObjectKey)iter.next();
				Integer itemID = new Integer(itemKey.getObjID());
				
				boolean canSeeItemByUser = true;
				IntArray itemSites = (IntArray)item2SitesMap.get(itemID);
				// The user returned by the system account manager for 2 skips the site check
				// entirely. Items with no sites are visible to every user.
				if(!isSysAccountUser)
				{
					if(itemSites!=null && !itemSites.isEmpty())
					{
						canSeeItemByUser = !getItemUserIntersectSites(userSites, itemSites.toArray()).isEmpty();
					}
					else
					{
						canSeeItemByUser = true;
					}
				}
				
				if(!canSeeItemByUser)
				{
					noSiteErrorItems.add(itemKey);
				}else
				{
					// Items that fail the site check are never passed to the read-privilege check,
					// so each one reports only the site error.
					checkReadPrivKeys.add(itemKey);
				}
			}
		}
		
		if(!noSiteErrorItems.isEmpty())
		{
			// Caches for all failing items are loaded in one batch before the per-item lookups
			// that read their numbers.
			ObjectAgent.loadObjectCaches(hContext, 901, noSiteErrorItems);
			Iterator iter = noSiteErrorItems.iterator();
			while(iter.hasNext())
			{
				CMObjectKey itemKey = (CMObjectKey)iter.next();
				IBaseCache baseCache = ObjectAgent.getObjectCache(hContext, itemKey);
				CMAppException appEx = new CMAppException(518, PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE,baseCache.getObjectNumber());
				ErrorInfo eInfo = new ErrorInfo(itemKey);
				eInfo.setObjNumber(baseCache.getObjectNumber());
				appEx.setInfo(eInfo);
				be.add(appEx);
			}
		}
		
		try
		{
			super.checkExportAccess(hContext, baseClassID, checkReadPrivKeys);
		}catch(BatchException beEx)
		{
			be.addAll(beEx);
		}
		
		// Every call ends by throwing the collected batch, even when it holds no errors, so
		// callers read the outcome from this exception rather than from a normal return.
		throw be;
	}


	@Override
	protected int[] getExportVOAttrIds() {
		return new int[]{1001,
			  	  	 	 1002,
			  	  	 	 1084};
	}


	@Override
	protected String getExportObjectCustSQL() throws CMAppException {
		return 	"ITEM_NUMBER, DESC_REV, FLAGS, REV_FLAGS, NULL, RELEASE_TYPE FROM ITEM_P2P3_QUERY";
	}


	@Override
	public void populateOtherInfo(IClientContext ctx, int baseClassId,
			Map objKey2ExptVOs, Map objKey2RevKeyMap, CMObjectID siteId) throws CMAppException {
		List itemIDs = new ArrayList(objKey2ExptVOs.size());
		Iterator iter = objKey2ExptVOs.keySet().iterator();
		while (iter.hasNext()) {
			ExtractVO eVO = (ExtractVO) objKey2ExptVOs.get(iter.next());
			itemIDs.add(eVO.getObjectID());
		}

		Map itemId2SiteRev = getRevsBySite(ctx, itemIDs, siteId);

		Iterator iter1 = objKey2ExptVOs.keySet().iterator();
		while (iter1.hasNext()) {
			ExtractVO eVO = (ExtractVO) objKey2ExptVOs.get(iter1.next());
			// Items without a revision for the site get a null site revision.
			VOSiteRevInfo siteRevInfo = (VOSiteRevInfo)itemId2SiteRev.get(eVO.getObjectID());
			eVO.setSiteRevInfo(siteRevInfo);
		}
	}
	
	@Override
	protected CMObjectFlags prepareFlags(IClientContext hContext,
			CMObjectFlags flags1, CMObjectFlags flags2, CMObjectFlags flags3,
			int objID, int classID) {
		
		// copy item flag 0 to flag 2
		if(flags2.get(0)){
			// Item flag 0 becomes flag 2, item flag 1 becomes flag 0, and item flag 5 becomes flag
			// 11. Each target bit is cleared when its source bit is off. The flags1 object is
			// changed in place and returned.
			flags1.set(2);
		}else{
			flags1.clear(2);
		}
		
		// copy item flag 1 to flag 0
		if(flags2.get(1)){
			flags1.set(0);
		}else{
			flags1.clear(0);
		}
		// copy item flag 5 to flag 11
		if(flags2.get(5)){
			flags1.set(11);
		}else{
			flags1.clear(11);
		}
		
		return flags1;
	}


	public Collection getCoverPageTables(IClientContext hContext, CMObjectID[] ids)
			throws CMAppException {
		return m_itemRow.loadCachedCoverPageTables(hContext, ids);
	}


	public Collection getCoverPageTablesWithCHSAIS(IClientContext hContext,
			CMObjectID[] ids) throws CMAppException {
		return m_itemRow.loadCachedCoverPageTablesWithCHSAIS(hContext, ids);
	}
	
	public Collection getItemSiteTable(IClientContext hContext, CMObjectID[] ids)
			throws CMAppException {
		// Returns null rather than an empty collection when the site feature is not licensed.
		if (!m_itemSite.isLicensed()) {
			return null;
		}
		return m_itemSite.loadCachedSiteTables(hContext, ids);
	}
	
	public void setCoverPageValuesForRevAttrs(BaseRow row, Map coverPageValuesForRevAtts) throws CMAppException {
		int[] revAtt= m_itemRow.getRevAttrs();
		for (int i = 0; i < revAtt.length; i++) {
			int attID = revAtt[i];
			// Values are keyed by Long attribute IDs. A missing key sets a null cell.
			VOCell cellValue = (VOCell) coverPageValuesForRevAtts.get(new Long(attID));
			row.setValueByAtt(attID, cellValue);
		}
	}
	
	protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, 
			int tableID, CMWarning warning, int rowID, int[] attrIDs,
			String[] values, CMObjectKey changeKey, CMObjectKey siteKey)
			throws CMAppException
	{
		// find the item's revision id and site id to set on the request row
		CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
		RequestRow request;
		switch(tableID)
		{
			case -4:
			case -2:
			case -1:
			case 3:
			case 6:
			case 8:
			case 9:
			case 10:
			case 20:
			case 26:
				// These table IDs get an active request row. All other tables get a plain one,
				// with the same revision (index 0) and site (index 1).
				request = new RequestRowActive(tableID, warning, rowID, attrIDs, values, ids[0], ids[1]);
				break;
			default:
				request = new RequestRow(tableID, warning, rowID, attrIDs, values, ids[0], ids[1]);
				break;
		}
		request.setCreateUser(ctx.getUserID());
		return request;
	}


	/**
	 * @return a 2 element array of CMObjectID objects.
	 * The first one (index 0) is the revision id that should be set on the row.
	 * The second one (index 1) is the site id that should be set on the row.
	 * 
	 * @throws CMAppException
	 */
	private CMObjectID[] findSiteRevIDs(IClientContext ctx, CMObjectKey objKey,
		CMObjectKey changeKey, CMObjectKey siteKey) throws CMAppException {
		
		return this.findSiteRevIDs(ctx, CMObjectID.createCMObjectID(objKey), CMObjectID.createCMObjectID(changeKey), CMObjectID.createCMObjectID(siteKey));
	}
	
	public CMObjectID saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request) throws CMAppException 
	{
		CMObjectID newItemId = super.saveAs(hContext, objID, request);
		String newName = request.getNewName();
		// The source item is looked up with true, and the new item is looked up again below with
		// false, only when prices were copied.
		CMObjectID oldItemId = findObjectByID(hContext, objID.getKey(), true);
		if(request.isPriceTabCopy()){
			// Prices are copied before the BOM is updated and the thumbnail is refreshed.
			IPriceService.INSTANCE.saveAsPrices(hContext,oldItemId,newItemId,request.getNewName(),request.getWarningMask(),
										request.getRevision().getKey(),request.getAttachmentPrefs(),true);
		}
		// update the new item's own item number in its BOM components
        updateBomComponent(hContext,newItemId, newName, newName,true);
		RequestRefreshThumbnail thumbnailRequest = new RequestRefreshThumbnail();
		thumbnailRequest.setInValidateTab( true );
		refreshThumbnail(hContext, newItemId, thumbnailRequest );
		if(request.isPriceTabCopy()){
			newItemId = findObjectByID(hContext, newItemId.getKey(), false);
		}
		return newItemId;
	}
	
	public IBaseRow updateRow(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow) throws CMAppException
	{
		int tableID = request.getTableID();
        if(tableID == 18)
        {
        	// set the change ID in the item cache
            ItemCache icache = (ItemCache)ObjectAgent.getObjectCache(hContext, objID.getKey());
            icache.setItemChangeID(request.getRevision());        
        }
        
		// If the redlined row's attributes are changed back to the original values,
        // its redline is undone
		if (tableID == 6 || tableID == 10) 
		{
			RedlineServiceTable table = (RedlineServiceTable)getTable(tableID);
			IRedlineServerTable redTable = (IRedlineServerTable)table.loadCachedTable(hContext, objID);
            BaseRedlineRow tempRow = (BaseRedlineRow)table.getRow(hContext, objID, request.getRowID());
            boolean bRedlineType = (tableID == 10);
			Date ptNextRevDate = getNextReleaseDate(hContext, objID, request.getRevision());
            int[] userSites = ((IBaseUserService)ServiceLookup.getService(11595)).getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
            int redlineType = (tableID == 6)?1:0;
            BaseRedlineRow parent = table.redlineMarshallRow(hContext, redTable, tempRow, objID, request.getRevision(), ptNextRevDate, userSites, redlineType);

            BaseRedlineRow child = (BaseRedlineRow)table.findChildRow(redTable, parent, request.getRevision());
            
			// A redline is undone only for an existing child row (positive ID) whose values, after
			// the request's dirty values are applied, match the parent on every modifiable
			// attribute.
			if (child != null && child.getID() > 0) 
			{
				// The dirty values go onto a copy so the cached child row is left unchanged while
				// comparing.
				BaseRedlineRow childCopy = (BaseRedlineRow)child.copyCat();
				// apply the dirty values of the request to a copy of the child row
				int[] dirtyIDs = request.getDirtyAttrIDs();
	            int len = (dirtyIDs == null) ? 0 : dirtyIDs.length;
	            String[] dirtyValues = request.getDirtyValues();
			    for (int i = 0; i < len; i++) {
			    	childCopy.setValueByAtt(dirtyIDs[i], dirtyValues[i]);
			    }
				
				boolean bUndoRedline = true;
				
				int[] attIDs = parent.getColumnInfo().getAttIDList();
				int attCnt = attIDs.length;
				for (int i = 0; i < attCnt; i++) 
				{				
					CMAttInfo info = AgAdminData.getClassAttribute(objID, attIDs[i]);
					if (!info.isModifyable()) {
						continue;
					}
					// Columns are read by the same index from child and parent, so both rows must
					// share the parent's column layout.
					String childValue = childCopy.getValue(i);
					
					String parentValue;
					try{
					 parentValue = parent.getValue(i);
					}catch (RuntimeException e){
						parentValue = null; 
					}

                    if(childValue == null && parentValue == null)
                    	continue;
                    
					// For attribute 1946, only the text after the first "::" is compared. For
					// example, "A::B" is compared as "B".
					if (attIDs[i] == 1946 && childValue != null) 
					{
						int index = childValue.indexOf("::");
						if (index >= 0) 
						{
							childValue = childValue.substring(index + 2);
						}
					}
					
	                // Attribute 1011 is compared ignoring case.
	                if (attIDs[i] == 1011) 
	                {
	                    if(childValue != null)
	                    	childValue = childValue.toUpperCase();
	                    
	                    if(parentValue != null)
	                    	parentValue = parentValue.toUpperCase();
	                } 
	                
					// A null on only one side counts as a difference and keeps the redline.
					if((childValue == null || parentValue == null)||!childValue.equals(parentValue))
					{
						bUndoRedline = false;
						break;
					}
				}
				
				if (bUndoRedline) 
				{
					undoRedlineRow(hContext, objID, request);
					// When the redline is undone, the update itself is skipped and the child's row
					// is returned.
					return (IBaseRow)child.getVORow();
				}
			}
            
		}
		
		IBaseRow baseRow = super.updateRow( hContext, objID, request, workRow);
		
		return baseRow;
	}

	/**
	 * Checks out only when the incorporation check is skipped or the item
	 * is not incorporated for the given revision.
	 */
	public boolean checkout(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException
	{
	    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // The object is registered for lock refresh before the check, so it stays registered even
        // when the checkout is refused.
        tInfo.addRefreshLockedObject(objID);
        
        // The incorporation check is skipped only when the load info is present and asks for the
        // skip. Otherwise the item must not be incorporated for the request's revision.
        if (request.getFileLoadInfo() != null && request.getFileLoadInfo().isSkipIncorpCheck() ||
             !isIncorporated(hContext, objID, request.getRevision()))
        {
            return super.checkout(hContext, objID, request);
        }
        else
        {
            throw new CMAppException(467, 
                                     PCMessagesI18N.AGILE_OBJECT_INCORPORATED,
                                     getNumber(hContext, objID));
        }
	}
	
	public BatchResult getLatestRevNumberForItems(IClientContext hContext,
			ArrayList itemIDs) {
		Map result = new HashMap();
		BatchResult br = new BatchResult();
		
		// A null list yields a result with neither map nor batch exception set.
		if(itemIDs != null)
		{
			BatchException be = new BatchException();

			int size = itemIDs.size();
			for(int i = 0; i < size; i++)
			{
				try
				{
					String rev = "";
					CMObjectID itemid = (CMObjectID)itemIDs.get(i);
					if(itemid != null)
					{
						int tableID = 1;

						IBaseCache icache = ObjectAgent.getObjectCache(hContext, itemid.getKey());
						Iterator iter = icache.loadTable(hContext, tableID).getIterator();
						while(iter.hasNext())
						{
							BaseRow row = (BaseRow)iter.next();
							// Only rows of class 6000 without flag 11 set are considered. The
							// first such row supplies the revision from attribute 1006.
							if(row.isSet(11) || row.getObjClass() != 6000)
								continue;
							if(row.findColumn(1006) < 0)
								throw new CMAppException(13,
											 			 PCMessagesI18N.APDM_READLATESTREVFROMITEM_ERROR, 
											 			 getNumber(hContext, itemid));
							rev = row.getValueByAtt(1006);
							break;
						}
						// An item with no matching row maps to an empty string. Null IDs are left
						// out of the result.
						result.put(itemid, rev);
					}
				}catch (CMAppException e )
				{
					// Errors are keyed by the item's position in the input list, not by its ID.
					ErrorInfo info = new ErrorInfo(new Integer(i));
					e.setInfo(info);
					be.add(e);
				}
			}
			br.setBatchException(be);
			br.setBatchResult(result);
		}
		return br;
	}
	
	
	/**
	 * Actions 17, 18 and 19 are disabled when the revision cannot be incorporated
	 * or is already incorporated.
	 */
	public boolean isEnabled(IClientContext hContext, CMObjectID id,
			 int action, int rowID, int[] overrideAttIDs, 
			 String[] overrideAttValues, CMObjectID changeID,
			 CMObjectID siteID) throws CMAppException
	{
        switch (action)
        {
            case 17:
            case 18:
            case 19:
            {
                // The three actions stay disabled when the revision cannot be incorporated or is
                // already incorporated. Otherwise, and for every other action, the decision falls
                // to the base service.
                if (!canRevBeIncorporated(hContext, id, changeID) || isIncorporated(hContext, id, changeID))
                {
                    return false;
                }
                
                break;
            }
        }
        
        return super.isEnabled(hContext, id, action, rowID, overrideAttIDs, overrideAttValues, changeID, siteID);
	}
}
