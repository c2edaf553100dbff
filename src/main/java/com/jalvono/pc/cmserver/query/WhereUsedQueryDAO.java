/*
 * Keeps derived state in sync after changes by rewriting the flags string of BOM and priceline
 * rows and switching the active column of manu_by rows on or off. Most operations come in two
 * forms: one takes a single item and concatenates its ids into the SQL text, and the other takes a
 * list of parameter objects and binds each entry into one prepared statement. The flag methods all
 * follow the same steps: select id and flags, pass the flags to SetupDAO.constructNewFlags with a
 * position (3 or 4) and a value (0 or 1), queue an update by id in a JDBC batch, flush it every
 * 200 rows, and flush the rest after the loop. Every method that touches the database gets its own
 * connection from getConnection and hands it back in its finally block. SQLException is turned
 * into CMAppException.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.change.ParaForClearReleasedSite;
import com.jalvono.pc.cmserver.change.ParaUpdRev;
import com.jalvono.pc.cmserver.change.ParaUpdRevOldRev;
import com.jalvono.util.AServerDate;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Singleton DAO: apart from its fields, no state is kept between calls, so each call's queries and
 * updates are independent.
 */
public class WhereUsedQueryDAO extends BaseDAO {
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(WhereUsedQueryDAO.class.getName());
    /**
     * Read once when the class loads, so a later change of the log level is not reflected here. It
     * is public and not final, so other code can overwrite it.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    /**
     * Created eagerly during class initialisation. Because the constructor is package-private,
     * code outside this package reaches the object only through getInstance.
     */
    private static WhereUsedQueryDAO instance = new WhereUsedQueryDAO();
    /**
     * getOrclStr returns this text for null or zero-length input instead of a quoted literal.
     */
    private String orclNullStr = "null";
    /**
     * Captured once when the singleton is built. Every flag rewrite in this class goes through its
     * constructNewFlags.
     */
    private SetupDAO setupDAO = SetupDAO.getInstance();

    public static WhereUsedQueryDAO getInstance() {
        return instance;
    }

    WhereUsedQueryDAO() {
    }

    /**
     * For one item at one site, takes each BOM row that is not changed out and whose change_in is
     * 0, equal to changeID, or points at a change with a release date. It writes back that row's
     * flags with positions 3 and 4 both set to 1.
     */
    public void setDefaultSiteChangeReleased(IClientContext hContext,
                                             int affectedItemID,
                                             int changeID,
                                             int siteID,
                                             String revNumber)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            StringBuffer sql = new StringBuffer();
            // The ints are concatenated as digits. For example, item 12, site 3 and change 40 give
            // "where item = 12 and change_out = 0 and site = 3 and (change_in = 0 or change_in =
            // 40 or exists ...)". The exists subquery is correlated on the outer row's change_in.
            sql.append("select id, flags from BOM")
                    .append(" where item = " + affectedItemID
                            + " and change_out = 0 "
                            + "and site = " + siteID
                            + " and ("
                            + "change_in = 0 "
                            + "or change_in = " + changeID
                            + " or exists (select 1 from change "
                            + "where id = change_in "
                            + "and release_date is not null))");

            if (ps != null) {
                ps.close();
            }
            ps = con.prepareStatement(sql.toString());

            if (rset != null) {
                rset.close();
            }
            rset = ps.executeQuery();


            // The update is prepared once and reused for every selected row. It runs on the same
            // connection while the select's result set is still being read.
            ps2 = con.prepareStatement(
                    "update BOM set flags = ? where id = ?");

