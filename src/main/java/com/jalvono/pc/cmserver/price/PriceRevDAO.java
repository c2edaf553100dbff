/*
 * Loads the read-only revision table of a price object. loadTable joins the object's revisions
 * with their changes in one query, turns each result row into a PriceRevRow inside a
 * VOTablePriceRev, and fills the standard and configured attribute columns from the rest of the
 * result set. newRow and createVOTable supply the concrete row and table types that loadTable
 * later casts to. The four write methods are final and return false, so rows can only be loaded
 * here, and revisions on status type 5 changes are flagged and shown with their revision in
 * parentheses.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class PriceRevDAO extends BaseTableDAO
{
	private static PriceRevDAO m_instance = new PriceRevDAO();

	public static PriceRevDAO getInstance()
	{
		return (m_instance);
	}

	/**
	 * Standard attribute IDs returned by getStdAtts; 10482 among them is the revision column that
	 * loadTable formats together with the change number.
	 */
	private static final int PRICE_ATTS[] = { 10482, 10492, 10485,
											10484, 10490,
											10491, 10483, 10488};

	public int getTableID()
	{
		return (3);
	}

	/**
	 * Creates the PriceRevRow that appendRow hands back, which loadTable relies on when it casts
	 * the result.
	 */
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
	{
		return (new PriceRevRow(columns, rowID, objID, objClass, flags));
	}

	public int[] getStdAtts()
	{
		return (PRICE_ATTS);
	}

	/**
	 * Supplies the VOTablePriceRev that loadTable casts to for its latest-change and obsolete-date
	 * calls.
	 */
	public BaseCacheVOTable createVOTable()
	{
		return (new VOTablePriceRev(getTableID()));
    }

	/******************************************************************************************************************
	 * Methods overridden to prevent them from being called thru the normal code path.
	 *****************************************************************************************************************/
	public final boolean insertRow(IClientContext hContext, CMObjectID id, BaseRow pRow, RequestRow pRequest,
									TransactionInfo pTrans) throws CMAppException {return (false);}

	/**
	 * Like insertRow, these write paths do no database work and report false, and being final no
	 * subclass can turn them back on.
	 */
	public final boolean insertRowSaveAs(IClientContext hContext, CMObjectID id, BaseRow pRow,
											RequestSaveAs pRequest, TransactionInfo pTrans)
											throws CMAppException {return (false);}

	public final boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow oldRow, RequestRow pRequest,
									TransactionInfo pTrans) throws CMAppException {return (false);}

	public final boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow pRequest,
									TransactionInfo pTrans) throws CMAppException {return (false);}

	/**
	 * Builds a fresh table on each call; the attribute list is set up first so the generated
	 * select columns and the per-row column loop use the same list in the same order.
	 */
	public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID id) throws CMAppException
	{
		PriceRevRow 		row = null;
		Connection 			conn = null;
		PreparedStatement 	ps = null;
		ResultSet 			rset = null;
		
		VOTablePriceRev table = (VOTablePriceRev)createVOTable();
        int objID = id.getObjectID();
        try
        {
			super.setupAttList(hContext, id, table);
			int[] attList = table.getAttIDList();
			int attCtr = attList.length;

            StringBuffer sqlCmd = new StringBuffer(256);
            // The fourteen fixed columns read below come first, so the configured attribute
            // columns start at result-set index 15.
            sqlCmd.append("SELECT A.ID, B.ID, B.CLASS, B.SUBCLASS, A.LATEST_FLAG, A.FLAGS, A.RELEASE_TYPE, B.CHANGE_NUMBER, B.STATUS, ");
            sqlCmd.append("B.STATUSTYPE, A.RELEASE_DATE, A.EFFECTIVE_DATE, A.OBSOLETE_DATE, A.INCORPORATED");
            sqlCmd.append(genSelectColumnList(hContext, id, table));
			sqlCmd.append(" FROM REV A, CHANGE_P2 B WHERE A.ITEM = ? ");
			// Keeps revisions that are released, plus those whose change has status type 5 and no
			// delete flag; AND binds tighter than OR here.
			sqlCmd.append(" AND A.CHANGE = B.ID AND (A.RELEASED = 1 OR B.STATUSTYPE = 5 AND B.DELETE_FLAG IS NULL) ");
			// Released revisions come first, then newer change release dates before older ones.
			sqlCmd.append("ORDER BY A.RELEASED DESC, B.RELEASE_DATE DESC");

			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objID);
			rset = ps.executeQuery();

			int rowCtr = 0;
			int revCount = 0;

			while (rset.next())
			{
				int i = 1;
				int rowID 		= rset.getInt(i++);
				int changeID 		= rset.getInt(i++);
				int changeClass 	= rset.getInt(i++);
				int changeSubclass 	= rset.getInt(i++);
				int latest 			= rset.getInt(i++);
				byte[] byteFlags 	= DAOUtil.getBytes(rset, i++);
				int relType 		= rset.getInt(i++);
				String changeNumber = rset.getString(i++);
				// The STATUS value is read and dropped only to move the index past its column.
				rset.getInt(i++);
				int statusType 		= rset.getInt(i++);
				Timestamp releaseDate 	= rset.getTimestamp(i++);
				Timestamp effectiveDate = rset.getTimestamp(i++);
				Timestamp obsoleteDate 	= rset.getTimestamp(i++);
				int incorporated 	= rset.getInt(i++);

				// appendRow takes the change ID and class as the row's object and no flags yet;
				// the flags are given later through initHeader.
				row = (PriceRevRow)super.appendRow(rowID, changeID, changeClass, changeSubclass, attCtr, null, table);
				row.setRevChangeNumber(changeNumber);
				row.setChangeKey(new CMObjectKey(changeClass, changeID));
				row.setReleaseDate(releaseDate);
				row.setEffectiveDate(effectiveDate);
				row.setObsoleteDate(obsoleteDate);
				row.setIncorporated(incorporated == 1); // stored as an int flag
				CMObjectFlags flags = new CMObjectFlags(byteFlags);

				// Status type 5 rows get flag bit 11, which the revision formatting below checks
				// through isSet after initHeader stores these flags.
				if (statusType == 5)
					flags.set(11);

				row.initHeader(latest, flags, relType);
				
				// Each row with a nonzero latest flag overwrites the table's latest change, so
				// among several the last one in query order wins.
				if (latest != 0)
				{
					CMObjectID latestChangeID = new CMObjectID(changeClass, changeID);
					latestChangeID.setSubClass(changeSubclass);

					table.setLatestChange(latestChangeID);
				}
				if (changeClass == 10516)
					revCount++;

				// nextCol tracks the result-set column for the next attribute and moves only when
				// an attribute reads or skips a column.
				int nextCol = i;
				for (int col=0; col<attCtr; col++)
				{
					CMAttInfo pAttr = null;
					VOCell cell = null;

					//Some cases, some attributes are handled outside of the default tables framework
					if (attCustomLoader(hContext, id, attList[col]))
						continue;

					// Attribute 10494 is looked up as attribute 1049 on the change's class; every
					// other attribute is looked up on the price object's subclass or class.
					if (attList[col] == 10494)
					{
						pAttr = AgAdminData.getClassAttribute(hContext, changeClass, 1049);
					}
					else
					{
						pAttr = AgAdminData.getClassAttribute(hContext, super.getSubclassOrClass(id), attList[col]);
					}

					// Neither a custom-loaded attribute nor one with no attribute info moves
					// nextCol, so the generated select list must hold no column for them or later
					// reads shift.
					if (pAttr != null)
					{
						String valueString = null;
						// Attribute 10489 still occupies a column, so the index moves past it
						// without reading.
						if (attList[col] == 10489)
						{ // skip this column without reading it
							nextCol++;
						}
						else if (attList[col] == 10482)
						{
							cell = super.getColumnValue(pAttr, rset, nextCol++);
							valueString = (cell == null) ? null : cell.getValueString();
							// Only rows whose change class is 10516 get the plain, qualified and
							// discover strings; other classes keep the raw cell, or a single space
							// when it is null.
							if (changeClass == 10516) 
							{
								row.setPlainRev(valueString);
								// Example: rev B on change C100 with flag 11 gives (B), a
								// qualified string of (B), eight spaces and C100, and a discover
								// string of (B) and eight spaces; an empty rev gives (?); without
								// the flag the qualified string is B, eight spaces and C100.
								if (row.isSet(11))
								{ 
									if (changeClass == 10516 && (valueString == null || valueString.length() == 0))
										valueString = "(?)";
									if (valueString== null || valueString.length()==0)
										valueString = "( )";
									else 
										valueString = "(" + valueString + ")";
								}
								StringBuffer strTmp = new StringBuffer();
								if (valueString != null)	
									strTmp.append(valueString);
								strTmp.append("        "); //8 spaces
								strTmp.append(changeNumber);
								row.setQualifiedRev(strTmp.toString());
								//Row's string for rev in discover mode has different format
								strTmp.setLength(0);
								if (valueString != null)	
									strTmp.append(valueString);
								strTmp.append("        "); //8 spaces
								row.setDiscoverQualifiedRev(strTmp.toString());
								// The displayed cell holds the parenthesised text when it was
								// applied, not the plain value kept by setPlainRev.
								cell = valueString == null ? null : new VOCellText(valueString);
							}
							if (cell == null)
								cell = new VOCellText(" ");
						}
						else 
						{
							cell = super.getColumnValue(pAttr, rset, nextCol++);
						}
						if (cell != null)
							row.setValue(col, cell);
					}
				}
				rowCtr++;
			}//Loop for the resultset
			// Obsolete-date handling on the table runs only when at least one row loaded; an empty
			// result returns the empty table as is.
			if (rowCtr > 0)
				table.fixObsoleteDate(id);
		}
		catch (SQLException sqle)
		{
			// SQL errors surface as CMAppException, and the finally block still closes the
			// connection, statement and result set.
			throw CMAppException.convertException(sqle);
		}
		finally
		{
            BaseSQLHelper.close(conn, ps, rset);
		}

		return (table);
    }  //loadtable
	
	/**
	 * Attributes 10486 and 10497 are treated as special multi-text; any other ID defers to the
	 * base class.
	 */
	protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID)
	{
		switch (attID)
		{
			case 10486:
			case 10497:
				return (true);
		}
		return (super.isSpecialMultiTextAtt(hContext, id, attID));
	}

	public boolean hasRelativeTable()
	{
		return (true);
	}
}
