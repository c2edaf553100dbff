package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * 
 * Represents a lightweight Commodity.
 */
public class VOCommodityLite implements Serializable
{
	/** Primary Key */
	private int mCommodityKey;
	  
	/** Commodity Code */
	private String mCode;

	
    /**
     * Set the primary key.
     *
     * @param value the primary key
     */
	 public void setPrimaryKey(int value)
	 {
		// Same as setCommodityKey.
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
     * Generate the XML representation.
     *
     * @return the XML representation
     */	
    @Override
    public String toString() 
    {
        // Values are written without escaping, so a code holding a quote yields malformed XML.
        StringBuffer strbuf = new StringBuffer(50);
        strbuf.append("<VOCommodityLite");
        strbuf.append(" commodityKey='");
        strbuf.append(getCommodityKey());
        strbuf.append("' ");
        strbuf.append(" code='");
        strbuf.append(getCode());
        strbuf.append("' />");
        return strbuf.toString();
    }


    
}
