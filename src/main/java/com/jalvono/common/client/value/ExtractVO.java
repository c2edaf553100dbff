/*
 * Holds one object's summary for transfer: number, description, status, object, revision and site
 * IDs, flags, readable attribute IDs, a base class ID, revision and site lists and site revision
 * info. Fields are filled through setters and start null or 0. getClassID and getSubClassID derive
 * their values from the stored object ID, and isReadable consults the readable attribute list.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IntArray;

import java.io.Serializable;
import java.util.List;

public class ExtractVO implements Serializable
{
  private String number = null;
  private String description = null;
  private String status = null;
  private CMObjectID _objID;
  private CMObjectID _revID;
  private CMObjectID _siteID;
  private CMObjectFlags flags = null;
  private IntArray readableAttrs = null;

  private int baseClassId;

  public String getNumber()
  {
    return number;
  }

  public void setNumber(String number)
  {
    this.number = number;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  
  public String getStatus()
  {
    return status;
  }

  
  public void setStatus(String status)
  {
    this.status = status;
  }

  
  public CMObjectID getObjectID()
  {
    return _objID;
  }

  
  public void setObjectID(CMObjectID objID)
  {
    _objID = objID;
  }

  
  public CMObjectID getRevID()
  {
    return _revID;
  }

  
  public void setRevID(CMObjectID revID)
  {
    _revID = revID;
  }

  
  public CMObjectID getSiteID()
  {
    return _siteID;
  }

  
  public void setSiteID(CMObjectID siteID)
  {
    _siteID = siteID;
  }

  
  public CMObjectFlags getFlags()
  {
    return flags;
  }

  
  /*
   * You can set the flags either using a String object or a CMObjectFlags object.
   */
  public void setFlags(String flags)
  {
    // Builds a new CMObjectFlags from the string on each call, replacing any flags stored before.
    this.flags = new CMObjectFlags(flags);
  }
  
  public void setFlags(CMObjectFlags flags)
  {
    this.flags = flags;
  }

  
  public List getRevisions()
  {
    return revisions;
  }

  
  public void setRevisions(List revisions)
  {
    this.revisions = revisions;
  }

  
  public List getSites()
  {
    return sites;
  }

  
  public void setSites(List sites)
  {
    this.sites = sites;
  }

  public IntArray getReadableAttrs()
  {
    return readableAttrs;
  }

  public void setReadableAttrs(IntArray readableAttrs)
  {
    this.readableAttrs = readableAttrs;
  }

  public boolean isReadable(int attrId)
  {
    // -1 counts as readable without consulting the list; any other ID is answered by
    // readableAttrs.contains, so readableAttrs must be set first or the call throws
    // NullPointerException.
    return (attrId == -1) || readableAttrs.contains(attrId);
  }

  /**
   * Stored separately from the class ID that getClassID reads out of the object ID; nothing here
   * keeps the two in step.
   */
  public int getBaseClassId()
  {
    return baseClassId;
  }

  public void setBaseClassId(int baseClassId)
  {
    this.baseClassId = baseClassId;
  }

  /*
   * Return the class ID of this object.
   */
  public int getClassID()
  {
    // Needs the object ID to have been set, or this throws NullPointerException; the same holds
    // for getSubClassID.
    return _objID.getObjClass();
  }
  /*
   * Return the subclass ID of this object.
   */
  public int getSubClassID()
  {
    return _objID.getSubClass();
  }

  /**
   * Declared after the methods that use them; both lists start null and are stored and returned by
   * reference.
   */
  private List revisions = null;
  private List sites = null;
  
  // Site revision information
  private VOSiteRevInfo siteRevInfo = null;
  
  // The site revision information
  public VOSiteRevInfo getSiteRevInfo()
  {
      return siteRevInfo;
  }
  public void setSiteRevInfo(VOSiteRevInfo info)
  {
      this.siteRevInfo = info;
  }
}
