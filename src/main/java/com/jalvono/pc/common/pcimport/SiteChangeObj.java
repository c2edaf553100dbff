package com.jalvono.pc.common.pcimport;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;

/*
* Class SiteChangeObj
*
* This class pairs a site with a change associated with it
*
*/
public class SiteChangeObj implements Serializable, Comparable
{
  private CMObjectID m_siteID;
  private CMObjectID m_changeID;
  private int        m_hashCode;
  /**
   * Both IDs must be non-null here, as the hash is taken at once and equals and compareTo call
   * them later.
   */
  public SiteChangeObj(CMObjectID siteID, CMObjectID changeID)
  {
    m_siteID = siteID;
    m_changeID = changeID;
    // calculate hash code
    m_hashCode = (m_siteID.hashCode()) ^ ((m_changeID.hashCode()) << 1);

  }

  public CMObjectID getSiteID()
  {
    return m_siteID;
  }
  public CMObjectID getChangeID()
  {
    return m_changeID;
  }

  public int hashCode()
  {
    return m_hashCode;
  }

  public boolean equals(Object other)
  {
   if (other == this)
    return true;

   if (!(other instanceof SiteChangeObj))
    return false;

   SiteChangeObj otherSiteChangeObj = (SiteChangeObj) other;

   if ((otherSiteChangeObj.getSiteID().equals(this.getSiteID())) &&
      (otherSiteChangeObj.getChangeID().equals(this.getChangeID())))
    return true;
   else
    return false;
  }

  /**
   * Orders by the site's object ID only.
   * @param o the object to be compared.
   * @return a negative integer, zero, or a positive integer as this object
   * is less than, equal to, or greater than the specified object.
   */
  public int compareTo(Object o)
  {
    // Two pairs at the same site but with different changes compare as 0 while equals says false,
    // so sorted sets keep only one of them.
    SiteChangeObj other = (SiteChangeObj) o;
    CMObjectID thisSite = this.getSiteID();
    CMObjectID otherSite = other.getSiteID();
    if (thisSite.getKey().getObjID() == otherSite.getKey().getObjID())
      return 0;
    else if (thisSite.getKey().getObjID() < otherSite.getKey().getObjID())
      return -1;
    else
      return 1;
  }
}
