/*
 * Holds one supplier row for SupplierListCache. The id, display value and type go to the IDName
 * base, while the bare supplier name, number, subclass and two user limits live here. getName
 * returns the base value, which the list cache builds as "name (number)". getSupplierName returns
 * the bare name, which the cache uses for name lookup and sorting. clone and copyFrom carry the
 * id, display name, type, supplier name, number and subclass.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.IListItem;
import com.jalvono.util.CMObjectID;

/**
 * This class is used to hold supplier name and number.
 * 
 */
public class SupplierLite extends IDName implements IListItem 
{
	private String number = "";
	private String supplierName = "";
	private int subclassID = -1;
        private int maxRestricted = 0;
        private int maxLicensed = 0;

		public SupplierLite (int id, String name, String supplierName, String number, int subclassID, int type) {
			// The class id passed to the base is the same value that getCMID and getClassID
			// return, so all three agree.
			super(id, name, type, 17570);
			this.number = number;
			this.supplierName = supplierName;
			this.subclassID = subclassID;
		}

		/**
		 * A new CMObjectID is built on every call from the class id and getID().
		 */
		public CMObjectID getCMID() {
			return new CMObjectID(
					17570,
					getID());
		}

    public String getNumber() {
        return number;
    }

	public String getName() {
		return super.getValue();
	}

	public String getSupplierName() {
		return supplierName;
	}

    public int getSubClassID() {
		return subclassID;
	}

    public int getClassID () {
		return 17570;
	}

        /**
         * required method for IListItem
         */
        public Object clone(){
          SupplierLite  clone = new SupplierLite (this.getID(), this.getName(),
                      this.getSupplierName(), this.getNumber(), this.getSubClassID(), this.getType()  );
          return clone;
        }

		
        /**
         * required method for IListItem
         */
		public void copyFrom(IListItem item) {
			// Throws ClassCastException if item is not a SupplierLite; the base fields m_ID,
			// m_strValue and m_type are written directly.
			SupplierLite  sup = (SupplierLite ) item;
			m_ID     = sup.getID();
			m_strValue  = sup.getName();
			m_type = sup.getType();
			supplierName = sup.getSupplierName();
			number = sup.getNumber();
			subclassID = sup.getSubClassID();
		}


  public int getMaxLicensed() {
    return this.maxLicensed;
  }
  
  public int getMaxRestricted() {
    return this.maxRestricted;
  }
  
  public void setMaxLicensed(int i) {
    this.maxLicensed = i;
  }
  
  public void setMaxRestricted(int i) {
    this.maxRestricted = i;
  }


}
