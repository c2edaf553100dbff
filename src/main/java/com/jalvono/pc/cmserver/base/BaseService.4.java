package com.jalvono.pc.cmserver.base;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

public abstract class BaseService implements IBaseService {

	public boolean isEnabled(IClientContext hContext, CMObjectID id, int action, int rowID,
			int[] overrideAttIDs, String[] overrideAttValues,
			CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		boolean isDeleted = id.isDeleted();
		switch (action)
	    {
	    // table row actions
	    case 16:
	    case 31:
	    case 33:
			// Row actions need the object not deleted and the row-level privilege for rowID. Any
			// action not listed here is disabled.
			return !isDeleted &&
				hasPriv(hContext, id, action, rowID, overrideAttIDs, overrideAttValues, changeID, siteID);

		// attachment actions
	    case 17:
	    case 18:
		case 19:
		{
			// for these, the rowID is the attachment row id
			BaseAttachmentRow attRow = (BaseAttachmentRow)getFileTable().getRow(hContext, id, rowID);
			CMObjectID attObj = attRow.getRelatedCMObjID();
        	int versionNum = attRow.getVersionNum();

			// only the latest version (or the most current marker 9999) can be used
			if (versionNum != 9999 &&
					versionNum != AttachmentUtil.getLatestVersionNum(hContext, attObj, false))
			{
				return false;
			}

			// Action 17 requires the attachment not checked out, while 18 and 19 require it
			// checked out. So for one attachment state, 17 and 18/19 are never enabled together.
			if (action == 17 &&
				AttachmentUtil.isCheckedOut(hContext, attObj))
			{
				return false;
			}

	        // actions 18 and 19 need the attachment to be checked out
	        if ((action == 18 ||
		         action == 19) &&
		         !AttachmentUtil.isCheckedOut(hContext, attObj))
	        {
				return false;
	        }

			// A row for one specific version that is not an all-files row is refused only when it
			// is a URL. The 9999 marker or an all-files row needs at least one file in that
			// version. A null or empty list disables it.
			if (versionNum != 9999 && !attRow.isAllFiles())
			{
				if (attRow.isURL())
				{
					return false;
				}
			}
			else
			{
				IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attObj, versionNum, false, false);
				if (allFiles == null || allFiles.length == 0)
				{
					return false;
				}
			}

			// The row privilege ignores the overrides given to isEnabled. The deleted check runs
			// only after the attachment lookups.
			return !isDeleted && hasPriv(hContext, id, action, rowID, null, null, changeID, siteID);
		}

		default:
	    	return false;
		}
	}

	/*
	 create a bitset version of the canIDoThis
	 */
	public BitSet checkCanIDoThis(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		// Only bits 0 to 63 are ever set; bit 64 is always clear. siteID is not passed on to
		// canIDoThis.
		BitSet actions = new BitSet(65);
		for (int action = 0; action < 64; action++)
		{
			boolean fFirstPass = true;
			if (objID.isDeleted())
			{
				// On a deleted object only actions 6, 7, 8 and 11 go on to canIDoThis; every other
				// action is reported as false. The same list is repeated in the other
				// checkCanIDoThis overloads and must be kept in step.
				switch (action)
				{
				case 6:
				case 7:
				case 8:
				case 11:
					break;
				default:
					fFirstPass = false;
					break;
				}
			}
			if (fFirstPass && canIDoThis(hContext, objID, changeID, action))
				actions.set(action);
			else
				actions.clear(action);
		}
		return actions;
	}

	public static CMObject getCMObject(IClientContext hContext, CMObjectID objID)
	{
		CMObject cmobject = new CMObject(hContext, objID);
		// The 901 case uses whatever revision was last set on hContext.
		if (AgAdminData.getSuperClassID(objID.getObjClass()) == 901)
			cmobject = new CMObject(hContext, objID, null, hContext.getRevForPart());
		return cmobject;
	}

	/*
	 checks only actions provided in the actionsToCheck
	 */
	public BitSet checkCanIDoThis(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID siteID, BitSet actionsToCheck)
			throws CMAppException
	{
		BitSet actions = new BitSet(65);
		for (int action = 0; action < 64; action++)
		{
			// Actions not requested stay clear, so a false bit means either denied or not checked.
			if (actionsToCheck.get(action))
			{
				boolean fFirstPass = true;
				if (objID.isDeleted())
				{
					switch (action)
					{
					case 6:
					case 7:
					case 8:
					case 11:
						break;
					default:
						fFirstPass = false;
						break;
					}
				}

				if (fFirstPass && canIDoThis(hContext, objID, changeID, action))
					actions.set(action);
				else
					actions.clear(action);
			}
		}
		return actions;
	}

	/**
	 * Checks a single action; only a few actions are allowed on a deleted object.
	 */
	public boolean checkCanIDoThis(IClientContext hContext, CMObjectID objID, int action, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		if (objID.isDeleted())
		{
			switch (action)
			{
				case 6:
				case 7:
				case 8:
				case 11:
				break;
				default:
					return false;
			}
		}
		return canIDoThis(hContext, objID, changeID, action);
	}

	public boolean checkCanIDoThis(IClientContext hContext, CMObjectID objID, int action,
								   boolean missingUser, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		// With missingUser and action 3, this goes straight to hasPriv with zero attribute and
		// status IDs. The deleted-object filter and canIDoThis are skipped.
		if (missingUser && action == 3)
		{
			return hasPriv(hContext, objID, action, 0, 0, 0);
		}
		else
			return checkCanIDoThis(hContext, objID, action, changeID, siteID);
	}

	/**
	 * Checks a single action, passing the next status on to the workflow check.
	 */
	public boolean checkCanIDoThis(IClientContext hContext, CMObjectID objID, int action, int nextStatusID,
								   boolean forChangeStatusAction, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		if (objID.isDeleted())
		{
			switch (action)
			{
				case 6:
				case 7:
				case 8:
				case 11:
					break;
				default:
					return false;
			}
		}
		return canIDoThis(hContext, objID, changeID, action, nextStatusID, forChangeStatusAction);
	}

	/**
	 * attID is read only for actions 9, 60 and 61, and curStatID and nextStatID only for 29 and
	 * 30. Any action not listed is denied.
	 */
	public boolean hasPriv(IClientContext hContext, CMObjectID objID, int action, int attID, int curStatID, int nextStatID)
			throws CMAppException
	{
		boolean result = false;
		BaseServiceTable page1 = null;

		if(action != 12){
			page1 = getTable(0);
		}
	    switch (action)
	    {
	    case 0:
	    case 1:
	    	result = hContext.hasPrivilege(38, objID);
			break;
	    case 2:
	    	result = hContext.hasPrivilege(2, objID);
			break;
	    case 3:
	    	result = hContext.hasPrivilege(26, objID);
			break;
	    case 4:
	    	result = hContext.hasPrivilege(27, objID);
			break;
	    case 5:
	    	result = true;
	    	break;
	    case 6:
	    	result = hContext.hasPrivilege(14, objID);
			break;
	    case 7:
	    	result = hContext.hasPrivilege(4, objID);
			break;
	    case 8:
	    	result = hContext.hasPrivilege(21, objID);
			break;
	    case 9:
	    	result = hContext.hasPrivilege(9, objID, attID);
			break;
	    case 10:
	    	result = hContext.hasPrivilege(15, objID);
			break;
	    case 11:
	    	result = hContext.hasPrivilege(12, objID);
			break;
	    case 12:
	    	result = hContext.hasPrivilege(3, objID);
			break;
	    case 13:
	    	result = hContext.hasPrivilege(8, objID);
			break;
	    case 14:
	    	result = hContext.hasPrivilege(20, objID);
			break;
	    case 15:
	    case 20:
	    case 23:
	    case 39:
			// the check depends on the object class; most classes fall back to attribute privileges
			if (objID.getObjClass() == 6159 || objID.getObjClass() == 2000008297)
				result = hContext.hasPrivilege(9, objID, 6303);
			else if (objID.getObjClass() == 6367)
				result = true;
			else if (objID.getObjClass() == 18022 || objID.getObjClass() == 18387)
				result = hContext.hasPrivilege(9, objID, 2000007767) || hContext.hasPrivilege(9, objID, 1046);
			else
			{
				// Other classes try attribute privilege 1046 first. Failing that, actions 20 and
				// 23 need privilege 57, action 15 needs 58, and action 39 needs both, all on
				// attribute 807.
				result = hContext.hasPrivilege(9, objID, 1046);
				if (!result)
				{
					if (action == 20 || action == 23)
						result = hContext.hasPrivilege(57, objID, 807);
					else if (action == 15)
						result = hContext.hasPrivilege(58, objID, 807);
					else if (action == 39)
						result = hContext.hasPrivilege(57, objID, 807) &&
								hContext.hasPrivilege(58, objID, 807);
				}
			}
			break;
		case 16:
			result = hContext.hasPrivilege(5, objID);
			break;
		case 17:
			result = hContext.hasPrivilege(17, objID);
			break;
		case 18:
			result = hContext.hasPrivilege(16, objID);
			break;
		case 19:
			result = hContext.hasPrivilege(18, objID);
			break;
		case 26:
			result = hContext.hasPrivilege(23, objID);
			break;
		case 27:
			result = hContext.hasPrivilege(24, objID);
			break;
		case 28:
			result = hContext.hasPrivilege(28, objID);
			break;
		case 29:
			result = hContext.hasWorkflowPrivilege(28, objID, curStatID, nextStatID);
			break;
		case 30:
			result = hContext.hasWorkflowPrivilege(25, objID, curStatID, nextStatID);
			break;
		case 31:
			result = hContext.hasPrivilege(24, objID);
			break;
		case 32:
			result = hContext.hasPrivilege(24, objID);
			break;
		case 33:
			result = hContext.hasPrivilege(10, objID);
			break;
		case 34:
			// Actions 34, 40, 42 and 56 check a privilege that is not tied to objID.
			result = hContext.hasPrivilege(32);
			break;
		case 35:
			result = hContext.hasPrivilege(11, objID);
			break;
		case 38:
			result = hContext.hasPrivilege(42, objID, 0);
			break;
		case 40:
			result = hContext.hasPrivilege(46);
			break;
		case 41:
			result = hContext.hasPrivilege(45, objID, 0);
			break;
		case 42:
			result = hContext.hasPrivilege(41);
			break;
		case 43:
			result = hContext.hasPrivilege(43, objID);
			break;
		case 56:
			result = hContext.hasPrivilege(32);
			break;
		case 59:
			result = hContext.hasPrivilege(49, objID);
			break;
		case 60:
		case 61:
			result = hContext.hasPrivilege(9, objID, attID);
			break;
		case 62:
			result = hContext.hasPrivilege(51, objID);
			break;
		case 63:
			result = hContext.hasPrivilege(56, objID);
			break;
	    default:
	    	result = false;
		}

		return result;
	}

	/**
	 * Delegates with no change and no site, so the 901 branch sets the revision to null.
	 */
	public boolean hasPriv(IClientContext hContext, CMObjectID objID, int action, int rowID,
		int[] overrideAttIds, String[] overrideAttValues)
        throws CMAppException
    {
		return hasPriv(hContext, objID, action, rowID, overrideAttIds, overrideAttValues, null, null);
	}

	// each one of these privileges is checked on a row
	public boolean hasPriv(IClientContext hContext, CMObjectID objID, int action, int rowID,
		int[] overrideAttIds, String[] overrideAttValues, CMObjectID change, CMObjectID site)
        throws CMAppException
    {
		boolean result = false;

		// Null override arrays become empty, so CMObjectRowExt always gets non-null arrays.
		if (overrideAttIds == null)
			overrideAttIds = new int[0];
		if (overrideAttValues == null)
			overrideAttValues = new String[0];

		BaseRow row = getFileTable().getRow(hContext, objID, rowID);
		// For objects whose superclass is 901, the context revision is set to the change here and
		// stays set on hContext after this method returns. getCMObject later reads that revision
		// through getRevForPart.
		if (AgAdminData.getSuperClassID(objID.getObjClass()) == 901) {
			hContext.setRevForPart(change);
			ServiceLookup.getService(901).
				getItemRowAttCellFromSiteRev(hContext, objID, 1016, change, site);
		}
		CMObjectRowExt cmObjectExt = new CMObjectRowExt(hContext, objID, row,
				overrideAttIds, overrideAttValues, change, site);

	    switch (action)
	    {
	    case 16:
	    	result = hContext.hasPrivilege(5, cmObjectExt);
			break;

	    case 17:
	    	result = hContext.hasPrivilege(17, cmObjectExt);
			break;

	    case 18:
	    	result = hContext.hasPrivilege(16, cmObjectExt);
			break;

	    case 19:
	    	result = hContext.hasPrivilege(18, cmObjectExt);
			break;

	    case 31:
	    	result = hContext.hasPrivilege(24, cmObjectExt);
			break;

	    case 33:
	    	result = hContext.hasPrivilege(10, cmObjectExt);
			break;

	    default:
	    	result = false;
		}

		return result;
	}
	/*
	 * Returns no cell by default.
	 */
	public VOCell getItemRowAttCellFromSiteRev(IClientContext hContext,
			CMObjectID id, int attID, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException
	{
		return null;
	}

	protected boolean hasReferenceInRelationshipTable(IClientContext hContext, CMObjectID objID)
			throws CMAppException
	{
		if (useDAO())
			return getObjectDAO().hasReferenceInRelationshipTable(objID);

		int objectid = objID.getObjectID();
		int classid = objID.getObjClass();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			conn = ConnectionFactory.getFactory().getConnection();
			// A reference on either side of a relationship counts. Object ID and class must both
			// match, and one row is enough.
			ps = conn.prepareStatement("SELECT ID FROM RELATIONSHIP WHERE (CTR_OBJID = ? AND CTR_OBJTYPE = ?) OR (EFF_OBJID = ? AND EFF_OBJTYPE = ?)");
			ps.setInt(1, objectid);
			ps.setInt(2, classid);
			ps.setInt(3, objectid);
			ps.setInt(4, classid);
			rset = ps.executeQuery();

			if (rset.next())	// refs exists
				return true;

			return false; // ref not found
		}
		catch (SQLException e)
		{
			return false;
		}
		finally
		{
			// Errors while closing are ignored so they do not replace the result.
			try
			{
				if (conn != null)
					conn.close();
				if (ps != null)
					ps.close();
				if (rset != null)
					rset.close();
			}
			catch (Exception e)
			{
			}
		}
	}

    /** Allows deletion by default; object services can override it with their own checks.
	 */
	protected boolean canDelete(IClientContext hContext, CMObjectID id, CMWarning warning, boolean bSoftDelete)
			throws CMAppException
	{
		return true;
	}

    public boolean canUndelete(IClientContext hContext, CMObjectID id)
        throws CMAppException
    {
    	// make sure user has privilege to perform action on object
		return hContext.hasPrivilege(21, id);
    }

	public boolean checkIfWFViolated(IClientContext hContext, CMObjectID cmObjID, List matchedCriteriaList,
			CMWarning warningMask,boolean needException, boolean multiAppend, VOSvrAudit voa) throws CMAppException
	{
		return false;
	}

	/**
	 * For example, ("PKG", "SP", 3) gives "begin PKG.SP(?, ?, ?);end;". A numArgs of 0 or less
	 * gives "begin PKG.SP;end;". Package and procedure names are inserted as given.
	 */
	public static String getSPSql(String pkg, String sp, int numArgs)
	{
		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd.append("begin ").append(pkg).append(".").append(sp);
		if (numArgs > 0)
		{
			sqlCmd.append("(?");
			for (int idx = 1; idx < numArgs; idx++)
				sqlCmd.append(", ?");
			sqlCmd.append(");end;");
		}
		else
		{
			sqlCmd.append(";end;");
		}
		return sqlCmd.toString();
	}

	/**
	* This method gets attribute information from the cache.
	*
	* @param 	handle				IClientContext
	* @param	id					CMObjectID of object
	* @param 	attID				attribute id
	* @return 	CMAttInfo			attribute information
	*/
	public CMAttInfo getAttInfo(IClientContext handle, CMObjectID id, int attID)
	{
		return AgAdminData.getClassAttribute(handle, this.getSubclassOrClass(id), attID);
	}

	/**
	 * This method gets the row count of a table of the object.
	 *
	 * @param		IClientContext hContext
	 * @param		int table
	 * @param		CMObjectID id
	 * @returns 	int row count
	 * @exceptions	CMAppException
	 */
	public int getTableRowCtr(IClientContext hContext, int table, CMObjectID id)
		throws CMAppException
	{
		return getTable(table).getRowCtr(hContext, id);
	}

	public int getRowByObjID(IClientContext hContext, CMObjectID objID, int table, int nRowObjID)
		throws CMAppException
	{
		return getTable(table).getRowByObjID(hContext, objID, nRowObjID);
	}

	/**
	 *  Returns the object related to the requested table row.
	 *
	 * @param		hContext - IClientContext
     * @param		objID - CMObjectID of the object
	 * @param		request - row request with table and row id
	 * @throws 		CMAppException
	 * @return 		CMObjectID
	 */
     public CMObjectID getRelatedObjectID(IClientContext hContext, CMObjectID objID, RequestRow request)
        throws CMAppException
    {
		int tableID = request.getTableID();
 		int rowID = request.getRowID();
		BaseServiceTable table = getTable(tableID);

        return table.getRelatedObjectID(hContext, objID, rowID);
    }


    protected void validateObjectState(IClientContext context, CMObjectID object, RequestRow request)
        throws CMAppException
    {
    	int tableID = request.getTableID();
		BaseServiceTable table = getTable(tableID);

		// Checks run in this order: deleted object, table ID upper bound, new-row privilege, table
		// writability, then the cached version.
		if (object.isDeleted())
			throw new CMAppException(380,
						PCMessagesI18N.AGILE_OBJECT_DELETED);



		if (tableID >= getTableCtr())
			throw new CMAppException(312,
						PCMessagesI18N.AGILE_BAD_TABLEID);


		// A null table skips the new-row privilege check.
		if (table != null && !table.hasNewRowPriv(context))
			throw new CMAppException(407,
						PCMessagesI18N.APDM_NOPRIV);

        // The skip flag also bypasses the per-attribute refusal in validateUpdate.
        if (!request.isSkipModifyPrivCheck())
        {
    		if (!isTableWritable(context, object, tableID, request.getRevision(), request.getSiteID()))
    	            throw new CMAppException(1053,
    	            		PCMessagesI18N.APDM_TABLE_READ_ONLY,
    	            		AgAdminData.getTableName(object.getObjClass(), request.getTableID()));
        }

    	// the requested version must match the cached object
        IBaseCache cache = ObjectAgent.getObjectCache(context, object.getKey());
        // A request built from another version than the cached object is refused with 531.
        if (object.getVersion() != cache.getCMObjectID().getVersion())
        {
            throw new CMAppException(531,
            	PCMessagesI18N.APDM_OBJVERSION_MISMATCH);
        }
    }

    protected void validateUndelete(IClientContext context, CMObjectID object, CMWarning warning)
	        throws CMAppException
	{
	    // Undelete needs the object deleted and privilege 21, the same privilege canUndelete
	    // checks.
	    if (!object.isDeleted())
				throw new CMAppException(468,
				PCMessagesI18N.AGILE_OBJECT_NOTDELETED);

	    // make sure user has privilege to perform action on object
			if (!context.hasPrivilege(21, object))
				throw new CMAppException(407,
						PCMessagesI18N.APDM_NOPRIV);
	}

    protected void validateInsert(IClientContext context, CMObjectID object, RequestRow request, int pid)
	    throws CMAppException
	{
	    validateObjectState(context, object, request);

	    CMObjectID rowObject = request.getRowObjectID();
	    int objClass = 0;
	    if (rowObject != null && !rowObject.isNull())
	    	objClass = rowObject.getObjClass();
		// A null row object, or one whose ID is null, counts as class 0, so the visibility check
		// runs only for classes 10000 and 9000.
		if ((objClass == 10000) || (objClass == 9000))
		{
			// the user must be able to see the row item
			IItemService itemService = IItemService.INSTANCE;
			if (!itemService.canSeeItemByUser(context, rowObject))
				throw new CMAppException(518,
										 PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, itemService.getNumber(context, rowObject));
		}
	}

    protected void validateUpdate(IClientContext context, CMObjectID object, RequestRow request, int pid)
	    throws CMAppException
	{
    	// keepRev holds the caller's revision so it can be put back after the name check.
    	// Validation in between runs against the request's revision.
    	CMObjectID keepRev = context.getRevForPart();
    	context.setRevForPart(request.getRevision());
    	validateObjectState(context, object, request);

		validateValues(context, object, request, pid);

    	int attrIds[] = request.getDirtyAttrIDs();
		// With no dirty attributes, neither the per-attribute checks nor the duplicate name check
		// run.
		if(attrIds == null)
			return;

		// Values are matched to attrIds by index, so this array must be at least as long.
		String[] dirtyValues = request.getDirtyValues();
	    CMObject cmobject = new CMObject(context, object, request, pid);

	    boolean skipModifyPrivCheck = request.isSkipModifyPrivCheck();


	    BaseRow row = null;
	    // find the row being updated
	    if (object.getObjClass() == 6000 && request.getTableID() == 1)
	    {
	    	IBaseCache icache = ObjectAgent.getObjectCache(context, object.getKey());
	    	IBaseServerTable cTable = icache.loadTable(context, request.getTableID());
	    	Iterator iter = cTable.getIterator();
	    	while (iter.hasNext())
	    	{
	    		BaseRow tempRow = (BaseRow) iter.next();
	    		if (tempRow.getID() == request.getRowID())
	    		{
	    			row = tempRow;
	    			break;
	    		}
	    	}
	    }

	    for (int i = 0; i < attrIds.length; i++)
	    {
			int attId = attrIds[i];
			String value = dirtyValues[i];

			boolean canModify = false;
			if (row!= null && object.getObjClass()== 6000 && request.getTableID() == 1){
				CMObjectRow cmRow = new CMObjectRow(context, object, row);
				canModify = BaseUtil.canModifyOnAI(context, cmobject, cmRow,attId);
			} else {
				canModify = canModify(context, cmobject, attId);
			}

			// These attributes are always modifiable whatever the privileges.
			if (attId == 1099 ||
				attId == 1480 ||
				attId == 4859 ||
			    attId == 4043 ||
			    attId == 2000002155)
			{
        		canModify = true;
        	}

        	// Attribute 3622 falls back to privilege 16 on the object.
        	if (!canModify && attId == 3622)
        	{
 				canModify = context.hasPrivilege(16, object);
        	}

			// these attributes are never refused here
			boolean modifyException = !skipModifyPrivCheck && !skipAttrFromModifyCheck(attId)
					&& attId != 4047 && attId != 4863 && attId != 7312 && attId != 7311
					&& attId != 12351 && attId != 1144 && !canModify
					&& attId != 2000001395 && attId != 2000001388 && attId != 2000001389
					&& attId != 2000001386 && attId != 2000002478 && attId != 2000001429
					&& attId != 2000002701 && attId != 2000001385;

			if (modifyException)
			{
				// Classes other than 4 and 5 get a message naming the attribute and, except for
				// 8074 and 8019, the resolved value. Classes 4 and 5 get the generic no-privilege
				// error. Both carry attId.
				if (object.getObjClass() != 4 && object.getObjClass() != 5)
				{
					CMAttInfo attr = AgAdminData.getClassAttribute(context, object.getSubClass(), attId);
					String attName = attr.getAttName();
					CMAppException cme;
					if (attId == 8074 || attId == 8019)
						cme = new CMAppException(407, PCMessagesI18N.APDM_CANNOT_UPDATE_REPORT_ATT, attName);
					else
					{
						// The value is resolved only for the message text.
						value = CellValueBuilder.resolve(context, attr, value);
						cme = new CMAppException(407, PCMessagesI18N.APDM_CANNOT_UPDATE_ATT, attName, value);
					}
					cme.setAttInfo(attId);
					throw cme;
				}
				CMAppException cme = new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
				cme.setAttInfo(attId);
				throw cme;
			}

		}
		// The name is checked only after every dirty attribute has passed.
		checkDuplicateName(context, object, request);
		context.setRevForPart(keepRev);
    }

    protected void checkDuplicateName(IClientContext context, CMObjectID object, RequestRow request)
        throws CMAppException
    {
		int nameAttrID = getNameAttID();
		if (!request.isDirty(nameAttrID)) return;
		String dirtyValue = request.getDirtyAttributeValue(nameAttrID);
		// A name of only whitespace is rejected with 613 before any lookup.
		if(dirtyValue.trim().length()==0)
		{
			CMAppException cme = new CMAppException(613,
					PCMessagesI18N.APDM_OBJECTNAME_EMPTY);
			cme.setAttInfo(nameAttrID);
			throw cme;
		}
		try
		{
			// findObjectByNumber throwing for an unknown name is expected and swallowed. Only the
			// 403 raised inside this try is rethrown. A match with the same object ID means the
			// object kept its own name and is accepted.
			CMObjectID dupObj = findObjectByNumber(context,object.getObjClass(),  dirtyValue, true);
			if (dupObj.getObjectID() != object.getObjectID()) {
				CMAppException cme = new CMAppException(403,
						PCMessagesI18N.APDM_OBJECTALREADYEXISTS, ADictionary.getInstance().getNodeByID(AgAdminData.getSuperClassID(object.getObjClass())).getName(), dirtyValue);
				cme.setAttInfo(nameAttrID);
				throw cme;
			}

		} catch (CMAppException e)
		{
			if (e.getErrorID() == 403)
			{
				throw e;
			}
		// exception will be thrown if not found and that is ok
		}
    }

		/**
		 *  This base implementation accepts every date value.
		 *
		 * @param		attr AttInfo
		 * @param		value String
		 */
		public boolean validateDate(CMAttInfo attr, String value)
		{
			return true;
		}
  }
