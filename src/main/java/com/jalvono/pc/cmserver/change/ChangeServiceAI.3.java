package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.attachment.ThumbnailBODAO;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemDAO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChangeServiceAI extends BaseChangeServiceAI 
{
	/**
	 * Copies the attachments and thumbnails of the affected items on save as,
	 * following the attachment transfer business rules. Throws a warning with
	 * options when the rule asks the user to confirm the copy.
	 * @param hContext context
	 * @param changeID change
	 * @param paraList save as row parameters
	 * @param info transaction info
	 * @throws CMAppException exception
	 */
	protected void copyAIAttachmentsForSaveAs(IClientContext hContext, CMObjectID changeID, List paraList, TransactionInfo info)
            throws CMAppException
    {    	
        // When both rules are 2, nothing is copied and no prompt is raised.
        int smartRule      = AgAdminData.getBusinessRule(hContext, 145);
        int designSmartRule = AgAdminData.getBusinessRule(hContext, 950);
        if (smartRule == 2 && designSmartRule == 2)
            return;
        int leng = paraList.size();
        if(leng == 0)
        {
            return;
        }
        // Maps keyed by item id:
        // itemID2LatestChange(value: latest change)
        // itemID2Warning(value: warning mask of the request)
        // itemID2NewChange(value: new change)
        Map itemID2LatestChange = new HashMap(leng);
        Map itemID2Warning = new HashMap(leng);
        Map itemID2NewChange = new HashMap(leng);

        IBaseRevService revSvc = null;
        Iterator iter = paraList.iterator();
        
        while(iter.hasNext())
        {
	        InsertSaveAsRowPara saveAsPara = (InsertSaveAsRowPara)iter.next();
	        RequestRow request = saveAsPara.getRequestrow();
	        BaseRow row = saveAsPara.getNewrow();
	        
	        CMWarning warning = request.getWarningMask();
	        // Rows whose warning mask already has 563 set are left out of all three maps. Since
	        // 563 is the option offered as not copying in the prompts below, a request that
	        // carries it gets no further prompt and no copy.
	        if(warning.isSet(563)) continue;
	        
	        CMObjectID itemID = getItemID(hContext,row);
	        revSvc = (IBaseRevService)ServiceLookup.getService(itemID);
	        CMObjectID latestChange = revSvc.getLatestChange(hContext,itemID, true);
	        // The maps are keyed by item ID, so when two rows share an item, the last row's latest
	        // change, warning and new change win.
	        itemID2LatestChange.put(itemID, latestChange);
	        //warning
	        itemID2Warning.put(itemID, warning);
	        //new changes
	        itemID2NewChange.put(itemID, saveAsPara.getNewChange());
        }

        /*
         * Find with one query which of the latest changes have attachments.
         */        
        Map item2HasAttachmentMap = ItemDAO.getInstance().getHasAttachmentsForLatestChanges(hContext, itemID2LatestChange);

        // When the query returns null or an empty map, no attachments or thumbnails are copied.
        if(item2HasAttachmentMap != null && item2HasAttachmentMap.size() > 0){
	        Iterator iter1 = item2HasAttachmentMap.entrySet().iterator();
	        while(iter1.hasNext()){
	        	Map.Entry entry = (Map.Entry)iter1.next();
	        	CMObjectID itemID =(CMObjectID) entry.getKey() ;
	            CMWarning warning = null;
	            warning = (CMWarning)itemID2Warning.get(itemID);
	        	 Boolean hasAttachments = (Boolean)entry.getValue();
	    	            
		        CMObjectID latestChange = null;
		        latestChange = (CMObjectID)itemID2LatestChange.get(itemID);
		        // Marking 507 when the latest change has no attachments keeps the prompt below
		        // from being raised for this item. Under rule 5 the same mark also routes the item
		        // away from the design-file copy and into the deep-copy branch, where nothing is
		        // copied because hasAttachments is false.
		        if((smartRule == 3 || smartRule == 5) && hasAttachments == false) {
		        	warning.setWarning(507);
		        }
		        
		        if(designSmartRule == 3 && hasAttachments == false)
		            warning.setWarning(1081);
		        
		    	// Warning not confirmed yet: invalidate the cached attachment tables of the items
		    	if((smartRule == 3 || smartRule == 5)
		    			&& !warning.isSet(507)
		    			&& hasAttachments) {
		    		Iterator temp = paraList.iterator();
		            while(temp.hasNext()){
		    	        InsertSaveAsRowPara saveAsPara = (InsertSaveAsRowPara)temp.next();
		    	        BaseRow row = saveAsPara.getNewrow();
		    	        CMObjectID tempItemID = getItemID(hContext,row);
		    	        BaseCache icache = (BaseCache)ObjectAgent.getObjectCache(hContext, tempItemID.getKey());
		    	        if(icache != null) {
		    	        	icache.invalidateTableByID(2);
		    	        }
		    		}
		    	}
		        
		        BaseServiceAttachment BaseTable = (BaseServiceAttachment)revSvc.getFileTable();
		        IBaseServerTable folderFileTable = BaseTable.loadCachedTable(hContext,itemID);    
		    	Iterator iter11 = folderFileTable.getIterator();
		    	while(iter11.hasNext())
		    	{
		    	    BaseAttachmentRow attRow = (BaseAttachmentRow)iter11.next();
		    	    if(attRow.isURL()) continue;
		    	    if(attRow.getObjClass()==2000008297){
		    	    	if(designSmartRule == 3
		    	    			&& !warning.isSet(1081)
		    	    			&& hasAttachments){
		    	    		// The message depends on the rule value
		    	    		ResourceKey  rk = (designSmartRule == 3) ? 
               PCMessagesI18N.APDM_COPYFILESTOREV_WARNING : 
               PCMessagesI18N.APDM_DEEPCOPYFILESTOREV_WARNING;
		    	    		
		    	    		CMAppException e = new CMAppException(1081,
									   rk,
									   AgAdminData.getSubClassString(hContext,itemID.getSubClass()),
									   revSvc.getNumber(hContext,itemID));
		    	            e.setOptions(new IDName[] {
		    	                        new IDName(1081, hContext.getMessageText("IDS_COPY_ATTACHMENTS")),
		    	                        new IDName(563, hContext.getMessageText("IDS_NOT_COPY_ATTACHMENTS")),
		    	                        new IDName(1060, hContext.getMessageText("IDS_CANCEL")) });
                            // Throwing ends the whole call, so items after this one are not
                            // processed. The options 1081, 563 and 1060 match the warning bits
                            // tested in this method.
                            throw e;
		    	    	}
		    	        // Folder rows of class 2000008297 never reach the 6159 check, so each row
		    	        // can raise at most one of the two prompts.
		    	        continue;
		    	    }    	    
		    	    if(attRow.getObjClass()==6159){
		    	    	if((smartRule == 3 || smartRule == 5)
                                && !warning.isSet(507)
                                && hasAttachments) {
		    		    		// The message depends on the rule value
		    		    		ResourceKey  rk = (smartRule == 3) ? 
                    PCMessagesI18N.APDM_COPYFILESTOREV_WARNING : 
                        PCMessagesI18N.APDM_DEEPCOPYFILESTOREV_WARNING;
		    	    		CMAppException e = new CMAppException(507,
		    						rk,
		    						AgAdminData.getSubClassString(hContext,itemID.getSubClass()),
		    						revSvc.getNumber(hContext,itemID));
		    	    		e.setOptions(new IDName[] {
		                                new IDName(507, hContext.getMessageText("IDS_COPY_ATTACHMENTS")),
		                                new IDName(563, hContext.getMessageText("IDS_NOT_COPY_ATTACHMENTS")),
		                                new IDName(1060, hContext.getMessageText("IDS_CANCEL")) });
		    	    		throw e;
		    	    	}
		    	    }
		    	}   	    	
		    	boolean isFFRuleSetToAllow = false; // set when the attachments were already copied below
		    	// AI file folder
		        if((smartRule==1||(smartRule==3 && warning.isSet(507)))&&hasAttachments)
		        {
					// Setting this flag keeps the design-file branch below from calling
					// updateAIAttachment a second time for the same item.
					isFFRuleSetToAllow = true;
		    	    // The thumbnail class filter stays 0 unless designSmartRule is 2, in which
		    	    // case only class 6159 is passed.
		    	    int classId = 0;
		    	    if(designSmartRule==2){
		    	    	classId = 6159;
		    	    }
		            CMObjectID newChange = (CMObjectID)itemID2NewChange.get(itemID);
		            boolean hasNewChange = false;
		            int newChangeID = -1;
		            if(newChange != null)
		            {
		            	hasNewChange = true;
		                newChangeID = newChange.getObjectID();
		            }
		            updateAIAttachment(hContext, changeID, itemID, hasNewChange, newChangeID, latestChange);	            
		            ThumbnailDAO.getInstance().saveAsThumbnailForObj(itemID, changeID, itemID, newChange, classId);
		        }
		        
		        //Copy design file attachments
		        if(smartRule != 4 &&
		        		( smartRule != 5 || !warning.isSet(507)) ){
		        	if((designSmartRule==1 ||
		        			(designSmartRule==3 && warning.isSet(1081)))
		        			&& isFFRuleSetToAllow == false  /* not when the attachments were copied above */
					                        && hasAttachments )
		        	{
		        		CMObjectID newChange = (CMObjectID)itemID2NewChange.get(itemID);
		        		boolean hasNewChange = false;
		        		int newChangeID = -1;
		        		if(newChange != null)
		        		{
		        			hasNewChange = true;
		        			newChangeID = newChange.getObjectID();
		        		}
		        		updateAIAttachment(hContext, changeID, itemID, hasNewChange, newChangeID, latestChange);
		        		ThumbnailDAO.getInstance().saveAsThumbnailForObj(itemID, changeID, itemID, newChange, 2000008297);
		        	}
		        }
		        
		        //Copy AI attachments from latest rev, but check for attachments is already done
		        if(smartRule == 4 ||
		        		(smartRule == 5 && warning.isSet(507))
		        		){
		        	
		        	if(hasAttachments){
		            CMObjectID newChange = (CMObjectID)itemID2NewChange.get(itemID);
		            boolean hasNewChange = false;
		            int newChangeID = -1;
		            if(newChange != null)
		            {
		            	hasNewChange = true;
		                newChangeID = newChange.getObjectID();
		            }
		            //Change the context rev to make sure we look up the cache with the new rev
		            hContext.setRevForPart(newChange);
		            IBaseService itemService = ServiceLookup.getService(itemID);            
		            BaseServiceAttachment sTable = (BaseServiceAttachment)itemService.getFileTable();
		            IBaseServerTable folderFilesTable = sTable.loadCachedTable(hContext, itemID);
		            Iterator folderIter = folderFilesTable.getIterator();
		            while(folderIter.hasNext())
		            {
		                BaseAttachmentRow attRow = (BaseAttachmentRow)folderIter.next();
		                //no need to copy the folder
		                if(attRow.getObjClass() == 2000008297) continue;
		                // When the latest change ID is 0, only attachment rows with rev ID 0 are
		                // cloned. Otherwise only rows whose rev ID equals that change are cloned.
		                if(latestChange.getObjectID() == 0) 
		                {
		                	if(attRow.getRevID() == 0)
		                		sTable.deepCloneAttachment(hContext, itemID, attRow, info, true);
		                }
		                else 
		                {
			                if(attRow.getRevID() == latestChange.getObjectID()) 		                	
			                	sTable.deepCloneAttachment(hContext, itemID, attRow, info, true);
		                }
		            }
		            updateAIAttachment(hContext, changeID, itemID, hasNewChange, newChangeID, latestChange);
		            ThumbnailBODAO.getBOInstance().setupThumbnail(itemID);
		        	}
		        }
	        }
        }
    }
	
    /**
     * For new changes of class 6000 or 10516, copies the attachments of the rows without a site.
     * */
    private void postInsertForSaveAs(IClientContext hContext, CMObjectID changeID, CMObjectID newChange,List paraList, TransactionInfo info)
            throws CMAppException {
    	// Only new changes of class 6000 or 10516 copy attachments here. Among their rows, only
    	// those whose request site ID is 0 are passed on, and nothing is called when none qualify.
    	int newClass = newChange.getObjClass();
        if(newClass == 6000 || newClass == 10516)
        {
        	List filteredList = new ArrayList(paraList.size());
        	Iterator iter = paraList.iterator();
            while(iter.hasNext())
            {
        	    InsertSaveAsRowPara saveAsPara = (InsertSaveAsRowPara)iter.next();
        	    RequestRow request = saveAsPara.getRequestrow();
        	    
        	    int siteId = request.getSiteID().getObjectID();
        	    if( siteId == 0 ) {
        	    	filteredList.add(saveAsPara);
        	    }
            }
            
            if(filteredList.size()>0){
            	copyAIAttachmentsForSaveAs(hContext, changeID, filteredList, info);
            }
        }
    }
	
    private void invalidateItemRowsForSaveAs(IClientContext hContext, List paraList, TransactionInfo info)
            throws CMAppException {
		//Mark the items of the new rows for refresh on the server
		
        List itemIds = new ArrayList(paraList.size());
        for(int i=0;i<paraList.size();i++){
        	InsertSaveAsRowPara saveAsPara = (InsertSaveAsRowPara)paraList.get(i);
        	BaseRow newrow = saveAsPara.getNewrow();
        	// Rows whose object ID or class is 0 carry no item and are not marked. The list is
        	// still handed over when it is empty.
        	if(newrow.getObjID() != 0 && newrow.getObjClass()!=0){
        		CMObjectID itemId = new CMObjectID(newrow.getObjClass(),newrow.getObjID());
        		itemIds.add(itemId);
        	}
        }
        info.addRefreshLockedObjectInServer( itemIds );
    }

	/**
	 * Builds the save as row parameters for the rows of the change table.
	 */
	private ArrayList getSaveAsParaList(IClientContext hContext, CMObjectID objID , CMObjectID newChange, RequestSaveAs request, TransactionInfo info)
	        throws CMAppException {
	    ArrayList paraList = new ArrayList();
	    IBaseServerTable ctable = loadCachedTable(hContext, objID);
	    Iterator rowIter = ctable.getIterator();
	    int[] attListID = ctable.getAttIDList();
	    int nVisible = ctable.getNumberVisibleClientColumen();
	    int atts[] = getReadableAtts(hContext, objID, attListID, nVisible);
	    VOTableColumnInfo colInfo = ctable.getColumnInfo();
	    int attrIDs[] = colInfo.getAttIDList();

        int newChangeClass = newChange.getObjClass();
        // For classes 6000, 1450 and 11907, site-specific rows are kept. For any other target
        // class, only rows with site ID 0 are copied.
        boolean bKeepsiteRow =  newChangeClass == 6000 || newChangeClass == 1450 || newChangeClass == 11907;
	    IItemService itemSvc = IItemService.INSTANCE;
        int object_id = 0 ;
        int object_class = 0;
	    while(rowIter.hasNext())
	    {
	        BaseRow row = (BaseRow)rowIter.next();
            if(!bKeepsiteRow && row.getSiteID() != 0)
                continue;
            //hide objects if the revision's site is not in item's site.
            object_id = row.getObjID();
            object_class = row.getObjClass();
            CMObjectID item = new CMObjectID(object_class,object_id);
            IntArray itemSites = new IntArray(itemSvc.getItemSitesAssoc(hContext, item));
            // A row tied to a site the item is not associated with is dropped even when site rows
            // are kept.
            if(row.getSiteID() != 0){
                if(!itemSites.contains(row.getSiteID()))
                    continue;
            }
            
	        BaseRow workRow = row.copyCatForSaveAs();
	        resetSaveAsAtt(atts, attrIDs, workRow);
	        //process row specific parameters
	        InsertSaveAsRowPara saveAsPara = getInsertSaveAsRowPara(hContext, objID, newChange, workRow, request, info);
	        //copy old row flex attributes
	        getTableDAO().getFlexTableDataForSaveAs(hContext, objID, row, request, "REV", true, saveAsPara
	                .getNewrow().getID(), info);
	        paraList.add(saveAsPara);
	    }
	    return paraList;
	}

	
	private InsertSaveAsRowPara getInsertSaveAsRowPara(IClientContext hContext, CMObjectID changeID, CMObjectID newChange, BaseRow row,
            RequestSaveAs request, TransactionInfo info) throws CMAppException
    {
        InsertSaveAsRowPara saveAsPara = new InsertSaveAsRowPara();
        int newClassID = request.getClassID();//save as to class
        int oldClassId = changeID.getObjClass();
        boolean isOldChangeReleased = IChangeService.INSTANCE.inReleaseState(hContext, changeID);
        //create a basic row request

        int[] atts = new int[] { 1054 };
        String[] values = new String[] { row.getValueByAtt(1054) };
        // The request's warning mask is copied and then 517 is added, so every generated row
        // request carries 517 on top of the caller's flags.
        CMWarning warning = new CMWarning(request.getWarningMask());
        warning.setWarning(517);
        //site of the copied row
        CMObjectID siteID = new CMObjectID(11760, row.getSiteID());
        
        RequestRow requestrow = new RequestRow( getTableID(), warning, row.getID(), atts, values, null, siteID );

		// Map the item number to the item ID in the ThreadContext, so that
		// newRowSetDefaultValues can find it
        CMObjectID itemID = IItemService.INSTANCE.findObjectByID( 
				hContext, row.getObjKey(), false );
        // The item number is mapped to its ID only for the duration of this row, so
        // newRowSetDefaultValues, called while the row is appended, finds the item without a
        // lookup by number. The finally block removes the entry even when appending fails, so no
        // mapping outlives this row.
        ThreadContext.getContext().put( values[0], itemID );

        try {
            // create row
            BaseRow newrow = appendNewRow(hContext, newChange, requestrow);
            // copy the old row
            newrow.copyRow(row);
            
            switch(newClassID)
            {
            case 1450 :
            case 6000 :
                if(oldClassId==7000||oldClassId == 11000||oldClassId == 8000)
                {
                    //reset the revision
                    newrow.setValueByAtt(1056, (VOCell)null);  
                    
                }
                prepareRow(hContext, newChange, newrow, requestrow);
                break;
            case 7000 :
            case 8000 :
            case 11000 :
                // Saving an unreleased change of class 7000, 8000 or 11000 into the same group
                // keeps the copied row as is and skips prepareRow.
                if (isOldChangeReleased == false) 
                {
                    if (oldClassId == 7000||oldClassId == 11000||oldClassId == 8000) { 
                        break;
                    }
                }
                
                // Coming from 6000 or 1450, the rev attribute 1056 is cleared before prepareRow.
                // From a released change of the same group, the row is prepared without clearing.
                if (oldClassId == 6000 || oldClassId == 1450) {
                    //reset the revision
                    newrow.setValueByAtt(1056, (VOCell)null);               
                }  
                prepareRow(hContext, newChange, newrow, requestrow);
                break;
            // Class 11907 rows keep the old rev value and get their flags fixed instead of going
            // through prepareRow.
            case 11907:
                CMObjectID item = new CMObjectID(row.getObjClass(),row.getObjID());
                String rev = row.getValueByAtt(1056);
            	fixRevFlagsForSCO(hContext,item,rev,newrow);
                break;
            default:
                prepareRow(hContext, newChange, newrow, requestrow);
                break;
            }
            
            saveAsPara.setNewChange(newChange);
            saveAsPara.setNewrow(newrow);
            saveAsPara.setRequestrow(requestrow);
        } finally {
            // Remove our mapping
            ThreadContext.getContext().remove(values[0]);
        }
        return saveAsPara;
    }
	
	/**
	 * Sets the item of the new row from the requested item number, or from the
	 * row object of the request. For class 11907 the latest rev of the item is set.
	 */
	@Override
	public BaseRow newRowSetDefaultValues(IClientContext hContext, CMObjectID changeID, RequestRow request) throws CMAppException
	{
	    
		ChangeAIRow row = (ChangeAIRow)super.newRowSetDefaultValues(hContext, changeID, request);      
		CMObjectID itemID = null; 
		String itemNumber = request.getDirtyAttributeValue(1054);
        if(itemNumber !=  null)
        {
            // Locate the itemID in the ThreadContext. This is the value that
            // was used during parsing for this attribute.
            itemID = (CMObjectID)ThreadContext.getContext().get( itemNumber );
            // When no mapping was left by the save as, the number is resolved by a lookup under
            // class 901.
            if( itemID == null ) {
                itemID = IItemService.INSTANCE.findObjectByNumber( hContext, 901, itemNumber, false );
            }
        }
        else{
            // Without an item number the row object of the request is used, and it must not be
            // null.
            itemID = request.getRowObjectID();
        }

		row.setObjClass(itemID.getObjClass());
		row.setObjID(itemID.getObjectID());
		int classID = changeID.getObjClass();
		// For class 11907 the new row starts at the item's latest revision number.
		if(classID == 11907)
		{
			IItemService itemSvc = IItemService.INSTANCE;             
			String rev = itemSvc.getLatestRevNumber(hContext,itemID,false);
			row.setValueByAtt(1056, rev);
		}
		return row;
	}
	/**
	 * 
	 * @param hContext context
	 * @param changeID change
	 * @param nCellCtr number
	 * @return Baserow
	 * @throws CMAppException exception
	 */
	@Override
	public BaseRow getNewRow(IClientContext hContext, CMObjectID changeID, int nCellCtr) throws CMAppException
	{
	    int rowID = genNewRowID();
		// The item class and ID start at 0 and are filled in later by newRowSetDefaultValues.
		return new ChangeAIRow(nCellCtr,
			                   rowID,
							   0,
							   0,
							   null);
	}

	/**
	 * Set the AI flags based on the item id, site id, changeid.
	 * @param hContext context
	 * @param changeID change
	 * @param itemID item
	 * @param siteID site
	 * @param nOffset offset
	 * @param bFlag boolean
	 * @param tInfo TransactionInfo
	 * @throws CMAppException exception
	 */
	public void setRevFlag(
									IClientContext hContext,
									CMObjectID changeID,
									CMObjectID itemID,
									CMObjectID siteID,
									int nOffset[],
									boolean bFlag[],
									TransactionInfo  tInfo) throws CMAppException
	{
		ChangeAIRow row = (ChangeAIRow) getItemRow(hContext, changeID, itemID, siteID.getObjectID());

		// Offsets and flags are paired by index, so bFlag must be at least as long as nOffset. All
		// flags are set before the single updateRevFlag call.
		for (int i=0; i < nOffset.length; i++)
		{
			row.setFlag( nOffset[i], bFlag[i] );
		}

		updateRevFlag(hContext, row, tInfo);
	}
	
	/**
	 * Sets a cell value of the row. Fails if the current status has state type 5;
	 * the rev and release type attributes are processed first.
	 * @param hContext context
	 * @param changeID change
	 * @param row Baserow
	 * @param request request
	 * @param tInfo transaction info
	 * @param nAttID attribute
	 * @param strOldValue old value
	 * @throws CMAppException 
	 */
	@Override
	public BaseRow setCellValue(
								IClientContext hContext, 					
								CMObjectID changeID, 
								BaseRow row, 
								RequestRow request,
								TransactionInfo tInfo, 
								int nAttID, 
								String strOldValue) throws CMAppException
	{
		IChangeService changeSvc = (IChangeService) getParentObj(changeID);

		ADictionary pDict = ADictionary.getInstance();
		int nCurStatusID = changeSvc.getCurStatusID( hContext, changeID );
		
		// A status ID of 0 or less skips the state check, and the edit is allowed.
		if(nCurStatusID > 0)
		{
			ADChangeStatus pState = (ADChangeStatus)pDict.getNodeByID( nCurStatusID );
			int nCurStateType = pState.getStateType();


			if( nCurStateType == 5 )
			{

				throw new CMAppException( 360, PCMessagesI18N.APDM_LOSEREDLINES );
			}
		}

		switch (nAttID)
		{
			case 1056:
				row = setValueRevNumber( hContext, changeID, row, request, tInfo, strOldValue );
				break;

			case 1057:				
				row = setValueReleaseType( hContext, changeID, row, request, tInfo, strOldValue );
				break;
				
			// These attributes return the row unchanged without reaching the superclass setter.
			case 12070:
			case 12208:
				// no modification for these attributes
				return row;
									
			default:
				break;
		}
	
		return  super.setCellValue(hContext, changeID, row, request, tInfo, nAttID, strOldValue);		
	}

	/**
     * Sets the date of attribute 1078 to the current date when the release type
     * is 972 and no date is set yet.
     * @param hContext context
     * @param changeID change
     * @param row row
     * @param request request
     * @param tInfo transaction info
     * @param strOldValue old value
     * @return row
     * @throws CMAppException exception
     */
	protected BaseRow setValueReleaseType(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo, String strOldValue ) throws CMAppException {
	    VOCell value = row.getCellValueByAtt( 1057 );
	    if( value==null ) return row;
	    if( value.getID ()== 972 )
	    {
	        VOCell  oldDate = row.getCellValueByAtt(1078);
	        // An existing date is never overwritten. Only a missing 1078 gets the current date.
	        if( oldDate == null ) {
	        Date currDate = AServerDate.parseCurrentDate();
			    row.setValueByAtt (1078, new VOCellDate(currDate));
			    //Propagate this change to writable columns
			    this.setCellValue(hContext, changeID, row, request, tInfo, 1078, "");
	        }
	    }
	    return row;
	}
	/**
	 * This method will process the value being set for the REV for client side
	 * validation.
	 * 
	 * @param hContext context
	 * @param changeID change
	 * @param row row
	 * @param request request
	 * @param tInfo transaction info
	 * @param originRev old rev
	 * @return row
	 * @throws CMAppException 
	 */
	protected BaseRow setValueRevNumber(IClientContext hContext,
			CMObjectID changeID, 
			BaseRow row,
			RequestRow request,
			TransactionInfo tInfo,
			String originRev) throws CMAppException
	{
		IChangeService changeSvc =  IChangeService.INSTANCE;
		//the rev can not be set if the change is released
		if(changeSvc.inReleaseState(hContext, changeID)){
	        throw new CMAppException(360, 
	                    PCMessagesI18N.AGILE_IS_READONLY);
	    }
	    
		String rev = request.getDirtyAttributeValue(1056);

		int classID = changeID.getObjClass();
		if(classID == 6000 || classID == 8000 || classID == 11000 || classID == 7000){
			
		    row.setValueByAtt(1056, rev );
		}
		else if( classID == 11907 ){
			// Check to see if we are losing pending redlines
			if( hasRedlinesBySCO( hContext, changeID, row.getObjID() ) ) {
				// Pending redlines are deleted only once the request carries 478. Without it, a
				// 478 prompt is thrown and nothing changes.
				if(!request.getWarningMask().isSet( 478 ) )
				{
					CMAppException cxe = new CMAppException( 478, PCMessagesI18N.APDM_CHANGE_REV_LOSEREDLINES );
					cxe.setOptions( hContext );
					throw cxe;
				}

				// Delete pending redlines associated with this change
				// and item.
				deleteRedlines( changeID, row.getObjID() );
			}

			CMObjectID item = getItemID(hContext,row);
			int siteId = request.getSiteID().getObjectID();
			
			resetRowValuesForSCO(hContext,changeID,item,rev,row,siteId,request);
			
		} else {
		    // Classes other than 6000, 7000, 8000, 11000 and 11907 cannot set the rev.
		    throw new CMAppException(PCMessagesI18N.APDM_INVALID_SET_REV_CLASS);
		}
		return row;
	}


}
