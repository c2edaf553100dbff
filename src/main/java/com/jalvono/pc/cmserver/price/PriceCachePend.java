/*
 * Loads the pending revision rows for one price: each unreleased revision whose change is not
 * deleted and does not have status type 5, newest change first. loadTable reads ten fixed columns
 * per row into a PricePendRow. It then walks the configured attribute list, reading generated
 * columns from position 11 and rewriting the incorporated and revision values as display text.
 * While doing so it picks the base class's default pending change from attribute 10471.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCachePend;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class PriceCachePend extends BaseCachePend {
    /**
     * Includes the three attributes loadTable rewrites (10468, 10470, 10471), in the order
     * getStdAtts reports them.
     */
    private static final int[] PRICE_ATTS = {10468, 10470, 10469, 10471};

    public PriceCachePend(IBaseCache cache, int tableID) {
        super(cache, tableID);
    }

    public void loadTable(IClientContext hContext) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            // Runs before getAttIDList is read. The length of that list sets attCount, the number
            // of value cells every appended row gets.
            super.getAttList(hContext);
            int attIDList[] = super.getAttIDList();
            int attCount = attIDList.length;
            int objID = getObjID();
            StringBuffer sqlCmd = new StringBuffer(256);
            sqlCmd.append("SELECT A.ID, A.FLAGS, B.ID, B.CLASS, B.SUBCLASS, B.CHANGE_NUMBER, A.SITE, A.EFFECTIVE_DATE, A.DESCRIPTION, A.INCORPORATED ");
            sqlCmd.append(genSelectColumnList(hContext));
            // Ten fixed columns come first, then genSelectColumnList's columns. Rows are limited
            // to this item's unreleased revisions and ordered by change creation, newest first.
            sqlCmd.append(" FROM REV A, CHANGE_P2 B WHERE A.ITEM = ?  AND A.CHANGE = B.ID AND B.DELETE_FLAG IS NULL AND A.RELEASED = 0 AND (B.STATUSTYPE IS NULL OR B.STATUSTYPE != 5) ORDER BY B.CREATE_DATE DESC");
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, objID);
            rset = ps.executeQuery();
            PricePendRow currentRow = null;
            while (rset.next()) {
                int rowID = rset.getInt(1);
                byte[] byteFlags = DAOUtil.getBytes(rset, 2);
                int changeID = rset.getInt(3);
                int changeClass = rset.getInt(4);
                int changeSubclass = rset.getInt(5);
                String changeNumber = rset.getString(6);
                rset.getInt(7);
                CMObjectFlags flags = new CMObjectFlags(byteFlags);
                currentRow = (PricePendRow) super.appendRow(rowID, changeID, changeClass, changeSubclass, attCount, flags);
                currentRow.setChangeKey(new CMObjectKey(changeClass, changeID));
                currentRow.setEffectiveDate(rset.getTimestamp(8));
                currentRow.setDesc(rset.getString(9));
                currentRow.setIncorporated(rset.getInt(10) == 1);
                // Generated attribute columns start right after the ten fixed ones.
                int nextCol = 11;
                for (int col = 0; col < attCount; col++) {
                    // These continues leave nextCol unchanged, so the columns stay aligned only if
                    // the generated list has no column for an attribute skipped here.
                    if (attCustomLoader(hContext, getCMObjectID(), attIDList[col]))
                        continue;
                    CMAttInfo att = null;
                    // Attribute 10473 is looked up as attribute 1049 on the change's class rather
                    // than on this price's subclass or class.
                    if (attIDList[col] == 10473)
                        att = AgAdminData.getClassAttribute(hContext, changeClass, 1049);
                    else
                        att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(), attIDList[col]);
                    if (att == null)
                        continue;
                    VOCell value = null;
                    String valueString = null;
                    // For 10467 no value is read, but nextCol still advances past its column, and
                    // the cell stays empty because value is null.
                    if (attIDList[col] != 10467)
                        value = getColumnValue(att, rset, nextCol);
                    nextCol++;
                    switch (attIDList[col]) {
                        // Maps the stored value to text: "1" becomes Incorporated, and anything
                        // else, including a missing value, becomes Unincorporated.
                        case 10470:
                            valueString = value == null ? null : value.getValueString();
                            if (valueString != null && valueString.equals("1"))
                                valueString = "Incorporated";
                            else
                                valueString = "Unincorporated";
                            value = new VOCellText(valueString);
                            break;

                        // Keeps the raw revision as the plain rev and shows it in parentheses, so
                        // B becomes (B) and a null or empty value becomes (?). The qualified rev
                        // also receives the change number.
                        case 10468:
                            valueString = value == null ? null : value.getValueString();
                            currentRow.setPlainRev(valueString);
                            if (valueString == null || valueString.length() == 0)
                                valueString = "(?)";
                            else
                                valueString = "(" + valueString + ")";
                            value = new VOCellText(valueString);
                            currentRow.setQualifiedRev(valueString, changeNumber);
                            currentRow.setDiscoverQualifiedRev(valueString);
                            break;

                        // Keeps the change with the latest 10471 date as the default pending
                        // change. The first row sets it and later rows replace it only when
                        // strictly later. With day 10 then day 12, the second row's change wins,
                        // and a tie keeps the earlier row.
                        case 10471:
                            try {
                                if (super.m_defaultPendingChange == null) {
                                    super.m_dfChangeCreateDate = ((VOCellDate) value).getDate();
                                    super.m_defaultPendingChange = new CMObjectID(10516, changeID);
                                    break;
                                }
                                Date tmpDate = ((VOCellDate) value).getDate();
                                if (tmpDate.after(super.m_dfChangeCreateDate)) {
                                    super.m_dfChangeCreateDate = tmpDate;
                                    super.m_defaultPendingChange = new CMObjectID(10516, changeID);
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        default:
                            break;
                    }
                    if (value != null)
                        currentRow.setValue(col, value);
                }
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally {
            cleanup(conn, ps, rset);
        }
    }

    /**
     * Builds PricePendRow, the type loadTable expects back from appendRow.
     */
    protected BaseRow newRow(int rowID, int objID, int objClass, int attCount, CMObjectFlags flags) {
        return new PricePendRow(attCount, rowID, objID, objClass, flags);
    }

    public int getTableID() {
        return 4;
    }

    public int[] getStdAtts() {
        return PRICE_ATTS;
    }
}
