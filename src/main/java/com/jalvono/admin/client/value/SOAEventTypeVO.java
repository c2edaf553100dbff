/*
 * Value object for an event type, built the same way as the event handler type. Enabled and
 * implemented are stored as AbstractNode properties keyed by the PropertyID constants here.
 * Enabled can be read as a boolean or as the raw IDName and can be written, while implemented can
 * only be read.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public class SOAEventTypeVO extends AbstractNode implements ISOAEventType, Serializable
{

  /**
   * @uml.property  name="PROP_NAME"
   * @uml.associationEnd  
   */
  public static final PropertyID PROP_NAME = PropertyID.ID_NAME;

  /**
   * @uml.property  name="PROP_APINAME"
   * @uml.associationEnd  
   */
  public static final PropertyID PROP_APINAME = PropertyID.ID_APINAME;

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
  
  
  public SOAEventTypeVO(AdminID aAdminID, String aName, String aAPIName, int aRank)
  {
    super(aAdminID, aName, aAPIName, aRank);
  }
 

  @Override
  public boolean isEnabled()
  {
    // Boolean view of the stored enabled property, converted by AbstractNode.
    return protectedGetPropertyValueAsBool(PROP_ENABLED);
  }
  
  
  @Override
  public IDName getEnabled()
  {
    // Gives the raw IDName of the enabled property, whose ID and value isEnabled reduces to a
    // boolean.
    return protectedGetPropertyValue(PROP_ENABLED);
  }

  
  public void setEnabled(boolean enabled)
  {
    protectedSetPropertyValue(PROP_ENABLED, enabled);
  }
  
  
  @Override
  public boolean isImplemented()
  {
    // The class offers no setter, so this reflects only the loaded property value.
    return protectedGetPropertyValueAsBool(PROP_IMPLEMENTED);
  }

}
