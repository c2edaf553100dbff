package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *  ItemCachePrice
 */
public class ItemCachePrice extends BaseCacheTable
{
	private static final int[] STD_ATTS = new int[] { };

	private boolean m_foundSite = false;
	private boolean m_itemPrice = true; // true if getting for item, false for manu-part
	private List m_itemIDList = new ArrayList(); // All IDs.
	private Map m_idMap = null;
	private List m_changeInList = null;
	private Map m_mpCin = new HashMap(); // Manu-Part/change-in list
	private Map m_mpCout = new HashMap(); // Manu-Part/change-out list
	private Map m_chgInOutMap = new HashMap(); // Manu-Part's change-in/out
	private Map m_mpItem = new HashMap(); // Manu-Part/item

	/**
	 * Constructor
	 */
	public ItemCachePrice(IBaseCache parent, int tableID) 
	{
		super(parent, tableID);
		m_relativeTable = new ArrayList();
	}

	@Override
	public boolean isRedLinable()
	{
		return false;
	}

	
	/**
	 * Provide the ID of the price table.
	 * 
	 * @return the table ID.
	 */
	@Override
	public int getTableID()
	{
		return 15;
	}

	/**
	 * Provide access to the standard list attributes.
	 */
	@Override
	public int[] getStdAtts() { return STD_ATTS; }


	@Override
	public BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
	{
		return new ItemPriceRow(columns,rowID,objID,objClass, flags);
	}
	

	/**
	 * Mass-load the table for the given objects and their class extensions.
	 * 
	 * @param hContext
	 * @param itemIDs
	 * @throws CMAppException
	 */
	public void bulkLoadTable(final IClientContext hContext, final CMObjectID[] itemIDs) throws CMAppException
	{

		if (itemIDs == null || itemIDs.length == 0)
			return;

		// Convert CMObjectID array into int array.
		final int len = itemIDs.length;
		final int[] objIDs = new int[len];
		for( int i = 0; i < len; i ++ )
			objIDs[i] = itemIDs[i].getObjectID();

		// Query at most 50 IDs at a time.
		final int batchSize = 50;
		final int totalSize = itemIDs.length;
		// MAX_REC is capped at the ID count so a small input never asks for more IDs than exist.
		// For example, 120 IDs load in slices of 50, 50 and 20.
		final int MAX_REC = (batchSize > totalSize) ? totalSize : batchSize; // Don't want to send more than we have.

		m_idMap = new HashMap();
		m_changeInList = new ArrayList();

		// Post query for 50 IDs at at time.
		int sz = 0;
		for( int idx = 0; idx < totalSize; idx += sz )
		{
			sz = (totalSize - idx) > MAX_REC ? MAX_REC : (totalSize - idx); // Don't want to send more than what we have in hand.
			// The mode flag is reset for every slice because loadMfrPartPricesTable leaves it
			// false.
			m_itemPrice = true;
			loadPriceTable( hContext, objIDs, idx, idx + sz );
			loadMfrPartPricesTable( hContext, objIDs, idx, idx + sz );
		}

	}


	@Override
	public void loadTable(final IClientContext hContext) throws CMAppException 
	{
		m_idMap = new HashMap();
		m_changeInList = new ArrayList();
		final int[] objIDs = new int[1];
		objIDs[0] = getObjID();
		m_itemPrice = true;
		loadPriceTable( hContext, objIDs, 0, 1 );

		loadMfrPartPricesTable( hContext, objIDs, 0, 1 );
	}

