/*
 * Adapts the routing query-result handling to outbound objects read from the single table
 * OUTBOUND_P2P3 with alias A, so getTableList ignores the join set and adds no joins.
 * getQueryTableName resolves the object's own name and its PAGE_TWO/PAGE_THREE to OUTBOUND_P2P3
 * and other object names to their query views, falling back to the parent. addAdditionalFromClause
 * adds OUTBOUND_OBJECTS when the FROM text contains "_RO", and the remaining overrides supply this
 * class's key column, attribute IDs for routing columns and base class ID.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.admin.metadata.QueryBuilder;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.cs.query.QueryCache;

import java.util.BitSet;
import java.util.List;

public class QueryCacheResultCTO extends QueryCacheResultRoute
{
    /**
     * Constructor
     */
    public QueryCacheResultCTO(QueryCache parent, int tableID)
    {
        super(parent, tableID);
    }

    /*
     * Override to get specific columns out
     */
    protected StringBuffer getTableList(BitSet joinSet)
    {
        // Returns the same single-table list whatever bits the join set holds.
        return new StringBuffer("OUTBOUND_P2P3 A");
    }

    // how to specify the ID (as opposed to name) columns of the
    // join select list in sql statement
    protected StringBuffer getKeyColName()
    {
        // The key column keeps a trailing space in the returned text.
        return new StringBuffer("A.OUTBOUND_NUMBER ");
    }

    // attribute ID of the key column
    protected int getKeyColID()
    {
        return 12673;
    }
    
    /*
    * Override to get specific columns out for custom search
    */
    protected String getObjectTableName()
    {
        return "OUTBOUND_P2P3";
    }
   
    /**
     * Get table name in the context of class hierarchy.
     */
    protected String getClassTableName()
    {
        return getObjectTableName();
    }
    
    protected String getQueryTableName(String tableName)
    {
        // Null returns null; the trimmed name is matched case-insensitively and the first matching
        // branch wins, so ATTACHMENT resolves to ATTACHMENT_P2P3.
        if(tableName == null)
            return null;

        tableName = tableName.trim();

        if (tableName.compareToIgnoreCase("OUTBOUND") == 0
            || tableName.compareToIgnoreCase("PAGE_TWO") == 0
            || tableName.compareToIgnoreCase("PAGE_THREE") == 0)
                return "OUTBOUND_P2P3";

        if (tableName.compareToIgnoreCase("ITEM") == 0)
            return "ITEM_P2P3_QUERY";

        if(tableName.compareToIgnoreCase("CHANGE") == 0)
            return "CHANGE_P2P3";
        else if(tableName.compareToIgnoreCase("SITE") == 0)
            return "SITE_P2P3";
        else if(tableName.compareToIgnoreCase("MANUFACTURERS") == 0)
            return "MANUFACTURERS_P2P3";
        else if(tableName.compareToIgnoreCase("MANU_PARTS") == 0)
            return "MANU_PARTS_P2P3";
        else if(tableName.compareToIgnoreCase("PSR") == 0)
            return "PSR_P2P3";
        else if(tableName.compareToIgnoreCase("QCR") == 0)
            return "QCR_P2P3";
        else if(tableName.compareToIgnoreCase("PROJECT") == 0)
            return "PROJECT_P2P3";
        else if(tableName.compareToIgnoreCase("ORGANIZATION") == 0)
            return "ORGANIZATION_P2P3";
        else if(tableName.compareToIgnoreCase("RFQ_HEADER") == 0)
            return "RFQ_HEADER_P2";
        else if(tableName.compareToIgnoreCase("RESPONSE_HEADER") == 0)
            return "RESPONSE_HEADER_VIEW";
        else if(tableName.compareToIgnoreCase("PRICE") == 0)
            return "PRICE_P2P3";
        else if(tableName.compareToIgnoreCase("ACTIVITY") == 0)
            return "ACTIVITY_P2P3";
        else if(tableName.compareToIgnoreCase("DISCUSSION") == 0)
            return "DISCUSSION_P2P3";
        else if(tableName.compareToIgnoreCase("CUSTOMER") == 0)
            return "CUSTOMER_P2P3";
        else if(tableName.compareToIgnoreCase("ATTACHMENT") == 0)
            return "ATTACHMENT_P2P3";
        else if(tableName.compareToIgnoreCase("ATTACHMENT") == 0)
            return "ATTACHMENT_P2";
        else if(tableName.compareToIgnoreCase("SUBSTANCE") == 0)
            return "SUBSTANCE_P2P3";
        else if(tableName.compareToIgnoreCase("SUBSTANCE_GROUP") == 0)
            return "SUBSTANCE_GROUP_P2P3";
        else if(tableName.compareToIgnoreCase("MATERIAL_DECLARATION") == 0)
            return "MATERIAL_DECLARATION_P2P3";
        else
            return super.getQueryTableName(tableName);
    }
    
    /**
     * Add additional tables in FROM form
     */
    public int addAdditionalFromClause(QueryBuilder qb) {

       SQLExpr.ListExpr form = qb.from();
       String strForm = form.toString();

       // "_RO" at position 0 is treated as absent, and the OUTBOUND_OBJECTS check stops a second
       // call from adding the table again.
       if (strForm.indexOf("_RO") > 0
             && strForm.indexOf("OUTBOUND_OBJECTS") < 0) {

          SQLExpr roTable = new SQLExpr.TableExpr("OUTBOUND_OBJECTS");

          form.add(roTable);
          qb.from(form);
       }
       return 1;
    }

    protected int getAttIDForWorkflowRoutings(int attID){
        int returnAttID = -1;
        // Routing column positions 2, 3, 4 and 7 map to outbound attribute IDs; any other position
        // is resolved by the parent.
        switch(attID){
        case 2:
            returnAttID = 12673;
            break;
        case 3:
            returnAttID = 12675;
            break;
        case 4:
            returnAttID = 12674;
            break;
        case 7:
            returnAttID = 12676;
            break;
        default:
            returnAttID = super.getAttIDForWorkflowRoutings(attID);
            break;
        }
        return returnAttID;
    }
     
    
    /**
     * Override to get specific columns out for custom search
     */
    protected void genAttrSQL(List columnNames, Long id)
    {
        String columnName = getObjectTableName();
        
        switch(id.intValue())
        {
        // Attribute 12809 is read from MSATT.VALUE rather than from OUTBOUND_P2P3; every other ID
        // uses the parent's column generation.
        case 12809:
            columnName = "MSATT.VALUE";
            columnNames.add(columnName);
            break;
        default:
            super.genAttrSQL(columnNames, id);
        }
    }
    
    public int getQueryBaseClassID()
    {
        return 12650;
    }
}
