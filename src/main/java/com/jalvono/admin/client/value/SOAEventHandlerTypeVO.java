/*
 * Value object for an event handler type. Its enabled and implemented flags are kept as
 * AbstractNode property values under the PropertyID constants declared here. Enabled can be read
 * as a boolean or as the raw IDName and can be written. Implemented can only be read.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public class SOAEventHandlerTypeVO extends AbstractNode implements ISOAEventHandlerType, Serializable
{

  /**
   * @uml.property  name="PROP_NAME"
   * @uml.associationEnd  
   */
  public static final PropertyID PROP_NAME = PropertyID.ID_NAME;

  /**
   * @uml.property  name="PROP_API_NAME"
   * @uml.associationEnd  
   */
  public static final PropertyID PROP_API_NAME = PropertyID.ID_APINAME;

  /**
   * @uml.property  name="PROP_DESCRIPTION"
   * @uml.associationEnd  
   */
  public static final PropertyID PROP_DESCRIPTION = PropertyID.ID_DESCRIPTION;

  /**
   * @uml.property  name="PROP_ENABLED"
   * @uml.associationEnd  
   */
  public static final PropertyID PROP_ENABLED = PropertyID.ID_ENABLED;

  /**
   * @uml.property  name="PROP_IMPLEMENTED"
   * @uml.associationEnd  
   */
  public static final PropertyID PROP_IMPLEMENTED = PropertyID.ID_IMPLEMENTED;
  

  public SOAEventHandlerTypeVO(AdminID aAdminID, String aName, String aAPIName, int aRank)
  {
    super(aAdminID, aName, aAPIName, aRank);
  }
 

  @Override
  public boolean isEnabled()
  {
    // Converts the stored enabled value to a boolean through the AbstractNode helper.
    return protectedGetPropertyValueAsBool(PROP_ENABLED);
  }
  
  
  @Override
  public IDName getEnabled()
  {
    // Returns the same enabled property as isEnabled, but unconverted, for callers that need its
    // ID and display value.
    return protectedGetPropertyValue(PROP_ENABLED);
  }

  
  public void setEnabled(boolean enabled)
  {
    protectedSetPropertyValue(PROP_ENABLED, enabled);
  }
  
  
  @Override
  public boolean isImplemented()
  {
    // This class has no setter for implemented, so the value comes only from what was loaded into
    // the node.
    return protectedGetPropertyValueAsBool(PROP_IMPLEMENTED);
  }

}
