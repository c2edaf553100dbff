/*
 * Resolves license pools through the CM callback object, turning lookup failures into default
 * values instead of exceptions.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.util.exception.CMAppException;

public class LicensePoolList implements Listable
{

	public String resolve(int ID)
	{
		try
		{
			IDName licensePool = CallbackManager.getCMObject().resolveLicensePool(ID);
			// A missing pool and a CMAppException both give an empty string, so callers cannot
			// tell them apart.
			return licensePool == null ? "" : licensePool.getValue();
		}
		catch (CMAppException e)
		{
			return "";
		}
	}

	public int resolve(String value)
	{
		try
		{
			return CallbackManager.getCMObject().resolveLicensePoolByName(value);
		}
		catch (CMAppException e)
		{
			// A failure yields -1, the same value these lists use for not found.
			return -1;
		}
	}

	public boolean canEnumerateListItems()
	{
		return true;
	}

	public IDName[] getListItems() throws CMAppException
	{
		return CallbackManager.getCMObject().getAllLicensePools();
	}

	public int getReferenceType()
	{
		return -1;
	}

	public boolean isReference()
	{
		return false;
	}

}
