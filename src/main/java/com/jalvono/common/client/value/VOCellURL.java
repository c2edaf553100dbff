package com.jalvono.common.client.value;

/**
 * <p><code>VOCellURL</code> class </p>
 * <p>
 * This VO cell holds the content of the URL.
 */
public class VOCellURL extends VOCellID
{

    /** name str*/
    private String m_name;
    // url str address
    private String urlString;
    // url target str address
    private String target;

    /**
     * VOCellURL Constructor
     * @param objID the url ID, it could be the ID of some table, or ID for the
     * special applications
     * @param url the URL string.
     * @param name the userfriendly display name for the link
     */
    public VOCellURL(int objID, String url, String name)
    {
        super(objID);
        urlString = url;
        m_name = name;
    }

    /**
     * Get display string
     * @return the display string.
     */
    public String getDisplayString()
    {
        return m_name;
    }

    /**
     * Get the string of this url object
     * @return the url string.
     */
    public String getUrl()
    {
        return urlString;
    }

    /**
     * Get the string of this target
     * @return the target string.
     */
    public String getTarget()
    {
        return target;
    }

    /**
     * Set the string of this target
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Convert the url  to a string.
     * @return the url string.
     */
    public String toString()
    {
        // Joins id, name, url and target with "::". A null field prints as "null".
        return String.valueOf(m_id) + "::" + m_name + "::" + urlString+"::"+target;
    }

    /**
     * Compare function for URL: strings are compared with the url string,
     * other objects are compared by the superclass
     * @param o the compared object. It could be an string or a VOCellURL
     * @return the compare result.
     */
    public int compareTo(Object o)
    {
        // Both null compares as 0, and only one null throws ClassCastException. Strings compare
        // against the URL, and everything else goes to VOCellID.
        if ((o == null) || (urlString == null))
        {
            if (o == null && urlString == null) return 0;
        }
        else
        {
            if (o instanceof String)
            {
                return urlString.compareTo((String) o);
            }
            else
            {
                return super.compareTo(o);
            }
        }

        throw new ClassCastException();
    }
}
