/*
 * Describes a workflow node: the matching types for its criteria and status list and its object
 * type come from the constructor, while description, enabled and licensed flags and possible
 * object types are set later. Matching criteria and statuses are not held here but fetched from
 * the Dictionary singleton on each call, keyed by this workflow's ID and the caller's session.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.util.List;

public class Workflow extends AbstractNode implements LicenseEnabled
{

  public Workflow(AdminID adminID, String name, String apiname, int version, 
      IDName matchingCriMatchingType, IDName statusCriListMatchingType, IDName objectType)
  {
    super ( adminID, name, apiname, version );

    m_matchingCriteriaMatchingType = matchingCriMatchingType;
    m_statusListMatchingType = statusCriListMatchingType;
    m_objectType = objectType;
  }

  public List getMatchingCriteria(long tSession) throws MetaDataException
  {
    // Each call goes back to the Dictionary, so the list reflects its current state rather than a
    // copy kept here; a MetaDataException from it is not caught and reaches the caller.
    return Dictionary.getInstance().getMatchingCriteria(tSession,this.getID());
  }

  public IDName getMatchingCriteriaMatchingType()
  {
    return m_matchingCriteriaMatchingType;
  }

  public IDName getStatusListMatchingType()
  {
    return m_statusListMatchingType;
  }

  public List getStatuses(long tSession) throws MetaDataException
  {
    return Dictionary.getInstance().getWorkflowStatuses(tSession,this.getID());
  }
  
  public String getDescription()
  {
    return this.m_description;
  }

  public boolean getEnabled()
  {
    return this.m_enabled;
  }

  public boolean isLicensed() throws AdminException
  {
    return this.m_isLicensed;
  }

  public void setIsLicensed(boolean v) throws AdminException
  {
    m_isLicensed = v;
  }

  public void setObjectType(IDName objectType)
  {
    this.m_objectType = objectType;
  }

  public IDName getObjectType()
  {
    return this.m_objectType;
  }

  public IDName[] getPossibleObjectTypes()
  {
    return this.m_possibleObjectTypes;
  }

  public void setPossibleObjectTypes(IDName[] values)
  {
    this.m_possibleObjectTypes = values;
  }
  public void setDescription(String description)
  {
    this.m_description = description;
  }

  public void setEnabled(boolean bFlag) 
  {
    this.m_enabled = bFlag;

  }

  private IDName m_matchingCriteriaMatchingType;
  private IDName m_statusListMatchingType;
  /**
   * Starts true, so isLicensed reports licensed until setIsLicensed(false) is called; m_enabled
   * below likewise starts true.
   */
  private boolean m_isLicensed = true;
  private String m_description;
  private boolean m_enabled = true;
  private IDName m_objectType;
  private IDName[] m_possibleObjectTypes;
}
