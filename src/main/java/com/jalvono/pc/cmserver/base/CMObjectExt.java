/*
 * Wraps CMObject so that selected attributes answer fixed values from two parallel arrays, while
 * every other attribute is read as usual.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Agile object with overridden attribute values.
 */

public class CMObjectExt extends CMObject {
	
    public CMObjectExt(
        IClientContext context,
        CMObjectID objectId,
        int[] atts,
        String[] values) {
        super(context, objectId);
        _overrideAtts = atts;
        _overrideAttValues = values;
    }

    @Override
    public String[] getValueByAtt(int attID) throws CMAppException {
        // The first match wins and yields a one-element array; atts must not be null, and values
        // must be at least as long as the matching index.
        for (int i = 0; i < _overrideAtts.length; i++) {
            if (_overrideAtts[i] == attID) {
                return new String[] { (_overrideAttValues[i])};
            }
        }
        return super.getValueByAtt(attID);
    }

    private int[] _overrideAtts;
    private String[] _overrideAttValues;
}
