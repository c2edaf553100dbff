/*
 * Serves folder objects: it reads and writes folder rows and the FOLDERING links between a folder
 * and its contents, decides per folder type who may modify, delete or reorder, and builds tree
 * views of nested folders. Table 0 holds a folder's own attribute row and table 1 its contents.
 * Checks read that cached row, while writes go through FolderDAO or direct JDBC inserts. Each
 * change registers the touched folder in the request's TransactionInfo so locked copies get
 * refreshed. A user's home folder set is looked up once, created on demand, and cached on the
 * client context.
 */
package com.jalvono.pc.cmserver.folder;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.VOAction;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VOFolder;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheRow;
import com.jalvono.cs.query.QueryQueryRow;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.ipa.pc.CMUser;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.query.FolderHierachicalRow;
import com.jalvono.pc.cmserver.report.IReportService;
import com.jalvono.pc.cmserver.request.RequestLoadFolderTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.util.APDMQuickSortIDName;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pc.common.ObjectFilterMask;
import com.jalvono.resources.MessagesI18N;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringUtil;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.VOHomeFolder;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FolderService extends BaseService implements IFolderService
{
	/**
	 * Table 0 of this service: the folder's own attribute row, read by the permission checks
	 * through loadCachedTable and getRowByIndex(0).
	 */
	private FolderServiceObject			m_folder = new FolderServiceObject();
	/**
	 * Table 1 of this service: the folder's contents, one row per linked object. insertObject,
	 * removeObject and the tree views work against it.
	 */
	private FolderServiceCollection		m_folderCollection = new FolderServiceCollection();

	/**
	 * Folder Service Provider
	 */
	public
	FolderService()
	{
		// Every FolderDAO cast below relies on this DAO being the object DAO.
		setObjectDAO( FolderDAO.getInstance() );
	}

	/**
	 * @param hContext
	 * @param id
	 * @return  - returns the user ID of the folder creator
	 */
	@Override
	public int
	getCreateUserID( IClientContext hContext, CMObjectID id )
	{
		try
		{
			// Loads the folder's cached attribute table. Its row 0 cell 2 holds the owner as a
			// VOCellUser.
			IBaseServerTable pTable = this.getTable( 0 ).loadCachedTable( hContext, id);

			IBaseRow row = pTable.getRowByIndex( 0 );
			return ((VOCellUser)((BaseRow)row).getCellValue( 2)).getID();
		}
		catch (CMAppException ex)
		{
			// Any load failure is reported as user 0 instead of an exception, so callers can't
			// tell an owner of 0 from a failed lookup.
			return 0;
		}
	}

	/**
	 * @param hContext
	 * @param folderID
	 * @param nullID
	 * @param action
	 * @return	- true if user can do a certain action
	 * @exception CMAppException
	 */
	@Override
	public boolean
	canIDoThis( IClientContext hContext, CMObjectID folderID, CMObjectID nullID, int action )
		throws	CMAppException
	{
		// Maps an action code to a check. 5 and 11 are always allowed and 6 is always refused. 7
		// and 36 use canDelete, 9 uses canModify on attribute 0, 21 uses canModify on attribute 1,
		// 48 uses canOrder, and any other code is refused.
		boolean result = false;
		switch ( action ) {
			case 5:
			case 11:
				result = true;
				break;
			case 6:
				result = false;
				break;
			case 7:
			case 36:
				result = this.canDelete( hContext, folderID);
				break;
			case 9:
				result = this.canModify( hContext, folderID, 0);
				break;
			case 21:
				result = this.canModify( hContext, folderID, 1);
				break;
			case 48:
				result = this.canOrder( hContext, folderID);
				break;
			default :
				result = false;
				break;
		}
		return result;

	}

	/**
	 * @param tableID	- tableID of the table to be retrieved
	 * @return	- returns an editable server table
	 */
	@Override
	public BaseServiceTable
	getTable( int tableID )
	{
		// Only IDs 0 and 1 exist, matching getTableCtr() == 2. Any other ID yields null, and the
		// callers below dereference the result without a check.
		switch ( tableID ) {
			case 0 :
				return m_folder;
			case 1 :
				return m_folderCollection;
			default :
				return null;
		}
	}

	/**
	 * @param hContext
	 * @param folderID
	 * @param request
	 * @return	- returns a readable client table
	 * @exception CMAppException
	 */
	@Override
	public IBaseClientTable
	marshalTable( IClientContext hContext, CMObjectID folderID, RequestLoadTable request )
		throws CMAppException
	{
		// Delegates the load to the chosen table, adds edit info only when the request asks for
		// it, and then stamps the writable flag on the result.
		int tableID = request.getTableID();
		BaseServiceTable	pTable = this.getTable( tableID );
		IBaseServerTable	cTable = (IBaseServerTable)pTable.marshalTable( hContext, folderID, request);
		// Option 1 asks for column edit info. In this class buildTableColumnEditInfo is empty, so
		// the call has no effect here.
		if (request.getOptions() == 1)
		{
			this.buildTableColumnEditInfo( hContext, folderID, cTable, request);
		}

		//mark if the given table is writable.
		cTable.setTableWritable( this.isTableWritable(hContext, folderID, tableID, null, null));

		// The server table object is returned as the client view by a cast, so the table
		// implementation must implement both interfaces.
		return (IBaseClientTable)cTable;
	}

	/**
	 * @param hContext
	 * @param folderID
	 * @param request
	 * @return The table
	 * @throws CMAppException
	 */
	@Override
	public IBaseClientTable
	marshalTable( IClientContext hContext, CMObjectID folderID, RequestLoadFolderTable request)
		throws CMAppException
	{
		// The cast requires the request's table ID to pick the contents table (1). Table 0 is a
		// FolderServiceObject and would fail with a ClassCastException.
		int tableID = request.getTableID();
		FolderServiceCollection pTable = (FolderServiceCollection)this.getTable( tableID );
		IBaseServerTable cTable = (IBaseServerTable)pTable.marshalTable( hContext, folderID, request);
		if (request.getOptions() == 1)
		{
			this.buildTableColumnEditInfo( hContext, folderID, cTable, request);
		}

		//mark if the given table is writable.
		cTable.setTableWritable( this.isTableWritable(hContext, folderID, tableID, null, null));

		return (IBaseClientTable)cTable;
	}

	/**
	 * @param hContext
	 * @param folderID
	 * @param objectID
	 * @param classID
	 * @return	- 0 on success
	 * @exception CMAppException
	 */
	@Override
	public int
	insertObject( IClientContext hContext, CMObjectID folderID, int objectID, int classID )
		throws	CMAppException
	{
		// A null name means the link carries no user-defined name, which changes how duplicates
		// are handled below.
		return this.insertObject( hContext, folderID, objectID, classID, null);
	}

	/**
	 * Same as the previous one but in addition an object name is provided to be associated with the object
	 * as a connector to the folder.
	 * @param hContext
	 * @param folderID
	 * @param objectID
	 * @param classID
	 * @param objectName - may be null
	 * @return	- 0 on success
	 * @throws CMAppException
	 */
	@Override
	public int
	insertObject( IClientContext hContext, CMObjectID folderID, int objectID, int classID, String objectName )
		throws	CMAppException
	{
		// Checks run in a fixed order: deleted folder, table ID, table privilege, modify right,
		// folder-type rules, recent-visits handling, and duplicate detection. Only then is the row
		// inserted and the object's type derived.
		int tableID = 1;	//Contents table

		// A folder already flagged deleted can't receive objects. This is checked before any
		// lookup touches the database.
		if (folderID.isDeleted()) {
			throw new CMAppException( 380,
					PCMessagesI18N.AGILE_OBJECT_DELETED);
		}

		// getTableCtr() returns 2 here, so tableID 1 always passes. The check keeps the method
		// valid for subclasses with fewer tables.
		if ( tableID >= getTableCtr())
			throw new CMAppException( 312, PCMessagesI18N.AGILE_BAD_TABLEID);

		//Check privileges
		if (!this.isTableWritable( hContext, folderID, tableID, null, null))
			throw new CMAppException( 407,
					PCMessagesI18N.APDM_NOPRIV);

		// Report objects are not checked for modify rights on the folder
		boolean checkModify = classID != 8010 && classID != 8020 && classID != 8030;

		// Classes 8010, 8020 and 8030 skip the modify check on the target folder. All other
		// classes need modify rights from canModifyFolder.
		if (checkModify && !this.canModify( hContext, folderID, 0))
			throw new CMAppException( 407,
					PCMessagesI18N.APDM_NOPRIV);

		// Attribute 4 of the target folder row holds its numeric type (the IS_PUBLIC value). The
		// type drives both the move restrictions and the type given to the new child.
		BaseServiceTable folderRow = getTable( 0);
		BaseRow row = (BaseRow)folderRow.loadCachedTable( hContext, folderID).getFirstRow();
		String sIsPublic = row.getCellValueByAtt( 4).getDisplayString();
		int isPublic=-1;
		// A missing or non-numeric type leaves isPublic at -1, which matches none of the special
		// cases below.
		try {
			isPublic = Integer.parseInt( sIsPublic);
		} catch (Exception ignore){}

		// Target folders of type 32 or 33 reject class 8010 objects outright. They also reject
		// folders whose own type is 30 or 31.
		if (isPublic == 32
			|| isPublic == 33) {
			if (classID == 8010) {
				throw new CMAppException( 752,
						PCMessagesI18N.APDM_MOVE_STD_RPT_TO_PERSONAL_FOLDER );
			}

			if (classID == 4) {
				// The folder being inserted (class 4) is loaded by its own ID so its type can be
				// compared with the target's.
				BaseRow mvFolderRow =(BaseRow) getTable(0).loadCachedTable(hContext, new CMObjectID(classID, objectID)).getFirstRow();
				String mvFolderType = mvFolderRow.getValueByAtt(4);
				int mvFolderIsPublic = -1;
				try {
					mvFolderIsPublic = Integer.parseInt(mvFolderType);
				} catch (Exception ignore){}
				if (mvFolderIsPublic == 31) {
					throw new CMAppException( 813,
							PCMessagesI18N.APDM_REPORT_MOVE_GLOBALFOLDER );
				}

				if (mvFolderIsPublic == 30) {
					throw new CMAppException( 960,
							PCMessagesI18N.APDM_REPORT_MOVE_STANDARDFOLDER );
				}
			}
		}

		// The recent-visits folder comes from the user's home folder set, which getHomeFolder
		// creates on first use.
		CMObjectKey rvFolder = getHomeFolder( hContext).getRVFolder();

		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// The target folder is registered for refresh in this transaction before any write, so a
		// locked copy is reloaded after the commit.
		tInfo.addRefreshLockedObject( folderID);

		FolderDAO dao = (FolderDAO)this.getObjectDAO();
		// Inserting into recent visits takes a separate DAO path with a size limit. Folders can't
		// be added there at all.
		if ( folderID.getObjectID() == rvFolder.getObjID()){
			if ( classID == 4 ){
				throw new CMAppException( 749,
						PCMessagesI18N.AGILE_CANT_ADDTO_FOLDER);
			}

			ADictionary aDictionary = ADictionary.getInstance();
			ADNode adNode = aDictionary.getNodeByID(5004);
			ADList adList = ADictionary.getList( 2000007148);
			// The limit is read from admin dictionary node 5004: property 339 selects an item of
			// list 2000007148, and that item's value must be numeric or parseInt throws.
			ADListItem listItem = adList.getListItemByID(adNode.getPropIntValue(339));
			int maxLength = Integer.parseInt(listItem.getValue());

			dao.insertObjectToRVFolder( folderID, objectID, classID, maxLength);
		} else {
			// The object is already linked to this folder. Depending on the names, the call either
			// fails with a duplicate error or returns 0 without inserting.
			if ( isObjectInFolder( hContext, folderID, objectID, classID)){

				// The link's current user-defined name. It is compared with the object's own name
				// and with the requested name.
				String modifiedObjectName = dao.getObjectName( folderID, objectID, classID);

				String originalObjectName = null;
				try {
					// If the object can't be found, originalObjectName stays null and the
					// comparisons below treat it as different from any non-null name.
					CMObjectBase object = CMObjectFactory.findObjectByID( classID, objectID, false);
					originalObjectName = object.getName();
				}catch ( CMClientException cme) {
					// object may already be deleted; ok to continue here.
				}

				// A second link to the same search in one folder is always refused, whatever the
				// names are.
				if (classID == 5)
					throw new CMAppException( 994,
							PCMessagesI18N.APDM_DUPLICATE_SEARCH_REFERENCE, modifiedObjectName, originalObjectName);

				// Example: the link is named "A", the object "B", and the request asks for "C", so
				// error 535 names A and B. If the request asks for "A", or the link has no name,
				// the else branch runs: a null request returns 0 and any other name throws.
				if (modifiedObjectName != null  && modifiedObjectName.trim().length() != 0
						&& !modifiedObjectName.equals(originalObjectName) && !modifiedObjectName.equals( objectName)) {
					throw new CMAppException( 535,
							PCMessagesI18N.APDM_DUPLICATE_BOOKMARK_ENTRY, modifiedObjectName, originalObjectName);
				} else {
					if (objectName == null)
						return 0;
					else
						throw new CMAppException( 535,
								PCMessagesI18N.APDM_DUPLICATE_BOOKMARK_ENTRY, originalObjectName, objectName);
				}
			}
			// Refuses folders 166 and 173 and runs the name-duplicate SQL checks of
			// duplicateNameInFolder before the link is written.
			canAddToFolder( hContext, folderID, objectID, classID, objectName);
			//Searches, folders and report objects are not checked for duplicate names here.
			if((classID != 5) && (classID != 4) && (classID != 8010) && (classID != 8020) && (classID != 8030)) {
				// Plain objects (not searches, folders or report objects) also need a link name
				// that is unique within the folder.
				if (dao.isObjectNameInFolder(folderID, objectID, objectName))
					throw new CMAppException( 535,
						PCMessagesI18N.APDM_DUPLICATE_BOOKMARK_NAME, objectName);
			}

			dao.insertObject( folderID, objectID, classID, objectName);
		}

		//Finally derive the type of the inserted object from the type
		//of the parent folder
		boolean isParentGlobal = (isPublic != 0) &&
		                        (isPublic != 28) &&
		                        (isPublic != 26);

		// Derives the child's type from the parent's. Parent 30 or 31 gives 31, parent 32 or 33
		// gives 33, and parent 0, 26 or 28 gives 0. Any other parent value, including -1 from an
		// unparsable type, gives 1.
		int objectIsPublic = 0;
		if (isPublic == 30 || isPublic == 31) {
		    objectIsPublic = 31;
		}else if (isPublic == 32 || isPublic == 33){
		    objectIsPublic = 33;
		}else{
	        objectIsPublic = isParentGlobal ? 1 : 0;
		}

        // An inserted folder takes the derived type recursively, through setFolderType, down its
        // sub-folders and unnamed searches. This also makes the current user its owner.
        if (classID == 4) {
            setFolderType(hContext, folderID.getObjectID() , this.findObjectByID(hContext, classID, objectID) , objectIsPublic);
        }

		// An unnamed search link stands for a search that belongs to the folder, so its query type
		// follows the folder's type.
		if ((classID == 5) &&
			(objectName == null || objectName.trim().length() == 0)){
			// Sub-query
			QueryCache queryCache = (QueryCache)ObjectAgent.getObjectCache( hContext,
					new CMObjectKey( 5, objectID));

			QueryCacheRow queryRow = (QueryCacheRow)queryCache.loadTable( hContext,
					0);

			// Column attribute 4 of the query's table 0 row is its type. Queries of type 8 keep
			// their own type.
			int queryIsPublic = ((QueryQueryRow)queryRow.getRowByIndex( 0)).getDBValueByAttID( 4);

			if ( queryIsPublic != 8 ){
				IQueryService.INSTANCE.setQueryType( hContext,
						this.findObjectByID( hContext, classID, objectID),
						objectIsPublic);
			}
		}else if( classID == 8010
				|| classID == 8020
				|| classID == 8030 ){
		    // Report objects get a reload request with PID 98. reloadObject answers by queuing the
		    // report itself for refresh.
		    RequestRow request = new RequestRow(tableID, null,
                    new CMObjectID( classID, objectID), null);
			request.setPID(98);
			this.reloadObject( hContext, folderID, null, request, tInfo);
		}
		return 0;
	}

	/**
	 * @param hContext
	 * @param folderID
	 * @param objectID
	 * @param classID
	 * @return 0 on success
	 * @exception CMAppException
	 */
	@Override
	public int
	removeObject( IClientContext hContext, CMObjectID folderID, int objectID, int classID)
		throws	CMAppException
	{
		// The public variant always passes true, so removing an unnamed search link also deletes
		// the search.
		return this.removeObject( hContext, folderID, objectID, classID, true);
	}

	/**
	 * @param hContext
	 * @param folderID
	 * @param objectID
	 * @param classID
	 * @param remove - true if an unnamed sub-query is to be deleted as well
	 * @return 0 on success
	 * @exception CMAppException
	 */
	private int
	removeObject( IClientContext hContext, CMObjectID folderID, int objectID, int classID, boolean remove )
		throws	CMAppException
	{
		// Uses the same order of checks as insertObject, except that the link name is read first,
		// because the recent-visits, query-permission and delete decisions depend on it.
		int tableID = 1;	//Contents table

		if (folderID.isDeleted()) {
			throw new CMAppException( 380, PCMessagesI18N.AGILE_OBJECT_DELETED);
		}

		if ( tableID >= getTableCtr())
			throw new CMAppException( 312, PCMessagesI18N.AGILE_BAD_TABLEID);

		//Check privileges
		if (!this.isTableWritable( hContext, folderID, tableID, null, null))
			throw new CMAppException( 407,
					PCMessagesI18N.APDM_NOPRIV);

		// As in insertObject, report objects skip the folder's modify check.
		boolean checkModify = classID != 8010 && classID != 8020 && classID != 8030;

		if (checkModify && !this.canModify( hContext, folderID, 0))
			throw new CMAppException( 407,
					PCMessagesI18N.APDM_NOPRIV);

		FolderDAO dao = (FolderDAO)this.getObjectDAO();
		// Read before the link is removed. A null or blank name marks an unnamed search that
		// belongs to the folder.
		String objectName = dao.getObjectName( folderID, objectID, classID);


		CMObjectKey rvFolder = getHomeFolder( hContext).getRVFolder();

		//Can't remove a folder from recent visits.
		if ( folderID.getObjectID() == rvFolder.getObjID()){
			if ( classID == 4 ){
				throw new CMAppException(900, PCMessagesI18N.APDM_QUERY_CAN_NOT_BE_DELETED_OR_MOVED);
			}

		}

		IQueryService queryService = IQueryService.INSTANCE;
		// An unnamed search is deleted along with its link, so the caller also needs delete rights
		// (action 7) on the query itself.
		if (classID == 5 &&
			(objectName == null || objectName.trim().length() == 0) &&
			!queryService.canIDoThis( hContext, new CMObjectID( classID, objectID),
						null, 7)) {
			throw new CMAppException( 900, PCMessagesI18N.APDM_QUERY_CAN_NOT_BE_DELETED_OR_MOVED);
		}

		// Registered for refresh before the existence check, so a refused call still leaves the
		// folder queued.
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject( folderID);

		if (!isObjectInFolder( hContext, folderID, objectID, classID)) {
			throw new CMAppException( 750,
					PCMessagesI18N.AGILE_NOT_IN_FOLDER);
		}

		// moveObjectsToFolder and moveObjectsToMultiFolders pass remove = false, so a moved
		// unnamed search keeps its query and is only relinked.
		if ( remove && classID == 5 &&
				(objectName == null || objectName.trim().length() == 0)
				) {
			// Sub-query

			CMObjectID queryID = queryService.findObjectByID( hContext, 5, objectID);

			CMWarning warning = new CMWarning();
			// The warning code is passed to the query service's deleteObject. Its meaning is
			// defined there.
			warning.setWarning( 389);
			queryService.deleteObject( hContext, queryID, warning);
		}

		// The link row is deleted only after the optional query delete has succeeded.
		dao.removeObject( folderID, objectID, classID);

		// Report objects get PID 99 so reloadObject queues the report for refresh, mirroring PID
		// 98 on insert.
		if (classID == 8010
		    || classID == 8020
		    || classID == 8030 ){
			RequestRow request = new RequestRow(tableID, null, new CMObjectID( classID, objectID), null);
			request.setPID(99);
			this.reloadObject( hContext, folderID, null, request, tInfo);
		}

		return 0;
	}

	/**
	 * @param hContext
	 * @param folderID
	 * @param objectID
	 * @param classID
	 * @param objectName
	 * @return	0 - on success
	 * @exception CMAppException
	 */
	@Override
	public int
	renameObject( IClientContext hContext, CMObjectID folderID, int objectID, int classID, String objectName)
		throws	CMAppException
	{
		// Unlike insert and remove, rename checks neither the table count nor table writability.
		// Permission checks depend on which branch the class selects.
		int tableID = 1;	//Contents table

		if (folderID.isDeleted()) {
			throw new CMAppException( 380, PCMessagesI18N.AGILE_OBJECT_DELETED);
		}

		CMObjectKey rvFolder = getHomeFolder( hContext).getRVFolder();

		//Can't rename a folder in recent visits.
		if ( folderID.getObjectID() == rvFolder.getObjID()){
			if ( classID == 4 ){
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}
		}

		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// The folder is queued for refresh even if a later check throws.
		tInfo.addRefreshLockedObject( folderID);

		FolderDAO dao = (FolderDAO)this.getObjectDAO();

		// Renaming is only possible through an existing link. An unlinked object gives error 750.
		if (!isObjectInFolder( hContext, folderID, objectID, classID)) {
			throw new CMAppException( 750,
					PCMessagesI18N.AGILE_NOT_IN_FOLDER);
		}

		// A non-blank link name means the rename only changes that name, not the object's own
		// name.
		String oldObjectName = dao.getObjectName( folderID, objectID, classID);

		boolean isBookmarkForReport = false;
		// A report object counts as a bookmark when the folder is the bookmark folder or any of
		// its ancestors up to the home folder is.
		if(classID == 8010
			|| classID == 8020
			|| classID == 8030){
		    // getLeafFullPath returns the chain of parent folders as IDName entries. contains()
		    // relies on IDName equality with an entry built from the ID alone.
		    List parentFolders = getLeafFullPath( hContext, folderID.getKey());
		    isBookmarkForReport = parentFolders.contains(new IDName(getHomeFolder( hContext).getfavFolder().getObjID())) ||
		        hContext.getHomeFolder().getfavFolder().equals(folderID);
		}

		// Example: a part linked with no name (class not 4, 5 or report) still takes this branch
		// and gets a link name. A folder (class 4) with no link name falls through to the folder
		// branch and is renamed itself.
		if ((oldObjectName != null && oldObjectName.trim().length() > 0) ||
		    isBookmarkForReport ||
		    (classID != 5 &&
		     classID != 4 &&
		     classID != 8010 &&
		     classID != 8020 &&
		     classID != 8030 ) ){
			//bookmark or report bookmark: update name only
			validateLength( objectName, 1560);

			// Link-name edits need the folder's modify right, except for report objects.
			if (classID != 8010 && classID != 8020 && classID != 8030
					&& !this.canModify( hContext, folderID, 0))
				throw new CMAppException( 407,
					PCMessagesI18N.APDM_NOPRIV);

        	// The new link name must not already be used in this folder.
        	if (dao.isObjectNameInFolder( folderID, objectID, objectName))
        		throw new CMAppException( 535,
        			PCMessagesI18N.APDM_DUPLICATE_BOOKMARK_NAME, objectName);

			dao.updateObjectName( folderID, objectID, classID, objectName);

		} else if( classID == 5 ){

			// Renaming an unnamed search renames the query itself, which needs modify rights
			// (action 9) in the query service.
			IQueryService queryService = IQueryService.INSTANCE;
			if (!queryService.canIDoThis( hContext, new CMObjectID( classID, objectID),
						null, 9) ){
				throw new CMAppException( 407,
					PCMessagesI18N.APDM_NOPRIV);
			}

			int[] attIDs = { 1 };
			String[] values = { objectName };
			// Query and folder names are limited to 60 characters, while link names allow 1560.
			validateLength( objectName, 60);
			// The update request targets table 0, attribute 1, of the query.
			RequestRow request = new RequestRow( 0, null, objectID,  attIDs, values);
			CMObjectID queryID = queryService.findObjectByID( hContext, 5, objectID);
			queryService.updateRow( hContext, queryID, request);

		}
		else if( classID ==  4){
			int[] attIDs = { 1 };
			String[] values = { objectName };
			validateLength( objectName, 60);
			RequestRow request = new RequestRow( 0, null, objectID, attIDs, values);
			// Renaming a folder goes through this service's own updateRow on its attribute 1. As
			// far as the base service applies it, that includes checkDuplicateName below.
			CMObjectID folderObj = this.findObjectByID( hContext, 4, objectID);
			updateRow( hContext, folderObj, request);
		}
		else if(classID == 8010
			|| classID == 8020
			|| classID == 8030){

		    // Report objects are renamed in the report service, which must grant action 9 on the
		    // report.
		    IReportService reportService = IReportService.INSTANCE;
            if (!reportService.canIDoThis( hContext, new CMObjectID( classID, objectID),
                        null, 9))
            {
                throw new CMAppException( 407,
                    PCMessagesI18N.APDM_NOPRIV);
            }

		    int[] attIDs = { 8071 };

			String[] values = { objectName };
			// The name limit comes from the class attribute 8071. If that attribute is missing,
			// the limit stays 0, so any non-empty name is rejected.
			CMAttInfo nameAtt = AgAdminData.getClassAttribute(hContext, classID, 8071);
			int maxNameLength = 0;
			if(nameAtt!=null){
			    maxNameLength = nameAtt.getMaxLength();
			}
			validateLength( objectName, maxNameLength);
			RequestRow request = new RequestRow( 0, null, objectID, attIDs, values);
			// The report is looked up under class 3091 regardless of which of the three report
			// classes was passed.
			CMObjectID reportID = reportService.findObjectByID( hContext, 3091, objectID);
			reportService.updateRow( hContext, reportID, request);
		}
		return 0;
	}

	/**
	 * A null name always passes. Example: maxLength 60 accepts 60 characters and rejects 61 with
	 * error 585, with the limit in the message.
	 */
	private void
	validateLength( String name, int maxLength) throws CMAppException{
		if (name != null && name.length()>maxLength){
			throw new CMAppException( 585, PCMessagesI18N.APDM_NUMBER_TOO_LONG, String.valueOf( maxLength));
		}
	}

	/**
	 * To save a row relation to a folder
	 * @param hContext client context to used validate the client
	 * @param rvFolderID the destination folder ID
	 * @param objectIDs the objects IDs to be stored to folder as relation
	 * @param classIDs the objects classes
	 * @return int 0 on success
	 * @throws CMAppException in case of failure
	 */
	@Override
	public int
	saveToFolder( IClientContext hContext, CMObjectID rvFolderID, int[]	objectIDs, int[] classIDs )
		throws	CMAppException
	{
		// Writes a batch of links in one DAO call. It has no duplicate or name checks, unlike
		// insertObject.
		int tableID = 1;	//Contents table

		if (rvFolderID.isDeleted()) {
			throw new CMAppException( 380, PCMessagesI18N.AGILE_OBJECT_DELETED);
		}

		if ( tableID >= getTableCtr())
			throw new CMAppException( 312, PCMessagesI18N.AGILE_BAD_TABLEID);

		//Check privileges
		if (!this.isTableWritable( hContext, rvFolderID, tableID, null, null))
			throw new CMAppException( 407,
					PCMessagesI18N.APDM_NOPRIV);

		VOHomeFolder homeFolder = getHomeFolder( hContext);
		// Only the recent-visits folder is capped. Example: with a limit of 10 and 15 IDs, only
		// the first 10 object and class IDs are kept.
		if ( homeFolder.getRVFolder().getObjID() == rvFolderID.getObjectID() ){
			ADictionary aDictionary = ADictionary.getInstance();
			ADNode adNode = aDictionary.getNodeByID(5004);
			ADList adList = ADictionary.getList( 2000007148);
			ADListItem listItem = adList.getListItemByID(adNode.getPropIntValue(339));
			int maxLength = Integer.parseInt(listItem.getValue());
			if (objectIDs.length > maxLength) {
				int[] tempObjectIDs = new int[maxLength];
				int[] tmepClassIDs = new int[maxLength];
				System.arraycopy( objectIDs, 0, tempObjectIDs, 0, maxLength);
				// classIDs is cut to the same length, so the two arrays stay paired. It must hold
				// at least maxLength entries or arraycopy throws.
				System.arraycopy( classIDs, 0, tmepClassIDs, 0, maxLength);
				objectIDs = tempObjectIDs;
				classIDs = tmepClassIDs;
			}
		}

		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject( rvFolderID);

		FolderDAO dao = (FolderDAO)this.getObjectDAO();
		// Class IDs must line up with object IDs by index.
		dao.saveToFolder( rvFolderID, objectIDs, classIDs);
		return 0;
	}

	/**
	 * @param hContext
	 * @param userID
	 * @param objectIDs
	 * @param classIDs
	 * @param nameDesc
	 * @return	- 0 on success
	 * @exception CMAppException
	 */
	@Override
	public int
	saveVisitedHistory( IClientContext hContext, CMUser userID,
							int[] objectIDs, int[] classIDs,
							String[] nameDesc )
				throws	CMAppException
	{
		// Passes the arrays to the DAO unchecked. The arrays are parallel, one entry per visited
		// object.
		FolderDAO dao = (FolderDAO)this.getObjectDAO();
		dao.saveVisitedHistory( userID, objectIDs, classIDs, nameDesc);
		return 0;
	}

	/**
	 * @param hContext
	 * @param objID
	 * @param request
	 * @param sortingRange
	 * @param sortingAttrID
	 * @param sortingFlag
	 * @return	- returns an editable client table
	 * @exception CMAppException
	 */
	@Override
	public IBaseClientTable
	marshalSortTable( IClientContext hContext, CMObjectID objID,
			RequestLoadFolderTable request,
			int sortingRange, int sortingAttrID, int sortingFlag )
		throws	CMAppException
	{
		// The requested window is saved before the request is widened, because the sorted table is
		// paged by hand below.
		int startAt = request.getStartAt();
		int range = request.getRange();

		//Find the type of the folder and if it is a report folder
		//then do a special sorting to bring the folders to the top
		IBaseServerTable pTable = this.getTable( 0)
										.loadCachedTable( hContext, objID);

		IBaseRow row = pTable.getRowByIndex( 0 );
		// If value 3 of the folder row isn't numeric, the type stays 34 and the plain marshal path
		// is taken.
		int folderType = 34;
		try {
			folderType= Integer.parseInt( row.getValue( 3));
		}
		catch (NumberFormatException ignored) { }
		switch (folderType) {
			case 30:
			case 31:
			case 32:
			case 33:
			{
				// Loads all rows, with start 0 and range 0, so the sort sees the whole folder and
				// not only the requested page.
				request.setStartAt( 0);
				request.setRange( 0);

				// Folders in the front while others after them, then sorted
				// according to the names
				IBaseServerTable table
					= (IBaseServerTable)this.marshalTable( hContext, objID, request);

				// The user's root report folder keeps its stored order, and the whole table is
				// returned without paging.
				if ( objID.getObjectID()
						== hContext.getHomeFolder().getReportFolder().getObjID())
					//The root report folder is returned unsorted
					return (IBaseClientTable)table;

				List rows = table.getList();
				// ReportObjectComparator puts folders first and then orders by name, ignoring
				// case.
				Collections.sort( rows, new ReportObjectComparator());
				IBaseServerTable newTable = table.copyCat();
				Iterator iter = table.getIterator();

				// Example: startAt 5 and range 10 copy rows 5 to 14. Range 0 copies every row from
				// startAt to the end.
				int curPos = 0;
				while (iter.hasNext()) {
					IBaseRow bRow = (IBaseRow)iter.next();
					if (curPos < startAt) {
						curPos++;
						continue;
					}

					if (range != 0 && curPos >= (startAt + range))
						break;		//We have gone enough
					curPos++;

					newTable.appendRow( bRow.getVORow());
				}

				return (IBaseClientTable)newTable;
			}
			default:
				// Folder types other than 30 to 33 are loaded with the stored order and the
				// original window.
				return this.marshalTable( hContext, objID, request);
		}
	}

	//**************	Abstract methods	***************

	/**
	 * @param hContext
	 * @param objID
	 * @param action
	 * @param attID
	 * @param curStatID
	 * @param nextStatID
	 * @return	- true if user can do action, depends on ACTION
	 * @exception CMAppException
	 */
	@Override
	public boolean
	hasPriv( IClientContext hContext, CMObjectID objID,
					int action, int attID,
					int curStatID, int nextStatID )
				throws	CMAppException
	{
		// Only delete (7) and modify (9) are checked against the folder. Every other action is
		// allowed.
		switch ( action )
		{
			case 7:
				return this.canDelete( hContext, objID);
            case 9:
		    	return this.canModify( hContext, objID, 0);
            default:
            	return true;
		}
	}

	@Override
    public boolean
	checkModify( IClientContext context, CMObject object, int attId )
			throws CMAppException
	{
		// Uses the attribute ID the base service passes, so attribute 1 (the name) gets the
		// stricter rename rules of canModifyFolder.
		return this.canModify(context, object.getObjectID(), attId);
	}

	/**
	 * @param hContext
	 * @param id
	 * @return	- true if folder ordering is allowed
	 * @throws	CMAppException
	 */
	private boolean
	canOrder( IClientContext hContext, CMObjectID id )
		throws	CMAppException
	{
		// Reads the folder type from value 3 of the cached row, defaulting to 34 if it isn't
		// numeric.
		IBaseServerTable pTable = this.getTable( 0).loadCachedTable( hContext, id);

		IBaseRow row = pTable.getRowByIndex( 0 );
		int folderType = 34;
		try {
			folderType = Integer.parseInt( row.getValue( 3));
		}
		catch( NumberFormatException ignored ) {	}

		return canOrderFolder( hContext, folderType);
	}

	public static boolean
	canOrderFolder( IClientContext hContext, int folderType )
		throws	CMAppException
	{
		// Types 0, 26, 28, 32 and 33 can always be reordered, and 30 and 31 need privilege 43. Any
		// other type needs privilege 7, which includes the default 34.
		boolean result = false;

		switch ( folderType ) {
			case 0:
			case 28:
			case 32:
            case 33:
			case 26:
				result = true;
				break;
			case 30:
			case 31:
				result = hContext.hasPrivilege( 43);
			    break;
			default :
				result = hContext.hasPrivilege( 7);
				break;
		}
	    	return result;
	}

	/**
	 * @param hContext
	 * @param id
	 * @return true if the user has modify rights on the folder
	 * @throws CMAppException
	 */
	private boolean
	canModify( IClientContext hContext, CMObjectID id, int attId )
		throws	CMAppException
	{
		// Value 0 is the folder name, cell 2 the owner and value 3 the type. The three feed the
		// static canModifyFolder rule.
		IBaseServerTable pTable = this.getTable( 0).loadCachedTable( hContext,
																		id);
		IBaseRow row = pTable.getRowByIndex( 0 );

		String name = row.getValue( 0);
		VOCellUser owner = (VOCellUser)((BaseRow)row).getCellValue( 2);
		int iOwner = owner == null ? 0 : owner.getID();
		int folderType = 34;
		try {
			folderType= Integer.parseInt( row.getValue( 3));
		}
		catch (NumberFormatException ignored) { }

		return canModifyFolder( hContext, folderType, name, iOwner, attId);

	}

	/**
	 * @param hContext
	 * @param folderType
	 * @param name
	 * @param iOwner
	 * @return true if the user can modify the folder
	 * @throws CMAppException
	 */
	public static boolean
	canModifyFolder(IClientContext hContext, int folderType, String name, int iOwner, int attId )
		throws	CMAppException
	{
		// For types 0 and 26 to 29, an unowned folder is open to all and an owned one only to its
		// owner. Types 1 and 2 also allow holders of privilege 7. Types 30 and 31 need privilege
		// 43, and 32 and 33 depend on the folder name.
		boolean result = false;
		switch ( folderType ) {
			case 0:
			case 26:
			case 27:
			case 28:
			case 29:
			{
				// Owner 0 means no owner, so anyone may modify. This is checked before the name
				// rule, so an unowned type-28 folder named "2" can even be renamed.
				if(iOwner == 0 ){
					result = true;
					break;
				}
				int nID = -1;

				// Folder names here are numeric strings. A non-numeric or empty name leaves nID at
				// -1.
				try{
					if ( name != null && name.length() > 0 )
						nID = Integer.parseInt( name );
				} catch (Exception ignore){}

				// Example: the folder created as type 28 with name "2" in createHomeFolder can't
				// have attribute 1 (its name) changed.
				if( attId == 1 && nID == 2 && folderType == 28){
					result = false;
					break;
				}
				result = (iOwner == hContext.getUserID());
				break;
			}
			case 1:
			case 2:
				// An unowned type 1 or 2 folder can't be renamed by anyone.
				if ( attId == 1 && iOwner == 0 ) {
					result = false;
					break;
				}
				result = (iOwner == hContext.getUserID()) || hContext.hasPrivilege( 7);
				break;

			// Type 30 refuses name changes and otherwise falls through to the privilege-43 rule of
			// type 31.
			case 30:
				if ( attId == 1 )
					return false;
				// fall through
			case 31:
			    result = hContext.hasPrivilege( 43);
			    break;

			case 32:
			case 33:
			{
				int nID = -1;

				try{
					if ( name != null && name.length() > 0 )
						nID = Integer.parseInt( name );
				} catch (Exception ignore){}

				// The type-32 folders named "9" and "10" come from the home-folder setup. "9"
				// can't be modified at all, and "10" can't be renamed.
				if ( nID == 9){
					result = false;
				}
				else if( attId == 1 && nID == 10){
						result = false;
				} else {
						result = true;
				}
				break;
			}
			default :
				result = false;
				break;
		}

		return result;
	}

	/**
	 * @param hContext
	 * @param id
	 * @return True if the folder can be deleted
	 * @throws CMAppException
	 */
	private boolean
	canDelete( IClientContext hContext, CMObjectID id )
		throws	CMAppException
	{
		// Gets owner and type the same way canModify does, then applies the static delete rule.
		IBaseServerTable pTable = this.getTable( 0).loadCachedTable( hContext,
																		id);

		IBaseRow row = pTable.getRowByIndex( 0 );
		VOCellUser owner = (VOCellUser)((BaseRow)row).getCellValue( 2);
		int	iOwner = owner == null ? 0 : owner.getID();
		int folderType = 34;
		try {
			folderType= Integer.parseInt( row.getValue( 3));
		}
		catch (NumberFormatException ignored) { }

		return canDeleteFolder( hContext, folderType, iOwner);
	}

	/**
	 * @param hContext
	 * @param folderType
	 * @param iOwner
	 * @return True if the folder can be deleted
	 * @throws CMAppException
	 */
	public static boolean
	canDeleteFolder( IClientContext hContext, int folderType, int iOwner )
		throws	CMAppException
	{
		// Type 0 may be deleted when unowned, by its owner, or with privilege 7. Type 1 needs
		// privilege 7 and type 31 privilege 43. Type 33 is always deletable. Types 2 and 26 to 30,
		// and every unlisted type, are refused.
		boolean result = false;

		switch ( folderType ) {
			case 0:
				if (iOwner == 0){
					result = true;
				}
				else {
					result = (iOwner == hContext.getUserID()) || hContext.hasPrivilege( 7);
				}
				break;
			case 1:
				result = hContext.hasPrivilege( 7);
				break;
			case 2:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			    result = false;
			    break;
			case 31:
				result = hContext.hasPrivilege( 43);
				break;
			case 33:
				result = true;
				break;
			default :
				result = false;
				break;
		}
	    	return result;
	}

	/**
	 * Folders have no defaults to reset, so the method is empty.
	 */
	@Override
    public void
	resetDefaultValues( IClientContext hContext, CMObjectID objID )
			throws CMAppException
	{
	}

	/**
	 *	saveNewObject - Method that will add new Folder record to the Database.
	 *
	 *	@param		objID		The new ID to be assigned to the folder.
	 *	@param		objClass	AgileClass for Folder.
	 *	@param		subClass	Folder type.
	 *	@param		strNumber	The folder name.
	 *	@throws		CMAppException
	 */
	@Override
    public void
	saveNewObject( IClientContext hContext, int objID, int objClass,
						int subClass, String strNumber )
			throws	CMAppException
	{
		// Inserts the bare folder row: the name comes from strNumber, the description is empty,
		// the owner is the current user, and IS_PUBLIC, ORDERED and OBJVERSION are 0.
		Connection con = null;
		PreparedStatement ps = null;

		try
		{
			int userID = hContext.getUserID();
			con = ConnectionFactory.getFactory().getConnection();

			ps = con.prepareCall( "INSERT INTO FOLDER (ID, NAME, DESCRIPTION, OWNER, IS_PUBLIC, ORDERED ,OBJVERSION)" +
									" VALUES (?, ?, ?, ?, ?, 0, 0)");

			ps.setInt( 1, objID );
			ps.setString( 2, strNumber );
			ps.setString( 3, "" );
			ps.setInt( 4, userID );
			ps.setInt( 5, 0 );
			ps.executeUpdate();
		}
		catch ( SQLException sqe )
		{
			throw new CMAppException( sqe );
		}
		finally
		{
		 	// Closes the connection and statement even when the insert fails.
		 	closeConnection( con, ps, null);
		}
	}

	/**
	 * Delete the folder.
	 * @param hContext client context of the session
	 * @param objID the folder to be deleted
	 * @param warningMask
	 * @return 0 on success, -1 if the object is not a folder
	 * @throws CMAppException in any case of failure
	 */
	@Override
	public int
	deleteObject( IClientContext hContext, CMObjectID objID, CMWarning warningMask)
				throws	CMAppException
	{
		//Check class of folder.
		if ( objID.getObjClass() != 4 )
			return -1;	//Error

		//If folder not empty, an error
		IBaseService bs = ServiceLookup.getService( objID.getObjClass());
		// Only empty folders can be deleted. The content row count is read through the service
		// registered for class 4.
		if ( bs.getTableRowCtr( hContext, 1, objID) > 0 )
			throw new CMAppException( 387, PCMessagesI18N.AGILE_FOLDER_NOTEMPTY);

		// Parents are collected before the delete so their content tables can be invalidated
		// afterwards.
		IntArray parentFolders = objectInFolder( hContext, objID.getKey());

		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// The folder is queued for refresh before the delete. On success its lock entry is removed
		// again below.
		tInfo.addRefreshLockedObject( objID);

		boolean bResult = false;

		// Action 7 maps to canDelete. Without that right the call fails with 407 instead of
		// returning a status.
		if ( hasPriv( hContext, objID, 7, 0, 0, 0 ) ){
			bResult = deleteFolder( hContext, objID, warningMask);

			// If deleteFolder fails, its exception is passed on to the caller.
			if ( bResult ) {
				// Drops the folder from the object cache and the transaction's locked set.
				ObjectAgent.removeObject( objID );
				tInfo.removeLockedObject( objID );

				if ( parentFolders != null && parentFolders.size() > 0 ) {
					// Invalidate all the folders affected
					for ( int i=0; i < parentFolders.size(); i++ ){
						int folderid = parentFolders.get(i);

						// Each former parent's contents table (1) is invalidated so it no longer
						// lists the deleted folder.
						ObjectAgent.invalidateTable(
								new CMObjectID( 4, folderid),
								1);
					}
				}
				return 0; //Success
			}
		}else {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		return 0;
	}

	@Override
	public int
	moveObjectsToFolder( IClientContext hContext, CMObjectID srcFolderID, CMObjectID targetFolderID,
							int[] objectID, int[] classID )
		throws	CMAppException
	{
		// Both folders need modify rights. The source and target types are then compared for the
		// report-folder rule.
		if ( canModify( hContext, srcFolderID, 0) && canModify( hContext, targetFolderID, 0)) {
			BaseRow oldFolderRow = (BaseRow)getTable( 0).loadCachedTable( hContext, srcFolderID).getFirstRow();
			BaseRow targetFolderRow = (BaseRow)getTable( 0).loadCachedTable( hContext, targetFolderID).getFirstRow();
			String oldFolderType = oldFolderRow.getValueByAtt( 4);
			String targetFolderType = targetFolderRow.getValueByAtt( 4);
			// Unlike insertObject, a non-numeric type here throws NumberFormatException.
			int oldFolderIspublic = Integer.parseInt( oldFolderType);
			int targetFolderIspublic = Integer.parseInt( targetFolderType);
			BitSet bitset = hContext.getManageReportPrivBitSet();
			// Moving from a type 32 or 33 folder into a type 30 or 31 folder needs bit 1 of the
			// report-management privileges. Example: a move from 33 to 31 without that bit fails
			// with 407, while a move from 0 to 31 passes this check.
			if ( (oldFolderIspublic != 32 && oldFolderIspublic != 33)
					|| (targetFolderIspublic != 30 && targetFolderIspublic != 31) || bitset.get( 1)) {
				int len = objectID.length;
				if ( len != classID.length) {
					throw new IllegalArgumentException( "The number of object IDs is not equal to the number of class IDs!");
				}
				for ( int i = 0; i < len; i++ ) {
					// A folder can't be moved into itself.
					if ( targetFolderID.getObjectID() == objectID[i] && classID[i] == 4) {
						throw new CMAppException( 773, PCMessagesI18N.APDM_CANNT_MOVEFOLDER_TO_ITSELF);
					}
					// The link name is read before the source link is removed, so the target link
					// gets the same name.
					String objectName = ((FolderDAO)this.getObjectDAO()).getObjectName( srcFolderID, objectID[i], classID[i]);
					// If the object is already in the target, the source link is kept, and
					// insertObject then returns 0 or throws a duplicate error depending on that
					// name.
					if ( !isObjectInFolder( hContext, targetFolderID, objectID[i], classID[i])) {
						// remove = false keeps unnamed searches alive while they are relinked.
						removeObject( hContext, srcFolderID, objectID[i], classID[i], false);
					}
					insertObject( hContext, targetFolderID, objectID[i], classID[i], objectName);
				}
				return 0;
			}
			throw new CMAppException( 407, PCMessagesI18N.APDM_NOPRIV);
		}
		throw new CMAppException( 407, PCMessagesI18N.APDM_NOPRIV);
	}

	@Override
	public int
	moveObjectsToMultiFolders( IClientContext hContext, CMObjectID srcFolderID, CMObjectID[] targetFolderIDs,
								int[] objectID, int[] classID )
		throws	CMAppException
	{
		// Each object is unlinked from the source once and then linked into every target.
		// Permissions are checked inside removeObject and insertObject, not up front.
		int outerLen = objectID.length;
		if ( outerLen != classID.length) {
			throw new IllegalArgumentException( "The number of object IDs is not equal to the number of class IDs!");
		}
		int innerLen = targetFolderIDs.length;
		FolderDAO dao = (FolderDAO)this.getObjectDAO();
		for ( int i = 0; i < outerLen; i++ ) {
			String objectName = dao.getObjectName( srcFolderID, objectID[i], classID[i]);
			removeObject( hContext, srcFolderID, objectID[i], classID[i], false);
			for ( int j = 0; j < innerLen; j++ ) {
				insertObject( hContext, targetFolderIDs[j], objectID[i], classID[i], objectName);
			}
		}
		return 0;
	}

	protected String
	getDeleteSQL()
	{
		return null;
	}

	/**
	 * @return - name of the table in DB without modifiers
	 */
	@Override
    public String
	getBaseTableDBName()
	{
		// Name of the folder table in the database, the same table the INSERT statements below
		// write.
		return "FOLDER";
	}

	/**
	 * @param hContext
	 * @param id
	 * @param table
	 * @param dummy1
	 * @param dummy2
	 * @return - Returns true if the table is editable
	 */
	@Override
    public boolean
	isTableWritable( IClientContext hContext, CMObjectID id, int table,
							CMObjectID dummy1, CMObjectID dummy2 )
	{
		// Every table is writable here, so the isTableWritable checks in insert, remove and save
		// never fail in this class.
		return true;
	}

	/**
	 * @param hContext
	 * @param objID
	 * @param table
	 * @param request
	 * @exception CMAppException
	 */
	@Override
    public void
	buildTableColumnEditInfo( IClientContext hContext, CMObjectID objID,
									IBaseServerTable table,
									RequestLoadTable request )
		throws	CMAppException
	{

	}

	/**
	 * @param hContext
	 * @param folderID
	 * @return	- true if the folder object was deleted
	 * @throws	CMAppException
	 */
	private boolean
	deleteFolder( IClientContext hContext, CMObjectID folderID, CMWarning warningMask )
	throws	CMAppException
	{
		// Removes the folder's own record through the DAO. It returns true, and failures surface
		// as exceptions.
		FolderDAO dao = (FolderDAO)this.getObjectDAO();
		dao.deleteFolderObject( folderID.getObjectID(), folderID.getObjClass());
		return true;
	}

	@Override
	public void
	reloadObject( IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo )
		throws	CMAppException
	{
		// The PID of the request decides what else must be refreshed after an edit.
		int pid = request.getPID();
		boolean fRefreshFolder = false;
		switch ( pid ) {

			// For PIDs 58 and 64, every report object in the folder is queued for refresh, and so
			// are the folder's parents.
			case 58:
			case 64:
			{
				IBaseServerTable folderCollection = this.getTable( 1).loadCachedTable( hContext, objID);
				Iterator iter = folderCollection.getIterator();

				while ( iter.hasNext() ){
					BaseRow collRow = (BaseRow)iter.next();
					int classID = collRow.getObjClass();
					if ( classID == 8010
					    || classID == 8020
					    || classID == 8030){
						int objectID = collRow.getObjID();
						tInfo.addRefreshLockedObjectInServer( new CMObjectID( classID, objectID));
					}
				}
				fRefreshFolder = true;
				break;
			}

			case 97:
			{
				int tableID = request.getTableID();
				if ( tableID == 0 ){
					// PID 97 on table 0 refreshes the parents only when attribute 1, the name, is
					// among the dirty attributes.
					int[] dirtyIDs = request.getDirtyAttrIDs();
					for ( int i=dirtyIDs.length, att;
									i-- > 0; ) {
						att = dirtyIDs[i];
						if ( att == 1 ){
							fRefreshFolder = true;
							break;
						}
					}
				}
				break;
			}

		    case 98:
		    case 99:
		        // The contents of a report folder changed, so the
		        // contained report needs to be refreshed.
				tInfo.addRefreshLockedObjectInServer( request.getRevision());
				break;

		    default:
		    	break;
		}

		if ( fRefreshFolder) {
			//Get all the parent folders so that they can be refreshed if they are locked.
			IntArray parentFolders = this.objectInFolder( hContext, objID.getKey());
			int count = parentFolders.size();
			for ( int i = 0;
						i < count; i++ ){
				tInfo.addRefreshLockedObjectInServer( new CMObjectID( 4,
													parentFolders.get(i)));
			}
		}
	}

	//**************	Helper methods		***************

	@Override
	public void
	refreshParentFolder( IClientContext hContext, CMObjectID oID, int deleteFlag )
		throws	CMAppException {
		// Delegates to the DAO singleton. The static overload below does the same for a list of
		// objects.
		FolderDAO.getInstance().refreshParentFolder( hContext, oID, deleteFlag);
	}

	public static void
	refreshParentFolder( IClientContext hContext, List oIDs, int deleteFlag )
		throws	CMAppException {
		FolderDAO.getInstance().refreshParentFolder( hContext, oIDs, deleteFlag);
	}

	@Override
	public void
	objectDeleted( IClientContext hContext, CMObjectID id, boolean softDelete )
		throws	CMAppException {
		// Flag 1 marks a hard delete, 0 a soft delete and 2 an undelete, as passed to
		// refreshParentFolder.
		int flag = 1;
		if ( softDelete ) {
			flag = 0;
		}
		this.refreshParentFolder( hContext, id, flag);
	}

	@Override
	public void
	objectUndeleted( IClientContext hContext, CMObjectID id )
		throws	CMAppException {
		this.refreshParentFolder( hContext, id, 2);
	}


	/**
	 * Updates the ordering of the given folder entries.
	 * @param hContext	the client session context
	 * @param folderID	the folder being reordered
	 * @param folderObjIDs the folder entries in their new order
	 * @throws	CMAppException
	 */
	@Override
	public void
	reorder( IClientContext hContext, CMObjectID folderID, int[]	folderObjIDs )
		throws CMAppException
	{
		// Action 48 maps to canOrder, which uses the folder type rules of canOrderFolder.
		if (!this.canIDoThis( hContext, folderID, null, 48)){
			throw new CMAppException( 407,
				PCMessagesI18N.APDM_NOPRIV);
		}

		try {
			TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
			tInfo.addRefreshLockedObject( folderID);

			FolderDAO dao = (FolderDAO)this.getObjectDAO();
			// The DAO gets only the entry IDs, in their new order, and no folder ID.
			dao.reorder( folderObjIDs);
		}
		catch (CMAppException ex)
		{
			// A DAO failure is wrapped in a new CMAppException before it is passed on.
			throw new CMAppException( ex);
		}
	}

	/**
	 * Updates the ordering of the objects inside the given folder.
	 * @param hContext the client session context
	 * @param parentFolder the parent folder of the objects to be reordered
	 * @param objectKeys the objects in their new order
	 * @throws CMAppException in any case of failure
	 */
	@Override
	public void
	reorder( IClientContext hContext, CMObjectID parentFolder, CMObjectKey[]	objectKeys )
		throws CMAppException
	{
		// Same privilege check as the other overload, but here the objects are given as class/ID
		// keys within the parent folder.
		if (!this.canIDoThis( hContext, parentFolder, null, 48)){
			throw new CMAppException( 407,
				PCMessagesI18N.APDM_NOPRIV);
		}

		try {
			TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
			tInfo.addRefreshLockedObject( parentFolder);

			((FolderDAO)this.getObjectDAO()).reorder( parentFolder.getObjectID(), objectKeys);
		}
		catch (CMAppException ex)
		{
			throw new CMAppException( ex);
		}
	}

	/**
	 *	Method to get the IDs of the inbox queries found in the public inbox folder
	 *	contained in the given inbox folder.
	 *	@return		int[]		the query IDs.
	 */
	@Override
	public int[]
	getInboxQueryIDs( IClientContext ctx, CMObjectID myInboxFolder, RequestLoadFolderTable request )
		throws	CMAppException
	{
		//First get my Inbox
		IBaseClientTable myInbox = marshalTable( ctx, myInboxFolder, request);

		//Now iterate over myInbox and get the table
		Iterator myInboxFolderIter = myInbox.getIterator();
		// Slot 0 gets a query with ID 128, 129, 207 or 208, and slot 1 one with 232 or 233. A slot
		// stays 0 when no such query is found.
		int result[] = new int[2];
		int publicInbox = 0;
		while (myInboxFolderIter.hasNext()){

			IBaseRow row = (IBaseRow)myInboxFolderIter.next();

			int folderID = row.getObjID();
			// The first linked folder whose ID is one of the inbox sub-folders that
			// createHomeFolder links into the user's inbox is taken as the public inbox.
			if (row.getObjClass() == 4
					&& (
							folderID == 102 ||
							folderID == 103 ||
							folderID == 155 ||
							folderID == 156 ||
							folderID == 158 ||
							folderID == 159 ||
							folderID == 160 ||
							folderID == 161 ||
							folderID == 162
					)){
				publicInbox =  folderID;
				break;
			}
		}
		//Load the public inbox folder.
		IBaseClientTable publicInboxCollection = marshalTable( ctx, new CMObjectID( 4, publicInbox), request);
		Iterator publicInboxFolderIter = publicInboxCollection.getIterator();
		while (publicInboxFolderIter.hasNext()){
			IBaseRow row = (IBaseRow)publicInboxFolderIter.next();
			int queryID = row.getObjID();
			if (row.getObjClass() == 5){
				// If several queries match one slot, the last one in folder order wins.
				if (queryID == 128 || queryID == 129 ||
					queryID == 207 || queryID == 208){
					result[0] = queryID;
				}else if (queryID == 232 || queryID == 233){
					result[1] = queryID;
				}
			}
		}
		return result;
	}

	@Override
	public VOHomeFolder
	getHomeFolder( IClientContext ctx )
		throws	CMAppException
	{
		// A null from retrieveHomeFolder means the user's folder set is incomplete, so it is
		// rebuilt from scratch.
		VOHomeFolder homeFolder = retrieveHomeFolder( ctx);
		if ( homeFolder == null ) {
			homeFolder = createHomeFolder( ctx);
		}
		return homeFolder;
	}

	@Override
	public void
	createFolder( int folderID, int userID, String folderName, String description, int isPublic )
		throws	CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;

		try
		{
			// ORDERED and OBJVERSION are left to the table defaults, unlike saveNewObject, which
			// sets them to 0.
			String sqlCmd = "INSERT INTO FOLDER(ID, NAME, DESCRIPTION, OWNER, IS_PUBLIC) VALUES (?, ?, ?, ?, ?)";
			con = ConnectionFactory.getFactory().getConnection();
			ps = con.prepareStatement( sqlCmd);
			ps.setInt( 1, folderID );
			ps.setString( 2, folderName );
			ps.setString( 3, description );
			ps.setInt( 4, userID );
			ps.setInt( 5, isPublic );
			ps.executeUpdate();
		}
		catch ( SQLException sqe )
		{
			throw new CMAppException( sqe );
		}
		finally
		{
			// cleanup ignores close errors so that an SQLException from the insert is the one
			// reported.
			cleanup( con, ps, null);
		}
	}

	private VOHomeFolder
	retrieveHomeFolder( IClientContext ctx )
		throws	CMAppException
	{
		VOHomeFolder homeFolder = null;
		int userID = ctx.getUserID();
		// The context's cached home folder is returned without a database call.
		VOHomeFolder folder = ctx.getHomeFolder();
		if ( folder != null ) {
			return folder;
		}
		String desc = "Home Folder";
		String inboxDesc = "My In-box";
		String reportDesc = "Report Home Folder";
		int myHomeFolder = 0;
		int myInboxFolder = 0;
		int myFavoriteFolder = 0;
		int myRVFolder = 0;
		int myPersonalSearchFolder = 0;
		int myReportHomeFolder = 0;
		DAOParams daoParams = null;
		// Makes up to three DAO attempts. Trace: the counter goes 3 to 2 and the first try fails,
		// 2 to 1 and the second fails, 1 to 0 and the third fails with retryTime 0, which throws
		// 846.
		int retryTime = 3;
		while ( retryTime-- > 0 ) {
			try {
				daoParams = ((FolderDAO)this.getObjectDAO()).getHomeFolder( userID, desc, inboxDesc, reportDesc);
			}
			catch ( CMAppException e ) {
				if ( retryTime == 0 ) {
					throw new CMAppException( 846, PCMessagesI18N.RESOURCE_NOT_OBTAIN);
				}
				continue;
			}
			break;
		}
		// Column keys are used exactly as the DAO defines them, including "favoriates".
		myHomeFolder = daoParams.getIntValue( "folder", "home_folder");
		myInboxFolder = daoParams.getIntValue( "folder", "my_inbox");
		myFavoriteFolder = daoParams.getIntValue( "folder", "favoriates");
		myRVFolder = daoParams.getIntValue( "folder", "recent_visit");
		myPersonalSearchFolder = daoParams.getIntValue( "folder", "psn_search");
		myReportHomeFolder = daoParams.getIntValue( "folder", "report_home_folder");
		// All five basic folders must exist. The report home folder alone is created on demand for
		// users set up without one.
		if ( myHomeFolder != 0 && myInboxFolder != 0 && myFavoriteFolder != 0 && myRVFolder != 0
				&& myPersonalSearchFolder != 0 ) {
			// Create the report home folder if the user has none yet
			if ( myReportHomeFolder == 0 ) {
				int reportHomeID = BaseServiceUtils.getUniqueID();
				int personalReportID = BaseServiceUtils.getUniqueID();
				// Names "9" and "10" with type 32 are the ones canModifyFolder protects: "9" can't
				// be modified and "10" can't be renamed.
				createFolder( reportHomeID, userID, Integer.toString( 9), "Report Home Folder", 32);
				createFolder( personalReportID, userID, Integer.toString( 10), "Personal Report Folder", 32);
				// Links the new report home folder to fixed shared folders and to the user's
				// personal report folder.
				createFolderRef( reportHomeID, 260, 4);
				createFolderRef( reportHomeID, 211, 4);
				createFolderRef( reportHomeID, 212, 4);
				createFolderRef( reportHomeID, 223, 4);
				createFolderRef( reportHomeID, 205, 4);
				createFolderRef( reportHomeID, personalReportID, 4);
				myReportHomeFolder = reportHomeID;
			}
			// The personal search folder is required above but isn't part of VOHomeFolder. The
			// user key uses class 11605.
			homeFolder = new VOHomeFolder( new CMObjectKey( 4, myHomeFolder), new CMObjectKey( 4, myInboxFolder),
					new CMObjectKey( 4, myFavoriteFolder), new CMObjectKey( 4, myRVFolder),
					new CMObjectKey( 4, myReportHomeFolder), new CMObjectKey( 11605, userID), ADictionary.getServerName(),
					ADictionary.getSchemaName(), ADictionary.getSchemaVersion());
			homeFolder.setLocale( ctx.getLocale());
		}
		else {
			// An incomplete set returns null, which makes getHomeFolder call createHomeFolder.
			homeFolder = null;
		}
		if ( homeFolder != null ) {
			homeFolder.setUserType( getUserType( ctx));
		}
		// The result is cached on the context even when it is null.
		ctx.setHomeFolder( homeFolder);
		return homeFolder;
	}

	private CMObjectFlags
	getUserType( IClientContext hContext )
		throws	CMAppException
	{
		// Each true search option or license sets a fixed bit in the flags. The bit numbers are
		// read on the client side and are not defined here.
		CMObjectFlags flags = new CMObjectFlags();
		VOUserInfo userInfo = ((IBaseUserService)ServiceLookup.getService( 11595))
				.getUserProfile( hContext, hContext.getUserID());
		if ( userInfo.isChangeAnalystSearch()) {
			flags.set( 0);
		}
		if ( userInfo.isCompEngrSearch()) {
			flags.set( 1);
		}
		if ( userInfo.isContentMgrSearch()) {
			flags.set( 2);
		}
		if ( userInfo.isPriceAnalystSearch()) {
			flags.set( 3);
		}
		if ( userInfo.isProgramSearch()) {
			flags.set( 4);
		}
		if ( userInfo.isQualitySearch()) {
			flags.set( 5);
		}
		if ( userInfo.isSourcingSearch()) {
			flags.set( 6);
		}
		if ( userInfo.isRfqSearch()) {
			flags.set( 7);
		}
		if ( userInfo.isComplianceSearch()) {
			flags.set( 10);
		}
		if ( userInfo.isRecycleBinSearch()) {
			flags.set( 37);
		}
		if ( userInfo.isWorkflowRoutingsSearch()) {
			flags.set( 48);
		}
		// License bits come from the global license server, so they are the same for every user.
		if ( LicenseKeyServer.getInstance().areProductsLicensed()) {
			flags.set( 16);
		}
		if ( LicenseKeyServer.getInstance().isProgramLicensed()) {
			flags.set( 17);
		}
		if ( LicenseKeyServer.getInstance().isQualityLicensed()) {
			flags.set( 18);
		}
		if ( LicenseKeyServer.getInstance().isSourcingLicensed()) {
			flags.set( 19);
		}
		if ( LicenseKeyServer.getInstance().isPriceManagementLicensed()) {
			flags.set( 20);
		}
		if ( LicenseKeyServer.getInstance().isACSLicensed()) {
			flags.set( 21);
		}
		if ( LicenseKeyServer.getInstance().areSitesLicensed()) {
			flags.set( 14);
		}
		if ( LicenseKeyServer.getInstance().areCustomReportsLicensed()) {
			flags.set( 13);
		}
		if ( LicenseKeyServer.getInstance().isAMLLicensed()) {
			flags.set( 12);
		}
		if ( LicenseKeyServer.getInstance().isOrganizationLicensed()) {
			flags.set( 11);
		}
		if ( LicenseKeyServer.getInstance().isPGCLicensed()) {
			flags.set( 9);
		}
		return flags;
	}

	private VOHomeFolder
	createHomeFolder( IClientContext ctx )
		throws	CMAppException
	{
		VOHomeFolder homeFolder = null;
		int userID = 0;
		int homeID = 0;
		int personalID = 0;
		int inboxID = 0;
		int favoriteID = 0;
		int RVFolderID = 0;
		int reportHomeID = 0;
		int personalReportID = 0;
		userID = ctx.getUserID();
		// Old home folders of the user are deleted first, so a partial set left by an earlier run
		// is replaced.
		deleteHomeFolders( userID);
		// Seven fresh IDs are taken before any insert, so links can point at folders that are
		// created later, such as the inbox.
		homeID = BaseServiceUtils.getUniqueID();
		personalID = BaseServiceUtils.getUniqueID();
		inboxID = BaseServiceUtils.getUniqueID();
		favoriteID = BaseServiceUtils.getUniqueID();
		RVFolderID = BaseServiceUtils.getUniqueID();
		reportHomeID = BaseServiceUtils.getUniqueID();
		personalReportID = BaseServiceUtils.getUniqueID();
		// The home folder is type 3 with name "4". The personal search folder is type 28 with name
		// "2", which canModifyFolder protects from renaming.
		createFolder( homeID, userID, Integer.toString( 4), "Home Folder", 3);
		createFolder( personalID, userID, Integer.toString( 2), "Personal Searches", 28);
		// Links the home folder to fixed shared folders, the personal searches folder and the
		// user's inbox.
		createFolderRef( homeID, 100, 4);
		createFolderRef( homeID, personalID, 4);
		createFolderRef( homeID, inboxID, 4);
		createFolderRef( homeID, 101, 4);
		createFolderRef( homeID, 104, 4);
		createFolderRef( homeID, 167, 4);
		createFolderRef( homeID, 168, 4);
		createFolderRef( homeID, 169, 4);
		createFolderRef( homeID, 170, 4);
		createFolderRef( homeID, 171, 4);
		createFolderRef( homeID, 172, 4);
		createFolderRef( homeID, 173, 4);
		createFolderRef( homeID, 60, 4);
		createFolderRef( homeID, 166, 4);
		// Same report home setup as in retrieveHomeFolder, but with only three of the shared links
		// plus the personal report folder.
		createFolder( reportHomeID, userID, Integer.toString( 9), "Report Home Folder", 32);
		createFolder( personalReportID, userID, Integer.toString( 10), "Personal Report Folder", 32);
		createFolderRef( reportHomeID, 260, 4);
		createFolderRef( reportHomeID, 211, 4);
		createFolderRef( reportHomeID, 212, 4);
		createFolderRef( reportHomeID, personalReportID, 4);
		// The inbox links the fixed folders that getInboxQueryIDs searches for the public inbox.
		createFolder( inboxID, userID, Integer.toString( 1), "My In-box", 29);
		createFolderRef( inboxID, 103, 4);
		createFolderRef( inboxID, 102, 4);
		createFolderRef( inboxID, 155, 4);
		createFolderRef( inboxID, 156, 4);
		createFolderRef( inboxID, 158, 4);
		createFolderRef( inboxID, 159, 4);
		createFolderRef( inboxID, 160, 4);
		createFolderRef( inboxID, 161, 4);
		createFolderRef( inboxID, 162, 4);
		// The bookmark folder is type 26 and recent visits is type 27. canDeleteFolder refuses
		// both types.
		createFolder( favoriteID, userID, Integer.toString( 3), "My Bookmarks", 26);
		createFolder( RVFolderID, userID, Integer.toString( 5), "Recent Visits", 27);
		homeFolder = new VOHomeFolder( new CMObjectKey( 4, homeID), new CMObjectKey( 4, inboxID),
				new CMObjectKey( 4, favoriteID), new CMObjectKey( 4, RVFolderID), new CMObjectKey( 4, reportHomeID),
				new CMObjectKey( 11605, userID), ADictionary.getServerName(), ADictionary.getSchemaName(),
				ADictionary.getSchemaVersion());
		homeFolder.setLocale( ctx.getLocale());
		homeFolder.setUserType( getUserType( ctx));
		ctx.setHomeFolder( homeFolder);
		return homeFolder;
	}

	private void
	deleteHomeFolders( int userID )
	{
		// A failed cleanup is printed and ignored, so creation goes on and may add a second folder
		// set.
		try {
			((FolderDAO)this.getObjectDAO()).deleteHomeFolder( userID, 4);
		}
		catch ( CMAppException e ) {
			e.printStackTrace();
		}
	}

	private void
	createFolderRef( int folderID, int ref, int classID )
		throws	CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;

		try
		{
			// Adds one link row. ORDERING and USER_ORDER start at 0 and the link has no
			// user-defined name.
			String sqlCmd = "INSERT INTO FOLDERING (FOLDERID, OBJECTID, CLASSID,ORDERING,USER_ORDER, OBJ_UDF_NAME) VALUES (?, ?, ?, 0, 0, NULL)";
			con = ConnectionFactory.getFactory().getConnection();
			ps = con.prepareCall( sqlCmd);
			ps.setInt( 1, folderID );
			ps.setInt( 2, ref );
			ps.setInt( 3, classID );
			ps.executeUpdate();
		}
		catch ( SQLException sqe )
		{
			throw new CMAppException( sqe );
		}
		finally
		{
			cleanup( con, ps, null);
		}
	}

	@Override
	protected boolean
	doHardDeleteObject( IClientContext hContext, CMObjectID objID, Connection conn )
		throws	CMAppException
	{
		// Hard delete goes straight to the DAO. The connection passed in isn't used by this call.
		return ((FolderDAO)this.getObjectDAO()).hardDeleteObject( hContext, objID.getObjectID(), objID.getObjClass());
	}

	@Override
	protected void
	checkDuplicateName( IClientContext context, CMObjectID object, RequestRow request )
		throws	CMAppException
	{
		// Only a change to the name attribute (1) is checked.
		if ( !request.isDirty( getNameAttID())) {
			return;
		}
		String dirtyValue = request.getDirtyAttributeValue( getNameAttID());
		// The new name must be unique in every folder that contains this object.
		IntArray parentFolderIDs = objectInFolder( context, object.getKey());
		int size = parentFolderIDs.size();
		for ( int i = 0; i < size; i++ ) {
			duplicateNameInFolder( context, parentFolderIDs.get( i), object.getObjectID(), object.getObjClass(),
					dirtyValue);
		}
	}

	@Override
	public void
	duplicateNameInFolder( IClientContext hContext, int iFolderID, int objectID, int classID, String newName )
		throws	CMAppException
	{
		// Runs two count queries per object class: one against the class table (QUERY, FOLDER or
		// REPORT), and one against LISTENTRY values under a class-specific parent. A count above 0
		// throws.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer validationSQL = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			// For a search, a duplicate is another search with the same name in the folder. When a
			// new name is given, it is also another link with that user-defined name.
			if ( classID == 5 ) {
				validationSQL = new StringBuffer();
				validationSQL.append( "SELECT count(*) FROM FOLDERING WHERE FOLDERID = ? ");
				validationSQL.append( "AND ");
				// The bracket opens only when the OR clause for link names is appended below, so
				// the two conditions are grouped under FOLDERID.
				if ( newName != null ) {
					validationSQL.append( "(");
				}
				validationSQL.append( "OBJECTID IN ( SELECT ID FROM QUERY WHERE NAME LIKE ");
				// Without a new name, the object's current name is compared. On DB2 it is read
				// first and put into the SQL as an escaped literal. Elsewhere a sub-select
				// compares it.
				if ( newName == null ) {
					if ( CMDataSourceManager.isUsingDB2()) {
						String name = DAOUtil.getDB2oneRow( "(SELECT NAME FROM QUERY WHERE ID = ? ) ", objectID);
						validationSQL.append( "'" + StringUtil.handleSql( name) + "'");
					}
					else {
						validationSQL.append( "(SELECT NAME FROM QUERY WHERE ID = ? ) ");
					}
				}
				else {
					validationSQL.append( " ? ");
				}
				validationSQL.append( " AND OBJECTID != ? AND CLASSID = ");
				validationSQL.append( 5);
				validationSQL.append( ")");
				if ( newName != null ) {
					validationSQL.append( " OR (OBJ_UDF_NAME LIKE ? AND OBJECTID != ? AND CLASSID = ?))");
				}
				ps = conn.prepareStatement( validationSQL.toString());
				// Bind order follows the SQL built above. Example: for newName "X" the order is
				// folder, "X", objectID, "X", objectID, 5. On DB2 with a null name it is only
				// folder, objectID.
				int index = 1;
				ps.setInt( index++, iFolderID);
				if ( newName == null ) {
					if ( !CMDataSourceManager.isUsingDB2()) {
						ps.setInt( index++, objectID);
					}
				}
				else {
					ps.setString( index++, newName);
				}
				ps.setInt( index++, objectID);
				if ( newName != null ) {
					ps.setString( index++, newName);
					ps.setInt( index++, objectID);
					ps.setInt( index++, 5);
				}
				rs = ps.executeQuery();
				int count = 0;
				while ( rs.next()) {
					count = rs.getInt( 1);
				}
				if ( count > 0 ) {
					// Statement and result set are closed before the throw. The finally block
					// closes them again along with the connection.
					BaseSQLHelper.close( null, ps, rs);
					throw new CMAppException( 997, PCMessagesI18N.APDM_DUPLICATE_SEARCH_NAME_IN_FOLDER);
				}
				BaseSQLHelper.close( null, ps, rs);
				// Second check: a list entry with the same value under parent 4461 that is linked
				// as class 5 in this folder.
				validationSQL = new StringBuffer();
				validationSQL.append( "SELECT count(*) FROM FOLDERING WHERE FOLDERID = ? ");
				validationSQL.append( "AND OBJECTID IN (SELECT ENTRYID FROM LISTENTRY WHERE ENTRYVALUE LIKE  ");
				if ( newName == null ) {
					if ( CMDataSourceManager.isUsingDB2()) {
						String name = DAOUtil.getDB2oneRow( "(SELECT NAME FROM QUERY WHERE ID = ?) ", objectID);
						validationSQL.append( "'" + StringUtil.handleSql( name) + "'");
					}
					else {
						validationSQL.append( "(SELECT NAME FROM QUERY WHERE ID = ? ) ");
					}
				}
				else {
					validationSQL.append( " ? ");
				}
				validationSQL.append( " AND PARENTID = ? )");
				validationSQL.append( " AND CLASSID = ?  ");
				validationSQL.append( " AND OBJECTID != ? ");
				ps = conn.prepareStatement( validationSQL.toString());
				int i = 1;
				ps.setInt( i++, iFolderID);
				if ( newName == null ) {
					if ( !CMDataSourceManager.isUsingDB2()) {
						ps.setInt( i++, objectID);
					}
				}
				else {
					ps.setString( i++, newName);
				}
				ps.setInt( i++, 4461);
				ps.setInt( i++, 5);
				ps.setInt( i++, objectID);
				rs = ps.executeQuery();
				count = 0;
				while ( rs.next()) {
					count = rs.getInt( 1);
				}
				if ( count > 0 ) {
					ps.close();
					throw new CMAppException( 694, PCMessagesI18N.APDM_DUPLICATE_NAME_IN_FOLDER);
				}
				BaseSQLHelper.close( null, ps, rs);
				return;
			}
			// Folders use the same two checks against FOLDER and list parent 4459, without a
			// link-name clause.
			if ( classID == 4 ) {
				validationSQL = new StringBuffer();
				validationSQL.append( "SELECT count(*) FROM FOLDERING WHERE FOLDERID = ? ");
				validationSQL.append( "AND OBJECTID IN ( SELECT ID FROM FOLDER WHERE NAME LIKE ");
				if ( newName == null ) {
					if ( CMDataSourceManager.isUsingDB2()) {
						String name = DAOUtil.getDB2oneRow( "(SELECT NAME FROM FOLDER WHERE ID = ? ) ", objectID);
						validationSQL.append( "'" + StringUtil.handleSql( name) + "'");
					}
					else {
						validationSQL.append( "(SELECT NAME FROM FOLDER WHERE ID = ? ) ");
					}
				}
				else {
					validationSQL.append( "?");
				}
				validationSQL.append( " AND OBJECTID != ? AND CLASSID = ");
				validationSQL.append( 4);
				validationSQL.append( ")");
				ps = conn.prepareStatement( validationSQL.toString());
				int j = 1;
				ps.setInt( j++, iFolderID);
				if ( newName == null ) {
					if ( !CMDataSourceManager.isUsingDB2()) {
						ps.setInt( j++, objectID);
					}
				}
				else {
					ps.setString( j++, newName);
				}
				ps.setInt( j++, objectID);
				rs = ps.executeQuery();
				int count = 0;
				while ( rs.next()) {
					count = rs.getInt( 1);
				}
				if ( count > 0 ) {
					ps.close();
					throw new CMAppException( 694, PCMessagesI18N.APDM_DUPLICATE_NAME_IN_FOLDER);
				}
				BaseSQLHelper.close( null, ps, rs);
				validationSQL = new StringBuffer();
				validationSQL.append( "SELECT count(*) FROM FOLDERING WHERE FOLDERID = ? ");
				validationSQL.append( "AND OBJECTID IN (SELECT ENTRYID FROM LISTENTRY WHERE ENTRYVALUE LIKE ");
				if ( newName == null ) {
					if ( CMDataSourceManager.isUsingDB2()) {
						String name = DAOUtil.getDB2oneRow( "(SELECT NAME FROM FOLDER WHERE ID = ? ) ", objectID);
						validationSQL.append( "'" + StringUtil.handleSql( name) + "'");
					}
					else {
						validationSQL.append( "(SELECT NAME FROM FOLDER WHERE ID = ? )  ");
					}
				}
				else {
					validationSQL.append( "?");
				}
				validationSQL.append( " AND PARENTID = ? ) ");
				validationSQL.append( "AND CLASSID = ?  ");
				validationSQL.append( " AND OBJECTID != ? ");
				ps = conn.prepareStatement( validationSQL.toString());
				int k = 1;
				ps.setInt( k++, iFolderID);
				if ( newName == null ) {
					if ( !CMDataSourceManager.isUsingDB2()) {
						ps.setInt( k++, objectID);
					}
				}
				else {
					ps.setString( k++, newName);
				}
				ps.setInt( k++, 4459);
				ps.setInt( k++, 4);
				ps.setInt( k++, objectID);
				rs = ps.executeQuery();
				count = 0;
				while ( rs.next()) {
					count = rs.getInt( 1);
				}
				if ( count > 0 ) {
					ps.close();
					throw new CMAppException( 694, PCMessagesI18N.APDM_DUPLICATE_NAME_IN_FOLDER);
				}
				BaseSQLHelper.close( null, ps, rs);
				return;
			}
			// Only the three report classes are checked further. Every other class returns with no
			// check.
			if ( classID != 8020 && classID != 8010 && classID != 8030 ) {
				return;
			}
			IFolderService folderService = IFolderService.INSTANCE;
			VOHomeFolder folderHome = folderService.getHomeFolder( hContext);
			int favFolderId = folderHome.getfavFolder().getObjID();
			// Report objects in the bookmark folder are not checked
			if ( favFolderId != iFolderID ) {
				validationSQL = new StringBuffer();
				validationSQL.append( "SELECT count(*) FROM FOLDERING WHERE FOLDERID = ? ");
				validationSQL.append( "AND OBJECTID IN ( SELECT ID FROM REPORT WHERE NAME LIKE ");
				if ( newName == null ) {
					if ( CMDataSourceManager.isUsingDB2()) {
						String name = DAOUtil.getDB2oneRow( "(SELECT NAME FROM REPORT WHERE ID = ? ) ", objectID);
						validationSQL.append( "'" + StringUtil.handleSql( name) + "'");
					}
					else {
						validationSQL.append( "(SELECT NAME FROM REPORT WHERE ID = ? ) ");
					}
				}
				else {
					validationSQL.append( "?");
				}
				// Unlike the other branches, this query doesn't exclude the object itself. Whether
				// that counts as a duplicate depends on whether the object is already linked.
				validationSQL.append( ")");
				ps = conn.prepareStatement( validationSQL.toString());
				int m = 1;
				ps.setInt( m++, iFolderID);
				if ( newName == null ) {
					if ( !CMDataSourceManager.isUsingDB2()) {
						ps.setInt( m++, objectID);
					}
				}
				else {
					ps.setString( m++, newName);
				}
				rs = ps.executeQuery();
				int count = 0;
				while ( rs.next()) {
					count = rs.getInt( 1);
				}
				if ( count > 0 ) {
					ps.close();
					throw new CMAppException( 694, PCMessagesI18N.APDM_DUPLICATE_NAME_IN_FOLDER);
				}
				BaseSQLHelper.close( null, ps, rs);
				validationSQL = new StringBuffer();
				validationSQL.append( "SELECT count(*) FROM FOLDERING WHERE FOLDERID = ?");
				validationSQL.append( " AND OBJECTID IN (SELECT ENTRYID FROM LISTENTRY WHERE ENTRYVALUE LIKE ");
				if ( newName == null ) {
					if ( CMDataSourceManager.isUsingDB2()) {
						String name = DAOUtil.getDB2oneRow( "(SELECT NAME FROM REPORT WHERE ID = ? ) ", objectID);
						validationSQL.append( "'" + StringUtil.handleSql( name) + "'");
					}
					else {
						validationSQL.append( "(SELECT NAME FROM REPORT WHERE ID = ? ) ");
					}
				}
				else {
					validationSQL.append( "?");
				}
				validationSQL.append( " AND PARENTID = ? ) ");
				// List entries under parent 7021 count only when linked as one of the three report
				// classes.
				validationSQL.append( "AND CLASSID IN (? , ?, ? )");
				ps = conn.prepareStatement( validationSQL.toString());
				int index = 1;
				ps.setInt( index++, iFolderID);
				if ( newName == null ) {
					if ( !CMDataSourceManager.isUsingDB2()) {
						ps.setInt( index++, objectID);
					}
				}
				else {
					ps.setString( index++, newName);
				}
				ps.setInt( index++, 7021);
				ps.setInt( index++, 8010);
				ps.setInt( index++, 8020);
				ps.setInt( index++, 8030);
				rs = ps.executeQuery();
				count = 0;
				while ( rs.next()) {
					count = rs.getInt( 1);
				}
				if ( count > 0 ) {
					ps.close();
					throw new CMAppException( 694, PCMessagesI18N.APDM_DUPLICATE_NAME_IN_FOLDER);
				}
				BaseSQLHelper.close( null, ps, rs);
				return;
			}
		}
		catch ( SQLException e ) {
			throw new CMAppException( e);
		}
		finally {
			// Closes the connection on every path, including the early returns.
			BaseSQLHelper.close( conn, ps, rs);
		}
	}

	/**
	 * Sets the type of the folder and, recursively, of its sub-folders and unnamed searches.
	 */
	private void
	setFolderType( IClientContext hContext, int rootID, CMObjectID folderID, int folderType )
		throws	CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
			// Each folder reached by the recursion is queued for refresh.
			tInfo.addRefreshLockedObject( folderID);
			conn = ConnectionFactory.getFactory().getConnection();
			// Sets the type and also makes the current user the owner of each folder in the
			// sub-tree.
			String updateCmd = " UPDATE FOLDER SET IS_PUBLIC = ?, owner = ? WHERE ID = ? ";
			ps = conn.prepareStatement( updateCmd);
			ps.setInt( 1, folderType);
			ps.setInt( 2, hContext.getUserID());
			ps.setInt( 3, folderID.getObjectID());
			ps.executeUpdate();
			// Walks the folder's contents table. Nested folders recurse and unnamed searches take
			// the type too.
			IBaseServerTable fCollection = getTable( 1).loadCachedTable( hContext, folderID);
			int rowCount = fCollection.getRowCtr();
			for ( int i = 0; i < rowCount; i++ ) {
				int objID = fCollection.getRelatedObjIDByIndex( i);
				int classID = fCollection.getRelatedClassByIndex( i);
				if ( classID == 4 || classID == 5 ) {
					CMObjectID oID = findObjectByID( hContext, classID, objID);
					FolderDAO dao = (FolderDAO)this.getObjectDAO();
					String objectName = dao.getObjectName( folderID, objID, classID);
					if ( classID == 4 ) {
						// Meeting the root folder again means a cycle, which would otherwise
						// recurse forever.
						if ( objID == rootID ) {
							throw new CMAppException( 773, PCMessagesI18N.APDM_CANNT_MOVEFOLDER_TO_ITSELF);
						}
						setFolderType( hContext, rootID, oID, folderType);
					}
					else if ( classID == 5 && (objectName == null || objectName.trim().length() == 0) ) {
						IQueryService.INSTANCE.setQueryType( hContext, oID, folderType);
					}
				}
			}
		}
		catch ( SQLException sqe ) {
			throw new CMAppException( sqe);
		}
		finally {
			// Closes the update statement even when the recursion throws.
			closeConnection( conn, ps, null);
		}
	}

	@Override
	public ArrayList
	getLeafFullPath( IClientContext hContext, CMObjectKey cmObjectKey )
		throws	CMAppException
	{
		// Builds the chain of ancestors nearest-first. Example: an object in F3, where F3 is in F2
		// and F2 in Home, gives [F3, F2, Home].
		ArrayList list = new ArrayList<>();
		String folderName = null;
		String folderType = null;
		IDName idName = null;
		CMObjectID parentOjectID = null;
		int homeFolderID = 0;
		try {
			// A parent ID of -1 means no parent was found, which ends the walk.
			int parentFolderID = getParentFolder( hContext, cmObjectKey);
			VOHomeFolder homeFolder = hContext.getHomeFolder();
			if ( homeFolder == null ) {
				hContext.setHomeFolder( retrieveHomeFolder( hContext));
				homeFolder = hContext.getHomeFolder();
			}
			homeFolderID = homeFolder.getHomeFolder().getObjID();
			parentOjectID = new CMObjectID( 4, parentFolderID);
			// The parent's attribute row is read from table 0 with a default window.
			RequestLoadTable request = new RequestLoadTable( 0, null, 0, 0, 0);
			if ( parentFolderID != -1 ) {
				IBaseClientTable table = marshalTable( hContext, parentOjectID, request);
				folderName = table.getValueByAtt( 1, 0);
				folderType = table.getValueByAtt( 4, 0);
				// Attribute 1 is the name and attribute 4 the numeric type. A non-numeric type
				// throws NumberFormatException.
				idName = new IDName( parentFolderID, folderName, Integer.parseInt( folderType));
				list.add( idName);
			}
			// Walk up to the home folder
			if ( parentFolderID != homeFolderID && parentFolderID != -1 ) {
				// Recursion stops at the user's home folder, which is included, or at a folder
				// with no parent.
				list.addAll( getLeafFullPath( hContext, new CMObjectKey( 4, parentFolderID)));
			}
			return list;
		}
		catch ( CMAppException e ) {
			// The exception is rethrown unchanged.
			throw e;
		}
	}

	@Override
	public IBaseClientTable
	getHierarchicalView( IClientContext hContext, CMObjectID objectID, int level, RequestLoadTable request )
		throws	CMAppException
	{
		return getHierarchicalView( hContext, objectID, null, level, request);
	}

	@Override
	public IBaseClientTable
	getHierarchicalView( IClientContext hContext, CMObjectID objectID, List expandedNodeList, int level,
							RequestLoadTable request )
		throws	CMAppException
	{
		return getHierarchicalView( hContext, objectID, expandedNodeList, level, request, null);
	}

	@Override
	public IBaseClientTable
	getHierarchicalView( IClientContext hContext, CMObjectID objectID, int level, RequestLoadTable request,
							ObjectFilterMask objFilterMask )
		throws	CMAppException
	{
		return getHierarchicalView( hContext, objectID, null, level, request, objFilterMask);
	}

	@Override
	public IBaseClientTable
	getHierarchicalView( IClientContext hContext, CMObjectID objectID, List expandedNodeList, int level,
							RequestLoadTable request, ObjectFilterMask objFilterMask )
		throws	CMAppException
	{
		// The contents are loaded only to get an empty table with the same columns. The rows come
		// from the tree walk below.
		VOTable table = (VOTable)marshalTable( hContext, objectID, request);
		VOTable cpTable = (VOTable)table.copyCat();
		VOHomeFolder homeFolder = hContext.getHomeFolder();
		if ( homeFolder == null ) {
			hContext.setHomeFolder( retrieveHomeFolder( hContext));
			homeFolder = hContext.getHomeFolder();
		}
		// The bookmark folder shows itself as the root row
		if ( homeFolder.getfavFolder().equals( objectID) ) {
			VOTable rootTable = (VOTable)m_folder.marshalTable( hContext, objectID, request);
			if ( rootTable.getRowCtr() > 0 ) {
				VORow rootRow = (VORow)rootTable.getFirstRow();
				BaseRow row = new FolderCollectionRow( 4, rootRow.getObjID(), rootRow.getObjID(), rootRow.getObjClass(),
						rootRow.getFlags());
				row.setColumnInfo( cpTable.getColumnInfo());
				// Attributes 6, 7 and 9 all take the folder name, and attribute 8 is set to the
				// string "60".
				row.setValueByAtt( 6, rootRow.getValue( 0));
				row.setValueByAtt( 7, rootRow.getValue( 0));
				row.setValueByAtt( 9, rootRow.getValue( 0));
				row.setValueByAtt( 8, String.valueOf( 60));
				VOTableColumnInfo tableColInfo = row.getColumnInfo();
				// Only the first column gets a max length (1560, the link-name limit). All other
				// entries stay 0.
				int[] colMaxLengthList = new int[tableColInfo.getAttCtr()];
				colMaxLengthList[0] = 1560;
				tableColInfo.setMaxLengthList( colMaxLengthList);
				row.setColumnInfo( tableColInfo);
				row.getFlags().set( 39);
				row.getFlags().set( 43);
				row.getFlags().set( 45);
				cpTable.appendRow( row, true);
			}
		}
		// With no mask given, the walk returns folders only.
		if ( objFilterMask == null ) {
			objFilterMask = new ObjectFilterMask();
			objFilterMask.setFolderBit();
		}
		RequestLoadFolderTable requestLoadFolderTable = new RequestLoadFolderTable( 1, request.getWarningMask(),
				request.getStartAt(), request.getRange(), new CMObjectID( homeFolder.getHomeFolder()),
				new CMObjectID( homeFolder.getInboxFolder()), objFilterMask);
		// An expanded-node list switches to expansion by node. Level is forced to 0 and the root
		// is added when the list is empty or lacks one of the user's special roots.
		if ( expandedNodeList != null ) {
			if ( expandedNodeList.size() == 0 ) {
				expandedNodeList = new ArrayList<>();
				expandedNodeList.add( objectID);
			}
			else if ( (homeFolder.getHomeFolder().equals( objectID) || homeFolder.getReportFolder().equals( objectID)
					|| homeFolder.getfavFolder().equals( objectID)) && !expandedNodeList.contains( objectID) ) {
				// The caller's list is copied before the root is added, so it isn't modified.
				List nodeList = new ArrayList<>();
				nodeList.addAll( expandedNodeList);
				nodeList.add( objectID);
				expandedNodeList = nodeList;
			}
			level = 0;
		}
		FolderHierachicalRow node = new FolderHierachicalRow( hContext, objectID, 0, 0, 0, requestLoadFolderTable,
				expandedNodeList);
		// Expands the tree. getNodes() then returns the nodes flattened in display order, each
		// with its level and parent key.
		node.expandAll( level);
		ArrayList resultList = node.getNodes();
		VORow cpRow = null;
		int len = resultList.size();
		int cnt = 0;
		int filtercnt = 0;
		for ( ; cnt < len; cnt++ ) {
			FolderHierachicalRow bNode = (FolderHierachicalRow)resultList.get( cnt);
			FolderCollectionRow collectionRow = (FolderCollectionRow)bNode.getCollectionRow();
			// In the bookmark root, the description cell is hidden when the object's description
			// can't be read. In the report root, report names and descriptions are masked.
			if ( homeFolder.getfavFolder().equals( objectID) ) {
				checkDescReadPrivilegeOfBookmark( collectionRow);
			}
			if ( homeFolder.getReportFolder().equals( objectID) ) {
				checkPrivilegeForReportFolder( collectionRow);
			}
			cpRow = collectionRow.getVORow();
			cpRow.setLevel( bNode.getLevel());
			cpRow.setParentRowID( bNode.getParentKey());
			if ( cpRow.getObjClass() == 4 ) {
				// A folder below a personal folder is flagged 46. With a personal-only mask,
				// folders that are neither flagged nor below one are dropped.
				if ( isPersonalFolder( hContext, resultList, cpRow.getParentRowID(), cnt) ) {
					cpRow.setFlag( 46, true);
				}
				else if ( !cpRow.isSet( 46) && objFilterMask.isPersonalOnly() ) {
					filtercnt++;
					continue;
				}
			}
			if ( cpRow.getObjClass() == 8010 || cpRow.getObjClass() == 8020 || cpRow.getObjClass() == 8030 ) {
				collectionRow.setLevel( bNode.getLevel());
				collectionRow.setParentRowID( bNode.getParentKey());
				// Report objects are kept under a personal-only mask only when they lie below a
				// personal folder.
				if ( !isPersonalFolder( hContext, resultList, collectionRow.getParentRowID(), cnt)
						&& objFilterMask.isPersonalOnly() ) {
					filtercnt++;
					continue;
				}
			}
			// Rows of classes 18022 and 18387 are appended with false and not true as the second
			// argument. A folder among them is still flagged when it is below a personal folder.
			if ( cpRow.getObjClass() != 18022 && cpRow.getObjClass() != 18387 ) {
				cpTable.appendRow( collectionRow, true);
			}
			else {
				collectionRow.setLevel( bNode.getLevel());
				collectionRow.setParentRowID( bNode.getParentKey());
				if ( collectionRow.getObjClass() == 4
						&& isPersonalFolder( hContext, resultList, collectionRow.getParentRowID(), cnt) ) {
					collectionRow.setFlag( 46, true);
				}
				cpTable.appendRow( collectionRow, false);
			}
		}
		cpTable.setRowMissing( 0);
		// Example: 12 nodes walked with 3 filtered out gives 9 rows reported. This count excludes
		// the bookmark root row added earlier.
		cpTable.setTotalCacheRows( cnt - filtercnt);
		// Only the first two columns are shown on the client.
		cpTable.getColumnInfo().setNumberVisibleClientColumn( 2);
		return cpTable;
	}

	/**
	 * Walks up the already collected rows to decide whether the row lies below a personal folder.
	 */
	private boolean
	isPersonalFolder( IClientContext hContext, ArrayList rows, int parentRowID, int currentRow )
		throws	CMAppException
	{
		// Scans backwards from the current row. Each time the parent is found, the scan moves on
		// to that parent's parent.
		for ( int cnt = currentRow; cnt >= 0; cnt-- ) {
			FolderHierachicalRow bNode = (FolderHierachicalRow)rows.get( cnt);
			FolderCollectionRow row = (FolderCollectionRow)bNode.getCollectionRow();
			if ( row.getID() == parentRowID && row.getObjClass() == 4 ) {
				int parentFolderType = row.getIsPublic();
				int parentFolderID = row.getID();
				// A type 28 or 32 ancestor marks the row as personal, except for the user's root
				// report folder.
				if ( (parentFolderType == 28 || parentFolderType == 32)
						&& hContext.getHomeFolder().getReportFolder().getObjID() != parentFolderID ) {
					return true;
				}
				// A type 26 ancestor stops the search with a negative answer.
				if ( parentFolderType == 26 ) {
					return false;
				}
				parentRowID = bNode.getParentKey();
			}
		}
		return false;
	}

	@Override
	public void
	updateHierarchicalView( IClientContext hContext, CMObjectID rootFolderID, List voFolders )
		throws	CMAppException
	{
		if ( voFolders != null && voFolders.size() > 0 ) {
			List doneList = new ArrayList<>();
			// Actions are replayed in their actionOrder, across all folders, and not folder by
			// folder.
			Map actionsMap = getSequenceActions( voFolders);
			Iterator actionIterator = actionsMap.values().iterator();
			while ( actionIterator.hasNext() ) {
				int[] actPos = (int[])actionIterator.next();
				VOFolder folder = (VOFolder)voFolders.get( actPos[0]);
				int targetFolderID = folder.getFolderID();
				CMObjectID targetFolderObj = null;
				// A folder ID of 0 or below is a client-side placeholder. It is created through
				// preCreateFolder and then replaced in every VOFolder and action.
				if ( rootFolderID.getObjectID() == targetFolderID ) {
					targetFolderObj = rootFolderID;
				}
				else if ( targetFolderID > 0 ) {
					targetFolderObj = findObjectByID( hContext, 4, targetFolderID);
				}
				else {
					int dummyFolderID = targetFolderID;
					targetFolderID = preCreateFolder( hContext, voFolders, targetFolderID, doneList);
					refreshNewFolderID( voFolders, dummyFolderID, targetFolderID);
					if ( targetFolderID > 0 ) {
						targetFolderObj = findObjectByID( hContext, 4, targetFolderID);
					}
				}
				List voActions = folder.getActions();
				VOAction action = (VOAction)voActions.get( actPos[1]);
				// Actions already done by preCreateFolder or preMoveObject are skipped.
				if ( doneList.contains( action) ) {
					continue;
				}
				// The target folder's type decides whether report-folder privileges are required.
				BaseRow mvFolderRow = (BaseRow)getTable( 0).loadCachedTable( hContext, targetFolderObj).getFirstRow();
				String mvFolderType = mvFolderRow.getValueByAtt( 4);
				BitSet bitset = hContext.getManageReportPrivBitSet();
				int ispublic = Integer.parseInt( mvFolderType);
				// Action 0 creates a folder. In type 30 or 31 targets it needs report-management
				// bit 2.
				if ( action.getActionID() == 0 ) {
					// create folder
					if ( (ispublic == 30 || ispublic == 31) && !bitset.get( 2) ) {
						throw new CMAppException( MessagesI18N.RPT_INSUFF_ORG_RPTFOLDER);
					}
					int dummyFolderID = action.getObjectID();
					int newFolderID = BaseServiceUtils.getUniqueID();
					// The name limit is checked before any ID is used or row written.
					validateLength( action.getObjectName(), 60);
					createFolder( newFolderID, hContext.getUserID(), action.getObjectName(), null, 0);
					insertObject( hContext, targetFolderObj, newFolderID, 4);
					action.setObjectID( newFolderID);
					action.setClassID( 4);
					// Placeholder references to the new folder elsewhere in the list are replaced
					// so later actions find the folder.
					refreshNewFolderID( voFolders, dummyFolderID, newFolderID);
				}
				else if ( action.getActionID() == 4 ) {
					// add search
					validateLength( action.getObjectName(), 60);
					// Action 4 adds a search. A reference links the existing search under the
					// given name, and otherwise a copy is saved and linked unnamed.
					if ( action.isReference() ) {
						insertObject( hContext, targetFolderObj, action.getObjectID(), action.getClassID(),
								action.getObjectName());
						int newQueryID = action.getNewObjectID();
						// The client's temporary ID for the search is mapped to the linked
						// search's real ID.
						refreshNewQueryID( voFolders, newQueryID, action.getObjectID());
					}
					else {
						int newQueryID = action.getNewObjectID();
						IQueryService queryService = IQueryService.INSTANCE;
						CMObjectID newQuery = saveAsSearch( hContext, action.getObjectID(), action.getClassID(),
								action.getObjectName());
						insertObject( hContext, targetFolderObj, newQuery.getObjectID(), newQuery.getObjClass());
						refreshNewQueryID( voFolders, newQueryID, newQuery.getObjectID());
					}
				}
				else if ( action.getActionID() == 2 ) {
					// rename
					if ( (ispublic == 30 || ispublic == 31) && !bitset.get( 2) ) {
						throw new CMAppException( MessagesI18N.RPT_INSUFF_ORG_RPTFOLDER);
					}
					renameObject( hContext, targetFolderObj, action.getObjectID(), action.getClassID(),
							action.getObjectName());
				}
				else if ( action.getActionID() == 1 ) {
					// remove
					if ( (ispublic == 30 || ispublic == 31) && !bitset.get( 2) ) {
						throw new CMAppException( MessagesI18N.RPT_INSUFF_ORG_RPTFOLDER);
					}
					removeObject( hContext, targetFolderObj, action.getObjectID(), action.getClassID());
				}
				else if ( action.getActionID() == 3 && action.getObjectOldFolderID() != targetFolderID ) {
					// move
					if ( isObjectInFolder( hContext, targetFolderObj, action.getObjectID(), action.getClassID()) ) {
						preMoveObject( hContext, rootFolderID, voFolders, action, doneList);
					}
					int srcFolderID = action.getObjectOldFolderID();
					CMObjectID srcFolderObj = null;
					if ( rootFolderID.getObjectID() == srcFolderID ) {
						srcFolderObj = rootFolderID;
					}
					else if ( srcFolderID > 0 ) {
						srcFolderObj = findObjectByID( hContext, 4, srcFolderID);
					}
					// The old folder's type is read by its raw ID, so the source must be a real
					// folder by now.
					BaseRow oldFolderRow = (BaseRow)getTable( 0)
							.loadCachedTable( hContext, new CMObjectID( 4, action.getObjectOldFolderID())).getFirstRow();
					String oldFolderType = oldFolderRow.getValueByAtt( 4);
					int oldFolderIspublic = Integer.parseInt( oldFolderType);
					// Same rule as moveObjectsToFolder: a move from 32 or 33 into 30 or 31 needs
					// bit 1.
					if ( (oldFolderIspublic == 32 || oldFolderIspublic == 33) && (ispublic == 30 || ispublic == 31)
							&& !bitset.get( 1) ) {
						throw new CMAppException( MessagesI18N.USER_INSUFFICIENT_PRIVILEGE);
					}
					moveObjectsToFolder( hContext, srcFolderObj, targetFolderObj, new int[]{ action.getObjectID() },
							new int[]{ action.getClassID() });
					// A non-blank name on the move action is applied as a rename in the target.
					if ( action.getObjectName() != null && action.getObjectName().trim().length() > 0 ) {
						renameObject( hContext, targetFolderObj, action.getObjectID(), action.getClassID(),
								action.getObjectName());
					}
				}
				doneList.add( action);
			}
		}
		// Runs after all actions, and also when the list is empty or null, in which case it does
		// nothing.
		reorderHierarchicalView( hContext, rootFolderID, voFolders);
	}

	private CMObjectID
	saveAsSearch( IClientContext hContext, int objectID, int classID, String searchName )
		throws	CMAppException
	{
		IQueryService queryService = IQueryService.INSTANCE;
		// A copy needs action 6 on the source query, as checked by the query service.
		if ( !queryService.canIDoThis( hContext, new CMObjectID( classID, objectID), null, 6) ) {
			throw new CMAppException( 407, PCMessagesI18N.APDM_NOPRIV);
		}
		// Saves the copy as class 5 under the given name with an empty description.
		RequestSaveAs reqSaveAs = new RequestSaveAs( 5, 5, searchName, "", null, null, null, null);
		CMObjectID queryID = queryService.findObjectByID( hContext, 5, objectID);
		return queryService.saveAs( hContext, queryID, reqSaveAs);
	}

	/**
	 * Maps each action order to the position {folder index, action index} of the action.
	 */
	private Map
	getSequenceActions( List voFolders )
	{
		// TreeMap keeps the orders ascending. Example: orders 3, 1 and 2 play back as 1, 2, 3.
		// When two actions share an order, the later one replaces the earlier.
		Map sequenceActions = new TreeMap<>();
		if ( voFolders != null && voFolders.size() > 0 ) {
			Iterator folderIterator = voFolders.iterator();
			int i = 0;
			while ( folderIterator.hasNext() ) {
				VOFolder folder = (VOFolder)folderIterator.next();
				List voActions = folder.getActions();
				Iterator actionIterator = voActions.iterator();
				int j = 0;
				while ( actionIterator.hasNext() ) {
					VOAction action = (VOAction)actionIterator.next();
					int actionOrder = action.getActionOrder();
					sequenceActions.put( new Integer( actionOrder), new int[]{ i, j });
					j++;
				}
				i++;
			}
		}
		return sequenceActions;
	}

	private void
	reorderHierarchicalView( IClientContext hContext, CMObjectID rootFolderID, List voFolders )
		throws	CMAppException
	{
		// Every folder with children is reordered to match the client's child list. Placeholder
		// IDs must already be replaced.
		if ( voFolders != null && voFolders.size() > 0 ) {
			Iterator folderIterator = voFolders.iterator();
			while ( folderIterator.hasNext() ) {
				VOFolder folder = (VOFolder)folderIterator.next();
				List children = folder.getChildren();
				if ( children.size() > 0 ) {
					CMObjectKey[] objectKeys = new CMObjectKey[children.size()];
					Iterator childrenIterator = children.iterator();
					int i = 0;
					while ( childrenIterator.hasNext() ) {
						CMObjectID objectID = (CMObjectID)childrenIterator.next();
						objectKeys[i] = objectID.getKey();
						i++;
					}
					int targetFolderID = folder.getFolderID();
					CMObjectID targetFolderObj = null;
					if ( rootFolderID.getObjectID() == targetFolderID ) {
						targetFolderObj = rootFolderID;
					}
					else if ( targetFolderID > 0 ) {
						targetFolderObj = findObjectByID( hContext, 4, targetFolderID);
					}
					// A target ID of 0 or below that isn't the root leaves targetFolderObj null
					// here.
					reorder( hContext, targetFolderObj, objectKeys);
				}
			}
		}
	}

	private void
	refreshNewFolderID( List voFolders, int dummyFolderID, int newFolderID )
	{
		// Replaces a placeholder folder ID everywhere it occurs. Example: -3 becomes 5012 as the
		// folder's own ID, as an action's object or old folder, and in child keys, which also
		// become class 4.
		if ( voFolders != null && voFolders.size() > 0 ) {
			Iterator folderIterator = voFolders.iterator();
			while ( folderIterator.hasNext() ) {
				VOFolder folder = (VOFolder)folderIterator.next();
				if ( folder.getFolderID() == dummyFolderID ) {
					folder.setFolderID( newFolderID);
				}
				List voActions = folder.getActions();
				Iterator actionIterator = voActions.iterator();
				while ( actionIterator.hasNext() ) {
					VOAction action = (VOAction)actionIterator.next();
					if ( action.getObjectID() == dummyFolderID ) {
						action.setObjectID( newFolderID);
						action.setClassID( 4);
					}
					if ( action.getObjectOldFolderID() == dummyFolderID ) {
						action.setObjectOldFolderID( newFolderID);
					}
				}
				List children = folder.getChildren();
				Iterator childrenIterator = children.iterator();
				while ( childrenIterator.hasNext() ) {
					CMObjectID folderID = (CMObjectID)childrenIterator.next();
					if ( folderID.getObjectID() == dummyFolderID ) {
						// The child's key is changed in place, so the CMObjectID held in the list
						// is updated too.
						folderID.getKey().setObjID( newFolderID);
						folderID.getKey().setObjClass( 4);
					}
				}
			}
		}
	}

	private void
	refreshNewQueryID( List voFolders, int fakeQueryID, int newQueryID )
	{
		// Only entries of class 5 are matched, so a folder that shares the placeholder number is
		// left alone.
		if ( voFolders != null && voFolders.size() > 0 ) {
			Iterator folderIterator = voFolders.iterator();
			while ( folderIterator.hasNext() ) {
				VOFolder folder = (VOFolder)folderIterator.next();
				List voActions = folder.getActions();
				Iterator actionIterator = voActions.iterator();
				while ( actionIterator.hasNext() ) {
					VOAction action = (VOAction)actionIterator.next();
					if ( action.getObjectID() == fakeQueryID && action.getClassID() == 5 ) {
						action.setObjectID( newQueryID);
					}
				}
				List children = folder.getChildren();
				Iterator childrenIterator = children.iterator();
				while ( childrenIterator.hasNext() ) {
					CMObjectID queryID = (CMObjectID)childrenIterator.next();
					if ( queryID.getObjectID() == fakeQueryID && queryID.getObjClass() == 5 ) {
						queryID.getKey().setObjID( newQueryID);
					}
				}
			}
		}
	}

	/**
	 * Creates the folder that is still only known by its dummy ID, creating its parents first if needed.
	 * @return the new folder ID, or the dummy ID if no create action was found
	 */
	private int
	preCreateFolder( IClientContext hContext, List voFolders, int dummyFolderID, List doneList )
		throws	CMAppException
	{
		// Finds the create action for the placeholder and creates that folder. If its own parent
		// is also a placeholder, the parent is created first through recursion.
		if ( voFolders != null && voFolders.size() > 0 ) {
			Iterator folderIterator = voFolders.iterator();
			while ( folderIterator.hasNext() ) {
				VOFolder folder = (VOFolder)folderIterator.next();
				List voActions = folder.getActions();
				Iterator actionIterator = voActions.iterator();
				while ( actionIterator.hasNext() ) {
					VOAction action = (VOAction)actionIterator.next();
					if ( action.getActionID() == 0 && action.getObjectID() == dummyFolderID ) {
						int targetFolderID = folder.getFolderID();
						// The parent is still a placeholder. It is created first and the folder's
						// ID updated, then the scan moves on to the next action.
						if ( targetFolderID <= 0 ) {
							int newFolderID = preCreateFolder( hContext, voFolders, folder.getFolderID(), doneList);
							folder.setFolderID( newFolderID);
							continue;
						}
						// Same steps as the create branch of updateHierarchicalView, but without
						// the name-length check.
						int newFolderID = BaseServiceUtils.getUniqueID();
						createFolder( newFolderID, hContext.getUserID(), action.getObjectName(), null, 0);
						CMObjectID targetFolderObj = findObjectByID( hContext, 4, targetFolderID);
						insertObject( hContext, targetFolderObj, newFolderID, 4);
						action.setObjectID( newFolderID);
						action.setClassID( 4);
						refreshNewFolderID( voFolders, dummyFolderID, newFolderID);
						// Marked done so the main loop skips this create action.
						doneList.add( action);
						return newFolderID;
					}
				}
			}
		}
		// No create action was found, so the placeholder comes back unchanged and callers leave
		// the target null.
		return dummyFolderID;
	}

	/**
	 * Performs the pending move actions other than the current one.
	 */
	private void
	preMoveObject( IClientContext hContext, CMObjectID rootFolderID, List voFolders, VOAction currentAction,
					List doneList )
		throws	CMAppException
	{
		// Runs every pending move except the current one, in list order, creating placeholder
		// targets as needed.
		if ( voFolders != null && voFolders.size() > 0 ) {
			Iterator folderIterator = voFolders.iterator();
			while ( folderIterator.hasNext() ) {
				VOFolder folder = (VOFolder)folderIterator.next();
				int targetFolderID = folder.getFolderID();
				CMObjectID targetFolderObj = null;
				if ( rootFolderID.getObjectID() == targetFolderID ) {
					targetFolderObj = rootFolderID;
				}
				else if ( targetFolderID > 0 ) {
					targetFolderObj = findObjectByID( hContext, 4, targetFolderID);
				}
				else {
					targetFolderID = preCreateFolder( hContext, voFolders, targetFolderID, doneList);
					if ( targetFolderID > 0 ) {
						targetFolderObj = findObjectByID( hContext, 4, targetFolderID);
					}
				}
				List voActions = folder.getActions();
				Iterator actionIterator = voActions.iterator();
				while ( actionIterator.hasNext() ) {
					VOAction action = (VOAction)actionIterator.next();
					// Takes only move actions that aren't done yet, aren't the current action and
					// actually change folders.
					if ( !doneList.contains( action) && action != currentAction
							&& (action.getActionID() == 3 && action.getObjectOldFolderID() != targetFolderID) ) {
						int srcFolderID = action.getObjectOldFolderID();
						CMObjectID srcFolderObj = null;
						if ( rootFolderID.getObjectID() == srcFolderID ) {
							srcFolderObj = rootFolderID;
						}
						else if ( srcFolderID > 0 ) {
							srcFolderObj = findObjectByID( hContext, 4, srcFolderID);
						}
						// Unlike the main loop, these moves skip the report-folder privilege check
						// that updateHierarchicalView does before a move. moveObjectsToFolder
						// still applies its own bit-1 check.
						moveObjectsToFolder( hContext, srcFolderObj, targetFolderObj, new int[]{ action.getObjectID() },
								new int[]{ action.getClassID() });
						if ( action.getObjectName() != null && action.getObjectName().trim().length() > 0 ) {
							renameObject( hContext, targetFolderObj, action.getObjectID(), action.getClassID(),
									action.getObjectName());
						}
						doneList.add( action);
					}
				}
			}
		}
	}

	@Override
	public void
	updateHierarchicalView( IClientContext hContext, CMObjectID rootFolderID, int[] originalFolderID,
							int[] deleteFlag, int[] objectID, int[] classID, String[] objectName, int[] level )
		throws	CMAppException
	{
		// The arrays are parallel and describe a flattened tree. Each entry's level places it
		// under the nearest preceding folder with a lower level.
		IntArray unmovedIndex = new IntArray();
		IntArray doneIndex = new IntArray();
		if ( objectID != null && objectID.length > 0 ) {
			int[] targetFolderID = new int[objectID.length];
			for ( int i = 0; i < objectID.length; i++ ) {
				int currentSrcFolderID = originalFolderID[i];
				boolean isDelete = deleteFlag[i] == 1;
				int currentObjectID = objectID[i];
				int currentClassID = classID[i];
				String currentObjectName = objectName[i];
				CMObjectID srcFolderObj = null;
				if ( currentSrcFolderID > 0 ) {
					srcFolderObj = findObjectByID( hContext, 4, currentSrcFolderID);
				}
				CMObjectID targetFolderObj = null;
				// Level 1 entries belong to the root. Deeper ones go to the nearest preceding
				// folder one level up, or to 0 when there is none.
				int currentTargetFolderID = getParentFolderID( rootFolderID, objectID, classID, level, i);
				if ( currentTargetFolderID > 0 ) {
					targetFolderID[i] = currentTargetFolderID;
					targetFolderObj = findObjectByID( hContext, 4, currentTargetFolderID);
				}
				// The rename runs against the original folder before any move, because the link
				// still lives there.
				if ( currentObjectName != null && currentObjectName.length() > 0 && currentObjectID > 0 && !isDelete ) {
					renameObject( hContext, srcFolderObj, currentObjectID, currentClassID, currentObjectName);
				}
				// new folders come with an ID below 1
				if ( currentClassID == 4 && currentObjectID < 1 && !isDelete ) {
					currentObjectID = BaseServiceUtils.getUniqueID();
					createFolder( currentObjectID, hContext.getUserID(), currentObjectName, null, 0);
					insertObject( hContext, targetFolderObj, currentObjectID, 4);
					// The write-back lets getParentFolderID give later children the real folder
					// ID.
					objectID[i] = currentObjectID;
				}
				if ( currentSrcFolderID > 0 && currentTargetFolderID > 0 && currentSrcFolderID != currentTargetFolderID
						&& currentObjectID > 0 && !isDelete ) {
					// When the target already holds the object and another pending entry takes it
					// out of that folder, the move is held back for the second pass.
					if ( isObjectInFolder( hContext, targetFolderObj, currentObjectID, currentClassID)
							&& isObjectMoved( rootFolderID, targetFolderObj, currentObjectID, currentClassID,
							originalFolderID, deleteFlag, objectID, classID, level, i, doneIndex) ) {
						unmovedIndex.add( i);
					}
					else {
						moveObjectsToFolder( hContext, srcFolderObj, targetFolderObj, new int[]{ currentObjectID },
								new int[]{ currentClassID });
					}
				}
				if ( isDelete ) {
					removeObject( hContext, srcFolderObj, currentObjectID, currentClassID);
				}
				// Every entry not held back counts as done for isObjectMoved.
				if ( !unmovedIndex.contains( i) ) {
					doneIndex.add( i);
				}
			}
			// Second pass over the held-back moves. unmovedIndex can grow while this loop runs,
			// because the size is read again on each turn. An entry that is still blocked gets
			// added again, until a full round over the pending entries moves nothing.
			if ( unmovedIndex.size() > 0 ) {
				// Example with two entries a and b that stay blocked: a is re-added (0 < 2), then
				// b (1 < 2), then a is dropped (2 < 2 fails), then b (3 < 1 fails). The loop ends
				// after two rounds.
				int stalled = 0;
				for ( int i = 0; i < unmovedIndex.size(); i++ ) {
					int currentIndex = unmovedIndex.get( i);
					int currentSrcFolderID = originalFolderID[currentIndex];
					boolean isDelete = deleteFlag[currentIndex] == 1;
					int currentObjectID = objectID[currentIndex];
					int currentClassID = classID[currentIndex];
					CMObjectID srcFolderObj = null;
					if ( currentSrcFolderID > 0 ) {
						srcFolderObj = findObjectByID( hContext, 4, currentSrcFolderID);
					}
					CMObjectID targetFolderObj = null;
					int currentTargetFolderID = getParentFolderID( rootFolderID, objectID, classID, level, currentIndex);
					if ( currentTargetFolderID > 0 ) {
						targetFolderID[currentIndex] = currentTargetFolderID;
						targetFolderObj = findObjectByID( hContext, 4, currentTargetFolderID);
					}
					if ( currentSrcFolderID > 0 && currentTargetFolderID > 0
							&& currentSrcFolderID != currentTargetFolderID && currentObjectID > 0 && !isDelete ) {
						if ( isObjectInFolder( hContext, targetFolderObj, currentObjectID, currentClassID)
								&& isObjectMoved( rootFolderID, targetFolderObj, currentObjectID, currentClassID,
								originalFolderID, deleteFlag, objectID, classID, level, currentIndex, doneIndex) ) {
							if ( stalled++ < unmovedIndex.size() - i ) {
								unmovedIndex.add( currentIndex);
							}
						}
						else {
							moveObjectsToFolder( hContext, srcFolderObj, targetFolderObj, new int[]{ currentObjectID },
									new int[]{ currentClassID });
							doneIndex.add( currentIndex);
							// A successful move resets the counter, so the remaining blocked
							// entries get another round.
							stalled = 0;
						}
					}
				}
			}
			// Each folder's children are then reordered in array order, using the target folders
			// computed above.
			reorderHierarchicalView( hContext, rootFolderID, targetFolderID, objectID, classID, deleteFlag);
		}
	}

	private void
	reorderHierarchicalView( IClientContext hContext, CMObjectID rootFolderID, int[] folderID,
								int[] objectID, int[] classID, int[] deleteFlag )
		throws	CMAppException
	{
		// Collects the entries whose target is this folder, in array order, recursing into each
		// sub-folder, and then writes that order.
		if ( objectID != null && objectID.length > 0 ) {
			IntArray objectIDInFolder = new IntArray();
			IntArray classIDInFolder = new IntArray();
			for ( int i = 0; i < folderID.length; i++ ) {
				boolean isDelete = deleteFlag[i] == 1;
				if ( folderID[i] == rootFolderID.getObjectID() && !isDelete ) {
					objectIDInFolder.add( objectID[i]);
					classIDInFolder.add( classID[i]);
					if ( classID[i] == 4 ) {
						// The sub-folder is resolved by its key and becomes the root for the
						// recursive pass.
						CMObjectID parentFolder = findObjectByID( hContext, new CMObjectKey( classID[i], objectID[i]),
								false);
						reorderHierarchicalView( hContext, parentFolder, folderID, objectID, classID, deleteFlag);
					}
				}
			}
			CMObjectKey[] objectKeys = new CMObjectKey[objectIDInFolder.size()];
			for ( int i = 0; i < objectKeys.length; i++ ) {
				objectKeys[i] = new CMObjectKey( classIDInFolder.get( i), objectIDInFolder.get( i));
			}
			// Runs even with no children, passing an empty key array.
			reorder( hContext, rootFolderID, objectKeys);
		}
	}

	/**
	 * Checks whether another pending entry moves or deletes the same object out of the given folder.
	 */
	private boolean
	isObjectMoved( CMObjectID rootFolderID, CMObjectID folderID, int targetObjectID, int targetObjectClass,
					int[] originalFolderID, int[] deleteFlag, int[] objectID, int[] classID, int[] level,
					int currentIndex, IntArray doneIndex )
	{
		// Another entry that is not done, starts in the same folder and refers to the same object
		// counts as moving it out if it deletes the object or moves it to another folder.
		if ( objectID != null && objectID.length > 0 ) {
			for ( int i = 0; i < objectID.length; i++ ) {
				if ( !doneIndex.contains( i) && currentIndex != i && originalFolderID[i] == folderID.getObjectID()
						&& targetObjectID == objectID[i] && targetObjectClass == classID[i] ) {
					int currentSrcFolderID = originalFolderID[i];
					boolean isDelete = deleteFlag[i] == 1;
					int currentObjectID = objectID[i];
					if ( isDelete ) {
						return true;
					}
					int targetFolderID = getParentFolderID( rootFolderID, objectID, classID, level, i);
					if ( currentSrcFolderID > 0 && targetFolderID > 0 && currentSrcFolderID != targetFolderID
							&& currentObjectID > 0 ) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * @return the ID of the nearest preceding folder on a higher level, or the root folder for level 1
	 */
	private int
	getParentFolderID( CMObjectID folderID, int[] objectID, int[] classID, int[] level, int currentPos )
	{
		// Example: levels [1,2,2] with entry 0 a folder give entry 2 the parent objectID[0]. An
		// entry with level 1 gets the root, and one with no earlier folder gets 0.
		int parentFolderID = 0;
		if ( objectID != null && objectID.length > 0 ) {
			int currentLevel = level[currentPos];
			if ( currentLevel == 1 ) {
				return folderID.getObjectID();
			}
			// The scan starts at currentPos itself, but that entry's level is never below its own,
			// so in effect it starts one step earlier.
			for ( int i = currentPos; i >= 0; i-- ) {
				if ( level[i] < currentLevel && classID[i] == 4 ) {
					parentFolderID = objectID[i];
					return parentFolderID;
				}
			}
			return parentFolderID;
		}
		return parentFolderID;
	}

	@Override
    public boolean
	isObjectInFolder (IClientContext hContext, CMObjectKey objectKey) throws CMAppException
	{
        // Asks the DAO whether the object is linked into any folder.
        return ((FolderDAO)this.getObjectDAO()).isObjectInFolder ( objectKey);
	}

	@Override
    public boolean
	isObjectInFolder( IClientContext hContext, CMObjectID folderID, int objectID, int classID)
			throws CMAppException
	{
        // Asks the DAO whether this exact folder holds the object with that class.
        return ((FolderDAO)this.getObjectDAO()).isObjectInFolder( folderID,
        		objectID, classID);
	}

	/**
	 * @param hContext
	 * @param folderID
	 * @param objectID
	 * @param classID
	 * @param name
	 * @throws CMAppException
	 */
	private void
	canAddToFolder( IClientContext hContext, CMObjectID folderID, int objectID, int classID,
						String name)
		throws CMAppException
	{
		// Folders 166 and 173 accept no new entries. This check runs before the duplicate-name
		// queries.
		int iFolderID = folderID.getKey().getObjID();
		if (iFolderID == 166
				|| iFolderID == 173) {
			throw new CMAppException( 749,
					PCMessagesI18N.AGILE_CANT_ADDTO_FOLDER);
		}

		// The link name is passed as newName. A null name makes the queries compare the object's
		// current name.
		this.duplicateNameInFolder( hContext, iFolderID, objectID, classID, name);
	}

	private void
	cleanup( Connection con, PreparedStatement ps, ResultSet rs )
	{
		// Each resource is closed in its own try, so a failing close doesn't stop the next one.
		try {
			if ( rs != null ) {
				rs.close();
			}
		}
		catch ( Exception e ) {}
		try {
			if ( ps != null ) {
				ps.close();
			}
		}
		catch ( Exception e ) {}
		try {
			if ( con != null ) {
				con.close();
			}
		}
		catch ( Exception e ) {}
	}

	/**
	 * No license check applies to folders, so the method is empty.
	 */
	protected void
	validateLicense (int	subclassID) throws CMAppException
	{

	}

	@Override
	public int
	getObjType()
	{
		// Class 4 is the folder class, matching the class check in deleteObject.
		return 4;
	}

	@Override
	public int
	getTableCtr()
	{
		// Two tables, 0 and 1, as served by getTable.
		return 2;
	}

	@Override
	public int
	getNameAttID()
	{
		// Attribute 1 is the name, watched by checkDuplicateName and by PID 97 in reloadObject.
		return 1;
	}

	@Override
	public final int
	getClassTypeAttID()
	{
		return 0;
	}

	@Override
	public int
	getDescriptionAttID()
	{
		return 2;
	}

	@Override
	public int
	getHistoryTableID()
	{
		// Folders keep no history or file table. Their IDs are -1 and their table getters return
		// null.
		return -1;
	}

	@Override
	public int
	getFileTableID()
	{
		return -1;
	}

	@Override
	public BaseServiceTable
	getFileTable()
	{
		return null;	// no file attribute
	}

	@Override
	public BaseServiceTable
	getPageTwoTable()
	{
		return null;
	}

	@Override
	public BaseServiceTable
	getPageThreeTable()
	{
		return null;
	}

	@Override
	public int
	getRevAttID()
	{
		return -1;
	}

	@Override
	public int
	getStatusLCPAttID()
	{
		return -1;
	}

	/**
	 * Orders rows folders-first and then by name, ignoring case. Example: folder "b", report "A",
	 * folder "a" sort as a, b, A.
	 */
	class
	ReportObjectComparator implements Comparator
	{

		@Override
    	public int
		compare( Object o1, Object o2 )
		{
			IBaseRow row1 = (IBaseRow)o1;
			IBaseRow row2 = (IBaseRow)o2;

			int classID1 = row1.getObjClass();
			int classID2 = row2.getObjClass();

			if (((classID1 == 4) && (classID2 != 4))
				|| ((classID1 != 4) && (classID2 == 4))){
					if ( classID1 == 4)
						return -1; //Row1 is first
					else
						return 1; //Row2 is first
			}else {

				String name1 = row1.getValue( 0);
				String name2 = row2.getValue( 0);

				// A null name counts as empty and so sorts before any non-empty name.
				name1 = name1 == null ? "" : name1;
				name2 = name2 == null ? "" : name2;

				return (name1.toUpperCase().compareTo( name2.toUpperCase()));
			}
		}
	}

	@Override
	public void
	sortFolders( IClientContext ctx, CMObjectID rootFolderID, List voFolders, boolean ascend )
		throws	CMAppException
	{
		// Sorts each folder's children by name, with folders marked 0 and other objects 1 in the
		// IDName, and then stores the new order through reorder.
		Iterator folderIterator = voFolders.iterator();
		while ( folderIterator.hasNext() ) {
			VOFolder folder = (VOFolder)folderIterator.next();
			List children = folder.getChildren();
			int leng = children.size();
			if ( leng > 0 ) {
				IDName[] childrenList = new IDName[leng];
				Iterator childrenIterator = children.iterator();
				int i = 0;
				while ( childrenIterator.hasNext() ) {
					CMObjectID objectID = (CMObjectID)childrenIterator.next();
					// Each child's name comes from the service registered for its class, which
					// costs one lookup per child.
					IBaseService service = ServiceLookup.getService( objectID);
					childrenList[i] = new IDName( objectID.getObjectID(), service.getObjectName( ctx, objectID),
							objectID.getObjClass() == 4 ? 0 : 1);
					i++;
				}
				new APDMQuickSort( new APDMQuickSortIDName( childrenList, null, null), leng, ascend).sort();
				int targetFolderID = folder.getFolderID();
				CMObjectID targetFolderObj = null;
				if ( rootFolderID.getObjectID() == targetFolderID ) {
					targetFolderObj = rootFolderID;
				}
				else if ( targetFolderID > 0 ) {
					targetFolderObj = findObjectByID( ctx, 4, targetFolderID);
				}
				reorder( ctx, targetFolderObj, IDName.toIDList( childrenList));
			}
		}
	}

	/**
	 * Marks the description cell of a bookmark unreadable if the user can't read the
	 * description attribute of the bookmarked object.
	 */
	private void
	checkDescReadPrivilegeOfBookmark( FolderCollectionRow collectionRow )
		throws	CMAppException
	{
		// The context comes from the thread context under "CLIENT_CONTEXT" and not from a
		// parameter, so it must be set for the current thread.
		IClientContext ctx = (IClientContext)ThreadContext.getContext().get( "CLIENT_CONTEXT");
		int objID = collectionRow.getObjID();
		int classID = collectionRow.getObjClass();
		int subClass = collectionRow.getObjSubclass();
		int baseClassID = AdminUtil.getBaseClassId( classID);
		IntArray atts = new IntArray();
		boolean hasReadPrivilege = true;
		// Each case falls through, so only the first matching attribute is added
		switch ( baseClassID ) {
			case 901:
				atts.add( 1002);
			case 10309:
				if ( atts.size() == 0 ) {
					atts.add( 10356);
				}
			case 18007:
				if ( atts.size() == 0 ) {
					atts.add( 18045);
				}
			case 18444:
				if ( atts.size() == 0 ) {
					atts.add( 18420);
				}
			case 17544:
				if ( atts.size() == 0 ) {
					atts.add( 17524);
				}
			case 1476:
				if ( atts.size() == 0 ) {
					atts.add( 3566);
				}
			case 4974:
				if ( atts.size() == 0 ) {
					atts.add( 5791);
				}
			case 931:
				if ( atts.size() == 0 ) {
					atts.add( 1052);
				}
			case 6145:
				if ( atts.size() == 0 ) {
					atts.add( 6174);
				}
			case 3103:
				if ( atts.size() == 0 ) {
					atts.add( 3118);
				}
			case 2000004415:
				if ( atts.size() == 0 ) {
					atts.add( 2000004285);
				}
			case 12650:
				if ( atts.size() == 0 ) {
					atts.add( 12675);
				}
			case 11976:
				if ( atts.size() == 0 ) {
					atts.add( 12078);
				}
			case 4750:
				if ( atts.size() == 0 ) {
					atts.add( 4866);
				}
			case 4010:
				if ( atts.size() == 0 ) {
					atts.add( 4038);
				}
			case 2000002893:
				if ( atts.size() == 0 ) {
					atts.add( 2000002613);
				}
			case 2000001998:
				if ( atts.size() == 0 ) {
					atts.add( 2000001968);
				}
			case 2000001115:
				if ( atts.size() == 0 ) {
					atts.add( 2000001126);
				}
			case 16428:
				if ( atts.size() == 0 ) {
					atts.add( 13926);
				}
			case 16423:
				if ( atts.size() == 0 ) {
					atts.add( 14811);
				}
			case 3091:
				if ( atts.size() == 0 ) {
					atts.add( 8072);
				}
			case 16616:
				if ( atts.size() == 0 ) {
					atts.add( 14478);
				}
				// Every case above falls through to here, so only one attribute is checked: the
				// one added by the first matching case.
				if ( !ctx.canRead( new CMObjectID( classID, objID, subClass), atts.get( 0)) ) {
					hasReadPrivilege = false;
				}
				break;
			case 11595:
				// Objects of base class 11595 are checked on attribute 11614 instead.
				if ( !ctx.canRead( new CMObjectID( classID, objID, subClass), 11614) ) {
					hasReadPrivilege = false;
				}
				break;
			default:
				break;
		}
		// Column 9 is hidden when the check fails. Unlisted classes keep it readable.
		collectionRow.setCellReadability( collectionRow.findColumn( 9), hasReadPrivilege);
	}

	private void
	checkPrivilegeForReportFolder( FolderCollectionRow collectionRow )
		throws	CMAppException
	{
		// Same thread-context lookup as for bookmarks.
		IClientContext ctx = (IClientContext)ThreadContext.getContext().get( "CLIENT_CONTEXT");
		int objID = collectionRow.getObjID();
		int classID = collectionRow.getObjClass();
		int subClass = collectionRow.getObjSubclass();
		int baseClassID = AdminUtil.getBaseClassId( classID);
		String noPriv = ctx.getMessageText( "MSG_NoPriv");
		// For reports, a missing read right on 8071 replaces the column 6 value with the
		// no-privilege text, and a missing right on 8072 hides column 9.
		if ( baseClassID == 3091 ) {
			if ( !ctx.canRead( new CMObjectID( classID, objID, subClass), 8071) ) {
				collectionRow.setValue( collectionRow.findColumn( 6), noPriv);
			}
			if ( !ctx.canRead( new CMObjectID( classID, objID, subClass), 8072) ) {
				collectionRow.setCellReadability( collectionRow.findColumn( 9), false);
			}
		}
	}

	@Override
	public boolean
	isObjectInGlobalSearchFolder( int queryID )
		throws	CMAppException
	{
		// Asks the DAO whether the query is linked into a global search folder.
		return ((FolderDAO)this.getObjectDAO()).isObjectInGlobalSearchFolder( queryID);
	}

}
