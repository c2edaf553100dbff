/*
 * Loads, for one price, its released revision rows plus rows whose change has status type 5 and is
 * not deleted. Released rows come first, then rows by change release date, newest first. For each
 * row loadTable reads fourteen fixed columns, marks status-type-5 rows with flag 11, records the
 * latest change and counts rows of change class 10516. It then reads the configured attribute
 * columns and formats attribute 10482 into revision labels. After at least one row it calls
 * fixObsoleteDate, and the four attribute hooks at the end give BaseCacheRev the IDs it asks for.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheRev;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class PriceCacheRev extends BaseCacheRev {
    /**
     * All four IDs returned by the attribute hooks below appear in this list, and 10482 is the
     * revision label loadTable formats.
     */
    private static final int[] PRICE_ATTS = {10482, 10492, 10485, 10484, 10490, 10491, 10483, 10488};

    public PriceCacheRev(IBaseCache cache, int tableID) {
        super(cache, tableID);
    }

    public void loadTable(IClientContext hContext) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            super.getAttList(hContext);
            int attIDList[] = super.getAttIDList();
            int attCount = attIDList.length;
            int objID = getObjID();
            StringBuffer sqlCmd = new StringBuffer(256);
            sqlCmd.append("SELECT A.ID, B.ID, B.CLASS, B.SUBCLASS, A.LATEST_FLAG, A.FLAGS, A.RELEASE_TYPE, B.CHANGE_NUMBER, B.STATUS, B.STATUSTYPE, A.RELEASE_DATE, A.EFFECTIVE_DATE, A.OBSOLETE_DATE, A.INCORPORATED");
            sqlCmd.append(genSelectColumnList(hContext));
            // Unlike PriceCachePend, which takes unreleased revisions on changes not of status
            // type 5, this takes released revisions or those on a non-deleted change of status
            // type 5. AND binds tighter than OR, so released revisions are kept even when the
            // change's delete flag is set.
            sqlCmd.append(" FROM REV A, CHANGE_P2 B WHERE A.ITEM = ?  AND A.CHANGE = B.ID AND (A.RELEASED = 1 OR B.STATUSTYPE = 5 AND B.DELETE_FLAG IS NULL) ORDER BY A.RELEASED DESC, B.RELEASE_DATE DESC");
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, objID);
            rset = ps.executeQuery();
            int rowCount = 0;
            PriceRevRow currentRow = null;
            while (rset.next()) {
                // i walks the fourteen fixed columns in SELECT order and ends at 15, where the
                // generated attribute columns begin. Reordering the SELECT list means reordering
                // these reads.
                int i = 1;
                int rowID = rset.getInt(i++);
                int changeID = rset.getInt(i++);
                int changeClass = rset.getInt(i++);
                int changeSubclass = rset.getInt(i++);
                int latest = rset.getInt(i++);
                byte[] byteFlags = DAOUtil.getBytes(rset, i++);
                int relType = rset.getInt(i++);
                String changeNumber = rset.getString(i++);
                rset.getInt(i++);
                int statusType = rset.getInt(i++);
                Timestamp releaseDate = rset.getTimestamp(i++);
                Timestamp effectiveDate = rset.getTimestamp(i++);
                Timestamp obsoleteDate = rset.getTimestamp(i++);
                int incorporated = rset.getInt(i++);
                // The row is appended without flags; initHeader below supplies them once flag 11
                // has been applied.
                currentRow = (PriceRevRow) super.appendRow(rowID, changeID, changeClass, changeSubclass, attCount, null);
                currentRow.setRevChangeNumber(changeNumber);
                currentRow.setChangeKey(new CMObjectKey(changeClass, changeID));
                currentRow.setReleaseDate(releaseDate);
                currentRow.setEffectiveDate(effectiveDate);
                currentRow.setObsoleteDate(obsoleteDate);
                currentRow.setIncorporated(incorporated == 1);
                CMObjectFlags flags = new CMObjectFlags(byteFlags);
                // Status type 5 rows get flag 11, which the revision label code below checks to
                // add parentheses.
                if (statusType == 5)
                    flags.set(11);
                currentRow.initHeader(latest, flags, relType);
                // Every row with a nonzero latest flag overwrites the latest change ID, so if
                // several qualify, the last one in result order is kept.
                if (latest != 0) {
                    super.m_latestChangeID = new CMObjectID(changeClass, changeID);
                    super.m_latestChangeID.setSubClass(changeSubclass);
                }
                if (changeClass == 10516)
                    super.m_revCount++;
                int nextCol = i;
                for (int col = 0; col < attCount; col++) {
                    CMAttInfo att = null;
                    if (attCustomLoader(hContext, getCMObjectID(), attIDList[col]))
                        continue;
                    // As in PriceCachePend, this attribute is read as attribute 1049 on the
                    // change's class.
                    if (attIDList[col] == 10494)
                        att = AgAdminData.getClassAttribute(hContext, changeClass, 1049);
                    else
                        att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(), attIDList[col]);
                    if (att == null)
                        continue;
                    VOCell value = null;
                    String valueString = null;
                    // The 10489 column is consumed but no value is read, so its cell stays unset.
                    if (attIDList[col] == 10489) {
                        nextCol++;
                    } else if (attIDList[col] == 10482) {
                        value = getColumnValue(att, rset, nextCol++);
                        valueString = value == null ? null : value.getValueString();
                        if (changeClass == 10516) {
                            currentRow.setPlainRev(valueString);
                            if (currentRow.isSet(11)) {
                                if (changeClass == 10516 && (valueString == null || valueString.length() == 0))
                                    valueString = "(?)";
                                if (valueString == null || valueString.length() == 0)
                                    valueString = "( )";
                                else
                                    valueString = "(" + valueString + ")";
                            }
                            StringBuffer strTmp = new StringBuffer();
                            if (valueString != null)
                                strTmp.append(valueString);
                            strTmp.append("        ");
                            strTmp.append(changeNumber);
                            currentRow.setQualifiedRev(strTmp.toString());
                            strTmp.setLength(0);
                            if (valueString != null)
                                strTmp.append(valueString);
                            strTmp.append("        ");
                            currentRow.setDiscoverQualifiedRev(strTmp.toString());
                            value = valueString != null ? (VOCell) new VOCellText(valueString) : null;
                        }
                        // Any row still without a value here, including rows of other change
                        // classes with an empty column, shows a single space.
                        if (value == null)
                            value = new VOCellText(" ");
                    } else {
                        value = getColumnValue(att, rset, nextCol++);
                    }
                    if (value != null)
                        currentRow.setValue(col, value);
                }
                rowCount++;
            }
            if (rowCount > 0)
                fixObsoleteDate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            cleanup(conn, ps, rset);
        }
    }

    /**
     * Attribute 10486 is always treated as special multi-text; any other ID is left to the base
     * class.
     */
    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID ObjID, int orderNo) {
        switch (orderNo) {
            case 10486:
                return true;
        }
        return super.isSpecialMultiTextAtt(hContext, ObjID, orderNo);
    }

    protected BaseRow newRow(int rowID, int objID, int objClass, int attCount, CMObjectFlags flags) {
        return new PriceRevRow(attCount, rowID, objID, objClass, flags);
    }

    public int getTableID() {
        return 3;
    }

    public int[] getStdAtts() {
        return PRICE_ATTS;
    }

    protected int getObsoleteDateAttr() {
        return 10491;
    }

    protected int getRevNumberAttr() {
        return 10482;
    }

    protected int getChangeTitleNumberAttr() {
        return 10488;
    }

    protected int getRevReleaseDateAttr() {
        return 10484;
    }
}
