package com.jalvono.common.client.value;

/**
 * Agile tree structure table cell type Object (as displayed in Content
 * View tab).
 */
public final class VOCellReferenceObject extends VOCellObject
{
	private String publickKey;
	private String url;
	private String host;
	private String port;
	private String virtualPath;


    /**
     * Create a new empty VOCellReferenceObject.
     */
    public VOCellReferenceObject()
    {
        // The empty public key and URL differ from null: compareTo needs a non-null key to compare
        // with a non-null argument.
        super(2000017533, 0, "");
        publickKey="";
        url="";
    }

    /**
     * Create a new VOCellReferenceObject using the given public key.
     *
     * @param   publicKey                   a public key for this object
     */
    public VOCellReferenceObject(String publicKey)
    {
        super(2000017533, 0, "");
        publickKey=publicKey;
    }

	public VOCellReferenceObject( String name, String url )
	{
		super( 2000017533, 0, name );
        // The public key stays null with this constructor, so compareTo against any non-null value
        // throws ClassCastException.
        this.url=url;
	}

	public VOCellReferenceObject( String name, String publicKey, String url )
	{
		super( 2000017533, 0, name );
        this.publickKey=publicKey;
        this.url=url;
	}

	/**
     * Create a new VOCellReferenceObject using the given name.
     *
     * @param   classID                     the class ID for this object
     * @param   objectID                    the object ID for this object
     * @param   name                        the name for this object
     * @param   delim                       the delimiter
     * @param   publicKey                   a public key for this object
     */
	public VOCellReferenceObject( int classID,
			                      int objectID,
			                      String name,
			                      String delim,
			                      String publicKey )
	{
		super( classID, objectID, name, delim );
        this.publickKey=publicKey;
	}

	/**
     * Create a new VOCellReferenceObject using the given values.
     *
     * @param   classID                     the class ID for this object
     * @param   subClassID                 the sub class ID for this object
     * @param   objectID                    the object ID for this object
     * @param   name                        the name for this object
     * @param   delim                       the delimiter
     * @param   publicKey                   a public key for this object
     * @param   url                         a url for this object
     * @param   host                        the hostname for this object
     * @param   port                        the port number for this object
     * @param   virtualPath                 the virtual path for this object
     */
	public VOCellReferenceObject( int classID,
			                      int subClassID,
			                      int objectID,
			                      String name,
			                      String delim,
			                      String publicKey,
			                      String url,
			                      String host,
			                      String port,
			                      String virtualPath  )
	{
		super( classID, objectID, name, delim );
        // Set directly because the superclass constructor used here does not take a subclass ID.
        m_subClassID   = subClassID;
        this.publickKey=publicKey;
        this.url       = url;
        this.host      = host;
        this.port      = port;
        this.virtualPath=virtualPath;
	}

	/**
	 * Get the public key for this object
	 *
 	 * @return          public key for this object
	 */
    public String getPublickKey()
        {return publickKey;}

	/**
	 * Returns the String representation of this VOCellReferenceObject.
	 *
	 * @return  the String represenation of this VOCellReferenceObject
	 */
    public String toString()
    {
        return String.valueOf(m_id) + "::" + getObjectName() + "::" + publickKey + "::" + url;
    }

	/**
	 * Get the url for this object
	 *
 	 * @return          url for this object
	 */
    public String getUrl()
    {
       return url;
    }

	/**
	 * Get the host for this object
	 *
 	 * @return          host for this object
	 */
    public String getHost()
    {
       return host;
    }

	/**
	 * Get the port for this object
	 *
 	 * @return          the port for this object
	 */
    public String getPort()
    {
       return port;
    }

	/**
	 * Get a virtual path for this object
	 *
 	 * @return          a virtual path for this object
	 */
    public String getVirtualPath()
    {
       return virtualPath;
    }

	/**
	 * Get an absolute URL for this object
	 *
 	 * @return          an absolute URL for this object
	 */
    public String getAbsoluteURL()
    {
    	if ( url != null && host != null && port != null )
    		return new StringBuffer("").append(host).append(":").append(port).append(url).toString();
    	else
    		return null;
    }


    /**
     * Compares this VOCellReferenceObject with the specified VOCellValue.
     * Returns a negative, zero, or positive integer as this VOCellReferenceObject
     * is less than, equal to, or greater than the specified VOCellValue.
     *
     * @param   o                           the specified object to compare to
     * @return                              the result of the comparison
     */
    public int compareTo(Object o)
    {
        if (o != null && publickKey != null)
        {
            if (o instanceof String)
            {
                // A String is matched against the public key, not the name or ID.
                return publickKey.compareTo( (String) o);
            }
            else
            {
                return super.compareTo(o);
            }
        }
        else if (o == null && publickKey == null)
        {
            return 0;
        }
        throw new ClassCastException();
    }

}
