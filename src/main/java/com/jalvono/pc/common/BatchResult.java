package com.jalvono.pc.common;

import com.jalvono.common.client.value.BatchException;

import java.io.Serializable;

/**
 * This class is used to pass back the results of a batch operation.
 */
public class BatchResult implements Serializable
{
    /**
     * This method is used to get the batch result.
     * @return Object - the batch result.
     */   
    public Object getBatchResult(){
        // Null until setBatchResult is called.
        return bResult;
    }

    /**
     * This method is used to get the Batch Exception.
     * @return BatchException - an exception
     */   
    public BatchException getBatchException(){
        // Null unless a failure has been recorded, so callers should check both the result and the
        // exception.
        return bException;
    }

    /**
     * This method is used to set the Batch Result.
     * @param obj - the batch result
     */   
    public void setBatchResult(Object obj){
        bResult = obj;
    }

    /**
     * This method is used to set the Batch Exception.
     * @param ex - batch exception
     */   
    public void setBatchException(BatchException ex){
        bException = ex;
    }
    /**
     * Both fields start null. The result and the exception can be set independently and may both
     * be present.
     */
    private Object bResult = null;
    private BatchException bException = null;

} // BatchResult
