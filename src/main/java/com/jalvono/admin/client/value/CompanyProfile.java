package com.jalvono.admin.client.value;

/**
 * CompanyProfile represents a company profile cell in a company profile sheet.
 * Administrators can get general information about a company profile, such as the
 * company profile sheet ID, the company profile sheet name, and the API name, as 
 * well as specific information about a company profile cell.
 * 
 * @see com.jalvono.admin.client.remote.ICompanyProfileManager
 */
public class CompanyProfile extends AbstractNode
{
    /**
     * Only the two lists come from the constructor; the other fields start as null or 0 until a
     * setter is called.
     */
    private String m_displayName;
    private String m_orgName;
    private String m_address;
    private String m_city;
    private int m_locationID;
    private String m_zip;
    private String m_phone;
    private String m_fax;
    private String m_url;
    private int m_currencyID;
    /**
     * Kept as given with no copy and no setter; callers read location names and IDs from it
     * through the AdminList methods.
     */
    private AdminList m_locationList;
    private AdminList m_currencyList;
    /**
     * The continent, country and region IDs are stored apart from m_locationID, and nothing here
     * keeps them consistent with it.
     */
    private int m_locationContinentID;
    private int m_locationCountryID;
    private int m_locationRegionID;
	
	
	/**
	 * Internal use
	 */
	public CompanyProfile(AdminID adminID, String name, String apiName, int type, AdminList locationList, AdminList currencyList)
	{
		super(adminID, name, apiName, type);
        // Either list may be null, since the constructor does not check.
        m_locationList = locationList;
        m_currencyList = currencyList;
	}
	
	/**
	 * Get the display name for the organization.
	 * <p>
	 * The attribute Display Name is similar to the company name used in the UI.
	 *  <p>
	 * @return - the display name (corresponding to the attribute
	 * 			 AGPROF_DISPLAY_NAME i.e 1402)
	 */
	public String getDisplayName()
	{
		return m_displayName;
	}

    /**
     * Sets the display name
     *
	 * @param value - Sets the attribute AGPROF_DISPLAY_NAME i.e 1402
	 */
	public void setDisplayName(String value)
	{
		m_displayName = value;
	}

	/**
	 * Get the name of the organization.
	 * <p>
	 * The attribute Name is similar to the company name used in the UI  
	 *  <p>
	 * @return - the org name (corresponding to the attribute
	 * 			 AGPROF_NAME i.e 1401)
	 */
	public String getOrgName()
	{
		return m_orgName;
	}

	/**
	 * Sets the <b>Name</b> of the company profile.
	 *
	 * @param value - Sets the attribute AGPROF_NAME i.e 1401
	 */
	public void setOrgName(String value)
	{
		m_orgName = value;
	}

	/**
	 * Retrieves the <b>Address</b> attribute of the company profile.
	 *
	 * @return      Attribute AGPROF_ADDRESS i.e 1403
	 */
	public String getAddress()
	{
		return m_address;
	}

	/**
	 * Sets the <b>Address</b> attribute of the company profile.
	 *
	 * @param value - attribute AGPROF_ADDRESS i.e 1403
	 */
	public void setAddress(String value)
	{
		m_address = value;
	}

	/**
	 * Get the city for the company profile
	 *
	 * @return  the city (corresponding to the attribute AGPROF_CITY i.e 1404)
	 */
	public String getCity()
	{
		return m_city;
	}

	/**
	 * Set the city for the company profile.
	 *
	 * @param city - Sets the attribute AGPROF_CITY i.e 1404
	 */
	public void setCity(String city)
	{
		m_city = city;
	}

	/**
	 * Get the location (LOCATIONID) for the company profile.
	 * @return the location (LOCATIONID) for the organization (corresponding to the attribute AGPROF_LOCATION i.e 1416
     *
	 */
	public int getLocationID()
	{
		// 0 means no location has been set yet.
		return m_locationID;
	}
    
