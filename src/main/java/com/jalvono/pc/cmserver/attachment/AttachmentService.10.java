package com.jalvono.pc.cmserver.attachment;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.Viewer;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.common.client.value.VOTableAttachmentCoverPage;
import com.jalvono.ipa.admin.AdminInterface;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.ipa.admin.DictionaryProxy;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.common.BatchReportResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.ui.pcm.viewer.ViewerFilesInfo;
import com.jalvono.ui.pcm.viewer.ViewerHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import com.jalvono.webfs.client.ContentService;
import com.jalvono.webfs.client.IFSLocator;
import com.jalvono.webfs.components.security.client.SecurityHelper;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Routes attachment, thumbnail, signoff and file-upload-history requests, mostly by delegating to
 * DAO singletons and to the service registered for an object's class.
 */
public class AttachmentService extends BaseServiceRoute implements IAttachmentService
{
	private AttachmentServiceRow m_attachRow = new AttachmentServiceRow();
	private AttachmentServiceSignoff m_attachSignoff;

	/**
	 * Returns false when there is no cached cover page or no thumbnail list for the version.
	 * Otherwise the result depends only on the list size.
	 */
	public boolean hasThumbnailOnCoverPage(IClientContext hContext, CMObjectID objID, int version) throws CMAppException
	{
		boolean result = false;
		
		VOTableAttachmentCoverPage page = (VOTableAttachmentCoverPage)m_attachRow.loadCachedTable(hContext, objID);
		if (page != null)
		{
			List list = page.getThumbnailIDs(version);
			if (list != null)
				result = (list.size() == 0);
		}
		
		return result;
	}
    
    /**
     * 1. to set up first "Thumbnail" Row when creating a Design.
     * 2. to update the "Thumbnail Coverpage" row
     * 3. if "refresh BO" is checked, refresh the Fileattachments within BO.
     * 4. if it is a Design, refresh the objects where the Design is used.
     * 
     * @param hContext
     * @param objectID
     * @param request
     * @throws CMAppException
     */
    @Override
    public void refreshThumbnail(IClientContext hContext, CMObjectID objectID, RequestRefreshThumbnail request) throws CMAppException 
    {
    	// Does nothing when thumbnails are disabled, so none of the steps below run.
    	if (!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled())
    		return;
    	
		int version = request.getVersion();

    	// The thumbnail row is set up before the cover page update so that the update has a row to
    	// write to.
    	ThumbnailFFDAO.getFFInstance().setupThumbnail(objectID);
    	
    	updateThumbnailCoverPage(hContext, objectID, version);

    	// refresh attachments to update Thumbnail column
    	if (request.isRefreshBO()) {
    		updateWhereUsedList(hContext, objectID, version);
    	}		
    	
		/*
		 * if the BO is a Design, we need to refresh all the BOs which use this Design
		 */
		if (objectID.getObjClass() == 2000008297) {
			refreshObjectByWhereUsedDesign(hContext, objectID);
		}    	
    }    
    
