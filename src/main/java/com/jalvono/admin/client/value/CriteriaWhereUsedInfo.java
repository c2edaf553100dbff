package com.jalvono.admin.client.value;

/**
 * CriteriaWhereUsedInfo represents the where used information of a criteria.
 * Administrators use this class to get information about a criteria, 
 * such as name and description.
 * <p>
 * 
 * @see com.jalvono.admin.client.remote.ICriteriaManager
 * @see com.jalvono.admin.client.remote.IUserGroup
 */
public class CriteriaWhereUsedInfo extends AdminNodeInfo
{
	/**
	 * Internal use
	 */
	private static final long serialVersionUID = 3580163162754813952L;
	
	/**
	 * Final and set only by the constructor; it takes no part in equals.
	 */
	private final int m_type;
	
	/**
	 * Public constructor to instantiate a CriteriaWhereUsedInfo object.
	 * 
	 * @param   objID the Criteria object's AdminID object
	 * @param   name the Criteria object's name
	 * @param   apiName the API name of the Criteria object
	 * @param   description decription of this Criteria object (optional)
	 * @param   enabled the enabled state of this Criteria object
	 * @param   type the type of the where used entry
	 */
	public CriteriaWhereUsedInfo(AdminID objID, String name, String apiName, 
            String description, boolean enabled, int type) 
	{
	    // Licensed, editable and enable-modifiable are always true for where-used entries.
	    super(objID, name, apiName, description, enabled, true, true, true);
	    m_type = type;
	}
	
	/**
	 * Returns type
	 * @return int
	 */
	public int getType()
	{
		return m_type;
	}
	
	
	/* (non-Javadoc)
     * 
     * Determines whether the object represented by the specified CriteriaInfo
     * object is equivalent to the object calling this method. Two objects are
     * equivalent if they have the same ID and version.
     * 
     *
     * @param   o the CriteriaInfo object being compare to this object
     * 
     * @return true if the objects have the same ID and version; otherwise, false
     * @see com.jalvono.admin.client.value.Criteria
     */
	public boolean equals(Object o) {
	    // The type is not compared, so two entries with the same ID and version are equal even
	    // when their types differ.
	    if (this == o){
	        return true;
	    }
	    if (! (o instanceof CriteriaWhereUsedInfo)){
	        return false;
	    }
	    CriteriaWhereUsedInfo criteriaWhereUsedInfo = (CriteriaWhereUsedInfo)o;
	    if(criteriaWhereUsedInfo.getID() != this.getID()){
	        return false;
	    }
	    if(criteriaWhereUsedInfo.getVersion() != this.getVersion()){
	        return false;	
	    }
	    return true;
	}
}
