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
     * @param context context string.
     * @param fileID file id.
     * @return details text.
     */
    String buildDetails(String context, int fileID);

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
     * @param version  Version
     * @param wantDeleteRows whether to include deleted row
     * @param wantRedlineRows whether to include Redline row
     *
     * @return array of IDFileName version object
     */
    IDFileName[] getFilesList(IClientContext userContext, CMObjectID id, int version,
                              boolean wantDeleteRows, boolean wantRedlineRows)
            throws CMAppException;

    /**
     * get all files information including file and redline data for specified object.
     *
     * @param userContext Client context of the user.
     * @param id Object ID
     * @param wantRedlineRows whether to include Redline row
     * @param wantDeleteRows whether to include deleted row
     *
     * @return array of HashMap object
     */
    java.util.HashMap getAllFilesList(IClientContext userContext, CMObjectID id,
                                      boolean wantDeleteRows, boolean wantRedlineRows)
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
     * @param tableType is the type of table for which to get column info
     *
     * @return vo column info object of table
     **/
    VOTableColumnInfo getColumnInfoForAttachmentVersions(IClientContext ctx, int tableType);

    /**
     * do specified object checkout
     *
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @param strComment Description or Comment of Checkout
     *
     * @return true if object checked out , false if failed to do checkout.
     */
    boolean checkout(IClientContext userContext, CMObjectID id, String strComment)
            throws CMAppException;

    /**
     * do specified object checkout
     *
     *
     * @param context Client context of the user.
     *
     * @param objectID Object ID
     *
     * @param checkinQueueFileNames file names for checking out
     *
     * @param strComment Description or Comment of Checkout
     *
     * @return true if object checked out , false if failed to do checkout.
     */
    boolean checkout(IClientContext context, CMObjectID objectID, String[] checkinQueueFileNames, String strComment)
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
     * @param row User data corresponding to a single row in the Attachments table not including files
     *
     * @result Successfully added AttachmentDocumentRows
     */
    IBaseRow[] addFile(IClientContext userContext, CMObjectID id,
                       RequestFileRow row)
            throws CMAppException;

    /**
     * Add a url Object.
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @param row User data corresponding to a single row in the Attachments table not including files
     *
     * @result Successfully added AttachmentDocumentRows
     */
    IBaseRow[] addURL(IClientContext userContext, CMObjectID id,
                      com.jalvono.pc.cmserver.request.RequestFileRow row)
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
     * @param tableType table type to which bulk data is required
     *
     * @param query additional criteria to be applied to get bulk data.
     *
     * @param startIndex start index of bulk data.
     *
     * @param rowCount No. of rows to be fetched
     *
     */
    IBaseClientTable queryBulkTable(IClientContext ctx, CMObjectID id, int tableType,
                                    String query, int startIndex, int rowCount)
            throws CMAppException;

    /**
     * Load table.
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @param crteria user query to be applied to load table
     *
     * @result Attachments Client table
     */
    IBaseClientTable marshalBusinessObjFilesTable(IClientContext userContext,
                                                  CMObjectID id,
                                                  RequestLoadTable crteria)
            throws CMAppException;

    /**
     * Edit URL Object
     *
     * @param userContext Client context of the user.
     *
     * @param id Object ID
     *
     * @param row User data corresponding to a single row in the Attachments table not including files
     *
     *
     * @result Successfully replaced AttachmentDocumentRow
     */
    IBaseRow replaceURL(IClientContext userContext,
                        CMObjectID id,
                        com.jalvono.pc.cmserver.request.RequestRow row)
            throws CMAppException;

    /**
     * Replaces the existing saved copy of a file.
     *
     *
     * @param userContext user context
     * @param Id          same as id
     * @param row         is a AttachmentDocumentRow
     * @return AttachmentDocumentRow for file successfully replaced
     * @throws CMAppException The application exception
     */
    @Override
    IBaseRow replaceFile(IClientContext userContext,
                         CMObjectID Id,
                         RequestFileRow row, boolean whose)
            throws CMAppException;

    /**
     * Replace, edit, delete many files for an item/file folder/change
     *
     *
     * @param ctx user context
     * @param bladder data to be replaced
     * @throws CMAppException The application exception
     */
    void doBulkReplace(IClientContext ctx, CMObjectID objID, com.jalvono.pc.cmserver.request.RequestAttachmentRow bladder)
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
     * @param strExt        file extension
     * @param file3DTypes   3d file types
     * @return true if is 3d file type otherwise return false.
     * @throws CMAppException Application Server Error
     */
    boolean is3DFileType(String strExt, IDName[] file3DTypes)
            throws CMAppException;

    /**
     * Determines if any redline file open for the attachment file
     *
     * @param ctx         Client context of the user.
     * @param objectID    objectid
     * @param attachID    attachID
     * @param version     version
     * @param fileID      fileid
     * @param fileVersion fileversion
     * @param pageNums    pagenumber
     * @return true if is there no redline file opened otherwise return false.
     * @throws CMAppException Application Server Error
     */
    boolean canIModifyRedlines(IClientContext ctx, CMObjectID objectID, CMObjectID attachID,
                               int version, CMObjectID fileID, int fileVersion, int redlineType,
                               String pageNums, String repName, int ifsID,
                               String destPath, String vaultName,
                               String internalLocator, String clientHost)
            throws CMAppException;

    /**
     * creates file for redline annotation and gets the fileID.
     *
     * @param ctx         Client context of the user.
     * @param objectID    objectid
     * @param attachID    attachID
     * @param version     version
     * @param fileID      fileid
     * @param fileVersion fileversion
     * @param pageNums    pagenumber
     * @return return fileId.
     * @throws CMAppException Application Server Error
     */
    @Override
    com.jalvono.util.IntArray putFileRedlines_IFS(IClientContext ctx, CMObjectID objectID, CMObjectID attachID,
                                                int version, CMObjectID fileID, int fileVersion, int redlineType,
                                                String pageNums, String repName, int ifsID,
                                                String destPath, String vaultName,
                                                String internalLocator, String clientHost)
            throws CMAppException;

    /**
     * Check if has redline rows for file.
     *
     * @param userContext Client context of the user.
     * @param id Object ID
     * @param cachedFileName file name in webserver cache
     * @param versiontNum version of the attachment
     * @param wantDeleteRows whether to include deleted row
     * @param wantRedlineRows whether to include Redline row
     *
     * @return true if has redline rows for file
     */
    boolean containFiles(IClientContext userContext, CMObjectID id,
                         String cachedFileName, int versiontNum, boolean wantDeleteRows,
                         boolean wantRedlineRows)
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
     * @param bladder       data to be replaced
     * @return true/false
     * @throws CMAppException Application Server Error
     */
    boolean validFileChecksum(IClientContext userContext, CMObjectID objID, com.jalvono.pc.cmserver.request.RequestAttachmentRow bladder)
            throws CMAppException;

    /**
     * uploads part of the file and if last packet then replace file in attachments table
     *
     * @param userContext Client context of the user.
     * @param objID object ID
     * @param row User data
     * @return AttachmentDocumentRow
     * @throws CMAppException Application Server Error
     */
    IBaseRow uploadFile(IClientContext userContext, CMObjectID objID, RequestFileRow row)
            throws CMAppException;

    /**
     * Deletes the bad file
     *
     * @param ctx         Client context of the user.
     * @param objectID    item number
     * @param version     item version
     * @throws CMAppException Application Server Error
     */
    void deleteBadFile(IClientContext ctx, CMObjectID objectID, int version)
            throws CMAppException;

    /**
     * fixes the bad file
     *
     * @param ctx         Client context of the user.
     * @param objectID    item number
     * @param version     item version
     * @param fileName    item name
     * @throws CMAppException Application Server Error
     */
    void fixFileChecksum(IClientContext ctx, CMObjectID objectID, int version, String fileName)
            throws CMAppException;

    /**
     * resets the checksum for the file
     *
     * @param ctx         Client context of the user.
     * @param objectID    item number
     * @param fileName    filename
     * @param version     item version
     * @param overRide    override flag
     * @return true/false
     * @throws CMAppException Application Server Error
     */
    boolean resetFileChecksum(IClientContext ctx, CMObjectID objectID, String fileName, int version, boolean overRide)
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
     * @param row         data object
     * @param packetCount packet count
     * @throws CMAppException Application Server Error
     */
    void validateUpdate(IClientContext ctx, CMObjectID objID, com.jalvono.pc.cmserver.request.RequestRow row, int packetCount)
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
     * @param objAttID  The source attachment id.
     * @param objAttID2 The target attachment id.
     */
    public void copyAttachments(IClientContext userContext, CMObjectID objAttID, CMObjectID objAttID2)
            throws CMAppException;

    /**
     * get file chuckesum and file time stamp.
     *
     * @param userContext Client context of the user.
     * @param objectID    item number
     * @param fileID      file ID.
     * @param version     item version
     * @param haveRedlines whether have red lines
     * @return file information
     * @throws CMAppException Application Server Error
     */
    IDFileName getFileInfo(IClientContext userContext, CMObjectID objectID, String fileID, int version, boolean haveRedlines, boolean extractThumbnail)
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
     * determines if any file exists for the given child id/transaction object for file folders.
     *
     * @param id object ID
     * @return true if file exists
     * @throws CMAppException Application Server Error
     */
    boolean hasFiles(IClientContext userContext, CMObjectID id, int childID, boolean isFFChild)
            throws CMAppException;

    /**
     * Add cache ID to attachment ID and version
     *
     * @param strDocID       attachment id
     * @param nVersion       version number
     * @param strObjectID    object number
     * @param strCachedFile  cached file name
     * @param strServerCache cache server
     * @throws CMAppException Application Server Error
     */
    void addCacheFile(String strDocID, int nVersion, int strObjectID, String strCachedFile, String strServerCache)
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
     * @param FileName    File Name.
     * @param TgtFileName Target File Name.
     * @param TgtFilePath Target File Path.
     * @param action      meta file action.
     * @param vaultName   vault name.
     * @throws CMAppException Application Server Error
     */
    boolean generateMetaFile(IClientContext userContext, String FileName, String TgtFileName, String TgtFilePath, String action, String vaultName)
            throws CMAppException;

    /**
     * generates thumbnail for given item and attachment id.
     *
     * @param userContext Client context of the user.
     * @param objectID    item number
     * @param objID       thumbnail attachment id
     * @param nVersion    item version
     * @param actualFile  actual file from which to generate thumbnail.
     * @return thumbnail file
     * @throws CMAppException Application Server Error
     */
    String generateThumbnail(IClientContext userContext, CMObjectID objectID, CMObjectKey objID, int nVersion, String actualFile)
            throws CMAppException;

    /**
     * returns default file server for the vault which has free space available.
     *
     * @param vaultId vault ID
     * @return fileserver details
     * @throws CMAppException Application Server Error
     */
    String getPrimaryFileServer(long vaultId)
            throws CMAppException;

    /**
     * set file info.
     *
     * @param strCRC       file checksums
     * @param strFileNames file names
     * @throws CMAppException Application Server Error
     */
    boolean setFileInfo(IClientContext ctx, String[] strCRC, String[] strFileNames)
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
     * get waiting meta files queue items for given queue index and queue name.
     *
     * @param queueIndex queue index
     * @param queueName  queue name
     * @return queue items
     * @throws CMAppException Application Server Error
     */
    ArrayList getMetaFilesQueueItems(int queueIndex, String queueName)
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
     * add queue items on for given queue name.
     *
     * @param queueName queue name
     * @throws CMAppException Application Server Error
     */
    void addQueueItems(QueueItem[] queueitems, String queueName)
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
     * @param context of the current user
     * @throws CMAppException Application Server Error
     */
    String getLocale(String context)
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
     * @param fileServer file server name to remove vault.
     * @throws CMAppException Application Server Error
     */
    void removeVaults(String fileServer)
            throws CMAppException;

    /**
     * get vault configuration.
     *
     * @param fileServer file server name
     * @throws CMAppException Application Server Error
     */
    VaultConfigVO[] getVaultConfiguration(String fileServer)
            throws CMAppException;

    /**
     * add a vault.
     *
     * @param fileServer  file server name
     * @param vaultName   vault name
     * @param vaultPath   vault path
     * @param status      vault status
     * @param vaultLabel  vault label
     * @param gtCreatedAt vault time stamp
     * @throws CMAppException Application Server Error
     */
    void addVault(String fileServer, String vaultName, String vaultPath, String status, String vaultLabel, String gtCreatedAt)
            throws CMAppException;

    /**
     * get user encoding.
     *
     * @param context user context
     * @throws CMAppException Application Server Error
     */
    String getUserEncoding(String context)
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
     * @param fileNames   file names for checking out
     * @param strComment  checkout details
     * @param objID       attachment object ID
     * @param version     object version
     * @param localWSName local machie name
     * @throws CMAppException Application Server Error
     */
    String buildCheckoutDetails(IClientContext ctx, String[] fileNames, String strComment, CMObjectID objID, int version, String localWSName)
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
     * @param strFileVaultPath  path to upload
     * @param strFileName       file name
     * @param strObjID          object number
     * @param strContentID      content ID
     * @param strFileServer     source fileserver hosting the attachment file.
     * @param nVersion          version id
     * @param strTransactionID  transation ID
     * @throws CMAppException Application Server Error
     */
    void addRedlineAsAttachment(IClientContext ctx, String strFileVaultPath, String strFileName, 
    		String strObjID, String strContentID, String strFileServer, long nVersion, String strTransactionID)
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
     * @param nType       attachment type
     * @param nAccess     attachment access
     */
    boolean canDoOnReadLine(IClientContext userContext, String nType, int nAccess)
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
     * @param strGUID        attachment guid
     * @param nVersion       attachment version id
     * @param nPage          annotated page number
     * @param strServerCache Server Cache
     * @return cached file id .
     * @throws CMAppException Application Server Error
     */
    public String getCacheFileId(String strGUID, int nVersion, int nPage, String strServerCache)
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
     * Retrieves preview VO for the specified item with given version and page number.
     *
     * @param userContext      Client context of the user.
     * @param objID            item ID
     * @param itemVersion      Version of the supplied item to hold.
     * @param pageNum         Page number for the holders pagination model.
     * @param wantUnsavedRows whether to include unsaved rows
     * @return Raw return by the service.
     */
    public PreviewVO getPreviewPaneData(IClientContext userContext, CMObjectID objID, int itemVersion, Integer pageNum, boolean wantUnsavedRows)
            throws CMAppException;

    /**
     *  returns the number item attachments accessed by a user
     */
    public int getItemAttachmentsAccessedByUsers(BatchReportResult result, IClientContext ctx, String userId, String fromDate, List<String> groups, String operation) throws CMAppException;
    /**
     * Takes the same arguments as getItemAttachmentsAccessedByUsers, but reports on program
     * attachments. The count is returned and the rows are written into the given result.
     */
    public int getProgramAttachmentsAccessedByUsers(BatchReportResult result, IClientContext ctx, String userId, String fromDate, List<String> groups, String operation) throws CMAppException;
    /**
     * Takes the same arguments as getItemAttachmentsAccessedByUsers, but reports on change
     * attachments. The count is returned and the rows are written into the given result.
     */
    public int getChangeAttachmentsAccessedByUsers(BatchReportResult result, IClientContext ctx, String userId, String fromDate, List<String> groups, String operation) throws CMAppException;
    /**
     * Maps object IDs to object numbers. The refdocMapNames list selects which reference-document
     * maps are searched as well.
     */
    public Map<String, String> getObjNumbersByIDs(String[] objectIds, List<String> refdocMapNames) throws CMAppException;

    /**
     * Loads attachment history for many objects in one call and writes the rows into the given
     * result. The two filter arrays and the version type narrow which rows are loaded. Problems
     * that do not stop the load are gathered in the warning object rather than thrown.
     */
    public int batchLoadAttachmentHistoryForObjects(BatchReportResult result, IClientContext ctx, 
    		List<CMObjectID> ids, int versionType, int[] filters1, int[] filters2, CMWarning warn) throws CMAppException;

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
