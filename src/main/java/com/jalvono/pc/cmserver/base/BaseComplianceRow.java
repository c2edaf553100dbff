package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectFlags;

/**
 * General row used by Compliance rows to hold
 * additional information used to document the relationship between a data-module
 * and specifications ABOVE and BEYOND that held by the BaseRow.
 * Currently the two types of values described here are:
 * <ul>
 * <li> - Change Order Number (Object Change ID)
 * <li> - Site ID 
 * </ul>
 **/
public class BaseComplianceRow extends BaseRow {
   
	/**
	 * The object change and site IDs are not set by the constructors; they stay null until set.
	 */
	private Integer m_objectChangeID;		// ID# of a linked Change Doc. Null value is valid
	private int 	m_objClass = 0;			// Class ID# of Object
	private Integer m_siteID;

    public BaseComplianceRow()
    {
        super();
    }
    

    /**
     * Instantiate an instance of the row, initializing it with set of determined details from the caller.
     * 
     * @param columns - Number of column/attribute elements in the row structure
     * @param rowID   - Unique ID to associate with the Compliance item Set information
     * @param objID   - ID# of the Compliance item Set information
     * @param objClass- Class ID# of the Compliance item Set information
     * @param flags   - Flags which indicate the original status of the record
     */
    public BaseComplianceRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        super (columns, rowID, objID, objClass, flags);
    }

    /**
     * Method to generate a new row of the exact same object as the one currently defined
     */
    public BaseRow initRow()
    {
        // Returns an empty row of the same type, so that BaseRow code can copy into it.
        return new BaseComplianceRow ();
    }

    /**
     * Method to generate a shallow clone of the row.  Returns a new instance of the same 
     * object as the row having the same values as the row itself, including the
     * object change and site.
     */
	public BaseRow copyCat( int nVisible )
	{
	    // The cast works only when super.copyCat builds its copy through initRow. The two extra
	    // fields are then copied here by reference.
	    BaseComplianceRow row = (BaseComplianceRow)super.copyCat( nVisible );
	    
	    row.setObjectChange(getObjectChange());
	    row.setSite(getSite());

	    return row;
	}
	
	/**
	 * Set the Object Change Order ID#
	 * @param chgID
	 */
	public void setObjectChange(Integer chgID)
	{
		m_objectChangeID = chgID;
	}
	
	/**
	 * Get the Object Change Order ID#
	 * @return the object change ID, may be null
	 */
	public Integer getObjectChange()
	{
		return m_objectChangeID;
	}

	/**
	 * Set the Site ID
	 * @param siteID
	 */
	public void setSite(Integer siteID)
	{
		m_siteID = siteID;
	}
	
	/**
	 * Get the Site ID
	 * @return the site ID, may be null
	 */
	public Integer getSite()
	{
		return m_siteID;
	}
	
	
}
