/*
 * Holds one mutable currency conversion record: the factor between a from-code and a to-code, the
 * dates it is effective from and to, a deleted flag, the owning org key and creator and modifier
 * audit data. The primary key comes from AbstractValueObject. Unset fields keep Java defaults
 * (zero, null, false). CurrencyFacadeSLBean fills these fields in order: it closes existing rates
 * by setting a to-date, then stamps new rates with a from-date, a null to-date, the org key and
 * audit values before inserting them.
 */
package com.jalvono.admin.server.currency;

import com.jalvono.admin.metadata.AbstractValueObject;

import java.util.Date;

public class CurrencyConversionValue extends AbstractValueObject implements Cloneable {
    private int m_fromCode;
    private int m_toCode;
    private Date m_fromDate;
    /**
     * In realInsertConversionRates a newly inserted rate gets a null to-date, so null here marks a
     * rate with no end date yet.
     */
    private Date m_toDate;
    /**
     * Zero is also the value that getConversionRate in the facade treats as "no conversion info",
     * and validateConversionRates rejects any factor of zero or below, so an unset factor can
     * never pass validation.
     */
    private double m_conversionFactor = 0.0;
    private boolean m_deletedFlag;
    private long createdByKey;
    private Date createDate;
    private long modifiedByKey;
    private Date modifiedDate;
    private long m_orgKey;

    public CurrencyConversionValue() {
    }

    public long getOrgKey(){
        return m_orgKey;
    }
    public void setOrgKey(long v){
        m_orgKey = v;
    }

    public boolean isDeleted(){
        return m_deletedFlag;
    }
    public void setDeleted(boolean v){
        m_deletedFlag = v;
    }

    public int getConversionFromCode(){
        return m_fromCode;
    }
    public void setConversionFromCode(int code){
        m_fromCode = code;
    }

    public int getConversionToCode(){
        return m_toCode;
    }
    public void setConversionToCode(int code){
        m_toCode = code;
    }
    
    public double getConversionFactor(){
        return m_conversionFactor;
    }
    
    public Date getConversionFromDate(){
        return m_fromDate;
    }
    public void setConversionFromDate(Date date){
        m_fromDate = date;
    }
    
    public Date getConversionToDate(){
        return m_toDate;
    }
    public void setConversionToDate(Date date){
        m_toDate = date;
    }
    
    public void setConversionFactor(double factor){
        m_conversionFactor = factor;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date v) {
        modifiedDate = v;
    }

    public long getModifiedBy() {
        return modifiedByKey;
    }

    public void setModifiedBy(long v) {
        modifiedByKey = v;
    }

    public Date getCreatedDate() {
        return createDate;
    }

    public void setCreatedDate(Date v) {
        createDate = v;
    }

    public long getCreatedBy() {
        return createdByKey;
    }

    public void setCreatedBy(long v) {
        createdByKey = v;
    }

    /**
     * Prints the key, factor, both codes, both dates and the deleted flag, one per line. The org
     * key and audit fields are left out, and a null date prints as "null".
     */
    public String toString(){
        StringBuffer buf = new StringBuffer(200);
        buf.append("primaryKey: ");
        buf.append(getPrimaryKey());
        buf.append("\n");
        buf.append("conversion factor: ");
        buf.append(getConversionFactor());
        buf.append("\n");
        buf.append("to code: ");
        buf.append(getConversionToCode());
        buf.append("\n");
        buf.append("from code: ");
        buf.append(getConversionFromCode());
        buf.append("\n");
        buf.append("effective from: ");
        buf.append(getConversionFromDate());
        buf.append("\n");
        buf.append("effective to: ");
        buf.append(getConversionToDate());
        buf.append("\n");
        buf.append("delete: ");
        buf.append(isDeleted());
        buf.append("\n");
        return buf.toString();
    }

    /**
     * Any CloneNotSupportedException is swallowed after its stack trace is printed, and null is
     * returned, so callers must be ready for a null copy.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
