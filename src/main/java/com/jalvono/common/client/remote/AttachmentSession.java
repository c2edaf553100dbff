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
 * Remote EJB interface for attachment, file, vault, thumbnail and upload-history operations; every
 * method can fail with RemoteException because each call crosses the container boundary.
 */
public abstract interface AttachmentSession extends IRouteSession, EJBObject
{
  /**
   * Parallel arrays: filePaths, fileNames, descriptions, fileSizes, checksums and flags are
   * matched by index, so entry i of each describes the same file and the arrays are expected to
   * have equal length.
   */
  public abstract IBaseRow[] addMultipleFiles(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, String[] filePaths, String[] fileNames, String[] descriptions, long[] fileSizes, String[] checksums, int[] flags)
    throws RemoteException, CMAppException;

  /**
   * Same as the per-file-path overload, but every file is taken from the single folderPath; the
   * remaining arrays are still matched by index.
   */
  public abstract IBaseRow[] addMultipleFiles(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, String folderPath, String[] fileNames, String[] descriptions, long[] fileSizes, String[] checksums, int[] flags)
    throws RemoteException, CMAppException;

  public abstract boolean isCheckOutUser(long sessionId, CMObjectKey objectKey)
    throws RemoteException, CMAppException;

  public abstract boolean isFilesTableChanged(long sessionId, CMObjectKey objectKey)
    throws RemoteException, CMAppException;

  /**
   * Full form of addFile that carries size, checksum, flag and fileId; the shorter overload below
   * passes only path, name and description.
   */
  public abstract IBaseRow addFile(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, String filePath, String fileName, String description, long fileSize, String checksum, int flag, String fileId)
    throws RemoteException, CMAppException;

  public abstract IBaseRow addFile(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, String filePath, String fileName, String description)
    throws RemoteException, CMAppException;

  public abstract IBaseRow addURL(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, String url, String description)
    throws RemoteException, CMAppException;

  public abstract int[] getAllVersions(long sessionId, CMObjectKey objectKey, boolean flag)
    throws CMAppException, RemoteException;

  public abstract int getLatestVersionNum(long sessionId, CMObjectKey objectKey, boolean flag)
    throws CMAppException, RemoteException;

  public abstract boolean isCheckedOut(long sessionId, CMObjectKey objectKey)
    throws CMAppException, RemoteException;

  public abstract int cancelCheckout(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning)
    throws RemoteException, CMAppException;

  public abstract int checkin(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning)
    throws RemoteException, CMAppException;

  public abstract int checkout(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, String note)
    throws RemoteException, CMAppException;

  /**
   * The fileIds overload narrows the checkout to the listed files instead of the whole object.
   */
  public abstract int checkout(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, String[] fileIds, String note)
    throws RemoteException, CMAppException;

