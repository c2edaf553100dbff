/*
 * Records the outcome of a program import in three maps, each keyed by an auto number string. An
 * accepted record holds one value per key, so adding the same key again replaces the earlier
 * value. Rejections and warnings instead collect every value added under a key in a list that is
 * created on the first add. The getters return the live maps, not copies.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgramImportResult implements Serializable {
    private Map accepted = new HashMap();
    private Map rejected = new HashMap();
    private Map warnings = new HashMap();
    public Map getAccepted() {
        return accepted;
    }

    public Map getRejected() {
        return rejected;
    }

    public Map getWarnings() {
        return warnings;
    }

    public void addAccepted(String autoNumber, Object value){
        accepted.put(autoNumber,value);
    }
    
    public void addRejected(String autoNumber, Object value){
        List exceptionList = (List)rejected.get(autoNumber);
        if(exceptionList==null){
            exceptionList = new ArrayList();
            rejected.put(autoNumber,exceptionList);
        }
        exceptionList.add(value);
    }
    
    public void addWarnings(String autoNumber, Object value){
        List warningsList = (List)warnings.get(autoNumber);
        if(warningsList==null){
            warningsList = new ArrayList();
            warnings.put(autoNumber,warningsList);
        }
        warningsList.add(value);
    }
    
    /**
     * Returns a new list, which is empty when the key has no warnings. Each stored warning is cast
     * to CMAppException before its message is read, so only such exceptions should be added as
     * warnings.
     */
    public List getWarningMessagesList(String autonumber) {
        List warningMessagesList = new ArrayList();
        if(warnings.containsKey(autonumber)){
            List warningsList = (ArrayList)warnings.get(autonumber);
            for(int i=0;i<warningsList.size();i++){
                CMAppException exp = (CMAppException)warningsList.get(i);
                warningMessagesList.add(exp.getMessage());
            }
        }
        return warningMessagesList;
    }
}
