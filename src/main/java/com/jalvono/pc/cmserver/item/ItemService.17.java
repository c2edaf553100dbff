package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.sandbox.IRowID;
import com.jalvono.common.client.value.APDMQuickSortMultiDirs;
import com.jalvono.common.client.value.APDMQuickSortTableMultiDirs;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.ipa.DataObject;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMObjectRowExt;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.varmgt.VMCacheManager;
import com.jalvono.pc.cmserver.varmgt.types.VMValidInstanceHeaders;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.ui.pcm.common.model.TableMetadata;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ItemService extends BaseRevService implements IItemService
{
    private ItemServiceSite m_itemSite;
    private ItemServiceBom  m_itemBom =  new ItemServiceBom();
    /*------------------------------------------------------------------------------
    / IBaseService API
    /-----------------------------------------------------------------------------*/
    @Override
    public IBaseClientTable loadTableByKeys(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException {
        IBaseClientTable table = super.loadTableByKeys(hContext, objID, request);
        // Table 3 with a query iterator is rebuilt with a leading level column; any other table is
        // returned as loaded.
        if(request.getTableID() == 3 && request.getQueryIteror() != null)
        {
            //reset tree itemNode orders
            if(request instanceof RequestLoadBOMTable){
                RequestLoadBOMTable t = (RequestLoadBOMTable) request;
                DataObject o = t.getParam().getRootobject();
                //Reset the order by the root object when one is given.
                if(o != null){
                    // The node order is reset only when the request names a root object.
                    resetItembommarshalTableByTopNode(hContext, table, new CMObjectID(o.getClassID(), o.getObjectID()));
                }
            }
            VOTableColumnInfo info = table.getColumnInfo();
            IntArray attList = new IntArray();
            // Attribute 8888 is put first so that column 0 of the rebuilt table lines up with the
            // level cell every row gets below; the original attributes follow in their order.
            attList.append(8888);
            attList.appendAll(info.getAttIDList());
            info.setAttInfo(hContext, objID.getObjClass(), attList);
            info.setAttNameByCol(0, hContext.getMessageText("IDS_Level"));
            info.setUITypeByCol(0, 3);
            info.getDisplayWidthList()[0] = 40;//temporary set this column width for level
            ((VOTable) table).setColumnInfo(info);
            ((VOTable) table).setNumberVisibleClientColumen(attList.size());
            Iterator iter = table.getIterator();
            IBaseServerTable newTable = ((IBaseServerTable) table).copyCat();
            while(iter.hasNext()){
                VORow row = (VORow) iter.next();
                // Each row grows by one cell so the level can sit in column 0, ahead of the
                // original cells; a row with 5 cells becomes 6, its old cells now at 1 to 5.
                row = row.expandCat(row.getCellCtr()+1, false);
                //retrieve level information from the row key
                row.setLevel(((RowID)row.getKey()).getLevel());  
                //set level value to the 0 col
                row.setValue(0, new VOCellText(String.valueOf(row.getLevel())));
                newTable.appendRow(row.getVORow());
            }
            // The rebuilt table is read-only and replaces the loaded one.
            newTable.setTableWritable(false);
            return (IBaseClientTable) newTable;
        }
        return table;
    }

    @Override
    public IBaseClientTable marshalSortTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int blockSize, int[] sortAtts, int sortingFlag) throws CMAppException 
    {
        if(request.getTableID() == 25)
        {
            // Table 25 is loaded against the change in the request, so the object ID carries the
            // change ID from here on.
            objID = new CMObjectIDITEM(objID, request.getChangeID());
        }
        IBaseClientTable table = super.marshalSortTable(hContext, objID, request, blockSize, sortAtts, sortingFlag);
        VOTableColumnInfo columnInfo = table.getColumnInfo();
        VOTableColumnInfo processedAdminInfo = processAdminInfo(hContext, objID, columnInfo, request.getTableID());
        // processAdminInfo hands back the same instance when it changes nothing, so this reference
        // check keeps the original table and skips copying every row.
        if ( columnInfo == processedAdminInfo) return table;
        IBaseServerTable newTable = new VOTable(table.getTableID());
        newTable.setColumnInfo(processedAdminInfo);
        int[] newColumns = processedAdminInfo.getAttIDList();
        int[] oldColumns = columnInfo.getAttIDList();
        Iterator iter = table.getIterator();
        while (iter.hasNext())
        {
            IBaseRow row = (IBaseRow) iter.next();
            if (row == null)
            {
                continue;
            }
            // formatColumn moves each cell from its place in the old attribute order to its place
            // in the new one, so both lists must describe this row.
            row = row.getVORow().formatColumn(newColumns, oldColumns);
            newTable.appendRow(row, true);
        }
        // Column edit info is rebuilt for the new columns only when option 1 is requested;
        // otherwise the new table has none.
        if(request.getOptions() == 1){
            newTable.setColumnEditInfo(this.getFormatedColumEidtInfo(hContext, objID, newColumns, table.getColumnEditInfo()));
        }
        newTable.setTableWritable(table.isTableWritable());
        newTable.setRowMissing(table.getRowMissing());
        ((VOTable) newTable).setNumberVisibleClientColumen(newColumns.length);
        ((VOTable) newTable).setVersion(table.getVersion());
        return (IBaseClientTable)newTable;
    }
    
    @Override
    public List<IBaseRow> getValidInstanceHeaders(IClientContext hContext, CMObjectID modelId, CMObjectKey changeKey, CMObjectKey siteKey, CMWarning warning, Set<INodeID> param, TableMetadata metaData, List<IRowID> editHeaders) throws CMAppException {        
    	VMValidInstanceHeaders valInstanceHeaders = this.getValidInstanceHeaders(hContext, modelId, changeKey, siteKey, warning, param, false, metaData, editHeaders);
    	return valInstanceHeaders.getValidRows();
    }
    /**
     * A key with no row throws at once, so nothing is returned for a partly valid selection. Rows
     * that fail the header check are dropped, and the message kept is the one from the last row
     * checked; an empty set gives no rows and an empty message.
     */
    private VMValidInstanceHeaders getValidInstanceHeaders(IClientContext hContext, CMObjectID modelId, CMObjectKey changeKey, CMObjectKey siteKey, CMWarning warning, Set<INodeID> param, boolean editBomHeader, TableMetadata metaData, List<IRowID> editHeaders) throws CMAppException {
        List<IBaseRow> validInstances = new ArrayList<IBaseRow>(param.size());
        Iterator iter = param.iterator();
        String ret = "";
        while (iter.hasNext()) {
            INodeID rowKey = (INodeID) iter.next();
            IBaseRow row = getRowByKey(hContext, modelId, 27, rowKey, new CMObjectID(changeKey), new CMObjectID(siteKey));
            if (row == null) {
                boolean isEditHeader = true;
                // With no edit header list, or a key that is not a RowID, a missing row is treated
                // as an edit header and raises one of the association errors below.
                if (editHeaders != null && rowKey instanceof RowID) {
                    isEditHeader = false;
                    for (IRowID editId : editHeaders) {
                        if (editId.getRowId() == ((RowID)rowKey).getRowId()) {
                            isEditHeader = true;
                            break;
                        }
                    }
                }
                
                if (isEditHeader)
                {
                    String instanceName = (rowKey instanceof RowID) ? VMCacheManager.getInstance().getInstanceName(((RowID)rowKey).getRowId()) : null;
                    if (instanceName != null)
                    {
                        throw new CMAppException(120043, PCMessagesI18N.VMGT_INSTANCE_HEADER_ASSOCIATION_CHANGED, instanceName);
                    }
                    else
                    {
                        throw new CMAppException(120040, PCMessagesI18N.VMGT_INSTANCE_NOT_ASSOCIATED);
                    }
                }
                else
                {
                    // The row ID is the only argument; a key that is not a RowID gives an empty
                    // string.
                    throw new CMAppException(120047,(rowKey instanceof RowID) ? String.valueOf(((RowID)rowKey).getRowId()):"");
                }
            }
            if (editBomHeader) {
                ret = isValidEditInstanceBOMHeader(row, modelId.getKey());
            }
            else {
                ret = isInstanceBomHeader(row, modelId.getKey());
            }
            if (ret.length() == 0)
            {
                validInstances.add(row);
            }
        }
        VMValidInstanceHeaders valInstHeaders = new VMValidInstanceHeaders();
        valInstHeaders.setValidRows(validInstances);
        valInstHeaders.setMessage(ret);
        return valInstHeaders;
    }
    private String  isValidEditInstanceBOMHeader(IBaseRow row, CMObjectKey model) throws CMAppException 
    {
        String  ret = "";
        ret =  isInstanceBomHeader(row, model);
        if (ret.length() == 0) {
            // A header whose cell 0 is set is treated as already having a BOM and cannot be chosen
            // for editing.
            boolean hasBom = row.isSet(0);
            if (hasBom) {
                Locale userLocale = getClientContext().getLocale();
                ret = LocaleUtil.resolve(PCMessagesI18N.VMGT_SELECT_INSTANCE_TO_EDIT, userLocale);
            }
        }
        return ret;
    }
    private int getColumnIndex(VOTableColumnInfo columnInfo,int attId) throws CMAppException 
    {
        int columnIndex = columnInfo.findColumn(attId);
        // findColumn gives -1 when the attribute is not among the columns; the error names the
        // attribute rather than returning a bad index.
        if (columnIndex == -1) {
            CMAppException ex  = new CMAppException(PCMessagesI18N.APDM_ATTNOTFOUND,
                    AgAdminData.getAttribute(columnInfo.getClassId(),attId).getAttName());
            throw ex;
        }
        return columnIndex;
    }
    private VOCell getInstanceTableCellValue(IBaseRow row,CMObjectKey model,  int attId) throws CMAppException 
    {
        BaseServiceTable relTab = IItemService.INSTANCE.getTable(27);
        VOTableColumnInfo ci = relTab.getTableColumnInfo(getClientContext(), new CMObjectID(model));
        return row.getCellValue(getColumnIndex(ci, attId));
    }
    private String isInstanceBomHeader(IBaseRow row, CMObjectKey model) throws CMAppException 
    {
        String ret = "";
        int objClass = row.getObjClass();
        int objSubClass = row.getObjSubclass();
        // Only class 10000 rows that are neither a model nor an option class pass; an empty string
        // means the row is valid.
        if (objClass == 10000 && !ItemUtil.isModel(objSubClass) && !ItemUtil.isOptionClass(objSubClass)) 
        {
            ret = "";
        }
        else {
            Locale userLocale = getClientContext().getLocale();
            ret =    LocaleUtil.resolve(PCMessagesI18N.VMGT_SELECT_ONLY_PARTS, userLocale);
        }
        return ret;
    }

    
	/*
	 * Get the row IDs of the selected instance headers that can be edited on the given model.
	 */
    @Override
    public List<IRowID> getValidEditInstanceHeaders(IClientContext hContext,CMObjectID modelId,CMObjectKey changeKey,CMObjectKey siteKey,CMWarning warning,Set<INodeID> selectedRowIds, TableMetadata metaData) throws CMAppException 
    {
    	List<IRowID>  editInstanceRowIds = new ArrayList<IRowID>();
    	VMValidInstanceHeaders validHeaders = getValidInstanceHeaders(hContext,modelId,changeKey,siteKey,warning,selectedRowIds, true, metaData, null);
    	List<IBaseRow> validRows = validHeaders.getValidRows();
    	
    	Iterator iter = validRows.iterator();
    	String editMessage = validHeaders.getMessage();
        
        if (validRows.size() > 0) 
        {
            for (int ii=0; ii <validRows.size(); ii++) 
            {
                IBaseRow row = validRows.get(ii);
                IRowID rowID = (IRowID)row.getKey();
                editInstanceRowIds.add(rowID);
                @SuppressWarnings("unused") String instanceName = getInstanceTableCellValue(row, modelId.getKey(),
                                    2000009499).getDisplayString();
                
            }
        }
        return editInstanceRowIds;
    }
    @Override
    public boolean isValidEditInstanceBOMHeader(CMObjectKey modelKey, CMObjectKey changeKey, CMObjectKey siteKey, IRowID instanceHeader) throws CMAppException 
    {
    	IClientContext hContext = this.getClientContext();
    	IBaseRow row =  getRowByKey(hContext, findObjectByID(hContext, modelKey, true),
                27, instanceHeader, new CMObjectID(changeKey), new CMObjectID(siteKey));
    	String msg = (row == null)? null : isValidEditInstanceBOMHeader(row, modelKey);
    	// The header is valid only when the row exists and no message came back.
    	return (row != null) && ((msg == null) || msg.length() == 0);
    }
    /*
     * Check if global site is enabled.
     */
    public boolean isGlobalSiteEnabled()
    {
        if (!m_itemSite.isLicensed()) return false;
        return true;
    }
    public IBaseTree getTreeWithAttachments(IClientContext hContext, CMObjectID objID, Set expandedNodeIDs, RequestLoadTable request, int tableID) 
    	throws CMAppException 
    {
        IBaseTree bomTree = m_itemBom.getTreeWithAttachments(hContext, objID, expandedNodeIDs, request, tableID);
        return bomTree;
    }
    
    /**
     * Check which thumbnails of the item's active attachment rows the user may read.
     * @param hContext
     * @param itemObj
     * @param changeObj
     * @param siteObj
     * @return the thumbnail cells of the matching attachment rows with their readability set
     * @throws CMAppException
     */
	@Override
    public List<VOCellThumbnailID> chkThumbnailPriv(IClientContext hContext, CMObjectID itemObj, 
    						CMObjectID changeObj, CMObjectID siteObj) throws CMAppException 
    {
        List<VOCellThumbnailID> attachThumbPrivList = new ArrayList<VOCellThumbnailID>();
        
        boolean bThumbnailEnabled = false;
        
        ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
        // Thumbnails are checked only when both the system preference and the user's own setting
        // are 1; otherwise the list comes back empty.
        bThumbnailEnabled = (prefNode.getPropIntValue(941) == 1);
        
        if(bThumbnailEnabled)
        {
        	int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
        	bThumbnailEnabled = (thumbnailFlagOnUserPerf == 1);
        }
        
        if (bThumbnailEnabled && 
        	itemObj != null &&
        	itemObj.getObjClass() != 0)
        {
			//Load all revisions files for the given item; although the thumbnails in all rev files
	        //get thumbnailIDs, some of them are not in active rows for the given change,
	        //so the following block filters those rows out.
	        ItemAttachmentDAO.getInstance().loadTable(hContext, itemObj);
	        IBaseServerTable itemAllRevFileTable = IItemService.INSTANCE.getTable(5).loadCachedTable(hContext, itemObj);
	
	        VOTableItemAttachment itemFileTable = (VOTableItemAttachment)((VOTableItemAttachment)itemAllRevFileTable).copyCatForPhantom();
	        
	        boolean isRowActive = false;
	        int idx;
	        for(idx=itemAllRevFileTable.getRowCtr()-1; idx>=0; idx--)
			{
				BaseAttachmentRow baseRow = (BaseAttachmentRow)itemAllRevFileTable.getRowByIndex(idx);
                isRowActive = baseRow.isAttachmentRowActive(hContext, itemObj, changeObj, baseRow);
				// Inactive rows are removed from itemFileTable, not from the cached table being
				// walked, so the loop index over the cached table stays valid.
				if(!isRowActive){
                    itemFileTable.removeRow(baseRow);
                }
			}
			
			List<ThumbnailObject> objectList = new ArrayList<ThumbnailObject>();
            // A missing change, or change ID -5, is looked up as change 0.
            int changeID = (changeObj == null || changeObj.getObjectID() == -5)?0:changeObj.getObjectID();
            ThumbnailObject obj = new ThumbnailObject(itemObj, changeID);
            objectList.add(obj); 
			
            @SuppressWarnings("unchecked")
			Map<ThumbnailObject, List> map = ThumbnailDAO.getInstance(itemObj.getObjClass()).getThumbnailIDBulk(objectList, 901);
			List<ThumbnailID> thumbIDList = (List<ThumbnailID>) map.get(obj);
			
			// When the item has no thumbnails the empty list is returned.
			if(thumbIDList == null)
				return attachThumbPrivList;
			
			//sort attachment table based on thumbnail ID
			APDMQuickSortMultiDirs table_sort = new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(itemFileTable,
					itemObj.getObjClass(), new int[]{2000008551}, new int[]{2}), itemFileTable.getRowCtr());
			// Rows are ordered on the thumbnail attribute before matching, which decides which row
			// a shared thumbnail ID is matched to.
			table_sort.sort();
			
			// check the privilege same number of times the
        	// number of shared thumbnailID.
			int thumbCol = itemFileTable.findColumn(2000008551);
			// The attribute-level read privilege is checked once; when it is denied every matched
			// thumbnail is marked unreadable and no per-row check is made.
			boolean bCanRead = hContext.hasPrivilege(12, itemObj, 2000008551);
        	
			for(int jj=0; jj<thumbIDList.size(); jj++)
			{
				ThumbnailID realThumbID = (ThumbnailID) thumbIDList.get(jj);
				for(idx=0; idx<itemFileTable.getRowCtr(); idx++)
				{
					BaseRow baseRow = (BaseRow) itemFileTable.getRowByIndex(idx);
					VORow fileRow = baseRow.getVORow(); 
					VOCell thumbCell = fileRow.getCellValue(thumbCol);
					// Rows with no thumbnail are skipped, and only the first value of a
					// multi-thumbnail cell takes part in the match.
					if(thumbCell == null || ((VOCellMultiThumbnailID)thumbCell).getValues().length <= 0)
						continue;
					
					VOCellThumbnailID thumbID = (VOCellThumbnailID)(((VOCellMultiThumbnailID)thumbCell).getValues()[0]);
					if(realThumbID.getThumbnailID().equals(thumbID.getThumbnailID()))
					{
						if(!bCanRead) 
						{
							thumbID.setCellReadability(false);
						}
						else
						{
							CMObjectRowExt cmObjectExt = new CMObjectRowExt(hContext, itemObj, baseRow, new int[]{}, new String[]{}, changeObj, siteObj);
                            // The thumbnail is readable when either of the two privileges is granted on the attachment row.
                            if(!hContext.hasPrivilege(5, cmObjectExt) && !hContext.hasPrivilege(24, cmObjectExt)) 
							{
								thumbID.setCellReadability(false);
							} 
							else 
							{
								thumbID.setCellReadability(true);
							}
						}
						attachThumbPrivList.add(thumbID);
						// Each thumbnail ID is matched to at most one row, the first in sorted
						// order, so the result holds at most one cell per thumbnail ID.
						break;
					}
				}
			}
        }
		return attachThumbPrivList;
    }
	
	@Override
	public Map loadFistAttachmentRows(IClientContext hContext, Map<ThumbnailObject, List> thumbObjMap) throws CMAppException	{
		// Returned empty when no entry has a thumbnail list of a handled class.
		Map retmap = new HashMap(); //empty map
		List<ThumbnailID> thumbIDList = null;
		ThumbnailObject obj;
		
		List<VOCellThumbnailID> thumbValues = new ArrayList<VOCellThumbnailID>();
		List<CMObjectID>	itemList = new ArrayList<CMObjectID>();
		IntArray changeIDList = new IntArray();
		
		List<VOCellThumbnailID> thumbValuesDocType = new ArrayList<VOCellThumbnailID>();
		List<CMObjectID>        itemListDocType  = new ArrayList<CMObjectID>();
		IntArray docTypeChangeIDList = new IntArray();
		
		//Collate the first thumbnail of each object together with its object ID and change ID
		Set keySet = thumbObjMap.keySet();
		if(keySet != null)	{
			for(Iterator iter = keySet.iterator(); iter.hasNext(); ) {
				obj = (ThumbnailObject)iter.next();
				thumbIDList = (List<ThumbnailID>)thumbObjMap.get(obj);
				if(thumbIDList != null)	{
					CMObjectID cmObj = obj.getId();
					// Only objects of class 10000 or 9000 are collected; any other class is left
					// out of the result. Only the first thumbnail of each list is used.
					if(cmObj.getObjClass() == 10000){
						thumbValues.add(new VOCellThumbnailID(thumbIDList.get(0)));
						itemList.add(obj.getId());
						changeIDList.add(obj.getRev());
					}
					else if(cmObj.getObjClass() == 9000){
						thumbValuesDocType.add(new VOCellThumbnailID(thumbIDList.get(0)));
						itemListDocType.add(obj.getId());
						docTypeChangeIDList.add(obj.getRev());
					}
				}
			}

			// When any item entry is present, document type entries are not loaded in this call;
			// they are loaded only when no item entry exists.
			if(thumbValues.size() > 0) {
				//Get the first attachment row to display on the thumbnail panel.
				retmap.putAll(ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(hContext, itemList, 10000, changeIDList, thumbObjMap, thumbValues));
			}
			else if(thumbValuesDocType.size() > 0)	{
				retmap.putAll(ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(hContext, itemListDocType, 9000, docTypeChangeIDList, thumbObjMap, thumbValuesDocType));
			}
		}
		
		return retmap;
	}
	
}
