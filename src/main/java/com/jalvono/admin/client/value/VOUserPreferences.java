/*
 * Stores per-user preference values in a string-keyed map filled through set and read back through
 * get; the constants below are key names callers can use.
 */
package com.jalvono.admin.client.value;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VOUserPreferences implements Serializable {
    private Map prefs = null;
    
    public static final String TYPE = "NODE_TYPE";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String OBJECT_ID = "OBJECT_ID";
    public static final String CLASS_ID = "CLASS_ID";
    public static final String SUBCLASS_ID = "SUBCLASS_ID";
    public static final String IS_PARAM_QUERY = "IS_PARAM_QUERY";

    public VOUserPreferences() {
        prefs = new HashMap(10);
    }
    
    /**
     * A second call with the same key replaces the earlier value.
     */
    public void set(String key, Object value) {
        prefs.put(key, value);
    }
    
    /**
     * Returns null both for a key never set and for one set to null.
     */
    public Object get(String key) {
        return prefs.get(key);
    }
}
