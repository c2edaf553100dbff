package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.request.ReleaseChangePara;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for route DAOs; subclasses supply table name, flag positions and map IDs through
 * getFlagByMapID, getIDByMapID and getTableName.
 */
public abstract class BaseRouteDAO extends BaseObjectDAO {
	//Initialize the LOG to the current class
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseRouteDAO.class.getName());
	//Set the DEBUG to the Logger status
	public static transient boolean DEBUG = BaseRouteDAO.LOG.isDebugEnabled();

	protected SetupDAO setupDAO;
	protected String orclNullStr = "null";

	/**
	* Method: unreleaseChange
	* Description: this method is to call unreleaseChangeTmp method to unrelease the changes.
	* @param unreleaseChangeParaList List of ReleaseChangePara
	* @throws CMAppException if there is a general all platform exception
	*/
	protected void unreleaseChange(
		final List<ReleaseChangePara> unreleaseChangeParaList)
		throws CMAppException {
		unreleaseChangeTmp(unreleaseChangeParaList);
	}

	/**
	* Method: unreleaseChangeTmp
	* Description: this method is to unrelease the changes.
	* @param unreleaseChangeParaList List of ReleaseChangePara
	* @throws CMAppException if there is a general all platform exception
	*/
	@SuppressWarnings("unchecked")
	private void unreleaseChangeTmp(final List unreleaseChangeParaList)
		throws CMAppException {

		// Null or empty input does nothing.
		if (unreleaseChangeParaList == null
			|| unreleaseChangeParaList.size() == 0) {
			return;
		}
		for (int i = 0; i < unreleaseChangeParaList.size(); i++) {
			final ReleaseChangePara changePara =
				(ReleaseChangePara) unreleaseChangeParaList.get(i);

			final int currentChange = changePara.getObjID().getObjectID();
			String flags = setupDAO.getFlags(currentChange, getTableName());

			// Unreleasing clears the cancel flag and the release flag; map IDs with a negative
			// flag position are skipped.
			final int cancelFlag = getFlagByMapID(2);
			if (cancelFlag >= 0) {
				flags =
					setupDAO.constructNewFlags(flags, cancelFlag, 0);
			}
			final int releaseFlag = getFlagByMapID(0);
			if (releaseFlag >= 0) {
				flags =
					setupDAO.constructNewFlags(
						flags,
						releaseFlag,
						0);
			}

			changePara.setFlag(flags);

		}

		// All flags are written in one status update after the loop.
		updateObjectStatusOpt(unreleaseChangeParaList);
	
	}

	/**
	* Method: logHistory
	* Description: this method logs the change history.
	* @param hContext IClientContext
	* @param rowID int
	* @param changeStatus int
	* @param userType int
	* @param userID int
	* @param eventType int
	* @param changeID int
	* @param findNumber String
	* @param affectedItem int
	* @param affectedClass int
	* @param siteID int
	* @param strTime String
	* @param detail String
	* @param comment String
	* @param processFlag int
	* @param classID int
	* @param clientDate String
	* @param time_zone int
	* @param approveForGroupList String
	* @param templateId int
	* @return String
	* @throws CMAppException if there is a general all platform exception
	*/
	public String logHistory(
		final IClientContext hContext,
		final int rowID,
		final int changeStatus,
		final int userType,
		final int userID,
		final int eventType,
		final int changeID,
		final String findNumber,
		final int affectedItem,
		final int affectedClass,
		final int siteID,
		final String strTime,
		final String detail,
		final String comment,
		final int processFlag,
		final int classID,
		final String clientDate,
		final int time_zone,
		final String approveForGroupList,
		final int templateId)
		throws CMAppException {

		int len = 0;
		int deflen = 0;
		String detailsText = detail;

		deflen = detail == null ? 0 : detail.length();
		len = deflen;

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = getConnection();
		
				String flagOrclNumStr = null;
				if (processFlag != 0)
					flagOrclNumStr = String.valueOf(processFlag);

				// For event types 12 and 13, the details are prefixed with the user's group names
				// in parentheses.
				if (eventType == 12
					|| eventType == 13) {
					// prefix the details with the names of the user's groups
					StringBuffer sql = new StringBuffer();
					sql.append("select ").append(
						"a.name").append(
						" from user_group a, user_assignment b").append(
						" where a.id = b.objectid ").append(
						"and b.class = ? and b.user_id = ?");
					ps =
						con.prepareStatement(
							sql.toString());

					// class of the user group assignments
					ps.setInt(
						1,
						11885);
					ps.setInt(2, userID);
					rset = ps.executeQuery();

					String deptName;
					int deptNameLeng;

					StringBuffer deptText = new StringBuffer();
					while (rset.next()) {
						deptName= rset.getString(1);
						deptNameLeng= deptName==null? 0: deptName.length();
						// The text is kept under about 1998 characters; the first group is always
						// added, and a later one only if it and its comma fit.
						if (len <= 1998) {
							if (len == deflen) {
								deptText.append("(").append(deptName);
							} else if (len + deptNameLeng + 1  < 1998) { //assume there is a "," in between
												deptText.append(
													",").append(
													deptName);
							}

								// len also grows for names that were skipped, so once it passes
								// 1998 the prefix is closed.
								len = len + deptNameLeng + 1;
								}
						else {
						// Reaching the closing branch with no groups added writes a placeholder.
						if (len == deflen) {
								deptText.append(
									"(No Department Assigned");
							}

							// The prefix is only attached when the length limit is passed; if the
							// groups run out first, detailsText stays unchanged.
							detailsText =
								deptText.toString()
									+ ") "
									+ detailsText;
								break;

						}

						}

					releaseResources(null, ps, rset);
			}
			String userName;
			userName =
				setupDAO.getUserFullName(
					hContext,
					userID);

			int flag_OrclNum;
			// A process flag of 0 is stored as -99999999, a sentinel that replaces a null.
			flag_OrclNum =
				flagOrclNumStr == null ? -99999999 : Integer.parseInt(flagOrclNumStr);

			insertChangeHistory(
				rowID,
				changeStatus,
				userType,
				userID,
				userName,
				eventType,
				changeID,
				findNumber,
				affectedItem,
				affectedClass,
				strTime,
				detailsText,
				comment,
				flag_OrclNum,
				classID,
				clientDate,
				time_zone,
				eventType == 21 ? changeStatus : -99999999,
				siteID,
				approveForGroupList,
				hContext.getVersionNum(),
				templateId);

			// Returns the original detail, not the prefixed text that was stored.
			return (detail);
		} catch (SQLException sqlex) {
			throw new CMAppException(sqlex);
		} catch (Exception ex) {
			throw new CMAppException(ex);
		} finally {
			releaseResources(con, ps, rset);
		}
	}

	protected void cancelChange(
		IClientContext hContext,
		CMObjectID objID,
		int cancelStatus,
		int stsType)
		throws CMAppException {
		ReleaseChangePara changePara = new ReleaseChangePara(hContext, objID, cancelStatus, stsType);

		List list = new ArrayList();
		list.add(changePara);
		cancelChangeTmp(list);

	}

	protected void cancelChange(
		List paraList)
		throws CMAppException {
		cancelChangeTmp(paraList);
	}
	
	/**
	 * The status is updated before the cancel flag is set for each change; a null or empty list
	 * does nothing.
	 */
	private void cancelChangeTmp(List paraList) throws CMAppException {

		if (paraList == null || paraList.size() == 0) {
			return ;
		}

		try {

			updateObjectStatusOptForCancel(
				paraList);
	
			for (int i = 0; i < paraList.size(); i++) {
				ReleaseChangePara changePara = (ReleaseChangePara)paraList.get(i);
	
				int id_in = changePara.getObjID().getObjectID();
			
				
					final int cancelFlag = getFlagByMapID(2);
		
					// A negative flag position means this object type has no cancel flag.
					if (cancelFlag >= 0){
						setupDAO.updateFlag(
							id_in,
							cancelFlag,
							1,
							getTableName());
					}
				
			}
		
			
		} catch (CMAppException ex) {
			throw ex;
		}
	
	}

	/**
	* Method: releaseChange
	* Description: this method sets the release flags of the change and updates its status.
	* @param hContext IClientContext
	* @param objID CMObjectID
	* @param releaseDate String
	* @param relStatus int
	* @param stsType int
	* @throws CMAppException if there is a general all platform exception
	*/
	protected void releaseChange(
		IClientContext hContext,
		CMObjectID objID,
		String releaseDate,
		int relStatus,
		int stsType)
		throws CMAppException {

		ReleaseChangePara changePara = new ReleaseChangePara(hContext, objID, releaseDate, relStatus, stsType);

		List<ReleaseChangePara> list = new ArrayList<ReleaseChangePara>();
		list.add(changePara);
		releaseChangeTmp(list);
	
	}

	protected void releaseChange(
		List<ReleaseChangePara> paraList)
		throws CMAppException {

		releaseChangeTmp(paraList);
	
	}
	
	private void releaseChangeTmp(List paraList) throws CMAppException {

	 if (paraList == null || paraList.size() == 0) {
                return ;
        }

        IBaseServerTable cpTable;

        for(int i=0;i<paraList.size(); i++) {
             ReleaseChangePara changePara = (ReleaseChangePara)paraList.get(i);
             IClientContext hContext = changePara.getCtx();
		CMObjectID objID = changePara.getObjID();
            
           cpTable = getTable(hContext, objID,  getIDByMapID(0));
		
		// Flags come from row 0 of the change's own table, read again for every change.
		String changeFlags = cpTable.getRowByIndex(0).getFlags().toString();

		
     		// Release sets the release flag and clears the cancel flag, the reverse of unrelease.
     		final int releaseFlag = getFlagByMapID(0);
                    if (releaseFlag >= 0){
			changeFlags = setupDAO.constructNewFlags(changeFlags, releaseFlag, 1);
			}
		
     		final int cancelFlag = getFlagByMapID(2);
        
            if (cancelFlag >= 0){
			changeFlags =
                 		setupDAO.constructNewFlags(changeFlags, cancelFlag, 0);
		}
             changePara.setFlag(changeFlags);
        }
        updateObjectStatusOpt(paraList);
       

    }
	

	/**
	Method: copySignoff
	Description: this method handles the copy signoff signoff action
	@param  hContext IClientContext
	@param currprocessid int
	@param  nextCCBprocessId int
	@param chghistoryid int
	@param action int
	@return  void
	@throws  CMAppException general app exception
	*/
	protected void copySignoff(
		IClientContext hContext,
		int currprocessid,
		int nextCCBprocessId,
		int chghistoryid,
		int action
		) throws CMAppException {
		int[] actions = new int[1];
		actions[0] = action;
		copySignoff(hContext, currprocessid, nextCCBprocessId, chghistoryid, actions);
	}

	/**
	 * Wraps the actions in one item that carries no approver filter of its own.
	 */
	protected void copySignoff(
		IClientContext hContext,
		int currprocessid,
		int nextCCBprocessId,
		int chghistoryid,
		int[] actions
		) throws CMAppException {
			ArrayList list = new ArrayList();
			list.add(new SignOffDataInsert(hContext, currprocessid, nextCCBprocessId, chghistoryid, actions));
			copySignoff(list);
	}

	
	/**
	 * Copies signoff rows of each item's current process into its next process, one insert per
	 * matched row and action; an empty or null list does nothing.
	 */
	protected void copySignoff(List list) throws CMAppException {
		
		if (list == null || list.size() == 0) return;

		final String insertSignOffSql =
                        "INSERT INTO SIGNOFF (ID,CHANGE_ID,PROCESS_ID,USER_ASSIGNED,USER_SIGNED,USER_NAME_ASSIGNED,USER_NAME_SIGNED,REQUIRED,SIGNOFF_STATUS, HISTORY_ID, "
                		+ "SIGNOFF_HISTORYID,FLAGS, JOB_FUNC)  VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";

                        Connection con = null;
                        PreparedStatement ps = null;
                PreparedStatement ps2 = null;
                        ResultSet rset = null;
          String UserName;
                        String UserNameSigned;
                        // Thirty-two flag characters, all '0'; action 2 sets the third character
                        // for matching rows, and the change is never reset, so it carries into
                        // every later row inserted in this call.
                        String signoffFlags =  "00000000000000000000000000000000";

                try {
                    con = getConnection();
	
			int recChangeID,recRequired,recSignoffStatus;
                        int recUserAssigned;
                        int recUserSigned;
			int signoff_status;
                        int recSignoffHistoryID;
                        int recHistoryID;
                        int history_id;
                        String user_signed;
                        String signoff_historyid;
                        int tableID;
                        String user_name_signed;

			 final String FIXED_SQL = "select HISTORY_ID, SIGNOFF_HISTORYID, CHANGE_ID, required, signoff_status, "
                                + "USER_ASSIGNED, USER_SIGNED, JOB_FUNC from signoff where process_id = ?";


                    ps2 = con.prepareStatement(insertSignOffSql);
			IntArray approvers;

			int count = 0;
			int recJobFunc, currprocessid, nextCCBprocessId, chghistoryid;
			boolean needFilter;
			int[] actions;
			IClientContext hContext;
			SignOffDataInsert so;

			for (int m = 0; m < list.size(); m++) {
				so = (SignOffDataInsert)list.get(m);
				currprocessid = so.getCurrprocessid();
				nextCCBprocessId = so.getNextCCBprocessId();
				chghistoryid = so.getChghistoryid();
				actions = so.getAction();
				hContext = so.getCtx();
				approvers = so.getApprovers();
				needFilter = so.isNeedFilter();
				// An empty approver list gets a single 0 so the IN clause built below is never
				// empty and stays valid SQL.
				if (approvers.size() == 0)  approvers.add(0);

			 	StringBuffer sqlTmp = new StringBuffer(FIXED_SQL);

				if (needFilter)
                                	sqlTmp.append(" and ").append(SQLHelper.prepareInClause("user_assigned", approvers.size()));
	
				 // Each item builds its own SQL because the IN clause length depends on the
				 // approver count, so the previous statement and result set are closed first.
				 releaseResources(null, ps, rset);  //close the previous ps and rset, since a new ps is prepared for each iteration
					
                        	ps = con.prepareStatement(sqlTmp.toString());

                        	ps.setInt(1, currprocessid);

				// Approver placeholders start at 2 because index 1 is the process id.
				if (needFilter) {
				int idx = 2;
					for (int i = 0; i < approvers.size(); i++)
						ps.setInt(idx++, approvers.get(i));
				}

                        	rset = ps.executeQuery();
	

                        	while (rset.next()) {

                                	UserNameSigned = "";
	
                                	tableID = 0;
	
                                	recHistoryID = rset.getInt(1);
                                	recSignoffHistoryID = rset.getInt(2);
					recChangeID = 	rset.getInt(3);
					recRequired = rset.getInt(4);
                                	recSignoffStatus = rset.getInt(5);
                                	recUserAssigned = rset.getInt(6);
                                	recUserSigned = rset.getInt(7);
					recJobFunc = rset.getInt(8);

                                	UserName = setupDAO.getUserFullName(hContext, recUserAssigned);

                                	if (recUserSigned != 0) {
                                        	UserNameSigned = setupDAO.getUserFullName(hContext, recUserSigned);
					}
		

					user_signed = String.valueOf(recUserSigned);
					user_name_signed = String.valueOf(UserNameSigned);
					signoff_status = 0;
					history_id = 0;
					signoff_historyid = String.valueOf(recSignoffHistoryID);

					// One source row can produce one new row per action, so two matching actions
					// insert two copies with separate ids.
					for (int i = 0; i < actions.length; i++) {
						tableID = 0;
		

						final int action = actions[i];
		
						// Action 1 copies rows whose status and required type match, resetting the
						// status to 7, 13 or 8 by required type and linking them to the new
						// history id.
						if (action == 1) {
							if ((recSignoffStatus == 0 || recSignoffStatus == 4 || recSignoffStatus == 5
										|| recSignoffStatus == 7 || recSignoffStatus == 8  || recSignoffStatus == 12 || recSignoffStatus == 13)
								&& (recRequired == 1 || recRequired == 2
										|| recRequired == 5 || recRequired == 6
										|| recRequired == 14 || recRequired == 15 )) {
									tableID = setupDAO.getNextVal(); 
									// Required 1 or 5 gives 7, required 14 or 15 gives 13, and
									// required 2 or 6 gives 8.
									signoff_status = recRequired == 1 ||  recRequired == 5 ? 7
												: (recRequired == 14 ||  recRequired == 15) 
													?  13
												: 8;
									history_id = chghistoryid;
                                		} 
                        		} else if (action == 2) {
							if (recSignoffStatus == 2 || recSignoffStatus == 3) { 
									tableID = setupDAO.getNextVal();
									signoff_status = recSignoffStatus;
									history_id = recHistoryID;
									// Sets the third flag character to '1'; signoffFlags is shared
									// across rows and items, so later inserts keep this value.
									signoffFlags = signoffFlags.substring(0, 2) + "1" + signoffFlags.substring(3);
                                        		} else if (recSignoffStatus == 11){
                                            			tableID = setupDAO.getNextVal();
                                            			signoff_status = recSignoffStatus;
                                            			history_id = recHistoryID;
                                        		}
						} else if (action == 3) {
							if ((recSignoffStatus == 2 || recSignoffStatus == 3 || recSignoffStatus ==  11)
		            					&& (recRequired == 1 || recRequired == 2
		            							|| recRequired == 5 || recRequired == 6
												|| recRequired == 14 || recRequired == 15)) {
									tableID = setupDAO.getNextVal();
									signoff_status = recRequired == 1 ||  recRequired == 5 ? 7
												: (recRequired == 14 ||  recRequired == 15) 
												?  13
												: 8;
									history_id = chghistoryid;
									// These values are handed to setIntOrNull, so the new row
									// stores no signer and no signoff history id.
									user_signed = orclNullStr;
									user_name_signed = null;
									signoff_historyid = orclNullStr;
                                		}
						}
			
					
						// tableID stays 0 unless an action matched, so only matched rows are
						// inserted.
						if (tableID >0) {
							ps2.setInt(1, tableID);

							ps2.setInt(2, recChangeID);
							ps2.setInt(3, nextCCBprocessId);
							ps2.setInt(4, recUserAssigned);
							setIntOrNull(ps2, 5, user_signed);  	
						
							ps2.setString(6, UserName);
							ps2.setString(7, user_name_signed);
							ps2.setInt(8, recRequired);
							ps2.setInt(9, signoff_status);
							ps2.setInt(10, history_id);
							setIntOrNull(ps2, 11, signoff_historyid);  	
							ps2.setString(12, signoffFlags);
							ps2.setInt(13, recJobFunc);

							ps2.addBatch();
							count++;


							// Batches are flushed every 200 rows to bound memory; count keeps
							// running across items, so one batch may mix rows from several items.
							if (count >= 200) {
								ps2.executeBatch();
								ps2.clearBatch();
								count = 0;
		
							}

					}  //end of if

				} //end of for each action
		
                	} //while (rset.next())
				
			}// end of for each signoff data
			
			// Sends the rows left over after the last full batch of 200, for example 450 rows give
			// batches of 200, 200 and 50.
			if (count > 0) {
				ps2.executeBatch();
				
			}
	

		} catch(SQLException sqlEx) {
			throw new CMAppException(sqlEx);

		} catch (CMAppException ex) {
			throw ex;
		} finally {
			releaseResources(null, ps2, null);

                 	releaseResources(con, ps, rset);
		}
	}

	
	/**
	* Method: notifyApprovers
	* Description: this method copies the signoff rows of required types 1 and 5 for a change and process into new signoff rows
	* @param hContext IClientContext
	* @param objID CMObjectID
	* @param historyid int
	* @param changeID int
	* @param processid int 
	* @param signoffStatus int
	* @param changeOriginator int
	* @throws CMAppException if there is a general all platform exception
	*/
	protected void notifyApprovers(
		IClientContext hContext,
		CMObjectID objID,
		int historyid,
		int changeID,
		int processid,
		int signoffStatus, 
		int changeOriginator)
		throws CMAppException {
		Connection con = null;
                try {
                    con = getConnection();
	
                        StringBuffer sql = new StringBuffer();
                        sql.append(
                                "insert into signoff (id, process_id, change_id, user_assigned, USER_NAME_ASSIGNED, required, signoff_status,history_id, FLAGS) ").append(
                                "select " +  setupDAO.getNextVal() + ", processid, changeID, user_assigned, USER_NAME_ASSIGNED, required, signOffStatus, historyid, signOffFlags").append(
                                " from signoff").append(
                                " where change_id = " + changeID + " and required in (1, 5) and process_id = "+  processid +  " user_assigned != " + changeOriginator);

                        execSQL(con, sql.toString());
		} catch (CMAppException ex) {
			throw ex;
		} finally {
			releaseResources(con, null, null);
		}

	}

	
	/**
	* Method: notifyPeople
	* Description: Add who to notify
	* @param hContext IClientContext
	* @param objID CMObjectID 
	* @param userList String
	* @param userType int
	* @param historyid int
	* @param unique_id int
	* @param changeID int
	* @param processid_OrclNum String
	* @param signoffStatus int
	* @param chkOrig int
	* @return int the given unique_id
	* @throws CMAppException if there is a general all platform exception
	*/
	protected int notifyPeople(
			IClientContext hContext,
			CMObjectID objID, 
			String userList,
			int userType,
			int historyid,
			int unique_id,
			int changeID,
			String processid_OrclNum,
			int signoffStatus,
			int chkOrig) throws CMAppException {

		
		// A blank list returns the given id without touching the database.
		if (userList == null || userList.trim().length() <=0) return unique_id;

		ArrayList list = new ArrayList();
		list.add(
			new NotifyPeoplePara(hContext,					
			objID, 
			userList,
			userType	,
			historyid,
			unique_id,
			changeID,
			processid_OrclNum,
			signoffStatus,
			chkOrig));
	
		notifyPeople(list);
		return unique_id;

	}


	/**
	* Method: notifyPeople
	* Description: Add who to notify
	* @param list List of NotifyPeoplePara
	* @return int
	* @throws CMAppException if there is a general all platform exception
	*/
	
	protected int notifyPeople(List list) throws CMAppException {

		if (list == null || list.size() == 0) return 0;
		
		NotifyPeoplePara np;
		IClientContext hContext;
		CMObjectID objID;

		int jobFuncID = -1;
		int userID = 0;

		int count = 0;
		int i_userType;
		int originatorID = 0;
		int unique_id = 0;

		Connection con = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet rset = null;

		try {
			con = getConnection();

			String version;
			int DupCnt = 0;

			String userList;
			SignoffUser[] userListWithJobFunc;
			int userType;
			int historyid;
			int changeID;
			String processid_OrclNum;
			int signoffStatus;
			int chkOrig;

			//1. create a Prepared statement for searching for duplication signOff
			String signoffFlags =  "00000000000000000000000000000000";

			StringBuffer sql = new StringBuffer();
			sql.append(
			"select count(*)").append(
			" from signoff").append(
			" where process_id = ? and user_assigned = ? and change_id = ? and version = ? and job_func = ? and required not in (3,4) and signoff_status != 6");

			ps =
				con.prepareStatement(
					sql.toString());

			//2. batch insert all the signoffs

			sql = new StringBuffer();
			sql.append(
			"insert into signoff (id, process_id, change_id,user_assigned,USER_NAME_ASSIGNED, required, signoff_status,history_id,FLAGS, version,job_func)").append(
			" VALUES( ? , ? , ? ,? ,? ,? ,? ,? ,?, ?, ?)");

				

			ps2 =
				con.prepareStatement(
					sql.toString());


			for (int m = 0; m < list.size(); m++) {
				np = (NotifyPeoplePara)list.get(m);
				userList = np.getUserList();
				userListWithJobFunc = np.getUserListWithJobFunc();
				if (userListWithJobFunc == null && (userList != null && userList.trim().length() > 0))
					userListWithJobFunc = SignoffUser.convertFromUserIDArray(new IntArray(userList));
	
				userType = np.getUserType();
				historyid = np.getHistoryid();
				unique_id = np.getUnique_id();
				changeID = np.getChangeID();
				processid_OrclNum = np.getProcessid_OrclNum();
				signoffStatus = np.getSignoffStatus();
				chkOrig = np.getChkOrig();

				hContext = np.getCtx();

				// no version unless the context has a positive version number
				version = null;
				// Version stays null unless the context version is positive, and setIntOrNull
				// receives that null.
				if (hContext.getVersionNum() > 0)
					version = String.valueOf(hContext.getVersionNum());
				objID = np.getObjID();

				IBaseServerTable cpTable;
				
           			cpTable =  getTable(hContext, objID, getIDByMapID(0));

				// The originator is read from row 0 of the change table; if the cell is null,
				// originatorID keeps its value from an earlier item.
				VOCell user = cpTable.getCellValueByAtt(getIDByMapID(3),0);

				if(user !=null)
					originatorID = user.getID();

				// Items without any users are skipped after the originator lookup.
				if (userListWithJobFunc == null || userListWithJobFunc.length == 0) continue;

				if (DEBUG) {
					LOG.debug("list is : " + userList);
				}

				userList.split(",");

				BaseServiceRoute routeService = (BaseServiceRoute) ServiceLookup.getService(objID);

				for (int i = 0; i < userListWithJobFunc.length; i++) {
					// Entries that are null or have neither a job function nor a user are skipped;
					// a missing job function stores -1 and a missing user stores 0.
					if (userListWithJobFunc[i] == null) continue;
					
					if (userListWithJobFunc[i].getJobFunction() == null && userListWithJobFunc[i].getUser() == null) continue;

					jobFuncID = userListWithJobFunc[i].getJobFunction() == null ? -1 : userListWithJobFunc[i].getJobFunction().getID();
					userID = userListWithJobFunc[i].getUser() == null ?  0 : userListWithJobFunc[i].getUser().getID();
	
					// With chkOrig set to 1, the originator is always inserted with type 0,
					// whatever userType was given.
					i_userType = chkOrig == 1 && userID == originatorID ? 0  : userType;
					
					setIntOrNull(ps, 1, processid_OrclNum);
					ps.setInt(2, userID);
					ps.setInt(3, changeID);
					setIntOrNull(ps, 4, version);
					ps.setInt(5, jobFuncID);
					
					// The result set from the previous user is closed before the duplicate query
					// runs again.
					if (rset!=null)	rset.close();
					rset = ps.executeQuery();
					// The duplicate count is only updated when the query returns a row; count(*)
					// always does.
					if (rset.next()) {
							DupCnt = rset.getInt(1);
					}
					
					if (DEBUG) {
						LOG.debug("USERID : " + userID);
					}

					String userName;
					// A failed name lookup stores an empty name instead of aborting the batch.
					try {
						userName = setupDAO.getUserFullName(hContext, userID);
					} catch (CMAppException ex) {
						userName = "";
					}

					// Types 0, 3 and 4 are always inserted; other types only when no matching
					// signoff already exists.
					if (DupCnt == 0 || i_userType == 3|| i_userType == 4 || i_userType == 0) {
						unique_id = setupDAO.getNextVal();

						ps2.setInt(1, unique_id);
						setIntOrNull(ps2, 2, processid_OrclNum);
						ps2.setInt(3, changeID);
						ps2.setInt(4, userID);
						ps2.setString(5, userName);
						ps2.setInt(6, i_userType);
						ps2.setInt(7, signoffStatus);
						ps2.setInt(8, historyid);
						ps2.setString(9, signoffFlags);	
						setIntOrNull(ps2, 10, version);
						ps2.setInt(11, jobFuncID);

						ps2.addBatch();	
						count++;

						if (count >= 200) {
							ps2.executeBatch();
							ps2.clearBatch();
							count = 0;
		
						}
					}
		
				}
			}

			if (count > 0) {
				ps2.executeBatch();
				
			}

			} catch (SQLException sqlExp) {
				throw new CMAppException(sqlExp);

			} catch (CMAppException ex) {
				throw ex;
			} finally {
				releaseResources(null, ps2, null);
				releaseResources(con, ps, rset);
			}
		return unique_id;
	}

		
}
