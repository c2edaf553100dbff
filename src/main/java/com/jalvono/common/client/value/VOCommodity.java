package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Represents a Commodity.
 */
public class VOCommodity extends IDName implements Serializable
{
	/** Primary Key */
	private int mCommodityKey;
	  
	/** Org Key */
	private int mOrgKey;

	/** Commodity Code */
	private String mCode;

    /** Commodity Description */
	private String mDescription;
	
	/** Deleted Flag */
	private boolean mDeletedFlag;

    /** Created Date */        
    private Date mCreatedDate;

    /** Modified Date */         
    private Date mModifiedDate;       
        
    /** Created By */  
    private long mCreatedBy;
           
    /** Modified By */ 
    private long mModifiedBy;

    /** Set of VOCommodityAlias */
    private ArrayList mAliases = new ArrayList(0);

    /**
     * Set the primary key.
     *
     * @param value the primary key
     */
	 public void setPrimaryKey(int value)
	 {
		setCommodityKey(value);
	 }

	/**
	 * Get the commodity key.
	 *
	 * @return the commodity key
	 */ 
	public int getCommodityKey()
	{
		return mCommodityKey;
	}

	/** 
	 * Set the commodity key. 
	 *
	 * @param value the commodity key
	 */ 
	public void setCommodityKey(int value)
	{
		mCommodityKey = value;
	}

	/**
	 * Get the organization key.
	 *
	 * @return the orgainzation key
	 */ 
	public int getOrgKey()
	{
		return mOrgKey;
	}

	/** 
	 * Set the orgainzation key. 
	 *
	 * @param value the orgainzation key
	 */ 
	public void setOrgKey(int value)
	{
		mOrgKey = value;
	}

	/**
	 * Get the commodity code.
	 *
	 * @return the commodity code
	 */ 
	public String getCode()
	{
		return mCode;
	}

	/** 
	 * Set the commodity code. 
	 * 
	 * @param value the commodity code
	 */ 
	public void setCode(String value)
	{
		mCode = value;
	}

	/**
	 * Get the commodity description.
	 *
	 * @return the commodity description
	 */
        @Override
        public String getDescription()
        {
                return mDescription;
        }
  
        /** 
         * Set the commodity description. 
         * 
         * @param value the commodity description
         */ 
        @Override
        public void setDescription(String value)
        {
                mDescription = value;
        }
	
	/**
	 * Get the commodity deleted flag.
	 *
	 * @return the coomodity deleted flag
	 */ 
	public boolean getDeletedFlag()
	{
		return mDeletedFlag;
	}

	/** 
	 * Set the commodity deleted flag. 
	 * 
	 * @param value the commodity deleted flag
	 */ 
	public void setDeletedFlag(boolean value)
	{
		mDeletedFlag = value;
	}
	
	/**
	 * Get the date this commodity was created. 
	 *
	 * @return the date this commodity was created
	 */ 
	public Date getCreatedDate()
	{
		return mCreatedDate;
	}

	/** 
	 * Set the date this commodity was created. 
	 * 
	 * @param value the date this commodity was created
	 */ 
	public void setCreatedDate(Date value)
	{
		mCreatedDate = value;
	}

	/**
	 * Get the date this commodity was modified. 
	 *
	 * @return the date this commodity was modified
	 */ 
	public Date getModifiedDate()
	{
		return mModifiedDate;
	}

	/** 
	 * Set the date this commodity was modified. 
	 * 
	 * @param value the date this commodity was modified
	 */ 
	public void setModifiedDate(Date value)
	{
		mModifiedDate = value;
	}
	
    /**
     * Get the user id of the user that created this commodity.
     *
     * @return the user id of the user that created this commodity
     */
    public long getCreatedBy()
    {
            return mCreatedBy;
    }

    /**
     * Set the user id of the user that created this commodity.
     *
     * @param value the user id of the user that created this commodity
     */
    public void setCreatedBy(long value)
    {
            mCreatedBy = value;
    }

    /**
     * Get the user id of the user that last modified this commodity.
     *
     * @return the user id of the user that last modified this commodity
     */
    public long getModifiedBy()
    {
            return mModifiedBy;
    }

    /**
     * Set the user id of the user that last modified this commodity.
     *
     * @param value the user id of the user that last modified this commodity
     */
    public void setModifiedBy(long value)
    {
            this.mModifiedBy = value;
    }

    /**
     * Get the set of VOCommodityAlias.
     *
     * @return the set of VOCommodityAlias
     */
    public Collection getAliases()
    {
            return this.mAliases;
    }

    /**
     * Set the set of VOCommodityAlias.
     *
     * @param values the set of VOCommodityAlias 
     */
    public void setAliases(Collection values)
    {
            // Copies the given elements into the owned list, so later changes to the argument do
            // not affect this commodity; a null argument throws.
            this.mAliases.clear();
            this.mAliases.addAll(values);
    }

