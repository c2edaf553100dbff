package com.jalvono.pc.cmserver.attachment;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BOFileVersionsInfo;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AttachmentVersionInfo;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.LocalizedMessage;
import com.jalvono.webfs.client.ContentService;
import com.jalvono.webfs.client.IFSLocator;
import com.jalvono.webfs.components.security.client.SecurityHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AttachmentService extends BaseServiceRoute implements IAttachmentService {
	
	
	private AttachmentServiceFiles        m_attachFiles                   = new AttachmentServiceFiles();


	//########################################
	//
	// Method to build checkout details in history
	//
	//########################################

	/**
	 * Builds the localized checkout detail text for history, one entry per language.
	 */
	@Override
	public String buildCheckoutDetails(   IClientContext hContext
			,String[] fileIDs
			,String attachmentNumber
			,CMObjectID attachID
			,int rowVersion
			,String checkoutDir) throws CMAppException
	{

		IDName[] languages = AdminUtil.getLanguages();
		String detail = "";
		for(int ii=0;ii<languages.length;ii++)
		{
			IDName language                 = languages[ii];
			int langID                 = language.getID();

			Locale locale                   = AdminUtil.getLocaleById(langID);

			StringBuffer    fileNames                    = new StringBuffer();
			// The version info is loaded again for every language, although it does not depend on
			// the locale.
			AttachmentVersionInfo attachVersionInfo  = getVersionInfo(  hContext
					,attachID);
			IDFileName[] filesInFolder   = attachVersionInfo.getFilesList(rowVersion);

			List filesToBeCheckoutOut = new ArrayList();
			if (fileIDs != null && fileIDs.length > 0)
			{
				for( int i = 0; i < fileIDs.length; i++ )
				{
					filesToBeCheckoutOut.add(fileIDs[i]);
				}
			}
			if (filesInFolder != null && filesInFolder.length > 0)
			{
				// Names are listed in folder order, not in fileIDs order. Requested IDs that are
				// not in this version are left out.
				for( int i = 0; i < filesInFolder.length; i++ )
				{
					if ( filesToBeCheckoutOut.contains( filesInFolder[i].getFileID() ) )
					{
						fileNames.append(filesInFolder[i].getValue()).append(",");
					}
				}
			}
			// fileNameDetails stays null when none of the requested IDs matches a file of version
			// rowVersion; otherwise the trailing comma is dropped, so "a.txt,b.txt," becomes
			// "a.txt,b.txt".
			String fileNameDetails = (fileNames.lastIndexOf(",") != -1)
					? fileNames.substring(0,fileNames.lastIndexOf(",") )  //truncating last comma
							: null;

					fileNames.setLength(0);
					// The detail starts with "<number> V <version>", or just "V <version>" when
					// there is no attachment number.
					if (attachmentNumber != null) fileNames.append(attachmentNumber).append(" ");
					fileNames.append("V ").append(rowVersion);

					if (checkoutDir != null)
					{
						if (fileIDs != null && fileIDs.length > 0)
						{
							fileNames.append("  <").append(fileNameDetails).append("> ").append(" ");
							fileNames.append((new LocalizedMessage(PCMessagesI18N.APDM_FILES_CHECKED_OUT_TO)).getMessage(locale)).append(checkoutDir);
							fileNames.append(" ");
						}
						else
						{
							fileNames.append(" ");
							fileNames.append((new LocalizedMessage(PCMessagesI18N.APDM_FILE_FOLDER_CHECKED_OUT)).getMessage(locale)).append(" ");
						}

					}else
					{
						fileNames.append(" ");
						fileNames.append((new LocalizedMessage(PCMessagesI18N.APDM_FILE_FOLDER_CHECKED_OUT)).getMessage(locale)).append(" ");
					}


					// Each language adds HISTORY_PATTERN, its ID, a colon and its text. With
					// languages 1 and 2 and pattern P this gives "P1:...P2:...", and the closing P
					// is added below.
					detail = detail + LocaleUtil.HISTORY_PATTERN + langID + ":" + fileNames.toString();
		}
		// The closing pattern is added only when at least one language produced an entry, so with
		// no languages the result is an empty string.
		if (!detail.equals("")) {

			detail = detail + LocaleUtil.HISTORY_PATTERN;
		}
		return detail;

	}


	/**
	 * Goes through all the available file servers and collects the files that none of them holds.
	 * @return the info of all the files that do not exist on any IFS server.
	 */
	@Override
	public List getBadFiles()
			throws CMAppException {
		ArrayList list = new ArrayList();
		ArrayList fileInfoList = new ArrayList();
		HashMap allFileServers = getAllFileManagers();
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();
		HashSet fileIDset = attachDAO.getAllFileIDs();
		Iterator it = fileIDset.iterator();
		while(it.hasNext())
		{
			boolean found = false;
			Long fileID = (Long) it.next();
			String strFileID = String.valueOf(fileID);
			Iterator it2 = allFileServers.values().iterator();
			while (it2.hasNext())
			{
				String ifsUrl = (String) it2.next();
				try {
					ContentService cs = IFSLocator.getConnection(ifsUrl,SecurityHelper.getBasicAuthToken());
					// An exception from one server is printed and counts as "not found" there, and
					// the next server is tried. A file is reported only when no server confirms
					// it, so with no file servers every file ID is reported.
					found = cs.fileExists("",strFileID);
				} catch (Exception ee)
				{
					ee.printStackTrace();
				}
				if (found) break;
			}
			if (!found)
			{
				list.add(strFileID);
			}

		}
		fileInfoList = attachDAO.getBadFileInfoByID(list);
		return fileInfoList;
	}

	@Override
	public List getBadRedLineFiles()
			throws CMAppException {
		ArrayList list = new ArrayList();
		ArrayList fileInfoList = new ArrayList();
		HashMap allFileServers = getAllFileManagers();
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();
		HashSet redLinesSet = attachDAO.getAllRedLineFiles();
		Iterator it = redLinesSet.iterator();
		while(it.hasNext())
		{
			boolean found = false;

			String fileID = (String) it.next();
			int index = fileID.indexOf(".");
			String redLineID = fileID.substring(0, index-1);
			Iterator it2 = allFileServers.values().iterator();
			while (it2.hasNext())
			{
				String ifsUrl = (String) it2.next();
				try {
					ContentService cs = IFSLocator.getConnection(ifsUrl,SecurityHelper.getBasicAuthToken());
					found = cs.fileExists("",redLineID);
				} catch (Exception ee)
				{
					ee.printStackTrace();
				}
				if (found) break;
			}
			if (!found)
			{
				// The full stored key, not the trimmed ID that was checked, goes into the list
				// handed to the DAO.
				list.add(fileID);
			}

		}
		fileInfoList = attachDAO.getBadFileInfoByID(list);
		return fileInfoList;
	}

	/**
	 * Runs the FTS upgrade and stores the content URLs it returns.
	 */
	@Override
	public void upgradeFTS()
			throws CMAppException {
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();

		HashMap idURLMap = attachDAO.upgradeFTS();
		// The content URLs are written only when the upgrade returned at least one mapping.
		if(idURLMap.size()>0)
		{
			attachDAO.updateContentURL(idURLMap);

		}

	}



	//Builds the history detail from the related object's name before logging
	@Override
	protected void logROHistory(IClientContext    hContext,
			CMObjectID                objID,
			CMObjectID                relObjID,
			int                     eventType,
			String                    detail) throws CMAppException
	{

		String relObjName                           = null;
		IBaseService baseService					= null;
		RequestLoadTable request					= null;
		IBaseClientTable  coverPageTable            = null;
		int nameAttribute                           = 0;

		baseService = ServiceLookup.getService(relObjID);
		// The cover page table (table 0) is loaded only to read the related object's name from row
		// 0. If it is null, the name passed into the history text is null.
		request = new RequestLoadTable(0,new CMWarning(), 0, 0, relObjID, null, 0);
		coverPageTable = baseService.marshalTable(hContext, relObjID, request);
		nameAttribute = baseService.getNameAttID();
		if(coverPageTable != null)
			relObjName = coverPageTable.getValueByAtt(nameAttribute, 0);

		String[] args = {relObjName};

		// Only events 90 and 92 rebuild the detail. Any other event logs the caller's detail
		// unchanged.
		switch(eventType)
		{
		case 90:
			detail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.HISTORY_ADDED_RELATEDOBJECT, args);
			break;

		case 92:
			detail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.HISTORY_DELETED_RELATEDOBJECT, args);
			break;
		}
		super.logROHistory(hContext, objID, relObjID, eventType, detail);
	}



	/*
	 * attachments don't have autonumbers
	 */

	@Override
	protected int getLatestAutoNumberID(int subclass) throws CMAppException
	{
		return 0;
	}

	/**
	 * Validates a file replace against the file type match rule and the allowed upload file types.
	 *
	 **/
	private boolean checkFileReplace(IClientContext    hContext, CMObjectID attachID, RequestFileRow request) throws CMAppException {

		int rule = AgAdminData.getBusinessRule(hContext, 767);

		// Rule value 1 turns the check off. A set 909 bit means the user already accepted the
		// mismatch warning, and it also skips the upload file type check below.
		if( !request.getWarningMask().isSet( 909 )
				&& rule != 1)
		{
			//check if the file types match only if the rule is enabled, and this warning is not overridden

			BaseRow row = getFileTable().getRow(hContext, attachID,request.getRowID());
			//get current file type
			if(row == null)
			{
				throw new CMAppException(311,
						PCMessagesI18N.AGILE_BAD_ROWID);
			}

			VOCell oldFileTypeCell  = row.getCellValueByAtt(6305);
			// A missing cell and a null value both count as "", so replacing one extension-less
			// file with another never counts as a mismatch.
			String oldFileType = (oldFileTypeCell == null) ? "" : oldFileTypeCell.getValueString();
			if( oldFileType == null )
			{
				oldFileType = "";
			}

			//get new file Type
			String newFileType = AttachmentUtil.getFileType(request.getFileName());
			if( newFileType == null )
			{
				newFileType = "";
			}

			if(isControlUploadFileTypesEnabled())
			{
				List<String> validTypes  = getValidUploadFileTypes();
				String fName             = request.getFileName();
				int last                 = fName.lastIndexOf(".");
				String fType             = "nofileext";
				// last > 0 means a name such as ".cfg", with only a leading dot, is checked as
				// "nofileext".
				if(last > 0)
				{
					fType          = fName.substring(last+1);
				}
				if(!isValidUploadFileTypes(fType,validTypes))
				{
					throw new CMAppException(1127,
							PCMessagesI18N.APDM_UPLOAD_FILETYPE_INVALID_ADD);
				}
			}
			// throw exception or warning if file type is different
			if( !oldFileType.equalsIgnoreCase( newFileType ))
			{
				// Rule 2 is a hard error (908). Rule 3 raises warning 909, which the client can
				// pass by resending the request with mask bit 909 set.
				if( rule == 	2 )
				{
					throw new CMAppException(   908
							,PCMessagesI18N.APDM_FOLDERFILETYPENOTMATCH);
				}
				else if( rule == 3 &&
						!request.getWarningMask().isSet( 909 ) )
				{
					CMAppException e = new CMAppException(  909
							,PCMessagesI18N.APDM_FOLDERFILETYPENOTMATCH_WARNING);

					e.setOptions(hContext);
					throw e;
				}
			}
		}
		return true;
	}

	/*
	 * Returns the preview pane data for the latest version.
	 */
	@Override
	public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId)
			throws CMAppException {
		return getPreviewPaneData(hContext, cmObjectID, rowId, null);
	}

	/**
	 * Returns a PreviewVO object which has the cover page, Files and Where used table data,
	 * the folder versions with their revisions and the rule info.
	 *
	 * The tables are loaded for the given version number, or for the latest one when it is null.
	 */
	@Override
	public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId,Integer versionNum, boolean displayAllVersions) throws CMAppException {

		int classID = cmObjectID.getObjClass();
		PreviewVO pVO = new PreviewVO();
		ArrayList IBaseClientList = new ArrayList(5);
		// A null versionNum means the latest version. The same number is used for every table
		// loaded here.
		int versionNumber = (versionNum==null)?getLatestVersionNum(hContext, cmObjectID,true):versionNum;
		RequestLoadTable requestLoadTable = new RequestLoadAttachmentTable( 0,
				new CMWarning(), 0, 0, 0, versionNumber);
		IBaseClientTable foldCoverPagetable = marshalTable(hContext, cmObjectID, requestLoadTable);
		IBaseClientTable folderCoverPagetable = filterIBaseClientTable(hContext, cmObjectID, foldCoverPagetable, getFileFolderAttributes());

		IBaseClientTable foldFilesTable = null;
		if (AgAdminData.isTableVisible(classID,1)) {
			RequestLoadAttachmentTable requestLoadAttachmentTable = new RequestLoadAttachmentTable( 1
					, null, 0, 0, 0, versionNumber);
			foldFilesTable = marshalTable(hContext, cmObjectID, requestLoadAttachmentTable);
			foldFilesTable = filterIBaseClientTable(hContext, cmObjectID, foldFilesTable, null);
			((VOTable)foldFilesTable).setTableWritable(isTableWritable( hContext
					, cmObjectID
					, foldFilesTable.getTableID()
					, null
					, null));
			((VOTable)foldFilesTable).setAdminColumnInfo(foldFilesTable.getColumnInfo());
			((VOTable)foldFilesTable).setColumnInfo(getFilteredColumnInfo( hContext, cmObjectID, foldFilesTable, getFilesAttributes()));

			if(foldFilesTable != null) {
				foldFilesTable.getColumnInfo().setTableName(AgAdminData.getTableName(classID,
						1));
			}
		}
		// The list order is cover page, files, then the two where-used tables. A table that is
		// absent shifts the later ones down an index.
		int i = 0;
		if (folderCoverPagetable != null) {
			IBaseClientList.add(i++, folderCoverPagetable);
		}
		if (foldFilesTable != null) {
			IBaseClientList.add(i++, foldFilesTable);
		}
		// Only class 2000008297 gets the where-used tables (6 and 12). They are loaded without the
		// privilege check, and only table 12 honours displayAllVersions.
		if(classID == 2000008297) {
			RequestLoadAttachmentTable requestLoadAttachmentTable = new RequestLoadAttachmentTable(
					6, null, 0, 0, 0, versionNumber);
			requestLoadAttachmentTable.setIncludePrivCheck(false);
			IBaseClientTable attachWhereUsedTable = marshalTable(hContext, cmObjectID, requestLoadAttachmentTable);
			attachWhereUsedTable = filterIBaseClientTable(hContext, cmObjectID, attachWhereUsedTable, null);
			requestLoadAttachmentTable = new RequestLoadAttachmentTable(12, null, 0, 0, 0, versionNumber);
			requestLoadAttachmentTable.setIncludePrivCheck(false);
			requestLoadAttachmentTable.setDisplayAllVersions(displayAllVersions);
			IBaseClientTable designWhereUsedTable = marshalTable(hContext, cmObjectID, requestLoadAttachmentTable);
			designWhereUsedTable = filterIBaseClientTable(hContext, cmObjectID, designWhereUsedTable, null);
			if (attachWhereUsedTable != null) {
				IBaseClientList.add(i++, attachWhereUsedTable);
			}
			if (designWhereUsedTable != null) {
				IBaseClientList.add(i++, designWhereUsedTable);
			}
		}
		pVO.setIBaseClientList(IBaseClientList);
		int[] folderVersions = getAllVersions(hContext, cmObjectID, true);
		List folderVersionsList = new ArrayList();
		Map versionToRev = new HashMap();
		for (int ctr = 0; ctr < folderVersions.length; ctr++) {
			// For class 2000008297, version 0 is left out of both the version list and the
			// revision map.
			if (!(cmObjectID.getObjClass() == 2000008297 && folderVersions[ctr] == 0)) {
				RequestLoadTable tempRequestLoadTable = new RequestLoadAttachmentTable( 0,
						new CMWarning(), 0, 0, 0, folderVersions[ctr]);
				IBaseClientTable tempCoverPagetable = marshalTable(hContext, cmObjectID, tempRequestLoadTable);
				String revision = "";
				// A revision is shown only when the column exists and is readable in row 0 and is
				// not null. Otherwise the version maps to "".
				if(tempCoverPagetable.findColumn(2000008685)!=-1
						&&	tempCoverPagetable.getRowByIndex(0).getCellReadability(tempCoverPagetable.findColumn(2000008685))
						&&	!tempCoverPagetable.getCellValueByAtt(2000008685, 0).isNull()) {
					revision = tempCoverPagetable.getCellValueByAtt(2000008685, 0).toString();
				}
				else {
					revision = "";
				}
				versionToRev.put(new Integer(folderVersions[ctr]), revision);
				folderVersionsList.add(new Integer(folderVersions[ctr]));
			}
		}

		pVO.setFolderVersionList(folderVersionsList);
		pVO.setVersionToRev(versionToRev);

		RelationshipsRule relationshipsRule = new RelationshipsRule();
		try {
			VOCellRule ruleInfo;
			ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
			pVO.setVOCellRule(ruleInfo);

			if (ruleInfo != null) {
				if (ruleInfo.getCurObj() != null && ruleInfo.getEffObj() != null)
					relationshipsRule = getRelationshipsRule(hContext, ruleInfo.getCurObj().getKey(), ruleInfo
							.getEffObj().getKey());
			}
			pVO.setRelationshipRule(relationshipsRule);
		}
		catch (CMAppException ee) {
			// Error 407 (no privilege) only clears the read flag and leaves the default
			// relationships rule unset. Any other error puts its message into the cell rule.
			if (ee.getErrorID() == 407) {
				pVO.setReadRule(false);
			}
			else {
				pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
			}

		}
		return pVO;
	}

	/*
	 * Returns the preview pane data for the given version without displaying all versions.
	 */
	@Override
	public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID,   int rowId, Integer versionNum)
			throws CMAppException {
		return getPreviewPaneData(hContext, cmObjectID, rowId, versionNum, false);
	}

	/**
	 * These attributes are the cover page columns kept for the preview pane.
	 */
	private IntArray getFileFolderAttributes() {
		IntArray attArray = new IntArray();
		attArray.add(6173);
		attArray.add(6175);
		attArray.add(6390);
		attArray.add(6174);
		attArray.add(7951);
		attArray.add(6178);
		attArray.add(6389);
		attArray.add(6184);
		attArray.add(6177);
		attArray.add(2000008316);
		attArray.add(2000008317);
		attArray.add(2000008686);
		attArray.add(2000009374);
		attArray.add(2000009487);
		attArray.add(2000008554);
		return attArray;
	}

	/**
	 * These attributes are the files table columns shown in the preview pane. The full admin
	 * column info is kept separately on the table.
	 */
	private IntArray getFilesAttributes() {
		IntArray attArray = new IntArray();
		attArray.add(2000008565);
		attArray.add(6303);
		attArray.add(6181);
		attArray.add(6148);
		return attArray;
	}

	@Override
	public int getRelationshipsTableID() {
		return 10;
	}

	/**
	 * Loads the file versions table of a business object. A request on class 6159 is loaded
	 * as a plain table.
	 */
	@Override
	public IBaseClientTable marshalBusinessObjVersionsTable(IClientContext hContext, CMObjectID boID, RequestLoadTable request, BOFileVersionsInfo versionsInfo) throws CMAppException
	{
		// Class 6159 is loaded as a plain table, without version info or the checks below.
		if(boID.getObjClass() == 6159)
		{
			return marshalTable(hContext, boID, request);
		}
		boolean srvCode = false;
		int tableID = request.getTableID();
		request.getWarningMask();
		request.getStartAt();
		request.getRange();
		AttachmentServiceFiles pTable  =    (AttachmentServiceFiles) getTable( tableID );

		boolean	isPrivCheckIncluded = false;

		if(request instanceof RequestLoadAttachmentTable)
		{
			isPrivCheckIncluded 				= ((RequestLoadAttachmentTable)request).isPrivCheckIncluded();
		}
		if ( pTable == null )
		{
			throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR );
		}
		// tableID must be below the table count, or the request fails with error 312.
		if ( tableID >= getTableCtr( ))
		{
			throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
		}

		if( isPrivCheckIncluded && !hasPriv( hContext, boID, 11, 0, 0, 0))
		{
			if(!hasPriv( hContext, boID, 11, 0, 0, 0))
			{
				throw new CMAppException( 407,
						PCMessagesI18N.APDM_NOPRIV);
			}
			else
			{
				srvCode = true;
			}
		}
		else
		{
			srvCode = true;
		}
		if ( srvCode)
		{
			// The returned versions table is always read-only.
			IBaseServerTable cTable = (IBaseServerTable) pTable.marshalBOFileVersionsTable( hContext, boID, request, versionsInfo );
			cTable.setTableWritable( false );

			return  (IBaseClientTable)cTable;
		}
		else
		{
			return null;
		}
	}

    /**
	  * Returns the attachment ID that holds the given redline.
	  */
