/*
 * Loads an object's escalation table, where each row pairs one criteria node with the users to
 * notify. ESCALATIONS rows that have a user are read first and merged by criteria name, so several
 * rows with the same criteria become one table row whose notify string lists each user ID once.
 * Rows without a user follow, each as its own row with criteria ID 0 and an empty list. Subclasses
 * supply the class ID used in both queries and the two attribute IDs that the cells are written
 * to.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public abstract class BaseCacheEscalation extends BaseCacheTable
{

  public BaseCacheEscalation(IBaseCache hCacheObj, int nTableID) {
    super(hCacheObj, nTableID);
  }


  @Override
  protected BaseRow newRow(int nRowID, int nObjID, int nObjClass, int nColCount, CMObjectFlags ctxFlgs)
  {
    // Rows are EscalationRow so each one can keep its criteria ID alongside its cell values.
    return new EscalationRow(nColCount, nRowID, nObjID, nObjClass, ctxFlgs);
  }

  @Override
  public void loadTable(IClientContext hContext) throws CMAppException
  {
    int objID = this.getObjID();

    String sqlStmt = null;
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      super.getAttList(hContext);

      // load criteria/notify-to list first
      sqlStmt = "SELECT A.ID, B.ID criteriaid, B.DESCRIPTION, A.USER_ID "
              + "FROM ESCALATIONS A, NODETABLE B "
              + "WHERE A.CLASS = ? AND A.OBJECTID = ? "
              + " AND  A.CRITERIA_ID = B.ID AND A.USER_ID IS NOT NULL";
      conn = getConnection();
      pstmt = conn.prepareStatement(sqlStmt);
      // The subclass's class ID, not the loaded object's class, filters both queries.
      pstmt.setInt(1, this.getClassID());
      pstmt.setInt(2, objID);
      rset = pstmt.executeQuery();
      // Four parallel lists, one entry per distinct criteria name: the first ESCALATIONS ID seen,
      // the criteria ID, the criteria name and a StringBuffer of notify user IDs.
      IntArray ids = new IntArray();
      IntArray criteriaIDs = new IntArray();
      ArrayList criteria = new ArrayList();
      ArrayList notifyTos = new ArrayList();
      // count tracks raw rows from both queries, not merged entries; it only decides the early
      // return.
      int count = 0;
      while (rset.next())
      {
        count++;
        int id = rset.getInt(1);
        int criteriaID = rset.getInt(2);
        String criteriaName = rset.getString(3);
        int escalateID = rset.getInt(4);
        String escalateName = UserHelper.getUserNameByID(escalateID);
        this.appendList(id, criteriaID, criteriaName, escalateID, escalateName,
            ids, criteriaIDs, criteria, notifyTos);
      }
      // Closed before the variables are reused for the second query; the finally block closes
      // whatever is open at the end.
      rset.close();
      pstmt.close();

      // find escalation lines which have an empty set of notify-to, e.g.,criteria only
      pstmt = conn.prepareStatement("SELECT ID FROM ESCALATIONS WHERE CLASS = ? AND OBJECTID = ? AND USER_ID IS NULL");
      pstmt.setInt(1, this.getClassID());
      pstmt.setInt(2, objID);
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        count++;
        int id = rset.getInt(1);
        ids.add(id);
        // User-less rows are added directly, not through appendList, so they are never merged,
        // even with each other.
        criteriaIDs.append(0);
        criteria.add("");
        notifyTos.add(new StringBuffer(""));
      } // while
      // Nothing to add when neither query returned rows.
      if (count == 0) return;

      for (int i = 0; i < criteria.size(); i++)
      {
        int rowID = ids.get(i);
        int criteriaID = criteriaIDs.get(i);
        String crit = (String)criteria.get(i);
        String notify = ((StringBuffer)notifyTos.get(i)).toString();
        // Each row gets two columns, criteria and notify list, which are filled by attribute ID
        // rather than by position.
        EscalationRow row = (EscalationRow)super.appendRow(rowID, objID, this.getClassID(), 2, null);
        row.setValueByAtt(this.getCriteriaAttID(), new VOCellListValue(criteriaID));
        // The notify string keeps the leading comma from appendList, e.g. ",12,34"; user-less rows
        // get "".
        row.setValueByAtt(this.getNotifyListAttID(), notify);
        row.setCriteriaID(criteriaID);
      }
    }
    catch (Exception sqe)
    {
      throw new CMAppException(sqe);
    }
    finally {
      this.cleanup(conn, pstmt, rset);
    }
  }

  /**
   * Merges one row into the lists by criteria name, compared ignoring case. For a name already
   * listed, the user ID is appended unless it is already present; a new name adds an entry whose
   * buffer starts as "," plus the ID. Example: users 12 then 34 under one criteria give ",12,34".
   */
  private void appendList(int id,
                          int criteriaID,
                          String criteriaName,
                          int uid,
                          String notifyName,
                          IntArray idList,
                          IntArray critIDList,
                          ArrayList critNameList,
                          ArrayList notifyList)
  {
    for (int i = 0; i < critNameList.size(); i++)
    {
      String criteria = (String)critNameList.get(i);
      if (criteria.equalsIgnoreCase(criteriaName))
      {
        // append
        StringBuffer notify = (StringBuffer)notifyList.get(i);
        notify.append(",");
        // The buffer is split back into IDs to test whether uid is already listed.
        int nodifyIDs[] = AgileUtil.splitID(notify.toString(), ",");
        boolean existed = false;
        for (int j = 0; j < nodifyIDs.length; j++)
        {
          if (nodifyIDs[j] == uid) {
            existed = true;
            break;
          }
        }
        if(!existed) notify.append(uid);
        return;
      }
    }

    idList.add(id);
    critIDList.append(criteriaID);
    critNameList.add(criteriaName);
    StringBuffer notify = new StringBuffer(",");
    notify.append(uid);
    notifyList.add(notify);
  }

  private Connection getConnection() throws SQLException {
    return ConnectionFactory.getFactory().getConnection();
  }

  /**
   * Class ID that both queries use to filter ESCALATIONS.
   */
  public abstract int getClassID();
  /**
   * Attribute ID of the cell that holds the criteria list value.
   */
  public abstract int getCriteriaAttID();
  /**
   * Attribute ID of the cell that holds the notify user ID string.
   */
  public abstract int getNotifyListAttID();
}
