package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

/**
 * Criteria represents a Criteria node in an administration database.
 * Administrators can use this class to get and set information about a
 * Criteria, such as the criteria's name, description, and number of leading or
 * trailing brackets, and can obtain information about the node from the
 * database.
 * <p>
 * 
 * @see com.jalvono.admin.client.remote.ICriteriaManager
 */
public class Criteria extends AbstractNode implements LicenseEnabled
{
	private String m_stringRepresentation;

	/**
	 * The per-line arrays m_lead, m_att, m_oper, m_value and m_trail are read by the same index i,
	 * so they must be at least as long as m_att. m_andOr needs one entry fewer.
	 */
	private int[] m_lead;

	private IDName m_att[];

	private IDName m_oper[];

	private IDName m_value[];

	private int[] m_trail;

	private IDName m_andOr[];

	private IDName m_class;

	private boolean m_isCaseSensitive;

	private boolean m_isUsed;

	/**
	 * Defaults to global; isGlobal is always the inverse of this flag.
	 */
	private boolean m_isPersonal = false;

	private String m_description;
	
	/**
	 * Whether this criteria is licensed.
	 */
	private boolean m_isLicensed = true;

	
	/**
	 * Internal use
	 */
	public Criteria(AdminID adminID, String name, String apiName, int type,
			String stringRepresentation)
	{
		super(adminID, name, apiName, type);
		// toString returns this string as supplied; it is not rebuilt from the per-line arrays
		// when they change.
		m_stringRepresentation = stringRepresentation;
	}

    public String toString()
	{
		return m_stringRepresentation;
	}

	/**
	 * The number of leading brackets used in a Criteria
	 * 
	 * @return int[] the number of brackets for each line in the criteria
	 */
	public int[] getNumberOfLeadingBrackets()
	{
		return m_lead;
	}

	/**
	 * Gets a list of the attributes of the Criteria.
	 * 
	 * @return IDName[] the list of attributes, as IDName objects, for each
	 * line in the Criteria
	 */
	public IDName[] getAttributes()
	{
		return m_att;
	}

	/**
	 * Gets a list of the relational operators used in the Criteria
	 * 
	 * @return IDName[] a list of operators (as IDName objects) for each line in the criteria
	 */
	public IDName[] getRelationalOperators()
	{
		return m_oper;
	}

	/**
	 * Gets a list of the values used in the Criteria.
	 * 
	 * @return IDName[] a list of values (as IDName objects) for each line in the criteria
	 */
	public IDName[] getValues()
	{
		return m_value;
	}

	/**
	 * Gets a list of trailing brackets per line in the Criteria
	 * 
	 * @return int[] a list of integers that represents the number of brackets (for each criteria line, in order)
	 */
	public int[] getNumberOfTrailingBrackets()
	{
		return m_trail;
	}

	/**
	 * Gets a list of join operators (between each criteria line)
	 * 
	 * @return IDName[] a list (of IDName objects) representing the join operators between each line in the criteria
	 */
	public IDName[] getJoinOperators()
	{
		return m_andOr;
	}

	/**
	 * Gets the class ID of the criteria
	 * 
	 * @return int the ID of this criteria's class
	 */
	public int getClassID()
	{
		// Throws NullPointerException until setClassIDName has been called.
		return m_class.getID();
	}

	/**
	 * Gets the class of the criteria 
	 * 
	 * @return IDName - the ID and name of this criteria's class
	 */
	public IDName getClassIDName()
	{
		return m_class;
	}

	/**
	 * Determines whether the criteria is case sensitive
	 * 
	 * @return true if the criteria is case sensitive
	 */
	public boolean isCaseSensitive()
	{
		return m_isCaseSensitive;
	}

	/**
	 * Determines whether the criteria is a Personal Criteria
	 * 
	 * @return true if the criteria is a Personal Criteria
	 */
	public boolean isPersonal()
	{
		return m_isPersonal;
	}

	/**
	 * Determines whether the criteria is a Global Criteria
	 * 
	 * @return true if the criteria is a Global Criteria
	 */
	public boolean isGlobal()
	{
		return !m_isPersonal;
	}

	/**
	 * Obtains a list of the attribute operators
	 * 
	 * @param attrID the attribute ID for the operator
	 * @return an array of the operators (IDName objects) for the specified attribute ID
	 * @throws MetaDataException Thrown if there was an error retrieving a list
	 * of attributes for the class of this criteria.
	 */
	public IDName[] getOperatorsPossibleValues(long sessionId, int attrID)
			throws MetaDataException
	{
		// Uses this criteria's class, so setClassIDName must be called first.
		return Dictionary.getInstance().getAttributeOperatorsListValues(sessionId, m_class.getID(),
						attrID);
	}

