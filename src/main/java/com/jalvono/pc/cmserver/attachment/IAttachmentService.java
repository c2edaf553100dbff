package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.FileInformationVO;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VaultConfigVO;
import com.jalvono.pc.cmserver.base.AttachmentVersionInfo;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.IBaseAttachmentService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.BatchReportResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.QueueItem;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This interface deals with behavior functionality of the Attachments
 * This is abstract interface.
 **/
public interface IAttachmentService
        extends IBaseAttachmentService
{
    /**
     * The shared instance is looked up once, from the Spring bean named "attachmentService", when
     * this interface is first initialized. The Spring application context must already exist by
     * then, or class initialization fails and every later use of INSTANCE fails with it. Callers
     * therefore get the one Spring-managed service rather than a fresh object, so any state or
     * transaction handling set up by Spring applies to them as well.
     */
    public static final IAttachmentService INSTANCE = (IAttachmentService) SpringUtils.getApplicationContext().getBean("attachmentService");

    /**
     * Undeletes an item, file folder, or change.
     *
     *
     * @param ctx Client context of the user.
     *
     * @param objectID Object ID to be undeleted.
     *
     * @param cmPurgeWarning A class to hold warning info from the business logic.
     *
     * @param transInfo Data structure that carries information regarding the commit processing of an object.
     *
     * @exception CMAppException Thrown by Appserver.
     **/
    void doUndeleteObject( IClientContext ctx, CMObjectID objectID, CMWarning cmPurgeWarning, TransactionInfo transInfo )
            throws CMAppException;

    /**
     * builds file details.
     *
     * @param fileName file name added after the version, or null.
     * @param attachVersion attachment version.
     * @return details text.
     */
    String buildDetails(String fileName, int attachVersion);

    /**
     * get latest version id
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID.
     *
     * @param getCheckedOut whether to include checked out version
     *
     * @return version id of latest version.
     */
    int getLatestVersionID(IClientContext userContext, CMObjectID id, boolean getCheckedOut)
            throws CMAppException;

    /**
     * get latest version number.
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID.
     *
     * @param getCheckedOut whether to include checked out version
     *
     * @return version number of latest version.
     */
    int getLatestVersionNum(IClientContext userContext, CMObjectID id, boolean getCheckedOut)
            throws CMAppException;

    /**
     * get checkout user id. -1 if not checked out
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID.
     *
     * @return the id of the user performed checkout action.
     */
    int getCheckoutUserID(IClientContext userContext, CMObjectID id)
            throws CMAppException;

    /**
     * get version info for specified object
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID.
     *
     * @return version info like version, version id, checkoutUser, maxfileversion etc..
     */
    AttachmentVersionInfo getVersionInfo(IClientContext userContext, CMObjectID id)
            throws CMAppException;

    /**
     * get version for specified object
     *
     * @param userContext Client context of the user.
     *
     * @param objectID Object ID.
     *
     * @param getCheckedOut whether to include checked out version
     *
     * @return all existed version numbers of the objects.
     */
    int[] getAllVersions(IClientContext userContext, CMObjectID objectID, boolean getCheckedOut)
            throws CMAppException;

    /**
     * check wheter vesion exsited
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @param getCheckedOut whether to include checked out version
     *
     * @param version Version
     *
     * @return true if version existed , false if version does not existed
     */
    boolean containVersion(IClientContext userContext, CMObjectID id, boolean getCheckedOut, int version)
            throws CMAppException;

    /**
     * get all file information for specified object and version.
     *
     *
     * @param userContext Client context of the user.
     * @param id Object ID
     * @param version  Version, or 9999 for the latest
     * @param fIncludeCheckout whether the checked out version counts as the latest
     * @param fIncludeURL whether to include URL rows besides files
     *
     * @return array of IDFileName version object
     */
    IDFileName[] getFilesList(IClientContext userContext, CMObjectID id, int version,
                              boolean fIncludeCheckout, boolean fIncludeURL)
            throws CMAppException;

    /**
     * get all files information including file and redline data for specified object.
     *
     * @param userContext Client context of the user.
     * @param id Object ID
     * @param fIncludeCheckout whether to include the checked out version
     * @param fIncludeURL whether to include URL rows besides files
     *
     * @return array of HashMap object
     */
    java.util.HashMap getAllFilesList(IClientContext userContext, CMObjectID id,
                                      boolean fIncludeCheckout, boolean fIncludeURL)
            throws CMAppException;

    /**
     * check whether specified object is checked out
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @return true if object checked out , false otherwise.
     */
    boolean isCheckedOut(IClientContext userContext, CMObjectID id)
            throws CMAppException;

    /**
     * do specified object checkin
     *
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @return true if object checked in , false if failed to do checkin.
     */
    boolean checkin(IClientContext userContext, CMObjectID id)
            throws CMAppException;

    /**
     * does specified version contains files or url
     *
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @param version Version Number.
     *
     * @return true if all checkings passed, false if any abnormal.
     */
    boolean hasAnyFile(IClientContext userContext, CMObjectID id, int version)
            throws CMAppException;

    /** get the attribute info for specified table
     *
     *
     * @param ctx client context of user
     *
     * @param classId class whose attributes describe the columns
     *
     * @return vo column info object of table
     **/
    VOTableColumnInfo getColumnInfoForAttachmentVersions(IClientContext ctx, int classId);

    /**
     * do specified object checkout
     *
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @param dstDir directory the files are checked out to, recorded in the history
     *
     * @return true if object checked out , false if failed to do checkout.
     */
    boolean checkout(IClientContext userContext, CMObjectID id, String dstDir)
            throws CMAppException;

    /**
     * do specified object checkout
     *
     *
     * @param context Client context of the user.
     *
     * @param objectID Object ID
     *
     * @param fileIDs IDs of the files checked out
     *
     * @param dstDir directory the files are checked out to, recorded in the history
     *
     * @return true if object checked out , false if failed to do checkout.
     */
    boolean checkout(IClientContext context, CMObjectID objectID, String[] fileIDs, String dstDir)
            throws CMAppException;

    /**
     * Cancels an object check out.
     *
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @return true if cancel checkout passed, false if abnormal.
     */
    boolean cancelCheckout(IClientContext userContext, CMObjectID id)
            throws CMAppException;

    /**
     * Cancels an object check out and remove files queue.
     *
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @return true if cancel checkout passed, false if abnormal.
     */
    boolean saveCancelCheckout(IClientContext userContext, CMObjectID id)
            throws CMAppException;

    /**
     * INSERT
     * add row and file to object. Use this before update,
     * if the user data is new (has no rowID)
     * Do not use addFile from IDColl on AttachmentDocuments.
     *
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @param request User data corresponding to a single row in the Attachments table not including files
     *
     * @result Successfully added AttachmentDocumentRows
     */
    IBaseRow[] addFile(IClientContext userContext, CMObjectID id,
                       RequestFileRow request)
            throws CMAppException;

    /**
     * Add a url Object.
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @param request User data corresponding to a single row in the Attachments table not including files
     *
     * @result Successfully added AttachmentDocumentRows
     */
    IBaseRow[] addURL(IClientContext userContext, CMObjectID id,
                      com.jalvono.pc.cmserver.request.RequestFileRow request)
            throws CMAppException;

    /**
     * Internal: Get base attachment ID for this item/change.
     *
     * @param userContext Client context of the user.
     *
     * @param objID item/change id
     *
     * @result Base Attachment ID associated to item/change
     */
    int getBaseAttachID(IClientContext userContext,
                        CMObjectID objID)
            throws CMAppException;

    /**
     * bulk data for the table of type requested.
     *
     *
     * @param ctx Client context of the user.
     *
     * @param id Object ID
     *
     * @param versionNumber version whose files are loaded
     *
     * @param fileID ID of the file whose bulk data is required
     *
     * @param startIndex start index of bulk data.
     *
     * @param rowCount No. of rows to be fetched
     *
     */
    IBaseClientTable queryBulkTable(IClientContext ctx, CMObjectID id, int versionNumber,
                                    String fileID, int startIndex, int rowCount)
            throws CMAppException;

    /**
     * Load table.
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @param request user query to be applied to load table
     *
     * @result Attachments Client table
     */
    IBaseClientTable marshalBusinessObjFilesTable(IClientContext userContext,
                                                  CMObjectID id,
                                                  RequestLoadTable request)
            throws CMAppException;

    /**
     * Edit URL Object
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @param request User data corresponding to a single row in the Attachments table not including files
     *
     *
     * @result Successfully replaced AttachmentDocumentRow
     */
    IBaseRow replaceURL(IClientContext userContext,
                        CMObjectID id,
                        com.jalvono.pc.cmserver.request.RequestRow request)
            throws CMAppException;

    /**
     * Replaces the existing saved copy of a file.
     *
     *
     * @param userContext user context
     * @param objID       object ID
     * @param request     is a AttachmentDocumentRow
     * @param includePrivCheck whether to check the replace privilege
     * @return AttachmentDocumentRow for file successfully replaced
     * @throws CMAppException The application exception
     */
    @Override
    IBaseRow replaceFile(IClientContext userContext,
                         CMObjectID objID,
                         RequestFileRow request, boolean includePrivCheck)
            throws CMAppException;

    /**
     * Replace, edit, delete many files for an item/file folder/change
     *
     *
     * @param ctx user context
     * @param fromAttachID attachment being replaced
     * @param request data to be replaced
     * @throws CMAppException The application exception
     */
    void doBulkReplace(IClientContext ctx, CMObjectID fromAttachID, com.jalvono.pc.cmserver.request.RequestAttachmentRow request)
            throws CMAppException;

    /**
     * get file internal name for given file UUID.
     *
     * @param ctx client context of the user.
     * @param fileUUID file UUID
     * @return int
     * @throws CMAppException Application Server Error
     */
    int getFileIDByUUID(IClientContext ctx, String fileUUID)
            throws CMAppException;

    /**
     * Determines if the flie is 3d file Type or not
     * from the given list of 3d file types
     *
     * @param fileName      file name, whose extension is compared
     * @param file3DTypes   3d file types
     * @return true if is 3d file type otherwise return false.
     * @throws CMAppException Application Server Error
     */
    boolean is3DFileType(String fileName, IDName[] file3DTypes)
            throws CMAppException;

    /**
     * Determines if any redline file open for the attachment file
     *
     * @param ctx         Client context of the user.
     * @param objectID    objectid
     * @param changeID    change ID
     * @param acdflag     redline action: 1 adds, 2 modifies, 3 deletes
     * @param attachID    attachID
     * @param versionNum  version
     * @param fileID      fileid
     * @param RLFileID    redline file ID
     * @param replaceMarkUpID ID of the redline being replaced
     * @return true if is there no redline file opened otherwise return false.
     * @throws CMAppException Application Server Error
     */
    boolean canIModifyRedlines(IClientContext ctx, CMObjectID objectID, CMObjectID changeID,
                               int acdflag, CMObjectID attachID, int versionNum, int page,
                               String fileID, String RLFileID, int RLVersion,
                               String RLName, String RLDescription,
                               String RLSession, String replaceMarkUpID)
            throws CMAppException;

    /**
     * creates file for redline annotation and gets the fileID.
     *
     * @param ctx         Client context of the user.
     * @param objectID    objectid
     * @param changeID    change ID
     * @param acdflag     redline action: 1 adds, 2 modifies, 3 deletes
     * @param attachID    attachID
     * @param versionNum  version
     * @param fileID      fileid
     * @param RLFileID    redline file ID
     * @param replaceMarkUpID ID of the redline being replaced
     * @return return fileId.
     * @throws CMAppException Application Server Error
     */
    @Override
    com.jalvono.util.IntArray putFileRedlines_IFS(IClientContext ctx, CMObjectID objectID, CMObjectID changeID,
                                                int acdflag, CMObjectID attachID, int versionNum, int page,
                                                String fileID, String RLFileID, int RLVersion,
                                                String RLName, String RLDescription,
                                                String RLSession, String replaceMarkUpID)
            throws CMAppException;

    /**
     * Check if the version has the file.
     *
     * @param userContext Client context of the user.
     * @param id Object ID
     * @param fileID file ID; "0" is always accepted
     * @param versionNumber version of the attachment
     * @param fIncludeCheckout whether the checked out version counts as the latest
     * @param fIncludeURL whether to include URL rows besides files
     *
     * @return true if the file is in the version
     */
    boolean containFiles(IClientContext userContext, CMObjectID id,
                         String fileID, int versionNumber, boolean fIncludeCheckout,
                         boolean fIncludeURL)
            throws CMAppException;

    /**
     * Get users who can reset the checksum.
     *
     * @param userContext Client context of the user.
     * @param id Object ID
     *
     * @return array of users who checked out and have check sum reset option
     */
    int[] getAllResetChecksumUsers(IClientContext userContext, CMObjectID id)
            throws CMAppException;

    /**
     * Server side validation for relationship dependant data
     *
     * @param ctx         Client context of the user.
     * @param fromObjTyp  item type
     * @param fromObjNum  item number
     * @param toObjTyp    item type or file folder type.
     * @param toObjNum    item number  or file folder number
     * @return (True/False)
     * @throws CMAppException Application Server Error
     */
    boolean checkRelationshipsDependencies(IClientContext ctx, int fromObjTyp, int fromObjNum, int toObjTyp, int toObjNum)
            throws CMAppException;

    /**
     * returns default redline ifs ID for the session.
     *
     * @param ctx Client context of the user.
     * @return ifs ID
     * @throws CMAppException Application Server Error
     */
    String getPreferredIfsInternalLocator(IClientContext ctx)
            throws CMAppException;

    /**
     * Validates checksum for the files being replaced if they are resettable.
     *
     * @param userContext Client context of the user.
     * @param objID         object ID
     * @param requestRow    data to be replaced
     * @return true/false
     * @throws CMAppException Application Server Error
     */
    boolean validFileChecksum(IClientContext userContext, CMObjectID objID, com.jalvono.pc.cmserver.request.RequestAttachmentRow requestRow)
            throws CMAppException;

    /**
     * uploads part of the file and if last packet then replace file in attachments table
     *
     * @param userContext Client context of the user.
     * @param objID object ID
     * @param request User data
     * @return AttachmentDocumentRow
     * @throws CMAppException Application Server Error
     */
    IBaseRow uploadFile(IClientContext userContext, CMObjectID objID, RequestFileRow request)
            throws CMAppException;

    /**
     * Deletes the bad file
     *
     * @param ctx         Client context of the user.
     * @param objectID    item number
     * @param rowID       ID of the file row
     * @throws CMAppException Application Server Error
     */
    void deleteBadFile(IClientContext ctx, CMObjectID objectID, int rowID)
            throws CMAppException;

    /**
     * fixes the bad file
     *
     * @param ctx         Client context of the user.
     * @param objectID    item number
     * @param rowID       ID of the file row
     * @param ifsURL      file server URL (not used)
     * @throws CMAppException Application Server Error
     */
    void fixFileChecksum(IClientContext ctx, CMObjectID objectID, int rowID, String ifsURL)
            throws CMAppException;

    /**
     * resets the checksum for the file
     *
     * @param ctx         Client context of the user.
     * @param objectID    item number
     * @param fileID      file ID
     * @param checksum    new checksum
     * @param setFlag     whether to mark the checksum invalid
     * @return true/false
     * @throws CMAppException Application Server Error
     */
    boolean resetFileChecksum(IClientContext ctx, CMObjectID objectID, String fileID, int checksum, boolean setFlag)
            throws CMAppException;

    /**
     * gets the available IFS based on vault connection for the file
     *
     * @param ctx         Client context of the user.
     * @param fileName    filename in fileserver
     * @return ifs locator
     * @throws CMAppException Application Server Error
     */
    java.util.HashMap getAvailableIFS(IClientContext ctx, String fileName)
            throws CMAppException;

    /**
     * determines if given version of the attachment has any thumbnail or file with checksum mismatch.
     *
     * @param ctx         Client context of the user.
     * @param objectID    item number
     * @param version     item version
     * @return true/false
     * @throws CMAppException Application Server Error
     */
    boolean isAllFileValid(IClientContext ctx, CMObjectID objectID, int version)
            throws CMAppException;

    /**
     * internally validates udpate
     * throws exception if change flag is set
     *
     * @param ctx         Client context of the user.
     * @param objID       item
     * @param request     data object
     * @param pid         PID passed on to the update validation
     * @throws CMAppException Application Server Error
     */
    void validateUpdate(IClientContext ctx, CMObjectID objID, com.jalvono.pc.cmserver.request.RequestRow request, int pid)
            throws CMAppException;

    /**
     * get file version numbers by fileID.
     *
     * @param ctx            Client context of the user.
     * @param objID          item
     * @param strInternalFileName internal filename
     * @throws CMAppException Application Server Error
     */
    int[] getVersionNumbersByFileID(IClientContext ctx, CMObjectID objID, String strInternalFileName)
            throws CMAppException;

    /**
     * refresh isLatestModDateAvailable for given attachID
     *
     * @param userContext Client context of the user.
     * @param objAttID   Attacment ID
     */
    public void updateLastModDate(IClientContext userContext, CMObjectID objAttID)
            throws CMAppException;

    /**
     * Copy the attachments from the source object to the target object.
     *
     * @param userContext Client context of the user.
     * @param destID The target attachment id.
     * @param srcID  The source attachment id.
     */
    public void copyAttachments(IClientContext userContext, CMObjectID destID, CMObjectID srcID)
            throws CMAppException;

    /**
     * get file chuckesum and file time stamp.
     *
     * @param userContext Client context of the user.
     * @param objectID    item number
     * @param fileID      file ID.
     * @param version     item version, or 9999 for the latest
     * @param fIncludeCheckout whether the checked out version counts as the latest
     * @param fIncludeURL whether to search URL rows besides files
     * @return file information
     * @throws CMAppException Application Server Error
     */
    IDFileName getFileInfo(IClientContext userContext, CMObjectID objectID, String fileID, int version, boolean fIncludeCheckout, boolean fIncludeURL)
            throws CMAppException;

    /**
     * validate file paths.
     *
     * @param path        file full path
     * @return true if exists
     * @throws CMAppException Application Server Error
     */
    boolean validateFilePath(String path)
            throws CMAppException;

    /**
     * determines if any file exists in the given version of the object.
     *
     * @param id object ID
     * @param folder_version version, or 9999 for the latest
     * @param includeCheckout whether the checked out version counts as the latest
     * @return true if file exists
     * @throws CMAppException Application Server Error
     */
    boolean hasFiles(IClientContext userContext, CMObjectID id, int folder_version, boolean includeCheckout)
            throws CMAppException;

    /**
     * Add cache ID to file ID, change and version
     *
     * @param fileId         file id
     * @param changeID       change id
     * @param version        version number
     * @param cacheFileId    cached file id
     * @param fileName       file name, or null to look it up
     * @throws CMAppException Application Server Error
     */
    void addCacheFile(String fileId, int changeID, int version, String cacheFileId, String fileName)
            throws CMAppException;

    /**
     * Gets the JCACHE_FILES table
     *
     * @throws CMAppException Application Server Error
     */
    Map getAllCacheID()
            throws CMAppException;

    /**
     * Generates a meta file.
     *
     * @param userContext Client context of the user.
     * @param jvueServer  viewer server (not used).
     * @param username    user name (not used).
     * @param cookie      cookie (not used).
     * @param fileInfo    file information (not used).
     * @param fileId      file ID (not used).
     * @throws CMAppException Application Server Error
     */
    boolean generateMetaFile(IClientContext userContext, String jvueServer, String username, String cookie, String fileInfo, String fileId)
            throws CMAppException;

    /**
     * generates thumbnail for given item and attachment id.
     *
     * @param userContext Client context of the user.
     * @param objectID    item number
     * @param changeKey   change key
     * @param fileFolderVersion file folder version
     * @param thumbnailID thumbnail ID
     * @return an empty string; the request is only queued
     * @throws CMAppException Application Server Error
     */
    String generateThumbnail(IClientContext userContext, CMObjectID objectID, CMObjectKey changeKey, int fileFolderVersion, String thumbnailID)
            throws CMAppException;

    /**
     * returns default file server for the vault which has free space available.
     *
     * @param sessionId session ID (not used)
     * @return fileserver details
     * @throws CMAppException Application Server Error
     */
    String getPrimaryFileServer(long sessionId)
            throws CMAppException;

    /**
     * set file info.
     *
     * @param fileIDs          file IDs
     * @param inplaceFilePaths file paths, one for each file ID
     * @throws CMAppException Application Server Error
     */
    boolean setFileInfo(IClientContext ctx, String[] fileIDs, String[] inplaceFilePaths)
            throws CMAppException;

    /**
     * lookup file information.
     *
     * @param fileID file ID
     * @return file information
     * @throws CMAppException Application Server Error
     */
    FileInformationVO lookup(String fileID)
            throws CMAppException;

    /**
     * get waiting meta files queue items for given node, then unassigned ones.
     *
     * @param batchSize  number of items to fetch
     * @param nodeID     node ID
     * @return queue items
     * @throws CMAppException Application Server Error
     */
    ArrayList getMetaFilesQueueItems(int batchSize, String nodeID)
            throws CMAppException;

    /**
     * get all waiting meta files queue items.
     *
     * @return queue items
     * @throws CMAppException Application Server Error
     */
    ArrayList getAllMetaFilesQueueItems()
            throws CMAppException;

    /**
     * add queue items for given node.
     *
     * @param nodeID node ID
     * @throws CMAppException Application Server Error
     */
    void addQueueItems(QueueItem[] queueitems, String nodeID)
            throws CMAppException;

    /**
     * delete all queue items.
     *
     * @throws CMAppException Application Server Error
     */
    void deleteAllQueueItems()
            throws CMAppException;

    /**
     * update queue items.
     *
     * @param queueitems queue items
     * @throws CMAppException Application Server Error
     */
    void updateQueueItems(IClientContext ctx, QueueItem[] queueitems)
            throws CMAppException;

    /**
     * update fileinforation object to DB.
     *
     * @param info file information object
     * @throws CMAppException Application Server Error
     */
    void persist(FileInformationVO info)
            throws CMAppException;

    /**
     * get users locale.
     *
     * @param username login ID of the user
     * @throws CMAppException Application Server Error
     */
    String getLocale(String username)
            throws CMAppException;

    /**
     * upgrade fileinfromation object.
     *
     * @param infos file information objects
     * @throws CMAppException Application Server Error
     */
    void upgradeFileInfo(FileInformationVO[] infos)
            throws CMAppException;

    /**
     * remove vaults.
     *
     * @param fileServer file server URL to remove vault.
     * @throws CMAppException Application Server Error
     */
    void removeVaults(String fileServer)
            throws CMAppException;

    /**
     * get vault configuration.
     *
     * @param fileServer file server URL
     * @throws CMAppException Application Server Error
     */
    VaultConfigVO[] getVaultConfiguration(String fileServer)
            throws CMAppException;

    /**
     * add a vault.
     *
     * @param fileServer  file server URL
     * @param description vault description
     * @param category    vault category
     * @param vaultType   vault type
     * @param baseStorageDir base storage directory
     * @param purgeDir    purge directory
     * @throws CMAppException Application Server Error
     */
    void addVault(String fileServer, String description, String category, String vaultType, String baseStorageDir, String purgeDir)
            throws CMAppException;

    /**
     * get user encoding.
     *
     * @param username login ID of the user
     * @throws CMAppException Application Server Error
     */
    String getUserEncoding(String username)
            throws CMAppException;

    /**
     * get the filenames for the given fileids.
     *
     * @param fileIDs attachment ID
     * @throws CMAppException Application Server Error
     */
    String[] getFileNamesForFileIDs(String[] fileIDs)
            throws CMAppException;

    /**
     * get the REFRENCED and not REFRENCED fileids.
     *
     * @param fileIDs attachment ID
     * @throws CMAppException Application Server Error
     */
    String[] getDeadFiles(String[] fileIDs)
            throws CMAppException;

    /**
     * build the checkout details.
     *
     * @param ctx         Client context of the user.
     * @param fileIDs     IDs of the files checked out
     * @param attachmentNumber attachment number, or null
     * @param attachID    attachment object ID
     * @param version     object version
     * @param checkoutDir directory checked out to, or null
     * @throws CMAppException Application Server Error
     */
    String buildCheckoutDetails(IClientContext ctx, String[] fileIDs, String attachmentNumber, CMObjectID attachID, int version, String checkoutDir)
            throws CMAppException;

    /**
     * get attachments whose files are not existing.
     *
     * @return List of attachments
     * @throws CMAppException Application Server Error
     */
    List getBadFiles()
            throws CMAppException;

    /**
     * get redline attachments whose files are not existing.
     *
     * @return List of attachments
     * @throws CMAppException Application Server Error
     */
    public List getBadRedLineFiles()
            throws CMAppException;

    /**
     * Migrates from previous file systems.
     *
     * @throws CMAppException Application Server Error
     */
    void upgradeFTS()
            throws CMAppException;

    /**
     * add Redline file as psuedo attachment. Inserting data into the attachment table.
     *
     * @param ctx               Client context of the user.
     * @param fileID            ID of the annotated file
     * @param redLineID         redline file ID
     * @param fileName          markup file name, without the .mkd extension
     * @param fileDesc          file description
     * @param filePath          path to upload
     * @param fileSize          file size
     * @param replaceMarkUpID   ID of the markup to replace, or null to add one
     * @throws CMAppException Application Server Error
     */
    void addRedlineAsAttachment(IClientContext ctx, String fileID, String redLineID, 
    		String fileName, String fileDesc, String filePath, long fileSize, String replaceMarkUpID)
            throws CMAppException;

    /**
     * Has structure rows or not
     *
     * @param userContext Client context of the user.
     * @param objectID   item ID
     * @param version    item version id
     */
    boolean hasAnyStructureRow(IClientContext userContext, CMObjectID objectID, int version)
            throws CMAppException;

    /**
     * Has refresh object business logic.
     *
     * @param userContext Client context of the user.
     * @param objectID   item ID
     */
    void refreshObjectByWhereUsed(IClientContext userContext, CMObjectID objectID)
            throws CMAppException;

    /**
     * Can Do on read line.
     *
     * @param userContext CLient context
     * @param redLineID   redline ID
     * @param operation   privilege checked on the redline's attachment
     */
    boolean canDoOnReadLine(IClientContext userContext, String redLineID, int operation)
            throws CMAppException;

    /**
     * Get attach id from redline id.
     *
     * @param strRedlineID redline ID
     * @return attachment ID.
     * @throws CMAppException Application Server Error
     */
    String getAttachIDFromRedLineID(String strRedlineID)
            throws CMAppException;

    /**
     * Get cached file id.
     *
     * @param fileId         file id
     * @param changeID       change id
     * @param version        version number
     * @param fileName       file name, or null to look it up
     * @return cached file id .
     * @throws CMAppException Application Server Error
     */
    public String getCacheFileId(String fileId, int changeID, int version, String fileName)
            throws CMAppException;

    /**
     * Delete the Latest Version of the Object.
     *
     * @param userContext     Client context of the user.
     * @param objID           item ID
     * @param transInfo       Transaction information containing details of commit operation.
     * @param nLatestVersion  Latest Version which needs to be deleted
     * @return Indicates if the delete operation is successful or not.
     */
    public boolean deleteLatestVersion(IClientContext userContext, CMObjectID objID, TransactionInfo transInfo, int nLatestVersion)
            throws CMAppException;

    /**
     * Retrieves preview VO for the specified item with given row and version.
     *
     * @param userContext      Client context of the user.
     * @param objID            item ID
     * @param rowId            row ID for the cell rules
     * @param versionNum       version, or null for the latest
     * @param displayAllVersions whether the design where-used table shows all versions
     * @return Raw return by the service.
     */
    public PreviewVO getPreviewPaneData(IClientContext userContext, CMObjectID objID, int rowId, Integer versionNum, boolean displayAllVersions)
            throws CMAppException;

    /**
     *  returns the number item attachments accessed by the given users between the two dates,
     *  for the given actions
     */
    public int getItemAttachmentsAccessedByUsers(BatchReportResult result, IClientContext ctx, String fromDate, String toDate, List<String> userIds, String actions) throws CMAppException;
    /**
     * Takes the same arguments as getItemAttachmentsAccessedByUsers, but reports on program
     * attachments. The count is returned and the rows are written into the given result.
     */
    public int getProgramAttachmentsAccessedByUsers(BatchReportResult result, IClientContext ctx, String fromDate, String toDate, List<String> userIds, String actions) throws CMAppException;
    /**
     * Takes the same arguments as getItemAttachmentsAccessedByUsers, but reports on change
     * attachments. The count is returned and the rows are written into the given result.
     */
    public int getChangeAttachmentsAccessedByUsers(BatchReportResult result, IClientContext ctx, String fromDate, String toDate, List<String> userIds, String actions) throws CMAppException;
    /**
     * Maps object IDs to object numbers. nameNumber holds the table name, the number column and
     * the ID column; objIds lists the IDs looked up.
     */
    public Map<String, String> getObjNumbersByIDs(String[] nameNumber, List<String> objIds) throws CMAppException;

    /**
     * Loads attachment history for many objects in one call and writes the rows into the given
     * result. The table type, the action IDs and the sites narrow which rows are loaded. Problems
     * that do not stop the load are gathered in the warning object rather than thrown.
     */
    public int batchLoadAttachmentHistoryForObjects(BatchReportResult result, IClientContext ctx, 
    		List<CMObjectID> ids, int tableType, int[] actionIDs, int[] sites, CMWarning warn) throws CMAppException;

    /**
     * get the attachment row for the master
     *
     * @param userContext      Client context of the user.
     * @param objID            item ID
     * @param itemVersion      Version of the supplied item to hold.
     * @return thumbnail row.
     */
    public BaseRow getMasterThumbnailRow(IClientContext userContext, CMObjectID objID, int itemVersion)
            throws CMAppException;

}
