/*
 * Represents one customer as a list item: the inherited value holds the display string "name
 * (number)", while the plain name, number and subclass sit in their own fields. getCMID always
 * reports class 4983, whatever classID the constructor received. clone and copyFrom carry over
 * every field, so a copy indexes the same way in CustomerListCache.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.IListItem;
import com.jalvono.util.CMObjectID;

public class CustomerLite extends IDName implements IListItem {
    private String number = "";
    private String CustomerName = "";
    private int subclassID = 0;
    
    public CustomerLite(int id, int classID, int subclassID, String name, String number, 
            int deleteFlag) {
        // For example, name "Widgets" and number "C100" give the display value "Widgets (C100)".
        super(id, name + " (" + number + ")", deleteFlag, classID);
        this.number = number;
        CustomerName = name;
        this.subclassID = subclassID;
    }

    public CMObjectID getCMID() {
        return new CMObjectID(4983, getID(), subclassID);
    }
    
    public String getNumber() {
        return number;
    }
    
    public String getCustomerName() {
        return CustomerName;
    }
    
    public int getSubClassID() {
        return subclassID;
    }
    
    public int getClassID() {
        return super.getClassID();
    }
    
    public String getName() {
        return super.getValue();
    }
    
    /**
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        CustomerLite clone = new CustomerLite(getID(), getClassID(), 
                getSubClassID(), getCustomerName(), getNumber(), getType());
        return clone;
    }

    /**
     * @see com.jalvono.admin.client.remote.IListItem#copyFrom(IListItem)
     */
    public void copyFrom(IListItem item) {
        // The argument must be a CustomerLite; any other IListItem fails with a
        // ClassCastException.
        CustomerLite customer = (CustomerLite)item;
        this.m_ID = customer.getID();
        this.m_strValue = customer.getName();
        this.m_type = customer.getType();
        this.m_class = customer.getClassID();
        this.number = customer.getNumber();
        this.CustomerName = customer.getCustomerName();
        this.subclassID = customer.getSubClassID();
    }

    /**
     * Hashing uses only the numeric id, so two items with the same id fall into the same hash
     * bucket whatever their names.
     */
    public int hashCode() {
        return super.getID();
    }
}
