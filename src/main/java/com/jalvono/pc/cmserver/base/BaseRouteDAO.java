/*
 * Shared data access for objects that move through a workflow: it writes the object's own table,
 * the workflow_process rows for the statuses the object passes, the signoff rows of its reviewers
 * and the change_history log. Subclasses fill idMap and flagMap from the constructor and may
 * rename columns, and the workflow steps read attribute IDs and flag positions through those maps.
 * A status change runs prepareDataForChangeStatus, the history insert, doWflProcess,
 * doUpdateWflSignOff, doUpdateObjectStatus and notifyPeopleBatch in that order, each step reading
 * values the earlier ones stored on the request. Signoff actions write a history row, then insert
 * or update signoff rows carrying its ID.
 */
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
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.util.IntArray;
import com.jalvono.admin.server.ADList;
import com.jalvono.pc.cmserver.request.ReleaseChangePara;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import java.util.HashMap;
import java.util.Map;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.pc.cmserver.notification.VOChangeHistory;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.ipa.pc.CMUserGroup;
import com.jalvono.pc.cmserver.usergroup.IUserGroupService;
import com.jalvono.ui.pcm.admin.AdminListUtils;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import java.io.Writer;
import java.sql.Clob;

/**
 * Subclasses supply the table name, the two ID mappings and the signoff and history DAOs. The SQL
 * in this class is assembled from the table name and the column-name hooks, so a subclass with
 * different column names overrides those hooks instead of the statements.
 */
public abstract class BaseRouteDAO extends BaseObjectDAO {

	private final int BATCH_SIZE = 50;

