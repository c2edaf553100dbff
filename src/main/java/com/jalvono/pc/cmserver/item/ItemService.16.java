package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineRow;
import com.jalvono.common.client.value.APDMQuickSortMultiDirs;
import com.jalvono.common.client.value.APDMQuickSortTableMultiDirs;
import com.jalvono.common.client.value.BaseRowTree;
import com.jalvono.common.client.value.BaseTreeNode;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.util.BOMQueryIterator;
import com.jalvono.common.util.BaseQueryIterator;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.util.APDMQuickSortRowTreeNodeMultiDirs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Answers table loads and thumbnail refreshes for items, with separate helpers for the row,
 * revision, pending, BOM and where-used tables.
 */
public class ItemService extends BaseRevService  implements IItemService{
	private ItemServiceRow m_itemRow = new ItemServiceRow (); 
	private ItemServicePend m_itemPend;
	private ItemServiceRev m_itemRev;
	private ItemServiceBom m_itemBom = new ItemServiceBom ();
	private ItemServiceWhere m_itemWhere;
	private ItemServiceWherePend m_itemWherePend;
	
	
	
	public void updateThumbnailCoverPage (IClientContext hContext,
			CMObjectID id,
			CMObjectKey key,
			List<ThumbnailID> thumbnail,
			RequestRefreshThumbnail requestLoad) throws CMAppException {
		// An invalidate request only drops cached tables 2 and 1 for the object and then returns.
		// The thumbnail list is ignored and no row is touched.
		if ( requestLoad.isInValidateTab()){
			ObjectAgent.invalidateTable (id, 2);
			ObjectAgent.invalidateTable (id, 1);
			return;
		}
		IBaseServerTable tbTable = m_itemRow.loadCachedTable (hContext,id);
		// A null list is replaced by all thumbnails stored for the object and key.
		if ( thumbnail == null ){
			thumbnail = ThumbnailDAO.getInstance (id.getObjClass ()).getAllThumbnail (id, key, 0);			
		}
	
		// Row 0 of the cached row table must exist. Its thumbnail IDs and cell 2000008549 are kept
		// in step.
		BaseRow row = (BaseRow)tbTable.getRowByIndex (0);
		row.setThumbnailIDs (thumbnail);
		
		row.setValueByAtt (2000008549, new VOCellMultiThumbnailID (thumbnail));
		
		RequestRow request = new RequestRow ();
		request.setPID (97);				
		TransactionInfo tInfo = ( TransactionInfo)hContext.getTransactionInfo ();
		
		IBaseServerTable revTable = m_itemRev.loadCachedTable (hContext, id);
		
		Iterator iter = revTable.getIterator ();
		while ( iter.hasNext ()){
			BaseRow pRow = (BaseRow)iter.next ();
			// The revision table is searched first, and the first row whose object ID matches the
			// key wins. The pending table is searched only when no revision row matched. The 1 or
			// 2 passed to updateMemoryPathforThumbnail tells which table the row came from.
			if ( pRow.getObjID () == key.getObjID ()){
				//first update the row thumbnail.
				pRow.setThumbnailIDs (thumbnail);				
				//next update the memory path
				updateMemoryPathforThumbnail (hContext, id, key.getObjID(), 1, pRow, request,tInfo);
				return;
			}
		}		
		
		 IBaseServerTable revPend = m_itemPend.loadCachedTable (hContext, id);
		iter = revPend.getIterator ();
		while ( iter.hasNext ()){
			BaseRow pRow = (BaseRow)iter.next ();
			if ( pRow.getObjID () == key.getObjID ()){
				pRow.setThumbnailIDs (thumbnail);
				updateMemoryPathforThumbnail (hContext, id, key.getObjID(), 2, pRow, request,tInfo);
				//load the table 
				m_itemPend.loadCachedTable (hContext, id);
				return;
			}
		}		
		
		// When neither table holds the revision, only row 0 of the row table has been updated.
		tbTable = m_itemRow.loadCachedTable (hContext,id);

	}
	
	
	/**
	 * Performs the same row and revision update as updateThumbnailCoverPage, but without the
	 * invalidate-only shortcut.
	 */
	public void updateThumbnailBOM (IClientContext hContext,
			CMObjectID id,
			CMObjectKey key,
			List<ThumbnailID> thumbnail) throws CMAppException{
		//modify row value
		IBaseServerTable tbTable = m_itemRow.loadCachedTable (hContext,id);
		if ( thumbnail == null ){
			thumbnail = ThumbnailDAO.getInstance (id.getObjClass ()).getAllThumbnail (id, key, 0);			
		}
	
		BaseRow row = (BaseRow)tbTable.getRowByIndex (0);
		row.setThumbnailIDs (thumbnail);
		
		row.setValueByAtt (2000008549, new VOCellMultiThumbnailID (thumbnail));
		
		RequestRow request = new RequestRow ();
		request.setPID (97);				
		TransactionInfo tInfo = ( TransactionInfo)hContext.getTransactionInfo ();
		
		IBaseServerTable revTable = m_itemRev.loadCachedTable (hContext, id);
		
		Iterator iter = revTable.getIterator ();
		while ( iter.hasNext ()){
			BaseRow pRow = (BaseRow)iter.next ();
			if ( pRow.getObjID () == key.getObjID ()){
				//first update the row thumbnail.
				pRow.setThumbnailIDs (thumbnail);				
				//next update the memory path
				updateMemoryPathforThumbnail (hContext, id, key.getObjID(), 1, pRow, request,tInfo);
				return;
			}
		}		
		
		 IBaseServerTable revPend = m_itemPend.loadCachedTable (hContext, id);
		iter = revPend.getIterator ();
		while ( iter.hasNext ()){
			BaseRow pRow = (BaseRow)iter.next ();
			if ( pRow.getObjID () == key.getObjID ()){
				pRow.setThumbnailIDs (thumbnail);
				updateMemoryPathforThumbnail (hContext, id, key.getObjID(), 2, pRow, request,tInfo);
				//load the table 
				m_itemPend.loadCachedTable (hContext, id);
				return;
			}
		}		
		
		tbTable = m_itemRow.loadCachedTable (hContext,id);
	}
	
