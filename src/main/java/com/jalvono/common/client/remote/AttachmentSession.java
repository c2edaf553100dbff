/*
 * Declares the remote EJB calls for attachment work: adding, replacing and checking files in and
 * out, paging attachment tables, and bulk edits across many target objects. It also covers
 * thumbnail and cache bookkeeping, file-server vault setup, file queue items and upload history.
 * Most calls take the caller's sessionId first, then an object key and version that pick the
 * attachment, and many writes also take a CMWarning. Every method declares RemoteException, as EJB
 * remote methods must, and all but getFileSize also declare CMAppException. Clients get an
 * instance through AttachmentSessionHome.create().
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.FileInfoVO;
import com.jalvono.common.client.value.FileInformationVO;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VaultConfigVO;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IntArray;
import com.jalvono.util.QueueItem;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Beyond the calls below, a stub also answers the IRouteSession methods and the standard EJBObject
 * ones such as remove() and getHandle().
 */
public abstract interface AttachmentSession extends IRouteSession, EJBObject
{
  /**
   * Parallel arrays: descs, fileNames, paths, fileSizes, fileIDs and chksums are
   * matched by index, so entry i of each describes the same file and the arrays are expected to
   * have equal length.
   */
  public abstract IBaseRow[] addMultipleFiles(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, String[] descs, String[] fileNames, String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums)
    throws RemoteException, CMAppException;

  /**
   * Same as the overload above, but one description desc is given for all files; the
   * remaining arrays are still matched by index.
   */
  public abstract IBaseRow[] addMultipleFiles(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, String desc, String[] fileNames, String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums)
    throws RemoteException, CMAppException;

  /**
   * No version is passed, unlike checkout and checkin, so the caller cannot ask about one
   * particular version here; isCheckedOut below takes the same two arguments.
   */
  public abstract boolean isCheckOutUser(long sessionId, CMObjectKey objectKey)
    throws RemoteException, CMAppException;

  /**
   * Returns only a flag; getting the rows themselves takes a separate loadTable call.
   */
  public abstract boolean isFilesTableChanged(long sessionId, CMObjectKey objectKey)
    throws RemoteException, CMAppException;

  /**
   * Full form of addFile that carries name, size, checksum and uuid; the shorter overload below
   * passes only description, path and fileID.
   */
  public abstract IBaseRow addFile(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, String description, String fileName, String path, long fileSize, String fileId, int chksum, String uuid)
    throws RemoteException, CMAppException;

  /**
   * Like the full overload, it returns the new row as an IBaseRow, so both overloads can feed the
   * same row-handling code.
   */
  public abstract IBaseRow addFile(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, String description, String path, String fileID)
    throws RemoteException, CMAppException;

  /**
   * Adds an entry from a url string instead of file data, so no size, checksum or fileID is
   * passed.
   */
  public abstract IBaseRow addURL(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, String description, String url)
    throws RemoteException, CMAppException;

  /**
   * getLatestVersionNum also takes fIncludeCheckout, so a caller comparing this list with that
   * number should pass the same value to both.
   */
  public abstract int[] getAllVersions(long sessionId, CMObjectKey objectKey, boolean fIncludeCheckout)
    throws CMAppException, RemoteException;

  public abstract int getLatestVersionNum(long sessionId, CMObjectKey objectKey, boolean fIncludeCheckout)
    throws CMAppException, RemoteException;

  public abstract boolean isCheckedOut(long sessionId, CMObjectKey objectKey)
    throws CMAppException, RemoteException;

  /**
   * Takes the same key, version and warning as checkin, so a caller that decides against checking
   * in can pass those same arguments here instead.
   */
  public abstract int cancelCheckout(long sessionId, CMObjectKey objectKey, int version, CMWarning warning)
    throws RemoteException, CMAppException;

  public abstract int checkin(long sessionId, CMObjectKey objectKey, int version, CMWarning warning)
    throws RemoteException, CMAppException;

  /**
   * No fileIds are passed, unlike the overload below, so this call names no subset of files;
   * dstDir is a directory path given as a string.
   */
  public abstract int checkout(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, String dstDir)
    throws RemoteException, CMAppException;

