package com.jalvono.admin.client.value;

/**
 * Role node that adds nothing to AbstractNode. The aRank value is passed through unchanged.
 */
public class RoleDescriptor extends AbstractNode 
{
  /**
   * Constructor
   * 
   * @param aAdminID
   *           the admin id
   * @param aName
   *           the name
   * @param aAPIName
   *           the API name
   * @param aRank
   *           the node type
   */
  public RoleDescriptor(AdminID aAdminID, String aName, String aAPIName, int aRank)
  {
    super(aAdminID, aName, aAPIName, aRank);
  }
}