	public void updateThumbnailUsedInBOM (IClientContext hContext, 
			CMObjectID id, 
			CMObjectKey key, 
			List<ThumbnailID> thumbnail,
			RequestRefreshThumbnail requestLoad) throws CMAppException {
		
		// Only the latest released change drives the used-in-BOM refresh. With no released change
		// the object ID is 0, so the refresh continues only when the key's object ID is 0. For
		// example, a key of (0, 0) continues and a key of (0, 12) returns.
		CMObjectID latestReleasedChange = getLatestReleasedChange (hContext, id, false);
		if ( latestReleasedChange == null ){
			latestReleasedChange = new CMObjectID (6000, 0);
		}
		if ( latestReleasedChange.getObjectID() != key.getObjID ()){
			//pass in the old revision, so there is nothing to update in UsedInBOM
			return;
		}
	
		List<DMSViewerFileInfo> aa = whereUsed( hContext, id, key.getObjID ());

		
		TransactionInfo tInfo = ( TransactionInfo)hContext.getTransactionInfo ();
		RequestRow request = new RequestRow ();
		request.setPID (97);
		CMObjectID rowObject;
		// Each parent's table 3 is invalidated rather than updated in place, so the thumbnail list
		// is not used here.
		for (int i = 0; i < aa.size (); i++) {
			DMSViewerFileInfo pp = ( DMSViewerFileInfo)aa.get (i);			
			rowObject = new CMObjectID (pp.getObjectClassID(), pp.getObjectID ());
			ObjectAgent.invalidateTable (rowObject, 3);
		} 
	}
	
	public void updateThumbnailWhereUsed (IClientContext hContext, 
			CMObjectID id, 
			CMObjectKey key, 
			List<ThumbnailID> thumbnail,
			RequestRefreshThumbnail requestLoad) throws CMAppException {
		RequestRow request = new RequestRow ();
		request.setPID (97);				

		
		// Every component row of the BOM has its tables 4 and 24 invalidated. The thumbnail list
		// is not read here.
		IBaseServerTable table = m_itemBom.loadCachedTable (hContext, id);	

		BaseRow pRow;
		Iterator iter = table.getIterator ();
		
		CMObjectID rowObject;
		while ( iter.hasNext ()){
			pRow = (BaseRow)iter.next ();
			rowObject = new CMObjectID (pRow.getObjClass(), pRow.getObjID ());
			ObjectAgent.invalidateTable(rowObject, 4 );
			ObjectAgent.invalidateTable(rowObject, 24 );
		}				
	}
	
