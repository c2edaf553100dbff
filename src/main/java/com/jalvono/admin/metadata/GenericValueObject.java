/*
 * Attribute value holder that layers locally set values over an optional wrapped IValueObject.
 * Reads check the local map first and fall back to the wrapped object, while writes only touch the
 * local map, never the wrapped one.
 */
package com.jalvono.admin.metadata;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GenericValueObject implements IValueObject {

	Map values;

	IPrimaryKey pk;

	IValueObject obj;

	/**
	 * The cast picks the IPrimaryKey constructor; a bare null would be ambiguous among the three
	 * one-argument constructors.
	 */
	public GenericValueObject() {
		this( (IPrimaryKey) null);
	}

	public GenericValueObject(IPrimaryKey pk) {
		this.pk = pk;
	}

	public GenericValueObject(IValueObject obj) {
		this.obj = obj;
	}

	/**
	 * The given map is kept by reference, so later set calls write straight into the caller's map.
	 */
	public GenericValueObject(Map values) {
		this.values = values;
	}

	public IPrimaryKey getPrimaryKey() {
		return pk != null ? pk : obj != null ? obj.getPrimaryKey() : null;
	}

	public void setPrimaryKey(IPrimaryKey pk) {
		this.pk = pk;
	}

	public Object get(Object id) {
		// containsKey rather than a null check, so a locally stored null hides the wrapped
		// object's value.
		if (values != null && values.containsKey(id)) {
			return values.get(id);
		}
		return obj != null ? obj.get(id) : null;
	}

	public Object get(AttributeDescriptor attr) {
		return get(attr.getId());
	}

	public void set(Object id, Object value) {
		set(MetaData.getMetaData().getAttribute(id), value);
	}

	public void set(AttributeDescriptor attr, Object value) {
		if (values == null) {
			values = new HashMap();
		}
		values.put(attr.getId(), value);
		// A non-leaf attribute also stores each child attribute's part of the value under that
		// child; the value must then be an IDataObject or the cast fails.
		if (!attr.isLeaf()) {
			// Only children that are AttributeDescriptors are set, recursively, and a null parent
			// value sets each of them to null.
			Collection children = attr.getChildren();
			for (Iterator it = children.iterator(); it.hasNext();) {
				INode node = (INode) it.next();
				if (node instanceof AttributeDescriptor) {
					set( (AttributeDescriptor) node, value == null ? null
							: ((IDataObject) value).get((AttributeDescriptor) node));
				}
			}
		}
	}

	public String toString() {
		return (values != null ? values.toString() : "")
				+ (obj != null ? obj.toString() : "");
	}

}