    /**
     * Replaces oldThumbnailID with newThumbnailID for an attachment and refreshes every object
     * that shows it. Returns the ID that was actually stored, which can differ from
     * newThumbnailID.
     */
    public ThumbnailID setUpdateThumbnail(IClientContext hContext, CMObjectID id, int key,
                                          ThumbnailID oldThumbnailID, ThumbnailID newThumbnailID) throws CMAppException {
        ThumbnailFileInfo oldThumbnailInfo = ThumbnailDAO.getInstance().getThumbnailFileInfo(oldThumbnailID);
        // A missing file name becomes an empty caption, so the file type lookups below get a
        // non-null name.
        String caption = oldThumbnailInfo.getFileName();
        if (caption == null) {
            caption = "";
        }
        DMSViewerFileInfo fileInfo = new DMSViewerFileInfo();
        fileInfo.setFileID(String.valueOf(oldThumbnailInfo.getFileID()));
        fileInfo.setFileName(caption);
        // Status 2 reuses the old big and small thumbnail files. Only the thumbnail record and the
        // cover page are updated, and the method returns before any structure, Design or purge
        // handling below.
        if (newThumbnailID.getStatus() == 2) {
            newThumbnailID.setBigThumbnailID(oldThumbnailInfo.getThumbnailID().getBigThumbnailID());
            newThumbnailID.setSmallThumbnailID(oldThumbnailInfo.getThumbnailID().getSmallThumbnailID());
            ThumbnailID updateThumbnailID = ThumbnailDAO.getInstance().updateThumbnail(newThumbnailID, 1);
            // This class's cover page is updated directly. Any other class goes through its own
            // service with a request limited to the cover page.
            if (ViewerHelper.isFFClass(id.getObjClass())) {
                updateThumbnailCoverPage(hContext, id, 0);
            } else {
                RequestRefreshThumbnail request = new RequestRefreshThumbnail();
                request.setOnlyCoverPage(true);
                ServiceLookup.getService(id).refreshThumbnail(hContext, id, request);
            }
            return updateThumbnailID;
        }
        // Details are looked up through the key as a 6000-class object key. The attached object's
        // class and ID come from this lookup, not from id.
        DMSViewerFileInfo thumbnailFileInfo =
                getThumbnailDetails(hContext, id, new CMObjectKey(6000, key), key, oldThumbnailID);
        // Status 4 gives type 4, but a thumbnail type of 2, 3 or 5 overrides it. For example,
        // status 4 with type 3 gives 3, and status 4 with type 1 stays 4. Anything else stays 0.
        int type = 0;
        if (newThumbnailID.getStatus() == 4) {
            type = 4;
        }
        int type1 = newThumbnailID.getType();
        if (type1 == 2) {
            type = 2;
        }
        if (type1 == 3) {
            type = 3;
        }
        if (type1 == 5) {
            type = 5;
        }
        // For structure file types the folder version is set to the key. When the file hangs off a
        // Design, the change object ID is also set to -1. Both must be set before addThumbnail,
        // which reads fileInfo.
        if (ViewerHelper.isStructureFileType(com.jalvono.util.AttachmentUtil.getFileType(caption))) {
            if (thumbnailFileInfo.getAttachClassID() == 2000008297) {
                fileInfo.setChangeObjectID(-1);
            }
            fileInfo.setFolderVersion(key);
        }

        ThumbnailID updateThumbnailID = ThumbnailDAO.getInstance().addThumbnail(hContext, fileInfo, newThumbnailID, type, type1);
        // addThumbnail can come back with a null or empty ID. The old ID is kept in that case so
        // later steps never store an empty reference.
        if (updateThumbnailID.getThumbnailID() == null || updateThumbnailID.getThumbnailID().length() == 0) {
            updateThumbnailID.setThumbnailID(oldThumbnailID.getThumbnailID());
        }

        if (ViewerHelper.isStructureFileType(com.jalvono.util.AttachmentUtil.getFileType(caption))) {
            // the file is attached to a Design
            if (thumbnailFileInfo.getAttachClassID() == 2000008297) {
                CMObjectID attachID = new CMObjectID(thumbnailFileInfo.getAttachClassID(), thumbnailFileInfo.getAttachObjectID());
                ThumbnailDAO.getInstance().UpdateDesignThumbnailforDesign(attachID, thumbnailFileInfo.getFolderVersion(), oldThumbnailID, newThumbnailID);
                refreshThumbnailFromFF(hContext, thumbnailFileInfo);
            } else {
                ThumbnailDAO.getInstance().setUpdateThumbnailforStructure(id, key, oldThumbnailID, updateThumbnailID);
                RequestRefreshThumbnail request = new RequestRefreshThumbnail();
                request.setChangeID(key);
                request.setRefreshAttachmentTab(true);
                request.setRefreshBO(true);
                request.setRefreshFF(true);
                ServiceLookup.getService(id).refreshThumbnail(hContext, id, request);
            }
        } else {
            ThumbnailDAO.getInstance().setUpdateThumbnail(oldThumbnailID, updateThumbnailID);
            refreshThumbnailFromFF(hContext, thumbnailFileInfo);
        }
        // When the old thumbnail ID ends with the new one, the old big and small thumbnail files
        // are purged on a background thread. This only runs after the new IDs have been stored and
        // the owners refreshed, so nothing still points at the purged files.
        if (oldThumbnailID.getThumbnailID().endsWith(newThumbnailID.getThumbnailID())) {
            try {
                ContentService cs =
                        IFSLocator.getConnection(DictionaryProxy.getInstance().getPrimaryFileServer(), SecurityHelper.getBasicAuthToken());
                StringArray fileIDs = new StringArray();
                fileIDs.add(oldThumbnailInfo.getThumbnailID().getBigThumbnailID());
                fileIDs.add(oldThumbnailInfo.getThumbnailID().getSmallThumbnailID());
                AttachmentPurge attachmentpurge = new AttachmentPurge();
                attachmentpurge.getAllFileManagers();
                List contentService = new ArrayList();
                contentService.add(cs);
                ContentService[] CSs = (ContentService[])contentService.toArray(new ContentService[0]);
                PurgeThread purgeThread = new PurgeThread(CSs, new StringArray(), fileIDs, new StringArray());
                purgeThread.start();
            } catch (Exception e) {
                //Skip fileserver exception.
            }
        }
        return updateThumbnailID;
    }

