package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseComplianceDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class PFComplianceDAO extends BaseComplianceDAO
{
  /**
   * Empty array, so this table has no standard attributes.
   */
  private static final int PF_COMPLIANCE_STDATTS[] = { };
  private static PFComplianceDAO m_instance = new PFComplianceDAO();

  public static PFComplianceDAO getInstance()
  {
    return m_instance;
  }

  /**
   * This method returns the box for part family compliance std attributes.
   *
   * @return int[]
   */
  public int[] getStdAtts()
  {
    return PF_COMPLIANCE_STDATTS;
  }

  /**
   * This method returns substance sub-table out box attr to skip(refresh).
   *
   * @return int[]
   */
  protected int[] getSkipAttIDs()
  {
    // A new array is built on every call, so callers may modify the result freely.
    int[] att_ids = { 2000002470,
                      2000002472,
                      2000002474};
    return att_ids;
  }


  /**
   * This method gets the table ID of a part family compliance table
   *
   * @return int
   */
  public int getTableID()
  {
    return 11;
  }

  /**
   * This method creates a Part Family Compliance cache vo table
   *
   * @return BaseCacheVOTable
   */
  public BaseCacheVOTable createVOTable()
  {
    return new PFCacheCompliance();
  }

  /**
   * This method returns the attribute id where the spec description is stored on the specialized compliance table
   *
   * @return int the spec description attribute id
   */
  protected int getSpecDescAttrID()
  {
    return 2000002507;
  }

  /**
   * Sets each compliance row's result to the declared compliancy, falling back to the calculated
   * one when the declared value is null.
   */
  private void resetResultCompliancy(int mID) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    StringBuffer sql = new StringBuffer();

    sql.append("UPDATE compliance set result_compliancy=NVL(DECLARED_COMPLIANCY,CALCULATED_COMPLIANCY) ");
    sql.append(" where object_id = ? ");
    sql.append(" and object_class = ?");

    try {
      conn = SQLHelper.getConnection();
      ps = conn.prepareStatement(sql.toString());
      int index = 1;
      ps.setInt(index++, mID);
      // Class 2000004409 is the same object class used in resetSummaryCompliance. Both statements
      // must filter on it.
      ps.setInt(index++, 2000004409);
      ps.executeUpdate();
      ps.close();
    } catch (SQLException ex) {
      throw CMAppException.convertException(ex);
    } finally {
      releaseResources(conn, ps, null);
    }
  }

  /**
   * This method updates the part family compliancy summary with the given objectID
   *
   * @param mID int
   */
  protected void resetSummaryCompliance(int mID) throws CMAppException {
    // This must run first: the summary below takes the max of result_compliancy, which is only
    // valid after the reset.
    resetResultCompliancy(mID);
    Connection conn = null;
    PreparedStatement ps = null;
    StringBuffer sql = new StringBuffer();
    sql.append("update ");
    sql.append("part_family").append(" set ");
    // If the family has no compliance rows, max yields null and compliancy becomes null.
    sql.append(" compliancy = (select max(result_compliancy) from ");
    sql.append("compliance").append(" ");
    sql.append("    where object_id = ? and object_class = ?) where id = ? ");

    StringBuffer sqlDate = new StringBuffer();
    sqlDate.append(" update ").append("part_family");
    // Clears the calculation date only when the update above left compliancy null, so this
    // statement depends on running second.
    sqlDate.append(" set compliancy_calc_date = null where id = ? and compliancy is null");
    try {
      conn = SQLHelper.getConnection();
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, mID);
      ps.setInt(2, 2000004409);
      ps.setInt(3, mID);
      ps.execute();
      ps.close();
      ps = conn.prepareStatement(sqlDate.toString());
      ps.setInt(1, mID);
      ps.execute();
    } catch (SQLException ex) {
      throw CMAppException.convertException(ex);
    } finally {
      BaseSQLHelper.close(conn, ps, null);
    }
  }
}
