/*
 * Maps between numeric object IDs and object numbers for the base class passed to the constructor.
 * ID-to-number goes through the object cache, and number-to-ID goes through the service registered
 * for that class. Both directions use the client context bound to the calling thread.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

public class CMObjectList implements Listable
{
	/**
	 * Base class ID given at construction; it selects the cache, the service and the reported
	 * reference type.
	 */
	protected int m_baseclass;

	public CMObjectList(int baseClassID)
	{
		this.m_baseclass = baseClassID;
	}

	public String resolve(int ID) throws CMAppException
	{
		IClientContext context = ThreadContext.getClientContext();

		IBaseCache cache =  ObjectAgent.getObjectCache(context, m_baseclass, ID);

		// A deleted object resolves to null instead of to its number.
		if (cache.getCMObjectID().isDeleted())
		{
			return null;
		}
		else
		{
			return cache.getObjectNumber();
		}
	}

	public int resolve(String value) throws CMAppException
	{
		IBaseService service = ServiceLookup.getService(m_baseclass);

		IClientContext context = ThreadContext.getClientContext();

		CMObjectID objId = service.findObjectByNumber(context, m_baseclass, value, true);

		return objId.getObjectID();
	}


	public boolean canEnumerateListItems()
	{
		return false;
	}

	public IDName[] getListItems() throws CMAppException
	{
		// No items are enumerated, which matches canEnumerateListItems returning false.
		return null;
	}

	public boolean isReference()
	{
		return true;
	}

	public int getReferenceType()
	{
		return this.m_baseclass;
	}


}
