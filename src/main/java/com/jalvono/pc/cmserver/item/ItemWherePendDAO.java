/*
 * Builds the pending where-used table for an object by querying the BOM rows where that object is
 * the component, joined with ITEM_P2P3_QUERY, CHANGE and REV. Each distinct BOM row becomes one
 * BaseWhereUsedRow. The row gets its attribute columns, its site, change, revision and description
 * cells, optional discover data and several read-through value sets, and the table is then sorted.
 * loadTableWithAttachments adds bulk thumbnail lookup and first-attachment rows after the same
 * load. addAttachments applies that attachment step to a table that is already loaded. One shared
 * instance is reached through getInstance, and the base class supplies connections, column setup
 * and row appending.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.BaseWhereDAO;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.DiscoverQuery;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton DAO for the pending where-used table; the helpers it calls, such as setupAttList,
 * genSelectColumnList, appendRow and the read-through fills, come from the base class.
 */
public class ItemWherePendDAO extends BaseWhereDAO
{

	/**
	 * Shared instance created when the class loads; the constructor is protected, so callers in
	 * the package go through getInstance.
	 */
	protected static ItemWherePendDAO m_instance = new ItemWherePendDAO();

	static ItemWherePendDAO getInstance()
	{
		return m_instance;
	}

	protected ItemWherePendDAO()
	{

	}

	/**
	 * Fixed table identifier reported to the base class.
	 */
	public int getTableID()
	{
		return 24;
	}

