package com.jalvono.pc.cmserver.base;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base DAO for routes.
 * Has various methods that can be used in workflows execution
 *
 */
public abstract class BaseRouteDAO extends BaseObjectDAO {

	protected SetupDAO setupDAO;
	
	/**
	 * Marks "no value" in the String-held numbers below, so they can be tested with equals before
	 * Integer.parseInt.
	 */
	protected String orclNullStr = "null";

	/**
	 * Records a failed workflow step for an object. autopromoteFlag picks the case: 1 autopromote,
	 * 0 no exit criteria, 2 signoff rejection, and any other value summary type 68. For each case
	 * it writes change history, notifies notifyList, and for a rejection also signs off the
	 * object.
	 */
	protected void failNotifyChange(IClientContext hContext,CMObjectID objID,
            String strDate,
            String notifyList,
            String DetailNote,
            String clientDate,
            int time_zone,
            int createUser,
            int autopromoteFlag,
            int nextStatus,
            int userAssigned,
            IntArray approveForGroups,
            boolean isSignoffed,
            int[] escalations,
            int[] transfers,
            boolean signoffForSelf,
            boolean bUrgent) throws CMAppException{
	
	boolean isSignoffWithEscalations = (escalations != null && escalations.length > 0);
	boolean isSignoffWithTransfers = (transfers != null && transfers.length > 0);
	int[] approveForGroupList = approveForGroups != null ? approveForGroups.toArray() : null;
	boolean isSignoffWithUserGroups = (approveForGroupList != null && approveForGroupList.length > 0);
	boolean isSignoffWithNewApproval = (isSignoffWithEscalations || isSignoffWithTransfers ||
			isSignoffWithUserGroups || signoffForSelf);
	int id_in = objID.getObjectID();
	int changeClass = objID.getObjClass();

    Connection con = null;
    PreparedStatement ps = null;
	
	ResultSet rset = null;
	int currStatus = 0;
	String chgFlags = null;
	String status_Type_OrclNum = orclNullStr;
	String currprocessid_OrclNum = orclNullStr;
	String processflags = orclNullStr;
	String hasNoExitNotified = "";
	String   HistoryDetail = null;
	String   HistoryComment = null;
	String   UserSignedName = null;
	String   UserAssignedName = null;
	String userID_OrclNum = orclNullStr;
	String userName;
	String hasNotified = "";
	int UserAssID =0;
	
    String user_Name = null;
    
    List assignedUserIds = new ArrayList();

   	try {
	    con = getConnection();
		
	    HistoryDetail = DetailNote;
		if(createUser==0) {
			userID_OrclNum = orclNullStr;
		} else {
			userID_OrclNum=String.valueOf(createUser);
			UserSignedName	= setupDAO.getUserFullName(hContext,Integer.parseInt(userID_OrclNum));
		}
		
		UserAssID=userAssigned;
		
		if (UserAssID != 0) {
			UserAssignedName = setupDAO.getUserFullName(hContext,UserAssID);
		}	
			
		StringBuffer sql = new StringBuffer();
        sql.append("select ").append(getStatusColumn()).append(",").append(getObjectFlagsColumn()).append(" from ").append(getTableName());
        sql.append(" where ").append(getIDColumn()).append(" = ?");

        ps = con.prepareStatement(sql.toString());
        ps.setInt(1, id_in);
        rset = ps.executeQuery();
	    
		if(rset.next()) {
	      	currStatus = rset.getInt(1);
			chgFlags = rset.getString(2);
	      	// Property 200 of the status node supplies the status type; it stays "null" when no
	      	// object row matches.
	      	status_Type_OrclNum = ADictionary.getInstance().getNodeByID(currStatus).getProperty(200).getData().toString();
		}
		// Leaves the connection open for the next query; the connection is released only in the
		// finally block.
		releaseResources(null, ps, rset);
                
		// The process row is read only for status types other than 0 and 4. For those two, the
		// per-object flags column is used instead of the workflow process flags.
		if(!status_Type_OrclNum.equals(orclNullStr) && Integer.parseInt(status_Type_OrclNum) != 0 && Integer.parseInt(status_Type_OrclNum) != 4) {
            
			sql = new StringBuffer();
			sql.append("select a.process_id, b.process_flags");
			sql.append(" from ").append(getTableName()).append(" a, workflow_process b");
            sql.append(" where a.id = ? and a.process_id = b.id");

			if(ps != null) {
				ps.close();
			}
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, id_in);
            rset = ps.executeQuery();
		    
			if(rset.next()) {
				currprocessid_OrclNum = String.valueOf(rset.getInt(1));
				processflags = rset.getString(2);
			}
			ps.close();
            ps = null;
		}
		
	    int summType = 0;
	    // The same id serves as the history row key and as the starting id handed to notifyPeople,
	    // which returns the next free id.
	    int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
	    int chghistoryid = table_id;
        
		if(autopromoteFlag == 1) { /************* Autopromote handling */
			summType = 66;
			// processflags stays the "null" text when the status type is "null", 0 or 4, or no
			// process row matched, so charAt(0) then reads that text and not a real flag.
			hasNotified=processflags.charAt(0)+"";
			
			if(!currprocessid_OrclNum.equals(orclNullStr)) {
				setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum), 0, 1);
			}
        } else if(autopromoteFlag == 0) { /****** no exit criteria handling */
			if(!status_Type_OrclNum.equals(orclNullStr) && Integer.parseInt(status_Type_OrclNum) != 0 && Integer.parseInt(status_Type_OrclNum) != 4) {
                hasNoExitNotified = processflags.charAt(1)+"";
			
				if(!currprocessid_OrclNum.equals(orclNullStr)) {
					setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum), 1, 1);
				}
			} else {
                // This branch also runs when the status lookup found no row; chgFlags is then null
                // and charAt fails. The flag index is read before the >= 0 check below guards the
                // update.
                hasNoExitNotified = chgFlags.charAt(getFlagByMapID(4))+"";
				int noExitCriteriaBit = getFlagByMapID(4);

				if(noExitCriteriaBit >= 0) {
	                setupDAO.updateFlag(id_in, noExitCriteriaBit, 1, getTableName());
				}
            }
			summType = 67;
		} else if(autopromoteFlag == 2) {/************* Signoff rejection */
			summType = 13;
			String args[] = new String[2];
			
			if (!isSignoffWithNewApproval)
			{ 
				args[ 0 ] = UserSignedName;
				args[ 1 ] = UserAssignedName;
			}
			else
			{
				StringBuffer arg1 = new StringBuffer();
				StringBuffer  arg2 = new StringBuffer();
				
				int uID = hContext.getUserID();
				user_Name = AUser.getAUserNameByIDWithoutLoginID(hContext, uID);
				
				if (signoffForSelf) 
				{	
					assignedUserIds.add(new Integer(uID));
					arg1.append(user_Name);
					arg2.append(user_Name).append(", ");
				}
				else arg1.append(user_Name);
				
				if (isSignoffWithEscalations)
				{
					for (int i = 0; i < escalations.length; i++)
					{
						int escalatedUserID = escalations[i];
						assignedUserIds.add(new Integer(escalatedUserID));
						user_Name = AUser.getAUserNameByIDWithoutLoginID(hContext, escalatedUserID);
						arg2.append(user_Name).append(", ");
					}
				}
				
				if (isSignoffWithTransfers)
				{
					for (int i = 0; i < transfers.length; i++)
					{
						int transferUserID = transfers[i];
						assignedUserIds.add(new Integer(transferUserID));
						user_Name = AUser.getAUserNameByIDWithoutLoginID(hContext, transferUserID);
						arg2.append(user_Name).append(", ");
					}
				}
				
				if (isSignoffWithUserGroups)
				{
					for (int i = 0; i < approveForGroupList.length; i++)
					{
						int approveForGrpID = approveForGroupList[i];
						// Group ids go into the same list as user ids and are passed to
						// doBulkSignoff together.
						assignedUserIds.add(new Integer(approveForGrpID));
						user_Name = AUser.getAUserNameByIDWithoutLoginID(hContext, approveForGrpID);
						arg2.append(user_Name).append(", ");
					}
				}
				args[ 0 ] = arg1.toString();
				// Drops the trailing ", " separator. arg2 is never empty here: with signoffForSelf
				// it holds the caller's name, otherwise at least one escalation, transfer or group
				// added a name, since isSignoffWithNewApproval was true.
				args[ 1 ] = arg2.substring(0, arg2.length()-2);
				
			}
			
			HistoryDetail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_REJECTED_FOR, args);

			HistoryComment = DetailNote;
		} else summType = 68;
		
		userName = userID_OrclNum.equals(orclNullStr) ? "" : setupDAO.getUserFullName(hContext,Integer.parseInt(userID_OrclNum));				
		
		if (autopromoteFlag == 2 										||
			autopromoteFlag == 3 										||
		   (autopromoteFlag == 0 && hasNoExitNotified.equals("0")) 		||
		   (autopromoteFlag == 1 && (hasNotified.equals("0") || !isSignoffed))) {
			
			int 	nextStatusTmp = nextStatus;
			if (autopromoteFlag == 2)
			{
				// A rejection records -99999999 as the next status in place of the caller's
				// nextStatus.
				nextStatusTmp = -99999999;
			}
			
			// Wraps the group list in leading and trailing commas, e.g. ",5,9,", so each id can be
			// matched whole. Null groups give "".
			String groups = approveForGroups == null? "" : "," + approveForGroups.toString() + ",";	
	    	insertChangeHistory(chghistoryid, 
								currStatus,
								3,
								createUser, userName, summType, id_in, strDate, HistoryDetail, HistoryComment,
								bUrgent ? 2 : 1, changeClass, clientDate, time_zone, nextStatusTmp, groups);
			
			table_id = notifyPeople(hContext, objID,notifyList,3,chghistoryid,table_id,id_in,currprocessid_OrclNum,4, 0);
		}
		
		if(autopromoteFlag ==2)
		{
			int processID =0;
			if(!currprocessid_OrclNum.equals(orclNullStr))
				processID = Integer.parseInt(currprocessid_OrclNum);
				
			if (!isSignoffWithNewApproval) {
				// A plain rejection signs off for the single assigned user. With escalations,
				// transfers, groups or self, it signs off for every id collected above, in the
				// order they were added.
				signOff(hContext,objID,createUser,processID,chghistoryid,3,UserAssID);
			} else {
				int[] assignedUserIdsArray = new int[assignedUserIds.size()];
				for (int i = 0; i < assignedUserIds.size(); i++)
				{
					assignedUserIdsArray[i] = ((Integer)assignedUserIds.get(i)).intValue();
				}
				doBulkSignoff(hContext,objID,createUser,processID,chghistoryid,3,assignedUserIdsArray);
			}
		}
   	} catch (SQLException sqlExp) {
		throw new CMAppException(sqlExp);
	} catch (CMAppException ex) {
		throw ex;
	} finally {
		releaseResources(con, ps, rset);
	}
}
		
	/**
	 * Same as the overload above, except that a rejection made without a password prompt, when
	 * IfPasswordRequiredOpt is false, uses the WITHOUTPASSWORD history message.
	 */
	protected void failNotifyChange(IClientContext hContext,CMObjectID objID,
            String strDate,
            String notifyList,
            String DetailNote,
            String clientDate,
            int time_zone,
            int createUser,
            int autopromoteFlag,
            int nextStatus,
            int userAssigned,
            IntArray approveForGroups,
            boolean isSignoffed,
            int[] escalations,
            int[] transfers,
            boolean signoffForSelf,
            boolean bUrgent,
            boolean IfPasswordRequiredOpt) throws CMAppException {
					
	boolean isSignoffWithEscalations = (escalations != null && escalations.length > 0);
	boolean isSignoffWithTransfers = (transfers != null && transfers.length > 0);
	
	int[] approveForGroupList = null;
	if (approveForGroups != null)
		approveForGroupList = approveForGroups.toArray();
	
	boolean isSignoffWithUserGroups = (approveForGroupList != null && approveForGroupList.length > 0);
	boolean isSignoffWithNewApproval = (isSignoffWithEscalations || isSignoffWithTransfers ||
											isSignoffWithUserGroups || signoffForSelf);
									
	int id_in = objID.getObjectID();
	int changeClass = objID.getObjClass();

	Connection con = null;
	PreparedStatement ps = null;
		
	ResultSet rset = null;
	int currStatus = 0;
	String chgFlags = null;
	String status_Type_OrclNum = orclNullStr;
	String currprocessid_OrclNum = orclNullStr;
	String processflags = orclNullStr;
	String hasNoExitNotified = "";
	String   HistoryDetail = null;
	String   HistoryComment = null;
	String   UserSignedName = null;
	String   UserAssignedName = null;
	String userID_OrclNum = orclNullStr;
	String userName;
	String hasNotified = "";
	int UserAssID =0;
	
    String user_Name = null;
    
    List assignedUserIds = new ArrayList();

 	try {
	    con = getConnection();
		
	    HistoryDetail = DetailNote;
		if(createUser==0) {
			userID_OrclNum = orclNullStr;
		} else {
			userID_OrclNum=String.valueOf(createUser);
			UserSignedName	= setupDAO.getUserFullName(hContext,Integer.parseInt(userID_OrclNum));
		}
		
		UserAssID=userAssigned;
		
		if (UserAssID != 0) {
			UserAssignedName = setupDAO.getUserFullName(hContext,UserAssID);
		}	
			
		StringBuffer sql = new StringBuffer();
		sql.append("select ").append(getStatusColumn()).append(",").append(getObjectFlagsColumn()).append(" from ").append(getTableName());
        sql.append(" where ").append(getIDColumn()).append(" = ?");

		ps = con.prepareStatement(sql.toString());
		ps.setInt(1, id_in);
		rset = ps.executeQuery();
	    
		if(rset.next()) {
			  currStatus = rset.getInt(1);
			  chgFlags = rset.getString(2);
			  status_Type_OrclNum = ADictionary.getInstance().getNodeByID(currStatus).getProperty(200).getData().toString();
		}
		releaseResources(null, ps, rset);
					
		// The process row is read only for status types other than 0 and 4. For those two, the
		// per-object flags column is used instead of the workflow process flags.
		if(!status_Type_OrclNum.equals(orclNullStr) && Integer.parseInt(status_Type_OrclNum) != 0 && Integer.parseInt(status_Type_OrclNum) != 4) {
					
			sql = new StringBuffer();
			sql.append("select a.process_id, b.process_flags");
			sql.append(" from ").append(getTableName()).append(" a, workflow_process b");
			sql.append(" where a.id = ? and a.process_id = b.id");

			if(ps != null) {
				ps.close();
			}
		    ps = con.prepareStatement(sql.toString());
			ps.setInt(1, id_in);
			rset = ps.executeQuery();
		    
			if(rset.next()) {
				currprocessid_OrclNum = String.valueOf(rset.getInt(1));
				processflags = rset.getString(2);
			}
					
			ps.close();
			ps = null;
		}
		
		int summType = 0;
		// The same id serves as the history row key and as the starting id handed to notifyPeople,
		// which returns the next free id.
		int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
		int chghistoryid = table_id;
					            
		if(autopromoteFlag == 1) { /************* Autopromote handling */
			summType = 66;
			// processflags stays the "null" text when the status type is "null", 0 or 4, or no
			// process row matched, so charAt(0) then reads that text and not a real flag.
			hasNotified=processflags.charAt(0)+"";
					
			if(!currprocessid_OrclNum.equals(orclNullStr)) {
				setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum), 0, 1);
			}
		} else if(autopromoteFlag == 0) { /****** no exit criteria handling */
			if(!status_Type_OrclNum.equals(orclNullStr) && Integer.parseInt(status_Type_OrclNum) != 0 && Integer.parseInt(status_Type_OrclNum) != 4) {
				hasNoExitNotified = processflags.charAt(1)+"";
						
				if(!currprocessid_OrclNum.equals(orclNullStr)) {
					setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum), 1, 1);
				}
			} else {
				// This branch also runs when the status lookup found no row; chgFlags is then null
				// and charAt fails. The flag index is read before the >= 0 check below guards the
				// update.
				hasNoExitNotified = chgFlags.charAt(getFlagByMapID(4))+"";
				int noExitCriteriaBit = getFlagByMapID(4);

				if(noExitCriteriaBit >= 0) {
					setupDAO.updateFlag(id_in, noExitCriteriaBit, 1, getTableName());
				}
			}
			summType = 67;
		} else if(autopromoteFlag == 2) {/************* Signoff rejection */
			summType = 13;
			String args[] = new String[2];
					
			if (!isSignoffWithNewApproval) { 
				args[ 0 ] = UserSignedName;
				args[ 1 ] = UserAssignedName;
			} else {
				StringBuffer arg1 = new StringBuffer();
				StringBuffer  arg2 = new StringBuffer();
						
				int uID = hContext.getUserID();
				user_Name = AUser.getAUserNameByIDWithoutLoginID(hContext, uID);
						
				if (signoffForSelf) 
				{	
					assignedUserIds.add(new Integer(uID));
					arg1.append(user_Name);
					arg2.append(user_Name).append(", ");
				}
				else arg1.append(user_Name);
						
				if (isSignoffWithEscalations)
				{
					for (int i = 0; i < escalations.length; i++)
					{
						int escalatedUserID = escalations[i];
						assignedUserIds.add(new Integer(escalatedUserID));
						user_Name = AUser.getAUserNameByIDWithoutLoginID(hContext, escalatedUserID);
						arg2.append(user_Name).append(", ");
					}
				}
						
				if (isSignoffWithTransfers)
				{
					for (int i = 0; i < transfers.length; i++)
					{
						int transferUserID = transfers[i];
						assignedUserIds.add(new Integer(transferUserID));
						user_Name = AUser.getAUserNameByIDWithoutLoginID(hContext, transferUserID);
						arg2.append(user_Name).append(", ");
					}
				}
						
				if (isSignoffWithUserGroups)
				{
					for (int i = 0; i < approveForGroupList.length; i++)
					{
						int approveForGrpID = approveForGroupList[i];
						// Group ids go into the same list as user ids and are passed to
						// doBulkSignoff together.
						assignedUserIds.add(new Integer(approveForGrpID));
						user_Name = AUser.getAUserNameByIDWithoutLoginID(hContext, approveForGrpID);
						arg2.append(user_Name).append(", ");
					}
				}
				args[ 0 ] = arg1.toString();
				args[ 1 ] = arg2.substring(0, arg2.length()-2);
				
			}
					
			HistoryDetail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_REJECTED_FOR, args);
			if (!IfPasswordRequiredOpt)
			{
				HistoryDetail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_REJECTED_FOR_WITHOUTPASSWORD, args);
			}

			HistoryComment = DetailNote;
		} else summType = 68;
				
			userName = userID_OrclNum.equals(orclNullStr) ? "" : setupDAO.getUserFullName(hContext,Integer.parseInt(userID_OrclNum));
				
		if (autopromoteFlag == 2 										||
		    autopromoteFlag == 3 										||
		   (autopromoteFlag == 0 && hasNoExitNotified.equals("0")) 		||
		   (autopromoteFlag == 1 && (hasNotified.equals("0") || !isSignoffed))) {
					
 			int 	nextStatusTmp = nextStatus;
			if (autopromoteFlag == 2)
			{
				// A rejection records -99999999 as the next status in place of the caller's
				// nextStatus.
				nextStatusTmp = -99999999;
			}
					
			// Wraps the group list in leading and trailing commas, e.g. ",5,9,", so each id can be
			// matched whole. Null groups give "".
			String groups = approveForGroups == null? "" : "," + approveForGroups.toString() + ",";	
			insertChangeHistory(chghistoryid, 
								currStatus,
								3,
								createUser, userName, summType, id_in, strDate, HistoryDetail, HistoryComment,
								bUrgent ? 2 : 1, changeClass, clientDate, time_zone, nextStatusTmp, groups);
						
			table_id = notifyPeople(hContext, objID,notifyList,3,chghistoryid,table_id,id_in,currprocessid_OrclNum,4, 0);
		}
		
		if(autopromoteFlag ==2)
		{
			int processID =0;
			if(!currprocessid_OrclNum.equals(orclNullStr))
				processID = Integer.parseInt(currprocessid_OrclNum);
					
			if (!isSignoffWithNewApproval) {
				signOff(hContext,objID,createUser,processID,chghistoryid,3,UserAssID);
			} else {
				int[] assignedUserIdsArray = new int[assignedUserIds.size()];
				for (int i = 0; i < assignedUserIds.size(); i++)
				{
					assignedUserIdsArray[i] = ((Integer)assignedUserIds.get(i)).intValue();
				}
				doBulkSignoff(hContext,objID,createUser,processID,chghistoryid,3,assignedUserIdsArray);
			}
		}
	 } catch (SQLException sqlExp) {
		throw new CMAppException(sqlExp);
	} catch (CMAppException ex) {
		throw ex;
	} finally {
		releaseResources(con, ps, rset);
	}
	}

}
