package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ADDAO {

	public static boolean tabNameInUsedInSubClass(int subClassTabParentID,
			String name, int tabID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = getConnection();
			StringBuffer sql = new StringBuffer(300);
			sql.append(" Select id from nodetable where parentid in ( ");
			sql.append(" select id from nodetable where parentid in ( ");
			sql
			        .append(" select id from nodetable where parentid = ? and id not in (select parentid from nodetable where id in (select parentid from nodetable where inherit = ? ))) and objtype = 10 ) and description = ? ");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, subClassTabParentID);
			ps.setInt(2, tabID);
			ps.setString(3, name);
			rset = ps.executeQuery();
			// Any match is a duplicate, so this method either throws or returns false; the return
			// value never reports true.
			if (rset.next()) {
				throw new AdminException(
				        112,
				        PCMessagesI18N.APDM_DUPLICATENAME,
				        name);
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
			// A database failure is reported as the same duplicate-name error, so callers cannot
			// tell it from a real clash.
			throw new AdminException(112,
			        PCMessagesI18N.APDM_DUPLICATENAME,
			        name);
		} finally {
			cleanup(con, ps, rset);
		}
		return false;
	}

	public static boolean tabAPINameInUsedInSubClass(int subClassTabParentID,
	        String name, int tabID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = getConnection();
			StringBuffer sql = new StringBuffer(300);
			sql.append(" Select id from nodetable where parentid in ( ");
			sql.append(" select id from nodetable where parentid in ( ");
			sql
			        .append(" select id from nodetable where parentid = ? and id not in (select parentid from nodetable where id in (select parentid from nodetable where inherit = ? ))) and objtype = 10 ) and name = ? ");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, subClassTabParentID);
			ps.setInt(2, tabID);
			ps.setString(3, name);
			rset = ps.executeQuery();
			if (rset.next()) {
				throw new AdminException(20239,
				        PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME,
				        name);
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20239,
			        PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME,
			        name);
		} finally {
			cleanup(con, ps, rset);
		}
		return false;
	}

	public static void updateBuyerOrgProperty(String companyName,
	        int currencyID, int orgID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		if (companyName == null || companyName.trim().equals("")) {
			throw new AdminException(
			        300,
			        PCMessagesI18N.APDM_DISALLOW_NULLVALUE_TO_ORIGINATOR);
		}
		try {
			con = getConnection();
			String sql = "UPDATE ORGANIZATION SET ORG_CURRENCY_CODE = ? , ORG_NAME = ?  WHERE ORG_PK = ? ";
			ps = con.prepareStatement(sql);
			ps.setInt(1, currencyID);
			ps.setString(2, companyName);
			ps.setInt(3, orgID);

			ps.executeUpdate();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new AdminException(sqle, PCMessagesI18N.ADMIN_UPDATELIST);
		} finally {
			cleanup(con, ps);
		}
	}

	private static void insertTableInfo(int classID, int tabID, int attrIDs[],
	        int langID) throws AdminException {

		Connection con = null;
		Statement ps = null;
		String sql = null;
		try {
			con = getConnection();
			ps = con.createStatement();
			// Every row for this tab, class and language is dropped first, so the inserts below
			// rebuild the whole column set from scratch in the given order.
			sql = "DELETE FROM TABLEINFO WHERE TABID = " + tabID
			        + " and classID = " + classID + " and langid = " + langID;
			ps.addBatch(sql);
			for (int i = 0; i < attrIDs.length; i++) {
				int order = i + 1;
				int attID = attrIDs[i];
				// Each row is copied from the langID 0 row of the same attribute, keeping its
				// width and setting ORDERING from 1 upward, so attrIDs {a, b, c} get orderings 1,
				// 2, 3. An attribute with no langID 0 row inserts nothing.
				sql = "insert into tableinfo (TABID, TABLEID, CLASSID, ATT, WIDTH, ORDERING, LANGID) (select TABID, TABLEID, CLASSID, ATT, WIDTH, "
				        + order
				        + ", "
				        + langID
				        + " from tableinfo where langID = 0 and tabID = "
				        + tabID
				        + " and classID = "
				        + classID
				        + " and att = "
				        + attID + ")";
				ps.addBatch(sql);

			}
			// The delete and all inserts run as one batch on one statement, and the delete is
			// queued first, so it always runs before the copies.
			ps.executeBatch();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AdminException(20032,
			        PCMessagesI18N.APDM_ADMIN_REORDERATTRIBUTES);
		} finally {
			cleanup(con, ps);
		}
	}

	public static List getAllSubscribers() throws AdminException {
		// The subscribers are read from the children of node 12825; callers get that node's child
		// list as it stands.
		ADNode node = ADictionary.getInstance().getNodeByID(12825);
		return node.getChildNodeIDStringList();
	}

	/*
	 * Returns the IDs of all subscribers whose criteria property points to the
	 * given node.
	 */
	private static IntArray getSubscriberUsing(int nodeID) throws AdminException {
		IDName found = null;
		ADListItem subscriber;
		ADNode node;
		IntArray array = new IntArray();
		int subscriberID, criteriaID;
		ADProperty prop;

		List subscribersList = getAllSubscribers();
		if (subscribersList == null) {
			return null;
		}

		ListIterator subscriberIterator = subscribersList.listIterator();

		while (subscriberIterator.hasNext()) {
			subscriber = (ADListItem) subscriberIterator.next();
			subscriberID = subscriber.getID();
			node = ADictionary.getInstance().getNodeByID(subscriberID);

			// Subscribers without a criteria property are skipped.
			prop = null;
			try {
				// Property 412 holds the criteria node ID that the subscriber is compared against.
				prop = node.getProperty(412);
			} catch (PropertyNotFoundException e) {
				continue;
			}
			if (prop == null) {
				continue;
			}
			criteriaID = prop.getIntValue();

			// Matching IDs are collected in the order the subscribers are listed; an empty array
			// means no subscriber uses the node, while null means the subscriber list itself was
			// null.
			if (criteriaID == nodeID) {
				found = node.toIDName();
				array.append(found.getID());
			}
		}

		return array;
	}

	private static void insertTableInfo(int classID, int tableID, int attID,
	        int langID, int order) throws AdminException {

		Connection con = null;
		Statement ps = null;
		String sql = null;
		try {
			con = getConnection();
			ps = con.createStatement();
			// Single-attribute variant: only this attribute's row for the table, class and
			// language is replaced, and the other attributes keep their rows.
			sql = "DELETE FROM TABLEINFO WHERE TABLEID = " + tableID
			        + " and classID = " + classID + " and att = " + attID
			        + " and langid = " + langID;
			ps.addBatch(sql);
			// The copy again reads the langID 0 row, so this has no effect unless that row exists.
			// When langID is 0, the delete above has already removed the row that this insert
			// would copy.
			sql = "insert into tableinfo (TABID, TABLEID,CLASSID, ATT, WIDTH, ORDERING, LANGID) "
			        + "(select TABID, TABLEID, CLASSID, ATT, WIDTH, " + order
			        + ", " + langID + " from tableinfo where langID = 0 and tableID = "
			        + tableID + " and classID = " + classID + " and att = "
			        + attID + ")";
			ps.addBatch(sql);
			ps.executeBatch();
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps);
		}
	}

	public static int addNewPortal(String portalName, String apiName,
	        String portalURL, IDName enable) throws AdminException {
		// Node 8848 is the parent against which the display and API names are checked before
		// anything is written.
		validateNodeEntry(8848, portalName, apiName);
		try {
			// Without a client context on the thread the portal is created for language 0.
			int langID = 0;
			IClientContext hContext = (IClientContext) (ThreadContext.getContext()
			        .get("CLIENT_CONTEXT"));
			if (hContext != null) {
				langID = hContext.getLangID();
			}
			int id = 0;
			id = AdminDAO.getInstance().newPortal(portalName, apiName,
			        portalURL, enable.getID(), langID);
			return id;
		} catch (CMAppException sqe) {
			throw new AdminException(20156,
			        PCMessagesI18N.APDM_ADMIN_ADDNEWPORTAL);
		}
	}

	public static boolean isPortalUsed(int nodeID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		boolean result = false;
		try {
			con = getConnection();
			String sqlCmd = "select id from agileuser where preferred_portal_url = ? and enabled = 1";
			ps = con.prepareStatement(sqlCmd);
			ps.setInt(1, nodeID);
			rset = ps.executeQuery();
			// The loop only sets the flag; a single enabled user with this preferred portal is
			// enough to return true.
			while (rset.next()) {
				result = true;
			}
		} catch (SQLException sqe) {
			throw new AdminException();
		} finally {
			cleanup(con, ps, rset);
		}
		return result;
	}

	private static ArrayList loadLangTable(int id, int type) throws AdminException {
		ArrayList list = new ArrayList();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String stmt = "select langid, value from LANGTABLE where id = ? and type = ?";
			con = getConnection();
			ps = con.prepareStatement(stmt);
			ps.setInt(1, id);
			ps.setInt(2, type);
			rs = ps.executeQuery();
			while (rs.next()) {
				int index = 1;
				int langid = rs.getInt(index++);
				String name = rs.getString(index++);
				list.add(new IDName(langid, name));
			}
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			// Only the connection and statement are passed to cleanup here; the result set is not.
			cleanup(con, ps);
		}
		return list;
	}

	private static void refreshLangTable(int parentid) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// One row is read per language and type for this ID, and each is pushed into the
			// cached node, property or list by refreshLangEntry.
			String stmt = "select langid, type, value from LANGTABLE where id = ?";
			con = getConnection();
			ps = con.prepareStatement(stmt);
			ps.setInt(1, parentid);
			rs = ps.executeQuery();
			while (rs.next()) {
				int index = 1;
				int langid = rs.getInt(index++);
				int type = rs.getInt(index++);
				String name = rs.getString(index++);
				refreshLangEntry(parentid, type, langid, name);
			}
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps);
		}
	}

	private static void refreshLangEntry(int parentid, int type, int langID,
	        String entryValue) throws AdminException {
		int propID = -1;
		ADNode node = null;
		switch (type) {
			// Type 4450 is the node name. Types 4451 to 4469 only choose a property ID that is set
			// below, and 4472 and 4473 go to the list cache. Any other type is ignored.
			case 4450:
				if (ADictionary.getInstance().hasNodeID(parentid)) {
					node = (ADictionary.findNodeByID(parentid));
					node.setName(new IDName(langID, entryValue));
				}
				break;
			case 4451:
				propID = 38;
				break;
			case 4460:
				propID = 251;
				break;
			case 4464:
				propID = 710;
				break;
			case 4465:
				propID = 711;
				break;
			case 4466:
				propID = 728;
				break;
			case 4467:
				propID = 729;
				break;
			case 4468:
				propID = 246;
				break;
			case 4469:
				propID = 247;
				break;
			case 4472:
				ListFactory.getList(parentid).addLanguageDataForName(langID,
				        entryValue);
				break;
			case 4473:
				ListFactory.getList(parentid).addLanguageDataForDesc(langID,
				        entryValue);
				break;
		}
		// The property text is updated only when the node is in the dictionary and already has the
		// property; properties that are missing are not created.
		if (propID != -1 && ADictionary.getInstance().hasNodeID(parentid)) {
			node = ADictionary.findNodeByID(parentid);
			if (node.isPropertyPresent(propID)) {
				ADProperty property = node.getProperty(propID);
				property.setDescriptionValues(langID, entryValue);
			}
		}
	}

	public static int getNodeIDByRootNodeAndName(int rootNodeID, String name)
	        throws AdminException {
		return getNodeIDByRootNodeAndName(rootNodeID, name, false);
	}

	public static int getNodeIDByRootNodeAndNameIgnoreCase(int rootNodeID,
	        String name) throws AdminException {
		return getNodeIDByRootNodeAndName(rootNodeID, name, true);
	}

	private static int getNodeIDByRootNodeAndName(int rootNodeID, String name,
	        boolean ignoreCase) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			int langid = 0;
			IClientContext ctx = (IClientContext) ThreadContext.getContext()
			        .get("CLIENT_CONTEXT");
			if (ctx != null) {
				langid = ctx.getLangID();
			}
			con = getConnection();
			// With language 0 only the base description is compared. Any other language falls back
			// to the langtable name (type 4450) for that language when the node has no
			// description, because NVL prefers node.description.
			if (langid == 0) {
				// We don't need to consider multi-lingualization
				StringBuffer sql = new StringBuffer(256);
				sql.append("SELECT id");
				sql.append(" FROM nodetable");
				sql.append(" WHERE parentid = ?");
				if (ignoreCase) {
					sql.append(" AND UPPER(description) = UPPER(?)");
				}
				else {
					sql.append(" AND description = ?");
				}
				ps = con.prepareStatement(sql.toString());
				int bindIndex = 0;
				ps.setInt(++bindIndex, rootNodeID);
				ps.setString(++bindIndex, name);
			}
			else {
				// We need to consider multi-lingualization
				StringBuffer sql = new StringBuffer(256);
				sql.append("SELECT node.id");
				sql.append(" FROM nodetable node");
				sql.append(" LEFT JOIN langtable lang");
				sql.append(" ON node.id = lang.id");
				sql.append(" AND lang.langid = ?");
				sql.append(" AND lang.type = ?");
				sql.append(" WHERE node.parentid = ?");
				if (ignoreCase) {
					sql.append(" AND UPPER(NVL(node.description, lang.value)) = UPPER(?)");
				}
				else {
					sql.append(" AND NVL(node.description, lang.value) = ?");
				}
				ps = con.prepareStatement(sql.toString());
				int bindIndex = 0;
				ps.setInt(++bindIndex, langid);
				// 4450 is the langtable type used for node names, the same type that
				// refreshLangEntry applies to node names.
				ps.setInt(++bindIndex, 4450);
				ps.setInt(++bindIndex, rootNodeID);
				ps.setString(++bindIndex, name);
			}
			rset = ps.executeQuery();

			// -1 means no match. A second row means the name is ambiguous under this parent, and
			// that raises an error instead of picking one.
			int id = -1;
			if (rset.next()) {
				id = rset.getInt(1);
			}
			if (rset.next()) {
				throw new AdminException(
				        20225,
				        PCMessagesI18N.ADMIN_DUPLICATE_OBJECT_NAME,
				        name);
			}

			return id;
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps, rset);
		}
	}

	public static int getNodeIDByRootNodeAndAPIName(int rootNodeID, String apiName)
	        throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();
			StringBuffer sql = new StringBuffer(256);
			sql.append("SELECT id");
			sql.append(" FROM nodetable");
			sql.append(" WHERE parentid = ?");
			// The API name is matched exactly and case-sensitively with no language handling,
			// unlike the display-name lookups.
			sql.append(" AND name = ?");
			ps = con.prepareStatement(sql.toString());
			int bindIndex = 0;
			ps.setInt(++bindIndex, rootNodeID);
			ps.setString(++bindIndex, apiName);
			rset = ps.executeQuery();

			int id = -1;
			if (rset.next()) {
				id = rset.getInt(1);
			}
			if (rset.next()) {
				throw new AdminException(
				        20239,
				        PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME,
				        apiName);
			}

			return id;
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps, rset);
		}
	}

	public static int getNodeIDByTypeAndName(int objectType, String name)
	        throws AdminException {
		return getNodeIDByTypeAndName(objectType, name, false);
	}

	public static int getNodeIDByTypeAndNameIgnoreCase(int objectType, String name)
	        throws AdminException {
		return getNodeIDByTypeAndName(objectType, name, true);
	}

	/**
	 * Same as the root-node lookup, but it searches all nodes of one object type, so names must be
	 * unique within the type and not just under one parent.
	 */
	private static int getNodeIDByTypeAndName(int objectType, String name,
	        boolean ignoreCase) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			int langid = 0;
			IClientContext ctx = (IClientContext) ThreadContext.getContext()
			        .get("CLIENT_CONTEXT");
			if (ctx != null) {
				langid = ctx.getLangID();
			}
			con = getConnection();
			if (langid == 0) {
				// We don't need to consider multi-lingualization
				StringBuffer sql = new StringBuffer(256);
				sql.append("SELECT id");
				sql.append(" FROM nodetable");
				sql.append(" WHERE objtype = ?");
				if (ignoreCase) {
					sql.append(" AND UPPER(description) = UPPER(?)");
				}
				else {
					sql.append(" AND description = ?");
				}
				ps = con.prepareStatement(sql.toString());
				int bindIndex = 0;
				ps.setInt(++bindIndex, objectType);
				ps.setString(++bindIndex, name);
			}
			else {
				// We need to consider multi-lingualization
				StringBuffer sql = new StringBuffer(256);
				sql.append("SELECT node.id");
				sql.append(" FROM nodetable node");
				sql.append(" LEFT JOIN langtable lang");
				sql.append(" ON node.id = lang.id");
				sql.append(" AND lang.langid = ?");
				sql.append(" AND lang.type = ?");
				sql.append(" WHERE node.objtype = ?");
				if (ignoreCase) {
					sql.append(" AND UPPER(NVL(node.description, lang.value)) = UPPER(?)");
				}
				else {
					sql.append(" AND NVL(node.description, lang.value) = ?");
				}
				ps = con.prepareStatement(sql.toString());
				int bindIndex = 0;
				ps.setInt(++bindIndex, langid);
				ps.setInt(++bindIndex, 4450);
				ps.setInt(++bindIndex, objectType);
				ps.setString(++bindIndex, name);
			}
			rset = ps.executeQuery();

			int id = -1;
			if (rset.next()) {
				id = rset.getInt(1);
			}
			if (rset.next()) {
				throw new AdminException(
				        20225,
				        PCMessagesI18N.ADMIN_DUPLICATE_OBJECT_NAME,
				        name);
			}

			return id;
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps, rset);
		}
	}

	public static int getNodeIDByTypeAndAPIName(int objectType, String apiName)
	        throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();
			StringBuffer sql = new StringBuffer(256);
			sql.append("SELECT id");
			sql.append(" FROM nodetable");
			sql.append(" WHERE objtype = ?");
			sql.append(" AND name = ?");
			ps = con.prepareStatement(sql.toString());
			int bindIndex = 0;
			ps.setInt(++bindIndex, objectType);
			ps.setString(++bindIndex, apiName);
			rset = ps.executeQuery();

			int id = -1;
			if (rset.next()) {
				id = rset.getInt(1);
			}
			if (rset.next()) {
				throw new AdminException(
				        20239,
				        PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME,
				        apiName);
			}

			return id;
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps, rset);
		}
	}

	/*
	 * Returns the IDs of the nodes whose default-user properties point to the
	 * given user, or null on a database error.
	 */
	public static int[] getDefaultUsedByWFStatus(int userID) {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			// Properties 201, 332 and 331 hold the user IDs to match. Only parentid is collected,
			// so a node with more than one matching property appears once for each match.
			ps = con.prepareStatement("select parentid, propertyid from propertytable where propertyid in (?,?,?) and value = ?");
			ps.setInt(1, 201);
			ps.setInt(2, 332);
			ps.setInt(3, 331);
			ps.setInt(4, userID);
			rs = ps.executeQuery();
			IntArray ret = new IntArray();

			while (rs.next()) {
				ret.add(rs.getInt(1));
			}

			return ret.toArray();
		} catch (SQLException e) {
			return null;
		} finally {
			BaseSQLHelper.close(con, ps, rs);
		}

	}

	/**
	 * Returns the first criteria node whose class is a subclass under class 6000, 7000, 8000 or
	 * 11000, or a superclass, with object type 931; otherwise -1.
	 */
	private static int isDefChangeAnalyst(int[] wf) {
		try {
			for (int ii = 0; ii < wf.length; ii++) {
				ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary
				        .findNodeByID(wf[ii]);
				int classID = critNode.getClassID();
				// The class is found through the criteria node's class ID. A subclass is mapped to
				// its parent class before the ID check.
				AbstractClassObject obj = (AbstractClassObject) ADictionary.findNodeByID(classID);

				if (obj.getPDMObjectType() == 931) {
					if (obj instanceof ADSuperClass) {
						return wf[ii];
					}
					ADClass classObj = null;
					if (obj instanceof ADClass) {
						classObj = (ADClass) obj;
					}
					else {
						ADSubClass subClass = (ADSubClass) obj;
						classObj = subClass.getClassNode();
					}
					switch (classObj.getID()) {
						case 6000:
						case 7000:
						case 8000:
						case 11000:
							return wf[ii];
						default:
							break;
					}
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}

	private static int isDefCompEngineer(int[] wf) {
		try {
			for (int ii = 0; ii < wf.length; ii++) {
				ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary
				        .findNodeByID(wf[ii]);
				int classID = critNode.getClassID();
				AbstractClassObject obj = (AbstractClassObject) ADictionary.findNodeByID(classID);

				// Superclasses are skipped here, unlike isDefChangeAnalyst, so only class 1450 or
				// its subclasses count.
				if (obj.getPDMObjectType() != 931
				        || obj instanceof ADSuperClass) {
					continue;
				}
				ADClass classObj = null;
				if (obj instanceof ADClass) {
					classObj = (ADClass) obj;
				}
				else {
					ADSubClass subClass = (ADSubClass) obj;
					classObj = subClass.getClassNode();
				}
				if (classObj.getID() == 1450) {
					return wf[ii];
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}

	private static int isDefQualityAdmin(int[] wf) {
		try {
			for (int ii = 0; ii < wf.length; ii++) {
				ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary
				        .findNodeByID(wf[ii]);
				int classID = critNode.getClassID();
				AbstractClassObject obj = (AbstractClassObject) ADictionary.findNodeByID(classID);

				// Only the object type is checked here, 4010, and not the class ID; the first
				// criteria node whose class has that type is returned.
				if (obj.getPDMObjectType() == 4010) {
					return wf[ii];

				}
			}
		} catch (Exception e) {
		}

		return -1;
	}
}
