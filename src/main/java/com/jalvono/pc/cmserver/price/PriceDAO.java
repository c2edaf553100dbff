/*
 * Reads and writes price rows and the rows tied to them (rev, priceline, change, manu_parts)
 * through JDBC, and supplies the price-specific SQL and helper DAOs that BaseObjectDAO works with.
 * The query and insert methods each open their own connection, run prepared statements and close
 * everything in a finally block, and most of them turn SQLException into CMAppException. Lookups
 * return lists or maps of CMObjectID, PriceValue or IDName, while the flag methods rewrite single
 * characters of the flags strings on item revisions and manufacturer parts. Creating a price needs
 * setCreatePriceValues to be called on the same thread before getMultiCreateSQL is used.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.SQLCondition;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance serves all callers; the create values are its only per-caller state,
 * and they are kept per thread.
 */
public class PriceDAO extends BaseObjectDAO
{
	private static PriceDAO m_singleton = null;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static PriceDAO getInstance()
	{			
		if (m_singleton == null)
		{
			m_singleton = new PriceDAO();
		}
		
		return m_singleton;
	}
	
	/**
	 * Lists the id and price number of prices in whatever order the database returns them. The
	 * class filter applies only for 10321 and 10338, and any other value returns prices of every
	 * class.
	 */
	public List getAllPrices(int objClass) 
			throws SQLException 
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		
		PriceValue pValue = null;
		List lst = new ArrayList();
		
		sql.append("SELECT PRICE.ID, PRICE.PRICE_NUMBER FROM PRICE");
		
		if(objClass == 10321 
		|| objClass == 10338) {
			// The class is appended as literal text rather than bound, and it can only be one of
			// the two values tested above.
			sql.append(" WHERE PRICE.CLASS = " + objClass);
		}
		
		try
		{
			con = SQLHelper.getConnection();

			ps = con.prepareStatement(sql.toString());
			rset = ps.executeQuery();
			
			while(rset.next())
			{
				// Columns are read by position, so the reads must follow the order of the SELECT
				// list.
				int i = 1;
				pValue = new PriceValue();
				pValue.setId(rset.getInt(i++));
				pValue.setPriceNumber(rset.getString(i++));
				lst.add(pValue);
			}
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}

