/*
 * Builds the read-only pending table of a price: the object's unreleased revisions joined with
 * their non-deleted changes, newest change first. loadTable creates a fresh VOTablePricePend, sets
 * up its attribute list and runs one query of ten fixed columns followed by the attribute columns.
 * It appends one PricePendRow per result and turns selected attribute values into display text.
 * While reading the rows it also picks the table's default change from a date attribute. Every
 * insert, update and delete entry point returns false.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * The class <code>PricePendDAO</code> is responsible for
 * loading the Price pending table
 */
public class PricePendDAO extends BaseTableDAO
{ 
    /*
     *************************************************************************************************************************************
     *  singleton pattern 
     */

    private static PricePendDAO    m_instance = new PricePendDAO();
    
    /**
     * The single instance is created eagerly when the class loads.
     */
    public static PricePendDAO getInstance()
    {
        return m_instance;
    }

	/******************************************************************************************************************************
	 * Implement required functions
	 */

    public int getTableID()
    {
        return 4;
    }

    /**
     * New rows are built as PricePendRow, which the cast in loadTable assumes.
     */
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
    {
        return new PricePendRow(columns, rowID, objID, objClass, flags);
    }

    /**
     * Standard attribute IDs returned by getStdAtts; every caller receives the same array.
     */
    private static final int PRICE_ATTS[] =
            {
                    10468,
                    10470,
                    10469,
                    10471
            };
    public int[] getStdAtts()
    {
        return PRICE_ATTS;
    }

    public BaseCacheVOTable createVOTable()
    {
        return new VOTablePricePend(getTableID());
    }

