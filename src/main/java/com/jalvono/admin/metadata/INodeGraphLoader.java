/*
 * Callback pair: one call per node record and one per property record, each keyed by id.
 */
package com.jalvono.admin.metadata;

public interface INodeGraphLoader {
	public void acceptNode( Long id, Long nodeId, Integer clazz, Long subclass);
	public void acceptProperty( Long id, Object propertyName, Object strValue, String name );
}
