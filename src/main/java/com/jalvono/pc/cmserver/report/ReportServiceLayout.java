/*
 * Manages the table of report layouts that belongs to a report object, checking permissions and
 * layout names before passing inserts, updates, deletes and copies to ReportLayoutDAO. Each save
 * path reads the cached table from loadCachedTable, checks ownership (attribute 8084) or privilege
 * 43, and enforces name uniqueness through isDupName. Deletion also consults the parent object's
 * table 2 for schedules that point at the layout and refuses default layouts. After a layout is
 * inserted, or after the last one is deleted, flag 1 on the parent object is kept in step through
 * IReportService.updateObjFlags. marshalTable filters and pages the cached rows for a client,
 * marking editable rows and showing default layouts as public.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.ReportParam;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;

public class ReportServiceLayout extends BaseServiceTable
	{
	/**
	 * The DAO is set here because every row operation and the two ReportLayoutDAO casts below
	 * reach it through getTableDAO.
	 */
	ReportServiceLayout()
		{
		this.setTableDAO(ReportLayoutDAO.getInstance());
		}

	public int getTableID()
		{
		return 1;
		}
	public boolean useDAO()
		{
		return true;
		}

	/**
	 * The blank-name check and duplicate check both run before the DAO insert, so a rejected row
	 * is never written.
	 */
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
		{
		String name = row.getCellValueByAtt(8079).getValueString();
		if (name.trim().length() == 0)
			throw new CMAppException(20049, PCMessagesI18N.APDM_NULLNAME);
		if (this.isDupName(hContext, id, row))
			{
			throw new CMAppException(677,
			                         PCMessagesI18N.APDM_REPORT_DUP_LAYOUT_NAME);
			}

		// do regular row logic
		this.getTableDAO().insertRow(hContext, id, row, request, info);

		// check if need to set ownership flag
		IBaseServerTable cpTable = this.getParentObj(id).getTable(
		    0).loadCachedTable(hContext, id);
		// Flags come from the first row of the parent's table 0; flag 1 is only written when not
		// already set, so later inserts skip the extra update.
		CMObjectFlags flags = cpTable.getFirstRow().getFlags();
		if (!flags.get(1))
			{
			((IReportService)this.getParentObj(id)).updateObjFlags(hContext, id, 1, true);
			}
		return true;
		}

	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
	                         TransactionInfo info) throws CMAppException
		{
		IBaseServerTable tbTable = this.loadCachedTable(hContext, id);
		// Ownership is taken from the cached copy of the row, not from the incoming row, so a
		// client cannot change attribute 8084 to pass this check.
		BaseRow cachedRow = (BaseRow)tbTable.getRow(row.getID());
		// owner or has privilege
		int owner = Integer.parseInt(cachedRow.getValueByAtt(8084));
		if ((owner != hContext.getUserID()) && !hContext.hasPrivilege(43))
			{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}
		boolean isDuplicate = this.isDupName(hContext, id, row);
		if (isDuplicate)
			{
			throw new CMAppException(677,
			                         PCMessagesI18N.APDM_REPORT_DUP_LAYOUT_NAME);
			}
		// do regular row logic
		this.getTableDAO().updateRow(hContext, id, row, request, info);
		return true;
		}

	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request,
	                         TransactionInfo info) throws CMAppException
		{
		// Checks run in a fixed order before anything is deleted: ownership or privilege 43, then
		// schedule references, then the default-layout rule.
		int rowID = request.getRowID();
		IBaseServerTable tbTable = this.loadCachedTable(hContext, id);
		BaseRow cachedRow = (BaseRow)tbTable.getRow(rowID);
		// owner or has privilege
		int layoutOwner = Integer.parseInt(cachedRow.getValueByAtt(8084));
		if ((layoutOwner != hContext.getUserID()) && !hContext.hasPrivilege(43))
			{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}

		// check if the layout used by any schedules
		ReportScheduleRow refSchedule = this.usedBySchedule(hContext, id, rowID);
		if (refSchedule != null)
			{
			// we get error if this is referenced by schedules
			// get user's date format
			IBaseUserService userService = (IBaseUserService)ServiceLookup.getService(11595);
			int[] users = new int[] { hContext.getUserID() };
			VOUserBasic[] userBasic = userService.getUsers(users, false);
			// The date format is that of the requesting user, taken from the first and only entry
			// returned for the single-element users array.
			DateFormat df = userBasic[0].getUserDateFormat();

			// create date string
			Date createDate = ((VOCellDate)refSchedule.getCellValueByAtt(8093)).getDate();
			// get the frequency string (frequency is a list value)
			int frequency = refSchedule.getCellValueByAtt(8094).getID();
			String frequencyValue = null;

			try
				{
				// The frequency ID is matched against the ID/name list in property 15 of
				// dictionary node 8094; if the lookup throws or no ID matches, frequencyValue
				// stays null and the error below is still raised.
				ADNode adnode = ADictionary.getInstance().getNodeByID(8094);
				IDName[] possibleValues = adnode.getProperty(15).getIDNameList();

				for (int i = 0; i < possibleValues.length; i++)
					{
					if (possibleValues[i].getID() == frequency)
						{
						frequencyValue = possibleValues[i].getValue();
						break;
						}
					}
				}
			catch (Exception e)
				{
				}

			String owner = refSchedule.getCellValueByAtt(8089).getDisplayString();
			throw new CMAppException(683,
			                         PCMessagesI18N.APDM_REPORT_REF_BY_SCHEDULE, owner,
			                             df.format(createDate), frequencyValue);
			}

		if (this.isDefLayout(hContext, id, rowID))
			{
			throw new CMAppException(680,
			                         PCMessagesI18N.APDM_REPORT_DEL_DEF_LAYOUT);
			}
		// if the last layout is being deleted, turn off the owner flag
		int rowCtr = tbTable.getRowCtr();
		boolean lastLayout = (rowCtr == 1);
		// do delete ops
		this.getTableDAO().deleteRow(hContext, id, request, info);
		if (lastLayout)
			{
			((IReportService)this.getParentObj(id)).updateObjFlags(hContext, id, 1, false);
			}
		return true;
		}

	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request,
	                         TransactionInfo info) throws CMAppException
		{

		// Delegates straight to the DAO, so rows copied through saveAs skip the blank-name,
		// duplicate-name and flag checks of insertSaveRow.
		return this.getTableDAO().insertRowSaveAs(hContext, id, row, request, info);
		}

	public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo)
	                         throws CMAppException
		{
		this.validateSaveAs(hContext, objID, request);
		IBaseServerTable ctable = this.loadCachedTable(hContext, objID);
		Iterator rowIter = ctable.getIterator();
		// Objects of class 8010 copy every layout; any other class copies only rows whose access
		// value is 2.
		boolean isStandardReport = (objID.getObjClass() == 8010);
		while (rowIter.hasNext())
			{
			BaseRow row = (BaseRow)rowIter.next();
			int is_public = row.getCellValueByAtt(8080).getID();
			// only default layouts are copied unless this is a standard report
			if ((is_public == 2) || isStandardReport)
				{
				// Each row is copied and its attributes reset for the new object before insertion,
				// leaving the cached original unchanged.
				BaseRow workRow = row.copyCatForSaveAs();
				this.resetSaveAsAtt(hContext, objID, workRow, request);
				this.insertSaveAsRow(hContext, objID, workRow, request, tInfo);
				}

			}
		}

	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request)
	                         throws CMAppException
		{
		int reqUserID = hContext.getUserID();
		int startAt = request.getStartAt();
		int range = request.getRange();
		IBaseServerTable tbTable = this.loadCachedTable(hContext, id);
		ServiceConfig.getDiscPrivSetting();
		int[] attListID = tbTable.getAttIDList();
		IBaseServerTable cpTable = tbTable.copyCat();

		int rowsMissing = 0;
		int curRowCount = 0;
		BaseRow cpRow = null;

		Iterator iter = tbTable.getIterator();
		int nVisible = tbTable.getNumberVisibleClientColumen();
		int[] atts = this.getReadableAtts(hContext, id, attListID, nVisible);
		// Paging is 1-based. Both zero fetches all rows; startAt 0 with range 10 becomes rows 1 to
		// 10; startAt 11 with range 10 gives maxRow 20; startAt 5 with range 0 gives rows 5
		// onward.
		boolean fetchAll = ((startAt == 0) && (range == 0));
		int maxRow = 0;

		if (!fetchAll)
			{
			// row positions are 1-based
			if (startAt == 0)
				{
				startAt = 1;
				}
			if (range == 0)
				{
				maxRow = Integer.MAX_VALUE;
				}
			else
				{
				maxRow = startAt + range - 1;
				}
			}
		while (iter.hasNext())
			{
			BaseRow row = (BaseRow)iter.next();
			int ownerID = row.getCellValueByAtt(8084).getID();
			int isPublic = row.getCellValueByAtt(8080).getID();
			boolean isOwner = (ownerID == reqUserID);
			boolean isPublicLayout = isPublic == 1;
			boolean isDefaultLayout = isPublic == 2;

			// curRowCount counts every row the user may see, including those outside the requested
			// page, and becomes the total cache row count reported to the client.
			if (isDefaultLayout || isOwner || isPublicLayout || hContext.hasPrivilege(43))
				{
				curRowCount++;
				if (fetchAll || ((curRowCount >= startAt) && (curRowCount <= maxRow)))
					{
					cpRow = this.marshalRow(hContext, id, row, atts, nVisible);
					// Flag 0 is set on rows the requester owns or could edit through privilege 43,
					// the same rule enforced by updateSaveRow and deleteSaveRow.
					if ((ownerID == reqUserID) || hContext.hasPrivilege(43))
						{
						cpRow.setFlag(0, true);
						}

					// default layouts are shown to the client as public
					if (isPublic == 2)
						{
						// The display string for access value 1 comes from the object class's
						// attribute 8080 definition, so the replaced cell carries both the ID and
						// its text.
						CMAttInfo accessAtt = AgAdminData.getClassAttribute(hContext, id.getObjClass(),
						                                                    8080);
						cpRow.setValueByAtt(8080,
						                    new VOCellListValue(1, accessAtt.getSelectionString(1)));
						}
					cpTable.appendRow(cpRow, true);

					}
				}
			}
		cpTable.setRowMissing(rowsMissing);
		cpTable.setTotalCacheRows(curRowCount);
		return (IBaseClientTable)cpTable;
		}

	public boolean setSelectedAttr(IClientContext hContext, CMObjectID id, int layoutID, String attrs,
	                         int classID, TransactionInfo info) throws CMAppException
		{
		int MAXLENGTH = 4000;
		Connection conn = null;
		PreparedStatement ps = null;
		int owner = hContext.getUserID();
		IBaseServerTable tbTable = this.loadCachedTable(hContext, id);
		// When the layout is not found in the cache, owner stays the current user's ID and the
		// permission check passes.
		BaseRow cachedRow = (BaseRow)tbTable.getRow(layoutID);
		if (cachedRow != null)
			{
			owner = Integer.parseInt(cachedRow.getValueByAtt(8084));
			}
		// owner or has privilege
		if ((owner != hContext.getUserID()) && !hContext.hasPrivilege(43))
			{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}
		// A null or empty attrs string skips the DAO call; the method returns false on every path
		// that does not throw.
		if (attrs != null && attrs.length() > 0)
			{
			((ReportLayoutDAO)this.getTableDAO()).setSelectedAttr(hContext, id, layoutID, attrs, classID);
			}
		return false;
		}

	public boolean setSortColumns(IClientContext hContext, CMObjectID id, int layoutID, int[] attIDs, int[] flags, int[] group,
	                         TransactionInfo info) throws CMAppException
		{
		id.getObjectID();
		// Null flag or attribute arrays, or an empty attribute array, return true without reaching
		// the DAO; otherwise the DAO's result is returned.
		if ((attIDs == null) || (flags == null))
			{
			return true;
			}
		int attCount = attIDs.length;
		if (attCount <= 0)
			{
			return true;
			}
		if (attCount != flags.length)
			{
			}
		return ((ReportLayoutDAO)this.getTableDAO()).setSortColumns(hContext, id, layoutID, attIDs, flags,
		                                                            group);
		}

	public boolean isDefLayout(IClientContext hContext, CMObjectID id, int rowid) throws CMAppException
		{
		IBaseServerTable table = this.loadCachedTable(hContext, id);
		// The access column is located by attribute ID and its stored string parsed; only access
		// value 2 counts as default.
		int accessCol = table.getColumnInfo().findColumn(8080);
		String accessValue = table.getRow(rowid).getValue(accessCol);
		int isPublic = Integer.parseInt(accessValue);
		return (isPublic == 2);
		}

	public ReportScheduleRow usedBySchedule(IClientContext hContext, CMObjectID id, int rowid)
	                         throws CMAppException
		{
		// Schedules live in table 2 of the parent object; each row's LAYOUTID parameter is
		// compared with the given row ID and the first match is returned.
		IBaseServerTable schedules = this.getParentObj(id).getTable(2).loadCachedTable(hContext, id);

		Iterator iter = schedules.getIterator();
		while (iter.hasNext())
			{
			ReportScheduleRow schedule = (ReportScheduleRow)iter.next();
			ReportParam param = schedule.getParam();
			String layout = param.get("LAYOUTID");
			// Schedules with no LAYOUTID are skipped; a non-numeric value makes parseInt throw
			// NumberFormatException.
			if ((layout != null) && (layout.length() > 0))
				{
				int layoutid = Integer.parseInt(layout);
				if (layoutid == rowid)
					{
					return schedule;
					}
				}
			}
		return null;
		}

	private boolean isDupName(IClientContext hContext, CMObjectID objID, BaseRow srcRow) throws CMAppException
		{
		// Only the source name is trimmed; names of other rows are compared as stored, with exact
		// case-sensitive equals.
		String layoutName = srcRow.getValueByAtt(8079);
		layoutName = layoutName.trim();
		int isPublic = Integer.parseInt(srcRow.getValueByAtt(8080));
		int srcRowID = srcRow.getID();

		IBaseServerTable tbTable = this.loadCachedTable(hContext, objID);
		Iterator iter = tbTable.getIterator();
		while (iter.hasNext())
			{
			BaseRow row = (BaseRow)iter.next();
			// skip the row itself
			if (srcRowID == row.getID())
				{
				continue;
				}
			// now check
			String name = row.getValueByAtt(8079);
			int access = Integer.parseInt(row.getValueByAtt(8080));
			int owner = Integer.parseInt(row.getValueByAtt(8084));

			// With matching names, the row is a duplicate if either row has access value 1 or the
			// other row belongs to the current user; two access-2 rows owned by someone else do
			// not clash.
			if (name.equals(layoutName))
				{
				if (isPublic == 1)
					{
					return true;
					}
				if (access == 1)
					{
					return true;
					}
				if (owner == hContext.getUserID())
					{
					return true;
					}
				}

			}
		return false;
		}

	@Override
	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id)
		{
		// Attribute 8079 is the one the save paths read as the layout name.
		return 8079;
		}
	}