	/*
	 * Smart search attribute of the price (multi-text field) gets special loading.
	 */
	@Override
	protected boolean isSpecialMultiTextAtt(final IClientContext hContext, final CMObjectID id, final int attID)
	{
		switch (attID)
		{
			case 10553:
				return true;
		}

		return super.isSpecialMultiTextAtt(hContext, id, attID);
	}
	/**
	 * Load the prices of the manufacturer parts of the given items into the table.
	 * 
	 * @param hContext
	 * @param objIDs
	 * @param start
	 * @param end
	 * @throws CMAppException
	 */
	private void loadMfrPartPricesTable(final IClientContext hContext, final int[] objIDs, int start, int end) throws CMAppException
	{
		// The flag selects the manufacturer-part SQL in loadPriceTable and changes attCustomLoader
		// for 10554 and 10555. It stays false after this returns.
		m_itemPrice = false;
		
		int [] mfrPartIDs = getMfrPartIDs(objIDs, start, end);
		final int batchSize = 50;
		final int totalSize = mfrPartIDs.length;
		if (totalSize==0)
			return;
		final int MAX_REC  = (batchSize > totalSize) ? totalSize : batchSize; // Don't want to send more than we have.
		// Post query for 50 IDs at at time.
		int sz = 0;
		for( int idx = 0; idx < totalSize; idx += sz )
		{
			sz = (totalSize - idx) > MAX_REC ? MAX_REC : (totalSize - idx); // Don't want to send more than what we have in hand.
			loadPriceTable( hContext, mfrPartIDs, idx, idx + sz );
		}

	}
	
	
	/**
	 * Load the price rows for the IDs objIDs[start] to objIDs[end - 1] (items or manufacturer parts)
	 * and append them to the table, ordered by their effective-from date.
	 * 
	 * @param hContext
	 * @throws CMAppException
	 */
	public void loadPriceTable(final IClientContext hContext, final int[] objIDs, int start, int end) throws CMAppException
	{
		Integer manuByCin = null;
		Integer manuByCout = null;
		Date manuByCinDate = null;
		Date manuByCoutDate = null;
		int rowCtr = 0;
		java.sql.Connection connection = null;
		java.sql.PreparedStatement s = null;
		java.sql.ResultSet rset = null;
		try {

			super.getAttList(hContext);
			final int[] attList = super.getAttIDList();
			final int[] attTypes = super.getAttTypeList();
			final int attCtr = attList.length;
			final StringBuffer attStr = new StringBuffer(256);
			String sql = "";
			if (m_itemPrice)
				sql = getItemPriceSql(hContext, end - start);
			else
				sql = getMfrPartPriceSql(hContext,end - start);
			connection = ConnectionFactory.getFactory().getConnection();
			s = connection.prepareStatement(sql);

			int j = 1;
			for( int i = start; i < end; i++ )
				s.setInt(j ++, objIDs[i]);

			// Rows grouped by their effective-from date; the groups are appended
			// to the table in ascending date order after all rows are read.
			Hashtable tableRows=new Hashtable();
			ArrayList effFromDates=new ArrayList();
			int prevPriceID=-1;
			boolean pricelineFound=false;
			
			rset = s.executeQuery();
			ItemPriceRow currentRow = null;
			while (rset.next())
			{
				// Note that columns are numbered starting from 1, and not 0
				int i = 1;
				int rowID = rset.getInt(i++);
				int priceID = rset.getInt(i++);
				String combo = new Integer(rowID).toString()+new Integer(priceID).toString();
				int itemID = rset.getInt(i++);
				int columns = rset.getInt(i++);
				int priceClass = rset.getInt(i++);
				int priceSubclass = rset.getInt(i++);
				int itemClass = rset.getInt(i++);
				int itemSubClass = rset.getInt(i++);
				String strChangeIn = rset.getString(i++);
				// The change-in column is read twice: first as a string so that SQL NULL stays
				// distinguishable from 0, then as an int. Stepping i back makes both reads hit the
				// same column.
				i--;
				int changeIn = rset.getInt(i++);
				String strChangeOut = rset.getString(i++);
				i--;
				int changeOut = rset.getInt(i++);
				int priorRow = rset.getInt(i++);
				int mfgSite = rset.getInt(i++);
				byte[] pFlags = DAOUtil.getBytes(rset, i++);
				// The latest flag is read as a string and then as an int from the same column
				// index; only the int read advances i.
				String strLatest = rset.getString(i);
				int latest = rset.getInt(i++);
				java.sql.Date relDate = rset.getDate(i++);
				int itemChangeID = rset.getInt(i++);
				int manuPartID = rset.getInt(i++);
				int mfrID = rset.getInt(i++);
				final int defaultChange = rset.getInt("DEFAULT_CHANGE");
				final CMObjectFlags flags = new CMObjectFlags(pFlags);
				// Rows are skipped as not effective in two cases: a released, non-latest revision
				// that has a change-out, or a line with a change-in whose revision has no release
				// date.
				if( (latest == 0 && relDate != null && changeOut > 0) || (changeIn > 0 && null == relDate ))
				{ // Not effective.
					continue;
				}

				// Remember each price line seen so far with its latest flag.
				boolean isnewPriceline=false;
	 			// m_idMap keys on the row ID and price ID written together as digits, so distinct
	 			// pairs can collide. For example, row 12 with price 3 and row 1 with price 23 both
	 			// give "123". The map is reset only by loadTable and bulkLoadTable, so it spans
	 			// every batch of one load.
	 			if(!m_idMap.containsKey(combo))
				{
	 				isnewPriceline=true;
					m_idMap.put(combo,new Integer(latest));
				}
	 			else
	 			{
	 				int value=((Integer)m_idMap.get(combo)).intValue();
	 				// Once a line has been seen with latest = 1, later non-latest copies of it are
	 				// dropped. This relies on the ORDER BY returning LATEST_FLAG DESC within each
	 				// price.
	 				if(value==1&&latest==0) continue;
	 			}

				// A new price starts when the price ID changes.
				boolean isnewPrice=false;
				// Detecting a new price by comparing with the previous price ID only works because
				// both queries order by B.ID first. If that ordering changes, one price gets split
				// into several.
				if(prevPriceID!=priceID)
				{
					isnewPrice=true;
					prevPriceID=priceID;
					pricelineFound=false;
				}
	 			if( !isnewPriceline&&latest==0&&relDate==null)
				{ 
					continue;
				}
				// Within one price, after a line has been accepted, later lines with a NULL
				// change-in are ignored.
				if (!isnewPrice&&strChangeIn==null&&pricelineFound==true)
				{
					continue;
				}
				// A changed-out line is only used when it was changed in by the same change.
				if (changeOut>0)
				{
					if (changeIn!=changeOut)
						continue;
				}
				// Lines with the same change in and out and a prior row are effectivity lines, not prices.
				if(changeOut==changeIn&&priorRow>0)
					continue;

				if(defaultChange!=changeIn&&strChangeIn!=null&&!isnewPrice&&(changeIn!=0||changeOut!=0)&&changeOut>0)
					continue;
				pricelineFound=true;
				// newRow takes (rowID, objID, objClass, ...), so the price ID becomes the row's
				// object ID and the price class becomes its class.
				currentRow = (ItemPriceRow)newRow(rowID,priceID,priceClass,attCtr,null);
				currentRow.setColumnInfo(getColumnInfo());
				currentRow.setObjSubClass(priceSubclass);
				// The source array has two slots for a manufacturer part (the part and its
				// manufacturer) plus one for a site. For example, a part with a site gives length
				// 3, and neither gives an empty array.
				int size = 0;
				if (manuPartID > 0)
					size += 2;
				if (mfgSite > 0)
					size++;
				CMObjectID[] sources = new CMObjectID[size];
				int index = 0;
				if (manuPartID > 0)
				{
					sources[index++] = new CMObjectID(1483, manuPartID);
					sources[index++] = new CMObjectID(1442, mfrID);
				}
				if (mfgSite > 0)
					sources[index++] = new CMObjectID(11760, mfgSite);

				currentRow.setSourceObjects(sources);
				
				
				// Effective-from date of the row, used to order the rows.
				String sDate = rset.getString("effectFromDate");
				SimpleDateFormat fmt	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    Date effFromDate=null;
			    String defaultFromDate="1900-01-01 00:00:00";
				try {
					if (sDate!=null&&sDate.length()>0)
						effFromDate = fmt.parse(sDate);
					else
						effFromDate = fmt.parse(defaultFromDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// m_foundSite is set as a side effect of attCustomLoader being asked about
				// attribute 10618, so the site name is filled in only after that call has
				// happened.
				if (m_foundSite)
				{
					String siteName = IQueryService.INSTANCE.getSiteNameByID(hContext, mfgSite);
					currentRow.setValueByAtt(10618, siteName);
				}

				currentRow.setItemId(itemID);
				// Manufacturer-part queries select 0 as the item ID. Those rows are marked as
				// coming from a manufacturer part and attributed to the item of that part.
				if (itemID == 0)
				{
					currentRow.setFromMfrPart(true);
					currentRow.setItemId(((Integer)m_mpItem.get(new Integer(manuPartID))).intValue());
				}
				currentRow.setItemChangeId(itemChangeID);
				currentRow.setMfrPartId(manuPartID);
				currentRow.setMfrId(mfrID);
				currentRow.setChangeIn(changeIn);
				currentRow.setDefaultChange(defaultChange);
				currentRow.setPriceClass(priceClass);
				currentRow.setPriceSubClass(priceSubclass);
				int nextCol = i;
				// Attribute columns start right after the fixed columns, matching the position
				// where genSelectColumnList is appended in both SQL builders.
				nextCol = loadAttValues(hContext,currentRow, rset, nextCol, getSubclassOrClass(), attList);
			
				int lcpCol = findColumn(10608);
				if (lcpCol >= 0)
				{
					// Flag 8 decides the cell for attribute 10608: when clear, the cell holds a
					// list value built from 10894; when set, the cell is cleared.
					if (!flags.get(8))
					{
						VOCellListValue lcpVal = new VOCellListValue(10894);
						currentRow.setValue(lcpCol, lcpVal);
					}
					else
					{
						VOCellListValue lcpVal = null;
						currentRow.setValue(lcpCol, lcpVal);
					}
				}

				// This opens its own connection and query for every accepted row.
				setPriceEffectiveDate(currentRow, priceID);
				
				// Rows are bucketed by effective-from date. Rows sharing a date keep their query
				// order within the bucket.
				if(tableRows.containsKey(effFromDate)){
					ArrayList<ItemPriceRow> rows=(ArrayList)tableRows.get(effFromDate);
					rows.add(currentRow);
					tableRows.put(effFromDate,rows);
				}
				else{
					ArrayList<ItemPriceRow> rows=new ArrayList<ItemPriceRow>();
					rows.add(currentRow);
					tableRows.put(effFromDate,rows);
					effFromDates.add(effFromDate); 
				}
				
				rowCtr++;
			}
			// Append the rows sorted by their effective-from date.
			if (effFromDates!=null)
			{
				Object [] obj = effFromDates.toArray();
				// The dates are sorted ascending, so each batch is appended in date order.
				// Ordering holds only within one call, not across batches.
				Arrays.sort(obj);
				for (int n=0;n<obj.length;n++)
				{
					ArrayList<ItemPriceRow> rows=(ArrayList)tableRows.get((Date)obj[n]);
					Iterator iterator = rows.iterator();
					while (iterator.hasNext()) {
						  BaseRow row=(BaseRow) iterator.next();
						  row.setColumnInfo(getColumnInfo());
						  appendRow(row, false);
					}
				}
			}
			
			
		}catch (SQLException e) 
			{
			throw CMAppException.convertException(e);
			}
		finally 
		{
			cleanup(connection, s, rset);
		}
		// These run over the whole table via getIterator, so rows appended by earlier batches are
		// revisited on every call.
		setPriceChangeReleaseDate();
		setManuByChangeReleaseDates();
	}

	/**
	 * Get Change Objects from RevDate(release date) for PriceChangeIn/LatestRelease Column  for the priceTable  
	 * based on changeIn/defaultChange id 
	 * @throws CMAppException
	 */
	private void setPriceChangeReleaseDate() throws CMAppException 
	{
		Iterator it = null;
		ItemPriceRow row = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT TO_CHAR(RELEASE_DATE,'YYYY-MM-DD HH24:MI:SS') RELEASE_DATE, STATUS, CLASS FROM CHANGE WHERE ID = ?");				
		SimpleDateFormat fmt	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strReleaseDate = null;
		Date releaseDate = null;
		
		try 
		{
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());
			it = getIterator();
			while(it.hasNext())
			{
				row = (ItemPriceRow)it.next();
				int changeIn = row.getChangeIn();
				int defaultChange = row.getDefaultChange();
				if(defaultChange > 0 || changeIn > 0)
				{
					int i = 1;
					// The default change takes precedence over the change-in when both are set.
					int changeId = (defaultChange > 0) ?  defaultChange : changeIn;
					ps.setInt(i++, changeId);
					rs = ps.executeQuery();
					if(rs.next())
					{
						strReleaseDate = rs.getString(1);
						if (null != strReleaseDate && strReleaseDate.length() > 0)
							releaseDate = fmt.parse(strReleaseDate);
						// releaseDate is reset after each row, so an empty release date stores
						// null rather than a previous row's date.
						row.setChangeInReleaseDate(releaseDate);
						int status = rs.getInt(2);
						row.setStatus(status);
						row.setChangeKey(new CMObjectKey(rs.getInt(3), changeId));
					}
				}
				strReleaseDate = null;
				releaseDate = null;
			}
		}
		catch (SQLException e) 
		{
			throw CMAppException.convertException(e);
		} 
		catch (ParseException e) {
			e.printStackTrace();
		}
		finally 
		{
			cleanup(conn, ps, rs);
		}
	}

	/**
	 * Get the Change object "Release Dates" for change-in for all the entries 
	 * corresponding to the ManuBy in the associated Manufacturer Parts Table for the row 
	 *  as well as the status the change object and put it in all priceRows.
	 *  
	 * @throws CMAppException
	 */
	private void setManuByChangeReleaseDates() throws CMAppException
	{
		Iterator it = null;
		ItemPriceRow row = null;
		Map map = null;
		Map cInOutMap =  null;
		Object manuPart = null;
		int cIn = 0;
		int cOut = 0;
		List cInLst = null;
		List cOutLst = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ID, TO_CHAR(RELEASE_DATE,'YYYY-MM-DD HH24:MI:SS') RELEASE_DATE, STATUS FROM CHANGE WHERE ID = ?");				
		SimpleDateFormat fmt	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strReleaseDate = null;
		Date releaseDate = null;
		
		try 
		{
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());
			it = getIterator();
			while(it.hasNext())
			{
				row = (ItemPriceRow)it.next();
				if (row.getMfrPartId() > 0)
				{
					cInOutMap = new HashMap();
					// Every row with a manufacturer part ID must have entries in m_mpCin and
					// m_mpCout, which getMfrPartIDs fills. Without them the size() call throws
					// NullPointerException.
					cInLst = (List)m_mpCin.get(new Integer(row.getMfrPartId()));
					map = new HashMap(cInLst.size());
					Iterator lIt = cInLst.iterator();
					while (lIt.hasNext())
					{
						cIn = ((Integer)lIt.next()).intValue();
						if (cIn > 0)
						{
							ps.setInt(1, cIn);
							rs = ps.executeQuery();
							if(rs.next())
							{
								strReleaseDate = rs.getString(2);
								if (null != strReleaseDate && strReleaseDate.length() > 0)
									releaseDate = fmt.parse(strReleaseDate);
								map.put(new Integer(rs.getInt(1)), releaseDate);
								int status = rs.getInt(3);
								row.setStatus(status);
							}
							rs.close();
							rs = null;
						}
						else
							map.put(new Integer(0), null);
						strReleaseDate = null;
						releaseDate = null;
					}
					
					row.setManuByChangeInMap(map);

					cOutLst = (List)m_mpCout.get(new Integer(row.getMfrPartId()));
					map = new HashMap(cOutLst.size());
					Iterator lIt1 = cOutLst.iterator();
					while (lIt1.hasNext())
					{
						cOut = ((Integer)lIt1.next()).intValue();
						if (cOut > 0)
						{
							ps.setInt(1, cOut);
							rs = ps.executeQuery();
							if(rs.next())
							{
								strReleaseDate = rs.getString(2);
								if (null != strReleaseDate && strReleaseDate.length() > 0)
									releaseDate = fmt.parse(strReleaseDate);
								map.put(new Integer(rs.getInt(1)), releaseDate);
							}
							rs.close();
							rs = null;
						}
						else
							map.put(new Integer(0), null);
						strReleaseDate = null;
						releaseDate = null;
					}
					row.setManuByChangeOutMap(map);
					
					// The change-in and change-out lists are index-aligned, because getMfrPartIDs
					// appends to both once per MANU_BY row. Duplicate change-in IDs collapse in
					// this map, keeping the last change-out.
					int sz = cInLst.size();
					for (int i=0; i<sz; i++)
						cInOutMap.put(cInLst.get(i), cOutLst.get(i));
					row.setManuByChangeInOutMap(cInOutMap);
				}
				
			}
		}
		catch (SQLException e) 
		{
			throw CMAppException.convertException(e);
		} 
		catch (ParseException e) {
			e.printStackTrace();
		}
		finally 
		{
			cleanup(conn, ps, rs);
		}
	}

