/*
 * Returns a fixed set of site and revision choices: a code, a default site and a default revision
 * with their names, and separate arrays of revision IDs, site IDs, revision names and site names.
 * Everything is set once in the constructor and there are no setters. The arrays are kept by
 * reference, though, so their contents can still be changed through the arrays the getters return.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

import java.io.Serializable;
import java.util.Arrays;

public class VOSiteRevInfo implements Serializable
{
	private int m_code;
	private CMObjectKey m_defualtSiteID;
	private CMObjectKey m_defualtRevID;
	private String m_defualtRevName;
	private String m_defualtSiteName;
	private CMObjectKey[] m_revIDs;
	private CMObjectKey[] m_siteIDs;
	private String[] m_revNames;
	private String[] m_siteNames;
	
	public VOSiteRevInfo(int code, CMObjectKey defualtSiteID, CMObjectKey defualtRevID,
			String defualtRevName, String defualtSiteName, CMObjectKey[] RevIDs,
			CMObjectKey[] siteIDs, String[] revNames, String[] siteNames)
	{
		m_code = code;
		m_defualtSiteID = defualtSiteID;
		m_defualtRevID = defualtRevID;
		m_defualtRevName = defualtRevName;
		m_defualtSiteName = defualtSiteName;
		m_revIDs = RevIDs;
		m_siteIDs = siteIDs;
		m_revNames = revNames;
		m_siteNames = siteNames;
	}
	
	public int getCode() {return m_code;}
	public CMObjectKey getDefaultSiteID() {return m_defualtSiteID;}
	public CMObjectKey getDefaultRevID() {return m_defualtRevID;}
	public String getDefaultSiteName() {return m_defualtSiteName;}
	public String getDefaultRevName() {return m_defualtRevName;}
	public CMObjectKey[] getRevIDList() {return m_revIDs;}
	public CMObjectKey[] getSiteIDList() {return m_siteIDs;}
	public String[] getRevNameList() {return m_revNames;}
	public String[] getSiteNameList() {return m_siteNames;}
	
    public String toString()
    {
        StringBuffer strbuf = new StringBuffer();
       
        strbuf.append(" code:").append(m_code);
        strbuf.append(" default rev id:").append(m_defualtRevID);
        strbuf.append(" default rev name:").append(m_defualtRevName);
        strbuf.append(" default site id:").append(m_defualtSiteID);
        // toString needs all four arrays to be non-null, since Arrays.asList throws
        // NullPointerException on a null array. The default site name is not printed.
        strbuf.append(" rev ids:").append(Arrays.asList(m_revIDs));
        strbuf.append(" rev names:").append(Arrays.asList(m_revNames));
        strbuf.append(" site ids:").append(Arrays.asList(m_siteIDs));
        strbuf.append(" site names:").append(Arrays.asList(m_siteNames));
        
        return strbuf.toString();
    }
    
}
