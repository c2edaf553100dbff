/*
 * Reads and writes rows of the INSTANCES table, each linking a model item and its revision to an
 * instance item, its revision, a site and a configuration-data CLOB, and holds them in a
 * ModelBomInstancesCacheVOTable. loadTable joins INSTANCES with ITEM_P2P3_QUERY, adds
 * discovery-privilege columns, tables and joins when that setting is on, and turns results into
 * BaseModelBomInstancesRow objects. The insert, update and delete paths write single rows or JDBC
 * batches. Writes that carry configuration data pass it to
 * ModelBomInstancesServiceTable.updateInstanceStatusField for the row. The batch insert and update
 * paths run only when BaseCache.useMemoryPatch allows, then reload the cached table and apply
 * defaultSort.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseModelBomInstancesRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.DiscoverQuery;
import com.jalvono.pc.cmserver.base.ModelBomInstancesCacheVOTable;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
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
import java.util.HashMap;
import java.util.HashSet;

public class ModelBomInstancesDAO extends BaseTableDAO {

	/**
	 * Empty list of standard attributes, returned by getStdAtts.
	 */
	private final static int[] ITEM_MODEL_BOM_INSTANCES_STDATTS = new int[] {};
	/**
	 * Created eagerly; with the private constructor, getInstance is the only way to reach it.
	 */
	private static ModelBomInstancesDAO m_instance = new ModelBomInstancesDAO();

	private ModelBomInstancesDAO() {
	}

	static ModelBomInstancesDAO getInstance() {
		return m_instance;
	}

	@Override
	public int getTableID() {
		// The same table ID is passed to getTable(27) in insertRows and updateRows to fetch this
		// table's cache.
		return 27;
	}

	@Override
	public int[] getStdAtts() {
		return ITEM_MODEL_BOM_INSTANCES_STDATTS;
	}

	@Override
	public boolean attCustomLoader(IClientContext context, CMObjectID objID, int baseAttID) {
		// These two base attribute IDs are reported as custom-loaded; every other ID gets the base
		// class answer.
		switch (baseAttID) {
			case 2000009504:
			case 2000009505: {
				return true;
			}
		}
		return super.attCustomLoader(context, objID, baseAttID);
	}

	@Override
	public BaseCacheVOTable createVOTable() {
		return new ModelBomInstancesCacheVOTable();
	}

	@Override
	public boolean hasRelativeTable() {
		return true;
	}

	@Override
	protected BaseRow newRow(int iRowID, int iObjID, int iObjClass, int iColumnCnt, CMObjectFlags Flags) {
		// Rows are built as BaseModelBomInstancesRow, the type the rest of this class casts rows
		// to.
		return new BaseModelBomInstancesRow(iColumnCnt, iRowID, iObjID, iObjClass, Flags);
	}

	@Override
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objID) throws CMAppException {

		// Read once so the select list, FROM list and WHERE joins below all agree on whether
		// discovery data is added.
		boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
		DiscoverBuilder builder = DiscoverBuilder.getInstance(901);
		DiscoverQuery query = null;

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		BaseCacheVOTable table = createVOTable();

		try {

			setupAttList(context, objID, table);
			int[] attList = table.getAttIDList();
			int attCtr = attList.length;

			int iItemID = objID.getObjectID();

			if (fDiscPriv) {
				HashMap<String, String> tableMap = new HashMap<String, String>(5) ;
				tableMap.put("ITEM_P2P3_QUERY", "E");
				// The query exists only when fDiscPriv is true and stays null otherwise, so each
				// later use of query sits behind the same check. The map gives ITEM_P2P3_QUERY the
				// alias E used in the FROM clause.
				query = builder.genReadDiscQuery(901, 'F', tableMap);
			}

			StringBuffer sqlCmd = new StringBuffer(256);
			// Column order is fixed: these ten base columns, then the attribute columns, then any
			// discovery columns. The read loop consumes them by position.
			sqlCmd.append("SELECT A.ID, A.ITEM_MODEL_ID, A.ITEM_MODEL_REV, A.ITEM_INSTANCE_ID, A.ITEM_INSTANCE_REV, A.SITE, A.DATA, E.CLASS, E.SUBCLASS, E.REV_FLAGS")
					.append(genSelectColumnList(context, true, null, null, objID, table));

			if (fDiscPriv) {
				sqlCmd.append(",").append(query.getSelectSQL());
			}

			sqlCmd.append(" FROM INSTANCES A, ITEM_P2P3_QUERY E");

			if (fDiscPriv) {
				String tables = query.getTables();
				// A null or empty table list adds nothing, so no trailing comma is written into
				// the FROM clause.
				if (tables == null || tables.equals("")) {
				} else {
					sqlCmd.append(",").append(tables);
				}
			}

			// The only bind parameter is the model item ID. Instances whose item row has a
			// DELETE_FLAG are left out.
			sqlCmd.append(" WHERE A.ITEM_MODEL_ID = ?")
					.append(" AND A.ITEM_INSTANCE_ID = E.ID AND E.DELETE_FLAG IS NULL");

			if (fDiscPriv) {
				String joins = query.getJoins();
				if (joins != null) {
					sqlCmd.append(" AND ").append(joins);
				}
			}

			con = getConnection();
			ps = con.prepareStatement(sqlCmd.toString());
			ps.setInt(1, iItemID);
			rset = ps.executeQuery();
			int discoverCol = 0;

			table.findColumn(2000025012);
			
			// discovers is keyed by CMObjectKey(instance class, instance item ID); rowSet holds
			// the row IDs already appended.
			HashMap discovers = new HashMap();
			HashSet rowSet = new HashSet();
			int iID;
			int iSubclass = getSubclassOrClass(objID);
			BaseModelBomInstancesRow currentRow;
			boolean rowExists;
			Integer rowID;
			int modelBomItemId;
			int modelBomRevId;
			int instanceItemId;
			int instanceItemRev;
			String configGraphData;
			int itemInstanceClass;
			int itemInstanceSubclass;

			CMObjectKey objKey = null;
			String flags;

			/*
			 * Cache attCusLoader and attClass for each attribute using arrays
			 */
			boolean[] attCusLoader = new boolean[attCtr];
			CMAttInfo[] attClass = new CMAttInfo[attCtr];

			// Custom-loader flags and attribute info are looked up once per column before the
			// loop, not once per row. With 3 attribute columns and 50 rows that is 3 lookups of
			// each kind instead of 150.
			for (int col = 0; col < attCtr; col++) {
				int attID = attList[col];
				attCusLoader[col] = attCustomLoader(context, new CMObjectID(iSubclass, 1), attID);
				attClass[col] = AgAdminData.getClassAttribute(iSubclass, attID);
			}

			while (rset.next()) {
				int nextCol = 1;
				iID = rset.getInt(nextCol++);
				modelBomItemId = rset.getInt(nextCol++);
				modelBomRevId = rset.getInt(nextCol++);
				instanceItemId = rset.getInt(nextCol++);
				instanceItemRev = rset.getInt(nextCol++);
				// SITE column is read but not used
				rset.getInt(nextCol++);
				configGraphData = DAOUtil.getClob(rset, nextCol++); 
				// A null CLOB becomes an empty string, so the row and updateInstanceStatusField
				// never receive null.
				if (configGraphData == null) {
					configGraphData = "";
				}
				itemInstanceClass = rset.getInt(nextCol++);
				itemInstanceSubclass = rset.getInt(nextCol++);
				flags = rset.getString(nextCol++);

				objKey = new CMObjectKey(itemInstanceClass, instanceItemId);
				rowID = new Integer(iID);
				// With discovery tables joined in, one instance ID can come back on several result
				// rows.
				rowExists = rowSet.contains(rowID);

				// Only the first result row for an ID creates a table row and reads its attribute
				// values.
				if (rowExists == false) {
					currentRow = (BaseModelBomInstancesRow) appendRow(iID, instanceItemId, itemInstanceClass, itemInstanceSubclass, attCtr, null,
							table);

					currentRow.setInstanceItemId(instanceItemId);
					currentRow.setInstanceRevId(instanceItemRev);
					currentRow.setModelBomItemId(modelBomItemId);
					currentRow.setModelBomRevId(modelBomRevId);
					currentRow.setFlags(flags);
					currentRow.setConfigurationGraphData(configGraphData);
					ModelBomInstancesServiceTable.updateInstanceStatusField(configGraphData, currentRow);

					// loadAttValues reads attCtr attribute columns starting at nextCol and returns
					// the next position, where the discovery columns begin.
					nextCol = loadAttValues(context, currentRow, rset, nextCol, attCtr, attCusLoader, attClass);
					
					// Kept for later result rows with the same ID; they share this column layout,
					// but their attribute columns are not read.
					discoverCol = nextCol;

					if (fDiscPriv) {
						// Adds this result row's discovery columns to the entry for objKey, which
						// is then attached to the row.
						builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
						
						CMDiscover discover = (CMDiscover) discovers.get(objKey);
						currentRow.setDiscoverObject(discover);
						rowSet.add(rowID);
					}
				} else {
					// A repeated ID only adds discovery data, using the column position saved from
					// an earlier row.
					if (fDiscPriv) {
						builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
					}
				}
			}

			ModelBomInstancesCacheVOTable cacheVOTable = (ModelBomInstancesCacheVOTable) table;
			// The loaded table is sorted before it is returned.
			defaultSort(cacheVOTable, getSubclassOrClass(objID));
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(con, ps, rset);
		}

		return table;
	}

	protected boolean isAPageTwoList(int nBaseID) {
		// The array is ended by a 0 entry. It holds only that entry, so the loop body never runs
		// and every ID returns false.
		int nPageTwoListID[] = { 0 };

		for (int i = 0; nPageTwoListID[i] != 0; i++) {
			if (nPageTwoListID[i] == nBaseID) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean insertRow(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request,
			TransactionInfo info) throws CMAppException {
		// The row must be a BaseModelBomInstancesRow, or this cast throws.
		BaseModelBomInstancesRow modelBomInstancesRow = (BaseModelBomInstancesRow) row;

		VOTableColumnInfo columnInfo = row.getColumnInfo();
		int[] attIDs = columnInfo.getAttIDList();
		
		// The site is taken from the request, not from the row.
		int siteId = request.getSiteID().getObjectID();

		// 生成SQL语句
		StringBuffer sqlCmd = new StringBuffer("INSERT INTO INSTANCES (ID, ITEM_MODEL_ID, ITEM_MODEL_REV, ITEM_INSTANCE_ID, ITEM_INSTANCE_REV, SITE, DATA")
				.append(genSaveColumnList(hContext, objID, "INSTANCES", attIDs)).append(
						") VALUES (?, ?, ?, ?, ?, ?, ?");

		// The generated placeholders follow the seven fixed ones, and the bind order below must
		// match that column list.
		sqlCmd.append(genSaveValueListBindFormat(hContext, objID, "INSTANCES", attIDs));

		sqlCmd.append(")");

		int instanceID = modelBomInstancesRow.getID();
		int itemModelID = objID.getObjectID();
		
		int itemModelRevId = request.getRevision().getObjectID();
		// The revision comes from the request and is written back to the row, so the cached row
		// matches the stored one.
		modelBomInstancesRow.setModelBomRevId(itemModelRevId);
		
		int instanceItemId = modelBomInstancesRow.getInstanceItemId();
		int instanceRevId = modelBomInstancesRow.getInstanceRevId();
		String configGraphData = getConfigGraphDataFromRow(modelBomInstancesRow);
		
		Connection con = null;
		PreparedStatement ps = null;

		try {
			con = getConnection();
			ps = con.prepareStatement(sqlCmd.toString());
			
			int index = 1;
			
			ps.setInt(index++, instanceID);
			ps.setInt(index++, itemModelID);
			ps.setInt(index++, itemModelRevId);
			ps.setInt(index++, instanceItemId);
			ps.setInt(index++, instanceRevId);
			ps.setInt(index++, siteId);
			
			DAOUtil.setClob(ps, index++, configGraphData);
			// bindSaveValueList continues at index 8 and returns the next free index.
			index = bindSaveValueList(hContext, objID, row, "INSTANCES", ps, index, attIDs);
			
			ps.executeUpdate();
			// The status is refreshed only after executeUpdate succeeds; an SQLException is
			// converted and thrown first.
			ModelBomInstancesServiceTable.updateInstanceStatusField(configGraphData, row);
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(con, ps, null);
		}
		return true;
	}

	@Override
	protected boolean insertRows(IClientContext context, CMObjectID objKey, BaseRow[] rows, RequestRow[] requests)
			throws CMAppException {

		// check whether use memory patch
		if (!BaseCache.useMemoryPatch(objKey.getObjClass(), getTableID())) {
			// When memory patch is off for this class and table, nothing is written and true is
			// returned.
			return true;
		}

		// rows must be non-empty. The column list of rows[0] shapes the SQL for every row, and
		// requests must line up index by index with rows.
		VOTableColumnInfo columnInfo = rows[0].getColumnInfo();
		int[] attIds = columnInfo.getAttIDList();

		StringBuffer sqlCmd = new StringBuffer("INSERT INTO INSTANCES (ID, ITEM_MODEL_ID, ITEM_MODEL_REV, ITEM_INSTANCE_ID, ITEM_INSTANCE_REV, SITE, DATA")
			.append(genSaveColumnList(context, objKey, "INSTANCES", attIds)).append(") VALUES (?, ?, ?, ?, ?, ?, ?");
		sqlCmd.append(genSaveValueListBindFormat(context, objKey, "INSTANCES", attIds));
		sqlCmd.append(")");

		Connection con = null;
		PreparedStatement ps = null;

		try {
			con = getConnection();
			ps = con.prepareStatement(sqlCmd.toString());
			
			int rowCount = rows.length;
			int ii;
			for (ii = 0; ii < rowCount; ++ii) {
				BaseModelBomInstancesRow modelBomInstancesRow = (BaseModelBomInstancesRow) rows[ii];
				
				int instanceID = modelBomInstancesRow.getID();
				int itemModelID = objKey.getObjectID();
				int instanceItemId = modelBomInstancesRow.getInstanceItemId();
				int instanceRevId = modelBomInstancesRow.getInstanceRevId();				
				
				// Revision and site come from the request at the same index as the row.
				int itemModelRevId = requests[ii].getRevision().getObjectID();
				modelBomInstancesRow.setModelBomRevId(itemModelRevId);
				int siteId = requests[ii].getSiteID().getObjectID();
				
				String configGraphData = getConfigGraphDataFromRow(modelBomInstancesRow);
				
				int index = 1;
				ps.setInt(index++, instanceID);
				ps.setInt(index++, itemModelID);
				ps.setInt(index++, itemModelRevId);
				ps.setInt(index++, instanceItemId);
				ps.setInt(index++, instanceRevId);
				ps.setInt(index++, siteId);
				DAOUtil.setClob(ps, index++, configGraphData);
				
				index = bindSaveValueList(context, objKey, modelBomInstancesRow, "INSTANCES", ps, index, attIds);
				
				ps.addBatch();

				ModelBomInstancesServiceTable.updateInstanceStatusField(configGraphData, rows[ii]);
				// The batch is sent only inside the loop, when isReachMaxBatchSize(ii, rowCount)
				// returns true; clearBatch then starts the next group.
				if (isReachMaxBatchSize(ii, rowCount)) {
					ps.executeBatch();
					ps.clearBatch();
				}				
			}
			
			// The cached table for this object is reloaded through its service and re-sorted after
			// the inserts.
			ModelBomInstancesCacheVOTable table = (ModelBomInstancesCacheVOTable) ServiceLookup.getService(objKey)
					.getTable(27).loadCachedTable(context, objKey);
			defaultSort(table, getSubclassOrClass(objKey));
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(con, ps, null);
		}
		return true;
	}

	@Override
	public boolean updateRow(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request,
			TransactionInfo info) throws CMAppException {

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			StringBuffer sqlCmd = new StringBuffer("UPDATE INSTANCES SET ");

			// Only dirty attributes can become SET clauses.
			int[] attIDs = request.getDirtyAttrIDs();

			int nCellCtr = attIDs.length - 1;
			int nAttID;

			String tmpStr = null;

			String configGraphData = null;
			boolean isColumnAdded = false;
			for (int col = 0; col <= nCellCtr; col++) {

				nAttID = attIDs[col];

				/*
				 * The configuration data attribute is always written here;
				 * any other attribute handled by a custom attSaver adds
				 * nothing to the cmd.
				 */
				if (nAttID != 2000009505) {
					// A true result means the attribute was saved elsewhere and adds no column
					// here. The configuration-data attribute never takes this path.
					boolean saveSuccess = attCustomSave(hContext, objID, nAttID, "INSTANCES");
					if (saveSuccess) {
						continue;
					}
				}

				/*
				 * If i am going to add a column to cmd then this is not going
				 * to be my last one ...
				 */
				if (isColumnAdded) {
					sqlCmd.append(", ");
				}

				CMAttInfo att = getAttInfo(hContext, nAttID, objID);

				// Configuration data is bound as a CLOB placeholder. Other values are written into
				// the SQL text from getSQLValue, so at most one ? comes before WHERE. For example,
				// "colA=<value>, colB= ? WHERE ID = ?" binds the CLOB at 1 and the ID at 2.
				if (att.getBaseID() == 2000009505) { 
					configGraphData = getConfigGraphDataFromRow(row);
					sqlCmd.append(att.getColName()).append("= ?");
				} else {
					tmpStr = getSQLValue(hContext, objID, row, nAttID);
					sqlCmd.append(att.getColName()).append("=");
					sqlCmd.append(tmpStr);
				}
				
				isColumnAdded = true;
			}

			// If no attributes are dirty, or all were custom-saved, no statement is run.
			if (!isColumnAdded) {
				return true;
			}

			sqlCmd.append(" WHERE ID = ?");

			con = getConnection();
			ps = con.prepareStatement(sqlCmd.toString());
			// The position of the ID placeholder depends on whether a CLOB placeholder was added.
			if (null != configGraphData) {
				DAOUtil.setClob(ps, 1, configGraphData);
				ps.setInt(2, row.getID());
			} else {
				ps.setInt(1, row.getID());
			}
			ps.executeUpdate();
			if (null != configGraphData) {
				ModelBomInstancesServiceTable.updateInstanceStatusField(configGraphData, row);
			}
			return true;
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
		}
	}

	@Override
	protected boolean updateRows(IClientContext hContext, CMObjectID objID, BaseRow[] rows, RequestRow[] requests)
			throws CMAppException {

		// check whether use memory patch
		if (!BaseCache.useMemoryPatch(objID.getObjClass(), getTableID())) {
			return true;
		}

		int rowCount = rows.length;

		for (int ii = 0; ii < rowCount; ++ii) {

			// Each row is updated with its own statement and connection. null is passed as
			// TransactionInfo, which updateRow does not read.
			updateRow(hContext, objID, rows[ii], requests[ii], null);

		}

		ModelBomInstancesCacheVOTable table = (ModelBomInstancesCacheVOTable) ServiceLookup.getService(objID)
				.getTable(27).loadCachedTable(hContext, objID);
		defaultSort(table, getSubclassOrClass(objID));

		return true;
	}

	@Override
	public boolean deleteRow(IClientContext hContext, CMObjectID objID, RequestRow request, TransactionInfo info)
			throws CMAppException {

		Connection con = null;
		PreparedStatement ps = null;
		// The row to delete is named by the request's row ID.
		int iRowID = request.getRowID();

		try {
			con = getConnection();
			ps = con.prepareStatement("DELETE FROM INSTANCES WHERE ID = ?");
			ps.setInt(1, iRowID);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(con, ps, null);
		}
		return true;
	}

	@Override
	protected boolean deleteRows(IClientContext context, CMObjectID objID, BaseRow[] rows, RequestRow[] requests)
			throws CMAppException {
		if (!BaseCache.useMemoryPatch(objID.getObjClass(), getTableID())) {
			return true;
		}

		Connection con = null;
		PreparedStatement ps = null;

		try {
			con = getConnection();
			ps = con.prepareStatement("DELETE FROM INSTANCES WHERE ID=?");

			int rowCount = rows.length;
			int ii;
			for (ii = 0; ii < rowCount; ++ii) {
				// IDs come from requests; rows is used only for its length. Unlike insertRows and
				// updateRows, no cache reload follows.
				ps.setInt(1, requests[ii].getRowID());
				ps.addBatch();

				if (isReachMaxBatchSize(ii, rowCount)) {
					ps.executeBatch();
					ps.clearBatch();
				}

			}

		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(con, ps, null);
		}

		return true;
	}

	@Override
	public void defaultSort(BaseCacheVOTable table, int objClass) {

		// Rows are sorted by this one attribute.
		int[] sortAtts = new int[] { 2000009499 };
		new APDMQuickSort(new APDMQuickSortTable(table, objClass, sortAtts), table.getRowCtr(), true).sort();

		// The sort attribute and order are recorded on the table after sorting.
		table.setDefaultSortAttr(2000009499);
		table.setDefaultSortOrder((byte) 1);
	}

	@Override
	public String getDBTableName(CMObjectID objID) {
		// Same name as the table written literally in this class's SQL.
		return "INSTANCES";
	}

	/**
	 * Determine if the attribute is a multi-text att that requires special
	 * handling
	 * 
	 * @param hContext
	 *            The context to the server instance
	 * @param objID
	 * @param attID
	 *            the base ID of the attribute to be loaded
	 */
	@Override
	protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID objID, int attID) {
		// Attribute 2000009505 is also the one that updateRow binds as a CLOB.
		switch (attID) {
		case 2000009503:
		case 2000009505: {
			return true;
		}
		}
		return false;
	}

	@Override
	protected boolean needCheckMultiTextAttributes() {
		return false;
	}

	/**
	 * Returns an empty string for null data or a row of another type, and the data as stored
	 * otherwise.
	 */
	private String getConfigGraphDataFromRow(BaseRow modelBomInstancesRow) throws CMAppException {
		if (modelBomInstancesRow instanceof BaseModelBomInstancesRow) {
			BaseModelBomInstancesRow instancesRow = (BaseModelBomInstancesRow) modelBomInstancesRow;
			String configGraphData = instancesRow.getConfigurationGraphData();
			if (configGraphData == null) {
				configGraphData = "";
			}
			
			return configGraphData;
		}
		
		return "";		
	}
	
}
