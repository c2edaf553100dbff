package com.jalvono.common.client.value;

/**
 * Represents a Commodity alias.
 */
public class VOCommodityAlias extends VOAlias
{	
     /**
     * Get the commodity code.
     *
     * @return the commodity code
     */ 
    public String getCommodityCode()
    {
            return super.getObjectName();
    }

    /** 
     * Set the commodity code. 
     *
     * @param commodityCode the commodity code
     */ 
    public void setCommodityCode(String commodityCode)
    {
            super.setObjectName(commodityCode);
    }

    /**
     * Get the commodity key.
     *
     * @return the commodity key
     */ 
    public int getCommodityKey()
    {
            return super.getObjectKey();
    }

    /** 
     * Set the commodity key. 
     *
     * @param commodityKey the commodity key
     */ 
    public void setCommodityKey(int commodityKey)
    {
            super.setObjectKey(commodityKey);
    }  
}
