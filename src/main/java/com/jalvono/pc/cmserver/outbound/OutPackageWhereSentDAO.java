/*
 * Reads and writes the where-sent rows of an outbound package in the OUTBOUND_WHERESENT table,
 * along with their multi-select list values, which msatt stores keyed by row ID and attribute ID.
 * loadTable runs FWS_SQL for one package ID. For each result row it appends a table row and fills,
 * in order, its raw values, its display cells and its multi-select lists. insertRow,
 * insertRowSaveAs, updateRow and deleteRow write changes back, fetching each column's SQL text
 * through the overridden getSQLValue and binding it with setIntOrNull or setDateOrNull. Attribute
 * 12808's list is handled on every path, while attribute 12809's list is handled only when the
 * object class is 11761.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMMSAtt;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IColumnFilter;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * Data access for the "where sent" table of outbound packages.
 */

public class OutPackageWhereSentDAO extends BaseTableDAO {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static OutPackageWhereSentDAO m_instance = new OutPackageWhereSentDAO();

    /**
     * Package-private, so only classes in this package reach the DAO through this accessor.
     */
    static OutPackageWhereSentDAO getInstance() {
        return m_instance;
    }

    private OutPackageWhereSentDAO() {
    }

    /**
     * Keep this in step with the literal 4 that updateRow passes to prepareColumns and
     * setPrepStmtColParams.
     */
    public int getTableID() {
        return 4;
    }