@Override
public String getAttachIDFromRedLineID(String redLineID) throws CMAppException
{

	 return AttachmentDAO.getInstance().getAttachIDFromRedLineID(redLineID);
}
	/**
	 * Add a markup to the folder/attachment file. If replaceMarkUpID is set, then indicates that an existing markup needs to be replaced.
	 *
	 */
	@Override
	public void addRedlineAsAttachment( IClientContext  hContext,String fileid,String  redLineID, String fileNames
			,String  fileDesc,String filePath,long fileSize,String  replaceMarkUpID)
					throws CMAppException
	{
		TransactionInfo info = (TransactionInfo)hContext.getTransactionInfo();
		String prefix = "FOLDER";

		int filechks = 0;
		int subClass = 2000008024 ;

		//fall back to the default subclass when none is known
		if(subClass <= 0)
			subClass = 6163;

		// With no markup to replace, the markup is added as new.
		if (replaceMarkUpID == null)
		{
			addMarkuptoFile(hContext, fileid,redLineID, fileNames, fileDesc, filePath, fileSize, replaceMarkUpID);
		}
		else
		{
			String attachID = getAttachIDFromRedLineID(redLineID);
			// When no attachment holds the redline, the markup is added as new under
			// replaceMarkUpID instead of replacing one.
			if (attachID == null || attachID.length()==0)
			{

				addMarkuptoFile(hContext, fileid,replaceMarkUpID, fileNames, fileDesc, filePath, fileSize, replaceMarkUpID);
				return;
			}


			CMObjectID newAttachID = findObjectByID(hContext, new CMObjectKey(6159, Integer.parseInt(attachID)), false);

			// Privilege 9 on the holding attachment is required before it is checked out.
			if (!hContext.hasPrivilege(9, newAttachID))
				throw new CMAppException( 407,
						PCMessagesI18N.APDM_NOPRIV);
			redLineID = replaceMarkUpID;

			// The attachment is checked out before its file row is replaced and checked back in
			// afterwards.
			checkout(hContext, newAttachID, null, null, false);
			IBaseServerTable table = m_attachFiles.loadCachedTable(hContext, newAttachID);

			int rowID = 0;
			int version = 0;
			// The row with the highest version wins, and on a tie the first such row is kept. If
			// every row has version 0 or there are no rows, rowID stays 0.
			for (int i = 0;i<table.getRowCtr();i++)
			{
				AttachmentFilesRow filesRow = (AttachmentFilesRow) table.getRowByIndex(i);
				if (filesRow.getVersionNum() > version)
				{
					rowID = filesRow.getID();
					version = filesRow.getVersionNum();
				}
			}

			RequestFileRow requestFileRow = null;

			requestFileRow = new RequestFileRow( getFileTableID(),
					new CMWarning(),
					fileDesc,
					fileNames+".mkd",
					filePath,
					fileSize,
					redLineID,
					filechks);
			requestFileRow.setRowID(rowID);
			// Operation 10 marks this replace as a markup replace, not a regular file replace.
			requestFileRow.setAttachmentOp(10);
			replaceFile( hContext,newAttachID,requestFileRow,false);

			checkin(hContext, newAttachID, false);
		}

	}




}
