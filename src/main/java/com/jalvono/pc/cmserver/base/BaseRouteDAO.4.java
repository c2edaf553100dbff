package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.pc.cmserver.request.ReleaseChangePara;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRouteDAO extends BaseObjectDAO {
    protected SetupDAO setupDAO;
    protected String orclNullStr = "null";
    
    protected void failNotifyChange (IClientContext hContext, CMObjectID objID, String strDate, String notifyList,
            String DetailNote, String clientDate,int time_zone, int createUser, int autopromoteFlag, int nextStatus, 
            int userAssigned, SignoffUser[] approveForGroups, boolean isSignoffed, SignoffUser[] escalations, 
            SignoffUser[] transfers, boolean signoffForSelf, int[] selfJobFuncs, boolean bUrgent, boolean IfPasswordRequiredOpt) throws CMAppException {
        
        boolean isSignoffWithEscalations = (escalations != null) && (escalations.length > 0);
        boolean isSignoffWithTransfers = (transfers != null) && (transfers.length > 0);
        boolean isSignoffWithUserGroups = (approveForGroups != null) && (approveForGroups.length > 0);
        boolean isSignoffWithNewApproval = 
                    isSignoffWithEscalations || isSignoffWithTransfers
                        || isSignoffWithUserGroups || signoffForSelf;
        
        int id_in = objID.getObjectID();
        int changeClass = objID.getObjClass();
        String hasNoExitNotified = "";
        String UserAssignedName = null;
        String UserSignedName = null;
        String hasNotified = "";
        String user_Name = null;
        
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        StringBuffer approveForGroupListStrBuf = new StringBuffer();
        
        List<SignoffUser> assignedUsers = new ArrayList<SignoffUser>();
        
        try {
            con = getConnection();
            
            String HistoryDetail = DetailNote;
            
            String HistoryComment = null;
            
            String currprocessid_OrclNum = orclNullStr, userID_OrclNum, processflags =orclNullStr;
            if(createUser == 0)
                userID_OrclNum = orclNullStr;
            else{
                userID_OrclNum = String.valueOf(createUser);
                UserSignedName = setupDAO.getUserFullName(hContext,Integer.parseInt(userID_OrclNum));
            }
            int UserAssID = userAssigned;
            if(UserAssID!= 0)
                UserAssignedName = setupDAO.getUserFullName(hContext,UserAssID);
            // get flags and current status info
            StringBuffer sql = new StringBuffer();
            sql.append("select ").append(getStatusColumn()).append(",")
                .append(getObjectFlagsColumn()).append(" from ")
                .append(getTableName()).append(" where ")
                .append(getIDColumn()).append(" = ?");
            ps = con.prepareStatement(sql.toString());
            ps.setInt( 1, id_in );
            rset = ps.executeQuery();
            int currStatus = 0;
            String chgFlags = null;
            String status_Type_OrclNum = orclNullStr;
            if (rset.next()) {
                currStatus = rset.getInt(1);
                chgFlags = rset.getString(2);
                // Property 200 of the status node holds the status type as a numeric string; if no
                // row is found it stays "null" and every later status check treats the object as
                // not in a process.
                status_Type_OrclNum = ADictionary.getInstance().getNodeByID(currStatus).getProperty(200).getData().toString();
            }
            releaseResources(null, ps, rset);
            
            // get current processID if the object is in process
            if (!(status_Type_OrclNum.equals(orclNullStr) || (Integer.parseInt(status_Type_OrclNum) == 0) || (Integer.parseInt(status_Type_OrclNum) == 4 ))){
                sql = new StringBuffer();
                sql.append("select a.process_id, b.process_flags")
                    .append(" from ").append(getTableName()).append(" a, workflow_process b")
                    .append(" where a.id = ? and a.process_id = b.id");
                // The statement from the status query was closed by releaseResources but ps still
                // references it; closing it again before reuse is harmless.
                if (ps != null)
                    ps.close();
                ps = con.prepareStatement(sql.toString());
                ps.setInt( 1, id_in );
                rset = ps.executeQuery();
                if (rset.next()) {
                    currprocessid_OrclNum = String.valueOf(rset.getInt(1));
                    processflags = rset.getString(2);
                }
                ps.close();
                ps =null;
            }
            
            // One new history ID is used both as the change history row key and as the starting ID
            // handed to notifyPeople.
            int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
            int chghistoryid = table_id;
            // autopromote, fail, or reject
            int eventType;
            if (autopromoteFlag == 1) {
                // Autopromote: event type 66. The first character of process_flags records whether
                // this notice was already sent, and flag position 0 is then set to 1 so it is not
                // sent again.
                eventType = 66;
                String flag1 = orclNullStr;
                // processflags is only filled when the process query ran and found a row;
                // otherwise it is still "null" and charAt(0) yields 'n', not "0".
                flag1 = processflags.charAt(0) + "";
                hasNotified = flag1;
                if (!currprocessid_OrclNum.equals(orclNullStr)){
                    setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum),0,1);
                }
            } else if (autopromoteFlag == 0) {
                // No-exit-criteria failure: the second process flag character guards the notice
                // for an in-process object, and the object's own flag bit (map ID 4) guards it for
                // an object with no process.
                String flag1 = orclNullStr;
                if (!(status_Type_OrclNum.equals(orclNullStr) || (Integer.parseInt(status_Type_OrclNum) == 0)  || (Integer.parseInt(status_Type_OrclNum) == 4))) {
                    flag1 = processflags.charAt(1) + "";
                    hasNoExitNotified = flag1;
                    if (!currprocessid_OrclNum.equals(orclNullStr))
                        setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum),1,1);
                }
                else {
                    // getFlagByMapID(4) is used as a string index before the >= 0 check below, so
                    // a negative result fails here with StringIndexOutOfBoundsException.
                    flag1 = chgFlags.charAt(getFlagByMapID(4)) + "";
                    hasNoExitNotified = flag1;
                    int noExitCriteriaBit = getFlagByMapID(4);
                    if (noExitCriteriaBit >= 0) {
                        setupDAO.updateFlag(id_in ,noExitCriteriaBit, 1, getTableName() );
                    }
                }
                eventType = 67;
            } else if (autopromoteFlag == 2) {
                
                // Reject: event type 13. The history text names who signed and who was assigned,
                // or lists all the job function/user pairs when the rejection covers escalations,
                // transfers, groups or a self signoff.
                eventType = 13;
                String[] args = new String[2];
                if(!isSignoffWithNewApproval){
                    args[0] = UserSignedName;
                    args[1] = UserAssignedName;
                }else{
                    StringBuffer arg1 = new StringBuffer();
                    StringBuffer arg2 = new StringBuffer();
                    int uID = hContext.getUserID();
                    user_Name = AUser.getAUserNameByIDWithoutLoginID (hContext, uID);
                    IDName userIDName = new IDName(uID, user_Name);
                    IDName emptyJobFunc = new IDName(-1, "");

                    if(signoffForSelf){
                      // Self signoff with no job functions records one entry with job function ID
                      // -1 and an empty name.
                      if(selfJobFuncs == null || selfJobFuncs.length == 0){
                          SignoffUser me = new SignoffUser(emptyJobFunc, userIDName );
                          assignedUsers.add(me);
                          arg2.append(me.getCombinedValue()).append(", ");
                      }else{
                        for(int i = 0; i <  selfJobFuncs.length; i++){
                            String jobFuncName = "";
                            // Only positive job function IDs are looked up in the list; zero or
                            // negative keep an empty name.
                            if(selfJobFuncs[i] > 0)
                                jobFuncName = ADList.getListItemValueByID(2000017204, selfJobFuncs[i]);
                            SignoffUser iMe = new SignoffUser(new IDName(selfJobFuncs[i], jobFuncName), userIDName);
                            assignedUsers.add(iMe);
                            arg2.append(iMe.getCombinedValue()).append(", ");
                        }
                      }
                    }else{
                        arg1.append(user_Name);
                    }

                    if(isSignoffWithEscalations){
                        for(int i =0; i< escalations.length; i++){
                            SignoffUser escalatedUser = escalations[i];
                            assignedUsers.add(escalatedUser);
                            String jobFuncName = SignoffUser.getJobFuncName(escalatedUser);
                            String userName = AUser.getAUserNameByIDWithoutLoginID (hContext, escalatedUser.getUser().getID());
                            // The names are written back into the caller's SignoffUser objects, so
                            // the escalations array comes back changed.
                            escalatedUser.getJobFunction().setValue(jobFuncName);
                            escalatedUser.getUser().setValue(userName);
                            arg2.append(escalatedUser.getCombinedValue()).append(", ");
                        }
                    }

                    if(isSignoffWithTransfers){
                        for(int i =0; i< transfers.length; i++){
                            SignoffUser transferredUser = transfers[i];
                            assignedUsers.add(transferredUser);
                            String jobFuncName = SignoffUser.getJobFuncName(transferredUser);
                            String userName = AUser.getAUserNameByIDWithoutLoginID (hContext, transferredUser.getUser().getID());
                            transferredUser.getJobFunction().setValue(jobFuncName);
                            transferredUser.getUser().setValue(userName);
                            arg2.append(transferredUser.getCombinedValue()).append(", ");
                        }
                    }

                    if(isSignoffWithUserGroups){
                        for(int i =0; i< approveForGroups.length; i++){
                            SignoffUser approveForGrp = approveForGroups[i];
                            // Group IDs are collected as "id;" pairs, for example "12;34;".
                            approveForGroupListStrBuf.append(String.valueOf(approveForGrp.getUser().getID())).append(";");
                            assignedUsers.add(approveForGrp);
                            String jobFuncName = SignoffUser.getJobFuncName(approveForGrp);
                            String userName = AUser.getAUserNameByIDWithoutLoginID (hContext, approveForGrp.getUser().getID());
                            approveForGrp.getJobFunction().setValue(jobFuncName);
                            approveForGrp.getUser().setValue(userName);
                            arg2.append(approveForGrp.getCombinedValue()).append(", ");
                        }
                    }
                    
                    args[0] = arg1.toString();
                    // Drops the trailing ", ". Every new-approval branch appends at least one
                    // entry unless signoffForSelf is the only trigger, so arg2 is not empty here.
                    args[1] = arg2.substring(0, arg2.length() - 2);                    
                }

                // check password option required status and do the rewrite for history
                HistoryDetail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_REJECTED_FOR, args);
                // This replaces the message built on the line above with the variant used when no
                // password is required.
                if(!IfPasswordRequiredOpt)
                  HistoryDetail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_REJECTED_FOR_WITHOUTPASSWORD, args);
                HistoryComment = DetailNote;
            } else {
                eventType = 68;
            }

            String userName;
            if (!userID_OrclNum.equals(orclNullStr))
                userName = setupDAO.getUserFullName(hContext, Integer.parseInt(userID_OrclNum));
            else
                userName = "";

            // History and notification are always written for reject (2) and mode 3. For no-exit
            // (0) they are written only while its sent flag is still "0". For autopromote (1) they
            // are written while the flag is "0" or the user has not signed off.
            if (autopromoteFlag == 2 || autopromoteFlag == 3
                || (autopromoteFlag == 0 && hasNoExitNotified.equals("0"))
                || (autopromoteFlag == 1 && (hasNotified.equals("0") || !isSignoffed))) {
                
                // notify people - pass in -99999999 for Reject, as we are not promoting to any particular state
                int nextStatusTmp = nextStatus;
                if (autopromoteFlag == 2)
                {
                    // -99999999 marks a reject in next status, since the reject does not move to
                    // any particular state.
                    nextStatusTmp = -99999999;
                }

                // Group IDs are wrapped in commas, for example ",12,34,", so a single ID can be
                // matched as ",12," without hitting partial numbers.
                String groups = approveForGroups == null ? ""
                        : "," + SignoffUser.extractUserIDsFromSignoffUsers(approveForGroups).toString() + ",";

                // insert the event in change history and notify the listed users
                insertChangeHistory(chghistoryid, currStatus, 3, 
                        createUser , userName, eventType, id_in, strDate, 
                        HistoryDetail, HistoryComment, (bUrgent ? 2 : 1), changeClass, 
                        clientDate,time_zone,nextStatusTmp,groups);

                // notifyPeople returns the next free ID, which replaces table_id.
                table_id = notifyPeople(hContext, objID, notifyList, 3, 
                        chghistoryid, table_id,id_in, currprocessid_OrclNum, 4, 0);                
            }
            if(autopromoteFlag == 2){
                int processID = 0;
                if(!currprocessid_OrclNum.equals(orclNullStr))
                    processID = Integer.parseInt(currprocessid_OrclNum);
                
                // A plain reject signs off just the one assigned user. Escalations, transfers,
                // groups or a self signoff instead sign off every collected job function/user pair
                // in one batch.
                if(!isSignoffWithNewApproval)
                    signOff(hContext, objID, createUser, processID, chghistoryid,  3, UserAssID);
                else{                    
                    doBulkSignoff(hContext, objID, createUser, processID, chghistoryid,  
                        3, assignedUsers.toArray(new SignoffUser[0]));
                }
            }
        }
        catch (SQLException sqlExp) {
            // SQL errors are wrapped so the caller only deals with CMAppException.
            throw new CMAppException(sqlExp);
        }
        catch (CMAppException ex) {
            throw ex;
        }
        finally {
            releaseResources(con, ps, rset);
        }
    } // failNotifyChange

    /**
     * -1 for the signoff role and the job function means no specific one is given.
     */
    public void signOff(IClientContext hContext, CMObjectID objID, int nUserID, int nProcessID, int historyId, int newState, int nAssignedUserID)
            throws CMAppException
    {
       signOff(hContext, objID, nUserID, nProcessID, historyId, newState, -1, -1, nAssignedUserID);
    }

    public void signOff(IClientContext hContext, CMObjectID objID, int nUserID, int nProcessID, int historyId, int newState, int signoffRole, int nJobFuncID, int nAssignedUserID)
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        try
        {
            // For any state except 6, an unassigned row (0) is treated as assigned to the signer.
            if (nAssignedUserID == 0 && newState != 6)
            {
                nAssignedUserID = nUserID;
            }
            StringBuffer sqlstmt = new StringBuffer();

            IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595) ;
            String nSignedUserName = userService.getFullName ( nUserID );
            
            String version = null;
            if (hContext.getVersionNum() > 0)
                version = String.valueOf(hContext.getVersionNum());
            
            StringBuffer sqlTmp = new StringBuffer();
            String concat = DAOUtil.getConcatSign();
            sqlTmp.append(" flags = ");
            // Rewrites flags as its first two characters, then '0', then the rest from position 4
            // on. For "1111", that gives "1101". Null parts become '' so the concatenation does
            // not come out null.
            sqlTmp.append(DAOUtil.isNull(DAOUtil.subString("flags", 1, String.valueOf(2)), "''"));
            sqlTmp.append(concat);
            sqlTmp.append(" 0 ").append(concat)
                .append(DAOUtil.isNull(DAOUtil.subString("flags", 4), "''"));
            
            // Rows already in status 6 are never overwritten.
            sqlstmt.append(new StringBuilder("UPDATE SIGNOFF ")
                .append("SET SIGNOFF_STATUS = ?, SIGNOFF_HISTORYID = ?, USER_NAME_SIGNED = ?, USER_SIGNED = ?,")
                .append(sqlTmp.toString())
                .append(" WHERE CHANGE_ID = ?")
                .append(" AND PROCESS_ID = ?")
                .append(" AND JOB_FUNC = ?")
                .append(" AND SIGNOFF_STATUS != 6").toString());
                
          // Only file folder classes are versioned, so the version filter is added just for them.
          // Versions of 0 or below add no filter.
          if (version != null && isFileFolderClass(objID))
          {
              sqlstmt.append( " AND VERSION = " + version);
          }
          
          // With state 6, a given job function and user 0, the update is limited to unassigned
          // rows. With any other nonzero user it is limited to that user. Otherwise every assignee
          // of the job function is updated.
          if( newState == 6 && nJobFuncID != -1 && nAssignedUserID == 0)
          {
            sqlstmt.append(" AND USER_ASSIGNED = ").append(nAssignedUserID);
          }
          else if (nAssignedUserID != 0)
            sqlstmt.append(" AND USER_ASSIGNED = ").append(nAssignedUserID);

            conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement(sqlstmt.toString());
            int index = 1;
            pstmt.setInt(index++, newState);                    // SIGNOFF_STATUS
            pstmt.setInt(index++, historyId);                   // SIGNOFF_HISTORYID
            pstmt.setString(index++, nSignedUserName);          // USER_NAME_SIGNED
            pstmt.setInt(index++, nUserID);                     // USER_SIGNED
            pstmt.setInt(index++, objID.getObjectID()); // CHANGE_ID
            pstmt.setInt(index++, nProcessID);                  // PROCESS_ID
            // The JOB_FUNC value is bound as given, even -1, so it only matches rows stored with
            // -1.
            pstmt.setInt(index, nJobFuncID);                    // JOB_FUNC 
            pstmt.execute();
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, pstmt);
        }
    }
    
    public void doBulkSignoff(IClientContext hContext, CMObjectID objID, int nUserID, int nProcessID, 
                        int historyId, int newState, int[] nAssignedUserIDs) 
        throws CMAppException
    {
        doBulkSignoff(hContext, objID, nUserID, nProcessID, 
            historyId, newState, SignoffUser.convertFromUserIDArray(nAssignedUserIDs));
    } 
    
    public void doBulkSignoff(IClientContext hContext, CMObjectID objID, int nUserID, int nProcessID, 
                        int historyId, int newState, SignoffUser[] assignedUsers) 
        throws CMAppException
    {

        // A null array does nothing. An empty array prepares the statement but runs no batch.
        if(assignedUsers == null ){
            return;
        }

        Connection conn = null;
        PreparedStatement pstmt = null;
        try
        {
            StringBuffer sqlstmt = new StringBuffer();

            IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595) ;
            String nSignedUserName = userService.getFullName ( nUserID );
            
            String version = null;
            if (hContext.getVersionNum() > 0)
                version = String.valueOf(hContext.getVersionNum());
            
            StringBuffer sqlTmp = new StringBuffer();
            String concat = DAOUtil.getConcatSign();
            sqlTmp.append(" flags = ");
            sqlTmp.append(DAOUtil.isNull(DAOUtil.subString("flags", 1, String.valueOf(2)), "''"));
            sqlTmp.append(concat);
            sqlTmp.append(" 0 ").append(concat)
                .append(DAOUtil.isNull(DAOUtil.subString("flags", 4), "''"));
            
            // The placeholder order is status, history, signer name, signer, change, process,
            // assigned user, job function. It must match the binding order in the loop below.
            sqlstmt.append(new StringBuilder("UPDATE SIGNOFF ")
                .append("SET SIGNOFF_STATUS = ?, SIGNOFF_HISTORYID = ?, USER_NAME_SIGNED = ?, USER_SIGNED = ?,")
                .append(sqlTmp.toString())
                .append(" WHERE CHANGE_ID = ?")
                .append(" AND PROCESS_ID = ?")
                .append(" AND SIGNOFF_STATUS != 6")
                .append(" AND USER_ASSIGNED = ?")
                .append(" AND JOB_FUNC = ?").toString());

            if (version != null && isFileFolderClass(objID))
            {
                sqlstmt.append( " AND VERSION = " + version);
            }

            conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement(sqlstmt.toString());
            
            int counter = 0;
            for(int i=0; i< assignedUsers.length; i++){
                int assignedUserID = assignedUsers[i].getUser().getID(); 
                int job_func = assignedUsers[i].getJobFunction().getID();
                
                int index = 1;
                pstmt.setInt(index++, newState);                    // SIGNOFF_STATUS
                pstmt.setInt(index++, historyId);                   // SIGNOFF_HISTORYID
                pstmt.setString(index++, nSignedUserName);          // USER_NAME_SIGNED
                pstmt.setInt(index++, nUserID);                     // USER_SIGNED
                pstmt.setInt(index++, objID.getObjectID());         // CHANGE_ID
                pstmt.setInt(index++, nProcessID);                  // PROCESS_ID

                pstmt.setInt(index++, assignedUserID);        // USER_ASSIGNED 
                pstmt.setInt(index++, job_func);                    // JOB_FUNC 
                
                pstmt.addBatch();
                counter++;
                // Sends the batch every 50 rows to keep it small. For example, 120 users run as 50
                // + 50 + 20, and the last 20 go out after the loop.
                if(counter%50==0){
                    pstmt.executeBatch();
                    pstmt.clearBatch();
                    counter = 0;
                }
            }
            if( counter>0)
                pstmt.executeBatch();
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, pstmt);
        }
    }
    
    private boolean isFileFolderClass(CMObjectID objID)
    {
        // These two object classes are the file folder classes that carry a VERSION column filter.
        return (objID.getObjClass() == 2000008297 
                || objID.getObjClass() == 6159);
    }
	
	/**
	 * Gets last process during the new state.
	 *
	 * @param hContext  GUI's context information
	 * @param id_in  The ID of change
	 * @param stateID the object's current state
	 * @return int  the process ID
	 */
    protected int getLastProcess(IClientContext hContext, int id_in, int stateID) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			con = getConnection();

			StringBuffer sql = new StringBuffer();
			sql.append("select id from workflow_process")
					.append(" where state = ? and change_id = ? and changed_on is not null")
					.append(" order by changed_on desc");

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, stateID);
			ps.setInt(2, id_in);
			rset = ps.executeQuery();
			int lastProcessID;
			// Rows come newest first by changed_on, so the first row is the latest process. The
			// result is 0 when none exists.
			if (rset.next())
			{
				lastProcessID = rset.getInt(1);
			}
			else
			{
				lastProcessID = 0;
			}
			return lastProcessID;
		}
		catch (SQLException sqlExp)
		{
			throw new CMAppException(sqlExp);
		}
		finally
		{
			releaseResources(con, ps, rset);
		}
	}
    
    
    protected int getHistoricalHoldBeforeCurrentStatus(int changeID, int checkStatusID, String holdIDs, String previousStatus)
		throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			con = getConnection();

			// Looks only at history after the most recent move from checkStatusID into one of
			// previousStatus; with no such move, the fixed 1978 date takes in all history. It
			// returns the newest hold status reached from checkStatusID by event types 65 or 71.
			// holdIDs and previousStatus must be SQL lists such as "(1,2)".
			String sql = new String("select next_status from (select * from change_history where change_id= "+
                changeID+" and created > (select nvl(max(created), to_date('3-10-1978', 'dd-mm-yyyy')) from change_history where change_id= "+changeID+" and prev_status= "
                        + checkStatusID + " and next_status in "+previousStatus+")) where event_type in (65,71) and prev_status = "+ checkStatusID + " and next_status in "+holdIDs+" and change_id = " +  changeID + " order by created desc");
			ps = con.prepareStatement(sql);
			rset = ps.executeQuery();

			if (!rset.next())
			{
				return 0;
			}
			else
			{
				return rset.getInt(1);
            }
		}
		catch (SQLException sqlExp)
		{
			throw new CMAppException(sqlExp);
		}
		finally
		{
			releaseResources(con, ps, rset);
		}

	}
    
	/**
	 * Queries the change events and returns the latest status the change left for one of the
	 * passed in hold or cancel statuses, or 0 if there is none.
	 */
    protected int getHoldCancelLatestFromCommonStatusID(int changeID, int checkStatusID, String holdAndCancelIDs)
		throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			con = getConnection();
			StringBuffer sql = new StringBuffer();
			// holdAndCancelIDs must be a parenthesised SQL list. It finds the newest move from a
			// status outside that list into it, and excludes prev_status 0.
			sql.append("select prev_status from change_history ")
                .append("where event_type in (65,71) and change_id=" + changeID + " and prev_status!=0 and")
                .append(" next_status in " + holdAndCancelIDs + " and prev_status not in " + holdAndCancelIDs + " order by created desc");


			ps = con.prepareStatement(sql.toString());
			rset = ps.executeQuery();
			if (!rset.next())
			{
				return 0;
			}
			return rset.getInt(1);
		}
		catch (SQLException sqlExp)
		{
			throw new CMAppException(sqlExp);
		}
		finally
		{
			releaseResources(con, ps, rset);
		}
	}

	/**
	 * Gets map of StateID vs ProcessID whr the process is the latest one for the state. Each type of state is represented.
	 *
	 * @param hContext  GUI's context information
	 * @param id_in  The ID of change
	 * @return Map  state ID to process ID, both as strings
	 */
    protected Map getLastProcessMap(IClientContext hContext, int id_in) throws CMAppException
	{
		HashMap result = new HashMap();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			con = getConnection();

			StringBuffer sql = new StringBuffer();
			
			// fetch the last process for each state.
			sql.append("select a.id, a.state from workflow_process a, ")
			.append(" (select state, max(changed_on) changed_on from workflow_process where change_id = ? and state_code <> 5 and changed_on is not null group by state) b ")
					.append(" where a.state = b.state and a.changed_on = b.changed_on");

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, id_in);
			rset = ps.executeQuery();
			while(rset.next())
			{
				int id = rset.getInt(1);
				int state = rset.getInt(2);
				result.put(String.valueOf(state), String.valueOf(id));
			}
			return result;
		}
		catch (SQLException sqlExp)
		{
			throw new CMAppException(sqlExp);
		}
		finally
		{
			releaseResources(con, ps, rset);
		}
	}
    /**
     * A single change is wrapped in a one-element list so it goes through the same list-based
     * unrelease path.
     */
    protected void unreleaseChange(IClientContext hContext, CMObjectID objID,
            int cancelID, int newStatus, int stsType) throws CMAppException {

        ReleaseChangePara changePara = new ReleaseChangePara(hContext, objID,
                        newStatus, stsType, cancelID);

        List<ReleaseChangePara> list = new ArrayList<ReleaseChangePara>();
        list.add(changePara);
        unreleaseChangeTmp(list);

    }
    
}
