/*
 * One named node property: its id, a read-only flag and the raw data value.
 */
package com.jalvono.admin.metadata;

public interface IProperty {
	public Long getId();
	
	public String getName();

	public boolean isReadOnly();
	
	public Object getData();
}
