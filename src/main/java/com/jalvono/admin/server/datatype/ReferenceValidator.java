/*
 * Validates a property whose value refers to another object, given as an Integer ID, a String name
 * or an IDName holder. validate runs the superclass validation first, then checks the Java type of
 * a non-null result and sends it to one of three abstract lookups that subclasses supply. For an
 * IDName, the lookup result is copied into the caller's object with set, so the caller gets a
 * filled-in reference back. Exceptions other than AdminException are wrapped in AdminException.
 */
package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

/*****************************************************************
 * Represents a per-instance validator for an IDName valued propoerty.
 *
 * @extends com.jalvono.admin.server.datatype.PropertyValidator
 */
public abstract class ReferenceValidator extends PropertyValidator
{
  ReferenceValidator(PropertyID propertyID) throws MetaDataException
  {
    super(propertyID);
  }

  //================  API  =================

  @Override
  public Object validate( Object value, int langID ) throws AdminException
  {
    try
    {
      // The superclass may replace the value, so every later check works on its result.
      value = super.validate( value, langID );
      
      if( value != null )
      {
        checkValueType( value );
        
        // For Integer and String inputs the lookup result is dropped; the lookup serves only as a
        // check.
        if( value instanceof Integer )
          checkValueByID( (Integer)value );
        else if( value instanceof String )
          checkValueByName( (String)value, langID );
        else if( value instanceof IDName )
        {
          IDName lookupValue = (IDName)value;
          // Look up by ID first, then by API name, then by display name.
          IDName foundValue = null;
          
          // An ID of -1 marks it as unset, so an IDName with ID -1 and API name "x" is looked up
          // by API name instead.
          if( lookupValue.getID() != -1 )
            foundValue = checkValueByID( lookupValue.getID() );
          else if( lookupValue.getAPIName() != null )
            foundValue = checkValueByAPIName( lookupValue.getAPIName() );
          else if( lookupValue.getValue() != null )
            foundValue = checkValueByName( lookupValue.getValue(), langID );
          else
            invalidPropertyValue( 20248,
                                  new ErrorMessage( PCMessagesI18N.APDM_ADMIN_VALUE_INVALID_IDNAME ) );
          
          if( foundValue != null )
            lookupValue.set( foundValue );
        }
        else
        {
          // checkValueType has already rejected any other class. A null value that passed the
          // required check in the superclass skips these checks and is returned as it is.
          unsupportedJavaClass( value );
        }
      }
      
      return value;
    }
    catch( AdminException ae )
    {
      throw ae;
    }
    catch( Exception e )
    {
      throw new AdminException( e );
    }      
  }
  
  /**
   * Accepts exactly Integer, String and IDName, the three kinds validate can dispatch on.
   */
  protected void checkValueType( Object value ) throws AdminException
  {
    if( value instanceof Integer )
      return;
    if( value instanceof String )
      return;
    if( value instanceof IDName )
      return;
    
    unsupportedJavaClass( value );
  }
  
  /**
   * Each lookup returns the matched reference; validate uses that return value only when the input
   * was an IDName.
   */
  protected abstract IDName checkValueByID( int id ) throws AdminException;
  protected abstract IDName checkValueByAPIName( String apiName ) throws AdminException;
  protected abstract IDName checkValueByName( String name, int langID ) throws AdminException;

  
}
