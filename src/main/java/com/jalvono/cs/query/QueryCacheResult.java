package com.jalvono.cs.query;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.metadata.AttributeDescriptor;
import com.jalvono.admin.metadata.MetaData;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.GenDiscSelectColumnsResultQuery;
import com.jalvono.common.client.value.RelatedObjectInfo;
import com.jalvono.common.client.value.RelatedObjectKeyColumnInfo;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOQueryResultRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.base.AUser;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.request.RequestLoadQueryResultTable;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The result of a search: builds the search's SQL from the searched class's tables (the hooks the
 * result class of each class gives), runs it and builds one QueryResultRow per object found.
 *
 * The select list is, in this order: object id, class, subclass, flags (columns 1 to 4), the two
 * additional flag columns (getAdditionalFlag, columns 5 and 6), the key column, the output
 * attributes and the additional select list (getAdditionalSelectList). The joins of the class
 * tables use the Oracle outer join form; the statement goes through handlingOuterJoin, and is
 * rewritten with ANSI joins for databases other than Oracle, before it runs.
 */
public abstract class QueryCacheResult extends BaseCacheTable
{
    /** First column after the fixed id, class, subclass and flag columns. */
    protected static final int FIRST_ATT_COL = 7;
    /** Relational operators of the criteria rows (CMType RELOP_ ids, as the clients send them). */
    public static final int OP_CONTAINS = 1;
    /**
     * These values are matched against the RELATIONAL_OP column of CRITERIA in appendCriteria; any
     * operator not handled there is built as an equality test.
     */
    public static final int OP_EQUAL = 2;
    public static final int OP_NOT_EQUAL = 3;
    public static final int OP_STARTS_WITH = 4;
    public static final int OP_GREATER = 5;
    public static final int OP_GREATER_EQUAL = 6;
    public static final int OP_LESS = 7;
    public static final int OP_LESS_EQUAL = 8;
    public static final int OP_IS_NULL = 9;
    public static final int OP_IS_NOT_NULL = 10;
    public static final int OP_NOT_STARTS_WITH = 11;
    public static final int OP_NOT_CONTAINS = 12;
    public static final int OP_NOT_LIKE = 13;
    public static final int OP_LIKE = 16;
    public static final int OP_CONTAINS_PHRASE = 17;
    public static final int OP_IN = 23;
    public static final int OP_NOT_IN = 24;
    /** Logical operator of a criteria row joining it to the next: OR (else AND). */
    public static final int LOGICOP_OR = 2;
    /** Search type of a search that lists given objects. */
    public static final int SEARCH_TYPE_OBJECT_LIST = 14;

    private final int m_tableID;
    /** Output attributes of the result, in column order. */
    protected int[] m_attList;
    /** Search type of the search (0 ordinary; where-used, version and structure searches else). */
    protected int m_searchType;
    /** Searched class (or subclass) of the search. */
    protected int m_classID;
    /** Searched subclass, 0 when the whole class is searched. */
    protected int m_subClassID;
    /** Whether a site attribute is among the output attributes. */
    protected boolean m_hasSiteAttOutput;
    /** Whether the result is the output of a report. */
    protected boolean m_bReportOutput;
    /** Where-used type of a where-used search. */
    protected int m_whereUsedType;

    /**
     * Context and parameters belong to the running load only and are not kept when the result is
     * serialized.
     */
    private transient IClientContext m_context;
    private transient QueryExecutionParamsServer m_params;
    private int m_rowCtr;
    /**
     * Holds found attributes only; an unknown attribute is looked up again on every call.
     */
    private HashMap m_attInfos = new HashMap();
    /**
     * Alias map, built on first use and built again after deserialization.
     */
    private transient HashMap m_tableAliases;

    public QueryCacheResult(IBaseCache parent, int tableID)
    {
        super(parent, tableID);
        m_tableID = tableID;
    }

    /* ---------------------------------------------------------------- class hooks */

    /** Base class of the searched objects (0 for tables that are no object class). */
    public abstract int getQueryBaseClassID();

    /** The tables of the FROM clause; the main table has the alias A. */
    protected abstract StringBuffer getTableList(BitSet joinSet);

    /** The key column (object number or name). */
    protected abstract StringBuffer getKeyColName();

    /** Attribute of the key column. */
    protected abstract int getKeyColID();

    /** The main table of the searched class. */
    protected abstract String getObjectTableName();

    /** The table of the class columns; the main table unless a class says else. */
    protected String getClassTableName()
    {
        return getObjectTableName();
    }

    /** The query table that holds the columns of an admin table; the table itself by default. */
    protected String getQueryTableName(String tableName)
    {
        if (tableName == null)
            return null;
        return tableName.trim();
    }

    protected String getQueryTableName(AttributeDescriptor ad, String tableName)
    {
        return getQueryTableName(tableName);
    }

    protected String getMasterTableName(AttributeDescriptor ad, String tableName)
    {
        return getQueryTableName(ad, tableName);
    }

    protected String getMasterTableAlias(AttributeDescriptor ad, String tableName)
    {
        String table = getMasterTableName(ad, tableName);
        // The main table always gets the alias A, the name the statement uses for it.
        if (table != null && table.equalsIgnoreCase(getObjectTableName()))
            return "A";
        return table;
    }

    /** Tables to join, found from the column prefixes of the select list and where clause. */
    protected BitSet getJoinSet(StringBuffer selectList, StringBuffer where)
    {
        return new BitSet();
    }

