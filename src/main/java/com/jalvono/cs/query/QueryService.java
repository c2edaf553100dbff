/*
 * Keeps saved searches (object type 5) in the QUERY, CRITERIA and SELECT_LIST tables. Reads go
 * through the search's object cache: getCache fetches it from ObjectAgent, and getRecord takes its
 * table 0, so owner, type, name and layout all come from one loaded record. Writes use plain JDBC
 * statements on a connection that close releases, and then invalidate the search's cache key.
 * Permission checks compare the caller with the OWNER value of that record. The site methods
 * instead read parallel arrays (ids, names, status, delete flags, colours) from table 2 of the
 * cached search 249 and match entries by index.
 */
package com.jalvono.cs.query;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.QueryExecutionParams;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.query.QueryCacheResultSiteInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.dao.SequenceType;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Service of saved searches (object type 5): their record, output layout and criteria, and the
 * site look-ups the server makes through the cached site list (search 249).
 */
public class QueryService extends BaseService implements IQueryService
{
    /** Operation asked for: move or remove the search. */
    public static final int OP_MOVE_REMOVE = 0;
    /** Operation asked for: rename the search. */
    public static final int OP_RENAME = 1;

    /** The cached search of all sites. */
    private static final CMObjectKey ALL_SITES = new CMObjectKey(5, 249);
    /** Site status: enabled. */
    private static final int SITE_ENABLED = 11973;
    /** Site look-up flag: enabled sites only. */
    private static final int SITES_ENABLED_ONLY = 1;

    /** Table of the result an executed search returns. */
    private static final int RESULT_TABLE = 1;

    /** Table services: 0 the search record, 1 and up its results. */
    private final BaseServiceTable[] m_tables = { new QueryTable(0), new QueryTable(1), new QueryTable(2) };

    /**
     * Whether the user may move, remove or rename the search: only the user who created it
     * may.
     */
    public static boolean canModifyQuery(IClientContext context, int isPublic, int createUserID, int operation)
    {
        // Only the two user ids decide the result. The folder type and the operation do not change
        // it, and a null context is refused.
        return context != null && context.getUserID() == createUserID;
    }

    /** A table of a search, read from the search's cache. */
    private static class QueryTable extends BaseServiceTable
    {
        /**
         * The table id reported to the base service; a QueryTable holds nothing else.
         */
        private final int m_tableID;

        QueryTable(int tableID)
        {
            m_tableID = tableID;
        }

        public int getTableID()
        {
            return m_tableID;
        }
    }

    /* ---------------------------------------------------------------- object service */

    public String getBaseTableDBName()
    {
        return "QUERY";
    }

    public BaseServiceTable getTable(int tableID)
    {
        // Ids outside 0 to 2 give null rather than an exception.
        return (tableID >= 0 && tableID < m_tables.length) ? m_tables[tableID] : null;
    }

    public int getObjType()
    {
        return 5;
    }

    public int getTableCtr()
    {
        // Three tables: the record and two result tables.
        return m_tables.length;
    }

    public int getNameAttID()
    {
        // The same 0 is returned for the status, revision, class type and description attributes.
        // getObjectName reads the name from the record instead.
        return 0;
    }

    public int getStatusLCPAttID()
    {
        return 0;
    }

    public int getRevAttID()
    {
        return 0;
    }

    public int getClassTypeAttID()
    {
        return 0;
    }

    public int getDescriptionAttID()
    {
        return 0;
    }

    public int getHistoryTableID()
    {
        // The history and file table ids are -1, and the file and page tables are null.
        return -1;
    }

    public int getFileTableID()
    {
        return -1;
    }

    public BaseServiceTable getFileTable()
    {
        return null;
    }

    public BaseServiceTable getPageTwoTable()
    {
        return null;
    }

    public BaseServiceTable getPageThreeTable()
    {
        return null;
    }

    /** Only the owner changes a search. */
    public boolean isTableWritable(IClientContext hContext, CMObjectID objID, int tableID, CMObjectID changeID,
        CMObjectID siteID) throws CMAppException
    {
        // The object id alone decides the owner; table, change and site are not used. A null
        // context, or any caller other than the owner, gets false.
        return hContext != null && getCreateUserID(hContext, objID) == hContext.getUserID();
    }

