/*
 * Holds one supplier line as a mutable bean: its own primary key, a group key, a supplier
 * organization key, a name, a number and a deleted flag, each with a plain getter and setter.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class VOSupplierLine implements Serializable {
   private int primaryKey;//key
   private int groupKey;
   private int supplierOrgKey;
   private String name;
   /**
    * The number is stored as a String, so leading zeros and letters are kept. The setter does no
    * parsing or checks.
    */
   private String number;
   private boolean deleted;
   
   public int getPrimaryKey() {
      return primaryKey;
   }
   
   public void setPrimaryKey(int value) {
      this.primaryKey = value;
   }
   
   public boolean isDeleted() {
      return deleted;
   }
   
   public void setDeleted(boolean v) { 
      this.deleted = v;
   }
   
   public String getNumber() {
      return number;
   }
   
   public void setNumber(String v) {
      this.number = v;
   }
   
   public String getName() {
      return name;
   }
   
   public void setName(String v) {
      this.name = v;
   }
   
   public int getGroupKey() {
      return groupKey;
   }
   
   public void setGroupKey(int v) {
      this.groupKey = v;
   }
   
   public int getSupplierOrgKey() {
      return supplierOrgKey;
   }
   
   public void setSupplierOrgKey(int v) {
      this.supplierOrgKey = v;
   }
}