    /** Join conditions of the joined tables (without a leading AND). */
    protected StringBuffer getJoinClause(BitSet joinSet)
    {
        return new StringBuffer();
    }

    /** Further join conditions, each ending with " AND ". */
    protected StringBuffer getAdditionalJoinClauses(QueryExecutionParamsServer params)
    {
        return new StringBuffer();
    }

    /** Suffix of the id column after the alias A. */
    protected String getIdColumnName()
    {
        return ".ID";
    }

    /** Whether the main table has CLASS, SUBCLASS and FLAGS columns. */
    protected boolean hasFlagColumn()
    {
        return true;
    }

    /** The flag columns (class, subclass, flags) of tables without them. */
    protected StringBuffer getFlag()
    {
        // One null column for the flags; buildSQL writes the class and subclass ids as literals
        // before it.
        return new StringBuffer(DAOUtil.getNullColumn(2)).append(", ");
    }

    /** The two additional flag columns, each followed by ", ". */
    protected StringBuffer getAdditionalFlag()
    {
        // Columns 5 and 6. Both null by default, so runQuery reads empty second flags and no third
        // flags.
        return new StringBuffer(DAOUtil.getNullColumn(2)).append(", ").append(DAOUtil.getNullColumn(2)).append(", ");
    }

    /** Whether the main table has a CREATE_USER column (read for the discovery of the row). */
    protected boolean hasCreateUserColumn()
    {
        return true;
    }

    /** Condition that leaves out deleted objects. */
    public StringBuffer getDeleteFlagClauses()
    {
        // A null DELETE_FLAG counts as 0, so rows never flagged are kept.
        return new StringBuffer("(").append(DAOUtil.isNull()).append("(A.DELETE_FLAG, 0) = 0)");
    }

    /** Condition on enabled objects; null when the class has none. */
    protected String getEnabledClauses(IClientContext hContext, QueryExecutionParamsServer params)
    {
        return null;
    }

    /**
     * Further where conditions for the statement built so far (originalSQL), starting with
     * " AND "; none by default.
     */
    public String getAdditionalWhereClause(QueryExecutionParamsServer params, String originalSQL)
    {
        return "";
    }

    /** Extra conditions for a load request of the result table. */
    public StringBuffer getAdditionaWhereClause(IClientContext hContext, RequestLoadQueryResultTable request,
        QueryExecutionParamsServer params)
    {
        return new StringBuffer();
    }

    /** Columns added after the output columns for class-specific filters. */
    public StringBuffer getAdditionalSelectList(QueryExecutionParamsServer params)
    {
        return null;
    }

    protected int getAdditionalSelectListCount()
    {
        return 0;
    }

    /** Column of the full text search; none by default. */
    public String getFTSColumnName()
    {
        return null;
    }

    /** Column of the attachment flags; none by default. */
    public String getAttachFlagColumn()
    {
        return null;
    }

    public int getAttachFlagIndex()
    {
        return -1;
    }

    /** Output attributes when the search names none: the key column. */
    public int[] getDefaultAttList()
    {
        return new int[] { getKeyColID() };
    }

    /** Site attributes of the class. */
    protected int[] getSiteAttributeList()
    {
        return new int[0];
    }

    /** The statement after generation; the classes rewrite it (hints, order). */
    public String postSQLGenerated(QueryExecutionParamsServer params, String originalSQL)
    {
        return originalSQL;
    }

    /** Adjusts the outer joins of the statement (Oracle form); none by default. */
    protected String handlingOuterJoin(String sql)
    {
        return sql;
    }

    protected void setParameters(QueryExecutionParamsServer params)
    {
    }

    /** Whether the search is a search by class and text (no saved search behind it). */
    protected boolean isSimpleSearch(QueryExecutionParamsServer params)
    {
        // A search by class and text has a class but no saved search id.
        return params != null && params.qID == null && params.webSearchClassID != 0;
    }

    /** Whether the search lists given objects (object list search type). */
    protected boolean isObjectList(QueryExecutionParamsServer params)
    {
        return m_searchType == SEARCH_TYPE_OBJECT_LIST;
    }

    /* ---------------------------------------------------------------- query */

    /** Sets the searched class and subclass from the parent search. */
    public void setQueryClassSubClassID()
    {
        try
        {
            // When the search record cannot be read, the base class of the result is searched
            // whole.
            int type = ((QueryCache) getParentCache()).getQueryType(m_context);
            setQueryTypeClean(type, false);
        }
        catch (CMAppException e)
        {
            setQueryTypeClean(getQueryBaseClassID(), false);
        }
    }

    /**
     * Sets the searched class: a subclass is kept as subclass with its class; a class or base
     * class is searched whole. With reset, the output attributes are cleared too.
     */
    protected void setQueryTypeClean(int classID, boolean reset)
    {
        // Example: for a subclass of class C, m_classID is C and m_subClassID the subclass; a
        // class or base class gets m_subClassID 0. A failed subclass lookup counts as a search of
        // the whole class.
        int superClass = AgAdminData.getSuperClassID(classID);
        int subSuper = 0;
        try
        {
            subSuper = AgAdminData.getClassBySubclass(classID);
        }
        catch (Exception e)
        {
            subSuper = 0;
        }
        if (subSuper > 0 && subSuper != classID && superClass != classID)
        {
            m_subClassID = classID;
            m_classID = subSuper;
        }
        else
        {
            m_subClassID = 0;
            m_classID = classID;
        }
        if (reset)
            m_attList = null;
    }

