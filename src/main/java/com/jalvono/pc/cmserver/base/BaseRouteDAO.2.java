package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.SignoffUser;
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
import java.util.Locale;

public abstract class BaseRouteDAO extends BaseObjectDAO
{
	protected SetupDAO setupDAO = null;

	/**
	 * The text "null" marks a value that was never loaded, in place of a Java null. It must never
	 * clash with real data read into the same strings.
	 */
	protected String orclNullStr = "null";

	/*
	 * Adds adhoc approvers, acknowledgers and observers to a workflow
	 * process, records each added list in the change history and notifies
	 * the added users.
	 * 
	 * Only allowed while the process status is of the review or release type.
	 */
	protected void AddAdhocSignoff(IClientContext hContext,
			CMObjectID objID,
			int processID,
			SignoffUser[] approvers,
			SignoffUser[] observers,
			SignoffUser[] acknowledgers,
			String strDate,
			String comments,
			String clientDate,
			int time_zone,
			int createUser,
			boolean isUrgent) throws CMAppException
	{
		int id_in = objID.getObjectID();
		int changeClass = objID.getObjClass();

		int table_id = 0;

		int Appchghistoryid = 0;
		int Ackchghistoryid = 0;
		int Obschghistoryid = 0;

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try
		{
			// check comment length
			if (comments != null && comments.length() > 4000)
				throw new CMAppException(273, PCMessagesI18N.APDM_TEXTTOOLONG, comments, String.valueOf(4000));

			con = getConnection();

			// read the current status and the process state
			int currStatusID = 0;
			int processStatusID = 0;
			int statecode = 0;

			StringBuffer sql = new StringBuffer();
			sql.append("select c.description, a.").append(getStatusColumn()).append(",b.state,b.state_code").append(" from ")
					.append(this.getTableName()).append(" a, workflow_process b, nodetable c").append(" where a.").append(getIDColumn()).append(" = b.change_id").append(" and b.id = ? and c.id = a.status");

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, processID);
			rset = ps.executeQuery();

			// If no row matches, every value stays 0. getNodeByID(0) then has to resolve a node,
			// or the property read that follows will fail.
			if (rset.next())
			{
				currStatusID = rset.getInt(2);
				processStatusID = rset.getInt(3);
				statecode = rset.getInt(4);
			}

			releaseResources(null, ps, rset);
			ADNode processNode = getNodeByID(processStatusID);
			// Property 200 holds the status type. Only types 2 (review) and 3 (release) let
			// signoff users be added.
			int StatusType = Integer.parseInt(processNode.getProperty(200).getData().toString());

			// internationalized
			String AppName = "", ObsName = "", AckName = "";
			String AppNameList = SignoffUser.signoffUsersToString(approvers);
			String ObsNameList = SignoffUser.signoffUsersToString(observers);
			String AckNameList = SignoffUser.signoffUsersToString(acknowledgers);

			IDName[] languages = AdminUtil.getLanguages();

			for (int ii = 0; ii < languages.length; ii++)
			{

				IDName language = languages[ii];
				int langID = language.getID();
				Locale locale = AdminUtil.getLocaleById(langID);

				if (AppNameList != null)
				{
					// used to make sure we do not go over history detail 4000 bytes
					int nMaxCount = AppNameList.length(); // maximum string count in resolve message

					// Each name list is cut to 3899 characters, so that the process name and
					// message text added around it still fit within the 4000-byte history detail.
					// The cut applies once per language, but the per-language texts are appended
					// into one string, so the combined detail can still grow past that size.
					if (nMaxCount > 3899)
					nMaxCount = 3899;

					String[] args1 = 
					{ processNode.getName(langID), AppNameList.substring(0, nMaxCount) };

					AppName += LocaleUtil.HISTORY_PATTERN + langID + ":" + PCMessagesI18N.APDM_HISTORY_ADDSTATUS.resolve(locale, args1);
				}

				if (AckNameList != null)
				{
					// used to make sure we do not go over history detail 4000 bytes
					int nMaxCount = AckNameList.length(); // maximum string count in resolve message
					if (nMaxCount > 3899)
					nMaxCount = 3899;

					String[] args1 = 
					{ processNode.getName(langID), AckNameList.substring(0, nMaxCount) };

					AckName += LocaleUtil.HISTORY_PATTERN + langID + ":" + PCMessagesI18N.APDM_HISTORY_ADDSTATUS.resolve(locale, args1);
				}
				if (ObsNameList != null)
				{
					// used to make sure we do not go over history detail 4000 bytes
					int nMaxCount = ObsNameList.length();
					if (nMaxCount > 3899)
						nMaxCount = 3899;
					
					String[] args2 = 	{ processNode.getName(langID), ObsNameList.substring(0, nMaxCount) };
					ObsName += LocaleUtil.HISTORY_PATTERN + langID + ":" + PCMessagesI18N.APDM_HISTORY_ADDSTATUS.resolve(locale, args2);
				}
			}

			// A closing HISTORY_PATTERN ends the last language block. Each block has the form
			// pattern + langId + ":" + text.
			if (AppNameList != null)
			{
				AppName += LocaleUtil.HISTORY_PATTERN;
			}

			if (AckNameList != null)
			{
				AckName += LocaleUtil.HISTORY_PATTERN;
			}

			if (ObsNameList != null)
			{
				ObsName += LocaleUtil.HISTORY_PATTERN;
			}

			// if the status is neither of the review nor of the release type,
			// then don't allow adding signoff users
			if (StatusType != 2 && StatusType != 3)
				throw new CMAppException(1074, PCMessagesI18N.APDM_NOLYADDAPPOBSONREVIEWANDRELEASE);

			// default to normal
			int process = (isUrgent == true) ? 2 : 1;
			String userName = setupDAO.getUserFullName(hContext, createUser);

			if (approvers != null && approvers.length > 0)
			{
				// Every non-empty list gets its own history row. table_id ends up holding the id
				// of the last row inserted, and all three notifications below receive that value
				// as their table id. The per-list ids stay 0 for lists that are empty.
				table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
				Appchghistoryid = table_id;

				insertChangeHistory(table_id, id_in, changeClass, currStatusID,
						15, process, AppName, strDate,
						comments, createUser, 3,
						userName, clientDate, time_zone);
			}

			if (acknowledgers != null && acknowledgers.length > 0)
			{
				table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
				Ackchghistoryid = table_id;

				insertChangeHistory(table_id, id_in, changeClass, currStatusID,
						121, process, AckName, strDate,
						comments, createUser, 3,
						userName, clientDate, time_zone);
			}

			if (observers != null && observers.length > 0)
			{
				table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
				Obschghistoryid = table_id;

				insertChangeHistory(table_id, id_in, changeClass, currStatusID,
						17, process, ObsName, strDate,
						comments, createUser, 3,
						userName, clientDate, time_zone);
			}

            List npBatchList = new ArrayList();
			// notify people: approvers, acknowledgers, observers
			if (statecode == 0)
			{
				// from the workflow pending
                npBatchList.add(new NotifyPeoplePara(hContext, objID, approvers, 5, Appchghistoryid, table_id, id_in, processID+"", 0, 0));
                npBatchList.add(new NotifyPeoplePara(hContext, objID, acknowledgers, 15, Ackchghistoryid, table_id, id_in, processID+"", 12, 0));
                npBatchList.add(new NotifyPeoplePara(hContext, objID, observers, 6, Obschghistoryid, table_id, id_in, processID+"", 4, 0));
			} else
			{
                npBatchList.add(new NotifyPeoplePara(hContext, objID, approvers, 5, Appchghistoryid, table_id, id_in, processID+"", 7, 0));
                npBatchList.add(new NotifyPeoplePara(hContext, objID, acknowledgers, 15, Ackchghistoryid, table_id, id_in, processID+"", 13, 0));
                npBatchList.add(new NotifyPeoplePara(hContext, objID, observers, 6, Obschghistoryid, table_id, id_in, processID+"", 8, 0));
			}
            
            notifyPeople(npBatchList);
		} catch (SQLException sqlExp)
		{
			throw new CMAppException(sqlExp);
		} catch (CMAppException ex)
		{
			throw ex;
		} finally
		{
			releaseResources(con, ps, rset);
		}
	}
	
	protected void insertChangeHistory(int rowId, int objectId, int classId,
			int currentStatusId, int eventType, int processed, String details,
			String timestamp, String comments, int userId, int userType,
			String userName, String clientDate, int timeZone)
			throws CMAppException
	{
		// Columns this overload does not set get the sentinel -99999999, or null, which marks them
		// as unused.
		insertChangeHistory(rowId, currentStatusId, userType, userId, userName,
				eventType, objectId, null, -99999999, -99999999, timestamp,
				details, comments, processed, classId, clientDate, timeZone,
				-99999999, -99999999, null, -99999999);
	}	
	
	protected void insertChangeHistory(int rowId, int objectId, int classId,
			int currentStatusId, int eventType, int processed, String details,
			String timestamp, String comments, int userId, int userType,
			String userName, String clientDate, int timeZone, int version)
			throws CMAppException
	{
		insertChangeHistory(rowId, currentStatusId, userType, userId, userName,
				eventType, objectId, null, -99999999, -99999999, timestamp,
				details, comments, processed, classId, clientDate, timeZone,
				-99999999, -99999999, null, version);
	}
	
	/**
	 * The shorter overloads pass, in turn, null groups, isSignoffed true and bUrgent false.
	 */
	protected void failNotifyChange(IClientContext hContext, CMObjectID objID, String strDate,
			String notifyList, String DetailNote,
			String clientDate, int time_zone,
			int createUser, int autopromoteFlag,
			int nextStatus, int userAssigned) throws CMAppException
	{
		failNotifyChange(hContext, objID, strDate, notifyList, DetailNote,
				clientDate, time_zone, createUser, autopromoteFlag,
				nextStatus, userAssigned, null);
	}

	protected void failNotifyChange(IClientContext hContext, CMObjectID objID, String strDate,
			String notifyList, String DetailNote,
			String clientDate, int time_zone,
			int createUser, int autopromoteFlag,
			int nextStatus, int userAssigned,
			IntArray approveForGroups) throws CMAppException
	{
		failNotifyChange(hContext, objID, strDate, notifyList, DetailNote,
				clientDate, time_zone, createUser, autopromoteFlag,
				nextStatus, userAssigned, approveForGroups, true);
	}
	
	protected void failNotifyChange(IClientContext hContext, CMObjectID objID, String strDate,
			String notifyList, String DetailNote,
			String clientDate, int time_zone,
			int createUser, int autopromoteFlag,
			int nextStatus, int userAssigned,
			IntArray approveForGroups, boolean isSignoffed) throws CMAppException
	{
		failNotifyChange(hContext, objID, strDate, notifyList, DetailNote,
				clientDate, time_zone, createUser, autopromoteFlag,
				nextStatus, userAssigned, approveForGroups, isSignoffed, false);
	}

	
	/*
	 * when in the review or observe state, user can fail or notify, when
	 * notify is selected, use the objID and notifyList to notify the
	 * corresponding users, make an entry to change history
	 */
	protected void failNotifyChange(IClientContext hContext, CMObjectID objID, String strDate,
			String notifyList, String DetailNote,
			String clientDate, int time_zone,
			int createUser, int autopromoteFlag,
			int nextStatus, int userAssigned,
			IntArray approveForGroups, boolean isSignoffed, boolean bUrgent) throws CMAppException
	{
		int id_in = objID.getObjectID();
		int changeClass = objID.getObjClass();
		String hasNoExitNotified = "";
		String UserAssignedName = null;
		String UserSignedName = null;
		String hasNotified = "";

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try
		{
			con = getConnection();
				
			String HistoryDetail = DetailNote;
			String HistoryComment = null;

			String currprocessid_OrclNum = orclNullStr;
			String processflags = orclNullStr;
			String status_Type_OrclNum;

			String userID_OrclNum;

			if (createUser == 0)
				userID_OrclNum = orclNullStr;
			else
			{
				userID_OrclNum = String.valueOf(createUser);
				// Through this method, flag 2 fills in the signer's name only when createUser is
				// non-zero. Otherwise the rejection detail is built with a null name.
				UserSignedName = setupDAO.getUserFullName(hContext, Integer.parseInt(userID_OrclNum));
			}

			int UserAssID = userAssigned;
			if (UserAssID != 0)
				UserAssignedName = setupDAO.getUserFullName(hContext, UserAssID);

			StringBuffer sql = new StringBuffer();
			sql.append("select ").append(getStatusColumn()).append( ",").append(getObjectFlagsColumn()).append(" from ")
					.append(this.getTableName()).append(" where ").append(getIDColumn()).append(		" = ?");

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, id_in);

			rset = ps.executeQuery();

			int currStatus = 0;
			String chgFlags = null;
			status_Type_OrclNum = orclNullStr;

			if (rset.next())
			{
				currStatus = rset.getInt(1);
				chgFlags = rset.getString(2);

				status_Type_OrclNum = ADictionary.getInstance().getNodeByID(currStatus).getProperty(200).getData().toString();
			}

			releaseResources(null, ps, rset);

			// The process row is read only for status types other than 0 and 4. Otherwise
			// currprocessid and processflags keep the "null" text, and later steps test for that
			// text before parsing.
			if (!status_Type_OrclNum.equals(orclNullStr)
					&& Integer.parseInt(status_Type_OrclNum) != 0
					&& Integer.parseInt(status_Type_OrclNum) != 4)
			{
				sql = new StringBuffer();
				sql.append("select a.process_id, b.process_flags").append(" from ").append(this.getTableName()).append(" a, workflow_process b").append( " where a.id = ? and a.process_id = b.id");

				if (ps != null)
					ps.close();

				ps = con.prepareStatement(sql.toString());
				ps.setInt(1, id_in);

				rset = ps.executeQuery();

				if (rset.next())
				{
					currprocessid_OrclNum = String.valueOf(rset.getInt(1));
					processflags = rset.getString(2);
				}

				ps.close();
				ps = null;
			}

			int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();

			int chghistoryid = table_id;
			int eventType;
			int urgentFlag = 1;

			if (autopromoteFlag == 1
					|| autopromoteFlag == 4) // when autopromote == 1 or autopromote == 4
			{
				eventType = 66;
				// Flags 1 and 4 read the first character of processflags, which stays "null"
				// unless the process query matched; this holds only when the status type is not
				// "null", 0 or 4 and the process row exists. Under other statuses this reads the
				// character 'n' instead of a real flag.
				hasNotified = processflags.charAt(0) + "";
				if (!currprocessid_OrclNum.equals(orclNullStr))
					setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum), 0, 1);
			} else if (autopromoteFlag == 0)
			{
				// when autopromote == 0
				if (!status_Type_OrclNum.equals(orclNullStr)
						&& Integer.parseInt(status_Type_OrclNum) != 0
						&& Integer.parseInt(status_Type_OrclNum) != 4)
				{
					hasNoExitNotified = processflags.charAt(1) + "";
					if (!currprocessid_OrclNum.equals(orclNullStr))
						setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum), 1, 1);
				} else
				{
					// Here the no-exit flag comes from the object's own flags column, indexed by
					// the bit that getFlagByMapID(4) maps. The read comes before the ">= 0" check
					// on the next lines, so a negative bit throws here, and a null flags column
					// (no row found) throws as well.
					hasNoExitNotified = chgFlags.charAt(getFlagByMapID(4)) + "";

					int noExitCriteriaBit = getFlagByMapID(4);
					if (noExitCriteriaBit >= 0)
						setupDAO.updateFlag(id_in, noExitCriteriaBit, 1,
								this.getTableName());
				}

				eventType = 67;
			} else if (autopromoteFlag == 2)
			{
				urgentFlag = (bUrgent == true) ? 2
						: 1;
				eventType = 13;
				HistoryDetail = LocaleUtil.buildHistoryDetail(
						PCMessagesI18N.APDM_REJECTED_FOR, new String[] {
								UserSignedName, UserAssignedName });

				HistoryComment = DetailNote;
			} 
			else
			{
				// any other autopromoteFlag
				eventType = 68;
			}
			
			String userName;

			if (!userID_OrclNum.equals(orclNullStr))
				userName = setupDAO.getUserFullName(hContext, Integer.parseInt(userID_OrclNum));
			else
				userName = "";
			// History and notification are written when the flag is 2, 3 or 4, when flag 0 finds
			// the no-exit flag still "0", or when flag 1 finds the notified flag "0" or no signoff
			// took place. If the stored flag is already set, no duplicate entry or notice is made,
			// though the flag is still updated above.
			if (autopromoteFlag == 2
					|| autopromoteFlag == 3
					|| (autopromoteFlag == 0 && hasNoExitNotified.equals("0"))
					|| (autopromoteFlag == 1 && (hasNotified.equals("0") || !isSignoffed))
					|| autopromoteFlag == 4)
			{
				int nextStatusTmp = nextStatus;

				// A rejection has no next status, so the placeholder -99999999 is stored in place
				// of the caller's nextStatus.
				if(autopromoteFlag == 2)
				{
					nextStatusTmp = -99999999;
				}
				
				// Group ids are wrapped in leading and trailing commas, for example groups 5 and 9
				// give ",5,9,", assuming IntArray.toString joins with commas. This lets a lookup
				// match ",5," without hitting 15 or 55. A null array stores an empty string.
				String groups = (approveForGroups == null) ? "" : "," + approveForGroups.toString() + ",";
				
				insertChangeHistory(chghistoryid, currStatus, 3, createUser, userName, eventType, id_in, strDate, HistoryDetail, HistoryComment, urgentFlag, changeClass, clientDate, time_zone, nextStatusTmp, groups);
				
				table_id = notifyPeople(hContext, objID, notifyList, 3,    //notify
						chghistoryid, table_id, id_in, currprocessid_OrclNum, 4, 0);
			}

			// Rejection also signs the user off on the current process. The process id stays 0
			// when no process row was found.
			if (autopromoteFlag == 2)
			{
				int processID = 0;
				if (!currprocessid_OrclNum.equals(orclNullStr))
					processID = Integer.parseInt(currprocessid_OrclNum);
				
				signOff(hContext, objID, createUser, processID, chghistoryid, 3, UserAssID);
			}
		} catch (SQLException sqlExp)
		{
			throw new CMAppException(sqlExp);
		} catch (CMAppException ex)
		{
			throw ex;
		} finally
		{
			releaseResources(con, ps, rset);
		}
	}
	
	/**
	 * This is the same flow as the overload above, except that it has no flag-4 handling and gives
	 * a separate rejection text when no password is required.
	 */
	protected void failNotifyChange(
			IClientContext hContext, CMObjectID objID, String strDate,
			String notifyList, String DetailNote,
			String clientDate, int time_zone,
			int createUser, int autopromoteFlag,
			int nextStatus, int userAssigned,
			IntArray approveForGroups, boolean isSignoffed,
			boolean bUrgent, boolean IfPasswordRequiredOpt) throws CMAppException
	{
		int id_in = objID.getObjectID();
		int changeClass = objID.getObjClass();
		String hasNoExitNotified = "";
		String UserAssignedName = null;
		String UserSignedName = null;
		String hasNotified = "";

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try
		{
			con = getConnection();
				
			String HistoryDetail = DetailNote;
			String HistoryComment = null;

			String currprocessid_OrclNum = orclNullStr;
			String processflags = orclNullStr;
			String status_Type_OrclNum;

			String userID_OrclNum;

			if (createUser == 0)
				userID_OrclNum = orclNullStr;
			else
			{
				userID_OrclNum = String.valueOf(createUser);
				UserSignedName = setupDAO.getUserFullName(hContext, Integer.parseInt(userID_OrclNum));
			}

			int UserAssID = userAssigned;
			if (UserAssID != 0)
				UserAssignedName = setupDAO.getUserFullName(hContext, UserAssID);

			StringBuffer sql = new StringBuffer();
			sql.append("select ").append(getStatusColumn()).append( ",").append(getObjectFlagsColumn()).append(" from ")
					.append(this.getTableName()).append(" where ").append(getIDColumn()).append(		" = ?");

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, id_in);

			rset = ps.executeQuery();

			int currStatus = 0;
			String chgFlags = null;
			status_Type_OrclNum = orclNullStr;

			if (rset.next())
			{
				currStatus = rset.getInt(1);
				chgFlags = rset.getString(2);

				status_Type_OrclNum = ADictionary.getInstance().getNodeByID(currStatus).getProperty(200).getData().toString();
			}

			releaseResources(null, ps, rset);

			if (!status_Type_OrclNum.equals(orclNullStr)
					&& Integer.parseInt(status_Type_OrclNum) != 0
					&& Integer.parseInt(status_Type_OrclNum) != 4)
			{
				sql = new StringBuffer();
				sql.append("select a.process_id, b.process_flags").append(" from ").append(this.getTableName()).append(" a, workflow_process b").append( " where a.id = ? and a.process_id = b.id");

				if (ps != null)
					ps.close();

				ps = con.prepareStatement(sql.toString());
				ps.setInt(1, id_in);

				rset = ps.executeQuery();

				if (rset.next())
				{
					currprocessid_OrclNum = String.valueOf(rset.getInt(1));
					processflags = rset.getString(2);
				}

				ps.close();
				ps = null;
			}

			int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();

			int chghistoryid = table_id;
			int eventType;
			int urgentFlag = 1;

			// This overload gives event 66 only to flag 1; flag 4 falls through to the generic
			// event 68 branch.
			if (autopromoteFlag == 1) // when autopromote == 1
			{
				eventType = 66;
				hasNotified = processflags.charAt(0) + "";
				if (!currprocessid_OrclNum.equals(orclNullStr))
					setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum), 0, 1);
			} 
			else if (autopromoteFlag == 0)
			{
				// when autopromote == 0
				if (!status_Type_OrclNum.equals(orclNullStr)
						&& Integer.parseInt(status_Type_OrclNum) != 0
						&& Integer.parseInt(status_Type_OrclNum) != 4)
				{
					hasNoExitNotified = processflags.charAt(1) + "";
					if (!currprocessid_OrclNum.equals(orclNullStr))
						setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum), 1, 1);
				} 
				else
				{
					hasNoExitNotified = chgFlags.charAt(getFlagByMapID(4)) + "";

					int noExitCriteriaBit = getFlagByMapID(4);
					if (noExitCriteriaBit >= 0)
						setupDAO.updateFlag(id_in, noExitCriteriaBit, 1, this.getTableName());
				}

				eventType = 67;
			} 
			else if (autopromoteFlag == 2)
			{
				urgentFlag = (bUrgent == true) ? 2 : 1;
				eventType = 13;
				
				HistoryDetail = LocaleUtil.buildHistoryDetail(
						PCMessagesI18N.APDM_REJECTED_FOR, new String[] {
								UserSignedName, UserAssignedName });
				// With IfPasswordRequiredOpt false, the detail built just above is replaced by the
				// variant without a password, so only one of the two texts reaches the history.
				if(IfPasswordRequiredOpt == false){
					HistoryDetail = LocaleUtil.buildHistoryDetail(
							PCMessagesI18N.APDM_REJECTED_FOR_WITHOUTPASSWORD, new String[] {
									UserSignedName, UserAssignedName });
				}

				HistoryComment = DetailNote;
			} 
			else
			{
				// any other autopromoteFlag
				eventType = 68;
			}
			
			String userName;

			if (!userID_OrclNum.equals(orclNullStr))
				userName = setupDAO.getUserFullName(hContext, Integer.parseInt(userID_OrclNum));
			else
				userName = "";
			// Unlike the overload above, flag 4 is not listed here, so with this overload flag 4
			// takes event 68 and writes no history or notification.
			if (autopromoteFlag == 2
					|| autopromoteFlag == 3
					|| (autopromoteFlag == 0 && hasNoExitNotified.equals("0"))
					|| (autopromoteFlag == 1 && (hasNotified.equals("0") || !isSignoffed)))
			{
				int nextStatusTmp = nextStatus;

				if(autopromoteFlag == 2)
				{
					nextStatusTmp = -99999999;
				}
				
				String groups = (approveForGroups == null) ? "" : "," + approveForGroups.toString() + ",";
				
				insertChangeHistory(chghistoryid, currStatus, 3, createUser, userName, eventType, id_in, strDate, HistoryDetail, HistoryComment, urgentFlag, changeClass, clientDate, time_zone, nextStatusTmp, groups);
				
				table_id = notifyPeople(hContext, objID, notifyList, 3,    //notify
						chghistoryid, table_id, id_in, currprocessid_OrclNum, 4, 0);
			}

			if (autopromoteFlag == 2)
			{
				int processID = 0;
				if (!currprocessid_OrclNum.equals(orclNullStr))
					processID = Integer.parseInt(currprocessid_OrclNum);
				
				signOff(hContext, objID, createUser, processID, chghistoryid, 3, UserAssID);
			}
		} catch (SQLException sqlExp)
		{
			throw new CMAppException(sqlExp);
		} catch (CMAppException ex)
		{
			throw ex;
		} finally
		{
			releaseResources(con, ps, rset);
		}
	}
}
