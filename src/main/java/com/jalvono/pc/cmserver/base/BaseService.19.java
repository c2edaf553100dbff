package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOAttachmentRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.referenceObjects.ReferenceObjectDAO;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PEMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared validation of relationship rows and batch row updates for services implementing
 * IBaseService.
 */
public abstract class BaseService implements IBaseService
{

	/*
	 * This is a special method only for relationship tables.
	 * Since a relationship depends on a change order, this
	 * method checks if the revision or any other object 
	 * attribute in the relationship table is being modified, 
	 * while a revision specific (pending / released) rev 
	 * doesn't exist.
	 */
	
	private void checkForRevSpecificRelationships(IClientContext hContext, CMObjectID objID, RequestRO request, CMObjectID relObj, int changeId, boolean isAppendRO) throws CMAppException
	{
		
		
		// Nothing is checked unless attribute 2000025267 is among the dirty attributes.
		IntArray dirtyAttsIntArray = new IntArray(request.getDirtyAttrIDs());
		
		if(dirtyAttsIntArray.contains(2000025267))
		{
			IBaseService service = ServiceLookup.getService(relObj.getObjClass());
			
			if(service instanceof IBaseRevService) {
				// For these change IDs no change order is looked up and no revision check is made.
				if (changeId != -9988 && changeId != -1 && changeId != 0 && changeId != -1000) {
					CMObjectID cmChange = service.findObjectByID(hContext, 931, changeId);
					IBaseRevService revSerice = (IBaseRevService)service;
					// Throws 1116 only when neither a pending nor a released revision of relObj
					// exists for this change.
					if (! revSerice.pendingRevExists(hContext, relObj, cmChange) && ! revSerice.releasedRevExists(hContext, relObj, cmChange)) {
						String relatedObjName= getSubclassAndObjectName(hContext,  findObjectByID(hContext,relObj.getKey(),true));
						String changeObjName = getSubclassAndObjectName(hContext,  cmChange);
						throw new CMAppException(1116, PCMessagesI18N.APDM_INVALID_REVISION_FOR_RELATIONSHIPS, changeObjName,relatedObjName);				
					}
				}		
			}
		}	
	}

	
	/*
	 * This method is called to check if a relationship with the same 
	 * objclass, objID and relation type already exists.
	 * 
	 * For relation types other than 3 an exception is thrown if the trigger
	 * status is the same as well. For relation type 3 design relationships,
	 * revisions and versions are compared.
	 */
	