    /**
     * Generate the XML representation.
     *
     * @return the XML representation
     */	
    @Override
    public String toString() 
    {
        StringBuffer strbuf = new StringBuffer(50);
        strbuf.append("<VOCommodity");
        strbuf.append(" commodityKey='");
        strbuf.append(String.valueOf(this.mCommodityKey));
        strbuf.append("'");
        strbuf.append(" orgKey='");
        strbuf.append(String.valueOf(this.mOrgKey));
        strbuf.append("'");
        strbuf.append(" code='");
        strbuf.append(String.valueOf(this.mCode));
        strbuf.append("'");
        strbuf.append(" description='");
        strbuf.append(String.valueOf(this.mDescription));
        strbuf.append("'");
		strbuf.append(" deletedFlag='");
		strbuf.append(String.valueOf(this.mDeletedFlag));
		strbuf.append("'");
        strbuf.append(" createdDate='");
        strbuf.append(String.valueOf(this.mCreatedDate));
        strbuf.append("'");
        strbuf.append(" modifiedDate='");
        strbuf.append(String.valueOf(this.mModifiedDate));
        strbuf.append("'");
		strbuf.append(" createdBy='");
		strbuf.append(String.valueOf(this.mCreatedBy));
		strbuf.append("'");
		strbuf.append(" modifiedBy='");
		strbuf.append(String.valueOf(this.mModifiedBy));
		strbuf.append("'");
        strbuf.append(">");

    	// Aliases are nested as their own toString output, which for aliases is expected to be XML
    	// too.
    	strbuf.append("<aliases>");
    	for(int i=0; i<this.mAliases.size(); i++)
    	{
    	      Object object = this.mAliases.get(i);
    	      strbuf.append(object.toString());
    	}
    	strbuf.append("</aliases>");

        strbuf.append("</VOCommodity>");

        return strbuf.toString();
    }

    /**
     * Every alias must be a VOCommodityAlias, otherwise the cast throws ClassCastException.
     */
    public ArrayList getAliasNames()
    {
       ArrayList names = new ArrayList(this.mAliases.size());

       Iterator iterator = this.mAliases.iterator();

       while (iterator.hasNext())
       {
          names.add(((VOCommodityAlias) iterator.next()).getAlias());
       }

       return names;
    }
    
    /**IDName implementations*/
    
    @Override
    public int getID() {
        return mCommodityKey;
    }
    
    @Override
    public void setID(int ID) {
        this.mCommodityKey = ID;        
    }
    
    @Override
    public String getValue() {
        return this.mCode;
    }
    
    @Override
    public void setValue(String strValue) {
        this.mCode = strValue;
    }
    
    /**
     * Gets the IDName type, which is either 0 or 1
     * @return 1 if the commodity is deleted, otherwise 0
     */
    @Override
    public int getType() {    	
    	if(mDeletedFlag){
    		return 1;
    	}
    	else{
    		return 0;
    	}
    }
    
    /**
     * Sets the IDName type; any non-zero type marks the commodity as deleted
     */
    @Override
    public void setType(int ID) {
        if(ID!= 0){
        	mDeletedFlag=true;
        }
        else{
        	mDeletedFlag=false;
        }
    }
    
    /**
     * Get the class ID
     */
    @Override
    public int getClassID(){
    	// Always 0, whatever setClassID stored.
    	return 0;
    }
   
    /**
     * set the class ID
     */
    @Override
    public void setClassID(int classID){
    	this.m_class=classID;
    }

    @Override
    public boolean equals(Object object) {
        if((object == null) || !(object instanceof VOCommodity)) {
            return false;
        }
        
        VOCommodity idName = (VOCommodity)object;
        // Ids decide equality unless either side still has the default id; then codes are compared
        // ignoring surrounding whitespace, and two null codes are not equal.
        if(this.getID() == IDName.DEFAULT_ID || idName.getID() == IDName.DEFAULT_ID){
            return this.getValue() != null && idName.getValue() != null && this.getValue().trim().equals(idName.getValue().trim());
        }
        return this.getID() == idName.getID();
    }

    @Override
    public int compareTo(Object o) {
        VOCommodity object = (VOCommodity)o;
        // Ordered by code when both have one; id order applies only when a code is missing and
        // both ids are set.
        if(this.getValue() != null && object.getValue() != null){
            return this.getValue().compareTo(object.getValue());
        }
        if(this.getID() != IDName.DEFAULT_ID && object.getID() != IDName.DEFAULT_ID){
            // Subtracting ids can overflow for ids far apart in sign, giving the wrong order.
            return this.getID() - object.getID();
        }
        // A missing code sorts after a present one; two missing codes compare as equal.
        if(this.getValue() != null){
            return -1;
        }
        return object.getValue() != null ? 1 : 0;
        
    }
}
