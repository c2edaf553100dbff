package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

/**
 * CriteriaBaseInfo represents basic information about a Criteria. Administrators
 * use this class to return information about the Criteria, such as the
 * criteria's name, object type, API name, ID, version, description, and whether
 * the criteria is enabled, modifiable, and a System object.
 * <p>
 * 
 * @see com.jalvono.admin.client.remote.ICriteriaManager
 * @see com.jalvono.admin.client.remote.IAgileClass
 */
public class CriteriaBaseInfo extends AdminNodeInfo
{
	/**
	 * Keeps the ID and name of the object type the criteria applies to; it is left out of equals.
	 */
	private IDName m_objType;

	/**
	 * Internal use.
	 */
	private static final long serialVersionUID = 3573495704760663040L;

	/**
	 * Constructor
	 */
	public CriteriaBaseInfo(AdminID criteriaID, String name, String apiName,
			String description, IDName objType, boolean enabled,
			boolean licensed, boolean editable)
	{
		// The literal true fills the enable-modifiable flag of AdminNodeInfo, so it is always set
		// for this type.
		super(criteriaID, name, apiName, description, enabled, licensed,
				editable, true);
		m_objType = objType;
	}

	/**
	 * Obtains the object type for which the criteria can be used; for example,
	 * Change or ChangeLine
	 * 
	 * @return the object type as an object with the object's ID and name
	 * @see Criteria#getClassIDName()
	 */
	public IDName getObjType()
	{
		return m_objType;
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
	public boolean equals(Object o)
	{
		// Equal when ID and version match, whatever the name, the object type or the flags.
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof CriteriaBaseInfo))
		{
			return false;
		}
		CriteriaBaseInfo criInfo = (CriteriaBaseInfo) o;
		if (criInfo.getID() != this.getID())
		{
			return false;
		}
		if (criInfo.getVersion() != this.getVersion())
		{
			return false;
		}
		return true;

	}
}
