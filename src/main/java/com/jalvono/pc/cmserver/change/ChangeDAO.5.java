package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.util.AServerDate;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Iterator;

public class ChangeDAO extends BaseRouteDAO {
  public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeDAO.class.getName());

  public static transient boolean DEBUG = ChangeDAO.LOG.isDebugEnabled();

  /**
   * Applies each request's revision and description changes to unreleased revs of the same item in
   * several ordered passes over one connection. Later passes read columns that earlier passes
   * write (rev_number is cleared before the description pass tests rev_number IS NULL), so the
   * order of the passes matters. A null collection does nothing, and an empty one runs only empty
   * statements.
   */
  private void rebase_eco_rev(Collection requestAffectedItemReleases, String relDate, boolean bRelease) throws CMAppException {
    if(requestAffectedItemReleases == null)
      return;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int ctr = 0;
    int itemID = -1;
    StringBuffer sql = new StringBuffer();
    try {
      conn = getConnection();
      sql.append("update rev set old_revnumber = ?, old_release_type = ? where item = ? ");
      sql.append("and released = 0 and change in (select id from change c where c.id = change and class in (?, ?))");
      ps = conn.prepareStatement(sql.toString());
      for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
        IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
        itemID = requestAIStatusChange.getItemID();
        int oldRelType = requestAIStatusChange.getOldReleaseType();
        int newRelType = requestAIStatusChange.getNewReleaseType();
        // A new release type of 0 means "not given", so the old type is carried forward; if both
        // are 0, then 0 is written.
        if(newRelType == 0 && oldRelType != 0)
          newRelType = oldRelType;
        ps.setString(1, requestAIStatusChange.getNewRevNumber());
        ps.setInt(2, newRelType);
        ps.setInt(3, itemID);
        ps.setInt(4, 6000);
        ps.setInt(5, 1450);
        ps.addBatch();
        ctr++;
        // Flushes every 200 rows so a large collection never builds one unbounded batch. ctr must
        // be back at 0 before the next pass, which the trailing flush below ensures.
        if(isReachMaxBatchSize(ctr, 200)) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }

      // Sends the remainder, for example 450 rows gives batches of 200, 200 and 50.
      if(ctr > 0) {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
      // Only the statement is closed here; the connection stays open and is reused by each
      // following pass.
      releaseResources(null, ps, null);
      sql.setLength(0);
      sql.append("update rev set old_description = ? where item = ? ");
      sql.append("and released = 0 and change in (select id from change c where c.id = change and class in (?))");
      ps = conn.prepareStatement(sql.toString());
      for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
        IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
        itemID = requestAIStatusChange.getItemID();
        String descript = requestAIStatusChange.getNewItemDescription();
        if(descript != null)
          ps.setString(1, descript);
        else
          ps.setNull(1, Types.CHAR);
        ps.setInt(2, itemID);
        ps.setInt(3, 6000);
        ps.addBatch();
        ctr++;
        if(isReachMaxBatchSize(ctr, 200)) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }
      if(ctr > 0) {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
      releaseResources(null, ps, null);
      // This pass runs only on release. It copies the new revision number and description onto
      // revs whose flags character 4 or 5 is '1'.
      if(bRelease) {
        sql.setLength(0);
        sql.append("update rev set rev_number = ?, description = ? , old_description = ? where item = ? ");
        // DAOUtil.subString() supplies the database's substring function name; positions are
        // 1-based, one character long.
        sql.append("and released = 0 and (" + DAOUtil.subString() + "(flags,4,1)='1' or ");
        sql.append(DAOUtil.subString() + "(flags, 5,1)='1') ");
        sql.append("and change in (select id from change c where c.id = change and class = ?)");
        ps = conn.prepareStatement(sql.toString());
        for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
          IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
          itemID = requestAIStatusChange.getItemID();
          String descript = requestAIStatusChange.getNewItemDescription();
          ps.setString(1, requestAIStatusChange.getNewRevNumber());
          if(descript != null) {
            ps.setString(2, descript);
            ps.setString(3, descript);
          } else {
            ps.setNull(2, Types.CHAR);
            ps.setNull(3, Types.CHAR);
          }
          ps.setInt(4, itemID);
          ps.setInt(5, 11907);
          ps.addBatch();
          ctr++;
          if(isReachMaxBatchSize(ctr, 200)) {
            ps.executeBatch();
            ps.clearBatch();
            ctr = 0;
          }
        }
        if(ctr > 0) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
        releaseResources(null, ps, null);
      }
      // Clears both revision numbers on the matching unreleased revs, so the description pass
      // below can select them by rev_number IS NULL.
      sql.setLength(0);
      sql.append("update rev set old_revnumber = null, rev_number = null where item = ? ");
      sql.append(" and released = 0 and change in (select id from change c where c.id = change and class in (?))");
      ps = conn.prepareStatement(sql.toString());
      for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
        IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
        itemID = requestAIStatusChange.getItemID();
        ps.setInt(1, itemID);
        ps.setInt(2, 1450);
        ps.addBatch();
        ctr++;
        if(isReachMaxBatchSize(ctr, 200)) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }
      if(ctr > 0) {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
      releaseResources(null, ps, null);
      sql.setLength(0);
      sql.append("update rev set description = ? where item = ? ");
      sql.append("and ((rev_number IS NULL and ");
      // When not releasing, the released condition widens to an OR group. The extra parenthesis
      // opened here is closed by whichever branch is appended below.
      if(!bRelease)
        sql.append("(");
      sql.append("released = 0 ");
      if(!bRelease)
        if(relDate != null)
          sql = sql.append("or release_date > to_date(?,'YYYY-MM-DD HH24:MI:SS')) ");
        else
          sql = sql.append("or released = 1) ");
      // With bRelease the result is "((rev_number IS NULL and released = 0 and change in (...)) or
      // (released = 0 and change in (...)))". The parentheses must stay balanced for both
      // branches.
      sql.append("and change in (select id from change c where c.id = change and class in (?, ?, ?))) ");
      sql.append("or (released = 0 and change in (select id from change c where c.id = change and class = ?)))");
      ps = conn.prepareStatement(sql.toString());
      int index;
      for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
        index = 1;
        IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
        itemID = requestAIStatusChange.getItemID();
        String descript = requestAIStatusChange.getNewItemDescription();
        if(descript != null)
          ps.setString(index++, descript);
        else
          ps.setNull(index++, Types.CHAR);
        ps.setInt(index++, itemID);
        // Must match the SQL built above: relDate is bound only when not releasing and non-null.
        if(!bRelease && relDate != null)
          ps.setString(index++, relDate);
        ps.setInt(index++, 7000);
        ps.setInt(index++, 8000);
        ps.setInt(index++, 11000);
        // This is the last placeholder, so index is not incremented.
        ps.setInt(index, 1450);
        ps.addBatch();
        ctr++;
        if(isReachMaxBatchSize(ctr, 200)) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }

      if(ctr > 0) {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
      releaseResources(null, ps, null);
      sql.setLength(0);
      sql.append("update rev set release_type = ? where item = ? and ");
      // On release, revs already carrying the new revision number are also matched, which adds one
      // placeholder bound at the bRelease step in the loop.
      sql = bRelease ? sql.append("(rev_number = ? or rev_number IS NULL) ") : sql.append("rev_number IS NULL ");
      sql.append("and ");
      if(!bRelease)
        sql.append("(");
      sql.append("released = 0 ");
      if(!bRelease)
        if(relDate != null)
          sql = sql.append("or release_date > to_date(?,'YYYY-MM-DD HH24:MI:SS')) ");
        else
          sql = sql.append("or released = 1) ");
      sql.append("and change in (select id from change c where c.id = change and class in (?, ?, ?))");
      ps = conn.prepareStatement(sql.toString());
      for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
        index = 1;
        IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
        itemID = requestAIStatusChange.getItemID();
        int oldRelType = requestAIStatusChange.getOldReleaseType();
        int newRelType = requestAIStatusChange.getNewReleaseType();
        if(newRelType == 0 && oldRelType != 0)
          newRelType = oldRelType;
        ps.setInt(index++, newRelType);
        ps.setInt(index++, itemID);
        // The order is release type, item, then optional revision number, then optional relDate,
        // then three class values; it must follow the SQL text exactly.
        if(bRelease)
          ps.setString(index++, requestAIStatusChange.getNewRevNumber());
        if(!bRelease && relDate != null)
          ps.setString(index++, relDate);
        ps.setInt(index++, 7000);
        ps.setInt(index++, 8000);
        ps.setInt(index, 11000);
        ps.addBatch();
        ctr++;
        if(isReachMaxBatchSize(ctr, 200)) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }

      if(ctr > 0) {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
    } catch(SQLException sqle) {
      throw new CMAppException(sqle);
    } finally {
      releaseResources(conn, ps, rs);
    }
  }

  /**
   * Overwrites description and release type on one item's rev for one change. A release type of 0
   * is written as NULL, and a null description as NULL.
   */
  private void rebase_revbasedatts_whileunrelease_ecrdevss(int curChangeId, int itemId, int relType, String descript) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      StringBuffer sql = new StringBuffer();
      conn = getConnection();
      sql.append("update rev set description = ?, release_type = ? where change = ? and item = ?");
      ps = conn.prepareStatement(sql.toString());
      int index = 1;
      if(descript != null)
        ps.setString(index++, descript);
      else
        ps.setNull(index++, Types.CHAR);
      if(relType != 0)
        ps.setInt(index++, relType);
      else
        ps.setNull(index++, Types.INTEGER);
      ps.setInt(index++, curChangeId);
      ps.setInt(index, itemId);
      ps.executeUpdate();
    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      releaseResources(conn, ps, rs);
    }
  }

  /**
   * Counts manu_by rows for the item, change and site. count(*) always returns one row; 0 stays
   * the default if it somehow does not.
   */
  public int revRedMfrCnt(int itemID, int changeID, int siteID) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int cnt = 0;
    try {
      StringBuffer sql = new StringBuffer();
      sql.append("SELECT count(*) FROM manu_by WHERE agile_part = ? and change_in = ? and site = ?");
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, itemID);
      ps.setInt(2, changeID);
      ps.setInt(3, siteID);
      rs = ps.executeQuery();
      if(rs.next())
        cnt = rs.getInt(1);
    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      releaseResources(conn, ps, rs);
    }
    return cnt;
  }

  public int revRedBomCnt(int itemID, int changeID, int siteID) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int cnt = 0;
    try {
      StringBuffer sql = new StringBuffer();
      sql.append("SELECT count(*) FROM bom WHERE item = ? and change_in = ? and site = ?");
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, itemID);
      ps.setInt(2, changeID);
      ps.setInt(3, siteID);
      rs = ps.executeQuery();
      if(rs.next())
        cnt = rs.getInt(1);
    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      releaseResources(conn, ps, rs);
    }
    return cnt;
  }

  /**
   * For each rev on the change, restores the latest released data for site-0 revs of the listed
   * classes, then adjusts pending flags. Default (site 0) revs and site-specific revs are handled
   * separately.
   */
  public void rebase_emco_unrelease(int changeID, int changeClass) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    PreparedStatement ps0 = null;
    ResultSet rs0 = null;
    StringBuffer sql = new StringBuffer();
    int itemID = 0;
    int site_id = 0;
    String revNumber = null;
    int reltype = 0;
    String descript = null;
    String relDate = null;
    int defaultChangeId = 0;
    try {
      conn = getConnection();
      sql.append("SELECT A.ITEM, A.SITE FROM REV A, ITEM B WHERE A.CHANGE = ? and A.ITEM = B.ID");
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, changeID);
      for(rs = ps.executeQuery(); rs.next();) {
        itemID = rs.getInt(1);
        site_id = rs.getInt(2);
        // Only site 0 revs are rebased from the latest released revision; site-specific revs skip
        // this step.
        if((changeClass == 6000 || changeClass == 1450) && site_id == 0) {
          Object tmpArr[] = get_latest_released_rev(itemID);
          revNumber = (String)tmpArr[0];
          // get_latest_released_rev always fills index 1 with a number string, so this parse does
          // not see null.
          reltype = Integer.parseInt(tmpArr[1].toString());
          descript = (String)tmpArr[2];
          relDate = (String)tmpArr[3];
          rebase_eco_rev(itemID, revNumber, reltype, descript, relDate, false);
        }
        String defaultRevNumber = null;
        int defaultFlag = 0;
        sql.setLength(0);
        sql.append("SELECT count(*) from rev where item = ? and site = 0 and latest_flag = 1");
        // Frees the statement left from the previous row before preparing a new one on the same
        // variable.
        releaseResources(null, ps0, rs0);
        ps0 = conn.prepareStatement(sql.toString());
        ps0.setInt(1, itemID);
        rs0 = ps0.executeQuery();
        if(rs0.next())
          defaultFlag = rs0.getInt(1);
        // The second query runs only when a latest default rev exists; otherwise defaultRevNumber
        // stays null and defaultChangeId keeps the previous row's value.
        if(defaultFlag > 0) {
          sql.setLength(0);
          sql.append("select rev_number,change from rev where item = ? and site = 0 and latest_flag = 1");
          releaseResources(null, ps0, rs0);
          ps0 = conn.prepareStatement(sql.toString());
          ps0.setInt(1, itemID);
          rs0 = ps0.executeQuery();
          if(rs0.next()) {
            defaultRevNumber = rs0.getString(1);
            defaultChangeId = rs0.getInt(2);
          }

          releaseResources(null, ps0, rs0);
        }
        if(changeClass == 6000 && site_id == 0) {
          adjustPendingEMCOFlags(itemID, defaultRevNumber, -1, 1);
          adjustPendingECRDevSSFlags(itemID, defaultChangeId, defaultRevNumber, -1, 1);
        } else
        if(changeClass == 1450 && site_id == 0) {
          adjustPendingEMCOFlags(itemID, defaultRevNumber, -1, 0);
          adjustPendingSCOFlags(itemID, defaultRevNumber, -1, 0);
          adjustPendingECRDevSSFlags(itemID, defaultChangeId, defaultRevNumber, -1, 0);
        } else {
          // site-specific revision: check whether it was made against the default revision
          defaultFlag = 0;
          sql.setLength(0);
          sql.append("SELECT count(*) FROM REV A WHERE A.ITEM = ? and A.site = ? and A.change = ? ");
          // SQL "= ?" never matches NULL, so a missing default revision needs the IS NULL form and
          // one fewer bind.
          if(defaultRevNumber != null)
            sql.append("and A.rev_number = ?");
          else
            sql.append("and A.rev_number is null");
          ps0 = conn.prepareStatement(sql.toString());
          ps0.setInt(1, itemID);
          ps0.setInt(2, site_id);
          ps0.setInt(3, changeID);
          if(defaultRevNumber != null)
            ps0.setString(4, defaultRevNumber);
          rs0 = ps0.executeQuery();
          if(rs0.next())
            defaultFlag = rs0.getInt(1);
          releaseResources(null, ps0, rs0);
          if(defaultFlag > 0)
            adjustPendingEMCOFlags(itemID, defaultRevNumber, site_id, 1);

          sql.setLength(0);
          // This variable is reused to hold this change's own site revision number, not the
          // default one.
          defaultRevNumber = null;
          sql.append("select rev_number from rev A where A.item = ? and A.change = ? and A.site = ?");
          ps0 = conn.prepareStatement(sql.toString());
          ps0.setInt(1, itemID);
          ps0.setInt(2, changeID);
          ps0.setInt(3, site_id);
          rs0 = ps0.executeQuery();
          // If no row is found, null is passed on to adjustPendingSCOFlags.
          if(rs0.next())
            defaultRevNumber = rs0.getString(1);
          
          adjustPendingSCOFlags(itemID, defaultRevNumber, site_id, 1);
        }
      }

    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      // The inner statement is released separately because the final call also closes the shared
      // connection.
      releaseResources(null, ps0, rs0);
      releaseResources(conn, ps, rs);
    }
  }

  public void rebase_ecrdevss_unrelease(int changeID, int changeClass) throws CMAppException {
    // Only the three listed class values are handled; any other class returns without touching the
    // database.
    if(changeClass != 7000 && changeClass != 8000 && changeClass != 11000)
      return;
    int itemID = 0;
    int site_id = 0;
    String revNumber = null;
    int reltype = 0;
    String descript = null;
    int toChangeId = 0;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    PreparedStatement ps0 = null;
    ResultSet rs0 = null;
    StringBuffer sql = new StringBuffer();

    try {
      conn = getConnection();
      sql.append("SELECT A.ITEM, A.SITE , A.REV_NUMBER FROM REV A, ITEM B WHERE A.CHANGE = ? and A.ITEM = B.ID");
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, changeID);
      for(rs = ps.executeQuery(); rs.next();) {
        itemID = rs.getInt(1);
        site_id = rs.getInt(2);
        revNumber = rs.getString(3);
        if(site_id == 0) {
          // Index 1 and index 3 are parsed as ints, so a null there would throw
          // NumberFormatException.
          String tmpArr[] = get_item_info_upon_rev(itemID, revNumber);
          reltype = Integer.parseInt(tmpArr[1]);
          descript = tmpArr[2];
          toChangeId = Integer.parseInt(tmpArr[3]);
          rebase_revbasedatts_whileunrelease_ecrdevss(changeID, itemID, reltype, descript);
        }
        // Flag adjustment runs only for site 0 revs; toChangeId comes from the same row's lookup
        // above.
        if((changeClass != 7000 && changeClass != 11000 && changeClass != 8000) || site_id != 0)
          continue;
        adjustECRDevSSAIFlagsWhileUnrelease(changeID, itemID, toChangeId);
      }

    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      releaseResources(null, ps0, rs0);
      releaseResources(conn, ps, rs);
    }
  }

  /**
   * Returns {revision number, release type as a string, description, release date as a string}.
   * The revision number and date are null when nothing is released, and the release type is then
   * "0".
   */
  public Object[] get_latest_released_rev(int itemID) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String results[] = new String[4];
    int reltype = 0;
    String relDate = null;
    StringBuffer sql = new StringBuffer();
    try {
      sql.append("SELECT a.rev_number, a.description FROM rev a, change b WHERE a.item = ? ");
      sql.append("AND a.released = 1 AND a.change = b.id AND b.class = ? ");
      sql.append("AND b.delete_flag is null AND a.site = 0 ORDER BY a.release_date DESC");
      if(DEBUG)
        LOG.debug("SQL Statement===" + sql.toString());
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, itemID);
      ps.setInt(2, 6000);
      rs = ps.executeQuery();
      // Only the first row is used; ORDER BY release_date DESC makes it the most recent release.
      if(rs.next()) {
        String revNumber = rs.getString(1);
        String description = rs.getString(2);
        results[0] = revNumber;
        results[2] = description;
        releaseResources(null, ps, rs);
      } else {
        // no released revision: take the description of the introductory revision
        sql.setLength(0);
        // change = 0 selects the rev that has no change, so the description still comes back for a
        // never-released item.
        sql.append("SELECT description FROM rev WHERE item = ? and change = 0");
        ps.close();
        ps = conn.prepareStatement(sql.toString());
        ps.setInt(1, itemID);
        rs = ps.executeQuery();
        if(rs.next()) {
          String description = rs.getString(1);
          results[2] = description;
        }
        releaseResources(null, ps, rs);
      }

      sql.setLength(0);
      sql.append("SELECT a.release_type, ");
      sql.append(AServerDate.DBGetDateFormat("a.release_date"));
      // itemID is an int, so appending it directly cannot inject text.
      sql.append(" FROM rev a, change b WHERE a.item = ");
      sql.append(itemID);
      // This query matches two class values, while the revision number query above matches only
      // one. The type and date may therefore come from a different rev than the revision number.
      sql.append(" AND a.released = 1 AND a.change = b.id AND b.class IN (?, ?) ");
      sql.append("AND b.delete_flag is null AND a.site = 0 ORDER BY a.release_date DESC");
      if(DEBUG)
        LOG.debug("SQL Statement===" + sql.toString());
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, 6000);
      ps.setInt(2, 1450);
      rs = ps.executeQuery();
      if(rs.next()) {
        reltype = rs.getInt(1);
        relDate = rs.getString(2);
      }

      // Stored as a string, so the caller must parse it back.
      results[1] = Integer.toString(reltype);
      results[3] = relDate;
    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      releaseResources(conn, ps, rs);
    }
    return results;
  }

}
