package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.CompanyProfile;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.server.builder.ListBuilder;
import com.jalvono.admin.server.list.CascadeList;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the node object for company profile
 */

public class ADCompanyProfile extends ADNode
{
   // Properties
   private String m_displayName    = ""; // property 693
   /**
    * Text properties start as "" and are reset to "" when loaded as null, so the equals() checks
    * in update never fail on a null field.
    */
   private String m_orgName        = ""; // property 661
   private String m_address        = ""; // property 662
   private String m_city           = ""; // property 663
   /**
    * Set to -1 when there is no location; resolveLocation leaves the derived IDs unchanged in that
    * case.
    */
   private int    m_locationID;        // property 664
   private String m_zip            = ""; // property 665
   private String m_phone          = ""; // property 666
   private String m_fax            = ""; // property 667
   private String m_url            = ""; // property 668
   private int    m_currencyID;        // property 669

   // Derived Properties
   private int    m_locationContinentID;
   private int    m_locationCountryID;
   private int    m_locationRegionID;

   ///////////////////////////////////////////////////////////////////////////////////////////////
   //                              CONSTRUCTORS
   ///////////////////////////////////////////////////////////////////////////////////////////////

   public ADCompanyProfile(ADNode parentNode, int ID, String strName,
	                           String apiName, short objType, int inherit, int objVersion)
   {
      super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
   }
   
   ///////////////////////////////////////////////////////////////////////////////////////////////
   //                        SET PROPERTY METHODS
   ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
	 * This method sets an attribute of the node given the property id and property value
	 */
   protected void setDerivedNodeAtt(ADProperty theProp) throws AdminException
   { 
   	int	   propID = theProp.getPropID();
      String stringValue = theProp.getValue(this);

   	switch(propID)
   	{
   	   case 693:
   	   {
   	   	m_displayName = (stringValue == null) ? "" : stringValue;
   	   	break;
   	   }
   	   
   	   case 661:
   	   {
   	   	m_orgName = (stringValue == null) ? "" : stringValue;
   	   	break;
   	   }
   	   
   	   case 662:
   	   {
   	   	m_address = (stringValue == null) ? "" : stringValue;
   	   	break;
   	   }
   	   
   	   case 663:
   	   {
   	   	m_city = (stringValue == null) ? "" : stringValue;
   	   	break;
   	   }
   	   
   	   case 664:
   	   {
   	   	m_locationID = theProp.getIntValue();
         // The continent, country and region IDs are derived again each time the location changes,
         // so they always follow m_locationID.
         resolveLocation();
   	   	break;
   	   }
   	   
   	   case 665:
   	   {
   	   	m_zip = (stringValue == null) ? "" : stringValue;
   	   	break;
   	   }
   	   
   	   case 666:
   	   {
   	   	m_phone = (stringValue == null) ? "" : stringValue;
   	   	break;
   	   }
   	   
   	   case 667:
   	   {
   	   	m_fax = (stringValue == null) ? "" : stringValue;
   	   	break;
   	   }
   	   
   	   case 668:
   	   {
   	   	m_url = (stringValue == null) ? "" : stringValue;
   	   	break;
   	   }
   	   
   	   case 669:
   	   {
   	   	m_currencyID = theProp.getIntValue();
   	   	break;
   	   }
   	   
   	   default:
   	   {
   	   	super.setDerivedNodeAtt(theProp); 
   	   } 
   	}
   }
   
   ///////////////////////////////////////////////////////////////////////////////////////////////
   //                          OTHER METHODS
   ///////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * This method retrieves the unique and single instance of company profile
	 * @return ADCompanyProfile Instance
	 */
   static public ADCompanyProfile getCompanyProfile() throws AdminException
   {
   	// The single company profile is always the dictionary node with ID 7146.
   	return (ADCompanyProfile)
   	   ADictionary.getInstance().getNodeByID(7146);
   }
   
	/**
	 * This method retrieves the display name of a company profile
	 * @return	Name of a company profile in String format
	 */
   public String getDisplayName()
   {
      return m_displayName;
   }
   
	/**
	 * This method retrieves the name of the organization in a company profile
	 * @return	Organization Name in String format
	 */
   public String getOrgName()
   {
      return m_orgName;
   }
   
	/**
	 * This method retrieves the company address in a company profile
	 * @return	Company address in String format
	 */
   public String getAddress()
   {
      return m_address;
   }

	/**
	 * This method retrieves the city portion of an address in a company profile
	 * @return	City in String format
	 */
   public String getCity()
   {
      return m_city;
   }
   
	/**
	 * This method retrieves the location ID of a company profile
	 * @return	Location ID
	 */
   public int getLocationID( )
   {
   	return m_locationID;
   }
   
	/**
	 * This method retrieves zip of the company
	 */
   public String getZip( )
   {
      return m_zip;
   }
   
	/**
	 * This method retrieves phone number of a company
	 * @return	phone number in String format
	 */
   public String getPhone()
   {
      return m_phone;
   }
   
	/**
	 * This method retrieves fax number of a company
	 * @return	fax number in String format
	 */
   public String getFax()
   {
      return m_fax;
   }
   
	/**
	 * This method retrieves url of a company
	 * @return	url in String format
	 */
   public String getURL()
   {
      return m_url;
   }
   
	/**
	 * This method retrieves the currency ID of a company
	 * @return	Currency ID
	 */
   public int getCurrencyID()
   {
   	return m_currencyID;
   }
   
