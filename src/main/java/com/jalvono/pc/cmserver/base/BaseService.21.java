package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.criteria.CriteriaEvaluator;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.client.value.TableViewInfo;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseService implements IBaseService {
	private CriteriaInfo getCriteriaInfo(CMObjectID objID,
			FilterCriteriaInfo fInfo) {
		if (fInfo == null)
			return null;
		int[] attrIDs = fInfo.getAttrIDs();

		int leng = attrIDs == null ? 0 : attrIDs.length;
		if (leng == 0)
			return null;
		int[] relops = fInfo.getOperators();
		String[] values = fInfo.getValues();
		int[] logicOperators = fInfo.getlogicOperators();

		int id = objID.getObjectID();

		CriteriaInfo cInfo = new CriteriaInfo();
		for (int i = 0; i < leng; i++) {
			cInfo.idList.add(new Integer(id));
			cInfo.attrIDList.add(new Integer(attrIDs[i]));
			cInfo.operList.add(new Integer(relops[i]));
			cInfo.valueList.add(values[i]);
			cInfo.andOrList.add(new Integer(logicOperators[i]));
			cInfo.leadList.add(new Integer(1));
			cInfo.trailList.add(new Integer(1));
		}
		cInfo.classID = objID.getObjClass();
		return cInfo;
	}

	public IBaseServerTable applyCriteriaFilter(IClientContext hContext,
			CMObjectID objID, IBaseServerTable table,
			FilterCriteriaInfo fInfo, CMObjectID changeID, CMObjectID siteID)
			throws CMAppException {
		if (fInfo == null)
			return table;
		CriteriaInfo cInfo = getCriteriaInfo(objID, fInfo);
		if (cInfo == null)
			return table;

		IBaseServerTable result = table.copyCat();
		VOTableColumnInfo columnInfo = table.getColumnInfo();
		Iterator iter = table.getIterator();
		IBaseServerTable cacheTable = null;
		BaseServiceTable svcTable = getTable(table.getTableID());
		while (iter.hasNext()) {
			VORow row = (VORow) iter.next();
			ICMObjectValue objectRow = new CMObjectRow(hContext, objID,
					new BaseRow(row, columnInfo), changeID, siteID);
			if (objID.getObjClass() == 11885 && table.getTableID() == 8)
				((CMObjectRow) objectRow).addToServerTable(table);

			CriteriaEvaluator evaluator = new CriteriaEvaluator(objectRow,
					cInfo);
			if (evaluator.evaluate(hContext))
				result.appendRow(row);
			else {
				if ((row instanceof VORedlineRow)
						&& ((VORedlineRow) row).getStatus() == 1)
				{
					// load the cached table to get the row's new version
					if (cacheTable == null)
						cacheTable = svcTable.loadCachedTable(hContext, objID);
					IBaseRow redRow = cacheTable
							.getRow(((VORedlineRow) row).getNewRowID());
					objectRow = new CMObjectRow(hContext, objID, new BaseRow(
							redRow.getVORow(), columnInfo), changeID, siteID);
					evaluator = new CriteriaEvaluator(objectRow, cInfo);
					if (evaluator.evaluate(hContext))
						result.appendRow(row);
				}
			}
		}
		return result;
	}

	@Override
	public int createTableView(IClientContext hContext, TableViewInfo view)
			throws CMAppException {
		if (view == null)
			return -1;
		if (viewNameExists(hContext, view))
			throw new CMAppException(1061,
					PCMessagesI18N.APDM_VIEWNAME_EXIST, view.m_name);
		int viewID = IDGenerator.getID(1);
		view.m_viewID = viewID;
		addViewToDB(view);
		addFilterCriteriaToDB(view.m_criteriaFilter, viewID);
		return viewID;
	}

	private void addViewToDB(TableViewInfo view) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql = "INSERT INTO TABLE_VIEW (ID, CLASS_ID, TABLE_ID, NAME, DESCRIPTION, VIEW_TYPE, OWNER, SORT_COLUMNS, SORT_ORDERS, GROUP_COLUMNS, LOCKED_ATT, IS_SUBCLASS,REFERENCE_ID)"
					+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			ps = conn.prepareStatement(sql);

			int i = 1;
			ps.setInt(i++, view.m_viewID);
			ps.setInt(i++, view.m_classOrSubclassID);
			ps.setInt(i++, view.m_tableID);
			ps.setString(i++, view.m_name);
			ps.setString(i++, view.m_description);
			ps.setInt(i++, view.m_viewType);
			ps.setInt(i++, view.m_ownerID);
			if (view.m_sortAttrs == null)
				ps.setNull(i++, Types.VARCHAR);
			else
				ps.setString(i++, IntArray.toString(view.m_sortAttrs, ","));
			if (view.m_sortOrders == null)
				ps.setNull(i++, Types.VARCHAR);
			else
				ps.setString(i++, IntArray.toString(view.m_sortOrders, ","));
			if (view.m_columns == null)
				ps.setNull(i++, Types.VARCHAR);
			else
				ps.setString(i++, IntArray.toString(view.m_columns, ","));
			ps.setInt(i++, view.m_lockedATT);
			ps.setInt(i++, view.m_isSubclass ? 1 : 0);
			ps.setInt(i, view.m_referenceID);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, null);
		}
	}

	private boolean viewNameExists(IClientContext context, TableViewInfo view)
			throws CMAppException {
		boolean bSubclass = view.m_isSubclass;
		int subClassOrClass = view.m_classOrSubclassID;
		int tableID = view.m_tableID;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			int classID = (bSubclass && subClassOrClass > 0) ? AgAdminData
					.getClassBySubclass(subClassOrClass) : subClassOrClass;
			int[] subclassIDs = { subClassOrClass };
			if (classID > 0 && !bSubclass)
				subclassIDs = AgAdminData
						.getObjSubClassIDs(context, classID);
			int subClassLeng = subclassIDs.length;

			int ownerID = context.getUserID();
			conn = ConnectionFactory.getFactory().getConnection();

			String sql = "SELECT ID, NAME FROM TABLE_VIEW WHERE CLASS_ID in (?";
			for (int j = 0; j < subClassLeng; j++)
				sql += ", ? ";
			sql += ") AND TABLE_ID = ? AND ((OWNER = ? AND VIEW_TYPE =?) OR VIEW_TYPE IN(?, ?))";
			ps = conn.prepareStatement(sql);
			int i = 1;
			ps.setInt(i++, classID);
			for (int j = 0; j < subClassLeng; j++)
				ps.setInt(i++, subclassIDs[j]);
			ps.setInt(i++, tableID);
			ps.setInt(i++, ownerID);
			ps.setInt(i++, TableViewInfo.VIEWTYPE_PERSONAL);
			ps.setInt(i++, TableViewInfo.VIEWTYPE_BASE);
			ps.setInt(i, TableViewInfo.VIEWTYPE_GLOBAL);
			rs = ps.executeQuery();
			int langID = context.getLangID();
			Map namesMap = langID == 0 ? new HashMap() : ADDAO.loadAttValues(
					4481, langID);
			while (rs.next()) {
				i = 1;
				int viewID = rs.getInt(i++);

				String name = rs.getString(i++);
				if (langID != 0 && viewID < 10000) // use the translated name
				{
					IDName idName = (IDName) namesMap.get(new Integer(viewID));
					if (idName != null)
						name = idName.getValue();
				}
				if (name.equals(view.m_name))
					return true;
			}
			return false;
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, rs);
		}

	}

	private void addFilterCriteriaToDB(FilterCriteriaInfo fInfo, int viewID)
			throws CMAppException {
		if (fInfo == null)
			return;
		int[] attrIDs = fInfo.getAttrIDs();

		int leng = attrIDs == null ? 0 : attrIDs.length;
		if (leng == 0)
			return;
		int[] operators = fInfo.getOperators();
		String[] values = fInfo.getValues();
		int[] logicOperators = fInfo.getlogicOperators();

		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql2 = "INSERT INTO TABLE_FILTER (ID, VIEW_ID, ROW_NUMBER, ATT_ID, RELATIONAL_OP, VALUE, LOGICAL_OP, LEFT_PAREN, RIGHT_PAREN)"
					+ " VALUES (?,?,?,?,?,?,?,?,?)";
			ps = conn.prepareStatement(sql2);

			for (int j = 0; j < leng; j++) {
				int i = 1;
				ps.setInt(i++, IDGenerator.getID(1));
				ps.setInt(i++, viewID);
				ps.setInt(i++, j);
				ps.setInt(i++, attrIDs[j]);
				ps.setInt(i++, operators[j]);
				ps.setString(i++, values[j]);
				ps.setInt(i++, logicOperators[j]);
				ps.setInt(i++, 0);
				ps.setInt(i, 0);
				ps.executeUpdate();
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, null);
		}
	}

	@Override
	public void modifyTableView(IClientContext hContext, TableViewInfo view)
			throws CMAppException {
		int langID = hContext.getLangID();
		int viewID = view.getViewId();
		if (langID != 0 && viewID < 10000) // store the name and description as translations
		{
			String newName = view.m_name;
			String newDesc = view.m_description;
			String[] nameDescription = getTableViewNameDescByID(hContext,
					view.getViewId());
			try {
				if (!newName.equals(nameDescription[0])) {
					IDName viewIDName = new IDName(viewID, newName);
					List nameList = new ArrayList(1);
					nameList.add(viewIDName);
					ADDAO.updateAttValues(4481, langID, nameList); // translated name
				}
				if (newDesc != null && !newDesc.equals(nameDescription[1])) {
					IDName viewIDName = new IDName(viewID, newDesc);
					List nameList = new ArrayList(1);
					nameList.add(viewIDName);
					ADDAO.updateAttValues(4482, langID, nameList); // translated description
				}
				view.m_name = nameDescription[0];
				view.m_description = nameDescription[1];
			} catch (SQLException e) {
				throw CMAppException.convertException(e);
			}
		}

		deleteTableView(hContext, viewID, false);
		addViewToDB(view);
		addFilterCriteriaToDB(view.m_criteriaFilter, viewID);

	}

	private String[] getTableViewNameDescByID(IClientContext context, int viewID)
			throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql = "SELECT NAME, DESCRIPTION FROM TABLE_VIEW WHERE ID = ?";
			ps = conn.prepareStatement(sql);
			int i = 1;
			ps.setInt(i++, viewID);
			rs = ps.executeQuery();
			String[] nameDescription = new String[2];
			if (rs.next()) {
				i = 1;
				String name = rs.getString(i++);
				String description = rs.getString(i++);
				nameDescription[0] = name;
				nameDescription[1] = description;
			}
			return nameDescription;

		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, rs);
		}

	}

	@Override
	public void deleteTableView(IClientContext hContext, int viewID)
			throws CMAppException {
		deleteTableView(hContext, viewID, true);
	}

	public void deleteTableView(IClientContext hContext, int viewID,
			boolean removeUserDefaultView) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement("DELETE TABLE_FILTER WHERE VIEW_ID = ?"); //$NON-NLS-1$
			ps.setInt(1, viewID);
			ps.executeUpdate();
			ps.close();
			if (removeUserDefaultView) {
				ps = conn.prepareStatement("DELETE USER_DEFAULT_TABLEVIEW WHERE DEFAULT_VIEW = ?"); //$NON-NLS-1$
				ps.setInt(1, viewID);
				ps.executeUpdate();
				ps.close();
			}
			ps = conn
					.prepareStatement("DELETE TABLE_VIEW WHERE ID = ?  AND VIEW_TYPE != ?"); //$NON-NLS-1$
			ps.setInt(1, viewID);
			ps.setInt(2, TableViewInfo.VIEWTYPE_BASE);
			ps.executeUpdate();

		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, null);
		}
	}

	@Override
	public List getTableViews(IClientContext context, int objectID,
			int subClass, int tableID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			int classID = subClass > 0 ? AgAdminData.getClassBySubclass(subClass)
					: subClass;
			int ownerID = context.getUserID();
			conn = ConnectionFactory.getFactory().getConnection();

			String sql = "SELECT ID, CLASS_ID, NAME, DESCRIPTION, VIEW_TYPE, SORT_COLUMNS, SORT_ORDERS, GROUP_COLUMNS, LOCKED_ATT, IS_SUBCLASS,REFERENCE_ID FROM TABLE_VIEW WHERE CLASS_ID in (?, ?)";
			sql += " AND TABLE_ID = ? AND ((OWNER = ? AND VIEW_TYPE =?) OR VIEW_TYPE IN(?, ?)) ORDER BY VIEW_TYPE DESC, NAME";
			ps = conn.prepareStatement(sql);
			int i = 1;
			ps.setInt(i++, classID);
			ps.setInt(i++, subClass);
			ps.setInt(i++, tableID);
			ps.setInt(i++, ownerID);
			ps.setInt(i++, TableViewInfo.VIEWTYPE_PERSONAL);
			ps.setInt(i++, TableViewInfo.VIEWTYPE_BASE);
			ps.setInt(i, TableViewInfo.VIEWTYPE_GLOBAL);
			rs = ps.executeQuery();
			List result = new ArrayList();
			boolean isDefault = false;
			boolean defautFound = false;
			int classDefaultIdx = -1;
			boolean isClassDefault = false;
			int viewIdx = 0;
			boolean hasSiteLicense = ServiceLookup.getService(901)
					.getTable(13).isLicensed();
			int langID = context.getLangID();
			Map namesMap = langID == 0 ? new HashMap() : ADDAO.loadAttValues(
					4481, langID);
			Map descriptionsMap = langID == 0 ? new HashMap() : ADDAO
					.loadAttValues(4482, langID);

			Map userDefaultViews = getUserDefaultViews(context, tableID, classID,
					subClass);
			Integer defaultViewSubClass = (Integer) userDefaultViews
					.get(new Integer(subClass));
			Integer defaultViewClass = (Integer) userDefaultViews
					.get(new Integer(classID));
			while (rs.next()) {
				i = 1;
				int viewID = rs.getInt(i++);
				classID = rs.getInt(i++);
				String name = rs.getString(i++);
				if (!hasSiteLicense && name.indexOf("Site") != -1) //$NON-NLS-1$
					continue;
				String description = rs.getString(i++);
				int viewType = rs.getInt(i++);
				if (langID != 0 && viewID < 10000) // use the translated name and description
				{
					IDName idName = (IDName) namesMap.get(new Integer(viewID));
					if (idName != null)
						name = idName.getValue();
					idName = (IDName) descriptionsMap.get(new Integer(viewID));
					if (idName != null)
						description = idName.getValue();
				}
				int[] sortAttrs = AgileUtil.splitID(rs.getString(i++), ","); //$NON-NLS-1$
				int[] sortOrders = AgileUtil.splitID(rs.getString(i++), ","); //$NON-NLS-1$
				if (sortAttrs != null) {
					IntArray sortAttrsArray = new IntArray();
					IntArray sortOrdersArray = new IntArray();
					filterDisabledAttributes(context, classID, sortAttrs,
							sortOrders, sortAttrsArray, sortOrdersArray);
					sortAttrs = (sortAttrsArray.size() == 0) ? null
							: sortAttrsArray.toArray();
					sortOrders = (sortOrdersArray.size() == 0) ? null
							: sortOrdersArray.toArray();
				}
				int[] columns = AgileUtil.splitID(rs.getString(i++), ","); //$NON-NLS-1$
				if (columns != null) {
					IntArray columnsArray = new IntArray();
					filterDisabledAttributes(context, classID, columns, null,
							columnsArray, null);
					columns = (columnsArray.size() == 0) ? null : columnsArray
							.toArray();
				}
				int lockedATT = rs.getInt(i++);
				boolean isSubclass = rs.getInt(i++) == 1 ? true : false;
				int referenceViewId = rs.getInt(i);
				FilterCriteriaInfo filterInfo = getFilterCriteriaInfo(context, classID, viewID);
				if (!defautFound) {
					isDefault = (defaultViewSubClass != null && defaultViewSubClass
							.intValue() == viewID);
					if (isDefault)
						defautFound = true;
					else if (!isClassDefault) {
						isClassDefault = (defaultViewClass != null && defaultViewClass
								.intValue() == viewID);
						classDefaultIdx = viewIdx;
					}
				}
				TableViewInfo vInfo = new TableViewInfo(viewID, classID, tableID, name,
						description, viewType, ownerID, isDefault, sortAttrs, sortOrders,
						filterInfo, columns, lockedATT, isSubclass);
				vInfo.setReferenceViewId(referenceViewId);
				result.add(vInfo);
				viewIdx++;
				isDefault = false;
			}
			if (!defautFound && isClassDefault) 
				((TableViewInfo)result.get(classDefaultIdx)).setDefault(true);
			return result;
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, rs);
		}
	}

	private Map getUserDefaultViews(IClientContext context, int tableID, int classID,
			int subClass) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Map result = new HashMap();
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql = "SELECT SUBCLASS_ID, DEFAULT_VIEW FROM USER_DEFAULT_TABLEVIEW WHERE USER_ID = ? AND SUBCLASS_ID in( ?, ?) AND TABLE_ID = ?"; //$NON-NLS-1$
			ps = conn.prepareStatement(sql);
			ps.setInt(1, context.getUserID());
			ps.setInt(2, classID);
			ps.setInt(3, subClass);
			ps.setInt(4, tableID);
			rs = ps.executeQuery();

			while (rs.next()) {
				int classOrSubClass = rs.getInt(1);
				int defaultViewID = rs.getInt(2);
				result.put(new Integer(classOrSubClass), new Integer(
						defaultViewID));
			}
			return result;
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, rs);
		}
	}

	protected void filterDisabledAttributes(IClientContext context,
			int classID, int[] attrs1, int[] attrs2, IntArray attrsArray1,
			IntArray attrsArray2) {
		int leng = attrs1 == null ? 0 : attrs1.length;
		for (int i = 0; i < leng; i++) {
			CMAttInfo attInfo;
			int attID = attrs1[i];
			if (classID > 0) {
				attInfo = AgAdminData.getClassAttribute(classID,
						attID);
				if (!attInfo.isVisible() || !attInfo.isLicensed())
					continue;
			}
			attrsArray1.add(attID);
			if (attrs2 != null)
				attrsArray2.add(attrs2[i]);
		}
	}

	protected boolean isUserDefaultView(IClientContext context, int subclass,
			int viewID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql = "SELECT ID FROM USER_DEFAULT_TABLEVIEW WHERE USER_ID = ? AND SUBCLASS_ID = ? AND DEFAULT_VIEW = ?"; //$NON-NLS-1$
			ps = conn.prepareStatement(sql);
			ps.setInt(1, context.getUserID());
			ps.setInt(2, subclass);
			ps.setInt(3, viewID);
			rs = ps.executeQuery();
			return rs.next();

		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			closeConnection(conn, ps, rs);
		}
	}

}
