package com.jalvono.admin.metadata;

/**
 * Maps an attribute onto a named, typed value of a Java object, which subclasses read and write
 * (a field, a bean property, a user defined attribute).
 */
public abstract class JavaMap {
	/** Name of the mapped value. */
	protected String name;

	/** Java type of the mapped value. */
	protected Class javaType;

	/**
	 * @return the name of the mapped value
	 */
	public String getName() {
		// name and javaType are set only by subclasses. This class assigns neither, so each stays
		// null until a subclass does.
		return name;
	}

	/**
	 * @return the Java type of the mapped value
	 */
	public Class getJavaType() {
		return javaType;
	}

	/**
	 * Reads the mapped value from obj.
	 */
	public abstract Object get(Object obj);

	/**
	 * Writes value as the mapped value of obj.
	 */
	public abstract void set(Object obj, Object value);
}