	/**
	 * This method retrieves the continent id given the location
	 * @return	Continent ID
	 */
   public int getLocationContinentID()
   {
   	return m_locationContinentID;
   }
	/**
	 * This method retrieves the country id given the location
	 * @return	Country ID
	 */
   public int getLocationCountryID()
   {
   	return m_locationCountryID;
   }
   
	/**
	 * This method retrieves the region id given the location
	 * @return	Region ID
	 */
   public int getLocationRegionID()
   {
   	return m_locationRegionID;
   }
  
  /**
   * This method retrieves the list of locations.
   */
   public ADList getLocationList() throws AdminException
   {     
      return ListFactory.getList(4542);
   }

  /**
   * This method retrieves the list of currencies
   */
   public ADList getCurrencyList() throws AdminException
   {
   	return ListFactory.getList(12940);
   }
      
   ///////////////////////////////////////////////////////////////////////////////////////////////
   //                            OTHER METHODS
   ///////////////////////////////////////////////////////////////////////////////////////////////
   
   /**
    * The profile can only be modified if the object version matches
    * @param profile the dto object carrying modification requests
    * @throws AdminException if modification fails
    */
   public void update(CompanyProfile profile) throws AdminException{
      // Optimistic locking: a request built against an older object version is rejected before any
      // field is changed.
      if(this.getObjVersion() != profile.getAdminID().getVersion()){
         throw new AdminException(20082, 
            PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
      }
      //for property changes, we must record them one by one
      List propList = new ArrayList();
      boolean isCurrencyChanged = false;
      //check and fill-in changes for display name
      String value = profile.getDisplayName();
      // Only fields that differ are recorded, so a request with no changes writes nothing. The
      // cached fields are updated before the database write, and a failure in that write leaves
      // them changed.
      if(!m_displayName.equals(value)) {
         propList.add(new IDName(693, value));
         m_displayName = value;
      }
      //check and fill-in changes for org name
      value = profile.getOrgName();
      if(!m_orgName.equals(value)) {
         propList.add(new IDName(661, value));
         m_orgName = value;
      }
      //check and fill-in changes for address
      value = profile.getAddress();
      if(!m_address.equals(value)) {
         propList.add(new IDName(662, value));
         m_address = value;
      }
      //check and fill-in changes for city
      value = profile.getCity();
      if(!m_city.equals(value)) {
         propList.add(new IDName(663, value));
         m_city = value;
      }
      int ivalue = profile.getLocationID();
      if(ivalue != m_locationID){
         // Integer values are sent as strings, for example currency 5 becomes "5".
         propList.add(new IDName(664, 
            new Integer(ivalue).toString()));
         m_locationID = ivalue;
         resolveLocation();
      }
      //check and fill-in changes for zip
      value = profile.getZip();
      if(!m_zip.equals(value)) {
         propList.add(new IDName(665, value));
         m_zip = value;
      }
      //check and fill-in changes for phone
      value = profile.getPhone();
      if(!m_phone.equals(value)) {
         // Phone and fax are written and loaded as properties 666 and 667.
         propList.add(new IDName(666, value));
         m_phone = value;
      }
      //check and fill-in changes for fax
      value = profile.getFax();
      if(!m_fax.equals(value)){
         propList.add(new IDName(667, value));
         m_fax = value;
      }
      //check and fill-in changes for url
      value = profile.getURL();
      if(!m_url.equals(value)) {
         propList.add(new IDName(668, value));
         m_url = value;
      }
      ivalue = profile.getCurrencyID();
      if(ivalue != m_currencyID){
         // This flag is set but not read anywhere in this method.
         isCurrencyChanged = true;
         propList.add(new IDName(669, 
            new Integer(ivalue).toString()));
         m_currencyID = ivalue;
      }

      if(propList.size() > 0)
         ADDAO.updateProperties(getID(), propList);
   }
   
   /**
    * Build the dto object containing read-only company profile information.
    * @return a dto object built from the properties of the em node
    * @throws MetaDataException if it fails to create
    */
   public AbstractNode buildBaseNode() throws MetaDataException {
      if (LOG.isDebugEnabled()) {
        LOG.debug("Building an instance of CompanyProfile" 
                 + " for Node: " + getName() + " , node type: " + getObjType());
      }
      CompanyProfile profile = new CompanyProfile(this.getAdminID(),
         this.getName(),
         this.getAPIName(),
         this.getObjType(),
         ListBuilder.buildList(this.getLocationList()),
         ListBuilder.buildList(this.getCurrencyList()));
      profile.setDisplayName(this.getDisplayName());
      profile.setOrgName(this.getOrgName());
      profile.setAddress(this.getAddress());
      profile.setCity(this.getCity());
      profile.setLocationID(this.getLocationID());
      profile.setLocationContinentID(this.getLocationContinentID());
      profile.setLocationCountryID(this.getLocationCountryID());
      profile.setLocationRegionID(this.getLocationRegionID());
      profile.setZip(this.getZip());
      profile.setPhone(this.getPhone());
      profile.setFax(this.getFax());
      profile.setURL(this.getURL());
      profile.setCurrencyID(this.getCurrencyID());
      return profile;
   }

  /**
  * This method resolves the continent, country and region IDs
  * of the current location
  */
  private void resolveLocation() throws AdminException {
    if (m_locationID == -1) {
      return;
    }
    CascadeList locationList =
      (CascadeList) ListFactory.getList(4542);
    // The cascade list is expected to return the continent, country and region IDs, in that order,
    // at indexes 0 to 2.
    int [] selectionIDs = locationList.getSubSelectionIDs(m_locationID);
    m_locationContinentID = selectionIDs[0];
    m_locationCountryID   = selectionIDs[1];
    m_locationRegionID    = selectionIDs[2];
  }

}
