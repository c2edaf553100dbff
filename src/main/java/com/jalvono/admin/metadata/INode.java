package com.jalvono.admin.metadata;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Node of the metadata graph; leaves have no children and expose properties by name.
 */
public interface INode {
	public String getName();

	public String getAPIName();

	public String getFullName();

	public Long getId();

	/** Return a leaf node's parent node or superclass
	 */
	public INode getNodeParent();
	
	/** Return a node's superclass
	 */
	public INode getSuperNode();
	
    /**
     * Leaf nodes report their parent through getNodeParent.
     */
    public boolean isLeaf();

    /** Return a node's children as a java.util.Collection
     */
	public Collection getChildren();

	public INode getChildNode( String name );

	public Map getPropertyMap();

	public List getProperties();

    /** Return an IProperty for this INode specified by name
     */
	public IProperty getNodeProperty(String name);

    /** Return an Object representing the property value identified by
     *   name.
     */
	public Object getPropertyValue(String name);

	public void setId( Long nodeId );

	public void toXML( StringBuffer buf );
}
