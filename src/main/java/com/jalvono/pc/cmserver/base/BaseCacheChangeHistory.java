/*
 * Builds the change-history table of a change object from CHANGE_HISTORY rows in three passes.
 * loadTable reads every history row for the change's object ID, newest first, and fills one cell
 * per configured attribute. loadItemNumbers then fills the affected-item column from each row's
 * object cache. loadNotifyUsers joins SIGNOFF to set a comma-separated user list on each history
 * row. Both later passes write into rows that loadTable has already appended, so they must run
 * after the row loop.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellDateUserAction;
import com.jalvono.common.client.value.VOCellIDValue;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseCacheChangeHistory extends BaseCacheHistory {
  /**
   * Standard attribute IDs for this table, returned by getStdAtts; each ID has a matching case in
   * loadTable's switch, which decides how that cell is filled.
   */
  public static final int HISTORY_STDATTS[]      = { 1140, 3745, 1132, 1133,
      1136, 3598, 1134, 1135, 1137, 1138,
      1139, 8230 };
  /**
   * One type code per entry of HISTORY_STDATTS, matched by position.
   */
  public static final int HISTORY_STDATTTYPE[]   = { 0, 0, 0, 0, 1, 2, 0, 0, 0,
      0, 0, 0 };

  public BaseCacheChangeHistory(IBaseCache hCacheObj, int nTableID) {
    super(hCacheObj, nTableID);
  }

  @Override
  public BaseRow newRow(int nRowID, int nObjID, int nObjClass, int nColCount,
      CMObjectFlags ctxFlgs) {
    // Change-history rows need no extra state, so a plain BaseRow is created.
    return new BaseRow(nColCount, nRowID, nObjID, nObjClass,ctxFlgs);
  }

  @Override
  public int[] getStdAtts() {
    return HISTORY_STDATTS;
  }

  @Override
  public void loadTable(IClientContext hContext) throws CMAppException {

    Connection hCon = null;
    PreparedStatement hCmd = null;
    ResultSet hRS = null;
    // The change's object ID is the only query parameter; the same CMObjectID is later passed to
    // loadNotifyUsers.
    CMObjectID change = this.getCMObjectID();
    int nObjID = change.getObjectID();

    try {

      // Loads the column attribute list first; getAttIDList below depends on it, and its order
      // sets the column index of each cell.
      this.getAttList(hContext);

      int nAttList[] = super.getAttIDList();
      int nAttCount = nAttList.length;

      // Both dates are selected through database-specific format expressions and read back as
      // strings, which VOCellDate and VOCellDateUserAction take directly.
      String strDateFormat = AServerDate.DBGetDateFormat("A.TIMESTAMP"); // Set date format
      String strDate1Format = AServerDate.DBGetDateFormat("A.LOCAL_DATE"); // Set date format

      StringBuffer sbSqlCmd = new StringBuffer();
      // The nNextCol counter walks this select list in order, so adding or moving a column means
      // shifting every read after it. Rows with equal timestamps are ordered by descending ID,
      // which keeps the order stable.
      sbSqlCmd.append("SELECT A.ID, A.USER_TYPE, A.USER_ID, A.USER_NAME, A.EVENT_TYPE, A.FIND_NUMBER, A.AFFECTED_ITEM, A.AFFECTED_OBJECT_CLASS, A.SITE, ").append(strDateFormat).append(",").append(strDate1Format).append(",").append("A.TIMEZONE,").append("A.DETAILS, A.COMMENTS, A.PROCESSED, A.PREV_STATUS,").append(
          "A.CLASS_ID, A.NEXT_STATUS,").append(" A.APPROVE_FOR_GROUP ").append(
          "FROM CHANGE_HISTORY A WHERE A.CHANGE_ID = ?").append(
          " ORDER BY A.TIMESTAMP DESC, A.ID DESC");

      hCon = ConnectionFactory.getFactory().getConnection();
      hCmd = hCon.prepareStatement(sbSqlCmd.toString());
      hCmd.setInt(1, nObjID);
      hRS = hCmd.executeQuery();

      while (hRS.next()) {
        int nNextCol = 1;
        int nRowID = hRS.getInt(nNextCol++); // ID
        // Read only to advance nNextCol; the value is not kept, and the same holds for PROCESSED
        // and CLASS_ID below.
        hRS.getInt(nNextCol++); // USER_TYPE
        int nUserID = hRS.getInt(nNextCol++); // USER_ID
        String nUserName = TextUtility.readDBString(hRS.getString(nNextCol++));
        // USER_NAME
        int nEventType = hRS.getInt(nNextCol++); // EVENT_TYPE
        String strFindNumber = TextUtility.readDBString(hRS
            .getString(nNextCol++)); // FIND_NUMBER
        int nItemID = hRS.getInt(nNextCol++); // AFFECTED_ITEM
        int nItemClass = hRS.getInt(nNextCol++); // AFFECTED_OBJECT_CLASS
        int siteID = hRS.getInt(nNextCol++); // SITE
        String strTimeStamp = TextUtility.readDBString(hRS
            .getString(nNextCol++)); // TIMESTAMP
        String strClientTime = TextUtility.readDBString(hRS
            .getString(nNextCol++)); // LOCAL_DATE
        int nTimeZone = hRS.getInt(nNextCol++); // TIMEZONE
        // DETAILS is read as a CLOB through DAOUtil rather than with getString.
        String strDetails = DAOUtil.getClob(hRS, nNextCol++); // DETAILS
        String strComments = TextUtility.readDBString(hRS
            .getString(nNextCol++)); // COMMENTS
        hRS.getInt(nNextCol++); // PROCESSED
        int nInd12 = 0;
        int nStatus = hRS.getInt(nNextCol++); // PREV_STATUS
        hRS.getInt(nNextCol++); // CLASS_ID
        int nInd14 = 0;
        int nNextStatus = hRS.getInt(nNextCol++); // NEXT_STATUS
        
        String approveForGroups = TextUtility.readDBString(hRS
            .getString(nNextCol++)); // APPROVE_FOR_GROUP
        
        // Each row is keyed by history ID and carries the affected item's ID and class;
        // loadItemNumbers later uses those to look up the item number.
        BaseRow objRow = super.appendRow(nRowID, nItemID, nItemClass,
            nAttList.length, null);
        objRow.setSiteID(siteID);
        VOCell cellValue = null;
        ArrayList strValueList = null;
        // cellValue is set on every branch of the switch, so a null leaves that cell empty rather
        // than carrying over the previous column's value.
        for (int col = 0; col < nAttCount; col++) {
          int nAttID = nAttList[col];
          switch (nAttID) {
            case 1140: // Previous status
              cellValue = new VOCellListValue(nStatus);
              break;

            case 3745: // New status
              // A zero NEXT_STATUS means no new status was recorded, so the cell stays empty
              // instead of holding list value 0.
              if (nNextStatus != 0) {
                    cellValue = new VOCellListValue(nNextStatus);
              } else {
                cellValue = null;
              }
              break;
            
            case 1132: // Event
              cellValue = new VOCellListValue(nEventType);
              break;

            case 1133: // Action by
              cellValue = new VOCellIDValue(nUserID, nUserName);
              break;

            case 1134: // Affected
              // item
              // number
              cellValue = null; // it will be loaded later.
              break;
            case 1139: // Notified users
              cellValue = null; // loaded by loadNotifyUsers
              break;
            case 1135: // Find
              // number
              switch (nEventType) {
                // The find number is shown only for these eight event types; for any other event
                // the cell is empty even when FIND_NUMBER has a value.
                case 25:
                case 26:  
                case 27:
                case 28:
                case 51:
                case 52:
                case 53:
                case 54:
                  cellValue = new VOCellText(strFindNumber);
                break;
              default:
                cellValue = null;
                break;
              }
              break;
            case 1136: // Timestamp
              cellValue = new VOCellDate(strTimeStamp);
              break;
            case 1138: // Comments
              cellValue = new VOCellText(strComments);
              break;
            case 1137: // Details
              cellValue = new VOCellText(strDetails);
              break;
            case 3598: // Date-Time
              cellValue = new VOCellDateUserAction(strClientTime, nTimeZone);
              break;
            case 8230:
              // A null APPROVE_FOR_GROUP leaves the cell empty. Otherwise the attribute's data
              // type is looked up so the stored string can be turned into a multi-list value.
              if (approveForGroups == null) {
                cellValue = null;
              } else {
                CMAttInfo att = this.getAttInfo(hContext,
                    8230);
                cellValue = CellValueBuilder.createMultiListValue(
                    att.getDataType(), approveForGroups);
              }             
              break;
            // Not among the standard attributes. When this column is configured, the row's site is
            // shown only for rows with a positive affected item ID.
            case 13390:
              if (nItemID > 0)
              {
                cellValue = new VOCellListValue(siteID);
              }
              else
                cellValue = null;
              break;
            default:
              cellValue = null;
              break;
            }
            objRow.setValue(col, cellValue);
          }
        }

        // Runs after the loop so that every row exists; both helpers only set cells on rows that
        // are already there.
        this.loadItemNumbers(hContext);
        this.loadNotifyUsers(hContext, change);
      }
      catch (Exception e) {
        // Any failure, SQL or otherwise, is converted to CMAppException; the finally block
        // releases the connection, statement and result set in either case.
        throw CMAppException.convertException(e);
      }
      finally {
        cleanup(hCon, hCmd, hRS);
      }
    }

  /**
   * Fills the affected-item column with each item's object number, found through the object cache
   * for the row's item class and ID.
   */
  private void loadItemNumbers(IClientContext context) throws CMAppException {
    int col = this.getColumnInfo().findColumn(1134);
    // Nothing to do when the table has no 1134 column configured.
    if (col < 0) return;

    this.loadObjectCaches(context);
    Iterator iter = this.getIterator();
    BaseRow row;
    int itemClass;
    int itemID;
    CMObjectID id;
    IBaseCache cache;
    VOCellText itemNumber;
    while (iter.hasNext()) {
      row = (BaseRow)iter.next();
      itemClass = row.getObjClass();
      itemID = row.getObjID();
      // Rows without a positive class and ID keep the null that loadTable set.
      if (itemClass > 0 && itemID > 0) {
        id = new CMObjectID(itemClass, itemID);
        cache = ObjectAgent.getObjectCacheExt(context, id);
        // When no cache is found, the cell is explicitly set to null.
        itemNumber = (cache == null) ? null : new VOCellText(cache.getObjectNumber());
        row.setValue(col, itemNumber);
      }
    }
  }

  /**
   * Collects users for each history row from SIGNOFF in two ways, joined by UNION ALL: assigned
   * users linked by HISTORY_ID, excluding signoff status 8, and signed users linked by
   * SIGNOFF_HISTORYID, excluding event types 12 and 13. The result is ordered by history ID so
   * that all users of one entry are adjacent, which the grouping loop below relies on.
   */
  protected void loadNotifyUsers(IClientContext context, CMObjectID change) throws CMAppException {
    int changeId = change.getObjectID();
    String sqlStmt = "SELECT A.ID, B.USER_ASSIGNED "
          + "FROM CHANGE_HISTORY A,SIGNOFF B "
      + " WHERE A.CHANGE_ID = ? "
          + " AND SIGNOFF_STATUS != 8"
          + " AND A.ID = B.HISTORY_ID UNION ALL "
        + "SELECT C.ID, D.USER_SIGNED "
          + "FROM CHANGE_HISTORY C, SIGNOFF D "
          + " WHERE C.CHANGE_ID = ? "
          + " AND C.EVENT_TYPE != 12 AND C.EVENT_TYPE != 13"
          + " AND C.ID = D.SIGNOFF_HISTORYID order by 1";
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try {
      conn = ConnectionFactory.getFactory().getConnection();
      pstmt = conn.prepareStatement(sqlStmt);
      int index = 1;
      // The change ID is bound twice, once for each half of the union.
      pstmt.setInt(index++, changeId);
      pstmt.setInt(index++, changeId);
      rset = pstmt.executeQuery();

      IntArray userIds = new IntArray();
      IntArray rowIds = new IntArray();
      while (rset.next()) {
        int userID = rset.getInt(2);
        if (userID == 0) continue; // skip rows without a user
        // rowIds and userIds stay parallel: index i of one pairs with index i of the other.
        rowIds.add(rset.getInt(1));
        userIds.add(userID);
      } // while
      // With no users, no cell is set, so the 1139 column keeps the null from loadTable.
      if (rowIds.size() == 0) return;

      // fetch UserNames
      String[] userNames = AUser.getUserNamesByID(context, userIds.toArray());
      // When this flag is true, the names are fetched again without login ID and replace the first
      // result; the loop pairs userNames[i] with rowIds.get(i).
      if(AUser.isSecondSignatureUserID())
    	  userNames = AUser.getUserNamesWithoutLoginID(context, userIds.toArray());

      StringBuffer strbuf = new StringBuffer();
      // Builds one string per run of equal row IDs. The first name starts the buffer, and each
      // later name of the same row is preceded by a comma and space. A change of row ID flushes
      // the buffer to the previous row. Example: row IDs 5, 5, 7 with names A, B, C give row 5 "A,
      // B" and row 7 "C".
      int lastRowId = rowIds.get(0);
      strbuf.append(userNames[0]);
      for (int i = 1; i < userNames.length; i++) {
        int rowId = rowIds.get(i);
        String userName = userNames[i];
        if (lastRowId == rowId) {
          strbuf.append(", ");
        }
        else {
          this.setNotifyUsers(lastRowId, strbuf.toString());
          lastRowId = rowId;
          strbuf.delete(0,strbuf.length());
        }
        // filter out possible duplicated notified users
        String nameStr = strbuf.toString();
        // A name already followed by a comma in the buffer is dropped together with the separator
        // just added. Example: names A, A for one row leave "A".
        if (nameStr.indexOf(userName+",") >= 0) {
          strbuf.delete(strbuf.length()-2, strbuf.length());
        }
        else {
          strbuf.append(userName);
        }
      } // for
      // Flushes the last group, which the loop itself never writes.
      this.setNotifyUsers(lastRowId, strbuf.toString());
    }
    catch (SQLException ex) {
      // Only SQLException is wrapped here; other exceptions propagate as they are.
      throw new CMAppException(ex);
    }
    finally {
      cleanup(conn, pstmt, rset);
    }
  }

  /**
   * Looks up the row by history ID and sets its 1139 cell; this relies on loadTable having
   * appended a row with that ID.
   */
  private void setNotifyUsers(int rowId, String users) throws CMAppException {
    BaseRow row = (BaseRow)this.getRow(rowId);
    row.setValueByAtt(1139,
                      new VOCellText(users));
  }

  /**
   * Returns an empty string for status 0 without calling any service; otherwise it asks the route
   * service found for the change object.
   */
  private String getStatusName(IClientContext context, CMObjectID change, int statusId) throws CMAppException {
    if (statusId == 0) return "";
    IBaseServiceRoute routeService = (IBaseServiceRoute)ServiceLookup.getService(change);
    return routeService.getStatusName(context, change, statusId);
  }
}