	private boolean checkRelationshipsDuplicate(IClientContext hContext, RequestRO request, CMObjectID objID,CMObjectID relObj)
	throws CMAppException
	{
		// This method only ever returns true; a duplicate is reported solely by throwing
		// CMAppException 699.
		int[] dirtyAtts = request.getDirtyAttrIDs();
		if(dirtyAtts == null) return true;
		IntArray dirtyAttsIntArray = new IntArray(dirtyAtts); 
		String[] dirtyValues = request.getDirtyValues();

		// An edit touching only 2000025268, or only 2000025266, skips the scan. Either one
		// combined with other attributes is still checked.
		if (dirtyAtts != null  && dirtyAtts.length == 1 && dirtyAtts[0] == 2000025268)
					return true;	// no duplicate check needed 
		if (dirtyAtts != null  && dirtyAtts.length == 1 && dirtyAtts[0] == 2000025266){
			return true;	// in this scenario we dont need duplicate check.
		}
		int triggerStatus = request.getTriggerStatus();
		int relation = request.getRelation();
		
		BaseServiceTable roTable = (BaseServiceTable)getTable(request.getTableID());
		Iterator iter = roTable.loadCachedTable(hContext,objID).getIterator();
		int rowRelObjID = -1;
		int rowRelObjClass = -1; 
		int rowRelation = -1; 
		int rowTriggerStatus = -1; 
		int rowRev_Version = -1;
		int rev_VersionID = request.getRev_VersionID();
		int rowID = request.getRowID();
		BaseRelationshipsRow row;
		int newRevision = -1;
		if (dirtyAttsIntArray.contains(2000025267))
		{
			// Parsed once before the scan; a non-numeric value throws NumberFormatException here.
			newRevision = Integer.parseInt(dirtyValues[dirtyAttsIntArray.indexOf(2000025267)]);
		}
		while(iter.hasNext())
		{
	
				row  = (BaseRelationshipsRow)iter.next();
				rowRelObjID = row.getObjID();
				rowRelObjClass = row.getObjClass(); 
				rowRelation = row.getRelType();
				rowTriggerStatus = row.getTriggerStatus(); 
				rowRev_Version = row.getRev_VersionID();
				
				
				// A row matches only when relation type, related object ID and class all agree.
				// The row being edited is skipped so an update never collides with itself.
				if(rowRelation == relation && rowID != row.getID()  && (rowRelObjID == relObj.getObjectID() && rowRelObjClass == relObj.getObjClass()))
				{						
	
					if (dirtyAttsIntArray.contains(2000025267))
					{
						// Side effect: whenever a matching row is found, the request's related
						// revision is set to the new value, before any duplicate decision is made.
						request.setRelatedObjRev(newRevision);
					}
						
					String relatedObjName;
					if (ExternalHelper.isExternalObj(relObj.getObjClass()))
					{
						List<String> pubKeys = new ArrayList<String>();
						pubKeys.add(relObj.getKey().getPublickey());
						relatedObjName = (ReferenceObjectDAO.getInstance().getObjectsByPublicKeys(pubKeys)).get(0)[0];
					}
					else
					{
						relatedObjName= getSubclassAndObjectName(hContext,  findObjectByID(hContext,relObj.getKey(),true));
					}
					String currentObjName = getSubclassAndObjectName(hContext,  findObjectByID(hContext,objID.getKey(),true));
		            
	
		            
		            // For relation 3 trigger status plays no part. For other relations a match
		            // counts as a duplicate only when the trigger status is also equal.
		            if (relation == 3)
					{

						if (row.getCtrObjType()==2000008297 && row.getEffObjType()==2000008297 && request.getCtrObjType()==2000008297 && request.getEffObjType()==2000008297)
						{
							validateDesignRelationships(hContext,row,request,relatedObjName,currentObjName);
						}
						else
						{
							
							if(!BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass(), relObj.getObjClass()))
							{  					    
							    throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
							            ,relatedObjName,currentObjName);
							}
							
							// An existing row with -1 for both revision and parent revision covers
							// all revisions, so the message prefixes both names with "All
							// Revisions of ".
							if (row.getRevision() == -1 && row.getParentRevision() == -1)
							{
							    if(!(BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass()) || BaseUtil.isRevisionControlledObjForRelationshipTable(relObj.getObjClass())))
							    {
				                    throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
				                            ,"All Revisions of " + relatedObjName,"All Revisions of " + currentObjName);
							    }
								// We know that the row that is already existing has all the revisions.
								if (dirtyAttsIntArray.find(2000025267)) {
									// Check if the new revision is -1
									if(Integer.parseInt(dirtyValues[dirtyAttsIntArray.indexOf(2000025267)]) == -1)
									{
										// Check if the existing row is -1
										row = (BaseRelationshipsRow)roTable.getRow(hContext, objID, request.getRowID()).copyCat();
										if (row.getParentRevision() == -1)
										{
											throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
										            ,"All Revisions of " + relatedObjName,"All Revisions of " + currentObjName);
										}
									}
								}
								
							}
							
						}
												
					}
					else if(triggerStatus == rowTriggerStatus)
					{
					    throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
					            ,relatedObjName,currentObjName);
					}
						
				}						
			}

		return true;
	}
	
	/*
	 * This private method validates the design relationships and if 
	 * the relationship is duplicate an exception is thrown.
	 */
	private void validateDesignRelationships(IClientContext hContext, BaseRelationshipsRow row,  RequestRO request, String relatedObjName,String currentObjName)
	throws CMAppException
	{
		int inptCtrObjID;
		int inptCtrObjVerNum;
		int inptEffObjID;
		int inptEffObjVerNum;
		int rowCtrObjID;
		int rowEffObjID;
		int rowCtrObjVerNum;
		int rowEffObjVerNum;
		
		int rowCtrObjType = row.getCtrObjType();
		int rowEffObjType = row.getEffObjType();
		// Repeats the caller's type test; rows of other types are never compared here.
		if (rowCtrObjType==2000008297 && rowEffObjType==2000008297 && request.getCtrObjType()==2000008297 && request.getEffObjType()==2000008297)
		{
			inptCtrObjID = request.getCtrObjID();
			inptEffObjID = request.getEffObjID();
			inptCtrObjVerNum = request.getCtrObjVerNum();
			inptEffObjVerNum = request.getEffObjVerNum();
			// Check for the latest version
			if (inptCtrObjVerNum <= 0)
			{
				IAttachmentService attService = IAttachmentService.INSTANCE;
				inptCtrObjVerNum = attService.getLatestVersionNum(hContext, new CMObjectID(2000008297, inptCtrObjID), true);
			}
			if (inptEffObjVerNum <= 0)
			{
				IAttachmentService attService = IAttachmentService.INSTANCE;
				inptEffObjVerNum = attService.getLatestVersionNum(hContext, new CMObjectID(2000008297, inptEffObjID), true);
			}
			
			rowCtrObjID = row.getCtrObjID();
			rowEffObjID = row.getEffObjID();
			rowCtrObjVerNum = row.getCtrObjVerNum();
			rowEffObjVerNum = row.getEffObjVerNum();
			
			if (inptCtrObjID == rowCtrObjID && inptEffObjID == rowEffObjID && inptCtrObjVerNum == rowCtrObjVerNum && inptEffObjVerNum == rowEffObjVerNum) 
			{
			    throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
			            ,relatedObjName + " version " + inptEffObjVerNum,currentObjName + " version " + inptCtrObjVerNum);
			}
			// Also matches the swapped direction, so A-to-B duplicates B-to-A. Example: a request
			// with ctr 10 v2 and eff 20 v3 against a row with ctr 20 v3 and eff 10 v2 throws 699.
			if (inptCtrObjID == rowEffObjID && inptEffObjID == rowCtrObjID && inptCtrObjVerNum == rowEffObjVerNum && inptEffObjVerNum == rowCtrObjVerNum)
			{

			    throw new CMAppException(699,PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT
			            ,relatedObjName + " version " + inptEffObjVerNum,currentObjName + " version " + inptCtrObjVerNum);
			}
	
		}
	}
	
	/*
	 * Hook for additional verification; subclasses may override it.
	 */
	@Override
	public boolean additionalValidateAddRO(IClientContext hContext,CMObjectID objID, RequestRO request) throws CMAppException 
	{
		return true;
	}
	
	/* 
	 * Additional verification of design relationships on update;
	 * subclasses may override it.
	 */
	@Override
	public boolean additionalValidateUpdateRO(IClientContext hContext,CMObjectID objID, RequestRO request) throws CMAppException 
	{
		
		// Every design-to-design row of the table is compared; names are looked up again for each
		// such row. The method only ever returns true.
		BaseServiceTable roTable = (BaseServiceTable)getTable(request.getTableID());
		Iterator iter = roTable.loadCachedTable(hContext,objID).getIterator();
		CMObjectID relObj = request.getRelatedObj();
		BaseRelationshipsRow row;
		while(iter.hasNext())
		{
				row  = (BaseRelationshipsRow)iter.next();
	
				if (row.getCtrObjType()==2000008297 && row.getEffObjType()==2000008297 && request.getCtrObjType()==2000008297 && request.getEffObjType()==2000008297)
				{
					String relatedObjName= getSubclassAndObjectName(hContext,  findObjectByID(hContext,relObj.getKey(),true));
					String currentObjName = getSubclassAndObjectName(hContext,  findObjectByID(hContext,objID.getKey(),true));

						validateDesignRelationships(hContext,row,request,relatedObjName,currentObjName);
				}
		}			

		return true;
	}

	@Override
	public boolean additionalValidateDeleteRO(IClientContext hContext,CMObjectID objID, RequestRO request, BaseRelationshipsRow row) throws CMAppException 
	{
		// Deletion is refused only when the row exists and its mandatory flag is 1; a null row
		// passes.
		if(row != null && row.getMandatoryFlag() == 1)
			throw new CMAppException(110027, PEMessagesI18N.PPM_CANNOT_DELETE_DELIVERABLE_WITH_MANDATORY);
		
		return true;
	}
	
	/*
	 * Batch Update
	 * This method does one-time retrieval of the object rather than repeatedly for each attribute
	 * Likewise, object is reloaded only once to get the newly create row.
	 * Each updated attribute is validated and added to the exception list if necessary
	 */
	@Override
	public IBaseRow updateRowBatch(IClientContext hContext, CMObjectID objID, RequestRow request) throws CMAppException, BatchException
	{
	 	TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
	 	tInfo.addRefreshLockedObject(objID);
	 	
		request.setPID(97);

		int tableID = request.getTableID();
		int rowID = request.getRowID();
		BaseServiceTable table = (BaseServiceTable)getTable(tableID);
		// Edits go to a copy; the stored row changes only at saveRow. A null copy is reported as
		// missing privilege (407).
		BaseRow workRow = (BaseRow) table.getCopyCatRow(hContext,objID,rowID);

		
		if (workRow == null)
		{
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		
		return doUpdateRowBatch(hContext, objID, request, workRow);
	}
	
    protected IBaseRow doUpdateRowBatch(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow) throws CMAppException, BatchException
    {
        // Iterate over the info's and check priv's

        BatchException be = new BatchException();
        boolean bWorkflowUpdated = false;

        int tableID = request.getTableID();
        BaseServiceTable table = (BaseServiceTable) getTable(tableID);

        TransactionInfo tInfo = (TransactionInfo) hContext
                .getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        int dirtyIDs[] = request.getDirtyAttrIDs();
        // A null dirty list counts as empty; the current row is returned and nothing is saved.
        int len = dirtyIDs == null ? 0 : dirtyIDs.length;
        String[] dirtyValues;

        if (len == 0)
            return workRow.getVORow();

        dirtyValues = request.getDirtyValues();

        boolean isFolderDescAttrDirty = false;
        boolean isFileDescAttrDirty = false;
        int attID;
        String oldStr, newStr;
        String fileNameValue = null;

		// The loop pairs dirtyIDs[i] with dirtyValues[i], so any reordering here must move both
		// arrays alike or values land on the wrong attributes.
		rearrange(dirtyIDs,dirtyValues);
		int isSubclassChanged = -1;
		// Computed from the unmodified row before the loop. A positive result is the new subclass,
		// applied after the loop and before saving.
		isSubclassChanged = isSubclassUpdated(hContext,objID,request,workRow);
		int i = 0;
        try
        { 
            validateUpdateBatch(hContext, objID, request);
            checkCanUpdateFileDescription(hContext, objID, request, workRow, 97);
            
            IBaseService serviceRoute = ServiceLookup.getService(objID);
            int routableObjWorkflowAttrId = -1;
            if (serviceRoute != null && serviceRoute instanceof IBaseServiceRoute) {
                routableObjWorkflowAttrId = ((IBaseServiceRoute)serviceRoute).getWorkflowAttrID();
            }
            
            boolean fileNameIsSet = false;
			VOTableColumnInfo columnInfo =  workRow.getColumnInfo();

            for(i = 0; i < len; i++)
            {
                attID = dirtyIDs[i];

                oldStr = workRow.getValueByAtt(attID);
                
				// User-type values are converted to ID form so they compare with the new value;
				// class 4 keeps the stored form.
				if(objID.getObjClass() != 4 && columnInfo.isUserType(attID))
					oldStr = TextUtility.parseStrsToIDsForUsers(oldStr);
               
                if(oldStr==null) oldStr="";
                newStr = dirtyValues[i];
                if(newStr==null) newStr="";
                // Null values count as empty. Unchanged values are skipped, except in redline
                // tables, where every dirty attribute is set.
                if(oldStr.equals(newStr) && !(table instanceof RedlineServiceTable)) continue;

                // Remember the current file name before the row is changed.
                if((attID == 2000007047 || attID == 1046) && !fileNameIsSet)
                {
					fileNameValue = (workRow.getCellValueByAtt(1046)).getDisplayString();
					fileNameIsSet = true;
                }

                workRow.setValueByAtt(attID, newStr);
                if (attID == 2000007047)
                {
                    // setCellValue may return a different row object, so workRow is reassigned
                    // each time.
                    workRow = (BaseRow) table.setCellValue(hContext, objID, workRow, request, tInfo, attID, fileNameValue);	// note: method call the setCellValue with the previous file name
                }
                else
                {
					workRow = (BaseRow) table.setCellValue(hContext, objID, workRow, request, tInfo, attID, oldStr);	// note: method call the setCellValue with oldValue
                }
                            
                // Store the cell value as reference designator text in the workrow object.
                if(attID == 1019) 
                {
                	VOCell tmpCell = workRow.getCellValueByAtt(attID);
                	workRow.setValueByAtt(attID,CellValueBuilder.VOCellToVOCellRefDesigText(tmpCell));                  	
                } 
                
                // Based on the attribute, the service needs to decide which table to invalidate
                if(attID == 6039) isFolderDescAttrDirty = true;
                if(attID == 1045) isFileDescAttrDirty = true;
                
                // If attributes related to acl are changed, 
                // then mark the related objects dirty. 
                if(  attID == 10356 
                        || attID == 17524
                        || attID == 1002
                        || attID == 1052
                        || attID == 4038
                        || attID == 4866
                        || attID == 5791
                        || attID == 3566
                        || attID == 3118
                        || attID == 12675
                        )
                	markACLRelatedObjectsDirty(hContext, objID, null,  tInfo);
                // If the workflow attribute is set to a value, then start routing the object 
                // (invoke method createProcessesForABWF)
                if (routableObjWorkflowAttrId > 0)
                {
                  // Routing is flagged only for a non-blank value in the workflow attribute, and
                  // starts after save only if ABWF is enabled.
                  if (attID == routableObjWorkflowAttrId &&  newStr.trim().length() > 0) 
                  {
                	  bWorkflowUpdated = true;
                  }
                }
            }
        }
        catch(CMAppException cme)
        {        	
            // The first exception leaves the loop, so at most one error is collected. It is tagged
            // with the attribute at index i unless it is error 584, already carries info, or the
            // loop had finished (i == len).
            if(cme.getErrorID()!=584 && cme.getInfo()==null && i<len){
                cme.setAttInfo(dirtyIDs[i]);
                cme.setOptions(hContext);
            }
            be.add(cme);
        } // putting batch exception in list
        catch(BatchException bex)
        {
            be.add(bex);
        }
        // When any error was collected nothing is saved: the subclass change, saveRow and reload
        // are all skipped.
        if(be.iterator().hasNext())
        {
            throw be;
        }
		// The new subclass is set on the ID and cached object before saving; page three is
		// invalidated and its defaults reset for that subclass.
		if(isSubclassChanged > 0)	
		{
			int p3ID = getPageThreeTable().getTableID();
			objID.setSubClass(isSubclassChanged);
			BaseCache objCache = (BaseCache)getCachedPhantomObject(hContext, objID,tInfo);
			if(objCache != null)
			{   
				objCache.setSubClass(isSubclassChanged);
			}
			ObjectAgent.invalidateTable(objID,p3ID);
			resetRowDefaultValues(hContext, objID, objID.getObjectID(), p3ID, true, true);
		}		
		saveRow(hContext,objID, workRow, request, tInfo);
        // Reload follows the save, so the returned row and the tables invalidated below reflect
        // the stored state.
        reloadObject(hContext, objID, workRow, request, tInfo);

        // Folder description changed: invalidate the corresponding table
        if(isFolderDescAttrDirty)
        {
            VOAttachmentRow vAttachRow = (VOAttachmentRow)workRow.getVORow();
            BaseCache  cache = (BaseCache)ObjectAgent.getObjectCache( hContext, vAttachRow.getObjKey());
	    	cache.invalidateTableByID(0);
        }
        
        // File description changed: invalidate the corresponding table
        if(isFileDescAttrDirty)
        {
            VOAttachmentRow vAttachRow = (VOAttachmentRow)workRow.getVORow();
            BaseCache  cache = (BaseCache)ObjectAgent.getObjectCache( hContext, vAttachRow.getObjKey());
	    	cache.invalidateTableByID(1);
        }
        
        // The table must be invalidated if ABWF startProcess is invoked.
        if (bWorkflowUpdated && AgileUtil.isABWFEnabled() )
        {
        	BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
        	// invalidate table after update, rather than before.
        	cache.invalidateTableByID(0);
        	createProcessesForABWF(hContext, objID);
        }
        
        // row may have been reloaded with a new creation date
        VORow result = workRow.getVORow();
        return result;
    }
	
	/**
	 * Default: no special duplicate check.
	 */
	@Override
	public boolean specialDuplicateCheck(CMObjectID curObjID, CMObjectID relObjID, int table, int relation,
			int triggerstatus)
					throws CMAppException
	{
		return true;
	}
	
	protected void addtionalPrivCheck(IClientContext hContext, CMObjectID objID) throws CMAppException
	{
		
	}
	
	/**
	 * checks if a rule can be added or the status in the rule can be changed.
	 * The issue here is that we cannot allow more than one relationship between an object and its last default status.
	 * For now, we just solve the QCR to PR relationship.
	 * @param hContext
	 * @param objID
	 * @param request
	 * @param service
	 * @throws CMAppException
	 */
	protected void checkRelationshipsRuleStatus(IClientContext hContext, CMObjectID objID, RequestRO request, IBaseService service) throws CMAppException {
		int relation = request.getRelation();
		CMObjectID relObj = request.getRelatedObj();
		findObjectByID(hContext,objID.getKey(),false);
		if(relation!=3){
			if(request.isTriggerStatusChanged() || request.isTargetStatusChanged()){
				// since status is changed, it might be "Last Default" status
				int newTriggerStatus = request.getTriggerStatus();
				int newTargetStatus = request.getTargetStatus();
				// A negative trigger or target status clears the criteria-met flag.
				if(newTriggerStatus < 0 || newTargetStatus < 0){
					request.setCriteriaMet(0);
				}
			}
		} // in case on reference, there is no status criteria check
		
		// so far, we only need to solve that between QCR and PR.
		boolean is_qcr_to_prs = false;

		if(relation==1 || relation==2){

			IDName[] statusList = null;
//             Check if local service can resolve and return the object Status list
			if(!ExternalHelper.isExternalObject(relObj.getObjClass()))	// check whether table dispatch knows the external object
			{
				statusList = service.getStatusIDList(hContext, relObj.getKey());
			
				if(statusList == null || statusList.length == 0){
					if(isLifeCycleObject(relObj) || ((IBaseServiceRoute)service).getWorkFlowID(hContext,relObj)>0){  // under this scenarios, that object must have status
						String objNumber = "";
						if(!ExternalHelper.isExternalObject(relObj.getObjClass()))
							objNumber = service.getObjectName(hContext,relObj);
						
						// These effective and controlling type pairs are exempt from error 709;
						// the rest of the object types get it when a life-cycle or workflow object
						// has no status list.
						if((request.getEffObjType()== 4878 || request.getEffObjType()==4895) 
						&& (request.getCtrObjType()== 4428 || request.getCtrObjType()==4928)) is_qcr_to_prs = true;
						if(!is_qcr_to_prs) throw new CMAppException(709, PCMessagesI18N.APDM_RELATIONSHIP_LAST_DEFAULT_STATUS, objNumber);
					}
				}
			}
				
		}

		// The same rule is applied to objID's own status list. is_qcr_to_prs is not reset, so an
		// exemption found above carries over.
		if(relation==1 || relation==2){
			// we need to go the other way from ctrObj to effObj
			IDName[] statusList = getStatusIDList(hContext, objID.getKey());
			
			if(statusList == null || statusList.length == 0){
				if(isLifeCycleObject(objID) || ((IBaseServiceRoute)ServiceLookup.getService(objID)).getWorkFlowID(hContext,objID)>0){  // under this scenarios, that object must have status
					String objNumber = "";
					if(!ExternalHelper.isExternalObject(relObj.getObjClass())) // if relations object is not external, find the name of the related object
						objNumber = service.getObjectName(hContext,relObj);
					
					if((request.getEffObjType()==4878 || request.getEffObjType()==4895) 
					&& (request.getCtrObjType()==4428 || request.getCtrObjType()==4928)) is_qcr_to_prs = true;
					if(!is_qcr_to_prs) throw new CMAppException(709, PCMessagesI18N.APDM_RELATIONSHIP_LAST_DEFAULT_STATUS, objNumber);

				}
			}
		}
	}
	
    /**
     * Check rule information.
     * <p>
     * @param request a <code>RequestRO</code> value
     * @return a <code>boolean</code> value
     * @exception com.jalvono.util.exception.CMAppException if an error occurs
     */
	@Override
	public boolean validateRuleInfo(RequestRO request) throws CMAppException
	{
		if(request.isTargetStatusChanged() || request.isTriggerStatusChanged())
		{
			int relation = request.getRelation();
			
			//No need to validate the rule info for reference relationship.
			if(relation == 3)
				return true;
			
			boolean isExternal = true;
			int controlObjBaseClass;
			int effectiveObjBaseClass;
			if (isExternal) {					 
				new CMObjectID(request.getCtrObjType(),request.getEffObjType());
				controlObjBaseClass = request.getCtrObjType();
				effectiveObjBaseClass = AgAdminData.getBaseClassID(request.getEffObjType());
			} else {
				controlObjBaseClass = AgAdminData.getBaseClassID(request.getCtrObjType());
				effectiveObjBaseClass = AgAdminData.getBaseClassID(request.getEffObjType());
			}
			// Base classes 11595 and 11976 may not appear on either side of a rule.
			if(controlObjBaseClass == 11595 ||
			   controlObjBaseClass == 11976 ||
				effectiveObjBaseClass == 11595 ||
 				effectiveObjBaseClass == 11976)
		    {
				throw new CMAppException(983, PCMessagesI18N.APDM_INVALID_RELATIONSHIOPS_RULE);
		    }
			
			
			// The effective side must be one of these five base classes; any other gets error 983.
			if(! (effectiveObjBaseClass == 931 ||effectiveObjBaseClass == 18007 ||effectiveObjBaseClass == 4750 || effectiveObjBaseClass == 4010  || effectiveObjBaseClass == 2000002893))
			{
				throw new CMAppException(983, PCMessagesI18N.APDM_INVALID_RELATIONSHIOPS_RULE);
			}
		}

	    return true;
	}

}
