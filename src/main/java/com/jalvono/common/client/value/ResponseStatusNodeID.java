/*
 * Node identifier for a response status that hands the supplier key to BaseNodeID and keeps the
 * response header key in its own field.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.metadata.PrimaryKey;

public class ResponseStatusNodeID extends BaseNodeID{
	private PrimaryKey respHeaderKey;

	public ResponseStatusNodeID(PrimaryKey supplierKey, PrimaryKey respHeaderKey)
	{
		super(supplierKey);
		this.respHeaderKey = respHeaderKey;
	}

	public PrimaryKey getResponseHeaderKey()
	{
		return respHeaderKey;
	}

	/**
	 * Casts the inherited getId() back to PrimaryKey.
	 */
	public PrimaryKey getSupplierKey()
	{
		return (PrimaryKey)getId();
	}
}
