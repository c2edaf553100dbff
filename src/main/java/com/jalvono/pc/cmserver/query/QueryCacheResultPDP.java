/*
 * Builds query-cache results over the single table PDP_P2P3 (alias A), using the route query
 * behaviour from QueryCacheResultRoute. The join set is ignored, so no join is added. The key
 * column is A.PACKAGE_NUMBER with attribute ID 3110. Logical table names are mapped to their query
 * tables, and routing attribute IDs are translated to PDP ones.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.cs.query.QueryCache;

import java.util.BitSet;

public class QueryCacheResultPDP extends QueryCacheResultRoute {
	public QueryCacheResultPDP(QueryCache parent, int tableID) {
		super( parent, tableID );
    }

    protected StringBuffer getTableList(BitSet joinSet) {
    	return new StringBuffer( "PDP_P2P3 A");
    }

    protected StringBuffer getKeyColName() {
    	return new StringBuffer( "A.PACKAGE_NUMBER" );
    }

    protected int getKeyColID() {
    	return 3110;
    }

    protected String getObjectTableName() {
    	return "PDP_P2P3";
    }

    protected String getClassTableName() {
    	return this.getObjectTableName();
    }

    protected String getQueryTableName( String tableName )
    {
    	// Null gives null. Names are trimmed and compared ignoring case before falling back to the
    	// base mapping.
    	if ( tableName == null )
    	{
    		return null;
    	}
    	else
    	{
    		String tName = tableName.trim();
    		if ( tName.compareToIgnoreCase( "PDP" ) == 0
                     || tName.compareToIgnoreCase( "PAGE_TWO" ) == 0
                     || tName.compareToIgnoreCase( "PAGE_THREE" ) == 0 )
    		{
    			return "PDP_P2P3";
    		}
    		else if ( tName.compareToIgnoreCase( "ATTACHMENT" ) == 0 )
    		{
    			return "ATTACHMENT_P2";
    		}
    		else
    		{
    			return super.getQueryTableName( tName );
    		}
    	}
    }

    // Maps workflow routing attribute IDs to the corresponding PDP attribute IDs.
    protected int getAttIDForWorkflowRoutings(int attID) {

        int returnAttID = -1;

        // Workflow ID 2 maps to 3110, the key column's ID. Unlisted IDs use the base mapping, so
        // the initial -1 is always replaced.
        switch ( attID )
        {
            case 2:
            	returnAttID = 3110;
                break;
            case 3:
            	returnAttID = 3118;
                break;
            case 4:
            	returnAttID = 3111;
                break;
            case 7:
            	returnAttID = 3746;
                break;

            default:
                returnAttID = super.getAttIDForWorkflowRoutings( attID );
                break;
        }

        return returnAttID;
    }

    public int getQueryBaseClassID() {
        return 3103;
    }

}
