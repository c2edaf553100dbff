package com.jalvono.pc.common.pcimport;

import java.io.Serializable;

/**
 *
 * ImportRowInfo
 *
 */
public class ImportRowInfo implements Serializable{
    private static final long serialVersionUID = -4102874085086217199L;
    /**
     * Both fields can change after construction, which affects equals for any map that holds this
     * object.
     */
    private long rowId;
    private Iidentifier identifier;
    public ImportRowInfo(long rowId, Iidentifier identifier){
        this.rowId = rowId;
        this.identifier = identifier;
    }
    /**
     * @return the rowId
     */
    public long getRowId() {
        return rowId;
    }
    /**
     * @param rowId the rowId to set
     */
    public void setRowId(long rowId) {
        this.rowId = rowId;
    }
    /**
     * @return the identifier
     */
    public Iidentifier getIdentifier() {
        return identifier;
    }
    /**
     * @param identifier the identifier to set
     */
    public void setIdentifier(Iidentifier identifier) {
        this.identifier = identifier;
    }
    
    /**
     * Consistent with equals: equal rows produce the same hash code.
     */
    public int hashCode() {
        int result = (int) (rowId ^ (rowId >>> 32));
        return 31 * result + (identifier == null ? 0 : identifier.hashCode());
    }

    /**
     * hashCode is overridden to match, so equal rows hash the same in hash-based
     * collections.
     */
    public boolean equals(Object obj) {         
        if (this == obj)   
            return true;       
        
        if (!(obj instanceof ImportRowInfo))  
            return false;
        
        ImportRowInfo importRowInfo = (ImportRowInfo) obj;                
        
        if (rowId != importRowInfo.rowId){
            return false;
        }
        
        // A null identifier never equals anything except the same instance.
        if (identifier == null)  
                return false;
        
        if (!identifier.equals(importRowInfo.identifier)){
            return false;
        }
        
            
        return true;
    }

}
