/*
 * Builds the signoff table for one object as a cached VO table. loadTable lets the base class set
 * up the attribute columns and asks the attachment service for the object's current workflow. It
 * then runs a two-branch UNION ALL query over Signoff and CHANGE_HISTORY and turns each result row
 * into a table row, filling its cells by a switch on attribute ID. getStdAtts returns eleven
 * attribute IDs, and each has a case in that switch. The single shared instance is created eagerly
 * and reached through getInstance.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellIDValue;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseSignoffDAO;
import com.jalvono.pc.cmserver.base.BaseSignoffRow;
import com.jalvono.pc.cmserver.base.BaseStaticSignoff;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class AttachmentSignoffDAO extends BaseSignoffDAO
{
	/**
	 * Created when the class loads; the private constructor leaves getInstance as the only way to
	 * reach it.
	 */
	private static AttachmentSignoffDAO m_instance = new AttachmentSignoffDAO();
	
	static AttachmentSignoffDAO getInstance()
	{
		return m_instance;
	}
	
	private AttachmentSignoffDAO(){}

	@Override
	public int getTableID()
	{
		return 5;
	}

	@Override
	public boolean attCustomLoader(IClientContext cc, CMObjectID objectID, int attID)
	{
		// Returns true for every context, object and attribute ID, ignoring its arguments.
		return true;
	}
	
	@Override
	public int[] getStdAtts()
	{
		// Every ID here has a case in the switch in loadTable, so an ID added here without a
		// matching case would reach the default assertion.
		int[] stdAtts = 
		{
			3934,
			3935,
			3878,
			1110,
			1112,
			1111,
			3874,
			3875,
			3596,
			1113,
			1114
		};
		
		return stdAtts;
	}
	
	@Override
	public BaseCacheVOTable loadTable(IClientContext cc, CMObjectID objectID) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sqlCmdGetState = null;
		StringBuffer sqlCmdGetUser = null;

		// Created before the try so that each early return hands back an empty table rather than
		// null.
		BaseCacheVOTable table = createVOTable();
		try
		{
			setupAttList(cc, objectID, table);
			int[] attList = table.getAttIDList();
			if (attList == null)
				return table;
			int attCtr = attList.length;
			// The service is found by object ID and cast to IAttachmentService; a workflow ID of 0
			// ends the load with an empty table before any connection is opened.
			int nCurWflID = ((IAttachmentService)getService(objectID)).getWorkFlowID(cc, objectID);

            if ( nCurWflID == 0 )
				return table;

			// get data from db
			String strChangedDateTime = AServerDate.DBGetDateFormat("CHANGED_ON");
			String strLocalDate = AServerDate.DBGetDateFormat("LOCAL_DATE");

			int objID = objectID.getObjectID();
			BaseSignoffRow currentRow = null;
            String strBDateFormat = AServerDate.DBGetDateFormat("B.TIMESTAMP");
            String strBDate3Format = AServerDate.DBGetDateFormat("B.LOCAL_DATE");
            String strCDateFormat = AServerDate.DBGetDateFormat("C.TIMESTAMP");
            String strCDate3Format = AServerDate.DBGetDateFormat("C.LOCAL_DATE");

			sqlCmdGetUser = new StringBuffer();
            // First branch: signoffs with no signoff history entry (ID null or 0). Five null char
            // placeholders take the places of the comment and four date columns, so both branches
            // of the UNION ALL have the same column count and types. Both branches keep only
            // REQUIRED values 1, 2, 5 and 6 and drop statuses 6 and 9.
            sqlCmdGetUser.append("SELECT A.ID, A.FLAGS, A.USER_ASSIGNED, A.REQUIRED, A.Signoff_STATUS, ")
                .append("A.USER_SIGNED, ").append(DAOUtil.toChar(null)).append(",").append(DAOUtil.toChar(null)).append(", ").append(DAOUtil.toChar(null)).append(",")
                .append(DAOUtil.toChar(null)).append(", ").append(DAOUtil.toChar(null)).append(", ")
                .append(" A.VERSION ")
                .append("FROM Signoff A, CHANGE_HISTORY B ")
                .append("WHERE A.CHANGE_ID = ? ")
                .append("AND (A.Signoff_HISTORYID IS NULL OR A.Signoff_HISTORYID = 0) ")
                .append("AND A.HISTORY_ID = B.ID ")
                .append("AND A.Signoff_STATUS NOT IN (6, 9) ")
                .append("AND (A.REQUIRED = 1 OR A.REQUIRED = 2 OR A.REQUIRED = 5 OR A.REQUIRED = 6) ")
                .append(" UNION ALL ");
            // Second branch joins the signoff history entry as C for its comment and formats the B
            // and C timestamps and local dates. ORDER BY 3, 7 sorts the combined rows by assigned
            // user, then by comment.
            sqlCmdGetUser.append("SELECT A.ID, A.FLAGS, A.USER_ASSIGNED, A.REQUIRED, A.Signoff_STATUS, ")
                .append("A.USER_SIGNED, C.COMMENTS, ").append(strBDateFormat).append(", ").append(strBDate3Format).append(", ")
                .append(strCDateFormat).append(", ").append(strCDate3Format).append(" ").append(", ")
                .append(" A.VERSION ")
                .append("FROM Signoff A, CHANGE_HISTORY B, CHANGE_HISTORY C ")
                .append("WHERE A.CHANGE_ID = ? ")
                .append("AND (A.Signoff_HISTORYID IS not NULL OR A.Signoff_HISTORYID != 0) ")
                .append("AND A.HISTORY_ID = B.ID ")
                .append("AND A.Signoff_HISTORYID = C.ID ")
                .append("AND A.Signoff_STATUS NOT IN (6, 9) ")
                .append("AND (A.REQUIRED = 1 OR A.REQUIRED = 2 OR A.REQUIRED = 5 OR A.REQUIRED = 6) ")
                .append("ORDER BY 3, 7 ");

			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmdGetUser.toString());

			// Row IDs count up from 1 in result order, while status ID and state code are the same
			// for every row.
			int nRowID = 1;
			int nStatusID = 6357;
			int nStateCode = 0;

			// The same object ID binds the CHANGE_ID placeholder in each branch.
			ps.setInt(1, objID);
            ps.setInt(2, objID);
			rset = ps.executeQuery();
			// An empty result returns the empty table, and the finally block still releases the
			// connection and statement.
			if (rset.next() == false)
				return table;

            IUserService userService = IUserService.INSTANCE;

			do
			{
				// Columns are read strictly in SELECT order through this counter, so a column
				// added to one branch must be added to the other and read here at the same
				// position.
				int column = 1;
				int nSignoffID = rset.getInt(column++);
				String signOffFlags = rset.getString(column++);
				int nUserAssignedID = rset.getInt(column++);
				int nUserType = rset.getInt(column++);
				int nUserAction = rset.getInt(column++);
				int nUserSignedID = rset.getInt(column++);
				String strComment = TextUtility.readDBString(rset.getString(column++));
				String strBSignoffDate = TextUtility.readDBString(rset.getString(column++));
				String strBClientTime = TextUtility.readDBString(rset.getString(column++));
                String strCSignoffDate = TextUtility.readDBString(rset.getString(column++));
				String strCClientTime = TextUtility.readDBString(rset.getString(column++));
				int version = rset.getInt(column++);

                BaseServiceRoute routeService = (BaseServiceRoute) ServiceLookup
                        .getService(objectID);
                
				String strSignedUserId = String.valueOf(nUserAssignedID);
				String strUserSignedId = String.valueOf(nUserSignedID);
				CMObjectFlags flags = new CMObjectFlags(signOffFlags);

				// The row is created with attCtr cells, which are then set by column index, so
				// cell i holds the value for attList[i].
				currentRow = (BaseSignoffRow)super.appendRow(
					nRowID, nSignoffID, 0, attCtr, flags, table);
				currentRow.setFolderVersion(version); 
                currentRow.setSignoffID(nSignoffID);
                currentRow.setStatusID(nStatusID);
                currentRow.setStateCode(nStateCode);
				currentRow.setUserType(nUserType);
				currentRow.setUserAction(nUserAction);

				// A null cellValue after the switch leaves that cell unset rather than storing an
				// empty value.
				for (int col = 0; col<attCtr; col++ )
				{
					boolean skipAtt = false;
					VOCell cellValue = null;
					ArrayList strValueList = null;
					switch (attList[col])
					{
						// assigned user
						case 1110:
							cellValue = CellValueBuilder.createUserValue(nUserAssignedID);
							break;
						case 3878:
							cellValue = new VOCellListValue(nStatusID);
							break;
						case 1111:
							// The raw Signoff_STATUS value is mapped through
							// BaseStaticSignoff.getSignOffState before it becomes a list value.
							int signOffStatus = BaseStaticSignoff.getSignOffState(nUserAction);
							cellValue = new VOCellListValue(signOffStatus);
							break;
						// required flag: user types 1 and 5 are required
						case 1112:
                            // The query admits only types 1, 2, 5 and 6; for example, type 5 gives
                            // list value 1, while type 2 or 6 gives 0.
                            if(nUserType == 1 || nUserType == 5)
                            {
                                cellValue = new VOCellListValue(1);
                            }
                            else
                            {
                                cellValue = new VOCellListValue(0);
                            }
                            break;
						case 3934:
							// With state code 0 this yields ID 0 with the text "0".
							cellValue = new VOCellIDValue(nStateCode, String.valueOf(nStateCode));
							break;
						case 3935:
							cellValue = new VOCellListValue(nCurWflID);
							break;
						case 3875:
							cellValue = null;
							break;
						// These IDs are known but get no value; listing them keeps them away from
						// the default assertion.
						case 3873:
						case 3879:
						case 3933:
						case 2000009132:
							cellValue = null;
							break;
						// signoff date: prefer the signoff history entry, fall back to the change history
                        case 1113:
                            // A date from the signoff history entry wins; if both strings are null
                            // the cell stays empty.
                            if ( strCSignoffDate != null )
                                cellValue = CellValueBuilder.createDateValue(strCSignoffDate);
                            else if ( strBSignoffDate != null )
                                cellValue = CellValueBuilder.createDateValue(strBSignoffDate);
                            else
                                cellValue = null;
                            break;
						// comments are shown only for user actions other than 0 and 4
						case 1114:
							if(nUserAction == 0 || nUserAction == 4)
							{
								cellValue = null;
							}
							else
							{
								cellValue = new VOCellText (strComment);
							}
							break;
						case 12626:
							cellValue = null;
							break;
						// user who signed
						case 3874:
                            cellValue = CellValueBuilder.createUserValue(nUserSignedID);
                            break;
                        case 2000017255:
                            // Always list value -1 with empty text, whatever the row holds.
                            cellValue = new VOCellListValue(-1, "");
                            break;
                        // client time: prefer the signoff history entry, fall back to the change history
                        case 3596:
							if(strCClientTime != null)
								cellValue = CellValueBuilder.createDateValue(strCClientTime);
							else if ( strBClientTime != null )
								cellValue = CellValueBuilder.createDateValue(strBClientTime);
							else
								cellValue = null;
							break;
						default:
							// An unknown ID fails the assertion; if execution continues, the cell
							// is left unset.
							Asserts.asserts(false, "unknown attribute id: " + attList[col]);
							cellValue = null;
							break;
					}

					if (cellValue != null)
						currentRow.setValue(col, cellValue);
				}
				// Advances once per result row, so the third row read gets row ID 3.
				nRowID ++;
			}
			while (rset.next());
		}
		catch(Exception e)
		{
            // Any failure, including SQL errors and a failed cast of the looked-up service, is
            // rethrown as a CMAppException.
            throw  CMAppException.convertException(e);
		}
		finally
		{
			// Runs on every exit from the try, including the early returns, so resources opened at
			// that point are passed here for release.
			releaseResources(conn, ps, rset);
		}		
		return table;
	}

}
