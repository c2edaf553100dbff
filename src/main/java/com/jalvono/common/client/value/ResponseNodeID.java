/*
 * Node identifier for a response entry that extends BaseNodeID. It adds several PrimaryKey
 * references, covering the response, its handle, the item, the manufacturer item and the supplier,
 * plus type codes and a root flag. The constructor only hands the node to BaseNodeID. Every field
 * here stays null, 0 or false until its setter runs. equals uses the item key together with the
 * inherited id.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.metadata.PrimaryKey;

public class ResponseNodeID extends BaseNodeID{

    private int type;

	private PrimaryKey responseHandle;
	private PrimaryKey mfrItemKey;
	private PrimaryKey responseKey;

	private PrimaryKey itemKey;
	private PrimaryKey supplierKey;

	private int itemType;

	/**
	 * Starts false, so a node is treated as a non-root item unless setIsRootItem(true) is called.
	 */
	private boolean isRootItem = false;

	private int objClass;

	public ResponseNodeID(INode node)
	{
		super(node);

	}

	public PrimaryKey getItemKey()
	{
		return itemKey;
	}

	public void setItemKey(PrimaryKey itemKey)
	{
		this.itemKey = itemKey;
	}

	public PrimaryKey getMfrItemKey()
	{
		return mfrItemKey;
	}

	public void setMfrItemKey(PrimaryKey mfrItemKey)
	{
		this.mfrItemKey = mfrItemKey;
	}

	public PrimaryKey getResponseHandle()
	{
		return responseHandle;
	}

	public void setResponseHandle(PrimaryKey responseHandle)
	{
		this.responseHandle = responseHandle;
	}

	public PrimaryKey getResponseKey()
	{
		return responseKey;
	}

	public void setResponseKey(PrimaryKey responseKey)
	{
		this.responseKey = responseKey;
	}
	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public PrimaryKey getSupplierKey()
	{
		return supplierKey;
	}

	public void setSupplierKey(PrimaryKey supplierKey)
	{
		this.supplierKey = supplierKey;
	}

	public int getItemType()
	{
		return itemType;
	}

	public void setItemType(int itemType)
	{
		this.itemType = itemType;
	}

	public boolean getIsRootItem()
	{
		return isRootItem;
	}
	public void setIsRootItem(boolean isRootItem)
	{
		this.isRootItem = isRootItem;
	}

	public int getObjClass()
	{
		return objClass;
	}

	public void setObjClass(int objClass)
	{
		this.objClass = objClass;
	}

	/**
	 * Two IDs are equal when their item keys have equal getId values and their inherited getId
	 * values are equal. Differences in response, supplier, handle or type are ignored. A null
	 * passes the instanceof test as false. If either side's item key is unset, the calls throw
	 * NullPointerException.
	 */
	public boolean equals(Object nodeid)
	{
		if(nodeid instanceof ResponseNodeID)
		{
			return itemKey.getId().equals(((ResponseNodeID)nodeid).getItemKey().getId()) && (getId().equals(((ResponseNodeID)nodeid).getId()));
		}
		else
			return false;
	}
}
