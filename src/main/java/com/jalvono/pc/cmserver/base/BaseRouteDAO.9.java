package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.ipa.pc.CMUserGroup;
import com.jalvono.pc.cmserver.notification.VOChangeHistory;
import com.jalvono.pc.cmserver.usergroup.IUserGroupService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.ui.pcm.admin.AdminListUtils;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class BaseRouteDAO extends BaseObjectDAO {

  protected SetupDAO setupDAO;
    
  // Literal returned by getOrclStr for a null or empty string
  protected String orclNullStr = "null";

//===========================================================================
  //
  // Returns the ID of the active workflow process of the object in the
  // given state, or -1 if there is none.
  //
//===========================================================================
  public int getProcessIDForService( IClientContext hContext,
      CMObjectID cmObjID, int stateID, int wfID) throws CMAppException
  {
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

  private String getOrclToDate( String dateStr, String DF ) {
    return DAOUtil.toDate(dateStr, DF, false);
  }

  protected String getOrclToDate( String dateStr ) {
    String df = "YYYY-MM-DD HH24:MI:SS";

    // The date may carry fractional seconds, e.g. 2004-07-22 14:06:55.0
    String realDateStr = dateStr;
    if (dateStr != null) {
      // A date such as 2004-07-22 14:06:55.0 becomes 2004-07-22 14:06:55, so it fits the
      // YYYY-MM-DD HH24:MI:SS mask; a dot at index 0 is left in place.
      int end = dateStr.indexOf('.');
      if (end > 0) {
        realDateStr = dateStr.substring(0, end);
      }
    }

    return getOrclToDate( realDateStr, df );
  }

  protected String getOrclStr(String str) {
    if((str == null) || (str.length() == 0)) {
      return orclNullStr;
    }
    String retValue = "";

    // Doubles every single quote and wraps the result in quotes, e.g. O'Neil becomes 'O''Neil'; a
    // null or empty input yields the unquoted literal instead.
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
    StringBuffer details = new StringBuffer();
    int orginialLangID = 0;
    // The client context comes from the thread, so the language switch below is seen by every
    // later lookup on this thread until it is restored.
    IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
    if (hContext != null){
        orginialLangID = hContext.getLangID();
    }
    try{
       // One history entry is built per item of list 4462, each prefixed by HISTORY_PATTERN and
       // the item ID, and a final HISTORY_PATTERN closes the whole string.
       List pList = ADictionary.getList(4462).getListItems();
       Iterator itr = pList.iterator();
       while (itr.hasNext()) {
            ADListItem entry = (ADListItem)itr.next();
            int langID = entry.getID();
            try{
               // The workflow name is read under the language set here, which is why the context
               // language is changed before getWflName.
               hContext.setLangID(langID);
            }catch (Exception e){}
            String wflName = getWflName(wflID);
            String newStatusname = nextStatusNode.getNodeName().trim();
            String currStatusname = currStatusNode.getNodeName().trim();
            details.append(LocaleUtil.HISTORY_PATTERN).append(langID).append(":");
            details.append(wflName).append(".").append(currStatusname).append("=>")
                 .append(wflName).append(".").append(newStatusname);
        }
        details.append(LocaleUtil.HISTORY_PATTERN);
   }catch(CMAppException e){
        // The original language is restored before rethrowing, so a failed lookup does not leave
        // the thread in the last loop language.
        hContext.setLangID(orginialLangID);
        throw  e;
    }
    try{
          hContext.setLangID(orginialLangID);
    }catch (Exception e){}
    return details.toString();
  }

  /* Writes the change history details into their CLOB columns */
  private void CLOBHandleForChangeHistory(List chpara_clob) throws CMAppException{
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;

    List IDList = new ArrayList();
    HashMap idToDetailsClobMap = new HashMap();
    HashMap idToDetailsMap = new HashMap();
    // Limits both the IN list of each SELECT and the number of updates sent per executeBatch call.
    int BATCH_SIZE = 200;
    try{
      con = getConnection();
      for(int i=0; i<chpara_clob.size(); i++){
        VOChangeHistory changeHistroy = (VOChangeHistory)chpara_clob.get(i);
        IDList.add( new java.lang.Integer(changeHistroy.getId()));
        idToDetailsMap.put( new java.lang.Integer(changeHistroy.getId()), changeHistroy.getDetails());
      }

      // A copy is consumed batch by batch, so IDList keeps the full order for the update pass
      // below.
      List tempIDList = new ArrayList(IDList);
      int size; 
      List currentBatch;
      while(!tempIDList.isEmpty()){
    	  size = tempIDList.size()<BATCH_SIZE? tempIDList.size(): BATCH_SIZE;
    	  // With 450 IDs the batches hold 200, 200 and 50; clearing the subList removes them from
    	  // the copy.
    	  currentBatch = tempIDList.subList(0, size);
    	  String inClause = SQLHelper.prepareInClause("ID", currentBatch.size());
          ps = con.prepareStatement("SELECT ID, DETAILS FROM CHANGE_HISTORY WHERE " + inClause);

          for(int i=0; i< currentBatch.size(); i++){ 
          	ps.setInt( i+1, ((Integer)currentBatch.get(i)).intValue());
          }

          rset = ps.executeQuery();
          while ( rset.next() ){
          	// The existing CLOB locators are fetched first because the new details are written
          	// through them, not bound as plain strings.
          	idToDetailsClobMap.put(new Integer(rset.getInt(1)), rset.getClob(2) );
          }
          tempIDList.subList(0, size).clear();
            BaseSQLHelper.close(ps, rset);
      }
      
      int counter = 0;
      ps = con.prepareStatement("UPDATE CHANGE_HISTORY SET DETAILS = ? WHERE ID = ?");
      ServerAdapter adapter = ServerAdapter.getServerAdapter();
      for(int i=0; i< IDList.size(); i++){
        int index = 1;
        int id = ((Integer)IDList.get(i)).intValue();
        // An ID with no CHANGE_HISTORY row gets no CLOB here, and a null locator is passed on to
        // getCharacterOutputStream.
        Clob detailsClob = (Clob)idToDetailsClobMap.get(IDList.get(i));
        Writer writer = adapter.getCharacterOutputStream( detailsClob );
        String details = (String)idToDetailsMap.get(IDList.get(i));
        // Null details leave the CLOB content untouched; the row is still part of the batch.
        if(details != null) writer.write(details.toCharArray());
        writer.flush();
        writer.close();
        ps.setClob(index++, detailsClob );
        ps.setInt(index++, id);
        ps.addBatch();
        counter++;
        // The counter resets after each full batch, so at most 200 updates are pending at once.
        if(counter%BATCH_SIZE == 0){
          ps.executeBatch();
          ps.clearBatch();
          counter = 0;
        }
      }
      // Sends the remainder; with exactly 400 IDs the remainder is 0 and both batches have already
      // run.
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
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      StringBuffer sqlstmt = new StringBuffer();

      IBaseUserService userService =
          ( IBaseUserService )ServiceLookup.getService(11595);

      // Get user name or group name
      String reviewerName = "";
      try {
        // A lookup failure is swallowed so that the ID can still be resolved as a user group
        // below.
        reviewerName = userService.getFullName(reviewerID);
      } catch (CMAppException cmae) {}

      // An empty user name means the reviewer ID is treated as a group ID.
      if (reviewerName == null || reviewerName.length() <= 0) {
        IUserGroupService userGroupService =
            ( IUserGroupService )ServiceLookup.getService(11976);
        VOUserGroup userGroup = userGroupService.getGroupInfo(reviewerID);
        reviewerName = userGroup.getName();
      }

      int id_in = changeID.getObjectID();
      int changeClass = changeID.getObjClass();
      int table_id = 0;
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
      if (jobFuncID > 0) {
        // A job function ID of zero or less keeps an empty name.
        jobFuncName = ADList.getListItemValueByID(2000017204, jobFuncID);
      }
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
            
          // Reads the object's current status plus the process state and state code for the given
          // process ID; if no row matches, all stay 0.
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
          // The statement is closed here so that ps can be reused; the connection stays open for
          // the history inserts.
          releaseResources(null, ps, rset);

        ADNode processNode = getNodeByID(processStatusID);
            // Property 200 of the process node holds the status type; it must parse as an integer.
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
            details = details +  LocaleUtil.HISTORY_PATTERN + langID + ":" +
                          PCMessagesI18N.APDM_HISTORY_ADDSTATUS.resolve(locale, args1);
          }
          details = details + LocaleUtil.HISTORY_PATTERN;
          // Only status types 2 and 3 accept a new assignment; anything else is rejected before
          // history is written.
          if(StatusType != 2 && StatusType != 3)
           throw  new CMAppException(1074, PCMessagesI18N.APDM_NOLYADDAPPOBSONREVIEWANDRELEASE);
          int process = 1;

          String userName = setupDAO.getUserFullName(hContext, nUserID );
          // Roles 1, 14 and 2 write history events 15, 121 and 17; any other role writes no
          // history and table_id stays 0.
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

      String version = null;
      if (hContext.getVersionNum() > 0)
        version = String.valueOf(hContext.getVersionNum());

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

      conn = SQLHelper.getConnection();
      pstmt = conn.prepareStatement(sqlstmt.toString());

      int index = 1;
      pstmt.setInt(index++, reviewerID);
      pstmt.setString(index++, reviewerName);
      // Links the signoff row to the history entry written above, or to 0 if the role wrote none.
      pstmt.setInt(index++, table_id);
      pstmt.setInt(index++, changeID.getObjectID() );
      pstmt.setInt(index++, processID);
      // The last placeholder is set without incrementing; it must stay the sixth and final one.
      pstmt.setInt(index, jobFuncID);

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
    Connection conn = null;
    PreparedStatement pstmt = null;

    try {
      int currStatusID = 0;
      int processStatusID = 0;
      int statecode = 0;
      conn = SQLHelper.getConnection();
      ResultSet rset = null;
      try {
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
        // Only the statement and result set are released; conn is reused for the SIGNOFF update.
        releaseResources(null, pstmt, rset);
      }

      ADNode processNode = getNodeByID(processStatusID);
      int statusType =  Integer.parseInt(processNode.getProperty(200).getData().toString());

      // Same rule as for single users: only status types 2 and 3 accept a group.
      if ( statusType != 2 && statusType != 3) {
        throw  new
          CMAppException(1074,
                         PCMessagesI18N.APDM_NOLYADDAPPOBSONREVIEWANDRELEASE);
      }

      String jobFuncName = (jobFuncID > 0) ? ADList.getListItemValueByID(2000017204, jobFuncID) : "";
      IBaseUserService userService =
          ( IBaseUserService )ServiceLookup.getService(11595);
          List usgIDNameList = AdminListUtils.convertUsersToIDNames(CMUserGroup.getUsersByUserGroupId(reviewerID));
          // The array is sized before the null check, so a null member list fails here, and an
          // empty group gives an empty array.
          SignoffUser[] signoffUsers = new SignoffUser[usgIDNameList.size()];
          if (usgIDNameList != null && usgIDNameList.size() >0 )
          {
          for(int i=0; i<usgIDNameList.size(); i++)
          {
            IDName usrIDName= (IDName)usgIDNameList.get(i);
              signoffUsers[i] = new SignoffUser(new IDName(jobFuncID, jobFuncName), new IDName(usrIDName.getID(), userService.getFullName(usrIDName.getID())));
          }
          }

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
      // Any role other than 1 is recorded as event 121.
      int eventType = ( signoffRole == 1 ) ? 15 : 121;

      int process = 1;
      int nUserID = hContext.getUserID();
      String userName = setupDAO.getUserFullName( hContext, nUserID);
          VOUserInfo nUserInfo = userService.getUserProfile(hContext, nUserID);
          int  time_zone = AServerDate.getTimeZoneOffset(hContext.getLocale()
                           , nUserInfo.getTimeZone(), nUserInfo.isDaylightSaving());

      insertChangeHistory( table_id, id_in, changeClass, currStatusID, eventType, process, details, date, "",
                          nUserID, 3, userName,clientDate, time_zone);

          // Role 1 maps to user type 5 and every other role to type 15.
          int userType = (signoffRole == 1) ? 5 : 15;
      int signoffStatus = 0;
      // State code 0 gives signoff status 0 for type 5 and 12 for type 15; any other state code
      // gives 7 and 13.
      if(statecode == 0 ) {
        signoffStatus = (userType == 5) ? 0 : 12;
      } else {
        signoffStatus = (userType == 5) ? 7 : 13;
      }

          List groupMembers = new ArrayList();
          // One notification parameter carries all group members, with the history ID used in both
          // ID slots.
          groupMembers.add(new NotifyPeoplePara(hContext, changeID, signoffUsers, userType, table_id, table_id,
          id_in,processID +"",signoffStatus,0));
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

      String version = null;
      if (hContext.getVersionNum() > 0)
      {
        version = String.valueOf(hContext.getVersionNum());
      }
       // File folders restrict the update to the current version
       if (version != null
              && isFileFolderClass(changeID)
             ){
                // The base string ends with a space, so the appended VERSION clause stays
                // separate.
                sqlstmt = sqlstmt + "AND VERSION = " + version;
             }
      pstmt = conn.prepareStatement(sqlstmt.toString());
      int index = 1;
      // Status 6 is written for the group's open signoff rows; the user columns are left
      // unassigned.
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
}