    /**
     * Reading, running and saving a search as a new one are open; removing or moving (7) and
     * renaming (9) it are the owner's.
     */
    public boolean canIDoThis(IClientContext hContext, CMObjectID objInfo, CMObjectID sourceInfo, int action)
        throws CMAppException
    {
        // Actions 5, 6 and 18 are open to everyone. Actions 7 and 9 load the record and ask
        // canModifyQuery, and every other action is refused.
        switch (action)
        {
        case 5: // GET_DATA
        case 6: // SAVE AS
        case 18: // COPY
            return true;
        case 7: // REMOVE OR MOVE
        case 9: // RENAME
        {
            // The record comes from the cache, so an unknown search throws CMAppException with
            // code 393 here instead of returning false.
            QueryQueryRow row = getRecord(hContext, objInfo.getObjectID()).getQueryRow();
            return canModifyQuery(hContext, row.getDBValueByAttID(QueryCacheRow.ATT_IS_PUBLIC),
                row.getDBValueByAttID(QueryCacheRow.ATT_OWNER), action == 9 ? OP_RENAME : OP_MOVE_REMOVE);
        }
        default:
            return false;
        }
    }

    /** Removes the search with its criteria and output columns. */
    public int deleteObject(IClientContext hContext, CMObjectID objID, CMWarning warning) throws CMAppException
    {
        int queryID = objID.getObjectID();
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            // Criteria and output columns are removed first and the QUERY row last, all on one
            // connection.
            String[] sqls = { "DELETE FROM CRITERIA WHERE QUERY_ID = ?", "DELETE FROM SELECT_LIST WHERE QUERY_ID = ?",
                "DELETE FROM QUERY WHERE ID = ?" };
            for (int i = 0; i < sqls.length; i++)
            {
                ps = conn.prepareStatement(sqls[i]);
                ps.setInt(1, queryID);
                ps.executeUpdate();
                ps.close();
                // ps is set to null after each close, so the finally block does not close it a
                // second time.
                ps = null;
            }
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            // Closes the statement left open by a failed delete, then the connection.
            close(conn, ps, null);
        }
        // The cached object is dropped only after all three deletes succeed; an SQL failure throws
        // before this point.
        ObjectAgent.invalidate(new CMObjectKey(5, queryID));
        return -1;
    }

    /**
     * Renames the search (attribute 1: name) or sets whether it matches case (attribute 5: "1"
     * or "true" matches case); the updated record row is returned.
     */
    public IBaseRow updateRow(IClientContext hContext, CMObjectID objID, RequestRow request) throws CMAppException
    {
        // Dirty ids and values are parallel arrays. Ids other than 1 (name) and 5 (flags) are
        // skipped.
        int[] atts = request.getDirtyAttrIDs();
        String[] values = request.getDirtyValues();
        for (int i = 0; atts != null && i < atts.length; i++)
        {
            if (atts[i] != 1 && atts[i] != QueryCacheRow.ATT_FLAGS)
                continue;
            Connection conn = null;
            PreparedStatement ps = null;
            try
            {
                // Each changed attribute gets its own connection, closed in the finally block
                // before the next one is opened.
                conn = ConnectionFactory.getFactory().getConnection();
                if (atts[i] == 1)
                {
                    ps = conn.prepareStatement("UPDATE QUERY SET NAME = ? WHERE ID = ?");
                    ps.setString(1, values[i]);
                }
                else
                {
                    ps = conn.prepareStatement("UPDATE QUERY SET FLAGS = ? WHERE ID = ?");
                    // Example: "1" and "TRUE" store 1; "0", "yes" or null store 0.
                    ps.setInt(1, "1".equals(values[i]) || "true".equalsIgnoreCase(values[i]) ? 1 : 0);
                }
                ps.setInt(2, objID.getObjectID());
                ps.executeUpdate();
            }
            catch (SQLException e)
            {
                throw new CMAppException(e);
            }
            finally
            {
                close(conn, ps, null);
            }
        }
        // Invalidated even when no attribute was written; the row returned below is then fetched
        // again through getRecord.
        ObjectAgent.invalidate(new CMObjectKey(5, objID.getObjectID()));
        return getRecord(hContext, objID.getObjectID()).getQueryRow();
    }

    /**
     * Copies the search (record, criteria and output columns) under the new name, owned by the
     * caller and personal (folder type 0).
     */
    public CMObjectID saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request) throws CMAppException
    {
        int oldID = objID.getObjectID();
        // The new id comes from the object id sequence before any insert runs.
        int newID = IDGenerator.getNextID(SequenceType.IDTYPE_AGILEOBJECTIDSEQUENCE);
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            // Copies type, flags, search type and related content from the old row. Id, name and
            // owner are new, folder type is forced to 0 and LAST_UPD is set to the current
            // database time.
            ps = conn.prepareStatement("INSERT INTO QUERY (ID, NAME, TYPE, OWNER, IS_PUBLIC, FLAGS, SEARCH_TYPE, RELATED_CONTENT, LAST_UPD)"
                + " SELECT ?, ?, TYPE, ?, 0, FLAGS, SEARCH_TYPE, RELATED_CONTENT, SYSDATE FROM QUERY WHERE ID = ?");
            ps.setInt(1, newID);
            ps.setString(2, request.getNewName());
            // A null context gives owner 0.
            ps.setInt(3, hContext == null ? 0 : hContext.getUserID());
            ps.setInt(4, oldID);
            // Zero copied rows means the source search does not exist; this is checked before
            // criteria and columns are copied.
            if (ps.executeUpdate() == 0)
                throw new CMAppException(393, "query " + oldID + " not found");
            ps.close();
            // ROW_ID and COL_ORDER are copied unchanged, so criterion order, column order and the
            // sort and group positions carry over.
            ps = conn.prepareStatement("INSERT INTO CRITERIA (QUERY_ID, ROW_ID, ATTR_ID, RELATIONAL_OP, VALUE, LOGICAL_OP, LEFT_PAREN, RIGHT_PAREN)"
                + " SELECT ?, ROW_ID, ATTR_ID, RELATIONAL_OP, VALUE, LOGICAL_OP, LEFT_PAREN, RIGHT_PAREN FROM CRITERIA WHERE QUERY_ID = ?");
            ps.setInt(1, newID);
            ps.setInt(2, oldID);
            ps.executeUpdate();
            ps.close();
            ps = conn.prepareStatement("INSERT INTO SELECT_LIST (QUERY_ID, COL_ORDER, ATTR_ID, SORT_SEQ, SORT_ORDER, GROUP_SEQ)"
                + " SELECT ?, COL_ORDER, ATTR_ID, SORT_SEQ, SORT_ORDER, GROUP_SEQ FROM SELECT_LIST WHERE QUERY_ID = ?");
            ps.setInt(1, newID);
            ps.setInt(2, oldID);
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, null);
        }
        // Unlike createQuery, the returned id carries no class or version.
        return new CMObjectID(5, newID);
    }

    /** A search has no default values. */
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
    }

    /** The search record (table 0) or its result (other tables), from the search's cache. */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID objID, RequestLoadTable req)
        throws CMAppException
    {
        // Table 0 is the record and the other ids are result tables. The cast expects the cached
        // table to be a client table.
        QueryCache cache = getCache(hContext, objID.getObjectID());
        return (IBaseClientTable) cache.getTable(hContext, req.getTableID());
    }

    /** Owner of the search; 0 when it cannot be read. */
    public int getCreateUserID(IClientContext hContext, CMObjectID id)
    {
        try
        {
            // Any CMAppException, including an unknown search, turns into 0.
            return getRecord(hContext, id.getObjectID()).getQueryRow().getDBValueByAttID(QueryCacheRow.ATT_OWNER);
        }
        catch (CMAppException e)
        {
            return 0;
        }
    }

    public String getObjectName(IClientContext hContext, CMObjectID id) throws CMAppException
    {
        // The name QueryCacheRow.loadTable read from QUERY.NAME.
        return getRecord(hContext, id.getObjectID()).getQueryName();
    }

    /* ---------------------------------------------------------------- search */

    /**
     * A new search of the class, owned by the caller, without criteria. Its name is its id, so
     * the clean-up task (QueryTask) removes it a day after its last change unless it is filed.
     * The id carries the searched class as subclass.
     */
    public CMObjectID createQuery(IClientContext hContext, int classID) throws CMAppException
    {
        int newID = IDGenerator.getNextID(SequenceType.IDTYPE_AGILEOBJECTIDSEQUENCE);
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            // A new search starts with folder type, flags, search type and related content all 0
            // and version 1; addQueryCriteria raises the version from there.
            ps = conn.prepareStatement("INSERT INTO QUERY (ID, NAME, TYPE, OWNER, IS_PUBLIC, FLAGS, SEARCH_TYPE, RELATED_CONTENT, OBJVERSION, LAST_UPD)"
                + " VALUES (?, ?, ?, ?, 0, 0, 0, 0, 1, SYSDATE)");
            ps.setInt(1, newID);
            // The name is the new id as text; for example id 4711 is named "4711".
            ps.setString(2, String.valueOf(newID));
            ps.setInt(3, classID);
            ps.setInt(4, hContext == null ? 0 : hContext.getUserID());
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, null);
        }
        // Object id with the class as subclass and version 1, which matches the OBJVERSION just
        // stored.
        return new CMObjectID(5, newID, classID, 1, false);
    }

    /**
     * Appends criteria rows to the search (the arrays are indexed by criterion); a class id
     * above 0 becomes the searched class. Returns the search's new version.
     */
    public int addQueryCriteria(IClientContext hContext, CMObjectKey queryKey, int classID, int[] attrIDs,
        int[] relopIDs, String[] values, int[] joinOperators, int[] leftParens, int[] rightParens, int[] valueTypes)
        throws CMAppException
    {
        int queryID = queryKey.getObjID();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int version;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement("SELECT OBJVERSION, TYPE FROM QUERY WHERE ID = ?");
            ps.setInt(1, queryID);
            rset = ps.executeQuery();
            if (!rset.next())
                throw new CMAppException(393, "query " + queryID + " not found");
            // The new version is the stored one plus one; for example version 1 after createQuery
            // becomes 2.
            version = rset.getInt(1) + 1;
            // A class id of 0 or less keeps the stored TYPE.
            int type = classID > 0 ? classID : rset.getInt(2);
            rset.close();
            rset = null;
            ps.close();
            // Version and type are written before the criteria, so a failed insert later on leaves
            // the version already raised.
            ps = conn.prepareStatement("UPDATE QUERY SET OBJVERSION = ?, TYPE = ?, LAST_UPD = SYSDATE WHERE ID = ?");
            ps.setInt(1, version);
            ps.setInt(2, type);
            ps.setInt(3, queryID);
            ps.executeUpdate();
            ps.close();
            // MAX over no rows is SQL NULL, which getInt reads as 0. The first criterion of a
            // search therefore gets ROW_ID 1, and later calls continue after the highest id.
            ps = conn.prepareStatement("SELECT MAX(ROW_ID) FROM CRITERIA WHERE QUERY_ID = ?");
            ps.setInt(1, queryID);
            rset = ps.executeQuery();
            int rowID = rset.next() ? rset.getInt(1) : 0;
            rset.close();
            rset = null;
            ps.close();
            ps = conn.prepareStatement("INSERT INTO CRITERIA (QUERY_ID, ROW_ID, ATTR_ID, RELATIONAL_OP, VALUE, LOGICAL_OP, LEFT_PAREN, RIGHT_PAREN)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            // attrIDs sets the count, and relopIDs and values are read at the same index. A null
            // join-operator or parenthesis array stores 0 for every row.
            for (int i = 0; attrIDs != null && i < attrIDs.length; i++)
            {
                ps.setInt(1, queryID);
                ps.setInt(2, ++rowID);
                ps.setInt(3, attrIDs[i]);
                ps.setInt(4, relopIDs[i]);
                ps.setString(5, values[i]);
                ps.setInt(6, joinOperators == null ? 0 : joinOperators[i]);
                ps.setInt(7, leftParens == null ? 0 : leftParens[i]);
                ps.setInt(8, rightParens == null ? 0 : rightParens[i]);
                ps.executeUpdate();
            }
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, rset);
        }
        // Invalidated by the key passed in, after the connection has been closed.
        ObjectAgent.invalidate(queryKey);
        // The version written to QUERY, not an id.
        return version;
    }

    /**
     * Runs the search and returns the window of its result the parameters ask for (startAt,
     * range; a range of 0 or less returns every row from startAt on).
     */
    public IBaseClientTable executeQuery(IClientContext hContext, CMObjectKey queryKey, QueryExecutionParams params)
        throws CMAppException
    {
        // The rows come from result table 1 of the search's cache.
        QueryCacheResult result = (QueryCacheResult) getCache(hContext, queryKey.getObjID()).getTable(hContext,
            RESULT_TABLE);
        // copyCat supplies the table that receives this window's value rows.
        IBaseServerTable page = result.copyCat();
        int rows = result.getRowCtr();
        int startAt = params == null ? 0 : Math.max(params.startAt, 0);
        // Example: with 50 rows, startAt 20 and range 10, rows 20 to 29 are copied and the
        // more-rows flag is set. With range 0, rows 20 to 49 are copied and the flag is clear. A
        // negative startAt counts as 0, and a startAt past the end copies nothing.
        int end = (params == null || params.range <= 0) ? rows : Math.min(rows, startAt + params.range);
        for (int i = startAt; i < end; i++)
            ((VOTable) page).appendRow(((BaseRow) result.getRowByIndex(i)).getVORow());
        ((VOTable) page).setMoreRowsFlag(end < rows);
        return (IBaseClientTable) page;
    }

    private QueryCache getCache(IClientContext hContext, int queryID) throws CMAppException
    {
        // Anything that is not a QueryCache, including no object at all, is reported as error 393.
        IBaseCache cache = ObjectAgent.getObjectCache(hContext, new CMObjectKey(5, queryID));
        if (!(cache instanceof QueryCache))
            throw new CMAppException(393, "query " + queryID + " not found");
        return (QueryCache) cache;
    }

    private QueryCacheRow getRecord(IClientContext hContext, int queryID) throws CMAppException
    {
        return getCache(hContext, queryID).getQueryRow(hContext);
    }

    /** Class of the searched class or subclass. */
    public int getQueryClassID(IClientContext hContext, int queryID) throws CMAppException
    {
        int type = getRecord(hContext, queryID).getQueryRow().getDBValueByAttID(QueryCacheRow.ATT_TYPE);
        // Example: a TYPE that is a subclass returns the class it belongs to; a TYPE that is not a
        // subclass is returned as is.
        int subclass = getQuerySubClassID(type);
        if (subclass > 0)
            return AgAdminData.getClassBySubclass(subclass);
        return type;
    }

    public int getQuerySubClassID(IClientContext hContext, int queryID) throws CMAppException
    {
        int type = getRecord(hContext, queryID).getQueryRow().getDBValueByAttID(QueryCacheRow.ATT_TYPE);
        return getQuerySubClassID(type);
    }

    /** The type itself when it is a subclass, else 0. */
    private static int getQuerySubClassID(int type)
    {
        try
        {
            // A type that maps to a different class is a subclass. A type that maps to itself,
            // maps to 0 or less, or throws is treated as not a subclass.
            int cls = AgAdminData.getClassBySubclass(type);
            return (cls > 0 && cls != type) ? type : 0;
        }
        catch (Exception e)
        {
            // a class or base class, not a subclass
            return 0;
        }
    }

    /** The search types of the search: ordinary, where-used, attachment where-used, reference. */
    public IDName[] getSearchType(IClientContext hContext, int queryID) throws CMAppException
    {
        // A null context uses the JVM's default locale.
        Locale locale = hContext == null ? Locale.getDefault() : hContext.getLocale();
        // The list is fixed and does not depend on queryID; type 0 has an empty label.
        return new IDName[] {
            new IDName(0, ""),
            new IDName(1, PCTextI18N.IDS_WHERE_USED.resolve(locale)),
            new IDName(2, PCTextI18N.IDS_WHERE_USED.resolve(locale)),
            new IDName(12, PCTextI18N.IDS_QUERY_ATTACH_WHERE_USED.resolve(locale)),
            new IDName(13, PCTextI18N.IDS_QUERY_ATTACH_WHERE_USED.resolve(locale)),
            new IDName(14, PCTextI18N.IDS_QUERY_REFERENCE_SEARCH.resolve(locale)) };
    }

    /** The criteria of the search as text: "attribute operator value", joined by " AND ". */
    public String getCriteriaStrForReport(IClientContext hContext, CMObjectID queryID) throws CMAppException
    {
        // The class is used to resolve attribute names; an attribute the class lacks is shown by
        // its id.
        int classID = getQueryClassID(hContext, queryID.getObjectID());
        StringBuffer result = new StringBuffer();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            // Only attribute, operator and value are read, in ROW_ID order, so the text always
            // joins criteria with " AND ".
            ps = conn.prepareStatement("SELECT ATTR_ID, RELATIONAL_OP, VALUE FROM CRITERIA WHERE QUERY_ID = ? ORDER BY ROW_ID");
            ps.setInt(1, queryID.getObjectID());
            rset = ps.executeQuery();
            while (rset.next())
            {
                CMAttInfo att = AgAdminData.getClassAttribute(classID, rset.getInt(1));
                if (result.length() > 0)
                    result.append(" AND ");
                result.append(att == null ? String.valueOf(rset.getInt(1)) : att.getAttName());
                result.append(' ').append(operator(rset.getInt(2)));
                String value = rset.getString(3);
                // A null value adds nothing, giving for example "Number is null"; otherwise the
                // value is quoted, as in "Number starts with 'P1'".
                if (value != null)
                    result.append(" '").append(value).append('\'');
            }
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, rset);
        }
        return result.toString();
    }

    private static String operator(int op)
    {
        switch (op)
        {
        case QueryCacheResult.OP_NOT_EQUAL: return "<>";
        case QueryCacheResult.OP_GREATER: return ">";
        case QueryCacheResult.OP_GREATER_EQUAL: return ">=";
        case QueryCacheResult.OP_LESS: return "<";
        case QueryCacheResult.OP_LESS_EQUAL: return "<=";
        case QueryCacheResult.OP_CONTAINS: return "contains";
        case QueryCacheResult.OP_STARTS_WITH: return "starts with";
        case QueryCacheResult.OP_IS_NULL: return "is null";
        case QueryCacheResult.OP_IS_NOT_NULL: return "is not null";
        // Every code not listed, equality included, maps to "=".
        default: return "=";
        }
    }

    /** The output attributes: [0] ids, [1] names, [2] display widths. */
    public List[] getSelectedAttr(IClientContext hContext, int queryID) throws CMAppException
    {
        int classID = getQueryClassID(hContext, queryID);
        int[] atts = getRecord(hContext, queryID).getSelectAtts();
        List ids = new ArrayList();
        List names = new ArrayList();
        List widths = new ArrayList();
        for (int i = 0; i < atts.length; i++)
        {
            CMAttInfo att = AgAdminData.getClassAttribute(classID, atts[i]);
            ids.add(new Integer(atts[i]));
            names.add(att == null ? String.valueOf(atts[i]) : att.getAttName());
            // Width falls back to 100 when the attribute is unknown or its width is 0 or less.
            widths.add(new Integer(att == null || att.getDataWidth() <= 0 ? 100 : att.getDataWidth()));
        }
        // The three lists are index-aligned in column order.
        return new List[] { ids, names, widths };
    }

    public int[] getSortColumns(IClientContext hContext, int queryID) throws CMAppException
    {
        // Returns the record's own array, so a caller that changes it changes the cached record
        // too.
        return getRecord(hContext, queryID).getSortAtts();
    }

    public int[] getSortOrders(IClientContext hContext, int queryID) throws CMAppException
    {
        return getRecord(hContext, queryID).getSortOrders();
    }

    public int[] getGroupColumns(IClientContext hContext, int queryID) throws CMAppException
    {
        return getRecord(hContext, queryID).getGroupAtts();
    }

    /** Stores the search's folder type (personal, public, ...) and drops its cached record. */
    public void setQueryType(IClientContext hContext, CMObjectID queryID, int type) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement("UPDATE QUERY SET IS_PUBLIC = ? WHERE ID = ?");
            ps.setInt(1, type);
            ps.setInt(2, queryID.getObjectID());
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, null);
        }
        // Invalidated only after the update succeeds; an SQL failure throws first.
        ObjectAgent.invalidate(new CMObjectKey(5, queryID.getObjectID()));
    }

    private static void close(Connection conn, PreparedStatement ps, ResultSet rset)
    {
        try
        {
            // Result set and statement close before the connection. Failures there are ignored, so
            // the connection is still closed.
            if (rset != null)
                rset.close();
            if (ps != null)
                ps.close();
        }
        catch (SQLException e)
        {
            // closed with the connection
        }
        try
        {
            if (conn != null)
                conn.close();
        }
        catch (SQLException e)
        {
            // already closed
        }
    }

    /* ---------------------------------------------------------------- sites */

    /** The cached list of all sites (names, ids, status, delete flags, colours). */
    private QueryCacheResultSiteInfo getSites(IClientContext hContext) throws CMAppException
    {
        // The site list is table 2 of search 249's cache, fetched through ObjectAgent on every
        // site call.
        IBaseCache cache = ObjectAgent.getObjectCache(hContext, ALL_SITES);
        return (QueryCacheResultSiteInfo) ((QueryCache) cache).getTable(hContext, 2);
    }

    private static int indexOfID(QueryCacheResultSiteInfo sites, int siteID)
    {
        int[] ids = sites.getSiteIDs();
        // A linear scan that returns -1 when the id is absent. The index found is used on every
        // parallel site array.
        for (int i = 0; ids != null && i < ids.length; i++)
            if (ids[i] == siteID)
                return i;
        return -1;
    }

    private static int indexOfName(QueryCacheResultSiteInfo sites, String name)
    {
        String[] names = sites.getSiteNames();
        // Case-insensitive; only the wanted name is trimmed, not the stored names. A null name
        // gives -1.
        for (int i = 0; name != null && names != null && i < names.length; i++)
            if (names[i].equalsIgnoreCase(name.trim()))
                return i;
        return -1;
    }

    /** Name of the site, null when there is no such site. */
    public String getSiteNameByID(IClientContext ctx, int siteID) throws CMAppException
    {
        QueryCacheResultSiteInfo sites = getSites(ctx);
        int i = indexOfID(sites, siteID);
        return i < 0 ? null : sites.getSiteNames()[i];
    }

    /** Site id to name of the known sites among siteIDs. */
    public Map getSiteNameByIDs(IClientContext ctx, int[] siteIDs) throws CMAppException
    {
        QueryCacheResultSiteInfo sites = getSites(ctx);
        Map result = new HashMap();
        for (int j = 0; siteIDs != null && j < siteIDs.length; j++)
        {
            int i = indexOfID(sites, siteIDs[j]);
            if (i >= 0)
                result.put(new Integer(siteIDs[j]), sites.getSiteNames()[i]);
        }
        return result;
    }

    public int getSiteDeleteFlagByID(IClientContext ctx, int siteID) throws CMAppException
    {
        QueryCacheResultSiteInfo sites = getSites(ctx);
        int i = indexOfID(sites, siteID);
        // An unknown site gives delete flag 0.
        return i < 0 ? 0 : sites.getDeleteFlags()[i];
    }

    /** Id of the site, 0 when there is no site of that name. */
    public int getSiteIDByName(IClientContext ctx, String siteName) throws CMAppException
    {
        QueryCacheResultSiteInfo sites = getSites(ctx);
        int i = indexOfName(sites, siteName);
        return i < 0 ? 0 : sites.getSiteIDs()[i];
    }

    public int getSiteColorByName(IClientContext ctx, String siteName) throws CMAppException
    {
        QueryCacheResultSiteInfo sites = getSites(ctx);
        int i = indexOfName(sites, siteName);
        // An unknown name gives colour 0.
        return i < 0 ? 0 : sites.getColor()[i];
    }

    /** Site name to colour of every site not deleted. */
    public Map getSiteColors(IClientContext ctx) throws CMAppException
    {
        QueryCacheResultSiteInfo sites = getSites(ctx);
        Map result = new HashMap();
        String[] names = sites.getSiteNames();
        for (int i = 0; names != null && i < names.length; i++)
            if (sites.getDeleteFlags()[i] == 0)
                result.put(names[i], new Integer(sites.getColor()[i]));
        return result;
    }

    /** Status of the site (11973: enabled), 0 when there is no such site. */
    public int getSiteStatusByID(IClientContext ctx, int siteID) throws CMAppException
    {
        QueryCacheResultSiteInfo sites = getSites(ctx);
        int i = indexOfID(sites, siteID);
        return i < 0 ? 0 : sites.getSiteStatus()[i];
    }

    private static boolean matches(QueryCacheResultSiteInfo sites, int i, int flag)
    {
        // Deleted sites never match. Flag 1 also requires status 11973, and any other flag accepts
        // every undeleted site.
        if (sites.getDeleteFlags()[i] != 0)
            return false;
        return flag != SITES_ENABLED_ONLY || sites.getSiteStatus()[i] == SITE_ENABLED;
    }

    /**
     * The sites not deleted (flag 1: enabled ones only), by name; with withWildCard a first
     * entry "*" (id 0) stands for all sites.
     */
    public IDName[] getAllSites(IClientContext ctx, int flag, boolean withWildCard) throws CMAppException
    {
        QueryCacheResultSiteInfo sites = getSites(ctx);
        List result = new ArrayList();
        // The wildcard comes before the sites and is added regardless of them.
        if (withWildCard)
            result.add(new IDName(0, "*"));
        String[] names = sites.getSiteNames();
        for (int i = 0; names != null && i < names.length; i++)
            if (matches(sites, i, flag))
                result.add(new IDName(sites.getSiteIDs()[i], names[i]));
        return (IDName[]) result.toArray(new IDName[result.size()]);
    }

    /** The sites among siteIDs not deleted (flag 1: enabled ones only). */
    public IDName[] getSitesByIDs(IClientContext ctx, int[] siteIDs, int flag) throws CMAppException
    {
        QueryCacheResultSiteInfo sites = getSites(ctx);
        List result = new ArrayList();
        for (int j = 0; siteIDs != null && j < siteIDs.length; j++)
        {
            int i = indexOfID(sites, siteIDs[j]);
            // Results follow the order of siteIDs, not of the site list, and unknown ids are
            // skipped.
            if (i >= 0 && matches(sites, i, flag))
                result.add(new IDName(siteIDs[j], sites.getSiteNames()[i]));
        }
        return (IDName[]) result.toArray(new IDName[result.size()]);
    }

    /** Ids of the named sites not deleted (flag 1: enabled ones only); unknown names are left out. */
    public int[] getSiteIDsByNames(IClientContext ctx, String[] names, int flag) throws CMAppException
    {
        QueryCacheResultSiteInfo sites = getSites(ctx);
        List ids = new ArrayList();
        for (int j = 0; names != null && j < names.length; j++)
        {
            int i = indexOfName(sites, names[j]);
            // A name given twice adds its id twice.
            if (i >= 0 && matches(sites, i, flag))
                ids.add(new Integer(sites.getSiteIDs()[i]));
        }
        // Unboxes the collected ids into an int array in the same order.
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ((Integer) ids.get(i)).intValue();
        return result;
    }
}