    public int getTableID()
    {
        return m_tableID;
    }

    public boolean isRedLinable()
    {
        return false;
    }

    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
    {
        return new QueryResultRow(columns, rowID, objID, objClass, flags);
    }

    /** The context of the running load. */
    protected IClientContext getClientContext()
    {
        return m_context;
    }

    protected QueryExecutionParamsServer getParams()
    {
        return m_params;
    }

    public int getWhereUsedType()
    {
        return m_whereUsedType;
    }

    public int getSearchType()
    {
        return m_searchType;
    }

    public int getRowCtr()
    {
        // The count saved after the load, or the base count before any rows were read.
        return m_rowCtr > 0 ? m_rowCtr : super.getRowCtr();
    }

    public void setRowCtr(int rows)
    {
        m_rowCtr = rows;
    }

    /** Loads the result: the search's settings, the SQL, and the rows. */
    public void loadTable(IClientContext hContext) throws CMAppException
    {
        // The context must be set first: setQueryClassSubClassID and the column hooks read it.
        m_context = hContext;
        QueryCache cache = (QueryCache) getParentCache();
        QueryCacheRow record = cache.getQueryRow(hContext);
        QueryExecutionParamsServer params = new QueryExecutionParamsServer(cache.getCMObjectID());
        VOUserBasic user = hContext == null ? null
            : ((IBaseUserService) ServiceLookup.getService(11595)).fetchUser(hContext.getUserID());
        // Without a context or a user the license is 0.
        params.userLicense = user == null ? 0 : user.getLicense();
        m_params = params;
        // The search type is read before the hooks run, since isObjectList and the class hooks
        // depend on it.
        m_searchType = record.getQueryRow().getDBValueByAttID(QueryCacheRow.ATT_SEARCH_TYPE);
        setQueryClassSubClassID();
        int[] atts = record.getSelectAtts();
        // A search with no output attributes gets the default list, by default the key column; a
        // null default becomes an empty list.
        m_attList = (atts == null || atts.length == 0) ? getDefaultAttList() : atts;
        if (m_attList == null)
            m_attList = new int[0];
        m_hasSiteAttOutput = false;
        int[] siteAtts = getSiteAttributeList();
        // A null site list leaves the flag false.
        for (int i = 0; siteAtts != null && i < m_attList.length; i++)
            for (int j = 0; j < siteAtts.length; j++)
                if (m_attList[i] == siteAtts[j])
                    m_hasSiteAttOutput = true;
        setParameters(params);
        setColumns(hContext);

        // The values list is filled while the SQL is built and is bound in that same order.
        ArrayList values = new ArrayList();
        String sql = buildSQL(hContext, params, cache.getObjectID(), values);
        runQuery(hContext, params, sql, values);
        postExecution();
    }

    private void setColumns(IClientContext hContext)
    {
        getColumnInfo().setAttInfo(hContext, m_classID, new IntArray(m_attList));
        setNumberVisibleClientColumen(m_attList.length);
    }

    /** The SQL of the search; bind values of the criteria go into values. */
    protected String buildSQL(IClientContext hContext, QueryExecutionParamsServer params, int queryID, List values)
        throws CMAppException
    {
        IntArray selectAttList = new IntArray();
        StringBuffer selectList = new StringBuffer();
        // Columns 1 to 6 must stay in this order: runQuery reads them by position.
        selectList.append("A").append(getIdColumnName());
        if (hasFlagColumn())
            selectList.append(", A.CLASS, A.SUBCLASS, A.FLAGS, ");
        else
            selectList.append(", ").append(m_classID).append(", ").append(m_subClassID).append(", ").append(getFlag());
        selectList.append(getAdditionalFlag());
        // Column 7 (FIRST_ATT_COL), read as the display name and also used for ORDER BY.
        selectList.append(getKeyColName());
        for (int i = 0; i < m_attList.length; i++)
        {
            int attID = m_attList[i];
            if (!inSelectSQL(attID))
                continue;
            // An unknown attribute gets one null column, the one column increaseNextCol counts for
            // it, so later positions stay in step.
            StringBuffer colName = getQualifiedColName(hContext, attID, 0);
            // the column goes in with its leading separator
            colName = new StringBuffer(", ").append(colName == null ? DAOUtil.getNullColumn(2) : colName.toString());
            addSelectList(selectAttList, selectList, attID, colName);
        }
        StringBuffer addSelect = getAdditionalSelectList(params);
        if (addSelect != null && addSelect.length() > 0)
        {
            String s = addSelect.toString().trim();
            // A list that starts with a comma is appended as it is; otherwise a separator goes
            // first.
            if (!s.startsWith(","))
                selectList.append(", ");
            selectList.append(s);
        }

        StringBuffer where = new StringBuffer();
        // Criteria are built before the join set so that tables used only in the where clause are
        // joined too.
        appendCriteria(hContext, queryID, where, values);
        BitSet joinSet = getJoinSet(selectList, where);

        StringBuffer sql = new StringBuffer("SELECT ");
        sql.append(selectList).append(" FROM ").append(getTableList(joinSet));
        StringBuffer conditions = new StringBuffer();
        StringBuffer join = getJoinClause(joinSet);
        if (join != null && join.toString().trim().length() > 0)
            and(conditions, join.toString());
        StringBuffer addJoin = getAdditionalJoinClauses(params);
        if (addJoin != null && addJoin.toString().trim().length() > 0)
        {
            String s = addJoin.toString().trim();
            // The hook ends each condition with " AND "; the last one is cut so that and() can
            // place the separators.
            if (s.endsWith("AND"))
                s = s.substring(0, s.length() - 3);
            and(conditions, s);
        }
        StringBuffer delete = getDeleteFlagClauses();
        if (delete != null && delete.length() > 0)
            and(conditions, delete.toString());
        String enabled = getEnabledClauses(hContext, params);
        if (enabled != null && enabled.trim().length() > 0)
            and(conditions, enabled);
        if (m_subClassID > 0 && hasFlagColumn())
        {
            and(conditions, "A.SUBCLASS = ?");
            // appendCriteria has already added its values; this placeholder comes before theirs in
            // the statement, so its value goes to the front.
            values.add(0, new Integer(m_subClassID));
        }
        if (where.length() > 0)
            and(conditions, where.toString());
        // The hook gets the statement built so far (join, delete, enabled, subclass and criteria
        // conditions) to base its own conditions on.
        String addWhere = getAdditionalWhereClause(params, sql.toString() + " WHERE " + conditions);
        if (addWhere != null && addWhere.trim().length() > 0)
            and(conditions, addWhere);
        if (conditions.length() > 0)
            sql.append(" WHERE ").append(conditions);
        // Sorting by the key column keeps the repeated rows of one object together, which dupRow
        // relies on.
        sql.append(" ORDER BY ").append(getKeyColName());
        String result = postSQLGenerated(params, sql.toString());
        // Order: class rewrite, then outer join handling, then the ANSI rewrite for databases
        // other than Oracle, which expects the Oracle form.
        result = handlingOuterJoin(result);
        // databases other than Oracle get the outer joins as ANSI joins
        if (AgileUtil.getDBVendor() != AgileUtil.DB_ORACLE)
            result = QueryOuterJoinHelper.parse(result);
        return result;
    }

