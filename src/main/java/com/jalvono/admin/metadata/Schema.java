/*
 * Gives one lazily created instance for looking up class and attribute descriptors held in
 * MetaData. The schema root node is fetched on the first call to getClassDescriptors and reused
 * after that. getAttribute expects names in the form "Class.attribute".
 */
package com.jalvono.admin.metadata;

import java.util.Collection;

/**
 * Singleton access to the class and attribute descriptors of the schema held in the MetaData.
 */
public class Schema {
    private static Schema schema = null;

    private INode rootNode = null;

    private Schema() {
    }

    public static Schema getSchema() {
        if (schema == null)
            schema = new Schema();
        return schema;
    }

    public Collection getClassDescriptors() {
        return getRootNode().getChildren();
    }
    
    public ClassDescriptor getClassDescriptor(String name) {
        return (ClassDescriptor) MetaData.getMetaData().getNode(name);
    }
    
    public AttributeDescriptor getAttribute(String name) {
	if (name == null)
	    return null;
	ClassDescriptor cd = null;

	// A name with no dot, or one that starts with a dot (pos 0), leaves cd null, so null is
	// returned; "Part.number" looks up class "Part", then attribute "number".
	int pos = name.indexOf('.'); 
	if (pos > 0) {
	    String className = name.substring(0, pos);
	    cd = getClassDescriptor(className);
	    name = name.substring(pos+1);
	} 
	if (cd == null)
	    return null;
	else
	    return cd.getAttribute(name);
    }

    private INode getRootNode() {
        if (rootNode == null)
            rootNode = MetaData.getMetaData().getNode(NodeConstants.SCHEMA_ROOT_NODE_ID);
        return rootNode;
    }

    private void log(Object s) {
    }
}