    /**
     * Refreshes the object that owns the attachment, with only the business-object refresh flag
     * set.
     */
    public void refreshThumbnailFromFF(IClientContext hContext, DMSViewerFileInfo thumbnailFileInfo) throws CMAppException {
        CMObjectID attachID = new CMObjectID(thumbnailFileInfo.getAttachClassID(), thumbnailFileInfo.getAttachObjectID());
        RequestRefreshThumbnail request = new RequestRefreshThumbnail();
        request.setRefreshBO(true);
        ServiceLookup.getService(attachID).refreshThumbnail(hContext, attachID, request);
    }
	
	public IBaseRow getRowByKey(IClientContext ctx, CMObjectID objKey, int tableID, INodeID rowKey, int version) throws CMAppException, RemoteException 
    {
        // rowKey must be a RowID, or the cast throws ClassCastException.
        int rowId = ((RowID) rowKey).getRowId();

        CMWarning warning = new CMWarning();
        warning.setAll();

        // Loads only this one row, with every warning enabled and level -1, and then picks the row
        // by its row ID. Whatever the table returns for a missing row is passed back as is.
        RequestLoadTable requestLoad = new RequestLoadAttachmentTable(tableID, warning, 0, 0, 0, version);
        requestLoad.setLevel(-1);

        List keys = new ArrayList();
        keys.add(rowKey);
        requestLoad.setKeys(keys);
        
        IBaseClientTable ctable = loadTableByKeys(ctx, objKey, requestLoad);

        return ctable.getRow(rowId);
    }

    /**
     * Returns a new, modifiable list. It is empty for non-structured file types or when no xref is
     * collected. Any failure, including the file type check, is wrapped in CMAppException.
     */
    public List getXref(IClientContext ctx, DMSViewerFileInfo fileInfo) throws CMAppException {
        try {
            if (!isStructuredFileType(fileInfo)) {
                return new ArrayList();
            }
            ViewerFilesInfo viewerFilesInfo = new ViewerFilesInfo(fileInfo);
            viewerFilesInfo.addFiletoXref(viewerFilesInfo.collectXref());
            if (viewerFilesInfo.getViewerFileInfo().getxRef() == null) {
                return new ArrayList();
            }
            return new ArrayList(Arrays.asList(viewerFilesInfo.getViewerFileInfo().getxRef()));
        } catch (Exception e) {
            throw new CMAppException(e);
        }

    }

    /**
     * A file is structured when its type is one of the valid model file types configured on the
     * viewer admin node.
     */
    public boolean isStructuredFileType(DMSViewerFileInfo viewerFileInfo) throws Exception {
        AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
        Viewer viewer = (Viewer)adminInterface.getViewerNode();
        IDName[] modelTypes = viewer.getValidModelFileTypes();
        return ViewerHelper.fileTypeExists(viewerFileInfo.getFileType(), modelTypes);
    }