    private static void and(StringBuffer conditions, String condition)
    {
        String c = condition.trim();
        // Example: "AND X" added to "P" gives "P AND X"; only an upper case "AND " prefix is
        // stripped.
        if (c.startsWith("AND "))
            c = c.substring(4);
        if (conditions.length() > 0)
            conditions.append(" AND ");
        conditions.append(c);
    }

    /**
     * The CRITERIA rows of the search as one condition: each row's brackets, condition and
     * logical operator to the next row (AND or OR); values are bound. Unless the search matches
     * case, the pattern operators compare in upper case.
     */
    protected void appendCriteria(IClientContext hContext, int queryID, StringBuffer where, List values)
        throws CMAppException
    {
        // Any non-zero flags value turns on case matching.
        boolean matchCase = ((QueryCache) getParentCache()).getQueryRow(hContext).getQueryRow()
            .getDBValueByAttID(QueryCacheRow.ATT_FLAGS) != 0;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement("SELECT ATTR_ID, RELATIONAL_OP, VALUE, LOGICAL_OP, LEFT_PAREN, RIGHT_PAREN FROM CRITERIA WHERE QUERY_ID = ? ORDER BY ROW_ID");
            ps.setInt(1, queryID);
            rset = ps.executeQuery();
            StringBuffer expr = new StringBuffer();
            int logicOp = 0;
            while (rset.next())
            {
                int attID = rset.getInt(1);
                int op = rset.getInt(2);
                String value = rset.getString(3);
                StringBuffer col = getQualifiedColName(hContext, attID, 0);
                String column = col == null ? "" : col.toString();
                // Money and unit of measure attributes give two columns; the criteria test only
                // the first.
                int comma = column.indexOf(',');
                if (comma > 0)
                    column = column.substring(0, comma);
                String pattern = null;
                String cond;
                // an attribute the class does not have sets no condition; its brackets stay
                switch (col == null ? -1 : op)
                {
                // "1 = 1" keeps the row's brackets and its place in the AND/OR chain without
                // testing anything, and binds nothing.
                case -1: cond = "1 = 1"; value = null; break;
                case OP_NOT_EQUAL: cond = column + " <> ?"; break;
                case OP_GREATER: cond = column + " > ?"; break;
                case OP_GREATER_EQUAL: cond = column + " >= ?"; break;
                case OP_LESS: cond = column + " < ?"; break;
                case OP_LESS_EQUAL: cond = column + " <= ?"; break;
                case OP_CONTAINS:
                case OP_CONTAINS_PHRASE: cond = " LIKE "; pattern = "%" + value + "%"; break;
                case OP_NOT_CONTAINS: cond = " NOT LIKE "; pattern = "%" + value + "%"; break;
                case OP_STARTS_WITH: cond = " LIKE "; pattern = value + "%"; break;
                case OP_NOT_STARTS_WITH: cond = " NOT LIKE "; pattern = value + "%"; break;
                // Wildcards are translated: "AB*C?" becomes "AB%C_".
                case OP_LIKE: cond = " LIKE "; pattern = (value == null ? "" : value).replace('*', '%').replace('?', '_'); break;
                case OP_NOT_LIKE: cond = " NOT LIKE "; pattern = (value == null ? "" : value).replace('*', '%').replace('?', '_'); break;
                case OP_IS_NULL: cond = column + " IS NULL"; value = null; break;
                case OP_IS_NOT_NULL: cond = column + " IS NOT NULL"; value = null; break;
                case OP_IN:
                case OP_NOT_IN:
                {
                    // the values of the list, separated by commas
                    String[] items = value == null ? new String[0] : value.split(",");
                    StringBuffer in = new StringBuffer(column).append(op == OP_IN ? " IN (" : " NOT IN (");
                    for (int i = 0; i < items.length; i++)
                    {
                        in.append(i == 0 ? "?" : ", ?");
                        values.add(items[i].trim());
                    }
                    cond = in.append(')').toString();
                    value = null;
                    break;
                }
                default: cond = column + " = ?"; break;
                }
                if (pattern != null)
                {
                    // Without case matching both the column and the pattern are upper-cased.
                    cond = matchCase ? column + cond + "?" : "UPPER(" + column + ")" + cond + "UPPER(?)";
                    value = pattern;
                }
                // The logical operator of the previous row joins this one; the last row's operator
                // is never used. Example: a (left bracket 1, OR), b (right bracket 1, AND), c
                // gives "((a OR b) AND c)".
                if (expr.length() > 0)
                    expr.append(logicOp == LOGICOP_OR ? " OR " : " AND ");
                for (int i = rset.getInt(5); i > 0; i--)
                    expr.append('(');
                expr.append(cond);
                for (int i = rset.getInt(6); i > 0; i--)
                    expr.append(')');
                logicOp = rset.getInt(4);
                // IS NULL, IS NOT NULL, IN lists and the "1 = 1" filler add nothing here; a null
                // value under "= ?" is still added and bound as SQL NULL.
                if (value != null || cond.endsWith("?"))
                    values.add(value);
            }
            if (expr.length() > 0)
                where.append('(').append(expr).append(')');
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            cleanup(conn, ps, rset);
        }
    }

    /** Runs the statement and builds the rows. */
    protected void runQuery(IClientContext hContext, QueryExecutionParamsServer params, String sql, List values)
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < values.size(); i++)
            {
                if (values.get(i) == null)
                    ps.setNull(i + 1, Types.VARCHAR);
                else
                    ps.setObject(i + 1, values.get(i));
            }
            rset = ps.executeQuery();
            int rowID = 0;
            VORow prevRow = null;
            while (rset.next())
            {
                int objID = rset.getInt(1);
                int classID = rset.getInt(2);
                int subclassID = rset.getInt(3);
                CMObjectFlags flags1 = flags(rset.getString(4));
                CMObjectFlags flags2 = flags(rset.getString(5));
                String f3 = rset.getString(6);
                // An absent third flags column gives null, not empty flags.
                CMObjectFlags flags3 = f3 == null ? null : flags(f3);
                // Tables without a class column may give 0; the searched class is used then.
                if (classID == 0)
                    classID = m_classID;
                // The first column after the output attributes, where the additional select list
                // starts.
                int nextCol = FIRST_ATT_COL + 1 + countAttColumns();
                // Filtered rows are skipped before appendRow, so row ids stay consecutive.
                if (filterResult(hContext, objID, classID, subclassID, flags1, rset, nextCol, params))
                    continue;
                nextCol = increaseNextColAfterFilter(nextCol, params);
                CMObjectFlags flags = prepareFlags(hContext, flags1, flags2, flags3, objID, classID);
                QueryResultRow row = (QueryResultRow) appendRow(rowID, objID, classID, m_attList.length, flags);
                row.setObjSubClass(subclassID);
                row.setDisplayName(TextUtility.readDBString(rset.getString(FIRST_ATT_COL)));
                fillRow(hContext, row, rset, classID, subclassID, flags);
                getAdditionalColValues(hContext, row, rset, FIRST_ATT_COL + 1 + countAttColumns());
                postOperation(row, params, hContext);
                // Only the row before is compared; the key order of the statement puts an object's
                // repeats together. The repeat is removed and its row id is reused by the next
                // row.
                if (prevRow != null && dupRow(prevRow, row.getVORow()))
                {
                    removeRow(row);
                    continue;
                }
                prevRow = row.getVORow();
                rowID++;
            }
            // Saved so that getRowCtr gives the count of rows kept.
            m_rowCtr = super.getRowCtr();
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            cleanup(conn, ps, rset);
        }
    }

    private static CMObjectFlags flags(String value)
    {
        // A null flags column gives empty flags.
        return value == null ? new CMObjectFlags() : new CMObjectFlags(value);
    }

    /** Number of result columns the output attributes take. */
    private int countAttColumns()
    {
        // Example: the key column plus one money attribute take 1 + 2 = 3 columns, so the
        // additional list starts at 7 + 1 + 3 = 11.
        int col = 0;
        for (int i = 0; i < m_attList.length; i++)
            if (inSelectSQL(m_attList[i]))
                col = increaseNextCol(m_attList[i], col, false);
        return col;
    }

    /** Reads the output attribute cells of the row. */
    protected void fillRow(IClientContext hContext, QueryResultRow row, ResultSet rset, int classID, int subclassID,
        CMObjectFlags flags) throws CMAppException, SQLException
    {
        // Output columns start right after the key column.
        int col = FIRST_ATT_COL + 1;
        int cls = subclassID > 0 ? subclassID : classID;
        for (int i = 0; i < m_attList.length; i++)
        {
            int attID = m_attList[i];
            if (!inSelectSQL(attID))
                continue;
            // The cell index is the attribute's position, so an attribute left out of the SQL
            // leaves its cell unset.
            VOCell cell = packColumnValueEx(hContext, rset, col, classID, cls, attID, flags, false, i, this, row);
            row.setValue(i, cell);
            col = increaseNextCol(attID, col, false);
        }
    }

    /** Whether the row is left out of the result (true: skip it). */
    protected boolean filterResult(IClientContext hContext, int objID, int classID, int subclassID, CMObjectFlags flags,
        ResultSet rset, int col, QueryExecutionParamsServer params) throws CMAppException
    {
        // No check when discovery privilege checking is off or the row has no object id.
        if (!isCheckDiscPriv() || objID == 0)
            return false;
        return !hContext.hasPrivilege(23, new CMObjectID(classID, objID, subclassID));
    }

    /** Whether the transfer criteria let the caller act on the object. */
    protected boolean matchCriteria(IClientContext hContext, int objID, int classID, int subclassID, ResultSet rset,
        int nextCol, QueryExecutionParamsServer params) throws CMAppException
    {
        return true;
    }

    protected int increaseNextColAfterFilter(int nextCol, QueryExecutionParamsServer params)
    {
        return nextCol;
    }

    /** The flags of a row from its flag columns; the object flags by default. */
    protected CMObjectFlags prepareFlags(IClientContext hContext, CMObjectFlags flags1, CMObjectFlags flags2,
        CMObjectFlags flags3, int objID, int classID)
    {
        return flags1;
    }

    /** Whether the row repeats the previous one (same object). */
    protected boolean dupRow(VORow prevRow, VORow currentRow)
    {
        // The class must match too; equal ids in two classes are different objects.
        return prevRow != null && currentRow != null && prevRow.getObjID() == currentRow.getObjID()
            && prevRow.getObjClass() == currentRow.getObjClass();
    }

    protected void postOperation(QueryResultRow row, QueryExecutionParamsServer params, IClientContext hContext)
    {
    }

    protected void postExecution()
    {
    }

    /** Whether discovery privilege of each row is checked. */
    protected boolean isCheckDiscPriv()
    {
        return true;
    }

    /* ---------------------------------------------------------------- columns */

    /** The attribute of the searched class. */
    protected CMAttInfo getQueryAttInfo(int attID)
    {
        Integer key = new Integer(attID);
        CMAttInfo att = (CMAttInfo) m_attInfos.get(key);
        if (att == null)
        {
            // A subclass may lack the attribute; the base class of the result is tried next.
            att = AgAdminData.getClassAttribute(m_classID, attID);
            if (att == null && m_classID != getQueryBaseClassID())
                att = AgAdminData.getClassAttribute(getQueryBaseClassID(), attID);
            if (att != null)
                m_attInfos.put(key, att);
        }
        return att;
    }

    /** Whether the attribute has a column in the statement. */
    protected boolean inSelectSQL(int attID)
    {
        return true;
    }

    /**
     * Column of the attribute, qualified by the alias of its query table; null for an unknown
     * attribute. Money and unit of measure attributes give two columns.
     */
    protected StringBuffer getQualifiedColName(IClientContext hContext, int attID, int fBOMOnly) throws CMAppException
    {
        // The key column goes in as the class names it, not through the attribute metadata.
        if (attID == getKeyColID())
            return new StringBuffer(getKeyColName().toString());
        CMAttInfo att = getQueryAttInfo(attID);
        if (att == null)
            return null;
        AttributeDescriptor ad = getAttributeDescriptor(attID);
        String table = getQueryTableName(ad, att.getColTableName());
        String alias = getMasterTableAlias(ad, table);
        // The master alias, or else the table name, is mapped to its alias in the table list.
        alias = getTableAlias(alias == null ? table : alias);
        StringBuffer col = new StringBuffer(alias).append('.').append(att.getColName());
        // Data type 5 takes its currency column as the second; type 6 gets a null second column.
        // increaseNextCol counts both as two.
        if (att.getDataType() == 5 || att.getDataType() == 6)
        {
            String second = att.getDataType() == 5 ? att.getCurrencyColumnName() : null;
            col.append(", ").append(second == null ? DAOUtil.getNullColumn(2) : alias + "." + second);
        }
        return col;
    }

    /** The metadata descriptor of the attribute, null when the metadata does not know it. */
    protected AttributeDescriptor getAttributeDescriptor(int attID)
    {
        try
        {
            return MetaData.getMetaData().getAttribute(new Long(attID));
        }
        catch (RuntimeException e)
        {
            // metadata not loaded or attribute unknown: the admin table names are used
            return null;
        }
    }

    /**
     * The alias a table has in the class's table list (all joins on), e.g. B for "MANU_BY B";
     * the main table is A. A table not in the list, or listed without alias, is its own alias.
     */
    protected String getTableAlias(String table)
    {
        // A null table means the main table.
        if (table == null)
            return "A";
        if (table.equalsIgnoreCase(getObjectTableName()) || table.equals("A"))
            return "A";
        if (m_tableAliases == null)
        {
            HashMap aliases = new HashMap();
            BitSet all = new BitSet();
            // All 64 join bits are set so that the list names every table the class can join.
            all.set(0, 64);
            StringBuffer list = getTableList(all);
            String[] entries = list == null ? new String[0] : list.toString().split(",");
            for (int i = 0; i < entries.length; i++)
            {
                // Entries are "TABLE ALIAS"; the first entry for a table wins and names match
                // without regard to case. Example: "ITEM A, MANU_BY B" maps MANU_BY to B.
                String[] parts = entries[i].trim().split("\\s+");
                String key = parts[0].toUpperCase();
                if (parts[0].length() > 0 && !aliases.containsKey(key))
                    aliases.put(key, parts.length > 1 ? parts[1] : parts[0]);
            }
            m_tableAliases = aliases;
        }
        String alias = (String) m_tableAliases.get(table.toUpperCase());
        return alias == null ? table : alias;
    }

    /** Adds a column (colName) of the attribute to the select list. */
    protected void addSelectList(IntArray selectAttList, StringBuffer selectList, int attID, StringBuffer colName)
    {
        selectAttList.append(attID);
        selectList.append(colName);
    }

    /** Adds the attribute (and any companion columns) to a list of select attributes. */
    protected void addSelectList(ArrayList sList, int attID)
    {
        sList.add(new Long(attID));
    }

    /** Columns of the attribute or flag id: the flags column for -4, else the attribute column. */
    protected void genAttrSQL(List columnNames, Long id)
    {
        int attID = id.intValue();
        // -4 is the flags id, the same one getFlags returns.
        if (attID == -4)
        {
            columnNames.add("A.FLAGS");
            return;
        }
        try
        {
            StringBuffer col = getQualifiedColName(m_context, attID, 0);
            // An attribute with no column still takes one null column so positions stay aligned.
            columnNames.add(col == null ? DAOUtil.getNullColumn(2) : col.toString());
        }
        catch (CMAppException e)
        {
            columnNames.add(DAOUtil.getNullColumn(2));
        }
    }

    /**
     * Extra attributes of the result beyond the output attributes, as ids (the attribute list
     * form of getAdditionalSelectList, whose columns genAttrSQL gives); none by default.
     */
    protected ArrayList getAdditionalCols()
    {
        return new ArrayList();
    }

    /** Reads the columns of getAdditionalSelectList, starting at col, into the row. */
    protected void getAdditionalColValues(IClientContext hContext, QueryResultRow row, ResultSet rset, int col)
        throws SQLException
    {
    }

    /** Flag columns of the row: the object flags. */
    protected ArrayList getFlags()
    {
        ArrayList flags = new ArrayList(1);
        flags.add(new Long(-4L));
        return flags;
    }

    /** Result columns the attribute takes: two for money and unit of measure, else one. */
    protected int increaseNextCol(int attID, int nextCol, boolean inDiscoveryObject)
    {
        // Outside a discovery object the key column is always one column.
        if (attID == getKeyColID() && !inDiscoveryObject)
            return nextCol + 1;
        CMAttInfo att = getQueryAttInfo(attID);
        if (att != null && (att.getDataType() == 5 || att.getDataType() == 6))
            return nextCol + 2;
        return nextCol + 1;
    }

    /** Index of the next discovery attribute. */
    protected int increaseNextIdx(int attID, int idx, boolean inDiscoveryObject)
    {
        return idx;
    }

    /** The cell of an attribute read from its columns. */
    protected VOCell packColumnValueEx(IClientContext hContext, ResultSet rset, int col, int classID, int subclassID,
        int attID, CMObjectFlags flags, boolean inDiscoverObject, int tableRowIdx, IBaseClientTable table, BaseRow row)
        throws CMAppException, SQLException
    {
        int cls = subclassID > 0 ? subclassID : classID;
        // The attribute of the row's subclass is tried first, then that of the searched class.
        CMAttInfo att = AgAdminData.getClassAttribute(hContext, cls, attID);
        if (att == null)
            att = getQueryAttInfo(attID);
        // An unknown attribute is read as plain text.
        if (att == null)
            return new VOCellText(TextUtility.readDBString(rset.getString(col)));
        return getColumnValue(hContext, att, rset, col);
    }

    public VOCell getColumnValue(IClientContext context, CMAttInfo att, ResultSet rset, int col)
        throws SQLException, CMAppException
    {
        return getColumnValue(context, att, rset, col, null);
    }

    /** The cell of the attribute at the column; row is the row being built, if any. */
    public VOCell getColumnValue(IClientContext context, CMAttInfo att, ResultSet rset, int col, BaseRow row)
        throws SQLException, CMAppException
    {
        return getColumnValue(att, rset, col);
    }

    protected void setQueryRowValue(QueryResultRow row, int col, String value)
    {
        row.setValueText(col, value);
    }

    protected void setQueryRowValueEx(QueryResultRow row, int col, VOCell value)
    {
        row.setValue(col, value);
    }

    /* ---------------------------------------------------------------- related objects */

    /** Records the key value of a related object (an object-type cell) in the row. */
    protected void addRelatedObjects(IClientContext hContext, ResultSet rset, int col, int attID, Object related,
        int classID, String keyValue, BaseRow row)
    {
        // Only query result rows keep related object info.
        if (row == null || !(row.getVORow() instanceof VOQueryResultRow))
            return;
        VOQueryResultRow voRow = (VOQueryResultRow) row.getVORow();
        RelatedObjectInfo info = voRow.getRelatedObjectInfo();
        if (info == null)
        {
            info = new RelatedObjectInfo();
            voRow.setRelatedObjectInfo(info);
        }
        info.addKeyColumnInfo(attID, keyValue);
    }

    /** The key value of the related object in the attribute's column. */
    protected RelatedObjectKeyColumnInfo getRelatedObjectNumber(VOQueryResultRow baseRow, int keyAttrID)
    {
        RelatedObjectKeyColumnInfo info = new RelatedObjectKeyColumnInfo();
        info.setKeyAttrID(keyAttrID);
        RelatedObjectInfo related = baseRow.getRelatedObjectInfo();
        // Recorded key values come first; otherwise the value is read from the attribute's column
        // in the row.
        if (related != null)
            info.setKeyAttrValue(related.getKeyColumnValue(keyAttrID));
        else
        {
            int col = findColumn(keyAttrID);
            if (col >= 0 && baseRow.getCellValue(col) != null)
                info.setKeyAttrValue(baseRow.getCellValue(col).getValueString());
        }
        info.setClassID(baseRow.getRelatedObjectClassID());
        return info;
    }

    /**
     * The ids of the objects of the base class with the given numbers (keys), number to id.
     */
    protected HashMap batchLoadObjectIDsByKeys(ArrayList keys, int baseClassID, int attrID, boolean isLoadingMfrPart)
        throws CMAppException
    {
        HashMap result = new HashMap();
        if (keys == null || keys.size() == 0)
            return result;
        String table;
        String keyCol;
        // Table and column names come only from this fixed list, so just the key is bound; other
        // classes give an empty map.
        switch (baseClassID)
        {
        case 11595: table = "AGILEUSER"; keyCol = "LOGINID"; break;
        case 11976: table = "USERGROUP"; keyCol = "NAME"; break;
        case 901: table = "ITEM"; keyCol = "ITEM_NUMBER"; break;
        case 931: table = "CHANGE"; keyCol = "CHANGE_NUMBER"; break;
        case 1435: table = "MANUFACTURERS"; keyCol = "NAME"; break;
        case 1476: table = "MANU_PARTS"; keyCol = "PART_NUMBER"; break;
        default: return result;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            // One statement, run once per key. Keys not found are left out of the map, which is
            // keyed by the key objects as given.
            ps = conn.prepareStatement("SELECT ID, " + keyCol + " FROM " + table + " WHERE " + keyCol + " = ?");
            for (Iterator it = keys.iterator(); it.hasNext();)
            {
                Object key = it.next();
                ps.setString(1, String.valueOf(key));
                rset = ps.executeQuery();
                if (rset.next())
                    result.put(key, new Integer(rset.getInt(1)));
                // Closed on each pass, so only the last result set is left for cleanup.
                rset.close();
                rset = null;
            }
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            cleanup(conn, ps, rset);
        }
        return result;
    }

    /** The workflow attribute a routing attribute is read from; the attribute itself by default. */
    protected int getAttIDForWorkflowRoutings(int attID)
    {
        return attID;
    }

    /* ---------------------------------------------------------------- discovery */

    protected boolean canDiscover(IClientContext hContext, CMDiscover readDiscObject) throws CMAppException
    {
        return hContext.hasPrivilege(23, readDiscObject);
    }

    protected boolean canRead(IClientContext hContext, CMDiscover readDiscObject) throws CMAppException
    {
        return hContext.hasPrivilege(12, readDiscObject);
    }

    protected boolean canRead(IClientContext hContext, CMDiscover readDiscObject, int attID) throws CMAppException
    {
        return hContext.hasPrivilege(12, readDiscObject, attID);
    }

    /** Whether the user may discover the site. */
    protected boolean canDiscoverSite(IClientContext hContext, int siteID) throws CMAppException
    {
        // No site (id 0 or less) needs no privilege.
        if (siteID <= 0)
            return true;
        return hContext.hasPrivilege(23, new CMObjectID(11749, siteID));
    }

    /** Readability of a cell: readable when the attribute is among the readable ones. */
    protected boolean getReadabilityFlag(IClientContext hContext, CMDiscover readDiscObject, boolean hasMainDiscPriv,
        boolean hasRelatedDiscPriv, GenDiscSelectColumnsResultQuery discSelectList, IntArray readableAtts, int attID,
        QueryResultRow row) throws CMAppException
    {
        // Without discovery of the main object no cell is readable; a given readable list decides
        // before any privilege check.
        if (!hasMainDiscPriv)
            return false;
        if (readableAtts != null)
            return readableAtts.find(attID);
        return readDiscObject == null || hContext.hasPrivilege(12, readDiscObject, attID);
    }

    /** Stores an attribute value in a discovery object. */
    protected void appendAttrValue(CMDiscover discover, int attID, String value)
    {
        discover.appendAttValue(attID, value);
    }

    /** The search types of the user (home folder). */
    protected CMObjectFlags getUserType(IClientContext hContext)
    {
        // Empty flags when the context has no home folder or no user type.
        if (hContext == null || hContext.getHomeFolder() == null || hContext.getHomeFolder().getUserType() == null)
            return new CMObjectFlags();
        return hContext.getHomeFolder().getUserType();
    }

    protected String getUserFullName(int userID)
    {
        return AUser.getAUserNameByID(userID);
    }

    /** Sites of the context's user for site-specific columns (none: all sites). */
    protected ArrayList getSiteID()
    {
        return new ArrayList();
    }
}
