/*
 * Extends the table-load request with an include-all-levels flag and a table filter, both read
 * from a LoadRelatedTableParam after the base constructor has unpacked the same param. For
 * item-related params the constructor then resets the change and site IDs from the param's keys.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.common.client.value.ItemLoadRelatedTableParam;
import com.jalvono.common.client.value.LoadRelatedTableParam;
import com.jalvono.common.client.value.TableFilter;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class RequestLoadRelatedTable extends RequestLoadTable
{
	private boolean includeAllLevels = false;
	private TableFilter tableFilter = null;
	
    public RequestLoadRelatedTable( IClientContext ctx, CMObjectKey objKey, int tableID, 
                          CMWarning warningMask, LoadRelatedTableParam param )
        throws CMAppException
    {
        super( ctx, objKey, tableID, warningMask, param );
        includeAllLevels = param.getIncludeAllLeves();
        tableFilter = param.getFilter();
        // Runs after the superclass constructor, so these IDs replace any change or site ID it
        // already resolved; the keys are wrapped directly, with no revision lookup.
        if(param instanceof ItemLoadRelatedTableParam){
        	  setChangeID(new CMObjectID(((ItemLoadRelatedTableParam)param).getChangeKey()));
        	  setSiteID(new CMObjectID(((ItemLoadRelatedTableParam)param).getSiteKey()));
        }
    } 
    
    public void setIncludeAllLevels(boolean includeAllLevels){
    	this.includeAllLevels = includeAllLevels;
    }
    
    public boolean getIncludeAllLeves(){
    	return this.includeAllLevels;
    }
    
    public void setTabFileter(TableFilter filter){
    	this.tableFilter = filter;
    }
    
    public TableFilter getTabFilter(){
    	return this.tableFilter;
    }
    
}
