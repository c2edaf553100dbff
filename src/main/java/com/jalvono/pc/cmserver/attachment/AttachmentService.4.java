package com.jalvono.pc.cmserver.attachment;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.Viewer;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOTableAttachmentCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAI;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import java.util.ArrayList;
import java.util.List;

public class AttachmentService extends BaseServiceRoute implements
        IAttachmentService {
	
	private AttachmentServiceRow m_attachRow = new AttachmentServiceRow();
    private AttachmentServiceHistory m_attachHistory = new AttachmentServiceHistory();
	private AttachmentServiceFiles m_attachFiles = new AttachmentServiceFiles();
	private AttachmentServiceSignoff m_attachSignoff;
	private AttachmentServiceReference m_attachRef;

	@Override
	public IBaseRow[] addURL(IClientContext hContext, CMObjectID objID,  CMObjectID attachID, RequestFileRow request) throws CMAppException
	{
	    // The attachID argument is ignored, and this overload never runs the privilege checks.
	    return addURL(hContext, objID, request, false);
	}

	@Override
	public IBaseRow[] addURL(IClientContext hContext, CMObjectID objID, RequestFileRow request, boolean fIncludePrivCheck) throws CMAppException
	{
		// Both addURL and replaceFile stamp the request with process ID 61 before any check;
		// doBulkReplace uses 97 instead.
		request.setPID(61);
		int tableID = request.getTableID();
		boolean setupThumbnail = false;
		//only set up a thumbnail when the cover page has none yet
		if (!hasThumbnailOnCoverPage(hContext, objID, getLatestVersionNum(hContext, objID, true)))
			setupThumbnail = true;

		if(objID.isDeleted()){
			throw new CMAppException(380,
					PCMessagesI18N.AGILE_OBJECT_DELETED);
		}
		// Descriptions longer than 100 characters are rejected; a null description passes this
		// check.
		if (request.getDesc() != null && request.getDesc().length() > 100)
			throw new CMAppException(PCMessagesI18N.APDM_TEXTTOOLONG, request.getDesc(), "100");

		// Objects of class 6367 skip both privilege checks even when fIncludePrivCheck is true.
		if (fIncludePrivCheck && objID.getObjClass() != 6367)
		{
			if (!m_attachFiles.hasNewRowPriv(hContext))
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			if (!hasPriv(hContext, objID, 20, 0, 0, 0))
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		//the URL must start with one of the allowed prefixes
		List<String> urlPrefixes = getValidUrlPrefixes();
		// The file name of a URL request holds the URL itself, and it must match one of the
		// configured prefixes or the whole add is refused.
		if (!isUrlInValidUrlPrefixes(request.getFileName(), urlPrefixes))
			throw new CMAppException(1126, PCMessagesI18N.APDM_URL_CONTAINS_UNSUPPORTED_PREFIX);

		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// The object is registered for refresh before any row is written, so the commit refreshes
		// it even if a later step throws.
		tInfo.addRefreshLockedObject(objID);
		BaseRow[] newRow = m_attachFiles.addURL(hContext, objID, request, tInfo);
		VORow[] result = new VORow[newRow.length];

		//validate the text values of the new rows
		IBaseService service = m_attachFiles.getParentObj(objID);
		CMAttInfo fileNameAtt = service.getAttInfo(hContext, objID, 6303);
		// The value from this lookup is discarded; attribute 6305 is checked below against the
		// description's CMAttInfo.
		service.getAttInfo(hContext, objID, 6305);
		CMAttInfo fileDescAtt = service.getAttInfo(hContext, objID, 6181);
		// Every new row is validated before any row is saved, so one bad value saves none of them.
		for (int i = 0; i < newRow.length; i++)
		{
			if (!service.validateText(fileNameAtt, newRow[i].getValueByAtt(6303)))
				throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
			if (!service.validateText(fileDescAtt, newRow[i].getValueByAtt(6181)))
				throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
			if (!service.validateText(fileDescAtt, newRow[i].getValueByAtt(6305)))
				throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
		}

		//save the rows
		for (int i = 0; i < newRow.length; i++)
		{
			m_attachFiles.saveRow(hContext, objID, newRow[i], request, tInfo);
			m_attachFiles.saveFlexTableData(hContext, objID, newRow[i], request, tInfo);
			result[i] = newRow[i].getVORow();
		}
		// Row defaults are reset only after the object is refreshed, and the VO rows are rebuilt
		// afterwards so the result carries the reset values.
		refreshObject(hContext, objID);

		for (int i = 0; i < newRow.length; i++)
		{
			resetRowDefaultValues(hContext, objID, newRow[i].getID(), tableID, false);
			result[i] = newRow[i].getVORow();
		}

		// setupThumbnail reflects the state before the URLs were added, so only a cover page that
		// had no thumbnail gets one.
		if (setupThumbnail)
			ThumbnailFFDAO.getFFInstance().setupThumbnail(objID);

		refreshObject(hContext, objID);
		// newRow was already dereferenced above, so only the empty case can reach here; an empty
		// add returns null, not an empty array.
		if (newRow == null || newRow.length == 0)
			result = null;
		return result;
	}

	@Override
	public IBaseRow addAttachment(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request) throws CMAppException
	{
		// Matches the request's file ID against cached rows ignoring case and returns the first
		// hit; it adds nothing and returns null when no row matches or there is no table.
		IBaseServerTable iBaseServerTable = m_attachFiles.loadCachedTable(hContext, objID);
		if(iBaseServerTable != null){
			int rowCtr = iBaseServerTable.getRowCtr();
			for(int i=0; i<rowCtr; i++){
				IBaseRow row = iBaseServerTable.getRowByIndex(i);
				String fileID  = ((AttachmentFilesRow)row).getFileID();
				if(fileID.equalsIgnoreCase(request.getFileID()))
					return row.getVORow();
			}
		}
		return null;
	}

	@Override
	public int getBaseAttachID(IClientContext hContext, CMObjectID objID) throws CMAppException
	{
		return ((VOTableAttachmentCoverPage)(m_attachRow.loadCachedTable(hContext, objID))).getBaseAttachID();
	}

	@Override
	public VOCell getCheckInDate(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		// Version 9999 means "latest"; every version-specific getter below resolves it the same
		// way before reading the cover page.
		if (version == 9999)
			version = getLatestVersionNum(hContext, objID, true);
		return page.getVersionAttValue(6388, version);
	}

	@Override
	public VOCell getLabelValue(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		if (version == 9999)
			version = getLatestVersionNum(hContext, objID, true);
		return page.getVersionAttValue(2000008316, version);
	}

	@Override
	public VOCell getRevValue(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		if (version == 9999)
			version = getLatestVersionNum(hContext, objID, true);
		return page.getVersionAttValue(2000008685, version);
	}

	@Override
	public VOCell getRevDateValue(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		if (version == 9999)
			version = getLatestVersionNum(hContext, objID, true);
		return page.getVersionAttValue(2000008686, version);
	}

	@Override
	public VOCell getApprovalStatusValue(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		if (version == 9999)
			version = getLatestVersionNum(hContext, objID, true);
		return page.getVersionAttValue(2000009374, version);
	}

	@Override
	public boolean checkModify(IClientContext context, CMObject object, int attId) throws CMAppException{
		// Only version-specific attributes are guarded, and only when the caller is not the
		// checkout user; the listed attributes then need privilege 9 and all others are refused.
		if((m_attachRow.isAttVersionSpecific(attId)) && ((getCheckoutUserID(context, object.getObjectID())) != context.getUserID()))
		{
			if(attId == 2000008316 || attId == 6390 || 
					attId == 2000008686 ||
					attId == 2000008685 ||
					attId == 2000009487)
				return hasPriv(context, object.getCMObjectID(), 9, attId, 0, 0);
			else
				return false;			
		}
		return true;
	}

    @Override
    public void refreshTable(IClientContext hContext, CMObjectID id,
            int table) throws CMAppException {
    }

    @Override
    public IRouteSession getRouteSession() {
        // Any lookup failure yields null, so callers must handle a missing route session.
        try {
            return ServerBeanLookup.getAttachmentSession();
        } catch (Exception e) {
             return null;
         }
    }

    @Override
    public BaseServiceSignoff getSignOff() {
        	return m_attachSignoff;
    }

    @Override
    public BaseServiceChangeHistory getHistory() {
    	return m_attachHistory;
    }

	@Override
	protected BaseServiceAI getAffectedItem() {
		return null;
	}

	@Override
	public int getStatusAttID() {
		return -1;
	}

	@Override
	public int getStatusTypeAttID() {
		return -1;
	}

	@Override
	public boolean hasWorkflowLicense(IClientContext hContext,
			CMObjectID cmObjID, boolean b1, boolean b2, String s1, String s2,
			String s3) throws CMAppException {
		return true;
	}

	@Override
	public int checkUnreleaseRule(IClientContext hContext, CMObjectID cmObjID) {
		return 1;
	}

	@Override
	public VOSvrAudit checkReqFieldsNoOverrideAllow(IClientContext hContext,
			CMObjectID cmObjID, VOSvrAudit voa) throws CMAppException {
		voa.setResult(1);
		return voa;
	}

	@Override
	public VOSvrAudit additionalAuditCheck(IClientContext hContext,
			CMObjectID cmObjID, int curStatusID, int nextStatusID,
			VOSvrAudit voa, int ifCheckSignOffFlag, int ObsMustResp,
			boolean ForAutoPromote, TransactionInfo tInfo,
			CMWarning warningMask) throws CMAppException {
		voa.setResult(1);
		return voa;
	}

	@Override
	public String getNotifyUserProcStr() {
        // getPackageName returns null, so this string starts with the literal "null".
        return getPackageName() + ".fail_notify_attachment";
	}

	@Override
	public String getPackageName() {
		return null;
	}

	@Override
	public int getWorkflowAttrID() {
		return -1;
	}

	@Override
	public int getWorkFlowID(IClientContext hContext, CMObjectID cmObjID)
			throws CMAppException {
		// The workflow ID, status, status type and process ID are fixed values and never depend on
		// the object.
		return 6353;
	}

	@Override
	public int getAttrOriginator() {
		return 1420;
	}

	@Override
	public int getReasonAttr() {
        return -1;
	}

	@Override
	public int getChangeOwnerAtt(CMObjectID id) {
		return -1;
	}

	@Override
	public int getDescriptionAttr() {
        return -1;
	}

	@Override
	public IDName[] getAllOwners(IClientContext hContext, CMObjectID objID)
			throws CMAppException {
		return null;
	}

	@Override
	public int getCurrentStatusType(IClientContext hContext, CMObjectID cmObjID)
			throws CMAppException {
		return 2;
	}

	@Override
	public int getCurStatusID(IClientContext hContext, CMObjectID cmObjID)
			throws CMAppException {
		return 6357;
	}

	@Override
	public IDName[] getStatusList(IClientContext hContext, CMObjectID objID,
			int nWorkflowID, boolean bType) throws CMAppException {
		IDName[] defaultList = super.getStatusList(hContext, objID, nWorkflowID, bType);
		// The list always has two entries: a placeholder with ID 0 first, then the first default
		// status. An empty default list throws ArrayIndexOutOfBoundsException.
		IDName[] statusList = new IDName[2];
		statusList[0] = new IDName(0,"Dummy",0);
		statusList[1] = defaultList[0];
		return statusList;
	}

	@Override
	public int[] getPossibleStatusTypeIDs(IClientContext hContext,
			CMObjectID cmObjID) throws CMAppException {
		int[] defaultIDs = super.getPossibleStatusTypeIDs(hContext, cmObjID);
		// This mirrors getStatusList: type 0 comes first, then the first default type.
		int[] statusTypeIDs = new int[2];
		statusTypeIDs[0] = 0;
		statusTypeIDs[1] = defaultIDs[0];
		return statusTypeIDs;

	}

    @Override
    public int getProcessID(IClientContext hContext, CMObjectID cmObjID, int stateID) throws CMAppException {
		return 1;
	}

    @Override
    public IBaseClientTable queryBulkTable(IClientContext hContext, CMObjectID id, int versionNumber, String fileID, int startAt, int range) throws CMAppException {
	AttachmentDAO attachDAO = AttachmentDAO.getInstance();
	return attachDAO.queryBulkTable(hContext, id, versionNumber, fileID, startAt, range);
    }

	@Override
	public IBaseRow replaceURL(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException {
		return null;
	}

	@Override
	public IBaseRow replaceFile(IClientContext hContext, CMObjectID objID, RequestFileRow request, boolean includePrivCheck) throws CMAppException {
		AttachmentFilesRow row;
		//set the pid
	    request.setPID(61);
		int nRowID;
		int versionNum;
		int tableID;
	    AttachmentServiceFiles fTable;
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tableID = request.getTableID();

		if(includePrivCheck && !hasPriv(hContext, objID, 39,
										0,0, 0)){
			throw new CMAppException(407,
								PCMessagesI18N.APDM_NOPRIV);
		}
		//Check where deleted already
		if(objID.isDeleted()){
			throw new CMAppException(380,
					PCMessagesI18N.AGILE_OBJECT_DELETED);
		}
		//get the table instance and try to get row by rowID
		tInfo.addRefreshLockedObject(objID);
		// The table comes from the request's table ID and is cast without a check, so the ID must
		// name a files table.
		fTable = (AttachmentServiceFiles)getTable(tableID);
		nRowID = request.getRowID();

		row = (AttachmentFilesRow)fTable.getRow(hContext, objID,
												nRowID);

		if (row == null)
			throw new CMAppException(311,
										PCMessagesI18N.AGILE_BAD_ROWID);

		checkFileReplace(hContext, objID, request);

		versionNum = getLatestVersionNum(hContext, objID, true);

		// Check whether row version is latest version or not
		if (row.getVersionNum() != versionNum)
		{
		    String rowVersionNum = Integer.toString(row.getVersionNum());
		    String fileName = row.getValueByAtt(6303);

			throw new CMAppException(725,
										PCMessagesI18N.APDM_ATTACHNMENT_DELETE_OLD_VERSION_FILES,
										fileName, rowVersionNum);
		}

		// Replace the file row now
		BaseRow newRow;
		newRow = fTable.replaceFile(hContext, objID, request, tInfo);
		
		//save the row
		saveRow(hContext, objID, newRow, request, tInfo);
	

	    //Convert to VORow and return it
	    VORow result = newRow.getVORow();
	    return result;
	}

	@Override
	public void doBulkReplace(IClientContext hContext,CMObjectID fromAttachID, RequestAttachmentRow request) throws CMAppException {
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();
		// rowIDs and bObjIDs are parallel arrays, with rowIDs[i] belonging to bObjIDs[i], so
		// rowIDs must be at least as long.
		int[] rowIDs = request.getRowIDs();
		CMObjectID[] bObjID = request.getBObjIDs();
		CMObjectID toAttachID = request.getAttachmentID();
		int toVersionNumber = request.getVersionNum();
		String toFileID = request.getFileID();

		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(fromAttachID);
		tInfo.addRefreshLockedObject(toAttachID);

		BaseServiceAttachment table;
		int rowID, changeId;
		CMObjectID changeID = null;
		BaseAttachmentRow row;
		IBaseService service = null;
		IItemService itemService = IItemService.INSTANCE;

		request.setPID(97);

		request.setCreateUser(hContext.getUserID());

		// Each object is checked and written in turn, so a privilege failure on a later object
		// leaves earlier objects already replaced within the transaction.
		for(int i=0; i<bObjID.length; i++){
			service = ServiceLookup.getService(bObjID[i]);

			table = (BaseServiceAttachment)service.getFileTable();
			if ((!table.hasNewRowPriv(hContext)))
				throw new CMAppException(407,
											PCMessagesI18N.APDM_NOPRIV);

			if(!service.hasPriv(hContext, bObjID[i],
					23, 0, 0, 0))
			{
				throw new CMAppException(407,
											PCMessagesI18N.APDM_NOPRIV);
			}

			//perform the site check
			if ((AgAdminData.getBaseClassID(bObjID[i].getObjClass()) == 901))
			{
				if (!itemService.canSeeItemByUser(hContext, bObjID[i]))
					throw new CMAppException(518,
										PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE,
										itemService.getNumber(hContext, bObjID[i]));
			}

			rowID=rowIDs[i];

			//check if there is such row
			row = (BaseAttachmentRow)(table.getRow(hContext,bObjID[i], rowID));

			if (row != null)
			{
				changeId = row.getRevID();
				int fileTableID = service.getFileTableID();
				request.setTableID(fileTableID);

				// A revision ID of 0 maps to key (931,0); any other value becomes a class 6000 key
				// with that ID.
				if(changeId==0)
					changeID = CMObjectID.createCMObjectID(new CMObjectKey(931,0));
				else
					changeID = CMObjectID.createCMObjectID(new CMObjectKey(6000,changeId));

				request.setRevision(changeID);

				//validate
				service.validateAddAttachment(hContext, bObjID[i], request);

				//log a transaction into source change history
				service.logXaction(hContext,bObjID[i],rowID,4,0, changeID);
				tInfo.addRefreshLockedObject(bObjID[i]);
				attachDAO.saveDoBulkReplace(hContext, toAttachID, rowID, toVersionNumber, toFileID, bObjID[i], changeID);
				//now update the table, so the cache with table get invalidated
				ObjectAgent.invalidateTable(bObjID[i], fileTableID);

				//log a transaction into target change history
				service.logXaction(hContext,bObjID[i],rowID,17,0, changeID);

				refreshObject(hContext, bObjID[i]);
			}
		}
	}

	@Override
	public int getFileIDByUUID(IClientContext ctx, String uuid) throws CMAppException {
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();
		return attachDAO.getFileIDByUUID(ctx, uuid);
	}

	@Override
	public int logXaction(IClientContext hContext, CMObjectID objID, int rowID,
            int act, int fileVersion,
            CMObjectID changeID) throws CMAppException
    {
        //add the obj to the commit refresh list
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        String details;
        AttachmentFilesRow row;
		String fileName;

		int action ;
		
		//map the table operation to a history action
		switch (act){
		case 1:
			action = 15;
			break;
		case 3:
			action = 17;
			break;
		case 4:
			action = 19;
			break;
		case 13:
			action = 29;
			break;
		default:
			action = act;
		}
		
		// Action 174 covers all files, so no row is looked up and the fileVersion argument is
		// kept; every other action takes the version from the row.
		if(action == 174 ){
			
			fileName = PCMessagesI18N.APDM_ALL_FILES.resolve();
			
			details = AttachmentUtil.buildVersionDetailsForHistory(fileVersion, fileName,true);
			
		}else{
		
			// Check for the expected rowID
			if (m_attachFiles.loadCachedTable(hContext,objID).getRow(rowID) == null)
				throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
	
			row =(AttachmentFilesRow)(m_attachFiles.getRow(hContext,objID, rowID));
	
			fileName = row.getCellValueByAtt(6303).getDisplayString();
	
			fileVersion = row.getVersionNum();
	
			details = AttachmentUtil.buildVersionDetailsForHistory(fileVersion, fileName,true);
			// A view action, mapped from 13, also records the view and refreshes the objects where
			// this one is used.
			if (action == 29) {
				m_attachFiles.saveView(hContext,objID, rowID, fileVersion);
				refreshObjectByWhereUsed(hContext,objID);
			}
			
			// For URL rows, act 3 logs as 155; every other act except 175 and 176 logs as 156,
			// overriding the mapping above.
			if (row.isURL()) {
				if (act == 3)
					action = 155;
				else if(act != 176 && 
						act != 175)
					action = 156;
			}
		}

        //Log this transaction into ChangeHistoryEntry
		logTransaction(hContext, objID, action, details,changeID,tInfo);
		return 0;
    }

	/**
	 * Returns the reference files list of the attachment when the given file
	 * is a 3D file; otherwise returns a list holding a single 0.
	 */
	@Override
	public ArrayList getRefFileList( IClientContext hContext,
	        						 CMObjectID objID,
	        						 CMObjectID changeID,
	        						 CMObjectID attachID,
	        						 int versionNum,
	        						 int page,
	        						 String fileID )
									throws CMAppException
	{

	    ArrayList fileArray = new ArrayList();
	    ArrayList filesList= new ArrayList();
	    IDFileName idFileName = null;
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        ArrayList result = attachDAO.getFileInfoByID(fileID);
        String fileName = null;
        String flags = null;
        if(result != null)
        {
            fileName = (String)result.get(0);
            flags = (String)result.get(1);
        }

        // If no file info is found, flags stay null and fileName stays null, so the call fails
        // with a bad file ID; flag bit 1 set is rejected the same way.
        CMObjectFlags fFlags = new CMObjectFlags( flags );
        if( ( fileName == null ) || ( fFlags.get(1) ) )
        {
            throw new CMAppException( 692, PCMessagesI18N.AGILE_BAD_FILEID );
        }

        //Get 3D File types suported by Visualization
        IDName[] _3DFileTypes = ((Viewer)NodeBuilder.buildBaseNode(ADictionary.getInstance().getNodeByID(5007))).getValidModelFileTypes();

        //Is the passed file a 3D File
        if( _3DFileTypes != null && is3DFileType(fileName, _3DFileTypes) )
        {
            //Get REF FIles List, So that it can be stored in cache.
            fileArray.addAll( m_attachRef.getRefFilesList(hContext, attachID, false, false) );
        }
        else
        {
            //This is Not a 3D Type, So don't go in to RefFiles Detail.
            filesList.add(new Integer(0));
            // A non-3D file returns a list holding just Integer 0 instead of reference files, and
            // callers must tell this apart from a real list.
            return filesList;
        }
        return fileArray;
	}

	/**
	 * Tells whether the passed file name is a 3D File
	 *
	 * @param  fileName - Name of the file to be verified for 3D type.
	 * @param  _3DFileTypes, Array of the 3D file types supported by Visualization.
	 *
	 * @return  boolean  Returns a boolean value, depending on whether the passed file
	 *                   name has a 3D file extension.
	 */
    @Override
    public boolean is3DFileType( String fileName, IDName[] _3DFileTypes ) throws CMAppException
    {
        //Now check whether the passed fileType is supported by Visualization.
        for(int i = 0; i < _3DFileTypes.length; i++)
        {
            // The match ignores case: an extension of "JT" matches a type value "jt".
            if(com.jalvono.util.AttachmentUtil.getFileType(fileName).compareToIgnoreCase(_3DFileTypes[i].getValue()) == 0)
                return true;
        }
        return false;
    }
}
