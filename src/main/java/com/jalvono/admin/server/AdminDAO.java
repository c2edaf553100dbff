package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminDashboardTableInfo;
import com.jalvono.admin.client.value.AdminMyAssignmentColumnInfo;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PartSubtype;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLStatement;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.dao.SequenceType;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes admin dictionary objects to the database: a node is a NODETABLE row (NAME holds the API
 * name, DESCRIPTION the display name) with its PROPERTYTABLE rows, its LANGTABLE rows for the
 * user's language (type 4450 the name, 4451 the description) and its ADMINMSATT assignments.
 * The new* methods gather the rows of one object in a BaseSQLStatement that runs as one batch and
 * return the new IDs in a DAOParams ("nodeTable"/"id", "propertyTable"/"ID" ...). Subclasses add
 * the objects of their own area through the protected append* helpers.
 */
public class AdminDAO
{
    /**
     * Created eagerly, so getInstance() always returns this one object. The protected constructor
     * allows subclasses, which getInstance() never returns.
     */
    private static AdminDAO m_instance = new AdminDAO();

    /** PROPERTYTABLE.ATTTYPE of a single line edit box. */
    protected static final int UI_SLINE_EDIT = 2;
    /** PROPERTYTABLE.ATTTYPE of a single select list. */
    protected static final int UI_SSELECT = 4;
    /** PROPERTYTABLE.ATTTYPE of a multi select list. */
    protected static final int UI_MSELECT = 5;
    /** PROPERTYTABLE.DATATYPE of the property rows written here. */
    protected static final int DATATYPE_STRING = 1;
    /** LANGTABLE.TYPE of a node name and description, of a list name and description. */
    protected static final int LANG_NODE_NAME = 4450;
    protected static final int LANG_NODE_DESC = 4451;
    protected static final int LANG_LIST_NAME = 4472;
    protected static final int LANG_LIST_DESC = 4473;
    /** The Yes/No list. */
    protected static final int LIST_YES_NO = 451;
    /** The list of classes. */
    protected static final int LIST_CLASSES = 728;

    /**
     * Each column list is matched by position with the value array built for it, so reordering one
     * means reordering the other.
     */
    private static final String[] NODE_COLUMNS =
        { "ID", "PARENTID", "NAME", "DESCRIPTION", "OBJTYPE", "INHERIT", "HELPID", "VERSION" };
    private static final String[] PROP_COLUMNS =
        { "ID", "PARENTID", "PROPERTYID", "VALUE", "READONLY", "DATATYPE", "ATTTYPE", "SELECTION", "VISIBLE" };
    private static final String[] LANG_COLUMNS = { "TYPE", "ID", "LANGID", "VALUE" };
    private static final String[] MSATT_COLUMNS = { "PARENTID", "ATTID", "VALUE", "CLASSID" };

    protected AdminDAO()
    {
    }

    public static AdminDAO getInstance()
    {
        return m_instance;
    }

    //**************************************************************************
    // IDs and parameters

    protected int getNewNodeID() throws CMAppException
    {
        // IDs are drawn before anything is written, so every row of a batch can refer to the new
        // node.
        return IDGenerator.getID(SequenceType.IDTYPE_NODETABLE_SEQUENCE);
    }

    protected int getNewPropID() throws CMAppException
    {
        return IDGenerator.getID(SequenceType.IDTYPE_PROPERTYTABLE_SEQUENCE);
    }

    /**
     * @return the parameters holding the ID of the new node ("nodeTable", "id")
     */
    protected DAOParams getDAOParam(int nodeID)
    {
        DAOParams params = new DAOParams();
        params.put("nodeTable", "id", nodeID);
        return params;
    }

    /**
     * @return the ID of the chosen list entry as text, or null when nothing is chosen
     */
    protected String getListValue(IDName value)
    {
        // IDName.DEFAULT_ID marks "nothing chosen" and is handled like a null entry.
        if (value == null || value.getID() == IDName.DEFAULT_ID)
            return null;
        return String.valueOf(value.getID());
    }

    /**
     * @return the language of the user of this thread, 0 (the base language) without one
     */
    protected int getLangID()
    {
        IClientContext context = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        // Without a client context in the thread, texts go to language 0.
        return (context == null) ? 0 : context.getLangID();
    }

    //**************************************************************************
    // statement builders

    public void appendInsertNodeSQL(BaseSQLStatement sql, int id, int parentID, String name,
        String apiName, int objType, int inherit, int helpID, int version)
    {
        // NAME receives apiName and DESCRIPTION receives the display name, the reverse of the
        // argument order.
        sql.appendInsertStatement("NODETABLE", NODE_COLUMNS, new Object[] {
            new Integer(id), new Integer(parentID), apiName, name, new Integer(objType),
            new Integer(inherit), new Integer(helpID), new Integer(version) });
    }

    /**
     * Adds the text of a node (or list) in the language of the current user.
     */
    public void appendInsertLangSQL(BaseSQLStatement sql, int type, int id, String value)
    {
        appendInsertLangSQL(sql, type, id, value, getLangID());
    }

    protected void appendInsertLangSQL(BaseSQLStatement sql, int type, int id, String value, int langID)
    {
        // A null text writes no LANGTABLE row at all, so a node created without a description has
        // no 4451 row.
        if (value == null)
            return;
        sql.appendInsertStatement("LANGTABLE", LANG_COLUMNS, new Object[] {
            new Integer(type), new Integer(id), new Integer(langID), value });
    }

    /**
     * Adds a PROPERTYTABLE row.
     */
    public void appendInsertPropSQL(BaseSQLStatement sql, int propEntryID, int parentID, int readOnly,
        int attType, int dataType, int selection, int visible, int propertyID, String value)
    {
        // Values follow PROP_COLUMNS, not the parameter order: propertyID comes third, and
        // dataType precedes attType.
        sql.appendInsertStatement("PROPERTYTABLE", PROP_COLUMNS, new Object[] {
            new Integer(propEntryID), new Integer(parentID), new Integer(propertyID), value,
            new Integer(readOnly), new Integer(dataType), new Integer(attType),
            new Integer(selection), new Integer(visible) });
    }

    public void appendSLineEditBoxProp(BaseSQLStatement sql, int parentID, PropertyID propertyID, String value)
        throws CMAppException
    {
        appendSLineEditBoxProp(sql, parentID, propertyID.getId(), value);
    }

    public void appendSLineEditBoxProp(BaseSQLStatement sql, int parentID, int propertyID, String value)
        throws CMAppException
    {
        // The row is writable (readOnly 0), has no list (selection 0) and is visible (1).
        appendInsertPropSQL(sql, getNewPropID(), parentID, 0, UI_SLINE_EDIT, DATATYPE_STRING, 0, 1,
            propertyID, value);
    }

    /**
     * Adds a hidden single line property, for values the user does not edit.
     */
    public void appendInvisibleSLineEditBoxProp(BaseSQLStatement sql, int parentID, int propertyID, int value)
        throws CMAppException
    {
        // This is the same row as a visible one but with VISIBLE 0. The int is stored as its
        // decimal text, so 42 becomes "42".
        appendInsertPropSQL(sql, getNewPropID(), parentID, 0, UI_SLINE_EDIT, DATATYPE_STRING, 0, 0,
            propertyID, String.valueOf(value));
    }

    public void appendInvisibleSLineEditBoxProp(BaseSQLStatement sql, int parentID, PropertyID propertyID, int value)
        throws CMAppException
    {
        appendInvisibleSLineEditBoxProp(sql, parentID, propertyID.getId(), value);
    }

    /**
     * Adds a single select property whose value is an entry of the list listID.
     */
    public void appendSSelectEditBoxProp(BaseSQLStatement sql, int parentID, int listID, int propertyID, int value)
        throws CMAppException
    {
        appendSSelectEditBoxProp(sql, parentID, listID, propertyID, String.valueOf(value));
    }

