package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.list.EventHandlerTypes;
import com.jalvono.util.asserts.Asserts;

import java.util.List;

/**
 * Notification event handler node; most property access here asserts, and only name and enabled
 * are answered.
 */
public class NotifyTemplateClass extends AbstractNode implements ISOAEventHandlerMask
{
    // Construction methods
    public NotifyTemplateClass(AdminID adminID,
                               String name,
                               String apiName,
                               short typeID)
    {
        super(adminID, name, apiName, typeID);
    }

    // used for default notify templates
    public NotifyTemplateClass(INode node)
    {
        // Casts to AbstractNode, so passing any other INode fails with ClassCastException.
        super(((AbstractNode) node).getAdminID(),node.getName(),node.getAPIName(),node.getType());
    }
    

   /**
    * This method always throws an Assert and is made obsolete
    * @return List The list of properties for this object.
    */
   public List getProperties()
        throws MetaDataException
   {
       Asserts.asserts(false, "should not be used");

       return null;
   }
   
   /**
    * This method always throws an Assert and is made obsolete
    * @return IDName[]  The multi-value property object that corresponds to the ID.
    */
   public IDName[] getMultiValues(int propertyID)
       throws MetaDataException
   {
       Asserts.asserts(false, "should not be used");

       return null;
   }
   
   /**
    * This method always throws an Assert and is made obsolete
    * @return IProperty  The property object that corresponds to the ID.
    */
   public IProperty getProperty(int propertyID)
        throws MetaDataException, PropertyNotFoundException
   {
       Asserts.asserts(false, "should not be used");

       return null;
   }
   
   /**
    * Get the value of the specified property.
    * @param propertyID  The Admin ID for the property
    * @return IDName  The IDName property object that corresponds to the ID.
    */
   public IDName getPropertyValue(int propertyID)
   {
        // Property 30 returns the node name, and 40 returns a blank value with ID -1.
        switch (propertyID)
        {
            case 30:
                return new IDName(-1, getName(), -1);
                
            case 40:
                // isEnabled treats this -1 ID as disabled when it comes back through
                // getPropertyValue.
                return new IDName(-1, " ", -1);
                
            default:
                Asserts.asserts(false, "invalid property id: "+propertyID);      
                return null;
        }
   }

   /**
    * This method always throws an Assert and is made obsolete
    */
   public void setPropertyValue(int propertyID, IDName idName)
        throws MetaDataException, PropertyNotFoundException
   {
       Asserts.asserts(false, "should not be used ");
   }

   /**
    * This method always throws an Assert and is made obsolete
    */
   public void setPropertyValue(int IPropertyID, IDName[] value)
        throws MetaDataException, PropertyNotFoundException
   {
       Asserts.asserts(false, "should not be used");
   }
    
    /**
     * Return the type of this event handler
     */
    public EventHandlerTypes.EventHandlerType getEventHandlerType()
    {
        return EventHandlerTypes.NOTIFICATION;
    }
    
    /** 
     * is the notification enabled
     */
    public boolean isEnabled()
    {
        // A missing enabled value counts as enabled, and otherwise only ID 1 counts as enabled.
        IDName enabled = getEnabled();
        if ( enabled == null )
        {
            return true;
        }
        else
        {
            return 1 == enabled.getID();
        }
    }

  /** 
   * get the ID name of the enabled field.
   */
    public IDName getEnabled()
    {
        // this is not implemented in anyway for the default templates, but should the need
        // ever arise then get the propert and return the value
        try 
        {
            // Here getProperty asserts, so any thrown failure ends in the catch and returns null.
            IProperty prop = getProperty(PropertyID.ID_NOTIFY_ENABLED.getId());
            if (prop == null)
            {
                return null;
            }
            return prop.getValue();     
        }
        catch (Exception ex )
        {
            return null;
        }
    }
}
