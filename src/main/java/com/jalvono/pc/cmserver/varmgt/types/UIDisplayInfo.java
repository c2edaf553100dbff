/*
 * Keeps display fields in one HashMap, where having a key means the field is set and flag fields
 * carry the empty string. The field-only setters route through setField(field, value), which
 * refuses null, and equality and hashing rest on the map contents alone.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UIDisplayInfo implements IUIDisplayInfo, Serializable
{
  
  private static final long serialVersionUID = -4879682652593670132L;
  private Map<DisplayField, String> theFieldValues = new HashMap<DisplayField, String>();

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((theFieldValues == null) ? 0 : theFieldValues.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Compares exact classes, so a subclass instance never equals a UIDisplayInfo even with
    // identical fields.
    if (getClass() != obj.getClass())
      return false;
    final UIDisplayInfo other = (UIDisplayInfo) obj;
    if (theFieldValues == null)
    {
      if (other.theFieldValues != null)
        return false;
    }
    else if (!theFieldValues.equals(other.theFieldValues))
      return false;
    return true;
  }

  /**
   * Default constructor. This is an empty UIDisplayInfo obj.
   */
  public UIDisplayInfo()
  { }
  
 
  /**
   * Constructor supporting a vararg of DisplayField.
   * 
   * @param displayFields vararg of DisplayField
   */
  public UIDisplayInfo(DisplayField... displayFields)
  {
    this();
    setMultipleFields(displayFields);
  }
  
  /**
   * Copy consructor
   * 
   * @param copy
   */
  public UIDisplayInfo(IUIDisplayInfo copy)
  {
    this();
    // Copies entries one by one, so later puts or removals on either object leave the other
    // unchanged.
    for(Map.Entry<DisplayField, String> entry : copy.getFieldMap().entrySet())
    {
      theFieldValues.put(entry.getKey(), entry.getValue());
    }
  }
  
  @Override
  public String getValueFromField(DisplayField field)
  {
    return theFieldValues.get(field);
  }

  @Override
  public Map<DisplayField, String> getFieldMap()
  {
    // Hands out the live map, so changes made through it alter this object and skip the null check
    // in setField.
    return theFieldValues;
  }

  @Override
  public boolean isFieldSet(DisplayField field)
  {
    return theFieldValues.containsKey(field);
  }

  @Override
  public void removeField(DisplayField field)
  {
    theFieldValues.remove(field);
  }
  
  @Override
  public void setField(DisplayField field)
  {
    setField(field, "");
  }
  

  @Override
  public void setField(DisplayField field, String value)
  {
    if(value != null)
    {
      theFieldValues.put(field, value);
    }
    else
    {
      throw new IllegalArgumentException("Value must not be null");
    }
    
  }

  
  @Override
  public void setMultipleFields(DisplayField... displayFields)
  {
    // A null array throws NullPointerException; a field listed twice is simply set to the empty
    // value again.
    for(int i = 0; i< displayFields.length; i++)
    {
      setField(displayFields[i]);
    }
  }
  
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    for(DisplayField field: theFieldValues.keySet())
    {
      buffer.append(" Key:" + field );
      buffer.append(",Value:" + theFieldValues.get(field));
    }
    return buffer.toString();
  }
}
