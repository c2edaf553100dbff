/*
 * Groups the CMAppExceptions held in a BatchException by the import row each one refers to. The
 * caller sets the exception and the row list first, then calls getExceptionInfos, which maps each
 * ImportRowInfo to the list of its exceptions. If either input is unset or the row list is empty,
 * the result is an empty map.
 */
package com.jalvono.pc.common.pcimport;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BatchExceptionWrapper {
    private BatchException ext;
    private List           rowInfos;  

    public void setBatchException(BatchException ext){
        this.ext = ext;
    }
    public void setRowInfos(List rowInfos){
        this.rowInfos = rowInfos;
    }
    
    /**
     * The row index comes from the ErrorInfo key read as an Integer; a missing or out-of-range key
     * falls back to row 0, so with 3 rows a key of 5 lands on row 0.
     */
    public Map getExceptionInfos(){
        Map infos = new HashMap();
        if(ext != null && rowInfos != null && !rowInfos.isEmpty()){
            Iterator it = ext.iterator();
            while(it.hasNext()){
                CMAppException ce = (CMAppException) it.next();
                ErrorInfo errorInfo = ce.getInfo();
                int recLoc = 0;
                if(errorInfo == null || errorInfo.getKey() == null){
                    recLoc = 0;
                }else{
                    recLoc = ((Integer)errorInfo.getKey()).intValue();
                }
                if(recLoc < 0 || recLoc > rowInfos.size() - 1){
                    recLoc = 0;
                }
                ImportRowInfo rowInfo = (ImportRowInfo)rowInfos.get(recLoc);
                if(rowInfo == null){
                    continue;
                }
                // ImportRowInfo.equals and hashCode decide the grouping, so equal rows share one
                // entry.
                List exceptionList = (List)infos.get(rowInfo);
                // The first exception seen for a row starts a new list.
                if(exceptionList == null){
                    exceptionList = new ArrayList();
                }
                exceptionList.add(ce);
                infos.put(rowInfo, exceptionList);
            }
        }

        return infos;
    }

}
