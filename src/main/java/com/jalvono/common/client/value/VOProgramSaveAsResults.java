/*
 * Result of a program save-as: the root object ID, a map of errors and a status code drawn from
 * the three constants below.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VOProgramSaveAsResults implements Serializable {

    public static final int SUCESS = 0;
    public static final int PARTIAL_SUCESS = 1;
    public static final int FAILED = 2;
    
    private CMObjectID rootId;
    private Map errors;
    /**
     * Starts as SUCESS, so a result whose status is never set reports success.
     */
    private int saveAsResultStatus=SUCESS;

    
    public VOProgramSaveAsResults() {
        errors = new HashMap();
    }
    
    public VOProgramSaveAsResults(CMObjectID rootId) {
        // Chaining to this() creates the errors map before the root ID is stored.
        this();
        this.rootId = rootId;
    }

    public CMObjectID getRootId() {
        return rootId;
    }

    public void setRootId(CMObjectID rootId) {
        this.rootId = rootId;
    }

    public Map getErrors() {
        return errors;
    }

    public void setErrors(Map errors) {
        this.errors = errors;
    }

    public int getsaveAsResultStatus() {
        return saveAsResultStatus;
    }

    public void setsaveAsResultStatus(int saveAsResultStatus) {
        this.saveAsResultStatus = saveAsResultStatus;
    }

}
