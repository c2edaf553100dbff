package com.jalvono.common.client.remote;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.ipa.pc.CMUser;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pc.common.ObjectFilterMask;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.VOHomeFolder;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface for folder operations; every method can fail with RemoteException from the
 * transport as well as CMAppException from the application.
 */
public interface FolderSession extends IBaseBean, EJBObject
{
 	VOHomeFolder getHomeFolder(long sessionId)
 	throws RemoteException, CMAppException;

 	/**
 	 * The attrIDs and values arrays are matched by index, so callers should keep them the same
 	 * length.
 	 */
 	IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID,
 			CMWarning warning, int rowID, int attrIDs[], String values[])
 	throws RemoteException, CMAppException;

 	void createFolder(long sessionId, int folderId, int userID,String name,
					String description, int isPublic)
 	throws RemoteException, CMAppException;

 	/**
 	 * Returns one int per entry of folderId, so one object can be added to several folders in a
 	 * single remote call.
 	 */
 	int[] insertObjectToMultiFolders(long sessionId,
 										int[] folderId,
 										int objectId,
 										int classID)
 	throws RemoteException, CMAppException;


	/**
	 * Two overloads differ only by the trailing objectName argument; keep both in step when changing
	 * parameters.
	 */
	int insertObject(long sessionId, CMObjectKey folderID, int version, int objectID,
							int classID)
	throws RemoteException, CMAppException;

	int insertObject(long sessionId, CMObjectKey folderID, int version, int objectID,
			int classID, String objectName)
	throws RemoteException, CMAppException;

	int removeObject(long sessionId, CMObjectKey folderID, int version, int objectID,
											    int classID)
	throws RemoteException, CMAppException;

	/**
	 * The objectIDs and classIDs arrays are read as pairs, so they must have equal length.
	 */
	int saveToFolder(long sessionId, CMObjectKey folderKey, int version, int objectIDs[],
									int classIDs[])
	throws RemoteException, CMAppException;

	/**
	 * The objectIDs, classIDs and objectName arrays describe the same visited entries and must line
	 * up index by index.
	 */
	int saveVisitedHistory(long sessionId, CMUser user, int objectIDs[], int classIDs[],
									String objectName[])
	throws RemoteException, CMAppException;

	/**
	 * startAt and range bound the rows loaded, so large folders can be paged instead of sent
	 * whole over RMI.
	 */
	IBaseClientTable loadTable(long sessionId, CMObjectKey key, int tableID,
			CMWarning warning, int startAt,
			int range, CMObjectKey changeID, CMObjectKey siteID,
			int options, int sortingRange, int sortingAttrID, int sortingFlag, ObjectFilterMask objectFilterMask)
	throws RemoteException, CMAppException;

	int[] getInboxQueryIDs(long sessionId)
	throws RemoteException, CMAppException;

	/**
	 * The objectID and classID arrays pair up per object moved from sourceFolderID to targetFolderID.
	 */
	int[] moveObjectsToFolder(long sessionId, int sourceFolderID,
										int targetFolderID, int objectID[], int classID[])
	throws RemoteException, CMAppException;

	int[] moveObjectsToMultiFolders(long sessionId, int sourceFolderID,
										int targetFolderIDs[], int objectID[], int classID[])
	throws RemoteException, CMAppException;

	/**
	 * Returns a raw ArrayList; element types are not fixed by this signature.
	 */
	ArrayList getLeafFullPath(long sessionId, CMObjectKey theKey)
    throws RemoteException, CMAppException;

	boolean isObjectInFolder(long sessionId, CMObjectKey objectKey)
	throws RemoteException, CMAppException;

	IBaseClientTable getHierarchicalView(long sessionId, CMObjectKey key,
									 int tableId, CMWarning warning,
									 LoadTableParam param, int level, ObjectFilterMask objectFilterMask)
	throws RemoteException, CMAppException;

	/**
	 * The classIDs and objectIDs arrays are read as pairs giving the new order.
	 */
	int reorder(long sessionId,CMObjectKey folderKey, int version,
										   int classIDs[], int objectIDs[])
	throws RemoteException, CMAppException;

	int reorder(long sessionID, CMObjectKey folderKey, int version,
												CMObjectKey[] objectKeys)
	throws RemoteException, CMAppException;

	/**
	 * Unlike the other methods this takes no sessionId, so no session context is passed in.
	 */
	int sortFolders(CMObjectKey parentFolderKey, int version,
									 List folderList, boolean ascend)
	throws RemoteException, CMAppException;

	int renameObject(long sessionId,CMObjectKey folderKey,
			int version, int objectID, int classID, String newName )
	throws RemoteException, CMAppException;

	/**
	 * This overload additionally takes expandedNodeList, the nodes to show expanded.
	 */
	IBaseClientTable getHierarchicalView(long sessionId, CMObjectKey key,
											 List expandedNodeList,
											 int tableId, CMWarning warning,
											 LoadTableParam param, int level,
											 ObjectFilterMask objectFilterMask)
	throws RemoteException, CMAppException;

	/**
	 * All the per-node arrays are parallel: index i of each describes the same tree node.
	 */
	int updateHierarchicalView(long sessionId, CMObjectKey parentFolderKey,
									 int version, int originalFolderID[],
								 int deleteFlag[], int objectID[],
									 int classID[], String objectName[],
									 int level[])
	throws RemoteException, CMAppException;

	int updateHierarchicalView(long sessionId, CMObjectKey parentFolderKey,
			 int version, List voFolders)
	throws RemoteException, CMAppException;

    /**
     * Takes only a query id and no sessionId.
     */
    boolean isObjectInGlobalSearchFolder(int queryId)
    throws RemoteException, CMAppException;
}
