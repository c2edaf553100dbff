/*
 * Describes how queries run against site objects. Queries use the SITES_P2P3 table under alias A,
 * and the logical names SITES, PAGE_TWO, PAGE_THREE and ATTACHMENT are mapped to physical tables.
 * Optional buyer and planner joins (aliases BP0 and BP1) are added only when the select list
 * refers to those aliases. Two multi-select attributes are turned from stored number lists into
 * text. Status is used in three places: a flag in postOperation, an extra select column in
 * getAdditionalFlag, and filtering in filterResult.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheResult;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.cs.query.QueryResultRow;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.CMMSAtt;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.BitSet;

public class QueryCacheResultSite extends QueryCacheResult
{

    public QueryCacheResultSite(QueryCache parent, int tableID)
    {
        super(parent, tableID);
    }

    protected StringBuffer getTableList(BitSet joinSet)
    {
        return new StringBuffer("SITES_P2P3 A");
    }

    protected StringBuffer getKeyColName()
    {
        return new StringBuffer("A.NAME");
    }

    protected int getKeyColID()
    {
        return 0x2e6a;
    }

    protected String getObjectTableName()
    {
        return "SITES_P2P3";
    }

    public String getFTSColumnName()
    {
        return "NAME";
    }

    protected String getClassTableName()
    {
        return getObjectTableName();
    }

    /**
     * The table name is trimmed and compared without regard to case, so " sites " maps to
     * SITES_P2P3. Names that are not mapped here fall through to the superclass, and null gives
     * null.
     */
    protected String getQueryTableName(String tableName)
    {
        if(tableName == null)
            return null;
        String tName = tableName.trim();
        if(tName.compareToIgnoreCase("SITES") == 0 || tName.compareToIgnoreCase("PAGE_TWO") == 0 || tName.compareToIgnoreCase("PAGE_THREE") == 0)
            return "SITES_P2P3";
        if(tName.compareToIgnoreCase("ATTACHMENT") == 0)
            return "ATTACHMENT_P2";
        else
            return super.getQueryTableName(tName);
    }

    /**
     * Detection is a plain text search for "BP0." anywhere in the select list, so any occurrence
     * of that text turns the buyer join on.
     */
    protected boolean hasBuyer(StringBuffer selectList)
    {
        String sList = selectList.toString();
        if(sList.indexOf("BP0.") != -1)
            return true;
        else
            return false;
    }

    protected boolean hasPlanner(StringBuffer selectList)
    {
        String sList = selectList.toString();
        if(sList.indexOf("BP1.") != -1)
            return true;
        else
            return false;
    }

    /**
     * Each fragment uses outer-join (+) markers, so sites without a buyer or planner row still
     * appear. The buyer join uses FLAG 0 and the planner join uses FLAG 1, and both require ACTIVE
     * 1. Each fragment ends in " AND ", so the caller must follow it with another condition.
     * Setting search-type bit 8 suppresses the buyer join, and bit 9 suppresses the planner join.
     */
    protected StringBuffer getBuyerPlannerJoinClause(boolean hasBuyer, boolean hasPlanner, QueryExecutionParamsServer params)
    {
        StringBuffer result = new StringBuffer();
        CMObjectFlags sType = params.getSearchType();
        if(hasBuyer && !sType.get(8))
            result.append(" BP0.SITE(+) = A.ID AND BP0.FLAG(+) = 0 AND BP0.ACTIVE(+) = 1 AND ");
        if(hasPlanner && !sType.get(9))
            result.append(" BP1.SITE(+) = A.ID AND BP1.FLAG(+) = 1 AND BP1.ACTIVE(+) = 1 AND ");
        return result;
    }

    protected boolean canDiscover(IClientContext hContext, CMDiscover readDiscObject)
        throws CMAppException
    {
        int siteID = readDiscObject.getObjID();
        return canDiscoverSite(hContext, siteID);
    }

    protected VOCell packColumnValueEx(IClientContext hContext, ResultSet rset, int col, int classID, int subclassID, int attID, CMObjectFlags flags, boolean inDiscoverObject, int tableRowIdx, IBaseClientTable table, 
            BaseRow row)
        throws CMAppException, SQLException
    {
        VOCell result = null;
        String strTmp = "";
        switch(attID)
        {
        // For these two attributes, the stored value is wrapped in commas before being given to
        // CMMSAtt. For example, "3,7" becomes ",3,7,", and getStrList returns the text form. A
        // null column leaves the result null.
        case 11899: 
        case 11900: 
            strTmp = rset.getString(col);
            CMAttInfo att = AgAdminData.getClassAttribute(hContext, subclassID, attID);
            CMMSAtt msatt = new CMMSAtt(att);
            if(strTmp != null)
            {
                msatt.setNumList((new StringBuilder()).append(",").append(strTmp).append(",").toString());
                strTmp = msatt.getStrList();
                result = new VOCellText(strTmp);
            }
            break;

        default:
            result = super.packColumnValueEx(hContext, rset, col, classID, subclassID, attID, flags, inDiscoverObject, tableRowIdx, table, 
                    row);
            break;
        }
        return result;
    }

    /**
     * Read access is granted for every site and attribute here, whatever the context.
     */
    protected boolean canRead(IClientContext hContext, CMDiscover readDiscObject)
        throws CMAppException
    {
        return true;
    }

    protected boolean canRead(IClientContext hContext, CMDiscover readDiscObject, int attID)
        throws CMAppException
    {
        return true;
    }

    public int getQueryBaseClassID()
    {
        return 0x2de5;
    }

    /**
     * Applies only to object-list queries. Flag 40 is set to whether the status cell of attribute
     * 11880 has ID 0x2ec7. If the row has no such cell, its flags are left unchanged.
     */
    protected void postOperation(QueryResultRow row, QueryExecutionParamsServer params, IClientContext hContext)
    {
        if(row == null)
            return;
        if(isObjectList(params))
        {
            CMObjectFlags flags = row.getFlags();
            if(flags == null)
                flags = new CMObjectFlags();
            VOCell status = row.getCellValueByAtt(11880);
            if(status != null)
                flags.set(40, status.getID() == 0x2ec7);
        }
    }

    /**
     * Adds A.STATUS followed by a null column, each with a trailing comma, to the select list.
     */
    protected StringBuffer getAdditionalFlag()
    {
        return new StringBuffer(" A.STATUS").append(", ").append(DAOUtil.getNullColumn(2)).append(", ");
    }

    /**
     * Objects with ID 0 and class 0x2df0 always return true. When inactive objects are being
     * filtered, the status is read from fixed column 5 rather than from col. Any exception while
     * reading it, or a status other than 0x2ec7, gives false. When inactive objects are not being
     * filtered, the method returns false.
     */
    protected boolean filterResult(IClientContext hContext, int objID, int classID, int subclassID, CMObjectFlags flags, ResultSet rset, 
            int col, QueryExecutionParamsServer params)
        throws CMAppException
    {
        if(objID == 0 && classID == 0x2df0)
            return true;
        if(params.isFilterInactiveObject())
            try
            {
                int status = rset.getInt(5);
                if(status != 0x2ec7)
                    return false;
                else
                    return true;
            }
            catch(Exception ex)
            {
                return false;
            }
        else
            return false;
    }
}
