/*
 * Reads a change's workflow state history and its signoff records from the database into a table
 * that callers cannot sort. The table holds an optional pending row, then a header row for each
 * recorded workflow state, newest first, with one row under it for each signoff entry of that
 * state. loadTable drives the work. It asks the route service for the current workflow and queries
 * WORKFLOW_PROCESS for the state entries. For each state that is not pending it re-runs one
 * prepared SIGNOFF/CHANGE_HISTORY query, and per-row helpers add status entry and first action
 * dates. batchFetchForSD then adds, in one query, the date each signoff user was added. The write
 * overrides never touch the database.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellDateUserAction;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Declared abstract; loadTable casts the rows it appends to BaseSignoffRow, so rows must come from
 * the newRow factory below.
 */
public abstract class BaseSignoffDAO extends BaseTableDAO
{
	@Override
	protected BaseRow newRow(int rowID, int dbRowID, int dbSubRowID, int attCount, CMObjectFlags rowFlags)
	{
		// Argument order differs from the parameter order: attCount comes first in the
		// BaseSignoffRow constructor.
		return new BaseSignoffRow(attCount, rowID, dbRowID, dbSubRowID, rowFlags);
	}

	/**
	 * Builds the signoff table: an optional pending row, then one row per
	 * workflow status followed by one row per signoff user of that status.
	 *
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#loadTable(com.jalvono.util.IClientContext,
	 *      com.jalvono.util.CMObjectID)
	 */
	@Override
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID cmobject) throws CMAppException
	{
		// One connection serves both statement/result pairs; the finally block releases stmt and
		// rs without it, then releases it together with stmt2 and rs2, so it is closed once.
		Connection cn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		PreparedStatement stmt2 = null;
		ResultSet rs2 = null;

		// 1. create table
		StringBuffer sqlCmdGetState = null;
		StringBuffer sqlCmdGetUser = null;
		BaseCacheVOTable table = createVOTable();
		try
		{
			// setupAttList fills the table's attribute list; a null list means there are no
			// columns to build, so the empty table is returned.
			setupAttList(context, cmobject, table);
			int[] attList = table.getAttIDList();
			if (attList == null)
			{
				return table;
			}
			int attCtr = attList.length;
			//2.1 get current workflow ID
			IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(cmobject);
			// A workflow ID of 0 means the object has no workflow, and the table stays empty,
			// without even a pending row.
			int nCurWflID = service.getWorkFlowID(context, cmobject);
			if (nCurWflID == 0)
			{
				return table;
			}

			// The formatted expressions are selected instead of the raw columns, so columns 5 and
			// 6 come back as strings that CellValueBuilder and VOCellDateUserAction parse.
			String changeOnColumn = AServerDate.DBGetDateFormat("CHANGED_ON");
			String locateDateColumn = AServerDate.DBGetDateFormat("LOCAL_DATE");

			int objID = cmobject.getObjectID();
			// 2.2 build sqlCmdGetState stmt
			sqlCmdGetState = new StringBuffer();
			sqlCmdGetState.append("SELECT ID, WORKFLOW_ID, STATE, CHANGED_BY").append(", ")
					.append(changeOnColumn).append(", ").append(locateDateColumn).append(
							", TIMEZONE, STATE_CODE, CHANGED_BY_USERNAME, STATUSTYPE").append(
							" FROM WORKFLOW_PROCESS WHERE CHANGE_ID = ?");

			// Both branches order newest first and use ORDER_BY to break ties on equal timestamps;
			// the non-Oracle/DB2 branch substitutes the current date for a null CHANGED_ON, so
			// such entries sort as the newest.
			if (CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2())
			{
				sqlCmdGetState.append(" ORDER BY CHANGED_ON DESC, ORDER_BY DESC");
			}
			else
			{
				sqlCmdGetState
						.append(" ORDER BY ISNull(Convert( CHAR,CHANGED_ON,120),getDate()) DESC, ORDER_BY DESC");
			}

			cn = getConnection();
			stmt = cn.prepareStatement(sqlCmdGetState.toString());
			stmt.setInt(1, objID);

			// 2.3 read the workflow process entries
			rs = stmt.executeQuery();
			// This call already positions on the first entry; the do-while below reads that entry
			// before calling next again, so no entry is skipped.
			if (!rs.next())
			{
				//there are no any status entry, we can only add a pending row
				appendPendingRow(context, nCurWflID, attList, cmobject, table);
				return table;
			}

			BaseSignoffRow currentRow = null;

			// 3. get signoff info and history info
			String strBDateFormat = AServerDate.DBGetDateFormat("B.TIMESTAMP");
			String strBDate3Format = AServerDate.DBGetDateFormat("B.LOCAL_DATE");
			String strCDateFormat = AServerDate.DBGetDateFormat("C.TIMESTAMP");
			String strCDate3Format = AServerDate.DBGetDateFormat("C.LOCAL_DATE");
		    sqlCmdGetUser = new StringBuffer();
		    // The first UNION branch covers signoffs without a signoff history record and pads the
		    // seven trailing columns with typed nulls so both branches have matching column lists.
		    // The second joins CHANGE_HISTORY as B, the signoff's own history row, and as C, its
		    // signoff history row, taking the comment and both timestamps. Both branches drop
		    // status 6 and 9 and keep the same REQUIRED values.
		    sqlCmdGetUser.append("SELECT A.ID, A.FLAGS, A.USER_ASSIGNED, A.USER_NAME_ASSIGNED, A.JOB_FUNC, A.REQUIRED, A.Signoff_STATUS, A.USER_SIGNED, A.USER_NAME_SIGNED, "
		       + DAOUtil.toChar(null)
		       + ", "
		       + DAOUtil.toChar(null)
		       + ", "
		       + DAOUtil.toChar(null)
		       + ", "
		       + DAOUtil.toNumber(null)
		       + ", "
		       + DAOUtil.toChar(null)
		       + ", "
		       + DAOUtil.toChar(null)
		       + ", "
		       + DAOUtil.toNumber(null)
		       + " FROM Signoff A, CHANGE_HISTORY B"
		       + " WHERE A.PROCESS_ID = ?"
		       + " AND (A.Signoff_HISTORYID IS NULL OR A.Signoff_HISTORYID = 0)"
		       + " AND A.HISTORY_ID = B.ID "
		       + " AND A.Signoff_STATUS NOT IN (6, 9)"
		       + " AND (A.REQUIRED = 1 OR A.REQUIRED = 2 OR A.REQUIRED = 5 OR A.REQUIRED = 6 OR A.REQUIRED = 13 OR A.REQUIRED=14 OR A.REQUIRED=15)");
		    sqlCmdGetUser.append(" UNION ALL ");
		    sqlCmdGetUser.append("SELECT A.ID, A.FLAGS, A.USER_ASSIGNED, A.USER_NAME_ASSIGNED, A.JOB_FUNC, A.REQUIRED, A.Signoff_STATUS, A.USER_SIGNED, A.USER_NAME_SIGNED, C.COMMENTS")
		            .append(", ").append(strBDateFormat).append(", ").append(strBDate3Format)
		            .append(", B.TIMEZONE").append(", ").append(strCDateFormat).append(", ").append(strCDate3Format).append(", C.TIMEZONE")
		            .append(" FROM Signoff A, CHANGE_HISTORY B, CHANGE_HISTORY C")
		            .append(" WHERE A.PROCESS_ID = ? ")
		            .append("AND (A.Signoff_HISTORYID IS not NULL AND A.Signoff_HISTORYID != 0) ")
		            .append("AND A.HISTORY_ID = B.ID AND A.Signoff_HISTORYID = C.ID AND A.Signoff_STATUS NOT IN (6, 9) AND (A.REQUIRED = 1 OR A.REQUIRED = 2 OR A.REQUIRED = 5 OR A.REQUIRED = 6 OR A.REQUIRED = 13 OR A.REQUIRED=14 OR A.REQUIRED=15)");
		    // Positional ordering: Signoff_STATUS, then JOB_FUNC, USER_NAME_ASSIGNED and REQUIRED.
		    sqlCmdGetUser.append(" ORDER BY 7, 5, 4, 6");

			// Prepared once and re-executed for each state entry; both UNION branches take the
			// same process ID as their parameter.
			stmt2 = cn.prepareStatement(sqlCmdGetUser.toString());
			// Starts at 1 because appendPendingRow gives the pending row ID 0.
			int nRowID = 1;

			IBaseUserService userService = (IBaseUserService) ServiceLookup
					.getService(11595);

			// First add a pending row
			appendPendingRow(context, nCurWflID, attList, cmobject, table);
			do
			{
				// get workflow process info

				int nProcessID = rs.getInt(1);
				int nWflID = rs.getInt(2);
				int nStatusID = rs.getInt(3);
				int nChangeBy = rs.getInt(4);
				String strChangeOn = TextUtility.readDBString(rs.getString(5));
				String strClientTime = TextUtility.readDBString(rs.getString(6));
				int nTimeZone = rs.getInt(7);
				int nStateCode = rs.getInt(8);
				String nChangeByUserName = rs.getString(9);
				int nStatusType = rs.getInt(10);

				// In second-signature mode the stored user name is replaced by one resolved from
				// the user ID.
				if (AUser.isSecondSignatureUserID())
				{
					nChangeByUserName = AUser.getAUserNameByIDWithoutLoginID(context,
							nChangeBy);
				}

				// we don't handling pending state as history state, so skip
				if (nStateCode != 5)
				{
					// 3.1 add new row and get the interested information

					currentRow = (BaseSignoffRow) appendRow(nRowID, 0, 0, attCtr, null,
							table);
					// The header row has dbRowID 0 and no flags; only its process ID is kept, and
					// its visible values go into cells.
					currentRow.setProcessID(nProcessID);
					// These four dates are worked out once per state and shared by every signoff
					// row of that state.
					VOCellDate statusExitDate = null;
					VOCellDate statusEntryDate = null;
					VOCellDateUserAction statusEntryLocalDate = null;
					VOCellDateUserAction statusExitLocalDate = null;

					for (int col = 0; col < attCtr; col++)
					{
						VOCell cellValue;

						// The header row fills only state-level columns; user-level attributes
						// listed in the empty group below stay blank here.
						switch (attList[col])
						{
							case 3878:
								cellValue = new VOCellListValue(nStatusID);
								break;
							case 3935:
								cellValue = new VOCellListValue(nWflID);
								break;
							case 3934:
								cellValue = new VOCellListValue(nStateCode,
										String.valueOf(nStateCode));
								break;

							case 1113:
								// the change date is the status exit date for the state
								if (strChangeOn == null)
								{
									cellValue = null;
								}
								else
								{
									cellValue = CellValueBuilder.createDateValue(strChangeOn);
								}

								break;
							case 3875:
								// A changed-by ID of 0 means no user; a null IDName from the user
								// service also leaves the cell empty, otherwise the class ID comes
								// from that IDName.
								if (nChangeBy == 0)
								{
									cellValue = null;
								}
								else
								{
									IDName changeRef = userService.getUserOrgName(nChangeBy);
									cellValue = changeRef == null ? null : new VOCellObject(changeRef
											.getClassID(), nChangeBy, nChangeByUserName);
								}
								break;
							case 3596:
								if (strClientTime == null || strClientTime.length() == 0)
								{
									cellValue = null;
								}
								else
								{
									cellValue = new VOCellDateUserAction(strClientTime,
											nTimeZone);
								}
								break;
							case 1110:
							case 1111:
							case 1112:
							case 1114:
							case 3873:
							case 3874:
							case 3879:
							case 3933:
							case 12626:
							case 2000009132:
							case 2000017255:
								cellValue = null;
								break;
							// Any attribute ID without a case here trips the assertion and stays
							// empty, so a new ID in getStdAtts needs a case in both switches.
							default:
								Asserts.asserts(false, "unknown attribute id: "
										+ attList[col]);
								cellValue = null;
								break;
						}

						// Null results are skipped rather than written, leaving the cell as
						// appendRow created it.
						if (cellValue != null)
						{
							currentRow.setValue(col, cellValue);
						}
					}

					// Incremented before the signoff rows, so IDs run on without gaps: header 1,
					// its two signoffs 2 and 3, the next header 4.
					nRowID++;
					stmt2.setInt(1, nProcessID);
					stmt2.setInt(2, nProcessID);
					rs2 = stmt2.executeQuery();
					// A state with no signoff rows keeps only its header; continue jumps to the
					// outer loop's rs.next() check.
					if (!rs2.next())
					{
						// no signoff user entries
						continue;
					}
					//get status entry date for all rows belong to the same status
					if (strChangeOn != null && strChangeOn.length() > 0)
					{
						// The state's change date is its exit date; both exit values are set only
						// when the state has signoff rows.
						statusExitDate = CellValueBuilder.createDateValue(strChangeOn);
						statusExitLocalDate = new VOCellDateUserAction(strClientTime,
								nTimeZone);
					}

					// pending and new status won't have a status entry date
					if (nStateCode != 5 && nStateCode != 1)
					{
						// Looks up the latest transition into this status no later than the exit
						// date; with no exit date, the bound is dropped.
						Object[] tempDates = fetchStatusEntryDate(cmobject,
								nStatusID,
								statusExitDate == null ? null : statusExitDate.getDate());
						// A null result leaves both entry dates null for every signoff row of this
						// state.
						if (tempDates != null && tempDates.length >= 2)
						{
							statusEntryDate = (VOCellDate) tempDates[0];
							statusEntryLocalDate = (VOCellDateUserAction) tempDates[1];
						}
					}

					//get information for SingOff users
					do
					{
						// The counter walks the sixteen UNION columns in SELECT order; reordering
						// the SQL columns requires reordering these reads.
						int column = 1;
						int nSignoffID = rs2.getInt(column++);
						String signOffFlags = rs2.getString(column++);
						int nUserAssignedID = rs2.getInt(column++);
						String nUserNameAssigned = TextUtility.readDBString(rs2
								.getString(column++));

						if (AUser.isSecondSignatureUserID())
						{
							nUserNameAssigned = AUser.getAUserNameByIDWithoutLoginID(context,
									nUserAssignedID);
						}
						int nJobFunc = rs2.getInt(column++);
						int nUserType = rs2.getInt(column++);
						int nUserAction = rs2.getInt(column++);
						int nUserSignedID = rs2.getInt(column++);
						String nUserNameSigned = TextUtility.readDBString(rs2
								.getString(column++));

						if (AUser.isSecondSignatureUserID())
						{
							nUserNameSigned = AUser.getAUserNameByIDWithoutLoginID(context,
									nUserSignedID);
						}
						String strComment = TextUtility.readDBString(rs2
								.getString(column++));
						String strBSignoffDate = TextUtility.readDBString(rs2
								.getString(column++));
						String strBClientTime = TextUtility.readDBString(rs2
								.getString(column++));
						int nBTimeZone = rs2.getInt(column++);
						String strCSignoffDate = TextUtility.readDBString(rs2
								.getString(column++));
						String strCClientTime = TextUtility.readDBString(rs2
								.getString(column++));
						int nCTimeZone = rs2.getInt(column++);

						BaseServiceRoute routeService = (BaseServiceRoute) ServiceLookup
								.getService(cmobject);
						// The FLAGS string becomes the row flags, and the signoff ID doubles as
						// the row's database ID.
						CMObjectFlags flags = new CMObjectFlags(signOffFlags);
						currentRow = (BaseSignoffRow) appendRow(nRowID, nSignoffID, 0,
								attCtr, flags, table);
						currentRow.setProcessID(nProcessID);
						currentRow.setSignoffID(nSignoffID);
						currentRow.setStatusID(nStatusID);
						currentRow.setStatusType(nStatusType);
						currentRow.setStateCode(nStateCode);
						currentRow.setUserType(nUserType);
						currentRow.setUserAction(nUserAction);

						// The assigned user's class ID switches from 11605 to 11885 when the user
						// group service reports the ID as an organization ID.
						int classID = 11605;
						if(IBaseUserGroupService.INSTANCE.isOrganizationID(nUserAssignedID))
						{
							classID = 11885;
						}
						VOCellObject userCell = new VOCellObject(classID, nUserAssignedID, nUserNameAssigned);
						currentRow.setUser(userCell);

						String jobFuncName = "";
						// The name is looked up in list 2000017204 only for positive IDs; 0 keeps
						// an empty name.
						if(nJobFunc > 0){
							jobFuncName = ADList.getListItemValueByID(2000017204, nJobFunc);
						}

						VOCellListValue jobFuncValue = new VOCellListValue(nJobFunc, jobFuncName);
						currentRow.setJobFunction(jobFuncValue);

						// Only the second UNION branch fills the C columns, so signoffs without a
						// history record get no action date.
						if (strCSignoffDate != null && strCSignoffDate.length() > 0)
						{

							currentRow.setUserActionDate(CellValueBuilder
									.createDateValue(strCSignoffDate));
						}

						if (strCClientTime != null && strCClientTime.length() > 0)
						{
							currentRow.setUserActionLocalDate(new VOCellDateUserAction(
									strCClientTime, nCTimeZone));
						}

						currentRow.setStatusExitDate(statusExitDate);
						currentRow.setStatusExitLocalDate(statusExitLocalDate);
						currentRow.setStatusEntryDate(statusEntryDate);
						currentRow.setStatusEntryLocalDate(statusEntryLocalDate);

						//fetch the first action date of the current user on this status
						if (currentRow.getUserActionDate() != null
								&& currentRow.getUserActionDate().getDate() != null
								&& (nUserAction == 2
										|| nUserAction == 3 || nUserAction == 11))
						{
							// Runs only for actions 2, 3 and 11 with a parsed action date; the
							// helper also returns early when the shared status entry date is null.
							fetchUserFirstActionDate(cmobject, currentRow);
						}

						for (int col = 0; col < attCtr; col++)
						{
							VOCell cellValue;

							// Signoff rows carry user-level values; the state-level changer and
							// several other columns are left blank.
							switch (attList[col])
							{
								case 3873:
									cellValue = null;
									break;
								case 3879:
                                    cellValue = null;
                                    break;
                                    case 3878:
									cellValue = new VOCellListValue(nStatusID);
									break;
								case 3935:
									cellValue = new VOCellListValue(nWflID);
									break;
								case 3934:
									cellValue = new VOCellListValue(nStateCode,
											String.valueOf(nStateCode));
									break;
								case 3875:
									cellValue = null;
									break;
								case 1114:
									// The comment is shown only for actions other than 0 and 4.
									if (nUserAction != 0 && nUserAction != 4)
									{
										cellValue = new VOCellText(strComment);
									}
									else
									{
										cellValue = null;
									}
									break;
								case 3933:
									cellValue = null;
									break;
								case 2000009132:
									cellValue = null;
									break;
								case 3596:
									// The signoff history time (C) wins; the signoff's own history
									// time (B) is the fallback, and an empty string counts as
									// missing.
									if (strCClientTime == null || strCClientTime.length() == 0)
									{
										if (strBClientTime == null
												|| strBClientTime.length() == 0)
										{
											cellValue = null;
										}
										else
										{
											cellValue = new VOCellDateUserAction(strBClientTime,
													nBTimeZone);
										}
									}
									else
									{
										cellValue = new VOCellDateUserAction(strCClientTime,
												nCTimeZone);
									}
									break;
								case 3874:
									// A signed-by ID of 0 skips the lookup, leaving the cell
									// empty.
									IDName userRef = nUserSignedID == 0 ? null : userService.getUserOrgName(nUserSignedID);
									cellValue = userRef == null ? null
											: new VOCellObject(userRef.getClassID(),
													nUserSignedID, nUserNameSigned);
									break;
								case 1113:
									// Same C-then-B fallback as the local date, but only null is
									// treated as missing here, not an empty string.
									if (strCSignoffDate == null)
									{
										if (strBSignoffDate == null)
										{
											cellValue = null;
										}
										else
										{
											cellValue = CellValueBuilder
													.createDateValue(strBSignoffDate);
										}

									}
									else
									{
										cellValue = CellValueBuilder
												.createDateValue(strCSignoffDate);
									}
									break;
								case 12626:
									cellValue = null;
									break;
								case 1110:
									cellValue = CellValueBuilder.createUserValue(
											nUserAssignedID, nUserNameAssigned);
									int userClassID = 11605;
									if(IBaseUserGroupService.INSTANCE.isOrganizationID(nUserAssignedID))
									{
										classID = 11885;
									}
									// Uses the classID chosen for the row's user cell above, so
									// this cell and the row's user share a class ID.
									cellValue = new VOCellObject(classID, nUserAssignedID,
											nUserNameAssigned);
									break;
								case 1111:
									// The raw action code is mapped to a signoff state by
									// BaseStaticSignoff before it becomes a list value.
									int signOffStatus = BaseStaticSignoff
											.getSignOffState(nUserAction);
									cellValue = new VOCellListValue(signOffStatus);
									break;
								case 1112:
									// With the query's REQUIRED filter, types 1, 5, 14 and 15 map
									// to list value 1, and the remaining 2, 6 and 13 map to 2.
									if (nUserType == 1
											|| nUserType == 5
											|| nUserType == 14
											|| nUserType == 15)
									{
										cellValue = new VOCellListValue(1);
									}
									else
									{
										cellValue = new VOCellListValue(2);
									}
									break;
								case 2000017255:
									// Shares the same VOCellListValue instance stored as the row's
									// job function.
									cellValue = jobFuncValue;
									break;
								default:
									Asserts.asserts(false, "unknown attribute id: "
											+ attList[col]);
									cellValue = null;
									break;
							}

							if (cellValue != null)
							{
								currentRow.setValue(col, cellValue);
							}
						}

						nRowID++;
					} while (rs2.next());
				}
			} while (rs.next());
		}
		catch (Exception ex)
		{
			// Any failure, SQL or otherwise, is printed and rethrown as a CMAppException after the
			// finally block releases the resources.
			ex.printStackTrace();
			throw CMAppException.convertException(ex);
		}
		finally
		{
			releaseResources(null, stmt, rs);

			releaseResources(cn, stmt2, rs2);
		}
		// Runs after the loadTable connection is released and opens its own.
		batchFetchForSD(cmobject, table);

		// Sorting would break the pending, header, then signoff row order built above.
		table.setCanSort(false);
		return table;
	}

	/**
	 * Collects rows that have a user cell, which are the signoff rows and not header or pending
	 * rows, keyed by signoff ID. It then reads each signoff's added date in a single query.
	 */
	private void batchFetchForSD(CMObjectID id, BaseCacheVOTable table)
			throws CMAppException
	{
		if (table == null)
		{
			return;
		}

		// An empty table issues no query.
		Iterator iter = table.getIterator();
		if (!iter.hasNext())
		{
			return;
		}

		Map<Integer, BaseSignoffRow> soIDRowMap = new HashMap<Integer, BaseSignoffRow>(10);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		Object obRow = null;
		BaseSignoffRow row = null;
		try
		{
			while (iter.hasNext())
			{
				obRow = iter.next();
				if (obRow == null || !(obRow instanceof BaseSignoffRow))
				{
					continue;
				}

				row = (BaseSignoffRow) obRow;
				if (row.getUser() == null)
				{
					continue;
				}

				// Rows sharing a signoff ID keep only the last one in the map.
				soIDRowMap.put(row.getSignoffID(), row);
			}

			if (soIDRowMap.size() == 0)
			{
				return;
			}

			StringBuffer sql = new StringBuffer();
			String strTSFormat = AServerDate.DBGetDateFormat("B.TIMESTAMP");
			String strLDFormat = AServerDate.DBGetDateFormat("B.LOCAL_DATE");
			sql.append("SELECT A.ID, B.TIMESTAMP, B.LOCAL_DATE, B.TIMEZONE, ");
			sql.append(strTSFormat).append(", ");
			sql.append(strLDFormat);
			sql.append(" FROM SIGNOFF A, CHANGE_HISTORY B WHERE B.ID=A.HISTORY_ID AND (A.ID IN (");
			int counter = 0;
			// split the id list into groups of at most this size
			int inGroup = 990;
			Iterator rowIter = soIDRowMap.values().iterator();
			while (rowIter.hasNext())
			{
				obRow = (BaseSignoffRow) rowIter.next();
				row = (BaseSignoffRow) obRow;
				if (counter > 0)
				{
					sql.append(',');
				}

				sql.append(row.getSignoffID());

				// A new group opens only if more IDs follow. With exactly 990 IDs none opens; with
				// 991, the 991st starts a second group.
				if ((++counter) >= inGroup && rowIter.hasNext())
				{
					sql.append(") OR A.ID IN (");
					counter = 0;
				}
			}

			// Closes the last IN list and the parenthesis opened after AND.
			sql.append("))");
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString().replace("OR A.ID IN ()", ""));
			rset = ps.executeQuery();
			int tz = 0;
			String ts = null;
			String lt = null;
			while (rset.next())
			{
				// Columns 4 to 6 are the time zone and the two formatted strings; the raw columns
				// 2 and 3 are not read.
				tz = rset.getInt(4);
				ts = TextUtility.readDBString(rset.getString(5));
				lt = TextUtility.readDBString(rset.getString(6));
				// Every returned A.ID was put into the map, so the lookup finds a row.
				row = soIDRowMap.get(rset.getInt(1));

				row.setUserAddedDate(CellValueBuilder.createDateValue(ts));
				row.setUserAddedLocalDate(new VOCellDateUserAction(lt, tz));
			}
		}
		catch (CMAppException e)
		{
			throw e;
		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}
	}

	/**
	 * Sets the date the signoff user was added to the row.
	 */
	private void fetchUserAddedDate(BaseSignoffRow row) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			StringBuffer sql = new StringBuffer();
			String strTSFormat = AServerDate.DBGetDateFormat("TIMESTAMP");
			String strLDFormat = AServerDate.DBGetDateFormat("LOCAL_DATE");
			sql.append("SELECT TIMESTAMP, LOCAL_DATE, TIMEZONE, ");
			sql.append(strTSFormat).append(", ");
			sql.append(strLDFormat);
			sql.append(" FROM CHANGE_HISTORY ");
			sql.append("WHERE ID IN ");
			sql.append(" (SELECT HISTORY_ID FROM SIGNOFF WHERE ID=?) ");

			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, row.getSignoffID());
			rset = ps.executeQuery();

			int tz = 0;
			String ts = null;
			String lt = null;
			if (rset.next())
			{
				tz = rset.getInt(3);
				ts = TextUtility.readDBString(rset.getString(4));
				lt = TextUtility.readDBString(rset.getString(5));

				row.setUserAddedDate(CellValueBuilder.createDateValue(ts));
				row.setUserAddedLocalDate(new VOCellDateUserAction(lt, tz));
			}
		}
		catch (CMAppException e)
		{
			throw e;
		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}
	}

	/**
	 * Sets the status entry date of the row from the latest workflow process
	 * entry leading into the row's status.
	 *
	 * @param objectID
	 * @param row
	 */
	private void fetchStatusEntryDate(CMObjectID objectID, BaseSignoffRow row)
			throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		// pending and new status won't have a status entry date
		if (row.getStateCode() == 5 ||
				row.getStateCode() == 1)
		{
			return;
		}

		try
		{
			VOCellDate voStatusExitDate = row.getStatusExitDate();
			Date statusExitDate = voStatusExitDate == null ? null : voStatusExitDate
					.getDate();

			StringBuffer sql = new StringBuffer();
			String strTSFormat = AServerDate.DBGetDateFormat("CHANGED_ON");
			String strLDFormat = AServerDate.DBGetDateFormat("LOCAL_DATE");
			sql.append("SELECT ID, STATE, CHANGED_ON, LOCAL_DATE, TIMEZONE, ");
			sql.append(strTSFormat).append(", ");
			sql.append(strLDFormat);
			sql.append(" FROM WORKFLOW_PROCESS WHERE ");
			sql.append("CHANGE_ID=? AND NEXT_STATE=? ");
			if (statusExitDate != null)
			{
				// The exit date is written into the SQL as a literal through AServerDate.format,
				// inclusive, so a transition at the exit instant still counts.
				sql.append("AND CHANGED_ON<=TO_DATE('").append(
						AServerDate.format(statusExitDate)).append(
						"','yyyy-mm-dd hh24:mi:ss') ");
			}

			sql.append("ORDER BY CHANGED_ON DESC");
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, objectID.getObjectID());
			ps.setInt(2, row.getStatusID());
			rset = ps.executeQuery();

			VOCellDate statusEntryDate = null;
			VOCellDateUserAction statusEntryLocalDate = null;
			int tz = 0;
			String ts = null;
			String lt = null;
			// Descending order makes the first result the latest qualifying transition.
			if (rset.next())
			{
				ts = TextUtility.readDBString(rset.getString(6));
				lt = TextUtility.readDBString(rset.getString(7));
				tz = rset.getInt(5);
				statusEntryDate = CellValueBuilder.createDateValue(ts);
				statusEntryLocalDate = new VOCellDateUserAction(lt, tz);

				row.setStatusEntryDate(statusEntryDate);
				row.setStatusEntryLocalDate(statusEntryLocalDate);
			}
		}
		catch (CMAppException e)
		{
			throw e;
		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}
	}

	/**
	 * @param objectID
	 * @param statusID
	 * @param statusExitDate
	 * @return the status entry date and its local date, or null if none found
	 */
	private Object[] fetchStatusEntryDate(CMObjectID objectID, int statusID,
			Date statusExitDate) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			StringBuffer sql = new StringBuffer();
			String strTSFormat = AServerDate.DBGetDateFormat("CHANGED_ON");
			String strLDFormat = AServerDate.DBGetDateFormat("LOCAL_DATE");
			sql
					.append("SELECT /*+ index(WORKFLOW_PROCESS WORKFLOW_IDX1) */ ID, STATE, CHANGED_ON, LOCAL_DATE, TIMEZONE, ");
			sql.append(strTSFormat).append(", ");
			sql.append(strLDFormat);
			sql.append(" FROM WORKFLOW_PROCESS WHERE ");
			sql.append("CHANGE_ID=? AND NEXT_STATE=? ");
			if (statusExitDate != null)
			{
				sql.append("AND CHANGED_ON<=TO_DATE('").append(
						AServerDate.format(statusExitDate)).append(
						"','yyyy-mm-dd hh24:mi:ss') ");
			}

			sql.append("ORDER BY CHANGED_ON DESC");
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, objectID.getObjectID());
			ps.setInt(2, statusID);
			rset = ps.executeQuery();

			int tz = 0;
			String ts = null;
			String lt = null;
			if (rset.next())
			{
				ts = TextUtility.readDBString(rset.getString(6));
				lt = TextUtility.readDBString(rset.getString(7));
				tz = rset.getInt(5);

				Object[] rv = new Object[2];
				rv[0] = CellValueBuilder.createDateValue(ts);
				rv[1] = new VOCellDateUserAction(lt, tz);
				return rv;
			}
		}
		catch (CMAppException e)
		{
			throw e;
		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}
		// Reached only when the query finds no row; the finally block has already released the
		// resources.
		return null;
	}

	/**
	 * Finds this user's earliest history entry of event type 12, 13 or 120 leaving the row's
	 * status, after status entry and up to the action date. For example, status entered at 10:00
	 * with entries at 11:00 and 12:00 and an action date of 12:00 gives 11:00.
	 */
	private void fetchUserFirstActionDate(CMObjectID objectID, BaseSignoffRow row)
			throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			VOCellDate voStatusEntryDate = row.getStatusEntryDate();
			Date statusEntryDate = voStatusEntryDate == null ? null : voStatusEntryDate
					.getDate();

			VOCellDate voUserActionDate = row.getUserActionDate();
			Date userActionDate = voUserActionDate == null ? null : voUserActionDate
					.getDate();
			// Read before the null checks; loadTable sets the user cell before calling here.
			int userID = row.getUser().getID();

			if (statusEntryDate == null)
			{
				return;
			}
			if (userActionDate == null)
			{
				return;
			}

			StringBuffer sql = new StringBuffer();
			String strTSFormat = AServerDate.DBGetDateFormat("TIMESTAMP");
			String strLDFormat = AServerDate.DBGetDateFormat("LOCAL_DATE");
			sql
					.append("SELECT /*+ index(CHANGE_HISTORY CHANGE_HIS_IDX1) */ TIMESTAMP, LOCAL_DATE, TIMEZONE, ");
			sql.append(strTSFormat).append(", ");
			sql.append(strLDFormat);
			sql.append(" FROM CHANGE_HISTORY WHERE CHANGE_ID=? ");
			sql.append(" AND PREV_STATUS=? AND USER_ID=? AND EVENT_TYPE IN (12, 13, 120)  ");
			// The lower bound is exclusive and the upper inclusive, so an entry at the entry
			// instant is excluded while one at the action instant is kept.
			sql.append(" AND TIMESTAMP>TO_DATE('").append(AServerDate.format(statusEntryDate))
					.append("','yyyy-mm-dd hh24:mi:ss') ");
			sql.append("AND TIMESTAMP<=TO_DATE('").append(AServerDate.format(userActionDate))
					.append("','yyyy-mm-dd hh24:mi:ss') ");
			sql.append("ORDER BY TIMESTAMP ASC");
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, objectID.getObjectID());
			ps.setInt(2, row.getStatusID());
			ps.setInt(3, userID);
			rset = ps.executeQuery();

			int tz = 0;
			String ts = null;
			String lt = null;
			if (rset.next())
			{
				ts = TextUtility.readDBString(rset.getString(4));
				lt = TextUtility.readDBString(rset.getString(5));
				tz = rset.getInt(3);

				row.setFirstUserActionDate(CellValueBuilder
						.createDateValue(ts));
				row.setFirstUserActionLocalDate(new VOCellDateUserAction(lt, tz));
			}
		}
		catch (CMAppException e)
		{
			throw e;
		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}
	}

	/**
	 * Adds a pending row when the current status type is 0.
	 */
	private void appendPendingRow(IClientContext context, int workflowID, int[] attList,
			CMObjectID cmobject, VOTable table) throws CMAppException
	{
		IBaseServiceRoute routeService = (IBaseServiceRoute) ServiceLookup
				.getService(cmobject);
		int statusType = routeService.getCurrentStatusType(context, cmobject);
		if (statusType != 0)
		{
			return;
		}

		int statusID = routeService.getCurStatusID(context, cmobject);

		BaseRow pending = appendRow(0, 0, 0, attList.length, null, table);
		for (int col = 0; col < attList.length; col++)
		{
			int attID = attList[col];
			String strValue = "";
			switch (attID)
			{
				case 3878:
					pending.setValueByAtt(attID, new VOCellListValue(statusID));

					break;
				case 3935:
					pending.setValueByAtt(attID, new VOCellListValue(workflowID));
					break;
				case 3934:
					pending.setValueByAtt(attID, new VOCellListValue(0));
					break;
				default:
					pending.setValueByAtt(attID, strValue);
					break;
			}
		}
	}

	/**
	 * Every write override returns false without touching the database, so rows cannot be
	 * inserted, updated or deleted through this DAO.
	 */
	@Override
	public boolean insertRow(IClientContext context, CMObjectID cmobject, BaseRow row,
			RequestRow rowInfo, TransactionInfo info) throws CMAppException
	{
		// not implemented
		return false;
	}

	@Override
	public boolean insertRowSaveAs(IClientContext context, CMObjectID cmobject,
			BaseRow row, RequestSaveAs rowInfo, TransactionInfo info)
			throws CMAppException
	{
		// not implemented
		return false;
	}

	@Override
	public boolean updateRow(IClientContext context, CMObjectID cmobject, BaseRow row,
			RequestRow rowInfo, TransactionInfo info) throws CMAppException
	{
		// not implemented
		return false;
	}

	@Override
	public boolean deleteRow(IClientContext context, CMObjectID cmobject,
			RequestRow rowInfo, TransactionInfo info) throws CMAppException
	{
		// not implemented
		return false;
	}

	/**
	 * Each of these eleven IDs has a case in both loadTable switches, so none trips the assertion;
	 * a fresh array is built on each call.
	 */
	@Override
	public int[] getStdAtts()
	{
		int[] stdAtts = { 3934, 3935,
				3878, 1110,
				1112, 1111,
				2000017255,
				3874, 3875,
				1113, 1114 };
		return stdAtts;
	}

	@Override
	public boolean insertRowCreate(IClientContext context, int fltRowID, int fltSubRowID,
			int objectType, String number) throws CMAppException
	{
		// not implemented
		return false;
	}

	@Override
	public boolean insertRowCreate(IClientContext context, int[] fltRowID,
			int[] fltSubRowID, int[] objectType, String[] number) throws CMAppException
	{
		// not implemented
		return false;
	}

	/**
	 * Returns the status of a signoff assigned to the user on the change, skipping status 6 and
	 * rows without a stored assigned name. Returns -1 when there is none. With several matches,
	 * the row the database returns first wins, as there is no ORDER BY.
	 */
	public int getSignoffStatusByChangeIdUserAssigned(int changeId, int userAssigned)
			throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT signoff_status FROM SIGNOFF ");
			// Status 6 is written into the SQL as a literal; only the change and user IDs are
			// bound parameters.
			sql.append(" WHERE user_name_assigned IS NOT NULL AND signoff_status!=").append(
					6).append(" and");
			sql.append(" change_id = ? AND user_assigned = ?");

			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());

			ps.setInt(1, changeId);
			ps.setInt(2, userAssigned);
			rset = ps.executeQuery();
			if (rset.next())
			{
				return rset.getInt(1);
			}
			else
			{
				return -1; // user assigned not found
			}
		}
		catch (SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}
	}
}
