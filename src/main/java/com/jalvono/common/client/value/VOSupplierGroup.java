/*
 * Describes a supplier group as a mutable bean: a primary key, name, description, type and owner
 * id, deleted and enabled flags, a collection of suppliers, and audit fields for who created and
 * last changed it and when. Each accessor reads or writes one field with no checks, so callers set
 * every field themselves.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class VOSupplierGroup implements Serializable {
   private int primaryKey;
   private boolean deleted;
   /**
    * A new group starts enabled and not deleted. No setter links the two flags, so a group can be
    * both deleted and enabled.
    */
   private boolean enabled = true;
   /**
    * This raw collection has no element type and is kept by reference. It stays null until
    * setSuppliers is called.
    */
   private java.util.Collection suppliers;
   private int type;
   private int ownerId;
   private String name;
   private String description;
   private long createdBy;
   private long modifiedBy;
   /**
    * Dates are stored and returned by reference, so changing a returned Date also changes this
    * object.
    */
   private java.util.Date createdDate;
   private java.util.Date modifiedDate;

   public int getPrimaryKey() {
      return primaryKey;
   }
   
   public void setPrimaryKey(int value) {
      this.primaryKey = value;
   }
   
   public String getDescription() {
      return description;
   }   
   
   public void setDescription(String v) {
      this.description = v;
   }
   
   public String getName() {
      return name;
   }
   
   public void setName(String v) { 
      this.name = v;
   }
   
   public java.util.Date getModifiedDate(){
      return modifiedDate;
   }
   
   public void setModifiedDate(java.util.Date v) { 
      this.modifiedDate = v;
   }
   
   public java.util.Date getCreatedDate() {
      return createdDate;
   }
   
   public void setCreatedDate(java.util.Date v) { 
      this.createdDate = v;
   }
   
   public long getModifiedBy() {
      return modifiedBy;
   }
   
   public void setModifiedBy(long v) { 
      this.modifiedBy = v;
   }
   
   public long getCreatedBy() {
      return createdBy;
   }
   
   public void setCreatedBy(long v) { 
      this.createdBy = v;
   }
   
   public int getOwnerId() {
      return ownerId;
   }
   
   public void setOwnerId(int v) { 
      this.ownerId = v;
   }
   
   public int getType() {
      return type;
   }
   
   public void setType(int v) { 
      this.type = v;
   }
   
   public java.util.Collection getSuppliers() {
      return suppliers;
   }
   
   public void setSuppliers(java.util.Collection v) { 
      this.suppliers = v;
   }
   
   public boolean isDeleted() { 
      return deleted;
   }
   
   public void setDeleted(boolean v) { 
      this.deleted = v;
   }
   
   public boolean isEnabled() {
      return enabled;
   }
   
   public void setEnabled(boolean v) {
      this.enabled = v;
   }
}
