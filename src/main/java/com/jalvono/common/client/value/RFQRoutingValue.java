package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.Date;

/**
 * This value object is used for RFQ Routing Rule Suppliers
 *   The supplierId is the current supplier
 *   The recipientId is the target supplier
 *   The other ids are the continent, country and region for the supplier
 *
  **/

public class RFQRoutingValue implements Serializable
{
    /**
     * Every ID is an int and defaults to 0 until set, so 0 may mean "not assigned".
     */
    int id; //objectId for the rule
    int supplierId; //supplier object
    int recipientId;
    int continentId;
    int countryId;
    int regionId; // state, province
    /**
     * User keys are long while object IDs are int; keep the types apart when copying values.
     */
    long createdBy; // userId
    long modifiedBy; // userId
    Date createdDate;
    Date modifiedDate;

    public int getId(){return id;};
    public void setId(int newId){id = newId;}

    public int getSupplierId(){return supplierId;};
    public void setSupplierId(int newSupplierId){supplierId = newSupplierId;}

    public int getContinentId(){return continentId;};
    public void setContinentId(int newContinentId){continentId = newContinentId;}

    public int getCountryId(){return countryId;};
    public void setCountryId(int newCountryId){countryId = newCountryId;}

    public int getRegionId(){return regionId;};
    public void setRegionId(int newRegionId){regionId = newRegionId;}

    /**
     * Recipient is the target supplier that the rule routes to.
     */
    public int getRecipientId(){return recipientId;};
    public void setRecipientId(int newRecipientId ){recipientId =newRecipientId;};

    public long getCreatedBy()
    {
        return createdBy;
    }

    /**
     * Sets who created this routing rule.
     */

    public void setCreatedBy(long creatorKey)
    {
        createdBy  = creatorKey;
    }

    /**
     * Gets who last modified this routing rule.
     */

    public long getModifiedBy()
    {
        return modifiedBy;
    }

    /**
     * Sets who last modified this routing rule.
     */

    public void setModifiedBy(long modifiedByKey)
    {
        modifiedBy = modifiedByKey;
    }

    /**
     * Date when created
     */

    public Date getCreatedDate()
    {
        return createdDate;
    }

    /**
     * Stores the Date reference as given; changing it later also changes this value.
     */
    public void setCreatedDate(Date createdDate)
    {
        this.createdDate = createdDate;
    }

    /**
     * Date when last modified
     */

    public Date getModifiedDate()
    {
        return modifiedDate;
    }

    public void setModifiedDate(Date modDate)
    {
        this.modifiedDate = modDate;
    }

    /**
     * The entries are appended with no separators, so the values run into the following labels.
     */
    public String toString()
    {
        StringBuffer buf;

        buf = new StringBuffer("RFQRoutingValue[");
        buf.append("id: "+id);
        buf.append("modifiedDate: "+modifiedDate);
        buf.append("createdDate: "+createdDate);
        buf.append("modifiedBy: "+modifiedBy);
        buf.append("createdBy: "+createdBy);
        buf.append("recipientId: "+recipientId);
        buf.append("regionId: "+regionId);
        buf.append("countryId: "+countryId);
        buf.append("continentId: "+continentId);
        buf.append("supplierId: "+supplierId);
        buf.append("]");

        return buf.toString();
    }

}
