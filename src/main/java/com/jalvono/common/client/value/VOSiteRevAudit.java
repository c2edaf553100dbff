/*
 * Carries an audited site and revision pair: a status code, the site and revision IDs, the
 * revision name and an array of revision IDs. The constructors and setters assign fields directly,
 * and the no-argument form starts with code -1 and every reference null.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;
import java.util.Arrays;

public class VOSiteRevAudit implements Serializable
{
	private int m_code;
	private CMObjectID m_SiteID;
	private CMObjectID m_RevID;
	private String m_RevName;
	private CMObjectID[] m_revIDs;
	
	
	public VOSiteRevAudit(int code, CMObjectID SiteID, CMObjectID RevID, String RevName, CMObjectID[] revIDs)
	{
		m_code = code;
		m_SiteID = SiteID;
		m_RevID = RevID;
		m_RevName = RevName;
		// The array is stored by reference, so later writes to the caller's array, or to the one
		// getRevIDList returns, show up here.
		m_revIDs = revIDs;
	}

	public VOSiteRevAudit()
	{
		m_code = -1;
		m_SiteID = null;
		m_RevID = null;
		m_RevName = null;
		m_revIDs = null;
	}

	public int getCode()
	{
		return m_code;
	}
	
	public CMObjectID getSiteID()
	{
		return m_SiteID;
	}
	
	public CMObjectID getRevID()
	{
		return m_RevID;
	}
	
	public String getRevName()
	{
		return m_RevName;
	}

	public CMObjectID[] getRevIDList()
	{
	   return m_revIDs;
	}
	
	public void setCode(int code)
	{
		m_code = code;
	}
	
	public void setSiteID(CMObjectID siteID)
	{
		m_SiteID = siteID;
	}
	
	public void setRevID(CMObjectID revID)
	{
		m_RevID = revID;
	}
	
	public void setRevName(String revName)
	{
		m_RevName = revName;
	}

	public void setRevIDList(CMObjectID[] revIDs)
	{
	   m_revIDs = revIDs;
	}
	
	public String toString()
	{
		StringBuffer strbuf = new StringBuffer();
		
		strbuf.append(" code:").append(m_code);
		strbuf.append(" rev id:").append(m_RevID);
		strbuf.append(" site id:").append(m_SiteID);
		strbuf.append(" rev Name:").append(m_RevName);
		// Because of this check, toString works on an object built by the no-argument constructor
		// and leaves out the rev ids part.
		if (m_revIDs != null)
		{
			strbuf.append(" rev ids:").append(Arrays.asList(m_revIDs));
		}
		
		return strbuf.toString();
	}

}
