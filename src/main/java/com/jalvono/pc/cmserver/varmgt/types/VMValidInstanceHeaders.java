/*
 * Pairs a list of IBaseRow rows with a message string. Both start null and are set and read
 * through plain setters and getters, and the list is stored as given.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.sandbox.IBaseRow;

import java.util.List;

/**
 * Holds a list of valid rows together with a message.
 */
public class VMValidInstanceHeaders {

    private List<IBaseRow> theValidRows;
    private String theMsg;
    
    public VMValidInstanceHeaders() {
    }

    public void setValidRows(List<IBaseRow> aValidRows) {
        this.theValidRows = aValidRows;
    }
    
    public List<IBaseRow> getValidRows() {
        return theValidRows;
    }

    public void setMessage(String aMessage) {
        this.theMsg = aMessage;
    }
    
    public String getMessage() {
        return this.theMsg;
    }

}
