package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseASLDAO;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObjectRow;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemServiceSite extends BaseServiceTable
{

	ItemServiceSite()
    {
		setTableDAO(ItemSiteDAO.getInstance());
    }    

    public int getTableID()
    {
        return 13;
    }

    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request)
			throws CMAppException
	{
		ItemCacheSite siteTable = (ItemCacheSite) loadCachedTable(hContext, id);
		int rowsMissing = 0;
		int[] attListID = siteTable.getAttIDList();
		
		IBaseServerTable cpTable = siteTable.copyCat();
		int nVisible = cpTable.getNumberVisibleClientColumen();
		
		BaseRow cpRow = null;
		int startAt = request.getStartAt();
		int range = request.getRange();
		// A request with both startAt and range zero means the whole table; range zero with a
		// nonzero startAt means everything from startAt on.
		boolean fetchAll = (startAt == 0 && range == 0);
		int maxRow = 0, curRowCount = 0;
		if (!fetchAll) {
			if (range == 0)
				maxRow = Integer.MAX_VALUE;
			else
				maxRow = startAt + range;
		}
		
		// get sites to which user has access		
		int[] userSites = ((IBaseUserService) com.jalvono.pc.cmserver.base.ServiceLookup.getService(11595)).
				getSiteIDsByUser(hContext, new CMObjectID(11605, hContext.getUserID()));
		
		Iterator iter = siteTable.getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			
			// filter by sites user has access to
			int rowSiteID = row.getSiteID();
			if (!AgileUtil.contains(rowSiteID,userSites)) 
			{
				rowsMissing++;
				continue;
			}
			curRowCount++;

			// curRowCount is 1-based and counts only rows the user may see, so startAt=10, range=5
			// returns visible rows 11..15 (curRowCount 11 to 15); rows filtered out by site access
			// do not shift the window.
			if (!fetchAll && (curRowCount-1 < startAt || curRowCount > maxRow))
			{
				continue;
			}

			CMObjectRow cmrow = new CMObjectRow(hContext, id, row);
			
			// Readable attributes are worked out per row, since access can differ between sites.
			int[] appendedAttListID = getReadableAtts(hContext, cmrow, attListID, nVisible);
			
			cpRow = marshalRow(hContext, id, row, appendedAttListID, nVisible);
			cpTable.appendRow(cpRow, true);
			
		}
		// Rows hidden by site access are reported separately so the client can tell the table
		// holds more than it may show.
		cpTable.setRowMissing(rowsMissing);
		// The total reported is the number of rows visible to the user, including those outside
		// the requested window, not the raw cache size.
		cpTable.setTotalCacheRows(curRowCount);
		// Every visible row in the window is returned in one pass, so no further pages are
		// signalled.
		cpTable.setMoreRowsFlag(false);
		
		return (IBaseClientTable)cpTable;
	}


	/**
	 * Attribute 11972 is handled by this class rather than by the generic save path.
	 */
	public boolean attCustomSave(IClientContext hContext, CMObjectID id, int attID, String savingTableName)
    {
		switch (attID)
        {
        	case 11972:
        		return true;
        	default: return super.attCustomSave(hContext, id, attID, savingTableName);
        }
    }

	/**
	 * Need special handling for _First_Released_ChangeAffect
	 */
	public boolean attCustomSaveAs(IClientContext hContext, CMObjectID objID, int attID, String tableName)
	{
		switch (attID)
		{
			case 8679: 
				return true;
			default:
				return super.attCustomSaveAs(hContext, objID, attID, tableName);
		}
	}
	
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
	{
		// The base insert runs first; the site checks, history entry and ASL copy below all act on
		// a row that is already inserted.
		super.insertSaveRow(hContext, id, row, request, info);

		int siteID = row.getSiteID();
		
		ISiteService siteSvc = (ISiteService) ServiceLookup.getService(11749);
		
		// check if the site is disabled
		if (!siteSvc.isSiteEnabled(hContext, siteID))
			throw new CMAppException(551, PCMessagesI18N.APDM_SITE_DISABLED_ERROR,
					siteSvc.getSiteName(hContext, siteID));
			 
		IItemService item = IItemService.INSTANCE;
		// log site changes to history if released		
		if (item.isReleased(hContext, id)) {
			getHistoryTable(id).appendSiteHistory(hContext, 
					id, 37, 0, null, null, 
					siteID);
		}

		// update affected changes
		item.updateChangeAITable(hContext, id, new CMObjectID(11760, siteID), true);

		//Load the title block
		ItemServiceRow itemServiceRow = new ItemServiceRow();
		IBaseServerTable titleBlock = itemServiceRow.loadCachedTable(hContext, id);
		int partFamily = 0;
		VOCell pfValue = titleBlock.getCellValueByAtt(2000004416, 0);
		// A missing part family cell leaves partFamily at 0, which skips the ASL copy.
		if(pfValue != null)
			partFamily = pfValue.getID();
		//if part family exist copy the ASL info to site 
		if(partFamily != 0)
		{
			IPartFamilyService partSvc = IPartFamilyService.INSTANCE;
			CMObjectID pfObj = partSvc.findObjectByID(hContext, 2000004415,  partFamily);
			int[] sites = new int[1];
			sites[0] = siteID;
			// The part family's ASLs are copied only to this one new site. With no revision on the
			// request, a key with object ID 0 is used.
			BaseASLDAO.copyPFASLsToPart(id,request.getRevision() == null? new CMObjectKey(931, 0):request.getRevision().getKey(),pfObj,sites,false) ;

		}
		return true;
	}

	/**
	 * Refuses to delete a site that has been released. If the site has site BOM or AML rows,
	 * or the item has pending changes, a warning is thrown unless it was already confirmed;
	 * otherwise the site BOM, AML and ASL rows are deleted.
	 */
	public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo) throws CMAppException
	{
		// set the proper rev on stack
		CMObjectID keepRev = hContext.getRevForPart();
		// The privilege check runs against the revision named in the request; the previous
		// revision is put back right after. If the check throws, the context keeps the request's
		// revision.
		hContext.setRevForPart(request.getRevision());
		// check privilege
		if (!hContext.hasPrivilege(9, id)) 
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		//reset the rev on context
		hContext.setRevForPart(keepRev);
		int rowID = request.getRowID();
		
		BaseRow row = getRow(hContext, id, rowID);
	
		String sFirstReleasedChange = row.getValueByAtt(8679);
		// A missing first released change counts as 0; any positive change number means the site
		// was released and cannot be removed.
		int frChange = (sFirstReleasedChange == null) ? 0 : Integer.parseInt(sFirstReleasedChange);
		if (frChange > 0)
		{		
			throw new CMAppException(771, PCMessagesI18N.APDM_SITERELEASED_ERROR);
		}
		
		
		CMObjectID siteID = row.getRelatedCMObjID();
		// A row with no related site has nothing dependent to clean up, so an empty row is
		// returned.
		if (siteID == null)
			return new BaseRow(0,0,0,0,null);
			
		boolean 	bSitedBom , bSitedAML;	
		boolean		bSiteASL;		
		IItemService itemSvc = IItemService.INSTANCE;		
		// Existence is checked before the warnings so each warning is raised only when there is
		// something to lose, and the deletes below use the same results.
		bSitedBom = itemSvc.isSiteBomAmlExist(hContext, id, siteID, true);
		bSitedAML = itemSvc.isSiteBomAmlExist(hContext, id, siteID, false);
		bSiteASL            = itemSvc.isSiteASLExist(hContext, id, siteID);
		
		if (bSitedBom || bSitedAML)
		{
			// The client resends the request with this warning bit set once the user confirms;
			// only then does the delete go on.
			boolean warning = request.getWarningMask().isSet(537);
			// if warning has not been issued yet, issue now
			if (!warning) 
			{
				CMAppException e = new CMAppException(537, 
						PCMessagesI18N.APDM_ITEMSITE_DELETE_LOSEBOMAML_WARNING, 
						AgAdminData.getClassName(hContext, id.getSubClass()), itemSvc.getObjectName(hContext, id),
						AgAdminData.getClassName(hContext, ISiteService.INSTANCE.findObjectByID(hContext, siteID.getKey(), true).getSubClass()), ISiteService.INSTANCE.getSiteName(hContext, siteID.getObjectID()));				
				e.setOptions(hContext);
				throw e;				
			}
		}
		// check if item is changing 
		if (itemSvc.hasPendingECOMCOSCO(hContext, id))
		{
			// Checked after the BOM/AML warning, so a user may have to confirm twice in separate
			// round trips.
			boolean warning = request.getWarningMask().isSet(735);
			// if warning has not been issued yet, issue now
			if (!warning) 
			{
				CMAppException e = new CMAppException(735, 
						PCMessagesI18N.APDM_HASPENDINGCHANGES_WARNING, 
						AgAdminData.getClassName(hContext, id.getSubClass()), itemSvc.getObjectName(hContext, id), 
						AgAdminData.getClassName(hContext, ISiteService.INSTANCE.findObjectByID(hContext, siteID.getKey(), true).getSubClass()), ISiteService.INSTANCE.getSiteName(hContext, siteID.getObjectID()));				
				e.setOptions(hContext);
				throw e;				
			}
		}
		// Deletes run only after both warnings have passed, so nothing is removed until every
		// needed confirmation is given.
		if (bSitedBom)
		{
			itemSvc.deleteSiteBomAml(hContext, id, siteID, true);
		}
		if (bSitedAML)
		{
			itemSvc.deleteSiteBomAml(hContext, id, siteID, false);
		}
		if(bSiteASL)
		{
			// ASL rows are removed without any warning.
			ItemASLDAO dao = ItemASLDAO.getInstance();
			dao.deleteSiteASL(id, siteID.getObjectID());
		}
		return new BaseRow(0,0,0,0,null);
	}  

	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
	{
		int rowId = request.getRowID();
		CMObjectID siteID = getRow(hContext, id, rowId).getRelatedCMObjID();
		
		// update affected changes before delete
		IItemService.INSTANCE.updateChangeAITable(hContext, id, siteID, false);
		// The site is put on the request so the base delete can use it.
		request.setSiteID(siteID);
		
		super.deleteSaveRow(hContext, id, request, info);
		
		// log site removal
		if (IItemService.INSTANCE.isReleased(hContext, id)) {
			getHistoryTable(id).appendSiteHistory(hContext, 
					id, 39, 0, null, null, 
					siteID.getObjectID());
		}
		return true;
	}
	
	
	/**
	 * patch method for saving single cell value.
	 */
	public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
			TransactionInfo tInfo, int attID, String oldValue) throws CMAppException
	{
		switch (attID) {
			case 11972:
				// verify site is not already associated to this item
                VOCell siteCell = row.getCellValueByAtt (11972);
				// An empty site cell gives site ID 0, which then goes through the same association
				// and status lookups.
				int siteId = siteCell == null ? 0 : siteCell.getID ();
				boolean hasItemSiteAssoc = 	IItemService.INSTANCE.isItemSiteAssociated (hContext, id, siteId);
				CMObjectID siteID = ServiceLookup.getService(11760)
					.findObjectByID (hContext, new CMObjectKey(11760, siteId), false);
				int siteSubClass = siteID.getSubClass();

				// Checks run in order: already associated, then not enabled, then deleted; the
				// first failure wins.
				if (hasItemSiteAssoc) {
					String siteName = ISiteService.INSTANCE.getSiteName (hContext, siteId);
					throw new CMAppException (525, 
                            PCMessagesI18N.APDM_ITEMSITE_ASSOCIA_EXIST,
                            ADNode.getNodeByID (siteSubClass).getName (), siteName);
				}
				// verify site is enabled before adding to the item
				if (!isSiteEnabled (hContext, siteId)) {
					String siteName = ISiteService.INSTANCE.getSiteName (hContext, siteId);
					throw new CMAppException (524, PCMessagesI18N.APDM_SITE_NOT_ENABLE, 
                            ADNode.getNodeByID (siteSubClass).getName (), siteName,
                            ADNode.getNodeByID (id.getSubClass ()).getName ());					
				}
				if (siteID.isDeleted())
				{
					String siteName = ISiteService.INSTANCE.getSiteName (hContext, siteId);
					throw new CMAppException (380, PCMessagesI18N.AGILE_ADDROW_OBJECT_DELETED, 
							ADNode.getNodeByID (siteSubClass).getName (), siteName);		
				}
				// The row is pointed at the chosen site both as its related object and as its
				// site.
				row.setObjID(siteId);
				row.setSiteID(siteId);
				row.setObjClass(11760);
				row.setObjSubClass(siteSubClass);
				return row;
			default:
				// For any other attribute, only edits on a released item are written to history,
				// with old and new values.
				if (IItemService.INSTANCE.isReleased(hContext, id)) {
					String value = request.getDirtyAttributeValue(attID);
					getHistoryTable(id).appendSiteHistory(hContext, 
							id, 5, attID, 
							oldValue, value, row.getSiteID());
				}
				return row;
		}
	}

	private boolean isSiteEnabled (IClientContext hContext, int siteID) throws CMAppException
	{
        return IQueryService.INSTANCE
            .getSiteStatusByID(hContext, siteID) == 11973;
	}
	
	/**
	 * create a new site row.
	 */
	public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr) throws CMAppException
	{
		int rowID = genNewRowID();
		return new ItemSiteRow(cellCtr, rowID, 0, 0, null);
	}

	public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo) throws CMAppException
	{
		// -8 marks that no single site was asked for, so every enabled site the user can access
		// is copied.
		int intSite = -8;
		CMObjectID siteID = request.getSiteID();
		if (siteID != null)
		{
			intSite = siteID.getObjectID();
		}
		// get sites to which user has access		
		int[] userSites = ((IBaseUserService) ServiceLookup.getService(11595)).
				getSiteIDsByUser(hContext, new CMObjectID(11605, hContext.getUserID()));
		// A user with no site access copies no site rows at all.
		if ((userSites == null) || (userSites.length == 0))
		{
			return;
		}		
		
		int rowSiteId;
		IBaseServerTable ctable = loadCachedTable(hContext, objID);
		Iterator rowIter = ctable.getIterator();
		
		while (rowIter.hasNext())
		{
			BaseRow iterRow = (BaseRow) rowIter.next();
			// A copy is changed and saved, so the cached row is left as it was.
			BaseRow row = iterRow.copyCat();			
			// The row's object ID is the site ID, since setCellValue sets both to the same value.
			rowSiteId = row.getObjID();
			
			// skip rows of other sites, of disabled sites and of sites the user cannot access
			if (((intSite != -8) && (rowSiteId != intSite)) || (!isSiteEnabled(hContext, rowSiteId))
					|| !AgileUtil.contains(rowSiteId, userSites))
			{
				continue;
			}
			resetSaveAsAtt(hContext, objID, row, request);
			insertSaveAsRow(hContext, objID, row, request, tInfo);
		}
	}
	
	/**
	 * History goes through the service of the parent object identified by id.
	 */
	private BaseServiceHistory getHistoryTable(CMObjectID id) throws CMAppException
	{
		return ServiceLookup.getService(id).getHistoryTable();
	}
	
	/**
	 * Retrieves the CMObjectFlags for a site associated with the current item.
	 */
	public CMObjectFlags getFlags(IClientContext hContext, CMObjectID id, int siteID) throws CMAppException{
		// Returns the flags of the first row with a matching site, or null if the item has no row
		// for that site.
		IBaseServerTable table = loadCachedTable(hContext, id);
		CMObjectFlags result = null;
		Iterator iter = table.getIterator();
		BaseRow row = null;
		while (iter.hasNext())
		{
			row = (BaseRow) iter.next();
			if (row.getSiteID() == siteID) {
				result = row.getFlags();
				break;
			}
		}
		return result;
	}
	
	/**
	 * Return Sites Table name
	 */
	public String getDBTableName(CMObjectID id)
	{
		return "ITEM_SITES";
	}
	
	public boolean useDAO()
	{
		return true;
	}
	
    protected void patchAppendRow(IClientContext hContext, CMObjectID objID, 
		BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException	
	{
		// The base append runs first, then the cached list of associated sites is extended to
		// match.
		super.patchAppendRow(hContext, objID, row, request, tInfo);
		ItemCacheSite siteTable = (ItemCacheSite) loadCachedTable(hContext, objID);
		IntArray sites = new IntArray(siteTable.getItemSitesAssoc(hContext));
		sites.add(row.getSiteID());
		siteTable.setItemSitesAssoc(sites.toArray());
	}

    protected void patchDeleteRow(IClientContext hContext, CMObjectID objID, 
		RequestRow request, TransactionInfo tInfo) throws CMAppException	
	{
		// The site is removed from the association list before the base delete, because the row
		// must still be in the table for getRow to find it.
		ItemCacheSite siteTable = (ItemCacheSite) loadCachedTable(hContext, objID);
		IntArray sites = new IntArray(siteTable.getItemSitesAssoc(hContext));
		// retrieve the site of the deleted row and remove it from the associated sites
		sites.remove(getRow(hContext, objID, 
				request.getRowID()).getRelatedCMObjID().getObjectID());
		siteTable.setItemSitesAssoc(sites.toArray());
		super.patchDeleteRow(hContext, objID, request, tInfo);
	}

	/**
	 * Loads the table of sites for multiple given itemIDs. Tables that are already cached are read from
	 * the cache; the others are loaded together and added to the objects' caches.
	 * @param hContext {@link IClientContext}
	 * @param ids {@link CMObjectID} Array of IDs of the objects to load cached tables
	 * @return {@link Collection} of {@link IBaseServerTable Tables}, one per each  
	 * @throws CMAppException
	 */
	public Collection loadCachedSiteTables(IClientContext hContext, CMObjectID[] ids) throws CMAppException {
		// Cached tables are returned as they are; the rest are fetched in one DAO call instead of
		// one per item.
		int tableID = getTableID();
		Collection<IBaseServerTable> cachedSiteTables = new ArrayList<IBaseServerTable>(ids.length);
		
		List<CMObjectKey> unCachedObjectKeys = new ArrayList<CMObjectKey>(ids.length);
		List<CMObjectID> unCachedObjects = new ArrayList<CMObjectID>(ids.length);
		
		// check if any of the objects have required table cached or not
		BaseCache baseCache;
		for(int i = 0; i < ids.length; i++) {
			CMObjectID id = ids[i];
			baseCache = (BaseCache) ObjectAgent.getObjectCache(hContext, id.getKey());
			if(baseCache.isCached(tableID)) {
				// if table is cached add it to cachedSiteTables
				cachedSiteTables.add(baseCache.loadTable(hContext, tableID));
			}
			else {
				// if table is not cached, add corresponding objectID to unCachedObjects and unCachedObjectKeys List to use them for data loading
				unCachedObjects.add(id);
				unCachedObjectKeys.add(id.getKey());
			}
		}
		// retrieve not yet cached tables
		if(unCachedObjects.size() > 0) {
			ItemSiteDAO dao = ItemSiteDAO.getInstance();
			// Make sure all caches are created
			ObjectAgent.loadObjectCaches(hContext, unCachedObjectKeys, false);
			// Discover not yet loaded objects
			ObjectAgent.getDiscoverObjects(hContext, unCachedObjectKeys, false);
			// Do data loading
			Map<CMObjectID, BaseCacheVOTable> loadedSiteTablesMap = dao.loadSiteTables(hContext, unCachedObjects);
			
			// write each of loaded tables to object's cache:
			for (Iterator iter = loadedSiteTablesMap.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				CMObjectID objId = (CMObjectID) entry.getKey();
				BaseCacheVOTable table = (BaseCacheVOTable) entry.getValue();
				baseCache = (BaseCache) ObjectAgent.getObjectCache(hContext, objId.getKey());
				// The cache is locked so that concurrent requests do not add tables to the same
				// object cache at the same time.
				synchronized (baseCache) {
					baseCache.addTableToCache(hContext, table, tableID);
				}
			}
			// Result order follows the cached ones first, then the loaded ones, not the order of
			// ids.
			cachedSiteTables.addAll(loadedSiteTablesMap.values());
		}
		return cachedSiteTables;
	}
	
	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id)
	{
		return 11972;
	}
	
	public String getRowObjectNumber(IClientContext ctx, CMObjectID id, BaseRow row) throws CMAppException
	{
		int attID = getRowObjectNumberAttrID(ctx, id);
		CMAttInfo att = AgAdminData.getAttribute( id.getSubClass(), attID);
		return CellValueBuilder.resolve(ctx, att, row.getValueByAtt(attID));
	}
	
	/**
	 * Delegates field change logging to the parent object.
	 */
	public int logFieldChange(IClientContext hContext, CMObjectID id, int attID,
			String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException
	{
			// A field change in a site is logged through
			// the parent's logger.
		getParentObj(id).logFieldChange(hContext, id, attID, oldValue, newValue, false, tInfo);
		// Always reports 1, whatever the parent returns.
		return 1;
	}
	
	/**
	 * Only sites can be added.
	 */
	public int[] getCanAddBaseClasses()
	{
		return new int[] {11749};
	}
	
	public int getSourceClassID(IClientContext context, CMObjectID id, BaseRow row, int attID) throws CMAppException
	{
		// The first released change attribute takes its source class from 6000; other attributes
		// use the row's object class.
		if (attID == 8679)
		{
			return 6000;
		}
		return row.getObjClass();
	}	
	
}
