package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.IFSServer;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.IntRef;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.VOPrefIFS;
import com.jalvono.common.client.value.VOServerConfig;
import com.jalvono.ifs.server.AdminData;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AttachmentUtilDAO;
import com.jalvono.pc.cmserver.base.AttachmentVersionInfo;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.VOTableAttachmentFiles;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ServerConfig;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.webfs.client.ContentService;
import com.jalvono.webfs.client.IFSLocator;
import com.jalvono.webfs.components.security.client.SecurityHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// This file shows one section of the AttachmentService class: the handling of
// bad files, checksums, IFS server lookup and attachment copying and validation.
// Members of the class used here that are declared elsewhere in it:
//   public int getNameAttID()
//   public int getLatestVersionNum(IClientContext hContext, CMObjectID objID, boolean fIncludeCheckout) throws CMAppException
//   public int[] getAllVersions(IClientContext hContext, CMObjectID objID, boolean fIncludeCheckout) throws CMAppException
//   public boolean isCheckedOut(IClientContext hContext, CMObjectID objID) throws CMAppException
//   public String getPreferredIfsInternalLocator(IClientContext hContext) throws CMAppException
//   private void addRefreshLockedObjectsByFileID(IClientContext hContext, String fileID) throws CMAppException
//   public void refreshObjectByWhereUsedDesign(IClientContext hContext, CMObjectID id) throws CMAppException
//   public boolean validateFilePath(String path) throws CMAppException
public class AttachmentService
    extends BaseServiceRoute
    implements IAttachmentService {

    public static final transient ICMLogger LOG = CMLogFactory.getLogger(AttachmentService.class);
    public static transient boolean DEBUG = AttachmentService.LOG.isDebugEnabled();

    private AttachmentServiceRow m_attachRow = new AttachmentServiceRow();
    private AttachmentServiceHistory m_attachHistory = new AttachmentServiceHistory();
    private AttachmentServiceFiles m_attachFiles = new AttachmentServiceFiles();

    /**
     * ** functional support ****************************************************
     */

    /**
     * Delete bad attachment. update the database and the history as well.
     * @param hContext The context.
     * @param id The id of the object.
     * @param rowID The row id.
     * @exception CMAppException The exception.
     */
    @Override
    public void deleteBadFile(IClientContext hContext, CMObjectID id, int rowID)
    throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        // check privilege
        if(!hasPriv(hContext, id, 40, 0, 0, 0)) {
            throw new CMAppException(407,
                                     PCMessagesI18N.APDM_NOPRIV);
        }

        // try to find the row in the table
        IBaseServerTable table;
        AttachmentFilesRow newRow;
        table = m_attachFiles.loadCachedTable(hContext, id);
        newRow = (AttachmentFilesRow) table.getRow(rowID);
        if(newRow == null) {
            throw new CMAppException(311,
                                     PCMessagesI18N.AGILE_BAD_ROWID);
        }

        // get file name and version. used in various places below.
        int colIdx = table.findColumn(6303);
        String fileName = (String)newRow.getValue(colIdx);
        String fileID = newRow.getFileID();
        int versionNumber = newRow.getVersionNum();
        // 9999 stands for the latest version, so it is replaced by the real latest version number,
        // not counting a checked-out one, before it goes into the history text.
        if(versionNumber == 9999) {
            versionNumber = getLatestVersionNum(hContext, id, false);
        }

        // register the object and all objects sharing this file for refresh and locking.
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // Both the object and every object that shares the file ID are registered before anything
        // is changed, so all copies that point at the same stored file get refreshed and locked in
        // this transaction.
        tInfo.addRefreshLockedObject(id);
        addRefreshLockedObjectsByFileID(hContext, fileID);

        // Record history
        // Delete Bad File: Attachment "{0}" version {1}. Filename "{2}".
        String attachmentNumber = ((BaseRow)m_attachRow.loadCachedTable(hContext, id).getFirstRow())
                .getValueByAtt(this.getNameAttID());
        Object[] args = new Object[] {attachmentNumber, new Integer(versionNumber), fileName};
        String hisdetails = LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_DELETEBADFILE, args);
        m_attachHistory.appendHistory(hContext, id, 0, 39, false,
                                      hisdetails, null, null, 0, "", false, false, false, null, 0, 0, null);

        // get all the objects that contain this file
        ArrayList objsInfo = attachDAO.getObjectsByFileID(hContext, fileID, true);
        ArrayList objIDs = (ArrayList)objsInfo.get(0);
        ArrayList revIDs = (ArrayList)objsInfo.get(1);
        IntArray rowIDs = (IntArray)objsInfo.get(2);
        IntArray versions = (IntArray)objsInfo.get(3);
        // for each object, get corresponding service class and clean up.
        CMObjectID objID = null;
        CMObjectID revID = null;
        IBaseService service = null;
        for(int i=0; i<objIDs.size(); i++) {
            objID = (CMObjectID)objIDs.get(i);
            revID = (CMObjectID)revIDs.get(i);
            int bRowID = rowIDs.get(i);
            int version = versions.get(i);
            service = ServiceLookup.getService(objID);

            // different logic for file folder and file attachs
            if(AgAdminData.getSuperClassID(objID.getObjClass()) == 6145) {
                // File folder:
                // check whether it's the last file.
                // if so, set the File Missing flag of the file folder
                boolean isLastFile = m_attachFiles.isLastFile(hContext, objID, fileID);
                if(isLastFile) {
                    // it's last file, set the flag
                    setFlag(hContext, id, 6, false, tInfo);
                }
            }
            else {
                // Other attachment class:
                // if it is the last attachment for the revision,
                // reset the [table attachments] indicator
                // and call postDeleteAttachment 'clean up' method to cleanup attachment-object relationship
                BaseServiceAttachment attachTable = (BaseServiceAttachment)service.getFileTable();
                boolean isLastAttachment = attachTable.isLastAttachment(hContext, objID, revID, fileID);
                if(isLastAttachment) {
                    // it's the last attachment, clean up various relationship.
                    AttachmentUtilDAO.update_attach_indicator(hContext, objID, revID, 0);
                    // call postDeleteAttachment to do any post clean up for last attachment.
                    attachTable.postDeleteAttachment(hContext, objID, revID, true);
                }

                service.buildFileDetails(hContext, attachmentNumber, fileName, version);
                // log the transaction on the object
                service.logXaction(hContext, objID, bRowID, 19, version, revID);
            }
        }

        // delete related rows in the [attachment file] table
        attachDAO.saveDeleteBadFile(hContext, id, fileID);
        // Thumb Nails to be deleted.
        ThumbnailDAO.getInstance().deleteBadFileThumbnail(fileID);

        // now just invalidate the cache, don't refresh.
        // this will reload the actual records when next time it's accessed.
        invalidateTable(hContext, id, 1);
    }

    /**
     * Resets the checksum of the file in the given row to 0.
     * @param hContext The context.
     * @param id The id of the object.
     * @param rowID The row id.
     * @param ifsURL The IFS location.
     * @exception CMAppException The exception.
     */
    @Override
    public void fixFileChecksum(IClientContext hContext, CMObjectID id, int rowID, String ifsURL)
    throws CMAppException {
        // check privilege
        if(!hasPriv(hContext, id, 40, 0, 0, 0)) {
            throw new CMAppException(407,
                                     PCMessagesI18N.APDM_NOPRIV);
        }

        // try to find the row in the table
        IBaseServerTable table;
        AttachmentFilesRow newRow;
        table = m_attachFiles.loadCachedTable(hContext, id);
        newRow = (AttachmentFilesRow) table.getRow(rowID);
        if(newRow == null) {
            throw new CMAppException(311,
                                     PCMessagesI18N.AGILE_BAD_ROWID);
        }

        int colIdx = table.findColumn(6303);
        // The file name value is read but never used here; unlike deleteBadFile, this method
        // records no history.
        newRow.getValue(colIdx);
        String fileID = newRow.getFileID();
        int versionNumber = newRow.getVersionNum();
        if(versionNumber == 9999) {
            versionNumber = getLatestVersionNum(hContext, id, false);
        }

        // register the object and all objects sharing this file for refresh and locking.
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(id);
        addRefreshLockedObjectsByFileID(hContext, fileID);

        // The checksum is set to 0 without setting the flag. The ifsURL parameter plays no part.
        resetFileChecksum(hContext, id, fileID, 0, false);

        invalidateTable(hContext, id, 1);
    }

    /**
     *  update the file size.
     * @param context The context.
     * @param id The id of the object.
     * @param fileID The file id.
     * @param fileSize The new file size.
     */
    private void resetFileSize(IClientContext context,
                                      CMObjectID id,
                                      String fileID,
                                      long fileSize)
        throws CMAppException
     {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.resetFileSize(fileID, fileSize);
     }

    /**
     *  update the database information on the file
     * @param hContext The user context.
     * @param id The object id of the object.
     * @param request The request containing the file information.
     * @param versionID The version id.
     */
    private void saveUploadFile(IClientContext hContext,
                                CMObjectID id,
                                RequestFileRow request,
                                int    versionID)
        throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        String fileName = request.getFileName();
        long fileSize   = request.getFileSize();
        int chksum      = request.getChksum();
        String fileID   = request.getFileID();
        String desc     = request.getDesc();

        // now try to update the record in the database.
        attachDAO.saveUploadFile(hContext, id, fileName, fileSize,
                                 chksum, fileID, desc, versionID);
    }


    /**
     *  update the file checksum, and set the flag if requested.
     * @param hContext The context.
     * @param id The id of the object.
     * @param fileID The file id.
     * @param checksum The new checksum.
     * @param setFlag Whether to set the flag.
     * @return if the reset is successful.
     */
    @Override
    public boolean resetFileChecksum(IClientContext hContext,
                                     CMObjectID id,
                                     String fileID,
                                     int checksum,
                                     boolean setFlag)
        throws CMAppException {

        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        return attachDAO.resetFileChecksum(fileID, checksum, setFlag);
    }

    /**
     * **********************************************************************
     * utilities
     * ********************************************************************
     */

    /**
     * Gets IFS node.
     * @param ifsURL The IFS location
     * @return ADNode The file server node whose locator matches, or null.
     * @exception CMAppException The exception.
     */
    private ADNode getIFSNode(String ifsURL)
        throws CMAppException {

        ADNode result = null;
        // A null URL returns null at once, before the file servers are read.
        if(ifsURL == null) {
            return result;
        }

        int[] adFileServers = IFSServer.getAllFileServer();
        int cnt = 0;
        ArrayList fileServers = new ArrayList();
        VOPrefIFS prefIFS = null;
        ADNode node = null;

        if(adFileServers == null) {
            // no file servers configured
            return null;
        }
        else {
            cnt = adFileServers.length;
            for (int ii = 0; ii < cnt; ii++) {
                node = ADictionary.getInstance().getNodeByID(adFileServers[ii]);
                String ifsLocator  = (String)node.getProperty(695).getValue(node);
                String ifs  = (String)node.getProperty(470).getValue(node);
                String name = (String)node.getProperty(30).getValue(node);
                String jVue = (String)node.getProperty(471).getValue(node);
                String jVueProxy = (String)node.getProperty(773).getValue(node);

                boolean flag = node.getProperty(40).getBooleanValue();

                // Only the internal locator (property 695) is compared. The match is exact and
                // case-sensitive, with no trimming, and the first match wins.
                if(ifsURL.equals(ifsLocator)) {
                    result = node;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Gets all the available IFS sites.
     * @return ArrayList of VOPrefIFS.
     * @exception CMAppException Thrown if failed.
     */
    private ArrayList getAllIFS()
        throws CMAppException {

        int[] adFileServers = IFSServer.getAllFileServer();
        int cnt = 0;
        ArrayList servers = new ArrayList();
        VOPrefIFS prefIFS = null;
        ADNode node = null;

        // A null server list gives null here, which is not the same as an empty list.
        // getAvailableIFS passes that null on to its caller.
        if(adFileServers == null) {
            // no file servers configured
            return null;
        }
        else {
            String internalURL = getServerInfo().getServerURL();
            cnt = adFileServers.length;
            for (int ii = 0; ii < cnt; ii++) {
                node = ADictionary.getInstance().getNodeByID(adFileServers[ii]);
                String ifsLocator  = (String)node.getProperty(695).getValue(node);
                String ifs  = (String)node.getProperty(470).getValue(node);
                String name = (String)node.getProperty(30).getValue(node);
                String jVue = (String)node.getProperty(471).getValue(node);
                String jVueProxy = (String)node.getProperty(773).getValue(node);
                boolean flag = node.getProperty(40).getBooleanValue();
                // use the URL if it exists.
                if(ifsLocator != null && ifsLocator.trim().length() != 0) {
                    ifsLocator = ifsLocator.trim();
                }
                else {
                    ifsLocator = "";
                }

                prefIFS = new VOPrefIFS();
                prefIFS.setName(name);
                prefIFS.setIFSLoc(ifs);
                prefIFS.setJvueLoc(jVue);
                prefIFS.setEnabled(flag);
                prefIFS.setIFSInternalLocator(ifsLocator);
                prefIFS.setjVueProxyURL(jVueProxy);
                servers.add(prefIFS);
            }
        }

        return servers;
    }

    /**
     * Used by file download, Gets the available IFS options.
     * @param hContext The context.
     * @param fileID The file ID.
     * @return java.util.HashMap Available IFS sites (key: VOPrefIFS object; value: File Status).
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public HashMap getAvailableIFS(IClientContext hContext, String fileID)
        throws CMAppException {

        int cnt = 0;
        ArrayList allServers = getAllIFS();
        VOPrefIFS prefIFS = null;
        HashMap servers = new HashMap();
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        if(allServers == null) {
            return null;
        }
        else {
            cnt = allServers.size();
            // The file info is read only when at least one server exists. An unknown file ID then
            // throws error 692, while an empty server list returns an empty map without checking
            // the file at all.
            if(!allServers.isEmpty()) {
                int fileStatus = -1;
                ArrayList result = attachDAO.getFileInfoByID(fileID);
                if (result == null) {
                    throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
                }
                // The size at index 2 and the checksum at index 3 are read but not used. Casting
                // them still throws if those positions do not hold a Long and an Integer.
                long fileSize = ((Long)result.get(2)).longValue();
                int checkSum = ((Integer)result.get(3)).intValue();

                String ifsUrl = null;
                for(int ii=0; ii < cnt; ii++) {
                    prefIFS = (VOPrefIFS)allServers.get(ii);
                    ifsUrl = prefIFS.getIFSInternalLocator();
                    if(ifsUrl != null) {
                        try {
                            ContentService cs = IFSLocator.getConnection(ifsUrl, SecurityHelper.getBasicAuthToken());
                            fileStatus = cs.getFileStatus("", fileID);

                            // Only status values 0 and 1 put a server into the result; any other
                            // status, or a failure to connect or query, leaves that server out
                            // without stopping the loop. The map can therefore come back empty
                            // even when servers are configured.
                            if(fileStatus == 1 || fileStatus == 0) {
                                servers.put(prefIFS, new Integer(fileStatus));
                            }
                        } catch (Exception e) {
                            // swallow all exceptions, continue w/ next ifs
                        }
                    }
                }
            }
        }

        return servers;
    }


    /**
     * Checks whether all files of the given version are valid.
     * @param hContext The context.
     * @param id The id of the object.
     * @param versionNumber The version number.
     * @return if the file is valid.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public boolean isAllFileValid(IClientContext hContext,
                                         CMObjectID id,
                                         int versionNumber)
        throws CMAppException {
        return com.jalvono.pc.cmserver.base.AttachmentUtil.isAllFileValid(hContext, id, versionNumber);
    }


    /**
     * Gets the list of trigger events.
     * @param hContext The context.
     * @param objKey Object Key.
     * @return IDName[].
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public IDName[] getTriggerEventList(IClientContext hContext, CMObjectKey objKey)
            throws CMAppException {
        IDName[] result;
        // The five trigger events come from list 203 in the fixed order 1, 5, 6, 7, 2.
        result = new IDName[5];
        result[0] = ADList.getListItemByID(203, 1).toIDName();
        result[1] = ADList.getListItemByID(203, 5).toIDName();
        result[2] = ADList.getListItemByID(203, 6).toIDName();
        result[3] = ADList.getListItemByID(203, 7).toIDName();
        result[4] = ADList.getListItemByID(203, 2).toIDName();
        return result;
    }

    /**
     * Gets the lifecycle phases of the object's subclass.
     * @param hContext The context.
     * @param objKey Object Key.
     * @return IDName[] The available list of status.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public IDName[] getStatusIDList(IClientContext hContext, CMObjectKey objKey)
            throws CMAppException {

        CMObjectID objID = (CMObjectID) findObjectByID(hContext, objKey, false);
        int subClassID = objID.getSubClass();
        return AgAdminData.getLifeCyclePhases(subClassID);
    }

    /**
     * Skips the generic validation for attachment row requests.
     * @param context The context.
     * @param object The object identifier.
     * @param request The request.
     * @param pid The lifecycle phase id.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public void validateUpdate(IClientContext context, CMObjectID object, RequestRow request, int pid)
        throws CMAppException {

        // Attachment row requests skip the generic update validation on purpose; every other
        // request type still goes through it.
        if (request instanceof RequestAttachmentRow) {
            return;
        }

        super.validateUpdate(context, object, request, pid);
    }

    /**
     * Make sure no related objects exist.
     * @param hContext The context.
     * @param objID The object identifier.
     * @return boolean false if it's deletable.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    protected boolean hasReferenceInRelationshipTable(IClientContext hContext, CMObjectID objID)
            throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        IntRef bTypeRef = new IntRef();
        IntRef bIDRef = new IntRef();
        // When any relationship reference exists, this throws with the name of the referencing
        // object, so the false return value only ever means the object can be deleted.
        if (attachDAO.hasReferenceInRelationshipTable(hContext, objID, bIDRef, bTypeRef)) {
            String name;
            CMObjectID relObjID = new CMObjectID(bTypeRef.get(), bIDRef.get());
            IBaseService relService = ServiceLookup.getService(relObjID);
            name = relService.getObjectName(hContext, relObjID);
            throw new CMAppException(724,
                                     PCMessagesI18N.APDM_CANNOT_DELETE_ATTACHMENT_FOR_RELATIONSHIPS, name);
        }
        return false;
    }

    /**
     * Gets the versions by file ID.
     * @param hContext The context.
     * @param id The id of the object.
     * @param fileID The file id.
     * @return int[] The array of versions.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public int[] getVersionNumbersByFileID(IClientContext hContext, CMObjectID id,
                                           String fileID) throws CMAppException {
        int[] versions = getAllVersions(hContext, id, false);
        IDFileName[] idFileName = null;
        IntArray arrayVsn = new IntArray();
        // A file ID of "0" stands for all files, so every version is returned without looking at
        // the file lists.
        if (fileID.equalsIgnoreCase(String.valueOf(0))) {
            return versions;
        }
        VOTableAttachmentFiles ctb = (VOTableAttachmentFiles)m_attachFiles.loadCachedTable(hContext, id);
        AttachmentVersionInfo avi = ctb.getVersionInfo();
        for (int i = 0; i < versions.length; i++) {
            idFileName = avi.getFilesList(versions[i]);
            if (idFileName != null) {
                for (int j = 0; j < idFileName.length; j++) {
                    // A version is added at most once, at its first matching file. If no version
                    // holds the file, the result is null, not an empty array.
                    if (idFileName[j].getFileID().equalsIgnoreCase(fileID)) {
                        arrayVsn.add(versions[i]);
                        break;
                    }
                }
            }
        }
        if (arrayVsn.isEmpty()) {
            return null;
        }
        return arrayVsn.toArray();
    }

    /**
     * Updates a row.
     * @param hContext The context.
     * @param objID The object id.
     * @param request The request row.
     * @param workRow The table row.
     * @return An IBaseRow The Row for the object.
     * @exception CMAppException Thrown if failed
     */
    @Override
    public IBaseRow updateRow(IClientContext hContext,
                              CMObjectID objID,
                              RequestRow request,
                              BaseRow workRow)
        throws CMAppException {

        IBaseRow result;
        result = super.updateRow(hContext, objID, request, workRow);

        // The last-modified date is updated after every row update, whatever the table.
        updateLastModDate(hContext, objID);

        // Only class 2000008297, and only for table IDs 0, 8 and 9, triggers the where-used design
        // refresh.
        if (objID != null && objID.getObjClass() == 2000008297 && request != null &&
                (request.getTableID() == 0 ||
                 request.getTableID() == 8 ||
                 request.getTableID() == 9)) {
            refreshObjectByWhereUsedDesign(hContext, objID);
        }

        return result;
    }

    /**
     * Update the last modified date by object id.
     * @param hContext The context.
     * @param objID The object id.
     */
    @Override
    public void updateLastModDate(IClientContext hContext, CMObjectID objID)
            throws CMAppException {

        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.updateLastModDate(hContext, objID);
    }


    /**
     * Builds a server config from the server properties.
     * @return VOServerConfig The VO.
     */
    private VOServerConfig getServerInfo() {
        String schema = ServerConfig.getProperty("db.user");
        String dbServer = ServerConfig.getProperty("db.loc");
        String serverURL = ServerConfig.getProperty("server.loc");

        VOServerConfig config = new VOServerConfig();
        config.setSchema(schema);
        config.setLocation(dbServer);
        config.setServerURL(serverURL);
        return config;
    }

    /**
     * Get an AdminData object.
     * @param schemaName The schema name.
     * @param loginName The login name.
     * @param pwd The password.
     * @return AdminData The admin data.
     */
    private AdminData getAdminData(String schemaName, String loginName, String pwd) {

        AdminData admin = new AdminData();
        admin.setSchema(schemaName);
        admin.setUsername(loginName);
        admin.setPwd(pwd);
        return admin;
    }

    /**
     * Revision attribute ID.
     * @return int -1, there is no revision attribute.
     */
    @Override
    public int getRevAttID() {
        return -1;
    }

    /**
     * Gets the status lifecycle phase attribute.
     * @return int The attribute id.
     */
    @Override
    public int getStatusLCPAttID() {
        return 6390;
    }

    /**
     * Gets the status name.
     * @param hContext The context.
     * @param cmObjID The CM object id.
     * @param statusID The status id.
     * @return String The status name.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public String getStatusName(IClientContext hContext, CMObjectID cmObjID, int statusID)
            throws CMAppException {

        if (DEBUG) LOG.debug("getStatusName: " + statusID);
        String iniName = ADictionary.getInstance().getNodeByID(3641).getPropValue(251);

        // A status of zero or below means the initial status name from node 3641. An unknown
        // positive ID falls back to that same name.
        if (statusID <= 0) { // use initial status
            return iniName;
        } else {
            ADNode stateNode = ADictionary.getInstance().getNodeByID(statusID);
            if(stateNode != null) {
                return stateNode.getName();
            }
        }
        return iniName;
    }


    /**
     * Builds the list of IFS locators, separated by ";", starting with the preferred one.
     * @param ctx The context.
     * @return The locators, or null if there are no file servers.
     * @throws CMAppException Thrown if failed.
     */
    private String getIfsUrl(IClientContext ctx) throws CMAppException {
        int prefID = UserDAO.getInstance().getPreferredIFS(ctx.getUserID());
        int[] adFileServers = IFSServer.getAllFileServer();
        if (adFileServers == null) {
            return null;
        }

        int cnt = adFileServers.length;
        StringBuffer ifsHosts = new StringBuffer();
        ADNode node = null;
        String ifsLocator = null;
        boolean hasBaseURL = false;

        // add the preferred one
        ifsHosts.append(getPreferredIfsInternalLocator(ctx)+";");
        for (int i = 0; i < cnt; i++) {
            node = ADictionary.getInstance().getNodeByID(adFileServers[i]);
            ifsLocator = (String)node.getProperty(695).getValue(node);
            // The node is looked up before the preferred server is skipped, so the preferred
            // server is never listed twice.
            if (prefID == adFileServers[i]) continue;

            if(ifsLocator == null || ifsLocator.trim().length() == 0) {
                // Servers without a locator add only one empty entry in total, however many there
                // are.
                if(hasBaseURL) {
                    continue;
                }
                else {
                    hasBaseURL = true;
                    ifsLocator = "";
                }
            }

            ifsHosts.append(ifsLocator + ";");
        }
        return ifsHosts.toString();
    }

    /**
     * copy the attachement info from source object to new object.
     * only the active rows are copied.
     * @param ctx IClientContext
     * @param destID object id of the new object
     * @param srcID object id of old object
     */
    @Override
    public void copyAttachments(IClientContext ctx,
                                CMObjectID destID,
                                CMObjectID srcID) throws CMAppException {
        IBaseService srcService = ServiceLookup.getService(srcID);
        AttachmentDAO dao = AttachmentDAO.getInstance();
        CMObjectID changeID = null;

        // row attachment info for document
        BaseAttachmentRow row = null;
        int versionID = 0;

        int baseClass = AgAdminData.getBaseClassID(srcID.getObjClass());
        // The latest change is looked up only for base classes 901 and 10309. For other classes
        // the change ID stays null when the active rows are checked.
        if (baseClass == 901 || baseClass == 10309) {
            changeID = ((IBaseRevService)srcService).getLatestChange(ctx, srcID, false);
        }

        // srcService is tested for null here, but it was already cast and used above for base
        // classes 901 and 10309.
        if (srcService != null) {
            BaseServiceAttachment fTable = (BaseServiceAttachment)srcService.getFileTable();
            IBaseServerTable fcTable = fTable.loadCachedTable(ctx, srcID);
            for(Iterator iter = fcTable.getIterator(); iter.hasNext(); ) {
                row = (BaseAttachmentRow)iter.next();
                // we only care for the active ones ..
                if (fTable.rowActive(ctx, srcID, changeID, row)) {
                    int attachID = row.getObjID();
                    String fileID = row.getFileID();
                    int versionNum = row.getVersionNum();
                    versionID = row.getVersionID();
                    // Only the references are copied: the same file ID, version number and version
                    // ID are linked to destID.
                    dao.copyAttachment(destID, attachID, fileID, versionNum, versionID);
                }
            }
        }
    }

    /**
     * get the create date attribute.
     * @return an attribute id
     */
    @Override
    public int getCreateDateAttr() {
        return 6177;
    }

    /**
     * Gets the file details name and URLs.
     * @param hContext The context.
     * @param objID The object identifier.
     * @param fileID The internal name of the file.
     * @param versionNumber The version number
     * @param fIncludeCheckout Include Check Out.
     * @param fIncludeURL Include URL.
     * @return IDFileName.
     */
    @Override
    public IDFileName getFileInfo(IClientContext hContext,
                                   CMObjectID objID,
                                   String fileID,
                                   int versionNumber,
                                   boolean fIncludeCheckout,
                                   boolean fIncludeURL)
    throws CMAppException {
        VOTableAttachmentFiles ctb = (VOTableAttachmentFiles)m_attachFiles.loadCachedTable(hContext, objID);
        AttachmentVersionInfo avi = ctb.getVersionInfo();
        int vsnNum = versionNumber;
        if(versionNumber == 9999) {
            vsnNum = getLatestVersionNum(hContext, objID, fIncludeCheckout);
        }

        IDFileName[] idFileName = null;
        IDFileName fileInfo = null;
        if (fIncludeURL) {
            idFileName = avi.getFilesList(vsnNum);
        }
        else {
            idFileName = avi.getFilesOnlyList(vsnNum);
        }
        if (idFileName != null) {
            for (int i = 0; i < idFileName.length; i++) {
                // Every match is checked with no early exit, so the last matching file wins. When
                // fIncludeURL is true the URL-bearing list is searched, otherwise the files-only
                // list.
                if (idFileName[i].getFileID().equals(fileID)) {
                    fileInfo = idFileName[i];
                }
            }
        }
        return fileInfo;
    }

    /**
     * Skips the subscriptions for event type 1 while the publisher is checked out.
     * @param hContext The context.
     * @param publisher The publisher.
     * @param triggerEvent The subscription event.
     * @param prevStatus The previous status.
     * @exception CMAppException Thrown if failed.
     */
    @Override
    public void handleSubscriptionsAsPublisher(IClientContext hContext,
                                               CMObjectID publisher,
                                               SubscriptionEvent triggerEvent,
                                               int prevStatus)
    throws CMAppException {
        // While the publisher is checked out, event type 1 sends no notifications. Every other
        // case goes to the base handling.
        if(triggerEvent.getEventType() == 1 &&
           isCheckedOut(hContext, publisher)) {
            return;
        }

        super.handleSubscriptionsAsPublisher(hContext, publisher, triggerEvent, prevStatus);
    }

    /**
     * Does nothing after an attachment object is undeleted.
     * @param hContext The context.
     * @param objID The id of the object
     * @param warning The warning.
     */
    @Override
    protected void postUndeleteObject(IClientContext hContext,
                                      CMObjectID objID,
                                      CMWarning warning)
    throws CMAppException {
    }

    /**
     * Check the file path values of the request.
     */
    @Override
    protected void customValidation(IClientContext hContext, CMObjectID objID, IRequest request)
            throws CMAppException {
        RequestRow requestRow = (RequestRow)request;
        int[] attIDs = requestRow.getDirtyAttrIDs();
        String[] attValues = requestRow.getDirtyValues();

        // Only dirty values for attribute 6304 are checked as file paths. This assumes the ID and
        // value arrays line up index by index.
        for (int i = 0; i < attIDs.length; i++) {
            if (attIDs[i] == 6304) {
                validateFilePath(attValues[i]);
            }
        }
    }
}
