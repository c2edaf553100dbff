/*
 * Builds and post-processes SQL for queries whose base rows come from CHANGE_P2P3 (alias A), and
 * turns result columns into client cells. getJoinSet scans the select list and where text for
 * table prefixes, and its bits drive both getTableList and getJoinClause, so those three must
 * agree: bit 3 means REV and bit 11 means the item view B. The change analyst attribute 1099
 * passes through packColumnValueEx, getRelatedObjectNumber and batchLoadObjectIDsByKeys, which
 * record, key and resolve it as either a user or a user group. postSQLGenerated runs after SQL
 * generation and rewrites the FROM and WHERE text when manufacturer tables appear.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.admin.server.AdminUtil;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.RelatedObjectKeyColumnInfo;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VOCellUserGroup;
import com.jalvono.common.client.value.VOQueryResultRow;
import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.cs.query.QueryUtil;
import com.jalvono.pc.cmserver.base.AUser;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;

public class QueryCacheResultChange extends QueryCacheResultRoute {
	public QueryCacheResultChange(QueryCache parent, int tableID) {
		super(parent, tableID);
	}

	/**
	 * Because needToJoinRev is true whenever the item test is, bit 11 is never set without bit 3.
	 */
	protected BitSet getJoinSet(StringBuffer selectList, StringBuffer where) {
		BitSet rSet = new BitSet();
		if (needToJoinRev(selectList, where))
			rSet.set(3);
		if (needToJoinItem(selectList, where))
			rSet.set(11);
		return rSet;
	}

	/**
	 * Plain substring search, so any occurrence of "REV." in either text, even inside a longer
	 * word, asks for the join.
	 */
	private boolean needToJoinRev(StringBuffer selectList, StringBuffer where) {
		if (needToJoinItem(selectList, where)) {
			return true;
		} else {
			String sList = selectList.toString();
			String sWhere = where.toString();
			if (sList.indexOf("REV.") == -1 && sWhere.indexOf("REV.") == -1)
				return false;
			return true;
		}
	}

	/**
	 * Substring search over both texts, so any occurrence of "ITEM." or "B." counts, including one
	 * at the end of a longer identifier.
	 */
	private boolean needToJoinItem(StringBuffer selectList, StringBuffer where) {
		String sList = selectList.toString();
		String sWhere = where.toString();
		if (sList.indexOf("ITEM.") == -1 && sWhere.indexOf("ITEM.") == -1
				&& sList.indexOf("B.") == -1 && sWhere.indexOf("B.") == -1)
			return false;
		return true;

	}

	/**
	 * The item view B is reached only through REV (A.ID to REV.CHANGE, then REV.ITEM to B.ID), so
	 * the item case emits both outer joins; null means no extra join text.
	 */
	protected StringBuffer getJoinClause(BitSet joinSet) {
		boolean joinRevTable = joinSet.get(3);
		boolean joinItemTable = joinSet.get(11);
		if (joinItemTable)
			return new StringBuffer()
					.append(DAOUtil.getOutJoinStatement("A.ID", "REV.CHANGE"))
					.append(" AND ")
					.append(DAOUtil.getOutJoinStatement("REV.ITEM", "B.ID"));
		else if (joinRevTable)
			return new StringBuffer(DAOUtil.getOutJoinStatement("A.ID",
					"REV.CHANGE"));
		else
			return null;
	}

	/**
	 * The tables are added in the order of the aliases that getJoinClause refers to: CHANGE_P2P3
	 * A, then REV, then ITEM_P2_QUERY B.
	 */
	protected StringBuffer getTableList(BitSet joinSet) {
		boolean joinRevTable = joinSet.get(3);
		boolean joinRevItem = joinSet.get(11);
		StringBuffer tableList = new StringBuffer("CHANGE_P2P3 A");
		if (joinRevTable) {
			tableList.append(", REV ");

		}
		if (joinRevItem)
			tableList.append(", ITEM_P2_QUERY B");

		return tableList;
	}

	protected StringBuffer getKeyColName() {
		return new StringBuffer("A.CHANGE_NUMBER");
	}

	protected int getKeyColID() {
		return 1047;
	}

	@Override
	protected VOCell packColumnValueEx(IClientContext hContext, ResultSet rset,
			int col, int classID, int subclassID, int attID, CMObjectFlags flags,
			boolean inDiscoverObject, int tableRowIdx, IBaseClientTable table,
			BaseRow row) throws CMAppException, SQLException {
		VOCell result = null;
		int num = 0;
		String strTmp = "";
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, subclassID,
				attID);

		// Three attributes are handled here; any other goes to the superclass.
		switch (attID) {
		case 1015: // content class
			// get the int value
			num = rset.getInt(col);
			strTmp = AUser.getClassNameByID(num);
			result = new VOCellListValue(num, strTmp);
			break;
		// In discover mode the text is just the number, for example 5 becomes "5"; in a query
		// result it is the attribute's selection string for that number.
		case 1030:
			num = rset.getInt(col);
			if (inDiscoverObject) {
				strTmp = Integer.toString(num);
			} else // on query result
			{ // get display text
				strTmp = att.getSelectionString(num);
			}
			result = new VOCellListValue(num, strTmp);
			break;

		case 1099: // change analyst

			// The stored int is either a user ID or an organization ID, and isOrganizationID picks
			// the cell type. The ID is also recorded as a related-object key so
			// batchLoadObjectIDsByKeys can resolve it later, and the method returns here instead
			// of at the shared return.
			int changeAnalylist = rset.getInt(col);
			VOCell voCellUser = null;
			if (!IBaseUserGroupService.INSTANCE
					.isOrganizationID(changeAnalylist))

				voCellUser = (VOCellUser) CellValueBuilder.createUserValue(changeAnalylist);
			else
				voCellUser = (VOCellUserGroup) CellValueBuilder
						.createUserValue(changeAnalylist);

			addRelatedObjects(hContext, rset, col, attID, null, classID,
					String.valueOf(changeAnalylist), row);
			return voCellUser;

		default:
			result = super.packColumnValueEx(hContext, rset, col, classID,
					subclassID, attID, flags, inDiscoverObject, tableRowIdx,
					table, row);
			break;
		}

		return result;

	}

	@Override
	protected RelatedObjectKeyColumnInfo getRelatedObjectNumber(
			VOQueryResultRow baseRow, int keyAttrID) {
		// For the analyst, the key value comes from the row's related-object info and the class
		// comes from the cell in the analyst column, reduced to its base class. If findColumn
		// returns -1 the class stays 0, and batchLoadObjectIDsByKeys then puts that key in the
		// user-group list.
		if (keyAttrID == 1099) {
			RelatedObjectKeyColumnInfo keyColumnInfo = new RelatedObjectKeyColumnInfo();
			String objectNumber = null;
			int classID = 0;

			objectNumber = baseRow.getRelatedObjectInfo().getKeyColumnValue(
					keyAttrID);

			int col;
			col = findColumn(keyAttrID);

			if (col != -1) {
				classID = ((VOCellObject) baseRow.getCellValue(col)).getClassID();
				classID = AdminUtil.getBaseClassId(classID);
			}

			keyColumnInfo.setKeyAttrID(keyAttrID);
			keyColumnInfo.setKeyAttrValue(objectNumber);
			keyColumnInfo.setClassID(classID);

			return keyColumnInfo;
		} else {
			return super.getRelatedObjectNumber(baseRow, keyAttrID);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected HashMap batchLoadObjectIDsByKeys(ArrayList keys, int baseClassID,
			int attrID, boolean isLoadingMfrPart) throws CMAppException {
		// Other attributes use the superclass loader unchanged.
		if (attrID != 1099) {
			return super.batchLoadObjectIDsByKeys(keys, baseClassID, attrID,
					isLoadingMfrPart);
		}
		// to save time, split the list into user and user group first.
		ArrayList users = new ArrayList();
		ArrayList userGroups = new ArrayList();

		RelatedObjectKeyColumnInfo keyColumnInfo = null;
		// Keys with class 11595 or 11605 are loaded together under 11595 and all others under
		// 11976, so at most two superclass calls are made and an empty list is skipped.
		for (int i = 0; i < keys.size(); i++) {
			keyColumnInfo = (RelatedObjectKeyColumnInfo) keys.get(i);
			if (keyColumnInfo.getClassID() == 11595
					|| keyColumnInfo.getClassID() == 11605) {
				users.add(keyColumnInfo);
			} else // user group
			{
				userGroups.add(keyColumnInfo);
			}
		}

		HashMap userHM = null;
		if (users.size() > 0) {
			userHM = super.batchLoadObjectIDsByKeys(users, 11595, attrID,
					false);
		}

		HashMap userGroupsHM = null;
		if (userGroups.size() > 0) {
			userGroupsHM = super.batchLoadObjectIDsByKeys(userGroups,
					11976, attrID, false);
		}

		// Groups are added first and users second, so when both maps hold the same key the user
		// entry wins. Empty input returns an empty map, not null.
		HashMap combineHM = new HashMap();
		if (userGroupsHM != null) {
			combineHM.putAll(userGroupsHM);
		}

		if (userHM != null) {
			combineHM.putAll(userHM);
		}
		return combineHM;
	}

	protected String getObjectTableName() {
		return "CHANGE_P2P3";
	}

	protected String getClassTableName() {
		return getObjectTableName();
	}

	@Override
	protected String getQueryTableName(String tableName) {
		if (tableName == null)
			return null;

		// The lookup trims and ignores case, for example " page_two" maps to CHANGE_P2P3 and
		// "Item" to ITEM_P2_QUERY. Unmatched names go to the superclass in trimmed form.
		String tName = tableName.trim();

		if (tName.compareToIgnoreCase("CHANGE") == 0
				|| tName.compareToIgnoreCase("PAGE_TWO") == 0
				|| tName.compareToIgnoreCase("PAGE_THREE") == 0)
			return "CHANGE_P2P3";
		else if (tName.compareToIgnoreCase("ITEM") == 0)
			return "ITEM_P2_QUERY";
		else if (tName.compareToIgnoreCase("PRICE") == 0)
			return "PRICE_P2_QUERY";
		else if (tName.compareToIgnoreCase("MANU_PARTS") == 0)
			return "MANU_PARTS_P2";
		else if (tName.compareToIgnoreCase("MANUFACTURERS") == 0)
			return "MANUFACTURERS_P2";
		else if (tName.compareToIgnoreCase("ATTACHMENT") == 0)
			return "ATTACHMENT_P2";
		else
			return super.getQueryTableName(tName);
	}

	@Override
	protected int getAttIDForWorkflowRoutings(int attID) {
		// Unlisted IDs fall through to the superclass mapping.
		int returnAttID = -1;

		switch (attID) {
		case 2: // Name
			returnAttID = 1047;
			break;
		case 3: // Description
			returnAttID = 1052;
			break;
		case 4: // CA
			returnAttID = 1030;
			break;
		case 7: // implementation
			returnAttID = 3742;
			break;
		default:
			returnAttID = super.getAttIDForWorkflowRoutings(attID);
			break;
		}

		return returnAttID;
	}

	@Override
	protected StringBuffer getQualifiedColName(IClientContext hContext,
			int attID, int fBOMOnly) throws CMAppException {
		StringBuffer colName = new StringBuffer();
		CMAttInfo attInfo = getQueryAttInfo(attID);

		if (attInfo != null) {
			// Only attributes stored on REV are qualified here. Each result starts with a comma
			// and names every column the data type needs: value and currency for money, three
			// columns for UOM, and one otherwise.
			if ("REV".equalsIgnoreCase(attInfo.getColTableName())) {
				if (attInfo.isMoneyDataType()) {
					return colName.append(",").append("REV.")
							.append(attInfo.getValueColumnName()).append(",")
							.append("REV.")
							.append(attInfo.getCurrencyColumnName());
				} else if (attInfo.isUOMDataType()) {
					String uomValueColumn = attInfo
							.getPropValue(744);
					String uomUnitColumn = attInfo
							.getPropValue(739);
					String uomNormalizedValueColumn = attInfo
							.getPropValue(737);
					// Property values may carry a table prefix, and only the part after the last
					// dot is kept: "X.UOM_VAL" becomes "UOM_VAL". A value without a dot is kept
					// whole because lastIndexOf returns -1.
					int dotIndex1 = uomValueColumn.lastIndexOf(".");
					uomValueColumn = uomValueColumn
							.substring(dotIndex1 + 1);
					int dotIndex2 = uomUnitColumn.lastIndexOf(".");
					uomUnitColumn = uomUnitColumn
							.substring(dotIndex2 + 1);
					int dotIndex3 = uomNormalizedValueColumn.lastIndexOf(".");
					uomNormalizedValueColumn = uomNormalizedValueColumn
							.substring(dotIndex3 + 1);
					return colName.append(",").append("REV.")
							.append(uomValueColumn).append(",").append("REV.")
							.append(uomUnitColumn).append(",").append("REV.")
							.append(uomNormalizedValueColumn);
				}

				return colName.append(",").append("REV.")
						.append(attInfo.getColName());
			}
		}

		return super.getQualifiedColName(hContext, attID, fBOMOnly);
	}

	@Override
	protected boolean filterResult(IClientContext hContext, int objID,
			int classID, int subclassID, CMObjectFlags flags, ResultSet rset,
			int col, QueryExecutionParamsServer param) throws CMAppException {
		// A true result drops the row, and the checks run in order. With no license every class
		// except 10516 is dropped; class 10516 needs user type bit 20, and class 11907 needs bit
		// 14.
		if (param.userLicense == 0 && classID != 10516) {
			return true;
		}
		if (classID == 10516
				&& !getUserType(hContext).get(20)) {
			return true;
		}
		if (classID == 11907
				&& !getUserType(hContext).get(14)) {
			return true;
		}

		// to save the SQL join. get the cacheID. if it is changeID or CO:
		// return true.
		CMObjectID qID = this.getParentCache().getCMObjectID();
		// Without a parent object ID the superclass decides. With ID 114 or 356, class 10516 rows
		// are dropped here instead of through a SQL join.
		if (qID == null) {
			return super
					.filterResult(hContext, objID, classID, subclassID, flags,
							rset, col, param);
		}
		if ((qID.getObjectID() == 114 || qID.getObjectID() == 356)
				&& classID == 10516) {
			return true;
		} else {
			return super
					.filterResult(hContext, objID, classID, subclassID, flags,
							rset, col, param);
		}
	}

	protected int[] getSiteAttributeList() {
		int[] siteAttributeList = new int[1];
		siteAttributeList[0] = 12208;

		return siteAttributeList;
	}

	public int getQueryBaseClassID() {
		return 931;
	}

	protected StringBuffer getAdditionalJoinClauses(
			QueryExecutionParamsServer param) {
		StringBuffer bf = new StringBuffer();
		// When the flag is off the buffer stays empty; when it is on, a condition is added that
		// excludes rows whose A.STATUS is 9153.
		if (param.isFilterReleasedPcoFlag) {
			bf.append(" AND A.STATUS != ");
			bf.append(9153);
		}

		return bf;
	}

	@Override
	public String postSQLGenerated(QueryExecutionParamsServer params,
			String originalSQL) {
		String sql = super.postSQLGenerated(params, originalSQL);
		String newSql = sql;
		// These are case-sensitive substring searches on the SQL returned by the superclass.
		int hasItemIndex = sql.indexOf("ITEM_P2_QUERY");
		int hasMFRIndex = sql.indexOf("MANUFACTURERS_P2");
		int hasMFRPartIndex = sql.indexOf("MANU_PARTS_P2");
		String orderby = "ORDER BY";
		int orderIndex = sql.indexOf(orderby);
		// The rewrite happens only when a manufacturer table appears. The text is then split at
		// the first lowercase "from" and "where", so both must be present and in that order, or
		// substring throws.
		if (hasMFRIndex != -1 || hasMFRPartIndex != -1) {
			int fromIndex = sql.indexOf("from");
			int whereIndex = sql.indexOf("where");

			String selects = sql.substring(0, fromIndex);
			String fromClause = sql.substring(fromIndex, whereIndex);
			String whereClause = sql.substring(whereIndex, sql.length());

			// Removal only matches the exact ",NAME" spellings below. The four tables are then
			// appended once in a fixed form, so stripping them first keeps a table from being
			// listed twice.
			if (hasMFRPartIndex != -1) // clean up the FROM clause, prepare to
										// add it
			{
				fromClause = QueryUtil.stringReplace(fromClause,
						",MANU_PARTS_P2", "");
			}

			if (hasMFRIndex != -1) // clean up the FROM clause, prepare to add
									// it
			{
				fromClause = QueryUtil.stringReplace(fromClause,
						",MANUFACTURERS_P2", "");
			}

			if (hasItemIndex != -1) // clean up the FROM clause, prepare to add
									// it
			{
				fromClause = QueryUtil.stringReplace(fromClause,
						",ITEM_P2_QUERY ITEM_P2_QUERY_ALIAS", "");

			}

			// prepare the from clause
			fromClause = fromClause
					+ ",ITEM_P2_QUERY ITEM_P2_QUERY_ALIAS,MANUFACTURERS_P2,MANU_PARTS_P2,MANU_BY";

			// prepare the where clause
			String mfrClause = " AND ITEM_P2_QUERY_ALIAS.ID = MANU_BY.AGILE_PART(+) "
					+ "AND 1 = MANU_BY.ACTIVE(+) "
					+ "AND MANU_BY.MANU_PART = MANU_PARTS_P2.ID(+) "
					+ "AND MANU_PARTS_P2.MANU_ID = MANUFACTURERS_P2.ID(+) ";

			// The conditions must go before ORDER BY to stay inside the WHERE clause; without
			// ORDER BY they are appended at the end.
			if (orderIndex != -1) {
				whereClause = QueryUtil.stringReplace(whereClause, orderby,
						mfrClause + orderby);
			} else {
				whereClause = " " + whereClause + " " + mfrClause;
			}
			newSql = selects + " " + fromClause + " " + whereClause;
		}
		return newSql;
	}

}
