/*
 * Loads and saves the links between an item and its manufacturer parts, stored as rows of MANU_BY
 * and joined to MANU_PARTS_P2 and MANUFACTURERS_P2 for the part number and manufacturer name. One
 * shared instance, built in the static initializer, serves three read paths: loadTable for one
 * item, loadTables for many items queried in groups of 250 ids, and batchLoadMfrTable, a filtered
 * read across many items that checks read privileges per cell and fills a BatchGetTableResult.
 * Writes go through single-row and batched insert, update and delete methods. Each binds the fixed
 * MANU_BY columns first and then the attribute columns generated by the BaseTableDAO helpers, so
 * the bind order must follow the column order written into the SQL text. The redline fields
 * (change in, change out, prior row) set the ACTIVE flag on insert and are used to rebuild the
 * parent-child links after a load.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.BatchGetTableResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Final and package-private, with a private constructor, so getInstance is the only way to reach
 * the DAO.
 */
final class ItemMfrDAO extends BaseTableDAO {
    /**
     * Assigned once by the static initializer when the class loads, and returned unchanged by
     * getInstance.
     */
    private static ItemMfrDAO m_instance;

    static ItemMfrDAO getInstance() {
        return ItemMfrDAO.m_instance;
    }

    private ItemMfrDAO() {
    }

    @Override
    public boolean hasRelativeTable() {
        return true;
    }

