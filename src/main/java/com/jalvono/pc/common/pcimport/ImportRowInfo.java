package com.jalvono.pc.common.pcimport;

import java.io.Serializable;

/**
 *
 * ImportRowInfo
 *
 */
public class ImportRowInfo implements Serializable{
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
     * hashCode is not overridden, so equal rows can still hash differently in hash-based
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