    @Override
    protected boolean doRejectObject(IClientContext hContext, CMObjectID cmObjID, String strPassword, String secondSignature,
                                     String strComment, CMWarning warningMask, TransactionInfo tInfo, int[] notifyUserList,
                                     int[] escalations, int[] transfers, int[] approveForGroupList, boolean signoffForSelf,
                                     boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag) throws CMAppException {

        // The base signoff runs first. The approval status is refreshed only if it returns without
        // throwing. The same order holds in all four approve and reject overrides.
        boolean ret =
                super.doRejectObject(hContext, cmObjID, strPassword, secondSignature, strComment, warningMask, tInfo, notifyUserList,
                                     escalations, transfers, approveForGroupList, signoffForSelf, bNotifyOrig, bNotifyCCB, bNotifyCA,
                                     bUrgent, notifyReviewFlag);

        m_attachSignoff.updateApprovalStatus(hContext, cmObjID);

        return ret;
    }

    @Override
    protected boolean doRejectObject(IClientContext hContext, CMObjectID cmObjID, String strPassword, String secondSignature,
                                     String strComment, CMWarning warningMask, TransactionInfo tInfo, int[] notifyUserList,
                                     SignoffUser[] escalations, SignoffUser[] transfers, SignoffUser[] approveForGroupList,
                                     boolean signoffForSelf, int[] selfJobFuncs, boolean bNotifyOrig, boolean bNotifyCCB,
                                     boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag) throws CMAppException {

        boolean value =
                super.doRejectObject(hContext, cmObjID, strPassword, secondSignature, strComment, warningMask, tInfo, notifyUserList,
                                     escalations, transfers, approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig,
                                     bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);

        m_attachSignoff.updateApprovalStatus(hContext, cmObjID);

        return value;
    }

    @Override
    protected boolean doApproveObject(IClientContext hContext, CMObjectID cmObjID, String strPassword, String secondSignature,
                                      String strComment, CMWarning warningMask, TransactionInfo tInfo, int[] notifyUserList,
                                      int[] escalations, int[] transfers, int[] approveForGroupList, boolean signoffForSelf,
                                      boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent,
                                      int notifyReviewFlag) throws CMAppException {

        boolean ret =
                super.doApproveObject(hContext, cmObjID, strPassword, secondSignature, strComment, warningMask, tInfo, notifyUserList,
                                      escalations, transfers, approveForGroupList, signoffForSelf, bNotifyOrig, bNotifyCCB, bNotifyCA,
                                      bUrgent, notifyReviewFlag);

        m_attachSignoff.updateApprovalStatus(hContext, cmObjID);

        return ret;
    }

    @Override
    protected boolean doApproveObject(IClientContext hContext, CMObjectID cmObjID, String strPassword, String secondSignature,
                                      String strComment, CMWarning warningMask, TransactionInfo tInfo, int[] notifyUserList,
                                      SignoffUser[] escalations, SignoffUser[] transfers, SignoffUser[] approveForGroupList,
                                      boolean signoffForSelf, int[] selfJobFuncs, boolean bNotifyOrig, boolean bNotifyCCB,
                                      boolean bNotifyCA, boolean bUrgent, int notifyReviewFlag) throws CMAppException {

        boolean approval =
                super.doApproveObject(hContext, cmObjID, strPassword, secondSignature, strComment, warningMask, tInfo, notifyUserList,
                                      escalations, transfers, approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig,
                                      bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);

        m_attachSignoff.updateApprovalStatus(hContext, cmObjID);

        return approval;
    }

    /**
     * Reads the maximum number of upload history entries from a preferences property. A missing
     * property or value, or a value that is not a valid long, ends up as a CMAppException. The
     * exception thrown inside the try is wrapped again by the catch.
     */
    private long getMaxFileUploadHistory() throws CMAppException {
        try {
            AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
            INode node = adminInterface.getPreferencesNode();
            IProperty property = node.getProperty(-12345L, 1039);
            IDName name = property != null ? property.getValue() : null;
            if (property == null || name == null) {
                throw new CMAppException(-1, "property of Max File Upload Histories displayed not found!");
            }
            String value = name.getValue();
            return Long.parseLong(value);
        } catch (Exception e) {
            throw new CMAppException(e);
        }
    }