    /**
     * All four write methods are final and return false, so no subclass can override them to
     * accept writes.
     */
    public final boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow row, RequestRow request, TransactionInfo info)
            throws CMAppException
    {
        // Price pending entries not modifiable via VO's
        return false;
    }

    public final boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row, RequestSaveAs request, TransactionInfo info)
            throws CMAppException
    {
        // Price pending entries not modifiable via VO's
        return false;
    }

    public final boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        // Price pending entries not modifiable via VO's
        return false;
    }

    public final boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
    {
        // Price pending entries not modifiable via VO's
        return false;
    }

    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException
    {
        // createVOTable builds a new table on every load, so nothing carries over between calls.
        VOTablePricePend table = (VOTablePricePend) createVOTable();

        int objID = objectID.getObjectID();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            try
            {
                // pull the unreleased revisions from the REV table joined with their changes
                super.setupAttList(hContext, objectID, table);
                // The loop below walks attList in order and reads attribute columns starting at
                // position 11.
                int[] attList = table.getAttIDList();
                int attCtr = attList.length;

                // create statement
                StringBuffer sqlCmd = new StringBuffer(256);
                // These ten fixed columns must keep this order, because the loop reads them by
                // positions 1 to 10.
                sqlCmd.append(" SELECT A.ID, A.FLAGS, B.ID, B.CLASS, B.SUBCLASS, B.CHANGE_NUMBER,  A.SITE, A.EFFECTIVE_DATE, A.DESCRIPTION, A.INCORPORATED ");

                // attach column list
                sqlCmd.append(genSelectColumnList(hContext, objectID, table));
                sqlCmd
                        .append(" FROM REV A, CHANGE_P2 B WHERE A.ITEM = ? "
                                + " AND A.CHANGE = B.ID AND  B.DELETE_FLAG IS NULL AND A.RELEASED = 0 "
                                + " AND  (B.STATUSTYPE IS NULL OR B.STATUSTYPE != 5)  ORDER BY B.CREATE_DATE DESC ");

                conn = ConnectionFactory.getFactory().getConnection();
                ps = conn.prepareStatement(sqlCmd.toString());
                ps.setInt(1, objID);
                rset = ps.executeQuery();

                PricePendRow currentRow = null;
                while (rset.next())
                {
                    int rowID = rset.getInt(1);
                    // The raw FLAGS bytes become the row's CMObjectFlags.
                    byte[] byteFlags = DAOUtil.getBytes(rset, 2);
                    int changeID = rset.getInt(3);
                    int changeClass = rset.getInt(4);
                    int changeSubclass = rset.getInt(5);
                    String changeNumber = rset.getString(6);
                    int site = rset.getInt(7);
                    CMObjectFlags flags = new CMObjectFlags(byteFlags);

                    // create the row
                    currentRow = (PricePendRow) super.appendRow(rowID, changeID, changeClass, changeSubclass, attCtr, flags, table);
                    currentRow.setChangeKey(new CMObjectKey(changeClass, changeID));
                    currentRow.setEffectiveDate(rset.getTimestamp(8));
                    currentRow.setDesc(rset.getString(9));
                    // Only a stored 1 counts as incorporated; 0, or NULL (which getInt reads as
                    // 0), gives false.
                    currentRow.setIncorporated(rset.getInt(10) == 1);

                    // load the attributes
                    int nextCol = 11;
                    for (int col = 0; col < attCtr; col++)
                    {
                        // Attributes handled by a custom loader are skipped without reading a
                        // column or advancing nextCol.
                        if (attCustomLoader(hContext, objectID, attList[col]) == false)
                        {
                            // data attribute
                            CMAttInfo att = null;
                            // For 10473 the attribute definition is looked up as 1049 on the
                            // change class, not on the price's class.
                            if (attList[col] == 10473)
                            {
                                // special case: the attribute is looked up on the change class
                                att = AgAdminData.getClassAttribute(hContext, changeClass, 1049);
                            }
                            else
                            {
                                att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objectID), attList[col]);
                            }

                            // An unknown attribute still advances nextCol so that later attributes
                            // stay aligned with their columns.
                            if (att == null)
                            {
                                nextCol++;
                                continue;
                            }

                            VOCell value = null;
                            String valueString = null;

                            // Attribute 10467 is never read from the result set, but its column
                            // position is still used up; with no value, nothing is set on the row.
                            if (attList[col] != 10467)
                            {
                                value = getColumnValue(att, rset, nextCol);
                            }
                            nextCol++;

                            switch (attList[col])
                            {
                            case 10468:
                                // For example, a stored rev "B" becomes "(B)", and an empty or
                                // null rev becomes "(?)". The raw text is kept as the plain rev,
                                // and the wrapped form is used for the qualified rev together with
                                // the change number.
                                valueString = (value == null) ? null : value.getValueString();
                                currentRow.setPlainRev(valueString);
                                if (valueString == null || valueString.length() == 0)
                                    valueString = "(?)";
                                else
                                    valueString = "(" + valueString + ")";
                                value = new VOCellText(valueString);
                                currentRow.setQualifiedRev(valueString, changeNumber);
                                currentRow.setDiscoverQualifiedRev(valueString);
                                break;

                            case 10470:
                                valueString = (value == null) ? null : value.getValueString();
                                // Only the exact text "1" counts as incorporated; anything else,
                                // including null, shows as "Unincorporated".
                                if (valueString != null && valueString.equals("1"))
                                    valueString = "Incorporated";
                                else
                                    valueString = "Unincorporated";
                                value = new VOCellText(valueString);
                                break;
                            case 10471:
                                // Tracks the latest date seen for this attribute across rows. The
                                // first row sets it, and a later row replaces it only with a
                                // strictly later date, so on a tie the row read first (the newer
                                // change) wins. The default change is always built with class ID
                                // 10516 and that row's change ID.
                                try
                                {
                                    CMObjectID defaultPendingChange = table.getDefaultChange();
                                    if (defaultPendingChange == null)
                                    {
                                        table.setChangeCreateDate(((VOCellDate) value).getDate());
                                        table.setDefaultChange(new CMObjectID(10516, changeID));
                                    }
                                    else
                                    {
                                        Date tmpDate = ((VOCellDate) value).getDate();
                                        if (tmpDate.after(table.getChangeCreateDate()))
                                        {
                                            table.setChangeCreateDate(tmpDate);
                                            table.setDefaultChange(new CMObjectID(10516, changeID));
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    // Any exception here, such as a null value or one that is not
                                    // a VOCellDate, is printed and ignored, so the row still
                                    // loads.
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // For 10468 and 10470 the text cell built above is stored in place of
                            // the raw value; cells with no value stay empty.
                            if (value != null)
                                currentRow.setValue(col, value);
                        }
                    }
                }
            }
            catch (SQLException sqle)
            {
                // SQL errors become CMAppException, and the outer finally closes the connection,
                // statement and result set whether or not the inner block throws.
                throw CMAppException.convertException(sqle);
            }
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return table;
    }

    /*
     * return true if your custom loader has to deal with multi-text attributes
     * here
     */
    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID)
    {
        // Reports 10466 and 10476 as handled by this DAO's own loading; any other ID takes the
        // base class answer.
        switch (attID)
        {
        case 10466:
        case 10476:
            return true;
        }
        return super.isSpecialMultiTextAtt(hContext, id, attID);
    }

    public boolean hasRelativeTable()
    {
        return true;
    }
}
