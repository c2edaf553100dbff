/*
 * Serves the rows of table 3 under a report object: it pages them for the client, links new
 * attachment files, and keeps each row's share list (attribute 8033) in step with role 9511 in
 * access control lists. updateSaveRow parses the edited share list and passes it to
 * updateSharedUsers. That method grants or revokes role 9511 on the attachment object and on the
 * parent report, then notifies newly added users through sendMail. deleteSaveRow hard-deletes the
 * attachment and strips role 9511 from the users the row was shared with. addAttachment sets flag
 * 0 on the parent's first row, and deleteSaveRow clears it when the last row goes.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VOACE;
import com.jalvono.common.client.value.VOACL;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.server.notification.ReportNotifyData;
import com.jalvono.pc.cmserver.attachment.AttachmentDAO;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.notification.CMNotifyService;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ReportServiceOutput extends BaseServiceAttachment {
    /**
     * Package-private, so only classes in this package create it; the DAO must be set before any
     * table is loaded.
     */
    ReportServiceOutput() {
        setTableDAO(ReportOutputDAO.getInstance());
    }

    @Override
    public int getTableID() {
        // deleteSaveRow and updateSharedUsers look up getTable(3) on the parent to reach this same
        // table's cached rows.
        return 3;
    }

    @Override
    public boolean useDAO() {
        return true;
    }
    
    /**
     * Copies the cached table's structure and appends marshalled copies of the rows that pass the
     * checks, limited to readable attributes, so the cached table itself is not changed.
     */
    @Override
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException {
        int userID = hContext.getUserID();
        IBaseServerTable tbTable = loadCachedTable(hContext, id);
        IBaseServerTable cpTable = tbTable.copyCat();
        int startAt = request.getStartAt();
        int range = request.getRange();
        // Counts rows dropped because the user is neither the attribute 8034 user nor holds
        // privilege 24 on that row's object; reported to the client as missing rows.
        int mRowsMissing = 0;
        int curRowCount = 0;
        int[] attListID = tbTable.getAttIDList();
        int nVisible = tbTable.getNumberVisibleClientColumen();
        int[] atts = getReadableAtts(hContext, id, attListID, nVisible);
        // startAt and range both zero means the whole table is returned
        boolean fetchAll = startAt == 0 && range == 0;
        int maxRow = 0;
        if (!fetchAll) {
            if (startAt == 0) {
                startAt = 1;
            }
            // a zero range reads to the end of the table
            if (range == 0) {
                maxRow = Integer.MAX_VALUE;
            } else {
                // For example, startAt 11 and range 10 give maxRow 20, so visible rows 11 through
                // 20 are kept; startAt 0 with range 10 becomes rows 1 through 10.
                maxRow = startAt + range - 1;
            }
        }
        for (Iterator iter = tbTable.getIterator(); iter.hasNext();) {
            ReportOutputRow row = (ReportOutputRow)(iter.next());
            CMObjectID histReport = row.getRelatedCMObjID();
            histReport.setSubClass(row.getObjSubclass());
            int ownerID = row.getCellValueByAtt(8034).getID();
            // The row's own object ID, with its subclass set on the line above, is the target of
            // the privilege check.
            if ((ownerID != userID) && (!hContext.hasPrivilege(24, histReport))) {
            	mRowsMissing++;
                continue;
            }
            boolean fCanSeeObject = hContext.canRead(id);          
            if (fCanSeeObject) {
                curRowCount++;
                // curRowCount advances for every visible row, including those outside the window,
                // so it ends up as the total visible count.
                if (!fetchAll && ((curRowCount < startAt) || (curRowCount > maxRow))) {
                    continue;
                }
            }
            BaseRow cpRow = marshalRow(hContext, id, row, atts, nVisible);
            cpTable.appendRow(cpRow, true);
        }
               
        cpTable.setRowMissing(mRowsMissing);
        // The total includes rows skipped by paging but not rows dropped for ownership or
        // privilege.
        cpTable.setTotalCacheRows(curRowCount);

        return (IBaseClientTable)cpTable;
    }

    /**
     * Appends the new row first, then records the file link through the DAO, then updates the
     * parent's flag.
     */
    @Override
    public BaseRow addAttachment(IClientContext hContext, CMObjectID id, RequestAttachmentRow request,
    		TransactionInfo tInfo) throws CMAppException {
        int versionID = 0;
        IAttachmentService aService = IAttachmentService.INSTANCE;
        BaseAttachmentRow row = (BaseAttachmentRow)appendNewRow(hContext, id, request);
        int versionNum = request.getVersionNum();
        String fileID = request.getFileID();
        CMObjectID attachID = request.getAttachmentID();
        hContext.getUserID();
        // A version number of 9999 skips the version lookup and leaves versionID at 0.
        if (versionNum != 9999) {
            versionID = aService.getVersionInfo(hContext, attachID).getVersionIDByNum(versionNum);
        }

        ((ReportOutputDAO)getTableDAO()).addAttachment(hContext, id, attachID, versionNum, fileID, versionID);

        IBaseServerTable cpTable = getParentObj(id).getTable(0).loadCachedTable(hContext, id);
		CMObjectFlags flags = cpTable.getFirstRow().getFlags();
		
		// Flag 0 is only written when it is not already set, which avoids a redundant update on
		// later attachments.
		if(!flags.get(0))
			((IReportService) getParentObj(id)).updateObjFlags(hContext, id, 0, true);

        return row;
    }

    /**
     * Hard-deletes the attachment for the requested row, then removes role 9511 for the users the
     * row was shared with, and clears flag 0 if this was the only row.
     */
    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
            RequestRow request, TransactionInfo info) throws CMAppException {
    	int userID = hContext.getUserID();
    	CMWarning warning = request.getWarningMask();
    	IBaseServerTable hisTable = getParentObj(id).getTable(3).loadCachedTable(hContext, id);
        BaseRow row = (BaseRow)hisTable.getRow(request.getRowID());
        int rowCount = hisTable.getRowCtr();
        boolean changeHistoricalFlag = false;
        // The count is taken before deletion, so a count of 1 means this row is the last one.
        if(rowCount == 1)
        	changeHistoricalFlag = true; 
        IntArray sharedUsers = new IntArray();
        boolean isKeepFolder = false;
        VOCellMultiList shareWith = (VOCellMultiList) row.getCellValueByAtt(8033);
		if(shareWith != null && shareWith.getValues() != null){
			VOCellID[] userIDs = shareWith.getValues();
			for(int i=0;i<userIDs.length;i++){
				sharedUsers.add(userIDs[i].getID());
			}
		}
		
		// isKeepFolder becomes true if any other row shares with at least one of the same users;
		// it is passed on the ACEs below.
		if (sharedUsers.getCount() > 0) {
		   Iterator tableIter = hisTable.getIterator();
           while (tableIter.hasNext()) {
		        BaseRow hisRow = (BaseRow) tableIter.next();
		        if (hisRow.getID() == row.getID())
		        	continue;//ignore current row
		        VOCellMultiList hisShareWith = (VOCellMultiList) hisRow.getCellValueByAtt(8033);
		        if(hisShareWith != null && hisShareWith.getValues() != null){
					VOCellID[] hisUserIDs = hisShareWith.getValues();
					for(int ii=0;ii<hisUserIDs.length;ii++){
						//keep folder if other historical report share with same user
						if(sharedUsers.contains(hisUserIDs[ii].getID()))
							isKeepFolder=true;
					}
				}
		   }
		}
		
		// Not only remove the User from Historical Share Box, also remove the File.
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        // The delete runs before the share checks, so an exception thrown below is raised after
        // this call.
        boolean result = attachDAO.hardDeleteObject(hContext, request.getRowID(), 6367);

		if(sharedUsers.getCount()>0){
		   // The exception is thrown if the current user is among the users the row was shared
		   // with.
		   if(sharedUsers.contains(userID)){
		   	throw new CMAppException(799, PCMessagesI18N.APDM_REPORT_LOSE_ACL);
		   }
		    
		   // The request key is a RowID, and its class and ID are copied onto each affected ACE
		   // for the classes checked below.
		   int rptObjClass = ((RowID)request.getKey()).getObjectClass();
		   int rptObjId = ((RowID)request.getKey()).getObjId();
	       VOACL voACL = getParentObj(id).getACL(hContext, warning, id, false, false);
	       List updateACEs = new ArrayList();
	       List deleteACEs = new ArrayList();
	       if (voACL != null) {
	            for (Iterator aceIter = voACL.getACEList().iterator(); aceIter
	                    .hasNext();) {
		            VOACE ace = (VOACE) aceIter.next();
		            if (sharedUsers.contains(ace.getUserID())) {
		                IntArray roles = ace.getRoles();
		                roles.remove(9511);
		                ace.setRoles(roles);
		                if(id.getObjClass()==8010 || id.getObjClass() == 8020 || id.getObjClass()==8030){
		                	ace.setRptObjClass(rptObjClass);
		                	ace.setRptObjId(rptObjId);
		                	ace.setRptKeep(isKeepFolder);
		                }
		            }
		            // An ACE that still has roles is updated; one left with no roles is deleted.
		            // ACEs of users outside the share list are also passed to setACEs unchanged.
		            if (ace.getRoles().size() > 0)
		                updateACEs.add(ace);
		            else
		                deleteACEs.add(ace);
	        	}
	       }
	       // A BatchException from deleteACEs is printed and not rethrown, so setACEs still runs.
	       try {
	            getParentObj(id).deleteACEs(hContext, warning, id, false, (VOACE[])deleteACEs.toArray(new VOACE[deleteACEs.size()]), false);
	       } catch (BatchException e) {
	           e.printStackTrace();
	       }
	       getParentObj(id).setACEs(hContext, warning, id, false, (VOACE[])updateACEs.toArray(new VOACE[updateACEs.size()]), false);
		}  

		if(changeHistoricalFlag)
			((IReportService) getParentObj(id)).updateObjFlags(hContext, id, 0, false);
		
        return result;
    }

    /**
     * Precondition: the caller must be the row's attribute 8034 user, hold privilege 43, or be on
     * the current share list, or it throws error 407. It diffs the old share list against
     * sharedUsers, applies the difference to the attachment's ACL, then to the report's ACL, and
     * mails the users it adds.
     */
    public boolean updateSharedUsers(IClientContext hContext, CMObjectID id,
    		  CMObjectID historicalID, int[] sharedUsers) throws CMAppException {
    	int userID = hContext.getUserID();
    	IBaseServerTable cpTable = getParentObj(id).getTable(3).loadCachedTable(hContext, id);
		BaseRow row = (BaseRow)cpTable.getRow(historicalID.getObjectID());
		int owner = row.getCellValueByAtt(8034).getID();
		boolean checkPriv = true;
		if(userID == owner || hContext.hasPrivilege(43))
			checkPriv = false;
		CMWarning warning = new CMWarning();
		IAttachmentService attachService = IAttachmentService.INSTANCE;
		IBaseService rptService = getParentObj(id);
		/* Get user list before update */
		VOCellMultiList originalUsers = (VOCellMultiList) row.getCellValueByAtt(8033);
		// Read before the attachment ACEs change; the added users' existing entries are taken from
		// this snapshot later.
		VOACL historicalACL = rptService.getACL(hContext, warning, historicalID, false, false);
		IntArray oldUsers = new IntArray();
        boolean isSharedUser = false;
        if(originalUsers != null && originalUsers.getValues()!= null){
        	 VOCellID[] userIDs = originalUsers.getValues();
			 int len = userIDs.length;
			 for(int i=0;i<len;i++){
			 	int sharedUserId = userIDs[i].getID();
				 if(sharedUserId == userID)
					 isSharedUser = true;
				 oldUsers.add(sharedUserId);
			 }
        }

		if(checkPriv && !isSharedUser){
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		
		IntArray newlyAddedUsers = new IntArray();
		IntArray deleteUsers = new IntArray();
		
		//get added or removed users.
		if(sharedUsers != null && sharedUsers.length>0)
		{ 
	        for(int i=0; i<sharedUsers.length; i++)
	        {
	        	int user = sharedUsers[i];
	        	if(oldUsers.contains(user)) 
					oldUsers.remove(user);//remove common values
	        	else
	        		newlyAddedUsers.add(user);
	        }
		}
        // deleteUsers is the same object as oldUsers, so removals below change both.
        deleteUsers = oldUsers;
        
    	int userCount = deleteUsers.getCount();
		VOACE[] attachACEs = new VOACE[userCount];
		
		//delete/update ACL of attachment
		for(int ii=0 ;ii<userCount;ii++){
			// Each ACE names only role 9511, so deleteACEs revokes just that role on the
			// attachment.
			attachACEs[ii] = new VOACE(deleteUsers.get(ii), String.valueOf(9511));
        }
		try {
			attachService.deleteACEs(hContext, warning, historicalID, false, attachACEs, false);
		} catch (BatchException e) {
			e.printStackTrace();
		}
		
		userCount = newlyAddedUsers.getCount();
		VOACE[] newACEs = new VOACE[userCount];
		for(int i = 0 ; i<userCount ; i++){
			newACEs[i] = new VOACE(newlyAddedUsers.get(i),String.valueOf(9511));
		}
		attachService.setACEs(hContext, warning, historicalID, false, newACEs, false);
		
		IBaseServerTable historicalTable;
		// Users still named on another run's share list are removed from deleteUsers here, and
		// the remaining users lose role 9511 on the report.
		if(deleteUsers.getCount()>0){
			//find if this declared user appear in other historical report's share list
		    historicalTable = loadCachedTable(hContext, id);
	        // Skips the row being edited; any user still on another row's share list keeps role
	        // 9511 on the report.
	        Iterator iter = historicalTable.getIterator();
	        while(iter.hasNext())
	        {
	            BaseRow historicalRow = (BaseRow) iter.next();
	            if(historicalRow.getID() == historicalID.getObjectID())
	            	continue;   
	            VOCellMultiList sharedList = (VOCellMultiList) historicalRow.getCellValueByAtt(8033);
	            if (sharedList == null || sharedList.getValues() == null || sharedList.getValues().length<=0)
	            	continue;
	            int len = sharedList.getValues().length;
	            for(int i=0;i<len;i++){
	            	int user = sharedList.getValues()[i].getID();
	            	if(deleteUsers.contains(user))
	            		deleteUsers.remove(user);
	            }
	        }
	        if(deleteUsers.getCount()>0){
	        	VOACL rptACL = rptService.getACL(hContext, warning, id, false, false);
	        	if(rptACL != null){
	        		List updateRptACEs = new ArrayList();
	        		List deleteRptACEs = new ArrayList();
	        		for (Iterator aceIter = rptACL.getACEList().iterator(); aceIter.hasNext();) {
	        			VOACE ace = (VOACE) aceIter.next();
	        			// Only ACEs of users being removed that actually hold role 9511 are
	        			// changed.
	        			if (!deleteUsers.contains(ace.getUserID()) || !ace.getRoles().contains(9511))
	        				continue;
	        			IntArray roles = ace.getRoles();
	        			roles.remove(9511);
	        			ace.setRoles(roles);
	        			if (ace.getRoles().size() > 0)
	        				updateRptACEs.add(ace);
	        			else
	        				deleteRptACEs.add(ace);
	        		}
	        		try {
	        			rptService.deleteACEs(hContext, warning, id, false, (VOACE[])deleteRptACEs.toArray(new VOACE[deleteRptACEs.size()]), false);
	        		} catch (BatchException e) {
	        			e.printStackTrace();
	        		}
	        		rptService.setACEs(hContext, warning, id, false, (VOACE[])updateRptACEs.toArray(new VOACE[updateRptACEs.size()]), false);
	        	}
	        }
		}

        if(newlyAddedUsers.getCount()>0){
        	List newRptACEs = new ArrayList();
	        if(historicalACL != null){
		        List reportACEs = historicalACL.getACEList();
		        int aceSize = reportACEs.size();
		        // Existing entries of added users gain role 9511 if they lack it; those users are
		        // then removed from newlyAddedUsers, so only users with no entry get a fresh ACE
		        // below.
		        for (int j=0 ;j<aceSize; j++) {
                   VOACE ace = (VOACE) reportACEs.get(j);
                   if (newlyAddedUsers.contains(ace.getUserID())) {
                       if (!ace.getRoles().contains(9511)) {
	                       IntArray roles = ace.getRoles();
	                       roles.add(9511);
	                       ace.setRoles(roles);
	                       newRptACEs.add(ace);
	                   }
                       newlyAddedUsers.remove(ace.getUserID()); //remove common user
		            }
		       }
	        }
			
			int rptACECount = newlyAddedUsers.getCount();
			for(int ii=0 ;ii<rptACECount;ii++){
				newRptACEs.add(new VOACE(newlyAddedUsers.get(ii), String.valueOf(9511)));
	        }
			
	        rptService.setACEs(hContext, warning, id, false, (VOACE[]) newRptACEs.toArray(new VOACE[newRptACEs.size()]), false);
            try {
	            // The mail goes only to users left after that removal; a failure to send is
	            // printed and does not undo the ACL changes.
	            int[] receiver = newlyAddedUsers.toArray();
	            sendMail(hContext, id, historicalID, receiver);
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
        }
        return true;
    }
    
	  @Override
	  public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
	      throws CMAppException
	  {
         // The share list arrives as comma-separated user IDs; an empty or missing value becomes
         // null, which removes every existing share.
         String sharedWith = row.getValueByAtt(8033);
         int[] sharedUsers;
         if(sharedWith != null && sharedWith.length()>0){
        	 sharedUsers = AgileUtil.splitID(sharedWith,",");
          } else{
        	 sharedUsers = null;
          }
         // The row ID with class 6367 is resolved through the parent service to the full object ID
         // before the shares are updated.
         CMObjectID histReport = new CMObjectID(6367, row.getID());
	        IBaseService attachService = getParentObj(histReport);
	        histReport = attachService.findObjectByID(hContext, histReport.getKey(), true);
	        updateSharedUsers(hContext, id, histReport, sharedUsers);
	        return true;
        }
	  
	  @Override
	  public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo)
		      throws CMAppException
	  {
        CMObjectID attachID = new CMObjectID(6367, request.getRowID());
		attachID.setSubClass(6367);
        // Requires privilege 4 on the attachment object, else error 407; on success it returns a
        // BaseRow with zero IDs and no values.
        if(!hContext.hasPrivilege(4, attachID)){
   	        throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
		return new BaseRow(0, 0, 0, 0, null);
	  }
	  
	  /**
	   * Builds the notification from the row's attribute 8038 date and attribute 8034 display
	   * text, using template 408 for the report's class; nothing is sent when the notification
	   * service is disabled.
	   */
	  private void sendMail(IClientContext hContext, CMObjectID id, CMObjectID historicalID, int[] receiver) throws CMAppException {
	        IBaseServerTable table = loadCachedTable(hContext, id);
	        BaseRow row = (BaseRow)table.getRow(historicalID.getObjectID());
	        Date histCreateDate = ((VOCellDate)row.getCellValueByAtt(8038)).getDate();
	        String histOwner = (row.getCellValueByAtt(8034)).getDisplayString();
	        ReportNotifyData histReportNotify = new ReportNotifyData(id);
	        histReportNotify.setCreateDate(histCreateDate);
	        histReportNotify.setHistReportOwner(histOwner);
	        CMNotifyService ns = CMNotifyService.getCMService();
	        int templateId = ns.getTemplateId(
	                408, 0, 0, id.getObjClass());
	        if(ns.isEnabled())
		        ns.send(hContext, templateId, 0, hContext.getUserID(), receiver, null, histReportNotify);
	    }
}
