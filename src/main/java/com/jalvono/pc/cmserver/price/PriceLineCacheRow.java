/*
 * Loads the price lines of one price from the database into an in-memory redline table of
 * PriceLineRow objects, then links each row to its parent. loadTable runs one joined query that
 * returns the fixed price-line columns followed by the configured attribute columns. It appends
 * one row per result and records that row's change-in, change-out and prior-row IDs. A second
 * query then fills multi-text attributes, finding rows through a map keyed by row ID.
 * setParentChild runs only after every row exists, and newRow makes the base class build
 * PriceLineRow instances so the casts on appendRow and getRow hold.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.RedlineCacheTable;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PriceLineCacheRow extends RedlineCacheTable {
    private List m_missingIDs = new ArrayList();

    public PriceLineCacheRow(IBaseCache parent, int tableID) {
        super(parent, tableID);

        // The inherited relative-table list starts empty for each new instance.
        m_relativeTable = new ArrayList();
    }

    /**
     * load the pricelines from the db
     */
    public void loadTable(IClientContext hContext) throws CMAppException {
        int rowCtr = 0;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // Maps each row ID, boxed as a Long, to its row. The multi-text query also reads ROW_ID
        // back as a Long, so both sides must use the same key type or every lookup misses.
        Map rowsMap = new HashMap();
        // Holds the attribute IDs, as Long, whose class attribute has UI type 3; it is filled
        // once, after the main loop.
        List multiTextAttrList = new ArrayList();

        try {
            // load the headers to know what to load
            super.getAttList(hContext);
            // attList is passed to loadAttValues to read the attribute columns, and attCtr sizes
            // each appended row.
            int[] attList = super.getAttIDList();
            int attCtr = attList.length;

            // load the attributes
            int objID = getObjID();

            // Stays -1 when the query returns no rows, which skips the multi-text step below.
            int objClass = -1;
            StringBuffer sqlCmd = new StringBuffer(256);
            // The twelve fixed columns come first, and their order must match the reads in the
            // loop; the attribute columns therefore start at position 13.
            sqlCmd.append("SELECT A.ID, B.ID, B.CLASS, B.SUBCLASS, A.CHANGE_IN, A.CHANGE_OUT, A.PRIOR_ROW, ");
            sqlCmd.append("SHIP_FROM_SITE, SHIP_TO_SITE, EFFECTIVE_FROM_DATE, EFFECTIVE_TO_DATE, QUANTITY ");
            sqlCmd.append(genSelectColumnList(hContext));

            sqlCmd.append(" FROM PRICELINE A, PRICE B, Change ci, Change co");
            // Every result joins the same PRICE row, because B.ID equals A.PRICE equals the bound
            // ID, so class and subclass are identical on all rows. Rows lacking either a change-in
            // or a change-out are excluded.
            sqlCmd.append(" WHERE A.PRICE = ? AND A.PRICE = B.ID AND CHANGE_IN IS NOT NULL AND CHANGE_OUT IS NOT NULL ");
            // eliminate 'dead' changes (deleted change in / change out)
            sqlCmd.append(" and change_in = ci.id and ci.delete_flag is null and change_out = co.id and co.delete_flag is null ");
            // Rows arrive oldest effective-from date first and are appended in that order.
            sqlCmd.append(" ORDER BY A.EFFECTIVE_FROM_DATE ");

            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, objID);
            rset = ps.executeQuery();

            int i;
            PriceLineRow currentRow = null;
            while (rset.next()) {
                // The column counter is reset for each row; after the twelve fixed reads it stands
                // at 13.
                i = 1;
                int rowID = rset.getInt(i++);
                int priceID = rset.getInt(i++);
                int priceClass = rset.getInt(i++);
                int priceSubclass = rset.getInt(i++);
                int changeIn = rset.getInt(i++);
                int changeOut = rset.getInt(i++);
                int priorRow = rset.getInt(i++);
                int shipFrom = rset.getInt(i++);
                int shipTo = rset.getInt(i++);
                Date effFrom = rset.getDate(i++);
                Date effTo = rset.getDate(i++);
                double qty = rset.getDouble(i++);
                // Keeps the price class for the multi-text query; any row gives the same value,
                // since all rows share one price.
                objClass = priceClass;
                // The null flags argument goes through to newRow, and attCtr sizes the row's
                // attribute values.
                currentRow = (PriceLineRow) super.appendRow(rowID, priceID, priceClass, attCtr, null);
                currentRow.setShipFrom(shipFrom);
                currentRow.setShipTo(shipTo);
                currentRow.setEffFrom(effFrom);
                currentRow.setEffTo(effTo);
                currentRow.setQty(qty);
                // Records the change-in, change-out and prior-row IDs for the row just appended,
                // keyed by its row ID.
                setRedlineRow(hContext, rowID, changeIn, changeOut, priorRow);
                // A single space is the default revision text on every loaded row.
                currentRow.setRevNumber(" ");

                PriceLineRow voRow = (PriceLineRow) getRow(rowID);
                if (voRow == null) {
                    continue;    // should never happen
                }

                int nextCol = i;
                // Reads the attribute columns into the row, starting at position 13, and resolves
                // each attribute against getSubclassOrClass().
                nextCol = loadAttValues(hContext, currentRow, rset, nextCol, getSubclassOrClass(), attList);

                rowsMap.put(new Long(rowID), currentRow);
                rowCtr++;
            }
            // For example, an empty result leaves objClass at -1, so no attributes are checked and
            // no second query is issued.
            if (objClass != -1) {
                for (int ii = 0; ii < attList.length; ii++) {
                    // Attributes passing this check take their values from the separate query
                    // below rather than from the main result set.
                    if (isAgileFlexAttr(hContext, objClass, attList[ii])) {
                        multiTextAttrList.add(new Long(attList[ii]));
                    }
                }
                // load multi-text values
                loadMultiTextAttrValues(rowsMap, objID, objClass, multiTextAttrList);
            }

            // reestablish the parent child relationship links between the rows
            setParentChild();
        }
        catch (SQLException e) {
            // JDBC failures are rethrown as CMAppException, and the finally block still releases
            // the connection, statement and result set.
            throw CMAppException.convertException(e);
        }
        finally {
            cleanup(conn, ps, rset);
        }
    }

    /**
     * Sets a revision marker on each price line of the given price from its joined REV row, then
     * flags as latest every row whose marker equals the first row's marker.
     */
    private void loadRevNumber(IClientContext hContext, int parentId) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String sqlCmd = "SELECT A.ID, B.REV_NUMBER, B.RELEASED, C.CLASS, B.LATEST_FLAG FROM PRICELINE A, REV B, CHANGE C " +
                "WHERE A.PRICE = ? AND A.ITEM = B.ITEM AND A.CHANGE_IN = B.CHANGE AND A.CHANGE_IN = C.ID ORDER BY B.LATEST_FLAG DESC, A.ITEM";

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, parentId);
            rset = ps.executeQuery();
            PriceLineRow row;
            int i;
            String revNumber;
            String latestRev = null;
            boolean once = true;
            while (rset.next()) {
                i = 1;
                int priceLineID = rset.getInt(i++);
                revNumber = rset.getString(i++);
                int released = rset.getInt(i++);
                int changeClass = rset.getInt(i++);
                int status = rset.getInt(i++);
                row = (PriceLineRow) getRow(priceLineID);
                if (row == null) {
                    if (revNumber == null || revNumber.length() == 0) {
                        row.setRevNumber(" ");
                    }
                    continue;
                }

                // A released value of 0 maps to "?" and any other value to a single space; the
                // REV_NUMBER text read above is replaced either way.
                if (released == 0) {
                    revNumber = "?";
                }
                else {
                    revNumber = " ";
                }
                row.setRevNumber(revNumber);
                // determine latest rev - since they are ordered, first is newest
                if (once) {
                    once = false;
                    latestRev = revNumber;
                }
                // see if latest number and set flag
                if (latestRev.equals(revNumber)) {
                    row.setLatestRevFlag(1);
                }
            }
        }
        catch (SQLException e) {
            throw CMAppException.convertException(e);
        }
        finally {
            cleanup(conn, ps, rset);
        }
    }

    /**
     * set parent/child relationships
     */
    public void setParentChild() throws CMAppException {
        Iterator iter = getIterator();
        while (iter.hasNext()) {
            BaseRedlineRow redlineRow = (BaseRedlineRow) iter.next();

            // get the parent row
            int parentID = redlineRow.getParent();
            // A parent ID of 0 means no parent, and a parent ID not found in this table is skipped
            // without error.
            if (parentID != 0) {
                BaseRedlineRow parentRow = (BaseRedlineRow) getRow(parentID);
                if (parentRow != null) {
                    parentRow.setChild(redlineRow.getID());
                }
            }
        }
    }

    // create a new row appropriate type of row
    @Override
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags) {
        // Rows in this table are built as PriceLineRow instances, which the casts in loadTable
        // rely on.
        return new PriceLineRow(columns, rowID, objID, objClass, flags);
    }

    @Override
    public boolean isRedLinable() {
        return true;
    }

    // returns the VO table id for the particular table
    public int getTableID() {
        return 5;
    }

    /**
     * Attribute IDs returned by getStdAtts; every call hands back the same array instance.
     */
    private static final int PRICE_STDATTS[] = {
            10502,
            10503,
            10504,
            10505,
            10513,
            10514,
            10515
    };

    public int[] getStdAtts() {
        return PRICE_STDATTS;
    }

    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) {
        boolean load = false;

        if (attID == 10506) {
            // this attribute is not loaded from the main query
            load = true;
        }
        else {
            // Every attribute ID other than 10506 follows the base class rule.
            load = super.attCustomLoader(hContext, id, attID);
        }
        return load;
    }

    /**
     * Returns true only when the class attribute exists and its UI type is 3; a missing attribute
     * gives false.
     */
    private boolean isAgileFlexAttr(IClientContext hContext, int objClass, int attID) {
        boolean flag = false;
        CMAttInfo attribute = null;
        attribute = AgAdminData.getClassAttribute(hContext, objClass, attID);
        if (attribute != null &&
                attribute.getUIType() == 3) {
            flag = true;
        }
        return flag;
    }

    private void loadMultiTextAttrValues(Map rowsMap, int objID, int priceClass, List multiTextAttrList) throws CMAppException {
        // Returning early on an empty list also keeps prepareInClause from producing "ATTID IN "
        // with no list after it.
        if (multiTextAttrList.isEmpty()) {
            return;
        }

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        int attListSize = multiTextAttrList.size();

        // Parameter 1 is the price ID and parameter 2 the price class, followed by one parameter
        // per attribute ID in list order. For two attributes the tail is ATTID IN (?,?), and
        // parameters 3 and 4 carry them.
        String sqlCmd = "SELECT ID, ATTID, ROW_ID, TEXT FROM AGILE_FLEX  WHERE ID=? AND CLASS=? AND " + prepareInClause("ATTID", attListSize);
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            int i = 1;
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(i++, objID);
            ps.setInt(i++, priceClass);

            for (Iterator it = multiTextAttrList.iterator(); it.hasNext();) {
                Long multiTextAttrId = (Long) it.next();
                ps.setLong(i++, multiTextAttrId.longValue());
            }

            rset = ps.executeQuery();

            // loop through all of the rows, setting the values on the matching price line rows
            PriceLineRow currentRow = null;
            while (rset.next()) {
                Long plId = new Long(rset.getLong("ROW_ID"));
                String attrValue = rset.getString("TEXT");
                int attrId = rset.getInt("ATTID");
                // Results whose ROW_ID was not loaded by loadTable are ignored.
                currentRow = (PriceLineRow) rowsMap.get(plId);
                if (currentRow == null) {
                    continue;
                }
                currentRow.setValueByAtt(attrId, attrValue);
            }
        }
        catch (SQLException e) {
            throw CMAppException.convertException(e);
        }
        finally {
            cleanup(conn, ps, rset);
        }
    }

    // create the "in" clause
    private String prepareInClause(String columnName, int count) {
        // For example, ("ATTID", 3) gives "ATTID IN (?,?,?)".
        return columnName + " IN " + prepareInExpr(count);
    }

    // create the "in" list
    private String prepareInExpr(int count) {
        StringBuffer sql = new StringBuffer(1024);

        // A count below 1 yields an empty string; otherwise the result is one "?" per count,
        // comma-separated inside parentheses.
        if (count < 1) {
            return sql.toString();
        }

        sql.append("(");
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sql.append(",");
            }
            sql.append("?");
        }
        sql.append(")");

        return sql.toString();
    }

}
