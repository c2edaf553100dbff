/*
 * Keeps one display-info entry per VMUniqueId in a HashMap, so callers can register, look up, test
 * for and clear the read-only flags attached to configuration items.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.VMUniqueId;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VMDisplayEntriesMap implements IVMDisplayEntriesMap, Serializable {
    private static final long serialVersionUID = 7941872849034122376L;
    private Map<VMUniqueId, IUIDisplayInfo> theDisplayEntriesMap;

    /**
     * Default Constructor creates an empty map
     */
    public VMDisplayEntriesMap() {
        super();
        theDisplayEntriesMap = new HashMap<VMUniqueId, IUIDisplayInfo>();
    }

    @Override
    public void addFields(VMUniqueId theUniqueId, IUIDisplayInfo theField) {
        // Null ids and null infos are rejected; a second add for the same id replaces the earlier
        // info.
        if ((theUniqueId == null) || (theField == null)) {
            throw new IllegalArgumentException("Neither Unique Id nor IUIDisplayInfo instance may be null");
        }
        theDisplayEntriesMap.put(theUniqueId, theField);
    }

    @Override
    public void clearMap() {
        theDisplayEntriesMap.clear();
    }

    @Override
    public Set<VMUniqueId> getIds() {
        // Returns the HashMap's live key view, so later adds and clearMap show through it.
        return theDisplayEntriesMap.keySet();
    }

    @Override
    public IUIDisplayInfo getFieldsById(VMUniqueId theUniqueId) {
        return theDisplayEntriesMap.get(theUniqueId);
    }

    @Override
    public boolean hasFields(VMUniqueId theId) {
        return theDisplayEntriesMap.containsKey(theId);
    }

}
