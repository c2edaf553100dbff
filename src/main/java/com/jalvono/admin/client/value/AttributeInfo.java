/*
 * Holds a read-only summary of an attribute. The superclass keeps the shared admin-object fields,
 * and this class adds the class name and tab name given to the constructor. Two summaries count as
 * equal when their ID and version match.
 */
package com.jalvono.admin.client.value;

public class AttributeInfo
    extends AdminObjectInfo
{
    public AttributeInfo(AdminID objID, String name, String apiName, 
                         String description, String className, String tabName,
                         boolean enabled, boolean licensed, boolean editable)
    {
        super(objID, name, apiName, description, enabled, licensed, editable);
        
        m_className = className;
        m_tabName = tabName;
    }
    
    public String getClassName() { return m_className; }
    
    public String getTabName() { return m_tabName; }
    
    /**
     * Class name, tab name and the other constructor values play no part in equality. For example,
     * two summaries with ID 7 and version 2 are equal even if their tab names differ.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof AttributeInfo))
        {
            return false;
        }
        
        AttributeInfo attInfo = (AttributeInfo) o;
        
        if (this.getID() != attInfo.getID())
        {
            return false;
        }
        
        if (this.getVersion() != attInfo.getVersion())
        {
            return false;
        }
        
        return true;
    }
    
    private String m_className;
    private String m_tabName;
    
    private static final long serialVersionUID = 3332775079140295680L;
   
}
