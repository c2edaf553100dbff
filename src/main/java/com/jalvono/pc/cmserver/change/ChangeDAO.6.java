package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ChangeDAO extends BaseRouteDAO {

	public static final transient ICMLogger LOG = CMLogFactory
			.getLogger(ChangeDAO.class.getName());

	
	public static transient boolean DEBUG = LOG.isDebugEnabled();

	/**
	 * <summary>Looks up the release information for the input revision:
	 * rev number, release type, description, change id and release date</summary>
	 */

	public String[] get_item_info_upon_rev(int itemId, String rev)
			throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Slots: 0 rev number, 1 release type, 2 description, 3 change id, 4 release date. Slots
		// 0, 2 and 4 stay null when nothing matches; slots 1 and 3 become "0".
		String[] results = new String[5];
		String revNumber = null;
		String description = null;
		int reltype = 0;
		int changeId = 0;
		String relDate = null;

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT a.rev_number, a.description FROM rev a, change b "
				+ "WHERE a.item = ? ");
		sql.append("AND a.released = 1 AND a.change = b.id AND b.class = ? ");
		sql.append("AND b.delete_flag is null AND a.site = 0 ");
		// The rev condition and its bind must stay in step: the placeholder is appended only for a
		// non-empty rev, and the same test guards setString below, so the parameter indexes match.
		if (rev != null && rev.length() > 0) {
			sql.append("AND a.rev_number = ? ");
		}
		sql.append("ORDER BY a.release_date DESC");
		if (DEBUG) {
			LOG.debug("SQL Statement===" + sql.toString());
		}
		try {
			conn = getConnection();
			int index = 1;
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(index++, itemId);
			ps.setInt(index++, 6000);
			
			if (rev != null && rev.length() > 0) {
				ps.setString(index++,rev);
			}

			rs = ps.executeQuery();
			// Only the newest release is used, because the query orders by release date
			// descending.
			if (rs.next()) {
				revNumber = rs.getString(1);
				description = rs.getString(2);
				results[0] = revNumber;
				results[2] = description;
				// Passing null keeps the connection open for the later queries; only the statement
				// and result set of this step are released.
				releaseResources(null, ps, rs);
			} else {
			 // get the description
				  sql.setLength(0);
				  sql.append("SELECT description FROM rev" +
				                     " WHERE item = ? and change = 0");
				  // The first statement's result set is not closed here; releaseResources above
				  // already released it, and ps is reassigned so the finally block only sees the
				  // fallback query's statement.
				  ps.close();
				  ps = conn.prepareStatement(sql.toString());
				  ps.setInt(1, itemId);
				  rs = ps.executeQuery();
				  if (rs.next()) {
				     description = rs.getString(1);
				     results[2] = description;
				  }
				  
				releaseResources(null, ps, rs);
			}

			// Besides, let's detect the release type referenced with an extra
			// condition in place
			sql.setLength(0);
			sql.append("SELECT a.release_type, a.change, ");
			sql.append(AServerDate.DBGetDateFormat("a.release_date"));
			// itemId is an int, so concatenating it cannot alter the statement's shape; the rev
			// number stays a bind parameter.
			sql.append(" FROM rev a, change b WHERE a.item = " + itemId
					+ " AND a.released = 1 "
					+ "AND a.change = b.id AND b.class IN (?, ?) ");
			if (rev != null && rev.length() > 0) {
				sql.append(" AND a.rev_number = ? ");
			}
			sql.append(" AND b.delete_flag is null AND a.site = 0 "
					+ "ORDER BY a.release_date DESC");
			if (DEBUG) {
				LOG.debug("SQL Statement===" + sql.toString());
			}
			// The previous statement was already released in both branches above, so reassigning
			// ps here leaves nothing open; the finally block releases only this one.
			ps = conn.prepareStatement(sql.toString());
			index = 1;
			ps.setInt(index++, 6000);
			ps.setInt(index++, 1450);

			if (rev != null && rev.length() > 0) {
				ps.setString(index++, rev);
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				reltype = rs.getInt(1);
				changeId = rs.getInt(2);
				relDate = rs.getString(3);
			}
			// When no row matches, the defaults give "0" for type and change id and null for the
			// date.
			results[1] = Integer.toString(reltype);
			results[3] = Integer.toString(changeId);
			results[4] = relDate;

		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, ps, rs);
		}
		return results;
	}

	/**
	 * <summary>Drops redlines associated with a change from passed items</summary>
	 */
	public void drop_redlines(int change_id_i, int chgClass_i, int item_id_i,
			int site_i) throws CMAppException {

		// The flags are read once and then mutated in memory; each setRevFlags call writes the
		// whole current string, so later blocks keep the bits cleared by earlier ones.
		CMObjectFlags flags = getRevFlags(item_id_i, change_id_i, site_i);

		// Bit 3 marks BOM redlines for classes 6000 and 11907; for class 10516 the same bit marks
		// price lines, handled below.
		if ((chgClass_i == 6000 || chgClass_i == 11907)
				&& flags.get(3)) {

			deleteBom("bom", item_id_i, change_id_i, site_i);
			flags.clear(3);

			// Bit 0 is cleared only when no BOM line remains for the release after the delete;
			// revBomCnt is called with a null rev.
			if (flags.get(0)
					&& revBomCnt(item_id_i, change_id_i, site_i, null) == 0) {
				flags.clear(0);
			}
			setRevFlags(item_id_i, change_id_i, site_i, flags.toString());
		}

		if ((chgClass_i == 6000
				|| chgClass_i == 11907 || chgClass_i == 1450)
				&& flags.get(4)) {

			deleteManu_by("manu_by", item_id_i, change_id_i, site_i);
			flags.clear(4);
			setRevFlags(item_id_i, change_id_i, site_i, flags.toString());
		}

        if (chgClass_i == 10516 && flags.get(3)) {
            deletePriceLines(item_id_i, change_id_i);
            flags.clear(3);
            setRevFlags(item_id_i, change_id_i, site_i, flags.toString());
        }

		// attribute redlines are dropped only for these change classes
		if ((chgClass_i == 6000) || (chgClass_i == 1450)) {
			deleteAttrRedlines(item_id_i, change_id_i);
		}
	}

	/**
	 * Deletes all the Attribute redlines for the given changeID and ObjectID
	 * 
	 */
	public void deleteAttrRedlines(int item_id, int change_id)
			throws CMAppException {

		java.sql.Connection conn = null;
		CallableStatement stmt = null;
		try {
			conn = getConnection();
			
			stmt = conn
					.prepareCall("Call AGILE_SERVER_CHANGE.deleteRedAttrs(?, ?)");
			stmt.setInt(1, item_id);
			stmt.setInt(2, change_id);
			stmt.execute();

		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, stmt, null);
		}

	}

	/**
	 * deleteBom deletes rows from a table for the given itemId and changeId
	 */

	public void deleteBom(String tableName, int item_id, int change_id,
			int site_id) throws CMAppException {
		PreparedStatement ps = null;
		Connection conn = null;
		StringBuffer sql = new StringBuffer();
		// tableName is concatenated into the statement, so callers must pass a fixed table name,
		// never user input.
		sql.append("DELETE FROM ").append(tableName).append(" WHERE item = ?")
				.append(" AND change_in = ? and site = ?");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql.toString());
		}

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, item_id);
			ps.setInt(2, change_id);
			ps.setInt(3, site_id);

			ps.executeUpdate();

		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, ps, null);
		}

	}

	/**
	 * deleteManu_by deletes rows from a table for the given part, change and
	 * site
	 */

	public void deleteManu_by(String tableName, int item_id, int change_id,
			int site_id) throws CMAppException {
		PreparedStatement ps = null;
		Connection conn = null;
		StringBuffer sql = new StringBuffer();
		// As in deleteBom, the table name is concatenated, not bound.
		sql.append("DELETE FROM ").append(tableName).append(
				" WHERE agile_part = ?")
				.append(" AND change_in = ? and site = ?");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql.toString());
		}

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, item_id);
			ps.setInt(2, change_id);
			ps.setInt(3, site_id);

			ps.executeUpdate();

		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, ps, null);
		}

	}

    public void deletePriceLines(int priceID, int changeID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE PRICELINE WHERE PRICE = ? AND CHANGE_IN = ");
        sql.append("?");
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, priceID);
            ps.setInt(2, changeID);
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
    }

    /**
	 * <summary>Returns count of active BOM lines upon release rev, given
	 * item/chg. Please pass NULL if it's for lifecyle where rev IS NULL</summary>
	 */
	public int revBomCnt(int itemID, int changeID, int siteID,
			String revNumber) throws CMAppException {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int cnt = 0;

		try {
			StringBuffer sql = new StringBuffer();
			conn = getConnection();
			// Count all BOM lines that may exist in the release: unchanged
			// lines, lines added by this change or by a released change, minus
			// lines replaced by this change
			sql.append("select count(*) from bom A where A.item = ?");
			sql.append(" and A.change_out = 0 and A.site = ? ");
			sql
					.append("and (A.change_in = 0 or A.change_in = ? or exists (select 1 from change where id = A.change_in and release_date is not null))");
			sql
					.append("and not exists (select 1 from bom B where B.change_in = ? and B.prior_bom = A.id)");
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, itemID);
			ps.setInt(2, siteID);
			ps.setInt(3, changeID);
			ps.setInt(4, changeID);
			rs = ps.executeQuery();
			if (rs.next()) {
				cnt = rs.getInt(1);
			}
		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, ps, rs);
		}
		return cnt;
	}


	/**
	 * <summary>Returns count of active manu_by lines upon release rev, given
	 * item/chg. Please pass NULL if it's for lifecyle where rev IS NULL</summary>
	 */
	public int revMfrCnt(int itemID, int changeID, int siteID,
			String revNumber) throws CMAppException {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int cnt = 0;

		try {
			StringBuffer sql = new StringBuffer();
			conn = getConnection();
			// Count all manufacturer lines that may exist in the release:
			// unchanged lines, lines added by this change or by a released
			// change, minus lines replaced by this change
			sql.append("select count(*) from manu_by A where A.agile_part = ?");
			// Rows with manu_part 0 are excluded from the count.
			sql.append(" and A.manu_part != 0 ");
			sql.append("and A.change_out = 0 and A.site = ? ");
			sql
					.append("and (A.change_in = 0 or A.change_in = ? or exists (select 1 from change where id = A.change_in and release_date is not null))");
			sql
					.append("and not exists (select 1 from manu_by B where B.change_in = ? and B.prior_row = A.id)");
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, itemID);
			ps.setInt(2, siteID);
			ps.setInt(3, changeID);
			ps.setInt(4, changeID);
			rs = ps.executeQuery();
			if (rs.next()) {
				cnt = rs.getInt(1);
			}
		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, ps, rs);
		}
		return cnt;
	}

	/**
	 * The method gets the latest pending change for the given item.
	 * 
	 * @param itemID :
	 *            Item ID
	 * @returns the change id of the latest pending rev, or 0 if the latest rev
	 *          is released or none is found
	 */
	public int get_latest_pending_change(int itemID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		int changeID = 0;
		int releaseFlag = 0;

		int index = 1;

		try {
			sql
					.append("SELECT a.change,a.released FROM rev a, change b WHERE a.item = ?");
			sql.append(" AND a.change = b.id ");
			sql.append("AND b.class IN (?, ?, ?) AND a.site = 0 ");
			sql.append("AND b.delete_flag is null ");
			sql
					.append("AND (b.statustype is null or b.statustype != ?) ");
			// Released rows sort first, so if any matching rev is released the method returns 0
			// even when a pending change also exists.
			sql
					.append("ORDER BY a.released DESC, b.create_date DESC");
			if (DEBUG) {
				LOG.debug("SQL statement===" + sql.toString());
			}
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(index++, itemID);
			ps.setInt(index++, 6000);
			ps.setInt(index++, 1450);
			ps.setInt(index++, 10516);
			// Changes with status type 5 are excluded.
			ps.setInt(index++, 5);
			
			rs = ps.executeQuery();
			if (rs.next()) {
				changeID = rs.getInt(1);
				releaseFlag = rs.getInt(2);
			}
			// With no rows, releaseFlag stays 0 and changeID stays 0, so the result is 0 either
			// way.
			if (releaseFlag == 1) {
				changeID = 0;
			}
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, rs);
		}
		return changeID;
	}

	/**
	 * Clears the SS and Dev flags on the items of the given change that have
	 * no released SS or Dev rev
	 * 
	 * @param hContext
	 * @param id_in
	 * @throws CMAppException
	 */
	protected void resetSSDevFlag(IClientContext hContext, int id_in)
			throws CMAppException {

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql;

		try {
			con = getConnection();

			sql = new StringBuffer();
			sql.append("SELECT B.ID,B.FLAGS").append(" FROM REV A, ITEM B")
					.append("  WHERE A.CHANGE = ? and A.ITEM = B.ID");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, id_in);

			rset = ps.executeQuery();

			// Each item update runs on its own connection obtained inside the loop, while the
			// outer result set stays open on the first connection.
			while (rset.next()) {

				int itemID = rset.getInt(1);
				String itemFlags = rset.getString(2);
				boolean needUpdate = false;

				// Flag 9 is cleared when the item has no released rev on a class 11000 change with
				// status type 3; flag 21 likewise for class 8000.
				int prevRevID = getLatestSS(hContext, itemID);
				if (prevRevID == 0) {
					itemFlags = setupDAO.constructNewFlags(itemFlags,
							9, 0);
					needUpdate = true;
				}

				prevRevID = getLatestDev(hContext, itemID);
				if (prevRevID == 0) {
					itemFlags = setupDAO.constructNewFlags(itemFlags,
							21, 0);
					needUpdate = true;
				}

				if (needUpdate) {
					sql = new StringBuffer();
					// No space is appended before "where"; the statement relies on the quoted
					// placeholder being followed directly by the keyword.
					sql.append("update item").append(" set flags = ?").append(
							"where id =?");

					Connection innerconn = null;
					PreparedStatement innerpStmt = null;

					try {
						innerconn = getConnection();
						innerpStmt = innerconn
								.prepareStatement(sql.toString());
						innerpStmt.setString(1, itemFlags);
						innerpStmt.setInt(2, itemID);
						innerpStmt.execute();

					} catch (SQLException e) {
						throw CMAppException.convertException(e);
					} finally {
						releaseResources(innerconn, innerpStmt, null);
					}

				}
			}
		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} catch (CMAppException ex) {
			throw ex;
		} finally {
			releaseResources(con, ps, rset);
		}

	}

	/**
	 * Returns the id of the latest released rev of the item with the given rev
	 * number at the given site, or -1 if there is none.
	 */
	public int get_latest_site_change(int itemID, String revNum, int siteID)
			throws CMAppException {
		// -1 means no matching released rev; other lookups in this class use 0 for that case.
		int revID = -1;

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		sql.append("select id from rev where item =? ");
		sql.append(" and released = 1 and ");
		// A null revNum must be matched with IS NULL, since "= NULL" never matches; the bind
		// indexes below shift by one accordingly.
		if (revNum == null) {
			sql.append("rev_number is null ");
		} else {
			sql.append("rev_number = ? ");
		}
		sql.append("and site = ? ");
		sql.append(" order by release_date desc");
		if (DEBUG) {
			LOG.debug("SQL Statement===" + sql.toString());
		}
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, itemID);

			if (revNum == null) {
				ps.setInt(2, siteID);
			} else {
				// The value is bound, so the driver quotes it; doubling quotes here changes the
				// value compared, so a rev number containing a quote is matched with doubled
				// quotes.
				ps.setString(2, revNum.replaceAll("'", "''"));
				ps.setInt(3, siteID);
			}
			rset = ps.executeQuery();
			if (rset.next()) {
				revID = rset.getInt(1);
			}

		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}
		return revID;

	}

	/**
	 * A method to talk to the DB and get latest SS for the given item
	 *
	 * @param hContext
	 * @param itemId
	 * @return the rev id, or 0 if there is none
	 */
	protected int getLatestSS(IClientContext hContext, int itemId)
			throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();

			StringBuffer sql = new StringBuffer();
			sql.append("select a.id").append(" from rev a, change b")
					.append(
							" where a.item = "
									+ itemId
									+ " and a.released = 1 and a.change = b.id")
					.append(
							" and b.class = ? and b.statustype = ? and b.delete_flag is null");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, 11000);
			ps.setInt(2, 3);

			rset = ps.executeQuery();
			int revId;

			// Neither query orders its rows, so with several matches any one rev id may be
			// returned; callers here only test it against 0.
			if (rset.next()) {
				revId = rset.getInt(1);
			} else
				revId = 0;

			return revId;

		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} finally {
			releaseResources(con, ps, rset);
		}

	}

	/**
	 * A method to talk to the DB and get latest Dev. rev for the given item
	 *
	 * @param hContext
	 * @param itemId
	 * @return the rev id, or 0 if there is none
	 */
	protected int getLatestDev(IClientContext hContext, int itemId)
			throws CMAppException {

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();

			StringBuffer sql = new StringBuffer();
			sql.append("select a.id").append(" from rev a, change b")
					.append(
							" where a.item = " + itemId
									+ " and a.released = 1 and a.change = b.id")
					.append(
							" and b.class = ? and b.statustype = ? and b.delete_flag is null");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, 8000);
			ps.setInt(2, 3);

			rset = ps.executeQuery();
			int revId;

			if (rset.next()) {
				revId = rset.getInt(1);
			} else
				revId = 0;

			return revId;

		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} finally {
			releaseResources(con, ps, rset);
		}
	}

	/**
	 * A method to talk to the DB and get latest Rev
	 *
	 * @param hContext
	 * @param itemID
	 * @return rev id, change id and a released flag (all 0 if there is none)
	 */
	protected int[] getLatestRev(IClientContext hContext, int itemID)
			throws CMAppException {

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();

			StringBuffer sql = new StringBuffer();
			sql.append("select a.id,a.change").append(" from rev a, change b")
					.append(
							" where a.item = " + itemID
									+ " and a.released = 1 and a.change = b.id")
					.append(" and b.class in (?, ?, ?) and b.delete_flag is null and a.site = 0")
					.append(" order by a.release_date desc");
			ps = con.prepareStatement(sql.toString());
			int index = 1;
			ps.setInt(index++, 6000);
			ps.setInt(index++, 1450);
			ps.setInt(index++, 10516);
			rset = ps.executeQuery();

			if (DEBUG) {
				LOG.debug(sql.toString());
			}

			int revId;
			int changeId;
			int releasedFlag;

			// releasedFlag is 1 exactly when a row is found; the query already limits rows to
			// released revs.
			if (rset.next()) {
				revId = rset.getInt(1);
				changeId = rset.getInt(2);
				releasedFlag = 1;
			} else {
				changeId = 0;
				releasedFlag = 0;
				revId = 0;
			}

			return new int[] { revId, changeId, releasedFlag };

		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} finally {
			releaseResources(con, ps, rset);
		}

	}

	/**
	 * A method to talk to the DB and get latest Rev
	 *
	 * @param hContext
	 * @param itemID
	 * @return rev id, change id and a released flag (all 0 if there is none)
	 */
	protected int[] getLatestECORev(IClientContext hContext, int itemID)
			throws CMAppException {

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();

			StringBuffer sql = new StringBuffer();
			sql.append("select a.id,a.change").append(" from rev a, change b")
					.append(
							" where a.item = " + itemID
									+ " and a.released = 1 and a.change = b.id")
					.append(" and b.class in (?) and b.delete_flag is null and a.site = 0")
					.append(" order by a.release_date desc");
			ps = con.prepareStatement(sql.toString());
			int index = 1;
			ps.setInt(index++, 6000);

			rset = ps.executeQuery();

			if (LOG.isDebugEnabled())
				LOG.debug(sql.toString());

			int revId;
			int changeId;
			int releasedFlag;

			if (rset.next()) {
				revId = rset.getInt(1);
				changeId = rset.getInt(2);
				releasedFlag = 1;
			} else {
				changeId = 0;
				releasedFlag = 0;
				revId = 0;
			}

			return new int[] { revId, changeId, releasedFlag };

		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} finally {
			releaseResources(con, ps, rset);
		}

	}

	/**
	 * DAO method to update pending change flag on items for the given change
	 *
	 * @param hContext
	 * @param changeID
	 * @param changeClass
	 * @throws CMAppException
	 */
	protected void updateItemPendChangeFlags(IClientContext hContext,
			int changeID, int changeClass) throws CMAppException {

		// The pending bit is rewritten by splicing: flags up to position bit-1, then the new
		// digit, then flags from bit+1. Example: bit 4 on "10110" gives "101" + "0" + "0" =
		// "10100".
		int flag_bit = getItemPendingChangeBit(changeClass);
		int leftEnd = flag_bit - 1;
		int rightStart = flag_bit + 1;

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql;

		try {
			con = getConnection();

			//For each item associated to the change, reset its pending change Flag
			sql = new StringBuffer();
			sql.append("update item set flags = " + DAOUtil.subString()
							+ "(flags, 1, ?) "+
							DAOUtil.getConcatSign()+" '0'"+" "+
							DAOUtil.getConcatSign()+" "+DAOUtil.subString("flags", "?")+
							" where id in (select item from rev where change = ?"+
							" and exists (select item from rev where change = ?))");
			

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, leftEnd);
			ps.setInt(2, rightStart);
			ps.setInt(3, changeID);
			ps.setInt(4, changeID);
	    

			ps.executeUpdate();
			// The first statement is closed here because ps is reassigned; the finally block only
			// releases the second.
			ps.close();
			
			//Set the flag again on items that still have another pending change of this class
			sql = new StringBuffer();
			sql.append("update item set flags = " + DAOUtil.subString()
							+ "(flags, 1, ?) "+
							DAOUtil.getConcatSign()+" '1'"+" "+
							DAOUtil.getConcatSign()+" "+DAOUtil.subString("flags", "?")+
							" where id in (select A.item from rev A where A.change = ? and exists"+
							" (select * from rev B, change C where B.item = A.item and B.change = C.id and" +
							" C.class = ? and (C.delete_flag != 1 or C.delete_flag is null) and B.released = 0 and (" +
							" C.statustype != 5 or C.statustype is null)))");
			

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, leftEnd);
			ps.setInt(2, rightStart);
			ps.setInt(3, changeID);
			ps.setInt(4, getItemChangeClassId(changeClass));

			ps.executeUpdate();
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			releaseResources(con, ps, rset);
		}
	}
}
