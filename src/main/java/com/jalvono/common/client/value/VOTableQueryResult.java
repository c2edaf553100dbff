/*
 * Query result table carrying facts about how the query ran. These are whether it was a web
 * search, whether more results exist beyond those returned, the query class and subclass ids,
 * whether it holds workflow routings, a row counter, an output file name and whether a record
 * limit was reached. All are plain fields, set by the producer through setters and read through
 * getters.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IQueryClientResult;

// ----------------------------------------------------------------------------------
/**
 * for query result;
 *
 * 
 */
public class VOTableQueryResult extends VOTable implements
        IQueryClientResult
// ----------------------------------------------------------------------------------
{

    /**
     * Package-private fields, so classes in the same package can read and write them without the
     * accessors.
     */
    boolean isWebSearch = false;
    boolean hasMoreResult = false;
    int queryClassID = 0;
    int querySubClassID = 0;
    boolean isWorkflowRoutings = false;
    /**
     * Has a setter but no getter in this class.
     */
    int rowCtr = 0;
    /**
     * Null means no output file name has been set.
     */
    String outputFileName = null;
    /**
     * Stays false unless the producer calls setRecordLimitReached.
     */
    boolean m_RecordLimitReached = false;

    public String getOutputFileName() {
        return outputFileName;
    }

    public void setOutputFileName(
            String outputFileName) {
        this.outputFileName = outputFileName;
    }

    public VOTableQueryResult(
            int tableid)
    // ------------------------------------------------------------------------------
    {
        super(tableid);
    }

    public boolean isWebSearch() {
        return this.isWebSearch;
    }

    public void setWebSearch(
            boolean isWebSearch) {
        this.isWebSearch = isWebSearch;
    }

    /**
     * Returns only what the producer stored. This class does not compute it from the rows.
     */
    public boolean hasMoreResult() {
        return this.hasMoreResult;
    }

    public void setHasMoreResult(
            boolean hasMoreResult) {
        this.hasMoreResult = hasMoreResult;
    }

    public int getQueryClassID() {
        return this.queryClassID;
    }

    public void setQueryClassID(
            int queryClassID) {
        this.queryClassID = queryClassID;
    }

    public boolean isWorkflowRoutings() {
        return this.isWorkflowRoutings;
    }

    public void setWorkflowRoutings(
            boolean isWorkflowRoutings) {
        this.isWorkflowRoutings = isWorkflowRoutings;
    }

    public int getQuerySubClassID() {
        return querySubClassID;
    }

    public void setQuerySubClassID(
            int querySubClassID) {
        this.querySubClassID = querySubClassID;
    }

    public void setRowCtr(
            int rc) {
        rowCtr = rc;
    }

    public void setRecordLimitReached(
            boolean p_RecordLimitReached) {
        m_RecordLimitReached = p_RecordLimitReached;
    }

    public boolean isRecordLimitReached() {
        return m_RecordLimitReached;
    }

}
