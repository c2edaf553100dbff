package com.jalvono.admin.client.value;

/**
 * CharsetInfo represents a CharsetInfo node in an administration
 * database. Administrators can use this class to get general information about
 * a charset, such as the charsetID, name, API name, description,
 * and whether this charset can be modified. Administrators can get specific
 * information by calling the getter methods associated with this value
 * object.
 * 
 * 
 * @see com.jalvono.admin.client.remote.ICharsetManager
 */
public class CharsetInfo extends AdminNodeInfo
{
	/**
	 * Internal use.
	 */
	private static final long serialVersionUID = 3580316162754813952L;
	
	/**
	 * Kept apart from the inherited name; getCharset returns this value, not the node name.
	 */
	private String m_validCharset;
	
	
	/**
	 * Public constructor used to create a CharsetInfo object
	 * 
	 * @param objID - the AdminID of the charset node
	 * @param name - the name of the charset
	 * @param apiName - the API name of the charset
	 * @param description - the description of the charset
	 * @param validCharset - the charset this object represents
	 * @param enabled - whether or not the charset is enabled
	 * @param editable - whether or not the charset can be modified
	 * @param enableModifiable - whether or not the enabled state can be modified
	 */
	public CharsetInfo (AdminID objID, String name, String apiName, 
            String description, String validCharset, boolean enabled, 
            boolean editable, boolean enableModifiable) 
	{
	    // The literal true fills the licensed flag of AdminNodeInfo, so a charset is always built
	    // as licensed.
	    super(objID, name, apiName, description, enabled, true, 
		        editable, enableModifiable);
	    m_validCharset = validCharset;
	}
	
    /**
     * Public getter used to get the charset that this CharsetInfo object 
     * represents
     * 
     * @return the charset name
     */
    public String getCharset()
    {
        return(m_validCharset);
    }
	
	/* 
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
	    // Equality uses only ID and version, so name, description, charset and flags are ignored.
	    // hashCode is not overridden here, so hashed collections rely on whatever AdminNodeInfo
	    // provides.
	    if (this == o){
	        return true;
	    }
	    if (! (o instanceof CharsetInfo)){
	        return false;
	    }
	    CharsetInfo charsetInfo = (CharsetInfo)o;
	    if(charsetInfo.getID() != this.getID()){
	        return false;
	    }
	    if(charsetInfo.getVersion() != this.getVersion()){
	        return false;	
	    }
	    return true;
	}
}
