package com.jalvono.admin.metadata;

import com.jalvono.util.exception.CMDebugException;

import java.lang.reflect.Field;

/**
 * Maps a name and Java type to one reflected field, read and written on behalf of arbitrary
 * objects.
 */
public class FieldMap extends JavaMap {
	Field field;

	/**
	 * Constructor for the FieldMap object
	 * 
	 * @param name
	 *            name of the declared field
	 * @param clazz
	 *            class declaring the field
	 */
	public FieldMap(String name, Class clazz) {
		Field f;
		try {
			// Only fields declared directly on clazz are found; inherited fields raise the
			// not-found error.
			f = clazz.getDeclaredField(name);
		} catch (NoSuchFieldException x) {
			throw new CMDebugException(x, "Field " + name
					+ " not found in "
					+ clazz.getName());
		}
		// Needed so private fields can be read and set; the Field-taking constructor does not do
		// this.
		f.setAccessible(true);
		init(f);
	}

	/**
	 * Constructor for the FieldMap object
	 * 
	 * @param field
	 *            the mapped field
	 */
	public FieldMap(Field field) {
		init(field);
	}

	private void init(Field field) {
		this.field = field;
		this.name = field.getName();
		this.javaType = field.getType();
	}

	/**
	 * Gets the value of the field from the given object
	 * 
	 * @param obj
	 *            the object to read from
	 * @return The field value, or null if obj is null
	 */
	public Object get(Object obj) {
		if (obj == null) {
			return null;
		}
		try {
			return field.get(obj);
		} catch (Exception e) {
			throw new CMDebugException(e, "Cannot get value of '"
					+ field.getName() + "' from "
					+ obj.getClass().getName());
		}
	}


	/**
	 * Sets the value of the field in the given object
	 * 
	 * @param obj
	 *            the object to write to
	 * @param value
	 *            the new field value
	 */
	public void set(Object obj, Object value) {
		// A null target is silently ignored, matching get returning null for a null object.
		if (obj == null) {
			return;
		}
		try {
			field.set(obj, value);
		} catch (Exception e) {
			throw new CMDebugException(e, "Cannot set value of '"
					+ field.getName() + "' in "
					+ obj.getClass().getName());
		}
	}

}