  /**
   * fileIds narrows the checkout to the listed files; dstDir has the same meaning as in the
   * overload above.
   */
  public abstract int checkout(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, String[] fileIds, String dstDir)
    throws RemoteException, CMAppException;

  /**
   * Differs from the overload below only by lacking boID; versionNum picks which attachment
   * version the table is read for.
   */
  public abstract IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int startRow, int range, int options, int versionNum)
    throws RemoteException, CMAppException;

  /**
   * boID adds one object ID to an argument list that is otherwise the same as the overload above.
   */
  public abstract IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int startRow, int range, int options, int versionNum, CMObjectID boID)
    throws RemoteException, CMAppException;

  /**
   * This overload adds the sorting arguments sortingRange, sortingAttrs and sortingFlag; the other
   * loadTable overloads differ only in owner or parameter-object form.
   */
  public abstract IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int startRow, int range, int options, int sortingRange, int sortingAttrs, int sortingFlag, int versionNum)
    throws RemoteException, CMAppException;

  /**
   * attachmentID, versionNum and fileID are single values sent once for the whole batch, while
   * targetKeys and changeID are arrays. Nothing is returned, so problems surface only as
   * CMAppException or RemoteException.
   */
  public abstract void doBulkAdd(long sessionId, CMWarning warning, CMObjectKey[] targetKeys, CMObjectKey[] changeID, CMObjectKey attachmentID, int versionNum, String fileID)
    throws RemoteException, CMAppException;

  /**
   * No attachment key is passed, so the rows to drop are named only by rowIds across targetKeys.
   */
  public abstract void doBulkRemove(long sessionId, CMWarning warning, CMObjectKey[] targetKeys, int[] rowIds)
    throws RemoteException, CMAppException;

  /**
   * rowIds identify the rows to replace on each of targetKeys; fromAttach is swapped for
   * toAttach.
   */
  public abstract void doBulkReplace(long sessionId, CMWarning warning, CMObjectKey[] targetKeys, CMObjectKey fromAttach, CMObjectKey toAttach, int[] rowIds, int toVersionNumber, String toFileID)
    throws RemoteException, CMAppException;

  /**
   * Overload that also passes changeKey alongside the single old and new attachment keys.
   */
  public abstract void doBulkReplace(long sessionId, CMWarning warning, CMObjectKey[] targetKeys, CMObjectKey[] changeKey, CMObjectKey fromAttach, CMObjectKey toAttach, int[] rowIds, int toVersionNumber, String toFileID)
    throws RemoteException, CMAppException;

  /**
   * rowId names the existing row whose file is swapped, and the call returns an IBaseRow for that
   * row.
   */
  public abstract IBaseRow replaceFile(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int rowId, String fileName, long fileSize, String fileID, int chksum)
    throws RemoteException, CMAppException;

  /**
   * Adds checkFileType to the plain replaceFile; the other arguments keep the same meaning.
   */
  public abstract IBaseRow replaceFile(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int rowId, String fileName, long fileSize, String fileID, int chksum, boolean checkFileType)
    throws RemoteException, CMAppException;

  /**
   * Keyed by the attachment key, versionNumber and fileID, the same three values doBulkAdd sends
   * as attachmentID, versionNum and fileID.
   */
  public abstract IBaseClientTable queryBulkTable(long sessionId, CMObjectKey objectKey, int versionNumber, String fileID)
    throws RemoteException, CMAppException;

  /**
   * startRow and range page the query result; the shorter overload takes no paging arguments.
   */
  public abstract IBaseClientTable queryBulkTable(long sessionId, CMObjectKey objectKey, int versionNumber, String fileID, int startRow, int range)
    throws RemoteException, CMAppException;

  /**
   * Covers one versionId; getAllFilesList below takes no version argument, so it does not narrow
   * to one version.
   */
  public abstract IDFileName[] getFilesList(long sessionId, CMObjectKey objectKey, int versionId, boolean includeCheckout, boolean includeUrls)
    throws RemoteException, CMAppException;

  /**
   * Returns a raw HashMap, so the key and value types are not stated here and callers must cast
   * what they read.
   */
  public abstract HashMap getAllFilesList(long sessionId, CMObjectKey objectKey, boolean includeCheckout, boolean includeUrls)
    throws RemoteException, CMAppException;

  /**
   * Returns the file ID as an int, while most calls here carry file IDs as String, so callers
   * convert between the two forms.
   */
  public abstract int getFileIDByUUID(long sessionId, String uuid)
    throws RemoteException, CMAppException;

  /**
   * Selects rows by rowIds instead of startRow and range; the sorting arguments match the sorting
   * loadTable overload, with sortingAttrID in place of sortingAttrs.
   */
  public abstract IBaseClientTable loadTableByRowIDs(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int options, int[] rowIds, int sortingRange, int sortingAttrID, int sortingFlag, int attachVersion)
    throws RemoteException, CMAppException;

  /**
   * Takes its paging and option values bundled in a LoadTableParam instead of separate int
   * arguments.
   */
  public abstract IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, LoadTableParam param)
    throws RemoteException, CMAppException;

  /**
   * Returns a row count for the table, which lets a caller plan paged loadTable calls: with 250
   * rows and a range of 100, three pages are needed.
   */
  public abstract int getMarshalTableRowCnt(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int attachVersion)
    throws RemoteException, CMAppException;

  /**
   * Carries the same file name, size, fileID and checksum as replaceFile plus a description, and
   * takes rowId last instead of before fileName.
   */
  public abstract IBaseRow uploadFile(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, String desc, String fileName, long fileSize, String fileID, int chksum, int rowId)
    throws RemoteException, CMAppException;

  /**
   * Pairs with deleteBadFile below, which takes the same key, version, warning and rowID but no
   * ifsURL.
   */
  public abstract int fixFileChecksum(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int rowID, String ifsURL)
    throws RemoteException, CMAppException;

  public abstract int deleteBadFile(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int rowID)
    throws RemoteException, CMAppException;

  /**
   * Takes no CMWarning, unlike most writes here, so no warning object is handed over for this
   * call.
   */
  public abstract int deleteLatestVersion(long sessionId, CMObjectKey objectKey, int version)
    throws RemoteException, CMAppException;

  public abstract int purgeDesignVersion(long sessionId, CMObjectKey objectKey, int version)
    throws RemoteException, CMAppException;

  /**
   * Batch form of purgeDesignVersion over the versions array; it also declares BatchException,
   * which the single form does not.
   */
  public abstract int purgeDesignVersions(long sessionId, CMObjectKey objectKey, int[] versions)
    throws RemoteException, CMAppException, BatchException;

  /**
   * Raw HashMap result: the key and value types are not declared by this interface.
   */
  public abstract HashMap getAvailableIFS(long sessionId, String fileID)
    throws RemoteException, CMAppException;

  /**
   * attrIDs and values are parallel arrays, in the way attIDs and attValues pair up in
   * SaveAsWithRqFields; both version and versionNum are passed.
   */
  public abstract IBaseRow updateRow(long sessionId, CMObjectKey objectKey, int version, int tableId, CMWarning warning, CMObjectKey changeID, CMObjectKey siteID, int rowId, int[] attrIDs, VOCell[] values, int versionNum)
    throws RemoteException, CMAppException;

  /**
   * Returns a CMObjectID for the object saved under newName; the overload below adds only
   * doInBackground.
   */
  public abstract CMObjectID saveAs(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int subclassId, String newName, String description, int attachmentVersion)
    throws RemoteException, CMAppException;

  public abstract CMObjectID saveAs(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int subclassId, String newName, String description, int attachmentVersion, boolean doInBackground)
    throws RemoteException, CMAppException;

  /**
   * tableIds, attIDs and attValues are matched by index: attIDs[i] and attValues[i] hold the
   * required fields for tableIds[i], and attIDs[i][j] pairs with attValues[i][j].
   */
  public abstract CMObjectID SaveAsWithRqFields(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int subclassId, String newName, String description, int attachmentVersion, int[] tableIds, int[][] attIDs, VOCell[][] attValues)
    throws RemoteException, CMAppException;

  /**
   * Same as the overload above with a trailing doInBackground flag, matching the two saveAs forms.
   */
  public abstract CMObjectID SaveAsWithRqFields(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int subclassId, String newName, String description, int attachmentVersion, int[] tableIds, int[][] attIDs, VOCell[][] attValues, boolean doInBackground)
    throws RemoteException, CMAppException;

  /**
   * Returns version numbers for fileId as an int array, in the same int form that the version
   * arguments of the other calls take.
   */
  public abstract int[] getVersionNumbersByFileID(long sessionId, CMObjectKey objectKey, String fileId)
    throws RemoteException, CMAppException;

  /**
   * userId is passed alongside sessionId, so the check names a user explicitly rather than relying
   * on the session alone.
   */
  public abstract boolean canCollaborate(long sessionId, CMObjectKey objectKey, int userId)
    throws RemoteException, CMAppException;

  public abstract boolean canGetFile(long sessionId, CMObjectKey objectKey)
    throws RemoteException, CMAppException;

  /**
   * Declares FileNotFoundException instead of CMAppException and takes no sessionId; the path is
   * read where the bean runs, not on the client.
   */
  public abstract long getFileSize(String filePath)
    throws FileNotFoundException, RemoteException;

  /**
   * Shares its full parameter list with putFileRedlines_IFS below, so a caller can pass the same
   * values to this check before the put.
   */
  public abstract boolean canIModifyRedlines(long sessionId, CMObjectKey key, int version, CMObjectKey changeKey, int acdflag, CMObjectKey attachKey, int versionId, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
    throws RemoteException, CMAppException;

  /**
   * Returns an IntArray rather than a plain int array.
   */
  public abstract IntArray putFileRedlines_IFS(long sessionId, CMObjectKey key, int version, CMObjectKey changeKey, int acdflag, CMObjectKey attachKey, int versionId, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
    throws RemoteException, CMAppException;

  /**
   * Differs from getFileInfo(long, String) at the end of this interface, which is keyed by fileUID
   * and returns a String.
   */
  public abstract IDFileName getFileInfo(long sessionId, CMObjectKey objectKey, String fileId, int version, boolean includeCheckout, boolean includeUrls)
    throws CMAppException, RemoteException;

  public abstract String getPrimaryFileServer(long sessionId)
    throws CMAppException, RemoteException;

  /**
   * Returns only a flag; getFilesList gives the actual entries when they are needed.
   */
  public abstract boolean hasFiles(long sessionId, CMObjectKey objectKey, int version, boolean includeCheckout)
    throws CMAppException, RemoteException;

  /**
   * Stores cacheId under fileId, changeID, version and fileName; getCacheFileId takes those same
   * four values to read it back.
   */
  public abstract void addCacheFile(long sessionId, String fileId, int changeID, int version, String cacheId, String fileName)
    throws CMAppException, RemoteException;

  /**
   * The file is described by a DMSViewerFileInfo and the thumbnail by a ThumbnailID object.
   */
  public abstract void addThumbnail(long sessionId, DMSViewerFileInfo fileInfo, ThumbnailID thumbnailId)
    throws CMAppException, RemoteException;

  public abstract String getCacheFileId(long sessionId, String fileId, int changeID, int version, String fileName)
    throws CMAppException, RemoteException;

  /**
   * changeID is a String here but an int in addCacheFile and getCacheFileId, so callers convert it
   * before calling.
   */
  public abstract ThumbnailID getThumbnailID(long sessionId, String fileId, String changeID, int version)
    throws CMAppException, RemoteException;

  /**
   * Takes every input as a String, including cookie and fileInfo, and reports the outcome only as
   * a boolean.
   */
  public abstract boolean generateMetaFile(long sessionId, String jvueServer, String username, String cookie, String fileInfo, String fileId)
    throws CMAppException, RemoteException;

  /**
   * thumbnailID is a String here, while the other thumbnail calls use ThumbnailID objects.
   */
  public abstract String generateThumbnail(long sessionId, CMObjectID objectId, CMObjectKey changeKey, int version, String thumbnailID)
    throws CMAppException, RemoteException;

  /**
   * fileIds and inplaceFilePaths are matched by index.
   */
  public abstract boolean setFileInfo(long sessionId, String[] fileIds, String[] inplaceFilePaths)
    throws CMAppException, RemoteException;

  /**
   * lookup reads a FileInformationVO by fileId and persist writes one; neither takes a sessionId.
   */
  public abstract FileInformationVO lookup(String fileId)
    throws CMAppException, RemoteException;

  public abstract void persist(FileInformationVO fileInfo)
    throws CMAppException, RemoteException;

  /**
   * batchSize bounds how many queue items are returned for nodeID.
   */
  public abstract ArrayList getMetaFilesQueueItems(int batchSize, String nodeID)
    throws CMAppException, RemoteException;

  /**
   * Unlike getMetaFilesQueueItems, neither a batchSize nor a nodeID limits the result.
   */
  public abstract ArrayList getAllMetaFilesQueueItems()
    throws CMAppException, RemoteException;

  /**
   * Items are added under nodeID, the same string that getMetaFilesQueueItems is given.
   */
  public abstract void addQueueItems(QueueItem[] items, String nodeID)
    throws CMAppException, RemoteException;

  /**
   * Takes no arguments, so it cannot be limited to one nodeID.
   */
  public abstract void deleteAllQueueItems()
    throws CMAppException, RemoteException;

  public abstract void updateQueueItems(QueueItem[] items)
    throws CMAppException, RemoteException;

  public abstract String getLocale(String userName)
    throws CMAppException, RemoteException;

  /**
   * Takes a FileInfoVO, a different type from the FileInformationVO used by lookup, persist and
   * upgradeFileInfo.
   */
  public abstract boolean resetChecksum(String userName, FileInfoVO fileInfo)
    throws CMAppException, RemoteException;

  /**
   * Array form that hands over many FileInformationVO values in one remote call.
   */
  public abstract void upgradeFileInfo(FileInformationVO[] fileInfos)
    throws CMAppException, RemoteException;

  /**
   * Vault calls take no sessionId; removeVaults and getVaultConfiguration name the file server by
   * ifsURL, while removeIFS takes int node IDs.
   */
  public abstract void removeVaults(String ifsURL)
    throws CMAppException, RemoteException;

  public abstract void removeIFS(int[] IFSNodeIDs)
    throws CMAppException, RemoteException;

  public abstract VaultConfigVO[] getVaultConfiguration(String ifsURL)
    throws CMAppException, RemoteException;

  /**
   * All six vault settings are passed as Strings, including the storage and purge directories.
   */
  public abstract void addVault(String serverName, String description, String category, String vaultType, String baseStorageDir, String purgeDir)
    throws CMAppException, RemoteException;

  public abstract String getUserEncoding(String userName)
    throws CMAppException, RemoteException;

  public abstract String[] getFileNamesForFileIDs(String[] fileIds)
    throws CMAppException, RemoteException;

  /**
   * Takes the same String file IDs as getFileNamesForFileIDs and also returns a String array.
   */
  public abstract String[] getDeadFiles(String[] fileIds)
    throws CMAppException, RemoteException;

  /**
   * Raw List, as with getBadRedLineFiles below; the element type is not declared here.
   */
  public abstract List getBadFiles(long sessionId)
    throws CMAppException, RemoteException;

  public abstract List getBadRedLineFiles(long sessionId)
    throws CMAppException, RemoteException;

  public abstract void upgradeFTS(long sessionId)
    throws CMAppException, RemoteException;

  public abstract HashMap getAllEnabledFileManagers()
    throws CMAppException, RemoteException;

  /**
   * Raw Map; its key and value types are not declared here.
   */
  public abstract Map getAllCacheID(long sessionId)
    throws CMAppException, RemoteException;

  /**
   * Takes no sessionId and maps an item ID plus a revision string to a CMObjectKey.
   */
  public abstract CMObjectKey getChangeBasedOnRev(CMObjectID itemID, String revision)
    throws CMAppException, RemoteException;

  public abstract IBaseClientTable loadDesignStructureVersionsTable(long sessionId, CMObjectID objectId, int version)
    throws RemoteException, CMAppException;

  public abstract List loadStructureFiles(CMObjectID objectId, int version, String attachmentType)
    throws RemoteException, CMAppException;

  public abstract String getFileCategory(long sessionId, String fileName)
    throws RemoteException, CMAppException;

  public abstract DMSViewerFileInfo getObjectInfoFormMarkup(long sessionId, String fileID)
    throws RemoteException, CMAppException;

  /**
   * Raw List for the object, change and version; the element type is not declared.
   */
  public abstract List getThumbnailIDforObject(long sessionId, CMObjectID objectId, CMObjectKey changeKey, int version)
    throws RemoteException, CMAppException;

  /**
   * Needs tableId, warning and siteKey as well as the thumbnailId, unlike the other thumbnail
   * setters, which take no table or site.
   */
  public abstract void deleteThumbnail(CMObjectID objectId, int version, int tableId, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, ThumbnailID thumbnailId)
    throws RemoteException, CMAppException;

  public abstract DMSViewerFileInfo getThumbnailDetails(CMObjectID objectId, CMObjectKey changeID, int version, ThumbnailID thumbnailId)
    throws RemoteException, CMAppException;

  public abstract void setDefaultThumbnail(CMObjectID objectId, CMObjectKey changeKey, ThumbnailID thumbnailId)
    throws RemoteException, CMAppException;

  /**
   * thumbnailIds and sequence are parallel arrays: sequence[i] goes with thumbnailIds[i].
   */
  public abstract void setThumbnailSequence(CMObjectID objectId, CMObjectKey changeKey, ThumbnailID[] thumbnailIds, int[] sequence)
    throws RemoteException, CMAppException;

  /**
   * Picks the thumbnail by an int rowID and version rather than by a ThumbnailID.
   */
  public abstract void setMasterThumbnail(CMObjectID objectId, int version, int rowID)
    throws RemoteException, CMAppException;

  public abstract void refreshThumbnail(long sessionId, CMObjectID objectId, RequestRefreshThumbnail request)
    throws RemoteException, CMAppException;

  /**
   * Takes both the old and the new ThumbnailID and returns a ThumbnailID; key is a plain int.
   */
  public abstract ThumbnailID setUpdateThumbnail(long sessionId, CMObjectID objectId, int key, ThumbnailID oldThumbnailId, ThumbnailID newThumbnailId)
    throws RemoteException, CMAppException;

  /**
   * Finds the row by an INodeID rowKey rather than by the int row IDs the other calls use.
   */
  public abstract IBaseRow getRowByKey(long sessionId, CMObjectKey objectKey, int tableId, INodeID rowKey, int version)
    throws CMAppException, RemoteException;

  public abstract List getXref(long sessionId, DMSViewerFileInfo fileInfo)
    throws CMAppException, RemoteException;

  /**
   * Takes only sessionId and returns an int.
   */
  public abstract int updateContentUrl(long sessionId)
    throws RemoteException, CMAppException;

  public abstract List getFileUploadHistory(long sessionId)
    throws RemoteException, CMAppException;

  /**
   * fileSize is a double and version a String here, unlike the long sizes and int versions
   * elsewhere in this interface.
   */
  public abstract void saveFileUploadHistory(long sessionId, String fileName, double fileSize, String filePath, String version, int classId, int objectId, String objModule, String objNumber, int objTabId, int objRevId, int objRevClassId, String ipn, String mpn)
    throws RemoteException, CMAppException;

  /**
   * fileNames and filePaths are parallel arrays, the same pair that saveFileUploadHistory records
   * as fileName and filePath.
   */
  public abstract void deleteFileUploadHistory(long sessionId, String[] fileNames, String[] filePaths)
    throws RemoteException, CMAppException;

  /**
   * A single status value goes with the whole fileIds array.
   */
  public abstract void updateFileUploadHistory(long sessionId, String[] fileIds, int status)
    throws RemoteException, CMAppException;

  /**
   * Takes only sessionId, so no argument sets which entries count as excess.
   */
  public abstract void deleteExcessFileUploadHistory(long sessionId)
    throws RemoteException, CMAppException;

  /**
   * Paired with getFileInfo(long, String): a fileInfo stored under a fileUID is read back with the
   * same fileUID.
   */
  public abstract void storeFileInfo(long sessionId, String fileUID, String fileInfo)
    throws RemoteException, CMAppException;

  /**
   * Returns a String, unlike the six-argument getFileInfo, which returns an IDFileName.
   */
  public abstract String getFileInfo(long sessionId, String fileUID)
    throws RemoteException, CMAppException;
}
