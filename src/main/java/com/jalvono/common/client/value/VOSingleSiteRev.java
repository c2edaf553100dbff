package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;

public class VOSingleSiteRev implements Serializable
{
	private int m_code;
	private CMObjectID m_defaultSiteID;
	private CMObjectID m_defaultRevID;
	private String m_defaultRevName;
	private String m_defaultSiteName;
	
	/**
	 * Initializes the ids and names with the passed parameters.
	 * @param defaultSiteID
	 * @param defaultRevID
	 * @param defaultRevName
	 * @param defaultSiteName
	 */
	public VOSingleSiteRev(CMObjectID defaultSiteID, CMObjectID defaultRevID, String defaultRevName, String defaultSiteName)
	{
		m_defaultSiteID = defaultSiteID;
		m_defaultRevID = defaultRevID;
		m_defaultRevName = defaultRevName;
		// This constructor leaves m_code at 0, while the other two constructors set it to -1; code
		// that reads the status must allow for both starting values.
		m_defaultSiteName = defaultSiteName;
	}
	
	/**
	 * Initializes the ids with the passed parameters; names are null and the code is -1.
	 * @param defaultSiteID
	 * @param defaultRevID
	 */
	public VOSingleSiteRev(CMObjectID defaultSiteID, CMObjectID defaultRevID)	
	{
		m_defaultSiteID = defaultSiteID;
		m_defaultRevID = defaultRevID;
		m_defaultRevName = null;
		m_defaultSiteName = null;
		// -1 is the starting code for objects built without names.
		m_code = -1;
	}

	/**
	 * Creates an empty object with the code set to -1.
	 */
	
	public VOSingleSiteRev()	
	{
		m_defaultSiteID = null;
		m_defaultRevID = null;
		m_defaultRevName = null;
		m_defaultSiteName = null;
		// Every field starts null and the code starts at -1, so callers must set the IDs before
		// using them.
		m_code = -1;
	}
	
	/**
	 * @return the default site id
	 */
	public CMObjectID getDefaultSiteID()
	{
		return m_defaultSiteID;
	}


	/**
	 * @return the default rev id
	 */
	public CMObjectID getDefaultRevID()
	{
		return m_defaultRevID;
	}
	
	/**
	 * sets the default site id to the passed site id variable
	 * @param defaultSiteID
	 */
	public void setDefaultSiteID(CMObjectID defaultSiteID)
	{
		m_defaultSiteID = defaultSiteID;
	}
	
	/**
	 * this method sets the value of the default rev id
	 * @param defaultRevID the value of the default rev id
	 */
	public void setDefaultRevID(CMObjectID defaultRevID)
	{
		m_defaultRevID = defaultRevID;
	}
	
	/**
	 * get default site name
	 * @return default site name
	 */
	public String getDefaultSiteName()
	{
		return m_defaultSiteName;
	}
	
	/**
	 * get default site rev
	 * @return default site rev
	 * 
	 */
	public String getDefaultRevName()
	{
		return m_defaultRevName;
	}
	
 
	/**
	 * @param defaultSiteName
	 *        this method sets the default site name value
	 */
	public void setDefaultSiteName(String defaultSiteName)
	{
		m_defaultSiteName = defaultSiteName;
	}
	
	/**
	 * @param defaultRevName
	 *        this method sets the default rev name value
	 */
	public void setDefaultRevName(String defaultRevName)
	{
		m_defaultRevName = defaultRevName;
	}
	
	/**
	 * 
	 * @return code the status code of this VOSingleSiteRev
	 */
	public int getCode()
    {
        return m_code;
    }
	
	/**
	 * 
	 * @param code
	 * set the value of m_code to code
	 */
	public void setCode(int code)
    {
        m_code = code;
    }
	
    public String toString()
    {
        // The site name and the code are not included in this text.
        StringBuffer strbuf = new StringBuffer();
       
        strbuf.append(" default rev id:").append(m_defaultRevID);
        strbuf.append(" default rev name:").append(m_defaultRevName);
        strbuf.append(" default site id:").append(m_defaultSiteID);
       
        return strbuf.toString();
    }


}