	/**
	 * Runs one query and keeps at most the configured number of rows. Rows are keyed by BOM row ID
	 * in a local map, so result rows that repeat a BOM row ID produce a single table row and only
	 * feed more discover data.
	 */
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException
	{
		// When the discover privilege setting is on, a generated fragment adds select columns,
		// tables and join conditions, all aliased against ITEM_P2P3_QUERY as B.
		boolean fLoadDiscover = ServiceConfig.getDiscPrivSetting();
		DiscoverBuilder builder = DiscoverBuilder.getInstance(901);
		DiscoverQuery query = null;
		int discoverCol = 0;
		HashMap discovers = new HashMap();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		BaseCacheVOTable table = createVOTable();
		List objectList = new ArrayList();
		try
		{
			setupAttList(context, objectID, table);
			int attList[] = table.getAttIDList();
			int attCtr = attList.length;
			if(fLoadDiscover)
			{
				HashMap tableMap = new HashMap(5);
				tableMap.put("ITEM_P2P3_QUERY", "B");
				query = builder.genReadDiscQuery(901, 'E', tableMap);
			}
			// The fourteen fixed columns come first. Reading starts at index 2, so ITEM_NUMBER in
			// position 1 is selected but not read here, and A.ID through D.DESCRIPTION fill
			// positions 2 to 14, leaving indx at 15 for the first attribute column.
			StringBuffer sqlCmd = new StringBuffer("SELECT ");
			sqlCmd.append(" B.ITEM_NUMBER, A.ID, B.ID, B.CLASS, B.SUBCLASS, A.FLAGS,  A.CHANGE_IN, A.CHANGE_OUT, B.DELETE_FLAG, C.CLASS, C.SUBCLASS, C.RELEASE_DATE, D.REV_NUMBER, D.DESCRIPTION ");
			// Attribute columns follow in the table's attribute-list order; the per-column loop
			// below walks them in that order and advances by getColumnCount, so the two must stay
			// in step.
			sqlCmd.append(genSelectColumnList(context, objectID, table));
			if(fLoadDiscover)
			{
				// The discover select list goes last, so its columns begin at the index reached
				// after the attribute columns, which is later saved as discoverCol.
				sqlCmd.append(",");
				sqlCmd.append(query.getSelectSQL());
			}
			sqlCmd.append(" FROM BOM A, ITEM_P2P3_QUERY B, CHANGE C, REV D ");
			if(fLoadDiscover)
			{
				String tables = query.getTables();
				// A null or empty table list adds nothing, so no dangling comma enters the FROM
				// clause.
				if(tables != null && !tables.equals(""))
				{
					sqlCmd.append(",");
					sqlCmd.append(tables);
				}
			}
			// The only bind parameter is the component ID; REV is matched on both the change-in
			// and the item, pairing each BOM entry with the REV row for that change and item.
			sqlCmd.append(" WHERE A.COMPONENT = ? AND B.ID = A.ITEM AND A.CHANGE_IN = C.ID AND C.ID = D.CHANGE AND A.ITEM = D.ITEM");
			if(fLoadDiscover)
			{
				String joins = query.getJoins();
				if(joins != null)
				{
					sqlCmd.append(" AND ");
					sqlCmd.append(joins);
				}
			}
			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objectID.getObjectID());
			rset = ps.executeQuery();
			int rowCount = 0;
			int indx = 0;
			// max comes from the context's load option; the limit is checked before each row is
			// handled, so once rowCount reaches it the table records the cap and the loop ends.
			int max = BaseUtil.getMaxDisplayedRows(context.getLoadTableOption());
			BaseWhereUsedRow currentRow = null;
			HashMap map = new HashMap();
			// Special columns are located by attribute ID; -1 means the column is absent and its
			// handling below is skipped.
			int siteCol = table.findColumn(2000010891);
			while(rset.next())
			{
				if(BaseUtil.reachMax(max, rowCount))
				{
					table.setMaxDisplayRowCount(max);
					break;
				}
				// Reset to the first read column for every result row.
				indx = 2;
				int rowID = rset.getInt(indx++);
				int itemID = rset.getInt(indx++);
				int itemClass = rset.getInt(indx++);
				int itemSubclass = rset.getInt(indx++);
				byte bomFlags[] = DAOUtil.getBytes(rset, indx++);
				int changeIn = rset.getInt(indx++);
				int changeOut = rset.getInt(indx++);
				int deleteFlag = rset.getInt(indx++);
				int changeClass = rset.getInt(indx++);
				int changeSubclass = rset.getInt(indx++);
				String relDate = rset.getString(indx++);
				String revNumber = rset.getString(indx++);
				String revDesc = rset.getString(indx++);
				CMObjectKey objKey = new CMObjectKey(itemClass, itemID);
				// Cleared so that the fillMS call at the end of the loop runs only for a row
				// created in this iteration.
				currentRow = null;
				if(map.get(new Integer(rowID)) == null)
				{
					// BOM rows with flag bit 4 set are dropped before a table row is made; like
					// rows rejected by appendRow, they leave the loop before rowCount is
					// incremented.
					CMObjectFlags bflags = new CMObjectFlags(bomFlags);
					if(bflags.get(4))
						continue;
					currentRow = (BaseWhereUsedRow)appendRow(rowID, itemID, itemClass, itemSubclass, attCtr, null, table);
					if(currentRow == null)
						continue;
					// The header carries change-in, change-out and the delete flag; the change key
					// and the single source object both point at the CHANGE row from C.
					currentRow.setHeader(changeIn, changeOut, deleteFlag, 0);
					currentRow.setChangeKey(new CMObjectKey(changeClass, changeIn));
					currentRow.setSourceObjects(new CMObjectID[] { new CMObjectID(changeClass, changeIn, changeSubclass) });
					objectList.add(new ThumbnailObject(new CMObjectID(itemClass, itemID), changeIn));
					for(int col = 0; col < attCtr; col++)
					{
						int attID = attList[col];
						// Attribute metadata is resolved against the queried object's subclass or
						// class, not the item's.
						CMAttInfo att = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), attID);
						// Custom-loaded attributes are skipped before any read, so indx does not
						// advance for them; their cells are filled separately below or in the
						// attachment step.
						if(attCustomLoader(context, objectID, attID))
							continue;
						// For attributes in the isAPageTwoList set whose item class differs from
						// the queried object's class, metadata is taken from the item's class
						// instead: a negative list ID is negated, so -57 looks up 57; otherwise
						// the attribute's own ID is used.
						if(isAPageTwoList(att.getBaseID()) && objectID.getObjClass() != itemClass)
						{
							int refAttID = att.getListID();
							if(refAttID < 0)
								att = AgAdminData.getClassAttribute(context, itemClass, -refAttID);
							else
							{
								refAttID = att.getID();
								att = AgAdminData.getClassAttribute(context, itemClass, refAttID);
							}
						}
						// The value is read starting at indx, and indx then moves past every
						// column the attribute spans.
						VOCell cellValue = getColumnValue(att, rset, indx);
						indx += getColumnCount(att);
						// For data type 0, a non-null cell whose value string is null is stored as
						// an empty string; all other cells, including null, are stored as read.
						if(att.getDataType() != 0 || cellValue == null || cellValue.getValueString() != null)
							currentRow.setValue(col, cellValue);
						else
							currentRow.setValue(col, "");
					}

					// The site cell from the query holds only an ID; it is replaced by a list
					// value carrying the text from list 13166 for that ID, and the ID is also set
					// on the row. Without a site column the row's site ID is 0.
					if(siteCol != -1)
					{
						int siteID = currentRow.getCellValue(siteCol).getID();
						currentRow.setValue(siteCol, new VOCellListValue(siteID, ADList.getListItemValueByID(13166, siteID)));
						currentRow.setSiteID(siteID);
					} else
					{
						currentRow.setSiteID(0);
					}
					// The change column shows the change-in ID.
					int changeCol = table.findColumn(2000010889);
					if(changeCol != -1)
						currentRow.setValue(changeCol, new VOCellListValue(changeIn));
					int revCol = table.findColumn(2000010890);
					if(revCol != -1)
					{
						// Revision text is wrapped in parentheses, so A becomes (A); a null or
						// empty revision becomes (?).
						if(revNumber == null || revNumber.length() == 0)
							revNumber = "(?)";
						else
							revNumber = "(" + revNumber + ")";
						currentRow.setValue(revCol, new VOCellText(revNumber));
					}
					int descCol = table.findColumn(2000010805);
					if(descCol != -1)
						currentRow.setValue(descCol, new VOCellText(revDesc));
					// discoverCol marks the first column after the attribute columns, where the
					// discover select list begins.
					discoverCol = indx;
					if(fLoadDiscover)
					{
						// Discover values are gathered into discovers under the item key, and the
						// row takes the object stored for that key; later result rows with the
						// same BOM row ID feed the same key through the else branch.
						builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
						CMDiscover discover = (CMDiscover)discovers.get(objKey);
						currentRow.setDiscoverObject(discover);
					}
					// Each extra fill signals failure by returning false, which becomes a
					// CMDebugException; both helpers shown here always return true.
					if(!fillMSItemP2(context, table, objectID, itemID, rowID))
						throw new CMDebugException("fill ms error");
					if(!fillMSBOM(context, table, objectID, rowID))
						throw new CMDebugException("fill ms error");
					// Any non-null release date on the change marks the row released.
					if(relDate != null)
						currentRow.setReleaseFlag(1);
					// Recording the row ID makes later result rows with this BOM row ID take the
					// duplicate branch.
					map.put(new Integer(rowID), currentRow);
				} else
				if(fLoadDiscover)
					builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
				// New rows and duplicates are both counted, so duplicates also use up the display
				// limit.
				rowCount++;
				// fillMS works on the row's related object and the row's own ID and reads three
				// values gated by that object's cover-page flags.
				if(currentRow != null && !fillMS(context, table, currentRow.getRelatedCMObjID(), currentRow.getID()))
					throw new CMDebugException("fill ms error");
			}

			// Sorting happens once all rows are in, before the resources are released in finally.
			defaultSort(table, getSubclassOrClass(objectID));
			ps.close();
			return table;
		}
		catch(SQLException e)
		{
			// SQL errors become CMAppException; releaseResources runs on every exit path,
			// including the early return.
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}
	}

	/**
	 * Repeats the query and row building of loadTable. After the database resources are released,
	 * it fetches thumbnails for all table rows in one bulk call and loads first-attachment rows in
	 * two batches split by object class.
	 */
	public BaseCacheVOTable loadTableWithAttachments(IClientContext context, CMObjectID objectID) throws CMAppException
	{
		boolean fLoadDiscover = ServiceConfig.getDiscPrivSetting();
		DiscoverBuilder builder = DiscoverBuilder.getInstance(901);
		DiscoverQuery query = null;
		int discoverCol = 0;
		HashMap discovers = new HashMap();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		BaseCacheVOTable table = createVOTable();
		List objectList = new ArrayList();
		try
		{
			setupAttList(context, objectID, table);
			int attList[] = table.getAttIDList();
			int attCtr = attList.length;
			if(fLoadDiscover)
			{
				HashMap tableMap = new HashMap(5);
				tableMap.put("ITEM_P2P3_QUERY", "B");
				query = builder.genReadDiscQuery(901, 'E', tableMap);
			}
			StringBuffer sqlCmd = new StringBuffer("SELECT ");
			sqlCmd.append(" B.ITEM_NUMBER, A.ID, B.ID, B.CLASS, B.SUBCLASS, A.FLAGS,  A.CHANGE_IN, A.CHANGE_OUT, B.DELETE_FLAG, C.CLASS, C.SUBCLASS, C.RELEASE_DATE, D.REV_NUMBER, D.DESCRIPTION ");
			sqlCmd.append(genSelectColumnList(context, objectID, table));
			if(fLoadDiscover)
			{
				sqlCmd.append(",");
				sqlCmd.append(query.getSelectSQL());
			}
			sqlCmd.append(" FROM BOM A, ITEM_P2P3_QUERY B, CHANGE C, REV D ");
			if(fLoadDiscover)
			{
				String tables = query.getTables();
				if(tables != null && !tables.equals(""))
				{
					sqlCmd.append(",");
					sqlCmd.append(tables);
				}
			}
			sqlCmd.append(" WHERE A.COMPONENT = ? AND B.ID = A.ITEM AND A.CHANGE_IN = C.ID AND C.ID = D.CHANGE AND A.ITEM = D.ITEM");
			if(fLoadDiscover)
			{
				String joins = query.getJoins();
				if(joins != null)
				{
					sqlCmd.append(" AND ");
					sqlCmd.append(joins);
				}
			}
			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objectID.getObjectID());
			rset = ps.executeQuery();
			int rowCount = 0;
			int indx = 0;
			int max = BaseUtil.getMaxDisplayedRows(context.getLoadTableOption());
			BaseWhereUsedRow currentRow = null;
			HashMap map = new HashMap();
			int siteCol = table.findColumn(2000010891);
			while(rset.next())
			{
				if(BaseUtil.reachMax(max, rowCount))
				{
					table.setMaxDisplayRowCount(max);
					break;
				}
				indx = 2;
				int rowID = rset.getInt(indx++);
				int itemID = rset.getInt(indx++);
				int itemClass = rset.getInt(indx++);
				int itemSubclass = rset.getInt(indx++);
				byte bomFlags[] = DAOUtil.getBytes(rset, indx++);
				int changeIn = rset.getInt(indx++);
				int changeOut = rset.getInt(indx++);
				int deleteFlag = rset.getInt(indx++);
				int changeClass = rset.getInt(indx++);
				int changeSubclass = rset.getInt(indx++);
				String relDate = rset.getString(indx++);
				String revNumber = rset.getString(indx++);
				String revDesc = rset.getString(indx++);
				CMObjectKey objKey = new CMObjectKey(itemClass, itemID);
				currentRow = null;
				if(map.get(new Integer(rowID)) == null)
				{
					CMObjectFlags bflags = new CMObjectFlags(bomFlags);
					if(bflags.get(4))
						continue;
					currentRow = (BaseWhereUsedRow)appendRow(rowID, itemID, itemClass, itemSubclass, attCtr, null, table);
					if(currentRow == null)
						continue;
					currentRow.setHeader(changeIn, changeOut, deleteFlag, 0);
					currentRow.setChangeKey(new CMObjectKey(changeClass, changeIn));
					currentRow.setSourceObjects(new CMObjectID[] { new CMObjectID(changeClass, changeIn, changeSubclass) });
					// Each kept row adds a thumbnail key made of the item ID and change-in; these
					// keys are the input to the bulk thumbnail lookup after the query.
					objectList.add(new ThumbnailObject(new CMObjectID(itemClass, itemID), changeIn));
					for(int col = 0; col < attCtr; col++)
					{
						int attID = attList[col];
						CMAttInfo att = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), attID);
						if(attCustomLoader(context, objectID, attID))
							continue;
						if(isAPageTwoList(att.getBaseID()) && objectID.getObjClass() != itemClass)
						{
							int refAttID = att.getListID();
							if(refAttID < 0)
								att = AgAdminData.getClassAttribute(context, itemClass, -refAttID);
							else
							{
								refAttID = att.getID();
								att = AgAdminData.getClassAttribute(context, itemClass, refAttID);
							}
						}
						VOCell cellValue = getColumnValue(att, rset, indx);
						indx += getColumnCount(att);
						if(att.getDataType() != 0 || cellValue == null || cellValue.getValueString() != null)
							currentRow.setValue(col, cellValue);
						else
							currentRow.setValue(col, "");
					}

					if(siteCol != -1)
					{
						int siteID = currentRow.getCellValue(siteCol).getID();
						currentRow.setValue(siteCol, new VOCellListValue(siteID, ADList.getListItemValueByID(13166, siteID)));
						currentRow.setSiteID(siteID);
					} else
					{
						currentRow.setSiteID(0);
					}
					int changeCol = table.findColumn(2000010889);
					if(changeCol != -1)
						currentRow.setValue(changeCol, new VOCellListValue(changeIn));
					int revCol = table.findColumn(2000010890);
					if(revCol != -1)
					{
						if(revNumber == null || revNumber.length() == 0)
							revNumber = "(?)";
						else
							revNumber = "(" + revNumber + ")";
						currentRow.setValue(revCol, new VOCellText(revNumber));
					}
					int descCol = table.findColumn(2000010805);
					if(descCol != -1)
						currentRow.setValue(descCol, new VOCellText(revDesc));
					discoverCol = indx;
					if(fLoadDiscover)
					{
						builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
						CMDiscover discover = (CMDiscover)discovers.get(objKey);
						currentRow.setDiscoverObject(discover);
					}
					if(!fillMSItemP2(context, table, objectID, itemID, rowID))
						throw new CMDebugException("fill ms error");
					if(!fillMSBOM(context, table, objectID, rowID))
						throw new CMDebugException("fill ms error");
					if(relDate != null)
						currentRow.setReleaseFlag(1);
					map.put(new Integer(rowID), currentRow);
				} else
				if(fLoadDiscover)
					builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
				rowCount++;
				if(currentRow != null && !fillMS(context, table, currentRow.getRelatedCMObjID(), currentRow.getID()))
					throw new CMDebugException("fill ms error");
			}

			defaultSort(table, getSubclassOrClass(objectID));
			ps.close();
		}
		catch(SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			releaseResources(conn, ps, rset);
		}
		// The bulk lookup runs after the finally block, so the load connection is already
		// released; the map goes from ThumbnailObject to a list of thumbnail IDs.
		Map map = ThumbnailDAO.getInstance(objectID.getObjClass()).getThumbnailIDBulk(objectList, 901);
		List thumbIDList = null;
		List thumbValues4Part = new ArrayList();
		List thumbValues4Doc = new ArrayList();
		List partList = new ArrayList();
		List docList = new ArrayList();
		IntArray changeIDList4Part = new IntArray();
		IntArray changeIDList4Doc = new IntArray();
		for(Iterator it = table.getIterator(); it.hasNext();)
		{
			BaseWhereUsedRow row = (BaseWhereUsedRow)it.next();
			// An equal key is rebuilt from the row's class, ID and change-in to find that row's
			// thumbnails in the map.
			ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(), row.getObjID()), row.getChangeIn());
			thumbIDList = (List)map.get(obj);
			// Every row gets a multi-thumbnail cell, built from null when the map has no entry;
			// only rows with thumbnails go on to the attachment batches, each with its first
			// thumbnail.
			row.setValueByAtt(2000008553, new VOCellMultiThumbnailID((List)map.get(obj)));
			if(thumbIDList == null)
				continue;
			// Class 10000 rows go to one batch and all other classes to the other; within a batch
			// the object IDs, change-in IDs and first thumbnails stay at matching positions.
			if(row.getObjClass() == 10000)
			{
				partList.add(new CMObjectID(row.getObjClass(), row.getObjID()));
				changeIDList4Part.add(row.getChangeIn());
				thumbValues4Part.add(new VOCellThumbnailID((ThumbnailID)thumbIDList.get(0)));
				continue;
			}
			docList.add(new CMObjectID(row.getObjClass(), row.getObjID()));
			changeIDList4Doc.add(row.getChangeIn());
			thumbValues4Doc.add(new VOCellThumbnailID((ThumbnailID)thumbIDList.get(0)));
		}

		Map thumbObjRowMap4Part = null;
		// A batch is loaded only when it has entries; the returned map is keyed by
		// ThumbnailObject, so each row can find its first attachment row.
		if(partList.size() > 0)
			thumbObjRowMap4Part = ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(context, partList, 10000, changeIDList4Part, map, thumbValues4Part);
		Map thumbObjRowMap4Doc = null;
		if(docList.size() > 0)
			thumbObjRowMap4Doc = ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(context, docList, 9000, changeIDList4Doc, map, thumbValues4Doc);
		// Second pass hands out first-attachment rows; a row whose key is not in its batch map
		// gets null, and a row whose batch was empty is left unchanged.
		for(Iterator it = table.getIterator(); it.hasNext();)
		{
			BaseWhereUsedRow row = (BaseWhereUsedRow)it.next();
			ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(), row.getObjID()), row.getChangeIn());
			if(row.getObjClass() == 10000)
			{
				if(thumbObjRowMap4Part != null)
					row.setFirstattachmentRow((BaseAttachmentRow)thumbObjRowMap4Part.get(obj));
				continue;
			}
			if(thumbObjRowMap4Doc != null)
				row.setFirstattachmentRow((BaseAttachmentRow)thumbObjRowMap4Doc.get(obj));
		}

		return table;
	}

	/**
	 * Adds thumbnail and first-attachment data to a table that is already loaded, such as one from
	 * loadTable, using the same bulk lookup and class split as loadTableWithAttachments; the table
	 * is changed in place and returned.
	 */
	public BaseCacheVOTable addAttachments(IClientContext context, BaseCacheVOTable table, CMObjectID objectID) throws CMAppException
	{
		List objectList = new ArrayList();
		List thumbIDList = null;
		List thumbValues4Part = new ArrayList();
		List thumbValues4Doc = new ArrayList();
		IntArray changeIDList4Part = new IntArray();
		IntArray changeIDList4Doc = new IntArray();
		List thumbValues = new ArrayList();
		List partList = new ArrayList();
		List docList = new ArrayList();
		// Thumbnail keys are gathered from the table rows here, since this method has no query
		// from which to build them.
		for(Iterator it = table.getIterator(); it.hasNext();)
		{
			BaseWhereUsedRow row = (BaseWhereUsedRow)it.next();
			ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(), row.getObjID()), row.getChangeIn());
			objectList.add(obj);
		}

		Map map = ThumbnailDAO.getInstance(objectID.getObjClass()).getThumbnailIDBulk(objectList, 901);
		// Same handling as in loadTableWithAttachments: every row gets a multi-thumbnail cell, and
		// only rows with thumbnails join the batches.
		for(Iterator it = table.getIterator(); it.hasNext();)
		{
			BaseWhereUsedRow row = (BaseWhereUsedRow)it.next();
			ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(), row.getObjID()), row.getChangeIn());
			thumbIDList = (List)map.get(obj);
			row.setValueByAtt(2000008553, new VOCellMultiThumbnailID((List)map.get(obj)));
			if(thumbIDList == null)
				continue;
			thumbValues.add(new VOCellThumbnailID((ThumbnailID)thumbIDList.get(0)));
			if(row.getObjClass() == 10000)
			{
				partList.add(new CMObjectID(row.getObjClass(), row.getObjID()));
				changeIDList4Part.add(row.getChangeIn());
				thumbValues4Part.add(new VOCellThumbnailID((ThumbnailID)thumbIDList.get(0)));
				continue;
			}
			docList.add(new CMObjectID(row.getObjClass(), row.getObjID()));
			changeIDList4Doc.add(row.getChangeIn());
			thumbValues4Doc.add(new VOCellThumbnailID((ThumbnailID)thumbIDList.get(0)));
		}

		Map thumbObjRowMap4Part = null;
		if(partList.size() > 0)
			thumbObjRowMap4Part = ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(context, partList, 10000, changeIDList4Part, map, thumbValues4Part);
		Map thumbObjRowMap4Doc = null;
		if(docList.size() > 0)
			thumbObjRowMap4Doc = ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(context, docList, 9000, changeIDList4Doc, map, thumbValues4Doc);
		// Rows whose keys are missing from their batch map receive null as the first attachment
		// row.
		for(Iterator it = table.getIterator(); it.hasNext();)
		{
			BaseWhereUsedRow row = (BaseWhereUsedRow)it.next();
			ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(), row.getObjID()), row.getChangeIn());
			if(row.getObjClass() == 10000)
			{
				if(thumbObjRowMap4Part != null)
					row.setFirstattachmentRow((BaseAttachmentRow)thumbObjRowMap4Part.get(obj));
				continue;
			}
			if(thumbObjRowMap4Doc != null)
				row.setFirstattachmentRow((BaseAttachmentRow)thumbObjRowMap4Doc.get(obj));
		}

		return table;
	}

	/**
	 * Reads the cover-page flags of objectID once and uses them to gate three read-through fills,
	 * flag indices 12, 13 and 14 for attributes 2000008210 to 2000008212; always returns true.
	 */
	public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID, int rowID) throws CMAppException
	{
		ItemCoverPageDAO coverpageDAO = ItemCoverPageDAO.getInstance();
		CMObjectFlags pFlags = new CMObjectFlags(coverpageDAO.getFlags(objectID));
		fillReadThroughMS(context, objectID, pFlags, 12, 2000008210, rowID, table);
		fillReadThroughMS(context, objectID, pFlags, 13, 2000008211, rowID, table);
		fillReadThroughMS(context, objectID, pFlags, 14, 2000008212, rowID, table);
		return true;
	}

	/**
	 * Row factory used by appendRow; the flags argument is not passed on, and the row is created
	 * with a null last argument.
	 */
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
	{
		return new BaseWhereUsedRow(columns, rowID, objID, objClass, null);
	}

	protected boolean isAPageTwoList(int nBaseID)
	{
		// the list is terminated by a 0 entry
		int nPageTwoListID[] = { 
			2000010862, 2000010863, 2000010864, 2000010865, 2000010866, 2000010867, 2000010868, 2000010869, 2000010870, 2000010871, 
			2000010812, 2000010813, 2000010814, 2000010815, 2000010816, 2000010817, 2000010818, 2000010819, 2000010820, 2000010821, 
			2000010822, 2000010823, 2000010824, 2000010825, 2000010826, 0
		};
		// Linear scan that stops at the 0 sentinel, so a base ID of 0 never matches and any entry
		// placed after the 0 would never be checked.
		for(int i = 0; nPageTwoListID[i] != 0; i++)
			if(nPageTwoListID[i] == nBaseID)
				return true;

		return false;
	}

	/**
	 * Standard attributes for this table; 2000010804 is also the sort key used when there is no
	 * site column.
	 */
	private static final int ITEM_WHERE_PEND_STDATTS[] = {
		2000010804
	};

	public int[] getStdAtts()
	{
		return ITEM_WHERE_PEND_STDATTS;
	}

	/**
	 * Attributes this class fills itself, so the generic column loop skips them: the change,
	 * revision and description cells during the load, and 2000008553 in the attachment step. Other
	 * IDs go to the base class.
	 */
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
	{
		switch(attID)
		{
		case 2000010889:
		case 2000010890:
		case 2000010805:
		case 2000008553:
			return true;
		}
		return super.attCustomLoader(hContext, id, attID);
	}

	/**
	 * Sorts the rows in place by site and then by 2000010804 when a site column exists, else by
	 * 2000010804 alone, and records the first key as the default sort attribute with sort order 1.
	 */
	public void defaultSort(BaseCacheVOTable table, int objClass)
	{
		boolean bSiteColumn = table.findColumn(2000010891) >= 0;
		int sortAttsSite[] = {
			2000010891, 2000010804
		};
		int sortAttsNoSite[] = {
			2000010804
		};
		int sortAtts[] = bSiteColumn ? sortAttsSite : sortAttsNoSite;
		(new APDMQuickSort(new APDMQuickSortTable(table, objClass, sortAtts), table.getRowCtr(), true)).sort();
		table.setDefaultSortAttr(bSiteColumn ? 2000010891 : 2000010804);
		table.setDefaultSortOrder((byte)1);
	}

	/**
	 * Ten BOM read-through fills for attributes 2000025328 to 2000025337 on the same row, with no
	 * flag gating; always returns true, so the caller's error branch is never taken here.
	 */
	private boolean fillMSBOM(IClientContext hContext, BaseCacheVOTable table, CMObjectID id, int rowID) throws CMAppException
	{
		fillReadThroughMSWithNoFlag(hContext, id, 2000025328, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025329, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025330, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025331, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025332, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025333, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025334, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025335, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025336, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025337, rowID, table);
		return true;
	}

	/**
	 * Twenty-three page-two read-through fills tied to the row's item ID, with no flag gating;
	 * always returns true.
	 */
	private boolean fillMSItemP2(IClientContext hContext, BaseCacheVOTable table, CMObjectID id, int itemID, int rowID)
		throws CMAppException
	{
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008213, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008214, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008215, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008216, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008217, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008218, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008219, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008220, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008221, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008222, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008223, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008224, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019122, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019123, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019124, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019125, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019126, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019127, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019128, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019129, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019130, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019131, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019592, itemID, rowID, table);
		return true;
	}
}