		return lst;
	}
	
	/**
	 * Returns null when no price has this id. If several rows matched, the loop overwrites idName
	 * and the last row read wins.
	 */
	public IDName resolvePrice(int id) 
			throws SQLException 
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		IDName idName = null;
		
		String sql = "SELECT PRICE.ID, PRICE.PRICE_NUMBER FROM PRICE WHERE PRICE.ID = ? ";
		
		try
		{
			con = SQLHelper.getConnection();

			ps = con.prepareStatement(sql.toString());
			
			ps.setInt( 1, id );
			
			rset = ps.executeQuery();
			
			while(rset.next())
			{
				int i = 1;
				idName = new IDName(rset.getInt(i++), rset.getString(i++));
			}
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}

		return idName;
	}
	
	/**
	 * Reads the flags of the price's change-0 rev row, the row that insertDummyRows and
	 * insertIntroductoryRev write. When no such row exists, byteFlags stays null and is passed to
	 * the CMObjectFlags constructor as it is.
	 */
	public CMObjectFlags getIntroductoryRevFlag(int priceID) 
			throws SQLException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		byte[] byteFlags = null;
		
		String sql = "SELECT flags FROM rev WHERE item = ? and change = 0";
		
		try
		{
			con = SQLHelper.getConnection();

			ps = con.prepareStatement(sql.toString());

			ps.setInt(1, priceID);
			
			rset = ps.executeQuery();
			
			while(rset.next())
			{
				byteFlags = DAOUtil.getBytes(rset, 1);
			}
			
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}

		return new CMObjectFlags(byteFlags);
	}
	
	/**
	 * Matches the price number exactly. Returns null when nothing matches, and the last row read
	 * when several do.
	 */
	public IDName resolvePriceByNumber(String priceNumber) 
			throws SQLException 
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		IDName idName = null;
		
		String sql = "SELECT PRICE.ID, PRICE.PRICE_NUMBER FROM PRICE WHERE PRICE.PRICE_NUMBER = ? ";
		
		try
		{
			con = SQLHelper.getConnection();

			ps = con.prepareStatement(sql.toString());
			
			ps.setString( 1, priceNumber );
			
			rset = ps.executeQuery();
			
			while(rset.next())
			{
				int i = 1;
				idName = new IDName(rset.getInt(i++), rset.getString(i++));
			}
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}

		return idName;
	}
	
	/**
	 * Finds the prices attached to a part. For classes 901, 10000 and 9000 the part is matched on
	 * ITEM and changeID narrows the result to one item change, with a null changeID giving every
	 * change. For any other class it is matched on MFR_PART and changeID is ignored.
	 */
	public List getPriceIDs(CMObjectID partID, CMObjectID changeID, boolean activeOnly) 
			throws CMAppException
	{
		List lst = new ArrayList(5);
		
		// determine the price type from the part object ID that was passed in
		int partClass = partID.getObjClass();
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		StringBuffer sql = new StringBuffer();
		
		try
		{
			con = SQLHelper.getConnection();

			sql.append("SELECT CLASS, ID, SUBCLASS, OBJVERSION FROM PRICE WHERE ");
			
			if(partClass != 901
			&& partClass != 10000
			&& partClass != 9000) 
			{
				// it must be a manufacturer part
				sql.append("MFR_PART = ? ");	
			}
			else 
			{
				// it must be an item
				sql.append("ITEM = ? ");
				if(changeID != null)
					sql.append("AND ITEM_CHANGE = ? ");
			}
			
			if(activeOnly)
				sql.append("AND DELETE_FLAG <> ?");

			ps = con.prepareStatement(sql.toString());
			
			int ii = 1;
			ps.setInt(ii++, partID.getObjectID());
			// Bind order must mirror the SQL built above: the change id is bound only under the
			// same class condition that appended ITEM_CHANGE, otherwise the placeholder count
			// would not match.
			if(changeID != null && (partClass == 901 || partClass == 10000 || partClass == 9000))
				ps.setInt(ii++, changeID.getObjectID());

			// Keeps rows whose DELETE_FLAG differs from 1. Rows with a NULL DELETE_FLAG also drop
			// out, because NULL <> 1 is not true in SQL.
			if(activeOnly)
				ps.setInt(ii++, 1);
			
			rset = ps.executeQuery();
			
			while(rset.next())
			{
				lst.add(new CMObjectID(rset.getInt(1), rset.getInt(2), rset.getInt(3), rset.getInt(4), false));
			}
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
		
		return lst;
	}

	/**
	 * Returns the change ids of the rev rows that belong to the given prices, querying in batches
	 * of at most 50 ids so each IN list stays bounded. Null or empty input gives null, not an
	 * empty list. Rows are not de-duplicated, so a change shared by several prices can appear more
	 * than once.
	 */
	public List getAllChangeIDs(List priceIDs) 
			throws CMAppException
	{		
		if(priceIDs == null || priceIDs.isEmpty())
			return null;

		int batchSize = 50;

		int totalSize = priceIDs.size();
		if (batchSize > totalSize)
		{
			batchSize = totalSize;
		}

		int idx = 0;
		int sz = 0;
		int start = 0;
		int end = 0;
		int range = 0;

		List lst = new ArrayList(5);
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = null;
		
		CMObjectID objID;
		
		try
		{
			con = SQLHelper.getConnection();

			while (idx < totalSize)
			{
				sql = new StringBuffer();
				
				// sz is the size of this batch. For example, 120 ids give batches of 50, 50 and
				// 20, as idx moves 0, 50, 100, 120.
				sz = (totalSize - idx) > batchSize ? batchSize : (totalSize - idx);
				
				sql.append("SELECT CLASS, CHANGE, SUBCLASS FROM CHANGE, REV WHERE CHANGE.ID = REV.CHANGE AND REV.ITEM IN (");
				
				start = idx;
				end = idx + sz;
				range = end - start;
				
				// Writes one placeholder per id, separated by commas; a range of 3 gives "?, ?,
				// ?".
				for (int i = 0; i < range; i++)
				{
					sql.append("?");
					if (i < range - 1)
					{
						sql.append(", ");
					}
				}

				sql.append(")");
				
				// idx moves on here, but the binding below uses start and end, which still hold
				// this batch's window.
				idx += sz;

				ps = con.prepareStatement(sql.toString());

				int j = 1;
				
				for (int i = start; i < end; i++)
				{
					// Each element must be a CMObjectID, or the cast throws ClassCastException.
					objID = (CMObjectID)priceIDs.get(i);
					ps.setInt(j++, objID.getObjectID());
				}
				
				rset = ps.executeQuery();
				
				while(rset.next())
					lst.add(new CMObjectID(rset.getInt(1), rset.getInt(2), rset.getInt(3)));

				// Each batch closes its own result set and statement before the next one is
				// prepared. Setting them to null leaves the finally block only what is still open,
				// meaning the last batch when the loop exits early on an exception.
				rset.close();
				rset = null;

				ps.close();
				ps = null;
			}
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
		
		return lst;
	}
	
	/**
	 * The active prices of a program for an item (or manufacturer part) and item change, of
	 * the given class and manufacturing site. A value of 0 or less leaves that condition out.
	 */
	public List findPrices(int programID, int partID, int itemChangeID, int siteID, int objClass)
			throws CMAppException
	{
		List lst = new ArrayList(5);
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		// Here an active price has DELETE_FLAG null or 0, unlike getPriceIDs, which only excludes
		// the value 1.
		StringBuffer sql = new StringBuffer(
				"SELECT CLASS, ID, SUBCLASS, OBJVERSION FROM PRICE WHERE (DELETE_FLAG IS NULL OR DELETE_FLAG = 0)");
		// Collects the bind values in the same order as the placeholders appended, so the loop
		// below can bind them by position.
		List params = new ArrayList(6);
		if (programID > 0) {
			sql.append(" AND PROGRAM = ?");
			params.add(new Integer(programID));
		}
		if (partID > 0) {
			// partID is bound twice because the same id is tested against both the item and the
			// manufacturer part column.
			sql.append(" AND (ITEM = ? OR MFR_PART = ?)");
			params.add(new Integer(partID));
			params.add(new Integer(partID));
		}
		if (itemChangeID > 0) {
			sql.append(" AND ITEM_CHANGE = ?");
			params.add(new Integer(itemChangeID));
		}
		if (siteID > 0) {
			sql.append(" AND MFG_SITE = ?");
			params.add(new Integer(siteID));
		}
		// As in getAllPrices, only these two classes add a class condition; any other value
		// matches every class.
		if (objClass == 10321 || objClass == 10338) {
			sql.append(" AND CLASS = ?");
			params.add(new Integer(objClass));
		}
		try
		{
			con = SQLHelper.getConnection();
			ps = con.prepareStatement(sql.toString());
			for (int i = 0; i < params.size(); i++)
				ps.setInt(i + 1, ((Integer) params.get(i)).intValue());
			rset = ps.executeQuery();
			while (rset.next())
				lst.add(new CMObjectID(rset.getInt(1), rset.getInt(2), rset.getInt(3), rset.getInt(4), false));
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
		return lst;
	}

	/**
	 * Sets PART_NUMBER on every price of the part, choosing ITEM or MFR_PART by part class in the
	 * same way as getPriceIDs. All item changes are updated, and a part with no prices updates
	 * nothing without error.
	 */
	public void resetPartNumber(CMObjectID partID, String newPartNumber) 
			throws CMAppException
	{
		// determine the price type from the part object ID that was passed in
		int partClass = partID.getObjClass();
		
		Connection con = null;
		PreparedStatement ps = null;
		
		StringBuffer sql = new StringBuffer();
		
		try
		{
			con = SQLHelper.getConnection();

			sql.append("UPDATE PRICE SET PART_NUMBER = ? WHERE ");
			
			if(partClass != 901
			&& partClass != 10000
			&& partClass != 9000) 
			{
				// it must be a manufacturer part
				sql.append("MFR_PART = ?");	
			}
			else 
			{
				// it must be an item
				sql.append("ITEM = ?");
			}
			
			ps = con.prepareStatement(sql.toString());
			
			ps.setString(1, newPartNumber);
			ps.setInt(2, partID.getObjectID());
			
			ps.executeUpdate();
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(con, ps);
		}
	}

	/**
	 * Returns the number of another price with the same customer, program, supplier,
	 * manufacturing site, subclass, item, item change and manufacturer part,
	 * or null if there is none.
	 * @param id int
	 * @return String
	 * @throws CMAppException
	 */
	public String getDuplicatePriceNumber(int id) 
			throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		PriceValue pValue = null;
		
		try	{
			con = SQLHelper.getConnection();

			// ITEM, ITEM_CHANGE and MFR_PART are wrapped in the null-replacement function named by
			// DAOUtil.isNull() with default 0, so NULL on both sides counts as equal. A NULL in
			// CUSTOMER, PROGRAM, SUPPLIER, MFG_SITE or SUBCLASS never matches.
			sql.append("SELECT B.PRICE_NUMBER FROM PRICE A, PRICE B WHERE A.ID = ? AND A.ID != B.ID ")
				.append("AND A.CUSTOMER = B.CUSTOMER AND A.PROGRAM = B.PROGRAM AND A.SUPPLIER = B.SUPPLIER ")
				.append("AND A.MFG_SITE = B.MFG_SITE AND A.SUBCLASS = B.SUBCLASS ")
				.append("AND "+DAOUtil.isNull()+" (A.ITEM,0) = "+DAOUtil.isNull()+" (B.ITEM,0) ")
				.append("AND "+DAOUtil.isNull()+" (A.ITEM_CHANGE,0) = "+DAOUtil.isNull()+" (B.ITEM_CHANGE,0) ")
				.append("AND "+DAOUtil.isNull()+" (A.MFR_PART,0) = "+DAOUtil.isNull()+" (B.MFR_PART,0)");
			
			ps = con.prepareStatement(sql.toString());
			
			ps.setInt(1, id);
			
			rset = ps.executeQuery();
			
			// Only the first match is returned, and with no ORDER BY the database decides which
			// one that is. The finally block still closes the resources after either return.
			if (rset.next() == false)
				return null;
			else
				return rset.getString(1);
			
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw CMAppException.convertException(sqle);
		}	
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}
	}
	/**
	 * Method getPrice.
	 * @param id int
	 * @return PriceValue
	 * @throws CMAppException
	 */
	public PriceValue getPrice(int id) 
			throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		PriceValue pValue = null;
		
		try
		{
			con = SQLHelper.getConnection();

			// Joins PAGE_TWO on both id and class, so a price with no matching PAGE_TWO row makes
			// the method return null.
			sql.append("SELECT PRICE.ID, PRICE.CLASS, PRICE.SUBCLASS, PRICE.OBJVERSION, PRICE.PRICE_NUMBER, ")
				.append("PRICE.DESCRIPTION, PRICE.DELETE_FLAG, PRICE.CREATEDATE, PRICE.MODIFYDATE, PAGE_TWO.CREATE_USER, ")
				.append("PRICE.ITEM, PRICE.ITEM_CHANGE, PRICE.MFR_PART ")
				.append("FROM PRICE, PAGE_TWO WHERE PRICE.ID = ? AND PRICE.ID = PAGE_TWO.ID AND PRICE.CLASS = PAGE_TWO.CLASS");	

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, id);
			rset = ps.executeQuery();

			if(rset.next())
			{
				int i = 1;
				pValue = new PriceValue();
				pValue.setId(rset.getInt(i++));
				pValue.setClassID(rset.getInt(i++));
				pValue.setSubclassID(rset.getInt(i++));
				pValue.setObjVersion(rset.getInt(i++));
				pValue.setPriceNumber(rset.getString(i++));
				pValue.setDescription(rset.getString(i++));
				pValue.setDeleteFlag(rset.getInt(i++));
				pValue.setCreateDate(rset.getDate(i++));
				pValue.setModifiedDate(rset.getDate(i++));
				// The creating user comes from PAGE_TWO, not from PRICE.
				pValue.setCreateUser(rset.getInt(i++));
				// getInt returns 0 for a NULL column, so 0 here means the price has no item, item
				// change or manufacturer part.
				pValue.setItemID(rset.getInt(i++));
				pValue.setItemChangeID(rset.getInt(i++));
				pValue.setMfrPartID(rset.getInt(i++));
			}
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw CMAppException.convertException(sqle);
		}	
		finally
		{
			BaseSQLHelper.close(con, ps, rset);
		}

		return pValue;
	}
	
	/**
	 * Writes the change-0 rev row that getIntroductoryRevFlag reads, then one priceline row
	 * pointing at the price. Each row gets a fresh id from genNewObjectID, and both statements run
	 * on the same connection.
	 */
	public void insertDummyRows(int objID)
			throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		int index = 1;
		CMObjectFlags flags = new CMObjectFlags();
		
		String sqlRev = "insert into rev (id,item,change,rev_number,site,release_type,flags) values (?,?,?,?,?,?,?)"; 
		String sqlPriceLine = "insert into priceline (id,price) values (?,?)"; 
		
		try
		{
			conn = SQLHelper.getConnection();

			ps = conn.prepareStatement(sqlRev);
			
			ps.setInt(index++, genNewObjectID());
			ps.setInt(index++, objID);
			ps.setInt(index++, 0);
			// rev_number is bound as SQL NULL.
			ps.setString(index++, null);
			ps.setInt(index++, 0);
			ps.setInt(index++, 976);
			// Stores the string form of a default CMObjectFlags, the text that the flag updates
			// below edit by character position.
			ps.setString(index++, flags.toString());
			
			ps.executeUpdate();
			// The first statement is closed here because ps is reassigned next, and the finally
			// block only sees the second one.
			ps.close();
			
			// Placeholder numbering restarts at 1 for the new statement.
			index = 1;
			
			ps = conn.prepareStatement(sqlPriceLine);
			
			ps.setInt(index++, genNewObjectID());
			ps.setInt(index++, objID);
			
			ps.executeUpdate();
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, null);
		}
		
	}
	
	/**
	 * Writes the introductory revision (change 0) of a price, the rev row insertDummyRows
	 * writes, without the default price line.
	 */
	public void insertIntroductoryRev(int objID)
			throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		int index = 1;
		try
		{
			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement("insert into rev (id,item,change,rev_number,site,release_type,flags) values (?,?,?,?,?,?,?)");
			// Binds the same values as insertDummyRows, so both methods write identical rev rows
			// apart from the new id.
			ps.setInt(index++, genNewObjectID());
			ps.setInt(index++, objID);
			ps.setInt(index++, 0);
			ps.setString(index++, null);
			ps.setInt(index++, 0);
			ps.setInt(index++, 976);
			ps.setString(index++, new CMObjectFlags().toString());
			ps.executeUpdate();
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, null);
		}
	}
	
	/**
	 * Sets flag position 16 of the item's rev row for the given change through SetupDAO: 1 when
	 * hasPrice is true, else 0.
	 */
	public void updateItemPriceFlag(int itemID, int changeID, boolean hasPrice)		
			throws CMAppException
	{
		final int pos = 16;

		int action = hasPrice ? 1 : 0;

		SetupDAO.getInstance().updateRevFlag(itemID, changeID, pos, action);
	}
	
	/**
	 * Sets flag position 8 of the manu_parts row through SetupDAO: 1 when hasPrice is true, else
	 * 0.
	 */
	public void updateMfrPartPriceFlag(int mfrPartID, boolean hasPrice)		
			throws CMAppException
	{
		final int pos = 8;

		int action = hasPrice ? 1 : 0;

		SetupDAO.getInstance().updateFlag(mfrPartID, pos, action, "manu_parts");
	}
	
	/**
	 * Updates both the item revision flag and the manufacturer part flag for one price. Action 11
	 * clears the character and any other value sets it. Each helper uses its own connection.
	 */
	public void updatePriceFlags(CMObjectID priceID, int action)
			throws CMAppException
	{
		int id = priceID.getObjectID();
		
		updateItemPriceFlags(id, action);
		updateMfrPartPriceFlags(id, action);
	}
	
	/**
	 * Rewrites character 17 of rev.flags on the revision the price points to, found by its item
	 * and item change. With pos 17 the expression is substr(flags, 1, 16) || bit || substr(flags,
	 * 18), which replaces only the 17th character.
	 */
	private void updateItemPriceFlags(int priceID, int action)
			throws CMAppException
	{
		final int pos = 17;

		char bit = (action == 11) ? '0' : '1';

		String stmt = "update rev r set flags = substr(flags, 1, " + (pos - 1) + ") || '" + bit +
					"' || substr(flags," + (pos + 1) + ")"
					+ " where (item, change) in (select item, item_change from price where id = ?)";
		
		// When clearing, the row changes only if no active price (delete flag 0 or null) still
		// references that item and change, so a flag shared by several prices stays set while any
		// of them remains. The price passed in is itself counted while its own delete flag is 0 or
		// null.
		if(action == 11)
		{
			stmt = stmt + " and (select count(*) from price p where (p.delete_flag = 0 or delete_flag is null) and (p.item_change, p.item) in ((r.change, r.item))) = 0 ";
		}

		Connection conn = null;
		PreparedStatement pstmt = null;

		try
		{
			conn = getConnection();
			pstmt = conn.prepareStatement(stmt);
			int index = 1;
			pstmt.setInt(index++, priceID);
			pstmt.execute();
		}
		catch (SQLException sqlex)
		{
			throw new CMAppException(sqlex);
		}
		finally
		{
			releaseResources(conn, pstmt, null);
		}
	}
	
	/**
	 * Applies the same scheme to character 9 of manu_parts.flags for the price's manufacturer
	 * part. Clearing again requires that no active price still references that part, the given
	 * price included.
	 */
	private void updateMfrPartPriceFlags(int priceID, int action)
			throws CMAppException
	{
		final int pos = 9;

		char bit = (action == 11) ? '0' : '1';

		String stmt = "update manu_parts m set flags = substr(flags, 1, " + (pos - 1) + ") || '" + bit +
					"' || substr(flags, " + (pos + 1) + ")"
					+ " where id in (select mfr_part from price where id = ?)";
		
		if(action == 11)
		{
			stmt = stmt + " and (select count(*) from price p where (p.delete_flag = 0 or delete_flag is null) and mfr_part = m.id) = 0 ";
		}

		Connection conn = null;
		PreparedStatement pstmt = null;

		try
		{
			conn = getConnection();
			pstmt = conn.prepareStatement(stmt);
			int index = 1;
			pstmt.setInt(index++, priceID);
			pstmt.execute();
		}
		catch (SQLException sqlex)
		{
			throw new CMAppException(sqlex);
		}
		finally
		{
			releaseResources(conn, pstmt, null);
		}
	}

	/**
	 * Builds the delete statements for a price: the price row, its priceline rows and, last, its
	 * rev rows. Before the rev delete is appended, each change of the price's revisions is
	 * checked, and when that change has exactly one rev row SetupDAO.updateChangeFlag(changeID, 3,
	 * 0) runs at once rather than as part of the returned statement. SQL and CMAppException
	 * failures during this check are swallowed, so the delete SQL is still returned.
	 */
	@Override
	protected SQLStatement getMultiDeleteSQL(int objectID, int classID) 
	{
		SQLStatement sql = new SQLStatement();
		
		sql.appendDeleteStatement("price");
		sql.append(new SQLCondition("id", objectID));
		
		sql.appendDeleteStatement("priceline");
		sql.append(new SQLCondition("price", objectID));

		SQLStatement querySQL = new SQLStatement();
		querySQL.appendSelectStatement("rev", new String[] {"change"});
		querySQL.append(new SQLCondition("Item", objectID));
		
		try 
		{
			DAOParams daoParams = null;
			int changeID = 0;
			Collection rows = executeQuery(querySQL);
			
			if (rows != null && rows.size() != 0)
			{
				Iterator it = rows.iterator();
				
				SQLStatement queryCountSQL = new SQLStatement();
				int count = 0;
				DAOParams countDAOParams = null;
				
				while (it.hasNext())
				{
					daoParams = (DAOParams) it.next();
					changeID = daoParams.getIntValue("rev", "change");
			
					// The count statement is reused across iterations, so clean() must empty it
					// before each new select.
					queryCountSQL.clean();
					queryCountSQL.appendSelectStatement("rev", new String[] { " count(*) rowCount " });
					queryCountSQL.append(new SQLCondition("change", changeID));
					
					countDAOParams = getFirstDAOParams(executeQuery(queryCountSQL));
					// The column key must carry the same spaces as the alias text in the select, "
					// rowCount ".
					count = countDAOParams.getIntValue("rev", " rowCount ");
					
					if(count == 1)
					{
						try
						{
							SetupDAO.getInstance().updateChangeFlag(changeID, 3, 0);
						}
						catch(CMAppException cme){}
					}
				}
			}
		} 
		catch (SQLException e) {}
		
		sql.appendDeleteStatement("rev");
		sql.append(new SQLCondition("Item", objectID));
		
		return sql;
	}

	@Override
	protected int getCreateFlags() {
		return 7;
	}

	@Override
	protected int getDeleteFlags() {
		return 62;
	}

	@Override
	protected SQLStatement getMultiCreateSQL(IClientContext context, int objID,
			int objClass, int subClass, String number)
			throws CMAppException {
		// getCreatePriceValues returns null when this thread never called setCreatePriceValues.
		SQLStatement sqlStatement = new SQLStatement();
		// Uses whatever values were last passed to setCreatePriceValues on this thread. They must
		// be set beforehand, in the same order as the 19 columns.
		return sqlStatement.appendInsertStatement("price", getCreatePriceColumns(), getCreatePriceValues());
	}
	
	/**
	 * Kept per thread, so callers of the single PriceDAO instance that create prices at the same
	 * time each see their own values. The most recent setCreatePriceValues call of the thread wins.
	 */
	private ThreadLocal createPriceValues = new ThreadLocal();
	
	/**
	 * Returns a new array on each call. The value array given to setCreatePriceValues must follow
	 * this column order.
	 */
	public String[] getCreatePriceColumns()
	{		
		return new String[] {"id", "class", "SUBCLASS", "OBJVERSION", "PRICE_NUMBER",
					"DESCRIPTION", "ITEM", "ITEM_CHANGE", "MFR_PART",
					"CUSTOMER", "PROGRAM", "SUPPLIER", "MFG_SITE",
					"FLAGS", "OWNER", "DEFAULT_CHANGE", 
					"DELETE_FLAG", "PRICE_TYPE", "PART_NUMBER"};
	}

	public Object[] getCreatePriceValues()
	{		
		return (Object[]) createPriceValues.get();
	}
	
	/**
	 * Stores the caller's array itself, not a copy, so later changes the caller makes to it show
	 * up in the insert.
	 */
	public void setCreatePriceValues(Object[] _createPriceValues)
	{
		this.createPriceValues.set(_createPriceValues);
	}

	@Override
	public int getBaseClassID()
	{
		return 10309;
	}

	@Override
	public BaseCoverPageDAO getCoverPageDAO() 
	{
		return null;
	}

	@Override
	public BasePageTwoDAO getPageTwoDAO()
	{
		return PricePageTwoDAO.getInstance();
	}

	@Override
	public BasePageThreeDAO getPageThreeDAO()
	{
		return PricePageThreeDAO.getInstance();
	}

	@Override
	public BaseAttachmentDAO getAttachmentDAO()
	{
		return null;
	}

	@Override
	public BaseHistoryDAO getHistoryDAO()
	{
		return null;
	}
	/**
	 * This method maps each passed in price object ID to the object ID of its default change.
	 * 
	 * A price object ID without a default change is mapped to an empty change object ID.
	 */    
	public Map getLatestChanges(IClientContext hContext, List priceObjIds) 
			throws CMAppException
	{ 	
		// A null list throws NullPointerException here, because size() is called before anything
		// else.
		Map result = new HashMap(priceObjIds.size());

		if(priceObjIds.isEmpty())
			return result;

		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		// Works on a copy so the batching can remove finished ids without changing the caller's
		// list. priceObjIds is then reused to hold each batch view.
		List tmpPriceIDs = new ArrayList(priceObjIds);   
		
		try	
		{
			conn = ConnectionFactory.getFactory().getConnection();		
			while(!tmpPriceIDs.isEmpty())
			{
				// A batch holds up to 200 ids; 450 ids run as batches of 200, 200 and 50.
				int TMP_BATCH_SIZE = 200;//max number of price objIDs used in one query
				
				int size = tmpPriceIDs.size();
				if(size>TMP_BATCH_SIZE)
				    size = TMP_BATCH_SIZE;
				
				priceObjIds = tmpPriceIDs.subList(0,size);
				
				// Prices whose default_change is 0 are filtered out by the query and keep the
				// placeholder entry set below.
				String price2ChangeSql = "select i.id, c.id, c.class, c.subclass, c.objversion, c.delete_flag from price i, change c where i.default_change != 0 and i.default_change=c.id and " + SQLHelper.prepareInClause("i.id", priceObjIds.size());
				ps = conn.prepareStatement(price2ChangeSql);
	
				
				Map priceId2ObjId = new HashMap();
				
				for(int i = 0; i < priceObjIds.size(); i++)  
				{
					CMObjectID priceObjID = (CMObjectID)priceObjIds.get(i);
					int objID = priceObjID.getObjectID();
					// Maps the plain id back to the caller's CMObjectID, because the query returns
					// only the integer id.
					priceId2ObjId.put(new Integer(objID), priceObjIds.get(i));						
					ps.setInt(i+1, objID);
					
					// Every id first gets CMObjectID(931, 0) as its empty change, which is
					// replaced when the query finds a default change.
					CMObjectID defLatestChange = new CMObjectID(931, 0);
					result.put(priceObjID, defLatestChange);
				}
				
				rset = ps.executeQuery();
			
				while(rset.next()) 
				{
					Integer priceID = new Integer(rset.getInt(1));
	
					int chngId = rset.getInt(2);
					int chngClass = rset.getInt(3);
					int chngsubClass = rset.getInt(4);
					int chngversion = rset.getInt(5);
					// delFlag is true when change.delete_flag is 0, and also when it is NULL,
					// because getInt returns 0 for NULL.
					boolean delFlag = (rset.getInt(6)) == 0 ? true : false;
					
					CMObjectID changeObjID = new CMObjectID(chngClass, chngId, chngsubClass, chngversion, delFlag);
	
					CMObjectID priceObjID = (CMObjectID)priceId2ObjId.get(priceID);
					
					result.put(priceObjID, changeObjID);
				}
				// Clearing the sublist view removes the batch from tmpPriceIDs, and the loop ends
				// once it is empty. After this the old priceObjIds view must not be read.
				tmpPriceIDs.subList(0,size).clear();
				// Closes this batch's statement and result set but keeps the connection open for
				// the next batch.
				releaseResources(null,ps,rset);				
			}   			
		}
		catch (Exception e)  
		{
			// Every exception is converted here, including runtime ones such as a
			// ClassCastException from an element that is not a CMObjectID.
			throw CMAppException.convertException(e);
		}		
		finally 
		{
			BaseSQLHelper.close(conn, ps, rset);
		}
		return result;		
	}    	    
	
	/**
     * This method is used to peform query to determine if price has a pending or suspense change.
     *   
     * @param hContext IClientContext.
     * @return boolean.
     * @throws CMAppException .
     */
    public boolean getPendingPrice(IClientContext hContext, CMObjectID objectID) throws CMAppException
    {  
        // the boolean value to be returned.
        boolean result = false;
        
        // SQL command.
        StringBuffer sqlCmd = null;
        
        // Return from query.
        ResultSet rset = null;
        
        // Connection and Statement objects.
        Connection conn = null;
        PreparedStatement ps = null;
                
        try
        {
            // Construct SQL.
        	sqlCmd = new StringBuffer(256);
        	sqlCmd.append(" SELECT COUNT(*) ");
        	// Counts the item's unreleased revisions (RELEASED = 0) whose change is not deleted
        	// and has a status type that is null or not 5.
        	sqlCmd.append(" FROM REV A, CHANGE_P2 B ")
        		  .append("WHERE A.ITEM = ? ") 
        		  .append(" AND A.CHANGE = B.ID")
        		  .append(" AND  B.DELETE_FLAG IS NULL")
        		  .append(" AND A.RELEASED = 0")
        		  .append(" AND ")
        		  .append(" (B.STATUSTYPE IS NULL")
        		  .append(" OR B.STATUSTYPE != 5) ")  
        		  .append(" ORDER BY B.CREATE_DATE DESC ");
                	              		
            // Get connection.
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            
            int index = 1; 
            
            // Set item ID.
            ps.setInt(index++, objectID.getObjectID());
            rset = ps.executeQuery();
            
            while(rset.next())
            {   
                // COUNT(*) returns a single row, and the result is true only when the count is
                // exactly 1. A count of 0 or of 2 or more gives false.
                result = (rset.getInt(1) == 1) ? true : false;
            }   
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return result;
    }
    
}
