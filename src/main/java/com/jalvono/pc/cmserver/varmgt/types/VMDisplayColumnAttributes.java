/*
 * Holds the mutable state behind one display column: a quantity string, validation info, checkbox
 * checked and disabled flags, a parent-is-standard-part flag and a quantity-writable flag. Setters
 * fill it in, and the interface getters read it back. Equality and hashing both use all six
 * fields, so instances compared by value line up with their hash codes.
 */
package com.jalvono.pc.cmserver.varmgt.types;

public class VMDisplayColumnAttributes implements IVMDisplayColumnAttributes {

   private String theQuantity;
   private VMItemStructureValidInfoInterface theValidInfo = null;
   private boolean theCheckBoxChecked = false;
   private boolean theCheckBoxDisabled = false;
   private boolean theParentIsAStandardPart = false;
   /**
    * Quantity starts writable, both checkbox flags and the standard-part flag start false, and
    * quantity and validation info stay null until set.
    */
   private boolean theQuantityIsWritable = true;

   public VMDisplayColumnAttributes() {
      super();
   }
   
   public VMItemStructureValidInfoInterface getValidInfo() {
      return theValidInfo;
   }

   public void setValidInfo(VMItemStructureValidInfoInterface validInfo) {
      theValidInfo = validInfo;
   }

   public boolean isParentIsAStandardPart() {
      return theParentIsAStandardPart;
   }

   public void setParentIsAStandardPart(boolean parentIsAStandardPart) {
      theParentIsAStandardPart = parentIsAStandardPart;
   }

   /**
    * Returns the same field as isQuantityWritable; both getters must keep reading one field or
    * they will disagree.
    */
   public boolean isQuantityIsWritable() {
      return theQuantityIsWritable;
   }

   public void setQuantityIsWritable(boolean quantityIsWritable) {
      theQuantityIsWritable = quantityIsWritable;
   }

   public void setQuantity(String quantity) {
      theQuantity = quantity;
   }
   
   public void setCheckBoxChecked(boolean checkBoxChecked) {
      theCheckBoxChecked = checkBoxChecked;
   }

   public void setCheckBoxDisabled(boolean checkBoxDisabled) {
      theCheckBoxDisabled = checkBoxDisabled;
   }

   @Override
   public String getQuantity() {
      return theQuantity;
   }

   @Override
   public VMItemStructureValidInfoInterface getValidationInfo() {
      return theValidInfo;
   }

   @Override
   public boolean isCheckBoxChecked() {
      return theCheckBoxChecked;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode() {
      // Each step multiplies the running value by 31 and adds one field's code. A boolean adds
      // 1231 for true or 1237 for false, and a null adds 0. For two false checkbox flags the steps
      // are 31*1+1237=1268, then 31*1268+1237=40545. Later steps overflow int and wrap silently.
      final int prime = 31;
      int result = 1;
      result = prime * result + (theCheckBoxChecked ? 1231 : 1237);
      result = prime * result + (theCheckBoxDisabled ? 1231 : 1237);
      result = prime * result + (theParentIsAStandardPart ? 1231 : 1237);
      result = prime * result + ((theQuantity == null) ? 0 : theQuantity.hashCode());
      result = prime * result + (theQuantityIsWritable ? 1231 : 1237);
      result = prime * result + ((theValidInfo == null) ? 0 : theValidInfo.hashCode());
      return result;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      // Compares exact runtime classes, so a subclass instance never equals a base instance, even
      // with equal fields.
      if (getClass() != obj.getClass())
         return false;
      VMDisplayColumnAttributes other = (VMDisplayColumnAttributes) obj;
      if (theCheckBoxChecked != other.theCheckBoxChecked)
         return false;
      if (theCheckBoxDisabled != other.theCheckBoxDisabled)
         return false;
      if (theParentIsAStandardPart != other.theParentIsAStandardPart)
         return false;
      // A null quantity equals only another null quantity; otherwise the strings are compared by
      // content.
      if (theQuantity == null) {
         if (other.theQuantity != null)
            return false;
      } else if (!theQuantity.equals(other.theQuantity))
         return false;
      if (theQuantityIsWritable != other.theQuantityIsWritable)
         return false;
      // Validation info is compared with its own equals, so its notion of equality decides the
      // result here.
      if (theValidInfo == null) {
         if (other.theValidInfo != null)
            return false;
      } else if (!theValidInfo.equals(other.theValidInfo))
         return false;
      return true;
   }

   @Override
   public boolean isCheckBoxDisabled() {
      return theCheckBoxDisabled;
   }

   @Override
   public boolean isParentAStandardPart() {
      return theParentIsAStandardPart;
   }

   @Override
   public boolean isQuantityWritable() {
      return theQuantityIsWritable;
   }

   @Override
   public String toString() {
      // The text leaves out the validation info and the parent standard-part flag.
      StringBuffer buffer = new StringBuffer();
      buffer.append("Qty:" + getQuantity()); //$NON-NLS-1$
      buffer.append(",QtyCheck:" + isQuantityIsWritable()); //$NON-NLS-1$
      buffer.append(",ChkboxSet:" + isCheckBoxChecked()); //$NON-NLS-1$
      buffer.append(",ChkboxDisabled:" + isCheckBoxDisabled()); //$NON-NLS-1$
      return buffer.toString();
   }

   
}