    public void appendSSelectEditBoxProp(BaseSQLStatement sql, int parentID, int listID, int propertyID, String value)
        throws CMAppException
    {
        // The list ID goes into SELECTION, which ties the stored value to its list.
        appendInsertPropSQL(sql, getNewPropID(), parentID, 0, UI_SSELECT, DATATYPE_STRING, listID, 1,
            propertyID, value);
    }

    /**
     * Adds the Enabled property (Yes/No list).
     */
    public void appendSSelectEnabledPropSQL(BaseSQLStatement sql, int parentID, int value)
        throws CMAppException
    {
        appendSSelectEditBoxProp(sql, parentID, LIST_YES_NO, PropertyID.ID_ENABLED.getId(), value);
    }

    /**
     * Assigns value to the node's multi-value attribute attID.
     */
    public void appendInsertAdminMsAttSQL(BaseSQLStatement sql, int parentID, int attID, int value, int classID)
    {
        sql.appendInsertStatement("ADMINMSATT", MSATT_COLUMNS, new Object[] {
            new Integer(parentID), new Integer(attID), new Integer(value), new Integer(classID) });
    }

    public void appendInsertAdminMsAttSQL(BaseSQLStatement sql, int parentID, int attID, int[] values, int classID)
    {
        // A null array writes nothing. Otherwise each element gives one row, so {7, 9} gives two
        // rows with the same parentID and attID.
        if (values == null)
            return;
        for (int i = 0; i < values.length; i++) {
            appendInsertAdminMsAttSQL(sql, parentID, attID, values[i], classID);
        }
    }

