package com.jalvono.admin.metadata;

//Class Name : UserDefinedAttributeMap
//
//This is the datatype for JavaMap of user defined attributes. 
// 
// ************************************************************************
public class UserDefinedAttributeMap extends JavaMap 
{ 
  AttributeDescriptor attr = null;
  
  /**
   * Creates UserDefinedAttributeMap Object.
   * @param attr
   */
  public UserDefinedAttributeMap(AttributeDescriptor attr)
  {
    this.attr = attr;
    // The internal name of the attribute is used as the map name, so attr must not be null.
    this.name = attr.getInternalName();
    this.javaType = attr.getJavaType();
  }
  
  /**
   * Returns user defined attributes.
   * @param obj
   * @return
   */
  public Object get(Object obj)
  {
    // Any object that is not an AbstractDataObject reads as null instead of throwing.
    if(obj != null && obj instanceof AbstractDataObject)
      return ((AbstractDataObject)obj).getUserDefinedAttribute(attr);
    else
      return null;
  }

  /**
   * Sets user defined attributes.
   * @param obj
   * @param value
   */
  public void set(Object obj, Object value)
  {  
    // Objects of any other type are ignored silently.
    if(obj != null && obj instanceof AbstractDataObject)
    {
      AbstractDataObject adobj = (AbstractDataObject)obj;
      adobj.setUserDefinedAttribute(attr, value);
    }
  }
}