    /**
     * Determines whether the criteria is in use.
     * 
     * @return boolean value of true if criteria is used; false if it is not
     * used or the check fails
     */
	public boolean isUsed(long sessionId)
	{
		try
		{
			// Any lookup failure is reported as not used, which cannot be told apart from a real
			// false.
			return Dictionary.getInstance().isCriteriaUsed(sessionId, getID(), m_isPersonal);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Gets the description of the Criteria
	 * 
	 * @return String - description of the criteria.
	 */
	public String getDescription()
	{
		return m_description;
	}
	
	/**
	 * Sets the name of the criteria.
	 * 
	 * @param name the name of the criteria
	 */
	public void setName (String name)
	{
		m_name = name;
	}

	/**
	 * Sets the number of leading brackets per line in the criteria
	 * 
	 * @param lead an array of integers representing the number of leading brackets for each line in the criteria
	 */
	public void setNumberOfLeadingBrackets(int[] lead)
	{
		m_lead = lead;
	}

	/**
	 * Sets the list of attributes used in the Criteria. 
     * 
	 * @param att an arry of attributes (in each line of the criteria)
	 */
	public void setAttributes(IDName[] att)
	{
		m_att = att;
	}

	/**
	 * Sets the relational operators for each line in the criteria
	 * 
	 * @param oper the list of operators (one per line in the criteria)
	 */
	public void setRelationalOperators(IDName[] oper)
	{
		m_oper = oper;
	}

	/**
	 * Sets the list of values for this criteria.
     * 
	 * @param value the list of values
	 */
	public void setValues(IDName[] value)
	{
		m_value = value;
	}

	/**
	 * Sets the number of trailing brackets context in the criteria
	 * 
	 * @param trail a list of integers representing the number of trailing brackets for each line in the criteria
	 */
	public void setNumberOfTrailingBrackets(int[] trail)
	{
		m_trail = trail;
	}

	/**
	 * Sets the join operators between each line of the criteria
	 * 
	 * @param andOr the array of join operators for each line of the criteria
	 */
	public void setJoinOperators(IDName[] andOr)
	{
		m_andOr = andOr;
	}

	/**
	 * Sets the class ID for the criteria
	 * 
	 * @param classIDName the ID of the class
	 */
	public void setClassIDName(IDName classIDName)
	{
		m_class = classIDName;
	}

	/**
	 * Toggles the case sensitivity of the criteria
	 * 
	 * @param isCaseSensitive the case sensitivity (true if the criteria is case sensitive)
	 */
	public void setIsCaseSensitive(boolean isCaseSensitive)
	{
		m_isCaseSensitive = isCaseSensitive;
	}

	/**
	 * Sets this Criteria as either a Personal Criteria or a Global Criteria.
	 * 
	 * @param isPersonal true if the criteria is to be set as a Personal Criteria
	 */
	public void setIsPersonal(boolean isPersonal)
	{
		m_isPersonal = isPersonal;
	}

	/**
	 * Sets the criteria description
	 * 
	 * @param description description of this criteria
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}
    
    /* (non-Javadoc)
     * @see com.jalvono.admin.client.value.LicenseEnabled#isLicensed()
     */
    public boolean isLicensed() throws AdminException
    {
        return m_isLicensed;
    }
    
    /* (non-Javadoc)
     * @see com.jalvono.admin.client.value.LicenseEnabled#setIsLicensed(boolean)
     */
    public void setIsLicensed(boolean isLicensed) throws AdminException
    {
        m_isLicensed = isLicensed;
    }

    /**
     * Internal use
     */
	private String constructCriteriaString()
	{
		// Produces the class name followed by lines of the form leading-brackets attribute
		// operator value trailing-brackets, and the join operator appears only between lines. With
		// two lines, m_andOr[0] is appended and a newline follows it.
		StringBuffer buf = new StringBuffer();

		// Class
		buf.append(m_class.getValue());
		buf.append(" ");
		// Conditions

		if (m_att != null && m_att.length > 0)
		{
			// m_class must not be null; when m_att is null or empty the result is just the class
			// name and a space.
			for (int i = 0; i < m_att.length; i++)
			{
				// Leading brackets
				buf.append(constructConcatenatedString("(", m_lead[i]));
				buf.append(" ");

				// attribute
				buf.append(m_att[i].getValue());
				buf.append(" ");

				// Relational Operator
				buf.append(m_oper[i].getValue());
				buf.append(" ");

				// Value
				buf.append(m_value[i].getValue());
				buf.append(" ");

				// Trailing brackets
				buf.append(constructConcatenatedString(")", m_trail[i]));
				buf.append(" ");

				// If this is not the last element, then include the And Or
				// clause
				if (i != (m_att.length - 1))
				{
					// And/OR Operator
					buf.append(m_andOr[i].getValue());
					buf.append("\n");
				}
			}
		}
		return buf.toString();
	}

    /**
     * Internal use
     */
	private String constructConcatenatedString(String seed, int count)
	{
		StringBuffer buf = new StringBuffer();
		// A count of zero or less gives an empty string, so a line with no brackets still gets its
		// separating space.
		for (int i = 0; i < count; i++)
		{
			buf.append(seed);
		}
		return buf.toString();
	}

}