	/**
	 * Set the change ID corresponding to the given row
	 * @throws CMAppException
	 */
	private void setItemChangeID() throws CMAppException
	{
		if (m_itemIDList != null && !m_itemIDList.isEmpty()) 
		{
			int itemID = 0;
			int itemChangeID = 0;
			ItemPriceRow row = null;
			Connection conn = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT ITEM_CHANGE FROM PRICE WHERE ITEM_CHANGE > 0 AND ID = ? AND ITEM = ?");				
			
			try 
			{
				conn = ConnectionFactory.getFactory().getConnection();
				ps = conn.prepareStatement(sql.toString());
				Iterator it = getIterator();
				while(it.hasNext())
				{
					row = (ItemPriceRow)it.next();
					if(row.getItemId() > 0)
					{
						int i = 1;
						ps.setInt(i++, row.getObjID());
						ps.setInt(i++, row.getItemId());
						rs = ps.executeQuery();
						if(rs.next())
						{
							itemChangeID = rs.getInt(1);
							row.setItemChangeId(itemChangeID);
						}
					}
				}
			}
			catch (SQLException e) 
			{
				throw CMAppException.convertException(e);
			}
			finally 
			{
				cleanup(conn, ps, rs);
			}
		}
	}

	/**
	 * Tells which attributes are loaded by this table itself.
	 */
	@Override
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id,int attID)
	{
		switch (attID) 
		{
			// This attribute apply only to Item's price.
			case 10554:
			case 10555:
				if (m_itemPrice)
					return true;
				else
					return false;

			case 10618:
				m_foundSite = true;
				return true;

			case 10619:
				return true;
			case 2000000847:		
			case 2000000848:
				return true;
		
			default:
				return super.attCustomLoader(hContext, id, attID);
		}
	}
	
	/** 
	 * Generates the Item prices Sql.
	 * @return sql command. 
	 */
 
	private String getItemPriceSql(final IClientContext hContext,final int batchSize) throws CMAppException
	{
		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd.append("SELECT A.ID, B.ID, C.ID, D.ID, B.CLASS, B.SUBCLASS, C.CLASS, C.SUBCLASS, ");
		sqlCmd.append("A.CHANGE_IN, A.CHANGE_OUT, A.PRIOR_ROW, B.MFG_SITE, B.FLAGS, D.LATEST_FLAG, D.RELEASE_DATE, ");
		sqlCmd.append("B.ITEM_CHANGE, 0, 0");
		// Attribute columns of the table.
		sqlCmd.append(genSelectColumnList(hContext));
		sqlCmd.append(",B.DEFAULT_CHANGE, A.EFFECTIVE_FROM_DATE  effectFromDate");
		sqlCmd.append(" FROM PRICE_P2 B, PRICELINE A, REV D, ITEM C ");

		sqlCmd.append(" WHERE C.ID IN (");
		for( int i = 0; i < batchSize; i++)
		{
			sqlCmd.append("?");
			if( i < batchSize - 1)
				sqlCmd.append(", ");
		}
		sqlCmd.append(")");
		sqlCmd.append(" AND B.ID = A.Price ");
		sqlCmd.append(" AND B.ID = D.Item ");
		// A price line is joined to the revision of the same change. A NULL change-in matches
		// change 0.
		sqlCmd.append(" AND C.ID = B.ITEM AND " + DAOUtil.isNull() + "(B.DELETE_FLAG,0) = 0 AND NVL(A.CHANGE_IN,0)=D.CHANGE");
		// The row loop in loadPriceTable depends on this ordering: by price, then change-in, then
		// release date, with latest first.
		sqlCmd.append(" ORDER BY B.ID, A.CHANGE_IN, D.RELEASE_DATE, D.LATEST_FLAG DESC");

		
		return sqlCmd.toString();
	}
	

	/** 
	 * Generates the Mfr Part prices Sql.
	 * @return sql command. 
	 */
 
	private String getMfrPartPriceSql(final IClientContext hContext,final int batchSize) throws CMAppException
	{
		StringBuffer sqlCmd = new StringBuffer();
		
		sqlCmd.append("SELECT A.ID, B.ID, 0, D.ID, B.CLASS, B.SUBCLASS, 0, 0, ");
		sqlCmd.append("A.CHANGE_IN, A.CHANGE_OUT, A.PRIOR_ROW, B.MFG_SITE, B.FLAGS, D.LATEST_FLAG, D.RELEASE_DATE, ");
		sqlCmd.append("B.ITEM_CHANGE, F.ID, F.MANU_ID");
		// Attribute columns of the table.
		sqlCmd.append(genSelectColumnList(hContext));
		sqlCmd.append(",B.DEFAULT_CHANGE, A.EFFECTIVE_FROM_DATE  effectFromDate");

		sqlCmd.append(" FROM PRICE_P2 B, PRICELINE A, REV D, MANU_PARTS F");
		sqlCmd.append(" WHERE B.MFR_PART IN (");
		for( int i = 0; i < batchSize; i++)
		{
			sqlCmd.append("?");
			if( i < batchSize - 1)
				sqlCmd.append(", ");
		}
		sqlCmd.append(")");
		sqlCmd.append(" AND B.ID = A.Price ");
		sqlCmd.append(" AND B.ID = D.Item ");
		sqlCmd.append(" AND " + DAOUtil.isNull() + "(B.DELETE_FLAG,0) = 0 ");
		sqlCmd.append(" AND B.MFR_PART = F.ID AND NVL(A.CHANGE_IN,0)=D.CHANGE");
		sqlCmd.append(" ORDER BY B.ID, A.CHANGE_IN, D.RELEASE_DATE, D.LATEST_FLAG DESC");
		
		return sqlCmd.toString();
	}

	/** 
	 * Returns the set of Manu Part IDs associated with the supplied Item IDs.
	 * @return int Array of Manu Part IDs. 
	 */
	private int[] getMfrPartIDs(final int[] itemIDs, final int start, final int end) throws CMAppException
	{
		Integer manuPart = null;
		Integer changeIn = null;
		Integer changeOut = null;
		// One placeholder is generated per ID in objIDs[start..end). The bindings below must match
		// that count.
		final int batchSize = end - start; // Already decided it's MAX_REC size.
		List lst = new ArrayList();
		List chgList = new ArrayList();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT MANU_PART, CHANGE_IN, CHANGE_OUT, AGILE_PART FROM MANU_BY WHERE MANU_PART > 0 AND AGILE_PART IN (");
		for( int i = 0; i < batchSize; i++)
		{
			sql.append("?");
			if( i < batchSize - 1)
				sql.append(", ");
		}
		sql.append(")");
		sql.append(" ORDER BY ID");
		try 
		{
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());
			int j = 1;
			for( int i = start; i < end; i++ )
				ps.setInt(j ++, itemIDs[i]);
			rs = ps.executeQuery();
			while(rs.next())
			{
				manuPart = new Integer(rs.getInt(1));
				// A manufacturer part is listed once for each MANU_BY row, so a part linked by
				// several rows is returned, and its prices queried, more than once.
				lst.add(manuPart);
				changeIn = new Integer(rs.getInt(2));
				chgList = (List)m_mpCin.get(manuPart);
				if (chgList == null)
				{
					chgList = new ArrayList(3);
					m_mpCin.put(manuPart, chgList);
				}
				chgList.add(changeIn);
				changeOut = new Integer(rs.getInt(3));
				chgList = (List)m_mpCout.get(manuPart);
				if (chgList == null)
				{
					chgList = new ArrayList(3);
					m_mpCout.put(manuPart, chgList);
				}
				chgList.add(changeOut);
				m_mpItem.put(manuPart, new Integer(rs.getInt(4)));
			}
		} 
		catch (SQLException e) 
		{
			throw CMAppException.convertException(e);
		}
		finally 
		{
			cleanup(conn, ps, rs);
		}
		int sz = lst.size();
		int[] mfrPartIDs = new int[sz];
		for(int i=0; i<sz; i++)
			mfrPartIDs[i] = (Integer)lst.get(i);
		return  mfrPartIDs;
	}
	
	
	private void setPriceEffectiveDate(ItemPriceRow currentRow, int priceId) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT EFFECTIVE_DATE FROM REV WHERE CHANGE = ? AND ITEM = ?");				
		
		try 
		{
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());
			int defaultChange = currentRow.getDefaultChange();
			if(defaultChange > 0)
			{
				ps.setInt(1, defaultChange);
				ps.setInt(2, priceId);
				rs = ps.executeQuery();
				if(rs.next())
				{
					currentRow.setValueByAtt(10602, new VOCellDate(rs.getString("EFFECTIVE_DATE")));
				}
			}
		}
		catch (SQLException e) 
		{
			throw CMAppException.convertException(e);
		}
		finally 
		{
			cleanup(conn, ps, rs);
		}
	}
}
