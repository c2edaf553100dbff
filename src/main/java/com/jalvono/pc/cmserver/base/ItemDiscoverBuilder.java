/*
 * Specializes DiscoverBuilder for base class 901 and the ITEM_P2P3_QUERY table as a single shared
 * instance. Attributes whose column table is MANUFACTURERS are joined through MANU_BY and
 * MANU_PARTS to MANUFACTURERS instead of using the superclass join. Attribute 1002 is read as
 * three columns and folded into one text cell. Every other attribute goes to the DiscoverBuilder
 * behaviour, so overrides here only intercept specific IDs or tables.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class ItemDiscoverBuilder extends DiscoverBuilder
{

    /**
     * Private, so m_builder is the only instance and getInstance is the way to reach it.
     */
    private ItemDiscoverBuilder()
    {
    }

    public int getBaseClass()
    {
        return 901;
    }

    static ItemDiscoverBuilder m_builder = new ItemDiscoverBuilder();

    public static ItemDiscoverBuilder getInstance()
    {
        return m_builder;
    }

    public String getTableName()
    {
        return "ITEM_P2P3_QUERY";
    }

    protected String[] getJoinTables(CMAttInfo attInfo)
    {
        // Only an exact MANUFACTURERS name takes the three-table path; a null name or any other
        // table goes to the superclass.
        if(attInfo.getColTableName() != null && attInfo.getColTableName().equals("MANUFACTURERS"))
        {
            String tables[] = {
                "MANU_BY", "MANU_PARTS", "MANUFACTURERS"
            };
            return tables;
        } else
        {
            return super.getJoinTables(attInfo);
        }
    }

    protected String getJoinClause(CMAttInfo attInfo, String prefix)
    {
        if(attInfo.getColTableName() != null && attInfo.getColTableName().equals("MANUFACTURERS"))
        {
            StringBuffer strbuf = new StringBuffer(100);
            // For prefix P this yields "P.ID = MANU_BY.AGILE_PART  AND MANU_BY.MANU_PART =
            // MANU_PARTS.ID AND MANU_PARTS.MANU_ID = MANUFACTURERS.ID ", chaining the three tables
            // named by getJoinTables.
            strbuf.append(prefix).append(".ID").append(" = ").append("MANU_BY").append(".AGILE_PART ");
            strbuf.append(" AND ").append("MANU_BY").append(".MANU_PART = ").append("MANU_PARTS").append(".ID AND ").append("MANU_PARTS").append(".MANU_ID = ").append("MANUFACTURERS").append(".ID ");
            return strbuf.toString();
        } else
        {
            return super.getJoinClause(attInfo, prefix);
        }
    }

    protected String getJoinClause(CMAttInfo attInfo, String prefix, char tableAlias[], HashMap tableAlias_Map)
    {
        if(attInfo.getColTableName() != null && attInfo.getColTableName().equals("MANUFACTURERS"))
        {
            // Takes three consecutive aliases from the shared counter and advances it by three.
            // For example, with tableAlias[0] = 'c' the joins use c, d and e, and the caller's
            // next alias is 'f'.
            String m_table = String.valueOf(tableAlias[0]++);
            String mp_table = String.valueOf(tableAlias[0]++);
            String mm_table = String.valueOf(tableAlias[0]++);
            // Records each alias by table name so the caller can look up which alias stands for
            // each joined table.
            tableAlias_Map.put("MANU_BY", m_table);
            tableAlias_Map.put("MANU_PARTS", mp_table);
            tableAlias_Map.put("MANUFACTURERS", mm_table);
            StringBuffer strbuf = new StringBuffer(100);
            strbuf.append(prefix).append(".ID").append(" = ").append(m_table).append(".AGILE_PART ");
            strbuf.append(" AND ").append(m_table).append(".MANU_PART = ").append(mp_table).append(".ID AND ").append(mp_table).append(".MANU_ID = ").append(mm_table).append(".ID ");
            return strbuf.toString();
        } else
        {
            // Falls back to the two-argument superclass overload, so on this path no alias is
            // consumed and nothing is added to tableAlias_Map.
            return super.getJoinClause(attInfo, prefix);
        }
    }

    protected boolean canAppendMultipleAttValue(int attID)
    {
        switch(attID)
        {
        // Only attribute 1902 allows multiple values to be appended; every other ID gets false.
        case 1902:
            return true;

        default:
            return false;
        }
    }

    public final int getColumnCount(CMAttInfo attInfo)
    {
        int attID = attInfo.getBaseID();
        switch(attID)
        {
        // Attribute 1002 occupies three result columns, matching the three that appendColumn
        // writes and loadAttValue reads.
        case 1002:
            return 3;
        default:
            return super.getColumnCount(attInfo);
        }
    }

    protected final void appendColumn(StringBuffer buf, String attAlias, CMAttInfo attInfo)
    {
        switch(attInfo.getBaseID())
        {
        case 1002:
            // The column order description, desc_rev, latest_flag must stay as is, because
            // loadAttValue reads these columns by position.
            buf.append(attAlias).append(".description, ");
            buf.append(attAlias).append(".desc_rev, ");
            buf.append(attAlias).append(".latest_flag");
            break;

        case 2000004612:
            buf.append(attAlias).append(".normalized_weight, ");
            buf.append(attAlias).append(".weight_uom");
            break;

        default:
            super.appendColumn(buf, attAlias, attInfo);
            break;
        }
    }

    protected final VOCell loadAttValue(CMAttInfo attInfo, ResultSet rset, int nextCol)
        throws CMAppException, SQLException
    {
        switch(attInfo.getBaseID())
        {
        case 1002:
            // Reads three columns starting at nextCol. For example, with nextCol = 5, desc is
            // column 5, desc_rev 6 and the flag 7. A nonzero flag picks desc_rev; zero, which
            // getInt also returns for SQL NULL, picks desc.
            String desc = rset.getString(nextCol++);
            String desc_rev = rset.getString(nextCol++);
            int latestFlag = rset.getInt(nextCol++);
            return new VOCellText(latestFlag != 0 ? desc_rev : desc);

        default:
            return super.loadAttValue(attInfo, rset, nextCol);
        }
    }
}