	/**
	 * Collects parents from both the where-used and the pending where-used tables, skipping rows
	 * that point back at the object itself. A parent present in both tables is listed twice.
	 */
	private List<DMSViewerFileInfo> whereUsed( IClientContext hContext, CMObjectID id, int rev ) throws CMAppException{
		
		IBaseServerTable table = m_itemWhere.loadCachedTable (hContext, id);
		List<DMSViewerFileInfo> whereusedList = new ArrayList<DMSViewerFileInfo> ();
	
		
		Iterator iter = table.getIterator ();
		BaseWhereUsedRow pRow = null;
		while (iter.hasNext ()) {
			pRow = (BaseWhereUsedRow)iter.next ();
			if ( pRow.getObjID () != id.getObjectID ()){
				DMSViewerFileInfo row = new DMSViewerFileInfo ();
				row.setObjectClassID (pRow.getObjClass ());
				row.setObjectID (pRow.getObjID ());
				row.setChangeObjectID (pRow.getChangeIn ());
				
				whereusedList.add (row);				
			}		 
		}
		
		//also search for pend
		table = m_itemWherePend.loadCachedTable (hContext, id);
		iter = table.getIterator ();
		
		while (iter.hasNext ()) {
			pRow = (BaseWhereUsedRow)iter.next ();
			if ( pRow.getObjID () != id.getObjectID ()){
				DMSViewerFileInfo row = new DMSViewerFileInfo ();
				row.setObjectClassID (pRow.getObjClass ());
				row.setObjectID (pRow.getObjID ());
				row.setChangeObjectID (pRow.getChangeIn ());
				
				whereusedList.add (row);				
			}		 
		}
		return whereusedList;			
	}
	
