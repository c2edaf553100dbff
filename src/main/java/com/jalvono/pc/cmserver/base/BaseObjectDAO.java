/*
 * Persists one kind of object, stored in a main table plus optional companion tables, and manages
 * its optimistic version locks and the user-defined views kept in A_CONTENT_FOLDER and
 * A_CONTENT_FOLDER_MAP. Subclasses supply the base class ID, the create and delete flag masks and
 * the page, attachment and history DAOs. Table and column names are looked up from the base class
 * ID through BaseClassQueryUtil. createObject first builds batched INSERT text for the main table.
 * Then, as the create flags ask, it fills page two, page three, flex data and history, using a
 * subclass DAO when one is returned and this class's fallback SQL otherwise, and ends with
 * postCreation for each object. hardDeleteObject gathers every flagged delete into one statement,
 * while acquireLock checks stored versions against callers' versions under DAOUtil's row-lock SQL
 * and releaseLock raises the stored version.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The object's DAO defines the generic object methods:
 * some predefined queries for the standard tables and the standard object creation and deletion.
 * <br>Class name is BaseObjectDAO.
 */
public abstract class BaseObjectDAO extends BaseDAO {
    /**
     * Used by checkRelationshipsDependencies to log the stored-procedure call text before it is
     * prepared.
     */
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseObjectDAO.class.getName());

    private static final int PREDEFINED_VIEW = 0;
    /**
     * Written to RW_FLG by createView; deleteView removes only folder rows whose RW_FLG is 1, so
     * only views created with this value can be deleted there.
     */
    private static final int USERDEFINED_VIEW = 1;
    /**
     * Added to every generated view ID in createView, so a generator value of 5000 gives ROW_ID
     * 5600.
     */
    private static final int MAX_PREDEFINED_VIEWS = 600;

    /**
     * Delete flags are distinct powers of two so getDeleteFlags can OR several together, e.g.
     * FLAG_DELETE_P2 | FLAG_DELETE_ITEM_HISTORY = 8 + 32 = 40, and hardDeleteObject tests each bit
     * with a bitwise AND.
     */
    public static final int FLAG_DELETE_MSATT = 1;
    public static final int FLAG_DELETE_ATTACHMENT_MAP = 2;
    public static final int FLAG_DELETE_FOLDERING = 4;
    public static final int FLAG_DELETE_P2 = 8;
    public static final int FLAG_DELETE_P3 = 16;
    public static final int FLAG_DELETE_ITEM_HISTORY = 32;
    public static final int FLAG_DELETE_ITEM_HISTORY2 = 64;
    public static final int FLAG_DELETE_CHANGE_HISTORY = 128;
    public static final int FLAG_DELETE_WORKFLOW_PROCESS = 256;
    public static final int FLAG_DELETE_SIGNOFF = 512;
    public static final int FLAG_DELETE_VERSION = 1024;
    public static final int FLAG_DELETE_USER_ASSIGNMENT = 2048;

    /**
     * Create flags form a separate bit space whose values overlap the delete flags (1, 2, 4…), so
     * a mask from getCreateFlags must never be tested against FLAG_DELETE_* constants or the
     * reverse.
     */
    public static final int FLAG_CREATE_P2 = 1;
    public static final int FLAG_CREATE_P3 = 2;
    public static final int FLAG_CREATE_ITEM_HISTORY = 4;
    public static final int FLAG_CREATE_CHANGE_HISTORY = 8;
    public static final int FLAG_CREATE_VERSION = 16;

    /**
     * constructor does nothing.
     */
    protected BaseObjectDAO() {
    }

    /**
     * Returns the base class ID associated with this object type.
     * @return an object's class id.
     */
    public abstract int getBaseClassID();

    /**
     * Bitmask of FLAG_CREATE_* values, read once per createObject call to decide which companion
     * rows are written.
     */
    protected abstract int getCreateFlags();

    /**
     * get the Page One DAO object.
     * @return CoverPageDAO
     */
    public abstract BaseCoverPageDAO getCoverPageDAO();

    /**
     * get the Page Two DAO object.
     * @return PageTwoDAO
     */
    public abstract BasePageTwoDAO getPageTwoDAO();

    /**
     * get the Page Three DAO object.
     * @return PageThreeDAO
     */
    public abstract BasePageThreeDAO getPageThreeDAO();

    /**
     * Companion DAO for attachment data; the creation and deletion code here does not call it.
     */
    public abstract BaseAttachmentDAO getAttachmentDAO();

    /**
     * Used by createObject when FLAG_CREATE_ITEM_HISTORY is set; a null return makes it fall back
     * to createObjectItemHistory.
     */
    public abstract BaseHistoryDAO getHistoryDAO();

    /**
     * Maps each object ID (as Integer) to the value stored in the column that ADAtt gives for
     * classID and nameAttributeID. IDs with no row are missing from the map, and duplicate keys
     * collapse into one entry. An empty key array gives zero query runs and an empty map, though
     * the connection and attribute lookup still happen.
     */
    public final Map getNames(int classID, int nameAttributeID, CMObjectKey[] childKeys) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map nameMap = new HashMap();
        // the IDs are queried in chunks of 200 per IN list
        boolean exactlyDivisible = (childKeys.length % 200 == 0);
        // Ceiling division: 450 keys gives 450 / 200 = 2 with remainder 50, so 3 runs covering
        // [0,200), [200,400) and [400,450); exactly 400 keys gives 2 runs.
        int numberOfExecutes = exactlyDivisible ? childKeys.length / 200 : (childKeys.length / 200) + 1;

        try {
            con = getConnection();
            ADAtt att = ADAtt.getAttribute(classID, nameAttributeID);
            String tableName = att.getColTableName();
            String columnName = att.getColumnName();

            for (int loopIndex = 0; loopIndex < numberOfExecutes; loopIndex++) {
                int startIndex = loopIndex * 200;
                // The upper bound is clamped to the array length, so the last run of the 450-key
                // example ends at 450 rather than 600.
                int endIndex = ((childKeys.length < (loopIndex + 1) * 200) ? childKeys.length : ((loopIndex + 1) * 200));

                String sql = "SELECT " + columnName + ", ID FROM " + tableName + " WHERE ID IN (";
                // Emits endIndex - startIndex - 1 "?, " markers and then a closing "?)", so the
                // placeholder count always equals the keys in the run: 50 keys give 49 plus 1.
                for (int i = startIndex; i < endIndex - 1; i++) {
                    sql += "?, ";
                }
                sql += "?)";
                // Closes the statement and result set of the previous run before preparing the
                // next one while keeping the connection open; on the first run both are still
                // null.
                releaseResources(null, ps, rs);
                ps = con.prepareStatement(sql);
                // JDBC parameters are 1-based, so parameter i binds key startIndex + i - 1.
                for (int i = 1; i < endIndex - startIndex + 1; i++) {
                    int id = childKeys[startIndex + i - 1].getObjID();
                    ps.setInt(i, id);
                }

                rs = ps.executeQuery();
                while (rs.next()) {
                    String name = rs.getString(1);
                    int id = rs.getInt(2);
                    // A later row with the same ID overwrites the earlier name.
                    nameMap.put(new Integer(id), name);
                }
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            // Unlike the per-run release above, this one also gives back the connection, on both
            // the normal and the exception path.
            releaseResources(con, ps, rs);
        }
        return nameMap;
    }

    /**
     * Builds a literal INSERT with no bind parameters for one main-table row. It writes ID, class
     * and subclass as numbers, the object number as a quoted string escaped by TextUtility, a
     * flags string of 32 '0' characters and version 0, followed by any extra columns and values
     * that the class and subclass add. The result has the form INSERT INTO T (ID, CLASS, SUBCLASS,
     * NUM, FLAGS, OBJVERSION<extra>) VALUES (1001, 10, 20, '…', '000…0', 0<extra>).
     */
    protected SQLStatement getMultiCreateSQL(IClientContext context, int objID, int objClass, int subClass, String number) throws CMAppException {
        StringBuffer flags = new StringBuffer();
        // The FLAGS column always starts as 32 zero characters for a new object.
        for (int i = 0; i < 32; i++) {
            flags.append('0');
        }

        StringBuffer sql = new StringBuffer(128);
        sql.append("INSERT INTO ")
                .append(getTableName())
                .append(" (");
        sql.append(getIDColumn())
                .append(", ");
        sql.append(getClassColumn())
                .append(", ");
        sql.append(getSubclassColumn())
                .append(", ");
        sql.append(getObjectNumberColumn())
                .append(", ");
        sql.append(getObjectFlagsColumn())
                .append(", ");
        sql.append(getObjectVersionColumn());

        // The extra column text is appended right after the version column with no separator added
        // here, so any leading comma must come from genCreateColumnList, and it must list columns
        // in the same order as genCreateValuelist lists values.
        sql.append(genCreateColumnList(context, objClass, subClass));

        //start the value parameter list
        sql.append(") VALUES (");
        sql.append(objID)
                .append(", ");
        sql.append(objClass)
                .append(", ");
        sql.append(subClass)
                .append(", '");
        sql.append(TextUtility.parseEscapeSingleQuote(number))
                .append("', '");
        // Closes the flags literal and writes 0 as the starting OBJVERSION; createObject returns
        // IDs with version 0 to match.
        sql.append(flags)
                .append("', 0");

        sql.append(genCreateValuelist(context, objClass, subClass));

        sql.append(")");
        return new SQLStatement(sql.toString());
    }

    /**
     * Single-object form: each argument is wrapped in a one-element array and the first and only
     * created ID is returned.
     */
    public CMObjectID createObject(IClientContext context, int objID, int objClass, int subClass, String number) throws CMAppException {
        return createObject(context, new int[] {objID}, new int[] {objClass}, new int[] {subClass}, new String[] {number})[0];
    }

    /**
     * All four arrays must be non-null, non-empty and of equal length, or CMAppException 292 is
     * thrown before anything is written. Main-table rows are written first, then P1, page two,
     * page three, flex data, history and postCreation, each step covering the whole array.
     */
    public CMObjectID[] createObject(IClientContext context, int[] objID, int[] objClass, int[] subClass, String[] number) throws CMAppException {
        if (isIntArrayEmpty(objID) || isIntArrayEmpty(objClass) || isIntArrayEmpty(subClass) || isStrArrayEmpty(number)) {
            throw new CMAppException(292, PCMessagesI18N.APDM_INVALID_PARAM);
        }

        int objIDLength = objID.length;
        if (objIDLength != objClass.length || objIDLength != subClass.length || objIDLength != number.length) {
            throw new CMAppException(292, PCMessagesI18N.APDM_INVALID_PARAM);
        }

        int userID = context.getUserID();

        SQLStatement sql = new SQLStatement();
        SQLStatement tmpStatement = null;
        for (int i = 0; i < objIDLength; i++) {
            // The "&#$" separator goes between consecutive statements but not before indexes 0,
            // 200, 400 …, so those start their text without a leading separator.
            if (i % 200 != 0) {
                sql.append("&#$");
            }

            tmpStatement = getMultiCreateSQL(context, objID[i], objClass[i], subClass[i], number[i]);
            // A null statement from an overriding getMultiCreateSQL leaves the loop, so later
            // objects get no main-table insert from it, while the steps below still run over the
            // full arrays.
            if (tmpStatement == null) {
                break;
            }
            sql.append(tmpStatement.toString());

            // isReachMaxBatchSize decides from the index and total when the gathered text is sent;
            // after a send the buffer is cleaned so the next group starts empty.
            if (isReachMaxBatchSize(i, objIDLength)) {
                if (sql != null) {
                    try {
                        executeUpdate(sql);
                    } catch (SQLException e) {
                        throw new CMAppException(e);
                    }
                    sql.clean();
                }
            }
        }
        // Runs after the main-table inserts have been sent; the base per-object hook adds nothing
        // and returns 0, so only subclasses that override it write rows here.
        createObjectP1(context, objID, objClass, subClass, number);

        int createFlags = getCreateFlags();

        ArrayList agileFlextData = new ArrayList();
        // When a page-two DAO exists it inserts the rows and also gathers flex data for them;
        // otherwise createObjectP2 writes minimal PAGE_TWO rows and no flex data is gathered.
        if ((createFlags & FLAG_CREATE_P2) != 0) {
            BaseFlexTableDAO p2DAO = getPageTwoDAO();
            if (p2DAO != null) {
                p2DAO.insertRowCreate(context, objID, objClass, subClass, number);
                agileFlextData = p2DAO.getFlexTableDataForCreate(context, objID, objClass, subClass, objID, p2DAO.getTableID());
            } else {
                createObjectP2(context, objID, objClass, subClass, number);
            }
        }
        if ((createFlags & FLAG_CREATE_P3) != 0) {
            BaseFlexTableDAO p3DAO = getPageThreeDAO();
            if (p3DAO != null) {
                p3DAO.insertRowCreate(context, objID, objClass, subClass, number);
                // Page-three flex data is appended to the same list; if the page-two flag is
                // clear, the list is still the empty one created above.
                agileFlextData.addAll(p3DAO.getFlexTableDataForCreate(context, objID, objClass, subClass, objID, p3DAO.getTableID()));
            } else {
                createObjectP3(context, objID, objClass, subClass, number);
            }
        }

        // Flex data for both pages is written in one call, and only when either page produced
        // some.
        if (agileFlextData.size() > 0) {
            AgileFlexUtil.createObjectAgileFlextTable(context, agileFlextData);
        }

        // Item history takes precedence: change history is written only when
        // FLAG_CREATE_ITEM_HISTORY is clear, so at most one history table gets rows.
        if ((createFlags & FLAG_CREATE_ITEM_HISTORY) != 0) {
            BaseTableDAO hDAO = getHistoryDAO();
            if (hDAO != null) {
                hDAO.insertRowCreate(context, objID, objClass, subClass, number);
            } else {
                createObjectItemHistory(context, objID, objClass, subClass, number);
            }
        } else if ((createFlags & FLAG_CREATE_CHANGE_HISTORY) != 0) {
            // A DAO whose create flags include FLAG_CREATE_CHANGE_HISTORY without
            // FLAG_CREATE_ITEM_HISTORY must be a BaseRouteDAO, or this cast throws
            // ClassCastException.
            BaseTableDAO hDAO = ((BaseRouteDAO) this).getChangeHistoryDAO();
            if (hDAO != null) {
                hDAO.insertRowCreate(context, objID, objClass, subClass, number);
            } else {
                createObjectChangeHistory(context, objID, objClass, subClass, number);
            }
        }

        CMObjectID[] cmObjectIDList = new CMObjectID[objIDLength];
        CMObjectID cmObjectID = null;
        for (int i = 0; i < objIDLength; i++) {
            // Version 0 matches the OBJVERSION inserted by getMultiCreateSQL, so a later
            // acquireLock with these IDs finds matching versions.
            cmObjectID = new CMObjectID(objClass[i], objID[i], subClass[i], 0, false);
            // postCreation runs once per object in array order, only after every table above has
            // been written.
            postCreation(context, cmObjectID);
            cmObjectIDList[i] = cmObjectID;
        }
        return cmObjectIDList;
    }

    /**
     * Per-object hook for extra creation rows; returns the number of rows written, which is 0
     * here.
     */
    protected int createObjectP1(IClientContext context, int objID, int objClass, int subClass, String number) throws CMAppException {
        return 0;
    }

    /**
     * Calls the per-object hook for each index and sums the counts; it reads objClass, subClass
     * and number at the same indexes, so those arrays must be at least as long as objID, as
     * createObject checks.
     */
    protected int createObjectP1(IClientContext context, int[] objID, int[] objClass, int[] subClass, String[] number) throws CMAppException {
        int objLength = objID.length;
        int affectedRows = 0;
        for (int i = 0; i < objLength; i++) {
            affectedRows += createObjectP1(context, objID[i], objClass[i], subClass[i], number[i]);
        }
        return affectedRows;
    }

    /**
     * Writes one PAGE_TWO row holding the ID, the class and the creating user from the context;
     * subClass and number are not stored. Returns the driver's update count.
     */
    protected int createObjectP2(IClientContext context, int objID, int objClass, int subClass, String number) throws CMAppException {
        StringBuffer sql = new StringBuffer(128);
        sql.append("INSERT INTO PAGE_TWO (ID, CLASS, CREATE_USER");
        sql.append(") VALUES (?, ?, ?");
        sql.append(")");

        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());

            int index = 1;
            ps.setInt(index++, objID);
            ps.setInt(index++, objClass);
            ps.setInt(index++, context.getUserID());

            updateCount = ps.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
        return updateCount;
    }

    /**
     * Batched form of the page-two insert: one prepared statement is reused for all rows, and
     * isReachMaxBatchSize decides when the queued rows are executed.
     */
    protected int createObjectP2(IClientContext context, int[] objID, int[] objClass, int[] subClass, String[] number) throws CMAppException {
        StringBuffer sql = new StringBuffer(128);
        sql.append("INSERT INTO PAGE_TWO (ID, CLASS, CREATE_USER");
        sql.append(") VALUES (?, ?, ?");
        sql.append(")");

        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());

            int objIDLength = objID.length;
            for (int i = 0; i < objIDLength; i++) {
                int index = 1;
                ps.setInt(index++, objID[i]);
                ps.setInt(index++, objClass[i]);
                // The creating user is the same for every row because it comes from the single
                // context.
                ps.setInt(index++, context.getUserID());

                ps.addBatch();

                if (isReachMaxBatchSize(i, objIDLength)) {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
            // Reports the number of objects given, not the counts returned by executeBatch.
            updateCount = objIDLength;
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
        return updateCount;
    }

    /**
     * Writes one PAGE_THREE row with only the ID and the class, returning the driver's update
     * count.
     */
    protected int createObjectP3(IClientContext context, int objID, int objClass, int subClass, String number) throws CMAppException {
        String sql = "INSERT INTO PAGE_THREE (ID, CLASS) VALUES (?, ?)";

        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            int index = 1;
            ps.setInt(index++, objID);
            ps.setInt(index++, objClass);

            updateCount = ps.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
        return updateCount;
    }

    /**
     * Batched form of the page-three insert, flushed whenever isReachMaxBatchSize says so, and
     * returning the array length as its count.
     */
    protected int createObjectP3(IClientContext context, int[] objID, int[] objClass, int[] subClass, String[] number) throws CMAppException {
        String sql = "INSERT INTO PAGE_THREE (ID, CLASS) VALUES (?, ?)";

        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            int objIDLength = objID.length;
            for (int i = 0; i < objIDLength; i++) {
                int index = 1;
                ps.setInt(index++, objID[i]);
                ps.setInt(index++, objClass[i]);

                ps.addBatch();

                if (isReachMaxBatchSize(i, objIDLength)) {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
            updateCount = objIDLength;
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
        return updateCount;
    }

    /**
     * Writes one creation entry in ITEM_HISTORY with a new row ID, the user's ID and full name, a
     * fixed action code and three time values. TIMESTAMP is server time, LOCAL_DATE is server time
     * shifted by the user's time-zone offset, and TIMEZONE is that offset negated in minutes. This
     * single form does not fill the CLASS column, unlike the batched form.
     */
    protected int createObjectItemHistory(IClientContext context, int objID, int objClass, int subClass, String number) throws CMAppException {
        String sql = "INSERT INTO ITEM_HISTORY "
                + "(ID, ITEM, USER_ID, USER_NAME, ACTION, TIMESTAMP, LOCAL_DATE, TIMEZONE) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            int rowID = BaseServiceUtils.getUniqueIDForItem_HISTORY();
            int userID = context.getUserID();
            VOUserInfo userInfo = getUserProfile(context, userID);
            String username = userInfo.getFullName();
            int action = 8;
            long currentTime = AServerDate.parseCurrentDate().getTime();
            // The offset is in milliseconds, as the division by 60000 below shows: an offset of
            // 3,600,000 puts LOCAL_DATE one hour after TIMESTAMP.
            int timeZoneOffset = AServerDate.getTimeZoneOffset(context.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving());
            long clientTime = currentTime + timeZoneOffset;
            // Integer division truncates toward zero: an offset of 19,800,000 ms gives -330, and
            // 3,600,000 gives -60.
            int timeZone = -timeZoneOffset / 60000;

            int index = 1;
            ps.setInt(index++, rowID);
            ps.setInt(index++, objID);
            ps.setInt(index++, userID);
            ps.setString(index++, username);
            ps.setInt(index++, action);
            ps.setTimestamp(index++, new Timestamp(currentTime));
            ps.setTimestamp(index++, new Timestamp(clientTime));
            ps.setInt(index++, timeZone);

            updateCount = ps.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
        return updateCount;
    }

    /**
     * Batched item history: the user profile, time values and offset are computed once, so every
     * row in the call carries the same timestamps, while each row gets its own ID and also stores
     * the class.
     */
    protected int createObjectItemHistory(IClientContext context, int[] objID, int[] objClass, int[] subClass, String[] number) throws CMAppException {
        String sql = "INSERT INTO ITEM_HISTORY "
                + "(ID, ITEM, CLASS, USER_ID, USER_NAME, ACTION, TIMESTAMP, LOCAL_DATE, TIMEZONE) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            int rowID = 0;
            int userID = context.getUserID();
            VOUserInfo userInfo = getUserProfile(context, userID);
            String username = userInfo.getFullName();
            int action = 8;
            long currentTime = AServerDate.parseCurrentDate().getTime();
            int timeZoneOffset = AServerDate.getTimeZoneOffset(context.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving());
            long clientTime = currentTime + timeZoneOffset;
            int timeZone = -timeZoneOffset / 60000;

            int objIDLength = objID.length;
            for (int i = 0; i < objIDLength; i++) {
                int index = 1;
                // A fresh ID is drawn for every row so the batched rows do not share a primary
                // key.
                rowID = BaseServiceUtils.getUniqueIDForItem_HISTORY();

                ps.setInt(index++, rowID);
                ps.setInt(index++, objID[i]);
                ps.setInt(index++, objClass[i]);
                ps.setInt(index++, userID);
                ps.setString(index++, username);
                ps.setInt(index++, action);
                ps.setTimestamp(index++, new Timestamp(currentTime));
                ps.setTimestamp(index++, new Timestamp(clientTime));
                ps.setInt(index++, timeZone);

                ps.addBatch();

                // Flushes the queued rows when isReachMaxBatchSize reports the limit for this
                // index and total.
                if (isReachMaxBatchSize(i, objIDLength)) {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
            updateCount = objIDLength;
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
        return updateCount;
    }

    /**
     * Writes one CHANGE_HISTORY creation entry keyed by CHANGE_ID = objID and CLASS_ID = objClass,
     * with previous status 0, a fixed event type and the same three time values as the
     * item-history insert.
     */
    protected int createObjectChangeHistory(IClientContext context, int objID, int objClass, int subClass, String number) throws CMAppException {
        String sql = "INSERT INTO CHANGE_HISTORY "
                + "(ID, CHANGE_ID, CLASS_ID, PREV_STATUS, USER_ID, USER_NAME, EVENT_TYPE, TIMESTAMP, LOCAL_DATE, TIMEZONE) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            int rowID = BaseServiceUtils.getUniqueIDForChange_HISTORY();
            int previousStatus = 0;
            int userID = context.getUserID();
            VOUserInfo userInfo = getUserProfile(context, userID);
            String username = userInfo.getFullName();
            long currentTime = AServerDate.parseCurrentDate().getTime();
            int eventType = 29;
            int timeZoneOffset = AServerDate.getTimeZoneOffset(context.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving());
            long clientTime = currentTime + timeZoneOffset;
            int timeZone = -timeZoneOffset / 60000;

            int index = 1;
            ps.setInt(index++, rowID);
            ps.setInt(index++, objID);
            ps.setInt(index++, objClass);
            ps.setInt(index++, previousStatus);
            ps.setInt(index++, userID);
            ps.setString(index++, username);
            ps.setInt(index++, eventType);
            ps.setTimestamp(index++, new Timestamp(currentTime));
            ps.setTimestamp(index++, new Timestamp(clientTime));
            ps.setInt(index++, timeZone);

            updateCount = ps.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
        return updateCount;
    }

    /**
     * Batched change history: shared user and time values, one new row ID per object, flushed by
     * isReachMaxBatchSize, and returning the array length.
     */
    protected int createObjectChangeHistory(IClientContext context, int[] objID, int[] objClass, int[] subClass, String[] number) throws CMAppException {
        String sql = "INSERT INTO CHANGE_HISTORY "
                + "(ID, CHANGE_ID, CLASS_ID, PREV_STATUS, USER_ID, USER_NAME, EVENT_TYPE, TIMESTAMP, LOCAL_DATE, TIMEZONE) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            int rowID = 0;
            int previousStatus = 0;
            int userID = context.getUserID();
            VOUserInfo userInfo = getUserProfile(context, userID);
            String username = userInfo.getFullName();
            long currentTime = AServerDate.parseCurrentDate().getTime();
            int eventType = 29;
            int timeZoneOffset = AServerDate.getTimeZoneOffset(context.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving());
            long clientTime = currentTime + timeZoneOffset;
            int timeZone = -timeZoneOffset / 60000;

            int objIDLength = objID.length;
            for (int i = 0; i < objIDLength; i++) {
                int index = 1;
                rowID = BaseServiceUtils.getUniqueIDForChange_HISTORY();

                ps.setInt(index++, rowID);
                ps.setInt(index++, objID[i]);
                ps.setInt(index++, objClass[i]);
                ps.setInt(index++, previousStatus);
                ps.setInt(index++, userID);
                ps.setString(index++, username);
                ps.setInt(index++, eventType);
                ps.setTimestamp(index++, new Timestamp(currentTime));
                ps.setTimestamp(index++, new Timestamp(clientTime));
                ps.setInt(index++, timeZone);

                ps.addBatch();

                if (isReachMaxBatchSize(i, objIDLength)) {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
            updateCount = objIDLength;
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
        return updateCount;
    }

    /**
     * Hook run for each created object after all creation rows exist; the base form passes the new
     * ID to the inherited tokenize.
     */
    public void postCreation(IClientContext context, CMObjectID cmObjectID) throws CMAppException {
        tokenize(context, cmObjectID);
    }

    /**
     * Starts with the main-table delete from getMultiDeleteSQL and appends one delete per
     * companion table whose bit is set in getDeleteFlags. Everything is sent in a single
     * executeUpdate, then postDeletion runs and notification rows are removed. It returns true
     * whenever no exception is thrown.
     */
    public boolean hardDeleteObject(IClientContext context, int objectID, int classID) throws CMAppException {
        SQLStatement deleteStatement = getMultiDeleteSQL(objectID, classID);

        int deleteFlags = getDeleteFlags();
        if ((deleteFlags & FLAG_DELETE_MSATT) != 0) {
            deleteStatement.appendDeleteStatement("msAtt");
            deleteStatement.append(new SQLCondition("parentID", "=", objectID));
        }
        if ((deleteFlags & FLAG_DELETE_ATTACHMENT_MAP) != 0) {
            deleteStatement.appendDeleteStatement("attachment_map");
            deleteStatement.append(new SQLCondition("parent_ID", "=", objectID));
        }
        if ((deleteFlags & FLAG_DELETE_FOLDERING) != 0) {
            deleteStatement.appendDeleteStatement("foldering");
            // Foldering rows are matched on both object and class, while the msAtt and
            // attachment_map rows above match on the parent ID alone.
            deleteStatement.append(new SQLCondition("objectID", "=", objectID).add("classID", "=", classID));
        }

        if ((deleteFlags & FLAG_DELETE_P2) != 0) {
            deleteStatement.appendDeleteStatement("page_two");
            deleteStatement.append(new SQLCondition("id", "=", objectID).add("class", "=", classID));
        }

        if ((deleteFlags & FLAG_DELETE_P3) != 0) {
            deleteStatement.appendDeleteStatement("page_three");
            deleteStatement.append(new SQLCondition("id", "=", objectID).add("class", "=", classID));
        }

        // Flex rows in agile_flex are tied to FLAG_DELETE_P2 and have no flag of their own, so
        // they go whenever page-two rows go.
        if ((deleteFlags & FLAG_DELETE_P2) != 0) {
            deleteStatement.appendDeleteStatement("agile_flex");
            deleteStatement.append(new SQLCondition("id", "=", objectID).add("class", "=", classID));
        }

        // item_history2 must be deleted before item_history because its condition selects event
        // IDs from this item's item_history rows; in the opposite order the subquery would find
        // nothing.
        if ((deleteFlags & FLAG_DELETE_ITEM_HISTORY2) != 0) {
            SQLStatement subStatement = new SQLStatement();
            subStatement.appendSelectStatement("item_history", new String[]{"id"}).append(new SQLCondition("item", "=", objectID));
            deleteStatement.appendDeleteStatement("item_history2");
            deleteStatement.append(new SQLCondition("event_id", "in", subStatement.toString()));
        }
        if ((deleteFlags & FLAG_DELETE_ITEM_HISTORY) != 0) {
            deleteStatement.appendDeleteStatement("item_history");
            deleteStatement.append(new SQLCondition("item", "=", objectID));
        }

        if ((deleteFlags & FLAG_DELETE_CHANGE_HISTORY) != 0) {
            deleteStatement.appendDeleteStatement("change_history");
            deleteStatement.append(new SQLCondition("change_id", "=", objectID));
        }

        if ((deleteFlags & FLAG_DELETE_WORKFLOW_PROCESS) != 0) {
            deleteStatement.appendDeleteStatement("workflow_process");
            deleteStatement.append(new SQLCondition("change_id", "=", objectID));
        }

        if ((deleteFlags & FLAG_DELETE_SIGNOFF) != 0) {
            deleteStatement.appendDeleteStatement("signoff");
            deleteStatement.append(new SQLCondition("change_id", "=", objectID));
        }

        if ((deleteFlags & FLAG_DELETE_USER_ASSIGNMENT) != 0) {
            deleteStatement.appendDeleteStatement("user_assignment");
            deleteStatement.append(new SQLCondition("objectID", "=", objectID));
        }

        try {
            executeUpdate(deleteStatement);
            // postDeletion runs only after the combined delete returns without an SQLException.
            postDeletion(context, objectID, classID);
        } catch (SQLException e) {
            throw new CMAppException(e);
        }
        // Runs only after a successful delete; deleteObjNotification prints and swallows its own
        // errors, so it cannot change the result returned here.
        deleteObjNotification(objectID);
        return true;
    }

    /**
     * Hook run after the combined delete; the base form passes class and object ID to the
     * inherited tokenize.
     */
    public void postDeletion(IClientContext context, int objectID, int classID) throws CMAppException {
        tokenize(context, classID, objectID);
    }

    /**
     * Bitmask of FLAG_DELETE_* values read once per hardDeleteObject call.
     */
    protected abstract int getDeleteFlags();

    /**
     * The first statement of a hard delete removes the main-table row matched by its ID column
     * only, without a class condition; subclasses can override it to add more.
     */
    protected SQLStatement getMultiDeleteSQL(int objectID, int classID) throws CMAppException {
        SQLStatement stmt = new SQLStatement();
        stmt.appendDeleteStatement(getTableName());
        stmt.append(new SQLCondition(getIDColumn(), objectID));
        return stmt;
    }

    /**
     * When the lookup for this DAO's base class fails, the stack trace is printed and null is
     * returned instead of throwing, and the same holds for the four column lookups below.
     */
    public String getTableName() {
        try {
            return BaseClassQueryUtil.getTableName(this.getBaseClassID());
        } catch (CMAppException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Name of the object-number column for this base class, used by getMultiCreateSQL and
     * prepareQuery.
     */
    public String getObjectNumberColumn() {
        try {
            return BaseClassQueryUtil.getObjNameColumnName(this.getBaseClassID());
        } catch (CMAppException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDescriptionColumn() {
        try {
            return BaseClassQueryUtil.getDescColumnName(this.getBaseClassID());
        } catch (CMAppException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * ID column for this base class, used by every statement here that matches the main table by
     * object ID.
     */
    public String getIDColumn() {
        try {
            return BaseClassQueryUtil.getIDColumnName(this.getBaseClassID());
        } catch (CMAppException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getClassColumn() {
        try {
            return BaseClassQueryUtil.getClassColumnName(this.getBaseClassID());
        } catch (CMAppException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * These four column names are fixed for every base class, unlike the looked-up ones above.
     */
    public String getSubclassColumn() {
        return "SUBCLASS";
    }

    /**
     * The version column is read by acquireLock and incremented by releaseLock, and is set to 0 on
     * creation.
     */
    public String getObjectVersionColumn() {
        return "OBJVERSION";
    }

    public String getDeleteFlagColumn() {
        return "DELETE_FLAG";
    }

    public String getObjectFlagsColumn() {
        return "FLAGS";
    }

    /**
     * Builds the SELECT prefix shared by object queries: ID, class, subclass, version, a fifth
     * status-like value, the number column, FROM the table aliased A, ending in " WHERE " so the
     * caller appends conditions. The number column and table come from this DAO's base class, not
     * from the baseClass argument. For 4 it gives "SELECT A.ID, 4, 4, A.OBJVERSION, 0 , <num> FROM
     * <table> A WHERE ".
     */
    public String prepareQuery(int baseClass) throws CMAppException {
        StringBuffer sqlCmd = new StringBuffer(128);

        switch (baseClass) {
            case 4:
                // For this base class the class and subclass values are the constant 4 and the
                // fifth value is always 0.
                sqlCmd.append("SELECT A.ID, ").append(4).append(", ").append(4).append(", A.OBJVERSION, 0 ");
                break;
            case 5:
                /* the base object type 5 is used for both the class and subclass columns */
                sqlCmd.append("SELECT A.ID, ").append(5)
                .append(", ").append(5);
                sqlCmd.append(", OBJVERSION, 0 ");
                break;
            case 16423:
                // The fifth value here is derived by subtracting a constant from the life-state
                // column, so a PJ_LIFE_STATE of 1 yields 0; the next three cases use the same
                // pattern with other columns and constants.
                sqlCmd.append("SELECT A.PJ_PK, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.PJ_LIFE_STATE - 1 ");
                break;
            case 17544:
                sqlCmd.append("SELECT A.ORG_PK, A.CLASS, A.ORG_SUPPLIER_TYPE, A.OBJVERSION, A.ORG_STATUS-3 ");
                break;
            case 16428:
                sqlCmd.append("SELECT A.RHEA_PK, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.RHEA_LIFE_STATE - 4 ");
                break;
            case 16616:
                sqlCmd.append("SELECT A.RH_PK, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.RH_LIFE_STATE - 4 ");
                break;

            case 931:
            case 901:
            case 3091:
            case 3103:
            case 10309:
            case 1435:
            case 1476:
            case 4010:
            case 4974:
            case 4750:
            case 6145:
            case 11595:
            case 11749:
            case 12650:
            case 11976:
                // Each base class in this list reads its own CLASS, SUBCLASS, OBJVERSION and
                // DELETE_FLAG columns with no derivation.
                sqlCmd.append("SELECT A.ID, A.CLASS, A.SUBCLASS, A.OBJVERSION, A.DELETE_FLAG ");
                break;
            default:
                // Any base class not listed prints a stack trace and fails with CMAppException
                // 302.
                new Exception().printStackTrace();
                throw new CMAppException(302, PCMessagesI18N.APDM_INVALIDCLASSNAME);
        }

        sqlCmd.append(", ")
                .append(getObjectNumberColumn())
                .append(" FROM ")
                .append(getTableName())
                .append(" A WHERE ");
        return sqlCmd.toString();
    }

    /**
     * Single-ID form; returns 0 on success and the negative SQL error code without throwing.
     */
    public int acquireLock(IClientContext context, CMObjectID id) throws CMAppException {
        return acquireLock(context, new CMObjectID[]{id});
    }

    /**
     * Builds a placeholder list: size 3 gives " IN (  ?, ?, ? )", and size 0 gives " IN (  )".
     */
    private String prepareInClause(int size) {
        StringBuffer inClause = new StringBuffer(" IN ( ");
        for (int counter = 0; counter < size; counter++) {
            inClause.append(" ?");
            if (counter < size - 1) {
                inClause.append(",");
            }
        }
        inClause.append(" )");
        return inClause.toString();
    }

    /**
     * Checks in batches of 100 that each object's stored version equals the version the caller
     * holds, and stops at the first error. It returns 0 on success and -103 on SQL failure without
     * throwing. A missing row throws CMAppException 380 naming the object, and a version mismatch
     * refreshes the cache and throws 531. A caller version of -109 is replaced by the stored one.
     */
    public int acquireLock(IClientContext context, CMObjectID[] ids) throws CMAppException {
        final int ERROR_NONE = 0;
        final int ERROR_ID_NOT_FOUND = -101;
        final int ERROR_VERSION_NOT_MATCH = -102;
        final int ERROR_SQL = -103;

        final int BATCH_SIZE = 100;

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        CMObjectID id = null;
        int objVersion = -1;
        int errorCode = ERROR_NONE;
        try {
            conn = SQLHelper.getConnection();
            // The connection is put through DAOUtil.setNoWait before the lock queries and restored
            // by releaseNoWait in the finally block below.
            DAOUtil.setNoWait(conn);

            // The errorCode test ends the batches as soon as one reports an error; 250 IDs run at
            // offsets 0, 100 and 200 with sizes 100, 100 and 50.
            for (int offset = 0; offset < ids.length && errorCode >= 0; offset += BATCH_SIZE) {
                int size = offset + BATCH_SIZE > ids.length ? ids.length - offset : BATCH_SIZE;
                try {
                    StringBuffer sql = new StringBuffer(32);
                    sql.append("SELECT ")
                            .append(getObjectVersionColumn())
                            .append("," + getIDColumn())
                            .append(" FROM ")
                            .append(getTableName());
                    sql.append(" WHERE ")
                            .append(getIDColumn())
                            .append(prepareInClause(size));
                    // The select text is wrapped by DAOUtil.getRowLockSQL before preparing, so
                    // each batch locks the rows it reads.
                    ps = conn.prepareStatement(DAOUtil.getRowLockSQL(sql.toString()));

                    // Keyed by the object ID as Long so rows can be matched back to the caller's
                    // CMObjectID; duplicate IDs in the input keep only the last one.
                    HashMap inVersionLookup = new HashMap();
                    for (int counter = 0; counter < size; counter++) {
                        CMObjectID objID = ids[counter + offset];
                        ps.setInt(counter + 1, objID.getObjectID());
                        inVersionLookup.put(new Long(objID.getObjectID()), objID);
                    }

                    rset = ps.executeQuery();
                    // Stops reading at the first mismatch, leaving id as the mismatching object
                    // and objVersion as its stored version for the cache refresh below.
                    while (errorCode >= 0 && rset.next()) {
                        objVersion = rset.getInt(1);

                        int objID = rset.getInt(2);
                        id = (CMObjectID) inVersionLookup.get(new Long(objID));
                        int inVersion = id.getVersion();

                        // -109 accepts any stored version and adopts it
                        if (inVersion == -109) {
                            id.setVersion(objVersion);
                        } else if (objVersion != inVersion) {
                            errorCode = ERROR_VERSION_NOT_MATCH;
                        }
                        // Each matched ID is removed, so what remains after the loop are IDs with
                        // no stored row.
                        inVersionLookup.remove(new Long(objID));
                    }

                    // Only one of the missing IDs is reported, taken from the remaining map
                    // values.
                    if (errorCode >= 0 && !inVersionLookup.isEmpty()) {
                        id = (CMObjectID) inVersionLookup.values().iterator().next();
                        errorCode = ERROR_ID_NOT_FOUND;
                    }
                } catch (SQLException e) {
                    // An SQL failure in a batch becomes -103, which also stops further batches.
                    errorCode = ERROR_SQL;
                } finally {
                    BaseSQLHelper.close(null, ps, rset);
                }
            }
        } catch (SQLException sqe) {
            errorCode = ERROR_SQL;
        } finally {
            // Runs on every path, before the connection is closed, so the no-wait setting does not
            // stay on it.
            DAOUtil.releaseNoWait(conn);
            BaseSQLHelper.close(conn, null, null);
        }


        // The default branch is reached only if errorCode holds a value not listed above.
        switch (errorCode) {
            case ERROR_NONE:
                return errorCode;
            case ERROR_ID_NOT_FOUND:
                throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED_NAME, id.toString());
            case ERROR_VERSION_NOT_MATCH:
                // The cache entry for the mismatching object is checked against the stored version
                // before the mismatch is reported.
                BaseCacheUtil.validateObjectCache(context, id, objVersion);
                throw new CMAppException(531, PCMessagesI18N.APDM_OBJVERSION_MISMATCH);
            // SQL failures come back as -103 rather than an exception, so callers must treat a
            // negative return as failure.
            case ERROR_SQL:
                return errorCode;
            default:
                throw new CMDebugException("error code not defined");
        }
    }

    /**
     * Raises the stored version by one, treating NULL as 0 through the function named by
     * DAOUtil.isNull(), so NULL becomes 1 and 5 becomes 6. When exactly one row changes, the
     * caller's CMObjectID version is advanced to match. Zero or several updated rows give status
     * -1, which is ignored, and only an SQL failure (-2) throws CMAppException 512.
     */
    public void releaseLock(IClientContext context, CMObjectID id) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        int status = 0;
        try {
            StringBuffer sql = new StringBuffer(32);
            sql.append("UPDATE ")
                    .append(getTableName())
                    .append(" SET ")
                    .append(getObjectVersionColumn())
                    .append(" = ")
                    .append(DAOUtil.isNull())
                    .append(" ( ")
                    .append(getObjectVersionColumn())
                    .append(" , 0) + 1")
                    .append(" WHERE ")
                    .append(getIDColumn())
                    .append(" = ?");
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, id.getObjectID());
            if (ps.executeUpdate() != 1) {
                status = -1;
            } else {
                id.updateVersion();
            }
        } catch (SQLException e) {
            status = -2;
        } finally {
            BaseSQLHelper.close(conn, ps, null);
        }

        // Status -1 passes silently, so releasing an object whose row no longer exists does not
        // fail.
        if (status != 0 && status != -1) {
            throw new CMAppException(512, PCMessagesI18N.APDM_RELEASE_DBLOCK_FAILED);
        }
    }

    /**
     * Batched release: each in-memory version is advanced as its ID is queued, before executeBatch
     * runs, and per-row update counts are not checked as they are in the single form.
     */
    public void releaseLock(IClientContext context, List ids) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        int status = 0;
        try {
            StringBuffer sql = new StringBuffer(32);
            sql.append("UPDATE ")
                    .append(getTableName())
                    .append(" SET ")
                    .append(getObjectVersionColumn())
                    .append(" = ")
                    .append(DAOUtil.isNull())
                    .append("( ")
                    .append(getObjectVersionColumn())
                    .append(" , 0) + 1")
                    .append(" WHERE ")
                    .append(getIDColumn())
                    .append(" = ?");
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());

            for (int i = 0; i < ids.size(); i++) {
                CMObjectID id = (CMObjectID) ids.get(i);
                ps.setInt(1, id.getObjectID());
                ps.addBatch();
                id.updateVersion();
            }

            ps.executeBatch();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, null);
        }
    }

    /**
     * Sets DELETE_FLAG to 1 when marking and to NULL rather than 0 when clearing, and returns true
     * when at least one row changed.
     */
    public boolean updateDeleteFlag(CMObjectID objID, boolean bDeleteFlag) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        int updateCount = 0;
        try {
            StringBuffer sql = new StringBuffer(32);
            sql.append("UPDATE ")
                    .append(getTableName())
                    .append(" SET DELETE_FLAG = ").append(bDeleteFlag ? "1 " : "NULL ")
                    .append("WHERE " + getIDColumn() + " = ?");
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objID.getObjectID());
            updateCount = ps.executeUpdate();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, null);
        }
        return updateCount > 0;
    }

    /**
     * True when any RELATIONSHIP row names the object with a matching type on either the CTR or
     * the EFF side; an SQL failure returns false, which is the same result as having no reference.
     */
    public boolean hasReferenceInRelationshipTable(CMObjectID objID) throws CMAppException {
        int objectid = objID.getObjectID();
        int classid = objID.getObjClass();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT ID FROM RELATIONSHIP WHERE (CTR_OBJID = ? AND CTR_OBJTYPE = ?) OR (EFF_OBJID = ? AND EFF_OBJTYPE = ?)");
            ps.setInt(1, objectid);
            ps.setInt(2, classid);
            ps.setInt(3, objectid);
            ps.setInt(4, classid);
            rset = ps.executeQuery();
            return rset.next();
        } catch (SQLException e) {
            return false;
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * Source of new row IDs for views and view mappings.
     */
    protected int genNewObjectID() throws CMAppException {
        return IDGenerator.getID(1);
    }

    /**
     * Table ID 0 selects the main table; the value-list method below fetches the same attribute
     * IDs the same way, so columns and values line up in getMultiCreateSQL.
     */
    public String genCreateColumnList(IClientContext hContext, int classID, int subClass) throws CMAppException {
        int tableId = 0;
        int[] attIds = getAllClassTableAttributeIds(hContext, classID, subClass, tableId);
        return genCreateColumnList(hContext, classID, subClass, tableId, getTableName(), attIds);
    }

    public String genCreateValuelist(IClientContext hContext, int classID, int subClass) throws CMAppException {
        int tableId = 0;
        int[] attIds = getAllClassTableAttributeIds(hContext, classID, subClass, tableId);
        return genCreateValuelist(hContext, classID, subClass, tableId, getTableName(), attIds);
    }

    /**
     * Both null and zero length count as empty, so createObject rejects either one.
     */
    private boolean isIntArrayEmpty(int[] intArray) {
        return (intArray == null || intArray.length == 0);
    }

    private boolean isStrArrayEmpty(String[] strArray) {
        return (strArray == null || strArray.length == 0);
    }

    /**
     * Creates a user defined view; IDs are offset past the predefined views.
     * @param name
     * @param tableId
     * @param classId
     * @param view_obj_id
     */
    public long createView(String name, int tableId, int classId, long view_obj_id)
            throws Exception {
        // Inserts the folder row with RW_FLG = USERDEFINED_VIEW and SEPARATOR_FLG = 0.
        String SQL = "INSERT INTO A_CONTENT_FOLDER" + "(ROW_ID, " + "NAME, "
                + "TYPE_CD, " + "OBJ_CLASS_ID, " + "OBJ_ID, " + "RW_FLG, "
                + "SEPARATOR_FLG)" + "VALUES (?, ?, ?, ?, ?, ?, ?)";
        Connection conn = null;
        PreparedStatement pStmt = null;
        // The ID is generated before the try, so a generator failure propagates, while any failure
        // of the insert is printed and the ID is still returned, leaving the caller unable to tell
        // whether the row exists.
        long id = this.genNewObjectID() + MAX_PREDEFINED_VIEWS;
        try {
            conn = SQLHelper.getConnection();
            pStmt = conn.prepareStatement(SQL);
            int i = 1;
            pStmt.setLong(i++, id);
            pStmt.setString(i++, name);
            pStmt.setInt(i++, tableId);
            pStmt.setInt(i++, classId);
            pStmt.setLong(i++, view_obj_id);
            pStmt.setInt(i++, USERDEFINED_VIEW);
            pStmt.setInt(i++, 0);
            pStmt.executeUpdate();
        } catch (Exception se) {
            se.printStackTrace();
            return id;
        } finally {
            BaseSQLHelper.close(conn, pStmt, null);
        }
        return id;
    }

    /**
     * Adds the relationships to the view, skipping those already mapped.
     * @param userID
     * @param keys
     * @param relationshipIds
     * @param viewID
     */
    public void addToView(int userID, CMObjectKey[] keys, int[] relationshipIds, int viewID)
            throws Exception {
        // INSERT … SELECT … HAVING COUNT(*) = 0 yields one row when no mapping for this view and
        // relationship ID exists and none when one exists, so only new mappings are inserted. keys
        // and relationshipIds are read at the same index, so relationshipIds must be at least as
        // long as keys.
        String SQL = "INSERT INTO A_CONTENT_FOLDER_MAP"
                + "(ROW_ID, " + "CONTENT_FOLDER_ID, " + "OBJ_ID, "
                + "OBJ_CLASS_ID, " + "USER_ID, " + "OBJ_REL_MAP_ID)" + " "
                + "SELECT ?, ?, ?, ?, ?, ? FROM " + " "
                + "A_CONTENT_FOLDER_MAP" + " "
                + " " + "WHERE CONTENT_FOLDER_ID = ?" + " "
                + "AND OBJ_REL_MAP_ID = ?" + " "
                + "HAVING COUNT(*) = 0" + " ";
        Connection conn = null;
        PreparedStatement pStmt = null;

        try {
            conn = SQLHelper.getConnection();
            pStmt = conn.prepareStatement(SQL);
            for (int j = 0; j < keys.length; j++) {
                CMObjectKey key = keys[j];
                int ctr = 1;
                // A new ID is drawn for every key, including ones whose insert is skipped because
                // the mapping already exists.
                long id = this.genNewObjectID();

                pStmt.setLong(ctr++, id);
                pStmt.setLong(ctr++, viewID);
                pStmt.setInt(ctr++, key.getObjID());
                pStmt.setInt(ctr++, key.getObjClass());
                pStmt.setInt(ctr++, userID);
                pStmt.setInt(ctr++, relationshipIds[j]);
                // Parameters 7 and 8 repeat the view ID and relationship ID for the duplicate
                // check in the WHERE clause.
                pStmt.setLong(ctr++, viewID);
                pStmt.setInt(ctr++, relationshipIds[j]);

                pStmt.addBatch();
            }

            pStmt.executeBatch();
        } catch (Exception se) {
            se.printStackTrace();
            return;
        } finally {
            BaseSQLHelper.close(conn, pStmt, null);
        }
    }

    /**
     * @param viewID
     */
    public java.util.List getObjectsBelongingToView(int viewID)
            throws Exception {
        // Returns Integer OBJ_IDs mapped to the view in driver order; on a failure, the stack
        // trace is printed and the IDs read so far are returned.
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        java.util.List objList = new ArrayList();
        String SQL = "SELECT OBJ_ID FROM A_CONTENT_FOLDER_MAP WHERE CONTENT_FOLDER_ID = ?";
        try {
            conn = SQLHelper.getConnection();
            pStmt = conn.prepareStatement(SQL);
            pStmt.setLong(1, viewID);
            rs = pStmt.executeQuery();
            while (rs.next()) {
                objList.add(new Integer(rs.getInt(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return objList;
        } finally {
            BaseSQLHelper.close(conn, pStmt, rs);
        }
        return objList;
    }

    /**
     * Deletes a writable view and, if it was deleted, its mappings.
     * @param viewID
     */
    public void deleteView(int viewID) throws Exception {
        // Only writable views (RW_FLG = 1) are removed, and their mappings are deleted only when
        // the folder row was actually deleted, so mappings of other views stay untouched.
        String SQL = "DELETE FROM A_CONTENT_FOLDER WHERE ROW_ID = ? AND RW_FLG = 1";
        String SQL_1 = "DELETE FROM A_CONTENT_FOLDER_MAP WHERE CONTENT_FOLDER_ID = ? ";
        Connection conn = null;
        PreparedStatement pStmt = null;

        try {
            conn = SQLHelper.getConnection();
            pStmt = conn.prepareStatement(SQL);
            pStmt.setInt(1, viewID);
            int deleteRows = pStmt.executeUpdate();
            if (deleteRows > 0) {
                // The first statement is closed here because the variable is reused; the finally
                // block closes only the second.
                pStmt.close();
                pStmt = conn.prepareStatement(SQL_1);
                pStmt.setInt(1, viewID);
                pStmt.executeUpdate();
            }
        } catch (Exception se) {
            se.printStackTrace();
            return;
        } finally {
            BaseSQLHelper.close(conn, pStmt, null);
        }
    }

    /**
     * Removes the relationships from the view in batches of 200.
     * @param userID
     * @param keys
     * @param relationshipIds
     * @param viewID
     */
    public void deleteFromView(int userID, CMObjectKey[] keys, int[] relationshipIds, int viewID)
            throws Exception {
        // Null or empty relationship IDs return before any connection is taken. The IDs are
        // deleted in batches of 200, so 450 IDs give batches of 200, 200 and 50, and failures are
        // rethrown. keys and userID take no part in the delete.
        if (relationshipIds == null || relationshipIds.length == 0) {
            return;
        }
        String SQL = "DELETE FROM A_CONTENT_FOLDER_MAP WHERE CONTENT_FOLDER_ID = ? and OBJ_REL_MAP_ID";

        Connection conn = null;
        PreparedStatement pStmt = null;

        try {
            conn = SQLHelper.getConnection();
            List relationshipIdList = new ArrayList(relationshipIds.length);
            for (int i = 0; i < relationshipIds.length; i++) {
                relationshipIdList.add(new Integer(relationshipIds[i]));
            }

            while (!relationshipIdList.isEmpty()) {

                int BATCH_SIZE = 200;
                int size = relationshipIdList.size();

                if (size > BATCH_SIZE) {
                    size = BATCH_SIZE;
                }

                List numberList = relationshipIdList.subList(0, size);

                // The base SQL ends with the column name, and prepareInClause adds " IN (…)" with
                // one placeholder per ID in this batch.
                String sql = SQL + prepareInClause(numberList.size());
                // Closes the previous batch's statement before preparing the next one on the same
                // connection.
                if (pStmt != null) {
                    BaseSQLHelper.close(null, pStmt, null);
                }

                pStmt = conn.prepareStatement(sql);
                int index = 1;
                // Parameter 1 is always the view ID, so the relationship IDs bind from index 2
                // onward.
                pStmt.setInt(index++, viewID);

                Iterator it = numberList.iterator();

                while (it.hasNext()) {
                    Integer objRelMapId = (Integer) it.next();
                    pStmt.setInt(index, objRelMapId.intValue());
                    index++;
                }
                pStmt.execute();

                // Clearing the sublist removes the processed head from the backing list, which
                // shrinks it and ends the loop once all IDs are handled.
                relationshipIdList.subList(0, size).clear();
            }

        } catch (Exception se) {
            throw se;
        } finally {
            BaseSQLHelper.close(conn, pStmt, null);
        }
    }

    /**
     * @param hContext
     * @param ctrObjType
     * @param ctrObjID
     * @param effObjType
     * @param effObjID
     */
    public boolean checkRelationshipsDependencies(IClientContext hContext,
                                                  int ctrObjType, int ctrObjID,
                                                  int effObjType,
                                                  int effObjID)
            throws CMAppException {
        // Calls the stored procedure named by DAOUtil with controlling and affected type and ID as
        // inputs and reads an integer from output parameter 5. Only the value 1 counts as a
        // dependency, and an SQL failure is printed and returns false.
        boolean isDependency = false;
        Connection conn = null;
        CallableStatement cs = null;
        try {
            conn = getConnection();
            String sp = "{call " +
                    DAOUtil.getSPNameForDependencyCheck() + "(?,?,?,?,?)}";
            LOG.info(sp);
            cs = conn.prepareCall(sp);
            cs.setInt(1, ctrObjType);
            cs.setInt(2, ctrObjID);
            cs.setInt(3, effObjType);
            cs.setInt(4, effObjID);
            cs.registerOutParameter(5, Types.INTEGER);
            cs.execute();
            int dFlag = cs.getInt(5);
            if (dFlag == 1) {
                isDependency = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return isDependency;
        } finally {
            releaseResources(conn, cs, null);
        }

        return isDependency;
    }

    /**
     * @param ctx
     * @param viewID
     * @param newViewName
     */
    public void renameView(IClientContext ctx, int viewID,
                           String newViewName) throws Exception {
        // Renames by ROW_ID with no RW_FLG check, unlike deleteView; failures are printed and not
        // passed on.
        String SQL = "UPDATE A_CONTENT_FOLDER SET NAME = ? WHERE ROW_ID = ? ";
        Connection conn = null;
        PreparedStatement pStmt = null;
        try {
            conn = SQLHelper.getConnection();
            pStmt = conn.prepareStatement(SQL);
            pStmt.setString(1, newViewName);
            pStmt.setInt(2, viewID);
            pStmt.executeUpdate();
        } catch (Exception se) {
            se.printStackTrace();
        } finally {
            BaseSQLHelper.close(conn, pStmt, null);
        }
    }

    /**
     * @param ctx
     * @param rootID
     */
    public List getViews(IClientContext ctx, long rootID) throws SQLException {
        // Returns the views under rootID plus the ROW_IDs 1–49 in ROW_ID order as IDName entries.
        // A separator entry named "-----" follows any row whose SEPARATOR_FLG is 1. The third
        // IDName value is 1 for ID 2 and for IDs outside 1–49, and 0 for the other IDs in that
        // range, and separators take the same value as their row except after ID 2, where it is 0.
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        List idNameList = new ArrayList();
        // Starts empty, so when the language ID is 0 or loading fails no localized names are
        // applied.
        Map namesMap = new HashMap();

        String SQL = "SELECT ROW_ID, NAME, SEPARATOR_FLG FROM A_CONTENT_FOLDER " +
                "WHERE OBJ_ID = ?  OR ( ROW_ID BETWEEN 1 AND 49 ) " +
                " ORDER BY ROW_ID";

        try {
            conn = this.getConnection();
            pStmt = conn.prepareStatement(SQL);

            pStmt.setLong(1, rootID);
            rs = pStmt.executeQuery();
            if (ctx.getLangID() != 0) {
                try {
                    // A failed load of localized values is printed, and the stored names are kept.
                    namesMap = ADDAO.loadAttValues(4480, ctx.getLangID());
                } catch (AdminException e) {
                    e.printStackTrace();
                }

            }
            while (rs.next()) {
                int id = rs.getInt(1);
                String name = rs.getString(2);
                // This range matches the BETWEEN 1 AND 49 in the query, so these are the rows that
                // do not belong to rootID.
                if (id >= 1 && id <= 49) {
                    // predefined views take the name localized for the user's language
                    if (ctx.getLangID() != 0) {
                        // A missing localized value leaves the stored name in place.
                        IDName idName = (IDName) namesMap.get(new Integer(id));
                        if (idName != null) {
                            name = idName.getValue();
                        }
                    }
                    // ID 2 is the only ID in 1–49 whose entry gets a third value of 1.
                    if (id == 2) {
                        idNameList.add(new IDName(id, name, 1));

                        int seperatorFlg = rs.getInt(3);
                        if (seperatorFlg == 1) {
                            idNameList.add(new IDName(0, "-----", 0));
                        }
                    } else {
                        idNameList.add(new IDName(id, name, 0));

                        int seperatorFlg = rs.getInt(3);
                        if (seperatorFlg == 1) {
                            idNameList.add(new IDName(0, "-----", 0));
                        }
                    }
                } else {
                    idNameList.add(new IDName(id, name, 1));

                    int seperatorFlg = rs.getInt(3);
                    if (seperatorFlg == 1) {
                        idNameList.add(new IDName(0, "-----", 1));
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return idNameList;
        } finally {
            releaseResources(conn, pStmt, rs);
        }
        return idNameList;
    }

    /**
     * @param hContext
     * @param id
     * @param rowID
     */
    public VOCellRule getRelationshipsRuleInfo(IClientContext hContext, CMObjectID id, int rowID)
            throws CMAppException {
        // Joins the relationship row with its subscription and, when a row is found, builds the
        // cell rule from both ends, the relationship type, ACTION_EVENT_ID as target and
        // TRIGGER_EVENT_IDS read as an integer trigger. If several rows match, the last one read
        // wins. Any exception is converted to CMAppException, and close failures are ignored.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        VOCellRule rule = null;
        int ctr_objid = -1;
        int ctr_objtype = -1;
        int eff_objid = -1;
        int eff_objtype = -1;
        int relation = -1;
        int trigger = -1;
        int target = -1;
        try {
            String sql = "select A.CTR_OBJID, A.CTR_OBJTYPE,A.EFF_OBJID,A.EFF_OBJTYPE,A.REL_TYPE,B.ACTION_EVENT_ID, B.TRIGGER_EVENT_IDS FROM RELATIONSHIP A, " +
                    "SUBSCRIPTIONS B WHERE A.SUBSCRIPTION = B.ID AND A.ID = ?";

            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, rowID);
            rset = ps.executeQuery();
            while (rset.next()) {
                ctr_objid = rset.getInt(1);
                ctr_objtype = rset.getInt(2);
                eff_objid = rset.getInt(3);
                eff_objtype = rset.getInt(4);
                relation = rset.getInt(5);
                target = rset.getInt(6);
                trigger = rset.getInt(7);
            }
            // The -1 start value marks "no row read", so an unknown rowID returns null instead of
            // a rule.
            if (ctr_objid > -1) {
                rule = BaseRelationshipsRow.getVOCellRule(hContext, relation, ctr_objid, ctr_objtype, trigger, eff_objid, eff_objtype, target);
            }
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
                if (ps != null) {
                    ps.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException sEx) {
            }
        }
        return rule;
    }

    /**
     * This method checks whether either of the given object ids is present in the given view
     *
     * @param viewID
     * @param effObjID
     * @param ctrlObjID
     */
    public boolean isObjectExistInView(int viewID, int effObjID, int ctrlObjID) throws Exception {

        // True when the view maps either of the two object IDs; a failure is printed and returns
        // false.
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean exist = false;
        String SQL = "SELECT COUNT(1) FROM A_CONTENT_FOLDER_MAP " +
                "WHERE CONTENT_FOLDER_ID = ? " +
                "AND (OBJ_ID = ? OR OBJ_ID = ?)";

        try {
            conn = SQLHelper.getConnection();
            pStmt = conn.prepareStatement(SQL);

            pStmt.setLong(1, viewID);
            pStmt.setLong(2, effObjID);
            pStmt.setLong(3, ctrlObjID);

            rs = pStmt.executeQuery();

            // COUNT always returns one row, so the test only guards the read.
            if (rs.next())
                exist = rs.getInt(1) != 0 ? true : false;

        } catch (Exception e) {
            e.printStackTrace();
            return exist;
        } finally {
            BaseSQLHelper.close(conn, pStmt, rs);
        }
        return exist;
    }

    /**
     * This method checks which of the given relationship ids are present in the given view
     * and returns the object ids mapped by them.
     *
     * @param viewID
     * @param relationshipIds
     */
    public List chkRelationshipsExistInView(int viewID, int[] relationshipIds) throws SQLException {
        // Looks up the relationship IDs in batches of 50 and returns the mapped OBJ_IDs as Long
        // values, which may repeat. BATCH_SIZE shrinks for the last batch, so 120 IDs run as 50,
        // 50 and 20. An empty array runs no query and returns an empty list, and an SQL failure is
        // printed and rethrown.
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        List existingIds = new ArrayList();

        int BATCH_SIZE = 50;
        int batchcnt = 0;
        int idsSize = relationshipIds.length;
        String SQL = null;

        try {
            conn = SQLHelper.getConnection();
            // batchcnt advances once per bound ID, so the loop ends exactly when every ID has been
            // bound.
            while (idsSize != batchcnt) {
                if (BATCH_SIZE > idsSize - batchcnt) {
                    BATCH_SIZE = idsSize - batchcnt;
                }
                SQL = "SELECT OBJ_ID " +
                        "FROM A_CONTENT_FOLDER_MAP " +
                        "WHERE CONTENT_FOLDER_ID = ? " +
                        "AND OBJ_REL_MAP_ID ";
                SQL += prepareInClause(BATCH_SIZE);


                pStmt = conn.prepareStatement(SQL);
                pStmt.setLong(1, viewID);
                for (int i = 1; i <= BATCH_SIZE; i++) {
                    // Parameter 1 holds the view ID, so relationship IDs bind at positions 2
                    // through BATCH_SIZE + 1.
                    pStmt.setInt(i + 1, relationshipIds[batchcnt]);
                    batchcnt++;
                }
                rs = pStmt.executeQuery();

                while (rs.next()) {
                    existingIds.add(new Long(rs.getInt(1)));
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            BaseSQLHelper.close(conn, pStmt, rs);
        }
        return existingIds;
    }


    /**
     * Deletes notification rows whose NOTI_OBJECT_FK equals the object ID by putting the int
     * directly into the SQL text. Any failure is printed and swallowed, so hardDeleteObject still
     * returns true.
     */
    void deleteObjNotification(int objID) {
        StringBuffer sqlStrBuffer = new StringBuffer(128);
        sqlStrBuffer.append("delete from notification where NOTI_OBJECT_FK=").append(objID);
        Connection conn = null;
        PreparedStatement pStmt = null;
        try {
            conn = SQLHelper.getConnection();

            pStmt = conn.prepareStatement(sqlStrBuffer.toString());

            pStmt.execute();
        } catch (Exception se) {
            se.printStackTrace();
            return;
        } finally {
            BaseSQLHelper.close(conn, pStmt, null);
        }
    }
}
