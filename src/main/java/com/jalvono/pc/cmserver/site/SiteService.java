/*
 * Serves site business objects: it checks which actions a user may take, guards deletion and
 * undeletion, enables sites, and passes table loads to six table helpers chosen by table ID. Each
 * helper is built once in the constructor and reused. getTable maps IDs 0 to 5 onto the helpers,
 * and getTableCtr, the file and history table IDs and the page accessors all follow that mapping.
 * Deletion and undeletion update site user assignments through SiteDAO, clear those users' cached
 * data, write history through the history helper and mark the transaction with an armageddon
 * event. Access to a site's tables requires the user to be assigned to the site, either actively
 * or through a soft-deleted assignment.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Map;

public class SiteService extends BaseService implements ISiteService
{
	
	/**
	 * Table helpers: each one serves a single table ID in getTable and is shared by every call on
	 * this service.
	 */
	private SiteServiceRow m_siteRow;

	private SiteServiceP2 m_siteP2; //Page two

	private SiteServiceP3 m_siteP3; //Page three

	/**
	 * Also called directly to append history entries for soft delete, undelete and field changes.
	 */
	private SiteServiceHistory m_siteHistory;

	private SiteServiceAttachment m_siteAttachment; //Attachment

	private SiteServiceRelationships m_siteRelationships; //Relationships

	/**
	 * Builds every helper up front, so getTable never returns null for IDs 0 to 5. The object DAO
	 * is the SiteDAO singleton, and the private helpers below cast getObjectDAO back to SiteDAO.
	 */
	public SiteService()
	{
		m_siteRow = new SiteServiceRow();

		m_siteP2 = new SiteServiceP2();

		m_siteP3 = new SiteServiceP3();

		m_siteHistory = new SiteServiceHistory();

		m_siteAttachment = new SiteServiceAttachment();

		m_siteRelationships = new SiteServiceRelationships();

		setObjectDAO(SiteDAO.getInstance());
	}

	@Override
	public String getBaseTableDBName()
	{
		return "SITES"; //No Internationalization
	}

	/**
	 * Name and ID lookups all go straight to the shared query service; this class adds no caching
	 * or validation.
	 */
	public int getSiteID(IClientContext hContext, String siteName) throws CMAppException
	{
		return IQueryService.INSTANCE.getSiteIDByName(hContext, siteName);
	}

	public String getSiteName(IClientContext hContext, int siteID)
			throws CMAppException
	{
		return IQueryService.INSTANCE.getSiteNameByID(hContext, siteID);
	}
	
	/**
	 * Batch form: one call for many IDs, returning the query service's map as is.
	 */
	public Map getSiteNames(IClientContext hContext, int[] siteIDs)
			throws CMAppException
	{
		return IQueryService.INSTANCE.getSiteNameByIDs(hContext, siteIDs);
	}

	/**
	 * Two-step check. The switch first decides whether the action applies to a site at all, and
	 * only then does hasPriv check the user's privilege for that same action. Unknown action codes
	 * fall to default and return false without any privilege check.
	 */
	@Override
	public boolean canIDoThis(IClientContext hContext, CMObjectID objInfo,
			CMObjectID sourceInfo, int action) throws CMAppException
	{
		boolean result = false;

		switch (action)
		{
		// Enabling is allowed only when the current status differs from the enabled status, so an
		// already enabled site cannot be enabled again.
		case 7: //SITE_ENABLE:

			int status = IQueryService.INSTANCE.getSiteStatusByID(hContext, objInfo.getObjectID());

			if (status != 11973) //Enabled
			{
				result = true;
			}

			break;

		// Removal is allowed only for objects already marked deleted.
		case 8: //REMOVE:
			result = objInfo.isDeleted();
			break;

		case 18: //COPY:
		case 26: //SAVE_OBJECT:
		case 9: //UNDO_CHECKOUT:
		case 5: //GET_DATA:
		case 6: //CHANGE:
		case 10: //GET_CHILDREN:
		case 11: //ADD_CHILDREN:
		case 12: //CHANGE_CHILDREN:
		case 15: //GET_PARENTS:
		case 16: //ADD_PARENTS:
		case 17: //CHANGE_PARENTS:
		case 19: //"GET_PAGETWO"
		case 21: //"GET_HISTORY" :
		case 22:
		case 23:
		case 24:
		case 30:
		case 31:
		case 33:
		case 35: //Export
			result = true;
			break;
		// Adding files also depends on a global preference, which is checked before the privilege.
		case 20: //ADD_FILE:
			if (ADPreference.allowUnsecureFile())
			{
				result = true;
			}

			break;
		default:
			break;
		}

		if (result)
		{
			return hasPriv(hContext, objInfo, action, 0, 0, 0);
		}
		else
		{
			return false;
		}

	}

	/**
	 * Refuses by throwing rather than by returning false. Error 527 is thrown while items still
	 * belong to the site. Error 639 is thrown when users are assigned and the caller's warning
	 * does not yet carry 639; once that warning is set, the same call passes and returns true.
	 */
	@Override
	protected boolean canDelete(IClientContext hContext, CMObjectID id,
			CMWarning warning, boolean softDel) throws CMAppException
	{
		boolean status;

		//Cannot delete site if there are items associated with it
		status = hasItems(hContext, id);

		if (status)
		{
			throw new CMAppException(527,
					PCMessagesI18N.APDM_SITE_CANNOT_DELETE);
		}

		//Users are automatically removed from site if deleted or soft deleted
		int[] users = SiteDAO.getInstance().getSiteUsers(id.getObjectID());

		// A null or empty user array skips the warning entirely.
		if ((users != null && users.length != 0)
				&& !(warning.isSet(639)))
		{
			// The message names the site's subclass and number, so the warning identifies which
			// site is meant.
			throw new CMAppException(639,
					PCMessagesI18N.APDM_SITE_USER_WARNING,
					ADNode.getNodeByID(id.getSubClass()).getName(),
					getNumber(hContext, id));
		}

		return true;
	}

	private boolean hasItems(IClientContext hContext, CMObjectID siteID) throws CMAppException
	{
		return((SiteDAO)getObjectDAO()).hasItems(hContext,siteID);
	}
	
	private boolean hasUsers(IClientContext hContext, CMObjectID siteID) throws CMAppException
	{
		return((SiteDAO)getObjectDAO()).hasUsers(hContext,siteID);
	}
	
	private void removeSiteUsers(IClientContext hContext, CMObjectID siteID)
	throws CMAppException
	{
		((SiteDAO)getObjectDAO()).removeSiteUsers(hContext,siteID);
	}
	
	/**
	 * Side effects run only when the DAO reports that it enabled the site; a false result leaves
	 * the transaction untouched. On success the site's object ID is resolved and queued for a
	 * locked-object refresh, and then the fixed object (5, 249) is invalidated.
	 */
	public void enableSite(IClientContext hContext, int siteID)
			throws CMAppException
	{
		SiteDAO dao = (SiteDAO) getObjectDAO();

		if (dao.enableSite(hContext, siteID))
		{
			//The site has been enabled
			CMObjectID siteObjID = getCMObjectID(hContext, siteID);

			TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
			tInfo.addRefreshLockedObject(siteObjID);

			invalidate(hContext, new CMObjectID(5, 249));
		}
	}

	/**
	 * Resolves the full object ID from a key built from class code 11760 and the site ID, which is
	 * the same class code isSiteEnabled uses.
	 */
	private CMObjectID getCMObjectID(IClientContext hContext, int siteID)
			throws CMAppException
	{
		return super.findObjectByID(hContext, new CMObjectKey(
				11760, siteID), true);
	}

	/**
	 * Both paths read the site's users before detaching them, so that the cache invalidation
	 * reaches exactly the users who were assigned. Only the soft path appends a history entry,
	 * with code 11.
	 */
	@Override
	protected boolean doDeleteObject(IClientContext hContext, CMObjectID id,
			CMWarning warning, boolean softDel, TransactionInfo tInfo)
			throws CMAppException
	{

		if (softDel)
		{
			int[] users = SiteDAO.getInstance().getSiteUsers(id.getObjectID());

			SiteDAO.getInstance().softRemoveSiteUsers(hContext, id);

			//Invalidate the cached data of the affected users
			IUserService.INSTANCE.invalidateCache(hContext, users);

			m_siteHistory.appendHistory(hContext, id,
					11, 0, null, null, null, null,
					tInfo);
		}
		else
		{
			int[] users = SiteDAO.getInstance().getSiteUsers(id.getObjectID());
			removeSiteUsers(hContext, id);

			//Invalidate the cached data of the affected users
			IUserService.INSTANCE.invalidateCache(hContext, users);
		}
		
		// Every delete, soft or hard, adds an armageddon event to the transaction before the base
		// class finishes the deletion.
		tInfo.addArmageddonEvent();

		return super.doDeleteObject(hContext, id, warning, softDel, tInfo);
	}

	/**
	 * Reverses a soft delete. Assignments are recovered first, so the user list read afterwards
	 * includes the restored users whose caches must be cleared. History code 12 is appended before
	 * the base undelete, and the armageddon event is added last.
	 */
	protected void doUndeleteObject(IClientContext hContext, CMObjectID id,
			CMWarning warning, TransactionInfo tInfo) throws CMAppException
	{
		// Recover the site users from soft delete
		SiteDAO.getInstance().recoverSiteUsersFromSoftDelete(hContext, id);

		//Invalidate the cached data of the affected users
		int[] users = SiteDAO.getInstance().getSiteUsers(id.getObjectID());
		IUserService.INSTANCE.invalidateCache(hContext, users);

		m_siteHistory.appendHistory(hContext, id,
				12, 0, null, null, null, null,
				tInfo);

		super.doUndeleteObject(hContext, id, warning, tInfo);
		
		tInfo.addArmageddonEvent();
	}

	/**
	 * Resets defaults on table IDs 0, 3 and 4, which getTable maps to the main row, page two and
	 * page three. The attachment, history and relationships tables keep their values.
	 */
	public void resetDefaultValues(IClientContext hContext, CMObjectID siteID)
			throws CMAppException
	{
		resetTableDefaultValues(hContext, siteID, 0);
		resetTableDefaultValues(hContext, siteID, 3);
		resetTableDefaultValues(hContext, siteID, 4);
	}

	/**
	 * After the base save, assigns the user from the context to the new site with class code
	 * 11760, then marks the transaction with an armageddon event.
	 */
	public void saveNewObject(IClientContext hContext, int objID, int objClass,
			int subClass, String strNumber) throws CMAppException
	{

		super.saveNewObject(hContext, objID, objClass, subClass, strNumber);
		UserDAO.getInstance().createUserAssignment(objID, 11760,
				hContext.getUserID());

		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addArmageddonEvent();
	}

	/**
	 * Never returns null: an attribute without a default yields the empty string.
	 */
	private String getDefaultValue(IClientContext hContext, CMObjectID objID,
			int attrID)
	{
		CMAttInfo att = super.getAttInfo(hContext, objID, attrID);
		String strDefault = att.getDefaultValue();

		if (strDefault == null)
		{
			strDefault = "";
		}

		return strDefault;
	}

	/**
	 * Maps the attribute's default text to a selection ID, where -1 means no match. Only for
	 * attributes 11897 and 11898 does a miss fall back to reading the default as a number. For
	 * example, a default of "42" with no matching selection returns 42, while "" or "abc" throws
	 * NumberFormatException, which is ignored, and -1 is returned.
	 */
	private int getSelectionID(IClientContext hContext, CMObjectID objID,
			int attrID)
	{
		String selectionStr = getDefaultValue(hContext, objID, attrID);

		CMAttInfo att = super.getAttInfo(hContext, objID, attrID);
		int value = att.getSelectionID(selectionStr);

		if (attrID == 11897
				|| attrID == 11898)
		{
			if (value == -1)
			{
				//Try to parse number from default value.
				try
				{
					int intValue = Integer.parseInt(selectionStr);

					if (intValue != -1)
					{
						return intValue;
					}
				}
				catch (NumberFormatException ne)
				{
					//Parsing error, ignore it.
					//It's simply not a number representation.
					//e.g. blank string is the default for non selected value
				}
			}
		}

		return value;
	}

	/**
	 * Checks run in a fixed order before any data is loaded: unknown table, table ID at or above
	 * getTableCtr, missing privilege 11 on the object, then site assignment. Any failure throws,
	 * and no table is built.
	 */
	public IBaseClientTable marshalTable(IClientContext hContext,
			CMObjectID objID, RequestLoadTable req) throws CMAppException
	{
		boolean srvCode = false;
		int tableID = req.getTableID();

		BaseServiceTable pTable = getTable(tableID);

		if (pTable == null)
		{
			throw new CMAppException(-1,
					PCMessagesI18N.APDM_INTERNAL_ERROR);
		}
		else if (tableID >= getTableCtr())
		{
			throw new CMAppException(312,
					PCMessagesI18N.APDM_INTERNAL_ERROR);
		}

		if (!hasPriv(hContext, objID, 11, 0, 0, 0))
		{

			throw new CMAppException(407,
					PCMessagesI18N.APDM_NOPRIV);

		}
		
		//Reject the request if the site is not assigned to the user.
        IDName[] iDsiteIDs = IUserService.INSTANCE.getSitesByUser(hContext,
                new CMObjectID(11605, hContext.getUserID()));
        // The site passes if it is among the user's assigned sites or among the sites whose
        // assignment for this user is soft-deleted, so a soft-deleted assignment still grants
        // access.
        int[] siteIDs = IDName.toIDList(iDsiteIDs);
		int[] softDeletedSiteIDs = SiteDAO.getInstance().getSoftDeletedSitesByUser(hContext,
		        new CMObjectID(11605, hContext.getUserID()));
		if (!AgileUtil.contains(objID.getObjectID(), siteIDs) &&
		   !AgileUtil.contains(objID.getObjectID(), softDeletedSiteIDs))
		{
		    throw new CMAppException(407,
		            PCMessagesI18N.APDM_NOPRIV);
		}

		IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(hContext,
				objID, req);

		//Add the column edit info when loading for edit
		if (req.getOptions() == 1)
		{
			buildTableColumnEditInfo(hContext, objID, cTable, req);
		}

		// Writability is set after marshalling from isTableWritable, so the history table always
		// comes back read-only.
		cTable.setTableWritable(isTableWritable(hContext, objID, tableID,
				null, null));

		return (IBaseClientTable) cTable;
	}

	/**
	 * IDs 0 to 5 map to the main row, attachments, history, page two, page three and
	 * relationships. Any other ID returns null, which marshalTable turns into an internal error.
	 */
	public BaseServiceTable getTable(int tableID)
	{
		switch (tableID)
		{
		case 0:
			return m_siteRow;
		case 1:
			return m_siteAttachment;
		case 2:
			return m_siteHistory;
		case 3:
			return m_siteP2;
		case 4:
			return m_siteP3;
		case 5:
			return m_siteRelationships;
		default:
			return null;
		}
	}

	//Security Service Method
	public boolean isTableWritable(IClientContext hContext, CMObjectID objID,
			int tableID, CMObjectID parentID, CMObjectID grandParentID)
			throws CMAppException
	{
		// Without privilege 9 on the object no table is writable. With it, every table is writable
		// except history (ID 2) and unknown IDs.
		if (!(hContext.hasPrivilege(9, objID)))
		{
			return false;
		}
		
		boolean writable;
		switch (tableID)
		{
		case 0: 
		case 1: 
		case 3: 
		case 4: 
		case 5: //Relationships
		writable = true;
			break;

		case 2: // History
		default:
			writable = false;
		}

		return writable;
	}
	
	/**
	 * Wraps the int ID in a CMObjectID of class 11760 and delegates to the object overload.
	 */
	public boolean isSiteEnabled(IClientContext context, int siteID)
        throws CMAppException
    {
        return isSiteEnabled(context, new CMObjectID(11760, siteID));
    }
	
	public boolean isSiteEnabled(IClientContext context, CMObjectID site)
        throws CMAppException
    {
        return BaseUtil.isSiteEnabled(context, site);
    }

	/**
	 * Only PID values 58 and 64 do any work. For those, every folder that contains the object is
	 * queued for a server-side locked-object refresh as an object of class 4; any other PID leaves
	 * the transaction unchanged.
	 */
	public void reloadObject(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow req, TransactionInfo tInfo)
			throws CMAppException
	{
		int pid = req.getPID();

		boolean fRefreshFolder = false;

		switch (pid)
		{

		case 58:
		case 64:
			fRefreshFolder = true;
			break;
		default:
			fRefreshFolder = false;
			break;
		}

		if (fRefreshFolder)
		{
			IntArray parentFolders = objectInFolder(hContext, id.getKey());
			int count = parentFolders.size();

			for (int i = 0; i < count; i++)
			{
				tInfo.addRefreshLockedObjectInServer(new CMObjectID(
						4, parentFolders.get(i)));
			}
		}
	}

	public int getObjType()
	{
		return 11749;
	}

	/**
	 * Must equal the number of tables getTable serves (IDs 0 to 5), because marshalTable rejects
	 * any table ID at or above it.
	 */
	public int getTableCtr()
	{
		return 6;
	}

	public int getNameAttID()
	{
		return 11882;
	}

	final public int getClassTypeAttID()
	{
		return 11881;
	}

	public int getDescriptionAttID()
	{
		return 0;
	}

	public int getHistoryTableID()
	{
		return 2;
	}

	public int getFileTableID()
	{
		return 1;
	}

	/**
	 * The accessors go through getTable, so the ID mapping is kept in one place.
	 */
	public BaseServiceTable getFileTable()
	{
		return getTable(1);
	}

	public BaseServiceTable getPageTwoTable()
	{
		return getTable(3);
	}

	public BaseServiceTable getPageThreeTable()
	{
		return getTable(4);
	}

	public int getRevAttID()
	{
		return -1;
	}
	
	public int getStatusLCPAttID()
	{
		return 11880;
	}

	/**
	 * Loads the whole table with a fresh request and warning, then reads one value. It returns
	 * null when the table has no rows, uses the file-specific lookup for table 1, returns a
	 * localized permission-denied text when the cell is unreadable, and otherwise returns the
	 * cell's display string, or null if the cell is empty.
	 */
	protected String getBannerAttributeValue(IClientContext hContext,
			CMObjectID objID, int sTableID, int lAttID, int attachID,
			int fileVersion, int page, CMObjectID curUserID)
			throws CMAppException
	{
		RequestLoadTable req = new RequestLoadTable(sTableID, new CMWarning(),
				0, 0, 0);

		IBaseClientTable iTable = getTable(sTableID).marshalTable(hContext,
				objID, req);

		if (iTable.getRowCtr() == 0)
		{
			return null;
		}

		if (sTableID == 1)
		{
			return getBannerFileAttributeValue(iTable, lAttID, attachID,
					fileVersion, page);
		}

		// The row is fetched by the object's own ID, and the column index comes from the attribute
		// ID.
		IBaseRow row = iTable.getRow(objID.getObjectID()).getVORow();
		int attIndex = iTable.findColumn(lAttID);

		if (!row.getCellReadability(attIndex))
		{
			return PCMessagesI18N.APDM_PERM_DENIED
					.resolve(hContext.getLocale());
		}

		VOCell result = row.getCellValue(attIndex);

		return result == null ? null : result.getDisplayString();
	}

	/**
	 * Returns 1 after writing a history entry with code 5 and the old and new values, and 0
	 * otherwise. Nulls count as empty, so a change from null to "" is no change and returns 0. An
	 * attribute unknown to both the object's class and its subclass is also skipped with 0.
	 */
	public int logFieldChange(IClientContext hContext, CMObjectID objInfo,
			int attid, String buf1, String buf2, boolean sAudit,
			TransactionInfo tInfo) throws CMAppException
	{
		if (buf1 == null)
		{
			buf1 = "";
		}
		if (buf2 == null)
		{
			buf2 = "";
		}
		if (buf1.equals(buf2))
		{
			return 0;
		}

		CMAttInfo att = AgAdminData.getClassAttribute(hContext, objInfo
				.getObjClass(), attid);

		if (att == null)
		{
			//Could be a subclass specific attribute.
			att = AgAdminData.getClassAttribute(hContext, objInfo.getSubClass(), attid);

			if (att == null)
			{
				return 0;
			}
		}

		m_siteHistory.appendHistory(hContext, objInfo,
				5, attid, buf1, buf2, null, null,
				tInfo);

		return 1;
	}

	public boolean useDAO()
	{
		return true;
	}

	/**
	 * Blocks deleting an enabled site with error 527 before the base delete runs, so a site must
	 * be disabled before it can be deleted.
	 */
	@Override
	public int deleteObject(IClientContext hContext, CMObjectID id,
			CMWarning warning) throws CMAppException
	{
		// Stop from deleting an enabled site.
		int status = IQueryService.INSTANCE.getSiteStatusByID(hContext, id.getObjectID());

		if (status == 11973) //Enabled
		{
			throw new CMAppException(527,
					PCMessagesI18N.APDM_SITE_CANNOT_DELETE_ENABLED);
		}

		return super.deleteObject(hContext, id, warning);
	}

	/**
	 * Collects the cover-page table (ID 0, site attributes) and the attachment table (ID 1),
	 * skipping either one when getPreviewTable returns null, so the list order is always cover
	 * page then attachments. Rule data is attached next; the relationship rule stays an empty
	 * default unless both the current and the effective objects are present.
	 */
	@Override
	public PreviewVO getPreviewPaneData(IClientContext hContext,
			CMObjectID cmObjectID, int rowId) throws CMAppException
	{
		ArrayList IBaseClientList = new ArrayList(5);
		PreviewVO pVO = new PreviewVO();
		IBaseClientTable coverPageTable = this
				.getPreviewTable(hContext, cmObjectID, 0,
						null, null, getSiteAttributes(), null);
		IBaseClientTable attachmentTable = this
				.getPreviewTable(hContext, cmObjectID,
						1, null, null,
						getBusineessObjAttachAttributes(), null);

		int i = 0;
		if (coverPageTable != null)
		{
			IBaseClientList.add(i++, coverPageTable);
		}
		if (attachmentTable != null)
		{
			IBaseClientList.add(i++, attachmentTable);
		}
		pVO.setIBaseClientList(IBaseClientList);

		RelationshipsRule relationshipsRule = new RelationshipsRule();
		try
		{
			VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
			pVO.setVOCellRule(ruleInfo);

			if (ruleInfo != null && ruleInfo.getCurObj() != null
					&& ruleInfo.getEffObj() != null)
			{
				relationshipsRule = getRelationshipsRule(hContext, ruleInfo
						.getCurObj().getKey(), ruleInfo.getEffObj().getKey());
			}
			pVO.setRelationshipRule(relationshipsRule);
		}
		catch (CMAppException ee)
		{
			// Error 407, which this class also throws with the no-privilege message, hides rule
			// data by clearing read access. Any other error is shown as a rule that holds the
			// exception message.
			if (ee.getErrorID() == 407)
			{
				pVO.setReadRule(false);
			}
			else
			{
				pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
			}
		}

		return pVO;
	}
	
	/**
	 * Fixed list of nine attributes for the site preview. It starts with the name, class type and
	 * status attribute IDs that the getters above return.
	 */
	private IntArray getSiteAttributes()
	{
		IntArray attArray = new IntArray();

		attArray.add(11882);
		attArray.add(11881);
		attArray.add(11880);
		attArray.add(11896);
		attArray.add(11875);
		attArray.add(11878);
		attArray.add(11899);
		attArray.add(11900);
		attArray.add(11888);
		
		return attArray;
	}
	
	public VOCellMultiList getBuyerPlannerList(IClientContext hContext,
			CMObjectKey siteKey, boolean isBuyer) throws CMAppException
	{
		return BaseUtil.getBuyerPlannerList(hContext, siteKey, isBuyer);
	}

    /**
     * A null user defaults to the caller from the context. The site is visible when it is among
     * the user's assigned sites or soft-deleted site assignments, the same rule that marshalTable
     * enforces.
     */
    public boolean canSeeSite(IClientContext ctx, CMObjectID user, CMObjectID site)
        throws CMAppException
    {
		if(user==null)
		{
			user = new CMObjectID(11605, ctx.getUserID());
		}

		IDName[] iDsiteIDs = IUserService.INSTANCE.getSitesByUser(ctx, user);
		int[] siteIDs = IDName.toIDList(iDsiteIDs);
		int[] softDeletedSiteIDs = SiteDAO.getInstance().getSoftDeletedSitesByUser(ctx, user);

		if (AgileUtil.contains(site.getObjectID(), siteIDs) || AgileUtil.contains(site.getObjectID(), softDeletedSiteIDs))
		{
			return true;
		}
		else
		{
			return false;
		}
    }

    public int getRelationshipsTableID()
	{
		return 5;
	}

	@Override
	protected int[] getExportVOAttrIds()
	{
		return new int[] {11882, 11871, 11880 };
	}

	/**
	 * Holds only the column list and FROM clause, with no SELECT keyword; two NULL columns sit
	 * between FLAGS and STATUS.
	 */
	@Override
	protected String getExportObjectCustSQL() throws CMAppException
	{
		return "NAME, ADDRESS, FLAGS, NULL, NULL, STATUS FROM SITES";
		
	}
}