	public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseRouteDAO.class.getName());

	/**
	 * Read once when the class loads, so it reflects the logger level at that moment; the debug
	 * calls below test this field rather than asking the logger each time.
	 */
	public static transient boolean DEBUG = BaseRouteDAO.LOG.isDebugEnabled();
	
	/**
	 * Special int value that stands for oracle 'null'.
	 */
	private static final int ORACLE_NUMBER_AS_NULL = -99999999;
	
	/**
	 * createIntArray fills every map slot with this value, so a slot the subclass never sets reads
	 * as -1000 rather than 0, and the flag updates that test for a value of at least 0 skip it.
	 */
	public static final int MAP_NULL = -1000;
	
	/**
	 * Indexes 0 to 8 into idMap, with MAP_ID_COUNT sizing the array, so a new index must stay
	 * below the count and the count must grow with it. Index 0 selects the table loaded by
	 * getTable and index 3 the originator cell read by notifyPeople.
	 */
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

	/**
	 * Indexes 0 to 4 into flagMap; each slot holds a character position in the object's flags
	 * string. Index 0 and 2 are set and cleared together on release, unrelease and cancel, and
	 * index 4 is the position that the no-exit-criteria handling reads and writes.
	 */
	public static final int OBJECTFLAG_RELEASED = 0;
	public static final int OBJECTFLAG_HAS_AI = 1;
	public static final int OBJECTFLAG_CANCELED = 2;
	public static final int OBJECTFLAG_WORKFLOW_VIOLATED = 3;
	public static final int OBJECTFLAG_NOTIFY_NOEXIT_CRITERIA = 4;  
	public static final int MAP_FLAG_COUNT = 5;

    /**
     * Comments longer than this many characters are rejected with error 273 by the adhoc signoff
     * methods and by both changeStatus forms before anything is written.
     */
    static final int maxStringLength = 4000; 
    /**
     * Batched inserts and updates are sent every 200 rows, and whatever remains is sent after the
     * loop that filled the batch.
     */
    static final int BATCH_EXECUTE_COUNT = 200;

	/**
	 * Twenty columns bound to twenty placeholders, with details passed as an ordinary bound value.
	 */
	static final String INSERT_CHANGE_HISTORY_SQL="insert into change_history" +
        "(id, prev_status, user_type, user_id, USER_NAME, event_type," +
        "change_id, FIND_NUMBER," +
        "AFFECTED_ITEM, AFFECTED_OBJECT_CLASS, timestamp, details," +
        "comments,processed,class_id,local_date,timezone,NEXT_STATUS, site, APPROVE_FOR_GROUP)" +
        " VALUES (" +
        " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ? , ? , ? , ? ,?,?,?,? )";
	/**
	 * Same insert with VERSION and TEMPLATE_ID added. DETAILS is written as EMPTY_CLOB() and takes
	 * no placeholder, so 22 columns use 21 placeholders and the text is filled in afterwards
	 * through the CLOB locator.
	 */
	static final String INSERT_CHANGE_HISTORY_SQL_CLOB="insert into change_history" +
	"(id, prev_status, user_type, user_id, USER_NAME, event_type," +
	"change_id, FIND_NUMBER," +
	"AFFECTED_ITEM, AFFECTED_OBJECT_CLASS, timestamp, details," +
	"comments,processed,class_id,local_date,timezone,NEXT_STATUS, site, APPROVE_FOR_GROUP, VERSION, TEMPLATE_ID)" +
	" VALUES (" +
	" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, EMPTY_CLOB() , ? , ? , ? , ? ,?,?,?,?,?,? )";

	/**
	 * Marks with state_code 4 the rows of one change and workflow that have no changed_on yet and
	 * whose order_by lies strictly between the two bound orders; moving from order 2 to order 5
	 * marks the rows ordered 3 and 4. The nine placeholders are bound by
	 * updateWorkflowProcess_CurrLessNext in the order changer, name, date, local date, zone,
	 * change, lower order, upper order, workflow.
	 */
	static final String UPDATE_WORKFLOWPROCESS_CURR_LESS_NEXT_SQL = new StringBuilder()
			.append("update workflow_process set state_code = 4,CHANGED_BY = ?,CHANGED_BY_USERNAME = ? ,CHANGED_ON = ")
			.append(AServerDate.DBToDateBindFormat()).append(" ,LOCAL_DATE = ").append(AServerDate.DBToDateBindFormat())
			.append(" ,TIMEZONE =  ? ").append(" where change_id = ? and changed_on is null and order_by is not null")
			.append(" and order_by > ? and order_by <  ? and workflow_id = ? ").toString();
	/**
	 * Sets state_code 5 on the still-open rows (state_code 1, changed_on null) of one change and
	 * workflow whose order_by is above the bound order; updateWorkflowProcess_CurrMoreNext binds
	 * its eight placeholders in the order they appear.
	 */
	static final String UPDATE_WORKFLOWPROCESS_CURR_MORE_NEXT_SQL = new StringBuilder()
			.append("update workflow_process set state_code = 5,CHANGED_BY = ?,CHANGED_BY_USERNAME = ? ,CHANGED_ON = ")
			.append(AServerDate.DBToDateBindFormat()).append(", LOCAL_DATE = ").append(AServerDate.DBToDateBindFormat())
			.append(" ,TIMEZONE = ?")
			.append(" where change_id = ? and order_by > ? and state_code = 1 and workflow_id = ? ")
			.append(" and changed_on is null and order_by is not null").toString();
	/**
	 * Closes out one workflow_process row by its ID, recording the new state code, who changed it
	 * and when, and the status it moved to; doUpdateWflSignOff binds the nine placeholders in
	 * order.
	 */
	static final String UPDATE_WORKFLOWPROCESS_FORCURRSTATE_SQL = new StringBuilder()
			.append("update workflow_process  set state_code = ? ,CHANGED_BY = ?,CHANGED_BY_USERNAME = ?, CHANGED_ON = ")
			.append(AServerDate.DBToDateBindFormat()).append(", LOCAL_DATE = ").append(AServerDate.DBToDateBindFormat())
			.append(", TIMEZONE = ? , next_state = ? ,next_statusType = ?").append(" where id = ?").toString();
		
	/**
	 * Singleton used for sequence IDs, user full names and single-bit flag updates on both the
	 * object table and workflow_process.
	 */
	protected SetupDAO setupDAO;
	/**
	 * The text "null" stands for SQL NULL in the many *_OrclNum strings; setIntOrNull binds NULL
	 * when it meets it, and the workflow code compares against it to tell whether a value was
	 * found.
	 */
	protected String orclNullStr = "null";

	/**
	 * Filled only through setIDMap and setFlagMap, normally from the subclass's setup hooks during
	 * construction.
	 */
	private int[] idMap;
	private int[] flagMap;
	
	/**
	 * Every slot starts as MAP_NULL so that an unmapped entry cannot be mistaken for position or
	 * ID 0.
	 */
	private static int[] createIntArray(int size) {
		int[] array = new int[size];
		for (int i = array.length - 1; i >= 0; i--) {
			array[i] = MAP_NULL;
		}
		return array;
	}

	/**
	 * The arrays must exist before the two setup hooks run, because the subclass writes into them
	 * through setIDMap and setFlagMap; swapping these steps would make those writes fail on a null
	 * array.
	 */
	protected BaseRouteDAO() {
		setupDAO = SetupDAO.getInstance();

		idMap = createIntArray(MAP_ID_COUNT);
		flagMap = createIntArray(MAP_FLAG_COUNT);

		setupIDMapping();
		setupFlagMapping();
	}

	/**
	 * Runs inside the BaseRouteDAO constructor, before the subclass's own field initializers and
	 * constructor body, so an implementation can only rely on constants and static state when it
	 * calls setIDMap.
	 */
	protected abstract void setupIDMapping();

	/**
	 * Each value stored is a character position in the object's flags string; leaving a slot at
	 * MAP_NULL makes the flag updates that check for a value of at least 0 skip that flag.
	 */
	protected abstract void setupFlagMapping();

	public abstract BaseSignoffDAO getSignoffDAO();
	
	public abstract BaseChangeHistoryDAO getChangeHistoryDAO();

	/**
	 * Column-name hooks with default names. For the modify, in-review, process-id, submit, route,
	 * final-complete and release-date columns, an override returning null removes that column from
	 * updateObjectStatus or updateObjectStatusOpt.
	 */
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
	 * No range check: an index outside 0 to 8 throws ArrayIndexOutOfBoundsException, and a slot
	 * that was never set returns MAP_NULL.
	 */
	protected int getIDByMapID(int mapID) {
		return idMap[mapID];
	}

	protected void setIDMap(int mapID, int id) {
		idMap[mapID] = id;
	}

	/**
	 * Returns a character position in the flags string, or MAP_NULL when the subclass mapped
	 * nothing; callers that build flags test for a value of at least 0 first.
	 */
	protected int getFlagByMapID(int mapID) {
		return flagMap[mapID];
	}
	
	protected void setFlagMap(int mapID, int flag) {
		flagMap[mapID] = flag;
	}
		
	/**
	 * Adds the mapped status attribute to whatever the parent already reports as created by custom
	 * code; getMultiCreateSQL writes the status column itself with the value 0.
	 */
	protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName) {
		if (super.attCustomCreate(hContext, attID, subClass, savingTableName))
			return true;
		if (attID == getIDByMapID(ATT_OBJECTSTATUS))
			return true;
		return false;
	}

	/**
	 * Builds a literal INSERT with no bind parameters: ID, class, subclass, quoted number, 32 zero
	 * flags and version 0, then the optional encode_name and status columns, then the generic
	 * column and value lists. Each optional column in the column half has the same test in the
	 * value half, so both halves must change together.
	 */
	protected SQLStatement getMultiCreateSQL(IClientContext context, int objID, int objClass, int subClass, String number) 
		throws CMAppException {

		// Thirty-two '0' characters; the positions kept in flagMap index into this string, so
		// every flag starts cleared.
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
		// The same eight classes are tested again when the values are written; a class added here
		// must be added there too or the column and value counts differ.
		if (objClass == 6000 || objClass == 7000 ||
			objClass == 11000 || objClass == 8000 ||
			objClass == 11907 || objClass == 1450 ||
			objClass == 2000002575 || objClass == 10516)
			sql.append(", encode_name");
		if (objClass != 6159)
			sql.append(", status");

		sql.append(genCreateColumnList(context, objClass, subClass));

		sql.append(") VALUES (");
		
		// The number is placed inside single quotes in the SQL text, so it is escaped first; the
		// escaped form is also the one upper-cased into encode_name.
		String objNumber = TextUtility.parseEscapeSingleQuote(number);

		sql.append(objID).append(", ");
		sql.append(objClass).append(", ");
		sql.append(subClass).append(", '");
		sql.append(objNumber).append("', '");
		// Closes the quoted number, writes the quoted flag string and the version 0, matching the
		// object-flags and version columns named above.
		sql.append(flags).append("', 0");

		if (objClass == 6000 || objClass == 7000 ||
			objClass == 11000 || objClass == 8000 ||
			objClass == 11907 || objClass == 1450 ||
			objClass == 2000002575 || objClass == 10516)
			sql.append(", '").append(objNumber.toUpperCase()).append("'");
		// Class 6159 gets no status column, matching the column half, so its row takes the table's
		// default status.
		if (objClass != 6159)
			sql.append(", 0");

		sql.append(genCreateValuelist(context, objClass, subClass));
		sql.append(")");

		return new SQLStatement(sql.toString());
	}
	
	/**
	 * The sentinel "null" or a Java null binds NUMERIC NULL; any other text must parse as an int,
	 * and a non-numeric value throws NumberFormatException, which the callers' SQLException
	 * handlers do not catch.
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

		// Records one history row unless skipHistory is nonzero, then inserts one signoff row per
		// user ID in the comma-separated TALIST, each carrying the history ID in history_id.
		Connection con = null;
		PreparedStatement ps = null;
		
		try {
			con = getConnection();
			
			// A processFlag of 0 becomes the null sentinel, which setPSInt later binds as NULL in
			// the processed column.
			int flag_OrclNum = (processFlag == 0 ? ORACLE_NUMBER_AS_NULL : processFlag);
 			// add change history
			int histId = setupDAO.getNextVal();
			// The history row is written with an empty user name; the variable is reused below for
			// each assignee's full name.
			String userName="";
			// The history ID was already drawn before this test, so the signoff rows below carry
			// it whether or not the history row is written.
			if(skipHistory==0){
				insertChangeHistory(histId, changeStatus, userType,
						userID, userName, eventType, changeID,
						findNumber, affectedItem, affectedClass, strTime, detail, comment,
						flag_OrclNum, classID,clientDate,time_zone,ORACLE_NUMBER_AS_NULL,ORACLE_NUMBER_AS_NULL,null, ORACLE_NUMBER_AS_NULL);
			}
			  
			// add signoff

			if (TALIST == null || TALIST.trim().length() == 0)
				return;
			// Nine placeholders bound in column order inside the loop; the statement is prepared
			// once and reused for every assignee.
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
			// Empty entries are skipped, so "12,,15" yields two rows; an entry that is not a
			// number throws NumberFormatException and stops the loop.
			for (int i = 0; i < userArr.length; i++) {
				String signoffuserID_Str = userArr[i];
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
				// Every row gets the same required value 3 and signoff status 9, and a fresh ID
				// from setupDAO.
				ps.setInt(index++, 3);
				ps.setInt(index++, 9);
				ps.setInt(index++, histId);
				ps.setString(index++,signoffFlags);
				ps.addBatch();
				// Sends the batch every 200 rows; the test after the loop sends the rest, and
				// sends nothing when every entry was blank.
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
	
	
	/**
	 * Writes one history row with an ID from BaseServiceUtils and then hands the expanded receiver
	 * IDs to ChangeHistoryDAO.addNotifyUser with user type 3, the process, change, status and that
	 * history ID.
	 */
	public void logEscalationRemindHistory(IClientContext hContext, 
			int changeStatus, int userType, int userID, int eventType, 
			int changeID, String findNumber, int affectedItem, int affectedClass,
			String strTime, String detail, String comment, int processFlag, int classID, String clientDate, int time_zone, int processid, int[] expandedReceiverIDs)
		throws CMAppException {

		Connection con = null;
		PreparedStatement ps = null;
		
		try {
			con = getConnection();
			
			// A processFlag of 0 becomes the null sentinel so the processed column is stored as
			// NULL.
			int flag_OrclNum = (processFlag == 0 ? ORACLE_NUMBER_AS_NULL : processFlag);
 			// add change history
			int histId = BaseServiceUtils.getUniqueIDForChange_HISTORY();
			String userName="";
			// Next status, site and version are all passed as the null sentinel, and no find
			// number is given.
			insertChangeHistory(histId, changeStatus, userType,
					userID, userName, eventType, changeID,
					findNumber, affectedItem, affectedClass, strTime, detail, comment,
					flag_OrclNum, classID, clientDate, time_zone,ORACLE_NUMBER_AS_NULL,ORACLE_NUMBER_AS_NULL,null, ORACLE_NUMBER_AS_NULL);

			//  Add for change_history_receiver table
			ChangeHistoryDAO.getInstance().addNotifyUser(expandedReceiverIDs, 3, processid, changeID, changeStatus, histId);
			
			
		} catch (CMAppException ex) { // rethrow
			throw ex;
		} finally {
			// Releases the connection opened above; no statement was prepared on it, so ps is
			// still null here.
			releaseResources(con, ps, null);
		}
	}
	

	/**
	 * Adds adhoc approvers and observers, given as ID lists with separate name lists for the
	 * history text. It reads the object's status and the process state, builds language-tagged
	 * history details, rejects statuses of other types, writes one history row per list given and
	 * queues notifications for both lists.
	 */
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
   			// The length test runs before any connection is opened, so an overlong comment writes
   			// nothing.
   			if (comments != null && comments.length() > maxStringLength)
				throw new CMAppException (273, PCMessagesI18N.APDM_TEXTTOOLONG, comments, String.valueOf(maxStringLength));

			con = getConnection();
			int currStatusID = 0;
			int processStatusID = 0;
			int statecode = 0;
			StringBuffer sql = new StringBuffer();
			// Joins the object table, the process row given by processID and nodetable to read the
			// object's current status and the process's status and state_code in one query; the
			// description column is selected but not read.
			sql.append("select c.description, a.").append(getStatusColumn())
			   .append(",b.state,b.state_code")
			   .append(" from ").append(getTableName()).append(" a, workflow_process b, nodetable c")
			   .append(" where a.").append(getIDColumn()).append(" = b.change_id")
			   .append(" and b.id = ? and c.id = a.status");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1,processID);
			rset = ps.executeQuery();
			// When the process ID matches no row, the three values stay 0 and the lookups below
			// run against node 0.
			if (rset.next())
			{
				currStatusID = rset.getInt(2); 
				processStatusID = rset.getInt(3); 
				statecode  = rset.getInt(4);
			}
			// Closes this statement and result set but keeps the connection, which the finally
			// block releases.
			releaseResources(null, ps, rset);
			
			ADNode processNode = getNodeByID(processStatusID);
			// Property 200 of the status node holds the status type as text, parsed to an int for
			// the check below.
			int StatusType = Integer.parseInt(processNode.getProperty(200).getData().toString());
			String AppName = "";
			String ObsName = "";

			/*  process multi language as follows format:
			 *  user add status = translation 
			 */
			IDName[] languages = AdminUtil.getLanguages();
			// One entry per configured language, so the history row can be shown in each language
			// later.
			for(int ii=0; ii<languages.length;ii++)
			{
				IDName language = languages[ii];
				int langID = language.getID();
				Locale locale = AdminUtil.getLocaleById(langID);
				if(AppNameList!= null )
				{
					int nMaxCount=AppNameList.length();
					// Only the first 3899 characters of the name list go into the message, so a
					// 5000-character list is cut to 3899.
					if(nMaxCount>3899)
						nMaxCount=3899;
					String[] args1 = {processNode.getName(langID), AppNameList.substring(0,nMaxCount)};
					// Each language adds HISTORY_PATTERN, the language ID, a colon and the
					// resolved message; with languages 1 and 2 the text reads P1:msgP2:msg, and
					// the line after the loop closes it with a final P.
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

			// The closing marker is added only when a list was given, so an absent list leaves the
			// text empty.
			if (AppNameList!= null)
				AppName = AppName + LocaleUtil.HISTORY_PATTERN;
			if (ObsNameList!= null)
				ObsName = ObsName + LocaleUtil.HISTORY_PATTERN;
						
			//If the current status type <> review or  Release (i.e. current status is a particular status and the goto status is of any status type)
			if (StatusType != 2 && StatusType != 3)
				throw new CMAppException(1074,PCMessagesI18N.APDM_NOLYADDAPPOBSONREVIEWANDRELEASE);

			// Stored in the processed column of the history rows: 1 normally, 2 when the request
			// is urgent.
			int process = 1; 
			
			if (isUrgent)
				process = 2;
			//To get the user full name.
			String userName = setupDAO.getUserFullName(hContext, createUser);
			
			// Approvers and observers each get their own history row, event 15 and event 17;
			// table_id ends holding the last ID drawn and is passed as unique_id to both
			// notification entries.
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
			
			// Entries with a null list are still queued; notifyPeople(List) skips them after
			// loading the object's table.
			List npBatchList = new ArrayList();			
			// The signoff status written for the new rows depends on the process state_code: 0 and
			// 4 when it is 0, otherwise 7 and 8.
			if(statecode == 0){
				npBatchList.add(new NotifyPeoplePara(hContext, objID, ApproverList, 5, Appchghistoryid, table_id, id_in, processID + "", 0, 0));
				npBatchList.add(new NotifyPeoplePara(hContext, objID, ObserverList, 6, Obschghistoryid, table_id, id_in, processID + "", 4, 0));

			}else{
				npBatchList.add(new NotifyPeoplePara(hContext, objID, ApproverList, 5, Appchghistoryid, table_id, id_in, processID + "", 7, 0));
				npBatchList.add(new NotifyPeoplePara(hContext, objID, ObserverList, 6, Obschghistoryid, table_id, id_in, processID + "", 8, 0));

			}
			// Inserts the signoff rows for both lists in one pass, after both history rows exist
			// so each row can point at its own history ID.
			notifyPeople(npBatchList);	
		
		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} catch (CMAppException ex) {
			throw ex;
		} finally {
			releaseResources(con, ps, rset);
		}
	}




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
		// Same flow as the list-based overload but takes SignoffUser arrays that carry job
		// functions, and handles acknowledgers as a third group with event 121 and signoff
		// statuses 12 and 13.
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
			if (comments != null && comments.length() > maxStringLength)
				throw new CMAppException(273, PCMessagesI18N.APDM_TEXTTOOLONG, comments, String.valueOf(maxStringLength));

			// Opened only after the length check passes, so a rejected comment costs no
			// connection.
			con = getConnection();

			// read the current status and the process state
			int currStatusID = 0;
			int processStatusID = 0;
			int statecode = 0;

			// Same three-table read as the other overload, keyed by processID; an unmatched ID
			// leaves the status values at 0.
			StringBuffer sql = new StringBuffer();
			sql.append("select c.description, a.").append(getStatusColumn()).append(",b.state,b.state_code").append(" from ")
					.append(this.getTableName()).append(" a, workflow_process b, nodetable c").append(" where a.").append(getIDColumn()).append(" = b.change_id").append(" and b.id = ? and c.id = a.status");

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, processID);
			rset = ps.executeQuery();

			if (rset.next())
			{
				currStatusID = rset.getInt(2);
				processStatusID = rset.getInt(3);
				statecode = rset.getInt(4);
			}

			releaseResources(null, ps, rset);
			// The status type must be 2 or 3 for the call to continue; the check below throws
			// error 1074 otherwise.
			ADNode processNode = getNodeByID(processStatusID);
			int StatusType = Integer.parseInt(processNode.getProperty(200).getData().toString());

			// internationalized
			String AppName = "", ObsName = "", AckName = "";
			// Converted to display strings for the history text only; the arrays themselves are
			// what notifyPeople receives.
			String AppNameList = SignoffUser.signoffUsersToString(approvers);
			String ObsNameList = SignoffUser.signoffUsersToString(observers);
			String AckNameList = SignoffUser.signoffUsersToString(acknowledgers);

			IDName[] languages = AdminUtil.getLanguages();

			// Each group that has names adds one tagged entry per language, in the same P
			// langID:text format as the other overload.
			for (int ii = 0; ii < languages.length; ii++)
			{

				IDName language = languages[ii];
				int langID = language.getID();
				Locale locale = AdminUtil.getLocaleById(langID);

				if (AppNameList != null)
				{
					// used to make sure we do not go over history detail 4000 bytes
					int nMaxCount = AppNameList.length(); // maximum string count in resolve message

					// A list longer than 3899 characters is cut to its first 3899 before being
					// placed in the message.
					if (nMaxCount > 3899)
					nMaxCount = 3899;

					String[] args1 = 
					{ processNode.getName(langID), AppNameList.substring(0, nMaxCount) };

					// The resolved message gets the process status name in the language being
					// built and the cut list of names.
					AppName += LocaleUtil.HISTORY_PATTERN + langID + ":" + PCMessagesI18N.APDM_HISTORY_ADDSTATUS.resolve(locale, args1);
				}

				// Acknowledgers follow the same pattern as approvers and observers, building their
				// own tagged text.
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

			// The closing markers are added only for groups whose string was built, matching the
			// entries written in the loop.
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

			// History rows are written only for non-empty arrays, so an empty group gets neither a
			// history row nor a history ID, which stays 0.
			if (approvers != null && approvers.length > 0)
			{
				// Each group draws its own ID; the signoff rows of that group point back to it
				// through the IDs kept in the three *chghistoryid variables.
				table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
				Appchghistoryid = table_id;

				insertChangeHistory(table_id, id_in, changeClass, currStatusID,
						15, process, AppName, strDate,
						comments, createUser, 3,
						userName, clientDate, time_zone);
			}

			// Acknowledgers use event 121 where approvers use 15 and observers 17.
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

            // Collects one entry per group so all signoff rows go through a single notifyPeople
            // batch.
            List npBatchList = new ArrayList();
			// notify people: approvers, acknowledgers, observers
			if (statecode == 0)
			{
				// from the workflow pending
                npBatchList.add(new NotifyPeoplePara(hContext, objID, approvers, 5, Appchghistoryid, table_id, id_in, processID+"", 0, 0));
                // User types 5, 15 and 6 mark adhoc approvers, acknowledgers and observers; the
                // signoff statuses 0, 12 and 4 are used while state_code is 0.
                npBatchList.add(new NotifyPeoplePara(hContext, objID, acknowledgers, 15, Ackchghistoryid, table_id, id_in, processID+"", 12, 0));
                npBatchList.add(new NotifyPeoplePara(hContext, objID, observers, 6, Obschghistoryid, table_id, id_in, processID+"", 4, 0));
			} else
			{
                // When the process state_code is not 0 the same groups get signoff statuses 7, 13
                // and 8 instead.
                npBatchList.add(new NotifyPeoplePara(hContext, objID, approvers, 5, Appchghistoryid, table_id, id_in, processID+"", 7, 0));
                npBatchList.add(new NotifyPeoplePara(hContext, objID, acknowledgers, 15, Ackchghistoryid, table_id, id_in, processID+"", 13, 0));
                npBatchList.add(new NotifyPeoplePara(hContext, objID, observers, 6, Obschghistoryid, table_id, id_in, processID+"", 8, 0));
			}
            
            // Null or empty arrays in the entries are skipped there, so a call with only observers
            // inserts only observer rows.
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
	
	/**
	 * Adapter from the older parameter order, where the object ID comes second and user fields
	 * come last, to the full private form; find number, affected item and class, next status, site
	 * and version are stored as NULL.
	 */
	protected void insertChangeHistory(int rowId, int objectId, int classId,
			int currentStatusId, int eventType, int processed, String details,
			String timestamp, String comments, int userId, int userType,
			String userName, String clientDate, int timeZone)
			throws CMAppException
	{
		// Arguments are reordered here; objectId becomes the change ID and currentStatusId the
		// previous status of the history row.
		insertChangeHistory(rowId, currentStatusId, userType, userId, userName,
				eventType, objectId, null, ORACLE_NUMBER_AS_NULL, ORACLE_NUMBER_AS_NULL, timestamp,
				details, comments, processed, classId, clientDate, timeZone,
				ORACLE_NUMBER_AS_NULL, ORACLE_NUMBER_AS_NULL, null, ORACLE_NUMBER_AS_NULL);
	}	
	
	/**
	 * Same adapter as above but passes the caller's version, which insertHistoryRecords binds as
	 * NULL only when it is -1 or the null sentinel.
	 */
	protected void insertChangeHistory(int rowId, int objectId, int classId,
			int currentStatusId, int eventType, int processed, String details,
			String timestamp, String comments, int userId, int userType,
			String userName, String clientDate, int timeZone, int version)
			throws CMAppException
	{
		insertChangeHistory(rowId, currentStatusId, userType, userId, userName,
				eventType, objectId, null, ORACLE_NUMBER_AS_NULL, ORACLE_NUMBER_AS_NULL, timestamp,
				details, comments, processed, classId, clientDate, timeZone,
				ORACLE_NUMBER_AS_NULL, ORACLE_NUMBER_AS_NULL, null, version);
	}
	
	/**
	 * Defaults approveForGroups to null, which stores no group list on the history row.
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

	/**
	 * Defaults isSignoffed to true, so for autopromoteFlag 1 the history row depends only on the
	 * process's notified bit.
	 */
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
	
	/**
	 * Defaults bUrgent to false, so rejections are recorded with processed value 1.
	 */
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
		// Reads the object's status and flags, then its current process and process flags when it
		// is in a process, picks the history event from autopromoteFlag, writes history and
		// notifies notifyList when the flag rules allow, and for a rejection signs off the
		// assigned row with state 3.
		int id_in = objID.getObjectID();
		int changeClass = objID.getObjClass();
		// Holds one flag character as a string; the history is written only when it is "0".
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
				
			// Starts as the caller's note; for a rejection it is replaced by the built message and
			// the note moves to the comments column.
			String HistoryDetail = DetailNote;
			String HistoryComment = null;

			// Both stay as the "null" sentinel unless the status type says the object is in a
			// process and the second query finds its row.
			String currprocessid_OrclNum = orclNullStr;
			String processflags = orclNullStr;
			String status_Type_OrclNum;

			String userID_OrclNum;

			// A createUser of 0 means no acting user: the user name stays empty and the signed
			// name stays null.
			if (createUser == 0)
				userID_OrclNum = orclNullStr;
			else
			{
				userID_OrclNum = String.valueOf(createUser);
				UserSignedName = setupDAO.getUserFullName(hContext, Integer.parseInt(userID_OrclNum));
			}

			// A userAssigned of 0 leaves the assigned name null; signOff later substitutes the
			// acting user for an assignee of 0.
			int UserAssID = userAssigned;
			if (UserAssID != 0)
				UserAssignedName = setupDAO.getUserFullName(hContext, UserAssID);

			// Reads the object's status and flag string by its ID through the column hooks.
			StringBuffer sql = new StringBuffer();
			sql.append("select ").append(getStatusColumn()).append( ",").append(getObjectFlagsColumn()).append(" from ")
					.append(this.getTableName()).append(" where ").append(getIDColumn()).append(		" = ?");

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, id_in);

			rset = ps.executeQuery();

			int currStatus = 0;
			String chgFlags = null;
			status_Type_OrclNum = orclNullStr;

			// When the object is not found, status stays 0 and the status type stays the "null"
			// sentinel, so the process lookup is skipped.
			if (rset.next())
			{
				currStatus = rset.getInt(1);
				chgFlags = rset.getString(2);

				// Property 200 of the status node holds the status type as text; it is kept as a
				// string so the sentinel can still mean unknown.
				status_Type_OrclNum = ADictionary.getInstance().getNodeByID(currStatus).getProperty(200).getData().toString();
			}

			// Closes the first statement and result set; the connection stays open for the process
			// query.
			releaseResources(null, ps, rset);

			// Status types 0 and 4 are treated as not being in a process, so only other types look
			// up the process row.
			if (!status_Type_OrclNum.equals(orclNullStr)
					&& Integer.parseInt(status_Type_OrclNum) != 0
					&& Integer.parseInt(status_Type_OrclNum) != 4)
			{
				// Joins the object to its current process row to get the process ID and its
				// process_flags string.
				sql = new StringBuffer();
				sql.append("select a.process_id, b.process_flags").append(" from ").append(this.getTableName()).append(" a, workflow_process b").append( " where a.id = ? and a.process_id = b.id");

				if (ps != null)
					ps.close();

				ps = con.prepareStatement(sql.toString());
				ps.setInt(1, id_in);

				rset = ps.executeQuery();

				// When the object has a process_id that matches no workflow_process row, both
				// values keep the sentinel.
				if (rset.next())
				{
					currprocessid_OrclNum = String.valueOf(rset.getInt(1));
					processflags = rset.getString(2);
				}

				ps.close();
				ps = null;
			}

			// The history ID is drawn even when no history row ends up being written.
			int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();

			int chghistoryid = table_id;
			int eventType;
			// Stored in the processed column: 1 normally, 2 for an urgent rejection.
			int urgentFlag = 1;

			// Flags 1 and 4 read position 0 of process_flags as the already-notified mark and then
			// set it to 1, so a first call sees "0" and writes history and a repeat for the same
			// process sees "1". Without a process the flags are the text "null", whose first
			// character is 'n'.
			if (autopromoteFlag == 1
					|| autopromoteFlag == 4) // when autopromote == 1 or autopromote == 4
			{
				eventType = 66;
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
					// In a process, position 1 of process_flags is the mark, and it is set to 1
					// after being read.
					hasNoExitNotified = processflags.charAt(1) + "";
					// The process flag is updated only when a process ID was found; otherwise the
					// mark read stays the only effect.
					if (!currprocessid_OrclNum.equals(orclNullStr))
						setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum), 1, 1);
				} else
				{
					// Outside a process the mark comes from the object's own flags at the mapped
					// no-exit-criteria position, which is then set to 1 on the object table.
					hasNoExitNotified = chgFlags.charAt(getFlagByMapID(4)) + "";

					int noExitCriteriaBit = getFlagByMapID(4);
					if (noExitCriteriaBit >= 0)
						setupDAO.updateFlag(id_in, noExitCriteriaBit, 1,
								this.getTableName());
				}

				// Event 67 covers both the in-process and the out-of-process no-exit case.
				eventType = 67;
			} else if (autopromoteFlag == 2)
			{
				// Only rejections use the urgent flag; every other event is recorded with 1.
				urgentFlag = (bUrgent == true) ? 2
						: 1;
				eventType = 13;
				// The rejection message names the user who signed and the user the signoff was
				// assigned to.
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
			
			// Looked up again from the same user ID used for UserSignedName, so both hold the same
			// full name when createUser is nonzero.
			String userName;

			if (!userID_OrclNum.equals(orclNullStr))
				userName = setupDAO.getUserFullName(hContext, Integer.parseInt(userID_OrclNum));
			else
				userName = "";
			// Flags 2, 3 and 4 always record history and notify; flag 0 only when its mark was
			// "0", and flag 1 when its mark was "0" or the caller says nobody has signed off yet.
			if (autopromoteFlag == 2
					|| autopromoteFlag == 3
					|| (autopromoteFlag == 0 && hasNoExitNotified.equals("0"))
					|| (autopromoteFlag == 1 && (hasNotified.equals("0") || !isSignoffed))
					|| autopromoteFlag == 4)
			{
				int nextStatusTmp = nextStatus;

				if(autopromoteFlag == 2)
				{
					// A rejection records no next status, since the object is not moved to a
					// particular status.
					nextStatusTmp = ORACLE_NUMBER_AS_NULL;
				}
				
				// Group IDs are stored wrapped in commas, so an array whose text is 3,7 is stored
				// as ,3,7,; no groups gives an empty string, which setPSString binds as NULL.
				String groups = (approveForGroups == null) ? "" : "," + approveForGroups.toString() + ",";
				
				insertChangeHistory(chghistoryid, currStatus, 3, createUser, userName, eventType, id_in, strDate, HistoryDetail, HistoryComment, urgentFlag, changeClass, clientDate, time_zone, nextStatusTmp, groups);
				
				// notifyList is comma-separated user IDs; a null or blank list returns at once,
				// and otherwise each user gets a row with user type 3 and signoff status 4.
				table_id = notifyPeople(hContext, objID, notifyList, 3,    //notify
						chghistoryid, table_id, id_in, currprocessid_OrclNum, 4, 0);
			}

			// Only rejections change signoff rows: the assignee's row in the current process gets
			// state 3 and the new history ID.
			if (autopromoteFlag == 2)
			{
				int processID = 0;
				// With no process found the process ID passed to signOff is 0.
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
	 * Same as the overload above except that autopromoteFlag 4 falls to event 68 and is left out
	 * of the history condition, and a rejection without the password option uses the
	 * without-password message.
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

			// Only flag 1 takes the autopromote path here; flag 4 reaches the final branch and
			// becomes event 68.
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
				// When the password option is off, the first message is replaced by the
				// without-password variant built from the same two names.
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
			// Flag 4 is not listed here, so it writes neither history nor notifications in this
			// overload.
			if (autopromoteFlag == 2
					|| autopromoteFlag == 3
					|| (autopromoteFlag == 0 && hasNoExitNotified.equals("0"))
					|| (autopromoteFlag == 1 && (hasNotified.equals("0") || !isSignoffed)))
			{
				int nextStatusTmp = nextStatus;

				if(autopromoteFlag == 2)
				{
					nextStatusTmp = ORACLE_NUMBER_AS_NULL;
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


	

	/**
	 * Rejection variant that can hand the signoff to other users: escalations, transfers,
	 * approve-for groups and signing for oneself. When any of them is present, the history message
	 * lists the new assignees and their rows are signed off in bulk instead of the single assigned
	 * row.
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
	
	// Each of the four inputs counts only when present and non-empty; any one of them makes the
	// rejection go through doBulkSignoff.
	boolean isSignoffWithEscalations = (escalations != null && escalations.length > 0);
	boolean isSignoffWithTransfers = (transfers != null && transfers.length > 0);
	// The group IDs are treated like user IDs below: their names are looked up as users and they
	// join the list of assignees.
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
    
    // Collects the IDs whose rows doBulkSignoff marks with state 3; filled only by the rejection
    // branch.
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
		
	    // Event type of the history row, chosen below from autopromoteFlag; 68 for any flag not
	    // handled.
	    int summType = 0;
	    int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
	    int chghistoryid = table_id;
        
		// Reads position 0 of process_flags as the notified mark and sets it, as in the shorter
		// overloads; without a process the flags are the text "null".
		if(autopromoteFlag == 1) { /************* Autopromote handling */
			summType = 66;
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
			
			// Without new assignees the message names the signer and the original assignee, like
			// the shorter overloads.
			if (!isSignoffWithNewApproval)
			{ 
				args[ 0 ] = UserSignedName;
				args[ 1 ] = UserAssignedName;
			}
			else
			{
				// arg1 holds the acting user's name and arg2 the comma-separated names of everyone
				// who receives the signoff.
				StringBuffer arg1 = new StringBuffer();
				StringBuffer  arg2 = new StringBuffer();
				
				// The acting user comes from the context here, not from createUser.
				int uID = hContext.getUserID();
				user_Name = AUser.getAUserNameByIDWithoutLoginID(hContext, uID);
				
				// Signing for oneself puts the acting user first among the assignees as well as in
				// arg1.
				if (signoffForSelf) 
				{	
					assignedUserIds.add(new Integer(uID));
					arg1.append(user_Name);
					arg2.append(user_Name).append(", ");
				}
				else arg1.append(user_Name);
				
				// Each escalated, transferred or group ID is added to the assignees and its name
				// appended with a trailing ", ".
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
						assignedUserIds.add(new Integer(approveForGrpID));
						user_Name = AUser.getAUserNameByIDWithoutLoginID(hContext, approveForGrpID);
						arg2.append(user_Name).append(", ");
					}
				}
				args[ 0 ] = arg1.toString();
				// Each flag that made isSignoffWithNewApproval true appends at least one name, so
				// arg2 ends in ", " and dropping two characters leaves, for users A and B, the
				// text "A, B".
				args[ 1 ] = arg2.substring(0, arg2.length()-2);
				
			}
			
			// The rejection message is built from the two arguments, whichever way they were
			// filled.
			HistoryDetail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_REJECTED_FOR, args);

			HistoryComment = DetailNote;
		} else summType = 68;
		
		// Empty when createUser is 0; otherwise the acting user's full name.
		userName = userID_OrclNum.equals(orclNullStr) ? "" : setupDAO.getUserFullName(hContext,Integer.parseInt(userID_OrclNum));				
		
		// Same condition as the password-option overloads: flags 2 and 3 always, flag 0 and 1
		// depending on their marks.
		if (autopromoteFlag == 2 										||
			autopromoteFlag == 3 										||
		   (autopromoteFlag == 0 && hasNoExitNotified.equals("0")) 		||
		   (autopromoteFlag == 1 && (hasNotified.equals("0") || !isSignoffed))) {
			
			int 	nextStatusTmp = nextStatus;
			if (autopromoteFlag == 2)
			{
				nextStatusTmp = ORACLE_NUMBER_AS_NULL;
			}
			
			String groups = approveForGroups == null? "" : "," + approveForGroups.toString() + ",";	
	    	// Urgency is passed straight from bUrgent here; 2 when urgent, 1 otherwise.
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
				
			// Without new assignees only the originally assigned row is signed off; with them, one
			// update runs per collected ID.
			if (!isSignoffWithNewApproval) {
				signOff(hContext,objID,createUser,processID,chghistoryid,3,UserAssID);
			} else {
				// Copies the boxed IDs into an int array in the order collected: self,
				// escalations, transfers, groups.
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
	 * Same as the overload above, with the without-password rejection message used when
	 * IfPasswordRequiredOpt is false.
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
	
	// A null group array stays null, so isSignoffWithUserGroups is false and the groups column
	// below stays empty.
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
		int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
		int chghistoryid = table_id;
					            
		if(autopromoteFlag == 1) { /************* Autopromote handling */
			summType = 66;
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
						assignedUserIds.add(new Integer(approveForGrpID));
						user_Name = AUser.getAUserNameByIDWithoutLoginID(hContext, approveForGrpID);
						arg2.append(user_Name).append(", ");
					}
				}
				args[ 0 ] = arg1.toString();
				args[ 1 ] = arg2.substring(0, arg2.length()-2);
				
			}
					
			HistoryDetail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_REJECTED_FOR, args);
			// The message built just before is replaced when the password option is off; both use
			// the same arguments.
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
				nextStatusTmp = ORACLE_NUMBER_AS_NULL;
			}
					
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
					
			// Bulk signoff uses the collected IDs, each turned into a SignoffUser by
			// doBulkSignoff's int-array overload.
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


    
    /**
     * SignoffUser-based rejection variant: new assignees carry job functions, the acting user can
     * sign for several of their own job functions, and the bulk signoff matches each row by user
     * and job function.
     */
    protected void failNotifyChange (IClientContext hContext, CMObjectID objID, String strDate, String notifyList,
            String DetailNote, String clientDate,int time_zone, int createUser, int autopromoteFlag, int nextStatus, 
            int userAssigned, SignoffUser[] approveForGroups, boolean isSignoffed, SignoffUser[] escalations, 
            SignoffUser[] transfers, boolean signoffForSelf, int[] selfJobFuncs, boolean bUrgent, boolean IfPasswordRequiredOpt) throws CMAppException {
        
        boolean isSignoffWithEscalations = (escalations != null) && (escalations.length > 0);
        boolean isSignoffWithTransfers = (transfers != null) && (transfers.length > 0);
        // Group entries here are SignoffUser objects whose user ID is the group's ID.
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
        
        // Collects the SignoffUser entries whose rows doBulkSignoff marks with state 3.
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
                status_Type_OrclNum = ADictionary.getInstance().getNodeByID(currStatus).getProperty(200).getData().toString();
            }
            releaseResources(null, ps, rset);
            
            // get current processID if the object is in process
            if (!(status_Type_OrclNum.equals(orclNullStr) || (Integer.parseInt(status_Type_OrclNum) == 0) || (Integer.parseInt(status_Type_OrclNum) == 4 ))){
                // Same process lookup as the other overloads, run only when the status type is
                // neither unknown, 0 nor 4.
                sql = new StringBuffer();
                sql.append("select a.process_id, b.process_flags")
                    .append(" from ").append(getTableName()).append(" a, workflow_process b")
                    .append(" where a.id = ? and a.process_id = b.id");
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
            
            int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
            int chghistoryid = table_id;
            // autopromote, fail, or reject
            int eventType;
            // Event 66 with the position-0 mark of process_flags read and then set, as in the
            // other overloads.
            if (autopromoteFlag == 1) {
                eventType = 66;
                String notifiedFlag = orclNullStr;
                notifiedFlag = processflags.charAt(0) + "";
                hasNotified = notifiedFlag;
                if (!currprocessid_OrclNum.equals(orclNullStr)){
                    setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum),0,1);
                }
            } else if (autopromoteFlag == 0) {
                String notifiedFlag = orclNullStr;
                if (!(status_Type_OrclNum.equals(orclNullStr) || (Integer.parseInt(status_Type_OrclNum) == 0)  || (Integer.parseInt(status_Type_OrclNum) == 4))) {
                    notifiedFlag = processflags.charAt(1) + "";
                    hasNoExitNotified = notifiedFlag;
                    if (!currprocessid_OrclNum.equals(orclNullStr))
                        setupDAO.updateProcessFlag(Integer.parseInt(currprocessid_OrclNum),1,1);
                }
                else {
                    notifiedFlag = chgFlags.charAt(getFlagByMapID(4)) + "";
                    hasNoExitNotified = notifiedFlag;
                    int noExitCriteriaBit = getFlagByMapID(4);
                    if (noExitCriteriaBit >= 0) {
                        setupDAO.updateFlag(id_in ,noExitCriteriaBit, 1, getTableName() );
                    }
                }
                eventType = 67;
            } else if (autopromoteFlag == 2) {
                
                eventType = 13;
                String[] args = new String[2];
                // Without new assignees the message names the signer and the original assignee.
                if(!isSignoffWithNewApproval){
                    args[0] = UserSignedName;
                    args[1] = UserAssignedName;
                }else{
                    StringBuffer arg1 = new StringBuffer();
                    StringBuffer arg2 = new StringBuffer();
                    int uID = hContext.getUserID();
                    user_Name = AUser.getAUserNameByIDWithoutLoginID (hContext, uID);
                    // The acting user's ID and name, shared by every self entry built below.
                    IDName userIDName = new IDName(uID, user_Name);
                    // Job function ID -1 with an empty name stands for no job function.
                    IDName emptyJobFunc = new IDName(-1, "");

                    // Unlike the int-array overloads, arg1 stays empty when signing for oneself;
                    // the self entries appear only in arg2 as combined job-function and user
                    // values.
                    if(signoffForSelf){
                      // Without job functions a single self entry with job function -1 is added;
                      // otherwise one entry per job function.
                      if(selfJobFuncs == null || selfJobFuncs.length == 0){
                          SignoffUser me = new SignoffUser(emptyJobFunc, userIDName );
                          assignedUsers.add(me);
                          arg2.append(me.getCombinedValue()).append(", ");
                      }else{
                        for(int i = 0; i <  selfJobFuncs.length; i++){
                            String jobFuncName = "";
                            // Names come from list 2000017204 only for positive IDs; 0 or a
                            // negative ID gets an empty name.
                            if(selfJobFuncs[i] > 0)
                                jobFuncName = ADList.getListItemValueByID(2000017204, selfJobFuncs[i]);
                            SignoffUser iMe = new SignoffUser(new IDName(selfJobFuncs[i], jobFuncName), userIDName);
                            assignedUsers.add(iMe);
                            arg2.append(iMe.getCombinedValue()).append(", ");
                        }
                      }
                    }else{
                        // When not signing for oneself, arg1 carries the acting user's name as in
                        // the other overloads.
                        arg1.append(user_Name);
                    }

                    if(isSignoffWithEscalations){
                        for(int i =0; i< escalations.length; i++){
                            SignoffUser escalatedUser = escalations[i];
                            assignedUsers.add(escalatedUser);
                            String jobFuncName = SignoffUser.getJobFuncName(escalatedUser);
                            String userName = AUser.getAUserNameByIDWithoutLoginID (hContext, escalatedUser.getUser().getID());
                            // The display names of each passed entry are set from the looked-up
                            // values before its combined value is appended.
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

                    // Group entries are treated as assignees with names looked up as users, the
                    // same as escalations and transfers.
                    if(isSignoffWithUserGroups){
                        for(int i =0; i< approveForGroups.length; i++){
                            SignoffUser approveForGrp = approveForGroups[i];
                            // The group IDs are also collected into a semicolon-separated buffer.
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
                    // At least one entry was appended when new approvals exist, so cutting the
                    // final ", " leaves the list of combined values.
                    args[1] = arg2.substring(0, arg2.length() - 2);                    
                }

                // check password option required status and do the rewrite for history
                HistoryDetail = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_REJECTED_FOR, args);
                // With the password option off the without-password message replaces the one just
                // built.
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

            if (autopromoteFlag == 2 || autopromoteFlag == 3
                || (autopromoteFlag == 0 && hasNoExitNotified.equals("0"))
                || (autopromoteFlag == 1 && (hasNotified.equals("0") || !isSignoffed))) {
                
                // notify people - pass in -99999999 for Reject, as we are not promoting to any particular state
                int nextStatusTmp = nextStatus;
                if (autopromoteFlag == 2)
                {
                    nextStatusTmp = ORACLE_NUMBER_AS_NULL;
                }

                // The group column holds the entries' user IDs wrapped in commas, or an empty
                // string, stored as NULL, when no groups were given.
                String groups = approveForGroups == null ? ""
                        : "," + SignoffUser.extractUserIDsFromSignoffUsers(approveForGroups).toString() + ",";

                // insert the event in change history and notify the listed users
                insertChangeHistory(chghistoryid, currStatus, 3, 
                        createUser , userName, eventType, id_in, strDate, 
                        HistoryDetail, HistoryComment, (bUrgent ? 2 : 1), changeClass, 
                        clientDate,time_zone,nextStatusTmp,groups);

                table_id = notifyPeople(hContext, objID, notifyList, 3, 
                        chghistoryid, table_id,id_in, currprocessid_OrclNum, 4, 0);                
            }
            if(autopromoteFlag == 2){
                int processID = 0;
                if(!currprocessid_OrclNum.equals(orclNullStr))
                    processID = Integer.parseInt(currprocessid_OrclNum);
                
                // With new assignees each entry's user and job function pick the row to mark;
                // without them only the assigned row is updated.
                if(!isSignoffWithNewApproval)
                    signOff(hContext, objID, createUser, processID, chghistoryid,  3, UserAssID);
                else{                    
                    doBulkSignoff(hContext, objID, createUser, processID, chghistoryid,  
                        3, assignedUsers.toArray(new SignoffUser[0]));
                }
            }
        }
        catch (SQLException sqlExp) {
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
     * Uses -1 for both signoff role and job function, so only rows whose JOB_FUNC is -1 are
     * updated.
     */
    public void signOff(IClientContext hContext, CMObjectID objID, int nUserID, int nProcessID, int historyId, int newState, int nAssignedUserID)
            throws CMAppException
    {
       signOff(hContext, objID, nUserID, nProcessID, historyId, newState, -1, -1, nAssignedUserID);
    }

    /**
     * Marks matching signoff rows of one change and process with the new state, the history ID and
     * the signer, and sets the third character of their flags to '0'. Rows already at status 6 are
     * never touched.
     */
    public void signOff(IClientContext hContext, CMObjectID objID, int nUserID, int nProcessID, int historyId, int newState, int signoffRole, int nJobFuncID, int nAssignedUserID)
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        try
        {
            // An unknown assignee defaults to the signer except for state 6, where 0 is kept so
            // the update can target unassigned rows.
            if (nAssignedUserID == 0 && newState != 6)
            {
                nAssignedUserID = nUserID;
            }
            StringBuffer sqlstmt = new StringBuffer();

            // Service 11595 provides the signer's full name for USER_NAME_SIGNED.
            IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595) ;
            String nSignedUserName = userService.getFullName ( nUserID );
            
            // The version filter is used only when the context has a positive version and the
            // object is of a file-folder class.
            String version = null;
            if (hContext.getVersionNum() > 0)
                version = String.valueOf(hContext.getVersionNum());
            
            // Builds flags as the first two characters, then '0', then everything from the fourth
            // character on; "111000..." becomes "110000...". Missing parts become empty strings
            // through isNull.
            StringBuffer sqlTmp = new StringBuffer();
            String concat = DAOUtil.getConcatSign();
            sqlTmp.append(" flags = ");
            sqlTmp.append(DAOUtil.isNull(DAOUtil.subString("flags", 1, String.valueOf(2)), "''"));
            sqlTmp.append(concat);
            sqlTmp.append(" 0 ").append(concat)
                .append(DAOUtil.isNull(DAOUtil.subString("flags", 4), "''"));
            
            // JOB_FUNC is always matched, so the job function passed must equal the row's value,
            // -1 included.
            sqlstmt.append(new StringBuilder("UPDATE SIGNOFF ")
                .append("SET SIGNOFF_STATUS = ?, SIGNOFF_HISTORYID = ?, USER_NAME_SIGNED = ?, USER_SIGNED = ?,")
                .append(sqlTmp.toString())
                .append(" WHERE CHANGE_ID = ?")
                .append(" AND PROCESS_ID = ?")
                .append(" AND JOB_FUNC = ?")
                .append(" AND SIGNOFF_STATUS != 6").toString());
                
          // The version is appended as a literal; it came from an int, so it is always a number.
          if (version != null && isFileFolderClass(objID))
          {
              sqlstmt.append( " AND VERSION = " + version);
          }
          
          // State 6 with a job function but no assignee matches only unassigned rows; any known
          // assignee matches that assignee's rows; otherwise every row of the process with that
          // job function is updated.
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
            // Seven placeholders in SET and WHERE order; the user filter, when present, is a
            // literal and takes none.
            pstmt.setInt(index, nJobFuncID);                    // JOB_FUNC 
            pstmt.execute();
        }
        catch (SQLException e)
        {
            // convertException turns the SQLException into the application exception the callers
            // already handle.
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, pstmt);
        }
    }
    
    /**
     * Wraps plain user IDs as SignoffUser entries and delegates to the array form below.
     */
    public void doBulkSignoff(IClientContext hContext, CMObjectID objID, int nUserID, int nProcessID, 
                        int historyId, int newState, int[] nAssignedUserIDs) 
        throws CMAppException
    {
        doBulkSignoff(hContext, objID, nUserID, nProcessID, 
            historyId, newState, SignoffUser.convertFromUserIDArray(nAssignedUserIDs));
    } 
    
    /**
     * Runs the signOff update once per assignee in a batch, matching each row by user and job
     * function; a null array returns before any connection is taken.
     */
    public void doBulkSignoff(IClientContext hContext, CMObjectID objID, int nUserID, int nProcessID, 
                        int historyId, int newState, SignoffUser[] assignedUsers) 
        throws CMAppException
    {

        // An empty array still prepares the statement but adds no rows, so nothing is executed.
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
            
            // Same flag rewrite as signOff: the third character becomes '0'.
            StringBuffer sqlTmp = new StringBuffer();
            String concat = DAOUtil.getConcatSign();
            sqlTmp.append(" flags = ");
            sqlTmp.append(DAOUtil.isNull(DAOUtil.subString("flags", 1, String.valueOf(2)), "''"));
            sqlTmp.append(concat);
            sqlTmp.append(" 0 ").append(concat)
                .append(DAOUtil.isNull(DAOUtil.subString("flags", 4), "''"));
            
            // Eight placeholders with USER_ASSIGNED and JOB_FUNC as the last two; the version
            // filter, when present, follows as a literal.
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
            // Each assignee's entry must have a user and a job function; their IDs fill the last
            // two placeholders.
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
                // The counter resets to 0 after each send, so a batch is sent every 50 rows and
                // the test after the loop sends the rest; 120 users give batches of 50, 50 and 20.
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
    
    /**
     * Only these two object classes take the version filter in the signoff updates.
     */
    private boolean isFileFolderClass(CMObjectID objID)
    {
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
		// Returns the most recently completed process (changed_on set) for the state, or 0 when
		// the state was never completed for this change.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			con = getConnection();

			StringBuffer sql = new StringBuffer();
			// Rows are sorted newest first so the first row read is the answer.
			sql.append("select id from workflow_process")
					.append(" where state = ? and change_id = ? and changed_on is not null")
					.append(" order by changed_on desc");

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, stateID);
			ps.setInt(2, id_in);
			rset = ps.executeQuery();
			int lastProcessID;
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
    
    
    /**
     * Returns the next_status of the newest event 65 or 71 that left checkStatusID for one of
     * holdIDs, counting only events after the latest one that left checkStatusID for one of
     * previousStatus; 0 when none.
     */
    protected int getHistoricalHoldBeforeCurrentStatus(int changeID, int checkStatusID, String holdIDs, String previousStatus)
		throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			con = getConnection();

			// holdIDs and previousStatus are inserted as text after "in", so each must be a
			// parenthesised list such as (101,102). When no earlier move matches, nvl falls back
			// to a fixed early date and every event counts.
			String sql = new String("select next_status from (select * from change_history where change_id= "+
                changeID+" and created > (select nvl(max(created), to_date('3-10-1978', 'dd-mm-yyyy')) from change_history where change_id= "+changeID+" and prev_status= "
                        + checkStatusID + " and next_status in "+previousStatus+")) where event_type in (65,71) and prev_status = "+ checkStatusID + " and next_status in "+holdIDs+" and change_id = " +  changeID + " order by created desc");
			ps = con.prepareStatement(sql);
			rset = ps.executeQuery();

			// The rows are sorted newest first, so the first row holds the latest hold status.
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
		// holdAndCancelIDs is inserted after "in" twice and must be a parenthesised list of status
		// IDs.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			con = getConnection();
			StringBuffer sql = new StringBuffer();
			// Excluding prev_status values in the list skips moves from one hold or cancel status
			// to another, so the result is the ordinary status the change last left.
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
		// The subquery finds the newest changed_on per state, leaving out rows with state_code 5
		// and rows not yet completed; joining back gives the process row for that time.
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
			.append(" (select change_id, state, max(changed_on) changed_on from workflow_process where change_id = ? and state_code <> 5 and changed_on is not null group by change_id, state) b ")
					.append(" where a.change_id = b.change_id and a.state = b.state and a.changed_on = b.changed_on");

			// Two rows of one state with the same changed_on both match, and the one read last
			// wins in the map.
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, id_in);
			rset = ps.executeQuery();
			while(rset.next())
			{
				int id = rset.getInt(1);
				int state = rset.getInt(2);
				// Keys and values are strings, so callers look states up with the state ID plus ""
				// and parse the process ID back; state 101 with process 555 is stored as "101" to
				// "555".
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
     * Single-object form; builds one parameter entry and runs the same path as the list form.
     */
    protected void unreleaseChange(IClientContext hContext, CMObjectID objID,
            int cancelID, int newStatus, int stsType) throws CMAppException {

        ReleaseChangePara changePara = new ReleaseChangePara(hContext, objID,
                        newStatus, stsType, cancelID);

        List<ReleaseChangePara> list = new ArrayList<ReleaseChangePara>();
        list.add(changePara);
        unreleaseChangeTmp(list);

    }
    

	//Initialize the LOG to the current class
	//Set the DEBUG to the Logger status


	/**
	* Method: unreleaseChange
	* Description: this method is to call unreleaseChangeTmp method to unrelease the changes.
	* @param unreleaseChangeParaList List of ReleaseChangePara
	* @throws CMAppException if there is a general all platform exception
	*/
	protected void unreleaseChange(
		final List<ReleaseChangePara> unreleaseChangeParaList)
		throws CMAppException {
		// Empty or null lists return without touching the database.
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

		// Returns before any flags are read when there is nothing to unrelease.
		if (unreleaseChangeParaList == null
			|| unreleaseChangeParaList.size() == 0) {
			return;
		}
		// Every entry gets its flags computed first; the single updateObjectStatusOpt batch after
		// the loop writes all of them.
		for (int i = 0; i < unreleaseChangeParaList.size(); i++) {
			final ReleaseChangePara changePara =
				(ReleaseChangePara) unreleaseChangeParaList.get(i);

			final int currentChange = changePara.getObjID().getObjectID();
			// Flags are read from the object table at this point, so they include anything written
			// earlier in the same status change.
			String flags = setupDAO.getFlags(currentChange, getTableName());

			// Clears the canceled and released positions when mapped; with released at 0 and
			// canceled at 2, "101..." becomes "000...".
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

			// The computed string is stored on the entry and written by updateObjectStatusOpt
			// along with the entry's status and type.
			changePara.setFlag(flags);

		}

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

		// Writes one history row and returns the caller's detail text; for events 12 and 13 the
		// stored details are first prefixed with the user's group names.
		int len = 0;
		int deflen = 0;
		// The stored text may gain a prefix; the return value is the caller's original detail.
		String detailsText = detail;

		// len tracks how long the prefixed text would be; it starts at the detail length and grows
		// by each group name plus one separator.
		deflen = detail == null ? 0 : detail.length();
		len = deflen;

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = getConnection();
		
				// A processFlag of 0 leaves this null, which becomes the NULL sentinel for the
				// processed column.
				String flagOrclNumStr = null;
				if (processFlag != 0)
					flagOrclNumStr = String.valueOf(processFlag);

				if (eventType == 12
					|| eventType == 13) {
					// prefix the details with the names of the user's groups
					StringBuffer sql = new StringBuffer();
					sql.append("select ").append(
						"a.name").append(
						" from user_group a, user_assignment b").append(
						" where a.id = b.objectid ").append(
						"and b.class = ? and b.user_id = ?");
					// Reads the names of every user group the user is assigned to.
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
					// With no groups the prefix stays empty and the details are stored unchanged.
					while (rset.next()) {
						deptName= rset.getString(1);
						deptNameLeng= deptName==null? 0: deptName.length();
						// While the running length is at most 1998, names are added; the first
						// name is always added, later ones only if the result stays under 1998.
						if (len <= 1998) {
							// Equal to the starting length only before any name was counted, so
							// this opens the parenthesis with the first group.
							if (len == deflen) {
								deptText.append("(").append(deptName);
							} else if (len + deptNameLeng + 1  < 1998) { //assume there is a "," in between
												deptText.append(
													",").append(
													deptName);
							}

								// The length grows even when a name was not appended, so once the
								// limit is passed the next row takes the other branch and ends the
								// loop.
								len = len + deptNameLeng + 1;
								}
						else {
						// A detail already longer than 1998 characters gets a placeholder prefix
						// instead of group names.
						if (len == deflen) {
								deptText.append(
									"(No Department Assigned");
							}

								break;

						}

						}

					// The prefix is attached once the groups run out or the length limit is passed.
					if (deptText.length() > 0) {
						// With a 10-character detail and groups QA and Ops the stored text is
						// "(QA,Ops) " followed by the detail.
						detailsText =
							deptText.toString()
								+ ") "
								+ detailsText;
					}
					// Closes the group query before the history insert; the connection is released
					// in the finally block.
					releaseResources(null, ps, rset);
			}
			String userName;
			userName =
				setupDAO.getUserFullName(
					hContext,
					userID);

			int flag_OrclNum;
			flag_OrclNum =
				flagOrclNumStr == null ? ORACLE_NUMBER_AS_NULL : Integer.parseInt(flagOrclNumStr);

			// Event 21 also records changeStatus as the next status; other events store NULL
			// there. The context's version and the template ID are passed through.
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
				eventType == 21 ? changeStatus : ORACLE_NUMBER_AS_NULL,
				siteID,
				approveForGroupList,
				hContext.getVersionNum(),
				templateId);

			return (detail);
		} catch (SQLException sqlex) {
			throw new CMAppException(sqlex);
		} catch (Exception ex) {
			// Any other exception, including a NumberFormatException, is wrapped the same way.
			throw new CMAppException(ex);
		} finally {
			releaseResources(con, ps, rset);
		}
	}

	/**
	 * Single-object form of cancelChange; the list holds one entry with the cancel status and its
	 * type.
	 */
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
	 * Writes the new status and type for all entries first, then sets the canceled flag per
	 * object; the flags column is not part of the first update, so the second step is what marks
	 * the object canceled.
	 */
	private void cancelChangeTmp(List paraList) throws CMAppException {

		if (paraList == null || paraList.size() == 0) {
			return ;
		}

		try {

			// One batched update of status and status type; flags are not touched here.
			updateObjectStatusOptForCancel(
				paraList);
	
			for (int i = 0; i < paraList.size(); i++) {
				ReleaseChangePara changePara = (ReleaseChangePara)paraList.get(i);
	
				int id_in = changePara.getObjID().getObjectID();
			
				
					// When the subclass maps no cancel flag the status still changes, but no flag
					// is set.
					final int cancelFlag = getFlagByMapID(2);
		
					// Each object gets its own single-bit update through setupDAO rather than a
					// batch.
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

		// Single-object form; the entry carries the release date, status and type that
		// updateObjectStatusOpt writes.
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
	
	/**
	 * Sets the released flag and clears the canceled flag on the flags of each object's table row,
	 * then writes status, type, flags and release date for all entries in one batch.
	 */
	private void releaseChangeTmp(List paraList) throws CMAppException {

	 if (paraList == null || paraList.size() == 0) {
                return ;
        }

        IBaseServerTable cpTable;

        for(int i=0;i<paraList.size(); i++) {
             ReleaseChangePara changePara = (ReleaseChangePara)paraList.get(i);
             IClientContext hContext = changePara.getCtx();
		CMObjectID objID = changePara.getObjID();
            
           // Loads the object's table selected by the mapped index-0 ID and reads the flags of its
           // first row.
           cpTable = getTable(hContext, objID,  getIDByMapID(0));
		
		String changeFlags = cpTable.getRowByIndex(0).getFlags().toString();

		
     		// With released mapped to 0 and canceled to 2, "001..." becomes "100...".
     		final int releaseFlag = getFlagByMapID(0);
                    if (releaseFlag >= 0){
			changeFlags = setupDAO.constructNewFlags(changeFlags, releaseFlag, 1);
			}
		
     		final int cancelFlag = getFlagByMapID(2);
        
            if (cancelFlag >= 0){
			changeFlags =
                 		setupDAO.constructNewFlags(changeFlags, cancelFlag, 0);
		}
             // The computed flags travel on the entry and are written together with status, type
             // and release date.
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
		// Wraps a single action in an array for the array form.
		int[] actions = new int[1];
		actions[0] = action;
		copySignoff(hContext, currprocessid, nextCCBprocessId, chghistoryid, actions);
	}

	protected void copySignoff(
		IClientContext hContext,
		int currprocessid,
		int nextCCBprocessId,
		int chghistoryid,
		int[] actions
		) throws CMAppException {
			// Builds one entry with no approver list and no filter, so every signoff row of the
			// current process is considered.
			ArrayList list = new ArrayList();
			list.add(new SignOffDataInsert(hContext, currprocessid, nextCCBprocessId, chghistoryid, actions));
			copySignoff(list);
	}

	
	/**
	 * Copies signoff rows of each entry's old process into its new process, once per action, with
	 * status, history and signer chosen by the action. All inserts share one batch statement that
	 * is sent every 200 rows and once at the end.
	 */
	protected void copySignoff(List list) throws CMAppException {
		
		if (list == null || list.size() == 0) return;

		// Thirteen placeholders in column order; rows are added to the batch inside the loops
		// below.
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
                        // for matching rows, and the value is reset before each action.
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

			 // Base query of one process's signoff rows; a filter on user_assigned is appended per
			 // entry when requested.
			 final String FIXED_SQL = "select HISTORY_ID, SIGNOFF_HISTORYID, CHANGE_ID, required, signoff_status, "
                                + "USER_ASSIGNED, USER_SIGNED, JOB_FUNC from signoff where process_id = ?";


                    // The insert statement is prepared once and shared by every entry, so the
                    // batch can span entries.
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
				// The approver list is used only when the entry asks for filtering.
				approvers = so.getApprovers();
				needFilter = so.isNeedFilter();
				// An empty list gets a single 0, so the filter becomes user_assigned in (0) and
				// matches only unassigned rows instead of producing an empty IN list.
				if (approvers.size() == 0)  approvers.add(0);

			 	StringBuffer sqlTmp = new StringBuffer(FIXED_SQL);

				// The filter uses one placeholder per approver, bound from index 2 after the
				// process ID.
				if (needFilter)
                                	sqlTmp.append(" and ").append(SQLHelper.prepareInClause("user_assigned", approvers.size()));
	
				 releaseResources(null, ps, rset);  //close the previous ps and rset, since a new ps is prepared for each iteration
					
                        	ps = con.prepareStatement(sqlTmp.toString());

                        	ps.setInt(1, currprocessid);

				if (needFilter) {
				int idx = 2;
					for (int i = 0; i < approvers.size(); i++)
						ps.setInt(idx++, approvers.get(i));
				}

                        	rset = ps.executeQuery();
	

                        	// Each row of the old process is checked against every action and may
                        	// produce one copy per action.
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

                                	// The assignee's and signer's full names are looked up per row
                                	// and copied into the new row.
                                	UserName = setupDAO.getUserFullName(hContext, recUserAssigned);

                                	if (recUserSigned != 0) {
                                        	UserNameSigned = setupDAO.getUserFullName(hContext, recUserSigned);
					}
		

					// Signer, signer name and signoff history default to the old row's values;
					// action 3 replaces them, and the replacement stays for any later action of
					// the same row, so action 3 must stay last in the array.
					user_signed = String.valueOf(recUserSigned);
					user_name_signed = String.valueOf(UserNameSigned);
					// Not reset per action; only tableID is, and a row is inserted only when
					// tableID was set in the current action.
					signoff_status = 0;
					history_id = 0;
					signoff_historyid = String.valueOf(recSignoffHistoryID);

					// An action value that is not 1, 2 or 3, such as an unset 0 slot, leaves
					// tableID at 0 and inserts nothing.
					for (int i = 0; i < actions.length; i++) {
						tableID = 0;
		

						final int action = actions[i];
						// Reset before every action, so the character set by action 2 never
						// carries into a later copy.
						signoffFlags = "00000000000000000000000000000000";
		
						// Action 1 copies rows still open in one of the listed statuses whose
						// required value is in the listed set, resetting their status and pointing
						// them at the new history ID.
						if (action == 1) {
							if ((recSignoffStatus == 0 || recSignoffStatus == 4 || recSignoffStatus == 5
										|| recSignoffStatus == 7 || recSignoffStatus == 8  || recSignoffStatus == 12 || recSignoffStatus == 13)
								&& (recRequired == 1 || recRequired == 2
										|| recRequired == 5 || recRequired == 6
										|| recRequired == 14 || recRequired == 15 )) {
									tableID = setupDAO.getNextVal(); 
									// Required 1 or 5 becomes status 7, 14 or 15 becomes 13, and 2
									// or 6 becomes 8.
									signoff_status = recRequired == 1 ||  recRequired == 5 ? 7
												: (recRequired == 14 ||  recRequired == 15) 
													?  13
												: 8;
									history_id = chghistoryid;
                                		} 
                        		} else if (action == 2) {
							// Action 2 copies rows with status 2 or 3 as they are, keeping their
							// history ID and marking the third flag character.
							if (recSignoffStatus == 2 || recSignoffStatus == 3) { 
									tableID = setupDAO.getNextVal();
									signoff_status = recSignoffStatus;
									history_id = recHistoryID;
									// Sets the third flag character to '1' for this insert only.
									signoffFlags = signoffFlags.substring(0, 2) + "1" + signoffFlags.substring(3);
                                        		} else if (recSignoffStatus == 11){
                                            			// Status 11 rows are copied unchanged, with the
                                            			// blank flag string.
                                            			tableID = setupDAO.getNextVal();
                                            			signoff_status = recSignoffStatus;
                                            			history_id = recHistoryID;
                                        		}
						} else if (action == 3) {
							// Action 3 copies rows with status 2, 3 or 11 whose required value is
							// in the set, resetting the status like action 1 and clearing signer
							// and signoff history.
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
									// The sentinel makes setIntOrNull bind NULL for the signer and
									// the signoff history ID.
									user_signed = orclNullStr;
									user_name_signed = null;
									signoff_historyid = orclNullStr;
                                		}
						}
			
					
						// Only an action that matched draws an ID, so tableID greater than 0 means
						// a row should be added.
						if (tableID >0) {
							ps2.setInt(1, tableID);

							ps2.setInt(2, recChangeID);
							ps2.setInt(3, nextCCBprocessId);
							ps2.setInt(4, recUserAssigned);
							// Unsigned rows carry "0" here, which binds 0; after action 3 the
							// sentinel binds NULL.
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


							// count is shared across entries and rows; it is reset after each send
							// so the final test only sends what is left.
							if (count >= BATCH_EXECUTE_COUNT) {
								ps2.executeBatch();
								ps2.clearBatch();
								count = 0;
		
							}

					}  //end of if

				} //end of for each action
		
                	} //while (rset.next())
				
			}// end of for each signoff data
			
			if (count > 0) {
				ps2.executeBatch();
				
			}
	

		} catch(SQLException sqlEx) {
			throw new CMAppException(sqlEx);

		} catch (CMAppException ex) {
			throw ex;
		} finally {
			// The insert statement is closed first, then the query statement, result set and
			// connection.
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
		// Copies the process's signoff rows with required 1 or 5, except the originator's, into
		// new rows with the given status and history ID in a single INSERT … SELECT.
		Connection con = null;
		PreparedStatement ps = null;
                try {
                    con = getConnection();
	
                        StringBuffer sql = new StringBuffer();
                        // Process, change, status and history are bound parameters; the ID,
                        // change, process and originator in the WHERE clause are written into the
                        // SQL text.
                        sql.append(
                                "insert into signoff (id, process_id, change_id, user_assigned, USER_NAME_ASSIGNED, required, signoff_status,history_id, FLAGS) ").append(
                                "select " +  setupDAO.getNextVal() + ", ?, ?, user_assigned, USER_NAME_ASSIGNED, required, ?, ?, '00000000000000000000000000000000'").append(
                                " from signoff").append(
                                " where change_id = " + changeID + " and required in (1, 5) and process_id = "+  processid +  " and user_assigned != " + changeOriginator);

                        ps = con.prepareStatement(sql.toString());
                        ps.setInt(1, processid);
                        ps.setInt(2, changeID);
                        ps.setInt(3, signoffStatus);
                        ps.setInt(4, historyid);
                        // Runs once; the number of rows copied depends on how many rows the select
                        // returns.
                        ps.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new CMAppException(sqlEx);
		} catch (CMAppException ex) {
			throw ex;
		} finally {
			releaseResources(con, ps, null);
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

		
		// A null or blank list returns the passed ID without touching the database; otherwise the
		// list goes through the batch form and the passed ID is returned, not any newly inserted
		// ID.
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

		// For each entry, resolves its users, checks each for an existing signoff row and inserts
		// new rows in one batch; returns the last ID drawn for an insert, or the last entry's own
		// unique_id if none was inserted, and 0 for an empty list.
		if (list == null || list.size() == 0) return 0;
		
		NotifyPeoplePara np;
		IClientContext hContext;
		CMObjectID objID;

		// Defaults used when an entry has no job function (-1) or no user (0).
		int jobFuncID = -1;
		int userID = 0;

		int count = 0;
		int i_userType;
		// Read from each entry's object table, so the originator test below compares against the
		// object of the current entry.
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

			// Counts active rows for the same process, user, change, version and job function,
			// ignoring rows with required 3 or 4 and rows at status 6.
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
			// Eleven placeholders; all entries share this statement and its batch.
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
				// A SignoffUser array wins; a comma-separated ID list is converted to users with
				// no job function only when the array is absent.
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
				// The version is bound only when the context's version is positive; otherwise the
				// sentinel binds NULL.
				if (hContext.getVersionNum() > 0)
					version = String.valueOf(hContext.getVersionNum());
				objID = np.getObjID();

				IBaseServerTable cpTable;
				
           			// The table is loaded for every entry, including entries that are skipped
           			// below for having no users.
           			cpTable =  getTable(hContext, objID, getIDByMapID(0));

				// Row 0's cell at the mapped originator attribute gives the originator's ID.
				VOCell user = cpTable.getCellValueByAtt(getIDByMapID(3),0);

				if(user !=null)
					originatorID = user.getID();

				// Entries with no users are skipped after the originator lookup, so the batch may
				// end with no rows.
				if (userListWithJobFunc == null || userListWithJobFunc.length == 0) continue;

				if (DEBUG) {
					LOG.debug("list is : " + userList);
				}

				userList.split(",");

				BaseServiceRoute routeService = (BaseServiceRoute) ServiceLookup.getService(objID);

				for (int i = 0; i < userListWithJobFunc.length; i++) {
					if (userListWithJobFunc[i] == null) continue;
					
					// An entry with neither a job function nor a user is skipped; one with only a
					// job function is inserted with user 0.
					if (userListWithJobFunc[i].getJobFunction() == null && userListWithJobFunc[i].getUser() == null) continue;

					jobFuncID = userListWithJobFunc[i].getJobFunction() == null ? -1 : userListWithJobFunc[i].getJobFunction().getID();
					userID = userListWithJobFunc[i].getUser() == null ?  0 : userListWithJobFunc[i].getUser().getID();
	
					// When chkOrig is 1 the originator is written with user type 0 instead of the
					// entry's type.
					i_userType = chkOrig == 1 && userID == originatorID ? 0  : userType;
					
					// The process ID arrives as a string; the "null" sentinel binds NULL.
					setIntOrNull(ps, 1, processid_OrclNum);
					ps.setInt(2, userID);
					ps.setInt(3, changeID);
					setIntOrNull(ps, 4, version);
					ps.setInt(5, jobFuncID);
					
					// The previous user's result set is closed before the next count query.
					if (rset!=null)	rset.close();
					rset = ps.executeQuery();
					if (rset.next()) {
							DupCnt = rset.getInt(1);
					}
					
					if (DEBUG) {
						LOG.debug("USERID : " + userID);
					}

					String userName;
					// A failed name lookup stores an empty name instead of stopping the batch.
					try {
						userName = setupDAO.getUserFullName(hContext, userID);
					} catch (CMAppException ex) {
						userName = "";
					}

					// Rows are added when no duplicate exists, and always for user types 0, 3 and
					// 4, so those types can get more than one row for the same user.
					if (DupCnt == 0 || i_userType == 3|| i_userType == 4 || i_userType == 0) {
						// Each inserted row draws its own ID; the last one drawn is returned.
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

						if (count >= BATCH_EXECUTE_COUNT) {
							ps2.executeBatch();
							ps2.clearBatch();
							count = 0;
		
						}
					}
		
				}
			}

			// Sends the rows left after the last full batch of 200.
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
		// Returns whatever unique_id held last, as described for the method.
		return unique_id;
	}

		




    /**
     * Moves one object to its next status and returns 1 when the move put it on the release list,
     * -1 when it put it on the unrelease list, and 0 otherwise. Unlike the list form, no privilege
     * check on ad-hoc users runs here.
     */
    protected int changeStatus(RequestChangeStatus request)
            throws CMAppException {
        // Stays 0 when the status does not change, and is returned without being stored on the
        // request.
        int releaseStatusFlag = 0;
        String comments = request.getComment();
        if(comments != null) {
            if(comments.length() > maxStringLength) {
                throw new CMAppException(273,
                        PCMessagesI18N.APDM_TEXTTOOLONG, comments, String.valueOf(maxStringLength)); 
            }
        }

        try {
            // Must run first: it loads the current status, types, orders, process ID, history ID
            // and dates that every later step reads from the request.
            prepareDataForChangeStatus(request);
            int currStatus = request.getCurrStatus();
            int nextStatus = request.getNextStatID();

            // nothing to do when the status does not change or is unknown
            if (nextStatus == currStatus || currStatus <= 0 || nextStatus <= 0) { 
                return releaseStatusFlag;
            }
            // Writes the event-65 row whose ID the workflow and signoff rows below point to.
            insertChangeHistory(request);

            // Sets the request's statecode and flags, which doUpdateWflSignOff and
            // doUpdateObjectStatus read.
            doWflProcess(request);
            // Stores the current and new process IDs on the request; doUpdateObjectStatus and
            // notifyPeopleBatch use them.
            doUpdateWflSignOff(request);

            // The route service for the object's class clears the old signoff and splits each
            // role's users into default and ad-hoc lists.
            IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup
                    .getService(request.getObjectID());
            // clean the signoff
            service.removeSignoff(request);
            
            //Split the defaultApprovers and adhocApprovers
            List<List<SignoffUser>> listApprovers = service.splitDefaultAndAdhoc(request.getCtx(), request.getObjectID(), request.getNextStatID(), 1, request.getSignoffUser(1), (TransactionInfo)request.getCtx().getTransactionInfo());
            // Roles 1, 14 and 2 are split separately; index 0 of each result holds the default
            // users and index 1 the ad-hoc ones.
            List<List<SignoffUser>> listAcknowledgers = service.splitDefaultAndAdhoc(request.getCtx(), request.getObjectID(), request.getNextStatID(), 14, request.getSignoffUser(14), (TransactionInfo)request.getCtx().getTransactionInfo());
            List<List<SignoffUser>> listObservers = service.splitDefaultAndAdhoc(request.getCtx(), request.getObjectID(), request.getNextStatID(), 2, request.getSignoffUser(2), (TransactionInfo)request.getCtx().getTransactionInfo());

            // Slots 1001, 1002 and 1003 hold the default approvers, observers and acknowledgers,
            // and slots 5, 6 and 15 the ad-hoc ones; notifyPeopleBatch reads the same slots.
            List<SignoffUser> defaultApprovers = listApprovers.get(0);
            List<SignoffUser> adhocApprovers = listApprovers.get(1);
            List<SignoffUser> defaultObservers = listObservers.get(0);
            List<SignoffUser> adhocObservers = listObservers.get(1);
            List<SignoffUser> defaultAcknowledgers = listAcknowledgers.get(0);
            List<SignoffUser> adhocAcknowledgers = listAcknowledgers.get(1);

            //Set the Default and Adhoc Approvers and Observers
            request.setSignoffUser(1001, defaultApprovers.toArray(new SignoffUser[0]));
            request.setSignoffUser(1002, defaultObservers.toArray(new SignoffUser[0]));
            request.setSignoffUser(1003, defaultAcknowledgers.toArray(new SignoffUser[0]));
            request.setSignoffUser(5, adhocApprovers.toArray(new SignoffUser[0]));
            request.setSignoffUser(6, adhocObservers.toArray(new SignoffUser[0]));
            request.setSignoffUser(15, adhocAcknowledgers.toArray(new SignoffUser[0]));
            
            // Writes status, flags and dates, then the release, unrelease and cancel changes, and
            // returns this object's flag from the map.
            releaseStatusFlag = doUpdateObjectStatus(request);

            // notify people, need the operator info
            notifyPeople(request);
        } catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        }

        // Stored on the request as well, so callers can read it without the return value.
        request.setReleaseStatusFlag(releaseStatusFlag);

        return releaseStatusFlag;
    }

    /**
     * List form of changeStatus: validates and loads every request, skips unchanged ones with flag
     * 0, checks the privilege to add ad-hoc users, writes history and workflow for all changed
     * requests in batches, then rebuilds signoff lists, updates object status and notifies.
     */
    protected Map changeStatus(List requestList, Map map)
            throws CMAppException {
        // Keyed by CMObjectID; entries put here for unchanged requests make doUpdateObjectStatus
        // leave those objects alone.
        Map releaseFlagMap = new HashMap();
        List changedRequests = new ArrayList();
        if (requestList == null || requestList.size() == 0) { // no need to
            // throw exception,
            // just return
            return releaseFlagMap;
        }

        try {
            // A comment that is too long throws for that request and stops the whole list.
            for (int i = 0; i < requestList.size(); i++) {
                RequestChangeStatus request = (RequestChangeStatus) requestList
                        .get(i);
                String comments = request.getComment();
                if(comments != null) {
                    if(comments.length() > maxStringLength) {
                        throw new CMAppException(273,
                                PCMessagesI18N.APDM_TEXTTOOLONG, comments, String.valueOf(maxStringLength)); 
                    }
                }
                int releaseStatusFlag = 0;
                // Each request is loaded before any writes, so all of them see the database as it
                // was before the batch.
                prepareDataForChangeStatus(request);
                int currStatus = request.getCurrStatus();
                int nextStatus = request.getNextStatID();

                // an unchanged or unknown status gets flag 0
                if (nextStatus == currStatus || currStatus <= 0 || nextStatus <= 0) {
                    // The map entry alone marks the request as done; doUpdateObjectStatus later
                    // skips any object already present.
                    releaseFlagMap.put(request.getObjectID(), new Integer(releaseStatusFlag));
                    continue;
                }
                // Only changed requests go on to the batched history, workflow and notification
                // steps.
                changedRequests.add(request);

                IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(request.getObjectID());
                // clean the signoff
                service.removeSignoff(request);

                // This first split is used only for the privilege check below; the lists are
                // rebuilt after the workflow rows are written.
                List<List<SignoffUser>> listApprovers = service
                        .splitDefaultAndAdhoc(request.getCtx(),
                                request.getObjectID(),
                                request.getNextStatID(),
                                1,
                                request.getSignoffUser(1),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());
                List<List<SignoffUser>> listAcknowledgers = service.splitDefaultAndAdhoc(request.getCtx(), request.getObjectID(),
                                request.getNextStatID(), 14,
                                request.getSignoffUser(14),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());
                List<List<SignoffUser>> listObservers = service
                        .splitDefaultAndAdhoc(request.getCtx(),
                                request.getObjectID(),
                                request.getNextStatID(),
                                2,
                                request.getSignoffUser(2),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());

                List<SignoffUser> defaultApprovers = listApprovers.get(0);
                List<SignoffUser> adhocApprovers = listApprovers.get(1);
                List<SignoffUser> defaultObservers = listObservers.get(0);
                List<SignoffUser> adhocObservers = listObservers.get(1);
                List<SignoffUser> defaultAcknowledgers = listAcknowledgers.get(0);
                List<SignoffUser> adhocAcknowledgers = listAcknowledgers.get(1);

                // check if added any ad-hoc approvers or observers 
                if ((adhocApprovers.size() > 0 || adhocObservers.size() > 0 || adhocAcknowledgers.size() > 0)
                        && !service.hasPriv(request.getCtx(),
                                request.getObjectID(),
                                3, 0, 0, 0)) {
                    // Ad-hoc users of any role need privilege 3 on the object; without it the
                    // whole batch stops before any history is written.
                    throw new CMAppException(407,
                            PCMessagesI18N.APDM_WFL_ADD_APPROVER_OBSERVER);
                }
            }
            
            // Batch history, workflow and signoff are written for all changed requests before any
            // signoff users are rebuilt.
            insertChangeHistoryForBatch(changedRequests);
            
            // Both batch steps store process IDs and state codes on each request, so they must run
            // before the second pass.
            doWflProcess(changedRequests);
            doUpdateWflSignOff(changedRequests);
            
            // Second pass: the signoff is cleared and the users split again, now that the new
            // workflow rows exist, and the privilege is checked again.
            for (int i = 0; i < changedRequests.size(); i++) {
               RequestChangeStatus request = (RequestChangeStatus) changedRequests.get(i);
               IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup.getService(request.getObjectID());
                // clean the signoff
               service.removeSignoff(request);
               // The split results are stored into the request's signoff slots, which
               // notifyPeopleBatch reads.
               List<List<SignoffUser>> listApprovers = service
                        .splitDefaultAndAdhoc(request.getCtx(),
                                request.getObjectID(),
                                request.getNextStatID(),
                                1,
                                request.getSignoffUser(1),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());
               List<List<SignoffUser>> listAcknowledgers = service.splitDefaultAndAdhoc(request.getCtx(), request.getObjectID(),
                                request.getNextStatID(), 14,
                                request.getSignoffUser(14),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());
                List<List<SignoffUser>> listObservers = service
                        .splitDefaultAndAdhoc(request.getCtx(),
                                request.getObjectID(),
                                request.getNextStatID(),
                                2,
                                request.getSignoffUser(2),
                                (TransactionInfo) request.getCtx()
                                        .getTransactionInfo());

               List<SignoffUser> defaultApprovers = listApprovers.get(0);
               List<SignoffUser> adhocApprovers = listApprovers.get(1);
               List<SignoffUser> defaultObservers = listObservers.get(0);
               List<SignoffUser> adhocObservers = listObservers.get(1);
               List<SignoffUser> defaultAcknowledgers = listAcknowledgers.get(0);
               List<SignoffUser> adhocAcknowledgers = listAcknowledgers.get(1);

               //Set the Default and Adhoc Approvers and Observers
               request.setSignoffUser(1001, defaultApprovers.toArray(new SignoffUser[0]));
               request.setSignoffUser(1002, defaultObservers.toArray(new SignoffUser[0]));
               request.setSignoffUser(1003, defaultAcknowledgers.toArray(new SignoffUser[0]));
               request.setSignoffUser(5, adhocApprovers.toArray(new SignoffUser[0]));
               request.setSignoffUser(6, adhocObservers.toArray(new SignoffUser[0]));
               request.setSignoffUser(15, adhocAcknowledgers.toArray(new SignoffUser[0]));
               //double check if added any ad-hoc approvers or observers 
               if ((adhocApprovers.size() > 0 || adhocObservers.size() > 0 || adhocAcknowledgers.size() > 0)
                       && !service.hasPriv(request.getCtx(),
                               request.getObjectID(),
                               3, 0, 0, 0)) {
                   throw new CMAppException(407,
                           PCMessagesI18N.APDM_WFL_ADD_APPROVER_OBSERVER);
               }
           }
            // Takes the full list so unchanged requests also get their flag from the map; changed
            // ones get theirs computed there.
            releaseFlagMap = doUpdateObjectStatus(requestList, releaseFlagMap);

            // notify people, need the operator info
            notifyPeopleBatch(changedRequests);
        } catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        }

        // Holds 1, -1 or 0 for every object in the list.
        return releaseFlagMap;
    }

    /**
     * Runs the list form for one request and returns its flag, or 0 when the map holds none.
     */
    private int doUpdateObjectStatus(RequestChangeStatus request)
            throws CMAppException {
        Map releaseFlagMap = new HashMap();
        List listTmp = new ArrayList();
        listTmp.add(request);
        releaseFlagMap = doUpdateObjectStatus(listTmp, releaseFlagMap);
        CMObjectID objID = request.getObjectID();
        Integer iTmpInt = (Integer) releaseFlagMap.get(objID);
        return (iTmpInt == null) ? 0 : iTmpInt.intValue();
    }

    /**
     * For each request not already in the map, builds the status update, picks release, unrelease
     * or cancel handling from the current and next status types, and stores the flag; then runs
     * the four writes in order.
     */
    private Map doUpdateObjectStatus(List requestList, Map releaseFlagMap)
            throws CMAppException {
        if (requestList == null || requestList.size() == 0) { // no need to
            // throw exception,
            // just return
            return releaseFlagMap;
        }

        ArrayList updateObjectStatusList = new ArrayList();
        ArrayList unreleaseChangeList = new ArrayList();
        ArrayList cancelChangeList = new ArrayList();
        ArrayList releaseChangeList = new ArrayList();
        ArrayList wfArrayList = new ArrayList();

        for (int i = 0; i < requestList.size(); i++) {
            RequestChangeStatus request = (RequestChangeStatus) requestList
                    .get(i);
            IClientContext hContext = request.getCtx();
            CMObjectID objID = request.getObjectID();
            // An object already in the map is not updated again; its stored flag is copied to the
            // request.
            Integer flag = (Integer) releaseFlagMap.get(objID);
            if (flag != null) {
                request.setReleaseStatusFlag(flag.intValue());
                continue;
            }

            int nextStatusType = request.getNextStatusType();
            String changeDateStr = request.getChangeDateStr();
            String completeDateStr_in = request.getCompleteDateStr();
            String routeDateStr_in = request.getRouteDateStr();
            String submitDateStr_in = request.getSubmitDateStr();
            int currStatusType = request.getCurrStatusType();
            String changeFlags = request.getChangeFlags();
            int nextStatus = request.getNextStatID();
            int wflID = request.getWflID();
            int id_in = objID.getObjectID();
            int releaseStatusFlag = 0;

            // The new process ID from doUpdateWflSignOff becomes the object's process_id unless
            // the next type clears it.
            String chgProcessID_OrclNum_in = request.getNewprocessid() + "";
            int chkOrig = 0;

            // Types 0 and 4 leave the object with no process and turn on the originator check for
            // notifications; type 4 also takes the change date as its final-complete date.
            if (nextStatusType == 0 || nextStatusType == 4) {
                chgProcessID_OrclNum_in = orclNullStr;
                chkOrig = 1;
                if (nextStatusType == 4) {
                    completeDateStr_in = changeDateStr;
                }
            }

            // The in-review column is "1" only when moving to type 2, which also sets the route
            // date; other types store NULL there.
            String inReview_OrclNum_in = orclNullStr;
            if (nextStatusType == 2) {
                inReview_OrclNum_in = "1";
                routeDateStr_in = changeDateStr;
            }

            // Moving to type 1 sets the submit date to the change date; other types keep the value
            // read from the object.
            if (nextStatusType == 1) {
                submitDateStr_in = changeDateStr;
            }

            // Leaving a type-5 status clears flag position 11 directly, not through flagMap.
            if (currStatusType == 5) {
                changeFlags = setupDAO.constructNewFlags(changeFlags,
                        11, 0);
            }

            updateObjectStatusList.add(new UpdateObjectStatusPara(nextStatus,
                    id_in, changeDateStr, nextStatusType, inReview_OrclNum_in,
                    completeDateStr_in, submitDateStr_in, routeDateStr_in,
                    chgProcessID_OrclNum_in, changeFlags));
            // The first type-5 state of the workflow, or -1 when there is none; it travels on the
            // unrelease entries.
            int cancelID = getWflStateID(wflID, 5);
            // Moving to type 5 always cancels; when the current type is 3 or 4 the object is also
            // unreleased first and the flag becomes -1.
            if (nextStatusType == 5) {
                if (currStatusType == 3
                        || currStatusType == 4) {
                    unreleaseChangeList.add(new ReleaseChangePara(hContext,
                            objID, nextStatus, nextStatusType, cancelID));
                    releaseStatusFlag = -1;
                }
                cancelChangeList.add(new ReleaseChangePara(hContext, objID,
                        nextStatus, nextStatusType));
            } else if (currStatusType != 3
                    && currStatusType != 4
                    && (nextStatusType == 3 || nextStatusType == 4)) {
                // Entering type 3 or 4 from any other type releases the object with the change
                // date and sets the flag to 1; moving between 3 and 4 matches neither branch and
                // keeps 0.
                releaseChangeList.add(new ReleaseChangePara(hContext, objID,
                        changeDateStr, nextStatus, nextStatusType,
                        request.getWarningMask()));
                releaseStatusFlag = 1;
            } else if ((currStatusType == 3 || currStatusType == 4)
                    && (nextStatusType != 3
                            && nextStatusType != 4 && nextStatusType != 5)) {
                // Leaving type 3 or 4 for anything except 3, 4 or 5 unreleases the object, flag
                // -1; type 5 was handled above.
                unreleaseChangeList.add(new ReleaseChangePara(hContext, objID,
                        nextStatus, nextStatusType, cancelID, request
                                .getWarningMask()));
                releaseStatusFlag = -1;
            }

            // notifyPeopleBatch passes chkOrig on to every notification of this request.
            request.setChkOrig(chkOrig);
            request.setReleaseStatusFlag(releaseStatusFlag);
            releaseFlagMap.put(objID, new Integer(releaseStatusFlag));
        }

        // Status, flags and dates are written first; each later step rereads or rewrites the flags
        // and status on top of this write.
        updateObjectStatus(updateObjectStatusList);
        // Unrelease reads the stored flags again, so it starts from the flags just written and
        // clears the released and canceled positions.
        unreleaseChange(unreleaseChangeList);
        // Cancel rewrites status and type and then sets the canceled flag for each object.
        cancelChange(cancelChangeList);
        // Release sets the released flag on the flags it reads from the object's table and writes
        // status, flags and release date.
        releaseChange(releaseChangeList);

        return releaseFlagMap;
    }

    /**
     * Runs the list form for a single request.
     */
    private void doUpdateWflSignOff(RequestChangeStatus request)
            throws CMAppException, SQLException {
        ArrayList requestList = new ArrayList();
        requestList.add(request);
        doUpdateWflSignOff(requestList);
    }

    /**
     * For each request, resolves the current and new process rows and stores them on the request,
     * then in three batches resets pending signoffs on backward moves, closes the current process
     * row and opens the new one.
     */
    private void doUpdateWflSignOff(List requestList) throws CMAppException,
            SQLException {
        // Taken before the try block; the finally block releases it together with the third
        // statement.
        Connection con = getConnection();
        PreparedStatement ps1 = null;
        PreparedStatement ps2 = null;
        PreparedStatement ps3 = null;
        try {
            // Open signoffs (status 0 or 12) of the current process get status 5; used only for
            // backward moves out of types 2 and 3.
            String sql1 = "update signoff set signoff_status = 5 where (signoff_status = 0 or signoff_status=12) and change_id = ? and process_id = ?";

            // The new process row gets state_code 0.
            String sql3 = "update workflow_process set state_code = 0 where id =  ? ";

            ps1 = con.prepareStatement(sql1);
            ps2 = con.prepareStatement(UPDATE_WORKFLOWPROCESS_FORCURRSTATE_SQL);
            ps3 = con.prepareStatement(sql3);

            int count1 = 0;
            int count2 = 0;
            int count3 = 0;
            for (int i = 0; i < requestList.size(); i++) {
                RequestChangeStatus request = (RequestChangeStatus) requestList
                    .get(i);
                IClientContext hContext = request.getCtx();
                int currStatusType = request.getCurrStatusType();
                int currStatus = request.getCurrStatus();
                CMObjectID objID = request.getObjectID();
                int currprocessid = request.getCurrprocessid();
                int nextStatusType = request.getNextStatusType();
                int nextStatus = request.getNextStatID();
                int currStatusOrder = request.getCurrStatusOrder();
                int nextStatusOrder = request.getNextStatusOrder();
                int chghistoryid = request.getChghistoryid();
                int id_in = objID.getObjectID();
                // Looks for the current process with state code 0, or 1 when the current type is
                // 0.
                int initcode = (currStatusType != 0) ? 0 : 1;

                int tmpInt = getProcessID(hContext, con, currStatus, initcode,
                        objID, true);
                // When no row is found the ID loaded by prepareDataForChangeStatus is kept.
                currprocessid = (tmpInt == -1) ? currprocessid : tmpInt;

                // Leaving a type-0 or type-4 status clears the no-exit-criteria flag on the object
                // at once, outside the batches.
                if (currStatusType == 0 || currStatusType == 4) {
                    int noExitCriteriaBit = getFlagByMapID(4);
                    if (noExitCriteriaBit >= 0) {
                        setupDAO.updateFlag(id_in, noExitCriteriaBit,
                                0, getTableName());
                    }
                }

                int newprocessid = 0;

                // A next type of 0 has no process, so newprocessid stays 0 and the third statement
                // is not batched.
                if (nextStatusType != 0) {
                    tmpInt = getProcessID(hContext, con, nextStatus, 1,
                            objID, true);
                    // When the next status has no open process row, the current process ID is used
                    // instead.
                    newprocessid = (tmpInt == -1) ? currprocessid : tmpInt;
                }

                // notifyPeopleBatch and doUpdateObjectStatus read both IDs from the request, so
                // they must be stored before those steps run.
                request.setCurrprocessid(currprocessid);
                request.setNewprocessid(newprocessid);
                // Only moves from types 2 or 3 to a lower order with a non-zero next type reset
                // the open signoffs.
                if ((currStatusType == 2
                        || currStatusType == 3)
                        && (currStatusOrder > nextStatusOrder)
                        && nextStatusType != 0) {
                    ps1.setInt(1, id_in);
                    ps1.setInt(2, currprocessid);
                    ps1.addBatch();

                    count1++;
                    if (count1 >= BATCH_EXECUTE_COUNT) {
                        ps1.executeBatch();
                        ps1.clearBatch();
                        count1 = 0;
                    }
                }

                // statecode was set by doWflProcess, which must run before this step.
                ps2.setInt(1, request.getStatecode());
                ps2.setInt(2, request.getCreateuser());
                ps2.setString(3, request.getUserName());
                ps2.setString(4, request.getChangeDateStr());
                ps2.setString(5, request.getClientDate());
                // The zone offset in milliseconds becomes minutes with the sign flipped; +19800000
                // becomes -330.
                ps2.setInt(6, (-request.getTime_zone() / (60 * 1000)));
                ps2.setInt(7, request.getNextStatID());
                ps2.setInt(8, request.getNextStatusType());
                // Binds the current process ID just resolved above, not the one loaded earlier.
                ps2.setInt(9, request.getCurrprocessid());
                ps2.addBatch();
                
                count2++;
                if (count2 >= BATCH_EXECUTE_COUNT) {
                    ps2.executeBatch();
                    ps2.clearBatch();
                    count2 = 0;
                }

                if (nextStatusType != 0) {
                    ps3.setInt(1, newprocessid);
                    ps3.addBatch();

                    count3++;
                    if (count3 >= BATCH_EXECUTE_COUNT) {
                        ps3.executeBatch();
                        ps3.clearBatch();
                        count3 = 0;
                    }
                }


            }

            if (count1 > 0) {
                ps1.executeBatch();
            }

            if (count2 > 0) {
                ps2.executeBatch();
            }

            if (count3 > 0) {
                ps3.executeBatch();
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            releaseResources(null, ps1, null);
            releaseResources(null, ps2, null);
            releaseResources(con, ps3, null);
        }

    }

    /**
     * Runs the list form for a single request.
     */
    private void doWflProcess(RequestChangeStatus request)
            throws CMAppException, SQLException {
        ArrayList requestList = new ArrayList();
        requestList.add(request);
        doWflProcess(requestList);
    }

    /**
     * Decides for each request whether the move runs forward, jumps or stays, queues new process
     * rows and range updates accordingly, and stores statecode and flags on the request; inserts
     * run before the two range updates.
     */
    private void doWflProcess(List requestList) throws CMAppException,
            SQLException {
        if (requestList == null || requestList.size() == 0) { // no need to
            // throw exception,
            // just return
            return;
        }

        ArrayList inssertWflProcessparaList = new ArrayList();
        ArrayList updateWP_CurrLessNextList = new ArrayList();
        ArrayList updateWP_CurrMoreNextList = new ArrayList();

        for (int i = 0; i < requestList.size(); i++) {
            RequestChangeStatus request = (RequestChangeStatus) requestList
                    .get(i);
            IClientContext ctx = request.getCtx();
            int currStatusOrder = request.getCurrStatusOrder();
            int nextStatusOrder = request.getNextStatusOrder();
            int currStatusType = request.getCurrStatusType();
            int nextStatusType = request.getNextStatusType();
            int nextStatus = request.getNextStatID();
            CMObjectID objID = request.getObjectID();
            int currStatus = request.getCurrStatus();
            int wflID = request.getWflID();
            int currprocessid = request.getCurrprocessid();
            int chghistoryid = request.getChghistoryid();
            String changeFlags = request.getChangeFlags();

            // Approvers and observers arrive as semicolon-separated ID lists; the union without
            // duplicates travels to insertWflProcess for the signoff copy filter.
            String delim = ";";
            IntArray approvers = new IntArray(request.getApprovers(), delim);
            approvers.appendUnique(new IntArray(request.getObservers(), delim));
            boolean isAutopromote = request.isAutopromote();

            int statecode = 0;
            // Forward moves from any type other than 5 or 6, and a move from type 6 to type 5, get
            // statecode 2.
            if (((currStatusOrder < nextStatusOrder)
                    && (currStatusType != 6)
                    && (currStatusType != 5)) || // mainline
                    ((currStatusType == 6) && (nextStatusType == 5))) { // cancel
                statecode = 2;
                // New process rows are queued when starting from type 0 or when the target is type
                // 5 or 6; forward moves between other types reuse rows that already exist.
                if (currStatusType == 0
                        || nextStatusType == 5
                        || nextStatusType == 6) {
                    // An end status of 0 means no upper limit: insertWflProcess creates rows for
                    // every state from the current order upward.
                    int endStatus = 0;
                    if (nextStatusType == 5
                            || nextStatusType == 6)
                        endStatus = nextStatus;
                    // The current status is both the start and the current status of the insert.
                    InsertWflProcessPara inssertWflProcesspara = 
                        new InsertWflProcessPara(ctx, objID, currStatus, endStatus, 
                                                 wflID, currStatus, currprocessid, 
                                                 chghistoryid, approvers, 
                                                 isAutopromote);
                    inssertWflProcessparaList.add(inssertWflProcesspara);
                }
                // need both inserts and updates for Workflow_process
                updateWP_CurrLessNextList.add(request);
            } else { // not mainline
                // Every other move gets statecode 3.
                statecode = 3;
                // A jump to a status of non-zero type queues process rows; a next type of 0 takes
                // the same-status branch.
                if (nextStatusType != 0) {// jump status
                    int endStatus = 0;
                    // Between types 5 and 6 the insert runs from the current status to the next
                    // one.
                    if ((currStatusType == 6 || currStatusType == 5)
                            && (nextStatusType == 6 || nextStatusType == 5)) {
                        endStatus = nextStatus;
                        InsertWflProcessPara inssertWflProcesspara =
                             new InsertWflProcessPara(ctx, objID, currStatus,
                                                      endStatus, wflID, 
                                                      currStatus, currprocessid, 
                                                      chghistoryid, approvers, 
                                                      isAutopromote);
                        inssertWflProcessparaList.add(inssertWflProcesspara);
                    } else {
                        // Leaving type 5 or 6 for another type opens rows from the next status
                        // upward with no limit; from other types the range ends at the current
                        // status.
                        if ((currStatusType == 6)
                                || (currStatusType == 5)) {
                            endStatus = 0;
                        } else {
                            endStatus = currStatus;
                        }
                        // Starts at the next status, and the empty approver list means no filter
                        // on copied signoffs.
                        InsertWflProcessPara inssertWflProcesspara =
                          new InsertWflProcessPara(ctx, objID, nextStatus, 
                                                   endStatus, wflID, 
                                                   currStatus, currprocessid, 
                                                   chghistoryid, 
                                                   IntArray.EMPTY_ARRAY, 
                                                   isAutopromote);
                        inssertWflProcessparaList.add(inssertWflProcesspara);
                    }
                } else { // same status
                    // Open rows above the current order get state_code 5, and the no-exit-criteria
                    // bit is cleared in the request's flags.
                    updateWP_CurrMoreNextList.add(request);
                    // clear the LastStatusNoExitCriteria flag bit
                    int noExitCriteriaBit = getFlagByMapID(4);
                    if (noExitCriteriaBit >= 0) {
                        changeFlags = setupDAO.constructNewFlags(changeFlags,
                                noExitCriteriaBit, 0);
                    }
                }
            }

            request.setStatecode(statecode);
            request.setChangeFlags(changeFlags);
        }
        // Inserts run first, so rows they create already exist when the range updates run and can
        // be matched by them; moving from order 1 to order 4 marks the open rows ordered 2 and 3
        // with state_code 4.
        insertWflProcess(inssertWflProcessparaList);
        updateWorkflowProcess_CurrLessNext(updateWP_CurrLessNextList);
        updateWorkflowProcess_CurrMoreNext(updateWP_CurrMoreNextList);
    }






    /* ************************************************************************
     *         ACTION OBJECT METHODS (1)
     * ************************************************************************
     */


    /**
     * Fill all the fields of RequestChangeStatus, based on the previous
     * information in the database.
     *
     * @param request Request to change status
     * @throws SQLException SQLException
     * @throws CMAppException CMAppException
     */
    private void prepareDataForChangeStatus(RequestChangeStatus request)
            throws SQLException, CMAppException
    {
        // Loads status, flags, originator and the three dates from the object row, derives status
        // orders and types from the status nodes, resolves the current process, draws the history
        // ID and computes both timestamps; a missing object throws before anything else.
        int id_in;
        Connection con = null;
        PreparedStatement ps = null;
        String sql;
        StringBuffer _sql;
        ResultSet rset = null;
        IClientContext hContext = request.getCtx();

        try {
            id_in = request.getObjectID().getObjectID();
            con = getConnection();

            if (DEBUG)
            {
                LOG.debug("get connection : " + con);
            }

            //////////////////////////////////////////////////////////////
            // fill the parameter in the internal structure from the database
            ////////////////////

            _sql = new StringBuffer();
            // Null date and originator columns are replaced through getNullColumn and the dates
            // are formatted as text, so they can be bound back as strings later.
            _sql.append("select ").append(getStatusColumn()).append(",").
                append(getObjectFlagsColumn()).append(",").
                append(DAOUtil.getNullColumn(getOriginatorColumn(), 0)).
                append(",").
                append(AServerDate.DBGetDateFormat(
                        ((DAOUtil.getNullColumn(getFinalCompleteDateColumn(),0)))))
                .append(",").
                append(AServerDate.DBGetDateFormat(
                        (DAOUtil.getNullColumn(getSubmitDateColumn(), 0)))).
                append(",").
                append(AServerDate.DBGetDateFormat(
                        (DAOUtil.getNullColumn(getRouteDateColumn(), 0)))).
                append(" from ").append(getTableName()).
                append(" where ").append(getIDColumn()).append(" = ?");

            sql = _sql.toString();
            ps = con.prepareStatement(sql);
            ps.setInt(1, id_in);
            rset = ps.executeQuery();

            // The first row is used; no row means the object ID is unknown.
            if (rset.next())
            {
                request.setCurrStatus(rset.getInt(1));
                request.setChangeFlags(rset.getString(2));
                request.setChangeOriginator(rset.getInt(3));
                request.setCompleteDateStr(rset.getString(4));
                request.setSubmitDateStr(rset.getString(5));
                request.setRouteDateStr(rset.getString(6));
            }
            else
            {
                throw new CMAppException(new Exception(
                        "SQL ERROR: can't find this object in database"));
            }

             /////////////////////////////////////////////////////////////////
            // get all the parameter need by this request
            ////////////////////////////////////////////////////////////////

            int createuser = hContext.getUserID();

            // The acting user is always the context's user, whatever the request says.
            String userName = setupDAO.getUserFullName(hContext, createuser);

            int nextStatus = request.getNextStatID(); // next status id
            int currStatus = request.getCurrStatus(); // current status id
            CMObjectID objID = request.getObjectID();

            ADNode nextStatusNode = getNodeByID(nextStatus);
            ADNode currStatusNode = getNodeByID(currStatus);
            // One history ID per request, shared by the history row, the workflow rows and every
            // signoff row of this change.
            int chghistoryid = BaseServiceUtils.getUniqueIDForChange_HISTORY();

            // A status's order comes from its node's inherit value and its type from property 200.
            int currStatusOrder = currStatusNode.getInherit();
            int currStatusType =
                    Integer.parseInt(currStatusNode.getProperty(200).
                            getData().toString());

            int nextStatusOrder = nextStatusNode.getInherit();
            int nextStatusType =
                    Integer.parseInt(nextStatusNode.getProperty(200).
                            getData().toString());

            // init code is 1 when the current status type is 0,
            // otherwise 0; a process id of -1 is treated as 0.

            int initcode;
            initcode = (currStatusType == 0) ? 1 : 0;
            // Looks for the current status's process with state code 1 when the current type is 0,
            // else 0.
            int tmpInt = getProcessID(hContext, con, currStatus, initcode,
                                      objID, true);

            // A missing process is stored as 0, so later steps see no process rather than -1.
            int currprocessid = (tmpInt == -1)? 0 : tmpInt;

            // put all the parms in request
            request.setCreateuser(createuser);
            request.setUserName(userName);
            request.setChghistoryid(chghistoryid);
            request.setCurrStatusType(currStatusType);
            request.setCurrStatusOrder(currStatusOrder);
            request.setNextStatusType(nextStatusType);
            request.setNextStatusOrder(nextStatusOrder);
            request.setCurrprocessid(currprocessid);
            // The user's time zone and daylight setting give the offset added to the server time
            // for the client date.
            VOUserInfo userInfo = getUserProfile(hContext, createuser);
            int timeZone = AServerDate.getTimeZoneOffset(hContext.getLocale(),
                    userInfo.getTimeZone(), userInfo.isDaylightSaving());
            // Both strings derive from one reading of the current time, so they differ exactly by
            // the offset.
            long now = AServerDate.parseCurrentDate().getTime();
            request.setChangeDateStr(AServerDate.format(new Date(now)));
            // The offset is in milliseconds; 3600000 gives a client date one hour after the change
            // date.
            request.setClientDate(AServerDate.format(new Date(now + timeZone)));
            request.setTime_zone(timeZone);
        }
        catch (SQLException e)
        {
            throw e;
        }catch (CMAppException e) {
            throw e;
        }
        finally
        {
            releaseResources(con, ps, rset);
        }
    }

    /**
     * Update workflowprocess table in batch.
     * This method is for currorder less than next order.
     *
     * @param requestList List of RequestChangeStatus
     * @throws SQLException SQLException
     */
    private boolean updateWorkflowProcess_CurrLessNext(List requestList)
            throws SQLException
    {
        // Returns true for an empty list without opening a connection; SQL errors reach the caller
        // unchanged.
        int count = 0;

        if (requestList == null || requestList.size() == 0)
        {
            return true;
        }

        Connection con = getConnection();
        PreparedStatement ps = null;

        try {

            // One bind set per request; the lower and upper orders come from the current and next
            // status.
            ps = con.prepareStatement(UPDATE_WORKFLOWPROCESS_CURR_LESS_NEXT_SQL);

            for (int i = 0; i < requestList.size(); i++)
            {
                RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);

                ps.setInt (1, request.getCreateuser());
                ps.setString(2, request.getUserName());
                ps.setString(3, request.getChangeDateStr());
                ps.setString(4, request.getClientDate());
                // The stored offset in milliseconds becomes minutes with the sign flipped.
                ps.setInt(5, -request.getTime_zone()/60000);
                ps.setInt(6, request.getObjectID().getObjectID());
                ps.setInt(7, request.getCurrStatusOrder());
                ps.setInt(8, request.getNextStatusOrder());
                ps.setInt(9, request.getWflID());
                ps.addBatch();

                count ++;

                // Sends every 200 rows and once more for the remainder.
                if (count >= BATCH_EXECUTE_COUNT)
                {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

            if (count > 0)
            {
                ps.executeBatch();
            }

            return true;
        }
        finally
        {
            releaseResources(con, ps, null);
        }
    }


    /**
     * Update workflowprocess table in batch.
     * This method is for Curr more Next.
     *
     * @param requestList List of RequestChangeStatus
     * @throws SQLException SQLException
     */
    private boolean updateWorkflowProcess_CurrMoreNext(List requestList)
            throws SQLException
    {
        // Same batching as the forward update, for requests that stay on their status.
        int count = 0;

        if (requestList == null || requestList.size() == 0)
        {
            return true;
        }

        Connection con = getConnection();
        PreparedStatement ps = null;

        try {
            ps = con.prepareStatement(UPDATE_WORKFLOWPROCESS_CURR_MORE_NEXT_SQL);

            for (int i = 0; i < requestList.size(); i++)
            {
                RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);

                ps.setInt (1, request.getCreateuser());
                ps.setString(2, request.getUserName());
                ps.setString(3, request.getChangeDateStr());
                ps.setString(4, request.getClientDate());
                ps.setInt(5, -request.getTime_zone()/60000);
                ps.setInt(6, request.getObjectID().getObjectID());
                ps.setInt(7, request.getCurrStatusOrder());
                // Eight parameters: there is no upper order, only the current order as the lower
                // bound.
                ps.setInt(8, request.getWflID());
                ps.addBatch();

                count ++;

                if (count >= BATCH_EXECUTE_COUNT)
                {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

              if(count > 0)
            {
                ps.executeBatch();
            }

            return true;
        }
        finally {
            releaseResources(con, ps, null);
        }
    }

    /**
     * Send notification.
     *
     * @param request Request to change status
     * @throws CMAppException CMAppException
     * @throws SQLException SQLException
     */
    private void notifyPeople(RequestChangeStatus request)
            throws CMAppException, SQLException
    {
        // Runs the batch form for a single request.
        ArrayList list = new ArrayList();
        list.add(request);
        notifyPeopleBatch(list);
    }


    /**
     * Send notification.
     *
     * @param requestList List of RequestChangeStatus
     * @throws CMAppException CMAppException
     * @throws SQLException SQLException
     */
    private void notifyPeopleBatch(List requestList)
            throws CMAppException, SQLException
    {
        // Every entry queued here passes 0 as its unique_id.
        final int table_id = 0;

        ArrayList npBatchList = new ArrayList();
        ArrayList updateSignoffNPList = new ArrayList();

        for (int i = 0; i < requestList.size(); i++)
        {
            RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);

            IClientContext hContext = request.getCtx();
            int currprocessid = request.getCurrprocessid();
            int newprocessid = request.getNewprocessid();
            int currStatusType = request.getCurrStatusType();
            int nextStatusType = request.getNextStatusType();

            CMObjectID objID = request.getObjectID();

            // The change analyst is notified only when this exact string appears among the
            // additional user IDs, so it must hold a single ID; "34" matches "12,34".
            String CAlist = request.getChangeAnalystList();
            int chghistoryid = request.getChghistoryid();

            int id_in = objID.getObjectID();
            int chkOrig = request.getChkOrig();
            // Additional users are notified on every change with a current process, with user type
            // 3 and signoff status 4.
            String additional = request.getAdditional();
            int changeOriginator = request.getChangeOriginator();

            // Reads the six slots filled by changeStatus from the default and ad-hoc splits.
            SignoffUser[] defApp =
                    request.getSignoffUser(1001);
            SignoffUser[] defObs =
                    request.getSignoffUser(1002);
            SignoffUser[] defAck =
                    request.getSignoffUser(1003);

            SignoffUser[] adhocApp =
                    request.getSignoffUser(5);
            SignoffUser[] adhocObs =
                    request.getSignoffUser(6);
            SignoffUser[] adhocAck =
                    request.getSignoffUser(15);


             /////////////////////////////////////////////////////////////////
            // start routing approval to these people
            ////////////////////////////////////////////////////////////////

            if (currprocessid > 0)
            {
                // The analyst check runs only when moving to type 1 or leaving type 0.
                if( nextStatusType == 1 || currStatusType == 0)
                {
                    // notify the change analyst if listed in the additional users
                    boolean notifyCA = false;

                    if (additional != null && additional.length() > 0)
                    {
                        StringTokenizer userEnum = new StringTokenizer(additional,
                                ",");

                        while (userEnum.hasMoreTokens())
                        {
                            String UID = userEnum.nextToken();

                            if (UID.equalsIgnoreCase(CAlist))
                            {
                                notifyCA = true;
                                break;
                            }
                        }

                        if (notifyCA)
                        {
                            // The analyst gets user type 7 on the current process.
                            npBatchList.add(new NotifyPeoplePara(hContext,objID,
                                    CAlist,
                                    7,
                                    chghistoryid,
                                    table_id,
                                    id_in,
                                    currprocessid+"",
                                    4,
                                    chkOrig)
                                   );
                        }
                    }
                }

                // to allowed group list
                npBatchList.add(new NotifyPeoplePara(hContext, objID, additional,
                        3, chghistoryid,table_id, id_in,
                        currprocessid+"", 4, chkOrig)
                        );

                // notify the change originator

                if (nextStatusType == 0 &&
                    ((currStatusType == 1) ||
                    (currStatusType == 2) ||
                    (currStatusType == 3) ||
                    (currStatusType == 4)))
                      {
                         // Moving to type 0 from types 1 to 4 notifies the originator with user
                         // type 0 on the current process.
                         npBatchList.add(new NotifyPeoplePara(hContext, objID,
                                 changeOriginator+"",
                                 0,
                                 chghistoryid,
                                 table_id,
                                 id_in,
                                 currprocessid+"",
                                 4,
                                 chkOrig)
                                );
                    } //if
            }

            // New signoff rows are only created for a new process of type 2 or 3.
            if (newprocessid > 0)
            {
                if (nextStatusType == 2 || nextStatusType == 3)
                {
                    // Queued so the reset of copied rows runs before any new row is inserted.
                    updateSignoffNPList.add(request);

                    // Approvers use user types 1 and 5 with status 0, observers 2 and 6 with
                    // status 4, and acknowledgers 14 and 15 with status 12.
                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            defApp,
                            1,
                            chghistoryid,
                            table_id,
                            id_in,
                            newprocessid+"",
                            0,
                            chkOrig)
                    );

                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            defObs,
                            2,
                            chghistoryid,
                            table_id, id_in,
                            newprocessid+"",
                            4,
                            chkOrig)
                    );


                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            defAck,
                            14,
                            chghistoryid,
                            table_id,
                            id_in,
                            newprocessid+"",
                            12,
                            chkOrig)
                    );


                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            adhocApp,
                            5,
                            chghistoryid,
                            table_id,
                            id_in,
                            newprocessid+"",
                            0,
                            chkOrig)
                    );

                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            adhocObs,
                            6,
                            chghistoryid,
                            table_id,
                            id_in,
                            newprocessid+"",
                            4,
                            chkOrig)
                    );
                    npBatchList.add(new NotifyPeoplePara(hContext, objID,
                            adhocAck,
                            15,
                            chghistoryid,
                            table_id,
                            id_in,
                            newprocessid+"",
                            12,
                            chkOrig)
                    );
                }
            }
        }

        // Reset first, so rows already copied into the new process count as duplicates and the
        // same user is not inserted twice, except for user types 0, 3 and 4.
        updateSignoff_NotifyPeople(updateSignoffNPList);

        // All notifications of all requests go through one batch insert.
        notifyPeople(npBatchList);
    }

    /**
     * Update signoff table in batch.
     * @param requestList List of RequestChangeStatus
     * @throws SQLException SQLException
     */
    private boolean updateSignoff_NotifyPeople(List requestList)
            throws SQLException
    {
        // For each request, moves the new process's rows from statuses 7, 8 and 13 to 0, 4 and 12
        // and points them at the request's history ID.
        String sql;

        // Returns true for an empty list without opening a connection.
        if (requestList == null || requestList.size() <= 0)
        {
            return true;
        }
        //////////////////////////////////////////////////////////////
        // update the pending signoff rows of the new process
        ////////////////////

        Connection con = getConnection();
        PreparedStatement ps = null;
        StringBuffer sb = new StringBuffer();

        // Five placeholders; history, process and change stay bound while the status pair changes
        // for each of the three rows.
        sb.append("update signoff set history_id = ?, signoff_status = ?").
                append(" where process_id = ? and signoff_status = ? and change_id = ?");

        sql = sb.toString();
        int count = 0;

        try {
            ps = con.prepareStatement(sql);

            for (int i=0; i<requestList.size(); i++)
            {
                    RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);

                ps.setInt( 1, request.getChghistoryid());
                // The first row of each request moves status 7 to 0.
                ps.setInt( 2, 0);
                ps.setInt( 3, request.getNewprocessid());
                ps.setInt( 4, 7);
                ps.setInt( 5, request.getObjectID().getObjectID());

                ps.addBatch();
                count ++;

                 // Only the two status values change; the other three parameters stay bound from
                 // the row above.
                 ps.setInt( 2, 4);
                ps.setInt( 4, 8);

                ps.addBatch();
                count ++;

                 // The third row moves status 13 to 12.
                 ps.setInt( 2, 12);
                ps.setInt( 4, 13);

                ps.addBatch();
                count ++;


                // Three rows per request, so the count reaches 201 before the first send and
                // batches are sent in 201-row steps.
                if (count >= BATCH_EXECUTE_COUNT)
                {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

             if(count > 0)
            {
                ps.executeBatch();
            }

            return true;
        }catch(SQLException e){
            throw e;

        } finally {
            releaseResources(con, ps, null);
        }
    }

    /**
     * Batched insert change history record.
     * @param requestList List of RequestChangeStatus.
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    private boolean insertChangeHistoryForBatch(List requestList)
             throws CMAppException {

         // Builds one event-65 history record per request and inserts all of them in one batch.
         List historyVOList = new ArrayList();

         for (int i = 0; i < requestList.size(); i++) {

             RequestChangeStatus request = (RequestChangeStatus)requestList.get(i);

             int currStatus = request.getCurrStatus(); // current status id
             int nextStatus = request.getNextStatID(); // next status id

             String comments = request.getComment();
             int chghistoryid = request.getChghistoryid();
             int createuser = request.getCreateuser();
             String userName = request.getUserName();

             CMObjectID objID = request.getObjectID();
             int id_in = objID.getObjectID();
             String changeDateStr = request.getChangeDateStr();
             int wflID = request.getWflID();

             // Both status nodes are loaded again here to build the language-tagged details.
             ADNode nextStatusNode = getNodeByID(nextStatus);
             ADNode currStatusNode = getNodeByID(currStatus);
             // The details read workflow.current=>workflow.next once per language.
             String details = buildDetails(wflID, currStatusNode, nextStatusNode);
             // Urgent requests are recorded with processed value 2, others with 1.
             int urgFlag = request.isUrgent() ? 2 : 1;
             int changeClass = objID.getObjClass();
             String clientDate = request.getClientDate();
             int time_zone = request.getTime_zone();

             VOChangeHistory historyRecord = new VOChangeHistory();

             historyRecord.setId(chghistoryid);
             historyRecord.setCurrentStatus(currStatus);
             historyRecord.setUserType(3);
             historyRecord.setUserId(createuser);
             historyRecord.setUserName(userName);
             // Every status change is recorded as event 65 with user type 3.
             historyRecord.setEventType(65);
             historyRecord.setChangeId(id_in);
             historyRecord.setFindNumber(null);
             historyRecord.setAffectedItem(ORACLE_NUMBER_AS_NULL);
             historyRecord.setAffectedClass(ORACLE_NUMBER_AS_NULL);
             // The dates stored on the request by prepareDataForChangeStatus are parsed back to
             // Date values.
             historyRecord.setTimeStamp(AServerDate.parse(changeDateStr));
             historyRecord.setDetails(details);
             historyRecord.setComments(comments);
             historyRecord.setProcessed(urgFlag);
             historyRecord.setClassId(changeClass);
             historyRecord.setLocalDate(AServerDate.parse(clientDate));
             historyRecord.setTimeZone(time_zone);
             historyRecord.setNextStatus(nextStatus);
             historyRecord.setSiteId(ORACLE_NUMBER_AS_NULL);
             // No group list and NULL find number, affected item, affected class and site for
             // status changes.
             historyRecord.setApproveForGroupList(null);

             historyVOList.add(historyRecord);
         }

         // Writes the rows and then their details CLOBs.
         return insertHistoryRecords(historyVOList);
     }

    /* ************************************************************************
     *         CHANGE HISTORY RELATED METHODS
     * ************************************************************************
     */

    /**
     * Insert a change history record for the workflow process.
     *
     * @param chghistoryid chghistoryid;
     * @param currStatus currStatus;
     * @param userType userType;
     * @param createuser createuser.
     * @param userName userName;
     * @param eventType eventType;
     * @param id_in id_in;
     * @param strDate strDate;
     * @param details details;
     * @param comments comments.
     * @param urgFlag urgFlag;
     * @param changeClass changeClass;
     * @param clientDate clientDate;
     * @param time_zone time_zone;
     * @param nextStatus nextStatus;
     * @param approveForGroup approveForGroup.
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    private boolean insertChangeHistory(int chghistoryid,
                                        int currStatus,
                                        int userType,
                                        int createuser,
                                        String userName,
                                        int eventType,
                                        int id_in,
                                        String strDate,
                                        String details,
                                        String comments,
                                        int urgFlag,
                                        int changeClass,
                                        String clientDate,
                                        int time_zone,
                                        int nextStatus,
                                        String approveForGroup)
            throws CMAppException
    {
        // Fills the item, site and version fields with the NULL sentinel and passes the rest
        // through.
        return insertChangeHistory(chghistoryid, currStatus, userType,
                createuser, userName, eventType, id_in,
                null, ORACLE_NUMBER_AS_NULL, ORACLE_NUMBER_AS_NULL, strDate, details,
                comments, urgFlag, changeClass, clientDate, time_zone,
                nextStatus, ORACLE_NUMBER_AS_NULL, approveForGroup, ORACLE_NUMBER_AS_NULL);
    }


    /**
     * Insert a change history record for the workflow process.
     *
     * @param historyId historyId;
     * @param currStatusId currStatusId;
     * @param userType userType;
     * @param createuserId createuserId.
     * @param userName userName;
     * @param eventType eventType;
     * @param objectId objectId;
     * @param findNumber findNumber;
     * @param affectedItem affectedItem;
     * @param affectedObjCls affectedObjCls.
     * @param strDate strDate.
     * @param details details.
     * @param comments comments.
     * @param urgFlag urgFlag.
     * @param changeClass changeClass.
     * @param clientDate clientDate.
     * @param time_zone time_zone.
     * @param nextStatusId nextStatusId.
     * @param siteId siteId.
     * @param approveForGroup approveForGroup.
     * @param version version.
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    private boolean insertChangeHistory(int historyId,
                                        int currStatusId,
                                        int userType,
                                        int createuserId,
                                        String userName,
                                        int eventType,
                                        int objectId,
                                        String findNumber,
                                        int affectedItem,
                                        int affectedObjCls,
                                        String strDate,
                                        String details,
                                        String comments,
                                        int urgFlag,
                                        int changeClass,
                                        String clientDate,
                                        int time_zone,
                                        int nextStatusId,
                                        int siteId,
                                        String approveForGroup,
                                        int version)
            throws CMAppException
    {
        // Template ID 0; it is kept only for event 172 anyway.
        return insertChangeHistory(historyId, currStatusId, userType,
                createuserId, userName, eventType, objectId,
                findNumber, affectedItem, affectedObjCls, strDate, details,
                comments, urgFlag, changeClass, clientDate, time_zone,
                nextStatusId, siteId, approveForGroup, version, 0);
    }

    private boolean insertChangeHistory(int historyId,
                                        int currStatusId,
                                        int userType,
                                        int createuserId,
                                        String userName,
                                        int eventType,
                                        int objectId,
                                        String findNumber,
                                        int affectedItem,
                                        int affectedObjCls,
                                        String strDate,
                                        String details,
                                        String comments,
                                        int urgFlag,
                                        int changeClass,
                                        String clientDate,
                                        int time_zone,
                                        int nextStatusId,
                                        int siteId,
                                        String approveForGroup,
                                        int version, int templateId)
            throws CMAppException
    {
        // Copies every argument into a record and inserts it through the same batch path as status
        // changes.
        VOChangeHistory historyRecord = new VOChangeHistory();

        historyRecord.setId(historyId);
        historyRecord.setCurrentStatus(currStatusId);
        historyRecord.setUserType(userType);
        historyRecord.setUserId(createuserId);
        historyRecord.setUserName(userName);
        historyRecord.setEventType(eventType);
        historyRecord.setChangeId(objectId);
        historyRecord.setFindNumber(findNumber);
        historyRecord.setAffectedItem(affectedItem);
        historyRecord.setAffectedClass(affectedObjCls);
        historyRecord.setTimeStamp(AServerDate.parse(strDate));
        historyRecord.setDetails(details);
        historyRecord.setComments(comments);
        historyRecord.setProcessed(urgFlag);
        historyRecord.setClassId(changeClass);
        historyRecord.setLocalDate(AServerDate.parse(clientDate));
        historyRecord.setTimeZone(time_zone);
        historyRecord.setNextStatus(nextStatusId);
        historyRecord.setSiteId(siteId);
        historyRecord.setApproveForGroupList(approveForGroup);
        historyRecord.setFFVersion(version);
        // The template ID is set only for event 172; other events keep the record's default.
        if (eventType == 172)
        {
            historyRecord.setTemplateId(templateId);
        }

        // Wraps the record in a one-element list for insertHistoryRecords.
        return insertHistoryRecord(historyRecord);
    }


    /**
     * Insert a change history record for the workflow process.
     *
     * @param request request;
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    private boolean insertChangeHistory(RequestChangeStatus request)
             throws CMAppException {

         // Wraps the request in a list so single and batch status changes write history the same
         // way.
         List requestList = new ArrayList();
         requestList.add(request);
         return insertChangeHistoryForBatch(requestList);
     }



    /**
     * Insert one history record.
     *
     * @param historyRecord VOChangeHistory to add to the database.
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    private boolean insertHistoryRecord(VOChangeHistory historyRecord)
            throws CMAppException
    {
        // Single-record form of insertHistoryRecords.
        List recordList = new ArrayList();
        recordList.add(historyRecord);
        return insertHistoryRecords(recordList);
    }


    /**
     * insert history records into database in batch.
     * @param historyList List of VOChangeHistory.
     * @return boolean
     * @throws CMAppException CMAppException.
     */
    public boolean insertHistoryRecords(List historyList)
            throws CMAppException {

        // Inserts every record with an empty details CLOB in batches and then writes the details
        // text through CLOBHandleForChangeHistory; the rows must exist before their CLOBs can be
        // selected.
        Connection conn = getConnection();
        PreparedStatement ps = null;

        try {
            // Starts at 1, so the first send happens after 199 rows and later ones after 200.
            int count = 1;
            // Details is EMPTY_CLOB() in the SQL, so the 21 placeholders skip that column.
            ps = conn.prepareStatement("insert into change_history(id, prev_status, user_type, user_id, USER_NAME, event_type,change_id, FIND_NUMBER,AFFECTED_ITEM, AFFECTED_OBJECT_CLASS, timestamp, details,comments,processed,class_id,local_date,timezone,NEXT_STATUS, site, APPROVE_FOR_GROUP, VERSION, TEMPLATE_ID) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, EMPTY_CLOB() , ? , ? , ? , ? ,?,?,?,?,?,? )");

            Iterator it = historyList.iterator();
            VOChangeHistory historyVO = null;

            while(it.hasNext()) {
                historyVO = (VOChangeHistory)it.next();
                int index2 = 0;
                ps.setInt(++index2, historyVO.getId());
                ps.setInt(++index2, historyVO.getCurrentStatus());
                ps.setInt(++index2, historyVO.getUserType());
                ps.setInt(++index2, historyVO.getUserId());
                ps.setString(++index2, historyVO.getUserName());
                ps.setInt(++index2, historyVO.getEventType());
                ps.setInt(++index2, historyVO.getObjectId());
                ps.setString(++index2, historyVO.getFindNumber());
                setPSInt(ps, ++index2, historyVO.getAffectedItem());
                setPSInt(ps, ++index2, historyVO.getAffectedClass());

                Date date = historyVO.getTimeStamp();
                setPSTimeStamp(ps, ++index2, date);

                // Comments are checked by SQLHelper.checkLength before binding.
                SQLHelper.checkLength(historyVO.getComments());
                ps.setString(++index2, historyVO.getComments());

                setPSInt(ps, ++index2, historyVO.getProcessed());
                ps.setInt(++index2, historyVO.getClassId());

                Date clientDate = historyVO.getLocalDate();
                setPSTimeStamp(ps, ++index2, clientDate);

                // The offset in milliseconds is stored as minutes with the sign flipped.
                int timeZone = -historyVO.getTimeZone()/60000;
                ps.setInt(++index2, timeZone);

                setPSInt(ps, ++index2, historyVO.getNextStatus());
                setPSInt(ps, ++index2, historyVO.getSiteId());
                setPSString(ps, ++index2, historyVO.getApproveForGroupList());

                // A version of -1 is stored as NULL as well as the usual sentinel.
                int version = historyVO.getFFVersion();
                if (version == -1) {
                    setPSInt(ps, ++index2, ORACLE_NUMBER_AS_NULL);
                }
                else {
                    setPSInt(ps, ++index2, version);
                }

                // Bound directly, so the template column gets the record's default value when none
                // was set.
                ps.setInt(++index2, historyVO.getTemplateId());

                ps.addBatch();

                count++;
                if(count>=BATCH_EXECUTE_COUNT) {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

            if(count>0) {
                ps.executeBatch();
            }

            // Runs after every batch has been sent, so each inserted row can be selected for its
            // CLOB.
            CLOBHandleForChangeHistory(historyList);

        } catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);

        } finally {
            releaseResources(conn,  ps, null);
        }

        return true;
    }




    /**
     * set PreparedStatement
     * @param ps PreparedStatement
     * @param idx idx
     * @param para para
     * @throws SQLException SQLException
     */
    private void setPSInt(PreparedStatement ps, int idx, int para)
            throws SQLException {

        // The sentinel -99999999 binds NUMERIC NULL; any other int, 0 included, is bound as is.
        if(para==ORACLE_NUMBER_AS_NULL){
            ps.setNull(idx, Types.NUMERIC);
        }else{
            ps.setInt(idx, para);
        }
    }


    /**
     * set PreparedStatement
     * @param ps PreparedStatement
     * @param idx idx.
     * @param value value.
     * @throws SQLException SQLException.
     */
    protected void setPSString(PreparedStatement ps,
                               int idx,
                               String value)
            throws SQLException {

        // An empty string is stored as NULL the same as a Java null.
        if(value == null || value.length() == 0){
            ps.setNull(idx, Types.CHAR);
        }else{
            ps.setString(idx, value);
        }
    }

    /**
     * set PreparedStatement
     * @param ps PreparedStatement;
     * @param idx idx;
     * @param date Date.
     * @throws SQLException SQLException.
     */
    protected void setPSTimeStamp(PreparedStatement ps,
                                  int idx,
                                  Date date)
            throws SQLException {

        // A null date binds TIMESTAMP NULL; otherwise the millisecond value becomes a JDBC
        // Timestamp.
        if (date == null) {
            ps.setNull(idx, Types.TIMESTAMP);
        }
        else {
            ps.setTimestamp(idx, new Timestamp(date.getTime()));
        }

    }



 


    
    /**
     * Writes only status and status type for each entry in batches of 200; the flags are set
     * separately by cancelChangeTmp.
     */
    protected void updateObjectStatusOptForCancel(List changeParaList) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer();
        
        sql.append("update ").append(getTableName()).append(" set ").append(getStatusColumn()).append("=?, ")
           .append(getStatusTypeColumn()).append("= ? where ").append(getIDColumn()).append(" = ?");
        
        try{
            con = getConnection();
            

            ps = con.prepareStatement(sql.toString());

            int count = 0;
            for(int i = 0; i < changeParaList.size(); i++){
                ReleaseChangePara changePara = (ReleaseChangePara)changeParaList.get(i);
                
                ps.setInt(1, changePara.getRelStatus());
                ps.setInt(2, changePara.getStsType());
                ps.setInt(3, changePara.getObjID().getObjectID());
                
                ps.addBatch();
                count++;
                if(count >= BATCH_EXECUTE_COUNT){
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            
            if(count > 0){
                ps.executeBatch();
            }
            
        }catch(SQLException e){
            throw CMAppException.convertException(e);
        }finally{
            releaseResources(con, ps, null);
        }
    }

    /**
     * Overridable hooks; when either returns false, the submit and route date columns are both
     * left out of updateObjectStatus.
     */
    protected boolean needUpdateSubmitDate(){
        return true;
    }
    
    protected boolean needUpdateRouteDate(){
        return true;
    }
    
    /**
     * 批量更新变更单状态
     * @param upParaList
     * @throws CMAppException
     */
    protected void updateObjectStatus(List upParaList) throws CMAppException {
        // Writes status, type, flags and the optional date, in-review and process columns for each
        // entry in batches; flexColumns records which optional columns were appended so the
        // binding skips the same ones.
        StringBuffer sql = new StringBuffer();
        PreparedStatement ps = null;
        Connection con = null;
        sql.append("update ").append(getTableName()).append(" set ")
           .append(getStatusColumn()).append("=?, ")
           .append(getStatusTypeColumn()).append("=?, ")
           .append(getObjectFlagsColumn()).append("=?");
        
        // Date values are bound as strings into the database's date conversion expression.
        String dateBindFormat = AServerDate.DBToDateBindFormat();
        boolean[] flexColumns = null;
        // The same hook test runs again while binding, so an override must give the same answer
        // both times or the parameter indexes shift.
        if(needUpdateSubmitDate() && needUpdateRouteDate()){
            flexColumns = new boolean[]{
               genUpdateColumnValue(sql, getModifyDateColumn(), dateBindFormat), 
               genUpdateColumnValue(sql, getInReviewColumn(), "?"), 
               genUpdateColumnValue(sql, getProcessIdColumn(), "?"),
               genUpdateColumnValue(sql, getSubmitDateColumn(), dateBindFormat),
               genUpdateColumnValue(sql, getRouteDateColumn(), dateBindFormat),
               genUpdateColumnValue(sql, getFinalCompleteDateColumn(), dateBindFormat)
            };
        }else{
            flexColumns = new boolean[]{
                genUpdateColumnValue(sql, getModifyDateColumn(), dateBindFormat), 
                genUpdateColumnValue(sql, getInReviewColumn(), "?"), 
                genUpdateColumnValue(sql, getProcessIdColumn(), "?"),
                genUpdateColumnValue(sql, getFinalCompleteDateColumn(), dateBindFormat)
             };
        }
        
        sql.append(" where ").append(getIDColumn()).append(" = ?");
        if(DEBUG){
            LOG.debug("update change : " + sql.toString());
        }

        try{
            con = getConnection();
            ps = con.prepareStatement(sql.toString());
            int count = 0;
            for (int i = 0; i<upParaList.size();i++)
            {                
                UpdateObjectStatusPara upPara = (UpdateObjectStatusPara) upParaList.get(i);
                int index = 1;
                ps.setInt(index++, upPara.getNextStatus());
                ps.setInt(index++, upPara.getNextStatusType());
                ps.setString(index++, upPara.getChangeFlags());
                
                // Walks flexColumns in the same order the columns were appended; a column whose
                // hook returned null gets no parameter.
                int fcIndex = 0;              
                if(flexColumns[fcIndex++]){
                    ps.setString(index ++, upPara.getChangeDate());
                }
                
                if(flexColumns[fcIndex++]){
                    setIntOrNull(ps, index++, upPara.getInReview_OrclNum());
                }
                
                if(flexColumns[fcIndex++]){
                    setIntOrNull(ps, index++, upPara.getChgProcessID_OrclNum());
                }
                
                // The submit and route entries exist only in the six-column form, so they are read
                // only when both hooks are true.
                if(needUpdateSubmitDate() && needUpdateRouteDate()){
                    if(flexColumns[fcIndex++]){
                        ps.setString(index ++, upPara.getSubmitDate());
                    }
                    
                    if(flexColumns[fcIndex++]){
                        ps.setString(index ++, upPara.getRouteDate());
                    }
                }
                
                if(flexColumns[fcIndex++]){
                    ps.setString(index++, upPara.getCompleteDate());
                }
                 
                ps.setInt(index++, upPara.getId_in());
                
                ps.addBatch();
                count++;
                if(count >= BATCH_EXECUTE_COUNT){
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            
            if(count > 0){
                ps.executeBatch();
            }
            
        }catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(con, ps, null);
        }
    }
    
    /**
     * 批量更新变更单状态
     * @param changeParaList
     * @throws CMAppException
     */
    protected void updateObjectStatusOpt(List changeParaList) throws CMAppException{
        // Writes status, type, flags and, when getReleaseDateColumn is not null, the entry's
        // release date, for each entry in batches of 200.
        Connection con = null;
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer();
        
        sql.append("update ").append(getTableName()).append(" set ").append(getStatusColumn()).append("=?, ")
           .append(getStatusTypeColumn()).append("=?, ")
           .append(getObjectFlagsColumn()).append("=?");

        // A subclass without a release-date column returns null, and both the SQL and the binding
        // leave it out.
        String releaseDateColumn = getReleaseDateColumn();
        if(releaseDateColumn != null){
            sql.append(", ").append(releaseDateColumn).append("=").append(AServerDate.DBToDateBindFormat());
        }
        
        sql.append(" where ").append(getIDColumn()).append(" = ?");
        
        try{
            con = getConnection();
            

            ps = con.prepareStatement(sql.toString());

            int count = 0;
            for(int i = 0; i < changeParaList.size(); i++){
                ReleaseChangePara changePara = (ReleaseChangePara)changeParaList.get(i);
                
                int index = 1;
                ps.setInt(index ++, changePara.getRelStatus());
                ps.setInt(index ++, changePara.getStsType());
                ps.setString(index ++, changePara.getFlag());
                
                if(releaseDateColumn != null){
                    ps.setString(index ++, changePara.getReleaseDate());
                }
                
                ps.setInt(index ++, changePara.getObjID().getObjectID());
                
                ps.addBatch();
                count++;
                if(count >= BATCH_EXECUTE_COUNT){
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            
            if(count > 0){
                ps.executeBatch();
            }
            
        }catch(SQLException e){
            throw CMAppException.convertException(e);
        }finally{
            releaseResources(con, ps, null);
        }
    }

    /**
     * Appends ", column=value" and returns true, or appends nothing and returns false for a null
     * column.
     */
    private boolean genUpdateColumnValue(StringBuffer sql, String column, String value){
        if(column == null){
            return false;
        }
        
        sql.append(", ");
        sql.append(column);
        sql.append("=");
        sql.append(value);
        return true;
    }
    
    /**
     * 批量插入Workflow Process
     * @param wfParaList [InsertWflProcessPara]
     * @throws CMAppException
     */
    protected void insertWflProcess(List wfParaList) throws CMAppException{
        // For each entry, queues new workflow_process rows for the states in the requested order
        // range, reopens rows that already exist and queues signoff copies for review and release
        // states; the three batches then run in order.
        if (null == wfParaList || wfParaList.size() == 0) return;

        // Inserts, reopen updates and signoff copies are collected across all entries before any
        // SQL runs.
        ArrayList batchInsertWFList = new ArrayList();
        ArrayList batchUpdateWFList = new ArrayList();
        ArrayList batchInsertSOList = new ArrayList();
        try {

            for (int idx = 0; idx < wfParaList.size();idx++ ){

                    InsertWflProcessPara wfPara = (InsertWflProcessPara)wfParaList.get(idx);
                    IClientContext hContext = wfPara.getCtx();
                    CMObjectID objID = wfPara.getObjID();
                    int startStatus = wfPara.getStartStatus();
                    int endStatus = wfPara.getEndStatus();
                    int wflID = wfPara.getWflID();
                    int currStatus = wfPara.getCurrStatus();
                    int currProcessID = wfPara.getCurrProcessID();
                    int chgHistoryID = wfPara.getChgHistoryID();
                    boolean autopromote = wfPara.isAutopromote();
                    IntArray approvers = wfPara.getApprovers();


                    // The workflow node lists every state; each state's order and type come from
                    // its own node.
                    ADWorkFlow wf = (ADWorkFlow) ADictionary.getInstance().getNodeByID(wflID);
                    List statusList = wf.getStatusList();

                    int id_in = objID.getObjectID();
                    String endStatusType_OrclNum = orclNullStr;
                    String endStatusOrder_OrclNum = orclNullStr;
                    String stsType_OrclNum = orclNullStr;
                    int DemotionAppRemoval = 0;
                    int DemotionSignoffRemoval = 0;

                    // New process rows start with 32 zero flags, so the notified marks read by
                    // failNotifyChange start at "0".
                    String processFlag = "00000000000000000000000000000000";

                    ADNode startStatusNode = getNodeByID(startStatus);
                    // The start status's order is the lower bound of the states considered.
                    int startStatusOrder = startStatusNode.getInherit();
                    int startStatusType = Integer.parseInt(startStatusNode.getProperty(200).getData().
                                                           toString());

                    // An end status of 0 leaves both end values at the sentinel, meaning no upper
                    // bound.
                    if (endStatus > 0) {
                            ADNode endStatusNode = getNodeByID(endStatus);
                            endStatusOrder_OrclNum = endStatusNode.getInherit() + "";
                            endStatusType_OrclNum = Integer.parseInt(endStatusNode.getProperty(200).getData().
                                                            toString()) + "";
                    }
                    
                    // status type 5: cancel states, 6: hold states
                    IntArray cancelIDs = getWflStateIDs(wflID, 5);
                    // States of these two types are left out of the order-range inserts.
                    IntArray holdIDs = getWflStateIDs(wflID, 6);

                    // The order-range path runs unless the end status is of type 5 or 6.
                    if (endStatusType_OrclNum.equals(orclNullStr) ||
                        (Integer.parseInt(endStatusType_OrclNum) != 5
                                       && Integer.parseInt(endStatusType_OrclNum) != 6)) {
                        String nextstateID_OrclNum = orclNullStr;
                        String nextstsType_OrclNum = orclNullStr;
                        int statusListSize = statusList.size();
                        // Sorted by descending order so that each state's next_state is the
                        // previous state visited; orders 3, 2 and 1 give state 3 no next state,
                        // state 2 next state 3 and state 1 next state 2.
                        ADNode[] ADNodeArr = new ADNode[statusListSize];
                        // insertion sort of the states by descending order (inherit)
                        for (int i = 0; i < statusListSize; i++) {
                            ADNode statusNode = (ADNode) statusList.get(i);
                            int loc = 0;
                            // Finds the first slot whose order is lower than the new node's,
                            // keeping equal orders in list order.
                            for (loc = 0; (loc < i &&
                                           (ADNodeArr[loc] == null ||
                                            statusNode.getInherit() <= ADNodeArr[loc].getInherit())); loc++) ;
                            for (int j = i; j > loc; j--) {
                                ADNodeArr[j] = (ADNodeArr[j - 1]);
                            }
                            ADNodeArr[loc] = statusNode;
                        }

                        // Read before any insert of this method runs, so it holds the processes
                        // completed before this change.
                        Map lastStateMap = getLastProcessMap(hContext, id_in);
                        for (int i = 0; i < statusListSize; i++) {

                            int order = statusListSize - i - 1;
                            ADNode statusNode = ADNodeArr[i];

                            if (statusNode == null)
                                    new Exception("statusNode is null ").printStackTrace();

                            int stateID = statusNode.getID();
                            int orderID = statusNode.getInherit();
                            stsType_OrclNum = statusNode.getProperty(200).getData().
                                                      toString();


                            // A state qualifies when it is not a cancel or hold state, its order
                            // is at least the start order, and either there is no end or its order
                            // is at most the end order.
                            if (!cancelIDs.contains(stateID)
                                && !holdIDs.contains(stateID)
                                && orderID >= startStatusOrder
                                && ( (endStatus == 0) ||
                                    (!endStatusOrder_OrclNum.equals(orclNullStr) &&
                                     (orderID <=
                                      Integer.parseInt(
                                              endStatusOrder_OrclNum))))) {

                                // Drawn for every qualifying state, including those only reopened.
                                int table_id = setupDAO.getNextVal();

                                // Looks for any process of this state with state code 1, without
                                // the changed_on filter.
                                int validRowNum = getProcessID(hContext, stateID,
                                        1, objID, false);
                                // No such row: insert a new row with the state's order, type and
                                // the next state found so far.
                                if (validRowNum == -1) {
                                    batchInsertWFList.add(new WorkflowProcessDataInsert(table_id, id_in,
                                            String.valueOf(orderID),
                                            wflID, stateID,
                                            stsType_OrclNum,
                                            nextstateID_OrclNum, nextstsType_OrclNum,
                                            processFlag,
                                            "1"));

                                    // Review and release types also copy signoffs from the state's
                                    // last process, depending on business rules 228 and 229.
                                    if (Integer.parseInt(stsType_OrclNum) == 2 ||
                                        Integer.parseInt(stsType_OrclNum) == 3) {
                                        DemotionAppRemoval = AgAdminData.getBusinessRule(hContext,
                                                228);
                                        DemotionSignoffRemoval = AgAdminData.getBusinessRule(hContext,
                                                229);
                                        // For the current status the request's process is used;
                                        // other states come from the last-process map, and 0 means
                                        // none.
                                        int lastProcessID;
                                        if (currStatus == stateID)
                                            lastProcessID = currProcessID;
                                        else {
                                            String sTmp = (String) lastStateMap.get(stateID + "");
                                            lastProcessID = ( (sTmp == null) ? 0 : Integer.parseInt(sTmp));
                                        }
                                        if (lastProcessID > 0) {
                                            // Unset slots stay 0 and are ignored by copySignoff;
                                            // rule 228 alone gives {1, 3}, rule 229 alone {0, 2},
                                            // and both {1, 2}.
                                            int[] actions = new int[2];
                                            if (DemotionAppRemoval == 1)
                                                    actions[0] = 1;
                                            if (DemotionSignoffRemoval == 1)
                                                    actions[1] = 2;
                                            else if (DemotionAppRemoval == 1)
                                                    actions[1] = 3;

                                            // Only the start status of a manual move limits the
                                            // copy to the request's approvers and observers.
                                            IntArray appTmp = new IntArray();
                                            boolean needFilter = false;
                                            if ( (stateID == startStatus) &&
                                                (!autopromote)) {
                                                appTmp = approvers;
                                                needFilter = true;
                                            }
                                            // The copy goes from the last process into the new
                                            // row, with the request's history ID.
                                            batchInsertSOList.add(new SignOffDataInsert(hContext,
                                                    lastProcessID, table_id, chgHistoryID,
                                                    actions, appTmp, needFilter));
                                        }
                                    }
                                } else {
                                    // An existing row is reopened: state_code 5 becomes 1.
                                    batchUpdateWFList.add(new WorkflowProcessDataUpdate(stateID, id_in));
                                }
                            } //end if
                            // Set for every state visited, including those skipped, so next_state
                            // is the next higher-order state of the workflow.
                            nextstateID_OrclNum = stateID + "";
                            if (!nextstateID_OrclNum.equals(orclNullStr)) {
                                    ADNode nextStateNode = getNodeByID(
                                            Integer.parseInt(
                                                            nextstateID_OrclNum));
                                    nextstsType_OrclNum = nextStateNode.getProperty(
                                            200).
                                                                  getData().toString() + "";
                            }

                        }
                    } else {
                        // only add the target status and, for a start status of type 0, the start status
                        int stateID;
                        // The end type here is 5 or 6, so the row gets that type and no order.
                        if (endStatusType_OrclNum.equals(orclNullStr) ||
                            Integer.parseInt(endStatusType_OrclNum) == 5) {
                            stateID = endStatus;
                            stsType_OrclNum = "5";
                        }
                        else {
                            stateID = endStatus;
                            stsType_OrclNum = "6";
                        }
                        // One row for the target status, with no next state.
                        int table_id = setupDAO.getNextVal();

                        batchInsertWFList.add(new WorkflowProcessDataInsert(table_id, id_in, orclNullStr,
                                wflID, stateID, stsType_OrclNum,
                                orclNullStr, orclNullStr,
                                processFlag, "1"));

                        // Starting from type 0 adds a row for the start status with order 0 and
                        // the target as its next state.
                        if (startStatusType == 0) {
                            table_id = setupDAO.getNextVal();
                            batchInsertWFList.add(new WorkflowProcessDataInsert(table_id, id_in, "0",
                                    wflID, startStatus,
                                                   String.valueOf(startStatusType),
                                                   String.valueOf(stateID),
                                                   stsType_OrclNum,
                                                   processFlag,
                                                   "1"));
                        }
                    }
            }

            // The inserts run before the signoff copies, which write rows for the new process IDs.
            batchInsertWorkflowProcess(batchInsertWFList);
            batchUpdateWorkflowProcess(batchUpdateWFList);
            // Runs after both workflow batches, as the copies need the new process rows in place.
            copySignoff(batchInsertSOList);

        } catch (SQLException sqlExp) {
                throw new CMAppException(sqlExp);
        } catch (CMAppException ex) {
                throw ex;
        }

    }

    /**
     * Order, status type and next state values arrive as strings where the "null" sentinel binds
     * NULL; an empty list returns without a connection.
     */
    private boolean batchInsertWorkflowProcess(List list) throws SQLException {
        if (list == null || list.size() == 0)
            return true;

        Connection con = getConnection();
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer();

        sql.append(
                "insert into workflow_process (id, change_id,order_by,workflow_id, state,statusType,next_state,next_statusType,process_flags,state_code)")
           .append(" values (?,?,?,?,?,?,?,?,?,?)");
        if (DEBUG) {
            LOG.debug("insert into workflow_process : " + sql.toString());
        }

        try {

            ps = con.prepareStatement(sql.toString());

            int count = 0;

            for(int i = 0; i < list.size(); i++){
                WorkflowProcessDataInsert wf = (WorkflowProcessDataInsert)list.get(i);
                ps.setInt(1, wf.getId());
                ps.setInt(2, wf.getChange_id());
                // Rows added for hold or cancel states carry the sentinel here and get a NULL
                // order.
                setIntOrNull(ps, 3, wf.getOrder_by());
                ps.setInt(4, wf.getWorkflow_id());
                ps.setInt(5, wf.getState());
                setIntOrNull(ps, 6, wf.getStatusType());
                setIntOrNull(ps, 7, wf.getNext_state());
                setIntOrNull(ps, 8, wf.getNext_statusType());
                ps.setString(9, wf.getProcess_flags());
                // state_code is bound as a string, "1" for every row built here.
                ps.setString(10, wf.getState_code());
                ps.addBatch();
                count++;

                if(count >= BATCH_EXECUTE_COUNT){
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

            if(count > 0){
                ps.executeBatch();
            }
            return true;
        } catch (SQLException e) {
            throw e;
        } finally {
            releaseResources(con, ps, null);
        }
    }

    /**
     * Reopens rows per state and change: only rows at state_code 5 become 1.
     */
    private boolean batchUpdateWorkflowProcess(List list) throws SQLException {
        if (list == null || list.size() == 0) return true;

        Connection con = getConnection();
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer();

        sql.append("update workflow_process set state_code = 1").append(" where state_code = 5").append(" and state = ?")
           .append(" and change_id = ?");
        try {

            ps = con.prepareStatement(sql.toString());
            
            int count = 0;

            for(int i = 0; i < list.size(); i++){
                WorkflowProcessDataUpdate wf = (WorkflowProcessDataUpdate)list.get(i);
              
                ps.setInt(1, wf.getState());
                ps.setInt(2, wf.getChange_id());
                ps.addBatch();
                count++;

                if(count >= BATCH_EXECUTE_COUNT){
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            
            if(count > 0){
                ps.executeBatch();
            }
           
            return true;
        } catch (SQLException e) {
            throw e;
        } finally {
            releaseResources(con, ps, null);
        }
    }

    /**
     * Passes only the SQL text to executeSql.
     */
    protected void execSQL(Connection con, String sql) throws CMAppException{
        executeSql(sql);
    }

    private String getWflName(int workflowID) throws CMAppException {
        ADWorkFlow wf = (ADWorkFlow) ADictionary.getInstance().getNodeByID(
                workflowID);
        return wf.getName();
    }

    /**
     * Returns the first state of the given type in the workflow's list order, or -1 when none
     * matches or the workflow has no list.
     */
    protected int getWflStateID(int workflowID, int type) throws CMAppException {
        ADWorkFlow wf = (ADWorkFlow)getNodeByID(workflowID);
        List stList = wf.getStatusList();
        if (stList == null)
            return -1;
        Iterator iter = stList.iterator();
        while (iter.hasNext()) {
            ADNode node = (ADNode)iter.next();
            // Property 200 holds the state type as text and must parse as an int.
            if (Integer.parseInt(node.getProperty(200).getData().toString()) == type)
                return node.getID();
        }
        return -1;
    }

    /**
     * Collects every state of the given type; an empty array means none matched.
     */
    protected IntArray getWflStateIDs(int workflowID, int type) throws CMAppException {
        ADWorkFlow wf = (ADWorkFlow)getNodeByID(workflowID);
        List stList = wf.getStatusList();
        if (stList == null)
            return new IntArray(-1);
        IntArray status = new IntArray();
        Iterator iter = stList.iterator();
        while (iter.hasNext()) {
            ADNode node = (ADNode)iter.next();
            if (Integer.parseInt(node.getProperty(200).getData().toString()) == type)
                status.append(node.getID());
        }
        return status;
    }

    protected ADNode getNodeByID(int ID) throws CMAppException {
        return (ADictionary.getInstance().getNodeByID(ID));

    }

    /**
     * Opens its own connection and releases it after the lookup.
     */
    private int getProcessID(IClientContext hContext, int state, int state_code,
                             CMObjectID changeID, boolean changeOnIsNull) throws
        CMAppException {
        Connection con = getConnection();
        try {
            return getProcessID(hContext, con, state, state_code, changeID, changeOnIsNull);
        } finally {
            releaseResources(con, null, null);
        }
    }

    /**
     * Finds the process ID for a state and state code, or -1. When the object's current status is
     * not type 0 and has the same order as the state asked for, the answer comes from the cached
     * signoff table instead of a query.
     */
    private int getProcessID(IClientContext hContext, Connection con, int state, int state_code,
                             CMObjectID changeID, boolean changeOnIsNull) throws
        CMAppException {
        IBaseServiceRoute service = (IBaseServiceRoute)ServiceLookup.getService(changeID);
        ADictionary pDict = ADictionary.getInstance();
        int processID = -1;
        ADChangeStatus stateNode = ( (ADChangeStatus) pDict.getNodeByID(
                state));
        // The object's current status is asked from the route service, not from the caller.
        ADChangeStatus currStateNode = (ADChangeStatus)pDict.getNodeByID(service.getCurStatusID(hContext, changeID));
        // Only the order is compared, so any state with the current status's order uses the cache.
        if (currStateNode.getStateType() != 0 && currStateNode.getOrderID() == stateNode.getOrderID()) {
            // Loaded through the service's signoff DAO for this object.
            IBaseServerTable table = service.getSignOff().loadCachedTable(hContext, changeID);
            Iterator iter = table.getIterator();
            while (iter.hasNext()) {
                BaseSignoffRow row = (BaseSignoffRow)iter.next();
                VOCell changeOn = row.getCellValueByAtt(1113);
                // With changeOnIsNull set, rows already completed are skipped.
                if (changeOnIsNull && changeOn != null && changeOn.getValueString() != null)
                    continue;
                int nState = row.getCellValueByAtt(3878).getID();
                int nStateCode = row.getCellValueByAtt(3934).getID();
                // The first row matching both state and state code gives the answer.
                if (nState == state && nStateCode == state_code)
                    return row.getProcessID();
            }
            // The cached path never falls back to the query; no match returns -1.
            return processID;
        }
        // otherwise look the process row up in workflow_process
        int change_id = changeID.getObjectID();
        StringBuffer sql = new StringBuffer();

        // The same filters as the cached path, with changed_on required to be null only when
        // asked.
        sql.append("select id ").append("from workflow_process").append(" where state = ?")
           .append(" and state_code = ?").
                append(" and change_id = ?");
        if (changeOnIsNull)
            sql.append(" and CHANGED_ON is null");
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {

            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, state);
            ps.setInt(2, state_code);
            ps.setInt(3, change_id);
            rset = ps.executeQuery();
            if (rset.next()) {
                processID = rset.getInt(1);
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            // Only the statement and result set are closed; the connection belongs to the caller.
            releaseResources(null, ps, rset);
        }
        return processID;
    }



    
  // Literal returned by getOrclStr for a null or empty string

//===========================================================================
  //
  // Returns the ID of the active workflow process of the object in the
  // given state, or -1 if there is none.
  //
//===========================================================================
  public int getProcessIDForService( IClientContext hContext,
      CMObjectID cmObjID, int stateID, int wfID) throws CMAppException
  {
    // -1 is returned when no active process exists.
    int processID = -1;
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      con = getConnection();
      // STATE_CODE < 2 restricts the lookup to an active process
      String query = "SELECT ID FROM WORKFLOW_PROCESS WHERE WORKFLOW_ID = ? AND CHANGE_ID = ? AND STATE = ? AND STATE_CODE < 2 ";
      stmt = con.prepareStatement(query);

          int objID = cmObjID.getObjectID();
          stmt.setInt( 1, wfID );
        stmt.setInt( 2, objID );
          stmt.setInt( 3, stateID );

          rs = stmt.executeQuery();
          // When several rows match, the first one the database returns is used.
          if (rs.next()) {
            processID = rs.getInt(1);
          }
    } catch (SQLException sqle) {
      throw new CMAppException(sqle);
    } finally {
      releaseResources( con, stmt, rs );
    }
    return  processID;
  }

  //===========================================================================
  //
  // Checks whether the workflow attribute can be updated.
  // If a target relationship exists on the object or an effective
  // relationship exists on it (except the ADD relationship type),
  // the workflow cannot be changed.
  //
//===========================================================================
  public boolean canUpdateWorkflowAttribute(IClientContext hContext, CMObjectID objID, int wfID) throws CMAppException
  {
  	// Clearing the workflow (wfID 0) is always allowed without a query.
  	boolean result = true;
    //Only validate to assign a workflow
    if (wfID != 0) {
	      int objectid = objID.getObjectID();
	      int classid = objID.getObjClass();

	      Connection con = null;
	      PreparedStatement ps = null;
	      ResultSet rs = null;
	      String sqlCmd = "select id from relationship "
	                    + "where ((ctr_objid = ? and ctr_objtype = ?) or (eff_objid = ? and eff_objtype = ?)) "
	                    + "and subscription > 0 "
	                    + "and rel_type != 3";
	      try
	      {
	        con = getConnection();
	        ps = con.prepareStatement(sqlCmd);
	        ps.setInt(1, objectid);
	        ps.setInt(2, classid);
	        ps.setInt(3, objectid);
	        ps.setInt(4, classid);
	        rs = ps.executeQuery();
	        // A single matching relationship row, on either side of the relationship, blocks the
	        // change.
	        if (rs != null && rs.next()) {
	          result = false;
	        }
	      }
	      catch (SQLException e)
	      {
	        throw CMAppException.convertException(e);
	      }
	      finally
	      {
	        releaseResources(con, ps, rs);
	      }
    }
    return result;
  }

  /**
   * Converts through DAOUtil.toDate with the given format.
   */
  private String getOrclToDate( String dateStr, String DF ) {
    return DAOUtil.toDate(dateStr, DF, false);
  }

  /**
   * Text from the first '.' on is dropped before conversion; a string that starts with '.' is
   * passed unchanged, and null is passed on as null.
   */
  protected String getOrclToDate( String dateStr ) {
    String df = "YYYY-MM-DD HH24:MI:SS";

    // The date may carry fractional seconds, e.g. 2004-07-22 14:06:55.0
    String realDateStr = dateStr;
    if (dateStr != null) {
      int end = dateStr.indexOf('.');
      if (end > 0) {
        realDateStr = dateStr.substring(0, end);
      }
    }

    return getOrclToDate( realDateStr, df );
  }

  /**
   * Returns the unquoted "null" sentinel for null or empty input; otherwise the value quoted for
   * SQL with each single quote doubled, so it's becomes 'it''s'.
   */
  protected String getOrclStr(String str) {
    if((str == null) || (str.length() == 0)) {
      return orclNullStr;
    }
    String retValue = "";

    // Takes the text up to each quote, adds two quotes and continues after it until no quote
    // remains.
    while(true) {
      int nIndex = str.indexOf("'");
      if (nIndex==-1){
        retValue = retValue + str;
        break;
      }else{
        retValue = retValue + str.substring(0,nIndex) + "''";
        str = str.substring(nIndex+1);
      }
    }

    return "'" + retValue + "'";
  }

  private String buildDetails(int wflID, ADNode currStatusNode,  ADNode nextStatusNode)
      throws CMAppException
  {
    // Builds the language-tagged "workflow.current=>workflow.next" details by switching the
    // context language to each list item's ID and reading the names again.
    StringBuffer details = new StringBuffer();
    int orginialLangID = 0;
    // The context comes from the thread; with no context the language stays 0 and the setLangID
    // calls fail silently.
    IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
    if (hContext != null){
        orginialLangID = hContext.getLangID();
    }
    try{
       // List 4462's item IDs are used as the language IDs.
       List pList = ADictionary.getList(4462).getListItems();
       Iterator itr = pList.iterator();
       while (itr.hasNext()) {
            ADListItem entry = (ADListItem)itr.next();
            int langID = entry.getID();
            try{
               // A failure to switch the language is ignored and the names are read anyway.
               hContext.setLangID(langID);
            }catch (Exception e){}
            String wflName = getWflName(wflID);
            String newStatusname = nextStatusNode.getNodeName().trim();
            String currStatusname = currStatusNode.getNodeName().trim();
            details.append(LocaleUtil.HISTORY_PATTERN).append(langID).append(":");
            // The workflow name is read again for each language, so it can follow the language
            // just set.
            details.append(wflName).append(".").append(currStatusname).append("=>")
                 .append(wflName).append(".").append(newStatusname);
        }
        details.append(LocaleUtil.HISTORY_PATTERN);
   }catch(CMAppException e){
        // Restores the original language before rethrowing, so the caller's context is not left in
        // another language.
        hContext.setLangID(orginialLangID);
        throw  e;
    }
    try{
          // Also restored on the normal path; failures here are ignored.
          hContext.setLangID(orginialLangID);
    }catch (Exception e){}
    return details.toString();
  }

  /* Writes the change history details into their CLOB columns */
  private void CLOBHandleForChangeHistory(List chpara_clob) throws CMAppException{
    // Selects the empty CLOB locators of the given history rows in chunks, writes each row's
    // details into its locator and updates the rows in batches.
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;

    List IDList = new ArrayList();
    HashMap idToDetailsClobMap = new HashMap();
    HashMap idToDetailsMap = new HashMap();
    // Chunk and batch size for both phases.
    int BATCH_SIZE = 200;
    try{
      con = getConnection();
      // Remembers IDs in list order and each ID's details text.
      for(int i=0; i<chpara_clob.size(); i++){
        VOChangeHistory changeHistroy = (VOChangeHistory)chpara_clob.get(i);
        IDList.add( new java.lang.Integer(changeHistroy.getId()));
        idToDetailsMap.put( new java.lang.Integer(changeHistroy.getId()), changeHistroy.getDetails());
      }

      // Copy of the IDs that is consumed chunk by chunk; 450 IDs give chunks of 200, 200 and 50.
      List tempIDList = new ArrayList(IDList);
      int size; 
      List currentBatch;
      while(!tempIDList.isEmpty()){
    	  size = tempIDList.size()<BATCH_SIZE? tempIDList.size(): BATCH_SIZE;
    	  currentBatch = tempIDList.subList(0, size);
    	  // One placeholder per ID in the chunk, bound from index 1.
    	  String inClause = SQLHelper.prepareInClause("ID", currentBatch.size());
          ps = con.prepareStatement("SELECT ID, DETAILS FROM CHANGE_HISTORY WHERE " + inClause);

          for(int i=0; i< currentBatch.size(); i++){ 
          	ps.setInt( i+1, ((Integer)currentBatch.get(i)).intValue());
          }

          rset = ps.executeQuery();
          while ( rset.next() ){
          	// Maps each ID to the CLOB locator read from its row.
          	idToDetailsClobMap.put(new Integer(rset.getInt(1)), rset.getClob(2) );
          }
          // Removes the chunk just read from the working copy, which ends the loop once it is
          // empty.
          tempIDList.subList(0, size).clear();
            BaseSQLHelper.close(ps, rset);
      }
      
      int counter = 0;
      // Writes the filled CLOB back to its row by ID.
      ps = con.prepareStatement("UPDATE CHANGE_HISTORY SET DETAILS = ? WHERE ID = ?");
      ServerAdapter adapter = ServerAdapter.getServerAdapter();
      for(int i=0; i< IDList.size(); i++){
        int index = 1;
        int id = ((Integer)IDList.get(i)).intValue();
        Clob detailsClob = (Clob)idToDetailsClobMap.get(IDList.get(i));
        // The server adapter supplies the writer for the locator.
        Writer writer = adapter.getCharacterOutputStream( detailsClob );
        String details = (String)idToDetailsMap.get(IDList.get(i));
        // A null details text leaves the CLOB empty; the writer is still flushed and closed.
        if(details != null) writer.write(details.toCharArray());
        writer.flush();
        writer.close();
        ps.setClob(index++, detailsClob );
        ps.setInt(index++, id);
        ps.addBatch();
        counter++;
        // Sent every 200 rows; the test after the loop sends the rest.
        if(counter%BATCH_SIZE == 0){
          ps.executeBatch();
          ps.clearBatch();
          counter = 0;
        }
      }
      // The counter resets at each multiple of 200, so a non-zero remainder means rows are still
      // waiting.
      if(IDList.size()%BATCH_SIZE > 0) ps.executeBatch();
      ps.close();
    }
    catch (SQLException sqlEx) {
      throw new CMAppException( sqlEx );
    }
    catch (Exception ex) {
      throw new CMAppException( ex );
    }
    finally{
      releaseResources(con, ps, null);
    }
  }

  //===========================================================================
  //
  // Assign reviewer to job func
  //
  //===========================================================================
  public void doAssignUserToJobFunc(
         IClientContext hContext, CMObjectID changeID, int processID, int nStatusID, int signoffRole, int jobFuncID,
         int reviewerID, String date, String clientDate  )
      throws CMAppException
  {
    // Assigns a reviewer to the unassigned signoff row of a job function: writes one history row
    // for the role and then points the row at the reviewer and that history.
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      StringBuffer sqlstmt = new StringBuffer();

      IBaseUserService userService =
          ( IBaseUserService )ServiceLookup.getService(11595);

      // Get user name or group name
      String reviewerName = "";
      // A failure in the user lookup is ignored, leaving the name empty.
      try {
        reviewerName = userService.getFullName(reviewerID);
      } catch (CMAppException cmae) {}

      // With no user name the ID is looked up as a user group, whose name is used instead.
      if (reviewerName == null || reviewerName.length() <= 0) {
        IUserGroupService userGroupService =
            ( IUserGroupService )ServiceLookup.getService(11976);
        VOUserGroup userGroup = userGroupService.getGroupInfo(reviewerID);
        reviewerName = userGroup.getName();
      }

      int id_in = changeID.getObjectID();
      int changeClass = changeID.getObjClass();
      int table_id = 0;
          // The acting user comes from the context and gives the zone offset for the history row.
          int nUserID = hContext.getUserID();

      IBaseUserService userser = (IBaseUserService)ServiceLookup.getService(11595);
          VOUserInfo nUserInfo = userser.getUserProfile(hContext, nUserID);
          int  time_zone = AServerDate.getTimeZoneOffset(hContext.getLocale(),
                           nUserInfo.getTimeZone(), nUserInfo.isDaylightSaving());
      // define variable to contain history IDs
      int Appchghistoryid = 0;
      int Ackchghistoryid = 0;
      int Obschghistoryid = 0;

      // Get the name of job function
      String jobFuncName = "";
      // Job function names come from list 2000017204; 0 or a negative ID gives an empty name.
      if (jobFuncID > 0) {
        jobFuncName = ADList.getListItemValueByID(2000017204, jobFuncID);
      }
      // Used only to format the reviewer for the history text.
      SignoffUser usrSignoffUser = new SignoffUser(new IDName(jobFuncID, jobFuncName), new IDName(reviewerID, reviewerName));
      SignoffUser[] signoffUser = { usrSignoffUser };
          Connection con = null;
          PreparedStatement ps = null;
          ResultSet rset = null;
      try {
        con = getConnection();
          int currStatusID = 0;
        int processStatusID = 0;
        int statecode = 0;
          StringBuffer sql = new StringBuffer();
            
          // Same three-table read as the adhoc signoff methods, keyed by processID.
          sql.append("select c.description, a.").append(getStatusColumn())
          .append(",b.state,b.state_code").append(" from ").append(getTableName())
          .append(" a, workflow_process b, nodetable c").append(" where a.")
          .append(getIDColumn()).append(" = b.change_id").append(" and b.id = ? and c.id = a.status");
        ps = con.prepareStatement(sql.toString());
          ps.setInt(1, processID);
          rset = ps.executeQuery();
          if( rset.next() ){
            currStatusID = rset.getInt(2);
          processStatusID = rset.getInt(3);
          statecode =  rset.getInt(4);
          }
          releaseResources(null, ps, rset);

        // The process's status must be of type 2 or 3; otherwise error 1074 is thrown after the
        // details are built.
        ADNode processNode = getNodeByID(processStatusID);
            int StatusType =  Integer.parseInt(processNode.getProperty(200).getData().toString());

          // Add history on changeID to indicate current SignoffRole is assigned
          // to a user according to jobFuncID & userID.
          // The history details hold one entry per language.
          String details = "";
          IDName[] languages =  AdminUtil.getLanguages();
          for(int ii=0; ii<languages.length; ii++)
          {
            IDName language = languages[ii];
            int langID = language.getID();
            Locale locale =  AdminUtil.getLocaleById(langID);
            String[] args1 = new String[] {processNode.getName(langID), SignoffUser.signoffUsersToString( signoffUser )};
            // One tagged entry per language, closed with a final marker after the loop.
            details = details +  LocaleUtil.HISTORY_PATTERN + langID + ":" +
                          PCMessagesI18N.APDM_HISTORY_ADDSTATUS.resolve(locale, args1);
          }
          details = details + LocaleUtil.HISTORY_PATTERN;
          if(StatusType != 2 && StatusType != 3)
           throw  new CMAppException(1074, PCMessagesI18N.APDM_NOLYADDAPPOBSONREVIEWANDRELEASE);
          int process = 1;

          // Roles 1, 14 and 2 write events 15, 121 and 17 with empty comments; any other role
          // writes no history and leaves table_id 0.
          String userName = setupDAO.getUserFullName(hContext, nUserID );
          if (signoffRole == 1){
            table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
            Appchghistoryid = table_id;
            insertChangeHistory( table_id, id_in, changeClass, currStatusID, 15, process, details, date, "", nUserID, 3, userName, clientDate, time_zone);
          }
          if (signoffRole == 14){
            table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
                  Ackchghistoryid = table_id;
            insertChangeHistory( table_id, id_in, changeClass, currStatusID, 121, process, details, date, "",  nUserID, 3, userName, clientDate, time_zone);
          }
          if (signoffRole == 2){
            table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
            Obschghistoryid = table_id;
            insertChangeHistory( table_id, id_in, changeClass, currStatusID, 17, process, details, date, "",  nUserID, 3, userName, clientDate, time_zone);
          }
      }catch (SQLException sqlExp) {
         throw new CMAppException( sqlExp );
      }catch (CMAppException ex) {
         throw  ex;
      }finally{
           releaseResources(con,ps,rset);
      }

      // The version filter applies only to file-folder classes with a positive context version.
      String version = null;
      if (hContext.getVersionNum() > 0)
        version = String.valueOf(hContext.getVersionNum());

      // Only rows of the job function with no assignee (USER_ASSIGNED 0) are taken over by the
      // reviewer.
      sqlstmt.append("UPDATE SIGNOFF")
             .append(" SET USER_ASSIGNED = ?,")
             .append(" USER_NAME_ASSIGNED = ?,")
             .append(" HISTORY_ID = ?")
             .append(" WHERE CHANGE_ID = ?")
             .append(" AND PROCESS_ID = ?")
             .append(" AND JOB_FUNC = ?")
             .append(" AND USER_ASSIGNED = 0");         
             // File folders restrict the update to the current version
             if (version != null
              && isFileFolderClass(changeID)
             ){
                sqlstmt
                .append(" AND VERSION = ").append(version);
             }

      // A separate connection from the one used for the status read; released in the outer
      // finally.
      conn = SQLHelper.getConnection();
      pstmt = conn.prepareStatement(sqlstmt.toString());

      int index = 1;
      pstmt.setInt(index++, reviewerID);
      pstmt.setString(index++, reviewerName);
      // The history ID from the role's event, or 0 when the role wrote no history.
      pstmt.setInt(index++, table_id);
      pstmt.setInt(index++, changeID.getObjectID() );
      pstmt.setInt(index++, processID);
      pstmt.setInt(index, jobFuncID);

      // Every unassigned row of that job function in the process is updated.
      pstmt.execute();

    } catch (SQLException e) {
      throw CMAppException.convertException(e);
    } finally {
      BaseSQLHelper.close(conn, pstmt);
    }
  }

  //===========================================================================
  //
  // Assign reviewer group to job func
  //
  //===========================================================================
  public void doAssignUserGroupToJobFunc(
         IClientContext hContext, CMObjectID changeID, int processID, int nStatusID, int signoffRole, int jobFuncID,
         int reviewerID, String date, String clientDate )
      throws CMAppException
  {
    // Assigns a user group to a job function: checks the process status type, expands the group
    // into member users, writes a history row, inserts one signoff row per member and then marks
    // the job function's unassigned row as status 6.
    Connection conn = null;
    PreparedStatement pstmt = null;

    try {
      int currStatusID = 0;
      int processStatusID = 0;
      int statecode = 0;
      // The same connection serves the status query and the final update.
      conn = SQLHelper.getConnection();
      ResultSet rset = null;
      try {
        // Reads the object's status and the process's status and state code, as in the other
        // assign and adhoc methods.
        String sql = new StringBuilder()
        .append("select c.description, a.").append(getStatusColumn())
        .append(", b.state, b.state_code ")
        .append("  from ").append(getTableName())
        .append(" a, workflow_process b, nodetable c ")
        .append(" where a.").append(getIDColumn()).append(" = b.change_id")
        .append("   and b.id = ? and c.id = a.status").toString();

        pstmt = conn.prepareStatement(sql.toString());

        pstmt.setInt(1, processID);
        rset = pstmt.executeQuery();
        if (rset.next()) {
          currStatusID = rset.getInt(2);
          processStatusID = rset.getInt(3);
          statecode =  rset.getInt(4);
        }
      } catch (SQLException sqlException) {
        throw new CMAppException(sqlException);
      } finally {
        releaseResources(null, pstmt, rset);
      }

      // The type check runs before any history or signoff row is written.
      ADNode processNode = getNodeByID(processStatusID);
      int statusType =  Integer.parseInt(processNode.getProperty(200).getData().toString());

      if ( statusType != 2 && statusType != 3) {
        throw  new
          CMAppException(1074,
                         PCMessagesI18N.APDM_NOLYADDAPPOBSONREVIEWANDRELEASE);
      }

      // Job function names come from list 2000017204; 0 or a negative ID gives an empty name.
      String jobFuncName = (jobFuncID > 0) ? ADList.getListItemValueByID(2000017204, jobFuncID) : "";
      IBaseUserService userService =
          ( IBaseUserService )ServiceLookup.getService(11595);
          // Members of the group are turned into ID and name pairs.
          List usgIDNameList = AdminListUtils.convertUsersToIDNames(CMUserGroup.getUsersByUserGroupId(reviewerID));
          SignoffUser[] signoffUsers = new SignoffUser[usgIDNameList.size()];
          if (usgIDNameList != null && usgIDNameList.size() >0 )
          {
          for(int i=0; i<usgIDNameList.size(); i++)
          {
            IDName usrIDName= (IDName)usgIDNameList.get(i);
              // Each member gets the job function and their full name from the user service.
              signoffUsers[i] = new SignoffUser(new IDName(jobFuncID, jobFuncName), new IDName(usrIDName.getID(), userService.getFullName(usrIDName.getID())));
          }
          }

          // One tagged entry per language listing the members, closed with a final marker.
          String details = "";
          IDName[] languages =  AdminUtil.getLanguages();
          for(int ii=0; ii<languages.length; ii++)
          {
            IDName language = languages[ii];
            int langID = language.getID();
            Locale locale =  AdminUtil.getLocaleById(langID);
            String[] args1 = new String[] {processNode.getName(langID), SignoffUser.signoffUsersToString( signoffUsers )};
            details = details +  LocaleUtil.HISTORY_PATTERN + langID + ":" +
                          PCMessagesI18N.APDM_HISTORY_ADDSTATUS.resolve(locale, args1);
          }
          details = details + LocaleUtil.HISTORY_PATTERN;

      // Add history on changeID to indicate current SignoffRole is assigned to a
      // group according to jobFuncID & userID
          int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
          int id_in = changeID.getObjectID();
      int changeClass = changeID.getObjClass();
      // Role 1 records event 15; every other role records 121.
      int eventType = ( signoffRole == 1 ) ? 15 : 121;

      int process = 1;
      int nUserID = hContext.getUserID();
      String userName = setupDAO.getUserFullName( hContext, nUserID);
          VOUserInfo nUserInfo = userService.getUserProfile(hContext, nUserID);
          int  time_zone = AServerDate.getTimeZoneOffset(hContext.getLocale()
                           , nUserInfo.getTimeZone(), nUserInfo.isDaylightSaving());

      // Comments are stored empty for this event.
      insertChangeHistory( table_id, id_in, changeClass, currStatusID, eventType, process, details, date, "",
                          nUserID, 3, userName,clientDate, time_zone);

          // Role 1 members become user type 5, others 15.
          int userType = (signoffRole == 1) ? 5 : 15;
      int signoffStatus = 0;
      // State code 0 gives signoff status 0 or 12; any other code gives 7 or 13.
      if(statecode == 0 ) {
        signoffStatus = (userType == 5) ? 0 : 12;
      } else {
        signoffStatus = (userType == 5) ? 7 : 13;
      }

          List groupMembers = new ArrayList();
          // The history ID is also passed as unique_id; notifyPeople draws its own IDs for the
          // inserts.
          groupMembers.add(new NotifyPeoplePara(hContext, changeID, signoffUsers, userType, table_id, table_id,
          id_in,processID +"",signoffStatus,0));
          // The member rows are inserted before the placeholder row is closed below.
          notifyPeople(groupMembers);

      // update SIGNOFF record
      String sqlstmt = "UPDATE SIGNOFF"
              + " SET SIGNOFF_STATUS=?,"
              + " HISTORY_ID=? "
              + " WHERE CHANGE_ID=?"
              + "   AND PROCESS_ID=?"
              + "   AND JOB_FUNC=?"
              + "   AND USER_ASSIGNED=0"
              + "   AND SIGNOFF_STATUS != 6 ";

      // The version is appended as a literal after the base SQL, which already ends with a space.
      String version = null;
      if (hContext.getVersionNum() > 0)
      {
        version = String.valueOf(hContext.getVersionNum());
      }
       // File folders restrict the update to the current version
       if (version != null
              && isFileFolderClass(changeID)
             ){
                sqlstmt = sqlstmt + "AND VERSION = " + version;
             }
      // Status 6 closes the unassigned row; signOff and the duplicate check in notifyPeople both
      // skip rows at status 6.
      pstmt = conn.prepareStatement(sqlstmt.toString());
      int index = 1;
      // Status 6 and the new history ID are the two SET values; change, process and job function
      // follow.
      pstmt.setInt(index++, 6);
      pstmt.setInt(index++, table_id);
      pstmt.setInt(index++, changeID.getObjectID() );
      pstmt.setInt(index++, processID);
      pstmt.setInt(index, jobFuncID );

      pstmt.execute();

    } catch (SQLException sqlException) {
      throw CMAppException.convertException(sqlException);
    } finally {
      BaseSQLHelper.close(conn, pstmt);
    }

  }

  /**
   * Deletes the signoff rows nobody has answered (SIGNOFF_STATUS 0) of the object's workflow
   * processes in the given status, before the reviewers of that status are written again.
   */
  public void removePendingSignoff(CMObjectID objID, int statusID) throws CMAppException
  {
    // NVL treats a NULL status as 0, so rows with no status are deleted as well.
    Connection con = null;
    PreparedStatement ps = null;
    try {
      con = getConnection();
      // The subselect takes every process of the object in that state, completed ones included.
      ps = con.prepareStatement("DELETE FROM SIGNOFF WHERE CHANGE_ID = ? AND NVL(SIGNOFF_STATUS, 0) = 0"
          + " AND PROCESS_ID IN (SELECT ID FROM WORKFLOW_PROCESS WHERE CHANGE_ID = ? AND STATE = ?)");
      ps.setInt(1, objID.getObjectID());
      ps.setInt(2, objID.getObjectID());
      ps.setInt(3, statusID);
      ps.executeUpdate();
    } catch (SQLException e) {
      throw CMAppException.convertException(e);
    } finally {
      releaseResources(con, ps, null);
    }
  }
}
