/*
 * Holds one process-wide registry keyed by list ID, mapping each ID to a Listable and, separately,
 * to a base class ID. The two maps are filled independently, so an ID may appear in either, both
 * or neither.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.server.list.Listable;

import java.util.HashMap;
import java.util.Map;

public class ListManager
{

	private Map m_listMap = new HashMap();
	private Map m_baseClassMap = new HashMap();

	private static ListManager m_instance = new ListManager();

	private ListManager()
	{

	}

	public static ListManager getInstance()
	{
		return m_instance;
	}

	public void registerList(int listID, Listable list)
	{
		// Registering the same ID again replaces the earlier list.
		m_listMap.put(new Integer(listID), list);
	}

	public void registerClassList(int listID, int baseClass)
	{
		m_baseClassMap.put(new Integer(listID), new Integer(baseClass));
	}

	public Listable getList(int listID)
	{
		return (Listable) m_listMap.get(new Integer(listID));
	}

	public static int getBaseClassID(int listID)
	{
		return ListManager.getInstance()._getBaseClassID(listID);
	}

	private int _getBaseClassID(int listID)
	{
		Integer ID = (Integer) m_baseClassMap.get(new Integer(listID));
		// Unregistered IDs give 0 instead of null.
		return  (ID != null) ? ID.intValue() : 0;
	}
}
