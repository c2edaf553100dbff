/*
 * Reads and writes administrative history through JDBC. Each entry is a row in ADMIN_HISTORY whose
 * DETAILID joins to one ADMIN_HISTORY_DETAILS row per language. Reads keep only the row for the
 * caller's language, taken from the thread's CLIENT_CONTEXT, or 0 when none is set. Query methods
 * build the SQL and let fetchHistorySQL map the rows, resolving user names and action text.
 * History2 variants copy that result through change2Histories2. Legacy ADMIN_HISTORY80 rows and
 * item-level ITEM_HISTORY rows are read by their own loops, and methods that open a connection
 * release it through cleanup in a finally block.
 */
package com.jalvono.admin.server.history;

import com.jalvono.admin.client.value.History;
import com.jalvono.admin.client.value.History2;
import com.jalvono.admin.client.value.History80;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class HistoryDAO {

  private static String OLD_TABLE_NAME = "ADMIN_HISTORY80";
  private static String MISC_TABLE_NAME = "ITEM_HISTORY";
  /**
   * List ID handed to ADList to turn an action ID into its display text.
   */
  private static int ACTION_LIST_ID = 4506;
  /**
   * Row cap applied by fetchHistorySQL only when its bAdminHistory flag is true; the column-sorted
   * queries pass true and the owner query passes false.
   */
  private static int MAX_ADMIN_HISTORY_DIPLAY_COUNT = 1000;

  /**
   * Returns the full history newest first. The sorted variants below differ only in the ORDER BY
   * column, are always descending and are capped at MAX_ADMIN_HISTORY_DIPLAY_COUNT rows.
   */
  public static History[] getHistory() {
    return getHistory("TIMESTAMP");
  }

  /**
   * History2 variants run the same query and copy each History field across via change2Histories2.
   */
  public static History2[] getHistory2() {
    return change2Histories2(getHistory("TIMESTAMP"));
  }


  public static History[] getHistoryByUserID() {
    return getHistory("USERID");
  }


  public static History2[] getHistoryByUserID2() {
    return change2Histories2(getHistory("USERID"));
  }


  public static History[] getHistoryByAction() {
    return getHistory("ACTIONID");
  }

  public static History2[] getHistoryByAction2() {
    return change2Histories2(getHistory("ACTIONID"));
  }

  public static History[] getHistoryByObject() {
    return getHistory("OWNERID");
  }

  public static History2[] getHistoryByObject2() {
    return change2Histories2(getHistory("OWNERID"));
  }

  public static History[] getHistory(int cmObjectID, int attrID) {
    return null;
  }

  public static History2[] getHistory2(int cmObjectID, int attrID) {

    return null;
  }


  public static History2[] getHistory2(int ownerid) {

    return change2Histories2(getHistory(ownerid));
  }

  /**
   * Joins main and details rows for one owner, newest first and without the row cap. Any exception
   * is printed and null is returned instead of an array.
   */
  public static History[] getHistory(int ownerid) {
    Connection conn = null;
    PreparedStatement stmt = null;
    History[] ret = null;

    try {
      int langID = 0;
      IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
      if(hContext != null) {
        langID = hContext.getLangID();
      }
      StringBuffer strQuery= new StringBuffer(260);
      // The timestamp column is wrapped in a database-specific format expression so
      // fetchHistorySQL can read it as a string and parse it with AServerDate.parse.
      strQuery.append(" SELECT H.ID, H.USERID, D.OBJECT, ").append(AServerDate.DBGetDateFormat("H.TIMESTAMP"));
      strQuery.append(" , H.ACTIONID, H.TYPE, D.DETAILS FROM ADMIN_HISTORY H, ADMIN_HISTORY_DETAILS D ");
      strQuery.append(" WHERE H.DETAILID = D.ID AND D.LANGID = ? ");
      // Owner 5007 is widened to a fixed set of four owner IDs written into the SQL, so no second
      // parameter is bound. The check at the bind step must stay in step with this one, or the
      // statement ends up with an unbound or extra parameter.
      if(ownerid == 5007) {
        strQuery.append(" AND H.OWNERID IN ( ").append(5007).append(", ").append(4687).append(", ").append(5970).append(",").append(2000006293).append(")");
      } else {
        strQuery.append(" AND H.OWNERID = ? ");
      }
      strQuery.append(" ORDER BY TIMESTAMP DESC");

      conn = getConnection();
      stmt = conn.prepareStatement(strQuery.toString());
      stmt.setInt(1, langID);
      if(ownerid != 5007) {
        stmt.setInt(2, ownerid);
      }
      ret = fetchHistorySQL(stmt, false);
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
      cleanup(conn, stmt, null);
    }

    return ret;
  }

  /**
   * Writes one ADMIN_HISTORY row, then one ADMIN_HISTORY_DETAILS row per language key in the
   * entry's details map, all sharing one detailID so reads can join them. Failures are printed
   * rather than thrown, and this method does not undo rows written before a failure.
   */
  public static void addHistory(History history) {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      conn = getConnection();
      int id = IDGenerator.getNextID(57);
      int detailID = IDGenerator.getNextID(57);
      StringBuffer sql = new StringBuffer(150);

      sql.append("INSERT INTO ADMIN_HISTORY");
      sql.append(" (ID, USERID, TIMESTAMP, ACTIONID, OWNERID, TYPE, DETAILID) ");
      sql.append("VALUES (?, ?, ");

      // The stored time is the server's current time from formatCurrentDate, bound as a string and
      // converted by the database expression; the entry's own date-time is not used.
      sql.append(AServerDate.DBToDateBindFormat() + " ,?, ?, ?, ?)");

      stmt = conn.prepareStatement(sql.toString());

      // The bind order must follow the column list: ID, USERID, TIMESTAMP, ACTIONID, OWNERID,
      // TYPE, DETAILID.
      int index = 1;
      stmt.setInt(index++, id);
      stmt.setInt(index++, history.getUserID());
      stmt.setString(index++, AServerDate.formatCurrentDate());
      stmt.setInt(index++, history.getAction());
      stmt.setInt(index++, history.getOwnerObjectID());
      stmt.setInt(index++, history.getType());
      stmt.setInt(index++, detailID);

      stmt.executeUpdate();
      stmt.close();

      stmt = null;
      sql = new StringBuffer(100);

      // On Oracle the DETAILS column starts as an empty CLOB and is filled later in the loop; on
      // other databases the text is bound as parameter 4.
      if(CMDataSourceManager.isUsingOracle()) {
        sql.append("INSERT INTO ADMIN_HISTORY_DETAILS (ID, LANGID, OBJECT, DETAILS) VALUES (?, ?, ?, EMPTY_CLOB())");
      } else {
        sql.append("INSERT INTO ADMIN_HISTORY_DETAILS (ID, LANGID, OBJECT, DETAILS) VALUES (?, ?, ?, ?)");
      }
      Map objects = history.getAllObjectNames();

      Map detailsMap = history.getAllDetails();
      // With no details map only the main row is written. Every read here uses an inner join on
      // DETAILID, so such an entry never appears in the results.
      if(detailsMap != null) {
        Set entrySet = detailsMap.entrySet();
        Iterator itr = entrySet.iterator();

        while (itr.hasNext()) {
          stmt = conn.prepareStatement(sql.toString());
          Map.Entry entry = (Map.Entry)itr.next();
          Integer langInteger = (Integer)entry.getKey();
          String detail = (String)entry.getValue();

          stmt.setInt(1, detailID);
          stmt.setInt(2, langInteger);
          // The object name is looked up with the same language key, so the object-name map must
          // be non-null whenever details are present.
          stmt.setString(3, (String)objects.get(new Integer(langInteger)));

          // For Oracle, this will set an empty CLOB
          if(CMDataSourceManager.isUsingSqlServer() || CMDataSourceManager.isUsingDB2()) {
            DAOUtil.setClob(stmt, 4, detail);
          }
          stmt.executeUpdate();
          stmt.close();

          // For non-empty Oracle text, the row is locked with FOR UPDATE, the text is written into
          // its CLOB locator through the ServerAdapter character stream, and the locator is saved
          // back with an UPDATE. Empty text leaves the empty CLOB in place.
          if(CMDataSourceManager.isUsingOracle() && detail.length() > 0) {
            stmt = conn.prepareStatement("SELECT DETAILS FROM ADMIN_HISTORY_DETAILS WHERE ID = ? AND LANGID = ? FOR UPDATE");
            stmt.setInt(1, detailID);
            stmt.setInt(2, langInteger);
            rs = stmt.executeQuery();
            Clob details=null;
            if(rs.next()) {
              details = rs.getClob(1);
            }
            ServerAdapter adapter = ServerAdapter.getServerAdapter();
            Writer writer = adapter.getCharacterOutputStream(details);
            if(detail !=null)
              writer.write(detail.toCharArray());
            writer.flush();
            writer.close();
            stmt.close();
            rs.close();
            stmt = conn.prepareStatement("UPDATE ADMIN_HISTORY_DETAILS SET DETAILS = ? WHERE ID = ? AND " +
                "LANGID = ?");
            stmt.setClob(1, details);
            stmt.setInt(2, detailID);
            stmt.setInt(3, langInteger);
            stmt.executeUpdate();
            stmt.close();
            // Nulling stmt keeps cleanup from closing it a second time.
            stmt = null;
          }
        }
      }

    } catch (Exception e) {
        e.printStackTrace();
    } finally {
      cleanup(conn, stmt, rs);
    }
  }

  /**
   * Deletes every row of both history tables. When the context asks for admin transactions to be
   * logged, it then records the purge as a new entry with action 10 for the purging user. ctx must
   * be non-null.
   */
  public static void purge(IClientContext ctx) {
    Connection con = null;
    PreparedStatement ps = null;

    try {
     con = getConnection();
     ps = con.prepareStatement("DELETE FROM ADMIN_HISTORY");
     ps.executeUpdate();
     ps.close();
     ps = con.prepareStatement("DELETE FROM ADMIN_HISTORY_DETAILS");
     ps.executeUpdate();
     // Logging after the deletes keeps the purge entry from being removed with the rest.
     // addHistory opens its own connection and stamps the current server time, so the null
     // date-time passed here is never stored.
     if(ctx.logAdminTransaction()) {
       int userID = ctx.getUserID();
       History history = new History(userID, null, 10);
       addHistory(history);
     }
   }
   catch(SQLException sqe) {
     sqe.printStackTrace();
   }
   finally {
     cleanup(con, ps, null);
   }
  }

  /**
   * Reads the legacy ADMIN_HISTORY80 table in ID order and merges continuation rows into a single
   * History80 per entry.
   */
  public static History80[] get80History() {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    List historyList = new ArrayList();

    try {
      con = getConnection();
      String sql = "SELECT ID, USER_ID, " + AServerDate.DBGetDateFormat("TIMESTAMP") +
            ", ACTION, OBJECT, PROPNAME, DETAILS, SPAN FROM " + OLD_TABLE_NAME + " ORDER BY ID";

      ps = con.prepareStatement(sql);
      rs = ps.executeQuery();
      boolean isNextEntryNew = true;
      History80 history = null;

      while(rs.next()) {
        int id = rs.getInt(1);
        int userID = rs.getInt(2);
        java.util.Date timestamp = AServerDate.parse(rs.getString(3));
        int action = rs.getInt(4);
        String object = rs.getString(5);
        String propname = rs.getString(6);
        String details = rs.getString(7);
        int span = rs.getInt(8);

        // Only the first row of an entry supplies the ID, user, time, action, object and property
        // name; continuation rows contribute just their details.
        if(isNextEntryNew) {
        String userName = CallbackManager.getCMObject().getUserNameByID(userID);
        String actionString = ADList.getListItemValueByID(ACTION_LIST_ID, action);
          history = new History80(id, userID, userName, timestamp, action, actionString, object, details, propname);
        } else {
          history.appendDetails(details);
        }

        // SPAN 1 marks that the next row continues this entry, and any other value closes it. For
        // example, rows 1 (span 1), 2 (span 1) and 3 (span 0) give one entry built from row 1,
        // with the details of rows 2 and 3 appended. A last row with span 1 leaves its entry out
        // of the list.
        if(span == 1) {
          isNextEntryNew = false;
        } else {
          historyList.add(history);
          isNextEntryNew = true;
        }
      }

    }catch(Exception sqe) {
      sqe.printStackTrace();
    }
    finally {
      cleanup(con, ps, rs);
    }
    // After an exception, the entries completed before it are still returned.
    return (History80[])historyList.toArray(new History80[0]);

  }

  /**
   * Runs the prepared statement and maps each row by position: 1 ID (read but unused), 2 user ID,
   * 3 object, 4 formatted timestamp, 5 action, 6 type, 7 details CLOB. It closes only its result
   * set, leaving the statement and connection to the caller, and rethrows any failure as
   * CMAppException.
   */
  private static History[] fetchHistorySQL(PreparedStatement stmt, boolean bAdminHistory)
      throws SQLException, CMAppException {

    ResultSet rset = null;
    List histories = new ArrayList();
    History[] temp = new History[0];
    try {
      rset = stmt.executeQuery();
      int nIdx=0;

      while(rset.next()) {
        nIdx++;
        // nIdx is incremented before the check, so with the cap on, rows 1 to 1000 are kept and
        // reading stops at row 1001.
        if (nIdx > MAX_ADMIN_HISTORY_DIPLAY_COUNT && bAdminHistory) {
          break;
        }
        rset.getInt(1);
        int userID = rset.getInt(2);
        String object = rset.getString(3);
        java.util.Date timestamp = AServerDate.parse(rset.getString(4));
        int action = rset.getInt(5);
        int type = rset.getInt(6);
        StringBuffer details = new StringBuffer();
        details.append(DAOUtil.getClob(rset, 7));

        Calendar datetime = Calendar.getInstance();
        datetime.setTime(timestamp);
        History history = new History(userID, datetime, action);
        history.setObject(object);
        history.setDetails(details.toString());
        history.setType(type);
        history.setUserName(CallbackManager.getCMObject().getUserNameByID(userID));
        history.setActionString(ADList.getListItemValueByID(ACTION_LIST_ID, action));
        history.setDateTimeString(AServerDate.format(datetime));
        histories.add(history);
      }
    } catch(Exception e) {
      e.printStackTrace();
      throw CMAppException.convertException(e);
    } finally {
      cleanup(null, null, rset);
    }
    return (History[])histories.toArray(temp);
  }

  /**
   * columnName is appended straight into ORDER BY and langID as a literal; the only callers are
   * the wrappers above, each passing a fixed column name. Results are capped, and any failure
   * yields null.
   */
  private static History[] getHistory(String columnName) {
    Connection conn = null;
    PreparedStatement stmt = null;
    History[] ret = null;
    int langID = 0;
    IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
    if(hContext != null) {
      langID = hContext.getLangID();
    }
    try {
      String strQuery =
        new StringBuilder()
        .append("SELECT H.ID, H.USERID, D.OBJECT, ").append(AServerDate.DBGetDateFormat("H.TIMESTAMP"))
        .append(", H.ACTIONID, H.TYPE, D.DETAILS ")
        .append("FROM ADMIN_HISTORY H, ADMIN_HISTORY_DETAILS D WHERE H.DETAILID = D.ID and D.langID= ")
        .append(langID).append(" ORDER BY ").append(columnName).append(" DESC").toString();
      conn = getConnection();
      stmt = conn.prepareStatement(strQuery);
      ret = fetchHistorySQL(stmt, true);
    } catch(CMAppException e) {
      e.printStackTrace();
    } catch(SQLException e) {
      e.printStackTrace();
    } finally {
      cleanup(conn, stmt, null);
    }

    return ret;
  }

  public static History2[] getMISCHistory2(int objectId, int type){
    return change2Histories2(getMISCHistory(objectId, type));
  }

  //item miscellaneous history
  public static History[] getMISCHistory(int objectId, int type){
    // Reads ITEM_HISTORY rows for one item and class, oldest first, with columns read by name. The
    // user name comes from the stored USER_NAME rather than a lookup, and object and type are not
    // set here. A failure returns the rows read so far.
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    List historys = new ArrayList();
    try{
      // hContext is null when the thread has no client context, and it is passed to LocaleUtil as
      // it is.
      IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

      String strQuery = new StringBuilder().append("SELECT ID, USER_ID,USER_NAME, ITEM, ")
        .append(AServerDate.DBGetDateFormat("TIMESTAMP")).append(" TIMESTAMP")
        .append(", ACTION,  DETAILS ").append(" FROM ").append(MISC_TABLE_NAME).append(" WHERE ")
        .append(" ITEM=? AND CLASS=? ORDER BY TIMESTAMP").toString();
      conn  = getConnection();
      stmt = conn.prepareStatement(strQuery);
      stmt.setInt(1,objectId);
      stmt.setInt(2,type);
      rset = stmt.executeQuery();
      while(rset.next()){
        int userId = rset.getInt("USER_ID");
        int action = rset.getInt("ACTION");
        String userName = rset.getString("USER_NAME");
        java.util.Date timestamp = AServerDate.parse(rset.getString("TIMESTAMP"));
        Calendar datetime = Calendar.getInstance();
        datetime.setTime(timestamp);
        String details = DAOUtil.getClob(rset, "DETAILS");
        // details are localized for the caller's context
        History history = new History(userId, datetime, action);
        history.setDetails(LocaleUtil.getHistoryDetails(hContext, details));
        history.setUserName(userName);
        history.setActionString(ADList.getListItemValueByID(ACTION_LIST_ID, action));
        history.setDateTimeString(AServerDate.format(datetime));
        historys.add(history);

      }
    }catch(Exception e){
      e.printStackTrace();
    }finally{
      cleanup(conn, stmt, rset);
    }
    return (History[])historys.toArray(new History[0]);
  }

  /**
   * Each call draws a new connection from the factory; callers release it through cleanup.
   */
  private static Connection getConnection()
      throws SQLException {
    return ConnectionFactory.getFactory().getConnection();
  }

  /**
   * Closes the result set, statement and connection in that order. Each is skipped when null and
   * swallows its own SQLException, so one failing close does not stop the rest.
   */
  private static void cleanup(Connection conn, java.sql.Statement ps, ResultSet rset) {
      try { if (rset != null) { rset.close(); } } catch (SQLException e) { }
      try { if (ps != null) { ps.close(); } } catch (SQLException e) { }
      try { if (conn != null) { conn.close(); } } catch (SQLException e) { }
  }

  /**
   * Splits details on semicolons, treats each token as an item ID in list listID and joins the
   * looked-up values, each followed by a semicolon; tokens 3 and 7 give value(3) + ";" + value(7)
   * + ";". Any exception, such as a non-numeric token, prints the trace and returns an empty
   * string.
   */
  private static String parseListItems(int listID, StringBuffer details){
    try {
      StringTokenizer t = new StringTokenizer(details.toString(), ";");
      String s = "";
      while(t.hasMoreTokens()){
        String entryIDString = t.nextToken();
        String entryValue = ListFactory.getList(listID).getListItemValueByID(new Integer(entryIDString).intValue());
        s = s + entryValue + ";";
      }
      return s;
    } catch(Exception e) { e.printStackTrace(); }

    return "";
  }

  /**
   * Copies each History field into a new History2, keeping the input order and length and passing
   * the Calendar's Date to the History2 constructor.
   */
  private static History2[] change2Histories2(History[] history){
    List histories2 = new ArrayList();
    History2[] temp = new History2[0];
    for (int i=0; i<history.length; i++) {
      History2 history2 = new History2(history[i].getUserID(), (history[i].getDateTime()).getTime(), history[i].getAction());
      history2.setObject(history[i].getObject());
      history2.setDetails(history[i].getDetails());
      history2.setType(history[i].getType());
      history2.setUserName(history[i].getUserName());
      history2.setActionString(history[i].getActionString());
      history2.setDateTimeString(history[i].getDateTimeString());
      histories2.add(history2);
    }
    return (History2[])histories2.toArray(temp);
  }
}