	@Override
	public void refreshThumbnail (IClientContext hContext,
			CMObjectID objectID, 
			RequestRefreshThumbnail request) throws CMAppException {
		// Check early for thumbnail is enabled or not .
		if (!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled()) {
			return;
		}
		// Skip URL requests when URL is not an icon type.
		if (request.isForURL() && !ThumbnailDAO.getInstance().isIconType("URL")) {
			return;
		}
		
		int rev = request.getChangeID ();
		// Thumbnails are set up before the list is read. The same list and the key (0, change ID)
		// are passed to every update below.
		ThumbnailDAO.getInstance (objectID.getObjClass ()).setupThumbnail (objectID);
		List<ThumbnailID> thumbnail = ThumbnailDAO.getInstance (objectID.getObjClass ()).getAllThumbnail (objectID, new CMObjectKey (0, rev), 0);
		
		updateThumbnailCoverPage (hContext, objectID, new CMObjectKey (0, rev), thumbnail, request);
		// The cover page is always refreshed first. When only the cover page is requested, the
		// where-used, used-in-BOM and FF updates are skipped.
		if ( request.isOnlyCoverPage ()){
			return;
		}
		updateThumbnailWhereUsed (hContext, objectID, new CMObjectKey (0, rev), thumbnail, request);
		updateThumbnailUsedInBOM (hContext, objectID, new CMObjectKey (0, rev), thumbnail, request);
		updateThumbnailUsedInFF (hContext, objectID, new CMObjectKey (0, rev), 
				5, thumbnail, request);
		if ( request.isRefreshFF ()){
			updateThumbnailFF (hContext, objectID, new CMObjectKey (0, rev), 
					5, thumbnail, request);
		}
		if ( request.isRefreshAttachmentTab ()){
			updateThumbnailInAttachmentTab (hContext, objectID, new CMObjectKey (0, rev), 
					5, request);
		}		
	}
	
	
	@Override
	protected VOTableColumnInfo processAdminInfo (IClientContext hContext,
			CMObjectID objectID,
			VOTableColumnInfo adminInfo,
			int tableID) {
		// Tables 3 and 40 drop attribute 6795, and table 9 drops attribute 8194, but only when
		// that attribute was present. Table 6 always gets a rebuilt copy of the column info, even
		// when nothing is removed. Every other case is left to the superclass.
		IntArray attIDs = new IntArray(adminInfo.getAttIDList ());
		if((tableID == 3 || tableID == 40 ) 
				&& attIDs.remove (6795)){
			VOTableColumnInfo processedadminInfo = (VOTableColumnInfo) adminInfo.copyCat(attIDs.size());
			processedadminInfo.setAttInfo(hContext, objectID.getObjClass(), attIDs);
			return processedadminInfo;
		}
		if (tableID == 9 && attIDs.remove(8194)) {
			VOTableColumnInfo processedadminInfo = (VOTableColumnInfo) adminInfo
					.copyCat(attIDs.size());
			processedadminInfo.setAttInfo(hContext, objectID.getObjClass(),
					attIDs);
			return processedadminInfo;
		}
		if (tableID == 6) {
			VOTableColumnInfo processedadminInfo = (VOTableColumnInfo) adminInfo
					.copyCat(attIDs.size());
			processedadminInfo.setAttInfo(hContext, objectID.getObjClass(),
					attIDs);
			return processedadminInfo;
		}
		return super.processAdminInfo (hContext, objectID, adminInfo, tableID);
	}
	
 
	/**
	 * Over ride the loadKeys Method to provide the
	 * CMObjectKey
	 *
	 * @param hContext User's context
	 * @param objID CMObjectID
	 * @param request transport request
	 * @throws RemoteException
	 * @throws CMAppException
	 * @return IBaseQueryIterator iterator of CMObjectKeys
	 */
	@Override
	public IBaseQueryIterator loadKeys(IClientContext hContext,
			CMObjectID objID,
			RequestLoadTable request) throws RemoteException,
			CMAppException {
		//override the bom table
		
		
		
		if (request.getTableID() == 6) {
			// Start 0 and range 0 load the whole table as keys, so the filter and the sort see
			// every row rather than one page.
			request.setStartAt (0);
			request.setRange (0);
			request.setLoadKeysOnly (true);
			request.setOptions (0);
			
			//marsh the redline row so we can sort on redline values
			IBaseServerTable table = (IBaseServerTable) marshalTable (hContext, objID, request);
			
			FilterCriteriaInfo fInfo = request.getFilterCriteriaInfo ();
			//if we have a filter, we need to redo it
			if (fInfo != null) {
				table = super.applyCriteriaFilter (hContext, 
														objID, 
														table, 
														fInfo, 
														request.getChangeID (),
														request.getSiteID());
			}
			
			int rowCtr = table.getRowCtr();
			int [] sortAtts = request.getSortAtts();
			int [] sortDirs = request.getSortDirs();
			BaseServiceTable sTable = getTable (request.getTableID());
			if (sTable != null && sTable.needSorting(request))
			{
				if(request.getTableID() == 6){
					// For each sort column, a redlined cell has its redline value written into the
					// row, so the sort below orders rows by their redline values. This changes the
					// marshaled table itself, not just the row order.
					for (int i = 0; i < rowCtr; i++) {
						for (int j = 0; j < sortAtts.length; j++) {
						   
						    int col = table.findColumn (sortAtts[j]);
						    IBaseRow row = table.getRowByIndex (i);
									
							if (((IRedlineRow)row).getCellRedlined ( col)) {
								   ((IRedlineRow)row).getCellValue (col);
								   VOCell redlineValue = ((IRedlineRow)row).getRedCellValue (col);
								   table.getRowByIndex (i).setValue (col, redlineValue);
							}		
						}				
					}
				}
				APDMQuickSortMultiDirs sort = new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(table,getSubclassOrClass(objID),sortAtts,sortDirs),rowCtr);
				sort.sort();
			}
			
			// The total is the row count after the filter, not before it.
			table.setTotalReturnedCacheRows(rowCtr);
			
			Iterator iter = table.getIterator();
			ArrayList keys = new ArrayList();			
			while (iter.hasNext())
			{
				IBaseRow row = (IBaseRow)iter.next();
				RowID tempRowID = new RowID(row.getID(),row.getObjClass(),row.getObjID(),
						new CMObjectKey (row.getSiteClass(),row.getSiteID()), row.getChangeKey(), row.getLevel());
				// Redline status 2 is carried as redline-deleted 1, and any other status as 0.
				int redDeleted = ((IRedlineRow)row).getStatus () == 2 ? 1 : 0;
				tempRowID.setRedlineDeleted (redDeleted);
				keys.add(tempRowID);
			}
			BaseQueryIterator result = new BaseQueryIterator(keys);
			result.setMissingRows(table.getRowMissing());
			result.setMaxDisplayRowCount(table.getMaxDisplayRowCount());
			return result;
		}
		
		
		if ((request.getTableID() == 3)) {
						    	
		    	// If we have a request to load all levels ot BOM expand by level for grid display asusual.
		    	if (request instanceof RequestLoadBOMTable
							&& ((RequestLoadBOMTable) request).isExpanddisplay()) {
		    		// Set the user's thumbnail flag before the thumbnail check occurs.
		    		boolean bCheckThumbnail = false;
		    		// The user thumbnail flag is true only when property 941 on node 5004 is 1,
		    		// the user's thumbnail preference is 1 and the user holds privilege 34. In
		    		// every other case it is false.
		    		ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
		    		int enabled = prefNode.getPropIntValue(941);
		    		
		    		if (enabled == 1) { 
		    			int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
		    			boolean bEnforceFLR = hContext.hasPrivilege(34);
		    			bCheckThumbnail = thumbnailFlagOnUserPerf == 1 && bEnforceFLR;
		    		 	hContext.setUserThumbnailEnabled(bCheckThumbnail); 
		    		} else { 
		    		 	hContext.setUserThumbnailEnabled(false);
		    		} 
		    	
		    		return loadExpandedBomDisplayKeys(hContext,objID,request);
					
				}
		    	
		    	// The requested level has to be read here, before setLevel(1) below overwrites it.
		    	// The top level is always loaded with level 1, and deeper levels are added
		    	// afterwards using this saved value.
		    	int level = adjustLevel (request.getLevel());
		    	
		    //get the top level
	    	
	    	//we need to make sure get the all the redlined things, so flip the page on the request.
			request.setStartAt (0);
			request.setRange (0);
			request.setLoadKeysOnly (true);
			
			//find the top level.
			request.setLevel (1);
			//load the whole bom table
			
			IBaseServerTable topLevelBomTable = (IBaseServerTable) bomExpandAll ( hContext, objID, request);
			 
			
			int [] sortAtts = request.getSortAtts();
	    	int [] sortDirs = request.getSortDirs();
	    	
	    	// Only the top-level rows are sorted. Child rows are appended after their parent
	    	// below, so they follow the sorted parent order.
	    	if (m_itemBom.needSorting(request))
	    	{
	    		APDMQuickSortMultiDirs sort = new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(topLevelBomTable,getSubclassOrClass(objID),sortAtts,sortDirs),topLevelBomTable.getRowCtr());
	    		sort.sort();
	    	}
			