	/**
	 * Set the location for the company profile
	 * @param locationID - <B>LOCATIONID</B> attribute of the <B>LOCATIONS</B> table.
	 *                   To find the valid locationIDs use the getAllLocations method of the ICompanyProfileManager
     *
	 * @see com.jalvono.admin.client.remote.ICompanyProfileManager#getAllLocations
	 */
	public void setLocationID(int locationID)
	{
		// Not checked against the location list here; valid IDs come from the manager's
		// getAllLocations.
		m_locationID = locationID;
	}

	/**
	 * Get the zip for the company profile
	 * @return the zip(corresponding to the attribute AGPROF_ZIP i.e 1405
	 *
	 */
	public String getZip()
	{
		return m_zip;
	}
    
	/**
	 * Set the zip for the company profile
	 * @param zip - zip code (string) for the company profile
	 *
	 */
	public void setZip(String zip)
	{
		m_zip = zip;
	}
	/**
	 * Get the phone for the company profile
     * <p>
     * @return the phone(corresponding to the attribute AGPROF_PHONE i.e 1406)
	 */
	public String getPhone()
	{
		return m_phone;
	}
    
	/**
	 * Set the phone for the company profile
	 * @param phone - phone number (string) for the company profile
	 */
	public void setPhone(String phone)
	{
		m_phone = phone;
	}
	/**
	 * Get the fax for the company profile
	 * @return the fax (corresponding to the attribute AGPROF_FAX i.e 1407)
	 */
	public String getFax()
	{
		return m_fax;
	}
    
	/**
	 * Set the fax for the company profile
	 * @param fax - fax number (string) for the company profile
	 */
	public void setFax(String fax)
	{
		m_fax = fax;
	}
	/**
	 * Get the URL for the company profile
	 * @return the url (corresponding to the attribute AGPROF_URL i.e 1408
	 */
	public String getURL()
	{
		return m_url;
	}
    
	/**
	 * Set the URL for the company profile
	 * @param url - the url (web address) for the company profile
	 */
	public void setURL(String url)
	{
		m_url = url;
	}

	/**
	 * Get the currency for the company profile
	 * @return the currency ID (corresponding to the attribute AGPROF_CURRENCY i.e 1418
	 *
	 */
	public int getCurrencyID()
	{
		// 0 until setCurrencyID is called; the value is not checked against the currency list.
		return m_currencyID;
	}
    
	/**
	 * Set the currency for the company profile
	 * @param currencyID - The currencyID for the company profile
	 *
	 */
	public void setCurrencyID(int currencyID)
	{
		m_currencyID = currencyID;
	}
    
    /**
     * Get the list of location list values.
     * <UL>
     *  <LI><B>Get The LOcation Name</B> -  <CODE>getSubNodeName()</CODE>.
     *  <LI><B>Get The LOcation ID</B> -  <CODE>getSubNodeID()</CODE>.
     * </UL> 
     *@see IAdminList
     */
    
    public AdminList getLocationList ()
    {
        return m_locationList;
    }
    
    /**
     * Get the list of currency values.
     * <UL> 
     *  <LI><B>Get Currency code</B> -  <CODE>getSubNodeName()</CODE>.
     *  <LI><B>Get Currency ID</B> -  <CODE>getSubNodeID()</CODE>.
     * </UL>
     *@see IAdminList
     */
    public AdminList getCurrencyList ()
    {
        return m_currencyList;
    }
    
    
    /**
     * Internal Use
     */
    public void setLocationContinentID(int location_continent_id)
    {
        m_locationContinentID = location_continent_id;
    
    }
    /**
     * Internal Use
     */
    public void setLocationCountryID(int location_country_id)
    {
        m_locationCountryID = location_country_id;
    
    }
    /**
     * Internal Use
     */
    public void setLocationRegionID(int location_region_id)
    {
        m_locationRegionID = location_region_id;    
    }  
    /**
     * Internal Use
     */
    public int getLocationContinentID()
    {
        return m_locationContinentID;
    
    }
    /**
     * Internal Use
     */
    public int getLocationCountryID()
    {
        return m_locationCountryID ;
    
    }
    /**
     * Internal Use
     */
    public int getLocationRegionID()
    {
        return m_locationRegionID;
        
    }
}