  public abstract IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int startRow, int rowCount, int sortField, int sortOrder)
    throws RemoteException, CMAppException;

  public abstract IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int startRow, int rowCount, int sortField, int sortOrder, CMObjectID ownerId)
    throws RemoteException, CMAppException;

  /**
   * The versionId, filterId and mode overload selects rows for one version; the other loadTable
   * overloads differ only in owner or parameter-object form.
   */
  public abstract IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int startRow, int rowCount, int sortField, int sortOrder, int versionId, int filterId, int mode)
    throws RemoteException, CMAppException;

  public abstract void doBulkAdd(long sessionId, CMWarning warning, CMObjectKey[] targetKeys, CMObjectKey[] fileKeys, CMObjectKey classKey, int tableId, String description)
    throws RemoteException, CMAppException;

  public abstract void doBulkRemove(long sessionId, CMWarning warning, CMObjectKey[] targetKeys, int[] rowIds)
    throws RemoteException, CMAppException;

  /**
   * rowIds identify the rows to replace on each of targetKeys; oldFileKey is swapped for
   * newFileKey.
   */
  public abstract void doBulkReplace(long sessionId, CMWarning warning, CMObjectKey[] targetKeys, CMObjectKey oldFileKey, CMObjectKey newFileKey, int[] rowIds, int tableId, String description)
    throws RemoteException, CMAppException;

  /**
   * Overload that also passes fileKeys alongside the single old and new file keys.
   */
  public abstract void doBulkReplace(long sessionId, CMWarning warning, CMObjectKey[] targetKeys, CMObjectKey[] fileKeys, CMObjectKey oldFileKey, CMObjectKey newFileKey, int[] rowIds, int tableId, String description)
    throws RemoteException, CMAppException;

  public abstract IBaseRow replaceFile(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int rowId, String fileName, long fileSize, String checksum, int flag)
    throws RemoteException, CMAppException;

  /**
   * Adds a boolean option to the plain replaceFile; the other arguments keep the same meaning.
   */
  public abstract IBaseRow replaceFile(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int rowId, String fileName, long fileSize, String checksum, int flag, boolean option)
    throws RemoteException, CMAppException;

  public abstract IBaseClientTable queryBulkTable(long sessionId, CMObjectKey objectKey, int tableId, String query)
    throws RemoteException, CMAppException;

  /**
   * startRow and rowCount page the query result; the shorter overload takes no paging arguments.
   */
  public abstract IBaseClientTable queryBulkTable(long sessionId, CMObjectKey objectKey, int tableId, String query, int startRow, int rowCount)
    throws RemoteException, CMAppException;

  public abstract IDFileName[] getFilesList(long sessionId, CMObjectKey objectKey, int versionId, boolean includeUrls, boolean latestOnly)
    throws RemoteException, CMAppException;

  public abstract HashMap getAllFilesList(long sessionId, CMObjectKey objectKey, boolean includeUrls, boolean latestOnly)
    throws RemoteException, CMAppException;

  public abstract int getFileIDByUUID(long sessionId, String uuid)
    throws RemoteException, CMAppException;

  public abstract IBaseClientTable loadTableByRowIDs(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int viewId, int[] rowIds, int startRow, int rowCount, int sortField, int sortOrder)
    throws RemoteException, CMAppException;

  public abstract IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, LoadTableParam param)
    throws RemoteException, CMAppException;

  public abstract int getMarshalTableRowCnt(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int viewId)
    throws RemoteException, CMAppException;

  public abstract IBaseRow uploadFile(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, String filePath, String fileName, long fileSize, String checksum, int rowId, int flag)
    throws RemoteException, CMAppException;

  public abstract int fixFileChecksum(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int fileId, String checksum)
    throws RemoteException, CMAppException;

  public abstract int deleteBadFile(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int fileId)
    throws RemoteException, CMAppException;

  public abstract int deleteLatestVersion(long sessionId, CMObjectKey objectKey, int rowId)
    throws RemoteException, CMAppException;

  public abstract int purgeDesignVersion(long sessionId, CMObjectKey objectKey, int version)
    throws RemoteException, CMAppException;

  /**
   * Declares BatchException besides CMAppException because it takes several versions in one call.
   */
  public abstract int purgeDesignVersions(long sessionId, CMObjectKey objectKey, int[] versions)
    throws RemoteException, CMAppException, BatchException;

  public abstract HashMap getAvailableIFS(long sessionId, String serverName)
    throws RemoteException, CMAppException;

  public abstract IBaseRow updateRow(long sessionId, CMObjectKey objectKey, int tableId, int viewId, CMWarning warning, CMObjectKey rowKey, CMObjectKey classKey, int rowId, int[] fieldIds, VOCell[] values, int flag)
    throws RemoteException, CMAppException;

  public abstract CMObjectID saveAs(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int subclassId, String number, String description, int flag)
    throws RemoteException, CMAppException;

  public abstract CMObjectID saveAs(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int subclassId, String number, String description, int flag, boolean option)
    throws RemoteException, CMAppException;

  /**
   * tableIds, fieldIds and values are matched by index: fieldIds[i] and values[i] hold the
   * required fields for tableIds[i], and fieldIds[i][j] pairs with values[i][j].
   */
  public abstract CMObjectID SaveAsWithRqFields(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int subclassId, String number, String description, int flag, int[] tableIds, int[][] fieldIds, VOCell[][] values)
    throws RemoteException, CMAppException;

  public abstract CMObjectID SaveAsWithRqFields(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, int subclassId, String number, String description, int flag, int[] tableIds, int[][] fieldIds, VOCell[][] values, boolean option)
    throws RemoteException, CMAppException;

  public abstract int[] getVersionNumbersByFileID(long sessionId, CMObjectKey objectKey, String fileId)
    throws RemoteException, CMAppException;

  public abstract boolean canCollaborate(long sessionId, CMObjectKey objectKey, int rowId)
    throws RemoteException, CMAppException;

  public abstract boolean canGetFile(long sessionId, CMObjectKey objectKey)
    throws RemoteException, CMAppException;

  /**
   * Takes no session id and can throw FileNotFoundException for a path that does not exist.
   */
  public abstract long getFileSize(String filePath)
    throws FileNotFoundException, RemoteException;

  /**
   * Same parameter list as ChangeSession.canIModifyRedlines, so both beans accept one redline
   * description.
   */
  public abstract boolean canIModifyRedlines(long sessionId, CMObjectKey parentKey, int whichAttachment, CMObjectKey classKey, int attachTypeID, CMObjectKey fieldKey, int versionId, int redlineId, String xml_start, String xml_end, int num_lines, String affected_section, String redlineURI, String redlineTitle, String cacheID)
    throws RemoteException, CMAppException;

  public abstract IntArray putFileRedlines_IFS(long sessionId, CMObjectKey parentKey, int whichAttachment, CMObjectKey classKey, int attachTypeID, CMObjectKey fieldKey, int versionId, int redlineId, String xml_start, String xml_end, int num_lines, String affected_section, String redlineURI, String redlineTitle, String cacheID)
    throws RemoteException, CMAppException;

  public abstract IDFileName getFileInfo(long sessionId, CMObjectKey objectKey, String fileName, int version, boolean includeUrls, boolean latestOnly)
    throws CMAppException, RemoteException;

  public abstract String getPrimaryFileServer(long sessionId)
    throws CMAppException, RemoteException;

  public abstract boolean hasFiles(long sessionId, CMObjectKey objectKey, int version, boolean includeUrls)
    throws CMAppException, RemoteException;

  public abstract void addCacheFile(long sessionId, String fileId, int version, int type, String cacheId, String fileName)
    throws CMAppException, RemoteException;

  public abstract void addThumbnail(long sessionId, DMSViewerFileInfo fileInfo, ThumbnailID thumbnailId)
    throws CMAppException, RemoteException;

  public abstract String getCacheFileId(long sessionId, String fileId, int version, int type, String fileName)
    throws CMAppException, RemoteException;

  public abstract ThumbnailID getThumbnailID(long sessionId, String fileId, String fileName, int version)
    throws CMAppException, RemoteException;

  public abstract boolean generateMetaFile(long sessionId, String fileId, String fileName, String metaFileName, String serverName, String locale)
    throws CMAppException, RemoteException;

  public abstract String generateThumbnail(long sessionId, CMObjectID objectId, CMObjectKey objectKey, int version, String fileId)
    throws CMAppException, RemoteException;

  /**
   * fileIds and values are matched by index.
   */
  public abstract boolean setFileInfo(long sessionId, String[] fileIds, String[] values)
    throws CMAppException, RemoteException;

  /**
   * lookup, persist and the queue and vault methods below take no session id.
   */
  public abstract FileInformationVO lookup(String fileId)
    throws CMAppException, RemoteException;

  public abstract void persist(FileInformationVO fileInfo)
    throws CMAppException, RemoteException;

  /**
   * count bounds how many queue items are returned for serverName.
   */
  public abstract ArrayList getMetaFilesQueueItems(int count, String serverName)
    throws CMAppException, RemoteException;

  public abstract ArrayList getAllMetaFilesQueueItems()
    throws CMAppException, RemoteException;

  public abstract void addQueueItems(QueueItem[] items, String serverName)
    throws CMAppException, RemoteException;

  public abstract void deleteAllQueueItems()
    throws CMAppException, RemoteException;

  public abstract void updateQueueItems(QueueItem[] items)
    throws CMAppException, RemoteException;

  public abstract String getLocale(String userName)
    throws CMAppException, RemoteException;

  public abstract boolean resetChecksum(String fileId, FileInfoVO fileInfo)
    throws CMAppException, RemoteException;

  public abstract void upgradeFileInfo(FileInformationVO[] fileInfos)
    throws CMAppException, RemoteException;

  public abstract void removeVaults(String serverName)
    throws CMAppException, RemoteException;

  public abstract void removeIFS(int[] serverIds)
    throws CMAppException, RemoteException;

  public abstract VaultConfigVO[] getVaultConfiguration(String serverName)
    throws CMAppException, RemoteException;

  public abstract void addVault(String serverName, String vaultName, String vaultType, String location, String purgeLocation, String description)
    throws CMAppException, RemoteException;

  public abstract String getUserEncoding(String userName)
    throws CMAppException, RemoteException;

  public abstract String[] getFileNamesForFileIDs(String[] fileIds)
    throws CMAppException, RemoteException;

  public abstract String[] getDeadFiles(String[] fileIds)
    throws CMAppException, RemoteException;

  public abstract List getBadFiles(long sessionId)
    throws CMAppException, RemoteException;

  public abstract List getBadRedLineFiles(long sessionId)
    throws CMAppException, RemoteException;

  public abstract void upgradeFTS(long sessionId)
    throws CMAppException, RemoteException;

  public abstract HashMap getAllEnabledFileManagers()
    throws CMAppException, RemoteException;

  public abstract Map getAllCacheID(long sessionId)
    throws CMAppException, RemoteException;

  public abstract CMObjectKey getChangeBasedOnRev(CMObjectID objectId, String revision)
    throws CMAppException, RemoteException;

  public abstract IBaseClientTable loadDesignStructureVersionsTable(long sessionId, CMObjectID objectId, int version)
    throws RemoteException, CMAppException;

  public abstract List loadStructureFiles(CMObjectID objectId, int version, String fileId)
    throws RemoteException, CMAppException;

  public abstract String getFileCategory(long sessionId, String fileName)
    throws RemoteException, CMAppException;

  public abstract DMSViewerFileInfo getObjectInfoFormMarkup(long sessionId, String markupId)
    throws RemoteException, CMAppException;

  public abstract List getThumbnailIDforObject(long sessionId, CMObjectID objectId, CMObjectKey objectKey, int version)
    throws RemoteException, CMAppException;

  public abstract void deleteThumbnail(CMObjectID objectId, int tableId, int rowId, CMWarning warning, CMObjectKey objectKey, CMObjectKey fileKey, ThumbnailID thumbnailId)
    throws RemoteException, CMAppException;

  public abstract DMSViewerFileInfo getThumbnailDetails(CMObjectID objectId, CMObjectKey objectKey, int version, ThumbnailID thumbnailId)
    throws RemoteException, CMAppException;

  public abstract void setDefaultThumbnail(CMObjectID objectId, CMObjectKey objectKey, ThumbnailID thumbnailId)
    throws RemoteException, CMAppException;

  /**
   * thumbnailIds and sequence are matched by index, giving each thumbnail its position.
   */
  public abstract void setThumbnailSequence(CMObjectID objectId, CMObjectKey objectKey, ThumbnailID[] thumbnailIds, int[] sequence)
    throws RemoteException, CMAppException;

  public abstract void setMasterThumbnail(CMObjectID objectId, int version, int masterId)
    throws RemoteException, CMAppException;

  public abstract void refreshThumbnail(long sessionId, CMObjectID objectId, RequestRefreshThumbnail request)
    throws RemoteException, CMAppException;

  public abstract ThumbnailID setUpdateThumbnail(long sessionId, CMObjectID objectId, int version, ThumbnailID oldThumbnailId, ThumbnailID newThumbnailId)
    throws RemoteException, CMAppException;

  public abstract IBaseRow getRowByKey(long sessionId, CMObjectKey objectKey, int tableId, INodeID nodeId, int viewId)
    throws CMAppException, RemoteException;

  public abstract List getXref(long sessionId, DMSViewerFileInfo fileInfo)
    throws CMAppException, RemoteException;

  public abstract int updateContentUrl(long sessionId)
    throws RemoteException, CMAppException;

  public abstract List getFileUploadHistory(long sessionId)
    throws RemoteException, CMAppException;

  /**
   * fileSize is a double here while other methods pass file sizes as long.
   */
  public abstract void saveFileUploadHistory(long sessionId, String fileName, double fileSize, String filePath, String objectNumber, int classId, int objectId, String status, String message, int tableId, int rowId, int versionId, String fileId, String checksum)
    throws RemoteException, CMAppException;

  public abstract void deleteFileUploadHistory(long sessionId, String[] fileNames, String[] filePaths)
    throws RemoteException, CMAppException;

  /**
   * Applies the same status to every file in fileIds.
   */
  public abstract void updateFileUploadHistory(long sessionId, String[] fileIds, int status)
    throws RemoteException, CMAppException;

  public abstract void deleteExcessFileUploadHistory(long sessionId)
    throws RemoteException, CMAppException;

  /**
   * Paired with getFileInfo(long, String): a value stored under a key is read back with the same
   * key.
   */
  public abstract void storeFileInfo(long sessionId, String key, String value)
    throws RemoteException, CMAppException;

  /**
   * Overloads the IDFileName-returning getFileInfo; this one is a key-value read.
   */
  public abstract String getFileInfo(long sessionId, String key)
    throws RemoteException, CMAppException;
}