    /**
     * Adds the node row, its name and description in the given language and the name and
     * description properties.
     */
    protected void appendNewNode(BaseSQLStatement sql, int id, int parentID, String name, String apiName,
        String description, int objType, int inherit, int langID) throws CMAppException
    {
        // helpID and version are always 0 here. The name and description are written twice, as
        // LANGTABLE texts of langID and as properties. A null description drops its LANGTABLE row,
        // but the description property row is still appended.
        appendInsertNodeSQL(sql, id, parentID, name, apiName, objType, inherit, 0, 0);
        appendInsertLangSQL(sql, LANG_NODE_NAME, id, name, langID);
        appendInsertLangSQL(sql, LANG_NODE_DESC, id, description, langID);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_NAME, name);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_DESCRIPTION, description);
    }

    /**
     * Runs the statements gathered in sql as one batch.
     */
    protected void execute(BaseSQLStatement sql) throws CMAppException
    {
        try {
            DAOUtil.executeUpdate(sql);
        } catch (SQLException e) {
            // SQLException is wrapped, so callers only handle CMAppException.
            throw new CMAppException(e);
        }
    }

    private Connection connection() throws SQLException
    {
        Connection con = DAOUtil.getConnection();
        // A missing connection becomes an SQLException, so it is reported like any other database
        // failure.
        if (con == null)
            throw new SQLException("No database connection");
        return con;
    }

    /**
     * Runs one parameterized update.
     */
    protected int executeUpdate(String sqlText, Object[] params) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = connection();
            ps = con.prepareStatement(sqlText);
            // params must not be null. JDBC parameters count from 1, and a null entry is bound
            // with setNull as VARCHAR.
            for (int i = 0; i < params.length; i++) {
                if (params[i] == null)
                    ps.setNull(i + 1, java.sql.Types.VARCHAR);
                else
                    ps.setObject(i + 1, params[i]);
            }
            // This returns the number of rows changed, which setProperty uses to tell whether a
            // row existed.
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            // This runs on success and failure alike, after the update count has been taken.
            DAOUtil.releaseResources(con, ps, null);
        }
    }

    /**
     * @return the IDs of the child nodes of the node
     */
    private List getChildNodeIDs(int parentID) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List ids = new ArrayList();
        try {
            con = connection();
            ps = con.prepareStatement("SELECT ID FROM NODETABLE WHERE PARENTID = ?");
            ps.setInt(1, parentID);
            rs = ps.executeQuery();
            while (rs.next()) {
                ids.add(new Integer(rs.getInt(1)));
            }
            return ids;
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            // This still runs after the return inside the try.
            DAOUtil.releaseResources(con, ps, rs);
        }
    }

    //**************************************************************************
    // nodes and properties

    /**
     * Deletes the node, its descendants and all their rows (properties, texts, assignments,
     * applied-to entries and criteria expressions).
     */
    public void removeNode(int id) throws CMAppException
    {
        // Descendants are removed first, depth first, and each node's NODETABLE row goes last,
        // after the rows that refer to it. Each DELETE runs as its own statement, not as one
        // batch.
        List children = getChildNodeIDs(id);
        for (int i = 0; i < children.size(); i++) {
            removeNode(((Integer) children.get(i)).intValue());
        }
        Object[] params = new Object[] { new Integer(id) };
        executeUpdate("DELETE FROM PROPERTYTABLE WHERE PARENTID = ?", params);
        // Only the node's name and description texts (LANG_NODE_NAME, LANG_NODE_DESC) are removed.
        executeUpdate("DELETE FROM LANGTABLE WHERE ID = ? AND TYPE IN (4450, 4451)", params);
        executeUpdate("DELETE FROM ADMINMSATT WHERE PARENTID = ?", params);
        executeUpdate("DELETE FROM APPLIEDTO WHERE PARENTID = ?", params);
        executeUpdate("DELETE FROM ADMINCRITERIA WHERE PARENTID = ?", params);
        executeUpdate("DELETE FROM NODETABLE WHERE ID = ?", params);
    }

    /**
     * Creates a node without properties.
     *
     * @return the ID of the new node
     */
    public int newNode(int parentID, String name, String apiName, int objType, int inherit,
        int helpID, int langID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        // Only the name text is written, with no description and no properties.
        appendInsertNodeSQL(sql, id, parentID, name, apiName, objType, inherit, helpID, 0);
        appendInsertLangSQL(sql, LANG_NODE_NAME, id, name, langID);
        execute(sql);
        return id;
    }

    /**
     * Adds a property to a node. The name and description are also kept as texts of the
     * language langID.
     *
     * @return the ID of the new property row ("propertyTable", "ID")
     */
    public DAOParams newProperty(int parentID, int readOnly, int attType, int dataType, int selection,
        int visible, int propertyID, String value, int langID) throws CMAppException
    {
        int propEntryID = getNewPropID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendInsertPropSQL(sql, propEntryID, parentID, readOnly, attType, dataType, selection, visible,
            propertyID, value);
        // This runs in the same batch, so the property row and its text are written together.
        appendPropLangSQL(sql, parentID, propertyID, value, langID);
        execute(sql);
        DAOParams params = new DAOParams();
        params.put("propertyTable", "ID", propEntryID);
        params.put("propertyTable", "selection", selection);
        return params;
    }

    /**
     * Adds the text of the name (30) or description (38) property in a language other than the
     * base language.
     */
    private void appendPropLangSQL(BaseSQLStatement sql, int parentID, int propertyID, String value, int langID)
    {
        // Language 0 keeps its text in the PROPERTYTABLE row itself, so no LANGTABLE row is added.
        // Only the name and description properties get texts; other properties are ignored here.
        if (langID == 0)
            return;
        if (propertyID == PropertyID.ID_NAME.getId())
            appendInsertLangSQL(sql, LANG_NODE_NAME, parentID, value, langID);
        else if (propertyID == PropertyID.ID_DESCRIPTION.getId())
            appendInsertLangSQL(sql, LANG_NODE_DESC, parentID, value, langID);
    }

    /**
     * Changes the name (colType 30) or the API name (any other colType) of a node. A name in
     * another language than the base one is kept as that language's text.
     */
    public void updateNode(int langID, String value, int colType, int id) throws CMAppException
    {
        Integer nodeID = new Integer(id);
        if (colType == PropertyID.ID_NAME.getId()) {
            // In the base language the display name lives in NODETABLE.DESCRIPTION and in the name
            // property. Other languages change only their own text.
            if (langID == 0) {
                executeUpdate("UPDATE NODETABLE SET DESCRIPTION = ? WHERE ID = ?", new Object[] { value, nodeID });
                executeUpdate("UPDATE PROPERTYTABLE SET VALUE = ? WHERE PARENTID = ? AND PROPERTYID = ?",
                    new Object[] { value, nodeID, new Integer(colType) });
            }
            // The LANGTABLE text is replaced for every language, the base one included.
            updateLangText(LANG_NODE_NAME, id, langID, value);
        } else {
            // Any other colType changes the API name, whatever langID is.
            executeUpdate("UPDATE NODETABLE SET NAME = ? WHERE ID = ?", new Object[] { value, nodeID });
        }
    }

    /**
     * Sets the value of a node's property. For the name and description in a language other than
     * the base one, the language's text is set instead.
     */
    public void updatePropertyTable(int langID, String value, int parentID, int propertyID)
        throws CMAppException
    {
        boolean text = (propertyID == PropertyID.ID_NAME.getId() || propertyID == PropertyID.ID_DESCRIPTION.getId());
        // Texts in another language leave PROPERTYTABLE untouched.
        if (text && langID != 0) {
            int type = (propertyID == PropertyID.ID_NAME.getId()) ? LANG_NODE_NAME : LANG_NODE_DESC;
            updateLangText(type, parentID, langID, value);
            return;
        }
        // This changes existing rows only, so a node without the property stays without it.
        // setProperty adds the row instead.
        executeUpdate("UPDATE PROPERTYTABLE SET VALUE = ? WHERE PARENTID = ? AND PROPERTYID = ?",
            new Object[] { value, new Integer(parentID), new Integer(propertyID) });
        if (propertyID == PropertyID.ID_NAME.getId()) {
            executeUpdate("UPDATE NODETABLE SET DESCRIPTION = ? WHERE ID = ?",
                new Object[] { value, new Integer(parentID) });
        }
        if (text) {
            int type = (propertyID == PropertyID.ID_NAME.getId()) ? LANG_NODE_NAME : LANG_NODE_DESC;
            updateLangText(type, parentID, langID, value);
        }
    }

    private void updateLangText(int type, int id, int langID, String value) throws CMAppException
    {
        Object[] key = new Object[] { new Integer(type), new Integer(id), new Integer(langID) };
        // The text is replaced by a delete then an insert, so a missing text is created and a null
        // value leaves none. These are two separate statements.
        executeUpdate("DELETE FROM LANGTABLE WHERE TYPE = ? AND ID = ? AND LANGID = ?", key);
        if (value != null) {
            executeUpdate("INSERT INTO LANGTABLE (TYPE, ID, LANGID, VALUE) VALUES (?, ?, ?, ?)",
                new Object[] { key[0], key[1], key[2], value });
        }
    }

    /**
     * Creates a node that inherits the properties of the node inheritID (a copy of a tab or an
     * attribute under the same parent).
     *
     * @return the ID of the new node
     */
    public int newTabNode(int parentID, String name, String apiName, int objType, int inheritID,
        int helpID, int langID, int version) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        // INHERIT holds inheritID, the node whose properties the copy takes.
        appendInsertNodeSQL(sql, id, parentID, name, apiName, objType, inheritID, helpID, version);
        appendInsertLangSQL(sql, LANG_NODE_NAME, id, name, langID);
        execute(sql);
        return id;
    }

    /**
     * Creates the class's own copy of an attribute: a node under the class that inherits the
     * attribute baseID, with the one property that differs from it.
     *
     * @return the new node ("nodeTable", "id"), the property row ("propertyTable", "ID") and its
     *         selection ("propertyTable", "selection")
     */
    public DAOParams newAtt(int classID, String name, String apiName, int objType, int baseID,
        int helpID, int propertyID, String value, int selection, int langID) throws CMAppException
    {
        int id = getNewNodeID();
        int propEntryID = getNewPropID();
        BaseSQLStatement sql = new BaseSQLStatement();
        // The new node lies under the class, with INHERIT set to baseID.
        appendInsertNodeSQL(sql, id, classID, name, apiName, objType, baseID, helpID, 0);
        appendInsertLangSQL(sql, LANG_NODE_NAME, id, name, langID);
        // The one differing property is written as a visible single-line row whatever its kind,
        // with selection as its list.
        appendInsertPropSQL(sql, propEntryID, id, 0, UI_SLINE_EDIT, DATATYPE_STRING, selection, 1,
            propertyID, value);
        appendPropLangSQL(sql, id, propertyID, value, langID);
        execute(sql);
        DAOParams params = getDAOParam(id);
        params.put("propertyTable", "ID", propEntryID);
        params.put("propertyTable", "selection", selection);
        return params;
    }

    /**
     * Creates a flex attribute of the given type on a table of a class and shows it on the tab.
     *
     * @return the ID of the new attribute
     */
    public int newFlexAtt(int parentID, int type, String name, String apiName, int classID, int tabID,
        int tableID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        // objType is 1 and nothing is inherited. The name text uses the current user's language,
        // as the TABLEINFO row below does.
        appendInsertNodeSQL(sql, id, parentID, name, apiName, 1, 0, 0, 0);
        appendInsertLangSQL(sql, LANG_NODE_NAME, id, name);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_NAME, name);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_ATTTYPE, type);
        // The new attribute is placed on the tab's table with ORDERING 0 and WIDTH 0.
        sql.appendInsertStatement("TABLEINFO", new String[] { "CLASSID", "TABID", "TABLEID", "ATT", "ORDERING", "WIDTH", "LANGID" },
            new Object[] { new Integer(classID), new Integer(tabID), new Integer(tableID), new Integer(id),
                new Integer(0), new Integer(0), new Integer(getLangID()) });
        execute(sql);
        return id;
    }

    /**
     * Creates the setting of a page one/two attribute for a subclass: a node under parentID that
     * holds the subclass (955), the base attribute (953), its table (954) and the value of the
     * property propertyID.
     */
    public DAOParams newSubClassP1P2Node(int parentID, int objType, int attType, int dataType, int listID,
        int propertyID, int value, int subclassID, int baseID, int tableID) throws CMAppException
    {
        int id = getNewNodeID();
        // Subclass 2001 and base attribute 1234 give "2001_1234", used as both name and API name.
        // No LANGTABLE text is written.
        String apiName = subclassID + "_" + baseID;
        BaseSQLStatement sql = new BaseSQLStatement();
        appendInsertNodeSQL(sql, id, parentID, apiName, apiName, objType, baseID, 0, 0);
        appendInsertPropSQL(sql, getNewPropID(), id, 0, attType, dataType, listID, 1, propertyID,
            String.valueOf(value));
        appendInvisibleSLineEditBoxProp(sql, id, 955, subclassID);
        appendInvisibleSLineEditBoxProp(sql, id, 953, baseID);
        appendInvisibleSLineEditBoxProp(sql, id, 954, tableID);
        execute(sql);
        return getDAOParam(id);
    }

    //**************************************************************************
    // library objects

    /**
     * Creates a character set (node type 202) under the character set library 12239.
     */
    public DAOParams newCharSet(String name, String apiName, String description, String validChar,
        int enabled, int langID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 12239, name, apiName, description, 202, 0, langID);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_VALID_CHAR_SETS, validChar);
        appendSSelectEnabledPropSQL(sql, id, enabled);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Creates a dashboard tab (node type 245) under the dashboard library 2000000001.
     */
    public DAOParams addNewDashboardTab(String name, String apiName, String description, int visible,
        int langID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 2000000001, name, apiName, description, 245, 0, langID);
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_VISIBLE.getId(), visible);
        // The tab's own ID doubles as its initial order value.
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_ORDER, id);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Creates a dashboard table (node type 246) on a dashboard tab, with its chart settings.
     */
    public DAOParams addNewDashboardTable(String name, String apiName, String description, int tabID,
        int tableType, String workFlow, int category, AdminDashboardTableInfo tableInfo, int langID)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, tabID, name, apiName, description, 246, 0, langID);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_DASHBOARD_VIEWTYPE, tableType);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_DASHBOARD_CUSTOMACTION, workFlow);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_TYPE, category);
        // Chart settings are written only when tableInfo is given, and booleans are stored as 1 or
        // 0.
        if (tableInfo != null) {
            appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_DASHBOARD_CHARTTYPE, tableInfo.getChartType());
            appendSLineEditBoxProp(sql, id, PropertyID.ID_DASHBOARD_X_AXIS, tableInfo.getX());
            appendSLineEditBoxProp(sql, id, PropertyID.ID_DASHBOARD_Y_AXIS, tableInfo.getY());
            appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_DASHBOARD_SHOWLEGEND, tableInfo.showLegend() ? 1 : 0);
            appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_DASHBOARD_3DSTYLE, tableInfo.style3D() ? 1 : 0);
            appendSLineEditBoxProp(sql, id, PropertyID.ID_DASHBOARD_HEADER, tableInfo.getHeader());
            appendSLineEditBoxProp(sql, id, PropertyID.ID_DASHBOARD_FOOTER, tableInfo.getFooter());
            appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_DASHBOARD_LEGEND_POSITION, tableInfo.getLegendPosition());
        }
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Creates a column (node type 247) of a dashboard table.
     */
    public DAOParams addNewDashboardAttr(String name, String apiName, String description, int tableID,
        int uiType, int visible, int columnWidth, String columnName, int langID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, tableID, name, apiName, description, 247, 0, langID);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_ATTTYPE, uiType);
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_VISIBLE.getId(), visible);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_DISPLAY_WIDTH, String.valueOf(columnWidth));
        appendSLineEditBoxProp(sql, id, PropertyID.ID_COLUMNNAME, columnName);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Creates a unit of measure family (node type 20000) under the library 2000000636.
     */
    public DAOParams newUOMFamily(String name, String apiName, String description, double rangeMatchFactor,
        int enabled, int langID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 2000000636, name, apiName, description, 20000, 0, langID);
        // String.valueOf writes doubles in Java notation, so 1.5 becomes "1.5" but 0.0001 becomes
        // "1.0E-4".
        appendSLineEditBoxProp(sql, id, PropertyID.ID_RANGEMATCHFACTOR, String.valueOf(rangeMatchFactor));
        appendSSelectEnabledPropSQL(sql, id, enabled);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Creates a unit of measure (node type 20001) of a family: abbreviation (746), conversion
     * factor to the standard unit (747), exact conversion (748) and standard unit (749).
     */
    public DAOParams newUOM(int familyID, String name, String apiName, String abbreviation,
        double conversionFactor, int exactConversion, int isStandard, int enabled, int langID)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        // There is no description, so only the name text is written to LANGTABLE.
        appendNewNode(sql, id, familyID, name, apiName, null, 20001, 0, langID);
        appendSLineEditBoxProp(sql, id, 746, abbreviation);
        appendSLineEditBoxProp(sql, id, 747, String.valueOf(conversionFactor));
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, 748, exactConversion);
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, 749, isStandard);
        appendSSelectEnabledPropSQL(sql, id, enabled);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Creates an autonumber source (node type 24) under the library 5009 and assigns it (57) to
     * the given subclasses.
     */
    public DAOParams newAutoNumber(String name, String apiName, String description, int charCnt,
        String nextNum, String prefix, String suffix, String charTypes, int priority, int langID,
        int[] subclasses) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 5009, name, apiName, description, 24, 0, langID);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_CHARCNT, String.valueOf(charCnt));
        appendSLineEditBoxProp(sql, id, PropertyID.ID_NEXTNUM, nextNum);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_NUMPREFIX, prefix);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_NUMSUFFIX, suffix);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_AUTONUMBER_CHARSET, charTypes);
        appendInvisibleSLineEditBoxProp(sql, id, 717, priority);
        // The assignments are written on the subclasses, not on this node.
        appendAutoNumberAssignments(sql, id, subclasses);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Creates a custom autonumber source, whose numbers come from the Java class className.
     */
    public DAOParams newAutoNumber(String name, String apiName, String description, String className,
        int properties, int enabled, int langID, int[] subclasses) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 5009, name, apiName, description, 24, 0, langID);
        appendSLineEditBoxProp(sql, id, 621, className);
        appendInvisibleSLineEditBoxProp(sql, id, 622, properties);
        appendSSelectEnabledPropSQL(sql, id, enabled);
        appendAutoNumberAssignments(sql, id, subclasses);
        execute(sql);
        return getDAOParam(id);
    }

    private void appendAutoNumberAssignments(BaseSQLStatement sql, int autoNumberID, int[] subclasses)
    {
        if (subclasses == null)
            return;
        for (int i = 0; i < subclasses.length; i++) {
            // Each subclass gets an ADMINMSATT row with attribute 57 and this autonumber's ID as
            // value, so subclasses {10, 11} give two rows. appendSubClass writes the same
            // attribute from the subclass side.
            appendInsertAdminMsAttSQL(sql, subclasses[i], 57, autoNumberID, 0);
        }
    }

    /**
     * Creates a role (node type 21) under the library 5006, enabled or not (40; the value
     * ADDAO.addNewRole hands on as viewUserName is the role's enabled flag), holding the given
     * privileges (409).
     */
    public DAOParams newRole(String name, String apiName, String description, int enabled,
        int[] privileges, int langID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 5006, name, apiName, description, 21, 0, langID);
        appendSSelectEnabledPropSQL(sql, id, enabled);
        // A null privileges array writes no assignment.
        appendInsertAdminMsAttSQL(sql, id, PropertyID.ID_ROLE_PRIV.getId(), privileges, 0);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Creates a privilege (node type 22) under the library 12075, enabled or not (40; the value
     * ADDAO.addNewPriv hands on as displayUnder is the privilege's enabled flag): its type (50)
     * and the criteria it is limited to (assignment 412, as ADPriv reads it; -1 = none).
     */
    public DAOParams newPriv(String name, String apiName, String description, int enabled,
        int privType, int includeCriteria, int langID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 12075, name, apiName, description, 22, 0, langID);
        appendSSelectEnabledPropSQL(sql, id, enabled);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_PRIVILEGE, privType);
        // Only a positive criteria ID is assigned; -1 or 0 writes no row.
        if (includeCriteria > 0)
            appendInsertAdminMsAttSQL(sql, id, PropertyID.ID_NODE_CRITERIA.getId(), includeCriteria, 0);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Links a privilege to a workflow (254) and the statuses it applies from (255) and to (256).
     */
    public void createWFPropertiesForPriv(int privID, IDName workflow, int[] fromStatuses, int[] toStatuses)
        throws CMAppException
    {
        BaseSQLStatement sql = new BaseSQLStatement();
        // Without a workflow, only the status assignments are written.
        if (workflow != null)
            appendInvisibleSLineEditBoxProp(sql, privID, PropertyID.ID_WORKFLOW, workflow.getID());
        appendInsertAdminMsAttSQL(sql, privID, PropertyID.ID_FROMSTATUS.getId(), fromStatuses, 0);
        appendInsertAdminMsAttSQL(sql, privID, PropertyID.ID_TOSTATUS.getId(), toStatuses, 0);
        // Nothing runs when nothing was appended, for example with no workflow and null status
        // arrays.
        if (sql.toString().length() > 0)
            execute(sql);
    }

    /**
     * Creates a lifecycle phase (node type 29) of a class: its colour (250) and whether its items
     * are added on BOMs (476).
     */
    public DAOParams newLifeCyclePhase(int parentID, String name, String apiName, String description,
        int enabled, int color, int onBOM, int langID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, parentID, name, apiName, description, 29, 0, langID);
        appendSSelectEnabledPropSQL(sql, id, enabled);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_COLORSTAMPLIST, color);
        // A negative onBOM leaves the property out.
        if (onBOM >= 0)
            appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_ADDLIFECYCLEXITEMSONBOMS.getId(), onBOM);
        execute(sql);
        return getDAOParam(id);
    }

    //**************************************************************************
    // workflows

    /**
     * Creates a workflow (node type 106) under the workflow library 3641 for objects of
     * objectType, with its status list (32) and its matching criteria: a container node (117)
     * holding one node (118) per criteria, named as the criteria and assigned (412) to it.
     */
    public DAOParams newWorkFlow(String name, String apiName, IDName[] matchingCriteria, int wfMatchType,
        int statusMatchType, int langID, int objectType) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 3641, name, apiName, null, 106, 0, langID);
        // A new workflow always starts disabled.
        appendSSelectEnabledPropSQL(sql, id, 0);
        appendSSelectEditBoxProp(sql, id, LIST_CLASSES, PropertyID.ID_OBJECTTYPE.getId(), objectType);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_WF_CRITERIA_MATCHTYPE, wfMatchType);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_STATUS_CRITERIA_MATCHTYPE, statusMatchType);
        int containerID = getNewNodeID();
        // The container and status list nodes go in the same batch as the workflow. containerID is
        // kept because the criteria nodes below need it as their parent.
        appendInsertNodeSQL(sql, containerID, id, "Matching Criteria", "MatchingCriteria", 117, 0, 0, 0);
        appendInsertNodeSQL(sql, getNewNodeID(), id, "Status List", "StatusList", 32, 0, 0, 0);
        execute(sql);
        // Each matching criteria is written in its own batch after the workflow's batch has run,
        // so a failure here leaves the workflow in place. The name comes from the dictionary node,
        // not from the IDName.
        if (matchingCriteria != null) {
            for (int i = 0; i < matchingCriteria.length; i++) {
                ADNode criteria = ADictionary.findNodeByID(matchingCriteria[i].getID());
                newMatchingCriteria(containerID, matchingCriteria[i].getID(), criteria.getName(), langID);
            }
        }
        return getDAOParam(id);
    }

    /**
     * Creates a workflow status (node type 107): its API name (925), type (200), stamp colour (250),
     * order (631) and the activity based workflow template it follows (760).
     */
    public DAOParams newStatus(int parentID, String name, String apiName, String type, String description,
        String color, int langID, int order, int abwfTemplateID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, parentID, name, apiName, description, 107, 0, langID);
        // The API name is stored both as NODETABLE.NAME and as property 925.
        appendSLineEditBoxProp(sql, id, PropertyID.ID_APINAME, apiName);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_STATETYPE, type);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_COLORSTAMPLIST, color);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_ORDER, order);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_ACTIVITYBASED_WORKFLOW, abwfTemplateID);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Creates the rule node (type 112) of a status, which holds the status' routing settings.
     *
     * @return the ID of the rule node
     */
    public int newStatusRule(int statusID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        // The name and API name are fixed, and there are no texts or properties.
        appendInsertNodeSQL(sql, id, statusID, "Status Rule", "StatusRule", 112, 0, 0, 0);
        execute(sql);
        return id;
    }

    /**
     * Creates the criteria node (type 108) of a status, which holds its status specific criteria.
     */
    public void newCriteriaSpecificNode(int statusID) throws CMAppException
    {
        BaseSQLStatement sql = new BaseSQLStatement();
        appendInsertNodeSQL(sql, getNewNodeID(), statusID, "Criteria", "Criteria", 108, 0, 0, 0);
        execute(sql);
    }

    /**
     * Adds a matching criteria node (type 118) assigned (412) to the criteria criteriaID.
     */
    public DAOParams newMatchingCriteria(int parentID, int criteriaID, String name, int langID)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        // The name serves as both name and API name.
        appendInsertNodeSQL(sql, id, parentID, name, name, 118, 0, 0, 0);
        appendInsertLangSQL(sql, LANG_NODE_NAME, id, name, langID);
        appendInsertAdminMsAttSQL(sql, id, PropertyID.ID_NODE_CRITERIA.getId(), criteriaID, 0);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Removes the matching criteria nodes under the node.
     */
    public void removeMatchingCriteria(int parentID) throws CMAppException
    {
        List children = getChildNodeIDs(parentID);
        for (int i = 0; i < children.size(); i++) {
            removeNode(((Integer) children.get(i)).intValue());
        }
    }

    /**
     * Adds an exit criteria node (type 109) of a status rule, assigned (412) to the criteria.
     */
    public DAOParams newExitCriteria(int parentID, int criteriaID, String name, int langID)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendInsertNodeSQL(sql, id, parentID, name, name, 109, 0, 0, 0);
        appendInsertLangSQL(sql, LANG_NODE_NAME, id, name, langID);
        appendInsertAdminMsAttSQL(sql, id, PropertyID.ID_NODE_CRITERIA.getId(), criteriaID, 0);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Default exit settings of a pending status: the default user (defaultUserPropID) must be
     * set; no automatic promotion, no ad hoc approvers.
     */
    public void pendingExitCriteria(int defaultUserPropID, int nodeID) throws CMAppException
    {
        BaseSQLStatement sql = new BaseSQLStatement();
        // With no list (selection 0) and a null value, the default user property starts empty.
        appendSSelectEditBoxProp(sql, nodeID, 0, defaultUserPropID, null);
        // This sets no automatic promotion and no ad hoc approvers.
        appendStatusRuleDefaults(sql, nodeID, 0, 0);
        execute(sql);
    }

    /**
     * Default exit settings of a pending status of an object without a default change analyst.
     */
    public void pendingExitCritNoDCA(int nodeID) throws CMAppException
    {
        BaseSQLStatement sql = new BaseSQLStatement();
        appendStatusRuleDefaults(sql, nodeID, 0, 0);
        execute(sql);
    }

    /**
     * Default exit settings of a submit status: ad hoc approvers may be added.
     */
    public void submitExitCriteria(int nodeID) throws CMAppException
    {
        BaseSQLStatement sql = new BaseSQLStatement();
        // Ad hoc approvers are allowed, with no automatic promotion.
        appendStatusRuleDefaults(sql, nodeID, 0, 1);
        execute(sql);
    }

    /**
     * Default exit settings of a review status: ad hoc approvers may be added and all approvers
     * must respond.
     */
    public void reviewExitCriteria(int nodeID) throws CMAppException
    {
        BaseSQLStatement sql = new BaseSQLStatement();
        appendStatusRuleDefaults(sql, nodeID, 0, 1);
        appendSSelectEditBoxProp(sql, nodeID, LIST_YES_NO, PropertyID.ID_ALLAPPROVERMUSTRESPOND.getId(), 1);
        execute(sql);
    }

    private void appendStatusRuleDefaults(BaseSQLStatement sql, int nodeID, int autoPromote, int adhocApprover)
        throws CMAppException
    {
        appendSSelectEditBoxProp(sql, nodeID, LIST_YES_NO, PropertyID.ID_AUTOPROMOTE.getId(), autoPromote);
        appendSSelectEditBoxProp(sql, nodeID, LIST_YES_NO, PropertyID.ID_ADHOCAPPROVER.getId(), adhocApprover);
    }

    /**
     * Adds the settings of a status that can be rejected (review and released statuses): the
     * status to return to when rejected (207), left to the workflow wfID to fill.
     */
    public void createExtStatusProp(int wfID, int nodeID) throws CMAppException
    {
        BaseSQLStatement sql = new BaseSQLStatement();
        // Both properties start empty, without a list.
        appendSSelectEditBoxProp(sql, nodeID, 0, PropertyID.ID_IFREJECTEDSTATUS.getId(), null);
        appendSSelectEditBoxProp(sql, nodeID, 0, PropertyID.ID_FAILPROMOTENOTIFY.getId(), null);
        execute(sql);
    }

    //**************************************************************************
    // criteria

    /**
     * Adds an expression row (ADMINCRITERIA) to the criteria node parentID.
     */
    public DAOParams newCriteria(int parentID, int lead, int attID, int relOp, String value, int trail,
        int joinOp, int langID) throws CMAppException
    {
        int rowID = IDGenerator.getNextID(SequenceType.IDTYPE_ADMINCRITERIA_SEQUENCE);
        BaseSQLStatement sql = new BaseSQLStatement();
        // The value array follows the column list, where JOINOP precedes TRAIL, unlike the
        // parameter order.
        sql.appendInsertStatement("ADMINCRITERIA",
            new String[] { "ID", "PARENTID", "LEAD", "ATTID", "RELOP", "VALUE", "JOINOP", "TRAIL" },
            new Object[] { new Integer(rowID), new Integer(parentID), new Integer(lead), new Integer(attID),
                new Integer(relOp), value, new Integer(joinOp), new Integer(trail) });
        execute(sql);
        DAOParams params = new DAOParams();
        // The key is "adminCriteria"/"id", not the "nodeTable" key the node methods return.
        params.put("adminCriteria", "id", rowID);
        return params;
    }

    /**
     * Removes the expression rows of a criteria node.
     */
    public void removeCriteriaExpr(int parentID) throws CMAppException
    {
        executeUpdate("DELETE FROM ADMINCRITERIA WHERE PARENTID = ?", new Object[] { new Integer(parentID) });
    }

    //**************************************************************************
    // servers, actions, portals

    /**
     * Creates a file server (node type 218) under the file server library 13300.
     *
     * @return the ID of the file server
     */
    public int newIFS(String name, String apiName, String url, int enabled, int isPrimary, int langID)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 13300, name, apiName, null, 218, 0, langID);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_FILE_SERVER_URL, url);
        appendSSelectEnabledPropSQL(sql, id, enabled);
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_FILE_SERVER_IS_PRIMARY.getId(), isPrimary);
        execute(sql);
        return id;
    }

    /**
     * Creates a process extension (node type 220): its type (14), address (662) and time out.
     */
    public DAOParams newAction(int parentID, String name, String apiName, String description, int typeID,
        String address, int enabled, int timeOut, int langID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, parentID, name, apiName, description, 220, 0, langID);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_TYPE, typeID);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_ADDRESS, address);
        appendSSelectEnabledPropSQL(sql, id, enabled);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_TIMEOUT, String.valueOf(timeOut));
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Creates an activity health state (node type 225): order (631), icon (713), days overdue
     * (630) and colour (250).
     */
    public DAOParams newActivityHealth(int parentID, String name, String apiName, String description,
        int orderID, int iconID, int dayOverdue, int colorID, int langID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, parentID, name, apiName, description, 225, 0, langID);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_ORDER, orderID);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_ICONHEALTH, iconID);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_DAY_OVERDUE, String.valueOf(dayOverdue));
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_COLORSTAMPLIST, colorID);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Creates a portal (node type 251) under the portal library 8848.
     *
     * @return the ID of the portal
     */
    public int newPortal(String name, String apiName, String url, int enabled, int langID)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 8848, name, apiName, null, 251, 0, langID);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_PORTAL_URL, url);
        appendSSelectEnabledPropSQL(sql, id, enabled);
        execute(sql);
        return id;
    }

    /**
     * Adds a managed server (node type 256) to the cluster 2000007932.
     *
     * @return the ID of the server node
     */
    public int addManagedServer(String name, String apiName, String replicationURL, String jndiURL,
        String properties) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        // Written in the current user's language, since there is no langID parameter.
        appendNewNode(sql, id, 2000007932, name, apiName, null, 256, 0, getLangID());
        appendSLineEditBoxProp(sql, id, PropertyID.ID_CLUSTER_SERVER_REPLICATIONURL, replicationURL);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_CLUSTER_SERVER_JNDIURL, jndiURL);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_CLUSTER_SERVER_PROPERTIES, properties);
        execute(sql);
        return id;
    }

    /**
     * Adds a column to the My Assignments table (2000007865): a node showing the attribute attID
     * of the class classType at position order.
     */
    public DAOParams addNewMyAssignmentColumnName(String name, String apiName, int classType, int attID,
        int order, int langID) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        // objType is 1 with INHERIT set to attID, so the column node inherits from the attribute
        // it shows.
        appendNewNode(sql, id, 2000007865, name, apiName, null, 1, attID, langID);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_ATTCLASS, classType);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_ORDER, order);
        execute(sql);
        return getDAOParam(id);
    }

    /**
     * Saves the My Assignments columns: existing columns (ID > 0) get their name, order, width,
     * visibility and required flag updated, new ones are created.
     *
     * @return the IDs of the columns, in the order given
     */
    public int[] updateMyAssignmentColumnList(AdminMyAssignmentColumnInfo colInfo, int langID)
        throws CMAppException
    {
        IDName[] names = colInfo.getIDName();
        if (names == null)
            return new int[0];
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            int id = names[i].getID();
            // An ID of 0 or less marks a new column.
            if (id <= 0) {
                // The arrays of colInfo are read at the same index as names, and missing entries
                // count as 0.
                DAOParams params = addNewMyAssignmentColumnName(names[i].getValue(), names[i].getAPIName(),
                    valueAt(colInfo.getClassType(), i), valueAt(colInfo.getAttID(), i),
                    valueAt(colInfo.getOrder(), i), langID);
                id = params.getIntValue("nodeTable", "id");
                // Width, visibility and the required flag go in a second batch, after the node has
                // been created with its order.
                BaseSQLStatement sql = new BaseSQLStatement();
                appendSLineEditBoxProp(sql, id, PropertyID.ID_DISPLAY_WIDTH, String.valueOf(valueAt(colInfo.getDisplayWidth(), i)));
                appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_VISIBLE.getId(), valueAt(colInfo.getVisible(), i));
                appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_REQUIRED.getId(), valueAt(colInfo.getRequired(), i));
                execute(sql);
            } else {
                // The name goes through updatePropertyTable, so other languages only change their
                // text. The other values go through setProperty, which adds any missing row as a
                // visible single-line property.
                updatePropertyTable(langID, names[i].getValue(), id, PropertyID.ID_NAME.getId());
                setProperty(id, PropertyID.ID_ORDER.getId(), String.valueOf(valueAt(colInfo.getOrder(), i)));
                setProperty(id, PropertyID.ID_DISPLAY_WIDTH.getId(), String.valueOf(valueAt(colInfo.getDisplayWidth(), i)));
                setProperty(id, PropertyID.ID_VISIBLE.getId(), String.valueOf(valueAt(colInfo.getVisible(), i)));
                setProperty(id, PropertyID.ID_REQUIRED.getId(), String.valueOf(valueAt(colInfo.getRequired(), i)));
            }
            ids[i] = id;
        }
        return ids;
    }

    private static int valueAt(int[] values, int index)
    {
        // Null or too short arrays yield 0, so with order {3, 5}, index 2 gives 0. The index must
        // not be negative.
        return (values == null || index >= values.length) ? 0 : values[index];
    }

    /**
     * Sets the value of a node's property, adding the property row when the node has none.
     */
    private void setProperty(int parentID, int propertyID, String value) throws CMAppException
    {
        int count = executeUpdate("UPDATE PROPERTYTABLE SET VALUE = ? WHERE PARENTID = ? AND PROPERTYID = ?",
            new Object[] { value, new Integer(parentID), new Integer(propertyID) });
        // No row was changed, so the node had no such property yet.
        if (count == 0) {
            BaseSQLStatement sql = new BaseSQLStatement();
            appendSLineEditBoxProp(sql, parentID, propertyID, value);
            execute(sql);
        }
    }

    //**************************************************************************
    // lists

    private static final String[] LIST_COLUMNS = { "ID", "NAME", "APINAME", "DESCRIPTION", "STATUS",
        "CASCADE_IND", "PARENT_LIST", "TYPE", "VERSION", "DISPLAY", "READONLY", "CRITERIAID" };

    /**
     * Creates a static list (type 0). status holds enabled (1), visible (2) and editable (4).
     *
     * @return the ID of the list
     */
    public int newList(String name, String apiName, String description, int status, int cascade,
        int parentListID, int langID) throws AdminException
    {
        try
        {
            // Static lists have type 0 and no criteria. The status bits add up, so an enabled,
            // visible but not editable list has status 1 + 2 = 3.
            return insertList(name, apiName, description, status, cascade, parentListID, 0, 0, langID);
        }
        catch (AdminException e)
        {
            // AdminException passes through unchanged, and any other CMAppException is wrapped in
            // one.
            throw e;
        }
        catch (CMAppException e)
        {
            throw new AdminException(e);
        }
    }

    /**
     * Creates a list (type 6) whose entries are the objects the criteria criteriaID finds.
     *
     * @return the ID of the list
     */
    public int newDynamicList(String name, String apiName, String description, int status, int criteriaID,
        int langID) throws CMAppException, SQLException
    {
        return insertList(name, apiName, description, status, 0, 0, 6, criteriaID, langID);
    }

    private int insertList(String name, String apiName, String description, int status, int cascade,
        int parentListID, int type, int criteriaID, int langID) throws CMAppException
    {
        // List IDs come from their own sequence, not the node sequence.
        int id = IDGenerator.getID(SequenceType.IDTYPE_LIST_NAME_SEQUENCE);
        BaseSQLStatement sql = new BaseSQLStatement();
        // VERSION, DISPLAY and READONLY start at 0.
        sql.appendInsertStatement("LISTNAME", LIST_COLUMNS, new Object[] {
            new Integer(id), name, apiName, description, new Integer(status), new Integer(cascade),
            new Integer(parentListID), new Integer(type), new Integer(0), new Integer(0), new Integer(0),
            new Integer(criteriaID) });
        // The list texts use the LANG_LIST_* types, and a null description writes no text.
        appendInsertLangSQL(sql, LANG_LIST_NAME, id, name, langID);
        appendInsertLangSQL(sql, LANG_LIST_DESC, id, description, langID);
        execute(sql);
        return id;
    }

    /**
     * Changes the name, API name, description, status and display type of a list.
     */
    public void updateList(String name, String apiName, String description, int status, int listID,
        int langID, int displayType) throws CMAppException
    {
        Integer id = new Integer(listID);
        // The NAME and DESCRIPTION columns hold the base language, so other languages change only
        // their texts.
        if (langID == 0) {
            executeUpdate("UPDATE LISTNAME SET NAME = ?, DESCRIPTION = ? WHERE ID = ?",
                new Object[] { name, description, id });
        }
        executeUpdate("UPDATE LISTNAME SET APINAME = ?, STATUS = ?, DISPLAY = ? WHERE ID = ?",
            new Object[] { apiName, new Integer(status), new Integer(displayType), id });
        // The texts are replaced for any language, and a null description removes its text.
        updateLangText(LANG_LIST_NAME, listID, langID, name);
        updateLangText(LANG_LIST_DESC, listID, langID, description);
    }

    /**
     * Same as the overload above, for a criteria based list, whose criteria is changed too.
     */
    public void updateList(String name, String apiName, String description, int status, int listID,
        int langID, int displayType, int criteriaID) throws CMAppException
    {
        updateList(name, apiName, description, status, listID, langID, displayType);
        executeUpdate("UPDATE LISTNAME SET CRITERIAID = ? WHERE ID = ?",
            new Object[] { new Integer(criteriaID), new Integer(listID) });
    }

    public void updateListDisplayType(int listID, int displayType) throws CMAppException
    {
        executeUpdate("UPDATE LISTNAME SET DISPLAY = ? WHERE ID = ?",
            new Object[] { new Integer(displayType), new Integer(listID) });
    }

    //**************************************************************************
    // subclasses

    /**
     * Creates a subclass (node type 13) under the subclass node of a class.
     *
     * @return the ID of the subclass
     */
    public int newSubClass(int parentID, String name, String apiName, String description, String icon,
        int enabled, int[] autoNumbers, int required, int autoGenerate, int langID, PartSubtype subtype)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendSubClass(sql, id, parentID, name, apiName, description, icon, enabled, autoNumbers, required,
            autoGenerate, langID, subtype);
        execute(sql);
        return id;
    }

    /**
     * Creates a subclass of items, with its assembly icon, site specific BOM setting (400) and
     * failure mode list (326).
     *
     * @param readOnly whether the subclass' settings are read-only
     */
    public int newItemSubClass(int parentID, String name, String apiName, String description, String icon,
        String iconForAssembly, int enabled, int[] autoNumbers, int required, int autoGenerate,
        int siteSpecificBOM, boolean readOnly, int fmListID, int langID, PartSubtype subtype)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendSubClass(sql, id, parentID, name, apiName, description, icon, enabled, autoNumbers, required,
            autoGenerate, langID, subtype);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_ICONFORASSEMBLY, iconForAssembly);
        // readOnly becomes the row's READONLY flag (1 or 0), and the value is the Yes/No entry as
        // text.
        appendInsertPropSQL(sql, getNewPropID(), id, readOnly ? 1 : 0, UI_SSELECT, DATATYPE_STRING, LIST_YES_NO, 1,
            PropertyID.ID_SITE_SPECIFIC_BOM.getId(), String.valueOf(siteSpecificBOM));
        // Only a positive list ID is stored.
        if (fmListID > 0)
            appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_FAILUREMODE, fmListID);
        execute(sql);
        return id;
    }

    /**
     * Creates a subclass of parts of the given subtype.
     */
    public int newPartsSubClass(int parentID, String name, String apiName, String description, String icon,
        String iconForAssembly, int enabled, int[] autoNumbers, int required, int autoGenerate,
        int siteSpecificBOM, int fmListID, int langID, PartSubtype subtype) throws CMAppException
    {
        // Parts subclass settings are never read-only.
        return newItemSubClass(parentID, name, apiName, description, icon, iconForAssembly, enabled,
            autoNumbers, required, autoGenerate, siteSpecificBOM, false, fmListID, langID, subtype);
    }

    private void appendSubClass(BaseSQLStatement sql, int id, int parentID, String name, String apiName,
        String description, String icon, int enabled, int[] autoNumbers, int required, int autoGenerate,
        int langID, PartSubtype subtype) throws CMAppException
    {
        appendNewNode(sql, id, parentID, name, apiName, description, 13, 0, langID);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_ICON, icon);
        appendSSelectEnabledPropSQL(sql, id, enabled);
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_AUTONUMREQUIRED.getId(), required);
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_AUTOGENERATE.getId(), autoGenerate);
        // Attribute 57 on the subclass holds its autonumbers, the same rows newAutoNumber writes
        // from the autonumber side.
        appendInsertAdminMsAttSQL(sql, id, 57, autoNumbers, 0);
        // Without a subtype, no 951 property is written.
        if (subtype != null)
            appendInvisibleSLineEditBoxProp(sql, id, 951, subtype.getId());
    }

    //**************************************************************************
    // objects of the outbound (AOP) library

    /**
     * Creates an extraction filter (node type 211) under the filter library 12828.
     */
    public int createFilter(String name, String apiName, String description, int objectType, int bomDetail,
        int amlDetail, int aiDetail, int apDetail, int mfrDetail, int scheduleDetail, int includeAttachments,
        String attachmentsMask, String lowBoundDate, String highBoundDate, int redlineBOMOnly)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        // Texts use the current user's language.
        appendNewNode(sql, id, 12828, name, apiName, description, 211, 0, getLangID());
        appendSSelectEditBoxProp(sql, id, LIST_CLASSES, PropertyID.ID_FILTER_OBJ_TYPE.getId(), objectType);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_FILTER_BOM_DETAIL, bomDetail);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_FILTER_AML_DETAIL, amlDetail);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_FILTER_AI_DETAIL, aiDetail);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_FILTER_AP_DETAIL, apDetail);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_FILTER_MFR_DETAIL, mfrDetail);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_FILTER_SCHEDULE_DETAIL, scheduleDetail);
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_FILTER_INCLUDE_ATTACH.getId(), includeAttachments);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_ATTACHMENTS_MASK, attachmentsMask);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_LOW_BOUND_DATE, lowBoundDate);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_HIGH_BOUND_DATE, highBoundDate);
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_FILTER_REDLINE_BOM_ONLY.getId(), redlineBOMOnly);
        execute(sql);
        return id;
    }

    /**
     * Creates a scheduled event (node type 209) under the event library 12827.
     */
    public int createScheduleEvent(String name, String apiName, String description, int type, int frequency)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 12827, name, apiName, description, 209, 0, getLangID());
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_EVENT_TYPE, type);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_EVENT_FREQ, String.valueOf(frequency));
        execute(sql);
        return id;
    }

    /**
     * Creates a workflow event (node type 209): raised when objects of the workflow reach the
     * status.
     */
    public int createWorkFlowEvent(String name, String apiName, String description, int type, int workflow,
        int status) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 12827, name, apiName, description, 209, 0, getLangID());
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_EVENT_TYPE, type);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_WORKFLOW, workflow);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_EVENT_WFL_STATUS, status);
        execute(sql);
        return id;
    }

    /**
     * Creates a subscriber (node type 205) under the subscriber library 12825.
     */
    public int createSubscriber(String name, String apiName, String description, int enabled, int subclass,
        int workflow, int autoNumber, int filter, int event, int includeModifiedObjects) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendSubscriber(sql, id, name, apiName, description, enabled, subclass, workflow, autoNumber, filter,
            event, includeModifiedObjects);
        execute(sql);
        return id;
    }

    /**
     * Same as the overload above; the subscriber also adds a reference back to the source object.
     */
    public int createSubscriber(String name, String apiName, String description, int enabled, int subclass,
        int workflow, int autoNumber, int filter, int event, int includeModifiedObjects, int addBackReference)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendSubscriber(sql, id, name, apiName, description, enabled, subclass, workflow, autoNumber, filter,
            event, includeModifiedObjects);
        // Only this overload writes the back-reference property.
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_ADD_BACK_REFERENVE.getId(), addBackReference);
        execute(sql);
        return id;
    }

    private void appendSubscriber(BaseSQLStatement sql, int id, String name, String apiName, String description,
        int enabled, int subclass, int workflow, int autoNumber, int filter, int event, int includeModifiedObjects)
        throws CMAppException
    {
        appendNewNode(sql, id, 12825, name, apiName, description, 205, 0, getLangID());
        appendSSelectEnabledPropSQL(sql, id, enabled);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_SUBSCRIBER_SUBCLASS, subclass);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_WORKFLOW, workflow);
        appendInvisibleSLineEditBoxProp(sql, id, 57, autoNumber);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_SUBSCRIBER_FILTER, filter);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_SUBSCRIBER_EVENT, event);
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_SUBSCRIBER_INCLUDE_MODIFIED.getId(), includeModifiedObjects);
    }

    /**
     * Creates an HTTP, file or queue destination (node type 207) under the destination library
     * 12826.
     */
    public int createDestinationHttpFilieQ(String name, String apiName, String description, String status,
        int protocol, String path, String parameters, int responseExpected, String responseTimeOut)
        throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendDestination(sql, id, name, apiName, description, status, protocol, path, parameters,
            responseExpected, responseTimeOut);
        execute(sql);
        return id;
    }

    /**
     * Creates an FTP destination, which also has a user name and password.
     */
    public int createDestinationFtpAis(String name, String apiName, String description, String status,
        int protocol, String path, String userName, String password, String parameters, int responseExpected,
        String responseTimeOut) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendDestination(sql, id, name, apiName, description, status, protocol, path, parameters,
            responseExpected, responseTimeOut);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_USERNAME, userName);
        // The password is a hidden row (VISIBLE 0) holding the value as given.
        appendInsertPropSQL(sql, getNewPropID(), id, 0, UI_SLINE_EDIT, DATATYPE_STRING, 0, 0,
            PropertyID.ID_FILESERVICEPASSWORD.getId(), password);
        execute(sql);
        return id;
    }

    private void appendDestination(BaseSQLStatement sql, int id, String name, String apiName, String description,
        String status, int protocol, String path, String parameters, int responseExpected, String responseTimeOut)
        throws CMAppException
    {
        appendNewNode(sql, id, 12826, name, apiName, description, 207, 0, getLangID());
        appendSLineEditBoxProp(sql, id, PropertyID.ID_DEST_STATUS, status);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_DEST_PROTOCAL, protocol);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_DEST_URL_TARGET, path);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_DEST_PARAMETERS, parameters);
        appendSSelectEditBoxProp(sql, id, LIST_YES_NO, PropertyID.ID_RESPONSE_EXPECTED.getId(), responseExpected);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_RESPONSE_TIMEOUT, responseTimeOut);
    }

    /**
     * Creates a catcher (node type 229) under the catcher library 6065: objects it receives are
     * created in the subclass, numbered by the autonumber and put in the workflow at its initial
     * status.
     */
    public int createCatcher(String name, String apiName, String description, int subclass, int autoNumber,
        int workflow, int initWorkflowStatus) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 6065, name, apiName, description, 229, 0, getLangID());
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_SUBCLASS, subclass);
        appendInvisibleSLineEditBoxProp(sql, id, 57, autoNumber);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_WORKFLOW, workflow);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_CATCHER_WFL_STATUS, initWorkflowStatus);
        execute(sql);
        return id;
    }

    /**
     * Creates a response (node type 231) under the response library 6066: where responses are
     * sent and the credentials used.
     */
    public int createResponse(String name, String apiName, String description, String host, String port,
        int protocol, String contextPath, String userName, String password, String guid) throws CMAppException
    {
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendNewNode(sql, id, 6066, name, apiName, description, 231, 0, getLangID());
        appendSLineEditBoxProp(sql, id, PropertyID.ID_HOSTNAME, host);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_PORT_NUMBER, port);
        appendInvisibleSLineEditBoxProp(sql, id, PropertyID.ID_DEST_PROTOCAL, protocol);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_CONTEXT_PATH, contextPath);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_USERNAME, userName);
        // This is the same hidden password row that FTP destinations get.
        appendInsertPropSQL(sql, getNewPropID(), id, 0, UI_SLINE_EDIT, DATATYPE_STRING, 0, 0,
            PropertyID.ID_FILESERVICEPASSWORD.getId(), password);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_GUID, guid);
        execute(sql);
        return id;
    }
}
