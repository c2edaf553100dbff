/*
 * Reads the cover page of an outbound package. loadTable selects one OUTBOUND_P2 row by object ID
 * and copies eleven of its columns into a FetchSingleRowResult tagged with attribute IDs. It then
 * lets the base fillSingleRowTable build the table and stores create user, flags and originator on
 * it. Save-as and update return false without touching the database, so the cover page is
 * read-only through this DAO. The one eagerly built instance is handed out by
 * OutPackageDAO.getCoverPageDAO.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OutPackageCoverPageDAO extends BaseCoverPageDAO
{
  private static OutPackageCoverPageDAO m_instance = new OutPackageCoverPageDAO();

  static OutPackageCoverPageDAO getInstance()
  {
    return m_instance;
  }

  private OutPackageCoverPageDAO()
  {

  }

  public int getTableID()
  {
    return 0;
  }

  public BaseCacheVOTable loadTable(IClientContext context, CMObjectID who) throws CMAppException
  {
    // The column order here must match the sequential index++ reads below, so reorder both
    // together.
    final String sql =
      "SELECT " +
      "CLASS, " +
      "SUBCLASS, " +
      "FLAGS, " +
      "OBJVERSION, " +
      "CREATE_USER, " +
      "OUTBOUND_NUMBER, " +
      "ORIGINATOR, " +
      "DATE_ORIGINATED, " +
      "STATUS, " +
      "DESCRIPTION, " +
      "WORKFLOW_ID, " +
      "DATE_RELEASED, " +
      "MODIFYDATE, " +
      "FINALCOMPLETE_DATE " +
      "FROM OUTBOUND_P2 " +
      "WHERE ID = ?";

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    VOTableCoverPage table =  (VOTableCoverPage)createVOTable();
    try
    {
      int rowID = who.getObjectID();
      // Eleven values are stored (slots 0 to 10), so the result below is sized tableSize+1 = 11.
      int tableSize = 10;

      conn = SQLHelper.getConnection();
      ps = conn.prepareStatement(sql);
      ps.setInt(1,who.getObjectID());
      rset = ps.executeQuery();
      // Only the first row is read, since ID selects a single package.
      if ( rset.next() )
      {
        FetchSingleRowResult srResult = new FetchSingleRowResult(tableSize+1);
        int index = 1;
        // Reads run in SELECT order from JDBC index 1; FINALCOMPLETE_DATE ends at 14.
        int classID = rset.getInt(index++);
        int subclass = rset.getInt(index++);
        // Flags arrive as raw bytes and are wrapped rather than read as a number.
        CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset,index++));
        int objVersion = rset.getInt(index++);
        int createUser = rset.getInt(index++);
        String number = rset.getString(index++);
        int originator = rset.getInt(index++);
        String createDate = rset.getString(index++);
        int status = rset.getInt(index++);
        String description = rset.getString(index++);
        int workflow = rset.getInt(index++);
        String releaseDate = rset.getString(index++);
        String modifyDate = rset.getString(index++);
        String completeDate = rset.getString(index++);

        // Slot order is set here, not by the SELECT. The last argument of each call is an
        // attribute ID; 12676, 12674, 12677, 12678 and 8901 are the same IDs
        // OutPackageDAO.setupIDMapping uses. Class and originator are not stored as slots.
        int idx = 0;
        srResult.setValues(idx++, new Integer(subclass), 2, 12672);
        srResult.setValues(idx++, number, 1, 12673);
        srResult.setValues(idx++, releaseDate, 5, 12678);
        srResult.setValues(idx++, description, 1, 12675);
        srResult.setValues(idx++, new Integer(status), 2, 12674);
        srResult.setValues(idx++, createDate, 5, 12677);
        srResult.setValues(idx++, new Integer(objVersion), 0, 3622);
        srResult.setValues(idx++, modifyDate, 5, 3621);
        srResult.setValues(idx++, new Integer(createUser), 4, 12774);
        srResult.setValues(idx++, new Integer(workflow), 2, 12676);
        srResult.setValues(idx++, completeDate, 5, 8901);
        fillSingleRowTable(context, rowID, classID, flags, srResult, table,who);

        // These run after the fill because setOriginator writes into the first row that
        // fillSingleRowTable created.
        table.setCreateUserID(createUser);
        table.setFlags(flags);
        setOriginator(classID, originator, table);
      }
      else
      {
        // all info object should have a row
        Asserts.asserts(true,"no result?");
      }
    }
    catch (SQLException e)
    {
      // SQL failures surface to callers only as CMAppException.
      throw CMAppException.convertException(e);
    }
    finally
    {
      // Runs on success and on failure, so the connection is not held past this call.
      BaseSQLHelper.close(conn,ps,rset);
    }
    return table;
  }

  /**
   * Both branches store the originator ID as a decimal string under attribute 12671, for example
   * 42 becomes "42". OutPackageHistoryDAO reports the same attribute as the originator.
   */
  private void setOriginator(int classID, int origID, VOTable table)
                 throws CMAppException
  {
    BaseRow row = (BaseRow)table.getFirstRow();
    if ( classID == 11761 )
    {
      String originator = String.valueOf(origID);
      row.setValueByAtt(12671, originator);
    }
    else
    {
      row.setValueByAtt(12671, String.valueOf(origID));
    }
  }


  /**
   * Returns false without writing anything.
   */
  public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID,
                                 BaseRow row, RequestSaveAs request, TransactionInfo tinfo)
                                 throws CMAppException
  {
     return false;
  }

  /**
   * Returns false without writing anything, like insertRowSaveAs.
   */
  public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row,
                           RequestRow request, TransactionInfo tinfo) throws CMAppException
  {
    return false;


  }

}
