/*
 * Declares getters only, for one display row's quantity, check-box states, parent standard-part
 * flag, validation info and quantity writability.
 */
package com.jalvono.pc.cmserver.varmgt.types;

public interface IVMDisplayColumnAttributes
{
  public String getQuantity();
  
  public boolean isCheckBoxDisabled();
  
  public boolean isCheckBoxChecked();
  
  public boolean isParentAStandardPart();

  public VMItemStructureValidInfoInterface getValidationInfo();

  public boolean isQuantityWritable();

}
