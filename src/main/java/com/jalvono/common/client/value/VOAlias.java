/*
 * Plain holder for an alias record: keys for the alias, organisation and object, the object type,
 * the alias text, a request count, a deleted flag with the object name, and created and modified
 * stamps. Every field is set and read through its own accessor, with no checks.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.Date;

public class VOAlias implements Serializable
{
	private int		mAliasKey;
	private int		mOrgKey;
	private int		mObjectKey;
	private int		mObjectType;
	private String	mAlias;
	private int		mRequestCount;
	
	private boolean mObjectDeletedFlag;
	private String mObjectName;
	
	private Date	mCreatedDate;
	private Date	mModifiedDate;
	/**
	 * The user stamps are long, while the keys are int.
	 */
	private long		mCreatedBy;
	private long		mModifiedBy;

	/**
	 * Writes the same field as setAliasKey, so the primary key and the alias key are one value.
	 */
	public void setPrimaryKey(int value)
	{
		setAliasKey(value);
	}

	public int getAliasKey()
	{
		return mAliasKey;
	}

	public void setAliasKey(int value)
	{
		mAliasKey = value;
	}

	public int getOrgKey()
	{
		return mOrgKey;
	}

	public void setOrgKey(int value)
	{
		mOrgKey = value;
	}

	public int getObjectKey()
	{
		return mObjectKey;
	}

	public void setObjectKey(int value)
	{
		mObjectKey = value;
	}

	public int getObjectType()
	{
		return mObjectType;
	}

	public void setObjectType(int value)
	{
		mObjectType = value;
	}

	public String getAlias()
	{
		return mAlias;
	}

	public void setAlias(String value)
	{
		mAlias = value;
	}

	public int getRequestCount()
	{
		return mRequestCount;
	}

	public void setRequestCount(int value)
	{
		mRequestCount = value;
	}

	public String getObjectName()
	{
		return mObjectName;
	}

	public void setObjectName(String value)
	{
		mObjectName = value;
	}

    public boolean getDeletedFlag()
	{
		return mObjectDeletedFlag;
	}

	public void setDeletedFlag(boolean value)
	{
		mObjectDeletedFlag = value;
	}
	
	public Date getCreatedDate()
	{
		return mCreatedDate;
	}

	/**
	 * Keeps the given Date object itself without copying it, so later changes to that Date show
	 * through getCreatedDate. setModifiedDate behaves the same way.
	 */
	public void setCreatedDate(Date value)
	{
		mCreatedDate = value;
	}
	
	public Date getModifiedDate()
	{
		return mModifiedDate;
	}

	public void setModifiedDate(Date value)
	{
		mModifiedDate = value;
	}
	
	public long getCreatedBy()
	{
		return mCreatedBy;
	}

	public void setCreatedBy(long value)
	{
		mCreatedBy = value;
	}
	
	public long getModifiedBy()
	{
		return mModifiedBy;
	}

	public void setModifiedBy(long value)
	{
		mModifiedBy = value;
	}    
}
