/*
 * Reads and resets compliance data for table 8. loadTable queries compliance rows joined to their
 * regulation for a list of object ids, in batches, and returns one newly built value table per
 * object, keyed by object id. An optional spec id narrows the query to a single regulation.
 * resetSummaryCompliance first recomputes each compliance row's result from its declared or
 * calculated value. It then copies the highest result into the part's summary column and clears
 * the calculation date when that summary is null. getInstance hands out one shared instance.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseComplianceDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MfrPartComplianceDAO
  extends BaseComplianceDAO
{
  /**
   * Empty, so no standard attributes are reported for this table.
   */
  private static final int[] MFRPART_COMPLIANCE_STDATTS = new int[0];

  private static MfrPartComplianceDAO m_instance = new MfrPartComplianceDAO();

  public static MfrPartComplianceDAO getInstance() {
    return m_instance;
  }
  public int[] getStdAtts() {
    return MFRPART_COMPLIANCE_STDATTS;
  }

  /**
   * A new array is built on each call, so a caller's changes do not affect later calls.
   */
  protected int[] getSkipAttIDs() {
    int[] ids = { 2000001527, 2000001538, 2000002297 };
    return ids;
  }

  public int getTableID() {
    return 8;
  }

  public BaseCacheVOTable createVOTable() {
    return new MfrPartCacheCompliance();
  }

  protected int getSpecDescAttrID() {
    return 2000001530;
  }
  /**
   * The select list and every result table take their attribute layout from the first id only. The
   * ids are therefore expected to share that id's class or subclass.
   */
  public Map loadTable(IClientContext context, List ids, CMObjectID specID) throws CMAppException {
    Map returnMap = new HashMap();

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    int BATCH_SIZE = 250;

    // A null or empty list returns an empty map without touching the database.
    if ((ids == null) || (ids.isEmpty())) {
      return returnMap;
    }

    BaseCacheVOTable templateTable = createVOTable();
    setupAttList(context, (CMObjectID)ids.get(0), templateTable);
    try
    {
      // the IN list is bound in batches of 250 object ids
      int iNumPasses = ids.size() / 250;
      // This is ceiling division. For example, 600 ids give 2 full passes, plus 1 for the
      // remaining 100, for 3 passes in total.
      if (ids.size() % 250 != 0) {
        ++iNumPasses;
      }

      for (int ii = 0; ii < iNumPasses; ++ii)
      {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT B.OBJECT_ID, B.OBJECT_CLASS, A.ID, B.ID ");
        sql.append(genSelectColumnList(context, (CMObjectID)ids.get(0), templateTable));
        sql.append(" FROM REGULATION_P2 A, COMPLIANCE B ");
        sql.append(" WHERE B.REGULATION_ID = A.ID ");

        if ((specID != null) && (!(specID.isNull())))
          sql.append("AND A.ID = ? ");

        // The loop runs from ii*250 up to the next batch start or the end of the list, and the
        // comma is skipped only before the first placeholder. For example, with 600 ids, pass ii=2
        // covers indexes 500 to 599 and emits 100 placeholders.
        sql.append("AND B.OBJECT_ID IN ("); for (int jj = ii * 250; (jj < (ii + 1) * 250) && (jj != ids.size()); ++jj)
        {
          if (jj != ii * 250) {
            sql.append(",");
          }
          sql.append("?");
        }
        sql.append(" ) ");

        // rows of one object must be contiguous, one table is built per object
        sql.append(" ORDER BY B.OBJECT_ID, B.REGULATION_ID, B.ID");

        conn = getConnection();
        ps = conn.prepareStatement(sql.toString());
        int iHostVarIndx = 1;

        // The spec id is bound first because its placeholder comes before the IN list in the SQL.
        if ((specID != null) && (!(specID.isNull()))) {
          ps.setInt(iHostVarIndx++, specID.getObjectID());
        }

        for (int jj = ii * 250; (jj < (ii + 1) * 250) && (jj != ids.size()); ++jj)
        {
          ps.setInt(iHostVarIndx++, ((CMObjectID)ids.get(jj)).getObjectID());
        }
        rset = ps.executeQuery();

        // A value of -1 stands for no prior object, so the first row opens a new table.
        int iPriorAgileObjID = -1;
        BaseCacheVOTable table = null;

        while (rset.next())
        {
          int iNextCol = 1;

          int iCurrentObjID = rset.getInt(iNextCol++);
          int iCurrentObjClass = rset.getInt(iNextCol++);

          if (iCurrentObjID != iPriorAgileObjID)
          {
            table = createVOTable();
            setupAttList(context, (CMObjectID)ids.get(0), table);
            returnMap.put(new CMObjectID(iCurrentObjClass, iCurrentObjID), table);
            iPriorAgileObjID = iCurrentObjID;
          }

          // Column 3 is the regulation id, which appendRow receives as the spec. Column 4 is the
          // compliance row id.
          int specId = rset.getInt(iNextCol++);

          int rowID = rset.getInt(iNextCol++);

          BaseRow row = appendRow(rowID, specId, 2000001992, table.getAttIDList().length, null, table);

          // Attribute values start at column 5, after the four fixed columns, and are read using
          // the first id's layout.
          loadAttValues(context, row, rset, iNextCol, getSubclassOrClass((CMObjectID)ids.get(0)), templateTable.getAttIDList());
        }
        // Each pass closes and nulls its own resources, so finally releases only what a failed
        // pass left open.
        rset.close(); rset = null;
        ps.close(); ps = null;
        conn.close(); conn = null;
      }
    }
    catch (SQLException e)
    {
      throw CMAppException.convertException(e);
    } finally {
      releaseResources(conn, ps, rset);
    }
    return returnMap;
  }

  /**
   * For the object under class 1483, sets each compliance row's result to its declared compliancy,
   * falling back to the calculated one when declared is null.
   */
  private void resetResultCompliancy(int objId) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;

    StringBuffer sql = new StringBuffer();
    sql.append("UPDATE compliance set result_compliancy=NVL(DECLARED_COMPLIANCY,CALCULATED_COMPLIANCY) ");
    sql.append(" where object_id = ? ");
    sql.append(" and object_class = ?");
    try
    {
      conn = SQLHelper.getConnection();
      ps = conn.prepareStatement(sql.toString());
      int index = 1;
      ps.setInt(index++, objId);
      ps.setInt(index++, 1483);

      ps.executeUpdate();
      ps.close();
    } catch (SQLException e) {
      throw CMAppException.convertException(e);
    } finally {
      releaseResources(conn, ps, null);
    }
  }

  /**
   * The order matters: result_compliancy must be refreshed before its maximum is copied into
   * manu_parts.
   */
  public void resetSummaryCompliance(int objId) throws CMAppException {
    resetResultCompliancy(objId);

    Connection conn = null;
    PreparedStatement ps = null;

    StringBuffer sql = new StringBuffer();
    sql.append("update manu_parts set ");
    // MAX over no rows, or over rows whose results are all null, yields null. The second statement
    // then reacts to that null by clearing the calculation date.
    sql.append(" compliancy = (select max(result_compliancy) from compliance ");
    sql.append("    where object_id = ? and object_class = ?)");
    sql.append(" where id = ? ");

    StringBuffer sqlDate = new StringBuffer();
    sqlDate.append(" update manu_parts set compliancy_calc_date = null where id = ? and compliancy is null");
    try
    {
      conn = SQLHelper.getConnection();
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, objId);
      ps.setInt(2, 1483);
      ps.setInt(3, objId);
      ps.execute();
      ps.close();

      // The same connection is reused, so both updates run on one connection.
      ps = conn.prepareStatement(sqlDate.toString());
      ps.setInt(1, objId);
      ps.execute();
    } catch (SQLException e) {
      throw CMAppException.convertException(e);
    } finally {
      BaseSQLHelper.close(conn, ps, null);
    }
  }
}
