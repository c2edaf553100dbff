package com.jalvono.pc.cmserver.change;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class ChangeDAO extends BaseRouteDAO {

    /**
     * Recomputes the BOM and manufacturer flag bits on every unreleased revision of the item whose
     * change has class 11907 and whose rev number matches revNumber. Bits 0 and 3 change only when
     * option_in is positive; bits 5 and 4 are always recomputed.
     */
    protected void adjustPendingSCOFlags(int itemID, String revNumber,
            int site_in, int option_in) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps0 = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();

        try {
            conn = this.getConnection();
            sql.append("SELECT A.ID, A.CHANGE,A.SITE,A.FLAGS FROM REV A, CHANGE B WHERE A.ITEM = ? ");
            sql.append("and A.released = 0 and A.CHANGE = B.ID and B.CLASS = 11907 ");
            // SQL "= ?" bound to null never matches, so a null revNumber switches the filter to IS
            // NULL. The second parameter must then stay unbound.
            if (revNumber != null) {
                sql.append("and A.rev_number = ?");
            } else {
                sql.append("and A.rev_number is null");
            }

            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, itemID);
            if (revNumber != null)
                ps.setString(2, revNumber);

            rs = ps.executeQuery();
            while (rs.next()) {
                int revID = rs.getInt(1);
                int changeID = rs.getInt(2);
                int siteID = rs.getInt(3);
                CMObjectFlags revFlags = new CMObjectFlags(rs.getString(4));


                if(option_in > 0){
                //update bom flag
                    int bomcnt = revBomCnt(itemID, changeID, siteID, revNumber);
                    int redbomcnt = revRedBomCnt(itemID, changeID, siteID);

                    // Each bit mirrors whether its count is positive, so a rerun with unchanged
                    // data writes the same flags.
                    if(bomcnt > 0)
                        revFlags.set( 0 );
                    else
                        revFlags.clear( 0 );

                    if(redbomcnt > 0)
                        revFlags.set( 3 );
                    else
                        revFlags.clear( 3 );
                }

                int mfrcnt = revMfrCnt(itemID, changeID, siteID, revNumber);
                int redmfrcnt = revRedMfrCnt(itemID, changeID, siteID);
                if(mfrcnt > 0)
                    revFlags.set( 5 );
                else
                    revFlags.clear( 5 );

                if(redmfrcnt > 0)
                    revFlags.set( 4 );
                else
                    revFlags.clear( 4 );

                // update the rev table
                sql.setLength(0);
                sql.append("update rev set flags = ? where id = ?");

                ps0 = conn.prepareStatement(sql.toString());
                ps0.setString(1, revFlags.toString());
                ps0.setInt(2, revID);

                // Each revision is updated inside the loop while the SELECT cursor stays open. The
                // statement is released per row so handles do not pile up; the connection is
                // released in finally.
                ps0.executeUpdate();
                this.releaseResources(null, ps0, null);
            }

        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            this.releaseResources(conn, ps, rs);
        }
    }

    /**
     * Unlike adjustPendingSCOFlags, matching rows are those on changes of classes 7000, 11000 or
     * 8000. Every count uses latestChangeObjId instead of the row's own change.
     */
    protected void adjustPendingECRDevSSFlags(int itemID, int latestChangeObjId,
            String revNumber, int site_in, int option_in)
            throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps0 = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();

        try {
            conn = this.getConnection();
            sql.append("SELECT A.ID, A.CHANGE,A.SITE,A.FLAGS FROM REV A, CHANGE B WHERE A.ITEM = ? ");
            // A non-null revNumber matches revisions with that number and also those with no
            // number. A null revNumber is bound as SQL NULL, so "= ?" matches nothing and only the
            // IS NULL branch selects rows.
            sql.append("and A.released = 0 and ( A.rev_number = ? or A.rev_number IS NULL )");
            sql.append("and A.CHANGE = B.ID and B.CLASS in (?,?,?) ");
            ps = conn.prepareStatement(sql.toString());

            int index = 1;
            ps.setInt(index++, itemID);
            if (revNumber != null) {
                ps.setString(index++, revNumber);
            } else {
                // Type code 1 is java.sql.Types.CHAR.
                ps.setNull(index++, 1);
            }
            // The three class values fill the IN list in the order the placeholders appear.
            ps.setInt(index++, 7000);
            ps.setInt(index++, 11000);
            ps.setInt(index, 8000);

            rs = ps.executeQuery();
            while (rs.next()) {
                int revID = rs.getInt(1);
                // The change column is read but not kept, because the counts use
                // latestChangeObjId.
                rs.getInt(2);
                int siteID = rs.getInt(3);
                CMObjectFlags revFlags = new CMObjectFlags(rs.getString(4));


                if(option_in > 0){
                //update bom flag
                    int bomcnt = revBomCnt(itemID, latestChangeObjId, siteID, revNumber);
                    int redbomcnt = revRedBomCnt(itemID, latestChangeObjId, siteID);

                    if(bomcnt > 0)
                        revFlags.set( 0 );
                    else
                        revFlags.clear( 0 );

                    if(redbomcnt > 0)
                        revFlags.set( 3 );
                    else
                        revFlags.clear( 3 );
                }

                int mfrcnt = revMfrCnt(itemID, latestChangeObjId, siteID, revNumber);
                int redmfrcnt = revRedMfrCnt(itemID, latestChangeObjId, siteID);
                if(mfrcnt > 0)
                    revFlags.set( 5 );
                else
                    revFlags.clear( 5 );

                if(redmfrcnt > 0)
                    revFlags.set( 4 );
                else
                    revFlags.clear( 4 );

                // update the rev table
                sql.setLength(0);
                sql.append("update rev set flags = ? where id = ?");

                ps0 = conn.prepareStatement(sql.toString());
                ps0.setString(1, revFlags.toString());
                ps0.setInt(2, revID);

                ps0.executeUpdate();
                this.releaseResources(null, ps0, null);
            }

        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            this.releaseResources(conn, ps, rs);
        }
    }

    /**
     * Recomputes the BOM and manufacturer flags of the item's revision on the
     * given change, counting against the target change.
     * @param changeId
     * @param itemID
     * @param toChangeId
     * @throws CMAppException
     */
    protected void adjustECRDevSSAIFlagsWhileUnrelease(
    		int changeId, int itemID, int toChangeId)
            throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps0 = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();

        try {
            conn = this.getConnection();
            sql.append("SELECT A.ID, A.SITE,A.FLAGS, A.REV_NUMBER FROM REV A, CHANGE B WHERE A.ITEM = ? ");
            sql.append("and A.CHANGE = ? and A.CHANGE = B.ID ");

            ps = conn.prepareStatement(sql.toString());
            int index = 1;
            ps.setInt(index++, itemID);
            ps.setInt(index++, changeId);
            rs = ps.executeQuery();

            // Only the first matching row is adjusted. With more than one revision of the item on
            // the change, the rest keep their flags.
            if (rs.next()) {
                int revID = rs.getInt(1);
                int siteID = rs.getInt(2);
                CMObjectFlags revFlags = new CMObjectFlags(rs.getString(3));
                String rev = rs.getString(4);

                //update bom flag
                int bomcnt = revBomCnt(itemID, toChangeId, siteID, rev);
                int redbomcnt = revRedBomCnt(itemID, toChangeId, siteID);

                if(bomcnt > 0)
                    revFlags.set( 0 );
                else
                    revFlags.clear( 0 );

                if(redbomcnt > 0)
                    revFlags.set( 3 );
                else
                    revFlags.clear( 3 );

                int mfrcnt = revMfrCnt(itemID, toChangeId, siteID, rev);
                int redmfrcnt = revRedMfrCnt(itemID, toChangeId, siteID);
                if(mfrcnt > 0)
                    revFlags.set( 5 );
                else
                    revFlags.clear( 5 );

                if(redmfrcnt > 0)
                    revFlags.set( 4 );
                else
                    revFlags.clear( 4 );

                // update the rev table
                sql.setLength(0);
                sql.append("update rev set flags = ? where id = ?");

                ps0 = conn.prepareStatement(sql.toString());
                ps0.setString(1, revFlags.toString());
                ps0.setInt(2, revID);

                ps0.executeUpdate();
                this.releaseResources(null, ps0, null);
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            this.releaseResources(conn, ps, rs);
        }

    }


    /*
     * Carries the item's revision number, release type and description over
     * to the unreleased revisions of its pending changes.
     */
    private void rebase_eco_rev(int itemID, String revNumber, int relType,
        String descript, String relDate, boolean bRelease)
        throws CMAppException {
        // The updates below run in a fixed order on one connection. Later statements overwrite
        // columns set by earlier ones, so reordering changes the result.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            StringBuffer sql = new StringBuffer();
            conn = this.getConnection();

            // Saves the current rev number and release type into the old_* columns of pending
            // revisions on class 6000 and 1450 changes.
            sql.append("update rev set old_revnumber = ?, old_release_type = ? where item = ? ");
            sql.append("and released = 0 and change in (select id from change c where c.id = change and class in (?, ?))");
            ps = conn.prepareStatement(sql.toString());
            ps.setString(1, revNumber);
            ps.setInt(2, relType);
            ps.setInt(3, itemID);
            ps.setInt(4, 6000);
            ps.setInt(5, 1450);
            ps.executeUpdate();
            this.releaseResources(null, ps, null);

            sql.setLength(0);
            sql.append("update rev set old_description = ? where item = ? ");
            // Only class 6000 revisions get old_description; class 1450 is excluded here.
            sql.append("and released = 0 and change in (select id from change c where c.id = change and class in (?))");
            ps = conn.prepareStatement(sql.toString());
            if (descript != null) {
                ps.setString(1, descript);
            } else {
                ps.setNull(1, 1);
            }
            ps.setInt(2, itemID);
            ps.setInt(3, 6000);
            ps.executeUpdate();
            this.releaseResources(null, ps, null);

            // on release, redlined revisions take the new rev number and description
            if (bRelease) {
                sql.setLength(0);
                sql.append("update rev set rev_number = ?, description = ? ");
                sql.append(", old_description = ? where item = ? ");
                // Limits the update to revisions whose flags string has '1' at character position
                // 4 or 5 (SQL positions are 1-based). DAOUtil.subString() supplies the
                // database-specific substring function name.
                sql.append("and released = 0 and ("
                        + DAOUtil.subString()
                        + "(flags,4,1)='1' or "
                        + DAOUtil.subString()
                        + "(flags, 5,1)='1') ");
                sql.append("and change in (select id from change c where c.id = change "
                        + "and class = ?)");

                ps = conn.prepareStatement(sql.toString());
                ps.setString(1, revNumber);
                if (descript != null) {
                    ps.setString(2, descript);
                    ps.setString(3, descript);
                } else {
                    ps.setNull(2, 1);
                    ps.setNull(3, 1);
                }
                ps.setInt(4, itemID);
                ps.setInt(5, 11907);

                ps.executeUpdate();
                this.releaseResources(null, ps, null);
            }

            sql.setLength(0);
            // This runs after the first update, so class 1450 revisions end with old_revnumber and
            // rev_number both null. itemID is an int, so appending it directly cannot inject text.
            sql.append("update rev set old_revnumber = null, rev_number = null where item = ");
            sql.append(itemID);
            sql.append(" and released = 0 and change in (select id from change c where c.id = change "
                    + "and class in (?))");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, 1450);
            ps.executeUpdate();
            this.releaseResources(null, ps, null);

            // The number of placeholders depends on bRelease and relDate. The binding sequence
            // below must follow the same branches in the same order.
            sql.setLength(0);
            sql.append("update rev set description = ? where item = ? ");
            sql.append("and ((rev_number IS NULL and ");
            // With bRelease false, the released test widens to "released = 0 or <date test>". If
            // relDate is null, that becomes "released = 0 or released = 1".
            if (!bRelease) {
                sql.append("(");
            }
            sql.append("released = 0 ");
            if (!bRelease) {
                if (relDate != null) {
                    // relDate must be text in the form 'YYYY-MM-DD HH24:MI:SS'; it is compared
                    // against release_date.
                    sql.append("or release_date > to_date(?,'YYYY-MM-DD HH24:MI:SS')) ");
                } else {
                    sql.append("or released = 1) ");
                }
            }
            sql.append("and change in (select id from change c where c.id = change "
                    + "and class in (?, ?, ?))) ");
            // The second OR branch updates pending class 1450 revisions whatever their rev number
            // is.
            sql.append("or (released = 0 and change in (select id from change c where c.id = change "
                    + "and class = ?)))");
            ps = conn.prepareStatement(sql.toString());
            int index = 1;
            if (descript != null) {
                ps.setString(index++, descript);
            } else {
                ps.setNull(index++, 1);
            }
            ps.setInt(index++, itemID);
            // The date is bound only in the same case where its placeholder was appended above.
            if (!bRelease && relDate != null) {
                ps.setString(index++, relDate);
            }
            // The order 7000, 8000, 11000 fills the IN list, and 1450 fills the trailing "class =
            // ?".
            ps.setInt(index++, 7000);
            ps.setInt(index++, 8000);
            ps.setInt(index++, 11000);
            ps.setInt(index, 1450);

            ps.executeUpdate();
            this.releaseResources(null, ps, null);

            sql.setLength(0);
            sql.append("update rev set release_type = ? where item = ? and ");
            // On release, revisions carrying the new rev number are updated as well as those with
            // none. Otherwise, only those with no rev number are updated.
            if (bRelease) {
                sql.append("(rev_number = ? or rev_number IS NULL) ");
            } else {
                sql.append("rev_number IS NULL ");
            }
            sql.append("and ");
            if (!bRelease) {
                sql.append("(");
            }
            sql.append("released = 0 ");
            if (!bRelease) {
                if (relDate != null) {
                    sql.append("or release_date > to_date(?,'YYYY-MM-DD HH24:MI:SS')) ");
                } else {
                    sql.append("or released = 1) ");
                }
            }
            sql.append("and change in (select id from change c where c.id = change "
                    + "and class in (?, ?, ?))");

            ps = conn.prepareStatement(sql.toString());
            index = 1;
            ps.setInt(index++, relType);
            ps.setInt(index++, itemID);
            // revNumber is bound only when its placeholder was appended, before the optional date,
            // to match the text order.
            if (bRelease) {
                ps.setString(index++, revNumber);
            }
            if (!bRelease && relDate != null) {
                ps.setString(index++, relDate);
            }
            ps.setInt(index++, 7000);
            ps.setInt(index++, 8000);
            ps.setInt(index, 11000);
            ps.executeUpdate();

        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            this.releaseResources(conn, ps, rs);
        }
    }

    /*
     * Copies the incorporation date of each item's default revision to its
     * unreleased revisions on pending changes.
     */
    private void rebase_revbased_atts(Collection requestAffectedItemReleases,
    							CMObjectID changeID, boolean bRelease)
        throws CMAppException {
    	// A null collection is a no-op. An empty one prepares the statement but executes no batch.
    	if(requestAffectedItemReleases == null)return;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int ctr = 0;

        StringBuffer sql = new StringBuffer();

        try {
            conn = this.getConnection();
            sql.setLength(0);
            sql.append("update rev set incorp_date = ");
            sql.append("(select incorp_date from rev where change = (select default_change from item where id = ?) "
                            + "and site = 0 and item = ? ) ");
            sql.append("where item = ? ");
            sql.append(" and released = 0 and change in (select id from "
            		+ "change c where c.id = change and class in (?))");
            ps = conn.prepareStatement(sql.toString());

            for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();){
            	IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange) it.next();
                // The same item ID fills the subquery's item, the inner item filter and the outer
                // item filter.
                ps.setInt(1, requestAIStatusChange.getItemID());
                ps.setInt(2, requestAIStatusChange.getItemID());
                ps.setInt(3, requestAIStatusChange.getItemID());
                ps.setInt(4, 1450);

                ps.addBatch();

                ctr++;
                // The batch is sent and cleared whenever isReachMaxBatchSize reports the limit of
                // 200, which bounds how many rows sit in one batch.
                if (isReachMaxBatchSize(ctr, 200)) {
                    ps.executeBatch();
                    ps.clearBatch();
                    ctr = 0;
                }
            }
            // Flushes the final partial batch. Without this, items after the last full batch would
            // never be updated.
            if (ctr > 0) {
                ps.executeBatch();
                ps.clearBatch();
                ctr = 0;
            }

            this.releaseResources(null, ps, null);

        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            this.releaseResources(conn, ps, rs);
        }
    }


}
