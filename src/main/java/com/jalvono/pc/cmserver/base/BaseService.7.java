package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.event.CMObjectEvent;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pgc.rollup2.common.DiffRollupEvent;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringUtil;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public abstract class BaseService implements IBaseService
{
	@SuppressWarnings("unchecked")
	public IBaseRow appendUpdateRow(
			IClientContext hContext, CMObjectID objID, RequestRow request)
		throws CMAppException
	{
		if (request instanceof RequestRO) {   // Add Related Object for Relationship
			return addRelatedObjectForRelationships(hContext, objID, (RequestRO)request);
		}
		else if (request instanceof RequestAttachmentRow) {
			return addAttachment(hContext, objID, (RequestAttachmentRow)request);
		}
		// Each entry point stamps its PID on the request before touching the table. RequestRO and
		// attachment requests are routed out first and stamp their own.
		request.setPID(100);
		int tableID = request.getTableID();
		BaseServiceTable table = getTable(tableID);
		request.setCreateUser(hContext.getUserID());
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		BaseRow workRow = table.appendNewRow(hContext, objID, request);
		// The new row's ID is written back so doUpdateRow and the caller see it.
		request.setRowID(workRow.getID());
		return doUpdateRow(hContext, objID, request, workRow);
	}

	public final IBaseRow[] appendUpdateRows(
			IClientContext context, CMObjectID objectID, RequestRow[] requests, CMObjectKey[] childKeys)
		throws CMAppException, BatchException
	{
		BaseRow[] workRows = new BaseRow[requests.length];
		TransactionInfo tInfo = (TransactionInfo) context.getTransactionInfo();
		tInfo.addRefreshLockedObject(objectID);

		for (int ii=0; ii<requests.length; ii++)
		{
			CMObjectID childID = null;
			// When childKeys is given, it must be at least as long as requests, matched index for
			// index. Each child is resolved and locked for refresh along with the parent.
			if (childKeys != null) {
				childID = this.findObjectByID(context, childKeys[ii], false);
				tInfo.addRefreshLockedObject(childID);
			}
			requests[ii].setPID(100);
			int tableID = requests[ii].getTableID();
			BaseServiceTable table = getTable(tableID);
			requests[ii].setCreateUser(context.getUserID());
			requests[ii].setRowObjectID(childID);
			// Rows appended to table 3 or 6 without a positive site ID register a DiffRollupEvent
			// for the parent object and the request's revision. This happens once per such
			// request, before its row is appended.
			if ((tableID == 3 || tableID == 6) && (requests[ii].getSiteID() == null || requests[ii].getSiteID().getObjectID() <= 0 ))
			{
				TransactionInfo info = (TransactionInfo)context.getTransactionInfo();
				DiffRollupEvent rollupEvent = new DiffRollupEvent(objectID,requests[ii].getRevision());
				rollupEvent.registerDiffRollupEvent(info);
			}
			workRows[ii] = table.appendNewRow(context, objectID, requests[ii]);
			requests[ii].setRowID(workRows[ii].getID());
			// The child's class and ID go onto the row only after appendNewRow. The table sees
			// just the request's row object ID.
			if (childKeys != null) {
			    workRows[ii].setObjClass(childKeys[ii].getObjClass());
			    workRows[ii].setObjID(childKeys[ii].getObjID());
			}
		}
		return this.doUpdateRows(context, objectID, requests, workRows);
	}
	
	public final IBaseRow[] appendUpdateRows(
			IClientContext context, CMObjectID parentObjectID, RequestRow[] requests)
		throws CMAppException, BatchException
	{
		// Same as the four-argument form with no child keys, so no child objects are looked up or
		// locked.
		return appendUpdateRows(context, parentObjectID, requests, null);
	}

	/**
	 * Perform update operation
	 *
	 * @param hContext the client context making the request
	 * @param objID the object id
	 * @param request full request object
	 */
	@SuppressWarnings("unchecked")
	public IBaseRow updateRow(IClientContext hContext, CMObjectID objID, RequestRow request)
	throws CMAppException {
		if (request instanceof RequestRO) {   // Update Related Object (object or relationship)
			RequestRO requestRO = (RequestRO)request;
			if (requestRO.getTableID() == this.getRelationshipsTableID()) {
				return updateRelatedObjectForRelationships(hContext, objID, (RequestRO)request);
			}
			else if (requestRO.getTableID() == 2) {
				// For table 2 the update goes to the object's service only when it implements
				// IBaseServiceRoute. Otherwise it falls through to the generic row update below.
				IBaseService serviceRoute = ServiceLookup.getService(objID);
				if (serviceRoute instanceof IBaseServiceRoute) {
					return ((IBaseServiceRoute)serviceRoute).updateRelatedObject(hContext, objID, (RequestRO)requestRO);
				}
			}
		}
		return updateRow(hContext, objID, request, null);
	}

	public IBaseRow updateRow(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow)
		throws CMAppException
	{
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		request.setPID(97);
		int tableID = request.getTableID();
		int rowID = request.getRowID();
		BaseServiceTable table = getTable(tableID);
		if (workRow == null)
		{
			// With no row from the caller, the table's copy of the row is loaded.
			workRow = table.getCopyCatRow(hContext, objID, rowID);
		}
		// A row that cannot be loaded is reported as no privilege (407), not as a missing row.
		if (workRow == null)
		{
			throw new CMAppException(
				407,
				PCMessagesI18N.APDM_NOPRIV);
		}
		// The work row ID is copied into an active request only when the request has none and the
		// row's ID is non-zero. An ID the caller already set is kept.
		if (request instanceof RequestRowActive && ((RequestRowActive) request).getWorkRowID() == 0 && workRow.getID() != 0)
        {
            ((RequestRowActive)request).setWorkRowID(workRow.getID());
        }
        
		return doUpdateRow(hContext, objID, request, workRow);
	}

	/**
	* Puts the manufacturer attribute before the manufacturer part attribute
	* by swapping the two when they are out of order.
	*
	* @param attIDs Updated attIDs.
	* @param attValues Updated attValues.
	*/
	private void rearrange(int[] attIDs, String[] attValues)
	{
		// The two arrays are parallel: a value at index i belongs to the ID at index i.
		if (attIDs == null || attIDs.length <= 1 || attValues == null || attValues.length <= 1)
		{
			return;
		}

		int mfrIdx = -1;
		int mfrPartIdx = -1;
		// If an ID occurs more than once, its last index wins. Example: IDs [1946, 7, 1902] become
		// [1902, 7, 1946], and the values are swapped the same way.
		for (int i = 0; i < (attIDs.length); i++)
		{
			if (attIDs[i] == 1902)
			{
				mfrIdx = i;
			}
			else if (attIDs[i] == 1946)
			{
				mfrPartIdx = i;
			}
		}

		if ((mfrIdx != -1 && mfrPartIdx != -1) && mfrIdx > mfrPartIdx)
		{
			//just swap them
			int tempID = attIDs[mfrIdx];
			attIDs[mfrIdx] = attIDs[mfrPartIdx];
			attIDs[mfrPartIdx] = tempID;

			String value = attValues[mfrIdx];
			attValues[mfrIdx] = attValues[mfrPartIdx];
			attValues[mfrPartIdx] = value;
		}
	}

	@SuppressWarnings("unchecked")
	public int isSubclassUpdated(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow)
		throws CMAppException
	{
		int typeID = getClassTypeAttID();
		int[] attIDs = request.getDirtyAttrIDs();
		String[] attValues = request.getDirtyValues();
		int cnt = attIDs.length;
		// Only the first dirty type attribute is read. The result is the new subclass ID when it
		// differs from the row's current one or the row has no cell; otherwise -1. A non-numeric
		// value makes parseInt throw NumberFormatException.
		for (int i = 0; i < cnt; i++)
		{
			if (attIDs[i] == typeID)
			{
				VOCell subclass = (VOCell) workRow.getCellValueByAtt(typeID);
				String newSubclass = attValues[i];
				int id = Integer.parseInt(newSubclass);
				if (subclass != null && subclass.getID() == id)
				{
					return -1;
				}
				else
				{
					return id;
				}
			}
		}
		return -1;
	}

	/**
	* @param hContext the client context making the request
	* @param objID the object id
	* @param request full request object
	*/

	public int deleteRow(IClientContext hContext, CMObjectID objID, RequestRow request)
		throws CMAppException
	{
		if (request instanceof RequestRO) {   // Delete Related Object for Relationship
			return deleteRelatedObjectForRelationships(hContext, objID, (RequestRO)request);
		}
		request.setPID(56);
		int tableID = request.getTableID();
		BaseServiceTable table = getTable(tableID);
		// isSkipObjectIsDeletedCheck lets a caller delete rows of a deleted object. deleteRows has
		// no such bypass.
		if (objID.isDeleted() && ! request.isSkipObjectIsDeletedCheck())
		{
			throw new CMAppException(
				380,
				PCMessagesI18N.AGILE_OBJECT_DELETED);
		}

		if (tableID >= getTableCtr())
		{
			throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
		}
		// Deleting a row requires the table's new-row privilege.
		if (table != null && !table.hasNewRowPriv(hContext)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		BaseRow workRow = table.deleteRow(hContext, objID, request, tInfo);
		// The row is saved before attachment-table subscribers are notified and before the object
		// is reloaded.
		saveRow(hContext, objID, workRow, request, tInfo);
		if (table instanceof BaseServiceAttachment)
		{
			handleSubscriptionsAsPublisher(
				hContext,
				objID,
				new SubscriptionEvent(4, -1));
		}

		reloadObject(hContext, objID, workRow, request, tInfo);
		return 0;
	}

	/**
	* @param hContext the client context making the request
	* @param objID the object id
	* @param requests full request objects
	*/

	public int deleteRows (IClientContext hContext, CMObjectID objID, RequestRow[] requests)
		throws CMAppException
	{
		if (objID.isDeleted()) {
			throw new CMAppException(
					380,
					PCMessagesI18N.AGILE_OBJECT_DELETED);
		}
		
		RequestRow request;
		// requests must not be empty. The first request's table is used for every row, and the
		// table-ID and privilege checks run once for the whole batch.
		int tableID = requests[0].getTableID();	
		BaseServiceTable table = getTable(tableID);

		if (tableID >= getTableCtr()) {
			throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
		}
		if (table!=null && !table.hasNewRowPriv(hContext)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		int leng = requests.length;
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		for (int i=0; i<leng; i++) {
			request = requests[i];
			request.setPID(56);
			BaseRow workRow = table.deleteRow(hContext, objID, request, tInfo);
			saveRow(hContext, objID, workRow, request, tInfo);
			if (table instanceof BaseServiceAttachment) {
				handleSubscriptionsAsPublisher(
						hContext,
						objID,
						new SubscriptionEvent(4, -1));
			}
			reloadObject(hContext, objID, workRow, request,tInfo);
		} 
		return 0;
	}
	
	public CMObjectID createAttachmentByNumber(	IClientContext hContext, CMObjectID itemID, int subClass, String number, String attachDesc, boolean skipPrivlegeCheck )
		throws CMAppException
	{
		Connection conn = null; 
		PreparedStatement ps = null; 
		if (number == null || number.trim().length() == 0)
		{
			throw new CMAppException(244, PCMessagesI18N.APDM_EMPTYNAMEGIVEN);
		}

		IBaseService aService = ServiceLookup.getService(6145);
		int attID = aService.getNameAttID();
		CMAttInfo attr = AgAdminData.getClassAttribute(hContext, subClass, attID);

		attr.validateString(hContext, number, 0);
		int maxLen = attr.getMaxLength();

		ADictionary dict = ADictionary.getInstance();
		ADSubClass adSubClass = (ADSubClass) dict.getNodeByID(subClass);

		int objClass = adSubClass.getClassID();

		// A maxLen of 0 or less means no length limit is applied here.
		if ((maxLen > 0) && (number.length() > maxLen)) {
			throw new CMAppException(
				585,PCMessagesI18N.APDM_NUMBER_TOO_LONG, String.valueOf(maxLen));
		}

		int objID = BaseServiceUtils.getUniqueID();
		CMObjectID id = new CMObjectID(objClass, objID, subClass, 0, false);
		boolean hasAddFilePriv = skipPrivlegeCheck;
		// Creating class 6367 needs no add-file privilege (23) on itemID. skipPrivlegeCheck
		// bypasses the check for every class.
		if (!skipPrivlegeCheck && objClass != 6367)
		{
			hasAddFilePriv = hasPriv(hContext, itemID, 23, 0, 0, 0);
		}
		if (!hasAddFilePriv)
		{
            throw new CMAppException( 407,PCMessagesI18N.APDM_NOPRIV );
		}
		
		if ( createCheckLicense( hContext ) && canCreateClass( hContext, subClass ) || 
                objClass == 6367 || hasAddFilePriv )
        {
            try
            {
            	TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
				// The create event is registered in the transaction before the object is saved.
				tInfo.registerEvent(new CMObjectEvent(4, id));
				aService.saveNewObject(hContext, objID, objClass, subClass, number);
				// The description is written by a separate update, only when attachDesc contains
				// data.
				if (StringUtil.isContainData(attachDesc)) {
					String sqlcmd = "UPDATE ATTACHMENT SET DESCRIPTION = ? WHERE ID = ?";
					conn = SQLHelper.getConnection();
					ps = conn.prepareStatement(sqlcmd);
					
					ps.setString(1, attachDesc);
					ps.setInt(2, objID);
					ps.execute();
				}
				BaseServiceP1.tokenize(hContext, id);
            }
            catch ( SQLException e )
            {
                throw CMAppException.convertException( e );
            }
            catch ( CMAppException createExp )
            {
                // After a failed create, a lookup by number turns a duplicate into error 403
                // naming the superclass. If the lookup itself fails, the original exception is
                // rethrown.
                CMObjectID objFound = null;
                try {
                    objFound = aService.findObjectByNumber(hContext, objClass, number, true);
                }
                catch ( CMAppException e ) {
                    throw createExp;
                }
                if ( objFound != null )
                {
                    String className = ADictionary.getInstance().getNodeByID( AgAdminData.getSuperClassID(objClass)).getName();
                    throw new CMAppException( 403, PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
                            className, number );
                }
            }
            finally
			{
            	// Closes the connection and statement used for the description update on every
            	// path.
            	BaseSQLHelper.close(conn,ps);
			}

			return id;
		} else
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
	}

	protected boolean canAttachmentBeAdded(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
		throws CMAppException
		{
		return true;
		}

	public void validateAddAttachment(	IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
		throws CMAppException
		{
		int tableID = request.getTableID();
		BaseServiceAttachment table = (BaseServiceAttachment) getTable(tableID);
        
		// canAttachmentBeAdded is consulted only when the request carries no file-load info. The
		// base version always allows it.
		if (request.getFileLoadInfo() == null && !canAttachmentBeAdded(hContext, objID, request))
		{
			throw new CMAppException(723, PCMessagesI18N.APDM_ATTACHMENT_ADD_SINGLE);
		}
		if (objID.isDeleted())
		{
			throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
		}
		if (!table.hasNewRowPriv(hContext))
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		if (!hasPriv(hContext, objID, 23, 0, 0, 0))
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		}

	
	private boolean canCreateClass(IClientContext hContext, int classID) throws AdminException
	{
		PrivMask mask = (PrivMask)hContext.getPrivMask();
		return mask.isPrivilegePossibleForClass(3, classID);		
	}

	public IBaseRow addAttachment(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
	throws CMAppException {

		request.setPID(61);
		int tableID = request.getTableID();
		BaseServiceAttachment table = (BaseServiceAttachment) getTable(tableID);
		CMObjectID attachID = request.getAttachmentID();

		// Validation runs before either object is locked for refresh.
		validateAddAttachment(hContext, objID, request);
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();         
		tInfo.addRefreshLockedObject(objID);
		tInfo.addRefreshLockedObject(attachID);
		BaseRow newRow = table.addAttachment(hContext, objID, request, tInfo);	
		// Defaults are reset before flex-table data is written, so values from the request are
		// applied over the defaults.
		resetRowDefaultValues(hContext,objID,request.getRowID(),tableID,true);
		table.updateRowFlexTableData(hContext, objID, newRow, request, tInfo);
		reloadObject(hContext, objID, newRow, request, tInfo);
		// The returned row carries the request's row ID.
		VORow result = (VORow)newRow.getVORow();
		result.setID(request.getRowID());
		return result;
	}

	public IBaseRow addAttachmentfromObj(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request, String fromObj)
	throws CMAppException {

		request.setPID(61);
		int tableID = request.getTableID();
		BaseServiceAttachment table = (BaseServiceAttachment) getTable(tableID);
		CMObjectID attachID = request.getAttachmentID();

		validateAddAttachment(hContext, objID, request);
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();         
		tInfo.addRefreshLockedObject(objID);
		tInfo.addRefreshLockedObject(attachID);
		BaseRow newRow = null;
		// A null fromObj behaves exactly like addAttachment.
		if (fromObj != null) {
			newRow = table.addAttachmentfromObj(hContext, objID, request, tInfo,fromObj);  }
		else {
			newRow = table.addAttachment(hContext, objID, request, tInfo);	  
		}
		resetRowDefaultValues(hContext,objID,request.getRowID(),tableID,true);
		table.updateRowFlexTableData(hContext, objID, newRow, request, tInfo);
		reloadObject(hContext, objID, newRow, request, tInfo);
		VORow result = (VORow)newRow.getVORow();
		result.setID(request.getRowID());
		return result;
	}


	public IBaseRow[] addFile(IClientContext hContext, CMObjectID objID, CMObjectID attachID, RequestFileRow request)
		throws CMAppException
		{
		request.setPID(61);
		int tableID = request.getTableID();
		BaseServiceAttachment table = (BaseServiceAttachment) getTable(tableID);
		
		if (isControlUploadFileTypesEnabled())
    	{
    	    List<String> validTypes = getValidUploadFileTypes();
    	    String fName = request.getFileName();
    	    // The type is the text after the last dot. last > 0 means a name whose only dot is its
    	    // first character counts as having no extension. Example: "spec.v2.pdf" gives "pdf"
    	    // and "README" gives "nofileext".
    	    int last = fName.lastIndexOf (".");
    	    String fType = "nofileext";
    	    if (last > 0)
    	    {
    		fType = fName.substring( last + 1  );	
    	    }
    	    
    	    if (!isValidUploadFileTypes(fType, validTypes))
    	    {
        	throw new CMAppException(1127, PCMessagesI18N.APDM_UPLOAD_FILETYPE_INVALID_ADD);
            }    
    	} 
		if (! table.hasNewRowPriv(hContext))
		{
			throw new CMAppException(
					407,
					PCMessagesI18N.APDM_NOPRIV);
		}
		// Adding a file needs privilege 9 on the object; adding a URL needs 20, and adding an
		// attachment needs 23.
		if (!hasPriv(hContext, objID, 9, 0, 0, 0))
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		IBaseRow [] newRow = null;
		newRow = table.addFile(hContext, attachID, request, tInfo);
		return newRow;
		}

	// Falls back to the first enabled auto-number of the subclass when none is given.
	protected int getAutoNumberID(int autonumberid, int subclass)
		throws CMAppException
	{
		if (autonumberid == 0)
		{
			List list = AutoNumber.getEnabledAutoNumbers( subclass);
			if (list != null && list.size() > 0)
			{
				IDName anIDName = (IDName) list.get(0);	
				autonumberid = anIDName.getID();
			}
		}
		return autonumberid;
	}

	/**
	* create an attachment object by number
	*
	* @param hContext
	* @param autonumberid
	* @param prefix
	* @param objID
	* @param subclass
	* @param folderDesc
	*
	* @return id of the new object that was created
	*/
	protected CMObjectID createAttachment(IClientContext hContext, int autonumberid, String prefix, CMObjectID objID, int subclass, String folderDesc)
		throws CMAppException
	{
		// The number comes from the auto-number and prefix. The privilege check is never skipped
		// on this path.
		String attachment_number = AdminUtil.getNextNumber(autonumberid, prefix);
		return createAttachmentByNumber(hContext, objID, subclass, attachment_number, folderDesc, false);
	}

   /**
	* Add files at the attachment level
	*
	* @param hContext
	* @param objID
	* @param request 
	* @param subclass
	* @param autonumberid
	* @param prefix
	* @param asAll
	* @param addURL
	* @param folderDesc
	*/
   public IBaseRow[] addFiles(IClientContext hContext, CMObjectID objID, RequestFileRow request,
			   int subclass, int autonumberid, String prefix, boolean asAll, boolean addURL, String folderDesc)
	   throws CMAppException
   {
	   // Subclass 2000008024 is replaced by 6163 before the auto-number lookup and attachment
	   // creation.
	   if (subclass == 2000008024)
			subclass = 6163;

	   TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

	   // A null prefix defaults to "FOLDER", and auto-number 0 uses the subclass's latest
	   // auto-number.
	   if (prefix == null)
			prefix = "FOLDER";

	   if (autonumberid == 0)
		autonumberid = getLatestAutoNumberID(subclass);

	   tInfo.addRefreshLockedObject(objID);

	   String[]  fileIDs 	=  request.getFileIDs();
	   String[]  fileNames 	=  request.getFileNames();
	   long[]    fileSizes  =  request.getFileSizes();
	   String[]  filePaths  =  request.getPaths();
	   int[]     chksums    =  request.getChecksums();

	   // With asAll, the loop runs once and the whole request becomes one attachment. Otherwise
	   // each file gets its own attachment, with a request built from the parallel arrays at index
	   // i. So fileIDs, fileNames, paths, sizes and checksums must all be the same length.
	   int length			= asAll ? 1: fileIDs.length;
	   IBaseRow[] result	= new IBaseRow[ length ];

	   RequestFileRow req = request;

	   for( int i = 0; i < length; i++)
	   {
		   if (!asAll)
		   {
			   req = new RequestFileRow(request.getTableID(), request.getWarningMask(), request.getDesc(i),
									 fileNames[i], filePaths[i], fileSizes[i], fileIDs[i], chksums[i]);
			   req.setRevision( request.getRevision() );
			   req.setSiteID( request.getSiteID() );
			   req.setFileLoadInfo( request.getFileLoadInfo() );
		   }

		   // The request's revision is set on the context for each attachment, before it is
		   // created.
		   hContext.setRevForPart(request.getRevision());

		   CMObjectID attachID = createAttachment(hContext, autonumberid, prefix, objID, subclass, folderDesc);
           
		   req.setAttachmentID( attachID );
		   
		   // Checkout and checkin are skipped together when the file-load info marks the upload as
		   // added to a version. Both tests read the outer request, not req.
		   if (request.getFileLoadInfo() == null || !request.getFileLoadInfo().isAddToVersion() )
					checkout( hContext, objID, req );

		   // The new attachment's cached agent is invalidated after checkout and before the file
		   // or URL is added.
		   ObjectAgent.invalidate( attachID );

		   if( addURL)
		   {
			   addURL(hContext, objID, attachID, req );
			   if(!asAll)
			   {
					// addURL may assign the file ID on req. It is written back into the request's
					// own fileIDs array so the attachment row below refers to it.
					fileIDs[i] = req.getFileID();
			   }
		   }
		   else
			   addFile( 			  hContext, objID, attachID, req );

		   if( request.getFileLoadInfo() == null || !request.getFileLoadInfo().isAddToVersion() )
			checkin( 	  hContext, objID, req );

		   // With asAll, file ID "0" is sent for the attachment row instead of a per-file ID.
		   String fileID = asAll ? String.valueOf(0) : fileIDs[i];

		   RequestAttachmentRow requestARow = new RequestAttachmentRow(req.getTableID(), req.getWarningMask(), req.getRevision(),
										   attachID, 1 ,fileID );

		   requestARow.setFileLoadInfo( request.getFileLoadInfo() );

		   result[i] =  addAttachment( hContext, objID, requestARow );

	   }

	   return result;
   }

	public IBaseRow[] addURL(IClientContext hContext, CMObjectID objID, CMObjectID attachID, RequestFileRow request)
		throws CMAppException
	{
		request.setPID(61);
		int tableID = request.getTableID();
		BaseServiceAttachment table = (BaseServiceAttachment) getTable(tableID);

		// The URL prefix is checked before any privilege check.
		List<String> urlPrefixes = getValidUrlPrefixes();	
		if(!isUrlInValidUrlPrefixes(request.getFileName(), urlPrefixes))
		{
			throw new CMAppException(1126, PCMessagesI18N.APDM_URL_CONTAINS_UNSUPPORTED_PREFIX);
		}
		if (! table.hasNewRowPriv(hContext))
		{
			throw new CMAppException(
					407,
					PCMessagesI18N.APDM_NOPRIV);
		}

		// The revision is set on the context before the privilege check runs.
		hContext.setRevForPart(request.getRevision());
		if (!hasPriv(hContext, objID, 20, 0, 0, 0))
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
        
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);
		IBaseRow [] newRows = null; 

		newRows = table.addURL(hContext, attachID, request, tInfo);

		return newRows;
	}
	
}