    /**
     * Row factory for the base class. loadTable casts appended rows to OutPackageWhereSentRow
     * because the rows are built here. The row constructor takes the column count first, then
     * rowID, objID, objClass and flags.
     */
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
            CMObjectFlags flags) {
        return new OutPackageWhereSentRow(columns, rowID, objID, objClass,
                flags);
    }

    /**
     * Builds the where-sent table for one package. The attribute list is set up first and decides
     * how many cells each row gets, then each FWS_SQL result row becomes one table row. An
     * SQLException is logged with the query and rethrown as a CMAppException, and the connection,
     * statement and result set are released in either case.
     */
    public BaseCacheVOTable loadTable(IClientContext context,
            CMObjectID objectID) throws CMAppException {
        Connection conn = null;
        PreparedStatement cs = null;
        ResultSet rset = null;
        BaseCacheVOTable table = createVOTable();
        try {
            setupAttList(context, objectID, table);
            // attCtr, the length of the attribute list, becomes the cell count of every appended
            // row.
            int[] attList = table.getAttIDList();
            int attCtr = attList.length;

            int pkgId = objectID.getObjectID();

            // get the data
            conn = ConnectionFactory.getFactory().getConnection();

            // The single parameter is the package's object ID, matched against outbound_id.
            cs = conn.prepareCall(FWS_SQL);
            cs.setInt(1, pkgId);
            rset = cs.executeQuery();

            int classId;

            // build entries
            while (rset.next()) {
                CMObjectID wsObjID;
                int wsRawDestination, wsLang, wsSite;
                Timestamp wsRawDateSent;
                int wsRawTransStat;
                String wsTransNotes;
                int wsRowID, wsFormatNumber, wsResponseNumber;
                // The reads below take columns 1 to 9 in the order FWS_SQL selects them (id,
                // destination, date_sent, trans_status, trans_notes, data_extraction, response,
                // language, site), so reordering that select list would shift every value.
                int nextCol = 1;

                // Get info from first columns (non-user-defined)
                wsRowID = rset.getInt(nextCol++);
                wsRawDestination = rset.getInt(nextCol++);
                wsRawDateSent = rset.getTimestamp(nextCol++);
                wsRawTransStat = rset.getInt(nextCol++);
                wsTransNotes = rset.getString(nextCol++);
                wsFormatNumber = rset.getInt(nextCol++);
                wsResponseNumber = rset.getInt(nextCol++);
                wsLang = rset.getInt(nextCol++);
                wsSite = rset.getInt(nextCol++);
                // Every row carries the package's own object ID and class rather than anything
                // from the result set, so the class test below gives the same answer on each pass.
                wsObjID = objectID;
                classId = objectID.getObjClass();

                // The null argument is passed as the row flags.
                OutPackageWhereSentRow row = (OutPackageWhereSentRow) appendRow(
                        wsRowID, pkgId, classId, attCtr, null, table);

                // This runs before setRawValues and setDisplayValues, so the per-column values
                // logged show the row as appendRow left it.
                if (LOG.isDebugEnabled()) {
                    LOG
                            .debug("loadTable new row (cellCtr/objId/objClass/rowID/destID/dateSentTS/transStatus/transNotes/format/): "
                                    + row.getCellCtr()
                                    + "/"
                                    + row.getObjID()
                                    + "/"
                                    + row.getObjClass()
                                    + "/"
                                    + wsRowID
                                    + "/"
                                    + wsRawDestination
                                    + "/"
                                    + wsRawDateSent
                                    + "/"
                                    + "/"
                                    + wsRawTransStat
                                    + "/"
                                    + wsTransNotes
                                    + "/" + wsFormatNumber);
                    for (int col = 0; col < row.getCellCtr(); col++)
                        LOG
                                .debug("loadTable new row column " + col
                                        + " value : " + row.getCellValue(col));
                }

                // Raw values go in first, then display cells. Both must run before rset.next()
                // moves on, because setDisplayValues reads columns straight from the current
                // result row.
                setRawValues(row, wsRawDestination, wsRawDateSent,
                        wsRawTransStat, wsTransNotes, wsFormatNumber,
                        wsResponseNumber, wsLang, wsSite);

                setDisplayValues(context, rset, wsRowID, wsRawDateSent,
                        wsTransNotes, objectID, table);

                // now get the MS lists
                fillMSAtt(context, conn, 12808, wsRowID,
                        objectID, table);
                // Attribute 12809's list is loaded only for packages of class 11761, while 12808's
                // list just above is loaded for every row. Both reuse the connection that is still
                // open.
                if (wsObjID.getObjClass() == 11761) {
                    fillMSAtt(context, conn, 12809, wsRowID,
                            objectID, table);
                }
            }
        } catch (SQLException ex) {
            if (LOG.isEnabled())
                LOG.error("loadTable FSP_SQL: " + FWS_SQL, ex);
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, cs, rset);
        }

        return table;
    }

    /**
     * Inserts one where-sent row under the row's existing ID and the package ID, then rewrites its
     * multi-select lists on the same connection. Every value is fetched as SQL text through
     * getSQLValue before the connection opens. Only SQLException is caught and converted to
     * CMAppException.
     */
    public boolean insertRow(IClientContext context, CMObjectID pkgID,
            BaseRow row, RequestRow request, TransactionInfo info)
            throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        int rowID = row.getID();

        String wsDest = getSQLValue(context, pkgID, row, 12811);
        String wsDateSent = getSQLValue(context, pkgID, row,
                12812);
        String wsTransStat = getSQLValue(context, pkgID, row,
                12813);
        String wsTransNotes = getSQLValue(context, pkgID, row,
                12814);
        String wsFormat = getSQLValue(context, pkgID, row,
                13165);

        String wsLang = getSQLValue(context, pkgID, row,
                19945);
        String wsSite = getSQLValue(context, pkgID, row, 19946);

        // getSQLValue gives an empty string when the attribute has no column, and null for an
        // empty licensed site cell. Both become "0" here, so site and language get 0 rather than
        // SQL NULL. Without the site license the value arrives as "-8" and is kept, so -8 is
        // bound.
        if ((wsSite == null) || (wsSite.length() == 0)) {
            wsSite = "0"; // no site
        }
        if ((wsLang == null) || (wsLang.length() == 0)) {
            wsLang = "0";
        }

        try {
            conn = ConnectionFactory.getFactory().getConnection();

            // Parameters follow the ISR_SQL column list in order. Response is not in that list, so
            // it is not written on insert.
            ps = conn.prepareStatement(ISR_SQL);

            ps.setInt(1, rowID);
            ps.setInt(2, pkgID.getObjectID());
            // An empty, "NULL" or "'NULL'" destination binds SQL NULL.
            setIntOrNull(ps, 3, wsDest);
            setDateOrNull(ps, 4, wsDateSent);
            setIntOrNull(ps, 5, wsTransStat);
            // Notes are bound as plain text, without the quote stripping that the int and date
            // helpers apply.
            ps.setString(6, wsTransNotes);
            setIntOrNull(ps, 7, wsFormat);
            setIntOrNull(ps, 8, wsLang);
            setIntOrNull(ps, 9, wsSite);

            ps.executeUpdate();

            // now update the MS lists
            saveMSAtt(conn, rowID, 12808, getSQLValue(context,
                    pkgID, row, 12808));
            // Lists are saved only after the row insert has run, and 12809 again only for class
            // 11761.
            if (pkgID.getObjClass() == 11761) {
                saveMSAtt(conn, rowID, 12809, getSQLValue(context,
                        pkgID, row, 12809));
            }

            return true;
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, null);
        }

    }

    /**
     * Replaces the stored selections of one attribute for one where-sent row. It deletes every
     * msatt entry with this parent row and attribute ID, then batch-inserts one entry per parsed
     * value. Each parsed element must be an integer string: if parseCommaString yields "3" and
     * "7", entries with values 3 and 7 are inserted. The caller owns the connection, and only the
     * statement is released here.
     */
    private void saveMSAtt(Connection conn, int wsRowID, int attID,
            String valueStr) throws CMAppException, SQLException {
        PreparedStatement ps = null;

        // An empty or null value still deletes the old MSATT entries and inserts none, so
        // clearing every selection in the list removes them.
        String[] values = null;
        if (valueStr != null && valueStr.length() != 0)
            values = TextUtility.parseCommaString(valueStr, 0, ',');

        // delete existing multi-items
        try {
            ps = conn.prepareStatement(DELETE_MSATT_SQL);
            ps.setInt(1, wsRowID);
            ps.setInt(2, attID);
            ps.execute();
            // Returning here still closes the delete statement, because the finally block releases
            // ps.
            if (values == null || values.length == 0)
                return;
            // The delete statement is closed before ps is reassigned; otherwise the finally block
            // would only see the insert statement and the delete statement would stay open.
            ps.close();

            // insert the multi-items
            ps = conn.prepareStatement(SAVE_MSATT_SQL);
            for (int ii = 0; ii < values.length; ii++) {
                ps.setInt(1, wsRowID);
                ps.setInt(2, attID);
                // A non-numeric element throws NumberFormatException here, after the delete has
                // already run.
                ps.setInt(3, Integer.parseInt(values[ii]));
                ps.addBatch();
            }

            // All inserts go out as one batch.
            ps.executeBatch();

        } finally {
            releaseResources(null, ps, null);
        }

    }

    /**
     * Copies one where-sent row to a new parent. The new package ID comes from the save-as
     * request, and the copy gets a fresh row ID from genNewRowID. Only destination,
     * data_extraction (attribute 13165), language and site are copied, because ISAR_SQL has no
     * date, status or notes columns. The lists are then saved, and getFlexTableDataForSaveAs runs,
     * under the new row ID. Any exception, not only SQLException, is converted to CMAppException.
     */
    public boolean insertRowSaveAs(IClientContext context, CMObjectID pkgID,
            BaseRow row, RequestSaveAs request, TransactionInfo info)
            throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        int newTORowID = request.getNewObjectID();
        int newWSRowID = genNewRowID();
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(ISAR_SQL);
            ps.setInt(1, newWSRowID);
            ps.setInt(2, newTORowID);
            // get column value need to be inserted to the database.
            setIntOrNull(ps, 3, getSQLValue(context, pkgID, row,
                    12811));
            setIntOrNull(ps, 4, getSQLValue(context, pkgID, row,
                    13165));
            // Unlike insertRow, an empty language or site is not defaulted to "0" here, so
            // setIntOrNull binds SQL NULL.
            setIntOrNull(ps, 5, getSQLValue(context, pkgID, row,
                    19945));
            setIntOrNull(ps, 6, getSQLValue(context, pkgID, row,
                    19946));
            ps.executeUpdate();

            // now insert the MS lists
            saveMSAtt(conn, newWSRowID, 12808, getSQLValue(context,
                    pkgID, row, 12808));
            if (pkgID.getObjClass() == 11761) {
                saveMSAtt(conn, newWSRowID, 12809, getSQLValue(
                        context, pkgID, row, 12809));
            }

            getFlexTableDataForSaveAs(context, pkgID, row, request,
                    this.getDBTableName(pkgID), true, newWSRowID, info);
            return true;
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
    }
    
   
    /**
     * Writes only the changed columns of one row. The filter skips any attribute that
     * attCustomSave claims or that the request does not mark dirty. The same filter goes to both
     * prepareColumns and setPrepStmtColParams so that the SET list and the bound values line up.
     * When no column qualifies no UPDATE runs, but dirty multi-select lists are still saved.
     */
    public boolean updateRow(IClientContext context, CMObjectID pkgID,
            BaseRow row, RequestRow request, TransactionInfo info)
            throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;

        StringBuffer updateSQL = new StringBuffer(100);
        IColumnFilter filter = new IColumnFilter() {
            public boolean skip(IClientContext pContext, RequestRow pRequest,
                    CMObjectID pPkgID, int attID, String tableName) {
                // attCustomSave is checked first, so a custom-saved attribute is skipped even when
                // it is dirty.
                return attCustomSave(pContext, pPkgID, attID, tableName)
                        || !pRequest.isDirty(attID);
            }
        };

        updateSQL.append(USR_SQL_UPDATE);

        // updateSQL already holds USR_SQL_UPDATE, so the column part is built onto it. The boolean
        // result decides whether the UPDATE runs.
        boolean needUpdate = prepareColumns(context, request, pkgID,
                pkgID.getSubClass(), 4,
                getDBTableName(pkgID), true,
                filter, updateSQL);

        try {

            int rowID = row.getID();

            conn = ConnectionFactory.getFactory().getConnection();

            // Update standard and UD columns first
            if (needUpdate) {
                int nextParamIdx = 1;
                // The WHERE clause is appended only here, so its placeholder comes after all the
                // column placeholders.
                updateSQL.append(USR_SQL_WHERE);
                ps = conn.prepareStatement(updateSQL.toString());
                nextParamIdx = setPrepStmtColParams(context, ps, request,
                        filter, row, pkgID, pkgID.getSubClass(),
                        4, getDBTableName(pkgID),
                        nextParamIdx);
                // setPrepStmtColParams returns the next free parameter index, which takes the row
                // ID. For example, if it bound two columns and returned 3, the row ID goes to
                // parameter 3.
                ps.setInt(nextParamIdx, rowID);
                ps.executeUpdate();
            }

            // This is checked separately from needUpdate, so a change to the 12808 list alone
            // still reaches saveMSAtt.
            if (request.isDirty(12808))
                saveMSAtt(conn, rowID, 12808, getSQLValue(
                        context, pkgID, row, 12808));

            if (pkgID.getObjClass() == 11761) {
                if (request.isDirty(12809))
                    saveMSAtt(conn, rowID, 12809, getSQLValue(
                            context, pkgID, row, 12809));
            }

            return true;
        } catch (SQLException ex) {
            if (LOG.isEnabled())
                LOG.error("updateSaveRow exception " + ex + " for SQL: "
                        + updateSQL, ex);
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Deletes the where-sent row keyed by the row ID the request carries, converting any exception
     * to CMAppException.
     */
    public boolean deleteRow(IClientContext context, CMObjectID id,
            RequestRow request, TransactionInfo info) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;

        try {

            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(DELETE_SQL);
            ps.setInt(1, request.getRowID());

            ps.executeUpdate();

            return true;
        } catch (Exception e) {

            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Load the row with values from the database
     * 
     * @param row
     * @param destID
     * @param dateSentTs
     * @param transStatus
     * @param transNotes
     * @param format
     * @param response
     * @param language
     * @param site
     */
    private void setRawValues(OutPackageWhereSentRow row, int destID,
            Timestamp dateSentTs, int transStatus, String transNotes,
            int format, int response, int language, int site) {
        // A null date sent becomes the NO_DATE_VALUE sentinel rather than leaving the raw value
        // unset.
        if (dateSentTs == null) {
            row.setRawValueByAtt(12812, NO_DATE_VALUE);
        } else {
            // getTime already includes the whole milliseconds held in the nanoseconds field.
            row.setRawValueByAtt(12812, AServerDate
                    .parseCurrentDate(dateSentTs.getTime()));
        }

        // A SQL NULL integer arrives here as 0, because JDBC getInt returns 0 for NULL.
        row.setRawValueByAtt(12811, new Integer(destID));
        row.setRawValueByAtt(12813, new Integer(
                transStatus));
        row.setRawValueByAtt(12814, transNotes);
        row.setRawValueByAtt(13165, new Integer(format));

        row.setRawValueByAtt(12351, new Integer(response));

        row.setRawValueByAtt(19945, new Integer(language));

        // The site raw value is set only when sites are licensed, matching setDisplayValues and
        // getSQLValue.
        if (LicenseKeyServer.getInstance().areSitesLicensed()) {
            row.setRawValueByAtt(19946, new Integer(site));
        }
    }

    /**
     * Set the display values of a row from the database.
     * 
     * @param context
     * @param rset
     * @param rowID
     * @param dateSentTs
     * @param transNotes
     * @param objectID
     * @param table
     * @throws CMAppException
     * @throws SQLException
     */
    private void setDisplayValues(IClientContext context, ResultSet rset,
            int rowID, Timestamp dateSentTs, String transNotes,
            CMObjectID objectID, VOTable table) throws CMAppException,
            SQLException {

        // The empty string stays as the display text when there is no date sent.
        String dateSent = "";
        CMAttInfo destAtt = getAttInfo(context, 12811, objectID);
        CMAttInfo transAtt = getAttInfo(context,
                12813, objectID);
        CMAttInfo formatAtt = getAttInfo(context,
                13165, objectID);
        CMAttInfo responseAtt = getAttInfo(context,
                12351, objectID);
        CMAttInfo langAtt = getAttInfo(context,
                19945, objectID);

        dumpAttList("loadTable", transAtt);

        // The date passes through the same parseCurrentDate conversion as the raw value before
        // formatting, so the raw and display values agree.
        if (dateSentTs != null) {
            dateSent = AServerDate.format(AServerDate
                    .parseCurrentDate(dateSentTs.getTime()));
        }
        // Result set indices 2, 4, 6, 7, 8 and 9 are FWS_SQL's destination, trans_status,
        // data_extraction, response, language and site columns. Date and notes come from the
        // values already read, not from rset.
        table.setValueByAtt(12811, rowID, getColumnValue(destAtt,
                rset, 2));
        table.setValueByAtt(12812, rowID, CellValueBuilder
                .createDateValue(dateSent));
        table.setValueByAtt(12813, rowID,
                getColumnValue(transAtt, rset, 4));
        table.setValueByAtt(12814, rowID,
                new VOCellText(transNotes));
        table.setValueByAtt(13165, rowID,
                getColumnValue(formatAtt, rset, 6));
        table.setValueByAtt(12351, rowID, getColumnValue(
                responseAtt, rset, 7));
        table.setValueByAtt(19945, rowID, getColumnValue(
                langAtt, rset, 8));

        // The site attribute info is looked up only when sites are licensed.
        if (LicenseKeyServer.getInstance().areSitesLicensed()) {
            CMAttInfo siteAtt = getAttInfo(context, 19946,
                    objectID);

            table.setValueByAtt(19946, rowID, getColumnValue(
                    siteAtt, rset, 9));
        }
    }

    /**
     * Loads the stored selections of one multi-select attribute for one where-sent row and sets
     * them as a single multi-list cell. Null and empty values are skipped, and each kept value is
     * appended after a comma, so values 3 and 7 give ",3,7". With no values the cell is left as it
     * was. The caller's connection is reused, and only the statement and result set are released.
     */
    private void fillMSAtt(IClientContext context, Connection conn, int attID,
            int wsRowID, CMObjectID objectID, VOTable table)
            throws CMAppException, SQLException {
        PreparedStatement ps = null;
        ResultSet rset = null;

        String nextValue = null;
        StringBuffer results = new StringBuffer(100);
        try {
            ps = conn.prepareCall(FILL_MSATT_SQL);

            ps.setInt(1, wsRowID);
            ps.setInt(2, attID);

            rset = ps.executeQuery();

            while (rset.next()) {
                nextValue = rset.getString(1);
                if ((nextValue != null) && !("".equals(nextValue))) {
                    results.append(",").append(nextValue);
                }
            }

            if (LOG.isDebugEnabled())
                LOG.debug("fillMSAtt: results: " + results);

            if (results.length() > 0) {
                // The data type is looked up against getSubclassOrClass(objectID), and only once
                // some value was found.
                CMAttInfo att = AgAdminData.getClassAttribute(context,
                        getSubclassOrClass(objectID), attID);
                table.setValueByAtt(attID, wsRowID, CellValueBuilder
                        .createMultiListValue(att.getDataType(), results
                                .toString()));
            }
        } finally {
            releaseResources(null, ps, rset);
        }
    }

    /**
     * Turns a stored number list for a multi-select attribute into its string list through
     * CMMSAtt. Null or empty input returns an empty string without setting the CMMSAtt list.
     */
    public String getMsAttValueStr(IClientContext context, int attID,
            String valueStr, CMObjectID objectID) {
        CMMSAtt msatt = new CMMSAtt(getAttInfo(context, attID, objectID));
        if (valueStr != null && valueStr.length() != 0) {
            msatt.setNumList(valueStr);
            return msatt.getStrList();
        } else {
            return "";
        }
    }

    /**
     * Debug-only dump of one attribute's metadata and its ID/name list, which does nothing unless
     * debug logging is on. Any exception from these lookups is caught and logged only with the
     * method name, so it does not reach loadTable.
     */
    private void dumpAttList(String method, CMAttInfo att) {

        if (LOG.isDebugEnabled()) {
            try {
                IDName[] idn = ADList.getIDNameList(att.getListID());
                LOG.debug(method + ": Attribute " + att.getAttName() + "("
                        + att.getID() + ")");
                LOG.debug(method + ": Attribute descr "
                        + att.getAttDescription());
                LOG
                        .debug(method + ": Attribute col table name "
                                + att.getColTableName());
                LOG.debug(method + ": Attribute default val "
                        + att.getDefaultValue());
                LOG
                        .debug(method + ": Attribute col table alias "
                                + att.getColTableAlias(true));
                LOG.debug(method + ": Attribute descr "
                        + att.getAttDescription());
                LOG.debug(method + ": Attribute list id: " + att.getListID());
                LOG.debug(method + ": Attribute list: "
                        + ADictionary.getList(att.getListID()));

                // Type codes 0, 1 and 2 get a label, and any other code is logged with its raw
                // value.
                switch (att.getAttType()) {
                case 0:
                    LOG.debug(method + " att type: APDMSV");
                    break;
                case 1:
                    LOG.debug(method + " att type: APDMSS");
                    break;
                case 2:
                    LOG.debug(method + " att type: APDMMS");
                    break;
                default:
                    LOG.debug(method + " UNKNOWN att type: " + att.getAttType());
                }

                if (idn == null) {
                    LOG.debug(method + ": Attribute " + att.getAttName() + "("
                            + att.getID() + ") has no IDNameList");
                } else {
                    LOG.debug(method + ": Attribute Name: " + att.getAttName());
                    LOG.debug(method + ": Attribute ID: " + att.getID());
                    for (int ii = 0; ii < idn.length; ii++) {
                        LOG.debug("   ID: " + idn[ii].getID() + "   Value: "
                                + idn[ii].getValue() + "   Type: "
                                + idn[ii].getType());
                    }
                }
            } catch (Exception ex) {
                if (LOG.isEnabled())
                    LOG.error(method + ": exception");
            }
        }
    }

    /**
     * Returns the same empty array on every call.
     */
    public int[] getStdAtts() {
        return _stdAtts;
    }
    
    /**
     * Binds an integer from SQL text. Null, empty, "NULL" or "'NULL'" become SQL NULL. Otherwise
     * single quotes become spaces and the result is trimmed, so "'42'" binds 42. Text that is
     * still not an integer makes Integer.parseInt throw NumberFormatException.
     */
    private void setIntOrNull(PreparedStatement ps, int param, String value)
	    throws SQLException {

		if (value == null || value.length() == 0
				|| value.equals("NULL")
				|| value.equals("'NULL'")) {
			ps.setNull(param, Types.INTEGER);
		} else {
			value = value.replace('\'',
					' ').trim();
			ps.setInt(param, Integer.parseInt(value));
		}
	}

	/**
	 * Uses the same null rules as setIntOrNull. Otherwise the quote-stripped text is parsed by
	 * AServerDate.parse and bound as a Timestamp of its millisecond time.
	 */
	private void setDateOrNull(PreparedStatement ps, int param, String value)
		throws CMAppException, SQLException {

	if (value == null || value.length() == 0
			|| value.equals("NULL")
			|| value.equals("'NULL'")) {
		ps.setNull(param, Types.TIMESTAMP);
	} else {
		value = value.replace('\'',
				' ').trim();
			ps.setTimestamp(param,
					new Timestamp(AServerDate.parse(value).getTime()));
		}
	}

    /**
     * Overriding in order to get correct value of the columns.
     * 
     * @param hContext
     * @param id
     * @param row
     * @param attID
     * @return
     * @throws CMAppException
     */
    public String getSQLValue(IClientContext hContext, CMObjectID id,
            BaseRow row, int attID) throws CMAppException {
        // An attribute with no column in the table's column info returns an empty string, which
        // insertRow turns into "0" for language and site.
        VOTableColumnInfo colInfo = getTableColumnInfo(hContext, id);
        int col = colInfo.findColumn(attID);
        if (col >= 0) {
            switch (attID) {
            // For multi-list attributes an empty cell becomes null, so saveMSAtt only clears it.
            case 12808:
            case 12809:
                String valueString = row.getValue(col);
                if ((valueString == null) || (valueString.length() == 0))
                    return null;
                else
                    return valueString;

            // Date sent and notes are returned as the raw cell text, which setDateOrNull and
            // setString then handle.
            case 12812:
            case 12814:
                if (LOG.isDebugEnabled())
                    LOG.debug("getSQLValue status, notes, & date value & result: /"
                            + row.getValue(col) + "/");
                return row.getValue(col);

            // With sites licensed, an empty cell gives null. Without the license the fixed text
            // "-8" is returned, and setIntOrNull binds it as -8.
            case 19946:
                if (LicenseKeyServer.getInstance().areSitesLicensed()) {
                    String valString = row.getValue(col);
                    if ((valString == null) || (valString.length() == 0))
                        return null;
                    else
                        return valString;
                } else
                    return Integer.toString(-8);
            // All other attributes use the base class conversion.
            default:
                return super.getSQLValue(hContext, id, row, attID);
            }
        } else
            return "";
    }

    /**
     * The same table name is returned for every ID. updateRow and insertRowSaveAs pass it to the
     * base helpers.
     */
    public String getDBTableName(CMObjectID id) {
        return "OUTBOUND_WHERESENT";
    }

    public static final transient ICMLogger LOG = CMLogFactory
            .getLogger(OutPackageWhereSentDAO.class.getName());

    /**
     * This query is to load the "where sent" tab
     */
    private static final String FWS_SQL = "select id, destination, date_sent, trans_status, "
            + "trans_notes, data_extraction, response, language, site"
            + " from outbound_wheresent where outbound_id = ?";

    /**
     * The ORDER BY makes fillMSAtt join the values in their stored order.
     */
    private static final String FILL_MSATT_SQL = "select value from msatt "
            + "where parentid = ? and attid = ? order by value";

    /**
     * This query is to add a record to the "where sent" tab
     */
    private static final String ISR_SQL = "insert into outbound_wheresent "
            + "(id, outbound_id, destination, date_sent, trans_status, "
            + "trans_notes, data_extraction, language, site) "
            + "values (?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * This query is to update the "where sent" tab
     */
    private static final String USR_SQL_UPDATE = "UPDATE OUTBOUND_WHERESENT SET ";

    /**
     * Appended after the column assignments, and its single parameter is the row ID.
     */
    private static final String USR_SQL_WHERE = " WHERE ID = ?";

    /**
     * This query is to delete a record from the "where sent" tab
     */
    private static final String DELETE_SQL = "DELETE FROM OUTBOUND_WHERESENT "
            + "WHERE ID=?";

    /**
     * Insert row for saveas
     */
    private static final String ISAR_SQL = "INSERT INTO OUTBOUND_WHERESENT "
            + "(ID, OUTBOUND_ID, DESTINATION, DATA_EXTRACTION, LANGUAGE, SITE) "
            + "VALUES (?, ?, ?, ?, ?, ?)";

    private static final String SAVE_MSATT_SQL = "insert into msatt "
            + "(parentid, attid, value) values (?, ?, ?)";

    private static final String DELETE_MSATT_SQL = "delete from msatt "
            + "where parentid=? and attid=?";

    /**
     * Sentinel for rows with no date sent, built once from a fixed millisecond value in the same
     * unit that setRawValues passes to parseCurrentDate.
     */
    private static final Date NO_DATE_VALUE = AServerDate
            .parseCurrentDate(-555555l);

    /**
     * Empty, so getStdAtts returns no standard attributes.
     */
    private final int[] _stdAtts = {};

}
