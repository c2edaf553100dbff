package com.jalvono.admin.metadata;

import java.util.Collection;

/**
 * Interface for managing class definitions of Agile data objects.
 * A class descriptor contains the meta data for a data object.  The meta data
 * contains attribute descriptors and properties such as class-to-table
 * mapping.
 *
 * @see          AttributeDescriptor
 */
public interface ClassDescriptor extends Descriptor
{
    /**
     * The data object type.  The type is a unique string that defines the
     * class.
     *
     */
	public String			getType();

    /**
     * Mark that the class is an Agile system object.
     * @return true if object is part of the base object model
     *
     */
	public boolean			isSystem();
    /**
     * Marks a class descriptor as abstract, meaning it describes a base type rather than a
     * concrete class.
     */
    boolean isAbstract();

    /**
     * Check if the object is an instance of a class descriptor.
     *
     * @param obj        The object to check
     * @return True if the object is an instance of the class descriptor,
     *          false otherwise.
     */
    public boolean isInstance(Object obj);

    /**
     * Check if class has the attribute specified.
     * @param attrId the attribute to check.
     * @return true if the attribute exists, false if it does not.
     */
    public boolean hasAttribute(AttributeDescriptor attrId);
    
    /**
     * Get a collection of all the attribute descriptors for this class.
     *
     * @return A collection of <code>AttributeDescriptor</code> objects.
     */
    public Collection getAttributes();

    /**
     * Get a collection of all the attribute ids for this class.
     *
     * @return A collection of att ids.
     */
    public Collection getAttributeIds();

    /**
     * Get the attribute descriptor with the given attribute.
     *
     * @param  attr  The attribute id or name.
     * @return The AttributeDescriptor instance.
     */
    public AttributeDescriptor getAttribute(Object attr);

    /**
     * Get a collection of all the user-defined attribute
     * descriptors for this class.
     *
     * @return A collection of <code>AttributeDescriptor</code> objects.
     */
    public Collection getUserDefinedAttributes();

    /**
     * Get a collection of all the simple attribute descriptors for this class.
     *
     * @return A collection of <code>AttributeDescriptor</code> objects.
     */
    public Collection getSimpleAttributes();

    /**
     * Get a collection of all the reference attribute descriptors for this class.
     *
     * @return A collection of <code>AttributeDescriptor</code> objects.
     */
     public Collection getReferenceAttributes();

     /**
      * Get a collection of all the array attribute descriptors for this class.
      *
      * @return A collection of <code>AttributeDescriptor</code> objects.
      */
    public Collection getArrayAttributes();
    /**
     * Get the super (parent) class descriptor.
     *
     * @return The super class descriptor.
     */
	public ClassDescriptor	getSuperClass();

    /**
     * Get the primary key.
     *
     * @return The primary key attr descriptor
     */
	public AttributeDescriptor   getPrimaryKey();
	
	/**
	 * Get the Java type of the data object.
	 *
	 * @return Java Class type.
    */
	public Class		    getJavaType();

    /**
     * Get the data object table name.
     *
     * @return Table name
    */
	public String			getTableName();

    /**
     * Get the dynamic attribute table prefix.
     *
     * @return Dynamic attribute table prefix
    */
	public String			getTablePrefix();
}
