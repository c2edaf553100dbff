package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.pc.cmserver.notification.ChangeHistoryDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseRouteDAO extends BaseObjectDAO {

	private final int BATCH_SIZE = 50;

	public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseRouteDAO.class.getName());

	public static transient boolean DEBUG = BaseRouteDAO.LOG.isDebugEnabled();
	
	/**
	 * Special int value that stands for oracle 'null'.
	 */
	private static final int ORACLE_NUMBER_AS_NULL = -99999999;
	
	public static final int MAP_NULL = -1000;
	
	public static final int OBJECTTABLE_COVERPAGE = 0;
	public static final int ATT_OBJECTWORKFLOW = 1;
	public static final int ATT_OBJECTSTATUS = 2;
	public static final int ATT_OBJECTORIGINATOR = 3;
	public static final int ATT_OBJECTOWNER = 4;
	public static final int ATT_OBJECTSUBMITDATE = 5;
	public static final int ATT_OBJECTROUTEDATE = 6;
	public static final int ATT_OBJECTRELEASEDATE = 7;
	public static final int ATT_OBJECTFINALCOMPLETEDATE = 8;
	public static final int MAP_ID_COUNT = 9;

	public static final int OBJECTFLAG_RELEASED = 0;
	public static final int OBJECTFLAG_HAS_AI = 1;
	public static final int OBJECTFLAG_CANCELED = 2;
	public static final int OBJECTFLAG_WORKFLOW_VIOLATED = 3;
	public static final int OBJECTFLAG_NOTIFY_NOEXIT_CRITERIA = 4;  
	public static final int MAP_FLAG_COUNT = 5;

    static final int maxStringLength = 4000; 
    static final int BATCH_EXECUTE_COUNT = 200;

	static final String INSERT_CHANGE_HISTORY_SQL="insert into change_history" +
        "(id, prev_status, user_type, user_id, USER_NAME, event_type," +
        "change_id, FIND_NUMBER," +
        "AFFECTED_ITEM, AFFECTED_OBJECT_CLASS, timestamp, details," +
        "comments,processed,class_id,local_date,timezone,NEXT_STATUS, site, APPROVE_FOR_GROUP)" +
        " VALUES (" +
        " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ? , ? , ? , ? ,?,?,?,? )";
	static final String INSERT_CHANGE_HISTORY_SQL_CLOB="insert into change_history" +
	"(id, prev_status, user_type, user_id, USER_NAME, event_type," +
	"change_id, FIND_NUMBER," +
	"AFFECTED_ITEM, AFFECTED_OBJECT_CLASS, timestamp, details," +
	"comments,processed,class_id,local_date,timezone,NEXT_STATUS, site, APPROVE_FOR_GROUP, VERSION, TEMPLATE_ID)" +
	" VALUES (" +
	" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, EMPTY_CLOB() , ? , ? , ? , ? ,?,?,?,?,?,? )";

	static final String UPDATE_WORKFLOWPROCESS_CURR_LESS_NEXT_SQL = new StringBuilder()
			.append("update workflow_process set state_code = 4,CHANGED_BY = ?,CHANGED_BY_USERNAME = ? ,CHANGED_ON = ")
			.append(AServerDate.DBToDateBindFormat()).append(" ,LOCAL_DATE = ").append(AServerDate.DBToDateBindFormat())
			.append(" ,TIMEZONE =  ? ").append(" where change_id = ? and changed_on is null and order_by is not null")
			.append(" and order_by > ? and order_by <  ? and workflow_id = ? ").toString();
	static final String UPDATE_WORKFLOWPROCESS_CURR_MORE_NEXT_SQL = new StringBuilder()
			.append("update workflow_process set state_code = 5,CHANGED_BY = ?,CHANGED_BY_USERNAME = ? ,CHANGED_ON = ")
			.append(AServerDate.DBToDateBindFormat()).append(", LOCAL_DATE = ").append(AServerDate.DBToDateBindFormat())
			.append(" ,TIMEZONE = ?")
			.append(" where change_id = ? and order_by > ? and state_code = 1 and workflow_id = ? ")
			.append(" and changed_on is null and order_by is not null").toString();
	static final String UPDATE_WORKFLOWPROCESS_FORCURRSTATE_SQL = new StringBuilder()
			.append("update workflow_process  set state_code = ? ,CHANGED_BY = ?,CHANGED_BY_USERNAME = ?, CHANGED_ON = ")
			.append(AServerDate.DBToDateBindFormat()).append(", LOCAL_DATE = ").append(AServerDate.DBToDateBindFormat())
			.append(", TIMEZONE = ? , next_state = ? ,next_statusType = ?").append(" where id = ?").toString();
		
	protected SetupDAO setupDAO;
	protected String orclNullStr = "null";

	private int[] idMap;
	private int[] flagMap;
	
	/**
	 * Every slot starts as MAP_NULL (-1000), so any id or flag a subclass does not map reads back
	 * as -1000.
	 */
	private static int[] createIntArray(int size) {
		int[] array = new int[size];
		for (int i = array.length - 1; i >= 0; i--) {
			array[i] = MAP_NULL;
		}
		return array;
	}

	/**
	 * The maps must exist before the abstract setup methods run, because subclasses fill them
	 * through setIDMap and setFlagMap; those overrides run before the subclass's own field
	 * initializers.
	 */
	protected BaseRouteDAO() {
		setupDAO = SetupDAO.getInstance();

		idMap = createIntArray(MAP_ID_COUNT);
		flagMap = createIntArray(MAP_FLAG_COUNT);

		setupIDMapping();
		setupFlagMapping();
	}

	protected abstract void setupIDMapping();

	protected abstract void setupFlagMapping();

	public abstract BaseSignoffDAO getSignoffDAO();
	
	public abstract BaseChangeHistoryDAO getChangeHistoryDAO();

	public String getCreateDateColumn() {
		return "CREATE_DATE";
	}
	
	public String getRouteDateColumn() {
		return "ROUTE_DATE";
	}

	public String getSubmitDateColumn() {
		return "SUBMIT_DATE";
	}
	public String getFinalCompleteDateColumn() {
		return "FINALCOMPLETE_DATE";
	}

	public String getModifyDateColumn() {
		return "MODIFYDATE";
	}

	public String getReleaseDateColumn() {
		return "RELEASE_DATE";
	}
	
	public String getProcessIdColumn() {
		return "PROCESS_ID";
	}

	public String getInReviewColumn() {
		return "IN_REVIEW";
	}
	
	public String getStatusColumn() {
		return "STATUS";
	}
	
	public String getStatusTypeColumn() {
		return "STATUSTYPE";
	}

	public String getOriginatorColumn() {
		return "ORIGINATOR";
	}
	
	/**
	 * mapID must be one of the ATT_ or OBJECTTABLE_ constants, below MAP_ID_COUNT (9), or the
	 * array index throws.
	 */
	protected int getIDByMapID(int mapID) {
		return idMap[mapID];
	}

	protected void setIDMap(int mapID, int id) {
		idMap[mapID] = id;
	}

	/**
	 * mapID must be below MAP_FLAG_COUNT (5).
	 */
	protected int getFlagByMapID(int mapID) {
		return flagMap[mapID];
	}
	
	protected void setFlagMap(int mapID, int flag) {
		flagMap[mapID] = flag;
	}
		
	protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName) {
		if (super.attCustomCreate(hContext, attID, subClass, savingTableName))
			return true;
		// The status attribute counts as custom-created because getMultiCreateSQL writes status
		// itself.
		if (attID == getIDByMapID(ATT_OBJECTSTATUS))
			return true;
		return false;
	}

	protected SQLStatement getMultiCreateSQL(IClientContext context, int objID, int objClass, int subClass, String number) 
		throws CMAppException {

		// New objects start with 32 '0' flag characters and version 0.
		StringBuffer flags = new StringBuffer();
		for (int i = 0; i < 32; i++)
			flags.append('0');

		StringBuffer sql = new StringBuffer(128);
		sql.append("INSERT INTO ");
		sql.append(getTableName());
		sql.append(" (");
		sql.append(getIDColumn()).append(", ");
		sql.append(getClassColumn()).append(", ");
		sql.append(getSubclassColumn()).append(", ");
		sql.append(getObjectNumberColumn()).append(", ");
		sql.append(getObjectFlagsColumn()).append(", ");
		sql.append(getObjectVersionColumn());
		// This class list must match the one used for the values below, or the column and value
		// counts differ.
		if (objClass == 6000 || objClass == 7000 ||
			objClass == 11000 || objClass == 8000 ||
			objClass == 11907 || objClass == 1450 ||
			objClass == 2000002575 || objClass == 10516)
			sql.append(", encode_name");
		// Class 6159 gets no status column; all others start with status 0.
		if (objClass != 6159)
			sql.append(", status");

		sql.append(genCreateColumnList(context, objClass, subClass));

		sql.append(") VALUES (");
		
		// The number is embedded as a literal, so single quotes are escaped first; encode_name
		// stores its upper-case form.
		String objNumber = TextUtility.parseEscapeSingleQuote(number);

		sql.append(objID).append(", ");
		sql.append(objClass).append(", ");
		sql.append(subClass).append(", '");
		sql.append(objNumber).append("', '");
		sql.append(flags).append("', 0");

		if (objClass == 6000 || objClass == 7000 ||
			objClass == 11000 || objClass == 8000 ||
			objClass == 11907 || objClass == 1450 ||
			objClass == 2000002575 || objClass == 10516)
			sql.append(", '").append(objNumber.toUpperCase()).append("'");
		if (objClass != 6159)
			sql.append(", 0");

		sql.append(genCreateValuelist(context, objClass, subClass));
		sql.append(")");

		return new SQLStatement(sql.toString());
	}
	
	/**
	 * A null string or orclNullStr ("null") binds SQL NULL; anything else must parse as an int.
	 */
	private void setIntOrNull(PreparedStatement ps, int index, String orclNum) throws SQLException {
		if (orclNum == null || orclNum.equals(orclNullStr))
			ps.setNull(index, java.sql.Types.NUMERIC);
		else
			ps.setInt(index, Integer.parseInt(orclNum));
	}
	
	// for records to CHANGE_HISTORY table
	public void logTAHistory(IClientContext hContext, int rowID, 
			int changeStatus, int userType, int userID, int eventType, 
			int changeID, String findNumber, int affectedItem, int affectedClass,
			String strTime, String detail, String comment, int processFlag, int classID, String clientDate, int time_zone, int processid, String TALIST, int skipHistory)
		throws CMAppException {

		Connection con = null;
		PreparedStatement ps = null;
		
		try {
			con = getConnection();
			
			// A processFlag of 0 is stored as -99999999, the value that stands for a database
			// null; the same value fills the other unused numeric arguments below.
			int flag_OrclNum = (processFlag == 0 ? -99999999 : processFlag);
 			// add change history
			int histId = setupDAO.getNextVal();
			String userName="";
			// History is written only when skipHistory is 0, yet histId is always drawn and is
			// still stored on every signoff row, so with skipHistory set the signoffs point at an
			// id with no history row.
			if(skipHistory==0){
				insertChangeHistory(histId, changeStatus, userType,
						userID, userName, eventType, changeID,
						findNumber, affectedItem, affectedClass, strTime, detail, comment,
						flag_OrclNum, classID,clientDate,time_zone,-99999999,-99999999,null, -99999999);
			}
			  
			// add signoff

			if (TALIST == null || TALIST.trim().length() == 0)
				return;
			StringBuffer sql = new StringBuffer();
			sql.append("insert into signoff")
			   .append(" (id, process_id, change_id,user_assigned")
			   .append(",USER_NAME_ASSIGNED, required,signoff_status,history_id,FLAGS)")
			   .append(" values(?,?,?,?,?,?,?,?,?)");
			ps 	= con.prepareStatement(sql.toString());
			int count = 0;
			// Blank signoff flags.
			String signoffFlags = "00000000000000000000000000000000";
			// Loop through the list of TA's and insert it into signoff.
			String[] userArr = TALIST.split(",");
			for (int i = 0; i < userArr.length; i++) {
				String signoffuserID_Str = userArr[i];
				// Empty entries, such as those from ",," or a trailing comma, are skipped; any
				// other non-numeric entry makes parseInt throw NumberFormatException, which is not
				// caught here.
				if (signoffuserID_Str == null || signoffuserID_Str.trim().length() == 0)
					continue;
				int signoffuserID = Integer.parseInt(signoffuserID_Str);
				userName = setupDAO.getUserFullName(hContext, signoffuserID);
				int unique_id = setupDAO.getNextVal();
				int index = 1;
				ps.setInt(index++, unique_id);
				ps.setInt(index++, processid);
				ps.setInt(index++, changeID);
				ps.setInt(index++, signoffuserID);
				ps.setString(index++, userName);
				// Each signoff is inserted with required 3, status 9 and 32 zero flag characters.
				ps.setInt(index++, 3);
				ps.setInt(index++, 9);
				ps.setInt(index++, histId);
				ps.setString(index++,signoffFlags);
				ps.addBatch();
				// Rows are flushed every BATCH_EXECUTE_COUNT (200) entries, and the remainder
				// after the loop; for example 450 users give batches of 200, 200 and 50.
				if (++count >= BATCH_EXECUTE_COUNT) {
					ps.executeBatch();
					ps.clearBatch();
					count = 0;
				}

			}
			if (count > 0)
				ps.executeBatch();
		} catch (SQLException sqlEx) {
			throw new CMAppException(sqlEx);
		} catch (CMAppException ex) { // rethrow
			throw ex;
		} finally {
			releaseResources(con, ps, null);
		}
	}
	
	
	public void logEscalationRemindHistory(IClientContext hContext, 
			int changeStatus, int userType, int userID, int eventType, 
			int changeID, String findNumber, int affectedItem, int affectedClass,
			String strTime, String detail, String comment, int processFlag, int classID, String clientDate, int time_zone, int processid, int[] expandedReceiverIDs)
		throws CMAppException {

		Connection con = null;
		PreparedStatement ps = null;
		
		try {
			con = getConnection();
			
			int flag_OrclNum = (processFlag == 0 ? -99999999 : processFlag);
 			// add change history
			int histId = BaseServiceUtils.getUniqueIDForChange_HISTORY();
			String userName="";
			insertChangeHistory(histId, changeStatus, userType,
					userID, userName, eventType, changeID,
					findNumber, affectedItem, affectedClass, strTime, detail, comment,
					flag_OrclNum, classID, clientDate, time_zone,-99999999,-99999999,null, -99999999);

			//  Add for change_history_receiver table
			ChangeHistoryDAO.getInstance().addNotifyUser(expandedReceiverIDs, 3, processid, changeID, changeStatus, histId);
			
			
		} catch (CMAppException ex) { // rethrow
			throw ex;
		} finally {
			releaseResources(con, ps, null);
		}
	}
	

	protected void AddAdhocSignoff(IClientContext hContext, CMObjectID objID, int processID, String ApproverList, String AppNameList,
			String ObserverList,String ObsNameList, String strDate, String comments, String clientDate, int time_zone, int createUser, boolean isUrgent) throws CMAppException {
		
		int id_in = objID.getObjectID();
		int changeClass = objID.getObjClass();
		int table_id = 0;
		int Appchghistoryid = 0;
		int Obschghistoryid = 0;

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try 
		{
   			// Comments longer than maxStringLength (4000) are rejected before any connection is
   			// taken.
   			if (comments != null && comments.length() > maxStringLength)
				throw new CMAppException (273, PCMessagesI18N.APDM_TEXTTOOLONG, comments, String.valueOf(maxStringLength));

			con = getConnection();
			int currStatusID = 0;
			int processStatusID = 0;
			int statecode = 0;
			StringBuffer sql = new StringBuffer();
			sql.append("select c.description, a.").append(getStatusColumn())
			   .append(",b.state,b.state_code")
			   .append(" from ").append(getTableName()).append(" a, workflow_process b, nodetable c")
			   .append(" where a.").append(getIDColumn()).append(" = b.change_id")
			   .append(" and b.id = ? and c.id = a.status");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1,processID);
			rset = ps.executeQuery();
			// If no row matches, the status, process state and state code all stay 0.
			if (rset.next())
			{
				currStatusID = rset.getInt(2); 
				processStatusID = rset.getInt(3); 
				statecode  = rset.getInt(4);
			}
			// The query statement is released here so ps can be reused; the finally block releases
			// it again together with the connection.
			releaseResources(null, ps, rset);
			
			ADNode processNode = getNodeByID(processStatusID);
			int StatusType = Integer.parseInt(processNode.getProperty(200).getData().toString());
			String AppName = "";
			String ObsName = "";

			/*  process multi language as follows format:
			 *  user add status = translation 
			 */
			IDName[] languages = AdminUtil.getLanguages();
			for(int ii=0; ii<languages.length;ii++)
			{
				IDName language = languages[ii];
				int langID = language.getID();
				Locale locale = AdminUtil.getLocaleById(langID);
				if(AppNameList!= null )
				{
					int nMaxCount=AppNameList.length();
					// Each name list is cut to at most 3899 characters per language before it is
					// resolved into the history message; the result is appended once per installed
					// language, so the total can grow with the language count.
					if(nMaxCount>3899)
						nMaxCount=3899;
					String[] args1 = {processNode.getName(langID), AppNameList.substring(0,nMaxCount)};
					AppName = AppName  + LocaleUtil.HISTORY_PATTERN + langID + ":" + PCMessagesI18N.APDM_HISTORY_ADDSTATUS.resolve(locale,args1);
				}
				if(ObsNameList!= null )
				{
					int nMaxCount=ObsNameList.length();
					if(nMaxCount>3899)
						nMaxCount=3899;
					String[] args2 = {processNode.getName(langID), ObsNameList.substring(0,nMaxCount)};
					ObsName =ObsName + LocaleUtil.HISTORY_PATTERN +langID + ":" + PCMessagesI18N.APDM_HISTORY_ADDSTATUS.resolve(locale,args2);
				}
			}

			// A closing HISTORY_PATTERN is added only when the list was given, so each text reads
			// pattern, langID, ':', message, repeated per language, then one final pattern.
			if (AppNameList!= null)
				AppName = AppName + LocaleUtil.HISTORY_PATTERN;
			if (ObsNameList!= null)
				ObsName = ObsName + LocaleUtil.HISTORY_PATTERN;
						
			//If the current status type <> review or  Release (i.e. current status is a particular status and the goto status is of any status type)
			if (StatusType != 2 && StatusType != 3)
				throw new CMAppException(1074,PCMessagesI18N.APDM_NOLYADDAPPOBSONREVIEWANDRELEASE);

			int process = 1; 
			
			if (isUrgent)
				process = 2;
			//To get the user full name.
			String userName = setupDAO.getUserFullName(hContext, createUser);
			
			if (ApproverList != null)
			{
				table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
				Appchghistoryid = table_id;
				insertChangeHistory(table_id, id_in, changeClass, currStatusID, 
						15, process, AppName, strDate, comments, createUser, 3, userName,clientDate,time_zone);
			}
			if (ObserverList != null)
			{
				table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
				Obschghistoryid = table_id;
				insertChangeHistory(table_id, id_in, changeClass, currStatusID, 
						17, process, ObsName, strDate, comments, createUser, 3,userName,clientDate,time_zone);
			}
			
			List npBatchList = new ArrayList();			
			// State code 0 selects notification kinds 0 and 4 for approvers and observers; any
			// other state code selects 7 and 8.
			if(statecode == 0){
				npBatchList.add(new NotifyPeoplePara(hContext, objID, ApproverList, 5, Appchghistoryid, table_id, id_in, processID + "", 0, 0));
				npBatchList.add(new NotifyPeoplePara(hContext, objID, ObserverList, 6, Obschghistoryid, table_id, id_in, processID + "", 4, 0));

			}else{
				npBatchList.add(new NotifyPeoplePara(hContext, objID, ApproverList, 5, Appchghistoryid, table_id, id_in, processID + "", 7, 0));
				npBatchList.add(new NotifyPeoplePara(hContext, objID, ObserverList, 6, Obschghistoryid, table_id, id_in, processID + "", 8, 0));

			}
			notifyPeople(npBatchList);	
		
		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} catch (CMAppException ex) {
			throw ex;
		} finally {
			releaseResources(con, ps, rset);
		}
	}

}
