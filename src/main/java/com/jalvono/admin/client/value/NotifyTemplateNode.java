package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.asserts.Asserts;

import java.util.List;

/**
 * Notify template node
 *
 */
public class NotifyTemplateNode extends NotifyTemplateClass implements INode, ISOAEventHandlerMask
{
    private String _from;
    private String _subject;
    private String _body;
    private IDName  _priority;
    private IDName  _enabled;
    private IDName  _notifyType;
    
    // the customized flag
    private boolean _customized = true;
    // the object type of the notification
    private IDName  _objectType;
    // the notify to list
    private IDName[]      _notifyTo;
    private boolean _newTemplate;

    // Construction methods
    public NotifyTemplateNode(AdminID adminID,
                              String name,
                              String apiName,
                              short typeID,
                              String from,
                              String subject,
                              String body,
                              IDName priority,
                              IDName enabled,
                              IDName notifyType )
    {
        super(adminID, name, apiName, typeID);
        _from = from;
        _subject = subject;
        _body = body;
        _priority = priority;
        _enabled = enabled;
        _notifyType = notifyType;
    }
    
    public NotifyTemplateNode(INode node,
                              String from,
                              String subject,
                              String body,
                              IDName priority,
                              IDName enabled,
                              IDName notifyType
                              )
    {
        super(node);
        _from = from;
        _subject = subject;
        _body = body;
        _priority = priority;
        _enabled = enabled;
        _notifyType = notifyType;
    }


    /**
    * Override the behavior as we don't modify these values on the client
    * @return List 
    */
   @Override
   public List getProperties()
        throws MetaDataException
   {
        Asserts.asserts(false, "should not be used");
      
        return null;
   }
   
   /**
    * We don't set/load these on the client
    * @return IDName[]  
    */
   @Override
   public IDName[] getMultiValues(int propertyID)
       throws MetaDataException
   {
       Asserts.asserts(false, "should not be used");

       return null;
   }

   
   /**
    * This method always throws an Assert and is made obsolete
    * @return IProperty  
    */
   @Override
   public IProperty getProperty(int propertyID)
        throws MetaDataException, PropertyNotFoundException
   {        
        Asserts.asserts(false, "should not be used");

        return null;
   }
   
   /**
    * Returns the node property, or a property built from the notification template values.
    * @return IProperty  
    * @throws PropertyNotFoundException if the property was not found.
    */
   @Override
   public IProperty getProperty(long sessID, int propertyID)
        throws MetaDataException, PropertyNotFoundException
   {
       IProperty property = super.getProperty(sessID, propertyID);
       if (property != null)
           return property;
       
       // see if it is a notify property
       IDName value = getNotifyPropertyValue(propertyID);
       if (value != null)
       {
           // The built property has no node or owner IDs, so any save path has to handle it.
           return new Property(-1, -1, propertyID, value, true, true, null, null, -1, -1, null);
       }
       
       return null; 
   }
   
   
   /**
    * Get the value of the specified property.
    * @param propertyID  The Admin ID for the property
    * @return IDName  The IDName property object that corresponds to the ID.
    */
   public IDName getPropertyValue(int propertyID)
   {
       // Template fields are checked before node properties, so IDs 30 and 40 never reach the node
       // lookup.
       IDName idName = null;
       
       // FIRST, the notification template properties
       idName = getNotifyPropertyValue(propertyID);
       if (idName != null)
           return idName;
       
       
        // SECOND, see if one of the node properties
       idName = getNodePropertyValue(propertyID);
       if (idName != null)
           return idName;
       
       
       Asserts.asserts(false, "invalid property id: "+propertyID);
       return null;
   }
   
   
   /*
    * RETURNS the specific value, or null if not handled
    */
   private IDName getNotifyPropertyValue(int propertyID)
   {
       switch (propertyID)
        {
            case 30:
                return new IDName(-1, getName(), -1);
                
            case 40:
                return _enabled;
             
            case 444:
                // The sender must be numeric text, and a null or non-numeric value throws
                // NumberFormatException.
                return new IDName(Integer.parseInt(_from), _from, -1);
                
            case 445:
                return new IDName(-1, _subject, -1);

            case 446:
                return new IDName(-1, _body, -1);
  
            case 447:
                return _priority;
                
            case 681:
                return _notifyType;
                
            default:
                return null;
        }    
           
   }
   
   
   /* 
    * RETURNS the specific value, or null if not handled
    */
   private IDName getNodePropertyValue(int propertyID)
   {
       // Only 876 and 925 are read from the node, and a failed lookup returns null.
       switch (propertyID)
       {
           case 876:
           case 925:
               try
               {
                   // This fixed session ID is used for client-side node property calls.
                   return getPropertyValue(-12345L, propertyID);
               }
               catch (Exception ex)
               {            
                   return null;
               }
               
           default:
               return null;
       }    
   }
   

   /**
    * Set the value of the specified property.
    *
    * @param propID  The Admin ID for the property
    * @param idName  The new value of the property
    */
   @Override
   public void setPropertyValue(int propID, IDName idName)
        throws MetaDataException, PropertyNotFoundException
   {
       // The text fields store only the IDName's value and drop its ID, while IDName-typed fields
       // keep the object.
       switch (propID)
        {
            case 40: // this is enabled field is stored on high level (do not used PropertyID.ID_ENABLED)
                _enabled = idName;
                break;
                
            case 444:
                // A null idName throws NullPointerException for 444, 445 and 446.
                _from = idName.getValue();
                break;
                
            case 445:
                _subject = idName.getValue();
                break;

            case 446:
                _body = idName.getValue();
                break;
                
            case 447:
                _priority = idName;
                break;
                
            case 681:
                _notifyType = idName;
                break;
                
            case 925:
                // ID 925 is written through to the node property instead of a field.
                this.setPropertyValue(-12345L, 925, idName);
                break;
                
            default:
                Asserts.asserts(false, "invalid property id: "+propID);
                break;
        }
   }

   /**
    * Set the value of the specified multi-value property.
    */
   @Override
   public void setPropertyValue(int IPropertyID, IDName[] value)
        throws MetaDataException, PropertyNotFoundException
   {
       // Only 935, the recipient list, is accepted, and the array is kept uncopied.
       switch (IPropertyID)
       {
            case 935:
                _notifyTo = value;
                break;

            default:
                Asserts.asserts(false, "invalid property id: "+IPropertyID);
               
       }
   }
   
   
    /**
     * Multi-value read that answers only the recipient list, ID 935.
     */
    public IDName[] getIDNameArrayValue(int propID)
    {
         switch (propID)
         {
             case 935:
                 return _notifyTo;
                 
            default:
                Asserts.asserts(false, "invalid property id: "+propID);
                return null;
         }
    }
    
    public boolean isNewTemplate() {
		return _newTemplate;
	}

	public void setNewTemplate(boolean newTemplate) {
		_newTemplate = newTemplate;
	}

	public boolean isCustomized()
    {
        return _customized;
    }
    
    public void setCustomized(boolean flag)
    {
        _customized = flag;
    }
    
    public void setObjectType(IDName objectType)
    {
        _objectType = objectType;
    }
    
    public IDName getObjectType()
    {
        return _objectType;
    }
    
    public void setNotifyTo(IDName[] notifyTo)
    {
        _notifyTo = notifyTo;
    }
    
    public IDName[] getNotifyTo()
    {
        return _notifyTo;
    }
    
     /** 
     * get the ID name of the enabled field.
     */
    public IDName getEnabled()
    {
        return _enabled;
    }

}
