/*
 * Provides a WebLogic user principal that also carries a session ID; two instances are equal only
 * when the base principal compares equal and their session IDs match, so the same user in
 * different sessions stays distinct.
 */
package com.jalvono.admin.security.weblogic;

import com.jalvono.util.IAgilePrincipal;

import weblogic.security.principal.WLSAbstractPrincipal;
import weblogic.security.spi.WLSUser;

public final class WLSUserImpl extends WLSAbstractPrincipal implements WLSUser, IAgilePrincipal 
{

	private String m_sessionID;

	public WLSUserImpl(String userName, String sessionID) 
	{
		setName(userName);
		m_sessionID = sessionID;
	}

	public String getSessionID() 
	{
		return m_sessionID;
	}

	public boolean equals(Object obj) 
	{
		if (!(obj instanceof WLSUserImpl))
		{
			return false;
		}
		if (!super.equals(obj))
		{
			return false;
		}
		WLSUserImpl wlsUser = (WLSUserImpl) obj;
		if (!m_sessionID.equals(wlsUser.getSessionID()))
		{
			return false;
		}
		return true;
	}
}
