/*
 * Finds the child object IDs of a list of parent nodes in one step of the access-control
 * hierarchy. The class of the first parent picks the service that is asked for children, and every
 * parent is then passed to that one service. The result for every parent is joined into one list,
 * in order, with duplicates kept.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

public class ACLHelper
{
	private static ACLHelper mInstance = new ACLHelper();

	public static ACLHelper getInstance()
	{
		return mInstance;
	}

	/**
	 * Returns null for a null or empty list and for any parent class other than the three handled.
	 * Only the first element's class is checked, so the list is expected to hold parents of a
	 * single class.
	 */
	public List getChildIds(IClientContext client, ArrayList parentIds) throws CMAppException
	{
		if (parentIds == null || parentIds.size() == 0)
		{
			return null;
		}
		ArrayList CMObjectIDChildIds;
		CMObjectID parentNode;
		IParent svc;
		switch (((CMObjectID) parentIds.get(0)).getObjClass())
		{
		case 16433:
			CMObjectIDChildIds = new ArrayList();
			parentNode = (CMObjectID) parentIds.get(0);
			// the service is looked up by the first parent's ID
			svc = (IParent) ServiceLookup.getService( parentNode );
			for(int i = 0; i < parentIds.size(); i++)
			{
				parentNode = (CMObjectID) parentIds.get(i);
				CMObjectIDChildIds.addAll(svc.getChildren(client, parentNode));
			}
			return CMObjectIDChildIds;
		// Both classes share one service, found by the fixed ID 18007 rather than by the parent's
		// ID.
		case 18022:
		case 18387:
			CMObjectIDChildIds = new ArrayList();
			svc = (IParent) ServiceLookup.getService( 18007 );
			for(int i = 0; i < parentIds.size(); i++)
			{
				parentNode = (CMObjectID) parentIds.get(i);
				CMObjectIDChildIds.addAll(svc.getChildren(client, parentNode));
			}
			return CMObjectIDChildIds;
		default:
			return null;
		}
	}

	private ACLHelper(){}
}
