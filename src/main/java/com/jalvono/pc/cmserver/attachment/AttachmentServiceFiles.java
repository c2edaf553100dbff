/*
 * Manages the file and URL rows of an attachment's files table: it builds new rows, writes them to
 * the database, copies them to a new version on save-as, deletes them and pages them out to
 * clients. Rows are read from the cached table returned by loadCachedTable. The rows of one
 * version sit together in that list, found through AttachmentRowFilterInfo's start index and
 * range. New rows come from addFile or addURL and are written when saveRow gets pid 61 and passes
 * them to saveAdd. That step writes the file row, the version-file map row, the history entry and
 * the object and version flags. Deleting a row checks its version, the checkout and the privilege
 * first, then hands files that no other version uses to a background PurgeThread.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.server.ADFullTextSearch;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BOFileVersionsInfo;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.server.eventmgr.TaskManager;
import com.jalvono.misc.CMFileFolderKey;
import com.jalvono.pc.cmserver.base.AttachmentRowFilterInfo;
import com.jalvono.pc.cmserver.base.AttachmentUtilDAO;
import com.jalvono.pc.cmserver.base.AttachmentVersionInfo;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.VOTableAttachmentFiles;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestAttachmentSaveAs;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.QueueItem;
import com.jalvono.util.StringArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.event.CalendarUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.webfs.client.ContentService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class AttachmentServiceFiles extends BaseServiceTable
{

	/**
	 * Binds the AttachmentFilesDAO singleton as the table DAO; updateSaveRow, deleteSaveRow,
	 * insertSaveAsRow and deleteRow all cast getTableDAO() back to that type.
	 */
	public AttachmentServiceFiles()
	{
		setTableDAO(AttachmentFilesDAO.getInstance());
	}

	@Override
	public int getTableID()
	{
		return 1;
	}

	@Override
	public boolean useDAO()
	{
		return true;
	}

	@Override
	public BaseRow getNewRow(IClientContext hContext, CMObjectID id,
			int cellCtr) throws CMAppException
	{
		int rowID = genNewRowID();
		// The new row has a fresh row ID, zero version values and no file yet; addFile and addURL
		// fill in its cells after appendNewRow.
		return new AttachmentFilesRow(cellCtr, rowID, 0, 0, null);
	}

	@Override
	public BaseRow deleteRow(IClientContext hContext, CMObjectID id,
			RequestRow request, TransactionInfo tInfo) throws CMAppException
	{
		// Checks run in this order: the row exists in the cache, it belongs to the latest version,
		// the attachment is checked out, and the user holds privilege 15. Only then are files
		// purged. Example: a row of version 2 while the latest version is 3 fails with error 725,
		// naming the file and "2".
		IAttachmentService service = IAttachmentService.INSTANCE;
                int checkoutVersionNum = service.getLatestVersionNum(hContext, id, true);
		RequestAttachmentRow requestAttachRow = null;
		boolean isPrivCheckIncluded = true;
		CMObjectID bID = null;
		int rowID = request.getRowID();
		AttachmentFilesRow row = (AttachmentFilesRow) loadCachedTable(hContext, id)
				.getRow(rowID);
		if (row == null)
		{
			throw new CMAppException(311,
					PCMessagesI18N.AGILE_BAD_ROWID);
		}
		AttachmentFilesDAO table = (AttachmentFilesDAO) getTableDAO();
		// Computed before any check so the purge decision uses the file's use across versions; a
		// file shared with another version is kept on the file servers.
		boolean isFileUsedOtherVersion = table.isFileUsed(hContext, row);
                if (row.getVersionNum() != checkoutVersionNum) {
                    String rowVersionNum = Integer.toString(row.getVersionNum());
                    String fileName = row.getValueByAtt(6303);
                    throw new CMAppException(725,
                            PCMessagesI18N.APDM_ATTACHNMENT_DELETE_OLD_VERSION_FILES, fileName, rowVersionNum);
                }
		
		if (!service.isCheckedOut(hContext, id))
		{
			throw new CMAppException(495,
					PCMessagesI18N.APDM_ATTACHMENTCHECKEDIN);
		}

		// A plain RequestRow always gets the privilege check; only a RequestAttachmentRow can turn
		// it off.
		if (request instanceof RequestAttachmentRow)
		{
			requestAttachRow = (RequestAttachmentRow) request;
			isPrivCheckIncluded = requestAttachRow.isPrivCheckIncluded();
		}
		if (isPrivCheckIncluded && !service.hasPriv(hContext, id, 15, 0, 0, 0))
		{
			throw new CMAppException(407,
					PCMessagesI18N.APDM_NOPRIV);
		}

		// Flag 18 is read from the cached row before it goes, so the client is told to refresh its
		// thumbnail.
		if (isRowSetToThumbnail(hContext, id, rowID))
		{
			hContext.setRefreshThumbnail(true);
		}
		StringArray baseFiles = new StringArray();
		StringArray relatedFiles = new StringArray();
		StringArray fileName = new StringArray();
		ArrayList baseFileId = new ArrayList();
		// The purge list holds the base file ID, its cache file IDs and its thumbnail IDs, and the
		// file names go with them. The purge runs on its own thread, so this method returns before
		// the files are gone.
		if (!isFileUsedOtherVersion)
		{
				baseFiles.add(row.getFileID());
				baseFileId.add(row.getFileID());
				fileName.appendAll(
                					AttachmentDAO.getInstance()
                					.getFileNamesForFileIDs(baseFileId));
				baseFileId.add(row.getFileID());
				relatedFiles
                					.appendAll(AttachmentDAO.getInstance()
                							.getCacheFileIDs(baseFiles.toString()));
				relatedFiles
                					.appendAll(ThumbnailDAO.getInstance()
                							.getThumbnailIDBasedonFileIDS(baseFileId));

			AttachmentPurge attachmentpurge = new AttachmentPurge();
	    	String[] allFileServers = attachmentpurge.getAllFileManagers();
	    	List contentService = new ArrayList();
	    
	    	// Every configured file manager gets the purge request; any manager for which
	    	// getFileServer returns null is left out of the array.
	    	for(int i = 0; i < allFileServers.length; i++)
	    	{
	    		ContentService  cs = attachmentpurge.getFileServer(allFileServers[i]);
	    		if (cs != null)
	    			contentService.add(cs);
	    	}
	    	ContentService[] CSs = (ContentService[]) (contentService).toArray(new ContentService[0]);

			PurgeThread purgeThread = new PurgeThread(CSs,baseFiles,relatedFiles,fileName);
			purgeThread.start();
		}

		// The database row is removed later in deleteSaveRow; the row returned here carries only
		// zeros.
		return new BaseRow(0,0,0,0,null);
	}

	@Override
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException
	{
		Asserts.todo("to be implemented");
		return true;
	}

	/**
	 * The UUID is the value of property 603 of dictionary node 5001 with the file ID appended, so
	 * two files with the same ID get the same UUID.
	 */
	private String genUUID(String fileID) throws CMAppException {
				
		ADNode rootNode = ADictionary.getInstance().getNodeByID(5001);
		String schemaUUID = rootNode.getPropValue(603);
		
		return schemaUUID+fileID;
	}
	
	@Override
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException
	{
		AttachmentFilesDAO table = (AttachmentFilesDAO) getTableDAO();
		return table.updateSaveRow(hContext, id, row, request, info);
	}

	@Override
	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
			RequestRow request, TransactionInfo info) throws CMAppException
	{
		IAttachmentService attachSvc = IAttachmentService.INSTANCE;
		// The flags object comes from the first row of table 0's cached table. Setting bit 7 on it
		// after the service call keeps later calls in the same cache from setting the flag again.
		CMObjectFlags flags = attachSvc.getTable(0).loadCachedTable(hContext, id).getFirstRow().getFlags();
		
		if (!attachSvc.isCheckedOut(hContext, id))
		{
			throw new CMAppException(495,
					PCMessagesI18N.APDM_ATTACHMENTCHECKEDIN);
		}
		
		if(!flags.get(7)){
			attachSvc.setFlag(hContext,id,7, true, info);
			flags.set(7);
		}
		
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();
                // Version flag 8 is set on the latest checked-out version's row for this object,
                // then the DAO deletes the files row.
                attachDAO.update_version_flags(id.getObjectID(), attachSvc.getLatestVersionNum(hContext, id, true), 8, true);
		
                
		AttachmentFilesDAO table = (AttachmentFilesDAO) getTableDAO();
		return table.deleteSaveRow(hContext, id, request, info);
	}

	@Override
	public void saveAs(IClientContext hContext, CMObjectID objID,
			RequestSaveAs request, TransactionInfo tInfo) throws CMAppException
	{
		// Copies the files of the old version into the version given by the request. URL rows are
		// inserted straight away. File rows are held back so all their files can be copied with
		// one replicateFiles call.
		validateSaveAs(hContext, objID, request);
		IBaseServerTable ctable = loadCachedTable(hContext, objID);
		
		RequestAttachmentSaveAs requestAttachment = (RequestAttachmentSaveAs) request;
		int versionID = requestAttachment.getVersionID();
		ArrayList list = ctable.getList();
		AttachmentRowFilterInfo filterInfo = ((VOTableAttachmentFiles) ctable).getFilterInfo();
		int versionNumber = requestAttachment.getOldVersionNumber();
		// The iterator starts at the old version's first row and the loop takes exactly range
		// rows, which are that version's contiguous rows.
		Iterator rowIter = list.listIterator(filterInfo.getStartAt(versionNumber));
		int range = filterInfo.getRange(versionNumber);

		List workFlowListForFiles = new ArrayList();
		
		// step1: process url first 
		while (range-- > 0)
		{
			BaseRow row = (BaseRow) rowIter.next();
			// Each row is a save-as copy, so the cached rows of the old version are left
			// unchanged.
			AttachmentFilesRow workRow = (AttachmentFilesRow) row.copyCatForSaveAs();
			workRow.setVersionID(versionID);

			if (workRow.isURL())
			{
				resetSaveAsAtt(hContext, objID, workRow, request);
				insertSaveAsRow(hContext, objID, workRow, request, tInfo);

			}
			else
			{
				// the file attachments will be processed in step2
				workFlowListForFiles.add(workRow);
			}
		}
		
		// step2: process files  
        String[] fileIds = new String[workFlowListForFiles.size()];
        for (int ii = 0; ii < workFlowListForFiles.size(); ii++) {
            AttachmentFilesRow workRow = (AttachmentFilesRow) workFlowListForFiles.get(ii);
            fileIds[ii] = workRow.getFileID();
        }
        AttachmentDAO attachmentDAO= new AttachmentDAO();
        // newFileIds is read by position: newFileIds[ii] is the copy of fileIds[ii]. Example: held
        // rows a.doc and b.pdf with IDs idA and idB give two new IDs, and the first goes to the
        // a.doc row.
        String[] newFileIds = attachmentDAO.replicateFiles(fileIds);

       
        for (int ii = 0; ii < workFlowListForFiles.size(); ii++) {
		AttachmentFilesRow workRow = (AttachmentFilesRow) workFlowListForFiles.get(ii);
            String fileID = newFileIds[ii];
            workRow.setFileID(fileID);
            resetSaveAsAtt(hContext, objID, workRow, request);
            insertSaveAsRow(hContext, objID, workRow, request, tInfo);
      
            // The size cell must hold a whole number as text; anything else makes Long.parseLong
            // throw NumberFormatException.
            long fileSize = Long.parseLong(workRow.getValueByAtt(6148));
            String fileType = workRow.getValueByAtt(6305);
            String fileName = workRow.getValueByAtt(6303);
            String flags = (new CMObjectFlags("0")).toString();
            // The new file row gets the copied checksum, size, type and name, empty flags and a
            // UUID made from the new file ID.
            attachmentDAO.appendFileRow(hContext, fileID, workRow.getCheckSum(), fileSize, fileType, fileName,
                                         1, flags, genUUID(fileID), true);
                  
        }
		

	}

	@Override
	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestSaveAs request, TransactionInfo info)
			throws CMAppException
	{
		AttachmentFilesDAO table = (AttachmentFilesDAO) getTableDAO();
		return table.insertSaveAsRow(hContext, id, row, request, info);
	}

	/**
	 * Builds one unsaved row per uploaded file. The name, path, size, ID and checksum arrays are
	 * read by the same index, and their length is taken from the file names. Operation 11 skips
	 * every text check. Any check that fails throws -1 and stops the loop, and rows already
	 * appended stay in the cache.
	 */
	public BaseRow[] addFile(IClientContext hContext, CMObjectID id,
			RequestFileRow request, TransactionInfo tInfo)
			throws CMAppException
	{

		String[] fileNames = request.getFileNames();
		String[] paths = request.getPaths();
		long[] fileSizes = request.getFileSizes();
		String[] fileIDs = request.getFileIDs();
		int[] chksums = request.getChecksums();

		IBaseService service = getParentObj(id);

		CMAttInfo fileNameAtt = service.getAttInfo(hContext, id,
				6303);
		CMAttInfo fileTypeAtt = service.getAttInfo(hContext, id,
				6305);
		CMAttInfo fileDescAtt = service.getAttInfo(hContext, id,
				6181);
		ADPreference prefNode = (ADPreference) ADictionary.getInstance()
				.getNodeByID(5004);
		prefNode.getPropIntValue(465);
		int nRow = request.getFileNames().length;
		AttachmentFilesRow[] pRows = new AttachmentFilesRow[nRow];
		for (int i = 0; i < nRow; i++)
		{
			String desc = request.getDesc(i);

			if (request.getAttachmentOp() != 11)
			{
				if (!service.validateText(fileNameAtt, fileNames[i])) { throw new CMAppException(
							-1,
							PCMessagesI18N.APDM_INTERNAL_ERROR); }
				if (!service.validateText(fileDescAtt, desc)) { throw new CMAppException(
							-1,
							PCMessagesI18N.APDM_INTERNAL_ERROR); }
			}

			// The row is appended to the cache before the type check, so a bad file type still
			// leaves the row there.
			pRows[i] = (AttachmentFilesRow) appendNewRow(hContext, id, request);

			// The file type is worked out from the file name, not from the request.
			String fileType = AttachmentUtil.getFileType(fileNames[i]);
			if (request.getAttachmentOp() != 11
					&& !service.validateText(fileTypeAtt, fileType)) { throw new CMAppException(
						-1,
						PCMessagesI18N.APDM_INTERNAL_ERROR); }
			pRows[i].setValueByAtt(6305,
					new VOCellText(fileType));
			pRows[i].setValueByAtt(6148,
					new VOCellNumber(fileSizes[i]));
			pRows[i].setValueByAtt(6303,
					new VOCellText(fileNames[i]));
			pRows[i].setValueByAtt(6181, new VOCellText(
					desc));
			pRows[i].setCheckSum(chksums[i]);
			pRows[i].setValueByAtt(6304, new VOCellText(paths[i]));
			pRows[i].setURLFlag(false);
			pRows[i].setFileID(fileIDs[i]);

		}
		return pRows;
	
	}

	/**
	 * URL rows get type "url", size 0, an empty path and checksum 0. The URL text goes in the name
	 * attribute.
	 */
	public BaseRow[] addURL(IClientContext hContext, CMObjectID id,
			RequestFileRow request, TransactionInfo tInfo)
			throws CMAppException
	{
		String[] urls = request.getURLs();
		String[] fileIDs = request.getFileIDs();
		int nRow = urls.length;
		AttachmentFilesRow[] pRows = new AttachmentFilesRow[nRow];
		for (int i = 0; i < nRow; i++)
		{
			pRows[i] = (AttachmentFilesRow) appendNewRow(hContext, id, request);
			String desc = request.getDesc(i);

			pRows[i].setValueByAtt(6305,new VOCellText(
					"url"));
			pRows[i].setValueByAtt(6148,new VOCellNumber(0));
			pRows[i].setValueByAtt(6303,new VOCellText(
					urls[i]));
			pRows[i].setValueByAtt(6181, new VOCellText(
					desc));
			pRows[i].setValueByAtt(6304, new VOCellText(""));
			pRows[i].setCheckSum(0);
			pRows[i].setURLFlag(true);
			// Each URL gets a freshly generated file ID, which is also written into the array
			// returned by request.getFileIDs().
			String fileID = genNewFileID();
			pRows[i].setFileID(fileID);
			fileIDs[i] = fileID;
		}
		return pRows;
	}

	/**
	 * Writes one row built by addFile or addURL. The target version is either the folder version
	 * from the load info (add-to-version) or the latest version of a checked-out attachment.
	 */
	private boolean saveAdd(IClientContext hContext, CMObjectID objID,
			BaseRow row, RequestFileRow request, TransactionInfo tInfo)
			throws CMAppException
	{
		AttachmentFilesRow pRow = (AttachmentFilesRow) row;
		IAttachmentService service = IAttachmentService.INSTANCE;
		AttachmentDAO attachDAO = AttachmentDAO.getInstance();

		int versionID;
		int versionNum;

		if (request.getFileLoadInfo() != null
				&& request.getFileLoadInfo().isAddToVersion())
		{
			VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) loadCachedTable(
					hContext, objID);
			AttachmentVersionInfo avi = ctb.getVersionInfo();
			versionNum = request.getFileLoadInfo().getFolderVersion();
			// In add-to-version mode the version ID is looked up from the number in the cached
			// version info. There is no checkout check; the description rule applies unless the
			// request skips it.
			versionID = avi.getVersionIDByNum(versionNum);
			//if Attachment added new row or updated description then it is allowed
			if (!AttachmentUtilDAO.canUpdateFileDescription(hContext,
					objID, row, versionID, objID.getObjectID())
					&& !request.getFileLoadInfo().isSkipIncorpCheck())
			{
				CMAppException cme = new CMAppException(
						1080,
						PCMessagesI18N.APDM_ATTACH_FILE_ERROR);
				throw cme;

			}

		}
		else
		{
			if (!service.isCheckedOut(hContext, objID))
			{
				throw new CMAppException(495,
						PCMessagesI18N.APDM_ATTACHMENTCHECKEDIN);
			}
			else
			{
				versionID = service.getLatestVersionID(hContext, objID, true);
				versionNum = service.getLatestVersionNum(hContext, objID, true);
			}
		}

		AServerDate.formatCurrentDate();
		CMObjectFlags mapFlag = new CMObjectFlags();

		final int rowID = pRow.getID();
		final String fileID = pRow.getFileID();
		final int chksum;
		final long fileSize;
		final String path;

		// URL rows store checksum 0, size 0 and no path, and set bit 1 of the map flag; file rows
		// read these from their cells.
		if (pRow.isURL())
		{
			chksum = 0;
			fileSize = 0;
			path = null;
			mapFlag.set(1);

		}
		else
		{
			chksum = pRow.getCheckSum();
			fileSize = Long.parseLong(pRow.getValueByAtt(6148));
			path = pRow.getValueByAtt(6304);
		}

		final String fileName = pRow.getValueByAtt(6303);
		final String fileType = pRow.getValueByAtt(6305);
		final String desc = pRow.getValueByAtt(6181);

		String details = AttachmentUtil.buildVersionDetailsForHistory(
				versionNum, fileName, true);
		int attachOp = request.getAttachmentOp();
		String uuid = request.getUUID();
		// A null or empty UUID from the request is replaced by one built from the file ID.
		if (uuid == null || uuid.equals(""))
			uuid = genUUID(fileID);
		Date currdate = new Date();

		if (attachOp != 11)
		{
			attachDAO.appendFileRow(hContext, fileID, chksum, fileSize,
					fileType, fileName, 1,
					mapFlag.toString(), uuid, true);
		}

		// Operation 10 only moves the existing map row's last-viewed file ID to this file. Every
		// other operation adds a new version-file map row and sets object flag 6.
		if (attachOp == 10)
		{
			attachDAO.updateLastViewedFileIDByVFMapID(rowID, fileID, currdate);

		}
		else
		{
			attachDAO.appendVersionFileMapRow(rowID, fileID, versionID, path,
					desc, currdate);
			// a version without a master thumbnail file (VERSION_FILE_MAP MASTER_THUMBNAIL, file
			// flag 18, the file the thumbnail generation reads) takes the file added to it
			ThumbnailFFDAO thumbDAO = ThumbnailFFDAO.getFFInstance();
			if (thumbDAO.getMasterThumbnailRowid(objID, versionNum) == -1)
				thumbDAO.updateMasterThumbnailEntry(objID, versionNum, rowID);
			// the new file's entry in the file server's queue, which writes its default thumbnail
			// (an icon for a type thumbnails are not made of) and links it to the folder version
			if (attachOp != 11 && !pRow.isURL())
			{
				QueueItem item = new QueueItem(null, fileID, null, "filename=" + fileName + ";filetype=" + fileType
						+ ";attachclass=" + objID.getObjClass() + ";attachid=" + objID.getObjectID()
						+ ";objectclass=" + objID.getObjClass() + ";objectid=" + objID.getObjectID() + ";");
				item.setStatus("READY");
				service.addQueueItems(new QueueItem[] { item }, null);
			}
			service.setFlag(hContext, objID, 6, true, tInfo);

		}


		// History action: operation 10 gives 93, any other operation gives 37, and a URL row
		// overrides either with 608.
		int action = 0;
		switch (attachOp)
		{
			case 10:
			{
				action = 93;
			}
			break;
			default:
			{
				action = 37;
			}
		}
		if (pRow.isURL())
		{
			action = 608;
		}

		service.getHistory().appendHistory(hContext, objID, action, details, 6357, tInfo);
		service.updateLastModDate(hContext, objID);

		// A full-text index job is scheduled only on Oracle data sources.
		if (CMDataSourceManager.isUsingOracle())
			syncFullTextIndex();

		IAttachmentService attachSvc = IAttachmentService.INSTANCE;
		CMObjectFlags flags = attachSvc.getTable(0).loadCachedTable(hContext, objID).getFirstRow().getFlags();
		
		if(!flags.get(7)){
			attachSvc.setFlag(hContext,objID,7, true, tInfo);
			flags.set(7);
		}
       
		if(attachOp != 10)
			service.setFlag(hContext, objID, 6, true, tInfo);

                // Like deleteSaveRow, this marks version flag 8 on the version that was changed;
                // here that is versionNum, which may be a folder version and not the latest.
                attachDAO.update_version_flags(objID.getObjectID(), versionNum, 8, true);
                
		return true;
	}

	@Override
	public boolean saveRow(IClientContext hContext, CMObjectID objID,
			BaseRow row, RequestRow request, TransactionInfo tInfo)
			throws CMAppException
	{
		int pid = request.getPID();
		boolean flag;
		switch (pid)
		{
			// Pid 61 is the add-file or add-URL save, and its request must be a RequestFileRow or
			// the cast fails; any other pid goes to the base class.
			case 61:
			{
				flag = saveAdd(hContext, objID, row, (RequestFileRow) request,
						tInfo);
				return flag;
			}
			default:
				return super.saveRow(hContext, objID, row, request, tInfo);
		}

	}

	/**
	 * Copies one version's rows into a client table, a page at a time. A version of 9999, which is
	 * also the default for a plain RequestLoadTable, means the latest version.
	 */
	@Override
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id,
			RequestLoadTable request) throws CMAppException
	{

		int startAt = request.getStartAt();
		int range = request.getRange();

		IBaseServerTable tbTable = loadCachedTable(hContext, id);

		ServiceConfig.getDiscPrivSetting();
		IBaseServerTable cpTable = tbTable.copyCat();

		int rowsMissing = 0;
		int curRowCount = 0;
		int versionNum = 9999;
		boolean isPrivCheckIncluded = true;
		boolean isURLsIncuded = true;

		if (request instanceof RequestLoadAttachmentTable)
		{
			versionNum = ((RequestLoadAttachmentTable) request).getVersionNum();
			isPrivCheckIncluded = ((RequestLoadAttachmentTable) request)
					.isPrivCheckIncluded();
			isURLsIncuded = ((RequestLoadAttachmentTable) request)
					.isURLsIncluded();
		}

		if(versionNum == 9999)
		{
			versionNum = IAttachmentService.INSTANCE.getLatestVersionNum(hContext, id, true);
		}

		int versionRange = 0;

		int[] attListID = tbTable.getAttIDList();
		ArrayList list = tbTable.getList();
		AttachmentRowFilterInfo arfi = ((VOTableAttachmentFiles) tbTable)
				.getFilterInfo();
		Iterator iter = list.listIterator(arfi.getStartAt(versionNum));
		int nVisible = tbTable.getNumberVisibleClientColumen();

		// startAt and range count 1-based over the rows kept, after any URLs are dropped. If both
		// are 0 the whole version is fetched. startAt 0 alone becomes 1, and range 0 alone means
		// no upper limit. Example: startAt 11 and range 10 give rows 11 to 20.
		boolean fetchAll = (startAt == 0) && (range == 0);
		int maxRow = 0;

		if (!fetchAll)
		{
			if (startAt == 0)
			{
				startAt = 1;
			}
			if (range == 0)
			{
				maxRow = Integer.MAX_VALUE;
			}
			else
			{
				maxRow = startAt + range - 1;
			}
		}

		// before marshaling, do necessary preparation first
		int[] atts = null;
		// atts stays null when the privilege check is off, and marshalRow gets that null.
		if (isPrivCheckIncluded)
		{
			atts = getReadableAtts(hContext, id, attListID, nVisible);
		}

		// versionRange is tested before it is incremented, so the loop reads at most
		// getRange(versionNum) rows. Skipped URL rows use up that count too.
		while (iter.hasNext()&& versionRange++!=arfi.getRange(versionNum))
		{
			BaseRow row = (BaseRow) iter.next();

			// Ignore URLS
			if (!isURLsIncuded && ((AttachmentFilesRow) row).isURL())
			{
				continue;
			}
			// curRowCount counts every row kept, including rows outside the page, so the total set
			// below is the number of rows in the version.
			curRowCount++;

			if (fetchAll
					|| (curRowCount >= startAt && curRowCount <= maxRow))
			{
				BaseRow cpRow = marshalRow(hContext, id, row, atts, nVisible);
				setFlagAttributes(hContext, id, row);
				cpTable.appendRow(cpRow, true);
			}

		}

		cpTable.setRowMissing(rowsMissing);
		cpTable.setTotalCacheRows(curRowCount);

		if (DEBUG) LOG.debug("marshal table: " + cpTable);

		return (IBaseClientTable) cpTable;
	}

	/**
	 * Changes a copy of the cached row to point at the replacement file: name, ID, size and
	 * checksum, with the type taken from the new name. A master thumbnail made from the old file
	 * is deleted.
	 */
	public BaseRow replaceFile(IClientContext hContext, CMObjectID objID,
			RequestFileRow request, TransactionInfo tInfo)
			throws CMAppException
	{
		AttachmentFilesRow row = (AttachmentFilesRow) getCopyCatRow(hContext, objID, request.getRowID());

		String fileName = request.getFileName();
		row.setValueByAtt(6303, new VOCellText(fileName));
		row.setFileID(request.getFileID());
		row.setValueByAtt(6148,new VOCellNumber(request.getFileSize()));
		row.setCheckSum(request.getChksum());
		String fileType = AttachmentUtil.getFileType(fileName);
		row.setValueByAtt(6305,new VOCellText(fileType));

		if (isRowSetToThumbnail(hContext, objID, row.getID()))
		{
			ThumbnailDAO.getInstance(objID.getObjClass()).deleteThumbnail(objID, new CMObjectKey(0,0), row.getID());
		}
		return row;
	}

	private void syncFullTextIndex() throws CMAppException
	{
		ADFullTextSearch settings = ADFullTextSearch
				.getFullTextSearchSettings();

		// A job is scheduled only when the indexing setting is 0; it fires event 7533 sixty
		// seconds from now.
		if (settings.getIndexing() != 0) return;

		Calendar cal = CalendarUtil.getCalendar();
		cal.add(Calendar.SECOND, 60);
		TaskManager.getInstance().fireEventBySchedule(7533, cal);
	}

	public void saveView(IClientContext hContext, CMObjectID id,
			int rowID, int versionNum) throws CMAppException
	{
		// rowID must be in the cached table; the row is used without a null check.
		AttachmentFilesRow row = (AttachmentFilesRow) loadCachedTable(hContext, id).getRow(rowID);
		String fileID = row.getFileID();
		AttachmentUtilDAO.updateLastViewDate(id, fileID, versionNum);
	}

	/**
	 * Scans only the given version's rows, from its start index until the first row of another
	 * version, and matches the file ID without regard to case. Returns null if there is no match.
	 */
	private AttachmentFilesRow getRowByFileIDVersion(IClientContext hContext,
			CMObjectID objID, String fileID, int versionNum)
			throws CMAppException
	{
		VOTableAttachmentFiles fTable = (VOTableAttachmentFiles) loadCachedTable(
				hContext, objID);
		AttachmentRowFilterInfo fInfo = fTable.getFilterInfo();
		int index = fInfo.getStartAt(versionNum);
		Iterator iter = fTable.getList().listIterator(index);
		while (iter.hasNext())
		{
			AttachmentFilesRow row = (AttachmentFilesRow) iter.next();
			if (row.getVersionNum() != versionNum)
			{
				break;
			}
			if (row.getFileID().equalsIgnoreCase(fileID))
			{
				return row;
			}
		}

		return null;
	}
	
	public int putFileRedlines(
			IClientContext hContext,
			CMObjectID objID, 
			CMObjectID changeID, 
			int acdflag,
			CMObjectID attachID, 
			int versionNum, 
			int fileSize, 
			String fileID, 
			String RLFileID, 
			String RLName,
			String RLDescription, 
			String RLSession, 
			String replaceMarkUpID) throws CMAppException
	{
		// Every path returns 0. An acdflag other than 1, 2 or 3 returns before any history entry
		// is written.
		int msgCode = 0;
		AttachmentDAO.getInstance();
		IAttachmentService service = IAttachmentService.INSTANCE;
		service.canIModifyRedlines(hContext, objID, changeID, acdflag, attachID, versionNum, 0, 
				fileID, RLFileID, 0, RLName, RLDescription, RLSession, replaceMarkUpID);
		// The base file must exist in that version; otherwise error 692 is thrown after the
		// redline check has run.
		AttachmentFilesRow row = getRowByFileIDVersion(hContext, objID, fileID, versionNum);
		int user = hContext.getUserID();
		int event = 0;
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		if (row == null)
		{
			throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
		}
		
		final int rowID = row.getID();
		switch (acdflag)
		{
			// add the redline
			case 1:
			{
				AttachmentUtilDAO.addRedline(hContext,RLFileID, user, fileID, 
					RLName, RLDescription, RLSession, 0, 0, 0, attachID, changeID, versionNum, false);
				service.addRedlineAsAttachment(
					hContext,
					fileID, 
					RLFileID, 
					RLName, 
					RLDescription,
					"", 
					fileSize, 
					replaceMarkUpID);
				event = 59;
			    break;
			}
			// modify the redline
			case 2:
			{
				AttachmentUtilDAO.modifyRedline(RLFileID, RLSession, fileID, 0, 0, 0, attachID.getObjectID(), versionNum, replaceMarkUpID);
				service.addRedlineAsAttachment(
					hContext,
					fileID, 
					RLFileID, 
					RLName, 
					RLDescription,
					"", 
					fileSize, 
					replaceMarkUpID);
				event = 61;
				break;
			}
			// delete the redline
			case 3:
			{
				AttachmentUtilDAO.removeRedline(RLFileID, fileID, 0, 0, 0, attachID.getObjectID(), versionNum, false);
				// After a removal, object flag 3 is cleared once the file has no redlines left in
				// this version.
				List arryaList = service.getFileRedLines(hContext, objID, changeID, changeID, attachID, versionNum, 0, fileID);
				if( arryaList.size() <= 0)
				{
					service.setFlag(hContext, objID, 3, false, tInfo);
				}
				event = 62;
				break;
			}
			default:
			{
				return msgCode;
			}
		}
		
		String fileName = row.getCellValueByAtt(6303).getDisplayString();
		String details = AttachmentUtil.buildVersionDetailsForHistory(
				versionNum, fileName, true);

		// The history detail names the base file and version, and the entry is logged under the
		// object's current status.
		service.getHistory().appendHistory(hContext, objID, event, details, service.getCurStatusID(hContext, objID), tInfo);
		return msgCode;
	}

	
	/**
	 * The iterator starts at the version's first row but does not stop at the version's end, so
	 * callers must stop when getVersionNum() changes.
	 */
	public Iterator getTableIterator(IClientContext hContext, CMObjectID attachID, IBaseServerTable fTable,int versionNum) throws CMAppException
	{
		VOTableAttachmentFiles cTable = (VOTableAttachmentFiles)fTable;
		AttachmentRowFilterInfo rInfo = cTable.getFilterInfo();
		int index = rInfo.getStartAt(versionNum);
		return fTable.getList().listIterator(index);
	}
	/**
	 * Returns true only if every row in the cached table, across all versions, has this file ID;
	 * an empty table also gives true.
	 */
	public boolean isLastFile(IClientContext hContext, CMObjectID attachID, String fileID) throws CMAppException
	{
		IBaseServerTable fTable = loadCachedTable(hContext, attachID);
		Iterator iter = fTable.getIterator();
		while(iter.hasNext())
        {
			AttachmentFilesRow row = (AttachmentFilesRow) iter.next();
            if(!Objects.equals(row.getFileID(), fileID))
                return false;
        }
		return true;
        
	}
	
	/**
	 * Keeps only the first row for each file ID. Example: rows with IDs A, B and A give rows A and
	 * B, with a total of 2. The original rows, not copies, are appended.
	 */
	public IBaseClientTable marshalBOFilesTable(IClientContext hContext, CMObjectID id, RequestLoadTable request)throws CMAppException
	{
		int startAt = request.getStartAt();
		int range = request.getRange();

		IBaseServerTable tbTable = ((BOAttachmentFilesDAO) BOAttachmentFilesDAO.getInstance()).loadBOFilesTable(hContext, id);

		IBaseServerTable cpTable = tbTable.copyCat();

		ArrayList list = tbTable.getList();
		Iterator iter = list.listIterator();

		int rowsMissing = 0;
		int curRowCount = 0;
		List fileIdList = new ArrayList();
		

		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			
			if (fileIdList.contains( ((AttachmentFilesRow)row).getFileID()))
				continue;
			
			AttachmentFilesRow cpRow = (AttachmentFilesRow) row;
			curRowCount++;

			cpTable.appendRow(cpRow, true);
			fileIdList.add( ((AttachmentFilesRow)row).getFileID());
		}
		

		cpTable.setRowMissing(rowsMissing);
		cpTable.setTotalCacheRows(curRowCount);
		return (IBaseClientTable) cpTable;
	}
	
	/**
	 * For a file-folder key, returns only the rows of the key's folder version. Any other key gets
	 * the whole cached table.
	 */
	@Override
	public IBaseServerTable getContents(IClientContext hContext, int tableId, CMObjectID id)throws CMAppException
	{
		IBaseServerTable table = super.loadCachedTable(hContext,id);
		CMObjectKey key = id.getKey();
		if(!(key instanceof CMFileFolderKey))
			return table;

		IBaseServerTable result = ((VOTableAttachmentFiles)table).copyCat(); 
		int folderVersion = ((CMFileFolderKey)key).getFileFolderVersion();

        for (Iterator i = table.getList().listIterator(); i.hasNext();) {
            AttachmentFilesRow row = (AttachmentFilesRow) i.next();

			if (row.getVersionNum() == folderVersion)
			{
				result.appendRow(row, false);
			}
		}
		return result;
	}
	
