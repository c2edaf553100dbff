package com.jalvono.admin.metadata;

import java.util.HashMap;

public class PropertyMap {
	// do not allow instantiation
	private PropertyMap() {}

	private static HashMap propertyClassMap = new HashMap();
	// map of property names to data types
	protected static HashMap propertyTypeMap = null;

	static {
		// initialize class map
		Object[] propertyClassInfo = PropertyIds.propertyClassInfo;
		// Steps by two because propertyClassInfo is a flat list of (type code, Class) pairs; an
		// odd length would throw ArrayIndexOutOfBoundsException.
		for (int idx = 0; idx < propertyClassInfo.length; idx += 2)
			propertyClassMap.put(propertyClassInfo[idx], propertyClassInfo[idx+1]);

		// initialize data type map
		propertyTypeMap = new HashMap();
		Object[] propertyTypeInfo = PropertyIds.propertyTypeInfo;
		// Same pairwise walk over (property name, type code); a duplicate name keeps its last
		// type.
		for (int i=0; i < propertyTypeInfo.length; i += 2) {
			propertyTypeMap.put(propertyTypeInfo[i], propertyTypeInfo[i+1]);
		}
	}
	
	/**
	 * Maps property names to data types
	 */
	public static Integer getPropertyType(Object propertyName) {
		// Returns null for a property name with no entry in propertyTypeInfo.
		return (Integer) propertyTypeMap.get(propertyName);
	}

    public static Class getPropertyClass(Object propertyName) {
        // Two lookups, from name to type code and then from type code to Class; an unknown name
        // yields null.
        return (Class) propertyClassMap.get(getPropertyType(propertyName));
    }
}
