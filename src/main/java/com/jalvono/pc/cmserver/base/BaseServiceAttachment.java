/*
 * Manages the attachment rows of a business object, where each row in ATTACHMENT_MAP links the
 * object, and optionally a change, to an attachment folder object, a version number and a file ID.
 * Adding, updating, deleting and save-as copying all check the request against the folder's
 * versions and files first. They then write ATTACHMENT_MAP, either directly or through the table
 * DAO when useDAO() is on, record version history, and log a transaction on the parent object's
 * service. Most lookups walk the cached table from loadCachedTable and filter it with rowActive, a
 * hook that subclasses override to decide which rows count for a change. The preAddAttachment,
 * postAddAttachment and postDeleteAttachment hooks wrap the add and delete flows. Checkout,
 * checkin, redline and file operations are passed on to the service looked up by 6145, which
 * handles the folder objects themselves.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VOAttachmentFilesRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellIDFileName;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.attachment.AttachmentDAO;
import com.jalvono.pc.cmserver.attachment.AttachmentService;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses must supply getTableID and may override rowActive and the pre/post hooks; every
 * boolean hook in this class returns true by default, so nothing is filtered or vetoed unless a
 * subclass says so.
 */
public abstract class BaseServiceAttachment extends BaseServiceTable {

    /**
     * DEBUG is read once when the class loads, so later changes to the logger level are not seen
     * unless the field is reassigned; the SQL debug output in insertSaveAsRow depends on it.
     */
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseServiceAttachment.class);
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    @Override
    public abstract int getTableID();
    
    /**
     * Decides whether a cached row counts for the given change. The base version accepts every
     * row, so isLastAttachment, isFirstAttachment, hasAttachment, anyFilesCheckedOut,
     * getThumbnailDetails and insertSaveAsRow all treat every row as active unless a subclass
     * narrows this.
     */
    public boolean rowActive(IClientContext hContext, CMObjectID id, CMObjectID changeID, BaseAttachmentRow row) throws CMAppException {
        return true;
    }
    
    /**
     * Called by addAttachment and addAttachmentfromObj after validation and before the new row is
     * appended; a false return makes the caller throw an internal-error exception, so nothing is
     * written.
     */
    public boolean preAddAttachment(IClientContext hContext, CMObjectID changeID) throws CMAppException {
        return true;
    }
    
    // child's method will decide if they need the isFirstAttachment flag
    public boolean postAddAttachment(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean isFirstAttachment) throws CMAppException {
        return true;
    }
    
    /**
     * Called from deleteSaveRow after the map row is deleted, where a false return becomes an
     * internal-error exception. It is also called from updateObjectFlags with true when the
     * database count finds no rows left; that call ignores the result.
     */
    public boolean postDeleteAttachment(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean isLastAttachment) throws CMAppException {
        return true;
    }
    
    /**
     * Refuses removal when the folder is checked out and the row points at the version that
     * checkout affects, meaning version 9999 or the latest version number. A row fixed to an older
     * version may be removed even during checkout. deleteRow checks that the row exists before
     * calling this.
     */
    public boolean validateDeleteAttachment(IClientContext hContext, CMObjectID objID, RequestRow request) throws CMAppException {
        BaseAttachmentRow row = (BaseAttachmentRow)loadCachedTable(hContext, objID).getRow(request.getRowID());
        IBaseService service = ServiceLookup.getService(6145);
        CMObjectID attachID = service.findObjectByID(hContext, row.getObjKey(), false);
        if (attachmentCheckedOut(hContext, attachID)) {
            int rowVersion = row.getVersionNum();
            // Example: with latest version 3 and the folder checked out, a row on version 3 or
            // 9999 throws 1070, while a row on version 2 passes.
            if (rowVersion == 9999 || rowVersion == AttachmentUtil.getLatestVersionNum(hContext, attachID, false)) {
                throw new CMAppException(1070, PCMessagesI18N.APDM_DELETE_CHECKOUT_ATTACHMENT);
            }
        }
        return true;
    }
    
    @Override
    public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo) throws CMAppException {
    	boolean softDeleteFromBO = true;
        IBaseService service = ServiceLookup.getService(id);
        // The context's part revision is switched to the request's revision only for the privilege
        // check and then put back, so the later steps run with the caller's original revision.
        CMObjectID keepRev = hContext.getRevForPart();
        hContext.setRevForPart(request.getRevision());
        if (!service.hasPriv(hContext, id, 15, 0,0,0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        hContext.setRevForPart(keepRev);
        // check params
        BaseAttachmentRow row = (BaseAttachmentRow)loadCachedTable(hContext, id).getRow(request.getRowID());
        if (row == null) {
            throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
        }
        // The exception code matches the warning bit checked here, so a request resent with bit
        // 1067 set in its warning mask passes this check for a redlined row.
        if (row.isRedlined()&& !request.getWarningMask().isSet(1067)) {
            throw new CMAppException(1067,PCMessagesI18N.APDM_REMOVE_REDLINED_ATTACHMENT);            
        }
        // The request revision is overwritten from the row's own revID. A revID of 0 maps to class
        // 931 object 0, and any other value maps to class 6000 with that revID, so validation and
        // the later save use the row's change instead of the caller's.
        int revID = row.getRevID();
        CMObjectID changeID=null;
        if (revID==0) {
            changeID = CMObjectID.createCMObjectID(new CMObjectKey(931,0));
        }
        else {
            changeID = CMObjectID.createCMObjectID(new CMObjectKey(6000,revID));
        }        
        request.setRevision(changeID);
        
        validateDeleteAttachment(hContext, id, request);
        
        // The cleanup below needs business rule 831 to equal 1. Together with exactly one
        // where-used entry and an empty relationships table, it triggers a soft delete of the
        // folder object (softDeleteFromBO is true) inside tInfo.
        int smartRule = AgAdminData.getBusinessRule(hContext, 831);
        IBaseAttachmentService attService = (IBaseAttachmentService) ServiceLookup.getService(6145);        	
        CMWarning warningMask = new CMWarning();
        // The folder is located by the row's object key; the third argument false is passed the
        // same way in every findObjectByID call in this class.
        CMObjectID attachID = attService.findObjectByID(hContext, row.getObjKey(), false);
        List whereUsed = attService.getObjectsByWhereUsed(hContext, attachID);
        // The relationships count comes from the folder's cached relationships table, looked up by
        // the ID that the folder service reports.
        int relationshipsCtr = attService.getTable(attService.getRelationshipsTableID()).loadCachedTable(hContext, attachID).getRowCtr();
        // delete the attachment object itself when this was its only use
        if(whereUsed.size() == 1 && smartRule == 1 && relationshipsCtr == 0)
        	attService.doDeleteObject(hContext, attachID, warningMask, softDeleteFromBO, tInfo);
        return new BaseRow(0,0,0,0,null);
    }
    
    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        return false;
    }    

    /**
     * Applies a redline add (acdflag 1), modify (2) or remove (3) to file fileID in version
     * versionNum among this object's rows, mirrors it on the attachment service, and logs event
     * 59, 61 or 62 on the object. Any other acdflag returns without logging. When it returns
     * normally the result is 0.
     */
    public int putFileRedlines(IClientContext hContext, CMObjectID objID, CMObjectID changeID, int acdflag, CMObjectID attachID, int versionNum, int fileSize,
    		String fileID, String RLFileID, String RLName, String RLDescription, String RLSession, String replaceMarkUpID) throws CMAppException
    {
    	int msgCode = 0;
    	 AttachmentDAO.getInstance();
    	 IAttachmentService service = IAttachmentService.INSTANCE;
    	 IBaseServiceRoute objService = (IBaseServiceRoute)ServiceLookup.getService(objID);
    	 objService.getHistoryTable();
         IBaseServerTable cTable = this.loadCachedTable(hContext, objID);
         Iterator itr = cTable.getIterator();
         BaseAttachmentRow row = null;
         
    	// Stops at the first row whose version equals versionNum and whose file ID matches fileID
    	// ignoring case; because row is reset at the end of each pass, it is non-null after the
    	// loop only when the break was taken.
    	while(itr.hasNext())
    	{
    		row= (BaseAttachmentRow)itr.next();
    		if (row.getVersionNum()==versionNum)
			{
				if (row.getFileID().equalsIgnoreCase(fileID)){
					break;
				}				
			}   		
    		row = null;
    	}    	

    	int user = hContext.getUserID();
    	int rowID;
    	int event = 0;
    	TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
    	// row stays null when no row matches the version and file ID.
    	if(row==null){throw new CMAppException(692,PCMessagesI18N.AGILE_BAD_FILEID);}
    	rowID = row.getID();
    	switch(acdflag)
    	{
    	case 1:
    		// Add stores the redline with the object's ID and class and the folder ID, then
    		// registers the redline file with the attachment service under the same names and
    		// size.
    		AttachmentUtilDAO.addRedline(hContext,RLFileID,user,fileID,RLName,RLDescription,RLSession,objID.getObjectID(),objID.getObjClass(),0,attachID,attachID,versionNum,false);
    		service.addRedlineAsAttachment(hContext, fileID, RLFileID, RLName, RLDescription, "", fileSize, replaceMarkUpID);
    		event = 59;
    		break;
    	case 2:
    		// Modify and remove work on the folder's object ID and the version number; the same
    		// replace-markup ID is passed to the modify call and to addRedlineAsAttachment.
    		AttachmentUtilDAO.modifyRedline(RLFileID,RLSession,fileID,0,0,0,attachID.getObjectID(),versionNum, replaceMarkUpID);
    		service.addRedlineAsAttachment(hContext, fileID, RLFileID, RLName, RLDescription, "", fileSize, replaceMarkUpID);
    		event = 61;
    		break;
    	case 3:
    		AttachmentUtilDAO.removeRedline(RLFileID, fileID, 0, 0, 0, attachID.getObjectID(),versionNum, false);
    		// After removal, the remaining redlines for this file and version are reloaded; when
    		// none remain, flag 3 on the object is cleared within the current transaction info.
    		List arryaList = service.getFileRedLines(hContext, objID, changeID, changeID, attachID, versionNum, 0, fileID);
    		if ( arryaList.size() <= 0 )
       	 	{
       	 		service.setFlag(hContext, objID, 3, false, tInfo);
       	 	}
    		event = 62;
    		break;
    	default:
    		return msgCode;
    	}
    	// The log entry uses the matched map row's ID and the caller's changeID, so it points to
    	// the attachment row that was changed.
    	objService.logXaction(hContext, objID, rowID, event, 0, changeID);
    	return msgCode;
    }

    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException {
        boolean lastAttachment;
        
        int rowID = request.getRowID();
        CMObjectID changeID = request.getRevision();
        
        if(request.getCount() != 0)
        	lastAttachment = isLastAttachment(hContext, id, request, request.getCount());
        else
            lastAttachment = isLastAttachment(hContext, id, request);
        IBaseService service = ServiceLookup.getService(id);
        int action = 4;
        IBaseServerTable cTable = this.loadCachedTable(hContext, id);
        
        // URL rows are logged with action 156 instead of 4, and the log entry is written before
        // the database delete.
        BaseAttachmentRow row = (BaseAttachmentRow)cTable.getRow(rowID);
        if(row.isURL())
            action= 156;
        
        service.logXaction(hContext, id, rowID, action, 0, changeID);
        AttachmentUtilDAO.deleteAttachment(hContext, id, changeID, rowID, lastAttachment);
        
        cTable = this.loadCachedTable(hContext, id);
        // The last-attachment flag passed here was fixed before the delete, so the hook learns the
        // state from before removal, not a recount.
        if (!postDeleteAttachment(hContext, id, changeID, lastAttachment)) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        return true;
    }
    
    /**
     * Returns false as soon as an active row has a file ID different from fileID, so true means
     * every active row refers to that file; an empty table also returns true. Rows with the same
     * file ID do not count against the result.
     */
    public boolean isLastAttachment(IClientContext hContext, CMObjectID id, CMObjectID changeID, String fileID) throws CMAppException {
        int attachCount = 0;
        IBaseServerTable cTable = this.loadCachedTable(hContext, id);
        Iterator iter = cTable.getIterator();
        while (iter.hasNext()) {
            BaseAttachmentRow row = (BaseAttachmentRow)iter.next();
            if (this.rowActive(hContext, id, changeID, row) && !row.getFileID().equals(fileID)){
                return false;
            }
        }
        return true;
    }
    
    /**
     * True only when exactly one active row is found. Zero rows gives false. Example: rows A
     * (active), B (inactive), C (active) end the loop after C with a count of 2, so the result is
     * false.
     */
    public boolean isLastAttachment(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException {
    	int attachCount = 0;
    	boolean lastAttachment = false;
    	IBaseServerTable cTable = this.loadCachedTable(hContext, id);
    	Iterator iter = cTable.getIterator();
    	// stop counting once a second active row is found
    	while (iter.hasNext() && attachCount < 2) {
            BaseAttachmentRow row = (BaseAttachmentRow)iter.next();
            if (this.rowActive(hContext, id, changeID, row)){
                attachCount ++;
            }
        }
    	if (attachCount == 1) {
            lastAttachment = true;
    	}
    	return lastAttachment;
    }
    
    /**
     * Counts every active row in the whole table and returns true only when the total equals count
     * exactly; deleteSaveRow uses this for requests that carry a row count.
     */
    public boolean isLastAttachment(IClientContext hContext, CMObjectID id, RequestRow request, int count) throws CMAppException {
    	boolean lastAttachment = false;
    	IBaseServerTable cTable = this.loadCachedTable(hContext, id);
    	Iterator iter = cTable.getIterator();
    	int attachCount = 0;
    	CMObjectID changeID = request.getRevision();
    	while (iter.hasNext()) {
    		BaseAttachmentRow row = (BaseAttachmentRow)iter.next();
    		if (this.rowActive(hContext, id, changeID, row)) {
    			attachCount++;
    		}
    	}
    	if (attachCount == count) {
    		lastAttachment = true;
    	}
    	return lastAttachment;
    }
    
    /**
     * Counts ATTACHMENT_MAP rows in the database instead of the cache, matching parent ID, parent
     * class and PARENT_ID2. A null or null-valued changeID is queried as 0. updateObjectFlags uses
     * the result to decide whether the attachment indicator is cleared.
     */
    public int getAttachmentCount(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException {    	
    	int attachmentCount = 0;
    	String sqlcmd = "SELECT COUNT(1) FROM ATTACHMENT_MAP WHERE PARENT_ID = ? AND PARENT_CLASS = ? AND PARENT_ID2 = ?";
    	Connection conn = null;
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		int parentValue = ((changeID == null) || (changeID.isNull())) ? 0 : changeID.getObjectID();
		 try {
			 conn = this.getConnection();
	         ps = conn.prepareStatement(sqlcmd);
	         ps.setInt(1, id.getObjectID());
	         ps.setInt(2, id.getObjClass());
	         ps.setInt(3, parentValue);
	         resultSet = ps.executeQuery();           
	         // COUNT yields a single row, so this reads it once; the count stays 0 if no row comes
	         // back.
	         while (resultSet.next()) {                   
	        	 attachmentCount = resultSet.getInt(1);
	         }
		 }   catch (SQLException ex) {
			 throw CMAppException.convertException(ex);
		 } finally{
			 this.closeConnection(conn, ps, null);
		 }		 		 
        return attachmentCount;
    }
    
    /**
     * Uses the request's revision as the change and applies the exactly-one-active-row rule.
     */
    public boolean isLastAttachment(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException {
        CMObjectID changeID = request.getRevision();
        return isLastAttachment(hContext, id, changeID);
    }

    /**
     * Appends a SET fragment for attributes 1046, 3622 or 4681 to sqlCmd and returns the updated
     * column count. A count above zero adds a leading comma. Any other attribute leaves both the
     * buffer and the count unchanged, which saveUpdateRow relies on for 2000007047.
     */
    public int attCustomUpdate(IClientContext hContext, CMObjectID id, BaseRow row, int attID, StringBuffer sqlCmd, int colCnt) throws CMAppException {
         switch (attID) {
            case 1046:
                if (colCnt > 0) {
                    sqlCmd.append(", ");
                }
                sqlCmd.append("FILE_ID = ").append(getSQLValue(hContext, id, row, attID));
                colCnt++;
                break;
            case 3622:
                if (colCnt > 0) {
                    sqlCmd.append(", ");
                }
                // The version value must parse as an int. A fixed version writes its version ID
                // from the folder's version info, while 9999 writes VERSION_ID = NULL. Example:
                // version 2 with ID 845 appends "VERSION = 2 ,VERSION_ID = 845".
                String versionNumStr = getSQLValue(hContext, id, row, attID);
                int versionNum = Integer.parseInt(versionNumStr);
                sqlCmd.append("VERSION = ").append(versionNum).append(" ,").append("VERSION_ID = ");
                if (versionNum != 9999) {
                    int versionID = AttachmentUtil.getVersionInfo(hContext, new CMObjectID(row.getObjKey())).getVersionIDByNum(versionNum);
                    sqlCmd.append(versionID);
                } else {
                    sqlCmd.append("NULL");
                }
                colCnt++;
                break;
            case 4681:
                if (colCnt > 0) {
                    sqlCmd.append(", ");
                }
                sqlCmd.append("ATTACHMENTTYPE = ").append(getSQLValue(hContext, id, row, attID));
                colCnt++;
                break;
            default:
                break;
        }
        return colCnt;
    }
    
    /**
     * Attributes of this table that are loaded by custom logic.
     * Note all the attributes in attCustomUpdate also need to return "true" here.
     */
    @Override
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) {
        // 7997 and 2000007047 are also reported as custom-loaded even though attCustomUpdate
        // builds no SQL for them; saveUpdateRow writes 2000007047 itself. Every other attribute
        // falls back to the parent class.
        switch (attID) {
            case 1046:
            case 3622:
            case 4681:
            case 7997:
            case 2000007047:
                return true;
            default:
                break;
        }
        return super.attCustomLoader(hContext, id, attID);
    } 
    
    /**
     * With the DAO path on, the DAO decides the new parent ID; otherwise it is built from the
     * save-as request's class and new object ID, without a subclass.
     */
    public CMObjectID getNewObjectID(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) {
        if (useDAO()) {
            BaseAttachmentDAO dao = (BaseAttachmentDAO)getTableDAO();
            return dao.getNewObjectID(hContext, id, row, request, info);
        } else {
            return new CMObjectID(request.getClassID(), request.getNewObjectID());
        }
    }
    
    /**
     * Keeps the privilege check when the new folder is created by passing false for
     * skipPrvilegeCheck.
     */
    public BaseRow deepCloneAttachment(IClientContext hContext, CMObjectID id, BaseRow row, TransactionInfo info) throws CMAppException {
        return deepCloneAttachment(hContext, id, row, info, false);
    }
    /**
     * Copies the row's folder into a new folder object. File contents are replicated through the
     * content service, URLs are added again, and the new folder is checked out, filled and checked
     * in. The row is then pointed at the new folder in memory only. A row file ID of "0" copies
     * every entry of the version; any other ID copies just that entry.
     */
    public BaseRow deepCloneAttachment(IClientContext hContext, CMObjectID id, BaseRow row, TransactionInfo info, 
            boolean skipPrvilegeCheck) throws CMAppException {
        BaseAttachmentRow workRow = (BaseAttachmentRow)row;
        int versionID = workRow.getVersionID();
        int versionNum = workRow.getVersionNum();
        String existingFileIds = workRow.getFileID();
        boolean allFiles = true;
        CMObjectID oldAttachID = new CMObjectID(workRow.getObjClass(), workRow.getObjID(), workRow.getObjSubclass());
        String prefix = "FOLDER"; 
        
        int subClass = row.getObjSubclass();
        // A subclass of 0 or less, or 2000008024, is replaced by 6163. The new folder number comes
        // from the highest enabled autonumber ID for that subclass, with prefix "FOLDER".
        if(subClass <= 0 || subClass == 2000008024 ) {
        	subClass = 6163;
        }
        
        int autonumberId = getLatestAutoNumberID(subClass);
        String number = AdminUtil.getNextNumber(autonumberId, prefix);
        
        IBaseAttachmentService attachService = (IBaseAttachmentService)ServiceLookup.getService(6145);
        // Retrieve the files in the other folder (attachment object)
        BaseServiceTable attachTable = attachService.getTable(1);
        // Loads the source folder's entries for the row's version with privilege checking switched
        // off on this load request.
        RequestLoadAttachmentTable requestLoadAttachmentTable = new RequestLoadAttachmentTable(1, null, 0, 0, 0, versionNum);
        requestLoadAttachmentTable.setIncludePrivCheck(false);
        IBaseClientTable folderFilesTable = attachTable.marshalTable(hContext, oldAttachID, requestLoadAttachmentTable);
        int noOfFiles = folderFilesTable.getRowCtr();
        // A single-file row sizes every work array for one entry, and the loop below fills only
        // entries whose ID equals the row's file ID.
        if(!existingFileIds.equals("0")) {
        	noOfFiles = 1;
        	allFiles = false;
        	
        }
        Iterator iterator = folderFilesTable.getIterator();
        int colFileName = folderFilesTable.findColumn(6303);
        int colFileDesc = folderFilesTable.findColumn(6181);
        int colFileSize = folderFilesTable.findColumn(6148);
        String[] ids = new String[noOfFiles];
        String[] names = new String[noOfFiles];
        String[] desc = new String[noOfFiles];
        long[]   size = new long[noOfFiles];
        boolean[] isURL = new boolean[noOfFiles];
        int index = 0;
        int fileCount = 0;
        VOCell fileDescCell = null;
        while (iterator.hasNext()) {
            VOAttachmentFilesRow attachmentFilesRow = (VOAttachmentFilesRow)iterator.next();
            String fileId = attachmentFilesRow.getFileID();
            if(allFiles || fileId.equals(existingFileIds)) {
                ids[index] = attachmentFilesRow.getFileID();
                names[index] = attachmentFilesRow.getCellValue(colFileName).getValueString();
                fileDescCell = attachmentFilesRow.getCellValue(colFileDesc);
                desc[index] = fileDescCell == null ? null : fileDescCell.getValueString();
                isURL[index] = attachmentFilesRow.isURL();
                // Only non-URL entries have a size and count toward fileCount; the size cell must
                // parse as a long, and URL entries leave the size at 0.
                if (!isURL[index]) {
                    size[index] = Long.parseLong(attachmentFilesRow.getCellValue(colFileSize).getValueString());
                    ++fileCount;
                }
                ++index;
            }
        }        
        // A single-file row whose file ID is not among the version's entries throws 692 before any
        // new folder is created.
        if (!allFiles && index == 0) {
            throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
        }
        // The new folder takes its description from attribute 6039 of the source row.
        String folderDesc = workRow.getValueByAtt(6039);
        // Any fixed version becomes 1 for the copy, and 9999 is kept, so the row later records
        // either version 1 or the latest version of the new folder.
        if (versionNum != 9999) {
            versionNum = 1;
        }
        // The folder is created against the object id; the deep clone from insertSaveAsRow passes
        // true here to skip the privilege check.
        CMObjectID newAttachID = attachService.createAttachmentByNumber(hContext, id, subClass, number, folderDesc, skipPrvilegeCheck);
        

        String[] fileIds = new String[fileCount];
        String[] fileNames = new String[fileCount];
        String[] fileDesc = new String[fileCount];
        String[] filePath = new String[fileCount];
        long[] fileSize = new long[fileCount];
        int[] filechks = new int[fileCount];
        
        // URLs fill the remaining noOfFiles - fileCount slots. Example: 3 entries, one of them a
        // URL, give 2 file slots and 1 URL slot, filled in the order of the source table.
        String[] urlIds = new String[noOfFiles - fileCount];
        String[] urlNames = new String[noOfFiles - fileCount];
        String[] urlDesc = new String[noOfFiles - fileCount];
        
        int fileIndex = 0;
        int urlIndex = 0;
        // Copy the files and urls to new arrays(with same size) for saveAs operation.
        for (int ii = 0; ii < noOfFiles; ii++) {
            if (isURL[ii]) {
                urlIds[urlIndex] = ids[ii];
                urlNames[urlIndex] = names[ii];
                urlDesc[urlIndex] = desc[ii];
                urlIndex++;
            } else {
                fileIds[fileIndex] = ids[ii];
                fileNames[fileIndex] = names[ii];
                fileDesc[fileIndex] = desc[ii];
                filePath[fileIndex] = "";
                fileSize[fileIndex] = size[ii];
                filechks[fileIndex] = 0;
                fileIndex++;
            }            
        }
        
        // The content service returns IDs for the copied contents, following the order of fileIds,
        // and these new IDs are what the new folder receives.
        String[] newFileIDs = ServiceLookup.getContentService().replicateFiles("", fileIds);
        //Checkout new attacment object
        attachService.checkout(hContext, newAttachID, null, null, true);
        
        RequestFileRow requestFileRow = null;
        IBaseRow[] addedRows = null;
        // addedRows keeps only the result of the last add call, so when both URLs and files exist
        // it holds the file rows.
        if (urlNames.length > 0) {
            requestFileRow = new RequestFileRow(attachService.getFileTableID(), new CMWarning(), urlDesc, urlNames);
            addedRows = this.addURL(hContext, newAttachID, requestFileRow, info);
        }
        
        if (newFileIDs != null && newFileIDs.length > 0) {
	        requestFileRow = new RequestFileRow(attachService.getFileTableID(), new CMWarning(), fileDesc, fileNames, filePath, fileSize, newFileIDs, filechks);
	        addedRows = this.addFile(hContext, newAttachID, requestFileRow, info);
        }
        //Checkin new attachment object
        attachService.checkin(hContext, newAttachID, true);
        
        versionID = AttachmentUtil.getLatestVersionID(hContext, newAttachID, true);
        
        // Only the in-memory row changes here; insertSaveAsRow then writes it, so the map row
        // points to the new folder's object ID.
        workRow.setObjID(newAttachID.getObjectID());
            // fileID and versionInfo need to associate together. If version is 9999, fileID is 0. 
            if(fileIds.length + urlIds.length <= 1 && versionNum != 9999) {
                VOAttachmentFilesRow firstRow = (VOAttachmentFilesRow)addedRows[0];
                workRow.setFileID(firstRow.getFileID());
            } else {
                workRow.setFileID("0");
            }
        workRow.setVersionID(versionID);
        workRow.setVersionNum(versionNum);
        return workRow;
    }
    
    @Override
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {
        int attachmentPrefs = request.getAttachmentPrefs();
        if (row.getCellValueByAtt(1046) == null) {
            if (this.isLastAttachment(hContext, id, request.getRevision())) {
                CMObjectID newObjectID = this.getNewObjectID(hContext, id, row, request, info);
                AttachmentUtilDAO.update_attach_indicator(hContext, newObjectID, request.getRevision(), 0);
            }
            return false;
        }
       	CMObjectID changeID = request.getRevision();
    	if (!rowActive(hContext, id, changeID, (BaseAttachmentRow)row)) {
            return false;
    	}
        // The clone runs before either insert path, so the DAO and the SQL below both see the
        // repointed object ID, file ID and version of the row.
        boolean deepClone = (attachmentPrefs == 1);
        if (deepClone) {
            this.deepCloneAttachment(hContext, id, row, info, true);
        }
        if (useDAO()) {
            BaseAttachmentDAO dao = (BaseAttachmentDAO)getTableDAO();
            if (dao.insertSaveAsRow(hContext, id, row, request, info)) {
                return true;
            }
            return false;
        } else {
            // Without the DAO, builds an INSERT from eight fixed columns plus the copy-attribute
            // columns; the column list, the placeholders and the setter indexes below must stay in
            // the same order.
            int rowID = genNewRowID();
            CMObjectID newObjectID = this.getNewObjectID(hContext, id, row, request, info);
            
            // The copy-attribute columns and values come from the file table of the service owning
            // the new object, with ATTACHMENT_MAP as the table name.
            BaseServiceTable attachTable = ServiceLookup.getService(newObjectID).getFileTable();
            StringBuffer sqlCmd = new StringBuffer();
            ServiceLookup.getService(id);
            BaseAttachmentRow workRow = (BaseAttachmentRow)row;

            sqlCmd.append(" INSERT INTO ATTACHMENT_MAP (ID, PARENT_ID, PARENT_ID2, ATTACH_ID, FILE_ID,PARENT_CLASS, VERSION,VERSION_ID ")
                  .append(attachTable.genSaveAsColumnList(hContext, id, request.getClassID(), "ATTACHMENT_MAP"))
                  .append(" ) VALUES (?, ?, ?, ?, ?, ? ,?,?")
                  .append(attachTable.genSaveAsCopyAttrs(hContext, id, row, newObjectID.getObjectID(), request.getClassID(), request.getSubclassID(), "ATTACHMENT_MAP", info))
                  .append(" ) ");
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rset = null;
            if (DEBUG) LOG.debug("\nsql="+sqlCmd.toString());
            try {
                conn = ConnectionFactory.getFactory().getConnection();
                ps = conn.prepareStatement(sqlCmd.toString());
                ps.setInt(1, rowID);
                ps.setInt(2, newObjectID.getObjectID());
                // PARENT_ID2 is written as 0, so the copied row is not tied to any change of the
                // new object.
                ps.setInt(3, 0);
                ps.setInt(4,workRow.getObjID());
                ps.setString(5, workRow.getFileID());
                ps.setInt(6, newObjectID.getObjClass());
                ps.setInt(7, workRow.getVersionNum());
                // A version ID of 0 is stored as SQL NULL instead of 0.
                int versionID = workRow.getVersionID();
                if (versionID == 0) {
                    ps.setNull(8, Types.NUMERIC);
                } else {
                    ps.setInt(8, workRow.getVersionID());
                }
                ps.executeUpdate();
            } catch (SQLException sqle) {
                throw CMAppException.convertException(sqle);
            } finally {
                this.closeConnection(conn, ps, null);
            }   
            // Version history for the copy is recorded with change 0, and only when the row's file
            // flags are 0.
            if(workRow.getFileFlags()==0){
                int chgID=0;
                saveAttachmentVersionHistory(hContext, newObjectID, rowID, CMObjectID.createCMObjectID(workRow.getObjKey()), workRow.getVersionNum(), workRow.getFileID(),chgID);
            }
            return true;
        }
    }
 
   
    @Override
    public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr) throws CMAppException{
        int rowID = genNewRowID();
        return new BaseAttachmentRow(cellCtr, rowID, 0, 0, null);
    }

    @Override
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException {
        int tableID = request.getTableID();
        CMWarning warningMask = request.getWarningMask();
        int startAt = request.getStartAt();
        int range = request.getRange();
        CMObjectID changeID = request.getChangeID();
        CMObjectID siteID = id;
        int options = request.getOptions();
        RequestLoadTable newRequest = new RequestLoadTable(tableID, warningMask, startAt, range, changeID, siteID, options);
        newRequest.setThumbnailView(request.isThumbnailView());
        return super.marshalTable(hContext, id, newRequest);
    }
   
    private boolean attachmentCheckedOut(IClientContext hContext, CMObjectID attachID) throws CMAppException {
        return AttachmentUtil.isCheckedOut(hContext, attachID);
    }  
    
    
    // check whether the file belong to the fileList
    private boolean containFiles(IDName[] fileList,String fileID){
        if (fileID.equalsIgnoreCase(String.valueOf(0))) {
            return true;
        }
        if(fileList==null){
            return true;
        }
        for (int i=0;i<fileList.length;i++){
            if(fileID.equalsIgnoreCase(((IDFileName)fileList[i]).getFileID())){
                return true;
            }
        }
        return false;
    }
    /**
     * Loads the folder's entries for the version with the given checkout and URL flags, then
     * applies containFiles to the file ID.
     */
    public boolean containsFile(IClientContext hContext, CMObjectID attachID, int versionNum,String fileID,boolean fIncludeCheckout,boolean fIncludeURL) throws CMAppException{
        IDName[] fileList=AttachmentUtil.getFilesList(hContext, attachID, versionNum, fIncludeCheckout, fIncludeURL);
        return containFiles(fileList,fileID);
    }
    
    /**
     * Checks that the attachment version exists and that the file belongs to it.
     * A file that is not in the version is accepted only for the version following
     * the one already stored for the row.
     */
    @SuppressWarnings(value = {"unchecked"}) 
    public boolean validateAddAttachment(IClientContext hContext, CMObjectID id, CMObjectID attachID,CMObjectID changeID, int versionNum,String fileID, int rowID, TransactionInfo tInfo) throws CMAppException{
        // Checks that the version exists, then that the file is in it. For a fixed version, a file
        // not in the list is still accepted when versionNum equals the stored version of map row
        // rowID plus one. Example: stored version 2 lets version 3 pass with an unlisted file,
        // while version 4 throws 692. For rowID 0 with no matching map row the stored version
        // reads as 0, so only version 1 passes.
        ServiceLookup.getService(6145);    
        // check version
        if (!isAttachVersionExist(hContext, attachID, versionNum)) {
            throw new CMAppException(27, PCMessagesI18N.APDM_VERSIONNOTFOUND);
        }
        //check fileID  
        IDName[] fileList=AttachmentUtil.getFilesList(hContext, attachID, versionNum, false, true);
        if(!containFiles(fileList,fileID)
                ||
                (versionNum== 9999 && !fileID.equalsIgnoreCase(String.valueOf(0)))
        ){
            if(versionNum!=9999){
                int existingVersionNum = getExistingVersionNum(hContext, attachID, rowID, tInfo);
               if(versionNum!=(existingVersionNum+1)){ 
            	   throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
               }
            }
        }
        return true;
    }
    
    /**
     * Reads the folder, change, version and file from the add request and validates with rowID 0,
     * since a new row has no stored version yet.
     */
    protected boolean validateAddAttachment(IClientContext hContext, CMObjectID id, RequestAttachmentRow request,TransactionInfo tInfo) throws CMAppException{
        CMObjectID attachID = request.getAttachmentID();
        CMObjectID changeID = request.getRevision(); 
        int versionNum = request.getVersionNum();
        String fileID = request.getFileID();
        return validateAddAttachment(hContext, id, attachID, changeID, versionNum, fileID, 0, tInfo);
        
    }
    
    /**
     * Calls invalidateTable for this table before reloading, so the reload sees the row that
     * AttachmentUtilDAO just wrote. Thumbnail setup runs first when thumbnails are enabled and the
     * object's class supports them. Returns the reloaded row with the same ID, or null if the
     * table lacks it.
     */
    protected BaseAttachmentRow fillRow(IClientContext hContext, CMObjectID id,  BaseRow row,RequestAttachmentRow request,TransactionInfo tInfo) throws CMAppException {
        ObjectAgent.invalidateTable(id, getTableID());      
        // check for enabled thumbnail logic.
        if(AttachmentUtil.isThumbnailEnabled() && AttachmentUtil.isThumbnailSupportedObject(id.getObjClass())) {
            ThumbnailDAO.getInstance(id.getObjClass()).setupThumbnail(id);            
        }
        IBaseServerTable table = this.loadCachedTable(hContext, id);
        return (BaseAttachmentRow)table.getRow(row.getID());
    }
    
    
    /**
     * Reads the display string of attribute 6173 from the folder's own row in table 0 of the
     * service looked up by 6145, using the folder's object ID as the row ID.
     */
    public String getAttachmentNumber(IClientContext hContext, CMObjectID attachID) throws CMAppException{
        
        IBaseService service = ServiceLookup.getService(6145);
        BaseServiceTable table = service.getTable(0);
        BaseRow row = table.getRow(hContext, attachID, attachID.getObjectID());
        return row.getCellValueByAtt(6173).getDisplayString();
    }
    
    /**
     * File ID "0" returns the names of every entry in the version: an empty string for none, the
     * only name for one, or names joined with ", " for several. Any other ID returns the name of
     * the entry matching it ignoring case, or throws 692 when none matches.
     */
    public String getFileName(IClientContext hContext, CMObjectID attachID,String fileID ,int attachversion) throws CMAppException{      
        IDName[] fileList=AttachmentUtil.getFilesList(hContext, attachID, attachversion, false, true);
        if (fileID.equalsIgnoreCase(String.valueOf(0))) {
            int fileCnt = (fileList==null) ? 0 : fileList.length;
            String newName = null;
            if (fileCnt == 0) {
                newName = "";
            }else if (fileCnt == 1) {
                newName = fileList[0].getValue();
            }else {
                newName = new StringArray(IDFileName.toNameList(fileList)).toString(", ");
            }
            return newName;
        }     
            for(int i=0;i<fileList.length;i++){
                if (((IDFileName)fileList[i]).getFileID().equalsIgnoreCase(fileID)){
                    return fileList[i].getValue();
                }
            }

        throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
    }
    
    /**
     * Version 9999 is accepted without a lookup; any other number must appear in the folder's
     * version list.
     */
    public boolean isAttachVersionExist(IClientContext hContext, CMObjectID id,int versionNum) throws CMAppException{
        if(versionNum==9999) {
            return true;
        }
        int vList[]=AttachmentUtil.getAllVersions(hContext, id, false);
        for(int i=0;i<vList.length;i++){
            if(vList[i]==versionNum){
                return true;
            }
        }
        return false;
    } 
    
   @SuppressWarnings("unchecked")
    private boolean isFirstAttachment(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException {
        IBaseServerTable fTable = this.loadCachedTable(hContext, id);
        Iterator iter = fTable.getIterator();
        while (iter.hasNext()) {
            BaseAttachmentRow row = (BaseAttachmentRow)iter.next();
            if (this.rowActive(hContext, id, changeID, row)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Links a folder version and file to the object. It requires the folder version to have files,
     * validates unless file-load info is present, runs preAddAttachment, appends a row, resolves
     * the version ID except for 9999, notes the first-attachment state, inserts through
     * AttachmentUtilDAO and reloads the row. It then saves version history for non-URL rows, logs
     * action 17 (155 for URLs) and calls postAddAttachment.
     */
    public BaseRow addAttachment(IClientContext hContext, CMObjectID id,RequestAttachmentRow request, TransactionInfo tInfo) throws CMAppException {
        int versionNum;
        int rowID;
        int versionID=0;
        
        IBaseService service = ServiceLookup.getService(id);
        Connection conn = null;
        PreparedStatement ps = null;
        versionNum = request.getVersionNum();
        String fileID = request.getFileID();
        CMObjectID changeID = request.getRevision();
        CMObjectID attachID = request.getAttachmentID();

        // The attachment type is the request's dirty value for 4681 and may be null when the
        // caller did not set it.
        String attachmentType = request.getDirtyAttributeValue(4681);
        IAttachmentService aService = AttachmentService.INSTANCE;
        if (!aService.hasFiles(hContext, attachID, versionNum, false)) {
            throw new CMAppException(1077, PCMessagesI18N.APDM_FOLDER_NO_FILES);
        }
        // Requests that carry file-load info skip the version and file validation entirely.
        if (request.getFileLoadInfo() ==null) {
            validateAddAttachment(hContext, id, request, tInfo);
        }
        if (!preAddAttachment(hContext, request.getRevision())) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        // appendNewRow sets the row's object ID to the change's object ID; the map insert below
        // then supplies the folder and file.
        BaseAttachmentRow row = (BaseAttachmentRow)appendNewRow(hContext, id, request);
        request.setRowID(row.getID());
        rowID = row.getID();
        // For 9999 the version ID stays 0 in the insert; version history resolves the latest ID
        // separately.
        if (versionNum != 9999) {
            versionID = AttachmentUtil.getVersionInfo(hContext, attachID).getVersionIDByNum(versionNum);
        } 
        
        boolean firstAttachment = this.isFirstAttachment(hContext, id, changeID);
        AttachmentUtilDAO.addAttachment(hContext, id, changeID, rowID, attachID, fileID, versionNum, versionID,attachmentType);
        // fillRow reloads the row from the refreshed cache, so isURL below reflects what was
        // stored and not the request.
        row = this.fillRow(hContext, id, row, request, tInfo);
        int action = 17;
        
        if(!row.isURL()) {
            int changeObjId = 0;
            // A null change is recorded as 0 in the version history.
            if(changeID != null) {
                changeObjId = changeID.getObjectID();
            }
            this.saveAttachmentVersionHistory(hContext, id, rowID, attachID, versionNum, fileID, changeObjId);
        } else {
            action = 155;
        }
        
        service.logXaction(hContext, id, row.getID(), action, 0, changeID);
        if (!this.postAddAttachment(hContext, id, changeID, firstAttachment)) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        return row;
    } 

     /**
      * Follows the same sequence as addAttachment, including validation, hooks and version
      * history; only the transaction log call differs, because it also records fromObj.
      */
     public BaseRow addAttachmentfromObj(IClientContext hContext, CMObjectID id,RequestAttachmentRow request, TransactionInfo tInfo,String fromObj) throws CMAppException {
        int versionNum;
        int rowID;
        int versionID=0;
        
        IBaseService service = ServiceLookup.getService(id);
        Connection conn = null;
        PreparedStatement ps = null;
        versionNum = request.getVersionNum();
        String fileID = request.getFileID();
        CMObjectID changeID = request.getRevision();
        CMObjectID attachID = request.getAttachmentID();

        String attachmentType = request.getDirtyAttributeValue(4681);
        IAttachmentService aService = AttachmentService.INSTANCE;
        if (!aService.hasFiles(hContext, attachID, versionNum, false)) {
            throw new CMAppException(1077, PCMessagesI18N.APDM_FOLDER_NO_FILES);
        }
        if (request.getFileLoadInfo() ==null) {
            validateAddAttachment(hContext, id, request, tInfo);
        }
        if (!preAddAttachment(hContext, request.getRevision())) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        BaseAttachmentRow row = (BaseAttachmentRow)appendNewRow(hContext, id, request);
        request.setRowID(row.getID());
        rowID = row.getID();
        if (versionNum != 9999) {
            versionID = AttachmentUtil.getVersionInfo(hContext, attachID).getVersionIDByNum(versionNum);
        } 
        
        boolean firstAttachment = this.isFirstAttachment(hContext, id, changeID);
        AttachmentUtilDAO.addAttachment(hContext, id, changeID, rowID, attachID, fileID, versionNum, versionID,attachmentType);
        row = this.fillRow(hContext, id, row, request, tInfo);
        int action = 17;
        
        if(!row.isURL()) {
            int changeObjId = 0;
            if(changeID != null) {
                changeObjId = changeID.getObjectID();
            }
            this.saveAttachmentVersionHistory(hContext, id, rowID, attachID, versionNum, fileID, changeObjId);
        } else {
            action = 155;
        }
        
		// This logXaction overload carries fromObj into the entry, with the change passed in a
		// different position from addAttachment's call.
		service.logXaction(hContext, id, row.getID(), action, 0, null, changeID, null, fromObj);
		if (!this.postAddAttachment(hContext, id, changeID, firstAttachment)) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        
        return row;
    } 
    
    /**
     * Switches the request's table ID to the folder service's file table for the call and then
     * restores it, so the caller still sees its own table ID.
     */
    public IBaseRow[] addFile(IClientContext hContext, CMObjectID attachID, RequestFileRow request, TransactionInfo tInfo) throws CMAppException {
        IBaseAttachmentService attachService = (IBaseAttachmentService) ServiceLookup.getService(6145);
        int oldTableID = request.getTableID();
        request.setTableID(attachService.getFileTableID());
        IBaseRow[] newRow = attachService.addFile(hContext, attachID, request, false);
        request.setTableID(oldTableID);
        return newRow;
    }
    
    /**
     * Uses the same table-ID switch and restore as addFile, but adds URL entries to the folder.
     */
    public IBaseRow[] addURL(IClientContext hContext, CMObjectID attachID, RequestFileRow request, TransactionInfo tInfo) throws CMAppException {
        IBaseAttachmentService attachService = (IBaseAttachmentService) ServiceLookup.getService(6145);
        int oldTableID = request.getTableID();
        request.setTableID(attachService.getFileTableID());
        IBaseRow[] newRows = attachService.addURL(hContext, attachID, request, false);
        request.setTableID(oldTableID);
        return newRows;
    } 
    
    /**
     * Replaces a file of the attachment, checking the file type against the
     * replace-file business rule first.
     */
    public IBaseRow replaceFile(IClientContext hContext, CMObjectID attachID, RequestFileRow request, TransactionInfo tInfo) throws CMAppException {
        IBaseAttachmentService attachService = (IBaseAttachmentService) ServiceLookup.getService(6145); 

        // Rule 767 equal to 1, or warning 909 already set, skips the type check. Otherwise, when
        // the request asks for it, the text after the last dot of the new name is compared with
        // the old type ignoring case. Rule 2 throws 908, and rule 3 throws 909, which can be
        // acknowledged. Example: old "pdf" with new "a.PDF" passes; new "README" has type "" and
        // fails.
        int rule = AgAdminData.getBusinessRule(hContext, 767);
        if (!request.getWarningMask().isSet(909) && rule != 1) {
            BaseRow row = attachService.getFileTable().getRow(hContext, attachID, request.getRowID());
            VOCell oldFileTypeCell = row.getCellValueByAtt(6305);
            String oldFileType = oldFileTypeCell == null ? "" : oldFileTypeCell.getValueString();
            if(oldFileType == null) {
            	oldFileType = "";
            }
            String newFileName = request.getFileName();
            int lastIndexOfFile = newFileName.lastIndexOf('.');
            String newFileType = null;
            if (lastIndexOfFile > -1) {
                newFileType = newFileName.substring(lastIndexOfFile + 1);
            }
            if (newFileType == null) {
            	newFileType = "";
            }
            if (request.isCheckFileType() && !oldFileType.equalsIgnoreCase(newFileType)) {
                if (rule == 2) {
                    throw new CMAppException(908, PCMessagesI18N.APDM_FILETYPENOTMATCH);
                } else if (rule == 3) {
                    if (!request.getWarningMask().isSet(909)) {
                        throw new CMAppException(909, PCMessagesI18N.APDM_FILETYPENOTMATCH_WARNING);
                    }
                }
            }
        }
        
        // The request keeps the file table ID after this call, unlike in addFile and addURL.
        request.setTableID(attachService.getFileTableID());
        return attachService.replaceFile(hContext, attachID, request, false);
    } 
    
    /**
     * Looks up the row through getRow (not the cached table), checks in the folder it references,
     * and logs action 24 on the parent object's service; the check-in result is returned as is.
     */
    public boolean checkin(IClientContext hContext, CMObjectID id, RequestFileRow request) throws CMAppException {
        int rowID = request.getRowID();
        IBaseAttachmentService service = (IBaseAttachmentService)ServiceLookup.getService(6145);
        CMObjectID attachID = null;
        BaseAttachmentRow pRow=(BaseAttachmentRow)getRow(hContext, id, rowID);
        if(pRow==null){
            throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
        }else{
            attachID =service.findObjectByID(hContext, pRow.getObjKey(),false);
        }
        boolean flag=service.checkin(hContext, attachID,false);
        // add Xaction
        getParentObj(id).logXaction(hContext, id, pRow.getID(), 24, 0, request.getRevision());
        return flag;
    }
    
    
    /**
     * Refuses redlined rows unless warning 705 is set; that exception carries the context options.
     * It also refuses rows fixed to a version other than the latest. It then checks out the
     * requested file IDs to the destination folder and logs action 22 with details built from the
     * row's 6038 number.
     */
    public boolean checkout(IClientContext hContext, CMObjectID id, RequestFileRow request) throws CMAppException {
        int rowID = request.getRowID();
        IBaseAttachmentService service = (IBaseAttachmentService)ServiceLookup.getService(6145);
        CMObjectID attachID = null;
        String folderInfo = request.getDstDir();
        BaseAttachmentRow pRow=null;
        pRow = (BaseAttachmentRow)loadCachedTable(hContext, id).getRow(rowID);
        if(pRow==null){
    		throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
    	}
    	if(!request.getWarningMask().isSet(705) && pRow.isRedlined()) {
    		CMAppException cme = new CMAppException(705,PCMessagesI18N.APDM_CHECKOUT_REDLINED_ATTACHMENT_WARNING);
    		cme.setOptions(hContext);
    		throw cme;
    	}
    	attachID = service.findObjectByID(hContext, pRow.getObjKey(),false);
    	int rowVersion = pRow.getVersionNum();
		// Example: with latest version 4, rows on version 4 or 9999 can be checked out, while a
		// row on version 3 throws 708.
		if( rowVersion != 9999 && rowVersion != 
			AttachmentUtil.getLatestVersionNum(hContext, attachID, false)){
			throw new CMAppException(708, PCMessagesI18N.APDM_CANNOT_CHECKOUT_VIA_BIO);
		}
        boolean flag=service.checkout(hContext, attachID, request.getFileIDs(),folderInfo,false);
        // add Xaction
        String attachNumber = pRow.getCellValueByAtt(6038).getDisplayString();
        String details = AttachmentUtil.buildCheckoutDetails(hContext, request.getFileIDs(), attachNumber, attachID, rowVersion, folderInfo);
        getParentObj(id).logXaction(hContext, id, pRow.getID(), 22, 0, details,request.getRevision());
        return flag;
    } 
    
    /**
     * Finds the folder from the cached row, cancels its checkout and logs action 26 with the
     * request's revision; a missing row throws 311 first.
     */
    public boolean cancelCheckout(IClientContext hContext, CMObjectID id, RequestFileRow request) throws CMAppException {
        BaseAttachmentRow pRow= (BaseAttachmentRow)loadCachedTable(hContext, id).getRow(request.getRowID());
        if(pRow==null){
            throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
        }
        IBaseAttachmentService service = (IBaseAttachmentService)ServiceLookup.getService(6145);
        CMObjectID attachID = service.findObjectByID(hContext, pRow.getObjKey(),false);
        boolean flag=service.cancelCheckout(hContext, attachID,false);
        // add Xaction
        getParentObj(id).logXaction(hContext, id, pRow.getID(), 26, 0, request.getRevision());
        return flag;
    }  
    
    /**
     * Always returns null without doing anything; rows are removed through deleteRow and
     * deleteSaveRow.
     */
    public BaseAttachmentRow deleteAttachment(IClientContext hContext, CMObjectID id, int rowID, CMWarning warning) throws CMAppException {
        return null;
    }

    @Override
    public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException {
        getParentObj(id).logFieldChange(hContext, id, attID, oldValue, newValue, true, tInfo);
        return 0;
    }
    
    /**
     * A nonzero change of a class other than 6000 or 10516 returns false without scanning; a null
     * change or one with object ID 0 scans for any active row.
     */
    public boolean hasAttachment(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException {
        // only these change classes are accepted
        if (changeID != null) {
            if (changeID.getObjectID() != 0) {
                int changeClass = changeID.getObjClass();
                if (changeClass != 6000
                    && changeClass != 10516) {
                    return false;
                }
            }
        }
        boolean result = false;
        IBaseServerTable tbTable = this.loadCachedTable(hContext, id);
        Iterator iter = tbTable.getIterator();
        while (iter.hasNext()) {
            BaseAttachmentRow row = (BaseAttachmentRow)iter.next();            
            if (this.rowActive(hContext, id, changeID, row)) {                
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * Matches rows on their revID field directly instead of through rowActive, so subclass
     * activity rules do not apply here.
     */
    public boolean hasAttachment(IClientContext hContext, CMObjectID id, int revID) throws CMAppException {
        boolean result = false;
        IBaseServerTable tbTable = this.loadCachedTable(hContext, id);
        Iterator iter = tbTable.getIterator();
        while (iter.hasNext()) {
            BaseAttachmentRow row = (BaseAttachmentRow)iter.next();
            if (row.getRevID() == revID) {
                result = true;
                break;
            }
        }
        return result;
    }    
    
    @SuppressWarnings("unchecked")
    public boolean anyFilesCheckedOut(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException {
        boolean result = false;
        BaseAttachmentDAO attachmentDAO = (BaseAttachmentDAO)BaseDAO.getTableDAO(id, getTableID());
        if (!attachmentDAO.hasRows(hContext, id)) {
            return false;
        }
        IBaseServerTable tbTable = this.loadCachedTable(hContext, id);
        Iterator iter = tbTable.getIterator();
        while (iter.hasNext()) {
            BaseAttachmentRow row = (BaseAttachmentRow)iter.next();
            if (this.rowActive(hContext, id, changeID, row)) {
                // The folder ID is built from the row's object key, and each active row costs one
                // checkout lookup until the first checked-out folder is found.
                if (attachmentCheckedOut(hContext, new CMObjectID(row.getObjKey()))) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }    
    
    @Override
    public BaseRow appendNewRow(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException {
        int revID = 0;
        CMObjectID changeID = request.getRevision();
        if (changeID != null) {
            revID = changeID.getObjectID();
        }
        BaseAttachmentRow row = (BaseAttachmentRow)super.appendNewRow(hContext, id, request);
        row.setObjID(revID);
        return row;
    }
    
    @Override
    public boolean saveRow(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException {
        int pid = request.getPID();
        switch (pid) {
            case 56:
                return deleteSaveRow(hContext, objID, request, tInfo);
            case 97:
                return updateSaveRow(hContext, objID, row, request, tInfo);
            default:
                return false;
        }
    }
    
    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        BaseAttachmentRow attachRow = (BaseAttachmentRow)row;
        int revID = attachRow.getRevID();
        int revClass = (revID <= 0) ? 931 : 6000;
        CMObjectID changeID = CMObjectID.createCMObjectID(new CMObjectKey(revClass, revID));
        CMObjectID attachID = CMObjectID.createCMObjectID(row.getObjKey());
        int versionNum = Integer.parseInt(attachRow.getValueByAtt(3622));
        String fileID = attachRow.getFileID();
        if (fileID == null || "-1".equals(fileID)) {
            fileID = attachRow.getValueByAtt(1046);
        }
        String fileIDInRequest = request.getDirtyAttributeValue(2000007047);
        IBaseAttachmentService service = (IBaseAttachmentService)ServiceLookup.getService(6145);
        if (fileIDInRequest != null && request.isDirty(1046)) {
            boolean updated = updateURLName(hContext, id, row, request, info);
            if (updated) {
                // A successful rename clears cached table 1 of the folder, so later loads show the
                // new URL name.
                service.invalidateTable(hContext, attachID, 1);
            }
        }
        if (fileIDInRequest != null) {
            fileID = fileIDInRequest;
        }
        validateAddAttachment(hContext, id, attachID, changeID, versionNum, fileID, row.getID(), info);
        validateEditFileOrFolderDescription(hContext, attachID, request, attachRow, versionNum, info);
        boolean status = false;
        // With the DAO, version history is written only after a successful DAO update. Without it,
        // history is written before saveUpdateRow runs and does not depend on that result.
        if (useDAO()) {
            BaseAttachmentDAO dao = (BaseAttachmentDAO)getTableDAO();
            if (dao.saveUpdateRow(hContext, id, row, request, info)) {
                saveAttachmentVersionHistory(hContext, id, row.getID(), attachID, versionNum, fileID, revID);
                status = true;
            } else {
                status = false;
            }
        } else {
            saveAttachmentVersionHistory(hContext, id, row.getID(), attachID, versionNum, fileID, revID);
            status = saveUpdateRow(hContext, id, row, request, info);
        }
        // purge old attachment versions when auto purge is switched on
        ADNode pNode = ADictionary.getInstance().getNodeByID(5007);
        // Property 222 of node 5007 is read as an int, and any nonzero value enables purging,
        // except for folders of class 2000008297. After purging, the folder is looked up again by
        // key, and both it and the object are queued for a locked-object refresh in the context's
        // transaction info.
        boolean autoPurge = pNode.getProperty(222).getIntValue() != 0;
        if (autoPurge && attachID.getObjClass() != 2000008297) {
            service.purgeVersion(hContext, attachID);
            TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
            attachID = service.findObjectByID(hContext, attachID.getKey(), false);
            tInfo.addRefreshLockedObject(attachID);
            tInfo.addRefreshLockedObject(id);
        }
        return status;
    }
    
    /**
     * For 9999 it records the latest version ID at save time, otherwise the ID for that number.
     * The number itself is stored unchanged, so a row on 9999 keeps 9999 next to the ID that was
     * current then.
     */
    private void saveAttachmentVersionHistory(IClientContext hContext, CMObjectID id, int rowID, CMObjectID attachObjectID, int versionNum, String fileID, int changeID) throws CMAppException {
        int versionID = -1;
        if (versionNum != 9999) {
            versionID = AttachmentUtil.getVersionInfo(hContext, attachObjectID).getVersionIDByNum(versionNum);
        } else {
            versionID = AttachmentUtil.getLatestVersionID(hContext, attachObjectID, false);
        }
        AttachmentUtilDAO.saveAttachmentVersionHistory(id.getObjClass(), id.getObjectID(), rowID, versionID, versionNum, attachObjectID.getObjectID(), fileID, changeID);
    }
    
    /**
     * Builds an UPDATE of ATTACHMENT_MAP from the request's dirty attributes. Custom-saved
     * attributes go through attCustomUpdate, except descriptions 6039 and 1045, which are saved
     * later, 1046, which is skipped, and 2000007047, whose column is written here. Other
     * attributes write their column from the row's SQL value.
     */
    public boolean saveUpdateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        StringBuffer sqlCmd = new StringBuffer();
        sqlCmd.append("UPDATE ATTACHMENT_MAP SET ");
        int[] attList = request.getDirtyAttrIDs();
        String[] attValues = request.getDirtyValues();
        int attCtr = attList.length;
        IBaseService service = getParentObj(id);
        CMAttInfo attInfo = null;
        int folderDescAttr = -1;
        int fileDescAttr = -1;
        int colCnt = 0;
        String versionNumber = null;
        // The new version number is found before the main loop, so the 2000007047 case can compare
        // it whatever order the dirty attributes arrive in.
        for (int ii = 0; ii < attCtr; ii++) {
            if (attList[ii] == 3622) {
                versionNumber = attValues[ii];
                break;
            }
        }
        for (int col = 0; col < attCtr; col++) {
            if (attCustomSave(hContext, id, attList[col], "ATTACHMENT_MAP")) {
                // description attributes are saved separately from ATTACHMENT_MAP
                if (attList[col] == 6039) {
                    folderDescAttr = attList[col];
                } else if (attList[col] == 1045) {
                    fileDescAttr = attList[col];
                } else if (attList[col] != 1046) {
                    // For 2000007047, attCustomUpdate adds nothing, so only the block right below
                    // writes that column.
                    colCnt = attCustomUpdate(hContext, id, row, attList[col], sqlCmd, colCnt);
                    attInfo = service.getAttInfo(hContext, id, attList[col]);
                    if (attList[col] == 2000007047) {
                        if (colCnt > 0) {
                            sqlCmd.append(", ");
                        }
                        sqlCmd.append(attInfo.getColName()).append("=");
                        String attrVal = attValues[col];
                        int verNum = ((BaseAttachmentRow)row).getFolderVersion();
                        // When the version changes from a fixed one and no file ID is given, the
                        // file of the chosen version is used. If there is none (-1),
                        // "0" is used.
                        if (versionNumber != null && verNum != 9999 && !versionNumber.equals(String.valueOf(verNum))
                                && null == attrVal) {
                            CMObjectID attachID = new CMObjectID(row.getObjClass(), row.getObjID());
                            // verNum comes from the row's folder version, so a row already on 9999
                            // never triggers this lookup, and a request without a dirty 3622
                            // leaves the value unchanged.
                            int fileIdVal = getFileIDByVersionNumber(hContext, attachID, Integer.parseInt(versionNumber), info);
                            if (fileIdVal == -1) {
                                attrVal = String.valueOf(0);
                            } else {
                                attrVal = String.valueOf(fileIdVal);
                            }
                        }
                        sqlCmd.append(getSQLValue(hContext, id, attList[col], attrVal));
                        colCnt++;
                    }
                }
            } else {
                // Attributes without custom saving are written with their column name from the
                // parent service and the row's current SQL value.
                attInfo = service.getAttInfo(hContext, id, attList[col]);
                if (colCnt > 0) {
                    sqlCmd.append(", ");
                }
                sqlCmd.append(attInfo.getColName()).append("=");
                sqlCmd.append(getSQLValue(hContext, id, row, attList[col]));
                colCnt++;
            }
        }
        // With no map column to update, only descriptions are saved and false is returned. Errors
        // from the description update are passed on to the caller.
        if (colCnt < 1) {
            if (fileDescAttr > 0 || folderDescAttr > 0) {
                updateFileOrFolderDescAttr(hContext, id, row, request, fileDescAttr, folderDescAttr, info);
            }
            return false;
        }
        // Only the row ID narrows the update. Descriptions are saved after it inside the same try,
        // so an SQL failure in the update skips them.
        sqlCmd.append(" WHERE ID = ?");
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, row.getID());
            ps.executeUpdate();
            if (fileDescAttr > 0 || folderDescAttr > 0) {
                updateFileOrFolderDescAttr(hContext, id, row, request, fileDescAttr, folderDescAttr, info);
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            this.closeConnection(conn, ps);
        }
        return true;
    }
    
    /**
     * Matches on object key and version number; a null file ID on either side matches any file.
     * Example: a row with file null matches a query for file "12" when its key and version agree.
     */
    public boolean matchAttachmentRow(BaseAttachmentRow row, CMObjectKey attachKey, String fileID, int versionNum) {
        return row.getObjKey().equals(attachKey) && row.getVersionNum() == versionNum
                && (row.getFileID() == null || fileID == null || row.getFileID().equals(fileID));
    }
    
    /**
     * Stores a view date for the folder and the row's stored file ID at the caller's versionNum;
     * changeID is not read, and a missing row throws 395.
     */
    public void saveView(IClientContext hContext, CMObjectID id, int rowID, int versionNum, CMObjectID changeID) throws CMAppException {
        BaseAttachmentRow row = (BaseAttachmentRow)loadCachedTable(hContext, id).getRow(rowID);
        if (row == null) {
            throw new CMAppException(395, PCMessagesI18N.APDM_ATTACHMENTNOTFOUND);
        }
        String fileID = row.getFileID();
        AttachmentUtilDAO.updateLastViewDate(new CMObjectID(row.getObjKey()), fileID, versionNum);
    }
    
    /**
     * Uses the same scan as anyFilesCheckedOut but without the DAO pre-check, so it always loads
     * the cached table.
     */
    public boolean hasAttachmentCheckedOut(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException {
        boolean result = false;
        IBaseServerTable tbTable = this.loadCachedTable(hContext, id);
        Iterator iter = tbTable.getIterator();
        while (iter.hasNext()) {
            BaseAttachmentRow row = (BaseAttachmentRow)iter.next();
            if (this.rowActive(hContext, id, changeID, row)
                    && attachmentCheckedOut(hContext, new CMObjectID(row.getObjKey()))) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    @Override
    public boolean hasDiscoverPrivilege(IClientContext hContext, IBaseRow row) throws CMAppException {
        return true;
    }
    
    /**
     * Copies the source object's active attachment rows onto objID through saveAs. For sources
     * with base class 901 or 10309, activity is judged against the source's latest change; for
     * other sources there is no change. Nothing happens when the source has no active row.
     * Otherwise the save-as request targets objID's class, subclass and ID, and the target's
     * object flags are updated afterward.
     */
    public void copyAttachment(IClientContext hContext, CMObjectID objID, CMWarning warning, CMObjectID srcID, TransactionInfo tInfo) throws CMAppException {
        IBaseService srcService = ServiceLookup.getService(srcID);
        CMObjectID changeID = null;
        int baseClass = AgAdminData.getBaseClassID(srcID.getObjClass());
        if (baseClass == 901 || baseClass == 10309) {
            changeID = ((IBaseRevService)srcService).getLatestChange(hContext, srcID, false);
        }
        boolean haveAttachment = false;
        // The rows are read through the source service's file table, so the source's own rowActive
        // rules decide whether anything is copied.
        BaseServiceAttachment srcFTable = (BaseServiceAttachment)srcService.getFileTable();
        IBaseServerTable fTable = srcFTable.loadCachedTable(hContext, srcID);
        Iterator iter = fTable.getIterator();
        while (iter.hasNext()) {
            BaseAttachmentRow row = (BaseAttachmentRow)iter.next();
            if (srcFTable.rowActive(hContext, srcID, changeID, row)) {
                haveAttachment = true;
                break;
            }
        }
        if (haveAttachment) {
            RequestSaveAs request = new RequestSaveAs(objID.getObjClass(), objID.getSubClass(), null, null, warning, changeID, null);
            request.setNewObjectID(objID.getObjectID());
            this.saveAs(hContext, srcID, request, tInfo);
            AttachmentUtilDAO.update_obj_flags(objID, 0, 0, 1);
        }
    }
    
    @Override
    protected BaseRow marshalRow(IClientContext hContext, CMObjectID id, BaseRow row, int[] attList, int visibleCells) throws CMAppException {
        BaseAttachmentRow cpRow = (BaseAttachmentRow)row.marshalRow(hContext, id, attList, visibleCells);
        VORow voRow = row.getVORow();
        RowID rowId = new RowID(row.getID(),row.getObjClass(),row.getObjID());
        voRow.setKey(rowId);
        cpRow.setKey(rowId);
        if ((cpRow.getFileID() != null) && (cpRow.getFileID().equalsIgnoreCase(String.valueOf(0))) && (cpRow.getFileNum() > 1)) {
        	cpRow.setValueByAtt(3624, new VOCellText(hContext.getMessageText("IDS_FILETYPE_FOLDER")));
        }
        
        if(cpRow.getFolderVersion() == 9999)
        {
        	CMObjectID attachObj = cpRow.getRelatedCMObjID();
        	String latestVersionStr = hContext.getMessageText("IDS_ATTACHMENTVSN_LATEST_SHOWVERSION", Integer.toString(AttachmentUtil.getLatestVersionNum(hContext, attachObj, false)));
        	cpRow.setValueByAtt(3622, new VOCellListValue(9999 ,latestVersionStr));
        }
        
        return cpRow;
    }  
    
    @Override
    public String getDBTableName(CMObjectID id) {
        return "ATTACHMENT_MAP";
    }

    /**
     * Each positive attribute ID triggers its own DAO update; saveUpdateRow passes -1 for a
     * description that was not dirty.
     */
    protected void updateFileOrFolderDescAttr(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,int fileDescAttr,int folderDescAttr,TransactionInfo info) throws CMAppException {
        if(fileDescAttr >0){
            AttachmentUtilDAO.updateFileDescAttr(hContext, id, row, request, fileDescAttr, info);
        }
        
        if(folderDescAttr >0){
            AttachmentUtilDAO.updateFolderDescAttr(hContext, id, row, request, folderDescAttr, info);
        }
       
    }
    
    /**
     * Reads the stored version of map row rowID for this folder; it returns 0 when no row matches
     * and the last value read if several match.
     */
    protected int getExistingVersionNum(IClientContext hContext,CMObjectID attachID,int rowID,TransactionInfo info) throws CMAppException{
        String sql=" select version from ATTACHMENT_MAP where id=? and attach_id = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int existingVersionNum = 0;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, rowID);
            ps.setInt(2, attachID.getObjectID());
            rset = ps.executeQuery();
            while(rset.next()){
                existingVersionNum =rset.getInt("version");
            }   
        } catch (SQLException se) {
            throw CMAppException.convertException(se);
        } finally {
            this.closeConnection(conn, ps, rset);
        }
        return  existingVersionNum ;
    }
    
    /**
     * Passes straight to AttachmentUtilDAO; saveUpdateRow treats a result of -1 as no file and
     * stores "0" instead.
     */
    protected int getFileIDByVersionNumber(IClientContext hContext,CMObjectID attachID,int verNum,TransactionInfo info) throws CMAppException{
        return AttachmentUtilDAO.getFileIDByVersionNumber(hContext, attachID, verNum, info);
    }

    @Override
    protected void validateSaveAs(IClientContext context, CMObjectID object, RequestSaveAs request) throws CMAppException {
        
    }
    
    @Override
    public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo, int attID, String oldValue) throws CMAppException {
        String newValue = row.getValueByAtt(attID);
        String currentVersion = String.valueOf(9999);
        if (!request.isSkipModifyHistoryLogForCreateOnly() && attID != 1046) {
	        if (attID == 2000007047) {
	            CMObjectID attachID = new CMObjectID(row.getObjKey());
	            String newFileName = request.getDirtyAttributeValue(1046);
	            if (newFileName != null && !newFileName.equals("")) {
	                newValue = newFileName;
	            } 
	            else {
	                String stVersion = request.getDirtyAttributeValue(3622);
	                // The version comes from the request's dirty 3622 value when present,
	                // otherwise from the row, and must parse as an int.
	                int versionNum = (stVersion == null) ? Integer.parseInt(row.getValueByAtt(3622))
	                                : Integer.parseInt(stVersion);
	                IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attachID, versionNum, false, true);
	                if (allFiles != null){
	                    boolean found = false;
	                    StringBuffer allFilesName = new StringBuffer();
	                    for(int ii = 0; ii < allFiles.length; ii++) {
	                        if (allFiles[ii].getFileID().equals(newValue)) {
	                            newValue = allFiles[ii].getValue();
	                            found = true;
	                            break;
	                        }
	                        allFilesName.append(allFiles[ii].getValue()).append(", ");
	                    }
	                    // Example: entries a.txt and b.txt with no ID match build "a.txt, b.txt,
	                    // ", and cutting at the last comma leaves "a.txt, b.txt".
	                    if (!found) {
	                        newValue = allFilesName.substring(0, allFilesName.lastIndexOf(","));
	                    }
	                } 
	                else {
	                    newValue = "";
	                }
	            }
	            attID = 1046;
	        }
            this.logFieldChange(hContext, id, attID, oldValue, newValue, true, tInfo);
        }
        return row;
    }
    
    @Override
    public void updateObjectFlags(IClientContext ctx, CMObjectID objID, CMObjectID[] changeIDs, int[] rowIDs) throws CMAppException {
        int attachCount = 0;
        CMObjectID changeID = changeIDs[0];
        attachCount = getAttachmentCount(ctx, objID, changeID);
        if (attachCount == 0) {
        	AttachmentUtilDAO.update_attach_indicator(ctx, objID, changeID, 0);
        	postDeleteAttachment(ctx, objID, changeID, true);
		}
    }
    
    @Override
    public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo) throws CMAppException {
        int attachmentPrefs = request.getAttachmentPrefs();
        if (attachmentPrefs == 4) {
            CMObjectID changeID = request.getRevision();
            CMObjectID newCMObjectID = new CMObjectID(request.getClassID(), request.getNewObjectID());
            AttachmentUtilDAO.update_attach_indicator(hContext, newCMObjectID, changeID, 0);
            patchAttachFlag(hContext, newCMObjectID, null, false);
            return;
        }
        
        try{
            if(attachmentPrefs == 2) {
                if (this.hasAttachment(hContext, objID, request.getRevision())) {
                    CMObjectID changeID = request.getRevision();
                    CMObjectID newCMObjectID = new CMObjectID(request.getClassID(), request.getNewObjectID());
                    ThumbnailDAO.getInstance().saveAsThumbnailForObj(objID, changeID, newCMObjectID, new CMObjectID(0,0));
                } 
            }
        }
        catch(Exception e1){
                // a failed thumbnail copy does not stop the save-as
        }       
        super.saveAs(hContext, objID, request, tInfo);
    }
       

    /**
     * Hook for subclasses; the base version leaves the flag alone.
     */
    protected void patchAttachFlag(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean flag) throws CMAppException {
    	
    }
    
    private boolean updateURLName(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        String sqlCmd = "update files set filename = ? where id = ? ";
        String fileName = request.getDirtyAttributeValue(1046);
        if(fileName == null) {
            return false;
        }
        String fileType = row.getValueByAtt(3624);
        String fileID = String.valueOf(0);
        if(fileType != null && !fileType.equalsIgnoreCase("url")) {
            return false;
        }
        IBaseServerTable cTable = this.loadCachedTable(hContext, id);
        BaseRow cachedRow = (BaseRow)cTable.getRow(row.getID());
        if(cachedRow == null) {
            return false;
        }
        VOCell cellFileName = cachedRow.getCellValueByAtt(1046);
        String currentFileName = cellFileName == null ? null : cellFileName.getDisplayString();
        
        if(currentFileName != null && currentFileName.equals(fileName)) {
            return false;
        }
        
        BaseAttachmentRow attachRow = (BaseAttachmentRow)row;
        IBaseService attachService = ServiceLookup.getService(6145);
        int versionNum = attachRow.getVersionNum();
        BaseServiceTable attachTable = attachService.getTable(1);
        RequestLoadAttachmentTable requestLoadAttachmentTable = new RequestLoadAttachmentTable(1, null, 0, 0, 0, versionNum);
        requestLoadAttachmentTable.setIncludePrivCheck(false);
        CMObjectID attachId = new CMObjectID(attachRow.getObjKey());
        attachId.setSubClass(attachRow.getObjSubclass());
        // The loop returns once a second entry appears, so only a version with exactly one entry
        // gets past it, and that entry's ID becomes the WHERE key; an empty version leaves fileID
        // at "0".
        int rowCount = 0;
        IBaseClientTable folderFilesTable = attachTable.marshalTable(hContext, attachId, requestLoadAttachmentTable);
        Iterator iterator = folderFilesTable.getIterator();
        while (iterator.hasNext()) {
            VOAttachmentFilesRow attachmentFilesRow = (VOAttachmentFilesRow)iterator.next();
            fileID = attachmentFilesRow.getFileID();
            rowCount++;
            if(rowCount > 1) {
                return false;
            }
        }
        
        if(fileID.equals(String.valueOf(0))) {//fileType is set to Folder in this case.
            return false;
        }
        
        if(fileName.length() == 0 || fileName.equalsIgnoreCase("http://")) {
            throw new CMAppException(968, PCMessagesI18N.APDM_EDIT_URL);
        }
        
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setString(1, fileName);
            ps.setString(2, fileID);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, null);
        }        
        return true;
    }

    /**
     * A dirty 2000007047 overrides the row's all-files state, where "0" means all files. Editing
     * file description 1045 for all files throws 960 when the version's list, including
     * checked-out files and URLs, is null or has more than one entry. Editing folder description
     * 6039 throws 961 only when the folder is shared, the user lacks privilege 9 on it for 6039,
     * and the row marks it as not modifiable.
     */
    protected boolean validateEditFileOrFolderDescription(IClientContext hContext,CMObjectID attachID,RequestRow request,BaseAttachmentRow attachRow,int versionNum,TransactionInfo tInfo) throws CMAppException{
    	boolean isMultipleFile = attachRow.isAllFiles();
		if (request.isDirty(2000007047)) {
	    	String fileID = request.getDirtyAttributeValue(2000007047);
	    	if (fileID.equals("0")) {
	    		isMultipleFile = true;
	    	}
	    	else {
	    		isMultipleFile = false;
	    	}
	    	
	    } 
        if(request.isDirty(1045)) {
        	if ((isMultipleFile) && (request.getDirtyAttributeValue(1045)!=null)) {
        		IDFileName[] filesList = AttachmentUtil.getFilesList(hContext, attachID, versionNum, true, true);
        		if (filesList == null || ((filesList != null) && (filesList.length > 1))) {
        			throw new CMAppException(960,PCMessagesI18N.APDM_EDIT_FILE_DESCRIPTION);
        		}
        	}
        }
        if(request.isDirty(6039)) {
        	 boolean descNotModifiable = (attachRow.isFolderShared() 
        								&& (!hContext.hasPrivilege(9, attachID, 6039)) 
        								&& (!attachRow.isFolderDescAttrModifiable()));
             if (descNotModifiable) {
                 throw new CMAppException(961,PCMessagesI18N.APDM_EDIT_FILE_FOLDER_DESCRIPTION);
             } 
        }
        
    	return true;
    }
 
    /**
     * Get the highest enabled AutoNumber id for the subclass
     * @param subclass
     * @return autoNumberID
     */
    protected int getLatestAutoNumberID(int subclass) throws CMAppException {
    	// Returns 0 when no autonumber is enabled for the subclass. Example: enabled IDs 12, 40
    	// and 7 give 40.
    	int autonumberid = 0;
    	List list = AutoNumber.getEnabledAutoNumbers(subclass);  
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			IDName anIDName=(IDName)iter.next();
			int newAutonumberid =anIDName.getID();
			if(newAutonumberid > autonumberid) {
				autonumberid = newAutonumberid;
			}
		}
		return autonumberid;
    }
    @Override
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
        return 1046;
    }

    @Override
    protected boolean canAddToTable(IClientContext context, CMObjectKey objKey) throws CMAppException {
        int objClass = objKey.getObjClass();
        if (objClass != 6159 && objClass != 2000008297) {
            return false;
        }
        
        return true;
    }
    
    @Override
    public int[] getCanAddBaseClasses() {
        return new int[] {6145};
    }
    
    /**
     * Returns viewer details for the first active row whose first thumbnail value in 2000008551
     * has the requested ID, or null when none matches. Change class and object ID are filled only
     * for a non-null change.
     */
    public DMSViewerFileInfo getThumbnailDetails(IClientContext hContext, CMObjectID objectID, CMObjectID changeID, ThumbnailID thumbnailID) throws CMAppException {
        IBaseServerTable table = this.loadCachedTable(hContext, objectID);
        DMSViewerFileInfo fileInfo = new DMSViewerFileInfo();
        Iterator it = table.getIterator();
        BaseAttachmentRow row;
        VOCellMultiThumbnailID thumbnailCell;
        while(it.hasNext()) {
            row = (BaseAttachmentRow)it.next();
            if(!rowActive(hContext,objectID,changeID,row)) {
                continue;
            }
            thumbnailCell = (VOCellMultiThumbnailID)row.getCellValue(table.findColumn(2000008551));
            
            if(thumbnailCell != null && !thumbnailCell.isNull()) {
                // Only the first value of the multi-thumbnail cell is compared, by its thumbnail
                // ID.
                if(((VOCellThumbnailID)thumbnailCell.getValues()[0]).getValues().getThumbnailID().equals(thumbnailID.getThumbnailID())) {
                    fileInfo.setAttachObjectID(row.getVORow().getObjID());
                    fileInfo.setAttachClassID(row.getObjClass());
                    fileInfo.setFolderVersion(row.getFolderVersion());
                    fileInfo.setRowID(row.getID());
                    if(changeID != null) {
                    	fileInfo.setChangeClassID(changeID.getObjClass());
                    	fileInfo.setChangeObjectID(changeID.getObjectID());
                    }
                    String fileID = row.getFileID();
                    String fileName = null;
                    // The name comes from the 1046 cell only when that cell is an IDFileName cell;
                    // otherwise it stays null unless the thumbnail branch below fills it.
                    VOCell cell = row.getCellValue(table.findColumn(1046));
                    if(cell instanceof VOCellIDFileName) {
                        fileName = ((VOCellIDFileName)cell).getValues().getFileName();
                    }
                    if(fileID.equals("0")){
                        //this thumbnail file has not been added as an attachment, so this is the values from the thumbnail table 
                        ThumbnailFileInfo thumbnailfileInfo = ThumbnailDAO.getInstance(objectID.getObjClass()).getThumbnailFileInfo(thumbnailID);
                        fileID = String.valueOf(thumbnailfileInfo.getFileID());
                        fileName = thumbnailfileInfo.getFileName();
                    }                    
                    fileInfo.setFileName(fileName); 
                    fileInfo.setFileType(com.jalvono.util.AttachmentUtil.getFileType(fileName));
                    fileInfo.setFileID(fileID);
                    fileInfo.setObjectClassID(objectID.getObjClass());
                    fileInfo.setObjectID(objectID.getObjectID());                    
                    return fileInfo;
                }
            }
        }
        return null;
    }
    
    @Override
    protected void setFlagAttributes(IClientContext hContext, CMObjectID id, BaseRow row) throws CMAppException {
        int attCol = row.findColumn(2000009282);
        if(attCol != -1) {
            row.setValue(attCol, String.valueOf(this.attachmentCheckedOut(hContext, row.getRelatedCMObjID())));
        }
        attCol = row.findColumn(2000009283);
        if(attCol != -1) {
            row.setValue(attCol, String.valueOf(((BaseAttachmentRow)row).isRedlined()));
        }
    }
}
