/*
 * Carries a workflow's admin summary: its matching criteria, the two matching types, and the
 * active, licensed, editable and API-name-editable flags handed to the superclass along with an
 * empty string. Fields are set only in the constructor and have no setters.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class WorkflowInfo extends AdminNodeInfo
{

  public WorkflowInfo(AdminID adminID, String name, String apiname, 
                      IDName[] matchingCri, IDName wfCriMatchingType, 
                      IDName statCriMatchingType,boolean bActive, boolean bLicensed, 
                      boolean bEditable, boolean bAPINameEditable)
  {
     super(adminID,name,apiname,"",bActive,bLicensed,bEditable, bAPINameEditable);

     this.m_matchingCriteria = matchingCri;
     this.m_wfCriMatchingType = wfCriMatchingType;
     this.m_statusCriMatchingType = statCriMatchingType;
  }

  public IDName[] getMatchingCriteria()
  {
    return this.m_matchingCriteria;
  }

  public IDName getWfCriteriaMatchingType()
  {
    return this.m_wfCriMatchingType;
  }

  public IDName getStatusCriteriaMatchingType()
  {
    return this.m_statusCriMatchingType;
  }

  public boolean equals(Object o)
  {
     if (this == o)
     {
       return true;
     }

     if ( !(o instanceof WorkflowInfo) )
     {
       return false;
     }
     
     WorkflowInfo wfInfo = (WorkflowInfo) o;
    
     // Only ID and version decide equality; matching criteria and matching types are ignored, so
     // an instance with the same ID and version but other criteria still equals this one.
     if (wfInfo.getID() != this.getID())
     {
       return false;
     }

     if (wfInfo.getVersion() != this.getVersion())
     {
       return false;
     }
     return true;
  }

  private IDName[] m_matchingCriteria;
  private IDName m_wfCriMatchingType;
  private IDName m_statusCriMatchingType;

  private static final long serialVersionUID = 3507447614917983232L;

}
