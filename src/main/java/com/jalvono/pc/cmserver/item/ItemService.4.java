package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.partfamily.PartFamilyContentDAO;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemService extends BaseRevService implements IItemService

{

	private ItemServicePend m_itemPend;
	private ItemServiceRev m_itemRev;
	
	private ItemServiceBom m_itemBom = new ItemServiceBom();
	
	private ItemServiceHistory m_itemHistory;
	private ItemServiceMfr m_itemMfr;
	private ItemServiceSite m_itemSite;

	
	/**
	 * Notification of object undeletion
	 * @exception CMAppException if fails
	 */
	public void doUndeleteObject( IClientContext hContext, CMObjectID objID, CMWarning warningMask, TransactionInfo tInfo ) throws CMAppException
												
	{

		// update affected where used objects (BOM)
		m_itemBom.updateChildWhereUsed(hContext, null);
							
		// update affected where used objects (MFR)
		m_itemMfr.updateChildWhereUsed(hContext, null);
		
		// make history entry
		m_itemHistory.appendHistory( hContext, objID, 12, 0, null, null, null, null, tInfo );
										
		// continue with standard stuff
		super.doUndeleteObject( hContext, objID, warningMask, tInfo );
		
		// update base fields
		String itemNumber = getNumber(hContext,objID);		
		// The same number is passed as both old and new value.
		updateBomComponent( hContext, objID, itemNumber, itemNumber, false );
			
		setBomDeleteFlag(hContext,objID,0);

		// make the item visible again in its part family / commodity content
		BaseRow titleRow = getTable(0).getRow(hContext, objID, objID.getObjectID());
		VOTableColumnInfo cInfo = titleRow.getColumnInfo();
		// An attribute only counts when the title table has that column, the cell is set and its
		// id is positive; otherwise the step is skipped, not an error.
		if (cInfo.findColumn(2000004416) >= 0 && titleRow.getCellValueByAtt(2000004416) != null && titleRow.getCellValueByAtt(2000004416).getID() > 0) {
			int pfID = titleRow.getCellValueByAtt(2000004416).getID();
			((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).setRowVisible(hContext, objID, pfID, 1);
			// The cached table 7 of the owning object is dropped so its next read shows the row
			// made visible just above.
			ObjectAgent.invalidateTable(new CMObjectID(2000004409,pfID), 7);
		}
		if (cInfo.findColumn(12938) >= 0 && titleRow.getCellValueByAtt(12938) != null && titleRow.getCellValueByAtt(12938).getID() > 0) {
			int commodityID = titleRow.getCellValueByAtt(12938).getID();
			((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).setRowVisible(hContext, objID, commodityID, 1);
			ObjectAgent.invalidateTable(new CMObjectID(2000004409,commodityID), 7);
		}

	}
		  
	
	/**
	 * Logs an attribute change to the item history
	 * @exception CMAppException if fails
	 */
	public int logFieldChange( IClientContext hContext,
											CMObjectID id, 
											int	attID, 
											String oldValue, 
											String newValue,
											boolean	logAlways,
											TransactionInfo tInfo ) 
	   throws CMAppException
												
	{
		// null out NULL values before compare
		if (oldValue == null) oldValue = "";
		// Null and empty compare as equal here, so a change from null to "" is never logged.
		if (newValue == null) newValue = "";
			
		// no change-no log
		if (oldValue.equals(newValue)) return 0;
			
		// we don't log items that are not released, unless specifically told to
		if (!logAlways && !isReleased(hContext,id)) return 0;
			
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getSubClass(), attID);
		if(att == null) return 0;
				
		// don't log change controlled attributes
		if(att.isChangeControlled()) return 0;

		// rev and rev seq id
		String revString = null;
		
		CMObjectID changeID = hContext.getRevForPart();
		if (changeID != null) {
		
			// get rev string
			revString = getRevString( hContext, id, changeID );
		
		}

		// add history record
		m_itemHistory.appendHistory( hContext, id,
										5, attID,
										oldValue, newValue,
										revString, null, tInfo );

		// 1 only when a history record was written; every skipped case returns 0.
		return 1;
		  
	}
	
	/**
	 * Gets latest change for item object
	 * @param  hContext the client context
	 * @return	CMObjectID representing the latest change
	 * @throws CMAppException if fails
	 */
	 
	public CMObjectID getLatestChange( IClientContext hContext, CMObjectID id, boolean mcoToo ) throws CMAppException 
							
	{

		// check cache first
		
		ItemCache cache = (ItemCache) ObjectAgent.getObjectCache(hContext,id.getKey());
	
		if (cache.isVOTableInCache(hContext,0)) {
			
			return cache.getLatestChange(hContext,mcoToo);

		} else {

			// one-shot dao query
		
			List item = new ArrayList();
			item.add( id );
			return (CMObjectID) ((ItemDAO)getObjectDAO()).getLatestChanges(hContext, item ).get(id);
		
		}	
			
	}
	
	/**
	 * Gets latest change for item object list
	 * @param  hContext the client context
	 * @return	Map by CMObjectID representing each optional latest change
	 */
	public Map getLatestChanges( IClientContext hContext, List objIds, Map releasedChanges ) throws CMAppException
	{
		
		// query db for latest changes
	
		Map itemLatestCahnges = ((ItemDAO)getObjectDAO()).getLatestChanges(hContext, objIds );
		
		CMObjectID defItemLatestChange = new CMObjectID(931, 0);
			
		// Keys are collected first so all item caches load in one call before the loop reads them
		// one by one.
		List objKeys = new ArrayList(objIds.size());
		Iterator iter = objIds.iterator();
		while( iter.hasNext() )
			objKeys.add(((CMObjectID)iter.next()).getKey());
			
		ObjectAgent.loadObjectCaches( hContext, 901, objKeys );
	
		iter = objIds.iterator();
		while( iter.hasNext() )
		{
			CMObjectID objId = (CMObjectID)iter.next();
			
			// The DAO map must hold an entry for every id in objIds, or the equals call below
			// fails.
			CMObjectID changeId = (CMObjectID)itemLatestCahnges.get(objId);
			
			// Ids whose latest change equals (931, 0) keep that value and are not looked at
			// further.
			if( changeId.equals(defItemLatestChange) )
				continue;
		
			ItemCache itemCache = (ItemCache)ObjectAgent.getObjectCache(hContext, objId.getKey());
		
			// releasedChanges must hold a Boolean for each id that reaches this line; true means
			// only released changes count.
			boolean mcoToo = !((Boolean)releasedChanges.get(objId)).booleanValue();
			
			CMObjectID tmpID = changeId;
		
			// Only a class 1450 change under the released-only rule gets its entry replaced by the
			// single-item lookup.
			if( !tmpID.isNull() && !mcoToo && tmpID.getObjClass() == 1450 )
			{
				
				tmpID = ((ItemCacheRev)itemCache.loadTable(hContext,1)).getLatestChange();
				
				if (tmpID == null)
					tmpID = new CMObjectID(931, 0);
				
				itemLatestCahnges.put(objId, getLatestChange( hContext, objId, mcoToo ));
					
			}
		
		}
		
		return itemLatestCahnges;
	
	}
	
	/**
	 * Returns true if item is released
	 * @param	hContext		the client context
	 * @return	true if released
	 */	 
	 
	public boolean isItemReleased( IClientContext hContext, CMObjectID id ) throws CMAppException
	{

		// A null id reads as not released.
		if (id == null)
			return false;
		
		// check cache state first
		
		ItemCache cache = (ItemCache) ObjectAgent.getObjectCache(hContext,id.getKey());
		if (cache.isVOTableInCache(hContext,0)) {
		
			CMObjectID changeID = ((VOTableCoverPageItem)cache.loadTable(hContext,0)).getLatestChange();
		
			// From the cache, released means the latest change has a positive object id.
			return (changeID != null && changeID.getObjectID() > 0);
			
		} else {
		
			// not in cache
			
			ItemDAO dao = (ItemDAO) getObjectDAO();
			boolean result = dao.isItemReleased(id.getObjectID());
			return result;
			
		}
		
	}
	
	/**
	 * Gets latest SCO id for item, site and revision
	 * @param  context the client context
	 * @return id representing the latest SCO
	 */
	 
	public CMObjectID getLatestSCOForRev(IClientContext context, CMObjectID item, int site, String rev) throws CMAppException
												
	{

		return m_itemRev.getLatestSCOForRev(context, item,site,rev);

	}
	
	/**
	 * Checks to see if the specified table is redlinable
	 * @param  int table id
	 * @return True/False
	 */ 
	public boolean isTableRedlinable(int table)
	{
	   // Only tables 6 and 10 are redlinable.
	   if( table == 6 || table == 10 )
		  return true;
	   else
		  return false;
	}

	/**
	* Checks whether the table is writable for the request's revision and site.
	* @return true if writable
	*/
	public boolean canModifyTable(IClientContext hContext, CMObjectID id, RequestRow request, int table) throws CMAppException
	{
		return isTableWritable(hContext, id, table, request.getRevision(), request.getSiteID());
	}

	/**
	* Check all components in the BOM to verify if the user has
	* DISCOVER privilege on them. If all components are discoverable
	* return true; if any component is not discoverable return false.
	* @return boolean
	*/
	boolean CheckForDiscForBomNMfrList(IClientContext hContext, CMObjectID id) throws CMAppException
	{
	  // the default value is true
	  boolean hasDiscover = true;
	  BaseRow cRow;
	  CMDiscover discObject;
	  // Only the BOM table's rows are walked. An empty BOM gives true, and the loop stops at the
	  // first row lacking privilege 23.
	  Iterator iter = m_itemBom.loadCachedTable( hContext, id ).getIterator();
	  while ( iter.hasNext() )
	  {
		cRow = (BaseRow)iter.next();
		discObject = cRow.getDiscoverObject(hContext);
		if ( !hContext.hasPrivilege(23, discObject) )
		{
			  hasDiscover = false;
			  break;
		}
	  }
	  return hasDiscover;
	}

	/**
	 * Gets the sites associated with the item, null if sites are not licensed
	 */
	public int[] getItemSitesAssoc(IClientContext hContext, CMObjectID itemID) throws CMAppException
	{
		if ( ! m_itemSite.isLicensed() )
		{
			// Null means sites are unlicensed, not that the item has none. Callers such as
			// getPreliminaryAffectedSites pass it on as is.
			return null;
		}
	 
		ItemCache cache = (ItemCache) ObjectAgent.getObjectCache(hContext,itemID.getKey());
	 
		return cache.getItemSitesAssoc(hContext);
	}

	public boolean itemHasSites(IClientContext context, CMObjectID itemID) throws CMAppException
	{
		if ( ! m_itemSite.isLicensed() )
		{
		  // False both when sites are unlicensed and when the item has no site associations.
		  return false;
		}

		ItemCacheSite siteTable = (ItemCacheSite) m_itemSite.loadCachedTable( context, itemID );
		int[] itemSites = siteTable.getItemSitesAssoc( context );
		return (itemSites != null && itemSites.length != 0);
	}
	
	/**
	 * Gets the prior released change for an item change
	 * @param  hContext	the client context
	 * @param  itemID		the item
	 * @param  changeID		the change for which to find the prior change
	 * @return the prior change, null if none found
	 * @throws CMAppException if fails
	 */
	 
	public CMObjectID getRevPriorReleasedChange( IClientContext hContext, CMObjectID itemID, 
																					CMObjectID changeID ) throws CMAppException
																			 
	{
		// get base revision number for change
		String revNumber = m_itemPend.getBaseRevNumberForChange(hContext, itemID, changeID);
		
		if(revNumber == null)
		{
			// With no pending base revision, this relies on the revision table's row order. The
			// row right after the change's own row is the prior one. If the change is missing or
			// on the last row, null is returned.
			IBaseServerTable revTable = m_itemRev.loadCachedTable(hContext, itemID);
			Iterator iter = revTable.getIterator();
			
			// the row following the change's own row is the prior one
			while(iter.hasNext())
			{
				BaseRevRow row = (BaseRevRow)iter.next();
				if(row.getRelatedCMObjID().equals(changeID))
				{
					break;
				}
			}
			if(iter.hasNext())
			{
				BaseRevRow row = (BaseRevRow)iter.next();
				return row.getRelatedCMObjID();
			}
		}
		else
		{
			int index1 = revNumber.indexOf("(");
			int index2 = revNumber.lastIndexOf(")");
			// Strips one pair of brackets: for "(B)" the indexes are 0 and 2, giving "B". With no
			// brackets both are -1, the sum is -2, and the string is used unchanged.
			if(index1+index2 > 0)
			{
				index1++;
				revNumber = revNumber.substring(index1,index2);
			}
			IBaseServerTable revTable = m_itemRev.loadCachedTable(hContext, itemID);
			Iterator iter = revTable.getIterator();
			while(iter.hasNext())
			{
				BaseRevRow row = (BaseRevRow)iter.next();
				String rowRev = row.getValueByAtt(1006);
				// Each row's attribute 1006 value must be non-null for this compare.
				if( rowRev.equals(revNumber))
				{
					return row.getRelatedCMObjID();
				}
			}
			
		}
		return null;

	}
	/**
	 * Gets the base revision for a pending change
	 * @param  hContext	the client context
	 * @param	itemID	the item
	 * @param  changeID		the change for which to find the base revision
	 * @return CMObjectID
	 * @throws CMAppException if fails
	 */
	 
	public CMObjectID getBaseRevForChange( IClientContext hContext, CMObjectID itemID, 
																					CMObjectID changeID, CMObjectID siteID ) throws CMAppException
	{
		// first try the pending search - if not found, search rev history
		String revNumber = m_itemPend.getBaseRevNumberForChange(hContext, itemID, changeID);
		
		CMObjectID id = null;
		if(revNumber == null)
		{
			// revNumber is null on this path, so the revision search works from changeID and
			// siteID alone.
			id = m_itemRev.getBaseRevForChange(hContext, itemID, changeID, revNumber, siteID);
		}
		else if(revNumber.equals("(ECO)") || revNumber.equals("(MCO)"))
		{
			// The exact strings "(ECO)" and "(MCO)" carry no revision, so the latest ECO from
			// revision history is used.
			id = m_itemRev.getLatestECO(hContext,itemID);
		}
		else
		{
			int index1 = revNumber.indexOf("(");
			int index2 = revNumber.lastIndexOf(")");
			if(index1+index2 > 0)
			{
				index1++;
				revNumber = revNumber.substring(index1,index2);
			}
			id = m_itemRev.getBaseRevForChange(hContext, itemID, changeID, revNumber, siteID);
		}
		return id;
	}
	
	/**
	 * Gets the latest released ECO for an item
	 * @param  hContext	the client context
	 * @param  id		the item
	 * @return the latest released ECO
	 * @throws CMAppException if fails
	 */
	 
	public CMObjectID getLatestReleasedECO( IClientContext hContext, CMObjectID id ) throws CMAppException
	{
		return m_itemRev.getLatestECO(hContext, id);	 
	}
	
	/**
	 * Gets the latest pending ECO for an item
	 * @param  hContext	the client context
	 * @param  id		the item
	 * @return the pending ECO
	 * @throws CMAppException if fails
	 */
	 
	public CMObjectID getLatestPendingECO( IClientContext hContext, CMObjectID id ) throws CMAppException
	{
		return m_itemPend.getLatestECO(hContext, id);	 
	}	
	
	/**
	* Gets the released ECO prior to the given change for the item.
	* @return the prior ECO, the empty ECO if none found, or null if the change id is 0
	* @throws CMAppException if fails
	*/
	public CMObjectID getReleasedECOPriorChange( IClientContext hContext, CMObjectID itemID, 
																					 CMObjectID changeID, CMObjectID siteID ) throws CMAppException
	{
		  CMObjectID result = null;	
		  boolean findChange = false;
		  IChangeService changeService = IChangeService.INSTANCE;
		  // there is no change id for ECO's Prior change..
		  if(changeID.getObjectID()==0)
	      {
			 return null;
	      }

		  // If the change is already released, search the rev history after it
		  if(changeService.inReleaseState(hContext,changeID))
		  {
		      IBaseServerTable revTable;
			  revTable = m_itemRev.loadCachedTable(hContext, itemID);
			  for(Iterator iter = revTable.getIterator();iter.hasNext();)
			  {
			      BaseRow row = (BaseRow)iter.next();
	              // Rows with flag 11 set are ignored, and only class 6000 rows are compared. The
	              // answer is the first such row after the change's own row.
	              if(row.isSet(11))
				  continue;
	              if (row.getObjClass() == 6000)
				  {
				      if (row.getObjKey().equals(changeID.getKey()))
					  {
					      findChange = true;	
					      continue;				
					  }
					  else
					  {
						  if (findChange)
						  {
						      result = new CMObjectID(row.getObjKey());
							  break;
						  }
					  }
				  }
			  }
		  }
		  else 
		  {
		      // A change not yet released takes the latest released ECO as its prior.
		      result = getLatestReleasedECO(hContext,itemID);
		  }	            
		  
		  
		  if (result == null)
		  {
		    // no prior ECO found
	        result = new CMObjectID(931,0);
		  }
	  	  return result;
	}

	/**
	 * Gets the initialy released MCO for an item
	 * @param  hContext	the client context
	 * @param  itemID		the item
	 * @return the initialy released MCO, null if none
	 * @throws CMAppException if fails
	 */
	 
	private CMObjectID getInitiallyReleasedMCO( IClientContext hContext, CMObjectID itemID ) throws CMAppException
	{
		// get initialy released change
		CMObjectID changeID = getFirstReleasedChange( hContext, itemID );
		
	   // check to see if it was an MCO
	   if (changeID != null && changeID.getObjClass() == 1450) 
			return changeID;
	   else 
			return null;
	 
	}
	
	 /**
	 * Gets the P/C Attachments revision for a specific change
	 * @param   changeID 	Id representing the change to get data for
	 * @param   itemID 	Id representing the item to get data for
	 * @return int- global revision id
	 * @throws  CMAppException	if fail
	 */
	 
	public int getAttachmentRevID( IClientContext hContext, CMObjectID itemID, 
																			CMObjectID changeID ) throws CMAppException
																			 
	{
		// Changes of any class other than 1450 or 11907 use their own object id.
		int iChangeID = changeID.getObjectID();

		if (changeID.getObjClass() == 1450) {
		
			CMObjectID latestReleasedChange = getLatestReleasedChange( hContext, itemID, false );
		
			// item has never been released
	
			if (latestReleasedChange == null) {
			
				// 0 is the result whenever no earlier released revision applies: never released,
				// the initial MCO case, or no released ECO.
				iChangeID = 0;
				
			} else {
	
				// check for initial released mco
															 
				CMObjectID initReleasedMCO = getInitiallyReleasedMCO( hContext, itemID );
				// An MCO that was the first release, or that is itself the latest release, has no
				// earlier attachment revision.
				if ((initReleasedMCO != null) &&
					((initReleasedMCO.equals(changeID)) ||
					 (initReleasedMCO.equals(latestReleasedChange)))) {
					
					iChangeID = 0;
				
				} else if (!releasedRevExists( hContext, itemID, changeID )) {
					
					CMObjectID latestReleasedECO = getLatestReleasedECO( hContext, itemID );
					
					if (latestReleasedECO != null) {
						iChangeID = latestReleasedECO.getObjectID();
					} else {
						iChangeID = 0;
					}

				} else {
					CMObjectID chgID = getBaseRevForChange(hContext, itemID, changeID,new CMObjectID(11760,0));
					// Only a class 6000 base revision yields an id; any other class gives 0.
					if(chgID.getObjClass() == 6000)
					iChangeID = chgID.getObjectID();	
					else
					iChangeID = 0;
				}
			
			}
		
		} else if (changeID.getObjClass() == 11907) {
		
			iChangeID = getGlobalBaseRevIDForSCO( hContext, itemID, changeID, false );
	
		}
				
		return iChangeID;	
 	}

		/**
	 * Gets an array of site ids that would need regeneration during change promotion
	 * @param  hContext	the client context
	 * @param  itemID		the item
	 * @param  changeObjID		the change object id
	 * @param  tInfo		the transaction info
	 * @return integer array of site ids
	 */	
	public int[] getPreliminaryAffectedSites( IClientContext hContext, CMObjectID itemID, 
										CMObjectID changeObjID, TransactionInfo tInfo
									   ) throws CMAppException
	{
		IntArray siteList = new IntArray();
		
		// get user site
		int[] userSites = getItemSitesAssoc(hContext,itemID);
						 
		// get prelim bom sites
		int[]bomSites = null;
		// Both site arrays must be non-null, since their lengths are read below. userSites may be
		// null when sites are unlicensed.
		bomSites = m_itemBom.anyItemPreliminaryRows(hContext, itemID, tInfo, userSites);
								
		// get prelim mfr sites
		int[]mfrSites = null;
		mfrSites = m_itemMfr.anyItemPreliminaryRows(hContext, itemID, tInfo, userSites);
										   
		// add bom sites for consolidation
		for (int i = 0; i < bomSites.length; i++) {
		
			// BOM sites are appended as given; only MFR sites are checked against the list. For
			// BOM {3, 5} and MFR {5, 7} the result is {3, 5, 7}.
			siteList.append(bomSites[i]);	 
			
		}
				 
		// add mfr sites for consolidation
		for (int j = 0; j < mfrSites.length; j++) {
		
			if (!siteList.contains(mfrSites[j])) {
				siteList.append(mfrSites[j]);
			}
			
		}
				  
		// return array of sites needing update			
		return siteList.toArray();
		 
	}
	
	/**
	* Gets the Latest Released MCO for the item...
	*/
	
	public CMObjectID getLatestReleasedMCO(IClientContext hContext, CMObjectID itemID)throws CMAppException
	{
		IBaseServerTable revTable;
		revTable = m_itemRev.loadCachedTable(hContext, itemID);
		for(Iterator iter = revTable.getIterator();iter.hasNext();)
		{
			BaseRow row =  (BaseRow)iter.next();
		    // The first row in table order with class 1450 and flag 11 unset wins. Null when none
		    // matches.
		    if(row.getObjClass()==1450 && !row.isSet(11))
			{
				return new CMObjectID(row.getObjClass(),row.getObjID());	
			}
		}
		return null;
	}	
	/**
	 * Get item banner attribute
	 */
	protected String getBannerValue(IClientContext hContext, CMObjectID objID, int attachID, int fileVersion, int page, CMObjectID changeID, int lPropID, int lTextPropID) throws CMAppException
	{
		String strWatermarkText = hContext.getMessageText("IDS_STR_WATERMARKTEXT");
		int lClassID = objID.getObjClass();
		boolean bIsTextAttributeName = false;
		boolean bSpecialHandling = false;

		// get banner text & value strings
		ADictionary dict = ADictionary.getInstance();
		ADNode node = getBannerNodeByClassID(dict, lClassID);
		String strValueText = node.getPropValue(lTextPropID);
		if(strValueText == null)
			strValueText = "";
		else if(strValueText.startsWith("$ATTRIBUTENAME"))
		{
			// A "$ATTRIBUTENAME" prefix clears the text here; it is later replaced by the
			// property's own value plus ":" once an attribute value is found.
			bIsTextAttributeName = true;
			strValueText = "";
		}
		
		// special handling for watermark
		boolean bWaterMark = lPropID == 249 && lTextPropID == 288;
		String strValue = node.getPropValue(lPropID);
		if(strValue == null)
			strValue = "";
		if(strValue.equals(strWatermarkText) || bWaterMark)
		{
			boolean bIsLatestRev = false;
			boolean bIsRevPending = pendingRevExists(hContext, objID, changeID);
			boolean bIsRevReleased = false;
			// A change with object id 0, or no change, counts as neither latest nor released.
			if( !bIsRevPending && changeID != null && changeID.getObjectID() != 0)
			{
				if(getLatestReleasedChange(hContext, objID, false).equals(changeID))
					bIsLatestRev = true;
				else
					bIsRevReleased = true;
			}

			// A released revision that is not the latest gets property 247, and a pending one gets
			// property 246. The latest revision or the no-change case falls back to property 249,
			// but only outside the watermark pair.
			if(bIsRevReleased)
				return node.getPropValue(247);
			else if(bIsRevPending)
				return node.getPropValue(246);
			else if((bIsLatestRev && !bWaterMark)
				  || (!bWaterMark && !bIsLatestRev && !bIsRevReleased && !bIsRevPending))
			{
				strValue = node.getPropValue(249);
				if(strValue == null)
					strValue = "";
				if(bIsTextAttributeName)
				{
					bIsTextAttributeName = false;
					strValueText = "";
				}
				lPropID = 249;
			}
		}
		String strReturn = getBannerStringValue(hContext, objID, strValue, changeID);
		if( strReturn == null)
		{
			int lAttID = getViewerPropAttID(objID.getObjClass(), lPropID);
			if(lAttID > 0)
			{
				if(!isBannerAttibuteVisible(hContext, lClassID, lAttID))
					return strValue.equals("")?strValue.concat(strValueText):strValue.concat(":").concat(strValueText);

				int sTableID = AgAdminData.getTableId( objID, lAttID );
				if (sTableID == 1)
				{
				  // Attributes in table 1 yield null when tab 2 is hidden for the class.
				  if( !AgAdminData.isTabVisible(hContext, lClassID, 2) )
					   return null;
				}
				strReturn = getBannerAttributeValue(hContext, objID, sTableID, lAttID, attachID, fileVersion, page, changeID);
				
				// get formating for some attribute types
				CMAttInfo att = getAttInfo(hContext, objID, lAttID);
				// Data type 4 values go through date formatting, and user-type 1 values through
				// user formatting, before any prefix is added.
				if(att.getDataType() == 4)
				{
					strReturn = getBannerDateString(strReturn);
				}
				else if(att.getUserType() == 1)
				{
					strReturn = getBannerUserString(strReturn);
				}
				
				if(bIsTextAttributeName)
				{
					// This flag stops the prefix step after this block from adding the text a
					// second time.
					bSpecialHandling = true;
					strValueText = node.getPropValue(lPropID);
					if(strValueText != null && strValueText.length() != 0 )
						strValueText += ":";
					String strTemp = strValueText;
					if(strReturn != null )
						strTemp = strTemp.concat(strReturn);

					strReturn = strTemp;
				}
			}
		}

		// The prefix text goes before the value even when the value is null, so the result can be
		// the text alone.
		if(strValueText != null && strValueText.length() != 0 && !bSpecialHandling)
		{
			String strTemp = strValueText;
			if(strReturn != null )
				strTemp = strTemp.concat(strReturn);
			strReturn = strTemp;
		}
		return strReturn;
	}
	
	/**
	* Do bulk change for item in BOM table
	* @param  id CMObjectID representing the parent to change
	* @param  changeID CMObjectID representing the change to use
	* @param  siteID CMObjectID representing the site to which the change applies
	* @param  itemNumber item to replace
	* @param  newItemNumber new item to replace it with
	* @param  warning warning mask
	* @param  bRemove remove item flag
	* @exception CMAppException thrown if failure occurs
	*/
	public void doBulkChangesBOM( IClientContext hContext, CMObjectID id, CMObjectID changeID, CMObjectID siteID,
										String itemNumber, String newItemNumber, CMWarning warning, boolean bRemove
									) throws CMAppException
	{
		// if BOM not visible on layout, do nothing
		if( !AgAdminData.isTabVisible(hContext, id.getSubClass(), 3) )
		   return;

		// attribute IDs and values for the update request
		int[] attIDs = new int[1];
		// These one-element arrays are reused for every matching row. They always hold attribute
		// 1011 and newItemNumber.
		String[] attValues = new String[1];
		
		// load BOM table by changeID and siteID
		RequestLoadTable requestLoad = new RequestLoadTable( 6, warning, 0, 0, changeID, siteID, 0);
	
		// Rows come from the BOM as seen under the given change and site, so edits apply to that
		// view.
		IBaseClientTable cTable = m_itemBom.marshalTable(hContext, id, requestLoad);

		// get index to item
		int col_ATT_BOMITEMNUMBER = cTable.findColumn(1011);
		
		// for each row in the table
		for ( Iterator iter = cTable.getIterator(); iter.hasNext(); )
		{
			// Matching is exact string equality on attribute 1011. itemNumber must be non-null,
			// and every matching row gets its own update or delete request.
			VORow row = (VORow) iter.next();
			
			// check to see if it matches item to search by
			if( !itemNumber.equals(row.getValue(col_ATT_BOMITEMNUMBER)) )
				continue;

			if(!bRemove)
			{
				// Modify the existing item with item
				// set attribute values
				attIDs[0] = 1011;
				attValues[0]= newItemNumber;

			
				// set request to change rows
				RequestRowActive request = new RequestRowActive( 6, warning, row.getID(), attIDs, attValues, changeID, siteID);
						
				// do update
				updateRow(hContext, id, request);
			}
			else
			{
				// Delete the existing item 
				RequestRowActive request = new RequestRowActive( 6, warning, row.getID(), changeID, siteID);

				// do delete
				deleteRow(hContext, id, request);
			}
		}
	}
}
