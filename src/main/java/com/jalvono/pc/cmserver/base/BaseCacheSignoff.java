/*
 * Builds the rows of a signoff history table for one object from the WORKFLOW_PROCESS, Signoff and
 * CHANGE_HISTORY tables. loadTable reads the object's workflow transitions newest first. It may
 * add a single pending row. Then, for each transition not in the returned state, it appends one
 * step row and one row per matching signoff, filling each column according to its attribute ID.
 * For every signoff row it runs several helper queries, each on its own connection, to add date
 * fields to the row: when the user was added, when the status was entered and left, and when the
 * user first acted. Rows come from the newRow override, so the BaseSignoffRow casts in loadTable
 * depend on it. The name lookups at the end pass straight through to BaseStaticSignoff.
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
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public abstract class BaseCacheSignoff extends BaseCacheTable {

	public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseServiceSignoff.class.getName());
	public static transient boolean DEBUG = LOG.isDebugEnabled();
	
    public BaseCacheSignoff(IBaseCache parent, int tableID) {
        super(parent, tableID);
    }

    public abstract int getTableID();
    
    public boolean isRedLinable() {
        return false;
    }
    
    /**
     * Overrides row creation so every appendRow call in this class returns a BaseSignoffRow;
     * loadTable and appendPendingRow cast the result of super.appendRow to that type.
     */
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags) {
        return new BaseSignoffRow(columns, rowID, objID, objClass, flags);
    }

    /**
     * Object class given to every appended row: the pending row, the step rows and the signoff
     * rows.
     */
    final int AGILE_WFL_REQUEST = 14; 

    /**
     * State codes compared with STATE_CODE from WORKFLOW_PROCESS; loadTable uses AR_RETURNED and
     * AR_CANCELED, and appendPendingRow uses AR_PENDING.
     */
    static final int AR_PENDING		= 0;
    static final int AR_CANCELED	= 1;
    static final int AR_APPROVED	= 2;
    static final int AR_REJECTED	= 3;
    static final int AR_INFORMATION	= 4;
    static final int AR_RETURNED	= 5;
    static final int AR_REMOVED		= 6;
    static final int AR_FUTUREADHOC	= 7;
    static final int AR_FUTUREOBS	= 8;
    static final int AR_TRANSFERAUTH= 9;
    
    /**
     * Row IDs are handed out in order. The pending row gets 0, and each later row gets the next
     * number. For example, a transition with two signoffs yields rows 1, 2 and 3, and the next
     * transition starts at 4. On any exception, including SQLException, the error is rethrown
     * through CMAppException.convertException.
     */
    public void loadTable(IClientContext hContext) throws CMAppException	
    {
		Connection			conn = null;
		PreparedStatement	ps = null;
		ResultSet			rset = null;
		PreparedStatement	ps2 = null;
		ResultSet			rset2 = null;
		StringBuffer		sqlCmdGetState = null;
		StringBuffer		sqlCmdGetUser = null;

		try {
		
			// 1) pre-process
			getAttList(hContext);
			int[]	attList = getAttIDList();
			if (attList == null) 
			    return;
			int attCtr = attList.length;
			
			CMObjectID cmobject = getCMObjectID();
			IBaseServiceRoute service = (IBaseServiceRoute)
	                ServiceLookup.getService(cmobject);    
			
			// A workflow ID of 0 ends loading before any row is appended, not even a pending row.
			int nCurWflID = service.getWorkFlowID(hContext, cmobject);
			if (nCurWflID == 0)
			    return;
			
			String changeOnColumn 	= AServerDate.DBGetDateFormat("CHANGED_ON");
	        String locateDateColumn = AServerDate.DBGetDateFormat("LOCAL_DATE");
			int 	objID 			= cmobject.getObjectID();
	        
			// Compose first SQL
			sqlCmdGetState = new StringBuffer();
			sqlCmdGetState.append("SELECT ID, WORKFLOW_ID, ")
			.append("STATE, CHANGED_BY, ")
			.append(changeOnColumn).append(", ")
			.append(locateDateColumn).append(", ")
			.append("TIMEZONE, STATE_CODE, CHANGED_BY_USERNAME, STATUSTYPE ")
			
			.append("FROM WORKFLOW_PROCESS ")
			.append("WHERE CHANGE_ID = ? ")
			
			.append("ORDER BY CHANGED_ON DESC, ORDER_BY DESC");
			
			if (DEBUG) {
				LOG.debug("BaseCacheSignoff.loadTable() SQL-GetState:"
						+ sqlCmdGetState.toString());
			}
			
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmdGetState.toString());
			ps.setInt(1, objID);
			rset = ps.executeQuery();
			
			// With no transitions, the only possible row is the pending one. This matches the call
			// made before the loop, so both paths start the table the same way.
			if (!rset.next()) {
				appendPendingRow(hContext, nCurWflID, attList);
				return;
			}
			
			BaseSignoffRow  currentRow = null;
			int             col;
			
	        // Date columns of the history joins B & C
			String strBDateFormat 	= AServerDate.DBGetDateFormat("B.TIMESTAMP");
	        String strBDate3Format 	= AServerDate.DBGetDateFormat("B.LOCAL_DATE");	        
	        String strCDateFormat 	= AServerDate.DBGetDateFormat("C.TIMESTAMP");
	        String strCDate3Format 	= AServerDate.DBGetDateFormat("C.LOCAL_DATE");
	        
			// Compose second SQL
			sqlCmdGetUser = new StringBuffer();
			// The NULL placeholders stand in for the seven columns of the second branch: comment,
			// B time, B local time, B zone, C time, C local time, C zone. Both branches must keep
			// the same count and order for UNION ALL. Rows from this branch, with no signoff
			// history, therefore carry no comment and no C dates.
			sqlCmdGetUser.append("SELECT A.ID, A.FLAGS, A.USER_ASSIGNED, ")
			.append("A.USER_NAME_ASSIGNED, ")
			.append("A.JOB_FUNC, A.REQUIRED, ")
			.append("A.Signoff_STATUS, A.USER_SIGNED, ")
			.append("A.USER_NAME_SIGNED ")
			
                        .append(" , ")
                        .append(DAOUtil.toChar(null))
			.append(" , ")
                        .append(DAOUtil.toChar(null))
                        .append(", ")
                        .append(DAOUtil.toChar(null))
			.append(" , ")
                        .append(DAOUtil.toNumber(null, 1))
                        .append(" , ")
                        .append(DAOUtil.toChar(null))
			.append(", ")
                        .append(DAOUtil.toChar(null))
                        .append(" , ")
                        .append(DAOUtil.toNumber(null, 1))
			 
			.append("FROM Signoff A, CHANGE_HISTORY B ")
			.append("WHERE A.PROCESS_ID = ? ")
			.append("AND (A.Signoff_HISTORYID IS NULL OR A.Signoff_HISTORYID = 0) ")
			.append("AND A.HISTORY_ID = B.ID ")
                        .append("AND A.Signoff_STATUS NOT IN (6, 9) ")
            .append("AND (A.REQUIRED = 1 OR A.REQUIRED = 2 OR A.REQUIRED = 5 OR A.REQUIRED = 6 OR A.REQUIRED = 13 OR A.REQUIRED=14 OR A.REQUIRED=15) ")
			
			.append(" UNION ALL ");
			
			// Second branch: signoffs joined to the history entry of their action, giving the
			// comment and the action time.
			sqlCmdGetUser.append("SELECT A.ID, A.FLAGS, A.USER_ASSIGNED, A.USER_NAME_ASSIGNED, A.JOB_FUNC, A.REQUIRED, A.Signoff_STATUS, ")
			.append("A.USER_SIGNED, A.USER_NAME_SIGNED, C.COMMENTS, ")
			
			.append(strBDateFormat).append(", ").append(strBDate3Format).append(", ")
			.append("B.TIMEZONE, ")
			
			.append(strCDateFormat).append(", ").append(strCDate3Format).append(", ")
			.append("C.TIMEZONE ")
			
			.append("FROM Signoff A, CHANGE_HISTORY B, CHANGE_HISTORY C ")
			.append("WHERE A.PROCESS_ID = ? ")
			.append("AND (A.Signoff_HISTORYID IS not NULL OR A.Signoff_HISTORYID != 0) ")
			.append("AND A.HISTORY_ID = B.ID ") 
			.append("AND A.Signoff_HISTORYID = C.ID ") 
                        .append("AND A.Signoff_STATUS NOT IN (6, 9) ")
            .append("AND (A.REQUIRED = 1 OR A.REQUIRED = 2 OR A.REQUIRED = 5 OR A.REQUIRED = 6 OR A.REQUIRED = 13 OR A.REQUIRED=14 OR A.REQUIRED=15) ")
			.append("ORDER BY 7, 5, 4, 6 ");
			
			if (DEBUG) {
				LOG.debug("BaseCacheSignoff.loadTable() SQL-GetUser:"
						+ sqlCmdGetUser.toString());
			}
			
			// Prepared once and run again for each transition; both ? markers, one per UNION
			// branch, get the same process ID.
			ps2 = conn.prepareStatement(sqlCmdGetUser.toString());
			
			int nRowID = 1;
			
			IBaseUserService userService = (IBaseUserService)ServiceLookup.getService(11595);
			
			
			// Called before the loop so the pending row, ID 0, comes before all history rows.
			appendPendingRow(hContext, nCurWflID, attList);
				
			do {
				col = 1;
				int nProcessID = rset.getInt(col++); // process ID
				int nWflID = rset.getInt(col++);
				int nStatusID = rset.getInt(col++);  // status entered
				int nChangeBy = rset.getInt(col++);
				// Columns must be read in the order of the SELECT list above; col advances by one
				// after each read.
				String strChangeOn = TextUtility.readDBString(rset.getString(col++));
				String strClientTime = TextUtility.readDBString(rset.getString(col++));
				
				int nTimeZone = rset.getInt(col++);
				
				int	nStateCode = rset.getInt(col++);
				String nChangeByUserName = rset.getString(col++);
				int nStatusType = rset.getInt(col++);
				
				// With second signature user IDs, resolve the user name by ID
				if(AUser.isSecondSignatureUserID()){
					nChangeByUserName = AUser.getAUserNameByIDWithoutLoginID(hContext, nChangeBy);
				}
				
				// A returned transition yields no rows at all, neither a step row nor signoff
				// rows, and nRowID is not advanced.
				if (nStateCode == AR_RETURNED) {
					//Do nothing.
				} else {
					// Save to currentRow
					currentRow = (BaseSignoffRow)super.appendRow(nRowID, 0, AGILE_WFL_REQUEST, attCtr, null);
					currentRow.setProcessID(nProcessID);
					
					for (col=0; col<attCtr; col++) {
						// ROW version, save col i's value
						ArrayList strValueList = null;
						VOCell cellValue = null;
						
						switch (attList[col]) {
						case 1110: // Signoff User
						case 1111: // Signoff Status
						case 1112: // User Type
						case 3874: // Signed By
						case 12626: // Seal
						case 2000017255: // Job Function
							// not applicable
							break;
						case 1113: // Action Date
							cellValue = strChangeOn == null? null: CellValueBuilder.createDateValue(strChangeOn);
							break;
						case 1114: // Signoff Comment
							break;
						case 3596: // Client Time
							cellValue = strClientTime != null && strClientTime.length() != 0
									? new VOCellDateUserAction(strClientTime, nTimeZone) : null;
							break;
						case 3873:
						case 3933:	//Signoff History ID
						case 2000009132:
							break;
						case 3875: // Submitted By
							// Submitted By stays empty when the changer ID is 0 or the user
							// service finds no user or organization for it.
							IDName changeRef = nChangeBy == 0? null: userService.getUserOrgName(nChangeBy);
							cellValue = changeRef == null? null: new VOCellObject(changeRef.getClassID(),
									nChangeBy, nChangeByUserName );
							break;
						case 3878: // Step Name
							cellValue = new VOCellListValue(nStatusID);
							break;
						case 3879: // Next Step
							break;
						case 3934: // State
							cellValue = new VOCellListValue( nStateCode, String.valueOf(nStateCode));
							break;
						case 3935: // Workflow ID
							cellValue =  new VOCellListValue(nWflID);
							break;
						default:
							Asserts.asserts(false, "unknown attribute id: " + attList[col]);
							break;
						}
						
						if (cellValue != null) {
							currentRow.setValue (col, cellValue);
						}
					}
					
					nRowID++;	
					
					// Query Signoff
					
					ps2.setInt(1, nProcessID);
					ps2.setInt(2, nProcessID);
					rset2 = ps2.executeQuery();
					
					// The exit and entry dates are computed once per transition and shared by all
					// of its signoff rows. They are only fetched when at least one signoff exists.
					if (rset2.next()) {
						VOCellDate statusExitDate = null;
						VOCellDateUserAction statusExitLocalDate = null;
						VOCellDate statusEntryDate = null;
						VOCellDateUserAction statusEntryLocalDate = null;
						
						// The transition's CHANGED_ON is when the object left this status, so it
						// is used as the exit date.
						if (strChangeOn != null && strChangeOn.length() > 0) {
							statusExitDate = CellValueBuilder.createDateValue(strChangeOn);
							statusExitLocalDate = strClientTime != null && strClientTime.length() != 0
									? new VOCellDateUserAction(strClientTime, nTimeZone) : null;
						}
						
						if (nStateCode != AR_RETURNED && nStateCode != AR_CANCELED) {
							// Finds when this status was entered, looking no later than the exit
							// date when one is known.
							Object[] tempDates = fetchStatusEntryDate(cmobject, nStatusID, 
									statusExitDate == null? null: statusExitDate.getDate());
							
							if (tempDates != null && tempDates.length >= 2) {
								statusEntryDate = (VOCellDate)tempDates[0];
								statusEntryLocalDate = (VOCellDateUserAction)tempDates[1];
							}
						}
						
						do {
						col = 1;
						// Same read order as the SELECT list of the signoff query: ten columns
						// from A and C.COMMENTS, then the B and C date triples.
						int nSignoffID = rset2.getInt(col++);	// signoff ID
						String signOffFlags = rset2.getString(col++);					
						int nUserAssignedID = rset2.getInt(col++);
						String nUserNameAssigned = TextUtility.readDBString(rset2.getString(col++));
						
						// With second signature user IDs, resolve the user name by ID
						if(AUser.isSecondSignatureUserID()){
							nUserNameAssigned = AUser.getAUserNameByIDWithoutLoginID(hContext, nUserAssignedID);
						}
						
						int nJobFunc = rset2.getInt(col++);
						int nUserType = rset2.getInt(col++);
						int nUserAction = rset2.getInt(col++);
						int nUserSignedID = rset2.getInt(col++);						
						String nUserNameSigned = TextUtility.readDBString(rset2.getString(col++));
						
						// With second signature user IDs, resolve the user name by ID
						if(AUser.isSecondSignatureUserID()){
							nUserNameSigned = AUser.getAUserNameByIDWithoutLoginID(hContext, nUserSignedID);
						}
						
						String strComment = TextUtility.readDBString(rset2.getString(col++));
						
						String strUserAssignedID = String.valueOf(nUserAssignedID);
						String strUserSignedID = String.valueOf(nUserSignedID);

						String strBSignoffDate = TextUtility.readDBString(rset2.getString(col++)); // B.TIMESTAMP:
																	// Signoff From
																	// Date
						// Here is from Date
						String strBClientTime = TextUtility.readDBString(rset2.getString(col++)); // B.LOCAL_DATE:
																	// client
																	// time
						int nBTimeZone = rset2.getInt(col++);
						
						// Here is To Date
						String strCSignoffDate = TextUtility.readDBString(rset2.getString(col++)); // C.TIMESTAMP:
																	// Signoff To
																	// Date
						String strCClientTime = TextUtility.readDBString(rset2.getString(col++)); // C.LOCAL_DATE:
																	// client
																	// time
						int nCTimeZone = rset2.getInt(col++);
						
						BaseServiceRoute routeService = (BaseServiceRoute) ServiceLookup
								.getService(cmobject);

						String currentSignoffFlags = signOffFlags;

						// The FLAGS text from the signoff row becomes the flags of the appended
						// row; the row's object ID is the signoff ID.
						CMObjectFlags flags = new CMObjectFlags(currentSignoffFlags);
						
						currentRow = (BaseSignoffRow) super.appendRow(nRowID, nSignoffID, AGILE_WFL_REQUEST, attCtr, flags);
						currentRow.setProcessID(nProcessID);
						currentRow.setSignoffID(nSignoffID);
						currentRow.setStatusID(nStatusID);
						currentRow.setStatusType(nStatusType);
						currentRow.setStateCode(nStateCode);
						currentRow.setUserType(nUserType);
						currentRow.setUserAction(nUserAction);
						
						// The assigned ID gets class 11885 when the group service reports it as an
						// organization, otherwise 11605.
						int classID = 11605;
						
						// Organizations get the user organization class
						if(IBaseUserGroupService.INSTANCE.isOrganizationID(nUserAssignedID))
							classID = 11885;
						
						VOCellObject userCell = new VOCellObject(classID, nUserAssignedID,
								nUserNameAssigned);
						currentRow.setUser(userCell);

						// Job Function display name
						String jobFuncName = "";
						// Job function 0 or less keeps an empty display name, and the list lookup
						// is skipped.
						if(nJobFunc > 0)
							jobFuncName = ADList.getListItemValueByID(2000017204, nJobFunc);
						
						VOCellListValue jobFuncValue = new VOCellListValue(
								nJobFunc, jobFuncName);
						
						currentRow.setJobFunction(jobFuncValue);

						
						
						// The C date is the time of the user's action; it stays unset for signoffs
						// without a signoff history entry.
						if(strCSignoffDate != null && strCSignoffDate.length() > 0) {
							currentRow.setUserActionDate(CellValueBuilder.createDateValue(strCSignoffDate));
						}
						
						if(strCClientTime != null && strCClientTime.length() > 0)
							currentRow.setUserActionLocalDate(new VOCellDateUserAction(strCClientTime, nCTimeZone));
						
						currentRow.setStatusExitDate(statusExitDate);
						currentRow.setStatusExitLocalDate(statusExitLocalDate);
						
						currentRow.setStatusEntryDate(statusEntryDate);
						currentRow.setStatusEntryLocalDate(statusEntryLocalDate);
						
						// Needs setSignoffID done above, since the lookup goes through the
						// signoff's HISTORY_ID.
						fetchUserAddedDate(currentRow);

						// Only runs for user action codes 2 and 3 with an action date. It also
						// needs setUser and setStatusEntryDate above, because it reads the user ID
						// and entry date from the row.
						if (currentRow.getUserActionDate() != null
								&& currentRow.getUserActionDate().getDate() != null
								&& (nUserAction == 2 || nUserAction == 3)) {
							fetchUserFirstActionDate(cmobject, currentRow);
						}

						for (col = 0; col < attCtr; col++) {
							// ROW version, save col i's value
							ArrayList strValueList = null;
							VOCell cellValue = null;

							switch (attList[col]) {
							case 1110:
								cellValue = CellValueBuilder.createUserValue(nUserAssignedID, nUserNameAssigned);
								break;
							case 1111: // Signoff Status
								int signOffStatus = BaseStaticSignoff.getSignOffState(nUserAction);
								cellValue = new VOCellListValue(signOffStatus);
								break;
							case 1113: // Action Date
								// Prefers the action time from C and falls back to the assignment
								// time from B. For example, an unsigned signoff shows when it was
								// assigned.
								if (strCSignoffDate != null)
									cellValue = CellValueBuilder.createDateValue(strCSignoffDate);
								else if (strBSignoffDate != null)
									cellValue = CellValueBuilder.createDateValue(strBSignoffDate);
								else
									cellValue = null;
								
								break;
							case 1114: // Signoff Comments
								// The comment is shown for every user action except 0 and 4.
								if (nUserAction != 0
										&& nUserAction != 4)
									cellValue = new VOCellText(strComment);
								else
									cellValue = null;
								break;
							case 1112: // User Type
								// User types 1, 5, 14 and 15 map to list value 1; every other type
								// maps to 0.
								if (nUserType == 1
										|| nUserType == 5
										|| nUserType == 14
										|| nUserType == 15)
									cellValue = new VOCellListValue(1);
								else
									cellValue = new VOCellListValue(0);
								break;
							case 3596: // Client Time
								// Same C-then-B fallback as Action Date, each time paired with its
								// own time zone.
								if (strCClientTime != null && strCClientTime.length() != 0)
									cellValue = new VOCellDateUserAction(strCClientTime, nCTimeZone);
								else if (strBClientTime != null && strBClientTime.length() != 0)
									cellValue = new VOCellDateUserAction(strBClientTime, nBTimeZone);
								else
									cellValue = null;
								break;
							case 3873:
								// Nothing
								break;
							case 3879:
								break;
							case 3933: // Signoff History
								break;
							case 3874: // Signed By
								// Signed By stays empty when the user service returns no reference
								// for the signer ID.
								IDName userRef = userService.getUserOrgName(nUserSignedID);
								if (userRef != null)
									cellValue = new VOCellObject(userRef.getClassID(), nUserSignedID,
											nUserNameSigned);
								else
									cellValue = null;
								break;
							case 3875: // Submitted By
								break;
							case 3878: // Step Name
								cellValue = new VOCellListValue(nStatusID);
								break;
							case 3934: // State
								cellValue = new VOCellListValue( nStateCode, String.valueOf(nStateCode));
								break;
							case 3935: // Workflow ID
								cellValue = new VOCellListValue(nWflID);
								break;
							case 12626: // Seal
								break;
							case 2000017255: // Job Function
								cellValue = jobFuncValue;
								break;
							case 2000009132:
								break;
							default:
								Asserts.asserts(false, "unknown attribute id: " + attList[col]);
								break;
							}

							if (cellValue != null) {
								currentRow.setValue(col, cellValue);
							}
						}

						nRowID++;
						} while (rset2.next());
					}
				}				
			} while (rset.next());			
		} catch (Exception e) {
			throw CMAppException.convertException(e);			
		} finally {
			// 5) end
			cleanup(null, ps, rset);
			cleanup(conn, ps2, rset2);
		}
	}
    
    /**
     * Reads the CHANGE_HISTORY entry named by the signoff's HISTORY_ID, which is when the user was
     * added to the signoff. Columns 4 and 5 are the formatted time and local time, and column 3 is
     * the zone. With no match the row keeps its previous values.
     */
    private void fetchUserAddedDate(BaseSignoffRow row) throws CMAppException
    {
		Connection conn = null;				
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try {
			StringBuffer sql = new StringBuffer();
			String strTSFormat = AServerDate.DBGetDateFormat("TIMESTAMP");
			String strLDFormat = AServerDate.DBGetDateFormat("LOCAL_DATE");
			
			sql.append("SELECT TIMESTAMP, LOCAL_DATE, TIMEZONE, ");
			sql.append(strTSFormat).append(", ").append(strLDFormat);
			sql.append(" FROM CHANGE_HISTORY WHERE ID IN ");
			sql.append(" (SELECT HISTORY_ID FROM SIGNOFF WHERE ID=?) ");
			
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, row.getSignoffID());
			rset = ps.executeQuery();
			
			if (rset.next()) 
			{
				int tz = rset.getInt(3);
				String ts = TextUtility.readDBString(rset.getString(4));
				String lt = TextUtility.readDBString(rset.getString(5));
				
				row.setUserAddedDate(CellValueBuilder.createDateValue(ts));
				row.setUserAddedLocalDate(new VOCellDateUserAction(lt, tz));
			}
		} catch (CMAppException e) {
			throw e;
		} catch (SQLException e)  {
			throw CMAppException.convertException(e);
		} finally {
			cleanup(conn, ps, rset);
		}
    }
    
    /**
     * Row-based form of the entry date lookup. It needs the row's state code, status ID and exit
     * date to be set first. It does nothing for returned or canceled states. When a matching
     * transition is found, it writes the entry date and local entry date into the row.
     */
    private void fetchStatusEntryDate(CMObjectID objectID, BaseSignoffRow row) throws CMAppException
    {
		Connection conn = null;			
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		if (row.getStateCode() == AR_RETURNED || row.getStateCode() == AR_CANCELED) {
			return;
		}
		
		try {
		    VOCellDate voStatusExitDate = row.getStatusExitDate();
			Date statusExitDate = voStatusExitDate == null? null: voStatusExitDate.getDate();
			
			StringBuffer sql = new StringBuffer();
			String strTSFormat = AServerDate.DBGetDateFormat("CHANGED_ON");
			String strLDFormat = AServerDate.DBGetDateFormat("LOCAL_DATE");
			
			sql.append("SELECT /*+ index(WORKFLOW_PROCESS WORKFLOW_IDX1) */ ID, STATE, CHANGED_ON, LOCAL_DATE, TIMEZONE, ");
			sql.append(strTSFormat).append(", ").append(strLDFormat);
			sql.append(" FROM WORKFLOW_PROCESS WHERE ");
			sql.append("CHANGE_ID=? AND NEXT_STATE=? ");
			
			// Only transitions up to the status exit date
			if (statusExitDate != null) {
				// The exit date is placed in the SQL as a literal. AServerDate.format must produce
				// text that matches the 'yyyy-mm-dd hh24:mi:ss' mask, or TO_DATE fails.
				sql.append("AND CHANGED_ON<=TO_DATE('").append(AServerDate.format(statusExitDate)).append("','yyyy-mm-dd hh24:mi:ss') ");
			}
			
			// Newest first, so the first row read is the latest entry into the status at or before
			// the exit date.
			sql.append("ORDER BY CHANGED_ON DESC");

			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, objectID.getObjectID());
			ps.setInt(2, row.getStatusID());
			rset = ps.executeQuery();
			
			if (rset.next()) 
			{
				String ts = TextUtility.readDBString(rset.getString(6));
				String lt = TextUtility.readDBString(rset.getString(7));
				int tz = rset.getInt(5);
				
				row.setStatusEntryDate(CellValueBuilder.createDateValue(ts));
				row.setStatusEntryLocalDate(new VOCellDateUserAction(lt, tz));
			}
		} catch (CMAppException e) {
			throw e;
		} catch (SQLException e)  {
			throw CMAppException.convertException(e);
		} finally {
			cleanup(conn, ps, rset);
		}
    }
    
	/**
	 * @param objectID
	 * @param statusID
	 * @param statusExitDate
	 *            pass null if a status never exit. (e.g. Approved/Canceled)
	 * @return Object[2] : start [0] date, [1] local date;
	 * @throws CMAppException
	 */
    private Object[] fetchStatusEntryDate(CMObjectID objectID, int statusID, Date statusExitDate) throws CMAppException
    {
		Connection conn = null;			
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try {
			StringBuffer sql = new StringBuffer();
			String strTSFormat = AServerDate.DBGetDateFormat("CHANGED_ON");
			String strLDFormat = AServerDate.DBGetDateFormat("LOCAL_DATE");
			
			sql.append("SELECT /*+ index(WORKFLOW_PROCESS WORKFLOW_IDX1) */ ID, STATE, CHANGED_ON, LOCAL_DATE, TIMEZONE, ");
			sql.append(strTSFormat).append(", ").append(strLDFormat);
			sql.append(" FROM WORKFLOW_PROCESS WHERE ");
			sql.append("CHANGE_ID=? AND NEXT_STATE=? ");
			
			// Only transitions up to the status exit date
			if (statusExitDate != null) {
				sql.append("AND CHANGED_ON<=TO_DATE('").append(AServerDate.format(statusExitDate)).append("','yyyy-mm-dd hh24:mi:ss') ");
			}
			
			sql.append("ORDER BY CHANGED_ON DESC");

			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, objectID.getObjectID());
			ps.setInt(2, statusID);
			rset = ps.executeQuery();
			
			if (rset.next()) 
			{
				String ts = TextUtility.readDBString(rset.getString(6));
				String lt = TextUtility.readDBString(rset.getString(7));
				int tz = rset.getInt(5);
				
				Object[] rv = new Object[2];
				rv[0] = CellValueBuilder.createDateValue(ts);
				rv[1] = new VOCellDateUserAction(lt, tz);
				return rv;
			} else {
				return null;
			}
		} catch (CMAppException e) {
			throw e;
		} catch (SQLException e)  {
			throw CMAppException.convertException(e);
		} finally {
			cleanup(conn, ps, rset);
		}
    }
    
    /**
     * @param objectID
     * @param row
     * @throws CMAppException  only applied on Approval/Rejection case
     */
    private void fetchUserFirstActionDate(CMObjectID objectID, BaseSignoffRow row) throws CMAppException
    {
		Connection conn = null;			
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try {
		    VOCellDate voStatusEntryDate = row.getStatusEntryDate();
			Date statusEntryDate = voStatusEntryDate == null? null: voStatusEntryDate.getDate();			
			VOCellDate voUserActionDate = row.getUserActionDate();
			Date userActionDate = voUserActionDate == null? null: voUserActionDate.getDate();			
			// The user ID comes from the cell set by setUser, so this method must run after that
			// call.
			int userID = row.getUser().getID();
			
			if (statusEntryDate == null) {
			    return;
			}
			
			if (userActionDate == null) {
			    return;
			}
			
			StringBuffer sql = new StringBuffer();
			String strTSFormat = AServerDate.DBGetDateFormat("TIMESTAMP");
			String strLDFormat = AServerDate.DBGetDateFormat("LOCAL_DATE");

			sql.append("SELECT /*+ index(CHANGE_HISTORY CHANGE_HIS_IDX1) */  TIMESTAMP, LOCAL_DATE, TIMEZONE, ");
			sql.append(strTSFormat).append(", ").append(strLDFormat);
			sql.append(" FROM CHANGE_HISTORY WHERE CHANGE_ID=? ");
			sql.append(" AND PREV_STATUS=? AND USER_ID=? AND EVENT_TYPE IN (12, 13, 621)  ");
			
			sql.append(" AND TIMESTAMP>TO_DATE('").append(AServerDate.format(statusEntryDate)).append("','yyyy-mm-dd hh24:mi:ss') ");
			sql.append("AND TIMESTAMP<=TO_DATE('").append(AServerDate.format(userActionDate)).append("','yyyy-mm-dd hh24:mi:ss') ");
			sql.append("ORDER BY TIMESTAMP ASC");
			
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, objectID.getObjectID());
			ps.setInt(2, row.getStatusID());
			ps.setInt(3, userID);
			rset = ps.executeQuery();
			
			// Only see the first one
			if (rset.next()) 
			{
				String ts = TextUtility.readDBString(rset.getString(4));
				String lt = TextUtility.readDBString(rset.getString(5));
				int tz = rset.getInt(3);
				
				row.setFirstUserActionDate(CellValueBuilder.createDateValue(ts));
				row.setFirstUserActionLocalDate(new VOCellDateUserAction(lt, tz));
			}
		} catch (CMAppException e) {
			throw e;
		} catch (SQLException e)  {
			throw CMAppException.convertException(e);
		} finally {
			cleanup(conn, ps, rset);
		}
    }
	
	/**
	 * Appends the pending row when the current status type is pending.
	 * @param context
	 * @param workflowID
	 * @param attList
	 */
	private void appendPendingRow(IClientContext context, int workflowID, int[] attList) throws CMAppException
	{
		CMObjectID cmobject = getCMObjectID();
		IBaseServiceRoute routeService = (IBaseServiceRoute) ServiceLookup.getService(cmobject);
		
		int statusType = routeService.getCurrentStatusType(context, cmobject);
		if (statusType != 0) {
			return;
		}
		
		int statusID = routeService.getCurStatusID(context, cmobject);
		
		BaseRow pending = super.appendRow(0, 0, AGILE_WFL_REQUEST, attList.length, null);
		for (int col = 0; col < attList.length; col++) {
			int attID = attList[col];
			String strValue = "";
			
			switch (attID) {
			case 3878: //"Step Name"
				pending.setValueByAtt(attID, new VOCellListValue(statusID));
				break;
			case 3934: //"State"
				pending.setValueByAtt(attID, new VOCellListValue(AR_PENDING));
				break;
			case 3935: //"Workflow ID"
				pending.setValueByAtt(attID, new VOCellListValue(workflowID));
				break;
			default:
				pending.setValueByAtt(attID, strValue);
			}
		}
	}
	
	/**
	 * If some user names have associated member names, append member names to
	 * display names.
	 *
	 * @param hContext
	 * @param id
	 * @throws CMAppException
	 */
	private String appendGroupName(IClientContext hContext, int id) throws CMAppException
	{
		try {
			String groupName = IBaseUserGroupService.INSTANCE.getGroupName(id);
			if(groupName != null)
				return "";
		}
		catch(Exception e) {
		}
		
		
		IDName[] groupNames = IBaseUserGroupService.INSTANCE.getGroupNames(id);
		if (groupNames != null && groupNames.length > 0) {
			return " (" + BaseUtil.toNames(groupNames) + ")";
		}
		
		return "";
	}
	
	/**
	 * Eleven attribute IDs, each handled by both attribute switches in loadTable. A new array is
	 * built on every call, so callers can change the result freely.
	 */
	public int[] getStdAtts()
	{
		int[] stdAtts =
		{
		 3934,	// State
		 3935,	// Workflow ID
		 3878, // Step Name
		 1110, // Signoff User
		 1112, // User Type
		 1111, // Signoff Status
		 2000017255, // Job Function
		 3874,	// Signed By
		 3875, // Submitted By
		 1113, // Action Date
		 1114, // Signoff Comments
		};
		
		return stdAtts;
	}

	public String getWorkFlowNameByID(IClientContext hContext,int nWflID) 
	{		
		return BaseStaticSignoff.getWorkFlowNameByID(hContext,nWflID);
	}



	public String getStatusNameByID(IClientContext hContext,int nStatID) 
	{		
		return BaseStaticSignoff.getStatusNameByID(hContext,nStatID);
	}
	
	public String getStateName(IClientContext hContext, int nState) throws CMAppException
	{	
		return BaseStaticSignoff.getStateName(hContext,nState);
	}
}
