package com.jalvono.util;

import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.AgileError;
import com.jalvono.util.exception.CMAppException;

public class AppServerId
{
	//Unique app server id, generated once when the class is loaded
	private static int m_id;
	static
	{
		try
		{
			// Runs once per class loader. On failure the class fails to initialise and every later
			// use of it throws.
			m_id = IDGenerator.getNextID(1);
		}
		catch (CMAppException ex)
		{
			throw new AgileError(ex);
		}
	}

	private AppServerId()
	{
	}

	public static int getId()
	{
		return m_id;
	}
}
