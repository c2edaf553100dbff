/*
 * Serializable attribute bag whose values are read and written either by raw id or by
 * AttributeDescriptor.
 */
package com.jalvono.admin.metadata;

import java.io.Serializable;

public interface IDataObject extends Serializable {
	public abstract Object get(Object id);

	public abstract Object get(AttributeDescriptor attr);

	public abstract void set(Object id, Object val);

	public abstract void set(AttributeDescriptor attr, Object val);
}
