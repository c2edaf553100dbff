/*
 * Defines the folder operations behind the folder session bean, exposed as one Spring bean that
 * every caller reaches through the shared instance. The bean resolves a folder key to a versioned
 * object ID, calls one of these methods inside the client transaction and, for most updates, reads
 * the folder's new version back from that same ID object after the call. Hierarchical views, home
 * and inbox lookup, visited history and reordering all go through the same instance.
 */
package com.jalvono.pc.cmserver.folder;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.ipa.pc.CMUser;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IDeleteListener;
import com.jalvono.pc.cmserver.request.RequestLoadFolderTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.ObjectFilterMask;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.VOHomeFolder;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder service interface; the instance is the "folderService" bean.
 */
public interface IFolderService extends IBaseService, IDeleteListener{
	/**
	 * Looked up once, when the interface is first initialized, so the Spring application context
	 * must already be running by then; every user then shares this bean.
	 */
	IFolderService INSTANCE = (IFolderService) SpringUtils.getApplicationContext().getBean("folderService");

	/**
	 * Fixed folder names; as compile-time constants they are copied into each class that uses
	 * them, so changing one needs those classes recompiled.
	 */
	String STR_FOLDER_INBOX = "My In-box";
	String STR_FOLDER_HOME = "Home Folder";
	String STR_FOLDER = "Folder";
	String STR_FOLDER_FAVORITE = "My Bookmarks";
	String STR_FOLDER_SEARCHES = "Searches";
	String STR_FOLDER_PERSONAL = "Personal Searches";
	String STR_FOLDER_RECENTVISIT = "Recent Visits";
	String STR_FOLDER_REPORT_HOME = "Report Home Folder";
	String STR_FOLDER_PERSONAL_REPORT = "Personal Report Folder";

	IBaseClientTable marshalTable(IClientContext ctx, CMObjectID folderId, RequestLoadFolderTable request) throws CMAppException;
	
	/**
	 * The session bean's multi-folder insert stores this return value as that folder's version and
	 * sets it back on the ID.
	 */
	public int insertObject(IClientContext ctx, CMObjectID folderID, int objectID, int classID) throws CMAppException;
	
	public int insertObject(IClientContext ctx, CMObjectID folderID, int objectID, int classID, String objName) throws CMAppException;

	public int removeObject(IClientContext ctx, CMObjectID folderID, int objectID, int classID) throws CMAppException;
	
	public int renameObject(IClientContext ctx, CMObjectID folderID, int objectID, int classID, String objectName) throws CMAppException;

	public int saveToFolder(IClientContext ctx, CMObjectID MVFolderID,
            int[] objectIDs, int[] classIDs) throws CMAppException;

	public int saveVisitedHistory(IClientContext ctx, CMUser userID, int[] objectIDs, int[] classIDs, String[] nameDescs) throws CMAppException;		

	/**
	 * The session bean passes the load parameter's scan range as sortingRange, its first sort
	 * attribute as sortingAttrId and its sort order as sortingFlag.
	 */
	IBaseClientTable marshalSortTable(IClientContext ctx, CMObjectID folderId, RequestLoadFolderTable reqFolder, int sortingRange, int sortingAttrId, int sortingFlag) throws CMAppException;
	
	/**
	 * The session bean ignores the returned int and reports the versions held by the source and
	 * target IDs after the call.
	 */
	int moveObjectsToFolder(IClientContext session, CMObjectID folderId_SRC, CMObjectID folderId_TGT, int[] objectIDs, int[] classIDs) throws CMAppException;
	  
	int moveObjectsToMultiFolders(IClientContext session, CMObjectID folderId_SRC, CMObjectID[] folderIds_TGT, int[] objectIDs, int[] classIDs) throws CMAppException;

	void reorder(IClientContext session, CMObjectID folderId_SRC, int[] orderedChildIds) throws CMAppException;
	
	/**
	 * The session bean builds each key from a matching pair of class and object IDs, so those
	 * arrays must have the same length.
	 */
	void reorder(IClientContext session, CMObjectID folderId_SRC, CMObjectKey[] orderedChildIds) throws CMAppException;	
	
	public int[] getInboxQueryIDs(IClientContext ctx, CMObjectID inboxFolder, RequestLoadFolderTable request) throws CMAppException;
	
	public VOHomeFolder getHomeFolder(IClientContext ctx) throws CMAppException;

	/**
	 * Unlike most methods here it takes no client context, so the caller's transaction information
	 * is not passed to it.
	 */
	public void createFolder(int folderID, int userID, String name, String desc, int isPublic)
            throws CMAppException;

	ArrayList getLeafFullPath(IClientContext ctx, CMObjectKey objectKey) throws CMAppException;

    IBaseClientTable getHierarchicalView(IClientContext ctx, CMObjectID objectId,
            List expandedNodeList, int level, RequestLoadTable request) throws CMAppException;

    IBaseClientTable getHierarchicalView(IClientContext ctx, CMObjectID objectId,
            int level, RequestLoadTable request, ObjectFilterMask filterMask) throws CMAppException;

    /**
     * The session bean calls this only after a privilege check on the object passes, and otherwise
     * throws error 407.
     */
    IBaseClientTable getHierarchicalView(IClientContext ctx, CMObjectID objectId,
            List expandedNodeList, int level, RequestLoadTable request, ObjectFilterMask objFilterMask) throws CMAppException;

    void updateHierarchicalView(IClientContext ctx, CMObjectID folderId, List voFolders) throws CMAppException;
    
    void updateHierarchicalView(IClientContext ctx, CMObjectID folderId, int[] originalFolderID, 
        int[] deleteFlag, int[] objectID, int[] classID, String[] objectName, int[] level) throws CMAppException;
    
    boolean isObjectInFolder(IClientContext ctx, CMObjectKey objectKey) throws CMAppException;
    
    boolean isObjectInFolder(IClientContext ctx, CMObjectID folderID, int objectID, int classID) throws CMAppException;

    void duplicateNameInFolder(IClientContext ctx, int folderId, int objectId, int classId, String objectName) throws CMAppException;
    
    void refreshParentFolder(IClientContext ctx, CMObjectID objectID, int deleteFlag) throws CMAppException;

    void sortFolders(IClientContext ctx, CMObjectID parentFolderId, List voFolders, boolean bAscend) throws CMAppException;
    
    public boolean isObjectInGlobalSearchFolder(int queryID) throws CMAppException;    
}
