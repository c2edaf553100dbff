/*
 * Loads the price lines of one manufacturer part as a read-only table. loadTable runs a single SQL
 * join over price, price line, revision and part rows. It filters the result in Java by change-in,
 * change-out, latest flag and release date, fills each kept row through loadAttValues and
 * setPriceEffectiveDate, and groups the rows by effective-from date so they are appended in
 * ascending date order. After the rows are appended, setPriceChangeReleaseDate adds the release
 * date, status and key of each row's change. The insert, save-as, update and delete overrides
 * return false and write nothing.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.MsAttDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class MfrPartPriceDAO extends BaseTableDAO {

    /**
     * Shared instance created when the class loads; the private constructor leaves the
     * package-private getInstance as the only way in.
     */
    private static MfrPartPriceDAO m_instance = new MfrPartPriceDAO();

    static MfrPartPriceDAO getInstance() {
        return m_instance;
    }

    private MfrPartPriceDAO() {
    }

    @Override
    public int getTableID() {
        return 6;
    }

    @Override
    public boolean hasRelativeTable() {
        return false;
    }

    @Override
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) {
        // Attributes reported here as custom-loaded are passed over by loadAttValues, which reads
        // no result-set column for them and leaves their cells unset.
        switch (attID) {
            case 10689:
            case 2000000848:
                return true;
        }
        return super.attCustomLoader(hContext, id, attID);
    }

    @Override
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objID) throws CMAppException {
        // Keys are the price-line ID and price ID joined as text; each value is the latest flag of
        // the first row seen for that pair, and a later row never overwrites it.
        HashMap m_idMap = new HashMap();
        int rowCtr = 0;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        BaseCacheVOTable table = createVOTable();
        try {
            setupAttList(hContext, objID, table);

            int[] attList = table.getAttIDList();
            table.getAttTypeList();
            int attCtr = attList.length;

            int id = objID.getObjectID();
            StringBuffer sql = new StringBuffer(256);
            // Column order matters because the reads below go by position. There are 15 fixed
            // columns, then the attribute columns from genSelectColumnList, then DEFAULT_CHANGE
            // and effectFromDate, which are read by name.
            sql.append("SELECT A.ID, B.ID, C.ID, D.ID, B.CLASS, B.SUBCLASS, C.CLASS, C.SUBCLASS, ");
            sql.append("A.CHANGE_IN, A.CHANGE_OUT, A.PRIOR_ROW, B.MFG_SITE, B.FLAGS, D.LATEST_FLAG, D.RELEASE_DATE");
            sql.append(genSelectColumnList(hContext, objID, table));
            sql.append(",B.DEFAULT_CHANGE, A.EFFECTIVE_FROM_DATE  effectFromDate");
            sql.append(" FROM PRICE_P2 B, PRICELINE A, REV D, MANU_PARTS C ");
            // Only prices whose delete flag is null or 0 are kept.
            sql.append(" WHERE C.ID = ? AND C.ID = B.MFR_PART AND " + DAOUtil.isNull() + "(B.DELETE_FLAG,0) = 0");
            sql.append(" AND B.ID = A.Price ");
            // Each price line is paired with the revision made by its change-in; a null change-in
            // matches change 0.
            sql.append(" AND B.ID = D.Item AND NVL(A.CHANGE_IN,0)=D.CHANGE");
            // This order keeps all rows of one price together, which the prevPriceID check relies
            // on. Sorting the latest flag descending puts a flag-1 revision ahead of flag-0 ones
            // with the same release date, so the m_idMap check can drop those flag-0 rows.
            sql.append(" ORDER BY B.ID, A.CHANGE_IN, D.RELEASE_DATE, D.LATEST_FLAG DESC");

            con = getConnection();
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, id);
            rs = ps.executeQuery();

            MfrPartPriceRow row = null;
            // Maps each effective-from date to its rows in query order; effFromdates records each
            // distinct date once so the dates can be sorted later.
            Hashtable tablerows = new Hashtable();
            ArrayList effFromdates = new ArrayList();
            // prevPriceID holds the price of the last row that reached the new-price check, and
            // pricelineFound says whether a row of that price has been kept; both change when the
            // price ID changes.
            int prevPriceID = -1;
            boolean pricelineFound = false;
            while (rs.next()) {
                int i = 1;
                int rowid = rs.getInt(i++);
                int objnum = rs.getInt(i++);
                String combo = new Integer(rowid).toString() + new Integer(objnum).toString();
                // The part and revision IDs are read only to move the index on; the same holds for
                // the part class, subclass and manufacturing site below.
                rs.getInt(i++);
                rs.getInt(i++);
                int objclass = rs.getInt(i++);
                int objsubclass = rs.getInt(i++);
                rs.getInt(i++);
                rs.getInt(i++);
                // The change-in is read as text first so that SQL NULL can be told apart from 0,
                // which getInt would return for both.
                String strChangeIn = rs.getString(i++);
                // re-read the same column as a number
                i--;
                int changein = rs.getInt(i++);
                int changeout = rs.getInt(i++);
                int priorrow = rs.getInt(i++);
                rs.getInt(i++);
                byte[] bFlags = DAOUtil.getBytes(rs, i++);
                int laFlag = rs.getInt(i++);
                Date rDate = rs.getDate(i++);

                // Read by name, so it does not depend on the running index i.
                int defaultChange = rs.getInt("DEFAULT_CHANGE");
                ArrayList expiredChanges = null;

                CMObjectFlags flags = new CMObjectFlags(bFlags);
                // Drops a non-latest revision that has a release date and a change-out (for
                // example laFlag 0, a date, change-out 7). It also drops a row that has a
                // change-in but whose revision has no release date.
                if (((laFlag == 0) && (rDate != null) && (changeout > 0)) || ((changein > 0) && (null == rDate))) {
                    continue;
                }

                boolean isnewPriceline = false, isnewPrice = false;
                // For a repeated price line and price pair, a non-latest row is dropped when the
                // first row seen for that pair was the latest.
                if (m_idMap.containsKey(combo)) {
                    Integer v = (Integer) m_idMap.get(combo);
                    int value = v.intValue();
                    if ((value == 1) && (laFlag == 0)) {
                        continue;
                    }
                } else {
                    isnewPriceline = true;
                    m_idMap.put(combo, new Integer(laFlag));

                }

                if (prevPriceID == objnum) isnewPrice = false;
                else {
                    isnewPrice = true;
                    prevPriceID = objnum;
                    pricelineFound = false;
                }

                // Drops a repeated pair that is neither latest nor released. It also drops a row
                // with a null change-in once a row of the same price has already been kept.
                if ((!isnewPriceline && laFlag == 0 && rDate == null) ||
                        (!isnewPrice && strChangeIn == null && pricelineFound))
                    continue;

                // A row that reaches the third branch with change-out above 0 must have change-in
                // equal to change-out and no prior row; such a row is still dropped when it is not
                // the first of its price and its non-null change-in differs from the default
                // change.
                if ((changeout > 0) && (changein != changeout)) {
                    continue;
                } else if ((changeout == changein) && (priorrow > 0)) {
                    continue;
                } else if (((defaultChange != changein) && strChangeIn != null) && !isnewPrice) {
                    if (((changein != 0) || (changeout != 0)) && (changeout > 0)) {
                        continue;
                    }
                }
                pricelineFound = true;
                // The row is built without flags; the parsed flags are used only for the bit 8
                // check below.
                row = (MfrPartPriceRow) newRow(rowid, objnum, objclass, attCtr, null);
                row.setObjSubClass(objsubclass);
                // The effective-from date is parsed as yyyy-MM-dd HH:mm:ss; a null or empty value
                // becomes 1900-01-01 00:00:00, so such rows sort first.
                String sDate = rs.getString("effectFromDate");
                java.util.Date effFromDate = null;
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    if (sDate != null && sDate.length() > 0) {
                        effFromDate = f.parse(sDate);
                    } else
                        effFromDate = f.parse("1900-01-01 00:00:00");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                row.setChangeIn(changein);
                row.setDefaultChange(defaultChange);

                // The change-in is preferred over the default change as the row's source object:
                // change-in 0 with default change 55 gives source (10516, 55). The list is created
                // per row, so it holds at most one entry.
                if ((changein != 0) || (defaultChange != 0)) {
                    if (expiredChanges == null)
                        expiredChanges = new ArrayList(1);
                    int srcID = (changein != 0) ? changein : defaultChange;
                    expiredChanges.add(new CMObjectID(10516, srcID));
                }

                // Attribute columns start right after the 15 fixed columns, so rc is 16 here.
                int rc = i;
                rc = loadAttValues(hContext, row, rs, rc, this.getSubclassOrClass(objID), attList);
                // If the table has column 10679, the cell gets a fixed list value when flag bit 8
                // is clear and is cleared when it is set.
                int pos = table.findColumn(10679);
                if (pos >= 0) {
                    if (!flags.get(8)) {
                        row.setValue(pos, new VOCellListValue(10894));
                    } else row.setValue(pos, (VOCellListValue) null);
                }
                // Runs its own query on a separate connection for every kept row.
                setPriceEffectiveDate(row, objnum, table);
                if (tablerows.containsKey(effFromDate)) {
                    ArrayList rowValues =
                            (ArrayList) tablerows.get(effFromDate);
                    rowValues.add(row);
                    tablerows.put(effFromDate, rowValues);
                } else {
                    ArrayList newRows = new ArrayList();
                    newRows.add(row);
                    tablerows.put(effFromDate, newRows);
                    effFromdates.add(effFromDate);
                }
                if (expiredChanges != null) {

                    row.setSourceObjects((CMObjectID[]) expiredChanges.toArray(new CMObjectID[expiredChanges.size()]));
                }
                rowCtr++;
            }
            if (effFromdates != null) {
                // append the rows ordered by their effective-from date
                Object[] obj = effFromdates.toArray();
                // Dates sort in ascending natural order; rows that share a date keep their query
                // order.
                Arrays.sort(obj);

                for (int n = 0; n < obj.length; n++) {
                    ArrayList temprows = (ArrayList) tablerows.get((java.util.Date) obj[n]);

                    for (Iterator iterator = temprows.iterator(); iterator.hasNext();) {
                        BaseRow temprow = (BaseRow) iterator.next();
                        // Each row gets the table's column info before it is appended.
                        temprow.setColumnInfo(table.getColumnInfo());
                        table.appendRow(temprow, false);
                    }
                }
            }
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(con, ps, rs);
        }
        // Runs after this method's connection is released and after every row is appended, so it
        // visits the final row set.
        setPriceChangeReleaseDate(table);
        return table;
    }

    @Override
    public BaseRow newRow(int rowID, int id, int objClass, int colCount, CMObjectFlags flags) {
        return new MfrPartPriceRow(colCount, rowID, id, objClass, flags);
    }

    @Override
    public int loadAttValues(IClientContext hContext, BaseRow row, ResultSet rs, int rCol, int classID, int[] attList) throws SQLException, CMAppException {
        int attCtr = attList.length;

        for (int i = 0; i < attCtr; i++) {
            int attID = attList[i];

            // The custom-loader check uses the class ID with object ID 1; a custom attribute uses
            // no column and its cell is left as is.
            if (!attCustomLoader(hContext, new CMObjectID(classID, 1), attID)) {
                CMAttInfo attInfo = AgAdminData.getClassAttribute(classID, attList[i]);

                VOCell cellValue = getColumnValue(attInfo, rs, rCol++);
                int dataType = attInfo.getDataType();
                if (dataType == 5)
                    rCol++;
                if (dataType == 6)
                    rCol++;
                // Data type 2 attributes with a source attribute, except 10728 and 10729, can read
                // their value through from another object. That object is the row's related
                // object, replaced by the row's source object for the source class, or for the
                // row's own class when no source class is set.
                if (dataType == 2 &&
                        attID != 10728 && attID != 10729) {
                    int readThruAttId = attInfo.getSourceAttID();
                    if (readThruAttId != 0) {
                        CMObjectID readThruSrc = row.getRelatedCMObjID();
                        int readThruClassId = attInfo.getSourceClassID();
                        if (readThruClassId == 0) readThruClassId = row.getObjClass();
                        if (readThruClassId != 0) {
                            CMObjectID readThruSrc1 = row.getSourceObject(readThruClassId);
                            if (readThruSrc1 != null) readThruSrc = readThruSrc1;
                        }
                        // Skipping here leaves the cell unset, although its column has already
                        // been read.
                        if ((readThruSrc.getObjectID() <= 0) && ((readThruClassId == 2000002467) || (readThruClassId == 2000002445))) {
                            continue;
                        }
                        CMAttInfo srcAtt = AgAdminData.getClassAttribute(hContext, readThruClassId, readThruAttId);
                        try {
                            // The value is taken from the source object only when the column gave
                            // none and the source attribute exists.
                            if ((cellValue == null) && (srcAtt != null)) {
                                cellValue = getSourceCellValue(classID, getTableID(), hContext, null, readThruSrc, attInfo);
                            }
                            // For source attribute 10379, a non-empty value stored for this row's
                            // object replaces the cell with a multi-list value.
                            if (attInfo.getSourceAttID() == 10379) {
                                int objectID = row.getObjID();
                                String value = MsAttDAO.getInstance().getMsAttValue(10379, objectID);
                                if (null != value && !"".equals(value)) {
                                    cellValue = CellValueBuilder.createMultiListValue(attInfo.getDataType(), value);
                                }
                            }
                        } catch (CMAppException e) {
                            // A lookup failure leaves the cell empty instead of stopping the whole
                            // load.
                            cellValue = null;
                        }
                    }

                }
                row.setValue(i, cellValue);
            }
        }
        return rCol;
    }

    @Override
    public boolean insertRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow reqRow, TransactionInfo ti) throws CMAppException {
        return false;
    }

    @Override
    public boolean insertRowSaveAs(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs reqRow, TransactionInfo ti) throws CMAppException {
        return false;
    }

    @Override
    public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow reqRow, TransactionInfo ti) throws CMAppException {
        return false;
    }

    @Override
    public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow reqRow, TransactionInfo ti) throws CMAppException {
        return false;
    }

    /**
     * Reuses one connection and statement for every row. The default change is preferred here, the
     * reverse of the source-object choice in loadTable: change-in 40 with default change 55
     * queries change 55. Rows without a match keep status -1.
     */
    private void setPriceChangeReleaseDate(VOTable table) throws CMAppException {
        MfrPartPriceRow row = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Date chgDate = null;

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT RELEASE_DATE, STATUS, CLASS FROM CHANGE WHERE ID = ?");
        try {
            con = ConnectionFactory.getFactory().getConnection();
            ps = con.prepareStatement(sql.toString());

            for (Iterator it = table.getIterator(); it.hasNext();) {
                row = (MfrPartPriceRow) it.next();

                int change = row.getChangeIn();
                int defaultChange = row.getDefaultChange();
                if ((defaultChange > 0) || (change > 0)) {
                    int i = 1;

                    // The change key pairs the CLASS read from the change row with this ID.
                    int changeId = (defaultChange > 0) ? defaultChange : change;
                    ps.setInt(i++, changeId);
                    rs = ps.executeQuery();
                    if (rs.next()) {
                        chgDate = rs.getDate(1);
                        row.setChangeInReleaseDate(chgDate);
                        int sts = rs.getInt(2);
                        row.setStatus(sts);
                        CMObjectKey chgKey = new CMObjectKey(rs.getInt(3), changeId);
                        row.setChangeKey(chgKey);
                    }
                }
            }
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(con, ps, rs);
        }
    }

    @Override
    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID) {
        // Attribute 10661 counts as special multi-text; every other ID is decided by the base
        // class.
        switch (attID) {

            case 10661:
                return true;
        }

        return super.isSpecialMultiTextAtt(hContext, id, attID);
    }

    /**
     * Looks up the revision that this price's default change made and writes its EFFECTIVE_DATE
     * text into column 10673. Nothing is written when the default change is 0 or no revision
     * matches.
     */
    private void setPriceEffectiveDate(MfrPartPriceRow row, int priceId, BaseCacheVOTable table) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT EFFECTIVE_DATE FROM REV WHERE CHANGE = ? AND ITEM = ?");
        try {
            con = ConnectionFactory.getFactory().getConnection();
            ps = con.prepareStatement(sql.toString());

            int defaultChange = row.getDefaultChange();

            if (defaultChange > 0) {
                ps.setInt(1, defaultChange);
                ps.setInt(2, priceId);
                rs = ps.executeQuery();
                if (rs.next()) {
                    int effective_date_col = table.findColumn(10673);
                    row.setValue(effective_date_col, new VOCellDate(rs.getString("EFFECTIVE_DATE")));
                }
            }
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(con, ps, rs);
        }

    }

}
