/*
 * Row-backed counterpart of CMObjectExt: the given attributes answer fixed values from parallel
 * arrays, and all others go through CMObjectRow.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Row-backed agile object with overridden attribute values.
 */

public class CMObjectRowExt extends CMObjectRow {
	
    public CMObjectRowExt(
            IClientContext context,
            CMObjectID objectId,
            BaseRow row, 
            int [] atts, 
            String[] values) {
    	super(context, objectId, row);
        _overrideAtts = atts;
        _overrideAttValues = values;
	}
	
    /**
     * Also takes change and site ids, which reach BaseUtil only for attributes that are neither
     * overridden nor found in the row.
     */
    public CMObjectRowExt(
            IClientContext context,
            CMObjectID objectId,
            BaseRow row, 
            int[] atts, 
            String[] values,
            CMObjectID changeID, 
            CMObjectID siteID) {
    	super(context, objectId, row, changeID, siteID);
        _overrideAtts = atts;
        _overrideAttValues = values;
    }

    @Override
    public String []
    getValueByAtt(int attID) throws CMAppException {
        // The first matching index wins; atts must not be null, and values must be at least as
        // long as that index.
        for(int i = 0; i < _overrideAtts.length; i++) {
            if(_overrideAtts[i] == attID) {
                return new String[] {(_overrideAttValues[i])};
            }
        }
        return super.getValueByAtt(attID);
    }

	private int[] _overrideAtts;
	private String[] _overrideAttValues;
}