/**
 * Unlike marshalBOFilesTable, keeps every row, even when file IDs repeat.
 */
public IBaseClientTable marshalBOFileVersionsTable(IClientContext hContext, CMObjectID id, RequestLoadTable request, BOFileVersionsInfo versionsInfo)throws CMAppException
	{
		int startAt = request.getStartAt();
		int range = request.getRange();

		IBaseServerTable tbTable = ((BOAttachmentFilesDAO) BOAttachmentFilesDAO.getInstance()).loadBOFileVersionsTable(hContext, id,versionsInfo);

		IBaseServerTable cpTable = tbTable.copyCat();

		ArrayList list = tbTable.getList();
		Iterator iter = list.listIterator();

		int rowsMissing = 0;
		int curRowCount = 0;
		List fileIdList = new ArrayList();
		

		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			
			
			AttachmentFilesRow cpRow = (AttachmentFilesRow) row;
			curRowCount++;

			cpTable.appendRow(cpRow, true);
			fileIdList.add( ((AttachmentFilesRow)row).getFileID());
		}
		

		cpTable.setRowMissing(rowsMissing);
		cpTable.setTotalCacheRows(curRowCount);
		return (IBaseClientTable) cpTable;
	}

	@Override
	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
		// The attribute that holds the file name, or the URL text for URL rows.
		return 6303;
	}

	@Override
	public int[] getCanAddBaseClasses()
	{
		return new int[]
		{ 6145 };
	}

    /**
     * Writes the row's redlined state as "true" or "false" into the column for attribute
     * 2000008565; nothing is written if the table has no such column.
     */
    @Override
    protected void setFlagAttributes(IClientContext hContext, CMObjectID id, BaseRow row) throws CMAppException {
        int attCol = row.findColumn(2000008565);
        if (attCol != -1) {
            row.setValue(attCol,
                    String.valueOf(((AttachmentFilesRow) row).isRedlined()));
        }
    }

	/**
	 * rowID must be in the cached table; the row from getRow is used without a null check.
	 */
	public boolean isRowSetToThumbnail(IClientContext hContext, CMObjectID id, int rowID) throws CMAppException
	{
		IBaseServerTable ctable = loadCachedTable(hContext, id);		
		return ctable.getRow(rowID).getFlags().get(18);
	}
	
}
