/*
 * Server-side data access for outbound-publishing admin nodes: filters, events, subscribers,
 * destinations, catchers and responses, plus the detail rows, user assignments and where-used
 * lookups attached to them. Each create method first validates the name and API name, then inserts
 * the row through AdminDAO, then builds the in-memory node with ADNodeFactory and loads its
 * properties, so the node only exists in memory once the database insert has succeeded. The query
 * methods each open their own connection from the inherited getConnection and release it in
 * cleanup, and they report SQL failures as AdminException codes. Class-name lookups share one
 * static map that is built lazily on first use.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.AdminTab;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.Catcher;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.Response;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AOPDAO extends ADDAO {

	/**
	 * Class keys that filters may point to, grouped per class name; initRelations maps each class
	 * name to one of these arrays.
	 */
	static int[] changeIds = new int[] { 6000, 7000, 8000, 1450, 11000, 11907 };

	static int[] itemIds = new int[] { 9000, 10000 };

	static int[] manufacturerIds = new int[] { 1442 };

	static int[] manufacturerPartsIds = new int[] { 1483 };

	/**
	 * Stays null until the first initRelations call fills it; after that the same map is reused by
	 * every lookup.
	 */
	static HashMap<String, int[]> relations = null;
	
	/**
	 * These three IDs are only read by isTabValidForACS, where each one is paired with one
	 * superclass ID.
	 */
	private static final int ID_ITEM_CHANGES_HISTORY 	= 911;
	private static final int ID_PRICE_CHANGES_HISTORY 	= 10318;
	private static final int ID_REDLINE_ITEM 			= 2000008880;

	/**
	 * Builds the relation map on first call, then returns the keys for the class name; an unknown
	 * name yields an empty array rather than null, so callers can loop over it without a check.
	 * For example, "Item" gives {9000, 10000}.
	 */
	private static int[] initRelations(String className) {
		if (null == relations) {
			relations = new HashMap<String, int[]>();
			relations.put("Change", changeIds);
			relations.put("Item", itemIds);
			relations.put("Manufacturer", manufacturerIds);
			relations.put("Manufacturer Parts", manufacturerPartsIds);
		}

		int[] aux = relations.get(className);
		if (null == aux) {
			aux = new int[] {};
		}

		return aux;
	}

	/**
	 * Validation runs before the insert, so a rejected name or API name never reaches the
	 * database; a CMAppException from the insert is turned into AdminException 20042, and the
	 * cause is dropped.
	 */
	public static ADNode addNewFilter(String name, String apiName, String description, int objectType, int bomDetail, int amlDetail, int aiDetail, int apDetail, int mfrDetail, int scheduleDetail,
			int includeAttachments, String attachmentsMask, String lowBoundDate, String highBoundDate, int redlineBOMOnly) throws AdminException {
		validateNodeEntry(12828, name, apiName);

		try {
			int id = AdminDAO.getInstance().createFilter(name, apiName, description, objectType, bomDetail, amlDetail, aiDetail, apDetail, mfrDetail, scheduleDetail, includeAttachments,
					attachmentsMask, lowBoundDate, highBoundDate, redlineBOMOnly);
			ADNode newNode = ADNodeFactory.loadNewNode(12828, id, name, apiName, (short) 211, 0, 0);
			loadProperty(newNode);
			return newNode;
		} catch (CMAppException sqe) {
			throw new AdminException(20042);
		}
	}

	/**
	 * Schedule events and workflow events share the same node type, the same short value 209 and
	 * the same error code 20043; only the AdminDAO create call differs.
	 */
	public static ADNode addNewScheduleEvent(String name, String apiName, String description, int type, int frequency) throws AdminException {
		validateNodeEntry(12827, name, apiName);

		try {
			int id = AdminDAO.getInstance().createScheduleEvent(name, apiName, description, type, frequency);
			ADNode newNode = ADNodeFactory.loadNewNode(12827, id, name, apiName, (short) 209, 0, 0);
			loadProperty(newNode);
			return newNode;
		} catch (CMAppException sqe) {
			throw new AdminException(20043);
		}
	}

	public static ADNode addNewWorkflowEvent(String name, String apiName, String description, int type, int workflow, int status) throws AdminException {
		validateNodeEntry(12827, name, apiName);

		try {
			int id = AdminDAO.getInstance().createWorkFlowEvent(name, apiName, description, type, workflow, status);
			ADNode newNode = ADNodeFactory.loadNewNode(12827, id, name, apiName, (short) 209, 0, 0);
			loadProperty(newNode);
			return newNode;
		} catch (CMAppException sqe) {
			throw new AdminException(20043);
		}
	}

	/**
	 * Both subscriber overloads build the same node; this one leaves out addBackReference and lets
	 * AdminDAO choose the row it writes.
	 */
	public static ADNode addNewSubscriber(String name, String apiName, String description, int enabled, int aopSubclass, int workflow, int autonumber, int criteria, int event,
			int includeModifiedObjects) throws AdminException {
		validateNodeEntry(12825, name, apiName);

		try {
			int id = AdminDAO.getInstance().createSubscriber(name, apiName, description, enabled, aopSubclass, workflow, autonumber, criteria, event, includeModifiedObjects);
			ADNode newNode = ADNodeFactory.loadNewNode(12825, id, name, apiName, (short) 205, 0, 0);
			loadProperty(newNode);
			return newNode;
		} catch (CMAppException sqe) {
			throw new AdminException(20044);
		}
	}

	public static ADNode addNewSubscriber(String name, String apiName, String description, int enabled, int aopSubclass, int workflow, int autonumber, int criteria, int event,
			int includeModifiedObjects, int addBackReference) throws AdminException {
		validateNodeEntry(12825, name, apiName);

		try {
			int id = AdminDAO.getInstance().createSubscriber(name, apiName, description, enabled, aopSubclass, workflow, autonumber, criteria, event, includeModifiedObjects, addBackReference);
			ADNode newNode = ADNodeFactory.loadNewNode(12825, id, name, apiName, (short) 205, 0, 0);
			loadProperty(newNode);
			return newNode;
		} catch (CMAppException sqe) {
			throw new AdminException(20044);
		}
	}

	/**
	 * Unlike the filter and event creators, the destination creators print the stack trace and
	 * attach a localized message key to the AdminException.
	 */
	public static ADNode addNewHttpFileQDestination(String name, String apiName, String description, String status, int protocol, String path, String parameters, int responseExpected,
			String responseTimeOut) throws AdminException {
		validateNodeEntry(12826, name, apiName);

		try {
			int id = AdminDAO.getInstance().createDestinationHttpFilieQ(name, apiName, description, status, protocol, path, parameters, responseExpected, responseTimeOut);
			ADNode newNode = ADNodeFactory.loadNewNode(12826, id, name, apiName, (short) 207, 0, 0);
			loadProperty(newNode);
			return newNode;
		} catch (CMAppException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20041, PCMessagesI18N.APDM_ADMIN_DESTINATION_UNABLE_TO_CREATE);
		}
	}

	public static ADNode addNewFttpAisDestination(String name, String apiName, String description, String status, int protocol, String path, String username, String password,
			String parameters, int responseExpected, String responseTimeOut) throws AdminException {
		validateNodeEntry(12826, name, apiName);

		try {
			int id = AdminDAO.getInstance().createDestinationFtpAis(name, apiName, description, status, protocol, path, username, password, parameters, responseExpected, responseTimeOut);
			ADNode newNode = ADNodeFactory.loadNewNode(12826, id, name, apiName, (short) 207, 0, 0);
			loadProperty(newNode);
			return newNode;
		} catch (CMAppException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20041, PCMessagesI18N.APDM_ADMIN_DESTINATION_UNABLE_TO_CREATE);
		}
	}

	/**
	 * Deletes every USER_ASSIGNMENT row for the object, so the destination has no e-mail users
	 * left afterwards; if no row matches, it does nothing and does not fail.
	 */
	public static void removeDestinationEmails(int nodeId) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;

		try {
			con = getConnection();
			ps = con.prepareStatement("DELETE FROM USER_ASSIGNMENT WHERE OBJECTID = ?");
			ps.setInt(1, nodeId);
			ps.executeUpdate();

		} catch (SQLException sqe) {
			throw new AdminException(20006);
		} finally {
			cleanup(con, ps);
		}
	}

	/**
	 * Replaces one detail row: rows for the same parent, row number and detail type are deleted
	 * first and then one row is inserted per ID, each with a fresh generated key. An empty
	 * detailIDs array only clears the row. The delete runs on its own connection before the insert
	 * connection is opened.
	 */
	public static void setRowDetailAssignment(int parentID, int rowNo, int detailType, int[] detailIDs) throws AdminException {
		removeRowDetailAssignment(parentID, rowNo, detailType);

		Connection con = null;
		PreparedStatement ps = null;

		try {
			con = getConnection();
			ps = con.prepareStatement("INSERT INTO OBJECT_DETAIL(ID, PARENTID, ROWNO, ATT_TYPE, ATT_ID) VALUES (?, ?, ?, ?, ?)");

			for (int ii = 0; ii < detailIDs.length; ii++) {
				int id = IDGenerator.getID(62);

				ps.setInt(1, id);
				ps.setInt(2, parentID);
				ps.setInt(3, rowNo);
				ps.setInt(4, detailType);
				ps.setInt(5, detailIDs[ii]);

				// The AdminException thrown here is caught by the catch below, so every insert
				// failure ends as code 20003.
				if (ps.executeUpdate() != 1)
					throw new AdminException(20003);
			}
		} catch (Exception sqe) {
			throw new AdminException(20003);
		} finally {
			cleanup(con, ps);
		}
	}

	/**
	 * Returns one more than the highest row number stored for the parent. MAX yields SQL NULL when
	 * the parent has no rows, and getInt reads that as 0, so an empty parent gives 1 and rows 0 to
	 * 3 give 4.
	 */
	public static int getNextAvailableRowFromDetail(int parentId) throws AdminException {
		int nextRow = 0;
		Connection con = null;
		PreparedStatement ps = null;

		try {
			con = getConnection();
			ps = con.prepareStatement("SELECT MAX(ROWNO) FROM OBJECT_DETAIL WHERE PARENTID = ?");
			ps.setInt(1, parentId);
			ResultSet rset = ps.executeQuery();

			if (rset.next())
				return rset.getInt(1) + 1;
		} catch (SQLException sqe) {
			throw new AdminException(20003);
		} finally {
			cleanup(con, ps);
		}

		return nextRow;
	}

	/**
	 * Returns the number of rows deleted, which is 0 when nothing matched.
	 */
	private static int removeRowDetailAssignment(int parentID, int rowNo, int detailType) throws AdminException {
		int recordCount = -1;
		Connection con = null;
		PreparedStatement ps = null;

		try {
			con = getConnection();
			ps = con.prepareStatement("DELETE FROM OBJECT_DETAIL WHERE PARENTID = ? AND ROWNO = ? AND ATT_TYPE = ?");
			ps.setInt(1, parentID);
			ps.setInt(2, rowNo);
			ps.setInt(3, detailType);
			recordCount = ps.executeUpdate();
		} catch (SQLException sqe) {
			throw new AdminException(20006);
		} finally {
			cleanup(con, ps);
		}

		return recordCount;
	}

	public static void removeDetailAssignment(int parentID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;

		try {
			con = getConnection();
			ps = con.prepareStatement("DELETE FROM OBJECT_DETAIL WHERE PARENTID = ?");
			ps.setInt(1, parentID);
			ps.executeUpdate();
		} catch (SQLException sqe) {
			throw new AdminException(20006);
		} finally {
			cleanup(con, ps);
		}
	}

	/**
	 * Flattens each matching row into three ints in the order row number, detail type, attribute
	 * ID, sorted by row and then type, so the array length is three times the row count. For
	 * example, two rows give [1, 5, 100, 1, 7, 200].
	 */
	public static IntArray getDetailAssignment(int parentID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();
			ps = con.prepareStatement("SELECT ROWNO, ATT_TYPE, ATT_ID FROM OBJECT_DETAIL WHERE PARENTID = ? ORDER BY ROWNO, ATT_TYPE");
			ps.setInt(1, parentID);
			rset = ps.executeQuery();

			IntArray ia = new IntArray();
			while (rset.next()) {
				ia.append(rset.getInt(1));
				ia.append(rset.getInt(2));
				ia.append(rset.getInt(3));
			}
			return ia;
		} catch (SQLException sqe) {
			throw new AdminException(20005);
		} finally {
			cleanup(con, ps);
		}
	}

	public static int[] getDestinationEmailUsers(int objID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		IntArray userList = new IntArray();

		try {
			con = getConnection();
			ps = con.prepareStatement("SELECT USER_ID FROM USER_ASSIGNMENT WHERE OBJECTID = ?");
			ps.setInt(1, objID);
			rset = ps.executeQuery();

			while (rset.next())
				userList.add(rset.getInt(1));

			return userList.toArray();
		} catch (SQLException sqe) {
			throw new AdminException(20005);
		} finally {
			cleanup(con, ps);
		}
	}

	/**
	 * The class IDs are written into the IN list as quoted strings because prop.value is compared
	 * as text; for example, {9000, 10000} becomes in ('9000','10000'). Only the node ID column is
	 * read, and each node is resolved through ADictionary.
	 */
	public static List<INode> getFiltersByClass(int[] classIDs) throws AdminException {
		StringBuilder sqlStr = new StringBuilder();
		sqlStr.append("select node.id, node.description from nodetable node, ");
		sqlStr.append("propertytable prop where node.objtype =? and prop.parentid = node.id and ");
		sqlStr.append("prop.propertyid=? and prop.value in (");

		for (int ii = 0; ii < classIDs.length; ii++) {
			if (ii > 0)
				sqlStr.append(",");
			sqlStr.append("'" + String.valueOf(classIDs[ii]) + "'");
		}
		sqlStr.append(")");
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		List<INode> filters = new ArrayList<INode>();
		try {
			con = getConnection();
			ps = con.prepareStatement(sqlStr.toString());
			// 211 is the same object type that addNewFilter gives to new filter nodes; 448 selects
			// the property that holds the class key.
			ps.setInt(1, 211);
			ps.setInt(2, 448);
			rset = ps.executeQuery();

			while (rset.next()) {
				ADNode adnode = ADictionary.getInstance().getNodeByID(rset.getInt(1));
				INode node = NodeBuilder.buildBaseNode(adnode);
				filters.add(node);
			}
		} catch (SQLException sqe) {
			throw new AdminException(20005);
		} finally {
			cleanup(con, ps);
		}

		return filters;
	}

	/**
	 * Lists the child tabs of a superclass and skips the pairs rejected by isTabValidForACS. The
	 * index only advances for tabs that are kept, so the kept tabs are numbered 0, 1, 2 and so on
	 * with no gaps.
	 */
	public static List<AdminTab> getSuperClassTabs(int superclassID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		List<AdminTab> tabs = new ArrayList<AdminTab>();

		try {
			con = getConnection();
			ps = con.prepareStatement("SELECT ID, DESCRIPTION, INHERIT FROM NODETABLE WHERE PARENTID=? AND OBJTYPE=?");
			ps.setInt(1, superclassID);
			ps.setInt(2, 2);

			rset = ps.executeQuery();
			int index = 0;
			IntArray tableIDs = null;
			while (rset.next()) {
				int tabId = rset.getInt(1);
				if (isTabValidForACS(superclassID, tabId)) {
					// The name and API name come from ADictionary, not from the DESCRIPTION
					// column, so a tab missing from the dictionary fails here.
					String tabName = ADictionary.getInstance().getNodeByID(tabId).getName();
					String apiName = ADictionary.getInstance().getNodeByID(tabId).getAPIName();
					// The INHERIT value becomes the single table ID passed to the tab.
					int[] tables = new int[] { rset.getInt(3) };
					tableIDs = new IntArray(tables);
					AdminTab tab = new AdminTab(new AdminID(tabId, superclassID), index, tabName, apiName, 9, true, tableIDs, false);
					tabs.add(tab);
					++index;
				}
			}
		} catch (SQLException sqe) {
			throw new AdminException(20005);
		} finally {
			cleanup(con, ps);
		}

		return tabs;
	}

	/**
	 * Returns false for exactly three superclass and tab pairs and true for everything else,
	 * including these tab IDs under any other superclass.
	 */
	private static boolean isTabValidForACS(int superclassID, int tabId) {
		boolean bReturn = true;

		if (((superclassID == 901) && (tabId == ID_ITEM_CHANGES_HISTORY)) 
				|| ((superclassID == 10309) && (tabId == ID_PRICE_CHANGES_HISTORY))
				|| ((superclassID == 931) && (tabId == ID_REDLINE_ITEM))) {
			bReturn = false;
		}
		
		return bReturn;
	}

	/**
	 * Runs the same prepared statement once per key that the class name maps to and collects all
	 * matches into one list. An unknown class gives no keys, so no query runs and the list comes
	 * back empty.
	 */
	public static List<INode> getFiltersByClass(String className) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		List<INode> filters = new ArrayList<INode>();
		int[] keys = initRelations(className);
		try {
			con = getConnection();
			ps = con.prepareStatement("select node.id, node.description from nodetable node, "
					+ "propertytable prop where node.objtype =? and prop.parentid = node.id and prop.propertyid=? and prop.value=?");

			ps.setInt(1, 211);
			ps.setInt(2, 448);
			for (int ii = 0; ii < keys.length; ii++) {
				ps.setString(3, String.valueOf(keys[ii]));
				rset = ps.executeQuery();
				while (rset.next()) {
					ADNode adnode = ADictionary.getInstance().getNodeByID(rset.getInt(1));
					INode node = NodeBuilder.buildBaseNode(adnode);
					filters.add(node);
				}
			}
		} catch (SQLException sqe) {
			throw new AdminException(20005);
		} finally {
			cleanup(con, ps);
		}

		return filters;
	}

	/**
	 * A type of -1 matches the attribute ID under any detail type; any other value also requires
	 * ATT_TYPE to match.
	 */
	public static IntArray getWhereUsed(int type, int value) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();
			if (-1 == type) {
				ps = con.prepareStatement("SELECT PARENTID FROM OBJECT_DETAIL WHERE ATT_ID = ?");
				ps.setInt(1, value);
			} else {
				ps = con.prepareStatement("SELECT PARENTID FROM OBJECT_DETAIL WHERE ATT_ID = ? AND ATT_TYPE = ?");
				ps.setInt(1, value);
				ps.setInt(2, type);
			}
			rset = ps.executeQuery();

			IntArray ia = new IntArray();
			while (rset.next()) {
				ia.append(rset.getInt(1));
			}
			return ia;

		} catch (SQLException sqe) {
			throw new AdminException(20005);
		} finally {
			cleanup(con, ps);
		}
	}

	public static IntArray getDestinationAssignment(int value) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();

			// The DISTINCT column is also the filtered column, so the result is either empty or
			// holds only the given value, which tells the caller whether the destination appears
			// in OUTBOUND_WHERESENT at all.
			ps = con.prepareStatement("SELECT DISTINCT DESTINATION FROM OUTBOUND_WHERESENT WHERE DESTINATION = ?");
			ps.setInt(1, value);
			rset = ps.executeQuery();

			IntArray ia = new IntArray();
			while (rset.next()) {
				ia.append(rset.getInt(1));
			}

			return ia;
		} catch (SQLException sqe) {
			throw new AdminException(20005);
		} finally {
			cleanup(con, ps);
		}
	}

	public static IntArray getFilterAssignment(int value) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();
			// Finds outbound records whose where-sent attribute 12808 equals the value and whose
			// status is not 4. The explicit IS NULL keeps rows with no status, which the <> test
			// on its own would drop.
			String stmt = "SELECT O.ID FROM OUTBOUND O, OUTBOUND_WHERESENT W, "
					+ "MSATT M WHERE M.PARENTID = W.ID AND O.ID = W.OUTBOUND_ID AND M.ATTID = ? AND M.VALUE = ? AND (O.STATUSTYPE <> ? OR O.STATUSTYPE IS NULL)";

			ps = con.prepareStatement(stmt);

			ps.setInt(1, 12808);
			ps.setInt(2, value);
			ps.setInt(3, 4);
			rset = ps.executeQuery();

			IntArray ia = new IntArray();
			while (rset.next()) {
				ia.append(rset.getInt(1));
			}
			return ia;
		} catch (SQLException sqe) {
			throw new AdminException(20005);
		} finally {
			cleanup(con, ps);
		}
	}

	public static IntArray getSubscriberAssignment(int value) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();

			// As with destinations, the result is empty or just the value itself, so the caller
			// can tell whether the subscriber originated any outbound record.
			ps = con.prepareStatement("SELECT DISTINCT ORIGINATOR FROM OUTBOUND WHERE ORIGINATOR = ?");
			ps.setInt(1, value);
			rset = ps.executeQuery();

			IntArray ia = new IntArray();
			while (rset.next()) {
				ia.append(rset.getInt(1));
			}

			return ia;
		} catch (SQLException sqe) {
			throw new AdminException(20005);
		} finally {
			cleanup(con, ps);
		}
	}

	public static IntArray getUsedInSubscriberDetails(int nodeId) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();
			ps = con.prepareStatement("SELECT DISTINCT PARENTID FROM OBJECT_DETAIL WHERE ATT_ID = ?");
			ps.setInt(1, nodeId);
			rset = ps.executeQuery();

			IntArray ia = new IntArray();
			while (rset.next()) {
				ia.append(rset.getInt(1));
			}
			return ia;
		} catch (SQLException sqe) {
			throw new AdminException(20005);
		} finally {
			cleanup(con, ps);
		}
	}

	public static IntArray getEventUsedInSubscriber(int nodeId) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();
			// The stored value is trimmed on both sides before the comparison, so padded text
			// still matches the node ID.
			ps = con.prepareStatement("SELECT DISTINCT PARENTID FROM PROPERTYTABLE WHERE PROPERTYID = ? AND LTRIM(RTRIM(VALUE))= ?");
			ps.setInt(1, 427);
			ps.setInt(2, nodeId);
			rset = ps.executeQuery();

			IntArray ia = new IntArray();
			while (rset.next()) {
				ia.append(rset.getInt(1));
			}
			return ia;
		} catch (SQLException sqe) {
			throw new AdminException(20005);
		} finally {
			cleanup(con, ps);
		}
	}

	/**
	 * Follows the same validate, insert, build and load sequence as the other creators, reading
	 * every field from the Catcher; a failed insert becomes AdminException 20094.
	 */
	public static ADNode createCatcher(Catcher c) throws AdminException {
		validateNodeEntry(6065, c.getName(), c.getAPIName());

		try {
			int id = AdminDAO.getInstance().createCatcher(c.getName(), c.getAPIName(), c.getDesc(), c.getSubclass(), c.getAutoNumber(), c.getWorkflow(), c.getInitWorkflowStatus());
			ADNode newNode = ADNodeFactory.loadNewNode(6065, id, c.getName(), c.getAPIName(), (short) 229, 0, 0);
			loadProperty(newNode);
			return newNode;
		} catch (CMAppException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20094, PCMessagesI18N.APDM_UNABLE_TO_CREATE_CATCHER_NODE);
		}
	}

	/**
	 * Copies the connection details of the Response, including user name, password and GUID, into
	 * the insert; a failed insert becomes AdminException 20095.
	 */
	public static ADNode createResponse(Response resp) throws AdminException {
		validateNodeEntry(6066, resp.getName(), resp.getAPIName());

		try {
			int id = AdminDAO.getInstance().createResponse(resp.getName(), resp.getAPIName(), resp.getDesc(), resp.getHost(), resp.getPort(), resp.getProtocol(), resp.getContextPath(),
					resp.getUserName(), resp.getPassword(), resp.getGUID());
			ADNode newNode = ADNodeFactory.loadNewNode(6066, id, resp.getName(), resp.getAPIName(), (short) 231, 0, 0);
			loadProperty(newNode);
			return newNode;
		} catch (CMAppException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20095, PCMessagesI18N.APDM_UNABLE_TO_CREATE_RESPONSE_NODE);
		}
	}
}