    /**
     * Links each row to its redline parent by recording the row's ID as the parent's child. A
     * PRIOR_ROW of 0 means the row has no parent, and a parent ID with no matching row in the
     * table is skipped. A parent can come after its child in iteration order, so this must run
     * once all rows are loaded.
     */
    public void setParentChild(final ItemCacheMfr table) throws CMAppException {
        final Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            final BaseRedlineRow redlineRow = (BaseRedlineRow) iter.next();
            final int parentID = redlineRow.getParent();
            if (parentID != 0) {
                final BaseRedlineRow parentRow = (BaseRedlineRow) table.getRow(parentID);
                if (parentRow != null) {
                    parentRow.setChild(redlineRow.getID());
                }
            }
        }
    }

    /**
     * Passes the base-class factory arguments to the ItemMfrRow constructor, which takes the
     * column count first.
     */
    @Override
    protected BaseRow newRow(final int rowID, final int objID, final int objClass, final int columns,
            final CMObjectFlags flags) {
        return new ItemMfrRow(columns, rowID, objID, objClass, flags);
    }

    /**
     * This ID also keys the cached-table lookups in isDummyRow and insertRowSaveAs, the
     * useMemoryPatch checks in the batch writers, and the VOTable built in batchLoadMfrTable.
     */
    @Override
    public int getTableID() {
        return 9;
    }

    /**
     * loadTable and loadTables cast the result to ItemCacheMfr, so this must keep returning that
     * type.
     */
    @Override
    public BaseCacheVOTable createVOTable() {
        return new ItemCacheMfr();
    }

    /**
     * Builds the table for one item from a single query, with rows ordered by site, then
     * manufacturer ENCODE_NAME, then part number.
     */
    @Override
    public BaseCacheVOTable loadTable(final IClientContext context, final CMObjectID objectID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        final ItemCacheMfr table = (ItemCacheMfr) this.createVOTable();
        try {
            // Must run before getAttIDList and genSelectColumnList, because both read the
            // attribute list that this step puts on the table.
            this.setupAttList(context, objectID, table);
            final int[] attList = table.getAttIDList();
            final int attCtr = attList.length;
            final int objID = objectID.getObjectID();
            // Is -1 when the table has no column for attribute 12207. In that case the SITE value
            // is never written to a cell.
            final int siteCol = table.findColumn(12207);
            final StringBuffer sqlCmd = new StringBuffer(256);
            // The 15 fixed columns below are read by position in exactly this order. The generated
            // attribute columns follow them, so loadAttValues starts at column 16.
            sqlCmd.append(
                    "SELECT B.ID, C.ID, C.CLASS, C.SUBCLASS, C.FLAGS, D.ID, D.CLASS, D.SUBCLASS, ");
            sqlCmd.append("B.CHANGE_IN, B.CHANGE_OUT, B.PRIOR_ROW, B.ACTIVE, D.NAME, C.PART_NUMBER, B.SITE");
            sqlCmd.append(this.genSelectColumnList(context, objectID, table));
            sqlCmd.append(" FROM MANU_BY B, MANU_PARTS_P2 C, MANUFACTURERS_P2 D");
            sqlCmd.append(" WHERE B.AGILE_PART = ? AND B.MANU_PART = C.ID");
            sqlCmd.append(" AND C.MANU_ID = D.ID ORDER BY B.SITE, D.ENCODE_NAME, C.PART_NUMBER");
            conn = this.getConnection();
            (ps = conn.prepareStatement(sqlCmd.toString())).setInt(1, objID);
            rset = ps.executeQuery();
            while (rset.next()) {
                final int nextCol = 1;
                int col = nextCol;
                final int rowID = rset.getInt(col++);
                final int mfrPartID = rset.getInt(col++);
                final int mfrPartClass = rset.getInt(col++);
                final int mfrPartSubclass = rset.getInt(col++);
                final byte[] pFlags = DAOUtil.getBytes(rset, col++);
                final int mfrID = rset.getInt(col++);
                final int mfrClass = rset.getInt(col++);
                final int mfrSubclass = rset.getInt(col++);
                final int changeIn = rset.getInt(col++);
                final int changeOut = rset.getInt(col++);
                final int priorRow = rset.getInt(col++);
                final int activeFlag = rset.getInt(col++);
                final String mfrName = rset.getString(col++);
                final String mfrPartNumber = rset.getString(col++);
                final int site = rset.getInt(col++);
                // The row is appended with null flags, and its flags are then set from the raw
                // FLAGS bytes of the part row.
                final ItemMfrRow currentRow = (ItemMfrRow) this.appendRow(rowID, mfrPartID, mfrPartClass,
                        mfrPartSubclass, attCtr, null, table);
                currentRow.setFlags(pFlags);
                // A source object is attached only when the join returned a positive manufacturer
                // ID.
                if (mfrID > 0) {
                    final CMObjectID mfr = new CMObjectID(mfrClass, mfrID, mfrSubclass);
                    currentRow.setSourceObjects(new CMObjectID[] { mfr });
                }
                // Records the change-in, change-out and prior-row IDs for the row against the
                // owning item.
                table.setRedlineRow(context, rowID, objectID, changeIn, changeOut, priorRow);
                currentRow.setRevNumber(" ");
                currentRow.setMfrObjID(mfrID);
                currentRow.setMfrClass(mfrClass);
                currentRow.setMfrSubclass(mfrSubclass);
                currentRow.setMfrPartSubclass(mfrPartSubclass);
                currentRow.setMfrName(mfrName);
                currentRow.setMfrPartNumber(mfrPartNumber);
                // Example: with SITE 3 and a 12207 column present, the cell gets list value 3 with
                // its text from list 13166, and the row's site ID becomes 3. With SITE 0 or no
                // column, neither the cell nor the site ID is set.
                if (siteCol != -1 && site > 0) {
                    currentRow.setValue(siteCol,
                            new VOCellListValue(site, ADList.getListItemValueByID(13166, site)));
                    currentRow.setSiteID(site);
                }
                currentRow.setActive(activeFlag);
                // A row whose manufacturer part ID is 0 counts as the dummy row. Its row ID and
                // ACTIVE flag are stored on the table, where isDummyRow and insertRowSaveAs later
                // read them.
                if (mfrPartID == 0) {
                    table.setDummyRowId(rowID);
                    table.setDummyActiveFlag(activeFlag);
                }
                // Reads the attribute values from column col onward, in attList order, and returns
                // the next column index.
                col = this.loadAttValues(context, currentRow, rset, col,
                        this.getSubclassOrClass(objectID), attList);
            }
            // Runs after the loop so every possible parent row already exists in the table.
            this.setParentChild(table);
            // The default sort starts at attribute 12207 when the table has that column, and at
            // 1902 otherwise.
            final boolean bSiteColumn = table.findColumn(12207) >= 0;
            table.setDefaultSortAttr(bSiteColumn ? 12207 : 1902);
            table.setDefaultSortOrder((byte) 1);
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            this.releaseResources(conn, ps, rset);
        }
        return table;
    }

    /**
     * Returns one table per item that has at least one MANU_BY row, keyed by an ID built from the
     * ITEM row. Items with no rows are left out of the map.
     */
    @Override
    public Map loadTables(final IClientContext context, final List ids) throws CMAppException {
        // For a null or empty list, returns the shared empty map without touching the database.
        if (ids == null || ids.isEmpty()) {
            return Collections.EMPTY_MAP;
        }
        final List list1 = new ArrayList();
        final List list2 = new ArrayList();
        // When the ids span more than one class, isSameClass splits them into two lists. Each list
        // is loaded recursively and the two maps are merged.
        if (!this.isSameClass(ids, list1, list2)) {
            final Map map1 = this.loadTables(context, list1);
            final Map map2 = this.loadTables(context, list2);
            map1.putAll(map2);
            return map1;
        }
        final Map returnMap = new HashMap();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        final int BATCH_SIZE = 250;
        // The attribute layout comes from the first id only, which assumes all ids share one
        // class, as the split above arranges. Each item later gets its own copy of this template.
        final ItemCacheMfr templateTable = (ItemCacheMfr) this.createVOTable();
        this.setupAttList(context, (CMObjectID) ids.get(0), templateTable);
        final int attCtr = templateTable.getAttIDList().length;
        try {
            // The pass count is the id count divided by 250, rounded up. Example: 600 ids gives
            // 600/250 = 2 with remainder 100, so 3 passes covering indexes 0-249, 250-499 and
            // 500-599.
            int iNumPasses = ids.size() / 250;
            if (ids.size() % 250 != 0) {
                ++iNumPasses;
            }
            for (int ii = 0; ii < iNumPasses; ++ii) {
                final StringBuffer sqlCmd = new StringBuffer();
                sqlCmd.append(
                        "SELECT B.AGILE_PART, I.CLASS, I.SUBCLASS, B.ID, C.ID, C.CLASS, C.SUBCLASS, D.ID, D.CLASS, D.SUBCLASS, ");
                sqlCmd.append("B.CHANGE_IN, B.CHANGE_OUT, B.PRIOR_ROW, B.ACTIVE, D.NAME, C.PART_NUMBER, B.SITE");
                sqlCmd.append(this.genSelectColumnList(context, (CMObjectID) ids.get(0), templateTable));
                sqlCmd.append(" FROM MANU_BY B, MANU_PARTS_P2 C, MANUFACTURERS_P2 D, ITEM I");
                sqlCmd.append(" WHERE B.AGILE_PART IN (");
                // Writes one placeholder per id in this pass and stops at 250 or at the end of the
                // list. A comma goes before every placeholder except the first. In the third pass
                // of the 600-id example, jj runs from 500 to 599 and writes 100 placeholders.
                for (int jj = ii * 250; jj < (ii + 1) * 250 && jj != ids.size(); ++jj) {
                    if (jj != ii * 250) {
                        sqlCmd.append(",");
                    }
                    sqlCmd.append("?");
                }
                sqlCmd.append(
                        ") AND B.AGILE_PART = I.ID AND B.MANU_PART = C.ID ");
                sqlCmd.append(" AND C.MANU_ID = D.ID ORDER BY B.AGILE_PART, B.SITE, D.NAME, C.PART_NUMBER");
                conn = this.getConnection();
                ps = conn.prepareStatement(sqlCmd.toString());
                // Shifts each list index to a 1-based parameter index inside the pass, so id 500
                // binds to parameter 1 in the third pass.
                for (int jj = ii * 250; jj < (ii + 1) * 250 && jj != ids.size(); ++jj) {
                    ps.setInt(jj - ii * 250 + 1, ((CMObjectID) ids.get(jj)).getObjectID());
                }
                rset = ps.executeQuery();
                // A new table is started each time AGILE_PART changes. This relies on the ORDER BY
                // putting B.AGILE_PART first, which keeps each item's rows together.
                int iPriorAgilePart = -1;
                ItemCacheMfr table = null;
                while (rset.next()) {
                    int iNextCol = 1;
                    final int iCurrentPart = rset.getInt(iNextCol++);
                    final int iItemClass = rset.getInt(iNextCol++);
                    final int iItemSubClass = rset.getInt(iNextCol++);
                    if (iCurrentPart != iPriorAgilePart) {
                        table = (ItemCacheMfr) templateTable.createCopy();
                        // The map key takes its class and subclass from the ITEM row, not from the
                        // CMObjectID the caller passed.
                        returnMap.put(new CMObjectID(iItemClass, iCurrentPart, iItemSubClass), table);
                        iPriorAgilePart = iCurrentPart;
                    }
                    final int rowID = rset.getInt(iNextCol++);
                    final int mfrPartID = rset.getInt(iNextCol++);
                    final int mfrPartClass = rset.getInt(iNextCol++);
                    final int mfrPartSubclass = rset.getInt(iNextCol++);
                    final int mfrID = rset.getInt(iNextCol++);
                    final int mfrClass = rset.getInt(iNextCol++);
                    final int mfrSubclass = rset.getInt(iNextCol++);
                    final int changeIn = rset.getInt(iNextCol++);
                    final int changeOut = rset.getInt(iNextCol++);
                    final int priorRow = rset.getInt(iNextCol++);
                    final int activeFlag = rset.getInt(iNextCol++);
                    final String mfrName = rset.getString(iNextCol++);
                    final String mfrPartNumber = rset.getString(iNextCol++);
                    final int site = rset.getInt(iNextCol++);
                    final ItemMfrRow currentRow = (ItemMfrRow) this.appendRow(rowID, mfrPartID, mfrPartClass,
                            mfrPartSubclass, attCtr, null, table);
                    if (mfrID > 0) {
                        final CMObjectID mfr = new CMObjectID(mfrClass, mfrID, mfrSubclass);
                        currentRow.setSourceObjects(new CMObjectID[] { mfr });
                    }
                    // Unlike loadTable, the owning item is given here as class plus ID only,
                    // without a subclass.
                    table.setRedlineRow(context, rowID, new CMObjectID(iItemClass, iCurrentPart),
                            changeIn, changeOut, priorRow);
                    currentRow.setRevNumber(" ");
                    currentRow.setMfrObjID(mfrID);
                    currentRow.setMfrClass(mfrClass);
                    currentRow.setMfrSubclass(mfrSubclass);
                    currentRow.setMfrPartSubclass(mfrPartSubclass);
                    currentRow.setMfrName(mfrName);
                    currentRow.setMfrPartNumber(mfrPartNumber);
                    // The site ID is stored on every row, even when SITE is 0, and no site cell
                    // value is set.
                    currentRow.setSiteID(site);
                    currentRow.setActive(activeFlag);
                    if (mfrPartID == 0) {
                        table.setDummyRowId(rowID);
                        table.setDummyActiveFlag(activeFlag);
                    }
                    // Rebuilds the parent-child links on the current item's table after each
                    // appended row, so the links cover every row loaded so far.
                    if (table != null) {
                        this.setParentChild(table);
                    }
                    // Attribute values are read using the first id's class or subclass and the
                    // template's attribute list, which matches the select list built from the same
                    // template.
                    iNextCol = this.loadAttValues(context, currentRow, rset, iNextCol,
                            this.getSubclassOrClass((CMObjectID) ids.get(0)), templateTable.getAttIDList());
                }
                // Closes and nulls the resources after each pass so the next pass opens fresh
                // ones, and so the finally block releases only whatever a failing pass left open.
                rset.close();
                rset = null;
                ps.close();
                ps = null;
                conn.close();
                conn = null;
            }
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            this.releaseResources(conn, ps, rset);
        }
        return returnMap;
    }

    /**
     * Inserts one MANU_BY row. ACTIVE is 1 when the row has no change-in, and 0 when it has one.
     */
    @Override
    public boolean insertRow(final IClientContext context, final CMObjectID id, final BaseRow row,
            final RequestRow request, final TransactionInfo info) throws CMAppException {
        boolean activeFlag = false;
        final BaseRedlineRow redlineRow = (BaseRedlineRow) row;
        final CMObjectID changeIn = redlineRow.getChangeIn();
        final CMObjectID changeOut = redlineRow.getChangeOut();
        final int priorRow = redlineRow.getParent();
        if (changeIn == null || changeIn.isNull()) {
            activeFlag = true;
        }
        // The column list and the bind format are both generated from the same attIDs, so the
        // number of placeholders matches the number of columns.
        final VOTableColumnInfo columnInfo = row.getColumnInfo();
        final int[] attIDs = columnInfo.getAttIDList();
        final StringBuffer sqlCmd = new StringBuffer();
        sqlCmd.append("INSERT INTO MANU_BY (ID, MANU_PART, AGILE_PART, ");
        sqlCmd.append("ACTIVE, PRIOR_ROW, CHANGE_IN, CHANGE_OUT, SITE");
        sqlCmd.append(this.genSaveColumnList(context, id, "MANU_BY", attIDs));
        sqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?");
        sqlCmd.append(this.genSaveValueListBindFormat(context, id, this.getDBTableName(id), attIDs));
        sqlCmd.append(")");
        final int rowID = redlineRow.getID();
        final int mfrPartID = redlineRow.getObjID();
        final int agilePartID = id.getObjectID();
        final int active = activeFlag ? 1 : 0;
        // A null change-in or change-out is stored as 0.
        final int changeInID = (changeIn == null) ? 0 : changeIn.getObjectID();
        final int changeOutID = (changeOut == null) ? 0 : changeOut.getObjectID();
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = this.getConnection();
            // prepareCall returns a CallableStatement, which is a subtype of PreparedStatement, so
            // the assignment and the setInt calls below work unchanged.
            ps = conn.prepareCall(sqlCmd.toString());
            int index = 1;
            ps.setInt(index++, rowID);
            ps.setInt(index++, mfrPartID);
            ps.setInt(index++, agilePartID);
            ps.setInt(index++, active);
            ps.setInt(index++, priorRow);
            ps.setInt(index++, changeInID);
            ps.setInt(index++, changeOutID);
            // A site is required here; unlike insertRows, there is no null guard. All sites (-8)
            // is kept as 0, the common site the readers take (batchLoadMfrTable, where-used).
            ps.setInt(index++, Math.max(0, request.getSiteID().getObjectID()));
            // Binds the attribute values starting at parameter 9, right after the eight fixed
            // columns, and returns the next free index.
            index = this.bindSaveValueList(context, id, redlineRow, this.getDBTableName(id), ps, index,
                    attIDs);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            this.releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * Copies one manufacturer row onto the new object created by a save-as. The copy gets a
     * freshly generated row ID, the new object as AGILE_PART, PRIOR_ROW, CHANGE_IN and CHANGE_OUT
     * of 0, and the source row's site.
     */
    @Override
    public boolean insertRowSaveAs(final IClientContext context, final CMObjectID id, final BaseRow row,
            final RequestSaveAs request, final TransactionInfo info) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        final int newClass = request.getClassID();
        final int newSubclass = request.getSubclassID();
        // Is true when the class is unchanged; across classes it depends on a dictionary setting.
        // The result is passed to genSaveAsAttrs when the attribute values are built.
        final boolean saveAsMfr = this.saveAsMfr(id, newClass, newSubclass);
        try {
            final int newRowID = this.genNewRowID();
            final StringBuffer sqlCmd = new StringBuffer();
            final int changeIn = 0;
            final int siteIn = row.getSiteID();
            sqlCmd.append(
                    "INSERT INTO MANU_BY (ID, MANU_PART, AGILE_PART, PRIOR_ROW, CHANGE_IN, CHANGE_OUT, SITE, ACTIVE");
            sqlCmd.append(this.genSaveAsColumnList(context, id, request.getSubclassID(), "MANU_BY"));
            sqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?");
            sqlCmd.append(this.genSaveAsAttrs(context, id, row, newRowID, request.getClassID(),
                    request.getSubclassID(), "MANU_BY", saveAsMfr, info));
            sqlCmd.append(")");
            conn = this.getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            int i = 1;
            ps.setInt(i++, newRowID);
            ps.setInt(i++, row.getObjID());
            ps.setInt(i++, request.getNewObjectID());
            ps.setInt(i++, 0);
            ps.setInt(i++, changeIn);
            ps.setInt(i++, 0);
            ps.setInt(i++, siteIn);
            final IBaseServerTable mfrTable = this.getTable(context, id, this.getTableID());
            // ACTIVE is 0 only for the dummy row of a source table that holds two or more rows.
            // Example: a table with a dummy row and two real rows copies the dummy row with 0 and
            // each real row with 1, while a table holding only the dummy row copies it with 1.
            final int activeFlag = (mfrTable.getRowCtr() <= 1 || !this.isDummyRow(context, id, row)) ? 1
                    : 0;
            ps.setInt(i++, activeFlag);
            ps.executeUpdate();
            // Copies the flex-table data for the source row onto the new row ID once the base row
            // exists.
            this.getFlexTableDataForSaveAs(context, id, row, request, "MANU_BY", true,
                    newRowID, info);
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            this.releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * Returns false when either the cached table or the row is null. Otherwise it compares the
     * row's ID with the dummy row ID recorded on the table during load.
     */
    public boolean isDummyRow(final IClientContext hContext, final CMObjectID id, final BaseRow row)
            throws CMAppException {
        final IBaseServerTable mfrTable = this.getTable(hContext, id, this.getTableID());
        if (mfrTable == null || row == null) {
            return false;
        }
        return mfrTable.getDummyRowId() == row.getID();
    }

    /**
     * Rewrites the redline, part and item columns plus the attribute columns of one row, matched
     * by ID. Unlike updateRows, this method does not write ACTIVE.
     */
    @Override
    public boolean updateRow(final IClientContext context, final CMObjectID id, BaseRow row,
            final RequestRow request, final TransactionInfo info) throws CMAppException {
        int priorRow = 0;
        final CMObjectID changeIn = ((BaseRedlineRow) row).getChangeIn();
        final CMObjectID changeOut = ((BaseRedlineRow) row).getChangeOut();
        priorRow = ((BaseRedlineRow) row).getParent();
        final int manuPartID = row.getObjID();
        final int agilePartID = id.getObjectID();
        int cinID = 0;
        // Here a change object that is present but null-valued is also stored as 0, not only a
        // null reference.
        if (changeIn != null && !changeIn.isNull()) {
            cinID = changeIn.getObjectID();
        }
        int coutID = 0;
        if (changeOut != null && !changeOut.isNull()) {
            coutID = changeOut.getObjectID();
        }
        final StringBuffer sqlCmd = new StringBuffer();
        sqlCmd.append("UPDATE MANU_BY SET CHANGE_IN = ?, CHANGE_OUT = ?, PRIOR_ROW = ?")
                .append(", MANU_PART = ?, AGILE_PART = ?");
        final VOTableColumnInfo colInfo = row.getColumnInfo();
        final int[] attList = colInfo.getAttIDList();
        sqlCmd.append(this.genSaveColumnValuePairBindFormat(context, id, this.getDBTableName(id), attList));
        sqlCmd.append(" WHERE ID = ?");
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            int i = 1;
            ps.setInt(i++, cinID);
            ps.setInt(i++, coutID);
            ps.setInt(i++, priorRow);
            ps.setInt(i++, manuPartID);
            ps.setInt(i++, agilePartID);
            i = this.bindSaveValueList(context, id, row, this.getDBTableName(id), ps, i, attList);
            // The row ID is bound last to match the closing WHERE ID = ?, after however many
            // attribute pairs bindSaveValueList wrote.
            ps.setInt(i++, row.getID());
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            this.releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * Attributes 1946, 1902 and 12207 always count as custom-saved. Otherwise the base class
     * decides when the attribute has no info, has type 2, has no column table, or has a column
     * table other than savingTableName. The method returns false only for an attribute whose
     * column lives in the table being saved.
     */
    @Override
    public boolean attCustomSave(final IClientContext context, final CMObjectID id, final int attID,
            final String savingTableName) {
        if (attID == 1946 || attID == 1902 || attID == 12207) {
            return true;
        }
        final CMAttInfo attInfo = this.getAttInfo(context, attID, id);
        final String colTableName = (attInfo != null) ? attInfo.getColTableName() : null;
        if (attInfo == null || attInfo.getAttType() == 2 || colTableName == null
                || savingTableName.compareTo(colTableName) != 0) {
            return super.attCustomSave(context, id, attID, savingTableName);
        }
        return false;
    }

    /**
     * Deletes one MANU_BY row by the request's row ID. Any exception, not only SQLException, is
     * converted to CMAppException.
     */
    @Override
    public boolean deleteRow(final IClientContext context, final CMObjectID id, final RequestRow request,
            final TransactionInfo info) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            final int rowID = request.getRowID();
            final String sqlCmd2 = "DELETE FROM MANU_BY WHERE ID = ?";
            conn = this.getConnection();
            ps = conn.prepareStatement(sqlCmd2);
            ps.setInt(1, rowID);
            ps.executeUpdate();
        } catch (Exception ex) {
            throw CMAppException.convertException(ex);
        } finally {
            this.releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * Returns the static array itself, so every caller shares the same instance.
     */
    @Override
    public int[] getStdAtts() {
        return ItemMfrDAO.ITEM_MFR_STDATTS;
    }

    static {
        ItemMfrDAO.m_instance = new ItemMfrDAO();
    }

    private static final int[] ITEM_MFR_STDATTS = { 1902, 1946 };

    /**
     * For many items at once, reads only active MANU_BY rows, filtered by site, preferred status
     * and part status. It builds one VOTable per item, with one row per manufacturer part and one
     * text cell per requested attribute. Tables that end up with rows go into the accepted map
     * keyed by item. The number of rows dropped by the discovery check goes into the rejected map
     * under key 0.
     */
    public void batchLoadMfrTable(BatchGetTableResult batchTable, final IClientContext context,
            final int[] objectIDs, final int[] classIDs, final int[] attIDs, final int[] prefStatus,
            final int[] mfrPartLCP, final int[] sites, final CMWarning warningMask) throws CMAppException {
        if (batchTable == null) {
            batchTable = new BatchGetTableResult();
        }
        // An empty or null id list returns before any SQL is built.
        if (objectIDs == null || objectIDs.length == 0) {
            return;
        }
        // Per-row discovery checks apply only when the service setting is on and the user lacks
        // privilege 31. Privilege 31 also bypasses every per-cell read check further down.
        final boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
        final boolean fullSearchPriv = context.hasPrivilege(31);
        // These caches live for one call. They hold the discovery result and the
        // readable-attribute list per manufacturer object, so each manufacturer is queried once.
        final HashMap discMfrCache = new HashMap(100);
        final HashMap readMfrCache = new HashMap(100);
        final StringBuffer mfrSQL = new StringBuffer(300);
        final int BATCH_SIZE = 100;
        int rowMissing = 0;
        // These arrays run parallel to attIDs: index n describes requested column n.
        final CMAttInfo[] attInfo = new CMAttInfo[attIDs.length];
        final HashMap docAttMap = new HashMap(10);
        final int[] dataTypeList = new int[attIDs.length];
        final int[] userTypeList = new int[attIDs.length];
        final boolean[] needLinks = new boolean[attIDs.length];
        int orderByMfr = 0;
        int orderByMfrPart = 0;
        int mfrStatus = -1;
        // Maps classes 1435, 1476 and 901 to 1442, 1483 and 10000 before the attribute lookup. The
        // original classIDs values are still used later in the privilege fallbacks.
        for (int attIdx = 0; attIdx < attIDs.length; ++attIdx) {
            int classId = classIDs[attIdx];
            int attId = attIDs[attIdx];
            if (classId == 1435) {
                classId = 1442;
            } else if (classId == 1476) {
                classId = 1483;
            } else if (classId == 901) {
                classId = 10000;
            }
            // Attribute 2551 is looked up as attribute 1649 of class 1483. Its class 9000
            // definition is kept in docAttMap by the original ID.
            if (attIDs[attIdx] == 2551) {
                attId = 1649;
                classId = 1483;
                docAttMap.put(new Integer(attIDs[attIdx]),
                        AgAdminData.getClassAttribute(context, 9000, attIDs[attIdx]));
            }
            // Records the index of the first column that resolves to attribute 1649. Its info is
            // refreshed per row from the manufacturer part's subclass.
            if (attId == 1649 && mfrStatus == -1) {
                mfrStatus = attIdx;
            }
            attInfo[attIdx] = AgAdminData.getClassAttribute(context, classId, attId);
            // For columns mapped to class 10000, the class 9000 definition is also kept, for use
            // on rows whose item class is 9000.
            if (classId == 10000) {
                docAttMap.put(new Integer(attIDs[attIdx]),
                        AgAdminData.getClassAttribute(context, 9000, attIDs[attIdx]));
            }
            dataTypeList[attIdx] = attInfo[attIdx].getDataType();
            userTypeList[attIdx] = attInfo[attIdx].getUserType();
            needLinks[attIdx] = attInfo[attIdx].getADAtt().isLinkable();
            // ORDER BY positions: ten fixed columns precede the attribute columns
            if (attIDs[attIdx] == 1902) {
                // Example: attribute 1902 at index 2 becomes ORDER BY position 13.
                orderByMfr = attIdx + 11;
            }
            if (attIDs[attIdx] == 1946) {
                orderByMfrPart = attIdx + 11;
            }
        }
        // One column-info object is shared by every table this call builds.
        final VOTableColumnInfo columnInfo = new VOTableColumnInfo(attIDs);
        columnInfo.setDataTypeList(dataTypeList);
        columnInfo.setUserType(userTypeList);
        columnInfo.setNeedLinks(needLinks);
        int i = 0;
        // Builds one SELECT per group of up to 100 ids and joins the groups with UNION ALL. Each
        // group carries its own IN list, so the total placeholder count equals objectIDs.length.
        // Example: 250 ids gives groups of 100, 100 and 50. On the last group i is 200 and j stops
        // at 50, because 200 + 50 reaches 250.
        while (i < objectIDs.length) {
            mfrSQL.append("SELECT B.ID, ITEM.ID, ITEM.CLASS, ITEM.SUBCLASS ");
            mfrSQL.append(" , C.ID, C.CLASS, C.SUBCLASS ");
            mfrSQL.append(" , D.ID, D.CLASS, D.SUBCLASS ");
            mfrSQL.append(this.genSelectColumnList(attInfo)).append(" FROM MANU_BY B ");
            mfrSQL.append(" , ITEM ");
            mfrSQL.append(", MANU_PARTS_P2 C ");
            mfrSQL.append(", MANUFACTURERS_P2 D ");
            mfrSQL.append(" WHERE ITEM.ID IN (? ");
            int j;
            // j counts the placeholders in this group. The first one is already written in the IN
            // clause above.
            for (j = 1; i + j < objectIDs.length && j < BATCH_SIZE; ++j) {
                mfrSQL.append(", ?");
            }
            mfrSQL.append(" ) AND ITEM.ID = B.AGILE_PART ");
            // A row passes when its SITE is NULL, 0, or one of the requested sites. The requested
            // site values are written into the SQL as literals.
            mfrSQL.append(" AND B.ACTIVE = 1 AND (B.SITE IS NULL OR B.SITE IN (0");
            for (int siteIdx = 0; siteIdx < sites.length; ++siteIdx) {
                mfrSQL.append(", " + sites[siteIdx]);
            }
            mfrSQL.append(" )) ");
            // A -1 anywhere in prefStatus drops the filter. Otherwise every value goes into an IN
            // list, so the array must then have at least one element. Example: {2, 3} gives IN (2,
            // 3).
            if (!this.isContainAllCondition(prefStatus, -1)) {
                mfrSQL.append(" AND B.PREFER_STATUS IN (" + prefStatus[0]);
                for (int prefIdx = 1; prefIdx < prefStatus.length; ++prefIdx) {
                    mfrSQL.append(", " + prefStatus[prefIdx]);
                }
                mfrSQL.append(" )");
            }
            mfrSQL.append(" AND B.MANU_PART = C.ID ");
            // Works the same way for part status, except that a -1 still requires C.STATUS to be
            // non-null.
            if (!this.isContainAllCondition(mfrPartLCP, -1)) {
                mfrSQL.append(" AND C.STATUS IN (" + mfrPartLCP[0]);
                for (int mfrPartIdx = 1; mfrPartIdx < mfrPartLCP.length; ++mfrPartIdx) {
                    mfrSQL.append(", " + mfrPartLCP[mfrPartIdx]);
                }
                mfrSQL.append(")");
            } else {
                mfrSQL.append(" AND C.STATUS IS NOT NULL");
            }
            mfrSQL.append(" AND C.MANU_ID = D.ID ");
            // Stops after the last group so no trailing UNION ALL is written.
            if (i + j >= objectIDs.length) {
                break;
            }
            i += BATCH_SIZE;
            mfrSQL.append("UNION ALL ");
        }
        // Position 2 is ITEM.ID, which keeps each item's rows together for the grouping loop
        // below. The optional 1902 and 1946 positions then order rows within an item.
        mfrSQL.append(" ORDER BY 2 ");
        if (orderByMfr > 0) {
            mfrSQL.append(", " + orderByMfr);
        }
        if (orderByMfrPart > 0) {
            mfrSQL.append(", " + orderByMfrPart);
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(mfrSQL.toString());
            // Binds the ids in one run across all union parts. This works because the placeholders
            // appear in the same order as objectIDs.
            for (int k = 0; k < objectIDs.length; ++k) {
                ps.setInt(k + 1, objectIDs[k]);
            }
            rset = ps.executeQuery();
            int prevRowID = -1;
            BaseRow row = null;
            CMObjectID itemObj = null;
            IntArray itemReadableAtts = null;
            VOTable curTable = null;
            while (rset.next()) {
                int rsIndex = 1;
                final int manuByID = rset.getInt(rsIndex++);
                final int itemObjID = rset.getInt(rsIndex++);
                final int itemClass = rset.getInt(rsIndex++);
                final int itemSubCls = rset.getInt(rsIndex++);
                final int mfrPartID = rset.getInt(rsIndex++);
                final int mfrPartCls = rset.getInt(rsIndex++);
                final int mfrPartSubCls = rset.getInt(rsIndex++);
                final int mfrObjID = rset.getInt(rsIndex++);
                final int mfrObjCls = rset.getInt(rsIndex++);
                final int mfrSubCls = rset.getInt(rsIndex++);
                final CMObjectID mfrPartObj = new CMObjectID(mfrPartCls, mfrPartID, mfrPartSubCls);
                final CMObjectID mfrObj = new CMObjectID(mfrObjCls, mfrObjID, mfrSubCls);
                // The 1649 attribute info is re-read for each row from the manufacturer part's
                // subclass, so its column decodes the value for that part's type.
                final int subClassId = mfrPartObj.getSubClass();
                if (mfrStatus != -1) {
                    attInfo[mfrStatus] = AgAdminData.getClassAttribute(context, subClassId, 1649);
                }
                boolean canDiscMfr = true;
                boolean canDiscMfrPart = true;
                // Manufacturer discovery is cached per manufacturer, while part discovery is
                // checked for every row. A row that fails the part check is counted and skipped
                // before any table or row is created for it.
                if (fDiscPriv && !fullSearchPriv) {
                    final Boolean discMfrPriv = (Boolean) discMfrCache.get(mfrObj);
                    if (discMfrPriv != null) {
                        canDiscMfr = discMfrPriv;
                    } else {
                        canDiscMfr = context.hasPrivilege(23, mfrObj);
                        discMfrCache.put(mfrObj, new Boolean(canDiscMfr));
                    }
                    canDiscMfrPart = context.hasPrivilege(23,
                            new CMObjectID(mfrPartCls, mfrPartID, mfrPartSubCls));
                    if (!canDiscMfrPart) {
                        ++rowMissing;
                        continue;
                    }
                }
                // When the item changes, the previous table is stored if it holds rows. The new
                // item's readable attributes are then fetched with privilege 12, or set to null
                // under full-search privilege.
                if (itemObjID != prevRowID) {
                    if (curTable != null && curTable.getRowCtr() > 0) {
                        batchTable.getAccepted().put(itemObj, curTable);
                    }
                    prevRowID = itemObjID;
                    itemObj = new CMObjectID(itemClass, itemObjID, itemSubCls);
                    final CMObject obj = new CMObject(context, itemObj);
                    if (!fullSearchPriv) {
                        itemReadableAtts = context.getPrivilegeAtts(12, obj);
                    } else {
                        itemReadableAtts = null;
                    }
                    curTable = new VOTable(9);
                    curTable.setColumnInfo(columnInfo);
                }
                // Rows carry no object flags in this path; only the part subclass is set on them.
                row = this.newRow(manuByID, mfrPartID, mfrPartCls, attIDs.length, null);
                ((ItemMfrRow) row).setMfrPartSubclass(mfrPartSubCls);
                curTable.appendRow(row, false);
                // Without full-search privilege, columns whose source class is 901, 10000 or 9000
                // are checked against the item's readable attributes by source attribute ID. Other
                // columns go by getASourceClassIDByAttrID: the 1442 group checks manufacturer,
                // item and discovery rights, and the 1483 group checks part rights. Attributes
                // outside both groups fall back to the original classIDs.
                for (int col = 0; col < attIDs.length; ++col) {
                    boolean canRead = false;
                    final int attId = attIDs[col];
                    if (!fullSearchPriv) {
                        if (attInfo[col].getSourceClassID() != 901
                                && attInfo[col].getSourceClassID() != 10000
                                && attInfo[col].getSourceClassID() != 9000) {
                            if (this.getASourceClassIDByAttrID(attId) == 1435
                                    || this.getASourceClassIDByAttrID(attId) == 1442) {
                                IntArray mfrReadableAtts = new IntArray();
                                final boolean mfrReadPrivCached = readMfrCache.containsKey(mfrObj);
                                if (!mfrReadPrivCached) {
                                    CMObject mfrReadObj = new CMObject(context, mfrObj);
                                    mfrReadableAtts = context.getPrivilegeAtts(12, mfrReadObj);
                                    readMfrCache.put(mfrObj, mfrReadableAtts);
                                } else {
                                    mfrReadableAtts = (IntArray) readMfrCache.get(mfrObj);
                                }
                                // Reads as readable-list null OR (source attribute readable AND
                                // item attribute readable). Example: when the manufacturer's list
                                // is null, the cell is readable whatever the item list holds,
                                // subject only to manufacturer discovery.
                                canRead = (mfrReadableAtts == null
                                        || mfrReadableAtts.contains(attInfo[col].getSourceAttID())
                                                && itemReadableAtts.contains(attId));
                                canRead = (canRead && canDiscMfr);
                            } else if (this.getASourceClassIDByAttrID(attId) == 1476
                                    || this.getASourceClassIDByAttrID(attId) == 1483) {
                                // Unlike the manufacturer branch, part privileges are not cached
                                // and are fetched for every cell of this group. Attribute 2551 is
                                // checked as 1649.
                                final CMObject mfrPartReadObj = new CMObject(context, mfrPartObj);
                                final IntArray mfrPartReadableAtts = context.getPrivilegeAtts(12,
                                        mfrPartReadObj);
                                canRead = (mfrPartReadableAtts == null
                                        || mfrPartReadableAtts
                                                .contains((attId != 2551) ? attInfo[col].getSourceAttID()
                                                        : 1649)
                                                && itemReadableAtts.contains(attId));
                                canRead = (canRead && canDiscMfrPart);
                            } else if (classIDs[col] == 1476) {
                                final CMObject mfrPartReadObj = new CMObject(context, mfrPartObj);
                                final IntArray mfrPartReadableAtts = context.getPrivilegeAtts(12,
                                        mfrPartReadObj);
                                canRead = (mfrPartReadableAtts == null
                                        || mfrPartReadableAtts.contains(attId));
                                canRead = (canRead && canDiscMfrPart);
                            } else if (classIDs[col] == 1435) {
                                IntArray mfrReadableAtts = new IntArray();
                                final boolean mfrReadPrivCached = readMfrCache.containsKey(mfrObj);
                                if (!mfrReadPrivCached) {
                                    CMObject mfrReadObj = new CMObject(context, mfrObj);
                                    mfrReadableAtts = context.getPrivilegeAtts(12, mfrReadObj);
                                    readMfrCache.put(mfrObj, mfrReadableAtts);
                                } else {
                                    mfrReadableAtts = (IntArray) readMfrCache.get(mfrObj);
                                }
                                canRead = (mfrReadableAtts == null || mfrReadableAtts.contains(attId));
                                canRead = (canRead && canDiscMfr);
                            } else if (classIDs[col] == 901) {
                                canRead = (itemReadableAtts == null || itemReadableAtts.contains(attId));
                            }
                        } else {
                            canRead = (itemReadableAtts == null
                                    || itemReadableAtts.contains(attInfo[col].getSourceAttID()));
                        }
                    } else {
                        canRead = true;
                    }
                    // An unreadable cell still uses up its result column, so rsIndex is advanced
                    // to keep the next columns aligned.
                    if (!canRead) {
                        row.setCellReadability(col, false);
                        ++rsIndex;
                    } else {
                        CMAttInfo attributeInfo = null;
                        // Item class 9000 rows use the class 9000 definition kept in docAttMap for
                        // columns requested as class 901.
                        if (classIDs[col] == 901 && itemClass == 9000) {
                            attributeInfo = (CMAttInfo) docAttMap.get(new Integer(attId));
                        } else {
                            attributeInfo = attInfo[col];
                        }
                        String value = null;
                        // With no attribute info, attributes 2551 and 2239 remove the whole row
                        // and stop filling it. Any other attribute gets empty text and its column
                        // is skipped.
                        if (attributeInfo == null) {
                            if (attId == 2551 || attId == 2239) {
                                curTable.removeRow(row.getID());
                                break;
                            }
                            ++rsIndex;
                            value = "";
                        } else {
                            value = this.getColumnValueString(attributeInfo, rset, rsIndex++);
                            // For user type 1, the value is parsed as a user ID and replaced by
                            // that user's name. A value that does not parse leaves ID 0.
                            if (attributeInfo.getUserType() == 1) {
                                int userId = 0;
                                try {
                                    userId = Integer.parseInt(value);
                                } catch (Exception ex) {
                                }
                                value = UserHelper.getUserNameByID(userId);
                            }
                        }
                        row.setValue(col, new VOCellText(value));
                    }
                }
            }
            // Stores the final item's table, because the loop stores a table only when the next
            // item begins.
            if (curTable != null && curTable.getRowCtr() > 0) {
                batchTable.getAccepted().put(itemObj, curTable);
            }
            // Rejected rows are reported as one total under key 0, not per item.
            if (rowMissing > 0) {
                batchTable.getRejected().put(0, rowMissing);
            }
        } catch (SQLException sqe) {
            sqe.printStackTrace();
            throw CMAppException.convertException(sqe);
        } finally {
            this.releaseResources(conn, ps, rset);
        }
    }

    /**
     * Always true when the class is unchanged. For a save-as into another class, it is true only
     * when property 190 of dictionary node 5004 equals 1.
     */
    private boolean saveAsMfr(final CMObjectID id, final int newClass, final int newSubclass)
            throws CMAppException {
        final ADictionary dictionary = ADictionary.getInstance();
        final ADNode prefNode = dictionary.getNodeByID(5004);
        boolean saveAsMfr = true;
        if (newClass != id.getObjClass()) {
            saveAsMfr = (prefNode.getPropIntValue(190) == 1);
        }
        return saveAsMfr;
    }

    /**
     * Writes one select entry per attribute, in attInfos order, so result positions line up with
     * the indexes batchLoadMfrTable reads. An attribute with UI type 11, a blank column name or a
     * linkable flag gets a null column in its place.
     */
    private String genSelectColumnList(final CMAttInfo[] attInfos) throws CMAppException {
        final StringBuffer sb = new StringBuffer(50);
        for (int i = 0; i < attInfos.length; ++i) {
            if (attInfos[i].getUIType() != 11 && attInfos[i].getColName() != null
                    && !attInfos[i].getColName().trim().equals("") && !attInfos[i].isLinkable()) {
                // Class 1442 columns come from alias D (MANUFACTURERS_P2), and class 1483 columns
                // from alias C (MANU_PARTS_P2) except attribute 1647, which also comes from D.
                // Classes 9000 and 10000 use the alias their attribute info reports.
                switch (attInfos[i].getClassID()) {
                    case 1442: {
                        sb.append(", D." + attInfos[i].getColName());
                        break;
                    }
                    case 1483: {
                        if (attInfos[i].getID() == 1647) {
                            sb.append(", D." + attInfos[i].getColName());
                            break;
                        }
                        sb.append(", C." + attInfos[i].getColName());
                        break;
                    }
                    case 9000:
                    case 10000: {
                        sb.append(", " + attInfos[i].getColTableAlias(true) + "." + attInfos[i].getColName());
                        break;
                    }
                }
            } else {
                sb.append(", ").append(DAOUtil.getNullColumn(0)).append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Every id maps to MANU_BY, so the save helpers always target this one table.
     */
    @Override
    public String getDBTableName(final CMObjectID id) {
        return "MANU_BY";
    }

    /**
     * Sets ACTIVE on a single row by ID, in its own connection and statement.
     */
    void setActiveFlag(final int dummyRowId, final int activeValue) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement("UPDATE MANU_BY SET ACTIVE = ? WHERE ID = ?");
            ps.setInt(1, activeValue);
            ps.setInt(2, dummyRowId);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            this.releaseResources(conn, ps, null);
        }
    }

    /**
     * When the memory patch is off for this class and table, nothing is deleted and the method
     * still returns true. rows and requests run in parallel, and each row ID comes from the
     * request.
     */
    @Override
    protected boolean deleteRows(final IClientContext context, final CMObjectID id, final BaseRow[] rows,
            final RequestRow[] requests) throws CMAppException {
        if (!BaseCache.useMemoryPatch(id.getObjClass(), this.getTableID())) {
            return true;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement("DELETE FROM MANU_BY WHERE ID = ?");
            for (int i = 0, rowCount = rows.length; i < rowCount; ++i) {
                ps.setInt(1, requests[i].getRowID());
                ps.addBatch();
                // The batch is sent whenever isReachMaxBatchSize reports true for this index and
                // row count, then cleared for the next group.
                if (this.isReachMaxBatchSize(i, rowCount)) {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            this.releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * The SQL text is built once from rows[0]'s column info. rows must therefore be non-empty, and
     * every row must share that column layout.
     */
    @Override
    protected boolean insertRows(final IClientContext context, final CMObjectID id, final BaseRow[] rows,
            final RequestRow[] requests) throws CMAppException {
        if (!BaseCache.useMemoryPatch(id.getObjClass(), this.getTableID())) {
            return true;
        }
        final VOTableColumnInfo columnInfo = rows[0].getColumnInfo();
        final int[] attIds = columnInfo.getAttIDList();
        final StringBuffer sql = new StringBuffer(256);
        sql.append("INSERT INTO MANU_BY (ID, MANU_PART, AGILE_PART");
        sql.append(", ACTIVE, PRIOR_ROW, CHANGE_IN, CHANGE_OUT, SITE");
        sql.append(this.genSaveColumnList(context, id, "MANU_BY", attIds));
        sql.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?");
        sql.append(this.genSaveValueListBindFormat(context, id, this.getDBTableName(id), attIds));
        sql.append(")");
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(sql.toString());
            for (int i = 0, rowCount = rows.length; i < rowCount; ++i) {
                final BaseRedlineRow redlineRow = (BaseRedlineRow) rows[i];
                final CMObjectID changeIn = redlineRow.getChangeIn();
                final CMObjectID changeOut = redlineRow.getChangeOut();
                final int priorRow = redlineRow.getParent();
                // A null or null-valued site is stored as 0.
                final CMObjectID siteObjID = requests[i].getSiteID();
                int siteId = 0;
                if (siteObjID != null && !siteObjID.isNull()) {
                    siteId = siteObjID.getObjectID();
                }
                boolean activeFlag = false;
                if (changeIn == null || changeIn.isNull()) {
                    activeFlag = true;
                }
                final int rowID = redlineRow.getID();
                final int mfrPartID = redlineRow.getObjID();
                final int agilePartID = id.getObjectID();
                final int active = activeFlag ? 1 : 0;
                final int changeInID = (changeIn == null) ? 0 : changeIn.getObjectID();
                final int changeOutID = (changeOut == null) ? 0 : changeOut.getObjectID();
                int index = 1;
                ps.setInt(index++, rowID);
                ps.setInt(index++, mfrPartID);
                ps.setInt(index++, agilePartID);
                ps.setInt(index++, active);
                ps.setInt(index++, priorRow);
                ps.setInt(index++, changeInID);
                ps.setInt(index++, changeOutID);
                ps.setInt(index++, siteId);
                index = this.bindSaveValueList(context, id, redlineRow, this.getDBTableName(id), ps,
                        index, attIds);
                ps.addBatch();
                if (this.isReachMaxBatchSize(i, rowCount)) {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            this.releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * Unlike updateRow, this also rewrites ACTIVE, using the insert rule: 1 when the row has no
     * change-in, 0 otherwise.
     */
    @Override
    protected boolean updateRows(final IClientContext context, final CMObjectID id, final BaseRow[] rows,
            final RequestRow[] requests) throws CMAppException {
        if (!BaseCache.useMemoryPatch(id.getObjClass(), this.getTableID())) {
            return true;
        }
        final VOTableColumnInfo columnInfo = rows[0].getColumnInfo();
        final int[] attIds = columnInfo.getAttIDList();
        final StringBuffer sql = new StringBuffer(256);
        sql.append("UPDATE MANU_BY SET CHANGE_IN=?, CHANGE_OUT=?, PRIOR_ROW=?");
        sql.append(", MANU_PART=?, AGILE_PART=?,  ACTIVE=?");
        sql.append(this.genSaveColumnValuePairBindFormat(context, id, this.getDBTableName(id), attIds));
        sql.append(" WHERE ID=?");
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(sql.toString());
            for (int i = 0, rowCount = rows.length; i < rowCount; ++i) {
                final BaseRedlineRow row = (BaseRedlineRow) rows[i];
                int priorRow = 0;
                final CMObjectID changeIn = row.getChangeIn();
                final CMObjectID changeOut = row.getChangeOut();
                priorRow = row.getParent();
                final int manuPartID = row.getObjID();
                final int agilePartID = id.getObjectID();
                int cinID = 0;
                if (changeIn != null && !changeIn.isNull()) {
                    cinID = changeIn.getObjectID();
                }
                int coutID = 0;
                if (changeOut != null && !changeOut.isNull()) {
                    coutID = changeOut.getObjectID();
                }
                boolean activeFlag = false;
                if (changeIn == null || changeIn.isNull()) {
                    activeFlag = true;
                }
                final int active = activeFlag ? 1 : 0;
                int index = 1;
                ps.setInt(index++, cinID);
                ps.setInt(index++, coutID);
                ps.setInt(index++, priorRow);
                ps.setInt(index++, manuPartID);
                ps.setInt(index++, agilePartID);
                ps.setInt(index++, active);
                index = this.bindSaveValueList(context, id, row, this.getDBTableName(id), ps, index,
                        attIds);
                // The row ID binds last, after the attribute pairs, to match the closing WHERE
                // ID=?.
                ps.setInt(index++, row.getID());
                ps.addBatch();
                if (this.isReachMaxBatchSize(i, rowCount)) {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            this.releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * Attributes 1508 and 3567 are always treated as special multi-text; all others are left to
     * the base class.
     */
    @Override
    protected boolean isSpecialMultiTextAtt(final IClientContext hContext, final CMObjectID id, final int attID) {
        switch (attID) {
            case 1508:
            case 3567: {
                return true;
            }
            default: {
                return super.isSpecialMultiTextAtt(hContext, id, attID);
            }
        }
    }

    /**
     * Returns true when any element equals allCondition, and false for an empty array. Example:
     * {5, -1} with -1 gives true, which batchLoadMfrTable takes to mean no filter.
     */
    private boolean isContainAllCondition(final int[] conditions, final int allCondition) {
        boolean result = false;
        for (int i = 0; i < conditions.length; ++i) {
            if (conditions[i] == allCondition) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Attribute 2000002779 is always custom-loaded; all others are left to the base class.
     */
    @Override
    public boolean attCustomLoader(final IClientContext hContext, final CMObjectID id, final int attID) {
        if (attID == 2000002779) {
            return true;
        }
        return super.attCustomLoader(hContext, id, attID);
    }

    /**
     * Sorts ascending by 12207, 1902, 1946 when the table has a 12207 column, and by 1902, 1946
     * otherwise. This mirrors the default sort attribute chosen in loadTable.
     */
    @Override
    public void defaultSort(final BaseCacheVOTable table, final int objClass) {
        final boolean bSiteColumn = table.findColumn(12207) >= 0;
        final int[] sortAttsSite = { 12207, 1902, 1946 };
        final int[] sortAttsNoSite = { 1902, 1946 };
        final int[] sortAtts = bSiteColumn ? sortAttsSite : sortAttsNoSite;
        new APDMQuickSort(new APDMQuickSortTable(table, objClass, sortAtts), table.getRowCtr(), true).sort();
    }

    /**
     * Maps 1902 to class 1442, and 1946, 2551 and 3567 to class 1483. Any other attribute gives 0,
     * which sends batchLoadMfrTable to its classIDs fallbacks.
     */
    private int getASourceClassIDByAttrID(final int attrid) {
        int classid = 0;
        switch (attrid) {
            case 1902: {
                classid = 1442;
                break;
            }
            case 1946:
            case 2551:
            case 3567: {
                classid = 1483;
                break;
            }
        }
        return classid;
    }
}
