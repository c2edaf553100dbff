package com.jalvono.pc.cmserver.pdp;

import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;

/**
 * Cover page table service for PDP objects; it adds validation for the originator, originate date
 * and workflow attributes.
 */
class PDPServiceRow extends BaseServiceP1 implements AdminType, CMType
{
	PDPServiceRow() 
	{
        super.setTableDAO(PDPCoverPageDAO.getInstance());
	}
	public int getTableID() { return 0; }
    public int getSubclassAttID(){return 3120;}


    public boolean isItemTypeTable()
    {
        return false;
    }
    
	/**
	 * Internal method for setting a cell value with logic and business validation.
	 */
    public BaseRow setCellValue(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow newRow, TransactionInfo tInfo, int nAttID, String strOldValue) throws CMAppException
	{
        // Check value of old value
        String newValue = row.getValueByAtt(nAttID);
        // Null becomes "" so the equality check and the empty check for 3112 do not throw.
        newValue = (newValue == null) ? "" : newValue;  // convert null to empty String
    	// 3114 and 3746 always run their checks, even when the value is unchanged.
    	if(nAttID != 3114
    		&& nAttID != 3746
    		&& newValue.equals(strOldValue))		// if data has not changed, return
    			return row;
    	
		// The cached table is loaded before the switch because case 3114 reads the create date of
		// the same row from it.
		IBaseServerTable rowCache = loadCachedTable(hContext, objID);

        switch(nAttID)
        {
        case 3112:        
        	// The originator cannot be cleared; an empty value is rejected, with the field name
        	// taken from the dictionary.
        	if("".equals(newValue))
        	{
        		String fieldName = ADictionary.getInstance().getNodeByID(nAttID).getName();
        		throw new CMAppException( 300, PCMessagesI18N.APDM_INVALIDVALUE, fieldName);
        	}
        	break;
        	
            
        case 3114:        	
        	Date origTimeStamp = AServerDate.parse(newValue);
        	// The originate date must be set and must not be after the package create date
        	VOCellDate creationDate = (VOCellDate) rowCache.getCellValueByAttAtRow(3115, row.getID());
        	// or, without a create date, after the current system date
        	Date waterMark = null;
        	// With no create date, the current server date is the upper limit instead.
        	if(creationDate.getDate() != null)
        		waterMark = creationDate.getDate();
        	else
        		waterMark = AServerDate.parseCurrentDate();
        	
        	// An unparsable or missing date fails the same way as a date that is too late.
        	if (origTimeStamp == null || origTimeStamp.after(waterMark))
        		throw new CMAppException(255, PCMessagesI18N.APDM_PACKAGE_INVALID_ORIGINATE_DATE);
        	break;
        	
        case 3746:
            // special processing for setting of outgoing workflow ID
            row = setValueWorkflowID(hContext,objID,row,newRow,tInfo,strOldValue);
    		break;
        }

	    // let parent set the value
	    return super.setCellValue(hContext, objID, row, newRow, tInfo, nAttID, strOldValue);
	}
	/**
	 * attid = 3746 workflowID
	 * @param hContext
	 * @param pdpID
	 * @param row
	 * @param newRow
	 * @param tInfo
	 * @param strOldValue		The old [workflow] data
	 * @return
	 */	

    protected BaseRow setValueWorkflowID(IClientContext hContext, CMObjectID pdpID, BaseRow row, RequestRow newRow, TransactionInfo tInfo, String strOldValue) throws CMAppException
	{
		// Sets a new workflow, moves status to that workflow's pending status and logs history
		// event 71.
		final int nAttID = 3746;

        String strCurValue = row.getValueByAtt(nAttID);  // workflowID
        CMWarning warningMask = newRow.getWarningMask();

    	ADictionary pDict = ADictionary.getInstance();
        ADWorkFlow pOldWF = null;   // workflow before the change
        ADWorkFlow pWF = null;      // workflow being set
		int nPendingID = 0;
        int nWflID = 0;

	  	// Status ID is 0 when there is no workflow; then the status-type check and old workflow
	  	// lookup are skipped.
	  	int nOldStatID = IPDPService.INSTANCE.getCurStatusID(hContext,pdpID);    // if no workflow, this will be 0
        ADNode pOldStat = null;
	  	if(nOldStatID != 0)
	  		pOldStat = pDict.getNodeByID(nOldStatID);
  	
		if(pOldStat != null)
		{
			// check if the workflow can be changed (ie. based on current status)
  			int iStatType = (pOldStat.getProperty(200).getIntValue());
	  		// Only a status whose property 200 is 0 allows the workflow to change.
	  		if(iStatType != 0)
  				throw new CMAppException(215, PCMessagesI18N.APDM_WFL_CANTCHANGE);			// Cannot change workflow from current status!
  			
			// When warning 184 is set, the old workflow is not looked up, so the history details
			// are built with a null old workflow.
			if(!warningMask.isSet(184) )		// we don't need the old workflow id if we force it.
			{
                int nOldWorkflowID = IPDPService.INSTANCE.getWorkFlowID(hContext, pdpID);

				pOldWF = (ADWorkFlow) pDict.getNodeByID(nOldWorkflowID);
			}
		}
 
		// A null value leaves nWflID at 0, which counts as switching to no workflow; a non-numeric
		// value throws NumberFormatException.
		if (strCurValue != null)
		    nWflID = Integer.parseInt(strCurValue);

		if(nWflID > 0)
		{
			pWF = (ADWorkFlow)pDict.getNodeByID(nWflID);
		}


		// A positive ID that is not found in the dictionary leaves the pending status at 0.
		if(pWF != null)
		    {
			    nPendingID =  pWF.getPendingStatus().getID();
		    }
		else if (nWflID == 0) // changing to no workflow as we need to change status as well
			    nPendingID = 251;
                

            // The workflow value has to be stored first, since the status update below runs
            // through setCellValue again.
            row = super.setCellValue(hContext, pdpID, row, newRow, tInfo, nAttID, strOldValue);

            // set status to pending status
            String strOld = row.getValueByAtt(3111);
            row.setValueByAtt(3111, new VOCellListValue(nPendingID));
            // Goes through this class's setCellValue for attribute 3111, which falls to the parent
            // with no extra checks.
            row = setCellValue(hContext, pdpID, row, newRow, tInfo, 3111, strOld);
            
            // register details with history
            String strDetails = buildDetails(pOldWF, pWF);
            ((PDPService)getParentObj(pdpID)).getHistory().appendHistory(hContext, pdpID, 0, 71, false, strDetails, null, null, 0, null, false, false, false, null, nOldStatID, nPendingID, tInfo);
		return row;
	}

    public boolean useDAO()
    {
        return true;
    }


}