	    	//if level is the top level. Just return
			if (level == 1){
				return getQueryIterator (hContext, topLevelBomTable);
			}					
			
			//expand the output below the top level
			IBaseServerTable cpTable = topLevelBomTable.copyCat ();
			Iterator topLevelIter = topLevelBomTable.getIterator ();
			CMObjectID siteID = request.getSiteID();
			while (topLevelIter.hasNext()){
				VORedlineRow topRow = (VORedlineRow)topLevelIter.next ();
				cpTable.appendRow (topRow, true);
				BomNode bNode;
				// A top row without flag 2 is kept in the output but is not expanded.
				if (!topRow.getFlags ().get (2)){
					continue;
				}
				CMObjectID childChgID;
				// A top row with change object ID 0 expands against CMObjectID(931, 0). Any other
				// top row expands against its own change class and ID.
				if (topRow.getChangeObjID () == 0)
				  {
				    childChgID = new CMObjectID (931, 0);
				  }
				else
				  {
				    childChgID = new CMObjectID(topRow.getChangeClass(), topRow.getChangeObjID());
				  }
				BomNode node = new BomNode (hContext, 
				          new CMObjectID(topRow.getObjKey ()),
				          childChgID,
						  siteID,
						  0, true, 1, 0);
				  node.setAttIDs(topLevelBomTable.getAttIDList());
				  node.expandAll( level, true, false, request.isThumbnailView());
				  
				  ArrayList resultList = node.getNodes();
				  Iterator iter = resultList.iterator();
				  while (iter.hasNext()) {
					  bNode = (BomNode)iter.next();
					  VORedlineRow cpRow = (VORedlineRow)bNode.getRow();
					  // Nodes with no row are skipped, and each kept row takes its level from its
					  // node.
					  if (cpRow == null){
						  continue;
					  }
					  cpRow.setLevel (bNode.getLevel ());
					  cpTable.appendRow (cpRow, true);
				  }
				  
			}	
			return getQueryIterator (hContext, cpTable);
		}			
		// For table 25, the object ID is combined with the request's change ID before the
		// superclass loads the keys.
		if (request.getTableID() == 25) {
			objID = new CMObjectIDITEM(objID, request.getChangeID());
		}
		return super.loadKeys (hContext, objID, request);
	}
	
	
	private IBaseQueryIterator loadExpandedBomDisplayKeys(IClientContext hContext,
			CMObjectID objID, RequestLoadTable request) throws CMAppException {
		IItemService itemServ = IItemService.INSTANCE;
		BaseRowTree bomTree = null;

		// Column info for the tree comes from the cached BOM table, not from the expansion.
		IBaseServerTable topLevelBomTable = m_itemBom.loadCachedTable(hContext, objID);
		bomTree = (BaseRowTree)itemServ.bomExpandAllAsTree(hContext,objID,request);
		bomTree.setColumnInfo(topLevelBomTable.getColumnInfo());
		return getQueryIteratorbyBOMTree(hContext, objID, bomTree, request);
	}
	
	private IBaseQueryIterator getQueryIteratorbyBOMTree(IClientContext hContext,
	                CMObjectID objID,
					BaseRowTree tree,
					RequestLoadTable request) {
	    BaseTreeNode node=(BaseTreeNode)tree.getRootNode ();
	    int [] sortAtts = request.getSortAtts();
	    int [] sortDirs = request.getSortDirs();
	    
	    // Only the root's direct children are sorted, using getChildCount. Descendants are then
	    // listed from the root, and nodes with no row data are left out.
	    if (m_itemBom.needSorting(request))
	    {
	    	APDMQuickSortMultiDirs sort = new APDMQuickSortMultiDirs(new APDMQuickSortRowTreeNodeMultiDirs(node,getSubclassOrClass(objID),sortAtts,sortDirs),node.getChildCount());
	    	sort.sort();
	    }
	    ArrayList descendant_nodes =node.getDescendantNodes ();
	    ArrayList keys=new ArrayList();

	    for(int i=0;i<descendant_nodes.size ();i++){
	    	BaseTreeNode t = (BaseTreeNode)descendant_nodes.get(i);
	    	IBaseRow rowdata=((IBaseRow)t.getData() );
	    	if (rowdata != null) {
	    		keys.add(createKey(rowdata));
	    	}
	    }
	    BOMQueryIterator result=new BOMQueryIterator(keys);
	    result.setMissingRows(tree.getRowMissingofroot_node());
	    result.setMaxBomLimit(tree.getBomDisplayLimit());
	    return result;	
	  }
	
	
	
	
	/**
	 * Loads the BOM table through a full expansion, using the level of a
	 * single requested key when there is one.
	 */
	@Override
	protected IBaseServerTable marshalTableWithRange (IClientContext hContext,
			CMObjectID objID,
			RequestLoadTable request) throws CMAppException {
		// Tables other than the BOM keep the superclass behaviour. The BOM is always loaded in
		// full through bomExpandAll.
		if (request.getTableID() != 3) {
			return super.marshalTableWithRange(hContext, objID, request);
		}
		
		request.setStartAt (0);
		request.setRange (0);
		List keys = request.getKeys();
		// With exactly one non-null key, the load uses that key's level. With no keys or with
		// several, the request level stays as it was.
		if (keys != null && keys.size() == 1) {
			RowID key = (RowID)keys.get(0);
			if (key != null) {
				request.setLevel(key.getLevel());
			}
		}
		return (IBaseServerTable) bomExpandAll ( hContext, objID, request);
		
	}
}
