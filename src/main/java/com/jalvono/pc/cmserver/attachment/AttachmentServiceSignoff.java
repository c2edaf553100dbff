/*
 * Handles the attachment signoff table (table ID 5) through AttachmentSignoffDAO. loadMarshalTable
 * narrows the cached signoff rows to one folder version, the route's current status, rows with an
 * approver and state code 0. marshalTable then applies site, activity and discovery checks and
 * pages that view for the client. Adding or removing signoff users runs the base operation and
 * then updateApprovalStatus. That call invalidates parent design tables and writes a summary code
 * from getSignoffStatusForVersionBrowser to the cover page for the context's version.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.BaseSignoffRow;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.design.DesignStructureDAO;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestSignoffUsers;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.Iterator;
import java.util.List;

public class AttachmentServiceSignoff extends BaseServiceSignoff 
{
    protected  AttachmentServiceSignoff() {     
            setTableDAO(AttachmentSignoffDAO.getInstance());
        }
    
    public int getTableID()
    {
        return 5;
    }

    @Override
    protected final int getWkflStatusID() {
        return -1;
    }
    
    /**
     * Builds an attachment request for table 5 at the context's version and returns the filtered
     * view from loadMarshalTable.
     */
    protected IBaseServerTable getCacheSignoff(IClientContext hContext, CMObjectID changeID)throws CMAppException 
    {
        IBaseServerTable tbTable = null;
        tbTable = loadCachedTable(hContext, changeID);
        RequestLoadAttachmentTable request = new RequestLoadAttachmentTable(5, new CMWarning(), 0, 10, 0, hContext.getVersionNum() ); 
        return loadMarshalTable(hContext, changeID, request);
        
    }

    /**
     * Returns true for every row, so the discovery check in marshalTable never drops a row here
     * even when the discovery setting is on.
     */
    public boolean hasDiscoverPrivilege (IClientContext hContext, IBaseRow row) throws CMAppException 
    {
        return true;
    }

    
    protected int getSignOffStateCode(BaseRow row)
    {
        return 0;
    }

    
    /**
     * Same constant that getCurStatusID returns for this service.
     */
    protected int getSignOffState(BaseRow row)
    {
        return 6357;
    }

    public boolean useDAO()
   {
       return true;
   }


    /**
     * Paging uses a running counter of visible rows. Both startAt and range equal to 0 means fetch
     * everything. Otherwise rows numbered startAt+1 through maxRow are built. Example: startAt 10,
     * range 5 builds counted rows 11 to 15, and startAt 10, range 0 builds row 11 onward.
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, 
                                   RequestLoadTable request,CMObjectID[] cmObjectIDs)  throws CMAppException
    {
       int startAt = request.getStartAt();
        int range = request.getRange();
        IBaseServerTable tbTable = null;
        
        tbTable = loadMarshalTable( hContext, id, request);

        boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
        int[] attListID = tbTable.getAttIDList();
        BaseRow row;
        // A null attribute list becomes an empty array so getReadableAtts always gets an array.
        if(attListID == null) attListID = new int[0];
        BaseRow cpRow;

        IBaseServerTable cpTable = tbTable.copyCat();
        int rowsMissing = 0, curRowCount = 0; 
        row = null;
        cpRow = null;
        Iterator iter = tbTable.getIterator();

        int nVisible = tbTable.getNumberVisibleClientColumen();

        boolean fetchAll = (startAt == 0) && (range == 0);
        int maxRow = 0;
        
        // Determine the maximum row number this request will start to return
        // (not necessary the the last row of this request. Check the max row
        // during looping.)
        if ( ! fetchAll)
        {
            if (range == 0) { // all the rest
                maxRow = Integer.MAX_VALUE; // biggest number in integer
            } else {
                maxRow = startAt + range;
            }
        }

        // A row with site ID 0 or below is not tied to a site. A positive site must be one of the
        // current user's sites, or the row is counted as missing.
        int[] userSites = ((IBaseUserService)ServiceLookup.getService(11595)).getSiteIDsByUser(hContext, new CMObjectID(11605, hContext.getUserID()));  
        int[] atts = getReadableAtts(hContext, id, attListID, nVisible); 
        
        while (iter.hasNext())
        {
            row = (BaseRow) iter.next();
            int rowSiteId = row.getSiteID();
            if(rowSiteId <= 0 || AgileUtil.contains(rowSiteId,userSites)) {        
                // Inactive rows are neither counted nor reported missing.
                if (isRowActive(hContext, row, request)) {
                    if ( ! fDiscPriv || hasDiscoverPrivilege( hContext, row)) {
                        // A visible row, increase the counter
                        if (canIncrementRowCounter( row)) 
                            curRowCount++;
                            
                        // Counting all rows that meet viewing filter
                        // But do not build the rows before the first requested,
                        // even if we have the data. The client will not need
                        // them anyway!
                        if (fetchAll
                            || ( (curRowCount > startAt) && (curRowCount <= maxRow) ) ) 
                        {
                            cpRow = marshalRow(hContext, id, row, atts, nVisible);
                            cpTable.appendRow(cpRow, true);
                        }
                    } else {
                        rowsMissing++;
                    }
                }             
            }
            else
                rowsMissing++;
        }
        cpTable.setRowMissing(rowsMissing);
        // The total includes the counted rows before startAt and after maxRow, so the client sees
        // the full count while getting only one page.
        cpTable.setTotalCacheRows(curRowCount);
        cpTable.setMoreRowsFlag(false);
        
        return (IBaseClientTable) cpTable;
}
    
 
    /**
     * The request is cast to RequestLoadAttachmentTable, so another request type throws
     * ClassCastException. A negative version selects the latest version number.
     */
    public IBaseServerTable loadMarshalTable(IClientContext hContext, CMObjectID id,
            RequestLoadTable request) throws CMAppException
    {
        IBaseServerTable tbTable = loadCachedTable(hContext, id); // master table
        int selectedVersion = ((RequestLoadAttachmentTable)request).getVersionNum();
        if(selectedVersion < 0)
            selectedVersion = IAttachmentService.INSTANCE.getLatestVersionNum(hContext, id, true);

        BaseServiceRoute srvRoute = (BaseServiceRoute) ServiceLookup.getService(id);
        int curStatusID = srvRoute.getCurStatusID(hContext, id);
        IBaseServerTable cpTable = tbTable.copyCat(); // view
        BaseRow cpRow = null;
        Iterator iter = tbTable.getIterator();
        int versionNum = 0;
        while (iter.hasNext()) 
        {
            cpRow = (BaseRow) iter.next();
            versionNum = ((BaseSignoffRow)cpRow).getFolderVersion();
            if(versionNum != selectedVersion) continue;
            VOCell stateCell = cpRow.getCellValueByAtt(3878);
            VOCell stateCodeCell = cpRow.getCellValueByAtt(3934);
            VOCell approverCell = cpRow.getCellValueByAtt(1110);
            int state = stateCell.getID();
            
            int stateCode = stateCodeCell.getID();

           // A row survives only when its state equals the route's current status, an approver
           // cell exists and the state code is 0.
           if (state == curStatusID && (approverCell != null) && (stateCode == 0))
                 cpTable.appendRow(cpRow, false);
        }
        cpTable.setTotalCacheRows();
        return cpTable;
    }
    
    /**
     * Approvers (type 1) and observers (type 2) are turned into ';'-joined user ID strings on the
     * request before the base add reads them. Approval status is recomputed only after the add
     * completes.
     */
    protected void doAddSignOffUsers(IClientContext hContext, CMObjectID cmObjID,
			RequestSignoffUsers request, TransactionInfo tInfo) throws CMAppException {
		SignoffUser[] suApprovers = request.getSignoffUser(1);
		SignoffUser[] suObservers = request.getSignoffUser(2);
		
		request.setApprovers(SignoffUser.extractUserIDsFromSignoffUsers(suApprovers).toString(";"));
		request.setObservers(SignoffUser.extractUserIDsFromSignoffUsers(suObservers).toString(";"));
		
		super.doAddSignOffUsersWithoutJobFunc(hContext, cmObjID, request, tInfo);
		updateApprovalStatus(hContext,cmObjID);
	}

	
	protected void doRemoveSignOffUsers(IClientContext hContext, CMObjectID cmObjID,
			RequestSignoffUsers request, TransactionInfo tInfo) throws CMAppException {
		// Status is recomputed after the removal so the written code reflects the shorter list.
		super.doRemoveSignOffUsers(hContext, cmObjID, request, tInfo);
		updateApprovalStatus(hContext,cmObjID);
	}    
  
	/**
	 * Parent structure tables are invalidated first. The status is then computed, which itself
	 * invalidates this object's table 5, and written for the context's version.
	 */
	public void  updateApprovalStatus(IClientContext hContext, CMObjectID cmObjID) throws CMAppException 
	{
		refreshObjectByWhereUsedDesign(hContext,cmObjID);
		AttachmentCoverPageDAO attach = AttachmentCoverPageDAO.getInstance();
		attach.updateApprovalStatus(hContext, cmObjID, hContext.getVersionNum(),getSignoffStatusForVersionBrowser(hContext, cmObjID));            
	}

   
    /**
     * Parent IDs arrive as strings and go through Integer.parseInt, so a non-numeric entry throws
     * NumberFormatException. Each parent's table 11 is invalidated under class 2000008297.
     */
    public void refreshObjectByWhereUsedDesign(IClientContext hContext, CMObjectID id) throws CMAppException
    {
    	DesignStructureDAO table = DesignStructureDAO.getInstance();
        List pidList = table.getUniqueParentIDListForChild(hContext, id);
        for (int index=0; index < pidList.size(); index++)
            ObjectAgent.invalidateTable(
                new CMObjectID(
                        2000008297, 
                        Integer.parseInt((String)pidList.get(index))), 
                   11);        
    }    

	public int getSignoffStatusForVersionBrowser(IClientContext hContext,CMObjectID objectID) throws CMAppException
	{

		// The cached signoff table is dropped first so the checks below read current rows.
		ObjectAgent.invalidateTable(objectID, 5);

		// Codes are checked in priority order: 4 if any rejection exists under either flag, 5 if
		// all approved, 3 if approvers are still waiting and one has approved, 2 if approvers are
		// waiting and none approved, else 1. Example: two approvers, one approved and one waiting
		// gives 3.
		boolean haveSomeRejected = (someRejected(hContext, objectID, getCurStatusID(hContext, objectID), true) || someRejected(hContext, objectID, getCurStatusID(hContext, objectID),false) );
		if (haveSomeRejected)
			return 4;

		boolean allApproved = allApproved(hContext, objectID, getCurStatusID(hContext, objectID));

		if (allApproved)
			return 5;

		int waitingApproversCount = getReviewerListByStatusID(hContext, objectID, 1,getCurStatusID(hContext, objectID), -1, true).size();
		boolean isApproverPresent = (waitingApproversCount > 0);

		boolean atLestOneApproved = isAnyApproved(hContext, objectID, getCurStatusID(hContext, objectID));

		if (isApproverPresent && atLestOneApproved)
		{
			return 3;
		}
		if (isApproverPresent && !atLestOneApproved)
		{
			return 2;
		}
		return 1;
	}

	// Attachment signoffs are always tracked under the approval status.
	public  int getCurStatusID(IClientContext hContext, CMObjectID cmObjID) throws CMAppException
	{
		return 6357;
	}
    
}
