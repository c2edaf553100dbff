/*
 * Reads and writes notification templates kept in the notify_template, notify_attribute and
 * notify_from tables, and copies template rows onto the in-memory ADictionary nodes. Template
 * subject and body are stored per language: updateTemplate either inserts a customized row for the
 * caller's language or updates the existing one, then rewrites the language-independent properties
 * on every row of that id. From fields are read per template or per class, and updateFromList
 * changes them by setting or clearing a delete flag rather than by removing rows.
 * insertNewTemplate creates the dictionary node first and then the template, from and attribute
 * rows, while deleteNotificationTemplate removes attribute and from rows before the template row.
 * Database work takes connections from getConnection and releases them through closeConnection in
 * finally blocks.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.client.value.list.EventHandlerTypes;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.search.AdminSearchManager;
import com.jalvono.admin.server.search.IAdminSearch;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLStatement;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.delegate.UtilHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/////////////////////////////////////////////////////////////////////////
// NotifyDAO
/////////////////////////////////////////////////////////////////////////
public class NotifyDAO
{
	/**
	 * Registered under ADNotifyTempl's class name, so this class logs under that category.
	 */
	private static final transient ICMLogger LOG = CMLogFactory.getLogger(ADNotifyTempl.class.getName());
	/**
	 * Read once when the class loads; a later change of log level is not seen here.
	 */
	private static transient boolean DEBUG = LOG.isDebugEnabled();

	/**
	 * Shared instance, created by the first call to getInstance.
	 */
	private static NotifyDAO _dao = null;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private NotifyDAO () {}

	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static NotifyDAO getInstance ()
	{
		if (_dao == null)
			_dao = new NotifyDAO();

		return _dao;
	}

	/**
	 * Updates the NotifyTemplate table with the data in <code>template</code>
	 * using <code>ctx</code> to determine the appropriate locale. If the
	 * template is not already customized for this locale, then an insertion is
	 * performed, otherwise an update is performed
	 *
	 * @param ctx
	 *          The client context associated with this update
	 * @param template
	 *          The {@link ADNotifyTempl template} containing the new data
	 */

	public void updateTemplate (IClientContext ctx, ADNotifyTempl template) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		String updateTextStmt = null;
		String updatePropertyStmt = null;
		int index = 0;

		// Checked before any database work, so an overlong subject leaves the tables untouched; a
		// null subject passes.
		if (template.getSubject() != null && template.getSubject().length() > 250)
		{
			throw new AdminException(-1, PCMessagesI18N.APDM_ADMIN_NOTIFY_TEMPLATE_SUBJECT_TOO_LONG, Integer.toString(250));
		}

		try
		{
			int langid = ctx.getLangID();
			int id = template.getID();
			String from = template.getFrom();
			String subject = template.getSubject();
			String body = template.getBody();
			int priorityFlag = template.getPriorityFlag();
			boolean isEnabled = template.isEnabled();
			int notifyType = template.getNotifyType();
			String notifyTo = template.getNotifyTo();

			// This connection serves both update statements below; isCustomized and insertTemplate
			// open connections of their own.
			conn = getConnection();
			// Create and Execute SQL statement. Use ? to avoid escaping.
			if (!isCustomized(id, langid))
			{
				// No customized row exists for this language yet, so insertTemplate writes a full
				// row with customized = 1, which later calls to this method will find and update.
				insertTemplate(ctx, template);
			} else
			{
				// Changes only the customized row for this id and language, which isCustomized has
				// just found.
				updateTextStmt = " update notify_template set subject = ?, body = ? "
						+ " where id = ? and langid = ? and customized != 0";
				index = 1;

				pstmt = conn.prepareStatement(updateTextStmt);
				pstmt.setString(index++, subject);
				pstmt.setString(index++, body);
				pstmt.setInt(index++, id);
				pstmt.setInt(index++, langid);
				pstmt.execute();
				// Closed here because pstmt is reassigned below, and the finally block closes only
				// the last statement.
				pstmt.close();
			}

			// There is no langid filter, so sender, priority, enabled, type and recipients change
			// on every language row of the template, customized or not. It runs on both paths, so
			// right after an insert it writes the same values again.
			updatePropertyStmt = " update notify_template set sender = ?, priority = ?, "
					+ "enabled = ?, notify_type = ?, notify_to = ? "
					+ " where id = ? ";
			index = 1;

			pstmt = conn.prepareStatement(updatePropertyStmt);
			pstmt.setString(index++, from);
			pstmt.setInt(index++, priorityFlag);
			pstmt.setBoolean(index++, isEnabled);
			pstmt.setInt(index++, notifyType);
			pstmt.setString(index++, notifyTo);
			pstmt.setInt(index++, id);

			pstmt.execute();
		} catch (SQLException sqlex)
		{
			// Only SQL failures are wrapped here; the subject-length AdminException is thrown
			// before the try.
			throw new AdminException(sqlex);
		} finally
		{
			closeConnection(conn, pstmt);
		}
	}

	/**
	 * Tells whether a customized row exists for the template in the language.
	 *
	 * @param templateID
	 * @param langID
	 * @return true if a customized row exists
	 * @throws SQLException
	 * @throws AdminException
	 */
	private boolean isCustomized (int templateID, int langID) throws SQLException, AdminException
	{
		// A row counts as customized when its customized column is not 0.
		String sqlStmt = "select id from "
				+ "notify_template where  id = ? and langid = ? "
				+ "and customized != 0";
		Connection conn = null;
		PreparedStatement pstmt = null;
		try
		{
			conn = getConnection();
			pstmt = conn.prepareStatement(sqlStmt);
			int index = 1;
			pstmt.setInt(index++, templateID);
			pstmt.setInt(index++, langID);
			// The result set is not closed by name; under JDBC it is closed along with its
			// statement in closeConnection.
			ResultSet rs = pstmt.executeQuery();

			// True as soon as one matching row exists.
			if (!rs.next())
			{
				return false;
			} else
			{
				return true;
			}
		} finally
		{
			closeConnection(conn, pstmt);
		}

	}

	/**
	 * Inserts a row for the template's id in the caller's language, copying every field from
	 * template and marking it customized with the literal 1. isRequestType and isNewTemplate are
	 * stored as 0 or 1 ints, while enabled is bound with setBoolean.
	 */
	private void insertTemplate (IClientContext ctx, ADNotifyTempl template) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		String sqlStmt = null;

		try
		{
			int langid = ctx.getLangID();
			int id = template.getID();
			String from = template.getFrom();
			String subject = template.getSubject();
			String body = template.getBody();
			int priorityFlag = template.getPriorityFlag();
			boolean isEnabled = template.isEnabled();
			int notifyType = template.getNotifyType();
			int requestType = template.isRequestType() ? 1 : 0;
			String notifyTo = template.getNotifyTo();
			int newTemplate = template.isNewTemplate() ? 1 : 0;
			int index1 = 1;

			conn = getConnection();
			// Create and Execute SQL statement. Use ? to avoid escaping.
			sqlStmt = " insert into notify_template (sender, subject, body, priority, enabled, "
					+ "notify_type, request_type, notify_to, id, langid, new_template, customized) "
					+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1 )";
			pstmt = conn.prepareStatement(sqlStmt);
			pstmt.setString(index1++, from);
			pstmt.setString(index1++, subject);
			pstmt.setString(index1++, body);
			pstmt.setInt(index1++, priorityFlag);
			pstmt.setBoolean(index1++, isEnabled);
			pstmt.setInt(index1++, notifyType);
			pstmt.setInt(index1++, requestType);
			pstmt.setString(index1++, notifyTo);
			pstmt.setInt(index1++, id);
			pstmt.setInt(index1++, langid);
			pstmt.setInt(index1++, newTemplate);
			pstmt.execute();
		} catch (SQLException sqlex)
		{
			throw new AdminException(sqlex);
		} finally
		{
			closeConnection(conn, pstmt);
		}
	}

	/**
	 * Fills a template in two passes: first its attributes from notify_attribute, then its
	 * per-language text and properties from notify_template. If no template row is found, the
	 * templ passed in is returned with just the attributes added.
	 */
	public ADNotifyTempl loadNotifyTemplate (ADNotifyTempl templ,
			int templateID)
			throws AdminException
	{
		// Codes read from ATT_TYPE; 1 and 2 both go to the class attribute list, and any other
		// code is skipped by the switch.
		final int ATT_CUSTOM_ATTRIBUTE = 0;
		final int ATT_CLASS = 1;
		final int ATT_CLASS_ATTRIBUTE = 2;

		PreparedStatement stmt = null;
		ResultSet rset = null;
		Connection conn = null;
		final ADictionary m_dict = ADictionary.getInstance();
		ADNode attNode = null;

		try
		{
			String strQuery = "SELECT TEMPLATE_ID, ATT_TYPE, ATT_ID "
					+ "FROM NOTIFY_ATTRIBUTE WHERE TEMPLATE_ID = ?";
			conn = getConnection();
			stmt = conn.prepareStatement(strQuery);
			stmt.setInt(1, templateID);
			rset = stmt.executeQuery();

			int templid = 0;
			int type = -1;
			int attrId = 0;

			while (rset.next())
			{
				int index = 1;
				templid = rset.getInt(index++);
				type = rset.getInt(index++);
				attrId = rset.getInt(index++);

				// The attribute's dictionary node is looked up by the row's ATT_ID before being
				// added to the template.
				attNode = m_dict.getNodeByID(attrId);
				switch (type)
				{
					case ATT_CUSTOM_ATTRIBUTE:
						templ.addCustomAttribute(attNode);
						break;
					case ATT_CLASS:
					case ATT_CLASS_ATTRIBUTE:
						templ.addClassAttribute(attNode);
						break;
				}
			} // while (rset.next())
		} catch (SQLException e)
		{
			throw new AdminException(e);
		} finally
		{
			closeConnection(conn, stmt);
		}

		final int NOTIFY_TEMPLATE_NODE = 12845;

		// With ID fixed, ORDER BY puts rows with CUSTOMIZED = 0 first. Subject and body are kept
		// per langID, but the other setters overwrite on each row, so the last row read wins. E.g.
		// rows (langid 0, customized 0, priority 1) then (langid 2, customized 1, priority 3)
		// leave priority 3.
		String strQuery = "SELECT ID, LANGID, SENDER, SUBJECT, BODY, PRIORITY, ENABLED, NOTIFY_TYPE, REQUEST_TYPE, CUSTOMIZED, NOTIFY_TO, NEW_TEMPLATE FROM NOTIFY_TEMPLATE WHERE ID = ? ORDER BY ID,CUSTOMIZED";

		try
		{
			conn = getConnection();
			stmt = conn.prepareStatement(strQuery);
			stmt.setInt(1, templateID);
			rset = stmt.executeQuery();

			while (rset.next())
			{
				int index = 1;
				int id = rset.getInt(index++);
				int langID = rset.getInt(index++);
				String from = rset.getString(index++);
				String subject = rset.getString(index++);
				// A null subject is passed on as null; only non-null subjects are trimmed.
				if (subject != null)
				{
					subject = subject.trim(); // remove the 'blank' characters before
					// doing anything else
				}
				UtilHelper.getInstance();
				// BODY is read as a CLOB through UtilHelper rather than with getString.
				String body = UtilHelper.getClob(rset, index++);
				int priority = rset.getInt(index++);
				boolean enabled = rset.getBoolean(index++);
				int notifyType = rset.getInt(index++);
				int requestType = rset.getInt(index++);
				int customized = rset.getInt(index++);
				// Property 53 of the template's dictionary node is taken as the object type; only
				// a positive value is applied below.
				int objectType = ADictionary.getInstance().getNodeByID(id)
						.getPropIntValue(53);
				UtilHelper.getInstance();
				String notifyTo = UtilHelper.getClob(rset, index++);
				int new_template = rset.getInt(index++);

				// templ is replaced by the dictionary's node for this id, so the object returned
				// is that node, not necessarily the one passed in.
				templ = (ADNotifyTempl) m_dict.getNodeByID(id);

				templ.loadSubject(langID, subject);
				templ.loadBody(langID, body);
				templ.setFrom(from);
				templ.setPriorityFlag(priority);
				templ.enable(enabled);
				templ.setNotifyType(notifyType);
				templ.setRequestType(requestType);
				templ.setCustomized(customized != 0);
				if (objectType > 0) templ.setObjectType(objectType);
				templ.setNotifyTo(notifyTo);
				templ.setNewTemplate(new_template != 0);
			} // while
		} catch (CMAppException e)
		{
			throw new AdminException(e);
		} catch (SQLException e)
		{
			throw new AdminException(e);
		} finally
		{
			closeConnection(conn, stmt);
		}
		return templ;
	}

	/**
	 * Maps a priority flag to its localized label: 0 default, 1 low, 2 normal, 3 urgent. Any other
	 * flag, negative ones included, yields an empty string.
	 */
	private static String getPriorityString (int flag, java.util.Locale locale)
	{
		switch (flag)
		{
		case 0:
			return PCMessagesI18N.APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_DEFAULT.resolve(locale);
		case 1:
			return PCMessagesI18N.APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_LOW.resolve(locale);
		case 2:
			return PCMessagesI18N.APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_NORMAL.resolve(locale);
		case 3:
			return PCMessagesI18N.APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_URGENT.resolve(locale);
		default:
			return "";
		}
	}

	/**
	 * Given a fromId,templateid and a locale; returns the corresponding from
	 * string.
	 *
	 * @param int fromId, int templateId, String locale
	 * @return String
	 */
	public String getFromString (int fromId, int templateId, String locale) throws AdminException
	{
		String sql = null;
		// A row must match both the from id and the template id; with no match the method returns
		// an empty string, and with several matches whichever the database returns first.
		sql = "select noti_from from notify_from where noti_from_id = ? "
				+ "and noti_template_id = ?";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql);
			int index = 1;
			pstmt.setInt(index++, fromId);
			pstmt.setInt(index++, templateId);

			rs = pstmt.executeQuery();

			if (!rs.next()) return "";
			return rs.getString(1);

		} catch (SQLException sqlex)
		{
			throw new AdminException(sqlex);
		} finally
		{
			// This overload also closes the result set.
			closeConnection(conn, pstmt, rs);
		}

	}

	/**
	 * Loads a list of fromFields associated with templateId from NOTIFY_FROM
	 * table.
	 *
	 * @param templateId
	 *          The internal id of the NotifyTemplate node
	 * @param ctx
	 *          The client context supplying the locale
	 */
	public Object getFromFields (int templateId, IClientContext ctx, boolean getMap, boolean getDeleted) throws AdminException
	{
		// The locale string comes from Locale.toString, e.g. "en_US". Passing getIDNames true
		// makes the values IDName objects, and the delete flag column is not selected.
		String locale = ctx.getLocale().toString();
		return getFromFields(templateId, locale, getMap, getDeleted, true);
	}

	public List getFromFields (IClientContext ctx, int classId) throws AdminException
	{
		Locale locale = ctx.getLocale();
		// Builds language_country; "en" with "US" gives "en_US", but a locale without a country
		// gives "en_", where toString would give "en".
		String localeStr = locale.getLanguage() + "_" + locale.getCountry();
		return getFromFields(localeStr, classId);
	}

	/**
	 * Finds the ids of the templates whose from fields apply to a class, searching on the class
	 * name.
	 */
	private List getTemplateIdsByClass (int classId) throws AdminException
	{
		List templateNodeIDs = new ArrayList();

		try
		{
			Object classNode = ADictionary.getInstance().getNodeByID(classId);

			if (classNode instanceof ADSuperClass)
			{
				// A super class skips the search and returns only the id of the fixed node 12861.
				ADNode templNode = ADictionary.getInstance().getNodeByID(12861);
				templateNodeIDs.add(new Integer(templNode.getID()));
				return templateNodeIDs;
			} else if (classNode instanceof ADSubClass)
			{
				// A subclass is resolved to its parent class node, which the search then uses.
				classNode = ((ADSubClass) classNode).getClassNode();
			}

			// A node that is neither a super class nor an ADClass makes this cast fail; the
			// ClassCastException is wrapped by the generic catch below.
			ADClass agileClassNode = (ADClass) classNode;

			// Search the templates of a shared class for these classes.
			if ((agileClassNode.getID() == 2000002395) ||
					(agileClassNode.getID() == 2000002423) ||
					(agileClassNode.getID() == 2000002367) ||
					(agileClassNode.getID() == 2000005977) ||
					(agileClassNode.getID() == 2000005735) ||
					(agileClassNode.getID() == 2000002339))
			{
				// 2000002882 is not among the ids tested next, so a class redirected here is not
				// redirected again.
				agileClassNode = (ADClass) ADictionary.getInstance().getNodeByID(2000002882);
			}
			// Search the templates of a shared class for these classes.
			if ((agileClassNode.getID() == 2000002445) ||
					(agileClassNode.getID() == 2000002467) ||
					(agileClassNode.getID() == 2000001119))
			{
				agileClassNode = (ADClass) ADictionary.getInstance().getNodeByID(2000001018);
			}

			// The filter compares OBJECT_TYPE with the class name, not with its id.
			String value = agileClassNode.getName();
			AdminSearchFilter[] searchFilters = null;
			searchFilters = new AdminSearchFilter[] {
				AdminSearchFilter.newEqualsFilter("OBJECT_TYPE", value) };

			// 12845 is the value that other methods here hold in NOTIFY_TEMPLATE_NODE.
			IAdminSearch search = AdminSearchManager.getSearch(12845, searchFilters);

			List list = search.execute();
			int ii = 0;
			ADNode notificationNode = null;
			for (Iterator itr = list.iterator(); itr.hasNext();)
			{
				notificationNode = (ADNode) itr.next();
				// Because && short-circuits, the cast to ADNotifyTempl happens only for nodes
				// whose object type is not 212. Templates flagged as new are left out.
				if ((notificationNode.getObjType() != 212) &&
						(((ADNotifyTempl) notificationNode).isNewTemplate() != true))
				{
					templateNodeIDs.add(new Integer(notificationNode.getID()));
				}
			}
		} catch (AdminException e)
		{
			// Rethrown as is, so the generic catch below does not wrap it a second time.
			throw e;
		} catch (Exception e)
		{
			throw new AdminException(e);
		}

		return templateNodeIDs;
	}

	/**
	 * Returns a SQL IN clause with a set of predicates. E.g. in (?, ?, ?, ?).
	 * Useful when creating PreparedStatement.
	 *
	 * @param predicateCnt
	 *          - Number of prepared place holders for the resulting IN clause.
	 * @return String - The IN clause
	 */
	private String prepareInClause (int predicateCnt)
	{
		// Zero gives IN (NULL), which takes no parameters and matches no row, since a comparison
		// with NULL is never true.
		if (predicateCnt == 0)
		{
			return " IN (NULL) ";
		} else
		{
			// E.g. a count of 3 builds " IN (?, ?, ?)": two "?, " pieces in the loop and a closing
			// "?)". 50 is only the starting capacity.
			StringBuffer buff = new StringBuffer(50);

			buff.append(" IN (");

			for (int i = 0; i < predicateCnt - 1; i++)
			{
				buff.append("?, ");
			}
			buff.append("?)");
			return buff.toString();
		}
	}

	/**
	 * Returns the active from fields, as IDName objects, of all templates that apply to a class,
	 * with one fixed entry when none are found.
	 */
	private List getFromFields (String locale, int classId) throws AdminException
	{
		// Build a collection of id's for which the from fields have to be
		// obtained
		List templateIdsList = getTemplateIdsByClass(classId);
		// Keyed by the from name, so the same name under several templates collapses to the last
		// row read.
		HashMap retMap = new HashMap();

		if ((templateIdsList == null) || (templateIdsList.size() == 0))
		{
			// Without any template, fall back to the $AGILE entry
			retMap.put("$AGILE", new IDName(1, "$AGILE", 1));
			return new ArrayList(retMap.values());
		}

		// Parameters are the template ids in list order, then the delete flag; with two ids,
		// positions 1 and 2 take the ids and position 3 takes 1, which excludes deleted rows.
		String sqlStmt = "select noti_from_id, noti_from, noti_read_only from notify_from where noti_template_id"
				+ prepareInClause(templateIdsList.size())
				+ " and noti_delete_flag <> ?";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			int templateId;
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sqlStmt);
			int index = 1;
			for (int i = 0; i < templateIdsList.size(); i++)
			{
				templateId = ((Integer) templateIdsList.get(i)).intValue();
				pstmt.setInt(index++, templateId);
			}
			pstmt.setInt(index++, 1);

			rs = pstmt.executeQuery();

			while (rs.next())
			{
				String name = rs.getString(2);

				// $QualityAnalyst is only kept for classes under super class 4750
				if (name.equalsIgnoreCase("$QualityAnalyst") && ADictionary.isValidClass(classId))
				{
					// Reached only when ADictionary.isValidClass accepted classId, so
					// getSuperClassID is given a valid class.
					int suptemplClassID = AbstractClassObject.getSuperClassID(classId);
					if (suptemplClassID != 4750)
						continue;
				}
				retMap.put(name, new IDName(rs.getInt(1), name, rs.getInt(3)));
			}
			if (retMap.size() <= 0) // No rows, or all entries were skipped
			{
				retMap.put("$AGILE", new IDName(1, "$AGILE", 1));
			}
			return new ArrayList(retMap.values());

		} catch (SQLException sqlex)
		{
			throw new AdminException(sqlex);
		} finally
		{
			closeConnection(conn, pstmt, rs);
		}

	}

	/**
	 * Shapes the query from two flags: getIDNames false adds the noti_delete_flag column that
	 * FromFieldVO needs, and getDeleted false adds a filter that skips rows with flag 1. E.g.
	 * getIDNames false and getDeleted true select four columns with a single parameter.
	 */
	private Object getFromFields (int templateId, String locale, boolean getMap, boolean getDeleted, boolean getIDNames) throws AdminException
	{
		String sqlStmt = "select noti_from_id, noti_from, noti_read_only" +
				(getIDNames ? "" : ", noti_delete_flag") +
				" from notify_from where noti_template_id = ?" +
				(getDeleted ? " " : " and noti_delete_flag <> ? ");
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String name;
		HashMap retMap = new HashMap();

		try
		{
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sqlStmt);
			int index = 1;
			pstmt.setInt(index++, templateId);
			// The flag is bound only when the filter clause was added, keeping parameters matched
			// to placeholders.
			if (!getDeleted)
			{
				pstmt.setInt(index++, 1);
			}

			rs = pstmt.executeQuery();

			while (rs.next())
			{
				name = rs.getString(2); // The 'from' field value
				if (getIDNames)
				{
					// Keyed by the from name, so a later row with the same name replaces an
					// earlier one.
					retMap.put(name, new IDName(rs.getInt(1), name, rs.getInt(3)));
				} else
				{
					retMap.put(name, new FromFieldVO(rs.getInt(1), name, locale, rs.getInt(3), rs.getInt(4)));
				}
			}
			// Returns either the HashMap or a list of its values, so callers cast the result to
			// whichever they asked for.
			return getMap ? (Object) retMap : new ArrayList(retMap.values());

		} catch (SQLException sqlex)
		{
			throw new AdminException(sqlex);
		} finally
		{
			closeConnection(conn, pstmt, rs);
		}
	}

	/**
	 * Updates the NotifyFrom table of the template <code>templateId</code>
	 * with the strings in <code>fromFields</code>. Existing strings that are
	 * missing from the set are flagged as deleted, deleted strings that are in
	 * the set are restored and new strings are inserted.
	 *
	 * @param templateId The id of the template having the from fields
	 * @param fromFields Set of from strings
	 * @param ctx IClientContext
	 */

	public void updateFromList (int templateId, HashSet fromFields, IClientContext ctx) throws CMAppException
	{
		// Includes deleted rows and holds FromFieldVO values, whose delete and read-only flags the
		// loop below needs.
		HashMap existingFields = (HashMap) getFromFields(templateId, ctx.getLocale().toString(), true, true, false);
		CallbackManager.getCMObject().getNotifyTemplate(templateId);
		// Check for modifications to the from list
		if (new HashSet(((HashMap) getFromFields(templateId, ctx.getLocale().toString(), true, false, false)).keySet()).equals(fromFields)) { return; }

		// Reaching here means the active names differ from fromFields; the comparison above skips
		// deleted rows, so asking for a deleted name back counts as a change.
		getCommaSeparatedValues(existingFields.keySet());
		getCommaSeparatedValues(fromFields);
		// Completed at run time with a list of ids and ")"; the same prefix sets flag 1 for
		// removal and flag 0 for restoring.
		String sqlStmt = "update notify_from set noti_delete_flag = ? where noti_template_id = ? and noti_from_id in (";
		// Both id and noti_from_id take values from notify_from_seq; the other columns are not
		// given here.
		String sqlStmt1 = "insert into notify_from (id, noti_from_id, "
				+ "noti_template_id, noti_from) values(notify_from_seq.nextval, notify_from_seq.nextval, ?, ?)";

		Connection conn = null;
		PreparedStatement pstmt = null;
		StringBuffer deleteIds = new StringBuffer("");
		ArrayList newEntries = new ArrayList(fromFields);
		Iterator it;
		StringBuffer unDeleteIds = new StringBuffer("");

		// An empty request is refused with the read-only error, naming the read-only fields.
		if ((fromFields == null) || fromFields.isEmpty())
		{
			throw new AdminException(-1, PCMessagesI18N.APDM_ADMIN_NOTIFY_TEMPLATE_FROM_READONLY,
					getReadOnlyFieldNames(existingFields.values()));
		}

		try
		{
			// E.g. stored A (active), B (deleted) and C (active, not read-only), with A, B and D
			// requested: B is queued for restoring, C for deletion, and D is left in newEntries
			// for insertion.
			it = existingFields.keySet().iterator();
			while (it.hasNext())
			{
				String name = (String) it.next();
				FromFieldVO oldField = (FromFieldVO) existingFields.get(name);
				if (fromFields.contains(name))
				{
					if (oldField.getDeleteFlag() == 1)
					{
						unDeleteIds.append(Integer.toString(oldField.getId()) + ", ");
					}
					newEntries.remove(name);
				} else
				{
					// Dropping a read-only name aborts before any statement runs, since all SQL
					// comes after this loop.
					if (oldField.getReadOnly() == 1) { throw new AdminException(-1, PCMessagesI18N.APDM_ADMIN_NOTIFY_TEMPLATE_FROM_READONLY,
							getReadOnlyFieldNames(existingFields.values())); }
					deleteIds.append(Integer.toString(oldField.getId()) + ", ");
				}
			}

			conn = this.getConnection();
			if (!deleteIds.toString().equals(""))
			{
				// Eliminate the last ', ' (included two extra chars)
				deleteIds.delete(deleteIds.length() - 2, deleteIds.length());
				// E.g. ids 5 and 9 give "... noti_from_id in (5, 9)", with the two placeholders
				// holding the flag and the template id.
				String stmtStr = sqlStmt + deleteIds + ")";
				pstmt = conn.prepareStatement(stmtStr);
				int index = 1;
				pstmt.setInt(index++, 1);
				pstmt.setInt(index++, templateId);
				pstmt.executeUpdate();
				pstmt.close();
			}
			if (!unDeleteIds.toString().equals(""))
			{
				// Eliminate the last ', ' (included two extra chars)
				unDeleteIds.delete(unDeleteIds.length() - 2, unDeleteIds.length());
				String stmtStr = sqlStmt + unDeleteIds + ")";
				pstmt = conn.prepareStatement(stmtStr);
				int index = 1;
				// Flag 0 restores the rows listed in unDeleteIds.
				pstmt.setInt(index++, 0);
				pstmt.setInt(index++, templateId);
				pstmt.executeUpdate();
				pstmt.close();
			}

			pstmt = conn.prepareStatement(sqlStmt1);
			it = newEntries.iterator();

			while (it.hasNext())
			{
				int index = 1;
				pstmt.setInt(index++, templateId);
				// New rows get only the template id and the name; their read-only and delete flags
				// are not set here.
				pstmt.setString(index++, (String) it.next());
				pstmt.addBatch();
			}
			pstmt.executeBatch();

		} catch (SQLException sqlex)
		{
			throw new AdminException(sqlex);
		} finally
		{
			closeConnection(conn, pstmt);
		}
	}

	/**
	 * Joins the fromStr of fields with readOnly 1, e.g. "A, B"; the order follows the collection's
	 * iterator, which a HashMap does not fix.
	 */
	private String getReadOnlyFieldNames (Collection fieldValues)
	{
		Iterator it = fieldValues.iterator();
		FromFieldVO field;
		StringBuffer buf = new StringBuffer("");

		while (it.hasNext())
		{
			field = (FromFieldVO) it.next();
			if (field.getReadOnly() == 1)
			{
				buf.append(field.getFromStr() + ", ");
			}
		}
		// Any append adds at least two characters, so this trims the trailing ", " only when
		// something was added.
		if (buf.length() > 1)
		{
			// Eliminate the last ', ' (included two extra chars)
			buf.delete(buf.length() - 2, buf.length());
		}
		return buf.toString();
	}

	/**
	 * Joins each element's toString with ", " and strips the final separator, e.g. "x, y"; an
	 * empty collection gives "".
	 */
	private String getCommaSeparatedValues (Collection strings)
	{
		Iterator it = strings.iterator();
		StringBuffer b = new StringBuffer("");
		while (it.hasNext())
		{
			b.append(it.next().toString() + ", ");
		}
		if (b.length() > 2)
		{
			// Delete the last ', '
			b.delete(b.length() - 2, b.length());
		}
		return b.toString();
	}

	// Abstract the from field
	protected class FromFieldVO
	{
		/**
		 * The constructor does not set templateId or internalId, so they stay 0 unless a setter
		 * changes templateId.
		 */
		int templateId;
		/**
		 * 1 marks the row as deleted; updateFromList sets it to 1 or 0 instead of removing rows.
		 */
		int deleteFlag;
		int id;
		String fromStr;
		String locale;
		/**
		 * 1 marks a field that updateFromList refuses to drop from the list.
		 */
		int readOnly;
		int internalId;

		public FromFieldVO (int id, String fromStr, String locale, int readOnly, int deleteFlag)
		{
			this.id = id;
			this.fromStr = fromStr;
			this.locale = locale;
			this.readOnly = readOnly;
			this.deleteFlag = deleteFlag;
		}

		public int getReadOnly ()
		{
			return readOnly;
		}

		public void setReadOnly (int newReadOnly)
		{
			this.readOnly = newReadOnly;
		}

		public String getLocale ()
		{
			return locale;
		}

		public void setLocale (String newLocale)
		{
			this.locale = newLocale;
		}

		public String getFromStr ()
		{
			return fromStr;
		}

		public void setFromStr (String newFromStr)
		{
			this.fromStr = newFromStr;
		}

		public int getId ()
		{
			return id;
		}

		public void setId (int newId)
		{
			this.id = newId;
		}

		public int getDeleteFlag ()
		{
			return deleteFlag;
		}

		public void setDeleteFlag (int newDeleteFlag)
		{
			this.deleteFlag = newDeleteFlag;
		}

		public int getTemplateId ()
		{
			return templateId;
		}

		public void setTemplateId (int newTemplateId)
		{
			this.templateId = newTemplateId;
		}
	}

	/**
	 * Creates a template: allocates an id, inserts the dictionary node and its properties, then
	 * writes the notify_template row, one notify_from row per fromList entry and one
	 * notify_attribute row per attribute, each step on its own connection. Returns the new id.
	 */
	public int insertNewTemplate (IClientContext ctx, String templateName,
			String apiName, int classId, boolean isEnabled,
			int importanceFlag, IDName fromList [], IDName selectedFrom,
			int notifyType, String subject, String body,
			int notifyAttrs [], int notifyAttrsType [], int notifyTo [])
			throws CMAppException
	{
		int id = 0;
		final int langid = ctx.getLangID();
		final Locale locale = ctx.getLocale();
		// Stored in NOTI_LOCALE as language_country, e.g. "en_US".
		final String localeName = locale.getLanguage() + "_" + locale.getCountry();
		final int NOTIFY_TEMPLATE_NODE = 12845;

		Connection conn;
		PreparedStatement pstmt;
		int index;

		String sqlStmt = null;
		try
		{
			BaseSQLStatement sql = new BaseSQLStatement();
			// The new node's id comes from IDGenerator with argument 2 and is reused as the key in
			// all three tables.
			id = IDGenerator.getID(2);
			AdminDAO.getInstance().appendInsertNodeSQL(sql, id, NOTIFY_TEMPLATE_NODE, 
					templateName, apiName, 213, 0, 0, 0);
			AdminDAO.getInstance().appendSLineEditBoxProp(sql, id, PropertyID.ID_APINAME, apiName);
			// The object type property is written only for a positive classId.
			if (classId > 0)
			{
				AdminDAO.getInstance().appendSSelectEditBoxProp(sql, id, 728, 
						PropertyID.ID_OBJECTTYPE.getId(), classId);
			}
			AdminDAO.getInstance().appendSSelectEditBoxProp(sql, 
					id, EventHandlerTypes.LIST.getListID(), 876, EventHandlerTypes.NOTIFICATION.getEntryID());
			DAOUtil.executeUpdate(sql);

			conn = null;
			pstmt = null;
			index = 1;
		} catch (SQLException sqlex)
		{
			throw new AdminException(sqlex);
		}

		// Insert a new row into notify_template table
		try
		{
			conn = this.getConnection();

			// The recipient ids are joined by IntArray.toString with ";" as the separator and
			// stored in notify_to.
			String notifyToStr = IntArray.toString(notifyTo, ";");

			sqlStmt = " insert into notify_template (sender, subject, body, priority, enabled, "
					+ "notify_type, request_type, id, langid, customized, notify_to, new_template) "
					+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			pstmt = conn.prepareStatement(sqlStmt);

			int fromId = selectedFrom.getID();
			// The sender column receives the selected from entry's id, not its name.
			pstmt.setInt(index++, fromId);
			pstmt.setString(index++, subject);
			pstmt.setString(index++, body);
			pstmt.setInt(index++, importanceFlag);

			int enabledFlag = isEnabled ? 1 : 0;
			pstmt.setInt(index++, enabledFlag);
			pstmt.setInt(index++, notifyType);
			pstmt.setInt(index++, 0); // request_type

			pstmt.setInt(index++, id);
			pstmt.setInt(index++, langid);
			// The row is marked customized from the start, so updateTemplate will update it rather
			// than insert another.
			pstmt.setInt(index++, 1);
			pstmt.setString(index++, notifyToStr);
			pstmt.setInt(index++, 1); // new_template=true

			pstmt.execute();
		} catch (SQLException sqlex)
		{
			throw new AdminException(sqlex);
		} finally
		{
			closeConnection(conn, pstmt);
		}

		// Insert the new from user names to notify_from table
		// Get connection and execute:
		try
		{
			conn = this.getConnection();
			sqlStmt = "INSERT INTO NOTIFY_FROM ( ID, NOTI_TEMPLATE_ID, NOTI_FROM_ID, NOTI_READ_ONLY, "
					+ "NOTI_FROM, NOTI_LOCALE, NOTI_DELETE_FLAG ) VALUES (?,?,?,?,?,?,?)";
			pstmt = conn.prepareStatement(sqlStmt);
			// Each entry gets its own id from IDGenerator with argument 30, read-only 1 and delete
			// flag 0, so updateFromList will refuse to remove these entries.
			for (int i = 0; i < fromList.length; i++)
			{
				index = 1;
				int notifyFromSeqId = IDGenerator.getID(30);
				IDName fromUser = fromList[i];
				int fromUserId = fromUser.getID();
				String fromUserName = fromUser.getValue();
				pstmt.setInt(index++, notifyFromSeqId);
				pstmt.setInt(index++, id);
				pstmt.setInt(index++, fromUserId);
				pstmt.setInt(index++, 1); // set read_only to true
				pstmt.setString(index++, fromUserName);
				pstmt.setString(index++, localeName);
				pstmt.setInt(index++, 0);
				pstmt.addBatch();
			} // For
			pstmt.executeBatch();
		} catch (SQLException sqlex)
		{
			throw new AdminException(sqlex);
		} finally
		{
			closeConnection(conn, pstmt);
		}

		// Insert the notify_Attributes
		try
		{
			conn = this.getConnection();
			sqlStmt = "insert into notify_attribute (template_id, att_id, att_type) values (?,?,?)";
			pstmt = conn.prepareStatement(sqlStmt);
			// notifyAttrsType is read at the same index as notifyAttrs, so it must be at least as
			// long; its codes follow the 0, 1 and 2 that loadNotifyTemplate reads.
			for (int i = 0; i < notifyAttrs.length; i++)
			{
				index = 1;
				pstmt.setInt(index++, id);
				pstmt.setInt(index++, notifyAttrs[i]);
				pstmt.setInt(index++, notifyAttrsType[i]);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		} catch (SQLException sqlex)
		{
			throw new AdminException(sqlex);
		} finally
		{
			closeConnection(conn, pstmt);
		}

		return id;
	}

	/**
	 * Reloads a template's attributes and its rows for the caller's language into the dictionary
	 * nodes, invalidating the template node before each attribute row is applied.
	 */
	private void updateNotificationCache (IClientContext ctx, int templateid)
			throws AdminException
	{
		final int ATT_CUSTOM_ATTRIBUTE = 0;
		final int ATT_CLASS = 1;
		final int ATT_CLASS_ATTRIBUTE = 2;

		PreparedStatement stmt = null;
		ResultSet rset = null;
		Connection conn = null;
		final ADictionary m_dict = ADictionary.getInstance();
		ADNotifyTemplClass templClass = null;
		ADNode attNode = null;

		try
		{
			String strQuery = "SELECT TEMPLATE_ID, ATT_TYPE, ATT_ID "
					+ "FROM NOTIFY_ATTRIBUTE WHERE TEMPLATE_ID = ?";
			conn = getConnection();
			stmt = conn.prepareStatement(strQuery);
			stmt.setInt(1, templateid);
			rset = stmt.executeQuery();

			int templid = 0;
			int type = -1;
			int attrId = 0;

			while (rset.next())
			{
				int index = 1;
				templid = rset.getInt(index++);
				type = rset.getInt(index++);
				attrId = rset.getInt(index++);

				// Invalidating makes the getNodeByID below fetch the node again rather than return
				// the cached one.
				ADictionary.invalidateNode(new AdminID(templid));
				templClass = (ADNotifyTemplClass) m_dict.getNodeByID(templid);

				attNode = m_dict.getNodeByID(attrId);
				switch (type)
				{
					case ATT_CUSTOM_ATTRIBUTE:
						templClass.addCustomAttribute(attNode);
						break;
					case ATT_CLASS:
					case ATT_CLASS_ATTRIBUTE:
						templClass.addClassAttribute(attNode);
						break;
				}
			} // while (rset.next())
		} catch (SQLException e)
		{
			throw new AdminException(e);
		} finally
		{
			closeConnection(conn, stmt);
		}

		final int NOTIFY_TEMPLATE_NODE = 12845;

		// Unlike loadNotifyTemplate, only rows for the caller's language are read, so LANGID is
		// not selected.
		String strQuery = "SELECT ID, SENDER, SUBJECT, BODY, PRIORITY, ENABLED, NOTIFY_TYPE, REQUEST_TYPE, CUSTOMIZED, NOTIFY_TO, NEW_TEMPLATE FROM NOTIFY_TEMPLATE WHERE LANGID = ? AND ID = ? ORDER BY ID,CUSTOMIZED";

		try
		{
			int langID = ctx.getLangID();

			conn = getConnection();
			stmt = conn.prepareStatement(strQuery);
			stmt.setInt(1, langID);
			stmt.setInt(2, templateid);
			rset = stmt.executeQuery();

			while (rset.next())
			{
				int index = 1;
				int id = rset.getInt(index++);
				String from = rset.getString(index++);
				String subject = rset.getString(index++);
				if (subject != null)
				{
					subject = subject.trim(); // remove the 'blank' characters before
					// doing anything else
				}

				UtilHelper.getInstance();
				String body = UtilHelper.getClob(rset, index++);
				int priority = rset.getInt(index++);
				boolean enabled = rset.getBoolean(index++);
				int notifyType = rset.getInt(index++);
				int requestType = rset.getInt(index++);
				int customized = rset.getInt(index++);
				int objectType = ADictionary.getInstance().getNodeByID(id)
						.getPropIntValue(53);
				UtilHelper.getInstance();
				String notifyTo = UtilHelper.getClob(rset, index++);
				int new_template = rset.getInt(index++);

				final ADNotifyTempl templ = (ADNotifyTempl) m_dict.getNodeByID(id);

				templ.loadSubject(langID, subject);
				templ.loadBody(langID, body);
				templ.setFrom(from);
				templ.setPriorityFlag(priority);
				templ.enable(enabled);
				templ.setNotifyType(notifyType);
				templ.setRequestType(requestType);
				templ.setCustomized(customized != 0);
				if (objectType > 0) templ.setObjectType(objectType);
				templ.setNotifyTo(notifyTo);
				templ.setNewTemplate(new_template != 0);

			} // while
		} catch (CMAppException e)
		{
			throw new AdminException(e);
		} catch (SQLException e)
		{
			throw new AdminException(e);
		} finally
		{
			closeConnection(conn, stmt);
		}
	}

	/**
	 * Remove the notification template, notification attribute and notification
	 * from entries for a particular template id.
	 *
	 * @param ctx IClientContext
	 * @param templateId int
	 * @exception AdminException
	 */
	public void deleteNotificationTemplate (IClientContext ctx, int templateId) throws AdminException
	{
		// Rows are removed in child-first order, attributes and from fields before the template
		// row, each delete on its own connection.
		String deleteNotifyTemplate = "delete from notify_template where id = ?";
		String deleteNotifyAttributes = "delete from notify_attribute where template_id = ?";
		String deleteNotifyFrom = "delete from notify_from where noti_template_id = ?";
		Connection conn = null;
		PreparedStatement pstmt = null;

		// Delete from notify_attribute table
		try
		{
			conn = this.getConnection();
			pstmt = conn.prepareStatement(deleteNotifyAttributes);
			pstmt.setInt(1, templateId);
			pstmt.executeUpdate();
		} catch (SQLException e)
		{
			throw new AdminException(e);
		} finally
		{
			closeConnection(conn, pstmt);
		}
		// Delete from notify_from table
		try
		{
			conn = this.getConnection();
			pstmt = conn.prepareStatement(deleteNotifyFrom);
			pstmt.setInt(1, templateId);
			pstmt.executeUpdate();
		} catch (SQLException e)
		{
			throw new AdminException(e);
		} finally
		{
			closeConnection(conn, pstmt);
		}

		// Delete from notify_template table
		try
		{
			conn = this.getConnection();
			pstmt = conn.prepareStatement(deleteNotifyTemplate);
			pstmt.setInt(1, templateId);
			pstmt.executeUpdate();
		} catch (SQLException e)
		{
			throw new AdminException(e);
		} finally
		{
			closeConnection(conn, pstmt);
		}
	}

	/* =================== Utility Methods ======================== */

	public final static Connection getConnection () throws SQLException
	{
		// Each call asks ConnectionFactory for a connection; the caller must release it through
		// closeConnection.
		return ConnectionFactory.getFactory().getConnection();
	}

	public static final void closeConnection (Connection conn) throws AdminException
	{
		// Closes only the connection.
		closeConnection(conn, null, null);
	}

	public static final void closeConnection (Connection conn, PreparedStatement ps) throws AdminException
	{
		closeConnection(conn, ps, null);
	}

	public static final void closeConnection (Connection conn, Statement ps, ResultSet rset) throws AdminException
	{
		// With nothing to close it returns at once.
		if (conn == null && ps == null && rset == null) { return; }
		try
		{
			// Closes in dependency order: result set, then statement, then connection.
			if (rset != null) rset.close();
			if (ps != null) ps.close();
			if (conn != null) conn.close();
		} catch (SQLException ex)
		{
			// A failing close is reported as an AdminException wrapping the SQLException.
			throw new AdminException(ex);
		}
	}
}