            int bomId;
            String flags;
            int count = 0;
            while (rset.next()) {
                bomId = rset.getInt(1);

                flags = rset.getString(2);

                // The calls are chained: the second gets the string the first returned, so the
                // stored value carries both the position 3 and the position 4 change.
                flags = setupDAO.constructNewFlags(flags, 3, 1);
                flags = setupDAO.constructNewFlags(flags, 4, 1);

                ps2.setString(1, flags);
                ps2.setInt(2, bomId);
                ps2.addBatch();
                // Keeps each batch at no more than 200 statements. For 450 rows, batches of 200
                // and 200 run inside the loop, and the remaining 50 run after it.
                if (++count >= 200) {
                    ps2.executeBatch();
                    ps2.clearBatch();
                    count = 0;
                }
            }//end of while
            // count is 0 when no rows matched or when the row count is an exact multiple of 200,
            // so no empty batch is executed.
            if (count > 0) {
                ps2.executeBatch();
            }
        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            // ps2 is released on its own first, so the connection is given back only in the last
            // call, after every statement on it is done.
            this.releaseResources(null, ps2, null);
            this.releaseResources(con, ps, rset);
        }
    } //end of setDefaultSiteChangeReleased

    /**
     * implemented by jdbc batch
     */
    public void setDefaultSiteChangeReleased(IClientContext hContext, ArrayList updRevList)
            throws CMAppException {
        // Same filter and same flag change as the single-item form, repeated for each list entry.
        // Elements must be ParaUpdRevOldRev, and the list must be non-null. Rows from all entries
        // feed one shared batch.
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            ParaUpdRevOldRev paraUpdRev;
            StringBuffer sql = new StringBuffer();
            // Placeholder order: 1 is the item, 2 is the site, 3 is the change id matched against
            // change_in. It is bound from getId_in below.
            sql.append("select id, flags from BOM")
                    .append(" where item = ?")
                    .append(" and change_out = 0 ")
                    .append("and site = ?")
                    .append(" and (change_in = 0")
                    .append(" or change_in = ?")
                    .append(" or exists (select 1 from change")
                    .append(" where id = change_in")
                    .append(" and release_date is not null))");

            ps = con.prepareStatement(sql.toString());

            ps2 = con.prepareStatement(
                    "update BOM set flags = ? where id = ?");

            int bomId;
            String flags;

            int count = 0;
            for (int i = 0; i < updRevList.size(); i++) {
                // An element of another class throws ClassCastException. It is not a SQLException,
                // so it passes the catch unwrapped, but the finally block still runs.
                paraUpdRev = (ParaUpdRevOldRev) updRevList.get(i);

                ps.setInt(1, paraUpdRev.getItemID());
                ps.setInt(2, paraUpdRev.getSiteID());
                ps.setInt(3, paraUpdRev.getId_in());

                // Closes the result set from the previous entry before ps runs again, so only one
                // result set from ps is open at a time.
                releaseResources(null, null, rset);
                rset = ps.executeQuery();

                while (rset.next()) {
                    bomId = rset.getInt(1);

                    flags = rset.getString(2);

                    flags = setupDAO.constructNewFlags(flags, 3, 1);
                    flags = setupDAO.constructNewFlags(flags, 4, 1);

                    ps2.setString(1, flags);
                    ps2.setInt(2, bomId);
                    ps2.addBatch();

                    // count is not reset between entries, so a batch can hold rows from several
                    // entries. Entries yielding 150 and 100 rows trigger a flush at the 50th row
                    // of the second entry, and the last 50 are flushed after the loop.
                    if (++count >= 200) {
                        ps2.executeBatch();
                        ps2.clearBatch();
                        count = 0;
                    }
                }//end of while
            }// end of for
            if (count > 0) {
                ps2.executeBatch();
            }
        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(null, ps2, null);
            // ps2 first, then the connection together with ps and the last result set.
            this.releaseResources(con, ps, rset);
        }
    } //end of setDefaultSiteChangeReleased

    /**
     * For every item that has a rev row on changeID, sets active on that item's manu_by entries
     * whose manu_part is 0.
     */
    public void adjustActiveDummy(IClientContext hContext, int changeID)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null; //check active
        PreparedStatement ps3 = null; //set manu
        ResultSet rset = null;
        try {
            con = this.getConnection();
            int itemID;
            StringBuffer sql = new StringBuffer();
            sql.append("select item").
                    append(" from rev").
                    append(" where change = " + changeID);
            // Outer cursor: one row per rev on the change. An item with several rev rows appears
            // several times.
            ps = con.prepareStatement(sql.toString());

            sql = new StringBuffer();
            sql.append("select ID").
                    append(" from manu_by").
                    append(" where agile_part = ?").
                    append(" and manu_part != 0").
                    append(" and active = 1");
            // Existence probe only. The ID column is never read; the code only checks whether a
            // row comes back.
            ps2 = con.prepareStatement(sql.toString());

            sql = new StringBuffer();
            sql.append("update manu_by").
                    append(" set active = ?").
                    append(" where agile_part = ?").
                    append(" and manu_part = 0");
            // Touches only rows with manu_part 0, while the probe reads only rows with manu_part
            // != 0. Updates still waiting in the batch therefore cannot change the result of a
            // later probe.
            ps3 = con.prepareStatement(sql.toString());

            int count = 0;

            // All three statements are prepared before the outer cursor opens. The probe and the
            // batched updates then run on the same connection while this result set is being read.
            rset = ps.executeQuery();
            while (rset.next()) {
                itemID = rset.getInt(1);

                ResultSet rset2 = null;
                ps2.setInt(1, itemID);
                rset2 = ps2.executeQuery();
                int active = 0;
                // the dummy entry is active only when no real manufacturer part is active
                if (rset2.next()) {
                } else
                    active = 1;
                // The probe's result set is closed on every pass, so at most one is open next to
                // the outer cursor.
                releaseResources(null, null, rset2);

                // Example: an item with one active real manufacturer entry makes the probe return
                // a row, so 0 is bound here. An item with none gets 1.
                ps3.setInt(1, active);
                ps3.setInt(2, itemID);
                ps3.addBatch();

                // A repeated item queues one update per rev row. Each carries the same value,
                // because the probe never sees this batch's changes.
                if (++count >= 200) {
                    ps3.executeBatch();
                    ps3.clearBatch();
                    count = 0;
                }
            }
            if (count > 0) {
                ps3.executeBatch();
            }

        }//end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            // Statements are released in reverse order of preparation; the connection is released
            // with ps in the final call.
            this.releaseResources(null, ps3, null);
            this.releaseResources(null, ps2, null);
            this.releaseResources(con, ps, rset);
        }
    } //end of adjustActiveDummy


    /**
     * Sets active to 1 on the item's real manufacturer entries (manu_part != 0) that are not
     * changed out and whose change_in is 0, equal to changeID, or a released change. It runs as
     * one update statement with no result set.
     */
    public void setActiveSitechange(IClientContext hContext,
                                    int affectedItemID,
                                    int changeID,
                                    int siteID,
                                    String revNumber)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            StringBuffer sql = new StringBuffer();

            // Example: item 12 and change 40 give "where agile_part = 12 and manu_part != 0 and
            // change_out = 0 and (change_in = 0 or change_in = 40 or exists ...)".
            sql.append("update manu_by")
                    .append(" set active = 1")
                    .append(" where agile_part = " + affectedItemID
                            + " and manu_part != 0"
                            + " and change_out = 0 "
                            + " and (change_in = 0"
                            + " or change_in = " + changeID
                            + " or exists (select 1 from change"
                            + " where id = change_in and release_date is not null))");

            // execSQL prepares, runs and closes its own statement and wraps any SQLException, so
            // only CMAppException can arrive here.
            execSQL(con, sql.toString());
        }//end of try
        catch (CMAppException ex) {
            throw ex;
        } //end of catch(AppException)
        finally {
            // ps and rset are never assigned in this method; only con is non-null when
            // releaseResources is called.
            this.releaseResources(con, ps, rset);
        }
    } //end of setActiveSitechange

    /**
     * implemented by jdbc batch
     */
    public void setActiveSitechange(IClientContext hContext,
                                    ArrayList updRevList)
            throws CMAppException {
        // List form of the update above. Each ParaUpdRev entry queues one update; no select is
        // run. getId_in supplies the change id, and the list must be non-null.
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = this.getConnection();

            // Placeholder 1 is the item and 2 is the change id. The filter matches the single-item
            // form.
            String sql = "update manu_by set active = 1 "
                    + "where agile_part = ? "
                    + "and manu_part != 0 "
                    + "and change_out = 0 "
                    + " and (change_in = 0"
                    + " or change_in = ?"
                    + " or exists (select 1 from change"
                    + " where id = change_in"
                    + " and release_date is not null))";

            ps = con.prepareStatement(sql);
            int count = 0;
            for (int i = 0; i < updRevList.size(); i++) {
                ParaUpdRev paraUpdRev = (ParaUpdRev) updRevList.get(i);

                ps.setInt(1, paraUpdRev.getItemID());
                ps.setInt(2, paraUpdRev.getId_in());

                // addBatch records the parameter values bound at this moment, so rebinding on the
                // next pass does not alter entries already queued.
                ps.addBatch();
                if (++count >= 200) {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            if (count > 0) {
                ps.executeBatch();
            }
        } //end of try
        catch (SQLException ex) {
            throw new CMAppException(ex);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(con, ps, null);
        }
    } //end of setActiveSitechange


    /**
     * Sets only position 4 to 1, leaving position 3 unchanged. Which change_in values qualify
     * depends on siteID.
     */
    public void setDefaultSitechange(IClientContext hContext,
                                     int affectedItemID,
                                     int changeID,
                                     int siteID,
                                     String revNumber)
            throws CMAppException {
        StringBuffer sql = new StringBuffer();
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            sql.append("select id, flags from BOM");

            // The parenthesis opened before change_in = 0 stays open. Each branch below appends
            // the closing "))", so both forms are balanced.
            sql.append(" where item =? and change_out = 0 and site = ? and (change_in = 0 or change_in =?");

            // With site 0, a row qualifies through any change with a release date. Otherwise it
            // needs a released rev row for the same item and site on that change, whose rev_number
            // is null or equal to revNumber.
            if (siteID == 0) {
                sql.append(" or exists (select 1 from change where id = change_in and release_date is not null))");

            } else {
                sql.append(" or exists (select 1 from rev")
                        .append(" where change = change_in")
                        .append(" and item =? ")
                        .append(" and released = 1")
                        .append(" and ((rev_number is null) or (rev_number = ? ")
                        .append(")) and site =?))");
            }

            ps = con.prepareStatement(sql.toString());

            // These three bindings are shared by both forms. Their order follows the placeholders:
            // item, site, change.
            ps.setInt(1, affectedItemID);
            ps.setInt(2, siteID);
            ps.setInt(3, changeID);

            // Example: siteID 5 binds six values: item, 5, change, item, revNumber, 5. With siteID
            // 0 only the first three exist, and binding more would be out of range.
            if (siteID != 0) {
                ps.setInt(4, affectedItemID);
                ps.setString(5, revNumber);
                ps.setInt(6, siteID);
            }

            rset = ps.executeQuery();


            // Prepared after the select has run, then reused for every selected row.
            ps2 = con.prepareStatement(
                    "update BOM set flags = ? where id = ?");


            int count = 0;
            int bomId;
            String flags = null;
            while (rset.next()) {
                bomId = rset.getInt(1);
                flags = rset.getString(2);
                // Only position 4 is changed here, unlike setDefaultSiteChangeReleased, which also
                // sets position 3.
                flags = setupDAO.constructNewFlags(flags, 4, 1);

                ps2.setString(1, flags);
                ps2.setInt(2, bomId);

                ps2.addBatch();

                if (++count >= 200) {
                    ps2.executeBatch();
                    ps2.clearBatch();
                    count = 0;
                }
            }//end of while
            if (count > 0) {
                ps2.executeBatch();
            }
        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(null, ps2, null);
            this.releaseResources(con, ps, rset);
        }
    } //end of setDefaultSitechange

    /**
     * implemented by jdbc batch
     */
    public void setDefaultSitechange(IClientContext hContext,
                                     ArrayList paraList)
            throws CMAppException {
        // List form. Both select variants are prepared once, and each entry picks one by its site.
        // Parameter 3 is a rev id, turned into a change id by the subquery. Elements must be
        // ParaUpdRevOldRev.
        StringBuffer sql = new StringBuffer();
        String sql2 = "";
        String sql3 = "";
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement psSite = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            // If the rev id matches no row, the scalar subquery yields null and the comparison is
            // never true. Then only change_in = 0 or the exists clause can select a row.
            sql.append("select id, flags from BOM")
                    .append(" where item = ?")
                    .append(" and change_out = 0 ")
                    .append("and site = ?")
                    .append(" and (change_in = 0")
                    .append(" or change_in = (select change from rev where id = ?) ");
            // Closes both the exists subquery and the parenthesis left open in sql, for site 0.
            sql2 = " or exists (select 1 from change where id = change_in and release_date is not null))";

            // Rev-based tail for a non-zero site. It adds placeholders 4 to 6 (item, rev number,
            // site) and also closes both parentheses.
            sql3 = " or exists (select 1 from rev" + " where change = change_in" + " and item = ?" + " and released = 1" + " and ((rev_number is null) or (rev_number = ?))" +
                    " and site = ?))";

            // Both statements share the same prefix; only the tail differs. They are prepared
            // once, outside the loop.
            ps = con.prepareStatement(sql.toString() + sql2);
            psSite = con.prepareStatement(sql.toString() + sql3);
            ps2 = con.prepareStatement("update BOM set flags = ? where id = ?");


            int count = 0;
            for (int i = 0; i < paraList.size(); i++) {
                // Closes the previous entry's result set first, whichever of the two statements
                // produced it.
                releaseResources(null, null, rset);

                ParaUpdRevOldRev paraUpdRev = (ParaUpdRevOldRev) paraList.get(i);

                int siteID = paraUpdRev.getSiteID();
                // Example: an entry with site 0 binds three values on ps. An entry with site 7
                // binds item, 7, rev id, item, rev number, 7 on psSite.
                if (siteID == 0) {
                    ps.setInt(1, paraUpdRev.getItemID());
                    ps.setInt(2, siteID);
                    ps.setInt(3, paraUpdRev.getRevID());
                    rset = ps.executeQuery();
                } else {
                    psSite.setInt(1, paraUpdRev.getItemID());
                    psSite.setInt(2, siteID);
                    psSite.setInt(3, paraUpdRev.getRevID());

                    psSite.setInt(4, paraUpdRev.getItemID());
                    psSite.setString(5, paraUpdRev.getRevNumber());
                    psSite.setInt(6, siteID);
                    rset = psSite.executeQuery();
                }

                int bomId;
                String flags = null;
                while (rset.next()) {
                    bomId = rset.getInt(1);

                    flags = rset.getString(2);
                    flags = setupDAO.constructNewFlags(flags, 4, 1);

                    ps2.setString(1, flags);
                    ps2.setInt(2, bomId);

                    ps2.addBatch();

                    // The counter spans all entries and both select variants, because every update
                    // goes to the one ps2 batch.
                    if (++count >= 200) {
                        ps2.executeBatch();
                        ps2.clearBatch();
                        count = 0;
                    }
                }//end of while
            }
            if (count > 0) {
                ps2.executeBatch();
            }
        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(null, ps2, null);
            this.releaseResources(null, psSite, null);
            // Three statements share the connection; it is released in the last call, with ps and
            // the final result set.
            this.releaseResources(con, ps, rset);
        }
    } //end of setDefaultSitechange

    /**
     * For one item at one site, sets position 4 to 0 on every BOM row that is not changed out,
     * whatever its change_in.
     */
    public void clearSiteDefault(IClientContext hContext,
                                 int affectedItemID,
                                 int siteID)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            StringBuffer sql = new StringBuffer();
            // Unlike the set methods, there is no change_in condition, so rows introduced by any
            // change are included.
            sql.append("select id, flags from BOM")
                    .append(" where item = " + affectedItemID
                            + " and  change_out = 0 "
                            + "and site = " + siteID);

            ps = con.prepareStatement(sql.toString());
            rset = ps.executeQuery();


            ps2 = con.prepareStatement(
                    "update BOM set flags = ? where id = ?");

            int bomId;
            String flags;

            int count = 0;
            while (rset.next()) {
                bomId = rset.getInt(1);

                flags = rset.getString(2);


                // Value 0 here, where the default-setting methods pass 1 for the same position.
                flags = setupDAO.constructNewFlags(flags, 4, 0);


                ps2.setString(1, flags);
                ps2.setInt(2, bomId);
                ps2.addBatch();

                if (++count >= 200) {
                    ps2.executeBatch();
                    ps2.clearBatch();
                    count = 0;
                }
            }//end of while
            if (count > 0) {
                ps2.executeBatch();
            }
        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(null, ps2, null);
            this.releaseResources(con, ps, rset);
        }
    } //end of clearSiteDefault

    /**
     * implemented by jdbc batch
     */
    public void clearSiteDefault(IClientContext hContext, ArrayList updRevList)
            throws CMAppException {
        // List form. Each ParaUpdRev entry binds its item and site into the same select. All
        // matching rows share one batch, and the list must be non-null.
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            String sql = "select id, flags from BOM"
                    + " where item = ?"
                    + " and  change_out = 0 "
                    + "and site = ?";
            ps = con.prepareStatement(sql);


            ps2 = con.prepareStatement(
                    "update BOM set flags = ? where id = ?");

            int bomId;
            String flags;

            int count = 0;
            for (int i = 0; i < updRevList.size(); i++) {
                ParaUpdRev paraUpdRev = (ParaUpdRev) updRevList.get(i);
                ps.setInt(1, paraUpdRev.getItemID());
                ps.setInt(2, paraUpdRev.getSiteID());

                // Closes the earlier entry's result set before ps is run again.
                releaseResources(null, null, rset);
                rset = ps.executeQuery();
                while (rset.next()) {
                    bomId = rset.getInt(1);

                    flags = rset.getString(2);


                    flags = setupDAO.constructNewFlags(flags, 4, 0);


                    ps2.setString(1, flags);
                    ps2.setInt(2, bomId);
                    ps2.addBatch();

                    if (++count >= 200) {
                        ps2.executeBatch();
                        ps2.clearBatch();
                        count = 0;
                    }
                }
            }
            if (count > 0) {
                ps2.executeBatch();
            }

        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(null, ps2, null);
            this.releaseResources(con, ps, rset);
        }
    } //end of clearSiteDefault

    /**
     * Sets active to 0 on every manu_by row of the item at the site, including entries with
     * manu_part 0 and rows in any change state.
     */
    public void clearActiveSite(IClientContext hContext,
                                int affectedItemID,
                                int siteID)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            StringBuffer sql = new StringBuffer();

            sql.append("update manu_by")
                    .append(" set active = 0")
                    .append(" where agile_part = " + affectedItemID
                            + " and site = " + siteID);

            // One statement: execSQL prepares it, runs it and closes it, and this method then
            // gives back the connection.
            execSQL(con, sql.toString());
        }//end of try
        catch (CMAppException ex) {
            throw ex;
        } //end of catch(AppException)
        finally {
            this.releaseResources(con, ps, rset);
        }
    } //end of clearActiveSite

    /**
     * implemented by jdbc batch
     */
    public void clearActiveSite(IClientContext hContext,
                                ArrayList updRevList)
            throws CMAppException {
        // List form. Each entry queues one update bound with its item and site; no rows are read,
        // and the list must be non-null.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            String sql = "update manu_by set active = 0"
                    + " where agile_part = ?"
                    + " and site = ?";

            ps = con.prepareStatement(sql);
            int count = 0;
            for (int i = 0; i < updRevList.size(); i++) {
                ParaUpdRev paraUpdRev = (ParaUpdRev) updRevList.get(i);

                ps.setInt(1, paraUpdRev.getItemID());
                ps.setInt(2, paraUpdRev.getSiteID());
                ps.addBatch();

                // Flushes every 200 queued updates; the remainder is executed after the loop.
                if (++count >= 200) {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            if (count > 0) {
                ps.executeBatch();
            }
        }//end of try
        catch (SQLException ex) {
            throw new CMAppException(ex);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(con, ps, rset);
        }
    } //end of clearActiveSite

    /**
     * Sets active to 1 only on the item's real manufacturer entries with change_in and change_out
     * both 0. Rows tied to a change are left alone.
     */
    public void setActiveItrorev(IClientContext hContext, int affectedItemID)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            StringBuffer sql = new StringBuffer();
            sql.append("update manu_by")
                    .append(" set active = 1")
                    .append(" where agile_part = " + affectedItemID
                            + " and manu_part != 0 "
                            + " and change_out = 0 "
                            + " and change_in = 0");

            execSQL(con, sql.toString());
        }//end of try
        catch (CMAppException ex) {
            throw ex;
        } //end of catch(AppException)
        finally {
            this.releaseResources(con, ps, rset);
        }
    } //end of setActiveItrorev

    /**
     * implemented by jdbc batch
     */
    public void setActiveItrorev(IClientContext hContext, ArrayList updRevList)
            throws CMAppException {
        // List form. Only the item id is bound per entry, and each entry queues one update. The
        // list must be non-null.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            String sql = "update manu_by set active = 1"
                    + " where agile_part = ?"
                    + " and manu_part != 0 "
                    + " and change_out = 0 "
                    + " and change_in = 0";

            ps = con.prepareStatement(sql);

            int count = 0;
            for (int i = 0; i < updRevList.size(); i++) {
                ParaUpdRev paraUpdRev = (ParaUpdRev) updRevList.get(i);

                ps.setInt(1, paraUpdRev.getItemID());
                ps.addBatch();

                if (++count >= 200) {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            if (count > 0) {
                ps.executeBatch();
            }
        }//end of try
        catch (SQLException ex) {
            throw new CMAppException(ex);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(con, ps, rset);
        }
    } //end of setActiveItrorev

    /**
     * Sets position 4 to 1 on every BOM row of the item with change_in and change_out both 0, at
     * any site.
     */
    public void setIntrorevDefault(IClientContext hContext, int affectedItemID)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            StringBuffer sql = new StringBuffer();
            // There is no site condition, so rows at every site are included.
            sql.append("select id, flags from BOM")
                    .append(" where item = " + affectedItemID
                            + " and change_in = 0 "
                            + "and change_out = 0");

            ps = con.prepareStatement(sql.toString());

            rset = ps.executeQuery();


            ps2 = con.prepareStatement(
                    "update BOM set flags = ? where id = ?");

            int bomId;
            String flags;

            int count = 0;
            while (rset.next()) {
                bomId = rset.getInt(1);

                flags = rset.getString(2);


                flags = setupDAO.constructNewFlags(flags, 4, 1);


                ps2.setString(1, flags);
                ps2.setInt(2, bomId);
                ps2.addBatch();

                if (++count >= 200) {
                    ps2.executeBatch();
                    ps2.clearBatch();
                    count = 0;
                }
            }//end of while
            if (count > 0) {
                ps2.executeBatch();
            }
        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(null, ps2, null);
            this.releaseResources(con, ps, rset);
        }
    } //end of setIntrorevDefault

    /**
     * implemented by jdbc batch
     */
    public void setIntrorevDefault(IClientContext hContext,
                                   ArrayList updRevList)
            throws CMAppException {
        // List form. Each ParaUpdRev entry reruns the select for its item, and all resulting rows
        // feed one batch. The list must be non-null.
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            StringBuffer sql = new StringBuffer();
            sql.append("select id, flags from BOM")
                    .append(" where item = ?")
                    .append(" and change_in = 0 ")
                    .append("and change_out = 0");

            ps = con.prepareStatement(sql.toString());

            ps2 = con.prepareStatement("update BOM set flags = ? where id = ?");


            int count = 0;
            for (int i = 0; i < updRevList.size(); i++) {
                ParaUpdRev paraUpdRev = (ParaUpdRev) updRevList.get(i);

                ps.setInt(1, paraUpdRev.getItemID());

                // Closes the previous entry's result set before ps runs again.
                releaseResources(null, null, rset);

                rset = ps.executeQuery();

                int bomId;
                String flags;
                while (rset.next()) {
                    bomId = rset.getInt(1);

                    flags = rset.getString(2);


                    flags = setupDAO.constructNewFlags(flags, 4, 1);


                    ps2.setString(1, flags);
                    ps2.setInt(2, bomId);
                    ps2.addBatch();

                    // count carries over between entries, so a flush can happen in the middle of
                    // an entry's rows.
                    if (++count >= 200) {
                        ps2.executeBatch();
                        ps2.clearBatch();
                        count = 0;
                    }

                }//end of while
            }
            if (count > 0) {
                ps2.executeBatch();
            }
        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(null, ps2, null);
            this.releaseResources(con, ps, rset);
        }
    } //end of setIntrorevDefault

    /**
     * For priceline rows of the given price with change_in and change_out both 0, computes new
     * flags with position 4 set to 1 from the first row read. It writes them back with the current
     * server time. If nothing matches, no update runs.
     */
    public void setIntrorevPriceDefault(IClientContext context, int affectedItemID)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();
            StringBuffer sql = new StringBuffer();
            sql.append("select flags from priceline").append(" where price = ? and change_in = 0 and change_out = 0");
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, affectedItemID);
            rset = ps.executeQuery();
            // Only the first row is read, and its flags are the base for the value written.
            if (rset.next()) {
                String flags = rset.getString(1);
                flags = setupDAO.constructNewFlags(flags, 4, 1);

                sql = new StringBuffer();
                // Uses the same filter as the select and also stamps DATE_MODIFIED.
                sql.append("update priceline set flags = ?, DATE_MODIFIED = ? where price = ? and change_in = 0 and change_out = 0");
                // Prepared only when a row was found, and closed right after the update on the
                // normal path.
                PreparedStatement ps1 = con.prepareStatement(sql.toString());

                ps1.setString(1, flags);
                ps1.setTimestamp(2, AServerDate.getTimeStamp());
                ps1.setInt(3, affectedItemID);
                ps1.executeUpdate();
                BaseSQLHelper.close(null, ps1);
            }

        }//end of try
        catch (SQLException sqlEx) {
            // Uses convertException instead of the constructor that the other methods use.
            throw CMAppException.convertException(sqlEx);
        } //end of catch(SQLException)
        finally {
            // Closes through BaseSQLHelper rather than releaseResources.
            BaseSQLHelper.close(con, ps, rset);
        }
    } //end of setIntrorevPriceDefault

    /**
     * Sets position 4 to 0 on every BOM row of the item that is not changed out, at any site and
     * with any change_in.
     */
    public void clearAllDefault(IClientContext hContext, int affectedItemID)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            StringBuffer sql = new StringBuffer();
            sql.append("select id, flags from BOM")
                    .append(" where item = " + affectedItemID
                            + " and change_out = 0");

            ps = con.prepareStatement(sql.toString());

            rset = ps.executeQuery();


            ps2 = con.prepareStatement(
                    "update BOM set flags = ? where id = ?");

            int bomId;
            String flags;

            int count = 0;
            while (rset.next()) {
                bomId = rset.getInt(1);

                flags = rset.getString(2);

                flags = setupDAO.constructNewFlags(flags, 4, 0);

                ps2.setString(1, flags);
                ps2.setInt(2, bomId);
                ps2.addBatch();

                if (++count >= 200) {
                    ps2.executeBatch();
                    ps2.clearBatch();
                    count = 0;
                }
            }//end of while
            if (count > 0) {
                ps2.executeBatch();
            }
        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(null, ps2, null);
            this.releaseResources(con, ps, rset);
        }
    } //end of clearAllDefault

    /**
     * implemented by jdbc batch
     */
    public void clearAllDefault(IClientContext hContext, ArrayList updRevList)
            throws CMAppException {
        // A null or empty list returns before a connection is taken, so nothing is opened.
        if (updRevList == null || updRevList.size() == 0) {
            return;
        }
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            // Placeholder 1 is the item. There is no site or change_in condition, matching the
            // single-item form.
            String sql = "select id, flags from BOM"
                    + " where item = ?"
                    + " and change_out = 0";

            ps = con.prepareStatement(sql);


            ps2 = con.prepareStatement(
                    "update BOM set flags = ? where id = ?");

            int bomId;
            String flags;

            int count = 0;
            for (int i = 0; i < updRevList.size(); i++) {
                ParaUpdRev paraUpdRev = (ParaUpdRev) updRevList.get(i);

                ps.setInt(1, paraUpdRev.getItemID());

                // Closes the earlier entry's result set before ps is run again.
                releaseResources(null, null, rset);
                rset = ps.executeQuery();

                while (rset.next()) {
                    bomId = rset.getInt(1);

                    flags = rset.getString(2);

                    flags = setupDAO.constructNewFlags(flags, 4, 0);

                    ps2.setString(1, flags);
                    ps2.setInt(2, bomId);
                    ps2.addBatch();


                    // The counter is shared across entries, so one batch can span several items.
                    if (++count >= 200) {
                        ps2.executeBatch();
                        ps2.clearBatch();
                        count = 0;
                    }
                }//end of while
            }
            if (count > 0) {
                ps2.executeBatch();
            }

        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            // ps2 is released alone first, then the connection with ps and the last result set.
            this.releaseResources(null, ps2, null);
            this.releaseResources(con, ps, rset);
        }
    } //end of clearAllDefault


    /**
     * Works on priceline rows of the given price that are not changed out and were introduced by
     * changeInId. It rewrites their flags with position 4 set to 0 and stamps DATE_MODIFIED,
     * batching 200 at a time.
     */
    public void clearAllPriceDefault(IClientContext hContext, int affectedItemID, int changeInId) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps1 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            StringBuffer sql = new StringBuffer();
            sql.append("select flags from priceline").append(" where price = ? and change_out = 0 and change_in = ? ");

            ps = con.prepareStatement(sql.toString());

            ps.setInt(1, affectedItemID);
            ps.setInt(2, changeInId);
            rset = ps.executeQuery();

            sql = new StringBuffer();
            sql.append("update priceline set flags = ?, DATE_MODIFIED = ? where price = ? and change_out = 0 and change_in = ? ");
            // Prepared once, then bound again for each row the select returns.
            ps1 = con.prepareStatement(sql.toString());

            int count = 0;
            while (rset.next()) {
                String flags = rset.getString(1);
                flags = setupDAO.constructNewFlags(flags, 4, 0);

                ps1.setString(1, flags);
                // The time is read each time an entry is queued, so entries in one batch can carry
                // different timestamps.
                ps1.setTimestamp(2, AServerDate.getTimeStamp());
                ps1.setInt(3, affectedItemID);
                ps1.setInt(4, changeInId);
                ps1.addBatch();

                if (++count >= 200) {
                    ps1.executeBatch();
                    ps1.clearBatch();
                    count = 0;
                }
            }// end of while

            // Runs the remaining entries; skipped when none are pending.
            if (count > 0) ps1.executeBatch();
        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            // ps1 is closed first, then the connection with ps and the result set.
            BaseSQLHelper.close(null, ps1, null);
            BaseSQLHelper.close(con, ps, rset);
        }
    }


    /**
     * Sets active to 0 on every manu_by row of the item at every site. This is the site-wide
     * counterpart of clearActiveSite.
     */
    public void clearActiveAll(IClientContext hContext, int affectedItemID)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            StringBuffer sql = new StringBuffer();

            sql.append("update manu_by")
                    .append(" set active = 0")
                    .append(" where agile_part = " + affectedItemID);

            execSQL(con, sql.toString());
        }//end of try
        catch (CMAppException ex) {
            throw ex;
        } //end of catch(AppException)
        finally {
            this.releaseResources(con, ps, rset);
        }
    } //end of clearActiveAll

    /**
     * implemented by jdbc batch
     */
    public void clearActiveAll(IClientContext hContext, ArrayList updRevList)
            throws CMAppException {
        // List form. Each entry queues one update bound with its item id, and the list must be
        // non-null.
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = this.getConnection();

            String sql = "update manu_by set active = 0"
                    + " where agile_part = ?";

            ps = con.prepareStatement(sql);
            int count = 0;
            for (int i = 0; i < updRevList.size(); i++) {
                ParaUpdRev paraUpdRev = (ParaUpdRev) updRevList.get(i);

                ps.setInt(1, paraUpdRev.getItemID());
                ps.addBatch();

                // Flushes every 200 queued updates; any remainder runs after the loop.
                if (++count >= 200) {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }
            if (count > 0) {
                ps.executeBatch();
            }
        }//end of try
        catch (SQLException e) {
            throw new CMAppException(e);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(con, ps, null);
        }
    } //end of clearActiveAll


    /**
     * Sets position 3 to 0 on BOM rows of the item at the site that are not changed out. With
     * releaseFlag 0 the rows have change_in 0; with any other flag they have change_in equal to
     * changeID.
     */
    public void clearReleasedSitechange(IClientContext hContext,
                                        int affectedItemID,
                                        int changeID,
                                        int siteID,
                                        int releaseFlag)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();

            StringBuffer sql = new StringBuffer();
            sql.append("select id, flags from BOM");
            // Example: releaseFlag 1, item 12, change 40 and site 3 select rows with "change_in =
            // 40". releaseFlag 0 ignores changeID and selects rows with change_in = 0.
            if (releaseFlag == 0) {
                sql.append(" where item = " + affectedItemID
                        + " and change_in = 0 and change_out = 0 "
                        + "and site = " + siteID);
            } else {
                sql.append(" where item = " + affectedItemID
                        + " and change_in = " + changeID
                        + " and change_out = 0 "
                        + "and site = " + siteID);
            }

            ps = con.prepareStatement(sql.toString());
            rset = ps.executeQuery();


            ps2 = con.prepareStatement(
                    "update BOM set flags = ? where id = ?");

            int bomId;
            String flags;

            int count = 0;
            while (rset.next()) {
                bomId = rset.getInt(1);

                flags = rset.getString(2);


                // Only position 3 is cleared here. Position 4 is handled by the clear*Default
                // methods.
                flags = setupDAO.constructNewFlags(flags, 3, 0);

                ps2.setString(1, flags);
                ps2.setInt(2, bomId);
                ps2.addBatch();

                if (++count >= 200) {
                    ps2.executeBatch();
                    ps2.clearBatch();
                    count = 0;
                }
            }//end of while
            if (count > 0) {
                ps2.executeBatch();
            }
        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(null, ps2, null);
            this.releaseResources(con, ps, rset);
        }
    } //end of clearReleasedSitechange

    /**
     * implemented by jdbc batch
     */
    public void clearReleasedSitechange(IClientContext hContext, ArrayList paraList)
            throws CMAppException {
        // Returns before a connection is taken when there is nothing to process.
        if (paraList == null || paraList.size() == 0) return;
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rset = null;
        try {
            con = this.getConnection();
            StringBuffer sql = new StringBuffer();
            sql.append("select id, flags from BOM");
            sql.append(" where item = ? and change_in = ? and change_out = 0 and site = ?");

            // One statement serves both release-flag cases, because the flag is turned into the
            // change_in value bound below.
            ps = con.prepareStatement(sql.toString());
            ps2 = con.prepareStatement("update BOM set flags = ? where id = ?");

            int count = 0;

            for (int i = 0; i < paraList.size(); i++) {
                // Elements must be ParaForClearReleasedSite, the only list type here that carries
                // a release flag.
                ParaForClearReleasedSite para = (ParaForClearReleasedSite) paraList.get(i);
                // As in the single-row form, release flag 0 filters on change_in 0; any other
                // value filters on change_in equal to the list entry's id.
                int affectedItemID = para.getItemID();
                int changeID = para.getReleaseFlag() == 0 ? 0 : para.getId_in();

                int siteID = para.getSiteID();
                ps.setInt(1, affectedItemID);
                ps.setInt(2, changeID);
                ps.setInt(3, siteID);

                // Closes the previous entry's result set before ps is run again.
                releaseResources(null, null, rset);
                rset = ps.executeQuery();

                int bomId;
                String flags;


                while (rset.next()) {
                    bomId = rset.getInt(1);
                    flags = rset.getString(2);
                    flags = setupDAO.constructNewFlags(flags, 3, 0);
                    ps2.setString(1, flags);
                    ps2.setInt(2, bomId);
                    ps2.addBatch();
                    // Shared counter across entries: a flush can fall in the middle of one entry's
                    // rows.
                    if (++count >= 200) {
                        ps2.executeBatch();
                        ps2.clearBatch();
                        count = 0;
                    }
                }//end of while
            }
            if (count > 0) {
                ps2.executeBatch();
            }
        } //end of try
        catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } //end of catch(SQLException)
        finally {
            this.releaseResources(null, ps2, null);
            this.releaseResources(con, ps, rset);
        }
    } //end of clearReleasedSitechange

    /**
     * Computes the flags in memory and returns them, with no database access. The result depends
     * only on changeIn, changeOut and flags. Example: changeIn 0 and changeOut 7 set only position
     * 3. Both 0 sets positions 3 and 4. A non-zero changeIn returns the input unchanged.
     */
    public String getFlg45UpdRedlineFlg(int objID,
                                        int changeIn,
                                        int changeOut,
                                        int siteID,
                                        String flags)
            throws CMAppException {
        String updatedFlags = flags;
        if (changeIn == 0) {
            updatedFlags = setupDAO.constructNewFlags(updatedFlags, 3, 1);
            if (changeOut == 0) {
                updatedFlags = setupDAO.constructNewFlags(updatedFlags, 4, 1);
            }
        }
        return updatedFlags;
    }

    /**
     * Runs one update on a connection the caller owns. It closes only the statement, so the caller
     * must still give back the connection.
     */
    private void execSQL(Connection con, String sql)
            throws CMAppException {
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(sql);

            ps.executeUpdate();
        } catch (SQLException e) {
            // Wrapped here, so callers that use execSQL see only CMAppException.
            throw new CMAppException(e);
        }
        finally {
            this.releaseResources(null, ps, null);
        }
    }

    /**
     * Produces SQL literal text: null or zero-length input returns orclNullStr, and any other
     * value is wrapped in single quotes, so "A1" becomes 'A1'.
     */
    protected String getOrclStr(String str) {
        if (str == null || str.length() == 0)
            return orclNullStr;
        else
            return ("'" + str + "'");
    }

}
