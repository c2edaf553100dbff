package com.jalvono.pc.cmserver.varmgt.types;

import java.util.Map;

/**
 * This interface represents the information necessary to get the formatted data for displaying on the UI
 * This includes for example, information to set the quantity field read-only and whether the qty is available 
 * to be cleared(blank). For child entries, quantity is not displayed if parent is checked (selected) and this data has to be derived elsewhere in the enterprise bean call 
 * because UI is not reliable for formatting data. Also for a single quantity, if the quantity is selected on the UI the row has to remain in view along with the child. In this case
 * the row has to be cloned but this row has a check box and not a quantity. Similarly if the entry has to be hidden due to the parent being checked, the check marks for all items 
 * have to appear as checked, although these entries might not even be available on the UI.
 * This information has to be passed to the UI. 
 */
public interface IUIDisplayInfo
{
  
  /**
   * Each constant is a key in the field map; a field counts as set when its key is present, even
   * with an empty string value.
   */
  public enum DisplayField {QUANTITY_READONLY, CHECKBOX_READONLY, VALUE1, VALUE2};
  
  /**
   * Return the value set for the given field
   * 
   * @param theField
   * @return String value of field
   */
  public String getValueFromField(DisplayField theField);
  
  /**
   * Return whether we have set a value for this field
   * 
   * @param theField
   * @return true if the field is set
   */
  public boolean isFieldSet(DisplayField theField);
  
  /**
   * Return the Map of entries 
   * @return Map<DisplayField, String> of entries
   */
  public Map<DisplayField, String> getFieldMap();
  
  /**
   * Set a specific field with an empty value.
   * A specific value can be set using setField(DisplayField, String).
   * 
   * Note: If there was a previous value set for the field, it will
   *       be replaced by the empty value.
   */
  public void setField(DisplayField displayField);
  
  /**
   * Set a specific field value.
   * 
   * Note: If there was a previous value set for the field, it will 
   *       be replaced.  If the field was unset, it will be set to the 
   *       specified value.
   *       
   * @param displayField
   * @param value the value for the field (must NOT be null)
   * @throws IllegalArgumentException if value is null
   */
  public void setField(DisplayField displayField, String value);
  
  /**
   * Set multiple fields, each with an empty value.
   * A specific value for each field can be provided using
   * setField(DisplayField, String).   
   * 
   * Note: If there was a previous value set for a field, it
   *       will be replaced by the empty value.
   *       
   * @param displayFields vararg of DisplayField enums
   */
  public void setMultipleFields(DisplayField... displayFields);
  
  /**
   * Unset the field. If the field is not already set, 
   * this method does nothing.
   * 
   * @param displayField
   */
  public void removeField(DisplayField displayField);

}
