/*
 * Keeps one key-column record per attribute ID, each holding a value and a readability flag, in a
 * serializable int-keyed map. addKeyColumnInfo creates the record, and the other methods look it
 * up by the same ID. Readability can only be set after the attribute has been added.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntObjectHashMap;

import java.io.Serializable;

public class RelatedObjectInfo implements Serializable {
    /**
     * Keyed by attribute ID, with a RelatedObjectKeyColumnInfo as each value.
     */
    private IIntObjectHashMap relatdObjectKeyColumnInfos = CollectionFactory.getIntObjectHashMap();


    /**
     * A second call with the same attrID replaces the earlier record, which also resets its
     * readability to true. The method returns true in every case.
     */
    public boolean addKeyColumnInfo(int attrID, String value) {
        RelatedObjectKeyColumnInfo relatedObjectKeyColumnInfo = new RelatedObjectKeyColumnInfo();
        relatedObjectKeyColumnInfo.setKeyAttrID(attrID);
        relatedObjectKeyColumnInfo.setKeyAttrValue(value);
        relatdObjectKeyColumnInfos.put(attrID, relatedObjectKeyColumnInfo);
        return true;
    }

    public String getKeyColumnValue(int attrID) {
        RelatedObjectKeyColumnInfo columnInfo = (RelatedObjectKeyColumnInfo) this.relatdObjectKeyColumnInfos.get(attrID);
        if (columnInfo != null) {
            return columnInfo.getKeyAttrValue();
        }
        return null;
    }
    
    /**
     * An attribute that was never added counts as readable.
     */
    public boolean getKeyColumnReadability(int attrID) {
    	RelatedObjectKeyColumnInfo columnInfo = (RelatedObjectKeyColumnInfo) this.relatdObjectKeyColumnInfos.get(attrID);
    	if (columnInfo != null) {
    		return columnInfo.isReadables();
    	}
    	return true;
    }
    
    /**
     * This does nothing for an attribute not yet added through addKeyColumnInfo.
     */
    public void setKeyColumnReadability(int attrID, boolean readability) {
    	RelatedObjectKeyColumnInfo columnInfo = (RelatedObjectKeyColumnInfo)this.relatdObjectKeyColumnInfos.get(attrID);
    	if(columnInfo != null)
    		columnInfo.setReadables(readability);
    }
}
