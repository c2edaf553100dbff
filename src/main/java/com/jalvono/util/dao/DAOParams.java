/*
 * Stores values for several tables in one flat map, joining table name and key into a single
 * "table.key" string that every put and get builds through getKey. The typed getters read the same
 * entry and convert it: getIntValue parses its text, getStringValue uses toString, and
 * getDateValue formats a Date.
 */
package com.jalvono.util.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/*
 * Holds attribute values keyed by table name and key.
 */

public class DAOParams {
	private HashMap hm;

	public DAOParams() {
		hm = new HashMap();
	}

	public void put(String tableName, String key, int value) {
		hm.put(getKey(tableName, key), new Integer(value));
	}

	public void put(String tableName, String key, Object value) {
		hm.put(getKey(tableName, key), value);
	}

	/**
	 * Pairs keys[i] with values[i]; values needs at least keys.length elements, and any extra
	 * elements are ignored.
	 */
	public void put(String tableName, String[] keys, Object[] values) {
		for (int i = 0; i < keys.length; i++) {
			put(tableName, keys[i], values[i]);
		}
	}

	public Object get(String tableName, String key) {
		return hm.get(getKey(tableName, key));
	}

	public String getStringValue(String tableName, String key) {

		String returnValue = null;

		Object obj = get(tableName, key);

		if (obj != null) {
			try {
				returnValue = obj.toString();
			} catch (NumberFormatException nfe) {
			}
		}
		return returnValue;
	}

	
	public int getIntValue(String tableName, String key) {

		int returnValue = 0;

		Object obj = get(tableName, key);

		if (obj != null) {
			try {
				// Absent and unparseable values both give 0; for example "42" gives 42 and "4x"
				// gives 0.
				returnValue = Integer.parseInt(obj.toString());
			} catch (NumberFormatException nfe) {
			}
		}
		return returnValue;
	}
	
	public String getDateValue(String tableName, String key) {

		String returnValue = null;

		Object obj = get(tableName, key);

		if (obj != null) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Uses a 24-hour pattern; a stored value that is not a java.util.Date makes the
				// cast throw ClassCastException to the caller.
				returnValue =  sdf.format((java.util.Date)obj);
				
			} catch (NumberFormatException nfe) {
			}
		}
		return returnValue;
	}
	

	public Object[] getValues(String tableName, String[] keys) {
		ArrayList list = new ArrayList();
		if (hm != null) {
			if (keys != null) {
				for (int i = 0; i < keys.length; i++) {
					// Adds one slot per key, null when the key is absent, so the result lines up
					// index by index with keys.
					list.add(hm.get(getKey(tableName, keys[i])));
				}
			}
		}
		return list.toArray(new Object[] {});

	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		Set set = hm.keySet();
		Iterator it = set.iterator();
		Object key = null;
		while (it.hasNext()) {
			key = it.next();
			sb.append(" ;").append(key).append("==").append(hm.get(key));
		}
		return sb.toString();
	}
	
	private String getKey(String tableName, String key) {
		// Different splits can collide: table "A.B" with key "C" and table "A" with key "B.C" both
		// give "A.B.C".
		return tableName + "." + key;
	}
}