    public java.util.List getFileUploadHistory(IClientContext hContext) throws CMAppException {
        // The limit is read on every call, so a preference change takes effect on the next call.
        long mfuHistories = getMaxFileUploadHistory();
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        return attachDAO.getFileUploadHistory(hContext, mfuHistories);
    }

    public void saveFileUploadHistory(IClientContext hContext, String fileName, double fileSize, String fileUID, String version,
                                      int objClassId, int objId, String objModule, String objNumber, int objTabId, int objRevId,
                                      int objRevClassId, String ipn, String mpn) throws CMAppException {

        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.saveFileUploadHistory(hContext, fileName, fileSize, fileUID, version, objClassId, objId, objModule, objNumber,
                                        objTabId, objRevId, objRevClassId, ipn, mpn);

    }

    public void deleteFileUploadHistory(IClientContext hContext, String[] fileIDs, String[] fileUIDs) throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.deleteFileUploadHistory(hContext, fileIDs, fileUIDs);
    }

    public void updateFileUploadHistory(IClientContext hContext, String[] fileUIDs, int status) throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.updateFileUploadHistory(hContext, fileUIDs, status);
    }

    public void deleteExcessFileUploadHistory(IClientContext hContext) throws CMAppException {
        // Uses the same configured limit as getFileUploadHistory to decide which entries are
        // excess.
        long mfuHistories = getMaxFileUploadHistory();
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.deleteExcessFileUploadHistory(hContext, mfuHistories);
    }
    
    /*
     *  Attachment Dashboard Reports Implementation
     */
    @Override
    public int getItemAttachmentsAccessedByUsers(BatchReportResult batchTable, IClientContext ctx, String fromDate, String toDate, List<String> userIds, String actions ) throws CMAppException {
	    return AttachmentDAO.getInstance().getHistoryDAO().getItemAttachmentsAccessedByUsers(batchTable, ctx, fromDate, toDate, userIds, actions);
    }
    
    @Override
    public int getProgramAttachmentsAccessedByUsers(BatchReportResult batchTable, IClientContext ctx, String fromDate, String toDate, List<String> userIds, String actions ) throws CMAppException {
	    return AttachmentDAO.getInstance().getHistoryDAO().getProgramAttachmentsAccessedByUsers(batchTable, ctx, fromDate, toDate, userIds, actions);
    }
    
    @Override
    public int getChangeAttachmentsAccessedByUsers(BatchReportResult batchTable,IClientContext ctx, String fromDate, String toDate, List<String> userIds, String actions ) throws CMAppException {
	    return AttachmentDAO.getInstance().getHistoryDAO().getChangeAttachmentsAccessedByUsers(batchTable, ctx, fromDate, toDate, userIds, actions);
    }
    
    @Override
    public Map<String, String> getObjNumbersByIDs(String[] nameNumber, List<String> objIds) throws CMAppException
    {
    	return AttachmentDAO.getInstance().getHistoryDAO().getObjNumbersByIDs(nameNumber, objIds);
    }

    @Override
    public int batchLoadAttachmentHistoryForObjects(BatchReportResult batchTable,
	    IClientContext context, List<CMObjectID> objectIDs, int tableType, int[] actionIDs, int[] sites, CMWarning warningMask)
		    throws CMAppException
    {
	return AttachmentDAO.getInstance().getHistoryDAO().
		    batchLoadAttachmentHistoryForObjects(batchTable, context, objectIDs, tableType, actionIDs, sites, warningMask);
    }

    public void storeFileInfo(IClientContext hContext, String fileUID, String fileInfo) throws CMAppException {
        AttachmentDAO.getInstance().storeFileInfo(hContext, fileUID, fileInfo);
    }

    public String getFileInfo(IClientContext hContext, String fileUID) throws CMAppException {
        return AttachmentDAO.getInstance().getFileInfo(hContext, fileUID);
    }

    public int updateContentUrl(IClientContext hContext) throws CMAppException {
        return AttachmentDAO.getInstance().updateContentUrl();
    }
}
