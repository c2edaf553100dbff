/*
 * A serializable value object for one price header. It holds the price's identity (ID, class,
 * subclass, version), number, description, delete flag, creation and modification data, and the
 * linked item, item change and manufacturer part IDs. It only stores and returns values, and no
 * setter checks or converts its input.
 */
package com.jalvono.pc.cmserver.price;

import java.io.Serializable;
import java.util.Date;

public class PriceValue implements Serializable
{
	/**
	 * Numeric fields start at 0 and text and date fields at null, so an unset ID reads as 0 rather
	 * than failing.
	 */
	private int id = 0;
	private int classID = 0;
	private int subclassID = 0;
	private int objVersion = 0;
	private String priceNumber = null;
	private String description = null;
	private int deleteFlag = 0;
	private Date createDate = null;
	private Date modifiedDate = null;
	private int createUser = 0;
    private int itemID = 0;
    private int itemChangeID = 0;
    
	public int getItemChangeID() {
        return itemChangeID;
    }

    public void setItemChangeID(int itemChangeID) {
        this.itemChangeID = itemChangeID;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public int getMfrPartID() {
        return mfrPartID;
    }

    public void setMfrPartID(int mfrPartID) {
        this.mfrPartID = mfrPartID;
    }

    /**
     * The field is declared after its accessors but is initialized with the other fields, so
     * getMfrPartID returns 0 until it is set.
     */
    private int mfrPartID = 0;

	public int getId()
	{
		return id;
	}

	public int getClassID()
	{
		return classID;
	}

	public int getSubclassID()
	{
		return subclassID;
	}

	public int getObjVersion()
	{
		return objVersion;
	}

	public String getPriceNumber()
	{
		return priceNumber;
	}

	public String getDescription()
	{
		return description;
	}

	public int getDeleteFlag()
	{
		return deleteFlag;
	}

	public Date getCreateDate()
	{
		return createDate;
	}

	public Date getModifiedDate()
	{
		return modifiedDate;
	}

	public int getCreateUser()
	{
		return createUser;
	}

	public void setId(int id)
	{
		this.id = id;
	}	

	public void setClassID(int classID)
	{
		this.classID = classID;
	}
	
	public void setSubclassID(int subclassID)
	{
		this.subclassID = subclassID;
	}
	
	public void setObjVersion(int objVersion)
	{
		this.objVersion = objVersion;
	}
	
	public void setPriceNumber(String priceNumber)
	{
		this.priceNumber = priceNumber;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public void setDeleteFlag(int deleteFlag)
	{
		this.deleteFlag = deleteFlag;
	}
	
	public void setCreateDate(Date createDate)
	{
		this.createDate = createDate;
	}
	
	public void setModifiedDate(Date modifiedDate)
	{
		this.modifiedDate = modifiedDate;
	}
	
	public void setCreateUser(int createUser)
	{
		this.createUser = createUser;
	}
}
