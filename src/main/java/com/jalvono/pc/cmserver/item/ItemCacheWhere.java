/*
 * Builds the where-used table for an item. Each BOM row whose ITEM_NUMBER matches the parent
 * cache's object number is joined to its containing item and becomes a BaseWhereUsedRow, holding
 * header values, one cell per attribute and a site ID. A map keyed by BOM row ID, filled during
 * that pass, lets a second query mark the rows whose change-in revision is released. The remaining
 * methods supply the table ID, standard attributes, item-number attribute and the page-two list
 * test that decides when an attribute is re-read from the containing item's class.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheWhere;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

//-------------------------------------------------------------------------------------------
class ItemCacheWhere extends BaseCacheWhere
{
    //---------------------------------------------------------------------------------------
    ItemCacheWhere(ItemCache parent, int whereID)
    {
        super(parent, whereID);
        m_relativeTable = new ArrayList<>();
    }

    //---------------------------------------------------------------------------------------
    public void loadTable(IClientContext hContext) throws CMAppException
    {
        int rowCtr = 0;

        Connection conn = null;
        PreparedStatement  ps = null;
        ResultSet rset = null;
        int itemID;
        try
        {
            // The attribute list is fetched first; its length sets how many cells each row holds,
            // and its order matches the extra select columns read from index 14 onward.
            super.getAttList(hContext);
            int[]  attList = super.getAttIDList();
            super.getAttTypeList();
            int attCtr = attList.length;
            getObjID();

            StringBuffer sqlCmd = new StringBuffer("SELECT " + "/*+ ORDERED */ B.ITEM_NUMBER, A.ID, B.ID, B.CLASS, B.SUBCLASS, A.FLAGS, B.FLAGS, A.CHANGE_IN, A.CHANGE_OUT, B.DELETE_FLAG, B.REV_NUMBER, B.DESC_REV, B.LATEST_FLAG");
            // Extra attribute columns follow the 13 fixed ones, so nextCol below starts at 14.
            sqlCmd.append(genSelectColumnList(hContext));
            // The single parameter is bound to the parent's object number; rows arrive ordered by
            // site, then containing item number.
            sqlCmd.append(" FROM BOM A, ITEM_P2P3_QUERY B WHERE A.ITEM_NUMBER = ? AND B.ID = A.ITEM ORDER BY A.SITE, B.ITEM_NUMBER");

            conn  = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());

            String number = getParentCache().getObjectNumber();
            ps.setString(1, number);
            rset = ps.executeQuery();

            BaseWhereUsedRow currentRow = null;
            int     changeIn, changeOut, deleteFlag=0, latest;
            CMObjectFlags bflags;
            CMObjectFlags flags;

            String revNumber, revDesc;
            // Maps BOM row ID to the row built for it; only rows actually appended are stored,
            // which limits the release pass to those rows.
            HashMap map = new HashMap();
            //-------------------------------------------------------------------------------
            // loop thru all the rows returned
            //-------------------------------------------------------------------------------
            while (rset.next())
            {
                int rowID = rset.getInt(2);
                itemID = rset.getInt(3);
                int itemClass = rset.getInt(4);
                int itemSubclass = rset.getInt(5);
                byte[] bomFlags = DAOUtil.getBytes(rset, 6);
                byte[] pFlags = DAOUtil.getBytes(rset, 7);
                changeIn = rset.getInt(8);
                changeOut = rset.getInt(9);
                deleteFlag = rset.getInt(10);
                revNumber = rset.getString(11);
                revDesc = rset.getString(12);
                latest = rset.getInt(13);

                int nextCol = 14;

                currentRow = null;
                bflags = new CMObjectFlags(bomFlags);

                // only BOM rows with flag bit 4 set are listed
                if (!bflags.get(4))
                {
                    // Rows skipped here are never appended, counted or put in the map, so they are
                    // never release-flagged.
                    continue;
                }
                flags = new CMObjectFlags(pFlags);
                currentRow = (BaseWhereUsedRow)super.appendRow(rowID, itemID, itemClass, itemSubclass, attCtr, null);
                if (currentRow == null)
                {
                    // When appendRow returns null the row is dropped and its columns are left
                    // unread.
                    continue;
                }
                currentRow.setHeader(changeIn, changeOut, deleteFlag, 0);
                // Only a stored value of exactly 1 counts as latest; 0 or any other number gives
                // false.
                currentRow.setLatest(latest == 1 ? true : false);

                for (int col = 0; col < attCtr; ++col)
                {
                    int attID = attList[col];
                    // nextCol advances only for attributes not taken by attCustomLoader, so
                    // custom-loaded attributes consume no select column.
                    if (attCustomLoader(hContext, getCMObjectID(), attID))
                    {
                        continue;
                    }
                    CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(), attID);

                    // Should get the AttInfo from the itemClass
                    if ((isAPageTwoList(att.getBaseID())) && (getObjClass() != itemClass))
                    {
                        int refAttID = att.getListID();
                        if (refAttID < 0)
                        {
                            att = AgAdminData.getClassAttribute(hContext, itemClass, -refAttID);
                        }
                        else
                        {
                            refAttID = att.getID();
                            att = AgAdminData.getClassAttribute(hContext, itemClass, refAttID);
                        }
                    }

                    VOCell cellValue = getColumnValue(att, rset, nextCol++);
                    // resolve the unit, unitdesc, and rev as of latest
                    if (!flags.get(8))
                    {
                        if (attID == 10016)
                        {
                             cellValue = null;
                        }
                        else if (attID == 10015)
                        {
                            cellValue = new VOCellListValue(976);
                        }
                    }
                    else if (attID == 1040)
                    {
                        if ((revNumber != null) && (revNumber.length() != 0))
                        {
                         cellValue = new VOCellText(revDesc);
                        }
                    }
                    // A text attribute whose cell exists but has a null value string is stored as
                    // an empty string, whereas a null cell is stored as null.
                    if (((att.getDataType() == 0)) && //text
                        (cellValue != null) && (cellValue.getValueString() == null))
                    {
                        currentRow.setValue(col, "");
                    }
                    else
                    {
                        currentRow.setValue(col, cellValue);
                    }
                }

                // The site ID comes from the cell of attribute 12206; when that attribute is not
                // in the table, the site is 0.
                int siteCol = findColumn(12206);
                if (siteCol == -1)
                {
                    currentRow.setSiteID(0);
                }
                else
                {
                    VOCell siteValue = currentRow.getCellValue(siteCol);
                    currentRow.setSiteID(siteValue.getID());
                }
                ++rowCtr;
                map.put(new Integer(rowID), currentRow);
            }
            // Closing the statement also closes its result set, which matters because cleanup only
            // receives the last statement and result set.
            ps.close();

            // Picks BOM rows with a nonzero CHANGE_IN whose revision for that change and item has
            // RELEASED = 1.
            sqlCmd = new StringBuffer("SELECT A.ID FROM BOM A, REV B WHERE A.ITEM_NUMBER = ? AND A.CHANGE_IN != 0 AND B.CHANGE = A.CHANGE_IN AND B.ITEM = A.ITEM AND B.RELEASED = 1");

            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setString(1, number);
            rset = ps.executeQuery();
            while (rset.next())
            {
                int rowID = rset.getInt(1);
                // IDs that were filtered out or rejected in the first pass have no map entry and
                // are skipped.
                BaseWhereUsedRow voRow = (BaseWhereUsedRow)map.get(new Integer(rowID));
                if (voRow == null)
                {
                    continue;
                }
                voRow.setReleaseFlag(1);
            }
        }
        catch (SQLException e)
        {
            // SQL failures are rethrown as CMAppException; cleanup in finally still releases the
            // connection, statement and result set.
            throw CMAppException.convertException(e);
        }
        finally
        {
            cleanup(conn, ps, rset);
        }
    }

    //---------------------------------------------------------------------------------------
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
    {
        // loadTable casts appendRow's result to BaseWhereUsedRow, so rows for this table are
        // created with that type.
        return new BaseWhereUsedRow(columns, rowID, objID, objClass, flags);
    }

    //---------------------------------------------------------------------------------------
    public int getTableID()
    {
        return 4;
    }

    public int[] getStdAtts()
    {
        return ITEM_WHERE_STDATTS;
    }

    //---------------------------------------------------------------------------------------
    protected int getItemNumberAttID()
    {
        return 1039;
    }

    //---------------------------------------------------------------------------------------
    protected boolean isAPageTwoList(int nBaseID)
    {
        int     i;
        // The list ends with a sentinel 0, and the loop stops there, so a base ID of 0 never
        // matches; 1390 returns true, 1400 false.
        int nPageTwoListID[] = {2143, 2144, 2145, 2146, 2147, 2148, 2149, 2150, 2151, 2152, 1383,
                                   1384, 1385, 1386, 1387, 1388, 1389, 1390, 1391, 1392, 1393, 1394, 1395, 1396, 1397, 0};
        for (i = 0; nPageTwoListID[i] != 0; i++)
        {
            if (nPageTwoListID[i] == nBaseID)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds only attribute 1039, the same ID that getItemNumberAttID returns.
     */
    private static final int[] ITEM_WHERE_STDATTS = {1039};
}

//-------------------------------------------------------------------------------------------
