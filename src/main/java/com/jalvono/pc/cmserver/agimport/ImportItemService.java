/*
 * Item service used by import that narrows validation and filters the dirty attribute list before
 * an update. validateImportData runs the inherited update validation only for table IDs 0, 11 and
 * 12. doUpdateRow rewrites the request's dirty IDs and values, dropping repeated IDs and type-2
 * attributes whose comma-separated values equal the stored ones as sets, then hands the request to
 * ItemService.doUpdateRow.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.item.ItemService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;

import java.util.HashSet;
import java.util.Set;

public class ImportItemService extends ItemService implements IImportItemService {

    /**
     * Requests for any other table ID pass with no validation; the checks themselves come from the
     * inherited validateUpdate.
     */
    @Override
    public void validateImportData(IClientContext context, CMObjectID object, RequestRow request, int pid) throws CMAppException {
	int tableID = request.getTableID();
	if (tableID == 0 || tableID == 11
		|| tableID == 12) {
	    super.validateUpdate(context, object, request, pid);
	}
    }
    
    /**
     * The request is modified in place before delegating, so its dirty lists stay filtered after
     * this call returns.
     */
    @Override
	protected IBaseRow doUpdateRow(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow) throws CMAppException {
    	int tableID = request.getTableID();
        getTable(tableID);

        int[] dirtyIDs = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();
        VOTableColumnInfo columnInfo = workRow.getColumnInfo();

        // A null dirty-ID array gives zero iterations, so nothing is collected before the lists
        // are written back.
        int len = (dirtyIDs == null) ? 0 : dirtyIDs.length;

        // 构建脏数据
        IntArray attIDsArray = new IntArray();
        // 当多选字段修改的值与之前一致，修改的集合会更新，需要取旧值和新值一起判断多选属性是否更改
        StringArray valuesArray = new StringArray();
        for(int i = 0; i < len; i++) {
        	int attID = dirtyIDs[i];
        	ADAtt adatt = (ADAtt) ADictionary.getInstance().getNodeByID(attID);
        	// Only attribute type 2 gets the order-insensitive comparison; any other type is kept
        	// whenever appendUnique accepts its ID.
        	if(adatt.getAttType() == 2) {
        		int col = columnInfo.findColumn(attID);
        		// The stored value comes from the work row's column for this attribute; null on
        		// either side is compared as an empty string.
        		String oldStr = workRow.getValue(col);
        		String newStr = dirtyValues[i];
        		if(oldStr == null) {
        			oldStr = "";
        		}
        		if(newStr == null) {
        			newStr = "";
        		}
        		String[] oldStrArrary = oldStr.split(",");
        		String[] newStrArrary = newStr.split(",");
        		// Example: stored "a,b" and new "b,a" give equal sets and are dropped; "a,b" to
        		// "a,c" differs and is kept; "a" to "a,b" differs in length and is kept without
        		// building sets.
        		if(oldStrArrary.length == newStrArrary.length) {
        			Set<String> oldStrSet = new HashSet<String>();
        			Set<String> newStrSet = new HashSet<String>();
        			for(int k=0; k<oldStrArrary.length; k++) {
        				oldStrSet.add(oldStrArrary[k]);
        				newStrSet.add(newStrArrary[k]);
        			}
        			if (!oldStrSet.equals(newStrSet)) {
        				// The value is appended only when appendUnique returns true, which keeps
        				// the ID and value lists index-aligned.
        				if (attIDsArray.appendUnique(dirtyIDs[i])) {
        					valuesArray.append(dirtyValues[i]);
        				}
        			}
        		} else {
        			if (attIDsArray.appendUnique(dirtyIDs[i])) {
    					valuesArray.append(dirtyValues[i]);
    				}
        		}
        	} else {
        		if (attIDsArray.appendUnique(dirtyIDs[i])) {
    				valuesArray.append(dirtyValues[i]);
    			}
			}
        }
    	
        // The parent update then sees only the attributes that passed this filter.
        request.setDirtyAttrIDs(attIDsArray.toArray());
        request.setDirtyValues(valuesArray.toArray());

    	return super.doUpdateRow(hContext, objID, request, workRow);
    }
}
