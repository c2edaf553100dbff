/*
 * Exposes report operations to remote clients by turning each sessionID into an IClientContext and
 * delegating to the IReportService singleton. The getters forward the call and return the service
 * result unchanged. Most write methods resolve the report from its key, place the caller's version
 * on the object ID, call the service, commit through processTransactionInfo and return the version
 * the ID then holds. On failure they roll back both the context's transaction info and the bean
 * transaction. Layout and schedule creation append a row to a numbered report table, then store
 * columns or parameters under the new row's ID. saveReport builds an attachment object from
 * uploaded files and links up to two of them to the report.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.ReportSession;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.ReportParam;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOSortColumn;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no instance fields, so all state lives in the client context and the service; every method
 * starts by resolving the context from the sessionID through the base class.
 */
public class ReportSessionBean extends CMSessionBean {

    @Override
    protected IBaseBean getClientSession() {
        // A failed lookup of the ReportSession remote object is printed and swallowed, so callers
        // receive null rather than an exception.
        try {
            return (ReportSession) ClientBeanLookup.getEjbSessionObject(ReportSession.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected IBaseService getService() {
        // Every later call to getService() returns this same singleton, which the methods cast to
        // IReportService or to ReportService.
        return IReportService.INSTANCE;
    }

    /**
     * Like the other getters here, it has no try block and does no transaction handling, so a
     * service exception reaches the client exactly as thrown.
     */
    public String getSelectedFlds(long sessionID, CMObjectKey id,int layoutID) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        IReportService service = (IReportService) getService();
        return service.getSelectedFlds(ctx, id,layoutID);
    }
    
    /**
     * Returns the array of lists built by the service for the layout's selected attributes; the
     * bean does not inspect it.
     */
    public ArrayList[] getSelectedAttr(long sessionID, CMObjectKey id,int layoutID) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        IReportService service = (IReportService) getService();
        return service.getSelectedAttr(ctx, id,layoutID);
    }
    
    public int getClassID(long sessionID,CMObjectKey id,int layoutID) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        IReportService service = (IReportService) getService();
        return service.getClassID(ctx, id,layoutID);
    }

    public VOSortColumn[] getSortColumns(long sessionID, CMObjectKey id,int layoutID) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        IReportService service = (IReportService) getService();
        return service.getSortColumns(ctx, id,layoutID);
    }
    
    /**
     * this method return int array which set/not set the column should to be group by 
     */
    public int[] getGroupColumns(long sessionID, CMObjectKey id,int layoutID) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        IReportService service = (IReportService) getService();
        return service.getGroupColumns(ctx, id,layoutID);
    }
    
    /**
     * this method is used to set the row field info to the db. 
     */
    public int setSelectedAttr(long sessionID, CMObjectKey id, int version,int layoutID,int[] attIDs, int[] width,int classID)
            throws RemoteException, CMAppException {
        // This is the pattern of the versioned writes: resolve the report, put the caller's
        // version on the ID before the service sees it, commit the context's pending work, then
        // return the version the ID holds after the service call and commit, so the client can
        // send it with its next change.
        IClientContext ctx = super.getClientContext(sessionID);
        try {
            IReportService report = (IReportService) getService();
            CMObjectID objID = findObjectByKey(sessionID,id,true);
            report.setSelectedAttr(ctx, objID.setVersion(version),layoutID, attIDs, width,classID);
            ctx.processTransactionInfo();
            return objID.getVersion();
        } catch (Exception e) {
            // Failures undo the context's transaction info first and the bean transaction second,
            // and any exception type is converted to CMAppException before it reaches the client.
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }

    /**
     * Here attIDs is a single String rather than the int arrays of setSelectedAttr, and it is
     * passed to the service unchanged together with classID.
     */
    public int setSelectedFlds(long sessionID,CMObjectKey id,int version,int layoutID,String attIDs,int classID)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        try {
            IReportService report = (IReportService) getService();
            CMObjectID objID = findObjectByKey(sessionID,id,true);
            report.setSelectedFlds(ctx, objID.setVersion(version),layoutID, attIDs,classID);
            ctx.processTransactionInfo();
            return objID.getVersion();
        } catch (Exception e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }
    /**
     * sets the sort columns 
     */
    public int setSortColumns(long sessionID, CMObjectKey id, int version,int layoutID,int[] attIDs, int[] flags,int group[]) throws RemoteException,
            CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        // Validation runs before the try block, so a rejected request throws without calling the
        // rollback methods and without any service write.
        IntArray sortCols = new IntArray();
        for (int i = 0; i < attIDs.length; ++i) {
            int attId = attIDs[i];

            // Only non-zero IDs must be unique and zero may repeat: for attIDs {12, 0, 0} the loop
            // passes, while {12, 30, 12} throws error 798 at index 2.
            if (sortCols.contains(attId)) {
                // a non-zero attribute may appear only once among the sort columns
                if (attId != 0) {
                    throw new CMAppException(798, 
                            PCMessagesI18N.APDM_DUP_SORT_BY);
                }
            }
            else
            {
                sortCols.add(attId);
            }
        }
        // group holds one flag per sort column, read at the same index as attIDs, so it may not be
        // longer than attIDs; a null or empty group skips this check.
        if(group!=null && group.length>0){
			// The selected columns are compared as strings, hence String.valueOf on the int ID.
			// With attIDs {12, 30}, group {0, 1} and selected IDs "12" and "40", index 1 fails
			// because "30" is missing, and error 796 is thrown.
			List selectedCols = ((IReportService)getService()).getSelectedAttrIDs(ctx,id,layoutID);
			for (int i = 0; i < group.length; i++) {
				if (group[i] == 1 && !selectedCols.contains(String.valueOf(attIDs[i]))) {
					//the group by must be on one of the selected columns
					throw new CMAppException(796,
							PCMessagesI18N.APDM_GROUPBY_NOT_IN_SEL);
				}
					
			}
        }
        
        try {
            IReportService report = (IReportService) getService();
            CMObjectID objID = findObjectByKey(sessionID,id,true);
            // flags and group reach the service in the same index order as attIDs.
            report.setSortColumns(ctx, objID.setVersion(version),layoutID, attIDs, flags,group);
            ctx.processTransactionInfo();
            return objID.getVersion();
        } catch (Exception e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }

    /**
     * scheduleID names the schedule row whose parameters are written; addSchedule passes the ID of
     * a freshly appended row in this place.
     */
    public int setReportParam(long sessionID, CMObjectKey key, int version, int scheduleID, ReportParam param)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        try {
            IReportService report = (IReportService) getService();
            CMObjectID objID = findObjectByKey(sessionID,key,true);
            report.setReportParam(ctx, objID.setVersion(version), scheduleID, param);
            ctx.processTransactionInfo();
            return objID.getVersion();
        } catch (Exception e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }
    
    /**
     * The key is handed to the service unresolved and unversioned, unlike the write paths, which
     * first turn it into a CMObjectID.
     */
    public ReportParam getReportParam(long sessionID, CMObjectKey key, int scheduleID) throws RemoteException,
            CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        IReportService report = (IReportService) getService();
        return report.getReportParam(ctx, key, scheduleID);
    }
    
    /**
     * Also used by doSupportBIStaticMode and doSupportBIDynamicMode to get the report ID from the
     * key.
     */
    public int getReportID(long sessionID, CMObjectKey key) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        IReportService report = (IReportService) getService();
        return report.getReportID(ctx, key);
    }

    public IDName[] getAllLayouts(long sessionID,CMObjectKey key)throws RemoteException, CMAppException{
        IClientContext ctx = super.getClientContext(sessionID);
        IReportService report = (IReportService) getService();
        return report.getAllLayouts(ctx,key);
    }

    /**
     * Get layout owner by ID
     * @return UserID who owns the layout.
     */
    public int getLayoutOwnerByid(long sessionID,int layoutid)throws RemoteException, CMAppException{
        IClientContext ctx = super.getClientContext(sessionID);
        ReportService report = (ReportService) getService();
        return report.getLayoutOwnerByid(ctx,layoutid);
    }
    
    /**
     * Gets the layouts of the report, filtered by the given layout types.
     */
    public IDName[] getLayouts(long sessionID,CMObjectKey key,int layoutTypes[], boolean exclude) throws RemoteException,CMAppException{
        // layoutTypes and the exclude flag are passed through together; the filtering itself
        // happens in the service.
        IClientContext ctx = super.getClientContext(sessionID);
        IReportService report = (IReportService) getService();
        return report.getLayouts(ctx,key,layoutTypes, exclude);
    }
    
    /**
     * Appends a row to the schedule table and then stores the report parameters for it, both
     * inside one transaction that processTransactionInfo commits.
     */
    public IBaseRow addSchedule(long sessionID, CMObjectKey key, int version, CMWarning warning, int[] attrIDs,
            String[] values,ReportParam param) throws RemoteException, CMAppException {
        
        IClientContext ctx = super.getClientContext(sessionID);
        try {
            IReportService service = (IReportService) getService();
            RequestRow request = null;
            // getDefaultSite supplies the site recorded on the new row.
            CMObjectID site = getDefaultSite(ctx);
            // schedule table
            int tableID = 2;
            CMObjectID id = findObjectByKey(ctx, key, false);
            // fixAttValues receives the resolved object, and it is its result attvalues, not the
            // raw values, that the request carries.
            String[] attvalues=fixAttValues(ctx,id,attrIDs,values);
            // Row ID 0 together with setAppendNewRow(true) makes this an append of a new row;
            // saveLayout instead passes an existing rowId and calls updateRow.
            request = new RequestRow(tableID,warning,0,attrIDs,attvalues,CMObjectID.createCMObjectID(null),site,null,null,null);
            request.setCreateUser(ctx.getUserID());
            request.setAppendNewRow(true);
            // The version is placed on id once here; the following setReportParam reuses the same
            // id, so both service calls act on the same versioned object.
            IBaseRow irow = service.appendUpdateRow(ctx,id.setVersion(version),request);
            // The new row's ID is used as the scheduleID, which ties the parameters to this
            // schedule.
            service.setReportParam(ctx, id, irow.getID(), param);
            // The report version is copied onto the returned row only after the commit, so the
            // client sees the version current after both changes; the cast needs the row to be a
            // VORow.
            ctx.processTransactionInfo();
            ((VORow)irow).setVersion(id.getVersion());
            return irow;
        } catch (CMAppException e) {
            // Only CMAppException is caught here, and it is rethrown unchanged after both
            // rollbacks.
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * Follows the steps of addSchedule but against the layout table; the new row's ID becomes the
     * layout ID under which selectedFields is stored with classID.
     */
    public IBaseRow addLayout(long sessionID, CMObjectKey key, int version, CMWarning warning, int[] attrIDs,
            String[] values,String selectedFields,int classID) throws RemoteException, CMAppException {
        
        IClientContext ctx = super.getClientContext(sessionID);
        try {
            IReportService service = (IReportService) getService();
            RequestRow request = null;
            CMObjectID site = getDefaultSite(ctx);
            // layout table
            int tableID = 1;
            CMObjectID id = findObjectByKey(ctx, key, false);
            String[] attvalues=fixAttValues(ctx,id,attrIDs,values);
            request = new RequestRow(tableID,warning,0,attrIDs,attvalues,CMObjectID.createCMObjectID(null),site,null,null,null);
            request.setCreateUser(ctx.getUserID());
            request.setAppendNewRow(true);
            IBaseRow irow = service.appendUpdateRow(ctx,id.setVersion(version),request);
            service.setSelectedFlds(ctx, id, irow.getID(), selectedFields,classID);
            ctx.processTransactionInfo();
            ((VORow)irow).setVersion(id.getVersion());
            return irow;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * Updates an existing layout row: rowId replaces the 0 used by addLayout, setAppendNewRow is
     * not called, and updateRow is used instead of appendUpdateRow.
     */
    public IBaseRow saveLayout(long sessionID, CMObjectKey key, int version, CMWarning warning, int[] attrIDs,
            String[] values,String selectedFields,int classID,int rowId) throws RemoteException, CMAppException {
        
        IClientContext ctx = super.getClientContext(sessionID);
        try {
            IReportService service = (IReportService) getService();
            RequestRow request = null;
            CMObjectID site = getDefaultSite(ctx);
            // layout table
            int tableID = 1;
            CMObjectID id = findObjectByKey(ctx, key, false);
            String[] attvalues=fixAttValues(ctx,id,attrIDs,values);
            request = new RequestRow(tableID,warning,rowId,attrIDs,attvalues,CMObjectID.createCMObjectID(null),site,null,null,null);
            request.setCreateUser(ctx.getUserID());
            IBaseRow irow = service.updateRow(ctx,id.setVersion(version),request);
            // The field list is stored under irow.getID(), the ID of the row the service returned,
            // rather than directly under rowId.
            service.setSelectedFlds(ctx, id, irow.getID(), selectedFields,classID);
            ctx.processTransactionInfo();
            ((VORow)irow).setVersion(id.getVersion());
            return irow;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * Adds a row to the layout table and stores its selected, sort and group-by columns.
     */
    public IBaseRow addLayout(long sessionID, CMObjectKey key, int version, CMWarning warning, int[] attrIDs,
            String[] values,int[] selectedAttIDs,int[] selectedAttWidths,int classID,int[] sortAttIDs,int[] sortFlags,
            int[] groupAttIDs) throws RemoteException, CMAppException {
        
        // Runs the same two checks as setSortColumns. The group check here reads the selected
        // columns from the caller's int array selectedAttIDs rather than from the service, so it
        // works before any layout row exists.
        IClientContext ctx = super.getClientContext(sessionID);
        IntArray sortCols = new IntArray();
        // Duplicate non-zero sort IDs throw 798 exactly as in setSortColumns, and zeros may
        // repeat.
        for (int i = 0; i < sortAttIDs.length; ++i) {
            int attId = sortAttIDs[i];

            if (sortCols.contains(attId)) {
                // a non-zero attribute may appear only once among the sort columns
                if (attId != 0) {
                    throw new CMAppException(798, 
                            PCMessagesI18N.APDM_DUP_SORT_BY);
                }
            }
            else
            {
                sortCols.add(attId);
            }
        }
        // An entry of 1 in groupAttIDs marks the sort column at the same index as grouped, so
        // groupAttIDs may not be longer than sortAttIDs. For example, sortAttIDs {7, 9},
        // groupAttIDs {1, 0} and selectedAttIDs {7} pass, while groupAttIDs {0, 1} throws 796.
        if (groupAttIDs != null && groupAttIDs.length > 0) {
            IntArray selCols = new IntArray(selectedAttIDs);
            for (int i = 0; i < groupAttIDs.length; i++) {
                if (groupAttIDs[i] == 1
                        && !selCols.contains(sortAttIDs[i])) {
                    //the group by must be on one of the selected columns
                    throw new CMAppException(796,
                            PCMessagesI18N.APDM_GROUPBY_NOT_IN_SEL);
                }
            }
        }
        try {
            IReportService service = (IReportService) getService();
            RequestRow request = null;
            CMObjectID site = getDefaultSite(ctx);
            // layout table
            int tableID = 1;
            CMObjectID id = findObjectByKey(ctx, key, false);
            String[] attvalues=fixAttValues(ctx,id,attrIDs,values);
            request = new RequestRow(tableID,warning,0,attrIDs,attvalues,CMObjectID.createCMObjectID(null),site,null,null,null);
            request.setCreateUser(ctx.getUserID());
            request.setAppendNewRow(true);
            // Both column sets below are stored under the new row's ID, so they need the row to
            // exist first, and they are committed together with it.
            IBaseRow irow = service.appendUpdateRow(ctx,id.setVersion(version),request);
            // store the selected columns of the new layout
            service.setSelectedAttr(ctx, id, irow.getID(), selectedAttIDs, selectedAttWidths,classID);
            // store the sort and group-by columns of the new layout
            service.setSortColumns(ctx, id, irow.getID(), sortAttIDs, sortFlags,groupAttIDs);
            ctx.processTransactionInfo();
            ((VORow)irow).setVersion(id.getVersion());
            return irow;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * @return the fileID of the index file and the new version of the report
     */
    public String[] getIndexFileID(long sessionID, CMObjectKey key, int version, int rowID) throws RemoteException,
            CMAppException {
        // This lookup commits transaction info, so the report version can change. Index 0 of the
        // result holds the file ID and index 1 holds the version as decimal text.
        IClientContext ctx = super.getClientContext(sessionID);
        try {
            IReportService report = (IReportService) getService();
            CMObjectID reportID = findObjectByKey(ctx,key,false);
            String fileID = report.getIndexFileID(ctx, reportID.setVersion(version), rowID);
            ctx.processTransactionInfo();
            int newVersion = reportID.getVersion();
            return new String[]{fileID, String.valueOf(newVersion)};
        } catch (Exception e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }
    
    /**
     * @return the fileID of the content file and the version of the report
     */
    public String[] getContentFileID(long sessionID, CMObjectKey key, int version, int rowID)
            throws RemoteException, CMAppException {
        // Calls neither processTransactionInfo nor the rollbacks, only converts failures, and
        // returns the file ID with the version the ID holds after the service call.
        IClientContext ctx = super.getClientContext(sessionID);
        try {
            IReportService report = (IReportService) getService();
            CMObjectID reportID = findObjectByKey(ctx,key,false);
            String fileID = report.getContentFileID(ctx, reportID.setVersion(version), rowID);
            int newVersion = reportID.getVersion();
            return new String[]{fileID, String.valueOf(newVersion)};
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        }
    }
    
    /**
     * Check a specific attachement of the Report if it is running for BI.
     */
    public boolean isBIReport(long sessionID, CMObjectKey key, int version, int rowID)
    throws RemoteException, CMAppException {
        // The report ID is resolved but no version is placed on it; rowID selects which attachment
        // row is checked.
        IClientContext ctx = super.getClientContext(sessionID);
        ReportService report = (ReportService)getService();
        try {
            CMObjectID reportID = findObjectByKey(ctx,key,false);
            return report.isBIReport(ctx,reportID,rowID);
        } catch (CMAppException e) {
            throw CMAppException.convertException(e);
        }
    }
    
    public String[] getBIHistoricalReportName(long sessionID, CMObjectKey key, int version, int rowID)
    throws RemoteException, CMAppException {
        // Returns the BI report name at index 0 and the report ID's version as text at index 1; no
        // transaction info is processed.
        IClientContext ctx = super.getClientContext(sessionID);
        ReportService report = (ReportService)getService();
        try {
            CMObjectID reportID = findObjectByKey(ctx,key,false);
            String biReportName = report.getBIHistoricalReportName(ctx,reportID,rowID);
            int newVersion = reportID.getVersion();
            return new String[]{biReportName, String.valueOf(newVersion)};
        } catch (CMAppException e) {
            throw CMAppException.convertException(e);
        }
    }


    /**
     * fileNames, paths, fileSizes, fileIDs and chksums are parallel arrays that describe the same
     * files index by index. All the attachment and report changes are committed by one
     * processTransactionInfo.
     */
    public int saveReport(long sessionID, CMObjectKey key, int version, CMWarning warning, String attachName,
            String[] fileNames, String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        try {
            IAttachmentService attachService = IAttachmentService.INSTANCE;
            IReportService reportService = IReportService.INSTANCE;
            CMObjectID reportID = findObjectByKey(ctx, key, false);
            
            // Registers the report as a refresh-locked object before any attachment work; the cast
            // needs the context's transaction info to be a TransactionInfo.
            TransactionInfo tInfo = (TransactionInfo) ctx.getTransactionInfo();
            tInfo.addRefreshLockedObject(reportID);
            // 6371: attachment class
            CMObjectID attachID = attachService.createObjectByNumber(ctx, 6371, attachName);
            attachService.checkout(ctx, attachID, "", true);
            RequestFileRow request = new RequestFileRow(attachService.getFileTableID(), warning, "", fileNames, paths,
                    fileSizes, fileIDs, chksums);
            attachService.addFile(ctx,attachID,request,true);
            attachService.checkin(ctx,attachID,true);
            
            // The file count is checked only after the attachment is built, but inside the try, so
            // three or more file IDs throw and the catch rolls back the attachment work too.
            int filesCnt = fileIDs.length;
            if (filesCnt > 2) {
                throw new Exception("Invalid file numbers");
            }
            
            // Each pass adds one report row that pairs the attachment's latest version with one
            // file ID, so two files give two rows. The caller's version is placed on reportID only
            // when i == 0, and the second call reuses reportID as the first call left it.
            for(int i=0; i< filesCnt;i++){
                RequestAttachmentRow requestRow = new RequestAttachmentRow(reportService.getFileTableID(), warning, null,
                        attachID, attachService.getLatestVersionNum(ctx,attachID,true), fileIDs[i]);
                
                reportService.addAttachment(ctx, i==0?reportID.setVersion(version):reportID, requestRow);
            }

            ctx.processTransactionInfo();
            return reportID.getVersion();

        } catch (Exception e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }
    
    /**
     * hisReport and sharedUsers go to the service with the versioned report ID, under the same
     * commit-or-rollback handling as the other writes.
     */
    public int setSharedUsers(long sessionID, CMObjectKey key, int version, CMObjectID hisReport, int[] sharedUsers)
    		throws RemoteException, CMAppException {
    	 IClientContext ctx = super.getClientContext(sessionID);
         try {
             IReportService service = (IReportService) getService();
             CMObjectID reportID = findObjectByKey(ctx, key, false);
             service.setSharedUsers(ctx, reportID.setVersion(version),hisReport,sharedUsers);
             ctx.processTransactionInfo();
             return reportID.getVersion();
         } catch (Exception e) {
             ctx.rollbackTransactionInfo();
             super.rollbackTransaction();
             throw CMAppException.convertException(e);
         }
    }
    
    /**
     * Maps a numeric report ID to an object key, the opposite direction of getReportID.
     */
    public CMObjectKey findObjectByReportID(long sessionID, int reportID) throws RemoteException,
            CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        IReportService service = (IReportService) getService();
        return service.findObjectByReportID(ctx, reportID);
    }
    
    /**
     * Writes one history entry for the report through logHistory and returns the version reportID
     * carries after the commit.
     */
    public int logExecuteReport(long sessionID, CMObjectKey key, int version, CMWarning warning)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        try {
            IReportService service = (IReportService) getService();
            CMObjectID reportID = findObjectByKey(ctx, key, false);
            BaseRow row = new BaseRow();
            // history table, logged as a report execution
            RequestRow request = new RequestRow(4, warning);
            request.setPID(102);
            service.logHistory(ctx, reportID, row, request);
            ctx.processTransactionInfo();
            return reportID.getVersion();
        } catch (Exception e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw CMAppException.convertException(e);
        }
    }

    /**
     * Check whether the report support BI static templates or not.
     */
    public boolean doSupportBIStaticMode(long sessionID,CMObjectKey key) throws RemoteException,CMAppException{
        // The context is resolved and then discarded. The check itself uses the key's object class
        // and the report ID from getReportID, which resolves the context again.
        super.getClientContext(sessionID);
        ReportService service = (ReportService)getService();
        return service.isSupportBIStaticTemplate(key.getObjClass(),getReportID(sessionID,key));
    }
    
    /**
     * Check whether the report support BI dynamic templates or not.
     */
    public boolean doSupportBIDynamicMode(long sessionID,CMObjectKey key) throws RemoteException,CMAppException{
        // Mirrors doSupportBIStaticMode but asks the service about dynamic templates.
        super.getClientContext(sessionID);
        ReportService service = (ReportService)getService();
        return service.isSupportBIDynamicTemplate(key.getObjClass(),getReportID(sessionID,key));
    }
    
    /**
     * Get all templates for a given report
     */
    public IDName[] getTemplates(long sessionID,CMObjectKey key) throws RemoteException, CMAppException{
        IClientContext ctx = super.getClientContext(sessionID);
        ReportService service = (ReportService)getService();
        return service.getAllTemplates(ctx,key);
    }
    
    /**
     * The returned version is computed as version + 1 rather than read from an object ID, so a
     * caller that sends 4 receives 5.
     */
    public int addTemplate(long sessionID,CMObjectKey key, int version, CMWarning warning,
            String templateName, String templateDescription, String realfileName, String fileId,
            boolean isdefault) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        ReportService service = (ReportService) getService();
        CMObjectID id = findObjectByKey(ctx, key, false);
        TransactionInfo tInfo = (TransactionInfo) ctx.getTransactionInfo();
        // The report is marked refresh-locked before the template is added, and the service
        // receives key.getObjID() rather than the resolved id.
        tInfo.addRefreshLockedObject(id);
        service.addTemplate(ctx, key.getObjID(), warning, templateName, templateDescription, realfileName,
                fileId, isdefault);
        ctx.processTransactionInfo();
        return version + 1;
    }
    
    public int getTemplateFileID(long sessionID, CMObjectKey key, String templateId) throws RemoteException, CMAppException{
        IClientContext ctx = super.getClientContext(sessionID);
        ReportService service = (ReportService)getService();
        // templateId arrives as text and is parsed with Integer.parseInt, so a null or non-numeric
        // value throws NumberFormatException before the service is called.
        return service.getTemplateFileID(ctx,Integer.parseInt(templateId));
    }
    
    public boolean checkDefaultTemplate(long sessionID,CMObjectKey key) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        ReportService service = (ReportService) getService();
        return service.checkDefaultTemplate(ctx,key.getObjID());
    }
    
    /**
     * templateId is parsed the same way as in getTemplateFileID before the service compares it
     * with the report's default.
     */
    public boolean isDefTemplate(long sessionID, CMObjectKey key, String templateId) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        ReportService service = (ReportService) getService();
        return service.isDefTemplate(ctx,key, Integer.parseInt(templateId));
    }
    
    /**
     * Returns no version. After marking the report refresh-locked it commits the replacement, and
     * templateId is parsed as in getTemplateFileID.
     */
    public void replaceReportTemplate(long sessionID, CMObjectKey key, int version, CMWarning warning, String templateId, String newTemplateFileName, String newTemplatefileId) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        ReportService service = (ReportService) getService();
        CMObjectID id = findObjectByKey(ctx, key, false);
        TransactionInfo tInfo = (TransactionInfo) ctx.getTransactionInfo();
        tInfo.addRefreshLockedObject(id);
        service.replaceReportTemplate(ctx,key, warning,Integer.parseInt(templateId), newTemplateFileName, newTemplatefileId);
        ctx.processTransactionInfo();
    }
    
    /**
     * The service checks templateName against the templates of the report identified by the key.
     */
    public boolean isTemplateNameExist(long sessionID, CMObjectKey key, String templateName) throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionID);
        ReportService service = (ReportService) getService();
        return service.isTemplateNameExist(ctx, key,templateName);
    }
}
